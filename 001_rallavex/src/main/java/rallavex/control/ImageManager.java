/*
 * Resolves UI image names to actual files and caches the loaded images. A caller's name is
 * lowercased, then changed by getCorrectScreenImage according to the screen format, the reduced-UI
 * setting and the system type. It is then changed by getCorrectTemplateImage according to the
 * active template, and on some JVMs its .png extension becomes .gif. The result is prefixed with
 * SystemPath.IMAGE and loaded through FileAccess. init fills the name tables that the screen step
 * reads, and setTemplate rebuilds the template table and empties the cache. getCacheImage always
 * loads and stores an image, getImage reads the cache first, and removeAll flushes and empties the
 * cache.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;

import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Every member is static, so the tables and the size counter are shared across the whole process,
 * and callers use the class without creating an instance.
 */
public class ImageManager 
{
	private final static boolean DEBUG_OUTPUT = false;
	
	/**
	 * Loaded images keyed by full path, which is SystemPath.IMAGE plus the converted name. Only
	 * getCacheImage adds entries, getImage reads them, and removeAll and setTemplate empty the
	 * table.
	 */
	private static Hashtable ms_hashImages = new PHashtable();
    /**
     * Set of names that receive the current format's suffix when reduced UI is off. init rebuilds
     * it from the list chosen for the current format. Values are empty strings because lookups
     * only test whether get returns non-null.
     */
    private static Hashtable ms_hashScreenFormatSwapImages = new PHashtable();
    /**
     * Maps a plain name such as "back.png" to its template file name. While the table is empty,
     * getCorrectTemplateImage returns every name unchanged.
     */
    private static Hashtable ms_hashTemplateImages = new PHashtable();
    
    /**
     * Filled by init from SCREEN_SWAP_720P_IMAGES and never cleared. Several branches of
     * getCorrectScreenImage keep a name suffixed with SCREEN_EXTRA_TEXT[6] only when the name is
     * in this set, and otherwise fall back to the original name.
     */
    private static Hashtable ms_hashScreenFormatSwapImages720p = new PHashtable();
    /**
     * Used only for the two system types tested in getCorrectScreenImage. A name from the Reagan
     * list that is also in this set keeps the SCREEN_EXTRA_TEXT[9] suffix.
     */
    private static Hashtable ms_hashScreenFormatSwapImages16x10 = new PHashtable();
    private static Hashtable ms_hashScreenFormatSwapImages10x7 = new PHashtable();
    /**
     * Checked in the reduced-UI branch for the other system types when the current format is 6 or
     * 4.
     */
    private static Hashtable ms_hashScreenFormatSwapImagesIke = new PHashtable();
    /**
     * Checked in the reduced-UI branch for the two system types that getCorrectScreenImage tests
     * against SystemType.
     */
    private static Hashtable ms_hashScreenFormatSwapImagesReagan = new PHashtable();
    
	private static final long MAX_IMAGE_CACHE_SIZE = 15 * (1024 * 1024); // 15 MB
	/**
	 * Running estimate, in bytes, of the pixel data loaded through getCacheImage. It only grows
	 * there and is reset to zero by removeAll. preLoadImage traces it.
	 */
	private static long ms_currentImageCache = 0;
	
	/**
	 * Bytes per pixel assumed when getCacheImage estimates an image's size.
	 */
	private static final int IMAGE_DEPTH = 4;
    
    private static String[] ms_preLoadImageList = {"cameraselection_mainlg.png","camselbg_topleft.png","cameraselection_doclg.png","cameraselection_vcrlg.png","directory.png","camselbg_right.png",
            "callhistory.png","encryption.png","camselbg_top.png","camsel_focus.png","camselbg_bottomright.png","makeacall_systeminfo_focus.png",
            "makeacall_systeminfo_nofocus.png","dnd_inactive_focus.png","makeacall_numberfield.png","makeacall_navimagefocus.png","camselbg_bottomleft.png","mute.png",
            "navigation_nofocus.png","navigation_focus.png","dnd_inactive_nofocus.png","camselbg_left.png","onvideolaptop.png","camsel_spheres06_focus.png",
            "camsel_spheres05_focus.png","camsel_spheres04_focus.png","camsel_spheres03_focus.png","camsel_spheres02_focus.png","camsel_spheres01_focus.png","message_focus.png",
            "message_nofocus.png","vidscreen_pipframe.png","camselbg_middle.png","camsel_nofocus.png","camselbg_bottom.png","preset_stored.png",
            "configbackground.png","camselbg_topright.png","makeacall_pipframe.png","makeacall_navimagenofocus.png","camsel_spheres06_nofocus.png","camsel_spheres05_nofocus.png",
            "camsel_spheres04_nofocus.png","camsel_spheres03_nofocus.png","camsel_spheres02_nofocus.png","camsel_spheres01_nofocus.png","camera.png","media.png",
            "phonecalls.png","video.png","encryption.png","encryption_off.png","onvideostreaming.png","nearcamera.png",
            "farcamera.png","eventbarbottom.png","pacbackground.png","minibar.png","makeacall_bg_callfields.png","makeacall_bg_dirmultipoint.png",
            "makeacall_bg_nofields.png","buddylistcall_focus.png","buddylistcall_nofocus.png"};
    
    private static String[] ms_preLoadImageList2 = { "makeacall_bg_callfields.png", "configbackground.png", "makeacall_bg_dirmultipoint.png", "makeacall_bg_nofields.png",
        "makeacall_navimagefocus.png","makeacall_navimagenofocus.png", "navigation_focus.png", "navigation_nofocus.png", "makeacall_numberfield.png",
        "makeacall_numberfield_ext.png", "makeacall_systeminfo_focus.png", "makeacall_systeminfo_nofocus.png","eventbarbottom.png", "eventbartop.png", 
        "feetdownbar.png", "feetdownbartop.png", "feetdownbar2.png", "feetdownbar2_top.png", "call.png", "message_focus.png", "message_nofocus.png",
        "dnd_active_focus.png","dnd_active_nofocus.png",  "dnd_inactive_focus.png", "dnd_inactive_nofocus.png", "morearrow_down.png",
        "morearrow_up.png", "directory.png","alphatab_focus.png", "alphatab_nofocus.png", "directory_options.png","category.png",
        "directoryarrow_down.png", "directoryarrow_up.png", "action_lg_focus.png", "action_lg_nofocus.png", "action_md_focus.png",
        "action_md_nofocus.png", "action_sm_focus.png", "action_sm_nofocus.png", "next.png",
            "next_focus.png", "back.png", "back_focus.png", "checkboxfalse.png", "checkboxfalseselected.png",
            "checkboxtrue0.png", "checkboxtrue1.png", "checkboxtrue2.png", "checkboxtrue3.png", 
            "checkboxtrue4.png", "checkboxtrue.png", "checkboxtrueselected.png", "mute.png", 
            "camera.png", "camerafar.png", "media.png",
            "analogphone.png", "video.png", "encryption.png", "encryption_off.png",
            "my_logo.png", "polycomlogo.png"};
    
