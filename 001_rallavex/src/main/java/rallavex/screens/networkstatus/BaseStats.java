package rallavex.screens.networkstatus;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.conference.ConferenceStats;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CallType;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.WidgetType;
import rallavex.control.PComboListBox;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IConferenceStatsData;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.StatsHelper;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetLabel;

/**
 * Base class for the network statistics screens. It parses stats messages for the active
 * conference, picks the far site to show, and leaves drawing the fields to subclasses.
 */
public abstract class BaseStats extends ContentPanel {
    protected static final boolean DEBUG_OUTPUT = false;
    protected static final boolean DEBUG_PERFORMANCE = false;
    protected static final boolean NEW_STATS_ON = false;
    
    private static final ConfigurationManager CONFIG_MGR = ConfigurationManager.getInstance();
    protected static final ConferenceStats CONFERENCE_MGR = ConferenceStats.getInstance();
    private static final MessageRegistrar REGISTRAR = MessageRegistrar.getInstance();
    private static final NetworkStatsUpdater STATS_UPDATER = NetworkStatsUpdater.getInstance();
    private static final StatsHelper STATS_HELP = new StatsHelper();
    
    // Configuration file key for retrieving the MP site number to display data for
    protected static final String MP_SITE_TO_DISPLAY_CONFIG_FILE = "mpsitenumstats";
    
    
    protected boolean            m_includeDataConfFieldsSim = false;
    protected boolean            m_firstUpdate = true;
    protected boolean            m_firstMPUpdate = true;
    /**
     * The MP site number from configuration, as a string; it is kept current by config-update
     * messages.
     */
    protected String             m_currentMPSiteNum = null;
    /**
     * The 1-based site number used for the last stats update; it is "1" whenever there is only one
     * far site.
     */
    protected String             m_mpSiteNumToDisplay = null;
    protected String             m_farSiteName = null;
    protected String             m_farSiteNumber = null;
    protected String             m_farSiteSystemType = null;
    
    // Encryption Stats
    protected boolean            m_encryptionEnabled = false;
    protected boolean            m_conferenceSecure = false;
    protected String             m_encryptionAlg = "---";
    protected String             m_keyExchangeAlg = "---";
    protected String             m_keyExchangeCheckcode = "---";
    
