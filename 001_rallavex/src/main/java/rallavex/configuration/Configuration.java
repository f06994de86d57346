package rallavex.configuration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import rallavex.constants.SystemPath;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;

/**
 * <p>Description: A general interface for configuration. </p>
 *
 *
 *
 */
public final class Configuration
{
	static final public boolean DEBUG_OUTPUT = false;

	/**
	 * Caching is on unless the system property "rallavex.config.enablecache" says otherwise; the
	 * value is parsed once at class load.
	 */
	static final public boolean  CACHE_ENABLED = rallavex.util.Math.atoiBoolean(System.getProperty("rallavex.config.enablecache", "True"));
	/**
	 * Holds values already read or written through the native subsystem, keyed by node name with
	 * spaces turned into underscores; secure reads never go in here.
	 */
	static final public PHashtable ms_cfgVars = new PHashtable(1000);

    // constants
    public final static String CONFIGGET = "config";
    /**
     * Get and set share one command word; the direction is told apart by whether a value follows
     * the variable name.
     */
    public final static String CONFIGSET = "config";
    public final static String CONFIGDELETE = "configdelete";
    public final static String SCONFIGGET = "sconfig";
    public final static String SCONFIGSET = "sconfig";
    public final static String PREV = "_prev";

    // the configuration settings are stored in .dat files under this directory.
    public final static String CONFIG_PATH = "/opt/rallavex/dat/";

    /**
     * Only fills the cache when caching is on and the native subsystem is present; a null key is
     * ignored so the table never holds a null key.
     */
    public static void updateCache(String key, String val)
    {
        if( CACHE_ENABLED && NativeAccess.getInstance().HasSubSystem())
        {
            if( null != key )
            {
                ms_cfgVars.put(key, val);
            }
        }
    }

    /**
     * A null input is always rejected. With zero or one choice any input is accepted; otherwise it
     * must match a listed choice, ignoring case.
     */
    protected static boolean isValid(String variableName, String userInput)
    {
        boolean rtn = false;
        if( userInput != null )
        {
            ConfigurationChoice choices = new ConfigurationChoice(variableName);
            if( choices.getNumChoices() <= 1 )
                rtn = true;
            else
            {
                // make sure the user input is one of the choices.
                String value = choices.getFirst();
                while( value != null && !rtn )
                {
                    if( value.equalsIgnoreCase(userInput) )
                    {
                        rtn = true;
                    }
                    else
                    {
                        value = choices.getNext();
                    }
                }
            }
        }

        return rtn;
    }

    /**
     * Get the default value for the given config node.
     * @param node
     * @return
     *      The value, will never be null
     *
     */
    protected static String getDefault(String node)
    {
        //
        // empty string
        //
        String rt = "";

        // With no choices at all the default is the empty string, so callers never see null.
        ConfigurationChoice choiceCfg = new ConfigurationChoice(node);
        if( choiceCfg.getNumChoices() < 1 )
        {
            return rt;
        }

        // A null choice means "" is the default value; a non-null/empty choice means
        // it is a restricted input value with a default choice; a non-null choice
        // will be the first line of the choice file.
        //
        String defChoice = choiceCfg.getFirst();
        if( defChoice != null )
        {
        	rt = defChoice;
        }
        return rt;
    }

    /**
     * Reads a node, from the cache or the native subsystem when one is present, else from the .dat
     * file. Spaces in the name become underscores before lookup, matching how set stores it.
     */
    protected static String get(String node, boolean secure)
    {
        String rt = null;
        boolean bMiss = true;

        if( node.indexOf(' ') >= 0 )
        {
            node = node.replace(' ', '_');
        }

        if( NativeAccess.getInstance().HasSubSystem() )
        {
            // Secure reads skip the cache so that secret values are never kept in memory here.
            if( CACHE_ENABLED && !secure )
            {
                rt = (String) ms_cfgVars.get(node);
            }
            if( null == rt )
            {
                rt = embeddedGet(node, secure, false);
                // bMiss is cleared only after a real fetch, so a value that came from the cache is
                // not written back.
                bMiss = false;
            }
        }
        else
        {
            rt = winget(node);
        }

        // rt is never null here: embeddedGet and winget both return at least "".
        int nLen = rt.length();

        if( nLen > 0 )
        {
            // get rid of the quotes
            int nBegin = 0;
            int nEnd = nLen - 1;
            // Strips matching pairs of outer quotes, e.g. "\"\"ab\"\"" becomes "ab"; "\"\""
            // becomes "" because the loop stops with nBegin past nEnd.
            while( nBegin < nEnd && nEnd >= 0 && rt.charAt(nBegin) == '"' && rt.charAt(nEnd) == '"' )
            {
                nBegin++;
                nEnd--;
            }

            if( nEnd >= 0 && nBegin <= nEnd )
            {
                rt = rt.substring(nBegin, nEnd + 1);
            }
            else
            {
                rt = "";
            }

        }

        if( CACHE_ENABLED && !secure && !bMiss)
        {
            ms_cfgVars.put(node, rt);
        }
        return rt;
    }

