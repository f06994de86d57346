/*
 * Queues chair-control API commands from clients and runs them one at a time against the chair
 * control agent of the active conference. onCommand appends each command to m_PendingCommands and
 * posts an FSM kick only when the queue was empty. update(Message) receives that kick and runs
 * processPendingCommand on the queue head. A command that finishes at once has its stored
 * m_sResponse or m_saList lines written and flushed straight away. A command that needs conference
 * feedback starts a purge timer and waits for a COMM message or for the timer to post a purge
 * kick; after each completed command the head is dropped, the timer stopped and, if commands
 * remain, the next kick posted.
 */
package rallavex.api;

import java.util.StringTokenizer;

import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IChairControlAgent;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

final class ChairControlCommands
   implements IAPICmdHandler, IMessageListener, ITimerListener
{
    private final String END_CONF                   = "end_conf";
    private final String HANGUP_TERM                = "hangup_term";
    private final String LIST                       = "list";
    private final String REL_CHAIR                  = "rel_chair";
    private final String REQ_CHAIR                  = "req_chair";
    private final String REQ_FLOOR                  = "req_floor";
    private final String REQ_TERM_NAME              = "req_term_name";
    private final String REQ_VAS                    = "req_vas";
    private final String SET_BROADCASTER            = "set_broadcaster";
    private final String SET_PASSWORD               = "set_password";
    private final String SET_TERM_NAME              = "set_term_name";
    private final String VIEW                       = "view";
    private final String VIEW_BROADCASTER           = "view_broadcaster";
    private final String STOP_VIEW                  = "stop_view";

    private final String CHAIRCTRL                  = "chaircontrol";
    private final String TERMINAL                   = "terminal";
    private final String TERM_JOINED                = "joined conference";
    private final String TERM_LEFT                  = "left conference";

    private final String INVALID_TERM_ID            = "invalid terminal id";
    private final String INVALID_TERM_ID_FORMAT     = "term not in correct format";
    private final String NOT_IN_MCU_CALL            = "not in mcu call";
    private final String DO_NOT_HAVE_CHAIR          = "do not have chair";
    private final String ALREADY_HAVE_CHAIR         = "already have chair";
    private final String MUST_BE_MCU                = "must be mcu";

    private final String DEL_TERM                   = "del_term";
    private final String JOIN_TERM                  = "term_joined";
    private final String FAILED                     = "failed";

    private final String PROCESS_NEXT_CMD           = "processNextCommand";
    private final String PURGE_CMD                  = "purgeCommand";

    private final String REGISTER                   = "register";
    private final String UNREGISTER                 = "unregister";
    private final String GET                        = "get";

    private final String LIST_DELIMITOR             = "|";
    private final String RSP_FORMAT                 = "{0} {1}";

    private final int DEFAULT_VECTOR_SIZE           = 3;
    private final int PURGE_PENDING_WAIT_TIME       = 5000;

    /**
     * Terminal id passed to stopViewingATerminal by view_broadcaster and stop_view; view and
     * set_broadcaster overwrite it.
     */
    private String m_lastTerminalViewed             = "1.1"; //make sure that the default value is valid!!!!!!!!!
    /**
     * Response line written when the current command completes; cleared at the start of each
     * processPendingCommand and by a purge kick.
     */
    private String m_sResponse                      = null;
    /**
     * Set only by set_broadcaster and handed to cancelBroadcasting by req_vas, so it stays null
     * until a broadcaster has been chosen here.
     */
    private String m_broadcaster                    = null;
    /**
     * Lines built by the list action; when non-null they are written in place of m_sResponse on
     * completion.
     */
    private String[] m_saList                       = null;

    /**
     * Set by view and cleared by view_broadcaster or stop_view; view_broadcaster does work only
     * while it is true.
     */
    private boolean m_bViewingNonBroadCastingTerm   = false;
    private boolean m_bFeedBackPending              = false;
    /**
     * Tracks the registration state checked after register/unregister; a termDrop message writes a
     * del_term line only while this is false.
     */
    private boolean m_AmIRegistered                 = false;

    private IChairControlAgent m_iChairCtrlAgent    = null;

    private ConfigurationManager m_myCfg            = null;

    /**
     * FIFO of FeedBackRegulator entries; element 0 is the command in progress and later entries
     * wait their turn.
     */
    private PVector m_PendingCommands               = null;

    private Conference m_ActiveConf                 = null;

    /**
     * Id of the running purge timer, or ThreadTimer.INVALID_ID when none is running.
     */
    private int m_purgePendingComandsTimerID        = ThreadTimer.INVALID_ID;

    /**
     * Holds the processor, command info and client of one queued command, so a later message or
     * timer event can answer the client that issued it.
     */
    private class FeedBackRegulator
    {
        private CommandProcessor m_processor = null;
        private CommandInfo m_cmdInfo        = null;
        private IAPIClient m_apiClient       = null;

        public FeedBackRegulator(
	   CommandProcessor _processor,
	   CommandInfo _cmdInfo,
	   IAPIClient _apiClient)
        {
            m_processor = _processor;
            m_cmdInfo = _cmdInfo;
            m_apiClient = _apiClient;
        }

        public String getPendingCommand()
        {
            // Joins command, action and parameter text with single spaces.
            return m_cmdInfo.getCommand() + " " +
	       m_cmdInfo.getActionString() + " " +
	       m_cmdInfo.getParamString();
        }

        public CommandProcessor getProcessor()
        {
            return m_processor;
        }

        public CommandInfo getCmdInfo()
        {
            return m_cmdInfo;
        }

        public IAPIClient getAPIClient()
        {
            return m_apiClient;
        }
    }

    public ChairControlCommands()
    {
        m_myCfg = ConfigurationManager.getInstance();

        // Starts with room for DEFAULT_VECTOR_SIZE entries.
        m_PendingCommands = new PVector(DEFAULT_VECTOR_SIZE);

        // COMM messages carry conference feedback, and API_FSM_DISPATCH_EVENT carries this
        // object's own kicks; both reach update(Message).
        MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, this);
        MessageRegistrar.getInstance().subscribe(MessageConstants.API, MessageConstants.API_FSM_DISPATCH_EVENT, this);

    }


    //INTERFACE CONSTRUCTS
    public synchronized boolean onCommand(
        CommandProcessor _processor,
        CommandInfo _cmdInfo,
        IAPIClient _apiClient)
    {
        // Only the command that makes the queue length 1 posts a kick. With command A waiting and
        // B arriving, the length becomes 2 and no kick is sent; B runs when update posts the next
        // kick after A completes.
        saveCommand(_processor, _cmdInfo, _apiClient);
        if (getPendingCommandsLength() == 1)
        {
            String[] params = new String[] { CHAIRCTRL, PROCESS_NEXT_CMD };

            LegacyCommandProcessor.postFSMKick(params, this);
        }

        // Returns true once the command is queued; its response is written later from update.
        return true;
    }

    public boolean processPendingCommand(
        FeedBackRegulator _fbr)
    {
        // Returns true when the command finished now and update may write its response at once. It
        // returns false when it waits for feedback or for the purge timer.
        boolean bStringDoneProcessing = false;
        CommandProcessor _processor = _fbr.getProcessor();
        CommandInfo _cmdInfo = _fbr.getCmdInfo();
        IAPIClient _apiClient = _fbr.getAPIClient();
        // Read fresh for each command; doWeHaveTheChair relies on this value.
        m_ActiveConf = ConferenceManager.getInstance().getActiveConf();

        _cmdInfo.getCustomCommand();
        String sActionString = _cmdInfo.getActionString();
        String sParamString = _cmdInfo.getParamString();

        bStringDoneProcessing = false; 
        // Clears shared results so output left by the previous command is not written for this
        // one.
        m_saList = null;
        m_sResponse = null;

        if (sActionString.equals(REGISTER))
        {
            // Forwards an internal "_chaircontrol register" command to the processor, then records
            // whether registration took effect.
            _processor.processCommand(
                "_" + CHAIRCTRL + " " + REGISTER,
                _apiClient,
                _cmdInfo);

            if (NotificationCmd.isCurrentlyRegistered(
	           _apiClient,
	           _processor.getEventRegistrar(),
	           _cmdInfo,
	           REGISTER,
	           CHAIRCTRL))
            {
                m_AmIRegistered = true;
            }

            bStringDoneProcessing = true;

        }
        else if (sActionString.equals(UNREGISTER))
        {
            _processor.processCommand(
                "_" + CHAIRCTRL + " " + UNREGISTER,
                _apiClient,
                _cmdInfo);

            if (!NotificationCmd.isCurrentlyRegistered(
	           _apiClient,
	           _processor.getEventRegistrar(),
	           _cmdInfo,
	           REGISTER,
	           CHAIRCTRL))
            {
                m_AmIRegistered = false;
            }

            bStringDoneProcessing = true;
        }
        else
        {
            // Every other action needs an active conference with more than one terminal. Otherwise
            // the reply is "chaircontrol <action> not in mcu call" and the command completes.
            if (m_ActiveConf != null && m_ActiveConf.terminalCount() > 1)
            {

                // The agent is looked up once and cached for later commands.
                if (null == m_iChairCtrlAgent)
                {
                    m_iChairCtrlAgent = (IChairControlAgent) InterfaceStore.getInstance().get("IChairControlAgent");
                    if (null == m_iChairCtrlAgent)
                    {
                        Trace.traceDebug(this, "IChairControlAgent interface implementer not found!");
                        // Completes the command with no response text, so update only flushes.
                        return true;
                    }
                }


                if (sActionString.equals(LIST))
                {
                    String sListMessage = m_iChairCtrlAgent.getList();

                    // An empty list from the agent is reported as not being in an MCU call.
                    if (sListMessage.length() <= 0)
                    {
                        m_sResponse = CHAIRCTRL + " " +
                           LIST + " " +
                           NOT_IN_MCU_CALL;
                    }
                    else
                    {
                        parseTerminalList(sListMessage);
                    }

                    bStringDoneProcessing = true;
                }
                else if (sActionString.equals(REQ_CHAIR))
                {
                    // start timer
                    m_iChairCtrlAgent.acquireChair();
                    // Stays pending until a chairAcquire message or until the purge timer fires
                    // after PURGE_PENDING_WAIT_TIME ms and a "failed" reply is written.
                    startPurgeTimer();
                }
                else if (sActionString.equals(REQ_FLOOR))
                {
                    m_iChairCtrlAgent.makeMeBroadcaster();
                    m_sResponse = CHAIRCTRL + " " +
                       REQ_FLOOR;

                    bStringDoneProcessing = true;
                }
                else if (sActionString.equals(REQ_VAS))
                {
                    // Sets response text but stays pending. On a termView reply that text is
                    // written after the view line; on a purge it is cleared first.
                    m_iChairCtrlAgent.cancelBroadcasting(m_broadcaster);
                    m_sResponse = CHAIRCTRL + " " +
                       REQ_VAS;

                    startPurgeTimer();
                }
                else if (sActionString.equals(VIEW_BROADCASTER))
                {
                    // This only acts while a non-broadcasting terminal is being viewed. In every
                    // other case nothing is done and the command completes at once.
                    if (m_lastTerminalViewed != null && m_bViewingNonBroadCastingTerm == true)
                    {
                        // Stops viewing the remembered terminal and waits for a termView reply or
                        // the purge timer.
                        m_iChairCtrlAgent.stopViewingATerminal(m_lastTerminalViewed);
                        startPurgeTimer();
                        m_bViewingNonBroadCastingTerm = false;
                    }
                    else
                    {
                        bStringDoneProcessing = true;
                    }
                }
                else if (sActionString.equals(STOP_VIEW))
                {
                    if (m_lastTerminalViewed != null)
                    {
                        m_iChairCtrlAgent.stopViewingATerminal(m_lastTerminalViewed);
                        // Uses a 500 ms timer; on timeout the purge path still reports stop_view
                        // as granted.
                        startPurgeTimer(500);
                        m_bViewingNonBroadCastingTerm = false;
                    }
                    else
                    {
                        bStringDoneProcessing = true;
                    }
                }
                else if (sActionString.equals(VIEW))
                {
                    // The id must have '.' at index 1, so "1.2" passes and "12.3" gets the format
                    // error. verifyTermNum then requires the id to appear in the agent's list.
                    if (sParamString.indexOf('.') == 1)
                    {
                        if (sParamString != null &&
                           sParamString.length() > 0 &&
                           verifyTermNum(sParamString))
                        {
                            // Remembered so a later view_broadcaster or stop_view can stop this
                            // view.
                            m_lastTerminalViewed = sParamString;
                            m_bViewingNonBroadCastingTerm = true;

                            m_iChairCtrlAgent.selectTerminalToView(sParamString);

                            startPurgeTimer();
                        }
                        else
                        {
                            m_sResponse = CHAIRCTRL + " " +
                               VIEW + " " +
                               INVALID_TERM_ID;

                            bStringDoneProcessing = true;
                        }
                    }
                    else
                    {
                        m_sResponse = CHAIRCTRL + " " +
                           VIEW + " " +
                           INVALID_TERM_ID_FORMAT;

                        bStringDoneProcessing = true;
                    }

                }
                else if (sActionString.equals(REQ_TERM_NAME))
                {
                    // Same id checks as view; when they pass, the reply carries the agent's name
                    // for that terminal.
                    if (sParamString.indexOf('.') == 1)
                    {
                        if (sParamString != null &&
                           sParamString.length() > 0 &&
                           verifyTermNum(sParamString))
                        {
                            m_sResponse = CHAIRCTRL + " " +
                               REQ_TERM_NAME + " " +
                               m_iChairCtrlAgent.getTermName(sParamString);
                        }
                        else
                        {
                            m_sResponse = CHAIRCTRL + " " +
                               REQ_TERM_NAME + " " +
                               INVALID_TERM_ID;

                            bStringDoneProcessing = true;
                        }
                    }
                    else
                    {
                        m_sResponse = CHAIRCTRL + " " +
                           REQ_TERM_NAME + " " +
                           INVALID_TERM_ID_FORMAT;

                        bStringDoneProcessing = true;
                    }
                    // This action completes immediately on every path.
                    bStringDoneProcessing = true;
                }
                else if (doWeHaveTheChair())
                {
                    if (sActionString.equals(SET_BROADCASTER))
                    {
                        if (sParamString.indexOf('.') == 1)
                        {
                            if (sParamString != null &&
			       sParamString.length() > 0 &&
			       verifyTermNum(sParamString))
                            {
                                m_iChairCtrlAgent.selectTerminalToBroadcast(sParamString);
                                m_lastTerminalViewed = sParamString;
                                m_broadcaster = sParamString;
                                // Uses a 250 ms timer; if no termView reply arrives first, the
                                // purge path reports "chaircontrol set_broadcaster <id> granted".
                                startPurgeTimer(250);
                            }
                            else
                            {
                                m_sResponse = CHAIRCTRL + " " +
                                   SET_BROADCASTER + " " +
                                   INVALID_TERM_ID;

                                bStringDoneProcessing = true;
                            }
                        }
                        else
                        {
                            m_sResponse = CHAIRCTRL + " " +
                               SET_BROADCASTER + " " +
                               INVALID_TERM_ID_FORMAT;

                            bStringDoneProcessing = true;
                        }
                    }
                    else if (sActionString.equals(REL_CHAIR))
                    {
                        // Waits for a chairRelease message or the purge timer.
                        m_iChairCtrlAgent.releaseChair();
                        startPurgeTimer();
                    }
                    else if (sActionString.equals(SET_PASSWORD) ||
		               sActionString.equals(SET_TERM_NAME))
                    {
                        // not handled
                        bStringDoneProcessing = true;
                    }
                    else if (sActionString.equals(END_CONF))
                    {
                        // Stays pending after ending the conference; a purge clears the response
                        // text set here and writes "failed" instead.
                        m_iChairCtrlAgent.endAConference();
                        startPurgeTimer();

                        m_sResponse = CHAIRCTRL + " " +
                           END_CONF;
                    }
                    else if (sActionString.equals(HANGUP_TERM))
                    {
                        if (sParamString.indexOf('.') == 1)
                        {
                            if (sParamString != null &&
			       sParamString.length() > 0 &&
			       verifyTermNum(sParamString))
                            {
                                // Waits for feedback; a termDrop message adds a del_term line when
                                // not registered.
                                m_iChairCtrlAgent.disconnectRemoteTerminal(sParamString);
                                startPurgeTimer();
                            }
                            else
                            {
                                m_sResponse = CHAIRCTRL + " " +
                                   HANGUP_TERM + " " +
                                   INVALID_TERM_ID;

                                bStringDoneProcessing = true;
                            }
                        }
                        else
                        {
                            m_sResponse = CHAIRCTRL + " " +
                               HANGUP_TERM + " " +
                               INVALID_TERM_ID_FORMAT;

                            bStringDoneProcessing = true;
                        }

                    }
                }
                else
                {
                    // Any action other than list, req_chair, req_floor, req_vas, view_broadcaster,
                    // stop_view, view or req_term_name gets this reply when the chair is not held.
                    m_sResponse = CHAIRCTRL + " " +
	               DO_NOT_HAVE_CHAIR;

                    bStringDoneProcessing = true;
                }
            }
            else
            {
                m_sResponse = CHAIRCTRL + " " +
                   sActionString + " " +
                   NOT_IN_MCU_CALL;

                bStringDoneProcessing = true;
            }
        }

        return bStringDoneProcessing;
    }

    /**
     * Splits the agent's list on '|' and pairs the tokens, one line per pair. Example:
     * "1.1|A|1.2|B" gives "chaircontrol 1: 1.1 : A" and "chaircontrol 2: 1.2 : B".
     */
    private void parseTerminalList(
        String _sListMessage)
    {
        int i = 0;

        StringTokenizer st = new StringTokenizer(_sListMessage, LIST_DELIMITOR);
        // The array size counts only whole pairs.
        m_saList = new String[st.countTokens() / 2];

        // the list holds pairs of tokens, one line per pair
        while (st.hasMoreTokens())
        {
            // With an odd token count, the extra token ends the loop through the caught exception
            // and adds no line.
            try
            {
                m_saList[i] = CHAIRCTRL + " " +
	           (i + 1) + ": " +
	           st.nextToken() + " : " +
	           st.nextToken();
                i++;
            }
            catch (Exception e)
            {
            }

        }
    }

    private synchronized void saveCommand(
        CommandProcessor _processor,
        CommandInfo _cmdInfo,
        IAPIClient _apiClient)
    {
        // New commands go to the tail; only the head is processed.
        m_PendingCommands.add(new FeedBackRegulator(_processor, _cmdInfo, _apiClient));
    }

    private synchronized void removeCompletedCommand()
    {
        // Callers check that the queue is not empty before removing or reading the head.
        m_PendingCommands.removeElementAt(0);
    }

    private synchronized FeedBackRegulator getPendingCommand()
    {
        return (FeedBackRegulator)m_PendingCommands.elementAt(0);
    }

    private synchronized int getPendingCommandsLength()
    {
        return m_PendingCommands.size();
    }

    private boolean doWeHaveTheChair()
    {
        // Uses the conference read in processPendingCommand, which is non-null on the path that
        // calls this.
        return m_ActiveConf.getChairAquired();
    }

    private boolean verifyTermNum(
        String _sParamString)
    {
        // The id is accepted if it occurs anywhere in the agent's list text.
        return m_iChairCtrlAgent.getList().indexOf(_sParamString) > -1 ? true : false;
    }


    //IMESSAGE CONSTRUCTS
    public void update(
        Message _message)
    {
        // Stays true except when a COMM message arrives with an empty queue. For a process kick it
        // takes processPendingCommand's result, and a purge kick always completes.
        boolean bCompleted = true;
        FeedBackRegulator feedBackRegulator = null;

        // Dispatch events whose first parameter is "chaircontrol" are this object's own kicks,
        // with the kick kind in parameter 1.
        if (_message.getIdentifier() == MessageConstants.API_FSM_DISPATCH_EVENT &&
	   _message.parameterAt(0).equals(CHAIRCTRL))
        {
            if (getPendingCommandsLength() > 0)
            {
                String sCmd = _message.parameterAt(1);

                if (sCmd.equals(PROCESS_NEXT_CMD))
                {
                    bCompleted = processPendingCommand(getPendingCommand());
                }
                else if (sCmd.equals(PURGE_CMD))
                {
                    feedBackRegulator = getPendingCommand();
                    // Drops any response text so only the timeout line below is written for this
                    // command.
                    m_sResponse = null;

                    String sParamString = feedBackRegulator.getCmdInfo().getParamString();
                    String sActionString = feedBackRegulator.getCmdInfo().getActionString();

                    // A timed-out set_broadcaster, view or stop_view is reported as granted with
                    // its parameter, and any other action as failed. Example: "view 1.2" gives
                    // "chaircontrol view 1.2 granted" and req_chair gives "chaircontrol req_chair
                    // failed".
                    if (sActionString.equals(SET_BROADCASTER) ||
	               sActionString.equals(VIEW) ||
	               sActionString.equals(STOP_VIEW))
                    {
                        feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                           CHAIRCTRL + " " +
                              sActionString + " " +
                              sParamString + " " +
                              "granted");
                    }
                    else
                    {
                        feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                           CHAIRCTRL + " " +
	                      sActionString + " " +
	                      FAILED);
                    }

                    Trace.traceDebug("CCPURGECMD: " + sActionString + " " + sParamString);
                }
            }

        }
        else
        {
            // Any COMM message while a command is pending completes the head, whatever its origin.
            // The origins below only add a specific line first.
            if (getPendingCommandsLength() > 0)
            {
                // Parameter 0 names the event kind, and parameter 2 carries the result text echoed
                // to the client.
                String origin = _message.parameterAt(0);

                feedBackRegulator = getPendingCommand();

                if (origin.equals("termDrop"))
                {
                    if (feedBackRegulator.getCmdInfo().getActionString().equals(HANGUP_TERM) &&
	               !m_AmIRegistered)
                    {
                        feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                           CHAIRCTRL + " " +
                              DEL_TERM + " " +
                              _message.parameterAt(2));
                    }
                }
                else if (origin.equals("chairAcquire"))
                {
                    feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                       CHAIRCTRL + " " +
                          REQ_CHAIR + " " +
                          _message.parameterAt(2));
                }
                else if (origin.equals("chairRelease"))
                {
                    feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                       CHAIRCTRL + " " +
                          REL_CHAIR + " " +
                          _message.parameterAt(2));
                }
                else if (origin.equals("termView"))
                {
                    if (feedBackRegulator.getCmdInfo().getActionString().equals(VIEW) ||
	               feedBackRegulator.getCmdInfo().getActionString().equals(SET_BROADCASTER) ||
	               feedBackRegulator.getCmdInfo().getActionString().equals(VIEW_BROADCASTER) ||
	               feedBackRegulator.getCmdInfo().getActionString().equals(STOP_VIEW) ||
	               feedBackRegulator.getCmdInfo().getActionString().equals(REQ_VAS))
                    {
                        String sCmd = feedBackRegulator.getCmdInfo().getActionString();
                        String sParms = feedBackRegulator.getCmdInfo().getParamString();

                        Trace.traceDebug("CCRESPONSE: " + CHAIRCTRL + " " + sCmd + " " + _message.parameterAt(2) + " " + _message.parameterAt(3));
                        Trace.traceDebug("CCTHISCMD:  ActualCmdParms: " + sParms);

                        // set_broadcaster echoes its own requested id instead of parameter 2.
                        if (!sCmd.equals(SET_BROADCASTER))
                        {
                            feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
	                           CHAIRCTRL + " " +
	                              sCmd + " " + _message.parameterAt(2) + " " +
	                              _message.parameterAt(3));
                        }
                        else
                        {
                            feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(),
                              CHAIRCTRL + " " +
	                              sCmd + " " +
	                              sParms + " " +
	                              _message.parameterAt(3));
                        }

                    }
                }
            }
            else
            {
                // Feedback with no pending command has nothing to complete or kick.
                bCompleted = false;
            }
        }

        if (bCompleted == true)
        {
            // A process kick leaves feedBackRegulator null, so the head is fetched here.
            if (feedBackRegulator == null && getPendingCommandsLength() > 0)
            {
                feedBackRegulator = getPendingCommand();
            }
            if (feedBackRegulator != null)
            {
                // List lines take priority over m_sResponse; a list with no whole pairs writes and
                // flushes nothing.
                if (m_saList == null)
                {
                    if (m_sResponse != null && m_sResponse.length() > 0)
                    {
                        feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(), m_sResponse);
                    }

                    feedBackRegulator.getAPIClient().flush(feedBackRegulator.getCmdInfo());
                }
                else
                {
                    if (m_saList != null && m_saList.length > 0)
                    {
                        for (int i = 0; i < m_saList.length; i++)
                        {
                            feedBackRegulator.getAPIClient().writeResponse(feedBackRegulator.getCmdInfo(), m_saList[i]);
                        }

                        feedBackRegulator.getAPIClient().flush(feedBackRegulator.getCmdInfo());
                    }
                }

                feedBackRegulator = null;

                // The head is removed before the timer is stopped and the next command is kicked.
                removeCompletedCommand();

                stopPurgeTimer();
            }

            if (getPendingCommandsLength() > 0)
            {

                LegacyCommandProcessor.postFSMKick(new String[] { CHAIRCTRL, PROCESS_NEXT_CMD }, this);

                Trace.traceDebug("NTH: YOU HAVE 1 OR MORE PENDING COMMANDS!!!!!");
                // A fresh 5000 ms timer covers the next command. It is stopped again if that
                // command completes or replaced if the command starts its own timer.
                startPurgeTimer();
            }
        }
    }

    public boolean update(int _timerId)
    {
        // Ignores ids other than the current purge timer's.
        if (_timerId == m_purgePendingComandsTimerID)
        {
            stopPurgeTimer();

            synchronized (m_PendingCommands)
            {
                if (getPendingCommandsLength() > 0)
                {
                    if (getPendingCommandsLength() > 0)
                    {

                        // Posts a purge kick so the timeout reply runs on the same dispatch path
                        // as other commands.
                        LegacyCommandProcessor.postFSMKick(new String[] { CHAIRCTRL, PURGE_CMD }, this);
                    }
                }
            }
        }

        return true;
    }

    private void startPurgeTimer(
        int _iDelayLimit)
    {
        // Stops any running timer first, so at most one purge timer is active.
        stopPurgeTimer();

        m_purgePendingComandsTimerID =
	   ThreadTimer.getInstance().subscribe(
	      this,
	      _iDelayLimit,
	      false
	      );

        Trace.traceDebug("startPurgeTimer(): timer=" + m_purgePendingComandsTimerID + " started, with "
	           + _iDelayLimit + "ms delay");
    }

    private void startPurgeTimer()
    {
        stopPurgeTimer();

        m_purgePendingComandsTimerID =
	   ThreadTimer.getInstance().subscribe(
	      this,
	      PURGE_PENDING_WAIT_TIME,
	      false
	      );

        Trace.traceDebug("startPurgeTimer(): timer=" + m_purgePendingComandsTimerID + " started...");
    }


    private void stopPurgeTimer()
    {
        // Leaves the id at INVALID_ID, so calling this again does nothing.
        if (m_purgePendingComandsTimerID != ThreadTimer.INVALID_ID)
        {
            ThreadTimer.getInstance().unsubscribe(
                this,
                m_purgePendingComandsTimerID
                );
        }

        if (m_purgePendingComandsTimerID != ThreadTimer.INVALID_ID)
        {
            Trace.traceDebug("stopPurgeTimer(): timer=" + m_purgePendingComandsTimerID + " STOPPED!");
        }

        m_purgePendingComandsTimerID = ThreadTimer.INVALID_ID;
    }

}
