/*
 * Handles the camera and content-source commands of the text control API. It turns each action
 * string into CameraManager, ContentDirector, ContentManager or configuration calls and writes a
 * text reply to the client. onCommand is the single entry point: it matches the action, may defer
 * paced commands through the CommandProcessor, and appends results to the command's base response
 * before writing it. Camera moves run either continuously, where a ThreadTimer tick resends the
 * move until it is stopped, or discretely, where a tick count limits the resends before a stop is
 * sent; update is the timer callback that drives both. Timer IDs, the remaining discrete count and
 * the move target and direction are instance state shared between command handling and that
 * callback.
 */
package rallavex.api;

import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.Math;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Single instance obtained through getInstance; it subscribes itself as the ThreadTimer listener
 * for both the discrete and the continuous timer, so update must tell the two apart by
 * subscription ID.
 */
final class LegacyCameraCmds implements IAPICmdHandler, ITimerListener

{

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Action names are compared with equals in onCommand, except CONTENT_OP, which is matched as a
     * prefix with startsWith.
     */
    private static final String NEAR_GET_SOURCE = "getnearsource";

    private static final String NEAR_GET_TYPE = "getneartype";

    private static final String NEAR_SELECT_SOURCE = "selectnearsource";

    private static final String NEAR_MOVE = "nearmove";

    private static final String NEAR_STOP = "nearstop";

    private static final String NEAR_GET_POSITION = "neargetposition";

    private static final String NEAR_SET_POSITION = "nearsetposition";

    private static final String NEAR_TRACKING = "neartracking";

    private static final String NEAR_SET_DISPLAYMODE = "nearsetdisplaymode";

    private static final String CONTENT_MAP = "map";

    private static final String CONTENT_LIST = "list";

    private static final String CONTENT_OP = "contentop";

    /**
     * Messages written by cameraContent; the play message may be followed by a space and the
     * explicit content id.
     */
    private static final String VCBUTTON_PLAY = "vcbutton play";

    private static final String VCBUTTON_STOP = "vcbutton stop";

    private static final String VCBUTTON_SORUCE = "vcbutton source get ";    // trailing space intentional

    private static final String NONE = "none";

    /**
     * Written when content source 6 is requested but ContentManager reports the VC LAN source
     * unavailable.
     */
    private static final String NO_PPCIP = APIFormatter.format(
        "error: {0}", "ppcip is not currently attached");

    /**
     * Written after the illegal-parameters message when the people or content subcommand fails,
     * for example when its id is missing or outside the CAM_CONTENT_VARS index range.
     */
    private static final String SET_CONTENT_PEOPLE_RANGE_MSG = APIFormatter
        .format("info: {0}", "valid range 2..5");

    private static final String CANT_CHANGE_TO_PEOPLE = APIFormatter.format(
        "error: {0}", "active content source cannot be changed to people");

    private static final String NO_CONTENT_SOURCES = APIFormatter
        .format("info: {0}", "no content sources defined");

    /**
     * Fields are source name, numeric id and either "idle" or "active", e.g. "content
     * source:vcr:3:idle" on a non-K80 system with vcr not running.
     */
    private static final String FMT_CONTENT_LIST_ITEM = "content source:{0}:{1}:{2}";

    // array of all the camera content config variable names
    private static String CAM_CONTENT_VARS[] = { "cameracontent1",
        "cameracontent2", "cameracontent3", "cameracontent4" };

    /********************  Far **********************/
    private static final String FAR_GET_SOURCE = "getfarsource";

    private static final String FAR_SELECT_SOURCE = "selectfarsource";

    private static final String FAR_MOVE = "farmove";

    private static final String FAR_STOP = "farstop";

    private static final String FAR_TRACKING = "fartracking";

    /*******  Common to Near & Far *********/
    private static final String PRESET_NEAR_GO = "presetneargo";

    private static final String PRESET_NEAR_SET = "presetnearset";

    private static final String PRESET_FAR_GO = "presetfargo";

    private static final String PRESET_FAR_SET = "presetfarset";

    private static final String CONTINUOUS = "continuous";

    private static final String DISCRETE = "discrete";

    private static final String DISPLAYMODE_FULL = "full";

    private static final String DISPLAYMODE_CINEMA = "cinema";

    private static final String DISPLAYMODE_OFF = "off";

    /**
     * Result strings passed from cameraContent back to onCommand, which compares them with equals
     * and maps them to "succeeded" and "failed".
     */
    private static final String TRUE = "True";

    private static final String FALSE = "False";

    private static final String GET = "get";

    private static final String RSP_FORMAT = "{0} {1}";

    /**
     * Deferral interval handed to processNowOrDefer for preset go commands; the select-source
     * commands pass 200 directly.
     */
    private static final int PRESET_PACE_TIME = 200; // 200 ms    

    private static final String FMT_PARAMS3 = "{0} {1} {2}";

    private static final String FMT_PARAMS4 = "{0} {1} {2} {3}";

    // constants for content sources
    private static final String PPCIP = "ppcip";

    private static final String IDLE = "idle";

    private static final String ACTIVE = "active";

    private final String SPACE = " ";

    /**
     * Period of the discrete-move timer; it is also the default restored when the "timer"
     * command's value fails to parse.
     */
    private final static int CAM_CTRL_UPDATE_TIME = 150;

    /**
     * Period used when a continuous move subscribes its timer. Being static, a "timer" command
     * changes it for all later continuous moves, e.g. "timer 300" makes each later move resend
     * every 300 ms.
     */
    private static int m_overrideTimer = CAM_CTRL_UPDATE_TIME;

    private static final String ERR_ILLEGAL_PARAMS = "command has illegal parameters";

    private CameraManager ms_cameraManager;

    /**
     * Subscription IDs of the two timers, ThreadTimer.INVALID_ID when none is active; update
     * compares its incoming id with these to choose a branch.
     */
    private int m_camDiscreteControlTimerID;

    private int m_camContinuousControlTimerID;

