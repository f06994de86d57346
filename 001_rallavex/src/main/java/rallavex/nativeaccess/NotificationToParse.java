package rallavex.nativeaccess;

import com.rallavex.system.StringUtils;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import rallavex.util.PVector;

/**
 * NotificationToParse is a class treating a byte-array as a tokenized
 * byte-string or a string-array. This class is useful in processing the
 * results of a native method.
 */
public final class NotificationToParse {
    /* Maximum size of a parsed item (token string)
     */
    public final static int MAX_PARSED_ITEM_SIZE = 512;

    /** Ascii SPACE. */
	public final static byte
		SPACE = (byte) ' ',
		TAB = (byte) '\t',
		LINEFEED = (byte) '\n',
		RETURN = (byte) '\r',
		QUOTE = (byte) '"';

	/** Ascii LINE char[]. */
	private final static byte LINE_TOKENS[] =
		{LINEFEED, 0};
		
	/** Ascii whitespace char[]: SPACE, TAB, NL and CR. */
	private final static byte DEFAULT_TOKENS[] =
		{SPACE, TAB, LINEFEED, RETURN, 0};
	
	/** Ascii QUOTE char[]. */
	private final static byte QUOTE_TOKEN[] =
		{QUOTE, 0};
		
	/** The token sets in string form, without the terminating 0 */
	private final static String QUOTE_STRING = new String(QUOTE_TOKEN, 0, QUOTE_TOKEN.length - 1);
	private final static String DEFAULT_STRING = new String(DEFAULT_TOKENS, 0, DEFAULT_TOKENS.length - 1);
		
	/** Work-space for the parsed item.
	 */
	private byte m_parsedItem[] = new byte[MAX_PARSED_ITEM_SIZE];
	
	/** Size of parsed-byte.
	 */
	private int m_parsedSize = 0;
    /** data to be parsed.
     */
	private byte[] m_data;
    /** data's length.
	 */
	private int m_dataLength;
	
    /** User-defined tokens.
     */
	private byte[] m_usertokens = null;
    /** Current index into data.
     */
	private int m_index;
    /** Last processed token.
     */
	private byte m_theToken;

	/**
	 * Whether the native string functions of {@link NativeAccess#getInstance NativeAccess} are used.
	 */
	private boolean m_hasNativeCalls = NativeAccess.getInstance().HasSubSystem();

	private StringTokenizer m_token = null;
private String m_tokenstr = null;
	
	/**
	 * Initialize
	 */
	public NotificationToParse(byte[] data)
	{
		m_data = data;
		m_dataLength = (m_data == null) ? 0 : m_data.length;
		m_index = 0;
	}
    /**
     * define a set of tokens independent of a set of whitespace characters treated as breaks.
     */
	public NotificationToParse(byte[] data, byte[] usertokens)
	{
		m_data = data;
		m_dataLength = (m_data == null) ? 0 : m_data.length;
		m_usertokens = usertokens;
		// A QUOTE among the user tokens discards the whole set, so the token methods then treat
		// the data as one item without breaks.
		for (int i = 0; (m_usertokens != null) && (i < m_usertokens.length); i++) {
			/* QUOTE can not be a user token
			 */
			if (m_usertokens[i] == QUOTE) m_usertokens = null;
		}
		// The native span functions take a 0-terminated token set, so a terminator is appended
		// when absent; isToken1 relies on it being the last entry.
		if ((m_usertokens != null) && (m_usertokens[m_usertokens.length - 1] != 0)) {
			byte[] new_usertokens = new byte[m_usertokens.length + 1];
			System.arraycopy(m_usertokens, 0, new_usertokens, 0, m_usertokens.length);
			new_usertokens[m_usertokens.length] = 0;
			m_usertokens = new_usertokens;
		}
		m_index = 0;
	}

