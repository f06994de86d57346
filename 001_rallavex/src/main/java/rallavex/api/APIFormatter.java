package rallavex.api;

import rallavex.util.BigBadMama;

/**
 * @class APIFormattter
 * @abstract This class is used to apply popular notation for formatting strings
 */
public class APIFormatter
{
  public static final String FIRST_ARG = "{0}";
  public static final String SECOND_ARG = "{1}";

  /**
   * format
   * 
   * Use this method when more than two arguments need to be applied to a
   * string.
   * 
   * @param szIn The string to format
   * @param args The array of arguments to apply to the string
   * 
   * @return a formatted string
   */
  public static String format(String szIn, String[] args)
  {
    String szOut = szIn;
    if (null != args)
    {
      // Placeholders are filled in index order, so a later placeholder that appears inside an
      // earlier argument's text is also replaced.
      for (int n = 0; n < args.length; n++)
      {
        // Builds "{0}", "{1}", ... to match this argument's index.
        String szArg = "{" + n + '}';
        // When args is null the input string is returned unchanged.
        szOut = BigBadMama.replaceString(szOut, szArg, args[n]);
      }
    }

    return szOut;
  }

  /**
   * format
   * 
   * @param szIn The string to format
   * @param arg1 The first argument to apply to the string
   * 
   * @return a formatted string
   */
  public static String format(String szIn, String arg1)
  {
    String szOut = szIn;

    szOut = BigBadMama.replaceString(szOut, FIRST_ARG, arg1);

    return szOut;
  }

  /**
   * format
   * 
   * @param szIn The string to format
   * @param arg1 The first argument to apply to the string
   * @param arg2 The second argument to apply to the string
   * 
   * @return a formatted string
   */
  public static String format(String szIn, String arg1, String arg2)
  {
    String szOut = szIn;

    szOut = BigBadMama.replaceString(szOut, FIRST_ARG, arg1);
    szOut = BigBadMama.replaceString(szOut, SECOND_ARG, arg2);

    return szOut;
  }

}
