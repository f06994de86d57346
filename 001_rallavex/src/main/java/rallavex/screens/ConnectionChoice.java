/*
 * Builds the hang-up choice screen shown during a call. The constructor takes a snapshot of the
 * active conference's connection IDs and fills two parallel vectors: one holds comma-separated
 * widget definitions and the other holds label texts. When the layout asks for a
 * ConnectionChoice<n> or ConnectionCombo place holder, getCustomControl turns entry n into a
 * navigation button or builds a hang-up combo box. init subscribes to remote buttons, dial hang-up
 * and conference messages, and a one-second timer. update(Message) answers a hang-up with a
 * disconnect popup, and update(int) leaves for the video screen after a minute with no remote
 * activity.
 */
package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.ImageManager;
import rallavex.control.PComboListBox;
import rallavex.control.PImagePanel;
import rallavex.control.PNavigationButton;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.VTXDevice;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.presentation.content.ContentManager;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetNavigation;

public class ConnectionChoice extends ContentPanel implements ITimerListener,ActionListener
{
	private final static boolean DEBUG_OUTPUT = false;

	//prefix of the custom navigation place holders; the rest of the name is the
	// index into the navigation list, like ConnectionChoice0, ConnectionChoice1, ...
	private final static String NAVIGATION_VARIABLE = "ConnectionChoice";
	/**
	 * Name of the custom place holder for which getCustomControl builds a ConnectionHangupChoice
	 * combo box; the constructor writes it into a definition only when more than three calls were
	 * present at start.
	 */
	private final static String MULTI_CHOICE_HANGUP = "ConnectionCombo";
	/**
	 * Lower-case dial category and hang-up identifier followed by a space; appending a connection
	 * ID targets that one call, and the hang-up-all entry uses it with nothing appended.
	 */
	private final static String HANGUP_MESSAGE = 
			MessageConstants.getCategoryString(MessageConstants.DIAL).toLowerCase()+ " " +
			MessageConstants.getIdentifierString(MessageConstants.DIAL_HANGUP).toLowerCase() + " ";
	/**
	 * Seconds without a remote control message before checkToLeave sends the screen back to the
	 * video screen.
	 */
	private final static int SCREEN_TIME_OUT_SEC = 60;

	/**
	 * Connection IDs of the active conference, captured once in the constructor and never null
	 * afterwards; an ID's position here sets the number shown on its hang-up entry.
	 */
	private String[] m_connectionIDs;
	/**
	 * Widget definitions in display order; index n is consumed when the layout asks for the place
	 * holder ConnectionChoice<n>.
	 */
	private PVector m_navigationVector = new PVector();
	/**
	 * Labels kept index-aligned with m_navigationVector; an empty string means addNavigation keeps
	 * the button's own text with its number appended.
	 */
	private PVector m_navigationText = new PVector();

	/**
	 * Set once the disconnect popup has been posted; from then on update(int) no longer applies
	 * the idle timeout.
	 */
	private boolean m_hangupConnection = false;
	/**
	 * Guards tellUserHangupingUp so the normal disconnect popup is posted at most once per screen.
	 */
	private boolean m_disconnectionPopup = false;
	/**
	 * Set when a hang-up has been posted from the combo box or the select buttons, so repeated
	 * presses do not post it again.
	 */
	private boolean m_hangupMessageSend = false;
	/**
	 * Number of calls expected to drop: all calls present at start for a parameterless hang-up,
	 * otherwise 1.
	 */
	private int m_hangingUpCount = 0;
	/**
	 * Call count from amIConference() at construction; it picks the layout variant and decides
	 * whether the popup sends the user to the near or home screen.
	 */
	private int m_connectionCountAtStart;

	/**
	 * Image panel wrapping one component. When it is emptied through removeAll, it first posts the
	 * message it was given; with a null message it only clears itself.
	 */
	public static class DisconnectPanel extends PImagePanel
	{
		private Message m_removeAllMessage;

    	public DisconnectPanel(ConnectionChoice connectionChoice, Component comp, Message removeMessageToSend)
    	{
    		super("Messagepad.png");
    	
			setLayout(new BorderLayout());
			add(comp, BorderLayout.CENTER);
    		this.m_removeAllMessage = removeMessageToSend;
    	}

		public void removeAll()
		{
			if(m_removeAllMessage != null)
				MessageRegistrar.getInstance().post(m_removeAllMessage);
			super.removeAll();
		}
	}
	