	/**
	 * Get the next whitespace-delimited or quoted item.
	 */
	private final boolean nonNative_NextItem()
	{
		m_parsedSize = 0;
		m_theToken = 1;
		try {
			/* Skip delimiters up to the first item or QUOTE
			 */
			while (
				m_index < m_dataLength
				&& isToken() != 0
				&& (m_theToken != QUOTE))
				;
			// m_theToken is QUOTE only if the skip loop stopped on a quote; the quoted body is
			// then gathered without the quotes. The item is true only when a closing quote was
			// found before the data ran out.
			if (m_index < m_dataLength && (m_theToken == QUOTE)) {
				/*
				 * if a quoted string, then throw away the delimiting quotes
				 */
				while (m_index < m_dataLength && (isToken() != QUOTE))
					m_parsedSize++;
				return m_theToken == QUOTE;
			}
			else {
				// After the skip loop the first non-delimiter byte is already in m_parsedItem[0]
				// with m_theToken 0, so counting it here keeps it in the item. For " Hello" the
				// loop stops on 'H' and this makes m_parsedSize 1 before the loop below adds
				// "ello".
				if (m_index < m_dataLength || (m_theToken == 0) )
					/* in case single char is a token
					 */
					m_parsedSize++;
				while ((m_index < m_dataLength) && (isToken() == 0))
					m_parsedSize++;
			}
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			/* means there's no more data */
			return false;
		}
		// An empty quoted item "" returns true from the branch above, but a run of only delimiters
		// leaves m_parsedSize 0 and ends the scan.
		return (m_parsedSize != 0) ? true : false;
	}

	/**
	 * Get the next NL-terminated line.
	 * Save parsed string in m_parsedItem,
	 */
	private final boolean nonNative_NextLineItem()
	{
		m_parsedSize = 0;
		m_theToken = 1;
		try {
			// isToken0 consumes one byte; a NL there yields an empty line with m_parsedSize 0,
			// otherwise the byte already stored is counted as the first character.
			if (m_index < m_dataLength && (isToken0() != 0))
				/* a bare NL is an empty line
				 */
				return true;
			else {
				if (m_index < m_dataLength || (m_theToken == 0) )
					/* in case single char is a token
					 */
					m_parsedSize++;
				while ((m_index < m_dataLength) && (isToken0() == 0))
					m_parsedSize++;
			}
			
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			/* means there's no more data
			 */
			return false;
		}
		return (m_parsedSize != 0) ? true : false;
	}

	/**
	 * Get the next token.
	 */
	private final boolean nonNative_NextTokenItem()
	{
		m_parsedSize = 0;
		m_theToken = 1;
		try {
			/* a user token at the current index is an empty item
			 */
			if (m_index < m_dataLength && (isToken1() != 0))
				return true;
			else {
				if (m_index < m_dataLength || (m_theToken == 0) )
					/* in case single char is a token
					 */
					m_parsedSize++;
				while ((m_index < m_dataLength) && (isToken1() == 0))
					m_parsedSize++;
			}
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			/* means there's no more data
			 */
			return false;
		}
		return (m_parsedSize != 0) ? true : false;
	}

	/** Return:
	 * 0 if 'm_theToken' is not a token, or
	 * the 'm_theToken' that makes it a token
	 */
	private final byte isToken() {
		// Stores the byte into m_parsedItem before testing it, so a quoted item or a run of
		// non-delimiters lands in the work-space as it is scanned; a delimiter written here is
		// overwritten when m_parsedSize is not advanced. An item longer than m_parsedItem throws
		// ArrayIndexOutOfBoundsException, which the callers treat as end of data.
		switch (m_theToken = (m_parsedItem[m_parsedSize] = m_data[m_index++])) {
			case 0x0A : case 0x0D : case 0x20 : case 0x09 : case 0x22 :
				break;
			default:
				m_theToken = 0; /* ensure it is 0 */
		}
		return m_theToken;
	}

	/** Return:
	 * 0 if 'm_theToken' is not a NL, or
	 * the NL
	 */
	private final byte isToken0()
	{
		switch (m_theToken = (m_parsedItem[m_parsedSize] = m_data[m_index++])) {
			case 0x0A :
				break;
			default:
				m_theToken = 0; /* ensure it is 0 */
		}
		return m_theToken;
	}

	/** Return:
	 * tokens: 0 if 'm_theToken' is not a token, or
	 * the 'm_theToken'
	 */
	private final byte isToken1() {
		// Only the user tokens, not whitespace, end an item here. The last entry of m_usertokens
		// is the 0 terminator added in the constructor and is not compared.
		m_theToken = (m_parsedItem[m_parsedSize] = m_data[m_index++]);
		if (m_usertokens != null) {
			for (int i = 0; i < (m_usertokens.length - 1); i ++)
				if (m_theToken == m_usertokens[i]) {
					return m_theToken;
				}
			m_theToken = 0;
		}
		else
			m_theToken = 0;
		return m_theToken;
	}

