package rallavex.screens;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PScrollingPrePost;
import rallavex.framework.ContentPanel;

/**
 * Setup screen that builds a scrolling speed/prefix/suffix control and its column title row as
 * custom controls. The edited values are saved when the panel is cleared.
 */
public class PrePostSetup extends ContentPanel
{
    /** Toggle debug output */
    private static final boolean DEBUG_OUTPUT = false; 

    protected PScrollingPrePost m_prePostValues = null;
    protected String m_varaiblePrePostControl = null;
    protected String m_varaibleTitleControl = null;
    protected String m_choiceFileName = null;
   
	protected int m_rowCount = 8;
	
	/**
	 * This override can be used to create and return the components needed to create a custom control.
	 *
	 * @param aName String name of the varaible you are looking for (needs to match the layout file variable name)
	 * @param aLocation Point to use as the upper left coner of the control
	 * @return ICustom the custom control object item to add to the screen
	 */
	public ICustom getCustomControl(final String aName, final Point aLocation)
	{
		PrePostAdapter customCPPAdapter = null;

        // The variable names and m_choiceFileName start out null, so they must be set before the
        // layout asks for custom controls, or equals throws.
        if (m_varaiblePrePostControl.equals(aName))
        {
            m_prePostValues = new PScrollingPrePost(m_rowCount);
            // The choices are loaded from the file named by m_choiceFileName, together with the
            // speeds that ConfigurationManager supports.
            m_prePostValues.setup(m_choiceFileName, ConfigurationManager.getInstance().getSpeedSupportedVector(), ConfigurationChoice.getChoiceFromDat(m_choiceFileName));
            m_prePostValues.addFocusListener(this);
            customCPPAdapter = new PrePostAdapter(m_prePostValues);
        }
        else if (m_varaibleTitleControl.equals(aName))
        {
			Color tempColor = GUIColor.asConstant("LabelText");
			PPanel tempPPanel = new PPanel();
			tempPPanel.setFont(GUIFont.getFontMedium());
			// Uses the same layout as the value rows, so the titles line up with the speed, prefix
			// and suffix columns.
			tempPPanel.setLayout(PScrollingPrePost.getPrePostLayout(1));
 			
      		PLabel tempLabel = new PLabel(LanguageBuilder.translateTag("SPEED"), LabelJustification.CENTER, LabelPosition.CENTER);
 			tempLabel.setPreferredNumberLines(1);
			tempLabel.setForeground(tempColor);
 			tempPPanel.add(tempLabel);
 
 			tempLabel = new PLabel(LanguageBuilder.translateTag("PREFIX1"), LabelJustification.CENTER, LabelPosition.CENTER);
 			tempLabel.setPreferredNumberLines(1);
			tempLabel.setForeground(tempColor);
 			tempPPanel.add(tempLabel);
 
 			tempLabel = new PLabel(LanguageBuilder.translateTag("SUFFIX"), LabelJustification.CENTER, LabelPosition.CENTER);
 			tempLabel.setPreferredNumberLines(1);
			tempLabel.setForeground(tempColor);
 			tempPPanel.add(tempLabel);
 
 			customCPPAdapter = new PrePostAdapter(tempPPanel);
        }
        // Null when aName matches neither variable.
        return customCPPAdapter;
	}

	/**
	 * This method saves the pre/post values and removes all of the components from this panel.
	 */
	public void removeAll()
	{
		if (m_prePostValues != null)
		{
			// Saving happens before super.removeAll so the values are written while the control is
			// still in place. The reference is then dropped so a later removeAll does not save
			// again.
			m_prePostValues.save();
		}
		
		super.removeAll();

		m_prePostValues = null;
		
		return;
	}

    public class PrePostAdapter extends CustomAdapter
    {
        public PrePostAdapter(final Component aComponent)
        {
            super(aComponent);
        }    
        public Dimension getComponentSize()
        {
			// Fixed size of 10x10, whatever the wrapped component is.
			return new Dimension(10,10);
        }
    }
}
