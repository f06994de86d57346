/*
 * Groups one conference's parsed log lines into connection records, each holding its calls and
 * per-stream status lines, and turns them into formatted CDR entries. The constructor runs init at
 * once. init remembers the original conference ID from the conference connected line and makes a
 * one-line record for each failed connection. For each connecting connection line it gathers the
 * rest of that connection's lines and its calls through LocalCallLogManager, keeping the
 * connection only when those lines and at least one call ID are found. formatCDREntries then
 * processes each kept record and collects its formatted strings in the same order.
 */
package rallavex.conference;

import rallavex.constants.ConnectionStatus;
import rallavex.util.PVector;

/**
 *  Helper class which groups the parsed call log lines of one conference
 *  into CDRConnectionData objects (each with its CDRCallData calls) and
 *  formats them into CDR entries.
 */
public class CDRConferenceData
{
    private static final boolean DEBUG_OUTPUT = false;
    private static final boolean DEBUG_PERFORMANCE = false;

    /**
     * Holds CDRConnectionData records in the order their failed or connecting lines appear in the
     * log; init only appends, so a second init call adds to the earlier records.
     */
    protected  PVector m_confConnections;

    /**
     * Taken from LocalCDRManager when init runs and copied into each record, unlike the conference
     * ID read from the log lines.
     */
    protected  String  m_cdrConfID;
    /**
     * Set from a conference connected line. Lookups for a connection use whatever value this holds
     * when its connecting line is reached, so a conference line must come before its connections;
     * otherwise the lookups run with null or an earlier conference's ID.
     */
    protected  String  m_originalConfID;

    /**
     * Searched by LocalCallLogManager.findCxnCallLogHistory for each complete connection.
     */
    protected  PVector m_cxnCallLogHistoryData;

    // Constructor
    public CDRConferenceData(PVector callLogData, PVector cxnCallLogHistListData)
    { 
        m_confConnections = new PVector();
        m_cdrConfID = null;
        m_originalConfID = null;

        m_cxnCallLogHistoryData = null; 
		
        // All parsing happens here, so a new object already holds every connection record.
        init(callLogData, cxnCallLogHistListData);
    }