    /**
     * Default list for ms_hashScreenFormatSwapImages, which init uses when the current format is
     * not 3, 4, 5 or 6.
     */
    static final String[] SCREEN_SWAP_IMAGES = {"calendar_focus.png", "calendar_nofocus.png", "calendarbg.png", "categorylist.png", 
      "configbackground.png", "directorylist.png", "eventbarbottom.png", "eventbartop.png", "feetdownbar.png", "feetdownbar2_top.png", "feetdownbar2.png",
      "feetdownbartop.png", "makeacall_pipframe.png", "oob_frame.png", "oobglobe.png", "pipframe.png", "siteslist.png", "vidscreen_pipframe.png", "pacbackground.png",
      "makeacall_bg_callfields.png","makeacall_bg_dirmultipoint.png", "makeacall_bg_nofields.png" };
    
    /**
     * The list init picks when the current screen format is 3.
     */
    static final String[] SCREEN_SWAP_8X6_IMAGES = {"alphatab_focus.png", "alphatab_nofocus.png", "buddylist_bg.png", "categorylist.png",
    "configbackground.png", "directorylist.png", "eventbarbottom.png", "eventbartop.png", "feetdownbar.png", "messagepad.png", "pacbackground.png"};
    
    /**
     * The list init picks for formats 4 and 5. init also copies it into
     * ms_hashScreenFormatSwapImages10x7 whatever the format is.
     */
    static final String[] SCREEN_SWAP_10X7_IMAGES = {"call.png", "globalmanagersurls.png", "gmsinfo.png", "hangupspeakerphone_.png", "hangupvideocall.png", "hangup.png",
    		"home.png", "ipnetwork.png", "ipsetup.png", "language.png", "lansettings_.png", "location.png", "monitors.png", "multipoint.png", "nearendloop.png",
    		"networkdiagnostics.png", "networkselection.png", "newcallscheduler.png", "oobdirectoryservices.png", "options.png", "ping.png", "prinetworkslot1.png",
    		"prinetworkslot2.png", "pristatus.png", "pri.png", "qos.png", "registration.png", "resetsystem.png", "rs232.png", "scheduler.png", "security.png",
    		"sites.png", "snmp.png", "speeddial.png", "statistics.png", "stayinacal.png", "streamingstop.png", "streaming.png", "systemdefault.png", "systemname.png",
    		"systemsettings.png", "systemstatus.png", "system.png", "tcpip.png", "time.png", "traceroute.png", "userresponsemessage.png", "usersettings.png",
    		"usingtheremote.png", "utilities.png", "v35449networkslot1.png", "v35449networkslot2.png", "v35449network.png", "v35signal.png", "v35.png", "vcr.png",
    		"vgaadjust.png", "videodiagnostics.png", "videonetwork.png", "viewcallscheduler.png", "weatherman.png", "welcome.png", "alphatab_focus.png", "alphatab_nofocus.png",
    		"buddylist_bg.png", "buddylist_bottom.png", "buddylistcall_focus.png", "buddylistcall_nofocus.png", "calendar_nofocus.png", "categorylist.png",
    		"configbackground.png", "directorylist.png", "dir-registered-generic-off_focus.png", "dir-registered-generic-off_nofocus.png", "dir-registered-generic-on_focus.png",
    		"dir-registered-generic-on_nofocus.png", "dir-registered-lcs-off_focus.png", "dir-registered-lcs-off_nofocus.png", "dir-registered-lcs-on_focus.png",
    		"dir-registered-lcs-on_nofocus.png", "dir-registered-nortel-off_focus.png", "dir-registered-nortel-off_nofocus.png", "dir-registered-nortel-on_focus.png",
    		"dir-registered-nortel-on_nofocus.png", "dir-registered-plcm-off_focus.png", "dir-registered-plcm-off_nofocus.png", "dir-registered-plcm-on_focus.png",
    		"dir-registered-plcm-on_nofocus.png", "dir-registered-yahoo-off_focus.png", "dir-registered-yahoo-off_nofocus.png", "dir-registered-yahoo-on_focus.png",
    		"dir-registered-yahoo-on_nofocus.png", "dir-status-alert.png", "dir-status-busy.png", "dir-status-offline.png", "dir-status-online.png", "dnd_active_focus.png",
    		"dnd_active_nofocus.png", "dnd_inactive_focus.png", "dnd_inactive_nofocus.png", "eventbarbottom.png", "eventbartop.png", "feetdownbar.png",
    		"feetdownbar2_top.png", "feetdownbar2.png", "feetdownbartop.png", "makeacall_bg_callfields.png", "makeacall_bg_dirmultipoint.png", "makeacall_bg_nofields.png",
    		"makeacall_numberfield.png", "makeacall_numberfield_callquality_ne.png", "makeacall_numberfield_callquality.png", "makeacall_numberfield_ext.png", "makeacall_numberfield_extension.png",
    		"makeacall_numberfield_2x.png", "makeacall_numberfield_2x_callquality.png", "makeacall_systeminfo_focus.png", "makeacall_systeminfo_nofocus.png",
    		"message_focus.png", "message_nofocus.png", "messagepad.png", "oobglobe.png", "pacbackground.png", "pipframe.png", "save_focus.png", "save_nofocus.png", "siteslist.png",
    		"vidscreen_pipframe.png", "vgaphase-icon.png", "no.png", "ok.png"};

