/*
 * Swaps the large camera icon on up to five camera buttons for its small version when the panel is
 * initialised. Each pass of the loop pairs one widget name with one config key, looks the widget
 * up, and reads the large icon path from that key. If the path contains "lg.png", it is rewritten
 * to end in "sm.png" and set on the button's PButton. Buttons that cannot be found, and paths
 * without "lg.png", are left alone.
 */
package rallavex.screens;

import rallavex.control.PButton;
import rallavex.framework.ContentPanel;
import rallavex.widget.WidgetActionButton;

public class CameraNames extends ContentPanel  
{

    private final static boolean DEBUG_OUTPUT = false;

    private final static String CAMERA_ICON_1_WIDGET = "cameraiconwidget"; 
    private final static String CAMERA_ICON_2_WIDGET = "cameraicon2widget"; 
    private final static String CAMERA_ICON_3_WIDGET = "cameraicon3widget"; 
    private final static String CAMERA_ICON_4_WIDGET = "cameraicon4widget"; 
    private final static String CAMERA_ICON_5_WIDGET = "cameraicon5widget"; 
    
    private final static String SMALL_ICON_PREFIX = "CameraSelection";
    private final static int UNDERSCORE_INDEX = 6;
    private final static String SMALL_ICON_NAME = "sm.png";
    private final static String LARGE_ICON_NAME = "lg.png";

    public final void init()
    {
        super.init();

        String activeCamera = null;
        String activeCameraConfigVar = null;
        WidgetActionButton activeButton = null;
        PButton pbutton = null;
        int lgIconToSmIconIndex = 0;
        String smIcon = null;

        try
        {
            // replace the large camera icon of each button with the small one
            for(int iCounter = 1; iCounter <= 5; iCounter++)
            {
                // Widget n reads config key "cameraicon" followed by n-1, except widget 1, which
                // reads plain "cameraicon". For example, widget 3 reads "cameraicon2".
                switch(iCounter)
                {
                    case 1:
                        activeCamera = CAMERA_ICON_1_WIDGET;
                        activeCameraConfigVar = "cameraicon";
                       break;
                    case 2:
                        activeCamera = CAMERA_ICON_2_WIDGET;
                        activeCameraConfigVar = "cameraicon1";
                        break;
                    case 3: 
                        activeCamera = CAMERA_ICON_3_WIDGET;
                        activeCameraConfigVar = "cameraicon2";
                        break;
                    case 4: 
                        activeCamera = CAMERA_ICON_4_WIDGET;
                        activeCameraConfigVar = "cameraicon3";
                        break;
                    case 5: 
                        activeCamera = CAMERA_ICON_5_WIDGET;
                        activeCameraConfigVar = "cameraicon4";
                }

                activeButton = 
                        (WidgetActionButton) findWidgetVariable(activeCamera);
                // A widget name with no match on this panel is skipped, so screens that show fewer
                // than five cameras still work.
                if( activeButton != null )
                {
                    String lgIcon = getConfigVar(activeCameraConfigVar);
                    // This is the first occurrence of "lg.png". A result of -1 leaves the button's
                    // icon unchanged.
                    lgIconToSmIconIndex = lgIcon.indexOf(LARGE_ICON_NAME);

                    if(lgIconToSmIconIndex >= 0)
                    {
                        // Keeps everything before "lg.png" and drops anything after it. For
                        // example, "img/cam_lg.png" has the match at index 8, so substring(0, 8)
                        // gives "img/cam_" and the result is "img/cam_sm.png".
                        smIcon = new StringBuffer(lgIcon.substring(0, 
                                lgIconToSmIconIndex)).append(SMALL_ICON_NAME).toString();
                        pbutton = 
                                (PButton)  activeButton.getComponent( );
                        pbutton.setIcon(smIcon);
                    }
                }
            }
        }
        //Potential out of bounds exception when determine index of camera icons
        catch(IndexOutOfBoundsException ex)
        {
            /* An error occurred */
        }

    }



}
