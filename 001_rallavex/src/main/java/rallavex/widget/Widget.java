package rallavex.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemSetting;
import rallavex.constants.WidgetType;
import rallavex.control.PComponent;
import rallavex.control.PopupFrame;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/**
 * Base class for every screen widget. It holds the grid size, location, configuration variable
 * name, colours and font, plus the AWT component that draws the widget. isValid() is false until
 * create(PVector, Component) stores a non-null component, and it becomes false again after
 * reset().
 */
public abstract class Widget implements IMessageListener
{
	private static final String DOT_WAV = "dot";

	protected Point m_pointLocation = new Point(0,0);
	protected String m_strForegroundColor = GUIColor.asText(0);//Default color
	protected String m_strBackgroundColor = GUIColor.asText(0);
	
	protected Component m_compDrawing = null;
										//.width = column count, .height = row count
	private Dimension m_dimColumnCount = new Dimension(1,1);						//Default one cell
	/**
	 * The text "null" means no variable. getConfigVar treats it the same as an empty name and
	 * returns "".
	 */
	protected String m_strVariableName = "null";
	
	protected int m_nFontSize = GUIFont.getBaselineSize();
	protected int m_nFontStyle = 0;
	//
	// Language tag of the help text shown for this widget
	//
	protected String m_helpLanguageTag = null;
	//
	
	/**
	 * 
	 * @return A value from WidgetType.
	 */
	public abstract int getType();
	
	public abstract boolean create(PVector theVector);
	
	public abstract void update(Message theMessage);
	public abstract String getLanguageTag();
	public abstract void setLanguageTag(String theTag);
	public abstract String getConfiguration();
	public abstract void setConfiguration(String strValue);	
	public abstract String getConfigValue();
	
	/**
	 * 
	 * @return the width and height of this widget in number of cells.
	 */
	public Dimension getGridDim()
	{
		// Returns a copy so callers cannot change the stored cell size.
		return new Dimension(m_dimColumnCount);
	}
	
	//Low-level network configuration name variable
	public void setVariable(String theVarName)
	{
		m_strVariableName = theVarName;
	}

	public void setSize(Dimension theDim)
	{
		// Needs a drawing component from create(). Before that, or after reset(), this throws a
		// NullPointerException.
		m_compDrawing.setSize(theDim);
	}
	
	public void setHelpLanguageTag(String theTag)
	{
		m_helpLanguageTag = theTag;
	}
	
	public String getHelpLanguageTag()
	{
		return m_helpLanguageTag;
	}
	
	public void setVarAttributes(WidgetVarAttributes attr) {
		// do nothing unless overriding
	}
	
	public void monitorConfigVar(String theName)
	{
		// Subscribes this widget to updates of the named variable. reset() removes every
		// subscription through unsubscribe(this).
		MessageRegistrar.getInstance().subscribeConfigUpdate(theName, this);
	}
	
	public final void setVisible(boolean theVisible)
	{
		m_compDrawing.setVisible(theVisible);
	}
	
	public final boolean isVisible()
	{
		return m_compDrawing.isVisible();
	}

	public Dimension getPreferredSize()
	{
		return m_compDrawing.getPreferredSize();
	}
	
	/**
	 * @return The AWT control used to visually represent this Widget.
	 */
	public final Component getComponent()
	{
		return m_compDrawing;
	}
	
	public final boolean isValid()
	{
		return getComponent() != null;
	}
	
	public final String getGridDimString()
	{	
		// For example, 2 columns by 1 row gives "2x1".
		return new StringBuffer().append(Integer.toString(m_dimColumnCount.width)).append("x").append(Integer.toString(m_dimColumnCount.height)).toString();
	}
	
	public final void setGridDim(Dimension theDim)
	{
		m_dimColumnCount = theDim;
	}
	
	public final void setGridDim(int theWidth, int theHeight)
	{
		setGridDim(new Dimension(theWidth, theHeight));
	}
	
	public final void setGridDim(String theString)
	{
		setGridDim(rallavex.util.Math.atoiDimension(theString));
	}
	
