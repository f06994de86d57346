package rallavex.screens.videoscreen;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PPIPPanel;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.ClosedCaption;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

public final class VideoScreenManager extends VideoScreenPanel implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset {
    private ContentDirector m_contentDir = null;
    private DisplayManager m_displayMgr = null;
    private ClosedCaption m_closedCaptionPanel = null;
    private final ConferenceStats m_confStats = ConferenceStats.getInstance();
    private CameraManager m_cameraMgr;
    private MiniBar m_MiniBar = null;
    private Widget m_TVBarWidget = null;
    private boolean m_bPipShown = false;
    public String m_controlString = "near";
    private int m_hidePIPTimerID = -1;
    private boolean m_bActiveScreen = false;

    /**
     * A request to show only takes effect when the PIP panel's source already matches the wanted
     * camera, or can be forced to it; otherwise m_bPipShown stays false and no hide timer is
     * started.
     */
    private void showCameraPIP(boolean show, int timeout) {
        Trace.traceDebug(new StringBuffer().append("showCameraPIP(").append(show).append(", ").append(timeout).append(") called with m_bPipShown = ").append(this.m_bPipShown).toString());
        Trace.traceDebug(new StringBuffer().append("    m_controlString = ").append(this.m_controlString).append("; VScreenConstants.PIP_PANEL video type = ").append(this.m_contentDir.getVideoSourceType(3)).toString());
        if (this.m_bPipShown != show) {
            Widget widget = findWidgetVariable("PipPanel");
            if (widget != null) {
                if (show) {
                    // Any control string other than "near" selects source type 4, the far camera.
                    int nSrcType = this.m_controlString.equals("near") ? 8 : 4;
                    boolean fForceSourceChange = false;
                    if (this.m_contentDir.getPanelNameForSourceType(nSrcType) == 8) {
                        PPIPPanel pip = (PPIPPanel) widget.getComponent();
                        if (pip != null) {
                            pip.setSourceMask(nSrcType);
                            fForceSourceChange = true;
                        }
                    }
                    // The trace above labels source index 3 as the PIP panel; the PIP is shown
                    // only if that panel already carries nSrcType or its mask was just set to it.
                    if (this.m_contentDir.getVideoSourceType(3) == nSrcType || fForceSourceChange) {
                        widget.setVisible(true);
                        this.m_bPipShown = true;
                    }
                } else {
                    widget.setVisible(false);
                    this.m_bPipShown = false;
                }
            }
            // A hidden PIP must not keep a timer id, so the next show with a timeout subscribes
            // afresh instead of resetting a stale timer.
            if (!this.m_bPipShown) {
                this.m_hidePIPTimerID = -1;
            }
        }
        // A repeated show while already visible only restarts the existing hide timer with the new
        // timeout.
        if (show && this.m_bPipShown) {
            if (timeout > 0) {
                if (this.m_hidePIPTimerID == -1) {
                    this.m_hidePIPTimerID = ThreadTimer.getInstance().subscribe(this, timeout, false);
                } else {
                    ThreadTimer.getInstance().resetTimer(this.m_hidePIPTimerID, timeout);
                }
            } else {
                // A timeout of zero or less keeps the PIP up with no auto-hide; the id is dropped
                // so a later positive timeout subscribes anew.
                this.m_hidePIPTimerID = -1;
            }
        }
    }

    /**
     * Veto order matters: the base class decides first, "screensaver" is then refused, and system
     * types 23 and 21 with a sleep override are let through regardless, even to the screensaver.
     */
    public boolean allowScreenChange(String newScreen) {
        if (this.m_closedCaptionPanel != null && this.m_closedCaptionPanel.getCCDataVector() != null) {
            this.m_closedCaptionPanel.resetClosedCaption();
        }
        boolean fChange = super.allowScreenChange(newScreen);
        if (newScreen.equals("screensaver")) {
            fChange = false;
        }
        if ((SystemType.getType() == 23 || SystemType.getType() == 21) && DisplayManager.getInstance().getSleepOverride()) {
            fChange = true;
        }
        // Bars are cleared before the switch is allowed; the 30 ms pause gives the hide time to
        // happen before the new screen appears.
        if (fChange) {
            clearBars();
            BigBadMama.sleep(30);
        }
        return fChange;
    }

