/*
 * Displays the current page of a named sequence in a PLabel. When a page number is known, the text
 * is a translated marker built from the page number and page count; otherwise it is the
 * translation of the language tag or a default tag. create binds the widget to the variable
 * "pagenumber", applies the positional definition entries, and registers with WidgetVarManager
 * when dynamic UI is enabled. setSequence fetches the page count and asks to be told of page
 * changes. setPageNumber and CONFIGURATION_UPDATE messages refresh the text.
 */
package rallavex.widget;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PLabel;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.util.PVector;

public final class WidgetPageNumber
	extends Widget
{
	// Instance variables
	private int m_nMaxPages = -1;
	/**
	 * 0 means no page is known yet, so updateText falls back to the language tag.
	 */
	private int m_nPageNumber = 0;
	private String m_sSequence = "null";
	private String m_strLanguageLag = "null";
	private int m_nLabelPostion = 0;
	
	public WidgetPageNumber()
	{
	}

	public int getType()
	{
		return 11;
	}
	
	public String getLanguageTag()
	{
		return m_strLanguageLag;
	}
	
	public boolean create(PVector vecWidgetDef)
	{
		boolean bResult = true;
		String str;
		super.create(vecWidgetDef, new PLabel());
		// Set before the loop so the dynamic UI registration below uses the key "pagenumber".
		setVariable("pagenumber");
		for(int i = 0; i < vecWidgetDef.size(); i++)
		{
			str = (String)vecWidgetDef.elementAt(i);
			if (str != null && str.length() > 0)
			{
				switch(i)
				{
					case 0: setLanguageTag(str); break;
					case 1: setForeground(str); break;
					case 2: setBackground(str); break;
					case 3: setLabelPosition(str); break;
					case 4: setSequence(str); break;
					case 5: setTextLineCount(rallavex.util.Math.atoi(str)); break;
					// Extended font parameters
					case 6: m_nFontStyle = GUIFont.asConstant(str); break;
					case 7: m_nFontSize = GUIFont.convertSize(str); break;
				}
			}
		}

		// Have widget tag messages needed for linked definitions.
		if (WidgetVarManager.isDynamicUIEnabled())
		{
			WidgetVarManager wvMgr = WidgetVarManager.getInstance();
			String sKey = getVariable();
			setVarAttributes(wvMgr.getAttributes(sKey));
			wvMgr.register(this, sKey);
		}
		updateFont();
		return bResult;
	}
	
	public void setLanguageTag(String strLanguageTag)
	{
		m_strLanguageLag = strLanguageTag;
		// Null, empty and "null" are all stored as the placeholder "null".
		if (m_strLanguageLag == null || m_strLanguageLag.length() <= 0 || m_strLanguageLag.equals("null"))
			m_strLanguageLag = "null";

		updateText();
	}
	
	//Get current sequence assigned to widget
	public String getSequence()
	{
		return m_sSequence;
	}
	
	//Check and set sequence for widget
	public void setSequence(String strVar)
	{
		// An unset or placeholder name leaves any earlier sequence and its page count in place.
		// Only a real name is registered for page changes.
		if (strVar == null || strVar.length() <= 0 || strVar.equals("null"))
			strVar = "null";
		if (strVar != "null")
		{
			m_sSequence = strVar;
			// Get number of pages
			m_nMaxPages = WidgetVarManager.getInstance().getMaxPages(m_sSequence);
			WidgetVarManager.getInstance().watchForPageNumChanges(this, m_sSequence); 
		}
	}

	public void setConfiguration(String strVar)
	{
	}

	public String getConfiguration()
	{
		return "null";
	}
	
	public String getConfigValue()
	{
		return getText();
	}
	
	private void updateText()
	{
		String strText = "";
	
		// If we've been told what page number we're at
		if ( m_nPageNumber > 0 )
		{
			String id = "PAGE_NUMBER"; 
			if (m_nMaxPages > 0)
				id = "PAGE_MARKER";
			
			strText = LanguageBuilder.translateTag(id, new String[] {
					String.valueOf(m_nPageNumber),
					String.valueOf(m_nMaxPages) });
		}
		else
		{
			// Without a page number, the tag's translation is shown, or PAGE1OF2 when no tag is
			// set.
			if (m_strLanguageLag != "null")
			{
				strText = LanguageBuilder.translateTag(m_strLanguageLag);
			}
			else
			{
				strText = LanguageBuilder.translateTag("PAGE1OF2");
			}
		}
		setText(strText);
	}
	
	public String getText()
	{
		PLabel lbl = (PLabel)getComponent();
		return lbl.getText();
	}

	public void setText(String strText)
	{
		PLabel lbl = (PLabel)getComponent();
		lbl.setText(strText);
		lbl.repaint();
	}
	
	public void setLabelPosition(String strPosition)
	{
		PLabel lbl = (PLabel)getComponent();
		
		m_nLabelPostion = LabelJustification.asConstant(strPosition);
		lbl.setAlignment(m_nLabelPostion);
	}
	
	public String getLabelPosition()
	{
		return LabelJustification.asText(m_nLabelPostion);
	}
	
	public int getTextLineCount()
	{
		PLabel lbl = (PLabel)getComponent();
		return lbl.getPreferredNumberLines();
	}
	
	public void setTextLineCount(int iCount)
	{
		PLabel lbl = (PLabel)getComponent();
		lbl.setPreferredNumberLines(iCount);
	}

	public PVector getDefinition()
	{
		PVector vecDef = super.getDefinition();
		if (isValid() == false)
		{
			return vecDef;
		}
			
		// Order mirrors create's positions 0 to 5, followed by the font entries.
		vecDef.addElement(m_strLanguageLag);
		vecDef.addElement(getForeground());
		vecDef.addElement(getBackground());
		vecDef.addElement(getLabelPosition());
		vecDef.addElement(getSequence());
		vecDef.addElement(String.valueOf(getTextLineCount()));

		// Include font information in widget definition
		addFontToDefinition(vecDef);

		return vecDef;
	}
	
	public void update(Message msg)
	{
		// Listen for sequence changes
		if (m_sSequence != "null" && isValid() && msg.parameterCount() > 1)
		{
			if (msg.getIdentifier() == MessageConstants.CONFIGURATION_UPDATE)
			{
				// Get number of pages
				m_nMaxPages = WidgetVarManager.getInstance().getMaxPages(m_sSequence);
				updateText();
			}
		}
	}

	/**
	 * Sets the attributes of the PageNumber widget.
	 * 
	 * @param attributes The name-value pairs to use for the attributes
	 */
	public void setVarAttributes(WidgetVarAttributes attributes)
	{
		super.setVarAttributes(attributes);
		if (null != attributes)
		{
			// Bit 1 sets the tag, bit 2 the literal text and bit 8 the visibility. Bit 2 runs
			// after bit 1, so its text replaces the one setLanguageTag just produced.
			int mask = attributes.getMask();
			if ((mask & 1) != 0)
			{
				setLanguageTag(attributes.getLanguageTag());
			}
			if ((mask & 2) != 0)
			{
				setText(attributes.getValue());
			}
			if ((mask & 8) != 0)
			{
				getComponent().setVisible(attributes.isVisible());
			}
		}
	}

	// Handle page number changes
	public void setPageNumber( int nPage )
	{
		m_nPageNumber = nPage;
		updateText();
	}

}
