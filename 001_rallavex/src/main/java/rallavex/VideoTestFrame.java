/*
 * Drives a scripted video and call sequence from a borderless AWT frame, one step per ThreadTimer
 * callback. The constructor selects m_loopDialMessages as the script. On each call, update either
 * counts down a pending wait or handles the next entry. An entry beginning with "wait " sets how
 * many callbacks to skip. Any other entry is sent through NativeAccess. The script runs once.
 * After the last entry, update returns false to end the subscription.
 */
package rallavex;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class VideoTestFrame extends Frame implements ITimerListener
{
	/**
	 * The trailing space is part of the prefix, so "wait 2" matches but "wait2" is sent as a
	 * command.
	 */
	private static final String m_waitString = "wait ";

	/**
	 * Entries alternate between commands and "wait N" pauses. Each pause skips N timer callbacks
	 * before the next command.
	 */
	public static final String[] m_loopDialMessages =
	{	"videoinput main alloc",
		m_waitString + "2",
		"videoframeadd 2 4 0 0 720 480",
		m_waitString + "10",
		"dial manual 0 128 h323:203.0.113.10",
		m_waitString + "10",
		"videoframeremove 2 4",
		m_waitString + "2",
		"videoframeadd 2 4 32 16 640 432",
		m_waitString + "2",
		"videoframeremove 2 4",
		m_waitString + "2",
		"videoencodeadd 14 4",
		m_waitString + "2",
		"videoframeadd 2 16 0 0 720 480",
		m_waitString + "2",
		"videoframeremove 2 16",
		m_waitString + "2",
		"videoframeadd 2 16 32 16 640 432",
		m_waitString + "2",
		"videoframeremove 2 16",
		m_waitString + "2",
		"videoframeadd 2 16 400 144 224 192",
		m_waitString + "2",
		"videoencoderemove 14 4",
		m_waitString + "2",
		"videoframeremove 2 16",
		m_waitString + "2",
		"videoframeadd 2 4 0 0 720 480",
		m_waitString + "2",
		"hangup",};

	/**
	 * An alternative script of frame removals and additions. Assigning it to m_loopMessages makes
	 * update run it in place of the dial script.
	 */
	public static final String[] m_loopLocalVideoMessages =
	{	m_waitString + "1",
		"videoframeremove 2 4",
		"videoframeadd 2 4 0 0 720 480",
		"videoframeremove 2 4",
		"videoframeadd 2 4 0 0 352 240",
		"videoframeremove 2 4",
		"videoframeadd 2 4 176 112 352 240",
		"videoframeremove 2 4",
		"videoframeadd 2 4 368 240 352 240",};

	private Label m_labelStatus;
	private int m_loopCount = 0;
	private int m_indexLoop = 0;
	/**
	 * Callbacks still to skip before the next script entry. It is set by updateWait.
	 */
	private int m_waitCount = 0;
	/**
	 * The script that update walks through. m_indexLoop is its position.
	 */
	private String[] m_loopMessages = null;
	private String m_mainVideoID = null;

	public VideoTestFrame()
	{
		super( "Video Test Frame" );

		BackgroundDBPanel backPanel = new BackgroundDBPanel();
		NativeAccess access = NativeAccess.getInstance();

		backPanel.setVideoTesting( true );

		setUndecorated( true );
		setFont( GUIFont.getFontMedium() );
		setBackground( GUIColor.asConstant( "VideoBleed" ) );
		setForeground( Color.yellow );
		access = NativeAccess.getInstance();
		setLayout( new BorderLayout() );

		add( backPanel, BorderLayout.CENTER );
		backPanel.setLayout( new BorderLayout() );
		m_labelStatus = new Label( BorderLayout.NORTH, Label.CENTER );
		m_labelStatus.setForeground( Color.yellow );
		m_labelStatus.setBackground( Color.black );
		backPanel.add( m_labelStatus, BorderLayout.NORTH );

		// The dial script is selected before the subscription, so the first callback already finds
		// a script.
		m_loopMessages = m_loopDialMessages;

		ThreadTimer.getInstance().subscribe( this, 1000, true );
	}

	/**
	 * Reuses m_mainVideoID when it is set. Otherwise it allocates the main video input and adds it
	 * full size to frame 2 using the returned id.
	 */
	public final String startMainVideoFrame()
	{
		String tempString = null;

		if( m_mainVideoID == null )
		{
			// Main video
			CmdResult result = sendMsg( "videoin main alloc" );
			if( result != null )
			{
				tempString = result.resultString();
				if( sendMsg( "videoframeadd 2 " + tempString + " 0 0 720 480" ) == null )
				{
					// Can this ever fail?
				}
			}
		}
		else
		{
			tempString = m_mainVideoID;
		}
		return tempString;
	}

	public boolean update( int id )
	{
		CmdResult result = null;

		if( m_indexLoop >= m_loopMessages.length )
		{
			// stop the timer
			return false;
		}
		// For a "wait 10" entry, the next ten callbacks each print one dot and send nothing. The
		// tenth callback also ends the line.
		if( m_waitCount > 0 )
		{
			System.out.print( "." );
			m_waitCount--;
			if( m_waitCount == 0 )
			{
				System.out.println( "" );
			}
		}
		else
		{
			// Each callback handles at most one entry, whether it is a wait or a command. The text
			// passes through searchReplaceMessage here and again inside sendMsg, so an override is
			// applied twice to each scripted command.
			if( !updateWait( m_loopMessages[m_indexLoop] ) )
			{
				sendMsg( searchReplaceMessage( m_loopMessages[m_indexLoop] ) );
				m_indexLoop++;
			}
			else
			{
				m_indexLoop++;
			}
		}

		return true;
	}

	private boolean updateWait( String checkString )
	{
		boolean ok = false;
		if( checkString.startsWith( m_waitString ) )
		{
			ok = true;
			// The number after the prefix is parsed with atoi. A negative value is clamped to 0,
			// so no callbacks are skipped.
			m_waitCount = Math.max( 0, rallavex.util.Math.atoi( checkString.substring( m_waitString.length() ) ) );
		}
		return ok;
	}

	public String searchReplaceMessage( String messageText )
	{
		// Hook for rewriting a message before it is sent; returns it unchanged here
		return messageText;
	}

	public final CmdResult sendMsg( String messageText )
	{
		String message = "";
		CmdResult resultTest = new CmdResult();
		String prefixText = "Message {" + messageText + "} = {";
		// Returns the same CmdResult whether or not the native call reports a nonzero status, so
		// callers cannot tell failure from a null check.
		if( NativeAccess.sendMessage( searchReplaceMessage( messageText ), resultTest ) != 0 )
		{
			message = prefixText + "null";
		}
		else
		{
			message = prefixText + resultTest.resultString();
		}
		message = message + "}";

		return resultTest;
	}

	private void setStatusText( String statusText )
	{
		m_labelStatus.setText( statusText );
		m_labelStatus.repaint();
	}

	public void paint( Graphics g )
	{
		PVideoComponent.setVideoBleed( g );

		super.paint( g );
	}
}
