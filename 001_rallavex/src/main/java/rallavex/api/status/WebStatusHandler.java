/*
 * Answers the status.<name> vars used by the webserver. It strips the "status" prefix and the
 * first dot, lowercases the rest and matches it against the name constants. Each branch asks one
 * subsystem: the stream, conference, camera or content managers, SystemSetting, the archive file
 * on disk, or the configuration. An unknown name, or one not starting with "status", yields "".
 */
package rallavex.api.status;

import java.io.File;

import rallavex.conference.ConferenceManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LocalCDRConstants;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.codecstreams.StreamManager;
import rallavex.presentation.content.ContentManager;

/**
 * This class implements a mechanism for retrieving system "status" values 
 * (status.*) used by the webserver. 
 */
public final class WebStatusHandler extends DefaultHandler {
	
    public final String IS_WEB_STREAMING = "iswebstreaming";
    public final String VCONCERT_IN_SYSINFO = "vconcertsysinfo";
    public final String MIC_COUNT = "miccount";
    public final String HAS_SPEAKERPHONE = "hasspeakerphone";
    public final String HAS_HEADSET = "hasheadset";
    public final String PEOPLE_CAMERA = "getpeoplecamera";
    public final String CONTENT_CAMERA = "getcontentcamera";
    public final String IS_PREVIEWING = "ispreviewing";
    public final String ARCHIVE_EXISTS = "archiveexists";
    public final String IS_INSUFFICIENT_BANDWIDTH = "isinsufficientbandwidth";
	
    public String getValue(String statusVarLHS) {
        String result = "";

        if( statusVarLHS.startsWith("status") )
        {
        	// StatusVarManager.getVar reaches this handler through the "status" prefix and then
        	// passes the name in its original case, so the remainder is lowercased here. Example:
        	// "status.MicCount" leaves ".MicCount", then "miccount". With no dot, indexOf gives -1
        	// and the whole remainder is kept.
        	statusVarLHS = statusVarLHS.substring("status".length());
        	statusVarLHS = statusVarLHS.substring(statusVarLHS.indexOf('.') + 1).toLowerCase();

        	if( statusVarLHS.equals(IS_WEB_STREAMING) ) {
        		result = StreamManager.getInstance().isWebStreaming() ? "True" : "False";
        	}
        	else if( statusVarLHS.equals(HAS_SPEAKERPHONE) ) {
        		result = SystemSetting.isSpeakerphoneAttached() ? "True" : "False";        			
        	}
        	else if( statusVarLHS.equals(HAS_HEADSET) ) {
        		result = SystemSetting.isHeadsetPresent() ? "True" : "False";        			
        	}
        	else if( statusVarLHS.equals(MIC_COUNT) ) {
        		result = String.valueOf(SystemSetting.getTotalMicCount()) ;        			
        	}
        	else if( statusVarLHS.equals(PEOPLE_CAMERA) ) {
        		result = String.valueOf(CameraManager.getInstance().getCurrentCamera());        			
        	}
        	else if( statusVarLHS.equals(ARCHIVE_EXISTS ) ) {
        		// True while the archive CDR file exists at the path named by LocalCDRConstants.
        		result = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE ).exists() ? "True" : "False";
        	}
        	else if( statusVarLHS.equals(IS_INSUFFICIENT_BANDWIDTH) ) {
        		result = ConferenceManager.getInstance().isInsufficientBandwidth() ? "True" : "False";        			
        	}
        	else if( statusVarLHS.equals(CONTENT_CAMERA ) ) {
        		result = String.valueOf(ContentManager.getInstance().getCurrentContentRunningCameraNumber());
        	}
        	else if( statusVarLHS.equals(IS_PREVIEWING ) ) {
        		// String.valueOf gives lowercase "true" or "false" here, not the capitalised
        		// strings of the other boolean branches.
        		result = String.valueOf(ContentManager.getInstance().isPreviewing());
        	}
        	else if( statusVarLHS.equals(VCONCERT_IN_SYSINFO) ) {
        		// Stays "False" unless the visualconcertenabled config value is true by
        		// atoiBoolean.
        		result = "False";
        	    if ( rallavex.util.Math.atoiBoolean( ConfigurationManager.getInstance().getConfigVar("visualconcertenabled") ) ) {
        	    	// A system type outside the listed models qualifies at once. A listed model
        	    	// qualifies only when VGA input is enabled.
        	    	if( SystemType.getType() != SystemType.VSX9000 &&
        	    			SystemType.getType() != SystemType.VSX8000 &&
        	    			SystemType.getType() != SystemType.VSX7000e &&
        	    			SystemType.getType() != SystemType.VSX8000A &&
        	    			SystemType.getType() != SystemType.HDX9004 &&
        	    			SystemType.getType() != SystemType.HDX9003 &&
        	    			SystemType.getType() != SystemType.HDX9002 &&
        	    			SystemType.getType() != SystemType.HDX9001 &&
        	    			SystemType.getType() != SystemType.HDX8000HD &&
        	    			SystemType.getType() != SystemType.HDX4000HD &&
        	    			SystemType.getType() != SystemType.HDX8000 &&
        	    			SystemType.getType() != SystemType.HDX4000
        	    			) {
        	    		result = "True";
        	    	} else if( ConfigurationManager.isVGAINEnabled() ) {
        	    		result = "True";                        	            		
        	    	}
        	    }
        	}
        }
        return result;
    }
}
