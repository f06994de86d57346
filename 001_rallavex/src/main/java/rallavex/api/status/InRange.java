package rallavex.api.status;

import rallavex.util.BigBadMama;

// given a string '-86400.-14400.-7200' from the user, iterate thru
// and determine if it is in the range. Returns 'True' or 'False'

// manual entry test
// '$inrange.22.21.44'


public class InRange extends DefaultHandler
{

    /**
     * Expects exactly "inrange.base.lower.upper" in any case; bounds are inclusive, so
     * "inrange.22.21.44" gives "True".
     */
    public String getValue(String strPassed)
    {
        String bRet="False";
        // Splitting on dots means a decimal or any extra part changes the count and yields
        // "False".
        String nums[] = BigBadMama.split(strPassed.toLowerCase(),'.');
        if ( 4 != nums.length )
            return bRet;
        if ( nums[0].equals("inrange"))
          {
             int iBase = 0;
             int iLower = 0;
             int iUpper = 0;
             try {
                 iBase = Integer.parseInt( nums[1]);
                 iLower = Integer.parseInt( nums[2]);
                 iUpper = Integer.parseInt( nums[3]);
                 // A non-numeric part is caught and the result stays "False".
                 if ( iBase >= iLower && iBase <= iUpper )
                     bRet = "True";
             } catch (NumberFormatException e) {
                 // int conversion error;
             }

          }
        return bRet;
    }

}
