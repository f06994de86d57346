/*
 * Splits a raw mic info response array into named fields at fixed positions 1 to 6, with an
 * optional association field at position 7; position 0 is never read. Parsing happens once, in the
 * constructor, and an array shorter than MIC_INFO_RESPONSE_LEN leaves every field null.
 */
package rallavex.stats;

/*
    Parses a raw mic info response: ID, mute state, type, version, state, error type
    and an optional association field.
*/

public class MicInfoDataHelper {

    public static final boolean DEBUG_OUTPUT = false;
    public static final String MIC_UPDATE = "MIC_UPDATE";
    /**
     * Minimum accepted length; with the optional association field the array has 8 entries.
     */
    public static final int MIC_INFO_RESPONSE_LEN = 7;
    public static final int MIC_ID_POS = 1;
    public static final int MIC_MUTE_STATE_POS = 2;
    public static final int MIC_TYPE_POS = 3;
    public static final int MIC_VERSION_POS = 4;
    public static final int MIC_STATE_POS = 5;
    public static final int MIC_ERROR_TYPE_POS = 6;
    public static final int MIC_ASSOCIATION_POS = 7;

    protected String[] m_rawData = null;
    protected String m_micID = null;
    protected String m_micMuteState = null;
    protected String m_micType = null;
    protected String m_micVersion = null;
    protected String m_micState = null;
    protected String m_micErrorType = null;
    protected String m_micAssociation = null;

    public MicInfoDataHelper(String[] rawData) {
        super();
        // A null or empty array leaves m_rawData and all parsed fields null.
        if (rawData != null && rawData.length > 0) {
            m_rawData = rawData;
            parseRawMicInfoData();
        }
    }

    private void parseRawMicInfoData() {

        if (m_rawData == null || m_rawData.length < MIC_INFO_RESPONSE_LEN) {
            return;
        }
        m_micID = m_rawData[MIC_ID_POS];
        m_micMuteState = m_rawData[MIC_MUTE_STATE_POS];
        m_micType = m_rawData[MIC_TYPE_POS];
        m_micVersion = m_rawData[MIC_VERSION_POS];
        m_micState = m_rawData[MIC_STATE_POS];
        m_micErrorType = m_rawData[MIC_ERROR_TYPE_POS];
        // in case association data was sent
        if (m_rawData.length == MIC_ASSOCIATION_POS + 1) {
            // Only an array of exactly 8 entries sets the association; a longer array leaves it
            // null.
            m_micAssociation = m_rawData[MIC_ASSOCIATION_POS];
        }
    }

    public void dumpStats() {}
}
