/*
 * Builds a framed picture-in-picture panel that holds one video component and serves as a
 * non-focusable custom control. The constructor places the video at a fixed offset inside the
 * frame image and sizes its height by the current screen format. paint draws the video first, then
 * the frame image over it, then the remaining children. The panel accepts messages but acts on
 * none of them, and removeAll drops its message subscription before removing the children.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.ScreenSetting;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;

/**
 * Picture-in-picture panel shown on the camera tracking screen.
 */
public class AutoCameraTrackPIP extends PImagePanel implements ICustom, IMessageListener
{
    /**
     * Frame image handed to the PImagePanel superclass; paint draws it over the video.
     */
    public static final String BACKGROUNDIMAGE      = "makeacall_pipframe.png";

    /**
     * Top-left offset of the video inside the frame; the X offset is also used as the right margin
     * when the width is computed.
     */
    public static final int PIP_UPPER_LEFT_X    = 8;
    public static final int PIP_UPPER_LEFT_Y    = 6;

    // Get a reference to the VIS configuration manager
    private final ConfigurationManager m_config = ConfigurationManager.getInstance();

    /**
     * The PIP video component.
     */
    private PVideoComponent m_pipVideo = new PVideoComponent(6);

    /**
     * Vertical positions chosen per screen format in the constructor, together with the video
     * height.
     */
    private int m_myInfoBaseY = 0;
    private int m_myInfoBottom = 0;
    /*--------------------------------------------------------------------------------------------------------------------*/
    public AutoCameraTrackPIP()
    {
        super(BACKGROUNDIMAGE);

        Font titleFont = GUIFont.getFont(GUIFont.getBaselineSize()-5);

        // With a null layout, the setLocation and setSize calls below fix the video's placement
        // exactly.
        setLayout(null);
        setFont(titleFont);

        Dimension who = getPreferredSize();
        Dimension timeSize = new Dimension(who.width-12, PComponent.getTextHeight(getFont(), " "));

	    Point location = new Point(PIP_UPPER_LEFT_X, PIP_UPPER_LEFT_Y);

        Dimension size = new Dimension(0, 0);

        // video height depends on the screen format
        switch (ScreenSetting.getCurrentScreenFormat())
        {
            // PAL gives a 190-pixel video height, 1024x768 VGA gives 226, and every other format
            // gives 162.
            case ScreenSetting.SCREEN_PAL :
                size.height = 190;
                m_myInfoBaseY = 188;
                m_myInfoBottom = 216;
                break;
            case ScreenSetting.SCREEN_VGA1024X768 :
                size.height = 226;
                m_myInfoBaseY = 250;
                m_myInfoBottom = 286;
                break;
            default :
                size.height = 162;
                m_myInfoBaseY = 161;
                m_myInfoBottom = 190;
                break;

        }

        // The width leaves an 8-pixel margin on each side: a preferred width of 240 gives a
        // 224-pixel video.
        size.width = who.width - (PIP_UPPER_LEFT_X*2);

        m_pipVideo.setLocation(location);
        m_pipVideo.setSize(size);

        GUIColor.asConstant("TitleText");
        add(m_pipVideo);
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see java.awt.Container#removeAll()
     */
    public void removeAll()
    {
        // Drops the message subscription before the children are removed.
        MessageRegistrar.getInstance().unsubscribe(this);

        super.removeAll();
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paint(Graphics g)
    {
	 // Drawing order sets the layering: the video first, then the frame image over it, then every
	 // other child; the loop skips the video so it is not drawn twice.
	 paintChildern(g, m_pipVideo); // Draw the video first.
	 paintBackgroundImage(g);
        Component[] children = getComponents();
        if (children  != null & children.length > 0)
        {
            for (int i = 0; i < children .length; i++)
            {
                if( !this.m_pipVideo.equals(children[i]) )
		   {
                paintChildern(g, children[i]);
		   }
            }
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.message.IMessageListener#update(rallavex.message.Message)
     */
    public void update(Message msg)
    {
        // No identifier has a case, so every message is ignored.
        switch (msg.getIdentifier())
        {
            default:
                break;
        }
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.control.ICustom#getComponentSize()
     */
    public Dimension getComponentSize()
    {
        // Reports the panel's preferred size as the control size; isFocusAble always answers
        // false.
        return (getPreferredSize());
    }


    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.control.ICustom#isFocusAble()
     */
    public boolean isFocusAble()
    {
        return (false);

    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.control.ICustom#getComponent()
     */
    public Component getComponent()
    {
        return (this);
    }

    /*--------------------------------------------------------------------------------------------------------------------*/
    /*
     * @see rallavex.control.ICustom#setBackgroundString(java.lang.String)
     */
    public void setBackgroundString(String bkgnd)
    {

    }

}
