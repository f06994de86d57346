/*
 * Answers per-model hardware and feature questions for the running system: most queries read the
 * current model code from SystemType.getType() and map it through a switch or comparison chain to
 * a camera ID, a count, a flag or a field name. Nothing is stored, so each answer follows whatever
 * SystemType reports at the moment of the call. A few results also depend on
 * SystemSetting.isAudioMixerAttached() or SystemType.isK80(), and several queries delegate to one
 * another (isVTXCapable and isVisualConcertCapable to isConferenceLinkCapable, hasFixedFocusCamera
 * to hasBirdseyeCamera, isCameraPTZCapable to isFiveVideoInputsCapable). Each model list lives in
 * its own switch, so a new model has to be added to every switch where it belongs.
 */
package rallavex.constants;

/**
 * Holds only static queries and constants, so callers use it without creating an instance.
 */
public final class FeatureSet
{
   public static final int LOW_END_VSX_MAX_SPEED	= 768;
   /**
    * Default result of getMaxSpeed for every model except K80.
    */
   public static final int HIGH_END_VSX_MAX_SPEED	= 1920;
   
   /**
    * Returns the document camera's number, or -1 when the model has none; for the same five models
    * getVCRCameraID moves the VCR down to 2, so the two case lists have to stay identical or two
    * inputs would report the same ID.
    */
   public static final int getDocCameraID()
   {     
     switch(SystemType.getType())
     {
     case SystemType.VSX3000:
     case SystemType.VSX3000A:
     case SystemType.VSX5000:
     case SystemType.VSX6000:
     case SystemType.VSX6000A:
       return -1; // no doc camera; the VCR camera takes over its ID
     default:
        return 2;
     }   
   }

   /**
    * Returns 2 for the five models without a document camera and 3 for all others, so camera
    * numbering stays contiguous after the missing doc slot.
    */
   public static final int getVCRCameraID()
   {        
     switch(SystemType.getType())
     {
     case SystemType.VSX3000:
     case SystemType.VSX3000A:
     case SystemType.VSX5000:
     case SystemType.VSX6000:
     case SystemType.VSX6000A:
       return 2;
     default:
        return 3;
      }   
   }
   
    /**
     * Returns 4 for models with an AUX input and -1 otherwise; for example HDX9004, which appears
     * in none of these camera lists, numbers its inputs doc 2, VCR 3, AUX 4, AUX2 5, matching the
     * five cameras getMaxNumberOfCameras gives it.
     */
    public static final int getAUXCameraID()
    {
         switch(SystemType.getType())
         {            
         case SystemType.VSX3000:
         case SystemType.HDX4000HD:
         case SystemType.HDX4000:
         case SystemType.VSX3000A:
         case SystemType.VSX5000:
         case SystemType.VSX6000:
         case SystemType.VSX6000A:
           return -1;
           
         default:
            return 4;      
         }        
    }
    
    /**
     * This list is wider than the AUX one: HDX8000, HDX8000HD, HDX9001 and HDX9002 keep AUX at 4
     * but get -1 here, which matches the four cameras getMaxNumberOfCameras reports for them.
     */
    public static final int getAUX2CameraID()
    {
         switch(SystemType.getType())
         {       
           // These types have no AUX 2 camera
         case SystemType.VSX3000:
         case SystemType.HDX4000HD:
         case SystemType.HDX4000:
         case SystemType.HDX8000HD:
         case SystemType.HDX8000:
         case SystemType.VSX3000A:
         case SystemType.VSX5000:
         case SystemType.VSX6000:
         case SystemType.VSX6000A:
         case SystemType.HDX9001:
         case SystemType.HDX9002:
          return -1;
         default:
            return 5;      
         }        
    }

