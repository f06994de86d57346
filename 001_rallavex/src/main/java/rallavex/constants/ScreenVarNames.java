/*
 * Defines the fixed string names that identify screen variables, menu controls and status labels,
 * each as a public static final String constant. It also builds VAR_NAMES, an array literal that
 * collects a large subset of those constants in its own order, so other code can visit every
 * listed name in one loop instead of naming each field. The class has no methods, and every field
 * is assigned when the class is initialized. Many names come in numbered families, such as
 * per-slot, per-port, per-camera or per-microphone variants, so adding a member means following
 * the family's value pattern and deciding whether it also belongs in VAR_NAMES.
 */
package rallavex.constants;

/**
 * The class is final and has only static members, so it can't be subclassed and is used purely
 * through its fields. Each String field is a compile-time constant, so a class that uses one has
 * the literal copied into it when that class is compiled; after changing a value, rebuild those
 * classes as well as this one.
 */
public final class ScreenVarNames {

    /**
     * The values here use three spellings: run-together lowercase words such as "ipaddress",
     * underscore-separated words such as this one, and camel case such as "titleBar" further down.
     * Copy the exact text a screen expects rather than deriving a value from the field name,
     * because the two often differ. This field is the first entry of VAR_NAMES, at index 0.
     */
    public static final String WELCOME_IPDESCR = "welcome_ipdescr";
    public static final String IPADDRESS = "ipaddress";
    /**
     * The value ends in "ex" while the field name ends in "_EXT". Only the value reaches a screen,
     * so any lookup must use the string as written here rather than one rebuilt from the field
     * name.
     */
    public static final String LANPROPERTY_EXT = "lanpropertyex";
    /**
     * Listed in VAR_NAMES at index 3, directly before the duplex-mode name. Both keep the same
     * run-together lowercase form as the field name.
     */
    public static final String LANPORTSPEEDNEGOTIATED = "lanportspeednegotiated";
    public static final String LANDUPLEXMODENEGOTIATED = "landuplexmodenegotiated";
    /**
     * Unlike the plain "ipaddress" value above, this value has an "lbl_" prefix, so the two are
     * distinct names. Renaming one of them to match the other would collide the two entries in
     * VAR_NAMES.
     */
    public static final String LBL_IPADDRESS = "lbl_ipaddress";

    /**
     * Keeps underscores in its value, like WELCOME_IPDESCR. It appears in VAR_NAMES at index 6,
     * ahead of the call-preference page number at index 7.
     */
    public static final String BRI_FIRSTPAGE_NUM = "bri_firstpage_num";

    /**
     * The value spells the page ordinal with a digit and suffix ("3rd"), exactly as in the field
     * name. A lookup has to match that form exactly.
     */
    public static final String CALLPREF_3RDPAGE_NUM  = "callpref_3rdpage_num";

    /**
     * This name and the next one sit next to each other in VAR_NAMES at indices 8 and 9.
     * Reordering the array literal would shift them and every later entry.
     */
    public static final String CHOICE_AUTOANSWER_MP = "choice_autoanswer_mp";
    public static final String OPTION_MAC_MULTIPOINT = "option_mac_multipoint";



    /********************************************************************
     * Constants for ISDN Line Termination
     ********************************************************************/
    public static final String SLOT1_PRILINETERMINATION = "prilinetermination";
    /**
     * The second slot reuses the first slot's value with a trailing "1": "prilinetermination"
     * becomes "prilinetermination1". The same rule gives the slot 2 ISDN number name below
     * ("isdndirnum" to "isdndirnum1") and the second serial port's baud and flow-control names
     * ("serialbaud" to "serialbaud1").
     */
    public static final String SLOT2_PRILINETERMINATION = "prilinetermination1";




    /**
     * The value "callhistory" drops the word the field name begins with. Search for the value, not
     * the field name, when tracing which screen element it names.
     */
    public static final String RECENT_CALL_HISTORY = "callhistory";
    /**
     * The field name says "IN" where the value says "on". Only the value is seen by a screen, so a
     * lookup must use "vconcertonsysinfo".
     */
    public static final String VCONCERT_IN_SYSINFO = "vconcertonsysinfo";
    public static final String ALLOW_IP_CALLS = "allowipcalls";
    public static final String DHCP_SETTING = "dhcpsetting";
    public static final String ISDN_FIELD = "isdnfield";
    /**
     * Paired with the next field under the trailing-"1" rule used for the PRI line termination
     * names. Both are in VAR_NAMES at indices 17 and 18.
     */
    public static final String SLOT1_ISDN_NUMBER = "isdndirnum";
    public static final String SLOT2_ISDN_NUMBER = "isdndirnum1";

    /**
     * The value "pathnavigator4mp" does not follow the field name, so a search for the field's
     * words will not find the value. It is listed in VAR_NAMES at index 19.
     */
    public static final String USE_PATHNAVIGATOR = "pathnavigator4mp";

    //CallPreferences menu variable names
    public static final String GKADDRESS = "gkaddress";
    /**
     * The value spells the number as a digit inside run-together lowercase text. It sits between
     * the gatekeeper address and DID names, at index 21 of VAR_NAMES.
     */
    public static final String DIAL1PLUSUSA = "dial1plususa";
    /**
     * The shortest value in the class, three letters. It is listed in VAR_NAMES at index 22.
     */
    public static final String DID = "did";


    /**
     * Listed in VAR_NAMES at index 23, directly before the two NAT names.
     */
    public static final String FIXEDPORTS = "fixedports";

    // variable names for the NAT Test buttons
    public static final String NATCONFIG = "natconfig";
    /**
     * Forms a pair with NATCONFIG, the edit form's name being the base name plus "edit". The pair
     * sits at indices 24 and 25 of VAR_NAMES.
     */
    public static final String NATCONFIGEDIT = "natconfigedit";

    // variable name for the MTU config
    public static final String MTUCONFIG = "mtuconfig";

    /**
     * The value matches the field name in lowercase. It is listed in VAR_NAMES at index 27.
     */
    public static final String MARQUEETEXT = "marqueetext";

    //time server url
    public static final String TIMESERVERURL = "timeserverurl";

    /**
     * Of the V35 names only this port 2 entry exists; no port 1 counterpart is declared in this
     * class. It sits at index 29 of VAR_NAMES, before the two pulse settings.
     */
    public static final String V35PORT2 = "v35port2";

    // V35 menu pulse settings
    public static final String V35TIMEBETWEENPULSES = "v35timebetweenpulses";
    /**
     * Completes the pair of pulse settings at indices 30 and 31 of VAR_NAMES.
     */
    public static final String V35PULSEWIDTH = "v35pulsewidth";

    // variable name for the GDS Register check box
    public static final String GDSREGISTER = "gdsregister";

    /**
     * Listed in VAR_NAMES at index 33, between GDSREGISTER and INTERFACETYPE.
     */
    public static final String ISDNONLY = "isdnonly";

    /**
     * Listed in VAR_NAMES at index 34, immediately before PAGENUMBER.
     */
    public static final String INTERFACETYPE = "interfacetype";

    // page number and page label
    public static final String PAGENUMBER = "pagenumber";
    /**
     * Declared beside PAGENUMBER but placed far from it in VAR_NAMES. PAGENUMBER is at index 35
     * and this name is the final element, so any use by position must follow the array literal,
     * not the order of the fields.
     */
    public static final String PAGELABEL = "pagelabel";

    /**
     * Distinct from ENABLE_AES_ENCRYPTION and the two status-screen encryption names further down.
     * All four are separate entries in VAR_NAMES.
     */
    public static final String ENCRYPTIONFIELD = "encryptionfield";

    //The next and back button variable names
    public static final String NEXTBUTTON = "nextbutton";
    /**
     * Paired with NEXTBUTTON at indices 37 and 38 of VAR_NAMES. The values repeat the field names
     * in lowercase.
     */
    public static final String BACKBUTTON = "backbutton";

    /**
     * Uses camel case ("mpSiteCombo"), unlike the lowercase names around it. It sits at index 39
     * of VAR_NAMES, just before the status-screen block that starts with TITLE_BAR_VAR.
     */
    public static final String MP_SITE_COMBO_VAR = "mpSiteCombo";

