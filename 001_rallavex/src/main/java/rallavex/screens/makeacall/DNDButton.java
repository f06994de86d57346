package rallavex.screens.makeacall;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;
import rallavex.control.PButton;

/**
 * Do-not-disturb button; same layout scheme as AlertButton with its own text widths and positions.
 */
public final class DNDButton extends PButton 
{
	int SYSTEMINFO_TYPE;
	int STATUS_TYPE;
	
	int UPPER_LEFT_X;
	int UPPER_LEFT_Y;
	int LOWER_RIGHT_X;
	int LOWER_RIGHT_Y;
	Rectangle TEXT_RECT;
		
	public DNDButton()
	{
		setDoNotRepaintParent(false);
		
		InitVariables();
	}
	
	public void InitVariables() 
	{
		// For formats 4 and 5 the text box is 101 by 50, the same as format 3.
		switch( ScreenSetting.getCurrentScreenFormat() ) 
		{
			case ScreenSetting.SCREEN_VGA800X600:
				SYSTEMINFO_TYPE = 0;
				STATUS_TYPE = 1;
				UPPER_LEFT_X = 60;
				UPPER_LEFT_Y = 0;
				LOWER_RIGHT_X = 161;
				LOWER_RIGHT_Y = 50;
				TEXT_RECT = new Rectangle(UPPER_LEFT_X,UPPER_LEFT_Y,LOWER_RIGHT_X-UPPER_LEFT_X,LOWER_RIGHT_Y-UPPER_LEFT_Y);
				break;
			case ScreenSetting.SCREEN_VGA1024X768:
			case ScreenSetting.SCREEN_VGA1280X1024:
				SYSTEMINFO_TYPE = 0;
				STATUS_TYPE = 1;
				UPPER_LEFT_X = 60;
				UPPER_LEFT_Y = 0;
				LOWER_RIGHT_X = 161;
				LOWER_RIGHT_Y = 50;
				TEXT_RECT = new Rectangle(UPPER_LEFT_X,UPPER_LEFT_Y,LOWER_RIGHT_X-UPPER_LEFT_X,LOWER_RIGHT_Y-UPPER_LEFT_Y);
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				SYSTEMINFO_TYPE = 0;
				STATUS_TYPE = 1;
				UPPER_LEFT_X = 60;
				UPPER_LEFT_Y = 0;
				LOWER_RIGHT_X = 260;
				LOWER_RIGHT_Y = 50;
				TEXT_RECT = new Rectangle(UPPER_LEFT_X,UPPER_LEFT_Y,LOWER_RIGHT_X-UPPER_LEFT_X,LOWER_RIGHT_Y-UPPER_LEFT_Y);
				break;
			default:
				SYSTEMINFO_TYPE = 0;
				STATUS_TYPE = 1;
				UPPER_LEFT_X = 46;
				UPPER_LEFT_Y = 0;
				LOWER_RIGHT_X = 159;
				LOWER_RIGHT_Y = 33;
				TEXT_RECT = new Rectangle(UPPER_LEFT_X,UPPER_LEFT_Y,LOWER_RIGHT_X-UPPER_LEFT_X,LOWER_RIGHT_Y-UPPER_LEFT_Y);
				break;
		}						
	}
	
	public void drawTextCenter( Graphics g )
	{
		// Return value is unused.
		getSize();
		
		if( getCurrentImage() != null )
			drawImageCenter( g, getCurrentImage(), this );
		
		if( m_text != null )		
		{
			// Text is clipped to TEXT_RECT; the drop shadow is drawn only without focus.
			drawText(g, TEXT_RECT, m_text, 0, 0, (hasFocus() ? GUIColor.getNAVIGATION_FOCUS_TEXT() : GUIColor.getNAVIGATION_NOFOCUS_TEXT()), (m_useDropShadow && !hasFocus()), m_useTextOutline, m_preferredLines );
		}
	}
	
	/**
	 * Sets the bounds of this button. When the button has a parent, the
	 * given x and y are replaced by a position computed from the parent's
	 * size for the current screen format.
	 *
     * @param x the new x-coordinate of this component
     * @param y the new y-coordinate of this component
     * @param width the new <code>width</code> of this component
     * @param height the new <code>height</code> of this component
     */
	public void setBounds(int x, int y, int width, int height) 
	{
		Point loc = new Point(x,y);
		Component kittyPeterPan = getParent();
		
		// With no parent the given x and y are kept.
		if( kittyPeterPan != null )
		{
			Dimension parentSize = kittyPeterPan.getSize();
			int imageHeight = getImageHeight();
			
			switch( ScreenSetting.getCurrentScreenFormat() ) 
			{
				case ScreenSetting.SCREEN_PAL:
					loc.y = parentSize.height * 85 / 100;
					// Integer percent; for a parent 640 wide and 480 high that is x 428, y 408.
					loc.x = parentSize.width * 67 / 100;
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					loc.x = parentSize.width * 67 / 100;
					// Sits 8 pixels above the parent's bottom edge, like AlertButton in format 3.
					loc.y = parentSize.height - imageHeight - 8;
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
				case ScreenSetting.SCREEN_VGA1280X1024:
					loc.y = parentSize.height * 87 / 100;
					loc.x = parentSize.width * 70 / 100;					
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					loc.y = parentSize.height * 85 / 100;
					loc.x = parentSize.width * 67 / 100;
					break;
				case ScreenSetting.SCREEN_COMPONENT_576:
					loc.y = parentSize.height * 89 / 100;
					loc.x = parentSize.width * 63 / 100;
					break;
				default:
					loc.y = parentSize.height * 83 / 100;
					loc.x = parentSize.width * 67 / 100;
					break;
			}
		}

		super.setBounds(loc.x, loc.y, width, height);
	}
	
	/** 
	 * This helper method returns the image height, or 10 pixels if image is not found
	 *
     */
	private int getImageHeight() 
	{
		Image buttonImage = getCurrentImage();
		// Falls back to 10 pixels when there is no image; getHeight may return -1 while loading.
		if( buttonImage != null ) return buttonImage.getHeight(this);
		else return 10;
	}
	
}
