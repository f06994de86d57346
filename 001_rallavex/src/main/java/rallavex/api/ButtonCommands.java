package rallavex.api;

import rallavex.interfaces.IAPIButton;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class handles and processes "button" commands. It tracks the state of
 * button events forwarded to the subsystem through an interface on the subsystem.
 * A button event is sent as a system notification, and its processing is
 * acknowledged either by a button notification message or by a call to
 * signalButtonProcessingDone(). If the event is not acknowledged, then a short
 * timeout will kick in and the next message will be sent.
 *
 * Therefore, dispatchButton() is essentially a four step process:
 * 1. forward the button "down" event to the subsystem, if it is one of the forwarded buttons
 * 2. send message to main system indicating button is down
 * 3. wait for acknowledgement that the button event has been processed.
 *		If this acknowledgement does not arrive within the timeout, then step 4 will occur anyway
 * 4. send an "up" message to the main system for the button
 *
 * Additionally, the main system recognizes button names that are not the same as the names
 * API clients may use, so some names are mapped. Also, some of the buttons need to
 * be forwarded to the subsystem.
 *
 * So in the first case, the button names listed in ms_buttonHash are the button
 * names that are available to be used by API clients to control the main system.
 * And in the second case, the buttons in ms_buttonsForwardedToSubsystem need to be forwarded
 * to the subsystem (e.g. the numerical buttons).
 *
 */
public final class ButtonCommands implements IAPICmdHandler, IAPIButton, IMessageListener
{
	private static final String FMT_BAD_CMD = "error: {0} {1} not a recognized command";
	private static final String UP_MSG = "SYS button up telnet";
	private static final String FMT_DOWN_MSG = "SYS button down {0} telnet";
	private static final String FMT_SUBSYS_MSG = "sh_button {0} {1}";

	private static final boolean DEBUG_OUTPUT = false;
	private static final int FORWARD_BUTTON_COUNT = 6;

	private static final int OTHER_ENTRIES = 5;