    /**
     * Resends left in a discrete move: set to 6 for pan or tilt and 1 for zoom, then counted down
     * by update. Writes go through updateDiscreteCount under m_lockDiscrete.
     */
    private int m_nDiscreteRemaining;

    /**
     * Chooses between continuous and discrete handling in doMove. Only the "continuous" and
     * "discrete" move parameters change it, and near and far moves share it.
     */
    private boolean cameraMovementContinuous;

    /**
     * Camera ("near" or "far") and direction of the current move; command handling sets them and
     * the timer callback reads them to resend or stop.
     */
    private String m_whichCamMove;

    private String m_camDirection;

    private Object m_lockContinuous = new Object();

    private Object m_lockDiscrete = new Object();

    /**
     * Content id used by the play subcommand when no id parameter is given; the map subcommand
     * changes it.
     */
    private static int ms_vcbutton_source = 4; // content source made active when vcbutton pressed

    // singleton pattern variables
    private static LegacyCameraCmds ms_instance = null;

    // variables for computing the eagle eye position 
    private static float EAGLEEYE_PAN_RATIO = 1.1363636F;

    /**
     * On set, camera value = API value * ratio + offset; on get, API value = (camera value -
     * offset) / ratio. An API pan of 100 becomes 100 * 1.1363636 + 1000 = 1113.6, rounded by
     * float2short to 1114. The tilt ratio is 100/120, about 0.8333, so an API tilt of 120 maps to
     * 350.
     */
    private static float EAGLEEYE_PAN_OFFSET = 1000;

    private static float EAGLEEYE_TILT_RATIO = 100 / (float) 120;

    private static float EAGLEEYE_TILT_OFFSET = 250;

    private static float EAGLEEYE_ZOOM_RATIO = 2.1163244F;

    private static float EAGLEEYE_ZOOM_OFFSET = 64;

    /**
     * Both timers start unsubscribed and the move mode starts continuous; no camera or direction
     * is set until a move command arrives.
     */
    private LegacyCameraCmds()
    {
        ms_cameraManager = CameraManager.getInstance();
        m_camDiscreteControlTimerID = ThreadTimer.INVALID_ID;
        m_camContinuousControlTimerID = ThreadTimer.INVALID_ID;
        m_nDiscreteRemaining = 0;
        cameraMovementContinuous = true;
        m_whichCamMove = null;
        m_camDirection = null;

    }

    // return the singleton instance
    public synchronized static LegacyCameraCmds getInstance()
    {
        // The method is synchronized, so concurrent first callers cannot build two instances; init
        // is an empty static method.
        if (null == ms_instance)
        {
            ms_instance = new LegacyCameraCmds();
            ms_instance.init();
        }

        return ms_instance;
    }

    /**
     * Has no body; getInstance calls it once after construction.
     */
    private static void init()
    {
    }

