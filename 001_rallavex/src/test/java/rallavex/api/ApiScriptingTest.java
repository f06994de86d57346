/*
 * Runs the scripting commands through the controller and checks their answers. It also tests
 * APIConditional's branch split, response split and negation directly, on CommandInfo objects
 * built by hand.
 */
package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.util.PVector;

/**
 * Conditionals run the branch their expression picks, forwarding runs a command in the
 * forwarder's name, a command can run without an answer, and the debug commands answer.
 */
public class ApiScriptingTest
{
	/**
	 * apiif, apiforward, execwithnoecho, jvmtask, translateparam and ping as a client types them.
	 */
	@Test
	public void scriptingCommandsRunTheirCommands() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// The answer is the else branch's, so %[isinacall] evaluated false here; without an else,
		// a false condition answers "apiif False false" instead.
		assertEquals( "volume range 0..50", c.command( "api apiif %[isinacall] whoami else volume range" ) );
		assertEquals( "apiif False false", c.command( "api apiif False volume range" ) );
		// "!False" is true, so the branch runs, and an unknown branch command is named in the
		// answer.
		assertEquals( "command \"bogus words\" not found.", c.command( "api apiif !False bogus words" ) );
		assertEquals( "volume range 0..50", c.command( "api apiforward volume range" ) );
		// The command runs, but its answer is dropped, leaving an empty string; the underscore
		// name is not accepted from a client.
		assertEquals( "", c.command( "api execwithnoecho volume range" ) );
		assertEquals( "error: command not found", c.command( "api _execwithoutecho volume range" ) );
		assertEquals( "jvmtask dumped all thread call stacks", c.command( "api jvmtask" ) );
		assertEquals( "translateparam True-False-False", c.command( "api translateparam configpresentation.near" ) );
		assertTrue( c.command( "api ping 127.0.0.1" ).startsWith( "Ping 127.0.0.1 " ) );
		assertEquals( "error: command has illegal parameters", c.command( "api ping 127.0.0.1 2" ) );
	}

	/**
	 * The first " else " splits the branches; a '|' splits the response the same way; '!'
	 * negates, also twice.
	 */
	@Test
	public void conditionalSplitsBranchesAndNegates()
	{
		PVector words = new PVector();
		// After the condition "x", the first "else" ends the true branch; everything after it,
		// including a second "else", is the false branch.
		String[] line = { "x", "volume", "get", "else", "whoami", "else", "help" };
		for ( int i = 0; i < line.length; i++ )
		{
			words.add( line[i] );
		}
		CommandInfo info = new CommandInfo( "apiif", words, "apiif,False,False,False,1,$@," );
		APIConditional conditional = new APIConditional();
		assertEquals( "volume get", conditional.getSubCommand( info, true ) );
		assertEquals( "whoami else help", conditional.getSubCommand( info, false ) );
		// Three tokens leave no "else", so there is no false branch and null comes back.
		words.setSize( 3 );
		assertNull( conditional.getSubCommand( new CommandInfo( "apiif", words, "apiif,False,False,False,1,$@," ), false ) );

		assertEquals( "yes", APIConditional.getSubResponse( true, "yes|no" ) );
		assertEquals( "no", APIConditional.getSubResponse( false, "yes|no" ) );
		// An empty part before '|' gives an empty true response; text without '|' serves both
		// cases.
		assertEquals( "", APIConditional.getSubResponse( true, "|no" ) );
		assertEquals( "same", APIConditional.getSubResponse( false, "same" ) );

		assertTrue( APIConditional.evalConditional( null, null, "!False" ) );
		assertTrue( APIConditional.evalConditional( null, null, "!!true" ) );
		assertFalse( APIConditional.evalConditional( null, null, "!True" ) );
		assertEquals( "Off", APIUtils.evalToggleExpr( "!on" ) );
		// "!on" becomes "Off", while "maybe" is not a toggle word, so it comes back unchanged with
		// its '!'.
		assertEquals( "!maybe", APIUtils.evalToggleExpr( "!maybe" ) );
	}
}
