package rallavex.screens;

import java.awt.Component;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

public class V35Status extends ContentPanel
{
    protected static final boolean DEBUG_OUTPUT = false;
    protected static final boolean DEBUG_PERFORMANCE = false;
    /** Image to display when an item is "on" */
    public static final String STATUS_ON_IMAGE = "LEDlit.png";
    /** Image to display when an item is "off" */
    public static final String STATUS_OFF_IMAGE = "LEDnotlit.png";
    
    /** Whether the product has two WAN slots */
    private final boolean m_twoWANslots = false;
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    private final MessageRegistrar m_registrar = MessageRegistrar.getInstance();
    private final ConfigurationManager m_configManager = ConfigurationManager.getInstance();
    private Component m_defaultFocusComp = null;
    private Message m_currentMessage = null;
    private String m_tempV35PortsUsedSlot1 = m_configManager.getConfigVar("v35ports");
    private String m_tempV35PortsUsedSlot2 = m_configManager.getConfigVar("v35ports1");
    
    /** Whether slot 1, port 1 is in use */
    private boolean m_currentEnabledSlot1Port1 = false;
    /** Whether slot 1, port 2 is in use */
    private boolean m_currentEnabledSlot1Port2 = false;
    /** Whether slot 2, port 1 is in use */
    private boolean m_currentEnabledSlot2Port1 = false;
    /** Whether slot 2, port 2 is in use */
    private boolean m_currentEnabledSlot2Port2 = false;
    
    /** Slot 1, Port 1 clock speed */
    private int m_clockSpeedSlot1Port1 = 0;
    /** Slot 1, Port 1 DTR pin state */
    private String m_currentSlot1Port1DTRState = "---";
    /** Slot 1, Port 1 RTS pin state */
    private String m_currentSlot1Port1RTSState = "---";
    /** Slot 1, Port 1 CTS pin state */
    private String m_currentSlot1Port1CTSState = "---";
    /** Slot 1, Port 1 DSR pin state */
    private String m_currentSlot1Port1DSRState = "---";
    /** Slot 1, Port 1 DCD pin state */
    private String m_currentSlot1Port1DCDState = "---";
    /** Slot 1, Port 1 RI pin state */
    private String m_currentSlot1Port1RIState = "---";
    
    /** Slot 1, Port 2 clock speed */
    private int m_clockSpeedSlot1Port2 = 0;
    /** Slot 1, Port 2 DTR pin state */
    private String m_currentSlot1Port2DTRState = "---";
    /** Slot 1, Port 2 RTS pin state */
    private String m_currentSlot1Port2RTSState = "---";
    /** Slot 1, Port 2 CTS pin state */
    private String m_currentSlot1Port2CTSState = "---";
    /** Slot 1, Port 2 DSR pin state */
    private String m_currentSlot1Port2DSRState = "---";
    /** Slot 1, Port 2 DCD pin state */
    private String m_currentSlot1Port2DCDState = "---";
    /** Slot 1, Port 2 RI pin state */
    private String m_currentSlot1Port2RIState = "---";
    
    /** Slot 2, Port 1 clock speed */
    private int m_clockSpeedSlot2Port1 = 0;
    /** Slot 2, Port 1 DTR pin state */
    private String m_currentSlot2Port1DTRState = "---";
    /** Slot 2, Port 1 RTS pin state */
    private String m_currentSlot2Port1RTSState = "---";
    /** Slot 2, Port 1 CTS pin state */
    private String m_currentSlot2Port1CTSState = "---";
    /** Slot 2, Port 1 DSR pin state */
    private String m_currentSlot2Port1DSRState = "---";
    /** Slot 2, Port 1 DCD pin state */
    private String m_currentSlot2Port1DCDState = "---";
    /** Slot 2, Port 1 RI pin state */
    private String m_currentSlot2Port1RIState = "---";
    
    /** Slot 2, Port 2 clock speed */
    private int m_clockSpeedSlot2Port2 = 0;
    /** Slot 2, Port 2 DTR pin state */
    private String m_currentSlot2Port2DTRState = "---";
    /** Slot 2, Port 2 RTS pin state */
    private String m_currentSlot2Port2RTSState = "---";
    /** Slot 2, Port 2 CTS pin state */
    private String m_currentSlot2Port2CTSState = "---";
    /** Slot 2, Port 2 DSR pin state */
    private String m_currentSlot2Port2DSRState = "---";
    /** Slot 2, Port 2 DCD pin state */
    private String m_currentSlot2Port2DCDState = "---";
    /** Slot 2, Port 2 RI pin state */
    private String m_currentSlot2Port2RIState = "---";
    