    /**
     * Listed in VAR_NAMES after TIME_SERVER_ICON_VAR, well away from its declaration. Array order
     * and declaration order are independent throughout this class.
     */
    public static final String VALIDATEACCTNUM = "validateacctnum";
    // Baud rate and flow control for serial port 1
    public static final String SERIALBAUD = "serialbaud";
    /**
     * The unsuffixed baud and flow-control names belong to serial port 1. Port 2 takes the same
     * values with a trailing "1", as the next pair shows.
     */
    public static final String SERIALFLOWCTL = "serialflowctl";

    // Baud rate and flow control for serial port 2
    public static final String SERIALBAUD1 = "serialbaud1";
    /**
     * Completes the four serial names, which appear in VAR_NAMES in the same order they are
     * declared here.
     */
    public static final String SERIALFLOWCTL1 = "serialflowctl1";

    // Audio variable names
    public static final String STEREOTABLEIMAGE = "stereotableimage";
    /**
     * The stereo table image, combo box, text and checkbox names appear together in VAR_NAMES
     * under its audio heading.
     */
    public static final String STEREOTABLESTYLECOMBOBOX = "stereotablestylecombobox";
    public static final String STEREOTABLESTYLETEXT = "stereotablestyletext";
    public static final String STEREOAUTOROTATIONCHECKBOX = "stereoautorotationcheckbox";
    /**
     * The per-microphone checkbox names count from 0 to 4, five entries. Microphone n maps to
     * "autorotate" + n + "checkbox", so microphone 2 gives "autorotate2checkbox". They appear in
     * VAR_NAMES in the audio block near its end.
     */
    public static final String AUTOROTATE0CHECKBOX = "autorotate0checkbox";
    public static final String AUTOROTATE1CHECKBOX = "autorotate1checkbox";
    public static final String AUTOROTATE2CHECKBOX = "autorotate2checkbox";
    public static final String AUTOROTATE3CHECKBOX = "autorotate3checkbox";
    public static final String AUTOROTATE4CHECKBOX = "autorotate4checkbox";
    /**
     * This name and PANLABEL are not in VAR_NAMES, so they can be reached only through these
     * fields.
     */
    public static final String TYPELABEL = "typelabel";
    public static final String PANLABEL = "panlabel";
    /**
     * Zero-based like the autorotate checkboxes. Microphone n maps to "micmode" + n + "combobox",
     * 0 through 4.
     */
    public static final String MICMODE0COMBOBOX = "micmode0combobox";
    public static final String MICMODE1COMBOBOX = "micmode1combobox";
    public static final String MICMODE2COMBOBOX = "micmode2combobox";
    public static final String MICMODE3COMBOBOX = "micmode3combobox";
    public static final String MICMODE4COMBOBOX = "micmode4combobox";
    /**
     * Not in VAR_NAMES, and neither are the five dB label names that follow. The dB labels step
     * through -20, -10, 0, +10 and +20 as their names state.
     */
    public static final String AUTOROTATELABEL = "autorotatelabel";
    public static final String DBLABEL = "dblabel";
    public static final String DBMINUS20LABEL = "dbminus20label";
    public static final String DBMINUS10LABEL = "dbminus10label";
    public static final String DB0LABEL = "db0label";
    public static final String DBPLUS10LABEL = "dbplus10label";
    public static final String DBPLUS20LABEL = "dbplus20label";
    /**
     * This family breaks the zero-based pattern: microphone 0 uses the unsuffixed
     * "showifmictypemono", and microphones 1 to 4 add the digit. Code that builds the name from an
     * index must special-case 0, unlike MICMODE0COMBOBOX, which carries its 0.
     */
    public static final String SHOWIFMICTYPEMONO = "showifmictypemono";
    public static final String SHOWIFMICTYPEMONO1 = "showifmictypemono1";
    public static final String SHOWIFMICTYPEMONO2 = "showifmictypemono2";
    public static final String SHOWIFMICTYPEMONO3 = "showifmictypemono3";
    public static final String SHOWIFMICTYPEMONO4 = "showifmictypemono4";

    /**
     * Listed in VAR_NAMES ahead of STEREOAUTOROTATIONCHECKBOX's neighbours, next to
     * MICPLACEMENTTEXT. In the array, the placement text comes first.
     */
    public static final String STEREOAUTOROTATIONTEXT = "stereoautorotationtext";
    public static final String MICPLACEMENTTEXT = "micplacementtext";
    public static final String MULTIPOINTSETUPICON = "multipointsetupicon";
    public static final String BALANCEDOUTMODE = "balancedoutmode";
    public static final String LINE_OUT_MODE = "lineoutmode";
    public static final String SHOWIFSTEREO = "showifstereo";
    /**
     * The only value in this group written with capital letters. Neither it nor the left and right
     * tone names are in VAR_NAMES.
     */
    public static final String GENERATE_TONE_BUTTON = "GenerateToneButton";
    public static final String GENERATE_TONE_LEFT = "generatetoneleft";
    public static final String GENERATE_TONE_RIGHT = "generatetoneright";

    /**
     * Paired with the next field, the two differing only in their final colour word. Both are
     * listed in VAR_NAMES.
     */
    public static final String HIDE_IF_VCR_ON_RED = "hideifvcronred";
    public static final String HIDE_IF_VCR_ON_WHITE = "hideifvcronwhite";

    // Video Web Streaming menu item
    public static final String CMD_WEBSTREAMING = "cmd_webstreaming";
    /**
     * The command and label names for web streaming share the same suffix and differ only by the
     * "cmd_" and "lbl_" prefixes.
     */
    public static final String LBL_WEBSTREAMING = "lbl_webstreaming";

    // Ping test
    public static final String PING_START = "ping_start";
    /**
     * Neither ping name is in VAR_NAMES.
     */
    public static final String PING_ADDRESS = "ping_address";

    //show this if ni1 is available
    public static final String SHOWIFNI1 = "showifni1";
    /**
     * The names from here to IFFIVEMICS start with "if" and have no show or hide verb. Most are in
     * VAR_NAMES, but IFAUDIOMIXER is listed separately in the late audio block.
     */
    public static final String IFNOTVTX = "ifnotvtx";
    public static final String IFSPEAKERPHONE = "ifspeakerphone";
    public static final String IFAUDIOMIXER = "ifaudiomixer";
    /**
     * The microphone-count names spell the count as a word, "one" through "five", so code cannot
     * build them by appending a digit the way it can for the zero-based microphone families.
     */
    public static final String IFONEMIC = "ifonemic";
    public static final String IFTWOMICS = "iftwomics";
    public static final String IFTHREEMICS = "ifthreemics";
    public static final String IFFOURMICS = "iffourmics";
    public static final String IFFIVEMICS = "iffivemics";

    /**
     * HIDEIF and SHOWIF names come in opposite pairs for the audio mixer and the headset. All four
     * are in VAR_NAMES in the late audio block.
     */
    public static final String HIDEIFAUDIOMIXER = "hideifaudiomixer";
    public static final String SHOWIFAUDIOMIXER = "showifaudiomixer";
    public static final String SHOWIFHEADSET = "showifheadset";
    public static final String HIDEIFHEADSET = "hideifheadset";
    public static final String SHOWIFLOCALSPEAKER = "showiflocalspeaker";
    public static final String SHOWIFREMOTESPEAKER = "showifremotespeaker";
    /**
     * The value has the words "line in" run together in lowercase. It is listed in VAR_NAMES
     * between HIDEIFHEADSET and SHOWIFLOCALSPEAKER.
     */
    public static final String LINE_IN_TYPE = "lineintype";
    /**
     * Of the three version names, only this one is in VAR_NAMES; the speakerphone and audio mixer
     * version names are reachable only through their fields.
     */
    public static final String MICVERSION = "micversion";
    public static final String SPEAKERPHONEVERSION = "speakerphoneversion";
    public static final String AUDIOMIXERVERSION = "audiomixerversion";

    /**
     * Shown for Sony cameras
     */
    public static final String SHOWIFSONY = "showifsony";
    /**
     * Second of a pair with the unsuffixed field above; it takes the same value plus a trailing
     * "1". Both are in VAR_NAMES.
     */
    public static final String SHOWIFSONY1 = "showifsony1";

    /**
     * No camera 1 counterpart is declared in this class. Only cameras 2 and 3 have a visibility
     * name, and both are listed in VAR_NAMES.
     */
    public static final String SHOWIFCAMERA2 = "showifcamera2";
    public static final String SHOWIFCAMERA3 = "showifcamera3";

