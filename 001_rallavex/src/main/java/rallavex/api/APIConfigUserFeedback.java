/*
 * Supplies a lazily created single instance of IConfigUserFeedback whose methods show nothing. The
 * showMessage variants return null or do nothing, showModalMessage returns 0, and the
 * reboot-grouping and group enter/leave methods return true. The constructor only looks up the
 * MessageFactory and MessageRegistrar singletons.
 */
package rallavex.api;

import rallavex.configuration.IConfigUserFeedback;
import rallavex.control.PopupPanel;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

public final class APIConfigUserFeedback implements IConfigUserFeedback
	{
		private static APIConfigUserFeedback ms_instance = null;
		private static final boolean USE_CONFIG_POSTS = true;
		private static final boolean DEBUG_OUTPUT = false;

		private boolean m_bGroupReboots = false;
		MessageFactory m_msgFactory = null;
		MessageRegistrar m_msgRegistrar = null;
		protected APIConfigUserFeedback()
			{
				m_msgFactory = MessageFactory.getInstance();
				m_msgRegistrar = MessageRegistrar.getInstance();
			}

		public static APIConfigUserFeedback	getInstance()
			{
				// The unsynchronized null check is backed by the synchronized createInstance,
				// which checks again, so concurrent first calls construct only one instance.
				if (null == ms_instance)
					{
						createInstance();
					}
				return ms_instance;
			}

		public synchronized static void	createInstance()
			{
				if (null == ms_instance)
						ms_instance = new APIConfigUserFeedback();
			}

		public PopupPanel	showMessage(String strTitle, String strMessage, String strContext, int type)
			{
				return null;
			}

		public PopupPanel	showMessage(String strTitle, String strMessage, String strContext, int type, boolean block)
			{
				return null;
			}

		public void	hideMessage(PopupPanel dialog)
			{
			}

		public void	showMessage(String strTitle, String strMessage, String strContext)
			{
			}

		public int	showModalMessage(String strTitle, String strMessage, String strContext, String[] arButtons)
			{
				// No dialog is shown, so every caller gets 0 back whatever arButtons holds.
				return 0;
			}

		protected void	sendConfigMsg(int nMessageType, String strTitle, String strMessage)
			{
			}

		protected void	postConfigMsg(int nMessageType, String strTitle, String strMessage)
			{
			}
				

		public boolean	groupReboots(boolean group)
			{
				// The argument is ignored. areRebootsGrouped also answers true regardless, and
				// m_bGroupReboots is not changed anywhere in this class.
				return true;
			}
	
		public boolean	areRebootsGrouped()
			{
				return true;
			}
		public boolean	onGroupEntering(String strName)
			{
				return true;
			}
		public boolean	onGroupLeaving(String strName)
			{
				return true;
			}
		public boolean	isEmbeddedUI()
			{
				return false;
			}
	}
