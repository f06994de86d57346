/*
 * Answers two API actions by writing call network statistics to the client. The XML action passes
 * the agent's XML text through unchanged. The advanced action takes a '|'-delimited string from
 * the same agent, picks out one call's block of 30 fields and builds four text lines from chosen
 * offsets in that block. onCommand only routes by action name, ignoring case, and returns true for
 * every action; an unknown action gets no response. The four line builders share one base offset
 * and one bounds test, so either all of them return a line or all return null.
 */
package rallavex.api;

import rallavex.interfaces.IGMSAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * Handles XML and advanced call stats
 * 
 */
final class CallStatsCmd implements IAPICmdHandler {
    final static String XMLNETSTATS = "xmlnetstats";
    final static String ADVNETSTATS = "advnetstats"; 
    
    public boolean onCommand(final CommandProcessor proc, final CommandInfo cmdInfo, final IAPIClient client){
        boolean rval = true;
        String action = cmdInfo.getActionString();
          
        if (XMLNETSTATS.equalsIgnoreCase(action)) {
            rval = onXMLNetStats(proc,cmdInfo,client);
        }
        else if (ADVNETSTATS.equalsIgnoreCase(action)) {
            rval = onAdvNetstats(proc,cmdInfo,client);            
        }
        return rval;
    }
    
    private boolean onXMLNetStats(final CommandProcessor proc, final CommandInfo cmdInfo, final IAPIClient client) {
    	boolean rval = true; 
    	 IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");
    	 // If the agent is not registered or returns null XML, nothing is written, so the client
    	 // gets no response for this action.
    	 if (agent != null) {
    	 	String xml = agent.getNetworkStatsXML();
    	 	if (null != xml) {
    	 		client.writeResponse(cmdInfo,xml);    	 		
    	 	}
    	 }
    	return rval;
    }
    
    /**
     * get full net stats for a particular call
     * @param proc
     * @param cmdInfo
     * @param client
     * @return
     */
    private boolean onAdvNetstats(final CommandProcessor proc, final CommandInfo cmdInfo, final IAPIClient client) {
        boolean rval = true;
        
    	IGMSAgent agent = (IGMSAgent)InterfaceStore.getInstance().get("IGMSAgent");        
    	int callNo = 0;
    	String[] params = cmdInfo.getParamsArray();
    	String delimStr = null;
    	String line4 = null;
    	String line3 = null;
    	String line2 = null;
    	String line1 = null;        
        // A missing or negative call number falls back to call 0.
        if (params != null && params.length >= 1) {
            callNo = rallavex.util.Math.atoi(params[0]);
            if (callNo < 0) {
                callNo = 0;
            }
        }
        if (agent != null) {
            delimStr = agent.getAdvancedNetworkStatsDelimString();
        }
     
        if (null != delimStr && delimStr.length() > 0) {
            String[] stats = BigBadMama.split(delimStr, '|');
                      
            Trace.traceInfo(this,"stats begin");
            Trace.traceInfo(this,delimStr);
            Trace.traceInfo(this,"stats end");
            
            // 30 fields per call
            if ((stats.length/30) > callNo) {
                // Integer division counts only complete 30-field blocks, so a trailing partial
                // block is ignored. For example, 65 fields give 2 blocks: call 1 uses base 30
                // (fields 30 to 59), while call 2 gets the placeholder lines.
                int base = callNo * 30;
                line1 = getAdvLine1(stats,base,callNo);
                line2 = getAdvLine2(stats,base);
                line3 = getAdvLine3(stats,base);
                line4 = getAdvLine4(stats,base);
                
            }
        }

        // line1 stays null when there is no agent, no delimited string, or no complete block for
        // the call. The placeholder lines then use the non-h.320 labels, so the client always
        // receives exactly four lines.
        if (line1 == null) {
            // the default bogus 4 lines.
            line1 = new StringBuffer().append("call:").append(callNo).append(" tar:--- rar:---").append(" tvr:---").append(" rvr:---").toString();
            line2 = "       tvru:--- rvru:--- tvfr:--- rvfr:--- vfe:---";
            line3 = "       tapl:--- rapl:--- taj:--- raj:--- tvpl:--- rvpl:---";
            line4 = "       tvj:--- rvj:--- dc:--- rsid:---";
        }
        
        client.writeResponse(cmdInfo,line1);
        client.writeResponse(cmdInfo,line2);
        client.writeResponse(cmdInfo,line3);
        client.writeResponse(cmdInfo,line4);
        
    	return rval;
    }    
    /**
     * format advanced net stats line 1
     * @param stats
     * @param base
     * @param callNo
     * @return
     */
	private String getAdvLine1(String [] stats, int base,int callNo) {
		String line = null;
		// This repeats the caller's block-count test, so when called from onAdvNetstats it always
		// passes and every offset up to base+29 is in range.
		if (null != stats && (base+30) <= stats.length) {
			String pattern = "call:{0} tar:{1} rar:{2} tvr:{3} rvr:{4}";
			String[] params = new String[5];
			params[0] =  String.valueOf(callNo);
			// Within a block, each transmit/receive pair sits 12 fields apart, here 4/16 and 5/17.
			// The same spacing holds in every line builder, for example 6/18 and 12/24.
			params[1] =  stats[base+4];
			params[2] =  stats[base+16];
			params[3] =  stats[base+5];
			params[4] =  stats[base+17];
			line = APIFormatter.format(pattern,params);                
            }
        return line;
	}

