package rallavex.util;

/**
 * The dialing data of a directory entry or a call: name, IP and ISDN numbers and speeds, and the
 * connection type. Unset values are null.
 */
public class DirectoryEntryInfo
{
	/**
	 * All fields start as null (type 0). The setters store values as given, null included, without
	 * checks.
	 */
	protected String m_name = null;
	protected String m_extension = null;
	protected String m_IPAddress = null;
	protected String m_IPSpeed = null;
	protected String m_ISDNNumberA = null;
	protected String m_ISDNNumberB = null;
	protected String m_ISDNSpeed = null;

	/**
	 * Connection type (ConnectionType constant).
	 */
	protected int m_type = 0;

	/**
	 * True when the entry is in the directory.
	 */
	protected boolean m_inDirectory = false;

	public DirectoryEntryInfo()
	{
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	public String getExtension()
	{
		return m_extension;
	}

	public void setExtension(String extension)
	{
		m_extension = extension;
	}

	public String getIPAddress()
	{
		return m_IPAddress;
	}

	public void setIPAddress(String address)
	{
		m_IPAddress = address;
	}

	public String getIPSpeed()
	{
		return m_IPSpeed;
	}

	public void setIPSpeed(String speed)
	{
		m_IPSpeed = speed;
	}

	public String getISDNNumberA()
	{
		return m_ISDNNumberA;
	}

	public void setISDNNumberA(String number)
	{
		m_ISDNNumberA = number;
	}

	public String getISDNNumberB()
	{
		return m_ISDNNumberB;
	}

	public void setISDNNumberB(String number)
	{
		m_ISDNNumberB = number;
	}

	public String getISDNSpeed()
	{
		return m_ISDNSpeed;
	}

	public void setISDNSpeed(String speed)
	{
		m_ISDNSpeed = speed;
	}

	public int getType()
	{
		return m_type;
	}

	/**
	 * There is no range check, so any int is stored, even one that is not a ConnectionType
	 * constant.
	 */
	public void setType(int type)
	{
		m_type = type;
	}

	/**
	 * There is no getter here; the flag can only be reached as the protected field.
	 */
	public void setInDirectory(boolean flag)
	{
		m_inDirectory = flag;
	}
}
