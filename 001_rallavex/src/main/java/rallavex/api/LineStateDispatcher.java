/*
 * Tracks call and channel states per connection and sends "notifylinestatus" events. An
 * API_CONNECTION message creates a record keyed "connId:0:0" when a call opens or comes in, and
 * ends it on disconnecting or disconnected. An API_CONNECTIONSTATUS message for an already
 * recorded connection adds or advances a record keyed "connId:line:channel". It sends an event
 * only when a new record is added or the state code rises. Each record is a String[] {name,
 * direction, state} in LineStateHashTable. On disconnect, every key of the connection is removed.
 */
package rallavex.api;

import java.text.MessageFormat;
import java.util.Enumeration;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PHashtable;

/**
 * This class handles unsolicited events that are related to line state events. 
 * The events have the form: <pre>
 *		notification:linestatus:direction:name:connection:line:channel:state
 *		</pre>
*/
final class LineStateDispatcher extends APIEvent implements IMessageListener
{
	private boolean m_bInitialized = false;
	private LineStateHashTable m_hLineStates = new LineStateHashTable(this);

	private static final String ORIG_KEY = ":0:0";
	private static final String ZERO = "0";

	/** 
	* Initialize registration for line state events. 
	*/
	protected synchronized void init(boolean bInit)
	{
		if (bInit == true)
		{
			if (m_bInitialized == false)
			{
				MessageRegistrar msgregistrar = MessageRegistrar.getInstance();
				msgregistrar.subscribe(MessageConstants.API, MessageConstants.API_CONNECTION, this);
				msgregistrar.subscribe(MessageConstants.API, MessageConstants.API_CONNECTIONSTATUS, this);
			}

			m_bInitialized = true;
		} 
		else if (getListenerCount("notifylinestatus") <= 0)
		{
			MessageRegistrar msgregistrar = MessageRegistrar.getInstance();
			msgregistrar.unsubscribe(MessageConstants.API, MessageConstants.API_CONNECTION, this);
			msgregistrar.unsubscribe(MessageConstants.API, MessageConstants.API_CONNECTIONSTATUS, this);
			m_bInitialized = false;
		}
	}

	/**
	* Dispatch a line status notification string
	* @param strDirection String the call direction
	* @param strName String the name of the far site
	* @param strConnID String the connection id
	* @param strLineID String the line id
	* @param strChannelID String the channel id
	* @param strState String the line state (ringing, disconnecting, etc.)
	*/
	protected void dispatchLineStatus(String strDirection, String strName, String strConnID, String strLineID,
											  String strChannelID, String strState)
	{
		String arParams[] = null;
		arParams = new String[] {
			strDirection, strName, strConnID, strLineID, strChannelID, strState
		};
		if(null != arParams)
		{
			// Parameters are run through escapeParams before they are placed into the pattern.
			// Example: ("outgoing", "Site", "5", "2", "1", "ringing") gives
			// "notification:linestatus:outgoing:Site:5:2:1:ringing".
			dispatch(
				"notifylinestatus", 
				MessageFormat.format("notification:linestatus:{0}:{1}:{2}:{3}:{4}:{5}", escapeParams(arParams)));
		}
	}  

	public void update(Message message)
	{
		if (message.getIdentifier() != MessageConstants.API_CONNECTION && message.getIdentifier() != MessageConstants.API_CONNECTIONSTATUS)
		return;

		String direction = "";
		String linestate = "";
		if (message.getIdentifier() == MessageConstants.API_CONNECTION)
		{
			// Parameter 1 is the connection id. Parameter 3 picks the branch through
			// msgTrafficController.
			switch (msgTrafficController(message.parameterAt(1), message.parameterAt(3)))
			{
				case 0: // Call opened or incoming
					// The name comes from parameter 5 for incoming calls and from parameter 6
					// otherwise. The direction comes from parameter 9, and the state starts at
					// "0". A second open for the same id replaces the record.
					m_hLineStates.put(message.parameterAt(1) + ORIG_KEY, 
						new String[] {
						message.parameterAt(3).equals("incoming") ? message.parameterAt(5) : message.parameterAt(6),
						message.parameterAt(9),
						ZERO});
				break;

				case 1: // Disconnecting, dispatch the events for the modem
					// A disconnecting message for a connection with no record is ignored.
					if (!m_hLineStates.containsKey(message.parameterAt(1) + ORIG_KEY))
						break;
					m_hLineStates.updateState(message.parameterAt(1) + ORIG_KEY, ZERO);
					dispatchLineStatus(
						m_hLineStates.getDirection(message.parameterAt(1) + ORIG_KEY),
						m_hLineStates.getName(message.parameterAt(1) + ORIG_KEY),
						message.parameterAt(1),
						ZERO, 
						ZERO, 
						getStateString(ZERO));
				break;

				case 2: // Disconnected, dispatch the events for the call
					onReceiveDisconnectedState(message.parameterAt(1), ORIG_KEY);
				break;

				default: 
				break;
			}
		} 
		else if (message.getIdentifier() == MessageConstants.API_CONNECTIONSTATUS)
		{
			// Status for a connection that was never opened or has already been removed is
			// dropped.
			if (!m_hLineStates.containsKey(message.parameterAt(1) + ORIG_KEY))
				return;
			String strState = message.parameterAt(6);
			// Only positive state codes are processed.
			if (rallavex.util.Math.atoi(strState) > 0)
			{
				boolean bDispatch = false;
				// The channel is the parity of the channel index, and the line is the index halved
				// after removing that bit. Example: index 5 gives channel "1", line "2", key
				// "7:2:1" for connection 7.
				String strChannel = getChannelID(rallavex.util.Math.atoi(message.parameterAt(4)));
				String strModem = calculateLineID(rallavex.util.Math.atoi(message.parameterAt(4)), rallavex.util.Math.atoi(strChannel));
				String addr = message.parameterAt(1) + ":" + strModem + ":" +
					strChannel;
				if (rallavex.util.Math.atoi(strState) < 50 && addr.equals(message.parameterAt(1) + ORIG_KEY))
				{
					direction = m_hLineStates.getDirection(addr);
					if (direction.equals("outgoing"))
						m_hLineStates.updateName(message.parameterAt(1) + ORIG_KEY, message.parameterAt(5));
				}

				if (m_hLineStates.containsKey(addr))
				{
					// States only move forward. Example: stored "25" and new "50" updates the
					// record and sends "connected"; a repeated "25" sends nothing.
					if (rallavex.util.Math.atoi(strState) > rallavex.util.Math.atoi(m_hLineStates.getState(addr)))
					{
						m_hLineStates.updateState(addr, strState);
						bDispatch = true;
					}
				} 
				else 
				{
					// A new channel record copies the connection's name and its reported
					// direction. Through getDirection, "incoming" is stored as "incomingcall".
					direction = m_hLineStates.getDirection(message.parameterAt(1) + ORIG_KEY);
					m_hLineStates.put(addr, new String[] {m_hLineStates.getName(message.parameterAt(1) + ORIG_KEY),
								direction, strState});
					bDispatch = true;
				}
				if (bDispatch)
				{
					dispatchLineStatus(
								m_hLineStates.getDirection(addr),
								m_hLineStates.getName(message.parameterAt(1) + ORIG_KEY),
								message.parameterAt(1),
								strModem,
								strChannel,
								getStateString(strState));
				}
			}
		}
	}

