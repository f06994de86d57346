package rallavex.stats;

import rallavex.util.PVector;

/**
 * Parses a V.35 "info" response: fields 3 to 5 are NIC, port and clock speed, and every token from
 * 6 on names a signal that is on.
 */
public class V35InfoDataHelper {
    // Indexes of the V.35 signal states
    public final static int CRQ = 0;    // Call Request
    public final static int DPR = 1;
    public final static int DTR = 2;    // Data Terminal Ready
    public final static int RTS = 3;    // Request To Send
    public final static int DSC = 4;
    public final static int CTS = 5;    // Clear To Send
    public final static int DCD = 6;    // Data Carrier Detect
    public final static int DSR = 7;    // Data Set Ready
    public final static int DLO = 8;
    public final static int PND = 9;
    public final static int ACR = 10;
    public final static int RI = 11;    // Ring Indicator

    // Clock speed is not a signal, but it is part of the data collected
    // in this class so it gets its own identifier
    public final static int CLOCK_SPEED = 100;

    /**
     * Signal constants CRQ to RI double as indexes into m_stateArray, so they must stay 0 to 11
     * and below m_totalV35States.
     */
    private final boolean m_debug_Output = false;
    private String[] m_rawData = null;
    private String m_nicID = null;
    private String m_portID = null;
    private String m_clockSpeed = null;
    private String[] m_stateArray = null;
    // Number of V35 signal states
    private final int m_totalV35States = 12;
    /**
     * Shortest response accepted: tokens 0 to 5, enough for NIC, port and clock speed, with no
     * signal tokens.
     */
    private final int m_infoResponseLenV35 = 6;

    // These constants reference the device-x text response for "info"
    private final int m_nicIDPos = 3;
    private final int m_portIDPos = 4;
    private final int m_clockSpeedPos = 5;
    private final int m_firstStatePos = 6;

    /**
     * With null or empty input the state array stays null, so getState returns null for every
     * signal.
     */
    public V35InfoDataHelper(String[] values) {
        // Don't do anything if the value coming in is bad (null)
        if (values != null && values.length > 0) {
            // Collect all the raw data off the line and
            // save it off - fields are parsed at this
            // point or later on when called (depending
            // on what it is we're looking for).
            m_rawData = values;

            // Setup the state array (which is all off by default)
            m_stateArray = new String[m_totalV35States];
            // Every signal starts "off"; only signals named in the response are switched "on".
            for (int stateCt = 0; stateCt < m_stateArray.length; stateCt++) {
                m_stateArray[stateCt] = "off";
            }

            // Do the state parsing
            parseRawV35StateData();
        }
    }

    private void parseRawV35StateData() {
        // A response shorter than 6 tokens leaves all fields null and all signals "off".
        if (m_rawData == null || m_rawData.length < m_infoResponseLenV35) {
            return;
        }

        // Grab out data that is set positionally
        m_nicID = m_rawData[m_nicIDPos];
        m_portID = m_rawData[m_portIDPos];
        m_clockSpeed = m_rawData[m_clockSpeedPos];

        // Now grab the true state signal data and parse it
        PVector collection = new PVector();
        // Signal tokens carry no fixed position; any number of them in any order is accepted.
        for (int token = m_firstStatePos; token < m_rawData.length; token++) {
            collection.addElement(m_rawData[token]);
        }

        // Parse the state out
        parseSignalStateData(collection);
    }

    private void parseSignalStateData(PVector parmList) {
        if (parmList == null || parmList.size() == 0) {
            return;
        }

        // Loop through the list and look for signal strings
        for (int elemCt = 0; elemCt < parmList.size(); elemCt++) {
            // Matching is exact and case-sensitive; unknown tokens are ignored and duplicates set
            // the same flag again.
            String val = (String)parmList.elementAt(elemCt);
            if (val.equals("CRQ")) {
                m_stateArray[CRQ] = "on";
            }
            else if (val.equals("DPR")) {
                m_stateArray[DPR] = "on";
            }
            else if (val.equals("DTR")) {
                m_stateArray[DTR] = "on";
            }
            else if (val.equals("RTS")) {
                m_stateArray[RTS] = "on";
            }
            else if (val.equals("DSC")) {
                m_stateArray[DSC] = "on";
            }
            else if (val.equals("CTS")) {
                m_stateArray[CTS] = "on";
            }
            else if (val.equals("DCD")) {
                m_stateArray[DCD] = "on";
            }
            else if (val.equals("DSR")) {
                m_stateArray[DSR] = "on";
            }
            else if (val.equals("DLO")) {
                m_stateArray[DLO] = "on";
            }
            else if (val.equals("PND")) {
                m_stateArray[PND] = "on";
            }
            else if (val.equals("ACR")) {
                m_stateArray[ACR] = "on";
            }
            else if (val.equals("RI")) {
                m_stateArray[RI] = "on";
            }
        }
    }

    public String getClockSpeed() {
        return m_clockSpeed;
    }

    public String getNicID() {
        return m_nicID;
    }

    public String getPortID() {
        return m_portID;
    }

    /**
     * Returns "on" or "off" for signal indexes 0 to 11; returns null for anything else,
     * CLOCK_SPEED included, which has its own getter.
     */
    public String getState(int infoSection) {
        String retval = null;

        if (m_stateArray != null) {
            switch(infoSection) {
            case CRQ:
            case DPR:
            case DTR:
            case RTS:
            case DSC:
            case CTS:
            case DCD:
            case DSR:
            case DLO:
            case PND:
            case ACR:
            case RI:
                retval = m_stateArray[infoSection];
                break;
            default:
                break;
            }
        }

        return retval;
    }

    /**
     * Maps each index to its signal name; indexes outside 0 to 11 get "---".
     */
    public void dumpStats() {
        if (m_stateArray != null && m_stateArray.length > 0) {
            for (int elemCt = 0; elemCt < m_stateArray.length; elemCt++) {
                String stateName = null;
                switch(elemCt) {
                case CRQ:
                    stateName = "CRQ";
                    break;
                case DPR:
                    stateName = "DPR";
                    break;
                case DTR:
                    stateName = "DTR";
                    break;
                case RTS:
                    stateName = "RTS";
                    break;
                case DSC:
                    stateName = "DSC";
                    break;
                case CTS:
                    stateName = "CTS";
                    break;
                case DCD:
                    stateName = "DCD";
                    break;
                case DSR:
                    stateName = "DSR";
                    break;
                case DLO:
                    stateName = "DLO";
                    break;
                case PND:
                    stateName = "PND";
                    break;
                case ACR:
                    stateName = "ACR";
                    break;
                case RI:
                    stateName = "RI";
                    break;
                default:
                    stateName = "---";
                    break;
                }
            }
        }
    }
}
