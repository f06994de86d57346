/*
 * Maps each incoming legacy command to the handler that runs it. init builds one handler for each
 * of the six fixed command types and fills a name-keyed table of custom handlers. getHandler then
 * picks a handler by the command's numeric type, and for type 207 it looks the custom command name
 * up in that table. init has to run before getHandler, otherwise every lookup yields null. Several
 * names share one handler instance, so that handler has to tell them apart itself.
 */
package rallavex.api;

import rallavex.util.PHashtable;

final class LegacyAPIHandlerMap implements IAPIHandlerMap
{
    /**
     * Custom-command table keyed by the name that CommandInfo.getCustomCommand() returns; it is
     * filled only by init.
     */
    private PHashtable   m_hashHandlers = new PHashtable(24);
    /**
     * Handlers for the fixed types 201 to 206; each stays null until init runs.
     */
    private IAPICmdHandler m_handlerGetConfig = null;
    private IAPICmdHandler m_handlerSetConfig = null;
    private IAPICmdHandler m_handlerGetStatus = null;
    private IAPICmdHandler m_handlerSetStatus = null;
    private IAPICmdHandler m_handlerNativeCmds = null;
    private IAPICmdHandler m_handlerUIMsg = null;
    
    
    /**
     * Builds the whole map and may be called again to rebuild it; every handler made with new is
     * replaced by a fresh instance.
     */
    public void init(CommandProcessor processor)
    {
        // Clearing first stops names from an earlier init from surviving a rebuild.
        m_hashHandlers.removeAllElements();
        
        // initialize the handlers for the fixed command types
        m_handlerGetConfig = new ConfigGetHandler();
        m_handlerSetConfig = new ConfigSetHandler();
        m_handlerGetStatus = new GetStatusHandler();
        m_handlerSetStatus = new SetStatusHandler();
        m_handlerNativeCmds = new SendCmdHandler();
        m_handlerUIMsg = new UIMessageHandler();
        
        // custom command handlers
        CmdWhoami cmdwhoami = new CmdWhoami();
        m_hashHandlers.put("whoami", cmdwhoami);        
        // One MiscCmdHandler instance serves both pauseapi and dump, so it must tell the two apart
        // from the command it receives.
        MiscCmdHandler miscHandler = new MiscCmdHandler();
        CmdHelp cmdhelp = new CmdHelp();
        m_hashHandlers.put("help", cmdhelp);
        
        /******************* pause command for now. *********************/
        m_hashHandlers.put("pauseapi", miscHandler);
        
        // dump commands
        m_hashHandlers.put("dump", miscHandler);
        
        // conditionals
        APIConditional cmdconditional = new APIConditional();
        m_hashHandlers.put("apiif", cmdconditional);
        
        // forwarding
        CmdForward cmdforward = new CmdForward();
        m_hashHandlers.put("apiforward", cmdforward);
        
        // The same CallCommands object answers both callinfoall and callinfoofcallid.
        CallCommands callCommands = new CallCommands();
        m_hashHandlers.put("callinfoall", callCommands);
        m_hashHandlers.put("callinfoofcallid", callCommands);
                
        // NotificationCmd, ABKCommands and LegacyCameraCmds come from getInstance() rather than
        // being created here, so a rebuild does not make new ones here.
        NotificationCmd notifyCmd = NotificationCmd.getInstance();
        m_hashHandlers.put("registration", notifyCmd);
        NotificationListCmd notifyListCmd = new NotificationListCmd();
        m_hashHandlers.put("getregistrations", notifyListCmd);
        
        // ir commands. 
        IRCommands irCommands = new IRCommands();
        m_hashHandlers.put("ircommand", irCommands);
        
        ScreenCommands screenCommands = new ScreenCommands();
        m_hashHandlers.put("screencontrol", screenCommands);
        
        // translate values.
        TranslateCmd translateCmd = new TranslateCmd();
        // Both translate names go to one TranslateCmd.
        m_hashHandlers.put("translateparam", translateCmd);
        m_hashHandlers.put("translateresult", translateCmd);
        
        LegacyCallCommands callCmds = new LegacyCallCommands();
        m_hashHandlers.put("callcmds", callCmds);
        
        // hook abk
        ABKCommands abkCommands = ABKCommands.getInstance();
        m_hashHandlers.put("abkcmds", abkCommands);
        
        // commands executed without a response
        CmdWithNoResponse cwnr = new CmdWithNoResponse();
        m_hashHandlers.put("execwithoutecho", cwnr);
        
        LegacyCameraCmds cameraCmds = LegacyCameraCmds.getInstance();
        m_hashHandlers.put("camera", cameraCmds);
        
        // GenDialCommands itself then chooses between gendial and gendialtonepots by the main
        // command.
        GenDialCommands gendialCmds = new GenDialCommands();
        m_hashHandlers.put("gendial", gendialCmds);
        
        ConfigPresentationCommands configPresCmds = new ConfigPresentationCommands();
        m_hashHandlers.put("configpres", configPresCmds);
        
        ButtonCommands buttonCmds = new ButtonCommands();
        m_hashHandlers.put("buttonhandler", buttonCmds);
        
        ChairControlCommands chairCmds = new ChairControlCommands();
        m_hashHandlers.put("chaircontrol", chairCmds);
        
        // mouse commands
        MouseCmds mouseCmds = new MouseCmds();
        m_hashHandlers.put("mouse", mouseCmds);

        // Dispatch Agent Commands to AgentInterface
        CmdAgentDispatch cmdDispatch = new CmdAgentDispatch();
        m_hashHandlers.put("apiagent", cmdDispatch);
        
        // All eight knr and volume names share this one VolumeCmdHandler.
        VolumeCmdHandler volHandler = new VolumeCmdHandler();
        m_hashHandlers.put("knrget", volHandler);
        m_hashHandlers.put("knryes", volHandler);
        m_hashHandlers.put("knrno", volHandler);
        m_hashHandlers.put("volumeget", volHandler);
        m_hashHandlers.put("volumeset", volHandler);
        m_hashHandlers.put("volumeup", volHandler);
        m_hashHandlers.put("volumedown", volHandler);
        m_hashHandlers.put("volumerange", volHandler);
        
        // Three call-detail names share one CDRCmdHandler.
        CDRCmdHandler cdrCmdHandler = new CDRCmdHandler();
        m_hashHandlers.put("calldetailretrieve", cdrCmdHandler);
        m_hashHandlers.put("calldetailrange", cdrCmdHandler);
        m_hashHandlers.put("recentcallsretrieve", cdrCmdHandler);

        CallStatsCmd callStatsCmd = new CallStatsCmd();
        m_hashHandlers.put("callstats", callStatsCmd);
        
        JVMDebug jvmDebugCmd = new JVMDebug();
        m_hashHandlers.put("jvmdebug", jvmDebugCmd);
        
        // GatewayAffixCmd then picks get, set or setup from the action string, such as
        // gatewaysuffixset.
        GatewayAffixCmd gatewayAffixCmd = new GatewayAffixCmd();
        m_hashHandlers.put("gatewayaffix",gatewayAffixCmd);
        
        PingCmdHandler pingCmdHandler = new PingCmdHandler();
        m_hashHandlers.put("ping", pingCmdHandler);
    }

    /**
     * Selects by cmd.getType(): 201 to 206 give the fixed handler, 207 looks up the custom name,
     * and any other type returns null, so callers must handle a null handler.
     */
    public IAPICmdHandler getHandler(CommandInfo cmd) {
        IAPICmdHandler handler = null;
        
        switch(cmd.getType()) {
            case 201:   // get config var
                handler = m_handlerGetConfig;
                break;
            case 202:   // set config var
                handler = m_handlerSetConfig;
                break;
            case 203:   // native command
                handler = m_handlerNativeCmds;
                break;
            case 204:   // get status var
                handler = m_handlerGetStatus;
                break;
            case 205:   // set status var
                handler = m_handlerSetStatus;
                break;
            case 206:   // ui message
                handler = m_handlerUIMsg;
                break;
            case 207:   // custom command
                // For example, a type-207 command whose custom command is volumeup gets the shared
                // VolumeCmdHandler, while a name with no entry gives null.
                handler = (IAPICmdHandler) m_hashHandlers.get(cmd.getCustomCommand());
                break;
        }
        return handler;
    }
}
