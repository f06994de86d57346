/*
 * Drives a buddy-list directory account through native "nic" commands and turns the reply messages
 * into GlobalDirectoryEntry objects. connect and disconnect send nic state commands through
 * NativeAccess; once the nic is up, connect asks for the buddy list, and each buddy then arrives
 * as a message to addBuddy, with an "<EOF>" marker that triggers a refresh of the current
 * category. callBuddy builds an entry from a reply and either dials it at once or, while a
 * multiparty call is being assembled, parks it in the static ms_yahooEntryList until
 * callYahooEntriesInMP sees the expected count and hands every entry to DirectoryDialing.
 * createEntry holds the field layout shared by addBuddy and callBuddy, and nextField reads
 * space-split tokens from the reusable m_rp parser.
 */
package rallavex.directory.global;

import rallavex.conference.DialInfo;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.message.Message;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Kept as one lazily created instance through getInstance, although the constructor is public and
 * only logs.
 */
public class YahooServer extends GlobalDirectoryServer {

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Written only inside the synchronized getInstance, so two threads asking at once get the same
     * object.
     */
    private static YahooServer ms_theInstance = null;

    private static final char ATTRB_TOKEN = ' ';

    protected final boolean m_debugOutput = false;

    /** Denotes the entry list for MP call */
    private static PVector ms_yahooEntryList = null;

    // Parser splitting messages on spaces.
    NotificationToParse m_rp = new NotificationToParse(new byte[1],
            new byte[] { ' ' });

    /**
     * yahoo server constructor
     */
    public YahooServer() {

        Trace.traceDebug(this, "YahooServer created.");

    }

    /**
     * Singleton method
     * 
     * @return instance of YahooServer
     */
    public static synchronized YahooServer getInstance() {

        if (ms_theInstance == null) {
            ms_theInstance = new YahooServer();
        }
        return ms_theInstance;
    }

    /**
     * Brings the yahoo nic up, or requests the buddy list if it is already up
     */
    protected void connect() {

        String entryName = null;

        // check to see if account's nic is up
        if (m_nicState.equalsIgnoreCase("down")) {
            // send adapter up message to nicd
            NativeAccess.sendMessage(new StringBuffer().append("nic state ")
                    .append(getServerId()).append(" up ").append("\"").append(
                            "yahoo").append("\"").toString());

        } else {
            // Reached when m_nicState is anything other than "down" (compared ignoring case), so
            // the account is marked registered with status 1 before the buddy list is requested.
            setRegistrationStatus(1);

            // The reply arrives later as a series of messages handled by addBuddy; nothing is
            // returned here.
            requestForBuddyList();

        }
    }

    /**
     * Brings the yahoo nic down
     */
    protected void disconnect() {

        Trace.traceDebug(this, "disconnect()");

        // send adapter down message to nicd
        NativeAccess.sendMessage(new StringBuffer().append("nic state ")
                .append(getServerId()).append(" down ").append("\"").append(
                        "yahoo").append("\"").toString());

    }

    /**
     * send an instant message to a buddy
     */
    private void sendMessageToBuddy(String msg) {

    }

    /**
     * Send a request for buddy info
     * 
     * @param userInfo
     */
    public void requestBuddyInfo(String userInfo) {

        // check if we have valid user info
        if (userInfo != null && userInfo.length() > 0) {
            // A null or empty userInfo sends nothing; otherwise the command is "nic userInfo
            // <serverId> <userInfo>".
            Trace.traceDebug(this, "requestBuddyInfo()");
            // send a userInfo request
            NativeAccess.sendMessage(new StringBuffer().append("nic userInfo ")
                    .append(getServerId()).append(" ").append(userInfo)
                    .toString());
        }
    }

    /**
     * Send a request for yahoo buddy list
     */
    protected void requestForBuddyList() {

        // Only sends the request; the list itself comes back asynchronously through addBuddy.
        NativeAccess.sendMessage(new StringBuffer().append("nic buddyList ")
                .append(getServerId()).toString());
    }

