package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.BigBadMama;
import rallavex.util.Math;
import rallavex.util.trace.Trace;

/**
 *  This class processes messages from video tasks(ProVC or VSW) for video inputs from the Cameras.  
 */

public class VidVideoInputHelper
{
    private static CameraManager ms_cameraManager = CameraManager.getInstance();
    private static ContentManager ms_contentManager = ContentManager.getInstance();
    private static ContentDirector ms_contentDirector = ContentDirector
        .getInstance();

    /**
     * This constructor should not be used.
     */
    protected VidVideoInputHelper()
    {
        // nothing needed.
    }

    /**
     *  Dispatches video input messages (attached, detached, resolution changed).
     *  
     * @param msg message received from video side.
     */
    protected static void processVidVideoInputMsg(Message msg)
    {
        // Position 0 is read but the handlers below re-read it themselves.
        if (msg.parameterCount() >= 2)
        {
            String camName = msg.parameterAt(0);
            String eventType = msg.parameterAt(1);

            if (eventType.equals("attached"))
                handleVideoInputAttachedMsg(msg);
            else if (eventType.equals("detached"))
                handleVideoInputDetachedMsg(msg);
            else if (eventType.equals("resolutionchanged"))
                handleVideoInputResolutionChangedMsg(msg);
        }
    }
    /**
      * handles the attached video input.
      *  
      * @param msg message received from video side.
      */
    private static void handleVideoInputAttachedMsg(Message msg)
    {
        Trace.traceDebug("handleVideoInputAttachedMsg: msg = " + msg);
        // Fewer than six parameters leaves the message ignored; positions 3 to 5 are width, height
        // and refresh rate.
        if (msg.parameterCount() >= 6)
        {
            String cameraID = msg.parameterAt(0);
            String signalType = msg.parameterAt(2);
            int screenWidth = Math.atoi(msg.parameterAt(3));
            int screenHeight = Math.atoi(msg.parameterAt(4));
            int refreshRate = Math.atoi(msg.parameterAt(5));

            int conversionID = CamUtil.convertCameraNameToNumber(cameraID);
            CamSourceInfo nearCamSource = ms_cameraManager
                .getNearCameraInfo(conversionID);

            // Detected signal, size and refresh rate are recorded before any role logic, so they
            // update even when no camera is reopened.
            nearCamSource.setDetectedSignalType(signalType);
            nearCamSource.setWidth(screenWidth);
            nearCamSource.setHeight(screenHeight);
            nearCamSource.setRefreshRate(refreshRate);
            nearCamSource.setAttached(true);

            String nearCameraInfoMessage = null;
            String farCameraInfoMessage = null;

            // The message names set here are never read further down; IDs outside 1 to 5 leave
            // them null.
            switch (conversionID)
            {
                case 1:
                    nearCameraInfoMessage = "primarycamera";

                    break;
                case 2:
                    nearCameraInfoMessage = "cameracontent1";

                    break;
                case 3:
                    nearCameraInfoMessage = "cameracontent2";

                    break;
                case 4:
                    nearCameraInfoMessage = "cameracontent3";

                    break;
                case 5:
                    nearCameraInfoMessage = "cameracontent4";

                    break;
            }

            // check if we are played as people
            String cameraRole = ConfigurationManager.getInstance().getConfigVar(
                    "camerarolehuanghe");
            // if this is Reagan and the doc camera is connected, 
            // then let's enable preview mode 
            if ((conversionID == CameraControl.ms_nDOC_CAMERA)
                    && ((SystemType.getType() == SystemType.HDX4000) || (SystemType
                            .getType() == 21)))
            {
                // The view-send-PC lock is tested and set inside one synchronized block so only
                // one handler runs preview setup at a time; a handler that fails to get it skips
                // the work.
                boolean bObtainedLock = false;
                synchronized (ms_contentDirector.getSyncObject())
                {
                    if (!ms_contentDirector.getViewSendPCOperationLock())
                    {
                        // set the view send PC operation lock
                        ms_contentDirector.setViewSendPCOperationLock(true);
                        bObtainedLock = true;
                    }
                }

                if (bObtainedLock == true)
                {
                    ContentSource contentSource = ms_contentManager
                        .getNextPreviewableSource();

                    if (contentSource != null)
                    {
                        // Preview is not started while running out-of-box setup, but the wake and
                        // lock release still happen.
                        boolean bRunningOOB = ConfigurationManager.getInstance()
                            .isRunningOOB();
                        if (!bRunningOOB)
                        {
                            // start preview mode
                            ms_contentManager.startPreview(contentSource);

                            // If the UI is ready, go set the active
                            //  preview source to the near side.
                            if (SystemSetting.isUIReady())
                            {
                                Message activePreviewMsg = MessageFactory
                                    .getInstance().getMessage(
                                        MessageConstants.SCREEN,
                                        MessageConstants.SCREEN_REQUEST,
                                        "near");
                                MessageRegistrar.getInstance().post(
                                        activePreviewMsg);
                            }
                        }
                    }

                    // if asleep, wake the system
                    if (SystemSetting.isSystemAsleep())
                    {
                        BigBadMama.wakeSystem();
                    }
                    // set view send PC operation lock back to false
                    synchronized (ms_contentDirector.getSyncObject())
                    {
                        // The lock is released on every path that obtained it, after preview and
                        // wake.
                        ms_contentDirector.setViewSendPCOperationLock(false);
                    }
                }
                else
                {
                    Trace
                        .traceDebug("handleVideoInputAttachedMsg: Reagan attached not able to obtain the lock");
                }
            }
            else if (cameraRole.equals("People"))
            {
                // If the resolution for a people camera has changed, then we
                // have to
                // close and open it.
                if ((signalType.equals(nearCamSource.getSignalType())
                            && (conversionID < 4)
                        || (conversionID >= 4))
                        && (conversionID == ms_cameraManager.getCurrentCamera()))
                {
                    // If we are already working camera and the signal
                    // type changed, then we need to close and reopen the
                    // camera.
                    // unless the resolution was not supported for discrete video mode
                    if (!CamUtil.isPeopleResolutionSupported(conversionID,screenWidth, screenHeight))
                    {
                        Trace
                            .traceDebug("handleVideoInputAttachedMsg: People resolution not support on camera = "
                                + conversionID);
                        Trace
                            .traceDebug("handleVideoInputAttachedMsg: Don't close/open again");
                    }
                    else // close and open
                    {
                        boolean obtainedLock = false;

                        // The camera operation lock is taken under the sync object to keep
                        // concurrent close and reopen sequences apart; it is released only after
                        // both calls return.
                        synchronized (ms_contentDirector.getSyncObject())
                        {
                            if (!ms_contentDirector.getCameraOperationLock())
                            {
                                // set operation lock

                                ms_contentDirector.setCameraOperationLock(true);
                                obtainedLock = true;
                            }
                        }

                        if (obtainedLock == true)
                        {
                            Trace
                                .traceDebug("handleVideoInputAttachedMsg : active camera = "
                                    + conversionID);
                            Trace
                                .traceDebug("handleVideoInputAttachedMsg : close the camera and reopen");

                            // Close must precede open so the camera is restarted with the newly
                            // recorded resolution.
                            ms_contentDirector.handleCameraClose(conversionID);
                            ms_contentDirector.handleCameraOpen(conversionID);

                            /* release the operation lock. */
                            synchronized (ms_contentDirector.getSyncObject())
                            {
                                ms_contentDirector
                                    .setCameraOperationLock(false);
                            }

                        }
                        else
                            Trace
                                .traceDebug("handleVideoInputAttachedMsg: video input attached: no lock on object: cam = "
                                    + conversionID);

                    }
                }
            }
            else
                // auto-start of content
            {
                // Autoplay applies only to the two aux inputs and never on HuangHe systems.
                if (ConfigurationManager.getInstance().getConfigVarBoolean(
                    "contentautoplay") && !SystemType.isHuangHe())
                {
                    // we need to start this source as PC video content
                    // of course, we could be displaying other content, so see what that's about

                    String start = null;
                    if (conversionID == CameraControl.ms_nAUX_CAMERA)
                    {
                        start = "aux1";
                    }
                    else if (conversionID == CameraControl.ms_nAUX_CAMERA2)
                    {
                        start = "aux2";
                    }

                    if (start != null)
                    {
                        // check if there is no content running
                        if (ContentManager.getInstance()
                            .getCurrentContentRunningCameraNumber() < 0
                            && !WeathermanManager.getInstance().isWeathermanEnabled()) 
                        {
                            if (SystemSetting.isUIReady())
                                ms_contentManager.onPlay(start);
                        }
                        else // we need to stop the current one if it is not PAUSED, and then start new one.
                             //  if it is it weatherman, we need a stop
                        {
                            String oldDeviceName = "";
                            ContentSource oldSource = ms_contentManager
                                .getActiveSource();
                            if (oldSource != null)
                            {
                                oldDeviceName = oldSource.getSourceName();
                                // State 3 is the one left running; any other state is stopped
                                // before the new source starts.
                                if (oldSource.getState() != ContentSource.STOP_REQUESTED)
                                {
                                    ms_contentManager.onStop(oldDeviceName);
                                }

                            }

                            // Disable iw and iw thumbnail
                            if (WeathermanManager.getInstance()
                                .isWeathermanEnabled())
                            {
                                WeathermanManager.getInstance()
                                    .DisableWeatherman();
                            }

                            // start the new source after a delay
                            ms_contentManager.delayContentStart(start);
                        }

                    }
                }

            }

        }

        return;
    }
    /**
      * handles video input detached.
      * @param msg message received from video side.
      */
    private static void handleVideoInputDetachedMsg(Message msg)
    {
        Trace.traceDebug("handleVideoInputDetachedMsg: msg = " + msg.toString());

        // The whole detach handling, including marking the camera detached, is skipped if the
        // view-send-PC lock is already held.
        boolean bObtainedLock = false;

        synchronized (ms_contentDirector.getSyncObject())
        {
            if (!ms_contentDirector.getViewSendPCOperationLock())
            {
                // set the view send PC operation lock

                ms_contentDirector.setViewSendPCOperationLock(true);
                bObtainedLock = true;
            }
        }

        if (bObtainedLock == true)
        {
            if (msg.parameterCount() >= 2)
            {
                String cameraID = msg.parameterAt(0);

                int conversionID = CamUtil.convertCameraNameToNumber(cameraID);
                CamSourceInfo nearCamSource = ms_cameraManager
                    .getNearCameraInfo(conversionID);
                // Marking the input detached happens before deciding which content to stop.
                nearCamSource.setAttached(false);

                // Find the content source running on the detached camera, if any

                String contentId = null;
                if (cameraID.equals("cam1"))
                {
                    // Primary camera video has been detached..
                    // Turn off weatherman if it is enabled.
                    if (WeathermanManager.getInstance().isWeathermanEnabled())
                    {
                        WeathermanManager.getInstance().DisableWeatherman();
                    }
                    else
                    {
                        // Do nothing for detached main camera
                    }
                }
                else if (cameraID.equals("cam2"))

                {
                    if (ms_contentManager.isVCCameraDocRunning())
                    {
                        contentId = "doc";
                        Trace.traceDebug("cam 2 running as content");
                    }
                }
                else if (cameraID.equals("cam3"))
                {
                    // remember that we need to stop this Vcr camera content
                    if (ms_contentManager.isVCCameraVcrRunning())
                    {
                        contentId = "vcr";
                        Trace.traceDebug("cam 3 running as content");
                    }
                }
                else if (cameraID.equals("cam4"))
                {
                    if (ms_contentManager.isVCCameraAux1Running())
                    {
                        contentId = "aux1";
                        Trace.traceDebug("cam 4 running as content");
                    }
                    
                    // On system types 21 and 23, a running doc source overrides the aux1 choice
                    // for cam4.
                    if (((SystemType.getType() == SystemType.HDX4000HD) 
                        || (SystemType.getType() == SystemType.HDX4000)))
                    {
                        if (ms_contentManager.isVCCameraDocRunning())
                        {
                            contentId = "doc";
                            Trace.traceDebug("Reagan cam 2 running as content");
                        }
                    }

                }
                else if (cameraID.equals("cam5"))
                {
                    if (ms_contentManager.isVCCameraAux2Running())
                    {
                        contentId = "aux2";
                        Trace.traceDebug("cam 5 running as content");
                    }
                }

                if (contentId != null)
                {
                    // On HuangHe every found source is stopped; elsewhere aux sources always stop
                    // and doc only on types 21 and 23.
                    if (SystemType.isHuangHe()
                            || contentId.equals("aux1")
                            || contentId.equals("aux2"))
                    {
                        // remember that we need to stop this Aux camera content
                        Trace.traceDebug("stop content running source = "
                            + contentId);
                        ms_contentManager.onStop(contentId);
                    }
                    else if (contentId.equals("doc")
                             && ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType
                                 .getType() == 23)))
                    {
                        Trace
                            .traceDebug("stop Reagan content running source = "
                                + contentId);
                        ms_contentManager.onStop(contentId);
                    }
                }
                
                // On those system types, a preview running from the doc camera input is ended when
                // it detaches.
                if (((SystemType.getType() == SystemType.HDX4000HD) 
                        || (SystemType.getType() == SystemType.HDX4000)))
                {
                    if(conversionID == CameraControl.ms_nDOC_CAMERA)
                    {
                        if (ms_contentManager
                                .isPreviewing())
                        {
                            Trace
                                .traceDebug("Reagan stop previewing PC upon PC input detached");
                            ContentSource source = ms_contentManager
                                .getActivePreviewSource();
                            ms_contentManager.stopPreview(source);

                        }
                    }
                }

            }

