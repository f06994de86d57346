package rallavex.screens.networkstatus;

import java.awt.Point;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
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
 * Statistics screen for one call. Each refresh fills every label widget whose variable is in
 * StatsConstants.ADV_NETWORK_STATS_VAR_NAMES. Positions 1–12 apply to every call type. Positions
 * 13–21 change meaning with the call type (packet loss and jitter, LSD/MLP data fields, or FEC
 * errors), so they are relabelled in customizeScreenByCallType.
 */
public final class AdvancedNetworkStats extends BaseStats
{
	private int m_timerID = -1;

	/**
	 * Read once in the constructor, so it reflects the conference state when the screen was built,
	 * not at later refreshes.
	 */
	private final int m_connectionCount;

	/**
	 * Widget definition strings are positional comma-separated fields. Keep the leading and
	 * trailing commas and the field count when editing them.
	 */
	public static final String BACK_BUTTON_DEF =
		",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,";

	public static final String ACTIONBTN_DEF_GOTO_CONTENT_STAT =
		",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,";

	public AdvancedNetworkStats() {
		super();
		m_connectionCount = ConferenceStats.getInstance().amIConference();
	}

	/**
	 * Handles the two navigation buttons here. Any other custom control name goes to the base
	 * class.
	 */
	public ICustom getCustomControl(final String s, final Point point) {
		ICustom customControlReturnVal = null;
		if ("NEXT_BUTTON".equals(s)) {
			if (m_connectionCount == 0) {
				createWidget(point, ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,");
			}
			else {
				createWidget(point, ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,");
			}
		}
		else if ("BACK_BUTTON".equals(s)) {

			createWidget(point, ",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,");
		}
		else {
			// Only this path returns a control. The two button branches create their widgets
			// directly.
			customControlReturnVal = super.getCustomControl(s, point);
		}

		return customControlReturnVal;
	}

	/**
	 * Refresh path driven by a StatsData snapshot. s is the call type string and is compared
	 * case-insensitively throughout.
	 */
	protected void updateAllLabels(final String s, final int n, final int n2, final int n3, final StatsData statsData) {
		// Taken once per refresh so all labels in one pass come from the same snapshot.
		final String[] currentConnectionInfoSnapshot = statsData.getCurrentConnectionInfoSnapshot();
		final String[][] currentCallInfoSnapshot = statsData.getCurrentCallInfoSnapshot();
		statsData.getCurrentCommChannelInfoSnapshot();


		// Read outside the try block below, so the snapshot array must have at least one element.
		final String s3 = currentConnectionInfoSnapshot[0];

		// sb holds the call and video values and sb2 the audio values. Each is traced as its own
		// line at the end.
		final StringBuffer sb = new StringBuffer();
		final StringBuffer sb2 = new StringBuffer();


		sb.append("call:" + BigBadMama.nullCheck(s3) + " ");

		// Only type 1 widgets (labels) are updated. Widgets whose variable is not in the name
		// table fall to the default case and are left untouched.
		final Enumeration<Widget> elements = m_vectorWidget.elements();
		while (elements.hasMoreElements()) {
			final Widget widget = elements.nextElement();
			if (widget != null && widget.getType() == 1) {

				final int varNamesArrayPosition = getVarNamesArrayPosition(widget.getVariable(), StatsConstants.ADV_NETWORK_STATS_VAR_NAMES);
				// s2 is declared per widget, so every case starts from null. A case that never
				// assigns it passes null and leaves the label to the third argument of
				// updateStatusText.
				String s2 = null;
				try {
					switch (varNamesArrayPosition) {
					case 1: {
						updateStatusText((WidgetLabel) widget, m_farSiteName, "---");
						continue;
					}
					case 2: {
						updateStatusText((WidgetLabel) widget, m_farSiteNumber, "---");
						continue;
					}
					case 3: {
						sb.append("rsid:" + BigBadMama.nullCheck(m_farSiteSystemType) + " ");
						updateStatusText((WidgetLabel) widget, m_farSiteSystemType, "---");
						continue;
					}
					case 4: {
						updateStatusText((WidgetLabel) widget, getConnectionTypeDisplay(s, currentCallInfoSnapshot), "---");
						continue;
					}
					case 5: {

						String s4 = null;
						// Audio-only call types take their rates from the connection snapshot
						// (index 4 for transmit, index 3 for receive). All other types read the
						// audioTx/audioRx comm channel. An index past the end of the array throws
						// and is caught below.
						if (s.equalsIgnoreCase("voice") || s.equalsIgnoreCase("vtx") || s.equalsIgnoreCase("sip_speakerphone") || s.equalsIgnoreCase("pots")) {
							s4 = currentConnectionInfoSnapshot[4];
						}
						else {
							s4 = statsData.findCommChanValue("audioTx", 6);
						}

						// Null or empty means no value, so s2 stays null and the label shows
						// "---".
						if (s4 != null && s4.length() > 0) {
							// The unit suffix is stripped and then added back as " K", so the
							// label always shows the number, a space and the unit.
							final String stripTrailingFormatting = stripTrailingFormatting(s4, "k");
							s2 = stripTrailingFormatting + " " + "K";
						}

						sb.append("tar:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 6: {

						String s5 = null;
						if (s.equalsIgnoreCase("voice") || s.equalsIgnoreCase("vtx") || s.equalsIgnoreCase("sip_speakerphone") || s.equalsIgnoreCase("pots")) {
							s5 = currentConnectionInfoSnapshot[3];
						}
						else {
							s5 = statsData.findCommChanValue("audioRx", 6);
						}
						if (s5 != null && s5.length() > 0) {
							final String stripTrailingFormatting2 = stripTrailingFormatting(s5, "k");
							s2 = stripTrailingFormatting2 + " " + "K";
						}

						sb.append("rar:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 7: {
						final String commChanValue = statsData.findCommChanValue("videoTx", 6);
						if (commChanValue != null && commChanValue.length() > 0) {

							final String stripTrailingFormatting3 = stripTrailingFormatting(commChanValue, "k");
							s2 = stripTrailingFormatting3 + " " + "K";
						}
						sb.append("tvr:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 8: {
						final String commChanValue2 = statsData.findCommChanValue("videoRx", 6);
						if (commChanValue2 != null && commChanValue2.length() > 0) {

							final String stripTrailingFormatting4 = stripTrailingFormatting(commChanValue2, "k");
							s2 = stripTrailingFormatting4 + " " + "K";
						}
						sb.append("rvr:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 9: {
						final String commChanValue3 = statsData.findCommChanValue("videoTx", 7);
						if (commChanValue3 != null && commChanValue3.length() > 0) {

							final String stripTrailingFormatting5 = stripTrailingFormatting(commChanValue3, "k");
							s2 = stripTrailingFormatting5 + " " + "K";
						}
						sb.append("tvru:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 10: {
						final String commChanValue4 = statsData.findCommChanValue("videoRx", 7);
						if (commChanValue4 != null && commChanValue4.length() > 0) {

							final String stripTrailingFormatting6 = stripTrailingFormatting(commChanValue4, "k");
							s2 = stripTrailingFormatting6 + " " + "K";
						}
						sb.append("rvru:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 11: {
						final String commChanValue5 = statsData.findCommChanValue("videoTx", 8);
						if (commChanValue5 != null && commChanValue5.length() > 0) {

							// new Double throws NumberFormatException on non-numeric text. The
							// catch below turns that into "---" for this label only.
							final double doubleValue = new Double(commChanValue5);
							s2 = BigBadMama.ONE_DECIMAL_PLACE.format(doubleValue);
						}
						sb.append("tvfr:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 12: {
						final String commChanValue6 = statsData.findCommChanValue("videoRx", 8);
						if (commChanValue6 != null && commChanValue6.length() > 0) {

							final double doubleValue2 = new Double(commChanValue6);
							s2 = BigBadMama.ONE_DECIMAL_PLACE.format(doubleValue2);
						}
						sb.append("rvfr:" + BigBadMama.nullCheck(s2) + " ");
						updateStatusText((WidgetLabel) widget, s2, "---");
						continue;
					}
					case 13: {
						// Only h323 and sip show video packet loss here. h320 shows either the
						// data field (when m_includeDataConfFieldsSim is set) or the FEC error
						// total. Any other type gets a blank.
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {

							s2 = statsData.findCommChanValue("videoTx", 11);

							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							// s2 is still null, so "LSD" is passed as the third argument in place
							// of a value.
							updateStatusText((WidgetLabel) widget, s2, "LSD");
						}
						else if (s.equalsIgnoreCase("h320")) {
							final String commChanValue7 = statsData.findCommChanValue("videoTx", 9);
							final String commChanValue8 = statsData.findCommChanValue("videoRx", 9);
							int n4 = 0;
							int intValue = 0;
							int intValue2 = 0;
							// "---" and empty are treated as 0, so a missing side does not block
							// the total. For example, tx "3" and rx "---" display "3".
							if (commChanValue7 != null && commChanValue7.length() > 0 && !commChanValue7.equals("---")) {
								intValue = Integer.parseInt(commChanValue7);
							}
							if (commChanValue8 != null && commChanValue8.length() > 0 && !commChanValue8.equals("---")) {
								intValue2 = Integer.parseInt(commChanValue8);
							}
							n4 = intValue + intValue2;
							s2 = Integer.toString(n4);
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else {
							// A blank rather than "---", because the field does not apply to this
							// call type.
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						String s6 = null;

						// The trace key follows the meaning of this field: packet loss for
						// h323/sip, FEC errors for every other type.
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							s6 = "tvpktloss:";
						}
						else {
							s6 = "vidfecerrors:";
						}

						sb.append(s6 + BigBadMama.nullCheck(s2) + " ");
						continue;
					}
					case 14: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue9 = statsData.findCommChanValue("videoRx", 11);
							sb.append("rvpktloss:" + BigBadMama.nullCheck(commChanValue9) + " ");
							updateStatusText((WidgetLabel) widget, commChanValue9, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, s2, "LSD");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 15: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {

							final String commChanValue10 = statsData.findCommChanValue("videoTx", 13);
							if (commChanValue10 != null && commChanValue10.length() > 0) {

								final String stripTrailingFormatting7 = stripTrailingFormatting(commChanValue10, "ms");

								s2 = stripTrailingFormatting7 + " " + "ms";
							}
							sb.append("tvj:" + BigBadMama.nullCheck(s2) + " ");
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							// Fixed display text for the data rate field when
							// m_includeDataConfFieldsSim is set. Nothing is read from statsData.
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 16: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue11 = statsData.findCommChanValue("videoRx", 13);
							if (commChanValue11 != null && commChanValue11.length() > 0) {

								final String stripTrailingFormatting8 = stripTrailingFormatting(commChanValue11, "ms");

								s2 = stripTrailingFormatting8 + " " + "ms";
							}
							sb.append("rvj:" + BigBadMama.nullCheck(s2) + " ");
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 17: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue12 = statsData.findCommChanValue("audioTx", 11);
							// Audio fields go to sb2 so they trace on the second line.
							sb2.append("tapktloss:" + BigBadMama.nullCheck(commChanValue12) + " ");
							updateStatusText((WidgetLabel) widget, commChanValue12, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, s2, "MLP");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 18: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue13 = statsData.findCommChanValue("audioRx", 11);
							sb2.append("rapktloss:" + BigBadMama.nullCheck(commChanValue13) + " ");
							updateStatusText((WidgetLabel) widget, commChanValue13, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, s2, "MLP");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 19: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue14 = statsData.findCommChanValue("audioTx", 13);
							if (commChanValue14 != null && commChanValue14.length() > 0) {

								final String stripTrailingFormatting9 = stripTrailingFormatting(commChanValue14, "ms");

								s2 = stripTrailingFormatting9 + " " + "ms";
							}
							sb2.append("taj:" + BigBadMama.nullCheck(s2) + " ");
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 20: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							final String commChanValue15 = statsData.findCommChanValue("audioRx", 13);
							if (commChanValue15 != null && commChanValue15.length() > 0) {

								final String stripTrailingFormatting10 = stripTrailingFormatting(commChanValue15, "ms");

								s2 = stripTrailingFormatting10 + " " + "ms";
							}
							sb2.append("raj:" + BigBadMama.nullCheck(s2) + " ");
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else if (m_includeDataConfFieldsSim && s.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						continue;
					}
					case 21: {
						if (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip")) {
							// Same tx+rx sum as the h320 branch of case 13, with missing values
							// counted as 0. On h323/sip this field carries the FEC total, because
							// case 13 shows packet loss there.
							final String commChanValue16 = statsData.findCommChanValue("videoTx", 9);
							final String commChanValue17 = statsData.findCommChanValue("videoRx", 9);
							int n5 = 0;
							int intValue3 = 0;
							int intValue4 = 0;
							if (commChanValue16 != null && commChanValue16.length() > 0 && !commChanValue16.equals("---")) {
								intValue3 = Integer.parseInt(commChanValue16);
							}
							if (commChanValue17 != null && commChanValue17.length() > 0 && !commChanValue17.equals("---")) {
								intValue4 = Integer.parseInt(commChanValue17);
							}
							n5 = intValue3 + intValue4;
							s2 = Integer.toString(n5);
							updateStatusText((WidgetLabel) widget, s2, "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, s2, " ");
						}
						// Traced even when no value was computed. nullCheck keeps the key present
						// for non-IP calls.
						sb2.append("vidfecerrors:" + BigBadMama.nullCheck(s2) + " ");
						continue;
					}
					default: {
						continue;
					}
					}
				}
				catch (Exception ex) {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
			}
		}


		// Three trace lines per refresh: a header, then sb, then sb2.
		Trace.traceInfo("#### CURRENT ADVANCED NETSTATS ####");
		Trace.traceInfo(sb.toString());
		Trace.traceInfo(sb2.toString());
	}

	/**
	 * Refresh path driven by IConferenceStatsData. s is the call key passed to getStat and s2 is
	 * the call type. Nothing is updated when either the key or the data is null.
	 */
	protected void updateAllLabels(final String s, final String s2, final int n, final int n2, final IConferenceStatsData conferenceStatsData) {
		if (s != null && conferenceStatsData != null) {
			final String s3 = s;
			String s4 = null;
			String s5 = null;
			// Reads the first and, if present, second call ID for this key. An empty or null list
			// leaves both null.
			final PVector callIDs = conferenceStatsData.getCallIDs(s);
			if (callIDs != null && callIDs.size() > 0) {
				s4 = (String) callIDs.get(0);
				if (callIDs.size() > 1) {
					s5 = (String) callIDs.get(1);
				}
			}
			final StringBuffer sb = new StringBuffer();
			final StringBuffer sb2 = new StringBuffer();

			sb.append("call:" + BigBadMama.nullCheck(s3) + " ");

			final Enumeration<Widget> elements = m_vectorWidget.elements();
			while (elements.hasMoreElements()) {
				final Widget widget = elements.nextElement();
				if (widget != null && widget.getType() == 1) {

					final int varNamesArrayPosition = getVarNamesArrayPosition(widget.getVariable(), StatsConstants.ADV_NETWORK_STATS_VAR_NAMES);
					String statValue = null;
					try {
						switch (varNamesArrayPosition) {
						case 1: {
							updateStatusText((WidgetLabel) widget, m_farSiteName, "---");
							continue;
						}
						case 2: {
							updateStatusText((WidgetLabel) widget, m_farSiteNumber, "---");
							continue;
						}
						case 3: {
							sb.append("rsid:" + BigBadMama.nullCheck(m_farSiteSystemType) + " ");
							updateStatusText((WidgetLabel) widget, m_farSiteSystemType, "---");
							continue;
						}
						case 4: {
							updateStatusText((WidgetLabel) widget, getConnectionTypeDisplay(conferenceStatsData, s), "---");
							continue;
						}
						case 5: {
							// The second getStat argument picks the statistic. Transmit and
							// receive use different ids, so keep each pair aligned with its case.
							final String stat = conferenceStatsData.getStat(s, 70);
							if (stat != null && stat.length() > 0) {

								final String stripTrailingFormatting = stripTrailingFormatting(stat, "k");
								statValue = stripTrailingFormatting + " " + "K";
							}
							sb.append("tar:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 6: {
							final String stat2 = conferenceStatsData.getStat(s, 85);
							if (stat2 != null && stat2.length() > 0) {

								final String stripTrailingFormatting2 = stripTrailingFormatting(stat2, "k");
								statValue = stripTrailingFormatting2 + " " + "K";
							}
							sb.append("rar:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 7: {
							final String stat3 = conferenceStatsData.getStat(s, 37);
							if (stat3 != null && stat3.length() > 0) {

								final String stripTrailingFormatting3 = stripTrailingFormatting(stat3, "k");
								statValue = stripTrailingFormatting3 + " " + "K";
							}
							sb.append("tvr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 8: {
							final String stat4 = conferenceStatsData.getStat(s, 54);
							if (stat4 != null && stat4.length() > 0) {

								final String stripTrailingFormatting4 = stripTrailingFormatting(stat4, "k");
								statValue = stripTrailingFormatting4 + " " + "K";
							}
							sb.append("rvr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 9: {
							final String stat5 = conferenceStatsData.getStat(s, 38);
							if (stat5 != null && stat5.length() > 0) {

								final String stripTrailingFormatting5 = stripTrailingFormatting(stat5, "k");
								statValue = stripTrailingFormatting5 + " " + "K";
							}
							sb.append("tvru:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 10: {
							final String stat6 = conferenceStatsData.getStat(s, 55);
							if (stat6 != null && stat6.length() > 0) {

								final String stripTrailingFormatting6 = stripTrailingFormatting(stat6, "k");
								statValue = stripTrailingFormatting6 + " " + "K";
							}
							sb.append("rvru:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 11: {
							final String stat7 = conferenceStatsData.getStat(s, 39);
							if (stat7 != null && stat7.length() > 0) {

								final double doubleValue = new Double(stat7);
								statValue = BigBadMama.ONE_DECIMAL_PLACE.format(doubleValue);
							}
							sb.append("tvfr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 12: {
							final String stat8 = conferenceStatsData.getStat(s, 56);
							if (stat8 != null && stat8.length() > 0) {

								final double doubleValue2 = new Double(stat8);
								statValue = BigBadMama.ONE_DECIMAL_PLACE.format(doubleValue2);
							}
							sb.append("rvfr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 13: {
							// s2 is not null-checked in this method. A null call type throws here,
							// and the catch sets the label to "---".
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {

								statValue = conferenceStatsData.getStat(s, 43);

								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								// statValue is still null here, so "LSD" is passed in place of a
								// value.
								updateStatusText((WidgetLabel) widget, statValue, "LSD");
							}
							else if (s2.equalsIgnoreCase("h320")) {
								final String stat9 = conferenceStatsData.getStat(s, 40);
								final String stat10 = conferenceStatsData.getStat(s, 57);
								int n3 = 0;
								int intValue = 0;
								int intValue2 = 0;
								// Missing or "---" values count as 0 in the sum, the same as in
								// the StatsData path.
								if (stat9 != null && stat9.length() > 0 && !stat9.equals("---")) {
									intValue = Integer.parseInt(stat9);
								}
								if (stat10 != null && stat10.length() > 0 && !stat10.equals("---")) {
									intValue2 = Integer.parseInt(stat10);
								}
								n3 = intValue + intValue2;
								statValue = Integer.toString(n3);
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							// The trace key depends on the call type, matching the meaning case 13
							// has on screen.
							String s6 = null;

							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								s6 = "tvpktloss:";
							}
							else {
								s6 = "vidfecerrors:";
							}

							sb.append(s6 + BigBadMama.nullCheck(statValue) + " ");
							continue;
						}
						case 14: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat11 = conferenceStatsData.getStat(s, 60);
								sb.append("rvpktloss:" + BigBadMama.nullCheck(stat11) + " ");
								updateStatusText((WidgetLabel) widget, stat11, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "LSD");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 15: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {

								final String stat12 = conferenceStatsData.getStat(s, 45);
								if (stat12 != null && stat12.length() > 0) {

									final String stripTrailingFormatting7 = stripTrailingFormatting(stat12, "ms");

									statValue = stripTrailingFormatting7 + " " + "ms";
								}
								sb.append("tvj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								// Fixed text, not read from the conference data.
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 16: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat13 = conferenceStatsData.getStat(s, 62);
								if (stat13 != null && stat13.length() > 0) {

									final String stripTrailingFormatting8 = stripTrailingFormatting(stat13, "ms");

									statValue = stripTrailingFormatting8 + " " + "ms";
								}
								sb.append("rvj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 17: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat14 = conferenceStatsData.getStat(s, 75);


								// Audio fields trace on the second line (sb2).
								sb2.append("tapktloss:" + BigBadMama.nullCheck(stat14) + " ");
								updateStatusText((WidgetLabel) widget, stat14, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "MLP");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 18: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat15 = conferenceStatsData.getStat(s, 90);


								sb2.append("rapktloss:" + BigBadMama.nullCheck(stat15) + " ");
								updateStatusText((WidgetLabel) widget, stat15, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "MLP");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 19: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat16 = conferenceStatsData.getStat(s, 77);
								if (stat16 != null && stat16.length() > 0) {

									final String stripTrailingFormatting9 = stripTrailingFormatting(stat16, "ms");

									statValue = stripTrailingFormatting9 + " " + "ms";
								}
								sb2.append("taj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 20: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat17 = conferenceStatsData.getStat(s, 92);
								if (stat17 != null && stat17.length() > 0) {

									final String stripTrailingFormatting10 = stripTrailingFormatting(stat17, "ms");

									statValue = stripTrailingFormatting10 + " " + "ms";
								}
								sb2.append("raj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && s2.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 21: {
							if (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip")) {
								final String stat18 = conferenceStatsData.getStat(s, 40);
								final String stat19 = conferenceStatsData.getStat(s, 57);
								int n4 = 0;
								int intValue3 = 0;
								int intValue4 = 0;
								if (stat18 != null && stat18.length() > 0 && !stat18.equals("---")) {
									intValue3 = Integer.parseInt(stat18);
								}
								if (stat19 != null && stat19.length() > 0 && !stat19.equals("---")) {
									intValue4 = Integer.parseInt(stat19);
								}
								n4 = intValue3 + intValue4;
								statValue = Integer.toString(n4);
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							// nullCheck keeps the key in the trace even when no value was set.
							sb2.append("vidfecerrors:" + BigBadMama.nullCheck(statValue) + " ");
							continue;
						}
						default: {
							continue;
						}
						}
					}
					catch (Exception ex) {
						updateStatusText((WidgetLabel) widget, null, "---");
						continue;
					}
				}
			}


			Trace.traceInfo("#### CURRENT ADVANCED NETSTATS ####");
			Trace.traceInfo(sb.toString());
			Trace.traceInfo(sb2.toString());
		}
	}

	/**
	 * Relabels the screen for the call type s. n is the number of multipoint sites and controls
	 * whether the site combo is shown.
	 */
	protected void customizeScreenByCallType(final String s, final int n, final int n2, final String[][] array) throws Exception {

		// The title is reset on every call so it follows the current language.
		final WidgetTitle widgetTitle = (WidgetTitle) findWidgetVariable("titleBar");
		final String translateTag = LanguageBuilder.translateTag("CALLSTATS");
		final PTitle pTitle = (PTitle) widgetTitle.getComponent();
		pTitle.setText(translateTag);
		pTitle.repaint();

		ConferenceStats.getInstance().amIConference();

		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"), getConnectionTypeDisplay(s, array), " ");
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("audioRateLabel"), "AUDIORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateLabel"), "VIDEORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateUsedLabel"), "VIDEORATEUSED");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoFrameRateLabel"), "VIDEOFRAMERATE");
		// The combo appears only with more than one site. m_firstMPUpdate is passed as true on the
		// first update only and then cleared. Both branches use the same setComboList call.
		if (n > 1) {
			if (m_firstMPUpdate) {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), n, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), n, m_mpSiteNumToDisplay);
			}
		}
		else {
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}
		// h323 and sip show packet loss, jitter and FEC labels.
		if (s != null && s.length() > 0 && (s.equalsIgnoreCase("h323") || s.equalsIgnoreCase("sip"))) {
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "VIDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "AUDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "AUDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), "VIDEOFECERRORS");
		}
		else if (s != null && s.length() > 0 && s.equalsIgnoreCase("h320")) {
			// h320 with data fields repurposes the four loss/jitter labels as LSD/MLP labels and
			// blanks the FEC label.
			if (m_includeDataConfFieldsSim) {
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "LSDPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "LSDRATE");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "MLPPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "MLPRATE");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
			else {
				// h320 without data fields shows only FEC errors, in the first slot. This matches
				// the FEC total that updateAllLabels puts at position 13 for h320.
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDEOFECERRORS");
				updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
		}
		else if (s == null) {
			updateStatusText((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
		}
	}

	/**
	 * Same relabelling as the StatsData variant. s is the call key for the connection type display
	 * and s2 is the call type that picks the labels.
	 */
	protected void customizeScreenByCallType(final String s, final String s2, final int n, final int n2, final IConferenceStatsData conferenceStatsData) {

		final WidgetTitle widgetTitle = (WidgetTitle) findWidgetVariable("titleBar");
		final String translateTag = LanguageBuilder.translateTag("CALLSTATS");
		final PTitle pTitle = (PTitle) widgetTitle.getComponent();
		pTitle.setText(translateTag);
		pTitle.repaint();

		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"), getConnectionTypeDisplay(conferenceStatsData, s), " ");
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("audioRateLabel"), "AUDIORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateLabel"), "VIDEORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateUsedLabel"), "VIDEORATEUSED");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoFrameRateLabel"), "VIDEOFRAMERATE");
		if (n > 1) {
			if (m_firstMPUpdate) {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), n, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), n, m_mpSiteNumToDisplay);
			}
		}
		else {
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}
		// A non-null type that matches no branch, including an empty string, leaves the
		// type-specific labels unchanged.
		if (s2 != null && s2.length() > 0 && (s2.equalsIgnoreCase("h323") || s2.equalsIgnoreCase("sip"))) {
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "VIDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "AUDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "AUDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), "VIDEOFECERRORS");
		}
		else if (s2 != null && s2.length() > 0 && s2.equalsIgnoreCase("h320")) {
			if (m_includeDataConfFieldsSim) {
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "LSDPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "LSDRATE");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "MLPPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "MLPRATE");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
			else {
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDEOFECERRORS");
				updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
		}
		else if (s2 == null) {
			updateStatusText((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
		}
	}

	/**
	 * Returns the screen to its empty state. Value fields 1–12 show "---", and fields 13–21 are
	 * blank because their meaning depends on a call type not yet known.
	 */
	protected void resetAllFields() {
		// The site selection is set back to "1" only when it differs, so a reset does not rewrite
		// an unchanged setting.
		if (!m_currentMPSiteNum.equals("1")) {
			setNewConfigValue("mpsitenumstats", "1");
		}
		final Enumeration<Widget> elements = m_vectorWidget.elements();
		while (elements.hasMoreElements()) {
			final Widget widget = elements.nextElement();
			// A type 5 widget only triggers hiding the site combo. Non-label widgets are otherwise
			// skipped.
			if (widget != null && widget.getType() == 5) {
				findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
			}
			else {
				if (widget == null || widget.getType() != 1) {
					continue;
				}
				// Positions with no case here (including names missing from the table) keep their
				// current text.
				switch (getVarNamesArrayPosition(widget.getVariable(), StatsConstants.ADV_NETWORK_STATS_VAR_NAMES)) {
				case 1: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 2: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 3: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 4: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 5: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 6: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 7: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 8: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 9: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 10: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 11: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 12: {
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
				case 13: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 14: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 15: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 16: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 17: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 18: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 19: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 20: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				case 21: {
					updateStatusText((WidgetLabel) widget, null, " ");
					continue;
				}
				}
			}
		}
	}
}