	public ConnectionChoice()
    {
        super();

        // this stops me from repainting myself after all children painted.
        setDoNotRepaintParent(true);

        //get the count of calls when we enter this choice.
        m_connectionCountAtStart = ConferenceStats.getInstance().amIConference();

        //get the connections of the conference that is active
		if(m_connectionCountAtStart > 0)
		{
			String activeConferenceID = ConferenceStats.getInstance().getActiveConference();
			m_connectionIDs = ConferenceStats.getInstance().getAllConnectionIDs(activeConferenceID);
		}
		else
		{
			m_connectionIDs = new String[0];
		}
		// A null result from getAllConnectionIDs is replaced by an empty array, so the loops and
		// index checks below stay valid.
		if(m_connectionIDs == null)
			m_connectionIDs = new String[0];
		{
			int callCount = (m_connectionIDs == null) ? 0 : m_connectionIDs.length;
			// With exactly one call, only that call's hang-up entry is offered, labelled with the
			// caller's display name and without a hang-up-all entry.
			if(callCount == 1)
			{
				m_navigationVector.add(getHangupConnection(0));
				String displayName = ConferenceStats.getInstance().getDisplayName(m_connectionIDs[0]);
				m_navigationText.add(displayName);
			}
			else if(m_connectionCountAtStart <= 3)
			{
				//add hangup all
				m_navigationVector.add(getHangupAll());
				// Falls back to the plain hang-up text when the hang-up-all tag has no valid
				// translation.
				String label = LanguageBuilder.translateTag("ABK_HANGUP_ALL");
				if(!LanguageBuilder.isValidText(label))
					label = LanguageBuilder.translateTag("ABK_HANGUP");
				m_navigationText.add(label);
				// The per-call entries follow hang-up-all, so the call at position i sits at
				// vector index i+1.
				for(int i = 0; i < callCount; i++)
				{
					m_navigationVector.add(getHangupConnection(i));
					String displayName = ConferenceStats.getInstance().getDisplayName(m_connectionIDs[i]);
					m_navigationText.add(displayName);
				}
			}
			else
			{
				// With more than three calls at start, the screen offers hang-up-all plus a single
				// ConnectionCombo place holder that lists every call, instead of one button per
				// call.
				m_navigationVector.add(getHangupAll());
				String label = LanguageBuilder.translateTag("ABK_HANGUP_ALL");
				m_navigationText.add(label);
				// Like the other definitions, this one starts with a comma because addNavigation
				// prefixes the container size.
				String defintion = ",Custom,1x1,"+MULTI_CHOICE_HANGUP+",MakeACall_NavimageNoFocus.png,";
				m_navigationVector.add(defintion);
				m_navigationText.add("");
			}
		}

		if(ErrorHandler.getInstance().allowedToAddConnection(-1) && !SystemType.isK80())
		{
			// offer another call while the call limit allows it
			m_navigationVector.add(getAddVideoCall());
			m_navigationText.add("");
		}
		// Stay-in-call always comes last. For example, with one call and adding allowed, the
		// vector holds three entries: hang-up, add call, stay.
		m_navigationVector.add(getStayInCall());
		m_navigationText.add("");
    }

	/**
	 * After the size, the fields are type, size, a null slot, the action message, number 0, icon,
	 * label tag, alignment and colour. The action message is the bare HANGUP_MESSAGE.
	 */
	private final String getHangupAll()
	{
		StringBuffer sb = new StringBuffer(256);

		sb.append(",Navigation,1x1,");
		sb.append("null,");
		sb.append(HANGUP_MESSAGE);
		sb.append(",0,");
		sb.append("HangUp.png,");
		sb.append("ABK_HANGUP_ALL,");
		sb.append("Left,TitleText,_,_,");
		return sb.toString();
	}

	/**
	 * Returns an empty definition for an index outside m_connectionIDs. Otherwise the action names
	 * the connection and the number field is which+1, so index 0 shows as 1.
	 */
	private final String getHangupConnection(int which)
	{
		StringBuffer sb = null;
		//create a message to be passed.
		if(which < 0 || which >= m_connectionIDs.length)
			return "";

		String connectionID = m_connectionIDs[which];
		sb = new StringBuffer(256);

		sb.append(",Navigation,1x1,");
		sb.append("null,");
		sb.append(HANGUP_MESSAGE);
		sb.append(connectionID);
		sb.append(",");
		sb.append(which+1);					//this is the number displayed begin with 1
		sb.append(",");
		sb.append("HangUp.png,");
		sb.append("ABK_HANGUP,");
		sb.append("Left,TitleText,_,_,");
		return sb.toString();
	}

