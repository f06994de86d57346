package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * VTX handler.
 * 
 *     Its role is to handle the VTX soft buttons (addVideo, dialVideo, remote numbers, hangup,
 *     switchhook, redial), the remote endpoint numbers, and updates of system status.
 * 
 *     The class represents the state of VTX device
 **/

public class VTXDevice extends SpeakerphoneDevice implements IMessageListener
{

	private static final boolean DEBUG_OUTPUT = false;
	/** This is the device ID of the VTX */
	public static final String VTX_DEVICE_ID = "vtx0";

	/*
	 * Valid states (for DEVICE ATTACH/DETACH): vtxattached vtxdetached vtxerror
	 * 
	 * Valid states (for DEVICE STATUS): hook state values...
	 */

	
	private static String ms_attachedState = "vtxdetached";

	/** Keeps track of the mic hook state */
	private static int ms_hookState = -1;

	/**
	 * Set when a video call was requested through the VTX add video soft button.
	 */
	private boolean m_dialedFromVTXAddVideoSoftBtn = false;

	/**
	 * Set when a call was placed from the VTX dial pad (switchhook or redial).
	 */	
	private boolean m_placedCallFromSpeakerphoneDialPad = false;

	// generic constants
	static final String VTX_BUTTON_DOWN = "down";
	/**
	 * Down arrow and the generic down constant share the text "down".
	 */
	static final String VTX_BUTTON_DOWNARROW = VTX_BUTTON_DOWN;
	static final String VTX_BUTTON_UPARROW = "up";
	static final String VTX_BUTTON_SELECTARROW = "select";

	// custom soft buttons
	static final String VTX_BUTTON_ADDVIDEO = "addvideo";
	static final String VTX_BUTTON_DIALVIDEO = "dialvideo";
	static final String VTX_BUTTON_REMOTENUM = "remotenum";
	static final String VTX_BUTTON_HANGUP = "hangup";
	static final String VTX_BUTTON_SWITCHHOOK = "switchhook";
	static final String VTX_BUTTON_REDIAL = "dialpots";
	
	
	
	private String m_localNumber = null;
	private String m_version = null;

	private String m_remoteh323Number = null;
	private String m_remoteh320NumberA = null;
	private String m_remoteh320NumberB = null;

	private boolean m_postArrowButtonPresses = false;

	private ISystemStatusUpdater m_statsUpdaterInterface = null;
	private ICallHandler m_callHandlerInterface = null;

	/**
	 * Constructor
	 */
	public VTXDevice()
	{
		m_statsUpdaterInterface = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
		m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");

		// 2 is the same type code passed to getDeviceTypeText and to the video screen listener.
		m_deviceType = 2;

		// Subscribed to gabipaddress changes so update can resend the local numbers, which include
		// the IP address.
		MessageRegistrar.getInstance().subscribeConfigUpdate("gabipaddress", this);
	}

	// ------------------------------------------------------------------
	// DEBUGGING CODE
	// ------------------------------------------------------------------
	/**
	 * toString - lists out the state of the VTX
	 */
	public String toString()
	{
		String str = "VTX Device\n";
		str = str + "  Attached  = " + ms_attachedState + "\n";
		str = str + "  Hookstate = " + getHookStateText() + "\n";
		str = str + "  RemoteEnd :\n";
		str = str + "  ISDN A = " + m_remoteh320NumberA + "\n";
		str = str + "  ISDN B = " + m_remoteh320NumberB + "\n";
		str = str + "  IP     = " + m_remoteh323Number + "\n";
		return str;
	}

	// ------------------------------------------------------------------
	// DEVICE STATE METHODS
	// ------------------------------------------------------------------
	/**
	 * onHook - puts the VTX on hook
	 */
	public void onHook()
	{
		// reset the dial pad state
		m_placedCallFromSpeakerphoneDialPad = false;

		NativeAccess.sendMessage("vtx onhook");
	}

	/**
	 * offHook - takes the VTX off hook
	 */
	public void offHook()
	{
		NativeAccess.sendMessage("vtx offhook");
	}

