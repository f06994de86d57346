package rallavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;

/**
 * Files are read by path, else as class path resources; a screen definition splits at commas;
 * what can't be found gives null, an empty definition, or an image that never loads.
 */
public class FileAccessTest
{
	@Test
	public void readsFilesAndClassPathResources() throws Exception
	{
		File file = File.createTempFile( "fileaccess", ".txt" );
		file.deleteOnExit();
		FileWriter out = new FileWriter( file );
		out.write( "a,,b,\nc\n" );
		out.close();
		FileAccess access = FileAccess.getInstance();

		assertEquals( Arrays.asList( new String[] { "a,,b,", "c" } ), access.readTextFile( file.getPath() ) );
		PVector definition = access.readScreenDefinition( file.getPath() );
		assertEquals( Arrays.asList( new String[] { "a", "", "b" } ), definition.elementAt( 0 ) );
		assertEquals( Arrays.asList( new String[] { "c" } ), definition.elementAt( 1 ) );

		String resource = "ui/resource/screendef/makeacall.txt";
		assertFalse( new File( resource ).exists() );
		assertTrue( access.isValidFile( resource ) );
		assertTrue( access.readScreenDefinition( resource ).size() > 0 );
	}

	@Test
	public void missingFileGivesNullEmptyOrUnloadedImage()
	{
		FileAccess access = FileAccess.getInstance();
		assertFalse( access.isValidFile( "no/such/file.txt" ) );
		assertNull( access.getInputStream( "no/such/file.txt" ) );
		assertNull( access.readTextFile( "no/such/file.txt" ) );
		assertEquals( 0, access.readScreenDefinition( "no/such/file.txt" ).size() );
		assertEquals( -1, access.getImage( "no/such/image.png", null ).getWidth( null ) );
	}
}
