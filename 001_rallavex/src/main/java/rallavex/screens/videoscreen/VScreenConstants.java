/*
 * Gathers the fixed names, image file names, screen points, timeouts and numeric mode codes that
 * the video screen widgets look up, plus one set of mutable layout strings for the full screen and
 * DME views. The final constants are set once when the class loads. The fifteen public non-final
 * String fields start with the same values as the private DEFAULT_ group, and inside this class
 * only updateDMEWidgetConstants writes them. That method reads the monitor1display setting and the
 * SystemType check, picks a case from the current screen format, and overwrites the layout fields.
 * Code that reads those fields sees the defaults until the first call, and sees the last written
 * values if the format changes without another call.
 */
package rallavex.screens.videoscreen;

import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;

/**
 * VScreenConstants holds common constants used by the Video Screen and its widgets.
 */

public class VScreenConstants
{

    /**
     * Define the Video Screen names.
     */ 
    public static final String VIDEO_FULL          = "VideoScreenFull";
    /**
     * VIDEO_MONITOR2 and VIDEO_MONITOR3 differ only in their last digit. Like every static final
     * String or int here with a constant initializer, they are compile-time constants that get
     * inlined into classes that use them, so changing a value means recompiling those classes too.
     */
    public static final String VIDEO_MONITOR2      = "VideoMonitor2";
    public static final String VIDEO_MONITOR3      = "VideoMonitor3";

    public static final String STATUS_ICON_PANEL   = "StatusIconPanel";
    public static final String PIP_PANEL           = "PipPanel";
    public static final String CAMERA_ICON_PANEL   = "CameraIconPanel";

    /**
     * Define widget text names.
     */ 

    public static final String DTMF_COMMAND        = "DTMF ";
    /**
     * The DTMF_COMMAND value just above keeps its trailing space, so appending a key such as 5
     * gives "DTMF 5" with no extra separator needed.
     */
    public static final String CAMERA_NAME_BACKGROUND = "CamSelBG";

    /**
     * Text widget keys are all lower case with no separators; the three caller id line keys differ
     * only in their final digit, 1 to 3.
     */
    public static final String VIDEO_SCREEN_VIDEO_TEXT = "videoscreenvideoavailabletext";
    public static final String VIDEO_SCREEN_TEXT   = "videoscreentext";
    public static final String OTHER_INFO_TEXT     = "otherinfotext";
    public static final String VIDEO_SCREEN_TEXT_LINE1 = "calleridline1";
    public static final String VIDEO_SCREEN_TEXT_LINE2 = "calleridline2";
    public static final String VIDEO_SCREEN_TEXT_LINE3 = "calleridline3";
    public static final String TIME_IN_CALL_WIGDET  = "timeincalltext";

    public static final String CUSTOM                 = "Custom";
    
    /**
     * Defines location of status icons.
     */ 

    public static final int STATUS_PANEL_LEFT_SIDE         = 0;
    /**
     * Left is 0 and right is 1. The bar position codes further down use the same two values, so a
     * bare int does not show which kind of code it holds.
     */
    public static final int STATUS_PANEL_RIGHT_SIDE        = 1;

    /**
     * Both status icon anchors share y = 65 and differ only in x, 6 on the left and 39 on the
     * right.
     */
    public static final Point STATUS_ICONS_LEFT  = new Point( 6, 65);
    public static final Point STATUS_ICONS_RIGHT = new Point(39, 65);

    /**
     * The camera icon anchors share y = 7, with x = 6 on the left and x = 73 on the right.
     */
    public static final Point CAMERA_LEFT  = new Point( 6, 7);
    public static final Point CAMERA_RIGHT = new Point(73, 7);

    /**
     * Keeps the x = 73 of CAMERA_RIGHT and moves y from 7 to 33.
     */
    public static final Point CAMERA_RIGHT_MIDDLE = new Point(73, 33);

    /*
     * Define status panel bar locations and states.
     */ 

    public static final String TVBAR         = "TVBar";
    /**
     * Each bar name pairs with a family of _TOP_LOC and _BOTTOM_LOC points below and with a 0 or 1
     * position code after them.
     */
    public static final String MINIBAR       = "MiniBar";
    public static final String INFOBAR       = "InfoBar";

    /**
     * Base DTMF placement: two x values (5 and 70) combined with two y values (5 and 60) give the
     * four corner points.
     */
    public static final Point DTMF_TOP_LEFT      = new Point( 5,  5);
    public static final Point DTMF_TOP_RIGHT     = new Point(70,  5);
    public static final Point DTMF_BOTTOM_LEFT   = new Point( 5, 60);
    public static final Point DTMF_BOTTOM_RIGHT  = new Point(70, 60);
    
    /**
     * The 720P corners move x to 0 and 60 and raise the bottom row from y = 60 to y = 55.
     */
    public static final Point DTMF_TOP_LEFT_720P      = new Point( 0,  5);
    public static final Point DTMF_TOP_RIGHT_720P     = new Point(60,  5);
    public static final Point DTMF_BOTTOM_LEFT_720P   = new Point( 0, 55);
    public static final Point DTMF_BOTTOM_RIGHT_720P  = new Point(60, 55);

    /**
     * The VGA10X7 corners repeat the 720P top row but keep the bottom row at y = 60, as in the
     * base set.
     */
    public static final Point DTMF_TOP_LEFT_VGA10X7      = new Point( 0,  5);
    public static final Point DTMF_TOP_RIGHT_VGA10X7     = new Point(60,  5);
    public static final Point DTMF_BOTTOM_LEFT_VGA10X7   = new Point( 0, 60);
    public static final Point DTMF_BOTTOM_RIGHT_VGA10X7  = new Point(60, 60);
    
    /**
     * TV bar points come as one top and bottom pair per format suffix. Every pair keeps x = 0, and
     * every top point sits at y = 0 except PAL, which uses 2. Bottom y values run from 55 (720P)
     * to 65 (8X6 and 16X10).
     */
    public static final Point TVBAR_BOTTOM_LOC = new Point(0, 62);
    public static final Point TVBAR_TOP_LOC    = new Point(0,  0);
    public static final Point TVBAR_BOTTOM_LOC_PAL = new Point(0, 61);
    public static final Point TVBAR_TOP_LOC_PAL    = new Point(0,  2);
    public static final Point TVBAR_BOTTOM_LOC_720P = new Point(0, 55);
    public static final Point TVBAR_TOP_LOC_720P    = new Point(0,  0);
    public static final Point TVBAR_BOTTOM_LOC_10X7= new Point(0, 64);	
	public static final Point TVBAR_TOP_LOC_10X7 = new Point(0,  0);
    public static final Point TVBAR_BOTTOM_LOC_8X6= new Point(0, 65);	
	public static final Point TVBAR_TOP_LOC_8X6 = new Point(0,  0);
	/**
	 * 8X6 and 16X10 have identical TV bar pairs, (0, 65) and (0, 0).
	 */
	public static final Point TVBAR_BOTTOM_LOC_16X10= new Point(0, 65);	
	public static final Point TVBAR_TOP_LOC_16X10 = new Point(0,  0);

