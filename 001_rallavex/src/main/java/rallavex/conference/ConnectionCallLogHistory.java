/*
 * Collects call quality figures for one connection: the highest jitter and latency per direction,
 * bounded history buffers of recent samples for each media channel and metric, and H.320 error
 * samples grouped by an index. Raw figures sit in int fields and in the current packet loss
 * strings, and processData turns them into the text fields used for display; within this class
 * only processData writes those text fields. While it computes the combined averages, processData
 * may raise an alarm through sendSNMPUpdate, which builds a CALLLOG_UPDATE message with
 * MessageFactory and hands it to SNMPAgent. Samples come in through calcMaxJitter, calcMaxLatency,
 * addToHistory and addH320ErrorVal. The history paths cap each buffer through addToCircularBuffer,
 * and getHistoryData maps a channel and metric name to its buffer.
 */
package rallavex.conference;

import java.util.Enumeration;

import rallavex.constants.ConnectionType;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.snmp.SNMPAgent;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/******************************************************************************
 **
 **      Filename:  ConnectionCallLogHistory.java
 **
 **      Description:
 **
 **              This class keeps the call log statistics and history
 **              buffers of a connection.
 **
 ******************************************************************************/
public class ConnectionCallLogHistory {

    /**************************************************************************
     **      Member Variables
     **************************************************************************/

    private String              m_confID            = "---";
    /**
     * Like m_confID above, these identifiers start as "---" and the constructor replaces them only
     * with non-null, non-empty text, so the getters never return null or an empty string.
     */
    private String              m_cxnID             = "---";
    private String              m_cxnType           = "---";

    /**
     * The int keeps the raw count, and processData copies it into the string with
     * Integer.toString; no method of this class assigns the int itself.
     */
    protected int               m_totalH320ErrorsInt = 0;
    protected String            m_totalH320Errors   = "---";

    /**
     * Per-channel query counts that processData divides by when it forms averages; no method here
     * assigns the per-channel counts, so they must be set through protected access before
     * processData runs.
     */
    protected int               m_totalQueryCountAudioTx = 0;
    protected int               m_totalQueryCountAudioRx = 0;
    protected int               m_totalQueryCountVideoTx = 0;
    protected int               m_totalQueryCountVideoRx = 0;
    protected int               m_totalQueryCountTx = 0;
    protected int               m_totalQueryCountRx = 0;
    protected int               m_totalQueryCountTxRx = 0;

    /**
     * Sums of jitter samples; processData fills the TxRx value from the Tx and Rx sums, which no
     * method here assigns.
     */
    protected int               m_totalJitterTxRx   = 0;
    protected int               m_totalJitterTx     = 0;
    protected int               m_totalJitterRx     = 0;

    /**
     * Latency sums that follow the same rules as the jitter sums above.
     */
    protected int               m_totalLatencyTxRx  = 0;
    protected int               m_totalLatencyTx    = 0;
    protected int               m_totalLatencyRx    = 0;


    /**
     * Running peaks kept by calcMaxJitter and calcMaxLatency; they start at 0 and only grow, so a
     * peak is never below 0.
     */
    protected int               m_maxJitterTxInt    = 0;
    protected int               m_maxJitterRxInt    = 0;
    protected int               m_maxLatencyTxInt   = 0;
    protected int               m_maxLatencyRxInt   = 0;
    /**
     * Display copies of the peaks, refreshed with Integer.toString at the end of processData;
     * between calls they can lag behind the int values.
     */
    protected String            m_maxJitterTx       = "0";
    protected String            m_maxJitterRx       = "0";
    protected String            m_maxLatencyTx      = "0";
    protected String            m_maxLatencyRx      = "0";

    /**
     * Average display strings keep their last value, starting at "0", whenever processData finds a
     * zero total or a zero query count for that average.
     */
    protected String            m_avgJitterTxRx     = "0";
    protected String            m_avgJitterTx       = "0";
    protected String            m_avgJitterRx       = "0";
    protected String            m_avgLatencyTxRx    = "0";
    protected String            m_avgLatencyTx      = "0";
    protected String            m_avgLatencyRx      = "0";

    /**
     * Packet loss averages that processData overwrites on every run, using 0.00 as the value when
     * any input string fails to parse.
     */
    protected String            m_avgPacketLossTxRx = "0";
    protected String            m_avgPacketLossTx   = "0";
    protected String            m_avgPacketLossRx   = "0";
    protected String            m_avgPercentPacketLossTxRx = "0";
    protected String            m_avgPercentPacketLossTx = "0";
    protected String            m_avgPercentPacketLossRx = "0";

