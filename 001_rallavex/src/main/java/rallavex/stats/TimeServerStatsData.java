package rallavex.stats;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.util.BigBadMama;

public class TimeServerStatsData extends SystemStatsData {
    private String m_timeServerSetting = null; // Holds onto the config setting
    private String m_timeServerIPAddress =  "0.0.0.0";

    public TimeServerStatsData() {
        m_statsType = 4;

        // Always start out with out of sync. regardless of whether the time
        // server is on or off, since in either case the time has not yet been synched up
        m_status = "oosync";

        // Runs after m_status is set so the first query compares against "oosync" and only reports
        // a real change.
        this.initDefault();
    }

    public void initDefault() {
        // Grab the time server enabled/disabled value from the config var
        // for later comparison with other stuff
        m_timeServerSetting = m_configMgr.getConfigVar("timeserver");

        queryTimeServerStatus();
    }

    public String getStatus() {
        return m_status;
    }

    public String getAddress() {
        return m_timeServerIPAddress;
    }

    public boolean isEnabled() {
        // Enabled only if the time server setting is set and is not "Off"
        return (m_timeServerSetting != null &&
                !m_timeServerSetting.equalsIgnoreCase("Off"));
    }

    public void queryTimeServerStatus() {
        String timeServerDataCmd = "date server info";

        // If there is data to query and the time server is enabled, then grab
        // stats
        if (timeServerDataCmd != null && isEnabled() ) {
            // Expects at least 7 tokens: index 5 is the sync status and index 6 the server
            // address.
            String[] cmdResults = this.sendToSystem(timeServerDataCmd);

            // Should have at least 7 members
            if (cmdResults != null && cmdResults.length >= 7) {
                // The timeserver "status" will be, for purpose of this data
                // collector, the 6th token, which we call "sync status".
                // It should be one of three things - primsync, secsync, or oosync
                String sync = cmdResults[5];
                // A missing address becomes "---", which the check below treats the same as empty,
                // so the old values are kept.
                String serverIP = BigBadMama.nullCheck(cmdResults[6], "---");
                if (sync != null && sync.length() > 0 && serverIP != null &&
                    serverIP.length() > 0 && !serverIP.equals("---")) {
                    
                    // If the value has changed & is non-null/non-zero length
                    // then I set the value as the status
                    if (m_status != null && !m_status.equals(sync)) {
                        // An update is sent only on a change, before m_status is overwritten, so
                        // the comparison sees the old value.
                        sendAPIUpdate("timeserver", sync);
                    }
                    m_status = sync;
                    
                    m_timeServerIPAddress = serverIP;
                }
            }
        }
        else {
            // Set the status of the time server to "oosync" and its address
            // to 0.0.0.0 if
            //    a.) We have no data to query (we're likely unable to do so),
            //    or b.) The status is not enabled

            // if it was on and it got set to off, send an update to that effect
            if (m_status != null && !m_status.equals("oosync")) {
                // Reports the drop to "oosync" once; later polls while disabled send nothing.
                sendAPIUpdate("timeserver", "oosync");
            }
            m_status = "oosync";
            
            // set the address to "0.0.0.0" since by definition if it's offline then
            // the ip will be set to that
            m_timeServerIPAddress = "0.0.0.0";
        }
    }

    /**
     * Handles notification 16 ("server state ..."); needs at least 5 parameters, where index 3 is
     * the mode and index 4 the address.
     */
    protected void processNotification(Message msg) {
        if (msg == null) return;

        int messageID = msg.getIdentifier();
        int parmCount = msg.parameterCount();

        switch (messageID) {
        case MessageConstants.SYS_DATE:
            // This notification is parsed in a deterministic fashion - the first
            // token is the owner object (i.e. "server") followed by the
            // associated data after that (i.e. "state 0 0 1h40m 203.0.113.14")
            // The owner object needs to be "server" and the 2nd parm (aka "action")
            // needs to be "state"
            if (parmCount < 5) {
                return;
            }
            String ownerObject = msg.parameterAt(0);
            String action = msg.parameterAt(1);
            if (!ownerObject.equalsIgnoreCase("server") ||
                    !action.equalsIgnoreCase("state")) {
                return;     // not interested in this notification
            }

            String[] parms = msg.getParameters();
            // The "status" will be, for purpose of this data collector, the 4th
            // token, which we call "mode".
            // It should be one of three things - primsync, secsync, or oosync
            if (parms != null && parms.length >= 5) {
                // Values are trimmed before comparing so trailing whitespace does not cause an
                // update on every notification.
                if (m_status != null && !m_status.equals(parms[3].trim())) {
                    sendAPIUpdate("timeserver", parms[3].trim());
                }
                
                m_status = parms[3].trim();
                
                // If it's out of sync, set the server IP to 0.0.0.0
                // otherwise assign it to the server address
                if( m_status.equals("oosync") ) {
                    m_timeServerIPAddress = "0.0.0.0";
                }
                else {
                    // Only read when the mode is not "oosync"; parms.length >= 5 guarantees index
                    // 4 exists.
                    m_timeServerIPAddress = parms[4].trim();
                }
            }

            // rather than reset the updater's timer, just refresh it's timer settings
            refreshSystemStatusUpdater();
            break;
        }
    }

    protected void processConfigUpdate(String key, String value) {
        // Only the "timeserver" key matters; the new setting takes effect on the next status
        // query, not here.
        if (key.equals("timeserver")) {
            // Save the config value for comparison when the status is queried
            m_timeServerSetting = value;

            refreshSystemStatusUpdater();
        }
    }

} // TimeServerStatsData
