package rallavex.screens;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import rallavex.conference.Call;
import rallavex.conference.CallStats;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionType;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

/**
 * This is the representation of the call status screen
 */
public final class CallStatus extends ContentPanel implements ActionListener
{
//	 screen definitions for ball layout per interface
	private static final String SCREEN_DEF_SBRI	= "callstatussbrionly";
	private static final String SCREEN_DEF_BRI	= "callstatusbrionly";
	private static final String SCREEN_DEF_PRI	= "callstatusprionly";
	private static final String SCREEN_DEF_V35	= "callstatusv35only";
	private static final String SCREEN_DEF_H323	= "callstatush323";
	private static final String SCREEN_DEF_H323ONLY	= "callstatush323only";


	public static final String	H320_BALL_BASE = "CallStatusBall";
	public static final String	H323_BALL_BASE = "CallStatusBallIP";
	public static final String	STATUS_NUMBER = "CallStatusNumberDialed";
	public static final String	STATUS_CODE = "CallStatusStatusCode";
	public static final String	STATUS_TEXT = "CallStatusStatusText";
	public static final String	IMAGE_BACKGROUND =  "CallStatusImageBackground";

	/** for the back button */
	public static final String	BACK_BUTTON_DEF = ",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,";
	public static final String	ACTIONBTN_DEF_GOTO_NETWORK_STAT = ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request networkstats,null,Down,ButtonText,null,1,_,12,False,null,";
	public static final String	ACTIONBTN_DEF_GOTO_CALL_SUMMARY = ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request callsummarypage5,null,Down,ButtonText,null,1,_,12,False,null,";

	private final int				m_connectionCount =  ConferenceStats.getInstance().amIConference();

	// m_callStatsH320, m_callStatsH323, m_ballComponentH320 and m_ballComponentH323
	// should have the same number of elements/index where they are used at the same time
	private CallStats[]				m_callStatsH320 = null;
	private CallStats[]				m_callStatsH323 = null;
	private PButton[]				m_ballComponentH320 = null;
	private PButton[]				m_ballComponentH323 = null;
	private WidgetLabel				m_labelNumber = null;
	private WidgetLabel				m_labelCode = null;
	private WidgetLabel				m_labelText = null;
	private PComponent[]			m_currentBalls = null;
	private int						m_currentBallIndex = 0;

	private int			m_slotNumber = 0;

	private boolean m_overideFocus = false;

	/**
	 * Constructor
	 *
	 */
	public CallStatus(int slotNumber, boolean overideFocus)
	{
		super();

		setDoNotRepaintParent(true);
		m_slotNumber = slotNumber;
		m_overideFocus = overideFocus;
	}

	
	
	
	/**
	 * Overridden method from Base Template, so that we can create our own
	 * next and back buttons
	 */
	public ICustom getCustomControl(String name, Point size)
	{
		// For the next and back buttons the widget is created here and null is returned.
		ICustom	cust = null;
		
		if ("NEXT_BUTTON".equals(name))
		{
			// No conference means the next page is network stats; otherwise it is the call
			// summary.
			if (m_connectionCount == 0)
			{
				createWidget(size, ACTIONBTN_DEF_GOTO_NETWORK_STAT);
			}
			else
			{
				createWidget(size, ACTIONBTN_DEF_GOTO_CALL_SUMMARY);
			}
			
		}
		else if ("BACK_BUTTON".equals(name))
		{
			   createWidget(size, BACK_BUTTON_DEF);
		}
		else 
			cust = super.getCustomControl(name, size);

		return cust;
	}


	/**
	 * Called by when the screen is first brought on
	 * has the messages subscribe to it
	 */
	public void init()
	{
		final MessageRegistrar	reg = MessageRegistrar.getInstance();

		super.init();
		initThread();
		reg.subscribeRemote(30, this);
		reg.subscribeRemote(7, this);
	}
		
