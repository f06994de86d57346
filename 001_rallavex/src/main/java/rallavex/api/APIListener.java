/*
 * Keeps a list of asynchronous session handlers and broadcasts status text to them; link adds a
 * handler only when no handler with the same key is present. Every walk or change of the list
 * holds the list's own lock, so broadcasts, lookups, links and unlinks never interleave.
 */
package rallavex.api;

import java.util.Enumeration;

import rallavex.util.PVector;

public class APIListener
{
  private PVector ms_eventListeners = new PVector(3);

  public void update(String status) // full update
  {
    // Holding the lock for the whole broadcast makes link and unlink wait until every handler has
    // been written to.
    synchronized (ms_eventListeners)
    {
      Enumeration e = ms_eventListeners.elements();

      while (e.hasMoreElements())
      {
        APIAsyncSessionHandler handler = (APIAsyncSessionHandler) e
            .nextElement();

        if (null != handler)
        {
          handler.write(status);
        }
      }
    }
  }

  public APIAsyncSessionHandler find(String src)
  {
    APIAsyncSessionHandler handler = null;

    synchronized (ms_eventListeners)
    {
      Enumeration e = ms_eventListeners.elements();

      while (e.hasMoreElements())
      {
        handler = (APIAsyncSessionHandler) e.nextElement();

        if (null != handler)
        {
          if (handler.getKey().equals(src))
          {
            // found it return the client
            break;
          }
          else
          {
            // Cleared on a mismatch so that a loop which ends without a match returns null rather
            // than the last handler seen.
            handler = null;
          }
        }
      }
    }

    return handler;
  }

  // returns true for first linkage of client into listener list
  public boolean link(APIAsyncSessionHandler handler)
  {
    boolean bResult = false;

    synchronized (ms_eventListeners)
    {
      // check for exceding/redundant
      if (null == find(handler.getKey()))
      {
        ms_eventListeners.add(handler);
        bResult = true;
      }
    }

    return bResult;
  }

  public boolean unlink(APIAsyncSessionHandler handler)
  {
    boolean bResult = false;

    synchronized (ms_eventListeners)
    {
      if (null != find(handler.getKey()))
      {
        ms_eventListeners.removeAll(handler);
        bResult = true;
      }
    }

    return bResult;
  }

  public int getListenerCount()
  {
    return ms_eventListeners.size();
  }
}
