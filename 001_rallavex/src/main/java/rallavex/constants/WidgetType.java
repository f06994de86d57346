/*
 * Numbers the widget kinds and converts between a number and its name in one of two name tables,
 * using the get helpers inherited from Constant.
 */
package rallavex.constants;

public final class WidgetType extends Constant {

	public static final int NULL = -1;
	public static final int PANEL = 0;
	public static final int LABEL = 1;
	public static final int EDITBOX = 2;
	
	public static final int ACTIONBTN = 3;
	public static final int CHECKBOX = 4;
	public static final int CHOICEBOX = 5;
	public static final int CUSTOM = 6;
	public static final int NAVIGATION = 7;
	
	public static final int TITLE = 8;
	public static final int VIDEO = 9;
	public static final int SYSTEMBTN = 10;
	public static final int PAGENUMBER = 11;
	public static final int LASTONE = 12;
	
	/**
	 * Entry i is the name for constant i, so the order must follow PANEL through PAGENUMBER and
	 * the length must equal LASTONE. NULL has no entry.
	 */
	public static final String[] STR_WIDGET_TEXT = {"Panel", "Label", "EditBox", "ActionBtn", "CheckBox", "ComboBox", "Custom", "Navigation", 
			"Title", "VideoPIP", "SystemBtn", "PageNumber"};
	// display names for the widget types
	public static final String[] STR_DISPLAY_WIDGET_TEXT = {null, "Label", "Edit Box", "Image/Action Button", "Check Box", "Combo Box", "Custom", "Navigation", 
			"Title", "Video Window", "System Button", "Page Number"};
	
	public static final int UI_PIP_PANEL = 6;
	public static final int MAIN_PIP_PANEL = 3;

	public static String asText(int code) {
		return get(STR_WIDGET_TEXT, code);
	}
	
	public static String asDisplayText(int code) {
		return get(STR_DISPLAY_WIDGET_TEXT, code);
	}
	
	public static int asConstant(String s) {
		return get(STR_WIDGET_TEXT, s);
	}
	
}