            // The lock is released only here, after all detach work for this message.
            synchronized (ms_contentDirector.getSyncObject())
            {
                ms_contentDirector.setViewSendPCOperationLock(false);
            }
        }
        else
        {
            Trace
                .traceDebug("handleVideoInputDetachedMsg: not able to obtain the lock");
        }
    }
    /**
      * handle res change.
      * @param msg message received from video side.
      */
    private static void handleVideoInputResolutionChangedMsg(Message msg)
    {
        // Position 1 is skipped; positions 2 to 4 are width, height and refresh rate.
        if (msg.parameterCount() >= 5)
        {
            String cameraId = msg.parameterAt(0);
            // parameter 1 is not used
            String screenWidth_s2 = msg.parameterAt(2);
            String screenHeight_s3 = msg.parameterAt(3);
            String refreshRate_s4 = msg.parameterAt(4);

            int screenWidth = Math.atoi(screenWidth_s2);
            int screenHeight = Math.atoi(screenHeight_s3);
            int refreshRate = Math.atoi(refreshRate_s4);

            // Based on the camera id, go find the corresponding camera source
            //  and change its screen resolution based on the parsed
            //  parameters from the message.

            int conversionID = CamUtil.convertCameraNameToNumber(cameraId);

            CamSourceInfo nearCamSource = ms_cameraManager
                .getNearCameraInfo(conversionID);

            nearCamSource.setWidth(screenWidth);
            nearCamSource.setHeight(screenHeight); 
            nearCamSource.setRefreshRate(refreshRate);
            
            // on Huang He, stop the "com" content source if it is running
            if (SystemType.isHuangHe())
            {
                // On HuangHe a resolution change stops the "com" source if it is running.
                if (ContentManager.getInstance().isSourceRunning("com"))
                {
                    ContentManager.getInstance().onStop("com");
                }
            }

        }

        return;
    }

}
