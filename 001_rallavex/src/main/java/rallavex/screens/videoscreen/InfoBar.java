/*
 * Shows a bar image with one centered bold text label, positioned for the current screen format.
 * Location 1 uses the top background image and its own label geometry, and any other value uses
 * the default image and geometry. setInfoMsg changes only the label text.
 */
package rallavex.screens.videoscreen;

import java.awt.Dimension;
import java.awt.Font;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.ScreenSetting;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;

public class InfoBar extends PImagePanel
{
	private static final String BACKGROUND_IMAGE = "FeetDownBar2.png";
	private static final String BACKGROUND_IMAGE_TOP = "FeetDownBar2_Top.png";

	private VideoScreenManager m_videoScreen = null;

	/**
	 * Starts at 0, so the bar uses the default background and layout until setPanelLocation(1) is
	 * called.
	 */
	private int m_InfoBarLocation = 0;
	private PLabel m_InfoTextLabel = null;

	private static final boolean DEBUG_OUTPUT = false;

	public InfoBar(VideoScreenManager videoScreen)     {
		super( BACKGROUND_IMAGE );

		m_videoScreen = videoScreen;
		updateInfoBar();
		setEnabled(false);
	}


	/**
	 * Does nothing when the location is unchanged. Otherwise it swaps the background image and
	 * repositions the label.
	 */
	public void setPanelLocation(int location)     {

		if ( (location != m_InfoBarLocation ) ){
			m_InfoBarLocation = location;
			if ( m_InfoBarLocation == 1 )	{
				super.setImage( BACKGROUND_IMAGE_TOP );
			}else{
				super.setImage( BACKGROUND_IMAGE );
			}
			setWidgetLocations();
		}
	}

	public int getStatusPanelLocation()     {
		return m_InfoBarLocation;
	}


	/**
	 * Rebuilds the bar from scratch. removeAll clears the old label first, so the new label has to
	 * exist before setWidgetLocations runs.
	 */
	public void updateInfoBar() {

		removeAll();
		setLayout(null);

		Dimension panelSize = this.getPreferredSize();

		// Info Text on the Panel
		m_InfoTextLabel = new PLabel();
		m_InfoTextLabel.setForeground(GUIColor.asConstant("SelectedLabelText"));
		m_InfoTextLabel.setAlignment(LabelJustification.CENTER);
		m_InfoTextLabel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() +1, Font.BOLD));

		setWidgetLocations();

		add(m_InfoTextLabel);


	}

	public void setInfoMsg(String message)
	{
		m_InfoTextLabel.setText(message);
		m_InfoTextLabel.repaint();
	}


	/**
	 * Sets the label's size and offset for each screen format, with separate values for the top
	 * position. Formats not listed keep the label's current size and position.
	 */
	private void setWidgetLocations()
	{
		if ( m_InfoBarLocation == 1 )	{

			switch (ScreenSetting.getCurrentScreenFormat()) {
				case ScreenSetting.SCREEN_NTSC:
				case ScreenSetting.SCREEN_PAL:
				case ScreenSetting.SCREEN_COMPONENT_576:
				case ScreenSetting.SCREEN_COMPONENT_480:
					m_InfoTextLabel.setSize(704, 30);
					m_InfoTextLabel.setLocation(0,0);
					break;
				case ScreenSetting.SCREEN_VGA800X600:
					m_InfoTextLabel.setSize(600, 30);
					m_InfoTextLabel.setLocation(50,4);
					break;
				case ScreenSetting.SCREEN_HDTV_720P:
					m_InfoTextLabel.setSize(1280, 40);
					m_InfoTextLabel.setLocation(0,15);
					break;
				case ScreenSetting.SCREEN_VGA1680X1050:
					m_InfoTextLabel.setSize(1680, 40);
					m_InfoTextLabel.setLocation(0,15);
					break;
				case ScreenSetting.SCREEN_VGA1024X768:
					m_InfoTextLabel.setSize(1024, 30);
					m_InfoTextLabel.setLocation(0,20);
					break;
				default:
					break;
				}

		} else {

			switch (ScreenSetting.getCurrentScreenFormat()) {
			case ScreenSetting.SCREEN_NTSC:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0,25);
				break;
			case ScreenSetting.SCREEN_PAL:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0,15);
				break;
			case ScreenSetting.SCREEN_COMPONENT_480:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0,25);
				break;
			case ScreenSetting.SCREEN_COMPONENT_576:
				m_InfoTextLabel.setSize(704, 30);
				m_InfoTextLabel.setLocation(0, 15);
				break;
			case ScreenSetting.SCREEN_VGA800X600:
				m_InfoTextLabel.setSize(600, 30);
				m_InfoTextLabel.setLocation(50,4);
				break;
			case ScreenSetting.SCREEN_HDTV_720P:
				m_InfoTextLabel.setSize(1280, 40);
				m_InfoTextLabel.setLocation(0,50);
				break;
			case ScreenSetting.SCREEN_VGA1680X1050:
				m_InfoTextLabel.setSize(1680, 40);
				m_InfoTextLabel.setLocation(0,50);
				break;
			case ScreenSetting.SCREEN_VGA1024X768:
				m_InfoTextLabel.setSize(1024, 30);
				m_InfoTextLabel.setLocation(0,60);
				break;
			default:
				break;
			}
		}
	}

	// release memory
	public void removeAll()
	{
		// Clears both references before removing the children. updateInfoBar relies on this and
		// creates a new label afterwards.
		m_InfoTextLabel = null;
		m_videoScreen = null;
		super.removeAll();
	}
}