    /**
     * Adds yahoo buddy entry
     * 
     * @param msg
     *            RPS message containing buddy info to be added
     */

    public void addBuddy(Message msg) {
        // Messages with fewer than 9 parameters are ignored, including an "<EOF>" marker, and
        // nothing is done at all while buddy display is off.
        if (getDisplayBuddiesValue() && msg != null
                && msg.parameterCount() >= 9) {

            // Parameter 2 holds the buddy id; the literal "<EOF>" in that slot ends the list
            // instead of naming a buddy.
            if (!msg.parameterAt(2).equals("<EOF>")) {
                Trace.traceDebug(this, new StringBuffer().append("addBuddy(")
                        .append(msg.toString()).append(")").toString());
                // Only buddies whose parameter 4 reads "True" in any letter case are listed.
                if (msg.parameterAt(4).equalsIgnoreCase("True")) {
                    GlobalDirectoryEntry buddyEntry = createEntry(msg);
                    // createEntry returns null only for messages that fail its own 9-parameter
                    // check, and an entry with no presence text from parameter 7 is dropped.
                    if (buddyEntry != null && buddyEntry.getPresence() != null
                            && buddyEntry.getPresence().length() > 0) {
                        // Appends to the global list; the -1 position is passed through unchanged
                        // to addGlobalElement.
                        addGlobalElement(buddyEntry, -1);
                    }
                }
            } else {
                // end of list: populate the group list
                Trace.traceDebug(this, "addBuddy() : refreshing the list");
                // The whole visible list is rebuilt once per buddy-list transfer, after the last
                // buddy, for whichever category is current then.
                String currentGroup = DirectoryServiceManager.getInstance()
                        .getCurrentCategoryStr();
                DirectoryServiceManager.getInstance().populateEntryList(
                        currentGroup, true);
            }

        }
    }

    /**
     * Delete yahoo buddy entry
     * 
     * @param buddyId
     *            id of the buddy to be deleted
     */
    public void deleteBuddy(String buddyId) {
        // The buddy id given here must match the unique id set from parameter 2 in createEntry for
        // the entry to be found.
        removeGlobalElement(buddyId, true);
    }

    // Utility method returning the next token parsed by NotificationToParse,
    // or an empty string if there is none.
    private final String nextField() {
        // Converts the token bytes with the platform default charset; when the parser has no more
        // tokens the empty string is returned, so callers never see null.
        return (m_rp.nextTokenItem()) ? new String(m_rp.getParsedItem(), 0, m_rp
                .getParsedSize())
                : "";
    }

    /**
     * Method used to place call to Yahoo Buddy
     * 
     * @param entryInfo
     */
    public void callBuddy(Message entryInfo) {

        GlobalDirectoryEntry globalEntry = null;

        // Replies with fewer than 9 parameters are ignored, and so is any reply that arrives while
        // the directory's info retrieval state is not 1.
        if (entryInfo != null && entryInfo.parameterCount() >= 9) {
            DirectoryService directoryService = DirectoryServiceManager
                    .getInstance().getService(1);

            if (((GlobalDirectory) directoryService).getInfoRetrievalState() == 1) {

                // populate the dial data
                globalEntry = createEntry(entryInfo);

                // for yahoo entries in MP- as we need to retrieve an entry's
                // info sequentially

                if (DirectoryDialing.getInstance()
                        .isMPCallInProgressWithYahooEntries()) {

                    // The list is created on the first entry of a multiparty collection and set
                    // back to null by callYahooEntriesInMP once the call is placed.
                    if (ms_yahooEntryList == null) {
                        ms_yahooEntryList = new PVector();
                    }

                    // With an expected count of 3, the first two replies are added and
                    // callYahooEntriesInMP returns without dialing; the third brings the size to 3
                    // and the call is placed.
                    if (ms_yahooEntryList.size() <= DirectoryDialing
                            .getInstance().getNumberOfYahooEntriesInMPCall()) {
                        ms_yahooEntryList.add(globalEntry);
                        // Called after every add; it only dials when the list size equals the
                        // expected count.
                        callYahooEntriesInMP();
                    }

                } else {
                    // dial directly
                    DirectoryDialing.getInstance().dialItem(globalEntry,
                            0, null);
                    // transaction completed
                    ((GlobalDirectory) directoryService)
                            .setInfoRetrievalState(-1);
                }
            }
        }
    }