	// 10X7 PIP speakerphone mode locations
	public static final Point TVBAR_BOTTOM_LOC_10X7_SP= new Point(0, 61);	
	public static final Point TVBAR_TOP_LOC_10X7_SP= new Point(0,  0);
   
    /**
     * Mini bar bottom y values run from 69 to 76 across the formats. Several top points have a
     * negative y (-1 for 720P and 16X10, -2 for 10X7), so code that places them must accept a
     * position above y = 0.
     */
    public static final Point MINIBAR_BOTTOM_LOC = new Point(0, 76);
    public static final Point MINIBAR_TOP_LOC    = new Point(0,  1);
    public static final Point MINIBAR_BOTTOM_LOC_PAL = new Point(0, 71);
    public static final Point MINIBAR_TOP_LOC_PAL    = new Point(0,  2);
    public static final Point MINIBAR_BOTTOM_LOC_720P = new Point(0, 70);
    public static final Point MINIBAR_TOP_LOC_720P    = new Point(0,  -1);
    public static final Point MINIBAR_BOTTOM_LOC_16X10 = new Point(0, 75);
    public static final Point MINIBAR_TOP_LOC_16X10    = new Point(0,  -1);
    public static final Point MINIBAR_BOTTOM_LOC_10X7 = new Point(0, 72);
    public static final Point MINIBAR_TOP_LOC_10X7   = new Point(0,  -2);
    /**
     * 8X6 shares bottom y = 72 with 10X7, but its top y is 3 instead of -2.
     */
    public static final Point MINIBAR_BOTTOM_LOC_8X6 = new Point(0, 72);
    public static final Point MINIBAR_TOP_LOC_8X6    = new Point(0,  3);    
    public static final Point MINIBAR_BOTTOM_LOC_10X7_SP = new Point(0, 69);    
    public static final Point MINIBAR_TOP_LOC_10X7_SP    = new Point(0,  0);    
  
    /**
     * Every format here except 8X6 has two info bar pairs: the plain pair and a second pair with
     * suffix 2. In the second pair the top y is larger and the bottom y smaller, so both values
     * lie between those of the first pair. Base format: 8 and 68 for the plain pair, 21 and 53 for
     * pair 2.
     */
    public static final Point INFOBAR_BOTTOM_LOC = new Point(0, 68);
    public static final Point INFOBAR_TOP_LOC    = new Point(0,  8);

    public static final Point INFOBAR_BOTTOM_LOC2 = new Point(0, 53);
    public static final Point INFOBAR_TOP_LOC2    = new Point(0, 21);

    public static final Point INFOBAR_BOTTOM_LOC_PAL = new Point(0, 68);
    public static final Point INFOBAR_TOP_LOC_PAL    = new Point(0,  6);
    public static final Point INFOBAR_BOTTOM_LOC_PAL2 = new Point(0, 56);
    public static final Point INFOBAR_TOP_LOC_PAL2    = new Point(0, 16);

    public static final Point INFOBAR_BOTTOM_LOC_720P = new Point(0, 61);
    public static final Point INFOBAR_TOP_LOC_720P    = new Point(0, 6);
    public static final Point INFOBAR_BOTTOM_LOC_720P2 = new Point(0, 48);
    public static final Point INFOBAR_TOP_LOC_720P2    = new Point(0, 20);

    public static final Point INFOBAR_BOTTOM_LOC_10X7 = new Point(0, 64);
    public static final Point INFOBAR_TOP_LOC_10X7    = new Point(0, 6);
    public static final Point INFOBAR_BOTTOM_LOC_10X72 = new Point(0, 56);
    public static final Point INFOBAR_TOP_LOC_10X72    = new Point(0, 13);
    /**
     * 8X6 has only the plain info bar pair, with no suffix 2 variant.
     */
    public static final Point INFOBAR_BOTTOM_LOC_8X6 = new Point(0, 61);
	public static final Point INFOBAR_TOP_LOC_8X6    = new Point(0, 8);
	public static final Point INFOBAR_BOTTOM_LOC_16X10 = new Point(0, 68);
	public static final Point INFOBAR_TOP_LOC_16X10    = new Point(0, 6);
	public static final Point INFOBAR_BOTTOM_LOC_16X102 = new Point(0, 60);
	public static final Point INFOBAR_TOP_LOC_16X102    = new Point(0, 20);
	

    // Speakerphone mode locations
    public static final Point INFOBAR_TOP_LOC_720P2_SP   = new Point(0, 22);
	/**
	 * With the 720P pair 2 top point just above, the speakerphone info bar points fill only some
	 * slots: both points for 10X7, the bottom point for 10X7 pair 2, and the top point for 720P
	 * pair 2.
	 */
	public static final Point INFOBAR_BOTTOM_LOC_10X7_SP = new Point(0, 61);
    public static final Point INFOBAR_TOP_LOC_10X7_SP    = new Point(0, 10);    
    public static final Point INFOBAR_BOTTOM_LOC_10X72_SP= new Point(0, 53);

    
	
	
    /*
     * Status panel bar positions (bottom or top).
     */ 
    
    public static final int TVBAR_BOTTOM = 0;
    /**
     * All three bars use the same codes, 0 for bottom and 1 for top.
     */
    public static final int TVBAR_TOP    = 1;
  
    public static final int MINIBAR_BOTTOM = 0;
    public static final int MINIBAR_TOP    = 1;

    public static final int INFOBAR_BOTTOM = 0;
    public static final int INFOBAR_TOP    = 1;
    
    /*
     * Defined event and timer settings.
     */

    public static final int TIMER_UPDATE_MILLIS_SECOND = 1000;
    /**
     * TIMER_UPDATE_MILLIS_SECOND just above is 1000, and this first-tick value of 100 is one tenth
     * of it.
     */
    public static final int TIMER_UPDATE_FIRST_SECOND  = 100;
    
    public static final int NEAR_FAR_BUTTON_TIMEOUT    = 1500;
    
    /**
     * Declared final static rather than static final; the modifier order makes no difference in
     * Java, and this is still a compile-time constant.
     */
    public final static int ENCRYPTION_TEXT_DISPLAY_TIME = 15000;

