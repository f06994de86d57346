package rallavex.message;

import java.util.Enumeration;

import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

public class MessageRegistrar 
{

	static final boolean DEBUG_OUTPUT = false;

    private static MessageRegistrar ms_instance = null;
    private String m_lastMessageString                = null;

	private PHashtable m_dispatchers = new PHashtable();
	
	static private final String CONFIG_UPDATE_KEY = "ConfigUpdateOnly";

	protected long m_lastMessageTimeStamp = 0;

	/**
	 * explicit constructor to limit access to singleton through
	 * its accessor method.
	 */
	private MessageRegistrar()
    {
        // Both timestamp fields are set at construction, so the last message string starts as null
        // and the timestamp starts at creation time.
        updateLastMessageTimeStamp((String)null);
    }

	/**
	 * Dispatches the message through every registered dispatcher.
	 *
	 * @param msg the message to dispatch.
	 */
	public void broadcast(Message msg) throws MessageException 
	{		
		// Works on a copy of the dispatcher table.
		PHashtable ht = (PHashtable)m_dispatchers.clone();
		// Iterating the clone means a dispatcher added or removed by a listener during dispatch
		// does not disturb this loop.
		Enumeration e = ht.elements();
		while(e.hasMoreElements()) 
		{
			MessageDispatcher md = (MessageDispatcher) e.nextElement();
			md.dispatch(msg);
		}
	}

	public void post(final Message msg) 
	{			
		// Only constructs the event; whatever queues and runs it lives in AsyncEvent, and
		// processAsynchEvent later calls send on the singleton.
		new MessageRegistrar.AsyncEventPost(this, msg);
	} 

	public static class AsyncEventPost extends AsyncEvent 
	{
		final private MessageRegistrar registrar;
		
		public AsyncEventPost (MessageRegistrar msgReg, Message msg) 
		{
			super(msg);
			registrar = msgReg;
		}
		public void processAsynchEvent() 
		{
			// Sends through the singleton instead of the stored registrar field, so a post made on
			// another instance still ends up here.
			MessageRegistrar.getInstance().send((Message)getSource());		
		}
	} 
  /**
	 * Sends the message to the dispatchers subscribed
	 * 1) to all categories
	 * 2) to the category of the message
	 * 3) to the identifier of the message
	 *
	 * Configuration update subscribers are served first.
	 *
	 * @param msg the message to send.
	 */
	synchronized public void send(Message msg) 
	{
        // The three keys are looked up in this order, so all-category subscribers are served
        // before category ones, and those before identifier ones.
        final Object[] matches = { getCatKey(MessageConstants.ALL),
                                   getCatKey(msg.getCategory()),
                                   getIdentifierKey(msg.getIdentifier()) };

        MessageDispatcher[] dispatchers = new MessageDispatcher[matches.length];
        PVector allSubscribers[] = new PVector[matches.length];
        
        final PVector configSubscribers;
                                   
        MessageDispatcher mdConfig = null;
        // Only messages matching (4, 19, 1) reach configuration subscribers; sendConfigUpdate then
        // checks (4, 19) again.
        if(msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 1))
        {
	        mdConfig = (MessageDispatcher)m_dispatchers.get(CONFIG_UPDATE_KEY);
	        configSubscribers = (mdConfig != null) ? mdConfig.cloneSubscribers() : null;
        }
        else
        {
        	configSubscribers = null;
        }
    
    
 		for(int ix = 0; ix < matches.length; ++ix) 
		{
			// Subscriber lists are cloned before any listener runs, so subscribe or unsubscribe
			// calls made from a listener take effect from the next message on.
			dispatchers[ix] = (MessageDispatcher)m_dispatchers.get(matches[ix]);
			if (null != dispatchers[ix])
			{
				allSubscribers[ix] = dispatchers[ix].cloneSubscribers();
			}
		}    
	
		// Configuration subscribers are served first, before the other dispatchers.
		sendConfigUpdate(msg, configSubscribers);
		for(int ix = 0; ix < matches.length; ++ix)
		{
			if (null != dispatchers[ix] && null != allSubscribers[ix]) 
			{
				// The cloned PVector is needed to avoid concurrent modification errors.
				dispatchers[ix].dispatch(msg, allSubscribers[ix]);
			}
		}
		
