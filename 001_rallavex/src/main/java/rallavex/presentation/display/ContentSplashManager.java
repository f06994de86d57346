/*
 * Sends native commands that create, show and remove a content splash image, and runs a power-save
 * timer around it. getInstance lazily creates the shared instance, and init subscribes it to
 * variable-update messages. A "splashstart" parameter starts or restarts a one-shot no-content
 * timer, and "splashend" forgets it. When the timer fires, update(int) puts displays to sleep
 * according to the monitor configuration. setupSplash stores the stream ID reported by the native
 * side, which getStreamID then exposes.
 */
package rallavex.presentation.display;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Use native method to set content splash on monitor 2/4. If there is no H.239 for a time out period, 
 * monitor 2/4 go to sleep or turn off depending on the configuration.
 *
 */
public class ContentSplashManager implements ITimerListener, IMessageListener
{
	private static final boolean DEBUG_OUTPUT = false;
      
	/**
	 * These strings are the first token of each native splash message.
	 */
	final private static String VIDEO_SET_SPLASH = "videosetsplash";
	final private static String VIDEO_SHOW_SPLASH = "videoshowsplash";
	final private static String VIDEO_REMOVE_SPLASH = "videoremovesplash";
    final private static String CONTENT_SPLASH_IMAGE = "contentsplash.jpg";
	/**
	 * The image path is resolved once, when the class loads.
	 */
	final private static String SPLASH_IMAGE_NAME = SystemPath.getVideoImagePath(CONTENT_SPLASH_IMAGE);

	final public static String SPLASH_START = "splashstart";
	final public static String SPLASH_END = "splashend";
	/**
	 * 30*60*1000 = 1,800,000, used both for the first subscription and for every reset.
	 */
	private static final int NO_CONTENT_DISPLAY_TIME_OUT = 30*60*1000;
	
	private static ContentSplashManager ms_instance = null;
    private static DisplayManager ms_displayMgr = DisplayManager.getInstance();
	/**
	 * Stays -1 until setupSplash parses a reply.
	 */
	private int m_streamID = -1;
	/**
	 * Size and background values are sent with every setupSplash call; nothing in this class
	 * changes them.
	 */
	private int m_width = 640;
	private int m_height = 480;
	private int m_bgR = 0;
	private int m_bgG = 0;
	private int m_bgB = 0;
	/**
	 * Holds the pending power-save timer; INVALID_ID means this class tracks none.
	 */
	private int m_timerID = ThreadTimer.INVALID_ID;
	
	public static ContentSplashManager getInstance() 
	{
		if(ms_instance == null) 
		{
			// init runs only on first creation, so the message subscription happens once per
			// instance.
			ms_instance = new ContentSplashManager();
			ms_instance.init();
		}
		return ms_instance;    
	}

	public void init()
	{
		m_streamID = -1;
		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
	}

	public int getStreamID()
	{
		return m_streamID;
	}
    
	public int setupSplash()
	{
		// With the defaults this sends "videosetsplash 640 480 <image path> 0 0 0".
		String strCommand = VIDEO_SET_SPLASH + " " + m_width + " " + m_height + " " + SPLASH_IMAGE_NAME + " " + m_bgR + " " + m_bgG + " " + m_bgB;
		CmdResult result = new CmdResult();
		NativeAccess.sendMessage( strCommand, result );
		// The reply text is converted with atoi, and that value becomes the stream ID returned
		// here and by getStreamID.
		m_streamID = rallavex.util.Math.atoi(result.resultString());
		Trace.traceDebug(this, "setupSplash: m_streamID = " + m_streamID);
		return m_streamID;
	}

	public void addSplash(int nStreamID, int nDisplayID)
	{
		String strCommand = VIDEO_SHOW_SPLASH + " " + nStreamID + " " + nDisplayID; 
		NativeAccess.sendMessage( strCommand);
	}

	public void removeSplash(int nStreamID, int nDisplayID)
	{
		String strCommand = VIDEO_REMOVE_SPLASH + " " + nStreamID + " " + nDisplayID; 
		NativeAccess.sendMessage( strCommand);
	}

	/**
	 *use thread timer to implement power save for content splash
	 */	
	
	public boolean update(int timerID)
	{
		Trace.traceDebug(this, "update timer");
		
		// Only the timer this class last subscribed triggers sleep; any other ID just returns
		// true.
		if (timerID == m_timerID)
		{
			Trace.traceDebug(this, "timer: content monitor 2/4 should be in sleep mode now");
			//where two monitors are used for content sharing only
			m_timerID = ThreadTimer.INVALID_ID;
			// The two checks are independent, so both sleep calls can run on one expiry.
			if (ms_displayMgr.isMon2ForContentDisplayOnly())
			{				
				ms_displayMgr.systemSleep(1, true);
			}
			//where there is one monitor for HDMI monitor 2/4
			if (!ConfigurationManager.getInstance().getConfigVar("monitor2display").equals("Off"))
			{
				ms_displayMgr.systemSleep(3, true);
			}
			// return false because this is a one time action
			return false;
		}
		
		
		return true;
	}
	
	public void update(Message message) 
	{
		switch ( message.getIdentifier() ) {
			case MessageConstants.VARIABLE_UPDATE:
				processVariableUpdateMsg(message);
				break;
			default:
				break;
		}
	}
	
	private void processVariableUpdateMsg(Message msg) {
		// Messages without parameters are ignored.
		if ( msg.parameterCount() >= 1 ) {
			String strParm = msg.parameterAt(0);

			if ( strParm.equals(SPLASH_START) )
			{
				//Start no content timer here
				if (m_timerID == ThreadTimer.INVALID_ID)
				{
					m_timerID = ThreadTimer.getInstance().subscribe(this, NO_CONTENT_DISPLAY_TIME_OUT, false);
					
				} 
				else 
				{
					ThreadTimer.getInstance().resetTimer(m_timerID, (long)NO_CONTENT_DISPLAY_TIME_OUT);
				}
			}
			else if (strParm.equals(SPLASH_END) )
			{
				//Reset no content timer
				m_timerID = ThreadTimer.INVALID_ID;
			}
		}
	}
}
