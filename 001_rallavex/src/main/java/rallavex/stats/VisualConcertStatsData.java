package rallavex.stats;

import rallavex.configuration.ConfigurationManager;
import rallavex.device.Device;
import rallavex.message.Message;

/**
 * Reports the Concert board as "attached" only when it is enabled in config and VGAIN is enabled;
 * otherwise "detached".
 */
public class VisualConcertStatsData extends SystemStatsData {
    private boolean m_visualConcertEnabled = false;

    public VisualConcertStatsData() {
        m_statsType = 2;

        // Always start out detached
        m_status = "detached";

        // Runs after m_status is set to "detached" so the first check reports only a real attach.
        this.initDefault();
    }

    public void initDefault() {
        // Get initial config. settings
        m_visualConcertEnabled = m_configMgr.getConfigVarBoolean("visualconcertenabled");

        // See if it's attached or not
        updateVisualConcertStatus();
    }

    public String getStatus() {
        return m_status;
    }

    /**
     * Sends an API update only on a transition, before m_status changes, so repeated calls stay
     * quiet.
     */
    private void updateVisualConcertStatus() {
        // Enabled? And VGAIN detected? Then we assume the board is attached
        // and good to go
        if (m_visualConcertEnabled &&
            ConfigurationManager.isVGAINEnabled()) {
            // if different, send a notification
            if (!m_status.equals("attached")) {
                this.sendAPIUpdate(Device.getDeviceTypeText(Device.VISUAL_CONCERT),
                                   "attached");
            }
            m_status = "attached";
        }
        else {
            // if different, send a notification
            if (!m_status.equals("detached")) {
                this.sendAPIUpdate(Device.getDeviceTypeText(Device.VISUAL_CONCERT),
                                   "detached");
            }
            m_status = "detached";
        }
    }

    protected void processNotification(Message msg) {
        // V.C. doesn't get any notifications from the system so there's
        // no sense in having any management
    }

    protected void processConfigUpdate(String key, String value) {
        if (key.equals("visualconcertenabled")) {
            // Need to convert the string over to it's boolean equivalent
            m_visualConcertEnabled = rallavex.util.Math.atoiBoolean(value);

            // Trigger an update and reset the system status updater
            updateVisualConcertStatus();

            // rather than reset the updater's timer, just refresh it's timer settings
            refreshSystemStatusUpdater();
        }
        else if (key.equals("vgainenabled")) {
            // The VGAIN state decides whether the Concert Board counts as attached
            updateVisualConcertStatus();
        }
    }
}
