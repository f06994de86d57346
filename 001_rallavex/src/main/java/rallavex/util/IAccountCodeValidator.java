package rallavex.util;

/**
 * <p>Account Code Validation Interface</p>
 *
 */
public interface IAccountCodeValidator
{

	/**
	 * validateAccountCode method checks if the user has entered valid password
	 * @return 	boolean
	 * 			true/false
	 */
	public boolean validateAccountCode();

    /**
     * Web counterpart of validateAccountCode; returns true when the entered account code is
     * accepted.
     */
    public boolean validateAccountCodeWeb();

	/**
	 * resetValidFlag method clears the variable storing
	 * the password has been already validated or not
	 */
	public void resetValidFlag();
}
