package rallavex.util;

import java.util.StringTokenizer;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

/**
 * This class stores conference statistics data: the info of the parent
 * connection, the info of each call and the info of each comm channel.
 */
public class StatsData
{
    ///////////////
    // CONSTANTS //
    ///////////////
    private static final boolean DEBUG_OUTPUT = false;
    
        
    //////////////////////////////
    // PRIVATE INSTANCE MEMBERS //
    //////////////////////////////
    
    private String m_currentConferenceID = null;    /** The current loaded conference id */
    
    private String[] m_currentConnectionInfoSnapshot = null;
    
    private String[][] m_currentCallInfoSnapshot = null;
    
    private String[][] m_currentCommChannelInfoSnapshot = null;
    
    private int m_totalCalls = 0;                   /** The total # of active calls */

    private int m_totalCommChannels = 0;            /** The total # of comm. channels */
    
    
    /**
     * Constructor
     */
    public StatsData()
    {
    }
    
    /**
     * Sets ALL the values based on the input array.
     * @param values - the array of StatsData-related values
     *                 (index = 0)  - "StatsDataUpdate"
     *                 (index = 1)  - conf-id
     *                 (index = 2)  - total # of comm chans
     *                 (index = 3 to 12) - connection info
     *                                     (index 4 = connection type,
     *                                      index 8 = total # of calls)
     *                 
     *                 ... then the call info data, for each call
     *                     
     *                 ... then the comm channel info data, for each comm chan
     *                 
     * @return int value - 0 = success, -1 = failure
     */
    public int setAllValues(String[] values)
    {
        int rc = -1;

        try
        {
            // sanity check
            if( (values != null) && (values.length > 0) )
            {
                String senderID = values[0];
                
                // more sanity checks...
                if( (senderID != null) && (senderID.length() > 0) && (senderID.equalsIgnoreCase("StatsDataUpdate")) )
                {
                    //////////////////////////
                    // GET THE GENERAL DATA //
                    //////////////////////////
                    
                    // get the conf-id, total # of calls and total # of comm chan. objects
                    m_currentConferenceID = values[1];
                    // The call count is read from values[8], which is term 5 of the connection
                    // info (3 leading terms + 5). The comm chan count comes from the leading term
                    // values[2].
                    String tempTotalCalls = values[8];
                    String tempTotalCommChans = values[2];
                    
                    // another sanity check - other values shouldn't be null
                    if( (m_currentConferenceID != null) &&
                        (tempTotalCalls != null) &&
                        (tempTotalCommChans != null) )
                    {
                        // set the total # of calls
                        m_totalCalls = Integer.parseInt(tempTotalCalls);
                        
                        // set the total # of comm. channels
                        m_totalCommChannels = Integer.parseInt(tempTotalCommChans);

                        // another sanity check.  the incoming values must hold at least this many terms
                        int expectedTotalVectorSize = 3                 // initial data like senderID, confID, total # of comm channels
                                                    + 10                // general "connection" data for the parent connection
                                                    + (m_totalCalls * 8)            // general data for each of the calls
                                                    + (m_totalCommChannels * 11);    // general data for each of the comm chan objects
                        
                        if(values.length >= expectedTotalVectorSize)
                        {
                            ////////////////////////////////////////////////
                            // PART 1 - MUST BE FOR THE PARENT CONNECTION //
                            ////////////////////////////////////////////////
                            
                            // set the values for the current connection data
                            m_currentConnectionInfoSnapshot = new String[10];
                            
                            int currIndex = 0;
                            int vectorIndex = 3;    /// STARTS AT 3 TO SKIP LEADING VECTOR VALUES, SENDER-ID, CONF-ID AND # OF CHANNELS
                            
                            for(currIndex = 0; currIndex < m_currentConnectionInfoSnapshot.length; currIndex++, vectorIndex++)
                            {   
                                // should not be null, but wrapping in try/catch just in case
                                try
                                {
                                    // An index past the end of values throws here and is caught,
                                    // so a short input yields "---" terms instead of failing the
                                    // whole update.
                                    m_currentConnectionInfoSnapshot[currIndex] = values[vectorIndex];
                                }
                                catch(Exception err)
                                {
                                    // set to default value
                                    m_currentConnectionInfoSnapshot[currIndex] = "---";
                                }
                            }
                            
                            ////////////////////////////////////////
                            // PART 2 - CHECK THE CONNECTION TYPE //
                            ////////////////////////////////////////
                            
                            // the connection type (term [1] of the connection info) decides
                            // how many terms each call and each comm chan carries
                            int operationType = ConnectionType.asConstant(m_currentConnectionInfoSnapshot[1]);
                            
                            // SANITY CHECK SINCE WE NEED THIS NEXT!!!
                            if(operationType == -1)
                            {
                                throw new Exception("StatsData.setAllValues() failed due to invalid connection type " + ConnectionType.asText(operationType));
                            }
                            
                            // set # terms in the call info vector per variable call
                            int callInfoLen = 0;
                            
                            //////////////////////////////////////
                            // PART 3 - SET THE CURRENT CALL(S) // 
                            //////////////////////////////////////
                            
                            vectorIndex = 3 + m_currentConnectionInfoSnapshot.length;
                            
                            // connection type 107 carries 10 call info terms,
                            // connection types 105, 108 and 109 carry 8
                            if(operationType == 107)
                            {
                                callInfoLen = 10;
                            }
                            else if( (operationType == 109) || 
                                     (operationType == 108) || 
                                     (operationType == 105) )
                            {
                                callInfoLen = 8;
                            }
                            else
                            {
                                throw new Exception("StatsData.setAllValues() unknown connection type " + ConnectionType.asText(operationType) + " when setting callInfoLen");
                            }

                                    
                            // Calls are read in one flat run starting at values[13]. Example: 3
                            // calls of type 107 take 30 terms, values[13] to values[42].
                            String[] currCallInfoVectorData = new String[(m_totalCalls * callInfoLen)];
                            
                            // core logic to get call info vector
                            
                            for(currIndex = 0; currIndex < currCallInfoVectorData.length; currIndex++, vectorIndex++)
                            {
                                // should not be null, but wrapping in try/catch block just in case
                                try
                                {
                                    currCallInfoVectorData[currIndex] = values[vectorIndex];
                                }
                                catch(Exception err)
                                {
                                    // set to default value
                                    currCallInfoVectorData[currIndex] = "---";
                                }
                            }
                            
                            // using the vector we built above, every callInfoLen terms
                            // in the vector make up a new call-data line for this call
                            m_currentCallInfoSnapshot = new String[m_totalCalls][];
                            
                            for(currIndex = 0; currIndex < m_totalCalls; currIndex++)
                            {
                                // attempt to create a new call info line
                                m_currentCallInfoSnapshot[currIndex] = new String[callInfoLen];
                                
                                // iterate and set
                                int vectorOffset = (currIndex + 1) * callInfoLen;
                                // Each call takes a contiguous slice of callInfoLen terms.
                                // Example: the second call (currIndex 1) with length 8 takes terms
                                // 8 to 15.
                                int vectorOffsetBegin = vectorOffset - callInfoLen;
                                int callDataOffset = 0;
                                
                                for(int vectorIndex2 = vectorOffsetBegin; vectorIndex2 < vectorOffset; vectorIndex2++)
                                {
                                    m_currentCallInfoSnapshot[currIndex][callDataOffset] = currCallInfoVectorData[vectorIndex2];
                                    callDataOffset++;
                                }
                            }
                            
                            //////////////////////////////////////////
                            // PART 4 - SET THE CURRENT COMM CHANS. //
                            //////////////////////////////////////////
                            
                            int commChanInfoLen = 0; // # of terms in the comm-chan info vector data
                            
                            // Comm chans start right after the calls. Example: 3 calls of 10 terms
                            // give 3 + 30 + 10 = 43.
                            vectorIndex = 3 + currCallInfoVectorData.length + m_currentConnectionInfoSnapshot.length;
                            
                            // SANITY CHECK AGAIN BEFORE THE COMM CHANS
                            if(operationType == -1)
                            {
                                throw new Exception("StatsData.setAllValues() failed due to invalid connection type " + ConnectionType.asText(operationType));
                            }
                            
                            // every known connection type carries 19 comm chan info terms
                            if( (operationType == 107) || 
                                (operationType == 108) )
                            {
                                commChanInfoLen = 19;
                            }
                            else if( (operationType == 109) ||
                                     (operationType == 105) )
                            {
                                commChanInfoLen = 19;
                            }
                            else
                            {
                                throw new Exception("StatsData.setAllValues() unknown connection type " + ConnectionType.asText(operationType) + " when setting commChanInfoLen");
                            }

                                    
                            // Example: 2 comm chans take 2 * 19 = 38 terms.
                            String[] currCommChanInfoVectorData = new String[(m_totalCommChannels * commChanInfoLen)];
                            
                            for(currIndex = 0; currIndex < currCommChanInfoVectorData.length; currIndex++, vectorIndex++)
                            {
                                // missing terms are filled with the default value
                                try
                                {
                                    currCommChanInfoVectorData[currIndex] = values[vectorIndex];
                                }
                                catch(Exception err)
                                {
                                    // set to default value
                                    currCommChanInfoVectorData[currIndex] = "---";
                                }
                            }
                            
                            // using the vector we built above, every commChanInfoLen terms
                            // in the vector make up a new data line for this comm chan
                            m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
                            
                            for(currIndex = 0; currIndex < m_totalCommChannels; currIndex++)
                            {
                                // attempt to create a new comm chan info line
                                m_currentCommChannelInfoSnapshot[currIndex] = new String[commChanInfoLen];
                                
                                // iterate and set
                                int vectorOffset = (currIndex + 1) * commChanInfoLen;
                                // Example: the second comm chan (currIndex 1) takes terms 19 to
                                // 37.
                                int vectorOffsetBegin = vectorOffset - commChanInfoLen;
                                int commChanDataOffset = 0;
                                
                                for(int vectorIndex2 = vectorOffsetBegin; vectorIndex2 < vectorOffset; vectorIndex2++)
                                {
                                    m_currentCommChannelInfoSnapshot[currIndex][commChanDataOffset] = currCommChanInfoVectorData[vectorIndex2];
                                    commChanDataOffset++;
                                }
                            }
                            
                            // if we made it here, WE SUCCEEDED!!!
                            rc = 0;
                        }
                    }
                }                
            }
        }
        catch(Exception err)
        {}
        
        // Any exception ends here with -1, including a non-numeric count, a missing term or an
        // unknown type. Fields assigned before the failure keep their new values, so a failed call
        // can leave the snapshots partly replaced.
        return(rc);
    }
    
    
    /**
     * Returns a String array, which can be used to emulate this object
     * @return a populated String array.  null if any of the snapshots
     * is not set.
     */
    public String[] toStringArray()
    {
        String[] returnArray = null;
        
        // sanity check
        if( (m_currentConnectionInfoSnapshot != null) &&
            (m_currentCallInfoSnapshot != null) &&
            (m_currentCommChannelInfoSnapshot != null) )
        {
            // The output follows the same layout setAllValues reads: sender-id, conf-id, comm chan
            // count, 10 connection terms, then the call rows and comm chan rows in order. The call
            // count is not written separately; it travels as connection term 5.
            PVector temp = new PVector();
            
            // add sender-id, conf-id, and NUMBER OF COMM CHANS.
            temp.addElement("StatsDataUpdate");
            temp.addElement(m_currentConferenceID);
            temp.addElement(Integer.toString(m_totalCommChannels));
            
            // add connection-related components
            for(int index = 0; index < m_currentConnectionInfoSnapshot.length; index++)
            {
                temp.addElement(m_currentConnectionInfoSnapshot[index]);
            }
            
            // add the call-related components
            for(int index = 0; index < m_currentCallInfoSnapshot.length; index++)
            {
                // Rows are written at whatever length they have, so a reader must use the same
                // per-type lengths to split them again.
                for(int index2 = 0; index2 < m_currentCallInfoSnapshot[index].length; index2++)
                {
                    temp.addElement(m_currentCallInfoSnapshot[index][index2]);
                }
            }
            
            // add the comm channel-related components
            for(int index = 0; index < m_currentCommChannelInfoSnapshot.length; index++)
            {
                for(int index2 = 0; index2 < m_currentCommChannelInfoSnapshot[index].length; index2++)
                {
                    temp.addElement(m_currentCommChannelInfoSnapshot[index][index2]);
                }
            }
            
            // now, set the new String array
            returnArray = new String[temp.size()];
            
            for(int index = 0; index < temp.size(); index++)
            {
                // Every added element is a String, so the cast holds. A null snapshot term is
                // copied as null.
                returnArray[index] = (String)temp.elementAt(index);
            }
        }

        return(returnArray);
    }
    
