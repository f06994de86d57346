package rallavex.configuration;

import rallavex.constants.ConfigNames;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.interfaces.IContent;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class handles changes of the main option key and updates the
 * config items that depend on the enabled option features.
 */
final class ConfigOptions extends ConfigDefaultItem
{
//*****************************************************************************************************************************************************************************
// Data
//*****************************************************************************************************************************************************************************
    private String         m_prevBaseKeyValue=Configuration.get("mpenabled");    // the base option key value at creation time
    
//*****************************************************************************************************************************************************************************
// Implementation
//*****************************************************************************************************************************************************************************

    public boolean onChange(String item, String value, IConfigUserFeedback fb)
    {
        // Only the result of the last dependent key's set is returned; earlier failures in the
        // loop are overwritten.
        boolean returnValue = true;
        Trace.traceDebug(this, "OnChange  option " + item + " to " + value);

        // Only the base option key drives this; changes to any other option item fall through and
        // report success.
        if (item.equals("mpenabled")) {
                // Index 0 is the base key itself; starting at 1 copies the new value to every
                // dependent key without re-entering this handler for "mpenabled".
                for (int i = 1; i < ConfigNames.OPTIONKEYS.length; i++) // DO NOT set the very first (base) key
                {
                    returnValue = Configuration.set(ConfigNames.OPTIONKEYS[i][0], value);
                    
                    //post a var-changed message for each dependent option key
                    getManager().postVarChangedMsg(ConfigNames.OPTIONKEYS[i][0], value);
                }

                // These run after the dependent keys are written, so each feature check sees the
                // new option value.
                updateforAvaya();
                updateCFSLogFile(value);
                updateforVGAInput(fb);
                updateForSecondMonitor(fb);
                updateForPeoplePlusContent(fb);
                updateForHDVideoIO(fb);

                //update speeds array for the new option setting
                PVector v = ConfigurationChoice.getChoices("speeds");
                // The speed list depends on the enabled options, so it is rebuilt last, once all
                // option keys are set.
                getManager().handleSpeedChoice(v);

        }
        return returnValue;
    }


    // This method modifies the GatekeeperEnable control choices according to
    // the Avaya option: the "pinspecify" choice is only offered while Avaya is enabled.
    //
    private void updateforAvaya()
    {
        PVector choices      = null;

        // Adding and removing "pinspecify" both check for it first, so repeated option changes
        // never duplicate or fail to find the choice.
        if (getManager().isAvayaEnabled()) {
            choices = ConfigurationChoice.getChoices("gatekeeperenable");
            if (choices == null)
                return;
            if ((choices.indexOf("pinspecify") == -1) && !SystemType.isK80()) {
                // The choice goes in at position 3, so the list must already have at least three
                // entries before it.
                choices.insertElementAt("pinspecify", 3);
                ConfigurationChoice.saveChoices("gatekeeperenable", choices);
            }
        }
        else {
            choices = ConfigurationChoice.getChoices("gatekeeperenable");
            if ((choices != null) && (choices.indexOf("pinspecify") >= 0)) {
                choices.removeElement("pinspecify");
                ConfigurationChoice.saveChoices("gatekeeperenable", choices);
            }
            // Once the choice is withdrawn, a stored "pinspecify" value would no longer be in the
            // list, so it is reset to "Off".
            if (ConfigurationManager.getInstance().getConfigVar("gatekeeperenable", 0).equalsIgnoreCase("pinspecify"))
            		ConfigurationManager.getInstance().setConfigVar("gatekeeperenable", "Off", false);
        }
    }

    // This method stores the main option key, the number of enabled option features
    // and their names in the cfs_keyresults config var.
    //
    private void updateCFSLogFile(String sOption)
    {
        String   sOptionString = "";
        int      i;

        // The format is "key,count,name1,name2,...". For example, key "ABC" with two enabled
        // features X and Y gives "ABC,2,X,Y".
        sOptionString = sOption+",";
        PVector listFeature = new PVector();
        for (i = 0; i < ConfigNames.OPTIONKEYS.length; i++) {
            if (ConfigurationManager.getInstance().isFeatureEnabled(ConfigNames.OPTIONKEYS[i][0]))
                listFeature.add(ConfigNames.OPTIONKEYS[i][1]);
        }
        // An empty key or no enabled features both give "key,1,None", so the count field is never
        // 0.
        if ((sOption.length() > 0) && listFeature.size() > 0)
            sOptionString += listFeature.size();
        else {
            sOptionString += 1;      // default: a single "None" entry
            listFeature.add("None");
        }
        for (i = 0; i < listFeature.size(); i++)
            sOptionString += ("," + listFeature.toString(i));
        Configuration.set("cfs_keyresults", sOptionString);
    }

