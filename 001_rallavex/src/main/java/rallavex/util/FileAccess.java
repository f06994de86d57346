package rallavex.util;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads data files, screen definitions and images. A path names a file relative to the working
 * directory, as SystemPath builds it; when no such file exists it is looked up as a class path
 * resource (for example rallavex/api/CommandData/...). Text is read as ISO-8859-1.
 */
public class FileAccess
{
	/**
	 * The one instance.
	 */
	private static FileAccess ms_instance = null;

	/**
	 * Image tracking target for callers that pass no observer.
	 */
	private static final Component ms_tracker = new Component()
	{
	};

	private FileAccess()
	{
	}

	public synchronized static FileAccess getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new FileAccess();
		}
		return ms_instance;
	}

	/**
	 * Returns the class path resource for the path, or null when the path is a file or no such
	 * resource exists.
	 */
	private URL getResource(String path)
	{
		// A real file wins over a resource with the same path, because returning null here makes
		// callers open the file.
		if (path == null || new File(path).isFile())
		{
			return null;
		}
		// ClassLoader resource paths use '/' and take no leading slash.
		return FileAccess.class.getClassLoader().getResource(path);
	}

	/**
	 * True when the path names a file or a class path resource.
	 */
	public boolean isValidFile(String path)
	{
		// A null path gives false.
		return path != null && (new File(path).isFile() || getResource(path) != null);
	}

	/**
	 * Opens the file or class path resource, or returns null when neither can be opened.
	 */
	public InputStream getInputStream(String path)
	{
		InputStream in = null;
		try
		{
			URL url = getResource(path);
			if (url != null)
			{
				in = url.openStream();
			}
			else if (path != null)
			{
				in = new FileInputStream(path);
			}
		}
		catch (IOException e)
		{
			in = null;
		}
		// The caller owns the returned stream and must close it.
		return in;
	}

	/**
	 * Returns the lines of the file, one String each, or null when it cannot be read.
	 */
	public PVector readTextFile(String path)
	{
		InputStream in = getInputStream(path);
		if (in == null)
		{
			return null;
		}

		PVector lines = new PVector();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.ISO_8859_1));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				lines.addElement(line);
			}
		}
		catch (IOException e)
		{
			// A read error drops the lines read so far, giving null rather than a partial list.
			lines = null;
		}
		finally
		{
			try
			{
				// Closing the reader also closes the underlying stream.
				reader.close();
			}
			catch (IOException e)
			{
			}
		}
		return lines;
	}

	/**
	 * Returns one PVector of comma separated fields per line of the screen definition, split as
	 * BasePanel.parseDefination does. A missing file gives an empty vector.
	 */
	public PVector readScreenDefinition(String path)
	{
		PVector definition = new PVector();
		PVector lines = readTextFile(path);
		if (lines != null)
		{
			for (int i = 0; i < lines.size(); i++)
			{
				String line = (String) lines.elementAt(i);
				PVector fields = new PVector();
				int start = 0;
				// For example, "a,,b," gives "a", "", "b": empty middle fields are kept and a
				// trailing empty field is dropped. An empty line gives an empty field vector.
				int end = line.indexOf(',');
				while (end != -1)
				{
					fields.addElement(line.substring(start, end));
					start = end + 1;
					end = line.indexOf(',', start);
				}
				if (start < line.length())
				{
					fields.addElement(line.substring(start));
				}
				definition.addElement(fields);
			}
		}
		return definition;
	}

	/**
	 * Loads the image and waits until it is complete. A missing or broken file gives the toolkit's
	 * image that never loads, whose width is -1.
	 */
	public Image getImage(String path, Component observer)
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		URL url = getResource(path);
		// createImage(String) takes a file name relative to the working directory.
		Image image = (url != null) ? toolkit.createImage(url) : toolkit.createImage(path);

		// MediaTracker needs a Component, so ms_tracker is used when the caller passes none.
		MediaTracker tracker = new MediaTracker(observer != null ? observer : ms_tracker);
		tracker.addImage(image, 0);
		try
		{
			// The caller is blocked until loading ends or fails. An interrupt ends the wait early,
			// returns the image as it is, and leaves the interrupt flag cleared.
			tracker.waitForID(0);
		}
		catch (InterruptedException e)
		{
		}
		return image;
	}
}
