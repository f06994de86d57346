/*
 * Splits an option key into five four-character edit boxes, lets the user type it or enter it
 * through a popup keyboard, and stores the joined key in the "mpenabled" configuration variable.
 * init reads the stored key, fills the boxes through breakupKey, chains right navigation between
 * the boxes and remembers the joined text in tempKey. Typing overflows from a full box into its
 * right neighbour. Losing focus or closing the keyboard commits through updateOptionKey, which
 * writes only a complete, changed key. Configuration-change messages refill the boxes, and every
 * call to update refreshes the enabled or disabled images of the widgets named in
 * ConfigNames.OPTIONKEYS.
 */
package rallavex.screens;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConfigNames;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PButton;
import rallavex.control.PComponent;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.Message;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.widget.Widget;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetEditBox;

public class Options extends ContentPanel implements KeyListener
{
  protected static final int EDIT_BOX_MAX_LENGTH = 4;
  protected static final int EDIT_BOX_COUNT = 5;
  protected static final int MAX_KEY_LENGTH = 24;
  protected static final String OPTION_HELP_TAG = "OPTION_KEY_ENTER";
  protected static final String ENABLED_STATUS_IMAGE = "optionkey_enabled.png";
  protected static final String DISABLED_STATUS_IMAGE = "optionkey_disabled.png";
  protected static final String[] EDIT_VAR = { "mpEditBox1", "mpEditBox2", "mpEditBox3", "mpEditBox4" , "mpEditBox5" };

  protected Widget[] m_optionWidgets = null;
  /**
   * Filled by init in EDIT_VAR order; an entry stays null when its widget is missing or is not an
   * edit box.
   */
  protected WidgetEditBox[] m_editWidget = new WidgetEditBox[EDIT_BOX_COUNT];
  /**
   * Non-null only while the popup keyboard is open. update checks it so a second keyboard press
   * does not open another popup, and focusGained clears it.
   */
  protected OptionKeyBoardTextField m_textKeyboard = null;
  /**
   * Last key read at init or written to configuration; updateOptionKey compares against it so an
   * unchanged key is not written again.
   */
  protected String tempKey = null;

  public void init()
  {
    super.init();
    String option = getConfigVar("mpenabled");
    String[] editBoxesStr = breakupKey(option);
    // Subscribes to changes of the stored key and to remote button 15, so update receives both
    // kinds of message.
    MessageRegistrar.getInstance().subscribeConfigUpdate("mpenabled", this);
    RemoteControlManager.getInstance().subscribe(15, this); // keyboard button

    m_optionWidgets = new Widget[ConfigNames.OPTIONKEYS.length];
    for (int i = 0; i < m_optionWidgets.length; i ++ )
    {
      m_optionWidgets[i] = findWidgetVariable(ConfigNames.OPTIONKEYS[i][0]); //first entry is the widget name
    }
    
    // Each box gets the matching four-character chunk of the stored key. Each box's right arrow
    // leads to the next box, and keyReleased also uses that link to continue typing.
    for (int i =0; i < EDIT_VAR.length; i++)
    {
      m_editWidget[i] = setupKeyTextField(EDIT_VAR[i], editBoxesStr[i], true);
      
      if(i>0)
      {
        setPreferredRightNav(m_editWidget[i-1], m_editWidget[i]);
      }
    }

    updateOptionKeyImages();
    // Taken after the boxes are filled, so a first focus loss without edits does not rewrite the
    // configuration.
    tempKey = getWholeKey(m_editWidget);

  }
  
  protected  void setPreferredRightNav (WidgetEditBox previous, WidgetEditBox next )
  {
    if(previous !=null && next != null)
    {
      PComponent previousTextField = ( PComponent ) previous.getComponent();
      previousTextField.setPreferredNavigation(KeyEvent.VK_RIGHT, next.getComponent()); 
    }
  }
  
  public void keyTyped(KeyEvent e)
  {
  }
  
