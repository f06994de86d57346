/*
 * Writes a fixed-order self-description of the system to the client: identity and versions, build
 * details, call statistics, time service and local time, network addresses, an assembled ISDN
 * number and feature flags. Nearly every line comes from a configuration variable through
 * printIfPresent, which skips empty values, so an absent setting just drops its line. The handler
 * always returns true.
 */
package rallavex.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemType;
import rallavex.stats.TimeServerStatsData;
import rallavex.util.PVector;

final class CmdWhoami implements IAPICmdHandler {
	public boolean onCommand(CommandProcessor cp, CommandInfo ci, IAPIClient ac) {
		boolean fRet  = true;

		ConfigurationManager cm = ConfigurationManager.getInstance();

		printIfPresent("Hi, my name is :     " , "sysname", cm, ci, ac);
		ac.writeResponse(ci, "Here is what I know about myself:");
		printIfPresent("Model:               " , "model", cm, ci, ac);
		printIfPresent("Serial Number:       " , "serialnumber".toUpperCase(), cm, ci, ac);
		printIfPresent("Software Version:    " , "systemsoftwareversion".toUpperCase(), cm, ci, ac);

		PVector v = null;
        // Only entries 2 to 4 of the multi-valued build stamp are shown, each only if the vector
        // is long enough. For example, three entries print only the build line.
        v = cm.getMultiConfigVar("buildstamp");
        if (v != null) {
            int count = v.size();
            if (count > 2 ) {
                ac.writeResponse(ci,"Build Information:   " + v.get(2));
            }
            if (count > 3 ) {
                ac.writeResponse(ci,"FPGA Revision:       " + v.get(3));
            }
            if (count > 4 ) {
                ac.writeResponse(ci,"Main Processor:      " + v.get(4));
            }
        }

		printIfPresent("Contact Number:      " , "systemtelephonenumber", cm, ci, ac);
		printIfPresent("Time In Last Call:   " , "timeinlastcall", cm, ci, ac);
		printIfPresent("Total Time In Calls: " , "totaltimeincalls", cm, ci, ac);
		printIfPresent("Total Calls:         " , "totalnumberofcalls", cm, ci, ac);

		// A fresh stats object is defaulted before its status and address are read for the
		// time-service line.
		TimeServerStatsData timeServer = new TimeServerStatsData();
        timeServer.initDefault();
		ac.writeResponse(ci, "SNTP Time Service:   " + cm.getConfigVar("timeserver") + " " + timeServer.getStatus() + " " + timeServer.getAddress());

        // A fixed US English locale keeps day and month names independent of the default locale.
        Locale loc = new Locale("en", "US");
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", loc);

		ac.writeResponse(ci, "Local Time is:       " + formatter.format(new Date()));

		printIfPresent("Network Interface:   " , "interface", cm, ci, ac);

		printIfPresent("IP Video Number:     " , "ipaddress", cm, ci, ac);
		printIfPresent("Link-Local Address:  " , "ipv6linklocal", cm, ci, ac);
		printIfPresent("Site-Local Address:  " , "ipv6sitelocal", cm, ci, ac);
		printIfPresent("Global Address:      " , "ipv6globaladdress", cm, ci, ac);

		String isdnPhoneNum = "";

		// The ISDN number is joined with dots. A missing country code defaults to "1.", but the
		// default is dropped again if the area code is also missing. For example, country "", area
		// "20" and directory "1234" give "1.20.1234", while empty country and area give just
		// "1234".
		isdnPhoneNum = appendIfPresentWithDot(isdnPhoneNum, "countrycode", cm);
		if (isdnPhoneNum.length() < 1) {
			isdnPhoneNum = "1.";
		}

		isdnPhoneNum = appendIfPresentWithDot(isdnPhoneNum, "areacode0_0", cm);
		if (isdnPhoneNum.equals("1."))
			isdnPhoneNum = "";

		isdnPhoneNum = appendIfPresent(isdnPhoneNum, "directorynum0_0_0", cm);

        // K80 systems omit the ISDN line, and the next check relabels their mpenabled value.
        if (isdnPhoneNum.length() > 0 && !SystemType.isK80()) {
            ac.writeResponse(ci, "ISDN Video Number:   " + isdnPhoneNum);
        }

        if (SystemType.isK80()) {
            printIfPresent("720P Decoder:        " , "mpenabled", cm, ci, ac);
        } else {
            printIfPresent("MP Enabled:          " , "mpenabled", cm, ci, ac);
        }
		printIfPresent("H323 Enabled:        " , "iph323enable", cm, ci, ac);
		printIfPresent("H320 Enabled:        " , "isdnh320enable", cm, ci, ac);
		// system types 15 to 18 do not report FTP
		if (SystemType.getType() != SystemType.HDX9004 && 
            SystemType.getType() != SystemType.HDX9003 && 
            SystemType.getType() != SystemType.HDX9002 && 
            SystemType.getType() != SystemType.HDX9001) {
			printIfPresent("FTP Enabled:         " , "ftpenabled", cm, ci, ac);
        }
		printIfPresent("HTTP Enabled:        " , "webenabled", cm, ci, ac);
		printIfPresent("SNMP Enabled:        " , "snmpenabled", cm, ci, ac);

        printIfPresent("NIC Slot 1 SW Ver:   " , "nicsoftwareversion", cm, ci, ac);
        printIfPresent("NIC Slot 1 Boot Ver: " , "nicbootversion", cm, ci, ac);
        printIfPresent("NIC Slot 1 FPGA:     " , "nicfpgaversion", cm, ci, ac);
        printIfPresent("NIC Slot 2 SW Ver:   " , "nicsoftwareversion1", cm, ci, ac);
        printIfPresent("NIC Slot 2 Boot Ver: " , "nicbootversion1", cm, ci, ac);
        printIfPresent("NIC Slot 2 FPGA:     " , "nicfpgaversion1", cm, ci, ac);
        return fRet;
	}


	/**
	 * Unlike the dot variant, this appends the value with no emptiness check and no separator.
	 */
	private String appendIfPresent(String str, String field, ConfigurationManager cm) {
		String res = str;
		String v   = cm.getConfigVar(field);

		res = res + v;

		return res;
	}

	private String appendIfPresentWithDot(String str, String field, ConfigurationManager cm) {
		String res = str;
		String v   = cm.getConfigVar(field);

		// An empty value adds neither text nor a dot.
		if (v.length() > 0) {
			res = res + v + ".";
		}
		return res;
	}

	/**
	 * The result is always true and the callers ignore it.
	 */
	private boolean printIfPresent(String disp, String field, ConfigurationManager cm, CommandInfo ci, IAPIClient ac) {
 		boolean fRet = true;
		String v   = cm.getConfigVar(field);

		if (v.length() > 0) {
			ac.writeResponse(ci, disp + v);
		}

		return fRet;
	}
}
