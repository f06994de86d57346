/*
 * Drives the screen for creating or editing one scheduled call: the user picks a directory entry,
 * a start date, a start time and a duration, and a save turns these into a dial message queued
 * with Scheduler. The picks live in static fields, so they survive while the user visits the
 * directory, calendar or second scheduler page and this panel is rebuilt. m_bSettingSchedule marks
 * such a trip, and removeAll then keeps the statics instead of clearing them. The PVector
 * constructor loads an existing task, and init wires widgets, the minute timer and configuration
 * subscriptions. Choice-box changes return through update(Message), and saving goes through
 * onSave, now or deferred to allowScreenChange.
 */
package rallavex.screens.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryEntry;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.gms.ScheduleInfo;
import rallavex.gms.Scheduler;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.CalendarScreen;
import rallavex.screens.directory.DirectoryForMultiSite;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ListSource;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * Panel for the first scheduler page; it listens to its own combo boxes and to ThreadTimer ticks
 * through the two interfaces it implements.
 */
public class SchedulerEdit extends ContentPanel implements ActionListener, ITimerListener
{
	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Variable names that findWidgetVariable resolves in the screen layout; a name with no
	 * matching widget of the expected type is skipped wherever it is looked up.
	 */
	private static final String VARNAME_CALENDAR_BTN 		= "SystemSchedulerCalendarBtn";
	private static final String VARNAME_DIRECTORY_BTN 		= "SystemSchedulerDirectoryBtn";
	private static final String VARNAME_DIRENTRY_LABEL 		= "SystemSchedulerDirEntry";
	private static final String VARNAME_TODAYIS_LABEL 		= "SystemSchedulerTodayIs";
	private static final String VARNAME_TIMEIS_LABEL 		= "SystemSchedulerTimeIs";
	private static final String VARNAME_DATEINFO_LABEL		= "SystemSchedulerDateInfo";
	private static final String VARNAME_BACK_BTN 			= "SystemSchedulerBackBtn";
	private static final String VARNAME_NEXT_BTN 			= "SystemSchedulerNextBtn";
	private static final String VARNAME_SAVE_BTN 			= "SystemSchedulerSaveBtn";
	private static final String VARNAME_TITLE 				= "CallSchedulerTitle";

	/**
	 * Configuration names of the five choice boxes. Their order must match the index constants
	 * below, because m_widgetChoiceBox and the switch statements in updateControl and onNextButton
	 * use those constants as positions.
	 */
	private static final String[] CONFIGNAME_COMBOBOX = { "scheduleampm", "schedulehour", "scheduleminute",
            "scheduledurationhour" ,"scheduledurationminute" };

	private final static int SCHEDULE_AMPM				= 0;
	private final static int SCHEDULE_HOUR				= 1;
	private final static int SCHEDULE_MIN				= 2;
	private final static int SCHEDULE_DUR_HOUR 			= 3;
	private final static int SCHEDULE_DUR_MINUTE 		= 4;	
	
	/**
	 * The entry label is held statically because onSave and onBackButton read its text to tell
	 * whether an entry was picked; removeAll drops it when the form is reset.
	 */
	private static PLabel ms_selectedDirectoryEntry 	= null;
	private static PLabel ms_selectedDateInfo			= null;

	/**
	 * Localized names filled by setMonths, setAbbreviatedMonths and setDays; index 0 is January or
	 * Sunday, so a DAY_OF_WEEK value is used minus one.
	 */
	private static String ms_months[] 					= new String[12];
	private static String ms_abbrvMonths[]				= new String[12];
	private static String ms_days[] 					= new String[7];

	/**
	 * Pending selection, shared by every instance and kept across sub-screen trips. Hour, minute
	 * and durations are stored without a leading zero, so "07" is kept as "7".
	 */
	private static String ms_strSelectedEntry 			= null;
	private static Calendar ms_selectedCalender 		= null;
	private static String ms_selectedHourStr 			= null;
	private static String ms_selectedMinuteStr 			= null;
	private static String ms_selectedDurationHour 		= null;
	private static String ms_selectedDurationMinute 	= null;
	private static String ms_selectedAmPm 				= null;
	private static String ms_strSiteInfo 				= null;
	
	/**
	 * Clock refresh period in milliseconds: 60 * 1000 = 60000, one minute.
	 */
	private static final int TIME_UPDATE_TIMER 			= 60 * 1000;
	
	/**
	 * Prompt codes passed to showMessage, which maps each to a translated message and, on OK, to a
	 * follow-up action.
	 */
	private final static int ENTRY_NOT_SELECTED 		= 0;
	private final static int DATE_NOT_SELECTED 			= 1;
	private final static int PAST_DATE_SELECTED 		= 2;
	private final static int DURATION_NOT_SELECTED 		= 3;
	private final static int EVENT_ALREADY_SCHEDULED	= 4;

	/**
	 * True while an existing task is being edited; it selects the edit title and makes onSave
	 * remove the old task before checking for duplicates.
	 */
	private static boolean ms_bEdit 					= false;
	private static DirectoryEntry ms_selectedEntry 		= null;

	/**
	 * The stored task handed to the editing constructor, laid out by position from index 0 to 10;
	 * onSave passes it back to removeScheduledTask.
	 */
	private static PVector ms_vScheduledTaskData 		= null;
	/**
	 * Read once when the panel is built, so a format change takes effect the next time a panel is
	 * created.
	 */
	private final boolean m_using24Hour 				= SystemSetting.is24HourFormatSelected();
	/**
	 * One slot per entry of CONFIGNAME_COMBOBOX; a slot stays null when its widget is missing or
	 * is not a choice box.
	 */
	private WidgetChoiceBox	m_widgetChoiceBox[]			= new WidgetChoiceBox[CONFIGNAME_COMBOBOX.length];

	private PButton	m_directoryBtn						= null;
	private PButton	m_backButton						= null;
	private PButton	m_nextButton						= null;
	private PButton	m_saveButton						= null;

	/**
	 * Set while the user is away on a sub-screen; it suppresses prompts, deferred saves and the
	 * reset in removeAll until init clears it.
	 */
	private boolean m_bSettingSchedule 					= false;
	/**
	 * Set once a screen change has been requested after saving or cancelling, so allowScreenChange
	 * does not save again.
	 */
	private boolean m_bDoneScheduling 					= false;
	/**
	 * Id of the minute-timer subscription, compared in update(int) and released in removeAll.
	 */
	private int m_updateTime 							= ThreadTimer.INVALID_ID;
	private String m_repeatValue 						= null;
	/**
	 * Armed by the Save button or by a yes in the back prompt; allowScreenChange performs the save
	 * when it is set.
	 */
	private boolean m_bShouldSave 						= false;

	/**
	 * The localized day and month tables must be filled before any date text is built from them.
	 */
	public SchedulerEdit()
	{
		super();
		setDays();
		setMonths();
	}

