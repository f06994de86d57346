/*
 * Serves native command 50400 by reading a subcommand from the first parameter and an optional
 * integer from the second, calling the matching NetStatsAgent method, and returning the resulting
 * string as bytes through setResults. A second value equal to NETSTATS_COMMAND_GETSIZE returns the
 * length instead of the text. Any other command number, or an unknown subcommand, leaves the reply
 * as an empty byte array.
 */
package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.util.Assert;

/**
 * User Event handler for NetStats commands
 */
class NetStatsHandler extends CommandHandler{
	private static final boolean DEBUG_OUTPUT = false; 
	public  NetStatsHandler(int cmd){
		super(cmd);
	}
	public void processDefaultEvent( int cmd, Object[] params, long result){
		String strReturn = "";
		
		try{
			if (cmd == 50400){
				try{
					Assert.test(params.length > 0);
				} catch (Exception e) {}
				
				// First parameter is the subcommand
				int subcommand = ((Integer)params[0]).intValue();
				
				// Initialize a param value
				int paramValue = -1;
				
				if (subcommand == NetStatsAgent.NETSTATS_COMMAND_GETNETWORKSTATS) {
					// Without a second parameter paramValue stays -1, so the full text is returned
					// rather than its size.
					if (params.length > 1)
					{
						paramValue = ((Integer)params[1]).intValue();
					}

					// The size call stores the fetched text and its time, so a plain request
					// within 2000 ms returns that same text once. For example, a size reply of
					// "120" at t=0 and a plain request at t=500 give the same 120 characters.
					if (paramValue == NetStatsAgent.NETSTATS_COMMAND_GETSIZE) strReturn = NetStatsAgent.getInstance().getSizeofNetworkStatsXML();
					else strReturn = NetStatsAgent.getInstance().getNetworkStatsXML();
				}
				else if (subcommand == NetStatsAgent.NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS) {
					if (params.length > 1)
					{
						paramValue = ((Integer)params[1]).intValue();
					}

					if (paramValue == NetStatsAgent.NETSTATS_COMMAND_GETSIZE) strReturn = NetStatsAgent.getInstance().getSizeofAdvancedNetworkStatsXML();
					else strReturn = NetStatsAgent.getInstance().getAdvancedNetworkStatsXML(); 
				}
				else if (subcommand == NetStatsAgent.NETSTATS_COMMAND_GETCALLSTATUS) {
					if (params.length > 1)
					{
						paramValue = ((Integer)params[1]).intValue();
					}

					if (paramValue == NetStatsAgent.NETSTATS_COMMAND_GETSIZE) strReturn = NetStatsAgent.getInstance().getSizeofCallStatusXML();
					else strReturn = NetStatsAgent.getInstance().getCallStatusXML();
				} else if (subcommand == NetStatsAgent.NETSTATS_COMMAND_GETNETWORKSTATS_STRING) {
					if (params.length > 1)
					{
						paramValue = ((Integer)params[1]).intValue();
					}

					if (paramValue == NetStatsAgent.NETSTATS_COMMAND_GETSIZE) strReturn = NetStatsAgent.getInstance().getSizeofNetworkStatsString();
					else strReturn = NetStatsAgent.getInstance().getNetworkStatsString();
				} else if (subcommand == NetStatsAgent.NETSTATS_COMMAND_GETADVANCEDNETWORKSTATS_STRING) {
					if (params.length > 1)
					{
						paramValue = ((Integer)params[1]).intValue();
					}

					if (paramValue == NetStatsAgent.NETSTATS_COMMAND_GETSIZE) strReturn = NetStatsAgent.getInstance().getSizeofAdvancedNetworkStatsString();
					else strReturn = NetStatsAgent.getInstance().getAdvancedNetworkStatsString();
				}
				else if (subcommand == NetStatsAgent.NETSTATS_COMMAND_TESTXML) {
					try{
						Assert.test(params.length > 1);
					} catch (Exception e) {}

					// Second parameter selects the test case
					int testCase = ((Integer)params[1]).intValue();
					strReturn = NetStatsAgent.getInstance().testXML(testCase);
				}
			}
		}catch(Throwable e){
			// Any Throwable, including a ClassCastException from a non-Integer parameter or a
			// missing element, turns the reply into the text "false".
			e.printStackTrace();
			strReturn = new Boolean(false).toString();
		}
		// A null result, as when no IGMSAgent is registered, is passed on as null results rather
		// than empty bytes.
		if(null!=strReturn){
			byte[] bytesReturn = strReturn.getBytes();
			setResults(new Object[] {bytesReturn});
		}else{
			setResults(null);
		}
	}

}
