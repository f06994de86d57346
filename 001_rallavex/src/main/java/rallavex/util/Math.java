package rallavex.util;

import java.awt.Dimension;
import java.awt.Point;

public final class Math
{
    /**
     * Splits at the first lowercase "x", so "10x20" gives (10, 20); with no "x" the result is (0,
     * 0). Unparsable halves become 0.
     */
    public static final Point atoiPoint(String str)
    {
		int iIndexOfX = str.indexOf("x");

		int iX	= 0;
		int iY	= 0;
		
		if (iIndexOfX != -1) {
			iX = Math.atoi(str.substring(0, iIndexOfX));
			iY = Math.atoi(str.substring(iIndexOfX+1));
		}
		
		return new Point(iX, iY);
    
    } // End atoiPoint

	public static final Dimension atoiDimension(String str) {
		int iIndexOfX = str.indexOf("x");
		int iWidth = 0;
		int iHeight = 0;

		if (iIndexOfX != -1 && iIndexOfX< str.length()) {
			iWidth = Math.atoi(str.substring(0, iIndexOfX));
			iHeight = Math.atoi(str.substring(iIndexOfX + 1));
		}

		return new Dimension(iWidth, iHeight);

	} // End atoiDimension
    
    /**
     * Accepts either case of "x", so "2X64" gives 128. A string of one character always gives 0.
     */
    public static final int atoiSpeed(String str)
    {
        int iSpeed = 0;
        if (str != null && str.length() > 1)
        {
            int iIndex = str.toLowerCase().indexOf('x');
            if (iIndex != -1)
                iSpeed = Math.atoi(str.substring(0, iIndex)) * Math.atoi(str.substring(iIndex + 1));
            else                    
                iSpeed = Math.atoi(str);
        }  
        
        return iSpeed;     
    } // End AtoiSpeed

    /**
     * Only the first character counts, so "True" and "t" both give true.
     */
    public static final boolean atoiBoolean(String str)
    {
        boolean bBool = false;
        char    cBool;
        
        if (str != null && str.length() > 0)
        {
            cBool = Character.toLowerCase(str.charAt(0));
            if (cBool == 't')
                bBool = true;
        }                                    
        
        return bBool;
    } // End AtoiBoolean    
    
    public static final int atoi(char c)
    {
        return atoi(c + "");
    
    } // End Atoi
 
    /**
     * Any unparsable or null input gives 0, so 0 cannot be told apart from a bad value.
     */
    public static final int atoi(String str)
    {
        int iValue = 0;
        
        // Returns 0 if str is not a valid integer.
        try 
        {
            iValue = Integer.parseInt(str);
        }
        catch (NumberFormatException e)
        {
        }
                      
        return iValue;
    
    } // End Atoi

	public static final float atof(String str)
	{
		float fValue = 0.0f;

		// valueOf() will also throw an exception if str contains a non-numeric character
		try 
		{
			fValue = Float.valueOf(str).floatValue();
		}
		catch (NumberFormatException e)
		{
		}
		  
		return fValue;
	
	} // End Atof


    /**
     * Negative minutes give 0; 5 minutes gives 300000.
     */
    public static final long minToMillisSec(long lMin)
    {
        // Converts minutes to milli seconds,
        if (lMin >= 0L)
            return (lMin * 60000L);
        else
            return 0;
    }
    
    
    public static final double convertMillisToSec(long lMillis)
    {
        // Converts milli seconds to seconds.
           
        if (lMillis != 0L)        
            return lMillis / 1000.0;
        else
            return 0;

    } // End ConvertMillisToSec


    /**
     * Truncates, so 119999 ms gives 1 minute.
     */
    public static final long convertMillisToMin(long lMillis)
    {
        // Converts milli seconds to minutes, discarding the seconds.
           
        if (lMillis != 0L)        
            return lMillis / 60000L;
        else
            return 0L;

    } // End ConvertMillisToMin


    public static final double convertMillisToMinSec(long lMillis)
    {
        // Converts milli seconds to minutes.
           
        if (lMillis != 0L)        
            return lMillis / 60000.0;
        else
            return 0.0;

    } // End ConvertMillisToMinSec


	/**
	 * Pads 7 to "007" for 3 digits. A longer number is cut from the right, so 12345 with 2 digits
	 * gives "12", and a minus sign counts as a digit.
	 */
	public static final String formatNumber (int iNumber, int iDigits) {
		// Formats a number to contain a certain number of digits (even if this means adding zeroes in front of it).

		String strNo = String.valueOf(iNumber);
		if (strNo.length() == iDigits) {
			return strNo;
		} else {
			String strFormattedNo = null;
			if (strNo.length() < iDigits) {
				strFormattedNo = "";
				for (int i = 0, iCounter = iDigits - strNo.length(); i < iCounter; i++)
					strFormattedNo += "0";
				strFormattedNo += strNo;
			} else {
				strFormattedNo = strNo.substring(0, iDigits);
			}
			return strFormattedNo;
		}
	}

} // End Math Class