	/**
	 * Parse the next whitespace-delimited or quoted item into m_parsedItem.
	 */
	public final boolean nextItem()
	{
		// The native path clears m_parsedSize before strSpan; if the native method is missing, the
		// old size is restored before falling back so the fallback starts from the same state.
		int oldParsedSize = m_parsedSize;
		if (m_hasNativeCalls == false)
			return nonNative_NextItem();
		m_parsedSize = 0;
		if ((m_data == null) || !(m_index < m_dataLength))
			return false;
		if (!m_hasNativeCalls) {
			return nonNative_NextItem();
		}
		try {
			/* Skip delimiters
			 */
			m_index += StringUtils.strSpan(m_data, m_index, DEFAULT_TOKENS);
		}
		catch (java.lang.UnsatisfiedLinkError le) {
			/* native method not available
			 */
			m_parsedSize = oldParsedSize;
			return nonNative_NextItem();
		}
		try {
		if (m_index < m_dataLength && m_data[m_index] == QUOTE) {
			/* next token IS a quote (not whitespace)
			 * ASSUMPTION: subsequent QUOTE is a delimiter
			 */
			int quoteIndex = m_index;
			// m_index is moved past the opening quote first, so the span and the copy start inside
			// the quotes.
			m_parsedSize = StringUtils.strCSpan(m_data, ++m_index, QUOTE_TOKEN);
			System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);
			/* skip the trailing '"'
			 */
			m_index += m_parsedSize + 1;
			// True only if the byte after the span is the closing quote and at least the two
			// quotes were consumed. For "\"Hi\"" the span is 2, m_index ends at 4 and m_data[3] is
			// the quote.
			return
				(
					m_data[m_index - 1] == QUOTE
					&& m_index >= quoteIndex + 2
				);
		}
		else
			if (!(m_index < m_dataLength)) return false;
		/* Setup the returned m_parsedItem and m_parsedSize up to the next delimiter
		 */
		m_parsedSize = StringUtils.strCSpan(m_data, m_index, DEFAULT_TOKENS);
		System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);
		/*
		 * skip the trailing delimiter
		 */
		m_index += m_parsedSize + 1;
		return true;
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			/* means there's no more data
			 */
			return false;
		}
	}

	/**
	 * Seek the token in tokenset.
	 * Setup the returned m_parsedItem and m_parsedSize: discard the token.
	 */
	private final boolean getItemUsingToken(byte[] usertokens)
	{
		m_parsedSize = 0;
		if ((m_data == null) || (usertokens == null))
			return false;
		try {
			if (!(m_index < m_dataLength))
				return false;
			m_parsedSize = StringUtils.strCSpan(m_data, m_index, usertokens);
			// A span of 0 means the current byte is a token: it is skipped and an empty item is
			// returned, which is how blank lines and adjacent user tokens come out.
			if (m_parsedSize == 0) { /* meaning index is on a token */
				m_index ++;
				return true;
			}
			System.arraycopy(m_data, m_index, m_parsedItem, 0, m_parsedSize);
			/* to ensure that the trailing token is skipped
			 */
			m_index = m_index + m_parsedSize + 1;
			return true;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			/* means there's no more data
			 */
			return false;
		}
	}

	/**
	 * Find the next NL-terminated line.
	 * Save parsed string in m_parsedItem,
	 */
	public final boolean nextLineItem()
	{
		boolean result;
		if (m_hasNativeCalls == false)
			result = nonNative_NextLineItem();
		else {
			try {
				result = getItemUsingToken(LINE_TOKENS);
			}
			catch (java.lang.UnsatisfiedLinkError le) {
				/* native method not available
				 */
				result = nonNative_NextLineItem();
			}
		}
		/* Drop a CR before the NL
		 */
		if (result && m_parsedSize > 0 && m_parsedItem[m_parsedSize - 1] == RETURN)
			m_parsedSize--;
		return result;
	}

	/**
	 * Find the next token.
	 */
	public final boolean nextTokenItem()
	{
		if (m_hasNativeCalls == false)
			return nonNative_NextTokenItem();
		try {
			return getItemUsingToken(m_usertokens);
		}
		catch (java.lang.UnsatisfiedLinkError le) {
			/* native method not available
			 */
			return nonNative_NextTokenItem();
		}
	}

	/**
	 * Setup reference to String.
	 */
	public final void reset(byte[] lData)
	{
		m_data = lData;
		m_dataLength = (m_data == null) ? 0 : m_data.length;
		m_index = 0;
		m_token = null;
	}

	/**
	 * Setup reference to String.
	 */
	public final void reset(byte[] lData, int lDataLength)
	{
		reset(lData);
		setDataLength(lDataLength);
		m_index = 0;
		m_token = null;
	}

	/** Compare the NotificationToParse byte[], m_parsedItem
	 * with another byte[]
	 */
	public final boolean equals(byte[] b)
	{
		try {
			for (int i = 0; i < m_parsedSize; i++)
				if (m_parsedItem[i] != b[i]) return false;
			// Equal only when every parsed byte matches and b is exactly m_parsedSize long; a
			// shorter b throws and gives false.
			return (m_parsedSize == b.length) ? true : false;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	/** Compare two byte[]s */
	public final static boolean equals(byte[] a, byte[] b)
	{
		// a must not be null; a shorter b throws inside the loop and gives false.
		int size = a.length;
		try {
			for (int i = 0; i < size; i++)
				if (a[i] != b[i]) return false;
			return (a.length == b.length) ? true : false;
		} catch (ArrayIndexOutOfBoundsException e) {
			return false;
		}
	}

	/** Return the next item as a string.
	 */
	public final String nextItemString()
		throws NoSuchElementException
	{
		if (nextItem()) {
			/* Build a string from the contents of 'm_parsedItem'
			 */
			return new String(m_parsedItem, 0, m_parsedSize);
		}
		else
			throw new java.util.NoSuchElementException();
	}

	/** Return the next line as a string.
	 */
	public final String nextLineItemString()
		throws NoSuchElementException
	{
		if (nextLineItem()) {
			/* Build a string from the contents of 'm_parsedItem'
			 */
			return new String(m_parsedItem, 0, m_parsedSize);
		}
		else
			throw new java.util.NoSuchElementException();
	}

	/** Return the next token item as a string.
	 */
	public final String nextTokenItemString()
		throws NoSuchElementException
	{
		if (nextTokenItem()) {
			/* Build a string from the contents of 'm_parsedItem'
			 */
			return new String(m_parsedItem, 0, m_parsedSize);
		}
		else
			throw new java.util.NoSuchElementException();
	}

	/** Set the parse string.
	 */
	public final void setParseBuffer(byte[] parseBuffer)
	{
		// The new buffer replaces the work-space; an item longer than it ends parsing as if the
		// data ran out.
		m_parsedItem = parseBuffer;
	}

	/** Return the work-space that holds the parsed item.
	 */
	public final byte[] getParsedItem()
	{
		return m_parsedItem;
	}

	/** Return the size of the parsed item.
	 */
	public final int getParsedSize()
	{
		return m_parsedSize;
	}
	
	/** Set the maximum size to use of the byte[]; writes a 0 inside the byte[] at that length.
	 */
	public final void setDataLength(int dataLength)
	{
		if (m_data == null) return;
		m_dataLength = dataLength;
		// Writes a 0 terminator into the caller's array at dataLength so the native span functions
		// stop there; this changes the data passed in.
		if (m_dataLength < m_data.length)
			m_data[m_dataLength] = 0;
		m_index = 0;
	}
	
	/** Return all the entries as an array of strings.
	 */
	public String[] getArray()
	{
		return getArray(this);
	}

	public static String[] getArray(NotificationToParse stp)
	{
		PVector p = getVector(stp);
		String[] s = new String[p.size()];
		p.copyInto(s);
		return s;
	}

	public static PVector getVector(NotificationToParse stp)
	{
		PVector vector = new PVector();
		try {
			// Items are read until nextItemString throws NoSuchElementException, which marks the
			// end of data rather than a failure.
			while (true)
				vector.addElement(stp.nextItemString());
		} catch (NoSuchElementException e) {}
		return vector;
	}

	/** Return all the lines as an array of strings.
	 */
	public String[] getLineArray()
	{
		return getLineArray(this);
	}

	public static String[] getLineArray(NotificationToParse stp)
	{
		PVector p = getLineVector(stp);
		String[] s = new String[p.size()];
		p.copyInto(s);
		return s;
	}

	public static PVector getLineVector(NotificationToParse stp)
	{
		PVector vector = new PVector();
		try {
			while (true)
				vector.addElement(stp.nextLineItemString());
		} catch (NoSuchElementException e) {}
		return vector;
	}

	/** Return all the token items as an array of strings.
	 */
	public String[] getTokenArray()
	{
		return getTokenArray(this);
	}

	public static String[] getTokenArray(NotificationToParse stp)
	{
		PVector p = getTokenVector(stp);
		String[] s = new String[p.size()];
		p.copyInto(s);
		return s;
	}

	public static PVector getTokenVector(NotificationToParse stp)
	{
		PVector vector = new PVector();
		try {
			while (true)
				vector.addElement(stp.nextTokenItemString());
		} catch (NoSuchElementException e) {}
		return vector;
	}

	/**
	 * Strip the quotes from quoted entries; an entry opened by a quote is
	 * joined with the following entry using the delimiter.
	 */
	public static PVector scanSubTokens(PVector p, byte quotes, byte delimiters)
	{
		char quotesChar = (char) quotes;
		String delimitersString = new String(new byte[] {delimiters});
		int index = 0;
		String token = null;
		Enumeration e = p.elements();
		try {
			while (e.hasMoreElements()) {
				token = (String) e.nextElement();
				int tokenSize = token.length();
				int tokenSizeMinusOne = tokenSize - 1;
				try {
					// An empty entry throws on charAt(0) and is kept as is by the handler below.
					// An entry that opens with a quote but does not close it is joined with the
					// next entry and the delimiter, and the next entry's last character is
					// dropped.
					if (token.charAt(0) == quotesChar) {
						if (tokenSize > 1 && token.charAt(tokenSizeMinusOne) == quotesChar)
							/* quoted word
							 */
							p.setElementAt(token.substring(1, tokenSizeMinusOne), index);
						else {
							/* isolate end of quoted string segment
							 */
							String toke = (String) e.nextElement();
							p.setElementAt(
								((tokenSize > 1) ? token.substring(1) : "")
								+ delimitersString
								/* isolate quotesChar-stripped word
								 */
								+ toke.substring(0, toke.length() - 1),
								index);
							// The joined element replaces two entries, so the one that followed is
							// removed and index keeps its place.
							p.removeElementAt(index + 1);
							e = p.elements();
							for (int k = 0; k <= index; k++) e.nextElement();
						}
					}
					index++;
				} catch (StringIndexOutOfBoundsException sioobe) {
					index++;
				}
			}
		} catch (NoSuchElementException nsee) {}
		return p;
	}

	/*
	 * Parse the items and compare them with the expected strings.
	 */
	private static boolean testParser(NotificationToParse stp, String[] array2)
	{
		PVector p =
		(stp.m_usertokens == null)
		? scanSubTokens(NotificationToParse.getVector(stp), QUOTE, "\\".getBytes()[0])
		: scanSubTokens(NotificationToParse.getTokenVector(stp), QUOTE, "\\".getBytes()[0]);
		String[] array1 = new String[p.size()];
		p.copyInto(array1);
		if (array1.length == array2.length) {
			for (int j = 0; j < array1.length; j++) {
				if (!array1[j].equals(array2[j]))
					return false;
			}
		} else
			return false;
		return true;
	}

	/*
	 * Parse the lines of the input and compare them with the expected strings.
	 */
	private static boolean testLineParser(String input, String[] array2)
	{
		NotificationToParse stp = new NotificationToParse(input.getBytes());
		String[] array1 = stp.getLineArray();
		if (array1.length == array2.length) {
			for (int j = 0; j < array1.length; j++) {
				if (!array1[j].equals(array2[j]))
					return false;
			}
		} else
			return false;
		return true;
	}

	/*
	 * Simple test driver
	 */
	public static void main(String[] args)
	{
		final String[] parserInput = new String[] {
			/* Regular text
			 */
			"Hello",
			" Hello",
			" Hello ",
			"Hello ",
			"Hello world",
			" Hello world",
			" Hello world ",
			"Hello world ",
			/* Tabs
			 */
			"Hello",
			"\tHello",
			"\tHello\t",
			"Hello\t",
			"Hello\tworld",
			"\tHello\tworld",
			"\tHello\tworld\t",
			"Hello\tworld\t",
			/*- NL
			 */
			"Hello",
			"\nHello",
			"\nHello\n",
			"Hello\n",
			"Hello\nworld",
			"\nHello\nworld",
			"\nHello\nworld\n",
			"Hello\nworld\n",
			/* RETURNs
			 */
			"Hello",
			"\rHello",
			"\rHello\r",
			"Hello\r",
			"Hello\rworld",
			"\rHello\rworld",
			"\rHello\rworld\r",
			"Hello\rworld\r",
			/* Tab and space
			 */
			"Hello",
			" \tHello",
			" \tHello \t",
			"Hello \t",
			"Hello \tworld",
			" \tHello \tworld",
			" \tHello \tworld \t",
			"Hello \tworld \t",
			/* NL and space
			 */
			"Hello",
			" \nHello",
			" \nHello \n",
			"Hello \n",
			"Hello \nworld",
			" \nHello \nworld",
			" \nHello \nworld \n",
			"Hello \nworld \n",
			/* RETURN and space
			 */
			"Hello",
			" \rHello",
			" \rHello \r",
			"Hello \r",
			"Hello \rworld",
			" \rHello \rworld",
			" \rHello \rworld \r",
			"Hello \rworld \r",
			/* Space, Tab and NL
			 */
			"Hello",
			" \t\nHello",
			" \t\nHello \t\n",
			"Hello \t\n",
			"Hello \t\nworld",
			" \t\nHello \t\nworld",
			" \t\nHello \t\nworld \t\n",
			"Hello \t\nworld \t\n",
			/* Space, Tab and RETURN
			 */
			"Hello",
			" \t\rHello",
			" \t\rHello \t\r",
			"Hello \t\r",
			"Hello \t\rworld",
			" \t\rHello \t\rworld",
			" \t\rHello \t\rworld \t\r",
			"Hello \t\rworld \t\r",
			/* Space, Tab, NL and RETURN
			 */
			"Hello",
			" \t\n\rHello",
			" \t\n\rHello \t\n\r",
			"Hello \t\n\r",
			"Hello \t\n\rworld",
			" \t\n\rHello \t\n\rworld",
			" \t\n\rHello \t\n\rworld \t\n\r",
			"Hello \t\n\rworld \t\n\r",
		};
		final String[][] parserOutput = new String[][] {
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello", "world" },
			{ "Hello", "world" },
			{ "Hello", "world" },
			{ "Hello", "world" },
		};
		final String[] quoteInput = new String[] {
			/* Single String quoted.
			 */
			"\"Hello\"",
			" \"Hello\"",
			" \"Hello\" ",
			"\"Hello\" ",
			"\"Hello world\"",
			" \"Hello world\"",
			" \"Hello world\" ",
			"\"Hello world\" ",
			/* Double String quoted.
			 */
			"\"Hello world\"  \"again\"",
			" \"Hello world\" \"again\"",
			" \"Hello world\" \"again\" ",
			"\"Hello world\" \"again\"",
			/* Embedded "zero" string
			 */
			"\"Hello world\"  \"\" \"again\"",
			" \"Hello world\" \"again\" \"\"",
			" \"Hello world\" \"again\" \"\" ",
			"\"\" \"Hello world\" \"again\"",
			/* Single String quoted with embedded Tab.
			 */
			"\"Hello\"",
			"\t\"Hello\"",
			"\t\"Hello\"\t",
			"\"Hello\"\t",
			"\"Hello\tworld\"",
			"\t\"Hello\tworld\"",
			"\t\"Hello\tworld\"\t",
			"\"Hello\tworld\"\t",
		};
		final String[][] quoteOutput = new String[][] {
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello world" },
			{ "Hello world" },
			{ "Hello world" },
			{ "Hello world" },
			{ "Hello world", "again" },
			{ "Hello world", "again" },
			{ "Hello world", "again" },
			{ "Hello world", "again" },
			{ "Hello world", "", "again" },
			{ "Hello world", "again", "" },
			{ "Hello world", "again", "" },
			{ "", "Hello world", "again" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello" },
			{ "Hello\tworld" },
			{ "Hello\tworld" },
			{ "Hello\tworld" },
			{ "Hello\tworld" },
		};
		final String[] lineInput = new String[] {
			/* NLs
			 */
			"Hello\n",
			" Hello\n",
			" Hello \n",
			"Hello \n",
			"Hello world\n",
			" Hello world\n",
			" Hello world \n",
			"Hello world \n",
			/* RETURNs followed by NLs
			 */
			"Hello\r\n",
			" Hello\r\n",
			" Hello \r\n",
			"Hello \r\n",
			"Hello world\r\n",
			" Hello world\r\n",
			" Hello world \r\n",
			"Hello world \r\n",
			/* Quotes followed by NLs
			 */
			"\"Hello\"\n",
			" \"Hello\"\n",
			" \"Hello\" \n",
			"\"Hello\"\n ",
		};
		final String[][] lineOutput = new String[][] {
			/* NLs
			 */
			{ "Hello" },
			{ " Hello" },
			{ " Hello " },
			{ "Hello " },
			{ "Hello world" },
			{ " Hello world" },
			{ " Hello world " },
			{ "Hello world " },
			/* RETURNs followed by NLs
			 */
			{ "Hello" },
			{ " Hello" },
			{ " Hello " },
			{ "Hello " },
			{ "Hello world" },
			{ " Hello world" },
			{ " Hello world " },
			{ "Hello world " },
			/* Quotes followed by NLs
			 */
			{ "\"Hello\"" },
			{ " \"Hello\"" },
			{ " \"Hello\" " },
			{ "\"Hello\"", " " },
		};
		final String[] tokenInput = new String[] {
			/* backslash as user token
			 */
			"Hello\\",
			" Hello\\",
			" Hello \\",
			"Hello \\",
			"Hello world\\",
			" Hello world\\",
			" Hello world \\",
			"Hello world \\\\",
			/* quoted strings with the user token
			 */
			"\"Hello\\world\"",
			"\"Hello\\world\"\\again",
			"\"Hello world\"\\\\",
			/* special case worth noting (an empty string)
			 */
			"\"\"\\\\",
			/* special case worth noting (an embedded quote as an empty string)
			 */
			"\"\\\"\\\\",
		};
		final String[][] tokenOutput = new String[][] {
			{ "Hello" },
			{ " Hello" },
			{ " Hello " },
			{ "Hello " },
			{ "Hello world" },
			{ " Hello world" },
			{ " Hello world " },
			{ "Hello world ", "" },
			{ "Hello\\world" },
			{ "Hello\\world", "again" },
			{ "Hello world", "" },
			{ "", "" },
			{ "\\", "" },
		};
		int failures = 0, i = 0, j = 0;
		
		for (i = 0, j = 0; i < parserInput.length; i++, j++) {
			// parserOutput holds one group of eight results, reused for every group of eight
			// inputs.
			if (j >= parserOutput.length) j = 0;
			if (!testParser(new NotificationToParse(parserInput[i].getBytes()), parserOutput[j])) {
				System.out.println("NotificationToParse SELF-TEST failed at input #" + i + ", result #" + j);
				failures++;
			}
		}
		for (i = 0; i < quoteInput.length; i++) {
			if (!testParser(new NotificationToParse(quoteInput[i].getBytes()), quoteOutput[i])) {
				System.out.println("NotificationToParse QUOTE-SELF-TEST failed at input #" + i);
				failures++;
			}
		}
		/* only line methods
		 */
		for (i = 0; i < lineInput.length; i++) {
			if (!testLineParser(lineInput[i], lineOutput[i])) {
				System.out.println("NotificationToParse LINE-SELF-TEST failed at input #" + i);
				failures++;
			}
		}
		for (i = 0; i < tokenInput.length; i++) {
			if (!testParser(new NotificationToParse(tokenInput[i].getBytes(), "\\".getBytes()), tokenOutput[i])) {
				System.out.println("NotificationToParse TOKEN-SELF-TEST failed at input #" + i);
				failures++;
			}
		}
		System.out.println("SELF-TEST for " + new NotificationToParse("".getBytes()).getClass().getName() + ", " + failures + " failures.");
	}
}