    /**
     * Handles the dialing of Yahoo entries as multiparty entries
     */
    public void callYahooEntriesInMP() {

        // Proceeds when nothing is parked (null list) or when exactly the expected number has
        // arrived; a partly filled list makes this method do nothing.
        if (ms_yahooEntryList == null
                || (ms_yahooEntryList != null && ms_yahooEntryList.size() == DirectoryDialing
                        .getInstance().getNumberOfYahooEntriesInMPCall())) {

            DirectoryService directoryService = DirectoryServiceManager
                    .getInstance().getService(1);

            // The multiparty flags are cleared before dialing, so replies arriving after this
            // point take the direct-dial path in callBuddy.
            DirectoryDialing.getInstance().setMPCallInProgressWithYahooEntries(
                    false);
            DirectoryDialing.getInstance().setNumberOfYahooEntriesInMPCall(0);

            ((GlobalDirectory) directoryService)
                    .setInfoRetrievalState(1);

            // With a null list the flags are still reset and callMPEntries still runs on whatever
            // is already in the multiparty list.
            if (ms_yahooEntryList != null) {

                DialInfo dialInfo = null;

                // Preparing a buffer of dial info's of yahoo entries (we have
                // all their info by now)
                for (int numberOfYahooEntries = 0; numberOfYahooEntries < ms_yahooEntryList
                        .size(); numberOfYahooEntries++) {
                    // Each parked entry becomes one DialInfo and is appended to DirectoryDialing's
                    // multiparty list in the order the replies arrived.
                    dialInfo = DirectoryDialing.getInstance().buildDialInfo(
                            (GlobalDirectoryEntry) ms_yahooEntryList
                                    .get(numberOfYahooEntries),
                            0, null, true, 0,
                            3);
                    DirectoryDialing.getInstance().getEntriesInMPCallList().add(
                            dialInfo);
                }

                // clean up
                while (ms_yahooEntryList.size() > 0) {
                    // Each pass removes every occurrence of the first element, so duplicates go in
                    // one pass and the loop ends with an empty list.
                    ms_yahooEntryList.removeAll(ms_yahooEntryList
                            .get(0));
                }

                // Resetting to null makes the next multiparty collection start from a fresh list
                // in callBuddy.
                ms_yahooEntryList = null;

            }

            ((GlobalDirectory) directoryService)
                    .setInfoRetrievalState(-1);
            // Dialing MP calls
            DirectoryDialing.getInstance().callMPEntries();

        }
    }