    // process the command or send it to deferredCmdAPIClient or error if not available on current screen
    public boolean onCommand(CommandProcessor cmdprocessor, CommandInfo cmdInfo, IAPIClient client)
    {
        // The base response from cmdInfo is the starting reply. Each branch appends to it,
        // replaces it with an error, or sets it to null when the reply is deferred or must not be
        // written. An action that matches no branch gets the base response written unchanged.
        String action = cmdInfo.getActionString();
        String param = cmdInfo.getParamString();
        String rsp = cmdInfo.getResponse();
        boolean handled = true;
        int ndx;
        // Current screen name; select and preset-go commands are refused through
        // reportCommandNotValidNow while it is "callprogress".
        String screen = ApiScreenListener.getScreenInfo();

        Trace.traceCritical(false, "LegacyCameraCmds========onCommand==" + action);

        if (action.equals(NEAR_GET_SOURCE))
        {
            rsp += SPACE + ms_cameraManager.getCurrentCamera();
        } else if (action.equals(NEAR_GET_TYPE))
        {
            // Sets the camera role config var instead of reporting a type. It stores "People" when
            // no call is active or param is 1, and "Content" only during a call with param 0;
            // other params during a call change nothing. The base response is written with nothing
            // appended.
            if (!ConfigurationManager.isSystemInCall() || (Math.atoi(param) == 1))
            {
                ConfigurationManager.getInstance().setConfigVar(
                    "camerarolehuanghe", "People", true);
            } else
            {
                if (ConfigurationManager.isSystemInCall() && (Math.atoi(param) == 0))
                {
                    ConfigurationManager.getInstance().setConfigVar(
                        "camerarolehuanghe", "Content", true);
                }
            }
        } else if (action.equals(NEAR_SELECT_SOURCE))
        {
            // Accepts indexes from 1 up to the number of near cameras; anything else gets the
            // illegal-params reply without an "error: " prefix.
            if (Math.atoi(param) > 0 && Math.atoi(param) <= ms_cameraManager.getNumNearCameras())
            {
                if (screen.equals("callprogress"))
                {
                    return reportCommandNotValidNow(cmdprocessor, cmdInfo, client);
                }

                // processNowOrDefer returns true when the command is queued for later, in which
                // case nothing is written now; false means it runs now.
                if (!cmdprocessor.processNowOrDefer(client, cmdInfo, 200))
                {
                    // When the client has no last request, nothing is selected and no reply is
                    // written.
                    if (null != client.getLastCmdRequest())
                    {
                        if (ApiScreenListener.isAsleep())
                        {
                            ApiScreenListener.wake();
                        }
                        int cameraIndex = Math.atoi(param);

                        // With VC LAN available, index 6 starts VC LAN content instead of
                        // selecting a camera; without it, 6 goes on to an ordinary camera
                        // selection.
                        if ((cameraIndex == 6) && ContentManager.getInstance().isVCLanAvailable())
                        {
                            // map vclan to VC button
                            ContentDirector.getInstance().onButtonPlay("vclan");
                        } else
                        {
                            // Any showing popup is dismissed before the camera is switched.
                            PopupFrame pf = PopupFrame.getInstance();

                            if (pf.isShowing())
                            {
                                pf.dismiss();
                            }

                            // these system types don't change the people camera
                            if ((SystemType.getType() != SystemType.HDX4000)
                                && (SystemType.getType() != SystemType.HDX4000HD))
                            {
                                ContentDirector.getInstance().selectNearCamera(cameraIndex);
                            }
                        }

                        // Echoes the requested index, so "selectnearsource 2" gets the base
                        // response with " 2" appended.
                        rsp += SPACE + param;
                    } else
                    {
                        rsp = null;
                    }
                } else
                {
                    // will be responded to later
                    rsp = null;
                }
            } else
            {
                rsp = ERR_ILLEGAL_PARAMS;
            }

        } else if (action.equals(NEAR_GET_POSITION))
        {
            short pan = 0;
            short tilt = 0;
            short zoom = 0;
            // The position string is read as three whitespace-separated integers. If a token is
            // missing, the exception is swallowed, and the values parsed so far, with zeros for
            // the rest, are reported.
            StringTokenizer st = new StringTokenizer(ms_cameraManager.getCameraPosition());

            try
            {
                pan = (short) Math.atoi(st.nextToken());
                tilt = (short) Math.atoi(st.nextToken());
                zoom = (short) Math.atoi(st.nextToken());

                if (ms_cameraManager.isNearCameraEagleEye())
                {
                    // Inverse of the eagle eye set conversion, e.g. a raw pan of 1114 gives (1114
                    // - 1000) / 1.1363636 = 100.3, rounded to 100.
                    pan = float2short((pan - EAGLEEYE_PAN_OFFSET) / EAGLEEYE_PAN_RATIO);
                    tilt = float2short((tilt - EAGLEEYE_TILT_OFFSET) / EAGLEEYE_TILT_RATIO);
                    zoom = float2short((zoom - EAGLEEYE_ZOOM_OFFSET) / EAGLEEYE_ZOOM_RATIO);
                } else
                {
                    //  convert pan/tilt values from our coord system to the one used in this API
                    pan /= 1.63;
                    // Compound division on a short truncates rather than rounds. A raw pan of 1439
                    // gives 882.8 and is reported as 882, so setting 883 and reading back yields
                    // 882; tilt and zoom behave the same way.
                    tilt /= 1.09;
                    // convert zoom value from our scale to the API scale
                    zoom /= 18.68;
                }

            } catch (Exception e)
            {

            }

            rsp += SPACE + pan + SPACE + tilt + SPACE + zoom;
        } else if (action.equals(NEAR_SET_POSITION))
        {
            // Exactly three tokens are required: pan, tilt and zoom in API units.
            StringTokenizer st = new StringTokenizer(param);

            int PAN_MIN = -883;

            int PAN_MAX = 883;

            int TILT_MIN = -330;

            int TILT_MAX = 330;

            int ZOOM_MAX = 1023;

            int ZOOM_MIN = 0;

            if (st.countTokens() != 3)
            {
                rsp = ERR_ILLEGAL_PARAMS;
            } else
            {
                // Each value is parsed as an int and cast to short before the range check.
                short pan = (short) Math.atoi(st.nextToken());
                short tilt = (short) Math.atoi(st.nextToken());
                short zoom = (short) Math.atoi(st.nextToken());

                if ((pan > PAN_MAX) || (pan < PAN_MIN) || (tilt > TILT_MAX) || (tilt < TILT_MIN)
                    || (zoom > ZOOM_MAX) || (zoom < ZOOM_MIN))
                {
                    // illegal parameters error if any of pan, tilt, or zoom is out of range
                    rsp = ERR_ILLEGAL_PARAMS + " pan [-883, 883], tilt [-330, 330], and zoom [0, 1023]";
                } else
                {
                    // convert pan/tilt/zoom values from the API system to our coord system
                    if (ms_cameraManager.isNearCameraEagleEye())
                    {
                        // Eagle eye set conversion with rounding, e.g. API zoom 1023 becomes 1023
                        // * 2.1163244 + 64 = 2229.0, stored as 2229.
                        pan = float2short(pan * EAGLEEYE_PAN_RATIO + EAGLEEYE_PAN_OFFSET);
                        tilt = float2short(tilt * EAGLEEYE_TILT_RATIO + EAGLEEYE_TILT_OFFSET);
                        // convert zoom value from the API scale to the camera scale
                        zoom = float2short(zoom * EAGLEEYE_ZOOM_RATIO + EAGLEEYE_ZOOM_OFFSET);
                    } else
                    {
                        // Compound multiplication truncates: API pan 883 becomes 1439, tilt 330
                        // becomes 359 and zoom 1023 becomes 19109.
                        pan *= 1.63;
                        tilt *= 1.09;

                        // convert zoom value from the API scale to our scale
                        zoom *= 18.68;
                    }

                    // wake up ui and screen saver
                    ApiScreenListener.getInstance();
                    if (ApiScreenListener.isAsleep())
                    {
                        ApiScreenListener.wake();
                    }
                    // The position string begins with a space, e.g. " 1439 359 19109"; the reply
                    // echoes the parameters as sent, not the converted values.
                    ms_cameraManager.setCameraPosition(SPACE + pan + SPACE + tilt + SPACE + zoom);
                    rsp += SPACE + param;

                }
            }

        } else if (action.equals(NEAR_TRACKING))
        {
            String mode = null;
            // Only off, on, to_presets and get are accepted. The API names on and to_presets map
            // to the camera manager's "voice" and "presets" modes in both directions, and any
            // other mode passes through unchanged.
            if ((!param.equals("off")) && (!param.equals("on")) && (!param.equals("to_presets"))
                && (!param.equals("get")))
            {
                rsp = "error: command not found";
            } else if (param.equals(GET))
            {
                // The near response already ends with a space, so none is added here.
                String cm = ms_cameraManager.getCameraTrackingMode("near");
                if (cm.equals("voice"))
                {
                    rsp += "on";
                } else
                {
                    if (cm.equals("presets"))
                    {
                        rsp += "to_presets";
                    } else
                    {
                        rsp += cm;
                    }
                }
            } else
            {
                if (param.equals("on"))
                {
                    mode = "voice";
                } else
                {
                    if (param.equals("to_presets"))
                    {
                        mode = "presets";
                    } else
                    {
                        mode = param;
                    }
                }
                ms_cameraManager.setCameraTracking("near", mode);
                // No space is added here, unlike the far branch: the near response already ends
                // with one.
                rsp += param;
            }
        } else if (action.equals(NEAR_MOVE))
        {
            // The target camera is recorded before moveCameraNearFar so that doMove, the timer
            // callback and stopPTZ all act on it.
            m_whichCamMove = "near";
            rsp = moveCameraNearFar(param, rsp);
        } else if (action.equals(NEAR_STOP))
        {
            m_whichCamMove = "near";
            // Both timers are cancelled before the stop message so no later tick resends the move.
            cleanUpContinuousOp();
            cleanUpDiscreteOp();
            stopPTZ(m_whichCamMove);
        } else if (action.equals(FAR_GET_SOURCE))
        {
            // Unlike the near tracking branch, far replies add their own leading space.
            rsp += " " + ms_cameraManager.getCurrentFarCamera();
        } else if (action.equals(FAR_SELECT_SOURCE))
        {
            ndx = Math.atoi(param);

            // The upper bound is the highest far camera index for the current connection.
            if (ndx > 0 && ndx <= ms_cameraManager.getMaxFarCameraIndex(ms_cameraManager.getConnectionID()))
            {
                if (screen.equals("callprogress"))
                {
                    return reportCommandNotValidNow(cmdprocessor, cmdInfo, client);
                }
                if (!cmdprocessor.processNowOrDefer(client, cmdInfo, 200))
                {
                    if (null != client.getLastCmdRequest())
                    {
                        // Far selection neither dismisses popups nor wakes the screen, unlike the
                        // near branch.
                        ms_cameraManager.selectFarCamera(ndx);

                        rsp += " " + ndx;

                    } else
                    {
                        rsp = null;
                    }
                } else
                {
                    // will be responded to later
                    rsp = null;
                }
            } else
            {
                // Far selection errors carry an "error: " prefix; the near selection error does
                // not.
                rsp = "error: " + ERR_ILLEGAL_PARAMS;
            }

        } else if (action.equals(FAR_TRACKING))
        {
            String mode = null;
            if (!param.equals("off") && (!param.equals("on")) && (!param.equals("to_presets"))
                && (!param.equals("get")))
            {
                rsp = "error: command not found";
            } else if (param.equals(GET))
            {
                String cm = ms_cameraManager.getCameraTrackingMode("far");
                if (cm.equals("voice"))
                {
                    rsp += " on";
                } else
                {
                    if (cm.equals("presets"))
                    {
                        rsp += " to_presets";
                    } else
                    {
                        rsp += " " + cm;
                    }
                }
            } else
            {
                if (param.equals("on"))
                {
                    mode = "voice";
                } else
                {
                    if (param.equals("to_presets"))
                    {
                        mode = "presets";
                    } else
                    {
                        mode = param;
                    }
                }
                ms_cameraManager.setCameraTracking("far", mode);
                rsp += " " + param;
            }
        } else if (action.equals(FAR_MOVE))
        {
            m_whichCamMove = "far";
            rsp = moveCameraNearFar(param, rsp);
        } else if (action.equals(FAR_STOP))
        {
            m_whichCamMove = "far";
            cleanUpContinuousOp();
            cleanUpDiscreteOp();
            stopPTZ(m_whichCamMove);
        } else if (action.equals(PRESET_NEAR_GO))
        {
            // An invalid preset number skips this block, so the base response is written unchanged
            // with no error text.
            if (-1 != (validatePreset(param)))
            {
                if (screen.equals("callprogress"))
                {
                    return reportCommandNotValidNow(cmdprocessor, cmdInfo, client);
                }

                // Preset go is paced with PRESET_PACE_TIME; preset set runs at once without
                // deferral.
                if (!cmdprocessor.processNowOrDefer(client, cmdInfo, PRESET_PACE_TIME))
                {
                    if (null != client.getLastCmdRequest())
                    {
                        rsp = validateAndDoPresetAction("near", param, "go", rsp);
                    } else
                    {
                        rsp = null;
                    }
                } else
                {
                    // will be responded to later
                    rsp = null;
                }

            }
            //XXX need to handle preset which could not be invoked
        } else if (action.equals(PRESET_NEAR_SET))
        {
            // Set is neither deferred nor refused on the call-progress screen; range checking and
            // the error reply happen inside validateAndDoPresetAction.
            rsp = validateAndDoPresetAction("near", param, "set", rsp);
        } else if (action.equals(PRESET_FAR_GO))
        {
            if (-1 != (validatePreset(param)))
            {
                if (screen.equals("callprogress"))
                {
                    return reportCommandNotValidNow(cmdprocessor, cmdInfo, client);
                }

                if (!cmdprocessor.processNowOrDefer(client, cmdInfo, PRESET_PACE_TIME))
                {
                    if (null != client.getLastCmdRequest())
                    {
                        rsp = validateAndDoPresetAction("far", param, "go", rsp);
                    } else
                    {
                        rsp = null;
                    }
                } else
                {
                    // will be responded to later
                    rsp = null;
                }
            }
            //XXX need to handle preset which could not be invoked
        } else if (action.equals(PRESET_FAR_SET))
        {
            rsp = validateAndDoPresetAction("far", param, "set", rsp);
        } else if (action.equals("timer"))
        {
            // Parses the new continuous-move period; any parse failure restores the 150 ms
            // default. Only timers subscribed afterwards use the new value.
            try
            {
                m_overrideTimer = Integer.parseInt(param);

                rsp = "Set camera timer timer to " + param + " milliseconds";

            } catch (Exception e)
            {
                m_overrideTimer = CAM_CTRL_UPDATE_TIME;
                rsp = "Resetting camera timer to default value: " + CAM_CTRL_UPDATE_TIME;
            }

        } else if (action.startsWith(CONTENT_OP))
        {
            // The action string itself carries the subcommand, e.g. "contentop play"; its tokens
            // go to cameraContent, which drops the first one.
            rsp = cameraContent(cmdprocessor, cmdInfo, client, APICommandTable.tokenizeInput(action));

            // cameraContent returns only TRUE or FALSE, so the final reply is the command followed
            // by succeeded or failed. It comes after any messages cameraContent wrote itself.
            if (rsp.equals(TRUE))
            {
                rsp = APIFormatter.format(RSP_FORMAT, cmdInfo.getCommand(), "succeeded");
            } else if (rsp.equals(FALSE))
            {
                rsp = APIFormatter.format(RSP_FORMAT, cmdInfo.getCommand(), "failed");
            }

        }

        // A null response means the reply was deferred or deliberately omitted.
        if (null != rsp)
        {
            client.writeResponse(cmdInfo, rsp);
        }

        // Always true, including for unrecognized actions.
        return handled;
    }

