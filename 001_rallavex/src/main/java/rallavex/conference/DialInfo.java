/*
 * Holds everything needed to place one outgoing connection: the destination names, password,
 * source type, and the video and audio call details. setSpecifiedCallInfo turns a speed,
 * connection type, call type and number list into entries on a VideoCallInfo and/or AudioCallInfo,
 * creating them as needed. A separate ordered call-info list is consumed from the head by next()
 * during call setup. The COD address methods pull entries from ErrorHandler and leave a speed
 * behind that the matching getter reads once. A single nested DialInfo can be chained and is
 * handed to CallHandler when removeAll clears this one.
 */
package rallavex.conference;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.SourceType;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

// Defines the call info for each connection that needs to be made.
//
public class DialInfo
{
    private static final boolean DEBUG_OUTPUT = false;

    // source type
    private SourceType m_sourceType = null;

    // call info
    private VideoCallInfo m_videoCallInfo = null;
    /**
     * Both holders stay null until a setter or one of the call-info methods below creates them on
     * first need; audio and video are filled independently, so either, both or neither may be
     * present.
     */
    private AudioCallInfo m_audioCallInfo = null;

    // destination data
    private String m_strLangId = null; // localized language key/tag
    private String m_strEnglishName = null; // the display name in English
    private String m_strNativeName = null; // the display name in local language
    private String m_strPassword = null; // security information
    private boolean m_bPartOfMultisite = false;

    // connection type
    private int m_connectionType = 101;
    /**
     * Both default to 101; setSpecifiedCallInfo tests its own connectionType argument against 106,
     * not this field.
     */
    private int m_specifiedCallType = 101;

    // call duration
    private int m_callDuration = 0;
    
    // last call type that we dialed out
    private int m_lastCallType = -1;
    
    // For CODs
    private String  m_strCODSpeed = null;
    /**
     * Set only as a side effect of getCODAddresses and getSIPCODAddresses, and cleared by their
     * getters, so each value survives for one read.
     */
    private String  m_strSIPCODSpeed = null;
    
    // the list of call info that needs to be used in sequence order during the call set up
    private PVector m_callInfoList = null;

    // indicate the nested DialInfo object
    private DialInfo m_nestedDialInfo = null;
    
    // connection id
    private String m_strConnectionId = null;

    // constructor with source type and sub source type only
    public DialInfo(int sourceType, int subSourceType)
    {
        // Every constructor creates the SourceType before anything else, because the source-type
        // getters and setters delegate to it and would fail on null.
        m_sourceType = new SourceType();
        setSourceType(sourceType);
        setSubSourceType(subSourceType);
    }
    
    // name-only constructor
    public DialInfo(String strEnglishName)
    {
        m_strEnglishName = strEnglishName;
        m_sourceType = new SourceType();
    }
    
    public DialInfo(String strEnglishName, String strNativeName)
    {
        m_strEnglishName = strEnglishName;
        m_strNativeName = strNativeName;
        m_sourceType = new SourceType();
    }

    // full-blown constructor
    public DialInfo(String strEnglishName, String strNativeName, String strLangId, int sourceType, int subSourceType)
    {
        m_strLangId = strLangId;
        m_strEnglishName = strEnglishName;
        m_strNativeName = strNativeName;
        m_sourceType = new SourceType();
        setSourceType(sourceType);
        setSubSourceType(subSourceType);
    }

    // getters and setters
    public String getLangId()
    {
        return m_strLangId;
    }

    public void setLangId(String strLangId)
    {
        m_strLangId = strLangId;
    }

    public String getEnglishName()
    {
        return m_strEnglishName;
    }

    public void setEnglishName(String englishName)
    {
        m_strEnglishName = englishName;
    }

    public String getNativeName()
    {
        return m_strNativeName;
    }

    public void setNativeName(String nativeName)
    {
        m_strNativeName = nativeName;
    }

    public String getPassword()
    {
        return m_strPassword;
    }

    public void setPassword(String password)
    {
        m_strPassword = password;
    }

    public boolean isPartOfMultisite()
    {
        return m_bPartOfMultisite;
    }

    public void setPartOfMultisite(boolean bPartOfMultiSite)
    {
        m_bPartOfMultisite = bPartOfMultiSite;
    }

    public int getConnectionType()
    {
        return m_connectionType;
    }

    public void setConnectionType(int connectionType)
    {
        m_connectionType = connectionType;
    }

