/*
 * Builds a framed picture-in-picture panel that shows live video above labels with this system's
 * IP address, H.323 extension, ISDN number and system name, sized and placed for the current
 * screen format. The constructor picks a font and per-format coordinates, then calls updateMyInfo
 * to fill, show or hide and position the labels before adding them as children. It subscribes to
 * configuration updates, which rerun updateMyInfo and repaint only when a label text changed, and
 * to remote button presses, which flip the "pipswapped" setting. paint draws the video first and
 * the frame over it, and removeAll drops the subscriptions.
 */
package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.control.ICustom;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PVideoComponent;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.screens.ScreenUtility;

public class MakeACallPIP extends PImagePanel implements ICustom, IMessageListener {

    /**
     * Matched by exact equality against "displayiph320information"; the IP and ISDN values below
     * are matched as substrings, with IP tested first.
     */
    public static final String MAC_DISPLAY_INFO_BOTH = "Both";

    public static final String MAC_DISPLAY_INFO_START_IP = "IP";

    public static final String MAC_DISPLAY_INFO_START_ISDN = "ISDN";

    public static final String BACKGROUNDIMAGE = "makeacall_pipframe.png";

    /**
     * Upper-left corner of the video inside the frame; the video width also subtracts twice this X
     * from the panel width.
     */
    public final static int PIP_UPPER_LEFT_X = 8;

    public final static int PIP_UPPER_LEFT_Y = 6;

    private final ConfigurationManager m_config = ConfigurationManager.getInstance();

    private PVideoComponent m_pipVideo = new PVideoComponent(6);

    private PLabel m_ipAddress = new PLabel();

    private PLabel m_H323Extension = new PLabel();

    private PLabel m_isdnNumber = new PLabel();

    private PLabel m_sysName = new PLabel("", LabelJustification.LEFT, LabelPosition.CENTER);

    // Y location of the "my information" text.
    private int m_myInfoBaseY = 0;

    /**
     * Lower bound for the last info line: the ISDN label is placed one or two font sizes above it.
     */
    private int m_myInfoBottom = 0;

    /**
     * Y of the system-name label, set once in the constructor, unlike the other labels which
     * updateMyInfo repositions on each call.
     */
    private int m_myInfoSysName = 0;

    public MakeACallPIP() {
        super(BACKGROUNDIMAGE);

        // The font of makeacall pip information, some languages need small fonts.
        Font font;
        // Baseline font size on the 1024x768, 1280x1024 and 720p formats, five below baseline
        // otherwise; Arabic on 1024x768 and 1280x1024 also drops by five.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_VGA800X600:
            font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
        case ScreenSetting.SCREEN_VGA1280X1024:
            font = GUIFont.getFont(GUIFont.getBaselineSize());
            if (LanguageBuilder.getCurrentLocale().getLanguage().equalsIgnoreCase("ar")) {
                font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
            }
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            font = GUIFont.getFont(GUIFont.getBaselineSize());
            break;
        default:
            font = GUIFont.getFont(GUIFont.getBaselineSize() - 5);
        }
        // Null layout, so the explicit setLocation and setSize calls below decide where each child
        // sits.
        setLayout(null);
        setFont(font);

        Dimension size = this.getPreferredSize();
        // Labels span the panel width less 12 pixels and are one text line tall in the chosen
        // font.
        Dimension labelSize = new Dimension(size.width - 12, PComponent
                .getTextHeight(getFont(), " "));

        Point location = new Point(PIP_UPPER_LEFT_X, PIP_UPPER_LEFT_Y);

        Dimension vidSize = new Dimension(0, 0);