  public void keyPressed(KeyEvent e)
  {
  }
  
  /**
   * The same event is replayed in the right-hand box only when this box has handled the character,
   * left it unconsumed and now holds exactly four characters. Typing past a full box therefore
   * starts the next one. The last box has no right neighbour, so nothing happens there.
   */
  public void keyReleased(KeyEvent e)
  {
    if (PTextField.isValidChar(e) && e.isConsumed() == false)
    {
      PTextField textField = (PTextField)e.getComponent();
      // A mode of 1 is switched to -1 before the character is handled, and the right-hand box is
      // set to -1 after it receives its character.
      if (textField.getMode() == 1)
      {
        textField.setMode(-1);
      }
      textField.handleAsciiKey(e);
      if(e.isConsumed() == false)
      {
      int len = textField.getText().length();
      if (len == EDIT_BOX_MAX_LENGTH)
      {
        // box is full, continue typing in the box to the right
        PTextField rightTextField = (PTextField)textField.getPreferredNavigation(KeyEvent.VK_RIGHT);
        if(rightTextField != null)
        {
          rightTextField.requestFocus();
          rightTextField.handleAsciiKey(e);
          rightTextField.setMode(-1);
        }
      }
      }
    }
  }
  
  public void removeAll()
  {
    super.removeAll();
  }

  /**
   * Handles the keyboard button and configuration changes. The option images are refreshed after
   * every call, even for a null or unmatched message.
   */
  public void update(Message msg)
  {
    if(msg != null)
    {
      if ( msg.isMatch( 9, 43 )) //remote control button press
      {
        Object obj = msg.getPayload();
        if(obj != null)
        {
          if(((ButtonPressed)obj).getButtonFunction() == 15)
          {
            if(m_textKeyboard == null)
            {
              onKeyboard(msg);
            }
          }
        }
      }
      else if ( msg.isMatch( 4, 19, 2 )) //check for a configuration change
      {
        //get the configuration values
        String configName = msg.parameterAt(0);
        String configValue = msg.parameterAt(1);
        
        // The incoming value is compared with the joined boxes, so a change this screen wrote
        // itself does not refill the boxes. Values shorter than 24 characters, such as a cleared
        // key, leave the boxes unchanged.
        if((configName.equals("mpenabled") || configName.equals("vgainenabled")) 
            && getWholeKey(m_editWidget).equals(configValue) == false)
        {
          //Only update when the key boxes differ and the new value has a full key length
          if(configValue.length() >= MAX_KEY_LENGTH)
          {
            String[] keyBoxes = breakupKey(configValue);
            for (int i = 0; i < keyBoxes.length; i++)
            {
              PTextField textField = (PTextField) m_editWidget[i].getComponent();
              if (textField != null)
              {
                textField.setText(keyBoxes[i]);
                textField.repaint();  
              }
            }
          }
        }
      }
    }
    updateOptionKeyImages();
  }

  /**
   * Each OPTIONKEYS entry whose widget was found and is valid gets its image from the feature
   * state. "vcpclanvsxenabled" is looked up through isPPCIPEnabled instead of isFeatureEnabled.
   */
  public void updateOptionKeyImages()
  {
    for (int i = 0; i < m_optionWidgets.length; i++)
    {
      if(m_optionWidgets[i] != null && m_optionWidgets[i].isValid())
      {
        String option = ConfigNames.OPTIONKEYS[i][0];  //first entry in the list is the widget name
        if(option.equals("vcpclanvsxenabled"))
        {
          updateOptionImage(m_optionWidgets[i], ConfigurationManager.isPPCIPEnabled());
        }
        else
        {
          updateOptionImage(m_optionWidgets[i], ConfigurationManager.getInstance().isFeatureEnabled(option));
        }
      }
    }
  }

