package rallavex.constants;

/**
 * Popup data values that can be set in request parameters by application
 * and corresponding JavaBean property names.
 */
public final class PopupScreenData
{
  /**default timeout for popup page countdown, equal to 5 seconds */
  public static final int DEFAULT_TIMEOUT = 5 * 1000;
  /**timeout for popup page countdown, equal to 20 seconds */
  public static final int DEFAULT_HELPTIMEOUT = 20 * 1000;
  /**timeout for popup page countdown, equal to 10 seconds */
  public static final int DEFAULT_TIMEOUT_10SEC = 10 * 1000;
  /** Button text to display. */
  private String[] m_buttonText;
  /** message objects associated with the buttons. */
  private Object[] m_buttonMsg;
  /**timeout in milliseconds. Default to 5 seconds. */
  private int m_timeout = DEFAULT_TIMEOUT;

  /**
   * Get the text of the buttons to display.
   */
  public String[] getButtonText()
  {
    // Returns the stored array itself, so changes made by the caller show up in this object.
    return m_buttonText;
  }

  public Object[] getButtonMsg()
  {
    // Each message object is expected to line up by index with the button text at the same
    // position.
    return m_buttonMsg;
  }

  /**
   * Get the popup timeout in milliseconds.
   */
  public int getTimeout()
  {
    return m_timeout;
  }

  public void setButtonText(String[] buttonText)
  {
    m_buttonText = buttonText;
  }

  public void setButtonMsg(Object[] buttonMsg)
  {
    m_buttonMsg = buttonMsg;
  }

  /**
   * Value is in milliseconds; no range is checked here, so zero or a negative number is stored as
   * given.
   */
  public void setTimeout(int timeout)
  {
    m_timeout = timeout;
  }
}
