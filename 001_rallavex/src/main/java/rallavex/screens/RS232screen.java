package rallavex.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.presentation.camera.CamUtil;
import rallavex.util.trace.Trace;
import rallavex.widget.Widget;

/**
 * RS232screen
 *
 * This RS232 screen handles the cameras on the 2nd and 3rd RS232 ports.
 */
public class RS232screen extends ContentPanel implements ActionListener
{
	
	//   constants
    private static final String	DETECT_MSG = LanguageBuilder.translateTag("DETECTING_CAMERA");
	private static final String DETECT_CAM_BUTTON_PAGE1 = "RS232DetectCamButtonPage1";
	private static final String MODEL_CAM_PAGE1 = "CamModelLabelPage1";
	private static final String LABEL_CAM_PAGE1 = "CamLabelPage1";
	private static final String DETECT_CAM_BUTTON_PAGE2 = "RS232DetectCamButtonPage2";
	private static final String MODEL_CAM_PAGE2 = "CamModelLabelPage2";
	private static final String LABEL_CAM_PAGE2 = "CamLabelPage2";
	

	//   widgets for page 1
	private PButton					m_detectCamButton_Page1 = null;
	private PLabel					m_camModelLabel_Page1 = null;
	private PLabel					m_camLabel_Page1 = null;
	//   widgets for page 2
	private PButton					m_detectCamButton_Page2 = null;
	private PLabel					m_camModelLabel_Page2 = null;
	private PLabel					m_camLabel_Page2 = null;

	//   static configMgr instance
	private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();

	/**
	 * Initialize each and every panel with this method so that
	 * all resources (widgets, graphics, etc.) can be allocated resources
	 * and set up.
	 */
	public final void init()
	{
		super.init();
	
		// we are interested in hearing about camera and config changes
		subscribe (MessageConstants.VID, MessageConstants.VID_CAMERA);

		// Config updates for these two variables arrive as message 19 and are routed in update.
		MessageRegistrar.getInstance().subscribeConfigUpdate("rs232cameracontrol2",		this);
		MessageRegistrar.getInstance().subscribeConfigUpdate("rs232cameracontrol3",		this);
		
		//   DetectCamera button PAGE1
		//    
		Widget detectCamButtonWidget = findWidgetVariable(DETECT_CAM_BUTTON_PAGE1);
		if (detectCamButtonWidget != null  && detectCamButtonWidget.isValid())
		{
			m_detectCamButton_Page1 = (PButton)detectCamButtonWidget.getComponent ();
			m_detectCamButton_Page1.addActionListener (this);
		}
		//   CamModel label PAGE1
		String camModelFileName = null; // camera model file name for the rs232 configuration
		String camLabelVal = null;
		Widget camModelLabelWidget = findWidgetVariable(MODEL_CAM_PAGE1);
		if (camModelLabelWidget != null  && camModelLabelWidget.isValid())
		{
			m_camModelLabel_Page1 = (PLabel)camModelLabelWidget.getComponent ();
			
			//   set camera's model information
			camModelFileName = CamUtil.getCameraModelFileBasedRS232Config(ms_configMgr.getConfigVar("rs232cameracontrol2"));
			if (camModelFileName != null) 
			{
				camLabelVal = getModelValue(camModelFileName);
				m_camModelLabel_Page1.setText(camLabelVal);
				m_camModelLabel_Page1.repaint();
			}
		}
		//   Camera1 label value
		Widget camLabelWidget = findWidgetVariable(LABEL_CAM_PAGE1);
		if (camLabelWidget != null  && camLabelWidget.isValid())
		{
			m_camLabel_Page1 = (PLabel)camLabelWidget.getComponent ();
			
			//   set camera1 label's text
			if (camModelFileName != null) 
			{
				String cameraNumberingPlan = CamUtil.getCameraNumberingFromModelFileName (camModelFileName);
				String translatedCameraNumberingPlan = getCameraNumberingTranslatedString (cameraNumberingPlan);
				m_camLabel_Page1.setText(translatedCameraNumberingPlan);
				m_camLabel_Page1.repaint();
			}
		}
	
		//   DetectCamera button PAGE2
		//    
		Widget detectCamButtonWidget2 = findWidgetVariable(DETECT_CAM_BUTTON_PAGE2);
		if (detectCamButtonWidget2 != null  && detectCamButtonWidget2.isValid())
		{
			m_detectCamButton_Page2 = (PButton)detectCamButtonWidget2.getComponent ();
			m_detectCamButton_Page2.addActionListener (this);
		}
		//   CamModel label PAGE2
		Widget camModelLabelWidget2 = findWidgetVariable(MODEL_CAM_PAGE2);
		if (camModelLabelWidget2 != null  && camModelLabelWidget2.isValid())
		{
			m_camModelLabel_Page2 = (PLabel)camModelLabelWidget2.getComponent ();
			
			//   set camera's model information
			camModelFileName = CamUtil.getCameraModelFileBasedRS232Config(ms_configMgr.getConfigVar("rs232cameracontrol3"));
			if (camModelFileName != null) 
			{
				camLabelVal = getModelValue(camModelFileName);
				m_camModelLabel_Page2.setText(camLabelVal);
				m_camModelLabel_Page2.repaint();
			}
		}
		//   Camera label value for page 2
		Widget camLabelWidget2 = findWidgetVariable(LABEL_CAM_PAGE2);
		if (camLabelWidget2 != null  && camLabelWidget2.isValid())
		{
			m_camLabel_Page2 = (PLabel)camLabelWidget2.getComponent ();
			
			//   set camera2 label's text
			if (camModelFileName != null) 
			{
				String cameraNumberingPlan = CamUtil.getCameraNumberingFromModelFileName (camModelFileName);
				String translatedCameraNumberingPlan = getCameraNumberingTranslatedString (cameraNumberingPlan);
				m_camLabel_Page2.setText(translatedCameraNumberingPlan);
				m_camLabel_Page2.repaint();
			}
		}
	
	}//init()