    public static final int TIMEOUT_AFTER_CAMERA_SELECTION = 100;
    public static final int TIMEOUT_PRESET_STROED_TEXT     = 3000;
    public static final int TIMEOUT_AFTER_SELECTION        = 3000;
    /**
     * 10 * 1000 folds at compile time to the constant 10000, which is ten times
     * TIMER_UPDATE_MILLIS_SECOND.
     */
    public static final int TIMEOUT_AFTER_DISPLAY          = 10 * 1000;
    public static final int TIMEOUT_INSUFFICIENTBANDWIDTH           = 1000;
    public static final int DEFAULT_ICON_TIMEOUT           = 7000;
    public static final int DTMF_KEYPAD_TIMEOUT            = 20000;
    public static final int HIDE_PIP_TIMEOUT               = 3000;
    public static final int DTMF_REPEAT_DELAY              = 500;
    
    /**
     * The event mode codes run from 0 to 2 in the order preset, camera, DTMF.
     */
    public static final int PRESET_EVENT_MODE              = 0;
    public static final int CAMERA_EVENT_MODE              = 1;
    public static final int DTMF_EVENT_MODE                = 2;
    
    /**
     * Defined display monitor mode types.
     */
    
    public static final int NORMAL_DISPLAY_MODE = 0;
    /**
     * The display mode codes run from 0 to 4 in steps of one, with NORMAL_DISPLAY_MODE just above
     * as 0.
     */
    public static final int DUAL_MONITOR_EMULATION_MODE = 1;
    public static final int DME_WITH_2_PIPS_MODE = 2;
    public static final int DME_WITH_1_PIP_MODE = 3;
    public static final int DME_FULL_SCREEN = 4;

    
    /**
     * The PIP setting codes start at 0, while the SOURCE_SELECTION numbers below start at 1.
     */
    public static final int PIP_AUTO = 0;
    public static final int PIP_ON = 1;
    public static final int PIP_OFF = 2;
    public static final int PIP_REMOTE = 3;

    /**
     * Source selection numbers are 1-based, from 1 to 6, so the highest one equals MAX_NUM_SOURCE.
     * Code that uses them to index a 0-based array must subtract 1; for example,
     * SOURCE_SELECTION_3 maps to index 2.
     */
    public static final int SOURCE_SELECTION_1 = 1;
    public static final int SOURCE_SELECTION_2 = 2;
    public static final int SOURCE_SELECTION_3 = 3;
    public static final int SOURCE_SELECTION_4 = 4;
	public static final int SOURCE_SELECTION_5 = 5;
    public static final int SOURCE_SELECTION_6 = 6;

    /**
     * The camera source kinds run from 0 to 3. They share their values with the PIP and mode
     * codes, so only the context shows which set an int belongs to.
     */
    public static final int CAMERA_PEOPLE = 0;
    public static final int CAMERA_CONTENT = 1;
    public static final int VCLAN_CONTENT  = 2;
    public static final int VC_CONTENT = 3;
   
    /**
     * The string is made only of the capital letter W. Anything that measures it gets the width of
     * that run of letters, not the width of real caption text.
     */
    public static final String MAX_CLOSED_CAPTION_STR = "WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW";
    /**
     * For captions, top is 0 and bottom is 1, which is the reverse of the bar position codes,
     * where bottom is 0.
     */
    public static final int CLOSED_CAPTION_ON_TOP    = 0;
    public static final int CLOSED_CAPTION_ON_BOTTOM = 1;
    public static final int CC_TEXT_GAP_CONTROLLER = 30;
    
    public final static String DISCONNECTED="disconnected";
    public static final String NORMAL_FULL_SCREEN_MODE = "Normal Full Screen";
    
    /**
     * Define the encryption indicator icons.
     */ 
    
    public static final String ENCRYPTION_LOCK		   = "encryption.png";
    /**
     * The lock and unlock file names appear again below as ENCRYPT_ON_MINI and ENCRYPT_OFF_MINI.
     * Those are separate constants, so renaming an image file means editing both places.
     */
    public static final String ENCRYPTION_UNLOCK	   = "encryption_off.png";
    
    public static final String MULTIPOINT_ICON         = "OnVideoMultiPoint.png";
    public static final String AUDIO_ONLY_ICON         = "AudioOnly.png";
    public static final String STREAMING_ICON          = "OnVideoStreaming.png";
    public static final String VISUAL_CONCERT_TX_ICON  = "OnVideoLaptopNearFar.png";
    public static final String VISUAL_CONCERT_PREV_ICON = "OnVideoLaptopNearOnly.png";
    public static final String VISUAL_CONCERT_RX_ICON  = "OnVideoReceivingContent.png";
    public static final String SNAPSHOT_ICON           = "OnVideoSnapshot.png";
    public static final String MUTE_ICON               = "Mute.png";
    public static final String VTX_ICON                = "OnVideoVTX1000.png";
    public static final String SPEAKERPHONE_ICON       = "OnVideoSpeakerphone.png";
    public static final String PIP_SWAP_ICON_NAME      = "PIPSwap.png";
    
    public static final String PRESET_STORED           = "Preset_Stored.png";
    public static final String PRESET_EMPTY            = "Preset_Empty.png";

    /**
     *  Display images.
     */ 
    
    public static final String KEYPADIMAGE = "VidScreen_DialingPad.png";
    /**
     * KEYPADIMAGE just above and DTMFPAD further down name the same file,
     * VidScreen_DialingPad.png. This alternate keypad image differs only by a suffix in its file
     * name.
     */
    public static final String AVAYAKEYPADIMAGE = "VidScreen_DialingPad_Avaya.png";
    public static final String CAMERA_SELECTION_OFF     = "CameraSelection_Off.png";
    public static final String VISUAL_CONCERT           = "OnVideoLaptop.png";
    /**
     * VCLAN_APP and VISUAL_CONCERT name the same image, OnVideoLaptop.png.
     */
    public static final String VCLAN_APP				= "OnVideoLaptop.png";
    public static final String CALENDAR	   				= "Calendar.png";
    public static final String RECENTCALLS 				= "CallHistory.png";
    public static final String SYSINFO 					= "System.png";
    public static final String DTMFPAD                  = "VidScreen_DialingPad.png";

    /**
     *  Media source selection bar images.
     */ 

    public static final String CAMERA_BAR_NEAR             = "Camera.png";
    /**
     * The near preset, near auto, far preset and far auto file names here are the first entries of
     * NEAR_TRACK_PRESETS, NEAR_TRACKING, FAR_TRACK_PRESETS and FAR_TRACKING at the end of the
     * constants.
     */
    public static final String CAMERA_BAR_FAR              = "CameraFar.png";
    public static final String CAMERA_BAR_NEAR_PRESET      = "cameraNearTrackPreset1.png";
    public static final String CAMERA_BAR_NEAR_AUTO        = "cameraNearTrack1.png";
    public static final String CAMERA_BAR_FAR_PRESET       = "cameraFarTrackPreset1.png";
    public static final String CAMERA_BAR_FAR_AUTO         = "cameraFarTrack1.png";

