/*
 * Shows a small popup owned by a frame, with a fixed label and an Ok button. Clicking the button,
 * or releasing Enter while the button has focus, hands focus back to the owner and disposes the
 * window. The constructor wires the button to both listener roles, and focus requests are
 * redirected to the button so Enter can reach it.
 */
package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class PWindow extends Window implements ActionListener, KeyListener {

	Button m_buttonOk = new Button("Ok");

	// *****************************************************
	// * Constructor *
	// *****************************************************
	public PWindow(Frame parent) {
		super(parent);
		setLayout(new BorderLayout());
		add(new Label("Popup Window", Label.CENTER), BorderLayout.NORTH);
		add(m_buttonOk, BorderLayout.SOUTH);
		m_buttonOk.addActionListener(this);
		m_buttonOk.addKeyListener(this);
	}

	/**
	 * Focus goes to the button because only the button carries the key listener.
	 */
	public void requestFocus() {
	    m_buttonOk.requestFocus();
	}

	// ***************************************************
	// * Public Functions *
	// ***************************************************
	/* implementation of interface ActionListener */
	public void actionPerformed(ActionEvent e) {
		getParent().requestFocus();
		dispose();
	}

	/* implementation of interface KeyListener */
	public void keyPressed(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {
        	if (e.getKeyChar() == '\n') {
        	    // Passing null is fine, since actionPerformed never reads its event.
        	    actionPerformed(null);
	  }
	}
	public void keyTyped(KeyEvent e) {}

}
