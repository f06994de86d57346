/*
 * Wraps a PNavigationButton as a widget that posts a configured action message when the button
 * fires or when a remote-control key matches the button's number. create reads a definition vector
 * by position, subscribes to remote button presses, then applies the font. getDefinition writes
 * the settings back out in a fixed positional order. The action message is kept as null when
 * absent and reported as the text "null", and its presence also decides whether the button takes
 * part in focus traversal. Both the ActionListener callback and a matching remote press run
 * onAction, which parses, preprocesses and posts the message.
 */
package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PNavigationButton;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

public class WidgetNavigation
	extends Widget
	implements ActionListener
{
	// Instance variables
	private String m_strLanguageLag = "null";
	/**
	 * Null means the widget has no action; only setActionMessage assigns it, and it turns empty or
	 * "null" input into null.
	 */
	private String m_strActionMessage = null;

	public WidgetNavigation()
	{
	}

	public int getType()
	{
		return 7;
	}

	public String getConfigValue()
	{
		return null;
	}

	public boolean create(PVector vecWidgetDef)
	{
		boolean bResult = true;
		String str;
		PNavigationButton btn = new PNavigationButton();
		btn.addActionListener(this);

		super.create(vecWidgetDef, btn);
		// Entries are matched by position, and a null or empty entry leaves that setting
		// unchanged. Position 2 has no case here and is skipped.
		for(int i = 0; i < vecWidgetDef.size(); i++)
		{
			str = (String)vecWidgetDef.elementAt(i);
			if (str != null && str.length() > 0)
			{
				switch(i)
				{
					case 0: setActionMessage(str); break;
					case 1: setNumber(str); break;
					case 3: setLanguageTag(str); break;
					case 4: setTextJustication(str); break;
					// Any non-empty entry at position 5 selects the color name "TitleText",
					// whatever the entry says.
					case 5: setForeground("TitleText"); break;
					case 6: m_nFontStyle = GUIFont.asConstant(str); break;
					// Work around for arabic font size on 1024x768 VGA output.
					case 7: m_nFontSize = GUIFont.convertSize(str);
							// Size 26 replaces the parsed size only when all three hold: language
							// is "arabic" in any case, monitoroutputsignal is exactly "VGA", and
							// vgaresolution contains "1024x768".
							if (ConfigurationManager.getInstance().getConfigVar("language").equalsIgnoreCase("arabic"))
								if ("VGA".equals(ConfigurationManager.getInstance().getConfigVar("monitoroutputsignal")))
									if ((ConfigurationManager.getInstance().getConfigVar("vgaresolution").indexOf("1024x768") >= 0))
										m_nFontSize = 26;
							break;
				}
			}
		}
		// Subscribing is what routes remote key presses to update below.
		MessageRegistrar.getInstance().subscribe(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, this);

		// Runs after the loop so that the style and size read at positions 6 and 7 take effect
		// together.
		updateFont();

		return bResult;
	}

	public String getNumber()
	{
		PNavigationButton btn = (PNavigationButton)getComponent();
		return btn.getNumber();
	}

	public String getIcon()
	{
		PNavigationButton btn = (PNavigationButton)getComponent();
		return btn.getIcon();
	}

	public String getLanguageTag()
	{
		return m_strLanguageLag;
	}

	public void setNumber(String strText)
	{
		PNavigationButton btn = (PNavigationButton)getComponent();
		// "null" is the placeholder that getDefinition writes for an empty number, so reading a
		// saved definition back clears the number instead of showing the word.
		if (strText.equals("null"))
			btn.setNumber("");
		else
			btn.setNumber(strText);
	}

	public void setIcon(String strImage)
	{
		PNavigationButton btn = (PNavigationButton)getComponent();
		btn.setIcon(strImage);
	}

	public void setLanguageTag(String strLanguageLag)
	{
		m_strLanguageLag = strLanguageLag;
		// When the tag has no valid translation, the widget's variable is used as literal text.
		// For example, "$$Home" shows "Home". The length check guarantees that something remains
		// after the prefix.
		String strText = LanguageBuilder.translateTag(m_strLanguageLag);
		if (LanguageBuilder.isValidText(strText) == false)
		{
			// Fall back to a "$$"-prefixed variable name as literal text
			String strVariable = getVariable();
			if (strVariable != null && strVariable.length() > 2 && strVariable.startsWith("$$"))
				strText = strVariable.substring(2);
		}
		PNavigationButton btn = (PNavigationButton)getComponent();
		btn.setText(strText);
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
		PNavigationButton btn = (PNavigationButton)getComponent();
		return LabelJustification.asText(btn.getJustification());
	}

	public void setTextJustication(String strJustification)
	{
		int nJustification = LabelJustification.asConstant(strJustification);
		PNavigationButton btn = (PNavigationButton)getComponent();
		btn.setJustification(nJustification);
	}

	public PVector getDefinition()
	{
		PVector vecDef = super.getDefinition();
		if (isValid() == false)
		{
			return vecDef;
		}

		// getActionMessage writes "null" when there is no action, so this slot is always filled
		// and setActionMessage maps it back to null on reload.
		vecDef.addElement(getActionMessage());
		// An empty number is written as "null"
		if ((getNumber() != null) && (getNumber().length() > 0))
			vecDef.addElement(getNumber());
		else
			vecDef.addElement("null");
		vecDef.addElement(getIcon());
		vecDef.addElement(getLanguageTag());
		vecDef.addElement(getTextJustication());
		vecDef.addElement(getForeground());

		// Include font information in widget definition
		addFontToDefinition(vecDef);

		return vecDef;
	}

	public String getActionMessage()
	{
		if (m_strActionMessage == null)
		{
			return "null";
		}
		else
		 {
			return m_strActionMessage;
		}
	}
	public void setActionMessage(String strMessage)
	{
		boolean bfocusable = false;

		PNavigationButton btn = (PNavigationButton)getComponent();
		// Null, empty and "null" all mean no action. The button is focus-traversable only when a
		// real action is set.
		if (strMessage != null && strMessage.length() > 0 && !strMessage.equals("null"))
		{
			bfocusable = true;
			m_strActionMessage = strMessage;
		}
		else
		{
			m_strActionMessage = null;
		}
		btn.setFocusTraversabled(bfocusable);
	}

	// ActionListener
	public void actionPerformed(ActionEvent e)
	{
		onAction();
	}

	public void onAction()
	{
		// A message that MessageBuilder cannot parse (null result) is dropped silently.
		if (m_strActionMessage != null)
		{
			Message msg = MessageBuilder.parseMessage(m_strActionMessage);
			if (msg != null)
			{
				// If there's a configuration variable to be replaced in
				// the message, do it now.
				ConfigurationManager.getInstance().preProcessMessage(msg);
				MessageRegistrar.getInstance().post(msg);
			}
		}
	}

	public void update(Message msg)
	{
		if (isValid() == false)
		{
			return;
		}
		// Only a single-character key name can match. For example, key "3" triggers the widget
		// whose number is "3". Focus moves to the button before the action runs, so the selection
		// is visible.
		if (msg.isMatch(MessageConstants.REMOTEBUTTON, MessageConstants.REMOTEBUTTON_PRESS, 1))
		{
			String p1 = msg.parameterAt(0);
			if (p1 == null || p1.length() != 1)
			{
				return;
			}

			String strNumber = getNumber();
			if (strNumber == null || strNumber.equals(p1) == false)
			{
				return;
			}
			getComponent().requestFocus();
			onAction();
		}
	}

}
