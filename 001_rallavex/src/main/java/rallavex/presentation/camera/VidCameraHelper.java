package rallavex.presentation.camera;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.Math;
import rallavex.util.trace.Trace;

/**
 *  This class processes messages relating to the cameras from video tasks(ProVC or VSW).
 */

public class VidCameraHelper
{
    /**
     * The camera, configuration and content singletons are fetched once when the class loads and
     * shared by every static handler below.
     */
    private static CameraManager ms_cameraManager = CameraManager.getInstance();
    private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();
    private static ContentDirector ms_contentDir = ContentDirector.getInstance();

    private static final boolean DEBUG_OUTPUT = false;

    /**
     * This constructor should not be used.
     */
    protected VidCameraHelper()
    {
        // nothing needed.
    }

    /**
      * Main switching fuction to call for VidCamera message processing.
      * @param msg message received from video side
      */
    protected static void processVidCameraMsg(Message msg)
    {
        // Positions 0 and 1 are read before the count is checked, so every message reaching here
        // must carry at least two parameters.
        String tribe = msg.parameterAt(0);
        String tag = msg.parameterAt(1);
        String subtag = "";

        // dispatch on the parameter count, tribe and tag
        if (msg.parameterCount() == 3)
        {
            // The parameter count is tested first, so the same tribe and tag can be routed
            // differently by count; "info" is handled with three parameters and with two.
            if (tribe.equals("near"))
            {
                if (tag.equals("tracking"))
                    handleVidCameraNearTrackingMsg(msg);
                else if (tag.equals("remoteSendProprietary"))
                    handleVidCameraNearRemoteSendProprietaryMsg(msg);
            }
            else if (tribe.equals("info"))
            {
                if (tag.equals("detecting"))
                    handleVidCameraDetectingMsg(msg);
            }

        }
        else if (msg.parameterCount() >= 4)
        {
            // Four or more parameters select the source, add, delete, preset and indicate
            // handlers, each of which reads its own fixed positions from 3 upward.
            if (tribe.equals("near"))
            {
                if (tag.equals("source"))
                    handleVidCameraNearSourceMsg(msg);
            }
            else if (tribe.equals("far"))

            {
                if (tag.equals("source"))
                     handleVidCameraFarSourceMsg(msg);
                else if (tag.equals("added"))
                     handleVidCameraFarAddedMsg(msg);
                else if (tag.equals("deleted"))
                     handleVidCameraFarDeleteMsg(msg);
                else if (tag.equals("indicatepresets"))
                     handleVidCameraFarIndicatePresetsMsg(msg);
                else if (tag.equals("preset"))
                {
                    // The preset subtag sits at position 3, which the count test above guarantees
                    // to exist.
                    subtag = msg.parameterAt(3);
                    if (subtag.equals("set"))
                         handleVidCameraFarPresetSetMsg(msg);
                    else if (subtag.equals("go"))
                         handleVidCameraFarPresetGoMsg(msg);
                }
                else if (tag.equals("indicatetracking"))
                     handleVidCameraFarIndicatetrackingMsg(msg);
                else if (tag.equals("indicatesource"))
                     handleVidCameraFarIndicateSourceMsg(msg);

            }

        }
        else if (msg.parameterCount() == 2)
        {
            // With exactly two parameters, anything other than "info" is taken as a camera name
            // plus an on/off word.
            if (tribe.equals("info"))
            {
                if(tag.equals("detected"))
                {
                     handleVidCameraDetectedMsg(msg);
                }
            }
            else
                handleVidCameraOnOffMsg(msg);
        }

    }
    /**
      * Handles Video camera power on/off
      *      turns on or off the signals coming from ProVC.
      *      to send signal changes to UI
      * @param msg message received from video side
      */
    private static void handleVidCameraOnOffMsg(Message msg)
    {
        // set camera video available
        String camName = msg.parameterAt(0);
        // Position 0 is the camera name here, not a tribe; only "cam1" changes the main camera
        // present setting.
        String onOff = msg.parameterAt(1);

        // Values other than "on" or "off" change no state, yet the workflow message below is still
        // sent.
        if (onOff.equals("off".trim()))
        {
            if (camName.equals("cam1"))
                SystemSetting.setMainCameraPresent(false);

            // Camera video availability is a single flag, so an "off" from any camera clears it,
            // not only from "cam1".
            ms_cameraManager.setCameraVideoAvailable(false);
        }
        else if (onOff.equals("on".trim()))
        {
            if (camName.equals("cam1"))
                SystemSetting.setMainCameraPresent(true);

            ms_cameraManager.setCameraVideoAvailable(true);
        }

        // tell the workflow to continue
        CamUtil.sendMessage("cameravideoonoff");
    }
    /**
      * Handles tracking mode of the NEAR camera (voice, presets or off)
      *      and sends the tracking mode to the remote end.
      * @param msg message received from video side. Tracking mode.
      */
    private static void handleVidCameraNearTrackingMsg(Message msg)
    {

        String trackingMode = "";

        // Tracking is applied only when the system can track, far-end camera control is configured
        // on, and camera 1 is current; otherwise a warning is traced and nothing is sent.
        if (FeatureSet.isCameraTrackingCapable() && ConfigurationManager.getInstance()
            .getConfigVarBoolean("farfecc") && ms_cameraManager.getCurrentCamera() ==
            1)
        {
            // Remote control of the near camera and camera tracking are
            //  both configured on.
            trackingMode = msg.parameterAt(2);
            NearCamTracking nearCameraTracking = ms_cameraManager.getNearCameras()
                .getNearCamTracking();

            // "off" disables only when a mode is known and not already off, while an unrecognised
            // mode below disables unconditionally.
            if (trackingMode.equals("off"))
            {
                // Make sure the current tracking mode is NOT disabled before
                //  disabling it.
                String currentTrackingMode = ms_cameraManager.getCameraTrackingMode("near");

                if ((currentTrackingMode != null) && (!currentTrackingMode.equals("off")))
                {
                    nearCameraTracking.disableTracking();
                }
            }
            else if (trackingMode.equals("voice"))
            {
                nearCameraTracking.enableAutoTracking();
            }
            else if (trackingMode.equals("presets"))
            {
                nearCameraTracking.enablePresetsTracking();
            }
            else 
            {
                nearCameraTracking.disableTracking();
            }

            // The new mode is reported to the far end and the UI workflow after every change made
            // in this branch.
            ms_cameraManager.sendIndicateTracking();
            CamUtil.sendMessage("fartracking");
        }
        else
            Trace.traceWarning("VidCameraHelper: local camera does not support "
                + "camera tracking");

    }
    /**
      * Records the tracking mode reported for the far-end camera.
      * @param msg message received from video side. Tracking mode.
      */
    private static void handleVidCameraFarIndicatetrackingMsg(Message msg)
    {
        // Position 3 is the far connection index and position 2 the tracking mode; the UI is told
        // even when no matching connection exists.
        int farConnectionIndex = Math.atoi(msg.parameterAt(3));
        String camTrackingMode = msg.parameterAt(2);

        RemoteConnection farConnection = ms_cameraManager
            .findFarConnection(farConnectionIndex);

        if (farConnection != null)
            farConnection.getFarCamTracking().setTrackingMode(camTrackingMode);

        CamUtil.sendMessage("indicatetracking");
    }
    /**
      * Handles mainFar, dualFar, presFar video sources. Nothing is done here.
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarSourceMsg(Message msg)
    {
    }
    /**
      * Handles signaling for far site selected video source.
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarIndicateSourceMsg(Message msg)
    {
        // The H.281 camera number at position 3 is mapped to a UI camera ID before comparing with
        // the current far camera.
        int newSource = CamUtil.translateH281ToUICameraID(
                                     Math.atoi(msg.parameterAt(3)), true);
        int farConnectionIndex = Math.atoi(msg.parameterAt(4));

        // If it's the current far camera, the API should tell whichever source
        // that was showing before to clear the snapshot..
        if (ms_cameraManager.getCurrentFarCamera() == newSource)
        {
            // Reselecting the source already shown only clears the snapshot; no source change is
            // announced.
            ContentDirector.getInstance().onClearSnapshot();
        }
        else
        {
            // A new source has been selected.
            ms_cameraManager.setCurrentFarCamera(newSource, farConnectionIndex);

            RemoteConnection farConnection = ms_cameraManager
                .findFarConnection(farConnectionIndex);
            if (farConnection != null)
            {
                CamSourceInfo farCam = farConnection.getFarCamSource(newSource);
                if (farCam != null)
                {
                }
            }

            CamUtil.sendMessage("farsource");

            // The API is told about the far source change only after the current far camera has
            // been updated and the UI messaged.
            ms_cameraManager.notifyApiVidSourceChange("far");
        }
    }
    
    /**
      * Handles signaling for near source (peoplecontent/camerarolehuanghe) changing. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraNearSourceMsg(Message msg)
    {
        // Set the camera role back to People
        ConfigurationManager.getInstance().setConfigVar(
                                            "camerarolehuanghe", "People", false);
        
        // Remote Control capability for remote site is being exercised 
        //  by the remote site.
        if (ConfigurationManager.getInstance().getConfigVarBoolean("farfecc"))
        {
            
            // Integer.parseInt throws NumberFormatException on a non-numeric value, unlike the
            // Math.atoi calls used elsewhere.
            int newSource = Integer.parseInt(msg.parameterAt(3));

            newSource = CamUtil.translateH281ToUICameraID(newSource);
           
            // Now let's go start it
            ContentDirector.getInstance().selectNearCamera(newSource);
        }
    }
    
    /**
      * Handles adding any rx or tx far cameras.
      * @param msg message received from video side (camera).
      */
    private static void handleVidCameraFarAddedMsg(Message msg)
    {

        // Layout: position 3 is the H.281 camera ID, 4 the capability string, 5 the connection
        // index.
        String cameraID_s1 = msg.parameterAt(3);
        String cameraCaps_s2 = msg.parameterAt(4);
        String connectionID = msg.parameterAt(5);
        // Translate from the h281 camera identifier to the UI camera identifier

        int cameraID = CamUtil.translateH281ToUICameraID(Integer.parseInt(cameraID_s1)
            , true);
        int farConnectionIndex = Integer.parseInt(connectionID);

        // Find the corresponding far connection object for this connection message
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(
            farConnectionIndex);

        if (farConnection != null)
        {
            // A translated ID of -1 marks the local transmit camera; any other value is a receive
            // camera whose capabilities are stored.
            if (cameraID != -1)
            {
                // Rx Camera
                farConnection.setRxAvailable(true);

                farConnection.addCameraCaps(cameraID, cameraCaps_s2);
                CamUtil.sendMessage("farcameracaps");
            } else // Tx Camera, currently just setting available flag
            {
               farConnection.setTxAvailable(true);
            }
        }
    }
    /**
      * Handles removing any rx or tx far cameras.
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarDeleteMsg(Message msg)
    {
        // Position 3 is the H.281 camera ID and position 4 the connection index, one slot earlier
        // than in the added message.
        String cameraID_s1 = msg.parameterAt(3);
        String connectionID = msg.parameterAt(4);

        // Translate from the h281 camera identifier to the UI camera identifier
        int cameraID = CamUtil.translateH281ToUICameraID(Integer.parseInt(cameraID_s1)
            , true);

        int farConnectionIndex = Integer.parseInt(connectionID);

        // Find the corresponding far connection object for this disconnection message
        RemoteConnection farConnection = ms_cameraManager.findFarConnection(
            farConnectionIndex);

        if (farConnection != null)
        {
            // Capabilities are removed and the UI refreshed before receive availability is
            // cleared.
            if (cameraID != -1)
            {
                // Rx Camera
                // Now go update the captions
                farConnection.deleteCameraCaps(cameraID);
                CamUtil.sendMessage("farcameracaps");

                farConnection.setRxAvailable(false);
            }
            else
            {
                // Tx Camera
                farConnection.setTxAvailable(false);
            }
        }

    }
    /**
      * Records the far camera presets reported for a far connection. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarIndicatePresetsMsg(Message msg)
    {
        // Position 2 holds the preset count and position 3 the connection index.
        int presetCount = Math.atoi(msg.parameterAt(2));
        int farConnectionIndex = Math.atoi(msg.parameterAt(3));

        RemoteConnection farConnection = ms_cameraManager
            .findFarConnection(farConnectionIndex);

        if (farConnection != null)
            farConnection.setFarCamPresets(presetCount);
    }
    /**
      * Handle far controlled Preset msg Set. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarPresetSetMsg(Message msg)
    {
        // Remote Control capability for remote site is being exercised 
        //  by the remote site.
        if (ConfigurationManager.getInstance().getConfigVarBoolean("farfecc"))
        {
            // Position 4 is the connection index and position 2 the preset index, opposite to the
            // order of their reads.
            int farConnectionIndex = Math.atoi(msg.parameterAt(4));
            int presetIndex = Math.atoi(msg.parameterAt(2));

            RemoteConnection farConnection = ms_cameraManager
                .findFarConnection(farConnectionIndex);

            if (farConnection != null)
            {
                if (ms_cameraManager.isCameraPresetIndexValid(
                            "near", presetIndex))
                {
                    NearCamPreset camPreset = farConnection
                        .getNearCamRemotePreset(presetIndex);

                    if (camPreset != null)
                    {
                        // The preset records the camera current at store time so a later "go" can
                        // switch back to that camera.
                        camPreset.setCamNumber(ms_cameraManager.getCurrentCamera());
                        camPreset.updatePosition();
                        camPreset.store();
                    }
                }
            }
        }
    }
    /**
      * Handle far controlled Preset msg GO. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraFarPresetGoMsg(Message msg)
    {
        // Set the camera role back to People
        ConfigurationManager.getInstance().setConfigVar(
                                            "camerarolehuanghe", "People", false);        
                
        // Remote Control capability for remote site is being exercised 
        //  by the remote site.
        if (ConfigurationManager.getInstance().getConfigVarBoolean("farfecc"))
        {
            int farConnectionIndex = Math.atoi(msg.parameterAt(4));
            int presetIndex = Math.atoi(msg.parameterAt(2));

            RemoteConnection farConnection = ms_cameraManager
                .findFarConnection(farConnectionIndex);

            if (farConnection != null)
            {
                if (ms_cameraManager.isCameraPresetIndexValid(
                            "near", presetIndex))
                {
                    NearCamPreset camPreset = farConnection
                        .getNearCamRemotePreset(presetIndex);

                    if (camPreset != null)
                    {
                        // The stored camera is selected first if it differs from the current one,
                        // so the preset moves the right camera.
                        int camNumber = camPreset.getCamNumber();
                        if (camNumber != ms_cameraManager.getCurrentCamera())
                            ContentDirector.getInstance().selectNearCamera(
                                    camNumber);

                        // Only a stored preset on a pan-tilt-zoom camera is driven; the camera
                        // switch above happens either way.
                        if (camPreset.isStored())
                        {
                            CamSourceInfo nearCam = ms_cameraManager.getNearCameras()
                                .getCamSource(camNumber);
                            if (nearCam.isPTZ())
                            {
                                camPreset.activate();
                            }
                        }
                    }
                }
            }
        }
        
        
    }
    /**
      * Handles sending camera update to far end. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraNearRemoteSendProprietaryMsg(Message msg)
    {
        // For this message position 2 carries the far connection index.
        int farConnectionIndex = Math.atoi(msg.parameterAt(2));

        ms_cameraManager.sendProprietaryCameraInfo(farConnectionIndex);
    }
    /**
      * Handles camera detecting. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraDetectingMsg(Message msg)
    {
        // We really don't know what to do here
    }
    /**
      * Handles camera Detected. 
      * @param msg message received from video side.
      */
    private static void handleVidCameraDetectedMsg(Message msg)
    {
        // select the current camera as People
        int curCamera = ms_cameraManager.getCurrentCamera();
        // The second argument is passed as true for the current camera.
        ms_contentDir.selectNearCameraAsPeople(curCamera, true);
    }
    
}
