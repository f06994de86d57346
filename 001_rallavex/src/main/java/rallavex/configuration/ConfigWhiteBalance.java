/*
 * Sends the camera a white-balance command when "whitebalancemode" changes, using the mode's
 * position in a fixed table.
 */
package rallavex.configuration;

import rallavex.nativeaccess.NativeAccess;

/**
 * @see ConfigurationManager
*/
final class ConfigWhiteBalance extends ConfigDefaultItem
    {
    /**
     * The order matters because a mode's index is the number sent, so "atw" is 0 and "outdoor" is
     * 6.
     */
    private final String[] whiteBalance = {"atw",
                                           "indoor",
                                           "3680K",
                                           "4160K",
                                           "4640K",
                                           "5120K",
                                           "outdoor"};

    public boolean onChange(String sConfigName, String sConfigValue, IConfigUserFeedback feedback)
        {
        boolean isHandled = false;
        if (sConfigName.equals("whitebalancemode"))
        {
            int value = getIndex(sConfigValue);
            // For example, "4160K" or "4160k" sends "camera whitebalance 3".
            NativeAccess.sendMessage("camera whitebalance " + value);
            isHandled = true;
        }
        return isHandled;

        }
        
    public boolean isValid(String sConfigName, String sConfigValue, IConfigUserFeedback feedback)
        {
        return super.isValid(sConfigName, sConfigValue, feedback);
        }
    
    /**
     * Case-insensitive lookup; an unknown value gives 0, the same as "atw".
     */
    private int getIndex(String value)
        { 
        for (int i=0; i<whiteBalance.length; ++i)
            { 
            if (whiteBalance[i].equalsIgnoreCase(value))
                { 
                return i;
                }
            } 
        return 0;
        }
    }
