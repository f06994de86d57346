/*
 * Filters directory listings down to names whose Math.atoi value is positive and whose last
 * character is a digit.
 */
package rallavex.util;

import java.io.File;
import java.io.FilenameFilter;

class StatFilter implements FilenameFilter
{
    public boolean accept(File directory, String filename)
    {
        boolean bRet = false;

        if (Math.atoi(filename) > 0 && 
                Character.isDigit(filename.charAt(filename.length() - 1)))
            bRet = true;
        
        return bRet;
    }

} // class StatFilter
