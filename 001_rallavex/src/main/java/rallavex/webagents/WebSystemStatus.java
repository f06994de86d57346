/*
 * Builds the positional array of strings that a web status page reads, and refreshes it from
 * system status messages each time toStringArray is called. toStringArray asks SystemStatusUpdater
 * for a status message and an error message, then passes each one to update. update stores the
 * message in m_currentMessage. For a status message it resets the array with init and runs one
 * process method per device area; an error message only sets the main camera entry. Each process
 * method reads fixed parameter positions, sometimes together with configuration values, and writes
 * fixed array positions, mostly icon names (up, down, off, warning), language tags or raw text.
 */
package rallavex.webagents;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.SIPRegistrarDevice;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.BigBadMama;

/**
 * Entries are addressed only by position, so any index written here must match the position that a
 * caller of toStringArray reads. The array, the message and the cached m_temp values are plain
 * instance fields with no locking, and each call to toStringArray changes them.
 */
public class WebSystemStatus
{
    protected static final boolean DEBUG_OUTPUT = false;

    /**
     * Supplies the status and error messages, and validNicType, which decides whether a slot's
     * reported card type is handled at all.
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();
    private final MessageRegistrar m_registrar = MessageRegistrar.getInstance();
    /**
     * Source of the configuration values mixed into the output: interface names, per-line enable
     * flags, V.35 port selections, IP addresses, the time server setting, and serial number data.
     */
    private final ConfigurationManager m_configManager = ConfigurationManager.getInstance();

    /**
     * The message being processed. update sets it before any process method runs, and every
     * process method reads its parameters from here, so a process method must only run after
     * update has stored a message.
     */
    private Message m_currentMessage = null;
    /**
     * Rebuilt by init as a fresh array. An array returned by an earlier toStringArray call is
     * therefore not changed by later status updates, although a later error-only update still
     * writes into it.
     */
    private String[] m_webStats = null;

    /**
     * Slot 1 card type (message parameter 3) and values cached from configuration for that slot:
     * four line enable flags and the V.35 port selection text. They are refreshed only when the
     * type passes validNicType; getDownString and v35PortEnabled read these caches instead of the
     * configuration.
     */
    private String m_currentSlot1Type = null;
    private boolean m_tempEnabledLine1 = false;
    private boolean m_tempEnabledLine2 = false;
    private boolean m_tempEnabledLine3 = false;
    private boolean m_tempEnabledLine4 = false;
    private String m_tempV35PortsUsedSlot1 = null;

    private String m_currentSlot2Type = null;
    private boolean m_tempEnabledLine5 = false;
    private boolean m_tempEnabledLine6 = false;
    private boolean m_tempEnabledLine7 = false;
    private boolean m_tempEnabledLine8 = false;
    private String m_tempV35PortsUsedSlot2 = null;

    /**
     * Time server setting read from configuration on each status pass; the exact value Off forces
     * the time server entries off whatever status the message reports.
     */
    private String m_tempTimeServerEnabled = null;

    /**
     * Last values read from the message for each area. They start as the placeholder ---, the same
     * text init writes into the array, and the NIC slot checks treat --- coming from the message
     * as missing data.
     */
    private String m_currentInACallStatus = "---";
    private String m_currentSlot1NicState = "---";
    private String m_currentSlot1TotalLines = "---";
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";
    private String m_currentSlot2NicState = "---";
    private String m_currentSlot2TotalLines = "---";
    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";
    private String m_currentIpNetworkStatus = "---";
    private String m_currentGatekeeperStatus = "---";
    private String m_currentGatekeeperIPAddress = "---";
    private String m_currentGatekeeperType = "---";
    private String m_currentGatekeeperVersion = "---";
    private String m_currentRemoteBatteryStatus = "---";
    /**
     * Starts at 0 rather than ---. processMicrophoneStatus overwrites it with the trimmed raw
     * microphone string, or with -1 when that string cannot be turned into a count from 0 to 5.
     */
    private String m_currentMicCount = "0";
    private String m_currentVisualConcertStatus = "---";
    private String m_currentGDSStatus1 = "---";
    private String m_currentGDSStatus2 = "---";
    private String m_currentGDSStatus3 = "---";
    private String m_currentGDSStatus4 = "---";
    private String m_currentGDSStatus5 = "---";
    private String m_currentGDSIPAddress1 = "---";
    private String m_currentGDSIPAddress2 = "---";
    private String m_currentGDSIPAddress3 = "---";
    private String m_currentGDSIPAddress4 = "---";
    private String m_currentGDSIPAddress5 = "---";
    private String m_currentAutoAnswerStatus = "---";
    private String m_currentTimeServerStatus = "---";
    private String m_currentTimeServerIPAddress = "---";
    private String m_currentMainCameraStatus = "---";
    private String m_currentUPNPStatus = "---";
    private String m_currentGatekeeperVideoEnabled = "---";
    private String m_currentSIPState = "---";
    private String m_currentSIPAddress = "---";
    private String m_currentSIPType = "---";
    private String m_currentSIPVersion = "---";
    private String m_currentSIPRejectCode = "---";

    /**
     * Builds the default array straight away, so toStringArray returns a fully populated array
     * even when the updater supplies no message.
     */
    public WebSystemStatus()
    {
        init();
    }

    /**
     * Rebuilds the array with defaults: --- everywhere, then label tags, off icons, line counts of
     * 4 and the V.35 defaults. update calls this before every status message, so any entry a
     * process method skips shows these defaults rather than values left over from an earlier
     * message.
     */
    public void init()
    {
        // A length of 139 covers the highest index written anywhere in this class, 138, which
        // holds the serial number.
        m_webStats = new String[139];

        // Initialize to all "---"...
        for (int i = 0; i < m_webStats.length; i++) {
            m_webStats[i] = "---";
        }

        // Label tags sit just before the entries they caption. For example, 0 labels the call icon
        // at 1, 16 the IP network icon at 17, 19 the gatekeeper icon at 20, and 125 the SIP
        // registration icon at 126.
        m_webStats[0]  = "INACALL";
        // Slot 1 block: 2 label tag, 3 interface name, 4 line count, 5 to 8 line icons. Slot 2
        // uses the same layout at 9 to 15, so slot 2 line k is at 11 + k.
        m_webStats[3]  = "NONE";
        m_webStats[2]  = "UNKNOWN_SLOT_LABEL_TEXT";
        m_webStats[5]  = "off"; // led icon image name slot 1 line 1
        m_webStats[6]  = "off"; // led icon image name slot 1 line 2
        m_webStats[7]  = "off"; // led icon image name slot 1 line 3
        m_webStats[8]  = "off"; // led icon image name slot 1 line 4
        m_webStats[4]  = "4";   // # of lines/ports (slot 1)
        m_webStats[10] = "NONE";
        m_webStats[9]  = "UNKNOWN_SLOT_LABEL_TEXT";
        m_webStats[12] = "off"; // led icon image name slot 2 line 1
        m_webStats[13] = "off"; // led icon image name slot 2 line 2
        m_webStats[14] = "off"; // led icon image name slot 2 line 3
        m_webStats[15] = "off"; // led icon image name slot 2 line 4
        m_webStats[11] = "4";   // # of lines/ports (slot 2)
        m_webStats[16] = "IPNETWORK";
        // The IPv4 address is at 18 and the IPv6 global, link-local and site-local addresses at
        // 131 to 133. processIPNetworkStatus replaces these only on its up path, so otherwise they
        // keep these defaults.
        m_webStats[18] = "0.0.0.0";
		m_webStats[131] = "";
		m_webStats[132] = "";
		m_webStats[133] = "";
        // Gatekeeper entries run from 20 to 25: icon at 20, address at 21, then type, version and
        // video flag at 23 to 25.
        m_webStats[19] = "GATEKEEPERC";
        m_webStats[26] = "REMOTE_BATTERY";
        m_webStats[28] = "MICS_STR";
        m_webStats[34] = "VISUAL_CONCERTC";
        m_webStats[36] = "AUTANS";
        m_webStats[38] = "TIME_SERVER";
        m_webStats[41] = "GLOBAL_DIRS";
        // Directory server k, for k from 1 to 5, uses icon 40 + 2k and address 41 + 2k. For
        // example, server 3 has its icon at 46 and its address at 47.
        m_webStats[42] = "off"; // led icon image name GDS status 1
        m_webStats[44] = "off"; // led icon image name GDS status 2
        m_webStats[46] = "off"; // led icon image name GDS status 3
        m_webStats[48] = "off"; // led icon image name GDS status 4
        m_webStats[50] = "off"; // led icon image name GDS status 5
        // 119 takes the main camera icon, written only from error messages; 121 is the uPnP icon
        // and is preset off here.
        m_webStats[118] = "CAMERA_MAIN";
        m_webStats[120] = "UNIVPNP";
        m_webStats[121] = "off"; // led icon image name uPnP status
        // 126 to 130 hold the SIP registration icon, address, type, version and rejection reason
        // tag.
        m_webStats[125] = "REGISTRAR_SERVER";
        // 137 and 138 hold the serial number validity icon and the serial number. They are written
        // only when SystemType.isHuangHe is true, so on other systems they stay ---.
        m_webStats[136] = "SYSSERNUM";

        // The V.35 defaults are applied last, so the whole array is populated before any process
        // method writes to it.
        this.initV35Stats();
    }

    // Initialize any V35 stats...
    public void initV35Stats()
    {
       // Make sure the stats array exists...
       if (m_webStats == null)
           return;

       // Default port enable states...
       m_webStats[62] = "True";
       // Port flags are stored as the text True or False, one per slot and port: 62 slot 1 port 1,
       // 63 slot 1 port 2, 64 slot 2 port 1, 65 slot 2 port 2. The same order is used by
       // processV35SignalStatus.
       m_webStats[63] = "True";
       m_webStats[64] = "False";
       m_webStats[65] = "False";

       // Default V35 port names...
       m_webStats[52] = "PORT1_1";
       // Nothing else in this class writes the name tags at 52 to 61, so they keep these values
       // for the life of the array.
       m_webStats[53] = "CLOCK_SPEED1C";
       m_webStats[54] = "PORT2_1";
       m_webStats[55] = "CLOCK_SPEED2C";
       m_webStats[56] = "DTR_1";
       m_webStats[57] = "RTS_1";
       m_webStats[58] = "CTS_1";
       m_webStats[59] = "DSR_1";
       m_webStats[60] = "DCD_1";
       m_webStats[61] = "RI";

       // Default number of ports...
       m_webStats[66] = "0";
       // Port value entries 66 to 69 follow the same slot and port order as the flags.
       // processV35SignalStatus copies them raw from message parameters 40, 53, 66 and 79, or
       // resets them to 0.
       m_webStats[67] = "0";
       m_webStats[68] = "0";
       m_webStats[69] = "0";

       // Default signal states...
       for( int i=70; i<=117; i++ ) {
           // 48 signal icons in four runs of twelve: 70 to 81 for slot 1 port 1, 82 to 93 for slot
           // 1 port 2, 94 to 105 for slot 2 port 1, 106 to 117 for slot 2 port 2.
           m_webStats[i] = "off";
       }
    }

////////////////////////////////////////////////////////
////////////////////////////////////////////////////////
////////////////////////////////////////////////////////

