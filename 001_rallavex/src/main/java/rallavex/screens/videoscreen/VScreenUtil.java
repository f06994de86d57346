package rallavex.screens.videoscreen;

import java.awt.Dimension;
import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.PrintfFormat;
import rallavex.util.trace.Trace;

public class VScreenUtil 
{	
	private static final boolean DEBUG_OUTPUT = false;
	
	private static CameraManager ms_cameraMgr = CameraManager.getInstance();
	private static ContentDirector ms_contentDir = ContentDirector.getInstance();	
	
	/**
	 * Maps a 1-based menu index to a CameraControl code. Indexes outside 1 to 6 give 1, as does 5
	 * on two-camera configurations.
	 */
	protected static int convertCameraSelectionIndexToCameraCode ( int tempindex )
	{
		// The index value passed in must be converted from a number in the range of 
		//		1 to ... to the appropriate CameraControl spec setting.
		
		// set the camera code to be the near camera initially, since there will be more times 
		//		that selection of 1 will need to select the near camera than any other value
		int result = 1;

		if ( tempindex == 1)
		{
			result = 1;
		}
		else if ( tempindex == 2)
		{
			// Select the document camera
			if(FeatureSet.isSupportingTwoCameraOnly())
			{
				result = CameraControl.getVCR_CAMERA();
			}
			else
			{
				result = CameraControl.getDOC_CAMERA();
			}
		}
		else if ( tempindex == 3)
		{
			// If this type of camera hardware is not supported on this
			//		configuration, then use 3 to indicate the aux camera
			//		which is the next "best" thing in this instance.
			if(FeatureSet.isSupportingTwoCameraOnly())
			{
				// Returned as a raw number, not a CameraControl constant.
				result = 3;
			}
			else
			{
				result = CameraControl.getVCR_CAMERA();
			}
		}
		else if ( tempindex == 4 )
		{
			if(FeatureSet.isSupportingTwoCameraOnly())
			{
				// If this type of camera hardware is not supported on this
				//		configuration, then use 4 to indicate the aux2 camera
				//		which is the next "best" thing in this instance.
				result = 4;
			}
			else
			{
				// aux camera or usb camera
				result = CameraControl.getAUX_CAMERA();				
			}
		}
		else if ( tempindex == 5 )
		{
			if(!FeatureSet.isSupportingTwoCameraOnly())
			{
				// aux 2 camera
				result = CameraControl.getAUX_CAMERA2();
			}
		}
		else if ( tempindex == 6 )
		{
			// passed through unchanged
			result = 6;
		}

		return result;
	}
	
	protected static String adjustWidgetPositionTo16x9( String pt )
	{
		Point p = null;
		
		p = rallavex.util.Math.atoiPoint(pt);
		// Converts a 4:3 y coordinate with a 44 offset, e.g. y 300 becomes (1200 - 44) / 3 = 385,
		// with integer division truncating.
		p.y = (p.y*4 - 44 ) / 3;
		
		return new StringBuffer().append(p.x).append("x").append(p.y).toString();
	}
	
	protected static String adjustWidgetSizeTo16x9( String sz )
	{
		Dimension d = null;
		
		d = rallavex.util.Math.atoiDimension(sz);
		// e.g. a height of 90 becomes 120; width is kept.
		d.height = d.height * 4 / 3;
		
		return new StringBuffer().append(d.width).append("x").append(d.height).toString();
	}
	
	/**
	 * Returns null unless the camera has no video, a call is active and the video rate is 0;
	 * callers must handle null.
	 */
	protected static String getVideoAvailableText()
	{
		String result = null;
		
		int currentCamera = ms_cameraMgr.getCurrentCamera();
		int videoRate = ms_cameraMgr.getVideoRateUsed();
		boolean isVideoAvailable = ms_cameraMgr.isCameraVideoAvailable();
		
		String fmtString = null;
		String cameraName = "";
		String videoAvailableText = null;
		
		fmtString = LanguageBuilder.translateTag("NOVID_BLUESCREEN");
		String numString = "1: ";
		String tagString = "cam1";
		
		PrintfFormat vidAvailablePF = new PrintfFormat(fmtString);
		
		cameraName = ms_cameraMgr.getNearCameraName(currentCamera);
		
		// A camera other than near, document or VCR keeps the "1: " and "cam1" defaults.
		if(isVideoAvailable == false &&
		   ConferenceStats.getInstance().amIConference() > 0 &&
		   videoRate == 0)
		{
			// No camera video is available AND we are in an active call AND no video rate is used.
			
			if(currentCamera == 1)
			{
				// Near camera
				numString = "1: ";
				tagString = "cam1";
			}
			else if(currentCamera == CameraControl.getDOC_CAMERA())
			{
				// Document camera
				numString = "2: ";
				tagString = "cam2";
			}
			else if(currentCamera == CameraControl.getVCR_CAMERA())
			{
				// VCR camera
				if(FeatureSet.isSupportingTwoCameraOnly())
				{
					numString = "2: ";
				}
				else
				{
					numString = "3: ";
				}
				tagString = "cam3";
			}
			
			// If we have a camera name, print the camera number and name
			if(cameraName.length() > 0)
			{
				videoAvailableText = new StringBuffer().append(numString).append(cameraName).toString();
			}
			else
			{
				// If we don't have a name for the number, display the number and "cam#" 
				videoAvailableText = new StringBuffer().append(numString).append(tagString).toString();
			}
			
			result = vidAvailablePF.sprintf(new String[]{videoAvailableText});
		}
		
		return result;
	}

