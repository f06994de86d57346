package rallavex.api;

import rallavex.api.eventdispatcher.H224Data;
import rallavex.message.IMessageListener;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;

/**
 * Product specific implementation of the command processor. Adds the handler for
 * the product specific commands. Adds the mappings between the command 
 * handlers and the event register/unregister commands.
 */
final class LegacyCommandProcessor extends CommandProcessor 
{
// Only the commands for legacy APIs can go here.

    /** Name of the command file */
    protected final String FILE_COMMANDS = "legacycommands.txt";

    /** Name of the param translation file */
    protected final String FILE_PARAM_TRANSLATIONS = "legacyparams.txt";

    /** Name of the command response translation file */
    protected final String FILE_RESULT_TRANSLATIONS = "legacyresults.txt";
 
	// Native API Command Constants
    public static final int NATIVE_API_CMD = 50804;

    // Command response result constants
    public static final int NATIVE_CMD_SUCCESS = 100;
    public static final int NATIVE_CMD_FAILED = 101;
    public static final int NATIVE_CMD_NOT_FOUND = 102;

	/**
	* Initialize this object. Override the command handler map
	* initialization file name. The command processor then reads
	* the file to get the command-handler map. Set up the mapping
	* between the command handlers and the event register/unregister
	* commands.
	*/
	public void init()
   {
      // The base class reads the three legacy files. The handler map and event registrar are set
      // up only after this read.
      super.init(FILE_COMMANDS, FILE_PARAM_TRANSLATIONS, FILE_RESULT_TRANSLATIONS);

      LegacyAPIHandlerMap pmap = new LegacyAPIHandlerMap();

      pmap.init(this);

      setHandlerMap(pmap);

      initEventRegistrar();
   }

	/**
	* Reload commands tells the command processor to re-read the command
	* files.
	*/
   public void reloadCommands()
   {
      // Re-reads the same three files only; the handler map and the registered dispatchers are
      // kept.
      super.init(FILE_COMMANDS, FILE_PARAM_TRANSLATIONS, FILE_RESULT_TRANSLATIONS);
   }

	/**
	* Product-specific command processing 
	*/
   public int processCommand(String cmd, IAPIClient client, CommandInfo info)
   {
      return super.processCommand(cmd, client, info);
   }

	/**
	 * Returns NATIVE_CMD_FAILED and writes nothing if the send fails or the native side reports
	 * NATIVE_CMD_NOT_FOUND. Otherwise it writes the result string and returns SUCCESS for code
	 * 100. Any other code returns NOT_FOUND, so a native 101 writes a response and returns 102.
	 */
	private int processNativeCmd(String cmd, IAPIClient client, CommandInfo info)
	{
		int rc = NATIVE_CMD_FAILED;

		// A response is written only when the native side found the command.
		CmdResult cmdResult = new CmdResult();
		// getBytes() encodes with the platform default charset. A send counts as delivered only
		// when it returns 0.
		boolean bResult = NativeAccess.sendMessage(NATIVE_API_CMD, new Object[] { cmd.getBytes() }, cmdResult) == 0;

		if (bResult && cmdResult.resultCode() != NATIVE_CMD_NOT_FOUND)
		{
			client.writeResponse(info, cmdResult.resultString());
			rc = cmdResult.resultCode() == NATIVE_CMD_SUCCESS ? 
				NATIVE_CMD_SUCCESS : 
				NATIVE_CMD_NOT_FOUND;
		} 
		return rc;
	}


	private void initEventRegistrar()
	{
		APIEventRegistrar  registrar = new APIEventRegistrar();
		setEventRegistrar(registrar);

		// Each key must match the name the dispatcher passes to dispatch() and getListenerCount().
		// For example, LegacyCameraEventDispatcher uses "registercamera".
		registrar.registerDispatcher( "notifycallstatus", new CallStatusDispatcher() );
		registrar.registerDispatcher( "notifymutestatus", new MuteStatusDispatcher() );
		registrar.registerDispatcher( "notifysysalerts", new SysAlertDispatcher() );
		registrar.registerDispatcher( "notifysysstatus", new SysStatusDispatcher() );
		registrar.registerDispatcher( "notifyscreenchanges", new ScreenVarDispatcher() );
		registrar.registerDispatcher( "registerscreen", new ScreenVarLegacyDispatcher() );
		registrar.registerDispatcher( "notifycaptions", new CaptionDispatcher() );
		registrar.registerDispatcher( "notifyvidsourcechanges", new VidSourceDispatcher() );
		registrar.registerDispatcher( "registercamera", new LegacyCameraEventDispatcher() );
		registrar.registerDispatcher( "registerpreset", new LegacyPresetEventDispatcher() );
		registrar.registerDispatcher( "notifylinestatus", new LineStateDispatcher() );
		registrar.registerDispatcher( "registerchaircontrol", new LegacyChairCtrlEventDispatcher());

		// This one listener instance serves all the keys registered with it below, except
		// "registerdata".
		ApiMessageListener listener = ApiMessageListener.getInstance();

		registrar.registerDispatcher( "hangup", listener );
		registrar.registerDispatcher( "registerdata", new H224Data());
		registrar.registerDispatcher( "registercallstate", listener );
		registrar.registerDispatcher( "registervideo", listener );
		registrar.registerDispatcher( "registervolume", listener );
		registrar.registerDispatcher( "registerlistenaudio", listener );
		registrar.registerDispatcher( "registersleep", listener );
		registrar.registerDispatcher( "registersysinfo", listener );
		registrar.registerDispatcher( "registerconfigchange", listener );
		registrar.registerDispatcher( "registerpopupinfo", listener );
		registrar.registerDispatcher( "registerlinestate", listener );
	}

	/**
	* Post a named FSM event.
	*
	* @param params Parameters to send with the event.
	*/
    public static void postFSMKick(String[] params, IMessageListener notifier)
	{
		// Posts asynchronously; notifier is passed along with the posted message.
		APIAsyncMsg.post(MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_FSM_DISPATCH_EVENT, params), notifier);
	}
}