	public void init()
	{
		super.init();
        // Subscriptions are made before the widgets are built and before the first refresh, so the
        // screen is registered when the first replies arrive.
        subscribe(MessageConstants.VARIABLE);
		MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
		// We use this to help keep us up to date in the proper V.35 buttons
		MessageRegistrar.getInstance().subscribeRemote(14, this);
		initAllWidgets();
        // Now ask our system status updater to send us updates
        m_sysStatsUpdater.subscribe(this);
        // Get the first update
		m_sysStatsUpdater.refreshSystemStatus(0);
	}

    public void update(Message msg)
    {
        // There are three kinds of message: 19 reports which V.35 ports a script enables, 43 is a
        // button press, and 62 is a system status update.
        int msgID = msg.getIdentifier();
        int parameterCount = msg.parameterCount();

        switch (msgID)
        {
        case MessageConstants.CONFIGURATION_UPDATE:
            // Any message that is short, null or has empty parameters is dropped without changing
            // state.
            if (parameterCount < 2)
            {
                return;
            }
            String script = msg.parameterAt(0);
            String status = msg.parameterAt(1);
            if (script == null || script.length() == 0 ||
                status == null || status.length() == 0)
            {
                return;
            }
            // Is this v35ports?
            if (script.equalsIgnoreCase("v35ports"))
            {
                // Yes, we've got an update for the (1st slot) card
                // The "status" could be "0", "1", or "1+2"
                m_tempV35PortsUsedSlot1 = status;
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
                // The port 2 widgets are shown or hidden straight away, so the layout follows the
                // configuration change without waiting for a status update.
                displayPort2Widgets("0", m_currentEnabledSlot1Port2);
            }
            // Is this v35ports1?
            else if (script.equalsIgnoreCase("v35ports1"))
            {
                // Yes, we've got an update for the 2nd slot
                // The "status" could be "0", "1", or "1+2"
                m_tempV35PortsUsedSlot2 = status;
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
                // Slot "1" has no widgets on this screen, so this call changes nothing on display.
                // Only the enabled flags are updated.
                displayPort2Widgets("1", m_currentEnabledSlot2Port2);
            }
            break;

        case MessageConstants.REMOTEBUTTON_PRESS:
            if (parameterCount < 1)
            {
                return;
            }
            onButtonPressed(msg);
            break;

        case MessageConstants.STATS_UPDATE:
            if (parameterCount < 1)
            {
                return;
            }
            if (msg.parameterAt(0).equalsIgnoreCase("systemstatusupdater") == false)
            {
                return;
            }
            if (msg.parameterAt(1).equalsIgnoreCase("status") == false)
            {
                return;
            }
            // The message is kept in a field because the process methods read their parameters
            // from it instead of taking an argument.
            m_currentMessage = msg;
            // Update all the Slot 1, Port 1 icons
            processSlot1Port1Status();
            // Update all the Slot 1, Port 2 icons (display them only if they need to be displayed)
            if (m_currentEnabledSlot1Port2)
            {
                processSlot1Port2Status();
            }
            break;
        }
    }
    
