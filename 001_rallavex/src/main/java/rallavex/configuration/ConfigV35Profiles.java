/*
 * Reads and writes the "v35pfxsfx" view of the per-speed prefix and suffix records held in the
 * multi-value file named by the "profiles" config var. set splits a '|'-separated value into
 * records and stores them as given. get lays the stored records over the manager's supported-speed
 * list and joins one three-field record per speed with '|'.
 */
package rallavex.configuration;

import rallavex.util.BigBadMama;
import rallavex.util.PVector;

final class ConfigV35Profiles  extends ConfigDefaultItem
    {
    /**
     * Returns the result of setMultiConfigVar for "v35pfxsfx" and false for any other key; the
     * records are not checked against the supported speeds.
     */
    public boolean set(String key, String value)
        {
        boolean bResult = false ;

        if (key.equals("v35pfxsfx"))
            {
            String strVector[] = BigBadMama.split(value, '|');
            PVector myVector = new PVector(strVector);
            String strDat=getConfigVar("profiles");
            bResult = getManager().setMultiConfigVar(strDat,myVector);
            }
        return bResult ;
        }

     /**
      * For speeds {"64","128"} and a stored two-field record "64,a" the result is "64,a,|128, ,".
      * Records are padded to three fields, and speeds with no record get blank fields. A record
      * with no comma, or whose leading field is not a supported speed, is skipped. Other keys
      * return null.
      */
     public String get(String strConfig,boolean reload)
        {
                String myValue = null;
                if (strConfig.equals("v35pfxsfx"))
                {
                    String strDatFile=this.getConfigVar("profiles");
                    PVector pvTemp = getManager().getMultiConfigVar(strDatFile);
                    PVector speedsHash = getManager().getSpeedSupportedVector();
                    // If only the records are missing, the block below still yields a blank record
                    // for every speed.
                    if(null == speedsHash || null == pvTemp)  myValue = null;
                    else
                    {
                        int size = pvTemp.size();
                        for (int i = 0; i < size; i++)
                        {
                            String unit = pvTemp.toString(i);
                            int commaPos = unit.indexOf(',');
                            if (commaPos >=0)
                            {
                                int index = speedsHash.indexOf(unit.substring(0, commaPos ));
                                if (index < 0) continue;

                                String[] newUnit = BigBadMama.split(unit, ',');

                                if (null == newUnit || newUnit.length == 1)
                                {
                                    unit = unit.trim();
                                    unit = unit + ", ,";
                                }
                                else
                                {
                                    if (newUnit.length == 2) unit = unit + ",";

                                }
                                // Replaces the bare speed at that position in the vector returned
                                // by getSpeedSupportedVector.
                                speedsHash.setElementAt( unit, index ) ;
                            }
                        }
                    }
                    if (null != speedsHash)
                       {
                        int size = speedsHash.size();
                        for (int i = 0; i < size; i++)
                            {
                            String strPvalues = speedsHash.toString(i);
                            // A slot with no comma still holds only its speed, so it gets empty
                            // prefix and suffix.
                            if (strPvalues.indexOf(',') < 0)
                                {
                                strPvalues = strPvalues.trim();
                                strPvalues = strPvalues + ", ,";
                                }
                            if ( null == myValue ) myValue = strPvalues;
                            else myValue = myValue + "|" + strPvalues ;
                            }
                       }
                }
                return myValue;
        }
    }
