/*
 * Maps feature.* status variable names to hardware and configuration capabilities read from
 * FeatureSet, SystemSetting, ConfigSet, SpeedData and ConfigurationManager. Matching is one
 * if-else chain tested in order. The camera PTZ and auxiliary camera checks use startsWith and
 * read the last character as an index, while the other checks use endsWith, so any name ending in
 * a listed suffix matches. Boolean capabilities come back as "True" or "False" and counts and IDs
 * as decimal strings; an unmatched name yields an empty string.
 */
package rallavex.api.status;

import rallavex.configuration.ConfigSet;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.SpeedData;
import rallavex.constants.FeatureSet;
import rallavex.constants.SystemSetting;

final class FeatureSetHandler extends DefaultHandler
{
    public String getValue(String sVarName)
    {
        String sOut = "";
        // need to assign a status var name to each method.(MethodName)
        if (sVarName.startsWith("feature.iscameraptz"))
        {
            // Only the last character picks the camera, so "feature.iscameraptz1" selects camera
            // ID 2, and a two-digit suffix such as ...12 is read as '2'.
            char cCamNum = sVarName.charAt(sVarName.length()-1);
            ConfigurationManager config = ConfigurationManager.getInstance();
            // Each branch pairs pass-through settings with camera-control settings: camera IDs 1
            // and 2 use the main and index-1 settings, IDs 3 to 5 use the index-2 and index-3
            // settings.
            String ctrlpassmain = config.getConfigVar("rs232controlpass");
            String ctrlpassaux = config.getConfigVar("rs232controlpass1");
            String ctrlpassaux2 = config.getConfigVar("rs232controlpass2");
            String ctrlpvc = config.getConfigVar("rs232controlpass3");
            String ctrlmain = config.getConfigVar("rs232cameracontrol");
            String ctrlaux = config.getConfigVar("rs232cameracontrol1");
            String ctrlaux2 = config.getConfigVar("rs232cameracontrol2");
            String ctrlvc = config.getConfigVar("rs232cameracontrol3");
            boolean bValue = false;
            // camera id passed is the trailing digit plus one
            if (cCamNum == '1')
                bValue = FeatureSet.isCameraPTZCapable(2,ctrlpassmain,ctrlmain,ctrlpassaux,ctrlaux);
            else if (cCamNum == '2')
                bValue = FeatureSet.isCameraPTZCapable(3,ctrlpassaux2,ctrlaux2,ctrlpvc,ctrlvc);
            else if (cCamNum == '3')
                bValue = FeatureSet.isCameraPTZCapable(4,ctrlpassaux2,ctrlaux2,ctrlpvc,ctrlvc);
            else if (cCamNum == '4')
                bValue = FeatureSet.isCameraPTZCapable(5,ctrlpassaux2,ctrlaux2,ctrlpvc,ctrlvc);
            else
                bValue = FeatureSet.isCameraPTZCapable(1,ctrlpassmain,ctrlmain,ctrlpassaux,ctrlaux);


            // bValue starts false, but every branch above assigns it, so the result always
            // reflects the chosen camera's check.
            if (bValue)
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.getendpointsperconf"))
        {
            // The usepathnavigator setting is passed as the conference mode to each of the three
            // per-conference endpoint limits, so the reported limit follows that configuration
            // value.
            String cfMode = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
            sOut = String.valueOf(ConfigSet.getMaxEndpointsPerConference(cfMode));
        }
        else if (sVarName.endsWith("feature.getvideoendpointsperconf"))
        {
            String cfMode = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
            sOut = String.valueOf(ConfigSet.getMaxVideoEndpointsPerConference(cfMode));
        }
        else if (sVarName.endsWith("feature.getaudioendpointsperconf"))
        {
            String cfMode = ConfigurationManager.getInstance().getConfigVar("usepathnavigator");
            sOut = String.valueOf(ConfigSet.getMaxAudioEndpointsPerConference(cfMode));
        }
        else if (sVarName.endsWith("feature.doccamid"))
        {
            // Document and VCR camera IDs are returned as decimal strings of the FeatureSet
            // values.
            sOut = String.valueOf(FeatureSet.getDocCameraID());
        }
        else if (sVarName.endsWith("feature.vcrcamid"))
        {
            sOut = String.valueOf(FeatureSet.getVCRCameraID());
        }
        else if (sVarName.startsWith("feature.auxcamid"))
        {
            // Only a trailing '1' selects the second auxiliary camera; plain "feature.auxcamid"
            // ends in 'd' and, like any other digit, reports the first auxiliary camera ID.
            char chNum = sVarName.charAt(sVarName.length()-1);
            if (chNum == '1')
                sOut = String.valueOf(FeatureSet.getAUX2CameraID());
            else
                sOut = String.valueOf(FeatureSet.getAUXCameraID());
        }
        else if (sVarName.endsWith("feature.numcameras"))
        {
            // Numeric results are converted with String.valueOf, so a camera count of 3 is
            // returned as "3".
            sOut = String.valueOf(FeatureSet.getMaxNumberOfCameras());
        }
        else if (sVarName.endsWith("feature.numserialports"))
        {
            sOut = String.valueOf(FeatureSet.getNumSerialPorts());
        }
        else if (sVarName.endsWith("feature.hasvcrout"))
        {
            if (FeatureSet.isVCROutputAvailable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.issmonvgacapable"))
        {
            if (FeatureSet.isSingleMonitorVGACapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.hassubwoofer"))
        {
            if (FeatureSet.isSubwooferCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.potscapable"))
        {
            if (FeatureSet.isPOTSCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.hasbuiltinvconcert"))
        {
            if (FeatureSet.isSystemEmbeddedVisualConcertCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.hasconflink"))
        {
            if (FeatureSet.isConferenceLinkCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.iscamfixed"))
        {
            if (FeatureSet.isUsingFixedCamera())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.ismpcapable"))
        {
            if (FeatureSet.isMultiPointCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.isstereocapable"))
        {
            if (FeatureSet.isStereoCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.canusepathnav"))
        {
            if (FeatureSet.isPathNavigatorCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.hasfullrangespeaker"))
        {
            if (FeatureSet.isOuputSpeakerCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.hasmidrange"))
        {
            if (FeatureSet.hasMidRangeSpeakers())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.maxspeed"))
        {
            // Maximum speed comes from the SpeedData singleton rather than from FeatureSet.
            sOut = String.valueOf(SpeedData.getInstance().getMaxSpeed());
        }
        else if (sVarName.endsWith("feature.camtrackcapable"))
        {
            if (FeatureSet.isCameraTrackingCapable())
                sOut = "True";
            else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.isfipssupported"))
        {
           // FIPS support is a SystemSetting query rather than a FeatureSet one.
           if (SystemSetting.IsFIPSSupported())
               sOut = "True";
           else
               sOut = "False";
       }
        else if (sVarName.endsWith("feature.isvgaoutconfigurable"))
        {
          if (FeatureSet.isVGAOutputConfigurable())
              sOut = "True";
          else
              sOut = "False";
       }
        else if (sVarName.endsWith("feature.needtomonvcaudio"))
        {
             if (FeatureSet.needToMonitorVisualConcertAudioInputOption())
                sOut = "True";
             else
                sOut = "False";
        }
        else if (sVarName.endsWith("feature.getmaxconf"))
        {
          sOut = String.valueOf(FeatureSet.getMaxConference());
        }
        else if (sVarName.endsWith("feature.getecfieldname"))
        {
          // The echo canceller field name is returned as FeatureSet gives it, with no True/False
          // mapping.
          sOut = FeatureSet.getEchoCancellerFieldName();
        }
        else if (sVarName.endsWith("feature.need2ndmonkey"))
        {
          if (FeatureSet.shouldSecondMonitorRequireOptionKey())
            sOut = "True";
          else
            sOut = "False";
        }
        else if (sVarName.endsWith("feature.needppcipkey"))
        {
          if (FeatureSet.isOptionKeyRequiredForPPCIP())
            sOut = "True";
          else
            sOut = "False";
        }
        else if (sVarName.endsWith("feature.hasorioncamera"))
        {
          if (FeatureSet.hasOrionCamera())
            sOut = "True";
          else
            sOut = "False";
        }
        else if (sVarName.endsWith("feature.isweathermancapable"))
        {
          // These three capability checks are static ConfigurationManager methods, so they follow
          // configuration rather than FeatureSet.
          if (ConfigurationManager.isWeathermanEnabled())
            sOut = "True";
          else
            sOut = "False";
        }
        else if (sVarName.endsWith("feature.isppcipcontentcapable"))
        {
          if (ConfigurationManager.isPPCIPContentEnabled())
            sOut = "True";
          else
            sOut = "False";
        }
        else if (sVarName.endsWith("feature.isvideoioenabled"))
        {
          if (ConfigurationManager.isHDVideoIOEnabled())
            sOut = "True";
          else
            sOut = "False";            
        }        
        else if (sVarName.endsWith("feature.isaudiomixerattached"))
        {
        	// Audio mixer attachment is read from SystemSetting, like the FIPS check.
        	if (SystemSetting.isAudioMixerAttached())
        		sOut = "True";
        	else
        		sOut = "False";
        }

        // Unmatched names fall through with the initial empty string.
        return sOut;
    }
}
