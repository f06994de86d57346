package rallavex.nativeaccess;

import java.awt.event.KeyEvent;

/**
 * ButtonPressed is a remote control, front panel or API button event, built from a
 * native notification:
 * <pre>
 *   SYS button down &lt;name&gt; &lt;source&gt; [repeat|norepeat]
 *   SYS button up &lt;source&gt;
 * </pre>
 * A name found in IRButtons gives its index as the button function; any other
 * one-character name is a typed character, function 43.
 */
public class ButtonPressed
{
	/** Button names; the index of a name is its button function.
	 */
	public final static byte[][] IRButtons =
	{
		"select".getBytes(),		// 0
		"up".getBytes(),
		"down".getBytes(),
		"left".getBytes(),
		"right".getBytes(),
		"auto".getBytes(),			// 5
		"back".getBytes(),
		"callhangup".getBytes(),
		"camera".getBytes(),
		"delete".getBytes(),
		"directory".getBytes(),		// 10
		"far".getBytes(),
		"graphics".getBytes(),
		"home".getBytes(),
		"help".getBytes(),
		"keyboard".getBytes(),		// 15
		"preview".getBytes(),
		"mute".getBytes(),
		"near".getBytes(),
		"pickedup".getBytes(),
		"pip".getBytes(),			// 20
		"preset".getBytes(),
		"putdown".getBytes(),
		"snapshot".getBytes(),
		"volume+".getBytes(),
		"volume-".getBytes(),		// 25
		"zoom+".getBytes(),
		"zoom-".getBytes(),
		"play".getBytes(),
		"stop".getBytes(),
		"call".getBytes(),			// 30
		"hangup".getBytes(),
		"power".getBytes(),
		"fn33".getBytes(),
		"fn34".getBytes(),
		"fn35".getBytes(),			// 35
		"fn36".getBytes(),
		"fn37".getBytes(),
		"fn38".getBytes(),
		"offhook".getBytes(),
		"onhook".getBytes(),		// 40
		"viewpc".getBytes(),
		"sendpc".getBytes()
	};

	/** Button function of a one-character name: the character typed.
	 */
	private final static int ASCII_FUNCTION = 43;

	/** The notification text.
	 */
	private String m_notification;

	private boolean m_isValid = false;
	private boolean m_isReleased = false;
	private boolean m_isRepeated = false;
	private int m_function = -1;
	private String m_buttonText = null;
	private String m_sourceDevice = null;
	private long m_buttonTime = System.currentTimeMillis();

	/**
	 * Build the button event from a notification.
	 * @param nativeCmd the notification; element 0 holds its bytes
	 */
	public ButtonPressed(Object[] nativeCmd)
	{
		// Only element 0 is read. It must be a byte[], or the cast throws ClassCastException.
		byte[] data = (byte[]) nativeCmd[0];
		m_notification = new String(data).trim();
		String[] items = new NotificationToParse(data).getArray();

		// With fewer than four items or another prefix, the event stays invalid with function -1.
		// "up" needs four items, "down" needs five.
		if (items.length >= 4 && items[0].equals("SYS") && items[1].equals("button"))
		{
			if (items[2].equals("up"))
			{
				// A release carries only its source. The name stays null and the function stays
				// -1, so getKeyCode gives VK_UNDEFINED.
				m_isReleased = true;
				m_sourceDevice = items[3];
				m_isValid = true;
			}
			else if (items[2].equals("down") && items.length >= 5)
			{
				m_buttonText = items[3];
				m_sourceDevice = items[4];
				// Anything other than a sixth item "repeat", including "norepeat" or no sixth
				// item, counts as not repeated.
				m_isRepeated = (items.length >= 6) && items[5].equals("repeat");
				byte[] name = m_buttonText.getBytes();
				// The loop stops at the first match, because its condition tests m_function.
				for (int i = 0; i < IRButtons.length && m_function == -1; i++)
				{
					if (NotificationToParse.equals(IRButtons[i], name))
					{
						m_function = i;
					}
				}
				// Only a name that is not in the table and has one character becomes a typed
				// character. For example, "7" gives function 43, while "ab" stays invalid.
				if (m_function == -1 && m_buttonText.length() == 1)
				{
					m_function = ASCII_FUNCTION;
				}
				m_isValid = (m_function != -1);
			}
		}
	}

	/** Whether the notification was a known button going down, or a button coming up.
	 */
	public boolean isValid()
	{
		return m_isValid;
	}

	/** Whether this is a repeat of a held button.
	 */
	public boolean isRepeated()
	{
		return m_isRepeated;
	}

	/** Whether the button came up.
	 */
	public boolean isReleased()
	{
		return m_isReleased;
	}

	/** Whether the button came from the infrared remote.
	 */
	public boolean isFromIR()
	{
		return "ir".equalsIgnoreCase(m_sourceDevice);
	}

	/** Return the source device, e.g. "ir", "telnet" or "VGADevice".
	 */
	public String getSourceDevice()
	{
		return m_sourceDevice;
	}

	/** Return the button name; null when the button came up.
	 */
	public String getButtonText()
	{
		return m_buttonText;
	}

	/** Return the time the event was built.
	 */
	public long getButtonTime()
	{
		return m_buttonTime;
	}

	/** Return the button function (index in IRButtons, or 43 for a character); -1 if none.
	 */
	public int getButtonFunction()
	{
		return m_function;
	}

	/**
	 * Return the AWT key code of the button: Enter for select, the arrow keys,
	 * Delete, the key of a typed character, else VK_UNDEFINED.
	 */
	public int getKeyCode()
	{
		// The cases use IRButtons indices: 0 is select, 1 to 4 are the arrows and 9 is delete.
		// Reordering the table changes which keys these give.
		switch (m_function)
		{
			case 0:
				return KeyEvent.VK_ENTER;
			case 1:
				return KeyEvent.VK_UP;
			case 2:
				return KeyEvent.VK_DOWN;
			case 3:
				return KeyEvent.VK_LEFT;
			case 4:
				return KeyEvent.VK_RIGHT;
			case 9:
				return KeyEvent.VK_DELETE;
			case ASCII_FUNCTION:
				// charAt(0) cannot fail here, because function 43 is only set for a one-character
				// name.
				return KeyEvent.getExtendedKeyCodeForChar(m_buttonText.charAt(0));
			default:
				return KeyEvent.VK_UNDEFINED;
		}
	}

	/** Return the typed character, or -1 if the button is not a character.
	 */
	public int getButtonASCII()
	{
		return (m_function == ASCII_FUNCTION) ? m_buttonText.charAt(0) : -1;
	}

	/** Return the value of a typed digit, or -1 if the button is not a digit.
	 */
	public int getButtonNumeric()
	{
		// Character.digit returns -1 for a non-digit: "7" gives 7, "#" gives -1.
		return (m_function == ASCII_FUNCTION) ? Character.digit(m_buttonText.charAt(0), 10) : -1;
	}

	/**
	 * Whether select is delivered as the Enter key. Nothing in the UI turns the
	 * mapping off, so it is always on.
	 */
	public static boolean getMappingSelect()
	{
		return true;
	}

	/** Return the notification text.
	 */
	public String toString()
	{
		return m_notification;
	}
}
