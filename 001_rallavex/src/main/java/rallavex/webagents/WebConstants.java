/*
 * Dotted command names that UICommands maps to handlers. Lookup lowercases the incoming command
 * and, when there is no exact key, drops trailing dot segments, so these keys must stay lower
 * case. For example, "cgi.mgmt.ProvisionSystem.x" becomes "cgi.mgmt.provisionsystem.x", and that
 * is trimmed to "cgi.mgmt.provisionsystem".
 */
package rallavex.webagents;

/**
 * WebIf UI commands constants
 */
public final class WebConstants {

	// cgi.util.* commands
	public static final String SCREEN_CAPTURE = "cgi.util.screencapture";

	// cgi.mgmt.* provisioning commands
	public static final String PROVISION_SYSTEM = "cgi.mgmt.provisionsystem";
	/**
	 * Registered to the same ProvisionCommands handler as PROVISION_SYSTEM.
	 */
	public static final String GET_PROVISION_STATUS = "cgi.mgmt.getprovisionstatus";

	// Logo upload and removal commands
	public static final String UPLOAD_LOGO = "cgi.util.uploadlogo";
	public static final String REMOVE_LOGO = "cgi.util.removelogo";

	public static final String UPLOAD_SPLASHLOGO = "cgi.util.uploadsplashlogo";
	public static final String REMOVE_SPLASHLOGO = "cgi.util.removesplashlogo";
	public static final String UPLOAD_TVLOGO = "cgi.util.uploadtvlogo";
	public static final String REMOVE_TVLOGO = "cgi.util.removetvlogo";
	public static final String UPLOAD_WEBLOGO = "cgi.util.uploadweblogo";
	public static final String REMOVE_WEBLOGO = "cgi.util.removeweblogo";

	// Image cache control commands img.cache.*
	public static final String FLUSH_IMG_CACHE = "img.cache.flush";
	/**
	 * Both image cache names share a single ImageCacheCommands handler.
	 */
	public static final String RELOAD_IMG_CACHE = "img.cache.reload";

	// Call state commands
	public static final String IS_CALL_CONNECTED = "cgi.util.iscallconnected";
}