    //---------------------------------------------------------------------
    public void init(PVector callLogData, PVector cxnCallLogHistListData)
    {
        String[] metaLine = null;
        String[] confLine = null;

        if ( (callLogData != null) && (callLogData.size() != 0) &&
             (cxnCallLogHistListData != null) && (cxnCallLogHistListData.size() == 0))
        {
        }

        //-------------------------------
        String tmpConnID = null;
        String[] metaConnEntry = null;

        /************************
         Input data is a list of string arrays. Each string array in the list
         represents a parsed call log line.

         Loop through the input data. For each connection header line, look up
         the rest of the connection's lines; if the set is complete, build a
         connection object with its calls and status entries.
        ************************/

        m_cxnCallLogHistoryData = cxnCallLogHistListData; 

        // Conference ID for this CDR conference object
        m_cdrConfID = LocalCDRManager.getCDRConferenceID();

        PVector callLines = null;       // call IDs of a connection

        // callLogData must not be null, since its size is read without a check; each line needs at
        // least three entries, and lines with any of the first three null or empty are skipped.
        for(int we = 0; we < callLogData.size(); we++)
        {
            metaLine = (String [])callLogData.elementAt(we);

            String eventSource = metaLine[0];
            String eventType = metaLine[1];
            String eventTypeDtl = metaLine[2];
            
            if ((eventSource != null) && (eventSource.length() > 0) &&
                    (eventType != null) && (eventType.length() > 0) &&
                    (eventTypeDtl != null) && (eventTypeDtl.length() > 0))
                {
                
                    //===========================================================================
                    // conference line: remember the original conference ID
                    //===========================================================================
                    if ((eventType.equalsIgnoreCase("conference") == true) &&
                        (eventTypeDtl.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTED)) == true))
                    {
                        // A later conference connected line replaces this ID, so the connections
                        // that follow are matched against the new conference.
                        m_originalConfID = metaLine[3];
                    }              	
                    //===========================================================================
                    // connection line that makes up a connection record on its own
                    //===========================================================================
                    else if ((eventType.equalsIgnoreCase("connection") == true) &&
                        (eventTypeDtl.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.FAILED)) == true))
                    {
                        // A failed connection becomes a record with only this line, no calls and
                        // no status lines, and it is kept whatever conference ID it carries.
                        metaConnEntry = (String [])callLogData.elementAt(we);

                        if ((metaConnEntry != null) && (metaConnEntry.length > 0))
                        {
                            CDRConnectionData cdrc = new CDRConnectionData();
                            // Each record gets the generated conference ID and the account code
                            // from LocalCDRManager at the moment it is built.
                            cdrc.m_tempConfID  = m_cdrConfID;
                            cdrc.m_tempAccountCode  = LocalCDRManager.getAccountCode();

                            cdrc.m_cxnParsedLines.addElement(metaConnEntry);

                            // one of the pieces, only a single metaLine
                            m_confConnections.addElement(cdrc);
                        }
                    }
                    else if ((eventType.equalsIgnoreCase("connection") == true) &&
                            (eventTypeDtl.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTING)) == true))
                    {
                        //------------------------------------------------------------------------------
                        // Connection header line. The other lines of the connection must be
                        // present as well; if not, skip it.
                        //------------------------------------------------------------------------------
                        tmpConnID = metaLine[4];
                        // This is the header line itself; the connection ID read from its index 4
                        // keys every lookup below.
                        metaConnEntry = (String [])callLogData.elementAt(we);

                        // Three more lines for the same conference and connection are looked up by
                        // the codes passed to findEntry; if any one is missing, the whole
                        // connection is dropped and nothing is recorded for it.
                        confLine = LocalCallLogManager.findEntry("connection",
                                                                 999,
                                                                 m_originalConfID,
                                                                 tmpConnID,
                                                                 null,
                                                                 callLogData);

                        String[] connectedLine = LocalCallLogManager.findEntry("connection",
                                                                2,
                                                                m_originalConfID,
                                                                tmpConnID,
                                                                null,
                                                                callLogData);

                        String[] disconnectedLine = LocalCallLogManager.findEntry("connection", 
                                                                    5, 
                                                                    m_originalConfID, 
                                                                    tmpConnID,
                                                                    null,
                                                                    callLogData);

                        if ((confLine != null) && (confLine.length > 0) &&
                                (connectedLine != null) && (connectedLine.length > 0) &&
                                (disconnectedLine != null) && (disconnectedLine.length > 0))
                        {
                            // The connection also needs at least one call ID; it is still kept
                            // when none of its calls turns out complete, and then it has no calls.
                            callLines = findCallIDs(m_originalConfID, tmpConnID, callLogData);
                            if (callLines != null && callLines.size() > 0)
                            {

                                CDRConnectionData cdrc = new CDRConnectionData();
                                cdrc.m_tempConfID  = m_cdrConfID;
                                cdrc.m_tempAccountCode = LocalCDRManager.getAccountCode();

                                //Fill call/conference history data into the cdr connection object ...
                                cdrc.m_tempCxnHistory = LocalCallLogManager.findCxnCallLogHistory(m_originalConfID, tmpConnID, m_cxnCallLogHistoryData);

                                // The four connection lines go in a fixed order: the line found
                                // with code 999, the header, then the lines found with codes 2 and
                                // 5.
                                cdrc.m_cxnParsedLines.addElement(confLine);
                                cdrc.m_cxnParsedLines.addElement(metaConnEntry);
                                cdrc.m_cxnParsedLines.addElement(connectedLine);
                                cdrc.m_cxnParsedLines.addElement(disconnectedLine);
                                
                                for (int we2 = 0; we2 < callLines.size(); we2++)
                                {
                                    String tmpCallID = (String)callLines.elementAt(we2);
                                    String [] callParsedEntry1 = null;
                                    String [] callParsedEntry2 = null;
                                    String [] callParsedEntry3 = null;

                                    // A call is kept only when its lines for codes 1, 2 and 5 all
                                    // exist; otherwise it is skipped without notice and the
                                    // connection keeps its other calls.
                                    callParsedEntry1 = LocalCallLogManager.findEntry("call", 1, m_originalConfID, tmpConnID, tmpCallID, callLogData);
                                    callParsedEntry2 = LocalCallLogManager.findEntry("call", 2, m_originalConfID, tmpConnID, tmpCallID, callLogData);
                                    callParsedEntry3 = LocalCallLogManager.findEntry("call", 5, m_originalConfID, tmpConnID, tmpCallID, callLogData);

                                    if ((callParsedEntry1 != null) && (callParsedEntry1.length > 0) &&
                                        (callParsedEntry2 != null) && (callParsedEntry2.length > 0) &&
                                        (callParsedEntry3 != null) && (callParsedEntry3.length > 0))
                                    {
                                        // create a CDR call instance since we have a complete recordset
                                        CDRCallData cdrcall = new CDRCallData();

                                        // add the call information
                                        cdrcall.m_callParsedLines.addElement(callParsedEntry1);
                                        cdrcall.m_callParsedLines.addElement(callParsedEntry2);
                                        cdrcall.m_callParsedLines.addElement(callParsedEntry3);

                                        // place the call's status lines into the CDR call instance
                                        cdrcall.m_callStatusLines = LocalCallLogManager.findAllStatusEntries("call",
                                                                                               m_originalConfID,
                                                                                               tmpConnID,
                                                                                               tmpCallID,
                                                                                               callLogData);

                                        if (cdrcall.m_callStatusLines != null && cdrcall.m_callStatusLines.size() == 0)
                                        {
                                        }
                                        // Calls are added in the order findCallIDs returns them,
                                        // which is reverse log order.
                                        cdrc.m_cxnCalls.addElement(cdrcall);
                                    }
                                }

                                //Place statistics entries into the CDR connection for processing
                                cdrc.m_cxnAudioTxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("audioTx", m_originalConfID, tmpConnID, null, callLogData);
                                cdrc.m_cxnAudioRxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("audioRx", m_originalConfID, tmpConnID, null, callLogData);

                                cdrc.m_cxnVideoTxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("videoTx", m_originalConfID, tmpConnID, null, callLogData);
                                cdrc.m_cxnVideoRxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("videoRx", m_originalConfID, tmpConnID, null, callLogData);

                                cdrc.m_cxnFeccTxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("feccTx", m_originalConfID, tmpConnID, null, callLogData);
                                cdrc.m_cxnFeccRxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("feccRx", m_originalConfID, tmpConnID, null, callLogData);

                                cdrc.m_cxnVideoDataTxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("videoDataTx", m_originalConfID, tmpConnID, null, callLogData);
                                cdrc.m_cxnVideoDataRxStatusParsedLines = LocalCallLogManager.findAllStatusEntries("videoDataRx", m_originalConfID, tmpConnID, null, callLogData);

                                cdrc.m_cxnDataConfStatusParsedLines = LocalCallLogManager.findAllStatusEntries("dataConf", m_originalConfID, tmpConnID, null, callLogData);

                                m_confConnections.addElement(cdrc);
                            }
                        }				
                    }
                }
            }
    }

    /**
     * Returns the call IDs of one connection, taken from call connecting lines whose conference
     * and connection IDs both match exactly. The result is never null: it is empty when any
     * argument is null or empty, or when no line matches. The scan runs from the last line to the
     * first, so IDs come back newest first, and a call ID that is on two connecting lines appears
     * twice. Example: connecting lines for calls A then B give [B, A].
     */
    private PVector findCallIDs(String confId, String connId, PVector callLogData)
    {
        PVector funcRetVal = new PVector();

        String[] connEntry     = null;
        String eventType       = null;
        String eventTypeDetail = null;
        String callEntryConfId = null;

        if ((confId != null) && (confId.length() > 0) &&
                (connId != null) && (connId.length() > 0) &&
                (callLogData != null) && (callLogData.size() > 0))
        {
            for (int i = callLogData.size() - 1; i > -1; i--)
            {
                connEntry = (String [])callLogData.elementAt(i);

                // Every line needs at least four entries here, and call connecting lines at least
                // six, because the indexes are read without length checks.
                eventType = connEntry[1];
                eventTypeDetail = connEntry[2];
                callEntryConfId = connEntry[3];

                if ((eventType != null) && (eventType.length() > 0) &&
                        (eventTypeDetail != null) && (eventTypeDetail.length() > 0) &&
                        (callEntryConfId != null) && (callEntryConfId.length() > 0))
                {
                    // collect the IDs of this connection's calls from their first call line
                    if ((eventType.equalsIgnoreCase("call") == true) &&
                            (eventTypeDetail.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTING)) == true))
                    {
                        String callEntryConnID = connEntry[4];
                        String callEntryCallID = connEntry[5];

                        if ((callEntryConnID != null) && (callEntryConnID.length() > 0) &&
                                (callEntryCallID != null) && (callEntryCallID.length() > 0))
                        {
                            // Uses case-sensitive equals, unlike the case-insensitive type and
                            // state checks above.
                            if ((callEntryConfId.equals(confId)) && (callEntryConnID.equals(connId)))
                            {
                                funcRetVal.addElement(callEntryCallID);
                            }
                        }
                    }
                }
            }
        }

        return funcRetVal;
    }


    /**
     * Returns one String[] per recorded connection. Every call reruns processData on each record,
     * one-line failed records included, so the output reflects the record's current lines.
     */
    public PVector formatCDREntries()
    {
        CDRConnectionData connectionData = null;
        PVector formattedCDRVect = null;

        formattedCDRVect = new PVector();

        for (int i=0; i<m_confConnections.size(); i++)
        {
            // --- point to a particular connection in m_confConnections and process it
            connectionData = (CDRConnectionData) m_confConnections.elementAt(i);

            connectionData.processData();

            // format CDR connection entry line(s)
            String[] confFormatString = connectionData.formatCDRData();
            // One formatted String[] per connection, in the same order as m_confConnections.
            formattedCDRVect.addElement(confFormatString);
        }

        return formattedCDRVect;
    }
}
