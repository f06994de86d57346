/*
 * Turns a definition vector of string tokens into a PButton-backed widget. When the button is
 * pressed, it parses its stored action text into a Message, lets the ConfigurationManager
 * preprocess it and posts it through the MessageRegistrar. create passes the vector to
 * Widget.create, which removes the grid and variable tokens, then reads the remaining tokens by
 * position; getDefinition writes the same fields back in that order. Label text comes from
 * translating a language tag, and with auto-focus on, one image name expands into a focus/no-focus
 * pair. Configuration updates and WidgetVarAttributes from WidgetVarManager can later change
 * visibility, label and image.
 */
package rallavex.widget;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelPosition;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.message.Message;
import rallavex.message.MessageBuilder;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

public class WidgetActionButton extends Widget implements ActionListener
{
	/**
	 * Suffixes of the paired images: setImage cuts the length of NO_FOCUS_PNG off a name and
	 * appends each of these to the rest.
	 */
	public static final String FOCUS_PNG = "_Focus.png";
	public static final String NO_FOCUS_PNG = "_NoFocus.png";
	/**
	 * The text "null" marks no image, icon or tag in these fields, and getDefinition writes it out
	 * as such.
	 */
	private String m_strImageName = "null";
	private String m_strIconName = "null";
	/**
	 * Null means no action: onAction then does nothing, and the button is not focus-traversable.
	 */
	private String m_strActionMessage = null;
	private String m_strLanguageLag = "null";
	private int m_nLabelPosition = 0;
	private boolean m_autoFocus = false;
	
	public String getConfiguration()
	{
		return "";
	}
	
	public void setConfiguration(String theConfig)
	{
		//NO-OP
	}
	
	public final String getConfigValue()
	{
		return null;
	}
	
	public final boolean autoFocus()
	{
		return m_autoFocus;
	}
	
	public final void autoFocus(boolean theFlag)
	{
		m_autoFocus = theFlag; 
	}
	
	/**
	 * Matches case 3 in WidgetBuilder.build.
	 */
	public int getType()
	{
		return 3;
	}
	
	public boolean create(PVector theVector)
	{
		return create(theVector, null);
	}
	
	/**
	 * With a null button, a new PButton is made using the current label position.
	 */
	public boolean create(PVector theVector, PButton theButton) 
	{
		boolean rtnVal = true;
		
		String strValue = null;
	
		//This is our definition (vector list) object for this widget. Is a prototype definition for the widget.
		final int nImageNameToken = 0;
		// Indices count from the image name because Widget.create has already removed the grid and
		// variable entries, so index 0 here is the image name.
		final int nActionMessageToken = 1;
		final int nLabelTextToken = 2;
		final int nLabelPositionToken = 3;
		final int nFontColour = 4;
		final int nFontBackCol = 5;
		final int LineNumber =6;
		final int nFontStyleToken = 7;
		final int nFontSizeToken = 8;
		final int nAutoFocusToken = 9;
		final int nIconToken = 10;
		
		// The image is held back and applied after the loop, since setImage reads m_autoFocus,
		// which the later token 9 sets.
		String strImageName = null;
		if (null == theButton) {
			theButton = new PButton(null, null , m_nLabelPosition);
		}
		
		
		
		// Binds the button to this widget and, when the vector holds at least two tokens, removes
		// the grid and variable entries.
		super.create(theVector, theButton);

		theButton.addActionListener(this);
		
		for (int nIndex = 0; nIndex < theVector.size(); nIndex ++) {
			strValue = (String)theVector.elementAt(nIndex);
			// Null or empty tokens are skipped and keep the current value, while the text "null"
			// is still passed on and clears that property in setImage, setIcon, setActionMessage
			// and setLanguageTag.
			if (null != strValue && strValue.length() > 0) {
				switch (nIndex) {
				case nImageNameToken:					
					strImageName = strValue;				
					break;
				case nActionMessageToken:
					setActionMessage(strValue);
					break;
				case nLabelTextToken:
					setLanguageTag(strValue);
					break;
				case nLabelPositionToken:
					setLabelPosition(strValue);
					break;
				case nFontColour:
					setForeground(strValue);
					break;
				case nFontBackCol:
					setBackground(strValue);
					break;
				case LineNumber:
					setTextLineCount(rallavex.util.Math.atoi(strValue));
					break;
				case nFontStyleToken:
					// Style and size are only stored here; updateFont after the loop applies them
					// to the button.
					m_nFontStyle = GUIFont.asConstant(strValue);
					break;
				case nFontSizeToken:
					m_nFontSize = GUIFont.convertSize(strValue);
					break;
				case nAutoFocusToken:
					m_autoFocus = rallavex.util.Math.atoiBoolean(strValue);
					break;
				case nIconToken:
					setIcon(strValue);
					break;
				default:
					//Do nothing
				}
			}
		}
		
		setImage(strImageName);
		
		updateFont();
		
				
		// Reapplies the translated label with the label position that ended up set, whatever order
		// the tokens were handled in.
		updateLabel(m_strLanguageLag, m_nLabelPosition);
		setAttributesFromVarManager();

		// A button that shows only an image, with no text, is told not to repaint its parent.
		if(((PButton)getComponent()).getText() == null && 
				(m_strImageName != null && !m_strImageName.equalsIgnoreCase("null"))){
					
		 ((PButton)getComponent()).setDoNotRepaintParent(true);
		  
		}
		return rtnVal;
	}
	
