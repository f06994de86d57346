package rallavex.nativeaccess;

import com.rallavex.system.SystemInformation;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Enumeration;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * XCOMConnection is the socket communications between the Controller
 * and Control Panel. XCOMConnection recieves synchronous and asynchronous commands 
 * from the Controller which are injected into the code via the NativeAccess 
 * call.
 * XCOMConnection also sends the result back to the Controller
 *
 */
public	class XCOMConnection
{
	private		Socket				m_socket;
	private		OutputStreamWriter	m_out;		// messages output to Controller
	private		BufferedReader		m_in;		// Messages received from Controller
	private ReaderThread			m_readerThread;		// thread that reads messages from the socket
	private APICommandDispatcher	m_dispatcherThread;

	private		int					m_seq = 0x1000;			// sequence number of outgoing requests (wraps back to 0x1000)

	private static final boolean DEBUG_OUTPUT = false;
	private static boolean ms_messageTrace = false; // print out XCOM commands to Trace?

	private long m_nLastStackDump = 0;
	
	public static void	enableMessageTrace(boolean bPrintIt)
	{
		Trace.traceInfo("XCOMConnection: UI message trace enable: "+bPrintIt);
		ms_messageTrace = bPrintIt;
	}

	private PVector		m_responseQueue = new PVector();
	private PVector		m_apiCommandQueue = new PVector();

	/**
	 * The dispatcher thread processes the commands from the Controller
	 * once they have been queued by the reader thread
	 */
	private static	class	APICommandDispatcher extends Thread {
		private	final	XCOMConnection	owner;
		private	XCOMConnection			conn;

		public	APICommandDispatcher(XCOMConnection owner, XCOMConnection conn) {
			this.owner = owner;
			this.conn = conn;
			this.setName("xcom-api");
		}

		public	void	run()
			{ conn.dispatchAPICommands(); }
	}

	public void	dispatchAPICommands()
	{
		while (true)
		{
			synchronized (m_apiCommandQueue)
			{
				try
				{
					// An if rather than a loop: a spurious or interrupted wake with an empty queue
					// falls through to the drain loop, which does nothing, and the outer loop
					// waits again.
					if (m_apiCommandQueue.size() <= 0)
						m_apiCommandQueue.wait();
				}
				catch (InterruptedException e)
				{}
			}
			// Drained without holding the queue lock; only this thread removes entries, so the
			// size check and firstElement stay consistent while the reader thread appends.
			while (m_apiCommandQueue.size() > 0)
			{
				DispatchDefaultData	cmd = (DispatchDefaultData) m_apiCommandQueue.firstElement();
				m_apiCommandQueue.removeElementAt(0);
				try
				{
					CommandHandler handler = NativeAccess.System_Notification(cmd.m_n, cmd.m_p);
					if (null != handler)
					{
						Object[] results = handler.GetResults();		// get revised results (if an override)
						handler.ReleaseResults();
						// The handler's first result is taken as the reply bytes; trimming strips
						// trailing padding before it goes back as "X: ...".
						String string = new String((byte[]) results[0]).trim();
						send("X: " + string);
					}
					else
						send("X: NCF"); // not found
				}
				catch (Throwable t)
				{
					Trace.traceError(this, "API command dispatcher exception:" + t.toString());
					t.printStackTrace();
				}
			}
		}
	}

	/**
	 * The reader thread
	 *
	 */
	private static class ReaderThread extends Thread
	{
		private	final		XCOMConnection	owner;
		private XCOMConnection conn;

		public ReaderThread(XCOMConnection owner, XCOMConnection conn)
		{
			this.owner = owner;
			this.conn = conn;
			this.setName("xcom");
		}

		public void run()
			{ conn.run(); }
	}

	private class Response
	{
		public int	m_seq;
		public CmdResult m_result;

		public Response(int nSeq, CmdResult result)
		{
			m_seq = nSeq;
			m_result = result;
		}
	}

	private void	send(String message)
		{ send(message, true); }

