/*
 * Callbacks reporting when a screen widget gains or loses focus.
 */
package rallavex.screens;

import rallavex.widget.Widget;

interface IScreenFocusListener 
{
	void focusGained( Widget comp );
	void focusLost( Widget comp );
}
