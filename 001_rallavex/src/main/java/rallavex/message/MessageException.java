package rallavex.message;

/**
This is an exception that should be thrown by anything in the messaging code (except perhaps the factories)
*/

public class MessageException extends Exception
{
  /**
   * A checked exception for errors in the messaging code.
   */
  public MessageException()
  {
    super();
  }

  public MessageException(String s)
  {
    super(s);
  }
}