    /**
     * Sets the CONFERENCE ID
     * @param confID - the conference id
     */
    public void setConferenceID(String confID)
    {
        m_currentConferenceID = confID;
    }
    
    /**
     * Sets the CURRENT CONNECTION INFO RESULTS based on the supplied input result object
     * @param totalCalls - the runtime determined # of calls
     * @param results - the reference to command result object
     */
    public void setConnectionInfoResults(int totalCalls, Object[] results)
    {
        String[] temp = null;
    
        // sanity check
        if( (totalCalls > 0) &&
            (results != null) && (results.length > 0) )
        {
            // the first step is to convert the byte array to a String array
            temp = parseQueryResults(results);
            
            // ANOTHER sanity check
            if( (temp != null) && (temp.length >= 13) )
            {
                // Only result terms 3 to 12 are kept, as columns 0 to 9. The 3 leading terms and
                // anything after term 12 are dropped, which is why at least 13 terms are required.
                m_currentConnectionInfoSnapshot = new String[10];
             
                int translatedIndex = -1;
                
                for(int index = 0; index < temp.length; index++)
                {
                    // check if it's NULL (a space with no value)
                    // which we directly convert to "---".  just makes things
                    // easier to do the conversion here
                    if( (temp[index] == null) || ((temp[index].length() > 0) == false) )
                    {
                        // convert to "empty" value
                        temp[index] = "---";
                    }
                    
                    // now save what we need, skipping the 3 leading terms
                    switch(index)
                    {
                        case 3:
                        {
                            translatedIndex = 0;
                            break;
                        }
                        
                        case 4:
                        {
                            translatedIndex = 1;
                            break;
                        }
                        
                        case 5:
                        {
                            translatedIndex = 2;
                            break;
                        }
                        
                        case 6:
                        {
                            translatedIndex = 3;
                            break;
                        }
                        
                        case 7:
                        {
                            translatedIndex = 4;
                            break;
                        }
                        
                        case 8:
                        {
                            translatedIndex = 5;
                            
                            // the total # of calls is taken from the parameter,
                            // not from the result
                            temp[index] = Integer.toString(totalCalls);
                            
                            break;
                        }
                        
                        case 9:
                        {
                            translatedIndex = 6;
                            break;
                        }
                        
                        case 10:
                        {
                            translatedIndex = 7;
                            break;
                        }
                        
                        case 11:
                        {
                            translatedIndex = 8;
                            break;
                        }
                        
                        case 12:
                        {
                            translatedIndex = 9;
                            break;
                        }
                    }
                    
                    // translatedIndex is reset after each store, so indexes with no case (0 to 2,
                    // and past 12) store nothing.
                    if(translatedIndex != -1)
                    {
                        m_currentConnectionInfoSnapshot[translatedIndex] = temp[index];
                        
                        // flush this value, no need to carry it over
                        translatedIndex = -1;                    
                    }
                }
            }
        }
    }
    
