package rallavex.screens.directory;

import rallavex.nativeaccess.AsyncEvent;

/**
 * Edits the entry name of a DirectoryEditPanel with the on-screen keyboard. The keyboard is shown
 * on the AsyncEvent thread, after the current event has finished; when a valid name was entered,
 * doApply() is called.
 */
abstract class WidgetEditKeyboardProcessor
{
	/**
	 * The panel whose entry is edited.
	 */
	protected final DirectoryEditPanel m_panel;

	WidgetEditKeyboardProcessor(DirectoryEditPanel panel)
	{
		m_panel = panel;
		// m_panel is set before this line because the queued event may run at once on the
		// AsyncEvent thread.
		new AsyncEvent(this)
		{
			public void processAsynchEvent()
			{
				m_panel.onShowKeyboard();
				// When the keyboard expired with no user input, nothing is applied.
				if (!DirectoryEditPanel.ms_bKeyBoardUpExpiredWithNoUserInput)
				{
					doApply();
				}
			}
		};
	}

	/**
	 * Called when the keyboard closed with a valid name, which is already set on the entry.
	 */
	protected abstract void doApply();
}
