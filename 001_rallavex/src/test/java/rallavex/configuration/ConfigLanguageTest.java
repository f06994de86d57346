package rallavex.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

import controller.ControllerStub;
import rallavex.RunningUI;
import rallavex.constants.LanguageBuilder;

/**
 * J19: setting the language (as the web page does, through the automation agent) switches the
 * UI's locale, stores the setting and tells the controller to flush its glyph cache; switching
 * back reloads the English strings.
 */
public class ConfigLanguageTest
{
	@Test
	public void languageSwitchesAndBack() throws Exception
	{
		ControllerStub c = RunningUI.controller();
		int mark = c.mark();
		try
		{
			assertEquals("True", c.command("cmd 50800 i:32|a:language|a:german|"));
			assertNotNull(c.waitForLine(mark, "config language 0 german", 5000));
			assertNotNull(c.waitForLine(mark, ": 20600", 5000));
			assertEquals("de", LanguageBuilder.getCurrentLocale().getLanguage());
		}
		finally
		{
			mark = c.mark();
			assertEquals("True", c.command("cmd 50800 i:32|a:language|a:english|"));
		}
		assertNotNull(c.waitForLine(mark, "config language 0 english", 5000));
		assertEquals("en", LanguageBuilder.getCurrentLocale().getLanguage());
		assertEquals("Directory", LanguageBuilder.translateTag("DIRECTORY"));
		for (int i = 0; i < 3 && !"makeacall".equals(RunningUI.waitForScreen("makeacall", 2000)); i++)
		{
			c.command("button home");
		}
	}
}