	public void setSize(Dimension theDim)
	{
		// The requested size is ignored; the button always takes its preferred size.
		super.setSize((((PButton)getComponent()).getPreferredSize()));
	}
	
	public PVector getDefinition()
	{
		PVector rtnVal = super.getDefinition();
		
		// Without a component, only the base entries from Widget are returned.
		if (null == getComponent()) {
			return rtnVal;
		}
		
		// Entries after location and type follow the order create reads them, so the list can be
		// fed back in; autoFocus, for example, is written as True or False for atoiBoolean.
		rtnVal.addElement(m_strImageName);
		rtnVal.addElement(getActionMessage());
		rtnVal.addElement(getLanguageTag());
		rtnVal.addElement(getLabelPosition());
		rtnVal.addElement(getForeground());
		rtnVal.addElement(getBackground());
		rtnVal.addElement(new StringBuffer().append("").append(getTextLineCount()).toString());
		
		//Append the font style
		super.addFontToDefinition(rtnVal);
		
		rtnVal.addElement(m_autoFocus?"True":"False");
		rtnVal.addElement(getIconName());
		return rtnVal;
	}
	
	public String getImageStr()
	{
		return m_strImageName;
	}
	
	public void setImage(String theImageName)
	{
		PButton button = (PButton) getComponent();
		if (null != theImageName && theImageName.length() > 0 && !theImageName.equals("null")) {
			// A name equal to the current one does nothing, not even a repaint.
			if (null != m_strImageName && !m_strImageName.equals(theImageName)) {
				m_strImageName = theImageName;				
				if (!m_autoFocus) {
					button.setImage(m_strImageName);
				} else {
					// The last NO_FOCUS_PNG.length() characters (12) are dropped without checking
					// them: "MakeACall_SystemInfo_NoFocus.png" gives root "MakeACall_SystemInfo",
					// which then gets the _NoFocus and _Focus suffixes.
					int namelen = m_strImageName.length();
					if (namelen > NO_FOCUS_PNG.length()) {
						String root = m_strImageName.substring(0, namelen-NO_FOCUS_PNG.length());
						button.setImage(new StringBuffer(root).append(NO_FOCUS_PNG).toString(),
										new StringBuffer(root).append(FOCUS_PNG).toString());
					} else {
						// name too short to carry the focus suffix
						button.setImage(m_strImageName);						
					}
				}
				button.repaint();
			}
		}
		else {
			// A null, empty or "null" name clears the image and stores "null".
			m_strImageName = "null";
			button.setImage((Image)null);
		}//else
	}
	
	
	public String getIconName()
	{
	return m_strIconName;
	}
	
	public void setIcon(String theIconName)
	{
		PButton button = (PButton) getComponent();
		
		if (null != theIconName && theIconName.length() > 0 && !theIconName.equals("null")) 
			
		{
			m_strIconName = theIconName;
			button.setIcon(m_strIconName);	
		}
		
		else 
		{
			m_strIconName = "null";
			button.setIcon(null);
		}
		
		
	
	}
	

	public String getLabelPosition()
	{
		return LabelPosition.asText(m_nLabelPosition);
	}
	
	public boolean setLabelPosition(String theLabelPosition)
	{
		m_nLabelPosition = LabelPosition.asConstant(theLabelPosition);
		updateLabel(m_strLanguageLag, m_nLabelPosition);
		return true;
	}

