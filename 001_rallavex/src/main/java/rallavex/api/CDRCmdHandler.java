package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * The CDR Command Handler class implements the functionality to handle
 * requests (commands) for call detail records and call records for 
 * "recently dialed" phone numbers from the calling client.
 */
final class CDRCmdHandler implements IAPICmdHandler
{

	// Initialize the configuration manager instance
 	final ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();
 	    
     /* (non-Javadoc)
     * @see rallavex.api.IAPICmdHandler#onCommand(rallavex.api.CommandProcessor, rallavex.api.CommandInfo, rallavex.api.IAPIClient)
     */
    /**
     * Executes the command.
     * 
     * @param cmdProcessor the command processor
     * @param cmdInfo the parsed command data
     * @param client the client with which the command was entered 
     * @return  <code>true</code> if the command was processed successfully; <code>false</code> otherwise  
     */
    public boolean onCommand(CommandProcessor cmdProcessor, CommandInfo cmdInfo, IAPIClient client)
    {
        boolean result = false;
        // Unknown subcommands fall through and return false.
        String command = cmdInfo.getCustomCommand();
        if (command.equals("calldetailretrieve"))
        {
            result = handleCallDetailRetrieve(cmdProcessor, cmdInfo, client);
        }
        else if (command.equals("calldetailrange"))
        {
            result = handleCallDetailRange(cmdProcessor, cmdInfo, client);
        }
        else if (command.equals("recentcallsretrieve"))
        {
            result = handleRecentCallsRetrieve(cmdProcessor, cmdInfo, client);
        }
        return result;
    }

    
    /**
     * Processes a "calldetailretrieve <subcommand>" command, where <subcommand> can be
     * "all" (to print all call detail records), or some integer in the valid range.
     * 
     * @param cmdProcessor the command processor
     * @param cmdInfo the parsed command data
     * @param client the client with which the command was entered 
     * @return  <code>true</code> if the command was processed successfully; <code>false</code> otherwise
     */
    public boolean handleCallDetailRetrieve(CommandProcessor cmdProcessor, CommandInfo cmdInfo, IAPIClient client)
    {
        boolean bRet = false;
        
        String [] params = cmdInfo.getParamsArray();
        // Throws if no parameters were supplied. An empty first parameter makes the command return
        // false without writing anything.
        if (params[0] != null && params[0].length() != 0) 
        {
            // Get the local CDR manager
            ILocalCDRManager cdrMgr = (ILocalCDRManager)InterfaceStore.getInstance().get("ILocalCDRManager");
            // The same header-less record list is used for "all" and for index lookup, so the
            // indexes printed by printValidSubCommands() match it.
            PVector cdrs = cdrMgr.readCDRDataWithoutHeaders();
            if (params[0].equals("all"))
            {
                // Print all rows from the call detail record
                printCallDetailRecords(cmdInfo, client, cdrMgr, cdrs);
                bRet = true;
            }
            else
            {
                // Print the single row indicated by the index in 1st command param
                printCallDetailRow(cmdInfo, client, cdrs, params[0] );
                bRet = true;
            }
        }
        return bRet;
    }
    
    
    /**
     * Processes a "recentcallsretrieve" command.
     * @param cmdProcessor the command processor
     * @param cmdInfo the parsed command data
     * @param client the client with which the command was entered 
     * @return  <code>true</code> if the command was processed successfully; <code>false</code> otherwise
     */
    public boolean handleRecentCallsRetrieve(CommandProcessor cmdProcessor, CommandInfo cmdInfo, IAPIClient client)
    {
        boolean bRet = true;

        // The placeholders are overwritten for every valid row, so they never appear in the
        // output.
        String sysName = "---";
        String numberDialed = "---";
        String name = "---";
        String speed = "---";

        // Reference to the manager that handles reading the call detail record data
        ILocalCDRManager cdrMgr = (ILocalCDRManager)InterfaceStore.getInstance().get("ILocalCDRManager");

        // Obtain the contents of the call history
        PVector cdrVector = cdrMgr.getRawCallHistoryData();
        for (int ii = 0; ii < cdrVector.size(); ii++)
        {
            // Each call detail record row should be a 39-item string array
            String[] row = (String[])cdrVector.elementAt(ii);
            // Rows shorter than 39 fields are skipped silently; the fields used are 1, 2, 7 and
            // 13.
            if (row != null && row.length >= 39)
            {
                sysName = cdrMgr.formatDisplaySysName(row[7]);
                name = cdrMgr.addQuotesForEmbeddedSpaces(row[1]);
                // Get the phone number dialed
                numberDialed = cdrMgr.addQuotesForEmbeddedSpaces( row[2]);
                // Get the speed dialed
                speed = cdrMgr.addQuotesForEmbeddedSpaces(row[13]);

                // Construct the 4-cell row and write it out
                String entry = "";
                entry += sysName + "\t";
                entry += name + "\t";
                entry += numberDialed + "\t";
                entry += speed;
                client.writeResponse( cmdInfo, entry );
            }
        }

        // Return the result of the operation
        return bRet;
    }
    
    
    //----------------------------------------------------------------------------
    // Small helper methods

