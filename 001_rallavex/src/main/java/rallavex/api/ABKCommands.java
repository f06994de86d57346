/*
 * Answers the "abk" and "gabk" address-book commands by listing, counting, paging, searching and
 * refreshing directory entries. onCommand dispatches on the first parameter to one handler per
 * subcommand. Each handler maps the main command to a directory type with getFilter, loads a
 * freshly sorted list with getEntries, and writes one response line per entry through writeEntry,
 * often by way of showRange. "abk" reads the local directory and uses the indexed local formats;
 * "gabk" reads the global directory and uses the quoted formats with extensions. The shared
 * instance holds no per-call state.
 */
package rallavex.api;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryService;
import rallavex.directory.DirectoryServiceManager;
import rallavex.directory.global.GlobalDirectory;
import rallavex.directory.local.LocalDirectory;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

final class ABKCommands implements IAPICmdHandler {

    private static final String ABK_CMD_ABK         = "abk";
    private static final String ABK_CMD_GABK        = "gabk";

    private static final String ABK_CMD_ALL         = "all";
    private static final String ABK_CMD_BATCH       = "batch";
    private static final String ABK_CMD_LETTER      = "letter";
    private static final String ABK_CMD_RANGE       = "range";
    private static final String ABK_CMD_REFRESH     = "refresh";
    private static final String ABK_CMD_COUNT       = "getcount";
    private static final String ABK_CMD_BATCH_SEARCH = "search";
    private static final String ABK_CMD_BATCH_DEFINE = "define";

    /**
     * The {n} placeholders in these formats are filled by position by APIFormatter.format from the
     * String array each call builds, so a new placeholder needs a matching array element in the
     * same order.
     */
    private static final String VALID_RANGE_MSG     = "Valid {0} range: 0 through {1}";
    private static final String VALID_BATCH_DEFINE_START_MSG = "Valid {0} {1}: starting value o through {2} ";
    private static final String ABK_ISDN_FORMAT     = "{0} {1}. {2} spd:{3} num:{4}.{5}.{6}";
    private static final String ABK_IP_FORMAT       = "{0} {1}. {2} spd:{3} num:{4}";
    private static final String ABK_MEETING_FORMAT  = "{0} {1}. {2} spd:{3} num:";

    private static final String GABK_ISDN_FORMAT    = "\"{0}\" isdnspd:{1} isdnnum:{2}.{3}.{4} isdnext:{5}";
    private static final String GABK_IP_FORMAT      = "\"{0}\" ipspd:{1} ipnum:{2} ipext:{3}";
    private static final String GABK_MEETING_FORMAT = "\"{0}\" spd:{1} num:";

    private static final String DONE_MSG            = "{0} {1} done";
    private static final String NONE_MSG            = "{0} {1} none";
    private static final String REFRESHED_MSG       = "{0} refreshed";
    private static final String COUNT_MSG           = "{0} {1} {2}";

    private static final String ABK_BATCH_ERROR          = "{0} {1} out of range";

    /**
     * Created lazily by the synchronized getInstance, and also used by the static getLocalEntry to
     * reach getEntries.
     */
    private static ABKCommands ms_instance = null;

    private ABKCommands() {}

    public static synchronized ABKCommands getInstance() {
        if (null == ms_instance) {
            ms_instance = new ABKCommands();
        }
        return ms_instance;
    }

    /**
     * Every handler returns true, so the result is always true; an unknown subcommand gets the
     * processor's illegal-parameter message instead of a false result.
     */
    public boolean onCommand(CommandProcessor theCmdProcessor, CommandInfo theCommand, IAPIClient theClient) {
        boolean result = true;

        String[] params = theCommand.getParamsArray();

        if (params[0].equals(ABK_CMD_ALL)) {
            result = onAll(theCommand, theClient);
        }
        else if (params[0].equals(ABK_CMD_BATCH)) {
            result = onBatch(theCommand, theClient);
        }
        else if (params[0].equals(ABK_CMD_LETTER)) {
            result = onLetter(theCommand, theClient);
        }
        else if (params[0].equals(ABK_CMD_RANGE)) {
            result = onRange(theCommand, theClient);
        }
        else if (params[0].equals(ABK_CMD_REFRESH)) {
            result = onRefresh(theCommand, theClient);
        }
        else if (params[0].equals(ABK_CMD_COUNT)) {
            result = onGetCount(theCommand, theClient);
        }
        else { // unrecognized parameter
            theClient.writeResponse(theCommand, theCmdProcessor.getMsgForIllegalParams(theCommand));
        }
        return result;
    }

