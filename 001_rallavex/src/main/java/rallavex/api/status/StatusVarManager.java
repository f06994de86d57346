package rallavex.api.status;

import rallavex.api.ExceptionNeedsMoreInfo;
import rallavex.api.ExceptionParamUndefined;
import rallavex.api.ExceptionTranslateValueExtension;
import rallavex.api.IAPIStatusVarHandler;
import rallavex.interfaces.IStatusVarManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Status var manager that supports retrieving information about the 
 * state of the system.  Each status var is dispatched by its prefix
 * to a registered handler.
 */
public final class StatusVarManager implements IStatusVarManager {
	/** Instance variable used to call instance methods. */
	static private volatile StatusVarManager ms_instance = null;
	/** Hashtable of the current variable items stored. */
	private PHashtable m_hashGetters = new PHashtable(24); 
	private PHashtable m_hashSetters = new PHashtable(24); 
	
	/**
	 * Creates an instance of 
	 * @see rallavex.api.status.StatusVarManager
	 */
	private static synchronized void createInstance() {
		// Checked again under the lock, so racing first callers create and register one instance
		// only.
		if (ms_instance == null) {
			StatusVarManager instance = new StatusVarManager();
			instance.init();
			ms_instance = instance;
			/**
			 *  added to the InterfaceStore Map once all initialization is 
			 *  complete.
			 */
			InterfaceStore.getInstance().set( "IStatusVarManager", ms_instance);
		}
	}

	/**
	 * The implementation of the singleton pattern.
	 * @return the instance of the StatusVarManager.
	 */
	public static StatusVarManager getInstance() {
		// Unsynchronized fast path. After the first creation this returns the field without taking
		// the lock.
		if (null == ms_instance) {
			createInstance();
		}
		return ms_instance;		
	}

	/**
	 * Stores the status var prefixes.  Each handler is responsible for 
	 * processing <prefix>.somearg.forpleasantcoding where 
	 * the <prefix> is used to get to the handler.
	 * 
	 * StatusNeedsMoreInfo shows how to handle extra args. 
	 */
	private void init() {
        AudioHandler audioHandler = new AudioHandler();
        // Keys must be lowercase, because getVar lowercases the name before looking it up.
        m_hashGetters.put("nearmutestatus", audioHandler);
        m_hashGetters.put("farmutestatus", audioHandler);

        // Only nearmutestatus can be set. setVar quietly returns true for any other name.
        m_hashSetters.put ("nearmutestatus", audioHandler);
        
        m_hashGetters.put("hassubwoofer", audioHandler);
        
        CallHandler callHandler = new CallHandler();
        m_hashGetters.put("isinacall", callHandler);
        m_hashGetters.put("numconnections", callHandler);
        
		NicHandler nicHandler = new NicHandler();
		m_hashGetters.put("hasbri", nicHandler);
		m_hashGetters.put("haspri", nicHandler);

		MiscHandler miscHandler = new MiscHandler();
		m_hashGetters.put("nummonitors", miscHandler);
		m_hashGetters.put("chcomma", miscHandler);
		m_hashGetters.put("chpipe", miscHandler);
		m_hashGetters.put("chdollar", miscHandler);
                      
        SpecialChar specialCharHandler = new SpecialChar();
        // Keys may be prefixes of one another, like "ch" and "chcomma". The longest-prefix search
        // in getVar takes the exact key first.
        m_hashGetters.put("ch", specialCharHandler);
        
        StatusNeedsMoreInfo statusNeedsMoreInfoHandler = new StatusNeedsMoreInfo();
        m_hashGetters.put("client", statusNeedsMoreInfoHandler);
        m_hashGetters.put("processor", statusNeedsMoreInfoHandler);

        StatusV35 statusV35Handler = new StatusV35();
        m_hashGetters.put("hasv35", statusV35Handler);
        m_hashGetters.put("v35getprefix", statusV35Handler);
        m_hashGetters.put("v35getsuffix", statusV35Handler);
        
        StatusPriTypePrefix statusPriTypeHandler = new StatusPriTypePrefix();
        m_hashGetters.put("pritype", statusPriTypeHandler);
        
        IsSim isSimHandler = new IsSim();
        m_hashGetters.put("isdevsim", isSimHandler);

        StatusHasNoArgs statusHasNoArgsHandler = new StatusHasNoArgs();
        m_hashGetters.put("hasnoargs", statusHasNoArgsHandler);

        VarNonNull varNonNullHandler = new VarNonNull();
        m_hashGetters.put("varnonnull", varNonNullHandler);
        /** 
         * translate value vars are not evaluated here
         */
        TranslateArgs transArgsHandler = new TranslateArgs();
        m_hashGetters.put("transparam", transArgsHandler);
        m_hashGetters.put("transresult", transArgsHandler);
        m_hashGetters.put("transparamifexist", transArgsHandler);
        m_hashGetters.put("transresultifexist", transArgsHandler);
        m_hashGetters.put("transvalue", transArgsHandler);

        FeatureSetHandler featureHandler = new FeatureSetHandler();
        m_hashGetters.put("feature", featureHandler);

        /**
         * for quote and quoteif
         */
        MiscArgHandler miscArgHandler = new MiscArgHandler();
        m_hashGetters.put("quote", miscArgHandler);
        m_hashGetters.put("quoteif", miscArgHandler);
        
        HasVisualConcert visualConcert = new HasVisualConcert();
        m_hashGetters.put("hasvc", visualConcert);

        VisualConcertRunning vcRunning = new VisualConcertRunning();
        m_hashGetters.put("vcrunning", vcRunning);
        
        /**
         * 
         * Variables for the webUI return either current configuration values 
         * (system.config) or static configuration values (system.sconfig).
         */
        WebUIHandler webUIHandler = new WebUIHandler();
        m_hashGetters.put("config", webUIHandler);
        m_hashGetters.put("sconfig", webUIHandler);
        
        WebStatusHandler webStatusHandler = new WebStatusHandler();
        m_hashGetters.put( "status", webStatusHandler);
        
        IncrVar incrVar = new IncrVar();
        m_hashGetters.put("vardecr", incrVar);
        m_hashGetters.put("varincr", incrVar);

        InRange inRangeHandler = new InRange();
        m_hashGetters.put("inrange", inRangeHandler);

        StrMatch strMatchHandler = new StrMatch();
        m_hashGetters.put("strmatch", strMatchHandler);
        
        EncryptionAFeature encryptionA = new EncryptionAFeature();
        m_hashGetters.put( "has-encryption", encryptionA);
               
        ISDNVars varsISDN = new ISDNVars();
        m_hashGetters.put( "isdn", varsISDN );
        
        CompareValues compareValues = new CompareValues();
        m_hashGetters.put("comparenum", compareValues);
	}
    