    @Override // java.awt.event.ComponentListener
    public void componentShown(ComponentEvent e) {
        // Child visibility events are ignored while this screen is not the active one.
        if (!this.m_bActiveScreen) {
            return;
        }
        Component child = e.getComponent();
        // The closed caption panel appearing must not hide the bars or take camera PTZ control
        // away.
        if (child != this.m_closedCaptionPanel) {
            if (this.m_TVBarWidget.isVisible()) {
                showTVBar(false);
            }
            if (this.m_MiniBar.isVisible()) {
                showEverythingElse(false);
            }
            // While an overlay child is visible, PTZ for the controlled camera is off;
            // componentHidden turns it back on.
            this.m_cameraMgr.disableCameraPTZ(this.m_controlString);
        }
    }

    @Override // java.awt.event.ComponentListener
    public void componentHidden(ComponentEvent e) {
        if (!this.m_bActiveScreen) {
            return;
        }
        Component child = e.getComponent();
        if (child != this.m_closedCaptionPanel) {
            this.m_cameraMgr.enableCameraPTZ(this.m_controlString);
        }
    }

    @Override // java.awt.event.ComponentListener
    public void componentMoved(ComponentEvent e) {
    }

    @Override // java.awt.event.ComponentListener
    public void componentResized(ComponentEvent e) {
    }

    /**
     * Returns 0 unless dual monitor is enabled and a video call is up. Worked example: far count
     * 2, near and far and content allowed on monitor 1, far allowed on monitor 2, no content
     * there: far goes to monitor 2, near is not moved, so monitor 1 gets 1 near + (2-1) far + 1
     * content = 3 sources.
     */
    private int calculateNewDisplayModeNoHuangHe(boolean bApply) {
        int nNewDisplayMode = 0;
        int numVideoConnections = this.m_confStats.amIVideoConference();
        this.m_confStats.amIAudioConference();
        boolean fStereoEnabled = getConfigValBoolean("stereoenable");
        boolean fEncryptSet = getConfigValBoolean("encryptionenable");
        if (getConfigValBoolean("dualmonitor") && numVideoConnections > 0) {
            boolean bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
            boolean bFarVideoAvail = this.m_contentDir.getFarVideoCount() > 0;
            boolean bFarAllowedOnMon1 = getConfigValBoolean("monitor1far");
            boolean bNearAllowedOnMon1 = getConfigValBoolean("monitor1near");
            boolean bContentOnMon1 = bContentAvailable && getConfigValBoolean("monitor1content");
            boolean bContentOnMon2 = bContentAvailable && getConfigValBoolean("monitor2content");
            boolean bNearAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2near");
            boolean bFarAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2far");
            this.m_confStats.getMaxCallRate();
            boolean bOutputSignalVGA = getConfigVar("monitoroutputsignal").equals("VGA");
            int numVideoSourceForMon1 = 0;
            boolean res10248 = false;
            if (getConfigVar("vgaresolution").indexOf("1024x768") >= 0) {
                res10248 = true;
            }
            boolean res11520 = false;
            if (SystemType.getType() == 4) {
                res11520 = true;
            }
            boolean bDualCall = false;
            if (SystemType.getType() == 11) {
                bDualCall = true;
            }
            boolean bPowerCamera = false;
            if (SystemType.getType() == 7) {
                bPowerCamera = true;
            }
            boolean bPower = false;
            if (SystemType.getType() == 6) {
                bPower = true;
            }
            // One far stream moves to monitor 2 only when monitor 1 cannot or need not show all
            // far video: content is on monitor 1, there is more than one far stream, or far is not
            // allowed on monitor 1.
            boolean bFarVideoDisplayedInRemoteContentOnMon2 = bFarAllowedOnMon2 && !bContentOnMon2 && bFarVideoAvail && (bContentOnMon1 || this.m_contentDir.getFarVideoCount() > 1 || !bFarAllowedOnMon1);
            // Near goes to monitor 2 only when no far stream has been placed there.
            boolean bNearVideoDisplayedInRemoteContentOnMon2 = bNearAllowedOnMon2 && !bContentOnMon2 && !bFarVideoDisplayedInRemoteContentOnMon2;
            if (bNearAllowedOnMon1 && !bNearVideoDisplayedInRemoteContentOnMon2) {
                numVideoSourceForMon1++;
                // With near on monitor 2 and several far streams, the extra far streams beyond the
                // first are counted on monitor 1 in addition to the near stream.
                if (bNearAllowedOnMon2 && !bContentOnMon2 && this.m_contentDir.getFarVideoCount() > 1) {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount() - 1;
                }
            }
            if (bFarAllowedOnMon1) {
                if (bFarVideoDisplayedInRemoteContentOnMon2) {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount() - 1;
                } else {
                    numVideoSourceForMon1 += this.m_contentDir.getFarVideoCount();
                }
            }
            if (bContentOnMon1) {
                numVideoSourceForMon1++;
            }
            Trace.traceDebug(new StringBuffer().append("numVideoSourceForMon1 = ").append(numVideoSourceForMon1).toString());
            // System types 21 and 23 take the Reagan rules; all others take the non-Reagan rules.
            if (SystemType.getType() == 21 || SystemType.getType() == 23) {
                nNewDisplayMode = getNewDisplayModeOnReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
            } else {
                nNewDisplayMode = getNewDisplayModeOnNonReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
            }
        }
        return nNewDisplayMode;
    }

