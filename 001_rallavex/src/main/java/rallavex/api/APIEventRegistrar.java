package rallavex.api;

import java.util.Enumeration;

import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * @class APIEventRegistrar
 * @abstract This class is responsible for managing the events registered by
 *           listeners
 */
class APIEventRegistrar
{
  /**
   * Maps event name to a PVector of listeners; an entry is never removed, even once its vector is
   * empty, so keys() can list events with no listeners.
   */
  protected PHashtable m_hashListeners;
  /**
   * Maps event name to the APIEvent that dispatches it; filled only through registerDispatcher.
   */
  protected PHashtable m_hashDispatchers;
  protected boolean m_bInitialized;

  /**
   * Constructor
   */
  protected APIEventRegistrar()
  {
    m_hashListeners = new PHashtable(10);
    m_hashDispatchers = new PHashtable(10);
    m_bInitialized = false;
  }

  /**
   * init
   * 
   * Initialize the event registrar
   */
  protected synchronized void init()
  {
    m_bInitialized = true;
  }

  /**
   * handleSubscription
   * 
   * This is the meat. This will do the actual work of registering and
   * unregistering.
   * 
   * @param bRegister true to register, false to unregister
   * 
   * @param szEventName the name of the event we want to register
   * @param listener the listener object to send events to
   * 
   * @return true if we were able to register/unregister
   */
  private synchronized boolean handleSubscription(boolean bRegister,
      String szEventName, IAPIEventListener listener)
  {
    boolean bOk = false;
    // Null or empty event names and null listeners are rejected without touching the tables, so
    // both calls return false for them.
    if (szEventName != null && szEventName.length() > 0 && listener != null)
    {
      if (!m_bInitialized)
      {
        this.init();
      }

      if (bRegister)
      {
        // Create a vector to hold the new listener
        // we'll assign it to the specified event name
        PVector vListeners = (PVector) m_hashListeners.get(szEventName);
        if (null == vListeners)
        {
          // First listener for this event; the new vector is stored by the put below.
          vListeners = new PVector(3);
        }

        // Keeps each listener at most once per event, so a repeated register does not cause
        // duplicate deliveries.
        if (vListeners.indexOf(listener) < 0)
        {
          vListeners.add(listener);
        }

        // Put the vector into our hash table
        m_hashListeners.put(szEventName, vListeners);

        // get the dispatcher, tell it that a listener has been registered
        APIEvent apiEvt = (APIEvent) m_hashDispatchers.get(szEventName);
        // Returns true only when a dispatcher exists; with no dispatcher the listener stays
        // registered but false is returned.
        if (null != apiEvt)
        {
          // here we inform the event that the registration has taken place
          apiEvt.onRegistration(szEventName, this);
          bOk = true;
        }
        else
        {
          Trace.traceWarning(this, "There is no event dispatcher for "
              + szEventName);
        }
      }
      else
      {
        PVector vListeners = (PVector) m_hashListeners.get(szEventName);
        if (null != vListeners)
        {
          // Returns false when the listener was not registered, and the dispatcher is then not
          // told.
          if (vListeners.removeElement(listener))
          {
            bOk = true;
            // get the dispatcher, tell it that a listener has been unregistered
            APIEvent apiEvt = (APIEvent) m_hashDispatchers.get(szEventName);
            if (null != apiEvt)
            {
              // here we inform the event that the unregistration has taken place
              apiEvt.onUnregistration(szEventName, this);
            }
          }
        }
      }
    }

    return bOk;
  }

  /**
   * registerForEvent
   * 
   * Register to receive notifications of a given system event.
   * 
   * @param szEventName The name of the event
   * @param listener The listener that will receive the event notifications
   * 
   * @return true if an event dispatcher was informed of the registration
   */
  public boolean registerForEvent(String szEventName,
      IAPIEventListener listener)
  {
    return handleSubscription(true, szEventName, listener);
  }

  public boolean unregisterForEvent(String szEventName,
      IAPIEventListener listener)
  {
    return this.handleSubscription(false, szEventName, listener);
  }