    /**
     * Updates the slot 1, port 1 LEDs and clock speed from the current status message.
     */
    private void processSlot1Port1Status()
    {
        WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port1LEDIcon1");
        WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port1LEDIcon2");
        WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port1LEDIcon3");
        WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port1LEDIcon4");
        WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port1LEDIcon5");
        WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port1LEDIcon6");
        WidgetLabel clockSpeedWidget = (WidgetLabel)findWidgetVariable("port1ClockSpeedDisplayLabel");
        
        try
        {
            // Each port's block in the status message is 13 parameters wide: the clock speed comes
            // first, here at 38 + 2 = 40, and the port 2 block repeats it at 40 + 13 = 53.
            m_clockSpeedSlot1Port1 = Integer.parseInt(m_currentMessage.parameterAt(38 + 2));
        }
        catch (NumberFormatException e)
        {
            m_clockSpeedSlot1Port1 = 0;
        }
        // Start at DTR
        int index = 38 + 5;
        // Store the current state
        m_currentSlot1Port1DTRState = m_currentMessage.parameterAt(index);
        // Move to RTS
        index++;
        m_currentSlot1Port1RTSState = m_currentMessage.parameterAt(index);
        // Move to TXC
        index++;
        // Move to CTS
        index++;
        // Index 45 (TXC) is skipped because this screen has no LED for it.
        m_currentSlot1Port1CTSState = m_currentMessage.parameterAt(index);
        // Move to DCD
        index++;
        // In the message DCD comes before DSR, but the widgets put DSR on icon 4 and DCD on icon
        // 5. Keep this mapping when reordering reads.
        m_currentSlot1Port1DCDState = m_currentMessage.parameterAt(index);
        // Move to DSR
        index++;
        m_currentSlot1Port1DSRState = m_currentMessage.parameterAt(index);
        // Move to TXD
        index++;
        // Move to RXD
        index++;
        // Move to RxC
        index++;
        // Move to RI
        index++;
        // Indexes 49 to 51 (TXD, RXD, RxC) are skipped, so RI is the last signal in the block,
        // nine places after DTR.
        m_currentSlot1Port1RIState = m_currentMessage.parameterAt(index);

        // Only the exact lower-case string "on" lights an LED. Null, empty or any other value
        // shows it as off.
        if (m_currentSlot1Port1DTRState != null &&
            m_currentSlot1Port1DTRState.equals("on") == true)
        {
            widget1.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget1.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port1RTSState != null &&
            m_currentSlot1Port1RTSState.equals("on") == true)
        {
            widget2.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget2.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port1CTSState != null &&
            m_currentSlot1Port1CTSState.equals("on") == true)
        {
            widget3.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget3.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port1DSRState != null &&
            m_currentSlot1Port1DSRState.equals("on") == true)
        {
            widget4.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget4.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port1DCDState != null &&
            m_currentSlot1Port1DCDState.equals("on") == true)
        {
            widget5.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget5.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port1RIState != null &&
            m_currentSlot1Port1RIState.equals("on") == true)
        {
            widget6.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget6.setImage(STATUS_OFF_IMAGE);
        }

        // The label shows the parsed number, so an unparsable value reads as "0".
        clockSpeedWidget.setText(Integer.toString(m_clockSpeedSlot1Port1));

        // The widgets are made visible again on every update, in case an earlier call hid them.
        widget1.getComponent().setVisible(true);
        widget2.getComponent().setVisible(true);
        widget3.getComponent().setVisible(true);
        widget4.getComponent().setVisible(true);
        widget5.getComponent().setVisible(true);
        widget6.getComponent().setVisible(true);
        clockSpeedWidget.getComponent().setVisible(true);
    }   // processSlot1Port1Status()
    
    /**
     * Updates the slot 1, port 2 LEDs and clock speed from the current status message.
     */
    private void processSlot1Port2Status()
    {
        WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port2LEDIcon1");
        WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port2LEDIcon2");
        WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port2LEDIcon3");
        WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port2LEDIcon4");
        WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port2LEDIcon5");
        WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port2LEDIcon6");
        WidgetLabel clockSpeedWidget = (WidgetLabel)findWidgetVariable("port2ClockSpeedDisplayLabel");
        
        try
        {
            // This is the port 2 block, 13 parameters after port 1, so the clock speed is at 40 +
            // 13 = 53.
            m_clockSpeedSlot1Port2 = Integer.parseInt(m_currentMessage.parameterAt(38 + 2 + 13));
        }
        catch (NumberFormatException e)
        {
            m_clockSpeedSlot1Port2 = 0;
        }
        // Start at DTR
        int index = 38 + 5 + 13;
        // Store the current state
        m_currentSlot1Port2DTRState = m_currentMessage.parameterAt(index);
        // Move to RTS
        index++;
        m_currentSlot1Port2RTSState = m_currentMessage.parameterAt(index);
        // Move to TXC
        index++;
        // Move to CTS
        index++;
        m_currentSlot1Port2CTSState = m_currentMessage.parameterAt(index);
        // Move to DCD
        index++;
        m_currentSlot1Port2DCDState = m_currentMessage.parameterAt(index);
        // Move to DSR
        index++;
        m_currentSlot1Port2DSRState = m_currentMessage.parameterAt(index);
        // Move to TXD
        index++;
        // Move to RXD
        index++;
        // Move to RxC
        index++;
        // Move to RI
        index++;
        // RI is read from 65, after skipping TXD, RXD and RxC at 62 to 64.
        m_currentSlot1Port2RIState = m_currentMessage.parameterAt(index);

        if (m_currentSlot1Port2DTRState != null &&
            m_currentSlot1Port2DTRState.equals("on") == true)
        {
            widget1.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget1.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port2RTSState != null &&
            m_currentSlot1Port2RTSState.equals("on") == true)
        {
            widget2.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget2.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port2CTSState != null &&
            m_currentSlot1Port2CTSState.equals("on") == true)
        {
            widget3.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget3.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port2DSRState != null &&
            m_currentSlot1Port2DSRState.equals("on") == true)
        {
            widget4.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget4.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port2DCDState != null &&
            m_currentSlot1Port2DCDState.equals("on") == true)
        {
            widget5.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget5.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot1Port2RIState != null &&
            m_currentSlot1Port2RIState.equals("on") == true)
        {
            widget6.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget6.setImage(STATUS_OFF_IMAGE);
        }

        clockSpeedWidget.setText(Integer.toString(m_clockSpeedSlot1Port2));

        widget1.getComponent().setVisible(true);
        widget2.getComponent().setVisible(true);
        widget3.getComponent().setVisible(true);
        widget4.getComponent().setVisible(true);
        widget5.getComponent().setVisible(true);
        widget6.getComponent().setVisible(true);
        clockSpeedWidget.getComponent().setVisible(true);
    }   // processSlot1Port2Status()
    
