package rallavex.screens;

import com.rallavex.system.Display;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.conference.KeypadManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.TaskPreformace;
import rallavex.control.PComponent;
import rallavex.control.PVideoComponent;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.content.ContentManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/****************************************************************
 * Name:    SplashScreen
 * Desc:    Splash screen implemented as a framework panel.	
 ****************************************************************/
public class SplashScreen extends ContentPanel implements ITimerListener
{
	//-------------------- Debug Members ---------------------//
	private static final boolean DEBUG_OUTPUT = false;

	
	//---------------------- Constants -----------------------//

	// Constants for the image animation
	private static final String IMAGE_NAME_BASE		= "logo";
	/**
	 * Upper bound on the whole splash time: once the animation has run out, the timer callback
	 * keeps the panel up until this much time has passed since construction.
	 */
	private static final long 	SPLASH_WAV_MILLIS	= 15000;
	/**
	 * Period of each timer tick in milliseconds. It is 16 ms when SystemType.getType() returns 2
	 * and 20 ms on every other system (50 ticks per second).
	 */
	private static final int 		ANIM_TIME					= (SystemType.getType() == SystemType.V500) ? 16 : 20; // 50 frames per sec = 20 ms
	/**
	 * Highest animation index that is still drawn. Once m_animIndex goes past this value the
	 * animation phase ends.
	 */
	private static final int 		ANIM_LAST_IMAGE		= 2;

	// Anim pause constants
	private static final int[][] ANIM_PAUSE = {
		{1	, 2000}
	};

	// Loop constants
	// Values:
	// - loop from image
	// - loop to image
	// - total number of loops
	// - current number of loops
	private final int[][] m_animLoopInfo = {
		{1, 1, 0, 0}
	};

	//---------------------- Attributes ----------------------//

	private TaskPreformace m_startScreenPref	= new TaskPreformace();	
	/**
	 * Only timer callbacks that carry this id are acted on. Setting it back to -1 makes every
	 * later callback a no-op, and postPaintInit uses -1 to mean "not subscribed yet".
	 */
	private int		m_timerUpdateId			= ThreadTimer.INVALID_ID;
	/**
	 * Counts timer ticks. Tick 1 draws the countdown text, and after more than 10 ticks without a
	 * subsystem the screen moves on.
	 */
	private int				m_updateCount				= 0;
	/**
	 * The index starts at 1, matching the "logo001" file. getNextImage and the custom-logo branch
	 * both move it forward as frames are drawn.
	 */
	private int				m_animIndex					= 1;
	/**
	 * Set each time a frame loads. doPause measures how long the current frame has been held
	 * against this time.
	 */
	private long			m_lastImageUpdate		= System.currentTimeMillis();
	/**
	 * Stays true until a remote press stops the sound, so only the first press calls stopSound and
	 * unsubscribes.
	 */
	private boolean		m_playingWave				= true;
	/**
	 * Nothing in this class ever assigns a non-null value, so the custom-logo branch of
	 * drawSplashLogo runs only if a caller supplies the image.
	 */
	private Image			m_myLogoImage				= null;

	// Communication with screen manager
	private  boolean m_bDone	= false;

	//--------------------- Operations -----------------------//


	/************************************************************
	 * Constructor
	 ***********************************************************/
	public SplashScreen()
	{
		// Only if we really have subsystem!
		try
		{
			// An UnsatisfiedLinkError from the native check is caught and traced, and construction
			// continues with the frame buffer left alone.
			if (NativeAccess.getInstance().HasSubSystem())
				Display.enableFrameBuffer(true);
		}
		catch (UnsatisfiedLinkError e)
		{
			Trace.traceDebug("If simulator is runing attached to target, this is ok!");
		}

		// Reset the done flag
		m_bDone = false;
	}

	
	//***********************************************************
	// PUBLIC ATTRIBUTE QUERY METHODS
	//***********************************************************

