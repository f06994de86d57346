package rallavex.configuration;

import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class ConfigSysName extends ConfigDefaultItem
{
    public static final String CHOICE_MAPPINGS_PREFIX = "choicemappings";


    /**
    * This method performs validation of system name.
    * @return true if valid (as per super's implementation)
    * @param sValue - user/soft provided value to be used to perform validation
    *               Note: the varaible is not used to pull from config storage instead
    *               is assumed that 'this' is available for general query
    */
    public final boolean isValid(String varName, String sValue, IConfigUserFeedback feedback)
    {
        // Superclass validation must pass before BigBadMama's system name check is consulted.
        if (!super.isValid(varName, sValue, feedback))
            return false;

        boolean bValid = true;
        // Code 1 shows SYSNAME_HELP and code 2 shows NAME_FIRST_CHAR; any other code is accepted.
        switch (BigBadMama.getSystemNameValidation(sValue))
        {
            case 1:
                feedback.showMessage(varName, sValue, "SYSNAME_HELP");
                bValid = false;
                break;

            case 2:
                feedback.showMessage(varName, sValue, "NAME_FIRST_CHAR");
                bValid = false;
                }
        return bValid;
    }

    /**
    * Update commonly used system name and hostname params
    *
    * @param name name of config variable to handle.
    * @param sValue value to be saved
    * @param feedback feedback object for displaying message to user.
    *
    * @return true if successfully processed query
    */
    public final boolean onChange(String name, String sValue, IConfigUserFeedback feedback)
    {
        boolean retVal = true;
        // Variables other than sysname and model are accepted with no side effects.
        if (name.equals("sysname"))
            retVal = handleSysNameChange(sValue, feedback);
        else if (name.equals("model"))
            retVal = handleModelChange(sValue, feedback);
        return retVal;
    }

    protected boolean handleSysNameChange(String sValue, IConfigUserFeedback feedback)
    {
        boolean retVal = true;
        // The hostname, h323name and registrationname are updated from the system name only while
        // isRunningOOB() is true.
        if (ConfigurationManager.isRunningOOB())
        {
            setConfigVar("hostname", BigBadMama.generateHostName(sValue), true, feedback);
            setConfigVar("h323name", sValue, true, feedback);
            setConfigVar("registrationname", sValue, true, feedback);

        }
        return retVal;
    }

    protected boolean handleModelChange(String sValue, IConfigUserFeedback feedback)
    {
        // First, load up the new type
        SystemType.setType(sValue);

        // The reduced UI is turned on for types 21 and 23 and turned off for every other type, so
        // it must come after setType.
        if(SystemType.getType() == SystemType.HDX4000HD ||
            SystemType.getType() == SystemType.HDX4000)
            SystemType.setReducedUI(true);
        else
            SystemType.setReducedUI(false);

        if (SystemType.isChineseOnly())
        {
            PVector pvChineseOnly = new PVector();
            // Both entries are "Chinese", so the saved language choice list holds only Chinese.
            pvChineseOnly.add("Chinese");
            pvChineseOnly.add("Chinese");
            // generate a chinese only languages.choice file
            if(!ConfigurationChoice.saveChoices("language", pvChineseOnly))
                Trace.traceError("Unable to generate chinese only languages.choice file");

            // update the language config value
            setConfigVar("language", pvChineseOnly.toString(0),
                false, feedback);

            // if we went from another model to this one during oobe
            // then set the country to China
            if (getConfigVarBoolean("outofbox"))
            {
                // update the country config value to make the radio
                // button update in the OOBE screen
                setConfigVar("country", "China", false, feedback);
            }
        }

        // apply the LAN connection setting
        SystemSetting.connectToLAN(isTrue(Configuration.get("connecttomylan")));

        // roll back the choice files of the previous model
        undoPrevStarModelChange(sValue, feedback);

        PHashtable phChoiceHash = getModelSpecificChoices(SystemType.getType());
        if (null != phChoiceHash)
        {
            Enumeration enumeration = phChoiceHash.keys();
            String sSource = null;
            while (enumeration.hasMoreElements())
            {
                String key = (String)enumeration.nextElement();
                String sChoice = (String)phChoiceHash.get(key);
                // Each key names a choice file, and its value names the source choice list to copy
                // over it. Each key variable is then revalidated against its new choices.
                if (ConfigurationChoice.saveChoices(key, ConfigurationChoice.getChoices(sChoice)))
                    validateVar(key, feedback);
                else
                    Trace.traceError("Unable to copy " + sChoice + " choice file over " + key + " choice file");
            }
        }

        // remember this model as the backup value for a later rollback
        super.set(Configuration.getBackupVarName("model"), sValue);
        return true;
    }

    protected PHashtable getModelSpecificChoices(final int nType)
    {
        PHashtable phChoiceHash = null;
        // The mapping file name is the prefix plus the type suffix plus ".txt", all lowercased.
        String sPath = SystemPath.getChoicePath(ConfigSysName.CHOICE_MAPPINGS_PREFIX + SystemType.getSuffix(nType)
                + ".txt").toLowerCase();
        phChoiceHash = BigBadMama.buildHashFromFile(sPath);
        return phChoiceHash;
    }

    protected void undoPrevStarModelChange(String sValue, IConfigUserFeedback feedback)
    {
        String sPrevStar = Configuration.getBackupValue("model");
        // Nothing is rolled back when there is no stored backup model or when it matches the new
        // value, ignoring case.
        if (sPrevStar != null && sPrevStar.length() > 0 && !sPrevStar.equalsIgnoreCase(sValue))
        {
            int nSystemType = SystemType.asConstant(sPrevStar);
            PHashtable phChoiceHash = getModelSpecificChoices(nSystemType);
            if (phChoiceHash != null)
            {
                Enumeration enumeration = phChoiceHash.keys();
                while (enumeration.hasMoreElements())
                {
                    String sChoice = (String)enumeration.nextElement();
                    if (ConfigurationChoice.rollbackChoices(sChoice))
                        validateVar(sChoice, feedback);
                    else
                        Trace.traceWarning("Error while copying values from .bak to main version for the choice file: " + sChoice);
                }
            }
        }
    }

    protected void validateVar(final String sVarName, IConfigUserFeedback feedback)
    {
        // An invalid value is deleted and then set again from what get() returns once it is gone.
        if (!Configuration.isValid(sVarName, super.get(sVarName, false)))
        {
            Configuration.delete(sVarName);
            setConfigVar(sVarName, super.get(sVarName, false), true, feedback);
        }
        else
        {
            PVector choices = ConfigurationChoice.getChoiceFromDat(sVarName);
            if (choices != null)
            {
                if (choices.size() > 0)
                {
                    String sCurrentVarValue = getConfigVar(sVarName);
                    String sChoice = choices.toString(0);
                    // A valid value is still replaced with the first entry of the .dat choices
                    // when it differs from that entry.
                    if (sChoice.compareTo(sCurrentVarValue) != 0)
                        setConfigVar(sVarName, sChoice, true, feedback);
                }
            }
        }
    }
}