    /**
     * Updates the slot 2, port 1 LEDs and clock speed from the current status message.
     */
    private void processSlot2Port1Status()
    {
        // These are the same widgets that slot 1, port 1 uses, so an update here overwrites what
        // that port displays.
        WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port1LEDIcon1");
        WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port1LEDIcon2");
        WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port1LEDIcon3");
        WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port1LEDIcon4");
        WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port1LEDIcon5");
        WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port1LEDIcon6");
        WidgetLabel clockSpeedWidget = (WidgetLabel)findWidgetVariable("port1ClockSpeedDisplayLabel");

        try
        {
            // Slot 2 continues the 13-wide layout: its port 1 block follows slot 1 port 2, so the
            // clock speed is at 53 + 13 = 66.
            m_clockSpeedSlot2Port1 = Integer.parseInt(
                    m_currentMessage.parameterAt(66));
        }
        catch (NumberFormatException e)
        {
            m_clockSpeedSlot2Port1 = 0;
        }
        // Start at DTR
        int index = 69;
        // Store the current state
        m_currentSlot2Port1DTRState = m_currentMessage.parameterAt(index);
        // Move to RTS
        index++;
        m_currentSlot2Port1RTSState = m_currentMessage.parameterAt(index);
        // Move to TXC
        index++;
        // Move to CTS
        index++;
        m_currentSlot2Port1CTSState = m_currentMessage.parameterAt(index);
        // Move to DCD
        index++;
        m_currentSlot2Port1DCDState = m_currentMessage.parameterAt(index);
        // Move to DSR
        index++;
        m_currentSlot2Port1DSRState = m_currentMessage.parameterAt(index);
        // Move to TXD
        index++;
        // Move to RXD
        index++;
        // Move to RxC
        index++;
        // Move to RI
        index++;
        m_currentSlot2Port1RIState = m_currentMessage.parameterAt(index);

        if (m_currentSlot2Port1DTRState != null &&
            m_currentSlot2Port1DTRState.equals("on") == true)
        {
            widget1.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget1.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port1RTSState != null &&
            m_currentSlot2Port1RTSState.equals("on") == true)
        {
            widget2.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget2.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port1CTSState != null &&
            m_currentSlot2Port1CTSState.equals("on") == true)
        {
            widget3.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget3.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port1DSRState != null &&
            m_currentSlot2Port1DSRState.equals("on") == true)
        {
            widget4.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget4.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port1DCDState != null &&
            m_currentSlot2Port1DCDState.equals("on") == true)
        {
            widget5.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget5.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port1RIState != null &&
            m_currentSlot2Port1RIState.equals("on") == true)
        {
            widget6.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget6.setImage(STATUS_OFF_IMAGE);
        }

        clockSpeedWidget.setText(Integer.toString(m_clockSpeedSlot2Port1));

        widget1.getComponent().setVisible(true);
        widget2.getComponent().setVisible(true);
        widget3.getComponent().setVisible(true);
        widget4.getComponent().setVisible(true);
        widget5.getComponent().setVisible(true);
        widget6.getComponent().setVisible(true);
        clockSpeedWidget.getComponent().setVisible(true);
    }   // processSlot2Port1Status()
    