	/**
	 * Set a widget to be current selected widget on the this panel
	 * @param index int the index number of the widget
	 * @return true/false
	 */
	public boolean setSelected(int index)
	{
		Widget	wd = getWidget(index);
		
		//
		// switch focus to the first focusable ball
		//
		if (m_overideFocus)
		{
			wd =null;
			if (m_ballComponentH320 != null && m_ballComponentH320.length > 0)
			{
				if (m_ballComponentH320[0] != null)
				{
					wd = getWidget(m_ballComponentH320[0]);
					if (wd != null && !((PComponent)wd.getComponent()).isFocusTraversable())
					{
						wd = null;
					}
				}
			}
			if (wd == null)
			{
				if (m_ballComponentH323 != null && m_ballComponentH323.length > 0)
				{
					if (m_ballComponentH323[0] != null)
					{
						wd = getWidget(m_ballComponentH323[0]);
						if (wd != null && !((PComponent)wd.getComponent()).isFocusTraversable())
						{
							wd = null;
						}			
					}
				}
			}
		}
		return super.setSelected(wd);
	}

	public boolean add (Widget wgt)
	{
		boolean	result = super.add(wgt);

		// Only widgets of type 3 count as balls. Each one fills the next slot of the array being
		// built, and the listener makes clicks reach actionPerformed.
		if (m_currentBalls != null && result && wgt.getType() == WidgetType.ACTIONBTN)
		{
			// there is still room for another ball
			if (m_currentBalls.length > m_currentBallIndex)
			{
				m_currentBalls[m_currentBallIndex] = (PComponent) wgt.getComponent();
				m_currentBalls[m_currentBallIndex].setDoNotRepaintParent(false);
				m_currentBalls[m_currentBallIndex].addActionListener(this);
				++m_currentBallIndex;
			}
			else
			{
				// turn off the balls we don't need
				final PComponent cmp = (PComponent) wgt.getComponent();
				cmp.setVisible(false);
			}
		}
		
		return result;
	}

	/**
	 * Creates the call status balls from the screen definitions
	 * matching the available interfaces
	 */
	protected void buildBalls()
	{
		boolean buildH320	= SystemSetting.canDialH320Natively();
		boolean buildH323	= SystemSetting.canDialH323();
		boolean buildSIP	= SIPRegistrarStatus.isSIPEnabled();
		String	screenDef = null;

		
		if (!SystemConstraint.getRunningEmbedded())
		{
			buildH320 = SystemSetting.isH320Enabled();
		}

		if (buildH320)
		{
			int maxH320Channels = 0;
			if (SystemSetting.getInterfaceEnum(m_slotNumber) == SystemSetting.INTERFACE_TYPE_V35)
			{
				// V.35 interface
				maxH320Channels	= 2;
			}
			else
			{	
				// Capacity is counted in 64 kbps channels, e.g. 512 gives 8 balls and 1920 gives
				// 30. A result of 0 leaves no H320 balls when running embedded.
				maxH320Channels = SystemSetting.getMaxH320Natively(m_slotNumber) / 64;
				if (maxH320Channels == 0 && !SystemConstraint.getRunningEmbedded())
				{
					switch (SystemSetting.getInterfaceEnum(m_slotNumber))
					{
						case SystemSetting.INTERFACE_TYPE_QBRI:
							maxH320Channels = 8;
							break;
						case SystemSetting.INTERFACE_TYPE_T1:
							maxH320Channels	= 30;
							break;
						case SystemSetting.INTERFACE_TYPE_E1:
							maxH320Channels = 27;
							break;
						case SystemSetting.INTERFACE_TYPE_SBRI:
							maxH320Channels	= 2;
							break;
						default:
							;
					}
				}
			}
			// The H320 arrays are sized before loading the screen definition, because add() fills
			// m_currentBalls while the definition loads; balls beyond this count are hidden.
			m_ballComponentH320	= new PButton[maxH320Channels];
			m_callStatsH320		= new CallStats[maxH320Channels];
			m_currentBalls = m_ballComponentH320;
			m_currentBallIndex = 0;

			if (SystemSetting.getInterfaceEnum(m_slotNumber) == SystemSetting.INTERFACE_TYPE_V35)
			{
				screenDef = SCREEN_DEF_V35;
			}
			else
			{
				// With 1 or 2 channels the SBRI layout is used, with 3 to 8 the BRI layout, and
				// with 9 or more the PRI layout.
				if (maxH320Channels < 3)
				{
					screenDef = SCREEN_DEF_SBRI;
				}
				else if (maxH320Channels < 9)
				{
					screenDef = SCREEN_DEF_BRI;
				}
				else
					screenDef = SCREEN_DEF_PRI;
			}
			if (screenDef != null)
			{
				// build the balls from the screen def
				loadScreenDefination(ScreenBuilder.getFullPath(screenDef));
			}
			screenDef = null;
		}
		if (buildH323 || buildSIP)
		{
			boolean	isMPEnabled = false;
			int	maxH323Channels = 1;
			
			isMPEnabled = ConfigurationManager.getInstance().isMPEnabled();
			if (isMPEnabled)
			{
				maxH323Channels = 3;
			}

			if (buildH320)
			{
				screenDef = SCREEN_DEF_H323;
			}
			else
			{
				screenDef = SCREEN_DEF_H323ONLY;
			}
			// With MP enabled there are 3 IP balls, otherwise 1; add() fills these slots in the
			// order the definition declares its balls.
			m_ballComponentH323	= new PButton[maxH323Channels];
			m_callStatsH323		= new CallStats[maxH323Channels];
			m_currentBalls = m_ballComponentH323;
			m_currentBallIndex = 0;
			Trace.traceInfo("Loading " + screenDef + " defination for " + maxH323Channels + " h323 channels");
			loadScreenDefination(ScreenBuilder.getFullPath(screenDef));
			screenDef = null;
		}

		// can't have a call status screen w/o an interface
		if (!buildH320 && !buildH323)
		{
			Trace.traceError(this, "What am I doing!!!!");
			Trace.traceError(this, "buildH320 == " + buildH320);
			Trace.traceError(this, "buildH323 == " + buildH323);
		}
		// Clearing m_currentBalls stops later add() calls from claiming or hiding balls.
		m_currentBalls = null;
		m_currentBallIndex = 0;

		// send the background back so it doesn't hide the text
		Widget background = findWidgetVariable(IMAGE_BACKGROUND);
		if ( background != null )
		{
			bringToBackground(background);
			setPreferredNavigation();
		}
	}
	