    /**
     * Latest packet loss readings, held as text and parsed with Double.valueOf in processData; a
     * value that is not numeric makes that average 0.0.
     */
    protected String            m_currentPacketLossAudioTx = "0";
    protected String            m_currentPacketLossAudioRx = "0";
    protected String            m_currentPercentPacketLossAudioTx = "0";
    protected String            m_currentPercentPacketLossAudioRx = "0";
    protected String            m_currentPacketLossVideoTx = "0";
    protected String            m_currentPacketLossVideoRx = "0";
    protected String            m_currentPercentPacketLossVideoTx = "0";
    protected String            m_currentPercentPacketLossVideoRx = "0";

    /**
     * Maps an index string to a PVector of H.320 error samples; addH320ErrorVal creates each entry
     * on the first value for its index.
     */
    private PHashtable          m_historyH320ErrorsHashTable = new PHashtable(8);
    /**
     * Audio history buffers, one per metric and direction, reached through getHistoryData and
     * capped at 50 entries by addToHistory.
     */
    protected PVector           m_historyJitterAudioTx = new PVector();
    protected PVector           m_historyJitterAudioRx = new PVector();
    protected PVector           m_historyLatencyAudioTx = new PVector();
    protected PVector           m_historyLatencyAudioRx = new PVector();
    protected PVector           m_historyPacketLossAudioTx = new PVector();
    protected PVector           m_historyPacketLossAudioRx = new PVector();
    protected PVector           m_historyPercentPacketLossAudioTx = new PVector();
    protected PVector           m_historyPercentPacketLossAudioRx = new PVector();

    /**
     * Video history buffers, which follow the same rules as the audio buffers above.
     */
    protected PVector           m_historyJitterVideoTx = new PVector();
    protected PVector           m_historyJitterVideoRx = new PVector();
    protected PVector           m_historyLatencyVideoTx = new PVector();
    protected PVector           m_historyLatencyVideoRx = new PVector();
    protected PVector           m_historyPacketLossVideoTx = new PVector();
    protected PVector           m_historyPacketLossVideoRx = new PVector();
    protected PVector           m_historyPercentPacketLossVideoTx = new PVector();
    protected PVector           m_historyPercentPacketLossVideoRx = new PVector();
    /**************************************************************************
     **      Constructors
     **************************************************************************/

    public   ConnectionCallLogHistory(String confID, String cxnID, String cxnType)
        {
        // A null or empty argument leaves the "---" default in place, so callers may pass missing
        // identifiers safely.
        if (confID != null && confID.length() > 0) {
            m_confID = confID;
        }
        if (cxnID != null && cxnID.length() > 0) {
            m_cxnID = cxnID;
        }
        // The stored type text is later compared in addH320ErrorVal, so it decides whether H.320
        // error values are kept at all.
        if (cxnType != null && cxnType.length() > 0) {
            m_cxnType = cxnType;
        }
        } // END Constructor :: ConnectionCallLogHistory()

    /**
     * Returns the conference ID, or "---" if none was given.
     */
    public
String
    getConfID()
        { return m_confID; }

    /**
     * Returns the connection ID, or "---" if none was given.
     */
    public
String
    getCxnID()
        { return m_cxnID; }

    /**
     * Returns the connection type text, or "---" if none was given.
     */
    public
String
    getCxnType()
        { return m_cxnType; }

    /***************************************************************************
     **
     **      Method Name:
     **          calcMaxJitter
     **
     **      Description:
     **          Keeps the highest jitter value seen for the Tx or Rx
     **           direction of the given channel.
     **
     ***************************************************************************/
    protected
void
    calcMaxJitter(String channel, int jitterData)
        {
        // A negative sample, a null or empty channel, or any channel name not matched below leaves
        // both peaks unchanged.
        if (channel == null || channel.length() == 0 || jitterData < 0){
            return;
        }
        // Audio and video share one Tx peak: for audioTx 40 followed by videoTx 25,
        // m_maxJitterTxInt stays 40. Channel names are matched without regard to case.
        if (channel.equalsIgnoreCase("audioTx") || channel.equalsIgnoreCase("videoTx") )
        {
            if (jitterData > m_maxJitterTxInt) {
                m_maxJitterTxInt = jitterData;
            }
        }
        else if (channel.equalsIgnoreCase("audioRx") || channel.equalsIgnoreCase("videoRx") )
        {
            // Strict greater-than, so a repeated equal value makes no change.
            if (jitterData > m_maxJitterRxInt) {
                m_maxJitterRxInt = jitterData;
            }
        }

        } // END Method :: calcMaxJitter()

