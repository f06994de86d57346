package rallavex.presentation.director;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.SystemType;
import rallavex.message.MessageRegistrar;

/**
 * On a VSX 8000 the director turns the VCR audio input on while the VCR audio input mode is VCNX, and off again once the
 * mode changes away from it while no content is sent.
 */
public class ContentDirectorTest
{
	@Test
	public void vcrAudioInputFollowsItsMode() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		ContentDirector director = ContentDirector.getInstance();
		int type = SystemType.getType();
		// the director watches the mode from its start on this model
		SystemType.setType(SystemType.VSX8000);
		MessageRegistrar.getInstance().subscribeConfigUpdate("vcraudioinmode", director);
		try
		{
			int mark = c.mark();
			c.command("config vcraudioinmode VCNX");
			c.command("notify SYS config vcraudioinmode 0 VCNX");
			assertNotNull(c.waitForLine(mark, "audioinput vcr on", 5000));
			mark = c.mark();
			c.command("config vcraudioinmode VCR");
			c.command("notify SYS config vcraudioinmode 0 VCR");
			assertNotNull(c.waitForLine(mark, "audioinput vcr off", 5000));
		}
		finally
		{
			MessageRegistrar.getInstance().unsubscribeConfigUpdate("vcraudioinmode", director);
			SystemType.setType(type);
		}
	}
}