	/**
	 * Builds the balls and fills them with the current call status
	 */
	private void initThread()
	{
		ConferenceStats confStats = ConferenceStats.getInstance();
		PVector callInfoData = null;
		ConnectionStats tempCxnStats = null;
		int type = 0;


		buildBalls();
		// With no conference set up, only connection "-1" (the local system) is shown.
		if(m_connectionCount >0)
		{
			// get all connections and its associate balls
			callInfoData =confStats.getConferenceStateData();
		}
		else
		{
			// just get conexion "-1", which is self, this is only for call status 
			// when the conference set up is not done
			callInfoData = confStats.getConferenceStateData("-1");
		}
		
		if(callInfoData != null)
		{
			int	cxnCount = callInfoData.size();
			for(int i=0; i<cxnCount; i++)
			{
				tempCxnStats = (ConnectionStats)callInfoData.get(i);
				if(tempCxnStats != null)
				{
					type = ConnectionType.asConstant( tempCxnStats.getType());
					Trace.traceInfo(this, "#### initThread() : tempCxnStats.getType() = " + tempCxnStats.getType() + ", type = " + type);
					
					// Connections are routed to the H320 or the IP ball set by their type
					// constant; other types are not shown.
					switch(type)
					{
						case 105:
						case 109:
						case 110:
							updateBallInfo(m_callStatsH320, m_ballComponentH320, tempCxnStats.getCallStatsVector(), H320_BALL_BASE);
							break;
						case 107:
						case 108:
						case 111:
							updateBallInfo(m_callStatsH323, m_ballComponentH323, tempCxnStats.getCallStatsVector(), H323_BALL_BASE);
							break;
						default:
							;
					}
				}
			}
			callInfoData.removeAllElements();
		}

		if (m_callStatsH323 != null && m_callStatsH323.length > 0)
		{
			int				stateVal = 0;
			final int len = m_callStatsH323.length;
			// Slot 0 is left as it is, so one IP ball always shows. Later slots with no stats or a
			// ball state of 0 are hidden.
			for (int i = 1; i < len; ++i)
			{
				if (m_callStatsH323[i] == null)
				{
					stateVal = 0;
				}
				else
					stateVal = rallavex.util.Math.atoi(m_callStatsH323[i].getBallState());
				if (stateVal == 0)
				{
					// This assumes every IP slot got a ball from the definition; a missing ball
					// here throws.
					m_ballComponentH323[i].setVisible(false);
					m_ballComponentH323[i].repaint();
				}
			}
		}
		
		Widget labelNum = findWidgetVariable(STATUS_NUMBER);
		if(labelNum != null && labelNum.getType() == WidgetType.LABEL)
		{
			m_labelNumber = (WidgetLabel)labelNum;
		}
		Widget labelCode = findWidgetVariable(STATUS_CODE);
		if(labelCode != null && labelCode.getType() == WidgetType.LABEL)
		{
			m_labelCode = (WidgetLabel)labelCode;
		}
		
		Widget labelText = findWidgetVariable(STATUS_TEXT);
		if(labelText != null && labelText.getType() == WidgetType.LABEL)
		{
			m_labelText = (WidgetLabel)labelText;
		}

	}

