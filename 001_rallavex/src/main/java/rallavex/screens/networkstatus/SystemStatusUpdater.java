/*
 * Builds a 102-slot status array and a 3-slot error array from device objects, stats data,
 * configuration values and conference state, then pushes the results into SystemSetting,
 * GatekeeperStatus and SIPRegistrarStatus and sends them to listeners. getInstance creates the
 * single instance, and init subscribes it to registrar message groups and caches configuration
 * values, devices and stats objects. Adding the first subscriber starts a repeating ThreadTimer
 * subscription, and each tick whose ID matches runs refreshSystemStatus(0), which rebuilds both
 * arrays and broadcasts them. Messages from the registrar update the cached values and call
 * refreshSystemStatus(1), which rebuilds without sending. Per-source alert flags persist across
 * refreshes so API alert events are posted only when a condition starts or ends.
 */
package rallavex.screens.networkstatus;

import rallavex.conference.ConferenceStats;
import rallavex.conference.ConnectionEncrypt;
import rallavex.conference.util.NetworkStatsUpdater;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.device.AudioMixerDevice;
import rallavex.device.Device;
import rallavex.device.DeviceManager;
import rallavex.device.GatekeeperDevice;
import rallavex.device.SIPRegistrarDevice;
import rallavex.device.SpeakerphoneDevice;
import rallavex.device.SpeakerphoneOnyx;
import rallavex.device.UPnPGatewayDevice;
import rallavex.device.VTXDevice;
import rallavex.interfaces.ISystemStatusUpdater;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.stats.MicrophoneStatsData;
import rallavex.stats.NicStatsData;
import rallavex.stats.RemoteBatteryStatsData;
import rallavex.stats.SystemStatusDataManager;
import rallavex.stats.TimeServerStatsData;
import rallavex.stats.VisualConcertStatsData;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.StatsData;
import rallavex.util.ThreadTimer;

/**
 * Message events and timer ticks both end in refreshSystemStatus, which rebuilds the shared status
 * arrays; only the subscriber count, timer ID and refresh rate accessors and the subscriber list
 * edits are synchronized on this instance.
 */
public class SystemStatusUpdater implements IMessageListener, ITimerListener,	ISystemStatusUpdater
{				
	
	protected final static boolean DEBUG_OUTPUT 		= false;
	/**
	 * Singleton handles are fetched once, when the class loads, and every refresh reads
	 * configuration, conference and stats state through them.
	 */
	private final static ConferenceStats 					CONFERENCE_STATS 						= ConferenceStats.getInstance();
	private final static MessageRegistrar   				REGISTRAR   			    			= MessageRegistrar.getInstance();
	private final static ConfigurationManager 				CONFIG_MANAGER 							= ConfigurationManager.getInstance(); 
	private final static SystemStatusDataManager 			SYS_STATS_DATE_MANAGER 					= SystemStatusDataManager.getInstance();
	
	/**
	 * Created lazily by getInstance and never replaced afterwards.
	 */
	private static SystemStatusUpdater ms_instance = null;

	private static final int TEST_COUNTER = 0;
	private static final boolean	TWO_WAN_SLOTS		= false;
	protected static final boolean DEBUG_PERFORMANCE				= false;
	/**
	 * Passed as the period to ThreadTimer.subscribe. The STATS_UPDATE handler also uses it as a
	 * floor: only rates strictly above it are stored, so a request for 2000 is ignored and one for
	 * 5000 is kept.
	 */
	private static final int		DEFAULT_REFRESH_RATE		= 3000;
	/**
	 * Marks that no timer subscription is active. setTimerID refuses any value below it.
	 */
	private static final int		INVALID_ID					= -1;	
	
	/**
	 * Replaced with a fresh 102-element array at the start of every refresh. Slots 0 and 1 hold
	 * header strings and all others default to "---" until a refresh step fills them. Senders and
	 * querySystemStatus pass it on only when its length is exactly 102.
	 */
	private String[] m_statusData       = null;
	/**
	 * Three elements: the two header strings and, in slot 2, "up" or "down" for the main camera,
	 * written by checkMainCameraErrStatus.
	 */
	private String[] m_errorStatusData = null;
	
	/**
	 * Read only when a new timer subscription is made in updateThreadTimer. A changed rate
	 * therefore applies only after the timer ID has gone back to INVALID_ID and a later subscribe
	 * call creates a new subscription.
	 */
	private int 			m_refreshRate         		= DEFAULT_REFRESH_RATE;
	/**
	 * Holds the ID returned by ThreadTimer.subscribe. update(int) ignores ticks that carry any
	 * other ID, so clearing this field stops refreshes even if the timer keeps firing.
	 */
	private int 			m_nTimerID			  		= INVALID_ID;
	private boolean 		m_firstUpdate 		  		= true;
	private boolean			m_keepWorking		  		= true;
	
	/**
	 * Listeners that receive the STATS_UPDATE broadcasts. It is edited only while holding this
	 * instance's lock and is copied before delivery, so listeners can subscribe or unsubscribe
	 * from inside their update call.
	 */
	private PVector 					m_subscribers		  	= new PVector();
	
	/**
	 * Device handles may be null after init. Each refresh step fetches its device again from
	 * DeviceManager while the handle is null, and several steps set the handle back to null when
	 * the device reports itself detached, which forces a fresh fetch on the next refresh.
	 */
	private GatekeeperDevice 			m_gatekeeperDevice		= null;
	private SIPRegistrarDevice 			m_sipRegistrarDevice	= null;
	private VTXDevice 					m_vtxDevice				= null;
	private SpeakerphoneDevice 			m_speakerphoneDevice	= null;
	private AudioMixerDevice 			m_audioMixerDevice		= null;
	private UPnPGatewayDevice 			m_upnpDevice 			= null;
	
	/**
	 * Stats objects come from SystemStatusDataManager by index: 1 battery, 2 visual concert, 3
	 * microphone, 4 time server and 5 NIC, as the casts show. Any of them that is null is fetched
	 * again on use.
	 */
	private RemoteBatteryStatsData 		m_batteryStatsData		= null;
	private VisualConcertStatsData		m_visualConcertStatsData= null;
	private MicrophoneStatsData 		m_micStatsData			= null;
	private TimeServerStatsData 		m_timeServerStatsData	= null;
	private NicStatsData				m_nicStatsData			= null;

	
	/**
	 * Local mirrors of configuration values. The serial number, IP address and auto-answer entries
	 * are replaced by CONFIGURATION_UPDATE messages, and the IP address is checked in both the
	 * LAN-port and IP-alert logic.
	 */
	private String 	m_systemSerialNumber			= null;
	private String	m_systemIPAddress  				= null;
	private String	m_singleCallAutoAnswerStatus 	= null;
	
	/**
	 * Read only in init; refreshSerialNumberStatus copies it into slot 101 unless it is empty or
	 * "---".
	 */
	private String	m_serialNumberValid 			= null;
	/**
	 * When true, the Do_Not_Disturb alert is never raised and any existing one is cleared.
	 */
	private boolean	m_showDNDMainScreen 			= false;	
	/**
	 * One-shot latch. The displayiph320information configuration update is posted once each time
	 * refreshes reach the state of no ISDN alerts with H.320 dialing possible, and any refresh
	 * outside that state re-arms the latch.
	 */
	private boolean	m_sendMACUpdate					= true;

	/**
	 * Set only by VID_CAMERA messages about cam1. It drives error slot 2, the error count and the
	 * main camera API error events.
	 */
	private boolean m_mainCameraPresent				= true;
	
	/**
	 * UPnP status and UPnP alerts are evaluated only when this equals "UPnP", ignoring case; any
	 * other value reports "off".
	 */
	private String	m_upnpSetting					= null;
	private boolean	m_stereoEnabled					= false;
	private boolean m_activeLoudspeakerLocal		= true;
	/**
	 * The last tracking mode applied, compared with incoming configuration so that CameraManager
	 * is called only when the mode actually changes.
	 */
	private String  m_cameraTrackingMode		    	= null;

	/**
	 * Last-seen registration status and address for five global directory servers. The first
	 * snapshot is taken in init, so event 59 is posted only for changes that happen after startup.
	 */
	private int[] 	m_currentGDSStatuses   	= new int[5];
	private String[]	m_currentGDSAddresses = new String[5];
	
	/**
	 * Edge-trigger memory for the API events. Each flag records whether a "raised" event 57 or 58
	 * was last posted for its source, so events go out only on transitions, while the alert text
	 * itself is added to the alert list on every refresh in which the condition holds.
	 */
	private boolean m_errorExists_MainCamera		= false;
	private boolean m_alertExists_Gatekeeper		= false;
	private boolean m_alertExists_SipRegistrar 		= false;
	private boolean m_alertExists_Upnp 				= false;
	private boolean m_alertExists_GDS 				= false;
	private boolean m_alertExists_Battery 			= false;
	private boolean m_alertExists_TimeServer 		= false;
	private boolean m_alertExists_VTX 				= false;
	private boolean m_alertExists_Speakerphone 		= false;
	private boolean m_alertExists_AudioMixer 		= false;
	private boolean m_alertExists_NoMics 			= false;
	private boolean m_alertExists_InvalidMics 		= false;
	private boolean m_alertExists_AutoAnswer 		= false;	
	private boolean m_alertExists_IP 				= false;
	private boolean m_alertExists_ISDN 				= false;
	private boolean m_alertExists_ISDNLine1 		= false;
	private boolean m_alertExists_ISDNLine2 		= false;
	private boolean m_alertExists_ISDNLine3 		= false;
	private boolean m_alertExists_ISDNLine4 		= false;	
	

	/**
	 * Left empty; setup registers this instance with the registrar and InterfaceStore, so
	 * getInstance runs init only after construction has finished.
	 */
	private SystemStatusUpdater()
	{
		
	}
	
