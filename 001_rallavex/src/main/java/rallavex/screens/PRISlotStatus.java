/*
 * Shows one status ball per channel for two PRI slots and lets the select button switch a channel
 * between active and inactive. The constructor reads each slot's interface type and channel mask
 * from configuration, where '1' marks an active channel. init then draws or hides each slot and
 * finds the channel number and status labels. focusGained records which ball has focus in
 * m_currentSelectedBall. A select press toggles that channel, keeps the change only if the active
 * count stays within the T1 or E1 limit, writes the mask back to configuration and redraws the
 * slot. Other remote messages are posted on to the registrar.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.event.FocusEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetLabel;

public class PRISlotStatus extends ContentPanel
{
  private final static ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();
  
  public static final int MAX_ACTIVE_CHANNELS_PRI_T1  = 23;
  public static final int MAX_ACTIVE_CHANNELS_PRI_E1  = 30;
  
  public static final int MAX_LEN_PRI_T1 = 23;
  public static final int MAX_LEN_PRI_E1 = 30;

  public static final String BALL_IMAGE_BASE = "sfill";
  public static final String ACTIVE_BALL_IMAGE = "sfill1.png";
  public static final String INACTIVE_BALL_IMAGE = "sfill0.png";
  public static final String SLOT1_BALL_BASE = "slot1StatusBall";
  public static final String SLOT1_LABEL_BASE = "slot1StatusLabel";
  public static final String SLOT1_TITLE_LABEL = "slot1TitleLabel";
  public static final String SLOT2_BALL_BASE = "slot2StatusBall";
  public static final String SLOT2_LABEL_BASE = "slot2StatusLabel";
  public static final String SLOT2_TITLE_LABEL = "slot2TitleLabel";
  public static final String CHAN_NUM_LABEL_VAR = "chanNumVarLabel";
  public static final String CHAN_STATUS_LABEL_VAR = "chanStatusVarLabel";
  
  /**
   * Both slots start with room for 30 balls, the E1 maximum and the larger of the two interface
   * limits.
   */
  private int    m_numberBallSlot1 = MAX_LEN_PRI_E1;
  private int    m_numberBallSlot2 = MAX_LEN_PRI_E1;
  /**
   * Interface types are read once in the constructor; only their "T1" or "E1" suffix is used, to
   * choose the channel limit.
   */
  private String m_currentSlot1Type = null;
  private String m_currentSlot2Type = null;
  
  /**
   * Focusable ball buttons by channel index. focusGained searches these to map a focused component
   * back to a channel; entries for channels past the interface limit are null.
   */
  private Component[] m_ballComponentSlot1 = null;
  private Component[] m_ballComponentSlot2 = null;

  private String[] m_channelMaskSlot1 = null;
  private String[] m_channelMaskSlot2 = null;

  private String  m_rawChannelMaskSlot1 = null; // from load
  private String  m_rawChannelMaskSlot2 = null; // from load
  
  /**
   * Mutable copies of the masks that handleSelect toggles in place. They are null when the
   * configuration value is missing or empty, and init then hides the slot.
   */
  private char[]  m_rawChannelMaskSlot1Array = null;
  private char[]  m_rawChannelMaskSlot2Array = null;
  
  private WidgetLabel m_labelChanNumber = null;
  private WidgetLabel m_labelChanStatus = null;
  
  /**
   * Ball variable name of the focused channel, made of the base name plus the index, such as
   * "slot1StatusBall7"; null when focus is on anything else.
   */
  private String m_currentSelectedBall = null;
  
  public PRISlotStatus()
  {
    super();
    
    m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");
    m_currentSlot2Type = CONFIG_MANAGER.getConfigVar("interface1");
    
    m_ballComponentSlot1 = new Component[m_numberBallSlot1];
    m_ballComponentSlot2 = new Component[m_numberBallSlot2];

    m_rawChannelMaskSlot1 = 
      CONFIG_MANAGER.getConfigVar("prichannelmask");
    if (m_rawChannelMaskSlot1 != null && m_rawChannelMaskSlot1.length() > 0)
    {
      m_rawChannelMaskSlot1Array = m_rawChannelMaskSlot1.toCharArray();
    }

    m_rawChannelMaskSlot2 = 
      CONFIG_MANAGER.getConfigVar("prichannelmask1");
    if (m_rawChannelMaskSlot2 != null && m_rawChannelMaskSlot2.length() > 0)
    {
      m_rawChannelMaskSlot2Array = m_rawChannelMaskSlot2.toCharArray();
    }
  }
  
  /**
   * Relies on the constructor having loaded the masks; a slot with no mask is hidden rather than
   * drawn.
   */
  public void init()
  {
    super.init();
    // Select presses reach update only after this subscription; removeAll undoes it.
    subscribeRemoteControl(0); // select button
    
    if (m_rawChannelMaskSlot1Array != null && m_rawChannelMaskSlot1Array.length > 0)
    {
      updateBallInfo(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
    }
    else
    {
      hideSlot(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
    }
    
    if (m_rawChannelMaskSlot2Array != null && m_rawChannelMaskSlot2Array.length > 0)
    {
      updateBallInfo(2, m_ballComponentSlot2, SLOT2_BALL_BASE);
    }
    else
    {
      hideSlot(2, m_ballComponentSlot2, SLOT2_BALL_BASE);
    }
    
    Widget widget = findWidgetVariable(CHAN_NUM_LABEL_VAR);
    if (widget != null && widget.getType() == WidgetType.LABEL)
    {
      m_labelChanNumber = (WidgetLabel) widget;
    }

    widget = findWidgetVariable(CHAN_STATUS_LABEL_VAR);
    if (widget != null && widget.getType() == WidgetType.LABEL)
    {
      m_labelChanStatus = (WidgetLabel) widget;
    }
  }

  /**
   * Splits the selected name into base and index. Both bases are 15 characters, so
   * "slot2StatusBall12" gives "slot2StatusBall" and 12. The channel is toggled first. If the new
   * active count breaks the slot's limit, the same toggle is applied again to restore the old
   * value, and nothing is written or redrawn.
   */
  private void handleSelect()
  {
    if(m_currentSelectedBall != null && m_currentSelectedBall.length() > 0)
    {
      // both ball base names have the same length
      String baseName = m_currentSelectedBall.substring(0, SLOT1_BALL_BASE.length());
      String indexStr = m_currentSelectedBall.substring(SLOT1_BALL_BASE.length());
      int index = Integer.parseInt(indexStr);
      if(baseName.equals(SLOT1_BALL_BASE))
      {
        if (m_rawChannelMaskSlot1Array[index] == '1')
        {
          m_rawChannelMaskSlot1Array[index] = '0';
        }
        else
        {
          m_rawChannelMaskSlot1Array[index] = '1';
        }

        if (validateActiveChannelCount(SLOT1_BALL_BASE))
        {
          // The whole mask is written back as a string, then the balls and status labels are
          // redrawn from the updated array.
          setNewConfigValue("prichannelmask", new String(m_rawChannelMaskSlot1Array));
          updateBallInfo(1, m_ballComponentSlot1, SLOT1_BALL_BASE);
          updateStatusText(index, m_rawChannelMaskSlot1Array[index]);
        }
        else
        {
          if (m_rawChannelMaskSlot1Array[index] == '1')
          {
            m_rawChannelMaskSlot1Array[index] = '0';
          }
          else
          {
            m_rawChannelMaskSlot1Array[index] = '1';
          }
        }
      }
      else if(baseName.equals(SLOT2_BALL_BASE))
      {
        if (m_rawChannelMaskSlot2Array[index] == '1')
        {
          m_rawChannelMaskSlot2Array[index] = '0';
        }
        else
        {
          m_rawChannelMaskSlot2Array[index] = '1';
        }

        if (validateActiveChannelCount(SLOT2_BALL_BASE))
        {
          setNewConfigValue("prichannelmask1", new String(m_rawChannelMaskSlot2Array));
          updateBallInfo(2, m_ballComponentSlot2, SLOT2_BALL_BASE);
          updateStatusText(index, m_rawChannelMaskSlot2Array[index]);
        }
        else
        {
          if (m_rawChannelMaskSlot2Array[index] == '1')
          {
            m_rawChannelMaskSlot2Array[index] = '0';
          }
          else
          {
            m_rawChannelMaskSlot2Array[index] = '1';
          }
        }
      }
    }
  }
  
  /**
   * Counts the '1' characters in the slot's mask and accepts up to 23 for a type ending in "T1" or
   * up to 30 for one ending in "E1"; for example, 24 active channels on a T1 slot fail. A missing
   * type or any other type never validates, so every toggle on such a slot is undone.
   */
  private boolean validateActiveChannelCount(String slotBase)
  {
    boolean validated = false;
    
    int count = 0;
    
    if(slotBase != null && slotBase.length() > 0)
    {
      if(slotBase.equals(SLOT1_BALL_BASE))
      {
        for (int i = 0; i < m_rawChannelMaskSlot1Array.length; i++)
        {
          if (m_rawChannelMaskSlot1Array[i] == '1')
          {
            count++;
          }
        }
        if(m_currentSlot1Type != null && m_currentSlot1Type.endsWith("T1") && 
            count <= MAX_ACTIVE_CHANNELS_PRI_T1)
        {
          validated = true;
        }
        else if(m_currentSlot1Type != null && m_currentSlot1Type.endsWith("E1") && 
            count <= MAX_ACTIVE_CHANNELS_PRI_E1)
        {
          validated = true;
        }
      }
      else if(slotBase.equals(SLOT2_BALL_BASE))
      {
        for (int i = 0; i < m_rawChannelMaskSlot2Array.length; i++)
        {
          if (m_rawChannelMaskSlot2Array[i] == '1')
          {
            count++;
          }
        }
        if(m_currentSlot2Type != null && m_currentSlot2Type.endsWith("T1") && 
            count <= MAX_ACTIVE_CHANNELS_PRI_T1)
        {
          validated = true;
        }
        else if(m_currentSlot2Type != null && m_currentSlot2Type.endsWith("E1") &&
            count <= MAX_ACTIVE_CHANNELS_PRI_E1)
        {
          validated = true;
        }
      }
    }
    return validated;
  }
  
  /**
   * Shows the slot title. For each ball position found as an action button with a matching label,
   * it picks the active or inactive image from the mask and numbers the label from 1. Positions at
   * or past the interface limit (index 23 and up on T1, 30 and up on E1) are hidden, made
   * unfocusable and cleared from components, so focusGained ignores them.
   */
  private void updateBallInfo(int slotNumber, Component[] components, String slotBase)
  {
    Widget component = null;
    WidgetLabel label = null;
    
    String slotLabelBase = null;
    
    String slotType = null;
    
    if (slotNumber == 1)
    {
      slotLabelBase = SLOT1_LABEL_BASE;
      WidgetLabel titleLabel = (WidgetLabel) findWidgetVariable(SLOT1_TITLE_LABEL);
      titleLabel.setVisible(true);
      slotType = m_currentSlot1Type;
    }
    else
    {
      slotLabelBase = SLOT2_LABEL_BASE;
      WidgetLabel titleLabel = (WidgetLabel) findWidgetVariable(SLOT2_TITLE_LABEL);
      titleLabel.setVisible(true);
      slotType = m_currentSlot2Type;
    }
    
    for (int i = 0; i < m_numberBallSlot1; i ++ )
    {
      component = findWidgetVariable( slotBase + i );
      label = (WidgetLabel)findWidgetVariable( slotLabelBase + i );
      
      if ( component != null && label != null && component.getType() == WidgetType.ACTIONBTN )
      {
        WidgetActionButton widget = (WidgetActionButton)component;
        PButton button = ( PButton ) widget.getComponent();
        
        // '-' marks a position the mask does not cover, and such a position is drawn with the
        // inactive image.
        char currentBallState = '-';
        if (slotNumber == 1 && i < m_rawChannelMaskSlot1Array.length)
        {
          // Indexes the mask by ball position; positions past the end of the mask are drawn
          // inactive.
          currentBallState = m_rawChannelMaskSlot1Array[i];
        }
        else if (slotNumber == 2 && i < m_rawChannelMaskSlot2Array.length)
        {
          currentBallState = m_rawChannelMaskSlot2Array[i];
        }
        
        String newImage = null;
        if ( currentBallState == '1' )
        {
          newImage = ACTIVE_BALL_IMAGE;
        }
        else
        {
          newImage = INACTIVE_BALL_IMAGE;
        }
        widget.setImage( ( newImage ) );
          
        if(slotType != null && slotType.endsWith("T1") &&  i >= MAX_ACTIVE_CHANNELS_PRI_T1)
        {
          button.setVisible( false );
          button.setFocusTraversabled(false);
          button.setFocusRect(false);
          components[i] = null;
          label.setText( Integer.toString( i + 1 ));
          label.setVisible(false);
        }
        else if(slotType != null && slotType.endsWith("E1") &&  i >= MAX_ACTIVE_CHANNELS_PRI_E1)
        {
          button.setVisible( false );
          button.setFocusTraversabled(false);
          button.setFocusRect(false);
          components[i] = null;
          label.setText( Integer.toString( i + 1 ));
          label.setVisible(false);
        }
        else
        {
          button.setVisible( true );
          button.setFocusTraversabled(true);
          button.setFocusRect(true);
          components[i] = button;
          label.setText( Integer.toString( i + 1 ));
          label.setVisible(true);
        }  
      }
    }
  }
  
  /**
   * Hides the slot title, every ball and every label; the buttons are still recorded in
   * components.
   */
  private void hideSlot(int slotNumber, Component[] components, String slotBase)
  {
    Widget component = null;
    WidgetLabel label = null;
    PButton button = null;
    String slotLabelBase = null;

    if (slotNumber == 1)
    {
      slotLabelBase = SLOT1_LABEL_BASE;
      WidgetLabel titleLabel = (WidgetLabel) findWidgetVariable(SLOT1_TITLE_LABEL);
      titleLabel.setVisible(false);
    }
    else
    {
      slotLabelBase = SLOT2_LABEL_BASE;
      WidgetLabel titleLabel = (WidgetLabel) findWidgetVariable(SLOT2_TITLE_LABEL);
      titleLabel.setVisible(false);
    }
    
    for (int i = 0; i < components.length; i ++ )
    {
      component = findWidgetVariable( slotBase + i );
      label = (WidgetLabel)findWidgetVariable( slotLabelBase + i );
      if ( component != null && label != null && component.getType() == WidgetType.ACTIONBTN )
      {
        WidgetActionButton widget = (WidgetActionButton)component;
        button = ( PButton ) widget.getComponent();
        button.setVisible( false );
        button.setFocusTraversabled(false);
        button.setFocusRect(false);
        components[i] = button;
        label.setVisible(false);
      }
    }
  }

  /**
   * Searches slot 1 and then slot 2 for the focused component, stops at the first match and shows
   * that channel's number and status. Focus on anything else leaves the selection null, so a
   * select press does nothing.
   */
  public void focusGained(FocusEvent e)
  {
    Component component = e.getComponent();

    super.focusGained(e);

    if (component != null)
    {
      m_currentSelectedBall = null;
      for (int i = 0; i < m_ballComponentSlot1.length; i++)
      {
        if (m_ballComponentSlot1[i] != null && component.equals(m_ballComponentSlot1[i]))
        {
          m_currentSelectedBall = SLOT1_BALL_BASE + i;
          updateStatusText(i, m_rawChannelMaskSlot1Array[i]);
          repaint();
          return;
        }
      }
      for (int i = 0; i < m_ballComponentSlot2.length; i++)
      {
        if (m_ballComponentSlot2[i] != null && component.equals(m_ballComponentSlot2[i]))
        {
          m_currentSelectedBall = SLOT2_BALL_BASE + i;
          updateStatusText(i, m_rawChannelMaskSlot2Array[i]);
          repaint();
          return;
        }
      }
    }
  }
  
  /**
   * Only remote button presses are inspected. Every other message, and every button other than
   * select, is posted back to the registrar.
   */
  public void update(Message message)
  {
    boolean callParent = true;
    
    switch(message.getIdentifier())
    {
      case MessageConstants.REMOTEBUTTON_PRESS: // remote control button press
          callParent = handleButtonPressed((ButtonPressed)message.getPayload());
          break;
    }
    
    if(callParent)
    {
      MessageRegistrar.getInstance().post(message);
    }          
  }
  
  /**
   * Returns false for select, which is handled here, and also for a null payload, so such a
   * message is not posted on.
   */
  private boolean handleButtonPressed(ButtonPressed button)
  {
    boolean callParent = false;
    
    if(button != null)
    {
      switch(button.getButtonFunction())
      {
        case 0: // select button
          callParent = false;
          handleSelect();
          break;
          
        default:
          callParent = true;
          break;
      }
    }
    return callParent;
  }
  
  /**
   * Shows the one-based channel number and the translated active or inactive text; both labels
   * must have been found in init.
   */
  private void updateStatusText(int ballIndex, char currentBallState)
  {
    m_labelChanNumber.setText( Integer.toString( ballIndex + 1 ));
    
    String statusStr = null;
    if(currentBallState == '1')
    {
      statusStr = LanguageBuilder.translateTag("ACTIVE");
    }
    else
    {
      statusStr = LanguageBuilder.translateTag("INACTIVE");
    }
    m_labelChanStatus.setText(statusStr);
  }

  /**
   * Null or empty names and values are skipped, so an empty mask is never written.
   */
  public static void setNewConfigValue(String variable, String value)
  {
    if(variable != null && variable.length() > 0 && value != null && value.length() > 0)
    {
      ConfigurationManager.getInstance().setConfigVar(variable, value, true);
    }
  }

  /**
   * Undoes the select subscription made in init and clears the selection, so a later select press
   * has nothing to toggle.
   */
  public void removeAll()
  {
    super.removeAll();
    unsubscribeRemoteControl(0);
    m_currentSelectedBall = null;
  }
}
