package rallavex.configuration;

import rallavex.constants.SystemSetting;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * This class monitors UI availability
 * When UI is available, various post UI configuration can take place for
 * cases depending on UI availability
 */
final class UIReadyMonitor implements Runnable
{

	//
	// Singleton data
	//

	/**
	 * single instance */
	private static UIReadyMonitor ms_instance = null;

	//
	// Data structure
	//

	/**
	 * A vector of parties who want UI to be available
	 * i.e. interfaces implemented 'onUIReady'
	 */
	private PVector m_vecPostUIHandlers = null;

	////////////////////////////////////////////////////////////////
	////////////			Public Functions 			////////////
	////////////////////////////////////////////////////////////////
	/**
	* Private constructor to enforce singleton
	*/
	private UIReadyMonitor()
	{
		//
		// init vector
		//
		m_vecPostUIHandlers = new PVector(6);
	}

	/**
	 * Get singleton instance
	 *
	 * @return singleton
	 */
    synchronized public static UIReadyMonitor getInstance()
    {
		if(null == ms_instance)
		{
			ms_instance = new UIReadyMonitor();
		}
		return(ms_instance);
    }

	//
	// Implement callback functions of the interface
	//
	public void run()
	{		
		do
		{
			// Polls every two seconds until the UI is ready, then runs the handlers once and the
			// thread ends.
			if(SystemSetting.isUIReady())
			{
				doConfigAfterUICameUp();
				
				//all config items that needed UI are done.
				ConfigDefaultItem.setUIReadyFlag(false);

				break;
			}
			BigBadMama.sleep(2000);
		}while(true);

	}
	


	/**
	 * Going through the list of parties who are interested in UI availability
	 * and call 'onUIReady' one by one
	 *
	 * @return NONE.
	 */
	protected void doConfigAfterUICameUp()
	{
		while(m_vecPostUIHandlers.size() > 0)
		{
			// Removing before calling lets a handler register another one, which this loop then
			// runs too.
			IConfigSpecialItem handler = (IConfigSpecialItem)m_vecPostUIHandlers.elementAt(0);
			// remove before processing
			m_vecPostUIHandlers.removeElementAt(0);
			handler.onUIReady();
		}
	}

	/**
	 * Add a 'on UI ready' interface handler
	 *
	 * @param intfHandler 'on UI ready' interface handler
	 *
	 * @return NONE.
	 */
	protected void addUIReadyHandler(IConfigSpecialItem intfHandler)
	{
		// Null handlers are ignored so the loop never casts or calls on null.
		if(null != intfHandler)
		{
			m_vecPostUIHandlers.addElement(intfHandler);
		}
	}


}
