package rallavex.gms;

import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

public class Scheduler implements IMessageListener,
                                  ITimerListener
{
  private static final boolean DEBUG_OUTPUT = false;

  /**
   * Tasks are capped at eight; add refuses further ones.
   */
  private static final int   MAX_NUMBER_TASK = 8;
  /**
   * The timer fires every minute, which the 30-second early window in ScheduleInfo.trigger is used
   * with.
   */
  private static final long  THREAD_TIMER_UPDATE = 60 * 1000;
  private static Scheduler     ms_instance = null;
  private int m_timerUpdateID;

  private PVector m_info;
  private boolean m_active;

  private Scheduler ()
  {
    m_timerUpdateID = ThreadTimer.INVALID_ID;
    m_info = new PVector ();
    m_active = false;
  }

  /**
   * @return the only instance of the scheduler
   */
  public static synchronized Scheduler getInstance ()
  {
    // Creation and init happen under the class lock, so the subscription is made exactly once.
    if (ms_instance == null)
    {
      ms_instance = new Scheduler();
      ms_instance.init();
    }
    return ms_instance;
  }

  /**
   * Subscribes the Scheduler to UI messages
   */
  public void init ()
  {
    MessageRegistrar.getInstance ().subscribe (MessageConstants.VARIABLE, this);
  }

  /**
   * Adds two test tasks
   */
  private void test ()
  {
    String params[] = new String[] {"128", "h323", "203.0.113.126"};
    String params1[] = new String[] {"near"};

    Calendar calNow  = PCalendar.getCalendar ();
    calNow.add (Calendar.MINUTE, 1);
    Message msg = MessageFactory.getInstance().getMessage (MessageConstants.SCREEN,
                                                           MessageConstants.SCREEN_REQUEST,
                                                           params1);
    ScheduleInfo si  = new ScheduleInfo ("Test ScreenChange", msg, calNow, ScheduleInfo.REPEAT_NO, 10);
    add (si);
    calNow  = PCalendar.getCalendar ();
    calNow.add (Calendar.MINUTE, -5);
    msg = MessageFactory.getInstance().getMessage (MessageConstants.DIAL,
                                                           MessageConstants.DIAL_DIALINFO,
                                                           params);
    si  = new ScheduleInfo ("Test VideoCall", msg, calNow, ScheduleInfo.REPEAT_10MIN, 10);
    add (si);

    updateAllTimes ();
    dumpStats ("");
  }

  /**
   * Check if the schedule is still valid.  If not remove and adjust
   */
  public synchronized void updateAllTimes ()
  {
    int index = 0;
    ScheduleInfo myInfo = null;
    boolean remove = false;

    while (index < m_info.size ())
    {
      remove = false;
      myInfo = (ScheduleInfo) m_info.get (index);
      if (myInfo != null)
      {
        // A one-shot task that is due or past is dropped; a repeating one is stepped forward
        // instead.
        if (myInfo.getRepeat() == ScheduleInfo.REPEAT_NO)
          remove = myInfo.trigger (PCalendar.getCalendar ());
        else
          updateAllTimes (myInfo);
      }
      else
        remove = true;

      if (remove)
      {
        m_info.removeElementAt(index);
        // The decrement cancels the increment below, so the element moved into this slot is
        // checked next.
        index--; // back up cause we just removed something
      }

      index++;
    }

  }

  /**
   * Check the repeat status of the given info
   */
  public synchronized void updateAllTimes (ScheduleInfo myInfo)
  {
    // The trigger is advanced until it is more than 30 seconds ahead; with REPEAT_NO
    // updateForRepeat does nothing and this would never end.
    while (myInfo.trigger (PCalendar.getCalendar()))
    {
      myInfo.updateForRepeat();
    }
  }

  /**
   * start scheduler update
   */
  public void start ()
  {
    if (m_active)
      stop ();

    loadStoredEvents ();
    m_active = true;
    m_timerUpdateID = ThreadTimer.getInstance().subscribe (this, THREAD_TIMER_UPDATE, true);
  }

  /**
   * Loads the last saved events received
   */
  protected void loadStoredEvents ()
  {
    Object temp = null;
    // Tasks are restored with save false so each add does not rewrite storage; one save follows
    // the loop.
    PVector v = ConfigurationManager.getInstance().getMultiConfigVar ("schedulertask");
    if ( v != null)
    {
      String scheduler = null;
      ScheduleInfo si = null;

      m_info.removeAllElements ();
      for (int i=0; i < v.size(); i++)
      {
        scheduler = v.toString (i);
        si = ScheduleInfo.fromStringFile (scheduler);
        if (si != null)
          add (si, false);
      }
      saveStoredEvents ();
   }
  }

  /**
   * Saves the last saved events received
   */
  protected void saveStoredEvents ()
  {
    if (m_info != null)
    {
      PVector v = new PVector (m_info.size());

      for (int i=0; i < m_info.size(); i++)
        v.add (m_info.elementAt(i).toString());

      ConfigurationManager.getInstance().setMultiConfigVar("schedulertask", v);
    }
  }

  /**
   * Stop the scheduler update
   */
  public void stop ()
  {
    // Unsubscribe the Scheduler service
    if (m_timerUpdateID != ThreadTimer.INVALID_ID)
    {
      ThreadTimer.getInstance().unsubscribe (this, m_timerUpdateID);
      m_timerUpdateID = ThreadTimer.INVALID_ID;
    }

    m_active = false;
  }

  /**
   * Add a task to perform
   * @return true if the task was added successfully
   */
  public synchronized boolean add (ScheduleInfo info)
  {
    return add (info, true);
  }

  /**
   * Add a task to perform
   * @return true if the task was added successfully
   */
  public synchronized boolean add (ScheduleInfo info, boolean save)
  {
    boolean ret = false;
    Calendar calNow = PCalendar.getCalendar ();
    // Only tasks whose trigger is still ahead are accepted; past or present ones return false.
    if (calNow.before (info.getTimeTrigger()))
    {
      if (m_info.size() < MAX_NUMBER_TASK)
      {
        m_info.add (info);
        if (save)
        {
          saveStoredEvents();
          // Only a saving add starts the timer, so loading stored tasks does not restart the
          // scheduler from inside start.
          if (!m_active)
            start ();
        }
        ret = true;
      }
      else
        ret = false;

    }
    return ret;
  }

  /**
   * Remove a task to perform
   */
  public void remove (ScheduleInfo info)
  {
    if (m_info.contains(info))
    {
      // The stored variable is deleted before saving, so removed tasks do not survive in the old
      // list.
      m_info.removeAll (info);
      ConfigurationManager.getInstance().deleteConfigVar("schedulertask");
      saveStoredEvents ();
    }
  }

  /**
   * @return the vector of scheduled tasks, this is a clone
   */
  public PVector getSchedulerTask()
  {
    return (PVector) m_info.clone ();
  }

  /**
   * Handles a recieved message, looks for category and message.
   * then parses and performs an action if possible
   */
  public void update (Message message)
  {
    switch (message.getIdentifier ()) {

    case MessageConstants.VARIABLE_UPDATE:
      {
        String location = message.parameterAt (0);
        if ((location != null) && (location.equals("UPDATE_SCHEDULER")))
          loadStoredEvents();
      }
      break;

    }
  }

  /**
   * ThreadTimer update
   */
  public boolean update (int timerID)
  {
    boolean ret = true;
    int index = 0;
    // Before the UI is ready nothing is checked, and the timer stays subscribed.
    if (SystemSetting.isUIReady())
    {
      if (m_active)
      {
        checkInfo ();
        ret = true;
      }
      else
      {
        // Returning false here is taken to end the subscription, so the ID is cleared to match.
        m_timerUpdateID = ThreadTimer.INVALID_ID;
        ret = false;
      }
    }
    return ret;
  }

  /**
   * Check if it is time to launch
   */
  private final synchronized void checkInfo ()
  {
    boolean remove = false;
    ScheduleInfo info = null;

    if (m_info.size() > 0)
    {
      for (int i=0; i<m_info.size(); i++)
      {
        info = (ScheduleInfo) m_info.get (i);
        if (info != null)
        {
          if (info.trigger (PCalendar.getCalendar()))
          {
            // a task that does not repeat is removed once performed
            remove = !info.preformAction();
            if (remove)
            {
              m_info.removeElementAt(i);
              // Step back so the element shifted into slot i is not skipped.
              i--;
            }
            // Storage is rewritten after each performed task so the advanced trigger survives a
            // restart.
            saveStoredEvents ();

          } // if time to trigger
        }
        else
        {
          m_info.removeElementAt(i);
          i--;
        } // if info
      } // for loop
    } // if there are elements
  }

  public void dumpStats (String msg)
  {
    for (int index = 0; index < m_info.size(); index++)
    {
      ScheduleInfo myInfo = (ScheduleInfo) m_info.get(index);
    }
  }

}
