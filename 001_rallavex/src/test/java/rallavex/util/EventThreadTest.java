package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import rallavex.nativeaccess.AsyncEvent;

/**
 * Events run one at a time in the order they were added, on the event thread: the thread starts
 * with the first event, goes on after an event that throws, and ends after halt once the queue is
 * empty. Asynchronous events all run so on the one "AsyncEvent" thread.
 */
public class EventThreadTest
{
	@Test
	public void runsEventsInOrderUntilHalted() throws Exception
	{
		final Vector done = new Vector();
		EventThread events = new EventThread( "events" )
		{
			public void processEvent( Object event )
			{
				done.addElement( Thread.currentThread().getName() + ":" + event );
				if ( "b".equals( event ) )
				{
					throw new IllegalStateException( "b fails" );
				}
			}
		};
		assertFalse( events.isAlive() );
		events.add( "a" );
		events.add( "b" );
		events.add( "c" );
		events.halt();
		events.join( 5000 );
		assertFalse( events.isAlive() );
		assertEquals( "[events:a, events:b, events:c]", done.toString() );
	}

	@Test
	public void asyncEventsRunInOrderOnTheAsyncEventThread() throws Exception
	{
		final Vector done = new Vector();
		String[] sources = { "first", null, "third" };
		for ( int i = 0; i < sources.length; i++ )
		{
			new AsyncEvent( sources[i] )
			{
				public void processAsynchEvent()
				{
					synchronized ( done )
					{
						done.addElement( Thread.currentThread().getName() + ":" + getSource() );
						done.notifyAll();
					}
				}
			};
		}
		synchronized ( done )
		{
			long end = System.currentTimeMillis() + 5000;
			while ( done.size() < 3 && System.currentTimeMillis() < end )
			{
				done.wait( 100 );
			}
		}
		assertEquals( "[AsyncEvent:first, AsyncEvent:null, AsyncEvent:third]", done.toString() );
	}
}
