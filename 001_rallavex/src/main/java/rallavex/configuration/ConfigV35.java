/*
 * Edits per-speed prefix and suffix records held in the multi-value file named by the "profiles"
 * config var, each record being a "speed,prefix,suffix" string. For either of its two keys, set
 * reads the records, aligns them with the manager's supported speeds through
 * normalizeToSupportedSpeeds, rewrites the first record whose speed field matches the request, and
 * saves the whole vector back. mergeRecords fills in new values but keeps stored ones for blank
 * fields. deleteMergeRecords blanks one of the two fields. Any other key leaves the data alone and
 * set returns false.
 */
package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 *  A class for configuration vars apiv35addprepost and apiv35delprepost
 */
public final class ConfigV35 extends ConfigDefaultItem
{

    /**
     * Index of the prefix field in a split "speed,prefix,suffix" record; the speed sits at index
     * 0.
     */
    private static final int  PREFIX_OFFSET = 1;

    private static final int  SUFFIX_OFFSET = 2;

    private static final String STRING_API_NO_VALUE = "<empty>";

    /**
     * Appended after a bare speed to make a record with blank prefix and suffix, so "128" becomes
     * "128, , ".
     */
    private final static String EMPTY_PRE_POST_FIX_VALUES = ", , ";

    private final static char DELIM = ',' ;

    /**
     * A single space marks a blank field; in an add request it means keep the stored value.
     */
    private final static String EMPTY_VALUE = " " ;

    /**
     * Records and add requests are used only when they split into exactly this many fields.
     */
    private final static int VALID_PARTS_COUNT = 3;

    public ConfigV35()
    {
        super();
    }

    /**
     * Returns true once a matching record has been replaced and the vector passed to
     * setMultiConfigVar, whose result is not checked. A missing profiles file, no records, no
     * supported speeds or no record for the requested speed all return false.
     */
    public boolean set(String name, String sConfigVal)
    {
        boolean isHandled = false ;
        
        if (name.equals("apiv35addprepost"))
        {
            String[] parts = BigBadMama.split(sConfigVal, DELIM ) ;
            // An add request must carry speed, prefix and suffix; any other field count is
            // ignored.
            if ( VALID_PARTS_COUNT == parts.length )
            {
             ConfigurationManager cm = ConfigurationManager.getInstance() ;
             String profilesFile = cm.getConfigVar("profiles");
             if (null != profilesFile)
             {
                 PVector pv = ConfigurationChoice.getChoiceFromDat(profilesFile);
                 if (null != pv)
                 {
                     // Matching runs on the aligned vector, so any blank records added here are
                     // saved along with the change.
                     pv = normalizeToSupportedSpeeds(pv);
                     if (null == pv)
                         return isHandled ;

                     for(int index = 0; index < pv.size();index++ )
                     {
                         String speed = String.valueOf(pv.elementAt(index));
                         // The record's speed field must equal the requested speed.
                         if (speed.startsWith(parts[0] + DELIM) )
                         {
                             // Only the first matching record is changed; the method returns right
                             // after saving.
                             pv.setElementAt(mergeRecords(parts, speed),index);
                             cm.setMultiConfigVar(profilesFile, pv);
                             isHandled = true ;
                             return isHandled ;
                         }
                     }
                 }
             }
             else
                 isHandled = false ;

            }
        }
        else if (name.equals("apiv35delprepost")) 
        {
            // The field count of a delete request is not checked here; deleteMergeRecords uses it
            // to decide which field to blank.
            String[] parts = BigBadMama.split(sConfigVal, DELIM) ;            

            ConfigurationManager cm = ConfigurationManager.getInstance() ;
            String profilesFile = cm.getConfigVar("profiles");
            if (null != profilesFile)
            {
                PVector pv = ConfigurationChoice.getChoiceFromDat(profilesFile);
                if (null != pv)
                {
                    pv = normalizeToSupportedSpeeds(pv);
                    if (null == pv)
                        return isHandled ;

                    // Pre-incrementing from -1 visits indexes 0 through size-1, the same as the
                    // add loop.
                    for(int index = -1;++index < pv.size(); )
                    {
                        String speed = String.valueOf(pv.elementAt(index));
                        // Assumes the request has at least a speed field, which must equal the
                        // record's speed field.
                        if (speed.startsWith(parts[0] + DELIM) )

                        {
                            pv.setElementAt(deleteMergeRecords(parts, speed),index);
                            cm.setMultiConfigVar(profilesFile, pv);
                            isHandled = true ;
                            return isHandled ;
                        }
                    }
                }
            }  else
                isHandled = false ;

        }

        return isHandled;
    }
    