    /**
     * Sets the CURRENT CALL INFO RESULTS based on the supplied input result object
     * @param results - the reference to call info result objects, one per call
     */
    public void setCallInfoResults(Object[][] results)
    {
        if( (results != null) && (results.length > 0) )
        {
            // set a NEW array of STRING results, one row per call
            m_currentCallInfoSnapshot = new String[results.length][];
            
            String[] temp = null;
            
            for(int callIndex = 0; callIndex < results.length; callIndex++)
            {
                // must clear to prevent pointer issues
                temp = null;
                
                // need to get a String array from the byte-array
                temp = parseQueryResults(results[callIndex]);
    
                if( (temp != null) && (temp.length > 0)  )
                {
                    // the 3 leading terms of the result are not stored
                    m_currentCallInfoSnapshot[callIndex] = new String[temp.length - 3];
                
                    int translatedIndex = -1;
                    
                    for(int index = 0; index < temp.length; index++)
                    {
                        // check if it's NULL (a space with no value)
                        // which we directly convert to "---".  just makes things
                        // easier to do the conversion here
                        if( (temp[index] == null) || ((temp[index].length() > 0) == false) )
                        {
                            // convert to "empty" value
                            temp[index] = "---";
                        }
                        
                        switch(index)
                        {
                            case 3:
                            {
                                // call-id
                                translatedIndex = 0;
                                break;
                            }
                            
                            case 4:
                            {
                                // the call type is stored here directly,
                                // converted by the type of the parent connection
                                IConferenceStats cnode = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
                                int parentConnType = -1;
                                
                                if(cnode != null)
                                {
                                    // If no call type is found for the call-id, column 1 stays
                                    // null.
                                    String tempCallTypeStr = cnode.getCallType(m_currentCallInfoSnapshot[callIndex][0]);
                                    
                                    if( (tempCallTypeStr != null) && (tempCallTypeStr.length() > 0) )
                                    {
                                        // now just need to get the conn type
                                        parentConnType = cnode.getParentConnectionType(m_currentCallInfoSnapshot[callIndex][0]);
                                        
                                        switch(parentConnType)
                                        {
                                            case ConnectionType.VOICE:
                                            {
                                                // For a parent connection of type 105, only "isdn"
                                                // and "pots" map to call types. Any other value
                                                // shows the connection type's display text instead.
                                                if(temp[index].equalsIgnoreCase("isdn"))
                                                {
                                                    m_currentCallInfoSnapshot[callIndex][1] = CallType.asDisplayText(CallType.ISDN_PHONE);
                                                }
                                                else if(temp[index].equalsIgnoreCase("pots"))
                                                {
                                                    m_currentCallInfoSnapshot[callIndex][1] = CallType.asDisplayText(CallType.POTS);
                                                }
                                                else
                                                {
                                                    m_currentCallInfoSnapshot[callIndex][1] = ConnectionType.asDisplayText(ConnectionType.VOICE);
                                                }
                                            
                                                break;
                                            }
    
                                            default:
                                            {
                                                // Every other parent type converts the raw term
                                                // through its CallType constant.
                                                m_currentCallInfoSnapshot[callIndex][1] = CallType.asDisplayText(CallType.asConstant(temp[index]));
                                                
                                                break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // Without the stats interface, the raw term is stored as it
                                    // is.
                                    m_currentCallInfoSnapshot[callIndex][1] = temp[index];
                                }
                                
                                // Term 4 sets no translatedIndex, because column 1 is written
                                // directly above.
                                break;
                            }
                            
                            case 5:
                            {
                                translatedIndex = 2;
                                
                                break;
                            }
                            
                            case 6:
                            {
                                translatedIndex = 3;
                                
                                break;
                            }
                            
                            case 7:
                            {
                                translatedIndex = 4;
                                
                                break;
                            }
                            
                            case 8:
                            {
                                translatedIndex = 5;
                                
                                break;
                            }
                            
                            case 9:
                            {
                                translatedIndex = 6;
                                
                                break;
                            }
                            
                            case 10:
                            {
                                translatedIndex = 7;
                                
                                break;
                            }
                            
                            case 11:
                            {
                                translatedIndex = 8;
                                
                                break;
                            }
                            
                            case 12:
                            {
                                translatedIndex = 9;
                                
                                break;
                            }
                        }
                        
                        if(translatedIndex != -1)
                        {
                            m_currentCallInfoSnapshot[callIndex][translatedIndex] = temp[index];
                            
                            // flush this value, no need to carry it over
                            translatedIndex = -1;                    
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Sets the CURRENT COMM CHANNEL INFO RESULTS based on the supplied input result object
     * @param type - the incoming connection-type
     * @param results - the reference to comm chan info result object
     */
    public void setCommChannelInfoResults(String type, Object[][] results)
    {
        String[] temp = null;
        
        // A non-empty result set decides the comm chan count. A voice or vtx type with no results
        // gets two hardcoded comm chans. Otherwise the count and array from the previous update
        // are kept.
        if( (results != null) && (results.length != 0) )
        {
            // one comm chan per result
            m_totalCommChannels = results.length;
            m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
        }
        else if( (type != null) && (type.length() > 0) && ( (type.equalsIgnoreCase("voice")) || 
                                                              (type.equalsIgnoreCase("vtx")) ) )
        {
            // no results for a voice or vtx connection, so hardcode
            // two vtx comm chans (audioTx and audioRx)
            Trace.traceInfo("#### HARDCODE TO VTX TYPE.  THIS SHOULD NOT APPEAR FOR ONYX.");
            
            // must hardcode type (change "voice" to "vtx") for now...
            type = "vtx";
            
            // and set hardcoded number of comm chans to 2
            m_totalCommChannels = 2;
            
            // now we can set the size
            m_currentCommChannelInfoSnapshot = new String[m_totalCommChannels][];
        }
        else
        {
            return;
        }

        for(int chanIndex = 0; chanIndex < m_totalCommChannels; chanIndex++)
        {
            // must clear to prevent pointer issues
            temp = null;

            // still check type...
            if(type.equalsIgnoreCase("vtx"))
            {
                // hardcode the vtx values
                temp = hardcodeVTXQueryResults(chanIndex);
            }
            else
            {
                temp = parseQueryResults(results[chanIndex]);
            }
            
            if( (temp != null) && (temp.length > 0)  )
            {
                // set the chan info object length based on type
                int commChanInfoArrayLength = -1;
                
                if(type.equalsIgnoreCase("h323") ||
                   type.equalsIgnoreCase("sip"))
                {
                    commChanInfoArrayLength = 19;
                }
                else if(type.equalsIgnoreCase("h320") ||
                        type.equalsIgnoreCase("voice"))
                {
                    commChanInfoArrayLength = 19;
                }
                else
                {
                    // Only types other than h323, sip, h320 and voice get 11 columns, which
                    // includes the hardcoded vtx rows.
                    commChanInfoArrayLength = 11;
                }
                
                // the row also carries the 3 leading terms of the result
                String[] currInfoRow = new String[commChanInfoArrayLength + 3];
                
                if(temp.length < currInfoRow.length)
                {
                    // fill the missing terms with the default value
                    for(int index = 0; index < currInfoRow.length; index++)
                    {
                        // A short result is padded with "---" up to the row length. A long result
                        // is cut to it.
                        currInfoRow[index] = (index < temp.length ? temp[index] : "---");
                    }
                }
                else if(temp.length >= currInfoRow.length)
                {
                    for(int index = 0; index < currInfoRow.length; index++)
                    {
                        currInfoRow[index] = temp[index];
                    }
                }

                // attempt to create a new chan info line
                m_currentCommChannelInfoSnapshot[chanIndex] = new String[commChanInfoArrayLength];
                
                int translatedIndex = -1;
                
                for(int index = 0; index < currInfoRow.length; index++)
                {
                    // check if it's NULL (a space with no value)
                    // which we directly convert to "---"
                    if( (currInfoRow[index] == null) || ((currInfoRow[index].length() > 0) == false) )
                    {
                        // convert to "empty" value
                        currInfoRow[index] = "---";
                    }
                    
                    // terms 3 to 21 are stored as columns 0 to 18
                    if( (index >= 3) && (index <= 21) )
                    {
                        translatedIndex = index - 3;
                    }
                    
                    if(translatedIndex != -1)
                    {
                        m_currentCommChannelInfoSnapshot[chanIndex][translatedIndex] = currInfoRow[index];
                        
                        // flush this value, no need to carry it over
                        translatedIndex = -1;
                    }
                }
            }
        }
    }
    
    /**
     * A helper method used by the StatsData class to get the vector
     * of values from the query.  Terms are separated by spaces, and
     * terms in double quotes are joined into one value.
     * @param results - the result object to parse
     * @return the parsed out string array.  null if the parse failed.
     */
    public static String[] parseQueryResults(Object[] results)
    {
        String[] returnVector = null;   // default
        String temp = null;
        
        try
        {
            // sanity check
            if( (results != null) && (results.length > 0)  )
            {
                // get the first object in the array, which is a byte-array
                temp = new String((byte[])results[0]);

                if( (temp != null) && (temp.length() > 0) )
                {
                    // StringTokenizer skips runs of spaces, so no empty term is ever produced from
                    // consecutive spaces.
                    StringTokenizer parser = new StringTokenizer(temp, " ");
                    
                    int totalTerms = parser.countTokens();
                    int currentTerms = 0;
                    
                    // build the vector
                    PVector tempVector = new PVector();
                    
                    punctLoop:
                    for(int index = 0; index < totalTerms; index++)
                    {
                        String newTerm = null;
                        int quoteIndex = -1;
                        
                        // After a quoted run has used several tokens, the outer index falls behind
                        // the token count, and this check ends the loop once every token is used.
                        if(currentTerms == totalTerms)
                        {
                            break;
                        }
                        
                        // get the next term
                        newTerm = parser.nextToken();
                        currentTerms++;
                        
                        // see if it starts with a " quote...
                        // if not, proceed as normal
                        // if so, join the terms up to the closing quote
                        if(newTerm.startsWith("\""))
                        {
                            // it's the beginning of what we want, so get the index
                            quoteIndex = index;
                            
                            // check for closing quote in THIS term
                            if(newTerm.endsWith("\""))
                            {
                                // use substring from 1 to length-1
                                // to get the content, and add to vector
                                tempVector.addElement(newTerm.substring(1, newTerm.length() - 1));
                            }
                            else
                            {
                                // take a special substring from the next term
                                String result = newTerm.substring(1, newTerm.length()) + " ";
                               
                                int termIndex = quoteIndex + 1;
                                    
                                // If no closing quote is found, nextToken runs out and throws. The
                                // catch below then turns the whole parse into null.
                                while(termIndex < totalTerms + 1)
                                {
                                    newTerm = parser.nextToken();
                                    currentTerms++;
                                    
                                    if(newTerm.endsWith("\""))
                                    {
                                        // use substring from 0 to length - 1
                                        result += newTerm.substring(0, newTerm.length() - 1);
    
                                        // keep going
                                        tempVector.addElement(result);
                                        // Continuing the outer loop skips the default add, so the
                                        // joined term is stored once.
                                        continue punctLoop;
                                    }
                                    else
                                    {
                                        // use substring to string length
                                        result += newTerm.substring(0, newTerm.length()) + " ";
                                    }
                                    termIndex++;
                                }
                            }
                        }
                        else
                        {
                            // just do the default...
                            tempVector.addElement(newTerm);
                        }
                    }
                    
                    // now set the actual array based on the vector contents
                    returnVector = new String[tempVector.size()];
                    
                    for(int index = 0; index < tempVector.size(); index++)
                    {
                        returnVector[index] = (String)tempVector.elementAt(index);
                    }
                }
                else
                {
                    // This exception is caught below, so the method returns null.
                    throw new Exception("StatsData.parseQueryResults(): Raw result string from NativeAccess was null.");
                }
            }
        }
        catch(Exception err)
        {
        }

        return(returnVector);
    }
    
    /**
     * Special helper method used to hardcode values for vtx-calls
     * @param commChanIndex - 0 for the audioTx values, anything else for the audioRx values
     * @return the hardcoded data for the specified comm chan
     */
    
    private static String[] hardcodeVTXQueryResults(int commChanIndex)
    {
        String[] values = null;
        
        // Each list has 25 terms: 3 leading terms, then the channel number and type, which become
        // columns 0 and 1.
        String[] TX_VALUES =
        {
            "COMM",
            "commChannel",
            "info",
            "98",         // default channel # for audioTx
            "audioTx",    // hardcode type as "audioTx"
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---"
        };

        String[] RX_VALUES = 
        {
            "COMM",
            "commChannel",
            "info",
            "99",         // default channel # for audioRx
            "audioRx",    // hardcode type as "audioRx"
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---",
            "---", "---", "---", "---", "---"
        };
        
        // if this is the first comm chan, assume it's a TX chan
        // otherwise assume it's an RX chan
        if(commChanIndex == 0)
        {
            values = TX_VALUES;
        }
        else
        {
            values = RX_VALUES;
        }
        
        return(values);
    }
    
    /**
     * Returns a String value by seeking the comm chan type, and using
     * it to get a commChanInfo row by type match.  Uses the index
     * to get the term from the row.
     * @param typeStr - the comm chan type (term [1] of a row) to find.
     * @param index - int value, which is the index into the
     *                row of values, to return
     * @return the value of the last matching row, null if none matched
     * @throws Exception if the connection type is invalid or unknown
     */
    public String findCommChanValue(String typeStr, int index) throws Exception
    {
        String returnValue = null;
        int localDataSetSize = -1;
        
        // sanity check
        if( (typeStr != null) && (typeStr.length() > 0) && (index >= 0) )
        {
            // The connection snapshot must already be set, or this line throws.
            int connectionType = ConnectionType.asConstant(m_currentConnectionInfoSnapshot[1]);
            
            // SANITY CHECK
            if(connectionType == -1)
            {
                throw new Exception("findCommChanValue() failed due to null connection type for StatsData.");
            }
            
            // every known connection type carries 19 terms per comm chan row
            if( (connectionType == ConnectionType.H323) || 
                (connectionType == ConnectionType.SIP) )
            {
                localDataSetSize = 19;
            }
            else if( (connectionType == ConnectionType.H320) ||
                     (connectionType == ConnectionType.VOICE) )
            {
                localDataSetSize = 19;
            }
            else
            {
                throw new Exception("Unknown connection type " + connectionType + " detected while attempting to execute StatsData.findCommChanValue()");
            }
            
            // so, the first step is to iterate the array of comm
            // chan. objects - the second step is to find the one
            // with the correct type.  the third step is to
            // grab the value that's indexed.
            
            for(int chanIndex = 0; chanIndex < m_totalCommChannels; chanIndex++)
            {
                // The inner loop repeats the same test for every valueIndex. Only rows of exactly
                // 19 terms whose column 1 matches typeStr are considered, and the last match wins.
                // An index of 19 or more throws on a matching row.
                for(int valueIndex = 0; valueIndex < localDataSetSize; valueIndex++)
                {   
                    // The 11-column rows built for vtx never pass the length test, so they never
                    // match.
                    if( (m_currentCommChannelInfoSnapshot[chanIndex] != null) &&
                        (m_currentCommChannelInfoSnapshot[chanIndex].length == localDataSetSize) &&
                        (m_currentCommChannelInfoSnapshot[chanIndex][1].equalsIgnoreCase(typeStr) == true) )
                    {
                        // now we can just use the index value
                        returnValue = m_currentCommChannelInfoSnapshot[chanIndex][index];
                    }
                }
            }
        }
        
        return(returnValue);
    }
    
    // Accessors and Modifiers
    
    /**
     * Gets the conf-id
     * @return the conf-id
     */
    public String getConferenceID()
    {
        return(m_currentConferenceID);
    }
    
    /**
     * Gets the current connection info snapshot
     * @return an array describing the current connection info snapshot
     */
    public String[] getCurrentConnectionInfoSnapshot()
    {
        return(m_currentConnectionInfoSnapshot);
    }
    
    /**
     * Gets the current call info snapshot
     * @return an array describing the current call info snapshot
     */
    public String[][] getCurrentCallInfoSnapshot()
    {
        return(m_currentCallInfoSnapshot);
    }
    
    /**
     * Gets the current comm-channel info snapshot
     * @return an array describing the current comm-chan info object
     */
    public String[][] getCurrentCommChannelInfoSnapshot()
    {
        return(m_currentCommChannelInfoSnapshot);
    }
}
