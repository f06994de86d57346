package rallavex.conference;

import rallavex.constants.CallType;
import rallavex.util.PVector;

/**
 *  Helper class which is used to store audio CDR-related information.
 */
public class AudioCallInfo
{
    private static final int MAX_POTS = 2;
    private static final int MAX_SIP = 10;

    /**
     * Distinct Integer call type codes in the order first added. Created in the constructor, so
     * the null checks below never fail unless the field is reassigned.
     */
    private PVector m_callTypes = null;
    private String m_strISDNVoiceNumber = null;

    /**
     * Printed by none of the toString fields, unlike the other numbers.
     */
    private String m_strVTXNumber = null;

    /**
     * Each setter stores the caller's vector by reference, so later changes by the caller show
     * through here and in toString.
     */
    private PVector m_strPOTSNumbers = null;
    private PVector m_strSIPSpeakerPhoneNumbers = null;

    private String m_strPOTSSpeakerPhoneNumber = null;

    public AudioCallInfo()
    {
        m_callTypes = new PVector();
    }

    /**
     * Returns call type information.
     *
     * @return The call type codes (Integer) in PVector object.
     *
     */
    public PVector getCallTypes()
    {
        // Returns the live vector rather than a copy, so callers adding to it bypass the duplicate
        // check.
        return m_callTypes;
    }

    /**
     * Sets specified call type into the call type vector.
     *
     * @param callType The call type code being set.
     *
     */
    public void setSpecifiedCallType(int callType)
    {
        if(m_callTypes != null)
        {
            // if the specified call type is not in the vector, add it
            boolean bAddNewCallType = true;
            // Linear scan keeps each code unique. Setting 7 twice leaves the vector as [7], not
            // [7, 7].
            for(int index = 0; index < m_callTypes.size(); index++)
            {
                // Every element must be an Integer; anything else added through getCallTypes makes
                // this cast throw ClassCastException.
                if(((Integer)m_callTypes.get(index)).intValue() == callType)
                {
                    bAddNewCallType = false;
                    break;
                }
            }

            if(bAddNewCallType)
                m_callTypes.add(new Integer(callType));
        }
    }

    /**
     * Internal method.
     * Adds specified call type into the call type vector.
     *
     * @param callType The call type code being added.
     *
     */
    private void addCallType(int callType)
    {
        if(m_callTypes != null)
        {
            // if the specified call type is not in the vector, add it
            boolean bAddNewCallType = true;
            // Same duplicate check as setSpecifiedCallType, so repeated setter calls with
            // bAddCallType true add the code only once.
            for(int index = 0; index < m_callTypes.size(); index++)
            {
                if(((Integer)m_callTypes.get(index)).intValue() == callType)
                {
                    bAddNewCallType = false;
                    break;
                }
            }

            if(bAddNewCallType)
                m_callTypes.add(new Integer(callType));
        }
    }

    /**
     * Returns the dialed number of an ISDN voice call.
     *
     * @return The dialed number of an ISDN voice call.
     *
     */
    public String getISDNVoiceNumber()
    {
        return m_strISDNVoiceNumber;
    }

    /**
     * Sets the dialed number of an ISDN voice call.
     * The second parameter indicates whether the ISDN voice call type (6) will be added.
     *
     * @param num The the dialed number of an ISDN voice call.
     *
     * @param bAddCallType TRUE if a new call type will be added in call type vector.
     *
     */
    public void setISDNVoiceNumber(String num, boolean bAddCallType)
    {
        m_strISDNVoiceNumber = num;
        // The number is stored even when the type is not recorded, and a null number still adds
        // the type when asked.
        if(bAddCallType)
            addCallType(CallType.ISDN_PHONE);
    }

    /**
     * Returns the dialed number of a VTX call.
     *
     * @return The dialed number of a VTX call.
     *
     */
    public String getVTXNumber()
    {
        return m_strVTXNumber;
    }

