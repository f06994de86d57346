package rallavex.configuration;

/**
 * class ConfigPOTS implements the custom config functionality for the (POTS) Plain Old Telephone Service users phone number
 */

final class ConfigPOTS extends ConfigDefaultItem
{
    //
    // This method is called whenever one of the pots number fields is modified.  This method
    // reconstructs the whole phone number string (separated by '.') then updates the underlying
    // CFG DATA item for storing the whole number.
    //
    public final boolean onChange(String item, String value, IConfigUserFeedback ui)
    {
        boolean returnValue = true;
        // Any field starting with "systemtelephonenumber", including the whole-number item itself,
        // rebuilds the number from its parts.
        if (item.startsWith     ("systemtelephonenumber"))		// do updates
            setConfigVar("systemtelephonenumber", generateWholeNumber("systemtelephonenumber"),true,null);
        else if(!"phoneinroom".equals(item)&&item.startsWith("phoneinroom"))
        	setConfigVar("phoneinroom", generateWholeNumber("phoneinroom"),true,null);    // for the phone in the room
        return returnValue;
    }

    /**
     * The parts are joined with '.', for example cc "1", ac "555", dn "0100" give "1.555.0100".
     */
    private String generateWholeNumber(String pots){		// joins country code, area code and directory number
    	return getConfigVar(pots+"cc") + "." + getConfigVar(pots+"ac") + "." + getConfigVar(pots+"dn");
    }
}