    public int getSpecifiedCallType()
    {
        return m_specifiedCallType;
    }

    public void setSpecifiedCallType(int callType)
    {
        m_specifiedCallType = callType;
    }

    public int getCallDuration()
    {
        return m_callDuration;
    }

    public void setCallDuration(int timeDuration)
    {
        m_callDuration = timeDuration;
    }

    public int getSourceType()
    {
        return m_sourceType.getType();
    }

    public void setSourceType(int srcType)
    {
        m_sourceType.setType(srcType);
    }

    public int getSubSourceType()
    {
        return m_sourceType.getSubType();
    }

    public void setSubSourceType(int srcType)
    {
        m_sourceType.setSubType(srcType);
    }

    public VideoCallInfo getVideoCallInfo()
    {
        return m_videoCallInfo;
    }

    public void setVideoCallInfo(VideoCallInfo videoCallInfo)
    {
        m_videoCallInfo = videoCallInfo;
    }

    public AudioCallInfo getAudioCallInfo()
    {
        return m_audioCallInfo;
    }

    public void setAudioCallInfo(AudioCallInfo audioCallInfo)
    {
        m_audioCallInfo = audioCallInfo;
    }

    public void setCallInfoList(PVector callInfoList)
    {
        m_callInfoList = callInfoList;
    }

    public PVector getCallInfoList()
    {
        return m_callInfoList;
    }

    public int getCallInfoListSize()
    {
        // A list that was never set counts as size 0, so callers need not test for null first.
        if (m_callInfoList != null)
        {
            return m_callInfoList.size();
        }
        return 0;
    }

    public void next()
    {
        // Pops the head entry and remembers its call type in m_lastCallType. For a list [ISDN
        // entry, H323 entry], one call leaves [H323 entry] and last call type = the ISDN entry's
        // type. On a null or empty list nothing changes, so the last call type stays at its
        // previous value (initially -1).
        if ((null != m_callInfoList) && m_callInfoList.size() > 0)
        {
            m_lastCallType = ((CallInfo) m_callInfoList.get(0)).getCallType();
            m_callInfoList.removeElementAt(0);
        }
    }

    public boolean shouldValidateAccount()
    {
        // Defaults to true, which is also the result after removeAll has nulled the source type;
        // only source types 1 and 2 turn validation off.
        boolean validate = true;
        if (null != m_sourceType)
        {
            if ((1 == m_sourceType.getType()) || (2 == m_sourceType.getType()))
            {
                // no account validation for source types 1 and 2
                validate = false;
            }
        }
        return validate;
    }

    public void removeAll()
    {
        // The nested DialInfo is dialled before the fields are cleared, because the reference is
        // set to null further down and would otherwise be lost undialled.
        if (m_nestedDialInfo != null)
        {
            // we still have some dialInfo to dial
            CallHandler.getInstance().dial(m_nestedDialInfo);
        }
        m_callInfoList.removeAllElements();
        m_sourceType = null;
        m_videoCallInfo = null;
        m_audioCallInfo = null;
        m_strLangId = null;
        m_strEnglishName = null;
        m_strNativeName = null;
        m_strPassword = null;
        m_nestedDialInfo = null;
    }

    /**
     * Each call replaces any earlier nested DialInfo; moreDialInfoToCall reports it until
     * removeAll dials and clears it.
     */
    protected void setNested(DialInfo dialInfo)
    {
        // we can only have one nested dialInfo
        m_nestedDialInfo = dialInfo;
    }

    public int getLastCallType()
    {
        return m_lastCallType;
    }
    
    // SIP COD methods
    public final String getSIPCODAddresses()
    {
        String cypAddresses = null;
        // The entries to walk come from ErrorHandler.allowedToAddConnection for this object; a
        // null or empty result skips the loop and returns null.
        PVector codCallInfo = ErrorHandler.getInstance().allowedToAddConnection(this);
        
        if( codCallInfo != null && codCallInfo.size() > 0 )
        {
            String tempSpeed = "";
            String tempAddress = null;
            for( int i = 0 ; i < codCallInfo.size() ; i++ )
            {
                CallInfo callInfo = (CallInfo)codCallInfo.get(i);
                if( callInfo != null )
                {
                    // Setup speed 
                    if( tempSpeed == null || tempSpeed.length() == 0 )
                    {
                        tempSpeed = callInfo.getSpeed();   
                    }
                    if( tempSpeed != null && tempSpeed.length() > 0 )
                    {
                        // Save for later
                        setSIPCODSpeed(tempSpeed);
                    }
                    tempAddress = callInfo.getSIPCODNumber();
                    if( tempAddress != null && tempAddress.length() > 0 )
                    {
                        // Each number is prefixed with a space, so numbers "A" and "B" give " A
                        // B"; if no entry has a number the result stays null.
                        cypAddresses = (cypAddresses == null ? "" : cypAddresses) + " " + tempAddress;
                    }    
                }
            }
        }
        return cypAddresses;
    }
    
