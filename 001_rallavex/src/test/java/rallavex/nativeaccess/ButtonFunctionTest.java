package rallavex.nativeaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.event.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.RunningUI;

/**
 * The remote's button names map to the functions the screens switch on (ScreenManager,
 * VideoScreenManager, the popups), and to the keys NativeAccess types for them.
 */
public class ButtonFunctionTest
{
	/**
	 * The parser asks NativeAccess, which is set up once per JVM: the shared UI must link it first.
	 */
	@BeforeClass
	public static void linkedUI() throws Exception
	{
		RunningUI.controller();
	}

	private static ButtonPressed button(String line)
	{
		return new ButtonPressed(new Object[] {line.getBytes()});
	}

	@Test
	public void namesMapToFunctionsAndKeys()
	{
		String[] names = {"up", "down", "left", "right", "auto", "back", "callhangup", "camera", "delete", "far",
			"graphics", "home", "help", "keyboard", "near", "pip", "preset", "snapshot", "volume+", "volume-", "call",
			"hangup", "power", "viewpc", "sendpc"};
		int[] functions = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 18, 20, 21, 23, 24, 25, 30, 31, 32, 41, 42};
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], functions[i], button("SYS button down " + names[i] + " ir").getButtonFunction());
		}

		assertEquals(KeyEvent.VK_LEFT, button("SYS button down left ir").getKeyCode());
		assertEquals(KeyEvent.VK_DELETE, button("SYS button down delete ir").getKeyCode());
		assertEquals(KeyEvent.VK_UNDEFINED, button("SYS button down near ir").getKeyCode());
		assertEquals(KeyEvent.VK_5, button("SYS button down 5 ir").getKeyCode());
		assertEquals(-1, button("SYS button down near ir").getButtonASCII());
		assertFalse(button("SYS buttonsequence 3 long").isValid());
	}
}
