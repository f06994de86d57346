package rallavex.constants;

import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;


public final class LanguageBuilder extends Constant{
    private static final boolean DEBUG_OUTPUT = false;
    private static final String CLASS_NAME = "LanguageBuilder ";
    public static final String STR_NULL_VALUE = "null";
    public static final String STR_UNKNOWN_VALUE = "-unknown-";
	public static final String STR_BASE_NAME = SystemPath.LANGUAGE+"languages";
	public static final String STR_CAUSE_CODE = SystemPath.LANGUAGE+"causecode";
	private static Locale ms_localeCurrent = Locale.ENGLISH;
	private static ResourceBundle ms_currentBundle = null;

	// Column indexes into LANG_INFO
	private static final int LANG_STRING = 0;
	private static final int LANG_LOCAL = 1;
	private static final int LANG_COUNTRY = 2;
	private static final int LANG_FONT = 3;
	private static final int LANG_FONT_SIZE = 4;
	private static final int LANG_SOUND = 5;
        private static final int LANG_WEB_JS = 6;

 	private static final String FONT_BASE_NAME = "Dialog";
	// Maximum number of characters getAsciiString converts when cutting is requested.
	private static final int STR_LENGTH = 256;
	// user defined modifier for fonts (see screen format below).
	private static int FONT_SIZE_MULTIPLIER[] = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		2,  // Japanese
		2,  // Chinese
		2,  // Chinese-t
		0,
		0,
		0, // Russian
                0,
                0,
                0
	};

	private static String LANG_INFO[][] = {
		// Name, language code, country code, font base name, font size, sound file suffix, web js tag
		{ "englishus", "en", "", FONT_BASE_NAME, toFontSize(0), "", "strEnglish_us" },
		{ "englishuk", "ek", "", FONT_BASE_NAME, toFontSize(0), "_ek", "strEnglish_uk" },
		{ "spanish", "es", "ES", FONT_BASE_NAME, toFontSize(0), "_es", "strSpanish" },
		{ "portuguese", "pt", "PT", FONT_BASE_NAME,toFontSize(0), "_pt", "strPortuguese" },
		{ "french", "fr", "FR", FONT_BASE_NAME, toFontSize(0), "_fr", "strFrench" },
		{ "german", "de", "DE", FONT_BASE_NAME, toFontSize(0), "_de", "strGerman" },
		{ "italian", "it", "IT", FONT_BASE_NAME, toFontSize(0), "_it", "strItalian" },
		{ "japanese", "ja", "JP", "Japanese", toFontSize(2), "_ja", "strJapanese" },
		{ "chinese", "zh", "CN", "Chinese", toFontSize(2), "_zh", "strChinese_s" },
		{ "chineset", "ct", "CN", "ChineseT", toFontSize(2), "_zh", "strChinese_t" },
		{ "korean", "ko", "KR", "Korean", toFontSize(0), "_ko", "strKorean" },
		{ "norwegian", "no", "", FONT_BASE_NAME, toFontSize(0), "_no", "strNorwegian" },
		{ "russian", "ru", "RU", "Russian", toFontSize(0), "_ru", "strRussian" },
		{ "hungarian", "hu", "HU", "Hungarian", toFontSize(0), "_hu", "strHungarian" },
		{ "polish", "pl", "PL", "Polish", toFontSize(0), "_pl", "strPolish" },
		{ "arabic", "ar", "AR", "Arabic", toFontSize(0), "_ar", "strArabic" },
	};

	// Font size for the current screen format (see ScreenSetting), offset by v.
	private static final String toFontSize(int v){
		int size = 18 + v;
		switch(ScreenSetting.getCurrentScreenFormat()){
			case 4:
			{
				final Locale local = Locale.getDefault();
				if ((null != local)
						&& "ar".equals(local.getLanguage())) {
					size = 26;
				}
				break;
			}

			case 6:
				size = 26 + v;
				break;

			default:
				break;
		}
		return String.valueOf(size);
	}


	protected static final void updateFontOffsets(){
		int nCurrentLang = getIndex(Locale.getDefault().getLanguage(), LANG_LOCAL);

		for (int i=0;i<LANG_INFO.length;i++){	
			LANG_INFO[i][LANG_FONT_SIZE] =  (toFontSize(FONT_SIZE_MULTIPLIER[i]));
		}

		if (nCurrentLang != -1) {
	         GUIFont.setFontBaseLine(LANG_INFO[nCurrentLang][LANG_FONT],LANG_INFO[nCurrentLang][LANG_FONT_SIZE]);
		}
	}

	public static String getLangauge (int index) {
		if (index<0 || index>=LANG_INFO.length)
			return null;
		return (LANG_INFO[index][LANG_STRING]);
	}

	public static String getSoundExtra() {
		return getSoundExtra(ms_localeCurrent);
	}

	public static String getSoundExtra(Locale locale) {
		int langIndex = getIndex(locale.getLanguage(), LANG_LOCAL);
		if((langIndex<0) || (langIndex>=LANG_INFO.length)) {
			return "";
		}
		return (LANG_INFO[langIndex][LANG_SOUND]);
	}

	public static String getLocaleExtra(Locale locale) {
		int langIndex = getIndex(locale.getLanguage(), LANG_LOCAL);
		if((langIndex<0) || (langIndex>=LANG_INFO.length)) {
			return "";
		}
		return (LANG_INFO[langIndex][LANG_LOCAL]);
	}


	public static String getLocaleExtra() {
		return getLocaleExtra(ms_localeCurrent);
	}

	public static String getWebJSLangaugeTag (int index) {
		if (index<0 || index>=LANG_INFO.length)
			return null;
		return (LANG_INFO[index][LANG_WEB_JS]);
	}

