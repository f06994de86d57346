/*
 * Runs a DirectoryEditPanel's keyboard handling as an async event: onShowKeyboard always runs, and
 * unless the keyboard expired without user input, the entry is saved and the origination screen
 * shown.
 */
package rallavex.screens.directory;

import rallavex.directory.DirectoryServiceManager;
import rallavex.nativeaccess.AsyncEvent;

class DirectoryEditKeyboardEvent extends AsyncEvent
{
    private final DirectoryEditPanel panel;

    DirectoryEditKeyboardEvent(DirectoryEditPanel panel, Object source)
    {
        super(source);
        this.panel = panel;
    }

    public void processAsynchEvent()
    {
        panel.onShowKeyboard();
        if(DirectoryEditPanel.ms_bKeyBoardUpExpiredWithNoUserInput) 
		{
			// do nothing
		}
        else
        {
          	// The entry name is read before reset is called.
          	DirectoryServiceManager.getInstance().setCurrentEntryName(DirectoryEditPanel.ms_localEntry.getName());      
            panel.save();
            DirectoryEditPanel.reset();
    		panel.goToOriginationScreen();
    	}
    }
}
