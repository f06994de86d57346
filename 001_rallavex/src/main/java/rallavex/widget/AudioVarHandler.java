/*
 * Maps audio-page widget variable names to visibility, read-only state or a label tag, computed
 * fresh on each get call from system settings (mic count, attached VTX, speakerphone, audio mixer,
 * headset, loudspeaker), system type, feature flags and configuration values. register subscribes
 * a widget to the configuration keys its get branch reads. When such a key changes, the inherited
 * onConfigVarChange calls get again with the widget's variable and applies the new attributes.
 * Branches that depend only on system settings, such as the mic counts, register no keys here.
 */
package rallavex.widget;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.trace.Trace;

final class AudioVarHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{
		// A fresh attributes object per call; for a name matching no branch it is returned with no
		// setter called.
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("micversion"))
		{
			// The tag is set only when a VTX is attached, while visibility depends only on the mic
			// count, so with no VTX the tag stays unset.
			if (SystemSetting.isVTXAttached())
				attrib.setTag("VTX_LABEL_TEXT_COLON");

			if (SystemSetting.getTotalMicCount() == 0)
				attrib.setVisible( false );
			else
				attrib.setVisible( true );
		}
		else if (name.equals("balancedoutmode"))
		{
			boolean bVisible = true;
			// Only the first character of the configured value is read, so the value must be
			// non-empty; a value starting with 'V' hides the widget and anything else shows it.
			if (getConfigVar("balancedoutmode").charAt(0) == 'V')
				bVisible = false;	// then 'hide'

			attrib.setVisible( bVisible );		// if not 'V', then 'show'
		}
		else if (name.equals("lineoutmode"))
		{
			boolean bVisible = true;
			// Same first-character rule as balancedoutmode, applied to lineoutmode.
			if (getConfigVar("lineoutmode").charAt(0) == 'V')
				bVisible = false;	// then hide

			attrib.setVisible( bVisible );
		}
		else if (name.equals("showifstereo"))
		{
			boolean show = false;
			if (ms_mgrConfig.isStereoKeyValidEnabled())
				show = true;

			attrib.setVisible( show );
		}
		else if (name.equals("disableifstereoenabledon7000"))
		{
			boolean lock = false;
			// Read-only only when both tests pass: the system type is one of the four listed
			// models and stereoenable is true; on any other model the widget stays editable
			// whatever stereoenable holds.
			if (SystemType.getType() == SystemType.VSX7000 ||
					SystemType.getType() == SystemType.VSX3000 ||
					SystemType.getType() == SystemType.VSX3000A ||
					SystemType.getType() == SystemType.VSX6000)
				if (ms_mgrConfig.getConfigVarBoolean("stereoenable"))
					lock = true;

			attrib.setReadOnly( lock );
		}
		else if (name.equals("disableifstereoenabled"))
		{
			boolean lock = false;
			// Same lock as the branch above, without the model check.
			if (ms_mgrConfig.getConfigVarBoolean("stereoenable"))
				lock = true;

			attrib.setReadOnly( lock );
		}
		else if (name.equals("hideifvcronred"))
		{
			boolean show = true;
			// The widget name and the key differ: hideifvcronred reads lineinred, and register
			// watches lineinred so a change refreshes it.
			if (getConfigVar("lineinred").charAt(0) == 'V')
				show = false;

			attrib.setVisible( show );
		}
		else if (name.equals("hideifvcronwhite"))
		{
			boolean show = true;
			if (getConfigVar("lineinwhite").charAt(0) == 'V')
				show = false;

			attrib.setVisible( show );
		}
		else if (name.equals("ifnotvtx"))
		{
			if (SystemSetting.isVTXAttached() || SystemSetting.isSpeakerphoneAttached())
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}

		else if (name.equals("ifspeakerphone"))
		{
			if (SystemSetting.isSpeakerphoneAttached())
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("ifonemic"))
		{
			// The mic-count branches form a ladder: with a count of 3, ifonemic, iftwomics and
			// ifthreemics are visible while iffourmics and iffivemics are hidden.
			if (SystemSetting.getTotalMicCount() >= 1)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("iftwomics"))
		{
			if (SystemSetting.getTotalMicCount() >= 2)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("ifthreemics"))
		{
			if (SystemSetting.getTotalMicCount() >= 3)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("iffourmics"))
		{
			if (SystemSetting.getTotalMicCount() >= 4)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("iffivemics"))
		{
			if (SystemSetting.getTotalMicCount() >= 5)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("ifaudiomixer"))
		{
			// ifaudiomixer and showifaudiomixer give the same result; hideifaudiomixer is their
			// inverse.
			if (SystemSetting.isAudioMixerAttached())
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("hideifaudiomixer"))
		{
			if (SystemSetting.isAudioMixerAttached())
				attrib.setVisible( false );
			else
				attrib.setVisible( true );
		}
		else if (name.equals("showifaudiomixer"))
		{
			if (SystemSetting.isAudioMixerAttached())
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("showifheadset"))
		{
			// Shown only with a headset present and no audio mixer attached.
			if (SystemSetting.isHeadsetPresent() && !SystemSetting.isAudioMixerAttached())
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("hideifheadset"))
		{
			// Visible only when neither a headset nor an audio mixer is present, so with a mixer
			// attached both showifheadset and hideifheadset are hidden.
			if (SystemSetting.isHeadsetPresent())
				attrib.setVisible( false );
			else if (!SystemSetting.isAudioMixerAttached())
			{
				attrib.setVisible( true );
			}
			else
				attrib.setVisible( false );
		}
		else if (name.equals("lineintype"))
		{
			//Only show if there IS NOT an audio mixer and the system type allows it.
			if (SystemSetting.isAudioMixerAttached() == false && SystemType.getType() != SystemType.HDX8000 && SystemType.getType() != SystemType.HDX8000HD)
				attrib.setVisible( true );
			else
				attrib.setVisible( false );
		}
		else if (name.equals("showiflocalspeaker"))
		{
			// The local and remote speaker branches are exact complements, so exactly one of the
			// two widgets is visible; a trace line is written each time the visible branch is
			// taken.
			if (SystemSetting.isActiveLoudspeakerLocal())
			{
				Trace.traceDebug("#### NOW SHOWING LOCAL SPEAKERVOLUME.dat");
				attrib.setVisible( true );	// then 'show'
			}
			else
				attrib.setVisible( false );		// if not local, then 'hide'
		}
		else if (name.equals("showifremotespeaker"))
		{
			if (!SystemSetting.isActiveLoudspeakerLocal())
			{
				Trace.traceDebug("#### NOW SHOWING REMOTE SPEAKERVOLUME1.dat");
				attrib.setVisible( true );	// then 'show'
			}
			else
				attrib.setVisible( false );		// if local, then 'hide'
		}
		else if( name.equals("showifinismic") )
		{
			boolean bVisible = false;
			// Both tests must pass: lineintype must start with 'M' and phantom power must be
			// supported; otherwise the widget stays hidden.
			if ( getConfigVar("lineintype").charAt(0) == 'M' ) //this means its a mic type preference
			  if (FeatureSet.isPhantomPowerSupported()) //ok we support phantom power, this is the last question
			  	bVisible = true;
			attrib.setVisible( bVisible );
		}
		else if( name.equals("hideiffaraudio") )
		{
			boolean bHide = true;
			if (getConfigVar("lineoutredandwhite").charAt(0) == 'M')
				bHide = false; //dont hide!
			attrib.setVisible( bHide );
		}
		else if( name.equals("hideifvisualconcert") )
		{
			boolean bHide = true;
			String strLinIn1Mode = ms_mgrConfig.getConfigVar("linein1mode");
			if ( strLinIn1Mode.equals("VCNX") )
				bHide = false; //dont hide!
			attrib.setVisible( bHide );
		}
		else if (name.equals("disableifvcnotenabled"))
		{
			// Read-only unless isVGAINEnabled returns true.
			boolean bUnlock = ms_mgrConfig.isVGAINEnabled();	  //if VC enabled, then unlock
			attrib.setReadOnly( !bUnlock );														  //else, keep it locked
		}
		return attrib;
	}

	/**
	 * Subscribes the widget to the configuration keys its get branch reads, so a change re-runs
	 * get through onConfigVarChange. Always returns true, including for names it does not
	 * recognize.
	 */
	public boolean register(Widget inspector, String name)
	{
		if (name.equals("balancedoutmode"))
			inspector.monitorConfigVar("balancedoutmode");
		else if (name.equals("lineoutmode"))
			inspector.monitorConfigVar("lineoutmode");
		else if (name.equals("hideifvcronred"))
			inspector.monitorConfigVar("lineinred");
		else if (name.equals("hideifvcronwhite"))
			inspector.monitorConfigVar("lineinwhite");
		else if( name.equals("showifinismic") )
			inspector.monitorConfigVar("lineintype");
		else if( name.equals("hideiffaraudio") )
			inspector.monitorConfigVar("lineoutredandwhite");
		else if (name.equals("showifstereo"))
			inspector.monitorConfigVar("checkstereo");
		else if( name.equals("disableifstereoenabledandechocancelison") || name.equals("disableifstereoenabled") || name.equals("disableifstereoenabledon7000") )
		{	//listen for changes in config file for stereo
			// The stereo-lock names share the single stereoenable key.
			inspector.monitorConfigVar("stereoenable");
		}
		else if( name.equals("hideifvisualconcert") )
			inspector.monitorConfigVar("linein1mode");
		else if (name.equals("showiflocalspeaker") || name.equals("showifremotespeaker") )
		{
			// Both speaker widgets watch both volume keys, so a change to either re-evaluates
			// local versus remote.
			inspector.monitorConfigVar("speakervolume");
			inspector.monitorConfigVar("speakervolume1");
		}
		else if (name.equals("showifheadset") || name.equals("hideifheadset"))
			inspector.monitorConfigVar("reaganhs");

		return true;
	}
}