	/**
	 * @return Returns the physical point relative to the owner frame the widget is attached that the widget is located.
	 */
	public final Point getLocation()
	{
		return new Point(m_pointLocation);
	}
	
	public final String getLocationString()
	{
		// For example, the point (10,20) gives "10x20".
		return new StringBuffer().append(m_pointLocation.x).append("x").append(m_pointLocation.y).toString();
	}
	
	/**
	 * @return Returns the name of the underlying configuration variable
	 */
	public final String getVariable()
	{
		return m_strVariableName;
	}
	
	public final String getForeground() {
		return m_strForegroundColor;
	}
	
	public final String getBackground() {
		return m_strBackgroundColor;
	}
	
	public final int getFontSize()
	{
		return m_nFontSize;
	}
	
	public final int getFontStyle()
	{
		return m_nFontStyle;
	}
	
	/**
	 * Reads the two shared leading tokens: grid size, then variable name. A null or empty token
	 * keeps the current value. On success both tokens are removed, so subclasses read their own
	 * tokens starting at index 0. With fewer than 2 entries the vector is left untouched and false
	 * is returned, but the component is still stored.
	 */
	protected final boolean create(PVector theVector, Component theDrawing)
	{
		boolean rtnVal = false;
		
		//our "controller" )The drawing component) is an AWT component that is bound to the frame we are 
		//derived from and drawn upon: i.e. lowest z-order
		m_compDrawing = theDrawing;

		//We can init ret val since we store our element in the base class
		if (null != m_compDrawing && theVector.size() >= 2) {
			String strValue = null;
			//This is our definition (vector list) object for this widget. Is a prototype definition for the widget.
			final int nColumnToken = 0;
			final int nVarToken = 1;
			
			// Stops at the variable token, or earlier if the vector is shorter.
			for (int nIndex = nColumnToken; nIndex <= nVarToken && nIndex < theVector.size(); nIndex ++) {
				strValue = (String)theVector.elementAt(nIndex);
				if (null != strValue && strValue.length() > 0) {
					switch (nIndex) {
					case nColumnToken:
						setGridDim(strValue);
					break;
					case nVarToken:
						setVariable(strValue);
					break;
					default:
					break;
					}
				}
			}//for
			//We have processed var and here is the column information so lets toss it
			theVector.removeElementAt(0);
			theVector.removeElementAt(0);
			
			rtnVal = true;
		}
		
		return rtnVal;
	}

	public PVector getDefinition()
	{
		PVector rtnVal = new PVector();
		if (isValid() == false) {
		}
		
		// Order is location, type text, grid size, variable. Subclasses append their own fields
		// after these four.
		rtnVal.addElement(getLocationString());
		rtnVal.addElement(WidgetType.asText(getType()));
		rtnVal.addElement(getGridDimString());
		rtnVal.addElement(getVariable());

		return rtnVal;
	}
	
	public final boolean addFontToDefinition(PVector theVector)
	{
		// Style is written before size. Button definitions rely on this order, which matches
		// tokens 7 and 8 in its create().
		theVector.add(convertFontStyle(m_nFontStyle));
		theVector.add(convertFontSize(m_nFontSize));
		
		return true;
	}
	