    /**
     * With no video call this returns 0 when there is a single monitor and VCLan is running, and 4
     * otherwise. numberofmonitors must parse as an integer or parseInt throws
     * NumberFormatException.
     */
    private int calculateNewDisplayModeForHuangHe(boolean bApply) {
        int nNewDisplayMode = 0;
        int numVideoConnections = this.m_confStats.amIVideoConference();
        int numVideoSourceForMon1 = 2;
        int monitorNumber = Integer.parseInt(getConfigVar("numberofmonitors"));
        boolean nVclanStatus = ContentManager.getInstance().isVCLanRunning();
        Trace.traceDebug(true, new StringBuffer().append("numVideoConnections=").append(numVideoConnections).append(",nNewDisplayMode=").append(nNewDisplayMode).toString());
        if (numVideoConnections == 0) {
            if (monitorNumber == 1 && nVclanStatus) {
                return 0;
            }
            return 4;
        }
        if (getConfigValBoolean("dualmonitor") && numVideoConnections > 0) {
            boolean bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
            boolean bFarVideoAvail = this.m_contentDir.getFarVideoCount() > 0;
            boolean bFarAllowedOnMon1 = getConfigValBoolean("monitor1far");
            boolean bNearAllowedOnMon1 = getConfigValBoolean("monitor1near");
            boolean bContentOnMon1 = bContentAvailable && getConfigValBoolean("monitor1content");
            boolean bContentOnMon2 = bContentAvailable && getConfigValBoolean("monitor2content");
            boolean bNearAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2near");
            boolean bFarAllowedOnMon2 = !getConfigVar("monitor2display").equals("Off") && getConfigValBoolean("monitor2far");
            Trace.traceDebug(true, new StringBuffer().append("bContentAvailable=").append(bContentAvailable).append("=bFarVideoAvail=").append(bFarVideoAvail).append("=bContentOnMon1=").append(bContentOnMon1).append("=bContentOnMon2=").append(bContentOnMon2).toString());
            Trace.traceDebug(true, new StringBuffer().append("bNearAllowedOnMon2=").append(bNearAllowedOnMon2).append("=bFarAllowedOnMon2=").append(bFarAllowedOnMon2).toString());
            // statusIsChang records the new conference state, so it must run before the layout
            // flag is read; a state change forces the default layout once.
            if (statusIsChang()) {
                ConfigurationManager.getInstance().setLayoutFlag(true);
            }
            // The default layout is applied once and the flag is cleared, so later calls fall to
            // the cycling path below. A monitor count below 1 with content falls through to the
            // cycling path with the flag still set.
            if (ConfigurationManager.getInstance().getLayoutFlag()) {
                ConfigurationManager.getInstance().setSwap(false);
                Trace.traceDebug(true, "Coming into default layout!");
                if (!bContentAvailable) {
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    setConfigVar("dme2videomode", "Full_Screen");
                    return 4;
                }
                if (monitorNumber >= 2 && bContentAvailable) {
                    setConfigVar("dme3videomode", "Side_by_Side");
                    setConfigVar("lastdme3videomode", "Full_Screen");
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    this.m_displayMgr.setNearFarVideoSwap(false);
                    this.m_displayMgr.setNearFarSwapPending(false);
                    return 4;
                } else if (monitorNumber == 1 && bContentAvailable) {
                    setConfigVar("dme3videomode", "1_Big_2_Small");
                    setConfigVar("lastdme3videomode", "1_Big_2_Small");
                    ConfigurationManager.getInstance().setLayoutFlag(false);
                    this.m_displayMgr.setNearFarVideoSwap(false);
                    this.m_displayMgr.setNearFarSwapPending(false);
                    return 2;
                }
            } else {
                if (SystemSetting.getBack()) {
                    ConfigurationManager.getInstance().setSwap(true);
                }
                if (bContentAvailable) {
                    // Outside the default layout, content adds a third source so the three-picture
                    // rules can apply.
                    numVideoSourceForMon1 = 3;
                }
            }
            Trace.traceDebug(true, new StringBuffer().append("numVideoSourceForMon1.size()=").append(numVideoSourceForMon1).toString());
            nNewDisplayMode = getNewDisplayModeOnNonReaganSystem(bContentOnMon1, bNearAllowedOnMon1, bFarAllowedOnMon1, numVideoSourceForMon1, bApply);
        }
        Trace.traceDebug(true, new StringBuffer().append("nNewDisplayMode============").append(nNewDisplayMode).toString());
        return nNewDisplayMode;
    }

