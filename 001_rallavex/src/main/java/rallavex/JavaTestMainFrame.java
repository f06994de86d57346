/*
 * Replays a script of lines read by ConfigurationChoice as a background thread named "Tester".
 * After a 30 second start delay, each line is parsed by MessageBuilder and, if valid, sent through
 * the MessageRegistrar singleton. Lines that do not parse and start with 'w' act as extra pauses.
 * The script restarts from the top when it ends, and the loop runs while m_keepGoing is true.
 */
package rallavex;

import rallavex.configuration.ConfigurationChoice;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageRegistrar;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

public class JavaTestMainFrame extends Thread
{
	private static final int m_waitTime = 1000;
	private PVector m_message = null;
	private boolean m_keepGoing = true;

	public JavaTestMainFrame( String fileName )
	{
		super( "Tester" );

		boolean startIt = false;

		// The thread is started only when a non-empty file name gives a non-empty list of lines.
		if( fileName == null || fileName.length() <= 0 )
		{
			trace( "null or too small file name" );
		}
		else
		{
			m_message = ConfigurationChoice.getChoices( fileName );
			if( m_message == null || m_message.size() <= 0 )
			{
				trace( "there was an error reading the file" );
			}
			else
			{
				trace( "Starting" );
				startIt = true;
			}
		}

		if( startIt )
		{
			start();
		}
		else
		{
			trace( "did not starting" );
			stop();
		}
	}

	public void run()
	{
		int count = 0;
		int loopCount = 0;

		String message;

		// Initial delay before the first message is sent
		Mywait( 30000 );

		for( ; m_keepGoing; )
		{
			// Wraps back to the first line and counts the finished passes.
			if( count >= m_message.size() )
			{
				loopCount++;
				count = 0;
				trace( "Loop count = " + loopCount );
			}

			message = (String) m_message.get( count );

			trace( "Sending :" + message );

			Message obj = MessageBuilder.parseMessage( message );
			if( obj != null )
			{
				try
				{
					MessageRegistrar.getInstance().send( obj );
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			else
			{
				if( message != null && message.length() > 0 )
				{
					// Only the first character is tested, so "w 2500" and "wait 2500" both pause.
					// In that case Mywait reads 2500 from the second token.
					switch( message.toLowerCase().charAt( 0 ) )
					{
						case 'w':
							Mywait( message );
							break;
					}
				}
			}
			// This fixed pause follows every line, so a "w 2500" line pauses 3500 ms in all.
			Mywait( m_waitTime );
			count++;
		}
	}

	private synchronized boolean Mywait( String command )
	{
		// Used when the line has no second token, for example "w" alone.
		int waitTime = 1000;
		String[] tokens = BigBadMama.getTokens( command, " " );
		if( tokens != null )
		{
			if( tokens.length > 1 )
			{
				waitTime = rallavex.util.Math.atoi( tokens[1] );
			}
		}
		return ( Mywait( waitTime ) );
	}

	/**
	 * Must be synchronized because Object.wait requires holding this object's monitor. Values
	 * below 1 return at once.
	 */
	private synchronized boolean Mywait( int waitTime )
	{
		boolean ok = true;
		if( waitTime < 1 )
		{
			return ( true );
		}
		trace( "wait(" + waitTime + ")" );
		try
		{
			wait( waitTime );
		}
		catch( Exception e )
		{
			e.printStackTrace();
			ok = false;
		}
		return ( ok );
	}

	private final void trace( String message )
	{
	}
}
