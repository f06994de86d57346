package com.rallavex.updatemon;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Main class for the softupdate monitor.
 */
public class SoftupdateMonitor
{
    private static SoftupdateMonitor monitor;
    private SoftupdateFrame mainFrame;
    
    public SoftupdateMonitor()
    {
	super();

	mainFrame = new SoftupdateFrame();
    }
    
    public static void main(String[] args)
    {
	Trace.traceInfo("Softupdate Monitor starting");
	String str, targetName = "";
	int lastPercent = -1, plusIndex;

	monitor = new SoftupdateMonitor();
	try 
	{
	    BufferedReader in = new BufferedReader( 
		new FileReader( "/tmp/softupdate/monitor.fifo" ));
	    while(true) 
	    {
		str = in.readLine();

		// Every writer has closed the pipe: it is opened again, which waits for the next writer,
		// before the spent reader is closed, so that the pipe always has a reader.
		if( str == null )
		{
		    BufferedReader next = new BufferedReader( new FileReader( "/tmp/softupdate/monitor.fifo" ));
		    in.close();
		    in = next;
		    continue;
		}

		// Lines must be "percent+target"; lines without '+' are skipped, and a non-numeric percent
		// ends the loop through the catch.
		if( (plusIndex = str.indexOf('+')) < 0 )
		    continue;

		int percent = Integer.parseInt(str.substring(0, plusIndex));

		// A repeated percentage is ignored even if the target changed.
		if( lastPercent == percent )
		    continue;

		// See if we have found a new target to update
		targetName = str.substring(plusIndex + 1);
		String progressStr = "";
		// Order matters: a target name containing both "fs" and "kern" is shown as fs.dat.
		if (targetName.indexOf("fs")>-1)
		{
		    progressStr = "fs.dat";
		}
		else if (targetName.indexOf("other")>-1)
		{
		    progressStr = "other.dat";
		}
		else if (targetName.indexOf("kern")>-1)
		{
		    progressStr = "kernel.dat";
		}

		monitor.mainFrame.setProgress(percent, progressStr);

		targetName = "";
		lastPercent = percent;
	    }
	} 
	catch ( Exception e )
	{
	    Trace.traceCritical("Error reading status pipe: " + e.toString());
	}
    }
}
