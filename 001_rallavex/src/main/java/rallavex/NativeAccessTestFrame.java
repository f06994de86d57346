/*
 * Opens a borderless AWT frame that stresses the native command interface. It first sets up the
 * main video frame. It then starts five tester threads, each cycling through m_messageArray with
 * pauses between sends. It also subscribes to ThreadTimer, so update sends one more query each
 * time it is called. All sends go through the static sendMsg, which locks on the one instance kept
 * in m_this. This keeps native calls on these paths from overlapping and keeps m_messageCount
 * consistent.
 */
package rallavex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.control.PVideoComponent;
import rallavex.framework.BackgroundDBPanel;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class NativeAccessTestFrame extends Frame implements ITimerListener
{
	/**
	 * Counts sends from every thread. It is changed only inside sendMsg's lock.
	 */
	private static int m_messageCount = 0;
	/**
	 * Has to be set before the first sendMsg call, because sendMsg synchronizes on it.
	 */
	private static NativeAccessTestFrame m_this = null;

	/**
	 * Each tester thread and update keep their own index into these queries and wrap back to 0 at
	 * the end.
	 */
	protected static final String[] m_messageArray =
	{	"system info",
		"hardware info",
		"conference max",
		"connection max",
		"call max",
		"commChannel max",
		"nic max",
		"nic info 0",
		"nic info 1",
		"nic info 2",
		"nic info 3",
		"conference info 0",
		"connection info 1",};

	private Label m_labelStatus;
	private int m_indexMessage = 0;

	public NativeAccessTestFrame()
	{
		super( "NativeAccess Test Frame" );

		m_this = this;

		Container backPanel = new BackgroundDBPanel();
		NativeAccess access = NativeAccess.getInstance();

		setUndecorated( true );
		setFont( GUIFont.getFontMedium() );
		setBackground( GUIColor.asConstant( "VideoBleed" ) );
		setForeground( Color.yellow );
		access = NativeAccess.getInstance();
		setLayout( new BorderLayout() );

		add( backPanel, BorderLayout.CENTER );
		backPanel.setLayout( new BorderLayout() );
		// The label's first text is the string value of BorderLayout.NORTH, and it stays until
		// setStatusText replaces it.
		m_labelStatus = new Label( BorderLayout.NORTH, Label.LEFT );
		m_labelStatus.setForeground( Color.yellow );
		m_labelStatus.setBackground( Color.black );
		backPanel.add( m_labelStatus, BorderLayout.NORTH );

		// Start the Main video frame
		startMainVideoFrame();

		// The tester threads start only after m_this is set and the main video frame is set up.
		for( int i = 0; i < 5; i++ )
		{
			new ThreadNativeAccessTester( this, i).start();
		}

		ThreadTimer.getInstance().subscribe( this, 0, true );
	}

	/**
	 * Allocates the main video input and uses the id string it returns to add that input to frame
	 * 2 at 0,0 with size 720x480. Returns that id, or null if the allocation failed.
	 */
	public final String startMainVideoFrame()
	{
		String tempString = null;

		// Main video
		CmdResult result = sendMsg( "videoin main alloc" );
		if( result != null )
		{
			tempString = result.resultString();
			if( sendMsg( "videoframeadd 2 " + tempString + " 0 0 720 480") == null )
			{
				// Can this ever fail?
			}
		}
		return tempString;
	}

	public boolean update( int id )
	{
		CmdResult result;

		if( m_indexMessage >= m_messageArray.length )
		{
			m_indexMessage = 0;
		}

		result = sendMsg( m_messageArray[m_indexMessage] );

		// The index wraps to 0 after 13 entries, so this condition holds only for the first query.
		if( m_indexMessage % 100 == 0 )
		{
			if( result == null )
			{
				setStatusText( m_messageCount + "." + m_messageArray[m_indexMessage] + " = null" );
			}
			else
			{
				setStatusText( m_messageCount + "." + m_messageArray[m_indexMessage] + " = " + result.resultString() );
			}
		}
		m_indexMessage++;

		return true;
	}

	public static final CmdResult sendMsg( String messageText )
	{
		CmdResult result;

		synchronized( m_this )
		{
			String message = "";
			CmdResult resultTest = new CmdResult();
			String prefixText = "Message {" + messageText + "} = {";
			// A nonzero status is treated as failure, and the caller then gets null instead of the
			// result object.
			if( NativeAccess.sendMessage( messageText, resultTest ) != 0 )
			{
				resultTest = null;
				message = prefixText + "null";
			}
			else
			{
				message = prefixText + resultTest.resultString();
			}
			message = message + "}";

			m_messageCount++;
			result = resultTest;
		}

		return result;
	}

	private void setStatusText( String statusText )
	{
		m_labelStatus.setText( "   " + statusText );
		m_labelStatus.repaint();
	}

	public void paint( Graphics g )
	{
		PVideoComponent.setVideoBleed( g );

		super.paint( g );
	}

	public static class ThreadNativeAccessTester extends Thread
	{
		private final NativeAccessTestFrame owner;

		/**
		 * The numeric id only makes the thread name unique, for example
		 * "ThreadNativeAccessTester3".
		 */
		public ThreadNativeAccessTester( final NativeAccessTestFrame owner, final int id )
		{
			this( owner, "ThreadNativeAccessTester" + id );
		}

		public ThreadNativeAccessTester( final NativeAccessTestFrame owner, final String name )
		{
			super( name );
			this.owner = owner;
		}

		public void run()
		{
			int index = 0;

			// The 5 second pause lets the constructor finish before the first query is sent.
			sleep( 5000 );

			// No exit condition exists, so each tester sends until the process ends.
			for(;;)
			{
				if( index >= m_messageArray.length )
				{
					index = 0;
				}

				sendMsg( m_messageArray[index] );
				index++;

				int sleepTime = getRandomSleep();

				System.out.println( getName() + " sleeping " + sleepTime );
				sleep( sleepTime );
			}
		}

		final void sleep()
		{
			sleep( getRandomSleep() );
		}

		/**
		 * Any exception, including an interrupt, is caught and dropped, so an interrupt does not
		 * end the run loop.
		 */
		final void sleep( final int delay )
		{
			try
			{
				Thread.sleep( delay );
			}
			catch( Exception e )
			{
				e.toString();
			}
		}

		final int getRandomSleep()
		{
			final int minSleep = 5000;
			final int maxSleep = 500;

			return Math.max( minSleep, Math.min( Math.abs( (int)( Math.random() * 10000 ) ), maxSleep ) );
		}
	}
}
