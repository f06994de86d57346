package rallavex.screens;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.interfaces.ISecurityManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.keyboard.KeyboardPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PCalendar;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Guards access to secure screens with passwords and keeps the admin
 * login history.
 *
 * Security levels are ordered from least to most restrictive. When a
 * password is checked, the passwords of the required level and all
 * higher levels are accepted; the least restrictive match is used.
 */
public class SecurityManager implements IMessageListener, ISecurityManager
{
    public static final boolean DEBUG_OUTPUT = true;
    /**************************************************************************
    * Class Vars
    ***************************************************************************/

    // the max users to track in the admin login history
    private static final int MAX_CACHE_ENTRIES = 10;

    // security login levels
    /**
     * The least restrictive level; no password is attached to it.
     */
    private static final int USER_LEVEL = 0;
    /**
     * Level protected by the web password ("sw").
     */
    private static final int WEB_ADMIN_LEVEL = 1;
    /**
     * Room admin password level
     */
    private static final int ADMIN_LEVEL = 2;
    /**
     * Highest level, also protected by the room password.
     */
    private static final int ROOT_LEVEL = 3;

    // role names and the configuration variable holding each role's password,
    // indexed by security level
    private static final String[][] SECURITY_LEVEL_ARRAY =
    {
        {"User", null},
        {"Web", "sw"},
        {"Admin", "roomsw"},
        {"root", "roomsw"}
    };

    private static final ConfigurationManager CONFIG_MANAGER =
            ConfigurationManager.getInstance();

    private static SecurityManager ms_instance = null;

    /**
     * Secure screens definitions, key is the screen name
     * and value is the security level required to access
     * this screen
     */
    private PHashtable m_hashSecureScreens = new PHashtable();

    // security admin login log caches (login history)
    private PVector m_localLoginHistory    = new PVector();
    private PVector m_telnet23LoginHistory = new PVector();
    private PVector m_telnet24LoginHistory = new PVector();
    private PVector m_ftpLoginHistory      = new PVector();
    private PVector m_webLoginHistory      = new PVector();

    // corresponding to above indicies defined
    private int m_currentSecurityLevel = USER_LEVEL;

    /**
     * Secure screens definitions that only apply when secure mode is on.
     */
    private PHashtable m_hashSecureFIPSScreens = new PHashtable();


    /**
     * Construct the SecurityManager, which gets screens
     * associated with certain security levels.
     */
    public SecurityManager()
    {
        // Subscribing happens before the instance is registered, so update() may run before the
        // screen tables below are filled; it only touches the login histories.
        doSubscribing();
        resetSecurityLevel();

        rallavex.interfaces.InterfaceStore.getInstance().set("ISecurityManager", this);

        // screens that require the admin password
        add("adminsettings", ADMIN_LEVEL);
        add("dialingspeeds", ADMIN_LEVEL);
        add("networkdialing", ADMIN_LEVEL);
        add("sitemap", ADMIN_LEVEL);
        add("yahooserver", ADMIN_LEVEL);
        add("microsoftlcs", ADMIN_LEVEL);
        add("norteldirectoryserver", ADMIN_LEVEL);
        add("server", ADMIN_LEVEL);
        // Goes into the secure-mode table only when FIPS is supported; otherwise it always
        // requires the admin password.
        add("resetsystem", ADMIN_LEVEL, SystemSetting.IsFIPSSupported());
    }

    private void add(String screenName, int level, boolean isSecureScreen)
    {
        // Levels are stored as strings and parsed back with atoi in changeScreens.
        String levelStr = level + "";
        if (isSecureScreen)
        {
            m_hashSecureFIPSScreens.put(screenName, levelStr);
        }
        else
        {
            m_hashSecureScreens.put(screenName, levelStr);
        }
    }
    
    private void add(String screenName, int level)
    {
        add(screenName, level, false);    
    }

    /**
     * Get the one and only instance of this class.
     * @return SecurityManager
     */
    public synchronized static SecurityManager getInstance()
    {
        // Synchronized so concurrent first calls cannot build two instances, each subscribing to
        // messages.
        if (ms_instance == null)
            ms_instance = new SecurityManager();

        return ms_instance;
    }

    /**
     * Set the security level back to no security
     */
    public void resetSecurityLevel()
    {
        m_currentSecurityLevel = USER_LEVEL;
    }

    /**
     * Ask for the admin password, if one is set, using a modal popup.
     *
     * @return boolean true if password matchs
     */
    public boolean checkForAdminPassword()
    {
        // The admin password is always requested when set, regardless of secure mode, and failures
        // are shown in a modal popup.
        return checkForPassword(ADMIN_LEVEL, false, true) >= 0;
    }

