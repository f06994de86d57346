package rallavex.configuration;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.ImageManager;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.IGraphicsContentState;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * <importance value='high'>This class handles the setting and access
 * of configurable variables for the system. User manipulation of settings
 * should occur only via the setMultiConfigVar() or setConfigVar() calls as they
 * guarantee setting of standard parameters. Also, <b>always</b> provide an instance of
 * IConfigUserFeedback to perform custom GUI feedback operations</importance>
 *
 */
public class ConfigurationManager implements IMessageListener, IConfigManager
{


    /**
     * Kept as a compile-time false so the guarded trace code can stay in place without running.
     */
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * The singleton :-)
     */
    protected static ConfigurationManager ms_instance = null;


    /** Flash fault */
    public static final  String SYS_SYSTEM_FFS = "ffs";

    public static final  String SYS_SYSTEM_RECLAIM = "reclaim";
    public static final  String SYS_SYSTEM_REQUEST = "request";
    public static final  String SYS_SYSTEM_LOW = "low";
    public static final  String SYS_SYSTEM_FLASH = "flash";
    public static final  String SYS_SYSTEM_WARNING = "warning";
    /**
     * Evaluates to "ffs reclaim start", the command that reclaim() sends to the native layer.
     */
    public static final  String RECLAIM_START = SYS_SYSTEM_FFS + " " + SYS_SYSTEM_RECLAIM + " " + "start";
    /**
     * The default language
     */
    public final static String CONFIG_DEFAULT_LANGUAGE = "englishus";
    /**
     *
     */
    protected static final int REGISTRATION_TIMEOUT = 10000;
    /**
     * Static, so the out-of-box state is shared by every caller and does not depend on the
     * singleton having been created.
     */
    protected static boolean ms_bRunningOOB = false;

    private static boolean ms_isDefaultLayout = true;
    private static String ms_currentScreen;
    private static boolean m_bSwap = false;
    /**
     * A value of 1 is treated as idle until setConferencestates() changes it.
     */
    private static int ms_conferencestates = 1; // default idle


    private static boolean ms_contentChang = true;

    private static IGraphicsContentState ms_contentStateInterface = null;

    private boolean m_bGDSChangeInProgress = false;


    /**
     * Screen names that isRelocation() compares case-insensitively against the current screen.
     */
    private String[] m_screenlist =
            {"videoscreen", "near", "far", "camera", "graphicsbutton", "preset", "auto"};


    /**
     * Must stay in ascending speed order. getSpeedSupportedVector() stops at the first entry above
     * its limit, so an out-of-order entry would hide every speed after it.
     */
    private final static String[] SPEED_SUPPORTED = {"56", "64", "2x56", "112", "2x64",
            "128", "168", "192", "224", "256",
            "280", "320", "336", "384", "392",
            "7x64", "504", "512", "560", "576",
            "616", "640", "672", "704", "728",
            "768", "784", "832", "840", "14x64",
            "952", "960", "1008", "1024", "1064",
            "1088", "1120", "1152", "1176", "1216",
            "1232", "1280", "1288", "21x64", "1400",
            "1408", "1456", "1472", "1512", "1536",
            "1568", "1600", "1624", "1664", "1680",
            "1728", "1792", "1856", "1920", "1960",
            "1984", "2016", "2048", "2304", "2560",
            "2816", "3072", "3328", "3584", "3840",
            "4096", "4352", "4608", "4864", "5120",
            "5376", "5632", "5888", "6144"
    };
    /**
     * The shorter list used when SystemType.isK80() is true. It must also stay in ascending order.
     */
    private final static String[] SPEED_SUPPORTEDHUANGHE = {"64", "128", "192", "256",
            "320", "384", "512", "576",
            "768", "1024", "1280", "1536",
            "1920", "2048", "2560", "3072",
            "3584", "4096"
    };
    static final String SUB_SYSTEM_SW_VERSION = "systemsoftwareversion";
    static final String UI_SYSTEM_SW_VERSION = "systemsoftwareversion_ui";
    static protected boolean ms_vgaKeyEnabled = false;
    /**
     * A reboot flag
     */
    protected boolean m_bRebootSystem = false;
    protected boolean m_startUpSequence = true;
    /**
     * The configuration builder properties which determines which
     * instances of configuration action handlers are used
     */
    protected ConfigHashBuilder m_configBuilder = new ConfigHashBuilder();
    /**
     * Keeps its contents across calls, because the singleton lives for the whole run.
     */
    protected PHashtable m_cacheVars = new PHashtable();

    /**
     * The initial capacity only sizes the vector; it does not cap the number of snapshots.
     */
    protected PVector m_vecSnapshots = new PVector(6);

    protected boolean m_bDoingSWUpdateChecks = false;
    protected boolean m_bBatchUpdating = false;

    /**
     * Constructor for singleton use
     */
    protected ConfigurationManager()
    {

    }


    /**
     * Performs late initialisation on the singleton. Must be called
     * once after class construction. <p>
     * <b>Note:</b>This function is supplied instead of a constructor so
     * that initialisation routines that depend on higher level classes being
     * instantiated can be deferred to at least occur once the lower level
     * class is constructed.
     */
    protected void init()
    {

        // The feedback singletons must exist before initHashes(), because the config handlers
        // built there look them up.
        ConfigUserFeedback.createInstance();
        WebConfigUserFeedback.createInstance();

        /*
            * Initialise the config build mechanism. This relies on a few other
            * classes so ensure this runs after their instances are created.
            */
        m_configBuilder.initHashes();

        // Subscriptions are made only after the builder's hashes exist, so a message that arrives
        // at once finds its handlers. Each identifier subscribed here must have a case in
        // update().
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION,
                MessageConstants.CONFIGURATION_REQUEST,
                this);

        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
                MessageConstants.SYS_CONFIG,
                this);

        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
                MessageConstants.SYS_SYSTEM,
                this);

        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
                MessageConstants.SYS_ECHO,
                this);

        // Registered before the last subscription, so code reached from an update() on identifier
        // 86 can already look up IConfigManager.
        InterfaceStore.getInstance().set("IConfigManager", this);

        MessageRegistrar.getInstance().subscribe(MessageConstants.SYS,
                MessageConstants.SYS_SOFTUPDATE,
                this);

    }


    /**
     * Returns the singleton instance of this class
     *
     * @return The singleton's instance
     */
    public static synchronized ConfigurationManager getInstance()
    {
        // Synchronized, so only one instance is built. init() runs under the same lock, so a
        // second thread never sees a half-initialised manager. Any call to getInstance() made from
        // inside init() gets back the partly initialised instance instead of building a new one.
        if (ms_instance == null)
        {
            ms_instance = new ConfigurationManager();
            ms_instance.init();
        }

        return ms_instance;
    }


    /**
     * Set the reboot flag.
     *
     * @param bReboot The new setting for the reboot flag
     */
    protected final void setRebootFlag(boolean bReboot)
    {
        // While software-update checks are running, requests to set or clear the reboot flag are
        // ignored. Even initiateReboot() cannot clear the flag during that time.
        if (!isDoingSystemValidation())
        {
            m_bRebootSystem = bReboot;
        }
    }


    /**
     * Returns a flag indicating whether system reboot is needed.
     *
     * @return True if a reboot is desired; otherwise false
     */
    public final boolean isRebootNeeded()
    {
        return m_bRebootSystem;
    }


    /**
     * Initiates the reboot of this unit.
     *
     * @return True if the reboot of the system can indeed be started; otherwise false.
     */
    public final boolean initiateReboot()
    {
        boolean result = true;
        PopupFrame popup = PopupFrame.getInstance();
        // The flag is cleared before the popup check, so it ends up false even when no popup
        // exists and no reboot starts. Even then, the method still returns true.
        setRebootFlag(false);
        if (null != popup)
        {
            // The message is shown for 60000 ms so it stays up while the unit goes down.
            popup.showMessage(LanguageBuilder.translateTag("PLEWAIWHISYSRES"), 60000);

            // Give the user some time to see the message when not running embedded
            if (!SystemConstraint.getRunningEmbedded())
            {
                // The 2-second pause lets a desktop run show the message before rebootSystem()
                // calls System.exit().
                BigBadMama.sleep(2000);
            }
            ConfigurationManager.rebootSystem();
        }
        return result;
    }

    /**
     * Handles change event notifications for the values of systems variables
     * that have been updated via other daemons
     *
     * @param message The message to be handled
     */
    public void update(Message message)
    {
        if (null != message)
        {
            String strPram1 = "";
            String strPram2 = "";
            String strPram3 = "";
            String strPram4 = "";
            switch (message.getIdentifier())
            {
                case MessageConstants.SYS_SYSTEM:
                    // The parameter count picks the message form. Three parameters form a reclaim
                    // request ("ffs reclaim request"). Four or five form a low-flash warning, and
                    // the fifth parameter is added to the end of the popup text.
                    if (message.parameterCount() == 3)
                    {
                        strPram1 = message.parameterAt(0);
                        // Only the first parameter is lower-cased before the compare, so "FFS
                        // Reclaim Request" still matches.
                        if (SYS_SYSTEM_FFS.equals(strPram1.toLowerCase()))
                        {
                            strPram1 = message.
                                    parameterAt(1).toLowerCase();
                            strPram2 = message.
                                    parameterAt(2).toLowerCase();
                            if (SYS_SYSTEM_RECLAIM.equals(strPram1) &&
                                    SYS_SYSTEM_REQUEST.equals(strPram2))
                            {
                                // A reclaim runs only when the UI is ready, startup config is done
                                // and no call is active. Otherwise the request is dropped, not
                                // queued.
                                if ((SystemSetting.isUIReady()) &&
                                        (isStartupConfigDone()) &&
                                        (!isSystemInCall()))
                                {
                                    reclaim(true);
                                }
                            }
                        }
                    }
                    else if (message.parameterCount() == 4)
                    {
                        strPram1 = message.parameterAt(0).toLowerCase();
                        if (SYS_SYSTEM_FFS.equals(strPram1))
                        {
                            strPram1 = message.parameterAt(1).toLowerCase();
                            strPram2 = message.parameterAt(2).toLowerCase();
                            strPram3 = message.parameterAt(3).toLowerCase();
                            if (SYS_SYSTEM_LOW.equals(strPram1) &&
                                    (SYS_SYSTEM_FLASH.equals(strPram2)) &&
                                    (SYS_SYSTEM_WARNING.equals(strPram3)))
                            {
                                Trace.traceDebug(this, "System is very low on flash and most likely stuck....");

                                String strMsgText = LanguageBuilder.
                                        translateTag("PCS_FLASHSIZE_MSG");
                                Component cmp = new PopupPanel(strMsgText);
                                PopupFrame.getInstance().showPopup(cmp,
                                        null,
                                        cmp.getPreferredSize(),
                                        false,
                                        0);

                            }
                        }

                    }
                    else if (message.parameterCount() == 5 &&
                            SYS_SYSTEM_FFS.equals(message.parameterAt(0).toLowerCase()))
                    {
                        strPram1 = message.parameterAt(1).toLowerCase();
                        strPram2 = message.parameterAt(2).toLowerCase();
                        strPram3 = message.parameterAt(3).toLowerCase();
                        strPram4 = message.parameterAt(4).toLowerCase();
                        if (SYS_SYSTEM_LOW.equals(strPram1) &&
                                (SYS_SYSTEM_FLASH.equals(strPram2)) &&
                                (SYS_SYSTEM_WARNING.equals(strPram3)))
                        {
                            Trace.traceDebug(this, "System is very low on flash and most likely stuck....");

                            // The fifth parameter is appended to the flash size message
                            String strMsgText = LanguageBuilder.
                                    translateTag("PCS_FLASHSIZE_MSG") + strPram4;
                            Component cmp = new PopupPanel(strMsgText);
                            PopupFrame.getInstance().showPopup(cmp,
                                    null,
                                    cmp.getPreferredSize(),
                                    false,
                                    0);
                        }
                    }
                    break;

                case MessageConstants.CONFIGURATION_REQUEST:
                    // At least two parameters are expected. The value is always posted back, even
                    // when validation rejects it.
                    setConfigVar(message.parameterAt(0),
                            message.parameterAt(1),
                            true);
                    break;

                case MessageConstants.SYS_CONFIG:
                    if (message.parameterCount() >= 2)
                    {
                        String conf = message.parameterAt(0);
                        String strActualIndex = message.parameterAt(1);

                        int idx = 0;
                        String strSrc = "";

                        // An empty index or one starting with '0' gives instance 0. For example,
                        // "3" gives 3, while "0" and "" both give 0. A non-numeric value that does
                        // not start with '0' makes parseInt throw.
                        if (strActualIndex.length() > 0 && strActualIndex.charAt(0) != '0')
                            idx = Integer.parseInt(strActualIndex);

                        if (message.parameterCount() > 2)
                            strSrc = message.parameterAt(2);

                        // The optional third parameter is the new value. When it is missing, an
                        // empty string is passed.
                        doDependentChanges(conf, idx, strSrc);
                    }
                    break;

                case MessageConstants.SYS_ECHO:
                    if (message.parameterCount() >= 1)
                    {
                        String strMsg = "";
                        // The parameters are joined with single spaces, but the result is not used
                        // afterwards.
                        for (int j = 0; j < message.parameterCount(); ++j)
                        {
                            if (j > 0)
                                strMsg = strMsg + " ";

                            strMsg = strMsg + message.parameterAt(j);
                        }

                    }
                    break;
                case MessageConstants.SYS_SOFTUPDATE:
                {
                    USBSoftupdate.getInstance().processSoftupdateMsg(message);
                }
                break;

                default:
                    // invalid message identifier
                    break;
            }
        }
    }


    /**
     * Handles the requirement to undergo reboots or configuration of subsystems
     * or other preconditions that may be necessary upon the change of a
     * system variable.
     *
     * @param stem The variable whose set operation triggered the change.
     * @param pre  The variable's new value
     * @return True if the operation succeeds and cleanup is not needed;
     * otherwise false.
     */
    protected final boolean doDependentChanges(String stem, String pre)
    {
        boolean bOk = true;

        // A null or empty stem does nothing and still returns true.
        if ((null != stem) &&
                (0 < stem.length()))
        {
            IConfigSpecialItem handler = m_configBuilder.getOnChangeHandler(stem);
            IConfigUserFeedback feed = ConfigUserFeedback.getInstance();
            // Ensure we put the value in our cache.
            // We are called when some other subsystem changes the values behind us
            Configuration.updateCache(stem, pre);
            // A false result from the handler only changes the return value. The change is still
            // posted, and no rollback happens here, unlike setConfigVar().
            if (!(handler.onChange(stem, pre, feed)))
                bOk = false;

            postVarChangedMsg(stem, pre);
            if (!SystemConstraint.getRunningEmbedded())
            {
                Trace.traceDebug(this, "ConfigurationManager " + stem +
                        ".dat = {" + pre +
                        "} by subsystem");
            }
            // While reboots are grouped, a pending reboot is left for the code that ends the
            // group.
            if (!feed.areRebootsGrouped())
            {
                if (isRebootNeeded())
                {
                    Trace.traceInfo(this, "Initiating reboot of this system");
                    if (initiateReboot())
                        setRebootFlag(false);
                }
            }

        }
        return bOk;
    }


    /**
     * Handles the requirement to undergo reboots or configuration of subsystems
     * or other preconditions that may be necessary upon the change of a
     * system variable.
     *
     * @param remgen The variable whose set operation triggered the change.
     * @param artit  The variable's instance value
     * @param pre    The variable's new value
     * @return True if the operation succeeds and cleanup is not needed;
     * otherwise false.
     */
    protected final boolean doDependentChanges(String remgen, int artit, String pre)
    {
        // Folds the instance into the name through getNormalizedVarName() before taking the shared
        // path.
        return doDependentChanges(Configuration.getNormalizedVarName(remgen, artit), pre);
    }


    /**
     * Obtains an array of available speeds.
     *
     * @return The array containing speed setting string options.
     */
    public final String[] getSpeedSupported()
    {
        String[] speedStr = null;
        if (SystemType.isK80())
        {
            speedStr = SPEED_SUPPORTEDHUANGHE;
        }
        else
            speedStr = SPEED_SUPPORTED;
        int nbSpeeds = speedStr.length;
        int maxSpeed = SpeedData.getInstance().getMaxSpeed();
        int conv = 0;
        String[] retval = null;
        PVector vec = new PVector();
        // canMoveOn is never set inside this loop, so every speed is checked and all entries at or
        // under the maximum are kept.
        for (int i = 0, canMoveOn = 0; (i < nbSpeeds) && (0 == canMoveOn); ++i)
        {
            // atoiSpeed turns entries such as "2x64" into a number so they can be compared with
            // the maximum.
            conv = rallavex.util.Math.atoiSpeed(speedStr[i]);
            if (conv <= maxSpeed)
            {
                vec.add(speedStr[i]);
            }
        }
        retval = new String[vec.size()];
        vec.toArray(retval);
        vec = null;
        return retval;
    }


    /**
     * Handles the removal of speeds that exceed the limit imposed on this device
     *
     * @param data The vector containing speed data compatible with the config param
     * agreements
     * @return The vector minus the exceeded speed limits
     */
    private PVector removeExcessiveSpeeds(PVector data)
    {
        // The limit is the larger of the feature-set maximum and the speed-data maximum, so either
        // source can allow a higher speed.
        int limit = Math.max(FeatureSet.getMaxSpeed(),
                SpeedData.getInstance().getMaxSpeed());
        int maxix = data.size();
        PVector vec = new PVector();
        for (int i = 0; i < maxix; ++i)
        {
            if (rallavex.util.Math.atoiSpeed((String) data.get(i)) <= limit)
            {
                vec.add(data.get(i));
            }
        }
        return vec;
    }


    /**
     * @return The supported speeds up to the highest H.323 or native H.320 speed
     */
    public final PVector getSpeedSupportedVector()
    {
        PVector vec = new PVector();
        String[] strData = getSpeedSupported();

        int maxSpeed = Math.max(SpeedData.getInstance().getMaxH323Speed(),
                SpeedData.getInstance().getMaxH320Natively());

        // The loop stops at the first speed above the limit. This relies on the source list being
        // in ascending order.
        for (int i = 0, canMoveOn = 0; (i < strData.length) && (0 == canMoveOn); ++i)
        {
            if (rallavex.util.Math.atoiSpeed(strData[i]) <= maxSpeed)
            {
                vec.add(strData[i]);
            }
            else
                canMoveOn = 1;
        }

        return vec;
    }


    /**
     * Get the path to the customer logo
     *
     * @param custName Name of the client customer
     * @return File name of the logo if any is present. Otherwise null
     */
    public final static String hasCustomerLogo(String custName)
    {
        // The file name comes from ImageManager's conversion of the customer name. null means no
        // readable file exists at that path.
        String fullLogoPath = SystemPath.getMiscPath(ImageManager.convertImageName(custName));
        if (FileAccess.getInstance().isValidFile(fullLogoPath))
            return fullLogoPath;
        return null;
    }


    /**
     * Provide speeds vector generation mechanism for configuration variables.
     *
     * @param firstPosVec The vector of speeds that will be generated for global
     *                    and speeds config vars.
     * @return <b>True</b> if the speeds parameters were handled properly. Otherwise
     * <b>false</b> is returned.
     */
    public final boolean handleSpeedChoice(PVector firstPosVec)
    {
        // The order matters. "Auto" and "Custom" are added only in the last pass, so only "speeds"
        // gets them. The shared vector is changed in place, so these entries must stay last.
        String[] vars = {"globaladdrmaxh320", "globaladdrmaxh320intl",
                "globaladdrmaxh323", "ipmaxincoming",
                "speeds"};
        boolean bOk = true;
        int nbvars = vars.length;
        String str = null;

        PVector vec = null;
        if (null == firstPosVec)
        {
            vec = new PVector();
        }
        else
        {
            vec = firstPosVec;
        }
        // An empty list is given "128" so the filters below have something to work on.
        if (vec.size() == 0)
            vec.add("128");
        //remove 0 speed in the choices
        while (vec.size() > 0 && rallavex.util.Math.atoiSpeed((String) vec.get(0)) == 0) vec.removeElementAt(0);
        vec = removeExcessiveSpeeds(vec);
        // The list is refilled after filtering, so the user always has at least one speed to pick.
        if (vec.size() == 0) vec.add("128");  //Ensure there is always a speed choice for the user to select
        // Uses the last, highest remaining speed. For example, ["128", "384"] gives 384 as the
        // default for ipmaxincoming.
        int athomeSpeed = rallavex.util.Math.atoiSpeed((String) vec.get(vec.size() - 1));

        for (int i = 0; i < nbvars; ++i)
        {
            str = vars[i];

            if (i == (nbvars - 1))
            {
                //Add Auto to the choice list
                if (getConfigVarBoolean("displaycustom"))
                    vec.insertElementAt("Custom", 0);
                vec.insertElementAt("Auto", 0);
            }

            generateSpeedsForVar(str, vec);
            if (str.equals("ipmaxincoming"))
                setDefaultSpeed(str, athomeSpeed, false);
            else
                setDefaultSpeed(str, -1, false);

            // A stored value that is no longer among the new choices is deleted, so the default
            // takes its place.
            if (!Configuration.isValid(str, getConfigVar(str)))
            {
                Configuration.delete(str);

            }
        }
        return bOk;

    }


    /**
     * Sets the default for the system speed.
     *
     * @param speedVar          The variable for which the default speed is set
     * @param ipOverride        The custom speed value for IP
     * @param overwriteExisting Whether an existing setting is overwritten
     */
    protected void setDefaultSpeed(String speedVar, int ipOverride, boolean overwriteExisting)
    {
        int defSpeed = -1;
        // Without overwriteExisting, an existing .dat file always wins over the defaults below.
        if (Configuration.isConfigFileExist(speedVar) && overwriteExisting == false)
        {
            return;
        }

        if (speedVar.equals("globaladdrmaxh320"))
        {
            // With no active slot 0, defSpeed stays -1 and globaladdrmaxh320 is left unset.
            if (SystemSetting.isSlotActive(0))
            {
                // Interface type 106 gets a lower default speed
                if (SystemSetting.getInterfaceEnum(0) == 106)
                    defSpeed = 128;
                else
                    defSpeed = 384;
            }
        }
        else if (speedVar.equals("globaladdrmaxh320intl"))
        {
            defSpeed = 128;
        }
        else if (speedVar.equals("globaladdrmaxh323"))
        {
            defSpeed = 384;
        }
        else if (speedVar.equals("ipmaxincoming"))
        {
            // With no positive override, ipmaxincoming is left unset.
            if (ipOverride > 0)
                defSpeed = ipOverride;
        }

        if (-1 != defSpeed)
        {
            setConfigVar(speedVar, String.valueOf(defSpeed), true);
        }
    }


    /**
     * For the two H.320 variables, only the speeds whose numeric form appears in the
     * isdnmaxincoming choices are saved. Every other variable saves the vector as given. Returns
     * false when there is nothing to save or when the save fails.
     */
    protected boolean generateSpeedsForVar(String conf, PVector vec)
    {
        boolean bOk = true;
        PVector specVec = null;
        if (conf.equals("globaladdrmaxh320") ||
                conf.equals("globaladdrmaxh320intl"))
        {
            PVector pisdnVec = ConfigurationChoice.getChoices("isdnmaxincoming");
            if ((null != pisdnVec) && (null != vec))
            {
                int idx = 0;
                Enumeration allSpeeds = vec.elements();
                Object value = null;
                specVec = new PVector(pisdnVec.size());
                while (allSpeeds.hasMoreElements())
                {
                    value = allSpeeds.nextElement();
                    // The numeric form is compared, so "2x64" is looked up as "128".
                    idx = pisdnVec.indexOf(new StringBuffer("").
                            append(rallavex.util.Math.atoiSpeed((String) value)).
                            toString());
                    if (idx >= 0)
                    {
                        specVec.add(value);
                    }
                }
            }
        }
        else
            specVec = vec;
        if ((null == specVec) || !(ConfigurationChoice.saveChoices(conf, specVec)))
        {
            bOk = false;
        }
        return bOk;
    }


    /**
     * This function is used to take care of configuration setup for all variables.
     * This function needs to be properly specified for use by other classes. It
     * currently does the necessary to insure unified setting.
     *
     * @param stem The variable to set
     * @param pre  The value to associate to stem
     * @param post should a notification be sent to everybody else
     * @param sb   Gives access back to the caller of this function.
     * @return True if the returned value changed as a result to setting the variable
     * with the provided value; otherwise false.
     */
    public boolean setConfigVar(String stem,
                                String pre,
                                boolean post,
                                IConfigUserFeedback sb)
    {
        boolean bOk = false;

        // Obtain the stored value so that restoration is possible if failure occurred.
        String store = getConfigVar(stem, false);
        if ("null".equals(stem))
            return false;

        if (null == sb)
            sb = ConfigUserFeedback.getInstance();
        // Three steps run in order: validation, then the set handler, then the change handler. A
        // failure at any step leaves pre holding the old value, so the later post reports what is
        // really stored.
        if (m_configBuilder.getValidationHandler(stem).isValid(stem, pre, sb))
        {
            // Ok let the set operation happen.

            IConfigSpecialItem setHandler = m_configBuilder.getOnSetHandler(stem);
            if (setHandler.set(stem, pre))
            {
                IConfigSpecialItem changeHandler = m_configBuilder.getOnChangeHandler(stem);

                if (changeHandler.onChange(stem, pre, sb))
                {

                    bOk = true;
                }

                else
                {
                    // Someone did not agree to the change so we rollback to that
                    // original value.
                    setHandler.set(stem, store);
                    pre = store; // restore previous value
                }
            }
            else
            {
                pre = store; // restore previous value
            }
        }
        else
        {
            pre = store; // restore previous value
        }

        // post forces the notification even after a failed set. In that case the old value goes
        // out.
        if (bOk || post)
        {
            postVarChangedMsg(stem, pre);
            if (!SystemConstraint.getRunningEmbedded())
            {
                Trace.traceDebug(this, "ConfigurationManager " + stem +
                        ".dat = {" + pre +
                        "}");
            }
        }

        // Unless reboots are grouped, a reboot that any handler requested starts right here,
        // inside the setter.
        if (!sb.areRebootsGrouped())
        {

            if (isRebootNeeded())
            {
                Trace.traceInfo(this, "Initiating reboot of this system");
                if (initiateReboot())
                    setRebootFlag(false);
            }
        }

        return bOk;
    }


    /**
     * This function is used to take care of configuration setup for all variables.
     * This function needs to be properly specified for use by other classes. It
     * currently does the necessary to insure unified setting.
     *
     * @param strVar The variable to set
     * @param pre    The value to associate to strVar
     * @param post   should a notification be sent to everybody else
     * @return True if the returned value changed as a result to setting the variable
     * with the provided value; otherwise false.
     */
    public final boolean setConfigVar(String strVar,
                                      String pre,
                                      boolean post)
    {
        // A null feedback makes the general overload fall back to ConfigUserFeedback.
        return setConfigVar(strVar, pre, post, null);
    }


    /**
     * This function is used to take care of configuration setup for instanced variables.
     * This function needs to be properly specified for use by other classes. It
     * currently does the necessary to insure unified setting.
     *
     * @param strVar The variable to set
     * @param artit  The variable's instance value.
     * @param pre    The value to associate to strVar
     * @param post   should a notification be sent to everybody else
     * @return True if the returned value changed as a result to setting the variable
     * with the provided value; otherwise false.
     */
    public final boolean setConfigVar(String strVar,
                                      int artit,
                                      String pre,
                                      boolean post)
    {
        return setConfigVar(Configuration.getNormalizedVarName(strVar, artit),
                pre,
                post,
                null);
    }


    /**
     * This function is used to take care of configuration setup for instanced variables.
     * This function needs to be properly specified for use by other classes. It
     * currently does the necessary to insure unified setting.
     *
     * @param strVar The variable to set
     * @param artit  The variable's instance value.
     * @param pre    The value to associate to strVar
     * @param post   should a notification be sent to everybody else
     * @param sb     The UI feedback element
     * @return True if the returned value changed as a result to setting the variable
     * with the provided value; otherwise false.
     */
    public final boolean setConfigVar(String strVar,
                                      int artit,
                                      String pre,
                                      boolean post,
                                      IConfigUserFeedback sb)
    {
        return setConfigVar(Configuration.getNormalizedVarName(strVar, artit),
                pre,
                post,
                sb);
    }


    /**
     * This function is used to take care of configuration setup for multi valued
     * variables (.choice)
     *
     * @param stem       The variable to set
     * @param posChoices The posChoices for stem that is to be used in the .dat file
     *                   for stem.
     * @return True if the .dat file was produced; otherwise false.
     */
    public final boolean setMultiConfigVar(String stem, PVector posChoices)
    {
        return setMultiConfigVar(stem, posChoices, ConfigUserFeedback.getInstance());
    }


    /**
     * This function is used to take care of configuration setup for multi valued
     * variables (.choice)
     *
     * @param stem       The variable to set
     * @param posChoices The posChoices for stem that is to be used in the .dat file
     *                   for stem.
     * @param sb         The UI feedback element
     * @return True if the .dat file was produced; otherwise false.
     */
    public final boolean setMultiConfigVar(String stem, PVector posChoices, IConfigUserFeedback sb)
    {
        boolean bOk = false;
        PVector prevChoices = null;

        if ((null != stem) &&
                (!(stem.equals("null"))))

        {
            if (null != posChoices)
            {
                prevChoices = ConfigurationChoice.getChoiceFromDat(stem);
                String title = new StringBuffer().append(SystemPath.DAT).
                        append(stem).
                        append(".dat").
                        toString();

                // Nothing is written when the new choices equal the current ones, and the method
                // then returns false.
                if (!(posChoices.equalTo(prevChoices)))
                {
                    PVector printable = new PVector();

                    if (posChoices.size() == 0)
                    {
                        // An empty list is written as a single blank entry
                        printable.add(" ");
                    }
                    else
                    {
                        printable.addCollection(posChoices);
                    }
                    {
                        // The full path is lower-cased, so the stem and the DAT directory must
                        // both work in lower case.
                        title = title.toLowerCase();
                        bOk = BigBadMama.generateFile(title, printable);

                        if (bOk)
                        {
                            // Only the first entry of the list is posted as the new value.
                            postVarChangedMsg(stem, printable.toString(0));
                        }
                        else
                        {
                            Trace.traceDebug(this, "Unable to create multi line dat file: " + title);
                        }
                    }
                }
            }
        }

        return bOk;
    }


    /**
     * Obtains the last set values for a particular multi valued configuration
     * variable.
     *
     * @param stem The variable of interest.
     * @return The last set vector associated to stem; NULL if stem is not a valid
     * multi valued variable.
     */
    public final PVector getMultiConfigVar(String stem)
    {
        return ConfigurationChoice.getChoiceFromDat(stem);
    }


    /**
     * Obtains the last set value for a particular configuration variable
     *
     * @param vrb The variable of interest.
     * @return True if the configuration variable is enabled; otherwise false.
     */
    public final boolean getConfigVarBoolean(String vrb)
    {
        return(rallavex.util.Math.atoiBoolean(getConfigVar(vrb)));
    }


    /**
     * Obtains the last set value for a particular configuration variable
     *
     * @param vrb The variable of interest.
     * @return The last integer position for vrb set position; otherwise 0.
     */
    public final int getConfigVarInt(String vrb)
    {
        // Goes through atoi, so an empty or non-numeric value comes back as rallavex.util.Math.atoi
        // returns it.
        return(rallavex.util.Math.atoi(getConfigVar(vrb)));
    }


    /**
     * Obtains the last set value for a particular configuration variable
     *
     * @param vrb The variable of interest.
     * @return The last string position for vrb set position;
     * empty string is returned on error.
     */
    public final String getConfigVar(String vrb)
    {
        return getConfigVar(vrb, false);
    }


    /**
     * Obtains the last set value for a particular configuration variable
     *
     * @param rem  The stem of the variable of interest.
     * @param artt The instance value of the variable of interest.
     * @return The last string position for vrb set position;
     * empty string is returned on error.
     */
    public final String getConfigVar(String rem, int artt)
    {
        return getConfigVar(Configuration.getNormalizedVarName(rem, artt), false);
    }


    /**
     * Schedules the discovery of the WAN address when the LAN port is inactive
     * and the startup configuration has not completed.
     *
     * @return Always true.
     */
    protected final static boolean initiateWANAddressFind()
    {
        boolean ok = true;
        // The finder is created even when nothing is scheduled. It runs once, 25000 ms later, only
        // when the LAN port is inactive and startup config is not done.
        IPAddressFinder finder = new IPAddressFinder(ConfigurationManager.getInstance());

        int finderDelay = 25000; // 25 second delay

        if ((false == SystemSetting.isLANPortActive()) &&
                (false == ConfigurationManager.getInstance().isStartupConfigDone()))
            ThreadTimer.getInstance().subscribe(finder, finderDelay, true);

        return ok;
    }


    /**
     * Obtains the proper PRI protocols for a give country with the proper exceptions
     *
     * @param code   The code for the country of interest.
     * @param nation The PRI interface type (ISDN_PRI_T1 or ISDN_PRI_E1).
     * @return The vector of choices.
     */
    public final static PVector getPRIProtocols(String code, String nation)
    {
        PVector retval = null;
        if ((null != code) &&
                (null != nation) &&
                (0 < nation.length()))
        {
            boolean shouldProfileT1 = nation.equals("ISDN_PRI_T1");
            String line = null;
            StringTokenizer parser = null;

            // Any interface type other than "ISDN_PRI_T1" is treated as E1.
            String coCode = shouldProfileT1 ? "T1" : "E1";

            String profilePrefix = null;

            retval = new PVector(10);

            ConfigurationChoice countryChoice = new ConfigurationChoice("priswitchcountryexceptions");
            line = countryChoice.getFirst();
            // Exception lines start with "<code>;". A line such as "44;T1:A,B;E1:C" gives A and B
            // for T1. The substring skips the one separator character after the T1 or E1 tag.
            profilePrefix = new StringBuffer(code).append(";").toString();
            while (null != line)
            {
                if (line.startsWith(profilePrefix))
                {
                    parser = new StringTokenizer(line, ";");
                    // Skip the country code
                    parser.nextToken();

                    line = null;

                    while (parser.hasMoreElements())
                    {
                        line = parser.nextToken().trim();
                        if (line.startsWith(coCode))
                        {
                            StringTokenizer protocolParser =
                                    new StringTokenizer(line.substring(coCode.length() + 1), ",");
                            while (protocolParser.hasMoreElements())
                                retval.add(protocolParser.nextToken().trim());
                        }
                    }

                    line = null;
                    // Only the first line that matches the country is used.
                    break;
                }
                else
                    line = countryChoice.getNext();
            }
            line = null;
            countryChoice = null;

            // When no exception yields protocols, the per-type default choice list is returned.
            // That list may itself be null.
            if ((retval.size() <= 0))
            {
                line = (shouldProfileT1) ? "isdnpridefaultswitchest1" : "isdnpridefaultswitchese1";
                retval = ConfigurationChoice.getChoices(line);
                line = null;
            }
        }
        return retval;

    }


    /**
     * Generates the entries for the proper PRI switch protocol based on the provided
     * country code.
     *
     * @param port   The port where the switch protocol should be set.
     * @param nation The interface type for which to set the switch protocol.
     * @param code   The code to determine which country should be used to impose
     *               exceptions
     * @return an integer indicating a status for the operation:
     * -1= ERROR; 0= no change; 1= success
     */
    protected final short generateSwitchChoices(int port, String nation, String code)
    {
        short cv = 0;
        PVector choices = null;

        // Returns -1 for an empty type, or for a type starting with 'N' or 'U'. Other types are
        // handled below.
        if ((0 < nation.length()) &&
                ((nation.charAt(0) != 'N') && (nation.charAt(0) != 'U')))
        {
            String dephh = Configuration.getNormalizedVarName("switchprotocol", port);

            String ange = null;
            String value = Configuration.get(dephh);

            if (nation.equals("ISDN_PRI_T1"))
            {
                choices = getPRIProtocols(code, nation);
                ange = getConfigVar("t1switchprotocol", port);
            }
            else if (nation.equals("ISDN_PRI_E1"))
            {
                choices = getPRIProtocols(code, nation);
                ange = getConfigVar("e1switchprotocol", port);
            }
            else if (nation.equals("ISDN_QUAD_BRI"))
            {
                choices = ConfigurationChoice.getChoices("isdnbriavailableswitches");
                ange = getConfigVar("qbriswitchprotocol", port);
                if (ange.length() <= 0)
                {
                    // When no protocol is stored, country code "1" defaults to "NI-1" and every
                    // other country to ETSI.
                    ange = (code.equals("1")) ? "NI-1" : "Standard ETSI Euro-ISDN";
                }
            }
            else if (nation.equals("ISDN_SINGLE_BRI"))
            {
                choices = ConfigurationChoice.getChoices("isdnbriavailableswitches");
                ange = getConfigVar("sbriswitchprotocol", port);

                if (ange.length() <= 0)
                {
                    ange = (code.equals("1")) ? "NI-1" : "Standard ETSI Euro-ISDN";
                }
            }
            else
                ange = "";
            // A missing choice list is replaced by an empty one, so the save still overwrites the
            // old choices.
            if (null == choices)
                choices = new PVector(1);

            if (choices.size() <= 0)
            {
                Trace.traceWarning("No switch protocols available for the country with code: " + code);
            }
            // Over write any previous switches
            if (!(ConfigurationChoice.saveChoices("switchprotocol", port, choices)))
            {
                cv = -1;
            }
            else
            {
                // The chosen protocol is kept only when it is one of the new choices. Otherwise
                // the stored value is deleted and set back to whatever default Configuration.get
                // now returns.
                if ((ange.length() > 0) &&
                        (choices.indexOf(ange) >= 0))
                    Configuration.set(dephh, ange);
                else
                {
                    // delete any reference and allow natural choice to settle in
                    Configuration.delete("switchprotocol", port);
                    Configuration.set(dephh, Configuration.get(dephh));
                }

                // Returns 1 only when a non-empty previous value changed. A first-time setting
                // returns 0.
                if ((!value.equals(Configuration.get(dephh))) &&
                        (value.length() > 0))
                    cv = 1;
            }
            return cv;
        }
        return -1;
    }


    /**
     * Pre-processes a message to replace parameters that are in fact configuration
     * variables prefixed by %.
     *
     * @param msg The message to process
     */
    public final static void preProcessMessage(Message msg)
    {
        if (null != msg)
        {
            String[] parameters = msg.getParameters();
            String variable = null;
            if (null != parameters)
            {
                for (int i = 0; i < parameters.length; ++i)
                {
                    if ((null != parameters[i]) &&
                            (parameters[i].length() > 0))
                    {
                        // A "%" parameter is replaced by the value of the named variable, read
                        // with forceLoad. For example, "%language" becomes the stored language.
                        // Every '%' in the parameter is removed, not just the first.
                        if (parameters[i].charAt(0) == '%')
                        {
                            variable = parameters[i].replace('%', ' ');
                            variable = getInstance().getConfigVar(variable.trim(), true);
                            // A missing value is substituted as an empty string, so no parameter
                            // is left null.
                            if ((null == variable) || (0 == variable.length()))
                                variable = "";
                            parameters[i] = variable;
                        }
                    }
                }
            }
            variable = null;
        }
    }


    protected void addSnapshot(SysSnapshot newSnapshot)
    {
        if (null != newSnapshot)
            m_vecSnapshots.add(newSnapshot);
    }


    protected void resetSnapshots()
    {
        m_vecSnapshots.removeAllElements();
    }


    protected void dumpSnapshots()
    {
        if (m_vecSnapshots.size() <= 0)
            return;      // only do work if they actually exist
        GZIPOutputStream gzipOS = null;
        FileOutputStream os = null;
        try
        {
            os = new FileOutputStream(SystemPath.DAT + "upgradelog.txt.gz");
            // Uses a 5 KB deflate buffer.
            gzipOS = new GZIPOutputStream(os, 5 * 1024);

            SysSnapshot firstSnapshot = null;
            SysSnapshot lastSnapshot = null;
            for (int i = 0; i < m_vecSnapshots.size(); ++i)
            {
                SysSnapshot tmp = (SysSnapshot) m_vecSnapshots.elementAt(i);
                tmp.dump(gzipOS);
                if (i == 0)
                    firstSnapshot = tmp;
                if (i == m_vecSnapshots.size() - 1)
                    lastSnapshot = tmp;
            }

            // The diff runs only with two or more snapshots. It compares the last snapshot against
            // the first.
            if ((null != firstSnapshot) && (null != lastSnapshot) && (firstSnapshot != lastSnapshot))
            {
                SysSnapshot.diff(gzipOS, firstSnapshot, lastSnapshot);
            }

            // The GZIP stream is closed before the file stream so the gzip trailer gets written.
            // An IOException skips both closes.
            gzipOS.close();
            firstSnapshot = null;
            lastSnapshot = null;
            os.close();
            gzipOS = null;
            os = null;
        }
        catch (IOException err)
        {
            Trace.traceError("Error dumping snapshot information: " + err.getMessage());
        }
    }


    private void doPreops()
    {
        // If we have been softupdated, take a system snapshot.
        if (getConfigVarBoolean("softupdated"))
        {
            SysSnapshot firstSnapshot = new SysSnapshot();
            firstSnapshot.takeSnapshot();
            addSnapshot(firstSnapshot);
        }

    }


    /**
     * Performs configuration of common initialisation variables.
     * This should be called at startup to immediately apply some variable
     * states so that other initialisation occurs smoothly.
     */
    public final void doStartupConfig()
    {
        IConfigUserFeedback sb = ConfigUserFeedback.getInstance();
        long msstart = System.currentTimeMillis();

        doPreops();

        // An invalid stored language is deleted before the startup list is applied, so the default
        // applies instead.
        if (!Configuration.isValid("language", getConfigVar("language")))
        {
            deleteConfigVar("language");
        }


        StringBuffer buffer = new StringBuffer(10);
        // Encryption is only ever switched off here, and only when the native query succeeds and
        // returns false.
        if (NativeAccess.sendMsgWithResponse("getencryptionstatus", buffer) == 0)
        {
            if (!(rallavex.util.Math.atoiBoolean(buffer.toString())))
            {
                SystemType.setEncryptionStatus(false);
            }
        }


        String varname[] =
                {
                        "model",
                        "screentheme",
                        "outofbox",
                        "cameratype",
                        "interface", "interface1",
                        "language",
                        "fixedh323portstcp",
                        "fixedh323portsudp",
                        "usenataddress",
                        "gabaddressdisplayed",
                        "timeserver",
                        "timezone",
                        "month",
                        "alertvideotone",
                        "alertusertone",
                        "dateformat",
                        "time1224",
                        "tosfield",
                        "allowdhcp",
                        "iph323enable",
                        "sipenable",
                        "isdnh320enable",
                        "320gatewayenable",
                        "323gatewayenable",
                        "voiceenable",
                        "gatekeeperenable",
                        "piptimer",

                        "mpenabled",

                        "displaylastnumberdialed",
                        "potsenable",
                        "rs232controlpass2",
                        "rs232controlpass3",
                        "monitoroutputsignal",
                        "monitor2display",
                        "monitoroutputsignal1",
                        "monitoroutputsignal3",
                        "enablempdemo",


                        "monitor1content",
                        "weathermanmediasource",
                        "colorsystem",
                        "soundeffectsvolume",
                        "speakervolume",
                        "lineinredechocanceller",
                };

        int varix = varname.length;
        String vval = null;
        boolean valid = true;

        // Reboots stay grouped while every startup variable is re-applied, so no single setter
        // reboots the unit partway through startup.
        ConfigUserFeedback.getInstance().groupReboots(true);

        for (int i = 0; i < varix; i++)
        {
            vval = varname[i];
            final String configVarVal = getConfigVar(vval);
            try
            {
                // Each variable is written back with its current value so that its handlers run
                // once. A Throwable on one variable is logged and does not stop the loop.
                valid = setConfigVar(vval, configVarVal, true);
                if (!valid)
                {
                    Trace.traceWarning("Setting " + vval + " to " + configVarVal + " has no effect. Please remove it from startup list");
                }
            }
            catch (Throwable e)
            {
                Trace.traceDebug(this, "doStartupConfig() failed on " + vval);
                Trace.traceDebug(this, "doStartupConfig() error message:" + e);
                e.printStackTrace();
            }
        }
        // Sets the minivolume and maxvolume to the default values
        SystemSetting.setMinVolumeLocal(SystemConstraint.getDefaultMinVolumeLocal());
        SystemSetting.setMaxVolumeLocal(SystemConstraint.getDefaultMaxVolumeLocal());

        final String configVarVal = getConfigVar("speakervolumeraw0");
        // speakervolumeraw0 is seeded from speakervolume only when it has no value yet.
        if (configVarVal == null || configVarVal.length() == 0)
        {
            setConfigVar("speakervolumeraw0", getConfigVar("speakervolume"), false);
        }

        // The speed choices are rebuilt from the stored "speeds" list, which also sets the
        // defaults of the related speed variables.
        handleSpeedChoice(ConfigurationChoice.getChoices("speeds"));

        // A multicast address derived from the MAC is stored only when none is set.
        if ((getConfigVar("ipmulticastaddress")).length() <= 0)
        {
            setConfigVar("ipmulticastaddress", getDefaultMulticastIP(), true);
        }
        if (SystemType.isK80())
        {
            setConfigVar("micgain", "-3dB", true);
            sendCaptionMessage(true); //Major subtitle
            sendCaptionMessage(false);//Rolling message
            //send monitor1 display here
            final String strMonitor = getConfigVar("monitor1display");
            sendMonitor1Display(strMonitor);
            // The display is sent to the native layer before it is re-set. Re-setting it posts the
            // change message.
            setConfigVar("monitor1display", strMonitor, true);

            final String sysname = getConfigVar("sysname");
            Trace.traceCritical("sysname = " + sysname);
        }

        updateSystemSWVersion();
        NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", sb);
        NetworkPreferenceConfig.updateUserNetworkPreference("networkvoicedialpreference", sb);

        // Setup the screen format
        setupScreenFormat();
        // Any reboot that startup requested is dropped before grouping ends, so startup never
        // triggers a reboot.
        setRebootFlag(false);

        ConfigUserFeedback.getInstance().groupReboots(false);
        // From here on isStartupConfigDone() returns true, which allows reclaim requests and stops
        // the WAN finder from being scheduled.
        m_startUpSequence = false;

        Trace.traceInfo("Startup config took " +
                (System.currentTimeMillis() - msstart) + "ms");
    }


    public void doConfigAfterUIReady(boolean isUIReady)
    {

        // The UI-ready path hands the work to ConfigUIReadyWorker. The other path re-runs the
        // change handlers of a short list of variables, then posts "startupComplete".
        if (isUIReady == true)
        {

            //call the worker
            new ConfigUIReadyWorker(this);
        }
        else
        {
            String varname[] =
                    {
                            "cameratype",
                            "softupdated",
                            "doprovision",
                    };

            int varix = varname.length;
            int i = 0;

            for (i = 0; i < varix; i++)
            {
                try
                {
                    final String var = varname[i];
                    final String varval = getConfigVar(var);

                    if (null != varval)
                    {

                        // Runs the change handlers directly, skipping validation and the set
                        // handler. A Throwable on one variable does not stop the rest.
                        doDependentChanges(var, varval);
                    }
                    else
                    {
                        Trace.traceWarning(this, "Config variable " + var + " has null value! Ignoring");
                    }
                }
                catch (Throwable e)
                {
                    Trace.traceError("Exception in config validation for variable: " + varname[i] + ", reason: " + e.getMessage());
                    e.printStackTrace();
                }
            }
            final Message finishMsg = MessageFactory.getInstance().getMessage(
                    MessageConstants.SYS,
                    MessageConstants.SYS_SYSTEM,
                    "startupComplete");
            MessageRegistrar.getInstance().post(finishMsg);
        }

    }

    private void updateSystemSWVersion()
    {
        ConfigurationChoice ch = new ConfigurationChoice(UI_SYSTEM_SW_VERSION);
        if (null != ch)
        {
            String chVal = ch.getFirst();
            // The version is copied only when it is longer than 2 characters, so a blank or very
            // short entry is ignored.
            if ((null != chVal) &&
                    (2 < chVal.length()))
            {
                setConfigVar(SUB_SYSTEM_SW_VERSION, chVal, false);
                chVal = null;
            }
        }
    }


    /**
     * Returns true if the startup configuration has completed.
     * Does NOT tell if the UI is ready; this is the UI's job
     * to tell.
     *
     * @return boolean
     */
    public final boolean isStartupConfigDone()
    {
        return !m_startUpSequence;
    }


    /**
     * Determines if a feature is attached to the unit.
     *
     * @param varData The key to validate
     * @return true if the feature is enabled; otherwise false.
     */
    public final boolean isFeatureEnabled(String varData)
    {
        boolean present = true;
        // On K80 only the dc720penabled key is checked
        if (!(SystemType.isK80()) || varData.equalsIgnoreCase("dc720penabled"))
        {
            // A secure value of 0 means disabled. Any other number means enabled.
            present = (0 != rallavex.util.Math.atoi(Configuration.getSecureVar(varData)));
        }
        return present;
    }


    /**
     * Handles the external initiation of a system reset for the system (browser
     * or front panel requested)
     *
     * @param restoreConfig A flag indicating whether or not the static configuration dat should
     *                      be restored for the unit.
     * @param deleteAB      A flag indicating whether or not the address books should
     *                      be erased.
     * @return TRUE if the reset worked properly; otherwise FALSE.
     */

    public final static boolean doSystemResetIgnored(boolean restoreConfig,
                                                     boolean deleteAB)
    {
        // Always returns true. Unlike doSystemReset, restoreConfig here only sends
        // "sysrestoreconfig" to the native layer and deletes no .dat files.
        final boolean working = true;
        final String waitMsg = "PLEWAIWHISYSRES";

        // Display message
        PopupPanel pnlDlg = null;
        {
            final String waitText = LanguageBuilder.translateTag(waitMsg);

            pnlDlg = PopupFrame.getInstance().showMessage(waitText, 10000);
        }

        String[] fileList = null;
        String extension = null;
        String path = null;
        final String keepAB = "keepduringuireset";
        final PVector keepABList = ConfigurationChoice.getChoices(keepAB);
        if (deleteAB)
        {
            {
                extension = ".abk";
                path = SystemPath.ADDRESS;

                fileList = BigBadMama.getFilesOfFolder(extension, path);

                if ((null != fileList) &&
                        (fileList.length > 0))
                {
                    int strixFileCount = fileList.length;
                    String strDeletionFile = null;
                    boolean shouldDelete = false;
                    for (int strixFile = 0; strixFile < strixFileCount; ++strixFile)
                    {
                        shouldDelete = true;
                        // We do case insensitive checks
                        strDeletionFile = fileList[strixFile].toLowerCase();
                        // File names are lower-cased before the compare, so the keep list must
                        // hold lower-case names.
                        if ((null != keepABList) &&
                                (keepABList.contains(strDeletionFile)))
                        {

                            shouldDelete = false;
                        }

                        if ((shouldDelete) &&
                                (!(new File(SystemPath.ADDRESS, strDeletionFile)).delete()))
                        {
                            Trace.traceError("ConfigurationManager.doSystemReset: Unable to delete " + strDeletionFile);
                        }
                    }

                    // Posted only after at least one address book file was examined.
                    MessageRegistrar.getInstance().post(MessageFactory.getInstance().
                            getMessage(MessageConstants.DIRECTORY,
                                    MessageConstants.DIRECTORY_LOCAL_REFRESH,
                                    ""));
                }

            }
        }
        if (restoreConfig)

        {

            NativeAccess.sendMsgWithResponse("sysrestoreconfig", new StringBuffer(64));

        }
        // destroy message as now the reboot msg will be displayed
        PopupFrame.getInstance().hideMessage(pnlDlg);
        ConfigurationManager.rebootSystem();

        return working;
    }


    /**
     * Returns false if any .dat file could not be deleted. The reboot happens in every case.
     */
    public final static boolean doSystemReset(boolean restoreConfig,
                                              boolean deleteAB)
    {
        boolean working = true;
        final String waitMsg = "PLEWAIWHISYSRES";

        {
            final String waitText = LanguageBuilder.translateTag(waitMsg);

            PopupFrame.getInstance().showMessage(waitText, 10000);
        }

        String[] fileList = null;
        String extension = null;
        String path = null;
        String callDetailLog = "localcalldetail.log";
        String callDetailLogArch = "localcalldetail_archive.log";
        String callDetailCdr = "localcdr.csv";
        String callDetailCdrArch = "localcdr_archive.csv";
        String keepAB = "keepduringuireset";
        final PVector keepABList = ConfigurationChoice.getChoices(keepAB);

        if (restoreConfig)
        {
            extension = ".dat";
            path = SystemPath.DAT;

            fileList = BigBadMama.getFilesOfFolder(extension, path);

            if (null != fileList)
            {
                int strixFileCount = fileList.length;
                String strDeletionFile = null;
                boolean shouldDelete = false;
                for (int strixFile = 0; strixFile < strixFileCount; ++strixFile)
                {
                    shouldDelete = true;
                    // We do case insensitive checks
                    strDeletionFile = fileList[strixFile].toLowerCase();
                    if ((null != keepABList) &&
                            (keepABList.contains(strDeletionFile)))
                    {
                        shouldDelete = false;
                    }

                    // The 4-character ".dat" extension is removed to get the variable name that
                    // Configuration.delete expects.
                    if ((shouldDelete) &&
                            (!(Configuration.delete(strDeletionFile.substring(0,
                                    (strDeletionFile.length() - 4))))))
                    {
                        Trace.traceError(new StringBuffer("ConfigurationManager: Unable to delete ").append(strDeletionFile).toString());
                        working = false;
                    }
                }
                if (strixFileCount <= 0)
                {
                }
            }
            // have to delete the calldetail and CDR files
            String strCdrFiles[] = {callDetailCdr, callDetailCdrArch, callDetailLog, callDetailLogArch};

            for (int i = 0; i < strCdrFiles.length; ++i)
            {
                // A call-detail file that is already missing only produces a debug trace.
                if (!(new File(SystemPath.CDR_FOLDER, strCdrFiles[i]).delete()))
                    Trace.traceDebug("Unable to delete " + strCdrFiles[i]);
            }

            //  need to rollback all choices WRT current configuration settings
            extension = ".choice";
            path = SystemPath.getChoiceGenPath("");
            fileList = BigBadMama.getFilesOfFolder(extension, path);

            if (null != fileList)
            {
                int strixFileCount = fileList.length;
                String strRollbackArea = null;
                for (int strixFile = 0; strixFile < strixFileCount; ++strixFile)
                {
                    strRollbackArea = fileList[strixFile];
                    // For example, "speeds.choice" is rolled back as "speeds".
                    strRollbackArea = strRollbackArea.substring(0,
                            (strRollbackArea.length() - extension.length()));
                    if (!(ConfigurationChoice.rollbackChoices(strRollbackArea)))
                    {
                        Trace.traceError("Unable to rollback " + strRollbackArea);
                    }
                }
                if (strixFileCount <= 0)
                {
                }
            }
        }

        if (deleteAB)
        {
            {
                extension = ".abk";
                path = SystemPath.ADDRESS;

                fileList = BigBadMama.getFilesOfFolder(extension, path);

                if ((null != fileList) &&
                        (fileList.length > 0))
                {
                    int strixFileCount = fileList.length;
                    String strDeletionFile = null;
                    boolean shouldDelete = false;
                    for (int strixFile = 0; strixFile < strixFileCount; ++strixFile)
                    {
                        shouldDelete = true;
                        // We do case insensitive checks
                        strDeletionFile = fileList[strixFile].toLowerCase();
                        if ((null != keepABList) &&
                                (keepABList.contains(strDeletionFile)))
                        {

                            shouldDelete = false;
                        }

                        if ((shouldDelete) &&
                                (!(new File(SystemPath.ADDRESS, strDeletionFile)).delete()))
                        {
                            Trace.traceError(new StringBuffer("Unable to delete ").append(strDeletionFile).toString());
                        }
                    }
                    MessageRegistrar.getInstance().post(MessageFactory.getInstance().
                            getMessage(MessageConstants.DIRECTORY,
                                    MessageConstants.DIRECTORY_LOCAL_REFRESH,
                                    ""));
                }
            }
        }
        rebootSystem();
        // Waits 10 s so the method does not return to the caller while the native reboot is in
        // progress.
        BigBadMama.sleep(10000);

        return working;
    }


    public static void rebootSystem()
    {
        NativeAccess na = NativeAccess.getInstance();
        na.sendMessage("reboot y");
        if (!SystemConstraint.getRunningEmbedded())
        {
            // Off the embedded target, the native reboot command cannot restart the process, so
            // the JVM exits instead.
            System.exit(0);
        }
    }


    /**
     * Obtains a flag indicating whether or not MP is enabled on the system
     *
     * @return TRUE if MP is available; otherwise FALSE.
     */
    public static final boolean isMPEnabled()
    {
        // MP is not supported on K80
        if (SystemType.isK80())
            return false;

        // Demo mode counts as enabled before any option key is checked.
        boolean enabled = FeatureSet.isMultiPointCapable();

        if (enabled)
        {
            enabled = SystemSetting.isMPDemoEnabled();
            if (false == enabled)
                enabled = isMPKeyValid();
        }
        return enabled;
    }


    /**
     * Returns true if MP demo mode or the 4 port MP option is enabled.
     *
     * @return boolean
     */

    public static final boolean is4PortMPEnabled()
    {
        boolean enabled = FeatureSet.isMultiPointCapable();

        if (enabled)
        {
            enabled = SystemSetting.isMPDemoEnabled();
            // Check for demo mode first

            // If we're not in demo mode and support for 4P MP
            // then chk key
            if (false == enabled &&
                    (FeatureSet.support4PortMP()))
            {
                // check if 4p option key enabled
                enabled = ConfigurationManager.getInstance().isFeatureEnabled("mp4enabled");
            }

        }

        return enabled;
    }


    /**
     * Returns true if the 8 port MP option is enabled.
     *
     * @return boolean
     */

    public static final boolean is8PortMPEnabled()
    {
        boolean enabled = FeatureSet.isMultiPointCapable();

        if (enabled)
        {
            // Without 8-port support, the result is simply whether the system is multipoint
            // capable.
            if (FeatureSet.support8PortMP())
            {
                // check if 8p option key enabled
                enabled = ConfigurationManager.getInstance().isFeatureEnabled("mp8enabled");

            }

        }

        return(enabled);
    }


    /**
     * Obtains a flag indicating whether or not the four megabyte option for this
     * system is enabled or not.
     *
     * @return True if the four megabyte option is enabled; otherwise false.

     *
     */
    public static final boolean is4MegOptionEnabled()
    {
        boolean enabled = false;

        if (FeatureSet.support4MegOption())
        {
            // Types 15 and 16 have the option built in. Types 17, 18 and 20 to 23 need the option
            // key. Every other type is always false.
            switch (SystemType.getType())
            {
                case 15:
                case 16:
                    enabled = true;
                    break;
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                case 23:
                    enabled = getInstance().isFeatureEnabled("fourmbpsenabled");
                    break;
                default:
                    break;
            }
        }
        return(enabled);
    }

    public static final boolean is8MegOptionEnabled()
    {
        boolean enabled = false;

        if (FeatureSet.support8MegOption())
        {
            enabled = (getInstance().isFeatureEnabled("sixmbpsenabled"));
        }
        return(enabled);
    }


    /**
     * Returns true if an optionkey has been entered that supports transcoding
     *
     * @return boolean <b>true</b> if the feature is enabled
     */
    public static final boolean isTranscodingEnabled()
    {
        boolean retval = false;

        // User may have disabled it...

        if (ConfigurationManager.getInstance().getConfigVarBoolean("transcodingenabled"))
        {
            if (FeatureSet.isTranscodingSupported())
                retval = true;
        }

        return(retval);

    }

    /**
     * Determines if a camera specified is controlled on this subsystem
     */
    public static final boolean isCameraControlConfigured(String camera)
    {
        boolean result = false;

        if (camera.equals("CAMERA1A"))
        {
            result = true;
        }
        else if (camera.equals("CAMERA2A"))
        {
            result = true;

        }
        else if (camera.equals("CAMERA3A"))
        {
            // Port 2 assigned...
            if ((ConfigurationManager.getInstance().getConfigVar
                    ("rs232controlpass2").equals("CAMERA_PTZ")) &&
                    (ConfigurationManager.getInstance().getConfigVar
                            ("rs232cameracontrol2").equals("CAMERA3A")))
            {
                result = true;
            }
                // Port 3 assigned ?
            else if ((ConfigurationManager.getInstance().getConfigVar
                    ("rs232controlpass3").equals("CAMERA_PTZ")) &&
                    (ConfigurationManager.getInstance().getConfigVar
                            ("rs232cameracontrol3").equals("CAMERA3A")))
            {
                result = true;

            }
            else
            {
                // cam is present but isn't assigned
                result = false;
            }

        }
        else if (camera.equals("CAMERA4A"))
        {
            // Port2 assigned ?
            if ((ConfigurationManager.getInstance().getConfigVar
                    ("rs232controlpass2").equals("CAMERA_PTZ")) &&
                    (ConfigurationManager.getInstance().getConfigVar
                            ("rs232cameracontrol2").equals("CAMERA4A")))
            {
                result = true;
            }
                // Port 3 assigned ?
            else if ((ConfigurationManager.getInstance().getConfigVar
                    ("rs232controlpass3").equals("CAMERA_PTZ")) &&
                    (ConfigurationManager.getInstance().getConfigVar
                            ("rs232cameracontrol3").equals("CAMERA4A")))
            {
                result = true;
            }
            else
            {
                // cam is present but isn't assigned
                result = false;
            }
        }
        else if (camera.equals("CAMERA5A"))
        {
            if (FeatureSet.isFiveVideoInputsCapable())
            {
                // Port2 assigned ?
                if ((ConfigurationManager.getInstance().getConfigVar
                        ("rs232controlpass2").equals("CAMERA_PTZ")) &&
                        (ConfigurationManager.getInstance().getConfigVar
                                ("rs232cameracontrol2").equals("CAMERA5A")))
                {
                    result = true;
                }
                    // Port 3 assigned ?
                else if ((ConfigurationManager.getInstance().getConfigVar
                        ("rs232controlpass3").equals("CAMERA_PTZ")) &&
                        (ConfigurationManager.getInstance().getConfigVar
                                ("rs232cameracontrol3").equals("CAMERA5A")))
                {
                    result = true;
                }
                else
                {
                    // cam is present but isn't assigned
                    result = false;
                }
            }
            else
            {
                // No fifth video input
                result = false;
            }

        }

        return(result);
    }


    /**
     * Generates a vector of all the controlled cameras
     */

    public static final Vector getDetectableCameraVector()
    {
        Vector vect = new Vector();
        String cameras[] = new String[]
                {"CAMERA1A", "CAMERA2A", "CAMERA3A", "CAMERA4A", "CAMERA5A"};

        for (int i = 0; i < cameras.length; i++)
        {
            if (isCameraControlConfigured(cameras[i]))
                vect.addElement(new String(cameras[i]));
        }

        return vect;
    }

    /**
     * Determines if an MP key is enabled on this subsystem
     *
     * @return True if the MP key was enabled; otherwise false.
     */
    public static final boolean isMPKeyValid()
    {
        if (!(FeatureSet.isMultiPointCapable()))
        {
            // Not Cap for MP period
            return false;
        }

        final ConfigurationManager cm = ConfigurationManager.getInstance();

        boolean result = cm.isFeatureEnabled("mp4enabled") ||
                cm.isFeatureEnabled("mp8enabled");


        return result;
    }


    /**
     * Indicates if the vga in option is enabled.
     *
     * @return boolean
     */
    public static final boolean isVGAINEnabled()
    {
        boolean result = true;
        // Only system type 7 needs the option key. Every other type returns true.
        if (SystemType.getType() == 7)
        {
            result = getInstance().isFeatureEnabled("vgainenabled");
        }
        return result;
    }


    /**
     * Returns true if a smartboard or pointmaker is part of the config
     *
     * @return <b>true</b> if it do, <b>false</b> otherwise
     */
    public boolean isUsingTouchscreen()
    {
        boolean result = false;
        final String touchKey = "apimouseonscreenwidgetsenable";

        // When the widget switch is on, the serial-port checks are skipped.
        final boolean enabled = getConfigVarBoolean(touchKey);
        if (enabled)
            return enabled;

        String isModelHdxFamily = null;

        // For this set of types, serial lines 2 and 3 are checked. For other systems, lines 0 up
        // to the supported count are checked.
        if (SystemType.getType() == SystemType.HDX9004 ||
                SystemType.getType() == SystemType.HDX9003 ||
                SystemType.getType() == SystemType.HDX9002 ||
                SystemType.getType() == SystemType.HDX9001 ||
                SystemType.getType() == SystemType.HDX8000HD ||
                SystemType.getType() == SystemType.HDX4000HD ||
                SystemType.getType() == SystemType.HDX8000 ||
                SystemType.getType() == SystemType.HDX4000 ||
                SystemType.isK80())
            isModelHdxFamily = "true";

        int maxCountSerial = 0;

        if (null != isModelHdxFamily)
        {
            // Check the serial line 3 for smartboard or pointmaker
            String controlPass3 = Configuration.getNormalizedVarName("rs232controlpass", 3);
            controlPass3 = getConfigVar(controlPass3, false);
            if (controlPass3.equalsIgnoreCase("POINTMAKER") ||
                    controlPass3.equalsIgnoreCase("SMARTBOARD"))
            {
                result = true;
            }
            // Check the serial line 2 for smartboard or pointmaker
            String controlPass2 = Configuration.getNormalizedVarName("rs232controlpass", 2);
            controlPass2 = getConfigVar(controlPass2, false);
            if (controlPass2.equalsIgnoreCase("POINTMAKER") ||
                    controlPass2.equalsIgnoreCase("SMARTBOARD"))
            {
                result = true;
            }
        }
        else
        {
            if (FeatureSet.isSupportingOneSerialPortOnly())
            {
                maxCountSerial = 1;
            }
            else if (FeatureSet.isSupportingTwoSerialPorts())
            {
                maxCountSerial = 2;
            }
        }
        for (int i = 0; i < maxCountSerial; i++)
        {
            String var = Configuration.getNormalizedVarName("rs232controlpass", i);
            String pass = getConfigVar(var, false);
            if (pass.equalsIgnoreCase("POINTMAKER") ||
                    pass.equalsIgnoreCase("SMARTBOARD"))
            {
                result = true;
                break;
            }
        }
        return result;
    }


    public static final boolean isWeathermanEnabled()
    {
        return ConfigurationManager.getInstance().isFeatureEnabled("weathermanenabled");
    }


    /**
     * Indicates whether or not Avaya is enabled
     *
     * @return True if the option is enabled; otherwise false.
     */
    public static final boolean isAvayaEnabled()
    {
        return getInstance().isFeatureEnabled("avayaenabled");
    }


    /**
     * Tells if Avaya registration has been performed.
     * By default, if Avaya is not enabled then by definition
     * this will be false.
     *
     * @return <b>True</b> if Avaya registration was performed; otherwise false.
     */
    public final boolean isAvayaActive()
    {
        boolean bOk = false;
        String gateDat = getConfigVar("gatekeeperenable");
        GatekeeperDevice gatekeeper = (GatekeeperDevice) DeviceManager.getInstance().getDevice(Device.GATEKEEPER);

        // All four conditions must hold, and the gatekeeper state must read "registered".
        bOk = ((null != gatekeeper) &&
                (isAvayaEnabled()) &&
                (gateDat.equalsIgnoreCase("pinspecify")) &&
                (gatekeeper.getGatekeeperState().equalsIgnoreCase("registered")));


        gatekeeper = null;
        gateDat = null;
        return bOk;
    }


    public boolean isPeerHuangHe()
    {
        boolean bOk = false;
        String strpeerProductId = getConfigVar("peerproductid");
        Vector kamiPeerVector = SystemType.getSpecialModel("HuangHe");
        if (null != kamiPeerVector
                && kamiPeerVector.contains(strpeerProductId))
        {
            bOk = true;
        }
        return bOk;
    }


    public static final boolean isSecondMonitorEnabled()
    {
        boolean result = true;

        if (FeatureSet.shouldSecondMonitorRequireOptionKey())
        {
            // For devices that have a second monitor
            // then the second monitor option must be enabled
            result = getInstance().isFeatureEnabled("secondmonitorenabled");
        }
        return result;
    }


    /**
     * Checks if the PPC connection over the IP network is allowed
     *
     * @return True if allowed; otherwise false.
     */
    public static final boolean isPPCIPEnabled()
    {
        boolean result = true;


        if (FeatureSet.isOptionKeyRequiredForPPCIP())
        {
            // For devices that both an ISDN and an LAN, the enabling of
            // the LAN is key protected
            result = getInstance().isFeatureEnabled("vcpclanvsxenabled");
        }
        return result;
    }


    /**
     * Indicates if encryption is enabled.
     *
     * @return Always true.
     */
    public static final boolean isEncryptionKeyValidEnabled()
    {
        // Encryption is always treated as enabled
        return(true);
    }


    /**
     * Get the stereo option setting
     */

    public static final boolean isStereoKeyValidEnabled()
    {
        boolean enabled = false;

        enabled = FeatureSet.isStereoCapable();
        return enabled;
    }


    /**
     * Allow or disable the VCPCLanVsx Configuration and Testing
     *
     * @return boolean <b>true</b>for enable,<b>false</b>for disable;
     */
    public static final boolean isVCPCLanEnabled()
    {
        boolean result = true;

        // For devices that both an ISDN and an LAN, the enabling of
        // the LAN is key protected
        result = getInstance().isFeatureEnabled("vcpclanvsxenabled");

        return result;
    }


    /**
     * Allow or disable the HDVIDEO IO Terminal
     *
     * @return boolean <b>true</b>for enable,<b>false</b>for disable;
     */
    public static final boolean isHDVideoIOEnabled()
    {
        boolean result = true;

        // For devices that need HDVIDEO IO Terminal
        // then the option must be enabled
        if (FeatureSet.isOptionKeyRequiredForHDVideoIO())
        {
            result = getInstance().isFeatureEnabled("hdvideoioenabled");
        }
        return result;
    }


    /**
     * Allow or disable the encapsulated ppcip mp content
     *
     * @return boolean <b>true</b>for enable,<b>false</b>for disable;
     */
    public static final boolean isPPCIPContentEnabled()
    {
        boolean result = true;

        // For devices that need PPCIP content
        // then the option must be enabled
        if (FeatureSet.isOptionKeyRequiredForPPCIPContent())
        {
            result = getInstance().isFeatureEnabled("ppcipcontentenabled");

        }
        return result;
    }


    public static void setupScreenFormat()
    {

        // Codes used below: 0 is NTSC, 1 PAL, 2 640x480, 3 800x600, 4 1024x768, 5 1280x1024, 6
        // 1280x720 or 720p, 7 480, 8 576, 9 1680x1050.
        int format = 0;     //default is NTSC

        final String sCamType = ConfigurationManager.getInstance().getConfigVar("cameratype");

        final String sType = ConfigurationManager.getInstance().getConfigVar("monitoroutputsignal");

        Trace.traceDebug(false, "sCamType=:" + sCamType);
        Trace.traceDebug(false, "=====  type " + sType);

        // For the cameratype there are only 'NTSC' or 'PAL'


        if ("VGA".equals(sType))
        {

            {
                format = 4;         //1024x768 is the default:=4
                String resolution = ConfigurationManager.getInstance().getConfigVar("vgaresolution");
                // Uses a substring match, so the order matters. A longer resolution containing an
                // earlier pattern would match that earlier one.
                if ((resolution.indexOf("640x480")) >= 0)
                {
                    format = 2;
                }
                else if ((resolution.indexOf("800x600")) >= 0)
                {
                    format = 3;
                }
                else if ((resolution.indexOf("1024x768")) >= 0)
                {
                    format = 4;
                }
                else if ((resolution.indexOf("1280x720")) >= 0)
                {
                    format = 6;
                }
                else if ((resolution.indexOf("1280x1024")) >= 0)
                {
                    format = 5;
                }
                else if ((resolution.indexOf("1680x1050")) >= 0)
                {
                    format = 9;
                }
                else
                {
                    format = 4;
                }
            }
        }
        else if ("DVI".equals(sType))
        {
            String resolution = ConfigurationManager.getInstance().getConfigVar("dviresolution");

            if ((resolution.indexOf("800x600")) >= 0)
            {
                format = 3;
            }
            else if ((resolution.indexOf("1024x768")) >= 0)
            {
                format = 4;
            }
            else if ((resolution.indexOf("1280x720")) >= 0)
            {
                format = 6;
            }
            else if ((resolution.indexOf("1280x1024")) >= 0)
            {
                format = 5;
            }
            else if ((resolution.indexOf("1680x1050")) >= 0)
            {
                format = 9;
            }
            else
            {
                format = 4;
            }


        }
        else if ("Component_YPbPr".equals(sType))
        {
            String resolution = ConfigurationManager.getInstance().getConfigVar("componentresolution");
            // "720p" is tested before "480" and "576", so a 720p value is never read as the
            // others. An unmatched value falls back to 6.
            if ((resolution.indexOf("720p")) >= 0)
            {
                format = 6;
            }
            else if ((resolution.indexOf("480")) >= 0)
            {
                format = 7;
            }
            else if ((resolution.indexOf("576")) >= 0)
            {
                format = 8;
            }
            else
            {
                format = 6;
            }

        }
        else
        {

            if (sCamType.equals("PAL"))
                format = 1;
            else
                format = 0;

        }
        ScreenSetting.setScreenFormat(format);
        // The image manager is re-initialised after the format change so images are loaded for the
        // new screen format.
        ImageManager.init();
    }


    public int getFirstActiveSlot()
    {


        int returnValue = -1;

        int maxSlot = SystemSetting.getMaxSlotsSupported();

        // Returns the lowest active slot, or -1 when none is active.
        for (int i = 0; ((i < maxSlot) && (returnValue == -1)); ++i)
        {

            if (SystemSetting.isSlotActive(i))
            {

                returnValue = i;
            }
        }


        return returnValue;


    }


    public int getFirstActiveLine(int slot)
    {

        int returnValue = -1;

        int interfaceType = SystemSetting.getInterfaceEnum(slot);

        // If interface type is BRI..
        if (interfaceType == 102)
        {
            // Interface type 102 uses per-line enable flags for lines 0 to 3. The result is -1 if
            // none is enabled. Other types always use line 0.
            for (int i = 0; (i < 4 && returnValue == -1); ++i)
            {
                if (getInstance().getConfigVarBoolean("brilineenable" + slot + "_" + i))
                {
                    returnValue = i;
                }
            }

        }
        else
        {

            returnValue = 0;
        }


        return returnValue;
    }


    /**
     * Obtains the site name for the system
     *
     * @param port The port specifier
     * @param line The line specifier
     * @return The site name formatted as a string
     */
    public String getSlotNumber(int port, int line)
    {
        return getSlotNumber(port, line, true);
    }

    /**
     * Obtains the site name for the system
     *
     * @param port   The port specifier
     * @param line   The line specifier
     * @param forDir set to true if used for directory entry
     * @return The site name formatted as a string
     */
    public String getSlotNumber(int port, int line, boolean forDir)
    {
        // Only port 0, lines 0 to 3, produce a number in the form "country.area.directory". Any
        // other input gives an empty string.
        StringBuffer buf = new StringBuffer();

        // Currently we are only supporting Zero index based
        // slots

        if (port == 0)
        {
            switch (line)
            {
                case 0:
                    buf=new StringBuffer().append(getConfigVar("countrycode")).
                                            append(".").append(getConfigVar("areacode0_0")).
                                            append(".").append(getConfigVar(forDir ? "directorynum0_0_0" : "directorynum0_0_1"));
                    break;
                case 1:
                    buf=new StringBuffer().append(getConfigVar("countrycode")).
                    append(".").append(getConfigVar("areacode0_1")).
                    append(".").append(getConfigVar(forDir ? "directorynum0_1_0" : "directorynum0_1_1"));
                    break;
                case 2:
                    buf=new StringBuffer().append(getConfigVar("countrycode")).
                    append(".").append(getConfigVar("areacode0_2")).
                    append(".").append(getConfigVar(forDir ? "directorynum0_2_0" : "directorynum0_2_1"));
                    break;
                case 3:
                    buf=new StringBuffer().append(getConfigVar("countrycode")).
                                                append(".").append(getConfigVar("areacode0_3")).
                                                append(".").append(getConfigVar(forDir ? "directorynum0_3_0" : "directorynum0_3_1"));
                break;
                default:
                    break;
            }
        }
        return buf.toString();
    }

    /**
     * Sets the OOB flag
     *
     * @param running The new state of the flag
     */
    protected static void setOOBFlag(boolean running)
    {
        ms_bRunningOOB = running;
    }

    /**
     * Sets a software update check flag
     *
     * @param doingSwUpdateChecks
     */
    protected void setSWUpdateCheckFlag(boolean doingSwUpdateChecks)
    {
        m_bDoingSWUpdateChecks = doingSwUpdateChecks;
    }

    /**
     * Returns whether software update checks are in progress
     *
     * @return The state of the flag
     */
    public boolean isDoingSystemValidation()
    {
        return m_bDoingSWUpdateChecks;
    }


    /**
     * Sets Batch update flag
     */
    public void setBatchUpdateFlag(boolean isBatchupdating)
    {
        m_bBatchUpdating = isBatchupdating;
    }


    /**
     * Gets Batch update flag
     */
    public boolean isBatchUpdateInProgress()
    {
        return m_bBatchUpdating;
    }

    public static final boolean isRunningOOB()
    {
        return ms_bRunningOOB;
    }


    /**
     * Access to the actual value of the configuration variable
     * The system may use this only if it is dealing with a stem
     * hash that needs to be explicitely resolved by dat file
     *
     * @param stem The configuration variable stem desired
     * @return The value of the stem
     */
    public String getConfigVar(String stem, boolean forceLoad)
    {
        String value = null;
        // The literal string "null" is refused and returns null, not an empty string.
        if ("null".equals(stem))
            return value;

        value = m_configBuilder.getOnGetHandler(stem).get(stem, forceLoad);

        return value;
    }


    /**
     * Delete the configuration variable from the filesystem. Getting the variable
     * should return an empty string.
     *
     * @param varPrefix The prefix of the configuration to remove from configuration
     * @return boolean
     */
    public boolean deleteConfigVar(String varPrefix)
    {
        boolean bOk = false;
        if ((null != varPrefix) && (varPrefix.length() > 0))
        {
            bOk = Configuration.delete(varPrefix);
        }
        return bOk;
    }


    /**
     * Indicate that a group entered
     *
     * @param strGroup The string group name for which to initiated entry
     * @return True if the entering occurred correctly; otherwise false.
     */
    public boolean enterGroup(String strGroup, IConfigUserFeedback sb)
    {
        IConfigSpecialItem groupHandler = getConfigHash().getOnGroupEntryHandler(strGroup);
        return groupHandler.onGroupEntering(strGroup, sb);
    }


    /**
     * Indicate that a group left
     *
     * @param strGroup The string group name for which to initiated leave
     * @return True if the leaving occurred correctly; otherwise false.
     */
    public boolean leaveGroup(String strGroup, IConfigUserFeedback sb)
    {
        IConfigSpecialItem groupHandler = getConfigHash().getOnGroupLeaveHandler(strGroup);
        return groupHandler.onGroupLeaving(strGroup, sb);
    }


    /**
     * Indicates whether a configuration message has been posted successfully.
     *
     * @param messageId      The message id
     * @param varNameOrValue The first msg param, usually the var name
     * @param varName        The second parameter, usually the english value of the config var
     * @return bOk True if it was properly posted;otherwise false
     */
    public final boolean postConfigMessage(int messageId,
                                           String varNameOrValue,
                                           String varName)
    {
        boolean bOk = true;

        String params[] = new String[]{varNameOrValue, varName};
        Message configMessage = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION,
                messageId,
                params);
        if (null != configMessage)
        {
            MessageRegistrar.getInstance().post(configMessage);
        }
        else
            bOk = false;

        return bOk;
    }


    /**
     * This function broadcasts to the UI interface that a choice has been updated
     *
     * @param strPlaylist The choice name for which the update occurred
     */
    public final void postChoiceUpdateMsg(String strPlaylist)
    {
        ConfigurationChoice.postChoiceUpdateMsg(strPlaylist);
    }


    /**
     * This function broadcasts to the UI interface that a particular field should
     * have their visibility set to the value in bWanted.
     *
     * @param strFieldName The variable in subject.
     * @param bWanted      This specifies whether the field should shown or not.
     * @return True if the operation succeeded; otherwise false.
     */
    public final boolean postShowFieldMsg(String strFieldName, boolean bWanted)
    {
        return postConfigMessage(20,
                strFieldName,
                bWanted ? "True" : "False");
    }


    /**
     * Sends the caption settings of the major subtitle or the rolling message
     * to the native layer.
     *
     * @param isMajor True for the major subtitle; false for the rolling message
     */
    public void sendCaptionMessage(boolean isMajor)
    {
        String caption = null;

        if (isMajor)
        {
            caption = "caption 0 "; //0 for major class
            if (getConfigVarBoolean("enablemsubtitle"))
            {
                caption += "1 "; //major subtitle is on
            }
            else
            {
                caption += "0 "; //major subtitle is off
            }

            caption += "0 "; //major subtitle is static
            caption += CaptionUtil.getNumber("colmsubtitle") + " "; //major subtitle color
            caption += CaptionUtil.getNumber("msubtitleposition"); //major subtitle position

            NativeAccess.sendMessage(caption);
        }
        else
        {
            caption = "caption 1 ";    //1 is for rolling class
            if (getConfigVarBoolean("enablersubtitle"))
            {
                caption += "1 ";  //rolling message is on
            }
            else
            {
                caption += "0 ";  //rolling message is off
            }

            caption += getConfigVar("rollingspeed") + " ";  //rolling messaging speed
            caption += CaptionUtil.getNumber("colrsubtitle") + " "; //rolling subtitle color
            caption += CaptionUtil.getNumber("rsubtitleposition");  //rolling subtitle position

            NativeAccess.sendMessage(caption);
        }
    }

    private void sendMonitor1Display(String strMonitor)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("videooutput 0 aspectratio ");
        buf.append(strMonitor);
        NativeAccess.sendMessage(buf.toString());
    }


    /**
     * This function broadcasts to the UI interface that a configuration variable
     * has changed to the provided value
     *
     * @param strVar   The variable which has changed
     * @param strValue The value to which the variable was set
     * @return True if the operation succeeded; otherwise false.
     */
    public final boolean postVarChangedMsg(String strVar, String strValue)
    {
        return postConfigMessage(19,
                strVar,
                strValue);
    }


    /**
     * This function is used by modules that hold special requirements on directory
     * information to inform populators not to display these tags
     *
     * @param strSettingName The item for which to broadcast
     * @param bEnable        The flag to set for the variable
     * @return True if the operation succeeded; otherwise false.
     */
    public final boolean postVarEnabledMsg(String strSettingName, boolean bEnable)
    {
        return postConfigMessage(21,
                strSettingName,
                bEnable ? "True" : "False");
    }


    public final static boolean areSPIDSApplicable(int port)
    {
        boolean bOk = true;

        String strSwitch = getInstance().getConfigVar("switchprotocol", port);
        // SPIDs apply except when the protocol is empty or is one of the listed switch types.
        if (0 >= strSwitch.length() ||
                strSwitch.equalsIgnoreCase("AT&T 5ESS Pt-to-Pt") ||
                strSwitch.equalsIgnoreCase("Standard ETSI Euro-ISDN") ||
                strSwitch.equalsIgnoreCase("TS-031") ||
                strSwitch.equalsIgnoreCase("NTT INS-64")
                )
            bOk = false;

        return bOk;
    }


    public final static boolean registerSabre(boolean doSynch)
    {
        boolean stateOK = true;
        SabreRegistrationWorker worker = new SabreRegistrationWorker();
        if (doSynch)
        {
            Thread w = new Thread(worker, "Registration Worker");
            try
            {
                w.start();
                // Waits at most 10 s. If the worker has neither succeeded nor shown its own error
                // by then, it is interrupted and a generic error is shown.
                w.join(REGISTRATION_TIMEOUT); // 10secs registration
                if ((false == worker.getStatus()) &&
                        (false == worker.isErrMsgShown()))
                {

                    w.interrupt();
                    ConfigDefaultItem.showModalMessageBox("ERROR_REGISTRATION_MSG", null);
                    BigBadMama.sleep(1000);
                }

            }
            catch (Throwable tr)
            {

                stateOK = false;
            }
            w = null;
        }
        else
        {
            // In the non-synchronous mode, the worker runs on the calling thread.
            worker.run();
            stateOK = worker.getStatus();
        }

        worker = null;
        return stateOK;
    }


    /**
     * Returns our config hash for internal use
     *
     * @return The entire config hash
     */
    protected final ConfigHashBuilder getConfigHash()
    {
        return m_configBuilder;
    }


    public String getCurrentScreen()
    {
        return ms_currentScreen;
    }


    public void setCurrentScreen(String sCurrentScreen)
    {
        ms_currentScreen = sCurrentScreen;

    }


    public boolean getLayoutFlag()
    {
        return ms_isDefaultLayout;

    }


    public void setLayoutFlag(boolean isDefaultSelected)
    {
        ms_isDefaultLayout = isDefaultSelected;
    }


    public boolean getSwap()
    {
        return m_bSwap;

    }


    public void setSwap(boolean shouldSwap)
    {
        m_bSwap = shouldSwap;
    }


    public void setConferencestates(int conferenceStates)
    {
        ms_conferencestates = conferenceStates;
    }


    public int getConferencestates()
    {
        return ms_conferencestates;
    }

    public boolean isIPConflict()
    {
        boolean isConflict = false;
        String conflictmac = ConfigurationManager.getInstance().getConfigVar("conflictmac");
        // A null value or "0" means no conflict. Any other value is taken as the MAC of the
        // conflicting device.
        if (conflictmac != null && !"0".equalsIgnoreCase(conflictmac))
            isConflict = true;
        return isConflict;
    }

    public boolean isRelocation()
    {
        for (int i = 0; i < m_screenlist.length; ++i)
        {
            if (m_screenlist[i].equalsIgnoreCase(getCurrentScreen()))
                return true;
        }
        return false;
    }


    public final String onStarCommand(final int gesture)
    {
        String value = "";
        boolean shouldEmulate = false;
        String emu = "NONE";
        switch (gesture)
        {
            case 43:
                setConfigVar("widescreenvideo", "False", true);
                value = "Full screen video enabled.";
                break;
            case 169:
                setConfigVar("widescreenvideo", "True", true);
                value = "Widescreen video enabled.";
                break;
            case 274:
                // Simulate a quad BRI interface
                value = "BRI";
                emu = "ISDN_QUAD_BRI";
                shouldEmulate = true;
                break;
            case 453:
                value = SystemType.asText(20);
                doDependentChanges("model", SystemType.asText(20));
                break;
            case 662:
                setConfigVar("outofbox", "True", true);
                value = LanguageBuilder.translateTag("PLEWAIWHISYSRES");
                rebootSystem();
                break;
            case 774:
            case 77481:
                // Simulate a PRI T1 interface
                value = "PRI T1";
                emu = "ISDN_PRI_T1";
                shouldEmulate = true;
                break;
            case 835:
                value = "V35";
                emu = "V35_RS449";
                shouldEmulate = true;
                break;
            case 911:
                value = LanguageBuilder.translateTag("PLEWAIWHISYSRES");
                rebootSystem();
                break;
            case 2583:
                SystemSetting.enableBluetooth(true);
                value = "Bluetooth enabled.";
                break;
            case 3867:
            {
                String[] runApplication = new String[]{"fileview"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, runApplication);
                MessageRegistrar.getInstance().post(msg);
                value = null;
                break;
            }
            case 4322:
            {
                String[] arrData = new String[]{"dbasettings1"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, arrData);
                MessageRegistrar.getInstance().post(msg);
                value = null;
                break;
            }
            case 7274:
                // Simulate a single port BRI interface
                value = "Single BRI";
                emu = "ISDN_SINGLE_BRI";
                shouldEmulate = true;
                break;
            case 7366:
                value = SystemType.asText(3);
                doDependentChanges("model", SystemType.asText(3));
                break;
            case 9226:
            {
                String[] runApplication1 = new String[]{"presetconfig"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, runApplication1);
                MessageRegistrar.getInstance().post(msg);
                value = null;
                break;
            }
            case 24325:
            {
                String[] runApplication2 = new String[]{"softupdated", "0", "True"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SYS, MessageConstants.SYS_CONFIG, runApplication2);
                MessageRegistrar.getInstance().post(msg);
                break;
            }
            case 26435:
                value = SystemType.asText(4);
                doDependentChanges("model", SystemType.asText(4));
                break;
            case 27587:
                value = SystemType.asText(8);
                doDependentChanges("model", SystemType.asText(8));
                break;
            case 28292:
            {
                GatekeeperDevice avaya = (GatekeeperDevice) DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
                // Assumes the gatekeeper device exists. A null device throws here.
                avaya.setAvayaEmulation();
                value = "Avaya enabled.";
                break;
            }
            case 28346:
                if (SystemSetting.isAudioMixerAttached())    // If the rallavex mixer is connected.
                {
                    final String sMsgTag = "This feature is not available when Rallavex mixer is connected.";
                    String[] arrData = new String[]{"showpopup", sMsgTag};
                    Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, arrData);

                    MessageRegistrar.getInstance().post(msg);
                }
                else
                {
                    // Launch the audio application
                    final String runApplication[] = new String[1];
                    runApplication[0] = "audioconfig";
                    final Message runAppMessage = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, runApplication);

                    MessageRegistrar.getInstance().post(runAppMessage);
                }
                value = null;
                break;
            case 72273:
                value = SystemType.asText(0);
                doDependentChanges("model", SystemType.asText(0));
                break;
            case 73662:
                value = SystemType.asText(12);
                doDependentChanges("model", SystemType.asText(12));
                break;
            case 75433:
            {
                String[] runslideserverlogin = new String[]{"slideserverlogin"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, runslideserverlogin);
                MessageRegistrar.getInstance().post(msg);
                value = null;
                break;
            }
            case 77431:
                // Simulate a PRI E1 interface
                value = "PRI E1";
                emu = "ISDN_PRI_E1";
                shouldEmulate = true;
                break;
            case 77587:
                value = SystemType.asText(1);
                doDependentChanges("model", SystemType.asText(1));
                break;
            case 82463:
                value = SystemType.asText(2);
                doDependentChanges("model", SystemType.asText(2));
                break;
            case 264687:
                value = SystemType.asText(7);
                doDependentChanges("model", SystemType.asText(7));
                break;
            case 424636:
                if (ms_contentStateInterface != null)
                {
                    if (ms_contentStateInterface.allowGraphicsDisplayChange())
                    {
                        value = "OK to change graphics display device.";
                    }
                    else
                    {
                        value = "Do not allow graphics display device change.";
                    }

                }
                else
                    value = "Oops! No content state interface.";
                break;
            case 627539:
                value = SystemType.asText(6);
                doDependentChanges("model", SystemType.asText(6));
                break;
            case 664736:
                value = "No ISDN";
                emu = "NONE";
                shouldEmulate = true;
                break;
            case 667895:
            {
                SIPRegistrarDevice nort = (SIPRegistrarDevice) DeviceManager.getInstance().getDevice(Device.SIP_REGISTRAR);
                // Assumes the SIP registrar device exists. A null device throws here.
                nort.setNortelEmulation();
                value = "Nortel enabled.";
                break;
            }
            case 674636:
                if ((InterfaceStore.getInstance().get("IConferenceStats")) != null)
                {
                    IConferenceStats confstats = ((IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats"));
                    value = new StringBuffer("Number of conferences: ").append(confstats.amIConference()).toString();
                }
                break;
            case 732426:
                value = SystemType.asText(21);
                doDependentChanges("model", SystemType.asText(21));
                break;
            case 764687:
                value = SystemType.asText(9);
                doDependentChanges("model", SystemType.asText(9));
                break;
            case 843324:
            {
                String onOrOff;
                if (SystemSetting.isVideoFrameDebugEnabled())
                {
                    SystemSetting.enableDebugVideoFrames(false);
                    onOrOff = "diabled.";
                }
                else
                {
                    SystemSetting.enableDebugVideoFrames(true);
                    onOrOff = "enabled.";
                }
                value = "Video frame debug mode " + onOrOff;
                break;
            }
            case 928453:
            {
                String[] arrData = new String[]{"showpopup", "UI Build info is not avaialble"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, arrData);

                MessageRegistrar.getInstance().post(msg);
                break;
            }
            case 2427537:
                value = SystemType.asText(11);
                doDependentChanges("model", SystemType.asText(11));
                break;
            case 2464687:
                value = SystemType.asText(10);
                doDependentChanges("model", SystemType.asText(10));
                break;
            case 4736238:
            {
                String[] runAdvancedisdn = new String[]{"advancedisdn"};
                Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, runAdvancedisdn);
                MessageRegistrar.getInstance().post(msg);
                value = null;
                break;
            }
            case 72779673:
                value = null;
                // Clears "sw" through the normal setter.
                setConfigVar("sw", "", true);
                break;
            default:
                // Unknown gesture, do nothing
                value = null;
                break;


        }

        if (shouldEmulate)
        {
            // No emulation needed when the board already has the interface
            if (getConfigVar("interface").equals(emu))
            {
                value = "Dude! The interface " + emu + " exists on ur board.\n" +
                        "No need to emulate!";
                shouldEmulate = false;
            }

            ConfigISDN interfaceHandler =
                    (ConfigISDN) m_configBuilder.getOnChangeHandler("interface");
            if (null != interfaceHandler)
            {
                interfaceHandler.enableSimulation(0, shouldEmulate);
            }
            String[] argument = new String[]{"interface", "0", emu};
            // The interface change is posted as an identifier 14 message, which this class also
            // handles through doDependentChanges.
            Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SYS,
                    MessageConstants.SYS_CONFIG, argument);
            MessageRegistrar.getInstance().post(msg);
            // A successful emulation returns null. The "NONE" case keeps its text.
            if (!emu.equals("NONE"))
                value = null;
        }
        return value;
    }


    /**
     * Shows a wait popup and starts a flash reclaim in the background.
     *
     * @param sendMessageToUI Whether to hide the popup once the reclaim command returns
     */
    public void reclaim(boolean sendMessageToUI)
    {
        {
            String strMsgText = LanguageBuilder.translateTag("PLEWAITHIPROMAY");
            Component cmp = new PopupPanel(strMsgText);
            PopupFrame.getInstance().showPopup(cmp,
                    null,
                    cmp.getPreferredSize(),
                    false,
                    0);


            // The native reclaim command runs asynchronously so the popup is not blocked. The
            // popup is hidden only when the flag asks for it, whatever the command returns.
            new AsyncEvent(
                    new Boolean(sendMessageToUI))
            {
                public void processAsynchEvent()
                {
                    CmdResult s = new CmdResult();
                    Boolean source = (Boolean) getSource();
                    NativeAccess na = NativeAccess.getInstance();
                    na.sendMessage(ConfigurationManager.RECLAIM_START, s);
                    if (s != null && s.resultCode() == 0)
                    {
                    }

                    if (source.booleanValue())
                    {
                        PopupFrame.getInstance().hide(true);
                    }

                }
            };
        }
    }

    public static final boolean isSystemInCall()
    {
        final IConferenceStats confStat = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");

        // Counts as in a call only when the stats interface is registered and reports more than 0
        // conferences.
        return((null != confStat) && (confStat.amIConference() > 0));

    }

    // Prevents changing the graphics display device while content does not allow it
    protected static final boolean canChangeGrahicsDisplay()
    {
        boolean bCanChange = true;
        // With no content-state interface registered, a change is always allowed.
        if ((null != ms_contentStateInterface) &&
                (!(ms_contentStateInterface.allowGraphicsDisplayChange())))
        {
            bCanChange = false;
        }
        return bCanChange;
    }


    public final static void setContentStateInterface(IGraphicsContentState i)
    {
        ms_contentStateInterface = i;
    }


    /**
     * Returns a default multicast address based on our MAC address
     *
     * @return The default address, always! If you invoke it again, you'll get the same result
     * assuming the mac address has not changed
     */
    public static String getDefaultMulticastIP()
    {
        final int basePart1 = 231; // base is 231
        String retval = null;
        int addressPart1 = 0;
        int addressPart2 = 0;
        int addressPart3 = 0;
        int addressPart4End = 0;
        String stripMac = Configuration.get("macaddress");

        if (stripMac.length() >= 8)
        {
            // use a unique mac address
            addressPart1 = basePart1;
            addressPart2 = Integer.parseInt(stripMac.substring(9, 11), 16);
            addressPart3 = Integer.parseInt(stripMac.substring(12, 14), 16);
            addressPart4End = Integer.parseInt(stripMac.substring(15), 16);
        }
        else
        {
            addressPart1 = basePart1;
            addressPart2 = 1;
            addressPart3 = 1;
            addressPart4End = 1;
        }

        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append(String.valueOf(addressPart1))
                .append(".")
                .append(addressPart2)
                .append(".")
                .append(addressPart3)
                .append(".")
                .append(addressPart4End);


        retval = strBuffer.toString();
        strBuffer = null;
        return retval;
    }


    public void setOtherGDSChangeInProgress(boolean bIsOtherGDSChangeInProgress)
    {
        m_bGDSChangeInProgress = bIsOtherGDSChangeInProgress;
    }


    public boolean isOtherGDSChangeInProgress()
    {
        return m_bGDSChangeInProgress;
    }


}
