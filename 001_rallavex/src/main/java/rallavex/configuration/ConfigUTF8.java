package rallavex.configuration;

import rallavex.constants.LanguageBuilder;

final class ConfigUTF8  extends ConfigDefaultItem {
	
	/**
	 * Prefers the locale specific system name and converts it to native text; falls back to the
	 * plain ASCII value.
	 */
	public String get(String key, boolean bRuntimeValue)
	{
		String sCaption =Configuration.get(LanguageBuilder.getLocaleFileName("sysname"));
		if (null != sCaption && sCaption.length() != 0) // we got UTF string
		{
			sCaption = LanguageBuilder.getNativeString(sCaption);
		}
		else 
		{
			// get the caption from config. It is ASCII
			sCaption = Configuration.get("sysname");
		}
		return sCaption;
	}
	
	/**
	 * Stores only the locale keyed ASCII encoded form; the key argument is ignored.
	 */
	public boolean set(String key, String value)
	{
		value = LanguageBuilder.getAsciiString(value);
		Configuration.set(LanguageBuilder.getLocaleFileName("sysname"), value);
		// we are not saving the UTF string in configuration file
		return true;
		
	}

}