    /**
     * Returns the preset number for 0 to 99 and -1 otherwise, e.g. "42" gives 42 and "100" gives
     * -1.
     */
    private int validatePreset(String param)
    {
        int presetNum = -1;
        int i = Math.atoi(param);

        if (i >= 0 && i < 100)
        {
            presetNum = i;
        }

        return presetNum;
    }

    /**
     * Runs a preset go or set on the named camera and returns rsp with the preset number appended.
     * If the number is outside 0..99, it returns the illegal-params message alone. Go wakes the
     * screen before activating; set does not.
     */
    private String validateAndDoPresetAction(String which_cam, String param, String go_set, String rsp)
    {
        // if preset is out of range, then return Illegal parameters error
        String err = null;

        {
            int preset = validatePreset(param);

            if (-1 != preset)
            {
                // wake up ui and screen saver
                if (go_set.equals("go"))
                {
                    ApiScreenListener.getInstance();
                    if (ApiScreenListener.isAsleep())
                    {
                        ApiScreenListener.wake();
                    }
                    ms_cameraManager.activatePreset(which_cam, preset);
                } else
                {
                    ms_cameraManager.setPreset(which_cam, preset);
                }
                rsp += " " + param;
            } else
            {
                err = ERR_ILLEGAL_PARAMS;
                rsp = err;
            }
        }

        return rsp;
    }

