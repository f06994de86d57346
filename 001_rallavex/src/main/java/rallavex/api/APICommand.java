/*
 * A case-insensitive command key: the text is lowercased on every set, so commands that differ
 * only in case hash alike, and equals also accepts a plain String.
 */
package rallavex.api;

class APICommand
{
	private String m_sData = null;

	public String getCommand()
	{
		return m_sData;
	}
	
	public APICommand(String s)
	{
		setCommand(s);
	}
	
	public int hashCode()
	{
		return m_sData.hashCode();
	}
	
	public void setCommand(String s)
	{
		m_sData = s.toLowerCase();
	}
	
	public boolean equals(Object o)
	{
		boolean bEquals = false;
		
		if (o instanceof APICommand)
		{
			bEquals = m_sData.equalsIgnoreCase(((APICommand)o).m_sData);
		}
		else if (o instanceof String)
		{
			bEquals = m_sData.equalsIgnoreCase(((String)o));
		}		
		else
		{
			bEquals = super.equals(o);
		}
		
		return bEquals;
	}

}