    /***************************************************************************
     **
     **      Method Name:
     **          calcMaxLatency
     **
     **      Description:
     **          Keeps the highest latency value seen for the Tx or Rx
     **           direction of the given channel.
     **
     ***************************************************************************/
    protected
void
    calcMaxLatency(String channel, int latencyData)
        {
        // Same guard as calcMaxJitter: negative values and unknown channels are ignored.
        if (channel == null || channel.length() == 0 || latencyData < 0){
            return;
        }

        // Audio and video latency feed one Tx peak and one Rx peak, matched without regard to
        // case, so "AUDIOTX" counts as audioTx.
        if (channel.equalsIgnoreCase("audioTx") || channel.equalsIgnoreCase("videoTx") )
        {
            if (latencyData > m_maxLatencyTxInt) {
                m_maxLatencyTxInt = latencyData;
            }
        }
        else if (channel.equalsIgnoreCase("audioRx") || channel.equalsIgnoreCase("videoRx") )
        {
            if (latencyData > m_maxLatencyRxInt) {
                m_maxLatencyRxInt = latencyData;
            }
        }

        } // END Method :: calcMaxLatency()

    /***************************************************************************
     **
     **      Method Name:
     **          addToHistory
     **
     **      Description:
     **          Adds a value to the history buffer of the given channel
     **           and data type.
     **
     ***************************************************************************/
    protected
void
    addToHistory(String channel, String type, String data)
        {
        // Null or empty text in any argument is dropped without notice.
        if (channel == null || channel.length() == 0 || type == null || type.length() == 0 || data == null || data.length() == 0){
            return;
        }
        // The channel is matched without regard to case but the type must match exactly, so
        // "Jitter" finds no buffer and the value is discarded.
        PVector historyData = getHistoryData(channel, type);
        if (historyData != null) {
                // Each buffer holds at most 50 samples; the 51st sample pushes out the oldest.
                addToCircularBuffer(historyData, data, 50);
        }

        } // END Method :: addToHistory()

    /***************************************************************************
     **
     **      Method Name:
     **          addH320ErrorVal
     **
     **      Description:
     **          Adds an H.320 error value to the history kept under the
     **           given index; only for connections of connection type 109.
     **
     ***************************************************************************/
    protected
void
    addH320ErrorVal(String index, String data)
        {
        // Null or empty index or data is ignored before the connection type is checked.
        if (index == null || index.length() == 0 || data == null || data.length() == 0){
            return;
        }
        else if (m_cxnType.equals(ConnectionType.asText(ConnectionType.H320))) {
            // Values are kept only when the connection type text equals
            // ConnectionType.asText(ConnectionType.H320). For every other type they are dropped with no notice.
            PVector historyData = (PVector) m_historyH320ErrorsHashTable.get(index);
            // The first value for a new index goes straight into a fresh vector; later values pass
            // through the 50-entry cap.
            if (historyData == null) {
                historyData = new PVector();
                historyData.addElement(data);
                m_historyH320ErrorsHashTable.put(index, historyData);
            } else {
                addToCircularBuffer(historyData, data, 50);
            }
        }

        } // END Method :: addH320ErrorVal()

    /***************************************************************************
     **
     **      Method Name:
     **          addToCircularBuffer
     **
     **      Description:
     **          Appends data; once the buffer holds bufferSize entries the
     **           oldest one is dropped first.
     **
     ***************************************************************************/
    private
void
    addToCircularBuffer(PVector historyData, String data, int bufferSize)
        {
        // Null buffers and empty data are ignored, so no empty strings are ever stored.
        if (historyData == null || data == null || data.length() == 0){
            return;
        }
        // Equality, not greater-or-equal, is what caps the size, which holds because every path
        // that adds after the first element goes through here. With 50 entries, element 0 is
        // removed and the new value appended, leaving 50.
        if ( historyData.size() == (bufferSize)) {
            historyData.removeElementAt(0);
            historyData.addElement(data);
        } else {
            // Below the cap the buffer just grows, keeping oldest-first order.
            historyData.addElement(data);
        }

        } // END Method :: addToCircularBuffer()

