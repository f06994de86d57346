/*
 * Holds device settings and status as static fields, each read and written through paired static
 * getters and setters, with derived checks that combine them. The can... methods work out dialing
 * and service availability on every call from the stored flags plus queries to SystemType,
 * SystemConstraint, GatekeeperStatus and SIPRegistrarStatus, so they reflect whatever the setters
 * last stored. Per-slot interface and line bandwidth live in parallel two-slot arrays filled by
 * setInterface and setLineBandwidth, and the native H.320 checks and totals read them back. Volume
 * limits are parsed from strings, and the current-volume setters accept a value only inside the
 * stored min/max, so limits should be set before current levels. GDS server addresses and statuses
 * are kept in two hashtables keyed by server index.
 */
package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * All members are static, so every caller reads and writes the same single copy of each setting.
 */
public final class SystemSetting {

    private static boolean ms_bIsUIShown = false;
    private static boolean ms_playNumberConfirm = false;
    private static String ms_ringingWavFile = "ring.wav";
    private static String ms_userAlertWavFile = "ring.wav";
    private static boolean ms_formatTime24Hour = true;

    /**
     * Date format codes use 200-202, a range apart from the interface codes at 100-106;
     * setDateFormat stores any short without checking it against these.
     */
    public static final short DATE_MM_DD_YYYY = 200;
    public static final short DATE_DD_MM_YYYY = 201;
    public static final short DATE_YYYY_MM_DD = 202;
    private static short ms_nDateFormat = DATE_MM_DD_YYYY;

    private static boolean mb_cameraTrackingStarted = false;
    private static boolean ms_h320Enabled = true;

    /**
     * Index is the slot number, and true means the slot holds an interface. setInterface keeps it
     * in step with ms_slotType, and its length of two sets how many slots isSlotActive,
     * canDialH320Natively and getMaxSlotsSupported scan.
     */
    private static boolean [] ms_slotActive = 
    {
       false,
       false
    };
    
    /**
     * Raw interface string for each slot, as given to setInterface; it starts as NONE, whose
     * leading N is what marks a slot inactive.
     */
    private static String [] ms_slotType = 
    {
       "NONE",
       "NONE"
    };
    
    /**
     * Bandwidth in kbps for each of four lines per slot; getSlotBandwidth sums a row, and reads
     * return 0 while the slot is inactive even if the row still holds values.
     */
    private static int [][] ms_slotLineBandWidth = 
    {
        { 0, 0, 0, 0 },
        { 0, 0, 0, 0 }
    };

    
     /**
      * Codes derived by setInterface from the slot string; canDialH320Voice compares slot 0
      * against INTERFACE_TYPE_V35.
      */
     public static final short INTERFACE_TYPE_NONE =  100;
     public static final short INTERFACE_TYPE_UNKNOWN =  101;
     public static final short INTERFACE_TYPE_QBRI =  102;
     public static final short INTERFACE_TYPE_T1   =  103;
     public static final short INTERFACE_TYPE_E1   =  104;
     public static final short INTERFACE_TYPE_V35   =  105;
    public static final short INTERFACE_TYPE_SBRI =  106;

    
    /**
     * Code form of ms_slotType, index for index; only setInterface updates it.
     */
    private static short [] ms_slotTypeEnum = 
    {
     INTERFACE_TYPE_NONE,
	INTERFACE_TYPE_NONE
    };

    private static boolean ms_bLANPortActive = false;
    private static boolean ms_bH323Enabled = true;
    private static boolean ms_bSIPEnabled = false;
    private static boolean ms_canDialIPGateway = true;

	/**
	 * Gateway enable flags, kept apart from the dial flags; canDialIPGateway and
	 * canDialH320Gateway each require theirs.
	 */
	private static boolean ms_ipGatewayEnabled = true;
	private static boolean ms_isdnGatewayEnabled = true;

    private static boolean ms_canDialPOTS = false;
    private static boolean ms_connectedToMyLAN = true;
    private static boolean ms_timeServerEnabled = false;
    private static boolean ms_timeServerActive = false;
    private static boolean ms_gmsRegistered = false;
    private static boolean ms_bBluetoothEnabled = false;

    private static boolean ms_bDisplayLastNumber = false;

    private static int ms_totalSystemErrors = 0;
    private static int ms_totalSystemAlerts = 0;
    private static boolean ms_bMainCameraPresent = true;

    private static boolean ms_bVTXAttached = false;
    private static boolean ms_bVTXOffHook = false;
    private static boolean ms_canDialVTX = false;

    private static boolean ms_bSpeakerphoneAttached = false;
    private static boolean ms_bSpeakerphoneOffHook  = false;
    private static boolean ms_canDialSpeakerphone = false;
    private static String  ms_speakerphoneNicState_SIP = "up";
    private static String  ms_speakerphoneVersion = "---";

