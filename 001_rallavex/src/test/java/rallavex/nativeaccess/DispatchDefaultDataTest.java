package rallavex.nativeaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The controller's command lines (C: <id><params>) are split into the id and typed fields, as the
 * 50800 and web agents receive them.
 */
public class DispatchDefaultDataTest
{
	/**
	 * The first five characters are the id; each field is a type letter, a separator, the value
	 * and '|'; a: values are url-decoded, an unknown type gives null, a bad number names its field,
	 * and a truncated escape throws the value away.
	 */
	@Test
	public void fieldsAreDecodedByType() throws Exception
	{
		// "+" decodes to a space and "%7C" to '|', so a value can hold the field separator. x: is
		// an unknown type and gives null.
		DispatchDefaultData d = new DispatchDefaultData( "50200 i:1|a:10.0.0.5|a:Bob+Smith%7C2|B:T|B:F|s:7|x:9|" );
		assertEquals( 50200, d.m_n );
		assertEquals( 7, d.m_p.length );
		assertEquals( new Integer( 1 ), d.m_p[0] );
		assertEquals( "10.0.0.5", new String( (byte[]) d.m_p[1] ) );
		assertEquals( "Bob Smith|2", new String( (byte[]) d.m_p[2] ) );
		assertEquals( Boolean.TRUE, d.m_p[3] );
		assertEquals( Boolean.FALSE, d.m_p[4] );
		assertEquals( new Short( (short) 7 ), d.m_p[5] );
		assertNull( d.m_p[6] );

		// An id with no fields gives a null array, not an empty one.
		assertNull( new DispatchDefaultData( "50800" ).m_p );
		// A last field without its closing '|' is not counted.
		assertEquals( 1, new DispatchDefaultData( "50800 i:1|i:2" ).m_p.length );
		// A truncated escape throws the whole value away, giving "".
		assertEquals( "", DispatchDefaultData.decodeData( "abc%2" ) );
		try
		{
			new DispatchDefaultData( "50800 i:1|i:x|" );
			fail();
		}
		catch ( InstantiationException e )
		{
			// Fields are counted from 1 in the message.
			assertEquals( "Bad encoding for argument 2", e.getMessage() );
		}
		try
		{
			// The id must be five digits; the letter 'o' makes it bad.
			new DispatchDefaultData( "5o800 i:1|" );
			fail();
		}
		catch ( InstantiationException e )
		{
			assertEquals( "Bad cmdID!", e.getMessage() );
		}
	}
}
