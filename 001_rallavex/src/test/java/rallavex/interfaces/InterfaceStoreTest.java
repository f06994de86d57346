package rallavex.interfaces;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * A service is found under its key until it is replaced or removed; an unknown key finds nothing.
 */
public class InterfaceStoreTest
{
	@Test
	public void findsWhatWasSetUnderTheKey()
	{
		InterfaceStore store = InterfaceStore.getInstance();
		Object first = new Object();
		Object second = new Object();
		assertNull( store.get( "InterfaceStoreTestKey" ) );
		store.set( "InterfaceStoreTestKey", first );
		assertSame( first, store.get( "InterfaceStoreTestKey" ) );
		store.set( "InterfaceStoreTestKey", second );
		assertSame( second, store.get( "InterfaceStoreTestKey" ) );
		store.remove( "InterfaceStoreTestKey" );
		assertNull( store.get( "InterfaceStoreTestKey" ) );
	}
}
