package rallavex.api;

import rallavex.constants.ConnectionStatus;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/** 
 * <code>CallCommands</code> implements the interface which deals with
 * API commands that are related to calls. Calls are to be distinguished
 * from conferences: a conference may contain several calls.
 *
 */
final class CallCommands implements IAPICmdHandler
{
	static final String NOT_IN_A_CALL = "system is not in a call";
	static final String PENDING_CONF_ID = "-1";
	static final String CALL_STATUS_ALL		 = "callinfo all";
	static final String CALL_STATUS_ID		 = "callinfo callid";
	static final String DISPLAY_CALL = "display call";

	// Constants for printing out the text table for the display call command
	static final String SPACE2 = "  ";
	static final String SPACE4 = "    ";
	static final String CALL_ID = "Call ID";
	static final String STATUS = "Status";
    static final String SPEED = "Speed";
    static final String DIALED_NUM = "Dialed Num";
	static final String ESTR = "";
	static final int CALLID_WIDTH = 7;
	static final int STATUS_WIDTH = 22;
	static final int SPEED_WIDTH = 5;
	static final int DIALNUM_WIDTH = 10;

	/* (non-Javadoc)
	 * @see rallavex.api.IAPICmdHandler#onCommand(rallavex.api.CommandProcessor, rallavex.api.CommandInfo, rallavex.api.IAPIClient)
	 */
	/**
	 * Handles all Call related commands: "display call", "callinfo all"
	 * and "callinfo callid <id> ..."
	 */
	public boolean onCommand(CommandProcessor commandProcessor, CommandInfo cmdInfo, IAPIClient client)
	{
		boolean bRet=true;
		String errorResp, headerResp, fullSubCmd = cmdInfo.getMainCommand();
		String command = cmdInfo.getCommand();
		String[] paramsArray;
		
		// without conference statistics no call command can be handled
		IConferenceStats interfIConferenceStats = (IConferenceStats)InterfaceStore.getInstance().get("IConferenceStats");
		// Returning false here means no response is written to the client for any call command.
		if (null==interfIConferenceStats) return false;

		// compare the command against all known commands
		if(cmdInfo.getCommand().equals(DISPLAY_CALL))
		{
			writeDisplayCallHeader(cmdInfo, client);
			// Only the header is written when not in a conference, with no "not in a call" line.
			if (interfIConferenceStats.amIConference() > 0)
			{
			    // Send out the connection data
			    final PVector connections = getConnectionVector(interfIConferenceStats);
			    for(int i = 0; null != connections && i < connections.size(); i++)
			    {
			        IConnectionStats connStat = (IConnectionStats)connections.elementAt(i);
			        writeCallStatus(cmdInfo, client, connStat, interfIConferenceStats);
			    }
			}
		}
		else if (command.equalsIgnoreCase(CALL_STATUS_ALL))     
		{ 
			if (interfIConferenceStats.amIConference() <= 0)
			{
				errorResp = NOT_IN_A_CALL;
				client.writeResponse(cmdInfo, errorResp);
			}
			else
			{
				// Send out the connection data
				final PVector connections = getConnectionVector(interfIConferenceStats);
				
				headerResp = APIFormatter.format("{0} begin",fullSubCmd);
				client.writeResponse(cmdInfo, headerResp);
				for(int i = 0; null != connections && i < connections.size(); i++)
				{
					IConnectionStats connStat = (IConnectionStats)connections.elementAt(i);
					String statsResp = getConnectionStats(interfIConferenceStats, connStat, fullSubCmd);
					client.writeResponse(cmdInfo, statsResp);
				}
				headerResp = APIFormatter.format("{0} end",fullSubCmd);
				client.writeResponse(cmdInfo, headerResp);
			}
		}
		else if (command.equalsIgnoreCase(CALL_STATUS_ID))
		{ 

			// send out connection data for requested connection(s)
			paramsArray = cmdInfo.getParamsArray();
			// Each call ID gets its own response line; an unknown ID gets an error line and does
			// not stop the others.
			for(int i=0; i < paramsArray.length; i++)
			{				
				String curParam = paramsArray[i];
				IConnectionStats cs = interfIConferenceStats.getConnectionStats(curParam); 

				String response;
				if( null == cs)
				{
					response = APIFormatter.format("error: call \"{0}\" does not exist",curParam);
				}
				else
				{
					response = getConnectionStats(interfIConferenceStats, cs, fullSubCmd);
				}
				client.writeResponse(cmdInfo, response);
			}
		}
		return bRet; 
	}

