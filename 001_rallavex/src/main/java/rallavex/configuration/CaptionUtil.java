/*
 * Translates caption settings read from the ConfigurationManager singleton into index strings "0"
 * to "3". getNumber takes a variable name, fetches that setting's current value and matches it,
 * ignoring case, against the constants below. The corner-position, vertical-position and colour
 * settings each use their own table, and the result is empty when nothing matches.
 */
package rallavex.configuration;

/**
 * A util class to get 0,1,2,3 instead of given strings for msubtitleposition,
 * rsubtitleposition, colrsubtitle, colmsubtitle variables
 * 
 */
public class CaptionUtil
{
    private static final String WHITE = "White";
    private static final String GRAY = "Gray";
    private static final String BLUE = "Blue";
    private static final String TOP = "top";
    private static final String MIDDLE = "middle";
    private static final String BOTTOM = "bottom";
    /**
     * Corner position codes stored for msubtitleposition; each maps to one less than itself, so
     * "3" yields "2".
     */
    private static final String LT = "1";
    private static final String RT = "2";
    private static final String LB = "3";
    private static final String RB = "4";

    public static String getNumber(String variable)
    {
        // Stays empty if the variable name is none of the four handled ones or its stored value
        // matches no constant.
        String val = "";
        if (variable.equalsIgnoreCase("msubtitleposition"))
        {
            String ms = ConfigurationManager.getInstance().getConfigVar("msubtitleposition");
            if (ms.equalsIgnoreCase(LT))
            {
                val = "0";
            }
            else if (ms.equalsIgnoreCase(RT))
            {
                val = "1";
            }
            else if (ms.equalsIgnoreCase(LB))
            {
                val = "2";
            }
            else if (ms.equalsIgnoreCase(RB))
            {
                val = "3";
            }
        }

        if (variable.equalsIgnoreCase("rsubtitleposition"))
        {
            String rs = ConfigurationManager.getInstance().getConfigVar("rsubtitleposition");
            if (rs.equalsIgnoreCase(TOP))
            {
                val = "0";
            }
            else if (rs.equalsIgnoreCase(MIDDLE))
            {
                val = "1";
            }
            else if (rs.equalsIgnoreCase(BOTTOM))
            {
                val = "2";
            }
        }

        // Both colour settings share one table, so the config lookup uses the passed name itself;
        // "gray" gives "1".
        if (variable.equalsIgnoreCase("colrsubtitle") || variable.equalsIgnoreCase("colmsubtitle"))
        {
            String color = ConfigurationManager.getInstance().getConfigVar(variable);
            if (color.equalsIgnoreCase(WHITE))
            {
                val = "0";
            }
            else if (color.equalsIgnoreCase(GRAY))
            {
                val = "1";
            }
            else if (color.equalsIgnoreCase(BLUE))
            {
                val = "2";
            }
        }
        return val;
    }

}
