package rallavex.directory.global;

import java.io.IOException;
import java.util.Hashtable;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.NumberNormalizationClass;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Directory entry for GDS service.
 */
public final class GlobalDirectoryEntry extends DirectoryEntry 
{

	/** attribute token used to parse the buffered GDS records */
	private static final char ATTRB_TOKEN	= '\\';
	
	/** Used to parse GDS records efficiently */
	private static final NotificationToParse RP = new NotificationToParse(new byte[1], new byte[] {ATTRB_TOKEN});


	public GlobalDirectoryEntry(int entryType)
	{
		super.setEntryType(entryType);
	}


	/**
	 * Constructor given a data string.
	 */
	public GlobalDirectoryEntry(String record, int entryType)
	{
		if (record != null && record.length() > 0){
			try {
				super.setEntryType(entryType);
				parseRecord(record);
				super.setFullInfoAvailable(true);
			} catch (IOException ioe) {
				Trace.traceError(this, "GlobalDirectoryEntry(): IOException occured.");
			}
		}
	}


	/**
	 * Gets a string that uniquely identifies the entry.
	 * @return String identifying the entry
	 */
	public String getSource()
	{
		// The result is a backslash-separated string of a fixed number of slots; an empty field
		// still adds its separator, so the position of each value never shifts.
		String source = "";

		// A2\address\
		source += "A2" + ATTRB_TOKEN + m_directoryEntryInfo[2] + ATTRB_TOKEN;
		
		// Presence::server(unique ID)
		if (m_directoryEntryInfo[0] != null && m_directoryEntryInfo[0].length() > 0)
		{
			// The presence and unique ID are joined as presence::localhost:9090(id), the same
			// shape setStatus splits back apart on "::" and "(".
			source += m_directoryEntryInfo[21] + "::" + "localhost:9090" + "(" + m_directoryEntryInfo[0] + ")" + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// Emails
		if (m_directoryEntryInfo[22] != null && m_directoryEntryInfo[22].length() > 0)
		{
			source += m_directoryEntryInfo[22] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// ISDN Speed
		if (m_directoryEntryInfo[18] != null && m_directoryEntryInfo[18].length() > 0)
		{
			source += m_directoryEntryInfo[18] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;
		
		//  E 164.1
		if (m_directoryEntryInfo[15] != null && m_directoryEntryInfo[15].length() > 0)
		{
			source += m_directoryEntryInfo[15] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// E 164.2
		if (m_directoryEntryInfo[16] != null && m_directoryEntryInfo[16].length() > 0)
		{
			source += m_directoryEntryInfo[16] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// E 164.3
		if (m_directoryEntryInfo[17] != null && m_directoryEntryInfo[17].length() > 0)
		{
			source += m_directoryEntryInfo[17] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// IP Speed 
		if (m_directoryEntryInfo[12] != null && m_directoryEntryInfo[12].length() > 0)
		{
			source += m_directoryEntryInfo[12] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// IP Address
		if (m_directoryEntryInfo[9] != null && m_directoryEntryInfo[9].length() > 0)
		{
			source += m_directoryEntryInfo[9] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// IP Extension
		if (m_directoryEntryInfo[10] != null && m_directoryEntryInfo[10].length() > 0)
		{
			source += m_directoryEntryInfo[10] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// IP Gateway
		if (m_directoryEntryInfo[11] != null && m_directoryEntryInfo[11].length() > 0)
		{
			source += m_directoryEntryInfo[11] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		
		// Display Name
		if (m_directoryEntryInfo[4] != null && m_directoryEntryInfo[4].length() > 0)
		{
			source += m_directoryEntryInfo[4] + ATTRB_TOKEN;
		}
		else
			source += ATTRB_TOKEN;

		// Return the source string
		return source;
	}


	/**
	 * Gets status.  0=offline, 1=online.
	 * @return 0=offline, 1=online, 10 for the third known presence, 15 if no presence is set, -1 otherwise
	 */
	public int getStatus()
	{	
		int status = DirectoryConstList.UNK;
		
		// A missing presence is reported as 15, not -1, so callers can tell "never set" from
		// "unknown".
		if (m_directoryEntryInfo[21] == null || m_directoryEntryInfo[21].length() == 0)
		{
			status = DirectoryConstList.LEGACY_GDS;
		}
		else if (m_directoryEntryInfo[21].equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.ONLINE]))
			status = DirectoryConstList.ONLINE;
		else if (m_directoryEntryInfo[21].equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]))
			status = DirectoryConstList.OFFLINE;
		else if (m_directoryEntryInfo[21].equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.DELETE]))
			status = DirectoryConstList.DELETE;
		else if (m_directoryEntryInfo[21].equalsIgnoreCase("unk"))
			status = DirectoryConstList.UNK;
		return status;
	}



	/**
	 * Gets status to be displayed in GUI.
	 * 
	 * @return String to be displayed
	 */
	public String getStatusString()
	{
		String statusString = "";
		
		switch (getStatus())
		{
		case DirectoryConstList.OFFLINE:
			statusString = "offline";
			break;
		case DirectoryConstList.ONLINE:
			statusString = "online";
			break;
		default:
			break;
		}
		return statusString;
	}



	/**
	 * Sets status.   
	 * @param str status string
	 */
	public void setStatus(String str)
	{
		if (str == null || str.length() <= 0)
		{
			m_directoryEntryInfo[21] = null;
			return;
		}

		// Check for possible delimiter
		String tmpStr = str;

		// In case we have uniqueID appended at the end, we can avoid parsing it unnecessarily.
		int i = str.indexOf("::");
		if (i > 0)
		{
			tmpStr = str.substring(0, i);
			m_directoryEntryInfo[21] = tmpStr;

			// Do we have a valid presence?
			if( tmpStr.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]) 
					|| tmpStr.equalsIgnoreCase(DirectoryConstList.STR_PRESENCES[DirectoryConstList.ONLINE]) ) {
				super.setPresence(tmpStr);
			}
		}
		else
			m_directoryEntryInfo[21] = null;

		// Now get the uniqueID
		tmpStr = str;
		i = tmpStr.indexOf("(");

		// Overwrite unique ID
		if (i > 0)
			super.setUniqueID(tmpStr.substring(i+1, tmpStr.length()-1));
		else
			super.setUniqueID(null);
	}

	

	/**
	 * Gets ISDN Country Code.<br>
	 * The ISDN field is dot separated: <i>CountryCode.AreaCode.Number</i>.<br>
	 * If there is a country code but no area code, the international access code is prepended.
	 * If there is no country code, "1" is used when our own country code is "1", the entry
	 * has an area code and the country code is always to be used for the USA.
	 * 
	 * @return String Country Code
	 */
	public String getISDNCountryCode()
	{
		int i, j;
		String areaCode = null;
		String countryCode = "";
		String isdn = m_directoryEntryInfo[15];

		// Don't bother parsing if it's INVALID.
		if (isdn != null && isdn.length() > 0 && BigBadMama.isValidH320Number(isdn) )
		{
			// Find the last occurrence of the token
			i = isdn.lastIndexOf(".");

			if (i > 0)
			{
				// Everything before the last dot holds the country and area codes
				areaCode = isdn.substring(0, i);
				if (areaCode.equals("."))
					areaCode = "";

				j = areaCode.lastIndexOf(".");
				if (j > 0)
				{
					countryCode = areaCode.substring(0, j);
					areaCode = areaCode.substring(j+1, areaCode.length());
					// If more than three parts remain, only the part just before the area code is
					// kept as the country code.
					j = countryCode.lastIndexOf(".");
					if (j > 0)
						countryCode = countryCode.substring(j+1, countryCode.length());
				}
			}

			// Country code without area code is dialed internationally
			if (countryCode.length() > 0 && areaCode.equals(""))
				return DirectoryDialing.getInstance().appendInternationalAccessCode(countryCode);
		}

		// The fallback runs for invalid or empty numbers too; then areaCode is still null and the
		// result stays empty.
		if (countryCode == null || countryCode.length() == 0)
		{
			countryCode = "";
			DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
			if (service != null)
			{
				String ourCountryCode = ((GlobalDirectory)service).getCountryCode();
				if (ourCountryCode != null && ourCountryCode.equals("1") && areaCode != null && areaCode.length() > 0
						&& ((GlobalDirectory)service).isAlwaysUseCntryCodeForUSA())
				{
					countryCode = "1"; // For US, we assume it has same country code as ourself
				}
			}
		}

		return countryCode;

	}


	/**
	 * Gets ISDN Area Code.   See getISDNCountryCode documentation for details.
	 * @return String Area Code
	 */
	public String getISDNAreaCode()
	{
		int i, j;
		String areaCode = "";
		String isdn = m_directoryEntryInfo[15];

		if (isdn == null || isdn.length() <= 0 || !BigBadMama.isValidH320Number(isdn) )
			areaCode = "";
		else
		{
			// Find the last occurrence of the token
			i = isdn.lastIndexOf(".");

			if (i > 0)
			{
				// Everything before the last dot holds the country and area codes
				areaCode = isdn.substring(0, i);
				if (areaCode.equals("."))
					areaCode = "";

				j = areaCode.lastIndexOf(".");
				if (j > 0)
				{
					areaCode = areaCode.substring(j+1, areaCode.length());
				}
			}
		}

		return areaCode;
	}

	
	/**
	 * Gets ISDN Number A (Primary Number).  See getISDNCountryCode documentation for details.
	 * @return String Number A
	 */
	public String getISDNNumberA()
	{
		int i;
		String isdn = m_directoryEntryInfo[15];

		// Don't bother parsing if it's INVALID.
		if (isdn == null || isdn.length() <= 0 || !BigBadMama.isValidH320Number(isdn) )
			return "";
		else
		{
			// Find the last occurrence of the token
			i = isdn.lastIndexOf(".");

			// Check for numbers
			if (i > 0)
			{
				isdn = isdn.substring(i+1, isdn.length());
			}
		}

		return ( (isdn != null) ? isdn.trim() : "");

	}

	/**
	 * Gets ISDN Number B (Secondary Number).   See getISDNCountryCode documentation for details.
	 * @return String Number
	 */
	public String getISDNNumberB()
	{
		int i;
		String isdn = m_directoryEntryInfo[16];

		// Don't bother parsing if it's INVALID.
		if (isdn == null || isdn.length() <= 0 || !BigBadMama.isValidH320Number(isdn) )
			return "";
		else
		{

			// Find the last occurrence of the token
			i = isdn.lastIndexOf(".");

			// Check for numbers
			if (i > 0)
			{
				isdn = isdn.substring(i+1, isdn.length());
			}
		}

		return ( (isdn != null) ? isdn.trim() : "");
	}


	/**
	 * Writes the preferred ISDN Call Speed of the GDS service into the record,
	 * using the international speed for foreign country codes.
	 * The given value is not used.
	 */
	public void setISDNSpeed(String str)
	{
		 String GDSspeed = null;
		 String ISDNCountryCode = getISDNCountryCode();
		 DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
		 if (service != null)
		 {
			 // An empty or matching country code counts as domestic and uses the domestic
			 // preferred speed.
			 if (ISDNCountryCode.equals("") || ISDNCountryCode.equals(((GlobalDirectory)service).getCountryCode())) // Domestic Dialing  
			 {
				 GDSspeed = ((GlobalDirectory)service).getPreferredH320Speed();
			 }
			 else
			 {
				 GDSspeed = ((GlobalDirectory)service).getPreferredH320IntlSpeed();				 
			 }
		 }
		 if (GDSspeed != null )
		 {
			m_directoryEntryInfo[18] = GDSspeed.trim();
		 }
		 else
		 {
			m_directoryEntryInfo[18] = "";
		 }
	}

	
	/**
	 * Writes the preferred IP Call Speed of the GDS service into the record
	 * when the given value is not empty.
	 */
	public void setIPSpeed(String str)
	{
		String GDSspeed = null;
		DirectoryService service = DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL); 
		if (service != null)
		{
			GDSspeed = ((GlobalDirectory)service).getPreferredH323Speed();
		}
		
		// The GDS speed is stored only when the record had a speed; str must not be null here or
		// length() throws.
		if (GDSspeed != null && str.length() > 0 )
			m_directoryEntryInfo[12] = GDSspeed.trim();
		else
			m_directoryEntryInfo[12] = "";

	}

	/**
	 * Returns the next field of the record being parsed, or an empty string if there is none.
	 */
	private final String nextField()
	{
		String next = "";
		// The parsed item is decoded with the platform default charset, matching the getBytes call
		// in parseRecord.
		if ( RP.nextTokenItem() )
			next = new String(RP.getParsedItem(), 0, RP.getParsedSize());
		return next;
	}


	/**
	 * Parses the GDS Record by understanding the proper format.
	 * @throws IOException
	 */
	private void parseRecord(String record) throws IOException
	{
		PHashtable attrib = new PHashtable(87);

		// RP is one static parser shared by every entry, so reset and the nextField calls run as
		// one sequence per record; two records parsed at once on different threads would
		// interleave their fields.
		RP.reset( record.getBytes() );

		// Parse the attributes to be placed in the hash table
		attrib.put("addressType", nextField());		// Address Type
		attrib.put("name", nextField());		// Name
		attrib.put("status", nextField());		// Status
		attrib.put("POTS", nextField());		// Other POTS, not only gateway indicator
		attrib.put("isdnSpeed", nextField());	// ISDN Call Speed
		attrib.put("isdnNumberA", nextField());	// Primary Number
		attrib.put("isdnNumberB", nextField());	// Secondary Number
		attrib.put("isdnExtension", nextField());	// ISDN Extension
		attrib.put("ipSpeed", nextField());	// IP Call Speed
		attrib.put("e164", nextField());		// E164 Address
		attrib.put("ipAddress", nextField());	// IP Address
		attrib.put("ipExtension", nextField());	// IP Extension
		attrib.put("serverAddress", nextField());	// IP Server Address
		attrib.put("presence", nextField());	// GDS presence
		
		// Set all the attributes
		setAttributes(attrib);
	}


	/**
	 * Provides the raw record field at the given index, read directly from the array.
	 */
	public String getAttributes(int index)
	{
		return m_directoryEntryInfo[index];
	}


	/**
	 * Fills the fields with the GDS fields based on the string entry formatting.
	 */
	public void setAttributes(Hashtable attributes)
	{
		int ACStart = -1;

		// Make sure address type is correct.  
		if ( ((String)attributes.get("addressType")).equals("A2") ) 
			setAddressType( (String)attributes.get("addressType") );
		else
			setAddressType( "" );
			
		
		// Retrieve the GDS information
		if( ((String)attributes.get("name")).length() > 0 )
		{
			setName( (String)attributes.get("name") );
			setDisplayName( (String)attributes.get("name") );
		}
		else
			setName( "" );
		
		if( ((String)attributes.get("status")).length() > 0 )
			setStatus( (String)attributes.get("status") );
		else
			setStatus( "" );
		
		if( ((String)attributes.get("POTS")).length() > 0 )
			setPOTS( (String)attributes.get("POTS") );
		else
			setPOTS( "" );
		
		// Remove the prefix information
		String str;
		str = (String)attributes.get("isdnNumberA");
		str = str.trim();
		// Text before the last space is taken as a network prefix, so "9 44.20.5551234" stores
		// prefix "9" and number "44.20.5551234".
		ACStart = str.lastIndexOf(" ");
		if (ACStart > 0)
		{
			setNetworkPrefix( str.substring(0, ACStart) );
			str = str.substring(ACStart+1, str.length());
		}
		// Make sure valid address
		if( BigBadMama.isValidH320Number(str) )
			setISDNNumberA( str );
		else
			setISDNNumberA( "" );
			
		
		// Remove the prefix information
		str = (String)attributes.get("isdnNumberB");
		str = str.trim();
		// Number B drops its prefix without storing it, leaving the prefix taken from number A in
		// place.
		ACStart = str.lastIndexOf(" ");
		if (ACStart > 0)
			str = str.substring(ACStart+1, str.length());
		// Make sure valid address
		if( BigBadMama.isValidH320Number(str) )
			setISDNNumberB( str );
		else
			setISDNNumberB( "" );
		
		if( ((String)attributes.get("isdnExtension")).length() > 0 )
			setISDNExtension( (String)attributes.get("isdnExtension") );
		else
			setISDNExtension( "" );
		
		// The ISDN speed runs after number A is set because setISDNSpeed reads the country code
		// from it.
		if( ((String)attributes.get("isdnSpeed")).length() > 0 )
			setISDNSpeed( (String)attributes.get("isdnSpeed") );
		else
			setISDNSpeed( "" );
		
		if( ((String)attributes.get("ipSpeed")).length() > 0 )
			setIPSpeed( (String)attributes.get("ipSpeed") );
		else
			setIPSpeed( "" );
		
		
		if( ((String)attributes.get("e164")).length() > 0 )
			setE164( (String)attributes.get("e164") );
		else
			setE164( "" );
		
		if (DirectoryDialing.getInstance().isValidIPAddress( (String)attributes.get("ipAddress")))
			setIPAddress( (String)attributes.get("ipAddress") );
		else
			setIPAddress( "" );
		
		
		if( ((String)attributes.get("ipExtension")).length() > 0 )
			setIPExtension( (String)attributes.get("ipExtension") );
		else
			setIPExtension( "" );
		
		if( ((String)attributes.get("serverAddress")).length() > 0 )
			setServerAddress( (String)attributes.get("serverAddress") );
		else
			setServerAddress( "" );

		
		// Presence is handled after name and status so onGDSPresenceChange finds fields 0 and 4
		// filled in before it posts a notice.
		if( ((String)attributes.get("presence")).length() > 0 )
			onGDSPresenceChange( (String)attributes.get("presence") );
		else
			onGDSPresenceChange( "" );
		
		
		// Only types 1, 3, 4, 5, 6 and 7 get a category; any other type keeps its previous
		// category, as does type 5 when the flag is off.
		switch (getEntryType())
		{
			case 1:
			case 3:
				setCategory( DirectoryServiceManager.getInstance().getCurrentGDSGroupName() );
				break;
			case 4:
				setCategory( DirectoryServiceManager.getInstance().getCurrentNortelGroupName() );
				break;
			case 5:
				if (DirectoryServiceManager.YAHOO_ENABLED) 
				{
					setCategory( DirectoryServiceManager.getInstance().getCurrentYahooGroupName() );
				}
				break;
			case 6:
				setCategory( DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName() );
				break;
			case 7:
				setCategory( DirectoryServiceManager.getInstance().getCurrentMSNGroupName() );
				break;
		}
	}


	///////////////////////////////
	//	Helper Functions
	///////////////////////////////
	
	public boolean doesMatch(String address, String number)
	{
		// The address must equal field 2 exactly; then any one of the extension, ISDN, phone or
		// mobile number in normalized form counts as a match.
		if( address != null && number != null && address.equals(m_directoryEntryInfo[2])) {
			String ISDN = NumberNormalizationClass.getInstance().normalizeNumberToCall(null, getISDNCountryCode(), getISDNAreaCode(), getISDNNumberA());
			String phoneNumber = NumberNormalizationClass.getInstance().normalizeNumberToCall(null, getPhoneCountryCode(), getPhoneAreaCode(), getPhoneNumber());
			String mobile = NumberNormalizationClass.getInstance().normalizeNumberToCall(null, getMobileCountryCode(), getMobileAreaCode(), getMobileNumber());
			
			if( number.equals(m_directoryEntryInfo[10]) || 
					number.equals(ISDN) ||
					number.equals(phoneNumber) ||
					number.equals(mobile) )
				return true;
		}
		
		return false;
	}
	

	/**
	 * GDS Presence has changed.
	 */
	public void onGDSPresenceChange(String newPresence)
	{
		// Don't process it if it's not a GDS Address!
		// This is included in other Presence protocols, like MS LCS and Yahoo
		if (  newPresence != null && newPresence.length() > 0 
				&& getEntryType() == 3
				&& ( m_directoryEntryInfo[7] == null ||
					 !m_directoryEntryInfo[7].equalsIgnoreCase(newPresence)
					) 
			)
		{	
			
			// Both parts of the buddy key are needed; without them the change is dropped before
			// the local presence is updated.
			if (m_directoryEntryInfo[0] == null ||
					m_directoryEntryInfo[4] == null )
			{
				return;
			}
			
			// Update my local copy
			setPresence(newPresence);
			
			// Notify about the buddy presence change
			String[] params = new String[DirectoryConstList.BUDDY_PRESENCE_PARAM_COUNT];
			params[0] = "buddyPresence";
			params[DirectoryConstList.BUDDY_PRESENCE_PARAM_NIC_ID] = String.valueOf(DirectoryConstList.GDS_NIC_ID);
			// The buddy is named as field 0 and field 4 joined by a colon.
			params[DirectoryConstList.BUDDY_PRESENCE_PARAM_USER_ID] = m_directoryEntryInfo[0] + ":" + m_directoryEntryInfo[4];
			params[DirectoryConstList.BUDDY_PRESENCE_PARAM_PRESENCE] = newPresence;
			
			Message message = MessageFactory.getInstance().getMessage(MessageConstants.COMM,
					MessageConstants.COMM_NIC, params);
			
			MessageRegistrar.getInstance().post( message );
			
		}
	}

}
