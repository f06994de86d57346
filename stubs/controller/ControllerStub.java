package controller;

/*
 * Stand-in for the appliance's native controller, the device that the UI reaches over TCP 4121
 * (rallavex.nativeaccess.XCOMConnection). It is not a rebuild of the device: it keeps a config
 * store seeded from the shipped dat/ and choice/ files (names in any case), prints API output,
 * reports the LAN up once the UI is ready, accepts dials with a new connection id, answers
 * "connection info", "call info" and "commChannel info" from what its COMM notifications
 * announced (counters it can't know are 0, texts ---), answers "camera near position" with the
 * position it holds for that camera (see camera()), opens a video input on "videoinput <tag>
 * alloc ..." with a new stream id and closes it on "videoinput <id> free", answers every other
 * request with code 1, and lets an operator drive the UI.
 * Besides, "nic max" and "nic info 0" tell of its one NIC: the SIP stack that the presence
 * servers register through (id 0, down: the stand-in registers with no SIP server).
 *
 * Start: java -cp target/classes controller.ControllerStub [dataFolder]
 * Operator commands, on standard input or one per line on 127.0.0.1:4122:
 *   button <name> [source]   press and release a remote button (source defaults to ir)
 *   api <command line>       run an API command through the misc client (50809)
 *   notify <text>            send a notification
 *   cmd <id> <params>        send a command, e.g. cmd 50800 i:1|
 *   raw <line>               send a line as it is
 *   config <name> [value]    show or change a config value
 */

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Hashtable;

public class ControllerStub
{
	/** Port the UI connects to. */
	public static final int UI_PORT = 4121;

	/** Port for operator commands. */
	public static final int OPERATOR_PORT = 4122;

	/** How long an operator command waits for the UI's answer. */
	private static final long ANSWER_TIMEOUT = 30000;

	private final File m_dataFolder;
	private final Hashtable m_store = new Hashtable();
	private PrintWriter m_ui = null;
	private boolean m_uiReady = false;

	/** Every line the UI sent, in order. */
	private final java.util.Vector m_received = new java.util.Vector();

	/** Answer of the command in flight, and the API output printed meanwhile. */
	private String m_answer = null;
	private StringBuffer m_output = null;

	/**
	 * What the notifications sent told of each connection, { type, state, rate }, and of each call
	 * and comm channel, { type, state, connection id }, by id.
	 */
	private final Hashtable m_connections = new Hashtable();
	private final Hashtable m_calls = new Hashtable();
	private final Hashtable m_channels = new Hashtable();

	/** The highest connection id announced or handed out; a dial gets the next one, from 100 on. */
	private int m_lastConnection = 99;

	/**
	 * The video inputs open, their tag by stream id, and the last stream id handed out: from 200
	 * on, clear of the encoder and decoder ids that an operator's notifications give.
	 */
	private final Hashtable m_videoInputs = new Hashtable();
	private int m_lastStream = 199;

	/**
	 * Each near camera's { pan, tilt, zoom } by its H.281 id, the id "camera near move" moves, and
	 * whether the remote's arrow and zoom keys move it too ("camera near move auto true").
	 */
	private final Hashtable m_cameras = new Hashtable();
	private String m_camera = "1";
	private boolean m_moveAuto = false;

	/**
	 * A step of each axis for one "move" (the UI repeats it while a key is held), and the limits
	 * (the API's pan 883, tilt 330 and zoom 1023 in the units the UI converts them to).
	 */
	private static final String[] MOVES = { "left", "right", "down", "up", "zoom-", "zoom+" };
	private static final int[] STEP = { 72, 18, 955 };
	private static final int[] MIN = { -1439, -359, 0 };
	private static final int[] MAX = { 1439, 359, 19109 };

	public ControllerStub( File dataFolder )
	{
		m_dataFolder = dataFolder;
	}