    /**
     * Starts at true and clears it only for the four listed models; the switch has no default, so
     * any other code, including an unknown one, reports FIPS support.
     */
    public static final boolean IsFIPSSupported()
    {
        boolean result = true;
        switch (SystemType.getType())
        {
        case SystemType.VSX7000:
        case SystemType.V500:
        case SystemType.VSX3000:
        case SystemType.VSX6000:
            result = false;
            break;
        }

        return result;
    }
    
    
    /**
     * Unlisted models keep the initial 3; the cases override it to 1 for V500, 2 for the
     * VSX3000-6000 and HDX4000 groups, 4 for VSX9000 and the HDX8000-9002 group, and 5 for
     * HDX9003/9004, K80 and QDX6000.
     */
    public static final int getMaxNumberOfCameras()
    {
        int result = 3;
        switch(SystemType.getType())
        {
        case SystemType.V500:
           result =1; 
           break;
           
        case SystemType.VSX3000:
        case SystemType.VSX5000:
        case SystemType.VSX6000:
        case SystemType.VSX6000A:
        case SystemType.VSX3000A:
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
 	         result =2;
 	        break;
 	        
        case SystemType.VSX9000:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
            result = 4;
            break;

        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.K80:
        case SystemType.QDX6000:
            result = 5;
            break;
        }
        return result;
        
    }
    
    /**
     * Unlisted models get the initial 3, and the HDX9002/9001/8000 group also sets 3 explicitly,
     * so only HDX9003/9004 (4) and HDX4000/HDX4000HD (1) differ; isMonitor4Available keeps its own
     * list and is not derived from this count.
     */
    public static final int getMaxNumberOfMonitors()
    {
        int result = 3;
        switch(SystemType.getType())
        {
        case SystemType.HDX9004:
        case SystemType.HDX9003:
            result = 4;
            break;
            
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
            result = 3;
            break;
            
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
            result = 1;
            break;
        }
        return result;
        
    }

    /**
     * HDX4000 and HDX4000HD report 2 cameras in getMaxNumberOfCameras but return false here, so
     * their camera count is left to scanning.
     */
    public static final boolean isSupportingTwoCameraOnly()
    {
         switch(SystemType.getType())
        {
         // systems that have to have exactly 2 cameras
        case SystemType.VSX3000:
        case SystemType.VSX5000:
        case SystemType.VSX6000:
        case SystemType.VSX6000A:
        case SystemType.VSX3000A:
            return true;
        
        default:
            // let the number of cameras we scan for dictate this
            return false;
        }
        
    }
    
    /**
     * Switch without default: only the three VSX7000 variants return true, every other code falls
     * through to false.
     */
    public static final boolean isSupportingOneSerialPortOnly()
    {
    	switch(SystemType.getType())
         {
         case SystemType.VSX7000:
         case SystemType.VSX7000e:
         case SystemType.VSX7000S:
            return true;
         }
        return false;
    }
        
    /**
     * Covers VSX9000, VSX8000, VSX8000A and the HDX models; VSX8000A is also true here although
     * getNumSerialPorts gives it 3.
     */
    public static final boolean isSupportingTwoSerialPorts()
    {
    	 switch(SystemType.getType())//2 serial ports supported
         {
         case SystemType.VSX9000:
         case SystemType.VSX8000:
         case SystemType.VSX8000A:
         case SystemType.HDX9004:
         case SystemType.HDX9003:
         case SystemType.HDX9002:
         case SystemType.HDX9001:
         case SystemType.HDX8000HD:
         case SystemType.HDX4000HD:
         case SystemType.HDX8000:
         case SystemType.HDX4000:
            return true;
         }
        return false;
    }
    
