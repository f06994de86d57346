/*
 * Fills the network section of a call statistics screen from live call data. Each label widget in
 * the inherited m_vectorWidget list is matched by its variable name against
 * StatsConstants.NETWORK_STATS_VAR_NAMES, and that position picks which value it shows: rate,
 * error, sync, codec, format or encryption. There are two parallel refresh paths, one reading
 * array snapshots from StatsData and one reading numbered stats from IConferenceStatsData for a
 * logical channel. A matching pair of customizeScreenByCallType overloads sets captions and the
 * multipoint combo to suit the call type and line count. resetAllFields returns every handled
 * label to a placeholder, and all paths share inherited far-site, encryption and first-update
 * fields.
 */
package rallavex.screens.networkstatus;

import java.awt.Color;
import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.StatsConstants;
import rallavex.constants.WidgetType;
import rallavex.control.PTitle;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;
import rallavex.widget.WidgetTitle;

/**
 * Relies on inherited helpers (findWidgetVariable, updateStatusText, updateLanguageTag,
 * getVarNamesArrayPosition, stripTrailingFormatting, setComboList) and inherited state such as the
 * widget list, far-site fields and encryption flags; this class only adds the rules that decide
 * which value goes into which label.
 */
public final class NetworkStats extends BaseStats
{
   private int m_timerID = -1;