    public static final String MEDIA_BAR                   = "Media.png";
    public static final String PHONE_BAR                   = "AnalogPhone.png";
    public static final String VIDEO_BAR                   = "Video.png";

    /**
     * The _MINI names repeat earlier file names for the encryption, media and camera images. The
     * one exception is MUTE_MINI, which is OnVideoMute.png rather than Mute.png, the file used by
     * MUTE_ICON.
     */
    public static final String ENCRYPT_ON_MINI   = "encryption.png";
    public static final String ENCRYPT_OFF_MINI  = "encryption_off.png";
    public static final String MEDIA_MINI        = "Media.png";
    public static final String MUTE_MINI         = "OnVideoMute.png";
    public static final String NEAR_CAM_MINI     = "Camera.png";
    public static final String FAR_CAM_MINI      = "CameraFar.png";
    public static final String NEAR_PRESET_CAM_MINI  = "cameraNearTrackPreset1.png";
    public static final String NEAR_AUTO_CAM_MINI    = "cameraNearTrack1.png";
    public static final String FAR_PRESET_CAM_MINI  = "cameraFarTrackPreset1.png";
    public static final String FAR_AUTO_CAM_MINI    = "cameraFarTrack1.png";
  
    /**
     * Five is also the number of entries in each of the four tracking image arrays at the end, so
     * a camera index from 0 to 4 fits all of them.
     */
    public static final int MAX_NO_CAMERA = 5;
    
    public static final int CAMERA_PRESSED = 10;

    /**
     * Both camera number offsets are 0, so adding them to a position leaves it unchanged.
     */
    public static final int CAMERA_NUMBER_X_OFFSET = 0;
    public static final int CAMERA_NUMBER_Y_OFFSET = 0;
    
    public static final int MAX_DISPLAYED_PRESETS = 10;
    
    public static final int MAX_CALLER_ID_LENGTH = 20;

    public static final int  CAMERA_ICON_SPACING = 20;

    /**
     * MAX_NUM_SOURCE and MAX_NUM_CONTENT_SOURCE are both 6, matching SOURCE_SELECTION_6, the
     * highest selection number.
     */
    public static final int MAX_NUM_SOURCE = 6;

    public static final int MAX_NUM_CONTENT_SOURCE = 6;

    public static final int MAX_NUM_OPTIONS_KEYS = 5;
    
    /**
     *  Default video sizes and locations.
     */ 

    private final static  String DEFAULT_FULL_SCREEN_POSITION						= "0x0";
    /**
     * Private layout groups follow, one per format prefix. Each value is two integers joined by a
     * lower-case x: a position string gives the two coordinates and a size string gives the two
     * dimensions. The full screen pair is 0x0 and 88x88 in every group. In
     * updateDMEWidgetConstants, only the DEFAULT_ and DVI_10x7_ groups are referenced by name; the
     * other cases write literals.
     */
    private final static  String DEFAULT_FULL_SCREEN_SIZE							= "88x88";
    /**
     * Side by side: the left view at x = 6 with size 38 ends at x = 44, one short of the right
     * view at x = 45. With 2 PIPs, the main view at y = 15 with size 60 ends at y = 75, and so
     * does the bottom PIP at y = 59 with size 16.
     */
    private final static  String DEFAULT_DME_SIDE_BY_SIDE_LEFT_POSITION				= "6x24";
    private final static  String DEFAULT_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "45x24";
    private final static  String DEFAULT_DME_SIDE_BY_SIDE_SIZE						= "38x38";
    private final static  String DEFAULT_DME_1_PIP_MAIN_POSITION					= "6x15";
    private final static  String DEFAULT_DME_1_PIP_MAIN_SIZE						= "60x60";
    private final static  String DEFAULT_DME_1_PIP_SMALL_POSITION					= "67x15";
    private final static  String DEFAULT_DME_1_PIP_SMALL_SIZE						= "16x16";
    private final static  String DEFAULT_DME_2_PIP_MAIN_POSITION					= "6x15";
    private final static  String DEFAULT_DME_2_PIP_MAIN_SIZE						= "60x60";
    private final static  String DEFAULT_DME_2_PIP_RIGHT_BOT_POSITION				= "67x59";
    private final static  String DEFAULT_DME_2_PIP_RIGHT_BOT_SIZE					= "16x16";
    private final static  String DEFAULT_DME_2_PIP_RIGHT_TOP_POSITION				= "67x15";
    private final static  String DEFAULT_DME_2_PIP_RIGHT_TOP_SIZE					= "16x16";

    /**
     *  PAL video sizes and locations.
     */ 
    
    private final static  String PAL_FULL_SCREEN_POSITION						= "0x0";
    /**
     * The regular (not small monitor) PAL case in updateDMEWidgetConstants writes literals equal
     * to this group. Side by side: 5 + 36 = 41, which is exactly where the right view starts.
     */
    private final static  String PAL_FULL_SCREEN_SIZE							= "88x88";
    private final static  String PAL_DME_SIDE_BY_SIDE_LEFT_POSITION				= "5x24";
    private final static  String PAL_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "41x24";
    private final static  String PAL_DME_SIDE_BY_SIDE_SIZE						= "36x36";
    private final static  String PAL_DME_1_PIP_MAIN_POSITION						= "5x10";
    private final static  String PAL_DME_1_PIP_MAIN_SIZE							= "57x57";
    private final static  String PAL_DME_1_PIP_SMALL_POSITION					= "63x10";
    private final static  String PAL_DME_1_PIP_SMALL_SIZE						= "13x13";
    private final static  String PAL_DME_2_PIP_MAIN_POSITION						= "6x10";
    private final static  String PAL_DME_2_PIP_MAIN_SIZE							= "57x57";
    private final static  String PAL_DME_2_PIP_RIGHT_BOT_POSITION					= "63x56";
    private final static  String PAL_DME_2_PIP_RIGHT_BOT_SIZE						= "13x13";
    private final static  String PAL_DME_2_PIP_RIGHT_TOP_POSITION					= "63x10";
    private final static  String PAL_DME_2_PIP_RIGHT_TOP_SIZE						= "13x13";
    
    /**
     *  VGA (8x6) video sizes and locations.
     */ 
    
