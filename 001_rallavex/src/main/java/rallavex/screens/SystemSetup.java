/*
 * Turns remote button presses into star codes and runs diagnostic tests. At first the panel hears
 * presses through the message registrar. A '*' or '.' press switches it to capture mode: it
 * subscribes to the remote control manager and drops the registrar subscription. Later presses are
 * added to m_starCode until a second '*' or '.' runs onStarCommand and restores the registrar
 * subscription. Some codes toggle the deadline countdown, dump statistics or time image loads, and
 * any text they return is posted as a "showpopup" screen request. The static helpers and memory
 * tests can also be called on their own.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.TaskPreformace;
import rallavex.control.ImageManager;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.FileAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/****************************************************************
 * Name:    SystemSetup
 * Desc:    Panel that handles star codes from the remote and
 *          runs diagnostic tests.
 ***************************************************************/
public final class SystemSetup extends ContentPanel implements ITimerListener
{
	/**
	 * When false, onStarCommand only traces the code and acts on nothing.
	 */
	private static final boolean ALLOW_STAR_COMMAND = true;

    /**
     * Native command strings that testMemorySubSystem sends in this order; the speed series and
     * the dialnumber series each appear twice.
     */
    private static final String[] COMMANDS = {


			"date server status",

			"sconfig speeds 0 128",
			"sconfig speeds 0 256",
			"sconfig speeds 0 384",
			"sconfig speeds 0 512",
			"sconfig speeds 0 768",
			"sconfig speeds 0 832",
			"sconfig speeds 0 1024",
			"sconfig speeds 0 1232",
			"sconfig speeds 0 1280",
			"sconfig speeds 0 1288",

			"sconfig speeds 0 128",
			"sconfig speeds 0 256",
			"sconfig speeds 0 384",
			"sconfig speeds 0 512",
			"sconfig speeds 0 768",
			"sconfig speeds 0 832",
			"sconfig speeds 0 1024",
			"sconfig speeds 0 1232",
			"sconfig speeds 0 1280",
			"sconfig speeds 0 1288",

			"sconfig dialnumber 0 203.0.113.0",
			"sconfig dialnumber 0 203.0.113.1",
			"sconfig dialnumber 0 203.0.113.2",
			"sconfig dialnumber 0 203.0.113.3",
			"sconfig dialnumber 0 203.0.113.4",
			"sconfig dialnumber 0 203.0.113.5",
			"sconfig dialnumber 0 203.0.113.6",
			"sconfig dialnumber 0 203.0.113.7",
			"sconfig dialnumber 0 203.0.113.8",
			"sconfig dialnumber 0 203.0.113.9",


			"sconfig dialnumber 0 203.0.113.0",
			"sconfig dialnumber 0 203.0.113.1",
			"sconfig dialnumber 0 203.0.113.2",
			"sconfig dialnumber 0 203.0.113.3",
			"sconfig dialnumber 0 203.0.113.4",
			"sconfig dialnumber 0 203.0.113.5",
			"sconfig dialnumber 0 203.0.113.6",
			"sconfig dialnumber 0 203.0.113.7",
			"sconfig dialnumber 0 203.0.113.8",
			"sconfig dialnumber 0 203.0.113.9",

			};


	/**
	 * Names fetched through ImageManager by testMemoryImages, each lowercased before the lookup.
	 */
	public static final String[] IMAGE_TEST = {
		"logo0019.png",
		"logo0020.png",
		"logo0021.png",
		"logo0022.png",
		"logo0024.png",
		"logo0023.png",
		"cpfill_sm0.png",
		"cpfill_sm1.png",
		"cpfill_sm2.png",
		"cpfill_sm3.png",
		"cpfill_sm4.png",
		"cpfill_sm0Legend.png",
		"cpfill_sm1Legend.png",
		"cpfill_sm2Legend.png",
		"cpfill_sm3Legend.png",
		"cpfill_sm4Legend.png",
		"righttopnav1.png",
		"Globe.png",
		"topnav.png",
		"CameraSelection_EdStudent.png",
		"Navigation_frame_PAL.png",
		"NavBackground.png",
		"OOB_flag_frame.png",
		"OOB_language_frame.png"
	};

	public static final String[] IMAGE_TEST_BAD = {
		"cpfillsm0.png",
		"cpfillsm1.png",
		"cpfillsm2.png",
		"cpfillsm3.png",
		"cpfillsm4.png",
		"cpfillsm0Legend.png",
		"cpfillsm1Legend.png",
		"cpfillsm2Legend.png",
		"cpfillsm3Legend.png",
		"cpfillsm4Legend.png",
		"righttpnav1.png",
		"Globe.ng",
		"topna.png",
		"CamerSelection_EdStudent.png",
		"Navigtion_frame_PAL.png",
		"NavBakground.png",
		"OOB_fag_frame.png",
		"OOB_lnguage_frame.png",
		"badimage.png"
	};