    // Always reports false; the comparison result is not used.
    private boolean CurrentStreamIDEQContentStreamID() {
        boolean bEqual = false;
        if (this.m_contentDir.getCurrentCameraStreamID() == this.m_contentDir.getContentStreamID()) {
            bEqual = true;
        }
        return false;
    }

    /**
     * State code: 1 with no video call, 2 with video and no content, 3 plus the content stream id
     * with content; stream id 1 gives 4. Returns true only on the first call after the code
     * changes, because the new code is stored.
     */
    private boolean statusIsChang() {
        int newer = 1;
        int older = ConfigurationManager.getInstance().getConferencestates();
        int numVideoConnections = this.m_confStats.amIVideoConference();
        boolean bContentAvailable = false;
        if (numVideoConnections > 0) {
            newer = 2;
            bContentAvailable = this.m_contentDir.isGraphicsContentAvailable();
        }
        if (bContentAvailable) {
            newer = 3 + this.m_contentDir.getContentStreamID();
        }
        Trace.traceDebug(true, new StringBuffer().append("newer=======older=========").append(newer).append("=====").append(older).toString());
        if (newer != older) {
            ConfigurationManager.getInstance().setConferencestates(newer);
            return true;
        }
        return false;
    }

    /**
     * Only K80 systems use the HuangHe rules.
     */
    private int calculateNewDisplayMode(boolean bApply) {
        if (SystemType.isK80()) {
            return calculateNewDisplayModeForHuangHe(bApply);
        }
        return calculateNewDisplayModeNoHuangHe(bApply);
    }

    /**
     * With bApply the stored mode advances one step: 1_Big_2_Small, 1_Big_1_Small, Side_by_Side,
     * Full_Screen, then back; an unknown value restarts at 1_Big_2_Small. Mode codes: Side_by_Side
     * 1, 1_Big_2_Small 2, 1_Big_1_Small 3, Full_Screen 4.
     */
    private int getNewDisplayThreePIPsDME(String configVar, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = getConfigVar(configVar);
        if (bApply) {
            if (sNewDisplayMode.equals("1_Big_2_Small")) {
                sNewDisplayMode = "1_Big_1_Small";
            } else if (sNewDisplayMode.equals("1_Big_1_Small")) {
                sNewDisplayMode = "Side_by_Side";
            } else if (sNewDisplayMode.equals("Side_by_Side")) {
                sNewDisplayMode = "Full_Screen";
            } else {
                sNewDisplayMode = "1_Big_2_Small";
            }
            setConfigVar(configVar, sNewDisplayMode);
        }
        if (sNewDisplayMode.equals("Side_by_Side")) {
            mode = 1;
        } else if (sNewDisplayMode.equals("1_Big_1_Small")) {
            mode = 3;
        } else if (sNewDisplayMode.equals("Full_Screen")) {
            mode = 4;
        } else {
            mode = 2;
        }
        return mode;
    }

