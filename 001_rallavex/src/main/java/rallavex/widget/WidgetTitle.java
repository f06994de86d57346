/*
 * Shows a title bar: a PTitle with an icon and translated text. create installs the PTitle, sets
 * an initial font of the baseline size plus 10, reads the positional definition entries, then
 * calls updateFont. getDefinition writes the same values back in the same order, followed by the
 * font entries. The widget ignores messages and changes only through its setters.
 */
package rallavex.widget;

import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PTitle;
import rallavex.message.Message;
import rallavex.util.PVector;

public class WidgetTitle
	extends Widget
{
	// Instance variables
	private String m_strLanguageLag = "null";
	private String m_strActionMessage = null;

	public WidgetTitle()
	{
	}

	public int getType()
	{
		return 8;
	}

	public String getConfigValue()
	{
		return null;
	}

	public boolean create(PVector vecWidgetDef)
	{
		boolean bResult = true;
		String str;

		super.create(vecWidgetDef, new PTitle());
		// Applied before the loop, so the style and size entries at positions 4 and 5 are read
		// after it. For example, baseline 20 starts the title at 30.
		setFont(GUIFont.getBaselineSize()+10, 1);
		for(int i = 0; i < vecWidgetDef.size(); i++)
		{
			str = (String)vecWidgetDef.elementAt(i);
			if (str != null && str.length() > 0)
			{
				switch(i)
				{
					case 0: setIcon(str); break;
					case 1: setLanguageTag(str); break;
					case 2: setTextJustication(str); break;
					case 3: setForeground(str); break;

					// Extended font parameters
					case 4: m_nFontStyle = GUIFont.asConstant(str); break;
					case 5: m_nFontSize = GUIFont.convertSize(str); break;
				}
			}
		}
		updateFont();

		return bResult;
	}

	public String getIcon()
	{
		PTitle lbl = (PTitle)getComponent();
		return lbl.getIcon();
	}

	public void setIcon(String strImage)
	{
		PTitle lbl = (PTitle)getComponent();
		lbl.setIcon(strImage);
	}

	public String getLanguageTag()
	{
		return m_strLanguageLag;
	}

	public void setLanguageTag(String strLanguageLag)
	{
		m_strLanguageLag = strLanguageLag;
		// The translation is shown as is, with no fallback to the variable name.
		String strText = LanguageBuilder.translateTag(m_strLanguageLag);
		PTitle lbl = (PTitle)getComponent();
		lbl.setText(strText);
	}

	public String getConfiguration()
	{
		return null;
	}

	public void setConfiguration(String strMessage)
	{
	}

	public String getTextJustication()
	{
		PTitle lbl = (PTitle)getComponent();
		return LabelJustification.asText(lbl.getJustification());
	}

	public void setTextJustication(String strJustification)
	{
		int nJustification = LabelJustification.asConstant(strJustification);
		PTitle lbl = (PTitle)getComponent();
		lbl.setJustification(nJustification);
	}

	public PVector getDefinition()
	{
		PVector vecDef = super.getDefinition();
		if (isValid() == false)
		{
			return vecDef;
		}

		vecDef.addElement(getIcon());
		// Skip a missing or empty language tag
		if ((m_strLanguageLag != null) && (m_strLanguageLag.length() > 0))
			vecDef.addElement(getLanguageTag());
		vecDef.addElement(getTextJustication());
		vecDef.addElement(getForeground());

		// Include font information in widget definition
		addFontToDefinition(vecDef);

		return vecDef;
	}

	/**
	 * Titles react to no message; all changes come through the setters.
	 */
	public void update(Message msg)
	{

	}

}
