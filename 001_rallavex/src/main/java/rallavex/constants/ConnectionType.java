package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The connection class represents the way a device connects or dials a call.
 */
public final class ConnectionType extends Constant {

    // Connection Type Invite Order
    public static final int VIDEO_FIRST = 0;
    public static final int AUDIO_FIRST = 1;
    
    // Connection Type
	public static final int ICMP_PING = 100;
	public static final int INACTIVE = 101;
	/**
	 * NONE shares the value 101 with INACTIVE, so both read the same entries in every table, and a
	 * switch cannot list both as cases.
	 */
	public static final int NONE = 101;
	public static final int AUTO = 102;
	public static final int ANY = 103;
	public static final int VIDEO = 104;
	public static final int VOICE = 105;
	public static final int SPECIFIED = 106;
	public static final int H323 = 107;
	public static final int SIP = 108;
	public static final int H320 = 109;
	public static final int GATEWAY_H323 = 110;
	public static final int GATEWAY_H320 = 111;
		
	public static final String STR_AUTO = "auto";
	public static final String STR_ANY = "any";
	public static final String STR_VIDEO = "video";
	public static final String STR_VOICE = "voice";
	public static final String STR_SPECIFIED = "specified";	
	public static final String STR_H323 = "h323";
	public static final String STR_SIP = "sip";	
	public static final String STR_H320 = "h320";
	public static final String STR_GATEWAY_H323 = "gateway323";
	public static final String STR_GATEWAY_H320 = "gateway320";

