package rallavex.screens;

import java.awt.BorderLayout;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;

/**
 * Screen showing the state of the network interface cards in slot 0 and slot 1. It also shows
 * popup messages for the VTX, speakerphone and audio mixer.
 */
public class SystemStatus extends ContentPanel {
    private Message m_currentMessage = null;

    /**
     * Line and port settings are read once, when the panel is built. Configuration changes made
     * later are not seen until a new instance exists. Lines 1-4 belong to slot 0 and lines 5-8 to
     * slot 1.
     */
    private boolean m_tempEnabledLine1 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_0");
    private boolean m_tempEnabledLine2 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_1");
    private boolean m_tempEnabledLine3 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_2");
    private boolean m_tempEnabledLine4 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable0_3");
    /**
     * Accepted values are "1" (port 1 only) and "1+2" (both ports). Any other value, or null,
     * leaves both ports off. See setEnabledPortSettings.
     */
    private String m_tempV35PortsUsedSlot1 = CONFIG_MANAGER.getConfigVar("v35ports");

    private boolean m_tempEnabledLine5 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_0");
    private boolean m_tempEnabledLine6 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_1");
    private boolean m_tempEnabledLine7 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_2");
    private boolean m_tempEnabledLine8 = CONFIG_MANAGER.getConfigVarBoolean("brilineenable1_3");

