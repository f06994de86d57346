package rallavex.util;

/**
 * Multi-tap text entry: the text is the settled part before the caret (base), the character still
 * cycling under its key (current char, none when null) and the text after it (post).
 */
public class CellPhoneNumberText extends CellPhoneNumberModel
{
	/**
	 * Settled text before the cycling character.
	 */
	protected String m_base = "";

	/**
	 * Text after the cycling character.
	 */
	protected String m_post = "";

	/**
	 * The character still cycling, or null when there is none.
	 */
	protected Character m_currentChar = null;

	public CellPhoneNumberText(String base, String post)
	{
		super();
		setValue(base, post);
	}

	/**
	 * Sets the text before and after the caret; any cycling character is dropped.
	 */
	public void setValue(String base, String post)
	{
		// The strings are kept as given; a null would appear as "null" in getValue.
		m_base = base;
		m_post = post;
		m_currentChar = null;
	}

	/**
	 * Returns the whole text, the cycling character included.
	 */
	public String getValue()
	{
		// For example, base "ab", current char 'c' and post "yz" give "abcyz".
		return (m_currentChar == null) ? m_base + m_post : m_base + m_currentChar.charValue() + m_post;
	}

	public String getBase()
	{
		return m_base;
	}

	public String getCurrentPost()
	{
		return m_post;
	}

	public Character getCurrentChar()
	{
		return m_currentChar;
	}

	/**
	 * Handles a key press given as its lookup index. Another key, or the same key after the cycle
	 * time, settles the cycling character and starts a new one; otherwise the cycling character
	 * steps to the key's next one. Returns the whole text.
	 */
	public String handleDigit(int index)
	{
		// The cycling character is settled into base before next() picks the following character.
		if (m_currentChar != null && (m_number != index || changeChar()))
		{
			m_base += m_currentChar.charValue();
			m_currentChar = null;
		}

		char c = next(index);
		// The list jump marks of the key table are not text
		if (c == JUMP_START || c == JUMP_END)
		{
			// Only one jump mark is skipped; whatever the second next() returns is taken as text.
			c = next(index);
		}
		m_currentChar = new Character(c);

		return getValue();
	}
}
