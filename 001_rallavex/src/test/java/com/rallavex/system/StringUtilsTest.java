package com.rallavex.system;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The C span functions the notification parser rests on: counting starts at the index, and both
 * the data and the token set end at their first 0 byte.
 */
public class StringUtilsTest
{
	@Test
	public void spansStopAtTokensAndAtTheTerminator()
	{
		byte[] blanks = " \t\0".getBytes();
		byte[] data = "  ab\tc\0 d".getBytes();

		assertEquals( 2, StringUtils.strSpan( data, 0, blanks ) );
		assertEquals( 0, StringUtils.strSpan( data, 2, blanks ) );
		assertEquals( 2, StringUtils.strCSpan( data, 2, blanks ) );
		assertEquals( 1, StringUtils.strCSpan( data, 5, blanks ) );
		assertEquals( 0, StringUtils.strSpan( data, 6, blanks ) );
		assertEquals( 1, StringUtils.strSpan( data, 7, blanks ) );
		assertEquals( 1, StringUtils.strCSpan( data, 8, blanks ) );
		assertEquals( 0, StringUtils.strCSpan( data, 9, blanks ) );
		assertEquals( 1, StringUtils.strSpan( " \tx".getBytes(), 0, " \0\t".getBytes() ) );
		assertEquals( 4, StringUtils.strCSpan( "ab\tc".getBytes(), 0, "\0\t".getBytes() ) );
	}
}