	public boolean addToBack() { return false; }

	//***********************************************************
	// OVERRIDDEN PROTECTED METHODS
	//***********************************************************

	public void init()
	{
		// The base panel has to finish initializing before the logo is checked and the LED and
		// remote are set up.
		super.init();

		// Discard a missing or too small logo
		if (m_myLogoImage == null || m_myLogoImage.getWidth(this) <= 10)
			m_myLogoImage = null;

		// Blink the green led
		BigBadMama.light(0, "blink " , "ledGreen " , 1000);
		
		
		// Turn on remote control
		RemoteControlManager.getInstance().enable(true);
		// After subscribing, remote presses reach update(Message), where the first press silences
		// the splash sound.
		RemoteControlManager.getInstance().subscribe(this);
	}

	
	//***********************************************************
	// PUBLIC METHODS
	//***********************************************************

	/************************************************************
	 * Indicates whether the panel should pause.
	 ***********************************************************/
	public boolean doPause (int index)
	{
		// Returns true while frame `index` appears in ANIM_PAUSE and has been on screen for no
		// longer than that entry's millisecond limit. For example, frame 1 is held for up to 2000
		// ms. An index with no entry never pauses.
		boolean bResult = false;

		// Check for a match
		for (int i = 0; i < ANIM_PAUSE.length && !bResult; ++i)
			if (ANIM_PAUSE[i][0] == index)
				if (System.currentTimeMillis() - m_lastImageUpdate <= ANIM_PAUSE[i][1])
					bResult = true;

		// Return the result
		return bResult;
	}


	/************************************************************
	 * Message listener implementation.
	 ***********************************************************/
	public void update (Message message)
	{
		// Check for trouble
		if (message == null)
			return;

		// Pick off the message ID
		int nMessageID = message.getIdentifier();

		// Act on the message (43 is a remote button press)
		if (nMessageID == MessageConstants.REMOTEBUTTON_PRESS && m_playingWave)
		{
			// Only message 43 while the sound is still playing gets here. Clearing the flag stops
			// a second press from repeating the stop.
			NativeAccess.stopSound();
			m_playingWave = false;

			// Stop listening to the remote
			RemoteControlManager.getInstance().unsubscribe(this);
		}
	}


	/************************************************************
	 * Jumps back to the loop start image while loops remain.
	 ***********************************************************/
	protected void checkForLoops()
	{
		// Each row is {from, to, total, done}. When m_animIndex reaches "from" and "done" is below
		// "total", the index jumps back to "to". With the current row {1,1,0,0} the total is 0, so
		// no jump ever happens.
		for (int i = 0; i < m_animLoopInfo.length; ++i)
			if (m_animIndex == m_animLoopInfo[i][0])
				if (m_animLoopInfo[i][3] < m_animLoopInfo[i][2])
				{
					m_animIndex = m_animLoopInfo[i][1];	// Jump back to loop to image
					++(m_animLoopInfo[i][3]);						// Increment the num times looped
				}
	}


