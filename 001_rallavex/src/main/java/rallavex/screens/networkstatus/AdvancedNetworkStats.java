/*
 * Fills and relabels a screen of advanced network statistics for one call, using the widget list
 * and far-site state kept by BaseStats. Each refresh walks m_vectorWidget, maps every label to its
 * position in StatsConstants.ADV_NETWORK_STATS_VAR_NAMES, and writes the matching statistic. That
 * statistic comes either from a StatsData snapshot or from IConferenceStatsData keyed by a
 * connection ID. The call type decides what positions 13 to 21 show: loss, jitter and FEC values
 * for h323 and sip, an FEC total or fixed text for h320, and blanks for other types.
 * customizeScreenByCallType sets the matching captions and the multipoint site combo, and
 * resetAllFields puts every value back to its fallback text.
 */
package rallavex.screens.networkstatus;

import java.awt.Point;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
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
 * Screen class whose two refresh overloads and two relabel overloads mirror each other. Any change
 * to a position or call-type branch in one overload usually needs the same change in its twin, or
 * the screen shows different rows depending on which data source drove the refresh.
 */
public final class AdvancedNetworkStats extends BaseStats
{
	private int m_timerID = -1;

	/**
	 * Set once in the constructor and read only by the NEXT_BUTTON branch of getCustomControl.
	 * Both arms of that branch currently pass the same definition, so the count does not change
	 * the widget that is built.
	 */
	private final int m_connectionCount;

	/**
	 * Holds the same text that getCustomControl passes inline for BACK_BUTTON. That method uses
	 * the literal rather than this constant, so editing one does not change the other.
	 */
	public static final String BACK_BUTTON_DEF =
		",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,";

	/**
	 * Holds the same text that getCustomControl passes inline for NEXT_BUTTON. As with
	 * BACK_BUTTON_DEF, the two copies must be kept in step by hand.
	 */
	public static final String ACTIONBTN_DEF_GOTO_CONTENT_STAT =
		",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,";

	public AdvancedNetworkStats() {
		super();
		// Queried once at construction, so a later change in the value returned by amIConference
		// is not seen by this screen.
		m_connectionCount = ConferenceStats.getInstance().amIConference();
	}

