package rallavex.interfaces;

/**
 * Chair-control commands of the web agent; each returns the text of its reply.
 */
public interface IChairControlAgent
{
	public String acquireChair();
	public String releaseChair();
	/**
	 * Terminals are addressed by a termNum string. Every command answers with reply text and
	 * declares no checked exception.
	 */
	public String selectTerminalToView(String termNum);
	public String stopViewingATerminal(String termNum);
	public String makeMeBroadcaster();
	public String selectTerminalToBroadcast(String termNum);
	public String cancelBroadcasting(String termNum);
	public String disconnectRemoteTerminal(String termNum);
	public String endAConference();
	public String getList();
	public String getTermName(String key);
}
