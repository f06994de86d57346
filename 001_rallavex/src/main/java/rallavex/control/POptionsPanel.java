/*
 * Shows a popup list of optional features as vertically stacked buttons and runs the chosen one in
 * response to remote-control messages. The constructor picks a start position and row spacing from
 * the video screen format, then init creates the buttons, recording each button's option code in a
 * parallel array at the same index. update filters incoming messages down to button presses, and
 * onButtonPress then does one of four things: it runs the focused button's option, maps digit keys
 * 1 to 7 onto button positions, ignores functions 1 to 4, or closes the popup. ProcessOption
 * carries out an option by posting a screen request, sending a variable update or calling a
 * service interface, and it hides the popup through done for every option except calendar, recent
 * calls and system info.
 */
package rallavex.control;

import java.awt.Graphics;
import java.awt.Image;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUSBSoftupdate;
import rallavex.interfaces.IWeathermanManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

public class POptionsPanel extends PImagePanel implements IMessageListener
{
	private static final String BACKGROUND_IMAGE= "Messagepad_SM.png";
	private static final boolean DEBUG_OUTPUT = true;

	/**
	 * Option codes stored in m_OptionButtonsFunc; they start at 1 so that the array's default 0
	 * marks an unused slot.
	 */
	private static final int OPTION_WEATHERMAN = 1;
	private static final int OPTION_CALENDAR = 2;
	private static final int OPTION_RECENTCALLS = 3;
	private static final int OPTION_SYSINFO = 4;
	private static final int OPTION_DTMF = 5;	
	private static final int OPTION_SOFTUPDATE = 6;	
	private static final int OPTION_CAM_TRACKING = 7;

	/**
	 * Digit keys map one to one onto button positions: key n runs the option in slot n - 1.
	 */
	public static final int OPTION_SELECTION_1 = 1;	
	public static final int OPTION_SELECTION_2 = 2;	
	public static final int OPTION_SELECTION_3 = 3;	
	public static final int OPTION_SELECTION_4 = 4;	
	public static final int OPTION_SELECTION_5 = 5;
	public static final int OPTION_SELECTION_6 = 6;	
	public static final int OPTION_SELECTION_7 = 7;	

	/**
	 * Sizes both parallel arrays; addOptionButton writes to the next index without a bounds check,
	 * so every option list must stay within seven entries.
	 */
	private static final int MAX_OPTION_BUTTONS = 7;

	/**
	 * Count of filled slots, and the index the next addOptionButton call writes to.
	 */
	private int m_numOptionButtons = 0;
	private PButton m_OptionButtons[];
	private int m_OptionButtonsFunc[];
	private ISystemStatusUpdater m_statsUpdaterInterface;
	private IConfigManager m_configMgrInterface;
	private Image m_backgroundImage;
	private Image m_backgroundImageFocus;
	/**
	 * Position of the next button; yLocation advances by yIncrement after each add.
	 */
	private int xLocation = 0;
	private int yLocation = 0;
	private int yIncrement = 0;

	/** This creates a POptionsPanel. */
	public POptionsPanel()
	{
		super(BACKGROUND_IMAGE);
		// Looked up once by name and kept for ProcessOption and the camera-tracking check during
		// setup.
		m_statsUpdaterInterface = (ISystemStatusUpdater)InterfaceStore.getInstance().get("ISystemStatusUpdater");
		m_configMgrInterface = (IConfigManager)InterfaceStore.getInstance().get("IConfigManager");
		
		setFont(GUIFont.getFontLarge());

		setLayout(null);
		setEnabled(true);


	    // Example for the default format: buttons sit at x 60 and at y 10, 55, 100 and so on, 45
	    // pixels apart.
	    switch(ScreenSetting.getCurrentVideoScreenFormat()) {
		case 3:
	            xLocation = 10;
	            yLocation = 0;
	            yIncrement = 40;
	            break;
		case 4:
		case 6:
		case 9:
	            xLocation = 20;
	            yLocation = 35;
	            yIncrement = 60;
	            break;
		default:
	            xLocation = 60;
	            yLocation = 10;
	            yIncrement = 45;
	            break;
		}

		// Must run after the layout values above are set, because each added button takes the
		// current xLocation and yLocation.
		init();
		
		setDoNotRepaintParent(false);
		setVisible(true);
	}

