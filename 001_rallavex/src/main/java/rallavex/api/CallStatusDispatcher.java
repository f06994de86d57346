package rallavex.api;

import java.text.MessageFormat;

import rallavex.constants.ConnectionStatus;
import rallavex.constants.ConnectionType;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/**
 * class for dispatching various call status messages<br>
 * dispatches:<br>
 * notification:callstatus<br>
 * notification:incomingcall<br>
 * 
 */
final class CallStatusDispatcher extends APIEvent implements IMessageListener {
    public static final String RINGING = "ringing";
    public static final String VOICEONLY = "voiceonly";
    public static final String VIDEOCALL = "videocall";
    
    private boolean m_bInitialized = false;
            
    /**
     * turn messages on/off; unsubscribes once no listeners are left
     */
    protected synchronized void init(boolean subForResponse) {
        // Subscribing happens only on the first enable, so repeated enables do not register this
        // listener twice.
        if (subForResponse) {
            if (!m_bInitialized) {
               MessageRegistrar.getInstance().subscribe(
                    MessageConstants.API,MessageConstants.API_CONNECTION, this );

            }    
            m_bInitialized = true;        
        }
        else {
            // Unsubscribing waits until no "notifycallstatus" listeners remain. unsubscribe(this)
            // drops every subscription this listener holds.
            if (getListenerCount("notifycallstatus") <= 0) {
            	MessageRegistrar.getInstance().unsubscribe(this);
                m_bInitialized = false;
            }    
        }
    }
    
    /**
     * Called when IntraMesages broadcast the local call information<br>
     * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
     */
    public void update(final Message msg)
    {
        // if it's the message we're looking for
        if( msg.getCategory() == MessageConstants.API)
        {
            int event = msg.getIdentifier();
            // Identifier 51 is the subscribed event. Identifier 53 is also handled here when it
            // arrives.
            if(event == MessageConstants.API_CONNECTION) {
                dispatchConnection(msg.getParameters());
            }    
            else if (event == MessageConstants.API_CONNECTIONINCOMING) {
                dispatchIncomingConnection(msg.getParameters());
            }
                 
        }
    }
    /**
     * dispatch the call status message<br>
     * Params:<p>
     * [0] = call id not to be sent in notification or -1 if we send for all calls<p>
     * [1] = connection id<p>
     * [2] = uri<p>
     * [3] = status<p>
     * [4] = fecc status<p>
     * [5] = fecc key<p>
     * [6] = fecc source id<p>
     * [7] = call type<p>
     * [8] = sub status<p>
     * [9] = call Id<p>
     *
     * @param params
     */
    protected void dispatchConnection(String[] params) {
        // make the call id the first param, and leave out the filter id.
        String connectionId = params[1];
        // params must hold at least 10 entries, or indexing [9] throws.
        String status = params[3];
        String feccstatus = params[4];
        String feccKey = params[5];
        String feccSourceId = params[6];
        String callType = params[7];
        String subStatus = params[8];
        String callId = params[9];
        
        // params is modified in place, so the caller's array sees "ringing" and the voice/video
        // label afterwards.
        if (ConnectionStatus.asConstant(status) == 6) {
        	params[3] = RINGING;
        }
                
        if (ConnectionType.isVoiceBased(ConnectionType.asConstantDisplay(callType))) {
        	params[7] = VOICEONLY;        	
        }
        else {
        	params[7] = VIDEOCALL;
        }
        
        // The output order is callId, connectionId, fecc key, fecc source, status, fecc status,
        // sub status, call type. Entries [0] and [2] are left out.
        dispatch("notifycallstatus",MessageFormat.format("notification:callstatus:{9}:{1}:{5}:{6}:{3}:{4}:{8}:{7}",escapeParams(params)));
    }

    /**
     * dispatch an incoming connection
     * Params:<p>
     * [0] = filterId  = call id not to be sent in notification or -1 if we send for all calls<p>
     * [1] = callId<p>
     * [2] = uri<p>
     * [3] = callType<p>
     *
     * @param params
     */
    protected void dispatchIncomingConnection(String[] params) {
        // The output order is [0], uri, callType, callId, so the filter id is sent first.
        dispatch("notifycallstatus",MessageFormat.format("notification:incomingcall:{0}:{2}:{3}:{1}",escapeParams(params)));
    }

}