    /**
     * Creates a GlobalDirectoryEntry with data fields of Message Object
     */
    private GlobalDirectoryEntry createEntry(Message infoObject) {
        // Stays null when the message has fewer than 9 parameters; parameters from index 9 on are
        // the address items.
        GlobalDirectoryEntry tempEntry = null;

        if (infoObject != null && infoObject.parameterCount() >= 9) {
            tempEntry = new GlobalDirectoryEntry(5);
            if (tempEntry != null) {

                // parse data from Message object and populate
                // GlobalDirectoryEntry
                int dataIndex = 9;
                String iPAddress = null;
                String displayName = null;

                String temp = null;
                String eMailAddr = null;
                String ISDN1 = null;
                // address type of the current item, kept from the previous
                // item if the current one has no type prefix
                String IP_Address_token = null;
                String EMAIL_ADDRESS_token = "sip";

                String ISDN1_token = "pri";
                String ISDN2_token = "bri";
                String ISDN3_token = "quadbri";
                String POTS_Number_token = "pots";
                String POTS_Number_token2 = "vtx";
                String POTS_Number_token3 = "speakerphone";
                String POTS_NUMBER = null;

                // The display name joins parameter 6 and parameter 5 with a comma, e.g. "Smith"
                // and "Jo" give "Smith,Jo"; if only one is non-empty it is used alone.
                if ((infoObject.parameterAt(6) != null && infoObject
                        .parameterAt(6).length() > 0)
                        && (infoObject.parameterAt(5) != null && infoObject
                                .parameterAt(5).length() > 0)) {
                    displayName = new StringBuffer()
                            .append(infoObject.parameterAt(6)).append(",")
                            .append(infoObject.parameterAt(5)).toString();
                } else if ((infoObject.parameterAt(6) != null && infoObject
                        .parameterAt(6).length() > 0)
                        && (infoObject.parameterAt(5) == null || infoObject
                                .parameterAt(5).length() == 0)) {
                    displayName = infoObject.parameterAt(6);
                } else if ((infoObject.parameterAt(5) != null && infoObject
                        .parameterAt(5).length() > 0)
                        && (infoObject.parameterAt(6) == null || infoObject
                                .parameterAt(6).length() == 0)) {
                    displayName = infoObject.parameterAt(5);
                } else {
                    // With both name parts empty, the buddy id from parameter 2 stands in as the
                    // name.
                    displayName = infoObject.parameterAt(2);
                }

                // A name that is exactly "," also falls back to the buddy id.
                if (displayName.equals(",")) {
                    displayName = infoObject.parameterAt(2);
                }

                // The same name string is used for both the name and the display name.
                tempEntry.setUniqueID(infoObject.parameterAt(2));
                tempEntry.setName(displayName);
                tempEntry.setDisplayName(displayName);
                tempEntry.setPresence(infoObject.parameterAt(7));
                tempEntry.setCategory(DirectoryServiceManager.getInstance()
                        .getCurrentYahooGroupName());
                // Parameter 8 gives how many address items follow; the loop stops early if the
                // message has fewer parameters than that count claims.
                int count = rallavex.util.Math.atoi(infoObject.parameterAt(8));

                if (count > 0) {
                    // each item has the form "<type>:<address>"
                    for (int trans = 0; trans < count
                            && dataIndex < infoObject.parameterCount(); trans++) {
                        // Null items are skipped but still count toward the item total.
                        temp = infoObject.parameterAt(dataIndex++);
                        if (temp == null) {
                            continue;
                        }
                        int indexValu = temp.indexOf(":");
                        if (indexValu > 0) {
                            IP_Address_token = temp.substring(0, indexValu);
                            temp = temp.substring(indexValu + 1, temp.length());
                        }
                        // An untyped item before any typed one has no type to inherit and is
                        // skipped.
                        if (IP_Address_token == null) {
                            continue;
                        }
                        // Type matching ignores case; a later item of the same type overwrites the
                        // earlier one, and unknown types are ignored.
                        if (IP_Address_token.equalsIgnoreCase(ISDN1_token)
                                || IP_Address_token.equalsIgnoreCase(ISDN3_token)
                                || IP_Address_token
                                        .equalsIgnoreCase(ISDN2_token)) {
                            ISDN1 = temp;
                            tempEntry.setISDNNumberA(ISDN1);
                        } else if (IP_Address_token.equalsIgnoreCase("h323")) {
                            iPAddress = temp;
                            tempEntry.setIPAddress(iPAddress);
                        } else if (IP_Address_token
                                .equalsIgnoreCase(POTS_Number_token)
                                || IP_Address_token
                                        .equalsIgnoreCase(POTS_Number_token2)
                                || IP_Address_token
                                        .equalsIgnoreCase(POTS_Number_token3)) {
                            POTS_NUMBER = temp;
                            tempEntry.setPhoneNumber(POTS_NUMBER);
                        } else if (IP_Address_token
                                .equalsIgnoreCase(EMAIL_ADDRESS_token)) {
                            eMailAddr = temp;
                            tempEntry.setEmail(eMailAddr);
                        }
                    }
                    // Set only when parameter 8 gives a positive count, even if no item matched a
                    // known type.
                    tempEntry.setFullInfoAvailable(true);
                }
            }
        }

        return tempEntry;
    }

