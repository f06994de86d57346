package rallavex.api;

import java.lang.reflect.Field;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;
import rallavex.util.PHashtable;

/**
 * The ApiScreenListener class is responsible for providing information and access to the Screen
 * Manager in our API.
 */
class ApiScreenListener implements IMessageListener, IAPIEventNotifier
{
    //
    // constants
    //

    /** Singleton instance pointer for this class. */
	protected static ApiScreenListener ms_instance = null;

	/**
	 * Singleton set up by getInstance; it tracks the screen saver state and tells sleep listeners
	 * when it changes.
	 */
	private static final boolean DEBUG_OUTPUT = false;

    /** state indicates system has gone to sleep. */
	public static final String STR_EVT_SLEEP = "listen going to sleep";

    /** state indicates system has awakened from sleep. */
	public static final String STR_EVT_WAKE = "listen waking up";

    //
    // data members
    //

    /** Empty string value. */
    private static final String NO_STRING = "";

	/** Saved dial strings. */
	protected String[][] m_gSave_dialstr;

	/** True if the system is in a sleeping state. */
	private static boolean ms_bIsAsleep = false;

    /** This string contains the last screen information. */
    private static String ms_sScreenInfo = NO_STRING;

    /** This hashtable is used to translate the text based on the code that is returned from
        the raw screen message. */
    private static PHashtable ms_popupTranslations = new PHashtable(5);

    /** This variable holds the ApiAsyncSessionHandlers that are to be notified about screen changes. */
    private static APIListener ms_sleepListeners = new APIListener();


    //
    // properties
    //

    /**
     * This method is used to determine if the system is in a sleeping condition.
     * @return True if the system is in a sleeping condition.
     */
    public static boolean isAsleep()
    {
        return ms_bIsAsleep;
    }


    //
    // methods
    //


