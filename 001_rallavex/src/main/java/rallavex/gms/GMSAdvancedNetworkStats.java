/*
 * Gathers advanced network statistics for each connection into a fixed table of thirty display
 * strings, then renders that table as XML elements and as pipe-delimited fields. generateXML fills
 * the slots from the StatsData snapshots, the comm-channel columns and the far-site and encryption
 * fields inherited from GMSBaseStats, then calls writeXML and writeDelimitedString. Those two
 * writers read the same slots in the same group order: far site and call type, transmit, receive,
 * then FEC and encryption. getXML and getDelimitedString fetch a fresh vector of rows from the
 * INetworkStatsUpdater registered in InterfaceStore, pass each row to processStatsData, and return
 * what has built up in m_xml_Output or m_delim_Output. The slot array is one shared table that
 * each pass overwrites in place.
 */
package rallavex.gms;

import rallavex.interfaces.INetworkStatsUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;

/**
 * Advanced-statistics view on top of GMSBaseStats; the base class supplies the output buffers, the
 * helper objects and the far-site and encryption fields that the slot table is built from.
 */
public final class GMSAdvancedNetworkStats extends GMSBaseStats {

    /**
     * Slot layout: 0–2 far site, 3 call type, even 4–26 transmit and odd 5–27 receive values, 28
     * summed video FEC count, 29 encryption text. Slots 20–27 are filled only as side effects of
     * cases 12–19, because the loop's own pass at those indexes falls to default.
     */
    private String[] m_advancedNetworkStatsValues = null;
    /**
     * Resolved once, in the constructor, by its string key. Both public getters call it without a
     * null check, so a missing registration surfaces there as an exception that their catch blocks
     * absorb.
     */
    private INetworkStatsUpdater m_networkStatsUpdaterInterface = null;

    public GMSAdvancedNetworkStats() {
        super();
        // The length of 30 has to match the highest case index (29) in generateXML and in both
        // writers, since every loop iterates over this array's length.
        m_advancedNetworkStatsValues = new String[30];
        // A registered object that does not implement INetworkStatsUpdater makes this cast throw,
        // and the constructor fails with it.
        m_networkStatsUpdaterInterface = (INetworkStatsUpdater) InterfaceStore.getInstance().get("INetworkStatsUpdater");
    }


