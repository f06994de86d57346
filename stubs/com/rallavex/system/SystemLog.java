/*
 * Stand-in for the appliance platform's library class com.rallavex.system.SystemLog (the device's
 * system log daemon), written from this project's callers (both Trace classes, ConfigLog): messages
 * go to standard error; the daemon's format, filter and level calls do nothing, as there is none.
 */
package com.rallavex.system;

/**
 * SystemLog writes to the system log, which is standard error here.
 */
public final class SystemLog
{
	/**
	 * Write a message with its level (a Trace level bit) to the system log.
	 */
	public static void sysLogMsg(int level, String msg)
	{
		System.err.println(level + ": " + msg);
	}

	/**
	 * Set the format of the system log daemon's lines. Standard error has no
	 * log daemon, so there is nothing to set.
	 */
	public static void format(String sFormat)
	{
	}

	/**
	 * Set show filter number idx of the system log daemon. Standard error has no
	 * log daemon, so there is nothing to set.
	 */
	public static void showFilter(int idx, String sFilter)
	{
	}

	/**
	 * Set cull filter number idx of the system log daemon. Standard error has no
	 * log daemon, so there is nothing to set.
	 */
	public static void cullFilter(int idx, String sFilter)
	{
	}

	/**
	 * Set the level of the system log daemon. Standard error has no log daemon,
	 * so there is nothing to set.
	 */
	public static void logLevel(String sLevel)
	{
	}
}
