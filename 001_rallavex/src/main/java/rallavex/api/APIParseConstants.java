/*
 * Defines the delimiter characters, expansion prefixes, parameter reference markers and a few
 * lengths and limits as shared constants for command parsing in this package.
 */
package rallavex.api;

public final class APIParseConstants
{
  // Character delimiters
  public final static char CH_PARAM_VALUE_DELIMITER = '=';
  public final static char CH_TOKEN_DELIMITER = '|';
  public final static char CH_STD_DELIM = ',';
  public final static char CH_COMMAND_FIELD_DELIMITER = CH_STD_DELIM;
  public final static char CH_OPTIONAL_SUBFIELD_DELIMITER = '/';
  public final static char CH_NORMALIZED_CMD_LINE_TOKEN_DELIM = ' ';
  public final static char CH_STATUS_ARG_DELIMITER = '.';
  public final static char CH_STATUS_EXPAND = '%';
  public final static char CH_VAR_EXPAND = '$';
  public final static char CH_TOGGLE_VAR = '!';
  public final static char CH_DEFAULT_JOIN = ' ';
  public final static char CH_EVAL_PREFIX = '[';
  /**
   * Variable references and abbreviation sets reuse the evaluation brackets: all three prefixes
   * are '[' and both suffixes are ']'.
   */
  public final static char CH_VAR_PREFIX = CH_EVAL_PREFIX;
  public final static char CH_VAR_SUFFIX = ']';
  public final static char CH_ABBREV_SET_PREFIX = CH_EVAL_PREFIX;
  public final static char CH_ABBREV_SET_SUFFIX = CH_VAR_SUFFIX;
  public final static char CH_PARAM_PREFIX = '{';
  public final static char CH_PARAM_SUFFIX = '}';

  public final static char CH_PROPAGATE_RESPONSE = '-';
  public final static char CH_PERIOD = '.';
  public final static char CH_INTERNAL_ONLY = '_';
  /**
   * A single backslash character; the doubled form is Java's escape.
   */
  public final static char CH_CONTINUE = '\\';

  // command line processing markers
  public final static String ALL_PARAMS_REFERENCE = "$*";
  public final static String MAIN_CMD_REFERENCE = "$^";
  public final static String MAIN_CMD_FULL_REFERENCE = "$@";

  // During the first phase of analysis of the command line we will examine the
  // command line for variables to expand
  // These strings will be used to find the variable prefixes
  public final static String CONFIG_VAR_PREFIX = "" + CH_VAR_EXPAND
      + CH_VAR_PREFIX;
  /**
   * Starting the sum with an empty string makes the two chars concatenate into text; char plus
   * char alone would add their codes into an int. This gives "%[", and CONFIG_VAR_PREFIX likewise
   * gives "$[".
   */
  public final static String STATUS_VAR_PREFIX = "" + CH_STATUS_EXPAND
      + CH_VAR_PREFIX;
  public final static String USER_ARG_COUNT = "$#";

  public final static String DEFAULT_JOIN = " ";
  public final static String COMMAND_FIELD_DELIMITER = ""
      + CH_COMMAND_FIELD_DELIMITER;
  public final static String VAR_SUFFIX = "" + CH_VAR_SUFFIX;
  public final static String VAR_PREFIX = "" + CH_VAR_PREFIX;
  public final static String SPACE = " ";
  public final static String ABBREV_LIST_DELIM = "|";

  /**
   * Both prefixes are two characters long, so this and nStatusVarPrefixLen are each 2, whichever
   * prefix they measure.
   */
  public static final int nConfigVarPrefixLen = STATUS_VAR_PREFIX.length();
  public static final int nStatusVarPrefixLen = CONFIG_VAR_PREFIX.length();
  /**
   * "$*" is two characters, so this is 2.
   */
  public static final int bAllParamsRefLen = ALL_PARAMS_REFERENCE.length();

  public final static String CMD_LINE_DELIMS = "\t \"";
  /**
   * getBytes uses the platform default charset; in ASCII-compatible ones these three characters
   * give the bytes 32, 9 and 0.
   */
  public final static byte[] PARAM_DELIMS = " \t\0".getBytes();
  public final static int CMD_FIELD_COUNT = 7;
  public final static int MAX_NUM_PARAMS = 500;

  public final static int INITIAL_ABBREV_VECTOR_SIZE = 64;
}
