package rallavex.widget;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.Math;
import rallavex.util.PVector;

/**
 * Widget Label class.
 */
public class WidgetLabel extends Widget
{
    /** The string for the language tag. */
    private String m_strLanguageLag = "null";

    /** The label position constant. */
    private int m_nLabelPostion = 0;

    /** The config var string. */
    private String m_strConfiguration = "null";

    /**
     * constructor.
     */
    public WidgetLabel()
    {

    }

    /**
     * get the TYPE of the widget. in here, is the label type
     * 
     * @return the TYPE of this widget
     */
    public int getType()
    {
        // Type code 1 marks a label. The edit box is 2.
        return 1;
    }

    /**
     * get language tag.
     * 
     * @return String
     */
    public String getLanguageTag()
    {
        return m_strLanguageLag;
    }

    /**
     * get config name.
     * 
     * @return String
     */
    public String getConfiguration()
    {
        return m_strConfiguration;
    }

    /**
     * get the current value of the object, the text shown in the label
     * 
     * @return the display string of the label
     */
    public String getConfigValue()
    {
        // A label's value is its displayed text, not a stored config value.
        return getText();
    }

    /**
     * create the widget with given data.
     * 
     * @param strCoordinator String[]
     * @return (initial setup success?) true (success), false (fail)
     */
    public boolean create(PVector strCoordinator)
    {
        // Nothing sets this to false, so create always returns true.
        boolean iReturn = true;
        int i;
        String strValue;

        /*
         * initialize base class.
         */
        super.create(strCoordinator, new PLabel());

        /*
         * translate member data.
         */
        for (i = 0; i < strCoordinator.size(); i++)
        {
            // Position picks the attribute: 0 language tag, 1 foreground, 2 background, 3
            // alignment, 4 config, 5 line count, 6 font style, 7 font size. getDefinition writes
            // them in the same order.
            strValue = (String) strCoordinator.elementAt(i);
            if (strValue == null || strValue.length() <= 0)
            {
                continue;
            }
            switch (i)
            {
                // Each of cases 0 and 4 calls updateText, and the tag takes priority over the
                // config, so the order within the vector does not change the final text.
                case 0:
                    /*
                     * language tag.
                     */
                    setLanguageTag(strValue);
                    break;
                case 1:
                    /*
                     * foreground color variable.
                     */
                    setForeground(strValue);
                    break;
                case 2:
                    /*
                     * background color variable.
                     */
                    setBackground(strValue);
                    break;
                case 3:
                    /*
                     * label alignment.
                     */
                    setLabelPosition(strValue);
                    break;
                case 4:
                    /*
                     * configuration variable.
                     */
                    setConfiguration(strValue);
                    break;
                case 5:
                    /*
                     * text line count.
                     */
                    setTextLineCount(Math.atoi(strValue));
                    break;
                case 6:
                    m_nFontStyle = GUIFont.asConstant(strValue);
                    break;
                case 7:
                    m_nFontSize = GUIFont.convertSize(strValue);
                    break;
                default:
                    break;
            }
        }

        /*
         * this widget is dynamic?
         */
        if (WidgetVarManager.isDynamicUIEnabled())
        {
            // Applied after the list entries, so a tag or value from the variable manager
            // overrides the create data.
            WidgetVarManager varMgr = WidgetVarManager.getInstance();
            String strVariable = getVariable();

            /*
             * examine the variable manager.
             */
            setVarAttributes(varMgr.getAttributes(strVariable));

            /*
             * register it with variable manager for future reference.
             */
            varMgr.register(this, strVariable);
        }

        /*
         * call udpate font function.
         */
        updateFont();

        // for arabic, set automatically as right to left display.
        if (getConfigVar("language").equalsIgnoreCase("arabic"))
        {
            // This flag is set through a static method on PLabel, so it affects all multi-line
            // labels, not only this one.
            PLabel.setMultiLineTextRtoL(true);
        }

        return iReturn;
    }