	private static final String[] ms_dialpad = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "#","*", "."};

	/**
	 * maps the button names accepted from API clients to the names the main system recognizes
	 */
	private static PHashtable ms_buttonHash = new PHashtable((ButtonPressed.IRButtons.length + ms_dialpad.length + OTHER_ENTRIES));

	/*
	 * list of buttons that will be forwarded to the subsystem
	 */
	private static PHashtable ms_buttonsForwardedToSubsystem = new PHashtable(FORWARD_BUTTON_COUNT);

	/* 
	 * this flag is true when this class has received a response from a button event.
	 */
	private boolean m_bButtonArrived = false;
	/*
	 * the name of the button that this instance of this class is
	 * waiting to receive a button event for.
	 */
	private String m_sButtonWaitingFor = null;

	/**
	 * The static tables are refilled on every construction; puts with the same key overwrite, so
	 * repeated construction leaves the same contents.
	 */
	public ButtonCommands()
	{
		for(int i = 0; i< ButtonPressed.IRButtons.length;i++)
		{
			String s = new String(ButtonPressed.IRButtons[i]);
			// Each forwarded button is also added to ms_buttonHash below, so a button found in
			// ms_buttonsForwardedToSubsystem always validates too.
			if ((i >= 1 && i <=4) || i == 26 || i == 27) // the numeric keys and page up/down buttons (page up/down are for virtual keyboard)
			{
				ms_buttonsForwardedToSubsystem.put(s,s);
			}
			ms_buttonHash.put(s,s);
		}
		for(int i = 0; i < ms_dialpad.length; i++)
		{
			ms_buttonHash.put(ms_dialpad[i],ms_dialpad[i]); // update this list with new button names
		}

		// the main system recognizes different names for ".", "graphics", "snapshot", "back", and "help" so they need to be mapped here.
		ms_buttonHash.put("period", ".");
		ms_buttonHash.put("slides","graphics");
		ms_buttonHash.put("info", "help");
		ms_buttonHash.put("menu", "back");
		ms_buttonHash.put("option", "snapshot");

		// The subscription is what lets update() see the button notifications; without it only
		// signalButtonProcessingDone() can end waitForAck() before the timeout.
		MessageRegistrar.getInstance().subscribe(MessageConstants.SYS, MessageConstants.SYS_BUTTON, this, true);

		// Only the first instance registers as IAPIButton, so signalButtonProcessingDone() reaches
		// that instance and not any later one.
		if(null == InterfaceStore.getInstance().get("IAPIButton"))
		{
			InterfaceStore.getInstance().set("IAPIButton", this);
		}
	}

	/**
	 * returns the name the main system recognizes for the button, or null if the button is not recognized
	 */
	private String isValidButton(String button, boolean bSend) { 

		return (String) ms_buttonHash.get(button);
	}

	/**
	 * forwards a button event as a message to the subsystem
	 */
	private void forward(String button, String direction)
	{
		NativeAccess.sendMessage(APIFormatter.format(FMT_SUBSYS_MSG, button, direction));
	}

	/**
	 * sends the message to listeners of the System notification message bus
	 */
	private boolean sendMsg(String msg)
	{
		boolean bRet = true;
		// Null or empty messages are not sent and report failure.
		if(null == msg || msg.length() <= 0)
		{
			return false;
		}
		try
		{
			// Any Throwable from the native call is turned into a false result, so
			// dispatchButton() can report an error instead of propagating it.
			NativeAccess.System_Notification(10000, new Object[]{msg.getBytes()});
		}
		catch(Throwable t)
		{
			Trace.traceError(this, "Exception during api command. Description: "+ t.getMessage());
			t.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

	/**
	 * sleeps for a time, up to msTimeout, until the button event has been processed
	 */
	private boolean waitForAck(String button, int msTimeout)
	{
		boolean bRet = false;

		final long beginTime = System.currentTimeMillis();

		// The flag is cleared before the awaited name is published, so an acknowledgement left
		// over from an earlier button cannot end this wait.
		this.m_bButtonArrived = false;
		this.m_sButtonWaitingFor = button;
		// The loop polls every 50 ms, so the wait can exceed msTimeout by up to one sleep.
		// m_bButtonArrived is set from other threads through update() or
		// signalButtonProcessingDone().
		while( this.m_bButtonArrived == false && (System.currentTimeMillis() - beginTime) < msTimeout)
		{
			BigBadMama.sleep(50); 
		}
		// Once this is cleared, update() and signalButtonProcessingDone() return at once, so late
		// acknowledgements are ignored.
		this.m_sButtonWaitingFor = null;

		return bRet;
	}

	private void dispatchButton(IAPIClient client, CommandInfo info, String validatedButton, String cmd, int msTimeout)
	{
		final String forwardButton = ms_buttonsForwardedToSubsystem.getString(validatedButton);
		final String downMsg = APIFormatter.format(FMT_DOWN_MSG, validatedButton);

		if(null != forwardButton)
		{
			forward(validatedButton, "down");
		}

		String respMsg;
		// If the "down" notification fails, no "up" is sent, even though a forwarded button has
		// already had its "down" event sent to the subsystem.
		if(! sendMsg(downMsg))
		{
			respMsg = APIFormatter.format("{0} {1}","error","internal command exception");
			client.writeResponse(info, respMsg);
		}
		else
		{
			// The "up" message below is sent whether or not the acknowledgement arrived within
			// msTimeout.
			waitForAck(validatedButton, msTimeout);

			respMsg = APIFormatter.format("{0} {1}", info.getMainCommand(), cmd);
			client.writeResponse(info, respMsg);
			client.flush(info);

			sendMsg(UP_MSG);

			// This short pause follows the "up" message before the next button can be dispatched.
			BigBadMama.sleep(50);
		}
	}

	/**
	 * returns the time to wait after the given button before the next one is sent, or -1 for none
	 */
	private final int getSleepTime(String button)
	{
		final byte[][] buttons = ButtonPressed.IRButtons;
		// buttonSleep and sleepMS are parallel arrays, so entry i of one belongs to entry i of the
		// other. The first match wins, and buttons[23] appears twice, so it always gets 300 ms. A
		// button not in the list gets -1, meaning no pause.
		final String[] buttonSleep = new String[]
		                                                                                            {
				new String(buttons[23]),
				new String(buttons[0]),
				new String(buttons[14]),
				new String(buttons[15]),
				new String(buttons[6]),
				new String(buttons[18]),
				new String(buttons[13]),
				new String(buttons[11]),
				new String(buttons[10]),
				new String(buttons[30]),
				new String(buttons[7]),
				new String(buttons[8]),
				new String(buttons[23]),
				new String(buttons[12]),
				new String(buttons[21])
		                                                                                            };
		final int[] sleepMS = new int[] { 300,300,300,300,400,400,400,400,400,400,400,700,700,700,700};
		int sleep = -1;
		if(null != button && button.length() > 0)
		{
			for(int i=0;i<buttonSleep.length;i++)
			{
				if(button.equalsIgnoreCase(buttonSleep[i]))
				{
					// This guards against the name array growing past the delay array.
					if(i < sleepMS.length) sleep = sleepMS[i];
					else Trace.traceWarning(this, "Please update sleepMS array to match the button name array");
					break;
				}
			}
		}

		return sleep;
	}

	/**
	 * the main API command handler
	 */
	/* (non-Javadoc)
	 * @see rallavex.api.IAPICmdHandler#onCommand(rallavex.api.CommandProcessor, rallavex.api.CommandInfo, rallavex.api.IAPIClient)
	 */
	public boolean onCommand(CommandProcessor cmdProcessor, CommandInfo info, IAPIClient client)
	{
		boolean bRet=true;
		PVector v = new PVector(info.getParamsArray());
		String s=null, s2=null;
		String validated=null;
		int sleep = -1, commands, errors = 0;
		int msTimeout = 100;

		if(v.size() > 0)
		{
			commands = v.size();
			/* if multiple button clicks, then call dispatchbutton for all, then return success
			 * else -- call dispatch button
			 * verify that button name is legitimate before calling dispatchButton() 
			 */
			while(v.size() > 0)
			{
				s = (String)v.firstElement();
				v.removeElementAt(0);
				validated = isValidButton(s, true);
				if(null == validated) // this is a bad button name
				{
					/*												ERROR: <paramX paramY> not a recognized command */
					client.writeResponse(info, APIFormatter.format(FMT_BAD_CMD, info.getMainCommand(), s));
					errors++;
					continue;
				} 

				// The pause set by the previous valid button runs just before the next dispatch.
				// Invalid names in between do not reset it.
				if(sleep > 0) BigBadMama.sleep(sleep);

				dispatchButton(client,info, validated,s,msTimeout);

				// The pause is taken from the validated name, so a mapped alias such as "slides"
				// gets the delay of "graphics".
				sleep = getSleepTime(validated);
			}

			// The pause owed after the last valid button is still taken before the summary is
			// written.
			if(sleep > 0) BigBadMama.sleep(sleep);

			// A single button gets only the response from dispatchButton(). For several,
			// "succeeded" means every name was valid, and "completed" means at least one was
			// rejected.
			if(commands > 1) // multiple button commands, so print out success message
			{
				s2 = (errors == 0)?"succeeded":"completed";
				s = APIFormatter.format("{0} {1}", info.getMainCommand(), s2);
				client.writeResponse(info, s);
			}
		}
		else
		{
			// With no parameters "failed" is written, but the method still returns true.
			s = APIFormatter.format("{0} {1}",info.getMainCommand(),"failed");
			client.writeResponse(info, s);
			bRet=true;
		}

		return bRet;
	}

	/**
	 * Marks the awaited button event as arrived when the matching button
	 * notification message is received.
	 */
	/* (non-Javadoc)
	 * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
	 */
	public void update(Message msg)
	{
		Trace.traceDebug(DEBUG_OUTPUT, this, "update(): msg:" + MessageConstants.getIdentifierString(msg.getIdentifier()) + msg.getParametersString());
		// The field is read into a local once, because waitForAck() can clear it while this method
		// is running.
		String sButtonWaitingFor = this.m_sButtonWaitingFor;
		if(null == sButtonWaitingFor){ // not waiting for any button
			return;
		}

		// msg: 10 SYS button up telnet, count: 3
		if(MessageConstants.SYS_BUTTON == msg.getIdentifier() && 3 == msg.parameterCount() && msg.parameterAt(2).equals("telnet"))
		{
			if(msg.getParameters()[1].equalsIgnoreCase(sButtonWaitingFor))
			{
				m_bButtonArrived = true;
			}
		}
	}

	/** 
	 * called by forwarded button event after it has been processed by the main system
	 */
	/* (non-Javadoc)
	 * @see rallavex.interfaces.IAPIButton#signalButtonProcessingDone(java.lang.String)
	 */
	public void signalButtonProcessingDone(String buttonName) {
		Trace.traceDebug(DEBUG_OUTPUT, this, "signalButtonProcessingDone(), button:" + buttonName);
		// A null or empty name, or no pending wait, is ignored rather than treated as a match.
		String sButtonWaitingFor = this.m_sButtonWaitingFor;
		if(sButtonWaitingFor == null || (buttonName == null || buttonName.length() <= 0)){
			return;
		}else if(buttonName.equalsIgnoreCase(sButtonWaitingFor)){
			this.m_bButtonArrived = true;
		}
	}
}