    private final static  String VGA_8X6_FULL_SCREEN_POSITION					= "0x0";
    /**
     * Side by side: the left view at x = 1 with size 39 ends at x = 40, one short of the right
     * view at x = 41.
     */
    private final static  String VGA_8X6_FULL_SCREEN_SIZE						= "88x88";
    private final static  String VGA_8X6_DME_SIDE_BY_SIDE_LEFT_POSITION			= "1x23";
    private final static  String VGA_8X6_DME_SIDE_BY_SIDE_RIGHT_POSITION		= "41x23";
    private final static  String VGA_8X6_DME_SIDE_BY_SIDE_SIZE					= "39x39";
    private final static  String VGA_8X6_DME_1_PIP_MAIN_POSITION					= "1x10";
    private final static  String VGA_8X6_DME_1_PIP_MAIN_SIZE						= "60x60";
    private final static  String VGA_8X6_DME_1_PIP_SMALL_POSITION					= "63x10";
    private final static  String VGA_8X6_DME_1_PIP_SMALL_SIZE					= "16x16";
    private final static  String VGA_8X6_DME_2_PIP_MAIN_POSITION					= "1x10";
    private final static  String VGA_8X6_DME_2_PIP_MAIN_SIZE						= "60x60";
    private final static  String VGA_8X6_DME_2_PIP_RIGHT_BOT_POSITION				= "63x54";
    private final static  String VGA_8X6_DME_2_PIP_RIGHT_BOT_SIZE				= "16x16";
    private final static  String VGA_8X6_DME_2_PIP_RIGHT_TOP_POSITION				= "63x10";
    private final static  String VGA_8X6_DME_2_PIP_RIGHT_TOP_SIZE					= "16x16";
    
    /**
     *  VGA (10x7) video sizes and locations.
     */ 
    
    private final static  String DVI_10x7_FULL_SCREEN_POSITION						= "0x0";
    /**
     * The SCREEN_VGA1024X768 case copies this group by name, except for the full screen pair,
     * which it writes as literals with the same values.
     */
    private final static  String DVI_10x7_FULL_SCREEN_SIZE							= "88x88";
    private final static  String DVI_10x7_DME_SIDE_BY_SIDE_LEFT_POSITION				= "4x23";
    private final static  String DVI_10x7_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "40x23";
    private final static  String DVI_10x7_DME_SIDE_BY_SIDE_SIZE						= "36x36";
    private final static  String DVI_10x7_DME_1_PIP_MAIN_POSITION					= "6x10";
    private final static  String DVI_10x7_DME_1_PIP_MAIN_SIZE						= "57x57";
    private final static  String DVI_10x7_DME_1_PIP_SMALL_POSITION					= "62x10";
    private final static  String DVI_10x7_DME_1_PIP_SMALL_SIZE						= "13x13";
    private final static  String DVI_10x7_DME_2_PIP_MAIN_POSITION					= "6x10";
    private final static  String DVI_10x7_DME_2_PIP_MAIN_SIZE						= "57x57";
    private final static  String DVI_10x7_DME_2_PIP_RIGHT_BOT_POSITION				= "62x54";
    private final static  String DVI_10x7_DME_2_PIP_RIGHT_BOT_SIZE					= "13x13";
    private final static  String DVI_10x7_DME_2_PIP_RIGHT_TOP_POSITION				= "62x10";
    private final static  String DVI_10x7_DME_2_PIP_RIGHT_TOP_SIZE					= "13x13";
   
    /**
     *  HDTV 720P video sizes and locations.
     */ 
    
    private final static  String HDTV_720P_FULL_SCREEN_POSITION					= "0x0";
    /**
     * Side by side: 3 + 36 = 39, with the right view at x = 40. The SCREEN_HDTV_720P case writes
     * different numbers (38x38 side by side, 18x18 PIPs), not these.
     */
    private final static  String HDTV_720P_FULL_SCREEN_SIZE						= "88x88";
    private final static  String HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION			= "3x24";
    private final static  String HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION		= "40x24";
    private final static  String HDTV_720P_DME_SIDE_BY_SIDE_SIZE					= "36x36";
    private final static  String HDTV_720P_DME_1_PIP_MAIN_POSITION					= "4x14";
    private final static  String HDTV_720P_DME_1_PIP_MAIN_SIZE					= "55x55";
    private final static  String HDTV_720P_DME_1_PIP_SMALL_POSITION				= "60x14";
    private final static  String HDTV_720P_DME_1_PIP_SMALL_SIZE					= "16x16";
    private final static  String HDTV_720P_DME_2_PIP_MAIN_POSITION					= "4x14";
    private final static  String HDTV_720P_DME_2_PIP_MAIN_SIZE					= "55x55";
    private final static  String HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION			= "60x53";
    private final static  String HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE				= "16x16";
    private final static  String HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION			= "60x14";
    private final static  String HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE				= "16x16";
  
    /**
     *  HDTV 1680x1050 video sizes and locations.
     */ 
    
    private final static  String HDTV_VGA1680x1050_FULL_SCREEN_POSITION						= "0x0";
    /**
     * The SCREEN_VGA1680X1050 case uses this group's side-by-side and 2-PIP numbers, but takes its
     * 1-PIP numbers (6x15, 60x60, 67x15, 16x16) from the DEFAULT_ group.
     */
    private final static  String HDTV_VGA1680x1050_FULL_SCREEN_SIZE							= "88x88";
    private final static  String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_LEFT_POSITION				= "3x24";
    private final static  String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "40x24";
    private final static  String HDTV_VGA1680x1050_DME_SIDE_BY_SIDE_SIZE						= "36x36";
    private final static  String HDTV_VGA1680x1050_DME_1_PIP_MAIN_POSITION					= "4x14";
    private final static  String HDTV_VGA1680x1050_DME_1_PIP_MAIN_SIZE						= "55x55";
    private final static  String HDTV_VGA1680x1050_DME_1_PIP_SMALL_POSITION					= "60x14";
    private final static  String HDTV_VGA1680x1050_DME_1_PIP_SMALL_SIZE						= "16x16";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_MAIN_POSITION					= "4x14";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_MAIN_SIZE						= "55x55";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_POSITION				= "60x53";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_BOT_SIZE					= "16x16";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_POSITION				= "60x14";
    private final static  String HDTV_VGA1680x1050_DME_2_PIP_RIGHT_TOP_SIZE					= "16x16";

    /**
     *  HDTV HUANGHE 720P video sizes and locations.
     */
    