    /**
     * Gives the port count directly: 1, 2, or 3 for VSX8000A alone; unlisted models such as V500
     * or VSX3000 get 0, and the two boolean serial queries above keep their own lists rather than
     * reading this count.
     */
    public static final int getNumSerialPorts()
    {
         switch(SystemType.getType())
         {
         case SystemType.VSX7000:
         case SystemType.VSX5000:
         case SystemType.VSX7000e:
         case SystemType.VSX6000:
         case SystemType.VSX6000A:
         case SystemType.VSX7000S:
           return 1;
         
         case SystemType.VSX9000:
         case SystemType.VSX8000:
         case SystemType.HDX9004:
         case SystemType.HDX9003:
         case SystemType.HDX9002:
         case SystemType.HDX9001:
         case SystemType.HDX8000HD:
         case SystemType.HDX4000HD:
         case SystemType.HDX8000:
         case SystemType.HDX4000:
            return 2;
        
        case SystemType.VSX8000A:
           return 3;
        
        default:
            return 0;
        }

    }
    
    
    /**
     * Decides PTZ control for one camera number from up to two key/value pairs; callers pass the
     * pairs as separate strings.
     */
    public static final boolean isCameraPTZCapable(int cameraNumber, String key1, String value1, String key2, String value2)
    {
        // Cameras 1 and 2 are always PTZ without reading the strings; 3 and 4 need either pair to
        // be CAMERA_PTZ with the matching CAMERA3A/CAMERA4A value; 5 also needs a five-input
        // model; any other number, such as 0 or 6, breaks out to false.
        switch(cameraNumber)
        {
        case 1:
            return true;
        case 2:
            return true; 
    
        case 3:
            // key1 is dereferenced every time this case runs, value1 only when key1 matches, and
            // the second pair only when the first fails, so a null key1 throws
            // NullPointerException; for example key1 CAMERA_PTZ with value1 CAMERA4A asked about
            // camera 3 fails the first pair and then tests key2/value2.
            if ((key1.equals("CAMERA_PTZ") && value1.equals("CAMERA3A")) ||
                 (key2.equals("CAMERA_PTZ")&& value2.equals("CAMERA3A"))
               )  
            {
                return true; // camera 3 is PTZ
            }           
            break;
            
        case 4:
            if ((key1.equals("CAMERA_PTZ") && value1.equals("CAMERA4A"))||
                (key2.equals("CAMERA_PTZ") && value2.equals("CAMERA4A"))
               )
            {
                return true; // camera 4 is PTZ
            }           
            break;
            
        case 5:
            // On models without a fifth input, camera 5 is reported non-PTZ without reading any of
            // the strings.
            if (isFiveVideoInputsCapable())
            {
   	           	if ((key1.equals("CAMERA_PTZ") && value1.equals("CAMERA5A"))||
   	           	     (key2.equals("CAMERA_PTZ") && value2.equals("CAMERA5A"))
   	           	   )
   	           	{
   	           	    return true; // camera 5 is PTZ
   	           	}  
			}
			break;            

        }   
        
        return false;
    }
    
    
    /**
     * Models with any VCR output; the two queries below split its HDX entries into full
     * (HDX9001-9004) and partial (HDX8000, HDX8000HD), leaving the VSX entries in neither.
     */
    public static final boolean isVCROutputAvailable()
    {        
        switch (SystemType.getType())
        {
         case SystemType.VSX9000:
         case SystemType.VSX8000:
         case SystemType.VSX7000e:
         case SystemType.VSX8000A:
         case SystemType.VSX7000S:
         case SystemType.HDX9004:
         case SystemType.HDX9003:
         case SystemType.HDX9002:
         case SystemType.HDX9001:
         case SystemType.HDX8000HD:
         case SystemType.HDX8000:
           return true;

        default:
            return false;
        }
    }
    
    public static final boolean hasFullVCROutputFunctionality()
    {        
           // Calls getType once per comparison until one matches rather than reading it into a
           // local as isNTSCPALSupportedOnMainMon does.
           return ((SystemType.getType() == SystemType.HDX9004) || (SystemType.getType() == SystemType.HDX9003)
        	|| (SystemType.getType() == SystemType.HDX9002) || (SystemType.getType() == SystemType.HDX9001));
    }
   
    public static final boolean hasPartialVCROutputFunctionality()
    {        
           return ((SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX8000));
    }
    
    /**
     * Only these five models return false; every other code, including an unknown one, gets true,
     * and the same five are the false list of isConferenceLinkCapable.
     */
    public static final boolean isMonitor2Available()
	{        
    	 switch (SystemType.getType())
    	 {
            case SystemType.V500:
            case SystemType.VSX3000:
            case SystemType.VSX3000A:
            case SystemType.HDX4000HD:
            case SystemType.HDX4000:
            	return false;
            default:
            	return true;
   		 }   
	}
    