    /***************************************************************************
    * GetModelValue
    * get model value from the configuration variable named by the model file name,
    * translating unknown models
    * @param camModelFileName camera model file name
    **************************************************************************/
    private String getModelValue(String camModelFileName) {
    	// The model file name itself is used as the config variable name. Any value containing
    	// "UNKNOWN" is shown as the translated UNKNOWN tag, and a null value is returned as null.
    	String camLabelValFromConfigVar = ms_configMgr.getConfigVar(camModelFileName);

		//   if unknown, then translate
		if (camLabelValFromConfigVar != null && camLabelValFromConfigVar.indexOf("UNKNOWN") >= 0)
		{
			camLabelValFromConfigVar = LanguageBuilder.translateTag("UNKNOWN");
		}

    	return camLabelValFromConfigVar;
	}

	/**
	 * Used to obtain notification of both camera configuration changes.
	 * Refer to rallavex.message.Message for the items that are concerned here.
	 * Here we are notified when a detecting or detected message is send
	 * @param	aMessage - Message to be processed locally
	 */
	public void update(final Message aMessage)
	{
		switch (aMessage.getIdentifier())
		{
			// camera message
			case MessageConstants.VID_CAMERA:
				processCameraUpdate (aMessage);
				break;
			// configuration update
			case MessageConstants.CONFIGURATION_UPDATE:
				processConfigurationUpdate(aMessage);
				break;
			default:
				break;
		}//end: switch
	}//end: update()

	/**
	 *   handle specific rs232 camera config messages
	 */
	private void processConfigurationUpdate (Message aMessage)
	{
		// Two parameters are needed: the variable name at index 0 and its new value at index 1.
		if (aMessage.parameterCount() < 2)
		{
			return;
		}

		//   process parameter
		String configVarName = aMessage.parameterAt (0);
		if (configVarName == null) return;
		
		//   rs232 camera2 and camera3 configuration update
		if (configVarName.equals("rs232cameracontrol2")  ||
				configVarName.equals("rs232cameracontrol3"))
		{
			handleRS232SerialPortCameraControl (aMessage);
		}
	}
	