    private final static  String HUANGHE_HDTV_720P_FULL_SCREEN_POSITION					= "0x0";
    /**
     * These are the numbers the regular SCREEN_HDTV_720P case writes. Side by side: 2 + 38 = 40,
     * one short of the right view at x = 41.
     */
    private final static  String HUANGHE_HDTV_720P_FULL_SCREEN_SIZE							= "88x88";
    private final static  String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_LEFT_POSITION				= "2x24";
    private final static  String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "41x24";
    private final static  String HUANGHE_HDTV_720P_DME_SIDE_BY_SIDE_SIZE						= "38x38";
    private final static  String HUANGHE_HDTV_720P_DME_1_PIP_MAIN_POSITION					= "2x14";
    private final static  String HUANGHE_HDTV_720P_DME_1_PIP_MAIN_SIZE						= "58x56";
    private final static  String HUANGHE_HDTV_720P_DME_1_PIP_SMALL_POSITION					= "61x14";
    private final static  String HUANGHE_HDTV_720P_DME_1_PIP_SMALL_SIZE					= "18x18";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_MAIN_POSITION					= "2x14";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_MAIN_SIZE						= "58x56";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_POSITION				= "61x51";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_BOT_SIZE					= "18x18";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_POSITION				= "61x14";
    private final static  String HUANGHE_HDTV_720P_DME_2_PIP_RIGHT_TOP_SIZE					= "18x18";

    /**
     *  HUANGHE_480P video sizes and locations.
     */ 
    
    private final static  String HUANGHE_480P_FULL_SCREEN_POSITION						= "0x0";
    /**
     * Most sizes in this group have two unequal parts (39x41, 61x63, 18x19). The
     * SCREEN_COMPONENT_480 case writes these same numbers.
     */
    private final static  String HUANGHE_480P_FULL_SCREEN_SIZE							= "88x88";
    private final static  String HUANGHE_480P_DME_SIDE_BY_SIDE_LEFT_POSITION			= "3x24";
    private final static  String HUANGHE_480P_DME_SIDE_BY_SIDE_RIGHT_POSITION			= "43x24";
    private final static  String HUANGHE_480P_DME_SIDE_BY_SIDE_SIZE						= "39x41";
    private final static  String HUANGHE_480P_DME_1_PIP_MAIN_POSITION						= "3x13";
    private final static  String HUANGHE_480P_DME_1_PIP_MAIN_SIZE							= "61x63";
    private final static  String HUANGHE_480P_DME_1_PIP_SMALL_POSITION					= "65x13";
    private final static  String HUANGHE_480P_DME_1_PIP_SMALL_SIZE						= "18x19";
    private final static  String HUANGHE_480P_DME_2_PIP_MAIN_POSITION						= "3x13";
    private final static  String HUANGHE_480P_DME_2_PIP_MAIN_SIZE							= "61x63";
    private final static  String HUANGHE_480P_DME_2_PIP_RIGHT_TOP_POSITION					= "65x13";
    private final static  String HUANGHE_480P_DME_2_PIP_RIGHT_TOP_SIZE						= "18x19";
    private final static  String HUANGHE_480P_DME_2_PIP_RIGHT_BOT_POSITION					= "65x56";
    private final static  String HUANGHE_480P_DME_2_PIP_RIGHT_BOT_SIZE						= "18x19";
    
    
    /**
     *  Current full screen and DME sizes and locations, set by updateDMEWidgetConstants().
     */ 
    public static String FULL_SCREEN_POSITION						= "0x0";
    /**
     * Plain static fields, not compile-time constants, so code in other classes reads the current
     * value at run time and sees whatever updateDMEWidgetConstants wrote last.
     */
    public static String FULL_SCREEN_SIZE							= "88x88";
    public static String DME_SIDE_BY_SIDE_LEFT_POSITION				= "6x24";
    public static String DME_SIDE_BY_SIDE_RIGHT_POSITION			= "45x24";
    public static String DME_SIDE_BY_SIDE_SIZE						= "38x38";
    public static String DME_1_PIP_MAIN_POSITION					= "6x15";
    public static String DME_1_PIP_MAIN_SIZE						= "60x60";
    public static String DME_1_PIP_SMALL_POSITION					= "67x15";
    public static String DME_1_PIP_SMALL_SIZE						= "16x16";
    public static String DME_2_PIP_MAIN_POSITION					= "6x15";
    public static String DME_2_PIP_MAIN_SIZE						= "60x60";
    public static String DME_2_PIP_RIGHT_BOT_POSITION				= "67x59";
    public static String DME_2_PIP_RIGHT_BOT_SIZE					= "16x16";
    public static String DME_2_PIP_RIGHT_TOP_POSITION				= "67x15";
    public static String DME_2_PIP_RIGHT_TOP_SIZE					= "16x16";

   
    /**
     * Five near-camera preset image names. The array index runs from 0 to 4 while the file names
     * are numbered 1 to 5, so entry i names file number i + 1.
     */
    public static final String NEAR_TRACK_PRESETS[]= {"cameraNearTrackPreset1.png","cameraNearTrackPreset2.png","cameraNearTrackPreset3.png",
                                                      "cameraNearTrackPreset4.png","cameraNearTrackPreset5.png"};

    public static final String FAR_TRACK_PRESETS[]= {"cameraFarTrackPreset1.png","cameraFarTrackPreset2.png","cameraFarTrackPreset3.png",
                                                     "cameraFarTrackPreset4.png","cameraFarTrackPreset5.png"};
    
    /**
     * The tracking arrays follow the same five-entry, index-plus-one naming as the two preset
     * arrays, using Track in place of TrackPreset.
     */
    public static final String NEAR_TRACKING[]= {"cameraNearTrack1.png","cameraNearTrack2.png","cameraNearTrack3.png",
                                                 "cameraNearTrack4.png","cameraNearTrack5.png"};

    public static final String FAR_TRACKING[]= {"cameraFarTrack1.png","cameraFarTrack2.png","cameraFarTrack3.png",
                                                "cameraFarTrack4.png","cameraFarTrack5.png"};