    // sites combo box and corresponding labels
    protected PComboListBox m_sitesCombo = null;
    /**
     * The site labels are limited to ten, so setComboList can list at most ten sites.
     */
    protected String[] m_sitesLabelArray = {LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("ONE"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("TWO"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("THREE"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("FOUR"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("FIVE"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("SIX"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("SEVEN"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("EIGHT"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("NINE"),
                                            LanguageBuilder.translateTag("SITE_SUBTITLE") + " " + LanguageBuilder.translateTag("TEN")};


    /**
     * empty constructor - doesn't do anything at all
     */
    public BaseStats() 
    {
        // No required action
    }

    /**
     * The saved site number must be read before subscribing, so the first stats update already has
     * a value to check.
     */
    public void init() 
    {
        // Initialize the main panel.
        super.init();
        
        // Do not generate simulated data.
        m_includeDataConfFieldsSim = false;

        // Save the current MP site number from the configuration
        m_currentMPSiteNum = CONFIG_MGR.getConfigVar(MP_SITE_TO_DISPLAY_CONFIG_FILE);
        
        // register with messages to get config updates, stats updates, etc.
        subscribe(MessageConstants.SCREEN);
        subscribe(MessageConstants.VARIABLE);
        
        // listens for config updates
        REGISTRAR.subscribeConfigUpdate(MP_SITE_TO_DISPLAY_CONFIG_FILE, this);
        
        // The refresh comes after the subscription so that its reply is not missed.
        STATS_UPDATER.subscribe(this);
        
        // Force a refresh of the data
        STATS_UPDATER.refreshNetworkStats();

    }

    /**
     * This is the update handler that is called when a message is sent to
     * this screen.
     * 
     * @param message
     *            the received message
     */
    public void update(Message message) 
    {
        try
        {
            int updateID = message.getIdentifier();
            int numMsgParams = message.parameterCount();
            
            switch(updateID)
            {
                case MessageConstants.CONFIGURATION_UPDATE:     // A configuration value has changed
                {
                    if(numMsgParams < 2)
                        return;
                    String key = message.parameterAt(0);
                    String value = message.parameterAt(1);
                    
                    // Empty keys or values are ignored, so a config update can never clear the
                    // stored site number.
                    if(key == null || key.length() == 0 || value == null || value.length() == 0)
                        return;
                    
                    if(key.equalsIgnoreCase(MP_SITE_TO_DISPLAY_CONFIG_FILE))
                    {
                        m_currentMPSiteNum = value;
                    }
                    
                    break;
                }    
                
                
                case MessageConstants.SCREEN_UPDATE:      // stats data update callback
                {                    
                    if(numMsgParams < 2)
                    {
                        // we need the prefix and the status to continue
                        return;
                    }

                    String dataType = message.parameterAt(0);
                    
                    if(!dataType.equalsIgnoreCase("StatsDataUpdate"))
                    {
                        return;
                    }    
                    String errorType = message.parameterAt(1);
                    
                    // Reset the screen and fill in the fields with the "---" characters.
                    if(errorType.equalsIgnoreCase("NoActiveConference"))
                    {
                        // On the first update with no conference, the layout is set up once with
                        // null call data before the fields are cleared.
                        if(m_firstUpdate == true)
                        {
                            customizeScreenByCallType(null, null, 0, 0, null);
                            m_firstUpdate = false;
                        }    
                        resetAllFields();
                    }
                    
                    return;
                }    
                
                
                case MessageConstants.STATS_UPDATE:      // stats data update callback
                {
                    // Fewer than 20 parameters is rejected here, so the later check for fewer than
                    // 1 can never succeed.
                    if(numMsgParams < 20)
                    {
                        return;
                    }
                    
                    if(numMsgParams < 1)    
                    {
                        // we need the prefix and the status to continue
                        return;
                    }

                    String dataType = message.parameterAt(0);
                    
                    if(!dataType.equalsIgnoreCase("StatsDataUpdate"))
                    {
                        return;
                    }                    

                    String localConnectionID = null;
                    String localCallID = null;
                    
                    String activeConferenceID = CONFERENCE_MGR.getActiveConference();
                    String farSiteConnID = null;    
                    
                    String msgConferenceID = message.parameterAt(1);
                    if(msgConferenceID == null || msgConferenceID.length() == 0 || activeConferenceID == null || activeConferenceID.length() == 0)
                    {
                        // if there isn't a valid conference ID in the message or in the interface manager, then we cannot get conference stats data
                        return;
                    }    

                    // Stats for a conference other than the active one are dropped; the next
                    // message will carry the right ID.
                    if(!msgConferenceID.equals(activeConferenceID))
                    {
                        // if the conference ID in the message doesn't match the active conference ID in the interface manager, do not update the Stats screen.
                        // The Stats screen should update its data after the next message is received from the Interface Manager.
                        return;
                    }
                    
                    String[] allFarSiteConnIDs = null;
                    int totalNumFarSitesInConference = -1;
                    String[] allFarSiteCallIDs = null;
                    
                    allFarSiteConnIDs = CONFERENCE_MGR.getAllConnectionIDs(activeConferenceID);
                    if(allFarSiteConnIDs != null && allFarSiteConnIDs.length > 0)
                    {
                        totalNumFarSitesInConference = allFarSiteConnIDs.length;
                    }    
                    
                    
                    int statsBytesStatus = -1;              
                    String[][] callStatsData = null;
                    String[][] commChannelData = null;

                    StatsData statsData = new StatsData();
                    if(statsData != null)
                    {
                        // A status of 0 means the parameters parsed; any other value discards the
                        // whole message.
                        statsBytesStatus = statsData.setAllValues(message.getParameters());
                    }
                    
                    if(statsBytesStatus != 0)
                    {
                        // the stats data could not be parsed, reject it
                        return;
                    }
                        
                    String[] statsConnData = statsData.getCurrentConnectionInfoSnapshot();   // This connection parameter array contains all farsite info from a single connection.
                    String[][] statsCallDataArr = statsData.getCurrentCallInfoSnapshot();
                    String[][] statsCommChannelDataArr = statsData.getCurrentCommChannelInfoSnapshot();
                    
                    
                    // With one far site, that site is always shown and the config value is
                    // ignored. With no far sites, farSiteConnID stays null and the connection
                    // check below returns early.
                    if(totalNumFarSitesInConference == 1)
                    {
                        farSiteConnID = allFarSiteConnIDs[0];
                        m_mpSiteNumToDisplay = "1";
                    }    
                    else if(totalNumFarSitesInConference > 1)
                    {
                        // If there is more than one far site in the conference, get the value from the configuration file
                        m_mpSiteNumToDisplay = m_currentMPSiteNum;
                        
                        if(m_mpSiteNumToDisplay != null && m_mpSiteNumToDisplay.length() > 0 && !m_mpSiteNumToDisplay.equals(" "))
                        {
                            // Check to see if the configuration file has a valid MP site number.  If the configuration file value 
                            // is out of range for the current conference, then we should set this value to 1 (basically default).
                            int siteNumToCheck = -1;
                            try
                            {
                                // A config value that is not a number counts as site 1.
                                siteNumToCheck = Integer.parseInt(m_mpSiteNumToDisplay);
                            }
                            catch(NumberFormatException nfe)
                            {
                                siteNumToCheck = Integer.parseInt("1");
                            }
                            
                            // A valid site number is 1-based: with 3 sites, "3" picks
                            // allFarSiteConnIDs[2], while "4" or "0" falls back to site 1 and
                            // resets the config to "1".
                            if(siteNumToCheck > 0 && siteNumToCheck <= totalNumFarSitesInConference)
                            {
                                farSiteConnID = allFarSiteConnIDs[siteNumToCheck - 1];    // arrays are zero-based
                                // Update config file if different from what already exists.
                                if(!m_currentMPSiteNum.equals(m_mpSiteNumToDisplay))
                                {
                                    setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, m_mpSiteNumToDisplay);
                                }
                            }
                            else    // site number from configuration file is out of range
                            {
                                farSiteConnID = allFarSiteConnIDs[0];
                                m_mpSiteNumToDisplay = "1";
                                if(!m_currentMPSiteNum.equals("1"))
                                {
                                    setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, "1");
                                }
                            }    
                        }
                        else  // No site number in configuration file
                        {
                            farSiteConnID = allFarSiteConnIDs[0];
                            m_mpSiteNumToDisplay = "1";
                            if(!"1".equals(m_currentMPSiteNum))
                            {
                                setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, "1");
                            }
                        }    
                            
                        
                    }    
                    
                    localConnectionID = statsConnData[0];
                    // The stats snapshot covers a single connection; unless it is the chosen far
                    // site, the screen keeps its old values.
                    if(localConnectionID == null || localConnectionID.length() == 0 || farSiteConnID == null || farSiteConnID.length() == 0 || !localConnectionID.equals(farSiteConnID))
                    {
                        // In this case, the state is displayed wrong.  Do not update this screen.
                        return;
                    }
                    
                    localCallID = statsConnData[1];
                    
                    String tempStr = null;        

                    tempStr = statsConnData[5];  // Number of calls AKA active call count in this connection
                    
                    String localCallsInThisConference = null;
                    if(message.parameterAt(2) != null)   
                        localCallsInThisConference = message.parameterAt(2);
                    
                    int tempCountVidTypeCVRendezvous = 0;
                    int totalLocalCallCount = 0;
                    if(tempStr != null && localCallsInThisConference != null)
                    {
                        // These parseInt calls throw on non-numeric text, which the outer catch
                        // turns into a reset of all fields.
                        tempCountVidTypeCVRendezvous = Integer.parseInt(tempStr);
                        totalLocalCallCount = Integer.parseInt(localCallsInThisConference);
                    }
                    
                    // Without call data, show empty fields.
                    if(localCallID == null || tempCountVidTypeCVRendezvous == 0 || totalLocalCallCount == 0)
                    {
                        resetAllFields();
                        return;
                    }
                    
                    ///////////////////////////////////////////////////////////////////////////////////////////
                    // Get encryption data per connection in active conference
                    m_farSiteName = CONFERENCE_MGR.getConnectionName(farSiteConnID);
                    if(CONFERENCE_MGR.getEncryptionEnabled(farSiteConnID) == true)   // get encryption enabled per site
                    {
                        m_encryptionEnabled = true;
                        
                        // The algorithm and check code are shown only when the connection has
                        // encryption enabled and the whole conference is secure; otherwise they
                        // show "---".
                        if(CONFERENCE_MGR.getConferenceEncryptStatus(activeConferenceID) == CONFERENCE_MGR.getConnectionTypeSecure())  // get encryption state for whole conference
                        {
                            m_conferenceSecure = true;
                            m_encryptionAlg = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionEncryptAlg(farSiteConnID), "---");
                            m_keyExchangeAlg = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionKeyExchangeAlg(farSiteConnID), "---");
                            m_keyExchangeCheckcode = BigBadMama.nullCheck(CONFERENCE_MGR.getConnectionKeyExchangeCheckcode(farSiteConnID), "---");
                        }
                        else
                        {
                            m_conferenceSecure = false;
                            m_encryptionAlg = "---";
                            m_keyExchangeAlg = "---";
                            m_keyExchangeCheckcode = "---";
                        }
                    }
                    // The encryption is not enabled for the connection
                    else
                    {
                        m_encryptionEnabled = false;
                        m_conferenceSecure = false;
                        m_encryptionAlg = "---";
                        m_keyExchangeAlg = "---";
                        m_keyExchangeCheckcode = "---";
                    }    
                    
                    m_farSiteNumber = getFarSiteNumber(localCallID, tempCountVidTypeCVRendezvous, farSiteConnID, statsCallDataArr);
                    m_farSiteSystemType = statsConnData[8];
                    
                    // Single-site screens are laid out only on the first update, while multi-site
                    // screens are laid out on every update because the selected site can change.
                    if(m_firstUpdate == true)
                    {
                        customizeScreenByCallType(localCallID, totalNumFarSitesInConference, tempCountVidTypeCVRendezvous, statsCallDataArr);
                        
                        m_firstUpdate = false;
                    }
                    // In a multi-site call, customize the screen on every update.
                    else if(totalNumFarSitesInConference > 1)
                    {
                        customizeScreenByCallType(localCallID, totalNumFarSitesInConference, tempCountVidTypeCVRendezvous, statsCallDataArr);
                    }
                    
                    updateAllLabels(localCallID, totalNumFarSitesInConference, tempCountVidTypeCVRendezvous, totalLocalCallCount, statsData);
                    
                    return;
                }    
                
                
                default:
                {
                    return;
                }    
            }    
        }    
        catch (Exception e) 
        {
            // Any failure while handling a message clears the screen instead of leaving partly
            // updated values.
            resetAllFields();
            e.printStackTrace();
            
            return;
        }    
    }


    /**
     * The screen is unsubscribed from the stats updater when its components are removed, so it no
     * longer gets updates after it is taken down.
     */
    public void removeAll()
    {
        STATS_UPDATER.unsubscribe(this);
        super.removeAll();
    }    
    
    
    /**
     * updateAllLabels() for BaseStats is the method that must be implemented by all of the children classes.  It goes through and updates all of the data fields on the screen when the screen first appears as well as handling the updates to the screen from that point on.  
     * @param statsData
     */
    protected abstract void updateAllLabels(String statsMainCallID, int farSiteCount, int callTypeCounter, int callLocalCallCount, StatsData statsData);    
    
    /**
     * updateAllLabels() for BaseStats is the method that must be implemented by all of the children classes.  It goes through and updates all of the data fields on the screen when the screen first appears as well as handling the updates to the screen from that point on.  
     * @param conferenceID
     * @param statsData
     */
    protected abstract void updateAllLabels(String statsMainCallID, String conferenceID, int farSiteCount, int callTypeCounter, IConferenceStatsData statsData);
    
    
    /**
     * customizeScreenByCallType() => this method will be used when a certain screen that is a derivative of Stats Grid Main may hide some of the fields depending on the call type.
     * @param statsMainCallID
     * @param farSiteCount
     * @param callTypeCounter
     * @param callStats
     */
    protected abstract void customizeScreenByCallType(String statsMainCallID, int farSiteCount, int callTypeCounter, String[][] callStats) throws Exception;

    /**
     * customizeScreenByCallType() => this method will be used when a certain screen that is a derivative of Stats Grid Main may hide some of the fields depending on the call type.
     * @param statsMainCallID
     * @param conferenceID
     * @param farSiteCount
     * @param callTypeCounter
     * @param statsData
     * @throws Exception
     */
    protected abstract void customizeScreenByCallType(String statsMainCallID, String conferenceID, int farSiteCount, int callTypeCounter, IConferenceStatsData statsData) throws Exception;

    
    /**
     * resetAllFields() when an exception occurs, reset all the labels.
     */
    protected abstract void resetAllFields();
    
    
    /**
     * calcAveragePercentPacketLoss() calculates the average percent packet loss by averaging the values together for each site.
     * @param callID
     * @param statsData
     * @return
     * @throws Exception
     */
    public String calcAveragePercentPacketLoss(String callID, StatsData statsData) throws Exception
    {
        return STATS_HELP.calcAveragePercentPacketLoss(callID, statsData);
    }
   
    public String calcAveragePercentPacketLoss(String callID, IConferenceStatsData statsData, String statCat) throws Exception
    {
        return STATS_HELP.calcAveragePercentPacketLoss(callID, statsData, statCat);
    }


    
    /**
     * calcTotalPacketLoss() calculates the total packet loss.
     * @param callID
     * @param statsData
     * @return String value of the total packet loss
     * @throws Exception
     */
    public String calcTotalPacketLoss(String callID, StatsData statsData) throws Exception
    {
        return STATS_HELP.calcTotalPacketLoss(callID, statsData);
    }    


    public String calcTotalPacketLoss(String callID, IConferenceStatsData statsData, String statCat) throws Exception
    {
        return STATS_HELP.calcTotalPacketLoss(callID, statsData, statCat);
    }    

    
    /**
     * getConnectionTypeDisplay(String statsMainCallID, String[][] callStats) returns the translated connection type for display.
     * @param statsMainCallID
     * @param callStats
     * @return
     */    
    public static String getConnectionTypeDisplay(String statsMainCallID, String[][] callStats)
    {
        String connTypeStr = null;
        
        connTypeStr = StatsHelper.getVoiceCallType(statsMainCallID, callStats);

        
        if(connTypeStr != null && connTypeStr.length() > 0)
        {
        // Connection types are compared with their text forms, ignoring case; a type with no match
        // is returned untranslated.
        if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(107)))
            connTypeStr = LanguageBuilder.translateTag("H323");
        else if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(109)))
        {
            connTypeStr = LanguageBuilder.translateTag("H320");
            
            // A v35 call is shown as a serial call instead of H.320.
            if(callStats != null)
            {
                // Only the first call row is checked for "v35"; that row must have at least two
                // columns.
                String tempStr = callStats[0][1];
                if(tempStr != null)
                {
                    if(tempStr.equals("v35"))
                        connTypeStr = LanguageBuilder.translateTag("SERIAL_STR");
                }    
            }    
        }    
        else if(connTypeStr.equalsIgnoreCase(CallType.asText(6)))
            connTypeStr = LanguageBuilder.translateTag("ISDN_PHONE");
        else if(connTypeStr.equalsIgnoreCase(CallType.asText(1)))
            connTypeStr = LanguageBuilder.translateTag("SIP");
        else if(connTypeStr.equalsIgnoreCase(CallType.asText(7)))
            connTypeStr = LanguageBuilder.translateTag("POTS");
        else if(connTypeStr.equalsIgnoreCase(CallType.asText(8)))
            connTypeStr = LanguageBuilder.translateTag("VTX_LABEL_TEXT");
        else if(connTypeStr.equalsIgnoreCase(CallType.asText(10)))
            connTypeStr = LanguageBuilder.translateTag("SPEAKERPHONE_LABEL_TEXT");
        }
        
