/*
 * Singleton that keeps the keypad and camera LEDs in step with call, conference and sleep events.
 * Event methods map onto a call-LED state, and callLEDStateChange sends text commands through
 * NativeAccess only when that state actually changes. Whether a call has ended is judged from
 * ConferenceStats.amIConference(). Commands are only sent on HDX4000HD, HDX4000 and K80 systems,
 * the camera LED only on the first two.
 */
package rallavex.conference;

import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.nativeaccess.NativeAccess;

public final class KeypadManager
{
    private static KeypadManager ms_keypadManager = null;

    private static final boolean DEBUG_OUTPUT = false;

    public static final String STATE_CONNECTED = "connected";
    public static final String RINGING = "ringing";
    public static final String STATE_RINGINGIN = "ringingin";

    // Connection states
    public static final int INACTIVE         = 0;
    public static final int CONNECTING     = 1;
    public static final int CONNECTED     = 2;
    public static final int DOWNSPEEDING         = 3;
    public static final int DISCONNECTING     = 4;
    public static final int DISCONNECTED     = 5;
    public static final int INCOMING     = 6;

    public  int m_nConnections = 0;

    // Call LED states
    public static final int CALL_LED_IDLE         = 0;
    public static final int CALL_LED_RINGING     = 1;
    public static final int CALL_LED_INCALL     = 2;
    public static final int CALL_LED_SLEEP         = 3;

    /**
     * Last call-LED state sent; it starts at idle although no command is sent at construction, so
     * a first request for idle sends nothing.
     */
    private int m_callLEDState = CALL_LED_IDLE;

    /**
     * Created lazily once, under the class lock so concurrent first calls share one instance.
     */
    public static synchronized KeypadManager getInstance()
    {
        if (ms_keypadManager == null)
        {
            ms_keypadManager = new KeypadManager();
        }

        return ms_keypadManager;
    }

    /**
     * "near" and "far" swap which blue LED is lit; any other value sends nothing. The state
     * strings carry a trailing space, giving commands like "reagan reagankeypad bluenear on ".
     */
    public void setNearFarLEDState(String activeBlue)
    {
        if(activeBlue.equals("near"))
        {
            setReaganLEDstate("bluenear","on ");
            setReaganLEDstate("bluefar","off ");
        }
        else if(activeBlue.equals("far"))
        {
            setReaganLEDstate("bluefar","on ");
            setReaganLEDstate("bluenear","off ");
        }
    }

    public void setMuteLEDState(boolean bMuted)
    {
        if (bMuted)
        {
            setReaganLEDstate("redmute","on ");
        }
        else
        {
            setReaganLEDstate("redmute","off ");
        }
    }

    /**
     * When ringing stops the LED falls back to in-call if amIConference() is positive, otherwise
     * to idle.
     */
    public void setCallRinging(boolean bActive)
    {
        if(bActive)
        {
            callLEDStateChange(CALL_LED_RINGING);
        }
        else
        {
            if(ConferenceStats.getInstance().amIConference() > 0)
            {
                callLEDStateChange(CALL_LED_INCALL);
            }
            else
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    public void setCallRefuse()
    {
        if(ConferenceStats.getInstance().amIConference() > 0)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else
        {
            callLEDStateChange(CALL_LED_IDLE);
        }
    }

    public void updateConferenceState(int connectionState)
    {
        if(connectionState == CONNECTED)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else if(connectionState == DISCONNECTED)
        {
            if(ConferenceStats.getInstance().amIConference() > 0)
            {
                callLEDStateChange(CALL_LED_INCALL);
            }
            else
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    /**
     * Unlike updateConferenceState, a disconnect here only goes idle when amIConference() is below
     * 1 and otherwise leaves the LED as it was.
     */
    public void updateConnectionState(int connectionState)
    {
        if(connectionState == CONNECTED)
        {
            callLEDStateChange(CALL_LED_INCALL);
        }
        else if(connectionState == DISCONNECTED)
        {
            if(ConferenceStats.getInstance().amIConference() < 1)
            {
                callLEDStateChange(CALL_LED_IDLE);
            }
        }
    }

    public void callLEDStateChange(int newState)
    {
        // Repeated requests for the current state send no commands.
        if (m_callLEDState == newState)
            return;

        if (newState == this.CALL_LED_IDLE)
        {
            m_callLEDState = newState;
            // Idle also turns the camera LED off and resets the blue LEDs to near.
            setReaganLEDstate("greencall","greencalloff");
            setReaganCameraLEDstate("off ");
            setNearFarLEDState("near");
        }
        else if (newState == this.CALL_LED_RINGING)
        {
            m_callLEDState = newState;
            // fast blinking
            setReaganLEDstate("greencall","greencallblinkfast");
        }
        else if (newState == this.CALL_LED_INCALL)
        {
            m_callLEDState = newState;
            setReaganLEDstate("greencall","greencallon");
            // The shutter setting picks a steady or blinking camera LED while in a call.
            if(SystemSetting.getReaganShutter())
            {
                setReaganCameraLEDstate("on ");
            }
            else
            {
                setReaganCameraLEDstate("blink ");
            }
        }
        else if (newState == this.CALL_LED_SLEEP)
        {
            setReaganLEDstate("greencall","greencalllava");
            m_callLEDState = newState;
        }
    }

    /**
     * Leaving sleep always goes to idle unless the LED is ringing, even during a call.
     */
    public void updateSleepState(boolean activeSleep)
    {
        if(activeSleep)
        {
            callLEDStateChange(this.CALL_LED_SLEEP);
        }
        else if(m_callLEDState != this.CALL_LED_RINGING)
        {
            callLEDStateChange(this.CALL_LED_IDLE);
        }
    }

    /**
     * Returns false and sends nothing on other systems; otherwise sends e.g. "reagan reagankeypad
     * redmute on " and returns true.
     */
    public static final boolean setReaganLEDstate(String LEDname, String state)
    {
        // only supported on system types 21, 23 and K80
        if( !(SystemType.getType() == SystemType.HDX4000HD ||
              SystemType.getType() == SystemType.HDX4000 ||
              SystemType.isK80()) )
        {
            return false;
        }

        String cmd = "reagan reagankeypad "+LEDname+" "+state;
        NativeAccess.getInstance().sendMessage(cmd);
        return true;
    }

    /**
     * Camera LED commands go out only on the two HDX4000 types, not on K80.
     */
    public static final boolean setReaganCameraLEDstate(String state)
    {
        // only supported on system types 21 and 23
        if( !(SystemType.getType() == SystemType.HDX4000HD ||
              SystemType.getType() == SystemType.HDX4000 ))
        {
            return false;
        }

        String cmd = "reagan camledddc cameraled "+state;
        NativeAccess.getInstance().sendMessage(cmd);
        return true;
    }
}
