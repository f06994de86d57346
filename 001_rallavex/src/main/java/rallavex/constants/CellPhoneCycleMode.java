package rallavex.constants;

/**
 *Constants to represent cellphone mode in Remote
 */
public final class CellPhoneCycleMode extends Constant {

    /**
     * Digital constant for invalid
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final int INVALID = 0;

    /**
     * Digital constant for default cell phone cycle mode
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final int DEFAULT = 1;

    /**
     * Digital constant for letter number
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final int LETTER_NUMBER = 2;

    /**
     * Digital constant for number letter
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final int NUMBER_LETTER = 3;

    /**
     * Digital constant for ip address
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final int IP_ADDRESS = 4;

    /**
     * Literal string constant for invalid
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final String STR_INVALID = "null";
    
    /**
     * Literal string constant for default cell phone cycle mode
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final String STR_DEFAULT = "default";

    /**
     * Literal string constant for letter number
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final String STR_LETTER_NUMBER = "letter";

    /**
     * Literal string constant for number letter
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final String STR_NUMBER_LETTER = "number";
    
    /**
     * Literal string constant for ipaddress
     * 
     * @see CellPhoneCycleMode#asText(int)
     * @see CellPhoneCycleMode#asConstant(String)
     */
    public static final String STR_IPADDRESS = "ipaddress";

    /**
     * Position i must hold the text for the int constant i, running from 0 to 4. Reordering or
     * inserting an entry changes the mapping for asText and asConstant.
     */
    private static final String[] STR_TEXT = { 
    	STR_INVALID, 
    	STR_DEFAULT, 
    	STR_LETTER_NUMBER, 
    	STR_NUMBER_LETTER, 
    	STR_IPADDRESS };

	/**
	 * Get the number of values that can be returned by asText() or asConstant().
	 * @return number of values that can be returned by asText() or asConstant().
	 */
	public static int size() {
		// Returns 5, one more than the largest constant, IP_ADDRESS = 4.
		return STR_TEXT.length;
	}

	/**
	 * Static member function for getting the literal text version of an digital constant.
	 * @param constant digital constant to convert
	 * @return literal text version of given constant
	 */
	public static String asText (final int constant) {
		// Depends on the STR_TEXT order, so it is only meaningful for values 0 to 4.
		return get (STR_TEXT, constant);
	}
	
	/**
	 * Static member function for getting the digital version of an literal text constant.
	 * @param text literal text constant to convert
	 * @return digital version of given constant
	 */
	public static int asConstant (final String text) {
		// The text must match an entry exactly. STR_INVALID is the four-letter text "null", not a
		// Java null reference.
		return get (STR_TEXT, text);
	}
    
}
