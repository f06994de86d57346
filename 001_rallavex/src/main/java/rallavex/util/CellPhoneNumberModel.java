/*
 * Turns repeated presses of a phone keypad key into a cycling run of characters. getLookupIndex
 * maps a key character to a row index, and next returns the character at the current offset in
 * that row, then advances the offset. The offset starts over when a different key is pressed or
 * when the cycle time has passed since the previous call. setCycleMode fills a static table from
 * one column of the per-key arrays, so a mode change is seen by every instance.
 */
package rallavex.util;

public class CellPhoneNumberModel {
    private final static char CHAR_STAR = '*';
    private final static char CHAR_POUND = '#';
    private final static char CHAR_DOT = '.';

    /**
     * next returns JUMP_START when the key index is out of range; it is also the second character
     * of key 1's DEFAULT row, and JUMP_END follows '0' in key 0's DEFAULT row.
     */
    public final static char JUMP_START = Character.MIN_VALUE;
    public final static char JUMP_END = '\n';

    /**
     * Row indexes for the non-digit keys, placed after the digit rows 0 to 9; getLookupIndex
     * returns these.
     */
    public final static int STAR_INDEX = 10;
    public final static int POUND_INDEX = 11;
    public final static int DOT_INDEX = 12;

    // cycle modes
    public final static int INVALID = 0;
    public final static int DEFAULT = 1;                        // default to number first
    public final static int LETTER_NUMBER = 2;
    public final static int NUMBER_LETTER = 3;
    public final static int IP_ADDRESS = 4;

    /**
     * Each per-key array is indexed by cycle mode, from INVALID to IP_ADDRESS, so setCycleMode(m)
     * takes element m of every array; the INVALID column is null.
     */
    protected final static String[] CELLPHONE_NUMBER_MAPPING_0 = {
        null,
        "0" + JUMP_END,
        " 0:/", // letters first
        "0 :/", // number first
        "0",         // IP4 address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_1 = {
        null,
        "1" + JUMP_START,
        "1.,@_-;\'?!", // letters first
        "1.,@_-;\'?!", // number first
        "1",           // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_2 = {
        null,
        "2abc",
        "abcABC2", // letters first
        "2abcABC", // number first
        "2",       // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_3 = {
        null,
        "3def",
        "defDEF3", // letters first
        "3defDEF", // number first
        "3",       // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_4 = {
        null,
        "4ghi",
        "ghiGHI4", // letters first
        "4ghiGHI", // number first
        "4",       // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_5 = {
        null,
        "5jkl",
        "jklJKL5", // letters first
        "5jklJKL", // number first
        "5",       // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_6 = {
        null,
        "6mno",
        "mnoMNO6", // letters first
        "6mnoMNO", // number first
        "6",       // IP 4 address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_7 = {
        null,
        "7pqrs",
        "pqrsPQRS7", // letters first
        "7pqrsPQRS", // number first
        "7",         // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_8 = {
        null,
        "8tuv",
        "tuvTUV8", // letters first
        "8tuvTUV", // number first
        "8",       // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_9 = {
        null,
        "9wxyz",
        "wxyzWXYZ9", // letters first
        "9wxyzWXYZ", // number first
        "9",         // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_STAR = {
        null,
        new String("" + CHAR_STAR),
        new String("" + CHAR_STAR),
        new String("" + CHAR_STAR),
        new String("" + CHAR_STAR),  // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_POUND = {
        null,
        new String("" + CHAR_POUND),
        new String("" + CHAR_POUND + CHAR_DOT +
                   "àáâãäåæçèéêëìíîïñò" +
                   "óôõöøùúûüýÿß¿"),
        new String("" + CHAR_POUND + CHAR_DOT +
                   "àáâãäåæçèéêëìíîïñò" +
                   "óôõöøùúûüýÿß¿"),
        new String("" + CHAR_POUND),  // IP 4 Address
    };

    protected final static String[] CELLPHONE_NUMBER_MAPPING_DOT = {
        null,
        ".:*",
        ".:*",
        ".:*",
        ".:*",
    };

    /**
     * Rows are indexed by key index 0 to 12 and start with the DEFAULT column, which matches the
     * initial m_outputCycle; setCycleMode overwrites these entries in place.
     */
    private final static String[] CELLPHONE_NUMBER_MAPPING = {
        CELLPHONE_NUMBER_MAPPING_0[1],
        CELLPHONE_NUMBER_MAPPING_1[1],
        CELLPHONE_NUMBER_MAPPING_2[1],
        CELLPHONE_NUMBER_MAPPING_3[1],
        CELLPHONE_NUMBER_MAPPING_4[1],
        CELLPHONE_NUMBER_MAPPING_5[1],
        CELLPHONE_NUMBER_MAPPING_6[1],
        CELLPHONE_NUMBER_MAPPING_7[1],
        CELLPHONE_NUMBER_MAPPING_8[1],
        CELLPHONE_NUMBER_MAPPING_9[1],
        CELLPHONE_NUMBER_MAPPING_STAR[1],
        CELLPHONE_NUMBER_MAPPING_POUND[1],
        CELLPHONE_NUMBER_MAPPING_DOT[1]
    };