    // CODs
    public final String getCODAddresses()
    {
        // The speed is needed before the number, as it decides how the number is formatted.
        String cypAddresses = "";
        // Unlike the SIP variant this starts from an empty string, so no usable numbers yields ""
        // rather than null.
        PVector codCallInfo = ErrorHandler.getInstance().allowedToAddConnection(this);

        if(codCallInfo != null && codCallInfo.size() > 0)
        {
            boolean isFlex = false;
            String tempSpeed = "";
            String tempAddress = null;
            for(int i = 0; i < codCallInfo.size(); i++)
            {
                CallInfo callInfo = (CallInfo)codCallInfo.get(i);
                if(callInfo != null)
                {
                    // Setup speed 
                    if(tempSpeed == null || tempSpeed.length() == 0)
                    {
                        tempSpeed = callInfo.getSpeed();   
                    }
                    if(tempSpeed != null && tempSpeed.length() > 0)
                    {
                        // Save for later
                        setCODSpeed(tempSpeed);
                        // isFlex is true when the latched speed contains an x in either case, e.g.
                        // "2X" lowercases to "2x". It is set before getCODNumber on the same
                        // entry, so the entry that supplies the speed is already formatted with
                        // it; entries before any speed was found get false.
                        isFlex = tempSpeed.toLowerCase().indexOf("x".charAt(0)) != -1;
                    }
                    tempAddress = callInfo.getCODNumber(isFlex);
                    if(tempAddress != null && tempAddress.length() > 0)
                    {
                        cypAddresses += " " + tempAddress;
                    }    
                }
            }
        }
        return cypAddresses;
    }
    
    /**
     * Read-once: returns the speed left by getSIPCODAddresses and clears it, so it must be called
     * after that method, and a second call returns null until the addresses are built again.
     */
    public final String getSIPCODSpeed()
    {
        String tempSpeed = m_strSIPCODSpeed;
        m_strSIPCODSpeed = null;
        return tempSpeed;
    }
    
    private void setSIPCODSpeed(String speed)
    {
        m_strSIPCODSpeed = speed;
    }
    
    /**
     * Same read-once rule as the SIP getter, fed by getCODAddresses.
     */
    public final String getCODSpeed()
    {
        String tempSpeed = m_strCODSpeed;
        m_strCODSpeed = null;
        return tempSpeed;
    }
    
    private void setCODSpeed(String speed)
    {
        m_strCODSpeed = speed;
    }
    
    public String getConnectionID()
    {
        return m_strConnectionId;
    }

    public void setConnectionID(String connectionID)
    {
        m_strConnectionId = connectionID;
    }
    
    /**
     * True only while a nested DialInfo is set; removeAll dials it and clears it.
     */
    public boolean moreDialInfoToCall()
    {
        if (m_nestedDialInfo != null)
        {
            // we still have some dialInfo to dial
            return true;
        }
        
        return false;
    }
    
