/*
 * Gathers the camera-control vocabulary used elsewhere: move and zoom keywords, camera counts per
 * model name, numeric camera ids in a standard layout and a Huanghe layout, source names cam1 to
 * cam5, notification and property keys, command strings for near and far camera control and audio
 * inputs, camera model names, shutter-speed tokens and video input sizes. Almost every member is a
 * compile-time constant, which Java copies into the classes that use it, so a changed value needs
 * those classes recompiled. The exception is four public static ints for the doc, VCR and aux
 * camera ids, which are read from FeatureSet when the class is initialized and returned through
 * getters.
 */
package rallavex.constants;

public class CameraControl {

	public static final String MOVE_UP = "up";
	public static final String MOVE_DOWN = "down";
	public static final String MOVE_RIGHT = "right";
	public static final String MOVE_LEFT = "left";

	public static final String ZOOM_IN = "zoom+";
	public static final String ZOOM_OUT = "zoom-";

	public static final int DIV_FIELDS = 3;

	/**
	 * Five matches the highest FECC camera number and the count of source names cam1 to cam5. The
	 * per-model counts below range from 1 to 5, so none exceeds this limit.
	 */
	public static final int MAX_NUMBER_OF_CAMERAS = 5;
	public static final int MAX_FAR_PRESETS = 16;
	public static final int MAX_NUMBER_OF_PRESETS = 101;

	/**
	 * Numeric side indexes, kept apart from the NEAR and FAR strings further down, which are the
	 * words placed into command text.
	 */
	public static final int NEAR_SIDE = 0;
	public static final int FAR_SIDE = 1;

	/**
	 * Each count is a plain literal tied to a model name. Roosevelt and Huanghe reach the maximum
	 * of 5, and Tahoe has the minimum of 1.
	 */
	public static final int NUM_OF_CAMERAS_IN_SABRE = 3;
	public static final int NUM_OF_CAMERAS_IN_SABREPLUS = 4;
	public static final int NUM_OF_CAMERAS_IN_ANGELFIRE = 3;
	public static final int NUM_OF_CAMERAS_IN_RENO = 2;
	public static final int NUM_OF_CAMERAS_IN_TAHOE = 1;
	public static final int NUM_OF_CAMERAS_IN_MARLEY = 2;
	public static final int NUM_OF_CAMERAS_IN_ANGELMINUS = 3;
	public static final int NUM_OF_CAMERAS_IN_ANGELPLUS = 3;
	public static final int NUM_OF_CAMERAS_IN_SABREMINUS = 2;
	public static final int NUM_OF_CAMERAS_IN_ROOSEVELT = 5;
	public static final int NUM_OF_CAMERAS_IN_TRUMAN = 4;
	public static final int NUM_OF_CAMERAS_IN_IKE = 4;
	public static final int NUM_OF_CAMERAS_IN_REAGAN = 2;
	public static final int NUM_OF_CAMERAS_IN_HUANGHE = 5;

	//for FECC, near camera index
	public static final int UNKNOWN_CAMERA = -1;
	/**
	 * The main camera is 1 here, in STANDARD_MAIN_CAMERA and in MAIN_CAMERA_HUANGHE.
	 * UNKNOWN_CAMERA is -1, outside the 1 to 5 range of every id in this class, so it cannot be
	 * mistaken for a real camera.
	 */
	public static final int MAIN_CAMERA = 1;

	//docCam, VCR camera, AUX Camera, Aux Camera2 ids from the feature set
	public static int ms_nDOC_CAMERA = FeatureSet.getDocCameraID();
	/**
	 * These initializers run once, in declaration order, when CameraControl is first initialized,
	 * and each copies an int from FeatureSet. Later changes inside FeatureSet are not seen. The
	 * fields are public and not final, so any code can reassign them, and that changes what the
	 * getters return to every caller.
	 */
	public static int ms_nVCR_CAMERA = FeatureSet.getVCRCameraID();
	public static int ms_nAUX_CAMERA = FeatureSet.getAUXCameraID();
	public static int ms_nAUX_CAMERA2 = FeatureSet.getAUX2CameraID();

	/**
	 * Returns the value currently held in the field rather than asking FeatureSet again.
	 */
	public static int getDOC_CAMERA() {
		return ms_nDOC_CAMERA;
	}

	public static int getVCR_CAMERA() {
		return ms_nVCR_CAMERA;
	}

