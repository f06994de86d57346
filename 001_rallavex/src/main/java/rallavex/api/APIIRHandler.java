package rallavex.api;

import rallavex.interfaces.IIRInterceptor;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.IRProcessor;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * @class APIIRHandler
 * @extends APIEvent
 * @implements IIRInterceptor
 * @abstract This class implements an events "interface" to IR intercepted
 *           buttons. An outside class can implement IIRIntercept and call
 *           IRProcessor.setPrimaryInterceptor(IIRIntercept i) and the events
 *           will be sent to the Listener interface below once registered.
 * 
 *           The recommended implementation would be to have this listener
 *           interface to the API that will pass the events to clients.
 */
final class APIIRHandler extends APIEvent implements IIRInterceptor
{
  // button states and event tags
  public static final String INTERCEPTED = "intercepted";
  /**
   * Per-button states stored as values in m_hashButtons, keyed by lower-cased button text.
   */
  public static final String DISABLED = "disabled";
  public static final String ENABLED = "enabled";
  public static final String UP = "up";
  public static final String DOWN = "down";
  public static final String BUTTON_INTERCEPT = "buttonintercept";
  public static final String BUTTON_JOURNAL = "buttonjournal";

  private boolean m_bDisableAll;
  private boolean m_bInterceptAll;
  private boolean m_bJournalAll;
  private PHashtable m_hashButtons;
  private boolean m_bInitialized;

  /**
   * Constructor
   */
  APIIRHandler()
  {
    m_bDisableAll = false;
    m_bInterceptAll = false;
    m_bJournalAll = false;
    m_hashButtons = new PHashtable(40);
    m_bInitialized = false;
  }

  /**
   * reset
   * 
   * @method private void reset()
   * 
   * Use this method to reset all the handling on the IR events
   */
  private void reset()
  {
    m_bInterceptAll = false;
    m_bDisableAll = false;
    // Also clears button overrides, but journaling is left as it is.
    m_hashButtons.removeAllElements();
  }

  /**
   * resetButtonsOfType
   * 
   * @method private void resetButtonsOfType(String szBtnText)
   * 
   * Use this method to reset all the buttons within the hash of a given type
   */
  private void resetButtonsOfType(String szBtnText)
  {
    // Removes every button whose state equals szBtnText, leaving buttons with other states in
    // place.
    PVector vBtns = m_hashButtons.getKeysWithValue(szBtnText);
    while (null != vBtns && vBtns.size() > 0)
    {
      m_hashButtons.remove(vBtns.elementAt(0));
      vBtns.removeElementAt(0);
    }
  }

  private void installIRListener()
  {
    IRProcessor irproc = IRProcessor.getInstance();

    // This handler stays the primary interceptor only while some rule is active; otherwise it
    // unhooks so IR buttons skip it.
    if (m_bInterceptAll || m_bDisableAll || m_bJournalAll
        || m_hashButtons.size() > 0)
    {
      irproc.setPrimaryInterceptor(this);
    }
    else
    {
      irproc.setPrimaryInterceptor(null);
    }
  }

  /**
   * init
   * 
   * @param bInit true means to initialize; false is to stop
   */
  protected synchronized void init(boolean bInit)
  {
    if (bInit)
    {
      if (!m_bInitialized)
      {
        this.installIRListener();
      }

      m_bInitialized = true;
    }
    else
    {
      // Stopping is ignored while any client still listens for intercepted buttons.
      if (this.getListenerCount("interceptedbutton") <= 0)
      {
        // Clearing the global flags before reinstalling lets installIRListener drop the
        // interceptor if no per-button rules are left.
        interceptAll(false);
        journalAll(false);

        this.installIRListener();
        m_bInitialized = false;
      }
    }
  }

  /**
   * dispatchButton
   * 
   * @param szTag The event to dispatch
   * @param bp the ButtonPressed object that has the button tracked information
   * 
   */
  protected void dispatchButton(String szTag, ButtonPressed bp)
  {
    String szBtn = bp.getButtonText();
    if (null == szBtn)
    {
      szBtn = "";
    }

    String szDevice = bp.getSourceDevice();

    String szRepeat = (bp.isRepeated() ? "repeated" : "");
    // Sends text like "notification:buttonintercept:up:<device>:repeated"; the last field is empty
    // when the button press is not a repeat.
    this.dispatch("interceptedbutton", "notification:" + szTag + ':' + szBtn
        + ':' + szDevice + ':' + szRepeat);
  }

