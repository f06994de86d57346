/*
 * Shows a call's content-channel statistics on a network status screen. The label widgets are
 * filled with transmit and receive values from either a StatsData snapshot or an
 * IConferenceStatsData source, and each pass writes a summary line to the trace log. The title,
 * section headings and multipoint site selector are set separately by customizeScreenByCallType,
 * and resetAllFields puts the screen back to its first site with "---" in every mapped label. A
 * label is chosen by where its variable name sits in StatsConstants.CONTENT_STATS_VAR_NAMES, so
 * the case numbers below must stay in step with that array.
 */
package rallavex.screens.networkstatus;

import java.awt.Color;
import java.awt.Point;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PTitle;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Content statistics page built on BaseStats, which supplies the widget list, the far-site fields,
 * the multipoint state and the label helpers used here.
 */
public final class ContentStats extends BaseStats {
	
	private int m_timerID = -1;
	
	/**
	 * Read once, when the screen object is built, from the ConferenceStats singleton, so the
	 * next-button target is fixed for the life of this instance.
	 */
	private final int m_connectionCount = ConferenceStats.getInstance().amIConference();
	/**
	 * Button definitions are 16 comma-separated fields joined from literals, starting and ending
	 * with an empty field; the three definitions differ only in widget name, image and the "SCREEN
	 * Request" target.
	 */
	public static final String BACK_BUTTON_DEF = "" + ","+ "ActionBtn" + ","+ "6x10" + "," + "backButton" + "," + "Back.png" + "," + "SCREEN Request " + "back" + "," + "null" + "," + "Down" + "," + "ButtonText" + "," + "null" + "," + "1" + "," + "_" + "," + "12" + "," + "False" + "," + "null" + "," + "";
	/**
	 * The two next-button definitions share the widget name page2Button and differ only in the
	 * requested screen, so only one of them is built for a given screen.
	 */
	public static final String ACTIONBTN_DEF_GOTO_CALL_STAT = "" + ","+ "ActionBtn" + ","+ "6x10" + "," + "page2Button" + "," + "Next.png" + "," + "SCREEN Request " + "callstatus" + "," + "null" + "," + "Down" + "," + "ButtonText" + "," + "null" + "," + "1" + "," + "_" + "," + "12" + "," + "False" + "," + "null" + "," + "";
	public static final String ACTIONBTN_DEF_GOTO_CALL_SUMMARY = "" + ","+ "ActionBtn" + ","+ "6x10" + "," + "page2Button" + "," + "Next.png" + "," + "SCREEN Request " + "callsummarypage5" + "," + "null" + "," + "Down" + "," + "ButtonText" + "," + "null" + "," + "1" + "," + "_" + "," + "12" + "," + "False" + "," + "null" + "," + "";
	

	public ContentStats() {
	}

	/**
	 * For "NEXT_BUTTON" and "BACK_BUTTON" the widget is built through createWidget and the method
	 * returns null. Every other object type is delegated to BaseStats and its result is returned.
	 */
	public ICustom getCustomControl(String objType, Point loc) {
		ICustom control = null;
		
		if( "NEXT_BUTTON".equals(objType) ) {
			// The next page depends on the conference connection count
			if(m_connectionCount == 0) {
				// With m_connectionCount of 0 the next button requests callsummarypage5; any other
				// value, for example 2, makes it request callstatus.
				createWidget(loc, ACTIONBTN_DEF_GOTO_CALL_SUMMARY);
			} else {
				createWidget(loc, ACTIONBTN_DEF_GOTO_CALL_STAT);
			}
		} else if( "BACK_BUTTON".equals(objType) ) {
			createWidget(loc, BACK_BUTTON_DEF);
		} else {
			control = super.getCustomControl(objType, loc);
		}
		
		return control;
	}

