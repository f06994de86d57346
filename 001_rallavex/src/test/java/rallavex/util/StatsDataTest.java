package rallavex.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The statistics of a connection's comm channels, as the controller answers "commChannel info".
 */
public class StatsDataTest
{
	@Test
	public void connectionWithoutChannelsKeepsTheLastChannels()
	{
		StatsData data = new StatsData();
		data.setCommChannelInfoResults("h323", new Object[][] { { "commChannel info 751 751 audioTx connected".getBytes() } });
		// the next connection of the conference has a call but no channel yet
		data.setCommChannelInfoResults("h323", null);
		// A null answer keeps the earlier snapshot instead of clearing it.
		assertEquals("audioTx", data.getCurrentCommChannelInfoSnapshot()[0][1]);
	}
}
