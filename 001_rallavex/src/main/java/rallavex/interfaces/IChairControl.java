/*
 * Site viewing takes an int site, while broadcaster and floor requests name a site by its clid
 * string.
 */
package rallavex.interfaces;

/**
 * Chair-control requests of a multipoint conference.
 */
public interface IChairControl
{
	public void mcuSelectSiteToView(int site);
	public void mcuCancelSelectSiteToView();
	public void selectBroadcaster(String clid, String name);
	public void releaseChair();
	public void cancelSelectBroadcaster(String clid);
	public void requestFloor(String clid);
}
