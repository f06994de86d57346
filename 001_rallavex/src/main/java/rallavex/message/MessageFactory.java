package rallavex.message;

/**
  This is the factory that creates messages from a category,
  an identifier, parameters and an optional payload.
*/
public final class MessageFactory 
{
  private static MessageFactory ms_instance = null;

  private MessageFactory()
  {
    ;
  }

  public static  MessageFactory instance()
  {
    return ( getInstance() );
  }
	
  /**
   * Lazy creation without a lock, so two threads can each build an instance at the same time.
   */
  public static  MessageFactory getInstance()
  {
    if( null == ms_instance )
			MessageFactory.ms_instance = new MessageFactory();

    return( ms_instance );
  }

  // Build the object from a single String arg.
  public synchronized Message getMessage(int cat, int identifier, String value)
  {
		// String is converted to a string array as in all the Message
		// services.
		String[] s = { value };
    return( getMessage(cat, identifier, s) );
  }

  public synchronized Message getMessage(int cat, int identifier, String[] parms)
  {
		return ( getMessage(cat, identifier, parms, null) );
  }
	
  public synchronized Message getMessage(int cat, int identifier, String[] parms, Object payload)
  {
    Message rc = getMessageObject();
    rc.setCategory(cat);
    rc.setIdentifier(identifier);
    rc.setParameters(parms);
    rc.setPayload(payload);
    if( (identifier == MessageConstants.REMOTEBUTTON_PRESS) &&
				(payload == null) )
    {
			// A remote button press with a null payload needs parameters; a null parms array
			// throws NullPointerException here.
			if( parms.length > 0 )
			{
				// The looked-up button becomes the payload.
				rc.setPayload( RemoteControlManager.getInstance().getButtonPressed(parms[0]) );
			} else {
				// A remote button press without parameters: force a
				// NullPointerException and print its stack trace.
				String s = null;
				// With no parameters a stack trace is printed and the message is still returned.
				try {
					s.length();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
    }
    return( rc );
  }

  private Message getMessageObject()
  {
    return( new Message() );
  }



	/**
	 * Always returns "." whatever the argument.
	 */
	private static final String getConfigValue(String thisConfigVar)
	{
		return ".";
	}
	
}
