package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.IConfigUserFeedback;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public abstract class APIClient implements IAPIClient
{
    // Static API Client attributes
    public static final int SBUFF_START_SIZE               = 128;
    public static final int MAX_SUBSYS_BUFLEN              = 255;
    public static final String DEFAULT_DELIMITTER          = "\n";
    
    public static final String PORT_WRITE_CMD              = "writetoport";
    public static final String PORT_WRITELN_CMD            = "writetoportln";
    public static final String[] PORTIO_CMDS               = { PORT_WRITE_CMD, PORT_WRITELN_CMD };

    // Pre-allocated empty response handed to the native command listener
    public static final Object[] EMPTY_RESPONSE            = {"".getBytes()};
    
    // Native command group and port
    public abstract int    getNativeCommandGroup();
    public abstract String getNativePort();
    
    // These are the public access members that other classes use
    protected APINativeCmdListener m_listener   = null;
    protected int m_nProcessor                  = 0;
    protected StringBuffer m_sBuffer            = null;
    protected APIClientUI m_objUI               = new APIClientUI(); // Returned by getConfigFeedbackObject()
    
    
    // And these are private and protected objects for internal APIClient use
    private String m_sName                      = "";
    private boolean m_bPrintResponses           = true;
    private boolean m_bSaveAutoExecList         = true;
    private boolean m_bForceFlush               = false;
    private boolean m_bSuperUser                = false;
    
    // Last command return code and request
    private int m_lastCmdRetCode                = 100;
    APICmdRequest m_lastCmdRequest              = null;
    
    // Auto exec file name
    public String getAutoExecFileName()
    {
        return null;
    }
    
    // Returns the contents of the response buffer
    public String getLastCmdResult()
    {
        return m_sBuffer.toString();
    }
    
    public String getName()
    {
        return m_sName;
    }
    
    public String getResponseDelimitter()
    {
        return DEFAULT_DELIMITTER;
    }
    
    public int getLastCmdRetCode()
    {
        return m_lastCmdRetCode;
    }
    
    public boolean getForceFlushState()
    {
        return m_bForceFlush;
    }
    
    public void setLastCmdRetCode(int nCode)
    {
        this.m_lastCmdRetCode = nCode;
    }
    
    public void setNativeListener(APINativeCmdListener objListener)
    {
        this.m_listener = objListener;
    }
    
    public void setProcessor(int nProcessor)
    {
        this.m_nProcessor = nProcessor;
    }
    
    public void setLastCmdRequest(APICmdRequest cmd)
    {
        this.m_lastCmdRequest = cmd;
    }
    
    public IConfigUserFeedback getConfigFeedbackObject()
    {
        return this.m_objUI;
    }
    
    public APICmdRequest getLastCmdRequest()
    {
        return this.m_lastCmdRequest;
    }
    
    // Port write commands: [0] without newline, [1] with newline; can be overridden
    public String[] getNativePortIOCmds()
	{
    	return PORTIO_CMDS;
	}
    // --------------------------------------------------------------------
    
    // -------------------------------------------------------------------
    // Protected access class methods: you cannot change them from the outside
    // but can change them in the children classes
    protected void setName(String sName)
    {
        this.m_sName = sName;
    }
    
    protected boolean shouldPrintResponses()
    {
        return this.m_bPrintResponses;
    }
    
    protected boolean shouldSaveAutoExecList()
    {
        return this.m_bSaveAutoExecList;
    }
    // --------------------------------------------------------------------
    
    // Public instance methods
    public Object[] getResults()
    {
        Object[] o = null;
        if (null != m_listener)
        {
            o = m_listener.GetResults();
        }
        
        return o;
    }
    
    // Writes an event to the port, followed by the response delimiter
    public void onEvent(String sEventResult)
    {
        writeToPort(new StringBuffer().append(sEventResult).append(getResponseDelimitter()).toString());
    }

    // Sets forced flush state and returns the previous setting
    public boolean setForceFlushState(boolean bFlush)
    {
        boolean bOld = this.m_bForceFlush;
        this.m_bForceFlush = bFlush;
        
        return bOld;
    }
    
    /**
     * Silent commands produce no output; the return value tells whether the text was buffered.
     */
    public boolean writeResponse(CommandInfo cInfo, String sOut)
    {
        if ((null != cInfo) && cInfo.isSilent())
        {
            return false;
        }
        
        this.m_sBuffer.append(new StringBuffer().append(sOut).append(getResponseDelimitter()).toString());
        return true;
    }
    
    // The processor argument is ignored
    // --------------------------------------------------------------------------
    public void processNativeCmd(int nProcessor, Object[] oData, long nError)
    {
        processNativeCmd(oData, nError);
    }
    // --------------------------------------------------------------------------
    
    // Called by the session for the incoming commands
    public void processNativeCmd(Object[] oData, long nError)
    {
        String sResult = null;
        
        // Without a listener there is nowhere to send a result
        if (null == m_listener)
        {
            return;
        }
        
        // If the command is free, lock this one
        if (!m_listener.isLocked())
        {
            m_listener.LockThisCommand();
        }
        
        if ((null != oData) && (oData.length > 0))
        {
        	IConfigUserFeedback objFeedBack = getConfigFeedbackObject();
            boolean bGroupReboots = false;
            
            // Group reboots while the command is being processed
            if (null != objFeedBack)
            {
                bGroupReboots = objFeedBack.groupReboots(true);
            }
            
            try
            {
                String sCmd = new String(((byte[])oData[0]));
                
                APIManager.getInstance().processCommand(sCmd, this, m_nProcessor);
                
                {
                    sResult = prepResults();
                    
                    // Clean up buffer
                    m_sBuffer.setLength(0);
                }
            }
            catch (java.lang.Throwable t)
            {
                Trace.traceError(this, new StringBuffer().append("Exception while processing api command. Description: ").append(t.getMessage()).toString());
                t.printStackTrace();
                sResult = "error: unknown api error";
                m_sBuffer.setLength(0);
            }
            finally
            {
                // Restore the previous reboot grouping
                if (null != objFeedBack)
                {
                    objFeedBack.groupReboots(bGroupReboots);
                }
            }
        }
        
        // With no command data sResult stays null, and writeToSession then sends nothing.
        writeToSession(sResult, this.m_bForceFlush);
    }
    
    /**
     * Returns the buffered output, or an empty string when response printing is turned off; the
     * buffer itself is not changed.
     */
    protected String prepResults()
    {
        Object oValue = null;
        String sMsg = null;
        if (shouldPrintResponses())
        {
            sMsg = m_sBuffer.toString();
        }
        else
        {
            sMsg = "";
        }

        APIManager.debugPrint(true, new StringBuffer().append("The API result: ").append(sMsg).toString());
        
        return sMsg;
    }
   
    // Hands the result to the native listener, or writes it to the port
    protected void writeToSession(String sResult, boolean bForceFlush)
    {
        if ((null != sResult) && (null != m_listener))
        {
        	// Short results go back through the listener, otherwise
        	// output result directly to command port
        	int nLen = sResult.length();
        	// A result that fits the subsystem buffer, with two characters kept spare, goes back
        	// through the listener unless a flush is forced.
        	if ((nLen < (MAX_SUBSYS_BUFLEN - 2)) && !bForceFlush)
        	{
	        	int nIndex = sResult.indexOf('\n');
	        	
	        	// Write multi-line messages directly to port
	        	if ((nIndex > 0) && (nIndex != (nLen - 1)))
	        	{
	        		writeToPort(sResult);
	        		
	        		// The listener still gets a response, but an empty one, so the output is not
	        		// sent twice.
	        		m_listener.setResults(EMPTY_RESPONSE);
	        	}
	        	else
	        	{
	        		m_listener.setResults(new Object[] {sResult.getBytes()});
	        	}
        	}
        	else
        	{
        		// Long or forced results are written directly to the port
        		writeToPort(sResult);
        		m_listener.setResults(EMPTY_RESPONSE);
        	}
        }
    }
    
    // Appends the given result to the buffer and flushes it
    public void flush(CommandInfo cInfo, String sLastResult)
    {
        if ((null != cInfo) && cInfo.isSilent())
        {
            return;
        }
    
        this.m_sBuffer.append(new StringBuffer().append(sLastResult).append(getResponseDelimitter()).toString());
        flush(cInfo);
    }
    
    // Flushes the internal buffer to the external on demand; called externally
    public void flush(CommandInfo cInfo)
    {
        if ((null != cInfo) && cInfo.isSilent())
        {
            return;
        }
        
        // prepResults returns an empty string when printing is off, so a flush then writes
        // nothing.
        String sResult = prepResults();
        // Only a non-empty result is written out, and it is always forced to the port.
        if (null != sResult && sResult != "" && 0 != sResult.length())
        {
            Trace.traceDebug(this, new StringBuffer().append("APIClient.flush(): ").append(sResult).toString());
            writeToSession(sResult, true);
        }
        
        // Clean up buffer
        m_sBuffer.setLength(0);
    }
    
    // ---------------------------------------------------------------------------------------------------    
    public boolean init()
    {
        boolean bResult = true;
        
        // The buffer must exist before any command or flush is handled, since those methods use it
        // without a null check.
        m_sBuffer = new StringBuffer(SBUFF_START_SIZE);
        
        // Create and hook the native listener
        int nProcessor = getNativeCommandGroup();
        APINativeCmdListener objListen = new APINativeCmdListener(nProcessor, this);
        setNativeListener(objListen);
        // Registering with NativeAccess is what lets commands for this group reach
        // processNativeCmd.
        NativeAccess.addCommandHandler(objListen);
        
        return bResult;
    }
    
    // Initializes the API client instance without registering the listener; always returns true
    public boolean init(Integer nProcessor)
    {
        m_sBuffer = new StringBuffer(SBUFF_START_SIZE);
        
        // Create native listener
        setNativeListener(new APINativeCmdListener(nProcessor, this));
        return true;
    }
    
    // Resets and drops the native listener
    public void reset()
    {
        // After reset there is no listener, so processNativeCmd and writeToSession do nothing.
        if (null != m_listener)
        {
            m_listener.reset();
            m_listener = null;
        }
    }
    
    /**
     * Synchronized so that the line chunks of two writers cannot interleave on the port.
     */
    public synchronized boolean writeToPort(String sOut)
    {
        boolean bRes = true;
        String[] scmds = this.getNativePortIOCmds();
        String sPort = this.getNativePort();
        int i, nTot;
        
        if (null == sOut)
        {
        	return false;
        }
        
        i = 0;
        // Every complete line is sent with the newline command; for "a\nb" this sends "a" with a
        // newline and then "b" without one.
        while (bRes && (-1 != (nTot = sOut.indexOf('\n', i))))
        {
        	String s = sOut.substring(i, nTot);
        	if (!writeToPortEx(scmds[1], sPort, scmds[0], s))
        	{
        		bRes = false;
        	}
        	
        	// Add one for the actual EOL character itself
        	i += s.length() + 1;
        }
        
        // A trailing newline leaves nothing after the last line, so no extra empty write is made.
        if (bRes && (i < sOut.length()))
        {
        	bRes = writeToPortEx(scmds[0], sPort, scmds[0], sOut.substring(i));
        }
        
        return bRes;
    }
    
    // Sends the data in chunks that fit the subsystem buffer; the last chunk uses sNl, the others sNonNl
    private final boolean writeToPortEx(String sNl, String sPort, String sNonNl, String sOut)
    {
		boolean bRes = true;
		StringBuffer sResult = new StringBuffer(64);
		int nRes;
		
        if ((null == sPort) || (null == sNl) || (null == sOut))
        {
            return false;
        }

    	int nLen = sOut.length();
    	// Each chunk must leave room for both command words, the port name twice, two spaces and
    	// the two quotes; with the default commands and a 4-character port the budget is 255 -
    	// (12+4+10+4+3) = 222.
    	int nPartSize = MAX_SUBSYS_BUFLEN - ((sNl.length() + 1 + sPort.length()) + (sNonNl.length() + 1 + sPort.length()) + 3 /*2 for quotes, one for space */);

    	// Handle a special case for empty strings
    	if (nLen <= 0)
    	{
    		nRes = NativeAccess.sendMsgWithResponse(new StringBuffer().append(sNl).append(" ").append(sPort).append(" ").append("\"\"").toString(), sResult);
        	if (nRes != 0)
            {
               Trace.traceError(new StringBuffer().append("Unable to write to port; Description:").append(sResult).toString());
               bRes = false;
            }
    	}
    	else
    	{
    		// Escaping happens before the length is taken again, so the chunk size applies to the
    		// escaped text that actually goes out.
    		sOut = escapeData(sOut);
	    	int i = 0;
	    	String sBall, sChoke;
	    	
	    	nLen = sOut.length();
	    	
	    	while (bRes && (i < nLen))
	    	{
	    		if ((i + nPartSize) < nLen)
	    		{
	    			// Do not cut between an escape character and its quote
	    			if (sOut.charAt(i+nPartSize) == '"')
	    			{
	    				sBall = sOut.substring(i, i + nPartSize - 1);
	    			}
	    			else
	    			{
	    				sBall = sOut.substring(i, i + nPartSize);
	    			}
	    			sChoke = sNonNl;
	    		}
	    		else
	    		{
	    			sBall = sOut.substring(i);
	    			sChoke = sNl;
	    		}
	    		
	    		nRes = NativeAccess.sendMsgWithResponse(new StringBuffer().append(sChoke).append(" ").append(sPort).append(" \"").append(sBall).append("\"").toString(), sResult);
	        	if (nRes != 0)
	            {
	               Trace.traceError(new StringBuffer().append("Unable to write to port; Description:").append(sResult).toString());
	               bRes = false;
	            }
	    		
	    		// Advancing by the real chunk length rather than nPartSize keeps the next chunk
	    		// starting on the character that was held back.
	    		i += sBall.length();
	    	}
    	}
    	
    	return bRes;
    }
    
    // Escape data method
    public static String escapeData(String sData)
    {
    	return BigBadMama.replaceString(sData, "\"", "\\\"");
    }
    // ---------------------------------------------------------------------------------------------------
    
    // Setters for private flags; return the previous value
    protected boolean setPrintFlag(boolean bPrint)
    {
        boolean bOld = this.m_bPrintResponses;
        this.m_bPrintResponses = bPrint;
        
        return bOld;
    }
    
    protected boolean setSaveAutoExecFlag(boolean bSave)
    {
        boolean bOld = this.m_bSaveAutoExecList;
        this.m_bSaveAutoExecList = bSave;
        
        return bOld;
    }
    
    // modify auto exec list
    protected void modifyAutoExecList(String sCmd, boolean bAdd)
    {
        String sAutoExec = getAutoExecFileName();
        // The command is trimmed before storing, so entries that differ only in outer whitespace
        // count as one.
        String sPrepped = sCmd.trim();
        
        if (null != sAutoExec)
        {
            ConfigurationManager objInst = ConfigurationManager.getInstance();
            PVector vec = objInst.getMultiConfigVar(sAutoExec);
            
            if (bAdd)
            {
                if (null == vec)
                {
                    vec = new PVector(1);
                }
                
                // Adding a command that is already listed changes nothing and stores nothing.
                if ((vec.indexOf(sPrepped)) < 0)
                {
                    vec.add(sPrepped);
                    objInst.setMultiConfigVar(sAutoExec, vec);
                }
            }
            else
            {
                if (null != vec)
                {
                    // Removal takes out every copy, and an emptied list deletes the configuration
                    // variable instead of storing an empty one.
                    if (vec.removeAll(sPrepped) > 0)
                    {
                        if (vec.size() <= 0)
                        {
                            objInst.deleteConfigVar(sAutoExec);
                        }
                        else
                        {
                            objInst.setMultiConfigVar(sAutoExec, vec);
                        }
                    }
                }
            }
        }
    }
    // ---------------------------------------------------------------------------------------------------
    
    // ---------------------------------------------------------------------------------------------------
    
    // Sets a client attribute by name
    public void setAttribute(String name, String value)
    {
        // Names are matched ignoring case, and unknown names are ignored.
        if (name.equalsIgnoreCase("printresponseflag"))
        {
            setPrintFlag(rallavex.util.Math.atoiBoolean(value));
        }
        else if (name.equalsIgnoreCase("saveautoexecflag"))
        {
            setSaveAutoExecFlag(rallavex.util.Math.atoiBoolean(value));
        }
    }
    
    // Returns a client attribute by name, or null if unknown
    public String getAttribute(String name)
    {
        String sRes = null;
        
        if (name.equalsIgnoreCase("printresponseflag"))
        {
            sRes =  "False";
            if (shouldPrintResponses())
            {
                sRes = "True";
            }
        }
        else if (name.equalsIgnoreCase("saveautoexecflag"))
        {
            sRes =  "False";
            if (shouldSaveAutoExecList())
            {
                sRes = "True";
            }
        }
        
        return sRes;
    }
    
    // Callback for client command in a base impl
    public void onClientCommand(String sCmd, String sValue)
    {
        if (sCmd.equalsIgnoreCase("addcmdtoautoexec"))
        {
            if (shouldSaveAutoExecList())
            {
                modifyAutoExecList(sValue, true);
            }
        }
        else if (sCmd.equalsIgnoreCase("removecmdfromautoexec"))
        {
            if (shouldSaveAutoExecList())
            {
                modifyAutoExecList(sValue, false);
            }
        }
        else if (sCmd.equalsIgnoreCase("clearautoexec"))
        {
            clearAutoExecList();
        }
    }
    
    // ---------------------------------------------------------------------------------------------------
    
    // Runs all commands in client auto-exec  list
    protected void runAutoExecCommands()
    {
        String sAuto = getAutoExecFileName();
        // Auto-exec commands run with super-user rights, and the previous state is restored
        // afterwards.
        boolean bPrevSuper = setSuperUser(true);
        
        if (null != sAuto)
        {
            PVector vec = ConfigurationManager.getInstance().getMultiConfigVar(sAuto);
            
            // Leave if this collection is null or is of zero length
            if ((null != vec) && (vec.size() > 0))
            {
                APIManager objCurMan = APIManager.getInstance();
                boolean bGroup = m_objUI.groupReboots(true);
                // Saving is turned off while the list replays so that its commands do not modify
                // the list being read.
                boolean bDoNotify = this.setSaveAutoExecFlag(false);
                
                for (int i = 0; i < vec.size(); i++)
                {
                    String sCmd = vec.toString(i);
                    if (sCmd.length() > 0)
                    {
                        try
                        {
                            // A failing command is logged and the rest of the list still runs.
                            objCurMan.processCommand(sCmd, this, m_nProcessor);
                        }
                        catch (java.lang.Throwable t)
                        {
                            Trace.traceError(new StringBuffer().append("API Auto exec: Got exception when running the command: ").append(sCmd).toString());
                            t.printStackTrace();
                        }
                    }
                }
                
                this.setSaveAutoExecFlag(bDoNotify);
                this.m_objUI.groupReboots(bGroup);
            }
            
        }
        
        setSuperUser(bPrevSuper);
    }
    
    // Clears all commands from client auto-exec  list
    protected void clearAutoExecList()
    {
        String sAuto = getAutoExecFileName();
        
        if (null != sAuto)
        {
            ConfigurationManager.getInstance().deleteConfigVar(sAuto);
        }
    }
    
	// Returns a client value translator
    public IValueTranslator getTranslator()
	{
		IValueTranslator objRes = null;
		APIManager objMgr = APIManager.getInstance();
		
		if (null != objMgr)
		{
			objRes = objMgr.getTranslatorFromId(m_nProcessor);
		}
		
    	return objRes;
	}
    
    // Super-user access property
    public boolean isSuperUser()
    {
        return m_bSuperUser;
    }
    
    public boolean setSuperUser(boolean b)
    {
        boolean bPrev = this.m_bSuperUser;
        this.m_bSuperUser = b;
        return bPrev;
    }
}