	   /**
     * format advanced net stats line 2
     * @param stats
     * @param base
     * @return
     */
	private String getAdvLine2(String [] stats,int base) {
		String line = null;
		if (null != stats && (base+30) <= stats.length) {
			String pattern = "       tvru:{0} rvru:{1} tvfr:{2} rvfr:{3} vfe:{4}";
			String[] params = new String[5];
			params[0] =  stats[base+6];
			params[1] =  stats[base+18];
			params[2] =  stats[base+7];
			params[3] =  stats[base+19];
			params[4] =  stats[base+28];
			line = APIFormatter.format(pattern,params);                
            }
        return line;
	}
	
	   /**
     * format advanced net stats line 3
     * @param stats
     * @param base
     * @return
     */
	private String getAdvLine3(String [] stats,int base) {
		String line = null;
		if (null != stats && (base+30) <= stats.length) {
            String uri = stats[base+3];
            if (uri.equalsIgnoreCase("h.320")) {
            	// h.320 version
            	String pattern = "       tlsdp:{0} rlsdp:{1} tlsdr:{2} rlsdr:{3} tmlpp:{4} rmlpp:{5}";
            	String[] params = new String[6];
				params[0] =  stats[base+12];
				params[1] =  stats[base+24];
				params[2] =  stats[base+13];
				params[3] =  stats[base+25];
				params[4] =  stats[base+14];
				params[5] =  stats[base+26];                
            	line = APIFormatter.format(pattern,params);
            }
            else {
            	// non-h.320 version
            	String pattern = "       tapl:{0} rapl:{1} taj:{2} raj:{3} tvpl:{4} rvpl:{5}";
            	String[] params = new String[6];
				params[0] =  stats[base+10];
				params[1] =  stats[base+22];
				params[2] =  stats[base+11];
				params[3] =  stats[base+23];
				params[4] =  stats[base+8];
				params[5] =  stats[base+20];                
            	line = APIFormatter.format(pattern,params);
            }
        }
        return line;
	}	
	
	   /**
     * format advanced net stats line 4
     * @param stats
     * @param base
     * @return
     */
	private String getAdvLine4(String [] stats,int base) {
		String line = null;
		if (null != stats && (base+30) <= stats.length) {
            String uri = stats[base+3];
            if (uri.equalsIgnoreCase("h.320")) {
            	// h.320 version
            	String pattern = "       tmlpr:{0} rmlpr:{1} dc:{2} rsid:{3}";
            	String[] params = new String[4];
				params[0] =  stats[base+15];
				params[1] =  stats[base+27];
				// In both layouts, dc is taken from offset 29, the last field of the block, and
				// rsid from offset 0.
				params[2] =  stats[base+29];
				params[3] =  stats[base+0];                
            	line = APIFormatter.format(pattern,params);
            }
            else {
            	// non-h.320 version
            	String pattern = "       tvj:{0} rvj:{1} dc:{2} rsid:{3}";
            	String[] params = new String[4];
				params[0] =  stats[base+9];
				params[1] =  stats[base+21];
				params[2] =  stats[base+29];
				params[3] =  stats[base+0];                
            	line = APIFormatter.format(pattern,params);
            }
        }
        return line;
	}
   
}
