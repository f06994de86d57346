/*
 * Shows one slide image at a time from the shared slide server client and lets the remote
 * control's up, down, left and right buttons move between slides. Each slide comes through the
 * client: over FTP, using the ipaddress and roomsw config values, when running embedded, and by a
 * direct download otherwise. The result is a file path that is loaded into the image panel.
 * updateSlideImage waits until the image has fully loaded before showing it, and the current index
 * changes only after a slide loads.
 */
package rallavex.screens;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;

import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemConstraint;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.SlideServerClient;
import rallavex.widget.Widget;

public class SlideServerPreview extends ContentPanel {
    //*****************************************************************************************************************
    //  PUBLIC MEMBERS
    //*****************************************************************************************************************
    
    public ICustom getCustomControl(String id, Point loc)
    {
        ICustom comp = null;
        if (id.equals("SlideServerViewerImage")) {
            m_imagePanel = new PImagePanel((String)null);
            comp = new CustomAdapter(m_imagePanel);
        } else {
            comp = super.getCustomControl(id, loc);
        }
        return comp;
    }
    
    public void init()
    {
        Widget wgt =  null;
        setDoNotRepaintParent(true);
        if (null != m_imagePanel) {
            // The image panel is sized to the full content area before super.init lays out the
            // screen.
            m_imagePanel.setSize(ScreenSetting.getContentSize());
        }
        
        subscribeRemoteControl(1);
        subscribeRemoteControl(2);
        subscribeRemoteControl(3);
        subscribeRemoteControl(4);

        // The first slide is loaded only after the status label is found, so the loading message
        // is shown for it.
        super.init();
        wgt = findWidgetVariable("SlideServerViewerStatus");
        if (null != wgt && wgt.isValid()) {
            m_statusLabel = (PLabel)wgt.getComponent();
            m_statusLabel.setDoNotRepaintParent(true);
        }
        // Show the current slide and its loading status
        gotoSlide(m_nCurrentSlideIndex);
    }

    
    public SlideServerPreview()
    {
        super();
        m_imagePanel        = null;
        m_nCurrentSlideIndex = 0;
        m_address   = getConfigVar("ipaddress");
        m_password  = getConfigVar("roomsw");
        m_statusLabel = null;
    }
    
    /**
     * Shows a 1-based loading message (index 0 shows "Loading slide 1"), then fetches and shows
     * the slide. The index is stored only when a file path came back, so a failed fetch keeps the
     * current slide.
     */
    public boolean gotoSlide(int aIndex)
    {
        boolean bResult = false;
        
        if (null != m_statusLabel) {
            m_statusLabel.setVisible(true);
            m_statusLabel.setText("Loading slide "+ (aIndex+1));
            m_statusLabel.repaint();
        }
        
        if (SystemConstraint.getRunningEmbedded()) {
            bResult = gotoSlideViaFTP(aIndex);
        } else {
            bResult = gotoSlideViaDownLoad(aIndex);
        }
        
        if (true == bResult) {
            m_nCurrentSlideIndex = aIndex;
        }
        
        return bResult;
    }

    private boolean gotoSlideViaDownLoad(int aIndex)
    {
        // getSlide returns a local file path, or null when the slide is not available.
        String            file  = SlideServerClient.getInstance().getSlide(aIndex);
        if (null != file) {
            updateSlideImage(file);
        }
        return(null != file);
    }
    
    private boolean gotoSlideViaFTP(int aIndex)
    {
        String file = SlideServerClient.getInstance().ftpSlide(m_address, m_password, aIndex);
        if (null != file) {
            updateSlideImage(file);
        }
        
        return(null != file);
    }
    
    /**
     * MediaTracker.waitForAll blocks the calling thread until the image finishes loading. If the
     * wait throws, the image is dropped and the old slide stays. The status label is hidden either
     * way.
     */
    private void updateSlideImage(String aFile)
    {
        if ((null != aFile) && (aFile.length() > 0)) {
            Image loadImage = Toolkit.getDefaultToolkit().getImage(aFile);
            
            if (null != loadImage) {
                MediaTracker tracker = new MediaTracker(m_imagePanel);
                tracker.addImage(loadImage, 0);
                try {
                    tracker.waitForAll();
                } catch (Exception e) {
                    loadImage = null;
                }
                
                if (null != m_statusLabel) {
                    m_statusLabel.setVisible(false);
                }
                if (null != loadImage) {
                    m_imagePanel.setImage(loadImage);
                    m_imagePanel.doLayout();
                    repaint();
                }
            }
        }
    }
    
    public void update(rallavex.message.Message aMessage)
    {
        SlideServerClient slide = null;
        String            value = null;
        int               it    = 0;
        
        // With count 5 and current slide 4, "right" gives 5, which is past index 4, so a tone
        // plays and the slide stays the same. "left" on slide 0 does the same at the start. "up"
        // and "down" jump to the first and last slide.
        if (aMessage.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, 1)) {
            value  = aMessage.parameterAt(0);
            slide = SlideServerClient.getInstance();
            if ((null != value) && slide.isConnected()) {
                it = slide.slideCount();
                int nSlideToShow = -1;
                if (value.equals("up")) {
                    nSlideToShow = 0;
                } else if (value.equals("down")) {
                    nSlideToShow = it - 1;
                } else if (value.equals("right")) {
                    nSlideToShow = m_nCurrentSlideIndex + 1;
                    if ((it-1) < nSlideToShow) {
                        NativeAccess.playUserAlertTone();
                        return;
                    }
                } else if (value.equals("left")) {
                    nSlideToShow = m_nCurrentSlideIndex - 1;
                    if (nSlideToShow < 0) {
                        NativeAccess.playUserAlertTone();
                        return;
                    }
                }
                gotoSlide(nSlideToShow);
            }
        }
        
    }

    

    //*****************************************************************************************************************
    //  MEMBERS
    //*****************************************************************************************************************
    private PImagePanel m_imagePanel;
    
    /**
     * Index of the slide on screen; it starts at 0 and is set only by a successful gotoSlide.
     */
    private int         m_nCurrentSlideIndex;
    private String      m_address;
    private String      m_password;
    
    private PLabel      m_statusLabel;
}
