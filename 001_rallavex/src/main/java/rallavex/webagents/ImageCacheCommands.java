/*
 * Handles two UI commands, matched case-insensitively. img.cache.flush clears preloaded images
 * through ImageManager, and img.cache.reload preloads the system images again. Both return "0";
 * any other command returns null.
 */
package rallavex.webagents;

import rallavex.control.ImageManager;
import rallavex.util.trace.Trace;

final class ImageCacheCommands implements IUICommandHandler {
    public String onCommand(String command, String[] argNames, String[] argVlaues) {
        String result = null;

        if ("img.cache.flush".equalsIgnoreCase(command)) {
            Trace.traceInfo("Received img.cache.flush command");
            ImageManager.clearPreLoadImage();
            result = "0";
            Trace.traceInfo("Handled img.cache.flush command and returned " + result);
        } else if ("img.cache.reload".equalsIgnoreCase(command)) {
            // reload the system images
            boolean isSystemImage = true;
            Trace.traceInfo("Received img.cache.reload command");
            // A null first argument together with the system flag set reloads the system images.
            ImageManager.preLoadImage(null, isSystemImage);
            result = "0";
            Trace.traceInfo("Handled img.cache.reload command and returned " + result);
        }

        return result;
    }
}
