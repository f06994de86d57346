package rallavex.api;

import rallavex.conference.ConferenceManager;
import rallavex.conference.Connection;
import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.interfaces.IAPIEventSignal;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;

/**
 * Listen for system level messages that are relayed out over the Event Channel.
 */
public class ApiMessageListener
    extends rallavex.api.APIEvent
    implements IMessageListener
	,ITimerListener
	,IAPIEventNotifier		//so others can add ApiAsyncSessionHandlers
	,IAPIEventSignal		//so others can send direct events
{
    /** These are the literal definitions of the call_state strings.
       This array has only local usage */
    private final static String[] CALL_STATE =
    {
        "ALLOCATED",
        "RINGING",
        "CONNECTED",
        "BONDING",
        "COMPLETE",
        "UNDETERMINED",
    };
    //
    // constants
    //
	
	protected static ApiMessageListener ms_instance = null;
    private static final boolean DEBUG_OUTPUT = false;
    private static final String CAMERA_TO_SHELL = "sh_camera ";
    private static final String NEAR = "near";
    private static final String FAR = "far";
    private static final String PPCIP = "ppcip";


	/** Saved dial strings, two entries per endpoint. */
	protected String[][] m_gSave_dialstr;
	/** The maximum number of endpoints over all conferences. */
	protected int m_max;

	/** The list of network line information. */
	private String m_nicStatus[] = new String[15];

	/** The number of ISDN lines in the network line information list. */
	private int m_totalNicLines = -1;

	/** The cached IP network status. */
	private String m_strIPstatus = "";

	/** The cached ISDN status. */
	private String m_strISDNstatus[] = {"", "", "", ""};

	/** The latest status of the IP network. */
	private String m_tempIPstatus = "";

	/** The latest status of each ISDN line. */
	private String m_tempISDNStatus[] = {"", "", "", ""};

    private String m_lastEncryptionState;
    private String m_lastPopupNotification;

	/** The camera identification value of the near camera the last time the cameras were polled. */
	private int m_near_camera = 0;
	/** The camera identification value of the far camera the last time the cameras were polled. */
	private int m_far_camera = 0;
	/** The camera identification value of the near camera saved from the previous poll. */
	private int m_near_camera_saved = 0;
	/** The camera identification value of the far camera saved from the previous poll. */
	private int m_far_camera_saved = 0;

	/** The timer thread object identification value for our periodically polled event. */
	private int m_timerId = -1;

	/** A flag that is used to determine if the near and far cameras should be checked again. */
	private boolean m_bFirstTime = true;

	/** This instance contains all of the data associated with last SystemMessage received. */
	private Message m_lastMessage = null;

	/** Holds ALL API type listener sessions that are to be information about/whenever the cameras change. */
	private static APIListener ms_cameraListeners = new APIListener();

	/** The last non-zero content id reported as running by LegacyCameraCmds. */
	private static int m_cachedRunningContentID = 0;

    //
    // data locals
    //

    /** The initial capacity of the call state hash. */
    public static final int MAX_CALLS = 30;
    private PHashtable m_legacyCallStateHash = new PHashtable(MAX_CALLS);

    //
    // methods
    //

    private void init()
    {
        String usepathv2 = null;

	if(GatekeeperStatus.isPathNavigatorAvailable())
	 {
	    usepathv2 = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
	 }

        // The endpoint limit is the product of the conference count and the endpoints per
        // conference, for example 4 conferences of 6 endpoints give 24 rows; usepathv2 stays null
        // unless a path navigator is available.
        m_max = FeatureSet.getMaxConference() * ConfigSet.getMaxEndpointsPerConference(usepathv2);
        // Each endpoint gets two dial string slots, so the array is m_max rows by 2 columns.
        m_gSave_dialstr = new String[m_max][2];
        initNicStatus();
        // Polling starts only when camera listeners are already registered at startup; config
        // changes to apicameraregister variables revisit this.
        updateCameraRegistrations();
        MessageRegistrar registrar = MessageRegistrar.getInstance();
        registrar.subscribe(MessageConstants.API,this);
        registrar.subscribe(MessageConstants.CONFIGURATION,this);
        registrar.subscribe(MessageConstants.VID, MessageConstants.VID_CAMERA, this);
		registrar.subscribe(MessageConstants.COMM, MessageConstants.COMM_CONFERENCE, this);

		// Publishing this object under "IAPIEventSignal" lets other components send events
		// directly through SignalEvent.
		InterfaceStore.getInstance().set("IAPIEventSignal", this);
    }

    /**
     * Creates and initializes the singleton instance if it does not exist yet.
     * @return an initialized ApiMessageListener instance ready for use
     */
    private synchronized static ApiMessageListener createInstance()
    {
    	// The null check is repeated under the class lock so that two threads racing through
    	// getInstance build only one instance.
    	if(ms_instance == null)
    	{
    		ms_instance = new ApiMessageListener();
    		// init runs after the constructor and before the instance is handed out, so
    		// subscriptions and the endpoint table exist before any message arrives.
    		ms_instance.init();
    	}
    	return ms_instance;
    }

    public static ApiMessageListener getInstance()
    {
    	// This unsynchronized check is the fast path; creation itself is serialized in
    	// createInstance.
    	if(null == ms_instance)
    	{
    		createInstance();
    	}

    	return ms_instance;
    }
    /**
     * Starts polling the cameras through the ThreadTimer while camera listeners are
     * registered, and stops polling otherwise.
     */
    private void updateCameraRegistrations()
    {
        // The timer runs only while at least one camera listener is linked, so polling costs
        // nothing when nobody listens.
        if(ms_cameraListeners.getListenerCount() > 0)
        {
            startTimerListenerThread(true);
        }
        else
        {
            startTimerListenerThread(false);
        }
    }

	private void initNicStatus()
	{
		int i;

		m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();
		// Any status array that is not exactly 15 entries is ignored, which leaves the cached
		// defaults in place.
		if ((m_nicStatus == null) ||(m_nicStatus.length != 15))
		{
			return;
		}

		// Entry 2 holds the ISDN line count, the lines follow from entry 3, and entry 14 is the IP
		// status; for 2 lines the ISDN entries are 3 and 4.
		m_totalNicLines = java.lang.Math.min(rallavex.util.Math.atoi(m_nicStatus[2]), m_strISDNstatus.length);
		m_strIPstatus = m_nicStatus[14];
		// The ISDN caches have four slots, so the line count is limited to their size.
		for (i=0;i<m_totalNicLines;i++)
		{
			m_strISDNstatus[i] = m_nicStatus[3+i];
		}
		// The temporary copies start equal to the cached ones so the first line event reports only
		// real changes.
		m_tempIPstatus = m_nicStatus[14];
		for (i=0;i<m_totalNicLines;i++)
		{
			m_tempISDNStatus[i] = m_nicStatus[3+i];
		}
	}


    //
    // IMessageListener interface
    //


    /**
     * This method is called to provide the information from the subscribed message. This is not a
     * realtime update and it should be used only to retrieve the messages and post them to the
     * registered listeners.
     * @param message The subscribed message.
     */
    public void update(Message message)
    {
        String state, speed, type, channel, prev_state;
        int call_state;

        if(null != message)
        {
		switch(message.getIdentifier())
		{
			//
	        // configuration variable changed
	        //

            case MessageConstants.CONFIGURATION_UPDATE:
            {
				String configVar = message.parameterAt(0);
				// Both speaker volume variables are reported as the same volume event.
				if(configVar.equals("speakervolume") || configVar.equals("speakervolume1"))
				{
					dispatch("registervolume", "volume " + message.parameterAt(1));
				}
				else if(configVar.startsWith("apicameraregister"))
				{
					updateCameraRegistrations();
				}

				// Every config change is forwarded, with each parameter quoted and separated by
				// single spaces.
				int count = message.parameterCount();
				StringBuffer buffer = new StringBuffer(80);
				buffer.append("configchange");
				buffer.append(": ");
				for(int i = 0; i < count; i++)
				{
					buffer.append(APIUtils.quoteString(message.parameterAt(i)));
					if(i + 1 < count)
					{
						buffer.append(" ");
					}
				}
				dispatch("registerconfigchange", buffer.toString());
				break;
            }

			//
	        // content state
	        //

            case MessageConstants.COMM_CONFERENCE:
	
					// Only content messages with at least four parameters are translated; others
					// are dropped silently.
					if(message.parameterAt(0).equals("content") &&
						message.parameterCount() >= 4)
					{
					    int contentId = LegacyCameraCmds.whichContentIdIsRunning();
					    // A zero content id is not cached, so the last running id survives periods
					    // when nothing is running.
					    if(0 != contentId)
					    {
						m_cachedRunningContentID = contentId;
					    }
	
					    state = message.parameterAt(1);
					    String contentState = message.parameterAt(3);
					    String[] params = {
						state, null, null, null
					    };
	
					    if(contentState.equals("play"))
					    {
						if(state.equals("near"))
						{
						    // When no source is selected, the first playable source is used; if
						    // neither exists the name "anonomous" is looked up.
						    ContentSource contentSrc = ContentManager.getInstance().getSelectedSourceToPlay();
						    if(null == contentSrc)
						    {
							contentSrc = ContentManager.getInstance().getFirstPlayableSource();
						    }
	
						    String contentSrcName = null;
						    if(null == contentSrc)
						    {
							contentSrcName = "anonomous";
						    }
						    else
						    {
							contentSrcName = contentSrc.getSourceName();
						    }
	
						    int videoSrc = LegacyCameraCmds.getContentIdFromSourceName(contentSrcName);
	
						    params[1] = "" + videoSrc;
						    // Video source 6 is reported as ppcip rather than as a near camera
						    // name.
						    params[2] = 6 == videoSrc ? PPCIP : CameraManager.getInstance().getNearCameraName(videoSrc);
	
						    params[3] = "content";
						}
						else
						{
						    params[1] = "Unknown".toLowerCase();
						    params[2] = params[1];
						    params[3] = "content";
						}
					    }
					    else
					    {
						params[1] = "None".toLowerCase();
						params[2] = params[1];
						params[3] = "content";
					    }
					    // The rebuilt content event is reposted as category 13, identifier 56,
					    // with parameters near or far, source id, source name and "content".
					    Message realMessage = MessageFactory.getInstance().getMessage(MessageConstants.API, MessageConstants.API_VIDSOURCE_CHANGE, params);
					    MessageRegistrar.getInstance().post(realMessage);
					}
	            break;
	        //
	        // call details
	        //

            case MessageConstants.API_CONNECTION:
            {
                        String call_id = message.parameterAt(1);
                        call_state = ConnectionStatus.asConstant(message.parameterAt(3));
                        speed = message.parameterAt(4);
                        String name = message.parameterAt(5);
                        String alias     = message.parameterAt(6);
                        type = message.parameterAt(7);
                        // The ninth parameter is read but its value is not used.
                        message.parameterAt(8);

                        String remote_address = getDialString(name, alias);

                        switch(call_state)
                        {
                            case 2:
                            {
                                // Call state 2 reports the call as active with its speed.
                                dispatchCallStateEvent("active: call[" + call_id + "] speed[" + speed + "]");
                                break;
                            }
                            case 5:
                            {
                                // The cleared, dialstring and ended events are sent in this order,
                                // then the saved hash is dropped so a later call with the same id
                                // is not suppressed.
                                dispatchCallStateEvent("cleared: call[" + call_id + "]");
                                dispatchCallStateEvent("dialstring[" + remote_address + "]");
                                dispatchCallStateEvent("ended: call[" + call_id + "]");
                                resetApiEventHash(call_id);
                                break;
                            }
                            case 6:
                            {
								String event;
								Connection connection = ConferenceManager.getInstance().findConnection(call_id);

								// The incoming event is sent only when the connection is found;
								// otherwise nothing is dispatched for the ringing call.
								if(null != connection)
								{
									if(connection.isAudioOnly())
									{
										event = "registervideo";
										dispatch(event, "listen phone ringing");
									}
									else
									{
										event = "registervideo";
										dispatch(event, "listen video ringing");
									}
									// The name is preferred and the alias is used only when the
									// name is null.
									String eventString = "incoming: call[" + call_id + "] name[" + ((name     != null) ? name     : alias);
									eventString += "] type[" + type + "]";

									dispatch(event, eventString);
									dispatchCallStateEvent(eventString);
							}
                                break;
                            }
                            default:
                                break;
                        }

                        // Every call detail message is kept for getLastMessage, whatever its
                        // state.
                        m_lastMessage = message;
                        break;
            }
            //
	        // call connection details
	        //

            case MessageConstants.API_CONNECTIONSTATUS:
            {
                String call = message.parameterAt(1);
                String address = message.parameterAt(5);
                prev_state = message.parameterAt(6);
                channel = message.parameterAt(4);
                // The progress value maps 0, 25, 50, 75 and 100 to the first five states; any
                // other number, including an unparsable one, becomes UNDETERMINED.
                int curr_state = rallavex.util.Math.atoi(prev_state);
                switch (curr_state)
                {
                    case 0:
                            state = CALL_STATE[0];
                        break;

                    case 25:
                            state = CALL_STATE[1];
                        break;

                    case 50:
                            state = CALL_STATE[2];
                        break;

                    case 75:
                            state = CALL_STATE[3];
                        break;

                    case 100:
                            state = CALL_STATE[4];
                        break;

                    default:
                            state = CALL_STATE[5];
                }
                String eventString = "cs: call[" + call + "] chan[" + channel + "] dialstr[" + address + "] state[" + state + "]";
                // The event is sent only when its text differs from the last one sent for this
                // key, so repeats of the same state are suppressed.
                if(updateApiEventHash(message.parameterAt(2), eventString.hashCode()))
                {
                    dispatchCallStateEvent(eventString);
                }
                break;
            }

            //
			// POTS ring state
            //

            case MessageConstants.API_CONNECTIONINCOMING:
            {
		    	// These values are read but nothing is dispatched for ring state messages.
		    	String shape 		= message.parameterAt(0);
				String repeat_count     = message.parameterAt(1);
				String repeat_interval  = message.parameterAt(2);
	    		break;
            }

	    //
	    // IP network event
	    //

		    case MessageConstants.API_IP_STATUS:
			m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();
			if ((m_nicStatus == null) ||(m_nicStatus.length != 15))
			{
				break;
			}
			m_tempIPstatus = m_nicStatus[14];
			// A missing IP status is skipped so the comparison below never sees null.
			if (m_tempIPstatus == null) break;

			// The IP status is compared without regard to case and dispatched only on change.
			if (!m_strIPstatus.equalsIgnoreCase(m_tempIPstatus))
			{
				m_strIPstatus = m_nicStatus[14];
				dispatch("registersysinfo", APIFormatter.format("{0}: {1}",new String[]{"linestate", "ipnetwork " + m_tempIPstatus}));
			}
			break;

	    //
	    // ISDN line event
	    //

		    case MessageConstants.API_NIC_STATUS:
		    {
			int i;
			m_nicStatus = SystemStatusUpdater.getInstance().getNicStatus();
			if ((m_nicStatus == null) ||(m_nicStatus.length != 15))
			{
				break;
			}
			m_totalNicLines = java.lang.Math.min(rallavex.util.Math.atoi(m_nicStatus[2]), m_strISDNstatus.length);
			for (i=0;i<m_totalNicLines;i++)
			{
				m_tempISDNStatus[i] = m_nicStatus[3+i];
			}
			for (i=0;i<m_totalNicLines;i++)
			{
				// Lines are numbered from 1 in the event, so index 0 is reported as isdnline[1].
				if (!(m_strISDNstatus[i].equalsIgnoreCase(m_tempISDNStatus[i])))
				{
					dispatch("registersysinfo", APIFormatter.format("{0}: {1}",new String[]{"linestate", "isdnline[" + (i+1) + "] " + m_tempISDNStatus[i]}));
				}
			}
			// The cache is updated after all comparisons so every changed line is reported once.
			for (i=0;i<m_totalNicLines;i++)
			{
				m_strISDNstatus[i] = m_nicStatus[3+i];
			}
			break;
		    }

		    default:
			break;
        }
        }
    }

    private void doCameraWork()
    {
        //
        // Provide Camera info whenever system info indicates the near or far
        // cameras have changed position
        //

        m_near_camera = CameraManager.getInstance().getCurrentCamera();
        m_far_camera = CameraManager.getInstance().getCurrentFarCamera();

        // On the first poll the saved values are set to the current ones, so startup does not
        // report a change.
        if(m_bFirstTime)
        {
            m_near_camera_saved = CameraManager.getInstance().getCurrentCamera();
            m_far_camera_saved = CameraManager.getInstance().getCurrentFarCamera();
        }

        //
        //if near camera has changed...
        //
        if(m_near_camera != m_near_camera_saved)
        {
            updateListeners("camera near " + m_near_camera);
        }

        //
        //if far camera has changed...
        //
        if(m_far_camera != m_far_camera_saved)
        {
            updateListeners("camera far " + m_far_camera);
        }

        // The current values become the baseline for the next one-second poll.
        m_near_camera_saved = m_near_camera;
        m_far_camera_saved = m_far_camera;
        // first time initialization
        m_bFirstTime = false;
    }

    //
    // ITimerListener interface
    //

    /**
     * The PThreadTimer thread calls this method whenever the registered timer has expired. This
     * method is used to assemble and update the camera information whenever the status of either
     * cameras has changed position.
     *
     * @return Always returns true.
     */
    public boolean update(int id)
    {
        // Only this object's own timer id triggers camera work; other ids are ignored.
        if(id == m_timerId)
            doCameraWork();

        return true;
    }

	public boolean startTimerListenerThread(boolean bStart)
	{
	    if(bStart)
		{
		    // A second start does not subscribe again while a timer id is held.
		    if(m_timerId == -1)
		    {
                // The timer is subscribed at 1000 milliseconds with repeat enabled.
                m_timerId = ThreadTimer.getInstance().subscribe(this,1000,true);//1 sec
		    }
		    return (m_timerId != -1);
		}
		else
		{
		    // The id is cleared before unsubscribing so a late tick with the old id no longer
		    // matches.
		    m_timerId = -1;
			return ThreadTimer.getInstance().unsubscribe(this);
		}
	}

    /**
     * This method provides the last message received from the API.
     * @return the String containing all parameters delimited by | (bar)
     */
    public String getLastMessage()
    {
        String temp = "";

        if(m_lastMessage != null)
        {
            int count = m_lastMessage.parameterCount();
            for(int i = 0; i < count; i++)
            {
            	// Each parameter is followed by a bar, so two parameters give "a|b|" with a
            	// trailing bar.
            	temp += m_lastMessage.parameterAt(i);
                temp += "|";
            }
        }

        return temp;
    }

    /**
     * This method is used to create a dialstring from the remote connection string and name.
     *
     * @return The fully qualified dial string using syntax that the API expects.
     */
    public String getDialString(String remoteAddress, String remoteName)
    {
		String tempDialstr = "";
        // A null address or name yields "IP: NAME:"; an empty one yields the other value alone.
        if(remoteAddress != null && remoteName != null)
	{
		if(remoteAddress.equals(""))
		{
		  tempDialstr = remoteName;
		}
		else if(remoteName.equals(""))
		{
			tempDialstr = remoteAddress;
		}
		else
		{
			tempDialstr = "IP:" + remoteAddress + " NAME:" + remoteName;
		}
	}
        else
	{
        	tempDialstr = "IP: NAME:";
	}

        return tempDialstr;
    }  // getDialString

    /**
     * This method sends the given String to each of the registered camera listeners.
     *
     * @param text The string of text that will be sent to each of the
     *             registered ApiAsyncSessionHandlers in the list.
     */
    public void updateListeners(String text)
    {
        ms_cameraListeners.update(text);
    }

    /**
     * This method allows the caller to perform a name lookup to find a matching entry in the
     * list of APIListener
     *
     * @param name The target session name which must be of format "[pid:addr:port]".
     * @return The APIAsyncSessionHandler which is maintained by the APIListener object.
     */
    public APIAsyncSessionHandler findListener(String name)
    {
        return ms_cameraListeners.find(name);
    }

    /**
     * Add a session handler to the API's listener list.
     * @param handler The ApiAsyncSessionHandler object to be added to the list.
     * @return TRUE if the handler is added to the list successfully;  FALSE otherwise.
     */
    public boolean linkListener(APIAsyncSessionHandler handler)
    {
        return ms_cameraListeners.link(handler);
    }

    /**
     * This method is called to disassociate the camera information listener from the event
     * channel.  If this call is processed successfully the registered listener will no
     * longer receive information about the camera position changes.
     *
     * @param handler The listener object shich will be removed from the list of listeners being
     *                sent camera position changes when cameras change positions.
     * @return TRUE if the item was actually removed from the databse;  FALSE if it was unable
     *         to be removed from the list of available entries.
     */
    public boolean unlinkListener(APIAsyncSessionHandler handler)
    {
        return ms_cameraListeners.unlink(handler);
    }
	//IAPIEventSignal implementation
	public boolean SignalEvent(String command, String event)
	{
		boolean can_dispatch = false;

		// Popup state is always dispatched, lowercased after an "ispopupup: " prefix.
		if(command.equals("registerpopupstate"))
        	{
			event		= "ispopupup: " + event.toLowerCase();
			can_dispatch	= true;
        	}
        	else if(command.equals("registerpopupinfo"))
        	{
			// This compares references, not contents, so an equal but distinct string still counts
			// as new.
			if(m_lastPopupNotification != event)
			{
				m_lastPopupNotification	= event;
				can_dispatch		= true;
			}
			else if(command.equals("hangup"))
			{
				can_dispatch	= true;
			}
        	}
		else if(command.equals("encryptionstate"))
	        {
			// A new encryption state is renamed to the register command and lowercased before
			// dispatch.
			if(m_lastEncryptionState != event)
			{
				m_lastEncryptionState	= event;
				command			= "registerencryptionstate";
				event			= "encryptionstate " + event.toLowerCase();
				can_dispatch		= true;
			}
	        }
	       	if(can_dispatch)
			dispatch(command,event);

		return can_dispatch;
	}
	protected void dispatchCallStateEvent(String callStateEvent)
	{
		dispatch("registercallstate",callStateEvent);
	}
	/** Save the new hashcode for the given callid, so we know when it has changed.
	 * @param callid key to locate hashcode saved
	 * @param hashcode the new hashcode to save
	 */
	boolean saveApiEventHash(String callid,int hashcode)
	{
		boolean success	= false;

		if(callid != null)
		{
			// A null call id is never stored, and a new hash replaces any previous one for the id.
			m_legacyCallStateHash.put(callid,new Integer(hashcode));
			success		= true;
		}
		return success;
	}
	/** Remove the saved hashcodes for the given callid.
	 * @param callid key to locate hashcode saved
	 * @return true if the removal result is not negative
	 */
	boolean resetApiEventHash(String callid)
	{
		boolean success	= false;
		// Any non-negative count, including zero removed, counts as success.
		int found	= m_legacyCallStateHash.removeAll(callid);

		if(found >= 0)
		{
			success	= true;
		}
		return success;		
	}
	/** Compare the new hashcode with the existing hashcode for the given callid.
	 * If they differ, save the new hashcode and return true; otherwise do nothing
	 * and return false.
	 * @param callid key to locate hashcode to compare
	 * @param hashcode the new hashcode to compare
	 * @return true if the hashcodes differed and the new was saved; false otherwise
	 */
	boolean updateApiEventHash(String callid,int hashcode)
	{
		boolean success	= false;

		if(callid != null)
		{
			// The lookup and save share one lock so two threads cannot both see the old hash and
			// both dispatch.
			synchronized(m_legacyCallStateHash)
			{
				Integer oldHashObject = (Integer)m_legacyCallStateHash.get(callid);

				if((null == oldHashObject) || (oldHashObject.intValue() != hashcode))
				{
					saveApiEventHash(callid,hashcode);
					success = true;
				}
			}
		}
		return success;
	}
}