	public void init()
	{
		// All option buttons share these two images, and the no-focus image's size sets each
		// button's size.
		m_backgroundImage = ImageManager.getImage("Navigation_Nofocus.png", this);
		m_backgroundImageFocus = ImageManager.getImage("Navigation_focus.png", this);
		
		m_OptionButtons = new PButton[MAX_OPTION_BUTTONS];
		m_OptionButtonsFunc = new int[MAX_OPTION_BUTTONS];
		
		setupOptionsforVideoScreen(); 
	}
	
	/**
	 * Fills the next slot, so the order of calls decides both the on-screen order and which digit
	 * key selects the option.
	 */
	private void addOptionButton(String option, int action)
	{
		int height = m_backgroundImage.getHeight(this);
		int width = m_backgroundImage.getWidth(this);
		
		m_OptionButtons[m_numOptionButtons] = new PButton();
		m_OptionButtons[m_numOptionButtons].setImage(m_backgroundImage, m_backgroundImageFocus);
		m_OptionButtons[m_numOptionButtons].setSize(width,height);
		m_OptionButtons[m_numOptionButtons].setText(LanguageBuilder.translateTag(option));
		m_OptionButtons[m_numOptionButtons].setForeground(GUIColor.asConstant("TitleText"));
		m_OptionButtons[m_numOptionButtons].setLocation(xLocation, yLocation);

		m_OptionButtons[m_numOptionButtons].setEnabled(true);
		m_OptionButtons[m_numOptionButtons].setFocusTraversabled(true);
		m_OptionButtons[m_numOptionButtons].setDoNotRepaintParent(false);
		
		m_OptionButtonsFunc[m_numOptionButtons] = action;

		add(m_OptionButtons[m_numOptionButtons]);
		
		m_numOptionButtons++;
		yLocation = yLocation + yIncrement;
	}


	private void setupOptionsforVideoScreen()
	{
		// Both branches add the calendar button, so slot 0 is filled when focus is requested at
		// the end.
		if (SystemType.isK80())
		{
			addOptionButton("CALENDAR",OPTION_CALENDAR);
			addOptionButton("CALLHISTORY_TITLE",OPTION_RECENTCALLS);
			addOptionButton("SYSINFMN",OPTION_SYSINFO);		
			 
		}
		else 
		{
		// Add the weatherman item only if the option is installed
	       IWeathermanManager weathermanInterface = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
           // On non-K80 systems the IWeathermanManager interface must be registered in the
           // InterfaceStore, as it is used here without a null check.
           if (weathermanInterface.isWeathermanOptionInstalled() == true)
           {
        	   addOptionButton("WEATHERMAN_TITLE",OPTION_WEATHERMAN);        	   
           }
           
	    
		addOptionButton("CALENDAR",OPTION_CALENDAR);
		addOptionButton("CALLHISTORY_TITLE",OPTION_RECENTCALLS);
		addOptionButton("SYSINFMN",OPTION_SYSINFO);		
		addOptionButton("TOUCH_TONES",OPTION_DTMF);		
		}
        
		// Beyond the fixed entries, the update and camera-tracking options are added only when
		// available, for at most seven buttons: five from the non-K80 branch plus these two.
		IUSBSoftupdate softupdate = (IUSBSoftupdate)InterfaceStore.getInstance().get("IUSBSoftupdate");
		
		if (softupdate != null)
		{
			boolean isUpdateAvailable = softupdate.isLocalAvailable();
			
			if (isUpdateAvailable)
			{
				addOptionButton("SWU_SOFTUPDATE",OPTION_SOFTUPDATE);
			}
		}
		
		String trackingMode = m_configMgrInterface.getConfigVar("cameratrackingmode");  	
        // Camera tracking is listed for any configured mode other than off, compared without
        // regard to case.
        if (!trackingMode.equalsIgnoreCase("off"))  
        	{
        		addOptionButton("CAMERA_TRACKING",OPTION_CAM_TRACKING);
        	}
		m_OptionButtons[0].requestFocus();
	}
	
