package rallavex.directory.global;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Calendar;
import java.util.Enumeration;

import rallavex.configuration.ConfigurationManager;
import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryServiceManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Worker that runs the global directory requests against the configured GDS servers, one
 * RallavexGDSServer each. Requests are queued and run one at a time, once the global service has
 * set the thread working.
 * <p>
 * Each request is one text line (UTF-8) on the server's socket:
 * <ul>
 * <li>VALIDATE &lt;password&gt;, REGISTER &lt;record&gt;, UNREGISTER &lt;record&gt; and
 * STAT &lt;presence&gt; are answered with "OK" or "ERROR &lt;reason&gt;";</li>
 * <li>GET [&lt;time stamp&gt;] is answered in the backup file form: a time stamp line, one entry
 * record per line, then an empty line. With a time stamp only the entries changed since then are
 * sent; a removed entry comes with the status DELETE.</li>
 * </ul>
 * A record is the backslash separated form GlobalDirectoryEntry parses:
 * A2\name\presence::server(unique id)\POTS\ISDN speed\ISDN number A\ISDN number B\ISDN
 * extension\IP speed\E.164\IP address\IP extension\server address\GDS presence\
 */
public final class GlobalDirectoryThread extends Thread
{
	/** TCP port of the GDS, the one the entry status strings name ("localhost:9090") */
	public static final int GDS_PORT = 9090;

	/**
	 * Both are in milliseconds: 10 s to connect and 30 s for each read. A read past its limit
	 * throws an IOException, which process hands to onFailure.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;

	private static final int REQ_REGISTER = 0;
	private static final int REQ_UNREGISTER = 1;
	private static final int REQ_RECONNECT = 2;
	private static final int REQ_GET = 3;
	private static final int REQ_STAT = 4;
	private static final int REQ_POPULATE = 5;
	private static final int REQ_WRITE_BACKUP = 6;
	private static final int REQ_DELETE_ENTRY = 7;

	/**
	 * This is the one instance, created by getInstance.
	 */
	private static GlobalDirectoryThread ms_instance = null;

	private RallavexGlobalDirectory m_globalService = null;

	/** Requests waiting or running; a request leaves the queue when it is done */
	private PVector m_requestQueue = new PVector();

	/** Entries of the list being received, until they are in the list and the backup file */
	private PVector m_cachedEntryList = new PVector();

	/**
	 * This starts false, so requests only queue up until the global service calls
	 * setWorking(true).
	 */
	private boolean m_bWorking = false;

	/**
	 * One queued request.
	 */
	private static final class GDSRequest
	{
		private int m_type;
		private RallavexGDSServer m_server;
		private Object m_data;
		private boolean m_bFlag;
	}

	/**
	 * The constructor starts the thread, so getInstance always returns a running worker.
	 */
	private GlobalDirectoryThread()
	{
		super("GlobalDirectoryThread");
		start();
	}