   /**
    * Refreshes every label from one StatsData sample. The connection snapshot supplies the call id
    * at index 0, a transmit rate at index 4 and a receive rate at index 3. Call-info rows give a
    * per-call rate in column 3, an error count in column 6 and a sync state in column 7. Video and
    * audio values come from findCommChanValue by channel name and column. An exception inside one
    * label's case resets only that label, so the rest of the loop still runs.
    */
   protected void updateAllLabels( String p_callType, int p_callSpeed, int p_numCalls, int p_numConf, StatsData p_statsData )
   {
      String s_txRate = null;
      String s_rxRate = null;

      String[] s_connectionSnapShot = null;
      String[][] s_callInfoSnapShot = null;

      // Both snapshots are taken once, before the loop, so every label in this pass is drawn from
      // the same sample. Indexing element 0 below happens outside the per-label try, so an empty
      // connection snapshot makes the whole call throw to the caller.
      s_connectionSnapShot = p_statsData.getCurrentConnectionInfoSnapshot();
      s_callInfoSnapShot = p_statsData.getCurrentCallInfoSnapshot();
      p_statsData.getCurrentCommChannelInfoSnapshot();

      String s_callIdA = s_connectionSnapShot[0];
      // Bonded status is looked up by the first call id. For two-call sessions it decides whether
      // one combined rate, error and sync figure is shown, or each line separately.
      boolean b_areWeBonded = CONFERENCE_MGR.getBondedStatus(s_callIdA);

      //string for log file
      StringBuffer s_logValues = new StringBuffer();
      // Accumulates a space-separated key:value trace such as "call:ID txrate:384 K rxrate:384 K
      // ...". Each case appends its own key, and the tail after the loop adds tcp: and rcp: with
      // the call type. Values pass through BigBadMama.nullCheck before they are appended.
      s_logValues.append(new StringBuffer().append("call:").append(BigBadMama.nullCheck(s_callIdA)).append(" ").toString());

      // Walks the inherited widget list in order and handles only LABEL widgets. The order of
      // labels in that list therefore also decides the order of keys in the log string.
      Enumeration enumWidget = m_vectorWidget.elements();
      while (enumWidget.hasMoreElements())
      {
         Widget w = (Widget) enumWidget.nextElement();
         if (null != w)
         {
            // type 1 is a label widget
            if (WidgetType.LABEL == w.getType())
            {
               // The position of the variable name in NETWORK_STATS_VAR_NAMES is the switch key
               // below, so reordering that array changes which value each label receives.
               // Positions without a case here, such as 15, 16, 21 and 22, fall to default and
               // keep whatever text they had.
               int i_elemID = getVarNamesArrayPosition(w.getVariable(), StatsConstants.NETWORK_STATS_VAR_NAMES);
               // Reset for every widget. Cases 7, 8, 10 and 12 pass these variables on even when
               // they did not fill them, so they must hand over null rather than a value computed
               // for an earlier label in the same pass.
               s_txRate = null;
               s_rxRate = null;
               String s_errors = null;

               try
               {
                  switch (i_elemID)
                  {
                     // Cases 1 to 3 copy inherited far-site fields that are filled elsewhere; this
                     // method does not change them.
                     case 1: // far site name
                        updateStatusText((WidgetLabel)w, m_farSiteName, "---");
                        break;
                     case 2: // far site number
                        updateStatusText((WidgetLabel)w, m_farSiteNumber, "---");
                        break;
                     case 3: // far site system type
                        updateStatusText((WidgetLabel)w, m_farSiteSystemType, "---");
                        break;
                     case 4: // call type
                        // The call-type text is built from the raw call type and the call-info
                        // rows by getConnectionTypeDisplay, the same helper
                        // customizeScreenByCallType uses for the callTypeVar label.
                        updateStatusText((WidgetLabel)w, getConnectionTypeDisplay(p_callType, s_callInfoSnapShot), "---");
                        break;
                     case 5: // transmit rate
                        // A single call, or two bonded calls, show the session-wide figure at
                        // connection index 4. Two unbonded calls show only the first call's row
                        // here and leave the second line to case 7. The chosen value loses a
                        // trailing "k" through stripTrailingFormatting and gains " K", so a
                        // stripped "384" is shown as "384 K".
                        if (p_numCalls == 1)
                        {
                           s_txRate = stripTrailingFormatting(s_connectionSnapShot[4], "k");
                           s_txRate = (s_txRate + " K");
                        }
                        else if (p_numCalls == 2)
                        {
                           if (b_areWeBonded)
                           {
                              s_txRate = stripTrailingFormatting(s_connectionSnapShot[4], "k");
                              s_txRate = (s_txRate + " K");
                           }
                           else
                           {
                              s_txRate = s_callInfoSnapShot[0][3];
                              s_txRate = stripTrailingFormatting(s_txRate, "k");
                              s_txRate = (s_txRate + " K");
                           }

                        }
                        else
                        {
                           // Three or more calls, and also zero or negative counts, land here.
                           // detectCommonLineRate is asked first for a rate shared by the lines. A
                           // non-null answer gets " K" without stripping; a null answer falls back
                           // to the session-wide index 4 value.
                           s_txRate = detectCommonLineRate(p_numCalls, s_connectionSnapShot, s_callInfoSnapShot);
                           if (s_txRate != null)
                           {
                              s_txRate = (s_txRate + " K");
                           }
                           else
                           {
                              s_txRate = s_connectionSnapShot[4];
                              s_txRate = stripTrailingFormatting(s_txRate, "k");
                              s_txRate = (s_txRate + " K");
                           }

                        }
                        s_logValues.append(new StringBuffer().append("txrate:").append(BigBadMama.nullCheck(s_txRate)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_txRate, "---");
                        break;
                     case 6: // receive rate
                        // Mirrors case 5 with connection index 3. In the unbonded two-call case it
                        // reads column 3 of the first call row, the same column the transmit case
                        // reads.
                        if (p_numCalls == 1)
                        {
                           s_rxRate = stripTrailingFormatting(s_connectionSnapShot[3], "k");
                           s_rxRate = (s_rxRate + " K");
                        }
                        else if (p_numCalls == 2)
                        {
                           if (b_areWeBonded)
                           {
                              s_rxRate = stripTrailingFormatting(s_connectionSnapShot[3], "k");
                              s_rxRate = (s_rxRate + " K");
                           }
                           else
                           {
                              s_rxRate = s_callInfoSnapShot[0][3];
                              s_rxRate = stripTrailingFormatting(s_rxRate, "k");
                              s_rxRate = (s_rxRate + " K");
                           }
                        }
                        else
                        {
                           // Same three-or-more-call rule as transmit: a common line rate if
                           // detectCommonLineRate finds one, otherwise connection index 3.
                           s_rxRate = detectCommonLineRate(p_numCalls, s_connectionSnapShot, s_callInfoSnapShot);
                           if (s_rxRate != null)
                           {
                              s_rxRate = (s_rxRate + " K");
                           }
                           else
                           {
                              s_rxRate = s_connectionSnapShot[3];
                              s_rxRate = stripTrailingFormatting(s_rxRate, "k");
                              s_rxRate = (s_rxRate + " K");
                           }
                        }
                        s_logValues.append(new StringBuffer().append("rxrate:").append(BigBadMama.nullCheck(s_rxRate)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_rxRate, "---");
                        break;
                     case 7: // transmit rate of the second line
                        // The second-line transmit rate is filled only for exactly two unbonded
                        // calls, from the second call row. With two bonded calls s_txRate is still
                        // null from the per-widget reset and goes out with "---". With any other
                        // call count it goes out null with a blank, the same way resetAllFields
                        // treats this position.
                        if (2 == p_numCalls)
                        {
                           if (!b_areWeBonded)
                           {
                              s_txRate = s_callInfoSnapShot[1][3];
                              s_txRate = stripTrailingFormatting(s_txRate, "k");
                              s_txRate = (s_txRate + " K");
                           }
                           updateStatusText((WidgetLabel)w, s_txRate, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_txRate, " ");
                        }
                        break;
                     case 8: // receive rate of the second line
                        // Same rule as case 7 for the receive side, again reading column 3 of the
                        // second call row.
                        if (2 == p_numCalls)
                        {
                           if (!b_areWeBonded)
                           {
                              s_rxRate = s_callInfoSnapShot[1][3];
                              s_rxRate = stripTrailingFormatting(s_rxRate, "k");
                              s_rxRate = (s_rxRate + " K");
                           }
                           updateStatusText((WidgetLabel)w, s_rxRate, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_rxRate, " ");
                        }
                        break;
                     case 9: // errors / packet loss
                        // A single IP call (h323 or sip, any letter case) shows total transmit
                        // packet loss from calcTotalPacketLoss. A single h320 call shows column 6
                        // of its row. Two h320 calls show the first row when bonded, otherwise
                        // both rows as a pair.
                        if (1 == p_numCalls && (p_callType.equalsIgnoreCase("h323") || p_callType.equalsIgnoreCase("sip")))
                        {
                           s_errors = calcTotalPacketLoss("TX", p_statsData);
                        }
                        else if (1 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           s_errors = s_callInfoSnapShot[0][6];
                        }
                        else if (2 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           if (b_areWeBonded)
                           {
                              s_errors = s_callInfoSnapShot[0][6];
                           }
                           else
                           {
                              String s_firstCallError = s_callInfoSnapShot[0][6];
                              String s_secondCallError = s_callInfoSnapShot[1][6];
                              // Both sides must be non-empty; otherwise s_errors stays null
                              // instead of showing a half pair such as "3 / ".
                              if ((s_firstCallError != null && s_firstCallError.length() > 0) && (s_secondCallError != null && s_secondCallError.length() > 0))
                              {
                                 s_errors = new StringBuffer().append(s_firstCallError).append(" / ").append(s_secondCallError).toString();
                              }
                           }
                        }
                        else
                        {
                           // Every other combination, for example two h323 calls or four h320
                           // calls, sums column 6 over the first p_numCalls rows and skips null or
                           // empty cells: "2", "" and "5" give "7", and a count of 0 gives "0". A
                           // non-numeric cell makes Integer.parseInt throw, and more calls than
                           // rows throws on the index; in either case the catch below resets this
                           // label.
                           int i_totalErrors = 0;
                           for(int i_index = 0; i_index<p_numCalls; i_index++)
                           {
                              String s_thisCallErrors = s_callInfoSnapShot[i_index][6];
                              if (s_thisCallErrors != null && s_thisCallErrors.length() > 0)
                              {
                                 i_totalErrors = i_totalErrors + Integer.parseInt(s_thisCallErrors);
                              }
                           }
                           s_errors = Integer.toString(i_totalErrors);
                        }
                        String s_type = null;
                        // The log key uses an exact lowercase match: "h323" or "sip" log as
                        // pktloss:, anything else as isdnerrors:.
                        if (p_callType.equals("h323") || p_callType.equals("sip"))
                        {
                           s_type = "pktloss:";
                        }
                        else
                        {
                           s_type = "isdnerrors:";
                        }
                        s_logValues.append(new StringBuffer().append(s_type).append(BigBadMama.nullCheck(s_errors)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_errors, "---");
                        break;
                     case 10: // receive errors / packet loss
                        // Receive loss is computed only for a single IP call. Otherwise the
                        // still-null s_errors is passed with a blank.
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           s_errors = calcTotalPacketLoss("RX", p_statsData);
                           updateStatusText((WidgetLabel)w, s_errors, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_errors, " ");
                        }
                        break;
                     case 11: // sync / percent packet loss
                        String s_pctLoss = null;
                        // For a single IP call the average transmit percentage gets " %" appended,
                        // so "0.5" becomes "0.5 %". An empty or null result leaves s_errors null,
                        // and the label is then given "---".
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           s_pctLoss = calcAveragePercentPacketLoss("TX", p_statsData);
                           if (s_pctLoss != null && s_pctLoss.length() > 0)
                           {
                              s_errors = new StringBuffer().append(s_pctLoss).append(" %").toString();
                           }
                        }
                        else if (1 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           // "Sync" in any letter case becomes the translated PLUS tag and any
                           // other non-empty state becomes the MINUS tag. A missing state leaves
                           // s_errors null.
                           String s_syncState = s_callInfoSnapShot[0][7];
                           if (s_syncState != null && s_syncState.length() > 0)
                           {
                              if (s_syncState.equalsIgnoreCase("Sync"))
                              {
                                 s_errors = LanguageBuilder.translateTag("PLUS");
                              }
                              else
                              {
                                 s_errors = LanguageBuilder.translateTag("MINUS");
                              }
                           }
                        }
                        else if (2 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           if (b_areWeBonded)
                           {
                              String s_syncState = s_callInfoSnapShot[0][7];
                              if (s_syncState != null && s_syncState.length() > 0)
                              {
                                 if (s_syncState.equalsIgnoreCase("Sync"))
                                 {
                                    s_errors = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_errors = LanguageBuilder.translateTag("MINUS");
                                 }
                              }
                           }
                           else
                           {
                              // Each line starts at "---" before mapping, so the label always
                              // shows a pair. With the first line in sync and the second row
                              // empty, it reads the PLUS text followed by " / ---". s_errors is
                              // reused as scratch for each row before it finally holds the joined
                              // pair.
                              s_errors = s_callInfoSnapShot[0][7];
                              String s_firstCallResult = ("---");
                              if (s_errors != null && s_errors.length() > 0)
                              {
                                 if (s_errors.equalsIgnoreCase("Sync"))
                                 {
                                    s_firstCallResult = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_firstCallResult = LanguageBuilder.translateTag("MINUS");
                                 }
                              }

                              s_errors = s_callInfoSnapShot[1][7];
                              String s_secondCallResult = ("---");
                              if (s_errors != null && s_errors.length() > 0)
                              {
                                 if (s_errors.equalsIgnoreCase("Sync"))
                                 {
                                    s_secondCallResult = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_secondCallResult = LanguageBuilder.translateTag("MINUS");
                                 }
                              }
                              s_errors = new StringBuffer().append(s_firstCallResult).append(" / ").append(s_secondCallResult).toString();
                           }
                        }
                        else if (p_numCalls > 2 && p_callType.equalsIgnoreCase("h320"))
                        {
                           // Three or more h320 calls show only the first row's sync state.
                           // Combinations not matched above, such as two sip calls, leave s_errors
                           // null.
                           String s_syncState = s_callInfoSnapShot[0][7];
                           if (s_syncState != null && s_syncState.length() > 0)
                           {
                              if (s_syncState.equalsIgnoreCase("Sync"))
                              {
                                 s_errors = LanguageBuilder.translateTag("PLUS");
                              }
                              else
                              {
                                 s_errors = LanguageBuilder.translateTag("MINUS");
                              }
                           }
                        }

                        // s_type, declared in case 9, is reused here for the log key: %pktloss:
                        // for exact "h323" or "sip", otherwise sync:.
                        if (p_callType.equals("h323") || p_callType.equals("sip"))
                        {
                           s_type = "%pktloss:";
                        }
                        else
                        {
                           s_type = "sync:";
                        }
                        s_logValues.append(new StringBuffer().append(s_type).append(BigBadMama.nullCheck(s_errors)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_errors, "---");
                        break;
                     case 12: // receive sync / percent packet loss
                        // Mirrors case 10 for the percentage. Only a single IP call fetches the
                        // receive average; both inner branches update the label, with s_errors
                        // left null when no percentage came back.
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           s_pctLoss = calcAveragePercentPacketLoss("RX", p_statsData);
                           if (s_pctLoss != null && s_pctLoss.length() > 0)
                           {
                              s_errors = new StringBuffer().append(s_pctLoss).append(" %").toString();
                              updateStatusText((WidgetLabel)w, s_errors, "---");
                           }
                           else
                           {
                              updateStatusText((WidgetLabel)w, s_errors, "---");
                           }
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_errors, " ");
                        }
                        break;
                     case 13: // transmit video protocol
                        String s_newvalue = null;
                        String s_videoTxCodec = null;
                        String s_videoTxVidFormat = null;
                        String s_videoTxProtocol = null;


                        // Reads the videoTx channel: column 3 feeds the protocol label, column 5
                        // the codec, and column 17 is used only as the on/off test for the label
                        // colour.
                        s_videoTxProtocol = p_statsData.findCommChanValue("videoTx", 3); //Get Video Protocol
                        s_videoTxCodec = p_statsData.findCommChanValue("videoTx", 5); //Get Video Codec
                        s_videoTxVidFormat = p_statsData.findCommChanValue("videoTx", 17);

                        // Only a real protocol (non-empty and not "---") is shown, and only then
                        // is the colour changed. It becomes dark green when column 17 holds
                        // something other than none or off, and otherwise the InputText colour.
                        // When the protocol is missing, the colour keeps whatever an earlier
                        // refresh set.
                        if (s_videoTxProtocol != null && s_videoTxProtocol.length() > 0 && !s_videoTxProtocol.equals("---"))
                        {
                            s_newvalue = s_videoTxProtocol;

                            if (s_videoTxVidFormat != null && s_videoTxVidFormat.length() > 0 &&
                                !s_videoTxVidFormat.equalsIgnoreCase("none") && !s_videoTxVidFormat.equalsIgnoreCase("off"))
                              ((WidgetLabel)w).getComponent().setForeground(Color.green.darker());
                            else
                              ((WidgetLabel)w).getComponent().setForeground(GUIColor.asConstant("InputText"));
                            ((WidgetLabel)w).getComponent().repaint();
                        }

                        // The codec goes to the separate txVidProAnnexVar label with a "+" prefix,
                        // so protocol P and codec C appear as "P" and "+C" side by side. An empty
                        // or "---" codec is passed on unchanged. The annex label is refreshed only
                        // while the protocol label is being visited.
                        if ((s_videoTxCodec != null) && (s_videoTxCodec.length() > 0) && (!s_videoTxCodec.equals("---")))
                        {
                            s_videoTxCodec = new StringBuffer().append("+").append(s_videoTxCodec).toString();
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "txVidProAnnexVar" );
                            updateStatusText( wl, s_videoTxCodec, "---");
                        }
                        else
                        {
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "txVidProAnnexVar" );
                            updateStatusText( wl, s_videoTxCodec, "---");
                        }

                        // Logged as "tvp:P +C "; the codec part is omitted when the codec is null.
                        s_logValues.append(new StringBuffer().append("tvp:").append(BigBadMama.nullCheck(s_newvalue)).append(" ").toString());
                        if (s_videoTxCodec != null)
                            s_logValues.append(new StringBuffer().append(s_videoTxCodec).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_newvalue, "---");

                        break;
                     case 14: // receive video protocol
                        s_newvalue = null;
                        String s_videoRxCodec = null;
                        String s_videoRxVidFormat = null;
                        String s_videoRxProtocol = null;

                        // Mirrors case 13 for the videoRx channel and the rxVidProAnnexVar label,
                        // using the same columns and the same colour rule.
                        s_videoRxProtocol = p_statsData.findCommChanValue("videoRx", 3); //Get Video Protocol
                        s_videoRxCodec = p_statsData.findCommChanValue("videoRx", 5); //Get Video Codec
                        s_videoRxVidFormat = p_statsData.findCommChanValue("videoRx", 17);

                        if (s_videoRxProtocol != null && s_videoRxProtocol.length() > 0 && !s_videoRxProtocol.equals("---"))
                        {
                            s_newvalue = s_videoRxProtocol;

                            if (s_videoRxVidFormat != null && s_videoRxVidFormat.length() > 0 &&
                                !s_videoRxVidFormat.equalsIgnoreCase("none") && !s_videoRxVidFormat.equalsIgnoreCase("off"))
                              ((WidgetLabel)w).getComponent().setForeground(Color.green.darker());
                            else
                              ((WidgetLabel)w).getComponent().setForeground(GUIColor.asConstant("InputText"));
                        }

                        if ((s_videoRxCodec != null) && (s_videoRxCodec.length() > 0) && (!s_videoRxCodec.equals("---")))
                        {
                            s_videoRxCodec = new StringBuffer().append("+").append(s_videoRxCodec).toString();
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "rxVidProAnnexVar" );
                            updateStatusText( wl, s_videoRxCodec, "---");
                        }
                        else
                        {
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "rxVidProAnnexVar" );
                            updateStatusText( wl, s_videoRxCodec, "---");
                        }

                        s_logValues.append(new StringBuffer().append("rvp:").append(BigBadMama.nullCheck(s_newvalue)).append(" ").toString());
                        if (s_videoRxCodec != null)
                            s_logValues.append(new StringBuffer().append(s_videoRxCodec).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_newvalue, "---");

                        break;
                     case 17: // transmit video format
                        // Cases 17 to 20 show one comm-channel value as it is: column 4 of videoTx
                        // or videoRx for the video format, and column 3 of audioTx or audioRx for
                        // the audio protocol.
                        String s_comCanStats = null;
                        s_comCanStats = p_statsData.findCommChanValue("videoTx", 4);
                        s_logValues.append(new StringBuffer().append("tvf:").append(BigBadMama.nullCheck(s_comCanStats)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_comCanStats, "---");
                        break;
                     case 18: // receive video format
                        s_comCanStats = null;
                        s_comCanStats = p_statsData.findCommChanValue("videoRx", 4);

                        s_logValues.append(new StringBuffer().append("rvf:").append(BigBadMama.nullCheck(s_comCanStats)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_comCanStats, "---");
                        break;
                     case 19: // transmit audio protocol
                        s_comCanStats = null;
                        s_comCanStats = p_statsData.findCommChanValue("audioTx", 3);

                        s_logValues.append(new StringBuffer().append("tap:").append(BigBadMama.nullCheck(s_comCanStats)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_comCanStats, "---");
                        break;
                     case 20: // receive audio protocol
                        s_comCanStats = null;
                        s_comCanStats = p_statsData.findCommChanValue("audioRx", 3);

                        s_logValues.append(new StringBuffer().append("rap:").append(BigBadMama.nullCheck(s_comCanStats)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_comCanStats, "---");
                        break;
                     case 23: // encryption info
                          // There are three outcomes. With encryption disabled, both the caption
                          // and the value are blanked. With encryption enabled but the conference
                          // not secure, the ENCRYPTION2 caption is shown with the translated
                          // ENCRYPTION_OFF text. With both set, the caption and the
                          // formatEncryptionData string are shown, or both are blanked when that
                          // string is null because a part is missing.
                          WidgetLabel wl_encryptionLabel = (WidgetLabel)findWidgetVariable("encryptionLabel");
                          if (m_encryptionEnabled)
                          {
                            if (m_conferenceSecure)
                            {
                                String asciiSecureString = formatEncryptionData();
                                if (asciiSecureString != null && asciiSecureString.length() > 0)
                                {
                                   s_logValues.append(new StringBuffer().append("encrypt:").append(asciiSecureString).append(" ").toString());
                                    updateLanguageTag(wl_encryptionLabel, "ENCRYPTION2");
                                    updateStatusText((WidgetLabel)w, asciiSecureString, "---");
                                }
                                else
                                {
                                    updateStatusText(wl_encryptionLabel, null, " ");
                                    updateStatusText((WidgetLabel)w, null, " ");
                                }
                            }
                            else
                            {
                                updateLanguageTag(wl_encryptionLabel, "ENCRYPTION2");
                                updateStatusText((WidgetLabel)w, LanguageBuilder.translateTag("ENCRYPTION_OFF"), "---");
                            }
                          }
                          else
                          {
                             updateStatusText(wl_encryptionLabel, null, " ");
                             updateStatusText((WidgetLabel)w, null, " ");
                          }
                          break;
                     default:
                        break;
                  }
               }
               catch (Exception ex)
               {
                  // Any exception while filling one label, including index, number-format or
                  // null-pointer errors, resets just that label with null and "---" and prints the
                  // trace. The loop then continues with the next widget.
                  updateStatusText((WidgetLabel)w, null, "---");
                  ex.printStackTrace();
               }
            }
         } //end if (null != w)
      } //end while

      // The call type is logged for both directions only after every label has been visited.
      s_logValues.append(new StringBuffer().append("tcp:").append(p_callType).append(" ").toString());
      s_logValues.append(new StringBuffer().append("rcp:").append(p_callType).toString());
   }

