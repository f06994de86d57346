/*
 * Reacts to configuration update messages by refreshing the graphics display or by moving a camera
 * input between the people role and the content role. Parameter 0 is the configuration key and
 * parameter 1 its new value, and each cameracontent key maps to one camera device ID. The value
 * People looks that camera up in ContentManager's source vector and hands it to the removal
 * helper, while Content builds a new VCCamera and hands it to the adding helper. Both helpers act
 * on the shared ContentManager and ContentDirector singletons held in the static fields, with
 * exceptions for the HDX4000 and HDX4000HD system types.
 */
package rallavex.presentation.content;

import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemType;
import rallavex.message.Message;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

/*
 * ContentConfigurationUpdateHelper is the helper class 
 * of ContentCommandConferenceMessageHandler.
 * It handles the message about configuration update.
 * This is a helper class and contains only static methods.
 * So its constructor is defined with protected visibility.
 */

public class ContentConfigurationUpdateHelper {

    //members

    //static instance of content manager
    private static ContentManager ms_contentMgr = ContentManager.getInstance();
    //static instance of content director
    private static ContentDirector ms_contentDir = ContentDirector.getInstance();

    // debug switch.  should be false for checkin.
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * Default and the only constructor
     */
    protected ContentConfigurationUpdateHelper() {
    }