	private void	send(String message, boolean bPrint)
  {
    // The trim runs before newline replacement, so only interior newlines become spaces; a
    // trailing newline is dropped rather than turned into a space.
    message = message.trim();				// remove junk at end
    message = message.replace('\n', ' ');	// make sure newlines don't end the message too soon
    
    // Writes from the dispatcher and from callers of sendMessage share one stream; the lock keeps
    // each line whole.
    synchronized (m_out)
    {
    	Trace.traceDebug(ms_messageTrace, this, "send: " + message);
    	try{
    	m_out.write(message + "\n");   	// send message
    	m_out.flush();
    	} 
    	catch(IOException e) 	{
    		Trace.traceCritical(this, e.toString() + "(avc terminated). UI exiting");
    		System.exit(1);
    	}
    }
	}

	private String	encodeData(String data)
		{ return URLEncoder.encode(data); }

	/**
	 * Reads the messages from the Controller until the socket is closed.
	 * 
	 * All messages are terminated by '\n'
	 * All responses start with 'R' and carry the sequence number of the request
	 * All Asynch notifications start with 'N'
	 * All commands from the Controller start with 'C'
	 * 
	 * Format from Controller
	 * "R0010: 243 message\n"
	 * 
	 * Format to Controller
	 *  "S"|"A"<sequence>:<space><integer command><space><rest of message><newline>
	 *  (when S is used a Response MUST (unless timedout) to be received)
	 *  */
	private void	run()
	{
		String msg = null;
		try {
		while ((msg = m_in.readLine()) != null)
		{
			Trace.traceDebug(ms_messageTrace, this, "recv: " + msg);
			long lTime = System.currentTimeMillis();
			// An empty line would throw here; the outer catch then ends the process.
			if (msg.charAt(0) == 'N')
			{ // asynchronous notification
				// The first three characters are skipped as the message header before the payload
				// is decoded.
				String notifyData = DispatchDefaultData.decodeData(msg.substring(3));
				Trace.traceDebug(this, "recv notify message: " + msg);
				// Notifications are delivered inline on the reader thread under command number
				// 10000, unlike 'C' commands, which are queued.
				NativeAccess.System_Notification(10000, new Object[] { notifyData.getBytes() });
			}
			else if (msg.charAt(0) == 'C')
			{ // command from the Controller to the UI...queue it and dispatch it on the
			  // dispatcher thread instead of inline from the socket reading loop
				try{
				DispatchDefaultData		cmd;
				cmd = new DispatchDefaultData(msg.substring(3));
				synchronized (m_apiCommandQueue)
				{
					m_apiCommandQueue.add(cmd);
					m_apiCommandQueue.notifyAll();
				}
				}catch(InstantiationException e){
				  Trace.traceError(this, e.getMessage());
				}
			}
			else if (msg.charAt(0) == 'R')
			{ // its a response
				try {
				// Characters 1 to 4 hold the hex sequence; for "R0010: 243 message" seq is 0x10 =
				// 16.
				int seq = Integer.parseInt(msg.substring(1, 5), 16);		// extract sequence number
				// The result code runs from index 7 up to the next ':' after it.
				int result = Integer.parseInt(msg.substring(7, msg.indexOf(':', 7)));
				// Data starts two characters past that ':', skipping the colon and a space.
				String data = DispatchDefaultData.decodeData(msg.substring(msg.indexOf(':', 7) + 2));
				Response response;
				// a missing entry is not an error...the caller might have timed out already
				for (Enumeration eResponses = m_responseQueue.elements(); eResponses.hasMoreElements(); ) {
					if ((response = (Response) eResponses.nextElement()) == null)
						continue;
					if (response.m_seq == seq)
					{
						response.m_result.setResult(result, new Object[] { data.getBytes() });
						// The entry is removed as soon as it matches so a late duplicate response
						// finds nothing.
						m_responseQueue.removeElement(response);
						break;
					}
				}
				}catch(NumberFormatException e) {
					Trace.traceError(this, "NOT EXPECTED FORMAT from system: msg = <" + msg + ">");
					Trace.traceError(this, "exception processing response: " + e.toString());
				}
			}
			else
			{
				Trace.traceError(this, "unexpected server response: " + msg);
			}
			lTime = System.currentTimeMillis() - lTime;
			// Flags dispatch that held the reader loop for more than 10 seconds, since nothing
			// else is read meanwhile.
			Trace.traceWarning(lTime > 10000, this, "dispatch of " + msg + " took > 10sec");
		}
		}catch(Exception e) {
			Trace.traceCritical(this, e.toString() + "(avc terminated). UI exiting");
    		System.exit(1);
		}
	}

