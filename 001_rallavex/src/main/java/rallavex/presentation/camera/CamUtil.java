/*
 * Provides static camera helpers for the presentation layer. The UI camera number is the common
 * key: it is translated to and from H.281 camera IDs, "camN" name strings, content source names,
 * "CAMERAnA" control tags and configuration file keys, with a different table chosen by system
 * type and peer product. Commands are built as text and handed to NativeAccess. Some calls ignore
 * the reply, while sendCommand and querySystem return the reply string or null. Other helpers read
 * and write ConfigurationManager variables or post messages through MessageRegistrar. Callers that
 * address a camera in a native command translate the UI number to its H.281 ID first, and the
 * camera-addressing methods here do that translation themselves.
 */
package rallavex.presentation.camera;

import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.trace.Trace;

public class CamUtil {

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Protected so that subclasses can be created; getStringToken is the only instance method, so
     * a subclass instance is needed to reach it.
     */
    protected CamUtil() {
    }

    // Sends a command and returns the result, or null if the command failed
    protected static String sendCommand(String command) {    	
    	CmdResult cmdResult = new CmdResult();
    	// NativeAccess fills cmdResult in place, and a nonzero return code means failure. In that
    	// case the caller gets null rather than whatever cmdResult may hold.
    	int rc = NativeAccess.sendMessage(command, cmdResult);
    	if (rc != 0) {    		
            return null;
        }
        
    	String resultString = null;    	
    	resultString = cmdResult.resultString();    	
        return resultString;
    }

    // Queries a system info and returns a valid result only if the command line was echoed.
    protected static String querySystem(String command) {
        String msg = sendCommand(command);
        // The null check must come first because sendCommand returns null on failure. The reply
        // must begin with the command text, which is then stripped. For example, command "foo"
        // with reply "foo 1" yields " 1", leading space included.
        if (msg != null && msg.startsWith(command)) {
            return msg.substring(command.length());
        }
        else {
            return null;
        }
    }

    /**
     * True when the peer's product ID matches either of the two literals, ignoring case, or when
     * the configuration flags the peer through isPeerHuangHe. This choice decides whether K80 UI
     * cameras 4 and 5 keep their numbers or are swapped in the H.281 translation.
     */
    private static boolean peerIsDSTSystem() {
        String patchString = ConfigurationManager.getInstance().getConfigVar("peerproductid");
        boolean isDSTSystem = ConfigurationManager.getInstance().isPeerHuangHe();
        return (patchString.equalsIgnoreCase("KYLIN-60") || patchString.equalsIgnoreCase("B5") || isDSTSystem);
    }

