/*
 * Converts label positions between int codes and display names using the parallel arrays
 * CONSTANT_INT and CONSTANT_VALUES. asText searches the codes and falls back to "Center",
 * enumeration indexes the names directly, and asConstant picks a code from the first letter of
 * text.
 */
package rallavex.constants;

public final class LabelPosition extends Constant {
  public static final String STR_CENTER = "Center";
  public static final String STR_DOWN = "Down";
  public static final String STR_UP = "Up";
  public static final String STR_LEFT = "Left";
  public static final String STR_RIGHT = "Right";

  public static final int CENTER = 0;
  public static final int DOWN = 1;
  public static final int UP = 2;
  public static final int LEFT = 3;
  public static final int RIGHT = 4;

  protected static final String CONSTANT_VALUES[] = { STR_CENTER, STR_DOWN, STR_UP, STR_LEFT, STR_RIGHT };
  protected static final int CONSTANT_INT[] = { CENTER, DOWN, UP, LEFT, RIGHT };

  public static final int DEFAULT_VALUE = CENTER;
  public static final String STR_DEFAULT_VALUE = CONSTANT_VALUES[DEFAULT_VALUE];

  public static String enumeration(int val) {
    // Each code here equals its position in CONSTANT_VALUES, so the code indexes the array
    // directly without a search.
    return (get(CONSTANT_VALUES, val));
  }

  public static String asText(int intValue) {
    boolean found = false;
    // Codes outside 0..4 fall back to "Center"; for example, asText(4) stops at position 4 and
    // returns "Right".
    String value = STR_DEFAULT_VALUE;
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
    // Only the first letter decides, in either case: "down" and "D" both give DOWN, while null,
    // empty or an unlisted letter such as "x" gives CENTER.
    if ((textValue != null) && (textValue.length() > 0)) {
      char ch = textValue.charAt(0);
      switch (ch) {
       case 'C':
       case 'c':
         intValue = CENTER;
         break;
       case 'D':
       case 'd':
         intValue = DOWN;
         break;
       case 'U':
       case 'u':
         intValue = UP;
         break;
       case 'L':
       case 'l':
         intValue = LEFT;
         break;
       case 'R':
       case 'r':
         intValue = RIGHT;
         break;
      }
    }
    return (intValue);
  }

  public static int size() {
    return (Math.min(CONSTANT_INT.length, CONSTANT_VALUES.length));
  }

}