	private String getStateString(String strState)
	{
		String stateName = "";
		// Unknown codes, like 0, map to "disconnecting". Example: "75" gives "bonding".
		switch(rallavex.util.Math.atoi(strState))
		{
			case 0: // 00
			default:
				stateName = "disconnecting";
			break;

			case 25: // 19
				stateName = "ringing";
			break;

			case 50: // 32
				stateName = "connected";
			break;

			case 75: // 4B
				stateName = "bonding";
			break;

			case 100: // 64
				stateName = "complete";
			break;
		}
		return stateName;
	}

	private String calculateLineID(int channelIndex, int channelID)
	{
		// Integer division. Example: index 5 with channel 1 gives (5 - 1) / 2 = 2.
		return "" + (channelIndex - channelID) / 2;
	}

	private String getChannelID(int channelIndex)
	{
		String channelID;
		if((channelIndex % 2) == 0)
			channelID = "0";
		else
			channelID = "1";
		return channelID;
	}

	/**
	 * Returns 0 for opened or incoming, 1 for disconnecting, 2 for disconnected and -1 for
	 * anything else. update ignores -1.
	 */
	private int msgTrafficController(String entityId, String strDir)
	{
		if(strDir.equals("disconnecting"))
			return 1;
		if(strDir.equals("disconnected"))
			return 2;
		if(strDir.equals("opened"))
			return 0;
		return !strDir.equals("incoming") ? -1 : 0;
	}

	private void onReceiveDisconnectedState(String entityId, String key)
	{
		if (!m_hLineStates.containsKey(entityId+key))
			return;

		dispatchLineStatus(
			m_hLineStates.getDirection(entityId + ORIG_KEY),
			m_hLineStates.getName(entityId + ORIG_KEY),
			entityId, ZERO, ZERO, "disconnected");
		m_hLineStates.removeAll(entityId);
	}

	private static class LineStateHashTable extends PHashtable 
	{
		private final LineStateDispatcher owner;

		public LineStateHashTable(LineStateDispatcher linestatedispatcher)
		{
			owner = linestatedispatcher;
		}

		public String getName(String key)
		{
			return ((String [])get(key))[0];
		}

		public String getDirection(String key)
		{
			// Reports "incoming" as "incomingcall" and leaves other directions unchanged.
			String direction = ((String [])get(key))[1];
			if(direction.equals("incoming"))
				direction = "incomingcall";
			return direction;
		}

		public String getState(String key)
		{
			return ((String [])get(key))[2];
		}

		/**
		 * Keys split as "conn:line:channel". Example: "7:2:1" gives "7" here, "2" from getLineID
		 * and "1" from getBChanID.
		 */
		public String getConnID(String key)
		{
			return key.substring(0, key.indexOf(":"));
		}

		public String getLineID(String key)
		{
			return key.substring(key.indexOf(":") + 1, 
				key.lastIndexOf(":"));
		}

		public String getBChanID(String key)
		{
			return key.substring(key.lastIndexOf(":") + 1);
		}

		public void updateName (String key, String name)
		{
			// Changes the stored array in place, then puts it back under the same key.
			String entry[] = (String[])get(key);
			entry[0] = name;
			put(key, entry);
		}

		public void updateState (String key, String state)
		{
			String entry[] = (String[])get(key);
			entry[2] = state;
			put(key, entry);
		}

		public int removeAll(String entityId)
		{
			int removedCount = 0;
			if(size() > 0)
			{
				for(Enumeration e = keys(); e.hasMoreElements();)
				{
					String key = (String)e.nextElement();
					// The prefix includes the colon, so clearing connection 7 removes "7:0:0" and
					// "7:2:1" but not "70:0:0".
					if(null != key && key.length() > 0 && key.startsWith(entityId + ":"))
					{
						remove(key);
						removedCount++;
					}
				}
			}
			return removedCount;
		}
	}
}