  /**
   * Removes the listener from every event it appears under, one handleSubscription call per key.
   */
  public void unregister(IAPIEventListener listener)
  {
    Enumeration e = m_hashListeners.keys();
    while (e.hasMoreElements())
    {
      String szKey = (String) e.nextElement();
      this.unregisterForEvent(szKey, listener);
    }
  }

  public PVector getRegistrations(IAPIEventListener listener)
  {
    Enumeration e = m_hashListeners.keys();
    PVector vNames = new PVector(6);
    while (e.hasMoreElements())
    {
      String szKey = (String) e.nextElement();
      PVector vListeners = (PVector) m_hashListeners.get(szKey);
      // Every key maps to a vector, because register always puts one, so no null check is needed
      // here.
      if (vListeners.indexOf(listener) >= 0)
      {
        vNames.add(szKey);
      }
    }

    return vNames;
  }

  /**
   * getRegistrations
   * 
   * @param listener the listener that we are getting registrations on
   * @param szFilter only return registrations that contain this item, used for
   *            front end/back end differences
   */
  public PVector getRegistrations(IAPIEventListener listener, String szFilter)
  {
    Enumeration e = m_hashListeners.keys();
    PVector vNames = new PVector(6);
    while (e.hasMoreElements())
    {
      String szKey = (String) e.nextElement();
      // Substring match, so a filter of "notify" also matches a key that has "notify" anywhere
      // inside it.
      if (szKey.indexOf(szFilter) != -1)
      {
        PVector vListeners = (PVector) m_hashListeners.get(szKey);
        if (vListeners.indexOf(listener) >= 0)
        {
          vNames.add(szKey);
        }
      }
    }

    return vNames;
  }

  /**
   * getLegacyRegistrations
   * 
   * @param listener the listener we want to get legacy client registrations for
   */
  public PVector getLegacyRegistrations(IAPIEventListener listener)
  {
    return this.getRegistrations(listener, "register");
  }

  /**
   * getOnlyNotifyRegistrations
   * 
   * @param listener the listener that we want to get notify registrations on
   */
  public PVector getOnlyNotifyRegistrations(IAPIEventListener listener)
  {
    return this.getRegistrations(listener, "notify");
  }

  protected APIEvent getDispatcher(String szEventName)
  {
    return (APIEvent) m_hashDispatchers.get(szEventName);
  }

  protected PVector getListeners(String szEventName)
  {
    return (PVector) m_hashListeners.get(szEventName);
  }

  protected void registerDispatcher(String szEventName, APIEvent evtHandler)
  {
    m_hashDispatchers.put(szEventName, evtHandler);
  }

  protected void unregisterDispatcher(String szEventName)
  {
    m_hashDispatchers.remove(szEventName);
  }

  public boolean isLegacyRegistered(IAPIEventListener listener,
      String szEventName)
  {
    // Legacy event keys carry a "register" prefix, so "mute" is looked up as "registermute".
    return this.isRegistered(this.getLegacyRegistrations(listener),
        "register" + szEventName);
  }

  public boolean isModernRegistered(IAPIEventListener listener,
      String szEventName)
  {
    // Modern event keys carry a "notify" prefix, so "mute" is looked up as "notifymute".
    return this.isRegistered(this.getOnlyNotifyRegistrations(listener),
        "notify" + szEventName);
  }

  public boolean isRegistered(IAPIEventListener listener, String szEventName)
  {
    PVector vListeners = (PVector) m_hashListeners.get(szEventName);
    return (null != vListeners && vListeners.contains(listener));
  }

  public boolean isRegistered(PVector vNames, String szEventName)
  {
    boolean bOk = false;
    if (null != vNames)
    {
      bOk = (vNames.indexOf(szEventName) >= 0);
    }

    return bOk;
  }

  public String getErrorDupeRegistrationRequest(String szEventName)
  {
    // With "x" as the name this gives "info: event/notification already active:x".
    return APIFormatter.format("info: {0}:{1}", new String[] {
        "event/notification already active", szEventName });
  }

  public String getErrorNoActiveRegistration(String szEventName)
  {
    return APIFormatter.format("info: {0}:{1}", new String[] {
        "event/notification not active", szEventName });
  }

}