    /**
     * The list init picks for format 6. It also always fills ms_hashScreenFormatSwapImages720p,
     * which serves as the fallback check in getCorrectScreenImage. A name that appears twice here
     * collapses to one table key.
     */
    static final String[] SCREEN_SWAP_720P_IMAGES = { "accountvalidation.png", "action_focus_tp_md.png", "action_lg_focus.png", "action_lg_nofocus.png",
            "action_md_focus.png", "action_md_nofocus.png", "action_nofocus_tp_md.png", "action_sm_focus.png", "action_sm_nofocus.png", "add.png",
            "addcall.png", "addvideocal.png", "addvideocall.png", "adminpassword.png", "adminsetup.png", "alphatab_focus.png", "alphatab_nofocus.png",
            "analogphone.png", "audio0.png", "audio1.png", "audio2.png", "audio3.png", "audio4.png", "audio5.png", "audioboth0.png", "audioboth1.png",
            "audioboth2.png", "audioboth3.png", "audioboth4.png", "audioboth5.png", "audioboth.png", "audiodiagnostics.png", "audioleft0.png", "audioleft1.png",
            "audioleft2.png", "audioleft3.png", "audioleft4.png", "audioleft5.png", "audiometer.png", "audiomute.png", "audiosettings.png", "audiotracking.png",
            "back.png", "back_focus.png", "back_tp_md.png", "briadvanceddialing.png", "brinetwork.png", "broadcastmodesetup.png", "buddylist_bg.png", "buddylist_bottom.png",
            "buddylistcall_focus.png", "buddylistcall_nofocus.png", "calendar.png", "calendarback_focus.png", "calendarback_nofocus.png", "calendar_focus.png",
            "calendarnext_focus.png", "calendarnext_nofocus.png", "calendar_nofocus.png", "calendar_stored.png", "call.png", "calladmin.png", "calladministrator.png",
            "calldiagnostics.png", "callfeatureh323.png", "callfeaturesh323.png", "callfeaturessip.png", "callforwardh323.png", "callforwardsip.png", "callhistory.png",
            "calloptions.png", "callpreference.png", "callquality.png", "callsettings.png", "callstatistics.png", "callstatus.png", "callsummary.png", "call_tp_md.png", "camera.png",
            "camerafar.png", "camerafartrackpreset1.png", "camerafartrackpreset2.png", "camerafartrackpreset3.png", "camerafartrackpreset4.png", "camerafartrackpreset5.png",
            "camerafartrack1.png", "camerafartrack2.png", "camerafartrack3.png", "camerafartrack4.png", "camerafartrack5.png", "cameraneartrackpreset1.png",
            "cameraneartrackpreset2.png", "cameraneartrackpreset3.png", "cameraneartrackpreset4.png", "cameraneartrackpreset5.png", "cameraneartrack1.png",
            "cameraneartrack2.png", "cameraneartrack3.png", "cameraneartrack4.png", "cameraneartrack5.png", "cameras.png", "cameraselection_aux1lg.png",
            "cameraselection_aux1sm.png", "cameraselection_doclg.png", "cameraselection_docsm.png", "cameraselection_dvdlg.png", "cameraselection_dvdsm.png",
            "cameraselection_edlaptoplg.png", "cameraselection_edlaptopsm.png", "cameraselection_edstudentlg.png", "cameraselection_edstudentsm.png",
            "cameraselection_edteacherlg.png", "cameraselection_edteachersm.png", "cameraselection_farptzlg.png", "cameraselection_farptzsm.png",
            "cameraselection_legjudgelg.png", "cameraselection_legjudgesm.png", "cameraselection_legprisonerlg.png", "cameraselection_legprisonersm.png",
            "cameraselection_legscaleslg.png", "cameraselection_legscalessm.png", "cameraselection_mainlg.png", "cameraselection_mainsm.png",
            "cameraselection_manassemblylg.png", "cameraselection_manassemblysm.png", "cameraselection_mancircuitboardlg.png", "cameraselection_mancircuitboardsm.png",
            "cameraselection_meddoctorlg.png", "cameraselection_meddoctorsm.png", "cameraselection_medpatientlg.png", "cameraselection_medpatientsm.png",
            "cameraselection_medstethoscopelg.png", "cameraselection_medstethoscopesm.png", "cameraselection_medxraylg.png", "cameraselection_medxraysm.png",
            "cameraselection_nearptzlg.png", "cameraselection_nearptzsm.png", "cameraselection_off.png", "cameraselection_vcrlg.png", "cameraselection_vcrsm.png",
            "cameraselection_whiteboardlg.png", "cameraselection_whiteboardsm.png", "camselbg_bottom.png", "camselbg_bottomleft.png", "camselbg_bottomright.png",
            "camselbg_left.png", "camselbg_middle.png", "camselbg_right.png", "camselbg_top.png", "camselbg_topleft.png", "camselbg_topright.png", "camsel_focus.png",
            "camsel_nofocus.png", "camsel_spheres01_focus.png", "camsel_spheres01_nofocus.png", "camsel_spheres02_focus.png", "camsel_spheres02_nofocus.png",
            "camsel_spheres03_focus.png", "camsel_spheres03_nofocus.png", "camsel_spheres04_focus.png", "camsel_spheres04_nofocus.png", "camsel_spheres05_focus.png",
            "camsel_spheres05_nofocus.png", "camsel_spheres06_focus.png", "camsel_spheres06_nofocus.png", "cam_tp_md.png", "category.png", "categorylist.png",
            "checkboxfalse.png", "checkboxfalseselected.png", "checkboxtrue0_.png", "checkboxtrue1.png", "checkboxtrue2.png", "checkboxtrue3.png", "checkboxtrue.png",
            "checkboxtrueselected.png", "colorbar.png", "colorbartestgo.png", "configbackground.png", "cpfill_nonetwork.png", "cpfill_nonetworkleg.png", "cpfill_sm0.png",
            "cpfill_sm0legend.png", "cpfill_sm1.png", "cpfill_sm1legend.png", "cpfill_sm2.png", "cpfill_sm2legend.png", "cpfill_sm3.png", "cpfill_sm3legend.png",
            "cpfill_sm4.png", "cpfill_sm4legend.png", "delete.png", "diagnostics.png", "dialingspeeds.png", "directory.png", "directory_options.png", "directorylist.png",
            "directoryserver_lcs.png", "directoryserver_nortel.png", "directoryservices.png", "dir-registered-generic-off_focus.png", "dir-registered-generic-off_nofocus.png",
            "dir-registered-generic-on_focus.png", "dir-registered-generic-on_nofocus.png", "dir-registered-lcs-off_focus.png", "dir-registered-lcs-off_nofocus.png",
            "dir-registered-lcs-on_focus.png", "dir-registered-lcs-on_nofocus.png", "dir-registered-nortel-off_focus.png", "dir-registered-nortel-off_nofocus.png",
            "dir-registered-nortel-on_focus.png", "dir-registered-nortel-on_nofocus.png", "dir-registered-plcm-off_focus.png", "dir-registered-plcm-off_nofocus.png",
            "dir-registered-plcm-on_focus.png", "dir-registered-plcm-on_nofocus.png", "dir-registered-yahoo-off_focus.png", "dir-registered-yahoo-off_nofocus.png",
            "dir-registered-yahoo-on_focus.png", "dir-registered-yahoo-on_nofocus.png", "dir-status-alert.png", "dir-status-busy.png", "dir-status-offline.png",
            "dir-status-online.png", "dnd_active_focus.png", "dnd_active_nofocus.png", "dnd_inactive_focus.png", "dnd_inactive_nofocus.png", "edit.png", "encryption.png",
            "encryption_off.png", "eventbarbottom.png", "eventbartop.png", "exit_tp_md.png", "farcamera.png", "far_tp_md.png", "feetdownbar2.png", "feetdownbar2_top.png",
            "feetdownbar.png", "feetdownbartop.png", "firewall.png", "gatewaykeeper.png", "gatewaynumber.png", "gatewaysetup.png", "generalsetup.png", "globaladdress.png",
            "globaladdressdialingrules.png", "globaladdressprivatenet.png", "globalmanagersurls.png", "globalservices.png", "gmsinfo.png", "graphics.png", "group.png",
            "hangup.png", "hangupspeakerphone.png", "hangup_tp_md.png", "hangupvideocall.png", "home.png", "home_tp_md.png", "ipnetwork.png", "ipsetup.png", "invisible.png",
            "key_alt_focus.png", "key_alt_nofocus.png", "key_backspace_focus.png", "key_backspace_nofocus.png", "keyboard_frame.png", "key_caps_focus.png", "key_caps_nofocus.png",
            "key_cell_focus.png", "key_cell_nofocus.png", "key_enter_focus.png", "key_enter_nofocus.png", "key_focus.png", "key_leftarrow_focus.png",
            "key_leftarrow_nofocus.png", "key_lowercase_focus.png", "key_lowercase_nofocus.png", "key_nofocus.png", "key_rightarrow_focus.png", "key_rightarrow_nofocus.png",
            "key_shift_focus.png", "key_shift_nofocus.png", "key_space_focus.png", "key_space_nofocus.png", "language.png", "lansettings.png", "ledlit.png", "lednotlit.png",
            "location.png", "makeacall_bg_callfields.png", "makeacall_bg_dirmultipoint.png", "makeacall_bg_nofields.png", "makeacall_navimagefocus.png",
            "makeacall_navimagenofocus.png", "makeacall_numberfield.png", "makeacall_numberfield_callquality_ne.png", "makeacall_numberfield_callquality.png",
            "makeacall_numberfield_extension.png", "makeacall_numberfield_2x.png", "makeacall_numberfield_2x_callquality.png", "makeacall_systeminfo_focus.png",
            "makeacall_systeminfo_nofocus.png", "makeacall_numberfield_callquality.png", "media.png", "message_focus.png", "message_nofocus.png", "messagepad.png",
            "messagepad_lg.png", "messagepad_sm.png", "messagepad_tp_md.png", "messagepad_tp_sd.png", "messagepad_focus_left.png", "messagepad_focus_middle.png",
            "messagepad_focus_right.png", "messagepad_nofocus_left.png", "messagepad_nofocus_middle.png", "messagepad_nofocus_right.png", "micidentity.png", "micswop1.png",
            "micswop2.png", "monitors.png", "morearrow_down.png", "morearrow_up.png", "multipoint.png", "multipointsetup.png", "multipointsetupauto.png",
            "multipointsetupdiscussion.png", "multipointsetupfullscreen.png", "multipointsetuppresentation.png", "mute.png", "mute_tp_md.png", "my_logo.png",
            "navigation_focus.png", "navigation_nofocus.png", "nearcamera.png", "nearendloop.png", "near_tp_md.png", "networkdiagnostics.png", "networkselection.png",
            "new.png", "newcallscheduler.png", "next.png", "next_focus.png", "no.png", "onscreenkeypad.png", "ok.png", "onvideolaptop.png", "onvideomute.png",
            "oobdirectoryservices.png", "oobglobe.png", "oobl_arabic_focus.png", "oobl_arabic_nofocus.png", "oobl_chinesesimplified_focus.png",
            "oobl_chinesesimplified_nofocus.png", "oobl_chinesetraditional_focus.png", "oobl_chinesetraditional_nofocus.png", "oobl_deutsche_focus.png",
            "oobl_deutsche_nofocus.png", "oobl_englishamerican_focus.png", "oobl_englishamerican_nofocus.png", "oobl_englishbritish_focus.png",
            "oobl_englishbritish_nofocus.png", "oobl_espanol_focus.png", "oobl_espanol_nofocus.png", "oobl_francais_focus.png", "oobl_francais_nofocus.png",
            "oobl_hungarian_focus.png", "oobl_hungarian_nofocus.png", "oobl_italiano_focus.png", "oobl_italiano_nofocus.png", "oobl_japanese_focus.png",
            "oobl_japanese_nofocus.png", "oobl_korean_focus.png", "oobl_korean_nofocus.png", "oobl_norwegian_focus.png", "oobl_norwegian_nofocus.png", "oobl_polski_focus.png",
            "oobl_polski_nofocus.png", "oobl_portuguese_focus.png", "oobl_portuguese_nofocus.png", "oobl_russian_focus.png", "oobl_russian_nofocus.png", "options.png",
            "optionkey_disabled.png", "optionkey_enabled.png", "pacbackground.png", "phone.png", "ping.png", "pipswap.png", "pinggo.png", "pip_tp_md.png", "polycomlogo.png",
            "preset_empty.png", "preset_stored.png", "preset_stored_far.png", "presets_tp_md.png", "pri.png", "prinetworkslot1.png", "prinetworkslot2.png", "pristatus.png",
            "qos.png", "registration.png", "resetsystem.png", "resetsystemgo.png", "rs232.png", "save.png", "save_focus.png", "save_nofocus.png", "scheduler.png", "security.png",
            "sites.png", "siteslist.png", "snmp.png", "sourceiconbg.png", "speakertestgo.png", "speeddial.png", "spfill_0.png", "spfill_1.png", "splash.png", "start.png",
            "statistics.png", "stayinacall.png", "streaming.png", "streamingstop.png", "system.png", "systemdefault.png", "systemname.png", "systemsettings.png",
            "systemstatus.png", "tcpip.png", "time.png", "traceroute.png", "userresponsemessage.png", "usersettings.png", "usingtheremote.png", "utilities.png",
            "v35449network.png", "v35449networkslot1.png", "v35449networkslot2.png", "v35.png", "v35signal.png", "vcr.png", "vgaadjust.png", "vgainput.png",
            "vgaphase.png", "vgashiftdown-icon.png", "vgashifth.png", "vgashiftleft-icon.png", "vgashiftright-icon.png", "vgashiftup-icon.png", "vgashiftv.png", "video.png",
            "videoandcamera.png", "videodiagnostics.png", "videonetwork.png", "vidscreen_dialingpad.png", "vidscreen_pipframe.png", "viewcallscheduler.png",
            "volume_dot.png", "volume_down.png", "volume_frame.png", "volume_frame_no_top.png", "volume_line.png", "volume_tp_md.png", "volume_up.png",
            "weatherman.png", "welcome.png" };

	
	/**
	 * Names whose suffixed variant the two system types keep in the Reagan branch of
	 * getCorrectScreenImage.
	 */
	static final String[] SCREEN_SWAP_16X10_IMAGES = {"eventbartop.png", "eventbarbottom.png",
		"feetdownbar2.png", "feetdownbar2_top.png", "feetdownbartop.png", "feetdownbar.png"};
	
