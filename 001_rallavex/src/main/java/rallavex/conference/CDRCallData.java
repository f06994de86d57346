/*
 * Collects the parsed log lines of one call and reduces them to string fields describing that
 * call. processData first reads the connecting, connected and disconnected lines in
 * m_callParsedLines to fill direction, call type, far site and hangup details. It then walks
 * m_callStatusLines to derive minimum, maximum and average rate, plus the error count and aliases
 * from the last status line. Every result field starts null and keeps that value when no matching
 * line exists.
 */
package rallavex.conference;

import rallavex.constants.ConnectionStatus;
import rallavex.util.PVector;

/**
 *  Helper class holding the parsed call log lines of a single call.
 *
 * <p> Each CDRCallData object provides:
 *    - the far site address
 *    - direction, hangup type and disconnect reason of the call
 *    - Call type etc.
 *    - Min/Avg/Max Call Rate, number of errors.
 *
 */
public class CDRCallData
{
    /**
     * Each element is a String[] of one parsed log line, with the event type at index 1 and the
     * state at index 2; CDRConferenceData adds the call's three lines here.
     */
    protected PVector m_callParsedLines;
    /**
     * Stays null until a caller assigns it. dumpRawParsedData then skips the status lines,
     * while processCallStatusData skips the rate work.
     */
    protected PVector m_callStatusLines;

    protected String m_originalCallID; // original raw identifier for call
    /**
     * Results of processData, kept as strings. The rate fields are set together only when status
     * lines exist; the others are set only when a line of the matching state is found.
     */
    protected String m_tempMaxRate;
    protected String m_tempMinRate;
    protected String m_tempFirstRate;
    protected String m_tempLastRate;
    protected String m_tempAvgRate;
    protected String m_tempNumErrors;
    protected String m_tempCallType;
    protected String m_tempDirection;
    protected String m_tempFarSiteAddress;
    protected String m_tempHangupType;
    protected String m_tempDisconnectReason;
    protected String m_tempQ850CauseCode;
    protected String m_tempCauseCodeText;
    protected String m_tempEndpointAlias;
    protected String m_tempEndpointAdditionalAlias;

    /**
     * Only the parsed-lines vector starts non-null and empty, so with nothing added
     * processCallData does nothing and every result field stays null.
     */
    public CDRCallData()
    {
        m_callParsedLines = new PVector();
        m_callStatusLines = null;
        m_originalCallID = null;
        m_tempMaxRate = null;
        m_tempMinRate = null;
        m_tempFirstRate = null;
        m_tempLastRate = null;
        m_tempAvgRate = null;
        m_tempNumErrors = null;
        m_tempCallType = null;
        m_tempDirection = null;
        m_tempFarSiteAddress = null;
        m_tempHangupType = null;
        m_tempDisconnectReason = null;
        m_tempQ850CauseCode = null;
        m_tempCauseCodeText = null;
        m_tempEndpointAlias = null;
        m_tempEndpointAdditionalAlias = null;

    }

