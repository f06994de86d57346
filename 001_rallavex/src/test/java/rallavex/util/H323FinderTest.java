package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

import rallavex.interfaces.IH323FinderListener;

/**
 * The H.323 finder's rules: addresses compare by their octets, a port counts as open only while
 * something listens on it, and a scan reports each address of the range and then its end.
 */
public class H323FinderTest
{
	@Test
	public void comparesAddressesByOctets()
	{
		// Octets compare as numbers: 9 is below 10, although "10" sorts first as text.
		assertEquals(-1, H323Finder.compare("10.0.0.9", "10.0.0.10"));
		// The first octet that differs decides; the 255s after it don't count.
		assertEquals(1, H323Finder.compare("10.1.0.0", "10.0.255.255"));
		assertEquals(0, H323Finder.compare("127.0.0.1", "127.0.0.1"));
	}

	@Test
	public void findsWhatListensOnLoopback() throws Exception
	{
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = server.getLocalPort();
		assertTrue(H323Finder.isPortOpen("127.0.0.1", port));
		server.close();
		// Counts on nothing else taking the freed port in between.
		assertFalse(H323Finder.isPortOpen("127.0.0.1", port));

		ServerSocket h323 = null;
		try
		{
			// Listens on the H.323 port so the finder sees it open; binding fails when another
			// listener already holds it.
			h323 = new ServerSocket(H323Finder.H323_PORT, 1, InetAddress.getByName("127.0.0.1"));
		}
		catch (IOException e)
		{
			// something else holds the port, so it is open anyway
		}
		final Vector found = new Vector();
		final Vector status = new Vector();
		// A range of one address gives one update and one closing status.
		H323Finder finder = new H323Finder("127.0.0.1", "127.0.0.1");
		finder.startThread(new IH323FinderListener()
		{
			public void status(String msg)
			{
				synchronized (status)
				{
					status.add(msg);
					status.notifyAll();
				}
			}

			public void setCount(int cnt)
			{
			}

			public boolean update(String candidate, boolean result)
			{
				found.add(candidate + "=" + result);
				return true;
			}
		});
		// Waits only while nothing has arrived, so a status given before this point is not missed;
		// after five seconds the asserts fail instead.
		synchronized (status)
		{
			if (status.isEmpty())
			{
				status.wait(5000);
			}
		}
		// Closed only after the scan, which needs the listener.
		if (h323 != null)
		{
			h323.close();
		}
		assertEquals("[127.0.0.1=true]", found.toString());
		assertEquals("[Search complete]", status.toString());
	}
}
