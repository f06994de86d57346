package rallavex.interfaces;

/**
 * Told by the H.323 finder about each address it tries, its status and its count of hits.
 */
public interface IH323FinderListener
{
	public void status(String msg);
	public void setCount(int cnt);
	/**
	 * update receives each candidate address with its result and returns a boolean.
	 */
	public boolean update(String candidate, boolean result);
}
