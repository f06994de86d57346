/*
 * Tracks remote-control battery status, starting at "good". It switches to "low" when a SYS_BUTTON
 * message with at least 3 parameters has "lowbattery" as its second parameter. An API status
 * update is posted only on the change into "low". The system status updater is refreshed for every
 * SYS_BUTTON message that passes the parameter check. Within this class, only initDefault sets the
 * status back to "good".
 */
package rallavex.stats;

import rallavex.message.Message;
import rallavex.message.MessageConstants;

public class RemoteBatteryStatsData extends SystemStatsData
{

    public RemoteBatteryStatsData()
    {
        super();

        // The type must be set so the manager can file this tracker under "REMOTE_BATTERY_TYPE".
        m_statsType = REMOTE_BATTERY_TYPE;

        initDefault();
    }

    public void initDefault()
    {
        m_status = "good";
    }

    protected void processNotification(Message theMsg)
    {
        if (theMsg == null)
        {
            return;
        }
        switch (theMsg.getIdentifier())
        {
            // battery notification
            case MessageConstants.SYS_BUTTON:
                if (theMsg.parameterCount() < 3)
                {
                    return ;
                }

                if (theMsg.parameterAt(1).equals("lowbattery"))
                {
                    if (m_status != null)
                    {
                        // Posting only on the change into "low" keeps repeated low-battery
                        // messages from reposting the same update.
                        if (!m_status.equals("low"))
                        {
                            sendAPIUpdate("battery", "low");
                        }
                    }

                    m_status = "low";
                }

                refreshSystemStatusUpdater();

                break;
        }
    }

    protected void processConfigUpdate(String category,
            String parameterName)
    {
        //this class does not care about any configuration info
    }
}
