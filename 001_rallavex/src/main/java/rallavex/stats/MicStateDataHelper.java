/*
 * Splits a microphone-state notification, given as an array of text fields, into named fields at
 * fixed positions. All parsing happens once, in the constructor. The fields at indexes 1 through 6
 * are copied when the array holds at least 7 entries, and index 0 is never read. The association
 * field at index 7 is copied only when the array has exactly 8 entries, so it stays null for any
 * other length.
 */
package rallavex.stats;

/**
 * MicStateDataHelper helper class parses MIC state notification data.
 *
 * The raw notification fields are parsed when the helper is constructed.
 */
public class MicStateDataHelper
{
    public static final boolean DEBUG_OUTPUT         = false;

    /**********************************************************************
     *  MIC_STATE Notification
     **********************************************************************/
    public static final int MIC_STATE_NOTIF_LEN     = 7;

    /**
     * These are indexes into the raw array. Index 0 is skipped, so the minimum length of 7 covers
     * indexes 0 to 6.
     */
    public static final int MIC_ID_POS              = 1;
    public static final int MIC_MUTE_STATE_POS      = 2;
    public static final int MIC_TYPE_POS            = 3;
    public static final int MIC_VERSION_POS         = 4;
    public static final int MIC_STATE_POS           = 5;
    public static final int MIC_ERROR_TYPE_POS      = 6;
    public static final int MIC_ASSOCIATION_POS     = 7;


    /**
     * Refers to the caller's array itself, since only the reference is assigned. It stays null
     * when the constructor gets null or empty input.
     */
    protected String[] m_rawData                   = null;

    protected String m_micID                       = null;
    protected String m_micMuteState                 = null;
    protected String m_micType                 = null;
    protected String m_micVersion                 = null;
    protected String m_micState                 = null;
    protected String m_micErrorType                 = null;
    protected String m_micAssociation                 = null;


    public MicStateDataHelper(String[] inData)
    {
        // Null or empty input leaves every parsed field null.
        if ((inData != null) &&
                (inData.length > 0))
        {
            m_rawData = inData;

            parseRawNotificationData();
        }
    }

    /**
     * Method parses the MIC state notification
     */
    private void parseRawNotificationData()
    {
        // An array shorter than 7 entries leaves all parsed fields null rather than filling some
        // of them.
        if ((m_rawData != null) &&
                (m_rawData.length >= MIC_STATE_NOTIF_LEN))
        {
            m_micID             = m_rawData[MIC_ID_POS];
            m_micMuteState      = m_rawData[MIC_MUTE_STATE_POS];
            m_micType          = m_rawData[MIC_TYPE_POS];
            m_micVersion                 = m_rawData[MIC_VERSION_POS];
            m_micState      = m_rawData[MIC_STATE_POS];
            m_micErrorType      = m_rawData[MIC_ERROR_TYPE_POS];
            // the association field is only present in the extended notification
            if(m_rawData.length == MIC_ASSOCIATION_POS + 1)
                m_micAssociation      = m_rawData[MIC_ASSOCIATION_POS];
        }
    }

    public void dumpStats()
    {
    }//end dumpStat method

}//end MicStateDataHelper class