    /**
     * Check the password on this screen, will determine if there
     * is a higher level password to use for a general screen
     * change.
     *
     * @param minLevel int
     * @param ask boolean true to only prompt when secure mode is on
     * @return int negative for fail, otherwise the matched level offset
     */
    private int checkForPassword(int minLevel, boolean ask)
    {
        return checkForPassword(minLevel, ask, false);
    }

    /**
     * Determine if the user has the appropriate level access, if not
     * the user attempts to enter a higher level password to continue.
     *
     * @param minLevel int
     * @param ask boolean true to only prompt when secure mode is on
     * @param isModalPopup - show the error message in a modal popup
     * @return int negative for fail, positie is added to current security level
     */
    private int checkForPassword(int minLevel, boolean ask, boolean isModalPopup)
    {
        // negative means no access
        int higherLevelMatch = -1;

        // start at lowest demanded
        // get the corresponding password
        String checkPass[] = getPossiblePassword(minLevel);
        boolean askPassword = false;

        // A level counts as password protected if any candidate from the required level upward has
        // a non-empty value; null and empty values are treated as no password.
        for (int counter = 0; counter < checkPass.length && !askPassword; counter++)
        {
            if (checkPass[counter] != null && checkPass[counter].length() > 0)
                askPassword = true;
        }

        Trace.traceDebug(DEBUG_OUTPUT, this, "askForPassword = " + askPassword);

        // never show password dialogs, unless they really require one
        if (ask && askPassword)
        {
            // only prompt when secure mode is on
            if (!ConfigurationManager.getInstance().getConfigVar("securemode").equalsIgnoreCase("True"))
            {
                askPassword = false;
            }
        }

        Trace.traceDebug(DEBUG_OUTPUT, this, "askForPassword = " + askPassword);

        // if there is no password for this level, just let them in
        if (askPassword)
        {
            // since we get continually get user level equivilents when checking for
            // multi-levels, we can't just look for 0 to become a false
            boolean found = false;
            // get password
            String password = askUserForPassword(minLevel, checkPass);

            // A null or empty entry is neither a success nor a failure: nothing is logged, no
            // message is shown and -1 is returned.
            if (password != null && password.length() > 0)
            {
                // The first, least restrictive match wins, so when two levels share a password
                // (admin and root both use "roomsw") the lower offset is returned.
                for (int counter = 0; counter < checkPass.length && !found; counter++)
                {
                    if (password.equals(checkPass[counter]))
                    {
                        found = true;
                        higherLevelMatch = counter;
                    }
                }

                if (!found)
                {
                    String[] options = new String[]
                                               {
                        LanguageBuilder.translateTag("OK_PROMPT")
                                               };
                    sendSecurityAdminLoginUpdate("local", "failed", "Admin password incorrect", "local");
                    if (isModalPopup)
                    {
                        PopupFrame.getInstance().showModalMessageBox(LanguageBuilder.translateTag("ADMINPASSWORD_INCORRECT"), options);
                    }
                    else
                    {
                        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("ADMINPASSWORD_INCORRECT"));
                    }
                }
                else
                    sendSecurityAdminLoginUpdate("local", "success", "Admin password correct", "local");
            }
            // nothing entered, no permission granted
        }
        // there was no password set for this mode, no worries
        else
        {
            Trace.traceDebug(DEBUG_OUTPUT, this, "No password set, let user in");
            // With no password to ask for, minLevel itself is returned, and changeScreens adds it
            // to the required level again, so an admin screen with no password set leaves the
            // current level at 4, above every defined level.
            higherLevelMatch = minLevel;
        }

        Trace.traceDebug(DEBUG_OUTPUT, this, "newLevel = " + higherLevelMatch);

