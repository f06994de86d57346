/*
 * Shows four audio level meters, left and right for VCR input and output, refreshed on each tick
 * of a repeating ThreadTimer subscription made in postPaintInit. update queries all four through
 * AudioUtil.queryLevel whenever the tick ID equals the stored one. allowScreenChange and removeAll
 * replace that ID with INVALID_ID, so later ticks stop matching. The layout reaches each meter
 * through its tag in getCustomControl.
 */
package rallavex.screens.audio;

import java.awt.Point;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PAudioMeter;
import rallavex.framework.ContentPanel;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class VCRInOutMeter extends ContentPanel implements ITimerListener {

	private PAudioMeter				m_vcrInMeterLeft = null;	// VCR in left
	private PAudioMeter				m_vcrInMeterRight = null;	// VCR in right
	private PAudioMeter				m_vcrOutMeterLeft = null;	// VCR out left
	private PAudioMeter				m_vcrOutMeterRight = null;	// VCR out right
	private int						m_updateTimerID = ThreadTimer.INVALID_ID;

	public VCRInOutMeter() {
		m_vcrInMeterLeft = new PAudioMeter();
		m_vcrInMeterRight = new PAudioMeter();
		m_vcrOutMeterLeft = new PAudioMeter();
		m_vcrOutMeterRight = new PAudioMeter();

		// All four meters share the -20 to 20 scale with thresholds at 0 and 10, and init starts
		// each at -20.
		m_vcrInMeterLeft.setRange(-20, 20);
		m_vcrInMeterLeft.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
		m_vcrInMeterRight.setRange(-20, 20);
		m_vcrInMeterRight.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
		m_vcrOutMeterLeft.setRange(-20, 20);
		m_vcrOutMeterLeft.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
		m_vcrOutMeterRight.setRange(-20, 20);
		m_vcrOutMeterRight.setThresholds(0, 10);	// YELLOW_THRESH, RED_THRESH
	}

	public void init() {
		super.init();
		m_vcrInMeterLeft.setLevels(-20, -20); // no audio
		m_vcrInMeterRight.setLevels(-20, -20); // no audio
		m_vcrOutMeterLeft.setLevels(-20, -20); // no audio
		m_vcrOutMeterRight.setLevels(-20, -20); // no audio
	}

	public void postPaintInit() {
		super.postPaintInit();
		// The returned ID is the only one for which update refreshes the meters.
		m_updateTimerID = ThreadTimer.getInstance().subscribe(this, 100, true);
	}

	public boolean allowScreenChange(String newScreenName) {
		boolean result = super.allowScreenChange(newScreenName);
		if (result) {
			// The timer subscription itself stays. Only the stored ID changes, so update stops
			// refreshing.
			m_updateTimerID = ThreadTimer.INVALID_ID;
		}
		return result;
	}

	public ICustom getCustomControl(String tag, Point location) {
		// Each call wraps the existing meter in a new CustomAdapter, and unknown tags fall through
		// to the superclass.
		if (tag.equals("vcrinleft")) {
			return new CustomAdapter(m_vcrInMeterLeft);
		} else if (tag.equals("vcrinright")) {
			return new CustomAdapter(m_vcrInMeterRight);
		} else if (tag.equals("vcroutleft")) {
			return new CustomAdapter(m_vcrOutMeterLeft);
		} else if (tag.equals("vcroutright")) {
			return new CustomAdapter(m_vcrOutMeterRight);
		} else {
			return super.getCustomControl(tag, location);
		}
	}

	/**
	 * Returns true for every ID, matched or not, and refreshes the meters without any lockScreen
	 * call.
	 */
	public boolean update(int controlID) {
		boolean result = true;
		if (controlID == m_updateTimerID) {
			updateMeters();
		}
		return result;
	}

	public void updateMeters() {
		// All four meters are queried on every matching tick, in the order in-left, in-right,
		// out-left, out-right.
		AudioUtil.queryLevel("mic level 8 vcrinleft", m_vcrInMeterLeft);
		AudioUtil.queryLevel("mic level 9 vcrinright", m_vcrInMeterRight);
		AudioUtil.queryLevel("mic level 10 vcroutleft", m_vcrOutMeterLeft);
		AudioUtil.queryLevel("mic level 11 vcroutright", m_vcrOutMeterRight);
	}

	public void removeAll() {
		// The ID is invalidated before the superclass clears the panel.
		m_updateTimerID = ThreadTimer.INVALID_ID;
		super.removeAll();
	}
}
