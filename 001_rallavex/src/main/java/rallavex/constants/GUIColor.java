/*
 * Holds the GUI color palette as parallel tables: STR_COLOR_NAMES gives each color role a name,
 * and each template array gives the color for that role at the same index. setTemplate chooses one
 * template array as the active ms_colorArray and runs setupCustomColor, which turns that array's
 * VideoBleed entry into a zero-alpha CEEJColor. It then calls updateConstants, which recomputes
 * the cached widget colors that the static getters return. Name-to-color and color-to-name lookups
 * always read the active array, so their results change with the template. All state is static and
 * shared by every caller.
 */
package rallavex.constants;

import ceej.awt.CEEJColor;

import java.awt.Color;

public final class GUIColor extends Constant {
    /**
     * Set once setupCustomColor has run against the active array; setTemplate clears it so that
     * the VideoBleed replacement is applied again to the newly chosen array.
     */
    private static boolean ms_bSetup = false;
    /**
     * Holds the argument of the last setTemplate call exactly as it was passed, for getTemplate to
     * return.
     */
    private static int ms_templateId = 0;

    /**
     * Role names used as lookup keys; each name's position in STR_COLOR_NAMES is the index of its
     * color in every template array.
     */
    public static final String NULL = "null";
    public static final String INPUT_TEXT = "InputText";
    public static final String INPUT_TEXTBK = "InputTextBk";
    public static final String TITLE_TEXT = "TitleText";
    public static final String LABEL_TEXT = "LabelText";
    public static final String SELECTED_TEXT = "SelectedLabelText";
    public static final String VIDEOBLEED = "VideoBleed";
    public static final String NOVIDEOBLEED = "NoVideoBleed";
    public static final String FOCUS_TEXT = "FocusText";
    public static final String CALLTYPE_INFO_TEXT = "CallTypeInfoText";
    public static final String COMBO_FOCUS_ARROWBK = "ComboFocusArrowBK";
    public static final String EDIT_NOFOCUS_INNER_BK = "EditNoFocusInnerBK";
    public static final String BUTTON_TEXT = "ButtonText";
    public static final String TIME_IN_CALL_TEXT = "TimeInCallText";

    /**
     * This index order is the shared key for all template arrays: NULL is 0, VIDEOBLEED is 6,
     * NOVIDEOBLEED is 7, and so on up to 13. A new role has to be added here and to every template
     * array at the same position, or names and colors fall out of step.
     */
    private static final String[] STR_COLOR_NAMES = new String[] {
                NULL,
                INPUT_TEXT,
                INPUT_TEXTBK,
                TITLE_TEXT,
                LABEL_TEXT,
                SELECTED_TEXT,
                VIDEOBLEED,
                NOVIDEOBLEED,
                FOCUS_TEXT,
                CALLTYPE_INFO_TEXT,
                COMBO_FOCUS_ARROWBK,
                EDIT_NOFOCUS_INNER_BK,
                BUTTON_TEXT,
                TIME_IN_CALL_TEXT
            };