	//---------------------- Attributes ----------------------//


	private boolean m_gotStarButton		= false;
	/**
	 * Text of the buttons pressed since the opening star; it is reset to empty after each closing
	 * star.
	 */
	private String m_starCode					= "";

	/**
	 * update(int) runs the image test only when the timer id it is given equals this value.
	 */
	private int m_testSubSystemTimerID			= ThreadTimer.INVALID_ID;
	/**
	 * Counts the commands sent by testMemorySubSystem across calls; it is never reset.
	 */
	private int m_count							= 0;

	//--------------------- Operations -----------------------//
	
	 /*************************************************************
	 * Initializes the panel.					
	 *************************************************************/
	public void init()
	{
		// The base panel is set up before the panel starts receiving button messages.
		super.init();
		
		// Subscribe for star code messages
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
	}

	
	//***********************************************************
	// TIMEOUT HANDLER IMPLEMENTATION
	//***********************************************************

	
	/*************************************************************
	 * Timer update implementation.					
	 *************************************************************/
	public boolean update(int timerID)
	{		
		// Ids from any other subscription are ignored.
		if (m_testSubSystemTimerID == timerID) {
			testMemoryImages();
		}
		// Always true, so the timer subscription is kept after every tick.
		return true;
	}

	// MessageListener implementation --------------------------------------------------------------------------------


	/*************************************************************
	 * Message update implementation.					
	 *************************************************************/
	public void update (Message message)
	{
		// Act on the message
		switch (message.getIdentifier()) 
		{
			// Remote button press
			case MessageConstants.REMOTEBUTTON_PRESS:
			{
				// Access the button payload
				ButtonPressed buttonPressed = (ButtonPressed)message.getPayload();
				
				// In capture mode, every press goes to onASCIIButton, including the closing star.
				if (m_gotStarButton)
				{
					onASCIIButton(buttonPressed, message);
				}
				else
				{
					// The button text must be non-empty, because its first character is read.
					String buttonText = buttonPressed.getButtonText();
					
					if (buttonText.charAt(0) == '*' || buttonText.charAt(0) == '.')
					{
						// Presses now come through the remote control manager rather than the
						// registrar, until the code is closed.
						m_gotStarButton = true;
						RemoteControlManager.getInstance().subscribe(this);
						MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
					}
				}
				break;
			}
		}
	}
	