	/**
	 * Names that get the special handling for formats 6 and 4 in the reduced-UI branch for system
	 * types other than the two tested.
	 */
	static final String[] IKE_VIDEOSCREEN_IMAGES = {"eventbarbottom.png", "eventbartop.png", "mute.png", "camera.png", "media.png", "analogphone.png", 
	  "video.png", "encryption.png", "encryption_off.png" ,"cameraneartrackpreset2.png", "cameraneartrackpreset4.png", "camerafartrackpreset2.png", "camerafartrackpreset4.png",
	  "camerafar.png","feetdownbar.png", "feetdownbartop.png", "onvideomute.png", "feetdownbar2.png", "feetdownbar3_top.png", "sourceiconbg.png", 
	  "camsel_spheres01_focus.png", "camsel_spheres01_nofocus.png", "camsel_spheres02_focus.png", "camsel_spheres02_nofocus.png", "camsel_spheres03_focus.png",
	  "camsel_spheres03_nofocus.png","camsel_spheres04_focus.png", "camsel_spheres04_nofocus.png", "camsel_spheres05_focus.png", "camsel_spheres05_nofocus.png",
	  "camsel_spheres06_focus.png", "camsel_spheres06_nofocus.png", "camselbg_bottom.png", "camselbg_bottomleft.png", "camselbg_bottomright.png", "camselbg_left.png",
	  "camselbg_middle.png", "camselbg_top.png", "camselbg_topleft.png", "camselbg_topright.png", "camsel_focus.png",
	  "camsel_nofocus.png", "preset_stored.png", "preset_empty.png", "messagepad_sm.png"};
	
