/*
 * Keeps a single directory server that drives the native layer through text commands and turns its
 * buddy replies into directory entries. connect brings the network interface up for sip when it is
 * down. Once the interface is up, connect marks registration and requests the buddy list. addBuddy
 * then receives one message per buddy and a final message whose parameter 2 is "<EOF>". Each
 * accepted buddy becomes a GlobalDirectoryEntry built by createEntry and stored in the inherited
 * global list. The end marker makes the directory manager repopulate the current category once.
 * deleteBuddy only removes entries from that list.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryServiceManager;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.trace.Trace;

public class NortelServer extends GlobalDirectoryServer {
    // ====== //
    // FIELDS //
    // ====== //

    // debug flag
    private static final boolean DEBUG_OUTPUT = false;

    // SINGLETON
    private static NortelServer ms_theInstance = null;
    /**
     * A space character, used as the separator byte for the m_rp tokenizer.
     */
    private static final char ATTRB_TOKEN = (char) 0x20;
    protected final boolean m_debugOutput = DEBUG_OUTPUT;

    NotificationToParse m_rp = new NotificationToParse(new byte[1], new byte[]{(byte) ATTRB_TOKEN});

    // =========== //
    // CONSTRUCTOR //
    // =========== //

    // SINGLETON CLASS
    public static synchronized NortelServer getInstance() {
        // Built lazily on the first call. Because the method is synchronized, concurrent first
        // calls still create only one instance.
        if (ms_theInstance == null) {
            ms_theInstance = new NortelServer();
        }
        return ms_theInstance;
    }

    // ======= //
    // METHODS //
    // ======= //

    // --------------------------------------------------
    // CONNECTION / DISCONNECTION METHODS
    // --------------------------------------------------

    protected void connect() {
        String protocols = null;
        // m_nicState comes from the superclass and must not be null. The comparison ignores case.
        if (m_nicState.equalsIgnoreCase("down")) {
            // NIC is currently down. Send a NIC bringup message
            // nic state <serverId> <state> <protocolList>
            protocols = "\"" + "sip" + "\"";

            // For server id 3 this sends: nic state 3 up "sip", with the protocol name quoted.
            NativeAccess.sendMessage("nic state " + getServerId() + " up " + protocols);
        } else {
            // The interface is already up, so registration is marked and the buddy list is
            // requested without a bring-up command.
            setRegistrationStatus(1);

            requestForBuddyList();
        }
    }

    protected void disconnect() {
        Trace.traceDebug(this, "disconnect()");
        String protocols = null;
        protocols = "\"" + "sip" + "\"";

        // Send a NIC shutdown message
        NativeAccess.sendMessage("nic state " + getServerId() + " down " + protocols);
    }

    // --------------------------------------------------
    // MESSAGING / NOTIFICATION METHODS
    // --------------------------------------------------

    private void sendMessageToBuddy(String buddyName)
    {
    }

    public void requestBuddyInfo(String uniqueId)
    {
        // A null or empty id sends nothing and writes no trace.
        if (uniqueId!=null && uniqueId.length()>0)
        {
            Trace.traceDebug(this, "requestBuddyInfo()");
            // Send a 'User Details Request' message
            // nic userInfo <serverId> <uniqueId>
            NativeAccess.sendMessage("nic userInfo " + getServerId() + " " + uniqueId);
        }
    }

    protected void requestForBuddyList()
    {
        // For server id 3 the command is "nic buddyList 3".
        String msgString = "nic buddyList " + getServerId();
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
            // Messages with fewer than nine parameters are ignored, because createEntry reads up
            // to index 8.
            if ( (message!=null && message.parameterCount()>=9) )
            {
                // Parameter 2 is either the buddy's unique id or the end marker. A buddy is kept
                // only when parameter 4 equals "True", ignoring case.
                if (!message.parameterAt(2).equals("<EOF>"))
                {
                    if( (message.parameterAt(4).equalsIgnoreCase("True")) )
                    {
                        entry = createEntry(message);
                        // Any entry that was built is added, whatever its presence value.
                        if(entry != null)
                        {
                            addGlobalElement(entry, -1);
                        }
                    }
                }
                else
                {
                    // Only the end marker triggers a repopulate; ordinary buddy messages never do.
                    String filter = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
                    DirectoryServiceManager.getInstance().populateEntryList(filter, true);
                }
            }
        }
    }

    public void deleteBuddy(String uniqueId)
    {
        // Only removes the entry from the global list; no repopulate is requested here.
        removeGlobalElement(uniqueId, true);
    }

    private final String nextField()
    {
        // Returns the next space-separated token from m_rp, or an empty string when no token
        // remains.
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
            entry = new GlobalDirectoryEntry(4);
            if (entry != null)
            {
                int index = -1;
                // The name comes from parameters 6 and 5. When both are set the result is "6,5",
                // so "X" and "Y" give "X,Y". When only one is set, that one is used. When neither
                // is set, the unique id in parameter 2 is used.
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
                // A name that is only a comma also falls back to the unique id.
                if ( buddyName.equals(",") ) {
                    buddyName = message.parameterAt(2);
                }

                entry.setUniqueID(message.parameterAt(2));
                entry.setName(buddyName);
                entry.setDisplayName(buddyName);

                // Presence is copied from parameter 7 as it stands and may be empty.
                entry.setPresence(message.parameterAt(7));

                // The category is the group name current at the moment the entry is built.
                entry.setCategory(DirectoryServiceManager.getInstance().getCurrentNortelGroupName());

                // Parameter 8 gives how many address parameters follow, starting at index 9.
                addrCount = rallavex.util.Math.atoi(message.parameterAt(8));

                if ( addrCount > 0 )
                {
                    // The loop ends at the count or at the last parameter, whichever is reached
                    // first. For example, a count of 4 with only 10 parameters reads index 9
                    // alone.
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

                        // index > 0 requires a non-empty type. With a leading colon, the whole
                        // string is kept as the address under the inherited type.
                        if ( index > 0 )
                        {
                            addrType = addrTypeAndAddress.substring(0, index);
                            addrAddress = addrTypeAndAddress.substring(index+1, addrTypeAndAddress.length());
                        }

                        // The traced type may be one inherited from an earlier address, or null
                        // before any typed address has been seen.
                        Trace.traceDebug(this, "createEntry() : addressType = "+addrType+" address = "+addrAddress);

                        // An untyped address that comes before any typed one has nothing to
                        // inherit and is skipped.
                        if ( addrType == null )
                        {
                            continue;
                        }

                        // Types are matched ignoring case, and unknown types are ignored. A later
                        // address of the same kind overwrites an earlier one: "pots:100" followed
                        // by "vtx:200" leaves the phone number as 200.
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
                            // A sip address sets only the IP address. The email field is filled
                            // only by an "email" typed address.
                            entry.setIPAddress(addrAddress);
                        }
                        else if (addrType.equalsIgnoreCase("email"))
                        {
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
