/*
 * Applet that records the running JVM's vendor and version properties in init and returns them
 * through getters.
 */
import java.applet.Applet;

public class DetectJVM extends Applet {
	/**
	 * Static, so all instances share them; both stay null, and the getters return null, until init
	 * runs.
	 */
	private static String vendor, version;

	public DetectJVM() {
	}

	public void init() {
		vendor = System.getProperty("java.vendor");
		version = System.getProperty("java.version");
	}

	public final String getJavaVendor() {
		return vendor;
	}
	
	public final String getJavaVersion() {
		return version;
	}
}