    private static boolean ms_bActiveLoudspeakerLocal = true;
    private static boolean ms_bSpeakerChangeInProgress = false;
    private static boolean ms_bVolumeUpdateInProgress = false;
    private static boolean ms_bHeadsetPresent = false;

    /**
     * Both maximums and the slider tic count are computed once during class initialization from
     * getMaxVolume, giving 24 or 50; the setters below replace them later.
     */
    private  static int m_minVolumeLocal = 0, m_maxVolumeLocal = getMaxVolume();
    private  static int m_minVolumeRemote = 0, m_maxVolumeRemote = getMaxVolume();
    /**
     * All four current-volume fields start at -1, and the setters only replace them with a parsed
     * number lying within the matching min/max.
     */
    private  static int m_currentVolumeLocalRaw = -1;
    private  static int m_currentVolumeLocalDisplay = -1;
    private static int m_currentVolumeRemoteRaw = -1;
    private static int m_currentVolumeRemoteDisplay = -1;
    private static int m_maxSliderTics = getMaxVolume();

    private static int ms_totalMicCount = 0;
    private static boolean ms_micConflictError = false;

    private static boolean ms_bAudioMixerAttached = false;
    private static String  ms_audioMixerVersion   = "---";

    /**
     * Registration states stored per GDS server; GDS_STATE_UNKNOWN is what
     * getGDSRegistrationStatus returns for an index that is unset or out of range.
     */
    public static final int GDS_STATE_UNKNOWN = -1;
    public static final int STATE_NOT_CONNECTED = 0;
    public static final int STATE_CONNECTED = 1;
    public static final int GDS_STATE_VALIDATED = 2;
    public static final int GDS_STATE_REGISTERED = 3;
    public static final int GDS_STATE_ENTRY_FETCH_SUCCEED = 4; 
    /**
     * Serves as the initial capacity of both hashtables and as the exclusive upper bound on a
     * server index, so valid indexes are 0 to 4.
     */
    public static final int MAX_GDS_SERVER = 5;

    /**
     * Both tables map an Integer server index to a value: addresses as String, statuses as
     * Integer.
     */
    private static Hashtable ms_htGDSServerAddress = new Hashtable(MAX_GDS_SERVER); 
    private static Hashtable ms_htGDSServerStatus = new Hashtable(MAX_GDS_SERVER); 

    /**
     * Plain integer statuses for three directory services, stored and returned as given with no
     * checking.
     */
    private static int ms_yahooDirectoryServerStatus = 0; 
    private static int ms_microsoftLCSDirectoryServerStatus = 0; 
    private static int ms_nortelSIPDirectoryServerStatus = 0; 

    private static boolean ms_canDialH320Voice = true; 
    private static boolean ms_bVideoFrameDebug = false;
    private static int ms_nMonitorStreamID = 0;
    private static boolean ms_allowMPDemo = true;

    private static boolean ms_systemIsAsleep = false;

    private static boolean ms_shutteropen = true;
    private static boolean m_bpressPIP = false;
    private static boolean m_bback = false;
    
    public static boolean getPressPIP()
    {
    	return m_bpressPIP;
    }
    
    public static void setPressPIP(boolean bFlag)
    {
    	m_bpressPIP = bFlag;
    }
    
    public static boolean getBack()
    {
    	return m_bback;
    }
    
    public static void setBack(boolean bFlag)
    {
    	m_bback = bFlag;
    }
    
    public static boolean isMPDemoEnabled() {
        return ms_allowMPDemo;
    }


    public static void setMPDemoEnabled(boolean demo) {
        ms_allowMPDemo = demo;
    }

    
    /**
     * Sum of the two counters exactly as last set by setSystemErrors and setSystemAlerts; for
     * example 3 errors and 2 alerts give 5.
     */
    public static int getSystemErrorsAndAlerts() {
        return ms_totalSystemErrors+ms_totalSystemAlerts;
    }


    
    public static int getSystemErrors() {
        return ms_totalSystemErrors;
    }

    public static void setSystemErrors(int iTotal) {
        ms_totalSystemErrors = iTotal;
    }

    
    public static int getSystemAlerts() {
        return ms_totalSystemAlerts;
    }
    
    public static void setSystemAlerts(int iTotal) {
        ms_totalSystemAlerts = iTotal;
    }

    
    /**
     * Two system types, checked through SystemType.getType(), report a fixed count of 2 regardless
     * of setTotalMicCount; other types return the stored count, which starts at 0.
     */
    public static int getTotalMicCount() {

        if ( (SystemType.getType() == SystemType.VSX3000) || (SystemType.getType() == SystemType.VSX3000A) ) {
            return 2;
        } else {
            return ms_totalMicCount;
        }
    }

    
    public static void setTotalMicCount(int iTotal) {
        ms_totalMicCount = iTotal;
    }

    
    public static boolean getMicConflictError() {
        return ms_micConflictError;
    }


