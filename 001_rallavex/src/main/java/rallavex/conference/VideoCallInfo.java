package rallavex.conference;

import rallavex.constants.CallType;
import rallavex.util.PVector;

/**
 * Helper class that provides access to video specific call information for an
 * active conference entry.
 */
public class VideoCallInfo
{
	/**
	 * Capacity hint for the ISDN list; nothing here stops more than two numbers being added.
	 */
	private static final int MAX_ISDN_NUMBERS = 2;

	//Fields
	private PVector m_callTypes = null;

	private String m_strIPAddress = null;
	private String m_strExtension = null;
	private String m_strIPSpeed = null;

	private String m_strSIPAddress = null;
	private String m_strSIPSpeed = null;

	private PVector m_strISDNNumbers = null;
	private String m_strISDNSpeed = null;
	
	/**
	 * Constructor
	 */
	public VideoCallInfo()
	{
		m_callTypes = new PVector();
	}

	public PVector getCallTypes()
	{
		return m_callTypes;
	}
	
	/**
	 * Adds the call type with no validation, only skipping a type already in the list.
	 */
	public void setSpecifiedCallType(int callType)
	{
		if (m_callTypes != null)
		{
			boolean bIsNew = true;
			for (int i = 0; i < m_callTypes.size(); ++i)
			{
				if (((Integer)m_callTypes.get(i)).intValue() == callType)
				{
					bIsNew = false;
					break;
				}
			}
			
			if (bIsNew)
			{
				m_callTypes.add(new Integer(callType));
			}
		}
	}
	
	/**
	 * Adds a call type once; type 4 is only added when an extension is set and an IP address or
	 * ISDN number A is present.
	 */
	private void addCallType(int callType)
	{
		if (m_callTypes != null)
		{
			boolean bIsNew = true;
			// Order matters for type 4: setExtension must run after setIPAddress or
			// setISDNNumberA, or type 4 is silently dropped.
			if (callType == CallType.GATEWAY_H323)
			{
				if ((m_strExtension == null) || (m_strExtension.length() <= 0))
				{
					//Extension number required 
					bIsNew = false;
				}
				else if (((m_strIPAddress == null) || (m_strIPAddress.length() == 0)) 
				         &&	((getISDNNumberA() == null) || (getISDNNumberA().length() == 0)))
				{
					//At least one of IP or ISDN address required
					bIsNew = false;
				}
			}
				
			if (bIsNew)
			{
				for (int i = 0; i < m_callTypes.size(); ++i)
				{
					if (((Integer)m_callTypes.get(i)).intValue() == callType)
					{
						bIsNew = false;
						break;
					}
				}
			}
			
			if (bIsNew)
			{
				m_callTypes.add(new Integer(callType));
			}
		}
	}
	/**
	 * IPAddress accessors.
	 */
	public String getIPAddress()
	{
		return m_strIPAddress;
	}
	/**
	 * Setter also adds & registers an IP call type if valid IP address.
	 * 
	 * @param address The address numerals converted to a String.
	 */
	public void setIPAddress(String address, boolean addVideoCallType)
	{
		if ((address != null) && (address.length() > 0))
		{
			m_strIPAddress = address;

			if (addVideoCallType)
			{
				addCallType(CallType.H323);
			}
		}
	}

	/**
	 * Extension accessors.
	 */
	public String getExtension()
	{
		return m_strExtension;
	}
	/**
	 * Setter also adds & registers IP and E164 call types if valid extension.
	 * 
	 * @param extension The extension numerals converted to a String.
	 */
	public void setExtension(String extension, boolean addVideoCallType)
	{
		if ((extension != null) && (extension.length() > 0))
		{
			m_strExtension = extension;

			if (addVideoCallType)
			{
				addCallType(CallType.H323);
				addCallType(CallType.GATEWAY_H323);
			}
		}
	}

	/**
	 * IP connection speed accessors.
	 */
	public String getIPSpeed()
	{
		return m_strIPSpeed;
	}
	public void setIPSpeed(String ipSpeed)
	{
		m_strIPSpeed = ipSpeed;
	}