    /**
     * Default template, with one color per role in STR_COLOR_NAMES order. Index 0 is null in this
     * and every other template, so the "null" name resolves to no color. Several roles share a
     * value here; for example LabelText and ButtonText are both (0, 60, 100), which matters for
     * the reverse lookup in asConstant(Color).
     */
    private static final Color[] COLOR_ARRAY_BASE = new Color[] {
                null,                   // "null"
                new Color(50, 50, 50),  // "InputText"
                Color.gray,             // "InputTextBk"
                new Color(230, 230, 230),  // "TitleText"
                new Color(0, 60, 100),  // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0),     // "VideoBleed"
                new Color(0, 0, 0),     // "NoVideoBleed"
                new Color(0, 40, 80),   // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(90, 120, 165),// "ComboFocusArrowBK"
                new Color(0, 75, 135), // "EditNoFocusInnerBK"
                new Color(0, 60, 100), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
    /**
     * Template 2 has the same 14 roles in the same order. InputTextBk, SelectedLabelText, both
     * bleed colors, CallTypeInfoText and TimeInCallText keep the base values, and only the other
     * roles differ.
     */
    private static final Color[] COLOR_ARRAY_BU = new Color[] {
                null,                   // "null"
                new Color(195, 185, 155), // "InputText"
                Color.gray, // "InputTextBk"
                new Color(200, 200, 200), // "TitleText"
                new Color(200, 170, 100), // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0), // "VideoBleed"
                new Color(0, 0, 0), // "NoVideoBleed"
                new Color(40, 40, 40), // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(125, 80, 80), // "ComboFocusArrowBK"
                new Color(90, 28, 33), // "EditNoFocusInnerBK"
                new Color(180, 180, 180), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
    /**
     * Template 3 uses grey values for the roles that differ from the base.
     */
    private static final Color[] COLOR_ARRAY_LG = new Color[] {
                null,                   // "null"
                new Color(80, 80, 80),  // "InputText"
                Color.gray,             // "InputTextBk"
                new Color(230, 230, 230), // "TitleText"
                new Color(40, 40, 40),  // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0), // "VideoBleed"
                new Color(0, 0, 0), // "NoVideoBleed"
                new Color(40, 40, 40), // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(120, 120, 120), // "ComboFocusArrowBK"
                new Color(80, 80, 80), // "EditNoFocusInnerBK"
                new Color(40, 40, 40), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
    /**
     * Template 4, which slot 20 also selects, so any change to this array shows under both
     * numbers.
     */
    private static final Color[] COLOR_ARRAY_BK = new Color[] {
                null,                   // "null"
                new Color(230, 230, 230),  // "InputText"
                Color.gray,             // "InputTextBk"
                new Color(210, 210, 210), // "TitleText"
                new Color(160, 160, 160),  // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0), // "VideoBleed"
                new Color(0, 0, 0), // "NoVideoBleed"
                new Color(20, 20, 20), // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(105, 105, 105), // "ComboFocusArrowBK"
                new Color(60, 60, 60), // "EditNoFocusInnerBK"
                new Color(150, 150, 150), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
    /**
     * Template 5 uses its own values for the text, arrow, edit-background and button roles.
     */
    private static final Color[] COLOR_ARRAY_DG = new Color[] {
                null,                   // "null"
                new Color(200, 200, 220), // "InputText"
                Color.gray,             // "InputTextBk"
                new Color(230, 230, 230), // "TitleText"
                new Color(230, 230, 230), // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0), // "VideoBleed"
                new Color(0, 0, 0), // "NoVideoBleed"
                new Color(40, 40, 40), // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(120, 120, 135), // "ComboFocusArrowBK"
                new Color(65, 70, 90), // "EditNoFocusInnerBK"
                new Color(150, 150, 170), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
    /**
     * Template 6 uses its own values for the text, arrow, edit-background and button roles.
     */
    private static final Color[] COLOR_ARRAY_GR = new Color[] {
                null,                   // "null"
                new Color(95, 95, 85), // "InputText"
                Color.gray,             // "InputTextBk"
                new Color(230, 230, 230), // "TitleText"
                new Color(30, 70, 45), // "LabelText"
                new Color(210, 156, 47), // "SelectedLabelText"
                new Color(0, 0, 0), // "VideoBleed"
                new Color(0, 0, 0), // "NoVideoBleed"
                new Color(40, 40, 40), // "FocusText"
                new Color(0, 180, 230), // "CallTypeInfoText"
                new Color(100, 130, 110), // "ComboFocusArrowBK"
                new Color(35, 80, 50), // "EditNoFocusInnerBK"
                new Color(15, 45, 25), // "ButtonText"
                new Color(0, 150, 0) // "TimeInCallText"
            };
            
    /**
     * Starts as the base array, so lookups work before setTemplate is called. It refers to the
     * template array itself, so setupCustomColor's write lands in that template array.
     */
    private static Color[] ms_colorArray = COLOR_ARRAY_BASE;
    /**
     * Maps template numbers to arrays: 0, 1 and 7 to 19 give the base palette, 2 to 6 give the
     * five alternates, and 20 gives the same array as 4. Several slots hold the same array object,
     * so a change made through any one of them is seen by all of them.
     */
    private static Color[][] ms_templateArray = new Color[][] {
        COLOR_ARRAY_BASE, // 0
        COLOR_ARRAY_BASE, // 1
        COLOR_ARRAY_BU,   // 2
        COLOR_ARRAY_LG,   // 3
        COLOR_ARRAY_BK,   // 4
        COLOR_ARRAY_DG,   // 5
        COLOR_ARRAY_GR,   // 6
        COLOR_ARRAY_BASE, // 7
        COLOR_ARRAY_BASE, // 8
        COLOR_ARRAY_BASE, // 9
        COLOR_ARRAY_BASE, // 10
        COLOR_ARRAY_BASE, // 11
        COLOR_ARRAY_BASE, // 12
        COLOR_ARRAY_BASE, // 13
        COLOR_ARRAY_BASE, // 14
        COLOR_ARRAY_BASE, // 15
        COLOR_ARRAY_BASE, // 16
        COLOR_ARRAY_BASE, // 17
        COLOR_ARRAY_BASE, // 18
        COLOR_ARRAY_BASE, // 19
        COLOR_ARRAY_BK    // 20
            };
            
    // The following are references to colors in the active template array,
    // refreshed by updateConstants() whenever the template changes.

    public static final String DEFAULT_TEXT = LABEL_TEXT;
    /**
     * Resolves through asConstant(String) to index 0, whose color is null in every template.
     */
    public static final String DEFAULT_BKGROUND = NULL;
    
    /**
     * These cached colors start null and are filled only by updateConstants, which only
     * setTemplate calls, so each getter returns null until setTemplate has run at least once.
     */
    private static Color ms_color_SELECTED                              = null;

    private static Color ms_color_EDITFIELD_TEXT_LEFT_DELETE            = null;
    private static Color ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION        = null;
    private static Color ms_color_EDITFIELD_CARET_LEFT_DELETE           = null;
    private static Color ms_color_EDITFIELD_CARET_LEFT_NAVIGATION       = null;
    private static Color ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND      = null;
    private static Color ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND      = null;
    private static Color ms_color_EDITFIELD_NOFOCUS_TEXT                = null;
    private static Color ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND    = null;
    private static Color ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND    = null;

    private static Color ms_color_COMBO_FOCUS_TEXT                      = null;
    private static Color ms_color_COMBO_FOCUS_BACKGROUND                = null;
    private static Color ms_color_COMBO_FOCUS_ARROW_BACKGROUND          = null;
    private static Color ms_color_COMBO_NOFOCUS_TEXT                    = null;
    private static Color ms_color_COMBO_NOFOCUS_BACKGROUND              = null;
    private static Color ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND        = null;

    private static Color ms_color_COMBO_LISTBOX_FOCUS_TEXT              = null;
    private static Color ms_color_COMBO_LISTBOX_NOFOCUS_TEXT            = null;
    private static Color ms_color_COMBO_LISTBOX_OUTER_BACKGROUND        = null;
    private static Color ms_color_COMBO_LISTBOX_INNER_BACKGROUND        = null;
    private static Color ms_color_COMBO_LISTBOX_SELECTED_ITEM           = null;

    private static Color ms_color_NAVIGATION_FOCUS_TEXT                 = null;
    private static Color ms_color_NAVIGATION_NOFOCUS_TEXT               = null;

    /**
     * Each getter returns the value cached by the last updateConstants run and does not read the
     * active template again, so its result changes only after a setTemplate call.
     */
    public static Color getEDITFIELD_TEXT_LEFT_DELETE() {
        return ms_color_EDITFIELD_TEXT_LEFT_DELETE;
    }
    public static Color getEDITFIELD_TEXT_LEFT_NAVIGATION() {
        return ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION;
    }
    public static Color getEDITFIELD_CARET_LEFT_DELETE() {
        return ms_color_EDITFIELD_CARET_LEFT_DELETE;
    }
    public static Color getEDITFIELD_CARET_LEFT_NAVIGATION() {
        return ms_color_EDITFIELD_CARET_LEFT_NAVIGATION;
    }
    public static Color getEDITFIELD_FOCUS_INNER_BACKGROUND() {
        return ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND;
    }
    public static Color getEDITFIELD_FOCUS_OUTER_BACKGROUND() {
        return ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND;
    }
    public static Color getEDITFIELD_NOFOCUS_TEXT() {
        return ms_color_EDITFIELD_NOFOCUS_TEXT;
    }
    public static Color getEDITFIELD_NOFOCUS_INNER_BACKGROUND() {
        return ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND;
    }
    public static Color getEDITFIELD_NOFOCUS_OUTER_BACKGROUND() {
        return ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND;
    }

    public static Color getCOMBO_FOCUS_TEXT() {
        return ms_color_COMBO_FOCUS_TEXT;
    }
    public static Color getCOMBO_FOCUS_BACKGROUND() {
        return ms_color_COMBO_FOCUS_BACKGROUND;
    }
    public static Color getCOMBO_FOCUS_ARROW_BACKGROUND() {
        return ms_color_COMBO_FOCUS_ARROW_BACKGROUND;
    }
    public static Color getCOMBO_NOFOCUS_TEXT() {
        return ms_color_COMBO_NOFOCUS_TEXT;
    }
    public static Color getCOMBO_NOFOCUS_BACKGROUND() {
        return ms_color_COMBO_NOFOCUS_BACKGROUND;
    }
    public static Color getCOMBO_NOFOCUS_ARROW_BACKGROUND() {
        return ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND;
    }

    public static Color getCOMBO_LISTBOX_FOCUS_TEXT() {
        return ms_color_COMBO_LISTBOX_FOCUS_TEXT;
    }

    public static Color getCOMBO_LISTBOX_NOFOCUS_TEXT() {
        return ms_color_COMBO_LISTBOX_NOFOCUS_TEXT;
    }

    public static Color getCOMBO_LISTBOX_OUTER_BACKGROUND() {
        return ms_color_COMBO_LISTBOX_OUTER_BACKGROUND;
    }

    public static Color getCOMBO_LISTBOX_INNER_BACKGROUND() {
        return ms_color_COMBO_LISTBOX_INNER_BACKGROUND;
    }

    public static Color getCOMBO_LISTBOX_SELECTED_ITEM() {
        return ms_color_COMBO_LISTBOX_SELECTED_ITEM;
    }

    public static Color getNAVIGATION_FOCUS_TEXT() {
        return ms_color_NAVIGATION_FOCUS_TEXT;
    }

    public static Color getNAVIGATION_NOFOCUS_TEXT() {
        return ms_color_NAVIGATION_NOFOCUS_TEXT;
    }

    /**
     * The name table and every template array each have 14 entries, so this returns 14. The
     * minimum keeps the color scans within whichever array is shorter.
     */
    public static final int size() {
        return Math.min(ms_colorArray.length, STR_COLOR_NAMES.length);
    }
    public static String asText(int colorValue) {
        return get(STR_COLOR_NAMES, colorValue);
    }
    /**
     * Reverse lookup: scans the active array from index 0 and returns the name of the first entry
     * equal to c. A value shared by several roles resolves to the earliest of them, so (0, 60,
     * 100) in the base template gives "LabelText" at index 4, not "ButtonText" at 12. A null c, or
     * a color not found in the template, falls back to the name at index 0.
     */
    public static String asConstant(Color c) {
        String strColor = null;
        if (c != null) {
            // The loop stops as soon as strColor is set, which is what gives the first match
            // priority.
            for (int counter = 0, cn = size(); (counter < cn) && (strColor == null); counter++) {
                if (c.equals(ms_colorArray[counter])) {
                    strColor = asText(counter);
                }
            }
        }
        // Also reached for a null argument, because the scan is skipped entirely in that case.
        if (strColor == null) {
            strColor = asText(0);
        }
        return strColor;
    }

    /**
     * Convert constant String to color value.  Will return null if no valid constant can be found.
     *
     * @param   constantString
     *          An existing Color constant name.
     *
     * @return  Color value; null if no color exists for the constant name.
     */
    public static Color asConstant(String constantString) {
        // Matches the name exactly and case-sensitively against STR_COLOR_NAMES, then reads the
        // color at that index from the active template. "LabelText" gives (0, 60, 100) under the
        // base template and (40, 40, 40) under template 3. A null, empty or unknown name gives
        // null, and so does "null" itself, because its color is null.
        Color color = null;

        if ((constantString != null) && (constantString.length() > 0)) {
            int bestMatch = 0;
            String bestString = null;

            for (int i = 0; (i < STR_COLOR_NAMES.length) && (color == null); i++) {
                String test = STR_COLOR_NAMES[i];

                if ((test != null) && test.equals(constantString)) {
                    color = ms_colorArray[i];
                }
            }
        }
        
        return color;
    }
    
    /**
     * Returns true only when SystemConstraint.m_bUsingCEEJ_JVM is set, c is a CEEJColor and its
     * alpha differs from zero. Every other input, including null, gives false, and so does the
     * zero-alpha VideoBleed color that setupCustomColor creates.
     */
    public static final boolean hasAlpha(Color c) {
        boolean bAlpha = false;
        
        if ((c != null) && SystemConstraint.m_bUsingCEEJ_JVM) {
            // Can't be CEEJColor class if CEEJ_JVM is not active.
            try {
                if (   (c instanceof CEEJColor)
                    && (((CEEJColor)c).getAlpha() != ((byte)0x00))   )
                {
                    bAlpha = true;
                }
            }
            catch (NoClassDefFoundError e) {
                // Not on CEE-J
            }
            catch (Exception e) {
                // Method did not work for some other reason
            }
        }
        
        return bAlpha;
    }

    /**
     * Does its work at most once per template choice. It finds the VideoBleed index (6) by name
     * and overwrites that slot of the active array with a CEEJColor that has the same RGB and zero
     * alpha; a null entry becomes all zero. The slot is written in place, so the change stays in
     * that template array and in every template slot that holds the same array. ms_bSetup is set
     * even when the CEE-J classes are missing or construction fails, so there is no retry until
     * setTemplate clears the flag, and the method always returns true.
     */
    public static final boolean setupCustomColor() {
        if (!ms_bSetup) {
            try {
                // Replace the video bleed Color with a CEEJColor that keeps
                // the same RGB values but has 0 alpha.

                String constantName = GUIColor.VIDEOBLEED;
                int index = -1;

                // Looking the index up by name keeps this step correct if roles are reordered; the
                // loop stops at the first match.
                for (int i = 0; (i < STR_COLOR_NAMES.length) && (index == -1); i++) {
                    if (STR_COLOR_NAMES[i].equals(constantName)) {
                        index = i;
                    }
                }

                // index stays -1 only if VIDEOBLEED is absent from the name table, and then
                // nothing is replaced.
                if (index != -1) {
                    Color c = ms_colorArray[index];
                    CEEJColor ceejColor = null;

                    if (c != null) {
                        ceejColor = new CEEJColor(0, c.getRed(), c.getGreen(), c.getBlue());
                    }
                    else {
                        ceejColor = new CEEJColor(0, 0, 0, 0);
                    }

                    ms_colorArray[index] = ceejColor;
                }
            }
            catch (NoClassDefFoundError ncdfe) {
                // CEE-J classes unavailable -> keep default Color.
System.err.println("GUIColor.setupCustomColor() failed : "+ ncdfe.getMessage());
            }
            catch (Exception e) {
                // Replacement failed -> keep default Color.
System.err.println("GUIColor.setupCustomColor() failed : "+ e.getMessage());
            }

            // Comes after both catch blocks, so a failed attempt still counts as done.
            ms_bSetup = true;
        }
        
        return true;
    }
    
    /**
     * A negative number, or one of 21 or more, selects template 0; 20 selects the same array as 4.
     * The flag is cleared before setupCustomColor so the new array gets its VideoBleed
     * replacement. updateConstants has to run after that step so the cached colors are read from
     * the new, already adjusted array.
     */
    public static final void setTemplate(int templateNum) {
        if ((templateNum < 0) || (templateNum >= ms_templateArray.length)) {
            ms_colorArray = ms_templateArray[0];
        }
        else {
            ms_colorArray = ms_templateArray[templateNum];
        }

        ms_bSetup = false;
        setupCustomColor();
        
        updateConstants();
        ms_templateId = templateNum;
    }
    
    public static final int getTemplate() {
        return ms_templateId;
    }
    
    /**
     * Recomputes every cached widget color from the active template by role name, mostly through
     * asConstant(String). The same role feeds several widgets; SelectedLabelText, for example,
     * supplies the caret, the focused outer edit background, the focused combo background and the
     * list outer and selected-item colors.
     */
    private static final void updateConstants() {
        ms_color_SELECTED                              = asConstant(GUIColor.SELECTED_TEXT);

        ms_color_EDITFIELD_TEXT_LEFT_DELETE            = asConstant(GUIColor.TITLE_TEXT);
        ms_color_EDITFIELD_TEXT_LEFT_NAVIGATION        = asConstant(GUIColor.TITLE_TEXT);
        ms_color_EDITFIELD_CARET_LEFT_DELETE           = asConstant(GUIColor.SELECTED_TEXT);
        ms_color_EDITFIELD_CARET_LEFT_NAVIGATION       = asConstant(GUIColor.SELECTED_TEXT);
        ms_color_EDITFIELD_FOCUS_INNER_BACKGROUND      = asConstant(GUIColor.NOVIDEOBLEED);
        ms_color_EDITFIELD_FOCUS_OUTER_BACKGROUND      = asConstant(GUIColor.SELECTED_TEXT);
        ms_color_EDITFIELD_NOFOCUS_TEXT                = asConstant(GUIColor.TITLE_TEXT);
        // A fixed value that stays the same whichever template is active.
        ms_color_EDITFIELD_NOFOCUS_INNER_BACKGROUND    = new Color(48, 53, 63);
        ms_color_EDITFIELD_NOFOCUS_OUTER_BACKGROUND    = asConstant(GUIColor.EDIT_NOFOCUS_INNER_BK);

        ms_color_COMBO_FOCUS_TEXT                      = asConstant(GUIColor.NOVIDEOBLEED);
        ms_color_COMBO_FOCUS_BACKGROUND                = asConstant(GUIColor.SELECTED_TEXT);
        ms_color_COMBO_FOCUS_ARROW_BACKGROUND          = asConstant(GUIColor.COMBO_FOCUS_ARROWBK);
        ms_color_COMBO_NOFOCUS_TEXT                    = asConstant(GUIColor.TITLE_TEXT);
        ms_color_COMBO_NOFOCUS_BACKGROUND              = asConstant(GUIColor.EDIT_NOFOCUS_INNER_BK);
        ms_color_COMBO_NOFOCUS_ARROW_BACKGROUND        = asConstant(GUIColor.COMBO_FOCUS_ARROWBK);

        // Copies the combo text colors assigned just above, so these two lines must stay after
        // those assignments; otherwise they would copy the values left by the previous template.
        ms_color_COMBO_LISTBOX_FOCUS_TEXT              = ms_color_COMBO_FOCUS_TEXT;
        ms_color_COMBO_LISTBOX_NOFOCUS_TEXT            = ms_color_COMBO_NOFOCUS_TEXT;
        ms_color_COMBO_LISTBOX_OUTER_BACKGROUND        = asConstant(GUIColor.SELECTED_TEXT);
        ms_color_COMBO_LISTBOX_INNER_BACKGROUND        = asConstant(GUIColor.NOVIDEOBLEED);
        ms_color_COMBO_LISTBOX_SELECTED_ITEM           = asConstant(GUIColor.SELECTED_TEXT);

        ms_color_NAVIGATION_FOCUS_TEXT                 = asConstant(GUIColor.NOVIDEOBLEED);
        ms_color_NAVIGATION_NOFOCUS_TEXT               = asConstant(GUIColor.TITLE_TEXT);

    }
    
}