    /***************************************************************************
     **
     **      Method Name:
     **          processData
     **
     **      Description:
     **          Computes the totals, averages and maximums for display and
     **           sends SNMP alarms when thresholds are reached.
     **
     ***************************************************************************/
    protected
void
    processData()
        {
        // Shared scratch value for every integer average below; each branch sets it before reading
        // it.
        int tempVal=0;

        // get total query's
        m_totalQueryCountTx = m_totalQueryCountAudioTx + m_totalQueryCountVideoTx;
        // Audio and video counts are summed per direction, then both directions together, for use
        // as divisors.
        m_totalQueryCountRx = m_totalQueryCountAudioRx + m_totalQueryCountVideoRx;
        m_totalQueryCountTxRx = m_totalQueryCountTx + m_totalQueryCountRx;

        // get total
        m_totalJitterTxRx = m_totalJitterTx + m_totalJitterRx;
        // The combined sums are rebuilt from the direction sums on each call, so any earlier value
        // is overwritten.
        m_totalLatencyTxRx = m_totalLatencyTx + m_totalLatencyRx;

        // get averages for Jitter and Latency
        if (m_totalJitterTx > 0 && m_totalQueryCountTx > 0) {
            // Integer division drops the fraction before formatting: a sum of 250 over 3 queries
            // gives 83, not 83.33.
            tempVal = m_totalJitterTx / m_totalQueryCountTx;
            m_avgJitterTx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }
        // Both checks must pass, which prevents division by zero; otherwise the previous display
        // text is kept.
        if (m_totalJitterRx > 0 && m_totalQueryCountRx > 0) {
            tempVal = m_totalJitterRx / m_totalQueryCountRx;
            m_avgJitterRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }
        // For Jitter - Send SNMP Alarm @ 35
        if (m_totalJitterTxRx > 0 && m_totalQueryCountTxRx > 0) {
            // The combined average, for example 700 over 20 queries giving 35, reaches the
            // threshold and raises alarm number 101 with "35" as the measured value.
            tempVal = m_totalJitterTxRx / m_totalQueryCountTxRx;
            if (tempVal >= 35) {
                sendSNMPUpdate("connection", "---", 101, Integer.toString(tempVal));
            }
            // The display text is updated whether or not the alarm fired.
            m_avgJitterTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }

        // Latency averages follow the same integer division and zero guards as jitter.
        if (m_totalLatencyTx > 0 && m_totalQueryCountTx > 0) {
            tempVal = m_totalLatencyTx / m_totalQueryCountTx;
            m_avgLatencyTx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }
        if (m_totalLatencyRx > 0 && m_totalQueryCountRx > 0) {
            tempVal = m_totalLatencyRx / m_totalQueryCountRx;
            m_avgLatencyRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }
        // For Latency - Send SNMP Alarm @ 150
        if (m_totalLatencyTxRx > 0 && m_totalQueryCountTxRx > 0) {
            // A combined latency average of 150 or more raises alarm number 102 with the truncated
            // average as text.
            tempVal = m_totalLatencyTxRx / m_totalQueryCountTxRx;
            if (tempVal >= 150) {
                sendSNMPUpdate("connection", "---", 102, Integer.toString(tempVal));
            }
            m_avgLatencyTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempVal);
        }

