/*
 * Handles the screen-control commands: disable or enable all screens or named ones, report control
 * status, go to a screen, and sleep or wake. Disable and enable count invalid names in
 * m_errorCount, which buildResponse turns into success, completed or failed. A screen request
 * posts a SCREEN_REQUEST message after creating a ScreenGotoEvent, which answers the client once
 * the bus signals API_SCREEN_CHANGE_DONE. Unknown actions get no response, and onCommand always
 * returns true.
 */
package rallavex.api;

import java.text.MessageFormat;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenManager;

final class ScreenCommands implements IAPICmdHandler {

    private static final String DISABLE_ALL = "screendisableall";

    private static final String DISABLE_NONE = "screendisablenone";

    private static final String DISABLE_SCREEN = "disablescreen";

    private static final String ENABLE_SCREEN = "enablescreen";

    private static final String GET_STATUS = "screencontrolstatus";
    
    private static final String SUCCESS = "success";
    private static final String FAILED = "failed";
    private static final String COMPLETED = "completed";

    private static final String SCREEN_REQUEST = "screenrequest";

    private static final String SCREEN_SLEEP = "sleep";

    private static final String SCREEN_WAKE = "wake";

    /**
     * Counts invalid screen names in the current command only. It is reset at the start of each
     * onCommand and read by buildResponse.
     */
    private int m_errorCount;

    private static final String FMT_ERR_BAD_SCREEN_NAME =
            "error: {0} screen \"{1}\" unknown";

    private static final String SCREEN_RSP_FORMAT =
            "screen: {0}";

    public boolean onCommand(CommandProcessor processor, CommandInfo ci,
                                                  IAPIClient source) {
        boolean success = true;

        m_errorCount = 0;

        String action = ci.getActionString();
        String[] paramArgs = null;

        if (action.equals(DISABLE_ALL)) {
            APIScreenControl.getInstance().disableAll(true);
            source.writeResponse(ci, buildResponse(ci));
        }
        else if(action.equals(DISABLE_NONE)) {
            APIScreenControl.getInstance().disableAll(false);
            source.writeResponse(ci, buildResponse(ci));
        }
        else if(action.equals(DISABLE_SCREEN)) {
            APIScreenControl sc = APIScreenControl.getInstance();
            paramArgs = ci.getParamsArray();
            // Valid names are applied one by one. Each invalid name gets its own error line before
            // the final summary response.
            for(int i = 0; i < paramArgs.length; ++i){
                if(sc.isValidScreenName(paramArgs[i])){
                    sc.disableScreen(true, paramArgs[i]);

                } else {
                    source.writeResponse(ci,
                            APIFormatter.format(
                                    FMT_ERR_BAD_SCREEN_NAME,
                                    new String[] {ci.getMainCommand(),
                                    paramArgs[i]}));
                    ++m_errorCount;
                }
            }
           source.writeResponse(ci, buildResponse(ci));
        }
        else if(action.equals(ENABLE_SCREEN)) {
            APIScreenControl sc = APIScreenControl.getInstance();
            paramArgs = ci.getParamsArray();
            for(int i = 0; i < paramArgs.length; ++i){
                if(sc.isValidScreenName(paramArgs[i])){
                    sc.disableScreen(false, paramArgs[i]); //disable "false" aka enable.
                } else {
                    source.writeResponse(ci,
                            APIFormatter.format(
                                    FMT_ERR_BAD_SCREEN_NAME,
                                    new String[] {ci.getMainCommand(),
                                    paramArgs[i]}));
                    ++m_errorCount;
                }
            }
            source.writeResponse(ci, buildResponse(ci));
        }
        else if(action.equals(GET_STATUS)) {
            APIScreenControl sc = APIScreenControl.getInstance();
            String msg = null;

            // The translated status text is used as a MessageFormat pattern whose {0} is the
            // number of listed screens. The screen names are then appended with colons, so two
            // screens "a" and "b" add ":a:b".
            if(sc.areAllDisabled()){
                // With everything disabled, the getScreens(false) list is reported as the
                // exceptions.
                String [] screens = sc.getScreens(false);
                if(null != screens && screens.length > 0){
                    msg =
                    processor.translateResult(GET_STATUS, "allwithexceptions");

                    msg = MessageFormat.format(msg, new String [] {String.valueOf(screens.length)});

                    String scr = "";
                    for(int i = 0; i < screens.length; ++i){
                        scr += ':'+ screens[i];
                    }
                    msg = msg+ scr;
                    
                } else { //there are no screens configured.
                    msg = processor.translateResult(GET_STATUS, "all");
                            
                }
            } else { //not all are disabled. so we will have to review the set of screens.
                // Otherwise the getScreens(true) list is reported under the "some" text.
                String [] screens = sc.getScreens(true);
                if(null != screens && screens.length > 0){
                    msg =
                    processor.translateResult(GET_STATUS, "some");

                    msg = MessageFormat.format(msg, new String [] {String.valueOf(screens.length)});
                    
                    String scr = "";
                    for(int i = 0; i < screens.length; ++i){
                        scr += ':'+ screens[i];
                    }
                    msg = msg + scr;
                    
                } else { //there are no screens configured.
                 msg = processor.translateResult(GET_STATUS, "none");
                        
                }
            }
            source.writeResponse(ci, msg);
        }

        //
        // Screen request.
        // format is thus (screen poll/goto command)
        //
        else if(action.equals(SCREEN_REQUEST)) {

	        APIScreenControl sc = APIScreenControl.getInstance();
            paramArgs = ci.getParamsArray();

            // 
            // no screen given: report the current one.
            if (paramArgs.length == 1 && paramArgs[0].equals("")) 
            {
                String currentScreen = ScreenManager.getInstance().currentScreen();
                source.writeResponse(ci, APIFormatter.format(SCREEN_RSP_FORMAT, new String [] {currentScreen})); 
            }
            else if (paramArgs.length != 1)
            {
                source.writeResponse(ci,
                                     APIFormatter.format("error: {0}",
                                     new String[] { "command has too many parameters"}));
            }
            else if(sc.isValidScreenName(paramArgs[0])){

                // The posted message carries the translated name, so "home" becomes the current
                // home screen, while the handler reports the name as the client typed it.
                MessageFactory mf = MessageFactory.getInstance();
                MessageRegistrar mr = MessageRegistrar.getInstance();
                Message msg = mf.getMessage(MessageConstants.SCREEN
                                                    , MessageConstants.SCREEN_REQUEST
                                                    , translateSpecialScreenNames(paramArgs[0]));


                //
                // The handler subscribes itself for the completion
                // notification before the request is posted.
                //
                new ScreenGotoEvent(this, source, ci, paramArgs[0]);

                mr.post(msg);

            } else {
                // The command-name slot of the error is left empty here, giving "error:  screen
                // \"x\" unknown".
                source.writeResponse(ci,
                        APIFormatter.format(
                                FMT_ERR_BAD_SCREEN_NAME,
                                new String[] {"", paramArgs[0]}));
            }
        } else if (action.equals(SCREEN_SLEEP)) {
            String response = SCREEN_SLEEP;

            ApiScreenListener.getInstance().sleep();
        	
        	source.writeResponse(ci, response);
        } else if (action.equals(SCREEN_WAKE)) {
            String response = SCREEN_WAKE;
        	
            ApiScreenListener.getInstance().wake();
        	
        	source.writeResponse(ci, response);
        }

      
        return success;
    }