	/**
	 * Editing constructor. Only a PVector with more than 10 elements is loaded. Positions: 0 entry
	 * name, 1 day, 2 abbreviated month, 3 year, 4 hour, 5 minute, 6 AM/PM, 7 duration hours, 8
	 * duration minutes, 9 repeat, 10 tilde-separated site info. Anything else leaves the new-entry
	 * state in place.
	 */
	public SchedulerEdit( Object valueFile )
	{
		this();		
		if( valueFile != null && valueFile instanceof PVector )
		{
			ms_bEdit = true;
			setDays();
			setMonths();
			// Abbreviated names are filled here because getAbbrvMonthValue needs them to parse
			// position 2.
			setAbbreviatedMonths();
			ms_vScheduledTaskData = (PVector) valueFile;
			if( ms_vScheduledTaskData != null && ms_vScheduledTaskData.size() > 10 )
			{
				ms_strSelectedEntry 	= (String) ms_vScheduledTaskData.get( 0 );
				String typeStr 			= null;
				String globalId 		= null;
				String localId 			= null;
				// Site info carries the entry's type and ids, which are needed to fetch the full
				// DirectoryEntry used by onSave.
				ms_strSiteInfo 			= (String) ms_vScheduledTaskData.get( 10 );
				
				if( ms_strSiteInfo != null && ms_strSiteInfo.length() > 0 )
				{
					try
					{				
						PVector tokens = new PVector();	
						// StringTokenizer merges runs of "~" and drops empty fields, so a blank
						// field shifts every later token one place to the left.
						StringTokenizer strTokenizer = new StringTokenizer(ms_strSiteInfo, "~");
						while( strTokenizer.hasMoreTokens() )
							tokens.add( strTokenizer.nextToken() );
	
						if( tokens.size() > 0 )
						{
							// Token 1 is the numeric entry type and token 2 the global id; the
							// local id is read only when there are at least five tokens.
							typeStr = (String)tokens.get(1);
							globalId = (String)tokens.get(2);			
							if( globalId != null && globalId.length() > 0 )
								globalId = globalId.trim();
							if( tokens.size() > 4 )
							{
								localId = (String)tokens.get(4);
								if( localId != null && localId.length() > 0 )
									localId = localId.trim();
							}
							
							if( typeStr != null && typeStr.length() > 0 )
							{
								// The trimmed type picks the lookup: a global lookup gets the
								// global and local ids, while a local lookup gets only the local
								// id.
								int type = rallavex.util.Math.atoi(typeStr.trim());
								// these entry types are looked up in the global directory
								if( type == 1
									|| type == 3
									|| type == 5
									|| type == 4 
									|| type == 7
									|| type == 6 )
									ms_selectedEntry = DirectoryServiceManager.getInstance().getGlobalEntry( ms_strSelectedEntry, globalId, localId, null, type );
								else
									ms_selectedEntry = DirectoryServiceManager.getInstance().getLocalEntry( ms_strSelectedEntry, localId );							 
							}
						}
					}
					catch( Exception e )
					{
						// An exception while parsing or looking up is logged, and ms_selectedEntry
						// keeps whatever it held before.
						Trace.traceError( this, "SchedulerEdit() : Caught an exception. Msg = " + e.toString() );
					}
				}

				// The calendar starts as now, so the time of day stays current while day, month
				// and year come from the stored task. An abbreviated month that matches no
				// localized name falls back to the current month.
				Calendar acalendar 				= PCalendar.getCalendar();
				
				acalendar.set( Calendar.DAY_OF_MONTH, Integer.valueOf( (String) ms_vScheduledTaskData.get( 1 )).intValue() );
				acalendar.set( Calendar.MONTH, this.getAbbrvMonthValue( (String) ms_vScheduledTaskData.get( 2 )));
				acalendar.set( Calendar.YEAR, Integer.valueOf( (String) ms_vScheduledTaskData.get( 3 )).intValue());
				
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one into
				// ms_days.
				String dayStr 					= ms_days[acalendar.get(Calendar.DAY_OF_WEEK)-1];
				String monthStr 				= ms_months[acalendar.get(Calendar.MONTH)];
				String hourStr 					= (String) ms_vScheduledTaskData.get( 4 );
				String minuteStr 				= (String) ms_vScheduledTaskData.get( 5 );

				if (dayStr != null && dayStr.length() > 0)
				{
					// Stores the task's date in ms_selectedCalender, so getSelectedDateStr becomes
					// non-null and the date counts as chosen.
					setSelectedDateStr( acalendar.get(Calendar.MONTH), acalendar.get(Calendar.DAY_OF_MONTH),
							acalendar.get(Calendar.YEAR));
				}

				// Null positions leave the matching static as it was, so updateControl falls back
				// to its computed default.
				if( ms_vScheduledTaskData.get( 6 ) != null )
					ms_selectedAmPm = (String) ms_vScheduledTaskData.get( 6 );
				if( ms_vScheduledTaskData.get( 7 ) != null )
					ms_selectedDurationHour = (String) ms_vScheduledTaskData.get( 7 );
				if( ms_vScheduledTaskData.get( 8 ) != null )
					ms_selectedDurationMinute = (String) ms_vScheduledTaskData.get( 8 );
				if( ms_vScheduledTaskData.get( 9 ) != null )
					m_repeatValue = (String) ms_vScheduledTaskData.get( 9 );

				// The repeat value goes to the second page and to the "schedulerepeat" config
				// variable, so the repeat choice and onSave both see the stored value.
				SchedulerEditPage2.setRepeatValue( m_repeatValue );
				ConfigurationManager.getInstance().setConfigVar( "schedulerepeat", m_repeatValue, true );

				// One leading zero is stripped, so "07" becomes "7", "00" becomes "0", and "0"
				// becomes an empty string.
				if( hourStr != null && hourStr.length() > 0 && hourStr.charAt( 0 ) == '0' )
					hourStr = hourStr.substring( 1, hourStr.length() );
					
				if( minuteStr != null && minuteStr.length() > 0 && minuteStr.charAt( 0 ) == '0' )
					minuteStr = minuteStr.substring( 1, minuteStr.length() );

				if( ms_selectedDurationHour != null && ms_selectedDurationHour.length() > 0 && ms_selectedDurationHour.charAt( 0 ) == '0' )
					ms_selectedDurationHour = ms_selectedDurationHour.substring( 1, ms_selectedDurationHour.length() );

				if( ms_selectedDurationMinute != null && ms_selectedDurationMinute.length() > 0 && ms_selectedDurationMinute.charAt( 0 ) == '0' )
					ms_selectedDurationMinute = ms_selectedDurationMinute.substring( 1, ms_selectedDurationMinute.length() );

				// Hour and minute go into the statics that updateControl reads when it fills the
				// choice boxes during init.
				setSelectedHour( hourStr );
				setSelectedMinute(minuteStr);
			}
		}
	}

	/**
	 * Init order: subscribe, set the default time, build the controls, then link the navigation,
	 * which needs the buttons updateControl finds. Clearing m_bSettingSchedule ends any sub-screen
	 * trip, and CalendarScreen.setFrom(-1) clears the origin that onCalendarButton set.
	 */
	public void init()
	{
		super.init();
		doSubscribe();
		setCurrentTime();
		updateControl();
		setPreferredNav();
		m_bSettingSchedule = false;
		CalendarScreen.setFrom(-1); 
	}

	/**
	 * The id passed here must match the one in doUnsubscribe, or removeAll leaves this panel
	 * registered.
	 */
	private void doSubscribe()
	{
		RemoteControlManager.getInstance().subscribe(6, this);
	}

	private void doUnsubscribe()
	{
		RemoteControlManager.getInstance().unsubscribe(6, this);
	}