	public void removeAll()
	{
		super.removeAll();
	}
	
	public void update(Graphics g)
	{
		super.update(g);
	}

	protected void done()
	{
		Trace.traceDebug(DEBUG_OUTPUT, "POptionsPanel:done entered");
		PopupFrame.getInstance().hide(true);
	}

    public void setInitialFocus()
    {
    	m_OptionButtons[0].requestFocus();
    }	


	/**
	 * Runs the option of each button that currently reports focus.
	 */
	private void onButtonPressedSelect()
	{
		for (int n = 0; n < m_numOptionButtons; n++)
		{
			if (m_OptionButtons[n] != null  && m_OptionButtons[n].hasFocus() ==  true)
			{
				ProcessOption(m_OptionButtonsFunc[n]);
			}
		}
	}


	private boolean ProcessOption(int FunctionCode )
	{
		boolean stat = true;
		// do whatever the button is supposed to do...

		switch (FunctionCode ) 
		{
			case OPTION_SOFTUPDATE:
				IUSBSoftupdate softupdate = (IUSBSoftupdate)InterfaceStore.getInstance().get("IUSBSoftupdate");

				if (softupdate != null)
				{
					boolean isUpdateAvailable = softupdate.isLocalAvailable();
					
					if (isUpdateAvailable)
					{
						Trace.traceDebug(true, this, "process OPTION_SOFTUPDATE");

						// Availability is checked again at selection time; onAvailable is wrapped
						// in an AsyncEvent whose processAsynchEvent waits 200 ms first, while done
						// below hides the popup whether or not an update was found.
						new AsyncEvent(this)
						{
							private IUSBSoftupdate softupdate =
								(IUSBSoftupdate) InterfaceStore.getInstance().get("IUSBSoftupdate");

							public void processAsynchEvent()
							{
								BigBadMama.sleep(200);
								softupdate.onAvailable();
							}
						};
					}
				}
				done();
				break;

			case OPTION_DTMF:
				String param = "";
				// Unlike the screen requests below, the keypad request is a VARIABLE_UPDATE
				// message passed to send rather than post, and the popup is closed afterwards.
				Message msgDTMF = MessageFactory.getInstance().getMessage(
								MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE,
								"DTMFKeypad:show");
				MessageRegistrar.getInstance().send(msgDTMF);
				done();			
				break;

			case OPTION_SYSINFO:
				Message msgSysInfo = MessageFactory.getInstance().getMessage(
						MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
						"systeminformation");	
				MessageRegistrar.getInstance().post(msgSysInfo);
				break;

			case OPTION_WEATHERMAN:
				IWeathermanManager Weatherman = (IWeathermanManager)InterfaceStore.getInstance().get("IWeathermanManager");
	            
                // Toggles the feature: enabled becomes disabled and the reverse.
                if (Weatherman.isWeathermanEnabled() == true)
                {
                	Weatherman.DisableWeatherman();
                }
                else
                {
                	Weatherman.EnableWeatherman(true);
                }
	                
				done();
				break;

			case OPTION_RECENTCALLS:
				Message msgRecent = MessageFactory.getInstance().getMessage(
						MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
						"callhistory");	
				MessageRegistrar.getInstance().post(msgRecent);
				break;

			case OPTION_CALENDAR:
				Message msgSched = MessageFactory.getInstance().getMessage(
						MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
						"calendar");	
				MessageRegistrar.getInstance().post(msgSched);
				break;
			case OPTION_CAM_TRACKING:
					// Toggles tracking: when it is running it is switched off; otherwise it starts
					// with the configured mode, which is skipped if that mode is empty or missing.
					if ( SystemSetting.getCameraTrackingStarted())
					{
						//set to off
						m_statsUpdaterInterface.setCameraTracking("near", "off", true, false, false);  
						
					}
					else
					{
					String trackingMode = m_configMgrInterface.getConfigVar("cameratrackingmode");  
					if (trackingMode != null && trackingMode.length() > 0)
					{
						//set the mode
				         if ( m_statsUpdaterInterface != null)
				         {
                         	m_statsUpdaterInterface.setCameraTracking("near", trackingMode, true, false, false);  
           			     }
					}
				}
				
				done();
				break;
			default:
				break;
		}
		return stat;
	}


