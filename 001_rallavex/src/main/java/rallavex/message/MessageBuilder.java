package rallavex.message;

import rallavex.nativeaccess.NotificationToParse;

/**
  This is a Building Block class for making messages.  It can create a
  Message object out of strings.
*/
public class MessageBuilder
{
  /**
    Parse a message starting with a message identifier
   */
  public static Message parseMessage(String message)
  {
		Message m = null;

		// Any failure, including a null message, yields null.
		try {
    // A null message throws NullPointerException inside the try and is reported as null, the same
    // as any parse failure.
    m = Message.buildMessage(message.getBytes());
		} catch (Exception e) {
			m = null;
		}

		return m;
  }

	public static Message parseMessage(int category, int identifier, String s)
	{
		// A null s throws NullPointerException from convertString, which this method does not
		// catch.
		return (MessageFactory.getInstance().getMessage(category, identifier,
																											 convertString(s)));
	}

  /**
    Builds a message from an array whose first two entries are the
    category and identifier names; the remaining entries become the
    parameters.
   */
  public static Message parseMessage(String[] parms)
  {
    Message rc = null;
    
    if( (parms != null) && (parms.length >= 2) )
    {
			String[] parameters = null;
			// With exactly two entries the parameters stay null, not an empty array.
			if( parms.length > 2 )
			{
				int count = 0;
				parameters = new String[parms.length-2];
				for(int i=0; i < parms.length-2; i++)
					parameters[i] = parms[i+2];
			}

			// The category and identifier names are joined to form the UID, for example "SYS" +
			// "button" = "SYSbutton".
			String strMessage = parms[0] + parms[1];

			if ( strMessage != null )
			{
				rallavex.message.CategoryIdentifierPair cip = 
					MessageConstants.getInstance().getConstantsFromUID(strMessage);

				if ( cip != null )
					rc = MessageFactory.getInstance().getMessage(cip.getCategory(),
																											 cip.getIdentifier(),
																											 parameters);
			}

			if ( null == rc )
			{
				int count = 0;

				if ( null != parms )
				{
					for (int i = 0; i < parms.length; i++)
					{
					}
				}
			}
    }
    return(rc);
  }
   

  /**
    Takes a string and makes an array 
    of parameter strings as expected in the Message class.
  */
  public static String[] convertString(String s)
  {
    // A null s throws NullPointerException.
    return (new NotificationToParse(s.getBytes()).getArray());
  }
} // MessageBuilder