	/************************************************************
	 * Implementation of TimerThread callback.
	 ***********************************************************/
	public boolean update (int timerUpdateId)
	{
		// Check to see if this call is still meaningful
		if (m_timerUpdateId != timerUpdateId)
			return true;

		// Check to see if we are done animating yet
		boolean bReturn;
		// This is the animation phase. The frame is not redrawn during a pause, so the same index
		// is checked again on the next tick.
		if (m_animIndex <= ANIM_LAST_IMAGE)
		{
			// Check for looping
			checkForLoops();

			// Check for pause
			if (!doPause(m_animIndex))
				drawSplashLogo();
			
			// Check for beta countdown
			if ((m_updateCount == 1) && DateCountdown.isDateCountdownEnabled())
				drawBetaCountDown();
			
			// Don't stop yet
			bReturn = true;
		}
		else if (m_startScreenPref.getElapsedTime() >= SPLASH_WAV_MILLIS)
		{
			// We are done!
			m_timerUpdateId = ThreadTimer.INVALID_ID;
			// Returning false takes this listener off the timer. m_timerUpdateId is cleared first
			// so that any late callback is ignored.
			bReturn = false;
			
			// Make sure to transition to the next window
			done();
		}
		else
		{
			// We are done animating, but the wave isn't so hold on for it to finish
			bReturn = true;
		}

		// Increment the count
		++m_updateCount;
		// Without a subsystem the screen moves on after 11 ticks (about 220 ms at 20 ms per tick),
		// whatever the animation state. Setting the index to 3 puts it past ANIM_LAST_IMAGE.
		if (m_updateCount > 10 && !NativeAccess.getInstance().HasSubSystem())
		{
			// Stop animation
			m_animIndex = 3;
		
			// Transition to the next window
			done();
		
			// Unregister timer
			bReturn = false;
		}

		// Return the result
		if (bReturn == false)
			Trace.traceInfo(this, "Unregistering from timer thread");
		// Returning true keeps this listener subscribed for the next tick.
		return bReturn;
	}


	/************************************************************
	 * Draw the logo, performing animation if required.
	 ***********************************************************/
	private void drawSplashLogo()
	{
		// Draw the logo
		Image image;
		// With no custom logo, the numbered frames are loaded from files. getNextImage also moves
		// the animation index forward.
		if (m_myLogoImage == null) {
			image = getNextImage();
		
			// A width of 0 or less means the image is not usable yet, so this tick draws nothing
			// and the index has still been moved forward.
			if (image != null && image.getWidth(this) > 0) {
				// Now we need to get the size of the image and center the image on
				// the splash screen - get graphics, screen size, calculate offset
				Graphics g = getGraphics();
				if (g != null) {
					Dimension dim = getSize();
		
					// Get offset for this drawing
					int x = image.getWidth(this);
					int y = image.getHeight(this);
		
					// The image is centred on the panel. For example, a 200x100 image on a 720x480
					// panel is drawn at (260, 190).
					int x_pos = (dim.width / 2) - (x / 2);
					int y_pos = (dim.height / 2) - (y / 2);
		
					
					ScreenManager.getInstance().getContentPanel();
					g.drawImage(image, x_pos, y_pos, x, y, this);
		
					// Release the screen
					g.dispose();
					// The frame is flushed once drawn because the next tick loads a new file.
					image.flush();
				}
			}
		}
		else {
			Graphics g = getGraphics();
			
			// The index moves forward before any drawing and even when no Graphics is available,
			// so the animation still ends without a display.
			m_animIndex++;
			if (g != null) {
				Dimension dim = getSize();
				
				// Scale the image by a percentage
				int nPercentage = 100;
				// When m_animIndex is -48 or higher, nPercentage stays at 100 and the logo is
				// drawn at its natural size.
				if (m_animIndex < -48)
					nPercentage = (m_updateCount * 100) / -48;
				
				// Integer arithmetic truncates here. For example, a 301-pixel width at 50% gives
				// 150.
				int width = (m_myLogoImage.getWidth(this) * nPercentage) / 100;
				int height = (m_myLogoImage.getHeight(this) * nPercentage) / 100;
				
				int x_pos = (dim.width / 2) - (width / 2);
				int y_pos = (dim.height / 2) - (height / 2);
				g.drawImage(m_myLogoImage, x_pos, y_pos, width, height, this);

				// Dispose
				g.dispose();
			}
		}
	}
	