	/* NOTE: this hash table is used to store the text representation of the connection type constants.
	         this text is meant for logging or other internal use, not for display to the user.
	         some values are left blank. */
	private static final Hashtable STR_CONNECTION_TYPE_NAMES = new Hashtable();
	static
	{
		// INACTIVE maps to an empty name, so asText(INACTIVE) returns "". asConstant skips empty
		// names, so "" never maps back to 101.
		STR_CONNECTION_TYPE_NAMES.put(new Integer(INACTIVE), "");
		STR_CONNECTION_TYPE_NAMES.put(new Integer(AUTO), STR_AUTO);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(ANY), STR_ANY);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(VIDEO), STR_VIDEO);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(SPECIFIED), STR_SPECIFIED);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(H323), STR_H323);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(SIP), STR_SIP);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(H320), STR_H320);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(GATEWAY_H323), STR_GATEWAY_H323);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(GATEWAY_H320), STR_GATEWAY_H320);
		STR_CONNECTION_TYPE_NAMES.put(new Integer(VOICE), STR_VOICE);
	}


	/* NOTE: this hash table is used to store the default English, user visible text of the connection type constants.
	         it is used by asDisplayText when no translation is available. */
	private static final Hashtable STR_CONNECTION_TYPE_NAMES_DISPLAY = new Hashtable();
	static
	{
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(INACTIVE), "");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(AUTO), "Auto");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(ANY), "Auto");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(VIDEO), "Video");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(SPECIFIED), "");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(H323), "IP H.323");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(SIP), "IP SIP");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(H320), "ISDN");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H323), "IP Gateway");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(GATEWAY_H320), "ISDN Gateway");
		STR_CONNECTION_TYPE_NAMES_DISPLAY.put(new Integer(VOICE), "Phone");
	}
		
	/* NOTE: this hash table is used to store the language tag of the translated text of the connection type constants. */
	private static final Hashtable STR_CONNECTION_TYPE_NAMES_LANG_TAGS = new Hashtable();
	static
	{	
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(INACTIVE), "");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(AUTO), "MACCONNECTIONTYPE_AUTO");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(ANY), "MACCONNECTIONTYPE_AUTO"); // re-uses the AUTO tag
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(VIDEO), "MACCONNECTIONTYPE_VIDEO");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(SPECIFIED), "");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(H323), "MACCONNECTIONTYPE_IP_H323");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(SIP), "MACCONNECTIONTYPE_SIP");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(H320), "MACCONNECTIONTYPE_ISDN");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H323), "MACCONNECTIONTYPE_IP_GATEWAY");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(GATEWAY_H320), "MACCONNECTIONTYPE_GATEWAY320");
		STR_CONNECTION_TYPE_NAMES_LANG_TAGS.put(new Integer(VOICE), "MACCONNECTIONTYPE_VOICE");
	}

	/**
	 * @param connectionType
	 * @return String - the string representation of the value given
	 */
	public static String asText(int connectionType)
	{
	    // support legacy call type codes...this converts them to the VOICE or H320 equivalent
	    if (connectionType < 100)
	    {
	    	// Codes below 100 are legacy call types. 2 and 3 become H320 (109), and 6, 7, 8 and 10
	    	// become VOICE (105). Any other code below 100 stays as it is and finds no entry.
	    	switch (connectionType)
	    	{
				case CallType.ISDN:
				case CallType.V35:

				connectionType = H320;
				break;

				case CallType.ISDN_PHONE:
				case CallType.POTS:
				case CallType.VTX:
				case CallType.SIP_SPEAKERPHONE:

				connectionType = VOICE;
				break;
				
				default:
				break;
	    	}
	    }
	    
		// Codes with no entry, such as ICMP_PING or an unmapped legacy code, return null rather
		// than an empty string.
		return (String) STR_CONNECTION_TYPE_NAMES.get(new Integer(connectionType));
	}

	/**
	 * @param str
	 * @return the integer constant represented by the given string
	 */
	public static int asConstant(String str)
	{
		// Returns -1 for a null, empty or unmatched string.
		int result = -1;
		if ((str != null) && (str.length() > 0))
		{
            // support legacy connection types...this converts them to the H320 or VOICE equivalent
    		if (str.equalsIgnoreCase("isdn") || str.equalsIgnoreCase("v35"))
    		{
    			result = H320;
    		}
    		else if (str.equalsIgnoreCase("isdn_phone") || str.equalsIgnoreCase("vtx") ||
                     str.equalsIgnoreCase("sip_speakerphone") || str.equalsIgnoreCase("pots"))
            {
                result = VOICE;
            }
            else
            {
				Enumeration keys = null;
				Enumeration values = null;
				Integer tmpKey = null;
				String tmpValue = null;
				boolean found = false;
				keys = STR_CONNECTION_TYPE_NAMES.keys();
				values = STR_CONNECTION_TYPE_NAMES.elements();
				// Keys and values are read in step, one from each enumeration per pass. This
				// pairing only holds while both enumerations come from the same table and the
				// table is not changed during the loop.
				while (!found && values.hasMoreElements())
				{
					tmpKey = (Integer) keys.nextElement();
					tmpValue = (String) values.nextElement();
					if ((tmpValue != null) && (tmpValue.length() > 0))
					{
						if (tmpValue.equalsIgnoreCase(str))
						{
							found = true;
						}
					}
				}
				// tmpKey is the key read on the last pass. When found is true, that key belongs to
				// the matching name.
				result = (found == true) ? tmpKey.intValue() : -1;
            }
		}
		return result;
	}

	/**
	 * @param connectionType - the integer matching the connection classification
	 * @return the string representation
	 */
	public static String asDisplayText(int connectionType)
	{
		// support legacy call type codes...this converts them to the VOICE or H320 equivalent
	    if (connectionType < 100)
	    {
	    	switch (connectionType)
	    	{
				case CallType.ISDN:
				case CallType.V35:

				connectionType = H320;
				break;

				case CallType.ISDN_PHONE:
				case CallType.POTS:
				case CallType.VTX:
				case CallType.SIP_SPEAKERPHONE:

				connectionType = VOICE;
				break;
				
				default:
				break;
	    	}
	    }
	    
	    String langTag = null;
	    String connectionString = null;

	    langTag = (String) STR_CONNECTION_TYPE_NAMES_LANG_TAGS.get(new Integer(connectionType));
	    // A code with no language tag, such as ICMP_PING, leaves connectionString null, so the
	    // method returns null.
	    if (langTag != null)
	    {
	    	// get the translated value out of memory, if there is any
	    	connectionString = LanguageBuilder.translateTag(langTag);
	    	
	    	// does memory hold an appropriate value?  if not, default to the English value...
	    	if ((connectionString == null) || connectionString.equals("-unknown-"))
	    	{
	    		// INACTIVE and SPECIFIED have empty tags and empty English text, so they come back
	    		// as "".
	    		connectionString = (String) STR_CONNECTION_TYPE_NAMES_DISPLAY.get(new Integer(connectionType));
	    	}
	    }
	    
		return connectionString;
	}

	/**
	 * @param str
	 * @return the integer constant represented by the given display string
	 */
	public static int asConstantDisplay(String str)
	{
		int result = -1; 
		boolean found = false;
		if ((str != null) && (str.length() > 0))
		{
			// These are compared with the display text that CallType gives for legacy codes 2 and
			// 3, ignoring case, so the result follows the current translation.
			if (str.equalsIgnoreCase(CallType.asDisplayText(CallType.ISDN)) ||
				str.equalsIgnoreCase(CallType.asDisplayText(CallType.V35)))
	        {
				result = H320;
	        }
			else if (str.equalsIgnoreCase(CallType.asDisplayText(CallType.VTX)) ||
					 str.equalsIgnoreCase(CallType.asDisplayText(CallType.ISDN_PHONE)) ||
					 str.equalsIgnoreCase(STR_VOICE) || // the raw "voice" string is accepted as well
					 str.equalsIgnoreCase(CallType.asDisplayText(CallType.POTS)) ||
					 str.equalsIgnoreCase(CallType.asDisplayText(CallType.SIP_SPEAKERPHONE)))
	        {
				result = VOICE;
	        }
			else
			{
				Enumeration keys = null;
				Enumeration values = null;
				Integer tmpKey = null;
				String tmpValue = null;
				// The remaining strings are compared with the display text of each entry in the
				// language tag table, ignoring case, and entries with empty tags are skipped. ANY
				// and AUTO share a tag, so which of the two is returned depends on the order in
				// which the table is enumerated.
				keys = STR_CONNECTION_TYPE_NAMES_LANG_TAGS.keys();
				values = STR_CONNECTION_TYPE_NAMES_LANG_TAGS.elements();
				while (!found && values.hasMoreElements())
				{
					tmpKey = (Integer) keys.nextElement();
					tmpValue = (String) values.nextElement();
					if ((tmpValue != null) && (tmpValue.length() > 0))
					{
						if (str.equalsIgnoreCase(asDisplayText(tmpKey.intValue())))
						{
							found = true;
						}
					}
				}
				// tmpKey holds the key from the last pass, which is the match when found is true.
				result = (found == true) ? tmpKey.intValue() : -1;
			}
		}
		return result;
	}
	
    /**
     * indicates whether connection type is H320 based (legacy ISDN codes, H320 or the IP gateway)
     * @param connectionType
     * @return true if connection type is H320 based
     */
    public static boolean isH320Based(int connectionType)
    {
        boolean result = false;
        switch (connectionType)
        {
	        // Legacy codes 2 and 3 count here as well as the named constants, matching the mapping
	        // asText applies to them.
	        case CallType.ISDN:
	        case CallType.V35:
	        case H320:
	        case GATEWAY_H323:
	        	result = true;
            break;

            default:
            break;
        }
        return result;
    }

    /**
     * indicates whether connection type is an H323, SIP or gateway connection
     * @param connectionType
     * @return true if connection type is an H323, SIP or gateway connection
     */
    public static boolean isIPBased(int connectionType)
    {
        boolean result = false;
        switch (connectionType)
        {
	        case H323:
	        case SIP:
            case GATEWAY_H323:
            case GATEWAY_H320:
                result = true;
            break;

            default:
            break;
        }
        return result;
    }

    /**
     * indicates whether connection type is a voice-based device...
     * @param connectionType
     * @return true if connection type is a voice-based device...
     */
    public static boolean isVoiceBased(int connectionType)
    {
        boolean result = false;
        switch (connectionType)
        {
	        // The legacy voice codes 6, 7, 8 and 10 are accepted directly, without first being
	        // converted to VOICE.
	        case CallType.ISDN_PHONE:
        	case CallType.POTS:
        	case CallType.VTX:
        	case CallType.SIP_SPEAKERPHONE:
            case VOICE:
                result = true;
            break;

            default:
            break;
        }
        return result;
    }
    
    /**
     * validates if string may be used as connection type
     * @param str
     * @return true if connection type
     */
    public static boolean isValid(String str)
    {
        boolean result = false;
        int val = -1;
        if ((str != null) && (str.length() > 0))
	    {
            val = asConstant(str);
            // Only these results count as valid. Strings that asConstant does resolve, such as
            // "auto", "any", "video" and "specified", still return false. A legacy name such as
            // "pots" resolves to VOICE and is accepted.
            switch (val)
            {
            	case VOICE:
                case H323:
                case SIP:
    	        case H320:
    	        case GATEWAY_H323:
    	        case GATEWAY_H320:
    	        
    	        result = true;
    	        break;
    	        
    	        default:
    	        break;
            }
	    }
        return result;
    }

}
