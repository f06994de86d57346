package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.util.PVector;

/**
 * A session is bound, takes command lines and answers them, and is freed; the command table
 * finds the longest command and splits off its parameters, and the tokenizer rejects open quotes.
 */
public class ApiSessionTest
{
	/**
	 * Bind, route and free through NC 50902, as the controller does for a telnet connection.
	 */
	@Test
	public void sessionAnswersItsLinesUntilFreed() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		// Binds session 5 as a telnet session; the later routes name it by the same id.
		c.command( "cmd 50902 a:bind|i:5|a:telnet|" );
		assertEquals( "volume range 0..50", c.command( "cmd 50902 a:route|i:5|a:volume range|" ) );
		// several lines go out on the session's own port, the answer itself is empty
		int mark = c.mark();
		c.command( "cmd 50902 a:route|i:5|a:whoami|" );
		// Session lines carry the session id as two hex digits, "05".
		assertNotNull( c.waitForLine( mark, "wsessionln 05 \"Here is what I know about myself:\"", 1000 ) );
		assertEquals( "error: command not found", c.command( "cmd 50902 a:route|i:5|a:bogus words|" ) );
		assertEquals( "error: command needs more parameters", c.command( "cmd 50902 a:route|i:5|a:volume set|" ) );
		// An open quote is caught by the tokenizer before any lookup.
		assertEquals( "error: unterminated quoted string", c.command( "cmd 50902 a:route|i:5|a:button \"home|" ) );
		c.command( "cmd 50902 a:free|i:5|" );
		// Once the session is freed, its lines answer empty.
		assertEquals( "", c.command( "cmd 50902 a:route|i:5|a:volume range|" ) );
	}

	/**
	 * The longest known command wins and the rest of the line are its parameters; case does not
	 * matter; a command the table lacks is not found.
	 */
	@Test
	public void commandTableTakesTheLongestCommand()
	{
		// The table is loaded from legacycommands.txt.
		APICommandTable table = new APICommandTable( "legacycommands.txt" );

		// "remotecontrol disable" is the longest known command, so "home back" is its parameter
		// string.
		CommandInfo info = table.getCommandData( "remotecontrol disable home back" );
		assertEquals( "remotecontrol disable", info.getCommand() );
		assertEquals( "home back", info.getParamString() );
		assertEquals( "irdisablebtn", info.getActionString() );

		// Matching ignores case, and "get" is part of the command, so no parameters remain.
		info = table.getCommandData( "Remotecontrol Disable Get" );
		assertEquals( "irdisablestatus", info.getActionString() );
		assertEquals( 0, info.getParamsArray().length );

		// a first word known only as part of longer commands answers that parameters are missing
		info = table.getCommandData( "chaircontrol bogus" );
		assertEquals( CommandInfo.GET_STATUS, info.getType() );
		assertEquals( "%[transresult._notenoughparams]", info.getResponse() );

		// An unknown first word gives null.
		assertNull( table.getCommandData( "bogus words" ) );
	}

	/**
	 * Quoted words stay one token with their quotes; an unclosed quote is an error.
	 */
	@Test
	public void tokenizerKeepsQuotesAndRejectsOpenOnes()
	{
		// The double blank does not make an empty token.
		PVector tokens = APICommandTable.tokenizeInput( "dial  manual \"Room 1\" 384" );
		assertEquals( "dial", tokens.elementAt( 0 ) );
		assertEquals( "manual", tokens.elementAt( 1 ) );
		assertEquals( "\"Room 1\"", tokens.elementAt( 2 ) );
		assertEquals( "384", tokens.elementAt( 3 ) );
		assertEquals( 4, tokens.size() );
		try
		{
			APICommandTable.tokenizeInput( "dial manual \"Room 1" );
			fail( "open quote accepted" );
		}
		catch ( ExceptionOpenQuotedString e )
		{
		}
		// Two lower-case hex digits: 171 = 0xab; 256 does not fit in two digits and gives null.
		assertEquals( "05", ClientManager.getNormalizedSessionString( 5 ) );
		assertEquals( "ab", ClientManager.getNormalizedSessionString( 171 ) );
		assertNull( ClientManager.getNormalizedSessionString( 256 ) );
	}
}