    /**
     * Formats the statistics of a connection as a colon-separated response line.
     * @param conferenceStats the conference object that contains all connection data
     * @param connStat the connection to describe
     * @param fullSubCmd the command placed at the start of the line
     * @return the formatted line, or <code>null</code> if either statistics object is missing
     */
    public static String getConnectionStats(
            IConferenceStats conferenceStats, IConnectionStats connStat,
            String fullSubCmd)
    {
        String retVal = null;
        if (null != connStat && null != conferenceStats)
        {
            String ID = connStat.getID();
            String speed = connStat.getRate();
            String number = connStat.getNumber();
            String name = connStat.getDisplayName();
            // the state is taken from the conference statistics rather than from the connection
            String state = ConnectionStatus.asText(conferenceStats.getConnectionState(ID));
            // "incoming" is reported to clients as "ringing".
            if (state.equalsIgnoreCase("incoming"))
            {
                state = "ringing";
            }
            String muted = (connStat.isMuted()) ? "muted" : "notmuted";
            String direction = connStat.getDirection();
            String voiceonly = (connStat.isVoiceOnly()) ? "voiceonly" : "videocall";
            retVal = APIFormatter.format(
                    "{0}:{1}:{2}:{3}:{4}:{5}:{6}:{7}:{8}", 
                    APIEvent.escapeParams(new String[]{fullSubCmd,ID,name,number,speed,state,muted,direction,voiceonly}));
        }
        return retVal;
    }

    /**
     * Adds active pending (incoming) connections to the beginning of the list of
     * connections, because they are not returned by the connections getter function 
     * 
     * @param conferenceStats the conference object that contains all connection data
     * @return a list of connection statistics objects, including pending ones.
     */
    private final PVector getConnectionVector(IConferenceStats conferenceStats)
    {
        // Pending connections are inserted into the vector returned here, so this relies on
        // getConferenceStateData() giving a list that may be modified.
        final PVector v = conferenceStats.getConferenceStateData();
        // pending connections are kept separately. We want to show them first.
        final PVector pending = conferenceStats.getConferenceStateData(PENDING_CONF_ID);
        for (int i = 0; null != pending && i < pending.size(); i++)
        {
            final IConnectionStats cs = (IConnectionStats)pending.elementAt(i);
            // only active pending connections are reported
            if(ConnectionStatus.isActiveState(conferenceStats.getConnectionState(cs.getID())))
            {
                // Each insert goes to index 0, so active pending connections end up first, in
                // reverse of their order in the pending list.
                v.insertElementAt(cs, 0); // we are going to report on connection
            }
        }
        return v;
    }

    /**
     * writes out the header for the display call command
     */
    private void writeDisplayCallHeader(CommandInfo cmdInfo, IAPIClient client)
    {
        String headerRow = SPACE2 + CALL_ID + SPACE4 + STATUS;
        // The 20-character gap pads the Status heading to line up with the dashed columns written
        // below.
        headerRow +=  BigBadMama.centerInFieldOfChar(ESTR, ' ',20);
        headerRow += SPEED;
        headerRow += SPACE2;
        headerRow += DIALED_NUM;
        client.writeResponse(cmdInfo, headerRow );
        headerRow = SPACE2 + BigBadMama.centerInFieldOfChar(ESTR, '-', CALLID_WIDTH) + SPACE4;
        headerRow +=  BigBadMama.centerInFieldOfChar(ESTR, '-', STATUS_WIDTH) + SPACE4;
        headerRow +=  BigBadMama.centerInFieldOfChar(ESTR, '-', SPEED_WIDTH) + SPACE2;
        headerRow +=  BigBadMama.centerInFieldOfChar(ESTR, '-', DIALNUM_WIDTH );
        client.writeResponse(cmdInfo, headerRow );
    }

    /**
     * Writes out a line of call status info for the display call command
     * @param cmdInfo
     * @param client
     * @param connectionStats
     * @param conferenceStats
     */
    private void writeCallStatus(CommandInfo cmdInfo, IAPIClient client, IConnectionStats connectionStats, 
                                 IConferenceStats conferenceStats)
    {
        String status = ConnectionStatus.asText(conferenceStats.getConnectionState(connectionStats.getID()));
        if (status.equals("connecting"))
        {
            // Only a "connecting" state is split by direction. Every state other than connecting
            // and connected shows as CALL_STARTED.
            status = "CM_CALLINFO_" +
                (connectionStats.getDirection().equals(
                        "incoming") ? "RING_IN":"RING_OUT");
        }
        else if (status.equals("connected"))
        {
            status = "CM_CALLINFO_CONNECTED";
        }
        else
        {
            status = "CM_CALLINFO_CALL_STARTED";
        }
        String conn_row = BigBadMama.centerInFieldOfChar(connectionStats.getID(), ' ',CALLID_WIDTH);
        conn_row += SPACE4;
        conn_row += status;
        // This pads the status to STATUS_WIDTH. For example, "CM_CALLINFO_CONNECTED" is 21
        // characters, leaving 1 space. A longer status gets a zero or negative width from this.
        int centerAmt = STATUS_WIDTH - status.length();
        conn_row +=  BigBadMama.centerInFieldOfChar(ESTR, ' ',centerAmt);
        // The rate is centred in DIALNUM_WIDTH rather than SPEED_WIDTH, and the dialed number
        // follows after a single space.
        conn_row +=  BigBadMama.centerInFieldOfChar(connectionStats.getRate(), ' ',DIALNUM_WIDTH);
        conn_row += ' ';
        conn_row += connectionStats.getNumber();
        client.writeResponse(cmdInfo,  SPACE2 + conn_row );
    }

}
