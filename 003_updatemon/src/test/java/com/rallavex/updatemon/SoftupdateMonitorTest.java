package com.rallavex.updatemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The monitor shows the lines written to its fifo, one echo each, as a text and a bar, ignores
 * a repeated percent and stops reading at a percent that isn't a number.
 */
public class SoftupdateMonitorTest
{
	/**
	 * The path the monitor reads; the test makes the fifo there when the path is absent.
	 */
	private static final String FIFO = "/tmp/softupdate/monitor.fifo";

	/** The thread that runs the monitor. */
	private static Thread reader;

	@Test
	public void showsProgressReadFromTheFifo() throws Exception
	{
		new File( "/tmp/softupdate" ).mkdirs();
		if ( !new File( FIFO ).exists() )
		{
			assertEquals( 0, new ProcessBuilder( "mkfifo", FIFO ).start().waitFor() );
		}
		// Set before main, so the texts are the English "Processing ..." the asserts compare.
		System.setProperty( "rallavex.language", "englishus" );
		reader = new Thread( "monitor" )
		{
			public void run()
			{
				SoftupdateMonitor.main( new String[0] );
			}
		};
		reader.start();
		// Waits until the monitor opens the fifo; write fails after five seconds when nothing
		// reads.
		write( "40+fs.dat" );
		SoftupdateFrame frame = waitForText( "Processing fs.dat" );
		assertNotNull( frame );
		assertEquals( 40, barPercent( frame, 40 ) );

		write( "40+kernel.dat" );
		// A repeated percent is ignored even with a new name; the pause gives the monitor time to
		// act wrongly.
		Thread.sleep( 500 );
		assertEquals( "Processing fs.dat", ( (Label) frame.updateMsg ).getText() );

		write( "75+kernel.dat" );
		assertNotNull( waitForText( "Processing kernel.dat" ) );
		assertEquals( 75, barPercent( frame, 75 ) );

		// ten more lines, a second apart
		for ( int i = 1; i <= 10; i++ )
		{
			Thread.sleep( 1000 );
			write( ( 75 + i ) + "+kernel.dat" );
			assertEquals( 75 + i, barPercent( frame, 75 + i ) );
		}

		// "done" is not a number, so the monitor stops reading and main returns within the join's
		// five seconds.
		write( "done+other.dat" );
		reader.join( 5000 );
		assertFalse( reader.isAlive() );
		// The monitor leaves its frame behind; the test disposes of it.
		frame.dispose();
	}

	/**
	 * Writes a line as README does, with one echo that opens the fifo, writes and closes it.
	 */
	private static void write( String line ) throws Exception
	{
		// The line goes in as $0, so the shell does not interpret it; echo adds the newline.
		Process echo = new ProcessBuilder( "sh", "-c", "echo \"$0\" > " + FIFO, line ).start();
		if ( !echo.waitFor( 5, TimeUnit.SECONDS ) )
		{
			echo.destroy();
			fail( "no reader took " + line );
		}
	}

	/** Waits for the monitor's frame to show the text. */
	private static SoftupdateFrame waitForText( String text ) throws Exception
	{
		for ( int i = 0; i < 100; i++ )
		{
			Frame[] frames = Frame.getFrames();
			for ( int j = 0; j < frames.length; j++ )
			{
				// isDisplayable skips frames already disposed of.
				if ( frames[j] instanceof SoftupdateFrame && frames[j].isDisplayable()
					&& text.equals( ( (Label) ( (SoftupdateFrame) frames[j] ).updateMsg ).getText() ) )
				{
					return (SoftupdateFrame) frames[j];
				}
			}
			Thread.sleep( 100 );
		}
		return null;
	}

	/**
	 * The share of the meter that its paint fills red, in percent, once it is the one expected or
	 * after a while: the frame sets its text before the meter.
	 */
	private static int barPercent( SoftupdateFrame frame, int expected ) throws Exception
	{
		int percent = barPercent( frame );
		// Up to 50 tries 100 ms apart; the last reading is returned so a failing assert shows it.
		for ( int i = 0; i < 50 && percent != expected; i++ )
		{
			Thread.sleep( 100 );
			percent = barPercent( frame );
		}
		return percent;
	}

	private static int barPercent( SoftupdateFrame frame )
	{
		ProgressMeter meter = frame.progressMeter;
		int width = meter.getSize().width;
		BufferedImage image = new BufferedImage( width, meter.getSize().height, BufferedImage.TYPE_INT_RGB );
		meter.paint( image.getGraphics() );
		int red = 0;
		// Counts red pixels from the left along the middle row.
		while ( red < width && image.getRGB( red, image.getHeight() / 2 ) == Color.red.getRGB() )
		{
			red++;
		}
		// For example 80 red pixels of a 200-pixel meter give 40.
		return Math.round( red * 100f / width );
	}
}