    /**
     * Auto detection -- RS232 camera page
     */
    public static final String DETECTCAM_PAGE1 = "RS232DetectCamButtonPage1";
    /**
     * The page 1 and page 2 names differ only in their final digit, for example
     * "CamModelLabelPage1" and "CamModelLabelPage2". All six are in VAR_NAMES in the camera
     * detection block.
     */
    public static final String CAMMODELLABEL_PAGE1 = "CamModelLabelPage1";
    public static final String CAMLABEL_PAGE1 = "CamLabelPage1";
    public static final String DETECTCAM_PAGE2 = "RS232DetectCamButtonPage2";
    public static final String CAMMODELLABEL_PAGE2 = "CamModelLabelPage2";
    public static final String CAMLABEL_PAGE2 = "CamLabelPage2";
    
    /**
     Auto Detection - RS232 camera page 
     **/
    public static final String DETECT_CAMERA1_BUTTON = "DetectCam1";
    /**
     * Cameras 1 to 5 each get a button, a label and a model label built from the camera number.
     * Camera 3 gives "DetectCam3", "Cam3Label" and "CamModel3Label".
     */
    public static final String DETECT_CAMERA2_BUTTON = "DetectCam2";
    public static final String DETECT_CAMERA3_BUTTON = "DetectCam3";
    public static final String DETECT_CAMERA4_BUTTON = "DetectCam4";
    public static final String DETECT_CAMERA5_BUTTON = "DetectCam5";
    public static final String DETECT_CAMERA1_LABEL = "Cam1Label";
    public static final String DETECT_CAMERA2_LABEL = "Cam2Label";
    public static final String DETECT_CAMERA3_LABEL = "Cam3Label";
    public static final String DETECT_CAMERA4_LABEL = "Cam4Label";
    public static final String DETECT_CAMERA5_LABEL = "Cam5Label";
    /**
     * The model label puts the number between "CamModel" and "Label". The plain label puts it
     * between "Cam" and "Label", so "CamModel1Label" and "Cam1Label" are distinct.
     */
    public static final String DETECT_CAMERA1_MODEL_LABEL = "CamModel1Label";
    public static final String DETECT_CAMERA2_MODEL_LABEL = "CamModel2Label";
    public static final String DETECT_CAMERA3_MODEL_LABEL = "CamModel3Label";
    public static final String DETECT_CAMERA4_MODEL_LABEL = "CamModel4Label";
    public static final String DETECT_CAMERA5_MODEL_LABEL = "CamModel5Label";
    
    /**
     * Only four line names exist, against five camera entries above. The line digit comes last
     * ("CamLabelLine1" to "CamLabelLine4").
     */
    public static final String DETECT_CAMERA_LABEL_LINE_1= "CamLabelLine1";
    public static final String DETECT_CAMERA_LABEL_LINE_2= "CamLabelLine2";
    public static final String DETECT_CAMERA_LABEL_LINE_3= "CamLabelLine3";
    public static final String DETECT_CAMERA_LABEL_LINE_4= "CamLabelLine4";
    
    /**
     * Follows the same four-line pattern, with "CamModelLabelLine" before the digit. These eight
     * line names close the camera detection block of VAR_NAMES.
     */
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_1= "CamModelLabelLine1";
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_2= "CamModelLabelLine2";
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_3= "CamModelLabelLine3";
    public static final String DETECT_CAMERA_MODEL_LABEL_LINE_4= "CamModelLabelLine4";
    

    // disable menu items when stereo is enabled
    public static final String DISABLEIFSTEREOENABLED = "disableifstereoenabled";
    /**
     * Shares the base value "disableifstereoenabled" with the field above and adds a suffix, so
     * both remain distinct entries in VAR_NAMES.
     */
    public static final String DISABLEIFSTEREOENABLED_ON_7000 = "disableifstereoenabledon7000";

    public static final String SHOWIFINISMIC = "showifinismic";
    /**
     * The digits in the value are part of the name and are matched exactly as written.
     */
    public static final String SHOWIF320ENABLED = "showif320enabled";

    /**
     * Listed in VAR_NAMES just before the four read-only camera content names.
     */
    public static final String HIDEIFFARAUDIO = "hideiffaraudio";

    /**
     * Not listed in VAR_NAMES.
     */
    public static final String SHOWIFNORTEL = "showifnortel";

    /**
     * None of the monitor visibility names from here through the monitor 2 content names is listed
     * in VAR_NAMES, so each is reachable only through its own field.
     */
    public static final String SHOW_IF_MON2_IS_ON = "showifmon2ison";
    public static final String SHOW_IF_MON2_ENABLED = "showifmon2enabled";
    public static final String SHOW_IF_MON2_IS_OFF = "showifmon2isoff";
    public static final String SHOW_IF_MON1_IS_VGA = "showifmon1isvga";
    public static final String SHOW_IF_MON1_IS_NOT_VGA = "showifmon1isnotvga";
    public static final String SHOW_IF_MON1_AND_2_NOT_VGA = "showifmon1and2notvga";
    public static final String SHOW_IF_MON1_OR_2_VGA_MON2_ON = "showifmon1or2vgaandmon2on";
    public static final String SHOW_IF_VGA_AVAILABLE = "showifvgaavailable";
    public static final String SHOW_IF_MON1VGA_AND_2_ON = "showifmon1isvgaandmon2ison";
    public static final String SHOW_IF_MON1NOTVGA_AND_2_ON = "showifmon1notvgaandmon2ison";
    public static final String SHOW_IF_MON2_IS_ON_AND_VGA = "showifmon2isonandvga";
    public static final String SHOW_IF_MON2_IS_ON_AND_NOT_VGA = "showifmon2isonandnotvga";
    public static final String SHOW_IF_MON2_CONTENT_NOT_FROM_VC = "showifmon2contentnotfromvc";
    public static final String SHOW_IF_MON2_CONTENT_FROM_VC = "showifmon2contentnotfromvc";
    
    // added variable for "read only" VUI property 
    public static final String READONLY_IF_MON1_IS_VGA = "readonlyifmon1isvga";


    /**
     * Not in VAR_NAMES, unlike the signal-type and resolution names that follow.
     */
    public static final String SHOW_IF_MON1_OR_MON2_IS_VGA = "showifmon1ormon2isvga";


    // Monitor 1 signal type
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_DVI = "showifmon1signaltypeisdvi";
    /**
     * In VAR_NAMES the monitor 1 signal types are listed as DVI, VGA, then component, which is not
     * the order declared here.
     */
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_COMPONENT = "showifmon1signaltypeiscomponent";
    public static final String SHOW_IF_MON1_SIGNAL_TYPE_IS_VGA = "showifmon1signaltypeisvga";
    
    // Monitor 2 signal type
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_DVI = "showifmon2signaltypeisdvi";
    /**
     * Uses the same three suffixes as monitor 1, with "mon2" replacing "mon1" in each value.
     */
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_COMPONENT = "showifmon2signaltypeiscomponent";
    public static final String SHOW_IF_MON2_SIGNAL_TYPE_IS_VGA = "showifmon2signaltypeisvga";
    // Monitor 4 signal type
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_COMPONENT = "showifmon4signaltypeiscomponent";
    /**
     * Monitor 4 repeats the pattern with "mon4". No monitor 3 signal-type name is declared here.
     */
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_VGA = "showifmon4signaltypeisvga";
    public static final String SHOW_IF_MON4_SIGNAL_TYPE_IS_DVI = "showifmon4signaltypeisdvi";
    
    // Monitor 1 resolution
    public static final String SHOW_IF_MON1_IS_VGA_RESOLUTION = "showismon1isvgaresolution";
    /**
     * These values begin "showis" rather than the "showif" that the field names suggest. Any
     * lookup must use the value as written.
     */
    public static final String SHOW_IF_MON1_IS_DVI_RESOLUTION = "showismon1isdviresolution";
    public static final String SHOW_IF_MON1_IS_COMPONENT_RESOLUTION = "showismon1iscomponentresolution";
    
    // Monitor 2 resolution
    public static final String SHOW_IF_MON2_IS_VGA_RESOLUTION = "showismon2isvgaresolution";
    /**
     * Same "showis" form for monitor 2. The three resolution names keep the order VGA, DVI,
     * component in VAR_NAMES as well.
     */
    public static final String SHOW_IF_MON2_IS_DVI_RESOLUTION = "showismon2isdviresolution";
    public static final String SHOW_IF_MON2_IS_COMPONENT_RESOLUTION = "showismon2iscomponentresolution";
    