    /**
     * Includes HDX9001 and HDX9002 although getMaxNumberOfMonitors gives them 3.
     */
    public static final boolean isMonitor4Available()
	{        
    	 switch (SystemType.getType())
    	 {
            case SystemType.HDX9004:
            case SystemType.HDX9003:
            case SystemType.HDX9002:
            case SystemType.HDX9001:
            		return true;
            default:
            	return false;
    	 }   
    }
    
    
    /**
     * Unlisted codes return false; isVGAOutputConfigurable uses this list minus VSX8000A, HDX4000
     * and HDX4000HD.
     */
    public static final boolean isSingleMonitorVGACapable()        
    {        
        switch (SystemType.getType())
        {
        case SystemType.VSX8000:
        case SystemType.VSX5000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.VSX6000A:
        case SystemType.VSX7000S:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
            return true;

        default:
            return false;
        }
    }
    
    /**
     * Only VSX7000, VSX5000 and VSX7000S return true; hasMidRangeSpeakers uses a different three
     * (VSX7000, VSX6000, VSX7000S).
     */
    public static final boolean isSubwooferCapable()
    {
        switch(SystemType.getType())
        {
        case SystemType.VSX7000:
        case SystemType.VSX5000:
        case SystemType.VSX7000S:
             return true;
        
        default:
             return false;
        }
    }
    
    public static final boolean isVGAOutputConfigurable()
    {
    	switch(SystemType.getType())
        {
        case SystemType.VSX8000:
        case SystemType.VSX5000:
        case SystemType.VSX7000e:
        case SystemType.VSX6000A:
        case SystemType.VSX7000S:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
            return true;
        
        default:
            return false;
        }
        
    }
    
    /**
     * A comparison chain rather than a switch; it is true for VSX8000, VSX7000e, VSX8000A and the
     * eight HDX models listed, which is the isPOTSCapable set without VSX9000.
     */
    public static final boolean needToMonitorVisualConcertAudioInputOption()
    {
       return (SystemType.getType() == SystemType.VSX8000 || 
    		   SystemType.getType() == SystemType.HDX9004 ||
    		   SystemType.getType() == SystemType.HDX9003 ||
      		   SystemType.getType() == SystemType.HDX9002 ||
      		   SystemType.getType() == SystemType.HDX9001 ||
    		   SystemType.getType() == SystemType.HDX8000HD ||
    		   SystemType.getType() == SystemType.HDX4000HD ||
    		   SystemType.getType() == SystemType.HDX8000 ||
    		   SystemType.getType() == SystemType.HDX4000 ||
    		   SystemType.getType() == SystemType.VSX7000e ||
    		   SystemType.getType() == SystemType.VSX8000A );
    }

    /**
     * The same twelve models as isSystemEmbeddedVisualConcertCapable and isCameraTrackingCapable,
     * each list kept in its own switch, so editing one does not change the others.
     */
    public static final boolean isPOTSCapable()
    {
        switch (SystemType.getType())
        {
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
            return true;

        default:
            return false;
        }  
    }
    
    /**
     * Inverse of the HDX group: the eight listed HDX models give false and every other code gives
     * true.
     */
    public static final boolean isUNPNSupported()
    {
    	switch(SystemType.getType())
        {
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
            return false;
            
        default:
            return true;
        }
        
    }
  
    /**
     * The eight HDX models plus K80 and QDX6000; any other code returns false.
     */
    public static final boolean hasMediaPorts()
    {
         switch(SystemType.getType())
        {
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        case SystemType.K80:
        case SystemType.QDX6000:
        		return true;
        default:
           return false;
        }
       
    }
  
    /**
     * No default branch: the listed models return true and everything else reaches the final
     * false.
     */
    public static final boolean isSystemEmbeddedVisualConcertCapable()
    {
    	switch (SystemType.getType())
    	{
    	case SystemType.VSX9000:
    	case SystemType.VSX8000:
    	case SystemType.VSX7000e:
    	case SystemType.VSX8000A:
    	case SystemType.HDX9004:
    	case SystemType.HDX9003:
    	case SystemType.HDX9002:
    	case SystemType.HDX9001:
    	case SystemType.HDX8000HD:
    	case SystemType.HDX4000HD:
    	case SystemType.HDX8000:
    	case SystemType.HDX4000:
        	return true;
        }
        
        return false;
    }
    
    /**
     * Delegates to isConferenceLinkCapable, so changing that list changes this result too.
     */
    public static final boolean isVTXCapable()
    {
        return isConferenceLinkCapable();
        
    }
    