    private String m_tempV35PortsUsedSlot2 = CONFIG_MANAGER.getConfigVar("v35ports1");
    /**
     * "---" is the placeholder until displayNicStatus copies real values from m_currentMessage.
     */
    private String m_currentSlot1TotalLines = "---";
    private String m_currentSlot1Line1State = "---";
    private String m_currentSlot1Line2State = "---";
    private String m_currentSlot1Line3State = "---";
    private String m_currentSlot1Line4State = "---";
    private String m_currentSlot2TotalLines = "---";
    private String m_currentSlot2Line1State = "---";
    private String m_currentSlot2Line2State = "---";
    private String m_currentSlot2Line3State = "---";
    private String m_currentSlot2Line4State = "---";
    /**
     * These stay false until setEnabledPortSettings runs for the slot. Until then every V35 port
     * draws grey.
     */
    private boolean m_currentEnabledSlot1Port1 = false;
    private boolean m_currentEnabledSlot1Port2 = false;
    private boolean m_currentEnabledSlot2Port1 = false;
    private boolean m_currentEnabledSlot2Port2 = false;
    // Flag to show Next button or not
    private boolean m_bShowNext = true;
    /**
     * msgData.get(0) must hold a non-null String; it is trimmed and shown as the message text.
     * This popup closes on the help timeout, not the default timeout.
     */
    private void showVTXPopupMessage(final PVector msgData)
    {
        // Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);
        
        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
        // System types 4, 7 and 8 get the ConfigsAF.png artwork; every other type gets
        // Configs.png.
        if (SystemType.getType() == 4 ||  SystemType.getType() == 7 || SystemType.getType() == 8)
        {
          configsIcon = new PImage("ConfigsAF.png");
        }
        else
        {
          configsIcon = new PImage("Configs.png");
        }
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);
        
        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);
        
        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
                PopupFrame.getInstance().getHelpTimeout());
    }

    /**
     * Same layout as the VTX popup, but it stays open for three times the default timeout.
     */
    private void showSpeakerphonePopupMessage(final PVector msgData)
    {
        // Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);

        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
        if (SystemType.getType() == 4 ||  SystemType.getType() == 7 || SystemType.getType() == 8)
        {
          configsIcon = new PImage("ConfigsAF.png");
        }
        else
        {
          configsIcon = new PImage("Configs.png");
        }
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);

        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);

        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
        		  PopupFrame.getInstance().getDefaultTimeout() * 3);
    }

    /**
     * Unlike the other two popups, this one always uses Configs.png, whatever the system type.
     */
    private void showAudioMixerPopupMessage(final PVector msgData)
    {
    	// Create panel for message body
        final PPanel bodyPanel = new PPanel();
        bodyPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize()+1));
        bodyPanel.setLayout(new BorderLayout());
        // Create panel for msg text
        PLabel message;
        bodyPanel.add(new PLabel("     "), BorderLayout.WEST);
        String str = (String)msgData.get(0);
        message = new PLabel(str.trim());
        message.setForeground(GUIColor.asConstant("NoVideoBleed"));
        bodyPanel.add(message, BorderLayout.CENTER);

        final PPanel imagePanel = new PPanel();
        imagePanel.setLayout(new BorderLayout());
        imagePanel.add(new PLabel("    "), BorderLayout.WEST);
        PImage configsIcon = null;
      configsIcon = new PImage("Configs.png");
        configsIcon.setHasAlpha(true);
        configsIcon.setVisible(true);
        imagePanel.add(configsIcon, BorderLayout.CENTER);

        final PPanel containerPanel = new PPanel();
        containerPanel.setLayout(new BorderLayout());
        containerPanel.add(bodyPanel, BorderLayout.NORTH);
        containerPanel.add(imagePanel, BorderLayout.CENTER);

        final String[] buttonNames = new String[1];
        buttonNames[0] = LanguageBuilder.translateTag("OK_PROMPT");
        PopupFrame.getInstance().showMessageBox(containerPanel, buttonNames, null,
      		  PopupFrame.getInstance().getDefaultTimeout() * 3);
    }
    /**
     * Display the status and language of the NIC card.
     *
     * @param slotid       - slot id of NIC
     * @param nicName      - language string tag for the type of NIC
     * @param nicStatus    - overall status of the NIC
     * @param statusOfBRI  - enable or disable state (0 = disabled)
     */
    private void displayNicStatus(int slotid, String nicName, String nicStatus, int statusOfBRI)
    {
        // An empty name or status leaves the slot's label and icons exactly as they were.
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }

        if ((nicStatus == null) || (nicStatus.length() == 0))
        {
            return;
        }
        WidgetActionButton[] nicDownIcons = new WidgetActionButton[4];
        String numLines = null;
        String[] nicValues = new String[4];
        String[] nicKeyNames = new String[4];
        int currentIndex = 0;
        // m_currentMessage must already be set, and it is read by fixed position. Slot 0 uses
        // parameters 5-9 (line count, then four line states). Slot 1 uses parameters 12-16 in the
        // same order.
        if (slotid == 0)
        {
            m_currentSlot1TotalLines = m_currentMessage.parameterAt(5);
            m_currentSlot1Line1State = m_currentMessage.parameterAt(6);
            m_currentSlot1Line2State = m_currentMessage.parameterAt(7);
            m_currentSlot1Line3State = m_currentMessage.parameterAt(8);
            m_currentSlot1Line4State = m_currentMessage.parameterAt(9);
            numLines = m_currentSlot1TotalLines;
            nicValues[0] = m_currentSlot1Line1State;
            nicValues[1] = m_currentSlot1Line2State;
            nicValues[2] = m_currentSlot1Line3State;
            nicValues[3] = m_currentSlot1Line4State;
            nicKeyNames[0] = "networkSlot1Icon1";
            nicKeyNames[1] = "networkSlot1Icon2";
            nicKeyNames[2] = "networkSlot1Icon3";
            nicKeyNames[3] = "networkSlot1Icon4";
        }
        else if (slotid == 1)
        {
            m_currentSlot2TotalLines = m_currentMessage.parameterAt(12);
            m_currentSlot2Line1State = m_currentMessage.parameterAt(13);
            m_currentSlot2Line2State = m_currentMessage.parameterAt(14);
            m_currentSlot2Line3State = m_currentMessage.parameterAt(15);
            m_currentSlot2Line4State = m_currentMessage.parameterAt(16);
            numLines = m_currentSlot2TotalLines;
            nicValues[0] = m_currentSlot2Line1State;
            nicValues[1] = m_currentSlot2Line2State;
            nicValues[2] = m_currentSlot2Line3State;
            nicValues[3] = m_currentSlot2Line4State;
            nicKeyNames[0] = "networkSlot2Icon1";
            nicKeyNames[1] = "networkSlot2Icon2";
            nicKeyNames[2] = "networkSlot2Icon3";
            nicKeyNames[3] = "networkSlot2Icon4";
        }
        else
        {
            // something is wrong
            return;
        }

        // The four icon widgets must exist under these names. The casts assume they are
        // WidgetActionButtons.
        nicDownIcons[0] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[1] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[2] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);

        nicDownIcons[3] = (WidgetActionButton)findWidgetVariable(nicKeyNames[currentIndex++]);


        int numberLines = 0;
        try
        {
            // A count that is missing or not a number becomes 0. For V35 that greys both port
            // icons and makes none of them visible.
            numberLines = Integer.parseInt(numLines);
        }
        catch (Exception ex)
        {
            numberLines = 0;
        }
        // The label is set first, then the images, then visibility. A disabled card is still
        // labelled and its icons are still shown, but in grey.
        setNicLabelText(slotid, nicName);

        // A statusOfBRI of 0 greys all four icons, whatever the card type or line states.
        if(statusOfBRI == 0)
        {
            setNicDisabledIcons(nicDownIcons);
        }
        else
        {
            setNicIcons(slotid, nicName, nicStatus, numberLines, nicValues, nicDownIcons);
        }

        showNicIcons(nicName, numberLines, nicDownIcons);
    }

    /**
     * This will set the label for the NIC card as needed.
     *
     * @param slotid  - slot location
     * @param nicName - nic name to set label to
     */
    private void setNicLabelText(int slotid, String nicName)
    {
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }
        WidgetActionButton widget = null;
        String newLabel = null;
        String priLabel = null;
        String singleBriLabel = null;
        String dualv35Label = null;
        if (slotid == 0)
        {
            widget = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            priLabel = LanguageBuilder.translateTag("ISDN_PRIC");
            dualv35Label =  LanguageBuilder.translateTag("V35_449_530C");
            singleBriLabel = LanguageBuilder.translateTag("ISDN_BRI");
        }
        else if (slotid == 1)
        {
            widget = (WidgetActionButton)findWidgetVariable("networkSlot2Label");
            priLabel = LanguageBuilder.translateTag("ISDN_PRI_SLOT2_LABEL_TEXT");
            dualv35Label =  LanguageBuilder.translateTag("V35_449_530_SLOT2");
            singleBriLabel = LanguageBuilder.translateTag("ISDN_BRI");
        }
        else
        {
            // something is wrong, just return
            return;
        }

        // The label is only replaced when the text differs, so it is not reset on every status
        // update.
        String existingLabel = ((PButton)widget.getComponent()).getText();

        // The checks run in order. A name containing "PRI" wins over "V35", and "V35" wins over
        // "BRI". Here "BRI" is a substring match, while setNicIcons and showNicIcons need the
        // exact names ISDN_SINGLE_BRI or ISDN_QUAD_BRI.
        if (nicName.indexOf("PRI")  > -1)
        {
            newLabel = priLabel;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else if (nicName.indexOf("V35")  > -1)
        {
            newLabel = dualv35Label;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else if (nicName.indexOf("BRI")  > -1)
        {
            newLabel = singleBriLabel;
            if (!existingLabel.equals(newLabel))
            {
                widget.setLabel(newLabel);
            }
        }
        else
        {
            // something is wrong, just return
            return;
        }
    }

    /**
     * Sets up the NIC icons based on the type, number of lines, and state of the
     * line.
     *
     * @param slotid    - slot
     * @param nicName   - which type of interface
     * @param nicStatus - overall card status
     * @param numLines  - number of lines available
     * @param nicStates - nic states from the parsed message
     * @param nicIcons  - pointer to the list of nic icons
     */
    private void setNicIcons(int slotid, String nicName, String nicStatus, int numLines, String[] nicStates,
            WidgetActionButton[] nicIcons)
    {
        if ((nicName == null) || (nicName.length() == 0))
        {
            return;
        }

        if ((nicStatus == null) || (nicStatus.length() == 0))
        {
            return;
        }

        // Fewer than four states or icons makes this return early, so the quad BRI branch never
        // goes out of bounds.
        if ((nicStates == null) || (nicStates.length < 4))
        {
            return;
        }

        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }
        // update images depending on line status and configurations
        boolean isEnabledLine1 = false;
        boolean isEnabledLine2 = false;
        boolean isEnabledLine3 = false;
        boolean isEnabledLine4 = false;

        boolean isEnabledPort1 = false;
        boolean isEnabledPort2 = false;
        // Port flags apply only to V35 cards and line flags only to BRI cards. PRI ignores both
        // and depends only on the global H.320 setting.
        if (slotid == 0)
        {
            isEnabledPort1 = m_currentEnabledSlot1Port1;
            isEnabledPort2 = m_currentEnabledSlot1Port2;

            isEnabledLine1 = m_tempEnabledLine1;
            isEnabledLine2 = m_tempEnabledLine2;
            isEnabledLine3 = m_tempEnabledLine3;
            isEnabledLine4 = m_tempEnabledLine4;
        }
        else if (slotid == 1)
        {
            isEnabledPort1 = m_currentEnabledSlot2Port1;
            isEnabledPort2 = m_currentEnabledSlot2Port2;

            isEnabledLine1 = m_tempEnabledLine5;
            isEnabledLine2 = m_tempEnabledLine6;
            isEnabledLine3 = m_tempEnabledLine7;
            isEnabledLine4 = m_tempEnabledLine8;
        }
        else
        {
            return;
        }

        // The order of these checks decides the result: a PRI match wins before V35, and the two
        // BRI names must match exactly. An unmatched name leaves every image unchanged.
        if (nicName.indexOf("PRI") > -1)
        {
          boolean isH320Configured = SystemSetting.isH320Enabled();
          // With H.320 off, a PRI card shows grey whatever its line state.
          if(isH320Configured == false)
          {
            nicIcons[0].setImage("StatusRectangle_Grey01.png");
          }
          else
          {
            // A PRI card shows the up arrow only when it reports exactly one line and that line is
            // "up". Any other count shows the down arrow.
            if ((numLines == 1) && (nicStates[0].equals("up")))
            {
              nicIcons[0].setImage("StatusArrow_Up01.png");
            }
            else
            {
              nicIcons[0].setImage("StatusArrow_Down01.png");
            }
          }
        }
        else if (nicName.indexOf("V35") > -1)
        {
            // The V35 line count chooses how many port icons are drawn. A count other than 1 or 2,
            // including 0 from a failed parse, greys both ports.
            if (numLines == 1)
            {
                if (isEnabledPort1)
                {
                    // The state must equal "up" exactly, in the same case. Any other text, such as
                    // "Up" or "---", counts as down.
                    if (nicStates[0].equals("up"))
                    {
                        nicIcons[0].setImage("StatusArrow_Up01.png");
                    }
                    else
                    {
                        nicIcons[0].setImage("StatusArrow_Down01.png");
                    }
                }
                else
                {
                    nicIcons[0].setImage("StatusRectangle_Grey01.png");
                }
            }
            else if (numLines == 2)
            {
                if (isEnabledPort1)
                {
                    if (nicStates[0].equals("up"))
                    {
                        nicIcons[0].setImage("StatusArrow_Up01.png");
                    }
                    else
                    {
                        nicIcons[0].setImage("StatusArrow_Down01.png");
                    }

                }
                else
                {
                    nicIcons[0].setImage("StatusRectangle_Grey01.png");
                }

                if (isEnabledPort2)
                {
                    if (nicStates[1].equals("up"))
                    {
                        nicIcons[1].setImage("StatusArrow_Up02.png");
                    }
                    else
                    {
                        nicIcons[1].setImage("StatusArrow_Down02.png");
                    }
                }
                else
                {
                    nicIcons[1].setImage("StatusRectangle_Grey02.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
                nicIcons[1].setImage("StatusRectangle_Grey02.png");
            }
        }
        else if (nicName.equals("ISDN_SINGLE_BRI"))
        {
            // Each BRI line is grey when disabled in configuration. Otherwise it shows an up or
            // down arrow from its state. The reported line count is not used for BRI.
            if (isEnabledLine1)
            {
                if (nicStates[0].equals("up"))
                {
                    nicIcons[0].setImage("StatusArrow_Up01.png");
                }
                else
                {
                    nicIcons[0].setImage("StatusArrow_Down01.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
            }
        }
        else if (nicName.equals("ISDN_QUAD_BRI"))
        {
            if (isEnabledLine1)
            {
                if (nicStates[0].equals("up"))
                {
                    nicIcons[0].setImage("StatusArrow_Up01.png");
                }
                else
                {
                    nicIcons[0].setImage("StatusArrow_Down01.png");
                }
            }
            else
            {
                nicIcons[0].setImage("StatusRectangle_Grey01.png");
            }


            if (isEnabledLine2)
            {
                if (nicStates[1].equals("up"))
                {
                    nicIcons[1].setImage("StatusArrow_Up02.png");
                }
                else
                {
                    nicIcons[1].setImage("StatusArrow_Down02.png");
                }
            }
            else
            {
                nicIcons[1].setImage("StatusRectangle_Grey02.png");
            }

            if (isEnabledLine3)
            {
                if (nicStates[2].equals("up"))
                {
                    nicIcons[2].setImage("StatusArrow_Up03.png");
                }
                else
                {
                    nicIcons[2].setImage("StatusArrow_Down03.png");
                }
            }
            else
            {
                nicIcons[2].setImage("StatusRectangle_Grey03.png");
            }

            if (isEnabledLine4)
            {
                if (nicStates[3].equals("up"))
                {
                    nicIcons[3].setImage("StatusArrow_Up04.png");
                }
                else
                {
                    nicIcons[3].setImage("StatusArrow_Down04.png");
                }
            }
            else
            {
                nicIcons[3].setImage("StatusRectangle_Grey04.png");
            }
        }
    }

    /**
     * NIC type is disabled so set all icons to grey
     *
     * @param nicIcons - pointer to the list of nic icons
     */
    private void setNicDisabledIcons(WidgetActionButton[] nicIcons)
    {
        // The four grey images are numbered 01-04 to match icon positions 0-3.
        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }
        nicIcons[0].setImage("StatusRectangle_Grey01.png");
        nicIcons[1].setImage("StatusRectangle_Grey02.png");
        nicIcons[2].setImage("StatusRectangle_Grey03.png");
        nicIcons[3].setImage("StatusRectangle_Grey04.png");
    }
    /**
     * This will display the classes of up and down arrow containers
     * based on the nic type and number of lines.
     *
     * @param nicType  - nic type
     * @param numLines - number of lines
     * @param nicIcons - pointer to the list of nic icons
     */
    private void showNicIcons(String nicType, int numLines, WidgetActionButton[] nicIcons)
    {

        if ((nicType == null) || (nicType.length() == 0))
        {
            return;
        }

        if ((nicIcons == null) || (nicIcons.length < 4))
        {
            return;
        }

        // This only ever makes icons visible and never hides any. Icons shown for an earlier card
        // type stay visible.
        if (nicType.indexOf("PRI")  > -1)
        {
            nicIcons[0].getComponent().setVisible(true);
        }
        else if (nicType.indexOf("V35")  > -1)
        {
            // For V35 with a line count other than 1 or 2, no icon is made visible.
            if (numLines == 1)
            {
                nicIcons[0].getComponent().setVisible(true);
            }
            else if (numLines == 2)
            {
                nicIcons[0].getComponent().setVisible(true);
                nicIcons[1].getComponent().setVisible(true);
            }
        }
        else if (nicType.equals("ISDN_SINGLE_BRI"))
        {
            nicIcons[0].getComponent().setVisible(true);
        }
        else if (nicType.equals("ISDN_QUAD_BRI"))
        {
            nicIcons[0].getComponent().setVisible(true);
            nicIcons[1].getComponent().setVisible(true);
            nicIcons[2].getComponent().setVisible(true);
            nicIcons[3].getComponent().setVisible(true);
        }
        else
        {
          // An unrecognised card type makes all four icons visible.
          int walker = 0;
          for (walker = 0; walker < nicIcons.length; walker++)
          {
            nicIcons[walker].getComponent().setVisible(true);
          }
        }
    }

    /**
     * This must run for a slot before setNicIcons if V35 ports are to show anything but grey. A
     * slot other than 0 or 1 changes nothing.
     */
    private void setEnabledPortSettings(int cardSlot)
    {
        if (cardSlot == 0)
        {
            if (m_tempV35PortsUsedSlot1 != null)
            {
                if (m_tempV35PortsUsedSlot1.equals("1"))
                {
                    m_currentEnabledSlot1Port1 = true;
                    m_currentEnabledSlot1Port2 = false;
                }
                else if (m_tempV35PortsUsedSlot1.equals("1+2"))
                {
                    m_currentEnabledSlot1Port1 = true;
                    m_currentEnabledSlot1Port2 = true;
                }
                else
                {
                    m_currentEnabledSlot1Port1 = false;
                    m_currentEnabledSlot1Port2 = false;
                }
            }
            else
            {
                m_currentEnabledSlot1Port1 = false;
                m_currentEnabledSlot1Port2 = false;
            }
        }
        else if (cardSlot == 1)
        {
            if (m_tempV35PortsUsedSlot2 != null)
            {
                if (m_tempV35PortsUsedSlot2.equals("1"))
                {
                    m_currentEnabledSlot2Port1 = true;
                    m_currentEnabledSlot2Port2 = false;
                }
                else if (m_tempV35PortsUsedSlot2.equals("1+2"))
                {
                    m_currentEnabledSlot2Port1 = true;
                    m_currentEnabledSlot2Port2 = true;
                }
                else
                {
                    m_currentEnabledSlot2Port1 = false;
                    m_currentEnabledSlot2Port2 = false;
                }
            }
            else
            {
                m_currentEnabledSlot2Port1 = false;
                m_currentEnabledSlot2Port2 = false;
            }
        }
    }

    /**
     * briLine is numbered 1-8 across both slots. Lines 5-8 reuse the 01-04 images of slot 0, so
     * line 6 gives StatusArrow_Down02.png. Any other number gives the generic
     * StatusArrow_Down.png.
     */
    private String getBRIDownImage(int briLine)
    {
        String imageArrow = null;
        switch(briLine)
        {
            case 2:
                if (m_tempEnabledLine2)
                {
                    imageArrow = "StatusArrow_Down02.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey02.png";
                }
                break;

            case 3:
                if (m_tempEnabledLine3)
                {
                    imageArrow = "StatusArrow_Down03.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey03.png";
                }
                break;
            case 4:
                if (m_tempEnabledLine4)
                {
                    imageArrow = "StatusArrow_Down04.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey04.png";
                }
                break;
            case 5:
                if (m_tempEnabledLine5)
                {
                    imageArrow = "StatusArrow_Down01.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey01.png";
                }
                break;

            case 6:
                if (m_tempEnabledLine6)
                {
                    imageArrow = "StatusArrow_Down02.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey02.png";
                }
                break;

            case 7:
                if (m_tempEnabledLine7)
                {
                    imageArrow = "StatusArrow_Down03.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey03.png";
                }
                break;

            case 8:
                if (m_tempEnabledLine8)
                {
                    imageArrow = "StatusArrow_Down04.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey04.png";
                }
                break;
            case 1:
                if (m_tempEnabledLine1)
                {
                    imageArrow = "StatusArrow_Down01.png";
                }
                else
                {
                    imageArrow = "StatusRectangle_Grey01.png";
                }
                break;
            default:
                imageArrow = "StatusArrow_Down.png";
                break;
        }
        return imageArrow;
    }

    /**
     * This will translate the NIC type to the correct tag based on the
     * language files.  This will be used to support multiple languages.
     * @param nicType - NIC type
     * @return String - translated string of the nic type
     */
    private String translateNicTag(String nicType)
    {
        // This is the fallback tag when the type is null, empty or unrecognised.
        String studioTag = "INTERFACETYPE_UNKNOWN";
        if ((nicType != null) && (nicType.length() > 0))
        {
            // The match order follows setNicIcons: a substring match for PRI and V35, and exact
            // names for the two BRI types.
            if (nicType.indexOf("PRI") > -1)
            {
                studioTag = "ISDN_PRI";
            }
            else if (nicType.indexOf("V35") > -1)
            {
                studioTag = "SERIAL_STR";
            }
            else if (nicType.equals("ISDN_SINGLE_BRI"))
            {
                studioTag = "BRIISDNSETUP1";
            }
            else if (nicType.equals("ISDN_QUAD_BRI"))
            {
                studioTag = "INTERFACETYPE_QBRI";
            }
        }

        return LanguageBuilder.translateTag(studioTag);
    }

    /**
     * This only stores the flag; it does not show or hide the Next button by itself.
     */
    public void setShowNextButtonFlag(boolean showNextButton)
    {
        m_bShowNext = showNextButton;

    }

    /**
     * check if the image currently set is not the same
     * as the one desired. The icon will not be set again
     * when it is unchanged.
     */
    private void requestSetImage(WidgetActionButton actionButton, String newImageName)
    {
        // A null button or an empty image name is ignored, and the current image stays.
        if ((actionButton == null) || (newImageName == null) || (newImageName.length() == 0))
        {
            return;
        }

        String curImage = actionButton.getImageStr();
        // A button with no image yet is always set.
        if (curImage == null)
        {
            actionButton.setImage(newImageName);
        }
        else
        {
            // Setting the same image again is skipped.
            if (curImage.equals(newImageName))
            {
                return;
            }
            else
            {
                actionButton.setImage(newImageName);
            }
        }
    }
}
