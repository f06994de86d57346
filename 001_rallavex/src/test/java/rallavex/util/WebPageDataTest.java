/*
 * Checks the screensaver's web-text helpers: reference replacement on fixed strings, and RSS
 * parsing against a local HTTP server that serves one feed whose description sits on its own
 * lines.
 */
package rallavex.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import rallavex.constants.SystemSetting;

/**
 * The screensaver's web text: character references are replaced and the rest of the text is kept
 * as it is; a feed item's description may start on a line of its own.
 */
public class WebPageDataTest
{
	@Test
	public void replacesReferencesAndKeepsTheRest()
	{
		assertEquals("Tom & Jerry", WebPageData.replaceHTMLCode("Tom & Jerry"));
		assertEquals("Café & Crème", WebPageData.replaceHTMLCode("Café &amp; Crème"));
		// The expected text shows that a reference uncovered by replacing &amp; is itself replaced
		// too.
		assertEquals("Wait -- ", WebPageData.replaceHTMLCode("Wait &amp;#151;"));
	}

	@Test
	public void readsADescriptionThatStartsOnItsOwnLine() throws Exception
	{
		final byte[] feed = ("<rss version=\"2.0\"><channel>\n<title>Feed</title>\n<item>\n"
			+ "<title>News</title>\n<description>\nTom went home\n</description>\n</item>\n"
			+ "</channel></rss>\n").getBytes("UTF-8");
		// Port 0 lets the system pick a free port, read back when the feed URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				exchange.sendResponseHeaders(200, feed.length);
				OutputStream out = exchange.getResponseBody();
				out.write(feed);
				out.close();
			}
		});
		server.start();
		// The LAN status is global, so it is saved, set on for the fetch and restored in finally.
		boolean lan = SystemSetting.isLANPortActive();
		SystemSetting.setLANPortActiveStatus(true);
		try
		{
			PVector items = new WebPageData().getRSSData("http://127.0.0.1:" + server.getAddress().getPort() + "/rss");
			assertEquals(1, items.size());
			// The item is expected as title, colon, space and the description without its
			// surrounding newlines.
			assertEquals("News: Tom went home", items.get(0));
		}
		finally
		{
			SystemSetting.setLANPortActiveStatus(lan);
			server.stop(0);
		}
	}
}