    // input signal types
    public static final String SHOW_IF_INPUT1_SIGNAL_TYPE_IS_VGA = "showifinput1typeisvga";
    /**
     * The input number is the only thing that changes from one name to the next: input n maps to
     * "showifinput" + n + "typeisvga", for n from 1 to 5.
     */
    public static final String SHOW_IF_INPUT2_SIGNAL_TYPE_IS_VGA = "showifinput2typeisvga";
    public static final String SHOW_IF_INPUT3_SIGNAL_TYPE_IS_VGA = "showifinput3typeisvga";
    public static final String SHOW_IF_INPUT4_SIGNAL_TYPE_IS_VGA = "showifinput4typeisvga";
    public static final String SHOW_IF_INPUT5_SIGNAL_TYPE_IS_VGA = "showifinput5typeisvga";

    // monitor display settings
    public static final String MONITOR2SIGNAL = "monitor2signal";
    /**
     * The four monitor display names here, and the four names after them, are not in VAR_NAMES.
     */
    public static final String MONITOR2VISIBLE = "monitor2visible";
    public static final String PEOPLEMONITOR1DISPLAY = "peoplemonitor1display";
    public static final String MONITOR1DISPLAYFORPIPVISIBLE = "monitor1displayforpipvisible";


    /**
     * Not in VAR_NAMES, and neither are the three names that follow.
     */
    public static final String H264ENABLEH239 = "h264enableh239";
    public static final String BASICMODEONLY = "basicmodeonly";
    public static final String CAMERASPECRATIOONLY = "cameraspecratioonly";
    public static final String HDDECODER = "hddecoder";

    //===========================================================================================================
    // read only while camera content is running
    //============================================================================================================
    public static final String READONLY_IF_CAMREA_CONTENT_1_IS_RUNNING = "readonlyifcameracontent1isrunning";
    /**
     * Camera content runs from 1 to 4, with the number placed before "isrunning" in each value.
     * All four are in VAR_NAMES.
     */
    public static final String READONLY_IF_CAMREA_CONTENT_2_IS_RUNNING = "readonlyifcameracontent2isrunning";
    public static final String READONLY_IF_CAMREA_CONTENT_3_IS_RUNNING = "readonlyifcameracontent3isrunning";
    public static final String READONLY_IF_CAMREA_CONTENT_4_IS_RUNNING = "readonlyifcameracontent4isrunning";
    /**
     * Listed in VAR_NAMES directly after the four camera content names and before the content
     * statistics block.
     */
    public static final String READONLY_IF_LOCALE_IS_NOT_SIMPLIFIED_CHINESE = "readonlyiflocaleisnotsimplifiedchinese";

    // hides menu items when Security mode is true
    public static final String HIDE_IF_SECURITYMODE_IS_TRUE = "hideifsecuritymodetrue";


    /**
     * The value starts with "$$", unlike every other value here. The prefix is part of the name
     * and is matched exactly. It is listed in VAR_NAMES.
     */
    public static final String SHOWIFAVAYAENABLED = "$$Avaya";
    //VUI Variable for managing visibility of 'AVAYAEnabled' menu
    public static final String SHOWIFAVAYAENABLEDIMAGE = "avayaenabled";

    //VUI Variable for managing state of 'Stereo and Echo Canceller' menu -- disabled if they are ON--
    public static final String DISABLEIFSTEREOENABLED_AND_ECHO_CANCEL_ON = "disableifstereoenabledandechocancelison";


    // Simplified Chinese
    public static final String SHOWIF_INSIMPLIFIEDCHINESE1 = "showifinsimplifiedchinese1";
    /**
     * The two names differ only in their trailing digit. Both are in VAR_NAMES.
     */
    public static final String SHOWIF_INSIMPLIFIEDCHINESE2 = "showifinsimplifiedchinese2";

    // 24 hour format and date/time fields
    public static final String HIDE_IF_24HOUR_FORMAT = "hideif24hrformat";
    /**
     * The date and time field names, and the 24-hour format name above them, are not in VAR_NAMES.
     */
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";
    public static final String HOUR = "hour";
    public static final String MINUTE = "minute";

    public static final String HIDEIFVISUALCONCERT = "hideifvisualconcert";
    /**
     * Listed in VAR_NAMES after HIDEIFVISUALCONCERT and before the self-test names.
     */
    public static final String DISABLEIFVCNOTENABLED = "disableifvcnotenabled";

