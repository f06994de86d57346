package rallavex.webagents;

import rallavex.api.APICmdAgent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

/**
 * WebAgentMgr manages all WebAgents
 */
public class WebAgentMgr implements ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	// Sent to the webui after web agents register so it can request updates
	private static final String CMD_WEBAGENT_UP = "webui webagent up";
	private static WebAgentMgr ms_instance = null;
	private AddrBookAgent m_addrBookAgent = null;
	private DialAgent m_dialAgent = null;
	private NetStatsAgent m_netStatsAgent = null;
	private SysCmdAgent m_sysCmdAgent = null;
	private APICmdAgent m_apiCmdAgent = null;
	private ChairControlAgent m_chairControlAgent = null;
	private UICommands m_uiCommands = null;
	private int m_timerWebAgent = ThreadTimer.INVALID_ID;

	/**
	 * 20*1000 = 20000 ms, the delay before CMD_WEBAGENT_UP is sent.
	 */
	private static final int WEB_AGENT_TIMER = 20*1000;
	/**
	 * Fetches every agent singleton, so each exists before the web ui is told the agents are up.
	 * Getting the NetStatsAgent registers its 50400 handler.
	 */
	private WebAgentMgr()
	{
		m_chairControlAgent = ChairControlAgent.getInstance();
		m_addrBookAgent = AddrBookAgent.getInstance();
		m_dialAgent = DialAgent.getInstance();
		m_netStatsAgent = NetStatsAgent.getInstance();
		m_sysCmdAgent = SysCmdAgent.getInstance();
		m_apiCmdAgent = APICmdAgent.getInstance();

		m_uiCommands = new UICommands();			
		m_uiCommands.init();

		// Handler for status variable requests
		SessionVarGetter getter = new SessionVarGetter();
		NativeAccess.getInstance();
		NativeAccess.addCommandHandler(getter);

		// Set a timer wait a small amount of time before 
		// sending the message to the web ui to request updates
		m_timerWebAgent = ThreadTimer.getInstance().subscribe(this,WEB_AGENT_TIMER,false);
	}

	/**
	 * static method to return the singleton WebAgentManager
	 * @return WebAgentMgr class
	 */
	public synchronized static WebAgentMgr getInstance()
	{
		// Synchronized, so only one manager, one set of handlers and one timer are created.
		if (ms_instance == null) ms_instance = new WebAgentMgr();
		return ms_instance;
	}

	/**
	 * Timer callback; when the web agent timer fires, tells the web ui the agents are up
	 * @param repeatTimerId The timer id pertaining to the repeating timer
	 * @return false once the web agent timer has fired
	 */
        public boolean update(int repeatTimerId)
        {
		// Other timer ids leave tracking on. This timer is one-shot: it unsubscribes, resets the
		// id to INVALID_ID so a repeat call cannot resend, and sends CMD_WEBAGENT_UP once.
		boolean bKeepTracking = true;

		if (m_timerWebAgent == repeatTimerId)
		{
			bKeepTracking = false;
			ThreadTimer.getInstance().unsubscribe(this, m_timerWebAgent);
			m_timerWebAgent = ThreadTimer.INVALID_ID;
			NativeAccess.getInstance();
			NativeAccess.sendMessage(CMD_WEBAGENT_UP);
		}

		return bKeepTracking;
	}
}