    /**
     * Prints the saved call detail records in multiple line format.
     * 
     * @param cmdInfo the command
     * @param client the client to which the command was entered
     * @param cdrMgr the call detail record manager instance
     * @param cdrs the saved call detail records
     */
    private void printCallDetailRecords(CommandInfo cmdInfo, IAPIClient client, ILocalCDRManager cdrMgr, PVector cdrs)
    {
        if (cdrs == null || cdrs.size() == 0)
        {
            // Print the "command not found" message and return
            client.writeResponse( cmdInfo, "error: command not found" );
            return;
        }
        
        for ( int ii = 0; ii < cdrs.size(); ii++ )
        {
            // Separate out the row values from the single calldetailretrieve string
            String row = (String)cdrs.elementAt(ii);
            if (row != null && row.length() > 0)
            {
               // This function separates out the comma-separated values into separate string contents
                String [] strValues = BigBadMama.parseCSVEntry(row);
                // Only rows that split into exactly 39 CSV fields are printed. The unsplit row
                // text is written, not the parsed fields.
                if (strValues != null && strValues.length == 39)
                {
                    try
                    {
                        // Get the calendar object for the call time
                        cdrMgr.getCalendarFromEntry( strValues[ 1 ],
                                                       strValues[ 2 ]);
                        // Write out the comma-separated value
                        client.writeResponse( cmdInfo, row );
                    }
                    catch( Throwable t )
                    {
                        // Skip rows whose date or time cannot be parsed
                        continue;
                    }
                }
            }
        }
    }
    
    /**
     * Prints the saved call detail record row corresponding to the specified row Index value.
     * 
     * @param cmdInfo the command
     * @param client the client to which the command was entered
     * @param cdrs the saved call detail records
     * @param rowIndex the display index of the specified call detail record row
     * @return always <code>null</code>
     */
    private PVector printCallDetailRow(CommandInfo cmdInfo, IAPIClient client, PVector cdrs, String rowIndex)
    {
        PVector result = null;
        
        if (cdrs == null || cdrs.size() == 0 || rowIndex == null || rowIndex.length() == 0)
        {
            // Print the "command not found" message and return
            client.writeResponse( cmdInfo, "error: command not found" );
            return null;
        }
        
        // Indexes are 1-based. For example, with 6 records the valid values are 1 to 6. An index
        // of 0, a negative number or one past the end lists the valid subcommands instead.
        int index = rallavex.util.Math.atoi(rowIndex);
        if (index <= 0 || index > cdrs.size())
        {
            printValidSubCommands(cmdInfo, client, cdrs);
            return result;
        }
        // Reduce the index by 1 to get the literal index of the row
        index--;

        // Find the specified row and print it out
        for (int ii = 0; ii <= cdrs.size(); ii++)
        {
            if (ii == index)
            {
                String row = (String)cdrs.elementAt(ii);
                if (row != null && row.length() > 0)
                {
                    // Just display the single row
                    client.writeResponse( cmdInfo, row );
                }
                else
                {
                    // A stored empty row is treated like an out-of-range index.
                    printValidSubCommands(cmdInfo, client, cdrs);
                }
            }
        }
        return result;
    }
    
    /**
     * Prints the "valid subcommands" for cmd <calldetailretrieve ...> given the current size of the
     * cdr vector. For example, if the cdr vector has 5 entries, then this method writes
     * "Valid subcommands:\n\t" followed by "1, 2, 3, 4,\n\t5, all", breaking the line after every 4 numbers.
     * 
     * @param cmdInfo the command
     * @param client the client to which the command was entered
     * @param cdrs the saved call detail records
     */
    private void printValidSubCommands (CommandInfo cmdInfo, IAPIClient client, PVector cdrs )
    {
        // The number of numbers before a new line
        final int CHARS_BEFORE_NEW_LINE = 4;

        if (cdrs == null || cdrs.size() == 0)
        {
            // Print the "command not found" message and return
            client.writeResponse( cmdInfo, "error: command not found" );
            return;
        }        
        // Build the string for all valid sub commands: 1, 2, 3, etc. Separate
        // them with commas, breaking the line after every 4 numbers
        client.writeResponse( cmdInfo, "Valid subcommands:\n\t" );        
        String cmdReplacement = "";
        // With 5 records this builds "1, 2, 3, 4,\n\t5" before ", all" is added. The break follows
        // every multiple of 4 except the last number.
        for (int ii = 1; ii <= cdrs.size(); ii++)
        {
            cmdReplacement += ii;
            if (ii != cdrs.size())
            {
                if ((ii%CHARS_BEFORE_NEW_LINE) != 0)
                {
                    cmdReplacement += ", ";
                }
                else
                {
                    cmdReplacement += ",\n\t";
                }
            }
        }
        // Append "all" to the list
        cmdReplacement += ", all";
        // Display the string
        client.writeResponse( cmdInfo, cmdReplacement );

    }
    
    /**
     * Prints the range of valid integer values for the current count of call detail records.
     * 
     * @param cmdInfo the command
     * @param client the client to which the command was entered
     * @return always <code>true</code>
     */
    private boolean handleCallDetailRange (CommandProcessor cmdProcessor, CommandInfo cmdInfo, IAPIClient client)
    {
        int rangeMax = 0;
        // Reference to the manager that handles reading the call detail record data
        ILocalCDRManager cdrManager = (ILocalCDRManager)InterfaceStore.getInstance().get("ILocalCDRManager");
        PVector caldetail = cdrManager.readCDRDataWithoutHeaders();        
        // An empty or missing record list still returns true, so the error line is the only
        // report.
        if (caldetail == null || caldetail.size() == 0)
        {
            client.writeResponse( cmdInfo, "error: call detail record is empty");
            return true;
        }
        else
        {
            // Write the range (1 ... cdrMax)
            rangeMax = caldetail.size();
            // Write the range itself: I.e.,  calldetail range 1..6
            String range = "calldetail range 1.." + rangeMax;
            client.writeResponse( cmdInfo, range );
            return true;
        }
    }
    
}