	public static int getAUX_CAMERA() {
		return ms_nAUX_CAMERA;
	}

	public static int getAUX_CAMERA2() {
		return ms_nAUX_CAMERA2;
	}

	/**
	 * The Huanghe layout orders sources differently from the standard layout below. Here 2 is aux,
	 * 3 doc, 4 VCR and 5 COM; in the standard layout 2 is doc, 3 VCR, 4 aux and 5 the second aux.
	 * An id of 2 therefore means aux or doc depending on the layout in use.
	 */
	public static final int MAIN_CAMERA_HUANGHE = 1;
	public static final int AUX_CAMERA_HUANGHE = 2;
	public static final int DOC_CAMERA_HUANGHE = 3;
	public static final int VCR_CAMERA_HUANGHE = 4;
	public static final int COM_CAMERA_HUANGHE = 5;

	/**
	 * The source strings follow the same split: "cam2" is both DOC and AUX_HUANGHE, and "cam4" is
	 * both AUX1 and VCR_HUANGHE. A source name alone does not say which input it is without
	 * knowing the layout.
	 */
	public static final int STANDARD_MAIN_CAMERA = 1;
	public static final int STANDARD_DOC_CAMERA = 2;
	public static final int STANDARD_VCR_CAMERA = 3;
	public static final int STANDARD_AUX_CAMERA = 4;
	public static final int STANDARD_AUX_CAMERA2 = 5;

	// Camera source for FECC
	public static final int FECC_CAMERA_1 = 1;
	/**
	 * These share the values 1 to 5 with both layouts, but nothing here ties them to a particular
	 * source.
	 */
	public static final int FECC_CAMERA_2 = 2;
	public static final int FECC_CAMERA_3 = 3;
	public static final int FECC_CAMERA_4 = 4;
	public static final int FECC_CAMERA_5 = 5;

	public static final int TRACKING_MODE = 3;

	/**
	 * camera source Main
	 * 
	 * @see  CameraControl#MAIN
	 */
	public static final String MAIN = "cam1";
	/**
	 * camera source Doc
	 * 
	 * @see  CameraControl#DOC
	 */
	public static final String DOC = "cam2";
	/**
	 * camera source VCR
	 * 
	 * @see  CameraControl#VCR
	 */
	public static final String VCR = "cam3";
	/**
	 * camera source Aux1 (PC video cable)
	 * 
	 * @see  CameraControl#AUX1
	 */
	public static final String AUX1 = "cam4";
	/**
	 * camera source Aux2 (DVI)
	 * 
	 * @see  CameraControl#AUX2
	 */
	public static final String AUX2 = "cam5";

	/**
	 * Huanghe camera source Main
	 * 
	 * @see  CameraControl#MAIN_HUANGHE
	 */
	public static final String MAIN_HUANGHE = "cam1";
	/**
	 * Huanghe camera source Aux
	 * 
	 * @see  CameraControl#AUX_HUANGHE
	 */
	public static final String AUX_HUANGHE = "cam2";
	/**
	 * Huanghe camera source Doc
	 * 
	 * @see  CameraControl#DOC_HUANGHE
	 */
	public static final String DOC_HUANGHE = "cam3";
	/**
	 * Huanghe camera source VCR
	 * 
	 * @see  CameraControl#VCR_HUANGHE
	 */
	public static final String VCR_HUANGHE = "cam4";
	/**
	 * Huanghe camera source COM
	 * 
	 * @see  CameraControl#COM_HUANGHE
	 */
	public static final String COM_HUANGHE = "cam5";

	public static final String SNAKE_EYE = "seye";
	public static final String MSG = "msg";
	/**
	 * These three strings have the same text as ConnectionStatus.STR_CONNECTED, STR_CONNECTING and
	 * STR_DISCONNECTED.
	 */
	public static final String CONNECTED = "connected";
	public static final String CONNECTING = "connecting";
	public static final String DISCONNECTED = "disconnected";
	public static final String CONNECTION = "connection";
	public static final String CAMERA_NAME = "cameraName";
	public static final String CAMERA_ICON = "cameraIcon";
	public static final String CAMERA_ASPECTRATIO = "cameraAspectRatio";
	public static final String STATE = "state";
	/**
	 * Unlike the keys around it, this one contains a space.
	 */
	public static final String CONNECTION_MSG = "connection msg";
	public static final String COMM_CHAN_ADDED = "commChanAdded";
	public static final String OPENED = "opened";
	public static final String FECCTX = "feccTx";
	public static final String FAR_SOURCE = "farsource";
	public static final String FAR_TRACKING = "fartracking";
	public static final String NEAR_TRACKING = "neartracking";
	public static final String FARCAMERACAPS = "farcameracaps";
	public static final String VIDEOINPUT = "videoinput";
	public static final String ALLOC = "alloc";
	public static final String FREE = "free";

