/*
 * Turns microphone mute messages from the message bus into "notifymutestatus" notifications for
 * API listeners. init(true) subscribes to AUDIO/AUDIO_MIC once. init(false) unsubscribes only
 * after no "notifymutestatus" listeners remain. update filters for "mute" messages and passes them
 * to dispatchMuteStatus, which builds the colon-separated notification text and hands it to
 * dispatch.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

final class MuteStatusDispatcher extends APIEvent
        implements IMessageListener {

    /**
     * Guards against subscribing twice. It is read and written only inside the synchronized init.
     */
    private boolean m_bInitialized = false;

    protected synchronized void init(boolean initObservers) {
        if (initObservers) {
            if (!m_bInitialized) {
                //
                // Mute status
                //
                MessageRegistrar.getInstance().subscribe(
                        MessageConstants.AUDIO, MessageConstants.AUDIO_MIC
                        , this);
            }

            m_bInitialized = true;
        }
        else if(getListenerCount("notifymutestatus") <= 0){
            //
            // Mute status
            //
            MessageRegistrar.getInstance().unsubscribe(
                            MessageConstants.AUDIO, MessageConstants.AUDIO_MIC
                            , this);
            m_bInitialized = false;
        }
    }

    protected void dispatchMuteStatus(String near_far, String connectionID,
            String muteStatus) {

        // Only "On", in any case, counts as muted; every other value, including "off", reports
        // "notmuted".
        String muteTarget = (muteStatus.equalsIgnoreCase("On")) 
                                                      ? "muted"
                                                    : "notmuted";

        IConferenceStats confStats =null;
        String  line_other_name=null;
        String  line_other_num =null;
        String  line_other_id =null;
        String[] paramSet =null; //far: id name num muted/notmuted

        // The near side has no connection data, so all four fields read "near". For example, near
        // and "on" yield "notification:mutestatus:near:near:near:near:muted" before escaping.
        if (near_far.equalsIgnoreCase("near")) {
        	paramSet = new String[]{"near","near","near","near",muteTarget};
        }
        else if (near_far.equalsIgnoreCase("far")) {

            // A far-end report looks up the connection's name and number through the
            // IConferenceStats interface registered in InterfaceStore.
            confStats = (IConferenceStats) InterfaceStore
                                                             .getInstance()
                                                             .get("IConferenceStats");

            line_other_name= confStats.getConnectionName(connectionID);
            line_other_num = confStats.getConnectionNumber(connectionID);
            line_other_id  = connectionID;
            paramSet = new String[]{"far",line_other_id,line_other_name,line_other_num,muteTarget};

        }

        // A near_far value other than near or far leaves paramSet null, so nothing is dispatched.
        if(null != paramSet){
        	String apiCommand = MessageFormat.format("notification:mutestatus:{0}:{1}:{2}:{3}:{4}", escapeParams(paramSet));
        	dispatch("notifymutestatus",apiCommand);
        }
    }

    //
    // IMessageListener
    //
    public void update(Message message) {

        switch (message.getIdentifier()) {
            case MessageConstants.AUDIO_MIC: {
                // Parameter 0 is near/far, 1 must be "mute", 2 is the connection ID and 3 is the
                // mute state, which is lowercased before dispatch.
                if (message.parameterCount() > 2
                        && message.parameterAt(1)
                                        .equalsIgnoreCase("mute")) {
                    dispatchMuteStatus(message.parameterAt(0),
                            message.parameterAt(2),
                            message.parameterAt(3).toLowerCase());
                }
            }
        }
    }

}
