/*
 * Runs a tone test screen with three buttons, for the left, both and right channels. Each button
 * is wrapped in a PAnimButton that steps through icon frames on a ThreadTimer. A button press
 * sends "tone off", stops the other animations and toggles the pressed one; when it starts, that
 * button's start command is sent. stopAll stops every playing animation and sends each one's stop
 * command. It runs on remote presses other than a fixed set of functions and when a screen change
 * is allowed. All per-button arrays share one index: 0 is left, 1 is both, 2 is right.
 */
package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.WidgetType;
import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;
import rallavex.widget.WidgetLabel;

public class GenerateTone extends ContentPanel implements ActionListener {

	private static final String[] AUDIO_BASE_NAMES = new String[] { "AudioLeft", "AudioBoth", "Audio" };
	/**
	 * A maximum of 5 gives six frames, for example AudioLeft0.png through AudioLeft5.png.
	 */
	private static final int[] AUDIO_ANIMATION_MAX_INDEXES = new int[] { 5, 5, 5 };
	/**
	 * Index 1 is the middle "GenerateToneButton", which gets the focus first.
	 */
	private static final int DEFAULT_FOCUS_INDEX = 1;
    
    private PAnimButton[] m_animButtons = new PAnimButton[AUDIO_BASE_NAMES.length];
    private String[] m_sButtonNames = new String[]{"generatetoneleft", "GenerateToneButton", "generatetoneright"};
    private String[] m_sStartCmds = new String[]{"tone on left","tone on","tone on right"};
    private String[] m_sStopCmds = new String[]{"tone off left","tone off","tone off right"};
        
    private int m_nMasterButtonIndex = -1;

	public GenerateTone() {
		super();
	}