    protected static String get(String node)
    {
        return get(node, false);
    }

    /**
     * On the native subsystem the secure value itself is returned; otherwise only "1" when the
     * stored value is longer than 10 characters, else "0".
     */
    public static String getSecureVar(String node)
    {
        String rt;
        if( NativeAccess.getInstance().HasSubSystem() )
        {
            rt = embeddedGet(node, true);
        }
        else
        {
            String a = get(node);
            if( a != null && a.length() > 10 )
            {
                rt = "1";
            }
            else
            {
                rt = "0";
            }
        }
        return rt;
    }

    protected static boolean set(String node, String val)
    {
        boolean rt = false;


        // Empty values are written as a pair of quotes, and values with spaces are quoted unless
        // they already start with a quote, so the command line splits into name, index and value
        // correctly.
        if( null == val || val.length() <= 0 )
        {
            val = "\"\""; // empty values are sent as a pair of quotes.
        }
        else if( val.indexOf(' ') >= 0 && val.charAt(0) != '\"' )
        {
            val = "\"" + val + "\"";
        }

        //
        // replace all the spaces in the node name with '_'.
        //
        if( node.indexOf(' ') >= 0 )
        {
            node = node.replace(' ', '_');
        }


        if( NativeAccess.getInstance().HasSubSystem() )
        {
            rt = embeddedSet(node, val, false);
            if(CACHE_ENABLED && rt)
            {
                // The cache keeps the quoted form; get strips the quotes only on a fresh read, so
                // a cached value comes back with its quotes.
                ms_cfgVars.put(node, val);
            }
        }
        else
        {
            rt = winset(node, val);
        }

        return rt;
    }

    /**
     * Large values bypass the command channel: line breaks are removed and the value is written to
     * its own .dat file under CONFIG_PATH.
     */
    protected static boolean setBigData(String node, String val)
    {
        boolean rt = false;

        if( null == val || val.length() <= 0 )
        {
            val = "";
        }
        else
        {
            val = BigBadMama.removeEnter(val);
        }

        //
        // replace all the spaces in the node name with '_'.
        //
        if( node.indexOf(' ') >= 0 )
        {
            node = node.replace(' ', '_');
        }


        if( NativeAccess.getInstance().HasSubSystem() )
        {
        	// The variable itself is set to "~" to mark that the real value lives in the file; its
        	// result is ignored and only the file write decides success.
        	embeddedSet(node, "~", false);
        	rt = BigBadMama.writeFile(CONFIG_PATH + node + ".dat", val);
        	if(rt && CACHE_ENABLED)
        	{
        		ms_cfgVars.put(node, val);
        	}
        }
        else
        {
            rt = winset(node, val);
        }
        return rt;

    }

    /**
     * Reads the value kept by setBigData; may return null if the file cannot be read, and strips
     * outer quote pairs like get.
     */
    protected static String getBigData(String node)
    {
        String rt = null;

        if( node.indexOf(' ') >= 0 )
        {
        	node = node.replace(' ', '_');
        }

        if( NativeAccess.getInstance().HasSubSystem() )
        {
            rt = BigBadMama.readFile(CONFIG_PATH + node + ".dat");
        }
        else
        {
            rt = winget(node);
        }

        if( rt != null && rt.length() > 0 )
        {

        	// get rid of the quotes
            int nLen = rt.length();
            int nBegin = 0;
            int nEnd = nLen - 1;
            while( nBegin < nEnd && nEnd >= 0  && rt.charAt(nBegin) == '"' && rt.charAt(nEnd) == '"' )
            {
                nBegin++;
                nEnd--;
            }

            if( nEnd >= 0 && nBegin <= nEnd )
            {
                rt = rt.substring(nBegin, nEnd + 1);
            }
            else
            {
                rt = "";
            }

        }
        return rt;
    }

