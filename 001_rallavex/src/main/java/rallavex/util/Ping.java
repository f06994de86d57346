/*
 * Checks whether a host can be reached by probing its H.323 and SIP ports and by running the
 * system ping command, each probe in its own DialPing thread. The caller waits at most
 * PING_TIMEOUT ms per thread. A thread that hasn't set its result by then still reads "False" and
 * is interrupted. doPing runs the three probes one after another, so it can take about three
 * seconds, and returns either a pipe-separated string for API use or translated text. doAPICmdPing
 * runs only the ICMP probe.
 */
package rallavex.util;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.util.trace.Trace;

public final class Ping 
{

	private String m_sIPAddress = "";
	/**
	 * Milliseconds, applied separately to each join.
	 */
	private final int PING_TIMEOUT = 1000;

	public Ping(String sIPAddress)
	{
		m_sIPAddress = sIPAddress;
	}

	// Only host names and IPv4/IPv6 addresses may be passed on to the ping command line.
	private static boolean isSafeAddress(String sAddress)
	{
		// Rejecting a leading dash keeps the value from being read as a ping option. The character
		// set admits host names, dotted and colon-separated addresses, and a '%' zone suffix.
		return sAddress != null
			&& !sAddress.startsWith("-")
			&& sAddress.matches("[A-Za-z0-9.:%_\\-]+");
	}

	/**
	 * Returns the average round-trip time text, or "False" when the probe failed, the address was
	 * rejected, or it timed out.
	 */
	public String doAPICmdPing()
	{
		DialPing dPing = new DialPing(m_sIPAddress, 100);
		Thread pThread = new Thread(dPing,"ICMP Ping");
		try
        {
            pThread.start();
            pThread.join(PING_TIMEOUT);
        }
        catch(Throwable t1)
        {
            Trace.traceDebug("ICMP PING FAIL");
        }
        String sRet = dPing.getResult();

        if("False".compareTo(sRet) == 0)
        {
            // Interrupt the dangling thread and move on.
            pThread.interrupt();
        }
        return(sRet);
	}
	public String doPing()
	{
		return doPing(false);
	}

	/**
	 * The API form is "<h323>|<sip>|<avg>", e.g. "true|false|0.7", with -1 in place of the average
	 * when ICMP fails. The text form gives one translated line per check.
	 */
	public String doPing(boolean bAPI)
	{
		String sRet = "";
		
        DialPing dh323 = new DialPing(m_sIPAddress, 107);
        DialPing dSip = new DialPing(m_sIPAddress, 108);
        DialPing dPing = new DialPing(m_sIPAddress, 100);
        Thread h323Thread = new Thread(dh323,"H323 Ping");

        boolean bH323=false;
        try
        {
            h323Thread.start();
            h323Thread.join(PING_TIMEOUT);
        }
        catch(Throwable t1)
        {
        }
        // Math.atoiBoolean converts the "True"/"False" string that DialPing sets.
        bH323 = Math.atoiBoolean(dh323.getResult());
        if(!bH323)
        {
			// Interrupt the dangling thread and move on.
            h323Thread.interrupt();

            if(bAPI)
            {
                sRet += "false|";
            }
            else {
                sRet += LanguageBuilder.translateTag("PING_H323_NOT_REACHABLE");
                sRet += "\n";
            }
        }
        else {
            if(bAPI)
            {
                sRet += "true|";
            }
            else {
                sRet += LanguageBuilder.translateTag("PING_H323_REACHABLE");
                sRet += "\n";
            }
        }

        Thread sipThread = new Thread(dSip,"SIP Ping");
        boolean bSIP=false;
        try
        {
            sipThread.start();
            sipThread.join(PING_TIMEOUT);
        }
        catch(Throwable t1)
        {
        }
        bSIP = Math.atoiBoolean(dSip.getResult());
        if(!bSIP)
        {
			// Interrupt the dangling thread and move on.
            sipThread.interrupt();

            if(bAPI)
            {
                sRet += "false|";
            }
            else {
                // On K80 systems the SIP not-reachable message is omitted, but the newline is
                // still added so the line layout holds.
                if(!SystemType.isK80())
                    sRet += LanguageBuilder.translateTag("PING_SIP_NOT_REACHABLE");
                sRet += "\n";
            }
        }
        else {
            if(bAPI)
            {
                sRet += "true|";
            }
            else {
                sRet += LanguageBuilder.translateTag("PING_SIP_REACHABLE");
                sRet += "\n";
            }
        }

        Thread pThread = new Thread(dPing,"ICMP Ping");
        try
        {
            pThread.start();
            pThread.join(PING_TIMEOUT);
        }
        catch(Throwable t1)
        {
            Trace.traceDebug("ICMP FAIL");
        }
        String sResult = dPing.getResult();

        if("False".compareTo(sResult) == 0)
        {
			// Interrupt the dangling thread and move on.
            pThread.interrupt();

            if(bAPI)
            {
                sRet += "-1";
            }
            else {
                sRet += LanguageBuilder.translateTag("PING_FAILED");
            }
        }
        else {
            if(bAPI)
            {
                sRet += sResult;
            }
            else {
                sRet += LanguageBuilder.translateTag("PING_AVERAGE_TIMES")+" "+sResult+" "+LanguageBuilder.translateTag("MILLISECONDS_STR");
            }
        }
		return(sRet);
	}

	final class DialPing implements Runnable
	{
		private String m_sIPAddress;
		private int m_nType;
		/**
		 * Stays "False" unless run() succeeds, which is also what a caller sees after a timeout.
		 */
		private String m_sResult = "False"; 

		public DialPing(String sIPAddress,int nType)
		{
			m_sIPAddress = sIPAddress;
			m_nType = nType;
		}

		public String getResult()
		{
			return m_sResult;
		}

		public void run()
		{
			// Type 100 is an ICMP ping; 107 probes the H.323 port, anything else the SIP port.
			if(m_nType == 100)
			{
				if(!isSafeAddress(m_sIPAddress))
				{
					return;
				}
				String result;
                // Two or more ':' mark an IPv6 address, which needs ping6.
                if(BigBadMama.getCount(m_sIPAddress,':') >= 2)
                {
                    result = BigBadMama.execDirect("ping6 -c 1 "+m_sIPAddress);
                }
                else {
                    result = BigBadMama.execDirect("ping -c 1 "+m_sIPAddress);
                }
				// indexOf gives -1 when the summary is absent, and -1 + 25 = 24, so start > 24
				// means it was found. Skipping past the next '/' passes the minimum, and stop ends
				// the average: "round-trip min/avg/max = 0.5/0.7/1.2 ms" gives "0.7".
				int start = result.indexOf("round-trip min/avg/max = ")+25;
				if(start > 24)
				{
					start = result.indexOf("/",start)+1;
				}
				int stop = result.indexOf("/",start);
				if(start > 24 && stop > 24)
				{
					m_sResult = result.substring(start,stop);
				}
			}
			else
			{
				int nPort;
				if(m_nType == 107)
				{
					nPort = 1720;
				}
				else {
					nPort = 5060;
				}
				// An open port is the only way a port probe reports "True".
				if(H323Finder.isPortOpen(m_sIPAddress,nPort))
				{
					m_sResult = "True";
				}
			}
		}
	}
}