	/**
	 * Draws the first deadline string in yellow and in the large font, centred horizontally at the
	 * top of the panel. It is called once, on tick 1.
	 */
	private void drawBetaCountDown()
	{
		Graphics g = getGraphics();
		if (g != null)
		{
			Dimension dim			= getSize();
			String		strText		= DateCountdown.getFirstDeadlineString();
			Color			prevColor	= g.getColor();
			
			g.setFont(GUIFont.getFontLarge());
			
			// Get the text size
			Dimension textSize = PComponent.getTextDim(GUIFont.getFontLarge(), strText);
			int x     = (dim.width / 2) - (textSize.width / 2);
			// drawString uses y as the text baseline, so one text height keeps the line inside the
			// top edge.
			int y     = textSize.height;
						
			// Display the splash message
			g.setColor(Color.yellow);
			g.drawString(strText, x, y);
			
			// Reset the color
			g.setColor(prevColor);
			
			// Release graphics
			g.dispose();			
		}		
	}
	
	/*******************************************************************
	 * Get some text (hard coded for now...)
	 ******************************************************************/
	private String getTimeLeftString()
	{
		return "1 month";
	}

	
	/************************************************************
	 * Get the next animation image in the series.
	 ***********************************************************/
	private Image getNextImage()
	{
		String strFileName;

		// Init to standard name
		if (m_animIndex < 10) {
			// Indices are zero-padded to three digits, so index 7 becomes "logo007.png" and index
			// 42 becomes "logo042.png".
			strFileName = SystemPath.IMAGE + IMAGE_NAME_BASE + "00" + m_animIndex + ".png";
		} else if (m_animIndex >= 10 && m_animIndex < 100) {
			strFileName = SystemPath.IMAGE + IMAGE_NAME_BASE + "0" + m_animIndex + ".png";
		} else {
			strFileName = SystemPath.IMAGE + IMAGE_NAME_BASE + m_animIndex + ".png";
		}

		// Check for special images (customer specific first)
		String alternateImage = null;
		if (m_animIndex == 1)
		{
			// For frames 1 and 2, a customer logo path returned by the configuration replaces the
			// standard file. A null return keeps the standard name.
			alternateImage = ConfigurationManager.getInstance().hasCustomerLogo("logo001.png");
		}
		else if (m_animIndex == 2)
		{
			alternateImage = ConfigurationManager.getInstance().hasCustomerLogo("logo002.png");
		}

		// Do subsitution
		if (alternateImage != null)
			strFileName = alternateImage;

		// Get the image
		Image system_logo = FileAccess.getInstance().getImage(strFileName, this);
		// The load time is recorded here because doPause uses it to decide how long this frame is
		// held.
		m_lastImageUpdate = System.currentTimeMillis();

		// Advance to the next index position
		++m_animIndex;

		// Return the logo
		return system_logo;
	}