	public static synchronized GlobalDirectoryThread getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new GlobalDirectoryThread();
		}
		return ms_instance;
	}

	public void setGlobalService(RallavexGlobalDirectory globalService)
	{
		m_globalService = globalService;
	}

	/**
	 * Queued requests only run while the thread is working.
	 */
	public synchronized void setWorking(boolean bWorking)
	{
		m_bWorking = bWorking;
		// This wakes the worker if it is waiting in run.
		notifyAll();
	}

	public PVector getGDSRequestQueue()
	{
		return m_requestQueue;
	}

	public PVector getCachedEntryList()
	{
		return m_cachedEntryList;
	}

	public void doRegister(RallavexGDSServer server)
	{
		post(REQ_REGISTER, server, null, false);
	}

	public void doUnRegister(RallavexGDSServer server)
	{
		post(REQ_UNREGISTER, server, null, false);
	}

	public void doReconnect(RallavexGDSServer server)
	{
		post(REQ_RECONNECT, server, null, false);
	}

	/**
	 * Gets the list of the server, or of every enabled server for null.
	 */
	public void get(RallavexGDSServer server)
	{
		if (server != null)
		{
			post(REQ_GET, server, null, false);
		}
		else if (m_globalService != null && m_globalService.getServerList() != null)
		{
			PVector servers = m_globalService.getServerList();
			for (int idx = 0; idx < servers.size(); idx++)
			{
				if (((RallavexGDSServer)servers.get(idx)).isEnabled())
				{
					post(REQ_GET, (RallavexGDSServer)servers.get(idx), null, false);
				}
			}
		}
	}

	/**
	 * Sends this system's presence to the server; an empty status sends the current presence.
	 */
	public void stat(RallavexGDSServer server, String status)
	{
		post(REQ_STAT, server, status, false);
	}

	public void doPopulateListFromFile(RallavexGDSServer server)
	{
		post(REQ_POPULATE, server, null, false);
	}

	public void doWriteBackupFile(RallavexGDSServer server)
	{
		post(REQ_WRITE_BACKUP, server, null, false);
	}

	public void deleteEntryFromGlobalList(GlobalDirectoryEntry entry, RallavexGDSServer server, boolean updateCount)
	{
		post(REQ_DELETE_ENTRY, server, entry, updateCount);
	}

	/**
	 * Drops the waiting requests of the server.
	 */
	public synchronized void removeRequestsFor(RallavexGDSServer server)
	{
		// The loop runs backwards so a removal never shifts an index not yet visited. The request
		// now running can be dropped as well; run then removes nothing when that request is done.
		for (int idx = m_requestQueue.size() - 1; idx >= 0; idx--)
		{
			if (((GDSRequest)m_requestQueue.get(idx)).m_server == server)
			{
				m_requestQueue.removeElementAt(idx);
			}
		}
	}

	private synchronized void post(int type, RallavexGDSServer server, Object data, boolean bFlag)
	{
		// A request without a server is dropped silently.
		if (server != null)
		{
			GDSRequest request = new GDSRequest();
			request.m_type = type;
			request.m_server = server;
			request.m_data = data;
			request.m_bFlag = bFlag;
			m_requestQueue.add(request);
			notifyAll();
		}
	}

	public void run()
	{
		GDSRequest request = null;

		while (true)
		{
			try
			{
				synchronized (this)
				{
					// The wait is a loop, so a notify from post while not working, or a spurious
					// wakeup, puts the worker back to waiting.
					while (!m_bWorking || m_requestQueue.isEmpty())
					{
						wait();
					}
					// The request stays at the head of the queue while it runs. It runs outside
					// the lock, so post and setWorking never wait on network I/O.
					request = (GDSRequest)m_requestQueue.get(0);
				}

				process(request);

				synchronized (this)
				{
					m_requestQueue.removeElement(request);
				}
			}
			catch (InterruptedException ie)
			{
				// Only wait throws this, so an interrupt ends the thread and leaves the queue as
				// it is.
				break;
			}
			catch (Throwable t)
			{
				// Any other error, including a runtime error in process, still drops the request,
				// so it is never retried in a loop.
				Trace.traceError(this, "run() : caught " + t.toString());
				synchronized (this)
				{
					m_requestQueue.removeElement(request);
				}
			}
		}
	}

	private void process(GDSRequest request)
	{
		RallavexGDSServer server = request.m_server;

		try
		{
			switch (request.m_type)
			{
				// A reconnect always closes first, so connect opens a new socket even when one is
				// held.
				case REQ_RECONNECT:
					server.closeSocket();
					connect(server, true);
					break;
				case REQ_REGISTER:
					if (connect(server, false))
					{
						register(server);
					}
					break;
				// a server waiting after a failure is connected again only by a reconnect
				case REQ_GET:
					if (!server.isServerWaiting() && connect(server, true))
					{
						getList(server);
					}
					break;
				case REQ_STAT:
					if (!server.isServerWaiting() && connect(server, true))
					{
						sendStat(server, (String)request.m_data);
					}
					break;
				// Unregistering never connects; it sends only on a socket that is already held.
				case REQ_UNREGISTER:
					unregister(server);
					break;
				case REQ_POPULATE:
					populateListFromFile(server);
					refreshList();
					break;
				case REQ_WRITE_BACKUP:
					writeBackupFile(server);
					break;
				case REQ_DELETE_ENTRY:
					server.removeGlobalElement(((GlobalDirectoryEntry)request.m_data).getUniqueID(), request.m_bFlag);
					break;
			}
		}
		catch (IOException ioe)
		{
			// Every IOException ends up here: a refused connection, a timeout, a closed stream or
			// a reply that is not OK.
			onFailure(server, ioe.toString());
		}
	}

	/**
	 * Connects and validates the password when the server holds no connection. The first
	 * connection after a reset registers this system when "registersystemonpowerup" is set and
	 * bRegister is true.
	 *
	 * @return true when the server is connected
	 */
	private boolean connect(RallavexGDSServer server, boolean bRegister) throws IOException
	{
		if (!server.isEnabled())
		{
			return false;
		}
		// A held socket counts as connected without being checked.
		if (server.getSocket() != null)
		{
			return true;
		}

		Socket socket = new Socket();
		try
		{
			socket.connect(new InetSocketAddress(server.getServerUrl(), GDS_PORT), CONNECT_TIMEOUT);
			socket.setSoTimeout(READ_TIMEOUT);
			server.setSocket(socket);
			server.setInputStream(socket.getInputStream());
			server.setOutputStream(socket.getOutputStream());
		}
		catch (IOException ioe)
		{
			// A failed attempt closes the new socket, so the server keeps no socket. The exception
			// then reaches process.
			socket.close();
			throw ioe;
		}
		// The states set by this class are: 1 once the socket is open, 2 once the password is
		// accepted, 3 once registered, 4 once a list is received, 0 after a failure, and -1 after
		// unregistering.
		server.setServerWaitingToConnect(false);
		setState(server, 1);

		String password = server.getPassword();
		// A null password is sent as "VALIDATE " with nothing after it.
		String reply = request(server, "VALIDATE " + (password != null ? password : ""));
		if (!reply.startsWith("OK"))
		{
			DirectoryServiceManager.getInstance().showPopupMessage(DirectoryConstList.POPUP_GDS_PSWD_INVALID_REENTER, server.getServerUrl());
			throw new IOException(reply);
		}
		setState(server, 2);

		// The first-time flag is cleared on every successful connect. So the power-up registration
		// can only happen on the first connect, even when that connect came from a REGISTER
		// request, which registers on its own.
		if (bRegister && server.isFirstTime()
				&& ConfigurationManager.getInstance().getConfigVarBoolean("registersystemonpowerup"))
		{
			register(server);
		}
		server.setFirstTime(false);
		return true;
	}

	private void register(RallavexGDSServer server) throws IOException
	{
		String registration = buildRegistration(server);
		String reply = request(server, "REGISTER " + registration);
		if (!reply.startsWith("OK"))
		{
			throw new IOException(reply);
		}
		// The record is kept so that unregister sends exactly the record that was registered.
		server.setLastRegistrationString(registration);
		// Registering never lowers the state, so a server already at 4 stays there.
		if (server.getCurrentState() < 3)
		{
			setState(server, 3);
		}
	}

	/**
	 * Builds this system's record from the settings the global directory registers on.
	 */
	private String buildRegistration(RallavexGDSServer server)
	{
		ConfigurationManager config = ConfigurationManager.getInstance();
		GlobalDirectory global = (GlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
		String isdnSpeed = "";
		String isdnNumber = "";
		String ipSpeed = "";
		String presence = "";
		String ipAddress = text(config.getConfigVar("gabipaddress"));
		String uniqueID = text(config.getConfigVar("serialnumber"));

		// Without a serial number, the IP address serves as the unique ID.
		if (uniqueID.length() == 0)
		{
			uniqueID = ipAddress;
		}
		if (global != null)
		{
			ipSpeed = text(global.getPreferredH323Speed());
			presence = text(global.getCurrentPresenceState(server));
			// The ISDN fields are filled only when H.320 is enabled and a local number exists. The
			// number is written as country.area.local, for example "1.212.5551234".
			if (config.getConfigVarBoolean("isdnh320enable") && text(global.getLocalNumber()).length() > 0)
			{
				isdnSpeed = text(global.getPreferredH320Speed());
				isdnNumber = text(global.getCountryCode()) + "." + text(global.getAreaCode()) + "." + global.getLocalNumber();
			}
		}

		// There are 14 fields, each followed by a backslash, the last one too. The third field
		// reads like "<ONLINE presence>::<url>:9090(<unique id>)".
		String[] fields = { "A2", text(config.getConfigVar("sysname")),
				DirectoryConstList.STR_PRESENCES[DirectoryConstList.ONLINE] + "::" + server.getServerUrl() + ":" + GDS_PORT + "(" + uniqueID + ")",
				"", isdnSpeed, isdnNumber, "", "", ipSpeed, "", ipAddress, "", server.getServerUrl(), presence };
		StringBuffer record = new StringBuffer();
		for (int idx = 0; idx < fields.length; idx++)
		{
			record.append(fields[idx]).append('\\');
		}
		return record.toString();
	}

	private void unregister(RallavexGDSServer server)
	{
		// A failed UNREGISTER is only traced; the local cleanup below runs anyway.
		if (server.getSocket() != null && server.getLastRegistrationString() != null)
		{
			try
			{
				request(server, "UNREGISTER " + server.getLastRegistrationString());
			}
			catch (IOException ioe)
			{
				Trace.traceError(this, "unregister() : Server = " + server.getServerUrl() + " " + ioe.toString());
			}
		}
		server.setLastRegistrationString(null);
		server.closeSocket();
		setState(server, -1);
		server.resetGlobalList();

		if (m_globalService != null && m_globalService.getServerList() != null)
		{
			PVector servers = m_globalService.getServerList();
			int index = servers.indexOf(server);
			if (index != -1)
			{
				servers.removeElementAt(index);
				m_globalService.resetServerIDs(index);
			}
			m_globalService.reEnable(server.belongsToWhichIndexValueOnScreen(), server.getServerUrl());

			// servers whose enabling waited for this change: address and screen index pairs
			PVector pending = m_globalService.getPendingServerAddInfo();
			// The entries come in pairs of address and screen index, and an unpaired last element
			// is skipped. A screen index that is not decimal throws NumberFormatException, which
			// run traces before dropping the request.
			for (int idx = 0; pending != null && idx + 1 < pending.size(); idx += 2)
			{
				m_globalService.addServer((String)pending.get(idx), Integer.parseInt((String)pending.get(idx + 1)));
			}
		}
	}

	/**
	 * Gets all entries, or after a full list the changes since the server's time stamp, and puts
	 * them in the server's list and backup file.
	 */
	private void getList(RallavexGDSServer server) throws IOException
	{
		// A full GET is sent until one has succeeded and a time stamp is known; after that, only
		// the changes since the stamp are requested.
		boolean bGetAll = !server.isGetAllSucceed() || server.getGDSTimeStamp() == null;
		String timeStamp = request(server, bGetAll ? "GET" : "GET " + server.getGDSTimeStamp());
		// The first reply line is either the time stamp or an ERROR reply.
		if (timeStamp.startsWith("ERROR"))
		{
			throw new IOException(timeStamp);
		}

		PVector entries = new PVector();
		// Lines are read up to the empty line. A stream closed mid-list throws before the server's
		// list is touched.
		for (String line = readLine(server.getInputStream()); line.length() > 0; line = readLine(server.getInputStream()))
		{
			entries.add(new GlobalDirectoryEntry(line, 3));
		}
		// While the entries are merged, other code can see them through getCachedEntryList; the
		// list is emptied again below.
		m_cachedEntryList = entries;

		if (bGetAll)
		{
			// A full list replaces everything, so the old list is cleared first.
			server.resetGlobalList();
		}
		for (int idx = 0; idx < entries.size(); idx++)
		{
			GlobalDirectoryEntry entry = (GlobalDirectoryEntry)entries.get(idx);
			entry.setServerAddress(server.getServerUrl());
			if (idx == 0)
			{
				server.setGDSType(entry);
			}
			// Any entry with the same key is removed first. A changed entry therefore replaces the
			// old one, and a DELETE entry only removes it.
			removeEntry(server, entry);
			if (entry.getStatus() != DirectoryConstList.DELETE)
			{
				server.addGlobalElement(entry, -1);
			}
		}

		// The stamp is saved only after the merge. A failure before this point repeats the same
		// GET next time.
		server.setGDSTimeStamp(timeStamp);
		server.setGetAllValue(true);
		server.setGetCalled(true);
		server.setGlobalListPopulatedFromBackup(false);
		server.setLastListUpdateTime(Calendar.getInstance().getTime().getTime());
		if (isBackupEnabled())
		{
			// The list is reread from the file just written, so every entry carries its backup
			// line number.
			writeBackupFile(server);
			populateListFromFile(server);
		}
		m_cachedEntryList = new PVector();
		setState(server, 4);
		refreshList();
	}

	private void sendStat(RallavexGDSServer server, String status) throws IOException
	{
		GlobalDirectory global = (GlobalDirectory)DirectoryServiceManager.getInstance().getService(DirectoryConstList.CATEGORY_GLOBAL);
		// A null or empty status sends the current presence. Without the global service, "STAT "
		// is sent with nothing after it.
		if ((status == null || status.length() == 0) && global != null)
		{
			status = global.getCurrentPresenceState(server);
		}
		String reply = request(server, "STAT " + text(status));
		if (!reply.startsWith("OK"))
		{
			throw new IOException(reply);
		}
		server.setLastStatusUpdateTime(Calendar.getInstance().getTime().getTime());
	}

	/**
	 * Writes the server's list to its backup file: the time stamp, then one record per entry. An
	 * entry without its full information is copied from its line of the old file.
	 */
	private void writeBackupFile(RallavexGDSServer server)
	{
		// The old file is read before it is overwritten, because the entries' line numbers refer
		// to it.
		PVector oldLines = server.readBackupFile(server.getBackupFileName(), true);
		PVector lines = new PVector();
		lines.add(server.getGDSTimeStamp() != null ? server.getGDSTimeStamp() : "0");

		Enumeration e = server.getGlobalList().elements();
		while (e.hasMoreElements())
		{
			GlobalDirectoryEntry entry = (GlobalDirectoryEntry)e.nextElement();
			int lineNumber = entry.getLineNumber();
			if (entry.isFullInfoAvailable())
			{
				lines.add(entry.getSource());
			}
			else if (oldLines != null && lineNumber > 0 && lineNumber < oldLines.size())
			{
				lines.add(oldLines.get(lineNumber));
			}
		}
		BigBadMama.generateFile(server.getBackupFileName(), lines);
		server.setBackupFileWriteCount(server.getBackupFileWriteCount() + 1);
	}

	/**
	 * Puts the entries of the backup file in the server's list, each with its line number.
	 */
	private void populateListFromFile(RallavexGDSServer server)
	{
		PVector lines = server.readBackupFile(server.getBackupFileName(), true);
		// Reading starts at 1 to skip the time stamp line. A file that cannot be read gives null
		// and adds nothing.
		for (int idx = 1; lines != null && idx < lines.size(); idx++)
		{
			GlobalDirectoryEntry entry = new GlobalDirectoryEntry((String)lines.get(idx), 3);
			removeEntry(server, entry);
			// The line number stored here is what writeBackupFile uses to copy entries that lack
			// full information.
			server.addGlobalElement(entry, idx);
		}
	}

	/**
	 * Removes the list's entry with the same key as the given entry: its unique ID, or its IP
	 * address when it has none.
	 */
	private void removeEntry(RallavexGDSServer server, GlobalDirectoryEntry entry)
	{
		// addGlobalElement uses the list without creating it
		server.getGlobalList();
		// The key is the unique ID, or the IP address when the ID is empty. The same rule is used
		// when the entry is added.
		String key = (entry.getUniqueID().length() > 0) ? entry.getUniqueID() : entry.getIPAddress();
		if (server.getDirectoryEntry(key) != null)
		{
			server.removeGlobalElement(key, true);
		}
	}

	/**
	 * Drops the connection and counts the failure; the state goes back to 0 and the server waits
	 * to reconnect. With backup on, an empty list is filled from the backup file.
	 */
	private void onFailure(RallavexGDSServer server, String reason)
	{
		Trace.traceError(this, "onFailure() : Server = " + server.getServerUrl() + " " + reason);
		server.closeSocket();
		server.setFailureCount(server.getFailureCount() + 1);
		setState(server, 0);
		// The backup is loaded only into an empty list, so entries already received stay as they
		// are.
		if (isBackupEnabled() && server.getGlobalListSize() == 0)
		{
			populateListFromFile(server);
			server.setGlobalListPopulatedFromBackup(true);
			refreshList();
		}
		// While the server waits, process skips GET and STAT for it until a reconnect.
		server.createWaitTimer();
	}

	private void setState(RallavexGDSServer server, int state)
	{
		server.setCurrentState(state);
		if (server.getRegistrationStatus() != state)
		{
			server.setRegistrationStatus(state);
		}
	}

	private boolean isBackupEnabled()
	{
		return m_globalService != null && m_globalService.isGDSBackupEnabled();
	}

	private void refreshList()
	{
		String category = DirectoryServiceManager.getInstance().getCurrentCategoryStr();
		DirectoryServiceManager.getInstance().populateEntryList(category, true);
	}

	/**
	 * Sends one request line and returns the first line of the reply.
	 */
	private String request(RallavexGDSServer server, String line) throws IOException
	{
		OutputStream out = server.getOutputStream();
		if (out == null)
		{
			throw new IOException("not connected");
		}
		// A request is one LF-ended UTF-8 line, so a value must not contain a newline.
		out.write((line + "\n").getBytes("UTF-8"));
		out.flush();
		// The reply is read from the same stream. Only the worker thread sends requests, so
		// replies never interleave.
		return readLine(server.getInputStream());
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		// End of stream before any byte throws; after some bytes, it returns the partial line. CR
		// is dropped, so CRLF and LF lines read the same. Bytes are collected before decoding, so
		// multi-byte characters stay whole.
		int c = in.read();
		if (c == -1)
		{
			throw new IOException("connection closed");
		}
		while (c != -1 && c != '\n')
		{
			if (c != '\r')
			{
				line.write(c);
			}
			c = in.read();
		}
		return line.toString("UTF-8");
	}

	private static String text(String value)
	{
		return (value != null) ? value : "";
	}
}
