/*
 * Keeps a single directory server that sends text commands to the native layer and turns its buddy
 * replies into directory entries. connect either asks the native side to bring the network
 * interface up for sip or, when the interface is already up, marks registration and requests the
 * buddy list. addBuddy then receives one message per buddy, followed by a message whose parameter
 * 2 is "<EOF>". Each accepted buddy becomes a GlobalDirectoryEntry built by createEntry and is
 * stored in the inherited global list. The directory manager repopulates the current category once
 * the end marker has arrived, and a static flag records that it has.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryServiceManager;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.PVector;

public class MicrosoftLCSServer extends GlobalDirectoryServer 
{
	// ====== //
	// FIELDS //
	// ====== //

	private final static boolean DEBUG_OUTPUT = false;

	// SINGLETON
	private static MicrosoftLCSServer ms_theInstance			= null;
	/**
	 * A space character, used as the separator byte for the m_rp tokenizer.
	 */
	private static final char ATTRB_TOKEN					= (char)0x20; 

	private static PVector ms_microsoftLCSEntryList				= null;

	NotificationToParse m_rp = new NotificationToParse(new byte[1], new byte[] { (byte) ATTRB_TOKEN });

	/**
	 * Set in addBuddy once the end marker has been handled and cleared by requestForBuddyList.
	 * While it is set, every further buddy message repopulates the displayed list. Because it is
	 * static, it is shared across the class.
	 */
	private static boolean m_bRequestUserInfo = false;

	// =========== //
	// CONSTRUCTOR //
	// =========== //

	// SINGLETON CLASS
	public static synchronized MicrosoftLCSServer getInstance()
	{
		if ( ms_theInstance == null ) 
		{
			ms_theInstance = new MicrosoftLCSServer();
		}
		return ms_theInstance;
	}

	// ======= //
	// METHODS //
	// ======= //

	// --------------------------------------------------
	// CONNECTION / DISCONNECTION METHODS
	// --------------------------------------------------
	
	protected void connect()
	{
		String protocols = null;	
		// m_nicState comes from the superclass and must not be null here. The comparison ignores
		// case, so "DOWN" also triggers the bring-up.
		if ( m_nicState.equalsIgnoreCase("down") )
		{
			// NIC is currently down. Send a NIC bringup message
			// nic state <serverId> <state> <protocolList>
			protocols = "\"" + "sip" + "\"";
			// For server id 3 this sends: nic state 3 up "sip", with the protocol name in double
			// quotes.
			NativeAccess.sendMessage("nic state " + getServerId() + " up " + protocols);
		}
		else
		{
			// The interface is already up, so no bring-up command is sent; the server is marked
			// registered and the list is fetched directly.
			setRegistrationStatus(1);

			requestForBuddyList();	
		}
	}

	protected void disconnect()
	{
		String protocols = null;	
		protocols = "\"" + "sip" + "\"";

		// Send a NIC shutdown message
		NativeAccess.sendMessage("nic state " + getServerId() + " down " + protocols);
	}

	// --------------------------------------------------
	// MESSAGING / NOTIFICATION METHODS
	// --------------------------------------------------

	protected void sendMessageToBuddy(String userName)
	{
	}

	public void requestBuddyInfo(String uniqueId)
	{
		// A null or empty id sends nothing.
		if ( uniqueId!=null && uniqueId.length()>0 )
		{
			// Send a 'User Details Request' message
			// nic userInfo <serverId> <uniqueId>
			NativeAccess.sendMessage("nic userInfo " + getServerId() + " " + uniqueId);
		}
	}

	protected void requestForBuddyList()
	{
		String msgString = "nic buddyList " + getServerId();

		// The flag is cleared before the request, so replies to the new list do not repopulate the
		// view until their own end marker arrives.
		m_bRequestUserInfo = false;
		
		// Send a "Buddy List Request" message
		// nic buddyList <serverId>
		NativeAccess.sendMessage(msgString);
	}

	public void addBuddy(Message message)
	{
		GlobalDirectoryEntry entry;

		entry = null;

		// Check if this server is supposed to display buddies 
		if ( getDisplayBuddiesValue() )
		{
			// Messages with fewer than nine parameters are dropped, because createEntry reads
			// indexes 2 through 8.
			if ( (message!=null && message.parameterCount()>=9) )
			{								
		        // Parameter 2 holds either the buddy's unique id or the end marker. A buddy is
		        // kept only when parameter 4 equals "True", ignoring case.
		        if (!message.parameterAt(2).equals("<EOF>")) 
		        {
			    	if( (message.parameterAt(4).equalsIgnoreCase("True")) )
			    	{
			    		entry = createEntry(message);
			    		// Entries whose presence is null or empty are built but never added.
			    		if(entry != null && (entry.getPresence() != null) && (entry.getPresence().length() > 0))
			    		{
			    			addGlobalElement(entry, -1);
			    		}
			    	}
				}
		        
				// This branch runs for the end marker and, once the flag is set, for every later
				// buddy message as well, so each late arrival refreshes the current category.
				if (message.parameterAt(2).equals("<EOF>") || m_bRequestUserInfo)
				{
					String filter = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
					DirectoryServiceManager.getInstance().populateEntryList(filter, true);
					m_bRequestUserInfo = true;
				}
			}
		}
	}

	public void deleteBuddy(String uniqueId)
	{
		removeGlobalElement(uniqueId, true);
		
		String filter = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
		DirectoryServiceManager.getInstance().populateEntryList(filter, true);
	}

	private final String nextField()
	{
		// Returns the next space-separated token from m_rp, or an empty string when none is left.
		return m_rp.nextTokenItem()? new String(m_rp.getParsedItem(), 0, m_rp.getParsedSize()) : "";
	}

	private GlobalDirectoryEntry createEntry(Message message) 
	{
		String buddyName;
		GlobalDirectoryEntry entry;
		int addrCount;
		int paramIndex;
		String addrTypeAndAddress;
		String addrType;
		String addrAddress;

		buddyName = null;
		entry = null;
		addrCount = 0;
		paramIndex = 9;
		addrTypeAndAddress = null;
		addrType = null;
		addrAddress = null;

		if ( message != null && message.parameterCount() >= 9) 
		{
			entry = new GlobalDirectoryEntry(6);
			if (entry != null)
			{
			    int index = -1;
			    // The name is built from parameters 6 and 5. When both are set the result is
			    // "6,5", so "X" and "Y" give "X,Y". When only one is set, that one is used. When
			    // neither is set, the unique id in parameter 2 is used.
			    if (( message.parameterAt(6) != null) && (message.parameterAt(6).length() > 0) &&
				    ( message.parameterAt(5) != null) && (message.parameterAt(5).length() > 0)) 
			    {
				buddyName = message.parameterAt(6) + "," + message.parameterAt(5);
			    }
			    else if (( message.parameterAt(6) != null) && (message.parameterAt(6).length() > 0) &&
				    ( (message.parameterAt(5) == null) || (message.parameterAt(5).length()==0))) 
			    {
				buddyName = message.parameterAt(6);
			    }
			    else if (( message.parameterAt(5) != null) && (message.parameterAt(5).length() > 0) &&
				    ( (message.parameterAt(6) == null) || (message.parameterAt(6).length()==0))) 
			    {
				buddyName = message.parameterAt(5);

			    }
			    else {
				buddyName = message.parameterAt(2);
			    }

			    // A name that is just a comma also falls back to the unique id.
			    if ( buddyName.equals(",") ) {
				buddyName = message.parameterAt(2);
			    }

			    entry.setUniqueID(message.parameterAt(2));
			    entry.setName(buddyName);
			    entry.setDisplayName(buddyName);

			    entry.setPresence(message.parameterAt(7));

			    entry.setCategory(DirectoryServiceManager.getInstance().getCurrentMicrosoftLCSGroupName());
	
			    // Parameter 8 gives how many address parameters follow, starting at index 9.
			    addrCount = rallavex.util.Math.atoi(message.parameterAt(8));
	
			    if ( addrCount > 0 ) 
			    {
				// The loop stops at the count or at the last parameter, whichever comes first. For
				// example, a count of 5 with only 11 parameters reads indexes 9 and 10 only.
				for ( int i = 0; i < addrCount && paramIndex < message.parameterCount(); i++ ) 
				{
				    addrTypeAndAddress = message.parameterAt(paramIndex++);
				    if ( addrTypeAndAddress == null )
				    {
					continue;
				    }
				    
				    // Without a "type:" prefix the previous address type is kept
				    addrAddress = addrTypeAndAddress;

				    index = addrTypeAndAddress.indexOf(":");
				    // index > 0 requires a non-empty type. A string with a leading colon is kept
				    // whole as the address, under the inherited type.
				    if ( index > 0 ) 
				    {				    	
					addrType = addrTypeAndAddress.substring(0, index);
					addrAddress = addrTypeAndAddress.substring(index+1, addrTypeAndAddress.length());
				    }

				    // An untyped address that comes before any typed one has no type to inherit
				    // and is skipped.
				    if ( addrType == null )
				    {
					continue;
				    }
				    
				    // Types are matched ignoring case, and unknown types are ignored. A later
				    // address of the same kind overwrites an earlier one: "h323:a" followed by
				    // "sip:b" leaves the IP address as b.
				    if ((addrType.equalsIgnoreCase("pri") ||  
					    addrType.equalsIgnoreCase("quadbri") ||
					    addrType.equalsIgnoreCase("bri")))
					{
					    entry.setISDNNumberA(addrAddress);
				    } 
				    else if (addrType.equalsIgnoreCase("h323")) 
				    {
				    	entry.setIPAddress(addrAddress);
				    } 
				    else if (addrType.equalsIgnoreCase("pots") || 
				    	addrType.equalsIgnoreCase("vtx")) 
				    {
					entry.setPhoneNumber(addrAddress);
				    } 
				    else if (addrType.equalsIgnoreCase("sip")) 
				    {
				    	// A sip address fills both the IP address and the email field.
				    	entry.setIPAddress(addrAddress);

					entry.setEmail(addrAddress);
				    }
				}

				
				// Set only when the count is positive, even if every address was skipped.
				entry.setFullInfoAvailable(true);
			    }
    		}
		}

		return entry;
	}	
}