   /**
    * Uses the same per-label rules as the snapshot version, but every value is fetched by number
    * from IConferenceStatsData for the given logical channel, and per-call values are addressed by
    * call id. When the channel or the data source is null, nothing is updated and the labels keep
    * their previous text. Bonded state comes from stat 202 rather than CONFERENCE_MGR, and three
    * or more calls use stats 8 and 7 directly instead of looking for a common line rate.
    */
   protected void updateAllLabels(String p_conferenceLogicalChannel, String p_callType, int p_callSpeed,
         int p_numCalls, IConferenceStatsData p_statsData)
   {
      String s_txRate = null;
      String s_rxRate = null;
      String s_errors = null;

      if(p_conferenceLogicalChannel != null && p_statsData != null)
      {
      String sluIndex      = p_conferenceLogicalChannel;
      String s_callIdA     = null;
      String s_callIdB     = null;

      // Stat 202 is converted to the bonded flag by rallavex.util.Math.atoiBoolean, which decides
      // single or paired display for two-call sessions below.
      boolean b_areWeBonded = rallavex.util.Math.atoiBoolean(p_statsData.getStat(sluIndex, 202));

      // Only the first two ids are kept in s_callIdA and s_callIdB, and they stay null when the
      // list is shorter. The error sum in case 9 reads the list directly by index.
      PVector callIDs  = p_statsData.getCallIDs(sluIndex);
      if(callIDs != null && callIDs.size() > 0)
      {
         s_callIdA = (String)callIDs.get(0);
         if(callIDs.size() > 1)
            s_callIdB = (String)callIDs.get(1);
      }

      //string for log file
      StringBuffer s_logValues = new StringBuffer();
      // Here the log key "call:" carries the logical channel rather than a call id.
      s_logValues.append(new StringBuffer().append("call:").append(BigBadMama.nullCheck(sluIndex)).append(" ").toString());

      Enumeration enumWidget = m_vectorWidget.elements();
      while (enumWidget.hasMoreElements())
      {
         Widget w = (Widget) enumWidget.nextElement();
         if (null != w)
         {
            // type 1 is a label widget
            if (WidgetType.LABEL == w.getType())
            {
               int i_elemID = getVarNamesArrayPosition(w.getVariable(), StatsConstants.NETWORK_STATS_VAR_NAMES);
               s_txRate = null;
               s_rxRate = null;
               s_errors = null;
               try
               {
                  switch (i_elemID)
                  {
                     case 1: // far site name
                        updateStatusText((WidgetLabel)w, m_farSiteName, "---");
                        break;
                     case 2: // far site number
                        updateStatusText((WidgetLabel)w, m_farSiteNumber, "---");
                        break;
                     case 3: // far site system type
                        updateStatusText((WidgetLabel)w, m_farSiteSystemType, "---");
                        break;
                     case 4: // call type

                        updateStatusText((WidgetLabel)w, getConnectionTypeDisplay(p_statsData,sluIndex), "---");
                        break;
                     case 5: // transmit rate

                        // Stat 8 feeds the transmit label for one call, for two bonded calls and
                        // for three or more calls. Two unbonded calls use per-call stat 25 of the
                        // first call id. The " K" suffix follows the same stripping rule as the
                        // snapshot path.
                        if (1 == p_numCalls)
                        {
                           s_txRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 8), "k");
                           s_txRate = (s_txRate + " K");
                        }
                        else if(2 == p_numCalls)
                        {
                           if(b_areWeBonded)
                           {
                              s_txRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 8), "k");
                           s_txRate = (s_txRate + " K");
                           }
                           else
                           {
                              s_txRate = p_statsData.getCallStat(sluIndex, s_callIdA, 25);
                              s_txRate = stripTrailingFormatting(s_txRate, "k");
                              s_txRate = (s_txRate + " K");
                           }
                        }
                        else
                        {
                           s_txRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 8), "k");
                           s_txRate = (s_txRate + " K");
                        }
                        s_logValues.append(new StringBuffer().append("txrate:").append(BigBadMama.nullCheck(s_txRate)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_txRate, "---");
                        break;
                     case 6: // receive rate

                        // Stat 7 feeds the receive label under the same call-count rules. The
                        // unbonded two-call case reads per-call stat 25 of the first call id, as
                        // the transmit case does.
                        if (1 == p_numCalls)
                        {
                           s_rxRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 7), "k");
                           s_rxRate = (s_rxRate + " K");
                        }
                        else if(2 == p_numCalls)
                        {
                           if(b_areWeBonded)
                           {
                              s_rxRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 7), "k");
                           s_rxRate = (s_rxRate + " K");
                           }
                           else
                           {
                              s_rxRate = p_statsData.getCallStat(sluIndex, s_callIdA, 25);
                              s_rxRate = stripTrailingFormatting(s_rxRate, "k");
                              s_rxRate = (s_rxRate + " K");
                           }
                        }
                        else
                        {
                           s_rxRate = stripTrailingFormatting(p_statsData.getStat(sluIndex, 7), "k");
                           s_rxRate = (s_rxRate + " K");
                        }
                        s_logValues.append(new StringBuffer().append("rxrate:").append(BigBadMama.nullCheck(s_rxRate)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_rxRate, "---");
                        break;
                     case 7: // transmit rate of the second line

                        // Only two unbonded calls fill this label, from per-call stat 25 of the
                        // second call id; otherwise the null from the per-widget reset is passed
                        // on.
                        if(2 == p_numCalls)
                        {
                           if(!b_areWeBonded)
                        {
                              s_txRate = p_statsData.getCallStat(sluIndex, s_callIdB, 25);
                           s_txRate = stripTrailingFormatting(s_txRate, "k");
                           s_txRate = (s_txRate + " K");
                        }
                           updateStatusText((WidgetLabel)w, s_txRate, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_txRate, " ");
                        }
                        break;
                     case 8: // receive rate of the second line
                        if(2 == p_numCalls)
                        {
                           if(!b_areWeBonded)
                           {
                              s_rxRate = p_statsData.getCallStat(sluIndex, s_callIdB, 25);
                              s_rxRate = stripTrailingFormatting(s_rxRate, "k");
                           s_rxRate = (s_rxRate + " K");
                        }
                           updateStatusText((WidgetLabel)w, s_rxRate, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_rxRate, " ");
                        }
                        break;
                     case 9: // errors / packet loss
                        // Same branch layout as the snapshot version, using per-call stat 28. The
                        // bonded test is written the other way round here, but bonded still shows
                        // the first call alone and unbonded shows "first / second" only when both
                        // are non-empty.
                        if (1 == p_numCalls && (p_callType.equalsIgnoreCase("h323") || p_callType.equalsIgnoreCase("sip")))
                        {
                           s_errors = calcTotalPacketLoss("TX", p_statsData, sluIndex);
                        }
                        else if(1 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           s_errors = p_statsData.getCallStat(sluIndex, s_callIdA, 28);
                        }
                        else if(2 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           if(!b_areWeBonded)
                        {
                              String s_firstCallError = p_statsData.getCallStat(sluIndex, s_callIdA, 28);
                              String s_secondCallError = p_statsData.getCallStat(sluIndex, s_callIdB, 28);
                              if((s_firstCallError != null && s_firstCallError.length() > 0) &&
                                 (s_secondCallError != null && s_secondCallError.length() > 0))
                              {
                                 s_errors = new StringBuffer().append(s_firstCallError).append(" / ").append(s_secondCallError).toString();
                              }
                           }
                           else
                           {
                              s_errors = p_statsData.getCallStat(sluIndex, s_callIdA, 28);
                           }
                        }
                        else
                        {
                           // Sums stat 28 over call ids 0 to p_numCalls-1 taken from callIDs. If
                           // the list is null or shorter than p_numCalls, the get throws and the
                           // catch resets this label. A count of 0 shows "0".
                           int i_totalErrors = 0;
                           for(int i_index = 0; i_index<p_numCalls; i_index++)
                           {
                              String s_thisCallErrors = p_statsData.getCallStat(sluIndex, (String)callIDs.get(i_index), 28);
                              if(s_thisCallErrors != null && s_thisCallErrors.length() > 0)
                              {
                                 i_totalErrors = i_totalErrors + Integer.parseInt(s_thisCallErrors);
                              }
                           }
                           s_errors = Integer.toString(i_totalErrors);
                        }
                        String s_type = null;
                        if (p_callType.equals("h323") || p_callType.equals("sip"))
                        {
                           s_type = "pktloss:";
                        }
                        else
                        {
                           s_type = "isdnerrors:";
                        }
                        s_logValues.append(new StringBuffer().append(s_type).append(BigBadMama.nullCheck(s_errors)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_errors, "---");
                        break;
                     case 10: // receive errors / packet loss
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           s_errors = calcTotalPacketLoss("RX", p_statsData, sluIndex);
                           updateStatusText((WidgetLabel)w, s_errors, "---");
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_errors, " ");
                        }
                        break;
                     case 11: // sync / percent packet loss
                        String s_pctLoss = null;
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           // Same display rules as the snapshot case 11; for h320 the sync state
                           // is per-call stat 29, mapped to the PLUS or MINUS tag.
                           s_pctLoss = calcAveragePercentPacketLoss("TX", p_statsData, sluIndex);
                           if (s_pctLoss != null && s_pctLoss.length() > 0)
                           {
                              s_errors = new StringBuffer().append(s_pctLoss).append(" %").toString();
                           }
                        }
                        else if(1 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           String s_syncState = p_statsData.getCallStat(sluIndex, s_callIdA, 29);
                           if(s_syncState != null && s_syncState.length() > 0)
                           {
                              if(s_syncState.equalsIgnoreCase("Sync"))
                              {
                                 s_errors = LanguageBuilder.translateTag("PLUS");
                              }
                              else
                              {
                                 s_errors = LanguageBuilder.translateTag("MINUS");
                              }
                           }
                        }
                        else if(2 == p_numCalls && p_callType.equalsIgnoreCase("h320"))
                        {
                           // Unbonded pair: each side maps its own stat 29 and falls back to "---"
                           // when empty, so both halves are always present in the joined text.
                           if(!b_areWeBonded)
                           {
                              String s_firstCallResult = p_statsData.getCallStat(sluIndex, s_callIdA, 29);
                              if(s_firstCallResult != null && s_firstCallResult.length() > 0)
                              {
                                 if(s_firstCallResult.equalsIgnoreCase("Sync"))
                                 {
                                    s_firstCallResult = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_firstCallResult = LanguageBuilder.translateTag("MINUS");
                                 }
                              }
                              else
                              {
                                 s_firstCallResult = ("---");
                              }

                              String s_secondCallResult = p_statsData.getCallStat(sluIndex, s_callIdB, 29);
                              if(s_secondCallResult != null && s_secondCallResult.length() > 0)
                              {
                                 if(s_secondCallResult.equalsIgnoreCase("Sync"))
                                 {
                                    s_secondCallResult = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_secondCallResult = LanguageBuilder.translateTag("MINUS");
                                 }
                              }
                              else
                              {
                                 s_secondCallResult = ("---");
                              }
                              s_errors = new StringBuffer().append(s_firstCallResult).append(" / ").append(s_secondCallResult).toString();
                           }
                           else
                           {
                              String s_syncState = p_statsData.getCallStat(sluIndex, s_callIdA, 29);
                              if(s_syncState != null && s_syncState.length() > 0)
                              {
                                 if(s_syncState.equalsIgnoreCase("Sync"))
                                 {
                                    s_errors = LanguageBuilder.translateTag("PLUS");
                                 }
                                 else
                                 {
                                    s_errors = LanguageBuilder.translateTag("MINUS");
                                 }
                              }
                           }
                        }
                        else if(p_numCalls > 2 && p_callType.equalsIgnoreCase("h320"))
                        {
                           String s_syncState = p_statsData.getCallStat(sluIndex, s_callIdA, 29);
                           if(s_syncState != null && s_syncState.length() > 0)
                           {
                              if(s_syncState.equalsIgnoreCase("Sync"))
                              {
                                 s_errors = LanguageBuilder.translateTag("PLUS");
                              }
                              else
                              {
                                 s_errors = LanguageBuilder.translateTag("MINUS");
                              }
                           }
                        }

                        if (p_callType.equals("h323") || p_callType.equals("sip"))
                        {
                           s_type = "%pktloss:";
                        }
                        else
                        {
                           s_type = "sync:";
                        }
                        s_logValues.append(new StringBuffer().append(s_type).append(BigBadMama.nullCheck(s_errors)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_errors, "---");
                        break;
                     case 12: // receive sync / percent packet loss
                        if (1 == p_numCalls && (p_callType.equals("h323") || p_callType.equals("sip")))
                        {
                           s_pctLoss = calcAveragePercentPacketLoss("RX", p_statsData, sluIndex);
                           if (s_pctLoss != null && s_pctLoss.length() > 0)
                           {
                              s_errors = new StringBuffer().append(s_pctLoss).append(" %").toString();
                              updateStatusText((WidgetLabel)w, s_errors, "---");
                           }
                           else
                           {
                              updateStatusText((WidgetLabel)w, s_errors, "---");
                           }
                        }
                        else
                        {
                           updateStatusText((WidgetLabel)w, s_errors, " ");
                        }
                        break;
                     case 13: // transmit video protocol
                        String s_newvalue = null;
                        String s_TxVideoCodec = null;
                        String s_TxProXCoder = null;
                        String s_TxVideoProtocol = null;

                        // Stat 34 is the protocol shown, stat 36 the codec for the annex label,
                        // and stat 49 only the colour test. "None" and "Off" are matched in any
                        // case.
                        s_TxProXCoder = p_statsData.getStat(sluIndex, 49);
                        s_TxVideoCodec = p_statsData.getStat(sluIndex, 36); //Get Video Codec
                        s_TxVideoProtocol = p_statsData.getStat(sluIndex, 34);

                        if(s_TxVideoProtocol != null && s_TxVideoProtocol.length() > 0  && !s_TxVideoProtocol.equals("---"))
                        {
                            s_newvalue = s_TxVideoProtocol;

                            if(s_TxProXCoder != null && s_TxProXCoder.length() > 0 &&
                                !s_TxProXCoder.equalsIgnoreCase("None") && !s_TxProXCoder.equalsIgnoreCase("Off"))
                               ((WidgetLabel)w).getComponent().setForeground(Color.green.darker());
                            else
                               ((WidgetLabel)w).getComponent().setForeground(GUIColor.asConstant("InputText"));
                            ((WidgetLabel)w).getComponent().repaint();
                        }


                        if( s_TxVideoCodec != null && s_TxVideoCodec.length() > 0 && !s_TxVideoCodec.equals("---") )
                        {
                            s_TxVideoCodec = new StringBuffer().append("+").append(s_TxVideoCodec).toString();
                           WidgetLabel wl = (WidgetLabel)findWidgetVariable( "txVidProAnnexVar" );
                            updateStatusText( wl, s_TxVideoCodec, "---");
                        }
                        else
                        {
                           WidgetLabel wl = (WidgetLabel)findWidgetVariable( "txVidProAnnexVar" );
                            updateStatusText( wl, s_TxVideoCodec, "---");
                        }

                        s_logValues.append(new StringBuffer().append("tvp:").append(BigBadMama.nullCheck(s_newvalue)).append(" ").toString());
                        if (s_TxVideoCodec != null)
                            s_logValues.append(new StringBuffer().append(s_TxVideoCodec).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_newvalue, "---");
                        break;
                     case 14: // receive video protocol
                        s_newvalue = null;
                        String s_RxVideoCodec = null;
                        String s_RxProXCoder = null;
                        String s_RxVideoProtocol = null;

                        // Receive mirror of case 13: stat 51 is the protocol, stat 53 the codec
                        // for rxVidProAnnexVar, and stat 66 the colour test.
                        s_RxProXCoder = p_statsData.getStat(sluIndex, 66);
                        s_RxVideoCodec = p_statsData.getStat(sluIndex, 53); //Get Video Codec
                        s_RxVideoProtocol = p_statsData.getStat(sluIndex, 51);

                        if(s_RxVideoProtocol != null && s_RxVideoProtocol.length() > 0 && !s_RxVideoProtocol.equals("---"))
                        {
                            s_newvalue = s_RxVideoProtocol;

                            if(s_RxProXCoder != null && s_RxProXCoder.length() > 0  &&
                                !s_RxProXCoder.equalsIgnoreCase("None") && !s_RxProXCoder.equalsIgnoreCase("Off"))
                               ((WidgetLabel)w).getComponent().setForeground(Color.green.darker());
                            else
                               ((WidgetLabel)w).getComponent().setForeground(GUIColor.asConstant("InputText"));
                        }

                        if(s_RxVideoCodec != null && s_RxVideoCodec.length() > 0 && !s_RxVideoCodec.equals("---") )
                        {
                            s_RxVideoCodec = new StringBuffer().append("+").append(s_RxVideoCodec).toString();
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "rxVidProAnnexVar" );
                            updateStatusText( wl, s_RxVideoCodec, "---");
                        }
                        else
                        {
                            WidgetLabel wl = (WidgetLabel)findWidgetVariable( "rxVidProAnnexVar" );
                            updateStatusText( wl, s_RxVideoCodec, "---");
                        }

                        s_logValues.append(new StringBuffer().append("rvp:").append(BigBadMama.nullCheck(s_newvalue)).append(" ").toString());
                        if (s_RxVideoCodec != null)
                            s_logValues.append(new StringBuffer().append(s_RxVideoCodec).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_newvalue, "---");
                        break;
                     case 17: // transmit video format
                        // Cases 17 to 20 show stats 35, 52, 68 and 83 unchanged, each with its own
                        // log key.
                        String s_menuLabel = null;
                        s_menuLabel = p_statsData.getStat(sluIndex, 35);

                        s_logValues.append(new StringBuffer().append("tvf:").append(BigBadMama.nullCheck(s_menuLabel)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_menuLabel, "---");
                        break;
                     case 18: // receive video format
                        s_menuLabel = null;
                        s_menuLabel = p_statsData.getStat(sluIndex, 52);

                        s_logValues.append(new StringBuffer().append("rvf:").append(BigBadMama.nullCheck(s_menuLabel)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_menuLabel, "---");
                        break;
                     case 19: // transmit audio protocol
                        s_menuLabel = null;
                        s_menuLabel = p_statsData.getStat(sluIndex, 68);

                        s_logValues.append(new StringBuffer().append("tap:").append(BigBadMama.nullCheck(s_menuLabel)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_menuLabel, "---");
                        break;
                     case 20: // receive audio protocol
                        s_menuLabel = null;
                        s_menuLabel = p_statsData.getStat(sluIndex, 83);

                        s_logValues.append(new StringBuffer().append("rap:").append(BigBadMama.nullCheck(s_menuLabel)).append(" ").toString());

                        updateStatusText((WidgetLabel)w, s_menuLabel, "---");
                        break;
                     case 23: // encryption info
                          // Same three-way encryption display as the snapshot version; it depends
                          // only on inherited flags and formatEncryptionData, not on p_statsData.
                          WidgetLabel wl_encryptionLabel = (WidgetLabel)findWidgetVariable("encryptionLabel");
                          if(m_encryptionEnabled)
                          {
                            if(m_conferenceSecure)
                            {
                                String asciiSecureString = formatEncryptionData();
                                if(asciiSecureString != null && asciiSecureString.length() > 0)
                                {
                                   s_logValues.append(new StringBuffer().append("encrypt:").append(asciiSecureString).append(" ").toString());
                                    updateLanguageTag(wl_encryptionLabel, "ENCRYPTION2");
                                    updateStatusText((WidgetLabel)w, asciiSecureString, "---");
                                }
                                else
                                {
                                    updateStatusText(wl_encryptionLabel, null, " ");
                                    updateStatusText((WidgetLabel)w, null, " ");
                                }
                            }
                            else
                            {
                                updateLanguageTag(wl_encryptionLabel, "ENCRYPTION2");
                                updateStatusText((WidgetLabel)w, LanguageBuilder.translateTag("ENCRYPTION_OFF"), "---");
                            }
                          }
                          else
                          {
                             updateStatusText(wl_encryptionLabel, null, " ");
                             updateStatusText((WidgetLabel)w, null, " ");
                          }
                          break;
                     default:
                        break;
                  }
               }
               catch (Exception ex)
               {
                  // The per-label recovery is the same as in the snapshot version: only this label
                  // is reset, and the loop goes on.
                  updateStatusText((WidgetLabel)w, null, "---");
                  ex.printStackTrace();
               }
            }
         } //end if (null != w)
      } //end while

      s_logValues.append(new StringBuffer().append("tcp:").append(p_callType).append(" ").toString());
      s_logValues.append(new StringBuffer().append("rcp:").append(p_callType).toString());
      } //end if (p_conferenceLogicalChannel != null && p_statsData != null)
   }

     // Builds "ALG  |  KEYEXCHANGE  |  checkcode", or null when any part is missing
     private String formatEncryptionData() {
        String asciiString = null;

       // Each part is passed through nullCheck with "---". A part equal to "---" or to "none" in
       // any case makes the whole result null, which callers treat as nothing to show.
       String s_encAlg = BigBadMama.nullCheck(m_encryptionAlg,"---");
       String s_keyExchangeAlg = BigBadMama.nullCheck(m_keyExchangeAlg,"---");
       String s_checkCode = BigBadMama.nullCheck(m_keyExchangeCheckcode,"---");

        if(!s_encAlg.equals("---") && !s_encAlg.equalsIgnoreCase("none") &&
          !s_keyExchangeAlg.equals("---")  && !s_keyExchangeAlg.equalsIgnoreCase("none") &&
          !s_checkCode.equals("---")  && !s_checkCode.equalsIgnoreCase("none"))
        {
           // Parts are joined by two spaces, a bar and two spaces. Algorithm "aes", key exchange
           // "dh" and check code "1234" give "AES  |  DH  |  1234"; the check code keeps its
           // original case.
           String s_algPart = new StringBuffer().append(s_encAlg.toUpperCase()).append(" ").append(" ").append("|").append(" ").append(" ").toString();
           String s_keyPart = new StringBuffer().append(s_algPart).append(s_keyExchangeAlg.toUpperCase()).append(" ").append(" ").append("|").append(" ").append(" ").toString();
           asciiString = new StringBuffer().append(s_keyPart).append(s_checkCode).toString();
        }

        return asciiString;
    }

   /**
    * Sets the captions and layout for the snapshot path. The title becomes CALLSTATS, callTypeVar
    * gets the connection-type text, and the transmit, receive, video and audio captions are set.
    * The multipoint combo is shown or hidden by site count, and the speed, error and sync captions
    * switch between IP and line-based wording.
    */
   protected void customizeScreenByCallType(String p_callType, int p_numSites, int p_numCalls, String[][] p_callSpecificData)
   {
      WidgetTitle w_Title = (WidgetTitle) findWidgetVariable("titleBar");
      String s_title = LanguageBuilder.translateTag("CALLSTATS");
      PTitle titleBar = (PTitle)w_Title.getComponent();
      titleBar.setText(s_title);
      titleBar.repaint();

      ConferenceStats.getInstance().amIConference();
      WidgetLabel w_CallType = (WidgetLabel) findWidgetVariable("callTypeVar");
      String s_ConnectionTypeString = getConnectionTypeDisplay(p_callType, p_callSpecificData);
      updateStatusText(w_CallType, s_ConnectionTypeString, " ");
      updateLanguageTag((WidgetLabel)findWidgetVariable("txLabel"), "TRANSMIT");
      updateLanguageTag((WidgetLabel)findWidgetVariable("rxLabel"), "RECEIVE");
      updateLanguageTag((WidgetLabel)findWidgetVariable("vidProtLabel"), "VIDPRO1");
      updateLanguageTag((WidgetLabel)findWidgetVariable("vidFormatLabel"), "VIDFOR");
      updateLanguageTag((WidgetLabel)findWidgetVariable("audProtLabel"), "AUDPRO1");
      // On the first update the encryption label is blanked, so a caption from an earlier call
      // does not linger before case 23 decides what to show. m_firstUpdate is only read here, not
      // cleared.
      if(m_firstUpdate)
      {
          WidgetLabel wl_encryptionLabel = (WidgetLabel)findWidgetVariable("encryptionLabel");
          updateStatusText(wl_encryptionLabel, null, " "); //blank out the display
      }

      if( p_numSites > 1 )   //more than one site indicates a multipoint call
      {
         // m_firstMPUpdate is passed before it is cleared, so setComboList sees true on this first
         // multipoint pass and false on later passes. The combo is looked up by name on each call.
         if(m_firstMPUpdate)
         {
           Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
           setComboList(m_firstMPUpdate, cbo_mpCombo, p_numSites, m_mpSiteNumToDisplay);
           m_firstMPUpdate = false;
         }
         else
         {
           Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
           setComboList(m_firstMPUpdate, cbo_mpCombo, p_numSites, m_mpSiteNumToDisplay);
         }
      }
      else
      {
         // Set the combo box visibility to false if call is not a multi-point call
         Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
         cbo_mpCombo.getComponent().setVisible(false);
      }

      // IP calls (h323 or sip, any case) get CALL_SPEED, a blank second speed line, TOTPAC and
      // PERCENT_PACKET_LOSS. Other types, including a null or empty call type, get B1 and B2
      // captions for exactly two calls, for example h320 with 2 calls. Otherwise they get
      // CALL_SPEED, ERR and SYN, as for h320 with 3 calls.
      if((p_callType != null && p_callType.length() > 0) &&
         (p_callType.equalsIgnoreCase("h323") || p_callType.equalsIgnoreCase("sip")))
      {
           updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "CALL_SPEED");
           updateStatusText((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), null, " ");
           updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "TOTPAC");
           updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "PERCENT_PACKET_LOSS");
      }
      else
      {
           if(p_numCalls == 2)
           {
              updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "B1_CALL_SPEED");
              updateLanguageTag((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), "B2_CALL_SPEED");
              updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "ERRB1B2");
              updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "SYNB1B2");
           }
           else
           {
              updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "CALL_SPEED");
              updateStatusText((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), null, " ");
              updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "ERR");
              updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "SYN");
           }
      }
   }

   /**
    * Gives the same captions and combo handling as the other overload. It differs only in taking
    * the call-type text from the stats source and logical channel, and it makes no ConferenceStats
    * call.
    */
   protected void customizeScreenByCallType(String p_conferenceLogicalChannel, String p_callType, int p_numSites, int p_numCalls, IConferenceStatsData p_statsData)
   {
      WidgetTitle w_Title = (WidgetTitle) findWidgetVariable("titleBar");
      String s_title = LanguageBuilder.translateTag("CALLSTATS");
      PTitle titleBar = (PTitle)w_Title.getComponent();
      titleBar.setText(s_title);
      titleBar.repaint();

      WidgetLabel w_CallType = (WidgetLabel) findWidgetVariable("callTypeVar");
      String s_ConnectionTypeString = getConnectionTypeDisplay(p_statsData, p_conferenceLogicalChannel);
      updateStatusText(w_CallType, s_ConnectionTypeString, " ");
      updateLanguageTag((WidgetLabel)findWidgetVariable("txLabel"), "TRANSMIT");
      updateLanguageTag((WidgetLabel)findWidgetVariable("rxLabel"), "RECEIVE");
      updateLanguageTag((WidgetLabel)findWidgetVariable("vidProtLabel"), "VIDPRO1");
      updateLanguageTag((WidgetLabel)findWidgetVariable("vidFormatLabel"), "VIDFOR");
      updateLanguageTag((WidgetLabel)findWidgetVariable("audProtLabel"), "AUDPRO1");
      if(m_firstUpdate)
      {
          WidgetLabel wl_encryptionLabel = (WidgetLabel)findWidgetVariable("encryptionLabel");
          updateStatusText(wl_encryptionLabel, null, " "); //blank out the display
      }

      if( p_numSites > 1 )   //more than one site indicates a multipoint call
      {
         if(m_firstMPUpdate)
         {
           Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
           setComboList(m_firstMPUpdate, cbo_mpCombo, p_numSites, m_mpSiteNumToDisplay);
           m_firstMPUpdate = false;
         }
         else
         {
           Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
           setComboList(m_firstMPUpdate, cbo_mpCombo, p_numSites, m_mpSiteNumToDisplay);
         }
      }
      else
      {
         // Set the combo box visibility to false if call is not a multi-point call
         Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
         cbo_mpCombo.getComponent().setVisible(false);
      }

      if((p_callType != null && p_callType.length() > 0) &&
         (p_callType.equalsIgnoreCase("h323") || p_callType.equalsIgnoreCase("sip")))
      {
           updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "CALL_SPEED");
           updateStatusText((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), null, " ");
           updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "TOTPAC");
           updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "PERCENT_PACKET_LOSS");
      }
      else
      {
           if(p_numCalls == 2)
           {
              updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "B1_CALL_SPEED");
              updateLanguageTag((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), "B2_CALL_SPEED");
              updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "ERRB1B2");
              updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "SYNB1B2");
           }
           else
           {
              updateLanguageTag((WidgetLabel)findWidgetVariable("callSpeedLabel"), "CALL_SPEED");
              updateStatusText((WidgetLabel)findWidgetVariable("line2CallSpeedLabel"), null, " ");
              updateLanguageTag((WidgetLabel)findWidgetVariable("totalPacketLossLabel"), "ERR");
              updateLanguageTag((WidgetLabel)findWidgetVariable("percentPacketLossLabel"), "SYN");
           }
      }
   }

   /**
    * Puts the screen back into its idle state. The inherited stats site number is forced to "1"
    * through setNewConfigValue("mpsitenumstats") when it differs. Choice boxes hide the multipoint
    * combo, and each handled label is cleared.
    */
   protected void resetAllFields()
   {
      //network stats is using it's own mpsitenum; set it to value 1
      if(!m_currentMPSiteNum.equals("1"))
          setNewConfigValue("mpsitenumstats", "1" );

      Enumeration enumWidget = m_vectorWidget.elements();
      while (enumWidget.hasMoreElements())
      {
         Widget w = (Widget) enumWidget.nextElement();
         // Check for multipoint combo box (type 5)
         if(null != w && WidgetType.CHOICEBOX == w.getType())
         {
             // Any choice box found in the list hides the combo looked up by the name mpSiteCombo,
             // which is not necessarily w itself.
             Widget cbo_mpCombo = findWidgetVariable("mpSiteCombo");
             cbo_mpCombo.getComponent().setVisible(false);
         }
         else if (null != w && WidgetType.LABEL == w.getType())
         {
           // Positions 7, 8 and 23 are cleared with a blank, and every other listed position with
           // "---". Positions 10 and 12 have no case here and keep their last text, while 15 and
           // 16 are cleared even though updateAllLabels never fills them.
           int i_elemID = getVarNamesArrayPosition(w.getVariable(), StatsConstants.NETWORK_STATS_VAR_NAMES);
            String s_answer = null;
            switch (i_elemID)
            {
               case 1: // far site name
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 2: // far site number
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 3: // far site system type
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 4: // call type
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 5: // transmit rate
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 6: // receive rate
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 7: // transmit rate of the second line
                  updateStatusText((WidgetLabel)w, s_answer, " ");
                  break;
               case 8: // receive rate of the second line
                  updateStatusText((WidgetLabel)w, s_answer, " ");
                  break;
               case 9: // errors / packet loss
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 11: // sync / percent packet loss
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 13: // transmit video protocol
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 14: // receive video protocol
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 15:
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 16:
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 17: // transmit video format
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 18: // receive video format
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 19: // transmit audio protocol
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 20: // receive audio protocol
                  updateStatusText((WidgetLabel)w, s_answer, "---");
                  break;
               case 23: // encryption info
                  updateStatusText((WidgetLabel)w, s_answer, " ");
                  break;
               default:
                  break;

            }
         } //end if (null != w)
      } //end while
   }
} // end class NetworkStats
