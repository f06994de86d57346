/*
 * Handles a change to the date-format setting by mapping the new value to one of three date-format
 * codes in SystemSetting. It then posts a SCREEN_RELOAD message for "datetime" so screens redraw,
 * and always returns true.
 */
package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 *<p><pre>
 * This file contains the OnchangeHandler class for dateformat.
 *</pre>
 *</p>
 *
 */
final class DateFormat extends ConfigDefaultItem
{
    public final boolean onChange(String configName, String newValue,
            IConfigUserFeedback uiRef)
    {
        // Only the first character matters, in any case: "MM/DD" and "m" select the same code, and
        // anything not starting with m or d gets the third. newValue must be non-empty.
        char ch = Character.toLowerCase(newValue.charAt(0));
        if(ch == 'm')
        {
            SystemSetting.setDateFormat((short) 200);
        }
        else if(ch == 'd')
        {
            SystemSetting.setDateFormat((short) 201);
        }
        else
        {
            SystemSetting.setDateFormat((short) 202);
        }
        Message msg = MessageFactory.getInstance().getMessage(
                MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD,
                "datetime");
        MessageRegistrar.getInstance().post(msg);
        return true;
    }
}
