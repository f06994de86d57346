package rallavex.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.StringTokenizer;

import rallavex.interfaces.IH323FinderListener;

/**
 * Looks for H.323 systems in a range of IP addresses: each address in turn is tried on the H.323
 * call signalling port, on a thread of its own, and reported to the listener.
 */
public class H323Finder implements Runnable
{
	/**
	 * H.323 call signalling port.
	 */
	public static final int H323_PORT = 1720;

	/**
	 * Connect timeout in milliseconds for each address.
	 */
	private static final int CONNECT_TIMEOUT = 1000;

	private String m_ipStart;
	private String m_ipEnd;
	private IH323FinderListener m_listener = null;

	public H323Finder(String ipStart, String ipEnd)
	{
		m_ipStart = ipStart;
		m_ipEnd = ipEnd;
	}

	/**
	 * Starts the scan on its own thread; the listener is told about each address.
	 */
	public void startThread(IH323FinderListener listener)
	{
		m_listener = listener;
		new Thread(this, "H323Finder").start();
	}

	/**
	 * Tries every address from start to end; stops early when the listener returns false.
	 */
	public void run()
	{
		long end = toLong(m_ipEnd);
		boolean keepGoing = true;

		for (long ip = toLong(m_ipStart); keepGoing && ip <= end; ip++)
		{
			String candidate = toAddress(ip);
			// run() needs the listener set by startThread(). Each address that does not answer can
			// take up to CONNECT_TIMEOUT, 1 s.
			keepGoing = m_listener.update(candidate, isPortOpen(candidate, H323_PORT));
		}
		// "Search complete" is reported only when the listener never asked to stop.
		if (keepGoing)
		{
			m_listener.status("Search complete");
		}
	}

	/**
	 * Compares two dotted IP addresses: -1 when ip1 is lower, 0 when equal, 1 when higher.
	 */
	public static int compare(String ip1, String ip2)
	{
		long value1 = toLong(ip1);
		long value2 = toLong(ip2);

		return (value1 < value2) ? -1 : ((value1 == value2) ? 0 : 1);
	}

	/**
	 * True when a TCP connection to the port of the address can be made within the timeout.
	 */
	public static boolean isPortOpen(String ip, int port)
	{
		boolean open = false;
		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
			// Any IOException, a timeout or an unresolved host included, counts as closed.
			open = true;
		}
		catch (IOException e)
		{
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}
		return open;
	}

	/**
	 * Converts a dotted address to a number, four octets of 8 bits; a field that is not a number
	 * counts as 0.
	 */
	private static long toLong(String ip)
	{
		long value = 0;
		StringTokenizer tokens = new StringTokenizer(ip, ".");

		for (int i = 0; i < 4; i++)
		{
			// Each field is masked to 8 bits, so 256 counts as 0, and missing fields count as 0.
			// For example, "192.168.1" gives 3232235776, which is 192.168.1.0.
			value = (value << 8) + (tokens.hasMoreTokens() ? (Math.atoi(tokens.nextToken()) & 0xFF) : 0);
		}
		return value;
	}

	private static String toAddress(long ip)
	{
		return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
	}
}