    /**
     * Rebuilds every slot from one stats row, bumps the update counter and appends one CONNECTION
     * block and one set of delimited fields. The writers run only after the loop has finished, so
     * they see a complete and consistent table.
     */
    protected void generateXML(String protocol, int cid, int callRate, int maxPercent, StatsData data) {
        // Attempt to pick the  non-call specific stats that we need to use to build the output
        String[] connInfo = data.getCurrentConnectionInfoSnapshot();
        // callInfo is used only for the call-type slot, through getConnectionTypeDisplay.
        String[][] callInfo = data.getCurrentCallInfoSnapshot();
        data.getCurrentCommChannelInfoSnapshot();
        
        // This read sits outside the per-slot try, so an empty connection snapshot throws out of
        // generateXML before any slot or output is written.
        String callID = connInfo[0];
        // Generate the XML to be sent to the components interested in it..

        for(int xyz=0; xyz<m_advancedNetworkStatsValues.length; xyz++) {
            String value = null;
            try {
                switch (xyz) {

                    //*****************************************************************
                    //
                    //  Connection data (NOT call specific)
                    case 0: // Far end site name
                        // The far-site fields are inherited state rather than values read from
                        // this row's snapshot.
                        m_advancedNetworkStatsValues[0] = BigBadMama.nullCheck(m_farSiteName);
                        break;

                    case 1: // Far end site num
                        m_advancedNetworkStatsValues[1] = BigBadMama.nullCheck(m_farSiteNumber);
                        break;

                    case 2: // Far end site system type
                        m_advancedNetworkStatsValues[2] = BigBadMama.nullCheck(m_farSiteSystemType);
                        break;


                    //***************************************************************
                    //
                    //  Call Specific Stats
                    case 3: // Call type
                        // The display text is derived from both the protocol string and the call
                        // snapshot.
                        String ct = getConnectionTypeDisplay(protocol, callInfo);
                        m_advancedNetworkStatsValues[3] = BigBadMama.nullCheck(ct);
                        break;

                    case 4: // Audio Xmit rate
                        // findCommChanValue takes a channel name and a column number; column 6
                        // holds the configured rate. The result is passed through
                        // stripTrailingFormatting with a "k" suffix, then " K" is appended. If a
                        // raw value of "384k" loses its suffix there, the slot ends up as "384 K".
                        value = data.findCommChanValue("audioTx", 6);
                        // A null or empty value skips the formatting and is stored as-is through
                        // nullCheck, so no bare " K" is produced.
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[4] = BigBadMama.nullCheck(value);
                        break;

                    case 5: // Audio Rec rate
                        value = data.findCommChanValue("audioRx", 6);
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[5] = BigBadMama.nullCheck(value);
                        break;

                    case 6: // Video Xmit rate
                        value = data.findCommChanValue("videoTx", 6);
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[6] = BigBadMama.nullCheck(value);
                        break;

                    case 7: // Video Rec rate
                        value = data.findCommChanValue("videoRx", 6);
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[7] = BigBadMama.nullCheck(value);
                        break;

                    case 8: // Video Xmit rate used
                        // Same channel names as slots 6 and 7, but column 7, which distinguishes
                        // the rate in use from the configured rate.
                        value = data.findCommChanValue("videoTx", 7);
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[8] = BigBadMama.nullCheck(value);
                        break;

                    case 9: // Video Rec rate used
                        value = data.findCommChanValue("videoRx", 7);
                        if (value != null && value.length() > 0) {
                            value = m_statsHelp.stripTrailingFormatting(value, "k");
                            value = new StringBuffer().append(value).append(" K").toString();
                        }

                        m_advancedNetworkStatsValues[9] = BigBadMama.nullCheck(value);
                        break;

                    case 10: // Video Xmit frame rate
                        value = data.findCommChanValue("videoTx", 8);
                        if (value != null && value.length() > 0) {
                            // Double.valueOf throws on any non-numeric text, such as a "---"
                            // placeholder. The catch then clears this slot instead of storing the
                            // raw text.
                            double curVal = Double.valueOf(value).doubleValue();
                            value = BigBadMama.ONE_DECIMAL_PLACE.format(curVal);
                        }

                        m_advancedNetworkStatsValues[10] = BigBadMama.nullCheck(value);
                        break;

                    case 11: // Video Rec frame rate
                        value = data.findCommChanValue("videoRx", 8);
                        if (value != null && value.length() > 0) {
                            double curVal = Double.valueOf(value).doubleValue();
                            value = BigBadMama.ONE_DECIMAL_PLACE.format(curVal);
                        }

                        m_advancedNetworkStatsValues[11] = BigBadMama.nullCheck(value);
                        break;

                    case 12: // Video Xmit packet loss
                        value = null;
                        String xmitType = null;
                        // Only h323 and sip read the measured column 11, compared
                        // case-insensitively. For h320 with m_includeDataConfFieldsSim set, this
                        // slot stays empty and a fixed label goes into companion slot 20. Any
                        // other protocol leaves both empty, and a null protocol throws into the
                        // catch.
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("videoTx", 11);
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            // This is a literal label string, not a value read from the stats row.
                            xmitType = "TxLSDProtocol";
                        }

                        m_advancedNetworkStatsValues[12] = BigBadMama.nullCheck(value);
                        // The companion slot is written here on every pass, so an earlier h320
                        // label cannot survive into a later h323 or sip pass. That holds unless
                        // this case throws before reaching this line, because the catch clears
                        // only slot 12.
                        m_advancedNetworkStatsValues[20] = BigBadMama.nullCheck(xmitType);
                        break;

                    case 13: // Video Rec packet loss
                        value = null;
                        String rxType = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("videoRx", 11);
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            rxType = "RxLSDProtocol";
                        }

                        m_advancedNetworkStatsValues[13] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[21] = BigBadMama.nullCheck(rxType);
                        break;

                    case 14: // Video Xmit jitter
                        value = null;
                        String xmitJitter = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            // Column 13 holds jitter; the "ms" unit is handled the same way the
                            // rate slots handle "k".
                            value = data.findCommChanValue("videoTx", 13);
                            if (value != null && value.length() > 0) {
                                value = m_statsHelp.stripTrailingFormatting(value, "ms");
                                value = new StringBuffer().append(value).append(" ms").toString();
                            }
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            // Slots 22–27 follow the same pattern as 20 and 21, each paired with
                            // the measured slot eight indexes lower.
                            xmitJitter = "TxLSDRate";
                        }

                        m_advancedNetworkStatsValues[14] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[22] = BigBadMama.nullCheck(xmitJitter);

                        break;

                    case 15: // Video Rec jitter
                        value = null;
                        String rxJitter = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("videoRx", 13);
                            if (value != null && value.length() > 0) {
                                value = m_statsHelp.stripTrailingFormatting(value, "ms");
                                value = new StringBuffer().append(value).append(" ms").toString();
                            }
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            rxJitter = "RxLSDRate";
                        }

