package rallavex.screens;

import java.awt.Point;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

/**
 * The main class for the System Status screen.
 */
public class SystemStatus extends ContentPanel {

    /**
     * The system status updater object reference
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();

    /**
     * Read once, when the screen object is built, so a change to the "interface" config variable
     * later on does not reach this screen. Both init paths test it with validNicType and, when it
     * is valid, search it for "V35", so a null value must be acceptable to validNicType or be
     * ruled out before that search.
     */
    private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");

    /**
     * Always true in this class; only a false value hides the next button and moves the back
     * button into its place.
     */
    private boolean m_bShowNext = true;

    /**
     * Initializes all the widgets of the system status screen.
     */
    private void initAllWidgets() {
        WidgetTitle m_titleWidget = null;
        String title = null;
        WidgetActionButton b = null;
        WidgetActionButton nextButton = null;
        WidgetActionButton backButton = null;
        PButton m_pButton;

        // System types 2, 3 and 12 and the K80 type each have their own layout and return early.
        // Everything below this point runs only for the other types, so a new type that needs the
        // microphone rows must not be added to these checks.
        if (SystemType.getType() == 2 || SystemType.getType() == 3 || SystemType.getType() == 12) {
            initAllWidgetsTahoeReno();
            return;
        } else if (SystemType.isK80()) {
            initAllWidgetsHuanghe();
            return;
        }

        // The title is set from the "SYSSTATUS" translation and repainted at once.
        m_titleWidget = (WidgetTitle) findWidgetVariable("titleBar");
        title = LanguageBuilder.translateTag("SYSSTATUS");
        ((PTitle) m_titleWidget.getComponent()).setText(title);
        ((PTitle) m_titleWidget.getComponent()).repaint();

        PButton slot1Label = null;

        // The slot 1 row is set up only for a NIC type that validNicType accepts. Otherwise the
        // label and all four icons are hidden and disabled, and slot1Label stays null.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            // Allocate slot 1 stuff
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            m_pButton = (PButton) b.getComponent();
            m_pButton.setTextJustification(0);
            m_pButton.setDropShadow(false);
            b.setLabel(LanguageBuilder.translateTag(
                    "UNKNOWN_SLOT_LABEL_TEXT"));
            slot1Label = m_pButton;

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            // The four slot icons start from getBRIDownImage with indexes 1 to 4, one for each
            // icon, and stay hidden and disabled.
            b.setImage(getBRIDownImage(1));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.setImage(getBRIDownImage(2));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.setImage(getBRIDownImage(3));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.setImage(getBRIDownImage(4));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            // A V35 slot type calls setEnabledPortSettings(0). indexOf matches the text anywhere
            // in the type string, so a type such as "xV35y" counts too.
            if (m_currentSlot1Type.indexOf("V35") > -1)
                setEnabledPortSettings(0);
        } else {
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
        }