	public boolean isOwner(Component theComponent)
	{
		//Be more specific if we have more than one child under us, however for now this is fine
		if (m_compDrawing == theComponent) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Releases the component's children and drops the timer, message and remote-control
	 * subscriptions. It then clears the component, so isValid() becomes false. On a second call
	 * the component step is skipped.
	 */
	public void reset() {
		
		if (null != m_compDrawing) {
			if (m_compDrawing instanceof PComponent) {
				((PComponent) m_compDrawing).removeAll();
			}else if (m_compDrawing instanceof Container) {
				((Container)m_compDrawing).removeAll ();
			}
		}
		//if it's a timer listener then unsubscribe.
		if (this instanceof ITimerListener) {
			ThreadTimer.getInstance().unsubscribe((ITimerListener)this);
		}

		MessageRegistrar.getInstance().unsubscribe(this);
		RemoteControlManager.getInstance().unsubscribe(this);

		m_compDrawing = null;
		return;
	}
	
	public boolean showHelp()
	{
	boolean bResult =false;
	String strText = null;
	String strHelpTag =null;
	
		
		// Help from the configuration value takes precedence. The widget's help tag is used only
		// when that text is missing or at most one character long.
		strHelpTag = getConfiguration();
		if(strHelpTag != null && strHelpTag.length()>0)
		{
			strText=LanguageBuilder.getConfigHelp(strHelpTag);
		}
		
		if((strText==null || strText.length()<=1) && m_helpLanguageTag != null && m_helpLanguageTag.length()>1)
			strText = LanguageBuilder.translateTag(m_helpLanguageTag);
			
		if(strText!=null&&strText.length()>0)
		{
			
			// The first button has no message and only closes the box. The second button posts the
			// message built below.
			String rostrButton[] = new String[2];
			Message[] rstrMessages = new Message[2];
			rostrButton[0]=LanguageBuilder.translateTag("OK_STR");
		  	rostrButton[1]=LanguageBuilder.translateTag("SYSTEM");
		  	rstrMessages[0] =null;
			 rstrMessages[1] = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "systemsetup");
			
		  PopupFrame.getInstance().showMessageBox(strText,rostrButton,rstrMessages);
		  bResult= true;
		  
		}
	return bResult;
	}
	
	public final void setForeground(String theColor)
	{
		Component comp = getComponent();
		//checking before setting m_foreground. we wont have work here if the value is invalid
		Color c = GUIColor.asConstant(theColor);
		// An unrecognised colour is recorded as "null" and a null colour is still passed to the
		// component.
		if (c != null) {
			m_strForegroundColor = theColor;
		}
		else {
			m_strForegroundColor = "null";
		}
		comp.setForeground(c);
	}
	
	public final void setBackground(String theColor)
	{
		
		Component comp = getComponent();
		//checking before setting m_foreground. we wont have work here if the value is invalid
		Color c = GUIColor.asConstant(theColor);
		// Same rule as the foreground: an unknown name is stored as "null".
		if (c != null) {
			m_strBackgroundColor = theColor;
		}
		else {
			m_strBackgroundColor = "null";
		}
		comp.setBackground(c);
	}
	
	public final String getHelpText()
	{
		String rstrHelp = null;
		if (m_helpLanguageTag != null) {
			rstrHelp = LanguageBuilder.translateTag(m_helpLanguageTag);
			// The translator returns "-unknown-" for a tag it lacks. That is reported here as no
			// help text.
			if ("-unknown-".equals(rstrHelp)) {
				rstrHelp = null;
			}
		}
		
		return rstrHelp;
	}
		
	/**
	  * Set the location of this component.
	  * @param thePoint The physical point location of this component relative to the owner which uses this component.
	  */
	public final void setLocation(Point thePoint)
	{
		// A null point is ignored. The stored point is a fresh copy.
		if (null != thePoint) {
			m_pointLocation = new Point(thePoint);
		}
	}
	
	public final String toString()
	{
		String strRetVal = "";
		// Every definition entry is followed by a comma, including the last one. For example,
		// "0x0,Label,1x1,null,".
		if (isValid()) {
			PVector vect = getDefinition();
			for (int nIndex = 0; nIndex < vect.size(); nIndex ++) {
				strRetVal = new StringBuffer().append(strRetVal).append((String)vect.elementAt(nIndex)).append(",").toString();
			}
		}
		else {
			//No drawing component, so describe the widget by type, location and grid size
			String strWidgetType = WidgetType.asText(getType());
			strRetVal = new StringBuffer().append(strWidgetType).append(",").append(m_pointLocation).append(",").append(m_dimColumnCount).toString();
		}
		
		return strRetVal; 
	}
	
