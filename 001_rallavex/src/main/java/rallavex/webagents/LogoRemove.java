/*
 * Deletes installed logo files on request. Each of four cgi.util.remove* commands maps to fixed
 * file names under the misc or screen saver path, deletes them through BigBadMama.deleteFile and
 * answers SUCCESS or FAILED. Removing the TV logo also sends a tvlogoremoved variable update, and
 * unknown commands return null.
 */
package rallavex.webagents;

import rallavex.constants.SystemPath;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * 
 * Remove Logo details.
 * 
 */
final class LogoRemove implements IUICommandHandler {

    /**
     * The final check compares result by reference, which holds because result is only ever
     * assigned these same constants.
     */
    final String SUCCESS = "SUCCESS";
    final String FAILED = "FAILED";

    final String MESSAGE_REMOVELOGO = "tvlogoremoved";

    /**
     * @param serviceText
     *            : serviceText should be of format "text".
     */
    private void sendMessage(String serviceText) {
        // Uses MessageRegistrar.send, whereas DialAgent posts its dial message with post.
        Message message = MessageFactory.getInstance().getMessage(
                MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, serviceText);

        MessageRegistrar.getInstance().send(message);
    }

    public String onCommand(String command, String[] argNames, String[] argVlaues) {
        String result = null;

        // command must be non-null; matching ignores case.
        if (command.equalsIgnoreCase("cgi.util.removesplashlogo")) {
            String splashLogoPath = SystemPath.getMiscPath("logo001.png");
            String removeLogoPath = SystemPath.getMiscPath("logo002.png");
            // If the first delete fails, the second file is not attempted and the result is
            // FAILED.
            if (BigBadMama.deleteFile(splashLogoPath) && BigBadMama.deleteFile(removeLogoPath)) {
                result = SUCCESS;
            } else {
                result = FAILED;
            }
        } else if (command.equalsIgnoreCase("cgi.util.removetvlogo")) {
            String logoPath = SystemPath.getMiscPath("logotv.png");
            if (BigBadMama.deleteFile(logoPath)) {
                sendMessage(MESSAGE_REMOVELOGO);
                result = SUCCESS;
            } else {
                result = FAILED;
            }
        } else if (command.equalsIgnoreCase("cgi.util.removeweblogo")) {
            String logoPath = SystemPath.getMiscPath("logoheader.png");
            if (BigBadMama.deleteFile(logoPath)) {
                result = SUCCESS;
            } else {
                result = FAILED;
            }
        } else if (command.equalsIgnoreCase("cgi.util.removelogo")) {
            String logoPath = SystemPath.getScreenSaverPath("mylogo.png");

            if (BigBadMama.deleteFile(logoPath)) {
                result = SUCCESS;
            } else {
                result = FAILED;
            }
        }

        if (result == FAILED) {
            Trace.traceWarning(this, "Remove Logo failed!");
        }

        return result;
    }
}