    /**
     * Types 1 and 3 to 7 go to the global service, 2 to the local service, and any other value to
     * the manager's combined list. The result is null when the chosen service is not registered.
     * The list is sorted over its whole inclusive range, 0 to size-1, so the indexes the handlers
     * print are positions in this sorted order.
     */
    private PVector getEntries(int type) {

        DirectoryEntry entry       = null;
        PVector entries = null;

        switch (type) {
        case 1:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            // global directory types
            DirectoryService service =
                DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
            if (service != null) {
                entries = ((GlobalDirectory) service).getAllGlobalDirectoryEntries(type, 0);
            }
            break;

        case 2:
            // local directory
            service =
                DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_LOCAL);
            if (service != null) {
                entries = ((LocalDirectory) service).getAllLocalDirectoryEntries(0);
            }
            break;

        default:
            entries = DirectoryServiceManager.getInstance().getAllDirectoryEntries(0);
            break;
        }

        //Sort the directory entries
        if (entries != null) {
            DirectoryServiceManager.getInstance().sort(entries,0,entries.size()-1);
        }

        return entries;
    }

    /**
     * One entry can produce up to three lines: one for an ISDN number, one for an IP address and
     * one for a multisite meeting. It produces none if all three are absent. The local form
     * prefixes the command name and theIndex, which callers pass as either the list position or a
     * running match count; the global form omits the index and adds the ISDN and IP extensions.
     */
    private void writeEntry(CommandInfo theCommand, IAPIClient theClient, DirectoryEntry theEntry, int theIndex) {

        switch (getFilter(theCommand.getMainCommand())) {
        case 2: // local directory
            if (theEntry.getISDNNumberA().length() > 0) {
                theClient.writeResponse(theCommand,
                    APIFormatter.format(ABK_ISDN_FORMAT,
                                         new String[]{theCommand.getMainCommand(),
                                         String.valueOf(theIndex), theEntry.getName(),
                                         theEntry.getISDNSpeed(), theEntry.getISDNCountryCode(),
                                         theEntry.getISDNAreaCode(), theEntry.getISDNNumberA()}));
            }
            if (theEntry.getIPAddress().length() > 0) {
                theClient.writeResponse(theCommand,
                     APIFormatter.format(ABK_IP_FORMAT,
                                          new String[]{theCommand.getMainCommand(),
                                          String.valueOf(theIndex), theEntry.getName(),
                                          theEntry.getIPSpeed(), theEntry.getIPAddress()}));
            }
            if (theEntry.isMultiSiteEntry()) {
                theClient.writeResponse(theCommand,
                    APIFormatter.format(ABK_MEETING_FORMAT,
                                         new String[]{theCommand.getMainCommand(),
                                        String.valueOf(theIndex), theEntry.getName(),
                                        theEntry.getMeetingSpeed()}));
            }
            break;

        default:
            if (theEntry.getISDNNumberA().length() > 0) {
                theClient.writeResponse(theCommand,
                   APIFormatter.format(GABK_ISDN_FORMAT,
                      new String[]{theEntry.getName(), theEntry.getISDNSpeed(), theEntry.getISDNCountryCode(),
                                   theEntry.getISDNAreaCode(), theEntry.getISDNNumberA(),
                                   theEntry.getISDNExtension()}));
            }
            if (theEntry.getIPAddress().length() > 0) {
                theClient.writeResponse(theCommand,
                   APIFormatter.format(GABK_IP_FORMAT,
                      new String[]{theEntry.getName(), theEntry.getIPSpeed(), theEntry.getIPAddress(),
                                   theEntry.getIPExtension()}));
            }
            if (theEntry.isMultiSiteEntry()) {
                theClient.writeResponse(theCommand,
                   APIFormatter.format(GABK_MEETING_FORMAT,
                      new String[]{theEntry.getName(), theEntry.getMeetingSpeed()}));
            }
            break;
        }
    }
    /**
     * The comparison is case-sensitive, and the value returned serves both as the directory type
     * given to getEntries and as the format choice in writeEntry.
     */
    private int getFilter(String theCommandName) {
        int filter;
        // "abk" uses the local directory, everything else the global one
        if (theCommandName.equals(ABK_CMD_ABK)) {
            filter = 2;
        }
        else {
            filter = 1;
        }
        return filter;
    }

    /**
     * Writes every entry with its list position as index, then the done line echoing the command
     * and its parameters, so a client can see the end of the listing even when the directory is
     * empty.
     */
    private boolean onAll(CommandInfo theCommand, IAPIClient theClient) {
        int dirType = getFilter(theCommand.getMainCommand());
        PVector entries = getEntries(dirType);
        DirectoryEntry entry = null;
        for (int i = 0, size = entries.size(); i < size; i++) {
            entry = (DirectoryEntry) entries.elementAt(i);
            writeEntry(theCommand, theClient, entry, i);
        }
        theClient.writeResponse(theCommand,
                                 APIFormatter.format(DONE_MSG,
                                                      new String[]{theCommand.getMainCommand(), theCommand.getParamString()}));
        return true;
    }

    /**
     * A numeric second parameter is a page number: "abk" pages hold 10 entries and "gabk" pages
     * hold 20. For example, "abk batch 2" covers positions 20 through 29, clipped by showRange at
     * the end of the list. Without a second parameter nothing is written.
     */
    private boolean onBatch(CommandInfo theCommand, IAPIClient theClient) {
        String commandName = theCommand.getMainCommand();
        int dirType = getFilter(commandName);
        String[] params = theCommand.getParamsArray();
        int batchSize = (commandName.equals(ABK_CMD_ABK)) ? 10 : 20;
        //Get the entries
        PVector entries = getEntries(dirType);
        int size = entries.size();

        if (params.length >= 2) {
            // if "search" option is enabled
            if (params[1].equals(ABK_CMD_BATCH_SEARCH)) {
                return onBatchSearch(theCommand, theClient);
            }
            // if "define" option is enabled
            if (params[1].equals(ABK_CMD_BATCH_DEFINE)) {
                return onBatchDefine(theCommand, theClient);
            }

            int startIndex = rallavex.util.Math.atoi(params[1])*batchSize;
            int stopIndex = startIndex+batchSize-1;

            // A start equal to size passes this check, but the ascending loop in showRange then
            // stops at size-1 and writes nothing. A negative page number gives a negative start
            // and the out-of-range reply.
            if (startIndex < 0 || startIndex > size) {
                theClient.writeResponse(theCommand,
                    APIFormatter.format(ABK_BATCH_ERROR,
                        new String[]{theCommand.getMainCommand(), theCommand.getParamString()}));
            }
            else {
                showRange(entries, theCommand, theClient,
                    startIndex, stopIndex, size);
            }
        }
        return true;
    }

    /**
     * Expects "batch search <name> <count>"; with fewer parameters nothing is written. It walks
     * the sorted list to the first entry whose lowercased name is not below the lowercased search
     * text by String.compareTo, then shows count entries from there. If every name sorts below the
     * text, nothing is written.
     */
    private boolean onBatchSearch(CommandInfo theCommand, IAPIClient theClient) {
        String[] params = theCommand.getParamsArray();
        int size = 0;
        int batchSize = 0;
        int dirType = getFilter(theCommand.getMainCommand());
        PVector directoryList = null;

        if (params.length >= 4) {
            directoryList = getEntries(dirType);
            size = directoryList.size();
            // number of entries to show
            batchSize = rallavex.util.Math.atoi(params[3]);

            // show the entries starting at the first name not below the search name
            for (int i = 0; i < size; i++) {
                DirectoryEntry entry = (DirectoryEntry) directoryList.elementAt(i);

                String entryName = entry.getName().toLowerCase();
                String searchName = params[2].toLowerCase();

                if ( entryName.compareTo(searchName) >= 0) {
                    // With a count of 1, start and stop are both i, so showRange takes its
                    // descending branch and writes just entry i. A count of 10 at i = 4 writes
                    // positions 4 through 13, or fewer if the list ends first.
                    showRange(directoryList, theCommand, theClient, i, i+batchSize-1, size);
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Expects "batch define <start> <count>" and shows count entries from an explicit position;
     * for example, start 5 and count 3 give positions 5 through 7. The error reply names size-1 as
     * the highest start, so an empty list reports -1.
     */
    private boolean onBatchDefine(CommandInfo theCommand, IAPIClient theClient) {
        PVector directoryList = null;
        int dirType = getFilter(theCommand.getMainCommand());
        String[] params = theCommand.getParamsArray();
        int size = 0;
        int startIndex = 0;
        int stopIndex = 0;

        //Get the entries
        directoryList = getEntries(dirType);
        size = directoryList.size();

        if (params.length >= 4) {

            startIndex = rallavex.util.Math.atoi(params[2]);
            stopIndex = startIndex + rallavex.util.Math.atoi(params[3]) - 1;

            if (startIndex < 0 || startIndex > size) {
                theClient.writeResponse(theCommand,
                    APIFormatter.format(VALID_BATCH_DEFINE_START_MSG,
                        new String[]{theCommand.getMainCommand(), theCommand.getParamString(),
                        String.valueOf(size - 1)}));
            }
            else {
                showRange(directoryList, theCommand, theClient,
                    startIndex, stopIndex, size);
            }
        }
        return true;
    }

    /**
     * A single-character second parameter is matched against the start of each lowercased name
     * exactly as given, so only a lowercase letter can match. Parameters of any other length
     * produce no output. Matching entries are numbered by a running count from 0 rather than by
     * list position, and the none line is written only when nothing matched.
     */
    private boolean onLetter(CommandInfo theCommand, IAPIClient theClient) {
        String[] params = theCommand.getParamsArray();

        DirectoryEntry entry  = null;
        int count = 0;
        int dirType = getFilter(theCommand.getMainCommand());
        PVector entries = null;
        if (params.length >= 2) {
            if (params[1].length() == 1) {

                entries = getEntries(dirType);

                for (int i = 0, size = entries.size(); i < size; i++) {
                    entry = (DirectoryEntry) entries.elementAt(i);
                    if (entry.getName().toLowerCase().startsWith(params[1])) {
                        writeEntry(theCommand, theClient, entry, count++);
                    }
                }
                if (count == 0) {
                    theClient.writeResponse(theCommand,
                                             APIFormatter.format(NONE_MSG,
                                                                  new String[]{theCommand.getMainCommand(), theCommand.getParamString()}));
                }
            }
        }
        return true;
    }

    /**
     * With no numbers the whole list is shown, with one number everything from it to the end, and
     * with two the span between them in either direction; for example, "range 5 2" writes
     * positions 5, 4, 3, 2. Both ends must lie in 0 through size-1, otherwise the reply states the
     * valid range. For an empty directory the reply is "0 through -1", since stop starts at -1.
     */
    private boolean onRange(CommandInfo theCommand, IAPIClient theClient) {


        String commandName = theCommand.getMainCommand();
        int dirType = getFilter(commandName);
        String[] params = theCommand.getParamsArray();

        int startIndex = 0;
        int stopIndex = 0;

        PVector entries = getEntries(dirType);
        int size = entries.size();
        stopIndex = size-1;

        if (params.length >= 2) {
            startIndex = rallavex.util.Math.atoi(params[1]);
            if (params.length >= 3) {
                stopIndex = rallavex.util.Math.atoi(params[2]);
            }
        }
        // validate correct range
        if ((Math.min(startIndex, stopIndex) < 0) ||
            ( Math.max(startIndex, stopIndex) >=size ) )
        {
            theClient.writeResponse(theCommand,
                APIFormatter.format(VALID_RANGE_MSG,
                    new String[]{commandName,
                    String.valueOf(size-1)}));
        }
        else {
            showRange(entries, theCommand, theClient,
            startIndex, stopIndex, size);
            return true;
        }
        return true;
    }

    /**
     * Writes entries in ascending order when start < stop, otherwise descending from start down to
     * stop. The upper end is clipped to size-1, and the descending lower end is clipped at 0.
     */
    private void showRange(
        PVector entries, CommandInfo theCommand, IAPIClient theClient, int startIndex, int stopIndex, int size)
    {
        if ( startIndex < stopIndex ) {
            for (int i = startIndex; i <= Math.min(stopIndex, size-1); i++) {
                writeEntry(theCommand, theClient,
                    (DirectoryEntry)entries.elementAt(i), i);
            }
        }
        else {
            // A start equal to stop also lands here and writes only that one entry; the min and
            // max clip a start past the end and a negative stop.
            for (int i = Math.min(startIndex, size-1); i >= Math.max(stopIndex, 0); i--) {
                writeEntry(theCommand, theClient,
                    (DirectoryEntry)entries.elementAt(i), i);
            }
        }
        return;
    }

    /**
     * Only "abk" posts a refresh request for the local directory; for "gabk" nothing is requested.
     * Either way, the refreshed reply is written straight after, without waiting on any outcome of
     * the posted message.
     */
    private boolean onRefresh(CommandInfo theCommand, IAPIClient theClient) {
        switch (getFilter(theCommand.getMainCommand())) {
        case 2:
            // request a refresh of the local directory
            MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_LOCAL_REFRESH, ""));
            break;

        default:
            break;
        }
        theClient.writeResponse(theCommand,
                                 APIFormatter.format(REFRESHED_MSG,
                                     new String[]{theCommand.getMainCommand()}));
        return true;
    }

    /**
     * Reports the size of the same sorted list the listing commands use, echoing the command and
     * its parameter string before the number.
     */
    private boolean onGetCount(CommandInfo theCommand, IAPIClient theClient) {
        int dirType = getFilter(theCommand.getMainCommand());
        PVector entries = getEntries(dirType);
        theClient.writeResponse(theCommand,
            APIFormatter.format(COUNT_MSG,
                new String[]{theCommand.getMainCommand(),theCommand.getParamString(),
                    String.valueOf(entries.size())}));
        return true;
    }

    /**
     * getLocalEntry
     * Searches the entries of the given directory type for original names
     * containing the given name. A case-insensitive exact match returns
     * only that entry.
     *
     * @param name the name to search for
     * @param dirType the directory type
     * @return the matching entries, empty if none
     */
    public static PVector getLocalEntry(String name, int dirType) {
        PVector list = new PVector();
        int found = -1;
        if ((null != name)) {
            // Reaches the sorted list through the shared instance. A null name or a missing
            // directory service gives an empty list.
            PVector entries = ABKCommands.getInstance().getEntries(dirType);
            if (null != entries) {
                for (int i = 0; i < entries.size(); ++i) {
                    DirectoryEntry entry = (DirectoryEntry) entries.elementAt(i);
                    String originalName = entry.getOriginalName();
                    if ((-1 != originalName.indexOf(name))) {
                        // The case-insensitive exact test is reached only after the case-sensitive
                        // indexOf containment test passes, so "lee" never matches an entry named
                        // "Lee". With entries "Lee Ann" then "Lee", the first is collected, then
                        // the exact match clears the list and ends the loop, returning only "Lee".
                        if (originalName.equalsIgnoreCase(name)) {
                            list.removeAllElements();
                            list.add(entry);
                            break;
                        } else {
                            list.add(entry);
                        }
                    }
                }
            }
        }
        return list;
    }
}
