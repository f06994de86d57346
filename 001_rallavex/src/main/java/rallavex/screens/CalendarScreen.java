/*
 * Draws one month as a grid of 42 date buttons under seven weekday headers, with month, year and
 * time labels, and steps one month back or forward when the arrow buttons are pressed. init clones
 * the live calendar into m_calendar, subscribes to a repeating timer and to configuration updates,
 * then finds and fills the widgets; removeAll drops both subscriptions. Each grid redraw goes
 * through setDateButtons, which depends on the weekday order in the static ms_abbrvDayList, so
 * setDayLayout must run first. When the static mode set by setFrom is 2, current-month cells
 * become clickable and pass the chosen date to SchedulerEdit.
 */
package rallavex.screens;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

/**
 * Calendar Screen
 */
public final class CalendarScreen extends ContentPanel implements IMessageListener, ActionListener, ITimerListener {
    /**
     * Grey for cells belonging to the previous or next month; setDateButtons later compares a
     * cell's foreground against this same object to decide whether a scheduled-task icon may be
     * shown.
     */
    private static final Color NOT_CURRENT_MONTH_COLOR = new Color(150, 150, 150); // Shade of Gray
    private static final boolean DEBUG_OUTPUT = false;
    /**
     * Icon placed on current-month cells whose day has a scheduled task; setDateButtons clears it
     * from each cell before deciding again.
     */
    private static final String CALENDAR_SCHEDULED_DATE_IMAGE = "calendar_Stored.png";
    
    /**
     * Widget variable names of the seven weekday header labels; index i is grid column i and is
     * filled from ms_abbrvDayList[i].
     */
    private static final String[] DAY_LABELS =  {
        "DayLabel1",
        "DayLabel2",
        "DayLabel3",
        "DayLabel4",
        "DayLabel5",
        "DayLabel6",
        "DayLabel7"
    };
    
    /**
     * Widget variable names of the 42 date cells, six week rows of seven, filled in index order;
     * 42 leaves room for a 31-day month whose 1st lands in the last column (6 leading cells + 31
     * days = 37).
     */
    private static final String[] DATE_LABELS =  {
        "DateLabel1",
        "DateLabel2",
        "DateLabel3",
        "DateLabel4",
        "DateLabel5",
        "DateLabel6",
        "DateLabel7",
        "DateLabel8",
        "DateLabel9",
        "DateLabel10",
        "DateLabel11",
        "DateLabel12",
        "DateLabel13",
        "DateLabel14",
        "DateLabel15",
        "DateLabel16",
        "DateLabel17",
        "DateLabel18",
        "DateLabel19",
        "DateLabel20",
        "DateLabel21",
        "DateLabel22",
        "DateLabel23",
        "DateLabel24",
        "DateLabel25",
        "DateLabel26",
        "DateLabel27",
        "DateLabel28",
        "DateLabel29",
        "DateLabel30",
        "DateLabel31",
        "DateLabel32",
        "DateLabel33",
        "DateLabel34",
        "DateLabel35",
        "DateLabel36",
        "DateLabel37",
        "DateLabel38",
        "DateLabel39",
        "DateLabel40",
        "DateLabel41",
        "DateLabel42",
    };
    
    /**
     * Variable names used with findWidgetVariable; a widget that is missing or of another type is
     * skipped wherever these are looked up.
     */
    private static final String DECREMENT_MONTH = "DecrementMonthBtn";
    private static final String INCREMENT_MONTH = "IncrementMonthBtn";
    private static final String YEAR_LABEL = "YearLabel";
    private static final String MONTH_LABEL = "MonthLabel";
    private static final String TODAY_IS_LABEL = "TodayIsLabel";
    private static final String TIME_IS_LABEL = "TimeIs";
    private static final String CUSTOM_CALENDAR_PANEL = "CustomCalendarPanel";
  
    /**
     * Background image returned by getCustomControl for the CUSTOM_CALENDAR_PANEL type.
     */
    private static final String CALENDAR_IMAGE = "calendarBG.png";
    
    // DAY of WEEK as String's in location order.
    // Filled by calling getDayList().
    private String m_dayList[] = new String[7];
    
    // Month String's in period order.
    // Filled by calling setMonthLabels().
    private String m_monthLabels[] = new String[12];
    
    private PButton m_incrementMonthBtn = null;
    private PButton m_decrementMonthBtn = null;
    private PLabel m_currentYearLabel = null;
    private PLabel m_currentMonthLabel = null;
    /**
     * Clone of the live calendar that tracks the displayed month; month steps edit this copy, and
     * after any step its day of month is 1.
     */
    private Calendar m_calendar = null;
    /**
     * Today's day, month and year as last seen; getTodaysInfo reloads them from PCalendar on each
     * call, and setTodaysInfo may overwrite one from a configuration update.
     */
    private int m_todaysDate = PCalendar.getCalendar().get(Calendar.DATE);                 // 1 - 31
    private int m_todaysMonth = PCalendar.getCalendar().get(Calendar.MONTH);               // 0 - 11
    private int m_todaysYear = PCalendar.getCalendar().get(Calendar.YEAR);                 // 4 Digit year
    /**
     * Month and year on display, moved by incrementMonth and decrementMonth together with
     * m_calendar.
     */
    private int m_currentMonth = PCalendar.getCalendar().get(Calendar.MONTH);              // 0 - 11
    private int m_currentYear = PCalendar.getCalendar().get(Calendar.YEAR);                // 4 Digit year 
    
    /**
     * Grid index of today's cell, recorded by setDateButtons when it draws it and -1 until then;
     * setSelected focuses it in mode 2 and getTodaysInfo resets its colour when the day changes.
     */
    private int m_iTodaysDateButtonIndex = -1;
    /**
     * Set after the first mode-2 redraw so the date cells get this screen as action listener once,
     * however often the grid is redrawn.
     */
    private boolean m_dateListenersAdded = false;
    
    /**
     * These statics are shared by all instances: the last built "today is" text, the header
     * weekday order, and the mode stored by setFrom (2 enables date picking).
     */
    private static String ms_strTodaysDate = null;
    private static String ms_abbrvDayList[] = null;
    private static int ms_iSetFromWhichScreen = -1;
    

    /**
     * Period handed to ThreadTimer for refreshing the time and "today is" labels.
     */
    private static final int TIME_UPDATE_TIMER = 60000;
    /**
     * Id returned by the timer subscription; update(int) reacts only to this id and doUnsubscribe
     * passes it back.
     */
    private int m_updateTime = ThreadTimer.INVALID_ID;