    /**
     * Also delegates to isConferenceLinkCapable, giving it the same answer as isVTXCapable.
     */
    public static final boolean isVisualConcertCapable()
    { 
        return isConferenceLinkCapable();
    }
    
    
    /**
     * False only for V500, VSX3000, VSX3000A, HDX4000 and HDX4000HD; all other codes are capable.
     */
    public static final boolean isConferenceLinkCapable()
    {
    	switch (SystemType.getType())
        {
        case SystemType.V500:
        case SystemType.VSX3000:
        case SystemType.VSX3000A:
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
            return false;
       
        default:
            return true;
        }
    }
    
    /**
     * No default: the six listed models return true and all others reach false; VSX6000 is absent
     * here although it also takes the two-camera path.
     */
    public static final boolean isUsingFixedCamera()
    {
        switch(SystemType.getType())
        {
        case SystemType.V500:
        case SystemType.VSX3000:
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
        case SystemType.VSX3000A:
        case SystemType.VSX5000:
        		     return true;
        }
       return false;
    }
    
    /**
     * The listed HDX models are true outright; any other model is next-generation only when
     * SystemType.isK80() reports true, so a K80 code need not appear in the list.
     */
    public static final boolean isNextGenSystem()
    {
    	switch(SystemType.getType())
    	{
    	case SystemType.HDX9004:
    	case SystemType.HDX9003:
    	case SystemType.HDX9002:
    	case SystemType.HDX9001:
    	case SystemType.HDX8000HD:
    	case SystemType.HDX4000HD:
    	case SystemType.HDX8000:
    	case SystemType.HDX4000:
    		return true;
    	default:
    		return SystemType.isK80();
    	}
    }
    
    /**
     * Fixed answer for every model; the system type is not read.
     */
    public static final boolean isMultiPointCapable()
    {
        return true;
    }
    
    /**
     * Fixed at one conference regardless of model.
     */
    public static final int getMaxConference()
    {
        return 1;
    }
    
    /**
     * Only V500 is excluded; the switch has no default, so every other code, including an unknown
     * one, returns true.
     */
    public static final boolean isStereoCapable()
    {
    
        switch(SystemType.getType())
        {
        case SystemType.V500:
            return false;
        }
        
        return true;
    }
    
    /**
     * Fixed answer; the system type is not read.
     */
    public static final boolean isPathNavigatorCapable()
    {
        return true;
    }
    
    /**
     * These five models report no output speaker; everything else, including VSX3000's neighbour
     * VSX6000A, reports one.
     */
    public static final boolean isOuputSpeakerCapable()
    {
        switch (SystemType.getType())
        {
        case SystemType.V500:
        case SystemType.VSX3000:
        case SystemType.VSX5000:
        case SystemType.VSX6000:
        case SystemType.VSX3000A:
            return false;        
        default:
            return true;
        }  
    }

    
    /**
     * Same twelve-model list as isPOTSCapable; codes outside it fall out of the switch to false.
     */
    public static final boolean isCameraTrackingCapable()
    {
    	switch (SystemType.getType())
        {      
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        case SystemType.HDX8000HD:
        case SystemType.HDX4000HD:
        case SystemType.HDX8000:
        case SystemType.HDX4000:
        		return true;
        }
    	return false;
    }
    
    
    //Default number of pages for main menu audio pages.
    public static int getNumberOfAudioPages()
    {
    	// Starts at 3; the default label sits first in the switch but Java matches case labels
    	// regardless of its position, so it only keeps 3 for unlisted models.
    	int num = 3;
    	
    	switch (SystemType.getType())
        {
        default:
        	// 3 pages for these systems.
        	break;
        	
        case SystemType.VSX9000:
        case SystemType.VSX8000:
        case SystemType.VSX7000e:
        case SystemType.VSX8000A:
        	// 4 pages for these systems.        	
        	num = 4;
        	break;
        	
        case SystemType.HDX9004:
        case SystemType.HDX9003:
        case SystemType.HDX8000HD:
        case SystemType.HDX8000:
        	// HDX page counts depend on whether an audio mixer is attached at call time:
        	// HDX9003/9004/8000/8000HD give 3 with a mixer and 4 without, HDX9001/9002 give 2 or
        	// 4, HDX4000 models 2 or 3, so the result can change without a model change.
        	num = SystemSetting.isAudioMixerAttached() ? 3 : 4;
        	break;
        	
        case SystemType.HDX9002:
        case SystemType.HDX9001:
        	num = SystemSetting.isAudioMixerAttached() ? 2 : 4;
        	break;
        
        case SystemType.HDX4000HD:
        case SystemType.HDX4000:
        	num = SystemSetting.isAudioMixerAttached() ? 2 : 3;
        	break;
        }
        
        return num;
    }
    
    
    public static String getEchoCancellerFieldName()
    {
    	// Unlisted models, such as VSX8000A or VSX9000, keep this default; VSX8000 gets
    	// echocanceller, and VSX7000e, VSX7000S and the HDX models all get lineinechocanceller
    	// through two case groups that set the same string.
    	String str = "lineinredechocanceller";
    	
	    	switch(SystemType.getType())
		{    		
		case SystemType.VSX8000:
			str = "echocanceller";
			break;
		case SystemType.VSX7000e:
		case SystemType.VSX7000S:
			str = "lineinechocanceller";
			break;
		case SystemType.HDX9004:
		case SystemType.HDX9003:
		case SystemType.HDX9002:
		case SystemType.HDX9001:
		case SystemType.HDX8000HD:
		case SystemType.HDX4000HD:
		case SystemType.HDX8000:
		case SystemType.HDX4000:
			str = "lineinechocanceller";
			break;
	    }
    	return str;
    }
    
    
    // Returns whether system has speakers that fall inbetween primary and subwoofer
      public static final boolean hasMidRangeSpeakers()
      {
         // VSX7000, VSX6000 and VSX7000S return true; all other codes false.
         switch (SystemType.getType())
          {
          case SystemType.VSX7000:
          case SystemType.VSX6000:
          case SystemType.VSX7000S:
						return true;
          default:
             return false;
          }
       }   
      
