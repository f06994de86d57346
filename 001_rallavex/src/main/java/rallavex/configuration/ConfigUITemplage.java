/*
 * Applies a UI theme choice and then refreshes the display. onChange skips as many characters as
 * the prefix 'theme_' has and reads the rest as a template number. That number sets both the image
 * set and the color template. It then posts either a 'home' screen request, when the current
 * screen is one of the make-a-call screens, or a screen reload message.
 */
package rallavex.configuration;

import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.interfaces.IScreenManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.trace.Trace;

/**
 * Handles the user interface template (theme) configuration and refreshes
 * the home screen afterwards.
 */
final class ConfigUITemplage extends ConfigDefaultItem	
{		
    public boolean onChange(String strKey, String strValue, IConfigUserFeedback feedback)
    {
        boolean bSuccess = true;
        String screenName = "makeacall";
        String szThemeNumberPrefix = "theme_";

		  if (strValue != null)
		  {
            // Only the prefix length (6) is used, not its text: for 'theme_5' the substring is
            // '5', giving template 5. A value of 6 characters or fewer changes no template but
            // still reaches the refresh below.
            int iIndex = szThemeNumberPrefix.length();
            if (iIndex < strValue.length())
            {
				    int nTemplate = rallavex.util.Math.atoi(strValue.substring(iIndex));

                // Set the current user interface template:
				    switch (nTemplate)
				    {
				        case 3:// GlassNG
				            ImageManager.setTemplate("lg");
							       GUIColor.setTemplate(nTemplate);
						         break;
					       case 4: // Blacknight
					       // Templates 4 and 20 share the 'bk' images but keep distinct color
					       // template numbers, so the classic check below can still tell them
					       // apart.
					       case 20: // classic
						         ImageManager.setTemplate("bk");
							       GUIColor.setTemplate(nTemplate);
							       break;
                  						
					       case 2: // Blueberry
						         ImageManager.setTemplate("bu");
							       GUIColor.setTemplate(nTemplate);
							       break;
                   						
					       case 5: // Darkglass
						         ImageManager.setTemplate("dg");
							       GUIColor.setTemplate(nTemplate);
							       break;
                   						
					       case 6: // Gravity 
						         ImageManager.setTemplate("gr");
							       GUIColor.setTemplate(nTemplate);
							       break;

					       // Any other number, such as 0 or 1, clears the image template and
					       // resets the color template to 0.
					       default:
						         ImageManager.setTemplate(null);
							       GUIColor.setTemplate(0);
							       break;
				     }
            }
        }

		    if (bSuccess)
		    {
            // The classic template (20) has its own home screen.
            if (GUIColor.getTemplate() == 20)
               screenName = "makeacall_classic";
            else
            {
               // Outside the classic template, the buddylistashomescreen setting decides between
               // the buddy list and make-a-call screen names.
               ConfigurationManager cm = ConfigurationManager.getInstance();
               if ( cm.getConfigVarBoolean("buddylistashomescreen") )
               {
                  Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting buddy list as home screen");
                  screenName = "homescreenbuddylist";
               }
               else
               {
                  Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting make a call as home screen");
                  screenName = "makeacall";
               }
            }
            // Looked up by name in InterfaceStore; a null result sends control to the reload
            // branch.
            IScreenManager screenManager = (IScreenManager)InterfaceStore.getInstance().get("IScreenManager");
            Message msg = null;

            // Show the home screen only when a screen manager exists and we are not running OOB
            if ( null != screenManager && !ConfigurationManager.isRunningOOB() )
            {
                // Being on either make-a-call screen triggers a 'home' screen request rather than
                // a plain reload.
                if ( (screenManager.currentScreen()).equalsIgnoreCase("makeacall_classic"))
                {
                    Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting make a call CLASSIC as home screen");
                    msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
                    MessageRegistrar.getInstance().post(msg);
                }
                else if ((screenManager.currentScreen()).equalsIgnoreCase("makeacall"))
                {
                    Trace.traceDebug(this, "updateTemplateHomeScreen() : Setting MAKE A CALL as home screen");
                    msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
                    MessageRegistrar.getInstance().post(msg);
                }
                else
                {
                    // post message to update common widgets.
                    msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, (String)null);
                    MessageRegistrar.getInstance().post(msg);
                }

            }
            else
            {
                // post message to update common widgets.
                msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_RELOAD, (String)null);
                // Without a screen manager, or while running OOB, only the reload message is
                // posted.
                MessageRegistrar.getInstance().post(msg);
            }
        }

        // Always true here, since the template switch has no failing path.
        return bSuccess;
    }
}
