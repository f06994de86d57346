/*
 * Turns conference statistics into display strings and passes speaker volume changes into
 * configuration. Packet loss, far-site number and common line rate come from one of three sources:
 * StatsData channel lookups, IConferenceStatsData queries keyed by conference ID, or a callInfo
 * table whose rows hold a call ID in column 0 and a bandwidth such as "64k" in column 3.
 * processVolumeConfigUpdate picks the local or remote loudspeaker, scales the value through
 * calcNormalizedRawVolume and writes the raw config variable. It then arms a repeating ThreadTimer
 * subscription, and its update() callback clears the volume-update-in-progress flag and cancels
 * that subscription.
 */
package rallavex.util;

import rallavex.constants.SystemSetting;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.trace.Trace;

/**
 * Helper methods for conference statistics (packet loss, far site number, line rate)
 * and for the speaker volume config updates.
 */
public class StatsHelper implements ITimerListener
{
    /**
     * Static, so every StatsHelper instance shares one pending reset subscription; INVALID_ID
     * means none is armed, and update() restores INVALID_ID once the reset has run.
     */
    private static int m_resetVolumeUpdateTimerID = ThreadTimer.INVALID_ID;
    /**
     * Interval passed to ThreadTimer.subscribe; because the subscription repeats, update() is
     * called about every 1000 ms until it unsubscribes itself.
     */
    private static final int RESET_VOLUME_UPDATE_TIMEOUT = 1000; // ms
    /**
     * Gates the trace calls in processVolumeConfigUpdate and calcNormalizedRawVolume; it is not
     * final, so it can be switched at run time.
     */
    private static boolean DEBUG_OUTPUT = false;
    
    public StatsHelper() {
	super();
    } 
    