	/**
	 * Same layout as a per-call entry, but the action names an audio line, and the number and
	 * label fields are null.
	 */
	private final String getHangupAudio(String audioName)
	{
		StringBuffer sb = new StringBuffer(256);

		sb.append(",Navigation,1x1,");
		sb.append("null,");
		sb.append(HANGUP_MESSAGE);
		sb.append(audioName);
		sb.append(",");
		sb.append("null,");
		sb.append("HangUp.png,");
		sb.append("null,");
		sb.append("Left,TitleText,_,_,");
		return sb.toString();
	}

	/**
	 * Both variants open the make-a-call screen; only the label tag differs.
	 */
	private final String getAddVideoCall()
	{
		// the VTX or the speakerphone is off hook, so offer a video call
		if( SystemSetting.isVTXOffHook() || SystemSetting.isSpeakerphoneOffHook() )
		{
			return ",Navigation,1x1,null,SCREEN Request MakeACall,null,AddVideoCall.png,ADDVIDEOCALL,Left,TitleText,_,_,";
		}
		else
		{
			// normal add call
			return ",Navigation,1x1,null,SCREEN Request MakeACall,null,AddVideoCall.png,ADDCALL,Left,TitleText,_,_,";
		}
	}

	private final String getDirectory()
	{
		return ",Navigation,1x1,null,SCREEN Request directory,null,DirectoryServices.png,ADDBOO,Left,TitleText,_,_,";
	}

	private final String getStayInCall()
	{
		return ",Navigation,1x1,null,SCREEN Request videoscreen,null,StayInACall.png,STAYINCAL,Left,TitleText,_,_,";
	}