    // Maps the camera numbering used by the UI to the H.281 camera ID
    protected static int translateUIToH281CameraID(int nCameraNumber, boolean isUseForAspectRatioRS232OrChannelViewing) {
        // Input that no branch matches falls back to H.281 ID 1, the main camera. There are three
        // tables: K80 systems use identity for 1 to 3 and a peer-dependent swap for 4 and 5; other
        // systems use either a fixed reorder or the CameraControl constants, depending on the
        // flag.
        int nH281ID = 1;
        if (SystemType.isK80()) {
            if (nCameraNumber == 1) {
                nH281ID = 1;
            } else if (nCameraNumber == 2) {
                nH281ID = 2;
            } else if (nCameraNumber == 3) {
                nH281ID = 3;
            } else if (nCameraNumber == 4) {
                 // Example: UI camera 4 with a peer that is not DST gives H.281 ID 5, and with a
                 // DST peer it stays 4.
                 nH281ID = peerIsDSTSystem()? 4 : 5 ;
            } else if (nCameraNumber == 5) {
                 nH281ID = peerIsDSTSystem()? 5 : 4 ;
            }
        } else {
            // Fixed reorder for this table: UI 1→1, 4→2, 2→3, 5→4, 3→5.
            if (isUseForAspectRatioRS232OrChannelViewing) {
                if (nCameraNumber == 1) {
                    nH281ID = 1;
                } else if (nCameraNumber == 4) {
                    nH281ID = 2;
                } else if (nCameraNumber == 2) {
                    nH281ID = 3;
                } else if (nCameraNumber == 5) {
                    nH281ID = 4;
                } else if (nCameraNumber == 3) {
                    nH281ID = 5;
                }
            } else {
                // With the flag false, the CameraControl role constants pick the ID: AUX gives 2,
                // DOC gives 3, AUX2 gives 4 and VCR gives 5. If two constants share a value, the
                // earlier branch wins.
                if (nCameraNumber == 1) 					
                    nH281ID = 1;
                else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA)
                    nH281ID = 2;
                else if (nCameraNumber == CameraControl.ms_nDOC_CAMERA)
                    nH281ID = 3;
                else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA2)
                    nH281ID = 4;
                else if (nCameraNumber == CameraControl.ms_nVCR_CAMERA)
                    nH281ID = 5;
            }
        }
        return nH281ID;
    }

    /**
     * Always uses the reorder table on systems other than K80, whatever the FeatureSet setting.
     */
    protected static int translateUIToH281CameraID(int nCameraNumber) {
        return translateUIToH281CameraID(nCameraNumber, true);
    }

    /**
     * Inverse of translateUIToH281CameraID, with the same three tables. Unknown IDs give -1
     * instead of a default camera, so callers can detect them. On K80, H.281 5 with a peer that is
     * not DST gives UI 4, which undoes the forward mapping of UI 4 to 5.
     */
    protected static int translateH281ToUICameraID(int nH281CameraID, boolean isUseForAspectRatioRS232OrChannelViewing) {
        int nUICameraID = -1;
        if (SystemType.isK80()) {
            switch (nH281CameraID) {
                case 1:
                    nUICameraID = 1;
                    break;
                case 2:
                    nUICameraID = 2;
                    break;
                case 3:
                    nUICameraID = 3;
                    break;
                case 4:
                    nUICameraID = peerIsDSTSystem()? 4: 5;
                    break;
                case 5:
                    nUICameraID = peerIsDSTSystem()? 5: 4;
                    break;
                default:
                    nUICameraID = -1;
            }
        } else {
            if (isUseForAspectRatioRS232OrChannelViewing)
            {
                switch (nH281CameraID) {
                    case 1:
                        nUICameraID = 1;
                        break;
                    case 2:
                        // Reverse of the reorder table: H.281 2 maps back to UI 4 because UI 4 was
                        // sent as 2.
                        nUICameraID = 4;
                        break;
                    case 3:
                        nUICameraID = 2;
                        break;
                    case 4:
                        nUICameraID = 5;
                        break;
                    case 5:
                        nUICameraID = 3;
                        break;
                    default:
                        nUICameraID = -1;
                }
            } else {
                switch (nH281CameraID) {
                    case 1:
                        nUICameraID = 1;
                        break;
                    case 2:
                        nUICameraID = CameraControl.ms_nAUX_CAMERA;
                        break;
                    case 3:
                        nUICameraID = CameraControl.ms_nDOC_CAMERA;
                        break;
                    case 4:
                        nUICameraID = CameraControl.ms_nAUX_CAMERA2;
                        break;
                    case 5:
                        nUICameraID = CameraControl.ms_nVCR_CAMERA;
                        break;
                    default:
                        nUICameraID = -1;
                }
            }
        }
        return nUICameraID;
    }

    /**
     * Unlike the one-argument UI-to-H.281 overload, which always passes true, this picks the table
     * from FeatureSet. Two-camera-only systems use the CameraControl constants table.
     */
    protected static int translateH281ToUICameraID(int nH281CameraID) {
        int nUICameraID = -1;
        if (FeatureSet.isSupportingTwoCameraOnly())
            nUICameraID = translateH281ToUICameraID(nH281CameraID, false);
        else
            nUICameraID = translateH281ToUICameraID(nH281CameraID, true);
        return nUICameraID;
    }	

    // Convert a camera number to its camera name string
    public static String convertCameraNumberToNameString(int nCamNum) {
        // Returns null for a number no branch matches, so callers must handle a missing name.
        String strCamNum = null;

        if (SystemType.isK80()) {
            switch (nCamNum) {
                case 1: strCamNum = "cam1"; break;
                case 2: strCamNum = "cam2";   break;
                case 3: strCamNum = "cam3"; break;
                case 4: strCamNum = "cam4"; break;
                case 5:  strCamNum = "cam5"; break;
            }
        } else {
            if (nCamNum == 1)
               strCamNum = "cam1";
            else if (nCamNum == CameraControl.ms_nDOC_CAMERA)
            {
               strCamNum = "cam2";
               // On the two system types tested here, the DOC camera is reported as "cam4" instead
               // of "cam2". convertCameraNameToNumber and convertContentSourceNameToNumber undo
               // this.
               if (SystemType.getType() == SystemType.HDX4000HD	||	SystemType.getType() == SystemType.HDX4000)
            	   strCamNum = "cam4";
            }
  	       else if (nCamNum == CameraControl.ms_nVCR_CAMERA)
               strCamNum = "cam3";
  	       else if (nCamNum == CameraControl.ms_nAUX_CAMERA)
  	    	   strCamNum = "cam4";
           else if (nCamNum == CameraControl.ms_nAUX_CAMERA2)
               strCamNum = "cam5";
        }
        return strCamNum;
    }

    // Convert a camera name string to its camera number
    public static int convertCameraNameToNumber(String strCamNum) {
        // Unknown names fall back to camera 1 rather than an error value. Comparisons use equals,
        // so they are case-sensitive.
        int nCamNum = 1;

        if (SystemType.isK80()) {
            if (strCamNum.equals("cam1")) 
                nCamNum = 1;
            else if (strCamNum.equals("cam2"))  
                nCamNum = 2;
            else if (strCamNum.equals("cam3"))  
                nCamNum = 3;
            else if (strCamNum.equals("cam4")) 
                nCamNum = 4;
            else if (strCamNum.equals("cam5")) 
                nCamNum = 5;
        } else {
            if (strCamNum.equals("cam1")) 
                nCamNum = 1;
            else if (strCamNum.equals("cam2") )
                nCamNum = CameraControl.ms_nDOC_CAMERA;
            else if (strCamNum.equals("cam3"))
                nCamNum = CameraControl.ms_nVCR_CAMERA;
            else if (strCamNum.equals("cam4"))
            {
               nCamNum = CameraControl.ms_nAUX_CAMERA;
               // Mirrors convertCameraNumberToNameString: on these system types "cam4" means the
               // DOC camera, not the AUX camera.
               if (SystemType.getType() == SystemType.HDX4000HD	||	SystemType.getType() == SystemType.HDX4000)
                  nCamNum = CameraControl.ms_nDOC_CAMERA;
            }
            else if (strCamNum.equals("cam5")) 
                nCamNum = CameraControl.ms_nAUX_CAMERA2;
        }
        return nCamNum;
    }


    // Convert a content source name to its camera number
    public static int convertContentSourceNameToNumber(String strCamNum) {
        // K80 systems use fixed numbers for "aux", "doc", "vcr" and "com" (2 to 5). Other systems
        // use the CameraControl getters with "doc", "vcr", "aux1" and "aux2". Unmatched names,
        // including "aux" on systems other than K80, give camera 1.
        int nCamNum = 1;

        if (SystemType.isK80()) {
            if (strCamNum.equals("aux"))  
                nCamNum = 2;
            else if (strCamNum.equals("doc"))  
                nCamNum = 3;
            else if (strCamNum.equals("vcr"))  
                nCamNum = 4;
            else if (strCamNum.equals("com"))
                 nCamNum = 5;
        } else {
            if (strCamNum.equals("doc"))
                nCamNum = CameraControl.getDOC_CAMERA();
            else if (strCamNum.equals("vcr"))
                nCamNum = CameraControl.getVCR_CAMERA();
            else if (strCamNum.equals("aux1"))
            {
               nCamNum = CameraControl.getAUX_CAMERA();
               if (SystemType.getType() == SystemType.HDX4000HD	||	SystemType.getType() == SystemType.HDX4000)
                  nCamNum = CameraControl.getDOC_CAMERA();
            }
            else if (strCamNum.equals("aux2")) 
                nCamNum = CameraControl.getAUX_CAMERA2();
        }
        return nCamNum;
    }

    protected static boolean isValidCamera(int nCameraNumber) {
        boolean isValid = false;

        if (SystemType.isK80()) {
            // On K80 any number from 1 to 5 inclusive is accepted. Elsewhere only 1 and the four
            // role constants are accepted.
            isValid = (nCameraNumber >= 1 && nCameraNumber <= 5);
        } else {
            isValid = (nCameraNumber == 1 || nCameraNumber == CameraControl.ms_nDOC_CAMERA || nCameraNumber == CameraControl.ms_nVCR_CAMERA
                || nCameraNumber == CameraControl.ms_nAUX_CAMERA || nCameraNumber == CameraControl.ms_nAUX_CAMERA2);
        }
        return isValid;
    }
    
    /**
     * Splits on whitespace and returns the token at a 1-based index. For example, ("a b c", 2)
     * gives "b". An index of 0 or 1 gives the first token, and an index past the last token gives
     * null.
     */
    protected String getStringToken(String str, int index) {
        StringTokenizer st = new StringTokenizer(str);
        int ix = index;

        while (st.hasMoreTokens() && ix > 1) {
            st.nextToken();
            ix--;
        }
        return st.hasMoreTokens()? st.nextToken() : null;
    }
    
    protected static void sendMessage(String msg) {
        // Wraps the text as a VARIABLE_UPDATE message and sends it through the registrar.
        // notifyShellSetGoPreset uses post instead.
        Message message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, msg);
        MessageRegistrar.getInstance().send(message);
    }
    
    protected static int getCurrentSpeakerConnID() 
    {
    	final int INVALID_CONF_ID = -1;
    	int nCurrentSpeaker = INVALID_CONF_ID;
    	ConferenceStats cs = ConferenceStats.getInstance();
        // The active conference's incoming speaker connection ID comes back as a string and is
        // converted with atoi. sendCameraFarIndicateSource, sendIndicatePresets and
        // selectFarCamera append the result so that far-end commands go to that connection.
        return rallavex.util.Math.atoi(cs.getIncomingSpeakerConnID(cs.getActiveConference()));
    }    
   
    // notify audio when preset is cleared
    protected static void notifyAudioClearPresets() {
          // The trailing space is kept inside the literal; the command carries no arguments.
          NativeAccess.sendMessage("PresetClearNotify ");
    }


    // notify audio when a preset is set
    protected static void notifyAudioSetPreset(int number, int id, CamPosition position) {
          int pan = position.getPan();
          int tilt = position.getTilt();
          int zoom = position.getZoom();
          
          // Fields are space-separated in the order number, id, pan, tilt, zoom, with pan, tilt
          // and zoom taken from the CamPosition.
          NativeAccess.sendMessage("PresetChangeNotify " + number + " " + id + " " + pan + " " + tilt + " " + zoom);
    }    
    
    
    protected static String getCameraPosition(int cameraNumber) {
    	// Native camera commands take H.281 IDs, so the UI number is translated first. The reply
    	// string, or null on failure, is returned unparsed.
    	int cameraNumberH281 = translateUIToH281CameraID(cameraNumber);
        return sendCommand("camera near position " + cameraNumberH281);
    }
   
    // moves the near camera to the given position
    protected static void setCameraPosition(int cameraNumber, String position) {
    	int cameraNumberH281 = translateUIToH281CameraID(cameraNumber);
        // The position string is appended unchanged after the H.281 ID, and no reply is read.
        NativeAccess.sendMessage("camera near moveto " + cameraNumberH281 + " " + position);
    }

    // set camera source for a far site
    protected static void sendCameraFarIndicateSource(int cameraNumber) {
        int cameraNumberH281 = translateUIToH281CameraID(cameraNumber);
        // Addresses the far site through the current speaker's connection ID.
        NativeAccess.sendMessage("camera far indicatesource  " + cameraNumberH281 + " " + getCurrentSpeakerConnID() );     
    }     
    
    //Update camera name and icon for a far site
    protected static void sendProprietaryCameraInfo(int connID, int cameraNumber, String cameraName, String cameraIcon, String key)
    {
    	// Both commands share this prefix and wrap their payload in double quotes, closed at the
    	// end of each message.
    	String sCameraNameCmd = "connection msg " + connID + " \"";
    	// The index is adjusted before it goes into either message, so the camera name and icon
    	// carry the same index.
    	int nAdjustedIndexForCameraManager = convertVideoScreenCameraIndexingToCameraManagerIndexing(cameraNumber);
    	
    	NativeAccess.sendMessage(sCameraNameCmd + "cameraName" + " " + nAdjustedIndexForCameraManager + " " + cameraName + "\"");    	    	
		NativeAccess.sendMessage(sCameraNameCmd + "cameraIcon" + " " + nAdjustedIndexForCameraManager + " " + cameraIcon + "\"");
    }    
    
    private static int convertVideoScreenCameraIndexingToCameraManagerIndexing(int cameraScreenIndex)
    {
    	// With only two cameras supported, the camera manager expects 3 for the VCR camera
    	int nConvertedIndex = 1;
    	// Only the VCR camera on two-camera-only systems is renumbered, to 3. Every other index
    	// passes through unchanged.
    	if (FeatureSet.isSupportingTwoCameraOnly() && (cameraScreenIndex == CameraControl.ms_nVCR_CAMERA))
    		nConvertedIndex = 3;
    	else
    		nConvertedIndex = cameraScreenIndex;
    	return nConvertedIndex;
    }

    //Indicate to H281 which camera has been selected
    protected static void sendSourceIndicate(int nCameraNumberUI) {
        // Passes false, so systems other than K80 use the CameraControl constants table here
        // rather than the reorder table that the one-argument overload uses.
        int nCameraNumberH281 = translateUIToH281CameraID(nCameraNumberUI, false);
        NativeAccess.sendMessage("camera near source " + nCameraNumberH281);        
    }    	
    
    // notify the far site about the current camera source presets;
    protected static void sendIndicatePresets(int cameraNumber) {
        // cameraNumber is sent as given, with no H.281 translation.
        NativeAccess.sendMessage("camera far indicatepresets " + cameraNumber + " " + getCurrentSpeakerConnID() );        
    }
    
    protected static void selectFarCamera(int cameraNumber)
    {
            // The reply from sendCommand is discarded. sendCommand is used here only to issue the
            // command.
            sendCommand("camera far source " + translateUIToH281CameraID(cameraNumber) + " " + getCurrentSpeakerConnID());
    }

    protected static void disableCamera(int cameraNumber) {
           // Releases the video input with "videoinput <number> free". The reply is ignored.
           sendCommand("videoinput " + cameraNumber + " " + "free");
    }

    protected static String enableCamera(String direction, String cameraTag, int cameraID, int frameRate, int resolution)
    {
            // Builds "videoinput <direction> alloc <tag> <id> <frameRate> <resolution>" and
            // returns the reply, or null if the native call failed.
            return sendCommand("videoinput " + direction + " " + "alloc" + " " + cameraTag + " " + cameraID + " " + frameRate + " " + resolution);
    }

    protected static String enableCamera(String direction, String cameraTag, int cameraID, int frameRate, int resolution, String featureString)
    {
            // Same as the overload above, with featureString appended as a final space-separated
            // field.
            return sendCommand("videoinput " + direction + " " + "alloc" + " " + cameraTag + " " + cameraID + " " + frameRate + " " + resolution + " " + featureString);
    }

    public static boolean isCameraTrackingSupported(String source, int nCameraNumber) {
        boolean bTrackingSupported = false;

        // Any source string other than "near" is treated as far. For near, only camera 1 can
        // track, and only if the hardware feature is present. For far, camera 1 always counts as
        // tracking.
        if (source.equals("near")) {
            if (nCameraNumber == 1) {
                bTrackingSupported = FeatureSet.isCameraTrackingCapable();
            }
        } else {
            if (nCameraNumber == 1)
                bTrackingSupported = true;
            else
                bTrackingSupported = false;
        }
        return bTrackingSupported;
    }

    public static boolean isInDoubleBytesLanguage() {
        boolean bDoubleBytesLanguage = false;
        String strLanguage = ConfigurationManager.getInstance().getConfigVar("language");

        // Exact, case-sensitive matches against the configured language name. Any other value
        // gives false.
        if  (strLanguage.equals("Russian")
          || strLanguage.equals("Chinese")
          || strLanguage.equals("ChineseT")
          || strLanguage.equals("Japanese")
          || strLanguage.equals("Korean")
          || strLanguage.equals("Norwegian")) {
            bDoubleBytesLanguage = true;
        }
        return bDoubleBytesLanguage;
    }

    public static String getTranslatedCameraName(String strCameraName, int nCameraNumber) {
        String strCameraNameInCurrentLanguage = strCameraName;

        // Each camera role has its own translation key, from "cameraname" for camera 1 up to
        // "cameraname4" for AUX2. An unmatched number returns the input name untranslated.
        if (nCameraNumber == 1)
            strCameraNameInCurrentLanguage = LanguageBuilder.translateChoice("cameraname", strCameraName);
        else if (nCameraNumber == CameraControl.ms_nDOC_CAMERA)
            strCameraNameInCurrentLanguage = LanguageBuilder.translateChoice("cameraname1", strCameraName);
        else if (nCameraNumber == CameraControl.ms_nVCR_CAMERA)
            strCameraNameInCurrentLanguage = LanguageBuilder.translateChoice("cameraname2", strCameraName);
        else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA)
            strCameraNameInCurrentLanguage = LanguageBuilder.translateChoice("cameraname3", strCameraName);
        else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA2)
            strCameraNameInCurrentLanguage = LanguageBuilder.translateChoice("cameraname4", strCameraName);

        return strCameraNameInCurrentLanguage;
    }

    protected static void updateCameraCaps(String tag, String arg)
    {
        CameraManager cameraMgr = CameraManager.getInstance();
        // Control tags CAMERA1A to CAMERA5A select the near camera source by role. Unknown tags
        // are ignored without error.
        if (tag.equals("CAMERA1A"))
            cameraMgr.getNearCameras().getCamSource(1).updateCameraPTZCaps(arg);
        else if (tag.equals("CAMERA2A"))
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nDOC_CAMERA).updateCameraPTZCaps(arg);
        else if (tag.equals("CAMERA3A"))
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nVCR_CAMERA).updateCameraPTZCaps(arg);
        else if (tag.equals("CAMERA4A"))
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nAUX_CAMERA).updateCameraPTZCaps(arg);
        else if (tag.equals("CAMERA5A"))
            cameraMgr.getNearCameras().getCamSource(CameraControl.ms_nAUX_CAMERA2).updateCameraPTZCaps(arg);
    }

    protected static void notifyShellSetGoPreset(String whom, String preset, int goSite)
    {
        // The preset event goes to the native shell first. It is then posted as an API_PRESET
        // message with the same three values as strings, with goSite converted by string
        // concatenation.
        NativeAccess.sendMessage("sh_preset " + whom + " " + preset + " " + goSite);
        String[] params = {whom, preset, "" + goSite};
        Message msg = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_PRESET, params);
        MessageRegistrar.instance().post(msg);
    }
    
    // start panning, tilting or zooming in the given direction
    protected static void startPTZ(String camera, String direction)
    {
    	// The direction is passed through unchanged into "camera <camera> move <direction>".
    	NativeAccess.sendMessage("camera " + camera + " " + "move" + " " + direction);    	
    }
    
    // stop panning, tilting or zooming
    protected static void stopPTZ(String camera)
    {
    	// Uses the same move command as startPTZ, with "stop" as the direction.
    	NativeAccess.sendMessage("camera " + camera + " " + "move" + " " + "stop");              	
    }
    
    public static void forceCameraAsPeople(int nCameraSelected){
        // On K80 a single role variable is set to People and the method returns, so
        // nCameraSelected is not consulted.
        if(SystemType.isK80()){
            ConfigurationManager.getInstance().setConfigVar("camerarolehuanghe", "People",false);
            return;
        }
        
        String currentIniSettingForVCRCam = null;
        
        // switch the selected camera back to people if its role is content
        if (nCameraSelected == 2) {
            currentIniSettingForVCRCam = ConfigurationManager.getInstance().getConfigVar("cameracontent1");
            if (currentIniSettingForVCRCam.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent1",
                                                                "People",
                                                                false);
            }
        } else if (nCameraSelected == 3) {
            currentIniSettingForVCRCam = ConfigurationManager.getInstance().getConfigVar("cameracontent2");
            if (currentIniSettingForVCRCam.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent2",
                                                                "People",
                                                                false);
            }
        } else if (nCameraSelected == 4){
            currentIniSettingForVCRCam = ConfigurationManager.getInstance().getConfigVar("cameracontent3");
            if (currentIniSettingForVCRCam.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent3",
                                                                "People",
                                                                false);
            }
        }
		else if (nCameraSelected == 5){
            currentIniSettingForVCRCam = ConfigurationManager.getInstance().getConfigVar("cameracontent4");
            if (currentIniSettingForVCRCam.equals("Content")) {
                ConfigurationManager.getInstance().setConfigVar("cameracontent4",
                                                                "People",
                                                                false);
            }

		}
    }

	public static String queryVideoInputStatus(int nCameraNumber){
        String strCommand = "videoinput ";
        String tag = null;
        String strReturns = null;
        
        // Each K80 check assigns the same tag again. Because it runs after the system-type check,
        // a K80 camera 2 stays "cam2" instead of becoming "cam4".
        if (nCameraNumber == 1) {
            tag = "cam1";
            if (SystemType.isK80()) tag = "cam1";
        } else if (nCameraNumber == 2) {
            tag = "cam2";
            if (SystemType.getType() == SystemType.HDX4000 || SystemType.getType() == SystemType.HDX4000HD) tag = "cam4";
            if (SystemType.isK80()) tag = "cam2";
        } else if (nCameraNumber == 3) {
            tag = "cam3";
            if (SystemType.isK80()) tag = "cam3";
        } else if (nCameraNumber == 4) {
            tag = "cam4";
            if (SystemType.isK80()) tag = "cam4";
	    } else if (nCameraNumber == 5) {
            tag = "cam5";
            if (SystemType.isK80()) tag = "cam5";
        }
        
        // A camera number with no tag sends no command and returns null.
        if (tag != null) {
            strCommand += tag + " " + "query";
            strReturns = sendCommand(strCommand);
        }
        return strReturns;
    }
    
	public static void sendCmdToDetectCamera (String strCameraName) {
	    // Asks the native layer to re-detect the named near camera, with the name appended as
	    // given.
	    NativeAccess.sendMessage("camera near " + "redetectcamera" + " " + strCameraName);
	}	

	
   /**
    * Camera 1 and any unmatched number share the base key "cameraaspectratio". Cameras 2 to 5 add
    * the suffixes 1 to 4.
    */
   public static String getAspectRatioFile(int nCameraNumber) {
       String strAspectRatioFile = "cameraaspectratio";

        if (nCameraNumber == 1)
        	strAspectRatioFile = "cameraaspectratio";
        else if (nCameraNumber == 2)
        	strAspectRatioFile = "cameraaspectratio1";
        else if (nCameraNumber == 3)
        	strAspectRatioFile = "cameraaspectratio2";
        else if (nCameraNumber == 4)
        	strAspectRatioFile = "cameraaspectratio3";
        else if (nCameraNumber == 5)
        	strAspectRatioFile = "cameraaspectratio4";

        return strAspectRatioFile;
    }
   
  public static String getCameraModelFileBasedRS232Config(String strCameraName) {
       String strCameraModelFile = null;

       // Returns null for tags outside CAMERA1A to CAMERA5A. getCameraNumberingFromModelFileName
       // performs the reverse lookup.
       if (strCameraName.equals("CAMERA1A"))
    	   strCameraModelFile = "modelcamera1";
       else if (strCameraName.equals("CAMERA2A"))
    	   strCameraModelFile = "modelcamera2";
       else if (strCameraName.equals("CAMERA3A"))
    	   strCameraModelFile = "modelcamera3";
       else if (strCameraName.equals("CAMERA4A"))
    	   strCameraModelFile = "modelcamera4";
       else if (strCameraName.equals("CAMERA5A"))
    	   strCameraModelFile = "modelcamera5";

       return strCameraModelFile;
   }
    
	public static boolean isCameraTrackingAvailable() {
		   boolean bIsCamTrackingAvailable = false;

         // Availability is the hardware feature flag alone, with no per-camera or per-source
         // check.
         if (FeatureSet.isCameraTrackingCapable()) {
             // HW capability
             bIsCamTrackingAvailable = true;
         }

            return bIsCamTrackingAvailable;
	}
    
	public static String getCameraNumberingFromModelFileName(String strModelFileName) {
	       String strCamNumber = null;

	       // Inverse of getCameraModelFileBasedRS232Config. Names outside modelcamera1 to
	       // modelcamera5 give null.
	       if (strModelFileName.equals("modelcamera1")) 
	    	   strCamNumber = "CAMERA1A";
	       else if (strModelFileName.equals("modelcamera2"))
	    	   strCamNumber = "CAMERA2A";
	       else if (strModelFileName.equals("modelcamera3"))
	    	   strCamNumber = "CAMERA3A";
	       else if (strModelFileName.equals("modelcamera4"))
	    	   strCamNumber = "CAMERA4A";
	       else if (strModelFileName.equals("modelcamera5"))
	    	   strCamNumber = "CAMERA5A";

	       return strCamNumber;	       
    }
    
	public static String getCameraControlNumbering(int nCameraNumber) {
        String strCamNumber = "CAMERA1A";

        // Uses the same role-to-tag pairing as updateCameraCaps. Unmatched numbers default to
        // "CAMERA1A".
        if (nCameraNumber == 1) 
        	strCamNumber = "CAMERA1A";
        else if (nCameraNumber == CameraControl.ms_nDOC_CAMERA)
        	strCamNumber = "CAMERA2A";
        else if (nCameraNumber == CameraControl.ms_nVCR_CAMERA)
        	strCamNumber = "CAMERA3A";
        else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA)
        	strCamNumber = "CAMERA4A";
        else if (nCameraNumber == CameraControl.ms_nAUX_CAMERA2)
        	strCamNumber = "CAMERA5A";
 
        return strCamNumber;	       		
	}    

	public static boolean isVInResolutionRefreshRateSupported(String resolutionRefreshRate){
		boolean rc = false;
		// K80 systems accept every input without consulting either list.
		if (SystemType.isK80()) return true; 
		String inResRefreshRateList[];

		// The four system types named here get the longer list, which includes 640x480 and modes
		// above 1280x1024. All other systems get the shorter one.
		if (SystemType.getType() != SystemType.HDX8000HD && SystemType.getType() != SystemType.HDX8000 && SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000){
			String inResRefreshRateListGA[] = {
					//resolution Supported
					"60HZ800x600",
					"72HZ800x600",
					"75HZ800x600",
					"60HZ1024x768",
					"70HZ1024x768",
					"75HZ1024x768",
					"60HZ1280x1024",
					"60HZ1280x720",
					"50HZ1280x720",
			};
			inResRefreshRateList = inResRefreshRateListGA;
		} else {
			String inResRefreshRateListQDX[] = {
					//resolution Supported
					"60HZ640x480",
					"72HZ640x480",
					"75HZ640x480",
					"60HZ800x600",
					"72HZ800x600",
					"75HZ800x600",
					"60HZ1024x768",
					"70HZ1024x768",
					"75HZ1024x768",
					"60HZ1280x960",
					"60HZ1280x720",
					"50HZ1280x720",
					"60HZ1280x1024",
					"75HZ1280x1024",
					"60HZ1440x900",
					"75HZ1440x900",
					"60HZ1600x1200",
					"60HZ1680x1050"
			};
			inResRefreshRateList = inResRefreshRateListQDX;
		}
		
		Trace.traceDebug("isVInResolutionRefreshRateSupported: resolutionRefreshRate = " + resolutionRefreshRate );
		int i;
		for ( i = 0; i < inResRefreshRateList.length; i++ ){
			// Matching uses indexOf, so the argument only has to contain an entry. For example,
			// "in 60HZ1024x768" matches, while "60HZ640x480" matches only on the four system types
			// that use the longer list. The loop stops at the first match.
			if ( resolutionRefreshRate.indexOf(inResRefreshRateList[i]) >= 0){
				rc = true;
				break;
			} else {
				rc = false;
			}
		}
		Trace.traceDebug("isVInResolutionRefreshRateSupported: rc = " + rc );

		return rc;
	}
	
	public static void handlePowerFrequenceChange() {
		CameraManager cm = CameraManager.getInstance();
		int currentCameraNumber = cm.getCurrentCamera();
		String modelName = CameraManager.getInstance().getCameraModel(currentCameraNumber);
		// Display mode is reapplied for the current camera only when its model is one of the two
		// named models or the system is one of the two types tested.
		if(modelName.equals("Rallavex Eagle Eye") || modelName.equals("Rallavex Bird Eye") ||   SystemType.getType() == SystemType.HDX4000 ||   SystemType.getType() == SystemType.HDX4000HD)
			cm.setCameraDisplayMode(currentCameraNumber);
	}
		
	public static void setCameraShutterSpeed(String modelName){
		String cmd = "camera near manualshutterspeed ";
		// The frequency is parsed from the configuration with atoi. Only the value 60 takes the 60
		// branch; any other value takes the else branch.
		int frequence = rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("powerfrequency"));


		// For the model checked first, NTSC at 60 gives "1_60" and NTSC otherwise "1_100". A
		// camera type other than NTSC gives "1_120" at 60 and "1_50" otherwise.
		if(modelName.equals("Rallavex Eagle Eye") ){
			if(ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC")){
				if(frequence==60 ){
					cmd += "1_60";
				}else {
					cmd += "1_100";		
				}
			}else{
				if(frequence==60 ){
					cmd += "1_120";
				}else {
					cmd += "1_50";		
				}
			}
		}else if( (modelName.equals("Rallavex Bird Eye")) || (SystemType.getType() == SystemType.HDX4000||SystemType.getType() == SystemType.HDX4000HD )  ){
			if(ConfigurationManager.getInstance().getConfigVar("cameratype").equals("NTSC")){
				if(frequence==60 ){
					cmd += "auto";
				}else {
					cmd += "1_50";		
				}
			}else{
				if(frequence==60 ){
					cmd += "1_60";
				}else {
					cmd += "auto";		
				}
			}
		}
		// If the model matched neither branch, the command is still sent, with nothing after
		// "manualshutterspeed ".
		NativeAccess.sendMessage(cmd);
		
	}
	
	 public static boolean isPeopleResolutionSupported(int cameraID, int width, int height)
     {
     	boolean isSupported = true;
     	int systemType = SystemType.getType();
     	// Only camera IDs 4 and 5 on the four listed system types are restricted. Every other
     	// combination is reported as supported.
     	if( (systemType == SystemType.HDX9004	||	systemType == SystemType.HDX9003 || systemType == SystemType.HDX9002
			|| systemType == SystemType.HDX9001) && (cameraID == 4||cameraID== 5) )
     	{
     		// these systems do not support 1280x1024 or higher on cam4 and cam5
     		if(width >= 1280 && height >=1024)
     		{
     			isSupported = false;
     		}
     	}
     	return isSupported;
     }	

}
