/*
 * Collects network statistics for each connection of a call into a fixed array of 26 string slots,
 * then renders that array as XML and as a "|"-delimited string. getXML and getDelimitedString
 * fetch rows from the updater interface and hand each row to the inherited processStatsData, then
 * return what has built up in the inherited m_xml_Output or m_delim_Output buffer. generateXML
 * fills the slots from the connection, call and channel snapshots and then calls writeXML followed
 * by writeDelimitedString. Both writers read the slots just filled. The array is an instance
 * field, so each generateXML pass overwrites the slots it handles before the writers read them.
 */
package rallavex.gms;

import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;

/** 
 * This class handles the management of the refresh process for 
 * the network statistics.
 *
 */
public final class GMSNetworkStats extends GMSBaseStats {

    /**
     * Slot layout as used by the writers: 0 to 3 are far-site name, number, system type and call
     * type. From 4 to 23, even slots are transmit values and odd slots are receive values. Slots
     * 10 and 11 hold errors, and slots 14 and 15 hold sync marks.
     */
    private String[] m_networkStatsValues = new String[26];
    /**
     * Resolved by string key from the shared InterfaceStore once, when the instance is created,
     * and cast to INetworkStatsUpdater; a registered object of another type makes construction
     * throw ClassCastException.
     */
    private INetworkStatsUpdater m_networkStatsUpdaterInterface = (INetworkStatsUpdater) InterfaceStore.getInstance().get(
            "INetworkStatsUpdater");


    /*=====================================================================
              Inherited
     =====================================================================*/