        // get averages for Packet Loss (% and whole numbers)
        double tempDouble=0.0;
        // Each packet loss average is computed even when its inputs are unusable, because any
        // exception from parsing falls back to 0.0.
        try {
            // Audio and video readings are averaged per direction: "2" and "3" give 2.5.
            tempDouble = (Double.valueOf(m_currentPacketLossAudioTx) + Double.valueOf(m_currentPacketLossVideoTx)) / 2.0;
        } catch (Exception e) {
            tempDouble = 0.0;
        }
        // Unlike the jitter and latency averages, this one is always overwritten, with 0.0 after a
        // parse failure.
        m_avgPacketLossTx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        try {
            tempDouble = (Double.valueOf(m_currentPacketLossAudioRx) + Double.valueOf(m_currentPacketLossVideoRx)) / 2.0;
        } catch (Exception e) {
            tempDouble = 0.0;
        }
        m_avgPacketLossRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        try {
            // All four readings are averaged together, so "1", "2", "3" and "4" give 2.5.
            tempDouble = (Double.valueOf(m_currentPacketLossAudioTx) + Double.valueOf(m_currentPacketLossVideoTx) + Double.valueOf(m_currentPacketLossAudioRx) + Double.valueOf(m_currentPacketLossVideoRx)) / 4.0;
        } catch (Exception e) {
            tempDouble = 0.0;
        }
        m_avgPacketLossTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        try {
            // Percent averages are built the same way from the percent reading strings.
            tempDouble = (Double.valueOf(m_currentPercentPacketLossAudioTx) + Double.valueOf(m_currentPercentPacketLossVideoTx)) / 2.0;
        } catch (Exception e) {
            tempDouble = 0.0;
        }
        m_avgPercentPacketLossTx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        try {
            tempDouble = (Double.valueOf(m_currentPercentPacketLossAudioRx) + Double.valueOf(m_currentPercentPacketLossVideoRx)) / 2.0;
        } catch (Exception e) {
            tempDouble = 0.0;
        }
        m_avgPercentPacketLossRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        // For Percent Packet Loss - Send SNMP Alarm @ 1%
        try {
            // A parse failure skips the alarm check because the exception leaves the try before
            // the comparison.
            tempDouble = (Double.valueOf(m_currentPercentPacketLossAudioTx) + Double.valueOf(m_currentPercentPacketLossVideoTx) + Double.valueOf(m_currentPercentPacketLossAudioRx) + Double.valueOf(m_currentPercentPacketLossVideoRx)) / 4.0;
            // The measured value is sent with Double.toString, so a 1.25 average is sent as
            // "1.25", unlike the integer text used for the other alarms.
            if (tempDouble >= 1) {
                sendSNMPUpdate("connection", "---", 100, Double.toString(tempDouble));
            }
        } catch (Exception e) {
            // Any exception here, including one thrown while sending the alarm, sets the displayed
            // average to 0.0.
            tempDouble = 0.0;
        }
        m_avgPercentPacketLossTxRx = BigBadMama.TWO_DECIMAL_PLACE.format(tempDouble);

        // Setting these directly into display vars
        m_totalH320Errors = Integer.toString(m_totalH320ErrorsInt);

        // Setting these directly into display vars
        m_maxJitterTx = Integer.toString(m_maxJitterTxInt);
        // The peaks are converted last, so the display shows every sample passed to calcMaxJitter
        // and calcMaxLatency before this call.
        m_maxJitterRx = Integer.toString(m_maxJitterRxInt);

        m_maxLatencyTx = Integer.toString(m_maxLatencyTxInt);
        m_maxLatencyRx = Integer.toString(m_maxLatencyRxInt);

        } // END Method :: processData()

    /***************************************************************************
     **
     **      Method Name:
     **          sendSNMPUpdate
     **
     **      Description:
     **          Builds a connection alarm message and passes it to the
     **           SNMP agent.
     **
     ***************************************************************************/
    private
void
    sendSNMPUpdate(String cxnType, String cxnID, int alarmSeverity, String alarmIndication)
        {
        // Null or empty text or a severity below 0 stops the call before any message is built; the
        // literal "connection" and "---" passed by processData pass this check.
        if (cxnType == null || cxnType.length() <= 0
                || cxnID == null || cxnID.length() <= 0
                || alarmIndication == null || alarmIndication.length() <= 0
                || alarmSeverity <= -1) {
            return;
        }

        // The message arguments are positional, so their order below must match what
        // MessageFactory expects for CALLLOG_UPDATE.
        String[] args = new String[4];
        Message msg   = null;

        //
        //      args[0] --> connection type.
        //      args[1] --> connection ID.
        //      args[2] --> alarm number
        //      args[3] --> Alarm Indication - measured value
        //
        args[0] = cxnType;
        args[1] = cxnID;
        // The number is sent as decimal text, for example 101 becomes "101".
        args[2] = Integer.toString(alarmSeverity);
        args[3] = alarmIndication;


        // If the factory returns null, nothing is sent and no error is reported.
        msg = MessageFactory.getInstance().getMessage(MessageConstants.CALLLOG,
                                                      MessageConstants.CALLLOG_UPDATE,
                                                      args);
        if (msg != null) {
            SNMPAgent.getInstance().update(msg);
        }

        return;
        }

    /***************************************************************************
     **
     **      Method Name:
     **          getHistoryData
     **
     **      Description:
     **          Returns the history buffer for the given channel and data
     **           type, or null if there is none.
     **
     ***************************************************************************/
    private