	/************************************************************
	 * Stops the splash screen thread and changes over the home
	 * screen.
	 ***********************************************************/
	private void done()
	{
		// Posts the request for the next screen. When previewing on the listed system types the
		// target is "near"; otherwise it is the current home screen.
		Trace.traceInfo(this, "done() invoked");	
		Message message;
		
		// Are we previewing?
		if (ContentManager.getInstance().isPreviewing() && (SystemType.getType() == SystemType.HDX4000 || 
				SystemType.getType() == SystemType.HDX4000HD || SystemType.isK80()) ) {
			// Go to preview screen
			message = MessageFactory.getInstance().getMessage (MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near");
		} else {
			// Replace with pac screen
			String parms[] = {ScreenManager.getInstance().getCurrentHomeScreen()};
			message = MessageFactory.getInstance().getMessage (MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, parms);
		}
		
		// Set the done flag
		m_bDone = true;
		
		/* A new image is going to be drawn so clear the background of whole of the screen*/
		BackgroundDBPanel backPanel = ScreenManager.getInstance().getBackPanel();
		// The shared back panel background is cleared before the screen request is posted, so the
		// next screen starts on an empty background.
		backPanel.setBackground(null, false);
		backPanel.repaint();
		Trace.traceInfo(this, "Cleared background");
	
		// Send the message
		MessageRegistrar.getInstance().post(message);
		Trace.traceInfo(this, "Posted screen request message: " + message);
		
		// Make sure video is disabled		
		String command = "videodisplay 0 "; // The 0 disables display
		
		// Video display is turned off every time, whichever screen is requested.
		NativeAccess.sendMessage(command);		
	}

	/**
	 * Only the home screen, "selftestresults" and "near" may replace the splash screen. Any other
	 * name is refused and logged as a warning.
	 */
	public boolean allowScreenChange(String screen) {
		// Look up the home screen
		String homeScreen = ScreenManager.getInstance().getCurrentHomeScreen();
		boolean bResult = false;

		Trace.traceInfo(this, "allowScreenChange() called with new screen: " + screen + ", current home screen is " + homeScreen);
		if (screen.equals(homeScreen)
			|| screen.equals("selftestresults")
			|| screen.equals("near"))
		{
			// We are allowed to proceed!
			bResult = true;

			// Reset the led
			BigBadMama.lightGreen(0);
			
			// Stop listening to the remote
			RemoteControlManager.getInstance().unsubscribe(this);

			// Marks the UI as ready and runs the deferred configuration, but only when the change
			// is allowed.
			SystemSetting.setUIReadyState(true);
			ConfigurationManager.getInstance().doConfigAfterUIReady(true);

			KeypadManager.getInstance().setNearFarLEDState("near");

		}
		
		// Set the background before letting go of the screen (unless we are previewing)
		if (bResult && !screen.equals("near"))
		{
			Graphics g = getGraphics();
			if (g != null) {
				Dimension dim = getSize();

				// Draw our background
				Color prevColor = g.getColor();
				// For targets other than "near", the video bleed colour is painted over the whole
				// panel before the splash screen is let go.
				PVideoComponent.setVideoBleed(g);
				g.setColor(GUIColor.asConstant("VideoBleed"));
				g.fillRect(0, 0, dim.width, dim.height);
				g.setColor(prevColor);

				super.paint(g);
				g.dispose();
			}
		}
		if (bResult == true)
			Trace.traceInfo(this, "allowScreenChange() from splash is allowed");
		else
			Trace.traceWarning(this, "allowScreenChange() from splash is NOT allowed");
		return bResult;
	}

	
	//***********************************************************
	// OVERRIDDEN PUBLIC METHODS
	//***********************************************************

	public void paint(Graphics g) {
		// Don't do anything - our timer handler does all the work
	}

	/**
	 * Subscribes to the timer at most once: only when there is no id yet and no tick has happened.
	 */
	public void postPaintInit() {
		super.postPaintInit();

		// Add ourselves to the timer thread if we are not already there...
		if (m_timerUpdateId == ThreadTimer.INVALID_ID && m_updateCount == 0) {
			m_timerUpdateId = ThreadTimer.getInstance().subscribe(this, ANIM_TIME, true);
			if (m_timerUpdateId == ThreadTimer.INVALID_ID) {
				Trace.traceError(this, "Unable to register for timer events. You might have to keep pressing HOME button to get to pac screen...");
			}
		}

		Trace.traceInfo(this, "postPaintInit() is leaving with timer id: " + m_timerUpdateId);		
		// Waits 500 ms. If the tick count is still 0 after that, the timer thread is reported and
		// woken up.
		BigBadMama.sleep(500);
		
		if (m_updateCount == 0) {
			Trace.traceError(this, "Failed to get timer event. System may be stuck on splash screen");
			ThreadTimer.getInstance().dumpStats();
			ThreadTimer.getInstance().wakeUp();
		}
	}

	/**
	 * The id is cleared before the base removal, so any timer callback that is already queued does
	 * nothing.
	 */
	public void removeAll() {
		// Ensure that we remove ourselves from the timer list
		m_timerUpdateId = ThreadTimer.INVALID_ID;

		super.removeAll();

		// Free up the logo immediately
		if (m_myLogoImage != null) {
			m_myLogoImage = null;
		}
	}
}