        // Each label is left-justified with no drop shadow and given its translated text; its
        // PButton is kept for the navigation chain below. Its status icon starts grey, hidden and
        // disabled.
        b = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "IPNETWORK"));
        PButton ipNetLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "GATEKEEPERC"));
        PButton gkLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "REGISTRAR_SERVER"));
        PButton sipRegLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("microphoneLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "MICS_STR"));
        PButton micLabel = (PButton) b.getComponent();
        // All six microphone icons start with the up-arrow image, hidden and disabled.
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon1");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon2");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon3");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon4");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon5");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("microphoneIcon6");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "REMOTE_BATTERY"));
        PButton remoteBatLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "AUTANS"));
        PButton autAnsLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "TIME_SERVER"));
        PButton timeSvrLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        m_pButton = (PButton) b.getComponent();
        m_pButton.setTextJustification(0);
        m_pButton.setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag(
                "GLOBAL_DIRS"));
        PButton globalDirLabel = (PButton) b.getComponent();
        // All five global directory icons start grey, hidden and disabled.
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        // navigation chain of the labels; key code 40 moves down, 38 moves up
        autAnsLabel.setPreferredNavigation(
                40, remoteBatLabel
        );
        // Up and down are set as pairs. Each down link (40) from a label has a matching up link
        // (38) back to it, and removing one half makes moving back the other way skip or stop at
        // that label.
        remoteBatLabel.setPreferredNavigation(
                38, autAnsLabel
        );
        remoteBatLabel.setPreferredNavigation(
                40, micLabel
        );
        micLabel.setPreferredNavigation(
                38, remoteBatLabel
        );
        micLabel.setPreferredNavigation(
                40, timeSvrLabel
        );
        timeSvrLabel.setPreferredNavigation(
                38, micLabel
        );
        timeSvrLabel.setPreferredNavigation(
                40, globalDirLabel
        );
        globalDirLabel.setPreferredNavigation(
                38, timeSvrLabel
        );

        // cross link to the network labels
        globalDirLabel.setPreferredNavigation(
                40, ipNetLabel
        );
        ipNetLabel.setPreferredNavigation(
                38, globalDirLabel
        );
        ipNetLabel.setPreferredNavigation(
                40, gkLabel
        );
        gkLabel.setPreferredNavigation(
                38, ipNetLabel
        );
        gkLabel.setPreferredNavigation(
                40, sipRegLabel
        );
        sipRegLabel.setPreferredNavigation(
                38, gkLabel
        );

        // The slot 1 label is wired into the chain only when it was set up above; otherwise
        // slot1Label is still null and the chain ends at the SIP registrar label. This test must
        // match the test at the top, or a null label would be linked in. Nothing links down from
        // the slot 1 label, so it is the end of the chain.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            sipRegLabel.setPreferredNavigation(
                    40, slot1Label
            );
            slot1Label.setPreferredNavigation(
                    38, sipRegLabel
            );
        }

        // With the next button hidden, the back button takes its location so no gap is left. The
        // location is read after setVisible(false), so the hidden button's place is still kept for
        // the back button to use.
        if (!m_bShowNext) {
            nextButton = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != nextButton) {
                nextButton.setVisible(false);
                Point p = nextButton.getLocation();
                backButton = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != backButton)
                    backButton.setLocation(p);
            }
        }
    }
    /**
     * Same layout as initAllWidgets but with no microphone row, so the down chain goes from remote
     * battery straight to time server. Any change to the shared rows must be made in both methods,
     * because neither one calls the other.
     */
    private void initAllWidgetsTahoeReno() {
        WidgetTitle m_titleWidget = (WidgetTitle) findWidgetVariable("titleBar");
        String title = LanguageBuilder.translateTag("SYSSTATUS");
        ((PTitle) m_titleWidget.getComponent()).setText(title);
        ((PTitle) m_titleWidget.getComponent()).repaint();

        WidgetActionButton b = null;
        PButton slot1Label = null;
        // When this test fails, slot1Label stays null, and the navigation step further down
        // depends on that.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            // Allocate slot 1 stuff
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            ((PButton) b.getComponent()).setTextJustification(0);
            ((PButton) b.getComponent()).setDropShadow(false);
            b.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            slot1Label = (PButton) b.getComponent();

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.setImage(getBRIDownImage(1));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.setImage(getBRIDownImage(2));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.setImage(getBRIDownImage(3));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.setImage(getBRIDownImage(4));
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);

            // Same V35 test as in initAllWidgets; indexOf matches "V35" anywhere in the type
            // string.
            if (m_currentSlot1Type.indexOf("V35") > -1)
                setEnabledPortSettings(0);
        } else {
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Label");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon1");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon2");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon3");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
            b = (WidgetActionButton) findWidgetVariable("networkSlot1Icon4");
            b.getComponent().setVisible(false);
            b.getComponent().setEnabled(false);
        }

        b = (WidgetActionButton) findWidgetVariable("ipNetworkLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        PButton ipNetLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("ipNetworkIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("gatekeeperLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));
        PButton gkLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("sipRegistrarLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("REGISTRAR_SERVER"));
        PButton sipRegLabel = (PButton) b.getComponent();

        b = (WidgetActionButton) findWidgetVariable("gatekeeperIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("sipRegistrarIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("remoteBatteryLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        PButton remoteBatLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("remoteBatteryIcon");
        b.setImage("StatusArrow_Up.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("doNotDisturbLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("AUTANS"));
        PButton autAnsLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("doNotDisturbIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("timeServerLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));
        PButton timeSvrLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("timeServerIcon");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        b = (WidgetActionButton) findWidgetVariable("globalDirectoryLabel");
        ((PButton) b.getComponent()).setTextJustification(0);
        ((PButton) b.getComponent()).setDropShadow(false);
        b.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));
        PButton globalDirLabel = (PButton) b.getComponent();
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon1");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon2");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon3");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon4");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);
        b = (WidgetActionButton) findWidgetVariable("globalDirectoryIcon5");
        b.setImage("StatusRectangle_Grey.png");
        b.getComponent().setVisible(false);
        b.getComponent().setEnabled(false);

        // navigation chain of the labels; key code 40 moves down, 38 moves up
        autAnsLabel.setPreferredNavigation(40, remoteBatLabel);
        remoteBatLabel.setPreferredNavigation(38, autAnsLabel);
        remoteBatLabel.setPreferredNavigation(40, timeSvrLabel);
        timeSvrLabel.setPreferredNavigation(38, remoteBatLabel);
        timeSvrLabel.setPreferredNavigation(40, globalDirLabel);
        globalDirLabel.setPreferredNavigation(38, timeSvrLabel);

        // cross link to the network labels
        globalDirLabel.setPreferredNavigation(40, ipNetLabel);
        ipNetLabel.setPreferredNavigation(38, globalDirLabel);
        ipNetLabel.setPreferredNavigation(40, gkLabel);
        gkLabel.setPreferredNavigation(38, ipNetLabel);
        gkLabel.setPreferredNavigation(40, sipRegLabel);
        sipRegLabel.setPreferredNavigation(38, gkLabel);

        // Repeats the NIC test from the top of this method so that the still-null slot1Label is
        // never linked in when slot 1 was hidden.
        if (m_sysStatsUpdater.validNicType(m_currentSlot1Type)) {
            sipRegLabel.setPreferredNavigation(40, slot1Label);
            slot1Label.setPreferredNavigation(38, sipRegLabel);
        }

        // Same next/back swap as in initAllWidgets. A missing widget only skips the swap, because
        // both lookups are checked for null.
        if (!m_bShowNext) {
            WidgetActionButton nextButton = (WidgetActionButton) findWidgetVariable("nextbutton");
            if (null != nextButton) {
                nextButton.setVisible(false);
                Point p = nextButton.getLocation();
                WidgetActionButton backButton = (WidgetActionButton) findWidgetVariable("backbutton");
                if (null != backButton)
                    backButton.setLocation(p);
            }
        }
    }

}