	protected static boolean isRemoteControlKeypadPresets()
	{
		boolean result = true;

		// First determine the type of messages that are to be used (Presets or Tones)
		String rcMessageType = ConfigurationManager.getInstance().getConfigVar("remotecontrolkeypad");
		// Any value other than exactly "Tones" counts as presets; a null config value would throw
		// here.
		if ( rcMessageType.equals("Tones") )
		{
			result = false;
		}
		
		return result;		
	}
	
	protected static void showPopupCameraControlNotAvailable ( String which )
	{
		String msgID = "";
		// Any string other than "near" selects the far message.
		if ( which.compareTo("near") == 0 )
		{
			msgID = "CAMERACTRL_NEARNOT";
		}
		else
		{
			msgID = "CAMERACTRL_FARNOT";
		}
		
		BigBadMama.showPopupMessage(msgID);
	}

	protected static boolean isCameraControlAvailable ( String which )
	{
		boolean result = true;
		
		// -1 is passed when there is no active call.
		int connectionID = -1;
		if ( ConferenceStats.getInstance().amIConference() > 0 )
		{
			String callID = ConferenceStats.getInstance().getActiveConference();
			String strConnectionID = ConferenceStats.getInstance().getIncomingSpeakerConnID( callID );	
			connectionID = rallavex.util.Math.atoi( strConnectionID );
		}
		
		boolean available = ms_cameraMgr.isCameraControllable( which, connectionID );
		if ( available == false )
		{
			result = false;
		}
		
		return result;
	}

	protected static void sendDTMFTone ( byte [] data )
	{
		// SEND DTMF TONES, also send a message for H.245 transmit
		
		if (GatekeeperStatus.isAvayaAvailable()) 
		{
			// make sure we have a valid keypad number...it is a digit (0-9),
			// #,*, or the hidden . and that we are not currently in a
			// multipoint conference
			if (( (data[0]>='0') && (data[0]<='9') || (data[0]=='#') || (data[0]=='*') || (data[0]=='.') ) &&
				(ConferenceStats.getInstance().amIConference() <= 1) )
			{
				char npm = (char)data[0];	// Don't trust the language file
				
				// if the "." character was sent, we send "#" and
				// report the digit as "!"
				if (data[0]=='.')
				{
					// '.' is sent as '#' on the DTMF line but reported as '!' in the keypad
					// message.
					npm='!';
					NativeAccess.getInstance().sendMessage( "DTMF # 1" );
				}
				else
				{					
					NativeAccess.getInstance().sendMessage( "DTMF " + npm + " 1" );
				}
				
				Trace.traceDebug("Send H.245 Digit " + npm);
				String [] msgArgs = new String[] {"connection", "keypad", "-1", String.valueOf(npm) };
				Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_SENDCOMMAND, msgArgs);	
				MessageRegistrar.getInstance().send(msg);
			}
		}
		else 
        {
            // make sure we have a valid keypad number (0-9), #, *, or the hidden .
            if ( (data[0] >= '0') && (data[0] <= '9') || (data[0] == '#') || (data[0] == '*') || (data[0] == '.'))
            {
                char npm = (char)data[0];	// Don't trust the language file
                
                if (data[0] == '.')
    			{
    				// Without the gatekeeper, '.' is sent as '*' on both messages.
    				npm = '*';
    			}

                Trace.traceDebug("Play DTMF tone for keypad button " + npm);

                NativeAccess.getInstance().sendMessage( "DTMF " + npm );
    	        NativeAccess.getInstance().sendMessage( "connection keypad -1 " + npm);
            }	            
        }
	}	    
	
	protected static boolean isCameraTrackingEnabled ( String which )
	{
		// The camera argument is ignored; one global setting answers for every camera.
		return SystemSetting.getCameraTrackingStarted();
	}

	/**
	 * Ten slots; an invalid preset index leaves its slot null, so callers must check each entry.
	 */
	protected static String[] getPresetIconNames ( String which )
	{
		int len = 10;
		String [] iconnames = new String[len];
		
		for ( int i=0; i < len; i++)
		{
			boolean valid = ms_cameraMgr.isCameraPresetIndexValid( which, i );
			if ( valid == true )
			{
				iconnames[i] = "Preset_Empty.png";
				if ( ms_cameraMgr.isPresetStored( which, i ) )
				{
					iconnames[i] = "Preset_Stored.png";
				}
			}
		}
		
		return iconnames;
	}
	
}
