package rallavex.conference;

import rallavex.constants.CallType;
import rallavex.util.PVector;

/** 
 * This class holds call information, such as phone number, 
 * call type, etc. 
 *
 */
public class CallInfo
{

	/**
	 * Constant for the maximum number of phone numbers in a call.
	 */
	public static final int MAX_NUMBERS = 10;

	/**
	 * -1 means no call type is set; with it, both number builders below return "".
	 */
	private int m_callType = -1;
	private PVector m_strNumbers = null;
	private PVector m_strOriginalNumbers = null;
	private String m_strExtension = null;
	private String m_strSpeed = null;
	private boolean m_bPBXPrefixAdded = false;

	public CallInfo()
	{
		// MAX_NUMBERS is only the starting capacity; setNumber does not check it.
		m_strNumbers = new PVector( MAX_NUMBERS );
		m_strOriginalNumbers = new PVector( MAX_NUMBERS );
	}

	/**
	 * Returns the call type.
	 */
	public int getCallType()
	{
		return m_callType;
	}

	/**
	 * Returns the call type as a string.
	 */
	public String getCallTypeString()
	{
		return CallType.asText( m_callType );
	}
	
	/**
	 * Returns the call type as a string suitable for display.
	 */
	public String getCallTypeStringAsDisplayText()
	{
		return CallType.asDisplayText( m_callType );
	}


	/**
	 * Sets the call type.
	 */
	public void setCallType( int callType )
	{
		m_callType = callType;
	}
	
	/**
	 * Get phone numbers for this connection.
	 * @return PVector
	 */
	public PVector getNumbers()
	{
		return m_strNumbers;
	}
	
	/**
	 * Adds a phone number for this connection.
	 */
	public void setNumber( String number )
	{
		// Null numbers are dropped; duplicates are kept.
		if (number != null)
			m_strNumbers.add( number );
	}
	
	/**
	 * Adds an original phone number for this connection.
	 */
	public void setOriginalNumber( String number )
	{
		if (number != null)
			m_strOriginalNumbers.add( number );
	}
	
	public PVector getOriginalNumbers()
	{
		return m_strOriginalNumbers;
	}
	
	/**
	 * This replaces the list; a null argument leaves later adds and getters with null.
	 */
	public void setOriginalNumbers( PVector strOriginalNumbers )
	{
		m_strOriginalNumbers = strOriginalNumbers;
	}
	
	/**
	 * Set the phone numbers for this connection.
	 */
	public void setNumbers( PVector numbers )
	{
		m_strNumbers = numbers;
	}
	
	/**
	 * Returns the extension for this call.
	 */
	public String getExtension()
	{
		return m_strExtension;
	}

	/**
	 * Set the extension for this call. 
	 */
	public void setExtension( String extension )
	{
		m_strExtension = extension;
	}

	/**
	 * Returns the speed for this call.
	 */
	public String getSpeed()
	{
		return m_strSpeed;
	}

	/**
	 * Sets the speed for this call.
	 */
	public void setSpeed( String speed )
	{
		m_strSpeed = speed;
	}

	public boolean isPBXPrefixAdded() {
		return m_bPBXPrefixAdded;
	}
	
	public void setPBXPrefixAdded(boolean b) {
		m_bPBXPrefixAdded = b;
	}
	
	/**
	 * Returns the SIP, h320 or h323 formatted number.
	 */
	public final String getSIPCODNumber()
	{
		String strNumber = "";

		switch ( m_callType )
		{
			case CallType.H323:
			case CallType.GATEWAY_H320:
			{
				if ( m_strNumbers!=null && m_strNumbers.size()>0 )
				{
					strNumber = "h323:" + (String)m_strNumbers.get(0);
				}
				break;
			}

			case CallType.SIP:
			{
				if ( m_strNumbers!=null && m_strNumbers.size()>0 )
				{
					strNumber = "sip:" + (String)m_strNumbers.get(0);
				}
				break;				
			}
			
			
			case CallType.ISDN:
			{
				if ( m_strNumbers!=null && m_strNumbers.size()>0 )
				{
					strNumber = "h320:" + (String)m_strNumbers.get(0);
				}
				if ( m_strExtension!=null && m_strExtension.length()>0 )
				{
					// With no numbers but an extension, the result starts with "*", e.g. "*123".
					strNumber += '*' + m_strExtension;
				}
				break;				
			}
			
			case CallType.GATEWAY_H323:
			{
				// Type 4 uses h323 when only one of number or extension is present, e.g.
				// "h323:5551234" or "h323:123". It uses h320 only when both are present, e.g.
				// "h320:5551234*123".
				if ( (m_strNumbers!=null && m_strNumbers.size()>0) && (m_strExtension==null || m_strExtension.length()==0)
					|| m_strNumbers==null
					|| m_strNumbers.size()==0 && (m_strExtension!=null && m_strExtension.length()>0) 
				)
				{
					if ( m_strNumbers!=null && m_strNumbers.size()>0 )
					{
						strNumber = "h323:" + (String)m_strNumbers.get(0);
					}
					else
					{
						strNumber = "h323:" + m_strExtension;
					}
				}
				else if ( m_strNumbers!=null && m_strNumbers.size()>0 && m_strExtension!=null && m_strExtension.length()>0 )
				{
					strNumber = "h320:" + (String)m_strNumbers.get(0) + '*' +  m_strExtension;
				}
				break;				
			}
		}
		// Results containing a space are wrapped in double quotes so they read as one token, e.g.
		// "\"sip:a b\"".
		if(strNumber != null && strNumber.indexOf(" ") != -1)
		{
			strNumber = "\"" + strNumber + "\"";
		}
		return strNumber;
	}
	

	/**
	 * Returns the phone number associated with the type of call.
	 */
	public final String getCODNumber( boolean bIsCod)
	{
		String strNumber = "";

		switch ( m_callType )
		{
			case CallType.H323:
			case CallType.SIP:
			{
			if ( m_strNumbers!=null && m_strNumbers.size()>0 )
				{
				strNumber = (String)m_strNumbers.get(0);
				}
				break;				
			}
			
			
			case CallType.ISDN:
			case CallType.GATEWAY_H323:
			case CallType.GATEWAY_H320:
			{
			if ( m_strNumbers!=null && m_strNumbers.size()>0 )
			{
				// For types 2, 4 and 5 a "#" marks the number, and the extension follows "*", e.g.
				// "#5551234*12".
				strNumber = "#" + (String)m_strNumbers.get(0);
			}
			if ( m_strExtension!=null && m_strExtension.length()>0 )
			{
				strNumber += '*' + m_strExtension;
			}
				break;				
			}
		}
		if(strNumber != null && strNumber.indexOf(" ") != -1)
				{
			strNumber = "\"" + strNumber + "\"";
		}

		return strNumber;
	}

	public String toString()
	{
		String strNumbers = "";
		// The numbers are run together with no separator, and this throws if setNumbers was given
		// null.
		for( int i = 0; i < m_strNumbers.size(); i++ )
		{
			strNumbers += (String)m_strNumbers.get(i);
		}
		StringBuffer sb = new StringBuffer();
		sb.append( "<" ); 
		sb.append( strNumbers );
		sb.append( "," ); 
		sb.append( m_strExtension );
		sb.append( "," ); 
		sb.append( m_strSpeed );
		sb.append( "," ); 
		sb.append( m_bPBXPrefixAdded );
		sb.append( ">" );
		return sb.toString();
	}
}