    public static void setMicConflictError(boolean bError) {
        ms_micConflictError = bError;
    }

    
    public static boolean isMainCameraPresent() {
        return ms_bMainCameraPresent;
    }
    
    public static void setMainCameraPresent(boolean bPresent) {
        ms_bMainCameraPresent = bPresent;
    }

    public static boolean isActiveLoudspeakerLocal() {
        return ms_bActiveLoudspeakerLocal;
    }

    public static void setActiveLoudspeakerLocal(boolean bLocal) {
        ms_bActiveLoudspeakerLocal = bLocal;
    }

    public static boolean isVolumeUpdateInProgress() {
        return ms_bVolumeUpdateInProgress;
    }

    public static void setVolumeUpdateInProgress(boolean bUpdate) {
        ms_bVolumeUpdateInProgress = bUpdate;
    }

    public static boolean isSpeakerChangeInProgress() {
        return ms_bSpeakerChangeInProgress;
    }

    public static void setSpeakerChangeInProgress(boolean bUpdate) {
        ms_bSpeakerChangeInProgress = bUpdate;
    }

    public static boolean isHeadsetPresent() {
        return ms_bHeadsetPresent;
    }

    public static void setHeadsetPresent(boolean bPresent) {
        ms_bHeadsetPresent = bPresent;
    }

    
    /**
     * Width of the local volume scale; a negative width falls back to 24, e.g. min 10 and max 5
     * give -5 and so 24. Equal limits give 0.
     */
    public static int getVolumeRangeLocal()
    {
        int volumeRange = m_maxVolumeLocal - m_minVolumeLocal;
        if(volumeRange < 0)
            volumeRange = 24;
        return volumeRange;
    }
    
    /**
     * Same rule as getVolumeRangeLocal, applied to the remote limits.
     */
    public static int getVolumeRangeRemote()
    {
        int volumeRange = m_maxVolumeRemote - m_minVolumeRemote;
        if(volumeRange < 0)
            volumeRange = 24;
        return volumeRange;
    }
    
    public static int getMinVolumeLocal() {
        return m_minVolumeLocal;
    }

    /**
     * Text that is not an integer, including null, which parseInt also rejects with
     * NumberFormatException, resets the minimum to 0.
     */
    public static void setMinVolumeLocal(String sMin) {

        try {
            m_minVolumeLocal = Integer.parseInt(sMin);
        } catch ( NumberFormatException e) {
            m_minVolumeLocal = 0;
        }
        return;
    }

    
    public static int getMaxVolumeLocal() {
        return m_maxVolumeLocal;
    }

    /**
     * Unparseable text resets the maximum to 24, not to getMaxVolume(), so on a system whose
     * initial maximum was 50 a bad value narrows the range.
     */
    public static void setMaxVolumeLocal(String sMax) {

        try {
            m_maxVolumeLocal = Integer.parseInt(sMax);
        } catch ( NumberFormatException e) {
            m_maxVolumeLocal = 24;
        }
        return;
    }

    
    public static int getCurrentVolumeLocalRaw() {
        return m_currentVolumeLocalRaw;
    }

    /**
     * Unparseable text leaves nVolume at 0, so it is stored only when 0 is inside the local range;
     * any value outside min..max is dropped and the previous level kept. Example: with min 0 and
     * max 24, "30" is ignored while "abc" stores 0.
     */
    public static void setCurrentVolumeLocalRaw(String sVolume) {

        int nVolume = 0;
        try {
            nVolume = Integer.parseInt(sVolume);
        } catch ( NumberFormatException e) {
            ;
        }

        if(nVolume >= getMinVolumeLocal() && nVolume <= getMaxVolumeLocal())
            m_currentVolumeLocalRaw = nVolume;
    }

    
    public static int getCurrentVolumeLocalDisplay() {
        return m_currentVolumeLocalDisplay;
    }

    /**
     * Checks the same local limits as the raw setter but reads the fields directly; the display
     * value is kept in its own field and is not derived from the raw one.
     */
    public static void setCurrentVolumeLocalDisplay(String sVolume) {

        int nVolume = 0;
        try {
            nVolume = Integer.parseInt(sVolume);
        } catch ( NumberFormatException e) {
        ;
        }

        if(nVolume >= m_minVolumeLocal && nVolume <= m_maxVolumeLocal)
            m_currentVolumeLocalDisplay = nVolume;
    }

    
    public static int getMinVolumeRemote() {
        return m_minVolumeRemote;
    }


