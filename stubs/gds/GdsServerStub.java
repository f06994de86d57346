package gds;

/*
 * Stand-in for the global directory server (GDS), the outside server that
 * rallavex.directory.global.GlobalDirectoryThread registers this system with and gets the global
 * directory list from. It keeps the records the systems register, marks a system OFFLINE when its
 * connection ends and serves the records back. Line protocol (UTF-8), as the thread speaks it:
 *   VALIDATE <password>    OK, or ERROR when a password was given at start and differs
 *   REGISTER <record>      OK; the record is keyed by the unique ID in its status field
 *                          (presence::server(unique id)), else by its IP address or name
 *   UNREGISTER <record>    OK; the record's status becomes DELETE
 *   STAT <presence>        OK; sets the GDS presence field of the connection's record
 *   GET [<stamp>]          a stamp line, the records (all, or those changed after <stamp>,
 *                          deleted ones included), then an empty line
 * A record: A2\name\status\POTS\ISDN speed\ISDN A\ISDN B\ISDN ext\IP speed\E.164\IP\IP ext\server\presence\
 *
 * Start:    java -cp target/classes gds.GdsServerStub [port] [password]      (port 9090)
 * Register another system (stays online until stopped):
 *           java -cp target/classes gds.GdsServerStub --register '<record>' [port] [password]
 */

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

public class GdsServerStub
{
	/** Port of the GDS, as GlobalDirectoryThread.GDS_PORT */
	public static final int GDS_PORT = 9090;

	private static final int STATUS = 2;
	private static final int IP_ADDRESS = 10;
	private static final int PRESENCE = 13;

	/** key to record */
	private static Hashtable ms_records = new Hashtable();

	/** key to the stamp of the record's last change */
	private static Hashtable ms_stamps = new Hashtable();

	private static long ms_stamp = 0;
	private static String ms_password = null;

	public static void main(String[] args) throws IOException
	{
		if (args.length > 1 && args[0].equals("--register"))
		{
			register(args[1], (args.length > 2) ? Integer.parseInt(args[2]) : GDS_PORT, (args.length > 3) ? args[3] : "");
			return;
		}
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : GDS_PORT;
		ms_password = (args.length > 1) ? args[1] : null;

		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		System.out.println("GDS stand-in listening on 127.0.0.1:" + port);
		while (true)
		{
			final Socket socket = server.accept();
			new Thread("gds-" + socket.getPort())
			{
				public void run()
				{
					serve(socket);
				}
			}.start();
		}
	}

	/**
	 * Answers the requests of one connected system.
	 */
	private static void serve(Socket socket)
	{
		String key = null;
		boolean bValidated = false;
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			OutputStream out = socket.getOutputStream();
			String line;
			while ((line = in.readLine()) != null)
			{
				int space = line.indexOf(' ');
				String command = (space == -1) ? line : line.substring(0, space);
				String arg = (space == -1) ? "" : line.substring(space + 1);
				String reply = "OK";
				System.out.println(socket.getPort() + " > " + line);

				if (command.equals("VALIDATE"))
				{
					bValidated = (ms_password == null || ms_password.equals(arg));
					reply = bValidated ? "OK" : "ERROR password";
				}
				else if (!bValidated)
				{
					reply = "ERROR not validated";
				}
				else if (command.equals("REGISTER"))
				{
					key = keyOf(arg);
					put(key, arg);
				}
				else if (command.equals("UNREGISTER"))
				{
					put(keyOf(arg), setStatus(arg, "DELETE"));
					if (keyOf(arg).equals(key))
					{
						key = null;
					}
				}
				else if (command.equals("STAT"))
				{
					if (key != null)
					{
						put(key, setField((String)ms_records.get(key), PRESENCE, arg));
					}
				}
				else if (command.equals("GET"))
				{
					reply = list((arg.length() > 0) ? Long.parseLong(arg) : -1);
				}
				else
				{
					reply = "ERROR unknown request";
				}
				out.write((reply + "\n").getBytes("UTF-8"));
				out.flush();
			}
		}
		catch (IOException ioe)
		{
			System.out.println(socket.getPort() + " " + ioe);
		}
		finally
		{
			if (key != null)
			{
				put(key, setStatus((String)ms_records.get(key), "OFFLINE"));
			}
			try
			{
				socket.close();
			}
			catch (IOException ioe)
			{
			}
			System.out.println(socket.getPort() + " closed");
		}
	}

	private static synchronized void put(String key, String record)
	{
		ms_stamp++;
		ms_records.put(key, record);
		ms_stamps.put(key, new Long(ms_stamp));
	}

	/**
	 * The stamp line, then the records changed after since (all live ones for -1); no end line.
	 */
	private static synchronized String list(long since)
	{
		StringBuffer reply = new StringBuffer(String.valueOf(ms_stamp));
		for (Enumeration keys = ms_records.keys(); keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();
			String record = (String)ms_records.get(key);
			boolean bDeleted = getField(record, STATUS).startsWith("DELETE");
			if ((since == -1) ? !bDeleted : ((Long)ms_stamps.get(key)).longValue() > since)
			{
				reply.append('\n').append(record);
			}
		}
		return reply.append('\n').toString();
	}

	private static String keyOf(String record)
	{
		String status = getField(record, STATUS);
		int open = status.indexOf('(');
		int close = status.lastIndexOf(')');
		if (open != -1 && close > open + 1)
		{
			return status.substring(open + 1, close);
		}
		return (getField(record, IP_ADDRESS).length() > 0) ? getField(record, IP_ADDRESS) : getField(record, 1);
	}

	/**
	 * Replaces the presence part of the status field (before "::").
	 */
	private static String setStatus(String record, String presence)
	{
		String status = getField(record, STATUS);
		int separator = status.indexOf("::");
		return setField(record, STATUS, presence + ((separator != -1) ? status.substring(separator) : "::" + status));
	}

	private static String getField(String record, int index)
	{
		String[] fields = record.split("\\\\", -1);
		return (index < fields.length) ? fields[index] : "";
	}

	private static String setField(String record, int index, String value)
	{
		String[] fields = record.split("\\\\", -1);
		StringBuffer result = new StringBuffer();
		for (int idx = 0; idx < fields.length || idx <= index; idx++)
		{
			if (idx > 0)
			{
				result.append('\\');
			}
			result.append((idx == index) ? value : (idx < fields.length) ? fields[idx] : "");
		}
		return result.toString();
	}

	/**
	 * Registers a record as another system would, prints the list and stays connected.
	 */
	private static void register(String record, int port, String password) throws IOException
	{
		Socket socket = new Socket("127.0.0.1", port);
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
		OutputStream out = socket.getOutputStream();
		String[] requests = { "VALIDATE " + password, "REGISTER " + record, "GET" };
		for (int idx = 0; idx < requests.length; idx++)
		{
			out.write((requests[idx] + "\n").getBytes("UTF-8"));
			out.flush();
			String line = in.readLine();
			System.out.println(line);
			while (idx == 2 && line != null && line.length() > 0)
			{
				line = in.readLine();
				System.out.println(line);
			}
		}
		System.out.println("Registered; online until stopped (Ctrl-C).");
		while (in.readLine() != null)
		{
		}
	}
}