    /**
     * Starts a move in the current mode on m_whichCamMove. When the camera is not controllable it
     * returns " " instead of rsp, so moveCameraNearFar builds a reply like "  left" for param
     * "left".
     */
    private String doMove(String param, boolean tf, String rsp)
    {
        if (ms_cameraManager.isCameraControllable(m_whichCamMove, ms_cameraManager.getConnectionID()))
        {
            // wake up screen if asleep
            ApiScreenListener.wake();

            if (cameraMovementContinuous)
            {
                // moveCameraNearFar always passes tf as true, so this path starts the move and its
                // resend timer.
                camControlPTZ(param, tf);
            } else
            {
                // handle new discrete tilt/pan/zoom operation
                if (!m_whichCamMove.equalsIgnoreCase("near"))
                {
                    // For far moves the count is cleared first; the next step overwrites it
                    // anyway.
                    updateDiscreteCount(true, 0);
                }

                // Zoom gets one resend and other directions six. With the 150 ms timer, a pan
                // sends the initial move plus six resends and is stopped on the seventh tick,
                // about 1050 ms after it starts; a zoom stops on the second tick, about 300 ms.
                if (param.equalsIgnoreCase("zoom+") || param.equalsIgnoreCase("zoom-"))
                {
                    updateDiscreteCount(true, 1);
                } else
                {
                    updateDiscreteCount(true, 6);
                }

                // start move and set up the timer
                m_camDirection = param;
                // The move starts here; the timer only resends it and finally stops it.
                startPTZ(m_whichCamMove, param);

                // A running discrete timer is reused, so a new discrete move restarts the count
                // without a second subscription.
                if (m_camDiscreteControlTimerID == ThreadTimer.INVALID_ID)
                {
                    m_camDiscreteControlTimerID = ThreadTimer.getInstance().subscribe(this,
                        CAM_CTRL_UPDATE_TIME, true);
                }
            }
        } else
        {
            return " ";
        }

        return rsp;
    }

    // updates the value in a thread safe manner
    private void updateDiscreteCount(boolean bSet, int value)
    {
        // bSet true stores value and false adds it; update passes -1 to count down.
        final Object lock = m_lockDiscrete;

        synchronized (lock)
        {
            if (bSet)
            {
                m_nDiscreteRemaining = value;
            } else
            {
                m_nDiscreteRemaining += value;
            }
        }

    }

    /**
     * Sends "camera <name> move <dir>", e.g. "camera near move left", to the native layer; stopPTZ
     * sends the same message with "stop" as the direction.
     */
    private void startPTZ(String camName, String dir)
    {
        NativeAccess.sendMessage("camera " + camName + " " + "move" + " " + dir);
    }

    protected static void stopPTZ(String camName)
    {
        NativeAccess.sendMessage("camera " + camName + " " + "move" + " "
            + "stop");
    }

    /**
     * Timer callback for both subscriptions. On a discrete tick it resends the move and counts
     * down while the count is positive, then cancels the timers and sends stop. On a continuous
     * tick it resends the move while the screen is awake and stops once it sleeps, cancelling the
     * discrete timer either way. It returns true on every call.
     */
    public boolean update(int id)
    {
        if (id == m_camDiscreteControlTimerID)
        {
            // discrete camera
            if (m_nDiscreteRemaining > 0)
            {
                startPTZ(m_whichCamMove, m_camDirection);
                // update discrete count
                updateDiscreteCount(false, -1);
            } else
            {
                // The discrete timer is unsubscribed before the stop is sent, so no resend can
                // follow the stop.
                cleanUpDiscreteOp();
                stopPTZ(m_whichCamMove);
                cleanUpContinuousOp();
            }
        } else if (id == m_camContinuousControlTimerID)
        {
            // continuous camera
            if (!ApiScreenListener.isAsleep())
            {
                // resend the move command
                startPTZ(m_whichCamMove, m_camDirection);
            } else
            {
                cleanUpContinuousOp();
                stopPTZ(m_whichCamMove);
            }

            cleanUpDiscreteOp();
        }
        return true;

    }