  /*
   * preprocessButton
   * 
   * @param bp an intercepted button
   * 
   * @return true if we want to continue with the rest of the chain of the
   * command
   */
  public boolean preprocessButton(ButtonPressed bp)
  {
    boolean bContinue = true;

    if (null == bp)
    {
      // A null press returns false, so the rest of the chain does not handle it.
      return false;
    }

    if (bp.isFromIR())
    {
      // check to see if we are journaling
      if (m_bJournalAll)
      {
        // Journaling only reports the press; it does not stop it from being passed on.
        dispatchButton(BUTTON_JOURNAL, bp);
      }

      if (m_bInterceptAll)
      {
        // Intercept-all takes priority over disable-all and per-button rules.
        bContinue = false;
        dispatchButton(BUTTON_INTERCEPT, bp);
      }
      else if (m_bDisableAll)
      {
        bContinue = false;
        // when they have disable all on we don't want the clients reacting to
        // the repeat event
        if (m_hashButtons.size() > 0 && !bp.isReleased())
        {
          String szBtn = bp.getButtonText();

          if (null != szBtn)
          {
            String szType = (String) m_hashButtons.get(szBtn.toLowerCase());
            if (null != szType && szType.equals(ENABLED))
            {
              bContinue = true;
            }
          }
        }
      }
      else if (m_hashButtons.size() > 0 && !bp.isReleased())
      {
        String szBtn = bp.getButtonText();
        if (null != szBtn)
        {
          String szType = (String) m_hashButtons.get(szBtn.toLowerCase());

          if (null != szType)
          {
            if (szType.equals(INTERCEPTED))
            {
              bContinue = false;

              dispatchButton(BUTTON_INTERCEPT, bp);
            }
            else if (szType.equals(DISABLED))
            {
              bContinue = false;
            }
          }
        }
      }
    }

    return bContinue;
  }

  public void disableAll(boolean bDisable)
  {
    m_bDisableAll = bDisable;

    // drop any per-button disable/enable settings
    resetButtonsOfType(DISABLED);
    resetButtonsOfType(ENABLED);
    this.installIRListener();
  }

  public void interceptAll(boolean bIntercept)
  {
    m_bInterceptAll = bIntercept;

    // drop any per-button intercept settings
    resetButtonsOfType(INTERCEPTED);

    this.installIRListener();
  }

  public void journalAll(boolean bJournal)
  {
    m_bJournalAll = bJournal;

    this.installIRListener();
  }

  public void disableButton(boolean bDisable, String szBtnText)
  {
    // Keys are lower-cased; preprocessButton lower-cases the button text before looking it
    // up.
    String szBtnLow = szBtnText.toLowerCase();
    // there will be no way to turn back on with listener installation
    if (bDisable)
    {
      m_hashButtons.put(szBtnLow, DISABLED);
    }
    else
    {
      // here we lock them out of all of the ir unless this button is enabled
      m_hashButtons.put(szBtnLow, ENABLED);
    }

    this.installIRListener();
  }

  public void interceptButton(boolean bIntercept, String szBtnText)
  {
    String szBtnLow = szBtnText.toLowerCase();
    // there will be no way to turn back on the enable thing
    if (bIntercept)
    {
      m_hashButtons.put(szBtnLow, INTERCEPTED);
    }
    else
    {
      m_hashButtons.remove(szBtnLow);
    }

    this.installIRListener();
  }

  public int getCountOfButtons(String szType)
  {
    int nCount = 0;

    PVector vBtns = m_hashButtons.getKeysWithValue(szType);
    if (null != vBtns)
    {
      nCount = vBtns.size();
    }

    return nCount;
  }

  public boolean areAllDisabled()
  {
    return m_bDisableAll;
  }

  public boolean areAllIntercepted()
  {
    return m_bInterceptAll;
  }

  public PVector getButtonsOfType(String szType)
  {
    return m_hashButtons.getKeysWithValue(szType);
  }

}
