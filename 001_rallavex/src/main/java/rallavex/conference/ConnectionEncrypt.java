package rallavex.conference;

import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.util.ITimerListener;
import rallavex.util.PHashtable;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
 * Connection encryption status listener.
 * 
 */
public final class ConnectionEncrypt implements ITimerListener {
	
	/** DEBUG output enable/disable switch */
    static final boolean DEBUG_OUTPUT = false;
	
	/** Misc. encryption status codes */
	public static final int INITIALIZING = 0;
	public static final int SECURE = 1;
	public static final int NOT_SECURE = 2;
	public static final int DISABLED = 3;
	
	/** Misc. encryption status strings */
	protected static final String INITIATING_ENCRYPTION = "";
	protected static final String ENCRYPTION_ON = "Encryption On... Call is secure.";
	public static final String ENCRYPTION_OFF = "Encryption Off... Call not secure.";
	protected static final String ENCRYPTION_NOT_SUPPORTED = "Encryption Off... Call not secure.";
	protected static final String NONE = "none";
	
	/** The connection ID associated with this object */
	protected String m_connId = null;

	/** Encryption key exchange mechanism */
	protected String m_keyExchangeAlg = "";
	
	/** Encryption key exchange checkcode */
	protected String m_keyExchangeCheckcode = "";
	
	/** Flag that indicates a connection encryption can be done */
	protected boolean m_bEncryptionEnabled = false;
	
	/** The encryption status string */
	protected String m_statusText = "";
	
	/** The encryption status */
	protected int m_status = INITIALIZING;
	
	/** Flag that indicates encryption capability has been neotiated */
	protected boolean m_encryptionCapsSupported = false;
	
	/** The encryption timer identifier */
    private int m_encryptTimer = ThreadTimer.INVALID_ID;  
	
	/**
	 * Constructor
	 */
	protected ConnectionEncrypt() {
	}
	
	/**
	 * Initialize this object for the given connection
	 * @param cid connection ID associated with this object
	 */
	protected void init(String cid) {
		m_connId = cid;
        m_keyExchangeAlg = "";
        m_keyExchangeCheckcode = "";
        // Enablement is read once per init from configuration; when off, the status stays DISABLED
        // and every notification handler does nothing.
        m_bEncryptionEnabled = ConfigurationManager.getInstance().getConfigVarBoolean(
                "encryptionenable");
		if (m_bEncryptionEnabled) {
	        m_statusText = INITIATING_ENCRYPTION;
	        m_status = INITIALIZING;
	        m_encryptionCapsSupported = false;
		} else {
	        m_statusText = INITIATING_ENCRYPTION;
	        m_status = DISABLED;
	        m_encryptionCapsSupported = false;
		}
	}
	
	/**
	 * Start the encryption timer
	 */
	protected void startEncryptionTimer() {
		// The timer is armed only while the status is still INITIALIZING and the far end has not
		// yet reported encryption caps; once caps arrive or a status is decided, no waiting period
		// is started.
		if (m_encryptionCapsSupported == false && m_status == INITIALIZING) {
	        // -1 means no timer is pending; a pending timer is pushed back to a fresh 5000 ms
	        // instead of subscribing a second one, so only one timer id is ever tracked.
	        if (m_encryptTimer == ThreadTimer.INVALID_ID) {
	            m_encryptTimer = ThreadTimer.getInstance().subscribe(
	                      (ITimerListener)this, 5000, false);
	        } else {
	            ThreadTimer.getInstance().resetTimer(m_encryptTimer, 5000);
	        }      
		}
	}
	
	/***************************************************************************
	* Get connection exchange algorithm
	 * @return exchange algorithm associated with this object
	 **************************************************************************/
	public String getExchangeAlg() {
	    return m_keyExchangeAlg;
	} // getExchangeAlg()
	
	/***************************************************************************
	* Get connection exchange checkcode
	 * @return exchange check code associated with this object
	 **************************************************************************/
	public String getExchangeCode() {
	    return m_keyExchangeCheckcode;
	} // getExchangeCode()

