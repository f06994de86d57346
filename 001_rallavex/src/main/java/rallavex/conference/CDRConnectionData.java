/*
 * Builds one output row of call-record fields for a single connection from log lines that have
 * already been split into string arrays. processData runs three steps in order. First each
 * CDRCallData in m_cxnCalls processes itself. Then the "connection" lines fill the m_temp fields:
 * times, rate, direction, transport, numbers, aliases and disconnect details. Last, the "status"
 * vectors supply media protocols and formats, and for h323 or sip calls the m_tempCxnHistory
 * figures. formatCDRData then copies those fields into a String array sized by
 * LocalCDRConstants.CDR_HEADER_ARRAY1, with "---" as the fallback for each value.
 */
package rallavex.conference;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.constants.LocalCDRConstants;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;

/**
 * No method of this class adds lines or calls to its vectors, so they must be filled from outside
 * before processData runs. Results live only in fields, and nothing clears them between runs.
 */
public class CDRConnectionData
{
    //debug
    private static final boolean DEBUG_OUTPUT = false;
        
    private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();    
    
    //Vector of String[] (pre-split lines) 
    //fields: timestamp, cat, subcat, ...
    protected PVector m_cxnParsedLines = new PVector();
    
    //Vector of CDRCallData objects 
    protected PVector m_cxnCalls = new PVector();
    
    //Vector of String[] (pre-split lines) 
    //type: audioTx
    //fields: timestamp, cat, subcat, ..., protocol (5), ...
    protected PVector m_cxnAudioTxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: audioRx
    protected PVector m_cxnAudioRxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: videoTx
    protected PVector m_cxnVideoTxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: videoRx
    protected PVector m_cxnVideoRxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: feccTx
    protected PVector m_cxnFeccTxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: feccRx
    protected PVector m_cxnFeccRxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: videoDataTx
    protected PVector m_cxnVideoDataTxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: videoDataRx
    protected PVector m_cxnVideoDataRxStatusParsedLines = null;
    
    //Vector of String[] (pre-split lines) 
    //type: dataConf
    protected PVector m_cxnDataConfStatusParsedLines = null;
    
    //used in calculating jitter/latency/packet loss and H.320 error values
    protected ConnectionCallLogHistory m_tempCxnHistory = null;
    
    //enhanced data (output fields; missing values are written out as "---")
    protected String m_originalConfID = null;
    /**
     * Like the field above, each of these holds one output column. processConnectionData and
     * processStatusData assign them, and formatCDRData reads them.
     */
    protected String m_originalCxnID = null;
    protected String m_tempStartDate = null;
    protected String m_tempStartTime = null;
    protected String m_tempEndDate = null;
    protected String m_tempEndTime = null;
    protected String m_tempCallDuration = null;
    protected String m_tempAccountCode = null;
    protected String m_tempRemoteSysName = null;
    protected String m_tempCallNum1 = null;
    protected String m_tempCallNum2 = null;
    protected String m_tempTransportType = null;
    protected String m_tempRate = null;
    protected String m_tempRemoteSysID = null;
    protected String m_tempDirection = null;
    protected String m_tempConfID = null;
    protected String m_tempH320ChannelsUsed = null;
    protected String m_tempEndpointAlias = null;
    protected String m_tempEndpointAdditionalAlias = null;
    protected String m_tempEndpointType = null;
    protected String m_tempEndpointTransportAddress = null;
    protected String m_tempHangupType = null;
    protected String m_tempDisconnectReason = null;
    protected String m_tempQ850CauseCode = null;
    protected String m_tempAudioTxProtocol = null;
    protected String m_tempAudioRxProtocol = null;
    protected String m_tempVideoTxProtocol = null;
    protected String m_tempVideoRxProtocol = null;
    protected String m_tempVideoTxFormat = null;
    protected String m_tempVideoRxFormat = null;
    protected String m_tempH320Errors = null;
    protected String m_tempAvgPercentPacketLossTx = null;
    protected String m_tempAvgPercentPacketLossRx = null;
    protected String m_tempAvgPacketLossTx = null;
    protected String m_tempAvgPacketLossRx = null;
    protected String m_tempAvgLatencyTx = null;
    protected String m_tempAvgLatencyRx = null;
    protected String m_tempMaxLatencyTx = null;
    protected String m_tempMaxLatencyRx = null;
    protected String m_tempAvgJitterTx = null;
    protected String m_tempAvgJitterRx = null;
    protected String m_tempMaxJitterTx = null;
    protected String m_tempMaxJitterRx = null;
    
