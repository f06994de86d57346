/*
 * Holds what the camera code knows about one camera source: its number, translated and
 * untranslated names, icon, capability string, aspect ratio and video input state.
 * setAttached(false) clears the detected signal details, but setVideoInputInfo overwrites them all
 * at once. Signal type names are held in the user-setting form, and the two mapping methods
 * convert them to and from the video form.
 */
package rallavex.presentation.camera;

public class CamSourceInfo{
  protected int       m_camNumber       = 0; 
  protected String    m_name            = null;
  protected String    m_nameNotTranslated = null;
  protected String    m_icon            = null;
  protected String    m_caps            = null;
  /**
   * CommConnectionHelper sets this to 1 when the far site reports "16:9" and to 0 for any other
   * value.
   */
  protected int       m_aspectRatio     = 0; //default is 4:3, otherwise it's set to 16:9
  /**
   * This flag is separate from m_caps because setCaps(null) still marks the caps as received. Only
   * resetCaps clears the flag.
   */
  protected boolean   m_bHaveCaps 		= false;
  /**
   * Width, height and refresh rate use -1 to mean "not known". setAttached(false) puts them back
   * to -1.
   */
  protected int		m_nWidth				= -1;
  protected int		m_nHeight			= -1;
  protected int		m_nRefreshRate		= -1;
  protected boolean	m_bAttached			= false;
  protected String	m_detectedSignalType = null;
  protected String	m_userSettingSignalType = null;
  
  protected void
  setCamNumber(int camNumber){
    m_camNumber = camNumber;
  }

  protected int
  getCamNumber(){
    return m_camNumber;
  }

  protected String getNameNotTranslated() 
  	{ return m_nameNotTranslated; }
  protected void setNameNotTranslated(String nameNotTranslated) 
  	{ m_nameNotTranslated = nameNotTranslated; }

  protected String
  getName(){
    return m_name;
  }
  
  protected void
  setName(String name){
    m_name = name;
  }
  
  protected String
  getIcon(){
    return m_icon;
  }
  
  protected void
  setIcon(String icon){
    m_icon = icon;
  }

  protected int
  getAspectRatio(){
    return m_aspectRatio;
  }
  
  protected void
  setAspectRatio(int aspectRatio){
    m_aspectRatio = aspectRatio;
  }

  protected
  CamSourceInfo(){}

  protected void
  setCaps(String caps){
	m_bHaveCaps = true;
    m_caps = caps;
  }
  
  //here we reset the m_bHaveCaps flag  
  protected void
  resetCaps(){
	  m_bHaveCaps = false;
      m_caps = null;
  }

  /**
   * Returns true when the capability string contains any of 'P', 'T' or 'Z'. For example, "Z"
   * gives true, while "" and null give false.
   */
  protected boolean  
  isPTZ(){
    boolean ans = false;
    
    if(null!=m_caps)
    	ans = ((m_caps.indexOf('P')!= -1) || (m_caps.indexOf('T')!= -1) || (m_caps.indexOf('Z')!= -1));
    return ans;
  }

  protected boolean 
  areCapsAvailable() {
	  
	  return m_bHaveCaps ;    
  }


	protected void
	updateCameraPTZCaps(String caps){
	}
	
    public void setWidth(int nWidth)
    	{ m_nWidth = nWidth; }
    public int getWidth()
    	{ return m_nWidth; }

    public void setHeight(int nHeight)
    	{ m_nHeight = nHeight; }
    public int getHeight()
    	{ return m_nHeight; }

    public void setRefreshRate(int nRefreshRate)
    	{ m_nRefreshRate = nRefreshRate; }
    public int getRefreshRate()
    	{ return m_nRefreshRate; }

    /**
     * Detaching clears the detected signal type, width, height and refresh rate. The user-selected
     * signal type is left as it is.
     */
    public void setAttached(boolean bAttached)
    {
    	m_bAttached = bAttached;
    	if (!m_bAttached)
    	{
    		setDetectedSignalType(null);
    		setWidth(-1);
    		setHeight(-1);
    		setRefreshRate(-1);
    	}
    }
    public boolean isAttached()
    	{ return m_bAttached; }
    
    public void setDetectedSignalType(String detectedSignalType)
    	{ m_detectedSignalType = detectedSignalType; }
    public String getDetectedSignalType()
    	{ return m_detectedSignalType; }
    public String getUserSettingSignalType()
    	{ return m_userSettingSignalType; }
    public void setUserSettingSignalType(String userSettingSignalType)
    	{ m_userSettingSignalType = userSettingSignalType; }
    /**
     * Unlike setAttached, passing bAttached false here does not reset anything. Every field takes
     * the given argument.
     */
    public void setVideoInputInfo(String szDesc, int nWidth, int nHeight, int nRefreshRate, boolean bAttached)
    {
    	m_detectedSignalType = szDesc;
    	m_nWidth = nWidth;
    	m_nHeight = nHeight;
    	m_nRefreshRate = nRefreshRate;
    	m_bAttached = bAttached;
    }
    
    /**
     * Maps the user-setting name to the video name, for example "VGA" to "DVIA" and
     * "Component_YPbPr" to "Component". A null setting or any unlisted name gives null.
     */
    public String getSignalType(){
    	String ans = null;
    	if(m_userSettingSignalType != null){
    		if(m_userSettingSignalType.equals("VGA")){
    			ans = "DVIA";
    		}else if(m_userSettingSignalType.equals("DVI")){
    			ans = "DVID";
    		}else if(m_userSettingSignalType.equals("Component_YPbPr")){
    			ans = "Component";
    		}else if(m_userSettingSignalType.equals("S_Video")){
    			ans = "SVideo";
    		}else if(m_userSettingSignalType.equals("Composite")){
    			ans = "Composite";
    		}
    	}
    	return ans;
    }
    
    /**
     * Inverse of getSignalType: "DVID" becomes "DVI" and "SVideo" becomes "S_Video". A null input
     * or any unlisted name gives null.
     */
    public String convertSignalTypeFromVideoToUIFormat(String videoUIStateType){
    	String ans = null;
    	if(videoUIStateType != null){
    		if(videoUIStateType.equals("DVIA")){
    			ans = "VGA";
    		}else if(videoUIStateType.equals("DVID")){
    			ans = "DVI";
    		}else if(videoUIStateType.equals("Component")){
    			ans = "Component_YPbPr";
    		}else if(videoUIStateType.equals("SVideo")){
    			ans = "S_Video";
    		}else if(videoUIStateType.equals("Composite")){
    			ans = "Composite";
    		}
    	}
    	return ans;
    }
}
