package rallavex.screens.videoscreen;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.conference.KeypadManager;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemType;
import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public final class VideoScreenManager extends VideoScreenPanel
  implements ITimerListener,ComponentListener, IVideoScreenDeviceListener, IPreset
{
    private static String ms_nearImage = "NearFar1.png";
    private static String ms_farImage = "NearFar8.png";

    private static String ms_nearFarCamera = "nearFarCamera";
    private static String ms_lastControlString = "near";
    private static String ms_dtmf = "dtmf";
    private static String ms_nearToFar[] = {
        ms_nearImage, "NearFar2.png", "NearFar3.png", "NearFar4.png", "NearFar5.png", "NearFar6.png", "NearFar7.png", ms_farImage
  };
  private static String ms_farToNear[] = {
        ms_farImage, "NearFar7.png", "NearFar6.png", "NearFar5.png", "NearFar4.png", "NearFar3.png", "NearFar2.png", ms_nearImage
  };
  private static String[] ms_animationFrames = null;
  private static int ms_animationFrame = 0;
  private ContentDirector m_contentDir = null;
  private PCIconSourceManager m_pcSourceMgr = null;
  private ContentIconSourceManager m_contentSourceMgr = null;
  private final ConferenceStats m_confStats = ConferenceStats.getInstance();
  private CameraManager m_cameraMgr;
  private PButton m_paintCameraIcon = null;
  private TVBar m_TVBar = null;
  private MiniBar m_MiniBar = null;
  private InfoBar m_InfoBar = null;


  private Widget m_pipWidget = null;

  private Widget m_TVBarWidget = null;

  private Widget m_MiniBarWidget = null;

  private Widget m_InfoBarWidget = null;

  private Widget m_DTMFWidget = null;

  private boolean m_bAllowVideoGraphics = true;

  private boolean m_farSiteCallerIDShown = false;

  private boolean m_bMonitor1_16x9 = getConfigVar("monitor1display").equals("16:9");

  private boolean m_bTVBarShow = false;

  private boolean m_bNearMuteState = false;

  private boolean m_bFarMuteState = false;
  private int m_currentPipLocation = 0;
  public String m_controlString = "near";
  private int m_dtmfKeyPadTimerID = -1;
  private int m_MainTimerID = -1;
  private int m_nearFarAnimationID = -1;
  private int m_buttonEventMode = 0;
  private int m_videoPanelLayoutMode = 0;
  private Point TVBAR_BOTTOM_LOC_ADJ = null;
  private Point TVBAR_TOP_LOC_ADJ = null;
  private Point MINIBAR_BOTTOM_LOC_ADJ = null;
  private Point MINIBAR_TOP_LOC_ADJ = null;
  private Point INFOBAR_BOTTOM_LOC_ADJ = null;
  private Point INFOBAR_TOP_LOC_ADJ = null;

  private void processCommConnectionMsg(Message msg)
  {
    String sConnMsgType = msg.parameterAt(0);
    if(sConnMsgType.equals("msg"))
    {
      if(msg.parameterCount() >= 3)
        if(msg.parameterAt(2).startsWith("FarSiteCallerID"))
        {
          updateFarSiteNames();
          if(m_farSiteCallerIDShown)
            showFarSiteCallerID(true);
        } else
        if(ConferenceStats.getInstance().amIConference() == 1)
        {
          if(msg.parameterAt(2).equals("FarSiteMuteOn"))
          {
            m_TVBar.setFarMute(true);
            m_MiniBar.setFarMute(true);
            m_bFarMuteState = true;
            handleMuteChanges(true);
          } else
          if(msg.parameterAt(2).equals("FarSiteMuteOff"))
          {
            m_TVBar.setFarMute(false);
            m_MiniBar.setFarMute(false);
            m_bFarMuteState = false;
            handleMuteChanges(false);
          }
        }
    } else
    if(msg.parameterAt(0).equals("state"))
    {
      // parameterAt(2) is read here without the count check the "msg" branch uses.
      if(msg.parameterAt(2).equals("disconnected"))
      {
        lockScreen(true);
        m_TVBar.updateMPStatus();
        lockScreen(false);
        // Outside a call with content being previewed, a disconnect can change the layout, so the
        // display mode is recalculated.
        if(ConferenceStats.getInstance().amIConference() < 1 && m_contentDir.isPreviewingContent())
        {
          int nNewDisplayMode = calculateNewDisplayMode(false);
          Trace.traceDebug(this, (new StringBuffer()).append("processCommConnectionMsg nNewDisplayMode=").append(nNewDisplayMode).toString());
          if(m_videoPanelLayoutMode != nNewDisplayMode)
            updateDisplayMode(nNewDisplayMode);
        }
      }
    } else
    if(sConnMsgType.equals("termidAssigned"))
    {
      updateFarSiteNames();
      showFarSiteCallerID(true);
    }
  }

  private void processConfigurationUpdateMsg(Message msg)
  {
    if(msg.parameterCount() >= 2)
    {
      String command = msg.parameterAt(0);
      String data = msg.parameterAt(1);
      if(command == null)
        return;
      if(command.equals("pipstate"))
      {
        onPIPStateChange(data);
      } else
      if(command.equalsIgnoreCase("piplocation"))
      {
        // The parsed location indexes ScreenSetting's PIP location tables, so it must fall within
        // their bounds.
        m_currentPipLocation = rallavex.util.Math.atoi(data);
        lockScreen(true);
        if(m_pipWidget != null)
        {
          if(getConfigVar("monitor1display").equals("16:9"))
            m_pipWidget.getComponent().setLocation(ScreenSetting.PIP_16X9_LOCATIONS[m_currentPipLocation]);
          else
            m_pipWidget.getComponent().setLocation(ScreenSetting.PIP_LOCATIONS[m_currentPipLocation]);
        }
        // For PIP locations 0 and 3 the bars move to the top, otherwise they stay at the bottom
        if(m_TVBarWidget != null)
        {
          // PIP locations 0 and 3 are at the bottom, so the bars move to the top to avoid covering
          // the PIP. Every other location keeps them at the bottom.
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_TVBar.setPanelLocation(1);
            m_TVBarWidget.setLocation(TVBAR_TOP_LOC_ADJ);
          } else
          {
            m_TVBar.setPanelLocation(0);
            m_TVBarWidget.setLocation(TVBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_TVBarWidget);
        }
        if(m_MiniBarWidget != null)
        {
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_MiniBar.setPanelLocation(1);
            m_MiniBarWidget.setLocation(MINIBAR_TOP_LOC_ADJ);
          } else
          {
            m_MiniBar.setPanelLocation(0);
            m_MiniBarWidget.setLocation(MINIBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_MiniBarWidget);
        }
        if(m_InfoBarWidget != null)
        {
          if(m_currentPipLocation == 3 || m_currentPipLocation == 0)
          {
            m_InfoBar.setPanelLocation(1);
            m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ);
          } else
          {
            m_InfoBar.setPanelLocation(0);
            m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
          }
          updateWidgetPostionSize(m_InfoBarWidget);
        }
        if(m_DTMFWidget != null)
        {
          // The DTMF widget's corner depends on both the screen format (6 and 4 get their own
          // coordinate sets) and the PIP location. Any location other than 0 to 3 leaves the
          // widget where it is.
          switch(ScreenSetting.getCurrentScreenFormat())
          {
          case 6: // '\006'
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_720P);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_720P);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_720P);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_720P);
            break;

          case 4: // '\004'
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT_VGA10X7);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT_VGA10X7);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT_VGA10X7);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT_VGA10X7);
            break;

          default:
            if(m_currentPipLocation == 1)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_LEFT);
            else
            if(m_currentPipLocation == 2)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_TOP_RIGHT);
            else
            if(m_currentPipLocation == 0)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_LEFT);
            else
            if(m_currentPipLocation == 3)
              m_DTMFWidget.setLocation(VScreenConstants.DTMF_BOTTOM_RIGHT);
            break;
          }
          updateWidgetPostionSize(m_DTMFWidget);
        }
        Widget NearFarWidget = findWidgetVariable(ms_nearFarCamera);
        if(NearFarWidget != null)
          if(m_currentPipLocation == 1)
          {
            NearFarWidget.setLocation(VScreenConstants.CAMERA_LEFT);
            updateWidgetPostionSize(NearFarWidget);
          } else
          if(NearFarWidget.getLocation() != VScreenConstants.CAMERA_RIGHT)
          {
            NearFarWidget.setLocation(VScreenConstants.CAMERA_RIGHT);
            updateWidgetPostionSize(NearFarWidget);
          }
        changeClosedCaptionLocation();
        lockScreen(false);
      } else
      if(command.equals("dualmonitor") || command.equals("monitor1display") || command.equals("monitor2display") || command.equals("monitor2near") || command.equals("monitor2far") || command.equals("monitor1near") || command.equals("monitor1far") || command.equals("monitor1content") || command.equals("monitor2content"))
      {
        // Any monitor setting can change the layout, so the 16:9 flag is read again and the
        // display mode is updated only when it actually differs.
        m_bMonitor1_16x9 = getConfigVar("monitor1display").equals("16:9");
        int nNewDisplayMode = calculateNewDisplayMode(false);
        if(m_videoPanelLayoutMode != nNewDisplayMode)
          updateDisplayMode(nNewDisplayMode);
      } else
      if(command.equals("displayiconsincall"))
      {
        post(MessageFactory.getInstance().getMessage(8, 42, m_controlString));
      }
    }
  }

  private void processAudioMicMsg(Message msg)
  {
    if(msg.parameterCount() >= 4)
    {
      String sOnOff = msg.parameterAt(1);
      if(sOnOff.equals("mute"))
      {
        boolean state = msg.parameterAt(3).equalsIgnoreCase("On");
        if(msg.parameterAt(0).equals("near"))
        {
          m_bNearMuteState = state;
          m_TVBar.setNearMute(state);
          m_MiniBar.setNearMute(state);
          handleMuteChanges(state);
        } else
        if(ConferenceStats.getInstance().amIConference() == 1)
        {
          m_bFarMuteState = state;
          m_TVBar.setFarMute(state);
          m_MiniBar.setFarMute(state);
          handleMuteChanges(state);
        }
      }
    }
  }

  /**
   * With the TV bar hidden, muting shows the other on-screen graphics so the mute is visible, and
   * unmuting hides them again. On system types 23 and 21 they are shown only during a call. If the
   * TV bar is visible, nothing changes.
   */
  private void handleMuteChanges(boolean mute)
  {
    // m_TVBarWidget is dereferenced without a null check, so the TV bar widget must exist before
    // any mute message arrives.
    if(!m_TVBarWidget.isVisible())
    {
      if(mute)
      {
        if(SystemType.getType() == 23 || SystemType.getType() == 21)
        {
          if(m_confStats.amIConference() > 0)
            showEverythingElse(true);
          else
            showEverythingElse(false);
        } else
        {
          showEverythingElse(true);
        }
      } else
      {
        showEverythingElse(false);
      }
    }
  }

  public void deviceStatusNotification(int device, int status)
  {
    switch(device)
    {
    default:
      break;

    case 2: // '\002'
      lockScreen(true);
      lockScreen(false);
      break;

    case 7: // '\007'
      lockScreen(true);
      lockScreen(false);
      break;
    }
  }

  private void showDTMFKeypad(boolean bShow)
  {
    // Nothing is done when the requested state already matches: mode 2 means the keypad is shown.
    // This also keeps the keypad timer from being subscribed a second time.
    if((m_buttonEventMode == 2) == bShow)
      return;
    if(bShow)
    {
      m_buttonEventMode = 2;
      // The keypad hides itself after 20 seconds. A timer that is already running is reset rather
      // than subscribed again, so repeated shows keep extending it.
      if(m_dtmfKeyPadTimerID == -1)
        m_dtmfKeyPadTimerID = ThreadTimer.getInstance().subscribe(this, 20000, false);
      else
        ThreadTimer.getInstance().resetTimer(m_dtmfKeyPadTimerID, 20000L);
    } else
    if(VScreenUtil.isRemoteControlKeypadPresets())
      m_buttonEventMode = 0;
    else
      m_buttonEventMode = 2;
    // The mode and timer above are still updated when video graphics are off. Only the drawing is
    // skipped.
    if(!m_bAllowVideoGraphics)
      return;
    Object locNode = null;
    if(bShow)
    {
      Widget dtmfWidget = findWidgetVariable(ms_dtmf);
      if(dtmfWidget != null && dtmfWidget.getType() == 3)
      {
        String imgDTMF;
        if(GatekeeperStatus.isAvayaAvailable())
          imgDTMF = "VidScreen_DialingPad.png";
        else
          imgDTMF = "VidScreen_DialingPad.png";
        WidgetActionButton btnDTMF = (WidgetActionButton)dtmfWidget;
        if(btnDTMF.isValid())
        {
          lockScreen(true);
          btnDTMF.setImage(imgDTMF);
          Component comp = btnDTMF.getComponent();
          comp.setSize(comp.getPreferredSize());
          if(!btnDTMF.getComponent().isVisible())
            btnDTMF.getComponent().setVisible(true);
          btnDTMF.setLabel(LanguageBuilder.translateTag("KEYPAD"));
          updateWidgetPostionSize(dtmfWidget);
          lockScreen(false);
        }
      }
    } else
    {
      Widget dtmfWidget = findWidgetVariable(ms_dtmf);
      if(dtmfWidget != null && dtmfWidget.getType() == 3)
        dtmfWidget.setVisible(false);
    }
  }

  public void updateNearFarControls(String cameraName)
  {
    Object locNode = null;
    if(cameraName == null)
      return;
    // Selecting a camera takes the remote's buttons out of DTMF keypad mode, because that mode and
    // camera control use the same button events.
    if(m_buttonEventMode == 2)
      showDTMFKeypad(false);
    // The switch animation runs only when the camera actually changes. If the same camera is
    // selected again, or m_controlString is null, the static image and label are set at once and
    // PTZ is enabled again.
    if(m_controlString != null && !cameraName.equals(m_controlString))
    {
      m_cameraMgr.disableCameraPTZ(m_controlString);
      m_cameraMgr.enableCameraPTZ(cameraName);
      if(m_bAllowVideoGraphics)
      {
        Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
        if(nearFarWidget != null && nearFarWidget.getType() == 3)
        {
          WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
          if(btnNearFar.isValid())
          {
            if(!btnNearFar.getComponent().isVisible())
              btnNearFar.getComponent().setVisible(true);
            PButton cameraBtn = (PButton)btnNearFar.getComponent();
            if(cameraBtn != null)
            {
              // These repaint and alpha flags are turned off on frame 1 of the animation and
              // turned back on at its end. Setting them here puts the button back in its normal
              // state before a new sequence starts.
              cameraBtn.setDoNotRepaintParent(false);
              cameraBtn.setHasAlpha(true);
            }
            btnNearFar.setLabel(" ", false);
          }
        }
        // The frame sequence depends on the camera being switched to: switching to "near" plays
        // far-to-near, ending on ms_nearImage. A name other than "near" or "far" leaves the
        // previous sequence (or null) in place, and doNearFarAnimation then does nothing.
        if(cameraName.equals("near"))
          ms_animationFrames = ms_farToNear;
        else
        if(cameraName.equals("far"))
          ms_animationFrames = ms_nearToFar;
        // A timer is subscribed only if none is running, so a second switch during an animation
        // reuses the running timer and does not add one.
        if(m_nearFarAnimationID == -1)
          m_nearFarAnimationID = ThreadTimer.getInstance().subscribe(this, 1, true);
      }
    } else
    {
      if(m_bAllowVideoGraphics)
      {
        Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
        if(nearFarWidget != null && nearFarWidget.getType() == 3)
        {
          String imgName = cameraName.equals("near") ? ms_nearImage : ms_farImage;
          WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
          if(btnNearFar.isValid())
          {
            btnNearFar.setImage(imgName);
            if(!btnNearFar.getComponent().isVisible())
              btnNearFar.getComponent().setVisible(true);
            btnNearFar.setLabel(cameraName.equals("near") ? LanguageBuilder.translateTag("NEAR_STR") : LanguageBuilder.translateTag("FAR_STR"));
            btnNearFar.getComponent().repaint();
          }
        }
      }
      m_cameraMgr.enableCameraPTZ(cameraName);
    }
    // ms_lastControlString is static, so it keeps the last selected camera across instances, while
    // m_controlString belongs to this screen.
    m_controlString = cameraName;
    ms_lastControlString = m_controlString;
    if(m_TVBar != null)
      m_TVBar.setNearFarState(m_controlString);
    if(m_MiniBar != null)
      m_MiniBar.setNearFarState(m_controlString);
    KeypadManager.getInstance().setNearFarLEDState(m_controlString);
  }

  private void updateCameraIconVisibility()
  {
    m_pcSourceMgr.updateSourceIconVisibility();
    m_contentSourceMgr.updateSourceIconVisibility();
  }

  // Advances the near/far camera icon animation by one frame; returns false once it has finished
  private boolean doNearFarAnimation()
  {
    if(ms_animationFrames == null)
      return false;
    ms_animationFrame++;
    boolean doAnimation = true;
    // The animation starts at index 1 because index 0 is the image already on the button, so each
    // switch paints the remaining seven frames, one per timer tick.
    Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
    if(nearFarWidget != null && nearFarWidget.getType() == 3)
    {
      WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
      m_paintCameraIcon = (PButton)btnNearFar.getComponent();
      PButton cameraIconTemplate = (PButton)btnNearFar.getComponent();
      if(cameraIconTemplate != null)
        if(ms_animationFrame == 1)
        {
          cameraIconTemplate.setDoNotRepaintParent(true);
          cameraIconTemplate.setHasAlpha(false);
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
        } else
        if(ms_animationFrame == ms_animationFrames.length - 1)
        {
          String animControlString = " ";
          String newControlString = " ";
          if(ms_animationFrames[ms_animationFrame].equals(ms_nearImage))
          {
            animControlString = LanguageBuilder.translateTag("NEAR_STR");
            newControlString = "near";
          } else
          if(ms_animationFrames[ms_animationFrame].equals(ms_farImage))
          {
            animControlString = LanguageBuilder.translateTag("FAR_STR");
            newControlString = "far";
          }
          cameraIconTemplate.setText(animControlString);
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
          cameraIconTemplate.setDoNotRepaintParent(false);
          cameraIconTemplate.setHasAlpha(true);
          ms_animationFrame = 0;
          ms_animationFrames = null;
          // Clearing the ID lets updateNearFarControls subscribe a new animation timer. Returning
          // false is what tells the caller this run is over.
          m_nearFarAnimationID = -1;
          if(VScreenUtil.isCameraTrackingEnabled(newControlString))
            startTrackingAnimation();
          doAnimation = false;
          updateCameraIcons();
        } else
        {
          btnNearFar.setImage(ms_animationFrames[ms_animationFrame]);
        }
    }
    return doAnimation;
  }

  private void preloadVideoImages()
  {
    Widget nearFarWidget = findWidgetVariable(ms_nearFarCamera);
    if(nearFarWidget != null && nearFarWidget.getType() == 3)
    {
      WidgetActionButton btnNearFar = (WidgetActionButton)nearFarWidget;
      m_paintCameraIcon = (PButton)btnNearFar.getComponent();
      PButton cameraIconTemplate = (PButton)btnNearFar.getComponent();
      if(cameraIconTemplate != null)
      {
        // Loading every animation frame in advance avoids fetching images during the timer-driven
        // animation. ms_farToNear uses the same files.
        for(int i = 0; i < ms_nearToFar.length; i++)
          ImageManager.getImage(ms_nearToFar[i], cameraIconTemplate);

      }
    }
  }

  private void updateCameraIcons(boolean bUpdateVisibility)
  {
    // With no selected camera, neither the icons nor their visibility are updated.
    if(m_controlString == null || m_controlString.equals(""))
    {
      return;
    } else
    {
      if(m_controlString.equals("near"))
      {
        m_pcSourceMgr.updateNearSourceIcons();
        m_contentSourceMgr.updateNearSourceIcons();
      } else
      {
        m_pcSourceMgr.updateFarSourceIcons();
      }
      if(bUpdateVisibility)
        updateCameraIconVisibility();
      return;
    }
  }

  private void updateCameraIcons()
  {
    updateCameraIcons(true);
  }

  public void showTVBar(boolean bShow)
  {
    // With graphics disabled the bar is forced hidden, and m_bTVBarShow keeps its previous value.
    if(!m_bAllowVideoGraphics)
    {
      if(m_TVBarWidget != null)
        m_TVBarWidget.setVisible(false);
      return;
    }
    m_bTVBarShow = bShow;
    if(m_TVBarWidget != null)
    {
      m_TVBarWidget.setVisible(m_bTVBarShow);
      if(m_bTVBarShow)
      {
        // While the bar is shown, a 10-second one-shot timer runs, subscribed only once. Hiding
        // the bar cancels it and clears the ID so that the next show subscribes a new one.
        if(m_MainTimerID == -1)
          m_MainTimerID = ThreadTimer.getInstance().subscribe(this, 10000, false);
      } else
      {
        if(m_MainTimerID != -1)
          ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
        m_MainTimerID = -1;
      }
    }
  }

  
}