	/**
	 * Handles incoming messages and forwards button presses.
	 */
	public void update(Message msg)
	{
		// Null messages are traced and ignored.
		if (msg == null)
		{
			Trace.traceDebug(this, "POptionsPanel:  update : msg = null.");
			return;
		}

		Trace.traceDebug(true, new StringBuffer()
				.append("POptionsPanel: update : msg = ").append(msg.toString()).toString());
		String[] parms = msg.getParameters();

		// Every message must carry a ButtonPressed payload; one without it is traced and dropped
		// before the message type is checked.
		ButtonPressed buttonPressed = (ButtonPressed) msg.getPayload();
		if (buttonPressed == null)
		{
			Trace.traceDebug(this, "POptionsPanel: update: msg.getPayload() failed to return a valid ButtonPressed object.");
			return;
		}	
		if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
		{
			onButtonPress(buttonPressed, parms);
		}
	}


	
	/** This handles button presses. */
	protected void onButtonPress(ButtonPressed buttonPressed, String[] parms)
	{
		Trace.traceDebug(DEBUG_OUTPUT, "POptionsPanel:onButtonPressed entered");
		if ((buttonPressed == null) || (!buttonPressed.isValid()))
		{
			return;
		}

		// Function 0 runs the focused option, 1 to 4 are swallowed so the popup stays open, 43
		// handles digit keys, and any other function closes the popup.
		switch (buttonPressed.getButtonFunction())
		{
			case 0:
				onButtonPressedSelect();
			break;


			case 1:
			case 2:
			case 3:
			case 4:
			{
				break;
			}

			case 43:
			{
				onButtonPressedAsciikey(buttonPressed, parms);
				break;
			}

			default:
			{
				done();
				break;
			}
		}
	}


	/** This handles the ascii keys. */
	private void onButtonPressedAsciikey(ButtonPressed buttonPressed, String[] parms)
	{
		// only the first character is considered
		byte[] bytes = parms[0].getBytes();
		
		// Only digits pass; e.g. '3' becomes 3 and selects slot 2, while '0' is rejected by the
		// lower bound in processAsciiKey.
		if ((bytes[0] >= '0')&&(bytes[0] <= '9'))
		{
			processAsciiKey(bytes[0] - '0', buttonPressed);		
		}
	}

/** This handles ascii key presses that select an option. */
	private void processAsciiKey(int asciiKey, ButtonPressed buttonPressed)
	{
		if (asciiKey > 0 && asciiKey <= MAX_OPTION_BUTTONS)
		{
			processOptionIcons(asciiKey);
		}
	}

	private boolean processOptionIcons(int asciiKey)
	{
		Trace.traceDebug(DEBUG_OUTPUT, 
				new StringBuffer().append("processSourceIcons: key = ").append(asciiKey).toString());

		boolean okay = true;

		switch (asciiKey)
		{
			case OPTION_SELECTION_1:
				// A 0 entry means fewer buttons were added than this key selects, e.g. key 5 with
				// only three buttons does nothing.
				if (m_OptionButtonsFunc[0] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[0]);
				}
				break;

			case OPTION_SELECTION_2:
				if (m_OptionButtonsFunc[1] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[1]);
				}
				break;

			case OPTION_SELECTION_3:
				if (m_OptionButtonsFunc[2] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[2]);
				}
				break;

			case OPTION_SELECTION_4:
				if (m_OptionButtonsFunc[3] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[3]);
				}
				break;

			case OPTION_SELECTION_5:
				if (m_OptionButtonsFunc[4] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[4]);
				}
				break;
			case OPTION_SELECTION_6:
				if (m_OptionButtonsFunc[5] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[5]);
				}
				break;
			
			case OPTION_SELECTION_7:
				if (m_OptionButtonsFunc[6] > 0)
				{
					ProcessOption(m_OptionButtonsFunc[6]);
				}
				break;
			default:
				// Not reached from processAsciiKey, which already limits keys to 1 through 7.
				okay = false;
				break;
		}

		return okay;
	}


}
