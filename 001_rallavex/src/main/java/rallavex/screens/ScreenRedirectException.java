package rallavex.screens;

/**
 * Unchecked, so it can be thrown through code that does not declare it.
 */
class ScreenRedirectException extends RuntimeException
{
  // The screen name to redirect to
  private String m_sScreen = "";
public ScreenRedirectException(String sScreen) 
{
  m_sScreen = sScreen;
}
public String getScreenName()
{
  return m_sScreen;
}
}
