/*
 * Tracks one display device through attach and detach messages and keeps several configuration
 * variables in step with it. An attach stores the software version and sets the enabled flag. It
 * also starts, or restarts, a 3000 ms wait on the shared ThreadTimer. When that timer fires,
 * update clears the stored timer ID, and readyToPlay checks only that ID. A detach blanks the same
 * variables, clears the attached flag and shows a translated disconnect message for 10000 ms.
 */
package rallavex.device;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PopupFrame;
import rallavex.message.Message;
import rallavex.util.ITimerListener;
import rallavex.util.ThreadTimer;

public class VisualConcertDevice extends Device implements ITimerListener
{
    private static final boolean DEBUG_OUTPUT    = false;
    private static final String  UNKNOWN         = "unknown";

    private String m_strVGAInResolution      = null;
    private int    m_vcStartWaitTimerID      = ThreadTimer.INVALID_ID;
    private boolean m_attacted               = false;

    public VisualConcertDevice()
    {
        m_deviceType = Device.VISUAL_CONCERT;
    }

    /**
     * Rereads the input resolution from configuration on every call and caches it in the field
     * that getVGAInResolution returns. Null, empty, "---" and "unknown" all count as invalid, so
     * "1024x768" returns true while "---" returns false.
     */
    public boolean validateVGAInResolution()
    {
        m_strVGAInResolution=m_configMgr.getConfigVar("visualconcertinputresolution");

        if (m_strVGAInResolution == null || m_strVGAInResolution.length()==0 || m_strVGAInResolution.equals("---")  || m_strVGAInResolution.equals(UNKNOWN))
            return false;

        return true;
    }

    public String getVGAInResolution()
    {
        return m_strVGAInResolution;
    }

    @Override
    public void onDeviceAttached(Message dr)
    {
        // Start (or restart) the wait period before the device is ready to play
        if (m_vcStartWaitTimerID == ThreadTimer.INVALID_ID)
        {
            m_vcStartWaitTimerID = ThreadTimer.getInstance().subscribe(this, 3 * 1000, false);
        }
        else
        {
            // A repeat attach while the wait is still pending pushes the existing timer back to a
            // full 3000 ms instead of subscribing a second time.
            ThreadTimer.getInstance().resetTimer(m_vcStartWaitTimerID, 3 * 1000L);
        }

        m_strVGAInResolution = m_configMgr.getConfigVar("visualconcertinputresolution");
        String version = "";
        
        // The version comes from parameter index 4 only when at least five parameters arrive.
        // Otherwise an empty string is written, which overwrites any version left from an earlier
        // attach.
        if (dr.parameterCount() > 4)
            version = dr.parameterAt(4);
        
        m_configMgr.setConfigVar("visualconcertsoftwareversion", version, false);
        m_configMgr.setConfigVar("visualconcertenabled", "True", false);
        m_attacted = true;
    }

    @Override
    public boolean update(int dr_in)
    {
        boolean keepGoing = true;

        // Returns false only for the wait timer's own ID, after resetting the field so that
        // readyToPlay turns true. Any other ID changes nothing and returns true.
        if (dr_in == m_vcStartWaitTimerID)
        {
            m_vcStartWaitTimerID = ThreadTimer.INVALID_ID;
            keepGoing = false;
        }
        return keepGoing;
    }

   public boolean isAttached() {
       return m_attacted;
   }

   @Override
    public void onDeviceError(Message dr)
    {
    }

    @Override
    public void onDeviceDetached()
    {
        // After a detach, getVGAInResolution returns "" rather than null until
        // validateVGAInResolution reads configuration again.
        m_strVGAInResolution = "";
        
        m_configMgr.setConfigVar("visualconcertenabled", "False", false);
        m_configMgr.setConfigVar("visualconcertsoftwareversion", "", false);
        m_configMgr.setConfigVar("visualconcertinputresolution", "", false);
        m_configMgr.setConfigVar("visualconcertoutputresolution", "", false);
        
        m_attacted = false;
        PopupFrame.getInstance().showMessageBox(LanguageBuilder.translateTag("VC_DISCONNECTED"), null, null, 10*1000L);
    }

    public static void initDefault()
    {
        ConfigurationManager.getInstance().setConfigVar("visualconcertenabled", "False", false);
        ConfigurationManager.getInstance().setConfigVar("visualconcertsoftwareversion", "", false);
        ConfigurationManager.getInstance().setConfigVar("visualconcertinputresolution", "", false);
        ConfigurationManager.getInstance().setConfigVar("visualconcertoutputresolution", "", false);
        ConfigurationManager.getInstance().setConfigVar("vcnxdisplaypluggedin", "False", false);
    }

    /**
     * True whenever no wait timer is pending, which includes the state before any attach, because
     * the ID starts as INVALID_ID.
     */
    public boolean readyToPlay()
    {
        boolean ready = false;
        if (m_vcStartWaitTimerID == ThreadTimer.INVALID_ID)
        {
            ready = true;
        }
        return ready;
    }

}
