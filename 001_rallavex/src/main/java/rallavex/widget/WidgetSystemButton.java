/*
 * Reports type 10 and builds its component by passing a SystemButton to WidgetActionButton's
 * two-argument create. The public constants hold a message string, a language tag and focused and
 * unfocused image names.
 */
package rallavex.widget;

import rallavex.control.SystemButton;
import rallavex.util.PVector;

public class WidgetSystemButton
	extends WidgetActionButton
{
	public static final String MESSAGE 		= "Screen Request SystemSetup";
	public static final String LANGUAGE_TAG	= "SYSTEM";
   public static final String IMAGE	   	= "MakeACall_SystemInfo_NoFocus.png";
	public static final String IMAGE_FOCUS = "MakeACall_SystemInfo_Focus.png";


	public int getType()
	{
		return 10;
	}
	
	public boolean create(PVector vecWidgetDef)
	{
		return create(vecWidgetDef, new SystemButton());
	}			

}
