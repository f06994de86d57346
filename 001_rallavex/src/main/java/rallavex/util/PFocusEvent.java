/*
 * A FocusEvent subclass whose constructors pass straight to FocusEvent's and which adds a private
 * repaint flag that starts false.
 */
package rallavex.util;

import java.awt.Component;
import java.awt.event.FocusEvent;

public class PFocusEvent extends FocusEvent {
	
	private boolean m_repaint = false;

	public PFocusEvent(Component source, int id, boolean temporary) {
		super(source, id, temporary);
	}

	public PFocusEvent(Component source, int id) {
		super(source, id);
	}

}
