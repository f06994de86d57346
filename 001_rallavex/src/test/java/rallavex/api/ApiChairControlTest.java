package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * Chair control commands are queued and each is answered in turn; outside a multipoint call
 * the answer says so; parameter limits and internal-only commands hold.
 */
public class ApiChairControlTest
{
	/**
	 * "chaircontrol list" outside a multipoint call answers "not in mcu call".
	 */
	@Test
	public void listAnswersNotInMcuCall() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Chair control answers come asynchronously as lines on miscport, so the mark is taken
		// before the command.
		int mark = c.mark();
		c.command( "api chaircontrol list" );
		assertNotNull( c.waitForLine( mark, "writetoportln miscport \"chaircontrol list not in mcu call\"", 10000 ) );
	}

	/**
	 * Two queued commands each get their answer; the parameter count is checked first;
	 * registration goes through the internal command that a client cannot type.
	 */
	@Test
	public void queuedCommandsAndLimits() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		int mark = c.mark();
		// Both commands are queued back to back; each must still get its own answer.
		c.command( "api chaircontrol req_chair" );
		c.command( "api chaircontrol end_conf" );
		assertNotNull( c.waitForLine( mark, "writetoportln miscport \"chaircontrol req_chair not in mcu call\"", 10000 ) );
		assertNotNull( c.waitForLine( mark, "writetoportln miscport \"chaircontrol end_conf not in mcu call\"", 10000 ) );
		// The count is checked before the values: no value is too few, two decimals are illegal.
		assertEquals( "error: command needs more parameters", c.command( "api chaircontrol view" ) );
		assertEquals( "error: command has illegal parameters", c.command( "api chaircontrol view 1.1 1.2" ) );
		// The underscore-prefixed internal command cannot be typed by a client; "chaircontrol
		// register" reaches it.
		assertEquals( "error: command not found", c.command( "api _chaircontrol register" ) );
		// A new mark keeps the earlier answers from satisfying the next wait.
		mark = c.mark();
		c.command( "api chaircontrol register" );
		assertNotNull( c.waitForLine( mark, "writetoportln miscport \"chaircontrol registered\"", 10000 ) );
		mark = c.mark();
		c.command( "api chaircontrol unregister" );
		assertNotNull( c.waitForLine( mark, "writetoportln miscport \"chaircontrol unregistered\"", 10000 ) );
	}
}
