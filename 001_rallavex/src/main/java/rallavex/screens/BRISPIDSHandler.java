/*
 * Prefills empty SPID fields as focus moves between them. An empty field reached directly from the
 * one before it takes that field's value, incremented by one when it starts a new pair. Only the
 * index of the last focused SPID field is kept between calls.
 */
package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.widget.Widget;

public final class BRISPIDSHandler implements IScreenFocusListener
{
    /**
     * Ordered in pairs within two groups of eight; every index follows index n-1 except 0 and 8,
     * which start a group.
     */
    private static String[] ms_spidNumVars   = {"spid0_0_0", "spid0_0_1", "spid0_1_0", "spid0_1_1",
                                                "spid0_2_0", "spid0_2_1", "spid0_3_0", "spid0_3_1",
                                                "spid1_0_0", "spid1_0_1", "spid1_1_0", "spid1_1_1",
                                                "spid1_2_0", "spid1_2_1", "spid1_3_0", "spid1_3_1"};

    private ConfigurationManager m_configMgr = ConfigurationManager.getInstance();
    private int m_nLastNumberIndex = -1;

    public BRISPIDSHandler()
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
        int nNumberIndex      = isLineNumber(configVar);

        // A field that already has a stored value is left alone, but the last index is still
        // recorded.
        if (m_configMgr.getConfigVar(configVar, true).equals(""))//set config variable only when user does not set it
		{
            // A field that is not a SPID field has index -1 and number -1, so it is skipped;
            // indexes 0 and 8 give number 0 and are skipped too.
            int line = nNumberIndex/8;
            int number = nNumberIndex % 8;
            if (number >= 1)
            {
                int index = number-1+8*line;
                if (index == m_nLastNumberIndex)
                {
                    //user move to new line of the same line, use the next line's number
                    String value = getWidgetValue(ms_spidNumVars[index]);
                    if (!value.equals(""))
                    {
                        try
                        {
                            // Example: moving from spid0_0_1 (index 1) holding "100" to an empty
                            // spid0_1_0 (index 2) stores "101"; moving into an odd index copies
                            // the value unchanged.
                            value = (number%2 == 0) ? getNextNumber(value) : value;
                            m_configMgr.setConfigVar(configVar, value, true);
                        }
                        catch (NumberFormatException e)
                        {
                            // A value that cannot be incremented leaves the field blank for the user.
                        }
                    }
                }
            }
		}
        m_nLastNumberIndex   = nNumberIndex;
    }

    public void focusLost(Widget widget)
    {
    }

    protected static int isLineNumber(String key)
	{
		int index = -1;
		for (int i = 0; i < ms_spidNumVars.length; i++)
		{
			if (key.equalsIgnoreCase(ms_spidNumVars[i]))
            {
                index = i;
                break;
            }
		}
		return index;
	}

    public static String getNextNumber(String number)
    {
        // Only the digits after the last '.' are incremented, so "7.9" gives "7.10"; a value with
        // no '.' is incremented as a whole long.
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
        // Reads from the on-screen widget bound to that name; if no widget is found the result is
        // "".
        Widget widget = ScreenManager.getInstance().getContentPanel().findWidgetConfiguration(config);
        if (null != widget)
        {
            value = widget.getConfigValue();
        }
        return value;
    }
}
