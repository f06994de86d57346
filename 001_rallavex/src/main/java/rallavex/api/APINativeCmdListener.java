package rallavex.api;

import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;

/**
 * Passes native command events on to its owning APIClient until reset drops the owner.
 */
class APINativeCmdListener extends CommandHandler
{
  private APIClient m_owner = null;

  public APINativeCmdListener(int nCmd, APIClient client)
  {
    super(nCmd);
    m_owner = client;
  }

  public APINativeCmdListener(Integer nCmd, APIClient client)
  {
    super(nCmd);
    m_owner = client;
  }

  /**
   * processDefaultEvent redirect method here to make use of the generic
   * processNativeCmd
   */
  public void processDefaultEvent(int nArgC, Object[] raw_tokens, long cmd)
  {
    // After reset the owner is null, so late events are dropped.
    if (null != m_owner)
    {
      m_owner.processNativeCmd(nArgC, raw_tokens, cmd);
    }
  }

  /**
   * processDefaultEvent redirect method here to make use of the generic
   * processNativeCmd
   */
  public void processDefaultEvent(Object[] raw_tokens, long cmd)
  {
    if (null != m_owner)
    {
      m_owner.processNativeCmd(raw_tokens, cmd);
    }
  }

  /**
   * reset
   * 
   * The owner will have control over the deletion of the object
   */
  public void reset()
  {
    // remove the handler
    NativeAccess.removeCommandHandler(this);

    // drop the pointer
    m_owner = null;
  }

}
