/*
 * Tracks the audio mixer's attach, detach and error events and mirrors them into configuration,
 * API status messages and the system status display. The state string is static, so every instance
 * reads and writes the same value. Each handler compares the old state before assigning the new
 * one, so an API update is posted only on a change. The mic-conflict-cleared error does not set
 * the state itself; it posts a detached SYS_DEVICE message instead.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class represents a connection to the audio mixer.
 */
public class AudioMixerDevice extends Device implements IMessageListener
{
    /** Enable optional debugging output for this class. */
    private static final boolean DEBUG_OUTPUT = false;

    // set initial state
    protected static String	 ms_attachedState = "audiomixerdetached";
    /**
     * Possible values of the shared state are audiomixerdetached, audiomixerattached and
     * audiomixererror.
     */
    protected static int	 ms_hookState     = -1;

    protected String		 m_version        = null;

    public static final String AUDIOMIXER_DEVICE_ID = "audiomixer0";

    protected ISystemStatusUpdater m_statsUpdaterInterface;
    protected IConferenceStats     m_conferenceStatsInterface;

    public AudioMixerDevice()
    {
        m_deviceType = Device.AUDIOMIXER;
        // Either interface may be absent from the store here; refreshSystemStatusUpdater repeats
        // the lookup for the status updater.
        m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore
                .getInstance().get("ISystemStatusUpdater");
        m_conferenceStatsInterface = (IConferenceStats) InterfaceStore
                .getInstance().get("IConferenceStats");
    }

    public static void initDefault()
    {
        ms_attachedState = "audiomixerdetached";
    }

    public String toString()
    {
        String out = "AudioMixerDevice\n";
        out += "  Version = " + m_version + "\n";
        out += "  Attached  = " + ms_attachedState + "\n";
        return out;
    }

    /**
     * Only a version never set yields "---"; after any attach or detach m_version is at least an
     * empty string, which is returned as is.
     */
    public String getVersion()
    {
        String ans = null;
        if (m_version == null)
        {
            ans = "---";
        }
        else
        {
            ans = m_version;
        }
        return ans;
    }

    public void onDeviceAttached(Message msg)
    {
        String subState = null;
        if (msg == null)
        {
            Trace.traceWarning(this, "onDeviceAttached() message was null.");
            return;
        }
        // Parameter 2 is the sub-state; any value other than "error" is treated as a successful
        // attach.
        subState = msg.parameterAt(2);
        if (!subState.equals("error"))
        {
            // If the AudioMixer wasn't attached before send an update to the API
            if (!ms_attachedState.equals("audiomixerattached"))
                sendAPIUpdate(Device.getDeviceTypeText(Device.AUDIOMIXER),
                        "audiomixerattached");
            // We are attached
            ms_attachedState = "audiomixerattached";
            // now process version
            m_version = "";
            int numParams = msg.parameterCount();
            // The version is taken from parameter 4 only when the message has exactly 5
            // parameters; otherwise it stays empty and that empty value is still written to the
            // configuration.
            switch (numParams)
            {
                case 5 :
                    m_version = msg.parameterAt(4);
                break;
                default : break;
            }
            ConfigurationManager.getInstance().setConfigVar(
                    "audiomixerversion", m_version, true);
            // Start with echo cancellation off
            ConfigurationManager.getInstance().setConfigVar(
                    "lineinechocanceller", "False",
                    true);
            // Reset line input setting
            ConfigurationManager.getInstance().setConfigVar(
                    "lineintype",
                    "LINE_INPUT", true);
            refreshSystemStatusUpdater();
        }
    }

    public void onDeviceDetached()
    {
        // If the AudioMixer was attached before send an update to the API
        if (!ms_attachedState.equals("audiomixerdetached"))
            sendAPIUpdate(Device.getDeviceTypeText(Device.AUDIOMIXER),
                    "audiomixerdetached");
        // now change state
        ms_attachedState = "audiomixerdetached";
        // Clearing the version and saving it keeps the stored audiomixerversion from outliving the
        // device.
        m_version = "";
        refreshSystemStatusUpdater();
        ConfigurationManager.getInstance().setConfigVar(
                "audiomixerversion", m_version, true);
    }

    public void onDeviceError(Message msg)
    {
        String subState = null;
        if (msg == null)
        {
            Trace.traceWarning(this, "onDeviceError() message was null.");
            return;
        }
        subState = msg.parameterAt(2);
        if (subState == null || !subState.equals("error"))
        {
            return;
        }
        // A message with 4 or fewer parameters has no error text and is ignored, as is an empty
        // one.
        String error = (msg.parameterCount() > 4) ? msg.parameterAt(4) : null;
        if (error == null || error.length() == 0)
        {
            return;
        }
        if (error.equals("audiomixer-mic_conflict"))
        {
            // If the AudioMixer was not in error before send an update to the API
            if (!ms_attachedState.equals("audiomixererror"))
                sendAPIUpdate(Device.getDeviceTypeText(Device.AUDIOMIXER),
                        "audiomixer-mic_conflict");
            // we are in error
            ms_attachedState = "audiomixererror";
            refreshSystemStatusUpdater();
        }
        else if (error.equals("audiomixer-mic_conflict-cleared"))
        {
            // If the AudioMixer wasn't detached before send an update to the API
            if (!ms_attachedState.equals("audiomixerdetached"))
                sendAPIUpdate(Device.getDeviceTypeText(Device.AUDIOMIXER),
                        "audiomixer-mic_conflict-cleared");
            // report the mixer as detached
            Message msgHook = MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_DEVICE,
                    new String[]{"state", m_strDeviceID, "detached", "audiomixer"});
            // Posting the detached device message lets the regular detach path run rather than
            // changing ms_attachedState here.
            MessageRegistrar.getInstance().post(msgHook);
        }
    }

    public void onDeviceStatus(String logicalDeviceName)
    {
    }

    /**
     * Retries the store lookup when the constructor found no updater, and does nothing if it is
     * still missing.
     */
    protected void refreshSystemStatusUpdater()
    {
        if (m_statsUpdaterInterface == null)
        {
            m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore
                    .getInstance().get("ISystemStatusUpdater");
        }
        if (m_statsUpdaterInterface != null)
        {
            m_statsUpdaterInterface
                    .refreshSystemStatus(1);
        }
    }

    public void update(Message message)
    {
    }

    public String getAttachedState()
    {
        return ms_attachedState;
    }

    public boolean isAttached()
    {
        return (ms_attachedState.equals("audiomixerattached"));
    }

    protected void showPopupMessage(PVector args)
    {
        // Requires exactly one argument, the message text; anything else is ignored.
        if (args == null || (args.size() != 1)) return;
        String message = (String) args.elementAt(0);
        String[] eventParams = new String[2];
        eventParams[0] = "showpopup";
        eventParams[1] = message;
        // The popup uses the frame's default timeout and a single translated OK button, attached
        // as the payload of a SCREEN_REQUEST "showpopup" message.
        PopupScreenData data = new PopupScreenData();
        data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
        String[] buttonText = new String[1];
        buttonText[0] = LanguageBuilder.translateTag("OK_PROMPT");
        data.setButtonText(buttonText);
        Message msg4 = MessageFactory.getInstance().getMessage(
                MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
                eventParams);
        msg4.setPayload(data);
        MessageRegistrar.getInstance().post(msg4);
    }
}
