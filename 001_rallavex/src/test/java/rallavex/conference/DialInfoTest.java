package rallavex.conference;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.SourceType;
import rallavex.util.PVector;

/**
 * A dial made for a named site takes its number on every route when no call type is given.
 */
public class DialInfoTest
{
	@Test
	public void namedDialWithoutCallTypeTakesTheNumber()
	{
		DialInfo dial = new DialInfo("Room");
		PVector numbers = new PVector();
		numbers.add("203.0.113.7");

		dial.setSpecifiedCallInfo("384", ConnectionType.AUTO, CallType.UNSPECIFIED, numbers, null);

		assertEquals("203.0.113.7", dial.getVideoCallInfo().getIPAddress());
		assertEquals(SourceType.SUB_TYPE_NONE, dial.getSubSourceType());
	}
}