    /**
     * Names for which the two tested system types apply the SCREEN_EXTRA_TEXT[9] suffix when
     * reduced UI is on.
     */
    static final String[] REAGAN_VIDEOSCREEN_IMAGES = {"eventbarbottom.png", "eventbartop.png", "mute.png", "camera.png", "media.png", "analogphone.png", 
      "video.png", "encryption.png", "encryption_off.png" ,"cameraneartrackpreset2.png", "cameraneartrackpreset4.png", "camerafartrackpreset2.png", "camerafartrackpreset4.png",
      "camerafar.png","feetdownbar.png", "feetdownbartop.png", "onvideomute.png", "feetdownbar2.png", "feetdownbar3_top.png", "sourceiconbg.png", 
      "camsel_spheres01_focus.png", "camsel_spheres01_nofocus.png", "camsel_spheres02_focus.png", "camsel_spheres02_nofocus.png", "camsel_spheres03_focus.png",
      "camsel_spheres03_nofocus.png","camsel_spheres04_focus.png", "camsel_spheres04_nofocus.png", "camsel_spheres05_focus.png", "camsel_spheres05_nofocus.png",
      "camsel_spheres06_focus.png", "camsel_spheres06_nofocus.png", "camselbg_bottom.png", "camselbg_bottomleft.png", "camselbg_bottomright.png", "camselbg_left.png",
      "camselbg_middle.png", "camselbg_top.png", "camselbg_topleft.png", "camselbg_topright.png", "camsel_focus.png",
      "camsel_nofocus.png", "preset_stored.png", "preset_empty.png", "messagepad_sm.png"};
	
    private static String[] ms_preLoadImageList3 = {"back.png", "back_focus.png", "next.png", "next_focus.png",
    	"configbackground.png"};
    
	/**
	 * Base names without an extension. setTemplate makes each one the key "name.png" with the
	 * value "name_" + template + ".png". For example, with template "blue", "next" maps "next.png"
	 * to "next_blue.png".
	 */
	private static final String[] TEMPLATE_IMAGES = {
	        "action_lg_focus",
	        "action_lg_nofocus",
	        "action_md_focus",
	        "action_md_nofocus",
	        "action_sm_focus",
	        "action_sm_nofocus",
	        "alphatab_focus",
	        "alphatab_nofocus",
	        "back",
	        "back_focus",
	        "buddylist_bg_8x6",
	        "buddylist_bg",
	        "buddylist_bottom",
	        "buddylistcall_focus",
	        "buddylistcall_nofocus",
	        "calendarback_focus",
	        "calendarback_nofocus",
	        "calendar_focus",
	        "calendarnext_focus",
	        "calendarnext_nofocus",
	        "calendar_nofocus",
	        "call_forward_focus",
	        "call_forward_nofocus",
			"camsel_nofocus",
	        "categorylist",
	        "checkboxfalse",
	        "checkboxfalseselected",
	        "checkboxtrue0",
	        "checkboxtrue1",
	        "checkboxtrue2",
	        "checkboxtrue3",
	        "checkboxtrue",
	        "checkboxtrueselected",
	        "configbackground",
	        "directory_infopanel",
	        "directorylist",
	        "dnd_active_focus",
	        "dnd_active_nofocus",
	        "dnd_inactive_focus",
	        "dnd_inactive_nofocus",
	        "key_alt_focus",
	        "key_alt_nofocus",
	        "key_backspace_focus",
	        "key_backspace_nofocus",
	        "keyboard_frame",
	        "key_caps_focus",
	        "key_caps_nofocus",
	        "key_cell_focus",
	        "key_cell_nofocus",
	        "key_enter_focus",
	        "key_enter_nofocus",
	        "key_focus",
	        "key_leftarrow_focus",
	        "key_leftarrow_nofocus",
	        "key_lowercase_focus",
	        "key_lowercase_nofocus",
	        "key_nofocus",
	        "key_rightarrow_focus",
	        "key_rightarrow_nofocus",
	        "key_shift_focus",
	        "key_shift_nofocus",
	        "key_space_focus",
	        "key_space_nofocus",
	        "makeacall_navimagefocus",
	        "makeacall_navimagenofocus",
	        "makeacall_numberfield_2x_callquality",
	        "makeacall_numberfield_2x",
	        "makeacall_numberfield_callquality",
	        "makeacall_numberfield_callquality_ne",
	        "makeacall_numberfield",
	        "makeacall_numberfield_ext",
	        "makeacall_numberfield_extension",
	        "makeacall_systeminfo_focus",
	        "makeacall_systeminfo_nofocus",
			"message_focus",
			"message_nofocus",
	        "messagepad2",
	        "messagepad",
	        "messagepad_focus_left",
	        "messagepad_focus_middle",
	        "messagepad_focus_right",
	        "messagepad_lg",
	        "messagepad_sm",
	        "messagepad_nofocus_left",
	        "messagepad_nofocus_middle",
	        "messagepad_nofocus_right",
	        "navigation_focus",
	        "navigation_nofocus",
	        "next",
	        "next_focus",
	        "oobcheckboxfalse",
	        "oobcheckboxfalseselected",
	        "oobcheckboxtrue0",
	        "oobcheckboxtrue1",
	        "oobcheckboxtrue2",
	        "oobcheckboxtrue3",
	        "oobcheckboxtrue",
	        "oobcheckboxtrueselected",
	        "oob_frame",
	        "oobglobe",
	        "oobl_arabic_focus",
	        "oobl_arabic_nofocus",
	        "oobl_chinesesimplified_focus",
	        "oobl_chinesesimplified_nofocus",
	        "oobl_chinesetraditional_focus",
	        "oobl_chinesetraditional_nofocus",
	        "oobl_deutsche_focus",
	        "oobl_deutsche_nofocus",
	        "oobl_englishamerican_focus",
	        "oobl_englishamerican_nofocus",
	        "oobl_englishbritish_focus",
	        "oobl_englishbritish_nofocus",
	        "oobl_espanol_focus",
	        "oobl_espanol_nofocus",
	        "oobl_francais_focus",
	        "oobl_francais_nofocus",
	        "oobl_hungarian_focus",
	        "oobl_hungarian_nofocus",
	        "oobl_italiano_focus",
	        "oobl_italiano_nofocus",
	        "oobl_japanese_focus",
	        "oobl_japanese_nofocus",
	        "oobl_korean_focus",
	        "oobl_korean_nofocus",
	        "oobl_norwegian_focus",
	        "oobl_norwegian_nofocus",
	        "oob_logo",
	        "oobl_polski_focus",
	        "oobl_polski_nofocus",
	        "oobl_portuguese_focus",
	        "oobl_portuguese_nofocus",
	        "oobl_russian_focus",
	        "oobl_russian_nofocus",
	        "optionkey_disabled",
	        "optionkey_enabled",
	        "pacbackground",
	        "pipframe",
	        "siteslist",
	        "vidscreen_pipframe",
	        "volume_frame", 
	        "volume_frame_no_top",

	};
	
	
	/**
	 * Names loaded by preLoadImage when optimizing. Each one goes through the same conversion as
	 * any other request, so the files actually read depend on the format and the template at the
	 * time of loading.
	 */
	private static String[] ms_preLoadImageList4 = {"action_md_nofocus.png", "adminsetup.png", "back.png", "back_focus.png", "buddylistcall_focus.png", 
		"buddylistcall_nofocus.png", "call.png", "camera.png", "camerafar.png", "cameras.png", "cameraselection_aux1lg.png", 
		"cameraselection_doclg.png", "cameraselection_dvdlg.png", "cameraselection_edlaptoplg.png", "cameraselection_mainlg.png", 
		"camselbg_bottom.png", "camselbg_top.png", "camsel_spheres01_nofocus.png", "camsel_spheres02_nofocus.png", 
		"camsel_spheres03_nofocus.png", "camsel_spheres04_nofocus.png", "camsel_spheres05_nofocus.png", "categorylist.png", 
		"checkboxtrueselected.png", "checkboxfalse.png", "checkboxtrue.png", "checkboxtrue1.png", 
		"checkboxtrue2.png", "checkboxtrue3.png", "configbackground.png", "directory.png", "directorylist.png", 
		"dir-status-blank.png", "dnd_active_focus.png", "dnd_active_nofocus.png", "dnd_inactive_focus.png", 
		"dnd_inactive_nofocus.png", "encryption.png", "encryption_off.png", "hangup.png", "language.png", 
		"lansettings.png", "makeacall_bg_callfields.png", "makeacall_bg_nofields.png", "makeacall_navimagefocus.png", 
		"makeacall_navimagenofocus.png", "makeacall_numberfield_callquality.png", "makeacall_numberfield_callquality_ne.png", 
		"makeacall_numberfield.png", "makeacall_numberfield_ext.png", "makeacall_numberfield_extension.png", 
		"makeacall_systeminfo_focus.png", "makeacall_systeminfo_nofocus.png", "my_logo.png", "mute.png", 
		"minibar.png", "morearrow_down.png", "morearrow_up.png", "navigation_focus.png", "navigation_nofocus.png", 
		"next.png", "next_focus.png", "system.png", "systemsettings.png", "time.png", 
		"usersettings.png", "utilities.png", "vidscreen_pipframe.png"};
	
