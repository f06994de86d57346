/*
 * Exposes device state and actions as public methods that return short status strings, keyed by
 * the integer command tags declared below. A static block binds each registered tag to a public
 * no-argument method through reflection, and lookupMethod returns the bound Method for a tag. The
 * single instance from getInstance registers an APICmdHandler with NativeAccess and keeps the
 * ApiMessageListener that startStopTimerListener drives. Most methods read from, or delegate to,
 * singletons such as ConferenceStats, CameraManager, ContentDirector, ScreenManager and
 * ConfigurationManager, or post SCREEN and DIRECTORY messages through MessageRegistrar, then
 * return a fixed acknowledgement. The method table is filled at class load, whether or not an
 * instance has been created yet.
 */
package rallavex.api;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionProfile;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenNames;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.constants.WidgetType;
import rallavex.control.PTextField;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.screens.ScreenManager;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public class APICmdAgent {
    // ----------------------------------------
    // -- Members
    // ----------------------------------------
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Created lazily by getInstance; the synchronized accessor means concurrent first calls still
     * produce a single agent and a single handler registration.
     */
    private static APICmdAgent ms_instance = null;
    /**
     * Each tag is a key into ms_methodBindings. Constants with no addEntry call in the static
     * block, such as TEST, CONFIG, VCBUTTONPLAY and VCBUTTONSTOP, have no reflective binding.
     * VCLAN is also compared against as a device type in vcButtonPlay and vcButtonStop.
     */
    public static final int APICMD_COMMAND_GETSCREENNAME = 1;
    public static final int APICMD_COMMAND_GETCURRENTWIDGET = 2;
    public static final int APICMD_COMMAND_GETCURRENTWIDGETINFO = 3;
    public static final int APICMD_COMMAND_GETCALLSTATUS = 4;
    public static final int APICMD_COMMAND_SELECTNEARCAMERASOURCE = 5;
    public static final int APICMD_COMMAND_SELECTFARCAMERASOURCE = 6;
    public static final int APICMD_COMMAND_GETNEARCAMERASOURCE = 7;
    public static final int APICMD_COMMAND_GETFARCAMERASOURCE = 8;
    public static final int APICMD_COMMAND_TOGGLEMUTE = 9;
    public static final int APICMD_COMMAND_GETMUTESTATE = 10;
    public static final int APICMD_COMMAND_MUTEON = 11;
    public static final int APICMD_COMMAND_MUTEOFF = 12;
    public static final int APICMD_COMMAND_SETNEARPRESET = 13;
    public static final int APICMD_COMMAND_GOTONEARPRESET = 14;
    public static final int APICMD_COMMAND_SETFARPRESET = 15;
    public static final int APICMD_COMMAND_GOTOFARPRESET = 16;
    public static final int APICMD_COMMAND_TEST = 17;
    public static final int APICMD_COMMAND_WAKE = 18;
    public static final int APICMD_COMMAND_SLEEP = 19;
    public static final int APICMD_COMMAND_GETSCREENNAMESSIZE = 20;
    public static final int APICMD_COMMAND_GETSCREENNAMESSTRING = 21;
    public static final int APICMD_COMMAND_WAITFORCALLCOMPLETE = 22;
	public static final int APICMD_COMMAND_WAITFORSYSTEMREADY = 23;
	public static final int APICMD_COMMAND_GETFARMUTESTATE = 24;
	public static final int APICMD_COMMAND_COLORBARON = 25;
    public static final int APICMD_COMMAND_COLORBAROFF = 26;
    public static final int APICMD_COMMAND_NEARLOOPON = 27;
    public static final int APICMD_COMMAND_NEARLOOPOFF = 28;
    public static final int APICMD_COMMAND_MUTEIR = 29;
    public static final int APICMD_COMMAND_UNMUTEIR = 30;
    public static final int APICMD_COMMAND_GETMUTEIR = 31;
    public static final int APICMD_COMMAND_CONFIG = 32;
    public static final int APICMD_COMMAND_VCBUTTONPLAY = 33;
    public static final int APICMD_COMMAND_VCBUTTONSTOP = 34;
    public static final int APICMD_COMMAND_VCBUTTONPAUSE = 35;
    public static final int APICMD_COMMAND_VCBUTTONGET = 36;
    public static final int APICMD_COMMAND_ANSWERVIDEO = 37;
    public static final int APICMD_COMMAND_NEARFARVIDEOSWAP = 38;
    public static final int APICMD_COMMAND_STARTSTOPTIMERLISTENER = 39;
    public static final int APICMD_COMMAND_REFRESH_GLOBAL_OR_LOCAL_DIRECTORY = 40;
    public static final int APICMD_COMMAND_GETNEARCAMERAPOSITION = 41;
    public static final int APICMD_COMMAND_SETNEARCAMERAPOSITION = 42;
    public static final int APICMD_COMMAND_SETFARCAMERATRACKING = 43;
    public static final int APICMD_COMMAND_GETFARCAMERATRACKING = 44;
    public static final int APICMD_COMMAND_SETNEARCAMERATRACKING = 45;
    public static final int APICMD_COMMAND_TEXTINPUT = 46;
    public static final int APICMD_COMMAND_GETCALLSTATE = 47;
    public static final int APICMD_COMMAND_VCPOD = 48;
    public static final int APICMD_COMMAND_VCLAN = 49;
    public static final int APICMD_COMMAND_SETCALLORDER = 50;
    public static final int APICMD_COMMAND_GETCONTENTPLAYREQUESTED = 51;
    public static final int APICMD_COMMAND_GETCONTENTACTIVE = 52;
    public static final int APICMD_COMMAND_REBOOT = 53;
    public static final int APICMD_COMMAND_STARTNEARCAMERATRACKINGON = 54;
    public static final int APICMD_COMMAND_STARTNEARCAMERATRACKINGOFF = 55;
    
    private APICmdHandler m_apiCmdHandler = null;
    private ApiMessageListener m_apiMessageListener = null;
    /**
     * Maps Integer tags to reflected Method objects. It is declared and initialized ahead of the
     * static block that fills it; if that block moved above this line, put would hit a null table
     * and addEntry would swallow the failure.
     */
    private static PHashtable ms_methodBindings = new PHashtable(97);

    /**
     * Private so that instances come only from getInstance. The handler is added to NativeAccess
     * here, so creating a second agent would register a second handler.
     */
    private APICmdAgent() {
        m_apiCmdHandler = new APICmdHandler(50800);
        NativeAccess.addCommandHandler(m_apiCmdHandler);
        m_apiMessageListener = ApiMessageListener.getInstance();        
    }

    public static synchronized APICmdAgent getInstance() {
        if (ms_instance == null) {
            ms_instance = new APICmdAgent();
        }
        return ms_instance;
    }

    /**
     * Returns the current screen name lower-cased, or an empty string when ScreenManager reports
     * no screen.
     */
    public String getCurrentScreen() {
        String currentScreen = "";
        currentScreen = ScreenManager.getInstance().currentScreen();
                
        if (null != currentScreen) {
            currentScreen = currentScreen.toLowerCase();
        }
        else {
            currentScreen = "";
        }
        
        return currentScreen;
    }

    /**
     * Returns the textual widget type of the focused widget, or "none" when no widget has focus.
     */
    public String getCurrentWidget() {
        String currentWidget = "none";
        Widget widget = ScreenManager.getInstance().currentWidget();
        if (widget != null) {            
            currentWidget = WidgetType.asText(widget.getType());           
        }
        return currentWidget;
    }

    public String getCurrentWidgetInfo() {
        String currentWidgetInfo = "none";
        Widget widget = ScreenManager.getInstance().currentWidget();        
        if (widget != null) {
            currentWidgetInfo = widget.toString();           
        }
        return currentWidgetInfo;
    }

    /**
     * Builds one line per connection of the active conference, holding a two-digit-padded
     * connection ID, a fixed connected marker, the rate and the address. For example, ID "3"
     * becomes "03" while "12" stays as it is. With no connected connections the result is an empty
     * string. The static table maps no tag to this method.
     */
    public String getCallStatus() {
        String CallStatus = "";       
        String spaces10 = "         ", spaces6 = "      ", spaces2 = "  ";
        
        if (ConferenceStats.getInstance().connectedConnnections() > 0) {
            String confId = ConferenceStats.getInstance().getActiveConference();            
            String[] connectionIds = ConferenceStats.getInstance().getAllConnectionIDs(confId);
            
            int numConnections = connectionIds.length;
            for (int i = 0; i < numConnections; i++) {
                if (DEBUG_OUTPUT) Trace.traceDebug("Connection "+i+" is "+connectionIds);
            }
            
            ConnectionProfile profile = null;
        
            for (int i=0; i < numConnections; ++i) {
                // Loop through all connection ids 
                if (null == connectionIds[i]) {
                    if (DEBUG_OUTPUT) Trace.traceDebug("ConnectionId["+i+"] is null");
                }
                profile = ConferenceStats.getInstance().getProfile(connectionIds[i]);
                // retry while the profile is not available
                int numRetry = 0, MAX_RETRY = 2;
                while ((null == profile) && (++numRetry <= MAX_RETRY)) {
                    profile = ConferenceStats.getInstance().getProfile(connectionIds[i]);
                }
                if (null == profile) {
                    CallStatus = CallStatus + "Unknown";
                    continue;
                }
                String connId = connectionIds[i];
                CallStatus = CallStatus + spaces2 + ((connId.length() == 1) ? "0" : "") + connId + spaces10 + "CM_CALLINFO_CONNECTED" + spaces6 + profile.rate() + spaces6 + profile.address()+"\n";
                if (DEBUG_OUTPUT) Trace.traceDebug("CALL_CONNECTED with CallStatus is "+CallStatus);
            }         
        }
        return CallStatus;
    }

    /**
     * Reports each active connection as "cs: call[id] speed[rate] dialstr[address] state[text]"
     * and then pads with inactive lines up to call index 2. The method runs only when
     * amIConference() is positive; otherwise index stays 0 and three inactive lines are produced.
     */
    public String getCallState() {
        String callStatus = "" ;
        String actSpeed="] speed[";
        String actDialStr="] dialstr[";
        String actState="] state[";
        String initActStr="cs: call[";
        String initInaStr="] inactive\n";
        int index=0;
        if (ConferenceStats.getInstance().amIConference()> 0) {
			String[] activeConnIds = ConferenceStats.getInstance()
					.getAllActiveConnectionIDs();
			int maxCalls =0;
			if(activeConnIds!= null){
			int numActiveConns=activeConnIds.length;
			for (index = 0; index < numActiveConns; index++) {
				if (DEBUG_OUTPUT)
					Trace.traceDebug("Active Connection  index" + index + "Id:"
							+ activeConnIds[index] + "  ");
			}
			ConnectionProfile profile = null;
			
			// Null IDs are skipped, but they still advance index, so they count toward the three
			// slots reserved below.
			for (index = 0; index < numActiveConns; ++index) {
				// Loop through all connection ids
				if (null == activeConnIds[index]) {
					if (DEBUG_OUTPUT)
						Trace
								.traceDebug("ActiveConnectionId[" + index
										+ "] is null");
					continue;
				}

				profile = ConferenceStats.getInstance().getProfile(
						activeConnIds[index]);
				int numRetry = 0, MAX_RETRY = 2;
				// numRetry++ < 2 permits two retries after the first lookup, so there are three
				// attempts in all, the same as in getCallStatus.
				while ((null == profile) && (numRetry++ < MAX_RETRY)) {
					profile = ConferenceStats.getInstance().getProfile(
							activeConnIds[index]);
				}
				if (null == profile) {
					callStatus += "Unknown";

					continue;

				}
				callStatus += initActStr + activeConnIds[index] + actSpeed
						+ profile.rate()+ actDialStr
						+ profile.address()+ actState
						+ ConnectionStatus.asText(profile.state())+ "]\n";
				if (DEBUG_OUTPUT)
					Trace.traceDebug("CALL_ACTIVE with CallStatus is "
							+ callStatus);
			}
			}
		}
		//logic to Update to report INACTIVE calls 0,1,2
		int i=0;
		// index equals the number of active IDs once the loop above finishes. With one active
		// call, for example, lines for call[1] and call[2] are appended as inactive. With three or
		// more active calls nothing is appended.
		for( i = index; i < 3; i++){						
			callStatus+= initActStr + i+ initInaStr;
		}
		return callStatus;
    }
    
    // the near camera is selected asynchronously on a worker event
    public String selectNearCameraSource(final int cameraID) {      
        
        // The camera ID travels as the event source string and is parsed back to an int inside
        // processWorkerEvent.
        WorkerEvent selectNearCameraEvt = new WorkerEvent(String.valueOf(cameraID)) {
            public void processWorkerEvent() {
                // HDX4000 and HDX4000HD systems ignore near camera selection, so the event returns
                // without touching ContentDirector.
                if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) {
                    return;
                }
                int index = Integer.parseInt((String) getSource());

                ContentDirector.getInstance().selectNearCamera(index);
            }
        };
        
        // The acknowledgement is returned at once, whatever the outcome of the camera selection.
        return "camera near " + cameraID;
        
    }
   
    /**
     * Unlike the near camera, the far camera is selected synchronously on the calling thread.
     */
    public String selectFarCameraSource(int cameraID) {
        ContentDirector.getInstance().selectFarCamera(cameraID);
        return "camera far " + cameraID;
    }    
        
    public String getNearCameraSource() {
        return String.valueOf(CameraManager.getInstance().getCurrentCamera());
    }

    public String getFarCameraSource() {
        return String.valueOf(CameraManager.getInstance().getCurrentFarCamera());
    }
    
    public String getNearCameraPosition() {
        return CameraManager.getInstance().getCameraPosition();
    }
    
    /**
     * Hands the caller's string to CameraManager as it is and always reports "True"; no result
     * from CameraManager is checked.
     */
    public String setNearCameraPosition(String codeInput) {
        CameraManager.getInstance().setCameraPosition(codeInput);
        return "True";
    }
    
    public String setNearCameraTracking(String cmd) {
        CameraManager.getInstance().setCameraTracking("near", cmd);
        return "True";
    }        
                                
    public String setFarCameraTracking(String cmd) {
        CameraManager.getInstance().setCameraTracking("far", cmd);
        return "True";
    }
    
    public String getFarCameraTracking() {
        return CameraManager.getInstance().getCameraTrackingMode("far");
    }

	/**
	 * Reads the near mute flag, writes its inverse, then re-reads it through getMuteState, so the
	 * reply reflects the state after the toggle.
	 */
	public String toggleMute() {
		boolean mute= ConferenceStats.getInstance().amIMuted();
		//toggling mute
		ConferenceStats.getInstance().setNearMute(!mute);		
		
		return getMuteState();
	}

	public String getMuteState() {
		String muteState="off";
		if (ConferenceStats.getInstance().amIMuted()) {
			muteState="on";
		}else{
			muteState="off";
		}
		return muteState;
	}
	
	/**
	 * Returns "on" or "off" for the remote side only when amIConference() is exactly 1; an empty
	 * ID list gives "failed" and any other conference value gives "no call connected".
	 */
	public String getFarMuteState() {
		if (ConferenceStats.getInstance().amIConference()==1) {
            String[] activeConnIds=ConferenceStats.getInstance().getAllConnectionIDs
            (ConferenceStats.getInstance().getActiveConference());
            if (activeConnIds != null && activeConnIds.length > 0) {
                int index = 0;
                String activeConnTemp = activeConnIds[0];
                // The break ends the loop after its first pass, so activeConnTemp is always
                // activeConnIds[0] and only the first connection's mute state is checked.
                while (index < (activeConnIds.length) && index < 2) {
                    activeConnTemp = activeConnIds[index];
                    if (DEBUG_OUTPUT) {
                        Trace.traceDebug(">>2get<<activeConnTemp is " + activeConnTemp);
                    }
                    index++;
                    break;
                } 
                                if (DEBUG_OUTPUT) {
                    Trace.traceDebug("getMute for connid: " + activeConnIds);

                }
                if (ConferenceStats.getInstance().areTheyMuted(activeConnTemp)) {
                    if (DEBUG_OUTPUT) {
                        Trace.traceDebug("theyMuted");

                    }
                    return "on";
                }
                return "off";                  
            } else {
                return "failed";
            }
			
		}
		return "no call connected";			
	}
	
    /**
     * Shared by muteOn and muteOff; it always reports "True" whatever ConferenceStats does with
     * the request.
     */
    public String setMuteState(boolean mute) {
        ConferenceStats.getInstance().setNearMute(mute);
        return "True";
    }

    public String muteOn() {
        return setMuteState(true);
    }

    public String muteOff() {
        return setMuteState(false);
    }
	
    /**
     * Preset methods pass "near" or "far" to CameraManager and echo the preset number in the
     * reply, for example "preset far go 3".
     */
    public String setNearPreset(int presetID) {
           CameraManager.getInstance().setPreset("near", presetID);            
           
           return "preset near set " + presetID;      
    }               
    
    public String gotoNearPreset(int presetID) {
        CameraManager.getInstance().activatePreset("near", presetID);

        return "preset near go " + presetID;
    }
    
	public String setFarPreset(int pNum) {
        CameraManager.getInstance().setPreset("far", pNum);
                
        return "preset far set " + pNum;
	}
	
    public String gotoFarPreset(int presetID) {
        CameraManager.getInstance().activatePreset("far", presetID);
        
        return "preset far go " + presetID;
    }      

    /**
     * Screen power changes are delegated to ApiScreenListener; the reply is only an echo of the
     * command.
     */
    public String wake() {
        ApiScreenListener.getInstance().wake();
        return "wake";
    }

    public String sleep() {
        ApiScreenListener.getInstance().sleep();
        return "sleep";
    }
        /**
         * @return returns the size of the String returned by
         * getScreenNamesString
         */
        public String getScreenNamesSize(){
            int i = 0;
            int screenNamesSize = 1;    // count for the tab at the beginning of the output
            try {
            
                // The scan stops at the first null entry, or at the array end when the index
                // overflows and the caught ArrayIndexOutOfBoundsException ends the loop.
                while (ScreenNames.ALL_SCREENS[i] != null && !ScreenNames.ALL_SCREENS[i].equals(null)) {
                    screenNamesSize += ScreenNames.ALL_SCREENS[i].length()+2;   // 2 is for the comma and space that follow
                    i++;
                
                    // After every fourth name, two more characters are counted for the "\n\t" that
                    // getScreenNamesString inserts at the same point.
                    if ((i % 4) == 0) {  // to format the screens
                        screenNamesSize += 2;    // count the newline and tab characters 
                    }
                }
            } catch (ArrayIndexOutOfBoundsException ae) {}
                    
            return (String.valueOf(screenNamesSize));
        }
        
        
        /**
         * @return returns the String listing the available screen names
         */
        public String getScreenNamesString(){
            StringBuffer strScreenNames = new StringBuffer("\t"); // start with tab
            int i = 0;
                    
            try {
                
                while (ScreenNames.ALL_SCREENS[i] != null && !ScreenNames.ALL_SCREENS[i].equals(null)) {
                    strScreenNames.append(ScreenNames.ALL_SCREENS[i] + ", ");
                    i++;
                
                    if ((i % 4) == 0) {  // to format the screens
                        strScreenNames.append("\n\t");  // start a new line and add a tab
                    }
                }
            } catch (ArrayIndexOutOfBoundsException ae) {}
                    
            return strScreenNames.toString();
        }
        
        /**
         * This command check for the capabilities of the system & returns the boolean value
         * @return returns the boolean value whether all the ISDN and LAN connections are ready or not
         */
        public String getSystemReadyStatus() {
            // Starts from true and ANDs in the readiness of each enabled protocol. If neither
            // H.320 nor H.323 is enabled, nothing can clear the flag and the answer is "True".
            boolean isSystemReady = true;
    
			if (SystemSetting.isH320Enabled()) {
				isSystemReady &= SystemSetting.canDialH320();
			}
    
			if (SystemSetting.isH323Enabled()) {
				isSystemReady &= SystemSetting.isLANPortActive();
			}
    
			if (isSystemReady) {
				return "True";
			} else {
				return "False";
			}
		}
        public String colorBarOn(){
            if (DEBUG_OUTPUT) {
                Trace.traceDebug("Going to colorbarsOn ");
            }
            // Colour bars are shown by posting a SCREEN_REQUEST for the "colorbars" screen instead
            // of switching screens directly.
            Message msg= MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,MessageConstants.SCREEN_REQUEST,"colorbars");    
            MessageRegistrar.getInstance().post(msg);                       
                       
            return "colorbar on";
        }
        public String colorBarOff(){
        // Posts "back" only while the colour bar screen is showing, so calling this on any other
        // screen leaves navigation alone; the reply is the same either way.
        if (ScreenManager.getInstance().currentScreen().equals("colorbars")) {
            Message msg = MessageFactory.getInstance().getMessage(
                MessageConstants.SCREEN,
                MessageConstants.SCREEN_REQUEST, "back");
            MessageRegistrar.getInstance().post(msg);
        }
        return "colorbar off";
    }
         
    public String startNearCameraTrackingOn(){
        // Acts only when tracking has not started. It then resends the mode stored in the
        // "cameratrackingmode" configuration variable, provided that value is non-empty and an
        // ISystemStatusUpdater is registered.
        if (SystemSetting.getCameraTrackingStarted() == false ) {
            String startcameratrackingstr = null;
            ISystemStatusUpdater systemApi = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
            startcameratrackingstr = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");
            if ((startcameratrackingstr != null) && (startcameratrackingstr.length() > 0) && (systemApi != null)){
                Trace.traceDebug("#### Now sending current ctrack command as found in cameratrackingmode.dat file");
                // Send current ctrack command as defined in cameratrackingmode.dat file
                systemApi.setCameraTracking("near", startcameratrackingstr, true, false, false);
            } 
        }
        return "startnearcameratracking on";
    }
    
    public String startNearCameraTrackingOff(){
        // Acts only when tracking has started. It sends "off" for the near camera without changing
        // the stored cameratrackingmode value.
        if ( SystemSetting.getCameraTrackingStarted() == true ) {
            ISystemStatusUpdater systemApi = (ISystemStatusUpdater) InterfaceStore.getInstance().get("ISystemStatusUpdater");
            Trace.traceDebug("#### Now turning off tracking but not changing cameratrackingmode.dat");
            systemApi.setCameraTracking("near", "off", true, false, false);
        }
        return "startnearcameratracking off";
    }
    
    public String nearLoopOn(){
        if (DEBUG_OUTPUT) {
            Trace.traceDebug("Going to nearLoopOn ");
        }
        // Near loopback mirrors the colour bar pair: on requests the "nearloopback" screen, and
        // off goes back only when that screen is current.
        Message msg= MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,MessageConstants.SCREEN_REQUEST,"nearloopback");    
        MessageRegistrar.getInstance().post(msg);   
                
        return "nearloop on";
      }
      
    public String nearLoopOff(){
        if (ScreenManager.getInstance().currentScreen().equals("nearloopback")) {
            Message msg = MessageFactory.getInstance().getMessage(
                MessageConstants.SCREEN,
                MessageConstants.SCREEN_REQUEST, "back");
            MessageRegistrar.getInstance().post(msg);
        }
        return "nearloop off";
    }
    
    /**
     * The IR mute replies use "yes" and "no", which match what getMuteIR returns for the muted and
     * unmuted states.
     */
    public String muteIR(){
        NativeAccess.setIRMuteStatus(true,true);
        return "yes";
    }
    
    public String unMuteIR(){
        NativeAccess.setIRMuteStatus(false,true);
        return "no";
    }
    
    public String getMuteIR(){
        if (NativeAccess.getIRMuteStatus()) {
            return "yes";
        } else {
            return "no";
        }           
    }
   public String vcButtonPlay(int nDeviceType){   	
	   // Only a device type equal to APICMD_COMMAND_VCLAN selects "vclan0"; any other value,
	   // including VCPOD, selects "Visual Concert".
	   String deviceName = (nDeviceType == APICMD_COMMAND_VCLAN)? "vclan0":
         "Visual Concert";
	   // Content button presses are ignored on HDX4000 and HDX4000HD systems, but the reply is
	   // still "True".
	   if (!(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)) {  	   
		   ContentDirector.getInstance().onButtonPlay(deviceName);
		   
	   }
	   return "True";
   }
   
   public String vcButtonStop(int nDeviceType){
	   String deviceName = (nDeviceType == APICMD_COMMAND_VCLAN)? "vclan0":
         	"Visual Concert";
	   if (!(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)) {
		   ContentDirector.getInstance().onButtonStop(deviceName);
		   
	   }
	   return "True";
   }
   
   public String vcButtonPause(){
	   if (!(SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD)) {
		ContentDirector.getInstance().onButtonPause();
	   }
	   return "True";
   }
   
   /**
    * Reports "True" while ContentDirector is sending dual streams, which is the only state this
    * getter reads.
    */
   public String vcButtonGet(){
	   if (ContentDirector.getInstance().isSendingDualStreams())
		   return "True";
	   else
		   return "False";
   }
    
    /**
     * Answers an incoming call only when the pending question starts with the translated
     * ANSWER_INCOMING_CALL text up to its "%s" placeholder. For a pattern "Answer call from %s?",
     * for example, the first 17 characters must match. It then picks the first answer beginning
     * with the translated "YES" and returns "True" only if such an answer was given.
     */
    public String answerVideo(){
    	String retString = "False";
    	IUserQuestion userq  = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
    	if (userq != null) {    		
            String question = userq.getQuestion();
    		
            String pattern = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
            int offset = pattern.indexOf("%s");
            pattern = LanguageBuilder.translateTag("ANSWER_INCOMING_CALL");
            
            if ((question != null) && (question.length() > 0)) {
            	if (question.regionMatches(0,pattern,0,offset)){
            		if (DEBUG_OUTPUT) {
                		Trace.traceDebug("Found a call to be delivered");
            		}
                	String[] answers = userq.getPossibleAnswers();
                	
                	if ((answers != null) && (answers.length > 0)) {
                    	int answerIndex = 0;
                    	String yes = LanguageBuilder.translateTag("YES");
                    	boolean done = false;
                    	// The scan stops at the first matching answer, so only one answer is ever
                    	// submitted per call.
                    	while ((answerIndex < answers.length) && (!done)) {
                    		if (answers[answerIndex].startsWith(yes)) {
                    			userq.answer(answerIndex);
                    			done = true;
                    		}
                    		answerIndex++;
                    	}
                    	if (done) {
                    		retString = "True";
                    	}
                	}                	            		
            	}
    		}    	
    	}
    	return retString;        
    }
   
    public String configWrite(String category, String key){
		if (DEBUG_OUTPUT) {
			Trace.traceDebug("calling API to write " + category + " key " + key);
		}

		// The write goes through ConfigurationManager with APIConfigUserFeedback as the feedback
		// target, and its boolean success is mapped to "True" or "False".
		boolean success = ConfigurationManager.getInstance().setConfigVar(category, key, true, APIConfigUserFeedback.getInstance());

		if (success == true) {
			return "True";
		} else {
			return "False";
		}
	}
    
    public String nearFarVideoSwap(boolean swap){
      // The result toggles the current swap setting no matter what the swap argument holds, and
      // always reports "True".
      boolean swapFarNearVideo = ContentDirector.getInstance().getNearFarVideoSwap();
      ContentDirector.getInstance().setNearFarVideoSwap(!swapFarNearVideo);        
        return "True";
    }
 
    public String startStopTimerListener(boolean onOff){
        
       // Passes the on/off request to the listener fetched in the constructor and turns its
       // boolean result into "True" or "False".
       if (m_apiMessageListener.startTimerListenerThread(onOff)){
            return "True";
        }
        else {
            return "False";
        }
       
    }
    
    /**
     * Posts a global or local directory refresh with an empty payload; "True" only confirms that
     * the message was posted.
     */
    public String refreshDirectory(boolean global){
        Message msg = null;
        if (global) {
            msg = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_GLOBAL_REFRESH ,"");
        } else {
            msg = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_LOCAL_REFRESH ,"");
        }
        MessageRegistrar.getInstance().post(msg);        
        return "True";
    }
    
   public String textInput(String input) {  
       String result = "False";
   	   String screenName = ScreenManager.getInstance().currentScreen();
       
   		// Text input is refused while the screensaver is showing, before any widget is examined.
   		if (screenName.equalsIgnoreCase("screensaver"))
   			return "False"; 
   		
       Widget widget = ScreenManager.getInstance().currentWidget();
       
       // Text is written only when the focused widget has type 2 or 6. The content panel's current
       // component is then cast to PTextField, so this depends on that component being a text
       // field for those types.
       if (widget != null && (widget.getType() == 2 || widget.getType() == 6)){
           ContentPanel contentPanel = ScreenManager.getInstance().getContentPanel();
           if (contentPanel != null)
           {
               PTextField textField = (PTextField) contentPanel.getCurrentComponent();
	           textField.setText(input);    
	           result = "True";
           } 
       }
       return result;
   }
   /**
    * Clears both dialnumber configuration entries and reports "True" only if both read back as
    * empty.
    */
   public String phoneClear() {
       int previousScreenWasMakeACall = 0;
       // When the make-a-call screen is current, a request for the near screen is posted before
       // the clear and a request to return to "makeacall" is posted after it, so the other screen
       // sits between the two.
       if (ScreenManager.getInstance().currentScreen().equalsIgnoreCase("makeacall")){
           previousScreenWasMakeACall = 1;
           //goto the near screen
           Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,MessageConstants.SCREEN_REQUEST,"near");
           MessageRegistrar.getInstance().post(msg);                     
       }               
       ConfigurationManager.getInstance().setConfigVar("dialnumber", 0, "", false);
       ConfigurationManager.getInstance().setConfigVar("dialnumber", 1, "", false);
    
       if (previousScreenWasMakeACall == 1){
           //go back to the make a call screen
           Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN,MessageConstants.SCREEN_REQUEST,"makeacall");
           MessageRegistrar.getInstance().post(msg);                    
       }
       if (ConfigurationManager.getInstance().getConfigVar("dialnumber", 0).equalsIgnoreCase("")
            &&     
            ConfigurationManager.getInstance().getConfigVar("dialnumber", 1).equalsIgnoreCase("")){
               return "True";
       }
       else {
           return "False";
       }
   }
   
   public String getContentPlayRequested() {
       String payRequested = "";
       ContentSource  contSrc = ContentManager.getInstance().getPlayRequestedSource();
       if (contSrc != null){
           payRequested = contSrc.getSourceName();
       } 
       return payRequested;
   }
   
   public String getContentActiveSource() {
       String activeSource = "";
       ContentSource  contSrc = ContentManager.getInstance().getActiveSource();
       if ( contSrc != null){
           activeSource = contSrc.getSourceName();
       } 
       return activeSource;
   }
   
   /**
    * Cached by addEntry on first use through loadClass; it is declared without an initializer, so
    * the value set during the static block is not reset.
    */
   static Class apiCmdAgentClass;
   static {
        addEntry (APICMD_COMMAND_GETSCREENNAME, "getCurrentScreen");
        addEntry (APICMD_COMMAND_GETCURRENTWIDGET, "getCurrentWidget");
        addEntry (APICMD_COMMAND_GETCURRENTWIDGETINFO, 
                  "getCurrentWidgetInfo");
        addEntry (APICMD_COMMAND_GETCALLSTATUS, "getCallState");
        addEntry (APICMD_COMMAND_SELECTNEARCAMERASOURCE, 
                  "selectNearCameraSource");
        addEntry (APICMD_COMMAND_SELECTFARCAMERASOURCE, 
                  "selectFarCameraSource");
        addEntry (APICMD_COMMAND_GETNEARCAMERASOURCE, 
                  "getNearCameraSource");
        addEntry (APICMD_COMMAND_GETFARCAMERASOURCE, "getFarCameraSource");        
        addEntry (APICMD_COMMAND_TOGGLEMUTE, "toggleMute");
        addEntry (APICMD_COMMAND_GETMUTESTATE, "getMuteState");
        addEntry (APICMD_COMMAND_MUTEON, "muteOn");
        addEntry (APICMD_COMMAND_MUTEOFF, "muteOff");
        addEntry (APICMD_COMMAND_SETNEARPRESET, "setNearPreset");
        addEntry (APICMD_COMMAND_GOTONEARPRESET, "gotoNearPreset");
        addEntry (APICMD_COMMAND_SETFARPRESET, "setFarPreset");
        addEntry (APICMD_COMMAND_GOTOFARPRESET, "gotoFarPreset");  
        addEntry (APICMD_COMMAND_WAKE, "wake");
        addEntry (APICMD_COMMAND_SLEEP, "sleep");        
        addEntry (APICMD_COMMAND_GETSCREENNAMESSIZE, "getScreenNamesSize");
        addEntry (APICMD_COMMAND_GETSCREENNAMESSTRING, "getScreenNamesString");
        addEntry (APICMD_COMMAND_WAITFORCALLCOMPLETE, "connectionsPending");
        addEntry (APICMD_COMMAND_WAITFORSYSTEMREADY, "getSystemReadyStatus");
		addEntry (APICMD_COMMAND_GETFARMUTESTATE, "getFarMuteState");
		addEntry (APICMD_COMMAND_COLORBARON, "colorBarOn");
        addEntry (APICMD_COMMAND_COLORBAROFF, "colorBarOff");
        addEntry (APICMD_COMMAND_NEARLOOPON, "nearLoopOn");
        addEntry (APICMD_COMMAND_NEARLOOPOFF, "nearLoopOff");
        addEntry (APICMD_COMMAND_MUTEIR, "muteIR");
        addEntry (APICMD_COMMAND_UNMUTEIR, "unMuteIR");
        addEntry (APICMD_COMMAND_GETMUTEIR, "getMuteIR");
        addEntry (APICMD_COMMAND_VCBUTTONPAUSE, "vcButtonPause");
        addEntry (APICMD_COMMAND_VCBUTTONGET, "vcButtonGet");
        addEntry (APICMD_COMMAND_ANSWERVIDEO, "answerVideo");
        addEntry (APICMD_COMMAND_NEARFARVIDEOSWAP, "nearFarVideoSwap");
        addEntry (APICMD_COMMAND_GETNEARCAMERAPOSITION, "getNearCameraPosition");
        addEntry (APICMD_COMMAND_GETFARCAMERATRACKING, "getFarCameraTracking");
        addEntry (APICMD_COMMAND_GETCALLSTATE, "getCallState");
        addEntry(APICMD_COMMAND_GETCONTENTPLAYREQUESTED, "getContentPlayRequested");
        addEntry(APICMD_COMMAND_GETCONTENTACTIVE, "getContentActiveSource");
		addEntry(APICMD_COMMAND_REBOOT, "reboot");
		addEntry(APICMD_COMMAND_STARTNEARCAMERATRACKINGON, "startNearCameraTrackingOn");
		addEntry(APICMD_COMMAND_STARTNEARCAMERATRACKINGOFF, "startNearCameraTrackingOff");

    }

    /**
     * getMethod with null parameter types matches only a public method that takes no arguments.
     * When none exists, the exception is swallowed and no entry is stored, so lookupMethod returns
     * null for that tag. Errors such as the NoClassDefFoundError from loadClass are not Exceptions
     * and pass through.
     */
    private static void addEntry(int tag, String methodName) {
       {
           try {
               ms_methodBindings.put(new Integer(tag),
                       (null == apiCmdAgentClass ? 
                       (apiCmdAgentClass = loadClass("rallavex.api.APICmdAgent")) :
                           apiCmdAgentClass).
                               getMethod(methodName, null));
           }
           catch (Exception ex)
               {
               }
           }
    }
   
   /**
    * Returns the reflected Method bound to the tag. When no binding exists it traces an error and
    * returns null, so callers must handle null.
    */
   public static java.lang.reflect.Method lookupMethod(int tag) {
       java.lang.reflect.Method method = (java.lang.reflect.Method)
           ms_methodBindings.get(new Integer(tag));
       if (null == method) {
           Trace.traceDebug("error: lookupMethod(" + tag + ") doesn't find a match!");
       }
       
       return method;
   }

    // ----------------------------------------
    // -- Local methods
    // ----------------------------------------    
	public String reboot() {
		String result = "";
		ConfigurationManager.getInstance().initiateReboot();
		return result;
	}
    
   /**
    * Wraps ClassNotFoundException in NoClassDefFoundError. Because that is an Error, it escapes
    * the catch in addEntry and aborts the static initialization of this class.
    */
   static Class loadClass(String className) {
       try {
              return Class.forName(className);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
   }
}
