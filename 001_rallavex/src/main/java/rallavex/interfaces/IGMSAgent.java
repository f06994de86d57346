/*
 * Subscriber URLs are added and removed one by one or all together, and the status reports come
 * back as strings, the network statistics both as XML and as delimited text.
 */
package rallavex.interfaces;

/**
 * Management server agent: subscriber URLs and the status reports it sends.
 */
public interface IGMSAgent
{
	public boolean addGMSURL(String urlStr);
	public boolean removeGMSURL(String urlStr_passed);
	public String getSystemXML();
	public String getInterfaceXML();
	public String getConferenceStatusXML();
	public String getNetworkStatsXML();
	public String getNetworkStatsDelimString();
	public String getAdvancedNetworkStatsXML();
	public String getAdvancedNetworkStatsDelimString();
	public void removeAllSubscribers();
	public String getStaticString();
	public void loopConfStatus(int n);
}