    /**
     * Unparseable text resets the remote minimum to 0.
     */
    public static void setMinVolumeRemote(String sMin) {

        try {
            m_minVolumeRemote = Integer.parseInt(sMin);
        } catch ( NumberFormatException e) {
            m_minVolumeRemote = 0;
        }
        return;
    }

    
    public static int getMaxVolumeRemote() {
        return m_maxVolumeRemote;
    }

    
    /**
     * Unparseable text resets the remote maximum to 24 regardless of getMaxVolume().
     */
    public static void setMaxVolumeRemote(String sMax) {

        try {
            m_maxVolumeRemote = Integer.parseInt(sMax);
        } catch ( NumberFormatException e) {
            m_maxVolumeRemote = 24;
        }
        return;
    }

    
    public static int getCurrentVolumeRemoteRaw() {
        return m_currentVolumeRemoteRaw;
    }

    
    /**
     * Same acceptance rule as setCurrentVolumeLocalRaw against the remote limits: out-of-range
     * values are dropped, as is the 0 from unparseable text when 0 is below the minimum.
     */
    public static void setCurrentVolumeRemoteRaw(String sVolume) {

        int nVolume = 0;
        try {
            nVolume = Integer.parseInt(sVolume);
        } catch ( NumberFormatException e) {
            ;
        }

        if(nVolume >= getMinVolumeRemote() && nVolume <= getMaxVolumeRemote())
            m_currentVolumeRemoteRaw = nVolume;
    }

    
    public static int getCurrentVolumeRemoteDisplay() {
        return m_currentVolumeRemoteDisplay;
    }

    
    /**
     * Same range check as setCurrentVolumeRemoteRaw, stored in a separate field.
     */
    public static void setCurrentVolumeRemoteDisplay(String sVolume) {

        int nVolume = 0;
        try {
            nVolume = Integer.parseInt(sVolume);
        } catch ( NumberFormatException e) {
            ;
        }

        if(nVolume >= m_minVolumeRemote && nVolume <= m_maxVolumeRemote)
            m_currentVolumeRemoteDisplay = nVolume;
    }

    
    public static int getMaxSliderTics() {
        return m_maxSliderTics;
    }

    /**
     * Zero or negative ranges fall back to 24 tics; e.g. passing getVolumeRangeLocal() with min
     * and max both 10 gives 0 and stores 24.
     */
    public static void setMaxSliderTics(int volRange) {

        if (volRange > 0)
            m_maxSliderTics = volRange;
        else
            m_maxSliderTics = 24;
    }

    public static boolean isVTXAttached() {
        return ms_bVTXAttached;
    }

    public static void setVTXAttached(boolean bAttached) {
        ms_bVTXAttached = bAttached;
    }

    public static boolean isVTXOffHook() {
        return ms_bVTXOffHook;
    }

    public static void setVTXOffHook(boolean bAttached) {
        ms_bVTXOffHook = bAttached;
    }

    /**
     * The stored dial flag counts only while the device is attached; detaching makes this false
     * without clearing ms_canDialVTX, so reattaching restores the earlier answer.
     */
    public static boolean canDialVTX() {
        boolean bCanDialVTX = false;
        if(isVTXAttached()) {
            bCanDialVTX = ms_canDialVTX;
        }
        return bCanDialVTX;
    }

    public static boolean isSpeakerphoneAttached() {
        return ms_bSpeakerphoneAttached;
    }

    public static void setSpeakerphoneAttached(boolean bAttached) {
        ms_bSpeakerphoneAttached = bAttached;
    }

    public static String getSpeakerphoneVersion() {
        return ms_speakerphoneVersion;
    }

    /**
     * Null or empty input stores the placeholder "---", the same value the field starts with.
     */
    public static void setSpeakerphoneVersion(String sVersion) {
        if ( (sVersion == null) || (sVersion.length() <= 0) ) {
            ms_speakerphoneVersion = "---";
            return;
        }

        ms_speakerphoneVersion = sVersion;
    }

    public static String getSpeakerphoneNicStateSIP() {
        return ms_speakerphoneNicState_SIP;
    }

    public static void setSpeakerphoneNicStateSIP(String sStatus) {
        ms_speakerphoneNicState_SIP = sStatus;
    }

    

    
    public static boolean isSpeakerphoneOffHook() {
        return ms_bSpeakerphoneOffHook;
    }

    
    public static void setSpeakerphoneOffHook(boolean bAttached) {
        ms_bSpeakerphoneOffHook = bAttached;
    }

    
    public static boolean getCameraTrackingStarted()
    {
         return mb_cameraTrackingStarted;
    }

    public static void setCameraTrackingStarted(boolean bFlag) 
    {
        mb_cameraTrackingStarted = bFlag;
    }

    
    /**
     * Like canDialVTX, the stored flag is returned only while the speakerphone is attached and is
     * kept across detaching.
     */
    public static boolean canDialSpeakerphone(){

        boolean bCanDialSpeakerphone = false;
        if(isSpeakerphoneAttached()) {
            bCanDialSpeakerphone = ms_canDialSpeakerphone;
        }
        return bCanDialSpeakerphone;
    }
    
    public static boolean isAudioMixerAttached() {
        return ms_bAudioMixerAttached;
    }

    
    public static void setAudioMixerAttached(boolean bAttached) {
        ms_bAudioMixerAttached = bAttached;
    }

