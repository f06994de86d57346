/*
 * Switches on reboot grouping in ConfigUserFeedback when the screen is initialised and switches it
 * off on leaving, unless the destination is in the ignore list.
 */
package rallavex.screens;

import rallavex.configuration.ConfigUserFeedback;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;

public class GroupReboot extends ContentPanel
{
	public static final String GROUP_REBOOT_SCREEN_DELIMITTER = ";";
	
    protected String m_sDontUngroupOnScreens = "";
    
    public GroupReboot( String sIgnoredScreens )
	{
                
		if( null != sIgnoredScreens )
		{
			m_sDontUngroupOnScreens = sIgnoredScreens;
		}
	}
    
    public void init()
    {
        ConfigUserFeedback.getInstance().groupReboots( true );
        super.init();
    }

	public void update(Message msg) {}
	
	public boolean allowScreenChange( String sNewScreen )
	{
		// With an empty list, grouping is always switched off on leaving.
		if( m_sDontUngroupOnScreens.length()<=0 )
			ConfigUserFeedback.getInstance().groupReboots( false );
		else
		{
			String sNewScreenCheck = sNewScreen;
			if( sNewScreenCheck.equalsIgnoreCase("back") )
				sNewScreenCheck = ScreenManager.getInstance().getBackScreen( false );
			// Entries are lowercased names each ending in ";". With the list "network;audio;" and
			// target "Audio", "audio;" is found and grouping stays on. A target of "back" is first
			// resolved to the back screen. The change itself is always allowed.
			String sTemp = sNewScreenCheck.toLowerCase()+GROUP_REBOOT_SCREEN_DELIMITTER;
			if( m_sDontUngroupOnScreens.indexOf( sTemp ) == -1 )
			{
				ConfigUserFeedback.getInstance().groupReboots( false );
			}
		}
		return true;
	}
	
	public void removeAll()
	{
		super.removeAll();
	}
}