    /**
     * set language tag.
     * 
     * @param strTag the language tag to set this to
     */
    public void setLanguageTag(String strTag)
    {
        // Null and "null" both become "null", meaning no tag, and the text then comes from the
        // config or the variable.
        m_strLanguageLag = strTag;

        /*
         * language tag is invalid, set it as "null". in this case, the "configuration" will be the final choice.
         */
        if (m_strLanguageLag == null || m_strLanguageLag.equals("null"))
        {
            m_strLanguageLag = "null";
        }

        /*
         * set the text.
         */
        updateText();
    }

    /**
     * set configuration.
     * 
     * @param strConfig the configuration string
     */
    public void setConfiguration(String strConfig)
    {
        m_strConfiguration = strConfig;

        /*
         * check if configuration is valud.
         */
        if (m_strConfiguration != null && m_strConfiguration.length() < 2)
        {
            m_strConfiguration = null;
        }

        /*
         * valid configuration, set the it lower case and then register with message manager.
         */
        if (m_strConfiguration != null && m_strConfiguration.length() > 0
                && !m_strConfiguration.equals("null"))
        {
            m_strConfiguration = m_strConfiguration.toLowerCase();
            // Only visibility (20) is followed. Labels have no read-only handling.
            MessageRegistrar.getInstance().subscribeConfigUpdate(m_strConfiguration, this);

            // remember this one.
            MessageRegistrar.getInstance().subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_SHOW, this);
        }
        else
        {
            m_strConfiguration = "null";
        }