    public static String getAudioMixerVersion() {
        return ms_audioMixerVersion;
    }

    /**
     * Null or empty input resets to the "---" placeholder used as the initial value.
     */
    public static void setAudioMixerVersion(String sVersion) {
        if ( (sVersion == null) || (sVersion.length() <= 0) ) {
            ms_audioMixerVersion = "---";
            return;
        }

        ms_audioMixerVersion = sVersion;
    }

    /**
     * True when at least one of the four voice paths is available; each check is evaluated live,
     * so the answer follows the current attachment and interface state.
     */
    public static boolean canDialVoice() {
        if( !canDialVTX() && !canDialSpeakerphone() && !canDialPOTS() && !canDialH320Voice())
            return false;
        return true;
    }

    
    /**
     * A V35 interface in slot 0 rules out voice regardless of the flag, while slot 1 is not
     * checked; otherwise both the stored flag and H.320 enablement must be true.
     */
    public static boolean canDialH320Voice(){

        if(getInterfaceEnum(0) == INTERFACE_TYPE_V35)
            return false;

        return (ms_canDialH320Voice && isH320Enabled());
    }

    
    public static void setCanDialH320Voice(boolean bFlag) {
        ms_canDialH320Voice = bFlag;
    }

    
    public static void setCanDialVTX(boolean bFlag) {
        ms_canDialVTX = bFlag;
    }

    public static void setCanDialSpeakerphone(boolean bFlag) {
        ms_canDialSpeakerphone = bFlag;
    }

    public static boolean canDialPOTS() {
        return ms_canDialPOTS;
    }

    public static void setDialPOTS(boolean bFlag) {
        ms_canDialPOTS = bFlag;
    }

    /**
     * Requires H.323 enabled and the LAN port active; when not running embedded the port check
     * always passes.
     */
    public static boolean canDialH323() {
        return (isH323Enabled() && isLANPortActive());
    }

    /**
     * The condition is evaluated at set time: false is stored when bFlag is false or when neither
     * H.323 nor H.320 is enabled right now, and enabling a protocol afterwards does not change the
     * stored value until this is called again.
     */
    public static void setDialIPGateway(boolean bFlag) {
        if((!isH323Enabled() && !isH320Enabled()) || !bFlag) {
            ms_canDialIPGateway = false;
        } else {
            ms_canDialIPGateway = bFlag;
        }
    }

	/**
	 * Both the dial flag from setDialIPGateway and the separate enable flag from enableIPGateway
	 * must be true.
	 */
	public static boolean canDialIPGateway() {
		return ms_canDialIPGateway && ms_ipGatewayEnabled;
	}
	
    /**
     * Adds a gatekeeper detected by GatekeeperStatus to the canDialH323 conditions.
     */
    public static boolean canDialE164() {
        return (isH323Enabled() && isLANPortActive() && GatekeeperStatus.isGatekeeperDetected());
    }

    /**
     * SIP enablement comes from SIPRegistrarStatus, not from the ms_bSIPEnabled field of this
     * class.
     */
    public static boolean canDialSIP() {
        return (SIPRegistrarStatus.isSIPEnabled() && isLANPortActive());
    }

    public static boolean timeServerEnabled() {
        return ms_timeServerEnabled;
    }

    public static void enableTimeServer(boolean bFlag) {
        ms_timeServerEnabled = bFlag;
    }

    public static boolean isTimeServerDetected() {
        return ms_timeServerActive;
    }

    public static void setTimeServerStatus(boolean bStatus) {
        ms_timeServerActive = bStatus;
    }

    /**
     * All four conditions must hold; outside embedded mode both LAN checks are true, leaving the
     * enable and detected flags to decide.
     */
    public static boolean canAccessTimeServer() {
        return ( isConnectedToLAN() && isLANPortActive() && timeServerEnabled() && isTimeServerDetected());
    }

    /**
     * Outside embedded mode this reduces to isGMSRegistered().
     */
    public static boolean canAccessGMS() {
        return ( isConnectedToLAN() && isLANPortActive() && isGMSRegistered());
    }

    public static boolean isGMSRegistered() {
        return ms_gmsRegistered;
    }

    public static void setGMSRegisteredStatus(boolean bStatus) {
        ms_gmsRegistered = bStatus;
    }

    /**
     * Uses the ISDN gateway enable flag, the LAN port and a detected gatekeeper; H.320 enablement
     * is not required for this path.
     */
    public static boolean canDialH320Gateway() {
        return (isISDNGatewayEnabled() && isLANPortActive() && GatekeeperStatus.isGatekeeperDetected());
    }

    /**
     * Either native lines or the ISDN gateway path is enough.
     */
    public static boolean canDialH320() {
        return (canDialH320Natively() || canDialH320Gateway());
    }

