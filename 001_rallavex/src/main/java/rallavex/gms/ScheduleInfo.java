package rallavex.gms;

import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.constants.Constant;
import rallavex.message.CategoryIdentifierPair;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PVector;

public class ScheduleInfo
{
  private static final boolean DEBUG_OUTPUT = false;

  public static final int REPEAT_NO    = 0;
  public static final int REPEAT_DAY   = 1;
  public static final int REPEAT_WEEK  = 2;
  public static final int REPEAT_MONTH = 3;
  public static final int REPEAT_YEAR  = 4;
  public static final int REPEAT_HOUR  = 5;
  public static final int REPEAT_10MIN = 6;
  // This has to match the above numbers for repeat
  public static final String REPEATSTRING [] = {"never", "daily", "weekly", "monthly", "yearly", "hourly", "10min"};

  private String   m_name;
  private Message  m_message;
  private Calendar m_timeTrigger;
  private int      m_repeat = REPEAT_NO;
  private int      m_count = 0;
  private int      m_duration = 0;

  /**
   * Constructor
   * @param name    Name to be displayed
   * @param message Message to be sent when the ScheduledInfo is triggered
   * @param cal     The trigger time
   * @param repeat  How often to repeat
   * @param duration The duration of the action.  units are dependent on the Event
   */
  public ScheduleInfo (String  name,
                       Message message,
                       Calendar        cal,
                       int             repeat,
                       int             duration)
  {
    m_name        = name;
    m_message     = message;
    m_duration    = duration;
    // The trigger is cloned, so later advancing it by repeat never moves the caller's calendar.
    m_timeTrigger = (Calendar) cal.clone ();
    // The repeat is clamped into 0..6, so an out-of-range value can still index REPEATSTRING; -3
    // becomes REPEAT_NO and 9 becomes REPEAT_10MIN.
    m_repeat      = Math.max (REPEAT_NO, repeat);
    m_repeat      = Math.min (REPEATSTRING.length-1, m_repeat);

    // With no name, the display name is built from the repeat word and the formatted trigger time.
    if ((m_name == null) || (m_name.length() == 0))
      m_name  = REPEATSTRING[m_repeat] + " " + PCalendar.getFormatString (m_timeTrigger);
  }

  /**
   * Takes a string made up of the REPEATSTRING values and turns it into
   * a value that can be interpreted by this class.  If this component changes
   * this needs to be updated.
   */
  public static final int repeatToInt (String repeat)
  {
    // An unmatched string is lifted to REPEAT_NO by the max, so the result is never negative.
    return Math.max(REPEAT_NO, Constant.get (REPEATSTRING, repeat));
  }

  /**
   * Determine If it is time to be triggered (within 30 seconds of the trigger time)
   * @return true if it is time to trigger, false otherwise
   */
  public boolean trigger (Calendar calNow)
  {
    boolean ret = false;
    long      now = calNow.getTime().getTime();
    // This is true for any time already past as well as the next 30 seconds, so an overdue task
    // fires at the next check.
    if ((m_timeTrigger.getTime().getTime() - now) <= 30000L)
    {
      ret = true;
    }

    return ret;
  }

  /**
   * @return the title given to the Info
   */
  public String getName ()
  {
    return m_name;
  }

  /**
   * @return the message that will be sent when the event is triggered
   */
  public Message getMessage ()
  {
    return m_message;
  }

  /**
   * @return the calendar which indicates the trigger time
   */
  public Calendar getTimeTrigger ()
  {
    return m_timeTrigger;
  }

  /**
   * @return the repeat interval
   */
  public int getRepeat ()
  {
    return m_repeat;
  }

  /**
   * @return the number of times the event has been triggered
   */
  public int getCount ()
  {
    return m_count;
  }

  /**
   * @return the duration that the action will take
   */
  public int getDuration ()
  {
    return m_duration;
  }