    /**
     * Constructs an ApiScreenListener class.
     */
    private ApiScreenListener()
    {
        MessageRegistrar registrar = MessageRegistrar.getInstance();

        // Screen messages arrive as category 13, identifier 75; category 9 carries key presses
        // that also count as activity.
        registrar.subscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE_DONE, this);
        registrar.subscribe(MessageConstants.REMOTEBUTTON,this);
    }

    /**
     * Return the static instance pointer for this object.  If the object has no members,
     * create the object and initialize, and store a pointer to the new member.
     * @return ApiScreenListener instance that can be used to access this object's public members.
     */
    public synchronized static ApiScreenListener getInstance()
    {
        // The popup translation is registered once, when the first instance is built under the
        // class lock.
        if(ms_instance == null)
        {
            ms_instance = new ApiScreenListener();

            ApiScreenListener  instance =  ms_instance;

            ms_popupTranslations.put("VGA_SIGNAL_NONE", "no vga input signal detected");
        }

        return ApiScreenListener.ms_instance;
    }


    //
    // IMessageListener interface
    //


    /**
     * This method is called to provide the information from the subscribed message. This is not a
     * realtime update and it should be used only to retrieve the messages and post them to the
     * registered listeners.
     * @param message All the subscribed information contained in one message container/wrapper Class.
     */
    public void update(Message message)
    {
        if(null != message)
        {
            if(message.parameterCount() > 0 && message.parameterAt(0) != null)
            {
                String tag = message.parameterAt(0);

                // Only messages that pass messageFilter affect sleep state; other screens do not
                // wake listeners.
                if(tag != null && messageFilter(message))
                {
                    //
                    // Put listeners to sleep when the screen saver comes up...

                    if(tag.equals("screensaver"))
                    {
                        // Sleep is announced once per transition, not on every repeated
                        // screensaver message.
                        if(!ms_bIsAsleep)
                        {
	                        ms_bIsAsleep = true;
                            ms_sleepListeners.update(STR_EVT_SLEEP);
                        }
                    }

                    //
                    // ...and wake them up on any other screen

                    else if(ms_bIsAsleep)
                    {
                        ms_bIsAsleep = false;
                        ms_sleepListeners.update(STR_EVT_WAKE);
                    }
                }
            }
        }
    }

    /**
     * If the system's screen is currently in a sleep mode, sending a message for the home
     * screen will cause the system to display it's home screen.
     */
    public static void wake()
    {
        // The flag is brought into line with the screen actually shown, so a screensaver entered
        // without a message still gets a wake request.
        if(!ms_bIsAsleep && ScreenManager.getInstance().currentScreen().equals("screensaver"))
            ms_bIsAsleep = true;

        if(ms_bIsAsleep)
        {
            // Waking sends a request for the home screen; listeners are told when the resulting
            // screen message arrives.
            Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
            MessageRegistrar.getInstance().send(message);
        }
    }

    /**
     * Selects the screen saver screen for the user.
     */
    public static void sleep()
    {
        if(!ms_bIsAsleep)
        {
			// Sleep is only requested here; the flag changes when the screensaver message comes
			// back.
			Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "screensaver");
			MessageRegistrar.getInstance().post(message);
        }
    }


    /**
     * This method is used to list all available screen values that we support.
     */
    public String listScreens()
    {
        String temp = "start";
        Field [] fields = ScreenManager.class.getFields();
        int count = fields.length;
        for(int i=0; i < count; i++)
        {
            if(fields[i].getType().toString().equals("String"))
            {
                temp += fields[i] + " ";
            }
        }
        return temp;
    }


    /**
     * This method is used to filter out the unwanted messages
     */
    private boolean messageFilter(Message message)
    {
        // Screen messages always pass and also refresh the saved screen information.
        if((message.getCategory() == MessageConstants.API) && (message.getIdentifier() == MessageConstants.API_SCREEN_CHANGE_DONE))
        {
            // This locks the instance while getScreenInfo locks the string object itself, so the
            // two do not share a lock.
            synchronized(this)
            {
                ms_sScreenInfo = saveScreenInfo(message);
            }

            return true;
        }

        if((message.getCategory() == MessageConstants.REMOTEBUTTON) && message.parameterCount() > 0)
        {
            String param = message.parameterAt(0);
            // Only these keys count as activity; comparison ignores case.
            if(param.equalsIgnoreCase("home") ||
               param.equalsIgnoreCase("back") ||
               param.equalsIgnoreCase("directory") ||
               param.equalsIgnoreCase("graphics") ||
               param.equalsIgnoreCase("auto") ||
               param.equalsIgnoreCase("camera") ||
               param.equalsIgnoreCase("near") ||
               param.equalsIgnoreCase("far") ||
               param.equalsIgnoreCase("preset") ||
               param.equalsIgnoreCase("snapshot"))
                return true;
        }
        return false;
    }


    /**
     * This static method is called to save the screen information.
     * @return The multi-parameter string of information consisting of the screen name and any popupstate information
     *         available.  The return value will be "" if there is no information in the parameter list.
     */
    public static String saveScreenInfo(Message message)
    {
        String temp = "";

        String params[] = message.getParameters();
        int count  = params.length;
        if(count > 0)
        {
            temp = params[0];
            if(count >= 2)
            {
                // A showpopup entry uses the third parameter, translated, and only when exactly
                // three are present; other screens append the second parameter.
                if(temp.equals("showpopup"))
                {
                   if(params.length == 3)
                        temp += " " + mapPopupTagToString(params[2]);
                }
                else
                    temp += " " + params[1];
            }
        }

        return temp;
    }


    /**
     * This method is called to find out the last known screen information.
     * @return The multi-parameter string containing the name of the screen and any information relating
     *         to the popup status on the screen.
     */
    public static String getScreenInfo()
    {
        String temp;

        synchronized(ms_sScreenInfo)
        {
            temp = ms_sScreenInfo;
        }

        return temp;
    }


    /**
     * This method translates the status from a popup into a more natural language.
     * @return The translated value of the original message.
     */
    private static String mapPopupTagToString(String tag)
    {
        String temp = (String)ms_popupTranslations.get(tag);
        // Unknown tags become lowercase words, for example "LOW_BATTERY" becomes "low battery".
        if(null == temp) temp = tag.replace('_', ' ').toLowerCase();
        return temp;
    }


    //
    // IApiAsyncEventListener interface
    //


    /**
     * This method is called to update the information contained in this interface.
     * @param text The text information that will be placed into the queue for transmission
     *             by the calling API objects.
     */
    public void updateListeners(String text)
    {
        ms_sleepListeners.update(text);
    }


    /**
     * This method allows the caller to perform a name lookup to find a matching entry in the
     * list of ApiAsyncEventListeners.
     * @param name The target ApiAsyncEventListener which must be of format "[pid:addr:port]".
     * @return The ApiAsyncSessionHandler which is connected to the name value supplied.
     */
    public APIAsyncSessionHandler findListener(String name)
    {
        return ms_sleepListeners.find(name);
    }


    /**
     * This method is used to link the given object to the sleep listener list
     * so that it will receive sleep and wake notifications.
     * @param target The reference to the object which is to be registered as a listener.
     * @return True if this value was added to the list.  False
     *         if the there was an error during the add process.
     */
    public boolean linkListener(APIAsyncSessionHandler target)
    {
        return ms_sleepListeners.link(target);
    }


    /**
     * This method is used to unlink the given object from the sleep listener list
     * so that it will no longer receive sleep and wake notifications.
     * @param target The reference to the object which is to be removed as a listener.
     * @return True if this value was successfully removed from the list.  False if the there
     *         was an error during the remove process.
     */
    public boolean unlinkListener(APIAsyncSessionHandler target)
    {
        return ms_sleepListeners.unlink(target);
    }


}   // ApiScreenListener class