    /**
     * Process ConfigurationUpdate message
     * @param message
     */
    protected static void processConfigurationUpdateMsg(Message message) {
        // The value in parameter 1 is read for every key, but only the cameracontent branches
        // compare it.
        String key = message.parameterAt(0);
        String cameraName = message.parameterAt(1);

        // These five keys are matched without regard to case, while the cameracontent keys below
        // use exact equals. Any of them sends the director to re-evaluate where graphics are
        // shown, and the value is not consulted.
        if (key.equalsIgnoreCase("monitor1content") || 
                key.equalsIgnoreCase("monitor2content") || 
                key.equalsIgnoreCase("monitorvgacontent") ||
                key.equalsIgnoreCase("visualconcertcontent") ||
                key.equalsIgnoreCase("monitorvcrcontent")) {

            Trace.traceDebug("ContentConfigurationUpdateHelper : graphics monitor change");
            //refresh the graphics display
            ms_contentDir.handleGraphicsDisplayChange();
        } 
        else if (key.equals("cameracontent1")) {
            ContentSource camera = null;
            Trace.traceDebug("VOC: update cameracontent1");

            // In each camera branch, a value other than exactly People or Content falls through
            // both tests and the update changes nothing.
            if (cameraName.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                Trace.traceDebug("VOC: remove VCCamera from ContentManager source vector");
                // cameracontent1 means the doc camera, or the VCR camera when CameraControl
                // reports no doc camera (-1). For example, with getDOC_CAMERA() returning -1 the
                // lookup is findSource(33) rather than findSource(22).
                if (CameraControl.getDOC_CAMERA() == -1) {
                    camera = ms_contentMgr.findSource(ContentConstants.VCCAMERA_VCR_DEVICEID);
                    Trace.traceDebug("VOC: VCR");
                } else {
                    camera = ms_contentMgr.findSource(ContentConstants.VCCAMERA_DOC_DEVICEID);	
                    Trace.traceDebug("VOC: DOC"); 
                }

                // A null lookup means the camera is not listed as a content source, so a repeated
                // People update has no effect.
                if (camera != null) {
                    updateContentSourceFromContentToPeople(camera);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (cameraName.equals(ContentConstants.CONTENT)) { 
                Trace.traceDebug("VOC: from people to content");
                Trace.traceDebug("VOC: add VCCamera to ContentManager source vector");
                // The same doc-or-VCR choice as the removal path is made here, so a later People
                // update finds this source by the same device ID.
                if (CameraControl.getDOC_CAMERA() == -1){
                    camera = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID, ContentConstants.VCCAMERA_VCR);
                }  else {
                    camera = new VCCamera(ContentConstants.VCCAMERA_DOC_DEVICEID, ContentConstants.VCCAMERA_DOC);
                }

                if (camera != null) {
                    updateContentSourceFromPeopleToContent(camera);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }
        } 
        else if (key.equals("cameracontent2")) {
            ContentSource camera = null;
            Trace.traceDebug("VOC: update cameracontent2");

            // cameracontent2 always means the VCR camera (33). On a system with no doc camera,
            // cameracontent1 and cameracontent2 therefore address the same source.
            if (cameraName.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                Trace.traceDebug("VOC: remove VCCamera VCR from ContentManager source vector");
                camera = ms_contentMgr.findSource(ContentConstants.VCCAMERA_VCR_DEVICEID); 
                Trace.traceDebug("VOC: VCR"); 

                if (camera != null) {
                    updateContentSourceFromContentToPeople(camera);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (cameraName.equals(ContentConstants.CONTENT)) { 
                Trace.traceDebug("VOC: from people to content");
                Trace.traceDebug("VOC: add VCCamera VCR to ContentManager source vector");
                camera = new VCCamera(ContentConstants.VCCAMERA_VCR_DEVICEID, ContentConstants.VCCAMERA_VCR);

                if (camera != null) {
                    updateContentSourceFromPeopleToContent(camera);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }			
        } 
        else if (key.equals("cameracontent3")) {
            ContentSource camera = null;
            Trace.traceDebug("VOC: update cameracontent3");

            // cameracontent3 maps to the AUX1 camera, device ID 44.
            if (cameraName.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                Trace.traceDebug("VOC: remove VCCamera AUX1 from ContentManager source vector");
                camera = ms_contentMgr.findSource(ContentConstants.VCCAMERA_AUX1_DEVICEID);
                Trace.traceDebug("VOC: AUX1"); 

                if (camera != null) {
                    updateContentSourceFromContentToPeople(camera);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (cameraName.equals(ContentConstants.CONTENT)) { 
                Trace.traceDebug("VOC: from people to content");
                Trace.traceDebug("VOC: add VCCamera AUX1 to ContentManager source vector");
                camera = new VCCamera(ContentConstants.VCCAMERA_AUX1_DEVICEID, ContentConstants.VCCAMERA_AUX1);

                if (camera != null) {
                    updateContentSourceFromPeopleToContent(camera);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }
        }
        else if (key.equals("cameracontent4") && FeatureSet.isFiveVideoInputsCapable() ) {
            // This branch is reached only when FeatureSet reports five video inputs; otherwise a
            // cameracontent4 update matches no branch and is ignored.
            ContentSource camera = null;
            Trace.traceDebug("VOC: update cameracontent4");

            if (cameraName.equals(ContentConstants.PEOPLE)) {
                Trace.traceDebug("VOC: from content to people");
                Trace.traceDebug("VOC: remove VCCamera AUX2 from ContentManager source vector");
                camera = ms_contentMgr.findSource(ContentConstants.VCCAMERA_AUX2_DEVICEID);
                Trace.traceDebug("VOC: AUX2"); 

                if (camera != null) {
                    updateContentSourceFromContentToPeople(camera);
                } else {
                    Trace.traceInfo("VOC: no need to remove: VCCamera because cannot find the source");
                }
            } else if (cameraName.equals(ContentConstants.CONTENT)) { 
                Trace.traceDebug("VOC: from people to content");
                Trace.traceDebug("VOC: add VCCamera AUX2 to ContentManager source vector");
                camera = new VCCamera(ContentConstants.VCCAMERA_AUX2_DEVICEID, ContentConstants.VCCAMERA_AUX2);

                if (camera != null) {
                    updateContentSourceFromPeopleToContent(camera);
                } else {
                    Trace.traceDebug("VOC: ConfigurationUpdate: failed to created VCCamera object");
                }
            }
        }

    }

    /**
     * Switch from content source to people source
     * @param source---the content source which used to be content source and now switch to people
     */
    private static void updateContentSourceFromContentToPeople (ContentSource source) {
        if (source.getState() == ContentSource.PLAYING) {
        }

        // On HDX4000 or HDX4000HD, a source that is currently previewing is left in the vector
        // with its state unchanged.
        if ((SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000)
                && source.getState() == ContentSource.PREVIEWING)
        {			
            // don't remove source from vector
        } else {
            // remove source from vector
            ms_contentMgr.getContentSourceVector().removeElement(source);
            // removeElement drops only the first matching entry from the vector, and the source is
            // then marked DISCONNECTED.
            source.setState(ContentSource.DISCONNECTED);

            // On these two system types, the doc camera is re-added straight after removal, with
            // state CONNECTED_OR_STOPPING and marked previewable. Because add appends, it ends up
            // at the end of the vector. For example, a PLAYING doc source goes to DISCONNECTED,
            // then to CONNECTED_OR_STOPPING, and is listed again, while vcr, aux1 and aux2 stay
            // removed.
            if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
                Trace.traceDebug("Reagan system don't remove cam2 from content source vector");
                if (ContentConstants.VCCAMERA_DOC.equals(source.getSourceName())) {
                    source.setState(ContentSource.CONNECTED_OR_STOPPING);
                    source.setPreviewable(true);
                    ms_contentMgr.getContentSourceVector().add(source);
                }
            }
        }
    }

    /**
     * Change from people source to content source
     * @param source---the people source which switches to content source
     */
    private static void updateContentSourceFromPeopleToContent(ContentSource source) {
        // On these system types the VCCamera built by the caller is not added. The doc camera
        // stays listed through the removal path above instead.
        if (SystemType.getType() == SystemType.HDX4000HD || SystemType.getType() == SystemType.HDX4000) {
            Trace.traceDebug("updateContentSourceFromPeopleToContent: do nothing on reagan because it cam2 always considered as content");
        } else {
            // add the new content source to the vector
            source.setState(ContentSource.CONNECTED_OR_STOPPING);
            ms_contentMgr.getContentSourceVector().add(source);
            Trace.traceDebug("VOC: ConfigurationUpdate: VCCamera " 
                    + source.getDeviceID() 
                    + " is created");
        }
    }

}