PVector
    getHistoryData(String channel, String type)
        {
        // Stays null when no channel and type pair matches, which makes addToHistory drop the
        // value.
        PVector retVal = null;
        // Channels are compared without regard to case, while the type must be exactly "jitter",
        // "latency", "packetLoss" or "percentPacketLoss".
        if (channel == null || channel.length() == 0 || type == null || type.length() == 0){
            return null;
        }
        else if ( (channel.equalsIgnoreCase("audioTx") && type.equals("jitter")) ) {
            // Each of the sixteen branches returns the live buffer itself, so changes the caller
            // makes go straight into this object's history.
            retVal = m_historyJitterAudioTx;
        } else if ( (channel.equalsIgnoreCase("audioRx") && type.equals("jitter"))) {
            retVal = m_historyJitterAudioRx;
        }else if ( (channel.equalsIgnoreCase("videoTx") && type.equals("jitter")) ) {
                retVal =  m_historyJitterVideoTx;
        } else if ( (channel.equalsIgnoreCase("videoRx") && type.equals("jitter")) ) {
            retVal = m_historyJitterVideoRx;
        }else if ( (channel.equalsIgnoreCase("audioTx") && type.equals("latency"))) {
            retVal = m_historyLatencyAudioTx;
        } else if ((channel.equalsIgnoreCase("audioRx") && type.equals("latency"))) {
            retVal = m_historyLatencyAudioRx;
        }else if ((channel.equalsIgnoreCase("videoTx") && type.equals("latency"))) {
                retVal = m_historyLatencyVideoTx;
        } else if ((channel.equalsIgnoreCase("videoRx") && type.equals("latency"))) {
            retVal = m_historyLatencyVideoRx;
        }else if ((channel.equalsIgnoreCase("audioTx") && type.equals("packetLoss"))) {
            retVal = m_historyPacketLossAudioTx;
        } else if ((channel.equalsIgnoreCase("audioRx") && type.equals("packetLoss"))) {
            retVal = m_historyPacketLossAudioRx;
        }else if ((channel.equalsIgnoreCase("videoTx") && type.equals("packetLoss"))) {
                retVal = m_historyPacketLossVideoTx;
        } else if ((channel.equalsIgnoreCase("videoRx") && type.equals("packetLoss"))) {
            retVal = m_historyPacketLossVideoRx;
        }else if ( (channel.equalsIgnoreCase("audioTx") && type.equals("percentPacketLoss")) ) {
            retVal =  m_historyPercentPacketLossAudioTx;
        } else if ((channel.equalsIgnoreCase("audioRx") && type.equals("percentPacketLoss"))) {
            retVal = m_historyPercentPacketLossAudioRx;
        }else if ((channel.equalsIgnoreCase("videoTx") && type.equals("percentPacketLoss"))) {
            retVal = m_historyPercentPacketLossVideoTx;
        } else if ((channel.equalsIgnoreCase("videoRx") && type.equals("percentPacketLoss"))) {
            retVal = m_historyPercentPacketLossVideoRx;
        }
        // For example ("VideoRx", "latency") returns m_historyLatencyVideoRx, while ("videoRx",
        // "Latency") returns null.
        return retVal;

        } // END Method :: getHistoryData()

    /***************************************************************************
     **
     **      Method Name:
     **          dumpStats
     **
     **      Description:
     **          Walks the FIFO contents of every history buffer; nothing
     **           is written out.
     **
     ***************************************************************************/
    public
