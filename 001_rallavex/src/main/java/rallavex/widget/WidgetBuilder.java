/*
 * Maps a numeric widget type to a new instance of the matching Widget subclass and, when the given
 * vector is empty, fills it with that type's default definition tokens. A null vector or an
 * unknown type gives null. A non-empty vector is left unchanged, and create is not called here, so
 * the vector is only prepared for it.
 */
package rallavex.widget;

import rallavex.util.PVector;

/**
 * @see Widget
 */
public class WidgetBuilder
{
	/**
	 * @return A new instance of a correctly typed Widget derived class, or null.
	 * @param theType This value is always a value from <code>WidgetType</code>.
	 * @param theVector A column (PVector) of elements which control the properties of the result
	 * Widget (classes).
	 */
	public final static Widget build(int theType, PVector theVector)
	{
		Widget widget = null;
		
		// Each default list starts with the "1x1" grid size and a variable entry, the two tokens
		// Widget.create reads and removes first.
		if (null != theVector) {
			switch (theType) {
				case 1:
					widget = new WidgetLabel();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("LabelText");
						theVector.addElement("VideoBleed");
					}
				break;
				case 2:
					widget = new WidgetEditBox();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("LabelText");
						theVector.addElement("InputTextBk");
						theVector.addElement(Integer.toString(5));
						theVector.addElement(Integer.toString(5));
						theVector.addElement("False");
						theVector.addElement("False");
					}
				break;
				case 3:
					// Type 3 matches WidgetActionButton.getType, which returns 3.
					widget = new WidgetActionButton();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("LabelText");
					}
				break;
				case 8:
					widget = new WidgetTitle();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
					}
				break;
				case 4:
					widget = new WidgetCheckBox();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
					}
				break;
				case 5:
					widget = new WidgetChoiceBox();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("LabelText");
						theVector.addElement("null");
					}
				break;
				
				case 11:
					widget = new WidgetPageNumber();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						// Type 11 is the only default that names a variable, "pagenumber"; the
						// others use "null".
						theVector.addElement("pagenumber");
						theVector.addElement("null");
						theVector.addElement("LabelText");
						theVector.addElement("VideoBleed");
					}
				break;
				
				
				case 7:
					widget = new WidgetNavigation();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						theVector.addElement("null");
						theVector.addElement("1");//line number
						theVector.addElement("globeicon.jpg");//Icon Name
						theVector.addElement("null");//Help Icon.
						
					}
				break;
				case 10:
					widget = new WidgetSystemButton();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
						// This image name ends in _NoFocus.png, the suffix
						// WidgetActionButton.setImage swaps when auto-focus is on, and auto-focus
						// is turned on only when this default list is used.
						theVector.addElement("MakeACall_SystemInfo_NoFocus.png");
						theVector.addElement("Screen Request SystemSetup");
						theVector.addElement("SYSTEM");
						theVector.addElement("Center");
						theVector.addElement("TitleText");
						theVector.addElement("null");
						theVector.addElement("1");//line number
						theVector.addElement("_");//Font Style
						theVector.addElement("-1");//Font Size
						((WidgetSystemButton)widget).autoFocus(true);
					}
				break;
				case 9:
					widget = new WidgetPIPVideo();
					if (theVector.size() == 0) {
						theVector.addElement("1x1");
						theVector.addElement("null");
					}
				break;
				default:
					// Types not listed above, such as 6, give null.
					widget = null;
				break;
			}
		}
		
		return widget;
	}
}
