/*
 * Decides whether four camera-input widgets are read-only by combining the configured primary
 * camera number with live state from the content and people interfaces in the interface store.
 * Widget content1 pairs with primary camera 2, content2 with 3, content3 with 4 and content4 with
 * 5. The interfaces and the primary camera are fetched on every get call before the name is
 * examined, and either interface may be absent. register subscribes each widget only to its own
 * input's signal key.
 */
package rallavex.widget;

import rallavex.configuration.ConfigurationManager;
import rallavex.interfaces.IContent;
import rallavex.interfaces.IPeople;
import rallavex.interfaces.InterfaceStore;

final class CameraContentVars extends DefaultVarHandler
{	
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();
		
		IContent obj_IContent = null;
		IPeople  obj_IPeople = null;
		
		// Each lookup is guarded, so a missing interface leaves its reference null, and every
		// branch below tests for null before calling it.
		if ( InterfaceStore.getInstance().get("IContent") != null )
		{
			obj_IContent = (IContent) InterfaceStore.getInstance().get("IContent");
		}
		
		if ( InterfaceStore.getInstance().get("IPeople") != null )
			obj_IPeople = (IPeople) InterfaceStore.getInstance().get("IPeople");
		
		// atoi turns the configured primary camera into the number compared against 2 to 5 below.
		int primaryCam = rallavex.util.Math.atoi( ConfigurationManager.getInstance().getConfigVar("primarycamera") );
		String sigContent_1 = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
		
		if( name.equals("readonlyifcameracontent1isrunning") )
		{
			String sigContent = ConfigurationManager.getInstance().getConfigVar("camerainputsignal1");
			boolean bReadOnly = false;
			
			// Checks run in order: use as primary camera locks first, then content-side state,
			// then people-side state. With the content interface present, the widget locks if a
			// document camera runs, if a preview is active, or if people reports the document
			// running as people. Without it, only the people check applies. With neither interface
			// and primaryCam not 2, it stays editable.
			if (primaryCam == 2) //ok this is being used as a primary cam
				bReadOnly = true;
			else if( obj_IContent != null )
			{
				if( obj_IContent.isVCCameraDocRunning() == true )			  
					bReadOnly = true;
				else if( obj_IContent.isPreviewing() == true )	
					bReadOnly = true;
				else if( obj_IPeople != null )		
				{
					if ( obj_IPeople.isDocCurrentlyRunningAsPeople() ==true || obj_IContent.isPreviewing() == true )
						bReadOnly = true;
				}
			}
			else if( obj_IPeople != null )				
			{
				if ( obj_IPeople.isDocCurrentlyRunningAsPeople() ==true)
					bReadOnly = true;					
			}	
			
			attrib.setReadOnly( bReadOnly );
		}
		else if( name.equals("readonlyifcameracontent2isrunning") )  //vcr
		{
			String sigContent = ConfigurationManager.getInstance().getConfigVar("camerainputsignal2");
			boolean bReadOnly = false;
		
			// Same order as input 1, but for the VCR source and primary camera 3, and with no
			// preview check.
			if (primaryCam == 3) //ok this is being used as a primary cam
				bReadOnly = true;
			else if( obj_IContent != null )
			{
				if( obj_IContent.isVCCameraVcrRunning() == true )			  
					bReadOnly = true;
				else if( obj_IPeople != null )		
				{
					if ( obj_IPeople.isVcrCurrentlyRunningAsPeople() ==true)
						bReadOnly = true;
				}
			}
			else if( obj_IPeople != null )				
			{
				if ( obj_IPeople.isVcrCurrentlyRunningAsPeople() ==true)
					bReadOnly = true;					
			}	
			
			attrib.setReadOnly( bReadOnly );
		
		}
		else if( name.equals("readonlyifcameracontent3isrunning") )  //aux 1
		{
			String sigContent = ConfigurationManager.getInstance().getConfigVar("camerainputsignal3");
			boolean bReadOnly = false;
		
			// Aux 1 input: locked by primary camera 4, or by aux 1 running as content or as
			// people.
			if (primaryCam==4) //ok this is being used as a primary cam
				bReadOnly = true;
			else if ( obj_IContent != null )
			{
				if( obj_IContent.isVCCameraAux1Running() == true )			  
					bReadOnly = true;
				else if( obj_IPeople != null )		
				{
					if ( obj_IPeople.isAux1CurrentlyRunningAsPeople() ==true)
						bReadOnly = true;
				}
			}
			else if( obj_IPeople != null )				
			{
				if ( obj_IPeople.isAux1CurrentlyRunningAsPeople() ==true)
					bReadOnly = true;					
			}	
	
			attrib.setReadOnly( bReadOnly );						
		}			
		else if( name.equals("readonlyifcameracontent4isrunning") ) //aux2
		{
			String sigContent = ConfigurationManager.getInstance().getConfigVar("camerainputsignal4");
			boolean bReadOnly = false;
		
			// Aux 2 input: locked by primary camera 5, or by aux 2 running as content or as
			// people.
			if (primaryCam ==5) //ok this is being used as a primary cam
				bReadOnly = true;
			else if( obj_IContent != null )
			{
				if( obj_IContent.isVCCameraAux2Running() == true )			  
					bReadOnly = true;
				else if( obj_IPeople != null )		
				{
					if ( obj_IPeople.isAux2CurrentlyRunningAsPeople() ==true)
						bReadOnly = true;
				}
			}
			else if( obj_IPeople != null )				
			{
				if ( obj_IPeople.isAux2CurrentlyRunningAsPeople() ==true)
					bReadOnly = true;					
			}	
	
			attrib.setReadOnly( bReadOnly );			
		}
		
		return attrib;
	}

	/**
	 * Each name watches only its own input signal key; unknown names register nothing but still
	 * return true.
	 */
	public boolean register(Widget inspector, String name)
	{
		if( name.equals("readonlyifcameracontent1isrunning") )
			inspector.monitorConfigVar("camerainputsignal1");	
		else if( name.equals("readonlyifcameracontent2isrunning") )
			inspector.monitorConfigVar("camerainputsignal2");	
		else if( name.equals("readonlyifcameracontent3isrunning") )
			inspector.monitorConfigVar("camerainputsignal3");	
		else if( name.equals("readonlyifcameracontent4isrunning") )
			inspector.monitorConfigVar("camerainputsignal4");	
		
		return true;
	}
}