    private void update(Message message)
    {
        // Handles one message from toStringArray. Only STATS_UPDATE messages whose first parameter
        // names the system status updater are used; any other message returns without touching the
        // array or m_currentMessage.
        String message_name = null;
        int message_id = message.getIdentifier();
        int count = message.parameterCount();

        // The parameter count must be at least 1 before parameter 0 is read.
        if ( message_id == MessageConstants.STATS_UPDATE &&
             count >= 1 )
        {
            // Lower-casing first lets the source name match in any letter case.
            message_name = message.parameterAt(0).toLowerCase();

            if ( !message_name.equals("systemstatusupdater") ) return;

            // Stored before the kind is checked, because every process method below reads its
            // parameters from this field and not from an argument.
            m_currentMessage = message;
            // Parameter 1 picks the kind, also lower-cased. status rebuilds nearly the whole
            // array, errors updates only the main camera entry, and any other value keeps the
            // message but writes nothing.
            String status_str = message.parameterAt(1).toLowerCase();

            // System status...
            if( status_str.equals("status") )
            {
                // Must stay first: each process method relies on init's defaults for the entries
                // it leaves alone. For example, a slot whose type fails validNicType writes
                // nothing, so its label stays UNKNOWN_SLOT_LABEL_TEXT and its interface stays
                // NONE.
                init(); // Clear all out before we write in new values!

                processInACallStatus();
                processNicSlot1Status();
                processNicSlot2Status();
                processIPNetworkStatus();
                // The serial number entries are filled only on systems where isHuangHe is true.
                if( SystemType.isHuangHe() )
                    processSerialNumberStatus();
                // The remaining calls write disjoint array entries, so their relative order does
                // not change the result.
                processGatekeeperStatus();
                processRemoteBatteryStatus();
                processMicrophoneStatus();
                processVisualConcertStatus();
                processAutoAnswerStatus();
                processTimeServerStatus();
                processGlobalDirectoryStatus();
                processUPNPStatus();
                processSIPStatus();
            }
            else if( status_str.equals("errors") )
            {
                // init does not run here, so the camera entry is written on top of the array the
                // status message built. toStringArray applies the status message first, which
                // means the init it triggers cannot erase this entry.
                processMainCameraStatus();
            }
        }
    }

    private void processMainCameraStatus()
    {
        // Reads parameter 2 of the error message. Exactly down gives a down icon at 119; any other
        // text gives off.
        m_currentMainCameraStatus = m_currentMessage.parameterAt(2);

        if( m_currentMainCameraStatus.equals("down") )
            m_webStats[119] = "down";
        else
            m_webStats[119] = "off";
    }

    /**
     * Uses parameter 2 of the status message to set the call icon at 1.
     */
    private void processInACallStatus()
    {
        // encrypted keeps its own icon name, inacall becomes up, and any other value becomes off.
        // All comparisons are case-sensitive.
        m_currentInACallStatus = m_currentMessage.parameterAt(2);

        // Setup encryption icon...
        if( m_currentInACallStatus.equals("encrypted") )
        {
            m_webStats[1] = "encrypted";
        }
        else if( m_currentInACallStatus.equals("inacall") )
        {
            m_webStats[1] = "up";
        }
        else
        {
            m_webStats[1] = "off";
        }
    }

    /**
     * Sets the network icon at 17 and, only when the network is up, the addresses at 18 and 131 to
     * 133.
     */
    private void processIPNetworkStatus()
    {
        // Parameter 17 is the IP network state. A null value skips everything, leaving 17 as ---
        // and the addresses at their init defaults.
        m_currentIpNetworkStatus = m_currentMessage.parameterAt(17);

        if( m_currentIpNetworkStatus != null )
        {
            // An IP conflict reported by the configuration wins over the message and shows down
            // even when the state is up.
            if( ConfigurationManager.getInstance().isIPConflict() )
            {
                m_webStats[17] = "down";
            }
            else if( m_currentIpNetworkStatus.equals("up") )
            {
                m_webStats[17] = "up";
                // The addresses come from configuration, not from the message, and each is passed
                // through BigBadMama.nullCheck before being stored.
                m_webStats[18] = BigBadMama.nullCheck(m_configManager.getConfigVar("ipaddress"));
				m_webStats[131] = BigBadMama.nullCheck(m_configManager.getConfigVar("ipv6globaladdress"));
				m_webStats[132] = BigBadMama.nullCheck(m_configManager.getConfigVar("ipv6linklocal"));
				m_webStats[133] = BigBadMama.nullCheck(m_configManager.getConfigVar("ipv6sitelocal"));
            }
            else
            {
                m_webStats[17] = "down"; // IP Network icon
            }
        }
    }

    /**
     * Fills the serial number entries entirely from configuration; nothing here reads the message.
     */
    private void processSerialNumberStatus()
    {
        // The serial number text goes to 138 through BigBadMama.nullCheck. The boolean snvalid
        // then sets the icon at 137 to up when true and down otherwise.
        m_webStats[138] = BigBadMama.nullCheck(m_configManager.getConfigVar("serialnumber"));

        if( ConfigurationManager.getInstance().getConfigVarBoolean("snvalid") )
        {
            m_webStats[137] = "up";
        }
        else
        {
            m_webStats[137] = "down";
        }
    }

    /**
     * Sets the SIP registration entries 126 to 130 from the message.
     */
    private void processSIPStatus()
    {
        // Parameters 96 to 99 hold SIP state, address, type and version.
        m_currentSIPState = m_currentMessage.parameterAt(96);
        m_currentSIPAddress = m_currentMessage.parameterAt(97);
        m_currentSIPType = m_currentMessage.parameterAt(98);
        m_currentSIPVersion = m_currentMessage.parameterAt(99);

        // If the state or the address is null, nothing is written and 126 to 130 keep ---.
        if( m_currentSIPState != null && m_currentSIPAddress != null )
        {
           // registered fills the address, type and version. rejected fills the address and a
           // reason language tag at 130 but leaves type and version at ---. Any other state only
           // sets the icon off.
           if( m_currentSIPState.equals("registered") )
           {
               m_webStats[126] = "up";
               m_webStats[127] = m_currentSIPAddress;
               m_webStats[128] = m_currentSIPType;
               m_webStats[129] = m_currentSIPVersion;
           }
           else if( m_currentSIPState.equals("rejected") )
           {
               m_webStats[126] = "down";
               m_webStats[127] = m_currentSIPAddress;
               // The language tag comes from SIPRegistrarDevice.getReasonCodeLanguageTag, called
               // with the value read as the SIP state.
               m_webStats[130] = SIPRegistrarDevice.getReasonCodeLanguageTag( m_currentSIPState );
           }
           else
           {
               m_webStats[126] = "off";
           }
        }
    }

    /**
     * Sets the gatekeeper icon at 20 and, when registered, the details at 21 and 23 to 25.
     */
    private void processGatekeeperStatus()
    {
        // Gatekeeper fields come from parameters 18 to 21 and 23. Parameter 22 is not read, and
        // array entry 22 keeps ---.
        m_currentGatekeeperStatus = m_currentMessage.parameterAt(18);
        m_currentGatekeeperIPAddress = m_currentMessage.parameterAt(19);
        m_currentGatekeeperType = m_currentMessage.parameterAt(20);
        m_currentGatekeeperVersion = m_currentMessage.parameterAt(21);
        m_currentGatekeeperVideoEnabled = m_currentMessage.parameterAt(23);

        // Nothing is written unless both the status and the address are non-null, so a missing
        // value leaves the icon at ---.
        if( m_currentGatekeeperStatus != null && m_currentGatekeeperIPAddress != null )
        {
           if( m_currentGatekeeperStatus.equals("registered") )
           {
               // A registered gatekeeper whose type matches the one name checked here, ignoring
               // case, shows warning when GatekeeperStatus.videoEnabled is false. Every other
               // registered case shows up. For example, that type with video enabled gives up, and
               // any other type gives up whatever its video setting.
               if(m_currentGatekeeperType.equalsIgnoreCase("avaya") &&
                  false == GatekeeperStatus.videoEnabled() )
               {
                   m_webStats[20] = "warning";
               }
               else if( m_currentGatekeeperType.equalsIgnoreCase("avaya") &&
                        GatekeeperStatus.videoEnabled() )
               {
                   m_webStats[20] = "up";
               }
               else
               {
                   m_webStats[20] = "up";
               }
               // The details are copied only on the registered path; all other paths set the icon
               // alone.
               m_webStats[21] = m_currentGatekeeperIPAddress;
               m_webStats[23] = m_currentGatekeeperType;
               m_webStats[24] = m_currentGatekeeperVersion;
               m_webStats[25] = m_currentGatekeeperVideoEnabled;
           }
            else if( !GatekeeperStatus.gatekeeperEnabled() )
            {
                // The enabled check comes before the rejected check. A disabled gatekeeper
                // therefore shows off even when its status is rejected, and only an enabled,
                // rejected gatekeeper shows down.
                m_webStats[20] = "off"; // Gatekeeper (disabled)
            }
            else if( m_currentGatekeeperStatus.equals("rejected") )
            {
                m_webStats[20] = "down"; // Gatekeeper (error)
            }
           else
           {
               m_webStats[20] = "off";
           }
        }
    }

    /**
     * Sets the uPnP icon at 121 from parameter 92.
     */
    private void processUPNPStatus()
    {
       // Exactly attached maps to up and exactly off maps to off. Every other value, including a
       // different letter case, gives down.
       m_currentUPNPStatus = m_currentMessage.parameterAt(92);

       if( m_currentUPNPStatus.equals("attached") )
       {
           m_webStats[121] = "up";
       }
       else if( m_currentUPNPStatus.equals("off") )
       {
           m_webStats[121] = "off";
       }
       else
       {
           m_webStats[121] = "down";
       }
    }