        return higherLevelMatch;
    }

    /**
     * Compared the user's permissions with the permissions
     * required by this screen, asking for a password if needed.
     *
     * @param screenName String
     * @return boolean true if this screen is non secure, or the secure screen
     * is passed.  False if the parting screen should remain in place
     */
    public boolean changeScreens(String screenName)
    {
        boolean passed = true;
        boolean isSecureScreen = false;

        String requiredLevelStr = (String)m_hashSecureScreens.get(screenName);

        // The secure-mode table is consulted only for screens not in the general table, so a
        // screen listed in both always uses the general entry.
        if(requiredLevelStr == null)
        {
           if(ConfigurationManager.getInstance().getConfigVarBoolean("securemode"))
           {
             requiredLevelStr = (String) m_hashSecureFIPSScreens.get(screenName);
             isSecureScreen = true;
           }
        }

        if (requiredLevelStr != null)
        {
            int requiredLevel = rallavex.util.Math.atoi(requiredLevelStr);

            if (m_currentSecurityLevel < requiredLevel)
            {
                // The screen's own required level is passed as the ask flag, so for FIPS-only
                // screens a password is requested only while secure mode is on; ordinary secure
                // screens always prompt when a password is set.
                int newLevel = this.checkForPassword(requiredLevel, isSecureScreen);
                if (newLevel >= 0)
                {
                    // The returned value is an offset from the required level, so matching the
                    // second candidate password of an admin screen (offset 1) raises the current
                    // level from 2 to 3.
                    m_currentSecurityLevel = requiredLevel + newLevel;
                }
                else
                    passed = false;
            }
        }

        return passed;
    }


    /**
     * Note that returned array starts with lowest possible.
     *
     * @param securityLevel int
     * @return String[]
     */
    private String[] getPossiblePassword(int securityLevel)
    {
        // one entry for the given level and each level above it
        String checkPass[] = new String[( (ROOT_LEVEL - securityLevel) + 1)];
        // Entry i holds the password of level securityLevel + i; for ADMIN_LEVEL the array has two
        // entries, for ADMIN_LEVEL and ROOT_LEVEL, both read from "roomsw". The level must lie
        // between USER_LEVEL and ROOT_LEVEL or the index runs past SECURITY_LEVEL_ARRAY.
        for (int counter = 0; counter < checkPass.length; counter++)
        {
            String configName = SECURITY_LEVEL_ARRAY[counter + securityLevel][1];
            checkPass[counter] = ConfigurationManager.getInstance().getConfigVar(configName);
        }

        return checkPass;
    }


    /**
     * Present password entry textfield, which echoes character as a star (for hiding).
     * This is a modal popup.
     *
     * @param securityLevel int
     * @param checkPass String[]
     * @return String
     */
    private String askUserForPassword(int securityLevel, String[] checkPass)
    {
        PTextField password = new PTextField();

        String requirePassText = LanguageBuilder.translateTag("ROOMPASSWORD");

        // if the serial number is one of the passwords, present it
        // as the default password
        String serialNumber = ConfigurationManager.getInstance().getConfigVar("serialnumber");
        boolean usingSerialNumber = false;
        // check if we are using serial number as default password
        for (int counter = 0; counter < checkPass.length && !usingSerialNumber; counter++)
        {
            // Each candidate is dereferenced here, so every candidate password must be non-null
            // when this method is reached.
            if(checkPass[counter].equals(serialNumber))
                usingSerialNumber = true;
        }
        // if using serial number, pass serial number as default password, also don't hide it
        if (usingSerialNumber)
            password.setText(serialNumber);
        else
            password.setEchoChar('*');

        // limit the password length
        password.setMaxChar(128);
        KeyboardPanel screen = new KeyboardPanel(password, requirePassText);
        // Modal popup with a 60000 ms timeout; whatever text is in the field when it closes is
        // returned.
        PopupFrame.getInstance().showPopup(screen, null, screen.getPreferredSize(), 
                                           true, 60000L);
        return password.getText();
    }


    /**
     * Send an interprocess configuration update of the security admin login history.
     * Format of the update is as follows:
     *  'login' loginType loginStatus loginText loginClientAddress
     *
     * @param loginType String - "local", "telnet_23", "telnet_24", "ftp" or "web"
     * @param loginStatus String - "success" or "failed"
     * @param loginText String - description of the login result
     * @param loginClientAddress String - address of the client
     */
    private void sendSecurityAdminLoginUpdate(String loginType, String loginStatus, String loginText, String loginClientAddress)
    {
        if (loginType == null || loginType.length() == 0 ||
            loginStatus == null || loginStatus.length() == 0 ||
            loginText == null || loginText.length() == 0 ||
            loginClientAddress == null || loginClientAddress.length() == 0)
        {
            return;
        }

        // The local cache is updated before the message is posted, so the history records the
        // attempt whether or not anyone receives the message.
        updateAdminLoginCache(loginType, loginStatus, loginClientAddress);

        String params[] = {"login", loginType, loginStatus, loginText, loginClientAddress};
        Message msg = MessageFactory.getInstance().getMessage(
            MessageConstants.SECURITY,
            MessageConstants.SECURITY_UPDATE,
            params);
        MessageRegistrar.getInstance().post(msg);
    }

    private void processAdminLoginUpdate(String loginType, boolean loginStatus, String loginClientAddress)
    {
        if (loginType == null || loginType.length() == 0 ||
            loginClientAddress == null || loginClientAddress.length() == 0)
        {
            return;
        }

        if (loginStatus == true)
        {
            sendSecurityAdminLoginUpdate(loginType, "success", "Admin password correct", loginClientAddress);
        }
        else
        {
            sendSecurityAdminLoginUpdate(loginType, "failed", "Admin password incorrect", loginClientAddress);
        }
    }

    /**
     * Update the security admin login history.
     */
    private void updateAdminLoginCache(String loginType, String loginStatus, String loginClientAddress)
    {
        if (loginType == null || loginType.length() == 0 ||
            loginStatus == null || loginStatus.length() == 0 ||
            loginClientAddress == null || loginClientAddress.length() == 0)
        {
            return;
        }

        LoginCacheEntry loginCacheEntry =
            new LoginCacheEntry(loginType, loginStatus, loginClientAddress);

        // Unknown login types create an entry but store it nowhere.
        if (loginType.equals("local"))
        {
            addLoginCacheEntry(m_localLoginHistory, loginCacheEntry);
        }

        else if (loginType.equals("telnet_23"))
        {
            addLoginCacheEntry(m_telnet23LoginHistory, loginCacheEntry);
        }

        else if (loginType.equals("telnet_24"))
        {
            addLoginCacheEntry(m_telnet24LoginHistory, loginCacheEntry);
        }

        else if (loginType.equals("ftp"))
        {
            addLoginCacheEntry(m_ftpLoginHistory, loginCacheEntry);
        }

        else if (loginType.equals("web"))
        {
            addLoginCacheEntry(m_webLoginHistory, loginCacheEntry);
        }

        if (DEBUG_OUTPUT)
        {
            // The loop reads each entry without using it.
            PVector v = getAdminLoginHistory(loginType);
            for (int i = 0; i < v.size(); i++)
            {
                LoginCacheEntry entry = (LoginCacheEntry) v.elementAt(i);
            }
        }
    }

    /**
     * Add an entry to the admin login cache.  The oldest entry is discarded
     * if the cache exceeds MAX_CACHE_ENTRIES.
     */
    private void addLoginCacheEntry(PVector loginCacheVector,
                                 LoginCacheEntry loginCacheEntry)
    {
        if (loginCacheVector == null || loginCacheEntry == null)
        {
            return;
        }

        // History lists grow to MAX_CACHE_ENTRIES (10) and then roll, oldest out first.
        if (loginCacheVector.size() < MAX_CACHE_ENTRIES)
        {
            loginCacheVector.addElement(loginCacheEntry);
        }
        else
        {
            // make a copy of the existing vectorm
            // remove all elements and add the existing elements
            // starting with element #1 not #0 (skip the 0th element) and then
            // add the most recent entry

            PVector tempVector;
            // Only the copy and clear are done under the lock; refilling happens outside it, so
            // readers of getAdminLoginHistory may see a partly rebuilt list.
            synchronized (this)
            {
                tempVector = (PVector) loginCacheVector.clone();
                loginCacheVector.removeAllElements();
            }

            // Drops element 0, the oldest, and keeps entries 1 to 9, so the list stays at
            // MAX_CACHE_ENTRIES after appending the new entry.
            for (int i = 1; i < MAX_CACHE_ENTRIES; i++)
            {
                loginCacheVector.addElement(tempVector.elementAt(i));
            }
            loginCacheVector.addElement(loginCacheEntry);
        }
    }

    /**
     * Get the login history for for the given login type.
     *
     * @param loginType String ("local", "telnet_23", "telnet_24", "ftp" or "web")
     * @return PVector containing LoginCacheEntry objects based on the
     *         give loginType or null if an error occurs.
     */
    public synchronized PVector getAdminLoginHistory(String loginType)
    {
        // Returns the live list rather than a copy, so callers see later updates and must not
        // modify it.
        if (loginType == null || loginType.length() == 0)
        {
            return null;
        }

        else if (loginType.equals("local"))
        {
            return m_localLoginHistory;
        }
        else if (loginType.equals("telnet_23"))
        {
            return m_telnet23LoginHistory;
        }

        else if (loginType.equals("telnet_24"))
        {
            return m_telnet24LoginHistory;
        }

        else if (loginType.equals("ftp"))
        {
            return m_ftpLoginHistory;
        }

        else if (loginType.equals("web"))
        {
            return m_webLoginHistory;
        }

        else
        {
            return null;
        }
    }

    /**
     * Required implementation of the IMessageListener interface.
     */
    public synchronized void update(Message m)
    {
        if (m == null)
        {
            return;
        }

        switch (m.getIdentifier())
        {
        case MessageConstants.CONFIGURATION_UPDATE:
            processConfigUpdate(m);
            break;

        default:
        }
    }

    /**
     * Check for security configuration update messages
     *
     * @param m Message
     */
    private void processConfigUpdate(Message m)
    {
        if (m == null)
        {
            return;
        }

        // Config updates carry a key and a value as the first two parameters; shorter messages are
        // ignored.
        if (m.parameterCount() < 2)
        {
            return;
        }

        // string key and value pairs
        String key = m.parameterAt(0);
        String value = m.parameterAt(1);

        if (key == null || key.length() == 0 || value == null || value.length() == 0)
        {
            return;
        }

        boolean loginAuthenticated = false;
        String loginClientAddress = null;

        // process login information going into the admin login history cache
        if (key.equalsIgnoreCase("telnet_client_23_success"))
        {
            loginAuthenticated = rallavex.util.Math.atoiBoolean(value);

            // A missing client address becomes "---" so the update is not dropped by the empty
            // check in processAdminLoginUpdate.
            loginClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("telnet_client_23"),
                                                      "---");

            processAdminLoginUpdate("telnet_23", loginAuthenticated, loginClientAddress);
        }
        else if (key.equals("telnet_client_24_success"))
        {
            loginAuthenticated = rallavex.util.Math.atoiBoolean(value);

            loginClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("telnet_client_24"),
                                                      "---");

            processAdminLoginUpdate("telnet_24", loginAuthenticated, loginClientAddress);
        }
        else if (key.equals("ftp_success"))
        {
            loginAuthenticated = rallavex.util.Math.atoiBoolean(value);

            loginClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("ftp_client"),
                                                      "---");

            processAdminLoginUpdate("ftp", loginAuthenticated, loginClientAddress);
        }
        else if (key.equals("web_success"))
        {
            loginAuthenticated = rallavex.util.Math.atoiBoolean(value);

            loginClientAddress = BigBadMama.nullCheck(CONFIG_MANAGER.getConfigVar("web_client"),
                                                      "---");

            processAdminLoginUpdate("web", loginAuthenticated, loginClientAddress);
        }
    }

    /**
     * Subscribe to the configuration update messages that are used to maintain
     * the security login history data.
     */
    private void doSubscribing()
    {
        MessageRegistrar.getInstance().subscribe(
            MessageConstants.CONFIGURATION,
            MessageConstants.CONFIGURATION_UPDATE,
            this);
    }

    /**
     * Unsubscribe from the configuration update messages
     */
    private void doUnsubscribing()
    {
        MessageRegistrar.getInstance().unsubscribe(
            MessageConstants.CONFIGURATION,
            MessageConstants.CONFIGURATION_UPDATE,
            this);
    }

    /*****************************************************************************
     * The class that represents an entry in an admin login history cache.
     *****************************************************************************
     */

    class LoginCacheEntry
    {
        private String m_loginType = null;

        private String m_timeStamp = null;

        private String m_status = null;

        private String m_clientAddress = null;

        public LoginCacheEntry(String loginType, String status, String clientAddress)
        {
            m_loginType = BigBadMama.nullCheck(loginType, "---");
            m_status = BigBadMama.nullCheck(status, "---");
            m_clientAddress = BigBadMama.nullCheck(clientAddress, "---");

            m_timeStamp = PCalendar.getFormatString(PCalendar.getCalendar());
        }

        public String getLoginType()
        {
            return m_loginType;
        }

        public String getTimeStamp()
        {
            return m_timeStamp;
        }

        /**
         * @return String status ("success" or "failed")
         */
        public String getStatus()
        {
            return m_status;
        }

        public String getClientAddress()
        {
            return m_clientAddress;
        }

        public String toString()
        {
            StringBuffer sb = new StringBuffer();
            sb.append("LoginCacheEntry: ");

            sb.append("[m_timeStamp = " + m_timeStamp + "]");
            sb.append("[m_loginType = " + m_loginType + "]");
            sb.append("[m_status = " + m_status + "]");
            sb.append("[m_clientAddress = " + m_clientAddress + "]");

            return sb.toString();
        }
    }

}
