package rallavex.directory.global;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import rallavex.RunningUI;

/**
 * The directory-server record, read field by field as GlobalDirectoryThread receives it, and the
 * backup-file line an entry writes.
 */
public class GlobalDirectoryEntryTest
{
	@BeforeClass
	public static void directoryServices() throws Exception
	{
		// the entries look up the running UI's directory services
		RunningUI.controller();
	}

	/**
	 * Fields are split at single backslashes (each "\\" in the literal is one).
	 */
	@Test
	public void recordFieldsAndStatusAreReadByPosition() throws Exception
	{
		GlobalDirectoryEntry entry = new GlobalDirectoryEntry(
			"A2\\Sample Record\\ONLINE::127.0.0.1:9090(SN7)\\pots\\384\\9 44.20.5551234\\44.20.5551235\\77\\384\\e164\\127.0.0.1\\12\\127.0.0.1\\\\", 3 );
		assertEquals( "Sample Record", entry.getName() );
		assertEquals( "SN7", entry.getUniqueID() );
		assertEquals( 1, entry.getStatus() );
		// "9 44.20.5551234" splits at the space into the network prefix 9 and the dotted country,
		// area and first number.
		assertEquals( "9", entry.getNetworkPrefix() );
		assertEquals( "44", entry.getISDNCountryCode() );
		assertEquals( "20", entry.getISDNAreaCode() );
		assertEquals( "5551234", entry.getISDNNumberA() );
		assertEquals( "5551235", entry.getISDNNumberB() );
		assertEquals( "77", entry.getISDNExtension() );
		assertEquals( "e164", entry.getE164() );
		assertEquals( "127.0.0.1", entry.getIPAddress() );
		assertEquals( "12", entry.getIPExtension() );
		assertEquals( "127.0.0.1", entry.getServerAddress() );

		// the backup file's line of the entry reads back to the same entry
		GlobalDirectoryEntry backup = new GlobalDirectoryEntry( entry.getSource(), 3 );
		assertEquals( entry.getName(), backup.getName() );
		assertEquals( entry.getUniqueID(), backup.getUniqueID() );
		assertEquals( entry.getStatus(), backup.getStatus() );
		assertEquals( "44.20.5551234", backup.getISDNCountryCode() + "." + backup.getISDNAreaCode() + "." + backup.getISDNNumberA() );
		assertEquals( entry.getIPAddress(), backup.getIPAddress() );
		assertEquals( entry.getIPExtension(), backup.getIPExtension() );
		assertEquals( entry.getE164(), backup.getE164() );

		// a removed system comes with the status DELETE, a legacy record with none, a bad number is dropped
		assertEquals( 10, new GlobalDirectoryEntry( "A2\\Gone Record\\DELETE::127.0.0.1:9090(SN8)\\", 3 ).getStatus() );
		// This record's status field is empty; the number field holds "no number".
		GlobalDirectoryEntry legacy = new GlobalDirectoryEntry( "A2\\Old Record\\\\\\\\no number\\", 3 );
		assertEquals( 15, legacy.getStatus() );
		assertEquals( "", legacy.getISDNNumberA() );
	}
}