    /**
     * Empties only the image cache and its size counter. The template table and the screen-format
     * name tables stay as they are.
     */
    public static void clearPreLoadImage()
    {
        // Clear the image cache
        Trace.traceDebug("ImageManager: Clearing Cache");
        removeAll();
    } // end clearPreLoadImage
    
    /**
     * Warms the cache, but only when it is empty. A second call after a preload therefore loads
     * nothing and only writes the traces. When bOptimize is false, nothing is loaded either.
     */
    public static void preLoadImage(Component parent, boolean bOptimize)
    {
        long startTime = System.currentTimeMillis();

        // Once anything has been cached, for example by an earlier getCacheImage, the preload is
        // skipped entirely.
        if (ms_hashImages.size() == 0)
        {
            int iCount = 0;

            if(bOptimize)
            {
                // Load the images of the optimized preload list
                for (int i = 0; i < ms_preLoadImageList4.length; i++)
                {
                    // getCacheImage stores each image under its converted full path and adds its
                    // estimated size to ms_currentImageCache.
                    getCacheImage(ms_preLoadImageList4[i], parent);
                }
            } // end if optimizing images
        }
        
        // Traces the elapsed milliseconds of the preload, then the estimated cache size after it.
        Trace.traceDebug("ImageManager: PRELOAD LOAD DEALY = " + (System.currentTimeMillis() - startTime));
        Trace.traceDebug("ImageManager: Cache size = " + ms_currentImageCache);
    }

    /**
     * Must run before images are resolved; otherwise the swap tables are empty and
     * getCorrectScreenImage finds no entries in them. The screen format is read once here, so
     * after a format change init has to run again to rebuild the per-format set.
     */
    public static void init()
    {
        String[] screenSwapImage = ImageManager.SCREEN_SWAP_IMAGES;
        int iScreenFormat = ScreenSetting.getCurrentScreenFormat();
        // Picks the list for ms_hashScreenFormatSwapImages. Formats 4 and 5 share the 10x7 list,
        // and any other value keeps SCREEN_SWAP_IMAGES.
        switch (iScreenFormat)
        {
            case 3:
                screenSwapImage = ImageManager.SCREEN_SWAP_8X6_IMAGES;
                break;
            case 4:
            case 5:
                screenSwapImage = ImageManager.SCREEN_SWAP_10X7_IMAGES;
                break;
            case 6:
                screenSwapImage = ImageManager.SCREEN_SWAP_720P_IMAGES;
                break;
        }

        // Cleared first because the chosen list differs between formats. Without this, names from
        // an earlier format's list would stay and keep getting suffixes.
        ms_hashScreenFormatSwapImages.clear();
        
        for (int i = 0; i < screenSwapImage.length; i++)
        {
            ImageManager.ms_hashScreenFormatSwapImages.put(screenSwapImage[i], "");
        }

        // These tables are not cleared. Putting an existing key again stores the same empty
        // string, so repeated init calls leave them unchanged.
        for (int i = 0; i < SCREEN_SWAP_720P_IMAGES.length; i++)
        {
            ms_hashScreenFormatSwapImages720p.put(SCREEN_SWAP_720P_IMAGES[i], "");
        }
        for (int i = 0; i < SCREEN_SWAP_16X10_IMAGES.length; i++)
        {
            ms_hashScreenFormatSwapImages16x10.put(SCREEN_SWAP_16X10_IMAGES[i], "");
        }
        for (int i = 0; i < SCREEN_SWAP_10X7_IMAGES.length; i++)
        {
            ms_hashScreenFormatSwapImages10x7.put(SCREEN_SWAP_10X7_IMAGES[i], "");
        }
        for (int i = 0; i < IKE_VIDEOSCREEN_IMAGES.length; i++)
        {
            ms_hashScreenFormatSwapImagesIke.put(IKE_VIDEOSCREEN_IMAGES[i], "");
        }
        for (int i = 0; i < REAGAN_VIDEOSCREEN_IMAGES.length; i++)
        {
            ms_hashScreenFormatSwapImagesReagan.put(REAGAN_VIDEOSCREEN_IMAGES[i], "");
        }
    }