	/**
	 * SIP Address accessors.
	 */
	public String getSIPAddress()
	{
		return m_strSIPAddress;
	}
	/**
	 * Setter also adds & registers SIP call type if valid SIP address.
	 * 
	 * @param address The address numerals converted to a String.
	 */
	public void setSIPAddress(String address, boolean addVideoCallType)
	{
		if ((address != null) && (address.length() > 0))
		{
			m_strSIPAddress = address;

			if (addVideoCallType)
			{
				addCallType(CallType.SIP);
			}
		}
	}

	/**
	 * SIP connection speed accessors.
	 */
	public String getSIPSpeed()
	{
		return m_strSIPSpeed;
	}
	public void setSIPSpeed(String sipSpeed)
	{
		m_strSIPSpeed = sipSpeed;
	}

	/**
	 * ISDN phone numbers.
	 */
	public PVector getISDNNumbers()
	{
		return m_strISDNNumbers;
	}

	/**
	 * ISDN Phone number A accessors.
	 */
	public String getISDNNumberA()
	{
		// If the list exists but is empty, get(0) is reached with no elements in it.
		if (m_strISDNNumbers != null)
		{
			return (String)m_strISDNNumbers.get(0);
		}
		return null;
	}
	/**
	 * Setter also adds & registers ISDN call type phone number E.164 type if
	 * valid phone number.
	 * 
	 * @param number The phone number numerals converted to a String.
	 */
	public void setISDNNumberA(String number, boolean addVideoCallType)
	{
		if (m_strISDNNumbers == null)
		{
			m_strISDNNumbers = new PVector(MAX_ISDN_NUMBERS);
		}

		if ((number != null) && (number.length() != 0))
		{
			if (!m_strISDNNumbers.contains(number))
			{
				m_strISDNNumbers.add(number);
				if (addVideoCallType)
				{
					addCallType(CallType.ISDN);
					addCallType(CallType.GATEWAY_H320);
				}
			}
		}
		else
		{
			//Intentionally blank entry
			m_strISDNNumbers.add("");
			// A blank entry still takes slot 0, so getISDNNumberA returns "" and the IP-or-ISDN
			// check for type 4 treats it as absent.
			if (addVideoCallType)
			{
				addCallType(CallType.V35);
			}
		}
	}

	/**
	 * ISDN Phone number B accessors.
	 */
	public String getISDNNumberB()
	{
		if ((m_strISDNNumbers != null) && (m_strISDNNumbers.size() > 1))
		{
			return (String)m_strISDNNumbers.get(1);
		}
		return null;
	}
	/**
	 * Setter.
	 * 
	 * @param number The phone number numerals converted to a String.
	 */
	public void setISDNNumberB(String number)
	{
		if (number != null)
		{
			m_strISDNNumbers.add(number);
		}
	}

	/**
	 * ISDN connection speed accessors.
	 */
	public String getISDNSpeed()
	{
		return m_strISDNSpeed;
	}
	public void setISDNSpeed(String isdnSpeed)
	{
		m_strISDNSpeed = isdnSpeed;
	}

	public String toString()
	{
		StringBuffer sbInfo = new StringBuffer();
		sbInfo.append("< ")
		      .append("ISDNNumbers = ")
		      .append(m_strISDNNumbers != null ? m_strISDNNumbers.toString() : "")
		      .append(",")
		      .append(" ISDNSpeed = ")
		      .append(m_strISDNSpeed)
		      .append(",")
		      .append(" IPAddress = ")
		      .append(m_strIPAddress)
		      .append(",")
		      .append(" Extension = ")
		      .append(m_strExtension)
		      .append(",")
		      .append(" IPSpeed = ")
		      .append(m_strIPSpeed)
		      .append(",")
		      .append(" SIPAddress = ")
		      .append(m_strSIPAddress)
		      .append(",")
		      .append(" SIPSpeed = ")
		      .append(m_strSIPSpeed)
		      .append(">");
		
		return sbInfo.toString();
	}
}
