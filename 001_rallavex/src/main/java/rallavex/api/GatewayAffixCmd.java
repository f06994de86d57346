package rallavex.api;

import java.util.Hashtable;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;

/**
 * Handles the gateway prefix/suffix commands. The affixes live in one config var,
 * "gwprepostfixtranslated", as '~'-separated entries, each entry being '^'-separated fields:
 * speed, prefix, suffix.
 */
final class GatewayAffixCmd implements IAPICmdHandler
{
    static final String GATEWAYPREFIXGET  = "gatewayprefixget";
    static final String GATEWAYPREFIXSET  = "gatewayprefixset";
    static final String GATEWAYSUFFIXGET  = "gatewaysuffixget";
    static final String GATEWAYSUFFIXSET  = "gatewaysuffixset";
    static final String GATEWAYSETUP      = "gatewaysetup";
    
    static final String EMPTY_AFFIX       = "<empty>";
    static final String INDENT            = "        "; 
    /* ****************************************************************************
     * Name    = onCommand
     * Parms   = CommandProcessor, CommandInfo, IAPIClient
     * Descr   = Dispatch the gateway prefix/suffix get, set and setup commands.
     * **************************************************************************** 
     */
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client)
    {
        // An action matching none of the five names still returns true, so it is treated as
        // handled with no response written.
        boolean done = true;        
        
        String action = cmd.getActionString();
        
        if( GATEWAYPREFIXGET.equalsIgnoreCase(action) )
            done = onGatewayAffixGet(processor,cmd,client,true);
        else if( GATEWAYPREFIXSET.equalsIgnoreCase(action) )
            done = onGatewayAffixSet(processor,cmd,client,true);
        else if( GATEWAYSUFFIXGET.equalsIgnoreCase(action) )
            done = onGatewayAffixGet(processor,cmd,client,false);
        else if( GATEWAYSUFFIXSET.equalsIgnoreCase(action) )
            done = onGatewayAffixSet(processor,cmd,client,false);
        else if( GATEWAYSETUP.equalsIgnoreCase(action) )
            done = onGatewaySetup(processor,cmd,client);       
        
        return done;
    }

    /* ****************************************************************************
     * Name    = indexThem
     * Parms   = String[]
     * Returns = Hashtable loaded with affix params. Key is the speedval, 
     *            the value is a String[] of Affix params.
     * Descr   = Run thru the given String and inset each params into a Hashtable
     *            with the speedval as the Key. Will return empty Hashtable if
     *            nothing found. 
     * **************************************************************************** 
     */
    private Hashtable indexThem(String[] affixParams)
    {
        // Raw Hashtable keyed by the speed string (field 0). A later entry with the same speed
        // replaces an earlier one.
        Hashtable affhash = new Hashtable();
        String[] parts = null;
        if( null != affixParams )
        {
            for( int idx=0; idx<affixParams.length;idx++)
            {
                // An entry with no '^' still yields one field, so the speed is stored with no
                // prefix or suffix.
                parts = BigBadMama.split(affixParams[idx],'^');
                affhash.put(parts[0],parts);
            }
        }
        return affhash;
    }
    
    /* ****************************************************************************
     * Name    = affix
     * Parms   = String,String
     * Returns = String
     * Descr   = Create a display form for the affix param. If the affix param is
     *            null or empty, return a value telling use so instead.
     * **************************************************************************** 
     */
    private String affix(String speed, String affixParam)
    {
        String str = null;
        
        // Both null and zero length show as "<empty>"; the tab after it separates the next column.
        if( null==affixParam || affixParam.length() <= 0)
            str = speed + EMPTY_AFFIX + "\t";
        else
            str = speed + affixParam + "\t";
        
        return str;
    }

    /* ****************************************************************************
     * Name    = onGatewaySetup
     * Parms   = CommandProcessor, CommandInfo, IAPIClient
     * Returns = boolean
     * Descr   = Add a line for each of the Gateway call speeds that tells what the
     *            current affix params are set for.
     * IS
     * Format: Line for each Speed val for: Speed, prefix, postfix
     * Example:
     *    gatewaysetup
     *        64         <empty>       <empty>
     *        128        <empty>       <empty>
     *        ..
     *        1536       <empty>       <empty>
     *        2048       <empty>       <empty>
     * 
     * OS
     * **************************************************************************** 
     */
    private boolean onGatewaySetup(CommandProcessor processor, 
                                   CommandInfo cmd, 
                                   IAPIClient client)
    {
        boolean done = true;
        
        // The config var is read fresh on each call, so a set done just before is reflected here.
        String cfgVar = ConfigurationManager.getInstance().getConfigVar("gwprepostfixtranslated");
        String[] affix = BigBadMama.split(cfgVar,'~');
        
        Hashtable affhash = indexThem(affix);
        
        // go through the possible speeds supported by this system
        // Get the Affix params for a speed and then show the result
        //

        String[] possSpeeds = ConfigurationManager.getInstance().getSpeedSupported();
        if( null != possSpeeds ) {
            // Output follows the order of the supported speeds, not the order of entries in the
            // config var. Speeds found only in the config are never listed.
            for( int idx=0;idx<possSpeeds.length;idx++ )
            {        
                String[] vals = (String[])affhash.get(possSpeeds[idx]);
                new String();
                String str;
                
                if( null != vals ) {    // i.e. there is some config entry for this speed
                    // The result of the first affix() call becomes the prefix for the second. For
                    // example, speed "128" with prefix "9" and no suffix gives INDENT +
                    // "128\t9\t<empty>\t".
                    str = affix( INDENT + possSpeeds[idx] + "\t", vals.length > 1 ? vals[1] : null );
                    str = affix( str, vals.length > 2 ? vals[2] : null );
                    
                    // Only this branch adds a newline; the branch for a missing entry below writes
                    // its line without one.
                    str += "\n";
                } else
                    str = INDENT + possSpeeds[idx] + "\t" + EMPTY_AFFIX + "\t" + EMPTY_AFFIX;

                client.writeResponse(cmd,str);
            }
        }
        return done;
    }
    
    /* ****************************************************************************
     * Name    = onGatewayAffixSet
     * Parms   = CommandProcessor, CommandInfo, IAPIClient, boolean
     * Returns = boolean
     * Descr   = Find the desired Affix param in the config var and set it to the
     *            value given. If either not found, then return info as to why.
     * **************************************************************************** 
     */
    private boolean onGatewayAffixSet(CommandProcessor processor, 
                                      CommandInfo cmd, 
                                      IAPIClient client,
                                      boolean prefixfied)
    {
        boolean done = false;
        String[] parms = cmd.getParamsArray();
        // A missing speed or value returns false without writing any response.
        if( null == parms || parms.length < 2 || null == parms[0] || null == parms[1] )
            return done;
        String gwParam = parms[0];
        String newval = parms[1];
        
        // A value holding either separator would split into extra entries or fields on the next
        // read, so it is turned away with the same "not found" text used for an unknown command.
        if( newval.indexOf('^') > -1 || newval.indexOf('~') > -1 )
        {
            client.writeResponse(cmd,"command \"" + newval + "\" not found.");
            return done;
        }
        
        // The presence check below is a plain substring test over the whole var. A speed such as
        // "12" matches inside "128", so it passes here and may then match no entry in the loop.
        String cfgVar = ConfigurationManager.getInstance().getConfigVar("gwprepostfixtranslated");
        
        // If can't find the requested speedval, then list valid ones and return
        // that it didn't work.
        //
        
        if( cfgVar.indexOf(gwParam) > -1)
        {
            String[] affarray = BigBadMama.split(cfgVar,'~');
            if( null != affarray && affarray.length > 0)
            {
                String[] tmp;
                // Stops at the first entry whose speed matches exactly; later duplicates are left
                // as they were.
                for( int idx = 0; idx < affarray.length && !done; idx++ )
                {
                    tmp = BigBadMama.split(affarray[idx],'^');
                    // The entry must already hold the field being set. A suffix set on an entry
                    // with only speed and prefix is skipped and done stays false.
                    if( null != tmp && 
                        tmp.length > (prefixfied ? 1 : 2) &&
                        tmp[0].equals(gwParam) )  {
                        if(prefixfied)
                            tmp[1] = newval;
                        else 
                            tmp[2] = newval;
                        affarray[idx] = BigBadMama.join(tmp,'^');
                        done = true;
                    }
                }
                // The var is rejoined, saved and echoed only when an entry matched; otherwise
                // only the return value shows that nothing changed.
                if( done )
                {
                    cfgVar = BigBadMama.join(affarray,'~');
                    ConfigurationManager.getInstance().
                        setConfigVar("gwprepostfixtranslated",cfgVar,true);
                    client.writeResponse(cmd,cmd.getCommand()+" "+gwParam+" "+newval);
                }
            }    
        } else {
            client.writeResponse(cmd,"command \"" + parms[0] + "\" not found."
            + "\nValid subcommands:\n");
            listValidSpeeds(cmd,client);
        }
        return done;
    }
    
    /* ****************************************************************************
     * Name    = onGatewayAffixGet
     * Parms   = CommandProcessor, CommandInfo, IAPIClient, boolean
     * Returns = boolean
     * Descr   = Find the requested speed in the config var and report its prefix
     *            or suffix. If not found, list the valid speeds.
     * **************************************************************************** 
     */
    private boolean onGatewayAffixGet(CommandProcessor processor, 
                                      CommandInfo cmd, 
                                      IAPIClient client,
                                      boolean prefixfied)
    {
        String[] parms = cmd.getParamsArray();
        if( null == parms || parms.length < 1 || null == parms[0] )
            return false;
        String parm = parms[0]; // get the param of what you want affix of
        // Stays empty when the entry matches but has no suffix field, so the response is just the
        // command name and a space.
        String returnStr = new String();
        
        String cfgVar = ConfigurationManager.getInstance().getConfigVar("gwprepostfixtranslated");

        // If can't find the requested speedval, then list valid ones and return
        // that it didn't work.
        //
        if( cfgVar.indexOf(parm) > -1)
        {
            int found = 0;
            String[] affarray = BigBadMama.split(cfgVar,'~');
            for( int idx = 0; idx < affarray.length && 0 == found; idx++ )
            {
                String[] tmp = BigBadMama.split(affarray[idx],'^');
                // Entries with only a speed field are passed over, so such a speed also reports an
                // empty value.
                if( null != tmp && tmp.length >= 2 && parm.equals(tmp[0]) ) {
                    found = 1;  // <<<<<<<<  FOUND
                    if(prefixfied)
                        returnStr = tmp[1];
                    else if( tmp.length > 2 )
                        returnStr = tmp[2];
                }
            }
    
            client.writeResponse(cmd, cmd.getCommand() + " " + returnStr);
        } else {
            client.writeResponse(cmd,"command \"" + cmd.getParamsArray()[0] + "\" not found."
                                 + "\nValid subcommands:\n");
            listValidSpeeds(cmd,client);
        }
        // Returns true even when the speed was not found; that case is reported only in the text
        // written to the client.
        return true;
    }
    
    /**
     * Writes the supported speeds as a comma list, six per line. For 8 speeds this gives two
     * lines: 6 and then 2. Each line, including the last, ends with a trailing ",  ".
     */
    public void listValidSpeeds(CommandInfo cmd, IAPIClient client)
    {
        String[] speeds = ConfigurationManager.getInstance().getSpeedSupported();
        String out = null;
        
        int idx=0;
        if( null != speeds )
        {  
            out = new String(INDENT);
            // The index runs from 1 so that idx%6 is 0 after every sixth speed. If the count is a
            // multiple of six, the final write sends an indent-only line.
            for( idx=1; idx<=speeds.length; idx++)
            {
                out = out + speeds[idx-1] + ",  ";
                if( 0 == idx%6 )   // 6 per line
                {
                    client.writeResponse(cmd,out + "\n");
                    out = new String(INDENT);
                }    
            }
            // Writes nothing at all when the speed list is null.
            client.writeResponse(cmd,out + "\n");
        }
    }
}
