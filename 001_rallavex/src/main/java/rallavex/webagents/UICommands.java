package rallavex.webagents;

import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;

/**
 * This class implements web UI commands
 */
public class UICommands 
{
	
	/**
	 * Maps lowercase command keys to handlers. The initial capacity is 32, and registerCommands
	 * puts 16 keys.
	 */
	private PHashtable m_hashCommands = new PHashtable(32);
	/**
	 * Read without a lock in getHandler. registerCommands rechecks it under the lock and sets it
	 * only after all keys are in.
	 */
	private boolean m_bCmdsRegistered = false;
	public static final String SUCCESS = "success:";
	public static final String FAILED = "failed:";

	/**
	 * init
	 */
	public void init()
	{
		// Exposes onCommand to native code through CmdWithStringResponse.
		NativeAccess.addCommandHandler(new CmdWithStringResponse(this));
	}

	/**
	 * getHandler
	 */
	protected IUICommandHandler getHandler(String cmd)
	{
		// Matching ignores case on the whole command, since keys are compared against the
		// lowercased text.
		if (!m_bCmdsRegistered)	registerCommands();

		String testCmd = cmd.toLowerCase();

		// Try the exact match
		IUICommandHandler handler = (IUICommandHandler)m_hashCommands.get(testCmd);

		// Try to find something once we chop off elements from the right
		int index = testCmd.length();
		// Falls back by dropping one dot-separated segment at a time from the right. Example:
		// "cgi.util.screencapture.png" fails exactly, then matches "cgi.util.screencapture". "foo"
		// has no dot and gives null.
		while ( null == handler && index -1 >= 0 )
		{
			index = cmd.lastIndexOf('.',index-1);
			if ( index < 0 ) break;
			handler = (IUICommandHandler)m_hashCommands.get(testCmd.substring(0,index));
		}

		return handler;
	}

	/**
	 * onCommand
	 */
	protected String onCommand(String cmd, String[] ParamName, String[] ParamValues)
	{
		// The handler receives the command as given: neither lowercased nor cut to the matched
		// prefix. With no handler this throws instead of returning.
		IUICommandHandler handler = getHandler(cmd);
		if (null != handler)
			return handler.onCommand(cmd, ParamName, ParamValues);
		else
			throw new RuntimeException("no registered command handler to handle this command");
	}
		

	/**
	 * register commands, for building hashtable, this is lazily done. 
	 */
	private synchronized void registerCommands()
	{
		// Keys must be lowercase, because getHandler lowercases before looking up.
		if (m_bCmdsRegistered) return;

		UtilCGI utilCGI = new UtilCGI();
		m_hashCommands.put(WebConstants.SCREEN_CAPTURE, utilCGI);
		m_hashCommands.put(WebConstants.IS_CALL_CONNECTED, utilCGI);

		// cgi.mgmt.* commands
		ProvisionCommands provisionCmds = new ProvisionCommands();
		m_hashCommands.put(WebConstants.PROVISION_SYSTEM, provisionCmds);
		m_hashCommands.put(WebConstants.GET_PROVISION_STATUS, provisionCmds);

		// cgi.util.*logo commands
		LogoUpload logoUpload = new LogoUpload();
		m_hashCommands.put(WebConstants.UPLOAD_LOGO, logoUpload);
		m_hashCommands.put(WebConstants.UPLOAD_TVLOGO, logoUpload);
		m_hashCommands.put(WebConstants.UPLOAD_SPLASHLOGO, logoUpload);
		m_hashCommands.put(WebConstants.UPLOAD_WEBLOGO, logoUpload);

		// cgi.util.*logo commands
		LogoRemove logoRemove = new LogoRemove();
		m_hashCommands.put(WebConstants.REMOVE_LOGO, logoRemove);
		m_hashCommands.put(WebConstants.REMOVE_SPLASHLOGO, logoRemove);
		m_hashCommands.put(WebConstants.REMOVE_TVLOGO, logoRemove);
		m_hashCommands.put(WebConstants.REMOVE_WEBLOGO, logoRemove);

		// img.cache.* commands
		ImageCacheCommands imgCacheCmds = new ImageCacheCommands();
		m_hashCommands.put(WebConstants.FLUSH_IMG_CACHE, imgCacheCmds);
		m_hashCommands.put(WebConstants.RELOAD_IMG_CACHE, imgCacheCmds);

		m_bCmdsRegistered = true;
	}


	/**
	 * return a success style text tag
         * @param value text
	 */
	public static String encodeSuccess(String value)
	{
		// Results are tagged by prefix; e.g. encodeSuccess("done") gives "success:done".
		return SUCCESS + value;
	}

	/**
	 * return a failed style text tag
         * @param value text
	 */
	public static String encodeFailure(String value)
	{
		return FAILED + value;
	}

	/**
	 * get a param value from string name/value arrays
         * @param ParamName String[] of param names
         * @param ParamValues String[] of param values
         * @param name search name
         * @param defaultValue what to return if a match cannot be found
         * @return String corresponding to the value
	 */
	public static String getParam(String[] ParamName, String[] ParamValues, String name, String defaultValue) 
	{
		// Returns the value of the first name that matches ignoring case. ParamValues must be at
		// least as long as ParamName. A null name or array gives defaultValue.
		String result = defaultValue;
		
		if (name == null || ParamName == null || ParamValues == null) return defaultValue;
		for (int i=0; i<ParamName.length; i++)
		{
			if (name.equalsIgnoreCase(ParamName[i]))
			{
				result = ParamValues[i];
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * get a param value and determine if that value equals some expected value
         * @param sc String[] of the param names
         * @param sv String[] of the param value strings
         * @param paramName name to search 
         * @param expected expected value of the param value
         * @return true if the search name matches the search value
	 */
	public static boolean equalsValue(String[] sc, String[] sv, String paramName, String expected)
	{
		String value;

		// False when the param is missing or expected is null. Otherwise the values are compared
		// ignoring case, so "TRUE" equals "true".
		value = getParam(sc,sv,paramName,null);
		if ( null == value || null == expected ) return false;
		else return expected.equalsIgnoreCase(value);
	}	

}