    /**
     * Returns the live static list itself, which is null outside a multiparty collection.
     */
    public static PVector getEntryListInMPSite() {
        return ms_yahooEntryList;
    }

    /**
     * Test helper that fills the global list with a fixed set of buddy
     * entries.
     */
    private void createBuddyList() {
        String itemTemp = "";
        String[] rawData = {
                "buddyList 5 sample_user1 \"Alex Sample\" \"Other\"",
                "buddyList 5 sample_user2 \"Blair Sample\" \"Other\"",
                "buddyList 5 sample_user3 \"Casey Sample\" \"Other\"",
                "buddyList 5 sample_user4 \"Dana Sample\" \"Other\"",
                "buddyList 5 sample_user5 \"Eli Sample\" \"Other\"",
                "buddyList 5 sample_user6 \"Frankie Sample\" \"Other\"",
                "buddyList 5 sample_user7 \"Gale Sample\" \"Other\"",
                "buddyList 5 sample_user8 \"Harper Sample\" \"Other\"" };

        // The size is set to the number of sample lines before any element is added.
        setGlobalListSize(rawData.length);

        for (int ctr = 0; ctr < rawData.length; ctr++) {
            // The shared m_rp parser is reset per line, so the tokens of the previous line cannot
            // leak into this one.
            m_rp.reset(rawData[ctr].getBytes());

            // skip the command and the server id
            for (int i = 0; i < 2; i++) {
                nextField();
            }

            // After the two skipped tokens, the third token is the buddy id.
            String buddyId = nextField();

            // The parser splits on spaces, so a quoted name with several words arrives in several
            // tokens and only its first, starting with a quote, is read here.
            String quotedString = nextField();

            // consume tokens until the quoted name is closed
            for (String lastChar = quotedString.substring(quotedString.length() - 1); !lastChar
                    .equals("\""); lastChar = itemTemp.substring(itemTemp.length() - 1)) {
                // Each further token is appended after ", ", so "\"A B\"" becomes "\"A, B\"" and,
                // once the quotes are stripped, the name "A, B"; a one-word name already ends in a
                // quote and skips the loop.
                itemTemp = new StringBuffer().append(itemTemp).append(",").append(" ")
                        .append(nextField()).toString();
            }
            // itemTemp is empty for one-word names, so the quoted token is used as it is.
            String quotedStringTemp = new StringBuffer().append(quotedString).append(itemTemp)
                    .toString();

            // display name without the surrounding quotes
            String displayName = quotedStringTemp.substring(1, quotedStringTemp.length() - 1);

            String quotedCategory = nextField();
            // The category token is taken to be a single quoted word, and its first and last
            // characters are stripped.
            String category = quotedCategory.substring(1, quotedCategory.length() - 1);

            // add entry to list
            GlobalDirectoryEntry buddyInfo = new GlobalDirectoryEntry(5);
            buddyInfo.setUniqueID(buddyId);
            buddyInfo.setName(displayName);
            // Here the name holds the quoted text and the display name holds the buddy id, unlike
            // createEntry, which puts the same text in both.
            buddyInfo.setDisplayName(buddyId);
            buddyInfo.setCategory(category);
            buddyInfo.setFullInfoAvailable(true);

            // Appends each entry to the global list as addBuddy does.
            addGlobalElement(buddyInfo, -1);

            // cleanup
            itemTemp = "";
        }

        // As in addBuddy's end-of-list branch, the visible list is rebuilt once for the current
        // category after every line is added.
        String currentGroup = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
        DirectoryServiceManager.getInstance().populateEntryList(currentGroup, true);
    }
}