    /**
     * These hold the Date of the last connected or failed line and of the last disconnected or
     * failed line whose timestamp parsed. They are the inputs to the duration calculation.
     */
    private Date m_workingStartTimeDate = null;
    private Date m_workingEndTimeDate = null;
    
    /**
     * Runs processData on every call before the connection step, which then reads fields of the
     * first two calls. Returns at once when there are no calls.
     */
    private void processCallData()
    {
        if (m_cxnCalls == null || m_cxnCalls.size() <= 0) return;
        
        int size = m_cxnCalls.size();
        for (int i = 0; i < size; i++)
        {
            CDRCallData callData = (CDRCallData)m_cxnCalls.elementAt(i);
            callData.processData();
        }
    }
    
    /**
     * Scans all connection lines in order, and each subcategory fills its own fields. Later lines
     * can overwrite earlier ones, and the CONNECTED branch depends on fields set by earlier lines.
     * It uses the transport type from a preceding CONNECTING line and the remote name from
     * sysInfo, which the DISCONNECTED branch compares against. Duration is computed once, after
     * the loop, from whichever start and end dates were parsed last.
     */
    protected void processConnectionData()
    {
        if (m_cxnParsedLines == null || m_cxnParsedLines.size() == 0) return;
        
        String cat = null;
        String subCat = null;
        int size = m_cxnParsedLines.size();
        for (int i = 0; i < size; i++)
        {
            String[] data = (String[])m_cxnParsedLines.elementAt(i);
            cat = data[1];
            subCat = data[2];
            // Lines with another category, or with an empty category or subcategory, are skipped
            // without changing any field.
            if (cat == null || cat.length() <= 0 || (!cat.equalsIgnoreCase("connection")) || subCat == null || 
                subCat.length() <= 0) continue;
            if (subCat.equalsIgnoreCase("sysInfo"))
            {
                // On a sysInfo line, index 5 is the remote system name, 6 the remote system ID, 7
                // the endpoint type and 8 the transport address.
                m_tempRemoteSysName = data[5];
                m_tempRemoteSysID = data[6];
                m_tempEndpointType = data[7];
                m_tempEndpointTransportAddress = data[8];
                continue;
            }
            else if (subCat.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTING)))
            {
                // Index 5 is the direction and index 6 the transport as display text. The text is
                // compared case-insensitively with ConnectionType.asText and mapped back to the
                // lowercase tokens "h323", "sip" or "h320". Text that matches none of them is kept
                // as it came in.
                m_tempDirection = data[5];
                m_tempTransportType = data[6];
                //translate h323/sip/h320 case back to internal values
                if (m_tempTransportType != null && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H323)))
                {
                    m_tempTransportType = "h323";
                }
                else if (m_tempTransportType != null && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.SIP)))
                {
                    m_tempTransportType = "sip";
                }
                else if (m_tempTransportType != null && m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H320)))
                {
                    m_tempTransportType = "h320";
                }
                continue;
            }
            else if (subCat.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTED)))
            {
                //start times come from the connection -- convert time stamp to date and time
                String tempStartDate = null;
                String tempStartTime = null;
                // A timestamp that is empty or not a number leaves the start date and time null,
                // so they become "---". m_workingStartTimeDate then keeps any earlier value.
                String tempTime = data[0];
                if (tempTime != null && tempTime.length() > 0)
                {
                    try
                    {
                        long itsMillis = Long.parseLong(tempTime);
                        m_workingStartTimeDate = new Date(itsMillis);
                        Calendar aCalendar = Calendar.getInstance();
                        aCalendar.setTime(m_workingStartTimeDate);
                        
                        tempStartDate = PCalendar.getCalenderDate(aCalendar, 0);
                        tempStartTime = PCalendar.getCalenderTime(aCalendar, 0);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //leave null
                    }
                }
                m_tempStartDate = BigBadMama.nullCheck(tempStartDate, "---");
                m_tempStartTime = BigBadMama.nullCheck(tempStartTime, "---");
                
                //other data that came from the data line itself
                m_tempRate = data[6];
                if (!m_tempRate.equals("---") && !m_tempRate.endsWith("k"))
                {
                    m_tempRate = m_tempRate + "Kbps";
                }
                // The H.320 channel count and error total are filled only if an earlier line set
                // the transport to "h320" and a history object exists. Otherwise both are "---".
                // With three calls, for example, the channel count is "3".
                if ((m_tempCxnHistory != null) && (m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase("h320")))
                {
                    m_tempH320ChannelsUsed = Integer.toString(m_cxnCalls.size());
                    m_tempH320Errors = m_tempCxnHistory.m_totalH320Errors;
                }
                else
                {
                    m_tempH320ChannelsUsed = "---";
                    m_tempH320Errors = "---";
                }
                
                //call numbers and aliases come from the calls of this connection
                if (m_cxnCalls.size() == 2 && 
                    (m_tempRate.startsWith("2x64")
                    || m_tempRate.startsWith("2x56")))
                {
                    // With exactly two calls and a rate beginning "2x64" or "2x56", each call
                    // contributes one number: the first call's far-site address becomes number 1
                    // and the second's becomes number 2. Aliases come from the first call only,
                    // and a "v35" call type on it turns the transport into "serial".
                    CDRCallData call1 = (CDRCallData)m_cxnCalls.elementAt(0);
                    CDRCallData call2 = (CDRCallData)m_cxnCalls.elementAt(1);
                    m_tempCallNum1 = call1.m_tempFarSiteAddress;
                    m_tempCallNum2 = call2.m_tempFarSiteAddress;
                    
                    m_tempEndpointAlias = call1.m_tempEndpointAlias;
                    m_tempEndpointAdditionalAlias = call1.m_tempEndpointAdditionalAlias;
                    if (call1.m_tempCallType.equals("v35")) 
                        m_tempTransportType = "serial";
                }
                else
                {
                    // Otherwise index 5 of the line is the called number. If it is "-" or "---",
                    // the first call's far-site address is used instead. Aliases and the "v35"
                    // check again come from the first call.
                    CDRCallData call1 = (CDRCallData)m_cxnCalls.elementAt(0);
                    String callString = data[5];
                    if (callString.equalsIgnoreCase("-") || callString.equalsIgnoreCase("---")) 
                        m_tempCallNum1 = call1.m_tempFarSiteAddress;
                    else 
                        m_tempCallNum1 = callString;
                    
                    m_tempEndpointAlias = call1.m_tempEndpointAlias;
                    m_tempEndpointAdditionalAlias = call1.m_tempEndpointAdditionalAlias;
                    if (call1.m_tempCallType.equals("v35")) 
                        m_tempTransportType = "serial";
                }
            }
            else if (subCat.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.DISCONNECTED)))
            {
                //convert time stamp to end date and time
                String tempEndDate = null;
                // End date and time come from this line's timestamp, with the same fallback to
                // "---" as the start time. m_workingEndTimeDate is left unchanged when parsing
                // fails.
                String tempEndTime = null;
                String tempTime = data[0];
                if (tempTime != null && tempTime.length() > 0)
                {
                    try
                    {
                        long itsMillis = Long.parseLong(tempTime);
                        m_workingEndTimeDate = new Date(itsMillis);
                        Calendar aCalendar = Calendar.getInstance();
                        aCalendar.setTime(m_workingEndTimeDate);
                        
                        tempEndDate = PCalendar.getCalenderDate(aCalendar, 0);
                        tempEndTime = PCalendar.getCalenderTime(aCalendar, 0);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //leave null
                    }
                }
                m_tempEndDate = BigBadMama.nullCheck(tempEndDate, "---");
                m_tempEndTime = BigBadMama.nullCheck(tempEndTime, "---");
                
                //overwrite only with present, differing values
                String tempStringA = data[5];
                String tempStringB = data[6];                
                // The remote name in index 5 replaces the stored one only when it is present and
                // not "---". For example, an empty index 5 keeps the name taken from an earlier
                // sysInfo line.
                if (tempStringA != null && tempStringA.length() > 0 && 
                    !tempStringA.equals("---") && 
                    (m_tempRemoteSysName == null || (!m_tempRemoteSysName.equals(tempStringA))))
                {
                    m_tempRemoteSysName = tempStringA;
                }
                // The number in index 6 replaces call number 1 under the same rule, and "-" is
                // also ignored here.
                if (tempStringB != null && tempStringB.length() > 0 && 
                    !tempStringB.equals("-") && 
                    !tempStringB.equals("---") && 
                    (m_tempCallNum1 == null || (!m_tempCallNum1.equals(tempStringB))))
                {
                    m_tempCallNum1 = tempStringB;
                }
                
                // Index 7 is the hangup type, 8 the disconnect reason and 9 the Q.850 cause code.
                // They are copied as given.
                m_tempHangupType = data[7];
                m_tempDisconnectReason = data[8];
                m_tempQ850CauseCode = data[9];
            }
            else if (subCat.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.FAILED)))
            {
                // A failed line is the only record of the attempt, so its single timestamp
                // supplies both start and end. Unless later lines change the dates, the duration
                // comes out as "0:00:00".
                String tempStartDate = null;
                String tempStartTime = null;
                String tempTime = null;
                tempTime = data[0];
                if (tempTime != null && tempTime.length() > 0)
                {
                    try
                    {
                        long itsMillis = Long.parseLong(tempTime);
                        m_workingStartTimeDate = new Date(itsMillis);
                        Calendar aCalendar = Calendar.getInstance();
                        aCalendar.setTime(m_workingStartTimeDate);
                        
                        tempStartDate = PCalendar.getCalenderDate(aCalendar, 0);
                        tempStartTime = PCalendar.getCalenderTime(aCalendar, 0);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //leave null
                    }
                }
                m_tempStartDate = BigBadMama.nullCheck(tempStartDate, "---");
                m_tempStartTime = BigBadMama.nullCheck(tempStartTime, "---");
                
                String tempEndDate = null;
                String tempEndTime = null;
                String tempEndTime2 = data[0];
                if (tempEndTime2 != null && tempEndTime2.length() > 0)
                {
                    try
                    {
                        long itsMillis = Long.parseLong(tempEndTime2);
                        m_workingEndTimeDate = new Date(itsMillis);
                        Calendar aCalendar = Calendar.getInstance();
                        aCalendar.setTime(m_workingEndTimeDate);
                        
                        tempEndDate = PCalendar.getCalenderDate(aCalendar, 0);
                        tempEndTime = PCalendar.getCalenderTime(aCalendar, 0);
                    }
                    catch (NumberFormatException nfe)
                    {
                        //leave null
                    }
                }
                m_tempEndDate = BigBadMama.nullCheck(tempEndDate, "---");
                m_tempEndTime = BigBadMama.nullCheck(tempEndTime, "---");
                
                //other data points
                m_tempRemoteSysName = data[5];
                // A failed line uses its own layout. Index 5 is the remote name, 6 the called
                // number, 7 the transport, 8 the direction, 9 the rate, 10 the hangup type, 11 the
                // reason and 12 the Q.850 cause code.
                m_tempCallNum1 = data[6];
                m_tempTransportType = data[7];
                //translate h323/sip/h320 case back to internal values
                if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H323))))
                {
                    m_tempTransportType = "h323";
                }
                else if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.SIP))))
                {
                    m_tempTransportType = "sip";
                }
                else if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(ConnectionType.asText(ConnectionType.H320))))
                {
                    m_tempTransportType = "h320";
                }
                //call type
                else if ((m_tempTransportType != null) && (m_tempTransportType.equalsIgnoreCase(CallType.asText(CallType.V35))))
                {
                    m_tempTransportType = "serial";
                }
                m_tempDirection = data[8];
                m_tempRate = data[9];
                // Same suffix rule as for connected lines: "128" becomes "128Kbps".
                if (!m_tempRate.equals("---") && !m_tempRate.endsWith("k"))
                {
                    m_tempRate = m_tempRate + "Kbps";
                }
                
                m_tempHangupType = data[10];
                // The reason is prefixed, so "Timeout" in index 11 becomes "Failed Attempt;
                // Timeout".
                m_tempDisconnectReason = "Failed Attempt; " + data[11];
                m_tempQ850CauseCode = data[12];
                // A cause code of "0" is shown as "---" and the reason is cut back to "Failed
                // Attempt", dropping index 11. If the hangup type is exactly "Local", the text ";
                // Local user initiated hangup." is appended.
                if (m_tempQ850CauseCode.equals("0"))
                {
                    m_tempQ850CauseCode = "---";
                    m_tempDisconnectReason = "Failed Attempt";
                    if (m_tempHangupType.equals("Local"))
                    {
                        m_tempDisconnectReason = m_tempDisconnectReason + "; Local user initiated hangup.";
                    }
                }                
                continue;
            }
            else
            {
                continue;
            }
        }
        
        //calculate call duration here
        m_tempCallDuration = calcTimeDifference(m_workingStartTimeDate, m_workingEndTimeDate);
    }
    
    /**
     * Fills media protocols and formats first, then the network quality figures. It must run after
     * processConnectionData because it reads m_tempTransportType.
     */
    private void processStatusData()
    {
        //total # of channels (may be 0)
        int totalChannels = calcTotalCommChannels();
        // With no non-empty status vector this returns before any quality field is set. Those
        // fields stay null and formatCDRData later turns them into "---".
        if (totalChannels == 0) return;
        
        //protocols and formats of the audio/video channels
        getCommChannelProtocolData("audioTx");
        // Protocols are read for the audio and video directions only. FECC, video-data and
        // data-conference lines count as channels but set no fields.
        getCommChannelProtocolData("audioRx");
        getCommChannelProtocolData("videoTx");
        getCommChannelProtocolData("videoRx");
        
        //jitter/latency/packet loss data from the connection history (IP calls only)
        if ((m_tempCxnHistory != null) && (m_tempTransportType != null) && 
            (m_tempTransportType.equalsIgnoreCase("h323") || 
             m_tempTransportType.equalsIgnoreCase("sip")))
        {
            //jitter
            m_tempAvgJitterTx = m_tempCxnHistory.m_avgJitterTx;
            // Only h323 and sip connections with a history object get these values, and they are
            // copied from the history as strings without change.
            m_tempMaxJitterTx = m_tempCxnHistory.m_maxJitterTx;
            m_tempAvgJitterRx = m_tempCxnHistory.m_avgJitterRx;
            m_tempMaxJitterRx = m_tempCxnHistory.m_maxJitterRx;
            
            //latency
            m_tempAvgLatencyTx = m_tempCxnHistory.m_avgLatencyTx;
            m_tempMaxLatencyTx = m_tempCxnHistory.m_maxLatencyTx;
            
            m_tempAvgLatencyRx = m_tempCxnHistory.m_avgLatencyRx;
            m_tempMaxLatencyRx = m_tempCxnHistory.m_maxLatencyRx;
            
            //packet loss
            m_tempAvgPacketLossTx = m_tempCxnHistory.m_avgPacketLossTx;
            m_tempAvgPacketLossRx = m_tempCxnHistory.m_avgPacketLossRx;
            
            //percent packet loss
            m_tempAvgPercentPacketLossTx = m_tempCxnHistory.m_avgPercentPacketLossTx;
            m_tempAvgPercentPacketLossRx = m_tempCxnHistory.m_avgPercentPacketLossRx;
        }
        else
        {
            // h320 connections, other transports, and a missing history all give the same twelve
            // "---" values.
            m_tempAvgJitterTx = "---";
            m_tempMaxJitterTx = "---";
            m_tempAvgJitterRx = "---";
            m_tempMaxJitterRx = "---";
            m_tempAvgLatencyTx = "---";
            m_tempMaxLatencyTx = "---";
            m_tempAvgLatencyRx = "---";
            m_tempMaxLatencyRx = "---";
            m_tempAvgPacketLossTx = "---";
            m_tempAvgPacketLossRx = "---";
            m_tempAvgPercentPacketLossTx = "---";
            m_tempAvgPercentPacketLossRx = "---";
        }
    }    
    
    /**
     * Chooses one status vector by name, case-insensitively. Unknown or empty names, and null or
     * empty vectors, return without changing anything.
     */
    private void getCommChannelProtocolData(String linesType)
    {
        PVector linesVector = null;
        if (linesType == null || linesType.length() == 0) return;
        if (linesType.equalsIgnoreCase("audioTx"))
        {
            linesVector = m_cxnAudioTxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("audioRx"))
        {
            linesVector = m_cxnAudioRxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("videoTx"))
        {
            linesVector = m_cxnVideoTxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("videoRx"))
        {
            linesVector = m_cxnVideoRxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("feccTx"))
        {
            linesVector = m_cxnFeccTxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("feccRx"))
        {
            linesVector = m_cxnFeccRxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("videoDataTx"))
        {
            linesVector = m_cxnVideoDataTxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("videoDataRx"))
        {
            linesVector = m_cxnVideoDataRxStatusParsedLines;
        }
        else if (linesType.equalsIgnoreCase("dataConf"))
        {
            linesVector = m_cxnDataConfStatusParsedLines;
        }
        if (linesVector == null || linesVector.size() == 0) return;
        
        //only the last line of each type is used
        int linesVectorSize = linesVector.size();
        // Only the last line of the vector can set a field. It must have category "status", and
        // its own subcategory decides which field it sets, whatever linesType was asked for. If
        // the last line is not a status line, nothing is set, even if earlier lines are.
        for (int i = 0; i < linesVectorSize; i++)
        {
            String[] tempStringArray = (String[])linesVector.elementAt(i);
            String newCat = tempStringArray[1];
            String newSubCat = tempStringArray[2];
            if (newCat == null || newCat.length() <= 0 || (!newCat.equalsIgnoreCase("status")) ||
                newSubCat == null || newSubCat.length() <= 0) continue;
            
            if (newSubCat.equalsIgnoreCase("audioTx"))
            {
                if (i == linesVectorSize - 1)
                {
                    // Index 5 is the protocol for both audio directions.
                    m_tempAudioTxProtocol = tempStringArray[5];
                }
            }
            else if (newSubCat.equalsIgnoreCase("audioRx"))
            {
                if (i == linesVectorSize - 1)
                {               
                    m_tempAudioRxProtocol = tempStringArray[5];
                }
            }
            else if (newSubCat.equalsIgnoreCase("videoTx"))
            {
                if (i == linesVectorSize - 1)
                {
                    // Video lines carry the protocol in index 5 and the format in index 6.
                    m_tempVideoTxProtocol = tempStringArray[5];
                    m_tempVideoTxFormat = tempStringArray[6];
                }
            }
            else if (newSubCat.equalsIgnoreCase("videoRx"))
            {
                if (i == linesVectorSize - 1)
                {
                    m_tempVideoRxProtocol = tempStringArray[5];
                    m_tempVideoRxFormat = tempStringArray[6];
                }
            }
        }
    }
    
    /**
     * Counts how many of the nine status vectors are non-null and non-empty, giving a value from 0
     * to 9. It counts vectors, not lines: three audioTx lines and one videoRx line give 2.
     */
    private int calcTotalCommChannels()
    {
        int totalChannels = 0;
        if ((m_cxnAudioTxStatusParsedLines != null) && (m_cxnAudioTxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnAudioRxStatusParsedLines != null) && (m_cxnAudioRxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnVideoTxStatusParsedLines != null) && (m_cxnVideoTxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnVideoRxStatusParsedLines != null) && (m_cxnVideoRxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnFeccTxStatusParsedLines != null) && (m_cxnFeccTxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnFeccRxStatusParsedLines != null) && (m_cxnFeccRxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnVideoDataTxStatusParsedLines != null) && (m_cxnVideoDataTxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnVideoDataRxStatusParsedLines != null) && (m_cxnVideoDataRxStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        if ((m_cxnDataConfStatusParsedLines != null) && (m_cxnDataConfStatusParsedLines.size() > 0))
        {
            totalChannels += 1;
        }
        return totalChannels;
    }
    
    /**
     * Required order: calls, then connection lines, then status lines. Each step reads fields the
     * previous one sets, such as call far-site addresses and the transport type.
     */
    protected void processData()
    {
        //cull the call data
        processCallData();
        
        //sync up connection data
        processConnectionData();
        
        //parse out the status stuff
        processStatusData();
    }
    
    /**
     * Call after processData. Indexes 0 to 38 are assigned, and index 0 (call index) and index 15
     * (service used) are always "---".
     */
    protected String[] formatCDRData()
    {
        // The array length comes from the header constant, so the indexes written here must stay
        // below that length.
        String[] formattedArray = new String[LocalCDRConstants.CDR_HEADER_ARRAY1.length];
        formattedArray[0] = BigBadMama.nullCheck(null, "---");//callIndex
        formattedArray[1] = BigBadMama.nullCheck(m_tempStartDate, "---");
        formattedArray[2] = BigBadMama.nullCheck(m_tempStartTime, "---");
        formattedArray[3] = BigBadMama.nullCheck(m_tempEndDate, "---");
        formattedArray[4] = BigBadMama.nullCheck(m_tempEndTime, "---");
        formattedArray[5] = BigBadMama.nullCheck(m_tempCallDuration, "---");
        formattedArray[6] = BigBadMama.nullCheck(m_tempAccountCode, "---");//accountCode 
        formattedArray[7] = BigBadMama.nullCheck(m_tempRemoteSysName, "---");
        formattedArray[8] = BigBadMama.nullCheck(m_tempCallNum1, "---");
        formattedArray[9] = BigBadMama.nullCheck(m_tempCallNum2, "---");//calledNumber2
        formattedArray[10] = BigBadMama.nullCheck(m_tempTransportType, "---");
        formattedArray[11] = BigBadMama.nullCheck(m_tempRate, "---");
        formattedArray[12] = BigBadMama.nullCheck(m_tempRemoteSysID, "---");
        formattedArray[13] = BigBadMama.nullCheck(m_tempDirection, "---");
        formattedArray[14] = BigBadMama.nullCheck(m_tempConfID, "---");
        formattedArray[15] = BigBadMama.nullCheck(null, "---");//serviceUsed
        formattedArray[16] = BigBadMama.nullCheck(m_tempEndpointAlias, "---");
        formattedArray[17] = BigBadMama.nullCheck(m_tempEndpointAdditionalAlias, "---");
        formattedArray[18] = BigBadMama.nullCheck(m_tempEndpointType, "---");
        formattedArray[19] = BigBadMama.nullCheck(m_tempEndpointTransportAddress, "---");
        formattedArray[26] = BigBadMama.nullCheck(m_tempDisconnectReason, "---");
        
        //the fields themselves are replaced with their checked values as well
        m_tempAudioTxProtocol = BigBadMama.nullCheck(m_tempAudioTxProtocol, "---");
        m_tempAudioRxProtocol = BigBadMama.nullCheck(m_tempAudioRxProtocol, "---");
        m_tempVideoTxProtocol = BigBadMama.nullCheck(m_tempVideoTxProtocol, "---");
        m_tempVideoRxProtocol = BigBadMama.nullCheck(m_tempVideoRxProtocol, "---");
        m_tempVideoTxFormat = BigBadMama.nullCheck(m_tempVideoTxFormat, "---");
        m_tempVideoRxFormat = BigBadMama.nullCheck(m_tempVideoRxFormat, "---");
        m_tempAvgPercentPacketLossTx = BigBadMama.nullCheck(m_tempAvgPercentPacketLossTx, "---");
        m_tempAvgPercentPacketLossRx = BigBadMama.nullCheck(m_tempAvgPercentPacketLossRx, "---");
        m_tempAvgPacketLossTx = BigBadMama.nullCheck(m_tempAvgPacketLossTx, "---");
        m_tempAvgPacketLossRx = BigBadMama.nullCheck(m_tempAvgPacketLossRx, "---");
        m_tempAvgLatencyTx = BigBadMama.nullCheck(m_tempAvgLatencyTx, "---");
        m_tempAvgLatencyRx = BigBadMama.nullCheck(m_tempAvgLatencyRx, "---");
        m_tempMaxLatencyTx = BigBadMama.nullCheck(m_tempMaxLatencyTx, "---");
        m_tempMaxLatencyRx = BigBadMama.nullCheck(m_tempMaxLatencyRx, "---");
        m_tempAvgJitterTx = BigBadMama.nullCheck(m_tempAvgJitterTx, "---");
        m_tempAvgJitterRx = BigBadMama.nullCheck(m_tempAvgJitterRx, "---");
        m_tempMaxJitterTx = BigBadMama.nullCheck(m_tempMaxJitterTx, "---");
        m_tempMaxJitterRx = BigBadMama.nullCheck(m_tempMaxJitterRx, "---");

        // Indexes 20 to 25 hold protocols and formats, and indexes 27 to 38 hold packet loss,
        // latency and jitter in Tx/Rx pairs. Index 26, the disconnect reason, was filled above.
        formattedArray[20] = m_tempAudioTxProtocol;
        formattedArray[21] = m_tempAudioRxProtocol;
        formattedArray[22] = m_tempVideoTxProtocol;
        formattedArray[23] = m_tempVideoRxProtocol;
        formattedArray[24] = m_tempVideoTxFormat;
        formattedArray[25] = m_tempVideoRxFormat;
        formattedArray[27] = m_tempAvgPercentPacketLossTx;
        formattedArray[28] = m_tempAvgPercentPacketLossRx;
        formattedArray[29] = m_tempAvgPacketLossTx;
        formattedArray[30] = m_tempAvgPacketLossRx;
        formattedArray[31] = m_tempAvgLatencyTx;
        formattedArray[32] = m_tempAvgLatencyRx;
        formattedArray[33] = m_tempMaxLatencyTx;
        formattedArray[34] = m_tempMaxLatencyRx;
        formattedArray[35] = m_tempAvgJitterTx;
        formattedArray[36] = m_tempAvgJitterRx;
        formattedArray[37] = m_tempMaxJitterTx;
        formattedArray[38] = m_tempMaxJitterRx;
        return formattedArray;
    }    
    
    //utils (for debug)
    public void dumpRawParsedData()
    {
        if (m_cxnParsedLines != null && m_cxnParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        // Each call's own raw data is dumped through its dumpRawParsedData method.
        if (m_cxnCalls != null && m_cxnCalls.size() > 0) 
        {
            int callDataSize = m_cxnCalls.size();
            for (int i = 0; i < callDataSize; i++)
            {
                ((CDRCallData)m_cxnCalls.elementAt(i)).dumpRawParsedData();
            }
        }
        if (m_cxnAudioTxStatusParsedLines != null && m_cxnAudioTxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnAudioTxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnAudioTxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnAudioRxStatusParsedLines != null && m_cxnAudioRxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnAudioRxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnAudioRxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnVideoTxStatusParsedLines != null && m_cxnVideoTxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnVideoTxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnVideoTxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnVideoRxStatusParsedLines != null && m_cxnVideoRxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnVideoRxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnVideoRxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnFeccTxStatusParsedLines != null && m_cxnFeccTxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnFeccTxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnFeccTxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnFeccRxStatusParsedLines != null && m_cxnFeccRxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnFeccRxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnFeccRxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnVideoDataTxStatusParsedLines != null && m_cxnVideoDataTxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnVideoDataTxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnVideoDataTxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnVideoDataRxStatusParsedLines != null && m_cxnVideoDataRxStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnVideoDataRxStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnVideoDataRxStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }
        if (m_cxnDataConfStatusParsedLines != null && m_cxnDataConfStatusParsedLines.size() > 0) 
        {
            int cxnMsgLinesVectorSize = m_cxnDataConfStatusParsedLines.size();
            for (int i = 0; i < cxnMsgLinesVectorSize; i++)
            {
                String[] tempLineArray = (String[])m_cxnDataConfStatusParsedLines.elementAt(i);
                StringBuffer tempLineBuffer = new StringBuffer();
                for (int j = 0; j < tempLineArray.length; j++)
                {
                    tempLineBuffer.append(tempLineArray[j] + " ");
                }
            }
        }    
    }    
    
    /**
     * Formats the span between two Dates as hours:minutes:seconds. Hours are not padded and may
     * exceed 23, while minutes and seconds are zero-padded to two digits. Returns "00:00:00" if
     * either Date is null.
     */
    private String calcTimeDifference(Date start, Date end)
    {
        long milliHours = 0;
        long milliMinutes = 0;
        long milliSeconds = 0;
       
        String newDuration = null;
        if (start != null && end != null)
        {
            Calendar startCal = new GregorianCalendar();        
            startCal.setTime(start);
            Calendar endCal = new GregorianCalendar();
            endCal.setTime(end);                
            // Each unit is computed from the full millisecond difference by integer division. For
            // example, 3,725,000 ms gives 1 hour, 62 minutes and 3725 seconds before the modulo
            // step below.
            milliHours = (endCal.getTime().getTime() - startCal.getTime().getTime()) / 60 / 60 / 1000;
            milliMinutes = (endCal.getTime().getTime() - startCal.getTime().getTime()) / 60 / 1000;                
            milliSeconds = (endCal.getTime().getTime() - startCal.getTime().getTime()) / 1000;
        }
        else
        {
            return "00:00:00";
        }
        
        //mod 60 the minutes and seconds
        milliMinutes = milliMinutes % 60;
        milliSeconds = milliSeconds % 60;
        
        //convert to strings
        String formattedMilliHours = Long.toString(milliHours);
        String formattedMilliMinutes = leftPadWithZero(Long.toString(milliMinutes), 2);
        String formattedMilliSeconds = leftPadWithZero(Long.toString(milliSeconds), 2);
        
        newDuration = formattedMilliHours + ":" + formattedMilliMinutes + ":" + formattedMilliSeconds;
        return newDuration;
    }
    
    /**
     * Prepends "0" until the text reaches desiredLength: "5" with length 2 becomes "05". Text
     * already that long or longer is returned unchanged.
     */
    private String leftPadWithZero(String text, int desiredLength)
    {
        String zero = "0";
        while (text.length() < desiredLength)
        {
            text = zero.concat(text);
        }
        return text;
    }
}