	/**
	 * handle camera config changes for RS232 serial cameras
	 * @param aMessage 
	 */
	private void handleRS232SerialPortCameraControl (Message aMessage)
	{
		//   for rs232 camera2 or camera3 config change
		//    set the default camera label
		
		String configVarName = aMessage.parameterAt (0);
		String configVarVal = aMessage.parameterAt (1);
		String cameraLabel = null;
		String cameraModel = null;
		String cameraModelFileName = null;
		String translatedCameraNumberingPlan = null;
		if (configVarName.equals("rs232cameracontrol2"))
		{
			//   set camera #2's model information
			cameraModelFileName = CamUtil.getCameraModelFileBasedRS232Config(configVarVal);
			//   set camera2 numbering plan
			if (cameraModelFileName != null)
			{
				cameraLabel	= CamUtil.getCameraNumberingFromModelFileName (cameraModelFileName);
				//   set label value
				translatedCameraNumberingPlan = getCameraNumberingTranslatedString (cameraLabel);
				// This assumes the page 1 labels were found in init; if they were not, the labels
				// are null here and the call throws.
				m_camLabel_Page1.setText(translatedCameraNumberingPlan);
				m_camLabel_Page1.repaint();
				//   set camera model name
				cameraModel = getModelValue (cameraModelFileName);
				m_camModelLabel_Page1.setText(cameraModel);
				m_camModelLabel_Page1.repaint();
			}
		}
		else if (configVarName.equals("rs232cameracontrol3"))
		{
			//   set camera #3's model information
			cameraModelFileName = CamUtil.getCameraModelFileBasedRS232Config(configVarVal);
			//   set camera3 numbering plan
			if (cameraModelFileName != null)
			{
				cameraLabel	= CamUtil.getCameraNumberingFromModelFileName (cameraModelFileName);
				//   set label value
				translatedCameraNumberingPlan = getCameraNumberingTranslatedString (cameraLabel);
				m_camLabel_Page2.setText(translatedCameraNumberingPlan);
				m_camLabel_Page2.repaint();
				//   set camera model name
				cameraModel = getModelValue (cameraModelFileName);
				m_camModelLabel_Page2.setText(cameraModel);
				m_camModelLabel_Page2.repaint();
			}
		}
	}
	
	/**
	 * This method is invoked when a camera is being detected or has been detected.
	 *
	 * @param	aMessage - Message to be processed locally
	 */
	protected void processCameraUpdate(final Message aMessage)
	{
		// Parameters 0 and 1 are read before the count is checked, so a message with fewer
		// parameters depends on parameterAt handling out-of-range indexes.
		String f_category = aMessage.parameterAt(0);
		String f_status = aMessage.parameterAt(1);

		//
		// Detecting message: info detecting id
		//
		if (aMessage.parameterCount() == 3) 
		{
			if (( f_category.equals("info")) && ( f_status.equals("detecting")) )
			{
				handleVidCameraDetectingMsg(aMessage);  
			}
		}
		//
		// Detected message: info detected
		//
		else if (aMessage.parameterCount() == 2)
		{
			if (( f_category.equals("info")) && ( f_status.equals("detected")) )
			{
				handleVidCameraDetectedMsg(aMessage);
			}
		}
	
	}//end: processCameraUpdate()
	
