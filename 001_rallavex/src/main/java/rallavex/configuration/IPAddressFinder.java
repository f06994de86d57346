/*
 * Finds the unit's WAN IP address by querying a detection URL and stores it in the "natoutside"
 * config variable. It runs either once as a worker event or repeatedly as a timer listener, where
 * update keeps retrying until a lookup succeeds or the attempt limit is passed. Each successful
 * lookup is also saved to the "natoutside" backup variable, which becomes the fallback when a
 * later query returns nothing.
 */
package rallavex.configuration;

import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.trace.Trace;

/**
 * This class wraps around the callback interface for web-access. It is used
 * to detect the WAN IP address of this unit.
 *
 *
 */
final class IPAddressFinder
extends
WorkerEvent
implements
ITimerListener
{
    private final static int NUMBER_RETRY = 5;
    private short m_nAttempts = 0;

    public IPAddressFinder(Object owner)
    {
        super(owner);
    }

    protected boolean detectWANIP()
    {
        String wanipAddress = null;
        boolean bRet = false;

        // get the detection url
        String url = ConfigurationManager.getInstance().getConfigVar("ipdetectionurl");
        // An empty ipdetectionurl setting falls back to a built-in URL.
        if( url.length() <= 0 )
        {
            // use default url.
            url = "http://ipdetect.example/whatisip.asp";
        }

        // query the WAN IP address
        wanipAddress = BigBadMama.getWANIPAddress(url);

        if( null == wanipAddress || wanipAddress.length() <= 0 )
        {
            // getBackupValue returns null when no backup file exists. Then nothing is set and the
            // method returns false.
            wanipAddress = Configuration.getBackupValue("natoutside");
            Trace.traceDebug(this, "Unable to detect WAN IP address. Using previously detected value:" + wanipAddress);
        }
        else
        {
            Configuration.set(Configuration.getBackupVarName("natoutside"), wanipAddress);
        }

        if( null != wanipAddress && wanipAddress.length() > 0 )
        {
            ConfigurationManager.getInstance().setConfigVar("natoutside", wanipAddress, true);
            Trace.traceDebug(this, "The WAN IP address of this unit: " + wanipAddress);
            bRet = true;
        }

        return bRet;
    }
    /* (non-Javadoc)
     * @see rallavex.util.ITimerListener#update(int)
     */
    public boolean update(int iTimerID)
    {
        m_nAttempts++;

        boolean bRet  = detectWANIP();

        // True means try again. Failed attempts 1 to 5 return true; a sixth failure (6 >
        // NUMBER_RETRY) or any success returns false.
        bRet = !(bRet || m_nAttempts > NUMBER_RETRY);

        return bRet;
    }

	public void processWorkerEvent()
	{
		detectWANIP();
	}

}