    /**
     * Scans slots in order and stops at the first whose summed line bandwidth is above 0, with
     * inactive slots counting as 0 through getSlotBandwidth. Nothing is scanned when H.320 is
     * disabled.
     */
    public static boolean canDialH320Natively()
    {
        boolean bFoundH320Line = false;
        if(isH320Enabled()) {
            int nTotalSlots = ms_slotActive.length;
            for(int nSlot=0; nSlot<nTotalSlots && !bFoundH320Line; ++nSlot) {
                if( getSlotBandwidth(nSlot) > 0 ) {
                    bFoundH320Line = true;
                }
            }
        }
        return bFoundH320Line;
    }

    public static int getMaxH320Natively()
    {
        int nMaxH320 = 0;
        int nTotalSlots = ms_slotType.length;
        for(int nSlot=0; nSlot<nTotalSlots; ++nSlot) {
            nMaxH320 += getMaxH320Natively(nSlot);
        }
        return nMaxH320;
    }

    /**
     * Returns the slot's full bandwidth only when some slot can dial H.320 natively, rescanning
     * all slots on each call; this slot need not be the one that qualified.
     */
    public static int getMaxH320Natively(int nSlot)
    {
        int nMaxBandwidth = 0;
        if(canDialH320Natively()) {
            nMaxBandwidth = getSlotBandwidth(nSlot);
        }
        return nMaxBandwidth;
    }

    public static boolean isUIReady() {
        return ms_bIsUIShown;
    }
    
    public static void setUIReadyState(boolean bIsUIShown) {
        ms_bIsUIShown = bIsUIShown;
    }

    public static boolean canPlayAudioConfirmation() {
        return ms_playNumberConfirm;
    }

    public static void setAudioConfirmationState(boolean bTurnedOn) {
        ms_playNumberConfirm = bTurnedOn;
    }
    
    public static String getRingingTone() {
        return ms_ringingWavFile;
    }
    
    public static void setRingingTone(String sWavFileWithPath) {
        ms_ringingWavFile = sWavFileWithPath;
    }
    
    public static String getUserAlertTone() {
        return ms_userAlertWavFile;
    }

    public static void setUserAlertTone(String sWavFileWithPath) {
        ms_userAlertWavFile = sWavFileWithPath;
    }

    public static boolean is24HourFormatSelected() {
        return ms_formatTime24Hour;
    }
    
    public static void setFormatTo24Hour(boolean b24Hour) {
        ms_formatTime24Hour = b24Hour;
    }
    
    public static short getDateFormat() {
        return ms_nDateFormat;
    }
    
    public static void setDateFormat(short nDateFormat) {
        ms_nDateFormat = nDateFormat;
    }

    public static boolean isH320Enabled() {
        return ms_h320Enabled;
    }

	
	public static void enableISDNGateway(boolean bEnable) {
		ms_isdnGatewayEnabled = bEnable;
	}
	
	public static boolean isISDNGatewayEnabled() {
		return ms_isdnGatewayEnabled;
	}
	
	public static void enableIPGateway(boolean bEnable) {
		ms_ipGatewayEnabled = bEnable;
	}
	
	public static boolean isIPGatewayEnabled() {
		return ms_ipGatewayEnabled;
	}
	
    /**
     * Read live by canDialH320Voice and canDialH320Natively, but setDialIPGateway only sees it at
     * the moment that setter runs.
     */
    public static void enableH320(boolean bEnable) {
        ms_h320Enabled = bEnable;
    }

    /**
     * The slot count is the length of ms_slotActive, which has two entries.
     */
    public static int getMaxSlotsSupported() {
    	
    	return ms_slotActive.length;
    }

	/**
	 * True as soon as any slot is active; the loop condition stops at the first hit.
	 */
	public static final boolean isSlotActive() {
		
        int nTotalSlots = ms_slotActive.length;
        boolean bDetectedLine = false;
        
        for(int nSlot=0; nSlot<nTotalSlots && !bDetectedLine; ++nSlot) {
        	
            bDetectedLine = isSlotActive(nSlot);
        }
        return bDetectedLine;
	}
    
    /**
     * Out-of-range slot numbers, including negatives, read as inactive.
     */
    public static boolean isSlotActive(int nSlot) {

        boolean bActive = false;
        
    	if ( (nSlot >= 0) && (nSlot < ms_slotActive.length)) {
    		bActive = ms_slotActive[nSlot];
    	}
        return bActive;
    }

    public static String getInterfaceInSlot(int nSlot) {
        return ms_slotType[nSlot];
    }

    public static short getInterfaceEnum(int nSlot) {
        return ms_slotTypeEnum[nSlot];
    }

