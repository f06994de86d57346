package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.constants.TaskPreformace;
import rallavex.util.trace.Trace;

/**
 * @class APIManager
 * @abstract The entry point to the API
 */
public class APIManager
{
  private static APIManager ms_instance = null;

  public final static int LEGACY_PROCESSOR = 0;
  public final static int ANY_PROCESSOR = 1;

  /**
   * Room for three processors; init fills only the legacy slot, so m_nProcessors is 1.
   */
  private CommandProcessor[] m_cmdProcessors = new CommandProcessor[3];
  private int m_nProcessors = 0;

  private boolean m_bPrintDebugMsg = true;

  private APIManager()
  {
  }

  /**
   * init
   * 
   * @method init()
   * 
   * Use this method to populate the different types of command processors that
   * will handle the command requests from the client.
   * 
   * There will be different command processors for each of the syntaxes.
   */
  private void init()
  {
    // Init all of the command processors and add them to the array
    m_cmdProcessors[APIManager.LEGACY_PROCESSOR] = new LegacyCommandProcessor();
    // this command must happen init really creates the handlers
    ((LegacyCommandProcessor) m_cmdProcessors[APIManager.LEGACY_PROCESSOR])
        .init();

    m_nProcessors++;
  }

  private synchronized static void createInstance()
  {
    if (null == ms_instance)
    {
      ms_instance = new APIManager();
      ms_instance.init();
    }
  }

  public static APIManager getInstance()
  {
    // The null check outside the lock avoids locking on every call; createInstance checks again
    // under the lock.
    if (null == ms_instance)
    {
      createInstance();
    }

    return ms_instance;
  }

  public static boolean deleteInstance()
  {
    boolean bOk = false;
    if (null != ms_instance)
    {
      // Clears only the static reference; a later getInstance builds and inits a new manager.
      ms_instance = null;
      bOk = true;
    }

    return bOk;
  }

  /**
   * processCommand This method will process and command passed in and get it to
   * the correct processor.
   * 
   * @param szCmd The command to be processed
   * @param client The client that sent the command
   * @param nProcessorId The id of the processor to receive it (use
   *            ANY_PROCESSOR if no biggy
   * 
   * @return true if command was believed to be correct syntax
   */
  public boolean processCommand(String szCmd, IAPIClient client,
      int nProcessorId)
  {
    boolean bOk = false;

    // A null szCmd throws here, since only the client is checked for null.
    if (client != null && szCmd.length() > 0 && m_nProcessors > 0)
    {
      int cmd = 0;
      // result codes: 100 = handled, 101 = command not recognized
      int nResult = 103;
      CommandProcessor processor = null;
      TaskPreformace prf = new TaskPreformace();

      szCmd = szCmd.trim();

      if (nProcessorId == LEGACY_PROCESSOR)
      {
        processor = m_cmdProcessors[LEGACY_PROCESSOR];

        if (null != processor)
        {
          // have the processor process the anything goes command line
          nResult = processor.processCommand(szCmd, client, null);
        }
      }
      else
      {
        for (cmd = 0; cmd < m_nProcessors; cmd++)
        {
          processor = m_cmdProcessors[cmd];
          if (null != processor)
          {
            // have the processor process the anything goes command line
            nResult = processor.processCommand(szCmd, client, null);

            // When any processor is allowed, processors are tried in order until one reports
            // something other than 101.
            if (101 != nResult)
            {
              break;
            }
          }
        }
      }

      if (100 == nResult)
      {
        bOk = true;
      }
      else if (101 == nResult)
      {
        String szMsg = "";

        if (null != processor)
        {
          szMsg = processor.getMsgForUnknownCmd();
        }

        // The unknown-command message comes from the last processor that was tried.
        client.writeResponse(null, szMsg);
      }

      debugPrint(m_bPrintDebugMsg, "API: Command: " + szCmd + "; Time(in ms): "
          + prf.getElapsedTime());
    }

    return bOk;
  }

  /**
   * unregisterListener
   * 
   * This method will go out to all of the command processors and unregister
   * this listener for all events
   * 
   * @param l
   */
  public void unregisterListener(IAPIEventListener l)
  {
    if (null != l)
    {
      APIEventRegistrar regis = null;
      for (int n = 0; n < m_nProcessors; n++)
      {
        CommandProcessor processor = m_cmdProcessors[n];

        if (null != processor)
        {
          regis = processor.getEventRegistrar();
        }
        else
        {
          regis = null;
        }

        if (null != regis)
        {
          regis.unregister(l);
        }
      }
    }
  }

  /**
   * reloadCommands
   * 
   * Reloads all the commands for all the processors
   */
  public void reloadCommands()
  {
    for (int n = 0; n < m_nProcessors; n++)
    {
      CommandProcessor processor = m_cmdProcessors[n];
      if (null != processor)
      {
        processor.reloadCommands();
      }
    }
  }

  public void enableDebugMsgs(boolean bEnable)
  {
    m_bPrintDebugMsg = bEnable;
  }

  public static void debugPrint(boolean bProduce, String msg)
  {
  }

  public IValueTranslator getTranslatorFromId(int nId)
  {
    CommandProcessor valueTrans = null;

    // A negative nId is not guarded; slots that were never filled return null.
    if (nId < m_cmdProcessors.length)
    {
      valueTrans = m_cmdProcessors[nId];
    }

    return valueTrans;
  }

  /*
   * InitializeSubsystem
   * 
   * This will be the initialization of the entire event dispatchers and the
   * command processor for the API
   */
  public static boolean InitializeSubsystem()
  {
    boolean bOk = true;

    try
    {
      // make sure the status vars are loaded prior to the api register
      StatusVarManager.getInstance();

      ApiMessageListener.getInstance();
      APIManager.getInstance();

      ClientManager.getInstance();

    }
    catch (Throwable e)
    {
      Trace.traceError("Error initializing API sub system");
      e.printStackTrace();
      bOk = false;
    }

    return bOk;
  }

}
