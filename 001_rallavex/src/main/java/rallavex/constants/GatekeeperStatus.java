/*
 * Static flags for the gatekeeper, reject code, Path Navigator, video and one other feature, each
 * written and read through a setter and getter pair with no further logic. The one exception is
 * Path Navigator availability, which is also gated by FeatureSet.
 */
package rallavex.constants;

public final class GatekeeperStatus {
    
    private static boolean ms_gateKeeperEnabled = false;
    private static boolean ms_gatekeeperActive= false;
    /**
     * Stays "---" until setGKRejectCode stores a code; any string is accepted, null included.
     */
    private static String ms_gatekeeperRejectReasonCode = "---";
    private static boolean ms_bAvayaAvailable = false;
    
    /**
     * Video is reported as enabled until setVideoEnabled(false) is called.
     */
    private static boolean ms_bVideoEnabled = true;

    private static boolean ms_bPathNavAvailable = false;

    public static boolean gatekeeperEnabled() {
        return ms_gateKeeperEnabled;
    }

    public static void enableGatekeeper(boolean enabled) {
        ms_gateKeeperEnabled = enabled;
    }

    public static boolean isGatekeeperDetected() {
        return ms_gatekeeperActive;
    }

    public static void setGatekeeperStatus(boolean isActive) {
        ms_gatekeeperActive = isActive;
    }

    public static String getGKRejectCode() {
        return ms_gatekeeperRejectReasonCode;
    }
    public static void setGKRejectCode(String code) {
        ms_gatekeeperRejectReasonCode = code;
    }

    /**
     * Returns the stored flag only when FeatureSet reports the capability and false otherwise,
     * although setPathNavigatorStatus still stores the value in either case.
     */
    public static boolean isPathNavigatorAvailable() {
        if (!FeatureSet.isPathNavigatorCapable())
            return false;
        else
        return ms_bPathNavAvailable;
    }

    public static void setPathNavigatorStatus(boolean enabled) {
        ms_bPathNavAvailable = enabled;
    }

    public static boolean isAvayaAvailable() {
        return ms_bAvayaAvailable;
    }

    public static void setAvayaStatus(boolean enabled) {
        ms_bAvayaAvailable = enabled;
    }

    public static boolean videoEnabled() {
        return ms_bVideoEnabled;
    }

    public static void setVideoEnabled(boolean enabled) {
        ms_bVideoEnabled = enabled;
    }

}