	/**
	 * StatsData variant: reads per-channel values by media name ("videoDataTx" or "videoDataRx")
	 * and a numeric channel field index, then writes each mapped label and collects a trace line.
	 */
	protected void updateAllLabels(String conId, int pageNum, int rowIndex, int totalConferences, StatsData conStat) {
		String[] connectionInfo = conStat.getCurrentConnectionInfoSnapshot();
		String[][] callInfo = conStat.getCurrentCallInfoSnapshot();
		conStat.getCurrentCommChannelInfoSnapshot();
		
		// The call id is the first entry of the connection snapshot; this access is outside the
		// per-widget try, so an empty array ends the method before any label changes.
		String curCallID = connectionInfo[0];
		CONFERENCE_MGR.getBondedStatus(curCallID);
		
		StringBuffer statsInfo = new StringBuffer();
		
		String label = null;
		String wretName = null;
		
		// statsInfo collects one "tag:value " pair per field that is written, so the trace line
		// follows the order of the widgets in m_vectorWidget, not the case order.
		statsInfo.append("call:" + BigBadMama.nullCheck(curCallID) + " ");
		Enumeration e = this.m_vectorWidget.elements();
		while(e.hasMoreElements()) {
			Widget currwret = (Widget)e.nextElement();
			// Only LABEL widgets are filled; null entries and other widget types are skipped.
			if(currwret == null || (currwret.getType() != WidgetType.LABEL)) continue;
			
			wretName = currwret.getVariable();
			// label is declared outside the loop, so it must be cleared for each widget; otherwise
			// cases 11 to 16 would show the previous widget's text when their source value is
			// empty.
			label = null;
			// Position of the widget variable in StatsConstants.CONTENT_STATS_VAR_NAMES
			int varNamesArrayPosition = getVarNamesArrayPosition(wretName, StatsConstants.CONTENT_STATS_VAR_NAMES);
			// Each widget has its own try, so one bad value blanks only that label and the loop
			// moves on to the next widget.
			try{
				// Positions with no case, such as 7, 8 or a name not found in the array, leave the
				// label as it is.
				switch(varNamesArrayPosition) {
				
				case 1:				
					updateStatusText((WidgetLabel) currwret, m_farSiteName, "---");
					break;
				case 2:
					updateStatusText((WidgetLabel) currwret, m_farSiteNumber, "---");
					break;
				case 3:
					statsInfo.append("rsid:" + BigBadMama.nullCheck(m_farSiteSystemType) + " ");
					updateStatusText((WidgetLabel) currwret, m_farSiteSystemType, "---");
					break;
				case 4:
					// The connection type is worked out from the call info snapshot for this
					// conference id.
					updateStatusText((WidgetLabel) currwret, getConnectionTypeDisplay(conId, callInfo), "---");
					break;
				case 5:
					{
						String val = null;
						String eachMediaName = null;
						String eachConValue = null;
						String txContentProtocolAnnexValue = null;
						String txConContentProtocolSecurityStatus = null;
						
						// Channel values: 3 protocol, 5 annex, 17 security status
						eachMediaName = "videoDataTx";
						eachConValue = conStat.findCommChanValue(eachMediaName, 3);
						txContentProtocolAnnexValue = conStat.findCommChanValue(eachMediaName, 5);
						txConContentProtocolSecurityStatus = conStat.findCommChanValue(eachMediaName, 17);
						// The protocol is shown only when it is non-empty and not already "---";
						// otherwise val stays null and the label's colour is left unchanged.
						if( eachConValue != null && eachConValue.length() > 0 && !eachConValue.equals("---") ) {
							val = eachConValue;
							// The protocol label turns dark green when a security status is
							// present and is neither "none" nor "off", compared without regard to
							// case; any other status sets the theme's "InputText" colour.
							if( txConContentProtocolSecurityStatus != null && txConContentProtocolSecurityStatus.length() > 0 && !txConContentProtocolSecurityStatus.equalsIgnoreCase("none") && !txConContentProtocolSecurityStatus.equalsIgnoreCase("off")) { 
								currwret.getComponent().setForeground(Color.green.darker());
							} else {
								currwret.getComponent().setForeground(GUIColor.asConstant("InputText"));
							}
							currwret.getComponent().repaint();
						} 
						// A present annex value is shown in its own label,
						// txVideoDataProtocolAnnexVar, with a leading "+", so "X" is shown as
						// "+X". That label is written in both branches, so a stale annex is
						// replaced even when no value arrives.
						if( txContentProtocolAnnexValue != null && txContentProtocolAnnexValue.length() > 0 && !txContentProtocolAnnexValue.equals("---") ) {
							txContentProtocolAnnexValue = new StringBuffer().append("+").append(txContentProtocolAnnexValue).toString();
							updateStatusText((WidgetLabel) findWidgetVariable("txVideoDataProtocolAnnexVar"), txContentProtocolAnnexValue, "---");
						} else {
							updateStatusText((WidgetLabel) findWidgetVariable("txVideoDataProtocolAnnexVar"), txContentProtocolAnnexValue, "---");
						}
						statsInfo.append("tcp:" + BigBadMama.nullCheck(val) + " ");
						// The annex goes into the trace after the protocol whenever it is
						// non-null, including the raw value when it was empty or "---".
						if( txContentProtocolAnnexValue != null ) {
							statsInfo.append(txContentProtocolAnnexValue + " ");
						}
						updateStatusText((WidgetLabel) currwret, val, "---");
						break;
					}
				case 6:
				{
					String val = null;
					String eachMediaName = null;
					String eachConValue = null;
					String rxContentProtocolAnnexValue = null;
					String rxConContentProtocolSecurityStatus = null;
					
					// Channel values: 3 protocol, 5 annex, 17 security status
					eachMediaName = "videoDataRx";
					// Mirrors case 5 for the receive channel, writing rxVideoDataProtocolAnnexVar
					// instead of the transmit annex label.
					eachConValue = conStat.findCommChanValue(eachMediaName, 3);
					rxContentProtocolAnnexValue = conStat.findCommChanValue(eachMediaName, 5);
					rxConContentProtocolSecurityStatus = conStat.findCommChanValue(eachMediaName, 17);
					if( eachConValue != null && eachConValue.length() > 0
							&& !eachConValue.equals("---") ) {
							val = eachConValue;
							if( rxConContentProtocolSecurityStatus != null && rxConContentProtocolSecurityStatus.length() > 0 && !rxConContentProtocolSecurityStatus.equalsIgnoreCase("none") && !rxConContentProtocolSecurityStatus.equalsIgnoreCase("off")) { 
								currwret.getComponent().setForeground(Color.green.darker());
							} else {
								currwret.getComponent().setForeground(GUIColor.asConstant("InputText"));
							}
					} 
					if( rxContentProtocolAnnexValue != null && rxContentProtocolAnnexValue.length() > 0 && !rxContentProtocolAnnexValue.equals("---") ) {
						rxContentProtocolAnnexValue = new StringBuffer().append("+").append(rxContentProtocolAnnexValue).toString();
						updateStatusText((WidgetLabel) findWidgetVariable("rxVideoDataProtocolAnnexVar"), rxContentProtocolAnnexValue, "---");
					} else {
						updateStatusText((WidgetLabel) findWidgetVariable("rxVideoDataProtocolAnnexVar"), rxContentProtocolAnnexValue, "---");
					}
					statsInfo.append("rcp:" + BigBadMama.nullCheck(val) + " ");
					if( rxContentProtocolAnnexValue != null ) {
						statsInfo.append(rxContentProtocolAnnexValue + " ");
					}
					updateStatusText((WidgetLabel) currwret, val, "---");
					break;
				}
				case 9:
					// temp is declared in this case and reused by the later cases, which is legal
					// because a switch body is one scope; each later case assigns temp before
					// reading it.
					String temp = conStat.findCommChanValue("videoDataTx", 4);
					statsInfo.append("tcf:" + BigBadMama.nullCheck(temp) + " ");
					updateStatusText((WidgetLabel) currwret, temp, "---");
					break;
				case 10:
					temp = conStat.findCommChanValue("videoDataRx", 4);
					statsInfo.append("rcf:" + BigBadMama.nullCheck(temp) + " ");
					updateStatusText((WidgetLabel) currwret, temp, "---");
					break;
				case 11:
					temp = conStat.findCommChanValue("videoDataTx", 6);
					if (temp != null && temp.length() > 0) {
						// Rates go through stripTrailingFormatting with "k" and then get " K"
						// appended; if the helper returns "512", the label reads "512 K". An empty
						// or null source leaves label null.
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("tcr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 12:
					temp = conStat.findCommChanValue("videoDataRx", 6);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("rcr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 13:
					temp = conStat.findCommChanValue("videoDataTx", 7);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("tcru:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 14:
					temp = conStat.findCommChanValue("videoDataRx", 7);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("rcru:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 15:
					temp = conStat.findCommChanValue("videoDataTx", 8);
					if (temp != null && temp.length() > 0) {
						// The frame rate is parsed with Double.valueOf, so a non-numeric value
						// throws NumberFormatException, which the catch below turns into a blank
						// label.
						label = BigBadMama.ONE_DECIMAL_PLACE.format(
							Double.valueOf(temp).doubleValue());
					}
					statsInfo.append("tcfr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 16:
					temp = conStat.findCommChanValue("videoDataRx", 8);
					if (temp != null && temp.length() > 0) {
						label = BigBadMama.ONE_DECIMAL_PLACE.format(
							Double.valueOf(temp).doubleValue());
					}
					statsInfo.append("rcfr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 17:
					// Packet loss is shown exactly as the channel reports it, with no formatting.
					label = conStat.findCommChanValue("videoDataTx", 11);
					statsInfo.append("tcpktloss:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 18:
					label = conStat.findCommChanValue("videoDataRx", 11);
					statsInfo.append("rcpktloss:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				}
			} catch (final Exception ex) {
				// Any exception, including a failed cast or number parse, blanks the current label
				// with "---". Pairs already added to statsInfo stay in the trace.
				updateStatusText((WidgetLabel) currwret, null, "---");
			}
		}
		// The summary is logged at debug level in this variant.
		Trace.traceDebug(this, "#### CURRENT CONTENT STATS ####");
		Trace.traceDebug(this, statsInfo.toString());
	}
	
	/**
	 * IConferenceStatsData variant: same label mapping and colouring as above, but every value is
	 * fetched by conference id and a numeric stat index through getStat.
	 */
	protected void updateAllLabels(String confID, String partyID, int pageNum, int rowIndex, IConferenceStatsData conStat) {
		// Make sure we have valid data...
		if( null == confID || null == conStat ) {
		    // With no conference id or data source the labels keep whatever they showed before.
		    return;
		}
		
		String mainConn = confID;
		PVector others = null;
		String temp = null;
		
		others = conStat.getCallIDs(confID);
		if (others != null && others.size() > 0) {
			String firstConn = (String)others.get(0);
			if (others.size() > 1) {
				String pcmConn = (String)others.get(1);
			}
		}
		
		StringBuffer statsInfo = new StringBuffer();
		
		// The trace starts with the conference id as the call value.
		statsInfo.append("call:" + BigBadMama.nullCheck(mainConn) + " ");
		Enumeration e = this.m_vectorWidget.elements();
		while(e.hasMoreElements()) {
			Widget currwret = (Widget)e.nextElement();
			if(currwret == null || (currwret.getType() != WidgetType.LABEL)) continue;
			
			String wretName = currwret.getVariable();
			// label is scoped to each widget here, so it starts null on every pass.
			String label = null;
			// Position of the widget variable in StatsConstants.CONTENT_STATS_VAR_NAMES
			int varNamesArrayPosition = getVarNamesArrayPosition(wretName, StatsConstants.CONTENT_STATS_VAR_NAMES);
			try{
				switch(varNamesArrayPosition) {
				
				case 1:		
					updateStatusText((WidgetLabel) currwret, m_farSiteName, "---");
					break;
				case 2:
					updateStatusText((WidgetLabel) currwret, m_farSiteNumber, "---");
					break;
				case 3:
					statsInfo.append("rsid:" + BigBadMama.nullCheck(m_farSiteSystemType) + " ");
					updateStatusText((WidgetLabel) currwret, m_farSiteSystemType, "---");
					break;
				case 4:
					// The connection type is derived from the stats source and conference id
					// instead of a call info array.
					updateStatusText((WidgetLabel) currwret, getConnectionTypeDisplay(conStat, confID), "---");
					break;
				case 5:
				{
					String val = null;
					String eachConValue = null;
					String txContentProtocolAnnexValue = null;
					String txConContentProtocolSecurityStatus = null;
					
					// Stats: 132 protocol, 134 annex, 147 security status
					eachConValue = conStat.getStat(confID, 132);
					txContentProtocolAnnexValue = conStat.getStat(confID, 134);
					txConContentProtocolSecurityStatus = conStat.getStat(confID, 147);
					// Same display and colour rules as the StatsData case 5, applied to values
					// read through getStat.
					if( eachConValue != null && eachConValue.length() > 0 && !eachConValue.equals("---") ) {
							val = eachConValue;
							if( txConContentProtocolSecurityStatus != null && txConContentProtocolSecurityStatus.length() > 0 && !txConContentProtocolSecurityStatus.equalsIgnoreCase("none") && !txConContentProtocolSecurityStatus.equalsIgnoreCase("off")) { 
								currwret.getComponent().setForeground(Color.green.darker());
							} else {
								currwret.getComponent().setForeground(GUIColor.asConstant("InputText"));
							}
							currwret.getComponent().repaint();
					} 
					// The transmit annex label is written on both branches, with a "+" prefix only
					// when a value is present.
					if( txContentProtocolAnnexValue != null && txContentProtocolAnnexValue.length() > 0 && !txContentProtocolAnnexValue.equals("---") ) {
						txContentProtocolAnnexValue = new StringBuffer().append("+").append(txContentProtocolAnnexValue).toString();
						updateStatusText((WidgetLabel) findWidgetVariable("txVideoDataProtocolAnnexVar"), txContentProtocolAnnexValue, "---");
					} else {
						updateStatusText((WidgetLabel) findWidgetVariable("txVideoDataProtocolAnnexVar"), txContentProtocolAnnexValue, "---");
					}
					statsInfo.append("tcp:" + BigBadMama.nullCheck(val) + " ");
					if( txContentProtocolAnnexValue != null ) {
						statsInfo.append(txContentProtocolAnnexValue + " ");
					}
					updateStatusText((WidgetLabel) currwret, val, "---");
					break;
				}
				case 6:
				{
					String val = null;
					String eachConValue = null;
					String rxContentProtocolAnnexValue = null;
					String rxConContentProtocolSecurityStatus = null;
					
					// Stats: 149 protocol, 151 annex, 164 security status
					eachConValue = conStat.getStat(confID, 149);
					rxContentProtocolAnnexValue = conStat.getStat(confID, 151);
					rxConContentProtocolSecurityStatus = conStat.getStat(confID, 164);
					if( eachConValue != null && eachConValue.length() > 0
							&& !eachConValue.equals("---") ) {
							val = eachConValue;
							if( rxConContentProtocolSecurityStatus != null && rxConContentProtocolSecurityStatus.length() > 0 && !rxConContentProtocolSecurityStatus.equalsIgnoreCase("none") && !rxConContentProtocolSecurityStatus.equalsIgnoreCase("off")) { 
								currwret.getComponent().setForeground(Color.green.darker());
							} else {
								currwret.getComponent().setForeground(GUIColor.asConstant("InputText"));
							}
					} 
					if( rxContentProtocolAnnexValue != null && rxContentProtocolAnnexValue.length() > 0 && !rxContentProtocolAnnexValue.equals("---") ) {
						rxContentProtocolAnnexValue = new StringBuffer().append("+").append(rxContentProtocolAnnexValue).toString();
						updateStatusText((WidgetLabel) findWidgetVariable("rxVideoDataProtocolAnnexVar"), rxContentProtocolAnnexValue, "---");
					} else {
						updateStatusText((WidgetLabel) findWidgetVariable("rxVideoDataProtocolAnnexVar"), rxContentProtocolAnnexValue, "---");
					}
					statsInfo.append("rcp:" + BigBadMama.nullCheck(val) + " ");
					if( rxContentProtocolAnnexValue != null ) {
						statsInfo.append(rxContentProtocolAnnexValue + " ");
					}
					updateStatusText((WidgetLabel) currwret, val, "---");
					break;
				}
				case 9:
					// In this variant the format values are written as returned, without a
					// temporary or any formatting.
					label = conStat.getStat(confID, 133);
					statsInfo.append("tcf:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 10:
					label = conStat.getStat(confID, 150);
					statsInfo.append("rcf:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 11:
					// Same "k" stripping and " K" suffix as the StatsData variant; temp is shared
					// across widgets but is assigned before each read.
					temp = conStat.getStat(confID, 135);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("tcr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 12:
					temp = conStat.getStat(confID, 152);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("rcr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 13:
					temp = conStat.getStat(confID, 136);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("tcru:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 14:
					temp = conStat.getStat(confID, 153);
					if (temp != null && temp.length() > 0) {
						temp = stripTrailingFormatting(temp, "k");
						label = new StringBuffer().append(temp).append(" K").toString();
					}
					statsInfo.append("rcru:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 15:
					temp = conStat.getStat(confID, 137);
					if (temp != null && temp.length() > 0) {
						// A non-numeric frame rate throws here and is caught below, so the label
						// shows "---".
						label = BigBadMama.ONE_DECIMAL_PLACE.format(
							Double.valueOf(temp).doubleValue());
					}
					statsInfo.append("tcfr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 16:
					temp = conStat.getStat(confID, 154);
					if (temp != null && temp.length() > 0) {
						label = BigBadMama.ONE_DECIMAL_PLACE.format(
							Double.valueOf(temp).doubleValue());
					}
					statsInfo.append("rcfr:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 17:
					label = conStat.getStat(confID, 141);
					statsInfo.append("tcpktloss:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 18:
					label = conStat.getStat(confID, 158);
					statsInfo.append("rcpktloss:" + BigBadMama.nullCheck(label) + " ");
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				}
			} catch (final Exception ex) {
				// A failure blanks only the current label; the loop continues with the next
				// widget.
				updateStatusText((WidgetLabel) currwret, null, "---");
			}
		}
		// This variant logs the summary at info level, without a source object.
		Trace.traceInfo("#### CURRENT CONTENT STATS ####");
		Trace.traceInfo(statsInfo.toString());
	}

	/**
	 * Sets the static parts of the page: the translated title, the call type and the transmit and
	 * receive headings, then shows or hides the multipoint site selector for numMP sites.
	 */
	protected void customizeScreenByCallType(final String conID, final int numMP,
			int numOfConnections, String[][] callInfo) {

		String labelText = null;
		WidgetTitle titleBarWidget = null;	
		
		// The layout must define a titleBar widget whose component is a PTitle; the casts fail
		// otherwise.
		titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
		labelText = LanguageBuilder.translateTag("CONTENT_STATS"); 
		PTitle ptitle = (PTitle) titleBarWidget.getComponent();
		ptitle.setText(labelText);
		ptitle.repaint();

		// The call type label is given " " rather than "---" as its second text argument.
		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"),getConnectionTypeDisplay(conID, callInfo), " ");
		
		// The heading labels are set from language tags, so they follow the current translation.
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");

		updateLanguageTag((WidgetLabel) findWidgetVariable("contentProtocolLabel"), "CONTENT_PROTOCOLC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentFormatLabel"), "CONTENT_FORMATC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentRateLabel"), "CONTENT_RATEC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentRateUsedLabel"), "CONTENT_RATE_USEDC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentFrameRateLabel"), "CONTENT_FRAME_RATEC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentPacketLossLabel"), "CONTENT_PACKETS_LOSTC");
		
		// The selector is only shown for more than one multipoint site; with 0 or 1 it is hidden.
		if(numMP > 1) {					
			if (m_firstMPUpdate) {
				Widget mpSiteComboObj = findWidgetVariable("mpSiteCombo");
				// m_firstMPUpdate is passed while still true and cleared afterwards, so only the
				// first fill sees true and later refreshes pass false.
				setComboList(m_firstMPUpdate, mpSiteComboObj, numMP, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				Widget mpSiteComboObj = findWidgetVariable("mpSiteCombo");							
				setComboList(m_firstMPUpdate, mpSiteComboObj, numMP, m_mpSiteNumToDisplay);
			}
		} else {
			// Hides the selector; findWidgetVariable("mpSiteCombo") must find a widget here, or
			// the chained call fails.
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}		
	}
	
	/* IConferenceStatsData version of customizeScreenByCallType() */	
	protected void customizeScreenByCallType(final String confID, final String partyID, final int numMP,
			int numOfConnections, IConferenceStatsData conStat) {
		
		// Works like the call-info overload, but takes the connection type from conStat and the
		// conference id; the title, headings and site selector logic are the same.
		String labelText = null;
		WidgetTitle titleBarWidget = null;	
		
		titleBarWidget = (WidgetTitle) findWidgetVariable("titleBar");
		labelText = LanguageBuilder.translateTag("CONTENT_STATS"); 
		PTitle ptitle = (PTitle) titleBarWidget.getComponent();
		ptitle.setText(labelText);
		ptitle.repaint();

		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"),getConnectionTypeDisplay(conStat, confID), " ");
		
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");

		updateLanguageTag((WidgetLabel) findWidgetVariable("contentProtocolLabel"), "CONTENT_PROTOCOLC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentFormatLabel"), "CONTENT_FORMATC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentRateLabel"), "CONTENT_RATEC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentRateUsedLabel"), "CONTENT_RATE_USEDC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentFrameRateLabel"), "CONTENT_FRAME_RATEC");
		updateLanguageTag((WidgetLabel) findWidgetVariable("contentPacketLossLabel"), "CONTENT_PACKETS_LOSTC");
		
		if(numMP > 1) {					
			if (m_firstMPUpdate) {
				Widget mpSiteComboObj = findWidgetVariable("mpSiteCombo");
				setComboList(m_firstMPUpdate, mpSiteComboObj, numMP, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				Widget mpSiteComboObj = findWidgetVariable("mpSiteCombo");							
				setComboList(m_firstMPUpdate, mpSiteComboObj, numMP, m_mpSiteNumToDisplay);
			}
		} else {
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}		
	}
	
	/**
	 * Returns the screen to its empty state: the site choice goes back to "1" and every mapped
	 * label shows "---". It expects m_currentMPSiteNum to be non-null.
	 */
	protected void resetAllFields() {

		// Reset the selected MP site back to the first one
		if(!m_currentMPSiteNum.equals("1"))
			setNewConfigValue("mpsitenumstats", "1");
		
		// reset fields to "---"
		Enumeration e = this.m_vectorWidget.elements();
		// Walks every widget; choice boxes and labels are handled, and all other widget types are
		// skipped.
		while(e.hasMoreElements()) {
			Widget currwret = (Widget)e.nextElement();			
			// Each CHOICEBOX found hides the mpSiteCombo widget, looked up by name, not the found
			// widget itself.
			if(currwret!= null && (currwret.getType() == WidgetType.CHOICEBOX)) {
				findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
			} else {
				if(currwret == null || (currwret.getType() != WidgetType.LABEL)) continue;
				String wretName = currwret.getVariable();
				String label = null;

				// label is always null here, so every listed position is set to "---". Positions
				// 7, 8 and names missing from the array keep their text, matching the positions
				// the update methods never write.
				switch(getVarNamesArrayPosition(wretName, StatsConstants.CONTENT_STATS_VAR_NAMES)) {			
				case 1:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 2:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 3:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 4:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 5:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 6:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 9:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 10:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 11:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 12:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 13:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;			
				case 14:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 15:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 16:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 17:
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;
				case 18:			
					updateStatusText((WidgetLabel) currwret, label, "---");
					break;	
				}			
			}
		} 
	}	
	
}
