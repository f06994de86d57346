package rallavex.api;

import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;

/**
 * class for dispatching caption messages<br>
 * dispatches:<br>
 * notification:caption<br> 
 */
final class CaptionDispatcher extends APIEvent implements IMessageListener {
    private boolean m_bInitialized = false;
    
    /**
     * turn messages on/off; unsubscribes once no listeners are left
     */
    protected synchronized void init(boolean subForResponse) {
        if (subForResponse) {
            if (!m_bInitialized) {
               MessageRegistrar.getInstance().subscribe(
                    MessageConstants.API,MessageConstants.API_CAPTION, this );

            }    
            m_bInitialized = true;        
        }
        else {
            if (getListenerCount("notifycaptions") <= 0) {
                // Only the single 13/61 subscription is removed, and only when no "notifycaptions"
                // listeners remain.
                MessageRegistrar.getInstance().unsubscribe(
                        MessageConstants.API,MessageConstants.API_CAPTION, this );
                m_bInitialized = false;
            }    
        }
    }
    
    /**
     * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
     */
    public void update(final Message msg) {
        // Only the identifier is checked here, not the category.
        if( msg.getIdentifier() != MessageConstants.API_CAPTION) {
            return;
        }
    
        // the first parameter is the caption text
        dispatchCaption(msg.parameterAt(0));
    }
    
    /**
     * dispatch the caption message
     * @param text the caption text
     */
    protected void dispatchCaption(String text) {
        // convert any line breaks to caret character
        text = BigBadMama.replaceString(text,"\r\n","^");
        // "\r\n" is replaced first so a Windows line break becomes one caret rather than two; for
        // example, "a\r\nb" becomes "a^b". A lone '\r' is left as is.
        text = text.replace('\n','^');
        
        StringBuffer buf = new StringBuffer();
        buf.append("notification:caption:");
        // Unlike the call status notifications, the text is appended as is, without escapeParams.
        buf.append(text);
        dispatch("notifycaptions",buf.toString());        
    }

}
