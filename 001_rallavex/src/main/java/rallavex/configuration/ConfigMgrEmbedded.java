/*
 * Lazily creates one ConfigMgrEmbedded and hands it out as the shared ConfigurationManager.
 */
package rallavex.configuration;

/**
 * This is the implementation class for ConfigurationManager.
 */

public class ConfigMgrEmbedded extends ConfigurationManager
{

   protected ConfigMgrEmbedded()
   {
      super();
   }

   /**
    * Synchronized so that concurrent first calls create only one instance.
    */
   public static synchronized ConfigurationManager getInstance()
   {
      if (ms_instance == null)
         ms_instance = new ConfigMgrEmbedded();
      return ms_instance;
   }

}
