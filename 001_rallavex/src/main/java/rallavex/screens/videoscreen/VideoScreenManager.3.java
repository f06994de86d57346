package rallavex.screens.videoscreen;

import ceej.awt.CEEJImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentListener;

import rallavex.conference.ConferenceManager;
import rallavex.constants.GUIColor;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PVideoComponent;
import rallavex.control.PopupFrame;
import rallavex.framework.VideoScreenPanel;
import rallavex.interfaces.IPreset;
import rallavex.interfaces.IVideoScreenDeviceListener;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.director.ContentDirector;
import rallavex.presentation.display.DisplayManager;
import rallavex.screens.ClosedCaption;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * The VideoScreenManager class is the panel of the video screen.
 * It handles remote control button presses, its timers and the
 * teardown of the video screen widgets.
 */
public final class VideoScreenManager extends VideoScreenPanel

		implements ITimerListener, ComponentListener, IVideoScreenDeviceListener, IPreset
{
	private static int ms_cameraPressedMessageID = -1;
	
	private ContentDirector m_contentDir = null;
	private DisplayManager m_displayMgr = null;
	private ClosedCaption m_closedCaptionPanel = null;
	private PCIconSourceManager m_pcSourceMgr = null;
	private ContentIconSourceManager m_contentSourceMgr = null;
	private CameraManager m_cameraMgr;
	private PButton m_paintCameraIcon = null;
	private PImagePanel m_cameraTouchControlHelperGridPanel = null;
	private TVBar m_TVBar = null;
	private MiniBar m_MiniBar = null;
	private InfoBar m_InfoBar = null;
	private Widget m_monitor1Widget = null;
	private Widget m_monitor2Widget = null;
	private Widget m_monitor3Widget = null;
	private Widget m_pipWidget = null;
	private Widget m_TVBarWidget  = null;
	private Widget m_MiniBarWidget = null;
	private Widget m_InfoBarWidget = null;
	private Widget m_DTMFWidget = null;
	private boolean m_bCameraPIP = false;
	private boolean m_bRemotePIP = false;
	
	private boolean m_loaded = false;
	public String m_controlString = "near";

	private int m_cameraTrackingAnimationID = -1;
	private int m_hidePIPTimerID = -1;
	private int m_videoTextTimer = -1;
	private int m_dtmfKeyPadTimerID = -1;
	private int m_otherInfoTextTimer = -1;	
	private int m_MainTimerID = -1;		
	private int m_SecondaryTimerID = -1;	
	private int m_InfoTimerID = -1;
	private int m_InfoButtonTimerID = -1;
	private int m_nearFarButtonTimerID = -1;
	private int m_farSiteCallerIDDisplayTime = 0;
	private int m_farSiteCallerIDTimer = -1;
	private int m_timeInCallTimerID = -1;
	private int m_nTimerInterval = 1000;
	private int m_clickAndViewDTMFTimerID = -1;
	private int m_nearFarAnimationID = -1;
	private int m_insufficientBandwidthTimerID = -1;
	private int m_buttonEventMode = 0;
	private boolean m_bActiveScreen = false;
	
    
    /**
     * Fills the panel with its background colour.
     */    
    private void eraseBackground(Graphics g)
    {
        Dimension 	dim = getSize();
        // Keep the caller's colour so it can be restored after the fill, leaving the Graphics
        // state as it was passed in.
        Color 		color = g.getColor();
        
        // The video bleed is set before the fill, so the fill is drawn with that setting in place.
        PVideoComponent.setVideoBleed(g);
        
        // fill the background
        Color c = GUIColor.asConstant(getBackGround());
        g.setColor(c);  
        g.fillRect(0, 0, dim.width, dim.height);
        g.setColor(color);
    }
    
	/**
	 * Builds an off-screen image the size of comp. Under the CEEJ JVM it first tries a CEEJImage;
	 * a missing CEEJ class (NoClassDefFoundError) or any other exception falls back to a plain AWT
	 * image from createImage, so the caller still gets an image on either JVM.
	 */
	private Image createOffScreenImage( Component comp )
	{
		Image offScreenImage;
		Image rtn = null;
		
		try
		{
			if(SystemConstraint.m_bUsingCEEJ_JVM)
				offScreenImage	= (Image)new CEEJImage( comp.getSize().width, comp.getSize().height, 20 );
			else
				offScreenImage = createImage( comp.getSize().width, comp.getSize().height );
		}
		catch( NoClassDefFoundError ncfdErr)
		{
			offScreenImage = null;
		}
		catch(Exception e)
		{
			offScreenImage = null;
		}
		
		// fall back to a plain AWT image
		if (offScreenImage == null)
		{
			offScreenImage = createImage( comp.getSize().width, comp.getSize().height );
		}
		
		rtn = offScreenImage;

		return ( rtn );
	}	

    
    /**
     * @see Container#removeAll
     */
    public void removeAll()
    {
    	// unlock the PTZ camera
    	if(m_controlString == null)
    	{
    		m_cameraMgr.disableCameraPTZ("near");
    	}
    	else
    	{
    		m_cameraMgr.disableCameraPTZ(m_controlString);
    	}
    	
    	// Undoes the suspendDisplayChanges(true) from removeAllThread, so display changes resume
    	// once the screen is torn down.
    	m_displayMgr.suspendDisplayChanges(false);
    	
        // release references
    	m_paintCameraIcon = null;
    	m_cameraTouchControlHelperGridPanel = null;
    	m_monitor1Widget = null;
    	m_monitor2Widget = null;
    	m_monitor3Widget = null;
    	m_pipWidget = null;
        m_DTMFWidget = null;
        
        m_TVBar = null;
        m_MiniBar = null;
        m_InfoBar = null;
        
        m_TVBarWidget = null;
        m_MiniBarWidget = null;
        m_InfoBarWidget = null;
        
        m_closedCaptionPanel = null;
        
        // Remove all widgets.
        super.removeAll();
        
        // Unsubscribe from timer.
        ThreadTimer.getInstance().unsubscribe(this);
        
        if (m_cameraTrackingAnimationID != -1)
        {
	        ThreadTimer.getInstance().unsubscribe(this, m_cameraTrackingAnimationID);
	        m_cameraTrackingAnimationID  = -1;
        }

        if (m_videoTextTimer != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_videoTextTimer);
            m_videoTextTimer = -1;
        }
        
        if (m_hidePIPTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_hidePIPTimerID);
            m_hidePIPTimerID = -1;
        }
        
        if (m_otherInfoTextTimer != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_otherInfoTextTimer);
            m_otherInfoTextTimer = -1;
        }
        
        if (m_MainTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_MainTimerID);
            m_MainTimerID = -1;
        }

        if (m_SecondaryTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_SecondaryTimerID);
            m_SecondaryTimerID = -1;
        }

        if (m_InfoTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_InfoTimerID);
            m_InfoTimerID = -1;
        }
        
        if (m_InfoButtonTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_InfoButtonTimerID);
            m_InfoButtonTimerID = -1;
        }
        
        if (m_nearFarButtonTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_nearFarButtonTimerID);
            m_nearFarButtonTimerID = -1;
        }
        
        if (m_farSiteCallerIDDisplayTime != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_farSiteCallerIDDisplayTime);
            m_farSiteCallerIDDisplayTime = -1;
        }
        
        if (m_farSiteCallerIDTimer != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_farSiteCallerIDTimer);
            m_farSiteCallerIDTimer = -1;
        }
        
        if (m_timeInCallTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_timeInCallTimerID);
            m_timeInCallTimerID = -1;
        }
        
        if (m_nTimerInterval != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_nTimerInterval);
            m_nTimerInterval = -1;
        }
       
        if (m_clickAndViewDTMFTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_clickAndViewDTMFTimerID);
            m_clickAndViewDTMFTimerID = -1;
        }
        
        if(m_nearFarAnimationID != -1)
        {
	        ThreadTimer.getInstance().unsubscribe(this, m_nearFarAnimationID);
	        m_nearFarAnimationID = -1;
        }
        
        //Allow Pointer to go away
        if (ms_cameraPressedMessageID != -1)
        {
        	ThreadTimer.getInstance().unsubscribe(this, ms_cameraPressedMessageID);
        	ms_cameraPressedMessageID = -1;
        }
        
        if (m_dtmfKeyPadTimerID != -1)
        {
            ThreadTimer.getInstance().unsubscribe(this, m_dtmfKeyPadTimerID);
            m_dtmfKeyPadTimerID = -1;
        }
        
        m_loaded = false;
        // Cleared last, after every camera call above has used it. Any path that reads
        // m_controlString after teardown must handle null, as the check at the top of this method
        // does.
        m_controlString = null;
        
        PopupFrame popupFrame = PopupFrame.getInstance();
        popupFrame.setPopupFrameEnabled(true);
        popupFrame.removeListener(this);
        
    	m_contentDir.removeContentListener(this);
    	
		// Source slots run from 1 to 6. Empty slots return null and are skipped.
		for ( int i = 1; i <= 6; i++ )
		{
			SourceSelectionData 	data = m_pcSourceMgr.getSource( i );
			
			if ( data != null )
			{
				data.getIconButton().removeFocusListener(this);
			}			
		}
    	
		for ( int i = 1; i <= 6; i++ )
		{
			SourceSelectionData 	data = m_contentSourceMgr.getSource( i );
			
			if ( data != null )
			{
				data.getIconButton().removeFocusListener(this);
			}			
		}
		
		InterfaceStore.getInstance().remove( "IVideoScreenDeviceListener" );
		
        // Unfreezes the video that removeAllThread froze before tearing the screen down.
        m_displayMgr.freezeVideoDisplayNew( false );
    }
    
    /**
     * Freezes the video, hides the video widgets and removes the contents of the video screen.
     */    
    public void removeAllThread()
    {
    	m_bActiveScreen = false;
    	m_cameraMgr.disableCameraPTZ(m_controlString);
        
        m_displayMgr.freezeVideoDisplayNew( true );
        m_displayMgr.suspendDisplayChanges( true );
        
        if ( m_pipWidget != null )
        	m_pipWidget.setVisible( false );
        
        if ( m_monitor1Widget != null )
        	m_monitor1Widget.setVisible( false );

        m_contentDir.removeVideoPanels();
        
        removeAll();
    }

	/**
	 * Accept updates from the timer thread, registered via the
	 * ThreadTimer class.
	 * @param timerId	a value representing the particular timer
	 * @return true to continue the timer, false otherwise
	 * 
	 * @see ITimerListener#update(int)
	 */
	public boolean update( int timerId )
	{
	    // When the main timer expires, the TV bar and info bar are hidden and the other elements
	    // are shown again.
	    if (timerId == m_MainTimerID)
	    {   Trace.traceDebug(this, "update(): m_MainTimerID");
	    	showTVBar(false);
	    	m_MainTimerID = -1;
	    	showEverythingElse( true );
	    	showInfoBar( null, false );
	    	return false;
	    }
	    else if (timerId == m_SecondaryTimerID)
	    {   Trace.traceDebug(this, "update(): m_SecondaryTimerID");
	    	showEverythingElse( false );
            showInfoBar( null, false);
	    	m_SecondaryTimerID = -1;
	    	return false;
	    } 
	    else if (timerId == m_InfoTimerID)
	    {   Trace.traceDebug(this, "update(): m_InfoTimerID");
	    	showInfoBar( null, false);
	    	m_InfoTimerID = -1;
	    	return false;
	    }
	    else if (timerId == m_timeInCallTimerID)
	    {	updateTimeInCall();
	    	return true;
	    }
	    // Far site caller ID
	    else if (timerId == m_farSiteCallerIDTimer)
	    {   
	    	showFarSiteCallerID(false);
	    	m_farSiteCallerIDTimer = -1;
	    	return false;
	    }
	    else if (timerId == m_InfoButtonTimerID)
	    {   
	    	m_InfoButtonTimerID = -1;
	    	
	    	return false;
	    }
	    else if(timerId == m_nearFarAnimationID)
	    {
	    	// The near/far animation keeps running for as long as doNearFarAnimation returns true.
	    	return doNearFarAnimation();
    	}
	    else if( timerId == m_cameraTrackingAnimationID)
	    {
	    	// The tracking id is cleared once doCameraTracking returns false. This branch then
	    	// falls through to the final return.
	    	if( !doCameraTracking( m_controlString ))
	    	{
	    		m_cameraTrackingAnimationID = -1;
	    	}
	    }
	    //Allow pointer to go away
	    else if ((timerId == ms_cameraPressedMessageID) && (m_loaded))
	    {
	    	String [] parms = new String[ 1 ];
	    	parms[0] = "camera";
	    	Message message = MessageFactory.getInstance().getMessage( 9, 43, parms );
	    	post(message);
	    	ms_cameraPressedMessageID = -1;
	    	return false;
	    }
	    else if (timerId == m_hidePIPTimerID)
	    {
	        if (m_bCameraPIP)
	        {
	            showCameraPIP(false);
	        }
	        m_hidePIPTimerID = -1;
	        return false;
	    }
	    else if (timerId == m_nearFarButtonTimerID)
	    {
	    	m_nearFarButtonTimerID = -1;
	    	return false;
	    }
	    else if (timerId == m_clickAndViewDTMFTimerID)
	    {
	    	m_clickAndViewDTMFTimerID = -1;
	    	// send DTMF *
	    	NativeAccess.getInstance();
	    	NativeAccess.sendMessage("DTMF *");
	    	return false;
	    }
	    else if (timerId == m_insufficientBandwidthTimerID)
	    {
	    	ConferenceManager.getInstance().handleInsufficientBandwidth();
	    	m_insufficientBandwidthTimerID = -1;
	    }
	    else if (timerId == m_dtmfKeyPadTimerID)
	    {
		    showDTMFKeypad(false);
		    m_dtmfKeyPadTimerID = -1;
	    }
	   	
	    return true;
	}
	
	
	/**
	 * Handle messages unicast or broadcasted on the message bus.
	 * 
	 * @param msg	The message associated with this event
	 */
	public void update(Message msg)
	{
		Trace.traceDebug("VideoScreenManager.update(): " + msg.toString());

		// Each message identifier is routed to its handler. Identifiers not listed are ignored.
		switch (msg.getIdentifier())
		{
			case 19:
				processConfigurationUpdateMsg(msg);
				break;

			case 9:
				processVariableUpdateMsg(msg);
				break;

			case 81:
				processPopupClearedMsg(msg);
				break;

				// Normally only posted by the remote control.
			case 43:
				processRemoteButtonPressMsg(msg);
				break;

			case 23:
				processCommConferenceMsg(msg);
				break;
				
			case 24:
				processCommConnectionMsg(msg);
				break;
				
			case 31:
				processAudioMicMsg( msg );
				break;

			default:
				break;
		}
	}
	
	private void processPopupClearedMsg(Message message)
	{
		showEverythingElse( true );
	}

	/**
	 * Dispatches a remote control button press to its handler.
	 */
	private void processRemoteButtonPressMsg( Message message )
	{
		// Messages with no parameters are dropped without any action.
		if (message.parameterCount() >= 1)
		{
			String [] parms = message.getParameters();
			
			ButtonPressed button = (ButtonPressed)message.getPayload();
			
	    	if (button == null)
	    	{
	    		Trace.traceError(this,"Message.getPayload() failed to return a valid ButtonPressed object.");
	    		return;
	    	}
	    	
     		// Any button press restarts the hide timers: the main timer while the TV bar is
     		// visible, otherwise the secondary timer.
     		if (m_TVBar != null)
     		{
				if ( m_TVBarWidget.isVisible() )
				{
					resetMainTimer();
				}
				else
				{
					resetSecondaryTimer();
				}
     		}
     		else
     		{
				Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
     		}

	    	// Repeated (held) presses are handled only for the camera arrow and zoom functions.
	    	// All other repeats are ignored.
	    	if ((button.isRepeated() == true))
	    	{
	    		switch (button.getButtonFunction())
	    		{
	    			// camera arrows and zoom
	    			case 1:
	    			case 2:
	    			case 3:
	    			case 4:
	    			case 26:
	    			case 27:
	    				onButtonPressedRepeat();
	    				break;
	    		}
	    	}
	    	else
	    	{
	    		// In button event mode 2, any press other than these three functions closes the
	    		// DTMF keypad before the button is handled.
	    		if (m_buttonEventMode == 2)
	    		{
	    			switch (button.getButtonFunction())
					{
						// pickup, putdown and ascii keys keep the keypad open
						case 19:
						case 22:
						case 43:
							break;

						default:
							showDTMFKeypad(false);
							break;
					}
	    		}
	    		
	        	switch (button.getButtonFunction())
	        	{
					case 1:
					case 2:
					case 3:
					case 4:
					case 26:
					case 27:
						onButtonPressedArrowAndZoom();
						break;
					case 5:
						onButtonPressedAuto();
						break;
					case 8:
						onButtonPressedCamera();
						break;
					case 9:
						onButtonPressedDelete();
						break;
					case 11:
						onButtonPressedFar();
						break;
					case 12:
						onButtonPressedGraphics(message);
						break;
					case 14:
						onButtonPressedHelp();
						break;
					case 18:
						onButtonPressedNear();
						break;
					case 19:
						onButtonPressedPickup();
						break;
					case 20:
						onButtonPressedPip();
						break;
					case 21:
						onButtonPressedPreset();
						break;
					case 22:
						onButtonPressedPutdown();
						break;
					case 23:
						onButtonPressedOptions();
						break;
					case 43:
						onButtonPressedAsciikey( parms, button );
						break;
					case 41:
						OnButtonPressedViewPC();
						break;
					case 42:
						onButtonPressedSendPC();
						break;
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:	
						onButtonMMVcr( button.getButtonFunction() );
						break;
					default:
						break;
	        	}
	    	}
		}
	}
	
	/**
	 * Sends DTMF '*' followed by the digit for the given media button.
	 */
	private void onButtonMMVcr( int buttonFunction )
	{
		String[] symbolString = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "*" };
		symbolString[10].getBytes();
		
		switch( buttonFunction )
		{
			case 33:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					// The 200 ms pause between the two tones blocks the calling thread. If the
					// sleep is interrupted, this is only traced and the second tone is still sent.
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[5].getBytes()); // DTMF '5'
				break;

			case 34:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[3].getBytes()); // DTMF '3'
				break;
				
			case 35:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[4].getBytes()); // DTMF '4'
				break;

			case 36:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[6].getBytes()); // DTMF '6'
				break;
				

			case 37:
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[1].getBytes()); // DTMF '1'
				break;

			case 38:	
				VScreenUtil.sendDTMFTone(symbolString[10].getBytes());
				try
				{
					Thread.currentThread();
					
					Thread.sleep(200);
					
					Trace.traceDebug("dtmf tone, wait 200 milliseconds");
				}
				catch (InterruptedException e)
				{
					Trace.traceDebug("dtmf tone wait exception: e = " + e.toString());
				}
				VScreenUtil.sendDTMFTone(symbolString[2].getBytes()); // DTMF '2'
				break;
		}
	}
	
	/**
	 * m_controlString must be non-null here, or the equals calls throw.
	 */
	private void onButtonPressedRepeat()
	{
		// Keep the camera PIP up while the controlled camera can be moved.
		if ( m_bCameraPIP && 
			(( m_controlString.equals( "near" ) && m_cameraMgr.isCameraPTZEnabled("near") ||
			   ( m_controlString.equals( "far" ) && m_cameraMgr.isCameraPTZEnabled("far") ))) )
		{
			showCameraPIP( true, 3000 );
		}
		
		// Manual camera movement stops tracking
		if (VScreenUtil.isCameraTrackingEnabled(m_controlString))
		{	
			turnOffTracking();
		}
			
		if (!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
		}
	}
	
	private void onButtonPressedArrowAndZoom()
	{
		// Keep the camera PIP up while the controlled camera can be moved.
		if ( m_bCameraPIP && 
			( ( m_controlString.equals( "near" ) && m_cameraMgr.isCameraPTZEnabled("near") ||
			   ( m_controlString.equals( "far" ) && m_cameraMgr.isCameraPTZEnabled("far") ))) )
		{
			showCameraPIP( true, 3000 );
		}
		
		// Manual camera movement stops tracking
		if (VScreenUtil.isCameraTrackingEnabled(m_controlString))
		{	
			turnOffTracking();
		}
			
		if (!VScreenUtil.isCameraControlAvailable(m_controlString))
		{
			VScreenUtil.showPopupCameraControlNotAvailable(m_controlString);
		}
	}
	
	/**
	 * Handle the Putdown button on the remote control.
	 */
	private void onButtonPressedPutdown()
	{
		// getConfigVar must return non-null for these three keys, or equalsIgnoreCase throws.
		boolean is4x3monitor = getConfigVar("monitor1display").equalsIgnoreCase("4:3") ;
		boolean isDME2VideoMode1Big1Small = getConfigVar("dme2videomode").equalsIgnoreCase("1_Big_1_Small");
		boolean isPIPTimerModeAuto = getConfigVar("piptimer").equalsIgnoreCase("Auto");
		
		// Main panel 2 is disabled only on a K80 when all of these hold: a 4:3 monitor 1, no
		// content, an Auto PIP timer, and the 1_Big_1_Small video mode.
		if ( SystemType.isK80() && is4x3monitor &&
			 m_displayMgr.hasContent() == false &&
			 isPIPTimerModeAuto &&
			 isDME2VideoMode1Big1Small)
		{
			m_displayMgr.disableMainPanel_2();                   
		}			
		
		// The PIP is closed when a camera or remote PIP is showing, and always on a K80.
		if (m_bCameraPIP)
		{
			// Close camera PIP.
			showCameraPIP( false );
		}
		else if (m_bRemotePIP)
		{
			showCameraPIP( false );
		}
		else if ( SystemType.isK80() )
		{
			showCameraPIP( false );
		}
		
		// The screen is locked around the visibility change so the elements are hidden as one
		// step. It is unlocked even when the TV bar is null.
		lockScreen( true );		
		if (m_TVBar != null)
		{
			if (!m_TVBarWidget.isVisible())
			{
				showEverythingElse( false );
			}
		}
		else
		{
			Trace.traceError(this, "processRemoteButtonPressMsg - Error TVBAR is null... wrong screen defs?");
		}
		
		lockScreen( false );
	}

}
