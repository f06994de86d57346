package rallavex.message;

import rallavex.nativeaccess.NotificationToParse;

/**
  A storage class which contains a category and identifier to denote a message type
  The category and identifier are used to give the message a Type.  The pair defines
  a Message.

  Message identifiers are defined in MessageConstants.
  The payload is optional.

  @see MessageConstants
  @see MessageFactory
**/

                public class Message
{
  /**
   * One parser is shared by every call to buildMessage, so all use of it must stay inside the
   * synchronized block below.
   */
  private static NotificationToParse ms_parser =
	new NotificationToParse((byte[])null);

  private int     m_category = 0;
  private int     m_identifier = 0;
  private String[] m_parameters = null;
  private Object m_payload = null;
  private int m_useCount = 0;

  protected Message()
  {
  }

	/**
	  Remove all of the parameters and payload from the message after it's fired.
	 */
	public void removeAll()
	{
		m_parameters = null;
		m_payload = null;
	}

  /**
    Factory-type method used to create a Message object out of 
    a byte array.  The first two items are the category and identifier
    names; the remaining items become the parameters.  The message is
    obtained from the MessageFactory rather than a constructor.

    @param b the byte array (from a NotificationToParse object)
    @return a built Message object or null if no matching Message exists
  */
  public static Message buildMessage(byte[] b) throws Exception
  {
    Message m = null;
		rallavex.message.CategoryIdentifierPair cip = null;

		// Reset, the two name reads and getArray must run as one unit under the lock; another
		// thread resetting the shared parser between them would mix two inputs.
		synchronized(ms_parser)
		{
			ms_parser.reset(b);
			String sCategory = null;
			String sName = null;

				sCategory = ms_parser.nextItemString();
				sName = ms_parser.nextItemString();

			// The UID is the category name followed by the identifier name, for example "VID" +
			// "camera" = "VIDcamera"; the lookup ignores case.
			String catAndName = sCategory + sName;

			cip = MessageConstants.getInstance().
																		getConstantsFromUID(catAndName);
      // An unknown category/identifier pair yields null, not an exception.
      if( null == cip )
      {
				return(null);
      }

			m = MessageFactory.getInstance().getMessage(cip.getCategory(),
																									cip.getIdentifier(),
																  								ms_parser.getArray());
			// Clears the parser's buffer so it does not keep the last input after the call. On the
			// early null return above this step is skipped.
			ms_parser.reset((byte[])null);
		}
    return(m);
  }

  /**
    Get the category.

    @return category from constant integer
    @see MessageConstants
  */
  public int getCategory()
  {
    return(m_category);
  }

  /**
    Get the identifier.

    @return identifier from constant integer
    @see MessageConstants
  */
  public int getIdentifier()
  {
    return(m_identifier);
  }

  /**
    Get String paramters.

    @return String array rep'ing message paramteres.
  */
  public String[] getParameters()
  {
    return(m_parameters);
  }

  /**
    Get String paramters starting at some position.

    @param startPosition used to offset into the filled array of parameters
    @return String array starting at and populated from "startPosition"
  */
  public String[] getParameters(int startPosition)
  {
    String[] rc = null;
    // Throws NullPointerException when there are no parameters. A startPosition at or past the end
    // gives null rather than an empty array.
    int adjCount = m_parameters.length - startPosition;

    if( adjCount > 0 )
    {
      rc = new String[adjCount];
      for(int i=0; i < adjCount; i++)
      {
				rc[i] = m_parameters[startPosition+i];
      }
    }
    return(rc);
  }
	
	/**
	 * Does this Message have matching category, identifier and number of parameters?
	 * @param c
	 * @param identifier
	 * @param numParams
	 * @return true if values match, false otherwise
	 */
  public boolean isMatch(int c, int identifier, int numParams)
  {
		boolean match = isMatch(c, identifier);
		if (match)
		{
			// A message with no parameters never matches, even when numParams is 0.
			match = (   m_parameters != null
							 && m_parameters.length > 0
							 && m_parameters.length >= numParams);
		}
		return (match);
  }

  /**
    Simple utility to compare similar integer-type elements...ie
    Simple utility to check a request/response message type.

    @return true on a match, false elsewise
  */
  public boolean isMatch(int c, int identifier)
  {
      // if category is "all" then it's a match automatically
			if ( c == MessageConstants.ALL)
			{
      	return(true);
			}

    // Otherwise straight compare; the category is ignored as a message
    // identifier is unique
    return(identifier == m_identifier);
  }

  /**
    Utility to get number of parameters.

    @return integer representing number of parameters available through the index operator
  */
  public int parameterCount()
  {
    if( m_parameters == null )
			return( 0 );
    else
			return( m_parameters.length );
  }
	
	/**
    Utility used as an index operator equivalent to retreive the individual parameter

    @param index string index 0 based
    @exception ArrayIndexOutOfBoundsException if the index is out of range

    @return The string parameter at the specified index.
   */
  public String parameterAt(int index) throws ArrayIndexOutOfBoundsException
  {
    return(m_parameters[index]);
  }

  /**
    Debug the message object to String form.

    @return String representation of the message object
  */
  public String toString()
  {
    return( "<m_category=" + Integer.toString(m_category) + ">" +
						"<m_identifier=" + Integer.toString(m_identifier) + ">" +
						getParametersString());
  }
	
	public String getParametersString()
	{
		String s = "<m_parameters=";
		if ( null != m_parameters )
		{
    	for(int i=0; i < m_parameters.length; i++)
			{
				s += m_parameters[i];
				s += ",";
			}
			// Runs only when m_parameters is not null; an empty array would leave "<m_parameters"
			// with its '=' cut off.
			s = s.substring(0, s.length() - 1); // remove the trailing comma
		}
		s += ">";
		return (s);
	}

  // ..and these are just setters which can protect some of the meta structures.

  /**
    Build up the message object as a part of the factory method.
  */
  protected void setCategory(int category)
  {
    m_category = category;
  }

  /**
    Build up the message object as a part of the factory method.
  */
  protected void setIdentifier(int identifier)
  {
    m_identifier = identifier;
  }

  /**
    Build up the message object as a part of the factory method.
  */
  protected void setParameters(String[] parameters)
  {
    m_parameters = parameters;
  }

  /**
    Build up the message object as a part of the factory method.
  */
  public void setPayload(Object payload)
  {
    m_payload = payload;
  }

  /**
    * This allows us to manually change the parameters.
    * Doing this is not recommended.  The change is refused for
    * the end-marker category and identifier values.
    * @param params
    * @return true if the parameters were replaced
    */
  public boolean changeParameters( String[] params )
  {
    boolean changed = false;
    // The parameters are refused if either the category or the identifier equals its end-marker
    // value, not only when both do.
    if ( (m_category != MessageConstants.LASTONE_CATEGORY)
					&& (m_identifier != MessageConstants.LAST_ONE_IDENTIFIERS) )
    {
      m_parameters = params;
      changed = true;
    }
    return changed;
  }

  /**
    Gets the payload.

    @return the payload.
  */
  public Object getPayload()
  {
    return(m_payload);
  }

	/**
	 * Returns a new Message through the factory; the parameter array and the payload are shared
	 * with this one, not copied.
	 */
	public Object clone()
	{
		// Get a new object with the same parameters and payload.
		Message m = MessageFactory.getInstance().getMessage(m_category,
																										 m_identifier,
																										 m_parameters,
																										 m_payload);
		return (m);
	}

} // Message