    /**
     * Process Vid Camera detecting messages, showing the detecting message
     * and camera label for the camera being detected.
     *
     * Expected syntax: info detecting id
     *
     * @param aMessage <code>Message</code> object
     */
    private void handleVidCameraDetectingMsg(final Message aMessage)
    {
		Trace.traceDebug (this, "handleVidCameraDetectingMsg: aMessage = " + aMessage);
    	
    	// The camera id is the third parameter. A detecting message for the main or document
    	// camera is only traced.
    	int cameraId = rallavex.util.Math.atoi (aMessage.parameterAt (2));
    	// main camera id is 1
    	if (cameraId == 1)
    	{
    		Trace.traceDebug (this, "detecting main camera");
    	}
    	else if (cameraId == CameraControl.getDOC_CAMERA())
    	{
    		Trace.traceDebug (this, "detecting doc camera");
    	}
    	else if (cameraId == CameraControl.getVCR_CAMERA())
    	{
    		Trace.traceDebug (this, "detecting VCR camera");
       		String msg = DETECT_MSG;
       		
    		// Page 1 takes priority. Page 2 is updated only when the page 1 model label is missing
    		// or invalid, so only one page is changed per message.
    		if ((m_camModelLabel_Page1 != null) && m_camModelLabel_Page1.isValid())
    		{
    			m_camLabel_Page1.setText(LanguageBuilder.translateTag("CAMERA3"));
				m_camLabel_Page1.repaint();
				m_camModelLabel_Page1.setText(msg);
				m_camModelLabel_Page1.repaint();
    		}
    		else if ((m_camModelLabel_Page2 != null) && m_camModelLabel_Page2.isValid())
    		{
    			m_camLabel_Page2.setText(LanguageBuilder.translateTag("CAMERA3"));
				m_camLabel_Page2.repaint();
				m_camModelLabel_Page2.setText(msg);
				m_camModelLabel_Page2.repaint();
    		}
    	}
    	else if (cameraId == CameraControl.getAUX_CAMERA())
    	{
    		Trace.traceDebug (this, "detecting AUX1 camera");
       		String msg = DETECT_MSG;
			
    		if ((m_camModelLabel_Page1 != null) && m_camModelLabel_Page1.isValid())
    		{
    			m_camLabel_Page1.setText(LanguageBuilder.translateTag("CAMERA4"));
				m_camLabel_Page1.repaint();
				m_camModelLabel_Page1.setText(msg);
				m_camModelLabel_Page1.repaint();
    		}
    		else if ((m_camModelLabel_Page2 != null) && m_camModelLabel_Page2.isValid())
    		{
    			m_camLabel_Page2.setText(LanguageBuilder.translateTag("CAMERA4"));
				m_camLabel_Page2.repaint();
				m_camModelLabel_Page2.setText(msg);
				m_camModelLabel_Page2.repaint();
    		}
    	}
    	else if (cameraId == CameraControl.getAUX_CAMERA2())
    	{
    		Trace.traceDebug (this, "detecting AUX2 camera");
       		String msg = DETECT_MSG;
			
    		if ((m_camModelLabel_Page1 != null) && m_camModelLabel_Page1.isValid())
    		{
    			m_camLabel_Page1.setText(LanguageBuilder.translateTag("CAMERA5"));
				m_camLabel_Page1.repaint();
				m_camModelLabel_Page1.setText(msg);
				m_camModelLabel_Page1.repaint();
    		}
    		else if ((m_camModelLabel_Page2 != null) && m_camModelLabel_Page2.isValid())
    		{
    			m_camLabel_Page2.setText(LanguageBuilder.translateTag("CAMERA5"));
				m_camLabel_Page2.repaint();
				m_camModelLabel_Page2.setText(msg);
				m_camModelLabel_Page2.repaint();
    		}
    	}
    }//end: handleVidCameraDetectingMsg
    
    /**
     * Expected syntax: info detected
     */
    private void handleVidCameraDetectedMsg(final Message aMessage)
    {
		Trace.traceDebug (this, "handleVidCameraDetectedMsg: aMessage = " + aMessage);   

		//   default camera label
		String cameraLabel = null;
		//   set model name
		String cameraModel = null;
		String cameraModelFileName = null;
       	
	    // A detected message has no camera id, so the visible page is found from which model label
	    // is valid, and its port's config is read again.
	    if ((m_camModelLabel_Page1 != null) && m_camModelLabel_Page1.isValid())
	    {
			//   set camera #2's model information
			cameraModelFileName = CamUtil.getCameraModelFileBasedRS232Config(ms_configMgr.getConfigVar("rs232cameracontrol2"));
			//   set camera model name
			cameraModel = getModelValue(cameraModelFileName);
			m_camModelLabel_Page1.setText(cameraModel);
			m_camModelLabel_Page1.repaint();
	    }
	    else if ((m_camModelLabel_Page2 != null) && m_camModelLabel_Page2.isValid())
	    {
			//   set camera #3's model information
			cameraModelFileName = CamUtil.getCameraModelFileBasedRS232Config(ms_configMgr.getConfigVar("rs232cameracontrol3"));
			//   set camera model name
			cameraModel = getModelValue (cameraModelFileName);
			m_camModelLabel_Page2.setText(cameraModel);
			m_camModelLabel_Page2.repaint();
	    }
    }//end: handleVidCameraDetectedMsg