    /**
     * Updates the slot 2, port 2 LEDs and clock speed from the current status message.
     */
    private void processSlot2Port2Status()
    {
        // These are the same widgets that slot 1, port 2 uses.
        WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port2LEDIcon1");
        WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port2LEDIcon2");
        WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port2LEDIcon3");
        WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port2LEDIcon4");
        WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port2LEDIcon5");
        WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port2LEDIcon6");
        WidgetLabel clockSpeedWidget = (WidgetLabel)findWidgetVariable("port2ClockSpeedDisplayLabel");

        try
        {
            // This is the fourth 13-wide block, so the clock speed is at 66 + 13 = 79.
            m_clockSpeedSlot2Port2 = Integer.parseInt(
                    m_currentMessage.parameterAt(79));
        }
        catch (NumberFormatException e)
        {
            m_clockSpeedSlot2Port2 = 0;
        }
        // Start at DTR
        int index = 82;
        // Store the current state
        m_currentSlot2Port2DTRState = m_currentMessage.parameterAt(index);
        // Move to RTS
        index++;
        m_currentSlot2Port2RTSState = m_currentMessage.parameterAt(index);
        // Move to TXC
        index++;
        // Move to CTS
        index++;
        m_currentSlot2Port2CTSState = m_currentMessage.parameterAt(index);
        // Move to DCD
        index++;
        m_currentSlot2Port2DCDState = m_currentMessage.parameterAt(index);
        // Move to DSR
        index++;
        m_currentSlot2Port2DSRState = m_currentMessage.parameterAt(index);
        // Move to TXD
        index++;
        // Move to RXD
        index++;
        // Move to RxC
        index++;
        // Move to RI
        index++;
        m_currentSlot2Port2RIState = m_currentMessage.parameterAt(index);

        if (m_currentSlot2Port2DTRState != null &&
            m_currentSlot2Port2DTRState.equals("on") == true)
        {
            widget1.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget1.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port2RTSState != null &&
            m_currentSlot2Port2RTSState.equals("on") == true)
        {
            widget2.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget2.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port2CTSState != null &&
            m_currentSlot2Port2CTSState.equals("on") == true)
        {
            widget3.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget3.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port2DSRState != null &&
            m_currentSlot2Port2DSRState.equals("on") == true)
        {
            widget4.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget4.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port2DCDState != null &&
            m_currentSlot2Port2DCDState.equals("on") == true)
        {
            widget5.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget5.setImage(STATUS_OFF_IMAGE);
        }

        if (m_currentSlot2Port2RIState != null &&
            m_currentSlot2Port2RIState.equals("on") == true)
        {
            widget6.setImage(STATUS_ON_IMAGE);
        }
        else
        {
            widget6.setImage(STATUS_OFF_IMAGE);
        }

        clockSpeedWidget.setText(Integer.toString(m_clockSpeedSlot2Port2));

        widget1.getComponent().setVisible(true);
        widget2.getComponent().setVisible(true);
        widget3.getComponent().setVisible(true);
        widget4.getComponent().setVisible(true);
        widget5.getComponent().setVisible(true);
        widget6.getComponent().setVisible(true);
        clockSpeedWidget.getComponent().setVisible(true);
    }   // processSlot2Port2Status()
    
