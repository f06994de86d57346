import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The applet answers null until init has run, then this JVM's vendor and version.
 */
public class DetectJVMTest
{
	@Test
	public void answersThisJVMAfterInit()
	{
		DetectJVM applet = new DetectJVM();
		// Still null after the constructor, so init reads the values.
		assertNull( applet.getJavaVendor() );
		assertNull( applet.getJavaVersion() );

		applet.init();
		assertEquals( System.getProperty( "java.vendor" ), applet.getJavaVendor() );
		assertEquals( System.getProperty( "java.version" ), applet.getJavaVersion() );
	}
}
