/*
 * Stand-in for the appliance platform's library class com.rallavex.system.StringUtils (C string
 * span functions), written from this project's caller (NotificationToParse).
 */
package com.rallavex.system;

/**
 * StringUtils holds the C string span functions over byte arrays. As in C, the
 * data ends at a 0 byte (or at the end of the array) and the token set ends at
 * its first 0 byte.
 */
public final class StringUtils
{
	/**
	 * Return the number of bytes from index from that are in the token set (C strspn).
	 */
	public static int strSpan(byte[] data, int from, byte[] tokens)
	{
		int i = from;
		while (i < data.length && data[i] != 0 && isToken(data[i], tokens))
		{
			i++;
		}
		return i - from;
	}

	/**
	 * Return the number of bytes from index from that are not in the token set (C strcspn).
	 */
	public static int strCSpan(byte[] data, int from, byte[] tokens)
	{
		int i = from;
		while (i < data.length && data[i] != 0 && !isToken(data[i], tokens))
		{
			i++;
		}
		return i - from;
	}

	/** Whether b is in the 0-terminated token set.
	 */
	private static boolean isToken(byte b, byte[] tokens)
	{
		for (int i = 0; i < tokens.length && tokens[i] != 0; i++)
		{
			if (b == tokens[i])
			{
				return true;
			}
		}
		return false;
	}
}