    /**
     * Sets the screen title, works out which ports are in use and puts the
     * LEDs and clock speed widgets into their initial state.
     */
	private void initAllWidgets()
	{
		// Put up a title for the screen
		WidgetTitle titleWidget = (WidgetTitle)findWidgetVariable("titleBar");
		// Translate the text
		String translatedText = LanguageBuilder.translateTag("SERIAL_STATUS");
		// Use the title widget's component
		PTitle widgetTitle = ((PTitle)titleWidget.getComponent());
		widgetTitle.setText(translatedText);
		widgetTitle.repaint();

        // Set the value on whether there are 1, 2 or no ports used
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

        // Initally, put all the LEDs into the "off" state (since the script is explicitly
        // called in init() to send us updates
        
        // Slot 1, Port 1 DTR LED
        WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port1LEDIcon1");
        // The LEDs are disabled so they act only as indicators and do not respond as buttons.
        widget1.setImage(STATUS_OFF_IMAGE);
        widget1.getComponent().setVisible(true);
        widget1.getComponent().setEnabled(false);       
        // Slot 1, Port 1 RTS LED
        WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port1LEDIcon2");
        widget2.setImage(STATUS_OFF_IMAGE);
        widget2.getComponent().setVisible(true);
        widget2.getComponent().setEnabled(false);       
        // Slot 1, Port 1 CTS LED
        WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port1LEDIcon3");
        widget3.setImage(STATUS_OFF_IMAGE);
        widget3.getComponent().setVisible(true);
        widget3.getComponent().setEnabled(false);       
        // Slot 1, Port 1 DSR LED
        WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port1LEDIcon4");
        widget4.setImage(STATUS_OFF_IMAGE);
        widget4.getComponent().setVisible(true);
        widget4.getComponent().setEnabled(false);       
        // Slot 1, Port 1 DCD LED
        WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port1LEDIcon5");
        widget5.setImage(STATUS_OFF_IMAGE);
        widget5.getComponent().setVisible(true);
        widget5.getComponent().setEnabled(false);       
        // Slot 1, Port 1 RI LED
        WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port1LEDIcon6");
        widget6.setImage(STATUS_OFF_IMAGE);
        widget6.getComponent().setVisible(true);
        widget6.getComponent().setEnabled(false);       
        // Slot 1, Port 1 clock speed
        WidgetLabel clockSpeedLabel = (WidgetLabel)findWidgetVariable("port1ClockSpeedDisplayLabel");
        // The clock speed starts at "0" until the first status update fills it in.
        clockSpeedLabel.setText("0");
        clockSpeedLabel.setVisible(true);

        // Determine if a second port needs to be enabled and displayed
        displayPort2Widgets("0", m_currentEnabledSlot1Port2);
	}