    /**
     * Switches the active template. The cache is emptied because its keys are converted names, and
     * those names change with the template. A null or empty template leaves the template table
     * empty, so names are no longer mapped to template files.
     */
    public static void setTemplate(String template)
    {
        // Drop the cached images and the old template mapping
        removeAll(); 
        ms_hashTemplateImages.clear();
        ms_hashImages.clear();
        // Clears the message-pad image that PopupPanel keeps in a static field, so it does not
        // keep an image resolved under the previous template.
        PopupPanel.ms_imageMessagaPad = null;

        // Map each template image to its template specific file
        if (template != null && template.length() > 0)
        {
            // Rebuilds the map for every entry of TEMPLATE_IMAGES. The keys are the plain .png
            // names that getCorrectTemplateImage receives after the screen step.
            for (int i=0; i<TEMPLATE_IMAGES.length; i++)
            {
                String val = TEMPLATE_IMAGES[i];
                // Null entries and entries of one character or less are skipped, so they get no
                // template mapping.
                if(val == null || val.length() <= 1)  {
                    continue;
                }

                // For example, "oob_frame" with template "blue" becomes the value
                // "oob_frame_blue.png" under the key "oob_frame.png".
                String newVal = val + "_" + template + ".png";
                ms_hashTemplateImages.put(TEMPLATE_IMAGES[i] + ".png", newVal);
            }
        }
    }

    /**
     * Always loads through FileAccess, even when the name is already cached. It then replaces the
     * entry and adds the size again, so requesting the same name twice counts it twice. A null or
     * empty name returns null and touches neither the cache nor the counter.
     */
    public static Image getCacheImage(String _imageName, Component parent)
    {
        Image retImage = null;

        if (_imageName != null && _imageName.length() > 0)
        {
            // Lowercased because every list, swap table and template key here holds lowercase
            // names, and lookups are case-sensitive.
            String imageName = _imageName.toLowerCase();
            
            imageName = convertImageName(imageName);
            
            // The full path is both the key in ms_hashImages and the argument given to FileAccess.
            String sFullName = SystemPath.IMAGE + imageName;
            retImage = FileAccess.getInstance().getImage(sFullName, parent);

            // Add the image size to the cache, but do not remove any
            int iSize = retImage.getWidth(parent) * retImage.getHeight(parent) * IMAGE_DEPTH;
            // The size was estimated just above as width times height times IMAGE_DEPTH. For
            // example, a 200 by 100 image adds 200 * 100 * 4 = 80000 bytes. AWT reports -1 for a
            // dimension that is not known yet, and such a value enters the product as it is.
            ms_hashImages.put(sFullName, retImage);
            ms_currentImageCache += iSize;
        }

        return retImage;
    }

    /**
     * Returns the cached image when one exists under the converted full path. On a miss it loads
     * the file but does not cache it or count its size, so only getCacheImage fills the cache. A
     * null or empty name returns null.
     */
    public static Image getImage(String _imageName, Component parent)
    {
        Image retImage = null;

        if (_imageName != null && _imageName.length() > 0)
        {
            String imageName = _imageName.toLowerCase();
            imageName = convertImageName(imageName);
            
            String sFullName = SystemPath.IMAGE + imageName;
            // Hits only when getCacheImage stored the same converted path. If the format or
            // template changed in between, the conversion yields a different key, and the image is
            // loaded afresh.
            retImage = (Image) ms_hashImages.get(sFullName);
            if (retImage == null)
            {
                retImage = FileAccess.getInstance().getImage(sFullName, parent);
            }
        }

        return retImage;
    }
    
    public synchronized static void dumpStats()
    {
        Enumeration enum1 = ms_hashImages.keys();
        while (enum1.hasMoreElements())
        {
            String sFileName = (String)enum1.nextElement();
            if(sFileName != null) {
            }
        }
    }

    /**
     * Keys are full paths: SystemPath.IMAGE plus the converted name. The enumeration comes
     * straight from the shared table rather than from a copy.
     */
    public static Enumeration getImageNames()
    {    
        return ms_hashImages.keys();
    }

    /**
     * Flushes each cached image and then empties the cache and zeroes the size estimate.
     * setTemplate, clearPreLoadImage and shutDown all go through here.
     */
    public synchronized static void removeAll()
    {
        Enumeration enum1 = ms_hashImages.elements();
        
        Trace.traceDebug("ImageManager: removeAll() entered");
        while (enum1.hasMoreElements())
        {
            Image curImage = (Image) enum1.nextElement();
            
            if (curImage != null)
            {
                // flush releases the resources AWT holds for the image's pixel data. Callers that
                // still hold the Image object keep the reference itself.
                curImage.flush();
                curImage = null;
            }
        } // end while there are more elements
        
        // Cleared after flushing, so the loop above still sees every image. Resetting the counter
        // here keeps the estimate matched to the now-empty cache.
        ms_hashImages.clear();
        ms_currentImageCache = 0;
        
        Trace.traceDebug("ImageManager: removeAll() exiting");
    }
    
    /**
     * Releases cached images by delegating to removeAll. It holds the same class lock as
     * removeAll.
     */
    public synchronized static void shutDown()
    {
    	removeAll();
    }
    
    /**
     * Applies the steps in a fixed order: screen format, then template, then extension. Template
     * keys are plain names, so a name already changed by the screen step finds no template entry
     * and keeps its screen variant. Callers in this class pass lowercased names.
     */
    public static String convertImageName(String _imageName)
    {
        String imageName = _imageName;
        
        imageName = getCorrectScreenImage(imageName);
        
        imageName = getCorrectTemplateImage(imageName);
        
        // Outside the 1.3, embedded and CEEJ JVMs the .png images are loaded as .gif
        if (!SystemConstraint.m_bUsingJVM_1_3 && !SystemConstraint.getRunningEmbedded()
                    && !SystemConstraint.m_bUsingCEEJ_JVM)
        {
            // The .gif rename applies only on JVMs other than the three checked above, and only
            // when the name contains a dot.
            String[] tokens = parseImageName(imageName);
            // The test is ".png".endsWith(extension), so the text after the first dot must be a
            // tail of ".png". For "mute.png" the extension is "png", so the name becomes
            // "mute.gif".
            if (tokens[1] != null && ".png".endsWith(tokens[1]))
            {
                imageName = tokens[0] + ".gif";
            }
        }
        return imageName;
    }

