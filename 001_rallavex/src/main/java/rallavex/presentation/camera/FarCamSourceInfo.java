package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.util.trace.Trace;

/**
 * Contains the far camera source information needed to enable the far camera button appropriately
 *
 */
public class FarCamSourceInfo extends CamSourceInfo
{
   private static final String ICONFILE = "camernameiconfar";
   private String m_fileName;

   protected FarCamSourceInfo(int camnum) {
       m_camNumber = camnum;
       m_icon = "CameraSelection_Mainlg.png";
       //store the file name for far site icons so we can detect when we get new ones from the far site
       m_fileName = ICONFILE + camnum;
	   ConfigurationManager.getInstance().setConfigVar(m_fileName, m_icon,false);
   }

   /**
    * The icon is accepted only if a matching image resource exists, looked up with forward slashes
    * and in lower case; otherwise the previous icon is kept.
    */
   protected void setIcon(String icon) {
		String filename = SystemPath.IMAGE + icon;
		filename = "/" + filename.replace('\\','/');
		java.net.URL url =  this.getClass().getResource(filename.toLowerCase());

		if (null != url) 
		{
			m_icon = icon;
			ConfigurationManager.getInstance().setConfigVar(m_fileName, m_icon,false);	// store the value so we know what we have on restart
		}
		else
		{
			Trace.traceDebug(this, "The far site sent us a camera icon (" + icon + ") that we do not have.");
			Trace.traceDebug(this, "   Using the default icon (CameraSelection_Mainlg.png) instead.");
		}
   }
}