   /**
    * Sets the current full screen and DME sizes and locations for the current
    * screen format, with separate values for a 4:3 monitor 1 on K80 systems.
    */
   public static void updateDMEWidgetConstants()
   {
       // Stays false unless both checks below pass. The cases with no small-monitor branch
       // (1680x1050, component 480 and 1024x768) never read it.
       boolean smallMonitor = false;
       
       // Fetched from the ConfigurationManager singleton on every call, so a new monitor1display
       // value is picked up at the next call.
       String xgaDmesetting = ConfigurationManager.getInstance().getConfigVar("monitor1display");
       
       // The value must be exactly 4:3, since equalsIgnoreCase changes nothing for a string
       // without letters. A 4:3 value on a system where isK80 is false still leaves smallMonitor
       // false.
       if ( ( xgaDmesetting.equalsIgnoreCase("4:3")) && SystemType.isK80() )
           smallMonitor = true;
       
       // Switches on the int code from ScreenSetting. Any code other than the five listed cases
       // falls through to default.
       switch (ScreenSetting.getCurrentScreenFormat() )
       {
           case ScreenSetting.SCREEN_PAL :
        	   // Small-monitor PAL: the 1-PIP main view takes the whole 0x0 / 88x88 area and the
        	   // small view moves down to 63x56. The side-by-side right view moves to x = 42, and
        	   // the 2-PIP views move to y = 12 and x = 64.
        	   if(smallMonitor)
        	   {

        		   FULL_SCREEN_POSITION						= "0x0";
        		   FULL_SCREEN_SIZE							= "88x88";
        		   DME_SIDE_BY_SIDE_LEFT_POSITION			= "5x24";
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION			= "42x24";
        		   DME_SIDE_BY_SIDE_SIZE					= "36x36";
        		   DME_1_PIP_MAIN_POSITION					= "0x0";
        		   DME_1_PIP_MAIN_SIZE						= "88x88";
        		   DME_1_PIP_SMALL_POSITION					= "63x56";
        		   DME_1_PIP_SMALL_SIZE						= "13x13";
        		   DME_2_PIP_MAIN_POSITION					= "6x12";
        		   DME_2_PIP_MAIN_SIZE						= "57x57";
        		   DME_2_PIP_RIGHT_BOT_POSITION				= "64x56";
        		   DME_2_PIP_RIGHT_BOT_SIZE					= "13x13";
        		   DME_2_PIP_RIGHT_TOP_POSITION				= "64x12";
        		   DME_2_PIP_RIGHT_TOP_SIZE					= "13x13";
        	   }
        	   else
        	   {
        		   FULL_SCREEN_POSITION						= "0x0";
        		   FULL_SCREEN_SIZE							= "88x88";
        		   DME_SIDE_BY_SIDE_LEFT_POSITION			= "5x24";
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION			= "41x24";
        		   DME_SIDE_BY_SIDE_SIZE					= "36x36";
        		   DME_1_PIP_MAIN_POSITION					= "5x10";
        		   DME_1_PIP_MAIN_SIZE						= "57x57";
        		   DME_1_PIP_SMALL_POSITION					= "63x10";
        		   DME_1_PIP_SMALL_SIZE						= "13x13";
        		   DME_2_PIP_MAIN_POSITION					= "6x10";
        		   DME_2_PIP_MAIN_SIZE						= "57x57";
        		   DME_2_PIP_RIGHT_BOT_POSITION				= "63x56";
        		   DME_2_PIP_RIGHT_BOT_SIZE					= "13x13";
        		   DME_2_PIP_RIGHT_TOP_POSITION				= "63x10";
        		   DME_2_PIP_RIGHT_TOP_SIZE					= "13x13";
        	   }
        	   break;
                 
           case ScreenSetting.SCREEN_HDTV_720P :
        	   // Small-monitor 720P changes only the 1-PIP pair compared with the regular case:
        	   // the main view goes to 0x0 / 88x88 and the small view to 60x14 at 16x16. The
        	   // side-by-side and 2-PIP values are identical to the regular case.
        	   if(smallMonitor)
        	   {
        		   FULL_SCREEN_POSITION						= "0x0";
        		   FULL_SCREEN_SIZE							= "88x88";
        		   DME_SIDE_BY_SIDE_LEFT_POSITION			= "2x24";
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION			= "41x24";
        		   DME_SIDE_BY_SIDE_SIZE					= "38x38";
        		   DME_1_PIP_MAIN_POSITION					= "0x0";
        		   DME_1_PIP_MAIN_SIZE						= "88x88";
        		   DME_1_PIP_SMALL_POSITION					= "60x14";
        		   DME_1_PIP_SMALL_SIZE						= "16x16";
        		   DME_2_PIP_MAIN_POSITION					= "2x14";
        		   DME_2_PIP_MAIN_SIZE						= "58x56";
        		   DME_2_PIP_RIGHT_BOT_POSITION				= "61x51";
        		   DME_2_PIP_RIGHT_BOT_SIZE					= "18x18";
        		   DME_2_PIP_RIGHT_TOP_POSITION				= "61x14";
        		   DME_2_PIP_RIGHT_TOP_SIZE					= "18x18";
        	   }
        	   else
        	   {
        		   FULL_SCREEN_POSITION						= "0x0";
        		   FULL_SCREEN_SIZE							= "88x88";
        		   DME_SIDE_BY_SIDE_LEFT_POSITION			= "2x24";
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION			= "41x24";
        		   DME_SIDE_BY_SIDE_SIZE					= "38x38";
        		   DME_1_PIP_MAIN_POSITION					= "2x14";
        		   DME_1_PIP_MAIN_SIZE						= "58x56";
        		   DME_1_PIP_SMALL_POSITION					= "61x14";
        		   DME_1_PIP_SMALL_SIZE						= "18x18";
        		   DME_2_PIP_MAIN_POSITION					= "2x14";
        		   DME_2_PIP_MAIN_SIZE						= "58x56";
        		   DME_2_PIP_RIGHT_BOT_POSITION				= "61x51";
        		   DME_2_PIP_RIGHT_BOT_SIZE					= "18x18";
        		   DME_2_PIP_RIGHT_TOP_POSITION				= "61x14";
        		   DME_2_PIP_RIGHT_TOP_SIZE					= "18x18";
        	   }          
               break;
               
           case ScreenSetting.SCREEN_VGA1680X1050 :
        	   
               // The value of smallMonitor is not used for this format, so a 4:3 monitor on a K80
               // system gets these same values.
               FULL_SCREEN_POSITION						= "0x0";
               FULL_SCREEN_SIZE							= "88x88";
               DME_SIDE_BY_SIDE_LEFT_POSITION			= "3x24";
               DME_SIDE_BY_SIDE_RIGHT_POSITION			= "40x24";
               DME_SIDE_BY_SIDE_SIZE					= "36x36";
               DME_1_PIP_MAIN_POSITION					= "6x15";
               DME_1_PIP_MAIN_SIZE						= "60x60";
               DME_1_PIP_SMALL_POSITION					= "67x15";
               DME_1_PIP_SMALL_SIZE						= "16x16";
               DME_2_PIP_MAIN_POSITION					= "4x14";
               DME_2_PIP_MAIN_SIZE						= "55x55";
               DME_2_PIP_RIGHT_BOT_POSITION				= "60x53";
               DME_2_PIP_RIGHT_BOT_SIZE					= "16x16";
               DME_2_PIP_RIGHT_TOP_POSITION				= "60x14";
               DME_2_PIP_RIGHT_TOP_SIZE					= "16x16";
               
               break;
               
           case ScreenSetting.SCREEN_COMPONENT_480 :
               
               // FULL_SCREEN_SIZE is not assigned in this case, so it keeps its previous value.
               // Because the field initializer and every other case set it to 88x88, it also reads
               // 88x88 here.
               FULL_SCREEN_POSITION						= "0x0";
               DME_SIDE_BY_SIDE_LEFT_POSITION			= "3x24";
               DME_SIDE_BY_SIDE_RIGHT_POSITION			= "43x24";
               DME_SIDE_BY_SIDE_SIZE					= "39x41";
               DME_1_PIP_MAIN_POSITION					= "3x13";
               DME_1_PIP_MAIN_SIZE						= "61x63";
               DME_1_PIP_SMALL_POSITION					= "65x13";
               DME_1_PIP_SMALL_SIZE						= "18x19";
               DME_2_PIP_MAIN_POSITION					= "3x13";
               DME_2_PIP_MAIN_SIZE						= "61x63";
               // The top PIP is written before the bottom one here, unlike in the other cases; the
               // order of these assignments has no effect.
               DME_2_PIP_RIGHT_TOP_POSITION				= "65x13";
               DME_2_PIP_RIGHT_TOP_SIZE					= "18x19";
               DME_2_PIP_RIGHT_BOT_POSITION				= "65x56";
               DME_2_PIP_RIGHT_BOT_SIZE					= "18x19";
               
               break;
               
           case ScreenSetting.SCREEN_VGA1024X768 :
               
               // Copies the private DVI_10x7_ group, so editing those constants changes this
               // layout; smallMonitor is not used for this format.
               FULL_SCREEN_POSITION						= "0x0";
               FULL_SCREEN_SIZE							= "88x88";
               DME_SIDE_BY_SIDE_LEFT_POSITION			= DVI_10x7_DME_SIDE_BY_SIDE_LEFT_POSITION;
               DME_SIDE_BY_SIDE_RIGHT_POSITION			= DVI_10x7_DME_SIDE_BY_SIDE_RIGHT_POSITION;
               DME_SIDE_BY_SIDE_SIZE							= DVI_10x7_DME_SIDE_BY_SIDE_SIZE;
               DME_1_PIP_MAIN_POSITION						= DVI_10x7_DME_1_PIP_MAIN_POSITION;
               DME_1_PIP_MAIN_SIZE								= DVI_10x7_DME_1_PIP_MAIN_SIZE;
               DME_1_PIP_SMALL_POSITION						= DVI_10x7_DME_1_PIP_SMALL_POSITION;
               DME_1_PIP_SMALL_SIZE							= DVI_10x7_DME_1_PIP_SMALL_SIZE;
               DME_2_PIP_MAIN_POSITION						= DVI_10x7_DME_2_PIP_MAIN_POSITION;
               DME_2_PIP_MAIN_SIZE								= DVI_10x7_DME_2_PIP_MAIN_SIZE;
               DME_2_PIP_RIGHT_BOT_POSITION					= DVI_10x7_DME_2_PIP_RIGHT_BOT_POSITION;
               DME_2_PIP_RIGHT_BOT_SIZE						= DVI_10x7_DME_2_PIP_RIGHT_BOT_SIZE;
               DME_2_PIP_RIGHT_TOP_POSITION				= DVI_10x7_DME_2_PIP_RIGHT_TOP_POSITION;
               DME_2_PIP_RIGHT_TOP_SIZE						= DVI_10x7_DME_2_PIP_RIGHT_TOP_SIZE;
               
               break;
               
           default :
        	   // Small monitor in the default case: the 1-PIP main view takes the whole area and
        	   // its small view moves to 67x59. For 2 PIPs, the main view at x = 7 with size 60
        	   // ends at x = 67, one short of the PIPs at x = 68, and its bottom edge at 17 + 60 =
        	   // 77 matches the bottom PIP at 61 + 16.
        	   if(smallMonitor)
        	   {
        		   FULL_SCREEN_POSITION								= "0x0";
        		   FULL_SCREEN_SIZE									= "88x88";
        		   DME_SIDE_BY_SIDE_LEFT_POSITION					= "5x24";
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION					= "46x24";
        		   DME_SIDE_BY_SIDE_SIZE							= "40x40";
        		   DME_1_PIP_MAIN_POSITION							= "0x0";
        		   DME_1_PIP_MAIN_SIZE								= "88x88";
        		   DME_1_PIP_SMALL_POSITION							= "67x59";
        		   DME_1_PIP_SMALL_SIZE								= "16x16";
        		   DME_2_PIP_MAIN_POSITION							= "7x17";
        		   DME_2_PIP_MAIN_SIZE								= "60x60";
        		   DME_2_PIP_RIGHT_BOT_POSITION						= "68x61";
        		   DME_2_PIP_RIGHT_BOT_SIZE							= "16x16";
        		   DME_2_PIP_RIGHT_TOP_POSITION						= "68x17";
        		   DME_2_PIP_RIGHT_TOP_SIZE							= "16x16";
        	   }
        	   else
        	   {
        		   // The regular default case copies the DEFAULT_ group, so it restores exactly
        		   // the values the layout fields started with.
        		   FULL_SCREEN_POSITION						= DEFAULT_FULL_SCREEN_POSITION;
        		   FULL_SCREEN_SIZE							= DEFAULT_FULL_SCREEN_SIZE;
        		   DME_SIDE_BY_SIDE_LEFT_POSITION			= DEFAULT_DME_SIDE_BY_SIDE_LEFT_POSITION;
        		   DME_SIDE_BY_SIDE_RIGHT_POSITION			= DEFAULT_DME_SIDE_BY_SIDE_RIGHT_POSITION;
        		   DME_SIDE_BY_SIDE_SIZE					= DEFAULT_DME_SIDE_BY_SIDE_SIZE;
        		   DME_1_PIP_MAIN_POSITION					= DEFAULT_DME_1_PIP_MAIN_POSITION;
        		   DME_1_PIP_MAIN_SIZE						= DEFAULT_DME_1_PIP_MAIN_SIZE;
        		   DME_1_PIP_SMALL_POSITION					= DEFAULT_DME_1_PIP_SMALL_POSITION;
        		   DME_1_PIP_SMALL_SIZE						= DEFAULT_DME_1_PIP_SMALL_SIZE;
        		   DME_2_PIP_MAIN_POSITION					= DEFAULT_DME_2_PIP_MAIN_POSITION;
        		   DME_2_PIP_MAIN_SIZE						= DEFAULT_DME_2_PIP_MAIN_SIZE;
        		   DME_2_PIP_RIGHT_BOT_POSITION				= DEFAULT_DME_2_PIP_RIGHT_BOT_POSITION;
        		   DME_2_PIP_RIGHT_BOT_SIZE					= DEFAULT_DME_2_PIP_RIGHT_BOT_SIZE;
        		   DME_2_PIP_RIGHT_TOP_POSITION				= DEFAULT_DME_2_PIP_RIGHT_TOP_POSITION;
        		   DME_2_PIP_RIGHT_TOP_SIZE					= DEFAULT_DME_2_PIP_RIGHT_TOP_SIZE;
        	   }
               
               break;
       }
   }
}