  /**
   * Opens the popup keyboard only when the current widget is an edit box (type 2, the type
   * setupKeyTextField accepts) and all five boxes are empty. Otherwise the button message is
   * posted back to the registrar for other handlers.
   */
  protected void onKeyboard(Message msg)
  {
    WidgetEditBox[] resultsWidget = null;
    Widget editWidget = getWidget();
    String configname = null;
    if(editWidget !=null && editWidget.getType() == 2)
    {
      String widgetVar = editWidget.getVariable();
      if(widgetVar != null)
      {
        resultsWidget =  m_editWidget;
        configname = "mpenabled";
      }
      if(resultsWidget != null)
      {
        String text = getWholeKey(resultsWidget);
        if(text.length() == 0)
        {
          m_textKeyboard = new OptionKeyBoardTextField(this, this, resultsWidget, configname) ;
          m_textKeyboard.setMaxChar(MAX_KEY_LENGTH);
          m_textKeyboard.setText(text);
          String key =  LanguageBuilder.translateTag(editWidget.getHelpLanguageTag());
          KeyboardPanel keyboardPanel = new KeyboardPanel(m_textKeyboard, key);
          PopupFrame.getInstance().showPopup(keyboardPanel , null, keyboardPanel.getPreferredSize(), false);
        }
        else
        {
          MessageRegistrar.getInstance().post(msg);
        }
      }
    }
  }

  /**
   * Focus returning while the keyboard exists means the popup has closed. The asynchronous event
   * waits 200 ms, copies the keyboard text into the boxes (which also commits it), discards the
   * keyboard and refreshes the images.
   */
  public void focusGained(FocusEvent e)
  {
    super.focusGained(e);
    if(m_textKeyboard != null)
    {
      new AsyncEvent(this)
      {
        public void processAsynchEvent()
        {
          Options callBackClass = (Options) this.getSource();

          try
          {
            Thread.sleep(200L);
          }
          catch (Exception ie)
          {
          }
          
          callBackClass.m_textKeyboard.updateEditBoxes();
          callBackClass.m_textKeyboard.removeAll();
          // Clearing the reference lets the next keyboard button press open a new popup.
          callBackClass.m_textKeyboard = null;
          callBackClass.updateOptionKeyImages();
        }
      };
    }
  }

  /**
   * Leaving any edit box tries to commit the current joined key.
   */
  public void focusLost(FocusEvent e)
  {
    super.focusLost(e);
    Widget focusWidget = null;
    if(e!= null)
    {
      focusWidget = getWidget(e.getComponent());
      if(focusWidget !=null && focusWidget.getType() == 2)
      {
        updateOptionKey(m_editWidget, "mpenabled");
      }
    }
  }

  /**
   * A key is written only when it is at least 24 characters long and differs from tempKey. It is
   * stored upper-cased, while tempKey keeps the text as typed.
   */
  protected void updateOptionKey(WidgetEditBox[] resultsWidgets,String configname)
  {
    String newKey = getWholeKey(resultsWidgets);
    if(newKey.length() >= MAX_KEY_LENGTH && newKey.compareTo(tempKey) != 0)
    {
      setConfigVar("mpenabled", newKey.toUpperCase());
      updateOptionKeyImages();
      tempKey = newKey;
    }
  }

  public static class OptionKeyBoardTextField extends PTextField
  {
    private Options m_parent;
    private WidgetEditBox[] m_editResults;
    private String m_config;

    public OptionKeyBoardTextField(Options widget,Options parent, WidgetEditBox[] resultsWidget, String config)
    {
      super();
      m_parent = parent;
      m_editResults = resultsWidget;
      m_config = config;
    }

    public void setText(String newText)
    {
      super.setText(newText);
    }

    /**
     * Splits the upper-cased keyboard text into the five boxes and then commits it through the
     * parent.
     */
    public void updateEditBoxes()
    {
      String text = getText();
      String newText[] = m_parent.breakupKey(text.toUpperCase());
      for (int i = 0; i < newText.length; i++)
      {
        ((PTextField)m_editResults[i].getComponent()).setText(newText[i]);
      }
      m_parent.updateOptionKey(m_editResults,m_config);
    }
  }

