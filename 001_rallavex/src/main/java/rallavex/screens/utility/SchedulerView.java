package rallavex.screens.utility;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.WidgetType;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PTitle;
import rallavex.control.PopupFrame;
import rallavex.directory.DirectoryServiceManager;
import rallavex.framework.ContentPanel;
import rallavex.gms.Scheduler;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.screens.networkstatus.BaseStats;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.StatsHelper;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

public final class SchedulerView extends ContentPanel implements ActionListener, KeyListener, FocusListener,
	ItemListener, IMessageListener, ITimerListener
{
	private static final boolean DEBUG_PERFORMANCE = false;
	private static final boolean DEBUG_OUTPUT = false;

	private static final String ENTRY_LIST = "SchedulerViewList";

	private static final String LIST_COUNT_LABEL = "schedulerCountLabel";
	private static final String TOTAL_TIME_COUNT_LABEL = "totalTimeCountLabel";

	private static final String SCHEDULER_VIEW_TITLE = "SchedulerViewTitle";
	private static final String SCHEDULER_DATE_TIME = "SchedulerDateTimeLabel";

	public static final int NO_BORDER_IMAGE = 1;

	public static final Color NO_BACKGROUND_COLOR = GUIColor.asConstant("null");

	private static Color ms_unselectedListEntryColor = null;

	private static Color ms_slectedListEntryColor = null;

	public static final int TOTAL_VISIBLE_ROWS = 11;

	public static final int TOTAL_VISIBLE_COLS = 4;

	/*
	 * The right margins of the columns within the
	 * scrollable list determine the look of the screen.
	 */
	private static final int COL_1_RIGHT_MARGIN = 200;

	private static final int COL_2_RIGHT_MARGIN = 690;

	private static final int COL_3_RIGHT_MARGIN = 910;

	private static final int COL_4_RIGHT_MARGIN = 1000;

	private static final int MISSED_ENTRIES_SELECTION = 0;

	private static final int ALL_ENTRIES_SELECTION = 1;

	private static final int DIALED_ENTRIES_SELECTION = 2;

	private static final int RECEIVED_ENTRIES_SELECTION = 3;

	private static final int FAILED_ENTRIES_SELECTION = 4;

	private static final int H323_ENTRIES_SELECTION = 5;

	private static final int H320_ENTRIES_SELECTION = 6;

	private static final int FLIP_DATE_TIME_SELECTION = 7;

	private static final int SITE_GROUPING_SELECTION = 8;

	private static final int DIRECTORY_SAVE_SELECTION = 9;

	private static final String SHOW_HELP = "Show_Help";

	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private static final StatsHelper STATS_HELP = new StatsHelper();

	private static int ms_iSelectedIndex = 0;

	// to keep track of the last applied filter

	private int m_previousFilter = -1;

	private boolean m_previousSiteGroupingFilter = false;

	// the list of scheduled entries

	private SchedulerList m_entryList = null;

	private PVector m_filteredFormattedListData = null;

	private PVector m_unfilteredFormattedListData = null;

	private PVector m_filteredRawListData = null;

	private PVector m_unfilteredRawListData = null;

	private int m_iSelectedTab = 0;

	private String m_titleText = null;

	private int m_updateStatusTimerID = ThreadTimer.INVALID_ID;

	private PLabel m_lDateTime = null;

	public SchedulerView()
	{
		// set the static color configuration.
		// just assume that the screen colors are
		// the same and only pay cost once
		ms_unselectedListEntryColor = GUIColor.asConstant("LabelText");
		ms_slectedListEntryColor = GUIColor.asConstant("NoVideoBleed");
	}

	/**
	 * Sets up the title, the date/time label and the message subscriptions.
	 * 
	 * @see rallavex.framework.ContentPanel#init()
	 */
	public void init()
	{
		super.init();

		if (null != m_entryList)
		{
			if ((m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
			{
				updateEntryCountLabel();
			}
		}

		Widget widget;

		widget = findWidgetVariable(SCHEDULER_VIEW_TITLE);
		if ((null != widget) && (widget.getType() == WidgetType.TITLE))
		{
			PTitle title = (PTitle) widget.getComponent();
			title.setFocusTraversabled(false);
			title.setForeground(GUIColor.asConstant("TitleText"));
			title.setText(LanguageBuilder.translateTag("CALLSCHED_VIEW_ENTRIES"));
		}

		widget = findWidgetVariable(SCHEDULER_DATE_TIME);

		if ((null != widget) && (widget.getType() == WidgetType.LABEL))
		{
			m_lDateTime = (PLabel) widget.getComponent();
			m_lDateTime.setText(getTimeStamp());
			// The timer is subscribed only once even if init() runs again. It fires every 60000
			// ms, once a minute, and repeats until the timer is released.
			if (m_updateStatusTimerID == ThreadTimer.INVALID_ID)
			{
				m_updateStatusTimerID = ThreadTimer.getInstance().subscribe(this, 60000, true);
			}

			m_lDateTime.addActionListener(this);
			m_lDateTime.setFocusTraversabled(true);
		}

		doSubscribe();
		setPreferredNav();
	}

	public ICustom getCustomControl(String strMapName, Point location)
	{
		CustomAdapter customAdapter = null;

		if (ENTRY_LIST.equals(strMapName))
		{
			final int[] COL_MARGINS =
				{ COL_1_RIGHT_MARGIN, COL_2_RIGHT_MARGIN, COL_3_RIGHT_MARGIN, COL_4_RIGHT_MARGIN };

			// The list starts hidden and disabled. setSelected later makes it visible. The initial
			// load runs here, so data exists before init() looks at the count.
			m_entryList =
				new SchedulerList(TOTAL_VISIBLE_ROWS, TOTAL_VISIBLE_COLS, COL_MARGINS, NO_BORDER_IMAGE,
					NO_BACKGROUND_COLOR, ms_unselectedListEntryColor, ms_slectedListEntryColor);

			if (m_entryList != null)
			{
				m_entryList.setVisible(false);
				m_entryList.setCurrentPanel(this);
				m_entryList.setEnabled(false);
				m_entryList.addItemListener(this);
				try
				{
					refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
				}
				catch (Exception e)
				{
					// show an error message instead of a blank list when loading fails

					m_filteredFormattedListData = new PVector();
					String errorMsg = getSchedulerErrorMessage();
					m_filteredFormattedListData.addElement(errorMsg);

					m_entryList.setList(m_filteredFormattedListData);
				}

				customAdapter = new CustomAdapter(m_entryList);
			}
		}
		else
		{
			customAdapter = null;
		}

		return (customAdapter);
	}

	private void setPreferredNav()
	{
		if (null != m_entryList)
		{
		}

		if (null != m_lDateTime)
		{
			// Pressing up on the date/time label moves focus to the entry list.
			m_lDateTime.setPreferredNavigation(KeyEvent.VK_UP, m_entryList);
		}
	}

	private void doSubscribe()
	{
		// Each subscription here must have a matching call in doUnsubscribe, which runs from
		// removeAllThread. Otherwise this screen keeps receiving messages after it closes.
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

		MessageRegistrar.getInstance().subscribeRemote(14, this);

		MessageRegistrar.getInstance().subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
	}

	private void doUnsubscribe()
	{
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
		MessageRegistrar.getInstance().unsubscribeRemote(14, this);
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, this);
	}

	public void removeAllThread()
	{
		doUnsubscribe();

		super.removeAllThread();
	}

	public void removeAll()
	{
		super.removeAll();
	}

	/*
	 * Get raw data from the scheduler, do the formatting and refresh
	 * the list control, UI
	 */
	private void refreshFormattedSchedulerData(int iSelectedFilter)
	{

		if (m_unfilteredRawListData == null)
		{
			m_unfilteredRawListData = new PVector();
		}
		else
		{
			m_unfilteredRawListData.removeAllElements();
		}

		if (m_unfilteredFormattedListData == null)
		{
			m_unfilteredFormattedListData = new PVector();
		}
		else
		{
			m_unfilteredFormattedListData.removeAllElements();
		}

		if (m_filteredRawListData == null)
		{
			m_filteredRawListData = new PVector();
		}
		else
		{
			m_filteredRawListData.removeAllElements();
		}

		if (m_filteredFormattedListData == null)
		{
			m_filteredFormattedListData = new PVector();
		}
		else
		{
			m_filteredFormattedListData.removeAllElements();
		}

		// get the scheduled tasks from the scheduler
		PVector vSchedulerTask = Scheduler.getInstance().getSchedulerTask();

		// get the scheduled tasks in raw format
		m_unfilteredRawListData = ScheduledDataFormatter.getInstance().getRawSchedulerViewData(vSchedulerTask);

		m_unfilteredFormattedListData =
			ScheduledDataFormatter.getInstance().getFormattedSchedulerViewData(m_unfilteredRawListData);

		// Only the all-entries view exists here. The requested filter is still stored in
		// m_previousFilter, and site grouping is always reset.
		switch (iSelectedFilter)
		{
			default:

				getAllEntries();
				m_previousFilter = iSelectedFilter;
				m_previousSiteGroupingFilter = false;
				refreshList();
				refreshTitleBar();

				break;
		}
	}

	/**
	 * Sets the title bar text of the screen to the current title text.
	 */
	private void refreshTitleBar()
	{
		try
		{
			lockScreen(true);

			WidgetTitle widget = null;
			PTitle title = null;

			widget = (WidgetTitle) findWidgetVariable("titleBar");
			if (null != widget)
			{
				title = (PTitle) (widget.getComponent());
				title.setText(m_titleText);
				title.repaint();
			}
		}
		catch (Exception e)
		{
			Trace.traceError(this, "refreshTitleBar() : throws an exception");
		}
		finally
		{
			lockScreen(false);
		}
	}

	private void refreshList()
	{
		try
		{
			lockScreen(true);

			if ((m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
			{
				m_entryList.setList(m_filteredFormattedListData);
			}
			else
			{
				// Make sure that the Call Scheduler list is not empty,
				// if it is empty, display
				// an empty message.

				m_filteredFormattedListData = new PVector();
				String errorMsg = getSchedulerErrorMessage();
				m_filteredFormattedListData.addElement(errorMsg);

				m_entryList.setList(m_filteredFormattedListData);

			}

			// force the refresh from this control.
			m_entryList.requestFocus();
		}
		catch (Exception e)
		{
			Trace.traceError(this, "refreshList() : throws an exception");
		}
		finally
		{
			lockScreen(false);
		}
	}

	private void refreshPreviousFilter()
	{
		switch (m_previousFilter)
		{
			case MISSED_ENTRIES_SELECTION:
			case DIALED_ENTRIES_SELECTION:
			case RECEIVED_ENTRIES_SELECTION:
			case FAILED_ENTRIES_SELECTION:
			// Every filter value currently shows all entries.
			case H323_ENTRIES_SELECTION:
			case H320_ENTRIES_SELECTION:
			default:
				getAllEntries();
				break;
		}
	}

	private void getAllEntries()
	{
		m_filteredRawListData = m_unfilteredRawListData;
		m_filteredFormattedListData = m_unfilteredFormattedListData;
		m_titleText = getTitleText(ALL_ENTRIES_SELECTION);
	}

	private String getTitleText(int selection)
	{
		String titleText = "";

		switch (selection)
		{
			default:
				titleText = LanguageBuilder.translateTag("CALLSCHEDULER");
		}

		return (titleText);
	}

	public void update(Message message)
	{
		if (null != message)
		{
			switch (message.getIdentifier())
			{
				case MessageConstants.VARIABLE_UPDATE:
					String strScheId = null;
					String paramId = null;
					PVector strInfo = new PVector(6);

					if (message.parameterCount() > 1)
					{
						strScheId = message.parameterAt(0);
						paramId = message.parameterAt(1);
						if ((strScheId != null) && (paramId != null))
						{
							// Handles this screen's own Show_Help posts from showPopupMessage. The
							// vector itself is used when it is carried as the message payload.
							// Otherwise the parameter is PVector.toString(), so the enclosing bracket
							// characters are removed before splitting on ",". An element that itself
							// contains a comma would split into extra tokens.
							if (strScheId.equals(SHOW_HELP) && (message.getPayload() instanceof PVector))
							{
								showHelpPopupMessage((PVector) message.getPayload());
							}
							else if (strScheId.equals(SHOW_HELP))
							{
								if (paramId.length() > 1)
									paramId = paramId.substring(1, paramId.length() - 1);

								String[] strParams = BigBadMama.getTokens(paramId, ",");
								if (strParams != null)
								{
									for (int iHelp = 0; iHelp < strParams.length; iHelp++)
									{
										Trace.traceInfo(this, "update(): (String)strInfo[i] = " + strParams[iHelp]);
										strInfo.add(strParams[iHelp]);
									}

									if (strInfo.size() > 0)
									{
										showHelpPopupMessage(strInfo);
									}
								}
							}
						}
					}
					break;
				case MessageConstants.REMOTEBUTTON_PRESS:
					onButtonPressed(message);
					break;

				default:
					break;
			}
		}
	}

	/**
	 * A subclass can overload this method to handle what happens to the currently selected instance when a specific
	 * content panel is returned to.
	 * 
	 * @param trueIfSelection
	 *            passed on to the base class when the list has no entries.
	 * @return a boolean indicating whether or not the focus was set to a component that can receive the focus.
	 */
	public boolean setSelected(int trueIfSelection)
	{
		m_entryList.displayArrows();
		m_entryList.setVisible(true);

		// m_entryList is already dereferenced above, so this null check never guards those two
		// calls.
		if ((m_entryList != null) && (m_filteredFormattedListData != null)
			&& (m_filteredFormattedListData.size() > 0))
		{
			// Only reselects a non-negative display index. The method still returns true
			// otherwise, leaving the base class out.
			if (m_entryList.getCurrentDisplayIndex() >= 0)
				m_entryList.setSelected(m_entryList.getCurrentDisplayIndex());
			return true;
		}
		else
		{
			return super.setSelected(trueIfSelection);
		}
	}

	/**
	 * @param iSelectedIndex
	 *            The ms_iSelectedIndex to set.
	 */
	public void setSelectedEntryIndex(int iSelectedIndex)
	{
		ms_iSelectedIndex = iSelectedIndex;
	}

	/**
	 * Updates the scheduler entry count.
	 */
	private void updateEntryCountLabel()
	{
		WidgetLabel labelWidget = null;
		String listCount = null;
		String numberOfEntries = null;
		String strText = null;

		// The single placeholder row built by getSchedulerErrorMessage counts as zero entries,
		// giving "0 OF 0" instead of "1 OF 1". This compares the trimmed text case-insensitively
		// against the same message.
		if (m_entryList.getText().trim().equalsIgnoreCase(getSchedulerErrorMessage()))
		{
			listCount = "0";
			numberOfEntries = "0";
		}
		else if (null != m_entryList)
		{
			// getTextIndex is zero-based, so the first row shows as 1.
			listCount = Integer.toString(m_entryList.getTextIndex() + 1);

			if ((m_filteredFormattedListData != null) && (m_filteredFormattedListData.size() > 0))
			{
				numberOfEntries = Integer.toString(m_filteredFormattedListData.size());
			}
			else
			{
				numberOfEntries = "0";
			}
		}
		else
		{
			listCount = "0";
			numberOfEntries = "0";
		}

		labelWidget = (WidgetLabel) findWidgetVariable(LIST_COUNT_LABEL);

		strText =
			listCount + " " + LanguageBuilder.translateTag("OF_STR") + " " + numberOfEntries;
		BaseStats.updateStatusText(labelWidget, strText, "---");
	}

	/**
	 * Collects the data of the selected entry and deletes it or shows its details.
	 * 
	 * @param selectedEntry
	 *            The action to perform on the selected entry.
	 */

	private void handleEntrySelection(int selectedEntry)
	{
		int iCurrentSelectedIndex = -1;
		String strEntryData[] = null;
		PVector vledSelectedInfo = null;

		// find the index of the selected entry in the filtered data list
		if (m_entryList != null)
		{

			iCurrentSelectedIndex = m_entryList.getTextIndex();

			// Extract the information from the element at the appropriate
			// location in the filtered data array.
			if ((m_filteredRawListData != null) && (iCurrentSelectedIndex < m_filteredRawListData.size()))
			{
				String strEntryData0 = null;
				String strEntryData1 = null;
				String strEntryData2 = null;
				String strEntryData3 = null;
				String strEntryData4 = null;
				String strEntryData5 = null;

				strEntryData = (String[]) m_filteredRawListData.elementAt(iCurrentSelectedIndex);

				// wrap up the extracted info in a message for posting
				vledSelectedInfo = new PVector();
				if ((strEntryData != null) && (strEntryData.length >= 6))
				{
					strEntryData0 = strEntryData[0];
					strEntryData1 = strEntryData[1];
					strEntryData2 = strEntryData[2];
					strEntryData3 = strEntryData[3];
					strEntryData4 = strEntryData[4];
					strEntryData5 = strEntryData[5];

					// order will be : Name, Start date, Start time, duration, repeat, followed by the last field
					vledSelectedInfo.add(strEntryData0);
					vledSelectedInfo.add(strEntryData2);
					vledSelectedInfo.add(strEntryData3);
					vledSelectedInfo.add(strEntryData5);
					vledSelectedInfo.add(strEntryData1);
					vledSelectedInfo.add(strEntryData4);
				}
				else
				{
					vledSelectedInfo.add("---");
					vledSelectedInfo.add(strEntryData2);
					vledSelectedInfo.add(strEntryData3);
					vledSelectedInfo.add("---");
					vledSelectedInfo.add(strEntryData1);
					vledSelectedInfo.add("---");
				}

				switch (selectedEntry)
				{
					case DIRECTORY_SAVE_SELECTION:
						deleteEntry(vledSelectedInfo);
						break;
					case 14:
						showPopupMessage(vledSelectedInfo);
						break;
					default:
						break;
				}
			}
		}
	}

	// reorder the shown date, which follows the dateformat configuration, into day, month, year
	private void normalizeDateTime(PVector scheduledTask)
	{
		if ((scheduledTask != null) && (scheduledTask.size() > 6))
		{
			String dateFormat = getConfigValue("dateformat");
			String[] strMD_DATE =
			{ null, null, null };
			int num = 0;
			switch (dateFormat.charAt(0))
			{
				case 'm':
					strMD_DATE[0] = scheduledTask.toString(2);
					strMD_DATE[1] = scheduledTask.toString(1);
					strMD_DATE[2] = scheduledTask.toString(3);
					break;
				case 'y':
					strMD_DATE[0] = scheduledTask.toString(3);
					strMD_DATE[1] = scheduledTask.toString(2);
					strMD_DATE[2] = scheduledTask.toString(1);
					break;
				default:
					strMD_DATE[0] = scheduledTask.toString(1);
					strMD_DATE[1] = scheduledTask.toString(2);
					strMD_DATE[2] = scheduledTask.toString(3);
					break;
			}

			for (num = 0; num < 3; num++)
			{
				scheduledTask.setElementAt(strMD_DATE[num], num + 1);
			}
		}
	}

	// display popup message box with information of the selected scheduled task
	private void showPopupMessage(PVector scheduledTask)
	{
		if ((scheduledTask != null) && (scheduledTask.size() > 0))
		{
			if (scheduledTask.size() == 1)
			{
				String statusMsg = (String) scheduledTask.elementAt(0);

				String[] strParams =
				{ "showpopup", statusMsg };

				PopupScreenData data = new PopupScreenData();
				String[] strButtonText =
				{ LanguageBuilder.translateTag("OK_PROMPT") };
				data.setButtonText(strButtonText);
				data.setTimeout(PopupFrame.getInstance().getDefaultTimeout());
				Message message = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, strParams);
				message.setPayload(data);
				MessageRegistrar.getInstance().post(message);
			}
			else
			{
				String[] strParams =
				{ SHOW_HELP, scheduledTask.toString() };

				Message message = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, strParams);
				message.setPayload(scheduledTask);
				MessageRegistrar.getInstance().post(message);
			}
		}
		else
		{
			// need to refactor to cache this objects
			PPanel pImagePanel = new PPanel();
			pImagePanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			pImagePanel.setLayout(new GridLayout(1, 1));
			PLabel plStatusGfx = new PLabel("---");
			pImagePanel.add(plStatusGfx);
			String strButtons[] =
			{ LanguageBuilder.translateTag("OK_PROMPT") };

			PopupFrame.getInstance().showMessageBox(pImagePanel, strButtons, null,
				PopupFrame.getInstance().getDefaultTimeout());
		}
	}

	private void showHelpPopupMessage(PVector strSchedulerInfo)
	{
		if ((strSchedulerInfo != null) && (strSchedulerInfo.size() > 1))
		{
			int iButtonIndex = -1;
			String strTmp = null;
			String strSiteName = null;
			int durationTime = 0;
			String duration = null;
			PVector taskInfo = createTaskInfoVector(strSchedulerInfo);
			PLabel plStatusGfx = null;

			// the last element of strSchedulerInfo is not shown in the help message
			PPanel pImagePanel = new PPanel();
			pImagePanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

			pImagePanel.setLayout(new GridLayout(strSchedulerInfo.size(), 1));

			// The last element is left out of the panel, so the grid has one more row than the
			// labels it receives. The index in the switch follows the order handleEntrySelection
			// produced.
			for (int i = 0; i < strSchedulerInfo.size() - 1; i++)
			{
				strTmp = (String) strSchedulerInfo.get(i);

				switch (i)
				{
					case 0: // this is name of site will display as the display name of the site
						strSiteName =
							DirectoryServiceManager.getInstance().getDisplayNameBasedOnEnglishName(strTmp);
						strTmp = LanguageBuilder.translateTag("NAMEC") + " " + strSiteName;
						break;
					case 1: // start date
						strTmp = LanguageBuilder.translateTag("START_DATE") + " " + strTmp;
						break;
					case 2: // start time
						strTmp = LanguageBuilder.translateTag("START_TIME") + " " + strTmp;
						break;
					case 3: // duration
						durationTime = rallavex.util.Math.atoi(strTmp.trim());
						duration = ScheduledDataFormatter.getInstance().formatDuration(durationTime);

						strTmp = LanguageBuilder.translateTag("CALL_DURATIONC") + " " + duration;
						break;
					case 4:
						// needs to get the right language tag depending on the repeat type
						strTmp = LanguageBuilder.translateChoice("schedulerepeat", strTmp.trim());
						strTmp = LanguageBuilder.translateTag("REPEATC") + " " + strTmp;
						break;
					default:
						break;
				}

				plStatusGfx = new PLabel(strTmp.trim());
				plStatusGfx.setForeground(GUIColor.asConstant("LabelText"));
				pImagePanel.add(plStatusGfx);
			}

			String strButtons[] =
			{ LanguageBuilder.translateTag("EDIT"), LanguageBuilder.translateTag("DELETE_STR"),
					LanguageBuilder.translateTag("CANCEL_STR") };

			// This call is modal. The button index is only known after the dialog closes, and a
			// timeout falls through to the default branch, which only restores focus.
			iButtonIndex =
				PopupFrame.getInstance().showModalMessageBox(pImagePanel, strButtons,
					PopupFrame.getInstance().getDefaultTimeout());

			// Runs after the dialog and before either Edit or Delete, so both receive the date
			// reordered for the configured format. It throws if taskInfo is null.
			normalizeDateTime(taskInfo);
			// handle the selected button
			switch (iButtonIndex)
			{
				case 0: // Edit
					Message editRequest =
						MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "scheduleredit");
					editRequest.setPayload(taskInfo);
					MessageRegistrar.getInstance().post(editRequest);
					break;
				case 1: // Delete
					if (taskInfo != null)
					{
						ScheduledDataFormatter.getInstance().removeScheduledTask(taskInfo);
						// Reloads from the scheduler so the list, the counts and the raw/formatted
						// vectors match again after the removal.
						refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
					}
					break;
				case 2: // Cancel
				default:
					m_entryList.requestFocus();
					break;
			}
		}
	}

	private void deleteEntry(PVector deletedVector)
	{
		if ((deletedVector != null) && (deletedVector.size() > 1))
		{
			// build the task information of the selected entry
			PVector taskInfo = createTaskInfoVector(deletedVector);
			if (null != taskInfo)
			{
				// remove the scheduled task
				normalizeDateTime(taskInfo);
				ScheduledDataFormatter.getInstance().removeScheduledTask(taskInfo);
				refreshFormattedSchedulerData(ALL_ENTRIES_SELECTION);
			}
		}
	}

	/**
	 * Expects the six-element layout built by handleEntrySelection: name, start date, start time,
	 * duration, repeat, last field. Returns null for a null or empty input. Reading indexes up to
	 * 5 assumes at least six elements.
	 */
	private PVector createTaskInfoVector(PVector strSelectedEventInfo)
	{
		PVector taskInfo = null;

		if ((strSelectedEventInfo != null) && (strSelectedEventInfo.size() > 0))
		{
			int diffHour = 60;
			String doubleBorder = "";
			String startTime = "";
			String startHour = "";
			String startMinute = "";
			String startAMPM = "";
			String startDay = "";
			String startMonth = "";
			String startYear = "";
			String strDuration = "";
			String strRepeate = "";
			String durationHour = "";
			String durationMinute = "";

			String siteName = (String) strSelectedEventInfo.get(0);// Site name

			// decompose date and time into strDateAndTime[]
			String[] strDateAndTime = BigBadMama.getTokens((String) strSelectedEventInfo.get(1), "-");

			if ((strDateAndTime != null) && (strDateAndTime.length > 2))
			{
				startDay = strDateAndTime[0].trim();
				startMonth = strDateAndTime[1].trim();
				startYear = strDateAndTime[2].trim();
			}

			startTime = (String) strSelectedEventInfo.get(2);// Start time

			Trace.traceInfo(this, "createTaskInfoVector() : startTime=" + startTime);
			strDateAndTime = BigBadMama.getTokens((String) strSelectedEventInfo.get(2), ":");

			if ((strDateAndTime != null) && (strDateAndTime.length > 1))
			{
				startHour = strDateAndTime[0].trim();
				startMinute = strDateAndTime[1].trim();
				Trace.traceInfo(this, "createTaskInfoVector() : minute=" + startMinute);
				// A minute token longer than two characters carries a suffix after the digits, so
				// "30 PM" splits into minute "30" and startAMPM "PM". A token of two characters or
				// fewer leaves startAMPM empty.
				if (startMinute.length() > 2)
				{
					startMinute = startMinute.substring(0, 2);
					startAMPM = strDateAndTime[1].substring(2, strDateAndTime[1].length()).trim();
				}

			}

			strDuration = ((String) strSelectedEventInfo.get(3)).trim();// duration

			Trace.traceInfo(this, "createTaskInfoVector() : strDuration=" + strDuration);
			int duration = Integer.valueOf(strDuration).intValue();// duration
			Trace.traceInfo(this, "createTaskInfoVector() : duration=" + duration);
			int quotaHour = 0;
			int remainderMinute = 0;
			if (duration >= diffHour)// make the correct unit of hours and minutes
			{
				quotaHour = duration / diffHour;
				remainderMinute = duration - quotaHour * diffHour;
			}
			else
				remainderMinute = duration;

			durationHour = String.valueOf(quotaHour);
			Trace.traceInfo(this, "createTaskInfoVector() : durationHour=" + durationHour);
			if (remainderMinute < 10) // complement two-digits
			{
				durationMinute = "0" + String.valueOf(remainderMinute);
			}
			else
				durationMinute = String.valueOf(remainderMinute);
			Trace.traceInfo(this, "createTaskInfoVector() : durationMinute=" + durationMinute);
			strRepeate = ((String) strSelectedEventInfo.get(4)).trim();
			doubleBorder = (String) strSelectedEventInfo.get(5);

			// compose task information into taskInfo in Vector form
			taskInfo = new PVector();
			taskInfo.add(siteName);
			taskInfo.add(startDay);
			taskInfo.add(startMonth);
			taskInfo.add(startYear);
			taskInfo.add(startHour);
			taskInfo.add(startMinute);
			taskInfo.add(startAMPM);
			taskInfo.add(durationHour);
			taskInfo.add(durationMinute);
			taskInfo.add(strRepeate);
			taskInfo.add(doubleBorder);
		}
		return taskInfo;
	}

	private void onButtonPressed(Message message)
	{
		ButtonPressed payload = (ButtonPressed) message.getPayload();
		// extract button presses from the message
		if ((null != payload) && payload.isValid())
		{
			// The screen stays locked while the entry is handled. A modal dialog opened by a help
			// request is not held under this lock, because that request is posted as a message. The
			// lock is released even if the handler throws.
			lockScreen(true);
			try
			{
				switch (payload.getButtonFunction())
				{
					case 14:
						handleEntrySelection(14);
						break;

					case 9:
						handleEntrySelection(SchedulerView.DIRECTORY_SAVE_SELECTION);
						break;

					default:
						break;
				}
			}
			finally
			{
				lockScreen(false);
			}
		}
	}

	/**
	 * This method gets the display string based on its tag.
	 * 
	 * @param sTag
	 *            The tag passed in to be looked up.
	 * 
	 * @return The string returned based on the tag
	 */
	public String getLanguageTag(String sTag)
	{
		return (LanguageBuilder.translateTag(sTag));
	}

	/**
	 * This method returns the message shown when there are no entries.
	 * 
	 * @return The call scheduler message
	 */
	public String getSchedulerErrorMessage()
	{
		StringBuffer errorMsg = new StringBuffer();
		errorMsg.append("\"");
		errorMsg.append(LanguageBuilder.translateTag("NO_ENTRIES_AVAILABLE"));
		errorMsg.append("\"");
		errorMsg.append(" ");
		errorMsg.append(" ");
		errorMsg.append(" ");
		// trim() strips the spaces appended above, so the result is the quoted translated text
		// alone. updateEntryCountLabel compares against this exact string.
		errorMsg.append("");
		return errorMsg.toString().trim();
	}

	private final String getTimeStamp()
	{
		String timeStamp = null;
		timeStamp = PCalendar.getCalendarString();

		return (timeStamp);
	}

	/**
	 * Refreshes the date/time label when the status timer fires.
	 * 
	 * @param timerID
	 *            The ID of the timer that fired.
	 * @return whether the timer belongs to this screen.
	 */
	public boolean update(int timerID)
	{
		boolean result = false;

		// Returns true only for this screen's own timer, so other timer IDs remain for other
		// listeners.
		if (m_updateStatusTimerID == timerID)
		{
			if (null != m_lDateTime)
			{
				String tempTimeStamp = getTimeStamp();
				m_lDateTime.setText(tempTimeStamp);
				m_lDateTime.repaint();
			}
			result = true;
		}

		return result;
	}

	public void itemStateChanged(ItemEvent e)
	{
		// Only selection events update the "n OF m" label; deselection events are ignored.
		if ((null != e) && (e.getStateChange() == ItemEvent.SELECTED))
		{
			updateEntryCountLabel();
		}
	}

	public void keyPressed(KeyEvent e)
	{
		return;
	}

	public void keyTyped(KeyEvent e)
	{
		return;
	}

	public void keyReleased(KeyEvent e)
	{
		return;
	}

	public void actionPerformed(ActionEvent e)
	{
		// if the date/time label was selected, open the calendar
		if ((m_lDateTime != null) && ((m_lDateTime.equals(e.getSource()))))
		{
			Message message =
				MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "calendar");
			post(message);
			return;
		}
	}
}