	/**
	 * Stores the new calls in the first free slots and updates their balls
	 * @param callStats
	 * @param balls
	 * @param newCalls
	 * @param baseBallName
	 */
	private void updateBallInfo(final CallStats[] callStats, final PButton[] balls, final PVector newCalls, final String baseBallName)
	{
		if (!(callStats == null || balls == null || newCalls == null))
		{
			final int			newCount = newCalls.size();
			int							callStatBox = 0,
										i = 0;
			final String				imgNamePrefix = "cpfill_sm";
			String						imgPath = null;

			// find insertion point
			for (callStatBox = 0; callStatBox < callStats.length && callStats[callStatBox] != null; ++callStatBox)
			;
			for ( i = 0; i < newCount && callStatBox < callStats.length; ++i, ++callStatBox)
			{
				callStats[callStatBox] = (CallStats) newCalls.get(i);
				if (balls[callStatBox] != null)
				{
					final int ballVal = rallavex.util.Math.atoi(callStats[callStatBox].getBallState());
					// The ball state is bucketed in steps of 25, e.g. 60 gives fill image 2.
					// Values under 25, or 125 and above, use fill image 0.
					switch(ballVal/25)
					{
						
						case 1: imgPath = imgNamePrefix + "1.png";
						        break;
						case 2: imgPath = imgNamePrefix + "2.png";
								break;
						case 3: imgPath = imgNamePrefix + "3.png";
								break;
						case 4: imgPath = imgNamePrefix + "4.png";
		                        break;
						default:imgPath = imgNamePrefix + "0.png";
								break;
					}

					updateBall(balls[callStatBox], imgPath, callStats[callStatBox].getCauseCodeText());
				}
			}
		}
	}

	/**
	 * 
	 * @param ball
	 * @param imgPath
	 * @param helpTag
	 */
	private void updateBall(final PButton ball, final String imgPath, String helpTag)
	{
		Object obj = getWidget(ball);
		if (obj != null)
		{
			WidgetActionButton wdgBtn = (WidgetActionButton)obj;
			if(helpTag != null && helpTag.length() >0)
			{
				wdgBtn.setHelpLanguageTag(helpTag);
			}
		}
		ball.setImage(imgPath);
		// Only balls that got stats become focusable, which is what setSelected checks when it
		// picks the first ball.
		ball.setFocusTraversabled(true);
		ball.setFocusRect(true);
		ball.repaint();

	}
	