	/**
	 * INDICATE_PRESETS "indicatepresets" and CAMERA_INDICATE_PRESETS "indicatePresets" differ only
	 * in letter case. String.equals treats them as different keys.
	 */
	public static final String INDICATE_PRESETS = "indicatepresets";
	public static final String GOTO_PRESET = "gotoPreset";
	public static final String SET_PRESET = "setPreset";

	public static final String TRACKING = "tracking";
	public static final String OFF = "off";
	public static final String ON = "on";

	public static final String TO_PRESETS = "to_presets";
	public static final String VOICE_PRESET = "voicepreset";
	/**
	 * SOURCE and CAMERA_SOURCE hold the same text "source", so either one matches the same input.
	 */
	public static final String SOURCE = "source";
	public static final String INDICATE_SOURCE = "indicatesource";
	public static final String REMOTE_SEND_PROPRIETARY = "remoteSendProprietary";
	public static final String PRESET = "preset";
	public static final String SET = "set";
	public static final String GO = "go";
	public static final String MOVETO = "moveto";
	public static final String MOVE = "move";
	public static final String POSITION = "position";
	/**
	 * The lower-case tokens "voice" and "presets" differ from the capitalized choice strings
	 * "Voice" and "Presets" only in case. A case-sensitive comparison will not match one against
	 * the other.
	 */
	public static final String TRACKING_AUTO = "voice";
	public static final String TRACKING_PRESETS = "presets";
	public static final String TRACKING_AUTO_CHOICE = "Voice";
	public static final String TRACKING_PRESETS_CHOICE = "Presets";
	public static final String INDICATE_TRACKING = "indicatetracking";
	public static final String TRACKING_ENABLED = "trackingenabled";
	public static final String TRACKING_STARTED = "trackingstarted";
	public static final String TRACKING_STOPPED = "trackingstopped";
	public static final String VOICE_PRESET_ORION_NTSC = "voicepresetntscmarley";
	public static final String VOICE_PRESET_ORION_PAL = "voicepresetpalmarley";
	public static final String VOICE_PRESET_BIRDSEYE = "voicepresetreagan";

	// camera caps codes
	public static final String CAMERA_CAPS_MOTION = "M";
	/**
	 * The capability codes are single letters, with "-" standing for none. Each code is one
	 * character, so capabilities can be told apart by character.
	 */
	public static final String CAMERA_CAPS_STILL = "S";
	public static final String CAMERA_CAPS_DOCUMENT = "D";
	public static final String CAMERA_CAPS_PAN = "P";
	public static final String CAMERA_CAPS_TILT = "T";
	public static final String CAMERA_CAPS_ZOOM = "Z";
	public static final String CAMERA_CAPS_FOCUS = "F";
	public static final String CAMERA_CAPS_NONES = "-";

	/**
	 * These are whole commands made of space-separated words. They can also be built from the
	 * parts below: CAMERA + SPACE + NEAR + SPACE + "move auto true" gives ENABLE_NEAR_PTZ exactly.
	 */
	public static final String ENABLE_NEAR_PTZ = "camera near move auto true";
	public static final String DISABLE_NEAR_PTZ = "camera near move auto false";
	public static final String ENABLE_FAR_PTZ = "camera far move auto true";
	public static final String DISABLE_FAR_PTZ = "camera far move auto false";
	public static final String DISABLEVCRAUDIOCMD = "audioinput vcr off";
	public static final String ENABLEVCRAUDIOCMD = "audioinput vcr on";
	public static final String DISABLECONTENTAUDIOCMD = "audioinput content off";
	public static final String ENABLECONTENTAUDIOCMD = "audioinput content on";
	public static final String ENABLESHARINGCONTENTAUDIOCMD = "audioinput share on";
	public static final String DISABLESHARINGCONTENTAUDIOCMD = "audioinput share off";
	public static final String R2D2_ON = "audioinput r2d2 on";
	public static final String R2D2_OFF = "audioinput r2d2 off";