	/**
	 * For ConnectionChoice<n>, builds navigation entry n through addNavigation and returns null.
	 * For ConnectionCombo, returns an adapter around a new hang-up combo box. Any other command
	 * returns null.
	 */
	public ICustom getCustomControl(String command,Point size)
	{
		CustomAdapter ca = null;
		int nvsiz = NAVIGATION_VARIABLE.length();
		String nav;

		if (command != null){
		    // The length check rejects the bare prefix; ConnectionChoice2 yields index 2.
		    if (command.length() > nvsiz && command.startsWith(NAVIGATION_VARIABLE)) {
				nav = command.substring(nvsiz);
				int number = rallavex.util.Math.atoi(nav);
				addNavigation(number,size);
				ca = null;
		    }
		    else if (command.startsWith(MULTI_CHOICE_HANGUP)){
				ConnectionHangupChoice cb = new ConnectionHangupChoice(this);

				// make the data
				ListSource data = new ListSource();
				String name;
				String defination;
				data.translatedText(true);
				// the first entry is the plain label and carries no message
				defination = null;
				data.addData(defination, LanguageBuilder.translateTag("ABK_HANGUP"));
				for (int i=0;  i < m_connectionIDs.length; i++)
				{
					// Each later entry's value is the hang-up message for one connection;
					// actionPerformed parses the selected value and posts it.
					defination = HANGUP_MESSAGE + m_connectionIDs[i];
					// The leading space indents caller names under the plain hang-up label.
					name = " "+ConferenceStats.getInstance().getDisplayName(m_connectionIDs[i]);
					data.addData(defination, name);
				}
				
				cb.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+2));
				cb.addActionListener(this);
				cb.setListDataSource(data);
				cb.setForeground(GUIColor.asConstant("TitleText"));
				ca = new CustomAdapter(cb);
			}
		}
		return ca;
	}

	/**
		the string is the form
		",Navigation,1x1,null,SCREEN Request VIEWCONTENTVIDEO,null,watchvideo.png,VIEWVIDEO,Left,TitleText,_,_,";
		This method get the string to the type of widget wanted.
		Navigation,
		WidgetNavigation
		1x1,
		size,
		null,
		Message (null,SCREEN Request VIEWCONTENTVIDEO,)
		OFF,
		watchvideo.png,
		VIEWVIDEO,
		horzAlign,
		verAlign,
		imageLabedValue,
		Value id,
		_
	**/
	private void addNavigation(int index, Point containerSize){

		if( index < m_navigationVector.size() )
		{
			String defination = (String)m_navigationVector.get(index);
			if (defination != null)
			{
				String final_def = containerSize.x + "x"+ containerSize.y+defination;
				PVector data = parseDefination(final_def);
				if(data != null)
				{
					Widget widget = createWidget(data);
					// 7 is the navigation widget type
					if(widget != null && widget.getType() == WidgetType.NAVIGATION && index >= 0 && index < m_navigationText.size())
					{
						//this gets the navigation string to change the text on the label to include
						//the identifier for the call.
						PNavigationButton nav = (PNavigationButton)widget.getComponent();
						String label = (String)m_navigationText.get(index);
						// With no stored label, the button keeps its own text with the
						// definition's number appended, for example the text plus " 2" for the
						// second call.
						if(label == null || label.length() == 0)
						{
							String prefixNumberString = nav.getNumber();
							if(prefixNumberString != null)
								label = nav.getText()+ " " + prefixNumberString;
							else
								label = nav.getText();
						}
						nav.setText(label);
						// The shown number is then replaced by vector position plus one, so
						// hang-up-all at index 0 shows 1.
						nav.setNumber(""+(index+1));

						//left (37) and right (39) keep the focus on this button
						nav.setPreferredNavigation(37,nav);
						nav.setPreferredNavigation(39,nav);
						nav.setDoNotRepaintParent(false);
					}
				}
			}
		}
	}

	/**
	 * Ignores the requested index and always passes -1 to the base class.
	 */
	public boolean setSelected(int i)
	{
		return super.setSelected(-1);
	}

	/**
	 * Subscriptions are made before base init. The repeating one-second timer drives update(int).
	 * The VTX arrow LEDs are switched on here and off again in removeAll.
	 */
	public void init()
    {
        MessageRegistrar.getInstance().subscribeRemote(30,this);
        MessageRegistrar.getInstance().subscribeRemote(7,this);
		MessageRegistrar.getInstance().subscribeRemote(31,this);

		MessageRegistrar.getInstance().subscribe(MessageConstants.DIAL,MessageConstants.DIAL_HANGUP,this);
		MessageRegistrar.getInstance().subscribe(MessageConstants.COMM,MessageConstants.COMM_CONFERENCE,this);
		ThreadTimer.getInstance().subscribe(this, 1000, true);
		//call the base class to get it started
		super.init();

		//VTX LEDS
		VTXDevice vtx = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
		if(vtx != null)
			vtx.postArrowButtons(true);
    }

    public void removeAll()
	{
		//VTX LEDS
		VTXDevice vtx = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
		if(vtx != null)
			vtx.postArrowButtons(false);
		super.removeAll();
	}

    public boolean add(Widget widget)
    {
    	if(widget != null && widget.getType() == WidgetType.NAVIGATION)
    	{
    		rallavex.util.Math.atoi(((WidgetNavigation)widget).getNumber());
		}
		return super.add(widget);
    }

	/**
	 * Posts the message string stored as the selected combo entry's value. The first entry's value
	 * is null, so choosing the plain label posts nothing.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae == null)
			return;

		//pass along this meesage
		if(ae.getSource() instanceof ConnectionHangupChoice)
		{
			String messageString = ((ConnectionHangupChoice)ae.getSource()).getValue();
			if(messageString != null)
			{
				Message msg = MessageBuilder.parseMessage(messageString);
				m_hangupMessageSend = true;
				//repost this as a message
				post(msg);
			}
		}
	}

	/**
	 * Timer callback. While no hang-up is under way it returns false once checkToLeave has posted
	 * the exit; afterwards it always returns true.
	 */
	public boolean update(int time)
	{
		//until a hangup is under way, leave after the idle timeout
		if(m_hangupConnection == false)
			return checkToLeave();
		return true;
	}

    public void update(Message msg)
    {
		switch( msg.getIdentifier() )
		{
		case MessageConstants.DIAL_HANGUP:
			//hangup: show the disconnect popup
			tellUserHangupingUp(msg);
			break;

		case MessageConstants.COMM_CONFERENCE:
			if(m_disconnectionPopup)
			{
				if(ConferenceStats.getInstance().amIConference() <= (m_connectionCountAtStart - m_hangingUpCount))
				{
					// the calls being hung up are gone; nothing else to do
				}
			}
			break;

		case MessageConstants.REMOTEBUTTON_PRESS:
		{
			if( msg.parameterCount() > 0 && msg.getPayload() != null )
			{
				ButtonPressed bp = ( ButtonPressed )msg.getPayload();
				switch( bp.getButtonFunction() )
				{
					// Buttons 7 and 31 post the focused navigation entry's action. If focus is not
					// on a navigation entry, or its action is null or fails to parse, they post a
					// parameterless dial hang-up.
					case 7:
					case 31:
					{
						if(m_hangupMessageSend == false )
						{
							//send the action of the focused choice, else hang up all
							Message or = null;
							Widget w = getWidget(getCurrentComponent());
							if(w != null && w.getType() == WidgetType.NAVIGATION)
							{
								String messageToSendString = ((WidgetNavigation)w).getActionMessage();
								if(messageToSendString != null)
								{
									or = MessageBuilder.parseMessage(messageToSendString);
								}
							}
							if(or == null)
								or = MessageFactory.getInstance().getMessage(MessageConstants.DIAL, MessageConstants.DIAL_HANGUP, (String[])null);

							m_hangupMessageSend = true;
							post(or);
						}
					}
					break;
					// Button 30 goes to the home screen when another call may be added, otherwise
					// to the near screen.
					case 30:
						// Check to see if they are allowed to add a call
						if(ErrorHandler.getInstance().allowedToAddConnection(-1))
						{
								Message msg2 = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
								post(msg2);
						}
						else
						{
							Message msg2 = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near");
							post(msg2);
						}
						break;
					default:
						break;
				}
			}
		}
		break;

		default:
			break;
		}

    }

	/**
	 * The first hang-up decides how many calls will drop: no parameter means every call present at
	 * start, and any other parameter means one. A vtx or speakerphone parameter instead navigates
	 * and shows a device-specific popup, then returns without setting the flags, so a later
	 * hang-up can still show the normal popup.
	 */
	private synchronized void tellUserHangupingUp(Message msg)
	{
		if(m_disconnectionPopup == false)
		{
			int parameterCount = msg.parameterCount();
			String paramOne = null;
			if(parameterCount == 0)
			{
				//this method to hangup all calls
				m_hangingUpCount = m_connectionCountAtStart;
			}
			else
			{
				paramOne = msg.parameterAt(0);
				if( "vtx".equals( paramOne ) )
				{
					String[] popupParams = { "showpopup"
						, LanguageBuilder.translateTag("DISCONNECTCALLPLEASE") + "\n" + LanguageBuilder.translateTag("VTX_LABEL_TEXT") };
					// With more than one call at start the user goes to near, otherwise home; the
					// screen change is posted before the popup request.
					if(m_connectionCountAtStart > 1)
						post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near"));
					else
						post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home"));
					post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popupParams));
					return;
				}
				else if( "speakerphone".equals( paramOne ) )
				{
					String[] popupParams = { "showpopup"
						, LanguageBuilder.translateTag("DISCONNECTCALLPLEASE") + "\n" + LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT") };
					if(m_connectionCountAtStart > 1)
						post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near"));
					else
						post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home"));
					post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, popupParams));
					return;
				}

				//do the normal hangup call
				m_hangingUpCount = 1;
				// When other calls remain, the near screen is requested before the popup is shown.
				if( m_connectionIDs != null && (m_connectionIDs.length > 1))
				{
					post( MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "near"));
				}
			}

			String fmsg = LanguageBuilder.translateTag("DISCONNECTCALLPLEASE");
			String[] params = new String[] { "showpopup", fmsg };

			PopupScreenData data = new PopupScreenData();

			// Target of the popup's OK button: home, except on HDX4000 models while content is
			// previewing or dual streams are being sent, when it is near.
			String target = "home";
			if(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)
			{
				if( ContentManager.getInstance().isPreviewing() || ContentManager.getInstance().isSendingDualStreams() )
					target = "near";
				else
					target = "home";
			}
			Message []msgs = new Message[1];
			msgs[0] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, target);

			// The popup closes after its ten-second default timeout and has a single OK button
			// that posts msgs[0].
			data.setTimeout(PopupScreenData.DEFAULT_TIMEOUT_10SEC);
			data.setButtonText(new String[] { LanguageBuilder.translateTag("OK_PROMPT")});
			data.setButtonMsg(msgs);

			Message itemSelect = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, params);
			itemSelect.setPayload(data);
			MessageRegistrar.getInstance().post(itemSelect);
			// The flags are set after posting, which stops the idle timeout and any second popup.
			m_hangupConnection = true;
			m_disconnectionPopup = true;
			ConfigurationManager.getInstance().setConferencestates(1);
		}
	}

	/**
	*	Leaves the screen once no remote control activity has been seen
	*	for SCREEN_TIME_OUT_SEC seconds.
	*/
	private boolean checkToLeave()
	{
		long currentTime = System.currentTimeMillis();

		long delta = currentTime - RemoteControlManager.getInstance().getLastMessageTimeStamp();
		// Integer division truncates. For example, a last message 61500 ms ago gives 60-61 = -1
		// and leaves, while 60900 ms gives 0 and stays.
		long timeout = SCREEN_TIME_OUT_SEC - (delta/1000);

		if(timeout < 0)
		{
			//get out
			post(MessageBuilder.parseMessage("SCREEN Request videoscreen"));
			return false;
		}
		return true;
	}

	/**
	 * Refills a valid choice box with one entry per connection, using the ID as value and the
	 * display name as text. A null or invalid widget is returned unchanged.
	 */
	private Widget updateConnectionComboBox(WidgetChoiceBox wwc)
	{
		//just displayName of the remote callers
		if(wwc != null)
		{
			if(wwc.isValid())
			{
				PComboListBox combo = (PComboListBox)wwc.getComponent();
				ListSource data = new ListSource();
				data.translatedText(true);
				String defination;
				for (int i=0;  i < m_connectionIDs.length; i++)
				{
					defination = ConferenceStats.getInstance().getDisplayName(m_connectionIDs[i]);
					data.addData(m_connectionIDs[i],defination);
				}
				combo.setListDataSource(data);
				combo.setText((String)data.getData(0));
			}
		}
		return wwc;
	}

 	/**
 	 * Combo list box drawn with the navigation button images so it matches the hang-up buttons
 	 * beside it.
 	 */
 	public static class ConnectionHangupChoice extends PComboListBox
    {
    	private Image m_backgroundImage;
    	private Image m_backgroundImageFocus;
    	private Image m_iconImage;

 		/**
    		Creates a PCombo box for ListSource data
    	*/
    	public ConnectionHangupChoice(ConnectionChoice connectionChoice)
    	{
    		m_backgroundImage = ImageManager.getImage("Navigation_Nofocus.png",this);
			m_backgroundImageFocus = ImageManager.getImage("Navigation_focus.png",this);
			m_iconImage = null;
    	}

		/**
		 * Both dimensions come from the unfocused background image; per the AWT Image contract,
		 * they read -1 until the image size is known.
		 */
		public Dimension getPreferredSize()
		{
			Dimension d = new Dimension();
			d.width = m_backgroundImage.getWidth(this);
			d.height = m_backgroundImage.getHeight(this);
			return d;
		}

		public void paint(Graphics g)
		{
			Dimension d = getSize();
			
			String text = getText();

			final int LEFT_PADDING = 20;
			final int IMAGE_SIZE = 40;
			final int IMAGE_PADDING = 20;
			int leftSide = PNavigationButton.LEFT_EDGE_OFFSET + LEFT_PADDING;
			int yS =0;

			paintBackground(g);
			if(m_iconImage != null)
			{
				//paint an icon
				yS = d.height/2 - m_iconImage.getHeight(this)/2;
				drawImageAlpha(g,m_iconImage,leftSide,yS);
				leftSide += IMAGE_SIZE+IMAGE_PADDING;
			}
			if(text != null && text.length() > 0)
			{
				// Determine offset based on baseline
				yS = d.height/2 + getTextHeight(g.getFont(),text)/2 - g.getFontMetrics().getMaxDescent();

				// Focused text is drawn plain, and unfocused text gets a drop shadow.
				if(hasFocus())
					drawText(g,text,leftSide,yS,getForeground());
				else
					drawTextDropShadow(g,text,leftSide,yS,getForeground());
			}

			// The arrow sits 5 pixels in from the right edge, and paintListArrow then shifts it 10
			// more to the left.
			paintListArrow(g,d.width-m_imageDownArrow.getWidth(this) - 5 ,d.height/2 - m_imageDownArrow.getHeight(this)/2);

			// While focused, an open list box is told on each paint that it has gained focus.
			if(hasFocus())
			{
				if(m_listBox != null)
					m_listBox.focusGained(null);
			}

		}

		protected void paintBackground(Graphics g)
		{
			Dimension d = getSize();
			// The focus image is used only when focused and no list box is open.
			if(hasFocus() && m_listBox == null)
				g.drawImage(m_backgroundImageFocus, 0, 0,this);
			else
				g.drawImage(m_backgroundImage, 0, 0,this);
		}

		protected void paintListArrow(Graphics g, int x, int y)
		{
			//draw the arrow 10 pixels further left
			super.paintListArrow(g,x-10,y,getSize(),null,null);
		}

	}
}