        /*
         * set the text.
         */
        updateText();
    }

    /**
     * called when language or configiuration updated. use language tag first if it is valid. 2nd choice, use config var. If
     * there is no language tag or configuration variable, it will be the variable registered with the variable manager
     */
    private void updateText()
    {
        updateText(null);
    }

    /**
     * update the text in the label with each of the different methods.
     * 
     * @param strTextFromConfig the new value of the configuration variable, or null to read it
     */
    private void updateText(String strTextFromConfig)
    {
        // If neither a tag, a config nor a static variable is present, the label is cleared to "".
        String strText = "";

        if (m_strLanguageLag != null && !m_strLanguageLag.equals("null"))
        {
            // language tag is prefered choice.
            strText = LanguageBuilder.translateTag(m_strLanguageLag);
        }
        else if (m_strConfiguration != null && !m_strConfiguration.equals("null"))
        {
            // No tag, just display the value of the variable, otherwise the string of nwe value
            if (strTextFromConfig == null)
            {
                strText = getConfigVar(m_strConfiguration);
            }
            else
            {
                strText = strTextFromConfig;
            }
        }
        else if (m_strVariableName != null && m_strVariableName.length() > 2
                && m_strVariableName.startsWith("$$"))
        {
            // must be static variable.
            strText = m_strVariableName.substring(2);
        }

        /**
         * set the text to the label
         */
        setText(strText);
    }

    /**
     * return what is set in the label.
     * 
     * @return the text currently displayed in the label
     */
    public String getText()
    {
        return ((PLabel) getComponent()).getText();
    }

    /**
     * set the text into the label.
     * 
     * @param strNewText the string to set the label to
     */
    public void setText(String strNewText)
    {
        String strOldText = getText();

        // Unchanged text skips the set, the RTL check and the repaint.
        if (strOldText == null || !strOldText.equals(strNewText))
        {

            PLabel c = (PLabel) getComponent();
            c.setText(strNewText);
            // for arabic, set automatically as right to left display.
            if (getConfigVar("language").equalsIgnoreCase("arabic"))
            {
                PLabel.setMultiLineTextRtoL(true);
            }
            else
            {
                PLabel.setMultiLineTextRtoL(false);
            }
            // The first text set on an empty label also asks to repaint the parent area. Later
            // changes repaint only the label.
            if (strOldText == null || strOldText.equals(""))
            {
                // repaint the component and parent part
                c.doNotRepaintParent();
                c.repaint();
            }
            else
            {
                // only repaint the component
                c.repaint();
            }
        }

    }

    /**
     * set the label position.
     * 
     * @param strPostion String
     */
    public void setLabelPosition(String strPostion)
    {
        PLabel pLabel = (PLabel) getComponent();

        m_nLabelPostion = LabelJustification.asConstant(strPostion);
        pLabel.setAlignment(m_nLabelPostion);
    }

    /**
     * get the label position.
     * 
     * @return the label status as text
     */
    public String getLabelPosition()
    {
        return LabelJustification.asText(m_nLabelPostion);
    }

    /**
     * get the number of text line count.
     * 
     * @return the line counts
     */
    public int getTextLineCount()
    {
        return ((PLabel) getComponent()).getPreferredNumberLines();
    }

    /**
     * set the number for text line count.
     * 
     * @param nLineCount the line count number to set
     */
    public void setTextLineCount(int nLineCount)
    {
        ((PLabel) getComponent()).setPreferredNumberLines(nLineCount);
    }

    /**
     * return the component definition.
     * 
     * @return metadata vector of the widget
     */
    public PVector getDefinition()
    {
        PVector strMetaData;

        strMetaData = super.getDefinition();
        if (!isValid())
        {
            return strMetaData;
        }

        strMetaData.addElement(m_strLanguageLag);
        strMetaData.addElement(getForeground());
        strMetaData.addElement(getBackground());
        strMetaData.addElement(getLabelPosition());
        strMetaData.addElement(getConfiguration());
        // Reads the line count back from the component, so it matches what was set at create.
        strMetaData.addElement("" + getTextLineCount());
        addFontToDefinition(strMetaData);

        return strMetaData;
    }

    /**
     * called when the label update event is triggered through message manager.
     * 
     * @param pMessage Message
     */
    public void update(Message pMessage)
    {
        int nMsgId;
        String strConfig;
        String strValue;

        // Labels handle only {name, value} messages. Keyboard requests do not apply to them.
        if (!isValid() || pMessage.parameterCount() <= 1)
        {
            return;
        }

        /*
         * we can confirm that those two parameters are valid since we have check the cound.
         */
        strConfig = pMessage.parameterAt(0);
        strValue = pMessage.parameterAt(1);
        nMsgId = pMessage.getIdentifier();

        /*
         * config var.
         */
        if (m_strConfiguration.equals(strConfig))
        {
            switch (nMsgId)
            {
                case MessageConstants.CONFIGURATION_UPDATE:
                    // The value from the message is used as is, so the label does not read the
                    // config again. A language tag still takes priority in updateText.
                    updateText(strValue);
                    break;
                case MessageConstants.CONFIGURATION_SHOW:
                    getComponent().setVisible(Math.atoiBoolean(strValue));
                    break;
                default:
                    break;
            }
        }
        else
        {
            if (pMessage.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE)
            {
                WidgetVarManager varMgr = WidgetVarManager.getInstance();

                /*
                 * notify the varaible manager the change.
                 */
                varMgr.onConfigVarChange(this, strConfig, strValue);
            }
        }
    }

    /**
     * set the current variable attributes.
     * 
     * @param pVarAttrs any special attribute that we need to search
     */
    public void setVarAttributes(WidgetVarAttributes pVarAttrs)
    {
        super.setVarAttributes(pVarAttrs);

        /*
         * examine the mask of variable, do whatever it told us to do.
         */
        if (null != pVarAttrs)
        {
            int nMask = pVarAttrs.getMask();
            // Label mask bits: 1 language tag, 2 text, 8 visible. Read-only (4) and focus are
            // ignored.
            if ((nMask & 1) != 0)
            {
                /*
                 * set language tag.
                 */
                setLanguageTag(pVarAttrs.getLanguageTag());
            }
            if ((nMask & 2) != 0)
            {
                /*
                 * set the text into it.
                 */
                setText(pVarAttrs.getValue());
            }
            if ((nMask & 8) != 0)
            {
                /*
                 * change visible flag
                 */
                getComponent().setVisible(pVarAttrs.isVisible());
            }
        }
    }
}