	public static void main( String[] args ) throws IOException
	{
		final ControllerStub stub = new ControllerStub( new File( args.length > 0 ? args[0] : "." ) );
		final ServerSocket operators = new ServerSocket( OPERATOR_PORT, 5, InetAddress.getByName( "127.0.0.1" ) );
		new Thread( "operator-port" )
		{
			public void run()
			{
				while ( true )
				{
					try
					{
						final Socket s = operators.accept();
						new Thread( "operator" )
						{
							public void run()
							{
								try
								{
									stub.operate( new BufferedReader( new InputStreamReader( s.getInputStream() ) ),
										new PrintWriter( s.getOutputStream(), true ) );
									s.close();
								}
								catch ( IOException e )
								{
									System.out.println( "operator: " + e );
								}
							}
						}.start();
					}
					catch ( IOException e )
					{
						return;
					}
				}
			}
		}.start();
		new Thread( "stdin" )
		{
			public void run()
			{
				try
				{
					stub.operate( new BufferedReader( new InputStreamReader( System.in ) ), new PrintWriter( System.out, true ) );
				}
				catch ( IOException e )
				{
					System.out.println( "stdin: " + e );
				}
			}
		}.start();
		stub.serve( new ServerSocket( UI_PORT, 1, InetAddress.getByName( "127.0.0.1" ) ) );
	}

	/**
	 * Accepts the UI, one connection at a time, and reads its lines.
	 */
	public void serve( ServerSocket server ) throws IOException
	{
		System.out.println( "controller listening on 127.0.0.1:" + server.getLocalPort() );
		while ( true )
		{
			Socket s = server.accept();
			System.out.println( "UI connected" );
			synchronized ( this )
			{
				m_ui = new PrintWriter( s.getOutputStream(), true );
				m_uiReady = false;
			}
			BufferedReader in = new BufferedReader( new InputStreamReader( s.getInputStream() ) );
			String line;
			try
			{
				while ( ( line = in.readLine() ) != null )
				{
					System.out.println( "<< " + line );
					fromUI( line );
				}
			}
			catch ( IOException e )
			{
				System.out.println( "UI link: " + e );
			}
			synchronized ( this )
			{
				m_ui = null;
				notifyAll();
			}
			System.out.println( "UI disconnected" );
		}
	}

	/**
	 * Handles one line from the UI.
	 */
	private synchronized void fromUI( String line )
	{
		m_received.add( line );
		notifyAll();
		if ( line.startsWith( "S" ) && line.indexOf( ": " ) == 5 )
		{
			String request = line.substring( 7 );
			String text = request.startsWith( "20000 " ) ? request.substring( 6 ) : "";
			send( "R" + line.substring( 1, 5 ) + ": " + answer( text ) );
		}
		else if ( line.startsWith( "A" ) && line.endsWith( ": 20200" ) )
		{
			m_uiReady = true;
			System.out.println( "UI ready" );
			notifyUI( "SYS lan state 0 up" );
			notifyAll();
		}
		else if ( line.startsWith( "A" ) && line.indexOf( ": 20000 " ) == 5 )
		{
			camera( line.substring( 13 ) );
		}
		else if ( line.startsWith( "X: " ) || line.equals( "X:" ) )
		{
			m_answer = line.length() > 3 ? line.substring( 3 ) : "";
			notifyAll();
		}
	}

	/**
	 * The count of lines the UI has sent so far: a mark to wait from.
	 */
	public synchronized int mark()
	{
		return m_received.size();
	}