	/**
	 * Four space-separated tokens. A value with different spacing or token count is not equal to
	 * this string.
	 */
	public static final String PRESET_NOT_STORED = "0 0 0 -1";
	public static final String DEFAULT_FAR_CAMERA_ICON = "CameraSelection_Mainlg.png";
	/**
	 * Unlike the complete commands above, this is only a prefix and needs a value appended after
	 * SPACE.
	 */
	public static final String CAMERA_ASPECRATIO_PTZ = "camera near aspectratio";
	public static final String CAMERA = "camera";
	public static final String NEAR = "near";
	public static final String FAR = "far";
	public static final String SPACE = " ";
	public static final String CAMERA_SOURCE = "source";
	public static final String CAMERA_ADDED = "added";
	public static final String CAMERA_DELETED = "deleted";
	public static final String CAMERA_INDICATE_PRESETS = "indicatePresets";
	public static final String PRESET_CHANGE_NOTIFY = "PresetChangeNotify";
	public static final String PRESET_CLEAR_NOTIFY = "PresetClearNotify "; // Intentionally space in ""
	public static final String CAMERA_TRACKING = "ctrack";
	public static final String CAMERA_TRACKING_MODE = "cameratrackingmode";
	public static final String CAM_CALIBRATION = "CamCalibration";
	public static final String CALIBRATION_FILE = "snakeeyepantiltoffset";
	public static final String CALIBRATION_FILE_EMPTY = "0 0";
	public static final String CAMERAVIDEOONOFF = "cameravideoonoff";

	public static final String VIDEORATEUSED = "videorateused";
	public static final String SONY_PTZ = "SONY_PTZ";
	public static final String PTZ = "PTZ";
	public static final String SHELL_PRESET_NOTIFY = "sh_preset";
	public static final String BLUE_SCREEN = "bluescreen";
	public static final String DIRECTION_STOP = "stop";
	public static final String PEOPLE = "people";
	/**
	 * The display-mode strings are prefixes that take one of the tokens after them. For example,
	 * CAMREA_DISPLAY_MODE_SONY + SPACE + CAMERA_DISPLAY_SONY_CMD_FULL gives "camera near
	 * displaymode full".
	 */
	public static final String CAMREA_DISPLAY_MODE_SONY = "camera near displaymode";
	public static final String CAMERA_DISPLAY_SONY_CMD_FULL = "full";
	public static final String CAMERA_DISPLAY_SONY_CMD_OFF = "off";
	/**
	 * Same pattern for JVC output: adding SPACE and "720p50" gives "camera near videooutputmode
	 * 720p50".
	 */
	public static final String CAMREA_DISPLAY_MODE_JVC = "camera near videooutputmode";
	public static final String CAMERA_DISPLAY_JVC_CMD_720P_60 = "720p60";
	public static final String CAMERA_DISPLAY_JVC_CMD_720P_50 = "720p50";
	/**
	 * The HDMI prefix takes "rgb" or "ycbcr". The VGA prefix below takes "16by9XGA" or "4by3XGA".
	 */
	public static final String CAMERA_HDMI_OUTPUT = "camera near hdmioutput";
	public static final String CAMERA_HDMI_RGB = "rgb";
	public static final String CAMERA_HDMI_YCBCR = "ycbcr";
	public static final String CAMREA_DISPLAY_MODE_VGA = "camera near vgamode";
	public static final String CAMERA_DISPLAY_CMD_16X9XGA = "16by9XGA";
	public static final String CAMERA_DISPLAY_CMD_4X3XGA = "4by3XGA";
	/**
	 * The redetect command takes ALL or one of five per-camera tokens, CAMERA1A to CAMERA5A. Five
	 * matches MAX_NUMBER_OF_CAMERAS.
	 */
	public static final String CAMERA_NEAR_REDETECT = "camera near redetectcamera";
	public static final String CAMERA_DETECT_ALL = "ALL";
	public static final String CAMERA_DETECT_CAMERA1A = "CAMERA1A";
	public static final String CAMERA_DETECT_CAMERA2A = "CAMERA2A";
	public static final String CAMERA_DETECT_CAMERA3A = "CAMERA3A";
	public static final String CAMERA_DETECT_CAMERA4A = "CAMERA4A";
	public static final String CAMERA_DETECT_CAMERA5A = "CAMERA5A";
	public static final String CAMERA_INFO = "info";
	public static final String DETECTING = "detecting";
	public static final String DETECTED = "detected";
	/**
	 * Model names as readable text. CAM_MODEL_UNKNOWN covers any model not in this list.
	 */
	public static final String CAM_MODEL_SONY_EVI_D30 = "Sony EVI-D30";
	public static final String CAM_MODEL_SONY_EVI_D31 = "Sony EVI-D31";
	public static final String CAM_MODEL_SONY_EVI_D70 = "Sony EVI-D70";
	public static final String CAM_MODEL_SONY_EVI_D100 = "Sony EVI-D100";
	public static final String CAM_MODEL_SONY_EVI_HD1 = "Sony EVI-HD1";
	public static final String CAM_MODEL_SONY_BRC_300 = "Sony BRC-300";
	public static final String CAM_MODEL_SONY_BRC_H700 = "Sony BRC-H700";
	public static final String CAM_MODEL_SONY_POWER_CAM = "Rallavex PowerCam";
	public static final String CAM_MODEL_SONY_POWER_CAMPLUS = "Rallavex PowerCamPlus";
	public static final String CAM_MODEL_ELMO_PTC_100S = "Elmo PTC-100S";
	public static final String CAM_MODEL_ELMO_PTC_110R = "Elmo PTC-110R";
	public static final String CAM_MODEL_ELMO_PTC_150S = "Elmo PTC-150S";
	public static final String CAM_MODEL_EAGLE_EYE = "Rallavex Eagle Eye";
	public static final String CAM_MODEL_BIRD_EYE = "Rallavex Bird Eye";
	public static final String CAM_MODEL_UNKNOWN = "UNKNOWN CAMERA MODEL";

