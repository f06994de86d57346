/*
 * Draws a horizontal slider as a row of tic images over a background image, with a level number
 * above it and two clickable arrow images beside it. The current level is held in
 * m_currentDisplayLevel between 0 and m_range. setValue clamps each new value, and repaintSection
 * then invalidates only the tic areas and number box that changed, which paint redraws. Arrow
 * clicks and remote-button messages arriving through update both end in setValue, and a valid
 * button with any other function closes the popup via done. getRawValue separately reads the
 * active loudspeaker's raw volume from SystemSetting, falling back to configuration.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.trace.Trace;

public class PSliderControl extends PImagePanel implements IMessageListener
{
	private static final boolean DEBUG_OUTPUT 	= false;
	private static final String BACKGROUND_STR  = "volume_frame.png";
	private static final String LINE_STR  		= "volume_line.png";
	private static final String DOT_STR  		= "volume_dot.png";

	/**
	 * Tic area, laid out by the constructor from the background image size; NUMBER_LEVEL_RECT is
	 * the box above it where the level number is drawn.
	 */
	private Rectangle PANEL_RECT				= null;
	private Rectangle NUMBER_LEVEL_RECT			= null;

	private int PANEL_START_X = 0;
	private int PANEL_AREA_WIDTH 		= 0;
	private int PANEL_START_Y			= 0;
	private int PANEL_HEIGHT			= 0;
	private int PANEL_START_MIDDLE_Y	= 0;

	private int TIC_WIDTH				= 0;				// width of one tic
	/**
	 * Fixed once when the class loads: 50 tics, or 24 when SystemType.isK80() is true. Every
	 * slider scales its level onto this many tics, whatever its range.
	 */
	public static int NUMBER_TIC	 	= getNuberTic();	// number of lines
	/**
	 * Shared by all sliders; each instance's init reloads both images from ImageManager.
	 */
	private static Image ms_imageLine	= null;
	private static Image ms_imageDot	= null;
	/**
	 * Static, so shared across every slider: set true by an arrow click and false at the start of
	 * each remote-button press.
	 */
	protected static boolean ms_mouseMessage	= false;
	/**
	 * Upper end of the value; it defaults to the tic count, so that one value equals one tic.
	 */
	private int  m_range		 			= NUMBER_TIC;
	private boolean m_singleBar					= false;
	private boolean m_showLevel 			= true;
	private int m_currentDisplayLevel		= 0;
	private Component	m_focusComponent 	= null;

	// ---------------------------------------------------------------------------------------------------
	public PSliderControl(int currentValue, String leftButton, String rightButton)
	{
		this(currentValue, leftButton, rightButton, NUMBER_TIC) ;
	}
	
	// ---------------------------------------------------------------------------------------------------
	public PSliderControl(int currentValue, String leftButton, String rightButton, int range)
	{
		this(currentValue, leftButton, rightButton, range, BACKGROUND_STR, true);
	}

	// ---------------------------------------------------------------------------------------------------
	public PSliderControl(int currentValue, String leftButton, String rightButton, int range, String backgroundImage, boolean showLevel)
	{
		super(backgroundImage);

		Dimension background = getPreferredSize();

		// Every rectangle below is derived from the background's preferred size. For a 400x80
		// background: panel x=50, y=40, width=300, height=80-40-8=32; number box 50 wide at x=175,
		// y=1, height 80-1-16-32=31; TIC_WIDTH=300/50=6.
		PANEL_START_X 		= (background.width / 8);
		PANEL_START_Y 		= background.height / 2;
		PANEL_AREA_WIDTH 	= background.width - (PANEL_START_X * 2);
		PANEL_HEIGHT = background.height - PANEL_START_Y-background.height/10;

		PANEL_RECT = new Rectangle(PANEL_START_X,PANEL_START_Y,PANEL_AREA_WIDTH,PANEL_HEIGHT);

		//number drawing rectangle
		int numberWidth =background.width/8;
		int numberX = (background.width-numberWidth)/2;
		int numberY = 1;
		int numberHeight =background.height - numberY -background.height/5 -PANEL_HEIGHT;
		NUMBER_LEVEL_RECT = new Rectangle(numberX,numberY,numberWidth,numberHeight);

		PANEL_START_MIDDLE_Y = PANEL_RECT.y + PANEL_RECT.height/2 ;
		// Integer division, so up to NUMBER_TIC-1 pixels at the right of the panel stay unused.
		TIC_WIDTH			= PANEL_AREA_WIDTH / NUMBER_TIC;

		// The range must be set before init, because init's setValue clamps against getRange.
		setRange(range);
		setShowLevel(showLevel);

		SystemSetting.setMaxSliderTics(NUMBER_TIC);
		init(currentValue, leftButton, rightButton);
	}

	// ---------------------------------------------------------------------------------------------------
	public void showSingleBar(boolean showBar)
	{
		// Switches paintBars between marking only the tic at the level and filling every tic below
		// it; the change shows at the next paint.
		m_singleBar = showBar;
	}


	// ---------------------------------------------------------------------------------------------------
	private void init(int currentValue, String leftButton, String rightButton)
	{
		ms_imageLine			= ImageManager.getImage(LINE_STR, this);
		ms_imageDot				= ImageManager.getImage(DOT_STR, this);

		// The level starts at 0, so setValue sees a change from 0 and repaints unless currentValue
		// clamps to 0.
		setDisplayValue(0);
		setValue(currentValue);

		setFont( GUIFont.getFont( GUIFont.getBaselineSize() - 5 ) );

		setLayout(null);

		// A zero-size button at the origin that takes keyboard focus on behalf of the slider;
		// requestFocus forwards to it.
		m_focusComponent = new PButton("True");
		m_focusComponent.setLocation(0,0);
		m_focusComponent.setSize(0,0);
		add(m_focusComponent);

		Dimension background = getPreferredSize();

		PImage image = null;
		int x = 0;
		int y = 0;

		image = new PImage(rightButton);
		// both buttons share the vertical position of the right button
		y = PANEL_RECT.y+(PANEL_RECT.height-image.getSize().height)/2-5;
		image.setHasAlpha(true);
		// Centres the right arrow in the strip between the panel's right edge and the background's
		// right edge. For example, a panel ending at 350 on a 400-wide background with a 20-wide
		// image gives x=350+(400-350-20)/2=365.
		x = PANEL_RECT.x+PANEL_RECT.width + (background.width-(PANEL_RECT.x+PANEL_RECT.width)-image.getSize().width)/2;
		image.setLocation(x, y);
		image.setSize(image.getPreferredSize());
		image.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				ms_mouseMessage = true;
				// Steps by one value; setValue clamps the result, so clicking past either end
				// leaves the level where it is.
				setValue(getDisplayValue()+1);
			}
		});

		add(image);

		image = new PImage(leftButton);
		image.setHasAlpha(true);
		// Centres the left arrow between the background's left edge and the panel; a 20-wide image
		// with panel x=50 lands at x=15.
		x = (PANEL_RECT.x-image.getSize().width)/2;;
		image.setLocation(x, y);
		image.setSize(image.getPreferredSize());
		image.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				ms_mouseMessage = true;
				setValue(getDisplayValue()-1);
			}
		});

		add(image);

		PPopupWindow.setPassAllRemoteControlMessage(this);

	}	// ---------------------------------------------------------------------------------------------------
	public void removeAll()
	{
		super.removeAll();
	}

	// ---------------------------------------------------------------------------------------------------
	public void paint(Graphics g)
	{
		// Nothing is drawn when the slider is hidden or has no graphics context; the bars and the
		// number are painted over the background that super.paint draws.
		if (isVisible() && g != null)
		{
			super.paint(g);
			paintBars(g);
			if (m_showLevel) paintNumberLevel(g);
		}
	}

	// ---------------------------------------------------------------------------------------------------
	private void paintBars(Graphics g)
	{
		int i = 0;
		int x = PANEL_START_X;
		// Maps the level onto a tic index: with range 100 and 50 tics, level 30 gives
		// 30*50/100=15. Multiplying first keeps precision that dividing first would lose.
		int imagenumber = m_currentDisplayLevel * NUMBER_TIC / getRange();

		while (i < NUMBER_TIC)
		{
			// Single-bar mode draws the line image only at that index and dots everywhere else; at
			// the maximum level the index equals NUMBER_TIC, so no tic gets the line.
			if(m_singleBar)
			{
				if (imagenumber == i)
				{					
					g.drawImage(ms_imageLine, x, PANEL_START_Y, this);
				}
				else
				{
					g.drawImage(ms_imageDot, x, PANEL_START_Y, this);
				}
			}
			else
			{
				// Filled mode draws lines for every tic below the index, for example tics 0 to 14
				// at index 15, and for all tics at the maximum level.
				if ((i < imagenumber || imagenumber == NUMBER_TIC))
				{
					g.drawImage(ms_imageLine, x, PANEL_START_Y, this);
				}
				else
				{
					g.drawImage(ms_imageDot, x, PANEL_START_Y, this);
				}
			}

			x += TIC_WIDTH;
			i ++;
		}
	}	// ---------------------------------------------------------------------------------------------------
	protected void paintNumberLevel(Graphics g)
	{
		paintNumberLevel(g,""+m_currentDisplayLevel);
	}
	
	// ---------------------------------------------------------------------------------------------------
	protected void paintNumberLevel(Graphics g,String sLabel)
	{
		// Draws the label into the number box in the TitleText colour; subclasses can call this
		// overload to show a label other than the number.
		PComponent.drawText(g, NUMBER_LEVEL_RECT, sLabel, 1, 0, GUIColor.asConstant("TitleText") ,false,1);
	}

	// ---------------------------------------------------------------------------------------------------
	protected void repaintSection(int oldValue)
	{			
		// Repaints only the areas that changed. Values are scaled onto tic indices the same way
		// paintBars does, so the areas line up with the tics for any range.
		int newIdx = getDisplayValue();

		// Raw values are compared before scaling, so a change that stays within one tic still
		// repaints the number.
		if (oldValue == newIdx) return;

		// Scales both values to tic indices the same way paintBars does; from here on oldValue
		// holds a tic index, not a value.
		newIdx = newIdx * NUMBER_TIC / getRange();
		oldValue = oldValue * NUMBER_TIC / getRange();

		int firstIdx = Math.min(oldValue, newIdx);

		if (m_showLevel) {
			//level number
			repaint(NUMBER_LEVEL_RECT.x,NUMBER_LEVEL_RECT.y,NUMBER_LEVEL_RECT.width,NUMBER_LEVEL_RECT.height);
		}
		if (m_singleBar)
		{
			// In single-bar mode the marked tic can jump anywhere, so the whole tic strip is
			// invalidated.
			repaint(PANEL_START_X, PANEL_START_Y,PANEL_AREA_WIDTH, PANEL_HEIGHT+2);
		}
		else
		{
			int repaintX = 0;
			int repaintY = 0;

			boolean increasing = false;
			int delta = 0;

			if (oldValue > newIdx) 
			{
				delta = oldValue - newIdx;

			}
			else
			{
				increasing = true;
				delta = newIdx - oldValue;
			}

			// Each rectangle starts half a tic left of a tic and spans two tics, so it covers the
			// tic and the edges of its neighbours. On a jump of more than one tic, every tic
			// between old and new is invalidated; for example, indices 15 to 17 repaint around 15,
			// 16, 16 and 17, and then 17 again below.
			if (delta > 1)		//repaint in fast value change mode
			{
				if (increasing)
				{
					for (int idx = oldValue; idx < newIdx; ++idx)
					{
						repaint(Math.max(PANEL_START_X, PANEL_START_X + (idx * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);

						repaint(Math.max(PANEL_START_X, PANEL_START_X + ((idx+1) * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);
					}
				}
				else 
				{
					for (int idx = oldValue; idx > newIdx; --idx)
					{
						repaint(Math.max(PANEL_START_X, PANEL_START_X + (idx * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);

						repaint(Math.max(PANEL_START_X, PANEL_START_X + ((idx-1) * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);
					}
				}
			}
			else					
			{
				// A one-tic step only needs the old tic's area here; the new tic is repainted
				// below.
				repaint(Math.max(PANEL_START_X, PANEL_START_X + (oldValue * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);
			}

			repaint(Math.max(PANEL_START_X, PANEL_START_X + (newIdx * TIC_WIDTH))-TIC_WIDTH/2, PANEL_START_Y,TIC_WIDTH * 2, PANEL_HEIGHT+2);
		}
	}

	public void requestFocus()
	{
		m_focusComponent.requestFocus();
	}

	// ---------------------------------------------------------------------------------------------------
	public void setValue(int currentValue)
	{
		// Captured before clamping, so that repaintSection can compare the old and new areas.
		int oldValue = getDisplayValue();
		// values below 0 are shown as 0
		if (currentValue >= 0 && currentValue <= getRange())
		{
			setDisplayValue(currentValue);
		}
		else if (currentValue < 0)
		{
			setDisplayValue(0);
		}
		else 
		{
			Trace.traceDebug("PSlider value is greater than range.");
			// A value above the range keeps the previous level if that level is still within
			// range, and otherwise falls back to half the range. For example, with range 50, a
			// value of 60 and an old level of 20, the level stays at 20.
			if (oldValue <= getRange()) 
				setDisplayValue(oldValue);
			else
				setDisplayValue(getRange()/2);		//middle value
		}
		
		if (oldValue != getDisplayValue())
		{	
			repaintSection(oldValue);
		}
		else
		{
			Trace.traceInfo("#### PSliderControl.setValue: values are SAME. NO REPAINT.");
		}
	}

	// ---------------------------------------------------------------------------------------------------
	public int getDisplayValue()
	{
		return m_currentDisplayLevel;
	}

	// ---------------------------------------------------------------------------------------------------
	private void setDisplayValue(int level)
	{
		m_currentDisplayLevel = level;
	}

	// ---------------------------------------------------------------------------------------------------
	public int getRawValue()
	{
		// Returns the cached raw volume of whichever loudspeaker SystemSetting reports as active,
		// local or remote. A cached -1 means the value has not been read yet. In that case the
		// matching config variable, speakervolume or speakervolume1, is parsed and written back to
		// the cache, so later calls skip the config lookup. A non-numeric config value makes
		// Integer.parseInt throw NumberFormatException.
		IConfigManager cfgManager = (IConfigManager) InterfaceStore.getInstance().get("IConfigManager");
		int nCurrentVolumeRaw = 0;
		if(SystemSetting.isActiveLoudspeakerLocal()) {
			if( (nCurrentVolumeRaw = SystemSetting.getCurrentVolumeLocalRaw()) == -1) {
				nCurrentVolumeRaw = Integer.parseInt(cfgManager.getConfigVar("speakervolume"));
				SystemSetting.setCurrentVolumeLocalRaw( Integer.toString(nCurrentVolumeRaw) );
			}
		} else {
			if((nCurrentVolumeRaw = SystemSetting.getCurrentVolumeRemoteRaw()) == -1) {
				nCurrentVolumeRaw = Integer.parseInt(cfgManager.getConfigVar("speakervolume1"));
				SystemSetting.setCurrentVolumeRemoteRaw( Integer.toString(nCurrentVolumeRaw) );
			}
		}	

		return nCurrentVolumeRaw;		
	}

	// ---------------------------------------------------------------------------------------------------
	public void update(Message message)
	{
		// Only remote-button press messages are acted on; the payload is cast to ButtonPressed, so
		// it must be of that type for these messages.
		if (message != null && message.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS))
		{
			onButtonPress((ButtonPressed) message.getPayload());
		}
	}

	// ---------------------------------------------------------------------------------------------------
	protected void onButtonPress(ButtonPressed button)
	{
		int currentValue = getDisplayValue();

		// Clears the shared mouse flag that arrow clicks set.
		ms_mouseMessage = false;

		if (button != null && button.isValid())
		{
			// Functions 0, 19 and 22 are ignored, 1, 4 and 24 step up, and 2, 3 and 25 step down.
			// Any other function of a valid button closes the popup through done, while null or
			// invalid buttons do nothing.
			switch(button.getButtonFunction())
			{
			case 0:
			case 19:
			case 22:
				break;

			case 1:
			case 4:
			case 24:
				setValue(currentValue + 1);
				break;

			case 2:
			case 3:
			case 25:
				setValue(currentValue - 1);
				break;
				
			default:
				done();
				break;

			}
		}
	}

	// ---------------------------------------------------------------------------------------------------
	protected void done()
	{
		// Hides the shared PopupFrame instance; subclasses can override this to end differently.
		PopupFrame.getInstance().hide(true);
	}
	
	/**
	 * @return Returns the range.
	 */
	protected int getRange() {
		return m_range;
	}

	/**
	 * @param range The range to set.
	 */
	protected void setRange(int range) 
	{
		// Negative ranges are stored as 0.
		if (range < 0)
			m_range = 0;
		else
			m_range = range;
	}

	/**
	 * @return Returns the showLevel.
	 */
	protected boolean getShowLevel() {
		return m_showLevel;
	}

	/**
	 * @param showLevel The showLevel to set.
	 */
	protected void setShowLevel(boolean showLevel) {
		m_showLevel = showLevel;
	}
	
	private static int getNuberTic()
	{
		// Evaluated once, when NUMBER_TIC is initialised during class loading.
		int nTics = 50;

		if (SystemType.isK80())
			nTics = 24;

		return nTics;
	}
}
