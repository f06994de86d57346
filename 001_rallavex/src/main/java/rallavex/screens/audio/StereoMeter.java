/*
 * Shows left and right microphone meters that a repeating ThreadTimer refreshes, querying the
 * native subsystem directly. postPaintInit stores the subscription ID, and update refreshes both
 * meters only for ticks carrying that ID. allowScreenChange and removeAll overwrite the ID, so
 * later ticks are ignored. queryLevel sends a text command through NativeAccess and parses the
 * reply, falling back to random levels when there is no subsystem and to the minimum while muted.
 * Layout tags MicPodLevel and MicPodLevel1 map to the left and right meters, and pressing the swap
 * button flashes both.
 */
package rallavex.screens.audio;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import rallavex.conference.ConferenceStats;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PComponent;
import rallavex.framework.ContentPanel;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

public class StereoMeter extends ContentPanel 
	implements ITimerListener, ActionListener 

{
	private static final String MIC_SWAP_BUTTON_VAR = "StereoMicSwap";
	
	PAudioMeter				m_micPodMeterLeft = null;
	PAudioMeter				m_micPodMeterRight = null;
	private int				m_updateTimerID = ThreadTimer.INVALID_ID;
	/**
	 * Both channels share one scale: levels run from -20 to 20, with thresholds at 0 and 10, and
	 * init uses RANGE_MIN as the silent starting level.
	 */
	private static final int YELLOW_THRESHOLD = 0;
	private static final int RED_THRESHOLD = 10;
	private static final int RANGE_MIN = -20;
	private static final int RANGE_MAX = 20;
	private static final int RANGE_MIDDLE = (RANGE_MIN + RANGE_MAX) / 2;

	public StereoMeter() {
		m_micPodMeterLeft = new PAudioMeter();
		m_micPodMeterRight = new PAudioMeter();

		m_micPodMeterLeft.setRange(RANGE_MIN, RANGE_MAX);
		m_micPodMeterLeft.setThresholds(YELLOW_THRESHOLD, RED_THRESHOLD);	// YELLOW_THRESH, RED_THRESH
		m_micPodMeterRight.setRange(RANGE_MIN, RANGE_MAX);
		m_micPodMeterRight.setThresholds(YELLOW_THRESHOLD, RED_THRESHOLD);	// YELLOW_THRESH, RED_THRESH
	}

	public void init() {
		super.init();
		m_micPodMeterLeft.setLevels(RANGE_MIN, RANGE_MIN); // no audio
		m_micPodMeterRight.setLevels(RANGE_MIN, RANGE_MIN); // no audio
		// Listen to the mic swap button so the meters can be flashed when it is pressed.
		Widget widgetVar = findWidgetVariable(MIC_SWAP_BUTTON_VAR);
		if (widgetVar != null && widgetVar.isValid()) {
			((PComponent)widgetVar.getComponent()).addActionListener(this);
		}
	}

	public void postPaintInit() {
		super.postPaintInit();
		// update compares each tick's ID with the one stored here.
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);
	}

	public boolean allowScreenChange(String newScreenName) {
		boolean result = super.allowScreenChange(newScreenName);
		if (result) {
			// Only the stored ID changes here, so later ticks from the same subscription no longer
			// refresh the meters.
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}
		return result;
	}

	public ICustom getCustomControl(String tag, Point location) {
		// Each call wraps the same meter in a new CustomAdapter, and unmatched tags go to the
		// superclass.
		if (tag.equals("MicPodLevel")) {
			return new CustomAdapter(m_micPodMeterLeft);
		} else if (tag.equals("MicPodLevel1")) {
			return new CustomAdapter(m_micPodMeterRight);
		} else {
			return super.getCustomControl(tag, location);
		}
	}
    
	public void actionPerformed(ActionEvent e) {
		if (e != null && e.getSource() != null) {
			final PComponent comp = (PComponent)e.getSource();
	        // Wipe out focus while this event is being processed.
	        comp.focusLost(null);
	        // processAsynchEvent hides both meters, repaints, waits 300 through BigBadMama.sleep,
	        // shows them again, restores focus to the pressed component and repaints.
	        new AsyncEvent(e.getSource()) {
				public void processAsynchEvent() {
					PComponent comp = (PComponent)this.getSource();
					// Hide the mic meters briefly so the user can see that the
					// press was acknowledged.
					m_micPodMeterLeft.setVisible(false);
					m_micPodMeterRight.setVisible(false);
					repaint(1);
			        BigBadMama.sleep(300);
					m_micPodMeterLeft.setVisible(true);
					m_micPodMeterRight.setVisible(true);

			        // Restore focus to the pressed component
					comp.focusGained(null);
					
					repaint(1);
				}
	        };
		}
	}
	
	private void queryLevel(String channel, PAudioMeter meter) {
		if ( ! NativeAccess.getInstance().HasSubSystem()) {
			// No Subsystem, just generate some random values at this point
			meter.setLevel(((int) (Math.random() * (RANGE_MAX - RANGE_MIN)) - Math.abs(RANGE_MIN)));
		} else if (channel.startsWith("mic")) {
			// This branch is reached only for channels starting with "mic"; any other channel
			// leaves the meter unchanged when a subsystem exists. While muted, the meter drops to
			// RANGE_MIN and no command is sent.
			if (ConferenceStats.getInstance().amIMuted()) {
				// Just set meter to its lowest level.
				meter.setLevel(RANGE_MIN);
			} else {
				CmdResult result = new CmdResult();
				String cmdBuffer = "mic level " + channel;
				// The level is set only when the send returns 0, the result code is 0 and a result
				// array is present. Otherwise the meter keeps its previous level.
				if (NativeAccess.sendMessage(cmdBuffer, result) == 0 &&
					result.resultCode() == 0 && result.result() != null) {
					Object opResult[] = result.result();
					if (opResult.length > 0) {
						String value = new String((byte[])opResult[0]);
						if (value.length() > 0) {
							// The reply text must echo the command and a space before the values.
							// For micleft and the reply "mic level micleft -5 3", cutting 18
							// characters leaves "-5 3".
							value = value.substring(cmdBuffer.length() + 1); // + 1 for space
							// Need to parse for the value string
							StringTokenizer t = new StringTokenizer(value);
							// At least two tokens are required, but only the first becomes the
							// level, so "-5 3" sets -5.
							if (t.countTokens() >= 2) {
								meter.setLevel(Integer.parseInt(t.nextToken()));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns false only for an ID that is neither the stored subscription nor -2. A tick with -2
	 * is accepted without touching the meters.
	 */
	public boolean update(int controlID) {
		boolean result = true;
		if (controlID == m_updateTimerID) {
			lockScreen(true);
			updateMeters();
			lockScreen(false);
		} else if (controlID == -2) {
			// Special timer ID, still handled
			result = true;
		} else {
			// Don't recognize this timer ID
			result = false;
		}
		return result;
	}

	public void updateMeters() {
		// When showStereoMeters returns false, the left meter is pinned at 0 and only micright is
		// queried.
		if (showStereoMeters()) {
			queryLevel("micleft", m_micPodMeterLeft);
			queryLevel("micright", m_micPodMeterRight);
		} else {
			// show mono
			m_micPodMeterLeft.setLevel(0);
			queryLevel("micright", m_micPodMeterRight);
		}
	}

	protected boolean showStereoMeters() {
		return true;
	}

	public void removeAll() {
		// The ID is invalidated before the superclass clears the panel.
		m_updateTimerID = ThreadTimer.INVALID_ID;
		super.removeAll();
	}

}
