package rallavex.message;

/**
  Interface as part of the Observer/Observable pair.
**/
public interface IMessageListener
{
	/**
	  The interface to update a listener of a message.

	  @param m the Message that has been dispatched
		*/
	public void update(Message m);
} // IMessageListener
