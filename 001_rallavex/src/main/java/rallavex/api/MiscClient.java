/*
 * API client named at construction that reports the misc port and native command group 50809.
 */
package rallavex.api;

final class MiscClient extends APIClient
{
	public static final String MISC_PORT = "miscport";

   public MiscClient(String name)
	{
		setName(name);
    }

    public int getNativeCommandGroup()
	{
		return 50809;
    }

    public String getNativePort()
	{
		return MISC_PORT;
    }
}