	/**
	 * A complete command with no argument, unlike the shutter-speed prefix that follows.
	 */
	public static final String CAM_EXIT_HYPERNATE = "camera near exithibernate";

	/**
	 * Shutter speeds are written with an underscore instead of a slash, so each stays a single
	 * word in a space-separated command. For example, the prefix + SPACE +
	 * CAMERA_MANUAL_SHUTTER_SPEED_1_250 gives "camera near manualshutterspeed 1_250".
	 */
	public static final String CAMERA_MANUAL_SHUTTER_SPEED = "camera near manualshutterspeed";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_60 = "1_60";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_50 = "1_50";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_100 = "1_100";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_120 = "1_120";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_250 = "1_250";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_500 = "1_500";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_1000 = "1_1000";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_2000 = "1_2000";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_4000 = "1_4000";
	public static final String CAMERA_MANUAL_SHUTTER_SPEED_1_10000 = "1_10000";

	// video input resolutions and refresh rates
	public static final int NTSC_WIDTH = 704;
	/**
	 * NTSC and PAL share the width 704. They differ in height (480 against 576) and in refresh
	 * rate (30 against 25).
	 */
	public static final int NTSC_HEIGHT = 480;
	public static final int NTSC_REFRESHRATE = 30;
	public static final int PAL_WIDTH = 704;
	public static final int PAL_HEIGHT = 576;
	public static final int PAL_REFRESHRATE = 25;
	public static final int COMPONENT_WIDTH = 1280;
	public static final int COMPONENT_HEIGHT = 720;
	public static final int COMPONENT_REFRESHRATE = 60;
	/**
	 * Component input keeps 1280x720 in both cases and only lowers the refresh rate from 60 to 50
	 * for PAL.
	 */
	public static final int COMPONENT_REFRESHRATE_PAL = 50;
	public static final int DVID_WIDTH = 1280;
	public static final int DVID_HEIGHT = 720;
	public static final int DVID_REFRESHRATE = 60;
	public static final int DVIA_WIDTH = 1280;
	public static final int DVIA_HEIGHT = 720;
	public static final int DVIA_REFRESHRATE = 60;
	/**
	 * The width and height must be checked together: 1280 alone also matches the component and DVI
	 * widths, and only the height of 1024 tells this size apart.
	 */
	public static final int PEOPLE_RESOLUTION_NOT_SUPPORTED_WIDTH = 1280;
	public static final int PEOPLE_RESOLUTION_NOT_SUPPORTED_HEIGHT = 1024;
}
