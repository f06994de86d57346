/*
 * Answers the V.35 status vars: hasv35 compares the enum of interface 0 with a fixed code, and
 * v35getprefix.<speed> and v35getsuffix.<speed> return a field of a configured profile. getValue
 * splits the name at its first dot and checks the speed against the supported speeds with
 * isValidSpeed. It then scans the "profiles" config value with getPrePostValue. An unsupported or
 * missing speed raises ExceptionParamUndefined, which StatusVarManager.getVar rethrows to its
 * caller rather than logging.
 */
package rallavex.api.status;

import rallavex.api.ExceptionParamUndefined;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Status vars for the V.35 interface: hasv35, v35getprefix.<speed> and
 * v35getsuffix.<speed>.
 */
final class StatusV35 extends DefaultHandler {

    /**
     * Indexes into one comma-separated profile entry, whose field 0 holds the speed.
     */
    private static final int PREFIX_OFFSET = 1;
    private static final int SUFFIX_OFFSET = 2;
    /**
     * Returned when no profile matches, or when the matching field is empty or a single space.
     */
    private static final String STRING_API_NO_VALUE = "<empty>";
    private static final String EMPTY_VALUE = " ";
    
    /**
     * TODO:  pretty inefficient to do this
     * @param speed
     * @return boolean
     */
    protected boolean isValidSpeed(String speed) {
        // A null speed, as when the name has no argument after the dot, is never valid. Otherwise
        // any case-insensitive match with a supported speed makes it valid.
        boolean result = false;
        if (null != speed) {
		    String[] speedSupported=ConfigurationManager.getInstance().getSpeedSupported();
		    for (int i = 0; i < speedSupported.length; i++) {
		        if (speedSupported[i].equalsIgnoreCase(speed)) {
		            result = true;
		        }
		    }
        }
        return result;
    }    
    
    /**
     * queries the configuration manager
     * @param speed
     * @param flag, use <PREFIX_OFFSET> or <SUFFIX_OFFSET> constants
     * @return the prefix or suffix of the first profile matching the speed
     */
    protected String getPrePostValue(String speed, int flag) {
        String result = STRING_API_NO_VALUE;
        PVector choices = null;
        String eachChoice = null;
        String[] prePostDetails = null;

        choices = ConfigurationChoice.getChoiceFromDat( 
         ConfigurationManager.getInstance().getConfigVar("profiles"));
        // Example: for the entry "384,A,B", speed "384" with SUFFIX_OFFSET gives "B", and with
        // PREFIX_OFFSET gives "A".
        for (int i = 0; i < choices.size(); i++) {
            eachChoice = String.valueOf(choices.elementAt(i));
            prePostDetails = BigBadMama.split(eachChoice, ',');
            // The speed field of the profile must equal the speed, and the first such profile wins.
            if (prePostDetails.length > 0 && prePostDetails[0].trim().equalsIgnoreCase(speed)) {
                // A matching profile too short to hold the field is passed over and the scan goes
                // on. A profile that holds the field ends the scan, even when that field is empty.
                if (flag < prePostDetails.length) {
	                if (0 != prePostDetails[flag].length() && !prePostDetails[flag].equalsIgnoreCase(EMPTY_VALUE)) {
	                    result = prePostDetails[flag];
	                }
	                break;
                }
            }
        }
        return result;
    }

    public String getValue(String statusVarLHS) {
        String result = null;
        String statusVar = null;
        String statusVarArgs = null;
        int index = -1;

        // The dot must be neither first nor last. For example, "v35getprefix.384" gives statusVar
        // "v35getprefix" and args "384". Otherwise the whole name is kept and args stay null, so
        // the prefix and suffix branches throw.
        if ((index = statusVarLHS.indexOf('.')) > 0 && 
         index + 1 < statusVarLHS.length()) {
            statusVarArgs = statusVarLHS.substring(index + 1);
            statusVar = statusVarLHS.substring(0, index);
            statusVar = statusVar.toLowerCase();
        } else {
            statusVar = statusVarLHS;
        }
        // A name matching no branch leaves result null, and getVar turns null into "".
        if (statusVar.equals("v35getprefix")) {
            if (isValidSpeed(statusVarArgs)) {
	            result = getPrePostValue(statusVarArgs, PREFIX_OFFSET);
            } else throw new ExceptionParamUndefined(statusVar, statusVarArgs);
        } else if (statusVar.equals("v35getsuffix")) {
            if (isValidSpeed(statusVarArgs)) {
	            result = getPrePostValue(statusVarArgs, SUFFIX_OFFSET);
            } else throw new ExceptionParamUndefined(statusVar, statusVarArgs);
        } else if (statusVar.equals("hasv35")) {
           if (SystemSetting.getInterfaceEnum(0) == 105) {
            result = "True";
           } else result = "False";
        }
        return result;
    }
}