    /**
     * Update the NetworkStats element with the freshest set of data.
     */
    protected void generateXML(String tool, int length, int numConnections, int numMaxConnections, StatsData statsData) {
        // In this method, connectionInfo[0] is the connection id, [3] the receive rate and [4] the
        // transmit rate. Each callInfo row is read at [3] for rate, [6] for error count and [7]
        // for sync state.
        String[] connectionInfo = statsData.getCurrentConnectionInfoSnapshot();
        String[][] callInfo = statsData.getCurrentCallInfoSnapshot();
        statsData.getCurrentCommChannelInfoSnapshot();

        String connectionId = connectionInfo[0];

        // The bonded flag decides how two connections are read: bonded means one shared rate from
        // connectionInfo, and unbonded means two separate call rows, with the second row feeding
        // the B2 slots.
        boolean is2BChannelIP = m_conferenceMgr.getBondedStatus(connectionId);

        // The loop visits every index, but only indices with a case do work. Slots 10, 11, 14, 15,
        // 18 and 19 are written as companions by cases 8, 12, 16 and 17. Because the loop runs
        // upward, those slots are filled before the writers run.
        for (int i = 0; i < m_networkStatsValues.length; i++) {
            String value = null;
            // Each slot has its own try, so a failure in one slot blanks only that slot (plus
            // companions) while the rest still fill. An example is an index error when callInfo
            // has fewer rows than numConnections expects.
            try {
                switch (i) {
                case 0:
                    value = m_farSiteName;
                    m_networkStatsValues[0] = BigBadMama.nullCheck(value);
                    break;

                case 1:
                    value = m_farSiteNumber;
                    m_networkStatsValues[1] = BigBadMama.nullCheck(value);
                    break;

                case 2:
                    value = m_farSiteSystemType;
                    m_networkStatsValues[2] = BigBadMama.nullCheck(value);
                    break;

                case 3:
                    // Call type comes from the inherited getConnectionTypeDisplay, which is given
                    // the tool name and the call rows.
                    value = getConnectionTypeDisplay(tool, callInfo);
                    m_networkStatsValues[3] = BigBadMama.nullCheck(value);
                    break;

                case 4:
                    // For transmit speed, a single connection uses connectionInfo[4] with trailing
                    // formatting stripped by m_statsHelp (suffix argument "k"), then " K" is
                    // appended to give the slot text.
                    if (numConnections == 1) {
                        String rate = connectionInfo[4];

                        rate = m_statsHelp.stripTrailingFormatting(rate,
                                "k");

                        value = rate + " K";
                    }
                    else if (numConnections == 2) {
                        // With two bonded connections the shared transmit rate comes from
                        // connectionInfo. Unbonded, the rate of the first call row is used
                        // instead, and the second row's rate goes to slot 6.
                        if (is2BChannelIP == true) {
                            String rate = connectionInfo[4];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";

                        }
                        else {
                            String rate = callInfo[0][3];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";

                        }
                    }
                    else {
                      // Zero or more than two connections land here: detectCommonLineRate is tried
                      // first, and a null result falls back to connectionInfo[4] as in the
                      // single-connection case.
                      value = m_statsHelp.detectCommonLineRate(numConnections,connectionInfo,callInfo);
                      if(value != null){
                        value = value + " K";
                      }
                      else{                 
                        String rate = connectionInfo[4];

                        rate = m_statsHelp.stripTrailingFormatting(rate,
                                "k");

                        value = rate + " K";

                      }
                    }

                    m_networkStatsValues[4] = BigBadMama.nullCheck(value);
                    break;

                case 5:
                    // Receive speed mirrors slot 4 but reads connectionInfo[3]. The unbonded
                    // two-connection branch still reads callInfo[0][3], the same field slot 4
                    // uses.
                    if (numConnections == 1) {
                        String rate = connectionInfo[3];
                       
                        rate = m_statsHelp.stripTrailingFormatting(rate,
                                "k");

                        value = rate + " K";
                    }
                    else if (numConnections == 2) {
                        if (is2BChannelIP == true) {
                            String rate = connectionInfo[3];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";
                        }
                        else {
                            String rate = callInfo[0][3];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";
                        }
                    }
                    else {
                      // Zero or more than two connections again try a common line rate first, and
                      // fall back to connectionInfo[3] when none is detected.
                      value = m_statsHelp.detectCommonLineRate(numConnections,connectionInfo,callInfo);
                      if(value != null){
                        value = value + " K";
                      }
                      else{                 
                        String rate = connectionInfo[3];

                        rate = m_statsHelp.stripTrailingFormatting(rate,
                                "k");

                        value = rate + " K";

                      }
                    }

                    m_networkStatsValues[5] = BigBadMama.nullCheck(value);
                    break;

                case 6:
                    // B2 speed exists only for two unbonded connections and comes from the second
                    // call row; in every other case value stays null and the slot gets
                    // BigBadMama.nullCheck(null), which the writers skip when it is empty.
                    if (numConnections == 2) {
                        if (is2BChannelIP == false) {
                            String rate = callInfo[1][3];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";

                        }
                    }

                    m_networkStatsValues[6] = BigBadMama.nullCheck(value);
                    break;

                case 7:
                    // Receive B2 speed uses the same second-row rate as slot 6, so both directions
                    // show the same figure.
                    if (numConnections == 2) {
                        if (is2BChannelIP == false) {
                            String rate = callInfo[1][3];

                            rate = m_statsHelp.stripTrailingFormatting(rate,
                                    "k");

                            value = rate + " K";

                        }
                    }

                    m_networkStatsValues[7] = BigBadMama.nullCheck(value);
                    break;

                case 8:
                    String txPktLoss = null;
                    String b2PktLoss = null;
                    // Slot 8 gets the computed TX packet loss only for a single h323 or sip
                    // connection. The h320 branches instead put raw error counts from
                    // callInfo[n][6] into slot 10, and for two unbonded connections also into slot
                    // 11. A null tool throws here, and the catch blanks slots 8, 10 and 11.
                    if (numConnections == 1 && (tool.equalsIgnoreCase("h323") || tool.equalsIgnoreCase("sip"))) {
                        value = m_statsHelp.calcTotalPacketLoss("TX",
                                statsData);
                    }
                    else if (numConnections == 1 && tool.equalsIgnoreCase("h320")) {
                        txPktLoss = callInfo[0][6];
                    }
                    else if (numConnections == 2 && tool.equalsIgnoreCase("h320")) {
                        if (is2BChannelIP == true) {
                            txPktLoss = callInfo[0][6];
                        }
                        else {
                            txPktLoss = callInfo[0][6];
                            b2PktLoss = callInfo[1][6];
                        }
                    }
                    else {                          
                        //Create temp value and write it as a loop
                        int tempInt=0;
                        // Every other combination, such as h320 with three connections or IP with
                        // several, sums the per-row error counts into slot 10. For example, rows
                        // with "3", "" and "5" skip the empty one and give "8". This loop needs at
                        // least numConnections rows in callInfo.
                        for(int jj=0; jj<numConnections; jj++){
                          String theValue = callInfo[jj][6];
                          if(theValue != null && theValue.length()>0){
                            // A value that is not an integer throws here, and the catch below then
                            // leaves slots 8, 10 and 11 empty.
                            tempInt += Integer.parseInt(theValue);
                          }
                        }
                        txPktLoss = Integer.toString(tempInt);
                    }

                    m_networkStatsValues[8] = BigBadMama.nullCheck(value);
                    m_networkStatsValues[10] = BigBadMama.nullCheck(txPktLoss);
                    m_networkStatsValues[11] = BigBadMama.nullCheck(b2PktLoss);
                    break;

                case 9:
                    // Total RX packet loss is produced only for a single h323 or sip connection.
                    // In every other case slot 9 is blanked.
                    if (numConnections == 1 && (tool.equalsIgnoreCase("h323") || tool.equalsIgnoreCase("sip"))) {
                        value = m_statsHelp.calcTotalPacketLoss("RX",
                                statsData);
                    }

                    m_networkStatsValues[9] = BigBadMama.nullCheck(value);
                    break;

                case 12:
                    String txSync = null;
                    String b2Sync = null;
                    // For a single IP connection, slot 12 gets the average TX percent loss, with "
                    // %" appended only when the helper returned non-empty text. The h320 branches
                    // below instead derive sync marks for slots 14 and 15.
                    if (numConnections == 1 && (tool.equalsIgnoreCase("h323") || tool.equalsIgnoreCase("sip"))) {
                        value = m_statsHelp.calcAveragePercentPacketLoss("TX",
                                statsData);

                        if(value != null && value.length()>0){
                          value += " %";
                        }

                    }
                    else if (numConnections == 1 && tool.equalsIgnoreCase("h320")) {
                        // An h320 sync field equal to "Sync" (any case) becomes "+", any other
                        // non-empty text becomes "-", and a null or empty field leaves txSync
                        // null.
                        String tempVal = callInfo[0][7];
                        if(tempVal != null && tempVal.length()>0){
                          if(tempVal.equalsIgnoreCase("Sync")){
                            txSync = "+";
                          }
                          else{
                            txSync = "-";
                          }
                        }
                    }
                    else if (numConnections == 2 && tool.equalsIgnoreCase("h320")) {
                        if (is2BChannelIP == true) {
                            String tempVal = callInfo[0][7];
                            if(tempVal != null && tempVal.length()>0){
                              if(tempVal.equalsIgnoreCase("Sync")){
                                txSync = "+";
                              }
                              else{
                                txSync = "-";
                              }
                            }
                        }
                        else {
                            // For two unbonded h320 connections each row is marked separately, and
                            // a missing field shows as "---" rather than blank. For example, row
                            // values "sync" and "" give "+" in slot 14 and "---" in slot 15.
                            String tempVal = callInfo[0][7];
                            String b2Val = "---";
                            if(tempVal != null && tempVal.length()>0){
                              if(tempVal.equalsIgnoreCase("Sync")){
                                b2Val = "+";
                              }
                              else{
                                b2Val = "-";
                              }
                            }

                            String temp2Val = callInfo[1][7];
                            String b22Val = "---";
                            if(temp2Val != null && temp2Val.length()>0){
                              if(temp2Val.equalsIgnoreCase("Sync")){
                                b22Val = "+";
                              }
                              else{
                                b22Val = "-";
                              }
                            }
                            
                            txSync = b2Val;
                            b2Sync = b22Val;
                        }
                    }
                    else if (numConnections > 2 && tool.equalsIgnoreCase("h320")) {
                        // With more than two h320 connections only the first row's sync state is
                        // reported, and slot 15 stays blank.
                        String tempVal = callInfo[0][7];
                        if(tempVal != null && tempVal.length()>0){
                          if(tempVal.equalsIgnoreCase("Sync")){
                            txSync = "+";
                          }
                          else{
                            txSync = "-";
                          }
                        }
                    }

                    m_networkStatsValues[12] = BigBadMama.nullCheck(value);
                    m_networkStatsValues[14] = BigBadMama.nullCheck(txSync);
                    m_networkStatsValues[15] = BigBadMama.nullCheck(b2Sync);

                    break;

                case 13:
                    if (numConnections == 1 && (tool.equalsIgnoreCase("h323") || tool.equalsIgnoreCase("sip"))) {
                        // The receive percent loss follows the transmit rule: single IP connection
                        // only, and " %" is added only to non-empty text.
                        value = m_statsHelp.calcAveragePercentPacketLoss("RX",
                                statsData);
                        if(value != null && value.length()>0){
                          value += " %";
                        }
                    }

                    m_networkStatsValues[13] = BigBadMama.nullCheck(value);
                    break;


                case 16:
                    String videoProtocol = null;
                    String videoTxAnnex = null;
                    // The video protocol is read from column 3 of the "videoTx" channel. The value
                    // "---" is treated as no value, and so is null or empty text. The annex from
                    // column 5 goes to slot 18 without that "---" filter.
                    videoProtocol = statsData
                            .findCommChanValue("videoTx", 3);
                    videoTxAnnex = statsData.findCommChanValue("videoTx", 5);


                    if(videoProtocol != null && videoProtocol.length()>0){
                      if(videoProtocol.equals("---")){
                        value = null;
                      }
                      else{
                        value = videoProtocol;
                      }
                    }
          
                    m_networkStatsValues[16] = BigBadMama.nullCheck(value);
                    m_networkStatsValues[18] = BigBadMama.nullCheck(videoTxAnnex);
                    break;

                case 17:
                    String videoRxProtocol = null;
                    String videoRxAnnex = null;

                    // This is the receive counterpart of slot 16: "---" from column 3 of "videoRx"
                    // blanks slot 17, and the column 5 annex goes unfiltered to slot 19.
                    videoRxProtocol = statsData
                            .findCommChanValue("videoRx", 3);

                    videoRxAnnex = statsData.findCommChanValue("videoRx", 5);

                    if(videoRxProtocol != null && videoRxProtocol.length()>0){
                      if(videoRxProtocol.equals("---")){
                        value = null;
                      }
                      else{
                        value = videoRxProtocol;
                      }
                    }

                    m_networkStatsValues[17] = BigBadMama.nullCheck(value);
                    m_networkStatsValues[19] = BigBadMama.nullCheck(videoRxAnnex);
                    break;

                case 20:
                    // Video format and audio protocol (slots 20 to 23) are stored as returned, and
                    // only nullCheck is applied to them.
                    String videoFormat = statsData
                            .findCommChanValue("videoTx", 4);

                    m_networkStatsValues[20] = BigBadMama.nullCheck(videoFormat);
                    break;

                case 21:
                    String videoRxFormat = statsData
                            .findCommChanValue("videoRx", 4);

                    m_networkStatsValues[21] = BigBadMama.nullCheck(videoRxFormat);
                    break;

                case 22:
                    String audioProtocol = statsData
                            .findCommChanValue("audioTx", 3);

                    m_networkStatsValues[22] = BigBadMama.nullCheck(audioProtocol);
                    break;

                case 23:
                    String audioRxProtocol = statsData
                            .findCommChanValue("audioRx", 3);

                    m_networkStatsValues[23] = BigBadMama.nullCheck(audioRxProtocol);
                    break;
                }
            }
            catch (Exception ex) {
              // Slot i is reset on failure, and an exception in case 8 or 12 also resets its
              // companion slots (10, 11 or 14, 15).
              m_networkStatsValues[i] = BigBadMama.nullCheck(null);
              if (i == 8) {
                  m_networkStatsValues[10] = BigBadMama.nullCheck(null);
                  m_networkStatsValues[11] = BigBadMama.nullCheck(null);
              }
              else if (i == 12) {
                  m_networkStatsValues[14] = BigBadMama.nullCheck(null);
                  m_networkStatsValues[15] = BigBadMama.nullCheck(null);
              }
            }

        }

        // increment total elements added
        m_totalUpdates++;

        // Both writers read the freshly filled slots, XML first and then delimited text. Each
        // appends to its own buffer, so one connection adds one CONNECTION element and one run of
        // delimited fields.
        writeXML(connectionId);

        writeDelimitedString();

    }