  /**
   * Do the action
   */
  protected boolean preformAction ()
  {
    // The count goes up before the post, and the return says whether the task stays scheduled:
    // false means REPEAT_NO and the caller drops it.
    m_count++;
    // do the action
    // This is where you do something or post to someone else
    MessageRegistrar.getInstance().post (m_message);
    // Update the triggertime
    return updateForRepeat ();
  }

  /**
   * Update the trigger time based on the repeat flag
   * @return true if repeat is valid, false otherwise (ie never)
   */
  protected boolean updateForRepeat ()
  {
    boolean updated = true;
    switch (m_repeat)
    {
      // Day and week step by calendar days (1 and 7), and month and year step by calendar
      // fields of varying length.
      case REPEAT_DAY  : m_timeTrigger.add(Calendar.DATE  ,   1); break;
      case REPEAT_WEEK : m_timeTrigger.add(Calendar.DATE  ,   7); break;
      case REPEAT_MONTH: m_timeTrigger.add(Calendar.MONTH ,   1); break;
      case REPEAT_YEAR : m_timeTrigger.add(Calendar.YEAR  ,   1); break;
      case REPEAT_HOUR : m_timeTrigger.add(Calendar.HOUR  ,   1); break;
      case REPEAT_10MIN: m_timeTrigger.add(Calendar.MINUTE,  10); break;
      default          : updated = false; break;
    }
    return updated;
  }

  /**
   * Checks to try and put the schedule info in a future state.  It does this
   * by adding the repeat interval until the trigger is in the future.  It has
   * a safty valve to force exit.  The current date is obtained from PCalendar.
   * @return true if it got the schedule in the future, false otherwise
   */
  public boolean makeValid ()
  {
    Calendar cal     = PCalendar.getCalendar ();
    int      counter = 0;
    boolean  ret     = true;

    // This stops after 100 steps, so a 10-minute repeat can catch up at most about 16 hours of
    // missed triggers.
    while ((ret) && (cal.after (m_timeTrigger)) && (counter < 100))
    {
      ret = updateForRepeat ();
      counter++;
    }

    // If the loop ended on the cap or on an equal time, the trigger is still not after now and
    // this returns false.
    if (ret)
      ret = cal.before (m_timeTrigger);

    return ret;
  }

  final String getTimeString ()
  {
    return getTimeString (m_timeTrigger);
  }
  final String getTimeString (Calendar c)
  {
    String s = new String ();

    // Calendar.MONTH is zero-based and HOUR is the 12-hour field, so January at 1 PM gives "0 ...
    // 1 ... PM".
    s += c.get (Calendar.MONTH);
    s += " " + c.get (Calendar.DATE);
    s += " " + c.get (Calendar.YEAR);

    s += " " + c.get (Calendar.HOUR);
    s += " " + c.get (Calendar.MINUTE);
    s += " " + ((c.get (Calendar.AM_PM) == Calendar.PM) ? "PM" : "AM");

    return s;
  }

  final String getDisplayDateString (Calendar c)
  {
    return PCalendar.getCalenderDate (c, 1);
  }

  final String getDisplayTimeString (Calendar c)
  {
    return PCalendar.getCalenderTime (c, 1);
  }

  /**
   * @return The scheduleInfo in a text delimitered file format
   */
  public String toStringFile()
  {
    String tmp[] = m_message.getParameters ();
    String s;

    // Fields are joined by '~', so a name containing '~' shifts every later field when read back.
    s = m_name + "~";
    s += REPEATSTRING[m_repeat] + "~";
    s += PCalendar.getFormatString (m_timeTrigger) + "~";
    s += m_duration + "~";
    s += MessageConstants.getCategoryString (m_message.getCategory()) + "~";
    s += MessageConstants.getIdentifierString (m_message.getIdentifier ()) + "~";
    // Only the first parameter is written; it is expected to hold several '~'-joined message
    // fields of its own.
    if ((tmp != null) && (tmp.length > 0))
      s += tmp[0];
    else
      s += "~";
    return s;
  }

