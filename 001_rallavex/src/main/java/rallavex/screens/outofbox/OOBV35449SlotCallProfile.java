package rallavex.screens.outofbox;

import java.awt.Color;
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
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;

/** OOBV35449SlotCallProfile.
 * Shows the speed prefix and suffix list of a slot's call profile.
 */
public class OOBV35449SlotCallProfile
    extends OOBBaseContentPanel {
    
    /** The slot number.*/
    private String         m_slotNumberString       = "";

    /////////////////////////////////////////////////////////////////////
    //  widgets

    /** Pre and Post fix list.*/
    protected PScrollingPrePost     m_prePostValues  = null;
    
    /** Title and data container Widget Variable.*/
    protected String                    m_varaiblePrePostControl    = null;
    
    /** Title Wiget Variable.*/
    protected String                    m_varaibleTitleControl  = null;

    /** File name for the form data.*/
    protected String                    m_choiceFileName         = null;

    /** Number of rows in the prefix and suffix list.*/
    protected int                       m_rowCount               = 8;

    
    /** Custom constructor.
     *
     * @param slotNumber number for this set profile.
     */
    public OOBV35449SlotCallProfile(int slotNumber) {
        // A slot of 0 or less leaves the suffix empty, so the setting read is "profiles" itself
        // rather than "profilesN".
        if (slotNumber > 0) {
            m_slotNumberString = "" + slotNumber;
        }
        
        m_varaibleTitleControl = "V35SetupPrePostFixTitle";
        m_varaiblePrePostControl = "V35SetupPrePostFix";
        // Reads the choice file name in the constructor, which runs before init and before any
        // custom controls are built.
        m_choiceFileName = getConfigName();
        // Five rows, overriding the field's default of 8.
        m_rowCount = 5;
    }
    
    
    /** Implemented to get this panels custom control. 
     * @param controlName control name
     * @param size Point for control
     *  @return ICustom The custom control.
     */
    public ICustom getCustomControl(String controlName, Point size) {
        ICustom customControl = null;
        if ((m_varaiblePrePostControl).equals(controlName)) {
            m_prePostValues = new PScrollingPrePost(m_rowCount);
            m_prePostValues.setup(m_choiceFileName, 
                ConfigurationManager.getInstance().getSpeedSupportedVector(),
                ConfigurationChoice.getChoiceFromDat(m_choiceFileName));
            
            m_prePostValues.addFocusListener(this);
            customControl = new CustomAdapter(m_prePostValues);
        } else if ((m_varaibleTitleControl).equals(controlName)) {
            Color textColor = GUIColor.asConstant("LabelText");
            PPanel titlePanel = new PPanel();
            titlePanel.setFont(GUIFont.getFontMedium());
            // Uses layout 1 from the list class so the three column titles line up with the list's
            // columns.
            titlePanel.setLayout(PScrollingPrePost.getPrePostLayout(1));
            
            PLabel speedLabel = new PLabel(
                LanguageBuilder.translateTag("SPEED"),
                LabelJustification.CENTER, LabelPosition.CENTER);
            speedLabel.setPreferredNumberLines(1);
            speedLabel.setForeground(textColor);
            titlePanel.add(speedLabel);
            
            PLabel preFixLabel = new PLabel(
                LanguageBuilder.translateTag("PREFIX1"),
                LabelJustification.CENTER, LabelPosition.CENTER);
            preFixLabel.setPreferredNumberLines(1);
            preFixLabel.setForeground(textColor);
            titlePanel.add(preFixLabel);

            PLabel postFixLabel = new PLabel(
                LanguageBuilder.translateTag("SUFFIX"),
                LabelJustification.CENTER, LabelPosition.CENTER);
            postFixLabel.setPreferredNumberLines(1);
            postFixLabel.setForeground(textColor);
            titlePanel.add(postFixLabel);

            customControl = new CustomAdapter(titlePanel);
        }

        return customControl;
    }

    /** Saves the prefix and suffix values and stops listening.
     */
    public void removeAll() {
        if (null != m_prePostValues) {
            // Saves the edits before unsubscribing, so they are kept when the screen closes.
            m_prePostValues.save();
        }
        MessageRegistrar.getInstance().unsubscribe(
            MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE,
            this);
        super.removeAll();
        // Cleared after the base teardown; a later update for this slot would then hit a null
        // list.
        m_prePostValues = null;
    }
    
    /** Get the name of the config file name based on the slot number.
     */
    private String getConfigName() {
        return (getConfigValue("profiles" + m_slotNumberString));       
    }

    /** Listens for profile configuration updates. */
    public void init() {
        super.init();
        MessageRegistrar.getInstance().subscribe(
            MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, this);
    }

    /** Reloads the list when this slot's profile setting changes.
     */
    public void update(Message message) {
        // Only category 4 message 19 of kind 2 for this slot's own "profiles" setting causes a
        // reload; the list must already exist.
        if (message.isMatch(
                MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 
                2)
           && ("profiles" + m_slotNumberString).equals(
                    message.parameterAt(0))) 
        {
            // Saves the old profile's edits before switching the list to the newly selected file.
            m_prePostValues.save();
            m_choiceFileName = getConfigName();
            m_prePostValues.setup(m_choiceFileName, 
                ConfigurationManager.getInstance().getSpeedSupportedVector(),
                ConfigurationChoice.getChoiceFromDat(m_choiceFileName));
        }
    }
}