    /**
     * Skips lines whose type is not "call" or whose state is empty. When two lines share a state,
     * the later one wins because each match overwrites the fields.
     */
    private void processCallData()
    {
        String callData[] = null;
        String callType = null;
        String callState = null;

        if (m_callParsedLines != null && m_callParsedLines.size() > 0)
        {
            for(int i = 0; i < m_callParsedLines.size(); i++)
            {

                callData= (String [])m_callParsedLines.elementAt(i);

                callType = callData[1];
                callState = callData[2];

                if((callType != null) && (callType.length() > 0) && (callType.equalsIgnoreCase("call") == true) &&
                        (callState != null) && (callState.length() > 0))
                {
                    if(callState.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTING)) == true)
                    {
                        m_tempDirection = callData[6];
                    }
                    else if (callState.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.CONNECTED)) == true)
                    {
                        m_tempFarSiteAddress = callData[7];
                        m_tempCallType = callData[6];
                    }
                    else if (callState.equalsIgnoreCase(ConnectionStatus.asText(ConnectionStatus.DISCONNECTED)) == true)
                    {
                        // A disconnected line must hold at least ten entries, since indexes 6 to 9
                        // are read without a length check.
                        m_tempHangupType = callData[6];
                        m_tempDisconnectReason = callData[7];
                        m_tempQ850CauseCode = callData[8];
                        m_tempCauseCodeText = callData[9];
                    }
                }
            }
        }
    }

    private void processCallStatusData()
    {
        int currRate = 0;
        int maxRate = 0;
        int minRate = 0;

        String callStatusData[] = null;
        String callId = null;
        String callStatus = null;

        // Nothing is computed when the status list is null or empty, so min, max and average stay
        // null.
        if ((m_callStatusLines != null) && (m_callStatusLines.size() > 0))
        {
            int rateSamples[]  = null;
            // One slot per status line, including lines that are not call status lines; those
            // slots stay 0 but still count in the divisor of the average.
            rateSamples = new int[m_callStatusLines.size()];

            for (int i = 0; i < m_callStatusLines.size(); i++)
            {
                callStatusData = (String [])m_callStatusLines.elementAt(i);

                callStatus = callStatusData[1];
                callId = callStatusData[2];

                if((callStatus != null) && (callStatus.length() > 0) && (callStatus.equalsIgnoreCase("status") == true))
                {
                    if(callId != null && callId.length() > 0 && callId.equalsIgnoreCase("call") == true)
                    {
                        // Min and max are seeded only when the very first status line is a call
                        // status line; otherwise both start at 0. Because only positive rates are
                        // compared afterwards, a 0 seed keeps min at 0. Example: a first rate of
                        // "abc" parses to 0, so a later rate of 384 raises max to 384 while min
                        // stays 0.
                        if (i==0)      // get the first rate
                        {
                            String oneRate = callStatusData[6];

                            if ((oneRate != null) && (oneRate.length() > 0))
                            {
                                try
                                {
                                    currRate = Integer.parseInt(oneRate);
                                }
                                catch (NumberFormatException localException)
                                {
                                    currRate = 0;
                                }
                            }
                            else
                                currRate = 0;

                            // min/max start from the first rate
                            minRate = currRate;
                            maxRate = currRate;
                        }

                        // Read only when the final line is itself a call status line.
                        if (i==(m_callStatusLines.size()-1))      // the last line carries the error count and aliases
                        {
                            m_tempNumErrors = callStatusData[7];
                            m_tempEndpointAlias = callStatusData[8];
                            m_tempEndpointAdditionalAlias = callStatusData[9];
                        }

                        String oneRate = callStatusData[6];

                        // Null, empty or non-numeric rates throw NumberFormatException and are
                        // ignored. Rates of 0 or below leave the slot at 0 and do not move min or
                        // max.
                        try
                        {
                            int valRate = Integer.parseInt(oneRate);
                            if (valRate > 0)
                            {
                                rateSamples[i] = valRate;  // if found a "real" rate, use it

                                if (valRate < minRate)
                                    minRate = valRate;

                                if (valRate > maxRate)
                                    maxRate = valRate;
                            }
                        }
                        catch (NumberFormatException localException) {}
                    }
                }
            }

            int totalRates = 0;
            int avgRates = 0;

            // Every slot is 0 or positive, so all of them are summed and zero slots pull the
            // average down. Example: rates 384, 0 and 512 on three lines give 896 / 3 = 298 with
            // integer division.
            for (int i=0; i < rateSamples.length; i++)
            {
                if (rateSamples[i]>-1)
                {
                    totalRates = totalRates + rateSamples[i];
                }
            }

            avgRates = totalRates / rateSamples.length;

            m_tempMinRate = Integer.toString(minRate);
            m_tempMaxRate = Integer.toString(maxRate);
            m_tempAvgRate = Integer.toString(avgRates);

        }
    }

    /**
     * Fills the result fields from the current lines. Lines added afterwards are ignored until
     * this runs again.
     */
    protected void processData()
    {
        processCallData();
        processCallStatusData();
    }

    public void dumpRawParsedData()
    {
        // builds one space-separated line per parsed entry
        for(int i=0; i < m_callParsedLines.size(); i++)
        {
            StringBuffer outputBuff = null;
            String tmpToken = null;
            String tmpLine[] = (String [])m_callParsedLines.elementAt(i);

            outputBuff = new StringBuffer();
            for(int j=0; j < tmpLine.length; j++)
            {
                tmpToken = tmpLine[j];
                outputBuff.append(tmpToken + " ");
            }
        }

        // The status list may still be null here, so the loop condition tests it on every pass.
        for(int i=0; m_callStatusLines != null && i < m_callStatusLines.size(); i++)
        {
            StringBuffer outputBuff = null;
            String tmpToken = null;
            String tmpLine[] = (String [])m_callStatusLines.elementAt(i);

            outputBuff = new StringBuffer();
            for(int j=0; j < tmpLine.length; j++)
            {
                tmpToken = tmpLine[j];
                outputBuff.append(tmpToken + " ");
            }
        }

    }
}