    /**
     * Starts a block of camel-case status names. It sits at index 40 of VAR_NAMES, immediately
     * after the multipoint site combo.
     */
    public static final String TITLE_BAR_VAR = "titleBar";
    /**
     * Each status item has a caption name ending in "Label" and one or more value names ending in
     * "Var". For example, FARSITE_NAME_LABEL_VAR is "farSiteNameLabel" and FARSITE_NAME_VAR is
     * "farSiteNameVar".
     */
    public static final String ERR_STATS_MAIN_CAMERA_LABEL_VAR = "mainCameraLabel";
    public static final String ERR_STATS_MAIN_CAMERA_ICON_VAR = "mainCameraIcon";
    public static final String FARSITE_NAME_LABEL_VAR = "farSiteNameLabel";
    public static final String FARSITE_NUMBER_LABEL_VAR = "farSiteNumberLabel";
    public static final String FARSITE_SYSTEM_LABEL_VAR = "farSiteSystemLabel";
    public static final String CALL_TYPE_LABEL_VAR = "callTypeLabel";
    public static final String TX_LABEL_VAR = "txLabel";
    public static final String RX_LABEL_VAR = "rxLabel";
    public static final String NETSTATS1_CALL_SPEED_LABEL_VAR = "callSpeedLabel";
    /**
     * The B2 names carry a "line2" prefix in their values, as in "line2CallSpeedLabel", rather
     * than any "B2" text.
     */
    public static final String NETSTATS1_B2_CALL_SPEED_LABEL_VAR = "line2CallSpeedLabel";
    public static final String NETSTATS1_TOT_PACKET_LOSS_LABEL_VAR = "totalPacketLossLabel";
    public static final String NETSTATS1_PERCENT_PACKET_LOSS_LABEL_VAR = "percentPacketLossLabel";
    public static final String NETSTATS1_VID_PROT_LABEL_VAR = "vidProtLabel";
    public static final String NETSTATS1_VID_PROT_ANNEX_LABEL_VAR = "vidProtAnnexLabel";
    public static final String NETSTATS1_VID_FORMAT_LABEL_VAR = "vidFormatLabel";
    public static final String NETSTATS1_AUD_PROT_LABEL_VAR = "audProtLabel";
    public static final String NETSTATS1_COM_PROT_LABEL_VAR = "commProtLabel";
    public static final String NETSTATS1_ENCRYPTION_LABEL_VAR = "encryptionLabel";
    public static final String FARSITE_NAME_VAR = "farSiteNameVar";
    public static final String FARSITE_NUMBER_VAR = "farSiteNumberVar";
    public static final String FARSITE_SYSTEM_VAR = "farSiteSystemVar";
    public static final String CALL_TYPE_VAR = "callTypeVar";
    /**
     * Most values from here on come in tx and rx pairs that differ only in that prefix:
     * "txCallSpeedVar" and "rxCallSpeedVar".
     */
    public static final String NETSTATS1_TX_CALL_SPEED_VAR = "txCallSpeedVar";
    public static final String NETSTATS1_RX_CALL_SPEED_VAR = "rxCallSpeedVar";
    public static final String NETSTATS1_B2_TX_CALL_SPEED_VAR = "line2TxCallSpeedVar";
    public static final String NETSTATS1_B2_RX_CALL_SPEED_VAR = "line2RxCallSpeedVar";
    public static final String NETSTATS1_TX_TOT_PACKET_LOSS_VAR = "txTotalPacketLossVar";
    public static final String NETSTATS1_RX_TOT_PACKET_LOSS_VAR = "rxTotalPacketLossVar";
    public static final String NETSTATS1_TX_PERCENT_PACKET_LOSS_VAR = "txPercentPacketLossVar";
    public static final String NETSTATS1_RX_PERCENT_PACKET_LOSS_VAR = "rxPercentPacketLossVar";
    /**
     * The protocol and format values are shortened in the value text ("VidPro", "VidFor",
     * "AudPro", "ComPro"), so searching for the full words will not find them.
     */
    public static final String NETSTATS1_TX_VID_PROT_VAR = "txVidProVar";
    public static final String NETSTATS1_RX_VID_PROT_VAR = "rxVidProVar";
    public static final String NETSTATS1_TX_VID_ANNEX_VAR = "txVidProAnnexVar";
    public static final String NETSTATS1_RX_VID_ANNEX_VAR = "rxVidProAnnexVar";
    public static final String NETSTATS1_TX_VID_FORMAT_VAR = "txVidForVar";
    public static final String NETSTATS1_RX_VID_FORMAT_VAR = "rxVidForVar";
    public static final String NETSTATS1_TX_AUD_PROT_VAR = "txAudProVar";
    public static final String NETSTATS1_RX_AUD_PROT_VAR = "rxAudProVar";
    public static final String NETSTATS1_TX_COM_PROT_VAR = "txComProVar";
    public static final String NETSTATS1_RX_COM_PROT_VAR = "rxComProVar";
    /**
     * A single value with no tx or rx prefix, unlike the pairs around it.
     */
    public static final String NETSTATS1_ENCRYPTION_VAR = "encryptionVar";
    /**
     * The second statistics group uses full words in its values ("audioRate", "videoJitter")
     * instead of the short forms above.
     */
    public static final String NETSTATS2_AUD_RATE_LABEL_VAR = "audioRateLabel";
    public static final String NETSTATS2_VID_RATE_LABEL_VAR = "videoRateLabel";
    public static final String NETSTATS2_VID_RATE_USED_LABEL_VAR = "videoRateUsedLabel";
    public static final String NETSTATS2_VID_FRAME_RATE_LABEL_VAR = "videoFrameRateLabel";
    public static final String NETSTATS2_VID_PACKET_LOSS_LABEL_VAR = "videoPacketLossLabel";
    public static final String NETSTATS2_VID_JITTER_LABEL_VAR = "videoJitterLabel";
    public static final String NETSTATS2_AUD_PACKET_LOSS_LABEL_VAR = "audioPacketLossLabel";
    public static final String NETSTATS2_AUD_JITTER_LABEL_VAR = "audioJitterLabel";
    public static final String NETSTATS2_VID_FEC_ERRORS_LABEL_VAR = "videoFecErrorsLabel";
    public static final String NETSTATS2_TX_AUD_RATE_VAR = "txAudioRateVar";
    public static final String NETSTATS2_RX_AUD_RATE_VAR = "rxAudioRateVar";
    public static final String NETSTATS2_TX_VID_RATE_VAR = "txVideoRateVar";
    public static final String NETSTATS2_RX_VID_RATE_VAR = "rxVideoRateVar";
    public static final String NETSTATS2_TX_VID_RATE_USED_VAR = "txVideoRateUsedVar";
    public static final String NETSTATS2_RX_VID_RATE_USED_VAR = "rxVideoRateUsedVar";
    public static final String NETSTATS2_TX_VID_FRAME_RATE_VAR = "txVideoFrameRateVar";
    public static final String NETSTATS2_RX_VID_FRAME_RATE_VAR = "rxVideoFrameRateVar";
    public static final String NETSTATS2_TX_VID_PACKET_LOSS_VAR = "txVideoPacketLossVar";
    public static final String NETSTATS2_RX_VID_PACKET_LOSS_VAR = "rxVideoPacketLossVar";
    public static final String NETSTATS2_TX_VID_JITTER_VAR = "txVideoJitterVar";
    public static final String NETSTATS2_RX_VID_JITTER_VAR = "rxVideoJitterVar";
    public static final String NETSTATS2_TX_AUD_PACKET_LOSS_VAR = "txAudioPacketLossVar";
    public static final String NETSTATS2_RX_AUD_PACKET_LOSS_VAR = "rxAudioPacketLossVar";
    public static final String NETSTATS2_TX_AUD_JITTER_VAR = "txAudioJitterVar";
    public static final String NETSTATS2_RX_AUD_JITTER_VAR = "rxAudioJitterVar";
    /**
     * Like the encryption value, the FEC errors value has no tx or rx pair.
     */
    public static final String NETSTATS2_VID_FEC_ERRORS_VAR = "videoFecErrorsVar";
    /**
     * The content statistics values use "videoData" where the field names say "VID_DATA", for
     * example "txVideoDataRateVar".
     */
    public static final String CONTENTSTATS_PROTOCOL_LABEL_VAR = "contentProtocolLabel";
    public static final String CONTENTSTATS_PROTOCOL_ANNEX_LABEL_VAR = "contentProtocolAnnexLabel";
    public static final String CONTENTSTATS_FORMAT_LABEL_VAR = "contentFormatLabel";
    public static final String CONTENTSTATS_RATE_LABEL_VAR = "contentRateLabel";
    public static final String CONTENTSTATS_RATE_USED_LABEL_VAR = "contentRateUsedLabel";
    public static final String CONTENTSTATS_FRAME_RATE_LABEL_VAR = "contentFrameRateLabel";
    public static final String CONTENTSTATS_PACKET_LOSS_LABEL_VAR = "contentPacketLossLabel";
    public static final String CONTENTSTATS_TX_VID_DATA_PROTOCOL_VAR = "txVideoDataProtocolVar";
    public static final String CONTENTSTATS_RX_VID_DATA_PROTOCOL_VAR = "rxVideoDataProtocolVar";
    public static final String CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_VAR = "txVideoDataProtocolAnnexVar";
    public static final String CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_VAR = "rxVideoDataProtocolAnnexVar";
    public static final String CONTENTSTATS_TX_VID_DATA_FORMAT_VAR = "txVideoDataFormatVar";
    public static final String CONTENTSTATS_RX_VID_DATA_FORMAT_VAR = "rxVideoDataFormatVar";
    public static final String CONTENTSTATS_TX_VID_DATA_RATE_VAR = "txVideoDataRateVar";
    public static final String CONTENTSTATS_RX_VID_DATA_RATE_VAR = "rxVideoDataRateVar";
    public static final String CONTENTSTATS_TX_VID_DATA_RATE_USED_VAR = "txVideoDataRateUsedVar";
    public static final String CONTENTSTATS_RX_VID_DATA_RATE_USED_VAR = "rxVideoDataRateUsedVar";
    public static final String CONTENTSTATS_TX_VID_DATA_FRAME_RATE_VAR = "txVideoDataFrameRateVar";
    public static final String CONTENTSTATS_RX_VID_DATA_FRAME_RATE_VAR = "rxVideoDataFrameRateVar";
    public static final String CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_VAR = "txVideoDataPacketLossVar";
    public static final String CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_VAR = "rxVideoDataPacketLossVar";
    public static final String PORT1_LABEL_VAR = "port1Label";
    /**
     * The six LED icons per port are numbered by signal: 1 DTR, 2 RTS, 3 CTS, 4 DSR, 5 DCD, 6 RI.
     * A port 1 CTS icon is therefore "port1LEDIcon3".
     */
    public static final String PORT1_LED_DTR_ICON_VAR = "port1LEDIcon1";
    public static final String PORT1_LED_RTS_ICON_VAR = "port1LEDIcon2";
    public static final String PORT1_LED_CTS_ICON_VAR = "port1LEDIcon3";
    public static final String PORT1_LED_DSR_ICON_VAR = "port1LEDIcon4";
    public static final String PORT1_LED_DCD_ICON_VAR = "port1LEDIcon5";
    public static final String PORT1_LED_RI_ICON_VAR = "port1LEDIcon6";
    public static final String PORT1_DTR_LABEL_VAR = "port1DTRLabel";
    public static final String PORT1_RTS_LABEL_VAR = "port1RTSLabel";
    public static final String PORT1_CTS_LABEL_VAR = "port1CTSLabel";
    public static final String PORT1_DSR_LABEL_VAR = "port1DSRLabel";
    public static final String PORT1_DCD_LABEL_VAR = "port1DCDLabel";
    public static final String PORT1_RI_LABEL_VAR = "port1RILabel";
    public static final String PORT2_LABEL_VAR = "port2Label";
    /**
     * Port 2 repeats port 1's numbering with "port2" in place of "port1", so the port 2 DCD icon
     * is "port2LEDIcon5".
     */
    public static final String PORT2_LED_DTR_ICON_VAR = "port2LEDIcon1";
    public static final String PORT2_LED_RTS_ICON_VAR = "port2LEDIcon2";
    public static final String PORT2_LED_CTS_ICON_VAR = "port2LEDIcon3";
    public static final String PORT2_LED_DSR_ICON_VAR = "port2LEDIcon4";
    public static final String PORT2_LED_DCD_ICON_VAR = "port2LEDIcon5";
    public static final String PORT2_LED_RI_ICON_VAR = "port2LEDIcon6";
    public static final String PORT2_DTR_LABEL_VAR = "port2DTRLabel";
    public static final String PORT2_RTS_LABEL_VAR = "port2RTSLabel";
    public static final String PORT2_CTS_LABEL_VAR = "port2CTSLabel";
    public static final String PORT2_DSR_LABEL_VAR = "port2DSRLabel";
    public static final String PORT2_DCD_LABEL_VAR = "port2DCDLabel";
    public static final String PORT2_RI_LABEL_VAR = "port2RILabel";
    /**
     * Each port has a caption label and a separate display label for its clock speed. All four are
     * in VAR_NAMES.
     */
    public static final String PORT1_CLOCKSPEED_LABEL_VAR = "port1ClockSpeedLabel";
    public static final String PORT1_CLOCKSPEED_DISPLAY_LABEL_VAR = "port1ClockSpeedDisplayLabel";
    public static final String PORT2_CLOCKSPEED_LABEL_VAR = "port2ClockSpeedLabel";
    public static final String PORT2_CLOCKSPEED_DISPLAY_LABEL_VAR = "port2ClockSpeedDisplayLabel";
    /**
     * Neither the yes nor the no button name is in VAR_NAMES.
     */
    public static final String YES_BUTTON = "yesButton";
    public static final String NO_BUTTON = "noButton";
    public static final String INACALL_LABEL_VAR = "inACallLabel";
    public static final String INACALL_ICON_VAR = "inACallIcon";
    public static final String NET_SLOT1_LABEL_VAR = "networkSlot1Label";
    /**
     * Each network slot has four icon names numbered 1 to 4 after "Icon". Slot 2 changes only the
     * slot digit.
     */
    public static final String NET_SLOT1_ICON1_VAR = "networkSlot1Icon1";
    public static final String NET_SLOT1_ICON2_VAR = "networkSlot1Icon2";
    public static final String NET_SLOT1_ICON3_VAR = "networkSlot1Icon3";
    public static final String NET_SLOT1_ICON4_VAR = "networkSlot1Icon4";
    public static final String NET_SLOT2_LABEL_VAR = "networkSlot2Label";
    public static final String NET_SLOT2_ICON1_VAR = "networkSlot2Icon1";
    public static final String NET_SLOT2_ICON2_VAR = "networkSlot2Icon2";
    public static final String NET_SLOT2_ICON3_VAR = "networkSlot2Icon3";
    public static final String NET_SLOT2_ICON4_VAR = "networkSlot2Icon4";
    public static final String IP_NETWORK_LABEL_VAR = "ipNetworkLabel";
    public static final String IP_NETWORK_ICON_VAR = "ipNetworkIcon";
    /**
     * The serial number label and icon names are not in VAR_NAMES. In the array,
     * IP_NETWORK_ICON_VAR is followed directly by the gatekeeper names.
     */
    public static final String SERIAL_NUM_LABEL_VAR = "serialnumLabel";
    public static final String SERIAL_NUM_ICON_VAR = "serialnumIcon";
    public static final String GATEKEEPER_LABEL_VAR = "gatekeeperLabel";
    public static final String GATEKEEPER_ICON_VAR = "gatekeeperIcon";
    /**
     * Declared here beside the gatekeeper names, but placed in VAR_NAMES after the input
     * signal-type names.
     */
    public static final String SIP_REGISTRAR_LABEL_VAR = "sipRegistrarLabel";
    public static final String SIP_REGISTRAR_ICON_VAR = "sipRegistrarIcon";
    public static final String GDS_LABEL_VAR = "globalDirectoryLabel";
    /**
     * Global directory icons run from 1 to 5, with the digit last, as in "globalDirectoryIcon4".
     */
    public static final String GDS_1_ICON_VAR = "globalDirectoryIcon1";
    public static final String GDS_2_ICON_VAR = "globalDirectoryIcon2";
    public static final String GDS_3_ICON_VAR = "globalDirectoryIcon3";
    public static final String GDS_4_ICON_VAR = "globalDirectoryIcon4";
    public static final String GDS_5_ICON_VAR = "globalDirectoryIcon5";
    public static final String MIC_LABEL_VAR = "microphoneLabel";
    /**
     * Microphone status icons run from 1 to 6, one more than the zero-based microphone families,
     * which have five entries.
     */
    public static final String MIC_ICON1_VAR = "microphoneIcon1";
    public static final String MIC_ICON2_VAR = "microphoneIcon2";
    public static final String MIC_ICON3_VAR = "microphoneIcon3";
    public static final String MIC_ICON4_VAR = "microphoneIcon4";
    public static final String MIC_ICON5_VAR = "microphoneIcon5";
    public static final String MIC_ICON6_VAR = "microphoneIcon6";
    /**
     * The per-microphone labels, left and right names and number labels count from 0 to 4. None of
     * them is in VAR_NAMES.
     */
    public static final String MIC0_LABEL_VAR = "mic0label";
    public static final String MIC1_LABEL_VAR = "mic1label";
    public static final String MIC2_LABEL_VAR = "mic2label";
    public static final String MIC3_LABEL_VAR = "mic3label";
    public static final String MIC4_LABEL_VAR = "mic4label";
    public static final String MICLEFT0_VAR = "micleft0";
    public static final String MICRIGHT0_VAR = "micright0";
    public static final String MICLEFT1_VAR = "micleft1";
    public static final String MICRIGHT1_VAR = "micright1";
    public static final String MICLEFT2_VAR = "micleft2";
    public static final String MICRIGHT2_VAR = "micright2";
    public static final String MICLEFT3_VAR = "micleft3";
    public static final String MICRIGHT3_VAR = "micright3";
    public static final String MICLEFT4_VAR = "micleft4";
    public static final String MICRIGHT4_VAR = "micright4";
    public static final String NUM0_LABEL_VAR = "num0label";
    public static final String NUM1_LABEL_VAR = "num1label";
    public static final String NUM2_LABEL_VAR = "num2label";
    public static final String NUM3_LABEL_VAR = "num3label";
    public static final String NUM4_LABEL_VAR = "num4label";
    public static final String BATTERY_LABEL_VAR = "remoteBatteryLabel";
    public static final String BATTERY_ICON_VAR = "remoteBatteryIcon";
    /**
     * The value "doNotDisturbLabel" does not match the field name. A screen sees only the value,
     * so lookups must use that text.
     */
    public static final String AUTO_ANSWER_LABEL_VAR = "doNotDisturbLabel";
    public static final String AUTO_ANSWER_ICON_VAR = "doNotDisturbIcon";
    /**
     * The time server label and icon names are followed in VAR_NAMES by VALIDATEACCTNUM and the
     * serial port names.
     */
    public static final String TIME_SERVER_LABEL_VAR = "timeServerLabel";
    public static final String TIME_SERVER_ICON_VAR = "timeServerIcon";
    