    /**
     * Appends a format suffix from ScreenSetting.SCREEN_EXTRA_TEXT to the part before the first
     * dot, based on the reduced-UI setting, the system type, the current format and the swap
     * tables. Whenever a branch requires membership in the 720p set and the name is not in it, the
     * name is returned unchanged.
     */
    private static String getCorrectScreenImage(String _imageName)
    {
        String retImage = _imageName;
        // A fixed index, 6, used as the suffix for every fallback to the 720p variant.
        int extTextIndex = 6;
        
        // With reduced UI off, only the branch at the end runs; the per-format set and the
        // format-4 fallback decide the result there.
        if(SystemSetting.isReducedUISize())
        {
            // Covers every system type except the two named here. Those two are handled by the
            // Reagan branch and the final else of this outer test.
            if (SystemType.getType() != SystemType.HDX4000HD && SystemType.getType() != SystemType.HDX4000)
            {
                // Format 6 with a name from the Ike list: the name gets SCREEN_EXTRA_TEXT[6] and
                // keeps it only if it is also in the 720p set.
                if (ms_hashScreenFormatSwapImagesIke.get(_imageName) != null
                        && ScreenSetting.getCurrentScreenFormat() == 6)
                {
                    String[] tokens = parseImageName(_imageName);
                    String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[6];
                    
                    if (extraText != null && extraText.length() > 0)
                    {
                        extraText = ScreenSetting.SCREEN_EXTRA_TEXT[6];
                        tokens[0] = tokens[0] + extraText;
                    }
                    retImage = tokens[0] + "." + tokens[1];
                    if (ms_hashScreenFormatSwapImages720p.get(_imageName) != null)
                    {
                        // Do nothing
                    } else {
                        retImage = _imageName;
                    }
                }
                // The else that follows belongs to this format-4 test alone. Every name that fails
                // it gets the current format's suffix, including format-6 names already handled
                // above, whose result is overwritten there.
                if (ms_hashScreenFormatSwapImagesIke.get(_imageName) != null
                        && ScreenSetting.getCurrentScreenFormat() == 4)
                {
                    String[] tokens = parseImageName(_imageName);
                    String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[4];
                    
                    if (extraText != null && extraText.length() > 0)
                    {
                        // Format 4 uses the index-6 suffix, but only when SCREEN_EXTRA_TEXT[4] is
                        // non-empty. The name keeps that suffix only if it is in the 720p set.
                        extraText = ScreenSetting.SCREEN_EXTRA_TEXT[extTextIndex];
                        tokens[0] = tokens[0] + extraText;
                    }
                    retImage = tokens[0] + "." + tokens[1];
                    if (ms_hashScreenFormatSwapImages720p.get(_imageName) != null)
                    {
                        // Do nothing
                    } else {
                        retImage = _imageName;
                    }
                } else {

                    // Applies the current format's suffix to any name, whatever table it is in.
                    // When that entry is null or empty, the name is only split and joined again.
                    String[] tokens = parseImageName(_imageName);
                    int iScreenFormat = ScreenSetting.getCurrentScreenFormat();
                    String sExtraText = ScreenSetting.SCREEN_EXTRA_TEXT[iScreenFormat];
                    if (sExtraText != null && sExtraText.length() > 0)
                    {
                        tokens[0] = tokens[0] + sExtraText;
                    }
                    retImage = tokens[0] + "." + tokens[1];
                }
            } else if (ms_hashScreenFormatSwapImagesReagan.get(_imageName) != null)
            {
                // The two tested system types with a name from the Reagan list: the
                // SCREEN_EXTRA_TEXT[9] suffix is applied first.
                String[] tokens = parseImageName(_imageName);
                String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[9];
                
                if (extraText != null && extraText.length() > 0)
                {
                    extraText = ScreenSetting.SCREEN_EXTRA_TEXT[9];
                    tokens[0] = tokens[0] + extraText;
                }
                retImage = tokens[0] + "." + tokens[1];
                
                // Images without a 16x10 variant fall back to the 720p one
                if (ms_hashScreenFormatSwapImages16x10.get(_imageName) == null)
                {
                    // The name is parsed again from the original so that the index-9 suffix is
                    // replaced rather than added to. For example, "mute.png" is not in the 16x10
                    // set but is in the 720p set, so it ends with the index-6 suffix.
                    // "eventbartop.png" is in the 16x10 set and keeps the index-9 suffix.
                    tokens = parseImageName(_imageName);
                    extraText = ScreenSetting.SCREEN_EXTRA_TEXT[extTextIndex];
                    
                    if (extraText != null && extraText.length() > 0)
                    {
                        extraText = ScreenSetting.SCREEN_EXTRA_TEXT[extTextIndex];
                        tokens[0] = tokens[0] + extraText;
                    }
                    retImage = tokens[0] + "." + tokens[1];
                    if (ms_hashScreenFormatSwapImages720p.get(_imageName) != null)
                    {
                        // Do nothing
                    } else {
                        retImage = _imageName;
                    }
                }
            } else {
                // The two tested system types with a name not on the Reagan list: the name gets
                // the index-6 suffix only if it is in the 720p set, and otherwise stays as given.
                String[] tokens = parseImageName(_imageName);
                String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[extTextIndex];
                
                if (extraText != null && extraText.length() > 0)
                {
                    extraText = ScreenSetting.SCREEN_EXTRA_TEXT[extTextIndex];
                    tokens[0] = tokens[0] + extraText;
                }
                retImage = tokens[0] + "." + tokens[1];
                
                if (ms_hashScreenFormatSwapImages720p.get(_imageName) != null)
                {
                    // Do nothing
                } else {
                    retImage = _imageName;
                }
            }
        } else {
            // If other screen format swap this image
            if (ms_hashScreenFormatSwapImages.get(_imageName) != null)
            {
                // With reduced UI off and the name in the per-format set, the current format's
                // suffix is appended. For example, in format 4, "home.png" comes from the 10x7
                // list that init chose, so it gets SCREEN_EXTRA_TEXT[4].
                String[] tokens = parseImageName(_imageName);
                int screenFormat = ScreenSetting.getCurrentScreenFormat();
                String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];
                
                if (extraText != null && extraText.length() > 0)
                {
                    tokens[0] = tokens[0] + extraText;
                }
                retImage = tokens[0] + "." + tokens[1];
            } else if (ScreenSetting.getCurrentScreenFormat() == 4)
            {
                // Format 4 names outside the per-format set may still use the 720p variant.
                String[] tokens = parseImageName(_imageName);
                int screenFormat = ScreenSetting.getCurrentScreenFormat();
                String extraText = ScreenSetting.SCREEN_EXTRA_TEXT[screenFormat];
                
                if (extraText != null && extraText.length() > 0)
                {
                    // SCREEN_EXTRA_TEXT[4] only gates this step; the appended text comes from
                    // index 6. For example, "splash.png" is absent from the 10x7 list but present
                    // in the 720p list, so it gets the index-6 suffix. A name in neither list
                    // stays unchanged.
                    extraText = ScreenSetting.SCREEN_EXTRA_TEXT[6];
                    tokens[0] = tokens[0] + extraText;
                }
                retImage = tokens[0] + "." + tokens[1];
                
                if (ms_hashScreenFormatSwapImages720p.get(_imageName) != null)
                {
                    // Do nothing
                } else {
                    retImage = _imageName;
                }
            }
        }
        return retImage;
    }
    
    
    /**
     * Replaces the name with its template file when setTemplate mapped it. A name without a
     * mapping, or with an empty mapped value, is returned as given. The size check skips the
     * lookup while no template is set.
     */
    private static String getCorrectTemplateImage(String _image)
    {
        String retImage = _image;

        if (ms_hashTemplateImages.size() > 0){
            String imageSwap = (String) ms_hashTemplateImages.get(retImage);
            if (imageSwap != null && imageSwap.length() > 0)
            {
                retImage = imageSwap;
            }
        }
        return retImage;
    }


    /**
     * Splits at the first dot into the name and everything after it. For example, "a.b.png" gives
     * "a" and "b.png". When there is no dot, both entries stay null.
     */
    private static String[] parseImageName(String _imageName)
    {
        char separator = ".".charAt(0);
        String[] tokens = new String[2];
        
        int stringEnd = _imageName.indexOf(separator);
        if (stringEnd != -1)
        {
            tokens[0] = _imageName.substring(0, stringEnd);
            tokens[1] = _imageName.substring(stringEnd + 1);
        }

        return tokens;
    }
}