	// End of implementation -----------------------------------------------------------------------------------------
	
		
	/*************************************************************
	 * Handles an ASCII button press					
	 *************************************************************/
	private void onASCIIButton(ButtonPressed buttonPressed, Message gotMessage)
	{
		// Pick off the button text
		String buttonText = buttonPressed.getButtonText();
		// The first character alone decides whether the press adds to the code, closes it, or is
		// passed on.
		char firstChar = buttonText.charAt(0);
		
		// Ignore repeated presses
		if (buttonPressed.isRepeated())
				return;		

		// Is is a numeral?
		if ( (firstChar >= '0' && firstChar <= '9') || firstChar <= '#')
		{
			// The test accepts digits and any character whose code is at or below '#', so "#" and
			// then "1" build "#1". Pressing '7' and then '8' gives "78".
			m_starCode = m_starCode + buttonText;
		}
		else if (firstChar == '*' || firstChar == '.')
		{
			// Get the string as an integer for a specialized case
			int nStarCommand = rallavex.util.Math.atoi(m_starCode);
			// A star pressed right after the opening star gives an empty code, so no command runs.
			// For example, "*3323*" runs command 3323.
			if (m_starCode.length() > 0)		
				onStarCommand(nStarCommand);		
			// Capture state is cleared before the subscriptions are swapped back, so the next star
			// starts a new code.
			m_gotStarButton = false;
			m_starCode = "";

			// Remove subscription for the remote control so that
			// message flows immediately from the RemoteControlManager
			RemoteControlManager.getInstance().unsubscribe(this);
			
			// Now we are going to subscribe for all button messages again
			MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		}
		else
			post(gotMessage);
	}
	

	
	/*************************************************************
	 * Star command implementation.						
	 *************************************************************/
	private void onStarCommand(int nStarCommand)
	{
		// Stays null when a command shows no popup, such as the status dump or a '#' code.
		String strMsg = null;
		
		Trace.traceDebug(this, "onStarCommand(" + nStarCommand + ")");

		if (ALLOW_STAR_COMMAND) {
			switch (nStarCommand) 
			{
				// Deadline toggle
				case 3323:
				{
					// The current setting is read and its inverse is applied. If the countdown was
					// on (true), it is turned off and the popup says "Deadline countdown off".
					boolean countdown = ConfigurationManager.getInstance().getConfigVarBoolean("showdeadline");
					DateCountdown.enableDateCountdown(!countdown);
					strMsg = (countdown == true) ? "Deadline countdown off" : "Deadline countdown on";
					break;
				}
	
				// Status dump
				case 78287:
				{
					dumpStatus();
					break;					
				}
				
				// Image test
				case 46243: {
					// Times the image loads using this panel as the component.
					strMsg = imageTest(this);
					break;
				}
				
				// The entered code text is checked for a leading '#', which the integer value
				// cannot carry.
				default:
					// #
					if (m_starCode.charAt(0) == '#')
					{
						// The leading '#' is removed and the rest is trimmed, so "#12" is sent as
						// "12".
						String command = m_starCode;
						ConferenceStats.getInstance().sendStarCommand(command.substring(1).trim());
						break;
					}
					else
					{
						// Any other code is handled by the configuration manager, and whatever
						// text it returns becomes the popup.
						strMsg = ConfigurationManager.getInstance().onStarCommand(nStarCommand);
						break;
					}				
			}
			
			// Post the message
			if (strMsg != null)
			{
				// The screen request names the popup screen and the text it should show.
				String params[] = {"showpopup", strMsg};
				post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params));		
			}
		}
	}
	
	/*************************************************************
	 * Does clean up
	 *************************************************************/
	public void removeAll()
	{
		// The remote control subscription made in capture mode is dropped as well.
		super.removeAll();
		RemoteControlManager.getInstance().unsubscribe(this);
	}

	/**
	 * Loads images named logo10 through logo40 (i runs from 0 to 30 inclusive). It uses .png when
	 * running embedded and .gif otherwise, and discards each image.
	 */
	public static String imageTest(Component c) {
		
		Graphics g = null;
		g = c.getGraphics();
		
		
		Image test = null;
		TaskPreformace pref = new TaskPreformace();
		
		for (int i=0; i<=30; i++) {
			String itemp = SystemPath.IMAGE + "logo" + (10+i);
			if (SystemConstraint.getRunningEmbedded())
				test = FileAccess.getInstance().getImage(itemp + ".png", c);
			else
				test = FileAccess.getInstance().getImage(itemp + ".gif", c);
		}
		// The graphics context is only obtained and released here; nothing is drawn on it.
		g.dispose();
		
		// Time measured by pref, which was created just before the loop.
		long timeDiff = pref.getTimeDifference();

		return "Loaded 30 image in " + timeDiff + " millis";

	}


	/**
	 * Asks each manager to print its statistics and returns fixed text, which the star command
	 * shows as a popup.
	 */
	public static String dumpStatus() {
	
		ConferenceStats.getInstance().dumpStats();
		ImageManager.dumpStats();
		MessageRegistrar.getInstance().dumpStats();
		RemoteControlManager.getInstance().dumpStats();
		ThreadTimer.getInstance().dumpStats();
		
		return "Status dumped to telnet";
		
	}

	public void testMemorySubSystem() {
		int i = 0;
		
		for (i=0; i<COMMANDS.length; i++) {
			// Each command gets its own result holder.
			CmdResult result = new CmdResult();
			NativeAccess.sendMessage(COMMANDS[i], result);
			
			// Yields the thread between native commands.
			synchronized (this) {
				try {
					Thread.yield();
						
				} catch (Exception e) {
					;
				}
			}
			
				m_count++;
		}
		
		// Reports memory once all commands have been sent.
		SystemConstraint.memStatus();
	}
	
  /**
   * Draws each test image at the top-left corner of the panel, then empties the ImageManager and
   * reports memory. This shows the cost of loading and then freeing the set.
   */
  public void testMemoryImages() {
  	
  	Graphics g = null;
  	g = getGraphics();
  	
  	int i;
		for (i=0; i<IMAGE_TEST.length; i++) {
			Image test = null;	
			test = ImageManager.getImage(IMAGE_TEST[i].toLowerCase(), this);
			// Missing images, and images whose width is not yet known, are skipped.
			if (test != null && test.getWidth(this) > 0) {
				g.drawImage(test, 0, 0, this);
			}

		}				
		g.dispose();
				
		// Cleared only after every image has been drawn, so the memory report follows the release.
		ImageManager.removeAll();
			
		SystemConstraint.memStatus();
	}

}