    /**
     * Supplies the layout's custom control: a background image panel wrapped in a CustomAdapter
     * for CUSTOM_CALENDAR_PANEL, and null for any other type.
     */
    public ICustom getCustomControl(String type, Point controlSize) {
        ICustom customControl = null;
        if (CUSTOM_CALENDAR_PANEL.equals(type)) {
            PImagePanel  bkImage = new PImagePanel(CALENDAR_IMAGE);
            bkImage.setDoNotRepaintParent(true);
            customControl = new CustomAdapter(bkImage);

        }
        return customControl;
    }
    
    /**
     * Registers for the repeating timer tick and for CONFIGURATION_UPDATE messages; doUnsubscribe,
     * called from removeAll, reverses both.
     */
    private void doSubscribe() {
        m_updateTime = ThreadTimer.getInstance().subscribe(this, TIME_UPDATE_TIMER, true);
        MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
    }
    
    /**
     * Uses the stored timer id, so it must follow a doSubscribe call on this instance.
     */
    private void doUnsubscribe() {
        ThreadTimer.getInstance().unsubscribe(this, m_updateTime);
        MessageRegistrar.getInstance().unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
    }
    
    public void init() {
        super.init();
        Calendar cal = PCalendar.getCalendar();
        // Month names are loaded before updateControls because the month label and scheduled-task
        // matching both read m_monthLabels; m_calendar must also exist first since getYear and the
        // grid read it.
        setMonthLabels();
        m_calendar = (Calendar) cal.clone();
        doSubscribe();
        updateControls();
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to set month labels.
    //
    private void setMonthLabels() {
        // Indexed by zero-based Calendar.MONTH; getMonth(true) and getScheduledTaskDate both hand
        // out these exact strings, which is what lets scheduledTasks compare them.
        m_monthLabels[0]  = LanguageBuilder.translateTag("MCAPS_JANUARY");
        m_monthLabels[1]  = LanguageBuilder.translateTag("MCAPS_FEBRUARY");
        m_monthLabels[2]  = LanguageBuilder.translateTag("MCAPS_MARCH");
        m_monthLabels[3]  = LanguageBuilder.translateTag("MCAPS_APRIL");
        m_monthLabels[4]  = LanguageBuilder.translateTag("MCAPS_MAY");
        m_monthLabels[5]  = LanguageBuilder.translateTag("MCAPS_JUNE");
        m_monthLabels[6]  = LanguageBuilder.translateTag("MCAPS_JULY");
        m_monthLabels[7]  = LanguageBuilder.translateTag("MCAPS_AUGUST");
        m_monthLabels[8]  = LanguageBuilder.translateTag("MCAPS_SEPTEMBER");
        m_monthLabels[9]  = LanguageBuilder.translateTag("MCAPS_OCTOBER");
        m_monthLabels[10] = LanguageBuilder.translateTag("MCAPS_NOVEMBER");
        m_monthLabels[11] = LanguageBuilder.translateTag("MCAPS_DECEMBER");
    }

    ////////////////////////////////////////////////////////////////////////
    public void removeAll() {
        // Unsubscribes before the parent removes its children so the timer and the registrar stop
        // calling into this screen.
        doUnsubscribe();
        super.removeAll();
    }
    
    /**
     * Picks initial focus: in mode 2 today's cell if one was recorded and found, otherwise the
     * next-month button, otherwise the parent's default; the result is true on every path.
     */
    public boolean setSelected(int direction) {
        if (ms_iSetFromWhichScreen == 2) {
            if (m_iTodaysDateButtonIndex != -1) {
                Widget widget = findWidgetVariable(DATE_LABELS[m_iTodaysDateButtonIndex]);
                if (null != widget  && widget.getType() == WidgetType.ACTIONBTN) {
                    PButton btn = ((PButton)widget.getComponent());
                if (btn != null) {
                    btn.requestFocus();
                    return true;
                }
                }
            }
        }
        if (m_incrementMonthBtn != null) {
            m_incrementMonthBtn.requestFocus();
        } else {
            super.setSelected(direction);
        }
        return true;
    }
    
    /**
     * Looks up each named widget, caches the month and year labels and the arrow buttons, and
     * fills the texts. The month and year labels are set before setDateButtons because
     * scheduledTasks matches task dates against their text, and setDayLayout fills ms_abbrvDayList
     * before the grid needs it.
     */
    private void updateControls() {
        Widget widget = null;
        
        widget = findWidgetVariable(YEAR_LABEL);
        if ((null != widget) && (widget.getType() == WidgetType.LABEL)) {
            m_currentYearLabel = (PLabel) widget.getComponent();
            m_currentYearLabel.setFocusTraversabled(false);
            m_currentYearLabel.setText(String.valueOf(getYear()));
        }
        
        widget = findWidgetVariable(MONTH_LABEL);
        if (null != widget  && widget.getType() == WidgetType.LABEL) {
            m_currentMonthLabel = (PLabel) widget.getComponent();
            m_currentMonthLabel.setFocusTraversabled(false);
            m_currentMonthLabel.setText(getMonth(true));
        }
        
        widget = findWidgetVariable(DECREMENT_MONTH);
        if (null != widget  && widget.getType() == WidgetType.ACTIONBTN) {
            m_decrementMonthBtn = ((PButton)widget.getComponent());
            m_decrementMonthBtn.setFocusTraversabled(true);
            // Listeners are added here once, as updateControls is called only from init.
            m_decrementMonthBtn.addActionListener(this);
        }
        
        widget = findWidgetVariable(INCREMENT_MONTH);
        if (null != widget  && widget.getType() == WidgetType.ACTIONBTN) {
            m_incrementMonthBtn = ((PButton)widget.getComponent());
            m_incrementMonthBtn.setFocusTraversabled(true);
            m_incrementMonthBtn.addActionListener(this);
        }
        
        widget = findWidgetVariable(TODAY_IS_LABEL);
        if (null != widget  && widget.getType() == WidgetType.LABEL) {
            PLabel todaysInfo = (PLabel)widget.getComponent();
            todaysInfo.setFocusTraversabled(false);
            todaysInfo.setText(getTodaysInfo());
            // The "today is" label gets its text but stays hidden; update(int) and
            // updateTodaysInfoWidget keep that text current.
            todaysInfo.setVisible(false);
        }
        
        widget = findWidgetVariable(TIME_IS_LABEL);
        if (null != widget  && widget.getType() == WidgetType.LABEL) {
            PLabel todaysInfo = (PLabel)widget.getComponent();
            todaysInfo.setFocusTraversabled(false);
            todaysInfo.setText(getDisplayTimeString(PCalendar.getCalendar()));
        }
        
        // The upper-cased config value still matches in setDayLayout, which compares weekday names
        // case-insensitively.
        String firstDayOfWeek = getConfigVar("firstdayofweek").toUpperCase();   

        // Must precede setDateButtons, which finds the column of the 1st in the order this sets.
        setDayLayout(firstDayOfWeek);
        
        setDateButtons();
    }

    ////////////////////////////////////////////////////////////////////////
    // Implement ActionListener
    // This method process/receives all action events for the
    // previous and next month buttons, and buttons associated
    // with each day of the month.
    //
    public void actionPerformed(ActionEvent e) {
        // Events without a PButton source are ignored.
        if (e == null) {
            return;
        }

        Object o = e.getSource();
        if (o == null) {
            return;
        }

        if (!(o instanceof PButton)) {
            return;
        }
        
        PButton btn = (PButton)o;
        btn.focusLost(null);
        lockScreen(true);
        // Process button press from previous or next month.
        if (m_decrementMonthBtn.equals(o)) {
            decrementMonth();
        } else if (m_incrementMonthBtn.equals(o)) {
            incrementMonth();
        } 
        btn.focusGained(null);

        lockScreen(false);
        // Process button from one of the buttons on the grid.
        if (ms_iSetFromWhichScreen == 2) {
            PButton buttonPr = (PButton)o;
            String strDate = buttonPr.getText();
            if (strDate != null && strDate.length() > 0) {
                Calendar cal = PCalendar.getCalendar();
                int date = rallavex.util.Math.atoi(buttonPr.getText());
                int month = m_currentMonth;
                cal.set(getYear(), month, date);
                // SchedulerEdit decides whether the date is accepted; on success the mode stays 2
                // and the "scheduleredit" screen is requested, otherwise the CHOOSE_TIMEFUTURE
                // text is shown and the view snaps back to the live month.
                if (SchedulerEdit.setSelectedDate(cal)) {
                    setFrom(2);
                    post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "scheduleredit"));
                } else {
                    PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("CHOOSE_TIMEFUTURE"));
                    setCurrentMonthDateYear();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Private helper to set our day labels.
    //
    private void setDayLabels() {
        // Copies the current weekday order into the seven header labels; nothing changes while
        // ms_abbrvDayList is still null.
        Widget widget = null;
        PLabel label = null;
        String[] arrayStrDays = getAbbrvDayList();

        if (arrayStrDays != null && arrayStrDays.length > 0) {
            for (int i = 0; i < 7; i++) {
                widget = findWidgetVariable(DAY_LABELS[i]);
                if ((null != widget) && (widget.getType() == WidgetType.LABEL)) {
                    label = (PLabel) widget.getComponent();
                    label.setFocusTraversabled(false);
                    label.setText(arrayStrDays[i]);
                    label.repaint();
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////
    private int getFirstDayOfMonth() {
        int dayOfWeek = -1;
        // Works on a clone so m_calendar keeps its own day; the result runs from Calendar.SUNDAY
        // (1) to Calendar.SATURDAY (7).
        Calendar firstDayOfMonth = (Calendar) m_calendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }
    
    ////////////////////////////////////////////////////////////////////////
    private int getDayOfMonth(int day) {
        int dayOfWeek = -1;
        // Same clone-and-set method for any day of the displayed month; setTodaysInfo uses it to
        // name the weekday of a new day.
        Calendar firstDayOfMonth = (Calendar) m_calendar.clone();
        firstDayOfMonth.set(Calendar.DAY_OF_MONTH, day);
        dayOfWeek = firstDayOfMonth.get(Calendar.DAY_OF_WEEK);
        return dayOfWeek;
    }

    ////////////////////////////////////////////////////////////////////////
    // Private helper to set our date labels.
    // Previous month:
    //      - Fill these buttons first.
    // Current month:
    //      - Fill these button second.
    // Next month:
    //      - Fill remaining buttons.
    //
    private void setDateButtons() {
        Widget widget = null;
        PButton button = null;
        int currentDayOfMonth = 1;
        int nextMonthDayOfMonth = 1;
        boolean firstDay = false;
        int dayOfWeek = 0;

        // Weekday of the 1st, turned next into its 1-based header column, or 0 when its
        // abbreviation is not in ms_abbrvDayList.
        dayOfWeek = getFirstDayOfMonth();

        // Counts down as leading cells are filled; each shows maxDayPreviousMonth -
        // prevMonthDayOfWeek + 2. Example: the 1st is a Wednesday under a Sunday-first header, so
        // the column is 4; after a 28-day month cells 0 to 2 show 26, 27 and 28, and cell 3 starts
        // at 1.
        int prevMonthDayOfWeek = whichColumn(dayOfWeek);

        // getMaxDay takes a 1-based month, hence the + 1.
        int maxDay = BigBadMama.getMaxDay((m_calendar.get(Calendar.MONTH) + 1), m_calendar.get(Calendar.YEAR));
        int maxDayPreviousMonth = 0;

        // The zero-based current month doubles as the 1-based number of the previous month (March
        // is index 2, February is month 2); only January, index 0, needs the special case,
        // becoming month 12 of the year before.
        int prevMonth = m_calendar.get(Calendar.MONTH);
        int prevYear = m_calendar.get(Calendar.YEAR);

        // Special case when it is January.
        if (prevMonth == Calendar.JANUARY) {
            prevMonth = 12;
            prevYear = prevYear - 1;
        }

        maxDayPreviousMonth = BigBadMama.getMaxDay(prevMonth, prevYear);

        // Day numbers of tasks in the displayed month; the result depends on the month and year
        // labels already showing this month.
        PVector scheduledTaskDays = scheduledTasks();
        
        for (int i = 0; i < DATE_LABELS.length; i++) {
            widget = findWidgetVariable(DATE_LABELS[i]);
            if (null != widget && widget.getType() == WidgetType.ACTIONBTN) {
                button = (PButton) widget.getComponent();
                button.setDoNotRepaintParent(false);
                // In mode 2 every cell starts enabled and focusable; the neighbouring-month branch
                // below disables those cells again.
                if (CalendarScreen.setFromWhichScreen() == 2) {
                    button.setFocusTraversabled(true);
                    button.setEnabled(true);
                    if (!m_dateListenersAdded) {
                        button.addActionListener(this);
                    }
                    // initialize navigation within this button grid.
                    setPreferredNav(button, i);
                } else {
                button.setFocusTraversabled(false);
                }

                button.setFont(GUIFont.getFontLarge());

                // A cell belongs to a neighbouring month while the 1st has not been placed or once
                // the month's days are used up. isSameDay accepts only locations 0 to 6, so the
                // 1st can land only in the first row, which holds all seven weekdays.
                if ((isSameDay(dayOfWeek, i) == false && firstDay == false) || 
                        currentDayOfMonth > maxDay) { 
                    button.setForeground(NOT_CURRENT_MONTH_COLOR);
                    button.setFocusTraversabled(false);
                    button.setEnabled(false);

                    // Previous month.
                    if (firstDay == false) {
                        // Previous-month numbers count up and reach maxDayPreviousMonth in the
                        // cell just before the 1st.
                        button.setText(String.valueOf((maxDayPreviousMonth - prevMonthDayOfWeek + 2)));
                        prevMonthDayOfWeek--;

                        // Next month.    
                    } else {
                        // Trailing cells restart at 1 once the displayed month passes maxDay.
                        button.setText(String.valueOf(nextMonthDayOfMonth++));
                    }
                } else {
                    // This is the current Month.
                    if ((currentDayOfMonth == m_todaysDate) &&
                            (m_todaysMonth == m_calendar.get(Calendar.MONTH)) &&
                            (m_todaysYear == m_calendar.get(Calendar.YEAR))) {
                        button.setForeground(GUIColor.asConstant("SelectedLabelText"));
                        m_iTodaysDateButtonIndex = i;

                    } else {
                        button.setForeground(GUIColor.asConstant("TitleText"));
                    }

                    // Once set, firstDay stays true, so the rest of the grid is decided only by
                    // the day count.
                    firstDay = true;
                    button.setText(String.valueOf(currentDayOfMonth++));
                }

                // clear the marker the cell may hold from the month shown before
                button.setIcon(null);
                // The cell text is parsed back to a number for the match; neighbouring-month cells
                // can share a day number with a task, so the foreground check keeps the icon off
                // grey cells.
                if (scheduledTaskDays != null && scheduledTaskDays.size() > 0) {
                    int schTaskDay = -1;
                    schTaskDay = Integer.valueOf(button.getText());
                    for (int j = 0; j < scheduledTaskDays.size(); j++) {
                        if (((Integer)scheduledTaskDays.get(j)).intValue() == schTaskDay) {
                            if (button.getForeground() != NOT_CURRENT_MONTH_COLOR) {
                                button.setIcon(CALENDAR_SCHEDULED_DATE_IMAGE);
                            }
                        }
                    }
                }
                button.repaint();
            }
        }
        // Every cell now has the listener, so later redraws skip addActionListener.
        if (CalendarScreen.setFromWhichScreen() == 2) {
            m_dateListenersAdded = true;
        }
    }
    

    ////////////////////////////////////////////////////////////////////////
    // Private helper to set current month.
    //
    private void setCurrentMonth() {
        // Leaves the field unchanged while m_calendar is null; setCurrentYear follows the same
        // rule.
        if (m_calendar != null) {
            m_currentMonth = m_calendar.get(Calendar.MONTH);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Private helper to set current year.
    //
    private void setCurrentYear() {
        if (m_calendar != null) {
            m_currentYear = m_calendar.get(Calendar.YEAR);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    // Private helper to set current month, day and year.
    //
    private void setCurrentMonthDateYear() {
        // Resets the view to the live month after a rejected pick in actionPerformed; the labels
        // are refreshed before setDateButtons because scheduledTasks reads them.
        m_calendar = (Calendar)PCalendar.getCalendar().clone();

        setCurrentMonth();
        setCurrentYear();

        if (m_currentYearLabel != null) {
            m_currentYearLabel.setText(String.valueOf(getYear()));
            m_currentYearLabel.repaint();
        }
        
        if (m_currentMonthLabel != null) {
            m_currentMonthLabel.setText(getMonth(true));
            m_currentMonthLabel.repaint();
        }
        
        setDateButtons();
    }

    ////////////////////////////////////////////////////////////////////////
    private PVector scheduledTasks() {
        PVector returnDates = new PVector();
        String strDate = null, strMonth = null, strYear = null;

        
        PVector scheduledTaskDates = getScheduledTaskDate();
        if (scheduledTaskDates != null && scheduledTaskDates.size() > 0) {
            for ( int i = 0; i < scheduledTaskDates.size(); i++ ) {
                ScheduledTaskDate dt = (ScheduledTaskDate)scheduledTaskDates.get(i);
                strDate = dt.m_strDate;
                strMonth = dt.m_strMonth;
                strYear = dt.m_strYear;

                if (m_currentYearLabel != null ) {
                    String strYearLbl = m_currentYearLabel.getText().trim();
                    if (strYearLbl != null && strYearLbl.length() > 0) {
                        if (strYearLbl.equals(strYear)) {
                            if (m_currentMonthLabel.getText().trim().equals(strMonth)) {
                                returnDates.add(Integer.valueOf(strDate));
                            }
                        }
                    }
                }
            }
        }
        return returnDates;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper for scheduledTasks().
    //
    private PVector getScheduledTaskDate() {
        // Builds one ScheduledTaskDate per task with a time trigger by splitting its formatted
        // text; returns null when Scheduler gives no list, and an empty list when no task
        // qualifies.
        String date = null;
        String strMonth = null;
        String strDate = null;
        String strYear = null;
        String curYear = null;
        String[] arrayDateStr;
        String[] arrayYearStr;
        PVector returnDate = null;
        String strYearSchTask = null;
        
        Calendar cal = PCalendar.getCalendar();
        int currentYear = cal.get(Calendar.YEAR);
        PVector schTasks = Scheduler.getInstance().getSchedulerTask();

        // Get the Scheduled Tasks.
        if (schTasks != null) {
            returnDate = new PVector(schTasks.size());
            for ( int i = 0; i < schTasks.size(); i++ ) {
                ScheduleInfo sch= (ScheduleInfo)schTasks.get(i);
                // Tasks without a time trigger are skipped.
                if (sch.getTimeTrigger() != null ) {
                    date = PCalendar.getFormatString(sch.getTimeTrigger());
                    if (date != null && date.length() > 0) {
                        // Split the date into its "/" separated parts.
                        arrayDateStr = BigBadMama.getTokens(date, "/");
                        // Text with fewer than three "/" parts is skipped. The first part is taken
                        // as a 1-based month, the second as the day, and the first space-separated
                        // token of the third as the year; Integer.valueOf throws
                        // NumberFormatException for a non-numeric month part.
                        if (arrayDateStr != null && arrayDateStr.length > 2) {
                            // Get MONTH; ex. 1/
                            strMonth = arrayDateStr[0].trim();
                            // A month part "3" becomes index 2, so the task stores the third entry
                            // of m_monthLabels.
                            int month = Integer.valueOf(strMonth);
                            month = month - 1; // months start at 1.
                            strMonth = m_monthLabels[month];
                            // Get DATE: ex. /1
                            strDate = arrayDateStr[1].trim();

                            // Get year: the part before the first space.
                            strYear = arrayDateStr[2];
                            
                            arrayYearStr = BigBadMama.getTokens(strYear, " ");
                            if (arrayYearStr != null && arrayYearStr.length > 0) {
                                strYear = arrayYearStr[0].trim(); 
                            }
                            
                            // Get the current year un-tokenized.
                            curYear = String.valueOf(currentYear); 
                            
                            // Get first two digits of current year; ex. 20 of 2010.
                            curYear = curYear.substring(0, 2);
                            // The first two characters of the current year go in front of the year
                            // part: a part "31" becomes "2031" when the current year starts with
                            // "20", and scheduledTasks compares that with the year label.
                            strYearSchTask = new StringBuffer().append(curYear).append(strYear).toString();
                        
                            returnDate.add(new ScheduledTaskDate(strDate, strMonth, strYearSchTask));
                        }
                    }
                }
            }
        }
        return returnDate;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Links a date button to its left and right neighbours in the grid.
    //
    private void setPreferredNav(PButton button, int index) {
        
        // Null buttons and out-of-range indexes are ignored. Links follow index plus or minus 1,
        // so the last cell of a row leads right to the first cell of the next row; cell 0 gets no
        // left link and cell 41 no right link.
        if (button == null || index < 0 || index >= DATE_LABELS.length) {
            return;
        }
        
        Widget widget = null;
        PButton btn = null;
        int direction = 0;
        
        // LEFT
        if (index - 1 >= 0) {
            widget = findWidgetVariable(DATE_LABELS[index - 1]);
            if (null != widget && widget.getType() == WidgetType.ACTIONBTN) {
                btn = ((PButton)widget.getComponent());
                // 37 and 39 are the java.awt.event.KeyEvent codes VK_LEFT and VK_RIGHT.
                direction = 37; // left arrow key
                button.setPreferredNavigation(direction, btn);
            }
        } 
        
        // RIGHT
        if (index + 1 < DATE_LABELS.length) {
            widget = findWidgetVariable(DATE_LABELS[index + 1]);
            if (null != widget && widget.getType() == WidgetType.ACTIONBTN) {
                btn = ((PButton)widget.getComponent());
                direction = 39; // right arrow key
                button.setPreferredNavigation(direction, btn);
            }
        } 

    }
    
    ////////////////////////////////////////////////////////////////////////
    private String getTodaysInfo() {
        // Builds the "today is" text from the live calendar rather than m_calendar, in one of
        // three word orders picked by the configured language, and stores it in ms_strTodaysDate.
        // Each call also reloads m_todaysDate, m_todaysMonth and m_todaysYear, which is how a day
        // change is noticed.
        Calendar cal = PCalendar.getCalendar();
        
        String day = String.valueOf(cal.get(Calendar.DATE));
        // DAY_OF_WEEK 1 to 7 maps to getDayList index 0 to 6.
        String strDay = getDayList()[(cal.get(Calendar.DAY_OF_WEEK) - 1)];
        String strMonth = m_monthLabels[(cal.get(Calendar.MONTH))].toLowerCase();
        // Lower-cases the month, then replaces its first character with the title-case form, so
        // "MARCH" becomes "March".
        strMonth = strMonth.replace(strMonth.charAt(0), Character.toTitleCase(strMonth.charAt(0)));

        // When the live date differs from the stored one, the old today cell gets the normal text
        // colour; the new day is highlighted on the next setDateButtons, which compares against
        // the fields reloaded below.
        if (m_todaysDate != cal.get(Calendar.DATE) || 
                m_todaysMonth != cal.get(Calendar.MONTH) || 
                m_todaysYear != cal.get(Calendar.YEAR)) {
            Widget widget = findWidgetVariable(DATE_LABELS[m_iTodaysDateButtonIndex]);
            if (null != widget  && widget.getType() == WidgetType.ACTIONBTN) {
                PButton button = (PButton)widget.getComponent();
                button.setForeground(GUIColor.asConstant("TitleText"));
                button.repaint();
            }
        }

        m_todaysDate = cal.get(Calendar.DATE);
        m_todaysMonth = cal.get(Calendar.MONTH); 
        m_todaysYear = cal.get(Calendar.YEAR); 

        // Language names compare case-insensitively; any value other than french or arabic uses
        // the default order, which starts with the TODAYIS text, while the arabic order puts the
        // year first and TODAYIS last.
        String language = ConfigurationManager.getInstance().getConfigVar("language");
        
        if (language.equalsIgnoreCase("french")) {
            ms_strTodaysDate = 
                new StringBuffer().append(strDay).append(", ").append(strMonth).append(" ")
                                  .append(day).append(", ").append(m_todaysYear).toString();
        } else if (language.equalsIgnoreCase("arabic")) {
            ms_strTodaysDate = 
                new StringBuffer().append(m_todaysYear).append(" ,")
                                  .append(strMonth).append(" ").append(day).append(" ,")
                                  .append(strDay).append(" ")
                                  .append(LanguageBuilder.translateTag("TODAYIS")).toString();
        } else {
            ms_strTodaysDate = 
                new StringBuffer().append(LanguageBuilder.translateTag("TODAYIS")).append(" ")
                                  .append(strDay).append(", ").append(strMonth).append(" ")
                                  .append(day).append(", ").append(m_todaysYear).toString();
        }
        
        return ms_strTodaysDate;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to set the date field in the string message.
    //
    private void setTodaysInfo(String field, int date) {
        // Applies a configuration change to one part of today's date ("day" 1 to 31, "month" 0 to
        // 11, "year" above 0) and rebuilds the text; unknown fields and out-of-range values change
        // nothing. Each branch ends in updateTodaysInfoWidget, whose getTodaysInfo call rebuilds
        // ms_strTodaysDate and reloads the three fields from PCalendar.
        String language = ConfigurationManager.getInstance().getConfigVar("language");
        
        if (field == null || field.length() <= 0 ) {
            return;
        }        
        
        // DAY
        if (field.equals("day")) {
            // Valid day range.
            if (date > 0 && date < 32) {
                // Assign new todays date.
                m_todaysDate = date;    // Reset Day
                String list[] = getDayList();
                String strDay = "";
                // Get day of week for today. 
                int dayWeek = getDayOfMonth(m_todaysDate);
                if ((dayWeek - 1) >= 0) {
                    strDay = list[dayWeek - 1];
                }
                    
                if (language.equalsIgnoreCase("french")) {
                    ms_strTodaysDate = 
                        new StringBuffer().append(strDay).append(",").append(" ").append(getMonth(false))
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                } else if (language.equalsIgnoreCase("arabic")) {
                    ms_strTodaysDate = 
                        new StringBuffer().append(m_todaysYear).append(" ").append(",")
                                          .append(getMonth(false)).append(" ").append(m_todaysDate)
                                          .append(" ").append(",").append(strDay).append(" ")
                                          .append(LanguageBuilder.translateTag("TODAYIS")).toString();
                } else {
                    ms_strTodaysDate = 
                        new StringBuffer().append(LanguageBuilder.translateTag("TODAYIS")).append(" ")
                                          .append(strDay).append(",").append(" ").append(getMonth(false))
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                }
                
                // Only the day branch redraws the grid, so the highlight moves to the new day
                // before the fields are reloaded.
                setDateButtons();
                updateTodaysInfoWidget();
            }
        
        // MONTH
        } else if (field.equals("month")) {
            // Valid month range.
            if (date >= 0 && date < 12) {
                // Assign new todays date.
                m_todaysMonth = date;    // Reset Month
                // The month branch uses the label as translated, while the day and year branches
                // use getMonth(false), the title-cased form.
                String strMonth = m_monthLabels[m_todaysMonth];
                
                if (language.equalsIgnoreCase("french")) {
                    ms_strTodaysDate =  
                        new StringBuffer().append(getDay()).append(",").append(" ").append(strMonth)
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                } else if (language.equalsIgnoreCase("arabic")) {
                    ms_strTodaysDate = 
                        new StringBuffer().append(m_todaysYear).append(" ").append(",").append(strMonth)
                                          .append(" ").append(m_todaysDate).append(" ").append(",")
                                          .append(getDay()).append(" ")
                                          .append(LanguageBuilder.translateTag("TODAYIS")).toString();
                } else {
                    ms_strTodaysDate = 
                        new StringBuffer().append(LanguageBuilder.translateTag("TODAYIS")).append(" ")
                                          .append(getDay()).append(",").append(" ").append(strMonth)
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                }                
                
                updateTodaysInfoWidget();
            }
        
        // YEAR
        } else if (field.equals("year")) {
            // Valid year range.
            if (date > 0) {
                // Assign new todays date.
                m_todaysYear = date;    // Reset Year
                
                if (language.equalsIgnoreCase("french")) {
                    ms_strTodaysDate =  
                        new StringBuffer().append(getDay()).append(",").append(" ").append(getMonth(false))
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                } else if (language.equalsIgnoreCase("arabic")) {
                    ms_strTodaysDate = 
                        new StringBuffer().append(m_todaysYear).append(" ").append(",")
                                          .append(getMonth(false)).append(" ").append(m_todaysDate)
                                          .append(" ").append(",").append(getDay()).append(" ")
                                          .append(LanguageBuilder.translateTag("TODAYIS")).toString();
                } else {
                    ms_strTodaysDate = 
                        new StringBuffer().append(LanguageBuilder.translateTag("TODAYIS")).append(" ")
                                          .append(getDay()).append(",").append(" ").append(getMonth(false))
                                          .append(" ").append(m_todaysDate).append(",")
                                          .append(" ").append(m_todaysYear).toString();
                }                
                
                updateTodaysInfoWidget();
            }
        }
    }    
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper called by setTodaysInfo().
    //
    private void updateTodaysInfoWidget() {
        // Refreshes the hidden "today is" label through getTodaysInfo, so each call also runs that
        // method's day-change handling.
        Widget widget = findWidgetVariable(TODAY_IS_LABEL);
        if (null != widget  && widget.getType() == WidgetType.LABEL) {
            // Update Today's Date Label
            PLabel todaysInfo = (PLabel)widget.getComponent();
            todaysInfo.setFocusTraversabled(false);
            todaysInfo.setText(getTodaysInfo());
            todaysInfo.setVisible(false);
        }
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to set the first day of the week 
    //
    private void onFirstDayOfWeekChange(String firstdayofweek) {
        // The header order changes before the redraw because setDateButtons places the 1st by
        // looking up columns in the new order.
        setDayLayout(firstdayofweek);
        setDateButtons();
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to set the first day of the week 
    //
    private void setDayLayout(String firstdayofweek) {
        // Maps a weekday name in any case to the Calendar constant that starts the header; an
        // unknown name of two or more characters falls back to Sunday, while null or a shorter
        // string keeps the current order. The header labels are refreshed in each case.
        if (firstdayofweek != null && firstdayofweek.length() > 1) {
            if (firstdayofweek.equalsIgnoreCase("Sunday")) {
                  setAbbrvDayList(Calendar.SUNDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Monday")) {
                setAbbrvDayList(Calendar.MONDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Tuesday")) {
                setAbbrvDayList(Calendar.TUESDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Wednesday")) {
                setAbbrvDayList(Calendar.WEDNESDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Thursday")) {
                setAbbrvDayList(Calendar.THURSDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Friday")) {
                setAbbrvDayList(Calendar.FRIDAY);
            } else if (firstdayofweek.equalsIgnoreCase("Saturday")) {
                setAbbrvDayList(Calendar.SATURDAY);
            } else {
                setAbbrvDayList(Calendar.SUNDAY);
            }
        }
        setDayLabels();        
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to determine the column of a day of the week.
    //
    private int whichColumn(int day) {
        // Returns the 1-based header column whose abbreviation equals the translated abbreviation
        // of the given Calendar weekday, or 0 when the day is out of range, the list is null or
        // nothing matches. Example: with a Monday-first header, Calendar.SUNDAY matches index 6
        // and gives 7. Matching is by translated text, so if two abbreviations were equal the
        // later index would win.
        int dayOfWeek = -1;
        
        if (day > 0 && day < 8 && ms_abbrvDayList != null) {
            for (int i = 0; i < ms_abbrvDayList.length; i++) {
                switch (day) {
                    case Calendar.SUNDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_SUN"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.MONDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_MON"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.TUESDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_TUE"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.WEDNESDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_WED"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.THURSDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_THU"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.FRIDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_FRI"))) {
                            dayOfWeek = i;
                        }
                        break;
                    case Calendar.SATURDAY:
                        if (ms_abbrvDayList[i].equals(LanguageBuilder.translateTag("D_SAT"))) {
                            dayOfWeek = i;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return dayOfWeek + 1;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper to match current day to location in abbreviated week list.
    //
    private boolean isSameDay(int dayOfTheWeek, int location) {
        // True when the header abbreviation at location 0 to 6 belongs to the given weekday; any
        // location outside 0 to 6 yields false, which keeps setDateButtons from placing the 1st
        // beyond the first row.
        boolean sameDay = false;
        
        if (dayOfTheWeek > 0 && dayOfTheWeek < 8 && location >= 0 && location < 7 && ms_abbrvDayList != null) {
            if (ms_abbrvDayList.length >= location) {
                switch (dayOfTheWeek) {
                    case Calendar.SUNDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_SUN"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.MONDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_MON"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.TUESDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_TUE"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.WEDNESDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_WED"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.THURSDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_THU"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.FRIDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_FRI"))) {
                            sameDay = true;
                        }
                        break;
                    case Calendar.SATURDAY:
                        if (ms_abbrvDayList[location].equals(LanguageBuilder.translateTag("D_SAT"))) {
                            sameDay = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return sameDay;
    }
    
    ////////////////////////////////////////////////////////////////////////
    private String getDay() {
        // Full weekday name of m_calendar's current day; after any month step that day is the 1st.
        return getDayList()[(m_calendar.get(Calendar.DAY_OF_WEEK) - 1)];
    }
    
    ////////////////////////////////////////////////////////////////////////
    private String getMonth(boolean fullRequired) {
        // Uses m_currentMonth when it is 0 to 11, otherwise m_calendar's month. true returns the
        // label as translated; false lower-cases it and capitalizes the first letter.
        String strMonth = null;

        if (m_currentMonth < 0 || m_currentMonth >= 12) {
            strMonth = m_monthLabels[(m_calendar.get(Calendar.MONTH))];
        } else {
            strMonth = m_monthLabels[(m_currentMonth)];
        }
        
        if (fullRequired == false) {
            strMonth = strMonth.toLowerCase();
            strMonth = strMonth.replace(strMonth.charAt(0), Character.toTitleCase(strMonth.charAt(0)));
        }
        return strMonth;
    }
    
    ////////////////////////////////////////////////////////////////////////
    private int getYear() {
        // Returns m_currentYear while it lies in 0 to 2049; outside that range it returns
        // m_calendar's year and copies it into m_currentYear.
        int year = m_calendar.get(Calendar.YEAR);
        if (m_currentYear < 0 || m_currentYear >= 2050) {
            m_currentYear = m_calendar.get(Calendar.YEAR);
        } else {
            year = m_currentYear;
        }

        return year;
    }

    ////////////////////////////////////////////////////////////////////////
    private String[] getDayList() {
        // Full day names.
        m_dayList[0] = LanguageBuilder.translateTag("D_SUNDAY");
        // The array is filled again on every call; its index is Calendar.DAY_OF_WEEK minus 1,
        // Sunday first.
        m_dayList[1] = LanguageBuilder.translateTag("D_MONDAY");
        m_dayList[2] = LanguageBuilder.translateTag("D_TUESDAY");
        m_dayList[3] = LanguageBuilder.translateTag("D_WEDNESDAY");
        m_dayList[4] = LanguageBuilder.translateTag("D_THURSDAY");
        m_dayList[5] = LanguageBuilder.translateTag("D_FRIDAY");
        m_dayList[6] = LanguageBuilder.translateTag("D_SATURDAY");
        return m_dayList;
    }
    
    ////////////////////////////////////////////////////////////////////////
    private String[] getAbbrvDayList() {
        // Returns the shared static array itself, null until setAbbrvDayList first runs.
        return ms_abbrvDayList;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper :
    // Fill the abbreviated day list starting at the given first day of week.
    //
    private void setAbbrvDayList(int dayOfWeek) {
        // Replaces the shared header order with a fresh array rotated to start at the given
        // weekday; Calendar.SUNDAY and any value outside Monday to Saturday give the Sunday-first
        // order. The field is static, so every instance sees the new order.
        ms_abbrvDayList = null;
        ms_abbrvDayList = new String[7];
        
        switch (dayOfWeek) {
            case Calendar.MONDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_SUN");
                break;
            case Calendar.TUESDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_MON");
                break;
            case Calendar.WEDNESDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_TUE");
                break;
            case Calendar.THURSDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_WED");
                break;
            case Calendar.FRIDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_THU");
                break;
            case Calendar.SATURDAY:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_SAT");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_FRI");
                break;
            default:
                ms_abbrvDayList[0] = LanguageBuilder.translateTag("D_SUN");
                ms_abbrvDayList[1] = LanguageBuilder.translateTag("D_MON");
                ms_abbrvDayList[2] = LanguageBuilder.translateTag("D_TUE");
                ms_abbrvDayList[3] = LanguageBuilder.translateTag("D_WED");
                ms_abbrvDayList[4] = LanguageBuilder.translateTag("D_THU");
                ms_abbrvDayList[5] = LanguageBuilder.translateTag("D_FRI");
                ms_abbrvDayList[6] = LanguageBuilder.translateTag("D_SAT");
                break;
        }
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper :
    // Increment next month.
    //
    private void incrementMonth() {
        // Moves the view forward one month; December rolls to January with the year raised by one
        // in both m_currentYear and m_calendar.
        if (m_currentMonth != -1) {
            if (m_currentMonth < 11) {
                m_currentMonth = m_currentMonth + 1;
            } else {
                m_currentYear = getYear() + 1;
                m_calendar.set(Calendar.YEAR, m_currentYear);
                m_currentMonth = 0;
            }
        } else {
            m_currentMonth = m_calendar.get(Calendar.MONTH) + 1;
        }
        
        // With the day at 1 every month is a valid date, so m_calendar stays in the month set
        // next, and the 1st is what getFirstDayOfMonth reads anyway.
        m_calendar.set(Calendar.DAY_OF_MONTH, 1);
        m_calendar.set(Calendar.MONTH, m_currentMonth);
        // The labels and grid refresh only while the month is a valid index and the month label
        // exists; the month and year labels change before setDateButtons because scheduledTasks
        // reads them.
        if (m_currentMonth < 12 && m_currentMonthLabel != null) {
            m_currentMonthLabel.setText(getMonth(true));
            m_currentMonthLabel.repaint();
            m_currentYearLabel.setText(String.valueOf(m_currentYear));
            m_currentYearLabel.repaint();
            setDateButtons();
        }
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Private helper :
    // Step back to the previous month.
    //
    private void decrementMonth() {
        // Moves the view back one month; January rolls to December with the year lowered by one in
        // both m_currentYear and m_calendar.
        if (m_currentMonth != -1) {
            if (m_currentMonth > 0) {
                m_currentMonth = m_currentMonth - 1;
            } else if (m_currentMonth == 0) {
                m_currentYear = getYear() - 1;
                m_calendar.set(Calendar.YEAR, m_currentYear);
                m_currentMonth = 11;
            }
        } else {
            m_currentMonth = m_calendar.get(Calendar.MONTH);

            if (m_currentMonth == Calendar.JANUARY) {
                m_currentMonth = 11;
                m_currentYear = getYear() - 1;
                m_calendar.set(Calendar.YEAR, m_currentYear);
            } else {
                m_currentMonth = m_currentMonth - 1;
            }
        }

        // Same day-1 rule as incrementMonth, and the same label-then-grid order below.
        m_calendar.set(Calendar.DAY_OF_MONTH, 1);
        m_calendar.set(Calendar.MONTH, m_currentMonth);
        if (m_currentMonth >= 0 && m_currentMonthLabel != null) {
            m_currentMonthLabel.setText(getMonth(true));
            m_currentMonthLabel.repaint();
            m_currentYearLabel.setText(String.valueOf(m_currentYear));
            m_currentYearLabel.repaint();
            setDateButtons();
        }

    }

    ////////////////////////////////////////////////////////////////////////
    // Implement ITimerListener
    //
    public boolean update(int timerID) {
        // Each tick of this screen's timer rewrites the time label and, only when the text
        // differs, the hidden "today is" label; getTodaysInfo runs in the comparison, so its
        // day-change handling happens on every tick. The result is true in all cases.
        if (timerID == m_updateTime) {
            Widget widget = findWidgetVariable(TIME_IS_LABEL);
            if (null != widget  && widget.getType() == WidgetType.LABEL) {
                PLabel todaysInfo = (PLabel)widget.getComponent();
                todaysInfo.setFocusTraversabled(false);
                todaysInfo.setText(getDisplayTimeString(PCalendar.getCalendar()));
                todaysInfo.repaint();
            }

            widget = findWidgetVariable(TODAY_IS_LABEL);
            if (null != widget  && widget.getType() == WidgetType.LABEL) {
                PLabel todaysInfo = (PLabel)widget.getComponent();
                todaysInfo.setFocusTraversabled(false);
                if (!getTodaysInfo().equals(todaysInfo.getText())) {
                    todaysInfo.setText(getTodaysInfo());
                    todaysInfo.repaint();
                    todaysInfo.setVisible(false);
                }
            }
        }
        return true;
    }

    ////////////////////////////////////////////////////////////////////////
    // Public helper :
    // Get display time.
    final String getDisplayTimeString(Calendar calendar) {
        // The time text is whatever PCalendar.getCalenderTime makes of the given calendar.
        return PCalendar.getCalenderTime(calendar);
    }
    
    public void update(Message msg) {
        // Handles CONFIGURATION_UPDATE only: the first parameter is the key and the second its
        // value, a third is read and ignored, and any other count leaves the key null so nothing
        // happens.
        if (null != msg) {
            switch (msg.getIdentifier()) {
                
                case MessageConstants.CONFIGURATION_UPDATE:
                    String key = null;
                    String value = null;
                    switch(msg.parameterCount()) {
                        case 1:
                           key = msg.parameterAt(0);
                           break;
                        case 2:
                           key = msg.parameterAt(0);
                           value = msg.parameterAt(1);
                           break;
                        case 3:
                           key = msg.parameterAt(0);
                           value = msg.parameterAt(1);
                           msg.parameterAt(2);
                           break;
                       default:
                           break;
                    }
        
                     if (key != null) {
                         // "firstdayofweek" relays out the header and grid; "day", "month" and
                         // "year" values are parsed as integers, with negatives dropped before
                         // setTodaysInfo.
                         if (key.equalsIgnoreCase("firstdayofweek")) {
                             if (value != null) {
                                 onFirstDayOfWeekChange(value);
                             }
                         } else if (key.equalsIgnoreCase("day") || 
                                    key.equalsIgnoreCase("month") || 
                                    key.equalsIgnoreCase("year")) {
                             if (value != null) {
                                 // Integer.valueOf throws NumberFormatException for a non-numeric
                                 // value.
                                 int date = Integer.valueOf(value);
                                 if (date >= 0) {
                                     setTodaysInfo(key, date);
                                }
                            }
                        }
                     }
                     break;
            
                default:
                    break;
            }
        }
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Scheduled task date: day of month, month label and four digit year.
    private class ScheduledTaskDate
    {
        /**
         * The outer class reads these fields directly; the month is an m_monthLabels entry and the
         * year the prefixed string, so both compare with the label texts unchanged.
         */
        private String m_strDate = null;
        private String m_strMonth = null;
        private String m_strYear = null;
        
        ////////////////////////////////////////////////////////////////////////
        // Scheduled task constructor.
        public ScheduledTaskDate(String day, String month, String year) {
            m_strDate = day;
            m_strMonth = month;
            m_strYear = year;
        }
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Public helper :
    // Screen from which to set date.
    public static void setFrom(int which) {
        // Static, so the mode persists across instances until set again; 2 turns on date picking
        // in setDateButtons, setSelected and actionPerformed.
        ms_iSetFromWhichScreen = which;
    }
    
    ////////////////////////////////////////////////////////////////////////
    // Public helper :
    // Screen from which to set date.
    public static int setFromWhichScreen() {
        // Returns the mode stored by setFrom, -1 until setFrom is first called.
        return ms_iSetFromWhichScreen;
    }
    
    ////////////////////////////////////////////////////////////////////////
}


////////////////////////////////////////////////////////////////////////////////