	/**
	 * the action handler of the call status
	 * @param	ae ActionEvent
	 */
	public void actionPerformed(ActionEvent ae)
	{
		Object					src = ae.getSource();
		Component				cmp = null;
		CallStats				status = null;
		String[]				str = new String[2];
		
		if (src != null)
		{	
			
			cmp = (Component) src;


			status = findCallStatus(cmp);

			str[0] = "showpopup";
			if(status != null)
			{
				// A null cause code means the call is connected.
				if(status.getCauseCode() == null)
				{
					// we did not receive a cause code (connected)

					String connected = LanguageBuilder.translateTag("CALL") + " " + LanguageBuilder.translateTag("CONNECTED");
					str[1] = connected;
				}
				else
				{
					// we have a cause code, set the value
					str[1] = status.getCauseCodeText();
				}
			}
			else
			{
				// something is wrong here, try using the label
				if (m_labelCode != null)
				{
					str[1] = Call.getCauseCodeText(m_labelCode.getText());
				}
			}
			
			
			// If no text was found, the text for cause code "127" is used, so the popup never
			// opens empty.
			if (str[1] == null)
			{
				// there has to be something displayed....
				// let me get the default....NOT CONNECTED
				str[1] = Call.getCauseCodeText("127");
			}
			post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, str));

		}
	}
	
	/**
	 * 
	 */
	public void focusGained(FocusEvent fe)
	{
		Component				cmp = fe.getComponent();
		CallStats				status = null;

		super.focusGained(fe);
		
		status = findCallStatus(cmp);
		if (status != null )
		{
			updateStatusText(status);
		}
	}
	
	/**
	 * Given a component find the correct call status object for it
	 * @param cmp Component*/
	private CallStats findCallStatus(final Component cmp)
	{
		CallStats			stat = null;
		int					loop = 0;

		if (cmp != null)
		{
			if (m_ballComponentH323 != null)
			{
				for(loop = 0; loop < m_ballComponentH323.length; loop++)
				{
					if(m_ballComponentH323[loop] != null && cmp.equals(m_ballComponentH323[loop]))
					{
						stat = m_callStatsH323[loop];
						break;
					}
				}
			}
			// The H320 search runs last, so if the same component is in both arrays, its H320
			// stats are used.
			if (m_ballComponentH320 != null)
			{
				for(loop = 0; loop < m_ballComponentH320.length; loop++)
				{
					if(m_ballComponentH320[loop] != null && cmp.equals(m_ballComponentH320[loop]))
					{
						stat = m_callStatsH320[loop];
						break;
					}
				}
			}
		}
		return stat;
	}
	
	/**
	 * 
	 * @param stat
	 */
	private void updateStatusText(final CallStats stat)
	{
		String	cause = null;
		String	number = null;
		String	statusText = null;
		// A missing or non-numeric cause code is expected to parse to 0 and shows as "connected".
		int		causeCode = rallavex.util.Math.atoi(stat.getCauseCode());

		// Obtain the cause code
		cause = "" + causeCode;
		if ( causeCode != 0 )
		{
			statusText = stat.getCauseCodeTextShort();
		}
		else
			statusText = "connected";
		// NUMBER
		// The remote number
		number = stat.getFarSiteAddress();
		// If the far-site address is empty, the local address is shown.
		if (number == null || number.length() == 0)
		{   // If we have not received the remote number then
			// lets get the local number. This may happen if the
			// connection we have done not have a E164 Number.
			number = stat.getLocalSiteAddress();
		}
		if ((number != null) && (number.length() == 0))
		{
		}
		// The labels are set in initThread; if the screen definition has no such label, this
		// throws.
		m_labelNumber.setText(number);
		
		m_labelCode.setText(cause);
		
		m_labelText.setText(statusText);		
	}

	/**
	 * overidden method of Container interface
	 */
	public void removeAll()
	{
		super.removeAll();
	}
	
	/**
	 * 
	 */
	public void update(final Message msg)
	{
		int					identifier = -1;

		if (msg != null)
		{
			identifier = msg.getIdentifier();

			switch(identifier)
			{
				case MessageConstants.REMOTEBUTTON_PRESS:
					onButtonPressed(msg);
					break;
			}
		}
	}

	/**
	 * 
	 *
	 */
	protected void onButtonPressed(final Message msg)
	{
		int					keyCode = -1;
		ButtonPressed		button = null;

		button = (ButtonPressed) msg.getPayload();

		if (button == null)
			return;

		keyCode = button.getButtonFunction();
		
		switch(keyCode)
		{
			case 7:
			case 30:
			{
				// if there is just one then let's set up a call
				if (m_connectionCount == 0)
				{
					CallStats				stat = findCallStatus(getCurrentComponent());
					
					if (stat != null && stat.getFarSiteAddress() != null && stat.getFarSiteAddress().length() > 0)
					{
						String[]				str = new String[2];
						
						str[0] = "dialnumber";
						str[1] = stat.getFarSiteAddress();
						post(MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, str));

						post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home"));
						break;
					}
				}
				post (msg);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * 
	 */
	private void setPreferredNavigation()
	{
		int				i;
				
		if (m_ballComponentH320 != null)
		{
			// The H320 balls sit in a two-row grid, so left and right move two indexes, e.g. from
			// 3 right to 5. This assumes every slot has a ball.
			for (i = 0; i< m_ballComponentH320.length; ++i)
			{
				if (i+2 < m_ballComponentH320.length)
				{
					m_ballComponentH320[i].setPreferredNavigation(KeyEvent.VK_RIGHT,
							m_ballComponentH320[i+2]);
				}
				if (i -2 >= 0)
				{
					m_ballComponentH320[i].setPreferredNavigation(KeyEvent.VK_LEFT,
							m_ballComponentH320[i-2]);
				}
			}
		}
	} // END setPreferredNavigation


}	// END CallStatus
