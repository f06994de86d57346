/*
 * Answers address book requests that arrive as command 50100. The first parameter picks a
 * sub-command, the remaining parameters are unpacked by position, and the work is passed to the
 * AddrBookAgent singleton. Text arguments come in as byte arrays and are turned into Strings with
 * the platform default charset, while modes, facilities and indexes come in as Integer objects.
 * Whatever String the agent returns is encoded back to bytes and handed to setResults as a
 * one-element array. Every path, including failures caught at the end, finishes with a call to
 * setResults.
 */
package rallavex.webagents;

import rallavex.constants.SystemConstraint;
import rallavex.nativeaccess.CommandHandler;
import rallavex.util.Assert;
import rallavex.util.trace.Trace;

public class AddrBookHandler extends CommandHandler {

    /**
     * Passed as the first argument of every traceDebug call in this handler.
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Constructor
     * @param commandID
     */
    public AddrBookHandler( int commandID ) {
        // Passes the ID on to CommandHandler; processDefaultEvent does real work only for ID
        // 50100, and any other ID is answered with a single space.
        super( commandID );
    }

    /**
     * The Command Handler
     * @param commandID The Command Identifier
     * @param parameters Command Parameters
     * @param timestamp Time Stamp
     */
    public void processDefaultEvent(int commandID, Object[] parameters, long timestamp) {

        // Starts empty, so a non-matching command ID or an unknown sub-command reaches the
        // empty-result check below and is answered with a single space.
        String stValue = "";
        int subCommand = 0;

        // Catches Throwable, not just Exception, so a wrong wrapper type or a missing index
        // (ClassCastException, ArrayIndexOutOfBoundsException) in any branch is answered with the
        // bytes of "false".
        try {

            if (commandID == 50100) {
                try {
                    // Anything Assert.test throws is only traced and execution goes on; with an
                    // empty array the read of parameters[0] below throws and the outer catch
                    // answers "false".
                    Assert.test(parameters.length > 0);
                }
                catch( Exception excp ) {
                    Trace.traceError( this, excp.toString() );
                }

                // Get the subcommandId
                subCommand = ((Integer)parameters[0]).intValue();
                // Sub-command 1 takes [1] mode and [2] facility as Integers and returns the
                // agent's list string unchanged.
                if( subCommand == 1 ) {
                    int whichMode = ((Integer)parameters[1]).intValue();
                    int whichFacility = ((Integer)parameters[2]).intValue();

                    stValue = AddrBookAgent.getInstance().getAddrBookList( whichMode, whichFacility );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_LISTENTRIES sub-command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 20 ) {
                    // Sub-command 20 takes only [1] facility and returns whatever
                    // getNumAddrBookEntries produces for it.
                    int whichFacility = ((Integer)parameters[1]).intValue();
                    stValue = AddrBookAgent.getInstance().getNumAddrBookEntries( whichFacility );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_NUMBER_LISTENTRIES command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 3 ) {
                    String stEntryIndexNInfo;
                    String stFacility;
                    String stCategory;
                    String stSortBy;

                    // Four byte-array arguments in fixed order: [1] stEntryIndexNInfo, [2]
                    // facility, [3] category, [4] sort order; if any is missing the outer catch
                    // answers "false".
                    stEntryIndexNInfo = new String( (byte[])parameters[1] );
                    stFacility = new String( (byte[])parameters[2] );
                    stCategory = new String( (byte[])parameters[3] );
                    stSortBy = new String( (byte[])parameters[4] );

                    stValue = AddrBookAgent.getInstance().getEntry( stEntryIndexNInfo, stFacility, stCategory, stSortBy );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETENTRY sub-command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 19 ) {
                     String stIndexNCategory;

                    // The single argument at [1] goes to getEntryByIndex unparsed.
                    stIndexNCategory = new String( (byte[])parameters[1] );

                    stValue = AddrBookAgent.getInstance().getEntryByIndex( stIndexNCategory );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETENTRY_BY_INDEX sub-command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 4 ) {

                    String stNewEntryInfo;

                    try {
                        Assert.test(parameters.length > 1);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    // The new entry arrives as one byte array at [1] and is passed to
                    // addLocalEntry without parsing here.
                    stNewEntryInfo = new String( (byte[])parameters[1] );

                    stValue = AddrBookAgent.getInstance().addLocalEntry( stNewEntryInfo );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDENTRY sub-command: String returned to the C world is: " + stValue );
                }
                else if( subCommand == 5 ) {

                    String stEntryIndexNInfo;
                    String stNewEntryInfo;

                    try {
                        Assert.test(parameters.length > 2);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    // [1] names the entry to change and [2] holds its new info; sub-command 22
                    // does the same with an Integer index instead of a string at [1].
                    stEntryIndexNInfo = new String( (byte[])parameters[1] );
                    stNewEntryInfo = new String( (byte[])parameters[2] );

                    stValue = AddrBookAgent.getInstance().updateEntry( stEntryIndexNInfo, stNewEntryInfo );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_EDITENTRY sub-command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 6 ) {

                    String stEntryIndex;
                    String stEntriesIndexNsToDelete;
                    String stCategory;

                    // Three byte arrays: [1] entry index, [2] the entries to delete, [3] category,
                    // all passed to deleteLocalEntry as read.
                    stEntryIndex = new String( (byte[])parameters[1] );
                    stEntriesIndexNsToDelete = new String( (byte[])parameters[2] );
                    stCategory = new String( (byte[])parameters[3] );

                    stValue = AddrBookAgent.getInstance().deleteLocalEntry( stEntryIndex, stEntriesIndexNsToDelete, stCategory );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DELETEENTRY command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 2 ) {
                     int whichMode;
                     int whichFacility;
                     boolean b;

                     whichMode = ((Integer)parameters[1]).intValue();
                     whichFacility = ((Integer)parameters[2]).intValue();
                     // [3] is an Integer flag: 0 becomes false and any other value, for example 1
                     // or -1, becomes true.
                     b = 0!=((Integer)parameters[3]).intValue();

                     stValue = AddrBookAgent.getInstance().getSizeofAddrBookList( whichMode, whichFacility, b );

                     Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_LISTENTRIES_SIZE command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 7 ) {
                    // command String that is not used
                    String stNotUsed = new String( (byte[])parameters[1] );
                    String stWhichEntryIndex;
                    String stWhichLocalEntry;
                    String stCategory;
                    String stBandwidth;
                    String stNumberToDial;
                    boolean bPeopleMode;

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DIALENTRY command: Entered" );

                    // Only in embedded mode does the people-mode flag at [5] arrive as a Boolean;
                    // otherwise it is an Integer where 0 means false and anything else true.
                    // Casting to the wrong wrapper type throws ClassCastException and the request
                    // is answered "false".
                    if(SystemConstraint.checkRunningEmbedded())
                    {
                        bPeopleMode = ((Boolean)parameters[5]).booleanValue();
                    }
                    else
                    {
                        if (0==((Integer)parameters[5]).intValue()) {
                            bPeopleMode= false;
                        }
                        else {
                        	bPeopleMode = true;
                        }
                    }
                    // Dial arguments by position: [1] entry index (the same bytes read into
                    // stNotUsed above), [2] bandwidth, [3] local entry, [4] category, [6] number
                    // to dial; [5] was consumed as the flag.
                    stWhichEntryIndex = new String( (byte[])parameters[1] );
                    stBandwidth = new String( (byte[])parameters[2] );
                    stWhichLocalEntry = new String( (byte[])parameters[3] );
                    stCategory = new String( (byte[])parameters[4] );
                    stNumberToDial = new String( (byte[])parameters[6] );

                    stValue = AddrBookAgent.getInstance().dialEntry( stWhichEntryIndex,
                                                                                          stBandwidth,
                                                                                          stWhichLocalEntry,
                                                                                          stCategory,
                                                                                          bPeopleMode,
                                                                                          stNumberToDial );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DIALENTRY command: String returned to the C world is " + stValue );
                }

                else if( subCommand == 8 ) {

                    String stNewEntryInfo;

                    try {
                        Assert.test(parameters.length > 1);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    stNewEntryInfo = new String( (byte[])parameters[1] );

                    // Adding and editing multi-site entries share saveMultiSiteEntry: adding
                    // passes null as the entry to edit and false, while sub-command 9 passes the
                    // target and true.
                    stValue = AddrBookAgent.getInstance().saveMultiSiteEntry( stNewEntryInfo, null, false );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDMULTISITEENTRY command: String returned to the C world is " + stValue );
                }
                else if( subCommand == 9 ) {

                    String stNewEntryInfo;
                    String stEntryToEditNCategory;
                    try {
                        Assert.test(parameters.length > 2);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    stNewEntryInfo = new String( (byte[])parameters[1] );
                    // [1] is the new entry info and [2] identifies the entry to edit and its
                    // category, the reverse of the order sub-command 5 uses.
                    stEntryToEditNCategory = new String( (byte[])parameters[2] );

                    stValue = AddrBookAgent.getInstance().saveMultiSiteEntry( stNewEntryInfo, stEntryToEditNCategory, true );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_EDITMULTISITEENTRY sub-command: String returned to the C world is " + stValue );
                }
                else if ( subCommand == 10 )
                {
                	int nIndex;
                	int nNetwork;
                	int nCallType;

                    try {
                        Assert.test(parameters.length > 3);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    // Three Integers: [1] index, [2] network, [3] call type, passed straight to
                    // getMultiSiteMaxSpeed.
                    nIndex = ((Integer)parameters[1]).intValue();
                    nNetwork = ((Integer)parameters[2]).intValue();
                    nCallType = ((Integer)parameters[3]).intValue();

                    stValue = AddrBookAgent.getInstance().getMultiSiteMaxSpeed( nIndex, nNetwork, nCallType );
                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETMAXSPEED sub-command: String returned to the C world is " + stValue );
                }
                else if ( subCommand == 11 ) {
                    String stCategoryName;

                    try {
                        Assert.test(parameters.length > 1);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    // The category name is the only argument, at [1].
                    stCategoryName = new String( (byte[])parameters[1] );

                    stValue = AddrBookAgent.getInstance().addCategory( stCategoryName );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_ADDCATEGORY sub-command: String returned to the C world is " + stValue );
                }
                else if ( subCommand == 12 ) {
                    String stCategory;
                    boolean bPeopleMode;
                    int nSearchTo = 0;

                    try {
                        Assert.test(parameters.length > 2);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    // [1] is the category and [2] the people-mode flag, decoded with the same
                    // embedded-Boolean or Integer rule as sub-command 7.
                    stCategory = new String( (byte[])parameters[1] );
                    if(SystemConstraint.checkRunningEmbedded())
                    {
                        bPeopleMode = ((Boolean)parameters[2]).booleanValue();
                    }
                    else
                    {
                        if (0==((Integer)parameters[2]).intValue()) {
                            bPeopleMode= false;
                        }
                        else {
                            bPeopleMode = true;
                        }
                    }
                    stValue = AddrBookAgent.getInstance().deleteCategory( stCategory, bPeopleMode );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DELETECATEGORY sub-command: String returned to the C world is " + stValue );
                }
                else if ( subCommand == 13 ) {
                    boolean bPeopleMode;

                    try {
                        Assert.test(parameters.length > 0);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    isTrue(parameters[2]);
                    // [1] is the facility and [2] the people-mode flag, decoded with the same
                    // embedded-Boolean or Integer rule as sub-commands 7 and 12.
                    String stFacility = new String( (byte[])parameters[1] );

                    if(SystemConstraint.checkRunningEmbedded())
	                {
	                    bPeopleMode = ((Boolean)parameters[2]).booleanValue();
	                }
	                else
	                {
	                	if (0==((Integer)parameters[2]).intValue()) {
	                        bPeopleMode= false;
	                    }
	                    else {
	                    	bPeopleMode = true;
	                    }
	                }
                    stValue = AddrBookAgent.getInstance().getCategoryList( stFacility, bPeopleMode );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_GETCATEGORYLIST sub-command: String returned to the C world is " + stValue );
                }
                else if ( subCommand == 14 ) {
                    String stServer = null, stUserName = null;
                    int nParams = parameters.length;

                    // The server at [1] is required; the user name at [2] is optional and read
                    // only when the array has more than two elements.
                    stServer = new String( (byte[])parameters[1] );

                    try {
                        Assert.test(stServer != null);
                    }
                    catch( Exception excp ) {
                        System.out.println( excp.toString() );
                    }

                    if(nParams > 2)
                    {
                        stUserName = new String( (byte[])parameters[2] );
                        try {
                            Assert.test(stUserName != null);
                        }
                        catch( Exception excp ) {
                            System.out.println( excp.toString() );
                        }
                    }

                    // A missing user name reaches downloadDirectory as an empty String, never
                    // null.
                    if(stUserName == null)
                        stUserName= "";

                    stValue = AddrBookAgent.getInstance().downloadDirectory( stServer, stUserName );

                    Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_DOWNLOADDIRECTORY sub-command." );

                }
                else if( subCommand == 15 ) {

                    // Sub-commands 15, 16, 21 and 23 need nothing beyond parameters[0].
                    stValue = AddrBookAgent.getInstance().getMaxNumEntryPermitted();
                }
                else if( subCommand == 16 ) {

                    stValue = AddrBookAgent.getInstance().importDirectoryAsCSV();
                }
                else if( subCommand == 17 ) {
                	// This sub-command reads its data from [2]; parameters[1] is not read here.
                	String data= new String((byte[])parameters[2]);
                	stValue = AddrBookAgent.getInstance().exportDirectoryAsABK(data);
                }
                else if (subCommand == 21)
                {
                  	stValue = AddrBookAgent.getInstance().getYahooDSState ();
                }
                else if (subCommand == 23)
                {
                	stValue =AddrBookAgent.getInstance().getMicrosoftLCSDSState ();
                }
                else if (subCommand == 22) {
                	 String stNewEntryInfo;
                	 // [1] is an Integer entry index and [2] the new info as bytes; this calls the
                	 // int overload of updateEntry, unlike sub-command 5.
                	 int index = ((Integer)parameters[1]).intValue();
                     stNewEntryInfo = new String( (byte[])parameters[2]);
                	 stValue = AddrBookAgent.getInstance().updateEntry(index, stNewEntryInfo);
                	 Trace.traceDebug( DEBUG_OUTPUT, "Handled ADDRBOOK_COMMAND_UPDATEENTRY sub-command: String returned to the C world is " + stValue );
                }
                else {
                    // An unknown sub-command is traced and leaves stValue empty, which the check
                    // below turns into a single space.
                    Trace.traceError( false, "ERROR: bad ADDRBOOK_ sub-command: " + subCommand + " received" );
                }
            }

            // A null or empty agent result is replaced by one space so the reply always carries at
            // least one byte; an agent returning "" yields a one-byte reply holding a space.
            if( ( stValue == null ) || ( stValue.length() == 0 ) ) {
                Trace.traceError( this, "Invalid Result" );
                stValue = " ";
            }

            if( null != stValue ) {
                // getBytes uses the platform default charset, the same one used to decode the
                // incoming byte arrays above.
                byte[] bytes = stValue.getBytes();
                Object r[] = new Object[1];
                r[0] = bytes;
                // The result is a one-element Object array whose only element is the byte array.
                setResults( r );
            }
            else {
                setResults( null );
            }
        } catch ( Throwable t ) {
            Trace.traceError( "caught exception: " + t.getMessage() );
            t.printStackTrace();
            Boolean b = new Boolean( false );
            Object r[] = new Object[1];
            // A caught failure is sent as the bytes of "false", so it encodes the same as an agent
            // result that is the text false.
            r[0] = b.toString().getBytes();
            setResults( r );
        }
    }

    /**
     * Reads a flag that may be a Boolean or an Integer: a Boolean gives its own value, an Integer
     * gives true unless it is 0, and null or any other type gives false. For example Integer 3
     * gives true, Integer 0 gives false, and the String "true" gives false.
     */
    protected boolean isTrue(Object bool)
    {
        boolean res = false;

        if (null != bool)
        {
            try
            {
                res = ((Boolean)bool).booleanValue();
            }
            catch (ClassCastException ce1)
            {
                try
                {
                    if (0 != ((Integer)bool).intValue())
                        res = true;
                }
                catch (ClassCastException ce2){}
            }
        }
        return res;
    }
}
