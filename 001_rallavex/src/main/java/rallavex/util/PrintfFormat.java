package rallavex.util;

import java.util.Formatter;

/**
 * C style printf formatting of a format string such as "%3.2f%%" or a translated text holding
 * %s and %d. The formatting is done by java.util.Formatter.
 */
public class PrintfFormat
{
	/**
	 * The format string.
	 */
	private String m_format;

	public PrintfFormat(String format)
	{
		m_format = format;
	}

	/**
	 * Formats the arguments in order.
	 */
	public String sprintf(Object[] args)
	{
		// Formatter uses the default locale, so "%3.2f" of 1.5 gives "1.50" or "1,50". A bad
		// format throws IllegalFormatException.
		return new Formatter().format(m_format, args).toString();
	}

	public String sprintf(int value)
	{
		return sprintf(new Object[] {new Integer(value)});
	}

	public String sprintf(double value)
	{
		return sprintf(new Object[] {new Double(value)});
	}
}