    /**
     * Averages the audio and video percent loss read at index 12 of the channels for the given
     * direction; direction must be non-null, is matched ignoring case, and anything but TX or RX
     * returns null. A missing or empty value counts as 0, so audio "3.0%" with no video value
     * gives (3.0 + 0) / 2 = 1.5 before formatting through BigBadMama.ONE_DECIMAL_PLACE. A value
     * that is still not numeric after stripping throws NumberFormatException.
     */
    public String calcAveragePercentPacketLoss(String direction, StatsData statsData)
     throws Exception
    {
        double audioLoss = 0;
        double videoLoss = 0;
        double avgLoss = 0;
        String valueStr = null;
        String returnStr = null;
        
        if (direction.equalsIgnoreCase("TX")) {
            valueStr = statsData.findCommChanValue("audioTx", 12);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                // The percent sign has to be cut first because Double.valueOf rejects text such as
                // "3.0%".
                valueStr = stripTrailingFormatting(valueStr, "%");
                audioLoss = Double.valueOf(valueStr).doubleValue();
            }
            valueStr = statsData.findCommChanValue("videoTx", 12);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                videoLoss = Double.valueOf(valueStr).doubleValue();
            }
            avgLoss = (audioLoss + videoLoss) / 2;
            returnStr = BigBadMama.ONE_DECIMAL_PLACE.format(avgLoss);
        }
        else if (direction.equalsIgnoreCase("RX")) {
            valueStr = statsData.findCommChanValue("audioRx", 12);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                audioLoss = Double.valueOf(valueStr).doubleValue();
            }
            valueStr = statsData.findCommChanValue("videoRx", 12);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                videoLoss = Double.valueOf(valueStr).doubleValue();
            }
            avgLoss = (audioLoss + videoLoss) / 2;
            returnStr = BigBadMama.ONE_DECIMAL_PLACE.format(avgLoss);
        }

        return returnStr;
    }

    /**
     * Uses the same averaging as the StatsData overload but reads per-conference stats by ID: 76
     * and 44 for TX, and 91 and 61 for RX. A null statsData or a null or empty confID returns null
     * before direction is looked at.
     */
    public String calcAveragePercentPacketLoss(String direction, IConferenceStatsData statsData, String confID)
     throws Exception
    {
        double audioLoss = 0;
        double videoLoss = 0;
        double avgLoss = 0;
        String valueStr = null;
        String returnStr = null;
        
	if ( (statsData == null) || (confID == null) || (confID.length() == 0) )
	  return null;
        
        if (direction.equalsIgnoreCase("TX")) {
            valueStr = statsData.getStat(confID, 76);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                audioLoss = Double.valueOf(valueStr).doubleValue();
            }
            valueStr = statsData.getStat(confID, 44);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                videoLoss = Double.valueOf(valueStr).doubleValue();
            }
            avgLoss = (audioLoss + videoLoss) / 2;
            returnStr = BigBadMama.ONE_DECIMAL_PLACE.format(avgLoss);
        }
        else if (direction.equalsIgnoreCase("RX")) {
            valueStr = statsData.getStat(confID, 91);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                audioLoss = Double.valueOf(valueStr).doubleValue();
            }
            valueStr = statsData.getStat(confID, 61);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                valueStr = stripTrailingFormatting(valueStr, "%");
                videoLoss = Double.valueOf(valueStr).doubleValue();
            }
            avgLoss = (audioLoss + videoLoss) / 2;
            returnStr = BigBadMama.ONE_DECIMAL_PLACE.format(avgLoss);
        }

        return returnStr;
    }
    
    /**
     * Sums the integer loss counts read at index 11 of the audio and video channels and returns
     * the total as a decimal string, so audio "4" with no video value gives "4". Values are parsed
     * without trimming or stripping, so "4 " or "4%" throws NumberFormatException, and a direction
     * other than TX or RX returns null.
     */
    public String calcTotalPacketLoss(String direction, StatsData statsData)
     throws Exception
    {
        int loss1 = 0;
        int loss2 = 0;
        int loss = 0;
        String valueStr = null;
        String returnStr = null;
        
        if (direction.equalsIgnoreCase("TX")) {
            valueStr = statsData.findCommChanValue("audioTx", 11);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss1 = Integer.parseInt(valueStr);
            }
            valueStr = statsData.findCommChanValue("videoTx", 11);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss2 = Integer.parseInt(valueStr);
            }
            loss = loss1 + loss2;
            returnStr = Integer.toString(loss);
        }
        else if (direction.equalsIgnoreCase("RX")) {
            valueStr = statsData.findCommChanValue("audioRx", 11);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss1 = Integer.parseInt(valueStr);
            }
            valueStr = statsData.findCommChanValue("videoRx", 11);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss2 = Integer.parseInt(valueStr);
            }
            loss = loss1 + loss2;
            returnStr = Integer.toString(loss);
        }
        
        return returnStr;
    }
    
    /**
     * Conference-keyed form of calcTotalPacketLoss that reads stat IDs 75 and 43 for TX, and 90
     * and 60 for RX; a null statsData or a blank confID returns null.
     */
    public String calcTotalPacketLoss(String direction, IConferenceStatsData statsData, String confID)
     throws Exception
    {
        int loss1 = 0;
        int loss2 = 0;
        int loss = 0;
        String valueStr = null;
        String returnStr = null;
        
	if ( (statsData == null) || (confID == null) || (confID.length() == 0) )
	  return null;
	  
        if (direction.equalsIgnoreCase("TX")) {
            valueStr = statsData.getStat(confID, 75);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss1 = Integer.parseInt(valueStr);
            }
            valueStr = statsData.getStat(confID, 43);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss2 = Integer.parseInt(valueStr);
            }
            loss = loss1 + loss2;
            returnStr = Integer.toString(loss);
        }
        else if (direction.equalsIgnoreCase("RX")) {
            valueStr = statsData.getStat(confID, 90);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss1 = Integer.parseInt(valueStr);
            }
            valueStr = statsData.getStat(confID, 60);
            if ( (valueStr != null) && (valueStr.length() > 0) ) {
                loss2 = Integer.parseInt(valueStr);
            }
            loss = loss1 + loss2;
            returnStr = Integer.toString(loss);
        }
        
        return returnStr;
    }
    
    /**
     * Trims the input, then keeps only the text before the first occurrence of formatChar, so "
     * 2.5% " becomes "2.5" and "64k" becomes "64"; anything after the marker is dropped as well.
     * Without the marker the trimmed string is returned, and a null or empty input or marker
     * returns null.
     */
    public String stripTrailingFormatting(String origStr, String formatChar) {
        String returnStr = null;
        String str = null;
        int pos = 0;
        
        if ( (origStr == null) || (origStr.length() <= 0) ||
             (formatChar == null) || (formatChar.length() <= 0) ) {
            return returnStr;
        }

        str = origStr.trim();
        pos = str.indexOf(formatChar);
        if (pos != -1) {
            returnStr = str.substring(0, pos);
        }
        else {
            returnStr = str;
        }
        
        return returnStr;
    }
    
    /**
     * Builds the far-site number from IConferenceStats, which is fetched from InterfaceStore
     * before the arguments are checked. A blank connectionType or connectionID, a callCount of
     * zero or a null callInfo returns null.
     */
    public String getFarSiteNumber(String connectionType, int callCount, String connectionID, String[][] callInfo) {
        String returnStr = null;
	IConferenceStats confStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
        
        if ( (connectionType == null) || (connectionType.length() == 0) ||
	     (connectionID == null) || (connectionID.length() == 0) ||
	     (callCount == 0) || (callInfo == null) ) {
            return null;
        }
        
        // Only an h320 connection with exactly two calls joins both call numbers; every other
        // case, including h320 with one call, uses the connection number.
        if ( (connectionType.equals("h320")) && (callCount == 2) ) {
            String callID1 = callInfo[0][0];
            String remoteNumber1 = null;
            if ( (callID1 != null) && (callID1.length() > 0) ) {
		remoteNumber1 = confStats.getCallNumber(callID1);
	    }
	    
            String callID2 = callInfo[1][0];
            String remoteNumber2 = null;
            if ( (callID2 != null) && (callID2.length() > 0) ) {
		remoteNumber2 = confStats.getCallNumber(callID2);
	    }
		
	    if ( (remoteNumber1 != null) && (remoteNumber1.length() > 0) &&
		 (remoteNumber2 != null) && (remoteNumber2.length() > 0) ) {
                // Numbers that match in all but their last character are shortened, so "12340" and
                // "12341" give "12340 / 1", while "12340" and "98761" give "12340 / 98761". If
                // either number is missing the result stays null.
                if ( (remoteNumber1.substring(0,remoteNumber1.length()-1)).equals(remoteNumber2.substring(0,remoteNumber2.length()-1)) ) {
                    returnStr = remoteNumber1 + " " + "/" + " ";
                    returnStr += remoteNumber2.charAt(remoteNumber2.length()-1);
                }
                else {
                    returnStr = remoteNumber1 + " " + "/" + " " + remoteNumber2;
                }
            }
        }
        else {
	    returnStr = confStats.getConnectionNumber(connectionID);
	    
	    // The connection number is replaced by the first call's number when it is null, empty, "-"
	    // or "---"; if that call ID is blank, the original value is returned unchanged.
	    if ( (returnStr == null) || (returnStr.length() == 0) || (returnStr.equals("-")) || (returnStr.equals("---")) ) {
		String callID = callInfo[0][0];
		if ( (callID != null) && (callID.length() > 0) ) {
		    returnStr = confStats.getCallNumber(callID);
		}
	    }
        }

        return returnStr;
    }
    
    /**
     * Only a "voice" connection with a callInfo table is replaced by column 1 of the first call
     * row; any other type, including null or empty, is returned as passed in.
     */
    public static String getVoiceCallType(String connectionType, String[][] callInfo) {
        String strVoiceCallType = null;
        
        if ( (connectionType == null) || (connectionType.length() == 0) || (!connectionType.equals("voice")) || (callInfo == null) ) {
            return connectionType;
        } else {
            strVoiceCallType = callInfo[0][1];
	}
        return strVoiceCallType;
    }        
    
    /**
     * Applies the same far-site rules as the callInfo overload, read from IConferenceStatsData:
     * stat 4 gives the connection type, stat 2 is parsed into callCount, and per-call stat 199
     * gives each call number. A null statsData or a blank confID yields "---", while a missing
     * type, a count of zero or less, or no call IDs yields null. If stat 2 does not parse as an
     * integer, Integer.parseInt throws NumberFormatException.
     */
    public String getFarSiteNumber(IConferenceStatsData statsData, String confID) {
        String returnStr = null;
        String connectionType = null;
        int callCount = 0;
        
	if ( (statsData == null) || (confID == null) || (confID.length() == 0) )
	  return "---";
	  
        connectionType = statsData.getStat(confID, 4);
        callCount = Integer.parseInt(statsData.getStat(confID, 2));
        PVector callIDs = statsData.getCallIDs(confID);
        
        if ( (connectionType == null) || (connectionType.length() <= 0) || (callCount <= 0) || (callIDs == null) || (callIDs.size() <= 0) )
	  return returnStr;
	  
        // An h323 connection, and any type other than a two-call h320, takes stat 6 directly.
        if (connectionType.equals("h323")) {
            returnStr = statsData.getStat(confID, 6);
        } else {
            if ( (connectionType.equals("h320")) && (callCount == 2) ) {
                String callID1 = (String) callIDs.get(0);
                String remoteNumber1 = null;
                if ( (callID1 != null) && (callID1.length() > 0) ) {
                    remoteNumber1 = statsData.getCallStat(confID, callID1, 199);
		}
	    
                String callID2 = (String) callIDs.get(1);
                String remoteNumber2 = null;
                if ( (callID2 != null) && (callID2.length() > 0) ) {
                    remoteNumber2 = statsData.getCallStat(confID, callID2, 199);
		}
		
		if ( (remoteNumber1 != null) && (remoteNumber1.length() > 0) &&
		     (remoteNumber2 != null) && (remoteNumber2.length() > 0) ) {
		    // Same shortening rule as the other overload: a prefix shared up to the last character
		    // is written once, as in "12340 / 1".
		    if ( (remoteNumber1.substring(0,remoteNumber1.length()-1)).equals(remoteNumber2.substring(0,remoteNumber2.length()-1)) ) {
			returnStr = remoteNumber1 + " " + "/" + " ";
			returnStr += remoteNumber2.charAt(remoteNumber2.length()-1);
		    }
		    else {
			returnStr = remoteNumber1 + " " + "/" + " " + remoteNumber2;
		    }
		}
            }
            else {                
                returnStr = statsData.getStat(confID, 6);
            }
        }

        return returnStr;
    }
    
    /**
     * Recognises six call counts, each tied to one per-call rate: 7, 14 and 21 calls at 64, and 8,
     * 16 and 24 calls at 56. The label "<count>x<rate>" is returned only when
     * confirmSameRateForAllCalls agrees, so 8 rows each reading "56k" give "8x56". Any other
     * count, or a mismatched rate, returns null, and connInfo must have at least two elements
     * because index 1 is read.
     */
    public String detectCommonLineRate(int callCount, String[] connInfo, String[][] callInfo)
     throws Exception
    {
        String strCommonLineRate =  null;
        String strConnStatus = null;
	
        strConnStatus = connInfo[1];
        
        switch(callCount) {
	        case 7:
	            if (confirmSameRateForAllCalls(64, callCount, callInfo)) {
	                strCommonLineRate = "7x64";
	            }
	            break;
	        case 8:
	            if (confirmSameRateForAllCalls(56, callCount, callInfo)) {
	                strCommonLineRate = "8x56";
	            }
	            break;
            case 14:
                if (confirmSameRateForAllCalls(64, callCount, callInfo)) {
                    strCommonLineRate = "14x64";
                }
                break;
            case 16:
                if (confirmSameRateForAllCalls(56, callCount, callInfo)) {
                    strCommonLineRate = "16x56";
                }
                break;
            case 21:
                if (confirmSameRateForAllCalls(64, callCount, callInfo)) {
                    strCommonLineRate = "21x64";
                }
                break;
            case 24:
                if (confirmSameRateForAllCalls(56, callCount, callInfo)) {
                    strCommonLineRate = "24x56";
                }
                break;
            default:
                break;
        }
                        
        return strCommonLineRate;
    }

    /**
     * Returns false at the first call whose column 3 bandwidth, after its "k" is cut, differs from
     * csvNumberChannels; "64k" parses to 64. A null or empty table counts as matching, as do empty
     * rows and blank bandwidths. callInfo needs at least callCount rows, and each non-empty row
     * needs four columns.
     */
    public boolean confirmSameRateForAllCalls(int csvNumberChannels, int callCount, String[][] callInfo) {
        boolean returnValue = true;
        String valueStr = null;
        int rate = 0;
        
        if ( (callInfo == null) || (callInfo.length <= 0) ) {
            return true;
        }
        
        for (int index = 0; index < callCount; index++) {
            if ( (callInfo[index] != null) && (callInfo[index].length > 0) ) {
                // column 3 holds the call bandwidth, e.g. "64k"
                valueStr = callInfo[index][3];
                if ( (valueStr != null) && (valueStr.length() > 0) ) {
                    valueStr = stripTrailingFormatting(valueStr, "k");
                    rate = Integer.parseInt(valueStr);
                    if (rate != csvNumberChannels) {
                        return false;
                    }
                }
            }
        }
        
        return returnValue;
    }

    /**
     * Maps queryType 0 to 3 onto a command prefix and appends parameter. The first three prefixes
     * end in a space, so type 0 with "5" gives "connection info 5", while "system info" is joined
     * with no space. An unknown type returns null, and a null parameter is appended as the text
     * "null".
     */
    public static String buildStatsQuery(int queryType, String parameter)
    {
        String statsQueryString = null;
        String query = null;

        switch(queryType)
        {
            case 0:
                query = "connection info ";
                break;
            case 1:
                query = "call info ";
                break;
            case 2:
                query = "commChannel info ";
                break;
            case 3:
                query = "system info";
                break;
            default:
                break;
        }
        
        if (query != null && query.length() > 0) {
            statsQueryString = query + parameter;
        }
        return statsQueryString;
    }
    
    /**
     * Routes a speaker volume setting: "speakervolume1" is handled as the remote loudspeaker and
     * any other name as the local one. A blank name or value, or no IConfigManager in
     * InterfaceStore, returns before SystemSetting is touched.
     */
    public void processVolumeConfigUpdate(String configVarName, String configValue) {
	
	if (DEBUG_OUTPUT)
	    Trace.traceDebug("#### processVolumeConfigUpdate() with configVarName = " + configVarName + " newConfigVal = " + configValue);
        
        IConfigManager configManagerInterface = (IConfigManager)
                InterfaceStore.getInstance().get("IConfigManager");
        
        int rawVol = -1;
        int tempVol = -1;
        if (configVarName == null || configVarName.length() == 0)
            return;
        
        String newRawVolume = configValue;

        if (newRawVolume == null || newRawVolume.length() == 0 || configManagerInterface == null)
            return;

        // Converted once so it can be compared with the stored display value and then scaled as a
        // slider position.
        rawVol = Math.atoi(newRawVolume);
        
        if (configVarName.equals("speakervolume1")) {
            
            // Must come before calcNormalizedRawVolume, which picks the remote or local volume
            // range from this flag.
            SystemSetting.setActiveLoudspeakerLocal(false);
            
            // only update the currentVolumeRemoteDisplay when we see a change
            if (rawVol != SystemSetting.getCurrentVolumeRemoteDisplay()) {
                SystemSetting.setCurrentVolumeRemoteDisplay(newRawVolume);
            }
            
            
            // determine if the volume change was initiated by the slider control or an external event
            // if the current volume is not updating we assume an external event has occurred
            if (!SystemSetting.isSpeakerChangeInProgress()) {
            
                // calculate the normalize raw value for our test
                tempVol = calcNormalizedRawVolume(rawVol);
                
                SystemSetting.setSpeakerChangeInProgress(false);
            }
            else {
                // While a slider change is in progress, tempVol equals the stored raw value, so
                // the check below fails and nothing is written and no timer is armed.
                tempVol = SystemSetting.getCurrentVolumeRemoteRaw();
            }
            //
            // only write if the normalized and translated vaule has changed
            //
            if (tempVol != SystemSetting.getCurrentVolumeRemoteRaw()) {

                // have a 1000ms timeout in between writes 

                SystemSetting.setVolumeUpdateInProgress(true);
                // The shared ID stops a second change within the window from adding another
                // subscription; the timer already armed clears VolumeUpdateInProgress when
                // update() runs.
                if (m_resetVolumeUpdateTimerID == ThreadTimer.INVALID_ID) {
                    m_resetVolumeUpdateTimerID = ThreadTimer.getInstance().subscribe(this, RESET_VOLUME_UPDATE_TIMEOUT, true);
                }
                //
                // write this value to the config manager
                //
		configManagerInterface.setConfigVar("speakervolumeraw1", Integer.toString(tempVol),false);
                
            } // if (tempVol != SystemSetting.getCurrentVolumeRemoteRaw())
        } // if (configVarName.equals("speakervolume1"))
        else {
            
            // The local branch mirrors the remote one, using the local display value, the local
            // raw value and the "speakervolumeraw0" variable; the flag is set first for the same
            // range lookup.
            SystemSetting.setActiveLoudspeakerLocal(true);
            
            // only update the currentVolumeLocalDisplay when we see a change
            if (rawVol != SystemSetting.getCurrentVolumeLocalDisplay()) {
                SystemSetting.setCurrentVolumeLocalDisplay(newRawVolume);
            }
            
            
            // determine if the volume change was initiated by the slider control or an external event
            // if the current volume is not updating we assume an external event has occurred
            if (!SystemSetting.isSpeakerChangeInProgress()) {
            
                // calculate the normalize raw value for our test
                tempVol = calcNormalizedRawVolume(rawVol);
                
                SystemSetting.setSpeakerChangeInProgress(false);
            }
            else {
                tempVol = SystemSetting.getCurrentVolumeLocalRaw();
            }
            //
            // only write if the normalized and translated vaule has changed
            //
            if (tempVol != SystemSetting.getCurrentVolumeLocalRaw()) {

                // have a 1000ms timeout in between writes 

                SystemSetting.setVolumeUpdateInProgress(true);
                if (m_resetVolumeUpdateTimerID == ThreadTimer.INVALID_ID) {
                    m_resetVolumeUpdateTimerID = ThreadTimer.getInstance().subscribe(this,  RESET_VOLUME_UPDATE_TIMEOUT, true);
                }
                //
                // write this value to the config manager
                //
		configManagerInterface.setConfigVar("speakervolumeraw0", Integer.toString(tempVol), false);
                
            } // if (tempVol != SystemSetting.getCurrentVolumeLocalRaw())
        } // else for if (configVarName.equals("speakervolume1"))
        
	// Reads the values back from IConfigManager, so the trace shows what the config holds after
	// the write.
	if (DEBUG_OUTPUT) {
	    if (!SystemSetting.isActiveLoudspeakerLocal()) {
		Trace.traceInfo("#### CONFIG_UPDATE: currentVolumeRemoteRaw = [" + configManagerInterface.getConfigVar("speakervolumeraw1") + "]");
		Trace.traceInfo("#### CONFIG_UPDATE: currentVolumeRemoteDisplay = [" + configManagerInterface.getConfigVar("speakervolume1") + "]");
	    } else {
		Trace.traceInfo("#### CONFIG_UPDATE: currentVolumeLocalRaw = [" + configManagerInterface.getConfigVar("speakervolumeraw0") + "]");
		Trace.traceInfo("#### CONFIG_UPDATE: currentVolumeLocalDisplay = [" + configManagerInterface.getConfigVar("speakervolume") + "]");
	    }
	} // if (DEBUG_OUTPUT)

    } // public void processVolumeConfigUpdate(String configVarName, String configValue)
    
    /**
     * Scales a raw volume to slider ticks using the active loudspeaker's range and truncates the
     * result; with 10 ticks and a range of 100, raw 55 gives 550 / 100 = 5. A negative raw value,
     * ticks or range not above 0, or a product made negative by int overflow all give 0.
     */
    public static int calcNormalizedDisplayVolume(int rawVolume) {
        
        int returnVal = 0;
        
        if (rawVolume < 0)
            return returnVal;
        
        int ticks = SystemSetting.getMaxSliderTics();
        int volumeRangeMax = -1;
        int tempVolumeDisplay = -1;
            
        if (SystemSetting.isActiveLoudspeakerLocal()) {
            volumeRangeMax = SystemSetting.getVolumeRangeLocal();
        } else {
            volumeRangeMax = SystemSetting.getVolumeRangeRemote();
        }
            
        if (ticks > 0 && volumeRangeMax > 0) {
            tempVolumeDisplay = (rawVolume * ticks) / volumeRangeMax;

            if (tempVolumeDisplay >= 0)
                returnVal = tempVolumeDisplay;
        }
        return returnVal;
    }
    
    /**
     * Inverse of calcNormalizedDisplayVolume: slider 5 with a range of 100 and 10 ticks gives 500
     * / 10 = 50, so a raw value of 55 comes back as 50 after a round trip. A negative slider
     * value, or ticks or range not above 0, returns 0.
     */
    public static int calcNormalizedRawVolume(int slider) {
        int returnVal = 0;
        
        if (slider < 0) {
            return returnVal;
        }
        
        int ticks = SystemSetting.getMaxSliderTics();
        int volumeRangeMax = -1;
        int tempVolumeRaw = -1;
                    
        if (SystemSetting.isActiveLoudspeakerLocal()) {
            volumeRangeMax = SystemSetting.getVolumeRangeLocal();
        }
        else {
            volumeRangeMax = SystemSetting.getVolumeRangeRemote();
        }
        Trace.traceDebug(DEBUG_OUTPUT, "tempVolumeDisplay=:"+slider);
        Trace.traceDebug(DEBUG_OUTPUT, "volumeRange=:"+volumeRangeMax);
        Trace.traceDebug(DEBUG_OUTPUT, "maxTickMarks=:"+ticks);        

        if (ticks > 0 && volumeRangeMax > 0) {
            tempVolumeRaw = (slider * volumeRangeMax) / ticks;

            if (tempVolumeRaw >= 0)
                returnVal = tempVolumeRaw;
        }

        return returnVal;
    }
    
    /**
     * ThreadTimer callback for the reset subscription. When the ID matches and an update is
     * flagged, it clears the flag and unsubscribes so the next change can arm a new timer.
     * Returning true keeps a repeating subscription alive, so if the flag is already false the
     * timer fires again a second later.
     */
    public boolean update(int timerID) {
        
        if (timerID == m_resetVolumeUpdateTimerID && SystemSetting.isVolumeUpdateInProgress()) {
            SystemSetting.setVolumeUpdateInProgress(false);
            ThreadTimer.getInstance().unsubscribe(this, m_resetVolumeUpdateTimerID);
            m_resetVolumeUpdateTimerID = ThreadTimer.INVALID_ID;
        }
        return true;
    }
}//end StatsHelper
