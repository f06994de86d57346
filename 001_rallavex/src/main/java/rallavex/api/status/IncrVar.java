package rallavex.api.status;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;

/**
 * Handles "varincr.name[.limit]" and "vardecr.name[.limit]", returning the stepped value without
 * writing it back.
 */
final class IncrVar extends DefaultHandler
{
    public String getValue(String strPassed)
    {
        String sOut = "False";
        int iIncr = 1;

        String[] incrword = BigBadMama.split(strPassed,'.');

        // Fewer than two or more than three parts give "False".
        if((incrword.length < 2) || (incrword.length > 3))
        {
            return sOut;
        }


        if(incrword[0].equals("vardecr"))
            iIncr = -1;
        else if(!incrword[0].equals("varincr"))
        {
            return sOut;
        }

        String sValue = ConfigurationManager.getInstance().getConfigVar(incrword[1]);
        int iVal = 0;
        //Get the current value
        try
        {
            // A missing or non-integer config value gives "False" instead of a number.
            iVal = Integer.parseInt(sValue);
        }
        catch (NumberFormatException e)
        {
             //Don't increment, this is not an integer
            return sOut;
        }

        //Check for if there is a third argument. If there is then scan it and set
        //the switch count should not go above or below that value if there is.
        try
        {
            // With no limit part the value is stepped by one; a given limit bounds the step.
            if (incrword.length == 3)
            {
                int iLimit = Integer.parseInt(incrword[2]);

                //If we are increasing make sure we are below the limit otherwise above it
                if(iIncr == 1)
                {
                    // The limit is a ceiling when counting up, so value 5 with limit 5 stays 5.
                    if(iVal < iLimit)
                        iVal += iIncr;
                }
                else if(iIncr == -1)
                {
                    // When counting down the limit is a floor, so value 2 with limit 2 stays 2.
                    if(iVal > iLimit)
                        iVal += iIncr;
                }
            }
            else
                iVal += iIncr;

        }
        catch (NumberFormatException e)
        {
            //There was a problem with the third argument so just increment the switch
            //and return the value of it no checks.
            iVal += iIncr;
        }

        //Convert the integer to a string
        sOut = Integer.toString(iVal);

        return sOut;
    }
}