    /**
     * With bApply the cycle is Side_by_Side, 1_Big_1_Small, 1_Big_1_Small swapped, Full_Screen
     * swapped, Full_Screen unswapped, then Side_by_Side; swap steps keep the mode string and only
     * flip the near/far swap.
     */
    private int getNewDisplayTwoPIPsDME(String configVar, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = getConfigVar(configVar);
        boolean bMonitor1Display4x3 = getConfigVar("monitor1display").equalsIgnoreCase("4:3");
        // Full-screen PIP means PIP off on a 4:3 first monitor with no content; that case uses a
        // shorter cycle of its own below.
        boolean isFullScreenPIP = getConfigVar("pipstate").equalsIgnoreCase("Off") && bMonitor1Display4x3 && !this.m_displayMgr.hasContent();
        if (bApply && !isFullScreenPIP) {
            if (sNewDisplayMode.equals("Side_by_Side")) {
                sNewDisplayMode = "1_Big_1_Small";
            } else if (sNewDisplayMode.equals("1_Big_1_Small") && !this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(true);
            } else if (sNewDisplayMode.equals("1_Big_1_Small") && this.m_contentDir.getNearFarVideoSwap()) {
                sNewDisplayMode = "Full_Screen";
            } else if (sNewDisplayMode.equals("Full_Screen") && this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(false);
            } else if (sNewDisplayMode.equals("Full_Screen") && !this.m_contentDir.getNearFarVideoSwap()) {
                sNewDisplayMode = "Side_by_Side";
            }
            // An unrecognised stored value is written back unchanged and maps to mode 1.
            setConfigVar(configVar, sNewDisplayMode);
        }
        if (bApply && isFullScreenPIP) {
            if (sNewDisplayMode.equals("Side_by_Side") || sNewDisplayMode.equals("1_Big_1_Small")) {
                sNewDisplayMode = "Full_Screen";
            } else if (sNewDisplayMode.equals("Full_Screen") && this.m_contentDir.getNearFarVideoSwap()) {
                this.m_contentDir.setNearFarVideoSwap(false);
            } else if (sNewDisplayMode.equals("Full_Screen") && !this.m_contentDir.getNearFarVideoSwap()) {
                // Leaving full screen here sets the swap, so Side_by_Side starts swapped in this
                // cycle.
                this.m_contentDir.setNearFarVideoSwap(true);
                sNewDisplayMode = "Side_by_Side";
            }
            setConfigVar(configVar, sNewDisplayMode);
        }
        if (sNewDisplayMode.equals("1_Big_1_Small")) {
            mode = 3;
        } else if (sNewDisplayMode.equals("Full_Screen")) {
            mode = 4;
        } else {
            // Anything other than 1_Big_1_Small or Full_Screen is reported as Side_by_Side, mode
            // 1.
            mode = 1;
        }
        Trace.traceDebug(true, new StringBuffer().append("nNewDisplayMode = ").append(mode).toString());
        return mode;
    }

    private int getNewDisplayModeOnReaganSystem(boolean bContentOnMon1, boolean bNearAllowedOnMon1, boolean bFarAllowedOnMon1, int numVideoSourceForMon1, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = "Normal Full Screen";
        boolean bReceiveContent = this.m_contentDir.isReceivingingDualStreams();
        boolean bSendContent = this.m_contentDir.isSendingDualStreams();
        boolean bPreviewContent = this.m_contentDir.isPreviewingContent();
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bReceiveContent = ").append(bReceiveContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bSendContent = ").append(bSendContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: bPreviewContent = ").append(bPreviewContent).toString());
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: Number of calls = ").append(ConferenceStats.getInstance().amIConference()).toString());
        // The three-picture modes need content, near and far all allowed on monitor 1 and at least
        // three sources; the config key used depends on whether content is received, sent or
        // previewed. If none of these holds, mode stays 0.
        if (bContentOnMon1 && bNearAllowedOnMon1 && bFarAllowedOnMon1 && numVideoSourceForMon1 >= 3) {
            if (bReceiveContent && !bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodereceivecontentonly", bApply);
            } else if (bReceiveContent && bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodeviewplusreceivecontent", bApply);
            } else if (bSendContent || bPreviewContent) {
                mode = getNewDisplayThreePIPsDME("dme3videomodesendorviewcontentonly", bApply);
            }
        } else if (numVideoSourceForMon1 >= 2) {
            mode = getNewDisplayTwoPIPsDME("dme2videomode", bApply);
        }
        // sNewDisplayMode is never changed here, so the trace always shows the default text.
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnReaganSystem: New display mode set to: ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        return mode;
    }