    protected long m_cycleTime;
    /**
     * Time of the last next call; m_number of -1 means no key is pending, so the next valid key
     * starts at offset 0.
     */
    protected long m_lastTime = System.currentTimeMillis();
    protected int m_number = -1;
    protected int m_offset = 0;
    protected int m_outputCycle = DEFAULT;

    public CellPhoneNumberModel() {
        this.cycle(5000L); // default 5 second cycle
    }

    public void cycle(long millis) {
        // Values below 100 ms are raised, so cycle(20) stores 100.
        m_cycleTime = java.lang.Math.max(100L, millis); // at least 100ms
    }

    public final boolean changeChar() {
        // True once the cycle time has passed since the last next call, which ends the current run
        // of presses.
        return ((System.currentTimeMillis() - m_lastTime) >= m_cycleTime);
    }

    public void forceChange() {
        m_offset = 0;
        m_number = -1;
        // With m_lastTime at 0 the elapsed time is huge, so the following next call starts at
        // offset 0 for any key.
        m_lastTime = 0; // reset time
    }

    public char next(int number) {
        char c = CellPhoneNumberModel.JUMP_START;

        // re-initialize?
        if ((m_number != number) || changeChar()) {
            // A new key or a pause of at least the cycle time starts the row over. For example, in
            // DEFAULT mode, pressing 2 four times quickly gives '2', 'a', 'b', 'c', and a fifth
            // press wraps back to '2'.
            m_offset = 0; // reset the offset
        }

        m_lastTime = System.currentTimeMillis(); // reset time
        m_number = number;

        if ((m_number >= 0) && (m_number < CELLPHONE_NUMBER_MAPPING.length)) {
            if (CELLPHONE_NUMBER_MAPPING[m_number].length() > 0) {
                String text = CELLPHONE_NUMBER_MAPPING[m_number];
                // The offset reaches the row length after its last character, or after a mode
                // switch to a shorter row, so it wraps to the first character.
                if (m_offset >= text.length()) {
                    m_offset = 0;
                }
                c = text.charAt(m_offset);
                ++m_offset;
            }
            // Ensure that it is reset when there is only one value in the string.
            if (CELLPHONE_NUMBER_MAPPING[m_number].length() == 1) {
                m_number = -1;
            }
        } else {
            // if outside of the valid range then reset the internal member to -1
            m_number = -1;
        }

        return c;
    }

    public final static int getLookupIndex(char c) {
        int number = -1;

        if (Character.isDigit(c)) {
    	    // Digits go through Math.atoi, and star, pound and dot map to rows 10 to 12. Any other
    	    // character gives -1, which next treats as out of range and answers with JUMP_START.
    	    number = Math.atoi(c);
        } else if (CHAR_STAR == c) {
            number = STAR_INDEX;
        } else if (CHAR_POUND == c) {
            number = POUND_INDEX;
        } else if (CHAR_DOT == c) {
            number = DOT_INDEX;
        }

        return number;
    }

    public int getCycleMode() {
        return m_outputCycle;
    }

    public void setNumberFirst() {
        this.setCycleMode(NUMBER_LETTER);
    }

    public void setTextFirst() {
        this.setCycleMode(LETTER_NUMBER);
    }

    public boolean setCycleMode(int encoding) {
        boolean result = false;

        // Accepts modes 0 to 4, the length of each per-key array. In that case it replaces all 13
        // rows, records the mode and returns true; otherwise it changes nothing and returns false.
        if ((encoding >= 0) && (encoding < CELLPHONE_NUMBER_MAPPING_0.length)) {
            CELLPHONE_NUMBER_MAPPING[0] = CELLPHONE_NUMBER_MAPPING_0[encoding];
            CELLPHONE_NUMBER_MAPPING[1] = CELLPHONE_NUMBER_MAPPING_1[encoding];
            CELLPHONE_NUMBER_MAPPING[2] = CELLPHONE_NUMBER_MAPPING_2[encoding];
            CELLPHONE_NUMBER_MAPPING[3] = CELLPHONE_NUMBER_MAPPING_3[encoding];
            CELLPHONE_NUMBER_MAPPING[4] = CELLPHONE_NUMBER_MAPPING_4[encoding];
            CELLPHONE_NUMBER_MAPPING[5] = CELLPHONE_NUMBER_MAPPING_5[encoding];
            CELLPHONE_NUMBER_MAPPING[6] = CELLPHONE_NUMBER_MAPPING_6[encoding];
            CELLPHONE_NUMBER_MAPPING[7] = CELLPHONE_NUMBER_MAPPING_7[encoding];
            CELLPHONE_NUMBER_MAPPING[8] = CELLPHONE_NUMBER_MAPPING_8[encoding];
            CELLPHONE_NUMBER_MAPPING[9] = CELLPHONE_NUMBER_MAPPING_9[encoding];
            CELLPHONE_NUMBER_MAPPING[10] = CELLPHONE_NUMBER_MAPPING_STAR[encoding];
            CELLPHONE_NUMBER_MAPPING[11] = CELLPHONE_NUMBER_MAPPING_POUND[encoding];
            CELLPHONE_NUMBER_MAPPING[12] = CELLPHONE_NUMBER_MAPPING_DOT[encoding];

            result = true;
            m_outputCycle = encoding;
        }

        return result;
    }

    private final void trace(String method) {
    }
}
