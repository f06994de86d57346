package rallavex.api;

import java.text.MessageFormat;
import java.util.Enumeration;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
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
	protected synchronized void init(boolean flag)
	{
		if (flag == true)
		{
			if (m_bInitialized == false)
			{
				MessageRegistrar msgregistrar = MessageRegistrar.getInstance();
				msgregistrar.subscribe(13, 51, this);
				msgregistrar.subscribe(13, 52, this);
			}

			m_bInitialized = true;
		} 
		else if (getListenerCount("notifylinestatus") <= 0)
		{
			MessageRegistrar msgregistrar1 = MessageRegistrar.getInstance();
			msgregistrar1.unsubscribe(13, 51, this);
			msgregistrar1.unsubscribe(13, 52, this);
			m_bInitialized = false;
		}
	}

	/**
	* Dispatch a line status notification string
	* @param s String the call direction
	* @param s1 String the name of the far site
	* @param s2 String the connection id
	* @param s3 String the line id
	* @param s4 String the channel id
	* @param s5 String the line state (ringing, disconnecting, etc.)
	*/
	protected void dispatchLineStatus(String s, String s1, String s2, String s3,
											  String s4, String s5)
	{
		String aobj[] = null;
		aobj = new String[] {
			s, s1, s2, s3, s4, s5
		};
		if(null != aobj)
		{
			dispatch(
				"notifylinestatus", 
				MessageFormat.format("notification:linestatus:{0}:{1}:{2}:{3}:{4}:{5}", escapeParams(aobj)));
		}
	}  

	public void update(Message message)
	{
		if (message.getIdentifier() != 51 && message.getIdentifier() != 52)
		return;

		String direction = "";
		String linestate = "";
		if (message.getIdentifier() == 51)
		{
			switch (msgTrafficController(message.parameterAt(1), message.parameterAt(3)))
			{
				case 0: // Call opened or incoming
					m_hLineStates.put(message.parameterAt(1) + ORIG_KEY, 
						new String[] {
						message.parameterAt(3).equals("incoming") ? message.parameterAt(5) : message.parameterAt(6),
						message.parameterAt(9),
						ZERO});
				break;

				case 1: // Disconnecting, dispatch the events for the modem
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
		else if (message.getIdentifier() == 52)
		{
			if (!m_hLineStates.containsKey(message.parameterAt(1) + ORIG_KEY))
				return;
			String strState = message.parameterAt(6);
			if (rallavex.util.Math.atoi(strState) > 0)
			{
				boolean bDispatch = false;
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
					if (rallavex.util.Math.atoi(strState) > rallavex.util.Math.atoi(m_hLineStates.getState(addr)))
					{
						m_hLineStates.updateState(addr, strState);
						bDispatch = true;
					}
				} 
				else 
				{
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
		String s = "";
		switch(rallavex.util.Math.atoi(strState))
		{
			case 0: // 00
			default:
				s = "disconnecting";
			break;

			case 25: // 19
				s = "ringing";
			break;

			case 50: // 32
				s = "connected";
			break;

			case 75: // 4B
				s = "bonding";
			break;

			case 100: // 64
				s = "complete";
			break;
		}
		return s;
	}

	private String calculateLineID(int i, int j)
	{
		return "" + (i - j) / 2;
	}

	private String getChannelID(int i)
	{
		String s;
		if((i % 2) == 0)
			s = "0";
		else
			s = "1";
		return s;
	}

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

		public String getName(String s)
		{
			return ((String [])get(s))[0];
		}

		public String getDirection(String s)
		{
			String s1 = ((String [])get(s))[1];
			if(s1.equals("incoming"))
				s1 = "incomingcall";
			return s1;
		}

		public String getState(String s)
		{
			return ((String [])get(s))[2];
		}

		public String getConnID(String s)
		{
			return s.substring(0, s.indexOf(":"));
		}

		public String getLineID(String s)
		{
			return s.substring(s.indexOf(":") + 1, 
				s.lastIndexOf(":"));
		}

		public String getBChanID(String s)
		{
			return s.substring(s.lastIndexOf(":") + 1);
		}

		public void updateName (String s, String s1)
		{
			String as[] = (String[])get(s);
			as[0] = s1;
			put(s, as);
		}

		public void updateState (String s, String s1)
		{
			String as[] = (String[])get(s);
			as[2] = s1;
			put(s, as);
		}

		public int removeAll(String s)
		{
			int i = 0;
			if(size() > 0)
			{
				for(Enumeration e = keys(); e.hasMoreElements();)
				{
					String s2 = (String)e.nextElement();
					if(null != s2 && s2.length() > 0 && s2.startsWith(s + ":"))
					{
						remove(s2);
						i++;
					}
				}
			}
			return i;
		}
	}
}
