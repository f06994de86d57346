/*
 * Stand-in for the CEE-J embedded VM's class ceej.cwt.Robot, written from this project's callers
 * (MouseCmds, NativeAccess), handing on to java.awt.Robot.
 */
package ceej.cwt;

import java.awt.AWTException;
import java.awt.HeadlessException;

/**
 * Synthetic mouse and key events through one shared java.awt.Robot. Where java.awt can make no
 * robot (a headless JVM), nothing is thrown and the events are not sent.
 */
public class Robot
{
	private static java.awt.Robot ms_robot;
	private static boolean ms_bCreated;

	public Robot()
	{
		getRobot();
	}

	private static synchronized java.awt.Robot getRobot()
	{
		if (!ms_bCreated)
		{
			ms_bCreated = true;
			try
			{
				ms_robot = new java.awt.Robot();
			}
			catch (AWTException e)
			{
				ms_robot = null;
			}
			catch (HeadlessException e)
			{
				ms_robot = null;
			}
		}
		return ms_robot;
	}

	public void mouseMove(short x, short y)
	{
		if (getRobot() != null)
		{
			getRobot().mouseMove(x, y);
		}
	}

	/**
	 * @param buttons java.awt.event.InputEvent button mask (16 is the left button)
	 */
	public void mousePress(int buttons)
	{
		if (getRobot() != null)
		{
			getRobot().mousePress(buttons);
		}
	}

	public void mouseRelease(int buttons)
	{
		if (getRobot() != null)
		{
			getRobot().mouseRelease(buttons);
		}
	}

	public static void keyPress(int keyCode)
	{
		if (getRobot() != null)
		{
			getRobot().keyPress(keyCode);
		}
	}

	public static void keyRelease(int keyCode)
	{
		if (getRobot() != null)
		{
			getRobot().keyRelease(keyCode);
		}
	}
}