    /** 
     * Append the NetworkStats element to the XML buffer. 
     */
    protected void writeXML(String connectionStringID) {


        // The whole element is built inside one try with an empty catch, so an exception stops
        // appending at that point and the buffer keeps whatever part was already written.
        try {
            //Build the local presence element header
            m_xml_Output.append(new StringBuffer()
                    .append("<CONNECTION id=\"")
                    .append(
                            BigBadMama.nullCheck(GMSAgent.getInstance()
                                    .getGMSConnectionID(connectionStringID)))
                    .append("\">").toString());

            // The array is scanned four times, and each pass picks one group of slots. Within a
            // group the elements come out in ascending slot order, and a slot that is null or
            // empty after escaping produces no element at all.
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = escapeXml(m_networkStatsValues[i]);
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 0:
                        attribute = (new StringBuffer()).append(
                                "<FARSITENAME>").append(value).append(
                                "</FARSITENAME>").toString();
                        break;

                    case 1:
                        attribute = (new StringBuffer()).append(
                                "<FARSITENUMBER>").append(value).append(
                                "</FARSITENUMBER>").toString();
                        break;

                    case 2:
                        attribute = (new StringBuffer()).append(
                                "<FARSITESYSTEM>").append(value).append(
                                "</FARSITESYSTEM>").toString();
                        break;

                    case 3:
                        attribute = (new StringBuffer()).append("<CALLTYPE>")
                                .append(value).append("</CALLTYPE>")
                                .toString();
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        m_xml_Output.append(attribute);
                    }
                }
            }

            // TRANSMIT always holds the even slots from 4 to 22, and it is written even when all
            // of them are empty. For example, slot 4 holding "384 K" becomes <CALLSPEED>384
            // K</CALLSPEED> inside it.
            m_xml_Output.append("<TRANSMIT>");
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = escapeXml(m_networkStatsValues[i]);
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 4:
                        attribute = (new StringBuffer()).append(
                                "<CALLSPEED>").append(value).append(
                                "</CALLSPEED>").toString();
                        break;

                    case 6:
                        attribute = (new StringBuffer()).append(
                                "<B2CALLSPEED>").append(value).append(
                                "</B2CALLSPEED>").toString();
                        break;

                    case 8:
                        attribute = (new StringBuffer()).append(
                                "<TOTPACKETLOSS>").append(value).append(
                                "</TOTPACKETLOSS>").toString();
                        break;

                    case 12:
                        attribute = (new StringBuffer()).append(
                                "<PERCENTPACKETLOSS>").append(value).append(
                                "</PERCENTPACKETLOSS>").toString();
                        break;

                    case 16:
                        attribute = (new StringBuffer()).append(
                                "<VIDEOPROTOCOL>").append(value).append(
                                "</VIDEOPROTOCOL>").toString();
                        break;

                    case 18:
                        attribute = (new StringBuffer())
                                .append("<VIDEOANNEX>").append(value).append(
                                        "</VIDEOANNEX>").toString();
                        break;

                    case 20:
                        attribute = (new StringBuffer()).append(
                                "<VIDEOFORMAT>").append(value).append(
                                "</VIDEOFORMAT>").toString();
                        break;

                    case 22:
                        attribute = (new StringBuffer()).append(
                                "<AUDIOPROTOCOL>").append(value).append(
                                "</AUDIOPROTOCOL>").toString();
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        m_xml_Output.append(attribute);
                    }
                }
            }
            m_xml_Output.append("</TRANSMIT>");

            // RECEIVE holds the odd slots from 5 to 23 and uses the same tag names as TRANSMIT, so
            // direction is told apart only by the enclosing element.
            m_xml_Output.append("<RECEIVE>");
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = escapeXml(m_networkStatsValues[i]);
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 5:
                        attribute = (new StringBuffer()).append(
                                "<CALLSPEED>").append(value).append(
                                "</CALLSPEED>").toString();
                        break;

                    case 7:
                        attribute = (new StringBuffer()).append(
                                "<B2CALLSPEED>").append(value).append(
                                "</B2CALLSPEED>").toString();
                        break;

                    case 9:
                        attribute = (new StringBuffer()).append(
                                "<TOTPACKETLOSS>").append(value).append(
                                "</TOTPACKETLOSS>").toString();
                        break;

                    case 13:
                        attribute = (new StringBuffer()).append(
                                "<PERCENTPACKETLOSS>").append(value).append(
                                "</PERCENTPACKETLOSS>").toString();
                        break;

                    case 17:
                        attribute = (new StringBuffer()).append(
                                "<VIDEOPROTOCOL>").append(value).append(
                                "</VIDEOPROTOCOL>").toString();
                        break;

                    case 19:
                        attribute = (new StringBuffer())
                                .append("<VIDEOANNEX>").append(value).append(
                                        "</VIDEOANNEX>").toString();
                        break;

                    case 21:
                        attribute = (new StringBuffer()).append(
                                "<VIDEOFORMAT>").append(value).append(
                                "</VIDEOFORMAT>").toString();
                        break;

                    case 23:
                        attribute = (new StringBuffer()).append(
                                "<AUDIOPROTOCOL>").append(value).append(
                                "</AUDIOPROTOCOL>").toString();
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        m_xml_Output.append(attribute);
                    }
                }
            }
            m_xml_Output.append("</RECEIVE>");

            // Error counts and sync marks are written directly inside CONNECTION, after RECEIVE
            // and outside both direction elements.
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = escapeXml(m_networkStatsValues[i]);
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 10:
                        attribute = (new StringBuffer()).append("<ERRORS>")
                                .append(value).append("</ERRORS>")
                                .toString();
                        break;

                    case 11:
                        attribute = (new StringBuffer()).append(
                                "<B2ERRORS>").append(value).append(
                                "</B2ERRORS>").toString();
                        break;

                    case 14:
                        attribute = (new StringBuffer()).append("<SYNC>")
                                .append(value).append("</SYNC>")
                                .toString();
                        break;

                    case 15:
                        attribute = (new StringBuffer()).append("<B2SYNC>")
                                .append(value).append("</B2SYNC>")
                                .toString();
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        m_xml_Output.append(attribute);
                    }
                }
            }

            m_xml_Output.append("</CONNECTION>");
        }
        catch (Exception ex) {
        }
    }

    /** 
     * Append the NetworkStats element to the delimited string buffer. 
     */
    protected void writeDelimitedString() {

        // The delimited form follows the same four groups and order as the XML but uses raw,
        // unescaped values. Each value is passed through addQuotesForEmbeddedDelimChar and then
        // followed by "|". The try and empty catch behave as in writeXML.
        try {
            //Build element in the same order as the XML output
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = m_networkStatsValues[i];
                // An empty slot adds nothing, not even a separator, so field positions shift.
                // Ignoring quoting, slots "Room", "", "X" and "IP" give "Room|X|IP|", with no gap
                // marking the missing number.
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        attribute = value;
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        String escapedValue = addQuotesForEmbeddedDelimChar(
                                attribute, "|");
                        m_delim_Output.append((new StringBuffer()).append(
                                escapedValue).append("|").toString());
                    }
                }
            }
            // The transmit group is slots 4, 6, 8, 12, 16, 18, 20 and 22, in the same order as the
            // TRANSMIT children in the XML.
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = m_networkStatsValues[i];
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 4:
                    case 6:
                    case 8:
                    case 12:
                    case 16:
                    case 18:
                    case 20:
                    case 22:
                        attribute = value;
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        String escapedValue = addQuotesForEmbeddedDelimChar(
                                attribute, "|");
                        m_delim_Output.append((new StringBuffer()).append(
                                escapedValue).append("|").toString());
                    }
                }
            }
            // The receive group is slots 5, 7, 9, 13, 17, 19, 21 and 23, matching the RECEIVE
            // children.
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = m_networkStatsValues[i];
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 5:
                    case 7:
                    case 9:
                    case 13:
                    case 17:
                    case 19:
                    case 21:
                    case 23:
                        attribute = value;
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        String escapedValue = addQuotesForEmbeddedDelimChar(
                                attribute, "|");
                        m_delim_Output.append((new StringBuffer()).append(
                                escapedValue).append("|").toString());
                    }
                }
            }
            // Errors and sync marks come last, as they do in the XML.
            for (int i = 0; i < m_networkStatsValues.length; i++) {
                String value = m_networkStatsValues[i];
                if (value != null && value.length() > 0) {
                    String attribute = null;

                    switch (i) {
                    case 10:
                    case 11:
                    case 14:
                    case 15:
                        attribute = value;
                        break;

                    default:
                        attribute = null;
                    }

                    if (attribute != null) {
                        String escapedValue = addQuotesForEmbeddedDelimChar(
                                attribute, "|");
                        m_delim_Output.append((new StringBuffer()).append(
                                escapedValue).append("|").toString());
                    }
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /*=====================================================================
              GMS Specific methods
     =====================================================================*/

    /**
     * Provide the NetworkStats element data as an XML string.
     *
     * @return the output in XML format
     */
    public String getXML() {
        // Each call asks the updater for a fresh list of rows, so calling getXML and
        // getDelimitedString one after the other processes two separate refreshes.
        StringBuffer tempRC = new StringBuffer();

        tempRC.append("<NETWORK>");

        try {
             PVector calls = m_networkStatsUpdaterInterface.refreshNetworkStats();
             // A null or empty list yields "<NETWORK></NETWORK>" with no CONFERENCE element.
             if(calls != null){

               if(calls.size() > 0){
      
                 // The conference marker is appended before any row is processed. If a later row
                 // fails, the catch leaves the marker in place and the result has no CONNECTION
                 // elements.
                 tempRC.append((new StringBuffer()).append("<CONFERENCE id=\"").append(
                    BigBadMama.nullCheck(GMSAgent.getInstance().getGMSConferenceID())).append("\"/>").toString());
                 for(int i=0; i<calls.size(); i++){
                   // Each list element is cast to String[]; any other element type throws
                   // ClassCastException, and the catch below swallows it.
                   String[] data = (String[])calls.elementAt(i);
                   processStatsData(data);
                   data = null;
                 }

                 // The full inherited XML buffer is copied in after every row has been processed.
                 // The connection elements therefore follow the CONFERENCE marker.
                 tempRC.append(m_xml_Output.toString());
               }
             }
        }
        catch (Exception ex) {
        }

        // The closing tag is appended outside the try, so the result is always wrapped in NETWORK,
        // even after an exception.
        tempRC.append("</NETWORK>");
        return tempRC.toString();
    }

    /**
     * Provide the NetworkStats element data as a delimited string.
     *
     * @return the output in Delimited String format
     */
    public String getDelimitedString() {
        StringBuffer tempRC = new StringBuffer();

        try {
             // Refreshes and processes rows the same way as getXML, but with no wrapper and no
             // conference marker. No rows, or a swallowed exception before the append, gives an
             // empty string.
             PVector calls = m_networkStatsUpdaterInterface.refreshNetworkStats();
             if(calls != null){

               if(calls.size() > 0){
      
                 for(int i=0; i<calls.size(); i++){
                   String[] data = (String[])calls.elementAt(i);
                   processStatsData(data);
                   data = null;
                 }

                 // Copies the inherited delimited buffer only after all rows have been processed,
                 // so the returned text covers every row of this refresh.
                 tempRC.append(m_delim_Output.toString());
               }
             }
        }
        catch (Exception ex) {
        }

        return tempRC.toString();
    }

    /**
     * Encode the XML special characters of a text value.
     */
    static String escapeXml(String text) {
        // Null is passed through as null rather than as empty text. The writers test for both null
        // and empty before emitting an element.
        if (text == null) {
            return null;
        }
        // The initial capacity is only a hint; escaped text grows past it, for example "a&b"
        // becomes "a&amp;b", which is 7 chars.
        StringBuffer sb = new StringBuffer(text.length());
        // The five XML special characters are replaced one char at a time and all other chars are
        // copied unchanged. For example, 5 < 6 "x" becomes 5 &lt; 6 &quot;x&quot;.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&apos;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }


}
