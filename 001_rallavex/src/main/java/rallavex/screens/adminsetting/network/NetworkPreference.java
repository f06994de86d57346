package rallavex.screens.adminsetting.network;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.NetworkPreferenceConfig;
import rallavex.constants.WidgetType;
import rallavex.control.ICustom;
import rallavex.control.PComboListBox;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.ListSource;
import rallavex.util.PVector;
import rallavex.widget.Widget;

/**
 * Network preference panel.
 */
public class NetworkPreference extends ContentPanel implements ActionListener {

	/**
	 * Prefix for the video order combo boxes. The widgets are looked up as this prefix plus a
	 * numeric suffix starting at 0, for example "CallPreferenceVideoNetworkChoice0".
	 */
	private static final String NETWORK_VIDEO_COMBO_VAR = "CallPreferenceVideoNetworkChoice";

	private static final String NETWORK_AUDIO_COMBO_VAR = "CallPreferenceAudioNetworkChoice";
	
	/**
	 * Prefix for the numbered position labels beside the video boxes. The suffix runs
	 * 0..MAX_CHOICES-1, as with the combo boxes.
	 */
	private static final String NETOWRK_VIDEO_NUMBER_VAR = "CallPreferenceVideoNetworkNumber";

	private static final String NETOWRK_AUDIO_NUMBER_VAR = "CallPreferenceAudioNetworkNumber";
	
	private static final String VIDEO_DIALING_ORDER = "VideoDialingOrder";

	private static final String AUDIO_DIALING_ORDER = "AudioDialingOrder";
	
	private static final String CONNECTION_PREFERENCE_LABEL = "ConnectionPreference";
	
	private static final String CONNECTION_PREFERENCE_COMBO_VAR = "NetworkDialingConnectionPreference";
	
	/**
	 * Upper bound on the numeric suffix probed for boxes and labels, so suffixes 0 through 9 are
	 * checked.
	 */
	private static final int MAX_CHOICES = 10;
	
	/**
	 * Configuration parameter names whose update rebuilds the video network list and resets the
	 * stored video dialing preference, as handled in update.
	 */
	private static final String[] CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG = { "isdnh320enable", "iph323enable",
			"sipenable", "320gatewayenable", "323gatewayenable" };

	/**
	 * Configuration parameter names whose update rebuilds the voice network list, unless the same
	 * message already matched the video group.
	 */
	private static final String[] CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG = { "potsenable", "voiceenable", "vtxvoiceenable",
			"speakerphonevoiceenable" };

	/**
	 * Sized to the video list entry count in assignChoiceBox, or null when the list is empty.
	 * Slots stay null if the panel has fewer matching widgets than list entries.
	 */
	private PComboListBox [] m_networkVideoChoice = null;
	
	private PComboListBox [] m_networkVoiceChoice = null;

	private rallavex.util.ListSource m_networkVideoListSource = new ListSource();
	
	private rallavex.util.ListSource m_networkVoiceListSource = new ListSource();
	
	private int m_selectedButtonIndex = -1;

	private static final boolean DEBUG_OUTPUT = false;
	
	/**
	 * Gets the custom control.
	 * 
	 * @param name
	 *            the name
	 * @param size
	 *            the size
	 * @return the custom control
	 */
	public ICustom getCustomControl(String name, Point size) {
		return super.getCustomControl(name, size);
	}

	/**
	 * Initializes the panel.
	 */
	public void init() {
		// The order matters: the list sources are filled before assignChoiceBox, because their
		// counts size the box arrays, and the boxes are then filled from configuration.
		super.init();

		subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE);

		NetworkPreferenceConfig.updateNetworkList(this.m_networkVideoListSource, "networkvideodialpreference");
		
		NetworkPreferenceConfig.updateNetworkList(this.m_networkVoiceListSource, "networkvoicedialpreference");
		
		assignChoiceBox();
		
		updateNetworkChoiceBoxes();
		