	/**
	 * Starts the minute timer, works out a default start time of the next hour, then binds every
	 * widget: choice boxes, title, entry and date labels, clock labels and the five buttons. Saved
	 * selections take priority over the computed defaults.
	 */
	private void updateControl()
	{
		PLabel lblTodaysInfo		= null;
		PLabel lblTime				= null;
		PTitle lblTitle				= null;
		Widget widget 				= null;
		Calendar currentCalendar 	= null;
		String currentAmPm 			= null;
		String hourStr 				= null;
		String minuteStr 			= null;    	
		int currentHour 			= 0;

		ListSource hourListSource 	= updateHourChoiceFile();
		/*
		 * Subscribe for updating the current time every 60 seconds
		 */

		m_updateTime = ThreadTimer.getInstance().subscribe(this, TIME_UPDATE_TIMER, true );

		currentCalendar 	= PCalendar.getCalendar();
		// The colon in this time string splits hours from minutes; without a colon the defaults
		// keep their initial null and zero.
		String timeStr 		= PCalendar.getCalenderTime( currentCalendar, 1 );	

		int nColon 			= timeStr.indexOf( ":" );
		int curHourFormat 	= 0;

		if( SystemSetting.is24HourFormatSelected() )
			curHourFormat = 24;
		else
			curHourFormat = 12;

		if( nColon > 0 )
		{
			// The default hour is the next hour in the display format. At 14:30 in 12-hour mode,
			// 14 % 12 = 2, plus 1 gives 3. At 11:40 it gives 12.
			currentHour 	= currentCalendar.get( Calendar.HOUR_OF_DAY ) % curHourFormat;
			currentHour++;
			if( curHourFormat == 24 )
				minuteStr = timeStr.substring( nColon + 1, timeStr.length() );   // 24 hour format.
			else {
        		// In 12-hour mode a two-character tail after the minutes is cut off. "3:05PM" has
        		// its colon at index 1 and length 6, so substring(2, 4) gives "05", and the zero
        		// strip below makes it "5".
        		if( nColon + 1 < timeStr.length() - 2 )
            	minuteStr = timeStr.substring( nColon + 1, timeStr.length() - 2 );
        		else
            	minuteStr = timeStr.substring( nColon + 1, timeStr.length() );
        	}
			hourStr = "" + currentHour;
			if( hourStr != null && hourStr.length() > 0 && hourStr.charAt( 0 ) == '0' )
				hourStr = hourStr.substring( 1, hourStr.length() );
				
			if( minuteStr != null && minuteStr.length() > 0 && minuteStr.charAt( 0 ) == '0' )
				minuteStr = minuteStr.substring( 1, minuteStr.length() );            	
		}

		int ampm = currentCalendar.get( Calendar.AM_PM );

		// Hour "12" while the clock is still AM means the next hour is noon, so PM is chosen. At
		// 11:40 AM the defaults become 12 and PM.
		if ( hourStr.equals( "12" ) && ampm == Calendar.AM )
			currentAmPm = "PM";
		else
			if( ampm == Calendar.AM )
				currentAmPm = "AM";
			else
				currentAmPm = "PM";
		
		int count = CONFIGNAME_COMBOBOX.length;
		
		// Each box is subscribed for configuration updates, so later selections reach
		// update(Message) and the statics. Each also gets this panel as an action listener.
		for ( int i = 0; i < count; i++ ) 
		{
			widget = findWidgetConfiguration( CONFIGNAME_COMBOBOX[ i ] );
			
			if ( widget != null && widget.getType() == WidgetType.CHOICEBOX ) 
			{
				m_widgetChoiceBox[i] = (WidgetChoiceBox)widget;
				MessageRegistrar.getInstance().subscribeConfigUpdate( m_widgetChoiceBox[i].getConfiguration(), this );
				
				PComboListBox comboBox = ((PComboListBox)m_widgetChoiceBox[i].getComponent());
				comboBox.addActionListener( this );
				switch ( i )
				{
					case SCHEDULE_AMPM: 
						
						// In 24-hour mode the AM/PM box is hidden, and getScheduledCalendar then
						// ignores it when computing the hour.
						if ( curHourFormat == 24 )
							comboBox.setVisible( false );
						else
							if ( ms_selectedAmPm != null )
								comboBox.setText( ms_selectedAmPm );
							else
								((WidgetChoiceBox)widget).setCurrentValue( currentAmPm );
						break;
						
					case SCHEDULE_HOUR: 
						// The hour box uses the list from updateHourChoiceFile, which mirrors the
						// system "hour" choices.
						comboBox.setListDataSource( hourListSource );
						
						if ( getSelectedHour() != null )
							comboBox.setText( getSelectedHour() );
						else
							((WidgetChoiceBox)widget).setCurrentValue( hourStr );						
						break;
						
					case SCHEDULE_MIN: 
						
						if ( getSelectedMinute() != null )
							comboBox.setText( getSelectedMinute() );
						else
							((WidgetChoiceBox)widget).setCurrentValue( minuteStr );
						break;
						
					case SCHEDULE_DUR_HOUR: 
						
						// With no saved duration the default is 1 hour and 0 minutes, which onSave
						// turns into 60 minutes.
						if ( ms_selectedDurationHour != null )
							comboBox.setText( ms_selectedDurationHour );
						else
							((WidgetChoiceBox)widget).setCurrentValue(  "1" );
						break;
					case SCHEDULE_DUR_MINUTE: 
						
						if ( ms_selectedDurationMinute != null )
							comboBox.setText( ms_selectedDurationMinute );
						else
							((WidgetChoiceBox)widget).setCurrentValue(  "0" );
						break;
				}				
			}
			else
				m_widgetChoiceBox[i] = null;
		}

		// The repeat setting is not one of the five boxes, so its updates are subscribed
		// separately.
		MessageRegistrar.getInstance().subscribeConfigUpdate( "schedulerepeat", this );

		widget = findWidgetVariable( VARNAME_TITLE );
		if ( widget != null && widget.getType() == WidgetType.TITLE ) 
		{
			lblTitle = (PTitle)widget.getComponent();
			lblTitle.setFocusTraversabled( false );
			lblTitle.setForeground( GUIColor.asConstant( "TitleText" ) );
			String title = null;
			
			// The title shows whether a new task is being made or a loaded one is being edited.
			if( ms_bEdit == false )
				title = LanguageBuilder.translateTag( "CALLSCHED_NEW_ENTRY" );
			else
				title = LanguageBuilder.translateTag( "CALLSCHED_EDIT_ENTRY" );
			lblTitle.setText( title );			
		}

		widget = findWidgetVariable( VARNAME_DIRENTRY_LABEL );
		if ( widget != null && widget.getType() == WidgetType.LABEL ) 
		{
			ms_selectedDirectoryEntry = (PLabel)widget.getComponent();
			ms_selectedDirectoryEntry.setFocusTraversabled( false );
			if( ms_strSelectedEntry != null && ms_strSelectedEntry.length() > 0 )
			{
				// The label shows a display name; onSave turns that text back into the entry name
				// with getEntryNameBasedOnDisplayName.
				String dispName = DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName( ms_strSelectedEntry );
				ms_selectedDirectoryEntry.setText( dispName );
			}
			else
				ms_selectedDirectoryEntry.setText( "" );
		}

		widget = findWidgetVariable( VARNAME_DATEINFO_LABEL );
		if ( widget != null && widget.getType() == WidgetType.LABEL ) 
		{
			ms_selectedDateInfo = ( PLabel )widget.getComponent();
			ms_selectedDateInfo.setFocusTraversabled( false );
			// An empty date label goes with a null ms_selectedCalender; both mean no date has been
			// chosen.
			if ( getSelectedDateStr() == null )
				ms_selectedDateInfo.setText( "" );
			else
				ms_selectedDateInfo.setText( getSelectedDateStr() );
		}

		widget = findWidgetVariable( VARNAME_TODAYIS_LABEL );
		if ( widget != null && widget.getType() == WidgetType.LABEL ) 
		{
			lblTodaysInfo = ( PLabel )widget.getComponent();
			lblTodaysInfo.setFocusTraversabled( false );
			lblTodaysInfo.setText( getTodaysInformation() );
		}

		widget = findWidgetVariable( VARNAME_TIMEIS_LABEL );
		if ( widget != null && widget.getType() == WidgetType.LABEL ) 
		{
			lblTime = ( PLabel )widget.getComponent();
			lblTime.setFocusTraversabled( false );
			lblTime.setText( getDisplayTimeString( PCalendar.getCalendar() ) );
		}
		// Each button forwards to its handler through an anonymous listener, while the class-level
		// actionPerformed serves the combo boxes.
		widget = findWidgetVariable( VARNAME_DIRECTORY_BTN );    	
		if ( widget != null && widget.getType() == WidgetType.ACTIONBTN ) 
		{
			m_directoryBtn = ( PButton )widget.getComponent();
			m_directoryBtn.setFocusTraversabled( true );
			m_directoryBtn.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onDirectoryButton( e );
				}
			});
		}

		widget = findWidgetVariable( VARNAME_CALENDAR_BTN );
		if ( widget != null && widget.getType() == WidgetType.ACTIONBTN ) 
		{
			PButton calendarButton = ( PButton )widget.getComponent();
			calendarButton.setFocusTraversabled( true );
			calendarButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onCalendarButton( e );
				}
			});       
		}

		widget = findWidgetVariable( VARNAME_BACK_BTN );
		if ( widget != null && widget.getType() == WidgetType.ACTIONBTN ) 
		{
			m_backButton = ( PButton )widget.getComponent();
			m_backButton.setFocusTraversabled( true );
			m_backButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onBackButton( e );
				}
			});
		}

		widget = findWidgetVariable( VARNAME_NEXT_BTN );
		if ( widget != null && widget.getType() == WidgetType.ACTIONBTN ) 
		{
			m_nextButton = ( PButton )widget.getComponent();
			m_nextButton.setFocusTraversabled( true );
			m_nextButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onNextButton( e );
				}
			});
		}

		widget = findWidgetVariable( VARNAME_SAVE_BTN );
		if ( widget != null && widget.getType() == WidgetType.ACTIONBTN ) 
		{
			m_saveButton = ( PButton )widget.getComponent();
			m_saveButton.setFocusTraversabled( true );
			m_saveButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					onSaveButton( e );
				}
			});
		}
	}

	/**
	 * Builds "<weekday>, <month> <day>, <year>" from the localized tables. A null result is the
	 * test for "no date chosen" in onSave, showMessage and onBackButton.
	 */
	private static String getSelectedDateStr()
	{
		String selectedStr = null;
		if( ms_selectedCalender != null )
		{
			int day = ms_selectedCalender.get( Calendar.DAY_OF_WEEK ) - 1;
			selectedStr = ms_days[ day ] + "," + " " + ms_months[ ms_selectedCalender.get( Calendar.MONTH ) ] + " " + ms_selectedCalender.get( Calendar.DAY_OF_MONTH ) + "," + " " + ms_selectedCalender.get( Calendar.YEAR );
		}
		return selectedStr;
	}

	/**
	 * A negative month clears the selection, as removeAll and setSelectedDate do with -1, -1, -1.
	 * Otherwise the time of day comes from the new calendar and only the date is replaced.
	 */
	private static void setSelectedDateStr( int monthXX, int dayXX, int yearXX )
	{		
		if( monthXX >= 0 )
		{
			ms_selectedCalender = PCalendar.getCalendar();
			ms_selectedCalender.set( yearXX, monthXX, dayXX );
		}
		else
			ms_selectedCalender = null;
	}

	private static String getSelectedHour()
	{
		return ms_selectedHourStr;
	}

	private static void setSelectedHour(String strSelectedHour)
	{
		ms_selectedHourStr = strSelectedHour;
	}

	private static String getSelectedMinute()
	{
		return ms_selectedMinuteStr;
	}

	private static void setSelectedMinute(String strSelectedMinute)
	{
		ms_selectedMinuteStr = strSelectedMinute;
	}

	/**
	 * Whatever the direction, focus goes to the directory button, the first step of the form, and
	 * the method reports success.
	 */
	public boolean setSelected(int dir)
	{
		if( m_directoryBtn != null )
			m_directoryBtn.requestFocus();
		return true;
	}

	/**
	 * Each of the two buttons names the other as its preferred target for one navigation code, so
	 * focus can move straight between them.
	 */
	private void setPreferredNav()
	{
		if( m_backButton != null && m_nextButton != null )
		{
			m_backButton.setPreferredNavigation( 39, m_nextButton );
			m_nextButton.setPreferredNavigation( 37, m_backButton );
		}
	}

	/**
	 * When the "schedulehour" list and the "hour" list differ in length, the "hour" list is copied
	 * over the "schedulehour" list. The returned source is always built from "hour", even if that
	 * save fails.
	 */
	private ListSource updateHourChoiceFile()
	{
		ListSource source 									= new ListSource();
		PVector hourVector 									= ConfigurationChoice.getChoices( "hour" );
		PVector scheduleHourVector 							= ConfigurationChoice.getChoices( "schedulehour" );

		if(hourVector.size() !=  scheduleHourVector.size() )
		{
			if( !ConfigurationChoice.saveChoices( "schedulehour", hourVector) )
				Trace.traceError( this, "updateHourChoiceFile() : Unable to save to schedulehour.choice file" );						
		}
		for (int i=0; i < hourVector.size(); i++) {
            source.addData((String)hourVector.get(i));
        }
		return source;
	}

	/**
	 * Timer callback. Only the tick with the id from updateControl is handled. The time label is
	 * always refreshed, but the date label is repainted only when its text changed, for example
	 * after midnight.
	 */
	public boolean update(int atimer)
	{
		PLabel lblTodaysInfo = null;
		PLabel lblTime = null;		
		Widget widget = null;
		if( atimer == m_updateTime )
		{
			widget = findWidgetVariable( VARNAME_TIMEIS_LABEL );
			if ( widget != null && widget.getType() == WidgetType.LABEL ) 
			{
				lblTime = ( PLabel )widget.getComponent();
				lblTime.setFocusTraversabled( false );
				lblTime.setText( getDisplayTimeString( PCalendar.getCalendar() ) );
				lblTime.repaint();
			}
			
			widget = findWidgetVariable( VARNAME_TODAYIS_LABEL );
			if ( widget != null && widget.getType() == WidgetType.LABEL ) 
			{
				lblTodaysInfo = ( PLabel )widget.getComponent();
				lblTodaysInfo.setFocusTraversabled( false );
				String todaysInfo = getTodaysInformation();
				String curTodaysInfo = lblTodaysInfo.getText();
				if( todaysInfo.equals( curTodaysInfo ) == false )
				{
					lblTodaysInfo.setText( getTodaysInformation() );
					lblTodaysInfo.repaint();				    		    
				}
			}
		}
		return true;
	}

	/**
	 * Handles configuration-update and remote-button messages. A configuration update needs both a
	 * name and a value; with a single parameter the value stays null and nothing changes.
	 */
	public void update(Message message)
	{
		String configName 					= null;
		String configValue 					= null;

		if (null != message) 
		{
			switch(message.getIdentifier())
			{
				case MessageConstants.CONFIGURATION_UPDATE:
				{					
					switch( message.parameterCount() ) 
					{
						case 3: 
						{					
							configName = message.parameterAt( 0 );
							configValue = message.parameterAt( 1 );
							// The third parameter is read but not kept; only the name and the
							// value matter here.
							message.parameterAt( 2 );
							break;
						}

						case 2: 
						{
							configName = message.parameterAt( 0 );
							configValue = message.parameterAt( 1 );
							break;
						}

						case 1:
							configName = message.parameterAt( 0 );
							break;
						default:
							break;
					}
					
					if( configName != null && configValue != null )
					{
						// Hour and minute values lose one leading zero before they are stored,
						// matching what the editing constructor stores.
						if( configName.equalsIgnoreCase( "schedulehour" ) )
						{
							String tmpHour = configValue;
							if ( tmpHour != null && tmpHour.length() > 0 && tmpHour.charAt( 0 ) == '0' )
								tmpHour = tmpHour.substring( 1, tmpHour.length() );
							setSelectedHour(tmpHour);
						}
						else if( configName.equalsIgnoreCase( "scheduleminute" ) )
						{
							String tmpMinute = configValue;
							if ( tmpMinute != null && tmpMinute.length() > 0 && tmpMinute.charAt( 0 ) == '0' )
								tmpMinute = tmpMinute.substring( 1, tmpMinute.length() );
							setSelectedMinute(tmpMinute);
						}
						else if( configName.equalsIgnoreCase( "scheduleampm" ) )
							ms_selectedAmPm = configValue;
						else if( configName.equalsIgnoreCase( "scheduledurationhour" ) )
						{
							ms_selectedDurationHour = configValue;
							if ( ms_selectedDurationHour != null && ms_selectedDurationHour.length() > 0 && ms_selectedDurationHour.charAt( 0 ) == '0' )
								ms_selectedDurationHour = ms_selectedDurationHour.substring( 1, ms_selectedDurationHour.length() );
						}
						else if( configName.equalsIgnoreCase( "scheduledurationminute" ) )
						{
							ms_selectedDurationMinute = configValue;
							if ( ms_selectedDurationMinute != null && ms_selectedDurationMinute.length() > 0 && ms_selectedDurationMinute.charAt( 0 ) == '0' )
								ms_selectedDurationMinute = ms_selectedDurationMinute.substring( 1, ms_selectedDurationMinute.length() );
						}
						else if( configName.equalsIgnoreCase( "day" ) || configName.equalsIgnoreCase( "month" ) || configName.equalsIgnoreCase( "year" ) 
							|| configName.equalsIgnoreCase( "hour" ) || configName.equalsIgnoreCase( "minute" ) )
						{
							// Date and time settings rebuild the "today is" text. Integer.valueOf
							// throws NumberFormatException on non-numeric text, and nothing in
							// this method catches it.
							int inum = Integer.valueOf(configValue);
							if( inum >= 0)
								setTodaysInfo(configName, inum);
						}
					}
				
					break;
				}
				
				case MessageConstants.REMOTEBUTTON_PRESS:
					ButtonPressed button = (ButtonPressed) message.getPayload();
					switch( button.getButtonFunction() ) 
					{
						// Button function 6 acts like the Back button, but only when the user is
						// not away on a sub-screen.
						case 6:		
							if( m_bSettingSchedule == false )
								onBackButton(null);
							break;
						default:							
							break;
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * While a sub-screen trip is in progress, the statics are kept so the rebuilt panel can
	 * restore the form. Otherwise every selection is reset, and the repeat setting goes back to
	 * the first repeat choice. Timer and remote subscriptions are released in both cases.
	 */
	public void removeAll()
	{
		if( m_bSettingSchedule == true )
			;
		else
		{
			ms_vScheduledTaskData = null;
			ms_strSelectedEntry = null;
			setSelectedHour(null);
			setSelectedMinute(null);				
			ms_selectedDurationHour = null;
			ms_selectedDurationMinute = null;
			ms_selectedAmPm = null;
			ms_selectedDirectoryEntry = null;
			setSelectedDateStr( -1, -1, -1 );
			SchedulerEditPage2.setRepeatValue(null);
			ms_bEdit = false;
			ms_selectedEntry = null;

			ms_strSiteInfo = null;
			
			String scheduleRepeatSavedVal = (new ConfigurationChoice( "schedulerepeat" )).getFirst();
			ConfigurationManager.getInstance().setConfigVar( "schedulerepeat", scheduleRepeatSavedVal, true );			
		}
		
		doUnsubscribe();
		ThreadTimer.getInstance().unsubscribe( this, m_updateTime );		
		super.removeAll();
	}

	/**
	 * Checks run in this order: entry chosen, date chosen, start in the future, duration above
	 * zero. The first failure shows its prompt and nothing is saved. A duplicate of an existing
	 * schedule is reported rather than added.
	 */
	public void onSave()
	{
		String number 		= null;
		Calendar current 	= null;
		Calendar selected 	= null;
		String[]dialargs	= null;
		
		try 
		{
        	current = PCalendar.getCalendar();
        	// The start is built from the chosen date, or today when none is chosen, and the
        	// current box values; it is compared with now further down.
        	selected = this.getScheduledCalendar( null, null );
        	// The entry name is taken from the label's display text; if there is no label, number
        	// stays null and the entry prompt is shown.
        	if ( ms_selectedDirectoryEntry != null )
	        	number = DirectoryServiceManager.getInstance().getEntryNameBasedOnDisplayName( ms_selectedDirectoryEntry.getText() );

        	if( number == null || number.length() == 0 )             
	        {
	            Trace.traceDebug( this, "onSave() : Did not pick an entry to dial" );
	            showMessage( ENTRY_NOT_SELECTED );
	        }
	        else if( getSelectedDateStr() == null ) 
	        {
	        	Trace.traceDebug( this, "onSave() : Did not pick a date to schedule the call." );
	        	showMessage( DATE_NOT_SELECTED );
	        }
	        else
	        {
	        	Trace.traceDebug( this, "onSave() : number = " + number + ", m_strSelectedDate =" + this.getSelectedDateStr() + " current hour=" + current.getTime() + " scheduled hour=" + selected.getTime() );
	        	if ( current.before( selected ) )
	            {
	                // Duration in minutes: a duration hour of "1" and minute of "30" gives 1 * 60
	                // + 30 = 90. An empty or missing box gives the atoi result of "".
	                int callDuration = rallavex.util.Math.atoi( getValueStr( m_widgetChoiceBox[ SCHEDULE_DUR_HOUR ] ) ) * 60 + rallavex.util.Math.atoi( getValueStr( m_widgetChoiceBox[ SCHEDULE_DUR_MINUTE ] ) );
	                
	                if( callDuration > 0 )                                
	                {
	                    int repeatValue 	= ScheduleInfo.repeatToInt(getConfigVar( "schedulerepeat" ));
	                    String type 		= "---";
	                    String entryId 		= "---";
	                    Message aMessage 	= null;
	                    // Without a full directory entry, the type keeps the value 2 and the
	                    // server address and id stay "---".
	                    int nTypeEntry 		= 2;  					
						String serverAddress = "---";
				        
	                    if( ms_selectedEntry != null)
						{
							serverAddress = ms_selectedEntry.getServerAddress();
							serverAddress = BigBadMama.nullCheck( serverAddress, "---" );
							entryId = ms_selectedEntry.getUniqueID();
							entryId = BigBadMama.nullCheck( entryId, "---" );						
							nTypeEntry = ms_selectedEntry.getEntryType();
						}
						// The dial message joins five fields, each followed by "~": name, entry
						// type, server address, duration in minutes, unique id. For example
						// "Lab~2~---~90~---~".
						String dialmsg = number + "~" + nTypeEntry + "~" + serverAddress + "~" + callDuration + "~" + entryId +  "~";
						dialargs = new String[1];
						dialargs[0] = dialmsg;
						Trace.traceDebug(this, "onSave(): dial message = " + dialmsg);
						aMessage = MessageFactory.getInstance().getMessage(MessageConstants.DIRECTORY, MessageConstants.DIRECTORY_DIAL, dialargs);

	                   	ScheduleInfo scheduleInfo = new ScheduleInfo( number, aMessage, selected , repeatValue, callDuration );
						// When editing, the old task is removed only now that the call is saved, so
						// the new one is not seen as its duplicate.
						if( ms_bEdit == true && ms_vScheduledTaskData != null )
							ScheduledDataFormatter.getInstance().removeScheduledTask( ms_vScheduledTaskData );
						if ( !ScheduledDataFormatter.getInstance().isAlreadyScheduled(scheduleInfo) )
						{
							Scheduler.getInstance().add( scheduleInfo );
		
							// The list screen is requested only when no sub-screen trip is in
							// progress, and m_bDoneScheduling stops allowScreenChange from saving
							// a second time.
							if( m_bSettingSchedule == false )
							{
								m_bDoneScheduling = true;
								this.post( MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "schedulerview" ) );
							}
						} else
							showMessage( EVENT_ALREADY_SCHEDULED );
	                }
	                else                    
	                    showMessage( DURATION_NOT_SELECTED );                                     
	            }
	            else
	            	showMessage( PAST_DATE_SELECTED );                 
	        }            
        } 
		catch (Exception ex) 
		{
        	// Any exception is only logged; nothing is saved and no prompt is shown.
        	Trace.traceError( this, "onSave() : ex = " + ex.toString() );
        }
	}

	/**
	 * Shows the prompt for a validation code. No prompt appears during a sub-screen trip, or when
	 * neither a date nor an entry has been chosen. Answer 0 (Cancel) leaves the form through a
	 * "back" request; answer 1 (OK) starts the fix that suits the code.
	 */
	private void showMessage(int type)
	{
		int result 			= 0;
		String mesg 		= null;
		String[] answers 	= null;

		if( m_bSettingSchedule == true )
			;
		else if( getSelectedDateStr() != null || ms_strSelectedEntry != null )
		{
			answers = new String[2];
			answers[0] = LanguageBuilder.translateTag( "CANCEL_STR" );
			answers[1] = LanguageBuilder.translateTag( "OK_PROMPT" );	    
			switch( type )
			{
				case ENTRY_NOT_SELECTED:
					mesg = LanguageBuilder.translateTag( "CHOOSE_DIRENTRY" );
					break;

				case DATE_NOT_SELECTED:
					mesg = LanguageBuilder.translateTag( "CHOOSE_STARTDATE" );
					break;

				case PAST_DATE_SELECTED:
					mesg = LanguageBuilder.translateTag( "CHOOSE_TIMEFUTURE" );
					break;

				case DURATION_NOT_SELECTED:
					mesg = LanguageBuilder.translateTag( "CHOOSE_CALLDURATION" );
					break;
					
				case EVENT_ALREADY_SCHEDULED:
					mesg = LanguageBuilder.translateTag( "CALLSCHED_DUPE" );
					break;					

				default:
					break;
			}

	        result = PopupFrame.getInstance().showModalMessageBox( mesg, answers, PopupFrame.getInstance().getDefaultTimeout() );
			switch( result )
			{
	            case 0:
	            	m_bSettingSchedule = false;
					m_bDoneScheduling = true;
	            	this.post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back"));
	
	            	break;
	
	            case 1:
	            	switch( type )
	            	{
	    				case ENTRY_NOT_SELECTED:
	    					this.onDirectoryButton(null);
	    					break;

	    				case DATE_NOT_SELECTED:
	    					this.onCalendarButton(null);
	    					break;

	    				case PAST_DATE_SELECTED:
	    					// For a start in the past, OK moves the hour box forward until the
	    					// start lies in the future, then stores that hour as the selection.
	    					this.fixSchedulerTime( "schedulehour", getConfigVar( "schedulehour" ) );
	    					setSelectedHour( getConfigVar("schedulehour") );
	    					break;

	    				// There is no follow-up for a duration or duplicate prompt; the user stays
	    				// on the form to change it.
	    				case DURATION_NOT_SELECTED:
	    					break;

	    				default:
	    					break;
	            	}
	            	break;
	
	        }
		}
	}

	/**
	 * Proposes a start one hour from now. In 12-hour mode the AM/PM and 1-to-11 HOUR fields of
	 * that time are written; at 14:25 this gives "PM", hour 3 and minute 25. Boxes still null in
	 * m_widgetChoiceBox are skipped by setValue.
	 */
	private void setCurrentTime()
	{
		Calendar nextTime 		= PCalendar.getCalendar();
		nextTime.add(Calendar.HOUR, 1);

		Trace.traceDebug( this, "setCurrentTime() : Current      = " + PCalendar.getCalendarString( PCalendar.getCalendar() ));
		Trace.traceDebug( this, "setCurrentTime() : Current +day = " + PCalendar.getCalendarString( nextTime ));
		if( !m_using24Hour )
		{
			String ampm = (nextTime.get(Calendar.AM_PM) == Calendar.AM) ? "AM" : "PM";
			int hour = nextTime.get(Calendar.HOUR);

			this.setValue(m_widgetChoiceBox[SCHEDULE_AMPM], ampm);
			this.setValue(m_widgetChoiceBox[SCHEDULE_HOUR], rallavex.util.Math.formatNumber(hour, 2));
		} else {
			this.setValue(m_widgetChoiceBox[SCHEDULE_HOUR], rallavex.util.Math.formatNumber(nextTime.get(Calendar.HOUR_OF_DAY)+1, 2));
		}                
		this.setValue(m_widgetChoiceBox[SCHEDULE_MIN], rallavex.util.Math.formatNumber(nextTime.get(Calendar.MINUTE), 2));
	}

	/**
	 * Builds the start time: the date is ms_selectedCalender's date, or today's, and the hour and
	 * minute come from the boxes. In 12-hour mode "3" with PM gives 15, "12" with AM gives 0, and
	 * "12" with PM stays 12.
	 */
	public Calendar getScheduledCalendar(String updated, String value)
	{
		Calendar calendar 	= null;
		int day 			= 0;
		int month 			= 0;
		int year 			= 0;
		int hour 			= 0;
		int minute 			= 0;
		String ampm 		= null;

		calendar = PCalendar.getCalendar();
		day = calendar.get( Calendar.DAY_OF_MONTH );
		month = calendar.get( Calendar.MONTH );
		year = calendar.get( Calendar.YEAR );

		hour = calendar.get( Calendar.HOUR );
		minute = calendar.get( Calendar.MINUTE );

		if( ms_selectedCalender != null )
		{
			day = ms_selectedCalender.get( Calendar.DAY_OF_MONTH );
			month = ms_selectedCalender.get( Calendar.MONTH );
			year = ms_selectedCalender.get( Calendar.YEAR );
		}
		ampm = getValueStr( m_widgetChoiceBox[ SCHEDULE_AMPM ] );

		if( !m_using24Hour )
		{
			hour = getValue( m_widgetChoiceBox[ SCHEDULE_HOUR ] );
			if( hour != 12 && "PM".equalsIgnoreCase( ampm ) )
				hour += 12;
			else if( hour == 12 && !("PM".equalsIgnoreCase( ampm )) )
				hour = 0;
			minute = getValue( m_widgetChoiceBox[ SCHEDULE_MIN ] );
		} else {
			hour = getValue( m_widgetChoiceBox[ SCHEDULE_HOUR ] );
			minute = getValue( m_widgetChoiceBox[ SCHEDULE_MIN ] );
		}
		
		// clear() drops every field of the current time, so only the values set next define the
		// result; seconds are fixed at 20.
		calendar.clear();
				
		calendar.set( year, month , day , hour, minute , 20 );

		if( "PM".equalsIgnoreCase( ampm ) )
			calendar.set( Calendar.AM_PM, Calendar.PM );
		else
			calendar.set( Calendar.AM_PM, Calendar.AM );

		return calendar;
	}

	/**
	 * An empty string stands for a missing widget, so callers that parse the value need no null
	 * checks.
	 */
	private String getValueStr( WidgetEditBox widgetEdit )
	{
		String value = "";
		if( widgetEdit != null )
			value = ( (PTextField)widgetEdit.getComponent() ).getText();
		return value;
	}

	private String getValueStr( WidgetChoiceBox widgetChoice )
	{
		String value = "";
		if( widgetChoice != null )
			value = ( (PComboListBox)widgetChoice.getComponent() ).getValue();
		return value;
	}

	/**
	 * A missing box or non-numeric text gives the atoi result, 0 for a missing box, which
	 * getScheduledCalendar reads as hour or minute 0.
	 */
	private int getValue( WidgetChoiceBox widgetChoice )
	{
		int value = 0;
		if( widgetChoice != null )
			value = rallavex.util.Math.atoi( getValueStr( widgetChoice ) );
		return value;
	}

	private void setValue( WidgetChoiceBox widgetChoice, int ivalue )
	{
		setValue( widgetChoice, "" + ivalue );
	}

	/**
	 * Writes the value straight into the combo box; a null box is ignored.
	 */
	private void setValue( WidgetChoiceBox widgetChoice, String value )
	{
		if ( widgetChoice != null )
		{
			widgetChoice.getConfiguration();
			((PComboListBox)widgetChoice.getComponent()).setValue( value );
		}
	}

	/**
	 * Combo-box selections reach this screen as configuration-update messages in update(Message),
	 * so this listener does nothing.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * When the start built from the boxes is already past, the user is prompted and the changed
	 * field is moved forward.
	 */
	protected void onSchedulerTimeChange( String configName, String configvalue )
	{
        Calendar current = PCalendar.getCalendar();
        Calendar selected = this.getScheduledCalendar( configName, configvalue);
        
        Trace.traceDebug(this, "onSchedulerTimeChange() : current hour=" + current.getTime() + " scheduled hour=" + selected.getTime() );
        
        if (current.after(selected)==true) 
        {
            showMessage(PAST_DATE_SELECTED);
            this.fixSchedulerTime( configName, configvalue );
        }        
    }

	/**
	 * Walks the combo list from the item after the current one, wrapping to 0 when that index is
	 * the last item or beyond. Before each step it checks whether the start is already future.
	 * With 12 items and index 10 selected, it starts over at 0. A future hit stores the value in
	 * the config; if none is found, the time falls back to setCurrentTime.
	 */
	protected void fixSchedulerTime( String configName, String configvalue )
	{             
		boolean bUpdateRequired = false;
		Calendar current = null;
		String updateValue = configvalue;
		Widget widget = findWidgetConfiguration( configName );
		if ( widget != null && widget.getType() == WidgetType.CHOICEBOX ) 
	    {
			current = PCalendar.getCalendar();
			PComboListBox comboBox = (PComboListBox)((WidgetChoiceBox)widget).getComponent();
	        ListSource source = comboBox.getListDataSource();
	        int itemCount = source.getDataCount();
	        int index = comboBox.getSelectedIndex() + 1;

	        getScheduledCalendar( configName, configvalue);
	        if ( index >= itemCount - 1 )
	        	index = 0;

	        for( ; index < itemCount; index++) 
	        {
	            // The check comes before each step, so a value that is already valid is kept
	            // without any change.
	            if ( current.before( getScheduledCalendar( configName, configvalue) ) )
	            {
	                bUpdateRequired = true;
	                break;
	            }
	            updateValue = (String)source.getData( index );
		        comboBox.setValue( updateValue );
		        configvalue = updateValue;
	        }
	    }
		
        if ( bUpdateRequired == true )
        	this.setConfigVar( configName, updateValue );
        else {
        	setCurrentTime();
        	this.repaint(1L);
        }
	}

	/**
	 * Runs before any screen change. A deferred save happens here unless the user is going to a
	 * sub-screen or scheduling has already finished; the base class still decides whether the
	 * change is allowed.
	 */
	public boolean allowScreenChange(String screenName)
	{
		boolean bResult = true;
		if( m_bSettingSchedule == true || m_bDoneScheduling == true )
			;
		else
		{
			if( m_bShouldSave == true )
				onSave();
		}
		bResult = super.allowScreenChange( screenName );
		return bResult;
	}

	/**
	 * Marks a sub-screen trip, so removeAll keeps the form state, and tells the directory screen
	 * its caller with origin 2 before asking for it.
	 */
	private void onDirectoryButton(ActionEvent e)
	{
		m_bSettingSchedule = true;
		DirectoryForMultiSite.setFrom( 2 );
		this.post( MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "directoryfor_ms" ) );
	}

	/**
	 * Same pattern as the directory button: sets the trip flag, records the origin (cleared again
	 * in init) and requests the calendar screen.
	 */
	private void onCalendarButton(ActionEvent e)
	{
		m_bSettingSchedule = true;
		CalendarScreen.setFrom( 2 );
		this.post( MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "calendar" ) );
	}

	/**
	 * Goes on to the second page only if the start time is not in the past. Before leaving it
	 * copies all five box texts into the statics and sets the trip flag, so the values survive the
	 * panel being rebuilt.
	 */
	private void onNextButton(ActionEvent e)
	{
		Calendar current = PCalendar.getCalendar();
        Calendar selected = this.getScheduledCalendar( null, null);
        Trace.traceDebug(this, "onNextButton() : current hour=" + current.getTime() + " scheduled hour=" + selected.getTime() );
        if (current.after(selected)==true)
            showMessage(PAST_DATE_SELECTED);
        else
        {
        	PComboListBox comboBox = null;

        	for( int count = 0; count < CONFIGNAME_COMBOBOX.length; count++ )
        	{
        		comboBox = (PComboListBox)m_widgetChoiceBox[count].getComponent();
        		switch( count )
        		{
	        		case SCHEDULE_AMPM:
	        			ms_selectedAmPm = comboBox.getText();
	        			break;
	        			
	        		case SCHEDULE_HOUR:
	        			setSelectedHour(comboBox.getText());
	        			break;
	        			
	        		case SCHEDULE_MIN:
	        			setSelectedMinute(comboBox.getText());
	        			break;
	        			
	        		case SCHEDULE_DUR_HOUR:
	        			ms_selectedDurationHour = comboBox.getText();
	        			break;
	        			
	        		case SCHEDULE_DUR_MINUTE:
	        			ms_selectedDurationMinute = comboBox.getText();
	        			break;
	        		
					default:
						break;
        		}
        	}
        	m_bSettingSchedule = true;
                    	
        	// Payload for the second page: position 0 is "True" or "False" for edit mode, and
        	// position 1 is the repeat value, or "" when there is none.
        	PVector uiValues = new PVector( 2 );        				
			
			if( ms_bEdit == true )    
				uiValues.add( "True" );
			else
				uiValues.add( "False" );
			
			if( m_repeatValue != null )
				uiValues.add( m_repeatValue );
			else
				uiValues.add( "" );

        	Message message = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "schedulereditpage2" );
        	message.setPayload( uiValues );
        	this.post( message );
        }
	}

	/**
	 * With nothing chosen, it goes straight back to the scheduler list. Otherwise it asks whether
	 * to save. On yes, onSave replaces the stored task when editing.
	 */
	private void onBackButton(ActionEvent e)
	{
		// With no entry text and no date, nothing can be saved, so the list screen is requested
		// without a prompt.
		if ( ms_selectedDirectoryEntry.getText().length() == 0 && getSelectedDateStr() == null )
		{
			String[] string = { "scheduler" };
			Message mess = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, string );
			MessageRegistrar.getInstance().post( mess );
		}
		else if( ms_selectedDirectoryEntry.getText().length() > 0 || getSelectedDateStr() != null )
		{
			String question = LanguageBuilder.translateTag( "SAVE_QUESTION" );
			String[] answers = new String[ 2 ];
			answers[0] = LanguageBuilder.translateTag( "YES" );
			answers[1] = LanguageBuilder.translateTag( "NO" );
		
			int result;
			
			result = PopupFrame.getInstance().showModalMessageBox( question, answers );

			// Answer 0 is yes. Arming m_bShouldSave before onSave means a later screen change
			// would save too, unless onSave already set m_bDoneScheduling.
			if ( result == 0 )
			{
				m_bShouldSave = true;
				this.onSave();
			}
			else
			{
				m_bShouldSave = false;
				String[] string = { "scheduler" };
				Message mess = MessageFactory.getInstance().getMessage( MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, string );
				MessageRegistrar.getInstance().post( mess );
			}
		}
	}

	/**
	 * Only arms the deferred save. The schedule is written by onSave when allowScreenChange runs.
	 */
	private void onSaveButton( ActionEvent e )
	{
		m_bShouldSave = true;
	}

	/**
	 * Records the picked directory entry without an instance. An empty or null display name is
	 * ignored; otherwise entry must be non-null because its full information is fetched at once.
	 */
	public static void setSelectedEntry
		( DirectoryEntry entry, String displayName )
	{
		if( displayName != null && displayName.length() > 0 )
		{
			ms_selectedEntry = entry.getFullEntryInformation();
			ms_strSelectedEntry = displayName;
		}
	}

	/**
	 * Fills ms_months in Calendar.MONTH order, so index 0 is January; both getSelectedDateStr and
	 * setTodaysInfo index it that way.
	 */
	private void setMonths()
	{
		ms_months[0] = LanguageBuilder.translateTag( "M_JANUARY" );          			
		ms_months[1] = LanguageBuilder.translateTag( "M_FEBRUARY" );          			
		ms_months[2] = LanguageBuilder.translateTag( "M_MARCH" );          			
		ms_months[3] = LanguageBuilder.translateTag( "M_APRIL" );          			
		ms_months[4] = LanguageBuilder.translateTag( "M_MAY" );          			
		ms_months[5] = LanguageBuilder.translateTag( "M_JUNE" );          			
		ms_months[6] = LanguageBuilder.translateTag( "M_JULY" );          			
		ms_months[7] = LanguageBuilder.translateTag( "M_AUGUST" );          			
		ms_months[8] = LanguageBuilder.translateTag( "M_SEPTEMBER" );          			
		ms_months[9] = LanguageBuilder.translateTag( "M_OCTOBER" );          			
		ms_months[10] = LanguageBuilder.translateTag( "M_NOVEMBER" );          			
		ms_months[11] = LanguageBuilder.translateTag( "M_DECEMBER" );          			
	}

	/**
	 * Abbreviated names are matched by getAbbrvMonthValue against position 2 of a stored task, so
	 * they must match how the task writes the month.
	 */
	private void setAbbreviatedMonths()
	{
		ms_abbrvMonths[0] = LanguageBuilder.translateTag( "M_JAN" );
		ms_abbrvMonths[1] = LanguageBuilder.translateTag( "M_FEB" );
		ms_abbrvMonths[2] = LanguageBuilder.translateTag( "M_MAR" );
		ms_abbrvMonths[3] = LanguageBuilder.translateTag( "M_APR" );
		ms_abbrvMonths[4] = LanguageBuilder.translateTag( "M_MAY" );
		ms_abbrvMonths[5] = LanguageBuilder.translateTag( "M_JUN" );
		ms_abbrvMonths[6] = LanguageBuilder.translateTag( "M_JUL" );
		ms_abbrvMonths[7] = LanguageBuilder.translateTag( "M_AUG" );
		ms_abbrvMonths[8] = LanguageBuilder.translateTag( "M_SEP" );
		ms_abbrvMonths[9] = LanguageBuilder.translateTag( "M_OCT" );
		ms_abbrvMonths[10] = LanguageBuilder.translateTag( "M_NOV" );
		ms_abbrvMonths[11] = LanguageBuilder.translateTag( "M_DEC" );    		
	}

	/**
	 * Index = DAY_OF_WEEK - 1, so Sunday sits at 0 and Saturday at 6.
	 */
	private void setDays()
	{
		ms_days[0] = LanguageBuilder.translateTag( "D_SUNDAY" );					
		ms_days[1] = LanguageBuilder.translateTag( "D_MONDAY" ); 
		ms_days[2] = LanguageBuilder.translateTag( "D_TUESDAY" );
		ms_days[3] = LanguageBuilder.translateTag( "D_WEDNESDAY" );
		ms_days[4] = LanguageBuilder.translateTag( "D_THURSDAY" );
		ms_days[5] = LanguageBuilder.translateTag( "D_FRIDAY" );
		ms_days[6] = LanguageBuilder.translateTag( "D_SATURDAY" );
	}

	final String getDisplayTimeString( Calendar calendar )
	{
		return PCalendar.getCalenderTime( calendar );
	}

	/**
	 * Builds the "today is" text. For an Arabic language setting the date comes before the tag;
	 * otherwise the tag comes first and the date is formatted with style 2.
	 */
	public String getTodaysInformation()
	{
		String todaysInfo = "";
		Calendar calendar = PCalendar.getCalendar();
		String langSet = ConfigurationManager.getInstance().getConfigVar("language");

		if( langSet.equalsIgnoreCase( "arabic" ) )
			todaysInfo = PCalendar.getCalenderDate( calendar ) + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " ";
        else
            todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + PCalendar.getCalenderDate( calendar, 2 );

		return todaysInfo;
	}

	/**
	 * Rebuilds the "today is" text after one date or time field changed.
	 * 
	 * @param cfgString
	 * @param selected
	 */
	private void setTodaysInfo( String cfgString, int selected )
	{
		// Each branch takes today's calendar, swaps in one field for display and builds the same
		// text layout; values out of range are ignored. Day accepts 1 to 31, month 0 to 11, year
		// above 0, hour and minute 0 or more.
		if( cfgString != null && cfgString.length() > 0 )
		{
			String dayStr 		= null;
			String dateInfo 	= null;
			String yearStr 		= null;
			String monthStr 	= null;        		
			String todaysInfo 	= null;
			Calendar calendar 	= PCalendar.getCalendar();
			String langSet 		= ConfigurationManager.getInstance().getConfigVar("language");
				        		
			// A day beyond the month's length rolls the calendar on, because Calendar is lenient
			// by default; the weekday and month name then come from the rolled date.
			if( cfgString.equals("day") )	
			{
				if( selected >= 1 && selected < 32)
				{
					calendar.set( Calendar.DAY_OF_MONTH, selected );
					dayStr = String.valueOf( selected );
					dateInfo = ms_days[calendar.get(Calendar.DAY_OF_WEEK)-1];
					monthStr = ms_months[calendar.get(Calendar.MONTH)];		
					yearStr = "" + calendar.get(Calendar.YEAR);		        				
					if( langSet.equalsIgnoreCase( "arabic" ) )
						todaysInfo = yearStr + " " + "," + monthStr + " " + dayStr + " " + "," + dateInfo + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " " + getDisplayTimeString( calendar );
					else
						todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + dateInfo + "," + " " + monthStr + " " + dayStr + "," + " " + yearStr + " " + getDisplayTimeString( calendar );
					updateTodaysInfoWidget( todaysInfo );
				}
			}
							
			else if( cfgString.equals("month") )
			{	
				// Only the month name changes here; the weekday and day of month stay today's.
				if( selected >= 0 && selected < 12)
				{
					dayStr = String.valueOf( calendar.get( Calendar.DATE ) );
					dateInfo = ms_days[calendar.get(Calendar.DAY_OF_WEEK)-1];
					monthStr = ms_months[selected];	        						        					
					yearStr = "" + calendar.get(Calendar.YEAR); 
					if( langSet.equalsIgnoreCase( "arabic" ) )
						todaysInfo = yearStr + " " + "," + monthStr + " " + dayStr + " " + "," + dateInfo + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " " + getDisplayTimeString( calendar );
					else
						todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + dateInfo + "," + " " + monthStr + " " + dayStr + "," + " " + yearStr + " " + getDisplayTimeString( calendar );
					updateTodaysInfoWidget( todaysInfo );
				}
			}
	        		
			else if( cfgString.equals( "year" ) )
			{	
				if( selected > 0 )
				{
					dayStr = String.valueOf( calendar.get( Calendar.DAY_OF_MONTH ) );
					dateInfo = ms_days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
					monthStr = ms_months[calendar.get(Calendar.MONTH)];	        						        					
					yearStr = "" + selected;
					if( langSet.equalsIgnoreCase( "arabic" ) )
						todaysInfo = yearStr + " " + "," + monthStr + " " + dayStr + " " + "," + dateInfo + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " " + getDisplayTimeString( calendar );
					else
						todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + dateInfo + "," + " " + monthStr + " " + dayStr + "," + " " + yearStr + " " + getDisplayTimeString( calendar );
					updateTodaysInfoWidget( todaysInfo );
				}
			}
			else if( cfgString.equals( "hour" ) )
			{
				if( selected >= 0 )
				{
					// HOUR is the 12-hour field, so AM or PM stays as it is now.
					calendar.set( Calendar.HOUR, selected );
					dayStr = String.valueOf( calendar.get( Calendar.DAY_OF_MONTH ) );
					dateInfo = ms_days[calendar.get( Calendar.DAY_OF_WEEK )-1];
					monthStr = ms_months[calendar.get( Calendar.MONTH )];	        						        					
					yearStr = "" + calendar.get( Calendar.YEAR );
							        						
					if( langSet.equalsIgnoreCase( "arabic" ) )
						todaysInfo = yearStr + " " + "," + monthStr + " " + dayStr + " " + "," + dateInfo + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " " + getDisplayTimeString( calendar );
					else
						todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + dateInfo + "," + " " + monthStr + " " + dayStr + "," + " " + yearStr + " " + getDisplayTimeString( calendar );
					updateTodaysInfoWidget( todaysInfo );
				}
			}
			else if( cfgString.equals( "minute" ) )
			{
				if( selected >= 0 )
				{
					calendar.set(Calendar.MINUTE, selected );
					dayStr = String.valueOf( calendar.get( Calendar.DAY_OF_MONTH ) );
					dateInfo = ms_days[calendar.get( Calendar.DAY_OF_WEEK )-1];
					monthStr = ms_months[calendar.get( Calendar.MONTH )];	        						        					
					yearStr = "" + calendar.get( Calendar.YEAR );
							        				
					if( langSet.equalsIgnoreCase( "arabic" ) )
						todaysInfo = yearStr + " " + "," + monthStr + " " + dayStr + " " + "," + dateInfo + " " + LanguageBuilder.translateTag( "TODAYIS" ) + " " + getDisplayTimeString( calendar );
					else
						todaysInfo = LanguageBuilder.translateTag( "TODAYIS" ) + " " + dateInfo + "," + " " + monthStr + " " + dayStr + "," + " " + yearStr + " " + getDisplayTimeString( calendar );
					updateTodaysInfoWidget( todaysInfo );
				}
			}
		}
	}

	/**
	 * An empty or null text is ignored, so the label keeps its last value.
	 */
	private void updateTodaysInfoWidget( String todaysInfo )
	{
		PLabel label = null;
		Widget widget = null;
		if( todaysInfo != null && todaysInfo.length() > 0 )
		{
			Trace.traceDebug( this, "updateTodaysInfoWidget() : todaysInfo = " + todaysInfo );
			widget = findWidgetVariable( VARNAME_TODAYIS_LABEL );
			if ( widget != null && widget.getType() == WidgetType.LABEL ) 
			{
				label = ( PLabel )widget.getComponent();
				label.setFocusTraversabled( false );
				label.setText( todaysInfo );
			}    	
		}
	}

	/**
	 * Accepts a date picked elsewhere. Any earlier selection is cleared first, so a rejected date
	 * leaves none. The date's minute becomes one past now's minute, and now's hour takes the
	 * date's 12-hour HOUR unless that is 12. If now is still after the date, false is returned;
	 * otherwise the date becomes the selection.
	 */
	public static boolean setSelectedDate(Calendar aCalendar)
	{
		boolean bResult = true;
		Calendar current = PCalendar.getCalendar();
		setSelectedDateStr( -1, -1, -1 );
		if( aCalendar.get( Calendar.HOUR ) != 12 )
			current.set( Calendar.HOUR, aCalendar.get( Calendar.HOUR ) );
		int min = current.get( Calendar.MINUTE );
		// With now at minute 40 the date gets minute 41, so a date whose adjusted time equals
		// now's hour counts as one minute ahead and is accepted.
		aCalendar.set( Calendar.MINUTE, 1 + min );

		Trace.traceDebug( "setSelectedDate() : current time   = " + current.getTime() );
		Trace.traceDebug( "setSelectedDate :   scheduled time = " + aCalendar.getTime() );
		if( current.after( aCalendar ) == true )
			bResult = false;
		else
			ms_selectedCalender = aCalendar;

		return bResult;
	}
	
	/**
     * Returns the date value of the given string representing a date. 
     * Current date if the string is empty.
     */
    private static int getDateValue(String date) {
    	// Integer.valueOf throws NumberFormatException for non-numeric text; only null or empty
    	// input gives today's day.
    	int dateInt = PCalendar.getCalendar().get(Calendar.DAY_OF_MONTH);
    	if (date != null && date.length() > 0)
    		dateInt = Integer.valueOf(date);
        return dateInt;
    }
    
    /**
     * Returns the month value (0-11) of the given string representing a month. 
     * Note that JAVA is different from other programming languages, the month
     * value is 0-based (0=January, 1=February, ..., 11=December). Current month
     * if the string is empty.
     */
    private static int getMonthValue(String month) {
    	int monthInt = PCalendar.getCalendar().get(Calendar.MONTH);
    	if (month != null && month.length() > 0) {
    		month = month.trim();
            // Matching is exact and case-sensitive against the localized full names after
            // trimming; no match keeps the current month.
            for(int i=0;i<ms_months.length;i++) {
                if (month.equals(ms_months[i])) {
                    monthInt = i;
                    break;
                }
            }            
        }
		return monthInt;
    }
    
    /**
     * Returns the month value (0-11) of the given string representing the abbreviated month. 
     * Note that JAVA is different from other programming languages, the month
     * value is 0-based (0=January, 1=February, ..., 11=December). Current month
     * if the string is empty.
     */
    private static int getAbbrvMonthValue(String abbrvmonth) {
    	int monthInt = PCalendar.getCalendar().get(Calendar.MONTH);
    	if (abbrvmonth != null && abbrvmonth.length() > 0) {
    		abbrvmonth = abbrvmonth.trim();
            // Both tables hold 12 names, so looping over the full-name table's length covers every
            // abbreviated name; only an exact match after trimming changes the result.
            for(int i=0;i<ms_months.length;i++) {
                if (abbrvmonth.equals(ms_abbrvMonths[i])) {
                    monthInt = i;
                    break;
                }
            }            
        }
		return monthInt;
    }
    
    /**
     * Returns the year value of the given string representing a year. Current 
     * year if the string is empty.
     */
    private static int getYearValue(String year) {
    	// As with days, only null or empty input gives the current year, and non-numeric text
    	// throws from Integer.valueOf.
    	int yearInt = PCalendar.getCalendar().get(Calendar.YEAR);
    	if (year != null && year.length() > 0)
    		yearInt = Integer.valueOf(year);
        return yearInt;
    }
}
