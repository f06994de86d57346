/*
 * Keeps the current font family and baseline point size as static state and builds the large,
 * medium, small and title fonts from them. setFontBaseLine replaces the family and size, rebuilds
 * three of those fonts and empties the metrics cache. convertSize and getSizeText convert between
 * absolute sizes and "+n"/"-n" offsets from the baseline. Style names and style numbers map to
 * each other through two parallel arrays, and getFontMetrics caches Toolkit metrics under each
 * font's string form.
 */
package rallavex.constants;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Hashtable;

public final class GUIFont extends Constant {
    public static final String DEFAULT_NAME = "Dialog";

    public static final String STR_BOLD = "Bold";
    public static final String STR_ITALIC = "Italic";
    public static final String STR_PLAIN = "Plain";

    /**
     * These match java.awt.Font.PLAIN, BOLD and ITALIC, so they can be passed straight to the Font
     * constructor.
     */
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int PLAIN = 0;

    public static final int MIN_SIZE = 6;
    public static final int MAX_SIZE = 40;

    /**
     * Parallel to CONSTANT_INT: index 0 is Bold/1, index 1 is Italic/2 and index 2 is Plain/0.
     */
    public static final String[] CONSTANT_VALUES = new String[] {
                STR_BOLD,
                STR_ITALIC,
                STR_PLAIN
            };
    public static final int[] CONSTANT_INT = new int[] {
                BOLD,
                ITALIC,
                PLAIN
            };

    public static final int BASELINE_STYLE = 0;

    // Used to display Arabic characters properly
    public static final int LARGE_ARABIC_FONT =  26;

    public static final int BASE_LINE_FONT_SIZE = 18;

    private static int ms_baselineSize = BASE_LINE_FONT_SIZE;
    private static String ms_fontName = DEFAULT_NAME;
    /**
     * getFont reads ms_fontName, so that field must stay declared above these lines. With the
     * baseline of 18, these fonts start at 24, 18, 14 and 28 points.
     */
    private static Font ms_fontLarge = getFont(ms_baselineSize + 6);
    private static Font ms_fontMedium = getFont(ms_baselineSize);
    private static Font ms_fontSmall = getFont(ms_baselineSize - 4);
    private static Font ms_fontTitle = getFont(ms_baselineSize + 10);

    /**
     * Keyed by Font.toString(), so fonts that print the same share one entry.
     */
    private static Hashtable ms_fontMetrics = new Hashtable();
    private static long ms_fontMetricTime = 0;
    private static long ms_fontMetricSaveHit = 0;

    public static final void setFontBaseLine(String name) {
        setFontBaseLine(name, ms_baselineSize);
    }

    /**
     * The text is parsed as the absolute baseline size, not added to the current one. Text that is
     * not an integer, including null, keeps the current size.
     */
    public static final void setFontBaseLine(String name, String sizeOffset) {
        int baseLineSize = ms_baselineSize;

        try {
            baseLineSize = Integer.parseInt(sizeOffset);
        } catch (NumberFormatException nfe) {
        }

        setFontBaseLine(name, baseLineSize);
    }

    /**
     * The title font is not rebuilt here, so it keeps the family and size it got at class
     * initialization. All cached metrics are dropped.
     */
    public static void setFontBaseLine(String name, int baseLineSize) {
        ms_fontName = name;
        ms_baselineSize = baseLineSize;
        
        ms_fontLarge = getFont(ms_baselineSize + 6);
        ms_fontMedium = getFont(ms_baselineSize);
        ms_fontSmall = getFont(ms_baselineSize - 4);

        ms_fontMetrics.clear();
    }

    /**
     * A leading '+' adds the number to the baseline, a leading '-' is parsed with its sign and
     * added, and anything else is taken as an absolute size. With a baseline of 18, "+4" gives 22,
     * "-4" gives 14 and "12" gives 12. Empty or null text, a non-number, or a negative result such
     * as "-30" (18 - 30 = -12) all fall back to the baseline, 18.
     */
    public static final int convertSize(String sizeText) {
        int baselineSize = ms_baselineSize;
        int adjustedSize = -1;

        try {
            switch (sizeText.charAt(0)) {
                case '+':
                    adjustedSize = baselineSize + Integer.parseInt(sizeText.substring(1));
                    break;

                case '-':
                    adjustedSize = baselineSize + Integer.parseInt(sizeText);
                    break;

                default:
                    adjustedSize = Integer.parseInt(sizeText);
                    break;
            }
        }
        catch (Exception e) {
            adjustedSize = -1;
        }

        if (adjustedSize < 0) {
            adjustedSize = ms_baselineSize;
        }

        return adjustedSize;
    }

    public static int getBaselineSize() {
        return ms_baselineSize;
    }
    public static String getFontName() {
        return ms_fontName;
    }

    public static Font getFontLarge() {
        return ms_fontLarge;
    }

    public static Font getFontTitle() {
        return ms_fontTitle;
    }

    public static Font getFontMedium() {
        return ms_fontMedium;
    }

    public static Font getFontSmall() {
        return ms_fontSmall;
    }

    /**
     * Produces the offset form that convertSize reads back. With a baseline of 18, size 14 gives
     * "-4", 22 gives "+4" and 18 gives "+0".
     */
    public static final String getSizeText(int size) {
        String strSize = null;
        int diff = size - ms_baselineSize;

        if (diff < 0) {
            // Negative number already has '-'
            strSize = "" + diff;
        }
        else {
            strSize = "+" + diff;
        }

        return strSize;
    }

    /**
     * Unknown values give "Plain", including the combined BOLD|ITALIC value of 3.
     */
    public static final String asText(int style) {
        String styleText = STR_PLAIN;

        boolean found = false;

        for (int i = 0; (i < CONSTANT_INT.length) && !found; i++) {
            if (style == CONSTANT_INT[i]) {
                found = true;
                styleText = CONSTANT_VALUES[i];
            }
        }

        return styleText;
    }

    /**
     * A negative index from get counts as no match and leaves PLAIN.
     */
    public static final int asConstant(String styleText) {
        int style = PLAIN;

        int index = get(CONSTANT_VALUES, styleText);

        if (index >= 0) {
            style = CONSTANT_INT[index];
        }

        return style;
    }

    public static final int size() {
        return CONSTANT_INT.length;
    }
    
    public static final Font getFont(int size) {
        return getFont(size, PLAIN);
    }

    public static final Font getFont(int size, int fontStyle) {
        // The requested style is ignored: a non-default font is always
        // plain, the default font is always bold.
        if (!DEFAULT_NAME.equals(ms_fontName)) {
            fontStyle = PLAIN;
        }
        else {
            fontStyle = BOLD;
        }

        return new Font(ms_fontName, fontStyle, size);
    }

    /**
     * A null font throws NullPointerException from toString before the cache is checked.
     */
    public static final FontMetrics getFontMetrics(Font font) {
        // Metrics are cached by the font's description.
        String fontString = font.toString();
        FontMetrics fontMetrics = (FontMetrics)ms_fontMetrics.get(fontString);

        if (fontMetrics == null) {
            fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
            ms_fontMetrics.put(fontString, fontMetrics);
        }

        return fontMetrics;
    }
}