      // specifies whether second monitor command requires an option key.
      public static final boolean shouldSecondMonitorRequireOptionKey()
      {
     	 // Matches raw type codes rather than SystemType constants, so it does not follow any
     	 // renumbering of those constants; only codes 6 and 10 require the key.
     	 switch (SystemType.getType())
          {
     	 case 6:
     	 case 10:
     		 return true;
          default:
             return false;
          }
      }
      
      
      public static final boolean isOptionKeyRequiredForPPCIP()
      {
     	 // The listed raw codes need no option key; any other code, including an unknown one,
     	 // requires it.
     	 switch (SystemType.getType())
          {
     	 case 4:
     	 case 8:
     	 case 15:
     	 case 16:
     	 case 17:
     	 case 18:
     	 case 20:
     	 case 21:
     	 case 22:
     	 case 23:
     	 case 24:
     	 case 25:
     		return false;
          default:
        	 	return true;
          }
      }
      
      public static final boolean isOptionKeyRequiredForPPCIPContent()
      {
     	 // Raw codes 20 to 23 require the key for content; all other codes do not.
     	 switch (SystemType.getType())
          {
     	  case 20:
          case 21:
          case 22:
          case 23:
      		   return true;
          default:
        	  return false;
          }
      }
      
      public static final boolean isOptionKeyRequiredForHDVideoIO()
      {
     	 // Only raw codes 20 and 22 require the key; both are also in the content list above.
     	 switch (SystemType.getType())
          {
          case 20:
          case 22:
             return true;
          default:
        	  return false;
          }
      }
      
      
    //Returns whether system has orion digital camera.
      public static final boolean hasOrionCamera()
      {
         switch (SystemType.getType())
          {
         // VSX5000 is the only model that returns true.
         case SystemType.VSX5000:
            	return true;
          default:
             return false;
          }
      }
      
      //Returns whether system has birdseye camera.
      public static final boolean hasBirdseyeCamera()
      {
         switch (SystemType.getType())
          {
         // HDX4000 and HDX4000HD only; hasFixedFocusCamera returns this same answer.
         case SystemType.HDX4000HD:
         case SystemType.HDX4000:
             return true;
          default:
             return false;
          }
      }
      
      
    //Returns whether system has fixed focus lens camera.
      public static final boolean hasFixedFocusCamera()
      {
     	 return hasBirdseyeCamera(); //birdseye has fixed focus lens.
      }
      