    // This method switches line input 1 to the audio mixer
    // when the VGA input option is not enabled.
    private void updateforVGAInput(IConfigUserFeedback u)
	{
    	// The line input mode is only touched on systems that can do embedded visual concert.
    	if (!FeatureSet.isSystemEmbeddedVisualConcertCapable())
    		return;
	    if (!getManager().isVGAINEnabled()){
	    	setConfigVar("linein1mode", "AUDIO_MIXER", true, u);
	    }
	}
//*****************************************************************************************************************************************************************************
// This method turns the second monitor off if the second monitor option is not enabled.
    private void updateForSecondMonitor(IConfigUserFeedback u)
    {
        // Writing only when the value is not already "Off" avoids a needless set and feedback to
        // the user.
        if ((!getManager().isSecondMonitorEnabled()) &&  !"Off".equalsIgnoreCase(getManager().getConfigVar("monitor2display"))) {

            setConfigVar("monitor2display", "Off", true, u);    // set monitor2 config var to "off"
        }
    }
//*****************************************************************************************************************************************************************************
    // This method updates the camera content config items if the PPCIP option key changes.  The
    // cameras are set to "People" if the PPCIP key is not enabled and back to "Content" if it is.
    //
    private void updateForPeoplePlusContent(IConfigUserFeedback u)
    {
        boolean                               bOK = true;

        // Platforms that do not need a key for content are left unchanged.
        if (FeatureSet.isOptionKeyRequiredForPPCIPContent() == false) {
            return;
        }

        if (ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled") == false) {
            //
            // Disable content
            //
            if (getConfigVar("cameracontent1").equals("Content")) {
                setConfigVar("cameracontent1", "People", true, u);
            }

            // Types 20 and 22 also have cameras 2 and 3 to switch off content; the other types
            // only have camera 1.
            if ((SystemType.getType() == 20) ||
                    (SystemType.getType() == 22)) {
                if (getConfigVar("cameracontent2").equals("Content")) {
                    setConfigVar("cameracontent2", "People", true, u);
                }

                if (getConfigVar("cameracontent3").equals("Content")) {
                    setConfigVar("cameracontent3", "People", true, u);
                }
            }
        }
        else if (ConfigurationManager.getInstance().isFeatureEnabled("ppcipcontentenabled")) {
            //
            // Enable content
            //
            if ((SystemType.getType() == 21) || (SystemType.getType() == 23)) {
                if (getConfigVar("cameracontent1").equals("People"))    // switch camera 1 back to content
                {
                    Object gaurd = null;
                    // The content interface may not be registered; with no interface, camera 1 is
                    // switched back without the preview check.
                    if (InterfaceStore.getInstance().get("IContent") != null)
                        gaurd = (IContent) InterfaceStore.getInstance().get("IContent");
                    bOK = true;
                    // Switching camera 1 while content is previewing is skipped; it stays "People"
                    // until a later option change.
                    if ((gaurd != null) && ((IContent) gaurd).isPreviewing())    // leave it while content is being previewed
                    {
                        bOK = false;
                    }

                    if (bOK)
                        setConfigVar("cameracontent1", "Content", true, u);
                }
            }
            else if ((SystemType.getType() == 20) || (SystemType.getType() == 22)) {
                if (getConfigVar("cameracontent3").equals("People")) {
                    setConfigVar("cameracontent3", "Content", true, u);
                }
            }
        }
    }
//*****************************************************************************************************************************************************************************
// This method turns the second monitor off if the HDVideoIO option key is required but not enabled.
    private void updateForHDVideoIO(IConfigUserFeedback u)
    {
        // This can also turn the second monitor off after updateForSecondMonitor left it on, when
        // the HDVideoIO key is required but missing.
        if ((!getConfigVar("monitor2display").equals("Off")) &&  FeatureSet.isOptionKeyRequiredForHDVideoIO() && !getManager().isHDVideoIOEnabled()) {
            setConfigVar("monitor2display", "Off", true, u);     // set monitor2 config var to "off"
        }
    }
//*****************************************************************************************************************************************************************************
}