	/**
	 * Message notification; refreshes the local video numbers on a matching update
	 * 
	 * @param msg
	 *            message
	 */
	public void update(Message msg)
	{
		if (isAttached())
		{
			// Updates are acted on only while attached.
			if (msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 2))
			{
				updateLocalVideoNumbers();
			}
		}
	}


	/**
	 * onSystemReady - sends the local video numbers once the system is ready
	 */
	public void onSystemReady()
	{
		updateLocalVideoNumbers();
	}
	
	/**
	 * processVTXButtonUpdate - this translates VTX button updates to system actions
	 */
	public void processVTXButtonUpdate(Message msg)
	{
		String action = msg.parameterAt(0);
		String device = msg.parameterAt(2);

		// Only key down events from the "vtx" device are handled; other actions or devices are
		// ignored.
		if (action.equals("down") && device.equals("vtx"))
		{
			String button = msg.parameterAt(1);

			Trace.traceInfo("processVTXButtonUpdate(1) : VTX device got " + msg.toString() + ", button = " + button);
			if (button.equals("mute"))
			{
				// Mute is ignored when no conference stats interface is registered.
				if (InterfaceStore.getInstance().get("IConferenceStats") != null)
				{
					IConferenceStats conferenceInterface = 
						(IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");

					// toggle the near end mute
					conferenceInterface.muteNear(!conferenceInterface.getMuteStatus());
				}
			}
			else if (button.equals(VTX_BUTTON_ADDVIDEO))
			{
				/**
				 * The remote numbers may come along with the button press; store them first.
				 */
				if (msg.parameterCount() >= 6)
				{
					updateRemoteEndpointVideoNumber(msg.getParameters(3));
				}

				// Only post the add video request if we know a remote number
				if (canDialRemote() == true)
				{
					Trace.traceInfo(
						this,
						" processVTXButtonUpdate(VTX_BUTTON_ADDVIDEO) :"
							+ "() : setting  m_dialedFromVTXAddVideoSoftBtn to true");
					m_dialedFromVTXAddVideoSoftBtn = true;


					Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_ADDVIDEO) : m_remoteh320NumberA = " + m_remoteh320NumberA + ", m_remoteh320NumberB = "
						+ m_remoteh320NumberB + ", m_remoteh323Number = " + m_remoteh323Number);

					// Order is ISDN A, ISDN B, IP, then an empty slot and the source tag "vtx";
					// either ISDN entry may be null.
					String[] params = { m_remoteh320NumberA, m_remoteh320NumberB, m_remoteh323Number,
						null, "vtx" };

					Message addVideoMsg = MessageFactory.getInstance().getMessage(
						MessageConstants.DIRECTORY,
						MessageConstants.DIRECTORY_DIAL_RAW_NUMBER,
						params,
						null);
					MessageRegistrar.getInstance().post(addVideoMsg);
				
					
					// now reset the video numbers to null...
					updateRemoteEndpointVideoNumber(null);
					
					
				}
			}
			else if (button.equals(VTX_BUTTON_DIALVIDEO))
			{
				/**
				 * Dial the number entered on the VTX dial pad through the CallHandler.
				 * "**" stands for "*", "#" separates the extension, and "*" is a dot.
				 */
				Trace.traceInfo(
					this,
					" processVTXButtonUpdate(VTX_BUTTON_DIALVIDEO) :"
						+ " setting  m_placedCallFromSpeakerphoneDialPad to false.");
				m_placedCallFromSpeakerphoneDialPad = false;
				
				m_dialedFromVTXAddVideoSoftBtn = false;

				if (msg.parameterCount() >= 4)
				{
					String number = null, phr = null, h323Num = null;
					int pos = -1;

					String origNumber = msg.parameterAt(3);
					// A number containing "**" only has each "**" pair collapsed to "*"; it skips
					// the '#' split and the '*' to '.' conversion.
					if (origNumber.indexOf("**") > -1)
					{
						number = BigBadMama.replaceString(origNumber, "**", "*");
					}
					else if ((pos = origNumber.indexOf("#")) > -1)
					{
						// Takes everything after '#', so "12*34#5678" gives phr "5678" and
						// number "12.34"; with '#' last, phr is empty.
						phr = origNumber.substring(pos + 1, origNumber.length());
						number = origNumber.substring(0, pos).replace('*', '.');
					}
					else
					{
						number = origNumber.replace('*', '.');
					}

					PVector numbers = new PVector(2);
					numbers.add(number);

					if (null == m_callHandlerInterface)
					{
						m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");
					}

					m_callHandlerInterface.sendDialInfo(
						3,
						7,
						"Auto",
						104,
						100,
						numbers,
						phr,
						h323Num);
				}
			}
			else if (button.equals(VTX_BUTTON_REMOTENUM))
			{
				/**
				 * Here we want to set the remote num info so as to be able to
				 * place a video call (using h323 or ISDN).
				 */
				if (msg.parameterCount() > 0)
				{
					updateRemoteEndpointVideoNumber(msg.getParameters(3));
				}
				else
				{
					// set the remote numbers to null
					updateRemoteEndpointVideoNumber(null);
				}
			}
			else if (button.equals(VTX_BUTTON_HANGUP))
			{
				Trace.traceInfo(this,
					"processVTXButtonUpdate(VTX_BUTTON_HANGUP) :"
						+ " setting m_placedCallFromSpeakerphoneDialPad to false");
				
				m_speakerPhoneSendingHangupVideoCommand = true;
				
				m_placedCallFromSpeakerphoneDialPad = false;
				m_dialedFromVTXAddVideoSoftBtn = false;
	            // Invoke the hangup remote control event.
	            ButtonPressed buttonPressed = RemoteControlManager.getInstance().getButtonPressed("hangup");
	            if(buttonPressed != null && buttonPressed.isValid())
	            {
	                RemoteControlManager.getInstance().onButtonPressed(buttonPressed);
	            }
	            
			}
			else if (button.equals(VTX_BUTTON_SWITCHHOOK))
			{
				Trace.traceInfo(new StringBuffer().append(
					"processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : m_placedCallFromSpeakerphoneDialPad = ").append(
						m_placedCallFromSpeakerphoneDialPad)
					.append(", m_dialedFromVTXAddVideoSoftBtn = ").append(m_dialedFromVTXAddVideoSoftBtn).append(
						", ms_hookState = ")
					.append(ms_hookState).toString());

				m_dialedFromVTXAddVideoSoftBtn = false;

				/**
				 * If no call was placed from the dial pad yet, either dial using
				 * the CallHandler or answer a ringing VTX connection; otherwise
				 * just reset the dial pad flag.
				 */
				if (m_placedCallFromSpeakerphoneDialPad == false)
				{

					m_placedCallFromSpeakerphoneDialPad = true;
					if (allowVTXDialing())
					{
						Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : calling...");

						// A null number list is passed here, unlike the other dial paths.
						PVector numbers = null;
						if (null == m_callHandlerInterface)
						{
							m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");
						}

						m_callHandlerInterface.sendDialInfo(
							3,
							7,
							"Auto",
							106,
							8,
							numbers,
							null,
							null);
					}
					else if (ms_hookState == 3)
					{
						Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) : VTX_HOOK_STATE_RINGING_IN");
												
						// Unlike the mute branch, this lookup is not null checked.
						IConferenceStats conferenceInterface = 
							 (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");

						// The connection list is fetched twice, so it must not change between the
						// null check and the size call.
						if (null != conferenceInterface.getVTXConnectionList()
							&& conferenceInterface.getVTXConnectionList().size() > 0)
						{
							Trace.traceInfo(
								this,
								"processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) :"
									+ " VTX_HOOK_STATE_RINGING_IN: size = "
									+ conferenceInterface.getVTXConnectionList().size());
							
							conferenceInterface.answerVTXConnection(0);
						}

						// The connection list is cleared whether or not a connection was answered.
						conferenceInterface.setVTXConnectionList(null);
					}
				}
				else
				{
					Trace.traceInfo(
						this,
						" processVTXButtonUpdate(VTX_BUTTON_SWITCHHOOK) :"
							+ " setting  m_placedCallFromSpeakerphoneDialPad to false.");
					m_placedCallFromSpeakerphoneDialPad = false;
				}
			}
			else if (button.equals(VTX_BUTTON_REDIAL))
			{
				/**
				 * If dialing is allowed, dial the given number using the
				 * CallHandler, otherwise do nothing.
				 */
				Trace.traceInfo(this,
					"processVTXButtonUpdate(VTX_BUTTON_REDIAL) :" + " ms_hookState = " + ms_hookState);
				
				if (allowVTXDialing())
				{
					// Without a fourth parameter an empty number is dialed.
					String remoteNumber = "";

					if (msg.parameterCount() > 3)
					{
						remoteNumber = msg.parameterAt(3);
					}

					Trace.traceInfo(this, "processVTXButtonUpdate(VTX_BUTTON_REDIAL) : "
						+ "calling  " + remoteNumber);

					// number and call it...
					m_placedCallFromSpeakerphoneDialPad = true;
					String number = remoteNumber;
					PVector numbers = new PVector(2);
					numbers.add(number);

					if (null == m_callHandlerInterface)
					{
						m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");
					}

					m_callHandlerInterface.sendDialInfo(
						3,
						7,
						"Auto",
						105,
						8,
						numbers,
						null,
						null);
				}
			}
			else if (m_postArrowButtonPresses)
			{
				if (button.equals(VTX_BUTTON_DOWNARROW))
				{
					NativeAccess.getInstance();
					NativeAccess.postKeyPressedEvent(40, 0);
				}
				else if (button.equals(VTX_BUTTON_UPARROW))
				{
					NativeAccess.getInstance();
					NativeAccess.postKeyPressedEvent(38, 0);
				}
				else if (button.equals(VTX_BUTTON_SELECTARROW))
				{
					NativeAccess.getInstance();
					NativeAccess.postKeyPressedEvent(10, 0);
				}
			}
		}
	}

	/**
	 * postArrowButtons - sets whether the VTX arrow and select buttons are posted as key events
	 * 
	 * @param post
	 *            boolean value if we post buttons (true) or not (false)
	 */
	public void postArrowButtons(boolean post)
	{
		m_postArrowButtonPresses = post;
	}

	/**
	 * isSameAddress - determines if the remote address passed in is one of the remote endpoint
	 * numbers known to the VTX device
	 * 
	 * @param remoteDialedNumber
	 *            remote address in question
	 * 
	 * @return boolean value of if remoteDialedNumber is same as one on device
	 */
	public boolean isSameAddress(String remoteDialedNumber)
	{
		boolean bRet = false;

		if (canDialRemote() && (remoteDialedNumber != null) && (remoteDialedNumber.length() > 0))
		{
			if (remoteDialedNumber.equals(m_remoteh320NumberA) )
			{
				bRet = true;
			}
			else if (remoteDialedNumber.equals(m_remoteh320NumberB) )
			{
				bRet = true;
			}
			else if (remoteDialedNumber.equals(m_remoteh323Number) )
			{
				bRet = true;
			}
		}

		return bRet;
	}

	/**
	 * canDialRemote - checks to see if we have a remote number to dial; If so,
	 * return true, if not, return false
	 */
	private boolean canDialRemote()
	{
		boolean bRet = false;
		// ISDN B is not checked because it can only be set after ISDN A.
		if ((null != m_remoteh320NumberA) || (null != m_remoteh323Number))
		{
			bRet = true;
		}

		return bRet;
	}

	/**
	 * updateRemoteEndpointVideoNumber - updates the remote endpoint numbers with numbers coming in
	 * ('a' ISDN, 'v' IP, 'd' dial request)
	 * 
	 * @param numberArray
	 *            the array of numbers
	 */
	public void updateRemoteEndpointVideoNumber(String[] numberArray)
	{
		String remoteNum = null;

		// All three remote numbers are cleared before parsing, so a null or empty array leaves
		// none stored and removes the add video soft button.
		m_remoteh320NumberA = null;
		m_remoteh320NumberB = null;
		m_remoteh323Number = null;

		if ((numberArray != null) && (numberArray.length > 0))
		{
			for (int i = 0; i < numberArray.length; i++)
			{
				remoteNum = numberArray[i];
				// Entries of five characters or fewer are ignored; longer ones carry a one-letter
				// type and one separator character before the number, so substring(2) of
				// "a:5551234" is "5551234".
				if ((remoteNum != null) && (remoteNum.length() > 5))
				{
					switch (remoteNum.charAt(0))
					{
						case 'a' :
							// The first 'a' entry fills ISDN A and every later one overwrites ISDN
							// B, so with three 'a' entries B holds the third.
							if (null == m_remoteh320NumberA)
							{
								m_remoteh320NumberA = remoteNum.substring(2);
							}
							else
							{
								m_remoteh320NumberB = remoteNum.substring(2);
							}
							break;
						// A 'd' entry dials straight away while the array is still being scanned;
						// it never sets a stored remote number.
						case 'd':
							// dial request: address and extension separated by ':'
							String address;
							String extension;
							String[]addrInfo = BigBadMama.getTokens(remoteNum.substring(2), ":");

							// At least three tokens are required even though only the first two,
							// address and extension, are used; with fewer no dial is sent.
							if ((null != addrInfo) && (addrInfo.length>=3))
							{
								address = addrInfo[0];
								extension = addrInfo[1];
								
								PVector numbers = new PVector(2);
								if ((address != null) && (address.length() > 0))
								{
									numbers.add(address);
								}

								if (null == m_callHandlerInterface)
								{
									m_callHandlerInterface = (ICallHandler) InterfaceStore.getInstance().get("ICallHandler");
								}
								m_callHandlerInterface.sendDialInfo(
										3,
										7,
										"Auto",
										104,
										100,
										numbers,
										null,
										extension);
							}
							
							break;
						case 'v' :
							m_remoteh323Number = remoteNum.substring(2);
							break;
						default :
							break;
					}
				}
			}
		}

		// The add video button follows canDialRemote, so it shows only while ISDN A or the IP
		// number is known; ISDN B alone does not count.
		if (canDialRemote() == true)
		{
			NativeAccess.sendMessage("vtx addbutton 0 addvideo");
		}
		else
		{
			NativeAccess.sendMessage("vtx deletebutton 0 addvideo");
		}
	}

	/**
	 * addHangupButton - adds or removes the hangup button on the VTX soft key list.
	 */
	public void addHangupButton(boolean bDoAdd)
	{
		if (bDoAdd == true)
		{
			NativeAccess.sendMessage("vtx addbutton 0 hangup");
		}
		else
		{
			NativeAccess.sendMessage("vtx deletebutton 0 hangup");
		}
	}

	/**
	 * onDeviceAttached - marks the VTX attached and stores its version and local number
	 * 
	 * @param msg
	 *            message data
	 */
	public void onDeviceAttached(Message msg)
	{
		String strTargetID = null;

		if (msg == null)
		{
			return;
		}

		strTargetID = msg.parameterAt(2);
		// An attach message whose target is "error" is handled by onDeviceError.
		if (strTargetID.equals("error") != true)
		{
			// The attached API update is sent only on a change of state; the fields below are
			// refreshed on every attach message.
			if (ms_attachedState.equals("vtxattached") != true)
			{
				sendAPIUpdate(Device.getDeviceTypeText(Device.VTX), "vtxattached");
			}
			ms_attachedState = "vtxattached";

			m_localNumber = "";
			m_version = "";
			// The switch falls through: six parameters set both the local number (index 5) and the
			// version (index 4), five set only the version, and any other count leaves both empty.
			switch (msg.parameterCount())
			{
				case 6 :
					m_localNumber = msg.parameterAt(5);
					// fall through to next case...

				case 5 :
					m_version = msg.parameterAt(4);
					break;

				default :
					break; // ignore
			}

			ConfigurationManager.getInstance().setConfigVar("micversion",
					m_version, true);
			updateSystemTelephoneNumber(m_localNumber);

			refreshSystemStatusUpdater();
			updateLocalVideoNumbers();
			ConfigurationManager.getInstance().setConfigVar("vtxvoiceenable", "True", true);
		}
	}

	/**
	 * updateSystemTelephoneNumber - this breaks down a phone number into its components and
	 * populates the ConfigurationManager with values of country code, area code, and directory
	 * number.
	 * 
	 * @param number
	 *            number to enter (can be direct number, or number w/country and area code)
	 */
	protected void updateSystemTelephoneNumber(String number)
	{
		String[] tok = null;

		String numberField_code = "cc";
		String numberField_area = "ac";
		String numberField_dirNum = "dn";
		String[][] fields =
			{
				{ numberField_code, "" },
				{ numberField_area, "" },
				{ numberField_dirNum, "" } };

		// we got a number, lets deconstruct it...
		if ((number != null) && (number.length() > 0))
		{
			// "1.555.1234" gives country 1, area 555, number 1234; "555.1234" gives area and
			// number; with any other token count the whole string becomes the directory number.
			tok = BigBadMama.getTokens(number, ".");

			fields[2][1] = number;
			if (tok != null)
			{
				switch (tok.length)
				{
					case 2 :
						// area code and directory number
						fields[1][1] = tok[0];
						fields[2][1] = tok[1];
						break;

					case 3 :
						// country code, area code and directory number
						fields[0][1] = tok[0];
						fields[1][1] = tok[1];
						fields[2][1] = tok[2];
						break;

					default:
						//no-op
				}
			}
		}

		// now update config variables
		for (int i = 0; i < fields.length; i++)
		{
			// The systemtelephonenumber fields are written only when the system is not POTS
			// capable; the conferencephone fields are always written.
			if (!FeatureSet.isPOTSCapable())
			{
				ConfigurationManager.getInstance().setConfigVar(
					"systemtelephonenumber" + fields[i][0],
					fields[i][1],
					true);
			}			
			
			ConfigurationManager.getInstance().setConfigVar(
				"polycomconferencephone" + fields[i][0],
				fields[i][1],
				true);
		}
	}

	/**
	 * updateLocalVideoNumbers - updates the local video numbers to the Device (ISDN or gateway
	 * number & ip number).
	 */
	public void updateLocalVideoNumbers()
	{
		ConfigurationManager configManager = ConfigurationManager.getInstance();
		// The numbers are sent as one quoted, space separated list, for example vtx localnum 0
		// "isdn:1.555.1234 ip:<address> ".
		String localVideoNumber = "vtx localnum 0 \"";
		String isdnNumbers = null;
		String ipNumbers = null;

		if ( SystemSetting.canDialH320Natively())
		{
			int slot = configManager.getFirstActiveSlot();
			int line = configManager.getFirstActiveLine(slot);
			String slotNumber = configManager.getSlotNumber(slot, line, true);
			isdnNumbers = "isdn:" + slotNumber;

			configManager.getSlotNumber(slot, line, false);
		}
		else if (SystemSetting.canDialIPGateway())
		{
			
			isdnNumbers =
				"isdn:"
					+ configManager.getConfigVar("gatewaynumbercountrycode")
					+ "."
					+ configManager.getConfigVar("gatewaynumberareacode")
					+ "."
					+ configManager.getConfigVar("gatewaydirectorynumber");
		}

		if (SystemSetting.canDialH323())
		{
			ipNumbers = "ip:" + ConfigurationManager.getInstance().getConfigVar("gabipaddress");
		}

		// More than six characters are required, so a bare "isdn:" prefix with an empty slot
		// number is left out.
		if (null != isdnNumbers && isdnNumbers.length() > 6)
		{
			localVideoNumber += isdnNumbers + " ";
		}
		if (null != ipNumbers)
		{
			localVideoNumber += ipNumbers + " ";
		}
		localVideoNumber += "\"";

		NativeAccess.sendMessage(localVideoNumber);
	}

	/**
	 * isAttached - is the VTX device attached
	 * 
	 * @return true if VTX is attached, false if not
	 */
	public boolean isAttached()
	{
		// Compares references, not text; this works only because every assignment uses the same
		// literals, which Java interns.
		if (ms_attachedState == "vtxattached")
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * onDeviceDetached - marks the VTX detached and resets its state
	 */
	public void onDeviceDetached()
	{
		if (false == ms_attachedState.equals("vtxdetached"))
		{
			sendAPIUpdate(Device.getDeviceTypeText(Device.VTX), "vtxdetached");
		}

		ms_attachedState = "vtxdetached";
		ms_hookState = -1;
		m_localNumber = null;
		m_version = null;

		m_remoteh323Number = null;
		m_remoteh320NumberA = null;
		m_remoteh320NumberB = null;

		m_postArrowButtonPresses = false;

		m_placedCallFromSpeakerphoneDialPad = false;
		m_dialedFromVTXAddVideoSoftBtn = false;

		refreshSystemStatusUpdater();

		// clear the system telephone number
		updateSystemTelephoneNumber(null);

		ConfigurationManager.getInstance().setConfigVar("vtxvoiceenable", "False", true);
	}

	/**
	 * onDeviceError - This determines the type of error posted to by the VTX. In particular there
	 * is a mic conflict...
	 * 
	 * @param msg
	 *            message data
	 */
	public void onDeviceError(Message msg)
	{
		String strTargetID = null;

		if (msg == null)
		{
			return;
		}

		strTargetID = msg.parameterAt(2);
		if ((strTargetID != null) && (strTargetID.equals("error") == true))
		{
			String strErrorType = null;

			if (msg.parameterCount() > 4)
			{
				strErrorType = msg.parameterAt(4);
			}

			// Errors with fewer than five parameters or an empty type are ignored.
			if ((strErrorType == null) || (strErrorType.length() == 0))
			{
				return;
			}

			// A mic conflict moves to the error state, which isAttached treats as not attached.
			if (strErrorType.equals("vtx-mic_conflict"))
			{
				if (ms_attachedState.equals("vtxerror") != true)
				{
					sendAPIUpdate(Device.getDeviceTypeText(Device.VTX), "vtx-mic_conflict");
				}
				ms_attachedState = "vtxerror";
				refreshSystemStatusUpdater();
			}
			else if (strErrorType.equals("vtx-mic_conflict-cleared"))
			{
				// The cleared notice is sent unless already detached; a detach message for this
				// device is then posted either way.
				if (ms_attachedState.equals("vtxdetached") != true)
				{
					sendAPIUpdate(Device.getDeviceTypeText(Device.VTX), "vtx-mic_conflict-cleared");
				}

				// post a detach message for this device
				String[] msgParams =
					{
						"state",
						m_strDeviceID,
						"detached",
						"vtx" };
				Message forwardedMessage =
					MessageFactory.getInstance().getMessage(
						MessageConstants.SYS,
						MessageConstants.SYS_DEVICE,
						msgParams);

				MessageRegistrar.getInstance().post(forwardedMessage);
			}
		}
	}

	/**
	 * onDeviceStatus - stores the new hook state and notifies status listeners
	 * 
	 * @param strStatusType
	 *            new hook state
	 */
	public void onDeviceStatus(String strStatusType)
	{
		int newHookState = -1;
		getOffHookState();

		Trace.traceInfo("onDeviceStatus() : VTX device status (ID = " + m_strDeviceID
			+ ") : strStatusType = " + strStatusType);

		// A null or empty status leaves the hook state and listeners unchanged.
		if (strStatusType != null && strStatusType.length() != 0)
		{
			try
			{
				// Text that is not a number is stored as -1, which counts as unknown and still
				// allows dialing.
				newHookState = Integer.parseInt(strStatusType);
			}
			catch (NumberFormatException nfe)
			{
				newHookState = -1;
			}

			// store new hook state
			ms_hookState = newHookState;

			refreshSystemStatusUpdater();

			// now update VideoScreen
			updateVideoScreenStatus();
		}
	}

	/**
	 * initDefault - resets the attached state to detached
	 */
	public static void initDefault()
	{
		ms_attachedState = "vtxdetached";
	}

	// ---------------------------------------------------------------------------------
	// --- STATUS METHODS
	// ---------------------------------------------------------------------------------
	/**
	 * updateVideoScreenStatus - notifies the video screen listener of the hook state
	 */
	private void updateVideoScreenStatus()
	{
		IVideoScreenDeviceListener vqInterface =
			(IVideoScreenDeviceListener) InterfaceStore.getInstance().get("IVideoScreenDeviceListener");

		if (vqInterface != null)
		{
			vqInterface.deviceStatusNotification(2, ms_hookState);
		}
	}

	/**
	 * getHookStateText - gets the current state of the VTX in hook status
	 * 
	 * @return text version of VTX hook state
	 */
	public static String getHookStateText()
	{
		String hookStateText = null;

		switch (ms_hookState)
		{
			case 0 :
				hookStateText = "VTX_HOOK_STATE_IDLE_ONHOOK";
				break;
			case 1 :
				hookStateText = "VTX_HOOK_STATE_OFFHOOK";
				break;
			case 2 :
				hookStateText = "VTX_HOOK_STATE_DIALING_OUT";
				break;
			case 3 :
				hookStateText = "VTX_HOOK_STATE_RINGING_IN";
				break;
			case 4 :
				hookStateText = "VTX_HOOK_STATE_CALLACTIVE_AUDIO_ONLY";
				break;
			case 5 :
				hookStateText = "VTX_HOOK_STATE_CALLACTIVE_BRIDGED";
				break;
			case 6 :
				hookStateText = "VTX_HOOK_STATE_CALLACTIVE_VIDEO_ONLY";
				break;
			case 7 :
				hookStateText = "VTX_HOOK_STATE_VORTEX_MODE";
				break;
			default :
				hookStateText = "VTX_HOOK_STATE_UNKNOWN";
				break;

		}
		return hookStateText;
	}

	/**
	 * getAttachedState - returns if VTX device is attached or not
	 * 
	 * @return string value if attached or not
	 */
	public String getAttachedState()
	{
		return ms_attachedState;
	}

	/**
	 * isDialedFromVTXDialPad - we made a call from the VTX dialpad...
	 * 
	 * @return true if the call was placed from the VTX dial pad
	 */
	public boolean isDialedFromVTXDialPad()
	{
		return m_placedCallFromSpeakerphoneDialPad;
	}

	/**
	 * setDialedFromVTXDialPad - sets that we *were* using the VTX dialpad
	 * 
	 * @param dialedFromVTX
	 *            The value to set.
	 */
	public void setDialedFromVTXDialPad(boolean dialedFromVTX)
	{
		m_placedCallFromSpeakerphoneDialPad = dialedFromVTX;
	}

	/**
	 * isDialedFromVTXAddVideoSoftBtn - we requested a call through the VTX add video soft button
	 * 
	 * @return true if the call was requested through the add video soft button
	 */
	public boolean isDialedFromVTXAddVideoSoftBtn()
	{
		return m_dialedFromVTXAddVideoSoftBtn;
	}

	/**
	 * setDialedFromVTXAddVideoSoftBtn - sets that we *were* using the VTX add video soft button
	 * 
	 * @param dialedfromVTXAddVideoSoftBtn
	 *            The value to set.
	 */
	public void setDialedFromVTXAddVideoSoftBtn(boolean dialedfromVTXAddVideoSoftBtn)
	{
		Trace.traceInfo(
			this,
			" setDialedFromVTXAddVideoSoftBtn() : setting  m_dialedFromVTXAddVideoSoftBtn to "
				+ dialedfromVTXAddVideoSoftBtn);

		m_dialedFromVTXAddVideoSoftBtn = dialedfromVTXAddVideoSoftBtn;
	}

	/**
	 * allowVTXDialing - allows the VTX to dial if the hook state permits it
	 * 
	 */
	private boolean allowVTXDialing()
	{
		boolean bRet = false;

		// The conference stats interface is assumed registered; a missing one fails here.
		boolean bVTXConference = ((IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats")).amIVTXConference() > 0;

		Trace.traceInfo(this, new StringBuffer().append("allowVTXDialing() : bInAVTXCall = ").append(bVTXConference).append(
			", ms_hookState = ").append(ms_hookState).toString());

		// allow calls if hook state is -1 or 0, or 4, 5, 6 when not in a VTX conference
		if ((ms_hookState == -1)
			|| (ms_hookState == 0)
			|| (!bVTXConference && ((ms_hookState == 4)
				|| (ms_hookState == 5) || (ms_hookState == 6))))
		{
			bRet = true;
		}

		return bRet;
	}
}