    /***************************************************************************
    * Get connection encryption algorithm
     * @return encryption algorithm associated with this object
     **************************************************************************/
    public String getEncryptionAlg() {
        String encryptAlg = NONE;
		
        if (m_bEncryptionEnabled) {
	        // The first channel with an algorithm other than null or "none" wins; with none found,
	        // or encryption disabled, "none" is returned.
	        Connection conn = ConferenceManager.getInstance().findConnection(m_connId);
	        if (conn != null) {
	            final PHashtable commChannelTable = conn.getCommChannelTable();
	            if (commChannelTable.size() > 0) {
	                Enumeration iter = commChannelTable.elements();
	                CommChannel commChannel = null;            
	                while (iter.hasMoreElements()) {
	                    commChannel = (CommChannel) iter.nextElement();                
	                    if (commChannel != null) {
	                        String channelAlg = commChannel.getEncryptAlg();
	                        if (channelAlg != null && !channelAlg.equals(NONE))
	                            return channelAlg;
	                    }
	                }                
	            }
	        }
        }
        
        return encryptAlg;
    } // getEncryptionAlg()
	
    /***************************************************************************
     * Query encryption enable/disable status
     * @return true if encryption is enabled in the configuration
     **************************************************************************/
    public boolean isEncryptionEnabled() {
        return m_bEncryptionEnabled;
    } // isEncryptionEnabled()
    
    
	/***************************************************************************
	* Get encryption status text
	 * @return encryption status text associated with this object
	 **************************************************************************/
	public String getEncryptionStatusText()
	{
		return getEncryptionStatusText(m_status);
	} // getEncryptionStatusText()
	/***************************************************************************
	* Get encryption status text given the encryption status
	 * @param statusCode encryption status code
	 * @return encryption status text for the given status code
	 **************************************************************************/
	public static final String getEncryptionStatusText(int statusCode)
	{
		String statusText = "";
		
		// INITIALIZING and DISABLED both map to empty text; NOT_SECURE and any unknown code show
		// the translated "off" text.
		switch (statusCode) {
	        case INITIALIZING:
	        	statusText = "";
	            break;
	        case SECURE:
	        	statusText = LanguageBuilder.translateTag("ENCRYPTION_SECURE_YES");
	            break;
	        case DISABLED:
	        	statusText = "";
	            break;
	        default:
	        	// return NOT SECURE for all other status codes
	        	statusText = LanguageBuilder.translateTag("ENCRYPTION_OFF");
		}
		
		return statusText;
	} // getEncryptionStatusText()
	
	/***************************************************************************
	* Get encryption status code
	 * @return encryption status code associated with this object
	 **************************************************************************/
	public int getEncryptionStatus() {
	    return m_status;
	} // getEncryptionStatus()


	/***************************************************************************
	* This event is generated when the encryption algorithm changes in a
	* channel. If there is no algorithm or it is "none", the call is marked
	* as not secure and the conference is notified of a status change.
	* Otherwise the status is recalculated, unless the encryption timer is
	* pending or the call is already secure.
	* 
	* @param encryptAlg The encryption algorithm
	**************************************************************************/
	public void onChannelEncryptNotification(String encryptAlg)
	{
		if (m_bEncryptionEnabled) {
			int oldStatus = m_status;
			// Update the encryption status
			if (encryptAlg == null || encryptAlg.equals(NONE)) {
				m_statusText = ENCRYPTION_OFF;
				m_status = NOT_SECURE;
	            // Dropping the timer id means a later timer callback no longer matches in
	            // update(), so it cannot overwrite this NOT_SECURE result.
	            m_encryptTimer = ThreadTimer.INVALID_ID;
				// The conference is notified only on an actual change, so repeated "none" reports
				// send one update.
				if (m_status != oldStatus) {
					Connection connection = ConferenceManager.getInstance()
							.findConnection(m_connId);
					if (connection != null) {
						Conference conference = ConferenceManager.getInstance()
								.findConference(connection.getConferenceID());
						if (conference != null) {
							conference.updateEncryptStatus(m_status);
						}
					}
				}
			} else {
	            // Recalculate only when no timer is pending and the call is not yet secure
	            if (encryptAlg != null) {
					// While the timer is pending, channel notifications do not recalculate; the
					// timer callback does it once after 5000 ms so a partial set of channels
					// cannot decide the status early. A call already SECURE is not recalculated
					// here either.
					if (m_encryptTimer == ThreadTimer.INVALID_ID && m_status != SECURE) {
						updateEncryptStatus();
					}
				}
			}
		}
	} // onChannelEncryptNotification()