    /**
     * The three outcomes are no errors for "success", every parameter invalid for "failed", and
     * some invalid for "completed". For example, 3 names with 1 bad gives "<response> completed".
     */
    private String buildResponse(CommandInfo ci){
        String [] rspArgs = new String [] {ci.getResponse(), SUCCESS};
        if(0 != m_errorCount){
            if(ci.getParamsArray().length == m_errorCount){
                rspArgs[1] = FAILED;
            } else {
                rspArgs[1] = COMPLETED;
            }
        }
        return APIFormatter.format("{0} {1}", rspArgs);
    }

    private String translateSpecialScreenNames(String name)
    {
        String newName = name;
        if(name.equals("home"))
        {
            newName = ScreenManager.getInstance().getCurrentHomeScreen();
        }
        return newName;
    }
    
	/////////////////////////////////////////////////////////////////////////
	//  The work hookups.
	/////////////////////////////////////////////////////////////////////////
    //
    // Waits for the screen change to complete and reports the
    // requested screen back to the client.
    //

	private static class ScreenGotoEvent extends APIAsyncSessionHandler{

	    /**
	     * Keeps the ScreenCommands that created this event.
	     */
	    private final ScreenCommands owner;

		public ScreenGotoEvent(ScreenCommands parent,
									        IAPIClient source,
									        CommandInfo ci,
									        Object userData) {
			
			super(source, ci, userData);

			owner = parent;
			// Subscribes only after the superclass and owner are set up, and before the caller
			// posts the request.
			init();
		}

		protected void init() {
			//
            // Listen for the completion
            // of the move.
            //
            MessageRegistrar.getInstance()
            .subscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE_DONE, this);
		}

		/**
		 * Writes "screen <requested name>" and unsubscribes, so each handler answers at most one
		 * change-done message. That message may come from any screen change.
		 */
		public boolean doAction(Message message) {
			//
        	// Report back the the API client for it to
        	// move forward with their script.
        	//
            this.write("screen " + (String)m_userData);
            MessageRegistrar.getInstance().unsubscribe(MessageConstants.API, MessageConstants.API_SCREEN_CHANGE_DONE, this);

            return true;
		}

        public void update(Message message)
        {
            // Runs the superclass handling first, then reports and unsubscribes.
            super.update(message);
            
        	doAction(message);
        }

	}

}
