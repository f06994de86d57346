package rallavex.screens.videoscreen;

import java.awt.Point;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.VTXDevice;
import rallavex.presentation.director.ContentDirector;

/**
 * Status icons laid out on a MirrorGridLayout. Column 0 holds the mute group (far label in row 0,
 * mute image in row 1, near label in row 2); columns 1 and up hold the temporary icons, each added
 * hidden and shown together by showTemporaryStatusPanelIcons.
 */
class StatusIconPanel extends PPanel
{
	private static final boolean DEBUG_OUTPUT = false;
	
	private VideoScreenManager m_videoScreen = null;
	private final ContentDirector m_contentDir = ContentDirector.getInstance();
	private final ConferenceStats m_confStats = ConferenceStats.getInstance();
	PImage m_muteImage = null;
	PImage m_encryptionImage = null;
	PImage m_mpImage = null;
	PImage m_speakerphoneImage = null;
	PImage m_audioOnlyImage = null;
	PImage m_streamingImage = null;
	PImage m_visualConcertImage = null;
	PImage m_contentPreviewImage = null;
	private PLabel m_farMuteLabel = null;
    private PLabel m_nearMuteLabel = null;
    private PLabel m_mpLabel = null;
    private PLabel m_audioOnlyLabel = null;
	private boolean m_bNearMute = false;
	private boolean m_bFarMute = false;
	/**
	 * 1 selects the mirrored layout; any other value is treated as non-mirrored.
	 */
	private int m_statusPanelLocation = 0;	// Start with the non-mirrored layout.
	/**
	 * Starts at 3, the value that suppresses the encryption icon, until the first read from the
	 * conference stats.
	 */
	private int m_encryptStatus = ConnectionEncrypt.DISABLED;
	/**
	 * Set at the end of every rebuild to the number of columns used after column 0, so it is 0
	 * when no temporary icon was added.
	 */
	private int m_numTempIcons = 0; // number of temporary status panel icons
	
	public StatusIconPanel(VideoScreenManager videoScreen)
	{
		m_videoScreen = videoScreen;
			
		// Find out from the system if the near end is muted
		m_bNearMute = m_confStats.amIMuted();
		
		// Find out if the far end is muted
		if (m_confStats.amIConference() == 1)
		{
	        m_confStats.getActiveConference();
	        String [] ids = m_confStats.getAllConnectionIDs(m_confStats.getActiveConference());
	        
	        if ( (ids != null) && (ids.length > 0) )
	        {
		        // Only the first connection is consulted; a null or empty ID list leaves
		        // m_bFarMute false.
		        m_bFarMute = m_confStats.areTheyMuted(ids[0]);
	        }
		}
		
		// The panel is built from current state here, so the mute fields must be set before this
		// call.
		updateStatusIconPanel();
        setEnabled(false);        
	}
	
	public void setStatusPanelLocation(int location)
	{
		// Determine if we need to do anything
		if (location != m_statusPanelLocation)
		{
			m_statusPanelLocation = location;
			// Assumes the layout installed by updateStatusIconPanel; the constructor always runs
			// that first, so the cast holds.
			MirrorGridLayout layout = (MirrorGridLayout)getLayout();
			if (m_statusPanelLocation == 1)
			{
				layout.useMirrorLayout(true);
			}
			else
			{
				layout.useMirrorLayout(false);
			}
		
		}
	}
	
	public int getStatusPanelLocation()
	{
		return m_statusPanelLocation;
	}
	
