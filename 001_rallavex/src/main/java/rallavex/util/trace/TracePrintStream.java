package rallavex.util.trace;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/*
 * This is a System.out catching stream.  It uses 2 streams:
 * protected PrintStream m_parent
 * protected PrintStream m_fileOut
 *
 * Two flags control whether written data is forwarded to the parent stream
 * and whether it is saved to the file.  This allows dynamically turning
 * on/off the different redirection techniques.
 *
 */
public class TracePrintStream extends PrintStream
{
	/** This value indicates whether the tracing output mechanism is turned on
	   (true) or off (false).   */
	public static final boolean        OUTPUT_ON  = true;

	/**
	 * The stream that was System.out or System.err when this stream was built.
	 */
	protected PrintStream              m_parent;             // underlying output stream
	protected PrintStream              m_fileOut;    //File based output stream...
	private boolean                    m_writeToFile;                	// Indicates we're saving output to a file
	private boolean                    m_captureSystemOutput;		// Indicates we're forwarding output to the parent stream
	private String                     m_fileName;

	public TracePrintStream(PrintStream parent, String filename)
	{
		// The file is opened in append mode with autoflush on.
		this(parent, true, true, filename);
	}

	/* Create a new print stream on top of the given parent stream, with a
	 * file stream opened on the given file name.
	 */
	public TracePrintStream(PrintStream filteredPS, boolean append, boolean autoFlush, String filename)
	{
		//Create the system stream redirection using the filter print stream.
		super(filteredPS);

		//Both forwarding to the parent and writing to the file start off.
		m_parent               = filteredPS;
		// Both flags start off, so nothing is forwarded or saved until a caller sets them.
		m_writeToFile          = false;
		m_captureSystemOutput  = false;
		m_fileName             = filename;

		try
		{
			// If the open fails, m_fileOut stays null. FileNotFoundException is an IOException, so
			// it is caught here.
			m_fileOut = new PrintStream(new FileOutputStream(m_fileName, append), autoFlush);
		}

		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/* This method is the main writing point for the TracePrintStream.
	 * The written bytes are forwarded to the parent stream and/or the file,
	 * depending on the current settings.
	 */
	public void write(byte buf[], int off, int len)
	{
		// The bytes are decoded to a String here and re-encoded below, both with the default
		// charset.
		String buffer = new String(buf, off, len);

		//We only want to continue if the buffer has valid data.
		if ((buffer != null) && (buffer.length() > 0))
		{
			buffer.trim();

			//Messages that are not from the UI are currently passed through unchanged.
			if (!buffer.startsWith("UI") &&
				!buffer.equals("\r\n") &&
				 m_captureSystemOutput)
			{
			}

			final byte[] BUFFER_BYTES = buffer.getBytes();
			final int BUFFER_LEN      = BUFFER_BYTES.length;

			// Synchronizing on this matches the synchronized setters, so a flag cannot change
			// halfway through a write.
			synchronized (this)
			{
				//Should we send data on to the parent?
				if (m_captureSystemOutput)
				{
					//Write trace info onto parent stream.
					m_parent.write(BUFFER_BYTES, 0, BUFFER_LEN);
				}
				//Should we write data to our private log file?
				if (m_writeToFile && (m_fileOut != null))
				{
					//Write trace info onto saved output to file.
					m_fileOut.write(BUFFER_BYTES, 0, BUFFER_LEN);
				}
			}
		}
	}

	/**
	 * Single bytes skip the String round trip and are passed through unchanged.
	 */
	public void write(int b)
	{
		synchronized (this)
		{
			//Should we send data on to the parent?
			if (m_captureSystemOutput)
			{
				//Write trace info onto parent stream.
				m_parent.write(b);
			}

			//Should we write data to our private log file?
			if (m_writeToFile && (m_fileOut != null))
			{
				//Write trace info onto saved output to file.
				m_fileOut.write(b);
			}
		}
	}

	/** Return the file name associated with this parseable output class.
	    @return file name output to */
	public synchronized String getFileName()
	{
		return m_fileName;
	}

	public synchronized boolean getWriteToFile()
	{
		return m_writeToFile;
	}

	public synchronized void setWriteToFile(boolean val)
	{
		m_writeToFile = val;
	}

	public synchronized void setCaptureSystemOutput(boolean val)
	{
		m_captureSystemOutput = val;
	}

	/**
	 * Only the parent's error state is reported. Errors on the file stream are not included.
	 */
	public synchronized boolean checkError()
	{
		//Report the error state of the parent stream.
		return m_parent.checkError();
	}

	/**
	 * Closing this also closes the parent, which may be the original console stream.
	 */
	public synchronized void close()
	{
		//Close own stream
		if (m_fileOut != null)
		{
			m_fileOut.close();
		}
		//Go ahead and ensure we close the parent as well!
		super.close();
	}
}
