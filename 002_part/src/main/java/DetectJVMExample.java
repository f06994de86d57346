/**
 * Does the browser plug-in's part for DetectJVM: creates the applet, starts it with init()
 * and prints what a page script would read from it.
 */
public class DetectJVMExample {

	public static void main(String[] args) {
		DetectJVM applet = new DetectJVM();
		// Must run first: before init both getters give null.
		applet.init();
		System.out.println("vendor:  " + applet.getJavaVendor());
		System.out.println("version: " + applet.getJavaVersion());
	}
}
