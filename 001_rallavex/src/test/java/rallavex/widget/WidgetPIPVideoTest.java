package rallavex.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rallavex.util.PVector;

/**
 * A video window keeps the size it is given, and its definition names that size.
 */
public class WidgetPIPVideoTest
{
	@Test
	public void videoSizeIsKept()
	{
		PVector def = new PVector();
		def.addElement("1x1");
		def.addElement("PipPanel");
		def.addElement("PIP_SMALL");
		def.addElement("False");
		WidgetPIPVideo pip = (WidgetPIPVideo) WidgetBuilder.build(9, def);
		pip.create(def);
		try
		{
			pip.setVideoSize("PIP_LARGE");
			assertEquals("PIP_LARGE", pip.getVideoSize());
			assertEquals("PIP_LARGE", pip.getDefinition().elementAt(4));
		}
		finally
		{
			pip.reset();
		}
	}
}