void dumpStats()
        {
        // Counters and scratch references reused by every loop below; index holds each element
        // read back as a String.
        int i;
        int indexCount=0;
        String index=null;
        PVector tempVec=null;

        // The H.320 table is walked by value, so the index keys are never read; each vector is
        // read oldest first.
        if (m_historyH320ErrorsHashTable != null && m_historyH320ErrorsHashTable.size() > 0) {
            {
                for (Enumeration e = m_historyH320ErrorsHashTable.elements() ; e.hasMoreElements() ;) {
                    tempVec = (PVector)e.nextElement();
                    if (tempVec != null) {
                        if (tempVec.size() > 0) {
                            for (i=0;i < tempVec.size(); i++) {
                                // The cast to String holds because every path that stores values
                                // in these vectors adds String data.
                                index = (String)tempVec.elementAt(i);
                                if (index != null) {
                                }
                            }
                        }
                    }
                }
            }
        }

        // Each history buffer is read in FIFO order from index 0, the oldest sample still kept, to
        // size minus 1.
        if (m_historyJitterAudioTx != null && m_historyJitterAudioTx.size() > 0) {
            {
                for (i=0;i < m_historyJitterAudioTx.size(); i++) {
                    index = (String)m_historyJitterAudioTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyJitterAudioRx != null && m_historyJitterAudioRx.size() > 0) {
            {
                for (i=0;i < m_historyJitterAudioRx.size(); i++) {
                    index = (String)m_historyJitterAudioRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyLatencyAudioTx != null && m_historyLatencyAudioTx.size() > 0) {
            {
                for (i=0;i < m_historyLatencyAudioTx.size(); i++) {
                    index = (String)m_historyLatencyAudioTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyLatencyAudioRx != null && m_historyLatencyAudioRx.size() > 0) {
            {
                for (i=0;i < m_historyLatencyAudioRx.size(); i++) {
                    index = (String)m_historyLatencyAudioRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPacketLossAudioTx != null && m_historyPacketLossAudioTx.size() > 0) {
            {
                for (i=0;i < m_historyPacketLossAudioTx.size(); i++) {
                    index = (String)m_historyPacketLossAudioTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPacketLossAudioRx != null && m_historyPacketLossAudioRx.size() > 0) {
            {
                for (i=0;i < m_historyPacketLossAudioRx.size(); i++) {
                    index = (String)m_historyPacketLossAudioRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPercentPacketLossAudioTx != null && m_historyPercentPacketLossAudioTx.size() > 0) {
            {
                for (i=0;i < m_historyPercentPacketLossAudioTx.size(); i++) {
                    index = (String)m_historyPercentPacketLossAudioTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPercentPacketLossAudioRx != null && m_historyPercentPacketLossAudioRx.size() > 0) {
            {
                for (i=0;i < m_historyPercentPacketLossAudioRx.size(); i++) {
                    index = (String)m_historyPercentPacketLossAudioRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        // The video buffers are walked the same way as the audio ones above.
        if (m_historyJitterVideoTx != null && m_historyJitterVideoTx.size() > 0) {
            {
                for (i=0;i < m_historyJitterVideoTx.size(); i++) {
                    index = (String)m_historyJitterVideoTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyJitterVideoRx != null && m_historyJitterVideoRx.size() > 0) {
            {
                for (i=0;i < m_historyJitterVideoRx.size(); i++) {
                    index = (String)m_historyJitterVideoRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyLatencyVideoTx != null && m_historyLatencyVideoTx.size() > 0) {
            {
                for (i=0;i < m_historyLatencyVideoTx.size(); i++) {
                    index = (String)m_historyLatencyVideoTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyLatencyVideoRx != null && m_historyLatencyVideoRx.size() > 0) {
            {
                for (i=0;i < m_historyLatencyVideoRx.size(); i++) {
                    index = (String)m_historyLatencyVideoRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPacketLossVideoTx != null && m_historyPacketLossVideoTx.size() > 0) {
            {
                for (i=0;i < m_historyPacketLossVideoTx.size(); i++) {
                    index = (String)m_historyPacketLossVideoTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPacketLossVideoRx != null && m_historyPacketLossVideoRx.size() > 0) {
            {
                for (i=0;i < m_historyPacketLossVideoRx.size(); i++) {
                    index = (String)m_historyPacketLossVideoRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        if (m_historyPercentPacketLossVideoTx != null && m_historyPercentPacketLossVideoTx.size() > 0) {
            {
                for (i=0;i < m_historyPercentPacketLossVideoTx.size(); i++) {
                    index = (String)m_historyPercentPacketLossVideoTx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }

        // The last buffer walked; after this loop the method returns with every field unchanged.
        if (m_historyPercentPacketLossVideoRx != null && m_historyPercentPacketLossVideoRx.size() > 0) {
            {
                for (i=0;i < m_historyPercentPacketLossVideoRx.size(); i++) {
                    index = (String)m_historyPercentPacketLossVideoRx.elementAt(i);
                    if (index != null) {
                    }
                }
            }
        }
        } // END Method :: dumpStats()
    }
