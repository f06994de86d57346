package rallavex.interfaces;

import rallavex.util.PVector;

/**
 * Places calls from dial information and hangs them up.
 */
public interface ICallHandler
{
	/**
	 * There are three forms: no argument, a connection type, or a connection ID.
	 */
	public void hangup();
	public void hangup(int connType);
	public void hangup(String connId);
	public void sendDialInfo(int connType, int subSourceType, String rate, int connectionType, int specifiedCallType, PVector callInfoList, String address, String nativeName);
}