		// This only records the timestamp for identifiers 10 and 39; all other messages leave it
		// unchanged.
		updateLastMessageTimeStamp(msg);
	}

	/**
	 * Forwards a configuration update message to the subscribers whose
	 * configuration entry matches the first parameter of the message.
	 */
    synchronized private void sendConfigUpdate(Message  msg, PVector localSubscribers)
	{
    	// A null or empty subscriber list sends nothing.
    	if(msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE))
    	{
			if (null != localSubscribers && localSubscribers.size() > 0)
    		{
		        for(int ix=0; ix < localSubscribers.size(); ++ix)
		        {
		            ConfigurationUpdateData cud = (ConfigurationUpdateData)localSubscribers.elementAt(ix);
		            // Matching uses the first message parameter as the configuration entry, with
		            // exact string equality.
		            if(null != cud && cud.match(msg.parameterAt(0)))
		            {
		                cud.m_listener.update(msg);
		            }
		        }// for loop
    		}// if local collection not null
    	} // if message category matches filter
	}

	// Singleton	
    synchronized public static MessageRegistrar getInstance()
	{
		// The method is synchronized, so concurrent first calls create only one instance.
		if (null == ms_instance)
		{
			ms_instance = new MessageRegistrar();
		}
		return ms_instance;
	}

	synchronized public void dumpStats()
	{
		Enumeration keys = m_dispatchers.keys();
		while(keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			
			final MessageDispatcher localDispatcher = (MessageDispatcher)m_dispatchers.get(key);
			if (null != localDispatcher)
			{
				localDispatcher.dumpStats(" ");
			}
		}
	}

	/**
	 * @return the instance of the MessageRegistrar singleton.
	 */
	public static MessageRegistrar instance()
	{
		return getInstance();
	}	

	/**
	 * Return the key for the category number passed in category.
	 *
	 * @param category the category.
	 * @return a Hashtable key for category.
	 */
	final private String getCatKey(int category) {
		return MessageConstants.getCategoryString(category);
	}

	/**
	 * Return the key for the message.
	 *
	 * @param identifier the message identifier.
	 * @return a key used to lookup MessageDispatcher objects in a Hashtable.
	 */
	final private String getIdentifierKey(int identifier) {
		return MessageConstants.getUIDString(identifier);
	}

	/**
	 * 
	 * @param key
	 * creates an MessageDispatcher for the value at key (in m_dispatchers)
	 * if one does not aldready exist. 
	 * @param listener
	 * inserts "listener" into the targeted MessageDispatcher.
	 * @return the key, or null if key or listener is null.
	 */
	 synchronized public Object subscribeListener(Object key, IMessageListener listener, boolean first) 
	 {
	 	MessageDispatcher dispatcher = null;
		// A null key or listener makes this return null without creating a dispatcher.
		if(null == key || null == listener) {
			key = null;
		} else {
			dispatcher = (MessageDispatcher)m_dispatchers.get(key);

			if(null == dispatcher) {
				dispatcher = new MessageDispatcher();
				// A dispatcher is created on first subscribe and kept after its last unsubscribe.
				m_dispatchers.put(key, dispatcher);
			}
			dispatcher.subscribe(listener, first);
		}
		return key;
	}

	/**
	 * @param category specifies the category (category) of message to listen for.
	 * @param listener is the IMessageListener (probably) in the current object. 
	 */
	public Object subscribe(int category, IMessageListener listener)  {
		return subscribeListener(getCatKey(category), listener, false);
	}
	public Object subscribe(int category, IMessageListener listener, boolean replace)  {
		return subscribeListener(getCatKey(category), listener, replace);
	}

	/**
	 * @param category specifies the category (category) of message to listen for.
	 * @param listener is the IMessageListener (probably) in the current object. 
	 */
	public Object subscribe(int category, int message, IMessageListener listener)  {
		// Only the identifier is used as the key; the category argument is ignored.
		return subscribeListener(getIdentifierKey(message), listener, false);
	}

	public Object subscribe(int category, int message, IMessageListener listener, boolean replace) 	{
		return subscribeListener(getIdentifierKey(message), listener, replace);
	}
	/**
	 * @param key the remote button index.
	 * @param listener is the IMessageListener (probably) in the current object. 
	 */
	public Object subscribeRemote(int key, IMessageListener listener)  
	{
		return RemoteControlManager.getInstance().subscribe(key, listener);			
	}

	/**
	 * @param oanodeLine is the configuration entry to watch.
	 * @param listener is the IMessageListener (probably) in the current object. 
	 */
	public Object subscribeConfigUpdate(String oanodeLine, IMessageListener listener)  {
        return subscribeConfigUpdate(oanodeLine, listener, false);
	}
	public Object subscribeConfigUpdate(String oanodeLine, IMessageListener listener, boolean replace)  
	{
        String key = null;
        // An empty or null entry, or a null listener, returns null and registers nothing.
        if (oanodeLine != null && oanodeLine.length() > 0 && listener != null)
        {
            key = CONFIG_UPDATE_KEY;
    		// Each call wraps the listener in its own entry, so one listener can watch several
    		// configuration entries.
    		ConfigurationUpdateData configUpdateData = 
    			new MessageRegistrar.ConfigurationUpdateData(oanodeLine, listener);
            // The replace flag is passed as subscribeListener's "first" argument.
            subscribeListener(key, configUpdateData, replace);
        }		
        return key;
	}
	
	
    /**
     * @param key
     * @param listener
     * the listener to remove from the dispatcher at key
     */
	synchronized private void unsubscribeListener(
			Object key,
			IMessageListener listener)
	{
	 	
		if(null != key) {

			MessageDispatcher dispatcher = (MessageDispatcher)m_dispatchers.get(key);						
			if(null != dispatcher) {
				dispatcher.unsubscribe(listener);
			}
		}
	}
		

	/**
	 * @param category
	 * @param listener
	 */
	public void unsubscribe(int category, IMessageListener listener) {	
		unsubscribeListener(getCatKey(category), listener);
	}

	/**
	 * @param category
	 * @param identifier
	 * @param listener
	 */
	public void unsubscribe(int category, int identifier, IMessageListener listener) {
		unsubscribeListener(getIdentifierKey(identifier), listener);
	}

	/**
	 * Removes all configuration update subscriptions of the listener.
	 * @param listener
	 */
	public void unsubscribeConfigUpdate(IMessageListener listener) {
		unsubscribeConfigUpdate(null, listener);
	}

	/**
	 * Removes the configuration update subscriptions of the listener
	 * for oanodeLine, or all of them if oanodeLine is null.
	 * @param oanodeLine
	 * @param listener
	 */
	synchronized public void unsubscribeConfigUpdate(String oanodeLine, IMessageListener listener)
	{
		MessageDispatcher dispatcher = (MessageDispatcher)m_dispatchers.get(CONFIG_UPDATE_KEY);
				
		if (null != dispatcher)
		{		    
            // Locks the dispatcher and edits its live subscriber list in place.
            synchronized (dispatcher)
            {
    	        PVector localSubscribers = dispatcher.m_subscribers; 
    	        for(int ix=0; ix<localSubscribers.size() && localSubscribers.size() > 0; ++ix)
    	        {
    	            ConfigurationUpdateData cud = (ConfigurationUpdateData)localSubscribers.elementAt(ix);
    	            if(null != cud && cud.match(listener))
    	            {
    	                // If the oaNodeLine parameter is null, then we assume that all oaNodeLines related
    	                // to the listener are to be removed.
    	                if (null == oanodeLine)
    	                {
    	                    localSubscribers.removeElement(cud);
    	                    // Stepping back after a removal keeps the element that shifted into
    	                    // slot ix from being skipped.
    	                    --ix;
    	                }
    	                else if (cud.match(oanodeLine))
    	                {
    	                    localSubscribers.removeElement(cud);
    	                    --ix;
    	                }
    	            }                
    	        }
            }// synchronized
		} // if dispatcher
	}
	
	public void unsubscribeRemote(IMessageListener listener) 
	{
		RemoteControlManager.getInstance().unsubscribe(listener);
	}

	/**
	 * @param remoteButton
	 * @param listener
	 */
	public void unsubscribeRemote(int remoteButton, IMessageListener listener) 
	{
		RemoteControlManager.getInstance().unsubscribe(remoteButton, listener);
	}

	/**
	 * @param listener
	 * Unsubscribes any and all listener mappings that match the listener,
	 * including remote and configuration update subscriptions.
	 */
	public void unsubscribe(IMessageListener listener)
	{
		Object key = null;
		// This enumerates the live table without taking the registrar lock.
		Enumeration hashEnum = m_dispatchers.keys();
		while(hashEnum.hasMoreElements()) 
		{
			if (null != (key = hashEnum.nextElement()))
			unsubscribeListener(key, listener);
		}
		RemoteControlManager.getInstance().unsubscribe(listener);
		// Needed besides the key loop above because configuration entries wrap the listener, and
		// unsubscribeListener is handed the bare listener.
		unsubscribeConfigUpdate(listener);
	}

	protected void updateLastMessageTimeStamp(Message msg)
	{
		if (msg != null)
		{
			switch (msg.getIdentifier())
			{
				// Only identifiers 10 and 39 update the last-message record.
				case MessageConstants.SYS_BUTTON:
				case MessageConstants.SCREEN_REQUEST:
				{
					updateLastMessageTimeStamp(msg.toString());
				}
				break;
			}
		}
	}

	public void updateLastMessageTimeStamp(String strMessage)
	{
		m_lastMessageTimeStamp = System.currentTimeMillis();
        m_lastMessageString = strMessage; 
	}

	public final String getLastMessageString()
    {
        return m_lastMessageString;
    }

    public final long getLastMessageTimeStamp()
	{
		return m_lastMessageTimeStamp;
	}

	/**
	 * Stored as a subscriber under CONFIG_UPDATE_KEY and matched either by configuration entry or
	 * by wrapped listener.
	 */
	public class ConfigurationUpdateData implements IMessageListener 
	{
		protected IMessageListener m_listener;
		protected String m_config;
		
		public ConfigurationUpdateData(String oanodeLine, IMessageListener listener)
		{
			m_config = oanodeLine;
			m_listener = listener;
		}
		
		public boolean match(String oanodeLine)
		{
			// Throws NullPointerException if m_config is null; subscribeConfigUpdate never stores
			// null or empty entries.
			return m_config.equals(oanodeLine);
		}
		
		public boolean match(IMessageListener listener)
		{
			return m_listener.equals(listener);
		}

		public void update(Message msg)
		{
			m_listener.update(msg);
		}
		
        public String toString()
        {
            String name = this.getClass().toString();
            StringBuffer sb = new StringBuffer();
            sb.append(name).append(" ").append(m_config).append(" ").append(m_listener);
            return sb.toString();
        }
    }

}
