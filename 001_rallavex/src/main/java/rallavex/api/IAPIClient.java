package rallavex.api;

import rallavex.configuration.IConfigUserFeedback;

/**
 * A command/event client of the API server. Handlers write replies through it and may keep
 * per-client state on it.
 */
public interface IAPIClient extends IAPIEventListener
{
    /*************************************************************************************************************************************
    * Name :  getLastCmdRequest()
    * Desc :  get the last Command Request from the API server to an entity
    * Output: APICmdRequest: Last Command Request
    **************************************************************************************************************************************/
    public APICmdRequest getLastCmdRequest();
    
    //************************************************************************************************************************************/
    // if not on the main thread and the data needs to be flushed immediatly call this fuction.
    // will cause the event listener to block until the data is written.
    // Input: the command
    //************************************************************************************************************************************/
      public void flush(CommandInfo cmd);
  
    //************************************************************************************************************************************/
    // if not on the main thread and the data needs to be flushed immediatly call this fuction.
    // will cause the event listener to block until the data is written.
    // Input: the command and data to flush
    //************************************************************************************************************************************/
      public void flush(CommandInfo cmd, String strData);
  
    //************************************************************************************************************************************/
      public void onClientCommand(String strCommand, String strSessionID);
      
    //************************************************************************************************************************************/
    // return the force flush state for this entity.
    //************************************************************************************************************************************/
      public boolean getForceFlushState();
      
    //************************************************************************************************************************************/
    // set the force flush state for this entity.
    //************************************************************************************************************************************/
      public boolean setForceFlushState(boolean state);
      
    //************************************************************************************************************************************/
    // write a response to the client during command processing
    //************************************************************************************************************************************/
      public boolean writeResponse(CommandInfo cmd, String strData);
      
    //************************************************************************************************************************************/
    // resolve config vars related to the client
    //     - need to change var[] (i.e. screen_panner_pos[201[0]) to values the client needs.
    //     - also used to resolve responses. ie. response:sysname (sysname is a config var).
    //************************************************************************************************************************************/
      public IConfigUserFeedback getConfigFeedbackObject();
      
    //************************************************************************************************************************************/
    // get the last command return code.
    //************************************************************************************************************************************/
      public int getLastCmdRetCode();
      
    //************************************************************************************************************************************/
      public void setLastCmdRetCode(int nRetValue);
      
    //************************************************************************************************************************************/
    // return if the client is a super user. true if it is.
    //************************************************************************************************************************************/
      public boolean isSuperUser();
      
    //************************************************************************************************************************************/
    // for clients who have different handler default handlers (ie socket client in console mode),
    //  set that this is a super user. other users should treat this as read only.
    //************************************************************************************************************************************/      
      public boolean setSuperUser(boolean state);
      
    //************************************************************************************************************************************/
    // methods to set and get attributes associated with the listener.
    //  - commands can set what they need to, this code will simply manage it.
    //************************************************************************************************************************************/
      public void setAttribute(String key, String value);
      /**
       * Stored values are plain strings. Their keys are chosen by whichever commands use them.
       */
      public String getAttribute(String key);

    //************************************************************************************************************************************/
      public String getName();
  
    //************************************************************************************************************************************/
    // get the client's current IValueTranslator
    //************************************************************************************************************************************/
      public IValueTranslator getTranslator();
      
    //************************************************************************************************************************************/
    // setup the last command request so if for any reason it i necessary, we can handle the callback for asyn resposnes correctly.
    //************************************************************************************************************************************/
      public void setLastCmdRequest(APICmdRequest lastCmdRequest);
}
