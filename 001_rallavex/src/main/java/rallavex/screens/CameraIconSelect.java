package rallavex.screens;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.control.PPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.widget.Widget;

/**
 *
 * Will allow you to change custom icons for your camera's.. 
 *
 */
public class CameraIconSelect extends ContentPanel implements IMessageListener
{

	private static final boolean DEBUG_OUTPUT = false;


	// categories
	private static final String CATEGORY_VAR = "cameraiconcategory";
	
	// category index
	private static final int CORPORATE_ICONS = 0;
	private static final int EDUCATION_ICONS = 1;
	private static final int JUSTICE_ICONS = 2;
	private static final int MANUFACTURING_ICONS = 3;
	private static final int MEDICAL_ICONS = 4;
	
	// category names
    private static final String GENERAL = "Corporate";
    private static final String EDUCATION = "Education";
    private static final String JUSTICE = "Justice";
    private static final String MANUFACTURING = "Manufacturing";
    private static final String MEDICAL = "Medical";

	// icons
	// id_icon category x icon
	private static final String[][] VIDEO_SCREEN_CAMERA_ICON_NAMES = {
		// CORPORATE
		{"CameraSelection_Mainlg.png",
		 "CameraSelection_Doclg.png",
		 "CameraSelection_VCRlg.png",
		 "CameraSelection_DVDlg.png",
		 "CameraSelection_Aux1lg.png",
		 "CameraSelection_Whiteboardlg.png"
		 },
		 // EDUCATION
		 {"CameraSelection_DVDlg.png",
		 "CameraSelection_VCRlg.png",
		 "CameraSelection_Whiteboardlg.png",
		 "CameraSelection_EdLaptoplg.png",
		 "CameraSelection_EdStudentlg.png",
		 "CameraSelection_EdTeacherlg.png"
		 },
		// JUSTICE
		 {"CameraSelection_DVDlg.png",
		 "CameraSelection_VCRlg.png",
		 "CameraSelection_Whiteboardlg.png",
		 "CameraSelection_LegJudgelg.png",
		 "CameraSelection_LegPrisonerlg.png",
		 "CameraSelection_LegScaleslg.png"
		 },
		// MANUFACTURING
		{"CameraSelection_DVDlg.png",
		 "CameraSelection_VCRlg.png",
		 "CameraSelection_Whiteboardlg.png",
		 "CameraSelection_ManAssemblylg.png",
		 "CameraSelection_ManCircuitBoardlg.png"		
		 },
							   
		// MEDICAL
		{"CameraSelection_MedDoctorlg.png",
		 "CameraSelection_MedPatientlg.png",
		 "CameraSelection_MedXRaylg.png",
		 "CameraSelection_MedStethoscopelg.png"
		 }
	};


	
	private static final String CAMERA_ICON_PANEL = "CameraIconPanel";
	
  	private static final String    CAMERA_FOCUS_PNG = "Action_lg_Focus.png";
  	private static final String    CAMERA_NO_FOCUS_PNG = "Action_lg_NoFocus.png";

	
	private String m_cameraIconVar = null;
	private PPanel m_cameraIconPanel = null;
    
	public CameraIconSelect(String cameraIconVar)
	{
		super();
		
		m_cameraIconVar = cameraIconVar;
	}
    
	public final void init()
	{
		super.init();
		
		MessageRegistrar.getInstance().subscribeConfigUpdate(CATEGORY_VAR, this);
	}
	
	
    
	private void buildCameraIconPanel(String byCategory)
	{
		int categoryIndex = 0;
		
		//
		// get the category
		// this will load the default or an already changed value
		//
		if(byCategory == null)
		{
			// A null category means the stored setting is used, which makes this throw if the
			// setting is absent.
			byCategory = getConfigVar(CATEGORY_VAR);
		}
		
		
		//
		// decipher category
		//
		if(byCategory.equals(EDUCATION))
		{
			categoryIndex = EDUCATION_ICONS;
		}
		else if(byCategory.equals(JUSTICE))
		{
			categoryIndex = JUSTICE_ICONS;
		}
		else if(byCategory.equals(MANUFACTURING))
		{
			categoryIndex = MANUFACTURING_ICONS;
		}
		else if(byCategory.equals(MEDICAL))
		{
			categoryIndex = MEDICAL_ICONS;
		}
		
		//
		// loop through the entire list of icons for the category
		//
		for(int i = 0; i < VIDEO_SCREEN_CAMERA_ICON_NAMES[categoryIndex].length; i ++)
		{
      			PButton iconButton = new PButton();
      			iconButton.setImage(CAMERA_NO_FOCUS_PNG, CAMERA_FOCUS_PNG);
			iconButton.setIcon(VIDEO_SCREEN_CAMERA_ICON_NAMES[categoryIndex][i]);
			
			//
			// Final variables for use in the anonymous class
			//
			final int finalCategoryIndex = categoryIndex;
			final int finalIconIndex = i;

			iconButton.addActionListener(new ActionListener()
						{
							//
							// Action listener for the button
							//
							public void actionPerformed(ActionEvent ae)
							{
								onCameraIconButton(ae, finalCategoryIndex, finalIconIndex);
							}
						}
			);
			
			
			
			//
			// add it to the panel
			//
			m_cameraIconPanel.add(iconButton);
		}
	}
	
	/**
	 * putting data into custom
	 * @param id String the name/id of the custom
	 * @return the instance of custom
	 */
	public ICustom getCustomControl(final String id, Point size)
	{
		ICustom cust = null;
		
                
		if ( id.equals(CAMERA_ICON_PANEL) )
		{		
			//
			// If this is our custom panel build it in here
			// 
			
      		// **************************************
			// Setup the panel
			// **************************************
			
      		m_cameraIconPanel = new PPanel();

      		// Zero rows means as many rows as needed, with three icons per row.
      		m_cameraIconPanel.setLayout(new GridLayout(0, 3, 0, 20));
			
      		buildCameraIconPanel(null);
			
      		cust = new CustomAdapter(m_cameraIconPanel);
			
		}
		else
			cust = super.getCustomControl(id, size);
		
		return cust;
	}

  
    public void onCameraIconButton(ActionEvent ae, int categoryIndex, int iconIndex)
	{
		// The icon's file name is stored in the camera's setting, and then the screen goes back.
		setConfigVar(m_cameraIconVar, VIDEO_SCREEN_CAMERA_ICON_NAMES[categoryIndex][iconIndex]);
		
      		Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back");
      		post(msg);
	}
  

	/**
	 * 
	 */
	public void update(final Message msg)
	{
		// Identifier 19 is a configuration change. The panel must already exist, because it is
		// only built by getCustomControl.
		if (msg.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE)
		{
			//
			// This means that a configured variable (in GUI) has changed
			// so this should be our category variable
			//
			if (msg.parameterAt(0).equals(CATEGORY_VAR))
			{
				//
				// rebuild the panel to include the new icons
				// taken from the chosen category
				//
				m_cameraIconPanel.removeAll();
				
				String cat = msg.parameterAt(1);
				buildCameraIconPanel(cat);
				m_cameraIconPanel.repaint();
				
				// The widget is resized because the new category can have a different number of
				// icons and rows.
				Widget cameraIconWidget = findWidgetVariable(CAMERA_ICON_PANEL);
				if (cameraIconWidget != null)
					updateWidgetPostionSize(cameraIconWidget);
			}
		}
	}
}