    /**
     * Stores the raw string and marks the slot active unless it starts with 'N', then picks the
     * code: 'N', 'U' and 'V' decide from the first character, other strings from the character at
     * index 5 ('Q' or 'S') and then index 9 ('T' or 'E'). If none of these match, the slot's
     * previous code stays and is returned. Out-of-range slot numbers change nothing and return
     * INTERFACE_TYPE_NONE.
     */
    public static short setInterface(int nSlot, String sType) {
    	
    	if (nSlot >= 0 && nSlot < ms_slotType.length) {

            char firstChar = sType.charAt(0);
        	
    		ms_slotType[nSlot] = sType;
            ms_slotActive[nSlot] = (firstChar != 'N');
    		
            if(firstChar == 'N') 
                ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_NONE;
            else if(firstChar == 'U') 
                ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_UNKNOWN;
            else if(firstChar == 'V') 
                ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_V35;
            else if(sType.charAt(5) == 'Q')
                    ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_QBRI;
            else if(sType.charAt(5) == 'S')
                    ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_SBRI;
            else if(sType.charAt(9) == 'T')
                    ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_T1;
            else if(sType.charAt(9) == 'E')
                    ms_slotTypeEnum[nSlot] = INTERFACE_TYPE_E1;

            return ms_slotTypeEnum[nSlot];
    	} else {
            return INTERFACE_TYPE_NONE;
        }
    }

    /**
     * Values stored for an inactive slot read as 0 here, but they stay in the array and reappear
     * if the slot becomes active again.
     */
    public static int getLineBandwidth(int nSlot, int nLine) {
        
        
        int nBandwidthInKbps = 0;
        
        if (isSlotActive(nSlot)) {
        	nBandwidthInKbps = ms_slotLineBandWidth[nSlot][nLine];
        }
        return nBandwidthInKbps;
    }

    /**
     * Writes whether or not the slot is active; the active check is made only on read.
     */
    public static void setLineBandwidth(int nSlot, int nLine, int nBandwidthInKbps) {
        ms_slotLineBandWidth[nSlot][nLine] = nBandwidthInKbps;
    }

    public static int getSlotBandwidth(int nSlot) {
    	
    	int nBandwidthInKbps = 0;
    	
        if (isSlotActive(nSlot)) {
            
        	short nNumberOfLines = (short)ms_slotLineBandWidth[nSlot].length;
        	
        	for(short line = 0; line < nNumberOfLines; ++line) {
        		
        		nBandwidthInKbps += ms_slotLineBandWidth[nSlot][line];
        	}
        }
        return nBandwidthInKbps;
    }

    /**
     * Zeroes every line of the slot whether or not it is active, so old values cannot reappear
     * when the slot is later activated.
     */
    public static void resetSlotBandwidth(int nSlot) {
        
        short nNumberOfLines = (short)ms_slotLineBandWidth[nSlot].length;
        
        for(short line = 0; line < nNumberOfLines; ++line) {
            
            ms_slotLineBandWidth[nSlot][line] = 0;
        }
    }

    /**
     * Outside embedded mode, as reported by SystemConstraint.getRunningEmbedded(), the stored flag
     * is ignored and the answer is true.
     */
    public static boolean isConnectedToLAN() {
    	return (!SystemConstraint.getRunningEmbedded() ? true : ms_connectedToMyLAN);
    }

    public static void connectToLAN(boolean bFlag) {
        ms_connectedToMyLAN = bFlag;
    }

    public static boolean isH323Enabled() {
    	return ms_bH323Enabled;
    }
    
    /**
     * Read live by canDialH323 and canDialE164, but setDialIPGateway only sees it when that setter
     * runs.
     */
    public static void enableH323(boolean bFlag) {
        ms_bH323Enabled = bFlag;
    }

    /**
     * Same rule as isConnectedToLAN: the stored port status matters only when running embedded.
     */
    public static boolean isLANPortActive() {
    	return (!SystemConstraint.getRunningEmbedded() ? true : ms_bLANPortActive);
    }

    public static void setLANPortActiveStatus(boolean bActive) {
        ms_bLANPortActive = bActive;
    }
	
	public static boolean isBluetoothEnabled() {
		return ms_bBluetoothEnabled;
	}
	
	public static void enableBluetooth(boolean bEnable) {
		ms_bBluetoothEnabled = bEnable;
	}
	
    public static boolean isVideoFrameDebugEnabled() {
        return ms_bVideoFrameDebug;
    }

    public static void enableDebugVideoFrames(boolean bEnabled) {
        ms_bVideoFrameDebug = bEnabled;
    }

    public static void setMonitorStreamID(int nID) {
        ms_nMonitorStreamID = nID;
    }

    public static int getMonitorStreamID() {
        return ms_nMonitorStreamID;
    }

    /**
     * Indexes outside 0 to MAX_GDS_SERVER - 1 are ignored, and an address already stored at the
     * same index is replaced; sAddress must not be null, since Hashtable rejects null values.
     */
    public static void setGDSServerAddress(int nGDSCount, String sAddress) {

        if ( nGDSCount >= 0 && nGDSCount < MAX_GDS_SERVER ) {
            ms_htGDSServerAddress.put( new Integer(nGDSCount), sAddress);
        }
    }