	/**
	 * Builds the two navigation buttons from comma-separated widget definitions at the given point
	 * and returns null for them, because createWidget does the work. Any other control name is
	 * handed to BaseStats, and whatever it returns is passed back unchanged.
	 */
	public ICustom getCustomControl(final String controlName, final Point point) {
		ICustom customControlReturnVal = null;
		if ("NEXT_BUTTON".equals(controlName)) {
			if (m_connectionCount == 0) {
				createWidget(point, ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,");
			}
			else {
				createWidget(point, ",ActionBtn,6x10,page2Button,Next.png,SCREEN Request contentstats,null,Down,ButtonText,null,1,_,12,False,null,");
			}
		}
		else if ("BACK_BUTTON".equals(controlName)) {

			createWidget(point, ",ActionBtn,6x10,backButton,Back.png,SCREEN Request back,null,Down,ButtonText,null,1,_,12,False,null,");
		}
		else {
			// Only this branch can give a non-null result. Callers must not treat null as "unknown
			// control" for the two button names.
			customControlReturnVal = super.getCustomControl(controlName, point);
		}

		return customControlReturnVal;
	}

	/**
	 * Refresh path driven by a StatsData snapshot. callType is the call type string and is compared
	 * case-insensitively throughout.
	 */
	protected void updateAllLabels(final String callType, final int farSiteCount, final int callTypeCounter, final int localCallCount, final StatsData statsData) {
		// Index 0 of this array is the call ID used in the trace. Indices 3 and 4 supply the audio
		// rates for the call types listed in cases 5 and 6.
		final String[] currentConnectionInfoSnapshot = statsData.getCurrentConnectionInfoSnapshot();
		final String[][] currentCallInfoSnapshot = statsData.getCurrentCallInfoSnapshot();
		statsData.getCurrentCommChannelInfoSnapshot();


		// This read is outside the per-widget try, so a connection snapshot with no elements
		// throws out of the whole method before any label is touched.
		final String callID = currentConnectionInfoSnapshot[0];

		// sb collects the call, rate, frame-rate and video loss/jitter keys, and sb2 collects the
		// audio loss/jitter and FEC keys. Each buffer becomes its own trace line once every widget
		// has been visited.
		final StringBuffer sb = new StringBuffer();
		final StringBuffer sb2 = new StringBuffer();


		sb.append("call:" + BigBadMama.nullCheck(callID) + " ");

		// Visits every widget in list order. Null entries and non-label widgets are skipped
		// without being counted.
		final Enumeration<Widget> elements = m_vectorWidget.elements();
		while (elements.hasMoreElements()) {
			final Widget widget = elements.nextElement();
			if (widget != null && widget.getType() == WidgetType.LABEL) {

				// The position picks the statistic for this label. Positions outside 1 to 21 reach
				// the default case, which leaves the label's current text as it is.
				final int varNamesArrayPosition = getVarNamesArrayPosition(widget.getVariable(), StatsConstants.ADV_NETWORK_STATS_VAR_NAMES);
				// statValue is declared per widget, so every case starts from null. A case that never
				// assigns it passes null and leaves the label to the third argument of
				// updateStatusText.
				String statValue = null;
				// The try wraps a single widget. A parse error or a missing array entry for one
				// label shows "---" on that label only, and the loop moves on to the next widget.
				try {
					// Every case ends in continue, which goes to the next widget of the while
					// loop, so no case falls through into the next one.
					switch (varNamesArrayPosition) {
					case 1: {
						// Cases 1 to 3 show far-site fields held by BaseStats rather than values
						// from the snapshot. Only case 3 also adds a trace entry.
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
						// Uses the same helper that customizeScreenByCallType uses for
						// callTypeVar, so the row and the heading agree for a given snapshot.
						updateStatusText((WidgetLabel) widget, getConnectionTypeDisplay(callType, currentCallInfoSnapshot), "---");
						continue;
					}
					case 5: {

						String audioTxRate = null;
						// The match ignores case, so "POTS" takes the snapshot path just as "pots"
						// does. A null callType throws at this point, and the catch shows "---".
						// Any other type reads field 6 of the audioTx comm channel.
						if (callType.equalsIgnoreCase("voice") || callType.equalsIgnoreCase("vtx") || callType.equalsIgnoreCase("sip_speakerphone") || callType.equalsIgnoreCase("pots")) {
							audioTxRate = currentConnectionInfoSnapshot[4];
						}
						else {
							audioTxRate = statsData.findCommChanValue("audioTx", 6);
						}

						// Null or empty means no value, so statValue stays null and the label shows
						// "---".
						if (audioTxRate != null && audioTxRate.length() > 0) {
							// Whatever stripTrailingFormatting leaves gets " K" appended, so a
							// stripped "128" is shown as "128 K". An empty or null source keeps
							// statValue null, and the trace then gets nullCheck of null.
							statValue = stripTrailingFormatting(audioTxRate, "k") + " " + "K";
						}

						sb.append("tar:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 6: {

						String audioRxRate = null;
						if (callType.equalsIgnoreCase("voice") || callType.equalsIgnoreCase("vtx") || callType.equalsIgnoreCase("sip_speakerphone") || callType.equalsIgnoreCase("pots")) {
							// Receive uses snapshot index 3 and transmit uses index 4 in case 5.
							// Keep the pair in step if the snapshot layout changes.
							audioRxRate = currentConnectionInfoSnapshot[3];
						}
						else {
							audioRxRate = statsData.findCommChanValue("audioRx", 6);
						}
						if (audioRxRate != null && audioRxRate.length() > 0) {
							statValue = stripTrailingFormatting(audioRxRate, "k") + " " + "K";
						}

						sb.append("rar:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 7: {
						// Cases 7 and 8 read comm channel field 6 for videoTx and videoRx. Cases 9
						// and 10 read field 7 of the same channels, and cases 11 and 12 read field
						// 8. Tx and rx in each pair differ only by the channel name.
						final String videoTxRate = statsData.findCommChanValue("videoTx", 6);
						if (videoTxRate != null && videoTxRate.length() > 0) {

							statValue = stripTrailingFormatting(videoTxRate, "k") + " " + "K";
						}
						sb.append("tvr:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 8: {
						final String videoRxRate = statsData.findCommChanValue("videoRx", 6);
						if (videoRxRate != null && videoRxRate.length() > 0) {

							statValue = stripTrailingFormatting(videoRxRate, "k") + " " + "K";
						}
						sb.append("rvr:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 9: {
						final String videoTxRateUsed = statsData.findCommChanValue("videoTx", 7);
						if (videoTxRateUsed != null && videoTxRateUsed.length() > 0) {

							statValue = stripTrailingFormatting(videoTxRateUsed, "k") + " " + "K";
						}
						sb.append("tvru:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 10: {
						final String videoRxRateUsed = statsData.findCommChanValue("videoRx", 7);
						if (videoRxRateUsed != null && videoRxRateUsed.length() > 0) {

							statValue = stripTrailingFormatting(videoRxRateUsed, "k") + " " + "K";
						}
						sb.append("rvru:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 11: {
						final String videoTxFrameRate = statsData.findCommChanValue("videoTx", 8);
						if (videoTxFrameRate != null && videoTxFrameRate.length() > 0) {

							// new Double throws NumberFormatException for text that is not a
							// number. The catch then shows "---" instead of a frame rate. A valid
							// number is passed through BigBadMama.ONE_DECIMAL_PLACE for display.
							final double frameRate = new Double(videoTxFrameRate);
							statValue = BigBadMama.ONE_DECIMAL_PLACE.format(frameRate);
						}
						sb.append("tvfr:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 12: {
						final String videoRxFrameRate = statsData.findCommChanValue("videoRx", 8);
						if (videoRxFrameRate != null && videoRxFrameRate.length() > 0) {

							final double frameRate = new Double(videoRxFrameRate);
							statValue = BigBadMama.ONE_DECIMAL_PLACE.format(frameRate);
						}
						sb.append("rvfr:" + BigBadMama.nullCheck(statValue) + " ");
						updateStatusText((WidgetLabel) widget, statValue, "---");
						continue;
					}
					case 13: {
						// The meaning of this row depends on the call type. For h323 and sip it
						// shows videoTx field 11 exactly as read, with no unit added. For h320 it
						// shows either the "LSD" fallback or a summed FEC count. For any other
						// type it is blank.
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {

							statValue = statsData.findCommChanValue("videoTx", 11);

							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							// statValue is still null, so "LSD" is passed as the third argument in place
							// of a value.
							updateStatusText((WidgetLabel) widget, statValue, "LSD");
						}
						else if (callType.equalsIgnoreCase("h320")) {
							// Sums the tx and rx FEC counts. A null, empty or "---" side counts as
							// 0, so tx "3" with rx "---" displays "3".
							final String txFecErrors = statsData.findCommChanValue("videoTx", 9);
							final String rxFecErrors = statsData.findCommChanValue("videoRx", 9);
							int fecErrorTotal = 0;
							int txFecErrorCount = 0;
							int rxFecErrorCount = 0;
							if (txFecErrors != null && txFecErrors.length() > 0 && !txFecErrors.equals("---")) {
								// Integer.parseInt rejects decimals or stray text such as "1.5".
								// That throws to the catch, which shows "---" for this row.
								txFecErrorCount = Integer.parseInt(txFecErrors);
							}
							if (rxFecErrors != null && rxFecErrors.length() > 0 && !rxFecErrors.equals("---")) {
								rxFecErrorCount = Integer.parseInt(rxFecErrors);
							}
							fecErrorTotal = txFecErrorCount + rxFecErrorCount;
							statValue = Integer.toString(fecErrorTotal);
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else {
							// Any call type other than h323, sip or h320 leaves this row blank
							// with a single space, matching the captions that
							// customizeScreenByCallType leaves untouched for those types.
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						String traceKey = null;

						// The trace key follows the same call-type split as the value above. For
						// h320 and other types it is logged as vidfecerrors even when the row
						// itself is blank.
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							traceKey = "tvpktloss:";
						}
						else {
							traceKey = "vidfecerrors:";
						}

						sb.append(traceKey + BigBadMama.nullCheck(statValue) + " ");
						continue;
					}
					case 14: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							// Video receive loss uses field 11 of videoRx, the counterpart of case
							// 13's videoTx field 11. It is shown raw and traced under its own key.
							final String videoRxPacketLoss = statsData.findCommChanValue("videoRx", 11);
							sb.append("rvpktloss:" + BigBadMama.nullCheck(videoRxPacketLoss) + " ");
							updateStatusText((WidgetLabel) widget, videoRxPacketLoss, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, statValue, "LSD");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 15: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {

							final String videoTxJitter = statsData.findCommChanValue("videoTx", 13);
							if (videoTxJitter != null && videoTxJitter.length() > 0) {

								// The jitter suffix is " ms" instead of " K". Only h323 and sip
								// calls reach this lookup.
								statValue = stripTrailingFormatting(videoTxJitter, "ms") + " " + "ms";
							}
							sb.append("tvj:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							// This is fixed text and is not read from statsData. Cases 15, 16, 19
							// and 20 all show "64 K" for h320 when m_includeDataConfFieldsSim is
							// set.
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 16: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							final String videoRxJitter = statsData.findCommChanValue("videoRx", 13);
							if (videoRxJitter != null && videoRxJitter.length() > 0) {

								statValue = stripTrailingFormatting(videoRxJitter, "ms") + " " + "ms";
							}
							sb.append("rvj:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 17: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							final String audioTxPacketLoss = statsData.findCommChanValue("audioTx", 11);
							// From case 17 onward, entries go into sb2, so the audio statistics
							// and FEC appear on the second trace line.
							sb2.append("tapktloss:" + BigBadMama.nullCheck(audioTxPacketLoss) + " ");
							updateStatusText((WidgetLabel) widget, audioTxPacketLoss, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							// With m_includeDataConfFieldsSim set, the h320 audio-loss rows show
							// "MLP" through the fallback argument, because statValue is still null
							// here.
							updateStatusText((WidgetLabel) widget, statValue, "MLP");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 18: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							final String audioRxPacketLoss = statsData.findCommChanValue("audioRx", 11);
							sb2.append("rapktloss:" + BigBadMama.nullCheck(audioRxPacketLoss) + " ");
							updateStatusText((WidgetLabel) widget, audioRxPacketLoss, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, statValue, "MLP");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 19: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							final String audioTxJitter = statsData.findCommChanValue("audioTx", 13);
							if (audioTxJitter != null && audioTxJitter.length() > 0) {

								statValue = stripTrailingFormatting(audioTxJitter, "ms") + " " + "ms";
							}
							sb2.append("taj:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 20: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							final String audioRxJitter = statsData.findCommChanValue("audioRx", 13);
							if (audioRxJitter != null && audioRxJitter.length() > 0) {

								statValue = stripTrailingFormatting(audioRxJitter, "ms") + " " + "ms";
							}
							sb2.append("raj:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
							updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						continue;
					}
					case 21: {
						if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
							// FEC appears in row 21 for h323 and sip, but in row 13 for h320. The
							// sum and the "---" handling are identical to the h320 branch of case
							// 13.
							final String txFecErrors = statsData.findCommChanValue("videoTx", 9);
							final String rxFecErrors = statsData.findCommChanValue("videoRx", 9);
							int fecErrorTotal = 0;
							int txFecErrorCount = 0;
							int rxFecErrorCount = 0;
							if (txFecErrors != null && txFecErrors.length() > 0 && !txFecErrors.equals("---")) {
								txFecErrorCount = Integer.parseInt(txFecErrors);
							}
							if (rxFecErrors != null && rxFecErrors.length() > 0 && !rxFecErrors.equals("---")) {
								rxFecErrorCount = Integer.parseInt(rxFecErrors);
							}
							fecErrorTotal = txFecErrorCount + rxFecErrorCount;
							statValue = Integer.toString(fecErrorTotal);
							updateStatusText((WidgetLabel) widget, statValue, "---");
						}
						else {
							updateStatusText((WidgetLabel) widget, statValue, " ");
						}
						// Appended for every call type, including those whose row was blanked
						// above. The blanked case logs nullCheck of a null statValue.
						sb2.append("vidfecerrors:" + BigBadMama.nullCheck(statValue) + " ");
						continue;
					}
					default: {
						continue;
					}
					}
				}
				catch (Exception ex) {
					// The cast is repeated inside the catch. This is reached only for label-type
					// widgets, the same type that passed the filter above the switch.
					updateStatusText((WidgetLabel) widget, null, "---");
					continue;
				}
			}
		}


		// A header line plus the two buffers is logged once per refresh, after every widget has
		// been visited.
		Trace.traceInfo("#### CURRENT ADVANCED NETSTATS ####");
		Trace.traceInfo(sb.toString());
		Trace.traceInfo(sb2.toString());
	}

	/**
	 * Refresh path driven by IConferenceStatsData. connectionID is the call key passed to getStat and
	 * callType is the call type. Nothing is updated when either the key or the data is null.
	 */
	protected void updateAllLabels(final String connectionID, final String callType, final int farSiteCount, final int callTypeCounter, final IConferenceStatsData conferenceStatsData) {
		// Both null checks sit outside the loop, so nothing is updated or traced when either value
		// is missing. callType gets no such check.
		if (connectionID != null && conferenceStatsData != null) {
			final String callKey = connectionID;
			String firstCallID = null;
			String secondCallID = null;
			// The IDs are read from the first and second entries of the vector returned for this
			// connection when it holds that many.
			final PVector callIDs = conferenceStatsData.getCallIDs(connectionID);
			if (callIDs != null && callIDs.size() > 0) {
				firstCallID = (String) callIDs.get(0);
				if (callIDs.size() > 1) {
					secondCallID = (String) callIDs.get(1);
				}
			}
			final StringBuffer sb = new StringBuffer();
			final StringBuffer sb2 = new StringBuffer();

			// This variant logs the connection ID passed in, whereas the StatsData variant logs
			// index 0 of the connection snapshot.
			sb.append("call:" + BigBadMama.nullCheck(callKey) + " ");

			final Enumeration<Widget> elements = m_vectorWidget.elements();
			while (elements.hasMoreElements()) {
				final Widget widget = elements.nextElement();
				if (widget != null && widget.getType() == WidgetType.LABEL) {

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
							// Uses the overload that looks up the connection type from
							// conferenceStatsData, so callType does not affect this row here.
							updateStatusText((WidgetLabel) widget, getConnectionTypeDisplay(conferenceStatsData, connectionID), "---");
							continue;
						}
						case 5: {
							// Unlike the StatsData variant, audio rates come from getStat for
							// every call type. There is no special path for voice-like types. Each
							// receive index here is the transmit index plus 15 (70/85, 75/90,
							// 77/92).
							final String audioTxRate = conferenceStatsData.getStat(connectionID, 70);
							if (audioTxRate != null && audioTxRate.length() > 0) {

								statValue = stripTrailingFormatting(audioTxRate, "k") + " " + "K";
							}
							sb.append("tar:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 6: {
							final String audioRxRate = conferenceStatsData.getStat(connectionID, 85);
							if (audioRxRate != null && audioRxRate.length() > 0) {

								statValue = stripTrailingFormatting(audioRxRate, "k") + " " + "K";
							}
							sb.append("rar:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 7: {
							// The video rows use index pairs in which receive is transmit plus 17:
							// 37/54, 38/55, 39/56, 40/57, 43/60 and 45/62. Keep this spacing in
							// mind when adding a row.
							final String videoTxRate = conferenceStatsData.getStat(connectionID, 37);
							if (videoTxRate != null && videoTxRate.length() > 0) {

								statValue = stripTrailingFormatting(videoTxRate, "k") + " " + "K";
							}
							sb.append("tvr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 8: {
							final String videoRxRate = conferenceStatsData.getStat(connectionID, 54);
							if (videoRxRate != null && videoRxRate.length() > 0) {

								statValue = stripTrailingFormatting(videoRxRate, "k") + " " + "K";
							}
							sb.append("rvr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 9: {
							final String videoTxRateUsed = conferenceStatsData.getStat(connectionID, 38);
							if (videoTxRateUsed != null && videoTxRateUsed.length() > 0) {

								statValue = stripTrailingFormatting(videoTxRateUsed, "k") + " " + "K";
							}
							sb.append("tvru:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 10: {
							final String videoRxRateUsed = conferenceStatsData.getStat(connectionID, 55);
							if (videoRxRateUsed != null && videoRxRateUsed.length() > 0) {

								statValue = stripTrailingFormatting(videoRxRateUsed, "k") + " " + "K";
							}
							sb.append("rvru:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 11: {
							final String videoTxFrameRate = conferenceStatsData.getStat(connectionID, 39);
							if (videoTxFrameRate != null && videoTxFrameRate.length() > 0) {

								// As in the other variant, a non-numeric frame rate throws here,
								// and the catch sets the label to "---".
								final double frameRate = new Double(videoTxFrameRate);
								statValue = BigBadMama.ONE_DECIMAL_PLACE.format(frameRate);
							}
							sb.append("tvfr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 12: {
							final String videoRxFrameRate = conferenceStatsData.getStat(connectionID, 56);
							if (videoRxFrameRate != null && videoRxFrameRate.length() > 0) {

								final double frameRate = new Double(videoRxFrameRate);
								statValue = BigBadMama.ONE_DECIMAL_PLACE.format(frameRate);
							}
							sb.append("rvfr:" + BigBadMama.nullCheck(statValue) + " ");
							updateStatusText((WidgetLabel) widget, statValue, "---");
							continue;
						}
						case 13: {
							// callType is not null-checked in this method. A null call type throws here,
							// and the catch sets the label to "---".
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {

								// Index 43 is shown raw for h323 and sip, with no unit added, just
								// like field 11 in the StatsData variant.
								statValue = conferenceStatsData.getStat(connectionID, 43);

								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "LSD");
							}
							else if (callType.equalsIgnoreCase("h320")) {
								// The same 40/57 pair is summed in case 21 for h323 and sip. For
								// h320 the total appears in this row instead.
								final String txFecErrors = conferenceStatsData.getStat(connectionID, 40);
								final String rxFecErrors = conferenceStatsData.getStat(connectionID, 57);
								int fecErrorTotal = 0;
								int txFecErrorCount = 0;
								int rxFecErrorCount = 0;
								if (txFecErrors != null && txFecErrors.length() > 0 && !txFecErrors.equals("---")) {
									txFecErrorCount = Integer.parseInt(txFecErrors);
								}
								if (rxFecErrors != null && rxFecErrors.length() > 0 && !rxFecErrors.equals("---")) {
									rxFecErrorCount = Integer.parseInt(rxFecErrors);
								}
								fecErrorTotal = txFecErrorCount + rxFecErrorCount;
								statValue = Integer.toString(fecErrorTotal);
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							String traceKey = null;

							// The trace key depends only on the call type, as in the other
							// variant. Non-IP calls log under vidfecerrors even when the row shows
							// blank or "LSD".
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								traceKey = "tvpktloss:";
							}
							else {
								traceKey = "vidfecerrors:";
							}

							sb.append(traceKey + BigBadMama.nullCheck(statValue) + " ");
							continue;
						}
						case 14: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String videoRxPacketLoss = conferenceStatsData.getStat(connectionID, 60);
								sb.append("rvpktloss:" + BigBadMama.nullCheck(videoRxPacketLoss) + " ");
								updateStatusText((WidgetLabel) widget, videoRxPacketLoss, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "LSD");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 15: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {

								final String videoTxJitter = conferenceStatsData.getStat(connectionID, 45);
								if (videoTxJitter != null && videoTxJitter.length() > 0) {

									statValue = stripTrailingFormatting(videoTxJitter, "ms") + " " + "ms";
								}
								sb.append("tvj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								// This is a constant string rather than a lookup, so the row shows
								// "64 K" whatever conferenceStatsData holds.
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 16: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String videoRxJitter = conferenceStatsData.getStat(connectionID, 62);
								if (videoRxJitter != null && videoRxJitter.length() > 0) {

									statValue = stripTrailingFormatting(videoRxJitter, "ms") + " " + "ms";
								}
								sb.append("rvj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 17: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								// These audio rows append to sb2, which keeps the two trace lines
								// in the same order as in the StatsData variant.
								final String audioTxPacketLoss = conferenceStatsData.getStat(connectionID, 75);


								sb2.append("tapktloss:" + BigBadMama.nullCheck(audioTxPacketLoss) + " ");
								updateStatusText((WidgetLabel) widget, audioTxPacketLoss, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "MLP");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 18: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String audioRxPacketLoss = conferenceStatsData.getStat(connectionID, 90);


								sb2.append("rapktloss:" + BigBadMama.nullCheck(audioRxPacketLoss) + " ");
								updateStatusText((WidgetLabel) widget, audioRxPacketLoss, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, statValue, "MLP");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 19: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String audioTxJitter = conferenceStatsData.getStat(connectionID, 77);
								if (audioTxJitter != null && audioTxJitter.length() > 0) {

									statValue = stripTrailingFormatting(audioTxJitter, "ms") + " " + "ms";
								}
								sb2.append("taj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 20: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String audioRxJitter = conferenceStatsData.getStat(connectionID, 92);
								if (audioRxJitter != null && audioRxJitter.length() > 0) {

									statValue = stripTrailingFormatting(audioRxJitter, "ms") + " " + "ms";
								}
								sb2.append("raj:" + BigBadMama.nullCheck(statValue) + " ");
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else if (m_includeDataConfFieldsSim && callType.equalsIgnoreCase("h320")) {
								updateStatusText((WidgetLabel) widget, "64 " + "K", "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							continue;
						}
						case 21: {
							if (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip")) {
								final String txFecErrors = conferenceStatsData.getStat(connectionID, 40);
								final String rxFecErrors = conferenceStatsData.getStat(connectionID, 57);
								int fecErrorTotal = 0;
								int txFecErrorCount = 0;
								int rxFecErrorCount = 0;
								if (txFecErrors != null && txFecErrors.length() > 0 && !txFecErrors.equals("---")) {
									txFecErrorCount = Integer.parseInt(txFecErrors);
								}
								if (rxFecErrors != null && rxFecErrors.length() > 0 && !rxFecErrors.equals("---")) {
									rxFecErrorCount = Integer.parseInt(rxFecErrors);
								}
								fecErrorTotal = txFecErrorCount + rxFecErrorCount;
								statValue = Integer.toString(fecErrorTotal);
								// The summed count is shown only for h323 and sip. Other call
								// types blank this row but still log a vidfecerrors entry below.
								updateStatusText((WidgetLabel) widget, statValue, "---");
							}
							else {
								updateStatusText((WidgetLabel) widget, statValue, " ");
							}
							sb2.append("vidfecerrors:" + BigBadMama.nullCheck(statValue) + " ");
							continue;
						}
						default: {
							continue;
						}
						}
					}
					catch (Exception ex) {
						// Any failure for this widget, including a null callType reaching
						// equalsIgnoreCase, shows "---" and moves on to the next widget.
						updateStatusText((WidgetLabel) widget, null, "---");
						continue;
					}
				}
			}


			// These lines are emitted only when connectionID and conferenceStatsData are both
			// non-null.
			Trace.traceInfo("#### CURRENT ADVANCED NETSTATS ####");
			Trace.traceInfo(sb.toString());
			Trace.traceInfo(sb2.toString());
		}
	}

	/**
	 * Relabels the screen for the call type callType. farSiteCount is the number of multipoint sites and controls
	 * whether the site combo is shown.
	 */
	protected void customizeScreenByCallType(final String callType, final int farSiteCount, final int callTypeCounter, final String[][] callStats) throws Exception {

		// The title is set before any other lookup. A missing titleBar widget or one of the wrong
		// type throws here, and this overload declares throws Exception, so the caller sees it.
		final WidgetTitle widgetTitle = (WidgetTitle) findWidgetVariable("titleBar");
		final String translateTag = LanguageBuilder.translateTag("CALLSTATS");
		final PTitle pTitle = (PTitle) widgetTitle.getComponent();
		pTitle.setText(translateTag);
		pTitle.repaint();

		ConferenceStats.getInstance().amIConference();

		// Uses a blank fallback instead of "---", so an unknown connection type leaves the heading
		// empty rather than showing dashes.
		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"), getConnectionTypeDisplay(callType, callStats), " ");
		// These six captions are set the same way for every call type. Only the five loss, jitter
		// and FEC captions below depend on callType.
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("audioRateLabel"), "AUDIORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateLabel"), "VIDEORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateUsedLabel"), "VIDEORATEUSED");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoFrameRateLabel"), "VIDEOFRAMERATE");
		// The combo is shown only for more than one far site. m_firstMPUpdate is true only on the
		// first such call, and it is cleared afterwards, so later calls pass false to
		// setComboList.
		if (farSiteCount > 1) {
			if (m_firstMPUpdate) {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), farSiteCount, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), farSiteCount, m_mpSiteNumToDisplay);
			}
		}
		else {
			// For one site or none, the combo is hidden. It is not shown again here until
			// farSiteCount goes above 1.
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}
		// For h323 and sip, these captions label rows 13 to 21, which updateAllLabels fills with
		// loss, jitter and FEC values.
		if (callType != null && callType.length() > 0 && (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip"))) {
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "VIDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "AUDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "AUDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), "VIDEOFECERRORS");
		}
		else if (callType != null && callType.length() > 0 && callType.equalsIgnoreCase("h320")) {
			// With the sim flag set, the captions match the fixed LSD, MLP and "64 K" values that
			// updateAllLabels writes for h320. The FEC caption is blanked.
			if (m_includeDataConfFieldsSim) {
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "LSDPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "LSDRATE");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "MLPPROTOCOL");
				updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "MLPRATE");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
			else {
				// Without the sim flag, h320 shows only the FEC count, in row 13. That is why the
				// packet-loss caption is reused for FEC and the other four captions are blanked.
				updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDEOFECERRORS");
				updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
				updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
			}
		}
		else if (callType == null) {
			updateStatusText((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
		}
	}

	/**
	 * Same relabelling as the StatsData variant. connectionID is the call key for the connection type display
	 * and callType is the call type that picks the labels.
	 */
	protected void customizeScreenByCallType(final String connectionID, final String callType, final int farSiteCount, final int callTypeCounter, final IConferenceStatsData conferenceStatsData) {

		final WidgetTitle widgetTitle = (WidgetTitle) findWidgetVariable("titleBar");
		final String translateTag = LanguageBuilder.translateTag("CALLSTATS");
		final PTitle pTitle = (PTitle) widgetTitle.getComponent();
		pTitle.setText(translateTag);
		pTitle.repaint();

		// Same as the StatsData overload, except that the connection type comes from
		// conferenceStatsData and connectionID, not from callType and a stats array.
		updateStatusText((WidgetLabel) findWidgetVariable("callTypeVar"), getConnectionTypeDisplay(conferenceStatsData, connectionID), " ");
		updateLanguageTag((WidgetLabel) findWidgetVariable("txLabel"), "TRANSMIT");
		updateLanguageTag((WidgetLabel) findWidgetVariable("rxLabel"), "RECEIVE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("audioRateLabel"), "AUDIORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateLabel"), "VIDEORATE");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoRateUsedLabel"), "VIDEORATEUSED");
		updateLanguageTag((WidgetLabel) findWidgetVariable("videoFrameRateLabel"), "VIDEOFRAMERATE");
		// The site combo handling and the m_firstMPUpdate flag are shared with the other overload,
		// so whichever runs first clears the flag for both.
		if (farSiteCount > 1) {
			if (m_firstMPUpdate) {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), farSiteCount, m_mpSiteNumToDisplay);
				m_firstMPUpdate = false;
			}
			else {
				setComboList(m_firstMPUpdate, findWidgetVariable("mpSiteCombo"), farSiteCount, m_mpSiteNumToDisplay);
			}
		}
		else {
			findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
		}
		// The caption selection for the call type is identical to the StatsData overload and must
		// stay aligned with the value cases in both updateAllLabels methods.
		if (callType != null && callType.length() > 0 && (callType.equalsIgnoreCase("h323") || callType.equalsIgnoreCase("sip"))) {
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), "VIDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoJitterLabel"), "VIDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), "AUDPAC");
			updateLanguageTag((WidgetLabel) findWidgetVariable("audioJitterLabel"), "AUDJIT");
			updateLanguageTag((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), "VIDEOFECERRORS");
		}
		else if (callType != null && callType.length() > 0 && callType.equalsIgnoreCase("h320")) {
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
		else if (callType == null) {
			updateStatusText((WidgetLabel) findWidgetVariable("videoPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioPacketLossLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("audioJitterLabel"), null, " ");
			updateStatusText((WidgetLabel) findWidgetVariable("videoFecErrorsLabel"), null, " ");
		}
	}

	protected void resetAllFields() {
		// Writes the config only when the current site differs from "1", so resetting an already
		// reset screen makes no config write.
		if (!m_currentMPSiteNum.equals("1")) {
			setNewConfigValue("mpsitenumstats", "1");
		}
		final Enumeration<Widget> elements = m_vectorWidget.elements();
		while (elements.hasMoreElements()) {
			final Widget widget = elements.nextElement();
			// Any choice-box widget hides mpSiteCombo, looked up by name, rather than hiding the
			// widget being visited.
			if (widget != null && widget.getType() == WidgetType.CHOICEBOX) {
				findWidgetVariable("mpSiteCombo").getComponent().setVisible(false);
			}
			else {
				if (widget == null || widget.getType() != WidgetType.LABEL) {
					continue;
				}
				// Positions 1 to 12 go back to "---" and positions 13 to 21 to a single space, the
				// same fallbacks updateAllLabels uses. Labels at any other position keep their
				// text, because this switch has no default.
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
					// The call-type-dependent rows reset to blank, so after a reset they match the
					// blank captions that customizeScreenByCallType sets when callType is null.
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
