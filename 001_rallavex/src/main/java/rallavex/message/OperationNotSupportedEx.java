package rallavex.message;

/**
 * <P>This exception is used to signal that a requested operation is not supported by this device.</P>
 */
public class OperationNotSupportedEx extends MessageException
{

	/**
	* Creates a new instance of <code>OperationNotSupportedEx</code> without detail message.
	*/
	public OperationNotSupportedEx()
	{
	}


	/**
	* Constructs an instance of <code>OperationNotSupportedEx</code> with the specified detail message.
	* @param msg the detail message.
	*/
	public OperationNotSupportedEx(String msg)
	{
		// Passes the detail message up to MessageException.
		super(msg);
	}

}