    /**
     * A name without a space gets index " 0" appended, since the native command expects "name
     * index".
     */
    private static String embeddedGet(String node, boolean secure, boolean utf8)
    {
        CmdResult cmdResult = new CmdResult();
        String rt = "";

        String varName = node;
        if( varName.indexOf(' ') < 0 )			// no trailing zero, have one
        {
            varName += " 0";
        }


        //
        // Now doing a get based on the value of that node.
        //

        String cmdHeader = secure? SCONFIGGET: CONFIGGET;

        int iRet = NativeAccess.sendMessage(cmdHeader + " " + varName, cmdResult);
        if( iRet == 0 && cmdResult.resultCode() == 0 && null != cmdResult.result() )
        {
            Object[] objRet = cmdResult.result();
            if( objRet.length > 0 )
            {
                if( !utf8 )
                    rt = new String((byte[]) objRet[0]);
                else
                {
                    try
                    {
                        rt = new String((byte[]) objRet[0], "UTF-8");
                    }
                    catch( IOException e )
                    {
                        rt = "";
                    }
                }

                if( rt.length() > 0 )
                {
                    // The reply echoes the command, so the header, a space, the name with index
                    // and one more space are skipped; e.g. "config foo 0 bar" yields "bar".
                    rt = rt.substring((secure? SCONFIGGET.length(): CONFIGGET.length()) + varName.length() + 2);
                }
            }
        }

        return rt;
    }

    private static String embeddedGet(String node, boolean secure)
    {
        return embeddedGet(node, secure, false);
    }

    private static boolean embeddedSet(String node, String val, boolean secure)
    {
        boolean rt = false;

        CmdResult cmdResult = new CmdResult();

        String varName = node;
        if( varName.indexOf(' ') < 0 )			// no trailing zero, have one
        {
            varName += " 0";
        }


        //
        // now set the value.
        //
        String cmdHeader = secure? SCONFIGSET: CONFIGSET;
        String cmd = cmdHeader + " " + varName;
        int iRet = NativeAccess.sendMessage(cmd + " " + val, cmdResult);
        if( iRet == 0 && cmdResult.resultCode() == 0 )
        {
        	rt = true;
        }

        return rt;
    }

    /**
     * Turns "name index" into the file name: "foo 0" becomes "foo", "foo 2" becomes "foo2".
     */
    protected static String getVarWithoutIndex(String node)
    {
        //
        // extract the index part and append it to the name when it is not zero.
        //
        String varName = node;
        int nVarIndex = node.lastIndexOf(' ');
        if( nVarIndex >= 0 )
        {
        	String strIndex = node.substring(nVarIndex + 1);
            int iIndex = rallavex.util.Math.atoi(strIndex);
            varName = node.substring(0, nVarIndex);
            if( iIndex > 0 )
            {
                varName += iIndex;
            }
        }
        return varName;
    }

    /**
     * Open the .dat file of the config var to retrieve the first string.
     *
     */
    protected static String winget(String node)
    {
        String password = null;
        String varName = getVarWithoutIndex(node);

        ListSource lisConfig = new ListSource(SystemPath.DAT, varName + ".dat");
        lisConfig.translatedText(false);

        if( lisConfig.getDataCount() > 0 )
        {
            Object obj = lisConfig.getData(0);
            password = (String) obj;
        }
        else
        {
            //if you could not find config val just use the defaul of choices for this config field
            //just sequentially pick up the first choice value as the default value!
            //
            password = new ConfigurationChoice(varName).getFirst();
        }

        if( password == null )
        {
            password = "";
        }

        return password;
    }

    /**
     * Save the string to the .dat file of the config var.
     *
     */
    protected static boolean winset(String node, String val)
    {
        boolean rt = false;
        String varName = getVarWithoutIndex(node);

        //
        //write the value to the storage file.
        //
        String saveName = SystemPath.DAT + varName +".dat";

        PrintStream ps = null;
        try
        {
            FileOutputStream fos = new FileOutputStream(saveName, false);
            ps = new PrintStream(fos);
            ps.println(val);
            ps.close();
            rt = true;
        }
        catch( IOException e )
        {
            ps = null;
        }

        return rt;
    }

