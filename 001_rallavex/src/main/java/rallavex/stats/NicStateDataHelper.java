/*
 * Parses a NIC state notification, an array of text fields, when the helper is constructed. The
 * ID, state and type come from indexes 1 to 3 once at least 4 entries exist. When more entries
 * follow, index 4 holds a line count, followed by that many line states and then the slot. The
 * slot is decoded for every type, but line states are decoded only for types other than empty,
 * "h323" and "sip". Missing or non-numeric values become 0 lines or the "---" placeholder.
 */
package rallavex.stats;

/**
 * NicStateDataHelper helper class parses NIC state notification data.
 *
 * The raw notification fields are parsed when the helper is constructed.
 *
 * For NIC_STATE querying responses and parsing, please use the NicInfoDataHelper !
 *
 */
public class NicStateDataHelper
{
    public static final boolean DEBUG_OUTPUT         = false;

    /**********************************************************************
     *  NIC STATE Notification
     **********************************************************************/
    public static final int NIC_STATE_NOTIF_LEN     = 4;

    /**
     * The state comes before the type here, which is the reverse of the order in the information
     * response.
     */
    public static final int NIC_ID_POS              = 1;
    public static final int NIC_STATE_POS           = 2;
    public static final int NIC_TYPE_POS            = 3;

    protected String[] m_rawData                   = null;

    protected String m_nicID                       = null;
    protected String m_nicType                     = null;
    protected String m_nicSlot                      = null;
    protected String m_nicState                    = null;

    /**
     * Stays 0 when only the four basic fields arrive.
     */
    protected int m_totalNicLines                   = 0;
    protected String m_nicLine1State               = null;
    protected String m_nicLine2State               = null;
    protected String m_nicLine3State               = null;
    protected String m_nicLine4State               = null;

    /**
     * Fixed at 4, directly after the basic fields, because no address block comes before the line
     * count in this notification.
     */
    private int m_totalNicLinesPos                  = 4;
    private int m_nicSlotPos                        = 0;

    public NicStateDataHelper(String[] inData)
    {
        if ((inData != null) &&
                (inData.length > 0))
        {
            m_rawData = inData;

            parseRawNotificationData();
        }
    }

    /**
     * Method parses state NIC_STATE notification
     */
    private void parseRawNotificationData()
    {
        // Notifications shorter than 4 fields leave every parsed field null.
        if ((m_rawData != null) &&
                (m_rawData.length >= NIC_STATE_NOTIF_LEN))
        {
            m_nicID             = m_rawData[NIC_ID_POS];
            m_nicState          = m_rawData[NIC_STATE_POS];
            m_nicType           = m_rawData[NIC_TYPE_POS];

            // line count, line states and slot follow the basic fields
            if(m_rawData.length > NIC_STATE_NOTIF_LEN)
            {
                try
                {
                    m_totalNicLines = Integer.parseInt(m_rawData[m_totalNicLinesPos]);
                }
                catch (Exception ex)
                {
                    // A non-numeric count means zero lines, so the slot is then read from index 5.
                    m_totalNicLines = 0;
                }

                // With 3 lines the states sit at indexes 5, 6 and 7, and the slot at 4 + (3 + 1) =
                // 8.
                m_nicSlotPos = m_totalNicLinesPos + (m_totalNicLines + 1);
                try
                {
                    m_nicSlot = m_rawData[m_nicSlotPos];
                }
                catch (ArrayIndexOutOfBoundsException ex)
                {
                    // Uses the placeholder when the notification ends before the slot.
                    m_nicSlot = "---";
                }


                // For "h323", "sip" or an empty type, the slot is already set but the line states
                // stay null rather than "---".
                if ((m_nicType != null) &&
                        (m_nicType.length() > 0) &&
                        (!m_nicType.equalsIgnoreCase("h323")) &&
                        (!m_nicType.equalsIgnoreCase("sip")))
                {
                    try
                    {
                        // Line state i is read from index 4 + i. A count above 4 or below 0 gives
                        // all placeholders.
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
                        // If any announced line state is missing, all four are reset to
                        // placeholders, including those already read.
                        m_nicLine1State = "---";
                        m_nicLine2State = "---";
                        m_nicLine3State = "---";
                        m_nicLine4State = "---";
                    }

                }
            }
        }
    }

    public void dumpStats()
    {
    }//end dumpStat method

}//end NicStateDataHelper class
