/*
 * Carries a site's name, numeric type, number, server address and gdsid as public fields, which
 * the constructor copies from its arguments without checks.
 */
package rallavex.directory;

public class SiteInfo
{
	public String m_strSiteName = null;
	public int  m_nSiteType = 0;
	public String m_strSiteNumber = null;
	public String m_strServerAddress = null;
	public String m_strGDSId = null;
	
	public SiteInfo(String sitename, int sitetype, 
			String sitenumber, String serveraddress, String gdsid)
	{
		m_strSiteName = sitename;
		m_nSiteType = sitetype;
		m_strSiteNumber = sitenumber;
		m_strServerAddress = serveraddress;
		m_strGDSId = gdsid;
	}
}
