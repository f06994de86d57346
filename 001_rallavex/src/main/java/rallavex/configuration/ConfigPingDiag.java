package rallavex.configuration;

import rallavex.util.BigBadMama;

/**
 * class ConfigPingDiag implements the special munging functionality
 * for getting the target of a ping.
 */
final class ConfigPingDiag extends ConfigDefaultItem
{
public String get(String item, boolean reload)
    {
        // Without reload, the stored value is returned as is, even if it is empty or not an IP
        // address.
        String ping_dst = Configuration.get(item);
        if (reload == true)
            {
                if (ping_dst == null || ping_dst.length() == 0)
                    {
                        // When no target is stored, the dial number is used instead.
                        ping_dst = Configuration.get("dialnumber");
                    }
                // A target that is not a valid IP address, even one taken from the dial number,
                // comes back as an empty string.
                if (!BigBadMama.validIPAddress(ping_dst))
                    ping_dst = "";
            }
        return ping_dst;
    }

}
