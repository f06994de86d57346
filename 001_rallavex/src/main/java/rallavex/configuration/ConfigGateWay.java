package rallavex.configuration;

import java.util.StringTokenizer;

import rallavex.util.PVector;

/**
 * Configuration class to handle special handling of the gateway entries/
 * 
 */
final class ConfigGateWay extends ConfigDefaultItem
{
    /**
     * Builds default prefix/suffix entries from the supported speeds.
     * @return PVector
     */
    public PVector buildDefaultPfxSfxData()
    {
        //a default is missing
        PVector result = getManager().getSpeedSupportedVector();
        
        if (null != result)
        {
            for (int i=0;i<result.size();i++)
            {
            	String contents = result.toString(i);
            	//create a new string with terminators
            	contents = (contents + ",,");
            	result.setElementAt(contents,i);
            }
        }
        
    	return(result);
    }
    
    /**
     * Flattens the multivar into one string: commas in each entry become '^' and entries are
     * joined by '~', so "384,a,b" and "128,," become "384^a^b~128^^".
     */
    public String get(String varname, boolean appendChoiceString)
    {
        String rval = "";
        if (varname.equals("gwprepostfixtranslated"))
        {
            PVector vs = getManager().getMultiConfigVar("gatewayprepostfix");
            
            if ((vs == null) || (vs.size() <= 0))
            {
                vs = buildDefaultPfxSfxData();
            }
            
            if (null != vs)
            {
                for (int i=0;i<vs.size();i++)
                {
                    String s = vs.toString(i);
                    if (i == 0)
                    {
                        // create the first piece with no separator
                    	s = s.replace(',','^');
                        rval = s;
                    }
                    else
                    {
                    	s = s.replace(',','^');
                        rval = rval + '~' + s;
                    }
                }
            }
        }
        else
        {
            rval = super.get(varname, appendChoiceString);
        }
        return(rval);
    }

    
    /**
     * Always returns true without storing anything; changes are written through onChange instead.
     */
    public boolean set(String varname, String value)
    {
   		// we do NOT set this variable as it is read only!
        return true;
    }

    /**
     * Parses the '~'-joined form produced by get back into "speed,prefix,suffix" entries.
     */
    public boolean onChange(String varname, String value, IConfigUserFeedback feedback)
    {
        boolean result = true;

        //incoming name should be processed
        if (varname.equals("gwprepostfixtranslated"))
        {
        	varname = "gatewayprepostfix";
        }
        
        // string tokenizer is real handy to cut the items into multipe entries
        StringTokenizer st = new StringTokenizer(value,"~\n\r");
        
        PVector vs = new PVector(64);
        
        while(st.hasMoreTokens())
        {
        	// reset to null on loop entry, we could pull this straight into the string buffer below, but
        	// this makes later maintenance easier by clearing the fields
        	String speed = null;
        	String prefix = null;
        	String suffix = null;
        	String tmp = st.nextToken(); // avoid multiple calls to nextToken!!
        	// parse for the data in tmp
    		int x1 = tmp.indexOf('^');
    		// An entry with no '^', or one starting with '^', has no speed and is dropped.
    		if (x1 > 0)
    		{
    			speed = tmp.substring(0,x1).trim();
    			int speedEnd = x1;
    			try
    			{
    				x1 = tmp.indexOf('^',speedEnd+1);
    				if (x1 > speedEnd)
    				{
        				prefix = tmp.substring(speedEnd+1,x1);
        				suffix = tmp.substring(x1+1);
    				}
    				else
    				{
    					// no suffix anyway
        				if (speedEnd < tmp.length())
        				{
            				prefix = tmp.substring(speedEnd+1);
        				}
    				}
    				
    			}
    			catch (StringIndexOutOfBoundsException e)
    			{
    				e.printStackTrace();
    			}
    		}
        	// as long as there is a speed entry, put it to the vector
        	if ((null != speed) && (speed.length() > 0))
        	{
        		// use null check for prefix and sUFFIX;
        		if ((null == prefix) || (prefix.length() <= 0))
        		{
        			// An empty prefix or suffix is stored as a single space, which keeps every
        			// entry at three fields.
        			prefix = " ";
        		}
        		if ((null == suffix) || (suffix.length() <= 0))
        		{
        			suffix = " ";
        		}
        		// if suffix or prefix are empty, spaces are used
        		String dataToPost = speed + "," + prefix + "," + suffix;
        		vs.add(dataToPost);
        	}
        }
        
        // Post the new vector which will become a multivar in the configuration
        result = getManager().setMultiConfigVar(varname, vs, feedback);
        return result;
    }
}
