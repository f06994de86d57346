/*
 * Stand-in for the appliance platform's library class com.rallavex.system.Display (the device's
 * screen and frame buffer), written from this project's callers (DisplayManager, PerfStats,
 * SplashScreen, SoftupdateFrame): the screen size comes from java.awt.Toolkit; the frame buffer
 * calls do nothing, as there is no device frame buffer here.
 */
package com.rallavex.system;

import java.awt.Toolkit;

/**
 * Display gives the screen size and the frame buffer controls.
 */
public final class Display
{
	/** Return the width of the screen in pixels.
	 */
	public static int getScreenWidth()
	{
		return Toolkit.getDefaultToolkit().getScreenSize().width;
	}

	/** Return the height of the screen in pixels.
	 */
	public static int getScreenHeight()
	{
		return Toolkit.getDefaultToolkit().getScreenSize().height;
	}

	/**
	 * Set the screen to the configured resolution. The desktop's resolution is
	 * not the UI's to change, so there is nothing to do here.
	 */
	public static void updateResolution()
	{
	}

	/**
	 * Turn the frame buffer output on or off. The desktop has no frame buffer of
	 * the UI's own; the AWT windows show as soon as they are visible.
	 */
	public static void enableFrameBuffer(boolean bEnable)
	{
	}

	/**
	 * Start or stop collecting frame buffer statistics. There is no frame buffer
	 * here, so nothing is collected.
	 */
	public static void collectPerfData(boolean bEnable)
	{
	}

	/**
	 * Print the frame buffer statistics. None are collected here, so there is
	 * nothing to print.
	 */
	public static void dumpPerfData(String aPrefix)
	{
	}
}