  /**
   * Joins the boxes, adding a dash after each full box except the last. For example
   * "ABCD","EFGH","IJKL","MNOP","QRST" gives "ABCD-EFGH-IJKL-MNOP-QRST", exactly 24 characters. A
   * short box gets no dash, so "AB" followed by "CDEF" joins as "ABCDEF".
   */
  protected String getWholeKey(WidgetEditBox[] resultsWidget)
  {
    String wholeKey = "";
    for (int i = 0; i < resultsWidget.length; i++)
    {
      String keyBox = ( (PTextField) resultsWidget[i].getComponent()).getText();
      if (i != resultsWidget.length - 1)
      {
        if(keyBox.length() >= EDIT_BOX_MAX_LENGTH)
        {
         keyBox += "-";
        }
      }
      wholeKey += keyBox;
    }
    return wholeKey;
  }

  /**
   * Returns null and changes nothing when the variable does not name a valid edit-box widget.
   * Otherwise it limits the box to four characters, sets its text and routes its key events to
   * keyReleased.
   */
  protected WidgetEditBox setupKeyTextField(String varName, String value, boolean enabled)
  {
    Widget widget = findWidgetVariable(varName);
    WidgetEditBox editBox = null;
    if(widget != null && widget.isValid() && widget.getType() == 2)
    {
      editBox = (WidgetEditBox)widget;
      editBox.setHelpLanguageTag(OPTION_HELP_TAG);
      editBox.setNumeric(false);
      PTextField textField = (PTextField)editBox.getComponent();
      textField.setMaxChar(EDIT_BOX_MAX_LENGTH);
      textField.setEnabled(enabled);
      textField.setText(value);
      textField.addKeyListener(this);
    }
    return editBox;
  }

  /**
   * Drops dashes and fills each slot with four characters in turn, so "ABCD-EFGH-IJ" gives
   * "ABCD","EFGH","IJ","","". Characters after the twentieth non-dash one are ignored. Unused
   * slots are set to empty strings, so callers never see null.
   */
  protected String[] breakupKey(String oldKey)
  {
    String newKey[] = new String[EDIT_BOX_COUNT];
    int keyLength = oldKey.length();
    int editBoxCount = 0;  // make sure we have the correct # of strings
    newKey[editBoxCount] = "";
    for (int i = 0; i < keyLength && editBoxCount < EDIT_BOX_COUNT; i++)
    {
      char ch = oldKey.charAt(i);
      if (ch != '-')
      {
        newKey[editBoxCount] += ch;
        if (newKey[editBoxCount].length() >= EDIT_BOX_MAX_LENGTH)
        {
          ++editBoxCount;
          if (editBoxCount < newKey.length)
          {
            newKey[editBoxCount] = "";
          }
        }
      }
    }
    while (editBoxCount < EDIT_BOX_COUNT)
    {
      if (newKey[editBoxCount] == null)
      {
        newKey[editBoxCount] = "";
      }
      ++editBoxCount;
    }
    return newKey;
  }

  /**
   * Casts to an action button so that the image overload below applies.
   */
  protected void updateOptionImage(Widget widget, boolean enabled)
  {
    updateOptionImage((WidgetActionButton)widget, enabled);
  }
  protected void updateOptionImage(WidgetActionButton widget,boolean enabled)
  {
    if(widget != null)
    {
      ((PButton) widget.getComponent()).setDoNotRepaintParent(false);
      // On this system type a disabled option is hidden as well as given the disabled image.
      if(SystemType.isHuangHe())
      {
        widget.setVisible(enabled);
      }
      if (enabled == true)
      {
        widget.setImage(ENABLED_STATUS_IMAGE);
      }
      else
      {
        widget.setImage(DISABLED_STATUS_IMAGE);
      }
      ( (PButton) widget.getComponent()).setDoNotRepaintParent(true);
    }
  }
}
