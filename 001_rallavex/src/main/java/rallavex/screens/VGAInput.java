/*
 * Shows adjustment sliders for the VGA input. On each variable request whose second parameter
 * names vertical, phase or horizontal, it builds a VGAInputSlider bound to the configuration
 * variable "vgainput" plus that channel. The slider appears as a popup near the bottom of the
 * content area. It starts from the variable's current value and writes each new display value back
 * to the configuration.
 */
package rallavex.screens;

import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ScreenSetting;
import rallavex.control.PSliderControl;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;

public class VGAInput extends ContentPanel {
	private static final String REQUEST_MESSAGE = "vgainput";
	private static final String VERTICAL = "vertical";
	private static final String PHASE = "phase";
	private static final String HORIZONTAL = "horizontal";
	
	private static final int RANGE_255 = 255;
	/**
	 * Phase sliders go up to 63; vertical and horizontal sliders go up to 255.
	 */
	private static final int RANGE_63 = 63;
	
	public final void init()
	{
		super.init();
        subscribe(MessageConstants.VARIABLE, MessageConstants.VARIABLE_REQUEST);
	}

	public void update(Message message)
	{
		if (message.isMatch(MessageConstants.VARIABLE, MessageConstants.VARIABLE_REQUEST, 2))
		{
			String REFERENCE = REQUEST_MESSAGE;
			// Lower-casing lets "Phase" match too; an unknown channel leaves target null, and
			// nothing is shown.
			String messageChannel = message.parameterAt(1).toLowerCase();
			
			VGAInputSlider target = null;
			
			if(VERTICAL.equals(messageChannel))
			{
				// Vertical gets down/up icons, while phase and horizontal get left/right icons.
				target = new VGAInputSlider(this, REFERENCE + messageChannel,
							"VGAShiftDown-icon.png", "VGAShiftup-icon.png",
							RANGE_255);
			}
			else if(PHASE.equals(messageChannel))
			{
				target = new VGAInputSlider(this, REFERENCE + messageChannel,
							"VGAShiftLeft-icon.png", "VGAShiftRight-icon.png",
							RANGE_63);
			}
			else if(HORIZONTAL.equals(messageChannel))
			{
				target = new VGAInputSlider(this, REFERENCE + messageChannel,
							"VGAShiftLeft-icon.png", "VGAShiftRight-icon.png",
							RANGE_255);
			}
			
			if(target != null)
			{				
				Dimension popDim = target.getPreferredSize();
				Point popLoc = target.getPreferredLocation(popDim);
				
				PopupFrame.getInstance().showPopup(target,
							popLoc,
							popDim,
							false);
			}
		}
	}

	public static class VGAInputSlider extends PSliderControl
	{
		private String m_configVar = null;
		private final VGAInput vgaInput;
		
		public VGAInputSlider(final VGAInput vgaInput,
									  String conferenceVariable,
									  String icon1,
									  String icon2,
									  int maxValue)
		{
			// atoi turns the stored string into the slider's start value.
			super(rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar(conferenceVariable)),
					icon1,
					icon2,
					maxValue);

			this.vgaInput = vgaInput;
			m_configVar = conferenceVariable;

			showSingleBar(true);
		}

		public void setValue(int value)
		{
			super.setValue(value);

			if (m_configVar != null)
			{
				// The configuration stores getDisplayValue rather than the raw value passed in.
				String displayValue = "" + getDisplayValue();
				ConfigurationManager.getInstance().setConfigVar(m_configVar, displayValue, true);
			}
		}

		public Point getPreferredLocation(Dimension d)
		{
			// get the location of popup
			final Dimension dim = PopupFrame.getInstance().getPopupDim();
			PopupFrame.getInstance().getPopupLocation(dim);
			
			final Dimension contentSz = ScreenSetting.getContentSize();

			Point toRet = new Point();
			// x is the popup position for this size moved 75 pixels right. y leaves a 20-pixel gap
			// above the bottom of the content area: content height 480 and popup height 100 give y
			// 360.
			toRet.x = PopupFrame.getInstance().getPopupLocation(d).x + 75;
			toRet.y = contentSz.height - d.height - 20;
			return toRet;
		}
	}
}
