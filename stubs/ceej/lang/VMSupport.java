/*
 * Stand-in for the CEE-J embedded VM's class ceej.lang.VMSupport, written from this project's
 * callers (NativeAccess), handing on to java.lang.ClassLoader.
 */
package ceej.lang;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * VM services.
 */
public class VMSupport
{
	/**
	 * Reads a resource from the system class path.
	 *
	 * @return the resource's bytes, or null if there is no such resource
	 */
	public static byte[] getSystemResourceAsArray(String name) throws IOException
	{
		InputStream in = ClassLoader.getSystemResourceAsStream(name);
		if (in == null)
		{
			return null;
		}
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