        // Per-format video height and info-label Y positions; formats not listed reuse the 800x600
        // values.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_PAL:
        case ScreenSetting.SCREEN_COMPONENT_576:
            vidSize.height = 190;
            m_myInfoBaseY = 188;
            m_myInfoBottom = 229;
            m_myInfoSysName = 173;
            break;
        case ScreenSetting.SCREEN_VGA800X600:
            vidSize.height = 162;
            m_myInfoBaseY = 162;
            m_myInfoBottom = 203;
            m_myInfoSysName = 147;
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
        case ScreenSetting.SCREEN_VGA1280X1024:
            vidSize.height = 226;
            m_myInfoSysName = 232;
            m_myInfoBaseY = 250;
            m_myInfoBottom = 306;
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            vidSize.height = 226;
            m_myInfoSysName = 232;
            m_myInfoBaseY = 250;
            m_myInfoBottom = 306;
            break;
        default:
            vidSize.height = 162;
            m_myInfoBaseY = 162;
            m_myInfoBottom = 203;
            m_myInfoSysName = 147;
        }
        // With an X of 8 this is width minus 10, so a 300-pixel-wide frame gives a 290-pixel-wide
        // video.
        vidSize.width = size.width - location.x * 2 + 6;

        m_pipVideo.setLocation(location);
        m_pipVideo.setSize(vidSize);

        m_ipAddress.setFont(font);
        m_H323Extension.setFont(font);
        m_isdnNumber.setFont(font);
        m_ipAddress.setSize(labelSize);
        m_H323Extension.setSize(labelSize);
        m_isdnNumber.setSize(labelSize);

        m_sysName.setFont(font);
        int nSpace = 0;
        // This left inset matches the nSpace that updateMyInfo uses for the other labels; keep the
        // two switches in step.
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_VGA800X600:
            nSpace = 7;
            m_sysName.setLocation(nSpace, m_myInfoSysName);
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
        case ScreenSetting.SCREEN_VGA1280X1024:
            nSpace = 20;
            m_sysName.setLocation(nSpace, m_myInfoSysName);
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            nSpace = 20;
            m_sysName.setLocation(nSpace, m_myInfoSysName);
            break;
        default:
            nSpace = 7;
            m_sysName.setLocation(nSpace, m_myInfoSysName);
        }

        m_sysName.setSize(labelSize);

        Color color = GUIColor.asConstant("TitleText");

        m_ipAddress.setForeground(color);
        m_H323Extension.setForeground(color);
        m_isdnNumber.setForeground(color);
        m_sysName.setForeground(color);

        // put my information in the right spots.
        updateMyInfo();

        /* add the video to the frame panel */
        this.add(m_pipVideo);
        /* add the labels holding my information to the frame panel */
        this.add(m_ipAddress);
        this.add(m_H323Extension);
        this.add(m_isdnNumber);
        this.add(m_sysName);

        // Remote presses arrive through the subscribeRemote registration below, and update treats
        // every such press as a swap toggle.
        MessageRegistrar mr = MessageRegistrar.getInstance();
        mr.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
        mr.subscribeRemote(20, this);
    }

    /**
     * Update the myinformation stuff. This doesn't update the screen; repaint() will need to be called.
     * 
     * @return TRUE if it changed, FALSE if it's the same as it was before.
     */
    private boolean updateMyInfo() {
        String showInfo, myIP, myISDN;
        boolean showIP = true, showISDN = true;
        boolean showSysName = true;

        // A null or empty display setting is treated the same as Both.
        showInfo = m_config.getConfigVar("displayiph320information");
        showSysName = m_config.getConfigVarBoolean("displaysysname");

        // Old texts are saved before the new ones are set so the return value can report whether
        // any text changed.
        String sOldISDN = m_isdnNumber.getText();
        String sOldIP = m_ipAddress.getText();

        boolean showH323Extension = m_config.getConfigVarBoolean("displayh323extension");
        String sOldH323Extension = m_H323Extension.getText();
        String sNewH323Extension = ScreenUtility.getMyH323Extension(m_config);

        String sOldSysName = m_sysName.getText();

        boolean bChanged = false;

        m_isdnNumber.setText(ScreenUtility.getMyISDN(m_config));
        m_ipAddress.setText(ScreenUtility.getMyIP(m_config));
        m_H323Extension.setText(sNewH323Extension);
        m_sysName.setText(getSystemName());

        // figure out what needs showing.
        if (showInfo == null || showInfo.length() == 0 || showInfo.equals(MAC_DISPLAY_INFO_BOTH)) {
            showISDN = true;
            showIP = true;
        } else if (showInfo.indexOf(MAC_DISPLAY_INFO_START_IP) != -1) {
            showISDN = false;
            showIP = true;
        } else if (showInfo.indexOf(MAC_DISPLAY_INFO_START_ISDN) != -1) {
            showISDN = true;
            showIP = false;
        } else {
            showISDN = false;
            showIP = false;
        }

        // Visibility is set again on every call, so a config change can hide or show a label
        // without any other state.
        m_ipAddress.setVisible(showIP);
        m_H323Extension.setVisible(showH323Extension);
        m_isdnNumber.setVisible(showISDN);
        m_sysName.setVisible(showSysName);

        /*
         * Sometimes we leave spaces in between our label elements depending on what needs to be shown. Always start at
         * the top if IP is shown. IF ISDN only is shown, then we start at the base.
         */
        int nSpace = 0;
        switch (ScreenSetting.getCurrentScreenFormat()) {
        case ScreenSetting.SCREEN_VGA800X600:
            nSpace = 7;
            break;
        case ScreenSetting.SCREEN_VGA1024X768:
        case ScreenSetting.SCREEN_VGA1280X1024:
            nSpace = 20;
            break;
        case ScreenSetting.SCREEN_HDTV_720P:
            nSpace = 20;
            break;
        default:
            nSpace = 7;
        }
        
        // Despite the name this holds a Y coordinate. For example, at 800x600 with a 12-point
        // font: IP goes at 162; with an extension, the extension goes at 174 and ISDN at
        // 203-12=191; without one, ISDN goes at 203-24=179. If IP is hidden, ISDN takes the base Y
        // of 162.
        int nLastX = m_myInfoBaseY;
        if (showIP) {
            m_ipAddress.setLocation(nSpace, nLastX);
            // The extension is placed only when enabled and non-null; otherwise its label keeps
            // its previous location.
            if (showH323Extension && null != sNewH323Extension) {
                nLastX += m_ipAddress.getFont().getSize();
                m_H323Extension.setLocation(nSpace, nLastX);
                nLastX = m_myInfoBottom - m_ipAddress.getFont().getSize();
            }
            else {
                nLastX = m_myInfoBottom - (2 * m_ipAddress.getFont().getSize());
            }
        } 
        if (showISDN) {
            m_isdnNumber.setLocation(nSpace, nLastX);
        }

        // IP and ISDN texts are both compared on every call, whether or not those labels are
        // shown.
        if (!sOldISDN.equals(m_isdnNumber.getText()) | !sOldIP.equals(m_ipAddress.getText())) {
            bChanged = true;
        }
        // An extension change counts only when the extension is displayed and non-null.
        if (showH323Extension && null != sNewH323Extension && !sOldH323Extension.equals(m_H323Extension.getText())) {
            bChanged = true;
        }
        if (!sOldSysName.equals(m_sysName.getText())){
            bChanged = true;
        }
        return bChanged;
    }

    /**
     * Returns the system name.
     * 
     * @return the system name.
     */
    private String getSystemName() {
        // Read on each updateMyInfo call and shown as-is in m_sysName.
        return m_config.getConfigVar("sysnameutf8");
    }

    /**
     * This removes ourself from the callback list
     */
    public void removeAll() {
        // Unsubscribe first so that no configuration or remote message reaches this panel after
        // its children are removed.
        MessageRegistrar.getInstance().unsubscribe(this);
        super.removeAll();
    }

    /**
     * Paints the video, then the frame, then the other children.
     */
    public void paint(Graphics g) {
        // Paint the video
        paintChildern(g, m_pipVideo);
        // Paint the background (frame)
        paintBackgroundImage(g);

        // Paint our other child components
        Component comp[] = this.getComponents();
        // The video is skipped here because it was already painted before the frame; painting it
        // again would cover the frame.
        if (null != comp & comp.length > 0) {
            for (int i = 0; i < comp.length; i++) {
                if (!(m_pipVideo.equals(comp[i]))) {
                    paintChildern(g, comp[i]);
                }
            }
        }
    }

    public void update(Message msg) {
        switch (msg.getIdentifier()) {
        case MessageConstants.CONFIGURATION_UPDATE:
            // Repaints only when a label text changed, since updateMyInfo itself never repaints.
            if (updateMyInfo()) {
                repaint();
            }
            break;
        case MessageConstants.REMOTEBUTTON_PRESS:
            // handle swap requests
            if (m_config.getConfigVarBoolean("pipswapped")) {
                m_config.setConfigVar("pipswapped", "False", false);
            } else {
                m_config.setConfigVar("pipswapped", "True", false);
            }
            break;
        }
    }

    /**
     * A new method that is used to determine what custom components can receive focus in a tab/screen and can have
     * buttons overlaid on them.
     * 
     * @return <b>true</b> if the component can receive focus
     */
    public boolean isFocusAble() {
        // Returning false keeps this panel out of focus, so no buttons are overlaid on it.
        return false;
    }

    /**
     * Return the component being used for this custom component
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Return the size of the component being used
     */
    public Dimension getComponentSize() {
        // Reports the preferred size, the same size the constructor used to lay out the video and
        // labels.
        return getPreferredSize();
    }
    
    /**
     * The background stays the BACKGROUNDIMAGE passed in the constructor; strings given here are
     * ignored.
     */
    public void setBackgroundString(String bkgndString) {
        // do nothing
    }
}
