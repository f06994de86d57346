/*
 * Shows the aspect-ratio widget only for one camera model and is re-evaluated when the configured
 * model changes.
 */
package rallavex.widget;

final class CameraAspecRatioHandler extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

		if (name.equals("cameraspecratioonly"))
		{	
			boolean bVisible = false;
			// Case-insensitive exact comparison against the model string; a null or different
			// value hides the widget.
			if ( "Rallavex Eagle Eye".equalsIgnoreCase(getConfigVar("ptzcameramodel")) )
				bVisible = true;
			
			attrib.setVisible( bVisible );
		}
			
		return attrib;
	}

	public boolean register(Widget inspector, String name)
	{
		if ( name.equals("cameraspecratioonly") )		  //and register for notification on this
			inspector.monitorConfigVar("ptzcameramodel");
		
		return true;
	}
}
