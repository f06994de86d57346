package rallavex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.configuration.ConfigurationManager;
import rallavex.util.PVector;

/**
 * Identity, help, config and status commands answer with their values; the command entries
 * give the parameter limits, and config values are quoted and found inside nested references.
 */
public class ApiConfigStatusTest
{
	/**
	 * whoami, help, a config variable set and read back, and a status variable.
	 */
	@Test
	public void identityHelpConfigAndStatusAnswer() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String whoami = c.command( "api whoami" );
		assertTrue( whoami, whoami.indexOf( "Here is what I know about myself:\n" ) >= 0 );
		assertTrue( whoami, whoami.indexOf( "\nLocal Time is:       " ) > 0 );
		// asked for in upper case, the serial number is found all the same
		assertTrue( whoami, whoami.indexOf( "\nSerial Number:       " + c.getConfig( "serialnumber" ) + "\n" ) > 0 );
		assertTrue( c.command( "api help volume" ).startsWith( "volume down \n    -lowers the speaker volume by one\n" ) );
		assertEquals( "[none]", c.command( "api help zzz" ) );
		try
		{
			assertEquals( "midrangespeaker On", c.command( "api midrangespeaker set On" ) );
			assertEquals( "midrangespeaker On", c.command( "api midrangespeaker get" ) );
		}
		finally
		{
			ConfigurationManager.getInstance().deleteConfigVar( "midrangeenable" );
		}
		assertEquals( "numconnections 0", c.command( "api numconnections get" ) );
		assertEquals( "error: command has illegal parameters", c.command( "api help all of it" ) );
	}

	/**
	 * A status value written as a translation form is translated, set and answered.
	 */
	@Test
	public void statusValueInTranslationFormIsSet() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		assertEquals( "nearmutestatus %transvalue.False", c.command( "api nearmutestatus set %transvalue.False" ) );
		final String[] answer = new String[1];
		IAPIClient client = (IAPIClient) Proxy.newProxyInstance( IAPIClient.class.getClassLoader(),
			new Class[] { IAPIClient.class }, new InvocationHandler()
			{
				public Object invoke( Object proxy, Method m, Object[] args )
				{
					if ( "writeResponse".equals( m.getName() ) )
					{
						answer[0] = (String) args[1];
					}
					return ( boolean.class == m.getReturnType() ) ? Boolean.TRUE : null;
				}
			} );
		PVector off = new PVector();
		off.add( "%transvalue.False" );
		CommandInfo set = new CommandInfo( "nearmutestatus set", off,
			"setstatus,False,False,False,1/1,nearmutestatus {0},nearmutestatus|{0}" );
		CommandProcessor processor = (CommandProcessor) APIManager.getInstance().getTranslatorFromId( APIManager.LEGACY_PROCESSOR );
		assertTrue( new ConfigHandlerSetStatus().onCommand( processor, set, client ) );
		assertEquals( "nearmutestatus %transvalue.False", answer[0] );
	}

	/**
	 * "min/max" limits the parameter count; a "0/max" entry pads missing parameters; $@ and $*
	 * take the command and the parameters.
	 */
	@Test
	public void entryLimitsAndFillsParameters()
	{
		CommandInfo help = new CommandInfo( "help", new PVector(), "help,False,False,False,0/2,$@," );
		assertEquals( CommandInfo.CUSTOM_COMMAND, help.getType() );
		assertEquals( 2, help.getParamsArray().length );
		assertEquals( "help", help.getResponse() );
		assertFalse( help.hasMoreParams() );

		PVector two = new PVector();
		two.add( "1" );
		two.add( "2" );
		CommandInfo pause = new CommandInfo( "pause", two, "pauseapi,False,False,False,1/1,pause {0}," );
		assertTrue( pause.hasMoreParams() );
		assertFalse( new CommandInfo( "pause", new PVector(), "pauseapi,False,False,False,1/1,pause {0}," ).hasEnoughParams() );

		CommandInfo forward = new CommandInfo( "apiforward", two, "apiforward,False,False,False,1,apiforward {0},$*" );
		assertEquals( "1 2", forward.getActionString() );
		PVector on = new PVector();
		on.add( "On" );
		CommandInfo set = new CommandInfo( "midrangespeaker set", on,
			"setconfig,False,False,False,1/1,midrangespeaker {0},midrangeenable={0}" );
		assertEquals( CommandInfo.SET_CONFIG, set.getType() );
		assertEquals( "midrangeenable=On", set.getTranslatedAction( null, false ) );

		// an entry with too few fields is no command
		assertEquals( CommandInfo.INVALID_COMMAND, new CommandInfo( "x", two, "getconfig,False,False,0" ).getType() );
	}

	/**
	 * Values with blanks are quoted, empty values become "", and nested references are found whole.
	 */
	@Test
	public void valuesAreQuotedAndReferencesNest()
	{
		assertEquals( "\"Room 1\"", APIUtils.quoteString( "Room 1" ) );
		assertEquals( "\"\"", APIUtils.quoteString( "" ) );
		assertEquals( "On", APIUtils.quoteString( "On" ) );
		String[] vars = APIUtils.getVarList( "$[a] and $[b$[c]] and $[a]", "$[" );
		assertEquals( 2, vars.length );
		assertEquals( "a", vars[0] );
		assertEquals( "b$[c]", vars[1] );
	}
}