      /**
       * Only HDX9003 and HDX9004; isCameraPTZCapable consults this before considering camera 5 at
       * all.
       */
      public static final boolean isFiveVideoInputsCapable()
      {
         switch (SystemType.getType())
          {
          case SystemType.HDX9004:
          case SystemType.HDX9003:
        	  	 return true;
          default:
             return false;
          }
      }
      
      /**
       * The eight HDX models support 4-port multipoint; support8PortMP narrows that to
       * HDX9003/9004.
       */
      public static final boolean support4PortMP()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  case SystemType.HDX9002:
	  case SystemType.HDX9001:
	  case SystemType.HDX8000HD:
	  case SystemType.HDX4000HD:
	  case SystemType.HDX8000:
	  case SystemType.HDX4000:
	  return true;
	  default:
	     return false;
	  }
      }
      
      /**
       * HDX9003 and HDX9004 only, a subset of the 4-port list.
       */
      public static final boolean support8PortMP()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  return true;
	  default:
	     return false;
	  }
      }
      
      /**
       * Same eight HDX models as support4PortMP, held in a separate switch.
       */
      public static final boolean support4MegOption()
      {
	  switch (SystemType.getType())
	  {      
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  case SystemType.HDX9002:
	  case SystemType.HDX9001:
	  case SystemType.HDX8000HD:
	  case SystemType.HDX4000HD:
	  case SystemType.HDX8000:
	  case SystemType.HDX4000:
	  return true;
	  default:
	     return false;
	  }
      }
      
      /**
       * HDX9003 and HDX9004 only, the same pair as support8MegOption and support8PortMP.
       */
      public static final boolean support6MegOption()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  return true;
	  default:
	     return false;
	  }
      }
      
      /**
       * Only HDX9003 and HDX9004 return true; any other code returns false.
       */
      public static final boolean isSoftwareCompositing()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  return true;
	  default:
	     return false;
	  }
      }
      
      
      /**
       * HDX9003 and HDX9004 only, identical to support6MegOption.
       */
      public static final boolean support8MegOption()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX9004:
	  case SystemType.HDX9003:
	  return true;
	  default:
	     return false;
	  }
      }
      
      public static final int getMaxSpeed()
      {
      	// Every model starts at 1920; K80 alone is raised to 1024*4 = 4096, and
      	// LOW_END_VSX_MAX_SPEED plays no part in this method.
      	int maxSpeed = HIGH_END_VSX_MAX_SPEED;
         	if (SystemType.isK80())
         		maxSpeed = 1024*4;
         
         return maxSpeed;
      }
      
      /**
       * Only the four HDX8000/4000 models return false; every other code, including the HDX9000
       * series, returns true.
       */
      public static final boolean supportVGACalibration()
      {
	  switch (SystemType.getType())
	  {
	  case SystemType.HDX8000HD:
	  case SystemType.HDX4000HD:
	  case SystemType.HDX8000:
	  case SystemType.HDX4000:
	  		return false;
	  default:
	     return true;
	  }
      }
      
      
      /**
       * HDX8000 and HDX4000 return false, while their HD variants and all other codes return true.
       */
      public static final boolean isTranscodingSupported()
      {
      	switch (SystemType.getType())
         {
         case SystemType.HDX8000:
         case SystemType.HDX4000:
         		return false;
         default:
           return true;
         }
      }
      
      /**
       * The four HDX8000/4000 models, HD and non-HD, return false; all other codes return true.
       */
      public static final boolean isPhantomPowerSupported()
      {
      	switch (SystemType.getType())
         {
         case SystemType.HDX8000HD:
         case SystemType.HDX4000HD:
         case SystemType.HDX8000:
         case SystemType.HDX4000:
         		return false;
         default:
           return true;
         }
      }
      
      
      public static boolean isNTSCPALSupportedOnMainMon()
      {
    	  // Reads the type once and returns true for every code except HDX4000 and HDX4000HD, the
    	  // same pair hasBirdseyeCamera reports.
    	  int systemType = SystemType.getType();

    	  return systemType != SystemType.HDX4000 && systemType != SystemType.HDX4000HD;
      }
      
      
  }
