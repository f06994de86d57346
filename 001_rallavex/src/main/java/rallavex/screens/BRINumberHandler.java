/*
 * Prefills BRI area-code and directory-number fields as focus moves between them on a screen,
 * writing only to configuration variables that are still empty. Area codes form two groups of four
 * and directory numbers come in pairs, two per area code, so directory index n belongs to area
 * code n/2. An empty area code that gains focus copies the one before it in its group. An empty
 * directory number reached straight from the field before it copies that field's value, or that
 * value plus one when it starts a new pair, and also fills its pair's empty area code from the one
 * before.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.widget.Widget;

public class BRINumberHandler implements IScreenFocusListener
{
    /**
     * Indexes 0-3 and 4-7 form the two groups; an index divisible by 4 starts a group and has
     * nothing before it to copy.
     */
    private static String[] ms_areaCodeVars = {"areacode0_0", "areacode0_1", "areacode0_2", "areacode0_3",
                                                "areacode1_0", "areacode1_1", "areacode1_2", "areacode1_3"};

    /**
     * Ordered in pairs: index n is entry n%2 of the pair for area code n/2, so index 5 pairs with
     * area code 2.
     */
    private static String[] ms_dirNumVars   = {"directorynum0_0_0", "directorynum0_0_1", "directorynum0_1_0", "directorynum0_1_1",
                                                "directorynum0_2_0", "directorynum0_2_1", "directorynum0_3_0", "directorynum0_3_1",
                                                "directorynum1_0_0", "directorynum1_0_1", "directorynum1_1_0", "directorynum1_1_1",
                                                "directorynum1_2_0", "directorynum1_2_1", "directorynum1_3_0", "directorynum1_3_1"};

    private ConfigurationManager m_configMgr = ConfigurationManager.getInstance();
    private int m_nLastAreaCodeIndex = -1;
    /**
     * Directory index of the field that last gained focus, or -1 if that field was not a directory
     * number; focusGained compares against it to detect a move from the field just before.
     */
    private int m_nLastNumberIndex = -1;



    public BRINumberHandler()
    {
    }

    public void focusGained(Widget widget)
    {
		if (null == widget)
            return;
        String configVar = widget.getConfiguration();
        if ((null == configVar) || configVar.equals("null"))
            return;

        //get the current selections index
        int nAreaCodeIndex    = isAreaCode(configVar);
        int nNumberIndex      = isLineNumber(configVar);

        // The stored value decides; if it is not empty nothing is prefilled, but the last-focus
        // indexes below are still updated.
        if (m_configMgr.getConfigVar(configVar, true).equals(""))//set config variable only when user does not set it
		{
            // Example: focusing an empty areacode0_2 (index 2) copies the on-screen value of
            // areacode0_1; indexes 0 and 4 fall through to the else branch.
            if ((nAreaCodeIndex >= 0) && (nAreaCodeIndex%4 != 0))
            {
                //use the previous area code (in case user change values)
                String value = getWidgetValue(ms_areaCodeVars[nAreaCodeIndex-1]);
                m_configMgr.setConfigVar(configVar, value, true);
            }
            else
            {
                // A field that is not a directory number has index -1, which gives number -1 and
                // is skipped; indexes 0 and 8 give number 0 and are skipped as well.
                int line = nNumberIndex/8;
                int number = nNumberIndex % 8;
                if (number >= 1)
                {
                    // index always works out to nNumberIndex-1, the field just before this one.
                    int index = number-1+8*line;
                    if (index == m_nLastNumberIndex)
                    {
                        //user move to new line of the same line, use the next line's number
                        String value = getWidgetValue(ms_dirNumVars[index]);
                        if (!value.equals(""))
                        {
                            try
                            {
                                // An odd number is the second entry of a pair and copies its
                                // partner; an even number starts the next pair and increments, so
                                // moving from index 1 holding "100" to index 2 stores "101".
                                value = (number%2 == 0) ? getNextNumber(value) : value;
                                m_configMgr.setConfigVar(configVar, value, true);
                            }
                            catch (NumberFormatException e)
                            {
                                // A value that cannot be incremented leaves the field blank for the user.
                            }
                        }
                    }
                    //set the area code from the previous one
                    int idx = nNumberIndex/2;
                    // Example: directory index 2 gives idx 1, so an empty areacode0_1 takes the
                    // stored value of areacode0_0; idx 0 and 4 are never filled.
                    String value = m_configMgr.getConfigVar(ms_areaCodeVars[idx]);
                    if ((idx%4 != 0) && (value.equals("")))
                    {
                        String areaCode = m_configMgr.getConfigVar(ms_areaCodeVars[idx-1]);
                        if (!areaCode.equals(""))
                        {
                            m_configMgr.setConfigVar(ms_areaCodeVars[idx], areaCode, true);
                        }
                    }
                }
            }
		}
        m_nLastAreaCodeIndex = nAreaCodeIndex;
        m_nLastNumberIndex   = nNumberIndex;
    }

    public void focusLost(Widget widget)
    {
    }

	protected static int isAreaCode(String key)
	{
		// Case-insensitive search that returns the array position, or -1 if the name is not in the
		// list.
		int index = -1;
		for (int i = 0; i < ms_areaCodeVars.length; i++)
		{
			if (key.equalsIgnoreCase(ms_areaCodeVars[i]))
            {
				index = i;
                break;
            }
		}
		return index;
	}

    protected static int isLineNumber(String key)
	{
		int index = -1;
		for (int i = 0; i < ms_dirNumVars.length; i++)
		{
			if (key.equalsIgnoreCase(ms_dirNumVars[i]))
            {
                index = i;
                break;
            }
		}
		return index;
	}

    /**
     * Increments the digits after the last '.', e.g. "10.5" gives "10.6"; a trailing '.' is
     * returned unchanged; non-numeric text throws NumberFormatException. Uses long because
     * directory numbers can exceed int range.
     */
    public static String getNextNumber(String number)
    {
        // With no '.', the whole string must parse as a long: "41" becomes "42".
        int nRet = number.lastIndexOf('.');
        long nValue = -1;
        if (nRet < 0)
        {
            nValue = Long.parseLong(number);
            nValue++;
            return String.valueOf(nValue);
        }
        String szNewValue = number;
        if ((nRet+1) < number.length())
        {
            nValue = Long.parseLong(number.substring(nRet+1));
            nValue++;
            szNewValue = number.substring(0, nRet+1)+String.valueOf(nValue);
        }
        return szNewValue;
    }

    protected static String getWidgetValue(String config)
    {
        String value = "";
        // Reads from the widget bound to that configuration name on the current content panel
        // rather than from stored configuration; if no widget is found the result is "".
        Widget widget = ScreenManager.getInstance().getContentPanel().findWidgetConfiguration(config);
        if (null != widget)
        {
            value = widget.getConfigValue();
        }
        return value;
    }
}
