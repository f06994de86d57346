/*
 * Keeps one ClientManager holding API clients keyed by name strings or by Integer session ids, and
 * serves as the API session manager. init registers the instance in InterfaceStore and adds a
 * serial control client for any port whose rs232controlpass value matches the fixed key. It also
 * adds the misc client and subscribes to rs232controlpass updates so that client is added or
 * removed at runtime. The session methods create, route to and delete numbered telnet and API
 * sessions in the same table.
 */
package rallavex.api;

import rallavex.configuration.Configuration;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.interfaces.IAPISessionManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * Manages all the client interactions for this connection.
 * 
 */
public final class ClientManager implements IMessageListener,
      IAPISessionManager {
   public final static String SERIAL_API_CLIENT = "SerialAPI";

   public final static String MISC_CLIENT = "miscclient";

   public final static String CONTROL = "Control";

   public final static int API_CLIENT_COUNT = 6;

   public final static int MAX_SESSIONS = 256;

   private static ClientManager ms_instance = null;

   private PHashtable m_hashClients = new PHashtable(API_CLIENT_COUNT);

   /**
    * Synchronized so concurrent first calls create only one instance. ms_instance is assigned
    * before init because init publishes ms_instance.
    */
   private static synchronized void createInstance() {
      if (null == ms_instance) {
         ms_instance = new ClientManager();
         ms_instance.init();
      }
   }

   /**
    * @return the instance
    */
   public static ClientManager getInstance() {
      // The lock is taken only while no instance exists yet.
      if (null == ms_instance) {
         createInstance();
      }
      return ms_instance;
   }

   public void init() {
      // set our self into signleton
      InterfaceStore.getInstance().set("IAPISessionManager", ms_instance);

      NativeAccess.sendMessage(20200);

      ConfigurationManager cm = ConfigurationManager.getInstance();
      int numPorts = FeatureSet.getNumSerialPorts();
      int offset = 0;
      // On the listed system types port indexes start at 2; with two ports, indexes 2 and 3 are
      // checked instead of 0 and 1.
      if (SystemType.getType() == SystemType.HDX9003 || SystemType.getType() == SystemType.HDX9004
            || SystemType.getType() == SystemType.HDX9002 || SystemType.getType() == SystemType.HDX9001
            || SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX4000HD
            || SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX4000) {
         offset = 2;
      }
      for (int i = offset; i < (offset + numPorts); ++i) {
         String cfgVar = cm.getConfigVar("rs232controlpass", i);
         // The port value is compared case-insensitively.
         if (cfgVar.equalsIgnoreCase("POINTMAKER")) {
            Trace.traceDebug("addPointmakerClient(" + i + ")");
            addPointmakerClient(i);
         }
      }

      APIClient misc = new MiscClient(MISC_CLIENT);
      misc.init();
      addClient(MISC_CLIENT, misc);

      MessageRegistrar mr = MessageRegistrar.getInstance();
      mr.subscribeConfigUpdate("rs232controlpass", this);
      mr.subscribeConfigUpdate("rs232controlpass1", this);
      mr.subscribeConfigUpdate("rs232controlpass2", this);

   }

   /**
    * Used for callback handlers.
    */
   public void update(Message message) {
      if (message.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE) {
         String cfgVar = message.parameterAt(0);
         // A config update for a control-pass variable adds the client when the new value matches
         // the key. Any other value removes it, but only if it sits on that port index.
         if (cfgVar.startsWith("rs232controlpass")) {
            String port = message.parameterAt(1);
            int iPort = Configuration.getVarIndex(cfgVar);
            if (port.equalsIgnoreCase("POINTMAKER")) {
               addPointmakerClient(iPort);
            } else {
               removePointmakerClient(iPort);
            }
         }
      }
   }

   public IAPIClient getClient(String _apiClient) {
      return (IAPIClient) m_hashClients.get(_apiClient);
   }

   public IAPIClient removeClient(String _apiClient) {
      return (IAPIClient) m_hashClients.remove(_apiClient);
   }

   public void addClient(String _id, IAPIClient _client) {
      m_hashClients.put(_id, _client);
   }

   private static boolean validSessionRange(int session) {
      // Valid session numbers are 0 through 255.
      return session < MAX_SESSIONS && session > -1;
   }

   public boolean createSession(String type, Integer id) {

      Trace.traceDebug(this, "createSession(type: " + type + " sess: "
            + id.toString());

      boolean rval = false;
      // Only these four types create a session; any other type returns false and stores nothing.
      if (type.equalsIgnoreCase("api")
            || type.equalsIgnoreCase("api-serial")
            || type.equalsIgnoreCase("telnet")
            || type.equalsIgnoreCase("api-mem")) {
         TelnetClient telnetClient = null;
         telnetClient = new TelnetClient(type, id);
         if (null != telnetClient) {
            // Sessions are keyed by their Integer id, beside the string-keyed named clients.
            m_hashClients.put(id, telnetClient);
            rval = true;
            if (null != telnetClient) {
               if (telnetClient instanceof APIClient == true) {
                  // Run Auto exec commands, except for api-mem and telnet sessions
                  if (type.equalsIgnoreCase("api-mem") == false &&
                      type.equalsIgnoreCase("telnet") == false) {
                     telnetClient.runAutoExecCommands();
                  }

               }
            }
         }
      }

      return rval;
   }

   public boolean createSession(String type, Integer id, String paramStr) {

      // Always returns false.
      return false;
   }

   public boolean deleteSession(Integer id) {
      boolean rval = false;
      APIClient telnetClient = null;

      // Unknown ids remove nothing. A removed client is unregistered from APIManager, has its
      // async handlers cleaned up and is reset; the method returns false in both cases.
      telnetClient = (APIClient) m_hashClients.remove(id);

      if (null != telnetClient) {
         APIManager.getInstance().unregisterListener(telnetClient);

         NotificationCmd.cleanupAnyAsyncHandlers(telnetClient);

         telnetClient.reset();

      }

      return rval;
   }

   public boolean deleteSession(String id) {
      return false;
   }

   public Object[] routeToSession(Integer id, Object[] cmd, long timeout) {
      Object[] rval = null;
      APIClient telnetClient = null;

      // Returns null for an unknown session; otherwise it runs the command with the given timeout
      // and returns the client's results.
      telnetClient = (APIClient) m_hashClients.get(id);
      if (null != telnetClient) {
         telnetClient.processNativeCmd(cmd, timeout);
         rval = telnetClient.getResults();
      }

      return rval;
   }

   public boolean isKnownSession(Integer session) {
      boolean rval = false;

      Object obj = m_hashClients.get(session);
      if (null != obj) {
         rval = true;
      }
      return rval;
   }

   /**
    * Gives two lowercase hex digits: 5 gives "05" and 0x1f gives "01f", trimmed to "1f";
    * out-of-range sessions give null.
    */
   static String getNormalizedSessionString(int session) {
      String rval = null;

      if (true == validSessionRange(session)) {
         rval = "0" + Integer.toHexString(session);
         if (session > 0xf) {
            rval = rval.substring(1);
         }
      }

      return rval;
   }

   private void addPointmakerClient(int comPort) {
      // At most one such client exists; a request for another port is ignored while one is
      // present.
      IAPIClient client = getClient("POINTMAKER");
      if (null == client) {
         // The client is initialised and stored before its port is set and its auto-exec commands
         // run.
         client = new PointmakerClient("POINTMAKER");
         ((PointmakerClient) client).init();
         addClient("POINTMAKER", client);
         ((PointmakerClient) client).setPort(comPort);
         ((PointmakerClient) client).runAutoExecCommands();
      }
   }

   private void removePointmakerClient(int comPort) {
      IAPIClient client = getClient("POINTMAKER");
      if (null != client && client instanceof PointmakerClient) {
         // Removal happens only when the client is on the port whose setting changed.
         if (((PointmakerClient) client).getPort() == comPort) {
            removeClient("POINTMAKER");
            APIManager.getInstance().unregisterListener(client);
            ((APIClient) client).reset();
         }
      }
   }
}
