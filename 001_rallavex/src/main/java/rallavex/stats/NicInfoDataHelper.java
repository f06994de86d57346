/*
 * Parses a NIC information response, an array of text fields, into named fields when the helper is
 * constructed. The ID, type and state come from fixed indexes 3 to 5 once the array holds at least
 * 12 entries. For any type other than empty, "h323" or "sip", a variable-length tail is decoded
 * next. It holds an address count at index 11, that many addresses, a line count, that many line
 * states and then the slot, each position computed from the counts before it. Bad counts fall back
 * to 1 address or 0 lines, and missing slot or line values become "---".
 */
package rallavex.stats;

public class NicInfoDataHelper
{
    public static final boolean DEBUG_OUTPUT         = false;

    /**********************************************************************
     * NIC Response Data
     **********************************************************************/
    public static final int NIC_INFO_RESPONSE_LEN = 12;

    /**
     * Unlike the notification helper, the response keeps the ID, type and state at indexes 3 to 5.
     */
    public static final int NIC_ID_POS                  = 3;
    public static final int NIC_TYPE_POS                = 4;
    public static final int NIC_STATE_POS               = 5;

    protected String[] m_rawData                        = null;
    protected String m_nicID                            = null;
    protected String m_nicType                          = null;
    protected String m_nicSlot                          = null;
    protected String m_nicState                         = null;
    /**
     * Parsed from index 11, or 1 when that field is not a number.
     */
    protected int m_totalNicAddresses                   = 0;
    /**
     * Element 0 holds the count as text and elements 1 to count hold the addresses, so the length
     * is count + 1.
     */
    protected String[] m_nicAddresses                   = null;
    protected int m_totalNicLines                       = 0;
    protected String m_nicLine1State                    = null;
    protected String m_nicLine2State                    = null;
    protected String m_nicLine3State                    = null;
    protected String m_nicLine4State                    = null;

    /**
     * Fixed index of the address count. The line-count and slot indexes below are derived from it
     * during parsing and stay 0 until then.
     */
    private int m_numAddressesPos                       = 11;
    private int m_totalNicLinesPos                      = 0;
    private int m_nicSlotPos                            = 0;

    public NicInfoDataHelper(String[] inData)
    {
        if ((inData != null) &&
                (inData.length > 0))
        {
            m_rawData = inData;

            parseRawNicStateData();
        }
    }

    private void parseRawNicStateData()
    {
        // Responses shorter than 12 fields leave every parsed field null or zero.
        if ((m_rawData != null) &&
                (m_rawData.length >= NIC_INFO_RESPONSE_LEN))
        {
            m_nicID             = m_rawData[NIC_ID_POS];
            m_nicType           = m_rawData[NIC_TYPE_POS];
            m_nicState          = m_rawData[NIC_STATE_POS];

            // For "h323", "sip" or an empty type, only the ID, type and state are set, and
            // addresses, slot and line states stay null.
            if ((m_nicType != null) &&
                    (m_nicType.length() > 0) &&
                    (!m_nicType.equalsIgnoreCase("h323")) &&
                    (!m_nicType.equalsIgnoreCase("sip")))
            {
                // the address count is followed by the addresses, then the
                // line count, the line states and finally the slot
                try
                {
                    m_totalNicAddresses = Integer.parseInt(m_rawData[m_numAddressesPos]);
                }
                catch (Exception ex)
                {
                    // A count that does not parse is treated as a single address, so index 12 is
                    // still copied as one address.
                    m_totalNicAddresses = 1;
                }

                // With a count of 2 the array becomes ["2", raw[12], raw[13]]. If the response
                // ends before the announced addresses, the copy below throws
                // ArrayIndexOutOfBoundsException out of the constructor.
                m_nicAddresses = new String[m_totalNicAddresses + 1];
                m_nicAddresses[0] = Integer.toString(m_totalNicAddresses);

                for (int i = 1; i < m_nicAddresses.length; i++)
                {
                    m_nicAddresses[i] = m_rawData[m_numAddressesPos + i];
                }

                // The line count follows the last address, for example 11 + 2 + 1 = 14 when there
                // are 2 addresses.
                m_totalNicLinesPos = m_numAddressesPos + m_totalNicAddresses + 1;

                try
                {
                    // The broad catch covers both a non-numeric count and a line-count index past
                    // the end of the array, and both mean zero lines.
                    m_totalNicLines = Integer.parseInt(m_rawData[m_totalNicLinesPos]);
                }
                catch (Exception ex)
                {
                    m_totalNicLines = 0;
                }

                // The slot follows the line states, for example 14 + (2 + 1) = 17 when there are 2
                // lines at indexes 15 and 16.
                m_nicSlotPos = m_totalNicLinesPos + (m_totalNicLines + 1);
                try
                {
                    m_nicSlot = m_rawData[m_nicSlotPos];
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    // Uses the placeholder when the response ends before the slot.
                    m_nicSlot = "---";
                }

                try
                {
                    // Line state i is read from m_totalNicLinesPos + i. Only up to four lines are
                    // mapped, and a count above 4 or below 0 gives all placeholders.
                    switch (m_totalNicLines)
                    {
                        case 0:
                            m_nicLine1State = "---";
                            m_nicLine2State = "---";
                            m_nicLine3State = "---";
                            m_nicLine4State = "---";
                            break;
                        case 1:
                            m_nicLine1State = m_rawData[m_totalNicLinesPos + 1];
                            m_nicLine2State = "---";
                            m_nicLine3State = "---";
                            m_nicLine4State = "---";
                            break;
                        case 2:
                            m_nicLine1State = m_rawData[m_totalNicLinesPos + 1];
                            m_nicLine2State = m_rawData[m_totalNicLinesPos + 2];
                            m_nicLine3State = "---";
                            m_nicLine4State = "---";
                            break;
                        case 3:
                            m_nicLine1State = m_rawData[m_totalNicLinesPos + 1];
                            m_nicLine2State = m_rawData[m_totalNicLinesPos + 2];
                            m_nicLine3State = m_rawData[m_totalNicLinesPos + 3];
                            m_nicLine4State = "---";
                            break;
                        case 4:
                            m_nicLine1State = m_rawData[m_totalNicLinesPos + 1];
                            m_nicLine2State = m_rawData[m_totalNicLinesPos + 2];
                            m_nicLine3State = m_rawData[m_totalNicLinesPos + 3];
                            m_nicLine4State = m_rawData[m_totalNicLinesPos + 4];
                            break;
                        default:
                            m_nicLine1State = "---";
                            m_nicLine2State = "---";
                            m_nicLine3State = "---";
                            m_nicLine4State = "---";
                            break;
                    }
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    // If any announced line state is missing, all four are reset to placeholders,
                    // including those already read.
                    m_nicLine1State = "---";
                    m_nicLine2State = "---";
                    m_nicLine3State = "---";
                    m_nicLine4State = "---";
                }

            }
        }
    }

    public void dumpStats()
    {
        if (m_nicAddresses != null)
        {
            if (m_nicAddresses.length > 0)
            {
                for (int i = 0; i < m_nicAddresses.length; i++)
                {
                }
            }
        }

    }//end dumpStats method

}//end NicInfoDataHelper class