    /**
     * Returns the value of the status var from the handler registered for
     * its longest matching prefix, or "" if there is none.
     */
    public String getVar(String statusVarLHS) {
        // Null, empty, or "None" names (any case) give "" without reaching a handler.
        String result = "";
        if (null == statusVarLHS || statusVarLHS.length() <= 0 || 
                statusVarLHS.equalsIgnoreCase("None")) {
        	return result;
        }

        String fullyQualifiedVar = statusVarLHS.toLowerCase();
        IAPIStatusVarHandler currentHandler=null;
        boolean match=true;
        try {
	        /**
	         * try to find the longest most explicit variable. 
	         */
	        int dot = statusVarLHS.length();
	        // The full lowercased name is tried first. After that, trailing ".segment" parts are
	        // removed one at a time, so "status.miccount" falls back to the "status" key.
	        currentHandler = (IAPIStatusVarHandler)m_hashGetters.get(fullyQualifiedVar);
	        while (null == currentHandler && (dot - 1) >= 0) {
	            match=false;
	            // Dot positions come from the original string. This works because lowercasing here
	            // keeps the length, so the indexes line up with fullyQualifiedVar.
	            dot = statusVarLHS.lastIndexOf('.', (dot - 1));
	            if (dot < 0) break;
	            currentHandler = (IAPIStatusVarHandler)m_hashGetters.get(
	             fullyQualifiedVar.substring(0, dot));
	        }  //end while loop
	        
	        // Only an exact full-name match passes the lowercased name on. A prefix match passes
	        // the original casing, so handlers must lowercase their own arguments.
	        if (match) {
	          statusVarLHS = fullyQualifiedVar;
	        }
            
	        if (null != currentHandler) {
	            result = currentHandler.getValue(statusVarLHS);
	        }
	        if (null == result) {
	            result = "";
	        }
        } catch (ExceptionNeedsMoreInfo needMore) {
            throw needMore;
        }catch (ExceptionParamUndefined paramUndefined) {
            throw paramUndefined;
        }catch (ExceptionTranslateValueExtension translateValue) {
            throw translateValue;
        } catch (java.lang.Throwable ex) {
            Trace.traceError("Unexpected exception when getting status var " + statusVarLHS);
            ex.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * Gets a variable from the manager as a boolean.
     * @param statusVarLHS the name of the variable to get.
     * @return boolean containing variable's value.
     */
    public boolean getVarBoolean(String statusVarLHS) {
    	// An unknown or failing var gives "", and that is what gets converted here.
    	return rallavex.util.Math.atoiBoolean( getVar(statusVarLHS) );
    }
    
    /**
     * Gets a variable from the manager as an int.
     * @param statusVarLHS the name of the variable to get.
     * @return int containing variable's value.
     */
    public int getVarInt(String statusVarLHS) {
    	return rallavex.util.Math.atoi( getVar(statusVarLHS) );
    }

    /**
     * set value for status var (i emphasize var)...not CONFIG var
     */
	public boolean setVar(String name, String value) {
		boolean bResult=true;

        if (null == name || name.length() <= 0 || name.equalsIgnoreCase("None")) {
        	return false;
        }

        // Setters are looked up by exact lowercased name only, with no prefix fallback.
        name = name.toLowerCase();
		try {
	       IAPIStatusVarHandler vh = (IAPIStatusVarHandler)m_hashSetters.get(name);
	       if (null != vh) {			
			  bResult=vh.setValue(name, value);
	       }
		} catch (java.lang.Throwable serExc) {
      	   bResult=false;
      	   serExc.printStackTrace();
		}
	    return bResult;
	}	
}
