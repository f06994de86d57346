package rallavex.screens.makeacall;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.conference.CallHandler;
import rallavex.conference.Conference;
import rallavex.conference.ConferenceManager;
import rallavex.conference.ConferenceStats;
import rallavex.conference.ErrorHandler;
import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.CallType;
import rallavex.constants.CellPhoneCycleMode;
import rallavex.constants.ConnectionType;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.ScreenSetting;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.ICustom;
import rallavex.control.PComboListBox;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.ScreenUtility;
import rallavex.util.BigBadMama;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;
import rallavex.widget.WidgetChoiceBox;
import rallavex.widget.WidgetEditBox;

/**
 * A custom control that holds the make a call number fields together with
 * the optional extension, call quality and network type controls.
 */
public final
	class MakeACallEditField
		extends PImagePanel
			implements ICustom, IMessageListener, FocusListener
{
		private static final boolean DEBUG_OUTPUT = false;

		/**
		 * Custom call quality list identifier.
		 */
		public static final int QUALITY_LIST_IDENTIFIER = 0;
		/**
		 * Custom network list identifier.
		 */
		public static final int NETWORK_LIST_IDENTIFIER = 1;
		/**
		* The base background number field image
		*/
		public static final String NUMBERFIELD_BKIMAGE = "MakeACall_Numberfield.png";
		/**
		 * The background number field image with call quality
		 */
		protected static final String NUMBERFIELD_QUALITYIMAGE = "makeacall_numberfield_callquality_ne.png";
		/**
		 * The background number field image with call quality and ext number
		 */
		protected static final String NUMBERFIELD_QUALITYEXTIMAGE = "makeacall_numberfield_callquality.png";
		/**
		 * The background number field image with ext number
		 */
		protected static final String NUMBERFIELD_EXTIMAGE = "makeacall_numberfield_extension.png";
		/**
		 * The background number field image for 2x calls
		 */
		protected static final String NUMBERFIELD_2X = "makeacall_numberfield_2x.png";
		/**
		 * The background number field image for 2x calls with call quality
		 */
		protected static final String NUMBERFIELD_2XQUILITY = "makeacall_numberfield_2x_callquality.png";
		/**
		 * The extension number background image.
		 */
		public static final String EXT_BACKGROUND_IMAGE = "makeacall_numberfield_ext.png";

		/**
		 * Number field font size.
		 */
		public static int NUMBER_FONT_SIZE;
		/**
		 * Number field upper coordinates
		 */
		public int UPPERLEFT_X;
		/**
		 * Number field upper coordinates
		 */
		public int UPPERLEFT_Y;
		/**
		 * Number field right x coordinate
		 */
		public int RIGHT_X;

		/**
		 * Number field help upper left coordinates
		 */
		public int UPPERLEFT_Y_HELP;

		/**
		 * The 2x1 version of the upper starting y point.
		 */
		public int UPPERLEFT_Y_2BY;
		/**
		 * The second number. Part of the 2x1 version
		 */
		public int SECOND_NUMBER_2BY;
		/**
		 * The number field height.
		 */
		public int NUMBERFIELD_HEIGHT;
		/**
		 * The height of the number field for 2x calls
		 */
		public int NUMBERFIELD_HEIGHT_2BY;
		/**
		 * The extension height
		 */
		public int EXTENSION_HEIGHT;
		/**
		 * The extension width
		 */
		public int EXTENSION_WIDHT;
		/**
		 * The upper y of the call quality
		 */
		public int UPPER_Y_QUALITY;
		/**
		 * The upper y of the call quality for 2x1
		 */
		public int UPPER_Y_QUALITY_2BY;
		/**
		 * The number field font size for 2x calls.
		 */
		public int NUMBER_FONT_SIZE_2BY;

		/**
		 * The extension field font size.
		 */
		public int EXTENSION_FONT_SIZE;
		/**
		 * The number field help font size.
		 */
		private int NUMBER_HELP_FONT_SIZE;
		/**
		 * Defines the font size used
		 */
		private int QUALITY_FONT_SIZE;
		/**
		 * Defines the font size used
		 */
		private int QUALITY_FONT_SIZE_2BY;
		/**
		 * Defines the first column starting x point.
		 */
		private int QUALITY_COLUMN_1;
		/**
		 * Defines the second column starting x point.
		 */
		private int QUALITY_COLUMN_2;
		/**
		 * Defines the second column width.
		 */
		private int QUALITY_COLUMN_WIDTH;
		/**
		 * Defines the third column starting x point.
		 */
		private int QUALITY_COLUMN_3;

		/**
		 * Determines whether all remote numpad keys will cause the edit box on
		 * the left to go to the numpad.
		 */
		protected boolean m_allRemoteNumberGoToNumber1 = false;

		/**
		 * True if using a 2 by call, default is false
		 */
		protected boolean m_show2byCall = false;

		/**
		 * The first number edit box.
		 */
		protected WidgetEditBox m_numberFieldWidget0 = null;
		/**
		 * The second number edit box, used for 2x calls.
		 */
		private WidgetEditBox m_numberFieldWidget1 = null;
		/**
		 * The help label shown for single number dialing
		 */
		private PLabel m_singleNumberHelp = null;
		/**
		 * The call quality selector box.
		 */
		protected WidgetChoiceBox m_qualityWidget = null;
		/**
		 * The network type (connection type).
		 */
		private WidgetChoiceBox m_networkWidget = null;
		/**
		 * The label used to display "call quality" text.
		 */
		private PLabel m_qualityLabel = null;
		/**
		 * The image panel that the extension widget is drawn upon.
		 */
		private ExtImagePanel m_panelExtension = null;
		/**
		 * The extension widget, only created when the extension is configured to be displayed.
		 */
		private WidgetEditBox m_extField = null;

	    /**
	     * Class constructor. Builds the number fields and, depending on the
	     * configuration, the extension and call quality controls.
	     */
		public
			MakeACallEditField()
		{
			super();
			InitVariables();
			// Must follow InitVariables and come before building the fields, because apply2By
			// reads the mode and the coordinates.
			m_show2byCall = showing2By();

			//uses absolute positioning
			setLayout(null);
			Component c;
			//setup the left number field
			c = setupNumberField(true);
			((PComponent)c).setPreferredNavigation(KeyEvent.VK_LEFT, c);
			// Only the first field gets this listener; focusLost copies its number into the second
			// field on 2by calls.
			c.addFocusListener(this);
			add(c);
			//setup the right number field
			c = setupNumberField(false);
			((PComponent)c).setPreferredNavigation(KeyEvent.VK_LEFT, c);
			add(c);
			//setup the graphical label that tells you to enter the extension
			//or number to dial
			m_singleNumberHelp = (PLabel)getNumberHelp();
			add(m_singleNumberHelp);
			//add the extension field if the config even has the field
			if (ConfigurationManager.getInstance().getConfigVarBoolean("displayh323extension") == true)
			{
				addExtension();
			}

			//show the call quality drop down, which also applies the 2by layout
			if(showQuality() == true)
			{
				addQuality();
			}
			else
			{
				//apply the 2 by and set the images for proper look in call
				apply2By();
			}

			//set the number field message based on our call state
			int activeConference = ConferenceStats.getInstance().amIConference();
			// amIConference returns a count of conferences; any active call clears the shown dial
			// numbers.
			if(activeConference > 0)
			{
				//for an active connection set the number fields to ""
				int activeAudioOnly = ConferenceStats.getInstance().amIAudioConference();
				String[] dialStringParams = new String[2];
				dialStringParams[0] = "";
				dialStringParams[1] = "";
				// One message instance is reused: the first parameter is overwritten before each
				// update to name the config variable being blanked.
				Message protoMessage = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, dialStringParams);

				dialStringParams[0] = "dialnumber";
				m_numberFieldWidget0.update(protoMessage);
				dialStringParams[0] = "dialnumber1";
				m_numberFieldWidget1.update(protoMessage);
				if(m_extField != null)
				{
					dialStringParams[0] = "dialnumberext";
					m_extField.update(protoMessage);
				}
				// More conferences than audio-only ones means a video call is up; without
				// transcoding the quality box is then hidden.
				if((activeConference > activeAudioOnly) && m_qualityWidget != null && m_qualityWidget.isValid() && ConfigurationManager.isTranscodingEnabled() == false)
				{
					//there are video calls and no transcoding, so hide the call quality box
					m_qualityWidget.getComponent().setVisible(false);
				}
			}
			else
			{
				String[] dialStringParams = new String[2];
				dialStringParams[0] = "";
				dialStringParams[1] = "";
				Message protoMessage = MessageFactory.getInstance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, dialStringParams);
				//if the number and the extension are the same then set the config number to ""
				if(m_numberFieldWidget0 != null && m_extField != null && ((PTextField)m_numberFieldWidget0.getComponent()).getText().equals(((PTextField)m_extField.getComponent()).getText()) == true)
				{
					//clear out the number using the 1x1 interface
					dialStringParams[0] = "dialnumber";
					m_numberFieldWidget0.update(protoMessage);
				}
			}

			setDoNotRepaintParent(false);
		}

		/**
		 * Sets up the layout coordinates and font sizes for the current
		 * screen format.
		 */
		public void
			InitVariables()
		{
			switch(ScreenSetting.getCurrentScreenFormat())
			{
				// Format 3 uses the same extension font size as the other formats.
				case ScreenSetting.SCREEN_VGA800X600:
				{
					EXTENSION_FONT_SIZE	= 16;
					UPPERLEFT_X 		= 15;
					UPPERLEFT_Y 		= 13;
					RIGHT_X 			= 520;
					UPPERLEFT_Y_HELP 	= 30;
					//number field 1
					UPPERLEFT_Y_2BY 	= 11;

					SECOND_NUMBER_2BY	= 35;
					NUMBERFIELD_HEIGHT 	= 23;
					NUMBERFIELD_HEIGHT_2BY = 19;
					EXTENSION_HEIGHT 	= 15;
					EXTENSION_WIDHT 	= 148;
					// Derived from the row above, for example 13 + 48 = 61 in format 3.
					UPPER_Y_QUALITY 	= UPPERLEFT_Y + 48;
					UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 24;
					//font size
					NUMBER_FONT_SIZE 	= 20;
					NUMBER_FONT_SIZE_2BY = 16;
					NUMBER_HELP_FONT_SIZE = 12;
					QUALITY_FONT_SIZE 	= 16;
					QUALITY_FONT_SIZE_2BY = 16;

					QUALITY_COLUMN_1 	= 15;
					QUALITY_COLUMN_2 	= 145;
					QUALITY_COLUMN_WIDTH= 80;
					// Column 3 starts after column 2 plus its width, for example 145 + 80 + 2 =
					// 227.
					QUALITY_COLUMN_3	= QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 2;
					break;
				}
				case ScreenSetting.SCREEN_VGA1024X768:
				case ScreenSetting.SCREEN_VGA1280X1024:
				{
					UPPERLEFT_X 		= 28;
					UPPERLEFT_Y 		= 55;
					RIGHT_X 			= 838;
					UPPERLEFT_Y_HELP 	= 8;
					//number field 1
					UPPERLEFT_Y_2BY 	= 33;

					SECOND_NUMBER_2BY	= 78;
					NUMBERFIELD_HEIGHT 	= 40;
					NUMBERFIELD_HEIGHT_2BY = 33;
					EXTENSION_HEIGHT 	= 25;
					EXTENSION_WIDHT 	= 230;
					UPPER_Y_QUALITY 	= UPPERLEFT_Y + 65;
					UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 50;
					//font size
					NUMBER_FONT_SIZE 	= 40;
					NUMBER_FONT_SIZE_2BY = 28;
					NUMBER_HELP_FONT_SIZE = 20;
					EXTENSION_FONT_SIZE	= 16;
					QUALITY_FONT_SIZE 	= 20;
					QUALITY_FONT_SIZE_2BY = 16;

					QUALITY_COLUMN_1 	= 25;
					QUALITY_COLUMN_2 	= 185;
					QUALITY_COLUMN_WIDTH= 100;
					QUALITY_COLUMN_3	= QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 25;
					break;
				}
				case ScreenSetting.SCREEN_HDTV_720P:
				{
					UPPERLEFT_X 		= 40;
					UPPERLEFT_Y 		= 50;
					RIGHT_X 			= 840;
					UPPERLEFT_Y_HELP 	= 10;
					//number field 1
					UPPERLEFT_Y_2BY 	= 35;

					SECOND_NUMBER_2BY	= 75;
					NUMBERFIELD_HEIGHT 	= 50;
					NUMBERFIELD_HEIGHT_2BY = 30;
					EXTENSION_HEIGHT 	= 25;
					EXTENSION_WIDHT 	= 230;
					UPPER_Y_QUALITY 	= UPPERLEFT_Y + 70;
					UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 50;
					//font size
					NUMBER_FONT_SIZE 	= 40;
					NUMBER_FONT_SIZE_2BY = 20;
					NUMBER_HELP_FONT_SIZE = 16;
					EXTENSION_FONT_SIZE	= 16;
					QUALITY_FONT_SIZE 	= 20;
					QUALITY_FONT_SIZE_2BY = 16;

					// Overrides the value of 16 set a few lines above, so format 6 ends up using
					// 18.
					EXTENSION_FONT_SIZE	= 18;

					QUALITY_COLUMN_1 	= 40;
					QUALITY_COLUMN_2 	= 215;
					QUALITY_COLUMN_WIDTH= 100;
					QUALITY_COLUMN_3	= QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 105;
					break;
				}
				default:
				{
					UPPERLEFT_X 		= 38;
					UPPERLEFT_Y 		= 30;
					RIGHT_X 			= 520;
					UPPERLEFT_Y_HELP 	= 0;
					UPPERLEFT_Y_2BY 	= 28;

					SECOND_NUMBER_2BY	= 56;
					NUMBERFIELD_HEIGHT 	= 30;
					NUMBERFIELD_HEIGHT_2BY = 15;
					EXTENSION_HEIGHT 	= 22;
					EXTENSION_WIDHT 	= 150;
					UPPER_Y_QUALITY 	= UPPERLEFT_Y + 38;
					UPPER_Y_QUALITY_2BY = SECOND_NUMBER_2BY + 14;
					//font size
					NUMBER_FONT_SIZE 	= 28;
					NUMBER_FONT_SIZE_2BY = 16;
					NUMBER_HELP_FONT_SIZE = 16;
					EXTENSION_FONT_SIZE	= 16;
					QUALITY_FONT_SIZE 	= 16;
					QUALITY_FONT_SIZE_2BY = 16;

					QUALITY_COLUMN_1 	= 32;
					QUALITY_COLUMN_2 	= 145;
					QUALITY_COLUMN_WIDTH= 100;
					QUALITY_COLUMN_3	= QUALITY_COLUMN_2 + QUALITY_COLUMN_WIDTH + 2;
					break;
				}
			}
		}

		  /** Overrides the java.awt.Component's method. The location is taken
		   *  relative to the parent's size for some screen formats.
		   *  @param x the x coordinate of the component
		   *  @param y the x coordinate of the component
		   *  @param width the width of the component
		   *  @param height the height of the component
		   *  @see java.awt.Component#setBounds(int, int, int, int)
		   */
		   public void setBounds(int x, int y, int width, int height)
		   {
		      Component par = getParent();
		      Point p = new Point(x, y);
		      // Without a parent the requested position is used unchanged.
		      if (par != null)
		      {
		         Dimension d = par.getSize();
					switch(ScreenSetting.getCurrentScreenFormat())
					{
						case ScreenSetting.SCREEN_PAL:
						case ScreenSetting.SCREEN_COMPONENT_576:
						{
			         	// In formats 1 and 8 the given position is ignored; the origin is set to
			         	// 8% across and 21% down the parent, for example 64,126 in an 800x600
			         	// parent.
			         	p.y = d.height * 21 / 100;
							p.x = d.width * 8 / 100;
							break;
						}
						case ScreenSetting.SCREEN_VGA1024X768:
						{
			         	p.y = d.height * 15 / 100;
							p.x = d.width * 7 / 100;
							break;
						}
						case ScreenSetting.SCREEN_HDTV_720P:
						{
			         	p.y = d.height * 15 / 100;
							p.x = d.width * 15 / 100;
							break;
						}
						default:  break;
					}
		      }

		      // Call the parent
		      super.setBounds(p.x, p.y, width, height);
		   }


		/**
		 * Returns whether or not this call is 2by. Calls the CallHandler static
		 * getNumberChannels(String) function.
		 * @see rallavex.conference.CallHandler#getNumberChannels(String)
		 */
		public static final boolean
			showing2By()
		{
			boolean show2By = false;
			String speed = ConfigurationManager.getInstance().getConfigVar("speeds");

			//call the CallHandler function to determine 2 by call
			if(CallHandler.getInstance().getNumberChannels(speed) == 2)
			{
				show2By = true;
			}

			return show2By;
		}

		/**
		 * Lays out the number fields, the extension and the call quality controls
		 * for either a single or a 2by call and sets the matching background image.
		 */
		public void apply2By()
		{
			// Does nothing until both number fields exist; the constructor creates them before
			// calling this.
			if(m_numberFieldWidget0 != null && m_numberFieldWidget1 != null)
			{
				PTextField textField0 = (PTextField)m_numberFieldWidget0.getComponent();
				PTextField textField1 = (PTextField)m_numberFieldWidget1.getComponent();

				//call quality box?
				boolean callQuality = (m_qualityWidget != null);
				boolean haveExtension = (m_panelExtension != null);
				String imageName = null;
				Dimension tempDim = new Dimension();

				// Reset on every layout and set to true again only for the single layout without
				// an extension.
				m_allRemoteNumberGoToNumber1 = false;

				if(m_show2byCall == true)
				{
					if(callQuality == true)
					{
						imageName = NUMBERFIELD_2XQUILITY;
					}
					else
					{
						imageName = NUMBERFIELD_2X;
					}

					textField0.setFont(GUIFont.getFont(NUMBER_FONT_SIZE_2BY));
					textField1.setFont(GUIFont.getFont(NUMBER_FONT_SIZE_2BY));

					if(m_panelExtension != null)
					{
						m_panelExtension.setVisible(true);
						m_panelExtension.setEnabled(true);
						m_extField.setFont(EXTENSION_FONT_SIZE, Font.PLAIN);
						m_extField.getComponent().setVisible(true);
						m_extField.getComponent().setEnabled(true);

						switch(ScreenSetting.getCurrentScreenFormat())
						{
							case ScreenSetting.SCREEN_VGA800X600:
							{
								m_panelExtension.setLocation(413, UPPER_Y_QUALITY - 2);
								break;
							}
							case ScreenSetting.SCREEN_VGA1024X768:
							case ScreenSetting.SCREEN_VGA1280X1024:
							{
								m_panelExtension.setLocation(624, UPPER_Y_QUALITY - 6);
								break;
							}
							case ScreenSetting.SCREEN_HDTV_720P:
							{
								m_panelExtension.setLocation(564, UPPER_Y_QUALITY - 12);
								break;
							}
							default:
							{
								m_panelExtension.setLocation(390, UPPER_Y_QUALITY);
								break;
							}
						}
					}

					switch(ScreenSetting.getCurrentScreenFormat())
					{
						case ScreenSetting.SCREEN_VGA800X600:
						{
							textField0.setLocation(UPPERLEFT_X, UPPERLEFT_Y_2BY + 12);
							textField1.setLocation(UPPERLEFT_X, SECOND_NUMBER_2BY + 12);
							break;
						}
						case ScreenSetting.SCREEN_VGA1024X768:
						case ScreenSetting.SCREEN_VGA1280X1024:
						{
							textField0.setLocation(UPPERLEFT_X, UPPERLEFT_Y_2BY - 2);
							textField1.setLocation(UPPERLEFT_X, SECOND_NUMBER_2BY - 8);
							break;
						}
						case ScreenSetting.SCREEN_HDTV_720P:
						{
							textField0.setLocation(UPPERLEFT_X, UPPERLEFT_Y_2BY - 2);
							textField1.setLocation(UPPERLEFT_X, SECOND_NUMBER_2BY - 8);
							break;
						}
						default:
						{
							textField0.setLocation(UPPERLEFT_X, UPPERLEFT_Y_2BY - 2);
							textField1.setLocation(UPPERLEFT_X, SECOND_NUMBER_2BY - 7);
							break;
						}
					}

					textField1.setVisible(true);
					textField1.setEnabled(true);
					// The help text shares the first line's space, so it is hidden when two number
					// lines are shown.
					m_singleNumberHelp.setVisible(false);
					// Width spans from the left edge to RIGHT_X, for example 520 - 38 = 482 in the
					// default format.
					tempDim.width = RIGHT_X - UPPERLEFT_X;
					tempDim.height = NUMBERFIELD_HEIGHT_2BY;
				}
				else
				{
					if(callQuality == true)
					{
						//callQuality and an extension
						if(haveExtension == true)
						{
							imageName = NUMBERFIELD_QUALITYEXTIMAGE;
						}
						else
						{
							imageName = NUMBERFIELD_QUALITYIMAGE;
						}
					}
					//no call quality just extension
					else if(haveExtension == true)
					{
						imageName = NUMBERFIELD_EXTIMAGE;
					}
					//base 1x1
					else
					{
						imageName = NUMBERFIELD_BKIMAGE;
					}

					Font numberFont = GUIFont.getFont(NUMBER_FONT_SIZE);

					textField0.setFont(numberFont);
					textField0.setLocation(UPPERLEFT_X, UPPERLEFT_Y);
					textField0.setForceDrawSelected(false);
					textField1.setForceDrawSelected(false);
					// In single mode the second field is hidden and disabled so that focus cannot
					// move to it.
					textField1.setVisible(false);
					textField1.setEnabled(false);
					tempDim.width = RIGHT_X - UPPERLEFT_X;
					tempDim.height = NUMBERFIELD_HEIGHT;
					switch(ScreenSetting.getCurrentScreenFormat())
					{
						case ScreenSetting.SCREEN_PAL:
						{
							m_singleNumberHelp.setLocation(UPPERLEFT_X - 42, UPPERLEFT_Y_HELP);
							break;
						}
						case ScreenSetting.SCREEN_VGA800X600:
						{
							m_singleNumberHelp.setLocation(UPPERLEFT_X + 5, UPPERLEFT_Y_HELP);
							break;
						}
						case ScreenSetting.SCREEN_VGA1024X768:
						case ScreenSetting.SCREEN_VGA1280X1024:
						{
							m_singleNumberHelp.setLocation(UPPERLEFT_X, UPPERLEFT_Y_HELP);
							break;
						}
						case ScreenSetting.SCREEN_HDTV_720P:
						{
							m_singleNumberHelp.setLocation(UPPERLEFT_X, UPPERLEFT_Y_HELP);
							break;
						}
						default:
						{
							m_singleNumberHelp.setLocation(UPPERLEFT_X - 42, UPPERLEFT_Y_HELP);
						}
					}
					m_singleNumberHelp.setVisible(true);

					if(m_panelExtension != null)
					{
						m_panelExtension.setVisible(true);
						m_panelExtension.setEnabled(true);

						m_extField.setFont(EXTENSION_FONT_SIZE, Font.PLAIN);
						m_extField.getComponent().setVisible(true);
						m_extField.getComponent().setEnabled(true);

						switch(ScreenSetting.getCurrentScreenFormat())
						{
							case ScreenSetting.SCREEN_VGA800X600:
							{
								m_panelExtension.setLocation(365, UPPER_Y_QUALITY - 10);
								break;
							}
							case ScreenSetting.SCREEN_VGA1024X768:
							case ScreenSetting.SCREEN_VGA1280X1024:
							{
								m_panelExtension.setLocation(624, UPPER_Y_QUALITY - 15);
								break;
							}
							case ScreenSetting.SCREEN_HDTV_720P:
							{
								m_panelExtension.setLocation(622, UPPER_Y_QUALITY - 15);
								break;
							}
							default:
							{
								m_panelExtension.setLocation(406, UPPER_Y_QUALITY - 5);
								break;
							}
						}
					}
					else
					{
						//without an extension all remote number keys go to the first number
						m_allRemoteNumberGoToNumber1 = true;
					}
				}

				//set the number fields to the same size
				textField0.setSize(tempDim);
				textField1.setSize(tempDim);
				m_singleNumberHelp.setSize(tempDim.width, m_singleNumberHelp.getPreferredSize().height);

				// The background image depends on the 2by mode, the quality box and the extension;
				// the image names set above cover each combination.
				setImage(imageName);

				if(m_qualityWidget != null)
				{
					PComboListBox callQualityWidget = ((PComboListBox)m_qualityWidget.getComponent());
					// m_networkWidget is created together with m_qualityWidget in addQuality, so a
					// non-null quality widget implies a network widget.
					PComboListBox callNetworkWidget = ((PComboListBox)m_networkWidget.getComponent());

					//set the call quality label and the call quality box
						int location_for_quality = 0;
						Font qualityFont = null;

						if(m_show2byCall == true)
						{
							location_for_quality = UPPER_Y_QUALITY_2BY;
							qualityFont = GUIFont.getFont(QUALITY_FONT_SIZE_2BY);
						}
						else
						{
							location_for_quality = UPPER_Y_QUALITY;
							qualityFont = GUIFont.getFont(QUALITY_FONT_SIZE);
						}

						int col1x = 0;
						int col2x = 0;

						// A hidden network box swaps the columns: quality moves to column 3 and
						// the hidden network box takes column 2.
						if(callNetworkWidget.isVisible() == false)
						{
							col1x = QUALITY_COLUMN_3;
							col2x = QUALITY_COLUMN_2;
						}
						else
						{
							col1x = QUALITY_COLUMN_2;
							col2x = QUALITY_COLUMN_3;
						}

						//preset the locations of the the three items
						switch(ScreenSetting.getCurrentScreenFormat())
						{
							case ScreenSetting.SCREEN_NTSC:
							case ScreenSetting.SCREEN_PAL:
							{
								callQualityWidget.setLocation(col1x, location_for_quality + 2);
								callNetworkWidget.setLocation(col2x, location_for_quality + 2);
								m_qualityLabel.setLocation(QUALITY_COLUMN_1 - 10, location_for_quality);
								break;
							}
							case ScreenSetting.SCREEN_VGA800X600:
							{
								callQualityWidget.setLocation(col1x, location_for_quality + 2);
								callNetworkWidget.setLocation(col2x, location_for_quality + 2);
								m_qualityLabel.setLocation(QUALITY_COLUMN_1, location_for_quality);
								break;
							}
							case ScreenSetting.SCREEN_VGA1024X768:
							case ScreenSetting.SCREEN_VGA1280X1024:
							{
								//set the combo box locations
								if(m_show2byCall == false)
								{
									callQualityWidget.setLocation(col1x, location_for_quality - 10);
									callNetworkWidget.setLocation(col2x, location_for_quality - 10);
									m_qualityLabel.setLocation(QUALITY_COLUMN_1, location_for_quality - 10);
								}
								else
								{
									callQualityWidget.setLocation(col1x, location_for_quality - 18);
									callNetworkWidget.setLocation(col2x, location_for_quality - 18);
									m_qualityLabel.setLocation(QUALITY_COLUMN_1, location_for_quality - 18);
								}

								break;
							}
							case ScreenSetting.SCREEN_HDTV_720P:
							{
								callQualityWidget.setLocation(col1x, location_for_quality - 14);
								callNetworkWidget.setLocation(col2x, location_for_quality - 14);
								m_qualityLabel.setLocation(QUALITY_COLUMN_1, location_for_quality - 14);
								break;
							}
							default:
							{
								callQualityWidget.setLocation(col1x, location_for_quality + 2);
								callNetworkWidget.setLocation(col2x, location_for_quality + 2);
								m_qualityLabel.setLocation(QUALITY_COLUMN_1, location_for_quality);
							}
						}

						callNetworkWidget.setFont(qualityFont);
						m_qualityLabel.setFont(qualityFont);
						callQualityWidget.setFont(qualityFont);
				}
			}
		}

		/**
		 * Returns the help associated with this component.
		 * <p>
		 *
		 * @param component the component implementing the interface.
		 *
		 * @return java.lang.String the help associated with this component.
		 *
		 * @see ICustom#getHelp
		 */
		public String
			getHelp(Component component)
		{
			Widget[] widgets =
			{
				m_numberFieldWidget0,
				m_numberFieldWidget1,
				m_qualityWidget,
				m_extField,
				m_networkWidget,
			};
			String[] helpTags =
			{
				"MAC_HELP_DIALONE",
				"MAC_HELP_DIALTWO",
				"MAC_HELP_CALL_QUAL",
				"MAC_HELP_CALL_EXT_HH",
				"MAC_HELP_CALL_NETWORK",
			};
			String help = null;

			// Stops at the first match; the widget and tag arrays must stay in the same order.
			for (int i = 0; i < widgets.length && help==null; i++)
			{
				if (widgets[i] != null && widgets[i].isValid())
				{
					if (widgets[i].getComponent().equals(component))
					{
						help = LanguageBuilder.translateTag(helpTags[i]);
					}
				}
			}
			return help;
		}

		/**
		 * Subscribes to the messages this control handles.
		 */
		public void
			init()
		{
			MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);
			MessageRegistrar.getInstance().subscribe(MessageConstants.COMM, MessageConstants.COMM_NIC, this);
			MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
			MessageRegistrar.getInstance().subscribeRemote(15, this);
			// Remote subscription 13 is skipped for template 20, matching the skipped home/end
			// handling for button 13.
			if (GUIColor.getTemplate() != 20)
			{
				MessageRegistrar.getInstance().subscribeRemote(13, this);
			}
		}

		/**
		 * Return true if this component is equal to the argument component.
		 * The method will recurse all components of the parent and check
		 * if the argument equals any one of them.
		 * @param obj the possible component to equal
		 * @return true if the component equals the argument
		 */
		public boolean
			equals(Object obj)
		{
			boolean found = false;
			// Also matches any direct child, so comparing against a child component, as getHelp's
			// callers may do, reports this panel.
			if ((found = super.equals(obj)) == false)
			{
				Component[] components = getComponents();
				if (obj != null && components != null && components.length > 0)
				{
					for (int i = 0; i < components.length && found == false; i++)
					{
						found = components[i].equals(obj);
					}
				}
			}
			return found;
		}

		/**
		 * Overload the parent method to automatically attach all children controls
		 * to this focus listener. This is done to avoid redundancy since all
		 * listeners simply look for focus gained and lost and fall to some
		 * other events.
		 * @param listener the focus listener to add
		 */
		public void
			addFocusListener(FocusListener listener)
		{
			Component[] components = getComponents();

			// Only children present at the time of the call get the listener; children added later
			// do not.
			for (int i = 0; i < components.length; i++)
				components[i].addFocusListener(listener);
			super.addFocusListener(listener);
		}

		/**
		 * Overload the parent method to automatically detach all children controls
		 * from this focus listener.
		 * @param listener the focus listener to remove
		 */
		public void
			removeFocusListener(FocusListener listener)
		{
			Component[] components = getComponents();

			for (int i = 0; i < components.length; i++)
				components[i].removeFocusListener(listener);
			super.removeFocusListener(listener);
		}

		/*
		 * Unsubscribes from messages and releases all child widgets.
		 * @see java.awt.Container#removeAll()
		 */
		public void
			removeAll()
		{
			MessageRegistrar.getInstance().unsubscribe(this);

			// Assumes the constructor has run; the number fields are dereferenced without null
			// checks.
			m_numberFieldWidget0.getComponent().removeFocusListener(this);
			m_numberFieldWidget0.reset();
			m_numberFieldWidget1.reset();
			if(m_networkWidget != null) m_networkWidget.reset();
			if(m_qualityWidget != null) m_qualityWidget.reset();
			if(m_qualityLabel != null) m_qualityLabel.removeAll();
			if(m_extField != null) m_extField.reset();

			m_numberFieldWidget0 = null;
			m_numberFieldWidget1 = null;
			m_qualityWidget = null;
			m_networkWidget = null;
			m_singleNumberHelp = null;
			m_qualityLabel = null;
			m_panelExtension = null;
			m_extField = null;

			super.removeAll();
		}
	   /**
	    * Returns a number to dial, from the edit field if it is valid,
	    * otherwise from the configuration.
	    * @param primaryField <code>true</code> for the first number edit field,
	    * <code>false</code> for the second number edit field.
	    * @return the number.
	    */
		public String getNumber(boolean primaryField)
		{
			String rc;
			if(primaryField == true)
			{
				if ( m_numberFieldWidget0 != null && m_numberFieldWidget0.isValid())
				{
					rc = m_numberFieldWidget0.getConfigValue();
				}
				else
				{
					// Falls back to the saved config value when the field is gone, for example
					// after removeAll.
					rc = ConfigurationManager.getInstance().getConfigVar("dialnumber");
				}
			}
			else
			{
				if ( m_numberFieldWidget1 != null && m_numberFieldWidget1.isValid())
				{
					rc = m_numberFieldWidget1.getConfigValue();
				}
				else
				{
					rc = ConfigurationManager.getInstance().getConfigVar("dialnumber1");
				}
			}
			return rc;
		}

		/**
		 * Returns the value of the call quality. If the widget is not available or
		 * not valid then get the speeds from configuration.
		 * @return String the call quality value.
		 */
		public String
			getQuality()
		{
			String rc;
			if(m_qualityWidget != null && m_qualityWidget.isValid())
			{
				rc = m_qualityWidget.getConfigValue();
			}
			else
			{
				rc = ConfigurationManager.getInstance().getConfigVar("speeds");
			}
			return rc;
		}

		/**
		 * Returns the network type and speed as "type:speed". Defaults are used
		 * when the network widget is not shown.
		 * @return String the network type (connection type).
		 */
		public String
			getNetworkType()
		{
			String result = ConfigurationManager.getInstance().getConfigVar("macconnectiontype");
			// Manual dialing encodes the call type with a 106 prefix; the other paths encode a
			// connection type. Speed is always 100.
			if (ConfigurationManager.getInstance().getConfigVar("dialingmethod").equals("Manual") == true)
			{
				if (m_networkWidget != null &&
					m_networkWidget.getComponent().isVisible() &&
					m_networkWidget.isValid())
				{
					String value = m_networkWidget.getConfigValue();

					if(value != null && value.length() > 0)
					{
						// Builds "106:<code>" from the selected entry; an empty selection keeps
						// the config value.
						result = "106:" + CallType.asConstant(m_networkWidget.getConfigValue());
					}
				}
				else
				{
					result = "106:100";
				}
			}
			else if (m_networkWidget != null &&
					m_networkWidget.getComponent().isVisible() &&
					m_networkWidget.isValid())
			{
				result = ConnectionType.asConstant(m_networkWidget.getConfigValue()) + ":" + 100;
			}
			else
			{
				result = "102:100";
			}

			return result;
		}

		/**
		 * Returns the network connection type selected in the network widget,
		 * or the default when the widget is not shown.
		 * @return int The connection type.
		 * @see ConnectionType
		 */
		public int
			getNetworkConnectionType()
		{
			int ct;
			// The result of this call is discarded; ct comes only from the widget or the default
			// 102.
			ConnectionType.asConstant(ConfigurationManager.getInstance().getConfigVar("macconnectiontype"));

			if (m_networkWidget != null && m_networkWidget.getComponent().isVisible() && m_networkWidget.isValid())
			{
				ct = ConnectionType.asConstant(m_networkWidget.getConfigValue());
			}
			else
			{
				ct = 102;
			}
			return ct;
		}

		/**
		 * Returns the value of the call extension, if the edit widget is
		 * valid and visible. If it is not supported, then null will be returned.
		 * @return String the extension number or null.
		 */
		public String
			getExtension()
		{
			String rc = null;
			// Returns null unless the extension field exists, is valid and is visible.
			if(m_extField != null && m_extField.isValid() && m_extField.getComponent().isVisible())
			{
				rc = ((PTextField)m_extField.getComponent()).getText();
			}
			return rc;
		}

		/**
		 * Sets the text on the extension, if possible. The extension widget
		 * will not show up in most cases.
		 */
		public void setExtension(String extension)
		{
			if(m_extField != null && m_extField.isValid() && m_extField.getComponent().isVisible())
			{
				((PTextField)m_extField.getComponent()).setText(extension);
			}
		}

		/**
		 * @return true if we have a numberField0 on which we
		 * can call isFocusTraversable() and that method return true.
		 *
		 * Note: We can not call our own parents isFocusTraversable()
		 * because we automatically get a true at that point.  So in the
		 * case of not having a m_numberField0 we'll kick the decision
		 * up to our parent.
		 */
		public boolean
			isFocusTraversable()
		{
			boolean rc;
			if (m_numberFieldWidget0 != null)
			{
				// Delegates to the first field because this panel would always report true.
				rc = m_numberFieldWidget0.getComponent().isFocusTraversable();
			}
			else
			{
				rc = super.isFocusTraversable();
			}
			return rc;
		}

		/**
		 * Request focus on the edit field if we have one,
		 * or fall to our parent if we do not. This is done
		 * because we do not want to paint the focus rect on
		 * a control who really does not have focus.
		 */
		public void requestFocus()
		{
			if (m_numberFieldWidget0 != null)
			{
				m_numberFieldWidget0.getComponent().requestFocus();
			}
			else
			{
				//fall to the base case
				super.requestFocus();
			}
		}

		/**
		 * Configures a number field (Text Field Edit) component and returns
		 * it.  In this method the behavior, sub controls and the controls
		 * font and backgrounds are set up.
		 * @return the configured number field Component, or null if it was already created.
		 */
		private Component
			setupNumberField(boolean first)
		{
			MakeACallTextField rc = null;
			WidgetEditBox widget = null;

			//first widget?
			if (first == true)
			{
				//see if the widget has been created.
				if(m_numberFieldWidget0 == null)
				{
					//set the widget
					widget = m_numberFieldWidget0 = new WidgetEditBox();
				}
			}
			else
			{
				//see if the widget has been created.
				if(m_numberFieldWidget1 == null)
				{
					//set the widget
					widget = m_numberFieldWidget1 = new WidgetEditBox();
				}
			}

			//null widget if it was already created
			if(widget != null)
			{
				//Create the widget.
				PVector config = new PVector();
				//borders
				config.add("1x1");
				config.add("null");
				//configuration variable
				if(first == true)
				{
					config.add("dialnumber");
				}
				else
				{
					config.add("dialnumber1");
				}

				widget.setComponent(new MakeACallTextField(this));
				widget.create(config);
				//transparent
				widget.setForeground(null);
				widget.setBackground("NoVideoBleed");
				//not numeric
				widget.setNumeric(false);
				//not a password
				widget.setPasswordField(false);
				//get the control for further tweaking
				rc = (MakeACallTextField)widget.getComponent();
				//get the text in the control and check to see if its a null. If it is,
				//make it blank
				String numtext = rc.getText();
				// A stored literal "null" is shown as an empty field.
				if(numtext != null && numtext.length() > 0 && numtext.equalsIgnoreCase("null") == true)
				{
					rc.setText("");
				}
				//alert the user when deleting on an empty field
				rc.m_criticizeUserOnEmptyLeft = true;
				rc.autoAddPeriod(true);
				//set the max characters allowed in the number field
				rc.setMaxChar(128);
			}

			return rc;
		}

		/**
		 * Creates the label that asks the user to enter a number to call.
		 */
		private Component
			getNumberHelp()
		{
			PLabel rc = new PLabel();
			rc.setText(LanguageBuilder.translateTag("PLEASE_ENTER_TO_CALL"));
			Font font = GUIFont.getFont(NUMBER_HELP_FONT_SIZE, Font.PLAIN);

		    rc.setFont(font);
		    rc.setForeground(GUIColor.asConstant("TitleText"));
			rc.setLocation(UPPERLEFT_X, UPPERLEFT_Y);
		    // A placeholder size; apply2By sets the real size before the label is shown.
		    rc.setSize(2,2);

			return rc;
		}

		/**
		 * Creates the the Call Quality widget (with label) and the network type widget
		 * and adds them to this component.
		 */
		private void
			addQuality()
		{
			//none created?
			if(m_qualityWidget == null)
			{
				PVector config = new PVector();
				//load the label
				m_qualityLabel = new PLabel(LanguageBuilder.translateTag("CALL_QUALITY"));
				//create the widget.
				m_qualityWidget = new WidgetChoiceBox();
				//create the network widget.
				m_networkWidget = new WidgetChoiceBox();

				config.add("1x1");
				config.add("null");
				config.add("speeds");

				//create the widget and set up its human interface control
				m_qualityWidget.create(config, new MakeACallPComboListBox(this));
				PComboListBox inputWidget = (PComboListBox)m_qualityWidget.getComponent();
				((MakeACallPComboListBox)inputWidget).setListIdentifier(QUALITY_LIST_IDENTIFIER);
				inputWidget.setDoNotRepaintParent(false);
				//this is a transparent control, the colors and background are simply a label
				inputWidget.setForeground(GUIColor.asConstant("TitleText"));
				inputWidget.setListForeground(GUIColor.asConstant("LabelText"));
				inputWidget.setListBackground(GUIColor.asConstant("InputTextBk"));
				inputWidget.useSkinBackground(null, null, null, null);

				inputWidget.setSize(inputWidget.getPreferredSize());
				//add to the controls offered to the form
				add(inputWidget);

				//now make the network connection widget as well.
				ListSource networkSource = ScreenUtility.getConnectionTypeListSource();
				//reuse the configuration vector
				config.removeAllElements();
				//add the id, label, and config var
				config.add("1x1");
				config.add("null");
				config.add("macconnectiontype");
				//create the widget and set up its human interface control
				m_networkWidget.create(config, new MakeACallPComboListBox(this));
				PComboListBox networkWidgetInput = (PComboListBox)m_networkWidget.getComponent();
				((MakeACallPComboListBox)networkWidgetInput).setListIdentifier(NETWORK_LIST_IDENTIFIER);
				//keep the current value while the list source is replaced
				String currentValue = networkWidgetInput.getValue();
				networkWidgetInput.setListDataSource(networkSource);
				networkWidgetInput.setValue(currentValue);
				//this is a transparent control, the colors and background are simply a label
				networkWidgetInput.setDoNotRepaintParent(false);
				networkWidgetInput.setForeground(GUIColor.asConstant("TitleText"));
				networkWidgetInput.setListForeground(GUIColor.asConstant("LabelText"));
				networkWidgetInput.setListBackground(GUIColor.asConstant("InputTextBk"));
				networkWidgetInput.useSkinBackground(null, null, null, null);

				networkWidgetInput.setSize(networkWidgetInput.getPreferredSize());
				//add to the controls offered to the form
				add(networkWidgetInput);

				//call to update will toggle correct type of call
				updateNetworkOptions(true);
				apply2By();

				//set the call quality label
				m_qualityLabel.setForeground(GUIColor.asConstant("TitleText"));
				m_qualityLabel.setBackground(null);
				m_qualityLabel.setDropShadow(false);

				Dimension d = new Dimension();

				// The label width spans from column 1 to column 2 plus slack, for example 145 - 37
				// + 50 = 158 in the default format.
				d.width = QUALITY_COLUMN_2 - (QUALITY_COLUMN_1 + 5) + 50;

				switch(ScreenSetting.getCurrentScreenFormat())
				{
					case ScreenSetting.SCREEN_VGA800X600:
					{
						d.height = inputWidget.getSize().height;
						break;
					}
					case ScreenSetting.SCREEN_VGA1024X768:
					case ScreenSetting.SCREEN_VGA1280X1024:
					{
						d.height = 32;
						break;
					}
					case ScreenSetting.SCREEN_HDTV_720P:
					{
						d.height = 32;
						break;
					}
					default:
					{
						d.height = inputWidget.getSize().height;
					}
				}
				m_qualityLabel.setSize(d);

				add(m_qualityLabel);

				//no network type selector on k80
				if (SystemType.isK80() == true)
				{
					m_networkWidget.getComponent().setVisible(false);
				}

				// Cross navigation between the two boxes is set only when both are visible.
				if (m_qualityWidget.getComponent().isVisible() == true && m_networkWidget.getComponent().isVisible() == true)
				{
					//override the arrow key navigation to get back and forth between
					//the call quality and connection type combo boxes.
					networkWidgetInput.setPreferredNavigation(KeyEvent.VK_LEFT, inputWidget);
					inputWidget.setPreferredNavigation(KeyEvent.VK_RIGHT, networkWidgetInput);
				}
			}
		}

		/**
		 * Sets up the extension controls: an image panel and a field where the
		 * user enters the extension number. Called in the constructor if config allows it.
		 */
		private void
			addExtension()
		{
			//must not have been set yet
			if(m_panelExtension == null)
			{
				//load the config
				PVector config = new PVector();
				String shader = "null";
				String configvar = "dialnumberext";

				//set the image in the panel
				m_panelExtension = new ExtImagePanel(this, EXT_BACKGROUND_IMAGE);

				m_extField = new WidgetEditBox();

				//set the border, shader, and config var
				config.add("1x1");
				config.add(shader);
				config.add(configvar);

				//set our control for it
				m_extField.setComponent(new MakeACallTextField(this));
				m_extField.create(config);
				//transparent
				m_extField.setForeground(null);
				//transparent
				m_extField.setBackground("null");
				//numeric
				m_extField.setNumeric(true);
				//not a password
				m_extField.setPasswordField(false);
				MakeACallTextField extControl = (MakeACallTextField)m_extField.getComponent();
				//set the max chars that can be entered to 40
				extControl.setMaxChar(40);
				extControl.setForceDrawSelected(false);

				Dimension picSize = m_panelExtension.getPreferredSize();

				//located at 0,0
				m_panelExtension.setLocation(0, 0);
				//set size to the preferred size of the image
				m_panelExtension.setSize(picSize);
				//use absolute positioning
				m_panelExtension.setLayout(null);

				//set the text fields position adjusted to the ideal starting position
				switch(ScreenSetting.getCurrentScreenFormat())
				{
					case ScreenSetting.SCREEN_VGA800X600:
					{
						extControl.setLocation(15, 11);
						break;
					}
					case ScreenSetting.SCREEN_VGA1024X768:
					{
						extControl.setLocation(10, 8);
						break;
					}
					case ScreenSetting.SCREEN_HDTV_720P:
					{
						extControl.setLocation(10, 10);
						break;
					}
					default:
					{
						extControl.setLocation(10, 8);
						break;
					}
				}

				//set the font, width and height
				extControl.setFont(GUIFont.getFont(EXTENSION_FONT_SIZE));
				extControl.setSize(EXTENSION_WIDHT, EXTENSION_HEIGHT);

				//add the extension field to the panel that holds the extension picture
				m_panelExtension.add(extControl);
				//add it to us
				add(m_panelExtension);
			}
		}

	   /**
	    * Returns the preferred size of this component.
		 */
	   public Dimension getComponentSize()
	   {
			return getPreferredSize();
	   }

		/**
		 * Return true if this component is focus traversable
		 */
		public boolean
			isFocusAble()
		{
			return true;
		}

		/**
		 * @return this component.
		 */
		public Component
			getComponent()
		{
			return this;
		}

		/**
		 * Set the background. Ignored by this control.
		 */
		public void
			setBackgroundString(String image)
		{
		}

		/**
		 * Based on the message forwarded to us - dispatch some commands
		 * @param message the message
		 */
		public void
			update(Message message)
		{
			switch(message.getIdentifier())
			{
				//config update
				case MessageConstants.CONFIGURATION_UPDATE:
				{
					//if we have extra paramters past config var id and value
					if(message.parameterCount() > 1)
					{
						//get the name of the var
				    	String configVar = message.parameterAt(0);

				    	//which config changed?
						if("speeds".equals(configVar) == true)
						{
							//since the call speed (image width) are going to change, repaint self
							boolean show2Call = showing2By();
							//same?
							if(m_show2byCall != show2Call)
							{
								m_show2byCall = show2Call;
								apply2By();
							}
							// A speeds change is fully handled here and is not forwarded to the
							// children; apply2By only runs when the single/2by mode actually
							// flips.
							return;
						}
						//Network changed?
						if("ipaddress".equals(configVar) == true)
						{
							// An address change can alter the available connection types, so the
							// network list is rebuilt without forcing.
							updateNetworkOptions(false);
						}
					}
					break;
				}
				//adjust the call type choice box based on the system state
				case MessageConstants.COMM_NIC:
				{
					if(message.parameterCount() > 1)
					{
				    	if("state".equals(message.parameterAt(0)))
				    	{
				    		updateNetworkOptions(false);
			  			}
			    	}
		    		break;
	    		}
				//this has the remote stuff in it
				case MessageConstants.REMOTEBUTTON_PRESS:
				{
					//handled here, do not pass it on
					if(handleButtonPressed((ButtonPressed)message.getPayload()))
					{
						// A handled remote press is not passed on to the child widgets below.
						return;
					}

					break;
				}
				default:
				{
					break;
				}
			}
			//re-cast our message
			//we might need to direct a remote button press, setup config params, etc
			if (m_numberFieldWidget0 != null && m_numberFieldWidget0.isValid())
			{
				m_numberFieldWidget0.update(message);
			}

			if (m_numberFieldWidget1 != null && m_numberFieldWidget1.isValid())
			{
				m_numberFieldWidget1.update(message);
			}

			if (m_qualityWidget != null && m_qualityWidget.isValid())
			{
				m_qualityWidget.update(message);
			}
		}

		/**
		 * Updates the connection type (network type) widget from the current list of
		 * connection types and the active call. While a call is active and mixed dialing
		 * is not allowed, the box only shows the connection type of the call and is disabled.
		 */
		protected void
			updateNetworkOptions(boolean forceSet)
		{
			if (m_networkWidget != null && m_networkWidget.isValid())
			{
				PComboListBox callTypeWidget = ((PComboListBox)m_networkWidget.getComponent());
				ListSource list = ScreenUtility.getConnectionTypeListSource();
				Conference conference;

				//different number of datum?
				if(callTypeWidget.getListDataSource().getDataCount() != list.getDataCount() || forceSet == true)
				{
					//only shown if there is a choice
					boolean visible = false;

					// Re-enabled first, because an earlier call during a conference may have
					// disabled it.
					callTypeWidget.setEnabled(true);
					//update the source
					callTypeWidget.setListDataSource(list);
					callTypeWidget.setSize(callTypeWidget.getPreferredSize());
					//if only one connection type exists, the widget is hidden.
					if (list.getDataCount() > 1)
					{
						String config = ConfigurationManager.getInstance().getConfigVar("macconnectiontype");
						visible = true;
						//if there are conferences then allowed dialing is whats active
						if(ConferenceStats.getInstance().amIConference() > 0)
						{
							conference = ConferenceManager.getInstance().findConference(ConferenceStats.getInstance().getActiveConference());
							int connType = ConferenceStats.getInstance().getConferenceType(ConferenceStats.getInstance().getActiveConference());
							String connectionTypeConfigString = ConnectionType.asDisplayText(connType);

							if(	ErrorHandler.getInstance().allowMixedDialing() == true && ConferenceStats.getInstance().isTransferring() == false)
							{
								// The saved value is kept unless the call or conference involves
								// type 109 while interface 0 reports 105; in that case the list is
								// rebuilt.
								if( (connType != 109 &&
									(conference == null || conference.containsConnectionType(109) == false)) ||
									SystemSetting.getInterfaceEnum(0) != SystemSetting.INTERFACE_TYPE_V35)
								{
									if (config != null)
									{
										callTypeWidget.setValue(config);
									}
								}
								else
								{
									//offer every configured connection type except isdn
									list.removeAll();
									PVector choices = ConfigurationChoice.getChoices("macconnectiontype");
									list.translatedText(true);
									for (int i = 0; i < choices.size(); i++)
									{
										String choice = choices.toString(i);
										if (choice != null && choice.equalsIgnoreCase("isdn") == false)
										{
											list.addData(choice, NetworkPreferenceConfig.translateConnectionType(ConnectionType.asConstant(choice)));
										}
									}
									callTypeWidget.setListDataSource(list);
								}
							}
							else if(connectionTypeConfigString != null &&
									connectionTypeConfigString.length() > 0)
							{
								callTypeWidget.setText(connectionTypeConfigString);
								callTypeWidget.setEnabled(false);
							}
						}
						else if (config != null)
						{
							callTypeWidget.setValue(config);
						}
					}
					//the alternative is to remove it from the screen.
					callTypeWidget.setVisible(visible);
					callTypeWidget.setDoNotRepaintParent(false);

					// Relayout is skipped while hidden; apply2By reads the network box visibility
					// to choose the column order.
					if (isVisible() == true)
					{
						apply2By();
						repaint();
					}
				}
			}
		}

		/**
		 * The user has taken some physical action on the remote. here is where we adjust the components
		 * accordingly.
		 * @param button   the button press notification.
		 *
		 * @return true if the button press was handled here.
		 */
		private boolean
			handleButtonPressed(ButtonPressed button)
		{
			// Starts as consumed and is only cleared for unhandled functions; when the first
			// widget is missing or invalid, the press is still reported as consumed.
			boolean consumed = true;
			if(m_numberFieldWidget0 != null && m_numberFieldWidget0.isValid() && button != null)
			{
				MakeACallTextField leftBox = (MakeACallTextField)m_numberFieldWidget0.getComponent();
				// The right box is cast without a null check; it is only guarded later for button
				// 15.
				MakeACallTextField rightBox = (MakeACallTextField)m_numberFieldWidget1.getComponent();

				switch (button.getButtonFunction())
				{
					case 13:
					{
						if (GUIColor.getTemplate() != 20)
						{
							KeyEvent event = null;

							//left box has focus?
							if(leftBox.reallyHasFocus() == true)
							{
								//if the caret is at the beginning then push an end key, else push a home key
								if(leftBox.getCaretPosition() == 0)
								{
									event = new KeyEvent(leftBox, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, '\0');
								}
								else
								{
									event = new KeyEvent(leftBox, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_HOME, '\0');
								}
								leftBox.handleKeyPressed(event);
							}
							//right box has focus
							else if(rightBox.reallyHasFocus() == true)
							{
								//if the caret is at the beginning then push an end key, else push a home key
								if(rightBox.getCaretPosition() == 0)
								{
									event = new KeyEvent(rightBox, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_END, '\0');
								}
								else
								{
									event = new KeyEvent(rightBox, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_HOME, '\0');
								}
								rightBox.handleKeyPressed(event);
							}
						}
						break;
				    }
				    case 15:
				    {
						if(leftBox != null && rightBox != null)
						{
							//use the left box
							if(leftBox.reallyHasFocus() == true)
							{
								m_numberFieldWidget0.onShowKeyboard();
							}
							//use the right box
							else if(rightBox.reallyHasFocus() == true)
							{
								m_numberFieldWidget1.onShowKeyboard();
							}
							//if the call uses the first number for all non-special keys
							else if(m_allRemoteNumberGoToNumber1 == true)
							{
								leftBox.requestFocus();
								m_numberFieldWidget0.onShowKeyboard();
							}
						}

						break;
				    }
					case 43:
					{
						final String buttonText = button.getButtonText();

						//a * pushed while a combo box has focus opens the matching config menu
						if(buttonText.charAt(0) == '*')
						{
							String targetConfig = null;

							if(m_qualityWidget != null && ((PComponent)m_qualityWidget.getComponent()).hasFocus())
							{
								targetConfig = "dialingspeeds";
							}
							else if(m_networkWidget != null && ((PComponent)m_networkWidget.getComponent()).hasFocus())
							{
								targetConfig = "callpreference";
							}

							if(targetConfig != null)
							{
								// Returning true right after posting the menu request stops the
								// '*' from also being typed into a number field.
								MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, targetConfig));

								return true;
							}
						}

						// With no extension field in a single-number layout, a digit pressed while
						// focus is elsewhere is redirected to the first number field.
						if(leftBox.reallyHasFocus() == false && m_allRemoteNumberGoToNumber1 == true)
						{
							//move focus to the first number and type the key there
							final int atoi = rallavex.util.Math.atoi(buttonText);
							// The focus move and key post run asynchronously, so the focus request
							// is issued before the key is injected into the left field.
							new AsyncEvent(leftBox)
							{
								public void processAsynchEvent()
								{
									((Component)getSource()).requestFocus();
									// buttonText is final and was already dereferenced by the '*'
									// check above, so this loop never waits; the key is posted as
									// soon as focus has been requested.
									while(buttonText == null)
									{
										BigBadMama.sleep(10);
									}
									// The key code is built as 48 plus the parsed digit, so a
									// button reading "7" posts code 55 together with the character
									// '7'.
									NativeAccess.getInstance().postKeyPressedEvent(48 + atoi, buttonText.charAt(0));
								}
							};
						}
					    break;
				    }
					//the other keys aren't handled here
					default:
	                {
	                    consumed = false;
						break;
					}
				}
			}

           	return consumed;
		}

		/**
		 * Returns whether the call quality is shown, as set in the
		 * "mainscreencallquality" config var.
		 * @return boolean  true if showing
		 * false if not
		 */
		public static final boolean
			showQuality()
		{
			return ConfigurationManager.getInstance().getConfigVarBoolean("mainscreencallquality");
		}

		/**
		 * When the first number field gains focus, set its cell phone input model.
		 */
		public void
			focusGained(FocusEvent e)
		{
			if(e != null)
			{
				PTextField numberField0 = null;

				if(m_numberFieldWidget0 != null)
				{
					numberField0 = (MakeACallTextField)m_numberFieldWidget0.getComponent();
				}

				//source is the left one?
				if(e.getSource() == numberField0)
				{
					numberField0.getCellPhoneModel();
					numberField0.setCellPhoneModel(CellPhoneCycleMode.IP_ADDRESS);
				}
			}
		}

		/**
		 * On a 2by call, when the first number field loses focus with more than two
		 * characters and the second field is empty, the second number is set to the first.
		 */
		public void
			focusLost(FocusEvent e)
		{
			if(m_show2byCall == true && m_numberFieldWidget0 != null)
			{
				PTextField numberField0 = (MakeACallTextField)m_numberFieldWidget0.getComponent();
				String text = numberField0.getText();
				Component c = (Component)e.getSource();

				// Copies only when the first number has at least three characters and the second
				// is empty, by posting a config set for the second field's variable.
				if(c != null && c.equals(numberField0) == true && text.length() > 2)
				{
					String numField1 = ((PTextField)m_numberFieldWidget1.getComponent()).getText();
					boolean isEmpty = false;
					//is second field empty
					if(numField1 == null || numField1.length() == 0)
					{
						isEmpty = true;
					}
					if(isEmpty == true)
					{
						String strings[] =
						{
						 		m_numberFieldWidget1.getConfiguration(),
						  		text
						 };
						Message message = MessageFactory.instance().getMessage(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_REQUEST, strings);
						MessageRegistrar.getInstance().post(message);
					}
				}
			}
		}

		/**
		 * Returns the given list source unchanged.
		 * @param source the list source.
		 * @return the same source.
		 */
		private ListSource
			removeAutoAsCallType(ListSource source)
		{
			return source;
		}

		/**
		 * A sub class that handles some call quality combobox nuances.
		 */
		public static class
			MakeACallPComboListBox
				extends PComboListBox
		{
			/**
			 * The list identifier for custom list refinement.
			 */
			private int m_listIdentifier;

			private final MakeACallEditField owner;

			public
				MakeACallPComboListBox(MakeACallEditField owner)
			{
				this.owner = owner;
				m_listIdentifier = -1;
			}
			/**
			 * The the list id for this control (if any).
			 * @param identifier the list id of this control.
			 */
			protected
				void setListIdentifier(int identifier)
			{
				m_listIdentifier = identifier;
			}

			public void
				setListDataSource(ListSource source)
			{
				super.setListDataSource(source);
				setDoNotRepaintParent(false);
			}

			/**
			* Draw on our background.
			* @param g the graphics
			*/
			protected void
				paintBackground(Graphics g)
			{
				// Paints using the preferred size, not the current bounds.
				Dimension size = getPreferredSize();

				if (hasFocus() == true)
				{
					//outline the background
					outlineBackground(g, 0, 0, size.width, size.height, GUIColor.getCOMBO_FOCUS_BACKGROUND(), GUIColor.getCOMBO_FOCUS_BACKGROUND());
				}

				//paint the arrow
				if (isEnabled() == true)
				{
					paintListArrow(g, size.width - m_imageDownArrow.getWidth(this) - 5, (size.height / 2) - (m_imageDownArrow.getHeight(this) / 2), size, hasFocus() ? GUIColor.getCOMBO_FOCUS_ARROW_BACKGROUND() : null, hasFocus() ? GUIColor.getCOMBO_FOCUS_BACKGROUND() : null);
				}
				else
				{
					Trace.traceDebug(this, "not enabled == not painting arrow");
				}
			}

			/**
			 * @see rallavex.control.PComboListBox#focusLost(FocusEvent)
			 */
			public void
				focusLost(FocusEvent e)
			{
				// The repaint is queued to clear the focus highlight; the flag is cleared before
				// and after it regardless.
				if (hasFocus() == true)
				{
					m_hasFocus = false;

					new AsyncEvent(this)
					{
						public void processAsynchEvent()
						{
							((Component)getSource()).repaint();
						}
					};
				}

				m_hasFocus = false;
			}
		}//end of class MakeACallPComboListBox

		/**
		 * The image panel that houses the extension widget. Overloaded to pass along
		 * focus listener items to its child controls.
		 */
		public static class
			ExtImagePanel
				extends PImagePanel
		{
			private final MakeACallEditField owner;

			public
				ExtImagePanel(MakeACallEditField owner, String image)
			{
				super (image);
				this.owner = owner;
			}

			/**
			* Overload the parent method to automatically attach all children controls
			* to this focus listener. This is done to avoid redundancy since all
			* listeners simply look for focus gained and lost and fall to some
			* other events.
			* @param listener the focus listener to add
			*/
			public void
				addFocusListener(FocusListener listener)
			{
				Component[] components = getComponents();

				for (int i = 0; i < components.length; i++)
					components[i].addFocusListener(listener);
				super.addFocusListener(listener);
			}

			/**
			* Overload the parent method to automatically detach all children controls
			* from this focus listener.
			* @param listener the focus listener to remove
			*/
			public void
				removeFocusListener(FocusListener listener)
			{
				Component[] components = getComponents();

				for (int i = 0; i < components.length; i++)
					components[i].removeFocusListener(listener);
				super.removeFocusListener(listener);
			}

			/**
			 * Return true if this component is equal to the argument component.
			 * The method will recurse all components of the parent and check
			 * if the argument equals any one of them.
			 * @param obj the possible component to equal
			 * @return true if the component equals the argument
			 */
			public boolean
				equals(Object obj)
			{
				boolean found = false;
				if ((found = super.equals(obj)) == false)
				{
					Component[] components = getComponents();
					if (obj != null && components != null && components.length > 0)
					{
						for (int i = 0; i < components.length && found == false; i++)
						{
							found = components[i].equals(obj);
						}
					}
				}
				return found;
			}
		}//end of class ExtImagePanel

		/**
		 * A subcontrol class that encapsulates some MakeACall textfield controls.
		 */
		public static class
			MakeACallTextField
				extends PTextField
		{
			/**
			 * The color this control currently has, only one color now.
			 */
			private final Color m_foregroundColor;
			/**
			 * The help text that this control associates with itself
			 */
			protected String m_helpText;
			/**
			 * Is this a valid instance of a textfield?
			 */
			protected boolean m_valid;
			/**
			 * The color returned as the foreground of this control.
			 */
			private final Color m_overRideColor;
			/**
			 * Whether an alert tone is played when backspace or left is pressed
			 * on an empty field.
			 */
			protected boolean m_criticizeUserOnEmptyLeft;

			private final MakeACallEditField owner;

			/**
			 * Create the MakeACallTextField subcontrol.
			 * @param owner the owning edit field
			 */
			public MakeACallTextField(MakeACallEditField owner)
			{
				this.owner = owner;
				//only one color now
				m_foregroundColor = GUIColor.asConstant("CallTypeInfoText");

				m_helpText = null;
				m_valid = false;
				m_overRideColor = GUIColor.asConstant("CallTypeInfoText");
				m_criticizeUserOnEmptyLeft = false;
				// Valid from construction until removeAll clears it.
				m_valid = true;

				useCellPhoneModel(false);
				setModeDefaultOnFocusGained(2);

				setDoNotRepaintParent(false);
			}

			/**
			 * Adjusts the caret rectangle by hand to better line it up with
			 * the number field.
			 */
			protected Rectangle
				getCaretRect()
			{
				Rectangle rc = super.getCaretRect();

				// Modes 0 to 2 raise the caret by one pixel; mode 3 shifts it down 2 and shortens
				// it by 4 to stay inside the field.
				switch (m_editMode)
				{
					case 0:
					case 1:
					case 2:
					{
						rc.y -= 1;
						break;
					}

					case 3:
					{
						rc.y += 2;
						rc.height -= 4;
						break;
					}
					default:
					{
						break;
					}
				}

				return rc;
			}

			/**
			 * This method determines if any specail actions need to be taken
			 * when keys are typed.
			 * @see java.awt.event.KeyEvent
			 */
			protected synchronized void
				processKeyEvent(KeyEvent event)
			{
				// -1 marks keys other than backspace and left, so the alert only happens for those
				// keys.
				int left = -1;

				// if these keys are clicked on an empty field then the user is alerted
				if(event.getKeyCode() == KeyEvent.VK_BACK_SPACE || event.getKeyCode() == KeyEvent.VK_LEFT)
				{
					// The length is taken before the key is processed, so the alert fires when the
					// field was already empty.
					left = getText().length();
				}

				super.processKeyEvent(event);

				if(m_criticizeUserOnEmptyLeft == true)
				{
					if(left == 0)
					{
						NativeAccess.playUserAlertTone();
						//end it

						event.consume();
					}
				}
			}

			/**
			 * @param m the message from the Back Button to put back onto the
			 * queue.  We don't need to handle it here, we need to pass it on.
			 */
			protected void
				handleBackButton(Message m)
			{
				// put the message back on the queue for processing
				MessageRegistrar.getInstance().post(m);
			}

			/**
			 * Returns true if we actually have focus.
			 **/
			public boolean
				reallyHasFocus()
			{
				return m_hasFocus;
			}

			/** overides PComponent.removeAll() */
			public void
				removeAll()
			{
				super.removeAll();
				m_valid = false;
			}

			/**
			 * get the foreground of the control
			 * @return Color	The forground color
			 */
			public Color
				getForeground()
			{
				return m_overRideColor;
			}

			/**
			 * Draws the outlined background.
			 * @param g the graphics
			 * @see java.awt.Component#paint
			 */
			protected void
				paintBackround(Graphics g)
			{
				Dimension size = getSize();
				Color borderColor = GUIColor.asConstant("null");
				outlineBackground(g, 0, 1, size.width, size.height - 2, borderColor, borderColor);
			}


		}
}