    /**
     * Returns one record per supported speed, in the order of getSpeedSupported, or null when pv
     * is null or empty or no speed list exists. If pv already has as many entries as there are
     * speeds, it is returned unchanged and its contents are not checked. Otherwise entries are
     * walked in step with the speeds. An entry holding the speed at the same position is kept. If
     * it does not, the entry is dropped and a blank record for that speed fills the slot. Once pv
     * runs out, each remaining speed gets a blank record.
     */
    protected   PVector normalizeToSupportedSpeeds (PVector pv)
    {
        if ( null == pv || 0 == pv.size() )
            return null;
		String[] sSpeeds = ConfigurationManager.getInstance().getSpeedSupported();
		if (sSpeeds == null) return null;
        int size = sSpeeds.length;
        if (size == pv.size())
        {
           return pv;
        }
        // Example: speeds {"64","128","256"} and pv {"64,a,b","384,c,d"}. Position 0 keeps
        // "64,a,b". Position 1 finds no "128" in "384,c,d" and adds "128, , ". Position 2 finds pv
        // used up and adds "256, , ", which gives three records.
        PVector newPv = new PVector(size);
        if (null == ConfigurationManager.getInstance())
        	return null;
        StringBuffer buff = new StringBuffer(16) ;
        // once <pv> runs out, each remaining supported speed
        // gets empty prefix/suffix values.
        int oldIndex = 0;
        for (int index = -1; ++index < size;)
        {
            if ( null != pv )
            {
                // Nulling pv here lets the block below fill the current position in this same
                // pass.
                if (oldIndex >= pv.size() ) // <pv> exhausted.
                	pv = null; // ok, so invalidate <pv>
                else
                { // it's OK ok to deref
                    
                    buff.setLength(0) ;               
                    // The match below searches the whole record text for the speed; it does not
                    // compare the first field.
                    buff.append(String.valueOf(pv.elementAt(oldIndex)));
                    // ok, let's check if this what we want to work with.
                    if (buff.toString().indexOf(sSpeeds[oldIndex]) >= 0) {
                    	// it's the same speed => keep the entry.
                        newPv.add(buff.toString());
                    } else {
                        // it isn't the same speed => add an empty entry for it.
                        buff.setLength(0) ;
                        buff.append(sSpeeds[index]);
                        buff.append(EMPTY_PRE_POST_FIX_VALUES) ;
                        newPv.add(buff.toString());
                    }            
                    
                    // oldIndex moves on whether the entry was kept or replaced, so it equals index
                    // for as long as pv is in use.
                    oldIndex++;
                } // it's OK ok to deref
            } // if (null != pv) 
            

            // do not deref pv anymore, it is possible that
            // the above block invalidated it....

            if ( null == pv)
            {
                // offset pv by adding buff.toString() at each subsequent index.
                buff.setLength(0) ; 
                buff.append(sSpeeds[index]).append(EMPTY_PRE_POST_FIX_VALUES) ;
                newPv.add(buff.toString());
            }
        }
        
        return newPv;
    }

    /**
     * Builds "speed,prefix,suffix" from the request's speed. Prefix and suffix each come from the
     * request unless they are empty or a single space, in which case the stored value is kept. For
     * the request {"128","p"," "} and the record "128,a,b" the result is "128,p,b". Returns null
     * unless both split into three fields.
     */
    protected String mergeRecords(String[] strInput, String strpvalue)
    {
        String strParts = null ;
        if (VALID_PARTS_COUNT == strInput.length)
        {
            if (strpvalue != null)
            {
                String[] pvParts = BigBadMama.split(strpvalue, DELIM ) ;
                if (VALID_PARTS_COUNT == pvParts.length )
                {
                    StringBuffer buff = new StringBuffer(64) ;

                    buff.append(strInput[0]) ;
                    buff.append(DELIM);

                    if(strInput[1].equalsIgnoreCase(EMPTY_VALUE) || 0 == strInput[PREFIX_OFFSET].length())
                        buff.append(pvParts[PREFIX_OFFSET]) ;
                    else
                        buff.append(strInput[PREFIX_OFFSET]);

                    buff.append(DELIM);

                    if(strInput[2].equalsIgnoreCase(EMPTY_VALUE) || 0 == strInput[SUFFIX_OFFSET].length() )
                        buff.append(pvParts[SUFFIX_OFFSET]);
                    else

                        buff.append(strInput[SUFFIX_OFFSET]) ;
                    strParts = buff.toString();
                }
            }
        }

        return strParts ;
    }


    /**
     * With a two-field request {speed, x} the result is "speed, ,<stored suffix>". With three
     * fields {speed, p, x} it is "speed,p, ", where the prefix comes from the request. Any other
     * length gives just "speed,". Returns null when the stored record is null or does not split
     * into three fields.
     */
    protected String  deleteMergeRecords(String[] strInput, String strpvalue )
    {
        String strParts = null ;
        if ( null != strpvalue )
        {
            String[] pvParts = BigBadMama.split(strpvalue, DELIM ) ;
            
            if (VALID_PARTS_COUNT == pvParts.length )
            {
                StringBuffer buff = new StringBuffer(64) ;
                
                buff.append(strInput[0]) ;                  
                buff.append(DELIM);
                
                if(strInput.length == 2)
                {
                    buff.append(EMPTY_VALUE);
                    buff.append(DELIM);
                    buff.append(pvParts[SUFFIX_OFFSET]);
                }
                else if(strInput.length == 3)
                {
                    buff.append(strInput[PREFIX_OFFSET]) ;                  
                    buff.append(DELIM);
                    buff.append(EMPTY_VALUE);
                }               
                strParts = buff.toString();
            }
        }
        return strParts ;
    }
}
