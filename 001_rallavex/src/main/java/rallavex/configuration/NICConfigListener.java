package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;

/**
 * Waits on its own thread for a "config" reply for one slot, then unsubscribes and hands the reply
 * to the owner's post actions.
 */
final class NICConfigListener implements Runnable, IMessageListener
{
	private ConfigISDN    m_owner = null;
	private PopupPanel    m_msgPanel = null;
	private int           m_nTimeout = 0;
	private boolean       m_bReceivedResponse = false;
	private String        m_sResponse = "";
	private int           m_nSlotNum = 0;
	IConfigUserFeedback   m_objUI = null;

	public NICConfigListener(ConfigISDN owner,int nSlotNum, PopupPanel msgPanel, int nTimeout,
				IConfigUserFeedback objUI)
	{
		m_owner = owner;
		m_msgPanel = msgPanel;
		m_nTimeout = nTimeout;
		m_nSlotNum = nSlotNum;
		m_objUI = objUI;

		// subscribe for Config messages -- subType, slotNum, status
		MessageRegistrar.getInstance().subscribe(MessageConstants.COMM,MessageConstants.COMM_NIC,this);
	}

	public void update(Message msg)
	{
		// Only a "config" message for this slot counts; parameter 1 must parse as an integer or
		// this throws NumberFormatException.
		if (msg.parameterAt(0).equals("config") &&
			Integer.parseInt(msg.parameterAt(1)) == m_nSlotNum)
		{
			m_sResponse = msg.parameterAt(2);
			m_bReceivedResponse = true;
		}
	}

	public void run()
	{
		int nStartUpTime = 2000; // time bricks need to prepare to receive commands
		int nTimeWaited = 0;
		ConfigurationManager config = ConfigurationManager.getInstance();

		// Polls once a second, so the real wait can overshoot the timeout by up to one second; a
		// 10000 timeout gives at most 11 polls.
		while (!m_bReceivedResponse && nTimeWaited <= m_nTimeout)
		{
			// sleep in 1 sec intervals to conserve system resources
			BigBadMama.sleep(1000);
			nTimeWaited += 1000;

			// Once past the 2000 ms startup time, a true "nicupload" ends the wait early even when
			// no reply has come.
			if (nTimeWaited > nStartUpTime &&
                            ConfigDefaultItem.isTrue(config.getConfigVar("nicupload")))
				break;  // break out of while loop
		}

		// unregister for NIC messages
		MessageRegistrar.getInstance().unsubscribe(this);

		// do post op processing
		if (null != m_owner)
		{
			// wait startup time if we terminated in under the base time
			// allocated to bricks to come out of reset
			if (nTimeWaited < nStartUpTime)
				BigBadMama.sleep(nStartUpTime-500);

			// m_sResponse stays "" when no reply arrived before the loop ended.
			m_owner.doNICConfigPostActions(m_msgPanel,m_nSlotNum,m_sResponse,m_objUI);
		}
	}
}
