package rallavex.screens.videoscreen;
import java.awt.Point;
import java.awt.event.ComponentListener;
import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.presentation.camera.CamUtil;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.ITimerListener;
import rallavex.util.PrintfFormat;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

/**
 * This class is the main BB.VideoScreen class. The class manages logically all
 * the multiple different conference stages from Pre-conference to Post
 * conference and updates to the associated graphics components as the conference
 * progresses. It also interfaces with the ContentDirector for presentation details.
 * It maintains graphics constructs for TVBar, MiniBar and the InfoBar.
 * 
 */
public final class VideoScreenManager extends VideoScreenPanel implements ITimerListener,
								ComponentListener,IVideoScreenDeviceListener,IPreset
{
	/** reference to ContentDirector */
	private ContentDirector	m_contentDir = null;
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();
	private CameraManager m_cameraMgr = null;
	private PButton m_paintCameraIcon = null;	
		
	private TVBar m_TVBar = null;
	private MiniBar m_MiniBar = null;
	private InfoBar m_InfoBar = null;

	private Widget m_TVBarWidget = null;
	private Widget m_MiniBarWidget = null;
	private Widget m_InfoBarWidget = null;
	
	//defaults for various toggles
	private boolean m_bShowTimeElapsed = false;
	private boolean m_bShowLocalTime = false;
	private boolean m_bAllowVideoGraphics = true;
	private boolean m_bCameraPIP = false;
	private boolean m_farSiteCallerIDShown = false;
	private boolean m_bNearMuteState = false;
	private boolean m_bFarMuteState = false;
	private int m_bEncryptionState = 3;
	private int m_currentPipLocation = 0;

	private static String ms_nearImage = "NearFar1.png";
	private static String ms_farImage = "NearFar8.png";
	private static String ms_nearFarCamera = "nearFarCamera";
	
	/**
	 * Eight animation frames running from the near image to the far image; ms_farToNear is the
	 * same sequence reversed. Both arrays must keep their end frames in step with ms_nearImage and
	 * ms_farImage, which the two setters below do.
	 */
	private static String[] ms_nearToFar = {ms_nearImage,"NearFar2.png","NearFar3.png","NearFar4.png","NearFar5.png","NearFar6.png","NearFar7.png",ms_farImage};

	private static String[] ms_farToNear = {ms_farImage,"NearFar7.png","NearFar6.png","NearFar5.png","NearFar4.png","NearFar3.png","NearFar2.png",ms_nearImage};
	
	//Used by the TVBar/MiniBar to display what we are currently operating on
	public String m_controlString = "near";
	private static int ms_trackingAnimationFrame = -1;
	private int m_cameraTrackingAnimationID = -1;
	//Allows us to track how long we've been showing the MiniBar
	//so we can turn it off appropriately.
	private int m_SecondaryTimerID = -1;
	//Allows us to track how long we've been showing the InfoBar
	//so we can turn it off appropriately.
	private int m_InfoTimerID = -1;
	private int m_nearFarButtonTimerID = -1;
	
	private int m_farSiteCallerIDDisplayTime = 0;
	private int m_buttonEventMode = 0;
	
	private Point INFOBAR_BOTTOM_LOC_ADJ = null;
	private Point INFOBAR_TOP_LOC_ADJ = null;
	
	private Point INFOBAR_BOTTOM_LOC_ADJ2 = null;
	private Point INFOBAR_TOP_LOC_ADJ2 = null;
	
	/**
	 * Shows or hides the InfoBar with a custom message.
	 * Showing the bar starts or restarts the 10 second InfoBar timer.
	 * */
	public void showInfoBar(String strInfoMsg,boolean bShow)
	{
		if(!m_bAllowVideoGraphics)
		{
			return;
		}
		
		if(m_InfoBarWidget!=null)
		{	
			if(bShow)
			{
				// The ADJ2 offsets are used while the TVBar is visible, the plain offsets
				// otherwise.
				if(m_TVBarWidget.isVisible())
				{
					// On these two system types the InfoBar always sits at the bottom. On others,
					// PIP locations 0 and 3 move it to the top and every other location to the
					// bottom.
					if(SystemType.getType()==23||SystemType.getType()==21)
					{
						m_InfoBar.setPanelLocation(0);// Bottom location
						m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ2);
					}
					else
					{
						if(m_currentPipLocation!=3&&m_currentPipLocation!=0)
						{
							m_InfoBar.setPanelLocation(0);// Bottom location
							m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ2);
						}
						else
						{
							m_InfoBar.setPanelLocation(1); // Top location
							m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ2);
						}
					}
				}
				else
				{
				  	if(SystemType.getType()==23||SystemType.getType()==21)
					{
						m_InfoBar.setPanelLocation(0);// Bottom location
						m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
					}
					else
					{
						if(m_currentPipLocation!=3&&m_currentPipLocation!=0)
						{
							m_InfoBar.setPanelLocation(0);// Bottom location
							m_InfoBarWidget.setLocation(INFOBAR_BOTTOM_LOC_ADJ);
						}
						else
						{
							m_InfoBar.setPanelLocation(1); // Top location
							m_InfoBarWidget.setLocation(INFOBAR_TOP_LOC_ADJ);
						}
					}
					
					// Showing the InfoBar without the TVBar also brings up the MiniBar if it is
					// hidden.
					if(!m_MiniBar.isVisible())
					{
						showEverythingElse(true);
					}
					
				}
				updateWidgetPostionSize(m_InfoBarWidget);
				m_InfoBar.setInfoMsg(strInfoMsg);
			}
			// Hiding does not cancel the InfoBar timer; it still fires later.
			m_InfoBarWidget.setVisible(bShow);
			if(bShow)
			{
				// One-shot 10000 ms timer. An existing id is reset rather than subscribed again,
				// so repeated messages extend the display instead of stacking timers.
				if(m_InfoTimerID == -1)
				{
					m_InfoTimerID=ThreadTimer.getInstance().subscribe(this,10000,false);
				} else {
					ThreadTimer.getInstance().resetTimer(m_InfoTimerID,10000L);
				}
			}
		}
	 }
	
	/**
	 * Shows the MiniBar, or hides it unless mute, encryption
	 * or a time display in a call keeps it up.
	 * */
	public void showEverythingElse(boolean bShow)
	{
		if(!m_bAllowVideoGraphics)
		{
			return;
		}		
		
		if(bShow)
		{
			if(!m_MiniBarWidget.isVisible())
			{
				m_MiniBarWidget.setVisible(true);
				
			}
			// Unlike the InfoBar, an already running MiniBar timer is not reset, so repeated shows
			// do not extend the 10 seconds.
			if(m_SecondaryTimerID == -1)
			{
				m_SecondaryTimerID=ThreadTimer.getInstance().subscribe(this,10000,false);
			}
		}
		else
		{
			// Mute states are re-read here so the hide decision reflects the current call, not the
			// last cached value.
			m_bNearMuteState = m_confStats.amIMuted();
			if(m_confStats.amIConference()==1)
			{
				m_confStats.getActiveConference();
				String []farIdList = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
				if(farIdList!=null&&farIdList.length>0)
				{
					// Only the first far connection's mute state is checked.
					m_bFarMuteState = m_confStats.areTheyMuted(farIdList[0]);
				}
			}
			
			Trace.traceDebug(this,"Mini: Near Mute is " + m_bNearMuteState);
			Trace.traceDebug(this,"Mini: Far Mute is " + m_bFarMuteState);
			
			// On these two system types the MiniBar hides unconditionally, and the timer id is
			// kept.
			if(SystemType.getType()==23||SystemType.getType()==21)
			{
				m_MiniBarWidget.setVisible(false);
			}
			else
			{
				// Near mute always keeps the MiniBar up; far mute keeps it only while in a
				// conference.
				if((m_bNearMuteState)||((m_bFarMuteState)&&(ConferenceStats.getInstance().amIConference()>0)))
				{
					Trace.traceDebug(this,"Mini:Hide Abort because Near Mute is "+m_bNearMuteState);
					Trace.traceDebug(this,"Mini:Hide Abort because Far Mute is "+m_bFarMuteState);
					Trace.traceDebug(this,"Mini:Hide Abort because Mute is present");
				}
				else if((m_bEncryptionState == 1) || (m_bEncryptionState == 2))
				{
					if(ConferenceStats.getInstance().amIConference()>0)
					{
						Trace.traceDebug(this,"Mini:Hide Abort because Encryption is present");
					}
				
					else
					{
						Trace.traceDebug(this,"Mini:Hide - Encryption");
						m_MiniBarWidget.setVisible(false);
						if(m_SecondaryTimerID != -1)
						{
							ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
						}
						// The id goes back to -1 so the next show subscribes a fresh timer.
						m_SecondaryTimerID=-1;
					}
				}
				else
				{
					if(m_bShowLocalTime)
					{
						Trace.traceDebug(this,"Mini:Hide Abort because Show Local Time is present");
					}					
					else
					{
						if(m_bShowTimeElapsed)
						{
			
							if(ConferenceStats.getInstance().amIConference()>0)
							{
								Trace.traceDebug(this,"Mini:Hide Abort because ElapseTime is present");
							}
							else
							{
								Trace.traceDebug(this,"Mini:Hide - ElapseTime");
								m_MiniBarWidget.setVisible(false);
								if(m_SecondaryTimerID != -1)
								{
									ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
								}
								m_SecondaryTimerID=-1;					
							}
						}
						else if(m_farSiteCallerIDDisplayTime==-1)
						{
							if(ConferenceStats.getInstance().amIConference()>0)
							{
								Trace.traceDebug(this,"Mini:Hide Abort because Show Local Time Always is present");
							}
							else
							{
								Trace.traceDebug(this,"Mini:Hide - Show Local Time Always");
								m_MiniBarWidget.setVisible(false);
								
								if(m_SecondaryTimerID != -1)
								{
									ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
								}
								m_SecondaryTimerID=-1;
							}
						}
						else
						{
							// None of the keep-up conditions hold, so the bar always hides here.
							Trace.traceDebug(this,"Mini:Hide - Last Resort");
							m_MiniBarWidget.setVisible(false);
							if(m_SecondaryTimerID != -1)
							{
								ThreadTimer.getInstance().unsubscribe(this,m_SecondaryTimerID);
							}
							m_SecondaryTimerID=-1;							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Callback for when the near camera button is pressed.
	 * */
	private void onButtonPressedNear()
	{
		if(SystemType.getType()==2)
		{
			//if we had a content snapshot, clear it
			if(m_contentDir.isSnapshotPresent())
			{
				m_contentDir.onClearConferenceSnapshot();
			}
		}

		if(m_controlString.equals("near"))
		{
		    // The first press on the camera already under control only brings up the bars. A
		    // repeat press inside the 1500 ms window, or a press while the button event mode is 1,
		    // cycles tracking through onButtonPressedAuto instead.
		    if((m_buttonEventMode != 1)&&(m_nearFarButtonTimerID == -1))
		    {
				if(!m_TVBarWidget.isVisible())
				{
					showEverythingElse(true);
				}
		    }
		    else
		    {
		        onButtonPressedAuto();
		    }
		}
		else
		{
		    updateNearFarControls("near");
		    
		    if(!m_TVBarWidget.isVisible())
			{
				showEverythingElse(true);
			}
		}
		
		// Every press restarts the 1.5 second window, so only presses closer together than 1500 ms
		// count as repeats.
		if(m_nearFarButtonTimerID == -1)
		{
			m_nearFarButtonTimerID=ThreadTimer.getInstance().subscribe(this,1500,false);
		}
		else
		{
			ThreadTimer.getInstance().resetTimer(m_nearFarButtonTimerID,1500L);
		}
	}
	
	/**
	 * Callback for when the far camera button is pressed.
	 * Only handled while connected to a conference.
	 * */
	private void onButtonPressedFar()
	{
    	// Far camera presses are ignored entirely outside a conference, including the 1500 ms
    	// window timer.
    	if (ConferenceStats.getInstance().amIConference()>0)
    	{ 
		    if(m_controlString.equals("far"))
		    {
		        if((m_buttonEventMode != 1)&&(m_nearFarButtonTimerID == -1))
		        {
					if(!m_TVBarWidget.isVisible())
					{
						showEverythingElse(true);
					}
		        }
		        else
		        {
		            onButtonPressedAuto();
		        }
		    }
		    else
		    {
		        updateNearFarControls("far");
		        
		        if(!m_TVBarWidget.isVisible())
				{
					showEverythingElse(true);
				}			        
		    }

		    if(m_nearFarButtonTimerID == -1)
			{
				m_nearFarButtonTimerID=ThreadTimer.getInstance().subscribe(this,1500,false);
			}
			else
			{
				ThreadTimer.getInstance().resetTimer(m_nearFarButtonTimerID,1500L);
			}
    	}
		
	}

	public void onButtonPressedAuto()
	{
	    if(m_controlString.equals("near"))
	    {
	        // Tracking is only toggled for near camera 1 when both the feature set and the camera
	        // support it; other cameras fall through with no change.
	        if((m_cameraMgr.getCurrentCamera() == 1)&& FeatureSet.isCameraTrackingCapable() && CamUtil.isCameraTrackingAvailable())
			{
				// If tracking is already running, this press turns it off. Otherwise the
				// configured mode is applied; a null or empty config value leaves the mode as
				// "off" and the camera untouched.
				String cameraTrackingMode = "off";
				if (SystemSetting.getCameraTrackingStarted())
				{
					//setCameraTracking(camera,mode,directional,bSaveInVideoScreen,bSaveInPrivateStorage);
					m_cameraMgr.setCameraTracking("near",cameraTrackingMode,true,false,false);
				}
				else
				{
					cameraTrackingMode = ConfigurationManager.getInstance().getConfigVar("cameratrackingmode");
					if (cameraTrackingMode != null && cameraTrackingMode.length() > 0)
					{
						if(m_cameraMgr!=null)
						{
							//setCameraTracking(camera,mode,directional,bSaveInVideoScreen,bSaveInPrivateStorage);
							m_cameraMgr.setCameraTracking("near",cameraTrackingMode,true,false,false);
						}
					}						
				}		
				displayTracking(cameraTrackingMode);
				
				updateCameraNearFarIcon(cameraTrackingMode,true,"near");
			}
	    }
	    else
	    {
	        m_cameraMgr.goToNextFarCameraTrackingMode();
	    }
	}
	
	/**
	 * Shows or hides the camera PIP when the button event mode changes.
	 * */
	private void updateButtonEventMode(boolean bShowEverythingElse)
	{
		if(bShowEverythingElse)
		{
			if(m_bCameraPIP)
			{
				showCameraPIP(true);
			}
			// The button event mode is cleared only on the show path; hiding leaves it as it was.
			m_buttonEventMode = 0;
		}
		else
		{
			if(m_bCameraPIP)
			{
				showCameraPIP(false);
			}
		}
	}
	
	//<<Tracking specific methods>>
	/**
	 * Hides the time text and the far site caller ID while
	 * the presets are shown.
	 * */
	private void hideOtherStuffWhileShowingPresets()
	{
	    if(m_bShowTimeElapsed||m_bShowLocalTime)
		{
	        showTimeInCallText(false);	        
		}
		if(m_farSiteCallerIDShown)
		{
			showFarSiteCallerID(false);
		}
	}
	
	private void setCameraIconNearImage(String strNearImage)
	{
	    ms_nearImage = strNearImage;
	    // The near image is the first frame of near-to-far and the last frame of far-to-near, so
	    // both ends are updated together to keep the animations from starting or ending on a stale
	    // icon.
	    ms_nearToFar[0] = ms_nearImage;
	    ms_farToNear[ms_farToNear.length - 1]  = ms_nearImage;
	}
	
	private void setCameraIconFarImage(String strFarImage)
	{
	    ms_farImage = strFarImage;
	    // Both arrays have the same length (8), so the last index of either one addresses the far
	    // image's slot in ms_nearToFar.
	    ms_nearToFar[ms_farToNear.length - 1]  = ms_farImage;
	    ms_farToNear[0] = ms_farImage;
	}

	/**
	 * If camera tracking of a specified camera is turned off,
	 * we just set the corresponding camera icon to normal i.e. normal
	 * near camera image or normal far camera image
	 * */
	private void restoreCameraIcon(String strCamera)
	{
	    String strImageName = "";
	    String strFarNearText = "";

	    if(strCamera.equals("near"))
	    {
	        strImageName = "nearFar1.png";
	        setCameraIconNearImage(strImageName);
	    }
	    else
	    {
	        strImageName = "nearFar8.png";
	        setCameraIconFarImage(strImageName);
	    }

	    if(m_controlString.equals("near"))
	    {
	        strFarNearText = LanguageBuilder.translateTag("NEAR_STR");
	    }
	    else
	    {
	        strFarNearText = LanguageBuilder.translateTag("FAR_STR");
	    }
	    
	    // The button is repainted only when the restored camera is the one currently under
	    // control; otherwise only the image arrays change.
	    if(m_controlString.equals(strCamera))
	    {
		    Widget w = findWidgetVariable(ms_nearFarCamera);
		    // Only a widget of type 3 is treated as an action button holding a PButton.
		    if(w!=null && w.getType()==3)
			{
				WidgetActionButton btn = (WidgetActionButton)w;
				m_paintCameraIcon = (PButton)btn.getComponent();
				
				PButton pb = (PButton)btn.getComponent();
				if(pb!=null)
				{
					pb.setText(strFarNearText);
					btn.setImage(strImageName);

					if(!btn.getComponent().isVisible())
					{
						btn.getComponent().setVisible(true);
					}					
					pb.setDoNotRepaintParent(false);
					pb.setHasAlpha(true);
				}
			}
	    }

	}
	
	private void showAutoTracking()
	{
	    m_TVBar.setTrackingState("near","voice");
	    m_MiniBar.setTrackingState("near","voice");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACK");
        showInfoBar(strMessage,true);
	}
	
	private void showFarAutoTracking()
	{
	    m_TVBar.setTrackingState("far","voice");
	    m_MiniBar.setTrackingState("far","voice");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACK");
        showInfoBar(strMessage,true);
	}
	
	private void showFarTrackingToPresets()
	{
	    m_TVBar.setTrackingState("far","presets");
	    m_MiniBar.setTrackingState("far","presets");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKPRESET");
	    showInfoBar(strMessage,true);
	}
	
	private void showTrackingToPresets()
	{
	    m_TVBar.setTrackingState("near","presets");
	    m_MiniBar.setTrackingState("near","presets");
	    String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKPRESET");
	    showInfoBar(strMessage,true);	    
	}
	
	private void showTrackingOff()
	{
	    m_TVBar.setTrackingState("near","off");
	    m_MiniBar.setTrackingState("near","off");
		String strMessage = LanguageBuilder.translateTag("AUTOCAMTRACKOFF");
		showInfoBar(strMessage,true);
	}
	
	/**
	 * Actually updates the screen to show the tracking message
	 * and icons.
	 * */
	protected boolean displayTracking(String strMode)
	{
		updateButtonEventMode(true);
		if(m_bAllowVideoGraphics)
		{
			// Screen lock and unlock are paired around the bar updates so they repaint as one
			// change.
			lockScreen(true);
			
			// The "off" message shows only when tracking is not started, and "presets"/"voice"
			// only when it is. Any other mode or state combination leaves the InfoBar unchanged.
			if(strMode.equalsIgnoreCase("off")
	        		&&!SystemSetting.getCameraTrackingStarted())
	        {
			    showTrackingOff();
	        }
	        else if(strMode.equalsIgnoreCase("presets")
	        && SystemSetting.getCameraTrackingStarted())
	        {
			    if(m_controlString.equals("near"))
			    {
			        showTrackingToPresets();
			    }
			    else
			    {
			        showFarTrackingToPresets();
			    }
	        }
	        else if(strMode.equalsIgnoreCase("voice")
	        && SystemSetting.getCameraTrackingStarted())
	        {
			    if(m_controlString.equals("near"))
			    {
			        showAutoTracking();
			    }
			    else
			    {
			        showFarAutoTracking();
			    }			    			
	        }
			lockScreen(false);
		}
       // Always returns true, whether or not graphics are allowed.
       return true;
	}
	
	/* 
     * Callback to update specific camera icon representing
     * the current tracking state of a particular camera. This will
     * paint the icon with the appropriate graphic.
     * */
    private void updateCameraNearFarIcon(String strMode, boolean animate, String strCamera)
    {
        // Resets the frame counter so a new animation starts from its first frame.
        ms_trackingAnimationFrame = -1;
        // Keeps at most one animation timer alive; the old subscription is dropped before the icon
        // is changed.
        if(m_cameraTrackingAnimationID!=-1)
        {
        	//Unsubscribe existing animation if currently running.
			ThreadTimer.getInstance().unsubscribe(this,m_cameraTrackingAnimationID);
			m_cameraTrackingAnimationID=-1;
		}
        if(strMode.equals("off")
        		&&!SystemSetting.getCameraTrackingStarted())
        {
        	restoreCameraIcon(strCamera);
        }
        else
        {
            String strImageName = "";
            if(strMode.equalsIgnoreCase("presets")
				    		&&SystemSetting.getCameraTrackingStarted())
            {
                if(strCamera.equals("near"))
                {
                    strImageName = "cameraNearTrackPreset5.png";
                    setCameraIconNearImage(strImageName);
                }
                else
                {
                    strImageName = "cameraFarTrackPreset5.png";
                    setCameraIconFarImage(strImageName);
                }
            }
            else if(strMode.equalsIgnoreCase("voice")
				    		&&SystemSetting.getCameraTrackingStarted())
            {
                if(strCamera.equals("near"))
                {
                    strImageName = "cameraNearTrack5.png";
                    setCameraIconNearImage(strImageName);
                }
                else
                {
                    strImageName = "cameraFarTrack5.png";
                    setCameraIconFarImage(strImageName);
                }			    			
            }

            if(animate)
            {
                startTrackingAnimation();
            }
        }
    }
	//<<END Tracking specific methods>>
	
    /* 
     * Runs the corresponding camera icon animation to illustrate
     * that the camera is currently searching.
     * */
    private void startTrackingAnimation()
    {
    	//If we animation isn't already running, we can start it. If it is
    	//already running, we can continue, cuz the new icon will automatically pick
    	//up the new icon and draw the different animation.
		if(m_cameraTrackingAnimationID==-1)
			m_cameraTrackingAnimationID=ThreadTimer.getInstance().subscribe(this,20,true);
    }
    
    public void turnOffTracking()
    {        
        //camera, tracking mode, directional, save in video screen, save local storage
	    m_cameraMgr.setCameraTracking(m_controlString,"off",true,false,false);
		displayTracking("off");

        updateCameraNearFarIcon("off",false,"near");
    }
    
    public void setTrackingToSavedState(String cameraTrackingMode)
    {
        // Only the string "1" restores the near camera's stored tracking mode; any other value,
        // including empty, turns tracking off.
        if(cameraTrackingMode.equals("1"))
        {
            String mode = m_cameraMgr.getCameraTrackingMode("near");
            m_cameraMgr.setCameraTracking("near",mode);
            updateCameraNearFarIcon(mode,true,"near");
        }
        else
        {
            m_cameraMgr.setCameraTracking("near","off");
            updateCameraNearFarIcon("off",true,"near");
        }
    }
    
    /**
     * Callback to be invoked whenever the Preset UI panel is to be shown.
     * This callback will generate the proper text message, icon initializer
     * and trigger the controlString so that the PresetIconPanel knows which
     * Preset Array to use when drawing icons.
     */
    public void onButtonPressedPreset()
    {
        // When camera control is unavailable, a popup is shown and the bars and button mode are
        // left untouched.
        if(!VScreenUtil.isCameraControlAvailable(m_controlString))
        {
            VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
            return;
        }

        //Need to hide all other visible items when showing
        //the preset screen.
        clearBars();
			
		String strMessage = LanguageBuilder.translateTag("PRESET_HELP_TEXT");
			
		
        PresetIconPanel.showPresetPopup(VScreenUtil.getPresetIconNames(m_controlString), strMessage,
		             m_controlString);            
        
        // Opening the preset popup always returns the button event mode to 0.
        m_buttonEventMode = 0;
    }
    
    /**
     * Locks the screen on or off.
     * Checks to make sure that the VideoScreen container is valid
     * before trying to actually lock the screen.
     * */
    public void lockScreen(boolean bLock)
	{
		// Locking is skipped while the panel has no graphics context, such as before it is
		// displayed.
		if(getGraphics()!=null)
		{
			super.lockScreen(bLock);
		}
	}
    
    private void processAssciiKey(int assciiKeyCode, ButtonPressed keyPress)
	{
		// A preset key sequence listener is created only outside button event mode 1.
		if(m_buttonEventMode!= 1)
		{	
		    new PresetButtonSequenceListener(this);
		}
	}
    
    /**
     * 
     * Calls the camera manager to handle the actual activation
     * of the presets.
     * */
    public void activatePreset(int locationIndex)
	{
		onSelectPresetEvent(locationIndex);
	}
	
    /**
     * Calls the camera manager to handle actual activation of the
     * storing of the preset.
     * */
	public void storePreset(int locationIndex)
	{
		onStorePresetEvent(locationIndex);
	}
	
	public void deletePresets(boolean bDeleteAll)
	{
		// Only the delete-all request is handled; a single delete does nothing.
		if(bDeleteAll)
		{
			onClearAllPresets();
		}
	}
    
    /**
     * Stores a specific preset and handles the GUI changes
     * that are triggered from this event.
     * */
	private void onStorePresetEvent(int selectedIndex)
	{
		// When camera control is unavailable, the store is dropped silently with no message.
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		if(m_bCameraPIP)
		{
			showCameraPIP(true,3000);
		}
		
		boolean bPresetStored = m_cameraMgr.setPreset(m_controlString,selectedIndex);
		
		if(m_bAllowVideoGraphics)
		{
			if(bPresetStored)
			{
				String strMessage = LanguageBuilder.translateTag("PRESETSTORED");
				
				// The preset index is inserted into the translated format string, so preset 2
				// yields that message with 2 filled in.
				strMessage  = new PrintfFormat(strMessage).sprintf(selectedIndex);
				showInfoBar(strMessage,true);
			}
		}
	}
	
	/**
	 * Selects a specific preset and handles the GUI changes
	 * that are triggered from this event.
	 * */
	private void onSelectPresetEvent(int selectedIndex)
	{
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		// An invalid preset index is ignored without any message.
		if(m_cameraMgr.isCameraPresetIndexValid(m_controlString,selectedIndex))
		{
		    // A valid but empty slot only reports that it is not stored; the camera is not moved.
		    if(!m_cameraMgr.isPresetStored(m_controlString,selectedIndex))
		    {
		        //Local UI info bar
		        if(m_bAllowVideoGraphics)
		        {
		            String strMessage = LanguageBuilder.translateTag("PRESET_NOT_STORED");
		        	strMessage = new PrintfFormat(strMessage).sprintf(selectedIndex);
		        	showInfoBar(strMessage,true);
		        }
		    }
		    else
		    {
				if(m_bCameraPIP)
				{
					// The camera PIP is shown for 3000 ms so the camera move can be seen.
					showCameraPIP(true,3000);
				}

			    m_cameraMgr.activatePreset(m_controlString,selectedIndex);
			    //Local UI info bar
			    if(m_bAllowVideoGraphics)
			    {
			        String strMessage = LanguageBuilder.translateTag("PRESET");
		        	strMessage = new PrintfFormat(strMessage).sprintf(selectedIndex);
					showInfoBar(strMessage,true);		            
			    }
		    }
		}
	}
	
	/**
	 * Deletes all presets for the current camera and handles
	 * the GUI changes that are triggered from this event.
	 * */
	private void onClearAllPresets()
	{
		if(!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			return;
		}
		
		boolean bPresetsCleared = m_cameraMgr.clearAllPresets(m_controlString);
		if(m_bAllowVideoGraphics)
		{
			if(bPresetsCleared)
			{
				String strMessage = LanguageBuilder.translateTag("PRESETS_REMOVED");
				showInfoBar(strMessage,true);
			}
		}
	}
}