    public void setSpecifiedCallInfo(String speed, int connectionType, int callType, PVector numbers, 
            String extension)
    {
        // Splits the number list: one entry gives an address, two give an address and a
        // sub-address, while null, empty or three-or-more entries leave both null. POTS and SIP
        // speakerphone below still receive the whole list.
        String address = null;
        String subAddress = null;
        if(numbers != null)
        {
            switch (numbers.size())
            {
                case 1:
                    address = (String) numbers.get(0);
                    break;
                case 2:
                    address = (String) numbers.get(0);
                    subAddress = (String) numbers.get(1);
                    break;
                default:
                    break;
            }
        }
        
        // Each explicit call type fills only the video holder or only the audio holder, creating
        // it if absent; unknown call types fall to the sub-source-type logic in the default
        // branch.
        switch (callType)
        {
            case CallType.H323:
                if (m_videoCallInfo == null)
                {
                    m_videoCallInfo = new VideoCallInfo();
                }
                // With connection type 106 the call type is recorded as the specified type and
                // false is passed to the setters; any other connection type passes true and leaves
                // the specified type untouched. The same split repeats in the branches below.
                if (connectionType == 106)
                {
                    m_videoCallInfo.setSpecifiedCallType(callType);
                    m_videoCallInfo.setIPAddress(address, false);
                    m_videoCallInfo.setExtension(extension, false);
                }
                else
                {
                    m_videoCallInfo.setIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                }
                m_videoCallInfo.setIPSpeed(speed);
                break;
                
            case CallType.SIP:
                if (m_videoCallInfo == null)
                {
                    m_videoCallInfo = new VideoCallInfo();
                }
                if (connectionType == 106)
                {
                    m_videoCallInfo.setSpecifiedCallType(callType);
                    m_videoCallInfo.setSIPAddress(address, false);
                    m_videoCallInfo.setExtension(extension, false);
                }
                else
                {
                    m_videoCallInfo.setSIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                }
                m_videoCallInfo.setSIPSpeed(speed);
                break;
            
            case CallType.ISDN:
            case CallType.V35:
                if (m_videoCallInfo == null)
                {
                    m_videoCallInfo = new VideoCallInfo();
                }
                if (connectionType == 106)
                {
                    m_videoCallInfo.setSpecifiedCallType(callType);
                    m_videoCallInfo.setISDNNumberA(address, false);
                    m_videoCallInfo.setISDNNumberB(subAddress);
                }
                else
                {
                    m_videoCallInfo.setISDNNumberA(address, true);
                    m_videoCallInfo.setISDNNumberB(subAddress);
                }
                m_videoCallInfo.setISDNSpeed(speed);
                break;
                
            case CallType.GATEWAY_H323:
                if (m_videoCallInfo == null)
                {
                    m_videoCallInfo = new VideoCallInfo();
                }
                // Gateway H323 always records its call type; a dotted IP address is stored with IP
                // speed, anything else goes to the ISDN numbers with ISDN speed, and the extension
                // is stored with false either way.
                m_videoCallInfo.setSpecifiedCallType(callType);
                if (BigBadMama.isDotIPAddress(address))
                {
                    // dial as IP address
                    m_videoCallInfo.setIPAddress(address, false);
                    m_videoCallInfo.setIPSpeed(speed);
                }
                else
                {
                    // dial as PIN #
                    m_videoCallInfo.setISDNNumberA(address, false);
                    m_videoCallInfo.setISDNNumberB(subAddress);
                    m_videoCallInfo.setISDNSpeed(speed);
                }
                m_videoCallInfo.setExtension(extension, false);
                break;
                
            case CallType.GATEWAY_H320:
                if (m_videoCallInfo == null)
                {
                    m_videoCallInfo = new VideoCallInfo();
                }
                // Gateway H320 records specified call type 5 rather than callType, and its speed
                // goes through setIPSpeed even though the numbers are stored as ISDN.
                m_videoCallInfo.setSpecifiedCallType(5);
                m_videoCallInfo.setISDNNumberA(address, false);
                m_videoCallInfo.setISDNNumberB(subAddress);
                m_videoCallInfo.setIPSpeed(speed);
                break;
                
            case CallType.ISDN_PHONE:
                if (m_audioCallInfo == null)
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                if (connectionType == 106)
                {
                    m_audioCallInfo.setSpecifiedCallType(callType);
                    m_audioCallInfo.setISDNVoiceNumber(address, false);
                }
                else
                {
                    m_audioCallInfo.setISDNVoiceNumber(address, true);
                }
                break;
                
            case CallType.POTS:
                if (m_audioCallInfo == null)
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                if (connectionType == 106)
                {
                    m_audioCallInfo.setSpecifiedCallType(callType);
                    m_audioCallInfo.setPOTSNumbers(numbers, false);
                }
                else
                {
                    m_audioCallInfo.setPOTSNumbers(numbers, true);
                }
                break;
                
            case CallType.VTX:
                if (m_audioCallInfo == null)
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                if (connectionType == 106)
                {
                    m_audioCallInfo.setSpecifiedCallType(callType);
                    m_audioCallInfo.setVTXNumber(address, false);
                }
                else
                {
                    m_audioCallInfo.setVTXNumber(address, true);
                }
                break;
                
            case CallType.SIP_SPEAKERPHONE:
                if (m_audioCallInfo == null)
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                if (connectionType == 106)
                {
                    m_audioCallInfo.setSpecifiedCallType(callType);
                    m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, false);
                }
                else
                {
                    m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
                }
                break;
                
            case CallType.POTS_SPEAKERPHONE:
                // POTS speakerphone leaves both holders unchanged.
                break;
                
            default:
                // Here a non-empty number list fans out through setAllPossibleCallInfo; otherwise
                // each sub source type has its own fallback.
                switch (getSubSourceType())
                {
                    case 7:
                        if ((numbers != null) && (numbers.size() != 0))
                        {
                            setAllPossibleCallInfo(getSubSourceType(), connectionType, numbers, address, subAddress, 
                                    extension, speed);
                        }
                        else
                        {
                            // Sub source type 7 with no numbers: address is necessarily null here,
                            // so the VTX number is set to null.
                            if (m_audioCallInfo == null)
                            {
                                m_audioCallInfo = new AudioCallInfo();
                            }
                            m_audioCallInfo.setVTXNumber(address, true);
                        }
                        break;
                    case 8:
                        if ((numbers != null) && (numbers.size() != 0))
                        {
                            setAllPossibleCallInfo(getSubSourceType(), connectionType, numbers, address, subAddress, 
                                    extension, speed);
                        }
                        else
                        {
                            if (m_audioCallInfo == null)
                            {
                                m_audioCallInfo = new AudioCallInfo();
                            }
                            // Sub source type 8 with no numbers: only connection type 105 sets
                            // anything, and then with a null address and the null or empty list;
                            // other connection types leave a new, empty audio holder.
                            switch (connectionType)
                            {
                                case 105:
                                    m_audioCallInfo.setISDNVoiceNumber(address, true);
                                    m_audioCallInfo.setPOTSNumbers(numbers, true);
                                    break;
                            }
                        }
                        break;
                    default:
                        if ((numbers != null) && (numbers.size() != 0))
                        {
                            setAllPossibleCallInfo(getSubSourceType(), connectionType, numbers, address, subAddress, 
                                    extension, speed);
                        }
                        else
                        {
                            // Other sub source types without numbers: the video holder gets a null
                            // ISDN number and the ISDN speed, plus the extension and IP speed only
                            // when a non-empty extension was given.
                            if (m_videoCallInfo == null)
                            {
                                m_videoCallInfo = new VideoCallInfo();
                            }
                            m_videoCallInfo.setISDNNumberA(null, true);
                            m_videoCallInfo.setISDNSpeed(speed);
                            if ((extension != null) && (extension.length() > 0))
                            {
                                m_videoCallInfo.setExtension(extension, true);
                                m_videoCallInfo.setIPSpeed(speed);
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Always creates the video holder, even for VOICE, which fills only audio. Sub source type 7
     * never gets a VTX number and 8 never gets SIP speakerphone numbers; unknown connection types
     * set nothing further.
     */
    private void setAllPossibleCallInfo(int srcSubType, int connectionType, PVector numbers, String address,
            String subAddress, String extension, String speed)
    {
        if (m_videoCallInfo == null)
        {
            m_videoCallInfo = new VideoCallInfo();
        }
        switch (connectionType)
        {
            case ConnectionType.AUTO:
            case ConnectionType.SPECIFIED:
                // A dotted IP address sets only the IP and SIP video entries; anything else is
                // also stored as ISDN video numbers and as every allowed audio number, so any
                // route can be tried.
                if (BigBadMama.isDotIPAddress(address))
                {
                    // dial as IP address
                    m_videoCallInfo.setIPAddress(address, true);
                    m_videoCallInfo.setSIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                }
                else
                {
                    // dial as PIN #
                    m_videoCallInfo.setIPAddress(address, true);
                    m_videoCallInfo.setSIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                    m_videoCallInfo.setISDNNumberA(address, true);
                    m_videoCallInfo.setISDNNumberB(subAddress);
                    m_videoCallInfo.setISDNSpeed(speed);
                    
                    if (m_audioCallInfo == null)
                    {
                        m_audioCallInfo = new AudioCallInfo();
                    }
                    
                    m_audioCallInfo.setISDNVoiceNumber(address, true);
                    m_audioCallInfo.setPOTSNumbers(numbers, true);
                    if (srcSubType != 7)
                    {
                        m_audioCallInfo.setVTXNumber(address, true);
                    }
                    if (srcSubType != 8)
                    {
                        m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
                    }
                }
                break;
                
            // VIDEO fills the same video entries as above but never touches audio.
            case ConnectionType.VIDEO:
                if (BigBadMama.isDotIPAddress(address))
                {
                    // dial as IP address
                    m_videoCallInfo.setIPAddress(address, true);
                    m_videoCallInfo.setSIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                }
                else
                {
                    // dial as PIN #
                    m_videoCallInfo.setIPAddress(address, true);
                    m_videoCallInfo.setSIPAddress(address, true);
                    m_videoCallInfo.setExtension(extension, true);
                    m_videoCallInfo.setIPSpeed(speed);
                    m_videoCallInfo.setSIPSpeed(speed);
                    m_videoCallInfo.setISDNNumberA(address, true);
                    m_videoCallInfo.setISDNNumberB(subAddress);
                    m_videoCallInfo.setISDNSpeed(speed);
                }
                break;

            // VOICE fills only audio, with the same exclusions for sub source types 7 and 8.
            case ConnectionType.VOICE:
                if (m_audioCallInfo == null)
                {
                    m_audioCallInfo = new AudioCallInfo();
                }
                
                m_audioCallInfo.setISDNVoiceNumber(address, true);
                m_audioCallInfo.setPOTSNumbers(numbers, true);
                if (srcSubType != 7)
                {
                    m_audioCallInfo.setVTXNumber(address, true);
                }
                if (srcSubType != 8)
                {
                    m_audioCallInfo.setSIPSpeakerPhoneNumbers(numbers, true);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Matches only the first number of each listed entry whose call type equals callType, ignoring
     * case, so "Room1" matches "ROOM1". A null or empty address, or a null or empty list, gives
     * false.
     */
    public boolean exists(int callType, String address)
    {
        if ((null != address) && (address.length() > 0))
        {
            if ((m_callInfoList != null) && (m_callInfoList.size() > 0))
            {
                CallInfo callInfo = null;
                PVector numberList = null;
                String number = null;
                for (int i = 0; i < m_callInfoList.size(); i++)
                {
                    callInfo = (CallInfo) m_callInfoList.get(i);
                    numberList = callInfo.getNumbers();
                    if (callInfo.getCallType() == callType)
                    {
                        if ((numberList != null) && (numberList.size() > 0))
                        {
                            number = (String) numberList.get(0);
                            if (number.equalsIgnoreCase(address))
                            {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    /**
     * True if the argument equals this object's connection type or the call type of any listed
     * entry; both comparisons use the same int.
     */
    public boolean contains(int connectionType)
    {
        if (m_connectionType == connectionType)
        {
            return true;
        }
        
        if ((m_callInfoList != null) && (m_callInfoList.size() > 0))
        {
            for (int i = 0; i < m_callInfoList.size(); i++)
            {
                CallInfo callInfo = (CallInfo) m_callInfoList.get(i);
                if (callInfo.getCallType() == connectionType)
                {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    public static final boolean preferGatekeeperConnectionFirst()
    {
        return NetworkPreferenceConfig.preferGatekeeperConnectionFirst();
    }
    
    public static final boolean preferH323ConnectionFirst()
    {
        // Takes the first value of the "networkvideodialpreference" choice, converts it with
        // ConnectionType.asConstant and answers true only when that type is IP-based; a missing or
        // empty choice gives false.
        PVector result = ConfigurationChoice.getChoiceFromDat("networkvideodialpreference");

        boolean res = false;
        if ((null != result) && (result.size() > 0))
        {
            int network = ConnectionType.asConstant(result.toString(0));
            if (ConnectionType.isIPBased(network))
            {
            	res = true;
            }
            else
            {
            	res = false;
            }
        }
        return res;
    }

    public String toString()
    {
        // Returns null when neither holder is set; the video part ends with a newline before any
        // audio part.
        String strDialInfo = null;
        if (m_videoCallInfo != null)
        {
            strDialInfo = " videoCallInfo = " + m_videoCallInfo.toString() + "\n";
        }
        
        if (m_audioCallInfo != null)
        {
            strDialInfo += " audioCallInfo = " + m_audioCallInfo.toString();
        }
        
        return strDialInfo;
    }
}