	/***************************************************************************
	* This event is generated when the media encryption caps of the far-end
	* are reported ("True" or "False").
	*/
	public void onConnectionEncryptNotification(String encryptCaps)
	{
		if (m_bEncryptionEnabled) {
			int oldStatus = m_status;
			
			// Only "True" and "False" are acted on, case-insensitively; any other value leaves the
			// state unchanged. A null argument throws here.
			if (encryptCaps.equalsIgnoreCase("True")) {
				// remote has encryption capabilities
				m_encryptionCapsSupported = true;
			} else if (encryptCaps.equalsIgnoreCase("False")) {
				// remote does not support encryption
				m_encryptionCapsSupported = false;
				m_status = NOT_SECURE;
				m_statusText = ENCRYPTION_OFF;
				// As for channel notifications, clearing the timer id keeps a pending callback
				// from recalculating over this result.
				m_encryptTimer = ThreadTimer.INVALID_ID;
			}
			Trace.traceDebug(DEBUG_OUTPUT, "m_status=====" + m_status + ",oldStatus======" + oldStatus);
			if (m_status != oldStatus) {
				Connection connection = ConferenceManager.getInstance().findConnection(m_connId);
				if (connection != null) {
					Conference conference = ConferenceManager.getInstance()
							.findConference(connection.getConferenceID());
					if (conference != null) {
						conference.updateEncryptStatus(m_status);
					}
				}
			}
		}
	} // onConnectionEncryptNotification()


    /***************************************************************************
     * Update the connection encryption status
     **************************************************************************/
    public void updateEncryptStatus() {
		if (m_bEncryptionEnabled) {
			int oldStatus = m_status;
			boolean encrypted = true;
	
			Connection connection = ConferenceManager.getInstance().findConnection(
					m_connId);
			// With no matching connection the status is left unchanged and nobody is notified.
			if (connection != null) {
				final PHashtable commChannelTable = connection.getCommChannelTable();
				final int channelCount = commChannelTable.size();
				String encryptAlg;
	
				// Secure requires both reported caps and at least one channel; with no channels
				// the call counts as not secure, never as vacuously secure.
				if (m_encryptionCapsSupported && channelCount > 0) {
					Enumeration iter = commChannelTable.elements();
					CommChannel commChannel = null;

					// The loop stops at the first channel whose algorithm is "none"; one
					// unencrypted channel makes the whole call not secure.
					while (iter.hasMoreElements() && encrypted) {
						commChannel = (CommChannel) iter.nextElement();

						if (commChannel != null) {
							encryptAlg = commChannel.getEncryptAlg();                
							if (encryptAlg == null || encryptAlg.equals(NONE))
								encrypted = false;
						}
					}
				} else {
					encrypted = false;
				}
	
				if (encrypted) {
					m_statusText = ENCRYPTION_ON;
					m_status = SECURE;
				} else {
					m_statusText = ENCRYPTION_OFF;
					m_status = NOT_SECURE;
				}
	
				if (m_status != oldStatus) {
					Conference conference = ConferenceManager.getInstance()
							.findConference(connection.getConferenceID());
					if (conference != null) {
						conference.updateEncryptStatus(m_status);
					}
				}
			}
		}
    } // updateEncryptStatus()
    
	/***************************************************************************
	* Dump out the connection encryption state for debugging
	 * @param frontWords indentation string
     **************************************************************************/
    public void dumpStats(String frontWords)
    {
    	Trace.traceDebug(frontWords + "Connection ID          = " + m_connId);
    	Trace.traceDebug(frontWords + "m_keyExchangeAlg       = " + m_keyExchangeAlg);
    	Trace.traceDebug(frontWords + "m_keyExchangeCheckcode = " + m_keyExchangeCheckcode);
    	Trace.traceDebug(frontWords + "m_bEncryptionEnabled   = " + m_bEncryptionEnabled);
    	Trace.traceDebug(frontWords + "m_statusText           = " + m_statusText);
    	Trace.traceDebug(frontWords + "m_status               = " + m_status);
    } // dumpStats()

	public boolean update(int timerId) {
		// Callbacks for other timer ids are ignored, including a stale id after the timer was
		// cleared by a notification.
		if (timerId == m_encryptTimer) {
			if (m_bEncryptionEnabled)
			    updateEncryptStatus();
			// stop timer
			m_encryptTimer = ThreadTimer.INVALID_ID;
		}
		// Returning false keeps the timer one-shot; a new wait needs startEncryptionTimer().
		return false; // do not restart timer
	} // update()

} // ConnectionEncrypt
