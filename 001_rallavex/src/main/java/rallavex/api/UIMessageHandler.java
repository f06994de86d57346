package rallavex.api;

import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;

/**
 *  Builds a message from the translated action and sends it, or posts it
 *  when the action starts with '!'.
 */

final class UIMessageHandler implements IAPICmdHandler {

    public boolean onCommand(CommandProcessor p, CommandInfo ci, IAPIClient client) {
        boolean ok = true;
        String  sAction = ci.getTranslatedAction(p, false);
        String  sResult = "";
        boolean bPost   = false;

        if (sAction == null || sAction.length() == 0) {
            client.writeResponse(ci, p.getMsgForIllegalParams(ci));
            return false;
        }
        // A leading '!' posts the message instead of sending it.
        if (sAction.charAt(0)=='!') {
            // An empty action is rejected above; only "!" reaches the empty-length branch below.
            sAction = sAction.substring(1);
            bPost = true;
        }
        if (sAction.length() > 0) {
            // An unparsable action gives null and an illegal-parameters reply.
            Message msg = MessageBuilder.parseMessage(sAction);
            if (null != msg) {
                if (bPost)
                    MessageRegistrar.getInstance().post(msg);
                else
                    MessageRegistrar.getInstance().send(msg);
                client.writeResponse(ci, APIFormatter.format(ci.getResponse(), ci.getParamsArray()));
            }
            else {
                client.writeResponse(ci, p.getMsgForIllegalParams(ci));
                ok=false;
            }
        }
        else
            ok = false;

        return ok;
    }

}