	public void init() {
		super.init();
		
		String sBackScreen = ScreenManager.getInstance().getBackScreen( false );
		WidgetLabel wl = (WidgetLabel)findWidgetVariable( "pagelabel" );
		// The page label is hidden when the back screen is audiodiagnostics and shown otherwise.
		if( wl != null && sBackScreen != null && sBackScreen.equals("audiodiagnostics") )
		{
			wl.setVisible( false );
		}
		else if( wl != null )
			wl.setVisible( true );
		
		if( m_sButtonNames != null )
		{
			int nLen = m_sButtonNames.length;
			for( int ii=0;ii<nLen;ii++ )
			{
				Widget w = findWidgetVariable( m_sButtonNames[ii] );
				if (w != null && w.getType() == WidgetType.ACTIONBTN) 
				{
					PButton pb  = (PButton)w.getComponent();
					String sBaseFileName = AUDIO_BASE_NAMES[ii];
					int nMaxAnimIndex = AUDIO_ANIMATION_MAX_INDEXES[ii];
					if( ii==1 && m_animButtons[0] == null )
					{
						sBaseFileName = AUDIO_BASE_NAMES[1];
						nMaxAnimIndex = AUDIO_ANIMATION_MAX_INDEXES[1];
					}
					// The animation runs from frame 0 to nMaxAnimIndex. The 500 is passed on as
					// the ThreadTimer interval.
					m_animButtons[ii] = new PAnimButton( pb, sBaseFileName, 0, nMaxAnimIndex, 500 );
					if (pb != null) 
					{
						pb.addActionListener(this);
						pb.setFocusTraversabled(true);
					}
				}
				else
				{
					// Missing or non-action widgets leave a null slot, which every loop over
					// m_animButtons skips.
					m_animButtons[ii] = null;
				}
			}
			subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS);
		}
	}
	
	public boolean setSelected(int nWrapDir)
	{
		boolean bSet = false;
		// Focus goes to the middle button if it exists, then to the first non-null button, and
		// otherwise to the default selection.
		if( m_animButtons[DEFAULT_FOCUS_INDEX] != null )
		{
			m_animButtons[DEFAULT_FOCUS_INDEX].getButton().requestFocus();
			bSet = true;
		}
		for( short ii=0;!bSet && ii<m_animButtons.length;ii++ )
		{
			if( null != m_animButtons[ii] )
			{
				PButton pb = m_animButtons[ii].getButton();
				if( null != pb )
				{
					pb.requestFocus();
					bSet = true;
					break;
				}
			}
		}
		if( !bSet )
 			bSet = super.setSelected( nWrapDir );	// whatever default setSelected gives us
		return bSet;
	}

	public void update(Message msg) 
	{
		if( msg.isMatch( MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, 1 ) )
		{
			ButtonPressed p = (ButtonPressed)msg.getPayload();
			// These button functions leave the tone running; any other remote function stops all
			// tones.
			switch( p.getButtonFunction() )
			{
			case 6: 
			case 13:
			case 19:
			case 22:
			case 24: 
			case 25:   break;
			default: stopAll();
			}
		}
	}
	
	public void stopAll()
	{
		for( short ii=0;ii<m_animButtons.length;ii++ )
		{
			// Only playing buttons get their stop command. If only the right button plays, just
			// "tone off right" is sent.
			if( null != m_animButtons[ii] && m_animButtons[ii].isPlaying() )
			{
				m_animButtons[ii].stopAnim();
				NativeAccess.getInstance().sendMessage( m_sStopCmds[ii] );
			}
		}
	}
	
	public boolean allowScreenChange(String sScreen)
	{
		// Tones are stopped only when the base class allows the change, so a refused change keeps
		// them playing.
		boolean bChange = super.allowScreenChange(sScreen);
		if( bChange )
			stopAll();		// kill the animations and sound
		return bChange;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		Object o = e.getSource();
		if( o instanceof PButton )
		{
			// Example: left is playing and right is pressed. "tone off" is sent, toggleAnimation
			// stops left's frames, and right is not playing, so it starts and "tone on right" is
			// sent. Pressing a playing button only stops its frames, since "tone off" has already
			// been sent.
			NativeAccess.getInstance().sendMessage( "tone off" );		// stop any tone already playing
			for( int ii=0;ii<m_animButtons.length;ii++ )
			{
				if( m_animButtons[ii] != null && m_animButtons[ii].getButton() == (PButton)o )
				{
				    toggleAnimation( ii, false );
			        if( m_animButtons[ii].isPlaying() )
			        {
			            m_animButtons[ii].stopAnim();
			        }
			        else
			        {
			            m_animButtons[ii].startAnim();
			            NativeAccess.getInstance().sendMessage( m_sStartCmds[ii] );
			        }
				}
			}			
		}	
	}

	/**
	 * Starts or stops the animation of every button except nIndex.
	 */
	protected void toggleAnimation(int nIndex, boolean bEnabled) 
	{
		for( int ii=0;ii<m_animButtons.length;ii++ )
		{
			if( ii != nIndex && m_animButtons[ii] != null )
			{
			    if (bEnabled)
			        m_animButtons[ii].startAnim();
			    else
			        m_animButtons[ii].stopAnim();
			}
		}
	}

	/**
	 * Cycles a button's icon through files named base name plus index plus ".png". The timer ID it
	 * gets from ThreadTimer is kept, so only its own ticks advance the frame.
	 */
	public class PAnimButton implements ITimerListener 
	{
           
        private PButton m_button                = null;
        /**
         * Left false, as set here, frames are applied with setIcon rather than setImage.
         */
        private boolean m_changeImage           = false;
        private int     m_threadTimerID         = ThreadTimer.INVALID_ID;
        private String  m_baseFileName          = null;
        private int     m_startIndex            = 0;
        private int     m_endIndex              = 0;
        private int     m_currentIndex          = 0;
        private int     m_interval              = 0;
		private boolean m_bPlaying				= false;

        public PAnimButton( PButton button, String baseFileName, int startIndex, int endIndex, int timeInterval ) 
        {
            m_button = button;
            m_baseFileName = baseFileName;
            m_startIndex = startIndex;
            m_endIndex = endIndex;
            m_currentIndex = m_startIndex;
            m_interval = timeInterval;
        }

        public void startAnim() 
        {
            startAnim( m_baseFileName, m_startIndex, m_endIndex, m_interval );
        }

        public void startAnim( String baseFileName, int startIndex, int endIndex, int timeInterval ) 
        {
            stopAnim();

            m_baseFileName = baseFileName;
            m_startIndex = startIndex;
            m_endIndex = endIndex;
            m_currentIndex = m_startIndex;

            // The start frame is drawn at once. Each tick then draws the current index before
            // advancing, so for 0 to 5 the order is 0, 0, 1, 2, 3, 4, 5, 0, 1 and so on.
            nextImage();
            m_threadTimerID = ThreadTimer.getInstance().subscribe((ITimerListener)this, timeInterval, true);
            
            m_bPlaying = true;
        }

        public void stopAnim() 
        {
            // No unsubscribe is called. Once the ID is reset, later ticks no longer match in
            // update, so the frames stop advancing and the button returns to its start frame.
            m_threadTimerID = ThreadTimer.INVALID_ID;
            nextImage( m_startIndex );
            
            m_bPlaying = false;
        }

        public void nextImage() 
        {
            nextImage( m_currentIndex );
        }

        public void nextImage(int theIndex) 
        {
            String filename = m_baseFileName + theIndex + ".png";
            if (m_changeImage)
                m_button.setImage( filename );
            else
                m_button.setIcon( filename );
            m_button.repaint();
        }

        public boolean update(int msg) 
        {
            boolean result = false;
            if (msg == m_threadTimerID) {
                nextImage( m_currentIndex );
                // The index wraps back to the start after the end frame.
                if (m_currentIndex < m_endIndex)
                    m_currentIndex++;
                else
                    m_currentIndex = m_startIndex;
                result = true;
            }
            return result;
        }
        
        public boolean isPlaying() { return m_bPlaying; }
        public PButton getButton() { return m_button; }
    }

}
