/*
 * Shows a picture-in-picture video panel and reacts to the remote's "pip" key. A non-controllable
 * panel only flips the pipswapped setting. A controllable panel cycles the PIP through on/off
 * states and moves it between the four screen corners. Location and state live in the
 * configuration variables piplocation and pipstate: they are read when the widget becomes
 * controllable and written on each key press. A press that leaves the PIP movable starts a 3000 ms
 * timer and sends a border color to native video output. While the timer runs, further presses
 * move the PIP clockwise. When the timer expires, the movable flag is cleared and the other border
 * color is sent.
 */
package rallavex.widget;

import java.awt.Dimension;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.control.PPIPPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

public class WidgetPIPVideo 
	extends Widget
	implements ITimerListener
{
	// Constants
	private static final boolean DEBUG_OUTPUT = false;

	// PIP locations
	public static final int BOTTOM_RIGHT	= 0;
	public static final int TOP_RIGHT		= 1;
	public static final int TOP_LEFT		= 2;
	public static final int BOTTOM_LEFT		= 3;
	
	// PIP movement sequence (clockwise)
	private static final int[] PIP_MOVE_SEQUENCE =
	{
		BOTTOM_RIGHT,
		TOP_RIGHT,
		TOP_LEFT,
		BOTTOM_LEFT
	};
	
	// Filename constants for PIP frames
	private static final String STR_BACKGROUND_IMAGE        	= "PIPFrame.png";
	private static final String STR_VIDEO_SCREEN_PIP_IMAGE		= "VidScreen_PipFrame.png";
	
	// Instance variables
	private int m_currentPipLocation = 1;
	/**
	 * When true, the next "pip" press moves the PIP to the next corner instead of changing
	 * pipstate.
	 */
	private boolean m_isMovable = false;
	private ConfigurationManager m_configMgr = null;
	/**
	 * Holds ThreadTimer.INVALID_ID whenever no movable timeout is outstanding.
	 */
	private int m_moveablePIPTimerID = ThreadTimer.INVALID_ID;
	private int m_nVideoSize = 0;
	/**
	 * False means a fixed PIP whose key only toggles pipswapped; true enables state cycling and
	 * corner moves.
	 */
	private boolean m_bControllable = false;

	// Timeout for when PIP is movable (milli-seconds)
	private static final int PIP_MOVEABLE_TIMEOUT 				= 3000;
	private static final String PIP_MOVEABLE_BOARDER_COLOR      = "67 166 91";
	private static final String PIP_PIP_MOVE_BOARDER_COLOR      = "152 72 160";		

	//
	// PUBLIC METHODS
	//
	
	public WidgetPIPVideo()
	{
		m_configMgr = ConfigurationManager.getInstance();
	}
	
	public int getType()
	{
		return 9;
	}
	
	public String getLanguageTag()
	{
		return "null";
	}
	
	public void setLanguageTag(String strLanguageTag)
	{
	}
	
	public String getConfiguration()
	{
		return null;
	}
	
	public void setConfiguration(String strVar)
	{
	}
	
	public String getConfigValue()
	{
		return null;
	}

	public void setControllable(boolean bControllable)
	{
		if (bControllable)
		{
			m_bControllable = true;

			String pipState = m_configMgr.getConfigVar("pipstate");
			
			String strPiPLocation = getConfigVar("piplocation");
			
			// A missing piplocation keeps the current index (initially 1, TOP_RIGHT), and a
			// non-numeric one becomes TOP_RIGHT.
			if (strPiPLocation != null)
			{
				try
				{
					m_currentPipLocation = Integer.parseInt(strPiPLocation);
				}
				catch (NumberFormatException e)
				{
					// Default to top right
					m_currentPipLocation = TOP_RIGHT;
				   
				}
			}
			
			// Range check the value we received from the config file
			if (m_currentPipLocation < BOTTOM_RIGHT || m_currentPipLocation > BOTTOM_LEFT)
			{
				// A value such as "7" parses but falls outside 0..3, so it is forced to TOP_RIGHT
				// as well.
				m_currentPipLocation = TOP_RIGHT;
			}
    
			// Both location tables are indexed by the same corner value; "16:9" picks the
			// widescreen table and any other value the default one.
			if(getConfigVar("monitor1display").equals("16:9"))
			{
				getComponent().setLocation(ScreenSetting.PIP_16X9_LOCATIONS[m_currentPipLocation]); 
			}
			else
			{
				getComponent().setLocation(ScreenSetting.PIP_LOCATIONS[m_currentPipLocation]);
			}
			
			// Hides the panel for "Off" or "Camera" in any case. Other states leave visibility as
			// the base class set it.
			if (pipState.equalsIgnoreCase("Off") || pipState.equalsIgnoreCase("Camera"))
			{
				getComponent().setVisible(false);	
			}
			
		}
		else
		{
			// Switching control off leaves location and visibility as they are.
			m_bControllable = false;
		}
	}
	
	public boolean create(PVector vecWidgetDef)
	{
		boolean bResult = true;
		String str = null;
		String imageFile = null;

		int pipType = 6;
		imageFile = STR_BACKGROUND_IMAGE;
		boolean bControllable = false;

		// Fewer than four entries, or an empty entry at position 3, keeps the defaults:
		// non-controllable panel type 6 with PIPFrame.png.
		if (vecWidgetDef.size() >= 4)
		{
			str = (String)vecWidgetDef.elementAt(3);

			if (str != null && str.length() > 0 )
			{
				// A true entry selects transparent panel type 3 with VidScreen_PipFrame.png and
				// makes the widget controllable. A false entry allows a custom frame image at
				// position 4.
				if (rallavex.util.Math.atoiBoolean(str)) // controllable (think transparent video pip)
				{
					pipType = 3; // transparent
					imageFile = STR_VIDEO_SCREEN_PIP_IMAGE;
					bControllable = true;
				}
				else
				{
					// Read image file, default is STR_BACKGROUND_IMAGE
					imageFile = STR_BACKGROUND_IMAGE;

					// Check if we are reading extended widget definition
					if (vecWidgetDef.size() >= 5)
					{
						// Image is specified in the widget definition
						imageFile = (String)vecWidgetDef.elementAt(4);
					}
					pipType = 6;
				}
			}
		}
		
		super.create(vecWidgetDef, new PPIPPanel(imageFile, pipType));

		// Runs after super.create because it positions and may hide the component created there.
		setControllable(bControllable);

		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		
		return bResult;
	}
	
	public String getVideoSize()
	{
		return ScreenSetting.getVideoSizeString(m_nVideoSize);
	}
	
	public void setVideoSize(String strText)
	{
		// An unknown size name falls back to PIP_SMALL.
		m_nVideoSize = ScreenSetting.get(ScreenSetting.STR_VIDEO_SIZE, strText);
		if (m_nVideoSize < 0)
		{
			m_nVideoSize = ScreenSetting.PIP_SMALL;
		}
		Dimension dim = ScreenSetting.getVideoSize(m_nVideoSize);
		
		getComponent().setSize(dim);
	}
	
	public PVector getDefinition()
	{
		// Get the generic attributes from the base class
		PVector vecDef = super.getDefinition();
		
		// Bail out early if the widget is in a bad state
		if (isValid() == false)
		{
			return vecDef;
		}
		
		// Add the specific attributes for this widget
		vecDef.addElement(getVideoSize());
		// Written after the video size, as the text "True" or "False".
		vecDef.addElement(m_bControllable ? "True" : "False");
		
		// Return the created definition
		return vecDef;
	}
	
	public void update(Message msg)
	{
		String p1;
		if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, 1))
		{
			p1 = msg.parameterAt(0);
			if (p1 == null)
				return;
				
			if ("pip".equals(p1))
				onPipButton(msg);
		}
	}

	public boolean update(int timerID)
	{
		if (timerID == m_moveablePIPTimerID)
		{
			// Clearing the ID makes the next movable press subscribe a fresh timer instead of
			// resetting one that has already fired.
			m_moveablePIPTimerID = ThreadTimer.INVALID_ID;
			m_isMovable = false;
			NativeAccess.sendMessage("videooutput " + SystemSetting.getMonitorStreamID() + 
					" bordercolor " + PIP_MOVEABLE_BOARDER_COLOR);
		}
		
		return false;
	}
	
	private void onPipButton(Message msg)
	{
		if (!m_bControllable)
		{
			// Flips pipswapped only while the panel is visible. A hidden panel ignores the key.
			if (isVisible())
			{
				if (ConfigurationManager.getInstance().getConfigVarBoolean("pipswapped") == true)
				{
					ConfigurationManager.getInstance().setConfigVar("pipswapped", "False", false);
				}
				else
				{
					ConfigurationManager.getInstance().setConfigVar("pipswapped", "True", false);				
				}
			}
			return; // this is a noncontrollable pip i.e. displays video pip for this system
		}

		String strPiPTimer = getConfigVar("piptimer");
		String pipState = m_configMgr.getConfigVar("pipstate");
		
		// require two button presses if the pip is visible
		if (m_isMovable && !pipState.equalsIgnoreCase("Off") && isVisible())
		{
			String newLocationStr = Integer.toString(m_currentPipLocation);
			
			// Clockwise step. For example, TOP_RIGHT (1) becomes TOP_LEFT (2), and BOTTOM_LEFT (3)
			// wraps to BOTTOM_RIGHT (0). The new index is saved to config and to the field.
			switch (m_currentPipLocation)
			{
				case BOTTOM_RIGHT:
					newLocationStr = Integer.toString(TOP_RIGHT);
					break;

				case TOP_RIGHT:
					newLocationStr = Integer.toString(TOP_LEFT);
					break;
					
				case TOP_LEFT:
					newLocationStr = Integer.toString(BOTTOM_LEFT);
					break;
					
				case BOTTOM_LEFT:
					newLocationStr = Integer.toString(BOTTOM_RIGHT);
					break;
			}
			
			m_configMgr.setConfigVar("piplocation", newLocationStr, false);
			m_currentPipLocation = Integer.parseInt(newLocationStr);	
			
			// Each move restarts the 3000 ms window, so consecutive presses keep the PIP movable.
			if (m_moveablePIPTimerID == ThreadTimer.INVALID_ID)
			{
				m_moveablePIPTimerID = ThreadTimer.getInstance().subscribe(this, PIP_MOVEABLE_TIMEOUT, false);
			}
			else
			{
				ThreadTimer.getInstance().resetTimer(m_moveablePIPTimerID, PIP_MOVEABLE_TIMEOUT);
			}
		}
		else
		{
			// With piptimer "Off" or "On", pipstate toggles: "Off" becomes "On" and movable, and
			// any other state becomes "Off".
			if (strPiPTimer.equals("Off") || strPiPTimer.equals("On"))
			{
				if (pipState.equals("Off"))
				{
					// Turn on PIP and make it movable
					m_configMgr.setConfigVar("pipstate", "On", false);
					m_isMovable = true;
				}
				else
				{
					// Turn off PIP
					m_configMgr.setConfigVar("pipstate", "Off", false);
					m_isMovable = false;
				}
			}
			else if (strPiPTimer.equals("Camera"))
            {
                // In Camera mode, a PIP already in Camera turns "Off" if visible or "On" and
                // movable if hidden. Otherwise pipstate becomes "Camera", movable only when
                // hidden.
                if (pipState.equals("Camera"))
                {
                    if (isVisible())
                    {
                        m_configMgr.setConfigVar("pipstate", "Off", false);
                        m_isMovable = false;
                    }
                    else
                    {
                        m_configMgr.setConfigVar("pipstate", "On", false);
                        m_isMovable = true;
                    }
                }
                else
                {
					if (isVisible())
                    {
                        m_isMovable = false;
                    }
					else
					{
                        m_isMovable = true;
					}
                    m_configMgr.setConfigVar("pipstate", "Camera", false);                     
                }
            }
			else if (strPiPTimer.equals("Auto")) 
			{
				// Same pattern as Camera, with "Auto" as the state that is entered or left.
				if (pipState.equals("Auto"))
				{
					if (isVisible())
					{
						m_configMgr.setConfigVar("pipstate", "Off", false);
						m_isMovable = false;
					}
					else
					{
						m_configMgr.setConfigVar("pipstate", "On", false);
						m_isMovable = true;
					}
				}
				else
				{
					if (isVisible())
					{
						m_isMovable = false;
					}
					else
					{
						m_isMovable = true;
					}
					m_configMgr.setConfigVar("pipstate", "Auto", false);                     
				}
			}
			
			// If the PIP is movable, turn on the timeout and change the border color
			if (m_isMovable)
			{
				// Starts the timeout if none is pending, otherwise restarts it at the full 3000
				// ms.
				if (m_moveablePIPTimerID == ThreadTimer.INVALID_ID)
				{
					m_moveablePIPTimerID = ThreadTimer.getInstance().subscribe(this, PIP_MOVEABLE_TIMEOUT, false);
				}
				else
				{
					ThreadTimer.getInstance().resetTimer(m_moveablePIPTimerID, PIP_MOVEABLE_TIMEOUT);
				}

				NativeAccess.sendMessage("videooutput " + SystemSetting.getMonitorStreamID() + 
											" bordercolor " + PIP_PIP_MOVE_BOARDER_COLOR);
			}
		}
	}
	
	public void reset()
	{
		super.reset();

		// Only acts when a timeout is pending. It forgets the ID and sends the movable border
		// color. A timer firing later no longer matches m_moveablePIPTimerID, so update ignores
		// it.
		if (m_moveablePIPTimerID != ThreadTimer.INVALID_ID)
		{
			m_moveablePIPTimerID = ThreadTimer.INVALID_ID;
			NativeAccess.sendMessage("videooutput " + SystemSetting.getMonitorStreamID() + 
									" bordercolor " + PIP_MOVEABLE_BOARDER_COLOR);
		}
	}
}
