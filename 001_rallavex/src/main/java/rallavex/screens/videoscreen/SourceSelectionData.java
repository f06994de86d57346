/*
 * Builds the two buttons for one numbered camera source entry: a background button that carries
 * the camera icon, and a button showing a numbered sphere image. The constructor chooses the
 * sphere images and a configuration key from the source number and from `appShare`, and picks one
 * of three key tables depending on `SystemType.isK80()`. It then resolves the key through
 * `ConfigurationManager` to get the icon. Name, id and type are kept alongside and can be changed
 * later through setters; the name always starts empty.
 */
package rallavex.screens.videoscreen;

//camera selection 
public class SourceSelectionData
//////////////////////////////////////////////////////////////////////
{
	/**
	 * Display name; every constructor branch sets it to the empty string, so it holds text only
	 * after `setName`.
	 */
	protected String		m_name;
	protected rallavex.control.PButton m_iconButton;
	protected rallavex.control.PButton m_numButton;
	/**
	 * The constructors never assign this, so it stays 0 until `setID` is called, whatever `nID`
	 * was passed in.
	 */
	protected int	m_id = 0;
	/**
	 * Set to 1 only on the `isK80` branch when `appShare` is true; every other constructor path
	 * leaves 0.
	 */
	private int m_type = 0;

	// For camera source selection
	public static final String NUM_1_IMAGE_FOCUS		= "CamSel_Spheres01_Focus.png";
	public static final String NUM_1_IMAGE_NO_FOCUS		= "CamSel_Spheres01_NoFocus.png";
    public static final String NUM_2_IMAGE_FOCUS		= "CamSel_Spheres02_Focus.png";
    public static final String NUM_2_IMAGE_NO_FOCUS 	= "CamSel_Spheres02_NoFocus.png";
    public static final String NUM_3_IMAGE_FOCUS		= "CamSel_Spheres03_Focus.png";
    public static final String NUM_3_IMAGE_NO_FOCUS 	= "CamSel_Spheres03_NoFocus.png";
    public static final String NUM_4_IMAGE_FOCUS		= "CamSel_Spheres04_Focus.png";
    public static final String NUM_4_IMAGE_NO_FOCUS 	= "CamSel_Spheres04_NoFocus.png";
    public static final String NUM_5_IMAGE_FOCUS		= "CamSel_Spheres05_Focus.png";
    public static final String NUM_5_IMAGE_NO_FOCUS 	= "CamSel_Spheres05_NoFocus.png";
    public static final String NUM_6_IMAGE_FOCUS		= "CamSel_Spheres06_Focus.png";
    public static final String NUM_6_IMAGE_NO_FOCUS 	= "CamSel_Spheres06_NoFocus.png";
    public static final String SEL_BACKGROUND_FOCUS		= "CamSel_Focus.png";
    public static final String SEL_BACKGROUND_NO_FOCUS	= "CamSel_NoFocus.png";
	
	/**
	 * Equivalent to calling the two-argument constructor with `appShare` false.
	 */
	public SourceSelectionData(int nID )
	//======================================
	{
		this( nID, false); 

	}

	/**
	 * The `nID` argument only selects images and the icon key; it is not stored. Numbers outside
	 * the cases each switch handles keep the number-1 sphere images and that branch's initial key.
	 */
	public SourceSelectionData(int nID, boolean appShare)
	//======================================
	{
		// Each branch below builds both buttons the same way; the branches differ only in which
		// keys map to which numbers and in how `m_type` is set.
		if (rallavex.constants.SystemType.isK80())
        {
            m_iconButton = new rallavex.control.PButton();
            m_iconButton.setImage(SEL_BACKGROUND_NO_FOCUS, SEL_BACKGROUND_FOCUS);

            m_numButton = new rallavex.control.PButton();

            // For camera source selection
            String sphereNumImageFocus = NUM_1_IMAGE_FOCUS;
            String sphereNumImageNoFocus = NUM_1_IMAGE_NO_FOCUS;
            String cameraIcon = "cameraicon1huanghe";
            // This is the only place where `appShare` affects `m_type`.
            m_type = (appShare) ?  1 : 0;

            // For example, with `nID` 4 this branch picks the Spheres04 images and the key
            // "cameraicon4huanghe".
            switch(nID)
            {
                case 2:
                    sphereNumImageFocus = NUM_2_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_2_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon2huanghe";
                    break;

                case 3:
                    sphereNumImageFocus = NUM_3_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_3_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon3huanghe";
                    break;

                case 4:
                    sphereNumImageFocus = NUM_4_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_4_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon4huanghe";
                    break;

                case 5:
                    sphereNumImageFocus = NUM_5_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_5_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon5huanghe";
                    break;

                case 6:
                    sphereNumImageFocus = NUM_6_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_6_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon";
                    break;
                default:
                    break;
            }

            // The local variable switches from holding a configuration key to holding the value
            // looked up for that key, and that value becomes the button icon.
            cameraIcon = rallavex.configuration.ConfigurationManager.getInstance().getConfigVar(cameraIcon);
            // `setImage` receives the no-focus image first and the focus image second, in the same
            // order as the background call.
            m_numButton.setImage(sphereNumImageNoFocus, sphereNumImageFocus);

            m_iconButton.setIcon(cameraIcon);
            m_iconButton.setIconOver(null);

            m_name = "";
        }
        else
        {
            // no appshare
            if (!appShare)
            {

                m_iconButton			= new rallavex.control.PButton();
                m_iconButton.setImage(SEL_BACKGROUND_NO_FOCUS, SEL_BACKGROUND_FOCUS);

                m_numButton 			= new rallavex.control.PButton();

          		// For camera source selection
    			String sphereNumImageFocus = NUM_1_IMAGE_FOCUS;
    			String sphereNumImageNoFocus = NUM_1_IMAGE_NO_FOCUS;
    			String cameraIcon = "cameraicon";
                m_type = 0;
		
    			// Without app share, number 3 maps to the key "cameraicon2" and number 5 to
    			// "cameraicon", so keys and numbers do not line up one to one.
    			switch(nID)
    			{
    				case 2:
    					sphereNumImageFocus = NUM_2_IMAGE_FOCUS;
    					sphereNumImageNoFocus = NUM_2_IMAGE_NO_FOCUS;
    					cameraIcon = "cameraicon1";
    					break;

    				case 3:
    					sphereNumImageFocus = NUM_3_IMAGE_FOCUS;
    					sphereNumImageNoFocus = NUM_3_IMAGE_NO_FOCUS;
    					cameraIcon = "cameraicon2";
    					break;

    				case 4:
    					sphereNumImageFocus = NUM_4_IMAGE_FOCUS;
    					sphereNumImageNoFocus = NUM_4_IMAGE_NO_FOCUS;
    					cameraIcon = "cameraicon3";
    					break;

    				case 5:
    					sphereNumImageFocus = NUM_5_IMAGE_FOCUS;
    					sphereNumImageNoFocus = NUM_5_IMAGE_NO_FOCUS;
    					cameraIcon = "cameraicon";
    					break;
					
    				case 6:
    					sphereNumImageFocus = NUM_6_IMAGE_FOCUS;
    					sphereNumImageNoFocus = NUM_6_IMAGE_NO_FOCUS;
    					cameraIcon = "cameraicon";
    					break;

                default:
                    break;
    			}
		
    			cameraIcon = rallavex.configuration.ConfigurationManager.getInstance().getConfigVar(cameraIcon);
				
    			m_numButton.setImage(sphereNumImageNoFocus, sphereNumImageFocus);
    			m_iconButton.setIcon(cameraIcon);
    			m_iconButton.setIconOver(null);

                m_name = "";

            }
            else
            {

                m_iconButton			= new rallavex.control.PButton();

                m_iconButton.setImage(SEL_BACKGROUND_NO_FOCUS, SEL_BACKGROUND_FOCUS);

                m_numButton 			= new rallavex.control.PButton();

                // Even with app share, this branch leaves the type at 0.
                m_type = 0;

                // For camera source selection
                String sphereNumImageFocus = NUM_1_IMAGE_FOCUS;
                String sphereNumImageNoFocus = NUM_1_IMAGE_NO_FOCUS;
                String cameraIcon = "cameraicon1";

                // This switch has no case 6, so `nID` 6 takes the default. That keeps the
                // Spheres01 images and the key "cameraicon1".
                switch (nID)
                {
                case 2:
                    sphereNumImageFocus = NUM_2_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_2_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon2";
                    break;

                case 3:
                    sphereNumImageFocus = NUM_3_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_3_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon3";
                    break;

                case 4:
                    sphereNumImageFocus = NUM_4_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_4_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon";
                    break;

                case 5:
                    sphereNumImageFocus = NUM_5_IMAGE_FOCUS;
                    sphereNumImageNoFocus = NUM_5_IMAGE_NO_FOCUS;
                    cameraIcon = "cameraicon";
                    break;

                default:
                    break;
                }

                // This lookup is done the same way in all three branches, after the switch has
                // chosen the key.
                cameraIcon = rallavex.configuration.ConfigurationManager.getInstance().getConfigVar(cameraIcon);

                m_numButton.setImage(sphereNumImageNoFocus, sphereNumImageFocus);
                m_iconButton.setIcon(cameraIcon);
                m_iconButton.setIconOver(null);

                m_name = "";

            }
		}
	}
	
	public rallavex.control.PButton getNumButton()
	//===============================================
	{
		return (m_numButton);
	}

	public rallavex.control.PButton getIconButton()
	//===============================================
	{
		return (m_iconButton);
	}

	public String getName()
	//===============================================
	{
        rallavex.util.trace.Trace.traceDebug(false, "getName = " + m_name);
		return (m_name);
	}
    
	/**
	 * Replaces only the icon on the background button; the number button keeps the images chosen
	 * in the constructor.
	 */
	public void setIcon(String iconNeddFocus)
    //===============================================
    {
            m_iconButton.setIcon(iconNeddFocus);
    }
	
	public void setIconOver(String iconOverFocus)
	//===============================================
	{
		m_iconButton.setIconOver(iconOverFocus);
	}
	
	public void setName(String name)
	//===============================================
	{
		m_name = name;
	}

	public void setID(int nID)
	//===============================================
	{
		m_id = nID;
	}

	public int getID()
	//===============================================
	{
		return(m_id);
	}

    /**
     * Overrides the value the constructor derived from the system type and `appShare`.
     */
    public void setType(int nType)
    //===============================================
    {
        m_type = nType;
    }

    public int getType()
    //===============================================
    {
        return(m_type);
    }
}