  /**
   * @return The scheduleInfo in a text array format
   */
  public String[] toStringArray()
  {
    String tmp[] = m_message.getParameters ();
    String s[]   = new String[6];

    s[0] = BigBadMama.nullCheck (m_name);
    s[1] = BigBadMama.nullCheck (REPEATSTRING[m_repeat]);
    s[2] = BigBadMama.nullCheck (getDisplayDateString (m_timeTrigger));
    s[3] = BigBadMama.nullCheck (getDisplayTimeString (m_timeTrigger));
    // This reads tmp[0] only when parameters exist, like toStringFile.
    s[4] = BigBadMama.nullCheck (((tmp != null) && (tmp.length > 0)) ? tmp[0] : null);
    s[5] = String.valueOf (m_duration);

    return s;
  }

  /**
   * Compaires each string of the scheduleInfo
   * @return true if the two are the same, false otherwise
   */
  public boolean isEqual (ScheduleInfo si)
  {
    boolean ret  = true;
    String  a[]  = toStringArray();
    String  si_a[] = si.toStringArray();

    // Both arrays come from toStringArray and always have six entries.
    for (int i=0; i<a.length; i++)
    {
      if (!(a[i].equals(si_a[i])))
        ret = false;
    }

    return ret;
  }

  public String toString ()
  {
    return toStringFile ();
  }

  public static final ScheduleInfo fromStringFile (String file)
  {
    ScheduleInfo si = null;
    String       tmpRepeat = null;
    PVector      vec = new PVector ();
    Calendar cal = null;
    String       name = null;
    StringTokenizer st = null;
    try
    {
      st = new StringTokenizer (file, "~");
      while (st.hasMoreTokens ())
        vec.add (st.nextToken());
    }
    catch (Exception e){}

    // StringTokenizer skips empty tokens, so empty fields are dropped and later ones shift; at
    // least nine tokens (indexes 0..8) are required.
    if ((vec != null) && (vec.size() > 8))
    {
      name = vec.toString (0);
      tmpRepeat = vec.toString(1);
      cal  = PCalendar.getCalendar (vec.toString(2));
      int duration = rallavex.util.Math.atoi(vec.toString(3));

      Message msg = null;
      String screen = "";

      // Tokens 6 onward are joined back with '~' into one parameter, and tokens 4 and 5 name the
      // category and identifier. A message needs at least ten tokens and a known category and
      // identifier, otherwise msg stays null and null is returned.
      CategoryIdentifierPair cip = MessageConstants.getInstance().getConstantsFromUID (vec.toString(4) + vec.toString(5));
      if ((vec.size() > 9) && (cip != null))
      {
        String msgText = "";
        msgText += vec.toString(6) + "~";
        msgText += vec.toString(7) + "~";
        msgText += vec.toString(8) + "~";
        msgText += vec.toString(9) + "~";
        if (vec.size() > 10)
          msgText += vec.toString(10) + "~";

        String param[] = new String[] {msgText};
        msg = MessageFactory.getInstance().getMessage (cip.getCategory(), cip.getIdentifier(), param);
      }

      if ((msg != null) && (name != null) && (tmpRepeat != null))
      {
        si = new ScheduleInfo (name, msg, cal, repeatToInt (tmpRepeat), duration);
        // A restored task whose trigger cannot be moved into the future is discarded.
        if ((si != null) && (!(si.makeValid())))
          si = null;
      }
    }

    return si;
  }

  public static final void test ()
  {
    String params[] = new String[] {"near", "camera"};
    Message msg = MessageFactory.getInstance().getMessage (MessageConstants.SCREEN,
                                                           MessageConstants.SCREEN_REQUEST,
                                                           params);
    Calendar cal = PCalendar.getCalendar ();
    cal.add (Calendar.HOUR,  1);
    ScheduleInfo si  = new ScheduleInfo ("Monday Meeting", msg, cal, REPEAT_DAY, 10);

    String file = si.toStringFile();
    fromStringFile (file);

  }

}
