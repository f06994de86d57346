/*
 * Shows live left and right microphone level meters on a content panel, refreshed by a repeating
 * ThreadTimer subscription made in postPaintInit. Each tick whose ID matches the stored
 * subscription ID reads both channels through AudioUtil.queryLevel. allowScreenChange and
 * removeAll overwrite that ID with INVALID_ID, so later ticks stop matching. The layout reaches
 * the meters through tags in getCustomControl, and pressing the StereoMicSwap widget briefly hides
 * both meters.
 */
package rallavex.screens.audio;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.control.PComponent;
import rallavex.framework.ContentPanel;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.BigBadMama;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;
import rallavex.widget.Widget;

public class MicMeter extends ContentPanel implements ITimerListener, ActionListener {

	PAudioMeter				m_micPodMeterLeft = null;
	PAudioMeter				m_micPodMeterRight = null;
	private int				m_updateTimerID = ThreadTimer.INVALID_ID;


	/**
	 * Both meters span -20 to 20 with thresholds at 0 and 10, so a level of 5 lies between the
	 * yellow and red thresholds.
	 */
	public MicMeter() {
		m_micPodMeterLeft = new PAudioMeter();
		m_micPodMeterRight = new PAudioMeter();

		m_micPodMeterLeft.setRange(-20, 20);
		m_micPodMeterLeft.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
		m_micPodMeterRight.setRange(-20, 20);
		m_micPodMeterRight.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
	}

	public void init() {
		super.init();
		m_micPodMeterLeft.setLevels(-20, -20); // no audio
		m_micPodMeterRight.setLevels(-20, -20); // no audio
		
		// Listen to the mic swap button so the meters can be flashed when it is pressed.
		Widget widgetVar = findWidgetVariable("StereoMicSwap");
		// The listener is added only when the variable exists and is valid, so a screen without
		// the swap button still initialises.
		if (widgetVar != null && widgetVar.isValid()) {
			((PComponent)widgetVar.getComponent()).addActionListener(this);
		}
	}

	public void postPaintInit() {
		super.postPaintInit();
		// update compares each tick's ID with the one stored here, using an interval argument of
		// 100.
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);
	}

	public boolean allowScreenChange(String newScreenName) {
		boolean result = super.allowScreenChange(newScreenName);
		if (result) {
			// The subscription is not cancelled here. Replacing the ID makes any further ticks
			// fall into the unrecognised branch of update.
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}
		return result;
	}

	public ICustom getCustomControl(String tag, Point location) {
		if (tag.equals("micpodleft")) {
			return new CustomAdapter(m_micPodMeterLeft);
		} else if (tag.equals("micpodright")) {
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
	        // The event carries the pressed component as its source. processAsynchEvent hides both
	        // meters, repaints, waits 300 through BigBadMama.sleep, shows them again, gives focus
	        // back to the component and repaints.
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
	
	public boolean update(int controlID) {
		boolean result = true;
		if (controlID == m_updateTimerID) {
			// Meter reads happen between a paired lockScreen(true) and lockScreen(false), so both
			// calls must stay together.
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
		// When showStereoMeters returns false, the left meter is pinned at 0 and only the right
		// channel is queried.
		if (showStereoMeters()) {
			AudioUtil.queryLevel("mic level 0 micleft", m_micPodMeterLeft);
			AudioUtil.queryLevel("mic level 1 micright", m_micPodMeterRight);
		} else {
			// show mono
			m_micPodMeterLeft.setLevel(0);
			AudioUtil.queryLevel("mic level 1 micright", m_micPodMeterRight);
		}
	}

	protected boolean showStereoMeters() {
		return true;
	}

	public void removeAll() {
		m_updateTimerID = ThreadTimer.INVALID_ID;
		super.removeAll();
	}

}