    /**
     * Shows or hides the port 2 widgets; only slot "0" has widgets on this screen.
     * @param slot the slot, "0" for the first one
     * @param enablePort2 whether port 2 is in use
     */
    private void displayPort2Widgets(String slot, boolean enablePort2)
    {
        // A null slot, or any slot other than "0", leaves the widgets as they are.
        if (slot == null)
        {
            return;
        }
        if (slot.equals("0"))
        {
            // Enabling resets the LEDs to off and the speed to "0". The real values appear only
            // with the next status update.
            if (enablePort2)
            {
                // Port, signal and clock speed labels for port 2, slot 1
                WidgetLabel portLabel = (WidgetLabel)findWidgetVariable("port2Label");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2DTRLabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2RTSLabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2CTSLabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2DSRLabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2DCDLabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2RILabel");
                portLabel.setVisible(true);
                portLabel = (WidgetLabel)findWidgetVariable("port2ClockSpeedLabel");
                portLabel.setVisible(true);
                // Slot 1, Port 2 DTR LED
                WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port2LEDIcon1");
                widget1.setImage(STATUS_OFF_IMAGE);
                widget1.getComponent().setVisible(true);
                widget1.getComponent().setEnabled(false);       
                // Slot 1, Port 2 RTS LED
                WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port2LEDIcon2");
                widget2.setImage(STATUS_OFF_IMAGE);
                widget2.getComponent().setVisible(true);
                widget2.getComponent().setEnabled(false);       
                // Slot 1, Port 2 CTS LED
                WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port2LEDIcon3");
                widget3.setImage(STATUS_OFF_IMAGE);
                widget3.getComponent().setVisible(true);
                widget3.getComponent().setEnabled(false);       
                // Slot 1, Port 2 DSR LED
                WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port2LEDIcon4");
                widget4.setImage(STATUS_OFF_IMAGE);
                widget4.getComponent().setVisible(true);
                widget4.getComponent().setEnabled(false);       
                // Slot 1, Port 2 DCD LED
                WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port2LEDIcon5");
                widget5.setImage(STATUS_OFF_IMAGE);
                widget5.getComponent().setVisible(true);
                widget5.getComponent().setEnabled(false);       
                // Slot 1, Port 2 RI LED
                WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port2LEDIcon6");
                widget6.setImage(STATUS_OFF_IMAGE);
                widget6.getComponent().setVisible(true);
                widget6.getComponent().setEnabled(false);       
                // Slot 1, Port 2 clock speed
                WidgetLabel clockSpeedLabel = (WidgetLabel)findWidgetVariable("port2ClockSpeedDisplayLabel");
                clockSpeedLabel.setText("0");
                clockSpeedLabel.setVisible(true);
            }
            else
            {
                // Turn off the widgets for port 2, slot 1
                // Port label and label for DTR
                WidgetLabel dtrLabel = (WidgetLabel)findWidgetVariable("port2Label");
                dtrLabel.setVisible(false);
                dtrLabel = (WidgetLabel)findWidgetVariable("port2DTRLabel");
                dtrLabel.setVisible(false);
                // LED icon for DTR
                WidgetActionButton widget1 = (WidgetActionButton)findWidgetVariable("port2LEDIcon1");
                widget1.setImage(STATUS_OFF_IMAGE);
                widget1.getComponent().setVisible(false);
                widget1.getComponent().setEnabled(false);       
                // Label for RTS
                WidgetLabel rtsLabel = (WidgetLabel)findWidgetVariable("port2RTSLabel");
                rtsLabel.setVisible(false);
                // LED icon for RTS
                WidgetActionButton widget2 = (WidgetActionButton)findWidgetVariable("port2LEDIcon2");
                widget2.setImage(STATUS_OFF_IMAGE);
                widget2.getComponent().setVisible(false);
                widget2.getComponent().setEnabled(false);       
                // Label for CTS
                WidgetLabel ctsLabel = (WidgetLabel)findWidgetVariable("port2CTSLabel");
                ctsLabel.setVisible(false);
                // LED icon for CTS
                WidgetActionButton widget3 = (WidgetActionButton)findWidgetVariable("port2LEDIcon3");
                widget3.setImage(STATUS_OFF_IMAGE);
                widget3.getComponent().setVisible(false);
                widget3.getComponent().setEnabled(false);       
                // Label for DSR
                WidgetLabel dsrLabel = (WidgetLabel)findWidgetVariable("port2DSRLabel");
                dsrLabel.setVisible(false);
                // LED icon for DSR
                WidgetActionButton widget4 = (WidgetActionButton)findWidgetVariable("port2LEDIcon4");
                widget4.setImage(STATUS_OFF_IMAGE);
                widget4.getComponent().setVisible(false);
                widget4.getComponent().setEnabled(false);       
                // Label for DCD
                WidgetLabel dcdLabel = (WidgetLabel)findWidgetVariable("port2DCDLabel");
                dcdLabel.setVisible(false);
                // LED icon for DCD
                WidgetActionButton widget5 = (WidgetActionButton)findWidgetVariable("port2LEDIcon5");
                widget5.setImage(STATUS_OFF_IMAGE);
                widget5.getComponent().setVisible(false);
                widget5.getComponent().setEnabled(false);       
                // Label for RI
                WidgetLabel riLabel = (WidgetLabel)findWidgetVariable("port2RILabel");
                riLabel.setVisible(false);
                // LED icon for RI
                WidgetActionButton widget6 = (WidgetActionButton)findWidgetVariable("port2LEDIcon6");
                widget6.setImage(STATUS_OFF_IMAGE);
                widget6.getComponent().setVisible(false);
                widget6.getComponent().setEnabled(false);       
                // Label for the clock speed
                WidgetLabel clockSpeedLabel = (WidgetLabel)findWidgetVariable("port2ClockSpeedLabel");
                clockSpeedLabel.setVisible(false);
                // Value for the clock speed
                clockSpeedLabel = (WidgetLabel)findWidgetVariable("port2ClockSpeedDisplayLabel");
                clockSpeedLabel.setText("0");
                clockSpeedLabel.setVisible(false);
            }
        }
    }   // displayPort2Widgets(String, boolean)
        
	/**
	 * Called when the user has pressed a button like F1, F2, Help key, etc.
	 * @param pressedButtonMsg
	 */
	public void onButtonPressed(Message pressedButtonMsg)
	{
		// A null or invalid payload is ignored. Only button function 14 is acted upon.
		ButtonPressed buttonPressed = (ButtonPressed)pressedButtonMsg.getPayload();
		if (buttonPressed == null || buttonPressed.isValid() == false)
		{
			return;
		}
		switch (buttonPressed.getButtonFunction())
		{
		case 14:
			handleEntryHelpSelection();
			break;

		default:
			break;
		}
	}

	private void handleEntryHelpSelection()
	{

	}

	public void removeAll()
	{
        // The updater is unsubscribed before the parent clears the panel, so no status update
        // reaches widgets that have been removed.
        m_sysStatsUpdater.unsubscribe(this);
		super.removeAll();
	}

}
