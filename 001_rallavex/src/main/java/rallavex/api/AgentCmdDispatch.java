package rallavex.api;

import java.lang.reflect.Field;

import rallavex.util.trace.Trace;

/**
 * AgentCmdDispatch
 *
 * reflection based dispatch for API agent-style  command
 
 * abstraction for object-based command routines
 */
 
class AgentCmdDispatch implements IAPICmdHandler
{
	Class m_class = null;
	
	/** used for error display */
	String m_customHandler = null;
		
	/**
	* create a new AgentCmdDispatch
	*
	* @param aClass class whose static int fields name the commands
	* @param handler handler name used for error display
	*/
	AgentCmdDispatch(Class aClass, String handler) 
	{
		m_class = aClass;
		m_customHandler = handler;		
	} // end of Ctor
	
	
	public boolean onCommand(CommandProcessor oProc,CommandInfo oCommand, IAPIClient oClient ) 
	{
		Object oResultSync = null;
		boolean bSuccess = true;

		String sFieldVal = oCommand.getActionString();

		// based on the field name we get the static integer code
		// that is passed on to the command handler.

		if( oCommand.shouldTranslateParams() )
		{
			// A null translation means the parameter was not accepted: the client gets the
			// illegal-params message and true is returned, so the command counts as handled.
			sFieldVal = oProc.translateParam(oCommand.getMainCommand(),sFieldVal);
			
			if( null == sFieldVal )
			{
				String sMessage = oProc.getMsgForIllegalParams(oCommand);			
				oClient.writeResponse(oCommand,sMessage);
				return true;
			}
		}
	
		int nCode;

		try
		{
			// The action string, after any translation, must exactly name a public field of
			// m_class; its int value becomes the command code.
			Field field = m_class.getField( sFieldVal );

			// The argument is ignored for a static field, so any object works here.
			nCode = field.getInt(field); // reflected call
			
			// this should always be true if we find a match.
			APICmdHandler oAPIToolHandler = new APICmdHandler(nCode);	
						
			if(null != oAPIToolHandler )
			{
				String sMsg = oAPIToolHandler.processAPICmd(nCode);
						
				// Results are released before the message is written; only a non-empty message is
				// sent back.
				oAPIToolHandler.ReleaseResults();
						
				if( null != sMsg && sMsg.length() > 0 )
					oClient.writeResponse(oCommand,sMsg);
			}
		}
		catch( NoSuchFieldException oEx )
		{
			// An unknown command only produces a debug trace; the client gets no reply and true is
			// still returned.
			doErrorNotification(sFieldVal);
		}
		catch( IllegalAccessException oEx )
		{
			
		}
		
		return bSuccess;
		
	} // end of onCommand();
		
	
	private void doErrorNotification(String sFieldName)
	{
		// for now all we do is write an error trace and return
		if( null == sFieldName )
			Trace.traceDebug(this,"error: missing field for " + m_customHandler + " handler");
		else		
			Trace.traceDebug(this, "error: Unknown field:" + sFieldName);
	} // end of doErrorNotification
}