    // Self Test result
    public static final String SELFTEST_REBOOT = "selftestreboot";
    public static final String SELFTEST_RESULT = "selftestresult";
    
    //WEB port 
    public static final String WEBPORT = "webport";
    
    /**
     * The value has no spaces around "=" in the source but is an ordinary constant. In VAR_NAMES
     * it follows the camera detection block and precedes the late audio names.
     */
    public static final String ENABLE_AES_ENCRYPTION="enableAESEncryption";
    
    /* All the screen variable names */
    public static final String[] VAR_NAMES =
            {
                WELCOME_IPDESCR,
                IPADDRESS,
                LANPROPERTY_EXT,
                LANPORTSPEEDNEGOTIATED,
                LANDUPLEXMODENEGOTIATED,
                LBL_IPADDRESS,
                BRI_FIRSTPAGE_NUM,
                CALLPREF_3RDPAGE_NUM,
                CHOICE_AUTOANSWER_MP,
                OPTION_MAC_MULTIPOINT,
                SLOT1_PRILINETERMINATION,
                SLOT2_PRILINETERMINATION,
                RECENT_CALL_HISTORY,
                VCONCERT_IN_SYSINFO,
                ALLOW_IP_CALLS,
                DHCP_SETTING,
                ISDN_FIELD,
                SLOT1_ISDN_NUMBER,
                SLOT2_ISDN_NUMBER,
                USE_PATHNAVIGATOR,
                GKADDRESS,
                DIAL1PLUSUSA,
                DID,
                FIXEDPORTS,
                NATCONFIG,
                NATCONFIGEDIT,
                MTUCONFIG,
                MARQUEETEXT,
                TIMESERVERURL,
                V35PORT2,
                V35TIMEBETWEENPULSES,
                V35PULSEWIDTH,
                GDSREGISTER,
                ISDNONLY,
                INTERFACETYPE,
                PAGENUMBER,
                ENCRYPTIONFIELD,
                NEXTBUTTON,
                BACKBUTTON,
                MP_SITE_COMBO_VAR,
                TITLE_BAR_VAR,
                ERR_STATS_MAIN_CAMERA_LABEL_VAR,
                ERR_STATS_MAIN_CAMERA_ICON_VAR,
                FARSITE_NAME_LABEL_VAR,
                FARSITE_NUMBER_LABEL_VAR,
                FARSITE_SYSTEM_LABEL_VAR,
                CALL_TYPE_LABEL_VAR,
                TX_LABEL_VAR,
                RX_LABEL_VAR,
                NETSTATS1_CALL_SPEED_LABEL_VAR,
                NETSTATS1_B2_CALL_SPEED_LABEL_VAR,
                NETSTATS1_TOT_PACKET_LOSS_LABEL_VAR,
                NETSTATS1_PERCENT_PACKET_LOSS_LABEL_VAR,
                NETSTATS1_VID_PROT_LABEL_VAR,
                NETSTATS1_VID_PROT_ANNEX_LABEL_VAR,
                NETSTATS1_VID_FORMAT_LABEL_VAR,
                NETSTATS1_AUD_PROT_LABEL_VAR,
                NETSTATS1_COM_PROT_LABEL_VAR,
                NETSTATS1_ENCRYPTION_LABEL_VAR,
                FARSITE_NAME_VAR,
                FARSITE_NUMBER_VAR,
                FARSITE_SYSTEM_VAR,
                CALL_TYPE_VAR,
                NETSTATS1_TX_CALL_SPEED_VAR,
                NETSTATS1_RX_CALL_SPEED_VAR,
                NETSTATS1_B2_TX_CALL_SPEED_VAR,
                NETSTATS1_B2_RX_CALL_SPEED_VAR,
                NETSTATS1_TX_TOT_PACKET_LOSS_VAR,
                NETSTATS1_RX_TOT_PACKET_LOSS_VAR,
                NETSTATS1_TX_PERCENT_PACKET_LOSS_VAR,
                NETSTATS1_RX_PERCENT_PACKET_LOSS_VAR,
                NETSTATS1_TX_VID_PROT_VAR,
                NETSTATS1_RX_VID_PROT_VAR,
                NETSTATS1_TX_VID_ANNEX_VAR,
                NETSTATS1_RX_VID_ANNEX_VAR,
                NETSTATS1_TX_VID_FORMAT_VAR,
                NETSTATS1_RX_VID_FORMAT_VAR,
                NETSTATS1_TX_AUD_PROT_VAR,
                NETSTATS1_RX_AUD_PROT_VAR,
                NETSTATS1_TX_COM_PROT_VAR,
                NETSTATS1_RX_COM_PROT_VAR,
                NETSTATS1_ENCRYPTION_VAR,
                NETSTATS2_AUD_RATE_LABEL_VAR,
                NETSTATS2_VID_RATE_LABEL_VAR,
                NETSTATS2_VID_RATE_USED_LABEL_VAR,
                NETSTATS2_VID_FRAME_RATE_LABEL_VAR,
                NETSTATS2_VID_PACKET_LOSS_LABEL_VAR,
                NETSTATS2_VID_JITTER_LABEL_VAR,
                NETSTATS2_AUD_PACKET_LOSS_LABEL_VAR,
                NETSTATS2_AUD_JITTER_LABEL_VAR,
                NETSTATS2_VID_FEC_ERRORS_LABEL_VAR,
                NETSTATS2_TX_AUD_RATE_VAR,
                NETSTATS2_RX_AUD_RATE_VAR,
                NETSTATS2_TX_VID_RATE_VAR,
                NETSTATS2_RX_VID_RATE_VAR,
                NETSTATS2_TX_VID_RATE_USED_VAR,
                NETSTATS2_RX_VID_RATE_USED_VAR,
                NETSTATS2_TX_VID_FRAME_RATE_VAR,
                NETSTATS2_RX_VID_FRAME_RATE_VAR,
                NETSTATS2_TX_VID_PACKET_LOSS_VAR,
                NETSTATS2_RX_VID_PACKET_LOSS_VAR,
                NETSTATS2_TX_VID_JITTER_VAR,
                NETSTATS2_RX_VID_JITTER_VAR,
                NETSTATS2_TX_AUD_PACKET_LOSS_VAR,
                NETSTATS2_RX_AUD_PACKET_LOSS_VAR,
                NETSTATS2_TX_AUD_JITTER_VAR,
                NETSTATS2_RX_AUD_JITTER_VAR,
                NETSTATS2_VID_FEC_ERRORS_VAR,
                PORT1_LABEL_VAR,
                PORT1_LED_DTR_ICON_VAR,
                PORT1_LED_RTS_ICON_VAR,
                PORT1_LED_CTS_ICON_VAR,
                PORT1_LED_DSR_ICON_VAR,
                PORT1_LED_DCD_ICON_VAR,
                PORT1_LED_RI_ICON_VAR,
                PORT1_DTR_LABEL_VAR,
                PORT1_RTS_LABEL_VAR,
                PORT1_CTS_LABEL_VAR,
                PORT1_DSR_LABEL_VAR,
                PORT1_DCD_LABEL_VAR,
                PORT1_RI_LABEL_VAR,
                PORT2_LABEL_VAR,
                PORT2_LED_DTR_ICON_VAR,
                PORT2_LED_RTS_ICON_VAR,
                PORT2_LED_CTS_ICON_VAR,
                PORT2_LED_DSR_ICON_VAR,
                PORT2_LED_DCD_ICON_VAR,
                PORT2_LED_RI_ICON_VAR,
                PORT2_DTR_LABEL_VAR,
                PORT2_RTS_LABEL_VAR,
                PORT2_CTS_LABEL_VAR,
                PORT2_DSR_LABEL_VAR,
                PORT2_DCD_LABEL_VAR,
                PORT2_RI_LABEL_VAR,
                PORT1_CLOCKSPEED_LABEL_VAR,
                PORT1_CLOCKSPEED_DISPLAY_LABEL_VAR,
                PORT2_CLOCKSPEED_LABEL_VAR,
                PORT2_CLOCKSPEED_DISPLAY_LABEL_VAR,
                INACALL_LABEL_VAR,
                INACALL_ICON_VAR,
                NET_SLOT1_LABEL_VAR,
                NET_SLOT1_ICON1_VAR,
                NET_SLOT1_ICON2_VAR,
                NET_SLOT1_ICON3_VAR,
                NET_SLOT1_ICON4_VAR,
                NET_SLOT2_LABEL_VAR,
                NET_SLOT2_ICON1_VAR,
                NET_SLOT2_ICON2_VAR,
                NET_SLOT2_ICON3_VAR,
                NET_SLOT2_ICON4_VAR,
                IP_NETWORK_LABEL_VAR,
                IP_NETWORK_ICON_VAR,
                GATEKEEPER_LABEL_VAR,
                GATEKEEPER_ICON_VAR,
                GDS_LABEL_VAR,
                GDS_1_ICON_VAR,
                GDS_2_ICON_VAR,
                GDS_3_ICON_VAR,
                GDS_4_ICON_VAR,
                GDS_5_ICON_VAR,
                MIC_LABEL_VAR,
                MIC_ICON1_VAR,
                MIC_ICON2_VAR,
                MIC_ICON3_VAR,
                MIC_ICON4_VAR,
                MIC_ICON5_VAR,
                MIC_ICON6_VAR,
                BATTERY_LABEL_VAR,
                BATTERY_ICON_VAR,
                AUTO_ANSWER_LABEL_VAR,
                AUTO_ANSWER_ICON_VAR,
                TIME_SERVER_LABEL_VAR,
                TIME_SERVER_ICON_VAR,
                VALIDATEACCTNUM,
                SERIALBAUD,
                SERIALFLOWCTL,
                SERIALBAUD1,
                SERIALFLOWCTL1,
                // Audio
                STEREOTABLEIMAGE,
                STEREOTABLESTYLECOMBOBOX,
                STEREOTABLESTYLETEXT,
                STEREOAUTOROTATIONCHECKBOX,
                MICPLACEMENTTEXT,
                STEREOAUTOROTATIONTEXT,
                MULTIPOINTSETUPICON,
                BALANCEDOUTMODE,
                LINE_OUT_MODE,
                SHOWIFSTEREO,
                HIDE_IF_VCR_ON_RED,
                HIDE_IF_VCR_ON_WHITE,
                CMD_WEBSTREAMING,
                LBL_WEBSTREAMING,
                SHOWIFNI1,
                IFNOTVTX,
                IFSPEAKERPHONE,
                IFONEMIC,
                IFTWOMICS,
                IFTHREEMICS,
                IFFOURMICS,
                IFFIVEMICS,
                MICVERSION,
                SHOWIFSONY,
                SHOWIFSONY1,
                DISABLEIFSTEREOENABLED,
                DISABLEIFSTEREOENABLED_ON_7000,
                SHOWIFINISMIC,
                SHOWIF320ENABLED,
                HIDEIFFARAUDIO,
                READONLY_IF_CAMREA_CONTENT_1_IS_RUNNING,
                READONLY_IF_CAMREA_CONTENT_2_IS_RUNNING,
                READONLY_IF_CAMREA_CONTENT_3_IS_RUNNING,
                READONLY_IF_CAMREA_CONTENT_4_IS_RUNNING,
                READONLY_IF_LOCALE_IS_NOT_SIMPLIFIED_CHINESE,
                CONTENTSTATS_PROTOCOL_LABEL_VAR,
                CONTENTSTATS_PROTOCOL_ANNEX_LABEL_VAR,
                CONTENTSTATS_FORMAT_LABEL_VAR,
                CONTENTSTATS_RATE_LABEL_VAR,
                CONTENTSTATS_RATE_USED_LABEL_VAR,
                CONTENTSTATS_FRAME_RATE_LABEL_VAR,
                CONTENTSTATS_PACKET_LOSS_LABEL_VAR,
                CONTENTSTATS_TX_VID_DATA_PROTOCOL_VAR,
                CONTENTSTATS_RX_VID_DATA_PROTOCOL_VAR,
                CONTENTSTATS_TX_VID_DATA_PROTOCOL_ANNEX_VAR,
                CONTENTSTATS_RX_VID_DATA_PROTOCOL_ANNEX_VAR,
                CONTENTSTATS_TX_VID_DATA_FORMAT_VAR,
                CONTENTSTATS_RX_VID_DATA_FORMAT_VAR,
                CONTENTSTATS_TX_VID_DATA_RATE_VAR,
                CONTENTSTATS_RX_VID_DATA_RATE_VAR,
                CONTENTSTATS_TX_VID_DATA_RATE_USED_VAR,
                CONTENTSTATS_RX_VID_DATA_RATE_USED_VAR,
                CONTENTSTATS_TX_VID_DATA_FRAME_RATE_VAR,
                CONTENTSTATS_RX_VID_DATA_FRAME_RATE_VAR,
                CONTENTSTATS_TX_VID_DATA_PACKET_LOSS_VAR,
                CONTENTSTATS_RX_VID_DATA_PACKET_LOSS_VAR,
                SHOWIFAVAYAENABLED,
                SHOWIFAVAYAENABLEDIMAGE,
                DISABLEIFSTEREOENABLED_AND_ECHO_CANCEL_ON,
                SHOWIF_INSIMPLIFIEDCHINESE1,
                SHOWIF_INSIMPLIFIEDCHINESE2,
                HIDEIFVISUALCONCERT,
                DISABLEIFVCNOTENABLED,
                SELFTEST_REBOOT,
                SELFTEST_RESULT,
                WEBPORT,
                // Monitor 1 signal type
                SHOW_IF_MON1_SIGNAL_TYPE_IS_DVI,
                SHOW_IF_MON1_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_MON1_SIGNAL_TYPE_IS_COMPONENT,
                // Monitor 2 and 4 signal type
                SHOW_IF_MON2_SIGNAL_TYPE_IS_DVI,
                SHOW_IF_MON2_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_MON2_SIGNAL_TYPE_IS_COMPONENT,
                SHOW_IF_MON4_SIGNAL_TYPE_IS_DVI,
                SHOW_IF_MON4_SIGNAL_TYPE_IS_COMPONENT,
                SHOW_IF_MON4_SIGNAL_TYPE_IS_VGA,
                // Monitor 1 resolution
                SHOW_IF_MON1_IS_VGA_RESOLUTION,
                SHOW_IF_MON1_IS_DVI_RESOLUTION,
                SHOW_IF_MON1_IS_COMPONENT_RESOLUTION,
                
                // Monitor 2 resolution
                SHOW_IF_MON2_IS_VGA_RESOLUTION,
                SHOW_IF_MON2_IS_DVI_RESOLUTION,
                SHOW_IF_MON2_IS_COMPONENT_RESOLUTION,
                
                SHOW_IF_INPUT1_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_INPUT2_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_INPUT3_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_INPUT4_SIGNAL_TYPE_IS_VGA,
                SHOW_IF_INPUT5_SIGNAL_TYPE_IS_VGA,
                SIP_REGISTRAR_LABEL_VAR,
                SIP_REGISTRAR_ICON_VAR,
                SHOWIFCAMERA2,
                SHOWIFCAMERA3,
                /***
                 * Auto detection for RS232 cameras :-- START
                 */
                DETECTCAM_PAGE1,
                CAMMODELLABEL_PAGE1,
                CAMLABEL_PAGE1,
                DETECTCAM_PAGE2,
                CAMMODELLABEL_PAGE2,
                CAMLABEL_PAGE2,
                DETECT_CAMERA1_BUTTON,
                DETECT_CAMERA2_BUTTON,
                DETECT_CAMERA3_BUTTON,
                DETECT_CAMERA4_BUTTON,
                DETECT_CAMERA5_BUTTON,
                DETECT_CAMERA1_LABEL,
                DETECT_CAMERA2_LABEL,
                DETECT_CAMERA3_LABEL,
                DETECT_CAMERA4_LABEL,
                DETECT_CAMERA5_LABEL,
                DETECT_CAMERA1_MODEL_LABEL,
                DETECT_CAMERA2_MODEL_LABEL,
                DETECT_CAMERA3_MODEL_LABEL,
                DETECT_CAMERA4_MODEL_LABEL,
                DETECT_CAMERA5_MODEL_LABEL,
                DETECT_CAMERA_LABEL_LINE_1,
                DETECT_CAMERA_LABEL_LINE_2,
                DETECT_CAMERA_LABEL_LINE_3,
                DETECT_CAMERA_LABEL_LINE_4,
                DETECT_CAMERA_MODEL_LABEL_LINE_1,
                DETECT_CAMERA_MODEL_LABEL_LINE_2,
                DETECT_CAMERA_MODEL_LABEL_LINE_3,
                DETECT_CAMERA_MODEL_LABEL_LINE_4,
                /***
                 * Auto detection for RS232 cameras : --- END
                 */
                ENABLE_AES_ENCRYPTION,
                /**
                 * Audio related variables and VUI controls
                 */
                IFAUDIOMIXER,
                HIDEIFAUDIOMIXER,
                SHOWIFAUDIOMIXER,
                SHOWIFHEADSET,
                HIDEIFHEADSET,
                LINE_IN_TYPE,
                SHOWIFLOCALSPEAKER,
                SHOWIFREMOTESPEAKER,
                SHOWIFMICTYPEMONO,
                SHOWIFMICTYPEMONO1,
                SHOWIFMICTYPEMONO2,
                SHOWIFMICTYPEMONO3,
                SHOWIFMICTYPEMONO4,
                AUTOROTATE0CHECKBOX,
                AUTOROTATE1CHECKBOX,
                AUTOROTATE2CHECKBOX,
                AUTOROTATE3CHECKBOX,
                AUTOROTATE4CHECKBOX,
                MICMODE0COMBOBOX,
                MICMODE1COMBOBOX,
                MICMODE2COMBOBOX,
                MICMODE3COMBOBOX,
                MICMODE4COMBOBOX,
                PAGELABEL
            };

}
