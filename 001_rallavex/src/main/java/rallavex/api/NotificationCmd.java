/*
 * Handles the notify, nonotify, register, unregister, register-query, register-async and
 * unregister-async actions for API event subscriptions. onCommand splits the action string and
 * routes it to doRegistration, doUnregistration or their async variants. Those check the current
 * state through isCurrentlyRegistered, update the APIEventRegistrar and the client's auto-exec
 * list, and write the response. Async actions also create or destroy an APIAsyncSessionHandler
 * under a key built from the event parameter and the client name. The keys live in the static
 * asyncHandlers vector, which is shared by all callers and locked on itself.
 * cleanupAnyAsyncHandlers removes every key belonging to a client.
 */
package rallavex.api;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class NotificationCmd implements IAPICmdHandler {

    public static final String NOTIFY = "notify";
    public static final String NONOTIFY = "nonotify";
    public static final String REGISTER = "register";
    public static final String UNREGISTER = "unregister";
    
    private static final String FMT_NOTIFY_ERROR = "error: unable to {0} for the {1}";

    //
    // Keys of the active async session handlers.
    //
    private static PVector  asyncHandlers = new PVector(6);

    private NotificationCmd(){
    }

    public static NotificationCmd instance(){
        return NotificationCmd.getInstance();
    }
    
    /**
     * Lazily creates the single shared handler; synchronized so concurrent first calls cannot
     * create two.
     */
    public static synchronized NotificationCmd getInstance(){
        if(null == singleton){
            singleton = new NotificationCmd();
        }
        return singleton;
    }

    /**
     * Maps NOTIFY to "register" and NONOTIFY to "unregister", and fills FMT_NOTIFY_ERROR with that
     * verb and "event" or "notification". For example, (NONOTIFY, "event") gives the arguments
     * {"unregister", "event"}. Any other cmd returns null.
     */
    private static String generateNotificationError(String cmd, String type){
    
        String errStr = null;        
        String  cmdName = "notification";
        if(type.equals("event")){ cmdName = type;}

        String errCmd = null;
        if(cmd.equals(NOTIFY))
        {
            errCmd = REGISTER;
        } else if(cmd.equals(NONOTIFY)) {
            errCmd = UNREGISTER;
        }
 
         if(null != errCmd){
	         errStr = APIFormatter.format(FMT_NOTIFY_ERROR, new String [] {errCmd, cmdName});
         }
         return errStr;
    }

    public static String generateNotificationError(String cmd){
         return generateNotificationError(cmd, "notification");
    }
    
    public static String generateLegacyNotificationError(String cmd){
         return generateNotificationError(cmd, "event");
    }
    
    public boolean onCommand(CommandProcessor processor, CommandInfo ci,
                                                         IAPIClient source) {

        boolean success = true;
        // Token 0 is the action, token 1 the event parameter and, for register-async, token 2 the
        // handler class name. Fewer than two tokens throws ArrayIndexOutOfBoundsException, which
        // is caught below.
        String[] paramVals = BigBadMama.split(ci.getActionString(), ' ');

        APIEventRegistrar registrar = processor.getEventRegistrar();
        if(registrar == null)
        {
            Trace.traceDebug(this,
                    "Error! onCommand():registrar not found");
            return false;
        }

        try {

		String action = paramVals[0].toLowerCase();
        String actionParam=paramVals[1];

        if (action.equals(NOTIFY) || action.equals(REGISTER))
        {
	    	doRegistration(processor, ci, source, action, actionParam);
        } else if(action.equals(NONOTIFY) || action.equals(UNREGISTER)) {
	    	doUnregistration(processor, ci, source, action, actionParam);
        } else if (action.equals("register-query")) {
            // The reply is the main command plus "registered" or "unregistered", built from the
            // verb constants plus "ed".
            String notitfy = ci.getMainCommand();
            boolean registered =
                    registrar.isLegacyRegistered(source, actionParam);
                    
                source.writeResponse(ci, notitfy + " " +
                        (registered ? REGISTER
                                : UNREGISTER) + "ed");
        } else if (action.equals("register-async")) {
			// register-async needs exactly three tokens and unregister-async exactly two. Any
			// other count falls through to the unsupported report.
			if(3 != paramVals.length)
			{
				success = false;
			}
			else
			{
				//register and create the async session handler.
				doRegisterWithAsyncHandlerCreate(
						ci,
						source,
						processor,
						action,
						actionParam,
						paramVals[2]);
			}
        } else if (action.equals("unregister-async")) {
			if(2 != paramVals.length)
			{
				success = false;
			}
			else
			{
				//unregister.
				doUnregisterWithAsyncHandler(
						ci,
						source,
						processor,
						action,
						actionParam);
			}
		} else {
            success = false;
        } 
		// Unknown or malformed actions are reported through reportUnsupportedFrameworkEntry and
		// then return true. The caller never sees false from this path.
		if(false == success) {
			ci.reportUnsupportedFrameworkEntry();
			success = true; //avoid SyntaxError message if not found.
		}   } catch(ArrayIndexOutOfBoundsException e) {
            // A missing token is reported the same way, and success keeps its initial true.
            ci.reportUnsupportedFrameworkEntry();
        }

        return success;
    }

    public static boolean isCurrentlyRegistered(IAPIClient source,
                                                APIEventRegistrar registrar,
                                              CommandInfo ci,
                                              String action,
                                              String actionParam){
        boolean registered = false;
        // "unregister-async" also contains "register-async", so both async actions test the
        // handler-key vector instead of the registrar.
        int asyncRegister = ci.getActionString().indexOf("register-async");

        if(asyncRegister != -1){
			//if ci action string contains register async
            //	then Async test
            String asyncHandlerKey =
            			APIAsyncSessionHandler.makeKey(actionParam, source.getName());
			synchronized (asyncHandlers){
				if(asyncHandlers.indexOf(asyncHandlerKey)>= 0){
					registered = true;
				}
			}  
        } else {
            // The literal verbs "register" and "unregister" use the registrar's legacy check.
            // Every other action, such as "notify", uses isModernRegistered.
            if (action.equals("register") || action.equals("unregister")) {

                registered = registrar.isLegacyRegistered(source, actionParam);

            } else {
                registered =
                        registrar.isModernRegistered(source,
                                actionParam);
            }
        }
        return registered;
    }

	/**
	 * isAddition false appends " success". When isAddition is true, a command containing "listen"
	 * gets " register" plus "ed", so "listen x" becomes "listen x registered". Any other command
	 * just gets "ed" appended.
	 */
	private void writeSuccessResponse(IAPIClient source,
									  CommandInfo ci,
									  boolean isAddition)
	{
		String response = ci.getCommand();

	    if(!isAddition)
	    {
	    	response+= " " + "success";
	    } else {
			//legacy support need be able to handle the
			//terminology of events vs. notifications.
	    	if(response.indexOf("listen")!=-1)
	    	{
	    		response+= " " + REGISTER;
	    	}

	    	response+= "ed";
	    }

		source.writeResponse(ci, response);
	}

	/**
	 * Registers the event first, then instantiates the named class from rallavex.api through a
	 * (IAPIClient, CommandInfo, Object) constructor, at most one per key.
	 */
	private boolean doRegisterWithAsyncHandlerCreate(
								CommandInfo ci,
								IAPIClient source,
								CommandProcessor processor,
								String action,
								String actionParam,
								String handlerClassName){
		// If doRegistration fails, it has already written the failure response, so this method
		// returns without creating a handler.
		boolean success = false;
		//async work.
		try{
			//
			//	 Register for the event first.
			//
			if(!doRegistration(processor,
							ci, source, REGISTER, actionParam)){
				return success;
			}

	        // The key uses the event parameter, as unregistration and the registration check do.
	        String asyncHandlerKey =
	        			APIAsyncSessionHandler.makeKey(actionParam,
	        											source.getName());

			synchronized (asyncHandlers)
			{
				//
				//  Create the handler only if none exists for this key.
				//
				if(asyncHandlers.indexOf(asyncHandlerKey)<0){

		            // The class is looked up only inside rallavex.api, without running its static
		            // initializer, and must extend APIAsyncSessionHandler before any constructor
		            // is used.
		            Class handlerClass = Class.forName("rallavex.api." + handlerClassName,
		            				false, NotificationCmd.class.getClassLoader());
		            if(!APIAsyncSessionHandler.class.isAssignableFrom(handlerClass)){
		            	return success;
		            }

					   Constructor ctor = null;
					   // Each of the three parameter types is loaded once through loadClass and
					   // cached in a static field. The assignments happen under the asyncHandlers
					   // lock.
					   if(null != (ctor = handlerClass.getConstructor(  iapiClientClass==null ?
														   iapiClientClass = loadClass("rallavex.api.IAPIClient") :
															   iapiClientClass,
											    commandInfoClass ==null ?
											    commandInfoClass = loadClass("rallavex.api.CommandInfo") :
											    	commandInfoClass,
											    objectClass ==null ?
											    objectClass = loadClass("java.lang.Object") : objectClass
					   ))){
					    	//invoke.
					    	//Session is created
						   	try{
					        	APIAsyncSessionHandler handler =
					        	((APIAsyncSessionHandler)ctor.newInstance(
					        										new Object[] {
					        											 source, ci, null
							        								}));
					        	// The key is recorded only after the constructor returns. If
					        	// construction throws, success stays false, while the event
					        	// registration and its success response remain in place.
					        	asyncHandlers.add(asyncHandlerKey);
							    success = true;
						   	} catch(InstantiationException e) {

							} catch(IllegalAccessException e) {

							} catch(InvocationTargetException e) {
							}
					    }
				} else {
					//already registered.
					success = true;
				}
			}
		} catch(ClassNotFoundException e){

		} catch(NoSuchMethodException e){

		}

		return success;
	}
	
	/**
	 * Unregisters first. Only on success are all copies of the key removed and the handler
	 * destroyed.
	 */
	private boolean doUnregisterWithAsyncHandler(
								CommandInfo ci,
								IAPIClient source,
								CommandProcessor processor,
								String action,
								String actionParam){
		boolean success = false;
		//async work.
		success = doUnregistration(processor,
							ci, source, UNREGISTER, actionParam);

		//remove the session handler.
		if(success)
		{
	        String asyncHandlerKey =
	        			APIAsyncSessionHandler.makeKey(actionParam, source.getName());
	        synchronized (asyncHandlers){

	        	if(asyncHandlers.indexOf(asyncHandlerKey)>= 0){

	        		asyncHandlers.removeAll(asyncHandlerKey);
	        		APIAsyncSessionHandler.destroy(asyncHandlerKey);
	        	}

	    		success = true;
	        }
		}
		return success;
	}
	
	
    //
    // Accepts "action" in "notify" or "register" form
    //                        NOTIFY or REGISTER.
    private boolean doRegistration(CommandProcessor processor,
			CommandInfo ci,
			IAPIClient source,
			String  action,
			String actionParam){

		boolean success = false;
		APIEventRegistrar registrar = processor.getEventRegistrar();
		// Only the literal "register" action selects the event-style error text and the "ed"
		// success response. "notify" gets the notification-style text and " success".
		boolean isModern =  action.equals(REGISTER);
		//Testing if it is already installed. (cannot be registered twice.)

		boolean registered =
				isCurrentlyRegistered(source, registrar, ci, action, actionParam);
		//
		// async registrations skip the event registrar.
		//
		
		boolean isAsync = ci.getActionString().startsWith("register-async");

		String autoExecCmd = ci.substituteParamRefs("_execwithoutecho $@");
		if (!registered)
		{
			
			//SUCCESS
			if(isAsync ||
					(registrar.registerForEvent(action + actionParam, source)))
			{
				// After a successful registration, the substituted command is added to the
				// client's auto-exec list; unregistration later removes it with false.
				APIUtils.modifyAutoExecList(source, autoExecCmd, true);
				
				writeSuccessResponse(source, ci, isModern);
				success = true;
			}
			//FAILURE
			else
			{
				source.writeResponse(ci, (isModern? generateLegacyNotificationError(NOTIFY): generateNotificationError(NOTIFY)));
			}
		} else {

			// A duplicate request gets the registrar's duplicate-registration error and returns
			// false.
			source.writeResponse(ci,  registrar.getErrorDupeRegistrationRequest(actionParam));
		}

		return success;

	}

    private boolean doUnregistration(CommandProcessor processor,
						CommandInfo ci,
						IAPIClient source,
						String  action,
						String actionParam
   		){
    	boolean success = false;
    	APIEventRegistrar registrar = processor.getEventRegistrar();

        String autoExecCmd = ci.substituteParamRefs("_execwithoutecho $@");

		String notifyParam;
		boolean isModern = false;
		// Only "unregister" maps to "register". Every other action, including "nonotify", maps to
		// "notify", and the check and event name use that mapped verb.
		if(action.equals(UNREGISTER))
        {
            isModern = true;
        	notifyParam=REGISTER;
        }
        else{
        	notifyParam = NOTIFY;
        }

		String fullName= notifyParam+actionParam;
		boolean registered =
				isCurrentlyRegistered(source, registrar, ci, notifyParam, actionParam);

		//
        // Async check.
        //

        boolean isAsync = ci.getActionString().startsWith("unregister-async");

		if(registered)
		{		    
			if(isAsync || (registrar.unregisterForEvent(fullName, source)))
			{
			    // Swaps the unregistering verb for the registering one in the substituted command,
			    // via replaceString, before it is passed to modifyAutoExecList for removal.
			    if (notifyParam.equals(REGISTER)) {
			        autoExecCmd = 
                                BigBadMama.replaceString(autoExecCmd,
                                                 UNREGISTER,
                                                 REGISTER);
			    } else {

			        autoExecCmd = 
                                BigBadMama.replaceString(autoExecCmd,
                                                 NONOTIFY,
                                                 NOTIFY);
			    }
			    
				APIUtils.modifyAutoExecList(source, autoExecCmd, false);

				writeSuccessResponse(source, ci, isModern);
				success = true;
			}
			else
			{
				source.writeResponse(ci,(isModern? generateLegacyNotificationError(NONOTIFY): generateNotificationError(NONOTIFY)));
			}
		} else {
			//error not active registration.
			source.writeResponse(ci,   registrar.getErrorNoActiveRegistration(actionParam));
		}

		return success;
	}

    /**
     * Registers with the registrar only. It writes no response and does not touch the auto-exec
     * list.
     */
    private boolean doNonPersistentRegistration(CommandProcessor processor,
                                                CommandInfo ci,
                                                IAPIClient source,
                                                String action,
                                                String actionParam){

        boolean success = false;
        APIEventRegistrar registrar = processor.getEventRegistrar();

        //Testing if it is already installed. (cannot be registered twice.)

        boolean registered =
                isCurrentlyRegistered(source, registrar, ci, action, actionParam);
        if (!registered)
        {
            success = registrar.registerForEvent(action + actionParam, source);
        }
        return success;

    }    


    /**
     * Removes and destroys every async handler whose key ends with the client's name, the second
     * argument given to makeKey throughout this class. It returns true if at least one was found.
     * A null client does nothing.
     */
    public static boolean cleanupAnyAsyncHandlers(IAPIClient source){
        boolean destroyed = false;
        if(null != source){
            String searchKey = source.getName();
            synchronized (asyncHandlers){

     	        String asyncHandlerKey = null;
 	            for(int i = 0; i < asyncHandlers.size(); ++i){
                     asyncHandlerKey = (String) asyncHandlers.elementAt(i);
                     if(asyncHandlerKey.endsWith(searchKey))
                    	 {
                    	 	destroyed = true;
                    		// removeAll shifts later elements down during this forward loop, so
                    		// i is stepped back to check the element moved into slot i.
                    		asyncHandlers.removeAll(asyncHandlerKey);
                    		--i;
                    	 	APIAsyncSessionHandler.destroy(asyncHandlerKey);
                        }
                    }
                }
        }
        return destroyed;
    }

    //
    // Class lookup that turns ClassNotFoundException into NoClassDefFoundError.
    //
    static Class loadClass(String classNameName){
        try{
            return Class.forName(classNameName);
        }
        catch(ClassNotFoundException classNotFound){
            throw new NoClassDefFoundError(classNotFound.getMessage());
        }
    }
    

    private static NotificationCmd singleton = null;

    static Class iapiClientClass;
    static Class commandInfoClass;
    static Class objectClass;
}
