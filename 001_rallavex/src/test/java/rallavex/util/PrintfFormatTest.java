package rallavex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The formats the UI passes: a percentage, translated texts with %s taking a String array, and
 * %d taking an int.
 */
public class PrintfFormatTest
{
	@Test
	public void formatsAsPrintf()
	{
		assertEquals( "5.25%", new PrintfFormat( "%3.2f%%" ).sprintf( 5.25 ) );
		assertEquals( "-12.50%", new PrintfFormat( "%3.2f%%" ).sprintf( -12.5 ) );
		assertEquals( "10.0.0.2 is used by 00:11", new PrintfFormat( "%s is used by %s" ).sprintf( new String[] { "10.0.0.2", "00:11" } ) );
		assertEquals( "Preset 3", new PrintfFormat( "Preset %d" ).sprintf( 3 ) );
	}
}
