/*
 * Stand-in for the appliance platform's library class com.rallavex.system.SystemInformation,
 * written from this project's callers (FlashIO, XCOMConnection, JVMDebug): thread stacks from
 * java.lang.Thread, free space of the data folder from java.io.File.
 */
package com.rallavex.system;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

import rallavex.constants.SystemPath;

/**
 * SystemInformation reports on the threads and the data folder.
 */
public final class SystemInformation
{
	/**
	 * Print the stack of every thread to standard error.
	 */
	public static void dumpThreadStackInfo()
	{
		Iterator it = Thread.getAllStackTraces().entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			Thread thread = (Thread) entry.getKey();
			StackTraceElement[] stack = (StackTraceElement[]) entry.getValue();
			System.err.println("\"" + thread.getName() + "\" " + thread.getState());
			for (int i = 0; i < stack.length; i++)
			{
				System.err.println("\tat " + stack[i]);
			}
		}
	}

	/**
	 * Return the space free to the user in the data folder, in kilobytes,
	 * or -1 if the folder is missing.
	 */
	public static int getFreeUserSpace()
	{
		File dat = new File(SystemPath.DAT);
		if (!dat.isDirectory())
		{
			return -1;
		}
		return (int) (dat.getUsableSpace() / 1024);
	}
}