	/**
	 * Rebuilds the whole panel from scratch. Every optional icon field is cleared first because
	 * the show/update methods use null to mean "this icon is not in the layout"; a stale reference
	 * would toggle a component that was removed.
	 */
	public void updateStatusIconPanel()
	{
		removeAll();
		m_encryptionImage = null;
		m_mpImage = null;
		m_speakerphoneImage = null;
		m_audioOnlyImage  = null;
		m_streamingImage = null;
		m_visualConcertImage = null;
		m_contentPreviewImage = null;
		m_mpLabel = null;
		m_audioOnlyLabel = null;

		int mpCount = m_confStats.amIConference();
		// Each optional icon that is added takes the next column and increments this, so the
		// column order follows the order of the blocks below.
		int iconCount = 1; // temporary icons start with column 1 of the panel
		
		// A fresh layout on every rebuild, so the mirror flag must be reapplied from
		// m_statusPanelLocation.
		MirrorGridLayout layout = new MirrorGridLayout();
		setLayout(layout);
		if (m_statusPanelLocation == 1)
		{
			layout.useMirrorLayout(true);
		}
		else
		{
			layout.useMirrorLayout(false);			
		}
		Point pt = new Point();	

		// Row indices within a column; rows 1 and 2 are reused by the icons in other columns.
		int farMuteLabelIndex = 0;
		int muteImageIndex = 1;
		int muteLabelIndex = 2;
		int encryptImageIndex = 1;
		int audioOnlyImageIndex = 1;
		int audioOnlyLabelIndex = 2;
		
		// Far mute label
    	m_farMuteLabel = new PLabel(LanguageBuilder.translateTag("FAR_STR"));
    	m_farMuteLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
    	m_farMuteLabel.setAlignment(LabelJustification.LEFT);
    	m_farMuteLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 4, GUIFont.BOLD));  
        m_farMuteLabel.setDropShadow(true);
		pt.x = 0;
		pt.y = farMuteLabelIndex;
    	add(m_farMuteLabel,pt);  
    	
    	// Mute image
        m_muteImage = new PImage("Mute.png");
        pt.x = 0;
        pt.y = muteImageIndex;
        
        // makes it so PImage isn't drawn with rect
        m_muteImage.setHasAlpha(true);
    	add(m_muteImage,pt);
    	
    	// Near mute label
    	m_nearMuteLabel = new PLabel(LanguageBuilder.translateTag("NEAR_STR"));
    	m_nearMuteLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
    	m_nearMuteLabel.setAlignment(LabelJustification.LEFT);
    	m_nearMuteLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 4, GUIFont.BOLD));    
        m_nearMuteLabel.setDropShadow(true);
		// the mute icons share column 0
		pt.x = 0;
		pt.y = muteLabelIndex;
    	add(m_nearMuteLabel,pt);

    	// Visibility
		m_nearMuteLabel.setVisible(m_bNearMute);
		// Far mute is only meaningful with exactly one far site, so a mute report in a multipoint
		// call is hidden.
		m_farMuteLabel.setVisible(m_bFarMute && 
						          (mpCount == 1));
		// The single mute image serves both ends; it shows if either label would show.
		m_muteImage.setVisible(m_bNearMute || 
						       (m_bFarMute && (mpCount == 1)));

		// MP mode can also be considered multiple videos
		if (mpCount >= 2)
		{
			m_mpImage = new PImage("OnVideoMultiPoint.png");
	        m_mpImage.setHasAlpha(true);
			// iconCount refers to the XX column... the first panel column
			int columnIndex = iconCount;
			pt.x = columnIndex;
			pt.y = encryptImageIndex;
			// this adds the image at grid at x=XX y=encryptImageIndex
	        add(m_mpImage, pt);
	        m_mpImage.setVisible(false);	// not visible by default
	        
	        // MPLabel
	        // how many "people" we have on a MP call...
	    	m_mpLabel = new PLabel(String.valueOf(mpCount + 1));
	    	m_mpLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
	    	m_mpLabel.setAlignment(LabelJustification.CENTER);
	    	m_mpLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 4, GUIFont.BOLD));    
	        m_mpLabel.setDropShadow(true);
			pt.x = columnIndex;
			pt.y = audioOnlyLabelIndex;
			// this add the icon at grid x=XX y=audioOnlyLabelIndex aka the second "row"
	    	add(m_mpLabel, pt);    
	    	m_mpLabel.setVisible(false);	// not visible by default

	    	iconCount++;	// adds a new column for the next label...		    			  
		}

		// Encryption
		m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
		// No encryption icon when the status is 3 or there is no call.
		if((m_encryptStatus != ConnectionEncrypt.DISABLED) && mpCount > 0)
		{	
			m_encryptionImage = new PImage(getEncryptionImage());
	        m_encryptionImage.setHasAlpha(true);
			// iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = encryptImageIndex;
	        add(m_encryptionImage, pt);
	        m_encryptionImage.setVisible(false);	// not visible by default
	        iconCount++;	// adds a new column for next icon usage
		}
		
		// Audio only image
		int audioConfMode = m_confStats.amIAudioConference();
        int voipConfMode = m_confStats.amIVOIPConference();
		if ((audioConfMode> 0) || 
			((voipConfMode > 0) && (m_contentDir.isAvayaVOIPPresent())))
		{
		    m_audioOnlyImage = new PImage("AudioOnly.png");
	        m_audioOnlyImage.setHasAlpha(true);
			// iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = audioOnlyImageIndex;
	        add(m_audioOnlyImage, pt);
	        m_audioOnlyImage.setVisible(false);	// not visible by default

	        // AudioOnly Label
	    	m_audioOnlyLabel = new PLabel(String.valueOf(audioConfMode));
	    	m_audioOnlyLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
	    	m_audioOnlyLabel.setAlignment(LabelJustification.CENTER);
	    	m_audioOnlyLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 4, GUIFont.BOLD));    
	        m_audioOnlyLabel.setDropShadow(true);
			pt.x = iconCount;
			pt.y = audioOnlyLabelIndex;
	        add(m_audioOnlyLabel, pt);
	        m_audioOnlyLabel.setVisible(false);	// not visible by default

	        iconCount++;	// adds a new column for next icon usage
		}
		
		// Speakerphone image
		SpeakerphoneDevice vtxDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.VTX);
		SpeakerphoneDevice soundStationDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
		// When device 2 exists, device 7 is never checked, even if device 2 is on hook.
		if(vtxDevice != null) // VTX 1000
		{
			if (vtxDevice.getOffHookState())
			{
				m_speakerphoneImage = new PImage("OnVideoVTX1000.png");
		        m_speakerphoneImage.setHasAlpha(true);
				// iconCount refers to the XX column... the next panel column, relative to mpImage
				pt.x = iconCount;
				pt.y = encryptImageIndex;
		        add(m_speakerphoneImage, pt);
		        m_speakerphoneImage.setVisible(false);	// not visible by default
		        iconCount++;	// adds a new column for next icon usage
			}
		}
		else if( (soundStationDevice != null) && (soundStationDevice.getOffHookState()) && (audioConfMode > 0))
		{
			m_speakerphoneImage = new PImage("OnVideoSpeakerphone.png");
	        m_speakerphoneImage.setHasAlpha(true);
			// iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = encryptImageIndex;
	        add(m_speakerphoneImage, pt);
	        m_speakerphoneImage.setVisible(false);	// not visible by default
	        iconCount++;	// adds a new column for next icon usage
		}
		
		// Streaming image
		if(m_contentDir.isWebStreaming())
		{
			m_streamingImage = new PImage("OnVideoStreaming.png");
	        m_streamingImage.setHasAlpha(true);
	        // iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = encryptImageIndex;
			add(m_streamingImage, pt);
			m_streamingImage.setVisible(false);	// not visible by default
			iconCount++;	// adds a new column for next icon usage
		}

		// Visual concert image
		// only display this icon if graphics content is available
		if (m_contentDir.isGraphicsContentAvailable())
		{
			//
			//	Dual streams take priority over a snapshot
			if (m_contentDir.isSendingDualStreams())
			{
				m_visualConcertImage = new PImage("OnVideoLaptopNearFar.png");

			}
			else if (m_contentDir.isSnapshotPresent())
			{	
				m_visualConcertImage = new PImage("OnVideoSnapshot.png");
			}
			else
			{
				m_visualConcertImage = new PImage("OnVideoReceivingContent.png");
			}
			m_visualConcertImage.setHasAlpha(true);
			// iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = encryptImageIndex;
	        add(m_visualConcertImage, pt);
	        m_visualConcertImage.setVisible(false);	// not visible by default
	        iconCount++;	// adds a new column for next icon usage
		}
		
		// Content preview image
		if(m_contentDir.isShowingContentPreview())
		{
			m_contentPreviewImage = new PImage("OnVideoLaptopNearOnly.png");
			m_contentPreviewImage.setHasAlpha(true);
			// iconCount refers to the XX column... the next panel column, relative to mpImage
			pt.x = iconCount;
			pt.y = encryptImageIndex;
	        add(m_contentPreviewImage, pt);
	        m_contentPreviewImage.setVisible(false);	// not visible by default
	        iconCount++;	// adds a new column for next icon usage
		}

        // now we've constructed all the icons.  Update the size of the panels
        m_numTempIcons = iconCount - 1; // temporary icons start at index 1
        // Must come after all add calls so the locked sizes include every icon.
        layout.lockSizes(this);        
	}

	public void setNearMute(boolean newValue)
	{
	   m_bNearMute = newValue;
		int confMode = m_confStats.amIConference();
		m_nearMuteLabel.setVisible(m_bNearMute);
		// Reread on each call, so the far-mute part follows the current call count, not the one at
		// build time.
		m_muteImage.setVisible(m_bNearMute || (m_bFarMute && (confMode==1)));
	}
	
    public void setFarMute(boolean newValue)
    {
       m_bFarMute = newValue;
       int confMode = m_confStats.amIConference();
       m_farMuteLabel.setVisible(m_bFarMute && (confMode==1));
       m_muteImage.setVisible(m_bNearMute || (m_bFarMute && (confMode==1)));
    }
    
	public void updateEncryptionIcon()
	{
		// Does nothing when the icon was never added; a change from no-encryption to encrypted
		// within a call is not picked up here.
		if( m_encryptionImage != null )
		{
			int prevEncryptStatus = m_encryptStatus;
			if( m_confStats.amIConference() > 0 )
			{
				m_encryptStatus = m_confStats.getConferenceEncryptStatus(m_confStats.getActiveConference());
				if((m_encryptStatus != prevEncryptStatus))
				{
					m_encryptionImage.setImage(getEncryptionImage());
				}
			}
			else
			{
				// re-draw the entire panel
				updateStatusIconPanel();
			}
		}
	}
	
	private String getEncryptionImage()
	{
		// Any status other than 1 shows the off image.
		String encryptImage = "encryption_off.png";
		
		switch(m_encryptStatus)
		{
		case ConnectionEncrypt.SECURE:
			encryptImage = "encryption.png";
			break;
		}
		
		return encryptImage;
	}
	
    public void showTemporaryStatusPanelIcons(boolean bShow)
    {
    	boolean bAudioShow = bShow;
    	
    	// if it is audio only mode and the speakerphone/vtx is off hook,
    	// the audio only icon is not shown
    	if( bShow && m_confStats.amIAudioConference() == 1 )
    	{
    		// Cast to VTXDevice here, while updateStatusIconPanel casts the same device 2 to
    		// SpeakerphoneDevice.
    		VTXDevice vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
    		SpeakerphoneDevice soundStationDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
    		
    		if( vtxDevice != null )
    		{
        		if( vtxDevice.getOffHookState() )
        		{
        			bAudioShow = false;
        		}
    		}
    		else if( soundStationDevice != null )
    		{
        		if( soundStationDevice.getOffHookState() )
        		{
        			bAudioShow = false;
        		}
    		}
    	}
    	
    	if(m_audioOnlyImage != null)
    	{
    		// The mute group in column 0 and the audio-only label are not touched here; their
    		// visibility comes from the mute setters or stays hidden.
    		m_audioOnlyImage.setVisible(bAudioShow);
    	}
    	
    	if(m_streamingImage != null)
    	{
    		m_streamingImage.setVisible(bShow);
    	}
    	if(m_visualConcertImage != null)
    	{
    		m_visualConcertImage.setVisible(bShow);
    	}
    	if(m_contentPreviewImage != null)
    	{
    		m_contentPreviewImage.setVisible(bShow);
    	}

    	if(m_encryptionImage != null)
    	{
    		m_encryptionImage.setVisible(bShow);
    	}

    	if(m_mpImage != null)
    	{
    		m_mpImage.setVisible(bShow);
    	}
    	if(m_mpLabel != null)
    	{
    		m_mpLabel.setVisible(bShow);
    	}
    	
    	if(m_speakerphoneImage != null)
    	{
    		m_speakerphoneImage.setVisible(bShow);
    	}
    	
    }
    
    public void updateMPIconStatus()
    {
    	// Both MP components exist only when the panel was built with a count of 2 or more.
    	if( m_mpImage != null && m_mpLabel != null )
    	{
	    	int mpCount = m_confStats.amIConference();
	    	boolean bIsMPMode = (mpCount >= 2);
	    	
	    	if( bIsMPMode )
	    	{
	    		// Update the information displayed
	        	String labelString = String.valueOf(mpCount + 1);
	        	m_mpLabel.setText(labelString);    	
	    	}
	    	else
	    	{
	    		// We have left MP mode, so remove our MP icons by
	    		// re-drawing the entire panel
	    		updateStatusIconPanel();
	    	}    	
    	}
    }
    
    public void updateSpeakerphoneOffHookIndicator()
    {
    	SpeakerphoneDevice vtxDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.VTX);
    	SpeakerphoneDevice speakerphone = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
    	boolean bSpeakerphoneOffHook = false;
    	
    	if( null != vtxDevice )
    	{
    		bSpeakerphoneOffHook = vtxDevice.getOffHookState();
    	}
    	else if( null != speakerphone )
    	{
    		bSpeakerphoneOffHook = speakerphone.getOffHookState();
    	}

    	// Rebuilds only when the off-hook state and the presence of the icon disagree; device 2
    	// takes priority over device 7, as in updateStatusIconPanel.
    	if( (bSpeakerphoneOffHook && m_speakerphoneImage == null) ||
    		(!bSpeakerphoneOffHook && m_speakerphoneImage != null) )
    	{
    		// redraw the entire status panel
    		updateStatusIconPanel();
    	}
    }
    
    public int getNumberOfTempIcons()
    {
    	return m_numTempIcons;
    }
}