	public final void updateFont()
	{
		m_compDrawing.setFont(GUIFont.getFont(m_nFontSize, m_nFontStyle));
	}
	
	public final void setFont(int theFontSize, int theFontStyle)
	{
		m_nFontSize = theFontSize;
		m_nFontStyle = theFontStyle;
		updateFont();		
	}
	
	protected final static String convertFontStyle(int theStyle)
	{
		// Style 0 is written as "_".
		String rtnVal = "_";	//An underscore is a NULL entry
		
		if (0 != theStyle) {
			rtnVal = GUIFont.asText(theStyle);
		}
		
		return rtnVal;
	}
	
	protected final static String convertFontSize(int theSize)
	{
		return GUIFont.getSizeText(theSize);
	}
	
	static protected final String getConfigVar(String theVarName)
	{
		// if the name is null / invalid, just return empty
		if (theVarName == null || theVarName.length() == 0 || theVarName.equals("null"))
		{
			return "";
		}
		return ConfigurationManager.getInstance().getConfigVar(theVarName, true);
	}
	
	/**
	 * @return the first configuration choice, or null if none exist.
	 */
	public  final String getDefaultConfigurationChoice()
	{
		String rstrValue = null;
		String strConfig = getConfiguration();
		if (null != strConfig && strConfig.length() > 0) {
			rstrValue = new ConfigurationChoice(strConfig).getFirst();
		}
		return rstrValue;
	}
	
	/**
	 * Play the sound associated with the string. Every character in the string must be
	 * an integer (<b>0 - 9</b>)
	 * 
	 * @param strValue the string representation of the number to play
	 * @return true if the number was in range, false otherwise
	 */
	public final static boolean playNumberSound(String strValue) {
		// The whole string is converted as one number. So "12" becomes 12, which is out of range
		// and returns false.
		return playNumberSound(rallavex.util.Math.atoi(strValue));
	}
	
	/**
	 * Play the sound associated with the given character. The character must be
	 * an integer (<b>0 - 9</b>) or a dot.
	 * 
	 * @param cKey the character to play
	 * @return true if the character was in range, false otherwise
	 */
	public final static boolean playNumberSound(char cKey) {
		if (cKey == '.') {
			// The file name is "dot", then the language sound suffix, then ".wav".
			return playSound(new StringBuffer().append(DOT_WAV).append(LanguageBuilder.getSoundExtra()).append(".wav").toString());
		}
		return playNumberSound(rallavex.util.Math.atoi(cKey));
	}
	
	/**
	 * Play the sound associated with the given digit. The digit must be
	 * an integer (<b>0 - 9</b>)
	 * 
	 * @param nKey the digit to play
	 * @return true if the digit was in range, false otherwise
	 */
	public final static boolean playNumberSound(int nKey) {
		if (nKey >= 0 && nKey < 10) {
			// For example, 7 gives "number7" plus the language suffix plus ".wav".
			return playSound(new StringBuffer("number").append(nKey).append(LanguageBuilder.getSoundExtra()).append(".wav").toString());
		}
		return false;
	}
	/**
	 * Play the sound file with the given name, if audio confirmation is enabled.
	 * 
	 * @param strAlertName the name of the sound file
	 * @return always true
	 */
	private final static boolean playSound(String strAlertName) {
		// Returns true even when audio confirmation is off and nothing plays.
		if (SystemSetting.canPlayAudioConfirmation()) {
			NativeAccess.playSound(strAlertName);
		}
		return true;
	}
	
	/**
	  * Applies the attributes held by the VarManager for this widget's variable and registers
	  * this widget so it is told when those attributes change.
	  * 
	  */
	public void setAttributesFromVarManager() {
		// Does nothing when the dynamic UI is disabled. Current attributes are applied before
		// registering for later changes.
		if (WidgetVarManager.isDynamicUIEnabled()) {
			WidgetVarManager mgr = WidgetVarManager.getInstance();
			setVarAttributes(mgr.getAttributes(getVariable()));
			mgr.register(this, getVariable());
		}
	}
}
