/*
 * Keeps a cached picture of up to five microphone slots (0 to 4), along with loudspeaker volume
 * settings and headset presence, for the stats subsystem. Construction runs initDefault, which
 * reads each slot's mode and auto-rotation from configuration, then asks the system for
 * loudspeaker info, the mic count and each mic's info, and posts one MIC_UPDATE message. After
 * that, changes arrive through processNotification (registrar messages) and processConfigUpdate
 * (configuration changes), which overwrite slot fields and refresh the stats updater. A
 * displayed-volume change raises a speaker-change flag and subscribes a ThreadTimer, and update
 * later clears the flag and drops the subscription; getStatus and getMicStatsData read the cache.
 */
package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Holds each of the five slots as its own set of nine fields rather than an array, so every
 * per-slot operation (query, state update, reset, read, dump) repeats one case per slot, and a
 * change to one slot's handling has to be made in all five places.
 */
public class MicrophoneStatsData
    extends SystemStatsData
    implements ITimerListener
{
	//config manager reference
    private static final ConfigurationManager m_configMgr = ConfigurationManager.getInstance();
        
    /**
     * Holds INVALID_ID when no reset timer is subscribed. processVolumeChange subscribes only
     * while it holds INVALID_ID, and update sets it back after unsubscribing, so at most one reset
     * subscription exists at a time.
     */
    private int m_resetSpeakerchangeTimerID = ThreadTimer.INVALID_ID;
    /**
     * Passed to ThreadTimer.subscribe as the period after which update is asked to clear the
     * speaker-change flag.
     */
    private static final int RESET_SPEAKERCHANGE_TIMEOUT = 1000;
	/**
	 * Mic count taken from the "mic max" reply or an AUDIO_MIC "max" message. processMicError sets
	 * it to -1 while a clink config error is active, so getStatus can return "-1".
	 */
	private int m_totalMics = 0;
	/**
	 * Last count seen before a config error set m_totalMics to -1. It is restored when
	 * config_error_cleared arrives and starts at 0.
	 */
	private int m_previousTotalMics = 0;
    /**
     * Slot 0 fields. The initial values here are the same ones resetMicStatsData restores, and the
     * ID stays null until a "mic info" reply or a "state" message fills it. Slots 1 to 4 follow
     * the same layout.
     */
    private String m_micID0 = null;
    private String m_micMuteState0 = "off";
    private String m_micType0 = "None";
    private String m_micVersion0 = "None";
    private String m_micState0 = "down";
    private String m_micErrorType0 = "None";
    private String m_micAssociation0 = "-1";
    /**
     * Mode and auto-rotation are filled only from configuration (initDefault, processConfigUpdate,
     * resetMicStatsData), never from mic info replies, and getMicStatsData does not return them.
     */
    private String m_micMode0 = null;
    private String m_micAutoRotation0 = null;
    private String m_micID1 = null;
    private String m_micMuteState1 = "off";
    private String m_micType1 = "None";
    private String m_micVersion1 = "None";
    private String m_micState1 = "down";
    private String m_micErrorType1 = "None";
    private String m_micAssociation1 = "-1";
    private String m_micMode1 = null;
    private String m_micAutoRotation1 = null;
    private String m_micID2 = null;
    private String m_micMuteState2 = "off";
    private String m_micType2 = "None";
    private String m_micVersion2 = "None";
    private String m_micState2 = "down";
    private String m_micErrorType2 = "None";
    private String m_micAssociation2 = "-1";
    private String m_micMode2 = null;
    private String m_micAutoRotation2 = null;
    private String m_micID3 = null;
    private String m_micMuteState3 = "off";
    private String m_micType3 = "None";
    private String m_micVersion3 = "None";
    private String m_micState3 = "down";
    private String m_micErrorType3 = "None";
    private String m_micAssociation3 = "-1";
    private String m_micMode3 = null;
    private String m_micAutoRotation3 = null;
    private String m_micID4 = null;
    private String m_micMuteState4 = "off";
    private String m_micType4 = "None";
    private String m_micVersion4 = "None";
    private String m_micState4 = "down";
    private String m_micErrorType4 = "None";
    private String m_micAssociation4 = "-1";
    private String m_micMode4 = null;
    private String m_micAutoRotation4 = null;

    /**
     * <code>MicrophoneStatsData</code> Constructor.
	 * <p>
     */
    public MicrophoneStatsData() {
        super();
        m_statsType = 3;
        // Because initDefault is called here, creating an instance already sends system queries
        // and posts a MIC_UPDATE message.
        initDefault();
	}

    /**
     * Initializes member variables with default values/states.
     * <p>
     */
    public void initDefault() {
        // Read before any mic query so the per-slot configuration is in place when MIC_UPDATE goes
        // out. dumpStats guards these values with nullCheck.
        m_micMode0 = m_configMgr.getConfigVar(
            "micmode0");
        m_micMode1 = m_configMgr.getConfigVar(
            "micmode1");
        m_micMode2 = m_configMgr.getConfigVar(
            "micmode2");
        m_micMode3 = m_configMgr.getConfigVar(
            "micmode3");
        m_micMode4 = m_configMgr.getConfigVar(
            "micmode4");

        m_micAutoRotation0 = m_configMgr.getConfigVar(
            "enablestereoautorotation0");
        m_micAutoRotation1 = m_configMgr.getConfigVar(
            "enablestereoautorotation1");
        m_micAutoRotation2 = m_configMgr.getConfigVar(
            "enablestereoautorotation2");
        m_micAutoRotation3 = m_configMgr.getConfigVar(
            "enablestereoautorotation3");
        m_micAutoRotation4 = m_configMgr.getConfigVar(
            "enablestereoautorotation4");

        // Runs after the configuration reads, so listeners woken by the MIC_UPDATE posted inside
        // it see both configuration and queried state.
        initMicStatus();
    }

    /**
     * Returns the number of microphones.
     * <p>
     * @return String the number of active microphones
     */
    public String getStatus() {
        // Returns the cached count as text without querying, e.g. "3" after a "mic max" reply of
        // 3, or "-1" during a clink config error.
        return Integer.toString(m_totalMics);
    }

    /**
     * Returns the mic stats data associated with a mic handle.
     * <p>
     * @param micHandle int the mic handle
     *
     * @return String[] a collection of mic stats data
     */
    public String[] getMicStatsData(int micHandle) {
        // Slot 0 is the tag "micstatsdata", and slots 1 to 7 hold ID, mute state, type, version,
        // state, error type and association. A handle outside 0 to 4 falls to the default case, so
        // getMicStatsData(5) returns the tag followed by seven nulls.
        String[] micStatsData = new String[8];
		micStatsData[0] = "micstatsdata";
        switch (micHandle) {
            case 0:
                micStatsData[1] = m_micID0;
                micStatsData[2] = m_micMuteState0;
                micStatsData[3] = m_micType0;
                micStatsData[4] = m_micVersion0;
                micStatsData[5] = m_micState0;
                micStatsData[6] = m_micErrorType0;
                micStatsData[7] = m_micAssociation0;
                break;
            case 1:
                micStatsData[1] = m_micID1;
                micStatsData[2] = m_micMuteState1;
                micStatsData[3] = m_micType1;
                micStatsData[4] = m_micVersion1;
                micStatsData[5] = m_micState1;
                micStatsData[6] = m_micErrorType1;
                micStatsData[7] = m_micAssociation1;
                break;
            case 2:
                micStatsData[1] = m_micID2;
                micStatsData[2] = m_micMuteState2;
                micStatsData[3] = m_micType2;
                micStatsData[4] = m_micVersion2;
                micStatsData[5] = m_micState2;
                micStatsData[6] = m_micErrorType2;
                micStatsData[7] = m_micAssociation2;
                break;
            case 3:
                micStatsData[1] = m_micID3;
                micStatsData[2] = m_micMuteState3;
                micStatsData[3] = m_micType3;
                micStatsData[4] = m_micVersion3;
                micStatsData[5] = m_micState3;
                micStatsData[6] = m_micErrorType3;
                micStatsData[7] = m_micAssociation3;
                break;
            case 4:
                micStatsData[1] = m_micID4;
                micStatsData[2] = m_micMuteState4;
                micStatsData[3] = m_micType4;
                micStatsData[4] = m_micVersion4;
                micStatsData[5] = m_micState4;
                micStatsData[6] = m_micErrorType4;
                micStatsData[7] = m_micAssociation4;
                break;
            default:
                break;
        }
        return micStatsData;
    }
    
    /**
     * Initializes the microphone and headset status.
     * <p>
     */
    private void initMicStatus() {
        //Query the status of the loudspeaker
        queryLoudspeakerStatus();

        //Query the status of the microphones
        queryMicStatus();
        
        // Only these two system types have their headset state read during initialisation. The
        // reaganhs configuration path in processConfigUpdate handles headset changes on every
        // type.
        if (SystemType.getType() ==
            SystemType.HDX4000HD ||
            SystemType.getType() ==
            SystemType.HDX4000) {
            //Query the status of the headset
            queryHeadsetStatus();
        }

        //broadcast MIC_UPDATE message to notify relevant components
        
        Message msg =
            MessageFactory.getInstance().getMessage
            (
                MessageConstants.VARIABLE,
                MessageConstants.VARIABLE_UPDATE,
                "MIC_UPDATE"
            );

        //Send out MIC_UPDATE
        MessageRegistrar.getInstance().post(msg);
    }

    /**
     * Queries the current loudspeaker's status.
     * <p>
     */
    private void queryLoudspeakerStatus() {
        // The reply must have at least six entries, because indices 2 to 5 are read below. A
        // shorter or null reply leaves all volume settings unchanged.
        String[] response =
            sendToSystem
            (
                "loudspeaker info"
            );
        
        //Check returned data
        if (response == null || response.length < 6) {
            return;
        }
        // Reply positions 2 to 5 carry device type, minimum, maximum and current volume. Positions
        // 0 and 1 are not used here.
        String deviceType = response[2]; 
        String minVolume = response[3];
        String maxVolume = response[4];
        String currentVolume = response[5];
        //Check for valid data
        if (deviceType == null ||
            deviceType.length() == 0 ||
            minVolume == null ||
            minVolume.length() == 0 ||
            maxVolume == null ||
            maxVolume.length() == 0 ||
            currentVolume == null || 
            currentVolume.length() == 0) {
            return;
        }
        // Builds the four arguments in the order processVolumeChange reads them (device, min, max,
        // current). The startup reply can then go through the same path as a live
        // SYS_SPEAKERCHANGE notification, handled directly rather than posted.
        String args[] = new String[4];
        args[0] = deviceType;
        args[1] = minVolume;
        args[2] = maxVolume;
        args[3] = currentVolume;        
        //Create volume change message
        Message msg =
            MessageFactory.getInstance().getMessage
            (
                MessageConstants.SYS,
                MessageConstants.SYS_SPEAKERCHANGE,
                args
            );
        //Process volume change message
        this.processVolumeChange(msg);
    }

    /**
     * Queries the current microphone status.
     * <p>
     */
    private void queryMicStatus() {
        //Get the total number of microphones
        String[] response =
            sendToSystem
            (
                "mic max"
            );
        
        //Check returned data
        if (response == null || response.length < 4) {
            return;
        }
        // The count is at reply index 3. A reply with fewer than four entries returns early and
        // keeps the previous m_totalMics, so no slot is queried.
        String micTotal = response[3];
        //Check data
        try {
            // A numeric reply such as "4" makes the loop below query handles 0 to 3.
            m_totalMics = Integer.parseInt(micTotal);
        }
        catch (NumberFormatException e) {
            // A non-numeric count becomes 0, so the loop below issues no "mic info" commands.
            m_totalMics = 0;
        }

        // Issues one "mic info" command per reported mic. If the count exceeds five (e.g. 7),
        // handles 5 and 6 are still queried, but their data hits the default case and is
        // discarded.
        for (int i = 0; i < m_totalMics; i++){
            String cmdStr = "mic info"; 
            // Appends the handle with a space, giving commands such as "mic info 2".
            cmdStr = cmdStr + " " + i; 
            String[] status = sendToSystem(cmdStr); 
            // The reply is passed to MicInfoDataHelper as returned, and its parsed fields are
            // copied into the slot matching the loop index.
            MicInfoDataHelper helper = new MicInfoDataHelper(status); 
            if (helper != null) {
            switch (i) {
                case 0:
                    m_micID0 = helper.m_micID;
                    m_micMuteState0 = helper.m_micMuteState;
                    m_micType0 = helper.m_micType;
                    m_micVersion0 = helper.m_micVersion;
                    m_micState0 = helper.m_micState;
                    m_micErrorType0 = helper.m_micErrorType;
                    // Association is only overwritten when the reply supplies one, so the previous
                    // value (or the default "-1") survives. The other six fields are overwritten
                    // with whatever the helper holds.
                    if (helper.m_micAssociation != null) {
                        m_micAssociation0 = helper.m_micAssociation;
                    }
                    break;
                case 1:
                    m_micID1 = helper.m_micID;
                    m_micMuteState1 = helper.m_micMuteState;
                    m_micType1 = helper.m_micType;
                    m_micVersion1 = helper.m_micVersion;
                    m_micState1 = helper.m_micState;
                    m_micErrorType1 = helper.m_micErrorType;
                    if (helper.m_micAssociation != null) {
                        m_micAssociation1 = helper.m_micAssociation;
                    }
                    break;
                case 2:
                    m_micID2 = helper.m_micID;
                    m_micMuteState2 = helper.m_micMuteState;
                    m_micType2 = helper.m_micType;
                    m_micVersion2 = helper.m_micVersion;
                    m_micState2 = helper.m_micState;
                    m_micErrorType2 = helper.m_micErrorType;
                    if (helper.m_micAssociation != null) {
                        m_micAssociation2 = helper.m_micAssociation;
                    }
                    break;
                case 3:
                    m_micID3 = helper.m_micID;
                    m_micMuteState3 = helper.m_micMuteState;
                    m_micType3 = helper.m_micType;
                    m_micVersion3 = helper.m_micVersion;
                    m_micState3 = helper.m_micState;
                    m_micErrorType3 = helper.m_micErrorType;
                    if (helper.m_micAssociation != null) {
                        m_micAssociation3 = helper.m_micAssociation;
                    }
                    break;
                case 4:
                    m_micID4 = helper.m_micID;
                    m_micMuteState4 = helper.m_micMuteState;
                    m_micType4 = helper.m_micType;
                    m_micVersion4 = helper.m_micVersion;
                    m_micState4 = helper.m_micState;
                    m_micErrorType4 = helper.m_micErrorType;
                    if (helper.m_micAssociation != null) {
                        m_micAssociation4 = helper.m_micAssociation;
                    }
                    break;
                default:
                    break;
            }
            }
        }
    }

    /**
     * Queries the Headset Status.
     * <p>
     */
    private void queryHeadsetStatus() {
        // Headset presence is read from the configuration variable reaganhs rather than from the
        // system. A null or empty value, or anything other than "in" or "out", leaves the headset
        // setting unchanged.
        String configVariableValue =
           m_configMgr.getConfigVar
            (
                "reaganhs"
            ); 

        //Check for valid data
        if (configVariableValue == null ||
            configVariableValue.length() == 0) {
            return;
        }
        
        // Matches exactly (case-sensitive), the same rule processHeadsetConfigUpdate applies to
        // later changes of this variable.
        if (configVariableValue.equals ("in")) {
            //Headset is in
            SystemSetting.setHeadsetPresent(true);
        }
        else if (configVariableValue.equals ("out")){
            //Headset is out
            SystemSetting.setHeadsetPresent(false);
        }
    }

    /**
     * Processes a notification from the MessageRegistrar.
     * <p>
     * This method is responsible for processing <code>Message</code>s that
     * are handled by this object.
     *
     * @param msg <code>Message</code> to be processed
     */
    protected void processNotification(Message msg) {
        // A null message is ignored without refreshing the stats updater.
        if (msg == null) {
            return;
        }                
        //Get information from the notification message
        int msgIdentifier = msg.getIdentifier();
        // The parameter count is read once here. The AUDIO_MIC branch needs at least 2 parameters
        // and the SYS_SPEAKERCHANGE branch needs at least 4.
        int paramsLen = msg.parameterCount();   
        switch (msgIdentifier) {
            // Device messages go straight to processMicError, which does its own parameter checks.
            // No stats refresh follows on this branch.
            case MessageConstants.SYS_DEVICE:
                //Process Mic Error message
                processMicError(msg);
                break;
            case MessageConstants.AUDIO_MIC:
                String paramOne, paramTwo;

                // With fewer than two parameters the method returns before
                // refreshSystemStatusUpdater, so such a message has no effect at all.
                if (paramsLen < 2) {
                    return;
                }
        
                // Any AUDIO_MIC message with at least two parameters reaches the refresh below,
                // even when its first parameter is neither "max" nor "state".
                paramOne = msg.parameterAt(0);

                // A "max" update only changes the count. It posts no MIC_UPDATE and sends no "mic
                // info" queries for newly reported mics.
                if (paramOne.equalsIgnoreCase("max")) {
                    int oldTotalMics = m_totalMics;
                    
                    // A null or empty second parameter keeps the old count, which also rules out
                    // the reset below.
                    paramTwo = msg.parameterAt(1);
                    // This could be null
                    if (paramTwo != null && paramTwo.length() > 0) {                    
                        m_totalMics = rallavex.util.Math.atoi(paramTwo);
                    }

                    // Slots are cleared only on a transition to zero. For example, old count 3 and
                    // new count "0" resets every slot, while 0 followed by 0 does nothing, and a
                    // drop from 3 to 1 keeps the stale data in slots 1 and 2.
                    if ((m_totalMics == 0) && (m_totalMics !=
                        oldTotalMics)) {
                        //Clear mic stats data members
                        resetMicStatsData();
                    }
                }
                else if (paramOne.equalsIgnoreCase("state")) {
                    // The whole parameter array, including the "state" keyword, is handed to
                    // MicStateDataHelper, whose m_micID field chooses the slot.
                    String[] params = msg.getParameters();
                    MicStateDataHelper helper = new MicStateDataHelper(params);
                    if (helper == null) {
                        return;
                    }
                    //Convert mic handle string to an integer   
                    String handleStr = helper.m_micID;
                    int micID = -1;
                    try {
                        // The helper's ID string chooses the slot, e.g. "2" selects slot 2 and
                        // stores "2" as its ID.
                        micID = Integer.parseInt(handleStr);
                    }
                    catch (NumberFormatException e) {
                        // A non-numeric ID gives -1, which falls to the default case and changes
                        // no slot.
                        micID = -1;
                    }
                    //Set the mic stats
                    switch (micID) {
                        case 0:
                            m_micID0 = helper.m_micID;
                            m_micMuteState0 = helper.m_micMuteState;
                            m_micType0 = helper.m_micType;
                            m_micVersion0 = helper.m_micVersion;
                            m_micState0 = helper.m_micState;
                            m_micErrorType0 = helper.m_micErrorType;
                            if (helper.m_micAssociation != null) {
                                m_micAssociation0 = helper.m_micAssociation;
                            }
                            break;
                        case 1:
                            m_micID1 = helper.m_micID;
                            m_micMuteState1 = helper.m_micMuteState;
                            m_micType1 = helper.m_micType;
                            m_micVersion1 = helper.m_micVersion;
                            m_micState1 = helper.m_micState;
                            m_micErrorType1 = helper.m_micErrorType;
                            if (helper.m_micAssociation != null) {
                                m_micAssociation1 = helper.m_micAssociation;
                            }
                            break;
                        case 2:
                            m_micID2 = helper.m_micID;
                            m_micMuteState2 = helper.m_micMuteState;
                            m_micType2 = helper.m_micType;
                            m_micVersion2 = helper.m_micVersion;
                            m_micState2 = helper.m_micState;
                            m_micErrorType2 = helper.m_micErrorType;
                            if (helper.m_micAssociation != null) {
                                m_micAssociation2 = helper.m_micAssociation;
                            }
                            break;
                        case 3:
                            m_micID3 = helper.m_micID;
                            m_micMuteState3 = helper.m_micMuteState;
                            m_micType3 = helper.m_micType;
                            m_micVersion3 = helper.m_micVersion;
                            m_micState3 = helper.m_micState;
                            m_micErrorType3 = helper.m_micErrorType;
                            if (helper.m_micAssociation != null) {
                                m_micAssociation3 = helper.m_micAssociation;
                            }
                            break;
                        case 4:
                            m_micID4 = helper.m_micID;
                            m_micMuteState4 = helper.m_micMuteState;
                            m_micType4 = helper.m_micType;
                            m_micVersion4 = helper.m_micVersion;
                            m_micState4 = helper.m_micState;
                            m_micErrorType4 = helper.m_micErrorType;
                            if (helper.m_micAssociation != null) {
                                m_micAssociation4 = helper.m_micAssociation;
                            }
                            break;
                        default:
                            break;
                    }
                    
                    // MIC_UPDATE is posted after every "state" message, even when the handle
                    // matched no slot and nothing changed.
                    Message updatemsg =
                    MessageFactory.getInstance().getMessage
                    (
                        MessageConstants.VARIABLE,
                        MessageConstants.VARIABLE_UPDATE,
                        "MIC_UPDATE"
                    );
                    //Send out MIC_UPDATE
                    MessageRegistrar.getInstance().post(updatemsg);
                }
                
                // Notify the system stats updater of changes
                refreshSystemStatusUpdater();
                break;
                
            // Live loudspeaker changes take the same processVolumeChange path as the startup
            // query. Fewer than four parameters returns without a refresh.
            case MessageConstants.SYS_SPEAKERCHANGE:
                //Make sure we have a valid number of parameters
                if (paramsLen < 4) {
                    return;
                }
                //Process the volume change
                processVolumeChange(msg);
				refreshSystemStatusUpdater();
                break;
            // Other message identifiers are ignored without refreshing.
            default:
         	break;               
        }
    }
   
    /**
     * Processes a mic error notification message from MessageRegistrar
     * <p>
     * This method processes the mic error notification messages that it
     * receives from MessageRegistrar. 
     *
     * @param msg Mic Error notification <code>Message</code>.
     */
    public void processMicError(Message msg) {
        // Public, so it can be called without going through processNotification. The message
        // identifier is not checked here, only its parameter contents.
        if (msg == null) {
            return;
        }

        //Retrieve the message parameters
        String paramTwo = msg.parameterAt(2);
        // Only messages whose parameters 2 and 3 are "error" and "clink" go further. All others
        // return with no change.
        String paramThree = msg.parameterAt(3);
        
        //Check for a clink error
        if (paramTwo == null || paramTwo.equals("error") == false ||
            paramThree.equals("clink") == false) {
            return;
        }

        //Retrieve the error type        
        String error = null;
        // The error kind is at parameter 4. A message with only four parameters, or an empty kind,
        // returns here.
        if (msg.parameterCount() > 4) {
            error = msg.parameterAt(4);
        }
        //Check the error value
        if (error == null || error.length() == 0) {
            return;
        }

        //Set m_totalMics to -1 if the error is config_error
        if (error.equals ("config_error") == true) {
            //Retrieve the extra error data 
            String extra = null;
            // A config_error without extra data at parameter 5 is ignored entirely, so the count
            // and the conflict flag stay as they were.
            if (msg.parameterCount() > 5) {
                extra = msg.parameterAt(5);
            }
            //Check the extra data value
            if (extra == null || extra.length() == 0) {
                return;
            }

            //Save last good value of m_totalMics
            if (m_totalMics != -1) {
                m_previousTotalMics = m_totalMics;
            }

            //Set totalMics to error state
            m_totalMics = -1;
            // The conflict flag is set for every config_error with extra data, whether or not a
            // popup follows.
            SystemSetting.setMicConflictError(true);

            //We are in an error situation, display an error message on the UI
            if ((extra.equalsIgnoreCase
                (
                    "total device count"
                )
                ) ||
                (extra.equalsIgnoreCase ("onyx count")) ||
                (extra.equalsIgnoreCase ("mica count"))
            ) {
                // A popup is requested only for these three extra values, matched
                // case-insensitively. Any other extra value still enters the error state, just
                // silently.
                String errMsg = 
                    LanguageBuilder.translateTag(
                        "CURMICCOUNTINVALID");

                // Screen request parameters are the action keyword followed by the translated
                // message text.
                String[] params = new String[2];
                params[0] = "showpopup";
                params[1] = errMsg;

                Message popupMsg =
                MessageFactory.getInstance().getMessage
                (
                    MessageConstants.SCREEN,
                    MessageConstants.SCREEN_REQUEST,
                    params
                );

                //Send out the popup message
                MessageRegistrar.getInstance().post(popupMsg);
            }
        }
        else if (error.equals 
            ("config_error_cleared") == true) {
            //Reset the last good value of m_totalMics
            m_totalMics = m_previousTotalMics;
            // Restores the saved count. If no config_error came first, the count becomes the
            // initial 0 saved in m_previousTotalMics.
            SystemSetting.setMicConflictError(false);
        }
    }

    /**
     * Processes a volume change message from MessageRegistrar.
     * <p>
     * This method processes the volume change messages that it
     * receives from MessageRegistrar. 
     *
     * @param msg Volume change notification <code>Message</code>.
     */
    public void processVolumeChange(Message msg) {
        // Expects parameters 0 to 3 as device, min, max and current volume. The message itself is
        // not null-checked, and both callers pass a non-null one.
        int currentDecibel = 0;
        int displayVolume = 0;

        String device = msg.parameterAt(0);
        String minVol = msg.parameterAt(1);
        String maxVol = msg.parameterAt(2);
        String currVol = msg.parameterAt(3);
        //Check string values
        if (device == null ||
            device.length() == 0 ||
            minVol == null ||
            minVol.length() == 0 ||
            maxVol == null ||
            maxVol.length() == 0 || 
            currVol == null ||
            currVol.length() == 0) {
            // Any missing or empty parameter leaves all volume state untouched, including which
            // loudspeaker is active.
            return;
        }
        //Convert string to integer value
        currentDecibel = rallavex.util.Math.atoi(currVol);

        //Check if new volume is for local or remote
        if (device.equals ("remote")) {
            //Remote volume change
            SystemSetting.setActiveLoudspeakerLocal(false);

            //Set Min/Max remote volume
            SystemSetting.setMinVolumeRemote(minVol);
            // Min and max are stored as strings and read back through getters as numbers for the
            // range test. Out-of-range current values stop after this point, so only the active
            // loudspeaker and its limits change.
            SystemSetting.setMaxVolumeRemote(maxVol);
            //Check for valid current volume
            if (currentDecibel >= SystemSetting.getMinVolumeRemote () &&
                currentDecibel <= SystemSetting.getMaxVolumeRemote ()) {
                // The raw value is written only when it differs from the stored one.
                if (currentDecibel !=
                    SystemSetting.getCurrentVolumeRemoteRaw()) {
                    SystemSetting.setCurrentVolumeRemoteRaw(currVol);
                }
                //if we are in the middle of a volume change, keep the current
                //display volume, don't recalculate it
                if (!SystemSetting.isVolumeUpdateInProgress()) {
                    // The display value is computed from the raw decibel value only when no volume
                    // update is in progress. Otherwise the current display value is reused, which
                    // makes the comparison below equal so nothing further happens.
                    displayVolume =
                        StatsHelper.calcNormalizedDisplayVolume
                        (currentDecibel);
                    SystemSetting.setVolumeUpdateInProgress(false);
                }
                else {
                    displayVolume =
                        SystemSetting.getCurrentVolumeRemoteDisplay();
                }
				// Only a real change in the remote display volume raises the speaker-change flag,
				// starts the reset timer and writes speakervolume1.
				if (displayVolume != SystemSetting.getCurrentVolumeRemoteDisplay()) {                

                SystemSetting.setSpeakerChangeInProgress(true);

                    // A reset timer is subscribed only if none is pending. Changes arriving before
                    // it fires reuse it and do not push the reset later.
                    if (m_resetSpeakerchangeTimerID == ThreadTimer.INVALID_ID) {
                        m_resetSpeakerchangeTimerID =
                            ThreadTimer.getInstance().subscribe
                            (
                                this,
                                RESET_SPEAKERCHANGE_TIMEOUT,
                                true
                            );
                    }

                //Update config variable speakervolume1
                m_configMgr.setConfigVar
                (
                    "speakervolume1",
                    Integer.toString(displayVolume),
                    true
                );
            }
        }
        }
        else {
            //Handle Local Volume Change
            SystemSetting.setActiveLoudspeakerLocal(true);

            //Set Min/Max local volume
            SystemSetting.setMinVolumeLocal(minVol);
            // The local branch mirrors the remote one, using the local limits and values and
            // writing speakervolume instead of speakervolume1. Any device string other than
            // "remote" lands here.
            SystemSetting.setMaxVolumeLocal(maxVol);
            //Check for valid current volume
            if (currentDecibel >= SystemSetting.getMinVolumeLocal () &&
                currentDecibel <= SystemSetting.getMaxVolumeLocal ()) {
                if (currentDecibel !=
                    SystemSetting.getCurrentVolumeLocalRaw()) {
                    SystemSetting.setCurrentVolumeLocalRaw(currVol);
                }
                //if we are in the middle of a volume change, keep the current
                //display volume, don't recalculate it
                if (!SystemSetting.isVolumeUpdateInProgress()) {   
                    displayVolume =
                        StatsHelper.calcNormalizedDisplayVolume
                        (currentDecibel);
                    SystemSetting.setVolumeUpdateInProgress(false);
                }
                else {
                    displayVolume = 
                        SystemSetting.getCurrentVolumeLocalDisplay();
                }
                
				// As in the remote branch, only a changed local display volume raises the flag,
				// starts the timer and updates the configuration.
				if (displayVolume != SystemSetting.getCurrentVolumeLocalDisplay()) {                

                SystemSetting.setSpeakerChangeInProgress(true);

                    // The same single timer ID is shared by the local and remote branches, so one
                    // pending reset covers both.
                    if (m_resetSpeakerchangeTimerID == ThreadTimer.INVALID_ID) {
                      m_resetSpeakerchangeTimerID =
                            ThreadTimer.getInstance().subscribe
                            (
                                this,
                                RESET_SPEAKERCHANGE_TIMEOUT,
                                true
                            );
                 }

                 //Update config variable speakervolume
                 m_configMgr.setConfigVar
                 (
                     "speakervolume",
                     Integer.toString(displayVolume),
                     true
                 );
            }
        }
        }
    }
    
    /**
     * Processes a volume configuration update.
     * <p>
     * @param variableName the name of the configuration variable that
     * changed.
     * @param variableValue the value of the configuration variable that
     * changed.
     */
    public void processVolumeConfigUpdate(String variableName,
        String variableValue) {
        // A new StatsHelper is created for every call, and no field of this class is used or
        // changed by the delegation.
        StatsHelper statsHelper = new StatsHelper();
        statsHelper.processVolumeConfigUpdate(variableName, variableValue);
    }
    
    /**
     * Processes a headset configuration update.
     * <p>
     * @param variableName the name of the configuration variable that
     * changed.
     * @param variableValue the value of the configuration variable that
     * changed.
     */
    public void processHeadsetConfigUpdate(String variableName,
        String variableValue) {
        // Null or empty names or values are ignored.
        if (variableName == null || variableName.length() == 0 ||
            variableValue == null || variableValue.length() == 0 ) {
            return;
        }

        // Only the exact, case-sensitive name reaganhs is handled. processConfigUpdate routes on a
        // case-insensitive match, so a differently cased name reaches this method but changes
        // nothing.
        if (variableName.equals ("reaganhs")) {
            //Retrieve variable value
            String value = variableValue;

            // Values other than "in" or "out" leave the headset setting unchanged.
            if (value.equals ("in")) {
                //Headset is in
                SystemSetting.setHeadsetPresent(true);
            }
            else if (value.equals ("out")) {
                //Headset is out
                SystemSetting.setHeadsetPresent(false);
            }
        }
    }

    /**
     * Processes a configuration update from the ConfigurationManager.
     * <p>
     * This method processes the configuration variable changes that it
     * receives from ConfigurationManager. 
     *
     * @param variableName the name of the configuration variable that
     * changed.
     * @param variableValue the value of the configuration variable that
     * changed.
     */
    protected void processConfigUpdate(String variableName,
        String variableValue) {

      
        // Names are matched case-insensitively. variableName is dereferenced without a null check,
        // so callers must pass a name.
        if (variableName.equalsIgnoreCase
        (
            "speakervolume")
            ) {
            // speakervolume and speakervolume1 are the same names processVolumeChange writes when
            // a display volume changes.
            processVolumeConfigUpdate(variableName, variableValue);
        }
        else if (variableName.equalsIgnoreCase
            (
                "speakervolume1")
            ) {
            processVolumeConfigUpdate(variableName, variableValue);
        }
        else if (variableName.equalsIgnoreCase
            (
                "reaganhs")
            ) {
            processHeadsetConfigUpdate(variableName, variableValue);
        }
        else if (variableName.equalsIgnoreCase
            (
                "micmode0")
            ) {
            // Mode and auto-rotation values are stored as given, with no check, and are only
            // reported by dumpStats in this class.
            m_micMode0 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "micmode1")
            ) {
            m_micMode1 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "micmode2")
            ) {
            m_micMode2 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "micmode3")
            ) {
            m_micMode3 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "micmode4")
            ) {
            m_micMode4 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "enablestereoautorotation0")
            ) {
            m_micAutoRotation0 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "enablestereoautorotation1")
            ) {
            m_micAutoRotation1 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "enablestereoautorotation2")
            ) {
            m_micAutoRotation2 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "enablestereoautorotation3")
            ) {
            m_micAutoRotation3 = variableValue;
        }
        else if (variableName.equalsIgnoreCase
            (
                "enablestereoautorotation4")
            ) {
            m_micAutoRotation4 = variableValue;
        }
		// Refresh runs for every configuration update, including names that matched no branch
		// above.
		refreshSystemStatusUpdater();      
    }
    
    /**
     * Resets/Clears member variables related to MicrophoneStatsData
     * <p>
     */
    public void resetMicStatsData() {
        // Restores each slot's declared defaults, but rereads mode and auto-rotation from
        // configuration instead of clearing them. m_totalMics and m_previousTotalMics are not
        // touched.
        m_micID0 = null;
        m_micMuteState0 = "off";
        m_micType0 = "None";
        m_micVersion0 = "None";
        m_micState0 = "down";
        m_micErrorType0 = "None";
        m_micAssociation0 = "-1";
        m_micMode0 = m_configMgr.getConfigVar
        (
            "micmode0"
        );
        m_micAutoRotation0 = m_configMgr.getConfigVar
        (
            "enablestereoautorotation0"
        );
        m_micID1 = null;
        m_micMuteState1 = "off";
        m_micType1 = "None";
        m_micVersion1 = "None";
        m_micState1 = "down";
        m_micErrorType1 = "None";
        m_micAssociation1 = "-1";
        m_micMode1 = m_configMgr.getConfigVar
        (
            "micmode1"
        );
        m_micAutoRotation1 = m_configMgr.getConfigVar
        (
            "enablestereoautorotation1"
        );
        m_micID2 = null;
        m_micMuteState2 = "off";
        m_micType2 = "None";
        m_micVersion2 = "None";
        m_micState2 = "down";
        m_micErrorType2 = "None";
        m_micAssociation2 = "-1";
        m_micMode2 = m_configMgr.getConfigVar
        (
            "micmode2"
        );
        m_micAutoRotation2 = m_configMgr.getConfigVar
        (
            "enablestereoautorotation2"
        );
        m_micID3 = null;
        m_micMuteState3 = "off";
        m_micType3 = "None";
        m_micVersion3 = "None";
        m_micState3 = "down";
        m_micErrorType3 = "None";
        m_micAssociation3 = "-1";
        m_micMode3 = m_configMgr.getConfigVar
        (
            "micmode3"
        );
        m_micAutoRotation3 = m_configMgr.getConfigVar
        (
            "enablestereoautorotation3"
        );
        m_micID4 = null;
        m_micMuteState4 = "off";
        m_micType4 = "None";
        m_micVersion4 = "None";
        m_micState4 = "down";
        m_micErrorType4 = "None";
        m_micAssociation4 = "-1";
        m_micMode4 = m_configMgr.getConfigVar
        (
            "micmode4"
        );
        m_micAutoRotation4 = m_configMgr.getConfigVar
        (
            "enablestereoautorotation4"
        );
    }
    
    /**
     * Instructs listening object to perform some processing at this moment.
     * <p>
     * This method is called by the <code>ThreadTimer</code> thread to
     * instruct objects listening to this timer event that it is okay for them
     * to do some processing.
     * <p>
     * @param timerId ID of the calling <code>ThreadTimer</code> object.
     *
     * @return <code>true</code> if the timer is to be kept active;
     * <code>false</code> otherwise.
     */
    public boolean update(int timerId) {
        //Timer has expired to reset the speaker change in progress variable
        if (timerId == m_resetSpeakerchangeTimerID) {
            // Acts only on this object's reset timer, and only while the flag is still set. It
            // then clears the flag and unsubscribes.
            if (SystemSetting.isSpeakerChangeInProgress() == true) {
                //Clear the variable
                SystemSetting.setSpeakerChangeInProgress(false);
    
                //Unsubscribe from the ThreadTimer
                ThreadTimer.getInstance().unsubscribe
                (
                    this,
                    m_resetSpeakerchangeTimerID
                );
                // Setting the ID back to INVALID_ID lets the next display-volume change subscribe
                // a fresh timer.
                m_resetSpeakerchangeTimerID = ThreadTimer.INVALID_ID;
            }
        }    
        // Always returns true, so ending the subscription relies on the explicit unsubscribe
        // above.
        return true;
    }

    /**
     * Dumps interesting information to the console/log file for 
     * debugging.
     * <p>
     */
    public void dumpStats() {
        // Writes every cached field to the debug trace. The ID, mode and auto-rotation fields,
        // which start as null, are passed through nullCheck with "---" as the replacement.
        Trace.traceDebug("#### MicrophoneStatsData.dumpStats() ####");
        Trace.traceDebug("#### m_totalMics = " + m_totalMics);
        Trace.traceDebug("#### m_micID0 = " + BigBadMama.nullCheck(m_micID0, "---"));
        Trace.traceDebug("#### m_micMuteState0 = " + m_micMuteState0);
        Trace.traceDebug("#### m_micType0 = " + m_micType0);
        Trace.traceDebug("#### m_micVersion0 = " + m_micVersion0);
        Trace.traceDebug("#### m_micState0 = " + m_micState0);
        Trace.traceDebug("#### m_micErrorType0 = " + m_micErrorType0);
        Trace.traceDebug("#### m_micAssociation0 = " + m_micAssociation0);
        Trace.traceDebug("#### m_micMode0 = " + BigBadMama.nullCheck(m_micMode0, "---"));
        Trace.traceDebug("#### m_micAutoRotation0 = " + BigBadMama.nullCheck(m_micAutoRotation0, "---"));

        Trace.traceDebug("#### m_micID1 = " + BigBadMama.nullCheck(m_micID1, "---"));
        Trace.traceDebug("#### m_micMuteState1 = " + m_micMuteState1);
        Trace.traceDebug("#### m_micType1 = " + m_micType1);
        Trace.traceDebug("#### m_micVersion1 = " + m_micVersion1);
        Trace.traceDebug("#### m_micState1 = " + m_micState1);
        Trace.traceDebug("#### m_micErrorType1 = " + m_micErrorType1);
        Trace.traceDebug("#### m_micAssociation1 = " + m_micAssociation1);
        Trace.traceDebug("#### m_micMode1 = " + BigBadMama.nullCheck(m_micMode1, "---"));
        Trace.traceDebug("#### m_micAutoRotation1 = " + BigBadMama.nullCheck(m_micAutoRotation1, "---"));

        Trace.traceDebug("#### m_micID2 = " + BigBadMama.nullCheck(m_micID2, "---"));
        Trace.traceDebug("#### m_micMuteState2 = " + m_micMuteState2);
        Trace.traceDebug("#### m_micType2 = " + m_micType2);
        Trace.traceDebug("#### m_micVersion2 = " + m_micVersion2);
        Trace.traceDebug("#### m_micState2 = " + m_micState2);
        Trace.traceDebug("#### m_micErrorType2 = " + m_micErrorType2);
        Trace.traceDebug("#### m_micAssociation2 = " + m_micAssociation2);
        Trace.traceDebug("#### m_micMode2 = " + BigBadMama.nullCheck(m_micMode2, "---"));
        Trace.traceDebug("#### m_micAutoRotation2 = " + BigBadMama.nullCheck(m_micAutoRotation2, "---"));

        Trace.traceDebug("#### m_micID3 = " + BigBadMama.nullCheck(m_micID3, "---"));
        Trace.traceDebug("#### m_micMuteState3 = " + m_micMuteState3);
        Trace.traceDebug("#### m_micType3 = " + m_micType3);
        Trace.traceDebug("#### m_micVersion3 = " + m_micVersion3);
        Trace.traceDebug("#### m_micState3 = " + m_micState3);
        Trace.traceDebug("#### m_micErrorType3 = " + m_micErrorType3);
        Trace.traceDebug("#### m_micAssociation3 = " + m_micAssociation3);
        Trace.traceDebug("#### m_micMode3 = " + BigBadMama.nullCheck(m_micMode3, "---"));
        Trace.traceDebug("#### m_micAutoRotation3 = " + BigBadMama.nullCheck(m_micAutoRotation3, "---"));
        
        Trace.traceDebug("#### m_micID4 = " + BigBadMama.nullCheck(m_micID4, "---"));
        Trace.traceDebug("#### m_micMuteState4 = " + m_micMuteState4);
        Trace.traceDebug("#### m_micType4 = " + m_micType4);
        Trace.traceDebug("#### m_micVersion4 = " + m_micVersion4);
        Trace.traceDebug("#### m_micState4 = " + m_micState4);
        Trace.traceDebug("#### m_micErrorType4 = " + m_micErrorType4);
        Trace.traceDebug("#### m_micAssociation4 = " + m_micAssociation4);
        Trace.traceDebug("#### m_micMode4 = " + BigBadMama.nullCheck(m_micMode4, "---"));
        Trace.traceDebug("#### m_micAutoRotation4 = " + BigBadMama.nullCheck(m_micAutoRotation4, "---"));
    }
}
