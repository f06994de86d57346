/*
 * Async event that asks a DirectoryForMultiSite panel to show information for one index.
 */
package rallavex.screens.directory;

import rallavex.nativeaccess.AsyncEvent;

class DirectoryForMultiSiteShowInfoEvent extends AsyncEvent
{
    private final DirectoryForMultiSite site;

    DirectoryForMultiSiteShowInfoEvent(DirectoryForMultiSite site, Object source)
    {
        super(source);
        this.site = site;
    }

    public void processAsynchEvent()
    {
        // The source must be a ShowInfoData; its own panel and index are used.
        DirectoryForMultiSite.ShowInfoData data = (DirectoryForMultiSite.ShowInfoData)getSource();
        data.m_panel.showInfo(data.m_index);
    }
}