	/**
	 * Waits until the UI has sent a line after the mark that contains the text, and gives that
	 * line, or null when none came in time.
	 */
	public synchronized String waitForLine( int mark, String text, long timeout ) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeout;
		for ( int i = mark; ; i++ )
		{
			while ( i >= m_received.size() )
			{
				long left = end - System.currentTimeMillis();
				if ( left <= 0 )
				{
					return null;
				}
				wait( left );
			}
			String line = (String) m_received.get( i );
			if ( line.indexOf( text ) >= 0 )
			{
				return line;
			}
		}
	}

	/**
	 * Answers a synchronous string command: "code: data".
	 */
	private String answer( String text )
	{
		String[] words = text.split( " ", 4 );
		String cmd = words[0];
		String position = camera( text );
		if ( null != position )
		{
			return "0: " + encode( position );
		}
		if ( ( cmd.equals( "config" ) || cmd.equals( "sconfig" ) ) && words.length == 3 )
		{
			String value = getConfig( configName( words[1], words[2] ) );
			return "0: " + ( value.length() == 0 ? "" : encode( text + " " + value ) );
		}
		if ( ( cmd.equals( "config" ) || cmd.equals( "sconfig" ) ) && words.length == 4 )
		{
			m_store.put( configName( words[1], words[2] ), words[3] );
			return "0: ";
		}
		if ( cmd.equals( "configdelete" ) && words.length == 3 )
		{
			m_store.remove( configName( words[1], words[2] ) );
			return "0: ";
		}
		if ( text.equals( "nic max" ) )
		{
			// "nic max --- <count>": the count is the fourth word
			return "0: " + encode( text + " --- 1" );
		}
		if ( cmd.startsWith( "wsession" ) || cmd.startsWith( "writetoport" ) )
		{
			String[] port = text.split( " ", 3 );
			String out = port.length > 2 ? port[2] : "";
			if ( out.length() > 1 && out.startsWith( "\"" ) && out.endsWith( "\"" ) )
			{
				out = out.substring( 1, out.length() - 1 );
			}
			out = out.replace( "\\\"", "\"" ) + ( cmd.endsWith( "ln" ) ? "\n" : "" );
			System.out.print( "[" + ( port.length > 1 ? port[1] : "" ) + "] " + out );
			if ( null != m_output )
			{
				m_output.append( out );
			}
			return "0: ";
		}
		if ( cmd.equals( "dial" ) && words.length == 4 )
		{
			// "dial manual|cod|sipcod <conf> <rate> <type>:<number>..." is answered with the new
			// connection id as the fourth word
			String id = String.valueOf( m_lastConnection + 1 );
			String[] dial = words[3].replace( "\"", "" ).split( "[ :]" );
			String[] c = connection( id );
			c[0] = dial.length > 2 ? dial[1] : c[0];
			c[1] = "connecting";
			c[2] = dial[0];
			return "0: " + encode( words[0] + " " + words[1] + " " + words[2] + " " + id );
		}
		if ( cmd.equals( "videoinput" ) && words.length == 4 && words[2].equals( "alloc" ) )
		{
			// "videoinput <tag> alloc <signal> <width> <height> <rate> [bluescreen]" is answered with
			// the new stream id alone, which the UI reads as a number
			String id = String.valueOf( ++m_lastStream );
			m_videoInputs.put( id, words[1] );
			return "0: " + id;
		}
		if ( cmd.equals( "videoinput" ) && words.length == 3 && words[2].equals( "free" ) )
		{
			return null != m_videoInputs.remove( words[1] ) ? "0: " : "1: ";
		}
		if ( words.length == 3 && words[1].equals( "info" ) )
		{
			String info = info( cmd, words[2] );
			if ( null != info )
			{
				return "0: " + encode( text + " " + words[2] + " " + info );
			}
		}
		return "1: ";
	}

	/**
	 * The columns after the id that the UI reads from "connection|call|commChannel|nic info <id>",
	 * or null for an id not announced.
	 */
	private String info( String what, String id )
	{
		if ( what.equals( "nic" ) && id.equals( "0" ) )
		{
			// type state, five texts, and the address count, which the UI reads on other types only
			return "sip down --- --- --- --- --- 0";
		}
		if ( what.equals( "connection" ) && m_connections.containsKey( id ) )
		{
			// type state rxrate txrate calls, then far site texts
			String[] c = (String[]) m_connections.get( id );
			return c[0] + " " + c[1] + " " + c[2] + " " + c[2] + " " + count( m_calls, id ) + " --- --- --- ---";
		}
		boolean call = what.equals( "call" );
		String[] c = call || what.equals( "commChannel" ) ? (String[]) ( call ? m_calls : m_channels ).get( id ) : null;
		if ( null == c )
		{
			return null;
		}
		String[] connection = (String[]) m_connections.get( c[2] );
		String state = null != c[1] ? c[1] : null != connection ? connection[1] : "---";
		if ( call )
		{
			// type state rate, errors, sync, and on h323 the far application and version
			return c[0] + " " + state + " " + ( null != connection ? connection[2] : "0" ) + " --- --- 0 ---"
				+ ( null != connection && connection[0].equals( "h323" ) ? " --- ---" : "" );
		}
		// type state protocol format annex rate rateused framerate fec --- loss %loss jitter
		return c[0] + " " + state + " --- --- --- 0 0 0 0 --- 0 0 0 --- --- --- ---";
	}

	/**
	 * Follows the near camera commands: "source <id>" picks the camera that "move <direction>"
	 * (and, after "move auto true", a press of that key) steps, "moveto <id> <pan> <tilt> <zoom>"
	 * sets one; a camera starts at rest (0 0 0: centred, zoomed out). Gives "pan tilt zoom" for
	 * "position <id>", else null.
	 */
	private String camera( String text )
	{
		String[] words = text.trim().split( " +" );
		if ( words.length < 4 || !words[0].equals( "camera" ) || !words[1].equals( "near" ) )
		{
			return null;
		}
		String verb = words[2];
		if ( verb.equals( "source" ) )
		{
			m_camera = words[3];
			return null;
		}
		if ( verb.equals( "move" ) && words[3].equals( "auto" ) )
		{
			m_moveAuto = words.length > 4 && words[4].equals( "true" );
			return null;
		}
		String id = verb.equals( "move" ) ? m_camera : words[3];
		int[] position = (int[]) m_cameras.get( id );
		if ( null == position )
		{
			position = new int[3];
			m_cameras.put( id, position );
		}
		int move = Arrays.asList( MOVES ).indexOf( words[3] );
		if ( verb.equals( "move" ) && move >= 0 )
		{
			// MOVES pairs the two directions of each axis: the first steps down, the second up
			int axis = move / 2;
			int step = ( move % 2 == 0 ) ? -STEP[axis] : STEP[axis];
			position[axis] = Math.max( MIN[axis], Math.min( MAX[axis], position[axis] + step ) );
		}
		else if ( verb.equals( "moveto" ) && words.length > 6 )
		{
			for ( int i = 0; i < 3; i++ )
			{
				position[i] = Integer.parseInt( words[4 + i] );
			}
		}
		else if ( verb.equals( "position" ) )
		{
			return position[0] + " " + position[1] + " " + position[2];
		}
		return null;
	}

	private static int count( Hashtable table, String connection )
	{
		int n = 0;
		for ( java.util.Enumeration e = table.elements(); e.hasMoreElements(); )
		{
			n += connection.equals( ( (String[]) e.nextElement() )[2] ) ? 1 : 0;
		}
		return n;
	}

	/**
	 * The connection's entry, made on its first mention.
	 */
	private String[] connection( String id )
	{
		String[] c = (String[]) m_connections.get( id );
		if ( null == c )
		{
			c = new String[] { "---", "inactive", "0" };
			m_connections.put( id, c );
		}
		try
		{
			m_lastConnection = Math.max( m_lastConnection, Integer.parseInt( id ) );
		}
		catch ( NumberFormatException e )
		{
		}
		return c;
	}

	/**
	 * Keeps what a COMM notification tells of a connection, call or comm channel.
	 */
	private synchronized void track( String text )
	{
		String[] w = text.split( " " );
		if ( w.length < 5 || !w[0].equalsIgnoreCase( "COMM" ) )
		{
			return;
		}
		if ( w[1].equals( "conference" ) && w[2].equals( "connAdded" ) )
		{
			String[] c = connection( w[4] );
			c[0] = w.length > 5 ? w[5] : c[0];
		}
		else if ( w[1].equals( "conference" ) && w[2].equals( "connDeleted" ) )
		{
			m_connections.remove( w[4] );
			for ( int i = 0; i < 2; i++ )
			{
				Hashtable table = 0 == i ? m_calls : m_channels;
				for ( java.util.Enumeration e = table.keys(); e.hasMoreElements(); )
				{
					Object key = e.nextElement();
					if ( w[4].equals( ( (String[]) table.get( key ) )[2] ) )
					{
						table.remove( key );
					}
				}
			}
		}
		else if ( w[1].equals( "connection" ) )
		{
			String[] c = connection( w[3] );
			if ( w[2].equals( "state" ) || w[2].equals( "rate" ) )
			{
				c[w[2].equals( "state" ) ? 1 : 2] = w[4];
			}
			else if ( w.length > 5 && ( w[2].equals( "callAdded" ) || w[2].equals( "commChanAdded" ) ) )
			{
				( w[2].equals( "callAdded" ) ? m_calls : m_channels ).put( w[4], new String[] { w[5], null, w[3] } );
				c[0] = w[2].equals( "callAdded" ) && w.length > 6 ? w[6] : c[0];
			}
			else if ( w[2].equals( "callDeleted" ) || w[2].equals( "commChanDeleted" ) )
			{
				( w[2].equals( "callDeleted" ) ? m_calls : m_channels ).remove( w[4] );
			}
		}
		else if ( w[2].equals( "state" ) && ( w[1].equals( "call" ) || w[1].equals( "commChannel" ) ) )
		{
			String[] c = (String[]) ( w[1].equals( "call" ) ? m_calls : m_channels ).get( w[3] );
			if ( null != c )
			{
				c[1] = w[4];
			}
		}
	}

	/** Index 0 is folded away, as the UI's dat files name the variables; names match in any case. */
	private static String configName( String name, String index )
	{
		return ( index.equals( "0" ) ? name : name + index ).toLowerCase();
	}

	/**
	 * The stored value, else line 1 of the variable's dat file, else line 1 of its choice file.
	 */
	public synchronized String getConfig( String name )
	{
		name = name.toLowerCase();
		String value = (String) m_store.get( name );
		if ( null == value )
		{
			value = firstLine( new File( m_dataFolder, "dat/" + name + ".dat" ) );
		}
		if ( null == value )
		{
			value = firstLine( new File( m_dataFolder, "choice.gen/" + name + ".choice" ) );
		}
		if ( null == value )
		{
			value = firstLine( new File( m_dataFolder, "choice/" + name + ".choice" ) );
		}
		return null == value ? "" : value;
	}

	private static String firstLine( File file )
	{
		try
		{
			BufferedReader in = new BufferedReader( new FileReader( file ) );
			String line = in.readLine();
			in.close();
			return null == line ? "" : line;
		}
		catch ( IOException e )
		{
			return null;
		}
	}

	/**
	 * Reads operator commands until the end of the input, writing each answer back.
	 */
	public void operate( BufferedReader in, PrintWriter out ) throws IOException
	{
		String line;
		while ( ( line = in.readLine() ) != null )
		{
			line = line.trim();
			if ( line.length() > 0 )
			{
				out.println( command( line ) );
			}
		}
	}

	/**
	 * Carries out one operator command and gives its answer.
	 */
	public String command( String line )
	{
		String[] words = line.split( " ", 2 );
		String rest = words.length > 1 ? words[1] : "";
		if ( words[0].equals( "button" ) )
		{
			String[] button = rest.split( " " );
			String source = button.length > 1 ? button[1] : "ir";
			synchronized ( this )
			{
				if ( m_moveAuto )
				{
					camera( "camera near move " + button[0] );
				}
			}
			notifyUI( "SYS button down " + button[0] + " " + source );
			notifyUI( "SYS button up " + source );
			return "pressed " + button[0];
		}
		if ( words[0].equals( "notify" ) )
		{
			notifyUI( rest );
			return "sent";
		}
		if ( words[0].equals( "raw" ) )
		{
			return send( rest ) ? "sent" : "no UI";
		}
		if ( words[0].equals( "config" ) )
		{
			String[] config = rest.split( " ", 2 );
			if ( config.length > 1 )
			{
				synchronized ( this )
				{
					m_store.put( config[0].toLowerCase(), config[1] );
				}
			}
			return config[0] + " = " + getConfig( config[0] );
		}
		if ( words[0].equals( "api" ) )
		{
			return uiCommand( "50809 a:" + encode( rest ) + "|" );
		}
		if ( words[0].equals( "cmd" ) )
		{
			return uiCommand( rest );
		}
		return "unknown command: " + words[0];
	}

	/**
	 * Sends a command to the UI once it is ready, one at a time, and gives its answer together
	 * with the API output printed meanwhile.
	 */
	private synchronized String uiCommand( String command )
	{
		long end = System.currentTimeMillis() + ANSWER_TIMEOUT;
		try
		{
			while ( ( !m_uiReady || null != m_output ) && System.currentTimeMillis() < end )
			{
				wait( end - System.currentTimeMillis() );
			}
			if ( !m_uiReady || null != m_output )
			{
				return "UI not ready";
			}
			m_answer = null;
			m_output = new StringBuffer();
			send( "C: " + command );
			while ( null == m_answer && null != m_ui && System.currentTimeMillis() < end )
			{
				wait( end - System.currentTimeMillis() );
			}
			return m_output.toString() + ( null == m_answer ? "(no answer)" : m_answer );
		}
		catch ( InterruptedException e )
		{
			return "interrupted";
		}
		finally
		{
			m_output = null;
			notifyAll();
		}
	}

	private void notifyUI( String text )
	{
		track( text );
		send( "N: " + encode( text ) );
	}

	private synchronized boolean send( String line )
	{
		if ( null == m_ui )
		{
			return false;
		}
		System.out.println( ">> " + line );
		m_ui.println( line );
		return true;
	}

	private static String encode( String text )
	{
		try
		{
			return URLEncoder.encode( text, "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			return text;
		}
	}
}