  /**
	 * Connects to localhost on port 4121 and starts the Reader Thread & the dispatcher thread
	 */
	public XCOMConnection(NativeAccess nativeAccess)
	{
		this(nativeAccess, "localhost", 4121);
	}

	public XCOMConnection(NativeAccess nativeAccess, String host, int port)
	{
		try {
			// Both threads start only once both streams exist, since each uses them straight away.
			m_socket = new Socket(host, port);
			m_out = new OutputStreamWriter(new BufferedOutputStream(m_socket.getOutputStream()));
			m_in = new BufferedReader(new InputStreamReader(m_socket.getInputStream()));
      
			m_readerThread = new ReaderThread(this, this);
			m_readerThread.start();

			m_dispatcherThread = new APICommandDispatcher(this, this);
			m_dispatcherThread.start();

		} catch (Exception e) {
			Trace.traceCritical(this, e.toString() + "(could not connect to main app). Terminating UI...");
			System.exit(1);
		}
	}
	
	/**
	 * This method is invoked by NativeAccess to send the commands to the Controller
	 * requesting a sync/asynch command
	 * @param nCommand request command
	 * @param p parameter data
	 * @param results If not null, then a responce is expected
	 * @return 0 on success, 1 if sending failed
	 */
	public int	sendMessage(int nCommand, Object[] p, CmdResult results)
  {
		String params = "";
		boolean bPrint = true;

		if (p != null)
			params = new String((byte[]) p[0]);

		// Sequence numbers run 0x1000 to 0xFFFF, so the hex form is always four digits.
		int seq = m_seq++;
		if (m_seq >= 0x10000)
			m_seq = 0x1000;
		String sSeq = Integer.toHexString(seq);
		// Left-pads the hex to four characters; with seq at least 0x1000 the pad is empty, e.g.
		// 0x1a2b gives "1a2b".
		sSeq = new String("000").substring(0, 4 - sSeq.length()) + sSeq;

		String header;
		if (results != null)
		{
			header = "S" + sSeq + ":";
			// the response to a synchronous request is read by the reader thread itself
			if (Thread.currentThread() == m_readerThread)
			{
				Trace.traceError("Deadlock is about to happen...");
				Thread.dumpStack();
			}
		}
		else
			header = "A" + sSeq + ":";

		String message = header + " " + Integer.toString(nCommand);
		// Reference comparison: only the literal initial value counts as no parameters, so a
		// decoded empty string still adds a trailing space.
		if (params != "")
			message = message + " " + params;
		// Messages whose parameters start with "config" (at index 0 or 1) or "sh_" are sent with
		// bPrint false.
		if (params.startsWith("config") || params.startsWith("config", 1) || params.startsWith("sh_"))
			bPrint = false;

      //If is synch command and sends response (waits till response is received or timedout)
      //else if Asynch (Action) sends the data to the controller and returns back
    	try{
    		if (results != null)
    		{
    			Response response = new Response(seq, results);
    			// The entry is queued before sending so a fast response from the reader thread
    			// always finds it.
    			m_responseQueue.addElement(response);
    			send(message, bPrint);
    			results.Wait();
    			// A null result after Wait means the timeout passed with no response, so the entry
    			// is removed by hand.
    			if (results.result() == null)
    			{
    				Trace.traceError(this, "sync timeout on " + message);
    				m_responseQueue.removeElement(response);
    				
    				// dump the thread stacks at most once a minute
    				if (System.currentTimeMillis() - m_nLastStackDump > 60000)
    				{
    					SystemInformation.dumpThreadStackInfo();
    					m_nLastStackDump = System.currentTimeMillis();
    				}
    			}
    		}
    		else
    			send(message);
    	}catch(Exception e) {
    		return 1;
    	}
    	return 0;
  } //sendMessage()
	
}