/**
 * Sets up the default language for the product.  The java locale and the language resource bundle
 * are updated to represent the current language.
 * If the bundle for the new language can't be loaded, the previous bundle is kept, or the
 * english bundle is loaded when there was none.
 *
 * @param locale The locale to determine which language resource bundle to use.
 */

	public static void setDefault(Locale locale){
		if (locale != null) {
			ResourceBundle bundlePrevious = ms_currentBundle;
			String strLanguagePrevious = "None";
			  String strLanguageNew = locale.getLanguage();
			  boolean bForceLoad = false;
			
			if (null != ms_localeCurrent)
				strLanguagePrevious = ms_localeCurrent.getLanguage();

		    ms_localeCurrent = locale;
		    Locale.setDefault(ms_localeCurrent);

		    if (ms_currentBundle == null || !strLanguageNew.equals(strLanguagePrevious)) {
			ms_currentBundle = null; // stays null if loading fails
				String strName = SystemPath.convertToResource(STR_BASE_NAME);
		    	strName += '_' + strLanguageNew + ".properties";
		    	if (strName.charAt(0) != '/')
		    		strName = '/' + strName;
			try {

				InputStream in = LanguageBuilder.class.getResourceAsStream(strName);
				if (null != in){
					ms_currentBundle = new PropertyResourceBundle(in);
					in.close();
			            	in = null;
				} else {
					System.err.println("LanguageBuilder: The properties file " + strName + " doesn't exist" );
				}

			} catch (Throwable e){
				System.err.println("LanguageBuilder: Error loading language strings for " + strLanguageNew);
				e.printStackTrace();
			}

		    }

		    if (ms_currentBundle == null) {
		    	if (bundlePrevious == null) {
		    		try {
				ms_currentBundle = ResourceBundle.getBundle(STR_BASE_NAME, Locale.ENGLISH);
			        } catch (Exception e) {
			        	System.err.println("LanguageBuilder: Unable to load english resource bundle. Check available mem resources...");
			        }
		        	}
		    else
		    {
		    	ms_currentBundle = bundlePrevious;
		    	}
		    }
		updateFontOffsets();
	   }
	}

  public static final int getLanguageIndex() {
    return(getIndex(ms_localeCurrent.getLanguage(), LANG_LOCAL));
  }

	private static final int getIndex(String key, int langIndex){
		int nRet = -1;
		boolean bFound = false;

		if(key != null && key.length() > 0 && langIndex >= 0 && langIndex < LANG_INFO[0].length){
			for (int i=0, nLen = LANG_INFO.length; i<nLen && !bFound; i++) {
				if(key.equals(LANG_INFO[i][langIndex])){
					bFound = true;
					nRet = i;
				}
			}
		}
		return nRet;
	}

/**
 * Gets the Locale which matches the language designated by languageKey.
 * The key is a language name as listed in LANG_INFO (for example "german").
 * If the key can't be matched to an existing localization resource, english is used.
 * @param languageKey the language designation to search for a matching locale of.
*/

	public static final Locale getLocale(String languageKey){
		String lang = languageKey.toLowerCase();
		Locale localeSave = ms_localeCurrent;
		int nIndex = -1;

		nIndex = getIndex(lang, LANG_STRING);
		// Default to english, if necessary
		nIndex = ((nIndex == -1) ? 0:nIndex);
		return new Locale(LANG_INFO[nIndex][LANG_LOCAL],LANG_INFO[nIndex][LANG_COUNTRY]);
	}

