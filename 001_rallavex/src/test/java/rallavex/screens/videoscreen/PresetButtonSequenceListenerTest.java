package rallavex.screens.videoscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.BeforeClass;
import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.interfaces.IPreset;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.ButtonSequenceHandler;

/**
 * On the near video screen a digit starts a preset sequence; the controller's
 * "SYS buttonsequence n long" stores preset n and "short" recalls it. Then the sequence rules:
 * 127 deletes all, only 0..99 are presets, and a sequence goes to one listener only once.
 */
public class PresetButtonSequenceListenerTest
{
	/**
	 * NativeAccess is set up once per JVM, when these classes first load it, so the shared UI
	 * must link it to the controller before.
	 */
	@BeforeClass
	public static void linkedUI() throws Exception
	{
		RunningUI.controller();
	}

	@Test
	public void longStoresAndShortRecallsANearPreset() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		c.command("button near");
		assertEquals("near", RunningUI.waitForScreen("near", 10000));
		// the video screen listens for the remote once it has been set up
		Thread.sleep(500);

		int mark = c.mark();
		c.command("button 7");
		// The digit only starts the sequence. The controller's long press notify stores preset 7
		// on the near camera.
		c.command("notify SYS buttonsequence 7 long");
		assertNotNull(c.waitForLine(mark, "sh_preset near set 7", 5000));
		mark = c.mark();
		c.command("button 7");
		c.command("notify SYS buttonsequence 7 short");
		assertNotNull(c.waitForLine(mark, "sh_preset near go 7", 5000));

		c.command("button home");
		assertEquals("makeacall", RunningUI.waitForScreen("makeacall", 10000));
	}

	/** Records what the listener asked for. */
	private static final class Presets implements IPreset
	{
		String m_done = "";

		public void storePreset(int buttonId)
		{
			m_done += "store " + buttonId + ";";
		}

		public void activatePreset(int buttonId)
		{
			m_done += "activate " + buttonId + ";";
		}

		public void deletePresets(boolean doDelete)
		{
			m_done += "delete " + doDelete + ";";
		}
	}

	private static String sequence(String position, String press)
	{
		Presets presets = new Presets();
		// The listener is not kept, so only its constructor can hook it to the
		// ButtonSequenceHandler that delivers the sequence.
		new PresetButtonSequenceListener(presets);
		ButtonSequenceHandler handler = ButtonSequenceHandler.getInstance();
		// A message of type 3, 64 carries the button position and the press length.
		handler.update(MessageFactory.getInstance().getMessage(3, 64, new String[] {position, press}));
		// the listener was used up by the first sequence
		handler.update(MessageFactory.getInstance().getMessage(3, 64, new String[] {"1", "long"}));
		return presets.m_done;
	}

	@Test
	public void sequenceRules()
	{
		assertEquals("store 5;", sequence("5", "long"));
		assertEquals("activate 5;", sequence("5", "short"));
		assertEquals("delete true;", sequence("127", "long"));
		assertEquals("delete false;", sequence("127", "short"));
		// 100 is above the 0..99 preset range and not 127, so the listener records nothing.
		assertEquals("", sequence("100", "long"));
	}
}