                        m_advancedNetworkStatsValues[15] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[23] = BigBadMama.nullCheck(rxJitter);

                        break;

                    case 16: // Audio Xmit packet loss
                        value = null;
                        String xmitLoss = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            // Audio loss reads the same column 11 as video loss, only on the audio
                            // channels.
                            value = data.findCommChanValue("audioTx", 11);
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            xmitLoss = "TxMLPProtocol";
                        }

                        m_advancedNetworkStatsValues[16] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[24] = BigBadMama.nullCheck(xmitLoss);

                        break;

                    case 17: // Audio Rec packet loss
                        value = null;
                        String recLoss = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("audioRx", 11);
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            recLoss = "RxMLPProtocol";
                        }

                        m_advancedNetworkStatsValues[17] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[25] = BigBadMama.nullCheck(recLoss);

                        break;

                    case 18: // Audio Xmit jitter
                        value = null;
                        String xmitJit = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("audioTx", 13);
                            if (value != null && value.length() > 0) {
                                value = m_statsHelp.stripTrailingFormatting(value, "ms");
                                value = new StringBuffer().append(value).append(" ms").toString();
                            }
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            xmitJit = "TxMLPRate";
                        }

                        m_advancedNetworkStatsValues[18] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[26] = BigBadMama.nullCheck(xmitJit);

                        break;

                    case 19: // Audio Rec jitter
                        value = null;
                        String recJit = null;
                        if (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")) {
                            value = data.findCommChanValue("audioRx", 13);
                            if (value != null && value.length() > 0) {
                                value = m_statsHelp.stripTrailingFormatting(value, "ms");
                                value = new StringBuffer().append(value).append(" ms").toString();
                            }
                        }
                        else if (m_includeDataConfFieldsSim && protocol.equalsIgnoreCase("h320")) {
                            recJit = "RxMLPRate";
                        }

                        m_advancedNetworkStatsValues[19] = BigBadMama.nullCheck(value);
                        m_advancedNetworkStatsValues[27] = BigBadMama.nullCheck(recJit);

                        break;

                    case 28: // Video FEC errors
                        // Column 9 of both video channels holds FEC counts, which are combined
                        // into one slot instead of split by direction.
                        String xmit = data.findCommChanValue("videoTx", 9);
                        String rec = data.findCommChanValue("videoRx", 9);

                        int xmitFecCount = 0;
                        int recFecCount = 0;
                        // Null, empty and the "---" placeholder all count as zero. For example,
                        // xmit "3" and rec "---" give "3". Any other non-numeric text makes
                        // parseInt throw, and the whole slot is cleared.
                        if (xmit != null && xmit.length() > 0 && !xmit.equals("---")) {
                            xmitFecCount = Integer.parseInt(xmit);
                        }
                        if (rec != null && rec.length() > 0 && !rec.equals("---")) {
                            recFecCount = Integer.parseInt(rec);
                        }
                        value = Integer.toString(xmitFecCount + recFecCount);

                        m_advancedNetworkStatsValues[28] = BigBadMama.nullCheck(value);
                        break;

                    case 29: // Encryption data
                        // The slot gets one of four outcomes. It is "Disabled" when encryption is
                        // off and "Off" when encryption is on but the conference is not secure.
                        // When secure, it is the formatted details, or "---" if any detail is
                        // missing.
                        String encryptionData = "Disabled";
                        if (m_encryptionEnabled) {
                            if (m_conferenceSecure) {
                                value = formatEncryptionData();
                                if (value != null && value.length() > 0) {
                                    encryptionData = value;
                                }
                                else {
                                    encryptionData = "---";
                                }
                            }
                            else {
                                encryptionData = "Off";
                            }
                        }

                        m_advancedNetworkStatsValues[29] = BigBadMama.nullCheck(encryptionData);
                        break;

                    default:
                        break;
                }
            }
            catch (Exception ex) {
                // Any problem retrieving/creating the next stat
                // value will cause this exception.
                m_advancedNetworkStatsValues[xyz] = BigBadMama.nullCheck(null);
            }

        }

        m_totalUpdates++; 
        writeXML(callID);

        // Build the delimited string data
        writeDelimitedString();
    }

    /**
     * Returns the details joined with two-space-padded pipes, or null unless all three fields are
     * present. For example, alg "aes", exchange "dh", check "1234" yield "AES  |  DH  |  1234".
     * The check code keeps its case, and a field whose real value is "---" counts as missing.
     */
    private String formatEncryptionData() {
        String retVal = null;

        // Build the output
        String alg = BigBadMama.nullCheck(m_encryptionAlg, "---");
        String exchange = BigBadMama.nullCheck(m_keyExchangeAlg, "---");
        String check = BigBadMama.nullCheck(m_keyExchangeCheckcode, "---");

        if (!alg.equals("---") && !exchange.equals("---") && !check.equals("---")) {
            String label = new StringBuffer().append(alg.toUpperCase()).append(" ").append(" ").append("|").append(" ").append(" ").toString();
            label = new StringBuffer().append(label).append(exchange.toUpperCase()).append(" ").append(" ").append("|").append(" ").append(" ").toString();
            retVal = new StringBuffer().append(label).append(check).toString();
        }

        return retVal;
    }

    /**
     * Appends one CONNECTION element to the shared XML buffer, making four passes over the slots:
     * header fields, TRANSMIT, RECEIVE, then FEC and encryption. An exception is swallowed and
     * leaves whatever was already appended in the buffer.
     */
    protected void writeXML(String callID) {
        try {
            // The id attribute is the GMS connection id that GMSAgent maps from the raw call ID,
            // not the call ID itself.
            m_xml_Output.append(new StringBuffer().append("<CONNECTION id=\"").append(BigBadMama.nullCheck(GMSAgent.getInstance().getGMSConnectionID(callID))).append("\">").toString());

            // Far end name/num/system type in this section
            String value = null;
            String elem = null;
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                // Resetting elem makes slots outside this pass's switch append nothing.
                elem = null;    // force setting of this with each loop
                value = m_advancedNetworkStatsValues[ii];

                // A null or empty slot produces no element at all, not an empty tag.
                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 0:  // Far end site name
                            // Only slots 0–2 pass through escapeXml; the call type and every later
                            // value are appended as they are.
                            elem =  new StringBuffer().append("<FARSITENAME>").append(GMSNetworkStats.escapeXml(value)).append("</FARSITENAME>").toString();
                            break;

                        case 1:  // Far end site number
                            elem = new StringBuffer().append("<FARSITENUMBER>").append(GMSNetworkStats.escapeXml(value)).append("</FARSITENUMBER>").toString();
                            break;

                        case 2:  // Far end site type
                            elem = new StringBuffer().append("<FARSITESYSTEM>").append(GMSNetworkStats.escapeXml(value)).append("</FARSITESYSTEM>").toString();
                            break;

                        case 3:  // Call type
                            elem = new StringBuffer().append("<CALLTYPE>").append(value).append("</CALLTYPE>").toString();
                            break;
                    }

                    if (elem != null) {
                        m_xml_Output.append(elem);
                    }
                }
            }


            // Call data transmit section.
            m_xml_Output.append("<TRANSMIT>");

            // The transmit and receive passes use the same tag names, so a reader can tell
            // direction only from the enclosing TRANSMIT or RECEIVE element.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                value = m_advancedNetworkStatsValues[ii];

                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 4:  // Audio xmit rate
                            // Even slots 4–26 are transmit values.
                            elem = new StringBuffer().append("<AUDIORATE>").append(value).append("</AUDIORATE>").toString();
                            break;

                        case 6:  // Video xmit rate
                            elem = new StringBuffer().append("<VIDEORATE>").append(value).append("</VIDEORATE>").toString();
                            break;

                        case 8:  // Video xmit used
                            elem = new StringBuffer().append("<VIDEORATEUSED>").append(value).append("</VIDEORATEUSED>").toString();
                            break;

                        case 10:  // Video xmit frame rate
                            elem = new StringBuffer().append("<VIDEOFRAMERATE>").append(value).append("</VIDEOFRAMERATE>").toString();
                            break;

                        case 12:  // Video xmit packet loss
                            elem = new StringBuffer().append("<VIDEOPACKETLOSS>").append(value).append("</VIDEOPACKETLOSS>").toString();
                            break;

                        case 14:  // Video xmit jitter
                            elem = new StringBuffer().append("<VIDEOJITTER>").append(value).append("</VIDEOJITTER>").toString();
                            break;

                        case 16:  // Audio xmit loss
                            elem = new StringBuffer().append("<AUDIOPACKETLOSS>").append(value).append("</AUDIOPACKETLOSS>").toString();
                            break;

                        case 18:  // Audio xmit jitter
                            elem = new StringBuffer().append("<AUDIOJITTER>").append(value).append("</AUDIOJITTER>").toString();
                            break;

                        case 20:  // Video xmit lsd protocol
                            elem = new StringBuffer().append("<LSDPROTOCOL>").append(value).append("</LSDPROTOCOL>").toString();
                            break;

                        case 22:  // Video xmit lsd rate
                            elem = new StringBuffer().append("<LSDRATE>").append(value).append("</LSDRATE>").toString();
                            break;

                        case 24:  // Audio xmit MLP protocol
                            elem = new StringBuffer().append("<MLPPROTOCOL>").append(value).append("</MLPPROTOCOL>").toString();
                            break;

                        case 26:  // Audio xmit MLP rate
                            elem = new StringBuffer().append("<MLPRATE>").append(value).append("</MLPRATE>").toString();
                            break;
                    }

                    if (elem != null) {
                        m_xml_Output.append(elem);
                    }
                }
            }

            m_xml_Output.append("</TRANSMIT>");


            // Call data receive section.
            m_xml_Output.append("<RECEIVE>");

            // Odd slots 5–27 are the receive counterparts of the transmit slots just written.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                value = m_advancedNetworkStatsValues[ii];

                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 5:  // Audio rec rate
                            elem = new StringBuffer().append("<AUDIORATE>").append(value).append("</AUDIORATE>").toString();
                            break;

                        case 7:  // Video rec rate
                            elem = new StringBuffer().append("<VIDEORATE>").append(value).append("</VIDEORATE>").toString();
                            break;

                        case 9:  // Video rec used
                            elem = new StringBuffer().append("<VIDEORATEUSED>").append(value).append("</VIDEORATEUSED>").toString();
                            break;

                        case 11:  // Video rec frame rate
                            elem = new StringBuffer().append("<VIDEOFRAMERATE>").append(value).append("</VIDEOFRAMERATE>").toString();
                            break;

                        case 13:  // Video rec packet loss
                            elem = new StringBuffer().append("<VIDEOPACKETLOSS>").append(value).append("</VIDEOPACKETLOSS>").toString();
                            break;

                        case 15:  // Video rec jitter
                            elem = new StringBuffer().append("<VIDEOJITTER>").append(value).append("</VIDEOJITTER>").toString();
                            break;

                        case 17:  // Audio rec loss
                            elem = new StringBuffer().append("<AUDIOPACKETLOSS>").append(value).append("</AUDIOPACKETLOSS>").toString();
                            break;

                        case 19:  // Audio rec jitter
                            elem = new StringBuffer().append("<AUDIOJITTER>").append(value).append("</AUDIOJITTER>").toString();
                            break;

                        case 21:  // Video rec lsd protocol
                            elem = new StringBuffer().append("<LSDPROTOCOL>").append(value).append("</LSDPROTOCOL>").toString();
                            break;

                        case 23:  // Video rec lsd rate
                            elem = new StringBuffer().append("<LSDRATE>").append(value).append("</LSDRATE>").toString();
                            break;

                        case 25:  // Audio rec MLP
                            elem = new StringBuffer().append("<MLPPROTOCOL>").append(value).append("</MLPPROTOCOL>").toString();
                            break;

                        case 27:  // Audio rec MLP rate
                            elem = new StringBuffer().append("<MLPRATE>").append(value).append("</MLPRATE>").toString();
                            break;
                    }

                    if (elem != null) {
                        m_xml_Output.append(elem);
                    }
                }
            }

            m_xml_Output.append("</RECEIVE>");

            // Call data fec section.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                value = m_advancedNetworkStatsValues[ii];

                if (value != null && value.length() > 0) {
                    switch (ii) {
                        // FEC and encryption are written directly inside CONNECTION, after
                        // RECEIVE, with no wrapping section.
                        case 28:  // FEC errors
                            elem = new StringBuffer().append("<VIDEOFECERRORS>").append(value).append("</VIDEOFECERRORS>").toString();
                            break;

                        case 29: // Encryption data
                            elem = new StringBuffer().append("<ENCRYPTION>").append(value).append("</ENCRYPTION>").toString();
                            break;
                    }

                    if (elem != null) {
                        m_xml_Output.append(elem);
                    }
                }
            }

            // This closing tag is reached only if nothing above threw.
            m_xml_Output.append("</CONNECTION>");
        }
        catch (Exception ex) {
        }

    }

    /**
     * Appends fields to the shared delimited buffer in the same four groups and order as writeXML.
     * Each non-empty slot becomes one field followed by "|", with no call ID or section markers.
     * Empty slots are skipped without a placeholder, so the field count varies with how many slots
     * are filled.
     */
    protected void writeDelimitedString() {
        try {
            // Far end name/num/system type in this section
            String value = null;
            String elem = null;

            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                
                value = m_advancedNetworkStatsValues[ii];
                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 0:  // Far end site name
                        case 1:  // Far end site number
                        case 2:  // Far end site type
                        case 3:  // Call type
                            // A far-site name "Room A", number "1001", type "T1" and call type
                            // "C1" would append "Room A|1001|T1|C1|"; every field, including the
                            // last, is followed by the delimiter.
                            elem = value;
                            break;
                    }

                    // If this is one of the elements we are grabbing...then process things..
                    if (elem != null) {
                        // The pipe passed here has to match the delimiter appended on the next
                        // line, so that embedded pipes in a value are handled by
                        // addQuotesForEmbeddedDelimChar.
                        elem =  addQuotesForEmbeddedDelimChar(elem, "|");
                        m_delim_Output.append(new StringBuffer().append(elem).append("|").toString());
                    }
                }
            }

            // Call data transmit section.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                
                value = m_advancedNetworkStatsValues[ii];
                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 4:  // Audio xmit rate
                        case 6:  // Video xmit rate
                        case 8:  // Video xmit used
                        case 10:  // Video xmit frame rate
                        case 12:  // Video xmit packet loss
                        case 14:  // Video xmit jitter
                        case 16:  // Audio xmit loss
                        case 18:  // Audio xmit jitter
                        case 20:  // Video xmit LSD protocol
                        case 22:  // Video xmit LSD rate
                        case 24:  // Audio xmit MLP protocol
                        case 26:  // Audio xmit MLP rate
                            // Any transmit slot that holds a value, including the h320 labels in
                            // 20–26, becomes a field in this group.
                            elem = value;
                            break;
                    }

                    // If this is one of the elements we are grabbing...then process things..
                    if (elem != null) {
                        elem =  addQuotesForEmbeddedDelimChar(elem, "|");
                        m_delim_Output.append(new StringBuffer().append(elem).append("|").toString());
                    }
                }
            }


            // Call data receive section.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                
                value = m_advancedNetworkStatsValues[ii];
                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 5:  // Audio rec rate
                        case 7:  // Video rec rate
                        case 9:  // Video rec used
                        case 11:  // Video rec frame rate
                        case 13:  // Video rec packet loss
                        case 15:  // Video rec jitter
                        case 17:  // Audio rec loss
                        case 19:  // Audio rec jitter
                        case 21:  // Video rec LSD protocol
                        case 23:  // Video rec LSD rate
                        case 25:  // Audio rec MLP protocol
                        case 27:  // Audio rec MLP rate
                            // The receive group mirrors the transmit group, using the odd slots.
                            elem = value;
                            break;
                    }

                    // If this is one of the elements we are grabbing...then process things..
                    if (elem != null) {
                        elem =  addQuotesForEmbeddedDelimChar(elem, "|");
                        m_delim_Output.append(new StringBuffer().append(elem).append("|").toString());
                    }
                }
            }

            // Call data other section.
            for(int ii=0; ii<m_advancedNetworkStatsValues.length; ii++) {
                elem = null;    // force setting of this with each loop
                
                value = m_advancedNetworkStatsValues[ii];
                if (value != null && value.length() > 0) {
                    switch (ii) {
                        case 28:  // Video FEC errors
                        case 29:  // Encryption data
                            // FEC and encryption come last, matching their position in the XML.
                            elem = value;
                            break;
                    }

                    // If this is one of the elements we are grabbing...then process things..
                    if (elem != null) {
                        elem =  addQuotesForEmbeddedDelimChar(elem, "|");
                        m_delim_Output.append(new StringBuffer().append(elem).append("|").toString());
                    }
                }
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Returns the XML document wrapped in ADVANCED. With no rows, a null vector or an early
     * exception, the result is just the empty ADVANCED pair.
     */
    public String getXML() {
        PVector networkStats = null;
        StringBuffer output = new StringBuffer();

        output.append("<ADVANCED>");

        try {
            // Each call refreshes the statistics itself, so calling getXML and then
            // getDelimitedString refreshes and processes the rows twice.
            networkStats = m_networkStatsUpdaterInterface.refreshNetworkStats();

            if (networkStats != null && networkStats.size() > 0) {
                // The CONFERENCE element is emitted only when at least one row exists, and it
                // comes before any CONNECTION blocks.
                output.append(new StringBuffer().append("<CONFERENCE id=\"").append(BigBadMama.nullCheck(GMSAgent.getInstance().getGMSConferenceID())).append("\"/>").toString());

                // Process stats data
                for(int xyz=0; xyz<networkStats.size(); xyz++) {
                    // Every element has to be a String[]; any other type throws, and the catch
                    // then skips all remaining rows and the buffer append.
                    String[] statsData = (String[]) networkStats.elementAt(xyz);
                    processStatsData(statsData);
                }

                // Everything currently in m_xml_Output is appended here. That buffer is the one
                // writeXML writes to, and it is not cleared in this method.
                output.append(m_xml_Output.toString());
            }
        }
        catch (Exception ex) {
        }

        output.append("</ADVANCED>");

        return output.toString();
    }

    /**
     * Delimited counterpart of getXML, with no wrapper or conference id. It returns an empty
     * string when there are no rows or when processing throws.
     */
    public String getDelimitedString() {
        PVector networkStats = null;
        StringBuffer result = new StringBuffer();

        try {
            networkStats = m_networkStatsUpdaterInterface.refreshNetworkStats();

            if (networkStats != null && networkStats.size() > 0) {
                for(int xyz=0; xyz<networkStats.size(); xyz++) {
                    String[] statsData = (String[]) networkStats.elementAt(xyz);

                    // processStatsData runs for each row in order, and every row can append its
                    // fields to m_delim_Output.
                    processStatsData(statsData);
                }

                // The whole delimited buffer is copied into the result only after all rows have
                // been processed without an exception.
                result.append(m_delim_Output.toString());
            }
        }
        catch (Exception ex) {
        }

        return result.toString();
    }


}