    /** Delete a config var with the indicated index
     *
     * @param node
     *        The node name
     *
     * @return
     *       true for success; false for failure.
     */
    protected static boolean delete(String node, int nIndex)
    {
    	boolean rt = false;
    	if(NativeAccess.getInstance().HasSubSystem())
    	{
	        CmdResult cmdResult = new CmdResult();
	        String cmd = CONFIGDELETE + " " + node + " " + nIndex;
	        int iRet  =NativeAccess.sendMessage(cmd, cmdResult);
	        rt = (iRet == 0);
	        if(CACHE_ENABLED && rt)
	        {
	        	// Only the bare node name is evicted, so a cached entry stored under another form
	        	// of the name stays.
	        	ms_cfgVars.remove(node);
	        }
    	}
    	else
    	{
    		String normVarName = getNormalizedVarName(node, nIndex);
    		File file = new File(SystemPath.DAT, normVarName + ".dat");
            if( file.exists() )
            {
            	rt = file.delete();
            }
    	}

        return rt;
    }

    /**
     * Delete the first variable on the given node
     *
     * @param node
     *
     */
    protected static boolean delete(String node)
    {
        return delete(node, 0);
    }

    /**
     * Get the variable name.
     *
     * @param nodeName
     *
     * @param index
     *
     */
    public static String getNormalizedVarName(String nodeName, int index)
    {
        String rt = nodeName;
        // Index 0 means the bare name; e.g. ("foo", 3) gives "foo3".
        if( index > 0 )
        {
            rt = nodeName + index;
        }
        return rt;
    }

    /**
     * Check if a specific config field file exist.
     *
     * @param varName
     *        The name to verify. it can be a regular or with _prev tail.
     *
     */
    public final static boolean isConfigFileExist(String varName)
    {
        String varFileName = varName + ".dat";
        return new File(SystemPath.DAT, varFileName).exists();
    }

    /**
     * Get the name of the file that backs up the value of the given config field.
     *
     * @param varName
     *        The name of the config field.
     *
     */
    public final static String getBackupVarName(String varName)
    {
        return varName + PREV;
    }

    /**
     * Backup the current value of the indicated config field.
     *
     * @param varName
     *        The name of the field to save.
     *
     * @return
     *        true for success; otherwise false.
     *
     */
    public final static boolean backupVar(String varName)
    {
        boolean rt = false;
        String backupVarName = getBackupVarName(varName);
        String value = get(varName);
        rt = set(backupVarName, value);
        return rt;
    }

    /**
     * Get the value that was backed up on a config field.
     *
     * @param varName
     *        The name of config field.
     *
     */
    public final static String getBackupValue(String varName)
    {
        String rt = null;
        String backupVarName = getBackupVarName(varName);
        if( isConfigFileExist(backupVarName) )
        {
            rt = get(backupVarName);
        }
        return rt;
    }

    /**
     * Restore the original value for the config field.
     *
     * @param varName
     *        The name of config field.
     *
     * @return
     *        true for success; false otherwise.
     */
    public final static boolean restoreVar(String varName)
    {
        boolean rt = true;
        String backupVarName = getBackupVarName(varName);
        if( isConfigFileExist(backupVarName) )
        {
            rt = set(varName, get(backupVarName));
        }
        return rt;
    }

    /**
     * Get the index of this config var by parsing the tail.
     *
     * @param varName
     *        The name of the config var including index.
     */
    public final static int getVarIndex(String varName)
    {
        int nIndex = 0;
        int nLastIndex = 0;

        nLastIndex = varName.length() - 1;

        // find out the first non-digit position from the var name.
        for( nIndex = nLastIndex; nIndex >= 0 && Character.isDigit(varName.charAt(nIndex)); nIndex--)
        {
            // empty body
        }

        if( nIndex == nLastIndex )
        {
            //
            // empty config var index; it's the first entry.
            //
            nIndex = 0;
        }
        else if( nIndex == nLastIndex - 1 )	  // one digit only
        {
            nIndex = rallavex.util.Math.atoi(varName.charAt(nIndex + 1));
        }
        else if( nIndex >= 0 )
        {
            nIndex = rallavex.util.Math.atoi(varName.substring(nIndex + 1));
        }
        else
        {
            // the name consists of digits only.
            nIndex = rallavex.util.Math.atoi(varName);
        }

        return nIndex;
    }

}