    /**
     * Sets the remote battery icon at 27 from parameter 24.
     */
    private void processRemoteBatteryStatus()
    {
        // good gives up and any other non-null value gives down. A null value writes nothing,
        // leaving ---.
        m_currentRemoteBatteryStatus = m_currentMessage.parameterAt(24);

        if( m_currentRemoteBatteryStatus != null )
        {
            if( m_currentRemoteBatteryStatus.equals("good") )
            {
                m_webStats[27] = "up";
            }
            else
            {
                m_webStats[27] = "down";
            }
        }
    }

    /**
     * Fills the microphone label at 28, the count or raw text at 29, and six icons at 30 to 33,
     * 134 and 135. A device word in the message string or a numeric count decides which pattern
     * applies.
     */
    private void processMicrophoneStatus()
    {
        // Parameter 25 is the raw microphone string. This method treats it as either a plain count
        // such as 3, or a device word that may be followed by a colon and a mixer state.
        String str = this.m_currentMessage.parameterAt(25);
        // The microphone total from SystemSetting steers several branches: mixer-only displays
        // need 0, speakerphone displays need at most 1, and larger totals go to the per-microphone
        // block at the end.
        int total_mic_count = SystemSetting.getTotalMicCount();
        // Stays None when the string has no colon. Otherwise it becomes the trimmed text after the
        // first colon; for example, speakerphoneattached:audiomixerattached gives
        // audiomixerattached.
        String mixer_config = "None";
        // -1 marks an unusable count in the final block.
        int mics = -1;

        // These system types do not process the message...
        if( SystemType.getType() == SystemType.V500 ||
            SystemType.getType() == SystemType.VSX3000 ||
            SystemType.getType() == SystemType.VSX3000A )
        {
            // For these three system types the method returns before reading anything, so 28 keeps
            // MICS_STR and the microphone icons keep their init values.
            return;
        }

        // A null or empty string also returns early and leaves all microphone entries at their
        // init values.
        if( str == null || str.length() == 0 ) return;

        if( str != null && str.length() != 0 )
        {
            int i = str.indexOf(":");
            if( i > -1 ) mixer_config = str.substring(i + 1).trim();
        }
        else
        {
            m_currentMicCount = "0";
            m_webStats[29] = "0";     // number of microphones
            m_webStats[30] = "off";  // 1st microphone
            m_webStats[31] = "off";  // 2nd microphone
            m_webStats[32] = "off";  // 3rd microphon3
            m_webStats[33] = "off";  // 4th microphone
            return;
        }

        // In the device-word branches below, entry 29 receives the whole trimmed string, not a
        // number.
        m_currentMicCount = str.trim();

        // The device-word branches are tried in order, and the first match sets label 28, raw text
        // 29 and all six icons. Only 30, and 31 when a conference phone has a mixer, carry a
        // state; the rest are off.
        if( m_currentMicCount.startsWith("vtxattached") )
        {
            m_webStats[28] = "VTX_LABEL_TEXT_COLON";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "up";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
        }
        else if( m_currentMicCount.equals("vtxerror") )
        {
            m_webStats[28] = "VTX_LABEL_TEXT_COLON";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "down";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
        }
        else if( m_currentMicCount.endsWith("audiomixerattached") &&
                 total_mic_count == 0 )
        {
            m_webStats[28] = "RALLAVEX_MIXERC";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "up";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
        }
        else if( m_currentMicCount.endsWith("audiomixererror") &&
                 total_mic_count == 0 )
        {
            m_webStats[28] = "RALLAVEX_MIXERC";
            m_webStats[29] = m_currentMicCount;
            m_webStats[30] = "down";
            m_webStats[31] = "off";
            m_webStats[32] = "off";
            m_webStats[33] = "off";
            m_webStats[134] = "off";
            m_webStats[135] = "off";
        }
        else if( m_currentMicCount.startsWith("speakerphoneattached") &&
                 total_mic_count <= 1 )
        {
            // With a speakerphone and at most one microphone, the mixer state after the colon
            // decides. attached or error adds the mixer as icon 31, up or down; any other text, or
            // no colon, shows the speakerphone alone at 30. For example,
            // speakerphoneattached:audiomixererror gives 30 up and 31 down.
            if( !mixer_config.equals("None") )
            {
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "up";
                    m_webStats[31] = "up";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "up";
                    m_webStats[31] = "down";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
                else
                {
                    m_webStats[28] = "SPEAKERPHONE_LABEL_TEXT_COLON";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "up";
                    m_webStats[31] = "off";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
            }
            else
            {
                m_webStats[28] = "SPEAKERPHONE_LABEL_TEXT_COLON";
                m_webStats[29] = m_currentMicCount;
                m_webStats[30] = "up";
                m_webStats[31] = "off";
                m_webStats[32] = "off";
                m_webStats[33] = "off";
                m_webStats[134] = "off";
                m_webStats[135] = "off";
            }
        }
        else if( m_currentMicCount.startsWith("speakerphoneerror") &&
                 total_mic_count <= 1 )
        {
            // Same split for a speakerphone that reports an error: icon 30 becomes down, while the
            // mixer icon 31 still follows the mixer state.
            if( !mixer_config.equals("None") )
            {
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "down";
                    m_webStats[31] = "up";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "down";
                    m_webStats[31] = "down";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
                else
                {
                    m_webStats[28] = "SPEAKERPHONE_LABEL_TEXT_COLON";
                    m_webStats[29] = m_currentMicCount;
                    m_webStats[30] = "down";
                    m_webStats[31] = "off";
                    m_webStats[32] = "off";
                    m_webStats[33] = "off";
                    m_webStats[134] = "off";
                    m_webStats[135] = "off";
                }
            }
            else
            {
                m_webStats[28] = "SPEAKERPHONE_LABEL_TEXT_COLON";
                m_webStats[29] = m_currentMicCount;
                m_webStats[30] = "down";
                m_webStats[31] = "off";
                m_webStats[32] = "off";
                m_webStats[33] = "off";
                m_webStats[134] = "off";
                m_webStats[135] = "off";
            }
        }
        else
        {
            // Setup text label...
            if( m_currentMicCount.startsWith("speakerphoneattached") ||
                m_currentMicCount.startsWith("speakerphoneerror")  )
            {
                // Final block, label first. A speakerphone string ending in a mixer word gets the
                // conference phone and mixer label. A plain speakerphone gets the
                // speakerphone-with-microphones label, a mixer alone the mixer-microphones label,
                // and a bare number MICS_STR.
                if( m_currentMicCount.endsWith("audiomixerattached") ||
                    m_currentMicCount.endsWith("audiomixererror") )
                {
                    m_webStats[28] = "CONFERENCE_PHONE_RALLAVEX_MIXER";
                }
                else
                {
                    m_webStats[28] = "SPEAKERPHONE_MICS_LABEL_TEXT";
                }
            }
            // Audio mixers...
            else if( m_currentMicCount.endsWith("audiomixerattached") ||
                     m_currentMicCount.endsWith("audiomixererror") )
            {
                m_webStats[28] = "RALLAVEX_MIXER_MICROPHONES";
            }
            else
            {
                m_webStats[28] = "MICS_STR";
            }

            try
            {
                // Device strings take their count from SystemSetting, and anything else must parse
                // as an integer. For example, 3 gives 3, while 7 is out of range and abc throws;
                // both of those give -1.
                if( m_currentMicCount.startsWith("speakerphoneattached") ||
                    m_currentMicCount.startsWith("speakerphoneerror")  ||
                    m_currentMicCount.endsWith("audiomixerattached") ||
                    m_currentMicCount.endsWith("audiomixererror") )
                {
                    // Here the microphone total comes from configuration, and the mixer, if
                    // present, is added as one more icon below.
                    mics = total_mic_count;
                }
                else
                {
                    mics = Integer.parseInt(m_currentMicCount);
                }

                // Make sure in range...
                if( mics < 0 || mics > 5 )
                {
                    // The range 0 to 5 matches the six icon slots available: up to five
                    // microphones plus one extra icon for a mixer.
                    mics = -1;
                    m_currentMicCount = "-1";
                }
            }
            catch (NumberFormatException e)
            {
                mics = -1;
                m_currentMicCount = "-1";
            }

            // Setup icon(s)...
            if( mics == -1 )
            {
                // An unusable count writes -1 as the count and shows a single down icon.
                m_webStats[29] = "-1";   // number of microphones
                m_webStats[30] = "down"; // 1st microphone
                m_webStats[31] = "off";  // 2nd microphone
                m_webStats[32] = "off";  // 3rd microphon3
                m_webStats[33] = "off";  // 4th microphone
                m_webStats[134] = "off";  // 5th microphone
                m_webStats[135] = "off";  // 6th microphone
            }
            else if (mics == 0)
            {
                // Zero microphones writes 0 as the count. Only icon 30 can show anything, and what
                // it shows depends on the system type.
                m_webStats[29] = (new Integer(mics)).toString(); // Number of microphones

                // On these two system types, icon 30 reflects the enablebuiltinmic setting: up
                // when set, off otherwise.
                if( ( SystemType.getType() == SystemType.HDX4000HD ) ||
                    ( SystemType.getType() == SystemType.HDX4000 ) )
                {
                    ConfigurationManager cfg_mgr = ConfigurationManager.getInstance();

                    if( cfg_mgr.getConfigVarBoolean("enablebuiltinmic") )
                    {
                        m_webStats[30] = "up";
                    }
                    else
                    {
                        m_webStats[30] = "off";
                    }
                }
                else
                {
                    // Elsewhere, icon 30 is down only when SystemSetting reports a microphone
                    // conflict.
                    if( SystemSetting.getMicConflictError() )
                        m_webStats[30] = "down"; // 1st microphone
                    else
                        m_webStats[30] = "off"; // 1st microphone
                }

                m_webStats[31] = "off"; // 2nd microphone
                m_webStats[32] = "off"; // 3rd microphon3
                m_webStats[33] = "off"; // 4th microphone
                m_webStats[134] = "off"; // 5th microphone
                m_webStats[135] = "off"; // 6th microphone
            }
            else if (mics == 1)
            {
                // From 1 to 5 microphones the pattern is the same. Without a mixer, the count is n
                // and icons 1 to n are up. With a mixer attached or in error, the count is n + 1
                // and the mixer takes the icon after the microphones; the error case also turns
                // icon 30 down.
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[29] = "2";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2 (Rallavex Audio Mixer)
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[29] = "2";
                    m_webStats[30] = "down"; // microphone 1
                    m_webStats[31] = "up";  // microphone 2 (Rallavex Audio Mixer)
                }
                else
                {
                    m_webStats[29] = "1";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "off"; // microphone 2
                }

                m_webStats[32] = "off";  // 3rd microphon3
                m_webStats[33] = "off";  // 4th microphone
                m_webStats[134] = "off"; // 5th microphone
                m_webStats[135] = "off"; // 6th microphone
            }
            else if( mics == 2 )
            {
                // For example, 2 microphones with audiomixererror gives count 3, icon 30 down, and
                // 31 and 32 up.
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[29] = "3";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3 (Rallavex Audio Mixer)
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[29] = "3";
                    m_webStats[30] = "down"; // microphone 1
                    m_webStats[31] = "up";  // microphone 2
                    m_webStats[32] = "up";  // microphone 3 (Rallavex Audio Mixer)
                }
                else
                {
                    m_webStats[29] = "2";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "off";  // 3rd microphone
                }

                m_webStats[33] = "off";  // 4th microphone
                m_webStats[134] = "off"; // 5th microphone
                m_webStats[135] = "off"; // 6th microphone
            }
            else if( mics == 3 )
            {
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[29] = "4";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4 (Rallavex Audio Mixer)
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[29] = "4";
                    m_webStats[30] = "down"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4 (Rallavex Audio Mixer)
                }
                else
                {
                    m_webStats[29] = "3";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "off";  // 4th microphone
                }
                m_webStats[134] = "off"; // 5th microphone
                m_webStats[135] = "off"; // 6th microphone
            }
            else if( mics == 4 )
            {
                if( mixer_config.equals("audiomixerattached") )
                {
                    // The fifth and sixth icons are at 134 and 135, outside the 30 to 33 run. The
                    // fifth microphone is therefore 134, not 34, which holds the visual concert
                    // label.
                    m_webStats[29] = "5";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "up"; // microphone 5 (Rallavex Audio Mixer)
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[29] = "5";
                    m_webStats[30] = "down"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "up"; // microphone 5 (Rallavex Audio Mixer)
                }
                else
                {
                    m_webStats[29] = "4";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "off";  // 5th microphone
                }
                m_webStats[135] = "off";  // 6th microphone
            }
            else if( mics == 5 )
            {
                if( mixer_config.equals("audiomixerattached") )
                {
                    m_webStats[29] = "6";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "up"; // microphone 5
                    m_webStats[135] = "up"; // microphone 6 (Rallavex Audio Mixer)
                }
                else if( mixer_config.equals("audiomixererror") )
                {
                    m_webStats[29] = "6";
                    m_webStats[30] = "down"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "up"; // microphone 5
                    m_webStats[135] = "up"; // microphone 6 (Rallavex Audio Mixer)
                }
                else
                {
                    m_webStats[29] = "5";
                    m_webStats[30] = "up"; // microphone 1
                    m_webStats[31] = "up"; // microphone 2
                    m_webStats[32] = "up"; // microphone 3
                    m_webStats[33] = "up"; // microphone 4
                    m_webStats[134] = "up";   // 5th microphone
                    m_webStats[135] = "off";  // 6th microphone
                }
            }
            else
            {
                m_webStats[29] = "1";
                m_webStats[30] = "warning";
                m_webStats[31] = "off";
                m_webStats[32] = "off";
                m_webStats[33] = "off";
                m_webStats[134] = "off";
                m_webStats[135] = "off";
            }
        }
    }

    /**
     * Sets the visual concert icon at 35 from parameter 26.
     */
    private void processVisualConcertStatus()
    {
        m_currentVisualConcertStatus = m_currentMessage.parameterAt(26);

        if( m_currentVisualConcertStatus != null )
        {
            // Lower-cased before comparing, so Attached or ATTACHED also gives up. A null value
            // writes nothing and leaves ---.
            m_currentVisualConcertStatus = m_currentVisualConcertStatus.toLowerCase();
            if( m_currentVisualConcertStatus.equals("attached") )
            {
                m_webStats[35] = "up";
            }
            else
            {
                m_webStats[35] = "off";
            }
        }
    }

    /**
     * Sets the auto answer icon at 37 from parameter 37.
     */
    private void processAutoAnswerStatus()
    {
        m_currentAutoAnswerStatus = m_currentMessage.parameterAt(37);

        if( m_currentAutoAnswerStatus != null )
        {
            // Compared case-sensitively: Yes gives up, No gives off, Do_Not_Disturb gives warning,
            // and anything else gives off. A null value leaves ---.
            if( m_currentAutoAnswerStatus.equals("Yes") )
            {
                m_webStats[37] = "up";
            }
            else if( m_currentAutoAnswerStatus.equals("No") )
            {
                m_webStats[37] = "off";
            }
            else if( m_currentAutoAnswerStatus.equals("Do_Not_Disturb") )
            {
                m_webStats[37] = "warning";
            }
            else
            {
                m_webStats[37] = "off";
            }
        }
    }

    /**
     * Sets the time server icon at 39 and address at 40 from parameters 38 and 39 and the
     * timeserver configuration value.
     */
    private void processTimeServerStatus()
    {
        // A null status writes nothing; a null address is still copied on the up and down paths.
        m_currentTimeServerStatus = m_currentMessage.parameterAt(38);
        m_currentTimeServerIPAddress = m_currentMessage.parameterAt(39);

        if( m_currentTimeServerStatus != null )
        {
            m_currentTimeServerStatus = m_currentTimeServerStatus.toLowerCase();
            // The configuration value Off overrides the message, giving an off icon and --- as the
            // address even when the status is insync.
            m_tempTimeServerEnabled = m_configManager.getConfigVar("timeserver");

            if( m_tempTimeServerEnabled != null &&
                m_tempTimeServerEnabled.equals("Off") )
            {
                m_webStats[39] = "off";
                m_webStats[40] = "---";
            }
            else if( m_currentTimeServerStatus.equals("insync") )
            {
                // The status was lower-cased above, so InSync also matches here. Any other status
                // shows down but still shows the reported address.
                m_webStats[39] = "up";
                m_webStats[40] = m_currentTimeServerIPAddress;
            }
            else
            {
                m_webStats[39] = "down";
                m_webStats[40] = m_currentTimeServerIPAddress;
            }
        }
    }

    /**
     * Fills five directory server icon and address pairs, 42 to 51, from parameters 27 to 36 read
     * in status and address pairs.
     */
    private void processGlobalDirectoryStatus()
    {
        // Server k's status and address are parameters 25 + 2k and 26 + 2k, so server 1 uses 27
        // and 28, and server 5 uses 35 and 36.
        m_currentGDSStatus1 = m_currentMessage.parameterAt(27);
        m_currentGDSIPAddress1 = m_currentMessage.parameterAt(28);

        m_currentGDSStatus2 = m_currentMessage.parameterAt(29);
        m_currentGDSIPAddress2 = m_currentMessage.parameterAt(30);

        m_currentGDSStatus3 = m_currentMessage.parameterAt(31);
        m_currentGDSIPAddress3 = m_currentMessage.parameterAt(32);

        m_currentGDSStatus4 = m_currentMessage.parameterAt(33);
        m_currentGDSIPAddress4 = m_currentMessage.parameterAt(34);

        m_currentGDSStatus5 = m_currentMessage.parameterAt(35);
        m_currentGDSIPAddress5 = m_currentMessage.parameterAt(36);

        // A server is skipped when either its status or its address is null, keeping its init off
        // icon and --- address.
        if( m_currentGDSStatus1 != null && m_currentGDSIPAddress1 != null )
        {
            // The status is compared as text: 4 gives up, -1 gives off, and any other value gives
            // down. The address is copied in all three cases.
            if( m_currentGDSStatus1.equals(Integer.toString(4)) )
            {
                m_webStats[42] = "up"; // GDS Status 1
                m_webStats[43] = m_currentGDSIPAddress1;
            }
            else if( m_currentGDSStatus1.equals(Integer.toString(-1)) )
            {
                m_webStats[42] = "off"; // GDS Status 1
                m_webStats[43] = m_currentGDSIPAddress1;
            }
            else
            {
                m_webStats[42] = "down"; // GDS Status 1
                m_webStats[43] = m_currentGDSIPAddress1;
            }
        }

        // Server 2 uses the same mapping, writing to 44 and 45.
        if( m_currentGDSStatus2 != null && m_currentGDSIPAddress2 != null )
        {
            if( m_currentGDSStatus2.equals(Integer.toString(4)) )
            {
                m_webStats[44] = "up"; // GDS Status 2
                m_webStats[45] = m_currentGDSIPAddress2;
            }
            else if( m_currentGDSStatus2.equals(Integer.toString(-1)) )
            {
                m_webStats[44] = "off"; // GDS Status 2
                m_webStats[45] = m_currentGDSIPAddress2;
            }
            else
            {
                m_webStats[44] = "down"; // GDS Status 2
                m_webStats[45] = m_currentGDSIPAddress2;
            }
        }

        if( m_currentGDSStatus3 != null && m_currentGDSIPAddress3 != null )
        {
            if( m_currentGDSStatus3.equals(Integer.toString(4)) )
            {
                m_webStats[46] = "up"; // GDS Status 3
                m_webStats[47] = m_currentGDSIPAddress3;
            }
            else if( m_currentGDSStatus3.equals(Integer.toString(-1)) )
            {
                m_webStats[46] = "off"; // GDS Status 3
                m_webStats[47] = m_currentGDSIPAddress3;
            }
            else
            {
                m_webStats[46] = "down"; // GDS Status 3
                m_webStats[47] = m_currentGDSIPAddress3;
            }
        }

        if( m_currentGDSStatus4 != null && m_currentGDSIPAddress4 != null )
        {
            if( m_currentGDSStatus4.equals(Integer.toString(4)) )
            {
                m_webStats[48] = "up"; // GDS Status 4
                m_webStats[49] = m_currentGDSIPAddress4;
            }
            else if( m_currentGDSStatus4.equals(Integer.toString(-1)) )
            {
                m_webStats[48] = "off"; // GDS Status 4
                m_webStats[49] = m_currentGDSIPAddress4;
            }
            else
            {
                m_webStats[48] = "down"; // GDS Status 4
                m_webStats[49] = m_currentGDSIPAddress4;
            }
        }

        if( m_currentGDSStatus5 != null && m_currentGDSIPAddress5 != null )
        {
            if( m_currentGDSStatus5.equals(Integer.toString(4)) )
            {
                m_webStats[50] = "up"; // GDS Status 5
                m_webStats[51] = m_currentGDSIPAddress5;
            }
            else if( m_currentGDSStatus5.equals(Integer.toString(-1)) )
            {
                m_webStats[50] = "off"; // GDS Status 5
                m_webStats[51] = m_currentGDSIPAddress5;
            }
            else
            {
                m_webStats[50] = "down"; // GDS Status 5
                m_webStats[51] = m_currentGDSIPAddress5;
            }
        }
    }

    /**
     * Fills slot 1 entries 2 to 8, and the V.35 entries for slot 1, from message parameters 3 to 9
     * together with configuration.
     */
    private void processNicSlot1Status()
    {
        // The card kind is found by substring, checked in the order pri, v35, bri, so a type
        // containing more than one of these is handled as the first match.
        m_currentSlot1Type = m_currentMessage.parameterAt(3);

        // An unrecognised type writes nothing and does not refresh the cached flags, leaving
        // entries 2 to 8 at their init defaults, including NONE at 3.
        if( m_sysStatsUpdater.validNicType(m_currentSlot1Type) )
        {
            // Avoid hitting the hard config more then once...
            m_tempEnabledLine1 = m_configManager.getConfigVarBoolean("brilineenable0_0");
            m_tempEnabledLine2 = m_configManager.getConfigVarBoolean("brilineenable0_1");
            m_tempEnabledLine3 = m_configManager.getConfigVarBoolean("brilineenable0_2");
            m_tempEnabledLine4 = m_configManager.getConfigVarBoolean("brilineenable0_3");
            // v35ports holds slot 1's V.35 port selection, which v35PortEnabled reads for slot 0.
            m_tempV35PortsUsedSlot1 = m_configManager.getConfigVar("v35ports");

            // Parameters 4 to 9 are the card state, the total line count, and the four line
            // states.
            m_currentSlot1NicState = m_currentMessage.parameterAt(4);
            m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);
            m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
            m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
            m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
            m_currentSlot1Line4State = m_currentMessage.parameterAt(9);

            // A null or --- card state counts as missing data and sends the slot to the UNKNOWN
            // branch at the end.
            if( m_currentSlot1NicState != null && !m_currentSlot1NicState.equals("---") )
            {
                // The interface name comes from configuration and replaces init's NONE.
                m_webStats[3] = m_configManager.getConfigVar("interface");
                // Slot 1's label tag is chosen by populateSlot1Label, which depends on the system
                // type. Slot 2's label is set inline for each card kind instead.
                populateSlot1Label();

                // NIC card is PRI
                if( m_currentSlot1Type.indexOf("pri") > -1 )
                {
                    // A PRI card always shows one line. With H.320 enabled its icon follows the
                    // card state and is up only for exactly up; otherwise it is off.
                    if( SystemSetting.isH320Enabled() )
                    {
                        if( m_currentSlot1NicState.equals("up") )
                        {
                            m_webStats[5] = "up"; // 1st ISDN line
                        }
                        else
                        {
                            m_webStats[5] = "down"; // 1st ISDN line
                        }
                    }
                    else
                    {
                        m_webStats[5] = "off"; // 1st ISDN line
                    }
                    m_webStats[4] = "1";   // 1 total ISDN lines
                }
                else if( m_currentSlot1Type.indexOf("v35") > -1 )
                {
                    // V.35 uses icons 5 and 6 for ports 1 and 2, and also fills the signal entries
                    // for each port through processV35SignalStatus.
                    if( SystemSetting.isH320Enabled() )
                    {
                        // With H.320 on and the card up, the reported line count decides how many
                        // of the two ports are shown.
                        if( m_currentSlot1NicState.equals("up") )
                        {
                            boolean port1_used = false;
                            boolean port2_used = false;
                            int total_lines = 0;

                            try
                            {
                                // A non-numeric count parses as 0 and lands in the unsupported
                                // branch.
                                total_lines = Integer.parseInt(m_currentSlot1TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            // Port 1's selection is needed in every branch; port 2's is read only
                            // when two lines are reported.
                            port1_used = v35PortEnabled(0, 1);

                            if( total_lines == 1 )
                            {
                                if( port1_used )
                                {
                                    if( m_currentSlot1Line1State.equals("up") )
                                    {
                                        m_webStats[5] = "up"; // V35 / 449 line 1
                                    }
                                    else
                                    {
                                        m_webStats[5] = "down"; // V35 / 449 line 1
                                    }
                                }
                                else
                                {
                                    m_webStats[5] = "off"; // V35 / 449 line 1
                                }

                                m_webStats[4] = "1";   // 1 total V35 / 449 lines

                                // Only port 1's signals are handled, so port 2's entries keep the
                                // initV35Stats defaults, including True at 63 and off signals.
                                processV35SignalStatus(0, 1, port1_used);
                            }
                            else if( total_lines == 2 )
                            {
                                // A port not selected in configuration shows off whatever its
                                // reported line state.
                                port2_used = v35PortEnabled(0, 2);

                                if( port1_used )
                                {
                                    if( m_currentSlot1Line1State.equals("up") )
                                    {
                                        m_webStats[5] = "up"; // V35 / 449 line 1
                                    }
                                    else
                                    {
                                        m_webStats[5] = "down"; // V35 / 449 line 1
                                    }
                                }
                                else
                                {
                                    m_webStats[5] = "off"; // V35 / 449 line 1
                                }

                                if( port2_used )
                                {
                                    if( m_currentSlot1Line2State.equals("up") )
                                    {
                                        m_webStats[6] = "up"; // V35 / 449 line 2
                                    }
                                    else
                                    {
                                        m_webStats[6] = "down"; // V35 / 449 line 2
                                    }
                                }
                                else
                                {
                                    m_webStats[6] = "off"; // V35 / 449 line 2
                                }

                                m_webStats[4] = "2";   // 2 total V35 / 449 lines

                                processV35SignalStatus(0, 1, port1_used);
                                processV35SignalStatus(0, 2, port2_used);
                            }
                            else
                            {
                                // Un-supported...
                                m_webStats[4] = "0"; // V35 / 449 line 0
                                // Unsupported counts clear both ports' signals but leave line
                                // icons 5 and 6 at init's off.
                                processV35SignalStatus(0, 1, false);
                                processV35SignalStatus(0, 2, false);
                            }
                        }
                        else
                        {
                            // Hard coded 2 lines...
                            boolean port1_used = false;
                            boolean port2_used = false;

                            // When the card is not up, both ports are shown: each is down if
                            // selected in configuration and off otherwise. Signals are still read
                            // from the message for any selected port.
                            port1_used = v35PortEnabled(0, 1);
                            port2_used = v35PortEnabled(0, 2);

                            if( port1_used )
                            {
                                m_webStats[5] = "down"; // V35 / 449 line 1
                            }
                            else
                            {
                                m_webStats[5] = "off"; // V35 / 449 line 1
                            }

                            if( port2_used )
                            {
                                m_webStats[6] = "down"; // V35 / 449 line 2
                            }
                            else
                            {
                                m_webStats[6] = "off"; // V35 / 449 line 2
                            }

                            m_webStats[4] = "2";   // 2 total V35 / 449 lines

                            processV35SignalStatus(0, 1, port1_used);
                            processV35SignalStatus(0, 2, port2_used);
                        }
                    }
                    else
                    {
                        // Hard coded 2 lines...
                        m_webStats[4] = "2"; // 2 total V35 / 449 lines
                        // With H.320 off, both V.35 lines are off and all of this slot's signal
                        // entries are cleared.
                        m_webStats[5] = "off"; // V35 / 449 line 1
                        m_webStats[6] = "off"; // V35 / 449 line 2

                        // Clear v35 port status...
                        processV35SignalStatus(0, 1, false);
                        processV35SignalStatus(0, 2, false);
                    }
                }
                // nic card is BRI --- use four icon
                else if( m_currentSlot1Type.indexOf("bri") > -1 )
                {
                    // With H.320 on, the line icons need all six card fields to be present and not
                    // ---. Otherwise all four lines are set through getDownString, with a count of
                    // 4.
                    if( SystemSetting.isH320Enabled() )
                    {
                       if( m_currentSlot1NicState != null && !m_currentSlot1NicState.equals("---") &&
                           m_currentSlot1TotalLines != null && !m_currentSlot1TotalLines.equals("---") &&
                           m_currentSlot1Line1State != null && !m_currentSlot1Line1State.equals("---") &&
                           m_currentSlot1Line2State != null && !m_currentSlot1Line2State.equals("---") &&
                           m_currentSlot1Line3State != null && !m_currentSlot1Line3State.equals("---") &&
                           m_currentSlot1Line4State != null && !m_currentSlot1Line4State.equals("---") )
                       {

                       // When the card is up, each of the first total_lines lines shows up or down
                       // from its own state if enabled in configuration, or off if disabled. Lines
                       // beyond the count keep init's off.
                       if( m_currentSlot1NicState.equals("up") )
                       {
                            int total_lines = 0;

                            try
                            {
                                total_lines = Integer.parseInt(m_currentSlot1TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            switch (total_lines)
                            {
                                case 1:
                                    if( m_tempEnabledLine1 )
                                    {
                                        if( m_currentSlot1Line1State.equals("up") )
                                        {
                                            m_webStats[5] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[5] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[5] = "off"; // ISDN LINE 1 status icon
                                    }
                                    m_webStats[4] = "1";   // 1 total ISDN lines
                                    break;
                                case 2:
                                    if( m_tempEnabledLine1 )
                                    {
                                        if( m_currentSlot1Line1State.equals("up") )
                                        {
                                            m_webStats[5] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[5] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[5] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine2 )
                                    {
                                        if( m_currentSlot1Line2State.equals("up") )
                                        {
                                            m_webStats[6] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[6] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[6] = "off"; // ISDN LINE 2 status icon
                                    }

                                    m_webStats[4] = "2";   // 2 total ISDN lines
                                    break;
                                case 3:
                                    if( m_tempEnabledLine1 )
                                    {
                                        if( m_currentSlot1Line1State.equals("up") )
                                        {
                                            m_webStats[5] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[5] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[5] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine2 )
                                    {
                                        if( m_currentSlot1Line2State.equals("up") )
                                        {
                                            m_webStats[6] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[6] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[6] = "off"; // ISDN LINE 2 status icon
                                    }

                                    if( m_tempEnabledLine3 )
                                    {
                                        if( m_currentSlot1Line3State.equals("up") )
                                        {
                                            m_webStats[7] = "up"; // ISDN LINE 3 status icon
                                        }
                                        else
                                        {
                                            m_webStats[7] = "down"; // ISDN LINE 3 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[7] = "off"; // ISDN LINE 3 status icon
                                    }

                                    m_webStats[4] = "3";   // 3 total ISDN lines
                                    break;
                                case 4:
                                    if( m_tempEnabledLine1 )
                                    {
                                        if( m_currentSlot1Line1State.equals("up") )
                                        {
                                            m_webStats[5] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[5] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[5] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine2 )
                                    {
                                        if( m_currentSlot1Line2State.equals("up") )
                                        {
                                            m_webStats[6] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[6] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[6] = "off"; // ISDN LINE 2 status icon
                                    }

                                    if( m_tempEnabledLine3 )
                                    {
                                        if( m_currentSlot1Line3State.equals("up") )
                                        {
                                            m_webStats[7] = "up"; // ISDN LINE 3 status icon
                                        }
                                        else
                                        {
                                            m_webStats[7] = "down"; // ISDN LINE 3 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[7] = "off"; // ISDN LINE 3 status icon
                                    }

                                    if( m_tempEnabledLine4 )
                                    {
                                        if( m_currentSlot1Line4State.equals("up") )
                                        {
                                            m_webStats[8] = "up"; // ISDN LINE 4 status icon
                                        }
                                        else
                                        {
                                            m_webStats[8] = "down"; // ISDN LINE 4 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[8] = "off"; // ISDN LINE 4 status icon
                                    }

                                    m_webStats[4] = "4";   // 4 total ISDN lines
                                    break;
                                // Counts outside 1 to 4, including unparsable ones, show 0 lines
                                // and leave every icon at off.
                                default:
                                    // Unsupported...
                                    m_webStats[4] = "0"; // Total ISDN lines
                                    break;
                            }
                        }
                        else
                        {
                            // return "off" instead of "down"...
                            int total_lines = 0;

                            // When the card is not up, each counted line is down if enabled and
                            // off if disabled, using getDownString with line numbers 1 to 4.
                            try
                            {
                                total_lines = Integer.parseInt(m_currentSlot1TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            switch (total_lines)
                            {
                                case 1:
                                   m_webStats[5] = getDownString(1); // ISDN LINE 1 status icon
                                   m_webStats[4] = "1";   // 1 total ISDN line
                                   break;
                               case 2:
                                   m_webStats[5] = getDownString(1); // ISDN LINE 1 status icon
                                   m_webStats[6] = getDownString(2); // ISDN LINE 2 status icon
                                   m_webStats[4] = "2";   // 2 total ISDN lines
                                   break;
                               case 3:
                                   m_webStats[5] = getDownString(1); // ISDN LINE 1 status icon
                                   m_webStats[6] = getDownString(2); // ISDN LINE 2 status icon
                                   m_webStats[7] = getDownString(3); // ISDN LINE 3 status icon
                                   m_webStats[4] = "3";   // 3 total ISDN lines
                                   break;
                                case 4:
                                    m_webStats[5] = getDownString(1); // ISDN LINE 1 status icon
                                    m_webStats[6] = getDownString(2); // ISDN LINE 2 status icon
                                    m_webStats[7] = getDownString(3); // ISDN LINE 3 status icon
                                    m_webStats[8] = getDownString(4); // ISDN LINE 4 status icon
                                    m_webStats[4] = "4";   // 4 total ISDN lines
                                    break;
                                default:
                                    // Unsupported...
                                    m_webStats[4] = "0"; // Total ISDN lines
                                    break;
                            }
                        }
                       }
                       else
                       {
                            // Incomplete data shows all four lines through getDownString, so
                            // enabled lines appear down and disabled ones off.
                            m_webStats[5] = getDownString(1); // ISDN LINE 1 status icon
                            m_webStats[6] = getDownString(2); // ISDN LINE 2 status icon
                            m_webStats[7] = getDownString(3); // ISDN LINE 3 status icon
                            m_webStats[8] = getDownString(4); // ISDN LINE 4 status icon
                            m_webStats[4] = "4";   // 4 total ISDN lines
                       }
                    }
                    else // H.320 not enabled...
                    {
                        m_webStats[5] = "off"; // ISDN LINE 1 status icon
                        m_webStats[6] = "off"; // ISDN LINE 2 status icon
                        m_webStats[7] = "off"; // ISDN LINE 3 status icon
                        m_webStats[8] = "off"; // ISDN LINE 4 status icon
                        m_webStats[4] = "4";   // 4 total ISDN lines
                    }
                }
            }
            else
            {
                // A recognised type with a missing card state gets the interface UNKNOWN and the
                // unknown label, with all four line icons off.
                m_webStats[3] = "UNKNOWN";
                m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
                m_webStats[5] = "off"; // icon for NIC slot 1 line 1 state
                m_webStats[6] = "off"; // icon for NIC slot 1 line 2 state
                m_webStats[7] = "off"; // icon for NIC slot 1 line 3 state
                m_webStats[8] = "off"; // icon for NIC slot 1 line 4 state
                m_webStats[4] = "4";   // # of lines for NIC slot 1
            }
        }
    }

    /**
     * Mirror of the slot 1 method, using parameters 10 to 16, configuration keys ending in 1 or
     * 1_n, and array entries 9 to 15.
     */
    private void processNicSlot2Status()
    {
        // The card kind is found by substring in the same order as slot 1: pri, then v35, then
        // bri.
        m_currentSlot2Type = m_currentMessage.parameterAt(10);

        // As with slot 1, an unrecognised type writes nothing, so entries 9 to 15 keep init's
        // defaults and the cached slot 2 flags keep their previous values.
        if( m_sysStatsUpdater.validNicType(m_currentSlot2Type) )
        {
            // Avoid hitting the hard config more then once...
            m_tempEnabledLine5 = m_configManager.getConfigVarBoolean("brilineenable1_0");
            m_tempEnabledLine6 = m_configManager.getConfigVarBoolean("brilineenable1_1");
            m_tempEnabledLine7 = m_configManager.getConfigVarBoolean("brilineenable1_2");
            m_tempEnabledLine8 = m_configManager.getConfigVarBoolean("brilineenable1_3");
            m_tempV35PortsUsedSlot2 = m_configManager.getConfigVar("v35ports1");

            m_currentSlot2NicState = m_currentMessage.parameterAt(11);
            m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);
            m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
            m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
            m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
            m_currentSlot2Line4State = m_currentMessage.parameterAt(16);

            if( m_currentSlot2NicState != null && !m_currentSlot2NicState.equals("---") )
            {
                // interface1 is slot 2's interface name from configuration, replacing init's NONE
                // at 10.
                m_webStats[10] = m_configManager.getConfigVar("interface1");

                // NIC card is PRI
                if( m_currentSlot2Type.indexOf("pri") > -1 )
                {
                    // The tag is written into 9 only when the entry there does not equal that
                    // tag's translated text. Unlike slot 1, these tags do not depend on system
                    // type.
                    String str = LanguageBuilder.translateTag("ISDN_PRI_SLOT2_LABEL_TEXT");
                    if( !m_webStats[9].equals(str) ) m_webStats[9] = "ISDN_PRI_SLOT2_LABEL_TEXT";

                    if( SystemSetting.isH320Enabled() )
                    {
                        if( m_currentSlot2NicState.equals("up") )
                        {
                            m_webStats[12] = "up"; // 1st ISDN line
                        }
                        else
                        {
                            m_webStats[12] = "down"; // 1st ISDN line
                        }
                    }
                    else
                    {
                        m_webStats[12] = "off"; // 1st ISDN line
                    }
                    m_webStats[11] = "1";   // 1 total ISDN lines
                }
                else if( m_currentSlot2Type.indexOf("v35") > -1 )
                {
                    // Same label rule for a V.35 card. The port and signal logic below matches
                    // slot 1, but uses slot index 1 and icons 12 and 13.
                    String str = LanguageBuilder.translateTag("V35_449_530_SLOT2");
                    if( !m_webStats[9].equals(str) ) m_webStats[9] = "V35_449_530_SLOT2";

                    if( SystemSetting.isH320Enabled() )
                    {
                        if( m_currentSlot2NicState.equals("up") )
                        {
                            boolean port1_used = false;
                            boolean port2_used = false;
                            int total_lines = 0;

                            try
                            {
                                total_lines = Integer.parseInt(m_currentSlot2TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            // The port selections for slot 2 come from the cached v35ports1 value.
                            port1_used = v35PortEnabled(1, 1);

                            if( total_lines == 1 )
                            {
                                if( port1_used )
                                {
                                    if( m_currentSlot2Line1State.equals("up") )
                                    {
                                        m_webStats[12] = "up"; // V35 / 449 line 1
                                    }
                                    else
                                    {
                                        m_webStats[12] = "down"; // V35 / 449 line 1
                                    }
                                }
                                else
                                {
                                    m_webStats[12] = "off"; // V35 / 449 line 1
                                }

                                m_webStats[11] = "1";   // 1 total V35 / 449 lines
                                // With one line, only port 1's signals are processed, so slot 2
                                // port 2 keeps the initV35Stats values, including False at 65.
                                processV35SignalStatus(1, 1, port1_used);
                            }
                            else if( total_lines == 2 )
                            {
                                port2_used = v35PortEnabled(1, 2);

                                if( port1_used )
                                {
                                    if( m_currentSlot2Line1State.equals("up") )
                                    {
                                        m_webStats[12] = "up"; // V35 / 449 line 1
                                    }
                                    else
                                    {
                                        m_webStats[12] = "down"; // V35 / 449 line 1
                                    }
                                }
                                else
                                {
                                    m_webStats[12] = "off"; // V35 / 449 line 1
                                }

                                if( port2_used )
                                {
                                    if( m_currentSlot2Line2State.equals("up") )
                                    {
                                        m_webStats[13] = "up"; // V35 / 449 line 2
                                    }
                                    else
                                    {
                                        m_webStats[13] = "down"; // V35 / 449 line 2
                                    }
                                }
                                else
                                {
                                    m_webStats[13] = "off"; // V35 / 449 line 2
                                }

                                m_webStats[11] = "2";   // 2 total V35 / 449 lines

                                processV35SignalStatus(1, 1, port1_used);
                                processV35SignalStatus(1, 2, port2_used);
                            }
                            else
                            {
                                // Un-supported...
                                m_webStats[11] = "0"; // Total VT-35 lines
                                // Unsupported counts clear both ports' signals and leave icons 12
                                // and 13 at init's off.
                                processV35SignalStatus(1, 1, false);
                                processV35SignalStatus(1, 2, false);
                            }
                        }
                        else
                        {
                            // Hard code 2 lines...
                            boolean port1_used = false;
                            boolean port2_used = false;

                            // When the card is not up, both ports are shown, each down if selected
                            // and off otherwise, and signals are read for selected ports.
                            port1_used = v35PortEnabled(1, 1);
                            port2_used = v35PortEnabled(1, 2);

                            if( port1_used )
                            {
                                m_webStats[12] = "down"; // V35 / 449 line 1
                            }
                            else
                            {
                                m_webStats[12] = "off"; // V35 / 449 line 1
                            }

                            if( port2_used )
                            {
                                m_webStats[13] = "down"; // V35 / 449 line 2
                            }
                            else
                            {
                                m_webStats[13] = "off"; // V35 / 449 line 2
                            }

                            m_webStats[11] = "2";   // 2 total V35 / 449 lines

                            processV35SignalStatus(1, 1, port1_used);
                            processV35SignalStatus(1, 2, port2_used);
                        }
                    }
                    else
                    {
                        // Hard code 2 lines...
                        m_webStats[11] = "2"; // Total VT-35 lines
                        // With H.320 off, both lines are off and every slot 2 signal entry is
                        // cleared.
                        m_webStats[12] = "off"; // V35 / 449 line 1
                        m_webStats[13] = "off"; // V35 / 449 line 2

                        // Clear v35 port status...
                        processV35SignalStatus(1, 1, false);
                        processV35SignalStatus(1, 2, false);
                    }
                }
                // nic card is BRI --- use four icon
                else if( m_currentSlot2Type.indexOf("bri") > -1 )
                {
                    // For a BRI card the label is set from the ISDN_BRI tag, using the same
                    // comparison as the other card kinds.
                    String str = LanguageBuilder.translateTag("ISDN_BRI");
                    if( !m_webStats[9].equals(str) ) m_webStats[9] = "ISDN_BRI";

                    if( SystemSetting.isH320Enabled() )
                    {
                        // Same completeness rule as slot 1, applied to parameters 11 to 16; if any
                        // field is missing or ---, all four lines go through getDownString.
                        if( m_currentSlot2NicState != null &&
                            !m_currentSlot2NicState.equals("---") &&
                            m_currentSlot2TotalLines != null &&
                            !m_currentSlot2TotalLines.equals("---") &&
                            m_currentSlot2Line1State != null &&
                            !m_currentSlot2Line1State.equals("---") &&
                            m_currentSlot2Line2State != null &&
                            !m_currentSlot2Line2State.equals("---") &&
                            m_currentSlot2Line3State != null &&
                            !m_currentSlot2Line3State.equals("---") &&
                            m_currentSlot2Line4State != null &&
                            !m_currentSlot2Line4State.equals("---") )
                        {

                        if( m_currentSlot2NicState.equals("up") )
                        {
                            int total_lines = 0;

                            try
                            {
                                total_lines = Integer.parseInt(m_currentSlot2TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            switch (total_lines)
                            {
                                case 1:
                                    if( m_tempEnabledLine5 )
                                    {
                                        if( m_currentSlot2Line1State.equals("up") )
                                        {
                                            m_webStats[12] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[12] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[12] = "off"; // ISDN LINE 1 status icon
                                    }
                                    m_webStats[11] = "1";   // 1 total ISDN lines
                                    break;
                                case 2:
                                    if( m_tempEnabledLine5 )
                                    {
                                        if( m_currentSlot2Line1State.equals("up") )
                                        {
                                            m_webStats[12] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[12] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[12] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine6 )
                                    {
                                        if( m_currentSlot2Line2State.equals("up") )
                                        {
                                            m_webStats[13] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[13] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[13] = "off"; // ISDN LINE 2 status icon
                                    }

                                    m_webStats[11] = "2";   // 2 total ISDN lines
                                    break;
                                case 3:
                                    if( m_tempEnabledLine5 )
                                    {
                                        if( m_currentSlot2Line1State.equals("up") )
                                        {
                                            m_webStats[12] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[12] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[12] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine6 )
                                    {
                                        if( m_currentSlot2Line2State.equals("up") )
                                        {
                                            m_webStats[13] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[13] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[13] = "off"; // ISDN LINE 2 status icon
                                    }

                                    if( m_tempEnabledLine7 )
                                    {
                                        if( m_currentSlot2Line3State.equals("up") )
                                        {
                                            m_webStats[14] = "up"; // ISDN LINE 3 status icon
                                        }
                                        else
                                        {
                                            m_webStats[14] = "down"; // ISDN LINE 3 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[14] = "off"; // ISDN LINE 3 status icon
                                    }

                                    m_webStats[11] = "3";   // 3 total ISDN lines
                                    break;
                                case 4:
                                    if( m_tempEnabledLine5 )
                                    {
                                        if( m_currentSlot2Line1State.equals("up") )
                                        {
                                            m_webStats[12] = "up"; // ISDN LINE 1 status icon
                                        }
                                        else
                                        {
                                            m_webStats[12] = "down"; // ISDN LINE 1 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[12] = "off"; // ISDN LINE 1 status icon
                                    }

                                    if( m_tempEnabledLine6 )
                                    {
                                        if( m_currentSlot2Line2State.equals("up") )
                                        {
                                            m_webStats[13] = "up"; // ISDN LINE 2 status icon
                                        }
                                        else
                                        {
                                            m_webStats[13] = "down"; // ISDN LINE 2 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[13] = "off"; // ISDN LINE 2 status icon
                                    }

                                    if( m_tempEnabledLine7 )
                                    {
                                        if( m_currentSlot2Line3State.equals("up") )
                                        {
                                            m_webStats[14] = "up"; // ISDN LINE 3 status icon
                                        }
                                        else
                                        {
                                            m_webStats[14] = "down"; // ISDN LINE 3 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[14] = "off"; // ISDN LINE 3 status icon
                                    }

                                    if( m_tempEnabledLine8 )
                                    {
                                        if( m_currentSlot2Line4State.equals("up") )
                                        {
                                            m_webStats[15] = "up"; // ISDN LINE 4 status icon
                                        }
                                        else
                                        {
                                            m_webStats[15] = "down"; // ISDN LINE 4 status icon
                                        }
                                    }
                                    else
                                    {
                                        m_webStats[15] = "off"; // ISDN LINE 4 status icon
                                    }

                                    m_webStats[11] = "4";   // 4 total ISDN lines
                                    break;
                                default:
                                    // Unsupported...
                                    m_webStats[11] = "0"; // Total ISDN lines
                                    break;
                            }
                        }
                        else
                        {
                            // return "off" instead of "down"...
                            int total_lines = 0;

                            try
                            {
                                total_lines = Integer.parseInt(m_currentSlot2TotalLines);
                            }
                            catch (NumberFormatException e)
                            {
                                total_lines = 0;
                            }

                            switch (total_lines)
                            {
                                case 1:
                                    // getDownString numbers 5 to 8 select slot 2's enable flags,
                                    // so 5 here means slot 2's first line.
                                    m_webStats[12] = getDownString(5); // ISDN LINE 1 status icon
                                    m_webStats[11] = "1";   // 1 total ISDN line
                                    break;
                                case 2:
                                    m_webStats[12] = getDownString(5); // ISDN LINE 1 status icon
                                    m_webStats[13] = getDownString(6); // ISDN LINE 2 status icon
                                    m_webStats[11] = "2";   // 2 total ISDN lines
                                    break;
                                case 3:
                                    m_webStats[12] = getDownString(5); // ISDN LINE 1 status icon
                                    m_webStats[13] = getDownString(6); // ISDN LINE 2 status icon
                                    m_webStats[14] = getDownString(7); // ISDN LINE 3 status icon
                                    m_webStats[11] = "3";   // 3 total ISDN lines
                                    break;
                                case 4:
                                    m_webStats[12] = getDownString(5); // ISDN LINE 1 status icon
                                    m_webStats[13] = getDownString(6); // ISDN LINE 2 status icon
                                    m_webStats[14] = getDownString(7); // ISDN LINE 3 status icon
                                    m_webStats[15] = getDownString(8); // ISDN LINE 4 status icon
                                    m_webStats[11] = "4";   // 4 total ISDN lines
                                    break;
                                default:
                                    // Unsupported...
                                    m_webStats[11] = "0"; // Total ISDN lines
                                    break;
                            }
                        }
                        }
                        else
                        {
                            // Incomplete data shows all four slot 2 lines: down where enabled, off
                            // where disabled.
                            m_webStats[12] = getDownString(5); // ISDN LINE 1 status icon
                            m_webStats[13] = getDownString(6); // ISDN LINE 2 status icon
                            m_webStats[14] = getDownString(7); // ISDN LINE 3 status icon
                            m_webStats[15] = getDownString(8); // ISDN LINE 4 status icon
                            m_webStats[11] = "4";   // 4 total ISDN lines
                        }
                    }
                    else
                    {
                        m_webStats[12] = "off"; // ISDN LINE 1 status icon
                        m_webStats[13] = "off"; // ISDN LINE 2 status icon
                        m_webStats[14] = "off"; // ISDN LINE 3 status icon
                        m_webStats[15] = "off"; // ISDN LINE 4 status icon
                        m_webStats[11] = "4";   // 4 total ISDN lines
                    }
                }
            }
            else
            {
                // A recognised type with a missing card state gets the interface UNKNOWN and the
                // unknown label, with all four line icons off.
                m_webStats[10] = "UNKNOWN";
                m_webStats[9]  = "UNKNOWN_SLOT_LABEL_TEXT";
                m_webStats[12] = "off"; // icon for NIC slot 2 line 1 state
                m_webStats[13] = "off"; // icon for NIC slot 2 line 2 state
                m_webStats[14] = "off"; // icon for NIC slot 2 line 3 state
                m_webStats[15] = "off"; // icon for NIC slot 2 line 4 state
                m_webStats[11] = "4";   // # of lines for NIC slot 2
            }
        }
    }

    // Return String for ON(1) and OFF(0). Used by V.35 status signals...
    private String getV35SignalStateIcon(String value)
    {
        // Null or empty gives off.
        if( value == null || value.length() == 0 ) return "off";

        // Exactly on gives up, and any other text gives down; for example, the value off gives
        // down, not off.
        return value.equals("on") ? "up" : "down";
    }

    // Process the V35 signal status(s)...
    private void processV35SignalStatus(int slot, int port, boolean processValues)
    {
        // The slot (0 or 1) and the port (1 or 2) choose one block of 13 message parameters and
        // one block of array entries; other numbers write nothing. For example, slot 1 port 2
        // reads parameters 79 to 91 into 69 and 106 to 117.
        if( slot == 0 )
        {
            if( port == 1 )
            {
                // When processValues is false, the port is marked False, its value is set to 0 and
                // all twelve signals are set to off, without reading the message.
                if( processValues )
                {
                    m_webStats[62] = "True";
                    // The port value is copied raw; the twelve parameters after it pass through
                    // getV35SignalStateIcon.
                    m_webStats[66] = m_currentMessage.parameterAt(40);
                    m_webStats[70] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(41) );
                    m_webStats[71] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(42) );
                    m_webStats[72] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(43) );
                    m_webStats[73] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(44) );
                    m_webStats[74] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(45) );
                    m_webStats[75] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(46) );
                    m_webStats[76] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(47) );
                    m_webStats[77] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(48) );
                    m_webStats[78] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(49) );
                    m_webStats[79] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(50) );
                    m_webStats[80] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(51) );
                    m_webStats[81] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(52) );
                }
                else
                {
                    m_webStats[62] = "False";
                    m_webStats[66] = "0";

                    for( int i=70; i<=81; i++ ) {
                        m_webStats[i] = "off";
                    }
                }
            }
            else if( port == 2 )
            {
                // Slot 1 port 2 uses parameters 53 to 65, flag 63, value 67 and signals 82 to 93.
                if( processValues )
                {
                    m_webStats[63] = "True";
                    m_webStats[67] = m_currentMessage.parameterAt(53);
                    m_webStats[82] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(54) );
                    m_webStats[83] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(55) );
                    m_webStats[84] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(56) );
                    m_webStats[85] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(57) );
                    m_webStats[86] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(58) );
                    m_webStats[87] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(59) );
                    m_webStats[88] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(60) );
                    m_webStats[89] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(61) );
                    m_webStats[90] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(62) );
                    m_webStats[91] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(63) );
                    m_webStats[92] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(64) );
                    m_webStats[93] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(65) );
                }
                else
                {
                    m_webStats[63] = "False";
                    m_webStats[67] = "0";

                    for( int i=82; i<=93; i++ ) {
                        m_webStats[i] = "off";
                    }
                }
            }
        }
        else if( slot == 1 )
        {
            // Slot 2 port 1 uses parameters 66 to 78, flag 64, value 68 and signals 94 to 105.
            if( port == 1 )
            {
                if( processValues )
                {
                    m_webStats[64] = "True";
                    m_webStats[68] = m_currentMessage.parameterAt(66);
                    m_webStats[94]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(67)  );
                    m_webStats[95]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(68)  );
                    m_webStats[96]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(69)  );
                    m_webStats[97]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(70)  );
                    m_webStats[98]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(71)  );
                    m_webStats[99]  = this.getV35SignalStateIcon( m_currentMessage.parameterAt(72)  );
                    m_webStats[100] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(73)  );
                    m_webStats[101] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(74)  );
                    m_webStats[102] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(75)  );
                    m_webStats[103] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(76)  );
                    m_webStats[104] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(77)  );
                    m_webStats[105] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(78)  );
                }
                else
                {
                    m_webStats[64] = "False";
                    m_webStats[68] = "0";

                    for( int i=94; i<=105; i++ ) {
                        m_webStats[i] = "off";
                    }
                }
            }
            else if( port == 2 )
            {
                // Slot 2 port 2 uses parameters 79 to 91, flag 65, value 69 and signals 106 to
                // 117.
                if( processValues )
                {
                    m_webStats[65] = "True";
                    m_webStats[69] = m_currentMessage.parameterAt(79);
                    m_webStats[106] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(80) );
                    m_webStats[107] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(81) );
                    m_webStats[108] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(82) );
                    m_webStats[109] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(83) );
                    m_webStats[110] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(84) );
                    m_webStats[111] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(85) );
                    m_webStats[112] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(86) );
                    m_webStats[113] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(87) );
                    m_webStats[114] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(88) );
                    m_webStats[115] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(89) );
                    m_webStats[116] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(90) );
                    m_webStats[117] = this.getV35SignalStateIcon( m_currentMessage.parameterAt(91) );
                }
                else
                {
                    m_webStats[65] = "False";
                    m_webStats[69] = "0";

                    for( int i=106; i<=117; i++ ) {
                        m_webStats[i] = "off";
                    }
                }
            }
        }
    }

    // See if a V35 port is enabled
    private boolean v35PortEnabled(int slot, int port)
    {
        // Reads the cached selection text for the slot, so it depends on the caller having
        // refreshed that cache from configuration first.
        boolean status = false;
        String str = null;

        // Determine which slot MUST be used...
        if( slot == 0 ) str = this.m_tempV35PortsUsedSlot1;
        else if( slot == 1 ) str = this.m_tempV35PortsUsedSlot2;
        else return false;

        // See if V35 port enabled...
        if( str != null )
        {
            // 1 enables only port 1, and 1+2 enables ports 1 and 2. Anything else, including null
            // or 2 alone, enables neither, and slots other than 0 and 1 return false.
            if( port == 1 )
            {
                if( str.equals("1") || str.equals("1+2") ) status = true;
            }
            else if( port == 2 )
            {
                if( str.equals("1+2") ) status = true;
            }
        }

        return status;
    }

    private void populateSlot1Label()
    {
        // Rechecks the type itself; an unrecognised type gets the unknown label without looking at
        // the system type.
        if( !m_sysStatsUpdater.validNicType(m_currentSlot1Type) )
        {
            m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
            return;
        }

        // str holds the translated text of the chosen tag, used only for the comparison before
        // writing.
        String pri=null, bri=null, v35=null, str=null;

        // The listed system types get slot-numbered tags, and all other systems get the generic
        // PRI, BRI and V.35 tags.
        if( SystemType.getType() == SystemType.VSX9000  ||
            SystemType.getType() == SystemType.VSX8000  ||
            SystemType.getType() == SystemType.VSX7000e  ||
            SystemType.getType() == SystemType.VSX8000A  ||
            SystemType.getType() == SystemType.HDX9004 ||
            SystemType.getType() == SystemType.HDX9003 ||
            SystemType.getType() == SystemType.HDX9002 ||
            SystemType.getType() == SystemType.HDX9001 ||
            SystemType.getType() == SystemType.HDX8000HD ||
            SystemType.getType() == SystemType.HDX4000HD ||
            SystemType.getType() == SystemType.HDX8000 ||
            SystemType.getType() == SystemType.HDX4000 )
        {
            pri = "ISDN_PRI_SLOT1_LABEL_TEXT";
            bri = "ISDN_BRI_SLOT1_LABEL_TEXT";
            v35 = "V35_449_530_SLOT1";
        }
        else
        {
            pri = "ISDN_PRIC";
            bri = "ISDN_BRI";
            v35 = "V35_449_530C";
        }

        // NIC card is PRI
        if( m_currentSlot1Type.indexOf("pri") > -1 )
        {
            // The tag goes into 2 only when the entry there does not already equal the tag's
            // translated text.
            str = LanguageBuilder.translateTag(pri);
				
            if( !m_webStats[2].equals(str) ) m_webStats[2] = pri;
        }
        // NIC card is V.35 / 449
        else if( m_currentSlot1Type.indexOf("v35") > -1 )
        {
            str = LanguageBuilder.translateTag(v35);

            if( !m_webStats[2].equals(str) ) m_webStats[2] = v35;
        }
        // NIC card is BRI
        else if( m_currentSlot1Type.indexOf("bri") > -1 )
        {
            str = LanguageBuilder.translateTag(bri);

            if( !m_webStats[2].equals(str) ) m_webStats[2] = bri;
        }
        else
        {
            // A recognised type that contains none of pri, v35 or bri gets the unknown label.
            m_webStats[2] = "UNKNOWN_SLOT_LABEL_TEXT";
        }
    }

    private String getDownString(int which_line)
    {
        String status = null;

        switch (which_line)
        {
            case 1:
                if( m_tempEnabledLine1 ) status = "down"; // ISDN LINE 1 status icon
                else                     status = "off";
                break;
            case 2:
                if( m_tempEnabledLine2 ) status = "down"; // ISDN LINE 2 status icon
                else                     status = "off";
                break;
            case 3:
                if( m_tempEnabledLine3 ) status = "down"; // ISDN LINE 3 status icon
                else                     status = "off";
                break;
            case 4:
                if( m_tempEnabledLine4 ) status = "down"; // ISDN LINE 4 status icon
                else                     status = "off";
                break;
            case 5:
                if( m_tempEnabledLine5 ) status = "down"; // ISDN LINE 1 status icon
                else                     status = "off";
                break;
            case 6:
                if( m_tempEnabledLine6 ) status = "down"; // ISDN LINE 2 status icon
                else                     status = "off";
                break;
            case 7:
                if( m_tempEnabledLine7 ) status = "down"; // ISDN LINE 3 status icon
                else                     status = "off";
                break;
            case 8:
                if( m_tempEnabledLine8 ) status = "down"; // ISDN LINE 4 status icon
                else                     status = "off";
                break;
            default:
                // Numbers outside 1 to 8 have no flag to check and fall back to down.
                status = "down";
                break;
        }
        return status;
    }

    public String[] toStringArray()
    {
        // Both messages are requested on every call. The status message must be applied before the
        // error message, because a status update rebuilds the array and would erase the camera
        // entry.
        Message message = m_sysStatsUpdater.querySystemStatus();
        Message err_message = m_sysStatsUpdater.queryErrorStatus();

        // A null message is skipped. With neither message available, the array from the last
        // update, or from construction, is returned unchanged.
        if( message     != null ) this.update(message);
        if( err_message != null ) this.update(err_message);

        // The field itself is returned, not a copy, so changes a caller makes land in this
        // object's array until the next status update replaces it.
        return m_webStats;
    }
}