        return connTypeStr;
    }
    
    
    public static String getConnectionTypeDisplay(IConferenceStatsData statsData, String connID)
    {
        String connTypeStr = null;
        
        if(statsData == null || connID == null || connID.length() == 0)
        {
            return null;
        }    
        
        // Returns null when the inputs are missing; an unmatched type is returned as raw stats
        // text.
        connTypeStr = statsData.getStat(connID, 4);
        
        if(connTypeStr != null && connTypeStr.length() > 0)
        {
            if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(107)))
            {
                connTypeStr = LanguageBuilder.translateTag("H323");
            }    
            else if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(109)))
            {
                connTypeStr = LanguageBuilder.translateTag("H320");
                
                PVector allFarSiteCallIDs = statsData.getCallIDs(connID);
                
                if(allFarSiteCallIDs != null && allFarSiteCallIDs.size() > 0)  // There are active calls.
                {
                    // A v35 call is shown as a serial call instead of H.320.
                    String tempStr = statsData.getCallStat(connID, (String)allFarSiteCallIDs.get(0), 23);
                    if(tempStr != null)
                    {
                        if(tempStr.equals("v35"))
                            connTypeStr = LanguageBuilder.translateTag("SERIAL_STR");
                    }    
                }    
            }    
            else if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(105)))
            {
                connTypeStr = LanguageBuilder.translateTag("ISDN_PHONE");
            }    
            else if(connTypeStr.equalsIgnoreCase(ConnectionType.asText(108)))
            {
                connTypeStr = LanguageBuilder.translateTag("SIP");
            }    
            else if(connTypeStr.equalsIgnoreCase(CallType.asText(7)))
            {
                connTypeStr = LanguageBuilder.translateTag("POTS");
            }    
        }    
        
        return connTypeStr;
    }    
    
    
    /**
     * updateStatusText() sets the label to the raw stats text, or to the display string if the stats text is empty.  
     * @param label
     * @param statsText
     * @param displayStr
     */
    public static boolean updateStatusText(WidgetLabel label, String statsText, String displayStr)
    {
        boolean didUpdate = false;
        if(label != null)
        {
            // Null, empty and "---" all count as no data and show displayStr; the result is true
            // whenever the label exists.
            if(statsText == null || statsText.length() == 0 || statsText.equals("---"))
                label.setText(displayStr);
            else
                label.setText(statsText);
            
            didUpdate = true;
        }    

        return didUpdate;
    }
    
    
    /**
     * Returns the index of the first exact match, or -1 for a null or empty name or when there is
     * no match. arrayToSearch must not be null.
     */
    public static int getVarNamesArrayPosition(String varName, String[] arrayToSearch)
    {
        boolean found = false;
        int returnIdx = -1;
        
        if(varName != null && varName.length() > 0)
        {    
        
            int i = 0;        
        
            while(!found && i < arrayToSearch.length)
            {
                if(arrayToSearch[i] != null)
                {    
                    if(arrayToSearch[i].equals(varName))
                    {
                        found = true;
                        returnIdx = i;
                    }
                }
                
                i++;
            }    
        }    
        
        return returnIdx;
    }



    

    /**
     * updateLanguageTag() handles updating a language value from the text file to the screen.
     * @param label
     * @param statsText
     */
    public static boolean updateLanguageTag(WidgetLabel label, String statsText)
    {
        boolean didUpdate = false;
        if(label != null)
        {
            if(statsText != null && statsText.length() > 0)
            {
                label.setText(LanguageBuilder.translateTag(statsText));
                didUpdate = true;
            }
        }
        
        return didUpdate;
    }

    
    
    /**
     * Strips the trailing formatting from a connection ID.
     * 
     * @param connID Represents the connection ID to be stripped of the formatting codes
     * @param formattingStr Represents the formatting code to strip from the connection ID 
     * @return string stripped of the formatting 
     */
    public String stripTrailingFormatting(String connID, String formattingStr)
    {
        return STATS_HELP.stripTrailingFormatting(connID, formattingStr);
    }
    
    
    /**
     * Posts a message that sets the given configuration value.
     * @param configType
     * @param configMessage
     */
    public static void setNewConfigValue(String configType, String configMessage)
    {
        Message message;
        
        // Empty keys or values are never posted, so a site number cannot be cleared through this
        // method.
        if(configType != null && configType.length() > 0 && configMessage != null && configMessage.length() > 0)
        {    
            message = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, new String[] { configType, configMessage });
            REGISTRAR.post(message);
        }    
    }


    public String getFarSiteNumber(String statsMainCallID, int farSiteCount, String farSiteConnID, String[][] callStats)
    {
        return STATS_HELP.getFarSiteNumber(statsMainCallID, farSiteCount, farSiteConnID, callStats);
    }
    
    
    
    public String getFarSiteNumber(IConferenceStatsData statsData, String farSiteConnID)
    {
        return STATS_HELP.getFarSiteNumber(statsData, farSiteConnID);
    }
    
    /**
     * Detects the common line rate of the calls.
     * @param maxPossibleStartCallRate
     * @param connInfo
     * @param allVIDCVCallData
     * @return
     */
    public String detectCommonLineRate(int maxPossibleStartCallRate, String[] connInfo, String[][] allVIDCVCallData) throws Exception
    {
        return STATS_HELP.detectCommonLineRate(maxPossibleStartCallRate, connInfo, allVIDCVCallData);
    }


    /**
     * Only widgets of type 5 are handled. itemCount must not exceed the ten site labels, and
     * currVal must be numeric or parseInt throws.
     */
    protected void setComboList(boolean rebuild, Widget w, int itemCount, String currVal)
    {
        // Without rebuild, m_sitesCombo must already be set by an earlier call with rebuild.
        if(w != null && w.getType() == WidgetType.CHOICEBOX)
        {
                WidgetChoiceBox radioChoice = null;
                if(rebuild)          
                {
                    radioChoice = (WidgetChoiceBox) w;
                    m_sitesCombo = ((PComboListBox) w.getComponent());
        
                    ListSource aList = new ListSource();
                    aList.translatedText(false);
                    aList.writeBegin();
                    for(int j=0; j<itemCount; j++)
                    {
                        aList.addData( m_sitesLabelArray[j]);
                    }
                    aList.writeFinish();
                    
                    m_sitesCombo.setListDataSource(aList);
                    m_sitesCombo.setListForeground(GUIColor.getCOMBO_NOFOCUS_TEXT());
                    m_sitesCombo.setListBackground(GUIColor.asConstant("InputTextBk"));

                    
                    // Make sure the currently displayed site label is updated                    
                    int currNum = Integer.parseInt(currVal);

                    if(currNum > 0 && currNum <= m_sitesLabelArray.length)
                        m_sitesCombo.setText(m_sitesLabelArray[currNum - 1]);
                    else
                        m_sitesCombo.setText(m_sitesLabelArray[0]);

                    // The listener is added only when rebuilding, so each rebuild of the same
                    // combo adds another listener.
                    m_sitesCombo.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent ae)
                        {
                            onSelectSite(ae);
                        }
                    });
                }
                else
                {    
                    ListSource aList = new ListSource();
                    aList.translatedText(false);
                    aList.writeBegin();
                    for(int j=0; j<itemCount; j++)
                    {
                        aList.addData( m_sitesLabelArray[j]);
                    }
                    aList.writeFinish();
                    // The list source is replaced only when its contents change, which avoids
                    // needless resets of the list.
                    if(!aList.compare(m_sitesCombo.getListDataSource()))
                    m_sitesCombo.setListDataSource(aList);

                    // Make sure the currently displayed site label is updated                    
                    int currNum = Integer.parseInt(currVal);

                    if(currNum > 0 && currNum <= m_sitesLabelArray.length)
                        m_sitesCombo.setText(m_sitesLabelArray[currNum - 1]);
                    else
                        m_sitesCombo.setText(m_sitesLabelArray[0]);
                }
        }    
    }    
    

    /**
     * The 0-based list index becomes the 1-based site number in the config; for example, index 2
     * is stored as "3" and picks allFarSiteConnIDs[2] on the next update.
     */
    protected void onSelectSite(ActionEvent event)
    {
        int siteIdx = m_sitesCombo.getSelectedIndex();

        String siteIdxStr = Integer.toString(siteIdx+1);
        setNewConfigValue(MP_SITE_TO_DISPLAY_CONFIG_FILE, siteIdxStr);
    }
    
    
    public boolean setSelected(int index)
    {
        return super.setSelected(index);
    }
    
}
