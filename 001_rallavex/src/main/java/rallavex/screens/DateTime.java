package rallavex.screens;

import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * DateTime panel behaviors for the system.
 *
 */
public class DateTime extends ContentPanel implements ITimerListener {

    // The ThreadTimer calls us every second.
    protected static final int TIMER_UPDATE_MILLIS_SECOND = 1000;

    /**
     * Snapshot from the previous tick; update(int) compares each field against it so that only
     * fields that changed are posted.
     */
    protected Calendar m_calPrevTime;

    /**
     * Fields tracked for change, in this order. Both MINUTE and HOUR_OF_DAY are listed, so an hour
     * rollover posts both minute and hour. AM_PM drives the separate "timeampm" variable.
     */
    protected final int[] m_nTimeFields = {Calendar.MINUTE, Calendar.AM_PM,
                                           Calendar.HOUR_OF_DAY, Calendar.DATE,
                                           Calendar.MONTH, Calendar.YEAR};
    /**
     * Display labels kept parallel to m_nTimeFields, one per index. They are not read anywhere in
     * this class.
     */
    protected final String[] m_sTimeFieldDescr = {"Minute", "AM/PM", "HOUR",
                                                  "DAY", "MONTH", "YEAR"};
    protected ConfigurationManager m_mgrConfig;

    /**
     * Number of one-second ticks since the last message. update(Message) resets it to 0, and
     * allowScreenChange turns it into idle minutes.
     */
    private long m_timerUpdateCount = 0;

    public final void init() {
        super.init();

        m_mgrConfig = ConfigurationManager.getInstance();

        m_calPrevTime = Calendar.getInstance();

        // Set the initial values for all the time fields.
        for (int nField = 0; nField < m_nTimeFields.length; nField++) {
            // Posts every field once at startup so the configuration variables hold values before
            // the first change is seen.
            updateField(m_calPrevTime, m_nTimeFields[nField]);
        }

        // The first tick arrives about a second later. update(int) then posts only the fields that
        // differ from this startup snapshot.
        ThreadTimer.getInstance().subscribe(this, TIMER_UPDATE_MILLIS_SECOND, true);
        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
                MessageConstants.SYS_BUTTON,
                this);
    }

    /**
     * Any message received from the registrar counts as activity and restarts the idle count.
     */
    public void update(Message message) {
        // something happened - reset the idle timer
        m_timerUpdateCount = 0;
    }

    /**
     * Called by ThreadTimer thread.
     *
     * @see rallavex.util.ThreadTimer
     * @see rallavex.util.ITimerListener.update(int)
     */
    public final boolean update(int nInterval) {
        // Read the clock once so that every field comes from the same instant. Reading per field
        // could mix values across a rollover, for example 59 minutes with the next hour.
        Calendar calNew = Calendar.getInstance();

        // For each field, see if its different than previous time.
        for (int nField = 0; nField < m_nTimeFields.length; nField++) {

            int nBit = m_nTimeFields[nField];
            if (calNew.get(nBit) != m_calPrevTime.get(nBit)) {
                updateField(calNew, nBit);
            }
        }

        // Replace the snapshot only after the comparison; the next tick compares against this one.
        m_calPrevTime = calNew;

        // add timer value to count
        m_timerUpdateCount += 1;
        // Returning true keeps this listener subscribed.
        return true;
    }

    /**
     * The field with int index <code>nBit</code>
     * from <code>calNew</code> is different from that of m_calPrevTime.
     * Therefore, switch on <code>nBit</code>, and update the configuration.
     */
    protected final boolean updateField(Calendar calNew, int nBit) {

        String sID = null;
        String sField = null;
        boolean bHandled = true;
        // With a 12-hour setting, HOUR_OF_DAY 13 shows as 1 and 0 shows as 12. With a 24-hour
        // setting, 13 stays 13 and 0 stays 0.
        int nHourMax = SystemSetting.is24HourFormatSelected() ? 24 : 12;
        int nTimeValue = calNew.get(nBit);
        sField = String.valueOf(nTimeValue);

        switch (nBit) {
        case Calendar.MINUTE:

            sID = "minute";
            if (nTimeValue < 10) {
                // Zero-pads single-digit minutes, so 5 becomes "05". Hours, days and months are
                // not padded.
                sField = new StringBuffer().append("0").append(sField).toString();
            }
            break;
        case Calendar.AM_PM:

            sID = "timeampm";
            if (Calendar.AM == nTimeValue) {
                sField = "AM";
            }
            else {
                sField = "PM";
            }
            break;
        case Calendar.HOUR_OF_DAY:
            sID = "hour";
            nTimeValue %= nHourMax;

            // 0 and 12 both reduce to 0 under modulo 12, and the 12-hour clock shows them as 12.
            if (nTimeValue == 0 && nHourMax == 12) {
                nTimeValue = nHourMax;
            }
            sField = String.valueOf(nTimeValue);

            break;
        case Calendar.DATE:
            sID = "day";
            break;
        case Calendar.MONTH:
            sID = "month";
            // Calendar.MONTH is zero-based, so January (0) posts as "1".
            nTimeValue += 1;
            sField = String.valueOf(nTimeValue);
            break;
        case Calendar.YEAR:
            sID = "year";
            break;
        default:
            // All the fields are handled above.
            bHandled = false;
            sID = null;
        }

        // A field outside the switch posts nothing and returns false.
        if (null != sID) {
            // Update the varibale in the Configuration Manager.
            m_mgrConfig.postVarChangedMsg(sID, sField);
        }

        return bHandled;
    }

    /**
     * If inactivity timer has expired for the time specified, allow
     * screenchange. Otherwise, disallow.
     *
     * @param sNewScreenChoice The screen we are trying to change too
     * @return true for allowed and false not to conserve CPU cycles.
     */
    public boolean allowScreenChange(String sNewScreenChoice) {
        boolean allow = super.allowScreenChange(sNewScreenChoice);
        if (allow && "screensaver".equals(sNewScreenChoice)) {

            // Converts ticks to milliseconds and then minutes. For example, 300 ticks is 300000
            // ms, which is 5 minutes.
            long count = rallavex.util.Math.convertMillisToMin(m_timerUpdateCount * TIMER_UPDATE_MILLIS_SECOND);
            // A missing or non-numeric "sleeptime" is assumed to parse to zero or less, which
            // skips the idle check.
            int nSleepWaitTime = rallavex.util.Math.atoi(this.getConfigVar("sleeptime"));

            // if there is a wait time specified...
            if (nSleepWaitTime > 0) {
                // if the idle timer has NOT expired for the specified time, then don't allow screen change
                if (count < nSleepWaitTime) allow = false;
            }
        }

        return allow;
    }
}
