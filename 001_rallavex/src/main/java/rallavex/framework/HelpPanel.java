/*
 * An empty panel subclass that adds no behavior to PPanel.
 */
package rallavex.framework;

import rallavex.control.PPanel;

public class HelpPanel extends PPanel
{
	public HelpPanel()
	{}
}