	/**
	 * Subscribes to the registrar first, then caches configuration values, snapshots the
	 * directory-server states and fetches devices and stats objects; any of these may come back
	 * null and is retried later by the refresh steps. Finally the instance is published in
	 * InterfaceStore under "ISystemStatusUpdater".
	 */
	private void init()
	{
		// init member data
		doSubscribing();
		
		m_systemSerialNumber 		    	= CONFIG_MANAGER.getConfigVar("serialnumber");
		m_systemIPAddress 			    	= CONFIG_MANAGER.getConfigVar("ipaddress");		
		m_showDNDMainScreen				   	= CONFIG_MANAGER.getConfigVarBoolean("mainscreendnd");
		m_upnpSetting						= CONFIG_MANAGER.getConfigVar("usenataddress");
		m_singleCallAutoAnswerStatus 	    = CONFIG_MANAGER.getConfigVar("answersinglecall");
		m_serialNumberValid                		= CONFIG_MANAGER.getConfigVar("snvalid");
		m_stereoEnabled						= CONFIG_MANAGER.getConfigVarBoolean("stereoenable");
		m_cameraTrackingMode					= CONFIG_MANAGER.getConfigVar("cameratrackingmode");
		
		// Baseline for refreshGlobalDirectoryStatus. Without it the first refresh would compare
		// against zeros and could post a change event for every server.
		for(int i = 0; i < 5; i++)
		{
			m_currentGDSStatuses[i] = SystemSetting.getGDSRegistrationStatus(i);
			m_currentGDSAddresses[i] = SystemSetting.getGDSServerAddress(i);
		}
		
		m_gatekeeperDevice 		   = (GatekeeperDevice)DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
		m_sipRegistrarDevice 	   = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(Device.SIP_REGISTRAR);
		m_vtxDevice 			   = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);
		m_speakerphoneDevice	   = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);
		m_audioMixerDevice		   = (AudioMixerDevice)DeviceManager.getInstance().getDevice(Device.AUDIOMIXER);
		m_upnpDevice			   = (UPnPGatewayDevice)DeviceManager.getInstance().getDevice(Device.FIREWALL);
		m_batteryStatsData		   = (RemoteBatteryStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(1);
		m_visualConcertStatsData   = (VisualConcertStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(2);
		m_micStatsData			   = (MicrophoneStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(3);
		m_timeServerStatsData	   = (TimeServerStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(4);
		m_nicStatsData			   = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);

		InterfaceStore.getInstance().set("ISystemStatusUpdater", this);
	}

	/**
	 * Synchronized, with init running inside the lock, so a second caller blocks until the first
	 * caller's setup is complete rather than getting a half-initialized instance.
	 */
	public static synchronized SystemStatusUpdater getInstance()
	{
		if ( ms_instance == null )
		{
			ms_instance = new SystemStatusUpdater ();
			ms_instance.init();
		}
		
		return ms_instance;
	}
	
	/**
	 * Dispatches on the message identifier. Each case returns early when too few parameters are
	 * present and otherwise only updates cached state; refreshSystemStatus(1) rebuilds the arrays
	 * and settings without broadcasting, and the next matching timer tick sends the result.
	 */
	public void update(Message msg)
	{
		int msgID 	      = msg.getIdentifier();
		int numParameters = msg.parameterCount();
		
		switch (msgID)
		{
		   case MessageConstants.VID_CAMERA:
		   {
		   	 	// Needs two parameters. Only "cam1" followed by exactly "off" or "on" changes
		   	 	// camera presence; any other camera or value is ignored.
		   	 	if (numParameters < 2)
		   		  return;
		   		String OnValue = "on";
				String OffValue = "off";
				String parameter1 = msg.parameterAt(0);
				String parameter2 = msg.parameterAt(1);

				if (parameter1.equals("cam1")  && parameter2.equals(OffValue.trim()))
				{
					m_mainCameraPresent = false;
					refreshSystemStatus(1);
				}
				else if (parameter1.equals("cam1") && parameter2.equals(OnValue.trim()))
				{
					m_mainCameraPresent = true;
					refreshSystemStatus(1);
				}				
   		   
		   }
		   break;

		   
		   // Needs three parameters. When the test type is "fips", a recognized result name is
		   // copied into the selftestresult configuration variable and an unrecognized one leaves
		   // it unchanged. The selftestresults screen request is posted for every test type, not
		   // just fips.
		   case MessageConstants.SYS_SELFTEST:
		   {
		   		if(numParameters < 3)
        	   		return;			
			    String fipsTestDesignation = "fips";
			    
				String testType        = msg.parameterAt(0);
				String testResult      = msg.parameterAt(1);
				msg.parameterAt(2);
			   
				if(testType.compareTo(fipsTestDesignation) == 0)
				{
					if(testResult.compareTo("all") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "all", false);
			   		else if(testResult.compareTo("rng_kat") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "rng_kat", false);
			   		else if(testResult.compareTo("rng_cont") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "rng_cont", false);
			   		else if(testResult.compareTo("aes_cbc") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "aes_cbc", false);
			   		else if(testResult.compareTo("aes_ofb") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "aes_ofb", false);

			  		else if(testResult.compareTo("des_ncbc") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ncbc", false);
			   		else if(testResult.compareTo("des_ecb") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ecb", false);
			   		else if(testResult.compareTo("des_ecb3") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ecb3", false);
			   		else if(testResult.compareTo("des_pcbc") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_pcbc", false);
			   		else if(testResult.compareTo("des_cfb") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_cfb", false);

			   		else if(testResult.compareTo("des_ofb") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ofb", false);
			   		else if(testResult.compareTo("des_cfb64") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_cfb64", false);
			   		else if(testResult.compareTo("des_ede3ofb64") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ede3ofb64", false);
			   		else if(testResult.compareTo("des_ede3cfb64") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ede3cfb64", false);
			   		else if(testResult.compareTo("des_ofb64") == 0)
			   			ConfigurationManager.getInstance().setConfigVar("selftestresult", "des_ofb64", false);
				}  
			   
				/*
				 * once the fields are filled, we send an update	   
				 */
			   
				Message ssMsg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "selftestresults");
				
				MessageRegistrar.getInstance().post(ssMsg);		   
		   }			
		   break;
		   
			// Needs two parameters, and an empty name or value ignores the message entirely. The
			// first five names compare ignoring case, while stereoenable and cameratrackingmode
			// must match exactly. mainscreendnd and stereoenable update their mirrors without
			// triggering a refresh.
			case MessageConstants.CONFIGURATION_UPDATE:
			{
				if(numParameters < 2)
					return;
					
				String varName 	= msg.parameterAt(0);
				String varValue = msg.parameterAt(1);
				
				if (varName != null && varName.length() != 0 && varValue != null && varValue.length() != 0)
				{
					if(varName.equalsIgnoreCase("serialnumber"))
					{
						m_systemSerialNumber = varValue;
						refreshSystemStatus(1);
					}
					else if(varName.equalsIgnoreCase("ipaddress"))
					{
						m_systemIPAddress = varValue.trim();
						refreshSystemStatus(1);
					}
					else if(varName.equalsIgnoreCase("answersinglecall"))
					{
						m_singleCallAutoAnswerStatus = varValue;
						refreshSystemStatus(1);
					}
					else if(varName.equalsIgnoreCase("gatekeeperenable"))
					{
						// No mirror is kept for this value; the refresh reads the enabled state
						// through GatekeeperStatus.gatekeeperEnabled.
						refreshSystemStatus(1);
					}
					else if(varName.equalsIgnoreCase("usenataddress"))
					{
						m_upnpSetting = varValue;
						refreshSystemStatus(1);
					}
					else if(varName.equalsIgnoreCase("mainscreendnd"))
					{
						m_showDNDMainScreen = rallavex.util.Math.atoiBoolean(varValue);
					}
					else if(varName.equals("stereoenable"))
					{
						m_stereoEnabled = rallavex.util.Math.atoiBoolean(varValue);
					}
					else if(varName.equals("cameratrackingmode"))
					{
						// Changes tracking only when the mode differs from the cached one. Judged
						// by the five-argument setCameraTracking below, "off" passes
						// activeLoudspeaker true and enableVAD false, any other mode passes
						// activeLoudspeaker false and enableVAD true, and activeLoudspeakerLocal
						// is true in both cases.
						if(!m_cameraTrackingMode.equalsIgnoreCase(varValue))
						{
							m_cameraTrackingMode = varValue;
							if(m_cameraTrackingMode.equalsIgnoreCase("off"))
							{
								CameraManager.getInstance().setCameraTracking("near", varValue, true, false, true);
							}
							else
							{
								CameraManager.getInstance().setCameraTracking("near", varValue, false, true, true);
							}
						}
					}
				}
			}
			break;
			// Only a first parameter of "max" (any case) triggers a refresh; other microphone
			// messages are ignored.
			case MessageConstants.AUDIO_MIC:
			{
				if(numParameters < 2)
					return;
				
				String far = msg.parameterAt(0);
				if(far.equalsIgnoreCase("max"))
				{
					refreshSystemStatus(1);
				}
			}
			break;
			
			// Handles only messages addressed to "systemstatusupdater" whose second parameter is
			// "refreshrate"; the new rate is read from the third parameter.
			case MessageConstants.STATS_UPDATE:
			{			
				if (numParameters < 2)
				{
					return;
				}
				if(!msg.parameterAt(0).equalsIgnoreCase("systemstatusupdater"))
				{
					return;
				}
				if (msg.parameterAt(1).equalsIgnoreCase("refreshrate"))
				{
					int updaterate = Integer.parseInt(msg.parameterAt(2));
				
					// A stored rate does not alter a running timer, because updateThreadTimer
					// subscribes again only once the timer ID is invalid.
					if (updaterate > DEFAULT_REFRESH_RATE) // ignore requests for refresh rates smaller then default
					{
						setRefreshRate(updaterate);
					}
				}
			}
			
			break;
		   
		    default:
		    break;		    
		}
	}


	public boolean getStereoEnabled()
	{
		return m_stereoEnabled;
	}
	
	/**
	 * With subscribers present and no timer active, it subscribes a repeating timer at the current
	 * rate. With no subscribers it only clears the stored ID, after which update(int) rejects
	 * every tick; the ThreadTimer subscription itself is removed only in shutdown.
	 */
	private void updateThreadTimer()
	{
		if (getSubscriberCount() > 0)
		{
			if (getTimerID() == INVALID_ID)
			{
				setTimerID(ThreadTimer.getInstance().subscribe(this, m_refreshRate, true));
			}
		}
		else
		{
			setTimerID(INVALID_ID);
		}
	}


	/**
	 * The subscriber count and ID check happen under the lock, and the refresh runs outside it. It
	 * returns true only when a refresh was performed; it returns false when there are no
	 * subscribers or the tick carries a stale ID, for example the ID of a subscription made before
	 * the ID was cleared.
	 */
	public boolean update(int nTimerID)
	{
		boolean bRet = false;
		boolean bProcess = false;

		synchronized(this)
		{
			if (getSubscriberCount() > 0)
			{
				if (getTimerID() == nTimerID)
				{
					bProcess = true;
				}
			}
		}

		if (bProcess)
		{
			refreshSystemStatus(0);
			
			if (m_firstUpdate)
			{
				m_firstUpdate = false;
			}
			
			bRet = true;
		}

		return(bRet);
	}


	/**
	 * Mode 0 broadcasts both arrays and any other value only rebuilds them and the derived
	 * settings. Order matters: the fill steps must write slots 2–101 before refreshSystemSettings
	 * and refreshErrorsAndAlerts read them, and refreshMicrophoneStatus must write slot 25 before
	 * refreshSystemSettings parses it.
	 */
	public void refreshSystemStatus(int mode)
	{
		initStatusData();
		initErrorStatusData();

		refreshIPStatus();
		refreshNicStatus();
		refreshGatekeeperStatus();
		refreshSIPRegistrarStatus();
		refreshTimeServerStatus();
		// On other system types slot 101 stays "---". That differs from "False", so the invalid
		// serial number alert is never raised there.
		if (SystemType.isHuangHe())
		{
			refreshSerialNumberStatus();
		}
		refreshMicrophoneStatus();
		refreshInACallStatus();
		refreshRemoteBatteryStatus();
		refreshVisualConcertStatus();
		refreshAutoAnswerStatus();
		refreshGlobalDirectoryStatus();
		refreshUPNPStatus();
		refreshSystemSettings();
		refreshErrorsAndAlerts();
		
		if(mode == 0)
		{
			sendSystemStatusUpdate(m_statusData);

			sendErrorStatusUpdate(m_errorStatusData);
		}
	}



	/**
	 * Turns the status slots just filled into global settings. It covers the microphone and
	 * attached audio devices (slot 25), time server readiness (slot 38), LAN port activity (slot
	 * 17), gatekeeper registration (slots 18–23), SIP registration (slots 96–100) and ISDN line
	 * bandwidth (slots 6–9 plus NIC stats).
	 */
	private void refreshSystemSettings()
	{		
		boolean timeServerEnabled	= false;
		boolean timeServerReady 	= false;

		String checkstereoflg 		= null;
	    
		// Slot 25 holds a VTX state such as "vtxattachedonhook", a speakerphone state, or a
		// microphone count string. When an audio mixer device exists it also carries a ":" suffix
		// with the mixer state, for example "speakerphoneattachedonhook:audiomixerattached".
		String vtxFlagState = m_statusData[25].trim();
		int oldCount = SystemSetting.getTotalMicCount();
		// With a VTX attached the microphone count is forced to 1. The checkstereo variable is
		// written only when the count actually changed, for example from 2 to 1, so that
		// steady-state ticks do not rewrite configuration.
		if (vtxFlagState != null && vtxFlagState.startsWith("vtx"))
		{
		 	SystemSetting.setTotalMicCount(1);	
			if(oldCount != 1)
			{
				checkstereoflg = "True";
				CONFIG_MANAGER.setConfigVar("checkstereo", checkstereoflg, true);
			}
			SystemSetting.setVTXAttached(true);
			if (vtxFlagState.equals("vtxattachedoffhook"))
			{
				SystemSetting.setVTXOffHook(true);
			}
			else
			{
				SystemSetting.setVTXOffHook(false);
			}
			
		}
		else if (vtxFlagState != null && vtxFlagState.startsWith("speakerphone") )			
		{
			if (m_speakerphoneDevice == null)
			{
				m_speakerphoneDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);		
			}
			if (m_nicStatsData == null)
			{
				m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
			}

			if (m_micStatsData == null)
			{
				m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(3);
			}

			String spFWVer = m_speakerphoneDevice.getVersion();
			SystemSetting.setSpeakerphoneVersion(spFWVer);
			
			// Update the state of the SIP port from the NIC stats.
			if (m_speakerphoneDevice != null && m_nicStatsData != null)
			{
				// The ONYX version prefix is checked before the cast to SpeakerphoneOnyx, which
				// assumes that only that subclass reports such a version.
				if (spFWVer != null && spFWVer.startsWith("ONYX"))
				{
					SpeakerphoneOnyx onyx = (SpeakerphoneOnyx)m_speakerphoneDevice;
					if (onyx != null)
					{
						onyx.setNicStateSIP(m_nicStatsData.getSpeakerphoneStatusSIP());
					}
				}
			}

			// derive the mic count from the default audio input info
			String defaultAudioInput = m_micStatsData.getStatus();
			int count = 0;
			try
			{
				// The count is clamped to the range 0–5: "3" gives 3, while "7", "-1" or
				// non-numeric text all give 0.
				count = Integer.parseInt(defaultAudioInput);
				if(count < 0 || count > 5)
					count = 0;
			}
			catch(NumberFormatException e)
			{
				count = 0;
			}

			SystemSetting.setTotalMicCount(count);

			if(oldCount != count)
			{
				checkstereoflg = "True";
				CONFIG_MANAGER.setConfigVar("checkstereo", checkstereoflg, true);
			}
			SystemSetting.setSpeakerphoneAttached(true);
			if (vtxFlagState.equals("speakerphoneattachedoffhook"))
			{
				SystemSetting.setSpeakerphoneOffHook(true);
			}
			else
			{
				SystemSetting.setSpeakerphoneOffHook(false);
			}

			// A ":" in slot 25 exists only when refreshMicrophoneStatus found an audio mixer
			// device, so the mixer version is recorded here as well; otherwise it is shown as
			// "---".
			if( vtxFlagState.indexOf(":") > -1)
			{
				if (m_audioMixerDevice == null)
				{
					m_audioMixerDevice = (AudioMixerDevice)DeviceManager.getInstance().getDevice(Device.AUDIOMIXER);
				}
				SystemSetting.setAudioMixerVersion(m_audioMixerDevice.getVersion());
				SystemSetting.setAudioMixerAttached(true);
			}
			else
			{
				SystemSetting.setAudioMixerAttached(false);
				SystemSetting.setAudioMixerVersion("---");
			}
		}
		else if( vtxFlagState != null && (vtxFlagState.endsWith("audiomixerattached") || vtxFlagState.endsWith("audiomixerattached")))
		{
			if (m_audioMixerDevice == null)
			{
				m_audioMixerDevice = (AudioMixerDevice)DeviceManager.getInstance().getDevice(Device.AUDIOMIXER);
			}
			SystemSetting.setAudioMixerVersion(m_audioMixerDevice.getVersion());
			SystemSetting.setAudioMixerAttached(true);
			String defaultAudioInput = null;
			int audioMixerStartIndex = -1;
			if( (audioMixerStartIndex = vtxFlagState.indexOf(":")) > -1)
			{
				defaultAudioInput = vtxFlagState.substring(0,audioMixerStartIndex);
			}
			try
			{
				int defaultAudioInputCount = Integer.parseInt(defaultAudioInput);
				SystemSetting.setTotalMicCount(defaultAudioInputCount);
			}
			catch(Exception ex)
			{
				SystemSetting.setTotalMicCount(0);
			}
		}
		else
		{
			SystemSetting.setVTXAttached(false);
			SystemSetting.setVTXOffHook(false);
			SystemSetting.setSpeakerphoneAttached(false);
			SystemSetting.setSpeakerphoneOffHook(false);
			SystemSetting.setSpeakerphoneVersion("---");

			// derive the mic count from the default audio input info
			String defaultAudioInput = vtxFlagState;
			int count = 0;
			try
			{
				count = Integer.parseInt(defaultAudioInput);
				if(count < 0 || count > 5)
					count = 0;
			}
			catch(NumberFormatException e)
			{
				count = 0;
			}

			SystemSetting.setTotalMicCount(count);

			if(oldCount != count && SystemType.getType() != SystemType.VSX3000 && SystemType.getType() != SystemType.VSX3000A)
			{
				checkstereoflg = "True";
				CONFIG_MANAGER.setConfigVar("checkstereo", checkstereoflg, true);				
			}

			// The mixer counts as attached only when slot 25 carries the ":" suffix and a mixer
			// device can be fetched; otherwise its version is reset to "---".
			if( vtxFlagState.indexOf(":") > -1)
			{
				if (m_audioMixerDevice == null)
				{
					m_audioMixerDevice = (AudioMixerDevice)DeviceManager.getInstance().getDevice(Device.AUDIOMIXER);
				}
					
				if(m_audioMixerDevice != null)
				{
					SystemSetting.setAudioMixerVersion(m_audioMixerDevice.getVersion());	
					SystemSetting.setAudioMixerAttached(true);
				}
				else
				{
					SystemSetting.setAudioMixerAttached(false);
					SystemSetting.setAudioMixerVersion("---");
				}
			}
			else
			{
				SystemSetting.setAudioMixerAttached(false);
				SystemSetting.setAudioMixerVersion("---");	
			}

		}
		
		// The time server is ready when it is enabled and its status is present and not "oosync"
		// in any case; when it is disabled both flags are false.
		if (m_timeServerStatsData!= null && m_timeServerStatsData.isEnabled())
		{
			String timeServerStatus		= m_statusData[38];
			timeServerEnabled	= true;
			if (timeServerStatus == null || timeServerStatus.equalsIgnoreCase("oosync"))
				timeServerReady = false;
			else
				timeServerReady = true;
		}
		else
		{
			timeServerEnabled = false;
			timeServerReady = false;
		}
		
		SystemSetting.enableTimeServer(timeServerEnabled);
		SystemSetting.setTimeServerStatus(timeServerReady);
		
		// LAN port status
		String ipState = m_statusData[17];			
		if (ipState != null && ipState.equalsIgnoreCase("up"))
		{
			if (BigBadMama.validIPAddress(m_systemIPAddress) && !m_systemIPAddress.equals("..waiting..") && !m_systemIPAddress.equals("0.0.0.0")&& !m_systemIPAddress.equals("0.0.0.0"))
			{
				SystemSetting.setLANPortActiveStatus(true);
			}
			else
			{
				SystemSetting.setLANPortActiveStatus(false);
			}
		}
		else
		{
			SystemSetting.setLANPortActiveStatus(false);
			if (!SystemConstraint.getRunningEmbedded())
			{
				SystemSetting.setLANPortActiveStatus(true);
			}
		}				


		// The gatekeeper type picks the PathNavigator, Avaya or generic flags. The pathnavenabled
		// variable is written only when it differs from the desired value, which avoids a
		// configuration write on every tick. For Avaya, video-enabled follows slot 23 through
		// atoiBoolean; for the other cases it is true.
		String gatekeeperStateInfo = m_statusData[18];
		String gkRejectCodeInfo    = m_statusData[22];
		String gkTypeInfo		   = m_statusData[20];
		String gkVersion = m_statusData[21];
		boolean gkVideoEnabled = rallavex.util.Math.atoiBoolean(m_statusData[23]);
		boolean pathNavEnabled = CONFIG_MANAGER.getConfigVarBoolean("pathnavenabled");
		boolean originalGKPresence = GatekeeperStatus.isGatekeeperDetected();
		if (gatekeeperStateInfo != null && gatekeeperStateInfo.equalsIgnoreCase("registered"))
		{
			GatekeeperStatus.setGatekeeperStatus(true);
			
			GatekeeperStatus.setGKRejectCode("---");
			if (gkTypeInfo.equalsIgnoreCase("pathnavigator"))
			{
				GatekeeperStatus.setPathNavigatorStatus(true);
				GatekeeperStatus.setAvayaStatus(false);
				GatekeeperStatus.setVideoEnabled(true);
				if(!pathNavEnabled)
					CONFIG_MANAGER.setConfigVar("pathnavenabled","True", true);
			}
			else if (gkTypeInfo.equalsIgnoreCase("avaya"))
			{
				GatekeeperStatus.setPathNavigatorStatus(false);
				GatekeeperStatus.setAvayaStatus(true);
				GatekeeperStatus.setVideoEnabled(gkVideoEnabled);
				if(pathNavEnabled)
					CONFIG_MANAGER.setConfigVar("pathnavenabled","False", true);
			}
			else
			{
				GatekeeperStatus.setPathNavigatorStatus(false);
				GatekeeperStatus.setAvayaStatus(false);
				GatekeeperStatus.setVideoEnabled(true);
				if(pathNavEnabled)
					CONFIG_MANAGER.setConfigVar("pathnavenabled","False", true);
			}
		}
		else
		{
			GatekeeperStatus.setGatekeeperStatus(false);
			GatekeeperStatus.setPathNavigatorStatus(false);
			GatekeeperStatus.setAvayaStatus(false);
			GatekeeperStatus.setVideoEnabled(true);
			if(pathNavEnabled)
				CONFIG_MANAGER.setConfigVar("pathnavenabled","False", true);
			// A reject code is shown only for the "rejected" state with a non-null code; every
			// other state shows "---".
			if (gatekeeperStateInfo != null && gatekeeperStateInfo.equalsIgnoreCase("rejected") && gkRejectCodeInfo != null)
			{
				GatekeeperStatus.setGKRejectCode(gkRejectCodeInfo);
			}
			else
			{
				GatekeeperStatus.setGKRejectCode("---");
			}
		}
		// The network video dial preference is recomputed only when gatekeeper detection, as
		// reported before and after these updates, has changed.
		if(originalGKPresence != GatekeeperStatus.isGatekeeperDetected())
		{
			NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", null);
		}
		

		// SIP follows the same pattern as the gatekeeper: "registered" sets the vendor flags from
		// the type, and a rejection exposes its code. When not running embedded, SIP status is
		// forced true even if unregistered.
		String sipRegistrarStateInfo 		= m_statusData[96];

		String sipRegistrarRejectCodeInfo	= m_statusData[100];
		String sipRegistrarTypeInfo		= m_statusData[98];
		String sipRegistrarVersion 		= m_statusData[99];
		
		if (sipRegistrarStateInfo != null && sipRegistrarStateInfo.equalsIgnoreCase("registered"))
		{
			SIPRegistrarStatus.setSIPStatus(true);
			SIPRegistrarStatus.setSIPRejectCode("---");
			if (sipRegistrarTypeInfo.equalsIgnoreCase("Nortel"))
			{
				SIPRegistrarStatus.setNortelStatus(true);	
				SIPRegistrarStatus.setMicrosoftLCSStatus(false);
			}
			else if (sipRegistrarTypeInfo.equalsIgnoreCase("Microsoft"))
			{
				SIPRegistrarStatus.setNortelStatus(false);	
				SIPRegistrarStatus.setMicrosoftLCSStatus(true);
			}
			else
			{
				SIPRegistrarStatus.setNortelStatus(false);	
				SIPRegistrarStatus.setMicrosoftLCSStatus(false);
			}
		}
		else
		{
			SIPRegistrarStatus.setSIPStatus(false);
			SIPRegistrarStatus.setNortelStatus(false);	
			SIPRegistrarStatus.setMicrosoftLCSStatus(false);
			if (sipRegistrarStateInfo != null && sipRegistrarStateInfo.equalsIgnoreCase("rejected") && sipRegistrarRejectCodeInfo != null)
			{
				SIPRegistrarStatus.setSIPRejectCode(sipRegistrarRejectCodeInfo);
			}
			else
			{
				SIPRegistrarStatus.setSIPRejectCode("---");
			}
			
			if (!SystemConstraint.getRunningEmbedded())
			{
				SIPRegistrarStatus.setSIPStatus(true);
			}
		}		
		
		// Without H.320 all four bandwidth entries under index 0 are zero. Otherwise they depend
		// on the enabled type for index 0 and its line states.
		if(!SystemSetting.isH320Enabled())
		{
			SystemSetting.setLineBandwidth(0, 0, 0);
			SystemSetting.setLineBandwidth(0, 1, 0);
			SystemSetting.setLineBandwidth(0, 2, 0);
			SystemSetting.setLineBandwidth(0, 3, 0);
		}
		else
		{	
			String line1Status = null;
			String line2Status = null;
			String line3Status = null;
			String line4Status = null;
			String nic1Type = null;
			String channels = null;
			boolean j3Enabled = false;
			boolean j4Enabled = false;
			boolean line1Enabled = false;
			boolean line2Enabled = false;
			boolean line3Enabled = false;
			boolean line4Enabled = false;
			
			if (m_nicStatsData == null)
			{
				m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
			}
			
			if (m_nicStatsData != null)
			{
				nic1Type = m_nicStatsData.getEnabledSlotType(0);
			}			

			if(nic1Type != null && !nic1Type.equalsIgnoreCase("NONE") && !nic1Type.equalsIgnoreCase("UNKNOWN"))
			{
				line1Status = m_statusData[6];
				line2Status = m_statusData[7];
				line3Status = m_statusData[8];
				line4Status = m_statusData[9];
				channels = m_nicStatsData.getChannelMask(0);
				j3Enabled = m_nicStatsData.getV35PortEnabledStatus(0,1);	// j3 enabled ?
				j4Enabled = m_nicStatsData.getV35PortEnabledStatus(0,2);	// j4 enabled ?
				line1Enabled = m_nicStatsData.getLineEnabledStatus(0, 1);
				line2Enabled = m_nicStatsData.getLineEnabledStatus(0, 2);
				line3Enabled = m_nicStatsData.getLineEnabledStatus(0, 3);
				line4Enabled = m_nicStatsData.getLineEnabledStatus(0, 4);
				
				// For PRI the bandwidth is active channels × 64 with a cap. Examples: T1 with 12
				// ones in the channel mask gives 768, and any count above 23 gives 1472; E1 is
				// capped at 30 channels, giving 1920. Only entry 0 is used; the other three are
				// zero.
				if(nic1Type.indexOf("PRI") > -1)
				{
					if(line1Status != null && channels != null)
					{
						if (line1Status.equalsIgnoreCase("up"))
						{
							int totalValidChannels = parseTotalActiveChannels(channels);
							if(nic1Type.indexOf("T1") > -1)
							{
								if(totalValidChannels <= 23)
									SystemSetting.setLineBandwidth(0, 0, totalValidChannels * 64);
								else
									SystemSetting.setLineBandwidth(0, 0, 1472);															
							}
							else if(nic1Type.indexOf("E1") > -1)
							{
								if(totalValidChannels <= 30)
									SystemSetting.setLineBandwidth(0, 0, totalValidChannels * 64);
								else
									SystemSetting.setLineBandwidth(0, 0, 1920);															
							}
							else
							{
								SystemSetting.setLineBandwidth(0, 0, 0);
							}
							SystemSetting.setLineBandwidth(0, 1, 0);
							SystemSetting.setLineBandwidth(0, 2, 0);
							SystemSetting.setLineBandwidth(0, 3, 0);
						}
						else
						{
							SystemSetting.setLineBandwidth(0, 0, 0);
							SystemSetting.setLineBandwidth(0, 1, 0);
							SystemSetting.setLineBandwidth(0, 2, 0);
							SystemSetting.setLineBandwidth(0, 3, 0);
						}
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 0, 0);
						SystemSetting.setLineBandwidth(0, 1, 0);
						SystemSetting.setLineBandwidth(0, 2, 0);
						SystemSetting.setLineBandwidth(0, 3, 0);											
					}
				}
				else if(nic1Type.indexOf("V35") > -1)
				{
					if( line1Status != null && line1Status.equalsIgnoreCase("up"))
					{
						if(j3Enabled)
							SystemSetting.setLineBandwidth(0, 0, 2048);
						else
							SystemSetting.setLineBandwidth(0, 0, 0);
						if(j4Enabled)
							SystemSetting.setLineBandwidth(0, 1, 64);
						else
							SystemSetting.setLineBandwidth(0, 1, 0);
						SystemSetting.setLineBandwidth(0, 2, 0);
						SystemSetting.setLineBandwidth(0, 3, 0);
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 0, 0);
						SystemSetting.setLineBandwidth(0, 1, 0);
						SystemSetting.setLineBandwidth(0, 2, 0);
						SystemSetting.setLineBandwidth(0, 3, 0);
					}

				}
				else
				{	
					if( line1Status != null && line1Status.equalsIgnoreCase("up") && line1Enabled)
					{
						SystemSetting.setLineBandwidth(0, 0, 128);
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 0, 0);
					}
					
					if(line2Status != null && line2Status.equalsIgnoreCase("up") && line2Enabled)
					{
						SystemSetting.setLineBandwidth(0, 1, 128);
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 1, 0);
					}

					if(line3Status != null && line3Status.equalsIgnoreCase("up") && line3Enabled)
					{
						SystemSetting.setLineBandwidth(0, 2, 128);
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 2, 0);
					}

					if(line4Status != null && line4Status.equalsIgnoreCase("up") && line4Enabled)
					{
						SystemSetting.setLineBandwidth(0, 3, 128);
					}
					else
					{
						SystemSetting.setLineBandwidth(0, 3, 0);
					}
				}
			}
		}		
	}

	/**
	 * Slot 2 becomes "notinacall" when no conference is active, "encrypted" when the active
	 * conference's encryption status is SECURE, and "inacall" otherwise.
	 */
	private void refreshInACallStatus()
	{
		String inaCallInfo = "notinacall";
		
		String activeConf = null;
		if (CONFERENCE_STATS.amIConference() > 0)
		{
			activeConf = CONFERENCE_STATS.getActiveConference();
			
			if (CONFERENCE_STATS.getConferenceEncryptStatus(activeConf) == ConnectionEncrypt.SECURE)
			{
				inaCallInfo = "encrypted";
			}
			else
			{
				inaCallInfo = "inacall";
			}			
		}
		
		m_statusData[2] = inaCallInfo;
	}
	
	/**
	 * Slot 37 gets "No" when the auto-answer setting is missing, empty or "---"; otherwise it gets
	 * the setting itself, such as the "Do_Not_Disturb" value that the alert logic checks.
	 */
	private void refreshAutoAnswerStatus()
	{
		String autoAnswerStatus = "No";

		if (m_singleCallAutoAnswerStatus != null && m_singleCallAutoAnswerStatus.length() > 0 && !m_singleCallAutoAnswerStatus.equalsIgnoreCase("---"))
		{
			autoAnswerStatus = m_singleCallAutoAnswerStatus;
		}

		m_statusData[37] = autoAnswerStatus;
	}

	/**
	 * Slot 101 defaults to "False", which the alert logic treats as an invalid serial number.
	 */
	private void refreshSerialNumberStatus()
	{
		String serialNumberValid= "False";

		if (m_serialNumberValid != null && m_serialNumberValid.length() > 0 && !m_serialNumberValid.equalsIgnoreCase("---"))
		{
			serialNumberValid= m_serialNumberValid;
		}

		m_statusData[101] = serialNumberValid;
	}


	/**
	 * Slots 38 and 39 hold the time server status and address. They stay "---" while no time
	 * server stats object is available.
	 */
	private void refreshTimeServerStatus()
	{	
		if(m_timeServerStatsData == null)
		{
			m_timeServerStatsData = (TimeServerStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(4);				
		}	
		
		if (m_timeServerStatsData != null)
		{
			m_statusData[38]   = m_timeServerStatsData.getStatus();
			m_statusData[39] = m_timeServerStatsData.getAddress();
		}
	}
		
	/**
	 * Slot 17 holds the IP state: always "up" when not running embedded, otherwise the NIC stats
	 * value, with a null result shown as "---".
	 */
	private void refreshIPStatus()
	{
		String ipInfo = null;
		if (!SystemConstraint.getRunningEmbedded())
		{
			ipInfo = "up";
		}
		else
		{
			if (m_nicStatsData == null)
			{
				m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
			}
	
			if (m_nicStatsData != null)
			{
				ipInfo = m_nicStatsData.getIPStatus();
			}
		}

		m_statusData[17] = BigBadMama.nullCheck(ipInfo, "---");			
	}

	
	/**
	 * Slot 24 stays "---" without battery stats. Because that is not "good", the battery alert is
	 * raised in that case.
	 */
	private void refreshRemoteBatteryStatus()
	{
		if(m_batteryStatsData == null)
		{			
			m_batteryStatsData = (RemoteBatteryStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(1);
		}
		
		if (m_batteryStatsData != null)
		{
			m_statusData[24] = m_batteryStatsData.getStatus();
		}
	}

	/**
	 * Slot 26 holds the visual concert status when its stats object exists.
	 */
	private void refreshVisualConcertStatus()
	{
		if(m_visualConcertStatsData == null)
		{
			m_visualConcertStatsData = (VisualConcertStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(2);
		}

		if (m_visualConcertStatsData != null)
		{		
			m_statusData[26] = m_visualConcertStatsData.getStatus();
		}
	}


	/**
	 * Fills slot 25 by priority: a VTX device first, then a speakerphone, then the microphone
	 * stats count. When an audio mixer device exists, ":" and the mixer state are appended
	 * afterwards. A device reporting itself detached is dropped so it is fetched again on the next
	 * refresh.
	 */
	private void refreshMicrophoneStatus()
	{
		if (m_vtxDevice == null)
		{
			m_vtxDevice = (VTXDevice)DeviceManager.getInstance().getDevice(Device.VTX);		
		}
		if (m_speakerphoneDevice == null)
		{
			m_speakerphoneDevice = (SpeakerphoneDevice)DeviceManager.getInstance().getDevice(Device.SPEAKERPHONE);		
		}

		if (m_audioMixerDevice == null)
		{
			m_audioMixerDevice = (AudioMixerDevice)DeviceManager.getInstance().getDevice(Device.AUDIOMIXER);
		}
		
		
		if(m_micStatsData == null)
		{			
			m_micStatsData = (MicrophoneStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(3);
		}
		
		// With no audio devices at all, the slot gets the microphone stats count, or "0" without
		// stats.
		if(m_vtxDevice == null && m_speakerphoneDevice == null && m_audioMixerDevice == null)
		{
			if (m_micStatsData != null)
			{
				m_statusData[25] = m_micStatsData.getStatus();
			}
			else
			{
				m_statusData[25] = "0";
			}
		}
		else if( m_vtxDevice != null)
		{
			// "vtxattached" is expanded with the shared off-hook state; a detached VTX falls back
			// to the microphone count. Any other non-empty state leaves the slot at "---".
			String vtxFlagState = m_vtxDevice.getAttachedState();
			if (vtxFlagState != null && vtxFlagState.length() != 0)
			{
				if(vtxFlagState.equals("vtxattached"))
				{
					if (VTXDevice.getOffHookState()) 
					{
						vtxFlagState = "vtxattachedoffhook";
					} 
					else 
					{
						vtxFlagState = "vtxattachedonhook";
					}
					m_statusData[25] = vtxFlagState;
				}
				else if(vtxFlagState.equals("vtxerror"))
				{
					m_statusData[25] = vtxFlagState;
				}
				else if(vtxFlagState.equals("vtxdetached"))
				{
					m_vtxDevice = null;
					
					if (m_micStatsData != null)
					{
						m_statusData[25] = m_micStatsData.getStatus();
					}
					else
					{
						m_statusData[25] = "0";
					}
				}
			}
			else
			{
				m_statusData[25] = "0";
			}			
		}
		else if( m_speakerphoneDevice != null)
		{
			// Non-ONYX speakerphones are treated as having their SIP port up. On an ONYX unit, an
			// attached device whose SIP port is "down" is reported as "speakerphoneerror". An
			// attached device whose SIP state is neither "up" nor "down" leaves the slot at "---".
			String vtxFlagState = m_speakerphoneDevice.getAttachedState();
			String spFWVer = m_speakerphoneDevice.getVersion();
			String spSIPStatus = "up"; // up is OK.
			if (spFWVer != null && spFWVer.startsWith("ONYX"))
			{
				SpeakerphoneOnyx onyx = (SpeakerphoneOnyx)m_speakerphoneDevice;
				if (onyx != null)
				{
					spSIPStatus = onyx.getNicStateSIP();
				}
			}

			if (vtxFlagState != null && vtxFlagState.length() != 0 && spSIPStatus != null && spSIPStatus.length() != 0)
			{
				if(vtxFlagState.equals("speakerphoneattached") && spSIPStatus.equals("up"))
				{
					if (SpeakerphoneDevice.getOffHookState()) 
					{
						vtxFlagState = "speakerphoneattachedoffhook";
					} 
					else 
					{
						vtxFlagState = "speakerphoneattachedonhook";
					}
					m_statusData[25] = vtxFlagState;
				}
				else if(vtxFlagState.equals("speakerphoneattached") && spSIPStatus.equals("down"))
				{
					vtxFlagState = "speakerphoneerror";
					m_statusData[25] = vtxFlagState;
				}
				else if(vtxFlagState.equals("speakerphoneerror"))
				{
					m_statusData[25] = vtxFlagState;
				}
				else if(vtxFlagState.equals("speakerphonedetached"))
				{
					m_speakerphoneDevice = null;
					
					if (m_micStatsData != null)
					{
						m_statusData[25] = m_micStatsData.getStatus();
					}
					else
					{
						m_statusData[25] = "0";
					}
				}
			}
			else
			{
				m_statusData[25] = "0";
			}			
		}
		else if (m_micStatsData != null)
		{
			m_statusData[25] = m_micStatsData.getStatus();
		}
		else
		{
			m_statusData[25] = "0";
		}


		// The mixer state is appended to whatever slot 25 already holds, so a missing mixer state
		// yields a value such as "2:0". A detached mixer appends the microphone count and clears
		// the handle.
		if(m_audioMixerDevice != null)
		{
			String audioMixerFlagState = null;
			String vtxFlagState = m_audioMixerDevice.getAttachedState();
			m_audioMixerDevice.getVersion();
			if (vtxFlagState != null && vtxFlagState.length() != 0)
			{
				if(vtxFlagState.equals("audiomixerattached"))
				{
					audioMixerFlagState = vtxFlagState;
				}
				else if(vtxFlagState.equals("audiomixererror"))
				{
					audioMixerFlagState = vtxFlagState;
				}
				else if(vtxFlagState.equals("audiomixerdetached"))
				{
					m_audioMixerDevice = null;
					if(m_micStatsData != null)
					{
						audioMixerFlagState = m_micStatsData.getStatus();
					}
					else
					{
						audioMixerFlagState = "0";
					}
				}
			}
			else
			{
				audioMixerFlagState = "0";
			}			
			m_statusData[25] = m_statusData[25] + ":" + audioMixerFlagState;
		}
	}

	
	/**
	 * Reads all five directory servers, posts event 59 named "gds0" to "gds4" for each server
	 * whose status number changed, stores the new values, and writes status and address pairs to
	 * slots 27–36 with a null address shown as "---".
	 */
	private void refreshGlobalDirectoryStatus()
	{		
		int[] newGDSValues = new int[5];
		String[] newGDSAddresses = new String[5];
		
		newGDSValues[0] = SystemSetting.getGDSRegistrationStatus(0);
		newGDSAddresses[0] = SystemSetting.getGDSServerAddress(0);

		newGDSValues[1] = SystemSetting.getGDSRegistrationStatus(1);
		newGDSAddresses[1] = SystemSetting.getGDSServerAddress(1);
		
		newGDSValues[2] = SystemSetting.getGDSRegistrationStatus(2);
		newGDSAddresses[2] = SystemSetting.getGDSServerAddress(2);

		newGDSValues[3] = SystemSetting.getGDSRegistrationStatus(3);
		newGDSAddresses[3] = SystemSetting.getGDSServerAddress(3);
		
		newGDSValues[4] = SystemSetting.getGDSRegistrationStatus(4);
		newGDSAddresses[4] = SystemSetting.getGDSServerAddress(4);
		
		if(m_currentGDSStatuses[0] != newGDSValues[0])
			sendAPIUpdate(59, "gds0", "" + newGDSValues[0]);
		if(m_currentGDSStatuses[1] != newGDSValues[1])
			sendAPIUpdate(59, "gds1", "" + newGDSValues[1]);
		if(m_currentGDSStatuses[2] != newGDSValues[2])
			sendAPIUpdate(59, "gds2", "" + newGDSValues[2]);
		if(m_currentGDSStatuses[3] != newGDSValues[3])
			sendAPIUpdate(59, "gds3", "" + newGDSValues[3]);
		if(m_currentGDSStatuses[4] != newGDSValues[4])
			sendAPIUpdate(59, "gds4", "" + newGDSValues[4]);

		
		m_currentGDSStatuses[0] = newGDSValues[0];
		m_currentGDSAddresses[0] = newGDSAddresses[0];
		m_currentGDSStatuses[1] = newGDSValues[1];
		m_currentGDSAddresses[1] = newGDSAddresses[1];
		m_currentGDSStatuses[2] = newGDSValues[2];
		m_currentGDSAddresses[2] = newGDSAddresses[2];
		m_currentGDSStatuses[3] = newGDSValues[3];
		m_currentGDSAddresses[3] = newGDSAddresses[3];
		m_currentGDSStatuses[4] = newGDSValues[4];
		m_currentGDSAddresses[4] = newGDSAddresses[4];
		
		m_statusData[27] = "" + m_currentGDSStatuses[0];
		m_statusData[28] = BigBadMama.nullCheck(m_currentGDSAddresses[0], "---");
		
		m_statusData[29] = "" + m_currentGDSStatuses[1];
		m_statusData[30] = BigBadMama.nullCheck(m_currentGDSAddresses[1], "---");
		
		m_statusData[31] = "" + m_currentGDSStatuses[2];
		m_statusData[32] = BigBadMama.nullCheck(m_currentGDSAddresses[2], "---");
		
		m_statusData[33] = "" + m_currentGDSStatuses[3];
		m_statusData[34] = BigBadMama.nullCheck(m_currentGDSAddresses[3], "---");
		
		m_statusData[35] = "" + m_currentGDSStatuses[4];
		m_statusData[36] = BigBadMama.nullCheck(m_currentGDSAddresses[4], "---");
	}
	
	
	/**
	 * Slots 18–23 hold the gatekeeper state, address, type, version, reject code and video-enabled
	 * string. They stay "---" when no gatekeeper device can be fetched.
	 */
	private void refreshGatekeeperStatus()
	{
		if (m_gatekeeperDevice == null)
		{
			m_gatekeeperDevice = (GatekeeperDevice)DeviceManager.getInstance().getDevice(Device.GATEKEEPER);
		}
			
		if (m_gatekeeperDevice != null)
		{
			m_statusData[18]   	    = m_gatekeeperDevice.getGatekeeperState();
			m_statusData[19] 		= m_gatekeeperDevice.getGatekeeperIPAddress();
			m_statusData[22] 	= m_gatekeeperDevice.getGatekeeperRejectReasonCode();
			m_statusData[20]			= m_gatekeeperDevice.getGatekeeperType();
			m_statusData[21]			= m_gatekeeperDevice.getGatekeeperVersion();
			m_statusData[23]			= m_gatekeeperDevice.getGatekeeperVideoEnabledString();
		}
	}
	
	
	/**
	 * Slots 96–100 hold the SIP registrar state, address, type, version and reject code.
	 */
	private void refreshSIPRegistrarStatus()
	{
		if (m_sipRegistrarDevice == null)
		{
			m_sipRegistrarDevice = (SIPRegistrarDevice)DeviceManager.getInstance().getDevice(Device.SIP_REGISTRAR);
		}
		
		if (m_sipRegistrarDevice != null)
		{
			m_statusData[96]   	    = m_sipRegistrarDevice.getSIPRegistrarState();
			m_statusData[97] 		= m_sipRegistrarDevice.getSIPRegistrarIPAddress();
			m_statusData[100] 	= m_sipRegistrarDevice.getSIPRegistrarRejectReasonCode();
			m_statusData[98]			= m_sipRegistrarDevice.getSIPRegistrarType();
			m_statusData[99]			= m_sipRegistrarDevice.getSIPRegistrarVersion();			
		}
	}
	
	
	/**
	 * Slots 92–95 hold the UPnP status, manufacturer, model and age. When UPnP is not selected
	 * they read "off", "unknown", "unknown" and "---". An error code other than 0 replaces
	 * "attached" with the device's translated cause text, and a detached device is dropped for
	 * re-fetch.
	 */
	private void refreshUPNPStatus()
	{
		String status = "off";
		String manufacturer = "unknown";
		String model = "unknown";
		String age = "---";								
		
		if(m_upnpDevice == null)
		{
			m_upnpDevice = (UPnPGatewayDevice)DeviceManager.getInstance().getDevice(Device.FIREWALL);
		}
		
		if(m_upnpSetting != null && m_upnpSetting.equalsIgnoreCase("UPnP"))
		{
			if (m_upnpDevice != null)
			{
				manufacturer = BigBadMama.nullCheck(m_upnpDevice.getFriendlyName());
				model = BigBadMama.nullCheck(m_upnpDevice.getModelName());
				age = BigBadMama.nullCheck(null, "---");
								
				if (m_upnpDevice.isAttached())
				{
					if (m_upnpDevice.getErrorCode() == 0)
						status = "attached";
					else
						status = BigBadMama.nullCheck(m_upnpDevice.getCauseCodeTranslatedText());

				}
				else
				{
					status = "detached";
					
					m_upnpDevice = null;
				}
			}
			else
			{
				status = "detached";
				manufacturer = "unknown";
				model = "unknown";
				age = "---";
			}
		}
		
		m_statusData[92] = status;
		m_statusData[93] = manufacturer;
		m_statusData[94] = model;
		m_statusData[95] = age;
	}


	private void refreshNicStatus()
	{
		if (m_nicStatsData == null)
		{
			m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
		}
		
		if (m_nicStatsData != null)
		{
			String nicType = null;
			String nicState = null;
			int total = -1;
			String line1Status = null;
			String line2Status = null;
			String line3Status = null;
			String line4Status = null;

			// NIC 1 status
			m_nicStatsData.getNicID(0);
			nicType			= m_nicStatsData.getNicType(0);
			nicState		= m_nicStatsData.getNicState(0);
			total			= m_nicStatsData.getTotalLineCount(0);
			line1Status		= m_nicStatsData.getLineState(0, 1);
			line2Status		= m_nicStatsData.getLineState(0, 2);
			line3Status		= m_nicStatsData.getLineState(0, 3);
			line4Status		= m_nicStatsData.getLineState(0, 4);

			m_statusData[3]   	  = BigBadMama.nullCheck(nicType, "---");
			m_statusData[4] 	  = BigBadMama.nullCheck(nicState, "---");
			m_statusData[5]  = Integer.toString(total);
			m_statusData[6] = BigBadMama.nullCheck(line1Status, "---");
			m_statusData[7] = BigBadMama.nullCheck(line2Status, "---");
			m_statusData[8] = BigBadMama.nullCheck(line3Status, "---");
			m_statusData[9] = BigBadMama.nullCheck(line4Status, "---");
			
			if (nicType != null && nicType.indexOf("v35") > -1)
			{
				refreshV35Vals(0, 1);
				refreshV35Vals(0, 2);
			}				
		}
	}


	/**
	 * Each supported pair of NIC and line maps 13 values onto a block of 13 slots: (0,1) to 40–52,
	 * (0,2) to 53–65, (1,1) to 66–78 and (1,2) to 79–91. The value indices requested are 100 first
	 * and then 0–11. Any other pair writes nothing.
	 */
	private void refreshV35Vals(int nic, int line)
	{
		if (m_nicStatsData == null)
		{
			m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
		}
		if (m_nicStatsData == null)
		{
			return;
		}

		String ans = null;
		String qbs = null;
		String psns = null;
		String eis = null;
		String mos = null;
		String mss = null;
		String ctr = null;
		String erc = null;
		String ers = null;
		String tbs = null;
		String osl = null;
		String nrs = null;
		String sbs = null;


		if (nic == 0 && line == 1)
		{
			ans = m_nicStatsData.getV35Val(nic, line, 100);
			qbs = m_nicStatsData.getV35Val(nic, line, 0);
			psns = m_nicStatsData.getV35Val(nic, line, 1);			
			eis = m_nicStatsData.getV35Val(nic, line, 2);
			mos = m_nicStatsData.getV35Val(nic, line, 3);
			mss = m_nicStatsData.getV35Val(nic, line, 4);
			ctr = m_nicStatsData.getV35Val(nic, line, 5);
			erc = m_nicStatsData.getV35Val(nic, line, 6);
			ers = m_nicStatsData.getV35Val(nic, line, 7);
			tbs = m_nicStatsData.getV35Val(nic, line, 8);
			osl = m_nicStatsData.getV35Val(nic, line, 9);
			nrs = m_nicStatsData.getV35Val(nic, line, 10);
			sbs = m_nicStatsData.getV35Val(nic, line, 11);

			m_statusData[40] = BigBadMama.nullCheck(ans, "---");
			m_statusData[41] = BigBadMama.nullCheck(qbs, "---");
			m_statusData[42] = BigBadMama.nullCheck(psns, "---");
			m_statusData[43] = BigBadMama.nullCheck(eis, "---");
			m_statusData[44] = BigBadMama.nullCheck(mos, "---");
			m_statusData[45] = BigBadMama.nullCheck(mss, "---");
			m_statusData[46] = BigBadMama.nullCheck(ctr, "---");
			m_statusData[47] = BigBadMama.nullCheck(erc, "---");
			m_statusData[48] = BigBadMama.nullCheck(ers, "---");
			m_statusData[49] = BigBadMama.nullCheck(tbs, "---");
			m_statusData[50] = BigBadMama.nullCheck(osl, "---");
			m_statusData[51] = BigBadMama.nullCheck(nrs, "---");
			m_statusData[52] = BigBadMama.nullCheck(sbs, "---");
		}
		else if (nic == 0 && line == 2)
		{
			ans = m_nicStatsData.getV35Val(nic, line, 100);
			qbs = m_nicStatsData.getV35Val(nic, line, 0);
			psns = m_nicStatsData.getV35Val(nic, line, 1);			
			eis = m_nicStatsData.getV35Val(nic, line, 2);
			mos = m_nicStatsData.getV35Val(nic, line, 3);
			mss = m_nicStatsData.getV35Val(nic, line, 4);
			ctr = m_nicStatsData.getV35Val(nic, line, 5);
			erc = m_nicStatsData.getV35Val(nic, line, 6);
			ers = m_nicStatsData.getV35Val(nic, line, 7);
			tbs = m_nicStatsData.getV35Val(nic, line, 8);
			osl = m_nicStatsData.getV35Val(nic, line, 9);
			nrs = m_nicStatsData.getV35Val(nic, line, 10);
			sbs = m_nicStatsData.getV35Val(nic, line, 11);

			m_statusData[53] = BigBadMama.nullCheck(ans, "---");
			m_statusData[54] = BigBadMama.nullCheck(qbs, "---");
			m_statusData[55] = BigBadMama.nullCheck(psns, "---");
			m_statusData[56] = BigBadMama.nullCheck(eis, "---");
			m_statusData[57] = BigBadMama.nullCheck(mos, "---");
			m_statusData[58] = BigBadMama.nullCheck(mss, "---");
			m_statusData[59] = BigBadMama.nullCheck(ctr, "---");
			m_statusData[60] = BigBadMama.nullCheck(erc, "---");
			m_statusData[61] = BigBadMama.nullCheck(ers, "---");
			m_statusData[62] = BigBadMama.nullCheck(tbs, "---");
			m_statusData[63] = BigBadMama.nullCheck(osl, "---");
			m_statusData[64] = BigBadMama.nullCheck(nrs, "---");
			m_statusData[65] = BigBadMama.nullCheck(sbs, "---");
		}

		if (nic == 1 && line == 1)
		{
			ans = m_nicStatsData.getV35Val(nic, line, 100);
			qbs = m_nicStatsData.getV35Val(nic, line, 0);
			psns = m_nicStatsData.getV35Val(nic, line, 1);			
			eis = m_nicStatsData.getV35Val(nic, line, 2);
			mos = m_nicStatsData.getV35Val(nic, line, 3);
			mss = m_nicStatsData.getV35Val(nic, line, 4);
			ctr = m_nicStatsData.getV35Val(nic, line, 5);
			erc = m_nicStatsData.getV35Val(nic, line, 6);
			ers = m_nicStatsData.getV35Val(nic, line, 7);
			tbs = m_nicStatsData.getV35Val(nic, line, 8);
			osl = m_nicStatsData.getV35Val(nic, line, 9);
			nrs = m_nicStatsData.getV35Val(nic, line, 10);
			sbs = m_nicStatsData.getV35Val(nic, line, 11);

			m_statusData[66] = BigBadMama.nullCheck(ans, "---");
			m_statusData[67] = BigBadMama.nullCheck(qbs, "---");
			m_statusData[68] = BigBadMama.nullCheck(psns, "---");
			m_statusData[69] = BigBadMama.nullCheck(eis, "---");
			m_statusData[70] = BigBadMama.nullCheck(mos, "---");
			m_statusData[71] = BigBadMama.nullCheck(mss, "---");
			m_statusData[72] = BigBadMama.nullCheck(ctr, "---");
			m_statusData[73] = BigBadMama.nullCheck(erc, "---");
			m_statusData[74] = BigBadMama.nullCheck(ers, "---");
			m_statusData[75] = BigBadMama.nullCheck(tbs, "---");
			m_statusData[76] = BigBadMama.nullCheck(osl, "---");
			m_statusData[77] = BigBadMama.nullCheck(nrs, "---");
			m_statusData[78] = BigBadMama.nullCheck(sbs, "---");
		}
		else if (nic == 1 && line == 2)
		{
			ans = m_nicStatsData.getV35Val(nic, line, 100);
			qbs = m_nicStatsData.getV35Val(nic, line, 0);
			psns = m_nicStatsData.getV35Val(nic, line, 1);			
			eis = m_nicStatsData.getV35Val(nic, line, 2);
			mos = m_nicStatsData.getV35Val(nic, line, 3);
			mss = m_nicStatsData.getV35Val(nic, line, 4);
			ctr = m_nicStatsData.getV35Val(nic, line, 5);
			erc = m_nicStatsData.getV35Val(nic, line, 6);
			ers = m_nicStatsData.getV35Val(nic, line, 7);
			tbs = m_nicStatsData.getV35Val(nic, line, 8);
			osl = m_nicStatsData.getV35Val(nic, line, 9);
			nrs = m_nicStatsData.getV35Val(nic, line, 10);
			sbs = m_nicStatsData.getV35Val(nic, line, 11);

			m_statusData[79] = BigBadMama.nullCheck(ans, "---");
			m_statusData[80] = BigBadMama.nullCheck(qbs, "---");
			m_statusData[81] = BigBadMama.nullCheck(psns, "---");
			m_statusData[82] = BigBadMama.nullCheck(eis, "---");
			m_statusData[83] = BigBadMama.nullCheck(mos, "---");
			m_statusData[84] = BigBadMama.nullCheck(mss, "---");
			m_statusData[85] = BigBadMama.nullCheck(ctr, "---");
			m_statusData[86] = BigBadMama.nullCheck(erc, "---");
			m_statusData[87] = BigBadMama.nullCheck(ers, "---");
			m_statusData[88] = BigBadMama.nullCheck(tbs, "---");
			m_statusData[89] = BigBadMama.nullCheck(osl, "---");
			m_statusData[90] = BigBadMama.nullCheck(nrs, "---");
			m_statusData[91] = BigBadMama.nullCheck(sbs, "---");
		}
	}


	/**
	 * Delegates to the NIC stats object and returns null while no NIC stats exist.
	 */
	public PVector queryNicStatus()
	{
		if (m_nicStatsData == null)
		{
			m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
		}

		if (m_nicStatsData != null)
		{
			return(m_nicStatsData.queryNicStatus());
		}
		else
		{
			return(null);
		}
	}
	

	/**
	 * Builds a separate 15-element array that does not touch the status slots. Elements 0–6
	 * describe NIC index 0, elements 7–13 describe index 1, and element 14 is the IP state; nulls
	 * become "---".
	 */
	public String[] getNicStatus()
	{
		if (m_nicStatsData == null)
		{
			m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
		}

		if (m_nicStatsData == null)
		{
			return(null);
		}

		String ipState = m_nicStatsData.getIPStatus();

		// NIC 1 status
		m_nicStatsData.getNicID(0);
		String nic1Type			= m_nicStatsData.getNicType(0);
		String nic1State		= m_nicStatsData.getNicState(0);
		int nic1Total			= m_nicStatsData.getTotalLineCount(0);
		String nic1Line1Status	= m_nicStatsData.getLineState(0, 1);
		String nic1Line2Status	= m_nicStatsData.getLineState(0, 2);
		String nic1Line3Status	= m_nicStatsData.getLineState(0, 3);
		String nic1Line4Status	= m_nicStatsData.getLineState(0, 4);

		// NIC 2 status
		m_nicStatsData.getNicID(1);
		String nic2Type 		= m_nicStatsData.getNicType(1);
		String nic2State 		= m_nicStatsData.getNicState(1);
		int nic2Total 			= m_nicStatsData.getTotalLineCount(1);
		String nic2Line1Status 	= m_nicStatsData.getLineState(1, 1);
		String nic2Line2Status 	= m_nicStatsData.getLineState(1, 2);			
		String nic2Line3Status 	= m_nicStatsData.getLineState(1, 3);
		String nic2Line4Status 	= m_nicStatsData.getLineState(1, 4);

		String[] data = new String[15];			

		// NIC1 Status
		data[0] 	= BigBadMama.nullCheck(nic1Type, "---");
		data[1] 	= BigBadMama.nullCheck(nic1State, "---");
		data[2]		= Integer.toString(nic1Total);
		data[3] 	= BigBadMama.nullCheck(nic1Line1Status, "---");
		data[4] 	= BigBadMama.nullCheck(nic1Line2Status, "---");
		data[5] 	= BigBadMama.nullCheck(nic1Line3Status, "---");
		data[6] 	= BigBadMama.nullCheck(nic1Line4Status, "---");

		// NIC2 Status
		data[7] 	= BigBadMama.nullCheck(nic2Type, "---");
		data[8] 	= BigBadMama.nullCheck(nic2State, "---");
		data[9]		= Integer.toString(nic2Total);
		data[10] 	= BigBadMama.nullCheck(nic2Line1Status, "---");
		data[11] 	= BigBadMama.nullCheck(nic2Line2Status, "---");
		data[12] 	= BigBadMama.nullCheck(nic2Line3Status, "---");
		data[13] 	= BigBadMama.nullCheck(nic2Line4Status, "---");

		// IP 
		data[14]	= BigBadMama.nullCheck(ipState, "---");

		return(data);
	}
	
	/**
	 * Reads back the five status numbers written to slots 27, 29, 31, 33 and 35. For example "4",
	 * "4", "---", "2", "4" gives true, because one server has a parseable status other than 4;
	 * unparseable entries are skipped.
	 */
	private boolean gdsAlertExists()
	{
		boolean result = false;
		int gdsVal1 = validateGDSStatus(m_statusData[27]);
		int gdsVal2 = validateGDSStatus(m_statusData[29]);
		int gdsVal3 = validateGDSStatus(m_statusData[31]);
		int gdsVal4 = validateGDSStatus(m_statusData[33]);
		int gdsVal5 = validateGDSStatus(m_statusData[35]);
		// 4 is the registered status
		if( (gdsVal1 != -1 && gdsVal1 != 4) 
			||
			(gdsVal2 != -1 && gdsVal2 != 4) 
			||
			(gdsVal3 != -1 && gdsVal3 != 4) 
			||
			(gdsVal4 != -1 && gdsVal4 != 4) 
			||
			(gdsVal5 != -1 && gdsVal5 != 4))
			result = true;
		else
			result = false;
		
		return result;
	}
	
	/**
	 * Returns -1 for null, empty, "---" or non-numeric text, so those servers never raise the
	 * directory alert.
	 */
	private int validateGDSStatus(String value)
	{
		int result = -1;
		if(value != null && value.length() != 0 && !value.equals("---"))
		{
			try
			{
				result = Integer.parseInt(value);
			}
			catch(NumberFormatException e)
			{
				result = -1;
			}
		}	
		return result;
	}

	/**
	 * Does nothing before the first refresh has created the error array; otherwise it mirrors
	 * camera presence into error slot 2.
	 */
	public void checkMainCameraErrStatus()
	{
		if (m_errorStatusData == null)
			return;
		if (m_errorStatusData.length  < 3)
			return;
		
		if (m_mainCameraPresent)
			m_errorStatusData[2] = "up";
		else
			m_errorStatusData[2] = "down";
	}	
	
	// 57 = error event, 58 = alert event, 59 = GDS status event
	private void sendAPIUpdate(int eventNum, String name, String status)
	{
		// Accepts only events 57, 58 and 59 and drops an empty name or status. Callers still flip
		// their alert flags in that case, so for instance a null gatekeeper state sets the flag
		// without posting any event.
		if(eventNum != 57 && eventNum != 58 && eventNum != 59)
			return;
		
		if(name == null || name.length() == 0 || status == null || status.length() == 0)
			return;

		String[] params = new String[2];
		params[0] = name;
		params[1] = status;
		
		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.API, eventNum, params);
		if(msg != null)
			MessageRegistrar.getInstance().post(msg);
	}


	/**
	 * Recomputes every alert condition from the status slots. Each active condition adds a
	 * translated text to broadcastP, whose size becomes the system alert count. API events are
	 * posted only on flag transitions. The whole alert block is skipped when the status array is
	 * not 102 long, but the camera error part still runs.
	 */
	public void refreshErrorsAndAlerts()
	{
		int alerts = 0; // counts ISDN line alerts only
		int errors = 0;
		PVector broadcastP = new PVector(); // alert messages
		
		if (m_statusData != null && m_statusData.length == 102)
		{
			String gkState = m_statusData[18];
			String gkType = m_statusData[20];
			// With a gatekeeper enabled, the alert holds when its state is null, when it is
			// "rejected", or when an Avaya gatekeeper has video disabled. Disabling the gatekeeper
			// clears an existing alert with status "off".
			if(GatekeeperStatus.gatekeeperEnabled())
			{
				if (gkState != null && !gkState.equalsIgnoreCase("rejected"))
				{
					if (gkType.equalsIgnoreCase("avaya") && !GatekeeperStatus.videoEnabled())
					{
						broadcastP.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));					
						if(!m_alertExists_Gatekeeper)
						{
							m_alertExists_Gatekeeper = true;
							sendAPIUpdate(58, Device.getDeviceTypeText(Device.GATEKEEPER), gkState);
						}
					}
					else
					{
						if(m_alertExists_Gatekeeper)
						{
							m_alertExists_Gatekeeper = false;
							sendAPIUpdate(58, Device.getDeviceTypeText(Device.GATEKEEPER), gkState);
						}
					}
				}
				else
				{
					broadcastP.add(LanguageBuilder.translateTag("GATEKEEPER_DOWN_MSG_1"));
					if(!m_alertExists_Gatekeeper)
					{
						m_alertExists_Gatekeeper = true;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.GATEKEEPER), gkState);
					}
				}
			}
			else
			{
				if(m_alertExists_Gatekeeper)
				{
					m_alertExists_Gatekeeper = false;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.GATEKEEPER), "off");
				}	
			}

			String sipState = m_statusData[96];
			
			String sipType = m_statusData[98];
			
			// With SIP enabled, the alert holds when the registrar state is null or "rejected";
			// disabling SIP clears it with "off".
			if(SIPRegistrarStatus.isSIPEnabled())
			{
				if (sipState != null && !sipState.equalsIgnoreCase("rejected"))
				{
					if(m_alertExists_SipRegistrar)
					{
						m_alertExists_SipRegistrar = false;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.SIP_REGISTRAR), sipState);
					}
				}
				else
				{
					broadcastP.add(LanguageBuilder.translateTag("REGISTRAR_DOWN_MSG_1"));
					if(!m_alertExists_SipRegistrar)
					{
						m_alertExists_SipRegistrar = true;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.SIP_REGISTRAR), sipState);
					}
				}
			}
			else
			{
				if(m_alertExists_SipRegistrar)
				{
					m_alertExists_SipRegistrar = false;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.SIP_REGISTRAR), "off");
				}	
			}

			String upnpState = m_statusData[92];
			// Under UPnP, every state other than "attached" raises the alert, including "detached"
			// and any translated error text.
			if(m_upnpSetting != null && m_upnpSetting.equalsIgnoreCase("UPnP"))
			{			
				if (upnpState != null && upnpState.equalsIgnoreCase("attached"))
				{	
					if(m_alertExists_Upnp)
					{
						m_alertExists_Upnp = false;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.FIREWALL), upnpState);
					}
				}
				else
				{
					broadcastP.add("UPnP_Error");
					if(!m_alertExists_Upnp)
					{
						m_alertExists_Upnp = true;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.FIREWALL), upnpState);
					}
				}
			}
			else
			{
				if(m_alertExists_Upnp)
				{
					m_alertExists_Upnp = false;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.FIREWALL), "off");
				}
			}

			boolean gdsIndicatesBad = gdsAlertExists();
			if(gdsIndicatesBad)
			{
				broadcastP.add(LanguageBuilder.translateTag("GDS_DOWN_MSG"));
				if(!m_alertExists_GDS)
				{
					m_alertExists_GDS = true;
					sendAPIUpdate(58, "gds", "down");
				}
			}
			else
			{
				if(m_alertExists_GDS)
				{
					m_alertExists_GDS = false;
					sendAPIUpdate(58, "gds", "up");
				}
			}

			// Every battery state other than "good", including "---" when no stats exist, raises
			// the alert.
			String remoteBatteryState = m_statusData[24];
			if (remoteBatteryState != null && remoteBatteryState.equalsIgnoreCase("good"))
			{
				if(m_alertExists_Battery)
				{
					m_alertExists_Battery = false;
					sendAPIUpdate(58, "battery", remoteBatteryState);
				}
			}
			else
			{
				broadcastP.add(LanguageBuilder.translateTag("REMOTE_BATTERY_ERR_MSG"));
				if(!m_alertExists_Battery)
				{
					m_alertExists_Battery = true;
					sendAPIUpdate(58, "battery", remoteBatteryState);
				}
			}

			// The time server alert holds while the server is enabled and its status is null or
			// "oosync".
			String timeServerState = m_statusData[38];
			if (m_timeServerStatsData != null && m_timeServerStatsData.isEnabled())
			{
				if (timeServerState != null && !timeServerState.equalsIgnoreCase("oosync"))
				{
					if(m_alertExists_TimeServer)
					{
						m_alertExists_TimeServer = false;
						sendAPIUpdate(58, "timeserver", timeServerState);
					}
				}
				else
				{
					broadcastP.add(LanguageBuilder.translateTag("TIME_SERVER_DOWN_MSG"));
					if(!m_alertExists_TimeServer)
					{
						m_alertExists_TimeServer = true;
						sendAPIUpdate(58, "timeserver", timeServerState);
					}
				}
			}
			else
			{
				if(m_alertExists_TimeServer)
				{
					m_alertExists_TimeServer = false;
					sendAPIUpdate(58, "timeserver", "off");
				}	
			}		

			// The serial number check only adds alert text and posts no API event.
			String validSerialNumber = m_statusData[101];		
			if(validSerialNumber == null || validSerialNumber.equalsIgnoreCase("False"))
			{
				broadcastP.add(LanguageBuilder.translateTag("SYSSERNUM_INVALID"));
			}

			// Checked in order: VTX error, speakerphone error (optionally with a mixer error after
			// ":"), a slot that is exactly "audiomixererror", and then other values. A slot of
			// exactly "0" neither raises nor clears anything. "-1" raises the invalid microphone
			// alert, and any other value clears all the audio and microphone flags.
			String micDefaultString = m_statusData[25];
			if (micDefaultString != null && micDefaultString.equals("vtxerror"))
			{
				broadcastP.add(LanguageBuilder.translateTag("VTX_ERROR_MSG"));
				if(!m_alertExists_VTX)
				{
					m_alertExists_VTX = true;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.VTX), micDefaultString);
				}
			}
			else if(micDefaultString != null && micDefaultString.startsWith("speakerphoneerror"))
			{
				// Speakerphone error detected. Now check for an audio mixer error as well
				broadcastP.add(LanguageBuilder.translateTag("SPEAKERPHONE_ERROR_MSG"));
				if(!m_alertExists_Speakerphone)
				{
					m_alertExists_Speakerphone = true;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.SPEAKERPHONE), micDefaultString);
				}
				int audioMixerStartIndex = -1;
				if( (audioMixerStartIndex = micDefaultString.indexOf(":")) > -1)
				{
					String audioMixerFlag = micDefaultString.substring(audioMixerStartIndex + 1);
					if(audioMixerFlag != null && audioMixerFlag.equals("audiomixererror"))
					{
						broadcastP.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
						if(!m_alertExists_AudioMixer)
						{
							m_alertExists_AudioMixer = true;
							sendAPIUpdate(58, Device.getDeviceTypeText(Device.AUDIOMIXER), micDefaultString);
						}
					}
				}
			}
			else if(micDefaultString != null && micDefaultString.equals("audiomixererror"))
			{
				broadcastP.add(LanguageBuilder.translateTag("AUDIOMIXER_ERROR_MSG"));
				if(!m_alertExists_AudioMixer)
				{
					m_alertExists_AudioMixer = true;
					sendAPIUpdate(58, Device.getDeviceTypeText(Device.AUDIOMIXER), micDefaultString);
				}
			}
			else if (micDefaultString == null || !micDefaultString.equals("0"))
			{
				if (micDefaultString != null && micDefaultString.equals("-1"))
				{
					broadcastP.add(LanguageBuilder.translateTag("CURMICCOUNTINVALID"));
					if(!m_alertExists_InvalidMics)
					{
						m_alertExists_InvalidMics = true;
						sendAPIUpdate(58, "micsconnected", micDefaultString);
					}
				}
				else
				{
					if(m_alertExists_VTX)
					{
						m_alertExists_VTX = false;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.VTX), micDefaultString);
					}	
					if(m_alertExists_Speakerphone)
					{
						m_alertExists_Speakerphone = false;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.SPEAKERPHONE), micDefaultString);
					}
					if(m_alertExists_AudioMixer)
					{
						m_alertExists_AudioMixer = false;
						sendAPIUpdate(58, Device.getDeviceTypeText(Device.AUDIOMIXER), micDefaultString);
					}
					if(m_alertExists_NoMics)
					{
						m_alertExists_NoMics = false;
						sendAPIUpdate(58, "micsconnected", micDefaultString);
					}
					if(m_alertExists_InvalidMics)
					{
						m_alertExists_InvalidMics = false;
						sendAPIUpdate(58, "micsconnected", micDefaultString);
					}
				}
			}
			
			// The Do_Not_Disturb alert is raised only when the main-screen DND display is off;
			// with it on, an existing alert is cleared.
			String autoAnswerStatus = m_statusData[37];
			if(!m_showDNDMainScreen)
			{
				if( autoAnswerStatus != null && autoAnswerStatus.equalsIgnoreCase("Do_Not_Disturb") )
				{
					broadcastP.add(LanguageBuilder.translateTag("DND_ON_MAC"));
					if(!m_alertExists_AutoAnswer)
					{
						m_alertExists_AutoAnswer = true;
						sendAPIUpdate(58, "autoanswer", autoAnswerStatus);
					}
				}
				else
				{
					if(m_alertExists_AutoAnswer)
					{
						m_alertExists_AutoAnswer = false;
						sendAPIUpdate(58, "autoanswer", autoAnswerStatus);
					}
				}
			}
			else
			{
				if(m_alertExists_AutoAnswer)
				{
					m_alertExists_AutoAnswer = false;
					sendAPIUpdate(58, "autoanswer", autoAnswerStatus);
				}
			}
			
			// IP conflict should appear in the alert list
			if(ConfigurationManager.getInstance().isIPConflict())
			{
				broadcastP.add(LanguageBuilder.translateTag("IP_NETWORK_DOWN_MSG"));
			}
			
			String ipState = m_statusData[17];
			
			// The IP alert is evaluated only when the system is connected to the LAN and running
			// embedded. It uses the same address checks as the LAN port status, and any other
			// situation clears it with "off".
			if(SystemSetting.isConnectedToLAN() && SystemConstraint.getRunningEmbedded())
			{
				if (ipState != null && ipState.equalsIgnoreCase("up"))
				{
					if (BigBadMama.validIPAddress(m_systemIPAddress) && !m_systemIPAddress.equals("..waiting..") && !m_systemIPAddress.equals("0.0.0.0")&& !m_systemIPAddress.equals("0.0.0.0"))
					{
						if(m_alertExists_IP)
						{
							m_alertExists_IP = false;
							sendAPIUpdate(58, "IP", ipState);
						}
					}
					else
					{
						broadcastP.add(LanguageBuilder.translateTag("IP_NETWORK_DOWN_MSG"));
						if(!m_alertExists_IP)
						{
							m_alertExists_IP = true;
							sendAPIUpdate(58, "IP", ipState);
						}
					}
					
				}
				else
				{
					broadcastP.add(LanguageBuilder.translateTag("IP_NETWORK_DOWN_MSG"));
					if(!m_alertExists_IP)
					{
						m_alertExists_IP = true;
						sendAPIUpdate(58, "IP", ipState);
					}
				}
			}
			else
			{
				if(m_alertExists_IP)
				{
					m_alertExists_IP = false;
					sendAPIUpdate(58, "IP", "off");
				}
			}

			// The ISDN line alerts apply only with H.320 enabled and a real type (not NONE,
			// UNKNOWN or empty) for index 0. A null line state counts as "up"; any other state
			// that is not "up" counts as "down".
			if(SystemSetting.isH320Enabled())
			{
				String nic1Type = null;
				
				if (m_nicStatsData == null)
				{
					m_nicStatsData = (NicStatsData)SYS_STATS_DATE_MANAGER.getSystemStatsData(5);
				}

				if (m_nicStatsData != null)
				{
					nic1Type = m_nicStatsData.getEnabledSlotType(0);
				}
				
				if (nic1Type != null && !nic1Type.equalsIgnoreCase("NONE") && !nic1Type.equalsIgnoreCase("UNKNOWN") && !nic1Type.equalsIgnoreCase("")) 
				{
					String line1Status = "up";
					String line2Status = "up";
					String line3Status = "up";
					String line4Status = "up";
					String nicType = m_statusData[3];
					String line1State = m_statusData[6];
					String line2State = m_statusData[7];
					String line3State = m_statusData[8];
					String line4State = m_statusData[9];
					boolean j3Enabled = m_nicStatsData.getV35PortEnabledStatus(0, 1);	// j3 enabled ?
					boolean j4Enabled = m_nicStatsData.getV35PortEnabledStatus(0, 2);	// j4 enabled ?
					boolean line1Enabled = m_nicStatsData.getLineEnabledStatus(0, 1);
					boolean line2Enabled = m_nicStatsData.getLineEnabledStatus(0, 2);
					boolean line3Enabled = m_nicStatsData.getLineEnabledStatus(0, 3);
					boolean line4Enabled = m_nicStatsData.getLineEnabledStatus(0, 4);
					
					if(line1State != null && !line1State.equalsIgnoreCase("up"))
						line1Status = "down";
				
					if(line2State != null && !line2State.equalsIgnoreCase("up"))
						line2Status = "down";
				
					if(line3State != null && !line3State.equalsIgnoreCase("up"))
						line3Status = "down";
				
					if(line4State != null && !line4State.equalsIgnoreCase("up"))
						line4Status = "down";


					if (nicType.equalsIgnoreCase("v35") )	// for v35 type, check the enabled V.35 ports
					{
						m_alertExists_ISDNLine3 = false;
						m_alertExists_ISDNLine4 = false;
						if(line1Status.equals("down") && line2Status.equals("down") && j3Enabled && j4Enabled)
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_ALL_LINES_DOWN"));
							if(!m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = true;
								sendAPIUpdate(58, nicType, line1Status);
							}
							if(!m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = true;
								sendAPIUpdate(58, nicType, line2Status);
							}
						}
						else if(j3Enabled && line1Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
							if(!m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = true;
								sendAPIUpdate(58, nicType, line1Status);
							}
						}
						else if(j4Enabled && line2Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE2_DOWN"));
							if(!m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = true;
								sendAPIUpdate(58, nicType, line2Status);
							}
						}
						else
						{
							if(m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = false;
								sendAPIUpdate(58, nicType, line1Status);
							}
							if(m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = false;
								sendAPIUpdate(58, nicType, line2Status);
							}
						}
					}
					else	// for all other types, check the enabled lines
					{
						if(line1Status.equals("down") && line2Status.equals("down") && line3Status.equals("down") && line4Status.equals("down")
							&& line1Enabled && line2Enabled && line3Enabled && line4Enabled)
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_ALL_LINES_DOWN"));
							if(!m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = true;
								sendAPIUpdate(58, nicType, line1Status);
							}
							if(!m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = true;
								sendAPIUpdate(58, nicType, line2Status);
							}
							if(!m_alertExists_ISDNLine3)
							{
								m_alertExists_ISDNLine3 = true;
								sendAPIUpdate(58, nicType, line3Status);
							}
							if(!m_alertExists_ISDNLine4)
							{
								m_alertExists_ISDNLine4 = true;
								sendAPIUpdate(58, nicType, line4Status);
							}
						}
						else if(nicType.equalsIgnoreCase("pri"))
						{
							if(line1Status.equals("down"))
							{
								alerts++;
								broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
								if(!m_alertExists_ISDNLine1)
								{
									m_alertExists_ISDNLine1 = true;
									sendAPIUpdate(58, nicType, line1Status);
								}
							}
							else
							{
								if(m_alertExists_ISDNLine1)
								{
									m_alertExists_ISDNLine1 = false;
									sendAPIUpdate(58, nicType, line1Status);
								}
							}
						}					
						else if(line1Enabled && line1Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE1_DOWN"));
							if(!m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = true;
								sendAPIUpdate(58, nicType, line1Status);
							}
						}
						else if(line2Enabled && line2Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE2_DOWN"));
							if(!m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = true;
								sendAPIUpdate(58, nicType, line2Status);
							}
						}
						else if(line3Enabled && line3Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE3_DOWN"));
							if(!m_alertExists_ISDNLine3)
							{
								m_alertExists_ISDNLine3 = true;
								sendAPIUpdate(58, nicType, line3Status);
							}
						}
						else if(line4Enabled && line4Status.equals("down"))
						{
							alerts++;
							broadcastP.add(LanguageBuilder.translateTag("ISDN_SLOT1_LINE4_DOWN"));
							if(!m_alertExists_ISDNLine4)
							{
								m_alertExists_ISDNLine4 = true;
								sendAPIUpdate(58, nicType, line4Status);
							}
						}
						else
						{
							if(m_alertExists_ISDNLine1)
							{
								m_alertExists_ISDNLine1 = false;
								sendAPIUpdate(58, nicType, line1Status);
							}
							if(m_alertExists_ISDNLine2)
							{
								m_alertExists_ISDNLine2 = false;
								sendAPIUpdate(58, nicType, line2Status);
							}
							if(m_alertExists_ISDNLine3)
							{
								m_alertExists_ISDNLine3 = false;
								sendAPIUpdate(58, nicType, line3Status);
							}
							if(m_alertExists_ISDNLine4)
							{
								m_alertExists_ISDNLine4 = false;
								sendAPIUpdate(58, nicType, line4Status);
							}
						}
					}
				}
				else
				{
					if(m_alertExists_ISDN)
					{
						m_alertExists_ISDN = false;
						sendAPIUpdate(58, "ISDN", "off");
					}
				}			
			}
			else
			{
				if(m_alertExists_ISDN)
				{
					m_alertExists_ISDN = false;
					sendAPIUpdate(58, "ISDN", "off");
				}
			}
		}

		
		// The displayiph320information configuration update is posted once when there are no ISDN
		// alerts and H.320 dialing is possible; any other refresh re-arms the latch.
		if (alerts == 0 && SystemSetting.canDialH320())
		{
			if (m_sendMACUpdate)
			{
				m_sendMACUpdate = false;
				
				String[] paramList = {"displayiph320information", "---"};
				Message msg = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, paramList);
				REGISTRAR.post(msg);
			}
		}
		else
		{
			m_sendMACUpdate = true;		
		}

		if (broadcastP != null)
		{
			SystemSetting.setSystemAlerts(broadcastP.size());
		}
		
		{
			// The main camera is the only source of errors, so the error count is 0 or 1, with
			// events 57 "down" and "up" posted on transitions.
			checkMainCameraErrStatus();
			if(!m_mainCameraPresent)
			{	
				errors++;
				if(!m_errorExists_MainCamera)
				{
					m_errorExists_MainCamera = true;
					sendAPIUpdate(57, "maincamera", "down");
				}
			}
			else
			{
				if(m_errorExists_MainCamera)
				{
					m_errorExists_MainCamera = false;
					sendAPIUpdate(57, "maincamera", "up");
				}
			}
		}
		SystemSetting.setSystemErrors(errors);										
	}//end refreshErrorsAndAlerts


	/**
	 * Returns null for a null or empty message or when the network stats call yields no objects;
	 * otherwise it returns the parsed query results.
	 */
	public String[] sendToSystem(String message)
	{		
		String[] result = null;
		Object[] objs = null;
		
		if (message != null && message.length() > 0)
		{
			objs = NetworkStatsUpdater.sendToSystem(message);
			
			if (objs != null && objs.length > 0)
			{
				result = StatsData.parseQueryResults(objs);
			}
		}
		
		return(result);
	}

	
	/**
	 * Broadcasts only a full 102-element status array, wrapped as a STATS_UPDATE message.
	 */
	private void sendSystemStatusUpdate(String[] status)
	{
		if (status == null || status.length != 102)
		{
			return;
		}

		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, status);
		updateAllSubscribers(msg);
	}
	
	
	/**
	 * Broadcasts only a 3-element error array, using the same message type as the status
	 * broadcast.
	 */
	private void sendErrorStatusUpdate(String[] status)
	{
		if (status == null || status.length != 3)
		{
			return;
		}

		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, status);
		updateAllSubscribers(msg);
	}

	/**
	 * Rebuilds everything without broadcasting and returns a message holding the fresh status
	 * array, or null if the array is not 102 long.
	 */
	public Message querySystemStatus()
	{
		Message msg = null;
		
		refreshSystemStatus(1);

		if (m_statusData != null && m_statusData.length == 102)
		{
			msg = MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, m_statusData);
		}

		return(msg);
	}
	
	/**
	 * Also runs a full refresh, including the settings and alert side effects, just to return the
	 * error array.
	 */
	public Message queryErrorStatus()
	{
		Message msg = null;

		refreshSystemStatus(1);

		if (m_errorStatusData != null && m_errorStatusData.length == 3)
		{
			msg = MessageFactory.getInstance().getMessage(MessageConstants.STATS, MessageConstants.STATS_UPDATE, m_errorStatusData);
		}

		return(msg);
	}


	/**
	 * Rejects null, appends the listener and, if no timer is active, starts one at the current
	 * refresh rate. The list is changed under the lock and the timer update happens after it is
	 * released.
	 */
	public void subscribe(IMessageListener listener) throws IllegalArgumentException
	{
		if (null == listener)
		{
			throw new IllegalArgumentException("Null listener argument");
		}

		synchronized(this)
		{
			m_subscribers.addElement(listener);
		}

		updateThreadTimer();
	}


	/**
	 * After removing the listener it resets the battery stats to their defaults. When the last
	 * listener leaves, clearing the timer ID stops further ticks from being processed.
	 */
	public void unsubscribe(IMessageListener listener) throws IllegalArgumentException
	{		
		if (null == listener)
		{
			throw new IllegalArgumentException("Null listener argument");
		}

		synchronized(this)
		{
			m_subscribers.removeElement(listener);
		}

		m_batteryStatsData.initDefault();
		updateThreadTimer();
	}


	/**
	 * The Object overloads cast to IMessageListener, so an object of another type raises
	 * ClassCastException.
	 */
	public void subscribe(Object obj) throws IllegalArgumentException
	{
		subscribe((IMessageListener)obj);
	}
	
	
	public void unsubscribe(Object obj) throws IllegalArgumentException
	{
		unsubscribe((IMessageListener)obj);

	}
	
	
	/**
	 * Delivers to a copy of the list so that listeners changing their subscription during update
	 * do not disturb the iteration; null entries are skipped.
	 */
	private void updateAllSubscribers(Message msg)
	{
		if (msg != null)
		{
			PVector cloned = cloneSubscribers();

			if (cloned != null && cloned.size() > 0)
			{
				IMessageListener tempListener = null;
				for (int i = 0; i < cloned.size(); i++)
				{
					tempListener = (IMessageListener)cloned.elementAt(i);
					
					if (tempListener != null)
					{
						tempListener.update(msg);
					}
				}
			}
		}
	}


	private PVector cloneSubscribers()
	{
		PVector cloned = null;
		
		synchronized(this)
		{
			cloned = (PVector)m_subscribers.clone();
		}
		
		return(cloned);
	}
	
	
	public synchronized int getSubscriberCount()
	{
		return(m_subscribers.size());
	}

	
	private synchronized int getTimerID()
	{
		return(m_nTimerID);
	}
	
	
	/**
	 * Values below INVALID_ID, such as -5, are ignored and the current ID is kept.
	 */
	private synchronized void setTimerID(int nNewID)
	{
		if (nNewID >= INVALID_ID)
		{
			m_nTimerID = nNewID;
		}
	}


	public synchronized long getRefreshRate()
	{
		return(m_refreshRate);
	}


	private synchronized void setRefreshRate( int newRate )
	{
		m_refreshRate = newRate;
	}


	/**
	 * The ID is cleared first, so a tick that arrives during shutdown is rejected by update(int);
	 * then the timer and registrar subscriptions are dropped. The listener list is left as it is.
	 */
	public void shutdown()
	{
		setTimerID(INVALID_ID);
		ThreadTimer.getInstance().unsubscribe(this);
		doUnsubscribing();
	}	
	
	/**
	 * Resets every data slot to "---", so values from the previous refresh never survive into the
	 * next one.
	 */
	private void initStatusData()
	{
		m_statusData = new String[102];
		m_statusData[0]  = "systemstatusupdater";
		m_statusData[1]  = "status";

		for (int i = 2; i < 102; i++)
		{
			m_statusData[i] = "---";
		}
	}	
	
	private void initErrorStatusData()
	{
		m_errorStatusData = new String[3];
		m_errorStatusData[0]  = "systemstatusupdater";
		m_errorStatusData[1]  = "errors";
		m_errorStatusData[2]  = "---";
	}
	
	
	/**
	 * All subscriptions are made while holding the registrar's lock. Beyond whole message groups,
	 * it registers for ipaddress configuration updates, configuration update messages and VID
	 * camera messages.
	 */
	private void doSubscribing()
	{	
		synchronized(REGISTRAR)
		{			
		   REGISTRAR.subscribe( MessageConstants.SYS, this );
		   REGISTRAR.subscribe( MessageConstants.AUDIO, this );
		   REGISTRAR.subscribe( MessageConstants.COMM, this );
		   REGISTRAR.subscribe( MessageConstants.VARIABLE, this );
		   REGISTRAR.subscribeConfigUpdate("ipaddress", this);
		   REGISTRAR.subscribe( MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this );
		   REGISTRAR.subscribe( MessageConstants.VID, MessageConstants.VID_CAMERA ,this );
		}
	}
	
	
	private void doUnsubscribing()
	{
		// Removes the group subscriptions made in doSubscribing; the VID subscription is removed
		// for the whole group.
		REGISTRAR.unsubscribe(MessageConstants.SYS, this);
		REGISTRAR.unsubscribe(MessageConstants.AUDIO, this);
		REGISTRAR.unsubscribe(MessageConstants.COMM, this);
		REGISTRAR.unsubscribe(MessageConstants.VARIABLE, this);
		REGISTRAR.unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
		REGISTRAR.unsubscribe(MessageConstants.VID, this);
	}
	
	/**
	 * Counts the '1' characters in the channel mask and ignores all other characters, so "1101"
	 * gives 3; null or empty gives 0.
	 */
	private int parseTotalActiveChannels(String maskInfo)
	{
		int totalValidChannels = 0;
		char[] tempChar = null;
		if(maskInfo != null && maskInfo.length() > 0)
		{
			tempChar = maskInfo.toCharArray();
			if(tempChar != null && tempChar.length > 0)
			{
				for(int i =0; i < tempChar.length; i++)
				{
					if(tempChar[i] == '1')
					{
						totalValidChannels++;
					}
				}
			}
		}
		return totalValidChannels;
	}
	
	/**
	 * Writes the configuration variable only when both key and value are non-empty.
	 */
	public static void setNewConfigValue(String key, String newValue)
	{
		if(key != null && key.length() > 0 && newValue != null && newValue.length() > 0)
		{
			ConfigurationManager.getInstance().setConfigVar(key, newValue, true);
		}
	}
	
	/**
	 * A type is invalid when it is null, empty, "---", or "UNKNOWN" or "NONE" in any case; every
	 * other string is valid.
	 */
	public boolean validNicType(String type)
	{
		boolean result = true;
		if(type != null)
		{
			if(type.equals("") || type.equals("---") || type.toUpperCase().equals("UNKNOWN") || type.toUpperCase().equals("NONE"))
			{
				result = false;
			}
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Both overloads pass straight through to CameraManager without updating the cached tracking
	 * mode.
	 */
	public void setCameraTracking(String mode, String behavior)
	{
		CameraManager.getInstance().setCameraTracking(mode, behavior);
	}

	public void setCameraTracking(String mode, String behavior, boolean activeLoudspeaker, boolean enableVAD, boolean activeLoudspeakerLocal)
	{
		CameraManager.getInstance().setCameraTracking(mode, behavior, activeLoudspeaker, enableVAD, activeLoudspeakerLocal);
	}
}
