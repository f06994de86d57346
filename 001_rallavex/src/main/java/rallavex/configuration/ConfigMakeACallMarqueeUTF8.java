/*
 * Shows the stored marquee text in native form and stores edits back as ASCII, converting through
 * LanguageBuilder in both directions.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

final class ConfigMakeACallMarqueeUTF8 extends ConfigDefaultItem
{
	public String get(String sConfigVar, boolean bMultiConfigVar)
	{
		// Names other than marqueedisplaytext return null; an empty or unset stored text yields
		// the translated WELCOME tag instead.
		String strUTF8 = null;

		if (sConfigVar.equals("marqueedisplaytext"))
		{
			String msg = Configuration.get("marqueedisplaytext");
			if (msg != null && msg.length() > 0)
			{
				strUTF8 = LanguageBuilder.getNativeString(msg);
			}
			else
			{
				strUTF8 = LanguageBuilder.translateTag("WELCOME");
			}
		}
		return strUTF8;
	} // end get() method

	public boolean set(String sConfigVar, String sUTF8)
	{
		// The conversion runs for any name, but only marqueedisplaytext is stored, and success is
		// always reported.
		String strASCII = LanguageBuilder.getAsciiString(sUTF8);
		if (sConfigVar.equals("marqueedisplaytext"))
		{
			Configuration.set(sConfigVar, strASCII);
		}
		return true;
	}
}