/**
 * Gets the current Locale.
 * @return the current locale.
*/

	public static final Locale getCurrentLocale(){
		return ms_localeCurrent;
	}

	public static boolean isValidText(String text) {
		if (text == null || text.length() == 0 || STR_UNKNOWN_VALUE.equals(text))
			return (false);
		return (true);
	}

	public static String translateTag(String strTag) {
  	return (translateTag(strTag, ms_localeCurrent));
  }

	// Looks the tag up in the bundle of the given locale; returns STR_UNKNOWN_VALUE if not found.
	public static String translateTag(String strTag, Locale locale) {
		String ret = STR_UNKNOWN_VALUE;
		String strMapped;
		ResourceBundle bundle;

		if(strTag != null){
           if(!strTag.equals(STR_NULL_VALUE)){
              strMapped = strTag;
            try {
            	if (!ms_localeCurrent.equals(locale)) { // possibility of processing text of different language than current
            		bundle = ResourceBundle.getBundle(STR_BASE_NAME, locale);
            		if (bundle != null ) {
            			ret = bundle.getString(strMapped);
            		}
            	} else {
            		if (ms_currentBundle != null) {
					ret = ms_currentBundle.getString(strMapped);
            		}
            	}

			} catch(MissingResourceException exc){
               ret = STR_UNKNOWN_VALUE;
            }
           } else {
              ret = "";
            }
		}
		return ret;
	}

	public static String translateTag(String strTag, Object[] params){
		return (MessageFormat.format(translateTag(strTag), params));
	}


	public static final String getConfigHelp(String name) {
		String ret = null;
		if(name != null  && name.length() > 0){
			ret = translateTag(name.toUpperCase() + "_HELP");
			if(ret == STR_UNKNOWN_VALUE){
				ret = "";
			}
		}
		return ret;
	}

  public static final String getCauseCodeTextEnglish(int cause) {
  	String ret = "Unknown";
		ResourceBundle bundle = null;
		try{
			bundle = ResourceBundle.getBundle(STR_CAUSE_CODE, Locale.ENGLISH);
			if(bundle != null) {
				ret = bundle.getString("CAUSE" + cause);
			}
		} catch (Exception e) {
		  ret = "Unknown";
		}

		return ret;
	}

	public static final String translateChoice(String base, String value) {
		StringBuffer buf = new StringBuffer(base);
		buf.append('_');
		buf.append(value);
		String translated = translateTag(buf.toString().toUpperCase());
		if(translated.equals(STR_UNKNOWN_VALUE)) translated = value;
		return translated;
	}

	public static final boolean isTranslateChoice(String base, String value) {
		StringBuffer buf = new StringBuffer(base);
		buf.append('_');
		buf.append(value);
		String translated = translateTag(buf.toString().toUpperCase());
		return !translated.equals(STR_UNKNOWN_VALUE);
	}

	public static Enumeration getTags() {
 		Enumeration ret = null;
 		ResourceBundle bundle;
		bundle = ResourceBundle.getBundle(STR_BASE_NAME, Locale.ENGLISH);
		if(bundle != null){
			ret = bundle.getKeys();
		}
		return ret;
  }

  private static String padString(String old) {
  	int spaceSize = Math.max(1, old.length() * 20/100);
  	String space = "";
  	for(int i = 0; i < spaceSize; i++)
  		space += "+";
  	return space + old;
  }

  public static String getLocaleFileName(String baseName) {
		StringBuffer buf = new StringBuffer(baseName);
		buf.append('_');
		buf.append(getLocaleExtra());
		return buf.toString();
	}


    /**
     * get native format string converted by unicode escaper
     */
    public static String getNativeString(String sJUnistr) {
        String result="";
        char escapeChar = "\\".charAt(0);
        char c = '\u0000';
        int i;

        for (i=0; i<sJUnistr.length(); i++) {
            boolean isTargetStr = false;
            c = sJUnistr.charAt(i);
            if (c == escapeChar) {
                if (sJUnistr.length() > i+1) {
                    char nextChar = sJUnistr.charAt(i+1);
                    if (nextChar == 'u') {
                        if (i+2 >= sJUnistr.length() || i+6 > sJUnistr.length()) {
                            return result;
                        }
                        isTargetStr = true;
                        int code = Integer.parseInt(sJUnistr.substring(i+2,i+6),16);
                        result += (char)code;
                        i+=5;
                    }
                }
            }
            if (!isTargetStr) {
                result += c;
            }
        }
        return result;
    }

    /**
     * convert ASCII escape encoding native string.
     */
    public static String getAsciiString(String sNative) {
        return getAsciiString(sNative, true);
    }

    public static String getAsciiString(String sNative, boolean cut) {
        String result="";
        char c1 = '\u0000';
        char c = '\u0000';
        int i,j;
        String hexString = "";
        int length = sNative.length();
        // Only the first STR_LENGTH characters are converted when cut is set.
        if (cut && length >= STR_LENGTH) {
            length = STR_LENGTH;
        }
        
        for (i=0; i<length; i++) {
            c=sNative.charAt(i);
            c1=c;
            if ((c1&0xFF80) != 0) {
                hexString = Integer.toHexString(c1);
                String str = "";
                if (hexString.length() == 2) {
                    str = "\\u00";
                } else if (hexString.length() == 3) {
                    str = "\\u0";
                } else {
                    str = "\\u";
                }
                result += str + hexString;
            } else {
                result += c;
            }
        }
        return result;
    }


	public static void main(String[] args) {

		try{
			setDefault(Locale.JAPANESE);
		  	Runtime runtime = Runtime.getRuntime();
		  	runtime.gc();
		  	long sizeRet = runtime.freeMemory();

		  	setDefault(Locale.ENGLISH);
		  	runtime.gc();
		  	System.out.println("The new resource bundle size: " + (sizeRet - runtime.freeMemory()) + "bytes");
		  	sizeRet = runtime.freeMemory();

		  	setDefault(Locale.JAPANESE);
		  	runtime.gc();
		  	System.out.println("The new resource bundle size: " + (sizeRet - runtime.freeMemory()) + "bytes");

			Thread.sleep(3600000);
		
		} catch (Throwable e){}

		System.exit(0);
	}



}