    /**
     * Acts only if the target camera is controllable; for the near camera, tracking is turned off
     * first when it is on. Any existing continuous timer is unsubscribed and a stop sent before
     * the new move starts and a new m_overrideTimer-period timer is subscribed. With tf false it
     * only stops.
     */
    public void camControlPTZ(String param, boolean tf)
    {
        boolean bCheck = false;

        // turn off tracking mode, only do so if controllable
        if (m_whichCamMove == "near")
        {
            if (ms_cameraManager.isCameraControllable(m_whichCamMove, ms_cameraManager.getConnectionID()))
            {
                bCheck = true;

                if (!ms_cameraManager.getCameraTrackingMode("near").equals("off"))
                {
                    ms_cameraManager.setCameraTracking("near", "off");
                }
            }
        } else if (m_whichCamMove == "far")
        {
            // no tracking mode setting for far camera
            if (ms_cameraManager.isCurrentFarCameraControllable())
            {
                bCheck = true;
            }
        }

        if (bCheck)
        {
            if (m_camContinuousControlTimerID != ThreadTimer.INVALID_ID)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_camContinuousControlTimerID);
                stopPTZ(m_whichCamMove);
            }

            if (tf)
            {
                m_camDirection = param;

                startPTZ(m_whichCamMove, m_camDirection);

                m_camContinuousControlTimerID = ThreadTimer.getInstance().subscribe(this,
                    m_overrideTimer, true);
            } else
            {
                // stopping
                stopPTZ(m_whichCamMove);
            }
        }
    }

    /**
     * Lets the command processor report that the command is not valid on this screen; returning
     * true makes onCommand return handled without writing its own reply.
     */
    private boolean reportCommandNotValidNow(CommandProcessor cp, CommandInfo cmdInfo, IAPIClient client)
    {
        cp.reportCmdNotValidOnThisScreen(cmdInfo, client);
        return true;
    }

    /**
     * "continuous" and "discrete" cancel any active timers and switch mode without moving; "stop"
     * cancels them and sends stop; any other value is passed to doMove as a direction. The
     * parameter is always appended, so "continuous" replies with the base response plus "
     * continuous".
     */
    private String moveCameraNearFar(String param, String rsp)
    {
        if (param.equalsIgnoreCase(CONTINUOUS))
        {
            cleanUpDiscreteOp();
            cleanUpContinuousOp();
            cameraMovementContinuous = true;

        } else if (param.equalsIgnoreCase(DISCRETE))
        {
            cleanUpDiscreteOp();
            cleanUpContinuousOp();
            cameraMovementContinuous = false;
        } else if (param.equalsIgnoreCase("stop"))
        {
            cleanUpContinuousOp();
            cleanUpDiscreteOp();
            stopPTZ(m_whichCamMove);
        } else
        {
            rsp = doMove(param, true, rsp);
        }

        rsp += SPACE + param;

        return rsp;
    }

    /**
     * Zeroes the remaining count, then unsubscribes the discrete timer and resets its ID, so the
     * next discrete doMove subscribes a fresh timer.
     */
    private void cleanUpDiscreteOp()
    {
        updateDiscreteCount(true, 0);

        final Object lock = m_lockDiscrete;

        synchronized (lock)
        {
            if (ThreadTimer.INVALID_ID != m_camDiscreteControlTimerID)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_camDiscreteControlTimerID);
                m_camDiscreteControlTimerID = ThreadTimer.INVALID_ID;
            }
        }

    }

    /**
     * Unsubscribes the continuous timer, if any, and resets its ID. It sends no stop message, so
     * callers call stopPTZ where motion must end.
     */
    private void cleanUpContinuousOp()
    {
        final Object lock = m_lockContinuous;

        synchronized (lock)
        {
            if (ThreadTimer.INVALID_ID != m_camContinuousControlTimerID)
            {
                ThreadTimer.getInstance().unsubscribe(this, m_camContinuousControlTimerID);
                m_camContinuousControlTimerID = ThreadTimer.INVALID_ID;
            }
        }

    }

    /**
     * Valid content ids are 2 to 6; 6 is always accepted, and 2 to 5 only when not a people
     * camera. On failure the error is written here, so callers just return FALSE.
     */
    private boolean isContentIDValid(int id, CommandInfo cmdInfo, IAPIClient client)
    {
        if (id >= 2 && id <= 6)
        {
            if ((id == 6)
                || !ContentDirector.getInstance().isPeopleCamera(id))
            {
                // not a people camera
                return true;
            } else
            {
                // id refers to a people camera
                client.writeResponse(cmdInfo, "error: input " + id + " is not a content source");
            }
        } else
        {
            client.writeResponse(cmdInfo, "error: invalid value! (valid range 2..6)");
        }

        return false;
    }

    /**
     * Returns the not-attached error only for id 6 while VC LAN is unavailable; otherwise it
     * returns null.
     */
    private String checkPPCIP(int id)
    {
        String err = null;

        if (id == 6)
        {
            if (!ContentManager.getInstance().isVCLanAvailable())
            {
                err = NO_PPCIP;
            }
        }

        return err;
    }

    /**
     * Maps a source name to its content id, with one table on K80 systems (aux 2, doc 3, vcr 4,
     * com 5) and another elsewhere (doc 2, vcr 3, aux1 4, aux2 5). Any name starting with vclan is
     * 6, and null or unknown names give 0.
     */
    public static int getContentIdFromSourceName(String src_name)
    {
        int id = 0;

        if (SystemType.isK80())
        {
            if (null != src_name)
            {
                if (src_name.equals("aux"))
                {
                    id = 2;
                } else if (src_name.equals("doc"))
                {
                    id = 3;
                } else if (src_name.equals("vcr"))
                {
                    id = 4;
                } else if (src_name.equals("com"))
                {
                    id = 5;
                } else if (src_name.startsWith("vclan"))
                {
                    id = 6;
                }
            }
        } else
        {
            if (null != src_name)
            {
                if (src_name.equals("doc"))
                {
                    id = 2;
                } else if (src_name.equals("vcr"))
                {
                    id = 3;
                } else if (src_name.equals("aux1"))
                {
                    id = 4;
                } else if (src_name.equals("aux2"))
                {
                    id = 5;
                } else if (src_name.startsWith("vclan"))
                {
                    id = 6;
                }
            }
        }
        return id;
    }

    /**
     * Returns 0 when no content source is active.
     */
    public static int whichContentIdIsRunning()
    {
        int id = 0;
        ContentSource cs = ContentManager.getInstance().getActiveSource();

        if (null != cs)
        {
            id = getContentIdFromSourceName(cs.getSourceName());
        }

        return id;
    }

    /**
     * Starts or stops content id and then waits for the result. Id 6 toggles VC LAN between play
     * and stop. Other ids select that near camera, unless it is a people camera or the system is
     * an HDX4000 type.
     */
    private boolean selectContent(boolean play, int id)
    {

        Trace.traceDebug(this, "selectContent (" + play + ", " + id + ")");

        if (id == 6)
        {
            if (ContentManager.getInstance().isSourceRunning("vclan"))
            {
                ContentDirector.getInstance().onButtonStop("vclan");
            } else
            {
                ContentDirector.getInstance().onButtonPlay("vclan");
            }
        } else
        {
            // these system types don't change the people camera
            if ((SystemType.getType() != SystemType.HDX4000)
                && (SystemType.getType() != SystemType.HDX4000HD))
            {
                ContentDirector cd = ContentDirector.getInstance();

                if (!cd.isPeopleCamera(id))
                {
                    cd.selectNearCamera(id);
                }
            }
        }

        // Polls every 100 ms for up to 1500 ms, about 15 checks, until the running id equals id
        // for play or differs from it for stop. It returns the last result, false on timeout.
        long time = System.currentTimeMillis();
        boolean bSuccessfull = false;

        while ((System.currentTimeMillis() - time) < 1500)
        {
            if (play)
            {
                bSuccessfull = (whichContentIdIsRunning() == id);
            } else
            {
                bSuccessfull = (whichContentIdIsRunning() != id);
            }

            if (bSuccessfull)
            {
                break;
            } else
            {
                BigBadMama.sleep(100);
            }
        }

        return bSuccessfull;
    }

    private void listContentSources(CommandInfo cmdInfo, IAPIClient client, int run_source)
    {
        // Writes one response line per source; an empty vector gives the single no-sources message
        // instead.
        PVector v = ContentManager.getInstance().getContentSourceVector();

        if (!v.isEmpty())
        {
            String[] args = { null, null, null };

            for (int i = 0; i < v.size(); i++)
            {
                ContentSource cs = (ContentSource) v.elementAt(i);
                String source_name = cs.getSourceName();
                int source_id = getContentIdFromSourceName(source_name);

                // VC LAN sources are listed as "ppcip" with an id one more than the maximum camera
                // count; the active flag compares this listed id with run_source.
                if (source_name.startsWith("vclan"))
                {
                    source_name = PPCIP;
                    source_id = FeatureSet.getMaxNumberOfCameras() + 1;
                }

                args[0] = source_name;
                args[1] = source_id + "";
                args[2] = IDLE;

                if (source_id == run_source)
                {
                    args[2] = ACTIVE;
                }

                client.writeResponse(cmdInfo, APIFormatter.format(FMT_CONTENT_LIST_ITEM, args));
            }
        } else
        {
            client.writeResponse(cmdInfo, NO_CONTENT_SOURCES);
        }
    }

    /**
     * Handles contentop subcommands, writes its own messages to the client and returns TRUE or
     * FALSE. Any exception, such as a missing parameter, is swallowed and leaves the value set so
     * far. The early returns skip the final flush.
     */
    private String cameraContent(CommandProcessor cp, CommandInfo cmdInfo,
        IAPIClient client, PVector cmdVector)
    {
        String rsp = FALSE;

        // Drops the first token, leaving the subcommand at index 0.
        cmdVector.removeElementAt(0);

        try
        {
            String subCmd = (String) cmdVector.elementAt(0);
            ContentManager manager = ContentManager.getInstance();
            int run_source = whichContentIdIsRunning();

            if (subCmd.equals("play"))
            {
                // A non-empty first parameter selects the content id explicitly, e.g. "3";
                // otherwise the mapped ms_vcbutton_source is used.
                boolean bPlayWithParam = (cmdInfo.getParamsArray().length != 0)
                    && (cmdInfo.getParamsArray()[0].length() != 0);
                int vcbutton_source = ((!bPlayWithParam) ? ms_vcbutton_source : Math
                    .atoi(cmdInfo.getParamsArray()[0]));

                if (isContentIDValid(vcbutton_source, cmdInfo, client))
                {
                    // if this is the VCBUTTON_SOURCE but the source is not available, dont
                    // do anything
                    if ((vcbutton_source == 6)
                        && !manager.isVCLanAvailable())
                    {
                        client.writeResponse(cmdInfo, NO_PPCIP);

                        return FALSE;
                    }

                    if (ApiScreenListener.isAsleep())
                    {
                        ApiScreenListener.wake();
                    }
                    Trace.traceDebug(this, "vcbutton play : active_content = "
                        + run_source + " vcbutton_source = " + vcbutton_source);

                    // A source that is already active succeeds without any action. Another active
                    // source blocks only the mapped play, while a play with an explicit id goes on
                    // to selectContent.
                    if (run_source == vcbutton_source)
                    { // vcbutton source is active
                        client.writeResponse(cmdInfo, "info:already active");
                        rsp = TRUE;
                        return rsp;
                    } else if ((run_source != 0) && !bPlayWithParam)
                    { // other content is already active
                        client.writeResponse(cmdInfo,
                            "info: a content source other than the vcbutton mapped one is currently active");
                        rsp = FALSE;
                    } else
                    {
                        // If the source does not start within the wait, rsp stays FALSE and no
                        // message is written here.
                        if (selectContent(true, vcbutton_source))
                        {
                            client.writeResponse(cmdInfo, VCBUTTON_PLAY + ((bPlayWithParam)
                                ? (SPACE + vcbutton_source) : ""));
                            rsp = TRUE;
                        }
                    }
                } else
                {
                    return FALSE;
                }
            } else if (subCmd.equals("stop"))
            {
                // Stop acts on whichever source is active, not on the mapped one.
                if (0 == run_source)
                {
                    client.writeResponse(cmdInfo, "info:already stopped");
                    rsp = TRUE;
                } else if (selectContent(false, run_source))
                {
                    client.writeResponse(cmdInfo, VCBUTTON_STOP);
                    rsp = TRUE;
                }
            } else if (subCmd.equals("map"))
            {
                // "get" reports the mapping; any other value is taken as a new content id.
                String mapValue = cmdInfo.getParamsArray()[0];

                if (mapValue.equals(GET))
                {
                    client.writeResponse(cmdInfo, "vcbutton mapped to content source "
                        + ms_vcbutton_source);
                    rsp = TRUE;
                } else
                {
                    int id = Math.atoi(mapValue);

                    if (isContentIDValid(id, cmdInfo, client))
                    {
                        String err = checkPPCIP(id);

                        // An unavailable VC LAN only produces a warning; a mapping to 6 is still
                        // stored and TRUE returned.
                        if (null != err)
                        {
                            client.writeResponse(cmdInfo, err);
                        }
                        ms_vcbutton_source = id;
                        rsp = TRUE;
                    } else
                    {
                        rsp = FALSE;
                    }
                }
            } else if (subCmd.equals("get"))
            {
                String msg;

                // Reports play only when the active source is the mapped one; any other active
                // source, or none, reports stop.
                if (run_source == ms_vcbutton_source)
                { // vcbutton source is active
                    msg = VCBUTTON_PLAY;
                } else
                {
                    msg = VCBUTTON_STOP;
                }

                client.writeResponse(cmdInfo, msg);

                rsp = TRUE;
            } else if (subCmd.equals("source"))
            { // get active source
                String msg = null;

                // Produces e.g. "vcbutton source get 3", or "vcbutton source get none" when
                // nothing is active.
                if (0 != run_source)
                {
                    msg = VCBUTTON_SORUCE + Integer.toString(run_source);
                } else
                {
                    msg = VCBUTTON_SORUCE + NONE;
                }

                client.writeResponse(cmdInfo, msg);

                rsp = TRUE;
            } else if (subCmd.equals("People".toLowerCase()))
            {
                try
                {
                    // Ids 2 to 5 index CAM_CONTENT_VARS at id - 2. Other ids throw out of bounds
                    // and land in the catch, which writes the illegal-params and range messages.
                    // The active source cannot be switched to people.
                    int id = Math.atoi(cmdInfo.getParamsArray()[0]);

                    if (run_source == id)
                    {
                        client.writeResponse(cmdInfo, CANT_CHANGE_TO_PEOPLE);
                        rsp = FALSE;
                    } else
                    {
                        ConfigurationManager.getInstance().setConfigVar(
                            CAM_CONTENT_VARS[id - 2], "People", false);
                        rsp = TRUE;
                    }
                } catch (Exception e)
                {
                    client.writeResponse(cmdInfo, cp.getMsgForIllegalParams(cmdInfo));
                    client.writeResponse(cmdInfo, SET_CONTENT_PEOPLE_RANGE_MSG);

                    rsp = FALSE;
                }
            } else if (subCmd.equals("Content".toLowerCase()))
            {
                try
                {
                    int id = Math.atoi(cmdInfo.getParamsArray()[0]);

                    // Uses the same id - 2 indexing as the people case, without the active-source
                    // check.
                    ConfigurationManager.getInstance().setConfigVar(CAM_CONTENT_VARS[id - 2],
                        "Content", false);

                    rsp = TRUE;
                } catch (Exception e)
                {
                    client.writeResponse(cmdInfo, cp.getMsgForIllegalParams(cmdInfo));
                    client.writeResponse(cmdInfo, SET_CONTENT_PEOPLE_RANGE_MSG);
                    rsp = FALSE;
                }
            } else if (subCmd.equals(CONTENT_LIST))
            {
                listContentSources(cmdInfo, client, run_source);
                rsp = TRUE;
            } else if (subCmd.equals(PPCIP.toLowerCase()))
            {
                // Toggles VC LAN, starting it when it is not running and stopping it when it is.
                if (manager.isVCLanAvailable())
                {
                    if (!manager.isVCLanRunning())
                    {
                        ContentDirector.getInstance().onButtonPlay("vclan");
                    } else
                    {
                        ContentDirector.getInstance().onButtonStop("vclan");
                    }
                    rsp = TRUE;
                } else
                {
                    client.writeResponse(cmdInfo, NO_PPCIP);
                    rsp = FALSE;
                }
            }
        } catch (Exception e)
        {
        }

        // Flushes the messages written by the subcommand before onCommand writes the succeeded or
        // failed line.
        client.flush(cmdInfo);

        return rsp;
    }

    // convert a float to nearest short because normal conversion truncates
    short float2short(float val)
    {
        // Rounds half away from zero before the truncating cast, e.g. 2.5 becomes 3, -2.5 becomes
        // -3 and 100.3 becomes 100.
        if (val > 0)
        {
            val += .5;
        } else
        {
            val -= .5;
        }

        return (short) val;
    }

}
