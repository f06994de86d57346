package rallavex.screens.videoscreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ComponentListener;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PPIPPanel;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.nativeaccess.ButtonSequenceHandler;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.ClosedCaption;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;

public final class VideoScreenManager
    extends VideoScreenPanel
    implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset {

	// Handler that the button sequence listeners register with
	static ButtonSequenceHandler ms_buttonSequenceHandler = ButtonSequenceHandler.getInstance();

	// Camera tracking widget variables
	private static String ms_nearFarCamera = "nearFarCamera";
	private static String[] ms_cameraTrackingAnimationFrames = null;
	private static int ms_trackingAnimationFrame = -1;

	// Managers and panels
	private DisplayManager m_displayMgr = null;
	private ClosedCaption m_closedCaptionPanel = null;
	private CameraManager m_cameraMgr;
	private PButton m_paintCameraIcon = null;
	private PImagePanel m_cameraTouchControlHelperGridPanel = null;

	// Video widgets
	private Widget m_monitor1Widget = null;
	private Widget m_monitor2Widget = null;
	private Widget m_monitor3Widget = null;
	private Widget m_pipWidget = null;

	// PIP widget variables
	private boolean m_bPipShown = false;
	private boolean m_bCameraPIP = false;
	private boolean m_bRemotePIP = false;
	private boolean m_bMonitor1_16x9 = getConfigVar("monitor1display").equals("16:9");
	private int m_currentPipLocation = 0;
		
	// Camera control string
	public String m_controlString = "near";  // default control string

	// Utility variables
	private int m_cameraTrackingAnimationID = -1;
	private int m_buttonEventMode = 0;
	private int m_videoPanelLayoutMode = 0;
	
	/**
	 * On PIP state change, show or hide the PIP
	 * @param state    String that describes the new PIP state
	 */
	private void onPIPStateChange(String state) {
	    
	    Trace.traceDebug("onPIPStateChange() called with new PIP state: " + state);
	    
        Widget pipWidget = findWidgetVariable("PipPanel");
        if (pipWidget == null) {
            return;
        }
        
        boolean bVisible = pipWidget.isVisible();
        PPIPPanel pipPanel = (PPIPPanel) pipWidget.getComponent();
        if (pipPanel != null) {
            pipPanel.setSourceMask(15);
        }
        
        if (state.equals("Off")) {            
            m_bRemotePIP = false;
            m_bCameraPIP = false;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
        }
        else if (state.equals("On")) {
            m_bRemotePIP = false;
            m_bCameraPIP = false;
            if (!bVisible) {
                pipWidget.setVisible(true);
                m_bPipShown = true;
            }
        }
        else if (state.equals("Camera")) {
            m_bRemotePIP = false;
            m_bCameraPIP = true;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
            else {
                showCameraPIP(true, 3000);
            }
        }
        else if (state.equals("Auto")) {
            m_bRemotePIP = true;
            m_bCameraPIP = false;
            if (bVisible) {
                pipWidget.setVisible(false);
                m_bPipShown = false;
            }
            else {
                pipWidget.setVisible(true);
                m_bPipShown = true;
            }            
        }
    }

	public void contentStateChanged() {
	    Trace.traceDebug(true, "calculateNewDisplayMode5");
	    int mode = calculateNewDisplayMode(false);
	    if (m_videoPanelLayoutMode != mode) {
	        updateDisplayMode(mode);
	    }
	}
	
	public void videoComplete() {
		super.videoComplete();
	}
	
	/**
	 * Rebuilds the video layout for a mode (0 and 4 full screen, 1 side by side, 2 two PIPs, 3 one
	 * PIP) and records it as the current mode at the end. Callers compare against
	 * m_videoPanelLayoutMode before calling, so the PIP widget is created or removed only on a
	 * transition into or out of mode 0.
	 */
	private void updateDisplayMode(int mode) {    
		// Suspend display changes while the layout is updated, unless already suspended
	    boolean bDisplayChangesSuspended = false;
	    // Display changes are resumed at the end only if this call suspended them, so a caller
	    // that already holds the suspension keeps it across the call.
	    if (!m_displayMgr.areDisplayChangesSuspended()){
	        m_displayMgr.suspendDisplayChanges(true);
	        bDisplayChangesSuspended = true;
	    }

		// Handle PIP.
		if ((mode == 0) && (m_videoPanelLayoutMode != 0)) {
		    String pipLoc = "-2x-2";
		    String pipType = "VideoPIP";
		    String pipSize = "1x1";
			PVector pipArgs = new PVector();
			pipArgs.addElement(pipLoc);
			pipArgs.addElement(pipType);
			pipArgs.addElement(pipSize);
			pipArgs.addElement("PipPanel");
			pipArgs.addElement("PIP_SMALL");
			pipArgs.addElement("True");
			Trace.traceDebug(true, "Creating PIP widget.");
			m_pipWidget = createWidget(pipArgs);
		 }
		 else if ((mode != 0) && (m_videoPanelLayoutMode == 0)) {
		     remove(m_pipWidget);
		     m_pipWidget = null;
		 }
		
		// get default camera position (may be updated in the code below)
        Point cameraPosition = VScreenConstants.CAMERA_RIGHT;
        
        // in full screen mode the camera icon follows the configured PIP location
        if (mode == 0) {
    	    // Only location 1 moves the camera icon to the left; any other value, including a
    	    // non-numeric setting, keeps it on the right.
    	    m_currentPipLocation = rallavex.util.Math.atoi(getConfigVar("piplocation"));
    	    if (m_currentPipLocation == 1) {
    	        cameraPosition = VScreenConstants.CAMERA_LEFT;
    	    }
        }
        
		switch (mode)
		{
		    // On full screen modes.
	        case 0:
	        // Modes 0 and 4 share the full screen layout; only monitor 1 remains, and monitor 2
	        // and 3 widgets are removed and cleared so later modes recreate them.
	        case 4:
				// unload the monitor_2 and monitor_3 widget if need.
				if (m_monitor2Widget != null)
				{
					remove(m_monitor2Widget);
					m_monitor2Widget = null;
				}
			
				if (m_monitor3Widget != null)
				{
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}
				
				// Set the location and size of monitor1
                m_monitor1Widget.setLocation(rallavex.util.Math.atoiPoint(VScreenConstants.FULL_SCREEN_POSITION));
				// Full screen position and size are applied unadjusted here, unlike
				// moveVideoWidget, which shifts them when monitor 1 is set to 16:9.
				m_monitor1Widget.setGridDim(rallavex.util.Math.atoiDimension(VScreenConstants.FULL_SCREEN_SIZE));
				
				PVideoComponent vidFull = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidFull != null)
				{
                    vidFull.setSourceMask(15);
				}
				Trace.traceDebug(true, "Updating widget position for monitor 1.");
				updateWidgetPostionSize(m_monitor1Widget);
				break;
			
			// On side-by-side mode (Dual Monitor Emulation)
            case 1:
			    // Update the monitor1 and monitor2 widgets; monitor3 is not used here.
				if (m_monitor3Widget != null) {
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}
				
				// Set the widget_1 (Monitor 1)	
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_SIDE_BY_SIDE_LEFT_POSITION,
				        VScreenConstants.DME_SIDE_BY_SIDE_SIZE);
				
				PVideoComponent vidMonSideLeft = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonSideLeft != null) {
					vidMonSideLeft.setSourceMask(15);
				}
				
				// Set the widget_2 (Monitor 2)
				if (m_monitor2Widget == null) {
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_SIDE_BY_SIDE_RIGHT_POSITION,
					        VScreenConstants.DME_SIDE_BY_SIDE_SIZE, "VideoMonitor2");					   
				}
				else {
					// if monitor2 widget has created, reset its location and grid demension.
					PVideoComponent vidMonitor2 = (PVideoComponent) m_monitor2Widget.getComponent();
					if (vidMonitor2 != null)
					{
						vidMonitor2.setSourceMask(15);
					}
					// Set the location and the grid dimension.
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_SIDE_BY_SIDE_RIGHT_POSITION,
					        VScreenConstants.DME_SIDE_BY_SIDE_SIZE);					
				}
				Trace.traceDebug(true, " come in the VScreenConstants.DUAL_MONITOR_EMULATION_MODE.");
				break;
			// End of side-by-side mode.
			
			// On 2-PIP mode
			case 2:
			{
				Trace.traceDebug(true, "Come in the VScreenConstants.DME_WITH_2_PIPS_MODE.");
				// move the camera icon out of the way of the contents
				cameraPosition = VScreenConstants.CAMERA_RIGHT_MIDDLE;
                            			
				// Set the monitor-1 widget info		
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_2_PIP_MAIN_POSITION,
				        VScreenConstants.DME_2_PIP_MAIN_SIZE);
				
				PVideoComponent vidMonTopLeft = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonTopLeft != null) {
					vidMonTopLeft.setSourceMask(15);
				}
				
				// Set the monitor-2 widget info.
				if (m_monitor2Widget == null) {
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
					        VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE, "VideoMonitor2");					
				} else {
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_2_PIP_RIGHT_TOP_POSITION,
					        VScreenConstants.DME_2_PIP_RIGHT_TOP_SIZE);
				}
				PVideoComponent vidMonTopRight = (PVideoComponent) m_monitor2Widget.getComponent();
				if (vidMonTopRight != null) {
					// Monitor 2 gets mask 12 while monitor 1 keeps 15, so the secondary window
					// takes a narrower set of sources than the main one.
					vidMonTopRight.setSourceMask(12);
				}
				
				// Set the monitor-3 display args.
				if (m_monitor3Widget == null) {
					// Monitor 3 is created only if missing and is not moved when it already
					// exists, so its position stays as first created for this mode.
					m_monitor3Widget = createVideoWidget(VScreenConstants.DME_2_PIP_RIGHT_BOT_POSITION, 
					        VScreenConstants.DME_2_PIP_RIGHT_BOT_SIZE, "VideoMonitor3");
				}
				break;
			}
			
			// On 1-PIP mode
			case 3:
			{
				Trace.traceDebug(true, " come in the VScreenConstants.DME_WITH_1_PIP_MODE.");
				
				// if monitor3Widget is on, then we need to turn it off.
				if (m_monitor3Widget != null) {
					remove(m_monitor3Widget);
					m_monitor3Widget = null;
				}

				// Set the monitor-1 widget info
				moveVideoWidget(m_monitor1Widget, VScreenConstants.DME_1_PIP_MAIN_POSITION,
				        VScreenConstants.DME_1_PIP_MAIN_SIZE);
				
				PVideoComponent vidMonitor1 = (PVideoComponent) m_monitor1Widget.getComponent();
				if (vidMonitor1 != null)
				{
                    vidMonitor1.setSourceMask(15);
				}
				
				// Set the monitor-2 widget info.
				if (m_monitor2Widget == null)
				{
					m_monitor2Widget = createVideoWidget(VScreenConstants.DME_1_PIP_SMALL_POSITION,
					        VScreenConstants.DME_1_PIP_SMALL_SIZE, "VideoMonitor2");					
				}
				else {
					moveVideoWidget(m_monitor2Widget, VScreenConstants.DME_1_PIP_SMALL_POSITION,
					        VScreenConstants.DME_1_PIP_SMALL_SIZE);
				}
				
				PVideoComponent vidMonitor2 = (PVideoComponent) m_monitor2Widget.getComponent();
				if (vidMonitor2 != null)
				{
					vidMonitor2.setSourceMask(12);
				}
				break;
			}// end of 1-PIP mode
				
		}
		
		// set the position for the camera tracking widget.
        Widget cameraWidget = findWidgetVariable(ms_nearFarCamera);
        if (cameraWidget != null)
        {
            // The camera widget is relocated and relaid out only when its position actually
            // changes, avoiding a needless layout pass on every mode update.
            if (!cameraWidget.getLocation().equals(cameraPosition))
            {
            	cameraWidget.setLocation(cameraPosition);
            	// update the position and the dimension
            	updateWidgetPostionSize(cameraWidget);
            }
        }
		
		// update the mode parameter
		m_videoPanelLayoutMode = mode;
		
		// Repaint the parent BackgroundDBPanel.
        BackgroundDBPanel backDBPanel = (BackgroundDBPanel) this.getParent();
        if (backDBPanel != null) {
        	backDBPanel.repaint();
        }
		
		// Resume the display changes if they were suspended here.
        if(bDisplayChangesSuspended) {
            m_displayMgr.suspendDisplayChanges(false);
        }
	}
	
	/**
	 * Builds a widget from location, type "Custom", size and name in that order; with a 16:9
	 * monitor 1 the location and size are first adjusted so they match moveVideoWidget.
	 */
	private Widget createVideoWidget(String loc, String size, String type) {
	    PVector videoMonArgs = new PVector();
	    if (m_bMonitor1_16x9) {
	        loc = VScreenUtil.adjustWidgetPositionTo16x9(loc);
	        size = VScreenUtil.adjustWidgetSizeTo16x9(size);
	    }
        videoMonArgs.addElement(loc);
        videoMonArgs.addElement("Custom");
        videoMonArgs.addElement(size);
        videoMonArgs.addElement(type);
        return createWidget(videoMonArgs);
	}
	
	/**
	 * Moves an existing widget using the same 16:9 adjustment as createVideoWidget, so a reused
	 * widget lands where a new one would.
	 */
	private void moveVideoWidget(Widget w, String loc, String size) {
        if (m_bMonitor1_16x9) {
            loc = VScreenUtil.adjustWidgetPositionTo16x9(loc);
            size = VScreenUtil.adjustWidgetSizeTo16x9(size);
        }
        w.setLocation(rallavex.util.Math.atoiPoint(loc));
        w.setGridDim(rallavex.util.Math.atoiDimension(size));
        updateWidgetPostionSize(w);
	}
	
	/**
	 * Any keypad setting other than "Presets" or "Tones" leaves the current mode unchanged.
	 */
	private void initializeButtonEventMode() {
		String reKeyPad = getConfigVar("remotecontrolkeypad");

		if (reKeyPad.equals("Presets")) {
			m_buttonEventMode = 0;
		}
		else if (reKeyPad.equals("Tones")) {
			m_buttonEventMode = 2;
		}
	}	

	private void registerNearButtonSequenceListener() {				
		IMessageListener alist = new IMessageListener() {

			public void update(Message msg) {
				// The parsed first parameter is discarded; only the second parameter, the sequence
				// type, decides the action.
				rallavex.util.Math.atoi(msg.parameterAt(0));
				String buttonSequence = msg.parameterAt(1);

				//Need to handle toggling of near icons
				if (buttonSequence.equals("long")) { 
					updateCameraIcons(true);
					//Update the source icons
					PCSourceIconPanel.showSourceIconPopup();
				}
			}
		};

		ms_buttonSequenceHandler.register(alist);
	}

	
	private void registerFarButtonSequenceListener() {				
		IMessageListener alist = new IMessageListener() {

			public void update(Message msg) {
				rallavex.util.Math.atoi(msg.parameterAt(0));
				String buttonSequence = msg.parameterAt(1);

				//Need to handle toggling of far icons
				if (buttonSequence.equals("long")) { 
					updateCameraIcons(true);
					//Update the source icons
					PCSourceIconPanel.showSourceIconPopup();
				}
			}
		};

		ms_buttonSequenceHandler.register(alist);
	}
	
	/**
	 * Blinks the proper camera helper text and icon, depending on type of camera movement
	 * @param VideoSource "near" for the near camera, anything else for the far camera
	 * @return false once the last animation frame has been shown
	 */
	private boolean doCameraTracking(String VideoSource) {
		String labelStr = "";

		//Set the arrays based on what camera is moving
		String cameraTrackingMode = m_cameraMgr.getCameraTrackingMode(m_controlString);
		if (cameraTrackingMode.equals("presets")) {
			if(VideoSource.equals("near")){
				ms_cameraTrackingAnimationFrames = VScreenConstants.NEAR_TRACK_PRESETS;
				labelStr = LanguageBuilder.translateTag("NEAR_STR");
			}
			else {
				ms_cameraTrackingAnimationFrames = VScreenConstants.FAR_TRACK_PRESETS;
				labelStr = LanguageBuilder.translateTag("FAR_STR");
			}
		}
		else {
			if(VideoSource.equals("near")){
				ms_cameraTrackingAnimationFrames = VScreenConstants.NEAR_TRACKING;
				labelStr = LanguageBuilder.translateTag("NEAR_STR");
			}
			else {
				ms_cameraTrackingAnimationFrames = VScreenConstants.FAR_TRACKING;
				labelStr = LanguageBuilder.translateTag("FAR_STR");
			}
		}

		// The counter starts at -1, so the first call shows frame 0.
		ms_trackingAnimationFrame++;
		boolean bRet = true;
		Widget w = findWidgetVariable(ms_nearFarCamera);
		if (w != null) {
			// Type 3 marks the widget as an action button; any other type only advances the
			// counter, so the frame count keeps moving without painting.
			if (w.getType() == 3) {
				WidgetActionButton wab = (WidgetActionButton) w;

				// Make a reference to the camera icon button
				m_paintCameraIcon = (PButton) wab.getComponent();
			
				PButton wabc = (PButton) wab.getComponent();
				if (wabc != null) {
					if (ms_trackingAnimationFrame == 0) {
						wabc.setDoNotRepaintParent(true);
						wabc.setHasAlpha(false);
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
						if (!wab.getComponent().isVisible()) {
							wab.getComponent().setVisible(true);
						}
					} else if (ms_trackingAnimationFrame == ms_cameraTrackingAnimationFrames.length - 1) {
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
						wabc.setDoNotRepaintParent(false);
						wabc.setHasAlpha(true);
						ms_trackingAnimationFrame = -1;
						ms_cameraTrackingAnimationFrames=null;
						// reset the animation ID
						m_cameraTrackingAnimationID = -1;
						bRet = false;
					} else {
						wab.setImage(ms_cameraTrackingAnimationFrames[ms_trackingAnimationFrame]);
					}

					wabc.setText(labelStr);
				}
			}
		}
		return bRet;
	}
	
	/**
	 * The screen is locked while the caption panel is hidden and moved, so the move is not painted
	 * in steps; the panel stays hidden afterwards.
	 */
	private void changeClosedCaptionLocation() {
		lockScreen(true);
		
		m_closedCaptionPanel.setLabelsVisible(false);
		m_closedCaptionPanel.setVisible(false);
		
		setClosedCaptionLocation();
							
		lockScreen(false);
	}
	
	private void setClosedCaptionPanel() {	    
		if (m_closedCaptionPanel == null) {
            m_closedCaptionPanel = new ClosedCaption();
            m_closedCaptionPanel.addComponentListener(this);
        } else {
            // A reused panel has its children cleared instead of being recreated, so the component
            // listener is added only once.
            m_closedCaptionPanel.removeAll();	
		}
		
		if (m_closedCaptionPanel != null) {
		    m_closedCaptionPanel.setForeground(new Color(225, 225, 225)); 
			m_closedCaptionPanel.setBackground(null);	  
			m_closedCaptionPanel.setscroll(50, 2);                          
			m_closedCaptionPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 5, Font.BOLD));

			setClosedCaptionLocation();
			
			m_closedCaptionPanel.setDoNotRepaintParent(true);
			add(m_closedCaptionPanel);
			m_closedCaptionPanel.setVisible(false);
		}
	}
	
	private void setClosedCaptionLocation() {
		Dimension screenDim = ScreenSetting.getFullScreenSize();
		new PLabel();
        // Width is fixed to 32 wide characters in the caption font, giving a constant caption
        // width independent of text.
        Dimension ccLabelSize = PLabel.getTextDim(GUIFont.getFont(GUIFont.getBaselineSize() + 5, Font.BOLD),
        		"WWWWWWWWWWWWWWWWWWWWWWWWWWWWWWWW");
        
        Dimension closedCaptionDim = new Dimension();
        closedCaptionDim.width = ccLabelSize.width;
       
        // the height of the closed caption label is limited to the screen height
        closedCaptionDim.height = Math.min(screenDim.height, (m_closedCaptionPanel.getPreferredSize().height - 30));
        m_closedCaptionPanel.setSize(closedCaptionDim);
        
        // PIP locations 1 and 2 put the caption 20 pixels above the bottom edge; all others put it
        // 20 pixels below the top, centered horizontally in both cases.
        if (m_currentPipLocation == 2
        		|| m_currentPipLocation == 1){
        	// closed caption label is placed at bottom
        	m_closedCaptionPanel.setClosedCaptionLocation(1);
        	m_closedCaptionPanel.setLocation((screenDim.width / 2 - closedCaptionDim.width / 2),
        			(screenDim.height - closedCaptionDim.height - 20));
        }
        else {
        	// closed caption label is placed at top
        	m_closedCaptionPanel.setClosedCaptionLocation(0);
        	m_closedCaptionPanel.setLocation(screenDim.width / 2 - closedCaptionDim.width / 2, 20);            			
        }
	}
	
	/**
	 * 
	 * @param showHelperGrid - boolean variable to decide
	 * if we need to show or hide the helper grid image and text on display
	 */
	private void showTouchCameraControlHelperGrid(boolean showHelperGrid) {
		String imageName = "camTouchGrid2.png";
		String _outputSignal = getConfigVar("monitoroutputsignal");
		String _vgaresolution = getConfigVar("vgaresolution");
		String _dviresolution = getConfigVar("dviresolution");
		
		// Decide the image to show based on the following logic
		if ( (_outputSignal.indexOf("VGA") >= 0) &&
				(_vgaresolution.indexOf("1024x768") >= 0)) {
			//show 1024x768 grid image
			imageName = "camTouchGrid2.png";
		} else if (_dviresolution.indexOf("1280x720") >= 0) {
			//show 720p grid image
			imageName = "camTouchGrid2_720p.png";			
		} else {
			Trace.traceError(this, "showTouchCameraControlHelperGrid resolution NOT SUPPORTED");
			return;
		}
		
		if (showHelperGrid == true) {
			// The grid is shown only in full screen modes 0 and 4; in other modes a show request
			// is ignored.
			if (m_videoPanelLayoutMode == 0
	        		 || m_videoPanelLayoutMode == 4)  {
								
				m_cameraTouchControlHelperGridPanel = new PImagePanel(imageName);
			
				if (m_cameraTouchControlHelperGridPanel != null) {					
					Dimension popupSize = m_cameraTouchControlHelperGridPanel.getPreferredSize();
					java.awt.Point popupPos = new java.awt.Point(0, 0);        	 	
					// The popup is placed at the top left and sized to the image, closing after
					// the popup frame's default timeout.
					PopupFrame.getInstance().showPopup(m_cameraTouchControlHelperGridPanel, popupPos, 
							popupSize, false, PopupFrame.getInstance().getDefaultTimeout());					
				} else {
					Trace.traceError(this, "Failed to create the Camera helper Grid Panel");
				}
			}
		} else {
			if (m_cameraTouchControlHelperGridPanel != null) {
				// The shared popup is hidden only if it is showing; the panel reference is dropped
				// either way so the next show creates a new one.
				if (PopupFrame.getInstance().isShowing()) {
					m_cameraTouchControlHelperGridPanel.removeAll();					
					PopupFrame.getInstance().hide(true);
				}
				m_cameraTouchControlHelperGridPanel = null;
			}
		}		
	}
	
}