		// Registers for remote messages. In update, a button press with function 5 posts a screen
		// request for "tictactoe".
		MessageRegistrar.getInstance().subscribeRemote(5, this);
	}
	
	/**
	 * Post paint init.
	 */
	public void postPaintInit() {
		super.postPaintInit();

		
	}

	/**
	 * Assign choice box for popup usage.
	 */
	public void assignChoiceBox() {
		int netIndex = 0;
		
		int insertIndex = 0;
		
		Widget netWidget = null;
		
		// An empty or missing list leaves the array null. Later code checks for null before
		// walking it.
		if (this.m_networkVideoListSource != null && this.m_networkVideoListSource.getDataCount() > 0) {
			this.m_networkVideoChoice = new PComboListBox[this.m_networkVideoListSource.getDataCount()];
		} else {
			this.m_networkVideoChoice = null;
		}
		
		if (this.m_networkVoiceListSource != null && this.m_networkVoiceListSource.getDataCount() > 0) {
			this.m_networkVoiceChoice = new PComboListBox[this.m_networkVoiceListSource.getDataCount()];
		} else {
			this.m_networkVoiceChoice = null;
		}
		
		// Looks up suffix 0 first so the collection loop can start. If no such widget exists,
		// nothing is collected, the hiding loop is skipped, and netIndex stays 0, so every number
		// label is hidden.
		netWidget = findWidgetVariable(NetworkPreference.NETWORK_VIDEO_COMBO_VAR + netIndex);

		if (this.m_networkVideoChoice != null) {
			insertIndex = 0;

			//collect the video choice boxes from the panel
			while ((insertIndex < this.m_networkVideoChoice.length) && (netWidget != null)) {
				netWidget = findWidgetVariable(NetworkPreference.NETWORK_VIDEO_COMBO_VAR + netIndex);

				if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
						&& netWidget.getComponent() != null) {
					this.m_networkVideoChoice[insertIndex] = (PComboListBox) netWidget.getComponent();
					
					this.m_networkVideoChoice[insertIndex].addActionListener(this);
					
					insertIndex++;
				} else {
					netWidget = null;
				}
				netIndex++;
			}
		}
		
		//no matter how many network preferences there are, need to hide the rest
		int networkVideoPrefers = netIndex;
		
		// Hides the surplus boxes after the collected ones, stopping at the first missing suffix
		// or at MAX_CHOICES. With 3 collected, boxes 3 to 9 are hidden.
		while ((netWidget != null) && netIndex < NetworkPreference.MAX_CHOICES) {
			netWidget = findWidgetVariable(NetworkPreference.NETWORK_VIDEO_COMBO_VAR + netIndex);

			if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
					&& netWidget.getComponent() != null) {

				netWidget.getComponent().setVisible(false);
			} else {
				netWidget = null;
			}
			netIndex++;
		}

		netIndex = 0;

		netWidget = null;

		// Walks all ten label suffixes without stopping at a gap. Each label is shown with its
		// 1-based position, or hidden when it lies past the count.
		for (netIndex = 0; netIndex < NetworkPreference.MAX_CHOICES; netIndex++) {
			netWidget = findWidgetVariable(NetworkPreference.NETOWRK_VIDEO_NUMBER_VAR + netIndex);

			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				PLabel label = (PLabel) netWidget.getComponent();

				if (netIndex < networkVideoPrefers) {
					// The addition runs left to right, so 0 + 1 + "" gives "1", not "01".
					label.setText(netIndex + 1 + "");
					label.setVisible(true);
				} else {
					label.setVisible(false);
				}
			}
		}
		
		netIndex = 0;
		
		// Restarts the probe at suffix 0 for the voice group, which repeats the same collect, hide
		// and number sequence as the video group above.
		netWidget = findWidgetVariable(NetworkPreference.NETWORK_AUDIO_COMBO_VAR + netIndex);

		if (this.m_networkVoiceChoice != null) {
			insertIndex = 0;

			while ((insertIndex < this.m_networkVoiceChoice.length) && (netWidget != null)) {
				netWidget = findWidgetVariable(NetworkPreference.NETWORK_AUDIO_COMBO_VAR + netIndex);

				if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
						&& netWidget.getComponent() != null) {
					this.m_networkVoiceChoice[insertIndex] = (PComboListBox) netWidget.getComponent();
					
					this.m_networkVoiceChoice[insertIndex].addActionListener(this);

					insertIndex++;

				} else {
					netWidget = null;
				}
				netIndex++;
			}
		}
		
		// Count of voice positions whose number labels stay visible, derived the same way as
		// networkVideoPrefers.
		int networkVoicePrefers = netIndex;
		
		while ((netWidget != null) && netIndex < NetworkPreference.MAX_CHOICES) {
			netWidget = findWidgetVariable(NetworkPreference.NETWORK_AUDIO_COMBO_VAR + netIndex);

			if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
					&& netWidget.getComponent() != null) {

				netWidget.getComponent().setVisible(false);
			} else {
				netWidget = null;
			}
			netIndex++;
		}

		netIndex = 0;

		netWidget = null;

		for (netIndex = 0; netIndex < NetworkPreference.MAX_CHOICES; netIndex++) {
			netWidget = findWidgetVariable(NetworkPreference.NETOWRK_AUDIO_NUMBER_VAR + netIndex);

			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				PLabel label = (PLabel) netWidget.getComponent();
				if (netIndex < networkVoicePrefers) {
					label.setText(netIndex + 1 + "");
					label.setVisible(true);
				} else {
					label.setVisible(false);
				}
			}
		}
		
		// The screen is locked while visibility changes. The catch swallows any exception, so the
		// unlock after the block always runs.
		this.lockScreen(true);
		
		try {
			// Re-shows the headings and the connection preference box that hideNetworkChoiceBoxes
			// hides in Manual mode. If the mode is still Manual, updateNetworkChoiceBoxes hides
			// them again afterwards.
			netWidget = findWidgetVariable(NetworkPreference.CONNECTION_PREFERENCE_LABEL);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(true);
			}
			
			netWidget = findWidgetVariable(NetworkPreference.CONNECTION_PREFERENCE_COMBO_VAR);
			
			if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
					&& netWidget.getComponent() != null) {
				
				((PComboListBox) netWidget.getComponent()).setVisible(true);
			}
			
			netWidget = findWidgetVariable(VIDEO_DIALING_ORDER);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(true);
			}
			
			netWidget = findWidgetVariable(AUDIO_DIALING_ORDER);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(true);
			}

			this.repaint(1);
		} catch (Exception e) {
			//ignore the exception.
		}

		this.lockScreen(false);
	}
	
	public void removeAll() {
		super.removeAll();

	}

	/**
	 * Action performed.
	 * 
	 * @param actionEvent
	 *            the action event
	 */
	public void actionPerformed(ActionEvent actionEvent) {

		Object source = actionEvent.getSource();

		// Only combo box events are handled, and they are matched by identity against the
		// collected video and voice arrays.
		if (source != null && source instanceof rallavex.control.PComboListBox) {
			int selectedBoxIndex = 0;
			
			int index = 0;
			
			boolean boxFound = false;
			
			for (index = 0; this.m_networkVideoChoice != null && index < this.m_networkVideoChoice.length; index++) {

				// Once a box matches, boxFound keeps both loops from matching again, so each event
				// moves at most one preference.
				if ((boxFound == false) && (source.equals(this.m_networkVideoChoice[index]) == true)) {

					selectedBoxIndex = index;

					// Passes the box's new value and its position to the configuration. The group
					// is repainted from configuration only when the move reports a change.
					if (NetworkPreferenceConfig.moveNetworkPerference(
							this.m_networkVideoChoice[selectedBoxIndex].getValue(), selectedBoxIndex,
							"networkvideodialpreference", null)) {

						// This refresh reuses the existing list source and does not recheck Manual
						// mode.
						updateNetworkChoiceBoxes(this.m_networkVideoChoice, this.m_networkVideoListSource, "networkvideodialpreference");
					}

					boxFound = true;
				}

			}
			
			for (index = 0; this.m_networkVoiceChoice != null && index < this.m_networkVoiceChoice.length; index++) {

				if ((boxFound == false) && (source.equals(this.m_networkVoiceChoice[index]) == true)) {

					selectedBoxIndex = index;

					if (NetworkPreferenceConfig.moveNetworkPerference(
							this.m_networkVoiceChoice[selectedBoxIndex].getValue(), selectedBoxIndex,
							"networkvoicedialpreference", null)) {

						updateNetworkChoiceBoxes(this.m_networkVoiceChoice, this.m_networkVoiceListSource, "networkvoicedialpreference");
					}

					boxFound = true;
				}

			}

		}
	}

	/**
	 * Update method.
	 * 
	 * @param message
	 *            the message
	 */
	public void update(Message message) {
		switch (message.getIdentifier()) {
		case MessageConstants.REMOTEBUTTON_PRESS:
			// The payload is cast without a type check, so a non-ButtonPressed payload on this
			// identifier throws a ClassCastException.
			ButtonPressed buttonPressed = (ButtonPressed) message.getPayload();
			if (buttonPressed != null && buttonPressed.getButtonFunction() == 5) {
				post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "tictactoe"));
			}
			break;

		case MessageConstants.CONFIGURATION_UPDATE:
			
			boolean foundVideoEvent = false;
			
			// In Manual mode the break exits the switch, so neither list is refreshed. Any other
			// dialing method sets foundVideoEvent, which skips both list refresh loops but still
			// reaches the rebuild below.
			if ("dialingmethod".equals(message.parameterAt(0))) {
				if ("Manual".equals(message.parameterAt(1))) {
					hideNetworkChoiceBoxes();
					break;
				}
				//any other dialing method rebuilds the choice boxes
				foundVideoEvent = true;
			}
			
			// Matches the changed parameter name against the video enable keys. On a match it
			// resets the stored video preference and then reloads the video list from it.
			for (int index = 0; index < CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG.length && !foundVideoEvent; index++) {
				if (CHECKBOX_ENABLE_NETWORK_VIDEO_CONFIG[index].equals(message.parameterAt(0))) {
					
					foundVideoEvent = true;
					
					NetworkPreferenceConfig.updateUserNetworkPreference("networkvideodialpreference", null);
					
					NetworkPreferenceConfig.updateNetworkList(this.m_networkVideoListSource, "networkvideodialpreference");
				}
			}
			
			boolean foundVoiceEvent = false;
			
			// Skipped once the video group matched, so a single message refreshes at most one
			// group.
			for (int index = 0; index < CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG.length && !foundVoiceEvent && !foundVideoEvent; index++) {
				if (CHECKBOX_ENABLE_NETWORK_VOICE_CONFIG[index].equals(message.parameterAt(0))) {
					
					foundVoiceEvent = true;
					
					NetworkPreferenceConfig.updateUserNetworkPreference("networkvoicedialpreference", null);
					
					NetworkPreferenceConfig.updateNetworkList(this.m_networkVoiceListSource, "networkvoicedialpreference");
				}
			}
			
			if (foundVoiceEvent || foundVideoEvent) {
			
				// The arrays are rebuilt because the list counts may have changed. Then the values
				// are reapplied, which also rechecks Manual mode.
				assignChoiceBox();
			
				this.updateNetworkChoiceBoxes();
				}
			
			break;

		default:
			
			break;
		}
	}
	
	/**
	 * Update gui items with value from config.
	 */
	private final void updateNetworkChoiceBoxes() {
		this.updateNetworkChoiceBoxes(this.m_networkVideoChoice, this.m_networkVideoListSource, "networkvideodialpreference");
		
		this.updateNetworkChoiceBoxes(this.m_networkVoiceChoice, this.m_networkVoiceListSource, "networkvoicedialpreference");
		
		// Checked after both groups are filled, so in Manual mode the visibility just set by the
		// three-argument overload is overridden by hiding.
		String dialMethod = ConfigurationManager.getInstance().getConfigVar("dialingmethod");
		
		//if Manual dial mode 
		if (dialMethod.equalsIgnoreCase("Manual")) {
			this.hideNetworkChoiceBoxes();
		}
	}
	
	/**
	 * Update gui items with value from config.
	 * @param networkChoice
	 * @param networkChoiceListSource
	 * @param configVar
	 */
	private final void updateNetworkChoiceBoxes(PComboListBox networkChoice[], ListSource networkChoiceListSource, String configVar) {
		int netIndex = 0;
		
		// The ordered values for this preference, read from configuration. Position i goes into
		// box i.
		PVector codecChoice = ConfigurationChoice.getChoiceFromDat(configVar);

		this.lockScreen(true);
		
		try {
			// A null array, which occurs when the list is empty, throws here inside the try. The
			// catch swallows it, skips the repaint, and the screen is still unlocked.
			for (netIndex = 0; netIndex < networkChoice.length; netIndex++) {
				if (networkChoice[netIndex] != null) {
					
					boolean boxVisible = false;
					
					// A box stays visible only if its index is within both the list entry count
					// and the configured value count. With 4 entries and 2 configured values,
					// boxes 0 and 1 show values and boxes 2 and 3 are hidden.
					if (netIndex < networkChoiceListSource.getDataCount()) {
								
						networkChoice[netIndex].setListDataSource(networkChoiceListSource);
								
						if (netIndex < codecChoice.size()) {
							String boxValue = codecChoice.toString(netIndex);
									
							networkChoice[netIndex].setValue(boxValue);
								
							
							//resize to the preferred size
							networkChoice[netIndex].setSize(networkChoice[netIndex].getPreferredSize());
							networkChoice[netIndex].setEnabled(true);
							boxVisible = true;
						} 
								
					} 
						
					networkChoice[netIndex].setVisible(boxVisible);
				}
			}
			
			this.updateGatewayChoiceBoxLocation(false);
	
			this.repaint();
			
		} catch (Exception e) {
			//ignore the exception.
		}
		
		this.lockScreen(false);
	}

	/**
	 * Hides everything assignChoiceBox shows: the order headings, the connection preference label
	 * and box, all number labels, and every collected box. It is used for Manual dialing.
	 */
	private final void hideNetworkChoiceBoxes() {
		int netIndex = 0;
		
		// Never changes, so every collected box is set invisible.
		boolean boxVisible = false;
		
		Widget netWidget = null;
		
		this.lockScreen(true);
		
		try {
			netWidget = findWidgetVariable(VIDEO_DIALING_ORDER);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(false);
			}
			
			netWidget = findWidgetVariable(AUDIO_DIALING_ORDER);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(false);
			}
			
			netWidget = findWidgetVariable(CONNECTION_PREFERENCE_LABEL);
			
			if (netWidget != null && netWidget.getType() == WidgetType.LABEL
					&& netWidget.getComponent() != null) {
				
				((PLabel) netWidget.getComponent()).setVisible(false);
			}
			
			netWidget = findWidgetVariable(CONNECTION_PREFERENCE_COMBO_VAR);
			
			if (netWidget != null && netWidget.getType() == WidgetType.CHOICEBOX
					&& netWidget.getComponent() != null) {
				
				((PComboListBox) netWidget.getComponent()).setVisible(false);
			}
			
			// Unlike assignChoiceBox, these loops probe all ten suffixes and skip gaps rather than
			// stopping at them.
			for (netIndex = 0; netIndex < MAX_CHOICES; netIndex++) {
				netWidget = findWidgetVariable(NetworkPreference.NETOWRK_VIDEO_NUMBER_VAR + netIndex);

				if (netWidget != null && netWidget.getType() == WidgetType.LABEL
						&& netWidget.getComponent() != null) {
					PLabel label = (PLabel) netWidget.getComponent();
					
					label.setVisible(false);
				}
			}
			
			if (this.m_networkVideoChoice != null) {
				for (netIndex = 0; netIndex < this.m_networkVideoChoice.length; netIndex++) {
					if (this.m_networkVideoChoice[netIndex] != null) {

						this.m_networkVideoChoice[netIndex].setVisible(boxVisible);
					}
				}
			}
			
			for (netIndex = 0; netIndex < MAX_CHOICES; netIndex++) {
				netWidget = findWidgetVariable(NetworkPreference.NETOWRK_AUDIO_NUMBER_VAR + netIndex);

				if (netWidget != null && netWidget.getType() == WidgetType.LABEL
						&& netWidget.getComponent() != null) {
					PLabel label = (PLabel) netWidget.getComponent();
					
					label.setVisible(false);
				}
			}
			
			if (this.m_networkVoiceChoice != null) {
				for (netIndex = 0; netIndex < this.m_networkVoiceChoice.length; netIndex++) {
					if (this.m_networkVoiceChoice[netIndex] != null) {

						this.m_networkVoiceChoice[netIndex].setVisible(boxVisible);
					}
				}
			}
			
			// The method has an empty body, so this call and the one in updateNetworkChoiceBoxes
			// have no effect.
			this.updateGatewayChoiceBoxLocation(true);
			
			this.repaint();
			
		} catch (Exception e) {
			//ignore the exception.
		}

		this.lockScreen(false);
	}
	
	private void updateGatewayChoiceBoxLocation(boolean hide) {
		//gateway choices are not supported, nothing to relocate
	}
}