    /**
     * Returns null both for an index out of range and for one never set.
     */
    public static String getGDSServerAddress(int nGDSCount) {

        String sAddress = null;
        Integer IKey = new Integer(nGDSCount);

        if (nGDSCount >= 0 && nGDSCount < MAX_GDS_SERVER ) {
            if(ms_htGDSServerAddress.containsKey(IKey)) {
            sAddress = (String)ms_htGDSServerAddress.get(IKey);
            }
        }

        return sAddress;
    }

    /**
     * Out-of-range indexes are ignored; the status is stored as given, without checking it against
     * the GDS_STATE constants.
     */
    public static void setGDSRegistrationStatus(int nGDSCount, int nGDSStatus) {

        if ( nGDSCount >= 0 && nGDSCount < MAX_GDS_SERVER ) {
            ms_htGDSServerStatus.put(new Integer(nGDSCount), new Integer(nGDSStatus));
        }
    }

    /**
     * Falls back to GDS_STATE_UNKNOWN (-1) for an index that is out of range or unset.
     */
    public static int getGDSRegistrationStatus(int nGDSCount) {

        int iStatus = GDS_STATE_UNKNOWN;
        Integer IKey = new Integer(nGDSCount);

        if ( nGDSCount >= 0 && nGDSCount < MAX_GDS_SERVER ) {
            if(ms_htGDSServerStatus.containsKey(IKey)) {
                iStatus = ((Integer)ms_htGDSServerStatus.get(IKey)).intValue();
            }
        }

        return iStatus;
    }

    /**
     * Returns the table itself, so later status updates show through it and changes made by the
     * caller alter what the other GDS methods read.
     */
    public static Hashtable getAllGDSRegistrationStatus () {
        return ms_htGDSServerStatus;
    }

    /**
     * Walks every stored status and stops at the first equal to GDS_STATE_ENTRY_FETCH_SUCCEED (4);
     * a server only at GDS_STATE_REGISTERED (3) does not count, and an empty table gives false.
     */
    public static boolean anySuccessfulGDSRegistration () {

        int statusValue;
        Integer nKeyValue;
        boolean bSuccessfulRegistration = false;

        if(ms_htGDSServerStatus != null) {
            Enumeration nValues = ms_htGDSServerStatus.keys();
            while (nValues.hasMoreElements() ) {
                nKeyValue = (Integer)nValues.nextElement();
                statusValue = ((Integer)ms_htGDSServerStatus.get(nKeyValue)).intValue();
                if(statusValue == GDS_STATE_ENTRY_FETCH_SUCCEED) {
                    bSuccessfulRegistration = true;
                    break;
                }
            }
        }
        return bSuccessfulRegistration;
    }

    public static int getYahooDirectoryRegistrationStatus()
    {
        return ms_yahooDirectoryServerStatus;
    }

    public static void setYahooDirectoryRegistrationStatus( int nStatus ) 
    {
        ms_yahooDirectoryServerStatus = nStatus;
    }

    public static int getMicrosoftLCSDirectoryRegistrationStatus()
    {
        return ms_microsoftLCSDirectoryServerStatus;
    }

    public static void setMicrosoftLCSDirectoryRegistrationStatus( int nStatus ) 
    {
        ms_microsoftLCSDirectoryServerStatus = nStatus;
    }

    public static int getNortelSIPDirectoryRegistrationStatus()
    {
        return ms_nortelSIPDirectoryServerStatus;
    }

    public static void setNortelSIPDirectoryRegistrationStatus( int nStatus ) 
    {
        ms_nortelSIPDirectoryServerStatus = nStatus;
    }

    public static boolean isSystemAsleep() {
        return ms_systemIsAsleep;
    }

    public static void setSystemToSleep(boolean isAsleep) {
        ms_systemIsAsleep = isAsleep;
    }

    public static boolean isReducedUISize() {
	return (SystemType.getReducedUI());
    }

    /**
     * Encryption must be reported as on; after that, the four listed system types return false and
     * every other type returns true.
     */
    public static final boolean IsFIPSSupported() {
	
	if (!SystemType.getEncryptionStatus()) {
	    return (false);
	}
	
	switch (SystemType.getType()) {
	case SystemType.VSX7000:
	case SystemType.V500:
	case SystemType.VSX3000:
	case SystemType.VSX6000:
	    return (false);
	default:
	    return (true);	    
	}
    }
    
    public static void setReaganShutter(boolean opened) { 
    	ms_shutteropen = opened; 
    }
    public static boolean getReaganShutter() { 
    	return ms_shutteropen; 
    }

    /**
     * Also runs during class initialization to seed the volume maximums and slider tics, so
     * SystemType.isK80() is first called when this class loads.
     */
    public static final int getMaxVolume() { 
    	if (SystemType.isK80()) {
        	return 24;
    	} else
    	    return 50;
    }

}