    public void actionPerformed(final ActionEvent e)
    {
        //   Page 1: Detect Camera button event
    	if (e.getSource() == m_detectCamButton_Page1)
    	{
        	onDetectCamButtonOnPage1(e);
    	}
        //   Page 2: Detect Camera button event
    	else if (e.getSource() == m_detectCamButton_Page2)
    	{
        	onDetectCamButtonOnPage2(e);
    	}
    }//end: actionPerformed	
    
    
    /**
     * Send a detect command for the camera on the 2nd RS232 port, Page 1
     */
    public void onDetectCamButtonOnPage1(final ActionEvent e)
    {
    	//   de-highlight button, so it looks normal
    	PButton button = (PButton)e.getSource();
    	// Clearing focus and then giving it back removes the highlight while the command is sent
    	// and restores it afterwards.
    	button.focusLost(null);
    	
    	Trace.traceDebug (this, "onDetectCamButtonOnPage1");
    	//   get rs232control var & make sure it's CAMERA_PTZ
    	String cameraVarName = ""; 
    	String configVars = null;
    	// Detection is sent only when port 2 is set to CAMERA_PTZ and its camera config is not
    	// empty.
    	if (ms_configMgr.getConfigVar("rs232controlpass2").equals("CAMERA_PTZ"))
    	{
    		cameraVarName = "rs232cameracontrol2";
     		//   send detect command unless the camera config value is empty
    		configVars = ms_configMgr.getConfigVar(cameraVarName);
    		if (!"".equals(configVars))
    			CamUtil.sendCmdToDetectCamera(configVars);
    	}

    	button.focusGained(null);
    }//end: onDetectCamButtonOnPage1
    
    
    /**
     * Send a detect command for the camera on the 3rd RS232 port, Page 2
     */
    public void onDetectCamButtonOnPage2(final ActionEvent e)
    {
    	//   de-highlight button, so it looks normal
    	PButton button = (PButton)e.getSource();
    	button.focusLost(null);
    	
    	Trace.traceDebug (this, "onDetectCamButtonOnPage2");
    	//   get rs232control var & make sure it's CAMERA_PTZ
    	String cameraVarName= ""; 
    	String configVars = null;
    	// Same rule for port 3: it must be CAMERA_PTZ and have a non-empty camera config.
    	if (ms_configMgr.getConfigVar("rs232controlpass3").equals("CAMERA_PTZ"))
    	{
    		cameraVarName = "rs232cameracontrol3";
     		//   send detect command unless the camera config value is empty
    		configVars = ms_configMgr.getConfigVar(cameraVarName);
    		if (!"".equals(configVars))
    			CamUtil.sendCmdToDetectCamera(configVars);
    	}
    	button.focusGained(null);
    }//end: onDetectCamButtonOnPage2
    
    /**
     * Translate camera model numbering plan
     */
    private String getCameraNumberingTranslatedString(final String cameraModelFileName)
    {
    	String cameraNumberingString = null;
       	
    	// Maps numbering codes CAMERA1A to CAMERA5A onto the translated CAMERA1 to CAMERA5 tags.
    	// Any other value returns null, and a null argument throws.
    	if (cameraModelFileName.equals("CAMERA1A"))
    		cameraNumberingString = LanguageBuilder.translateTag("CAMERA1");
    	else if (cameraModelFileName.equals("CAMERA2A"))
    		cameraNumberingString = LanguageBuilder.translateTag("CAMERA2");
    	else if (cameraModelFileName.equals("CAMERA3A"))
    		cameraNumberingString = LanguageBuilder.translateTag("CAMERA3");
    	else if (cameraModelFileName.equals("CAMERA4A"))
    		cameraNumberingString = LanguageBuilder.translateTag("CAMERA4");
    	else if (cameraModelFileName.equals("CAMERA5A"))
    		cameraNumberingString = LanguageBuilder.translateTag("CAMERA5");

    	return cameraNumberingString;
    }   
    
}//end: class
