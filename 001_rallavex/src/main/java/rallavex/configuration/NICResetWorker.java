package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PopupPanel;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/* NICResetWorker -- Used to parallelize the reset of the NIC
 */
final class NICResetWorker extends AsyncEvent
{
	private IConfigUserFeedback m_objUI = null;
	private int      m_nSlot = 0;

	/**
	 * The source must be a ConfigISDN, because processAsynchEvent casts getSource() back to that
	 * type.
	 */
	public NICResetWorker(ConfigISDN source, int nSlot, IConfigUserFeedback objUI)
	{
		super(source);
		m_nSlot = nSlot;
		m_objUI = objUI;
	}

	public void processAsynchEvent()
	{
		ConfigISDN owner = (ConfigISDN) getSource();

		// With no feedback object, waits up to four 10 ms sleeps for one to appear, then falls
		// back to the shared ConfigUserFeedback.
		if (m_objUI == null)
		{
			int nCnt = 4;
			while(nCnt > 0 && m_objUI == null) {
				BigBadMama.sleep(10);
				nCnt--;
			}
			if (m_objUI == null)
				m_objUI = ConfigUserFeedback.getInstance();
		}

		if (null != owner)
		{
			String strMsg = LanguageBuilder.translateTag("NET_INTERFACE_WAIT_UPDATE", new String[] {
				owner.getInterfaceDescription() });

			// display message/spinner
			PopupPanel msgPanel = m_objUI.showMessage("interface",
				SystemSetting.getInterfaceInSlot(m_nSlot), strMsg,
				10000, true);

			// The listener is started before the command is sent, so a fast reply is not lost; it
			// watches this worker's slot with a 10000 ms timeout.
			NICConfigListener listener = new NICConfigListener(owner, m_nSlot,
				msgPanel, 10000, m_objUI);
			Thread t = new Thread(listener,"NICListener");
			t.start();

			// tell the NIC to execute "nic config start"
			if (!ConfigISDN.isSimulated(m_nSlot))
			{
				NativeAccess.getInstance();   // get access to send directly

				String sResetCommand = "nic config 0 start";

				// Any slot above 0 sends the "1" form of the command; slot 0 and below send the
				// "0" form.
				if (m_nSlot > 0)
					sResetCommand = "nic config 1 start";

				NativeAccess.sendMessage(sResetCommand);
			}
		}
	}
}
