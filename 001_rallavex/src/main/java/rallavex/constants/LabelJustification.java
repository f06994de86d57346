/*
 * Converts label justification between int codes and display names using two parallel arrays,
 * CONSTANT_INT and CONSTANT_VALUES, whose positions must stay matched. enumeration and asText
 * search the int array and return the name at the same position, while asConstant reads the first
 * letter of text.
 */
package rallavex.constants;

public final class LabelJustification extends Constant {
  public static final String STR_LEFT = "Left";
  public static final String STR_RIGHT = "Right";
  public static final String STR_CENTER = "Center";

  public static final int LEFT = 0;
  public static final int RIGHT = 2;
  public static final int CENTER = 1;

  /**
   * The array order differs from the int codes: RIGHT (2) sits at position 1 and CENTER (1) at
   * position 2, so a code must be searched for rather than used as an index.
   */
  protected static final String CONSTANT_VALUES[] = { STR_LEFT, STR_RIGHT, STR_CENTER };
  protected static final int CONSTANT_INT[] = { LEFT, RIGHT, CENTER };

  public static final int DEFAULT_VALUE = LEFT;
  public static final String STR_DEFAULT_VALUE = CONSTANT_VALUES[DEFAULT_VALUE];

  public static String enumeration(int val) {
    for (int i = 0; i < CONSTANT_INT.length; i++) {
      if (CONSTANT_INT[i] == val) {
        return (get(CONSTANT_VALUES, i));
      }
    }
    return (get(CONSTANT_VALUES, val));
  }

  public static String asText(int intValue) {
    boolean found = false;
    String value = STR_DEFAULT_VALUE;
    // For example, asText(2) finds 2 at position 1 and returns "Right"; an unmatched code keeps
    // "Left".
    for (int i = 0; i < CONSTANT_INT.length && !found; i++) {
      if (CONSTANT_INT[i] == intValue) {
        found = true;
        value = CONSTANT_VALUES[i];
      }
    }
    return (value);
  }

  public static int asConstant(String textValue) {
    int intValue = DEFAULT_VALUE;
    // Only the first letter decides, in either case; null or strings shorter than two characters
    // give DEFAULT_VALUE.
    if ((textValue != null) && (textValue.length() > 1)) {
      char ch = textValue.charAt(0);
      switch (ch) {
       case 'L':
       case 'l':
         intValue = LEFT;
         break;
       case 'R':
       case 'r':
         intValue = RIGHT;
         break;
       case 'C':
       case 'c':
         intValue = CENTER;
         break;
      }
    }
    return (intValue);
  }

  public static int size() {
    return (Math.min(CONSTANT_INT.length, CONSTANT_VALUES.length));
  }

}