    private int getNewDisplayModeOnNonReaganSystem(boolean bContentOnMon1, boolean bNearAllowedOnMon1, boolean bFarAllowedOnMon1, int numVideoSourceForMon1, boolean bApply) {
        int mode = 0;
        String sNewDisplayMode = "Normal Full Screen";
        // Same three-picture precondition as the Reagan rules, but one shared key is cycled.
        if (bContentOnMon1 && bNearAllowedOnMon1 && bFarAllowedOnMon1 && numVideoSourceForMon1 >= 3) {
            // After a PIP press the last applied mode is read instead of the current one.
            if (SystemSetting.getPressPIP()) {
                sNewDisplayMode = getConfigVar("lastdme3videomode");
            } else {
                sNewDisplayMode = getConfigVar("dme3videomode");
            }
            Trace.traceDebug(true, new StringBuffer().append("Coming into dem3 ").append(mode).append(" - ").append(sNewDisplayMode).toString());
            // With bApply the cycle is Side_by_Side, 1_Big_2_Small, 1_Big_2_Small swapped, then
            // Full_Screen showing Far, Content, Near in turn, then back to Side_by_Side with the
            // content swap set to None.
            if (bApply) {
                if (sNewDisplayMode.equals("Side_by_Side")) {
                    sNewDisplayMode = "1_Big_2_Small";
                } else if (sNewDisplayMode.equals("1_Big_2_Small") && !this.m_contentDir.getNearFarVideoSwap()) {
                    this.m_contentDir.setNearFarVideoSwap(true);
                } else if (sNewDisplayMode.equals("1_Big_2_Small") && this.m_contentDir.getNearFarVideoSwap()) {
                    this.m_displayMgr.setNearFarContentSwap("Far");
                    this.m_contentDir.setNearFarVideoSwap(false);
                    sNewDisplayMode = "Full_Screen";
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Far")) {
                    this.m_displayMgr.setNearFarContentSwap("Content");
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Content")) {
                    this.m_displayMgr.setNearFarContentSwap("Near");
                } else if (sNewDisplayMode.equals("Full_Screen") && this.m_displayMgr.getNearFarContentSwap().equalsIgnoreCase("Near")) {
                    this.m_displayMgr.setNearFarContentSwap("None");
                    sNewDisplayMode = "Side_by_Side";
                }
                Trace.traceDebug(true, new StringBuffer().append("dmeMode=====================").append(sNewDisplayMode).toString());
                // Both keys are written so the current and last mode stay equal after a step.
                setConfigVar("dme3videomode", sNewDisplayMode);
                setConfigVar("lastdme3videomode", sNewDisplayMode);
            }
            if (sNewDisplayMode.equals("Side_by_Side")) {
                mode = 1;
            } else if (sNewDisplayMode.equals("Full_Screen")) {
                mode = 4;
            } else {
                // Any value other than Side_by_Side or Full_Screen, including an unrecognised one,
                // is reported as mode 2.
                mode = 2;
            }
        } else if (numVideoSourceForMon1 >= 2) {
            mode = getNewDisplayTwoPIPsDME("dme2videomode", bApply);
            Trace.traceDebug(true, new StringBuffer().append("getNewDisplayModeOnNonReaganSystem: coming into dem2 ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        }
        Trace.traceDebug(new StringBuffer().append("getNewDisplayModeOnNonReaganSystem: New display mode set to: ").append(mode).append(" - ").append(sNewDisplayMode).toString());
        return mode;
    }
}
