package rallavex.screens.outofbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;

/**
 * J12: out-of-box setup defaults the admin passwords to the serial number, and its language page
 * walks the focus through the languages.
 */
public class OutOfBoxTest
{
	private static String value( ControllerStub c, String name )
	{
		String answer = c.command( "config " + name );
		return answer.substring( ( name + " = " ).length() );
	}

	private static void restore( ControllerStub c, String name, String old )
	{
		String value = ( old.length() == 0 ) ? "\"\"" : old;
		c.command( "config " + name + " " + value );
		c.command( "notify SYS config " + name + " 0 " + value );
	}

	@Test
	public void setupStartsWithTheLanguagePage() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		String roomsw = value( c, "roomsw" );
		String sw = value( c, "sw" );
		try
		{
			int mark = c.mark();
			c.command( "config outofbox True" );
			c.command( "notify SYS config outofbox 0 True" );
			String serial = value( c, "serialnumber" );
			assertNotNull( c.waitForLine( mark, "config roomsw 0 " + ( serial.length() == 0 ? "\"\"" : serial ), 10000 ) );

			c.command( "api screen ooblanguage" );
			assertEquals( "ooblanguage", RunningUI.waitForScreen( "ooblanguage", 10000 ) );
			long end = System.currentTimeMillis() + 10000;
			String info = c.command( "cmd 50800 i:3|" );
			while ( info.indexOf( ",en," ) < 0 && System.currentTimeMillis() < end )
			{
				Thread.sleep( 200 );
				info = c.command( "cmd 50800 i:3|" );
			}
			assertTrue( info, info.indexOf( ",en," ) >= 0 );
		}
		finally
		{
			c.command( "config outofbox False" );
			c.command( "notify SYS config outofbox 0 False" );
			restore( c, "roomsw", roomsw );
			restore( c, "sw", sw );
			// setup showed auto answer as Do Not Disturb; an unset value is announced as "No"
			c.command( "config answersinglecall No" );
			c.command( "notify SYS config answersinglecall 0 No" );
			c.command( "button home" );
			assertEquals( "makeacall", RunningUI.waitForScreen( "makeacall", 10000 ) );
		}
	}
}