	public String getLanguageTag()
	{
		return m_strLanguageLag;
	}
	
	public void setLanguageTag(String theLanguageLag)
	{
		updateLabel(theLanguageLag, m_nLabelPosition);
	}

	public void setLabel(String theLabel)
	{
		setLabel(theLabel, true);
	}
	
	public void setLabel(String theLabel, boolean bResize)
	{
		PButton btn = (PButton) getComponent();
		if (null != btn) {
			String strOldLabel = btn.getText();
			//Don't need to do anything if label hasn't changed
			if (null == strOldLabel || null == theLabel || 0 != strOldLabel.compareTo(theLabel)) {
				btn.setText(theLabel);
				if (bResize) {
					btn.setSize(btn.getPreferredSize());	
				}
				if (btn.isVisible()) {
					getComponent().repaint();
				}
			}
		}
	}

	
	private void updateLabel(String theLabel, int theTextPos)
	{
		String strValueToUpdate = null;
		
		//Only actually update the real language tag if we going to update it
		if (null != theLabel && false == theLabel.equals("null")) {
			m_strLanguageLag = theLabel;
			strValueToUpdate = LanguageBuilder.translateTag(theLabel);
		}
		else {
			m_strLanguageLag = "null";
		}
		
		//Just update the label
		PButton btn = (PButton) getComponent();
		if (null != btn) {
			btn.setTextLayout(theTextPos);
			btn.setText(strValueToUpdate);
		}
	}
	
	public String getActionMessage()
	{
		if (null == m_strActionMessage) {
			return "null";
		}
		
		return m_strActionMessage;
	}
	
	public void setActionMessage(String theActionMessage)
	{
		boolean bFocusable = false;
		
		// Only a real action message makes the button focus-traversable.
		if (null != theActionMessage && theActionMessage.length() > 0 && theActionMessage.equals("null") == false) {
			bFocusable = true;
			m_strActionMessage = theActionMessage;
		}
		else {
			m_strActionMessage = null;
		}
		
		//Determine the focus traversible state
		((PButton)getComponent()).setFocusTraversabled(bFocusable);
	}

	public void actionPerformed(ActionEvent theEvent)
	{
		onAction();
	}

	public void onAction()
	{
		if (m_strActionMessage != null) {
			Message mess = MessageBuilder.parseMessage(m_strActionMessage);
			
			ConfigurationManager cfg = ConfigurationManager.getInstance();
			// The parsed message goes to the ConfigurationManager before the null check, and it is
			// posted only if parsing gave a Message.
			cfg.preProcessMessage(mess);
			
			if (null != mess) { MessageRegistrar.getInstance().post(mess); }
		}
	}
	public int getTextLineCount()
	{
		return ((PButton)getComponent()).getPreferredNumberLines();
		
	}
	public void setTextLineCount(int theCount)
	{
		((PButton)getComponent()).setPreferredNumberLines(theCount);
	}
	public void update(Message theMessage)
	{
		// Parameter 0 holds the variable name and parameter 1 its new value, and both go to
		// WidgetVarManager; other message identifiers are ignored.
		String strVarName = theMessage.parameterAt(0);
		// 19: configuration variable updated
		if (MessageConstants.CONFIGURATION_UPDATE == theMessage.getIdentifier()) {
			WidgetVarManager.getInstance().onConfigVarChange(this, strVarName, theMessage.parameterAt(1));
		}		
		return;
	}
	
	public void setVarAttributes(WidgetVarAttributes attr) {
		super.setVarAttributes(attr);
		if(null != attr) {
			// Each mask bit selects one attribute: 8 is visibility, 1 the language tag and 2 the
			// image value, so a mask of 9 changes visibility and label but leaves the image alone.
			int mask = attr.getMask();
			// visibility
			if((mask & 8) != 0) {
				getComponent().setVisible(attr.isVisible());
			}
			// language tag
			if((mask & 1) != 0) {
				setLanguageTag(attr.getLanguageTag());
			}
			// value (image name)
			if ((mask & 2) != 0) {
				PButton btn = (PButton) getComponent();
				// A new image resizes the button to its new preferred size.
				setImage(attr.getValue());
				if(null != btn) {	
					btn.setSize(btn.getPreferredSize());
				}
			}
		}
	}	
}
