/*
 * Decides whether a screen may be shown, from a disable-all flag and per-screen entries marking
 * names disabled or enabled. Each change goes through setController, which installs this object as
 * the ScreenBuilder's controller while any filtering is in effect and removes it otherwise. With
 * disable-all on, only screens with an entry pass; with it off, only screens marked disabled are
 * blocked.
 */
package rallavex.api;

import rallavex.interfaces.IScreenControl;
import rallavex.screens.ScreenBuilder;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

final class APIScreenControl implements IScreenControl
{
  private static final String DISABLED = "disabled";
  private static final String ENABLED = "enabled";

  private static APIScreenControl ms_instance = null;
  private PHashtable m_hashScreens;
  private boolean m_bDisableAll;

  private APIScreenControl()
  {
    m_hashScreens = new PHashtable(12);
    m_bDisableAll = false;
  }

  private synchronized static void createInstance()
  {
    if (null == ms_instance)
    {
      ms_instance = new APIScreenControl();
    }
  }

  public static APIScreenControl getInstance()
  {
    if (null == ms_instance)
    {
      createInstance();
    }

    return ms_instance;
  }

  public boolean isAllowed(String szScrnName)
  {
    boolean bAllow = true;
    String szEntry = m_hashScreens.getString(szScrnName);

    if (m_bDisableAll)
    {
      // disableScreen refuses to add disabled entries while disable-all is on, and disableAll
      // clears the map, so any entry here is an enabled one. Example: disableAll(true), then
      // disableScreen(false, "menu"): "menu" is allowed, every other name is not.
      if (null == szEntry)
      {
        bAllow = false;
      }
    }
    else if (null != szEntry && DISABLED.equals(szEntry))
    {
      bAllow = false;
    }

    return bAllow;
  }

  public void disableAll(boolean bDisable)
  {
    m_bDisableAll = bDisable;
    // Switching the global mode either way drops every per-screen exception.
    m_hashScreens.removeAllElements();
    this.setController();
  }

  public boolean areAllDisabled()
  {
    return m_bDisableAll;
  }

  public void disableScreen(boolean bDisable, String szScrnName)
  {
    String szEntry = bDisable ? DISABLED : ENABLED;

    if (m_bDisableAll && bDisable)
    {
      return;
    }

    m_hashScreens.put(szScrnName, szEntry);

    this.setController();
  }

  public String[] getScreens(boolean bDisabled)
  {
    String szEntry = bDisabled ? DISABLED : ENABLED;
    String[] szScrnList = null;

    PVector vScreens = m_hashScreens.getKeysWithValue(szEntry);

    if (null != vScreens)
    {
      szScrnList = vScreens.toStringArray();
    }

    return szScrnList;
  }

  private void setController()
  {
    // An enabled entry still counts here, so marking a screen enabled keeps the controller
    // installed even with disable-all off.
    if (!m_bDisableAll && m_hashScreens.size() <= 0)
    {
      ScreenBuilder.getInstance().setScreenController(null);
    }
    else
    {
      ScreenBuilder.getInstance().setScreenController(this);
    }
  }

  public boolean isValidScreenName(String szScrnName)
  {
    return ScreenBuilder.getInstance().isValidScreen(szScrnName);
  }

  public boolean isDisabled(String szScrnName)
  {
    boolean bDisabled = false;

    String szEntry = (String) m_hashScreens.get(szScrnName);
    if (null == szEntry)
    {
      bDisabled = m_bDisableAll;
    }
    else if (!m_bDisableAll)
    {
      bDisabled = DISABLED.equals(szEntry);
    }
    else
    {
      bDisabled = !ENABLED.equals(szEntry);
    }

    return bDisabled;
  }

}