    /**
     * Sets the dialed number of a VTX call.
     * The second parameter indicates whether the VTX call type (8) will be added.
     *
     * @param num The the dialed number of a VTX call.
     *
     * @param bAddCallType TRUE if a new call type will be added in call type vector.
     *
     */
    public void setVTXNumber(String num, boolean bAddCallType)
    {
        m_strVTXNumber = num;
        if(bAddCallType)
            addCallType(CallType.VTX);
    }

    /**
     * Returns the dialed numbers of POTS audio call(s).
     *
     * @return The dialed numbers of POTS audio call(s) in PVector object.
     *
     */
    public PVector getPOTSNumbers()
    {
        return m_strPOTSNumbers;
    }

    /**
     * Sets the dialed numbers of POTS audio call(s).
     * The second parameter indicates whether the POTS call type (7) will be added.
     *
     * @param nums The the dialed numbers of POTS audio call(s) in PVector object.
     *
     * @param bAddCallType TRUE if a new call type will be added in call type vector.
     *
     */
    public void setPOTSNumbers(PVector nums, boolean bAddCallType)
    {
        m_strPOTSNumbers = nums;
        // Code 7 is added whether or not the vector is empty or null.
        if(bAddCallType)
            addCallType(CallType.POTS);
    }

    /**
     * Returns the dialed numbers of SIP speaker phone audio call(s).
     *
     * @return The dialed numbers of SIP speaker phone audio call(s) in PVector object.
     *
     */
    public PVector getSIPSpeakerPhoneNumbers()
    {
        return m_strSIPSpeakerPhoneNumbers;
    }

    /**
     * Sets the dialed numbers of SIP speaker phone audio call(s).
     * The second parameter indicates whether the SIP speaker phone call type (10) will be added.
     *
     * @param nums The the dialed numbers of SIP speaker phone audio call(s) in PVector object.
     *
     * @param bAddCallType TRUE if a new call type will be added in call type vector.
     *
     */
    public void setSIPSpeakerPhoneNumbers(PVector nums, boolean bAddCallType)
    {
        m_strSIPSpeakerPhoneNumbers = nums;
        // Code 10 is added regardless of the vector's size.
        if(bAddCallType)
            addCallType(CallType.SIP_SPEAKERPHONE);
    }


    /**
     * Returns the dialed number of POTS speaker phone audio call.
     *
     * @return The dialed number of POTS speaker phone audio call.
     *
     */
    public String getPOTSSpeakerPhoneNumber()
    {
        return m_strPOTSSpeakerPhoneNumber;
    }

    /**
     * Sets the dialed number of POTS speaker phone audio call.
     * The second parameter indicates whether the POTS speaker phone call type (11) will be added.
     *
     * @param num POTS speaker phone audio call number.
     *
     * @param bAddCallType TRUE if a new call type will be added in call type vector.
     *
     */
    public void setPOTSSpeakerPhoneNumber(String num, boolean bAddCallType)
    {
        m_strPOTSSpeakerPhoneNumber = num;
        // Code 11 is separate from the POTS code 7, so a conference can carry both.
        if(bAddCallType)
            addCallType(CallType.POTS_SPEAKERPHONE);
    }

    public String toString()
    {
        // Null fields print as "null" because StringBuffer.append(Object) renders null that way.
        StringBuffer sBuffer = new StringBuffer("");
        sBuffer.append("< ISDNVoice = ");
        sBuffer.append(m_strISDNVoiceNumber);
        sBuffer.append(",");
        sBuffer.append(" POTS = ");
        // Vectors print through PVector's own toString.
        sBuffer.append(m_strPOTSNumbers);
        sBuffer.append(",");
        sBuffer.append(" SIPSpeakerPhone = ");
        sBuffer.append(m_strSIPSpeakerPhoneNumbers);
        sBuffer.append(",");
        sBuffer.append(" POTSSpeakerPhone = ");
        sBuffer.append(m_strPOTSSpeakerPhoneNumber);
        sBuffer.append(">");

        return sBuffer.toString();
    }
}
