/*
 * Shows VGA-calibration widgets for five camera inputs, gated by calibration support in the
 * feature set. Widget numbers and key suffixes are offset by one: widget 1 reads
 * camerainputsignal, and widget N otherwise reads camerainputsignal with suffix N−1. For example,
 * showifinput3typeisvga reads and watches camerainputsignal2.
 */
package rallavex.widget;

import rallavex.constants.FeatureSet;

final class CameraVars extends DefaultVarHandler
{
	public WidgetVarAttributes get(String name)
	{	
		WidgetVarAttributes attrib = new WidgetVarAttributes();

	    if ( name.equals("showifinput1typeisvga") )
		{	  
			boolean bVisible = false;
			// The signal comparison is case-insensitive, so "vga" also matches; both the signal
			// test and feature support must pass for the widget to show.
			String input1signal= getConfigVar("camerainputsignal");
			if (    input1signal.equalsIgnoreCase("VGA") 
				&&  FeatureSet.supportVGACalibration() )
			
				bVisible=true;
		
			attrib.setVisible( bVisible );			
		}
	    
	    else if ( name.equals("showifinput2typeisvga") )
		{	  
			boolean bVisible = false;
			// Input 2 reads the key with suffix 1, following the one-off numbering.
			String input2signal= getConfigVar("camerainputsignal1");
			if (    input2signal.equalsIgnoreCase("VGA") 
				&&  FeatureSet.supportVGACalibration() )
			
				bVisible=true;
			
			attrib.setVisible( bVisible );			
		}
	    
	   else if ( name.equals("showifinput3typeisvga") )
		{	  
			boolean bVisible = false;
			String input3signal= getConfigVar("camerainputsignal2");
			if (    input3signal.equalsIgnoreCase("VGA") 
				&&  FeatureSet.supportVGACalibration() )
			
				bVisible=true;
		
			attrib.setVisible( bVisible );			
		}
	    
	    else if ( name.equals("showifinput4typeisvga") )
		{	  
			boolean bVisible = false;
			String input4signal = getConfigVar("camerainputsignal3");
			if (   FeatureSet.supportVGACalibration() )
			
				bVisible = true;
			attrib.setVisible( bVisible );			
		}
	    
	    else if ( name.equals("showifinput5typeisvga") )
		{	  
			boolean bVisible = false;
			String input5signal = getConfigVar("camerainputsignal4");
			if (   FeatureSet.supportVGACalibration() )
			
				bVisible = true;
		
			attrib.setVisible( bVisible );			
		}
	    
	    return attrib;
	}

	/**
	 * Always returns true; names other than the five register nothing.
	 */
	public boolean register(Widget inspector, String name)
	{
		  
	      if( name.equals("showifinput1typeisvga") )
	         inspector.monitorConfigVar("camerainputsignal");
	         
	      else if ( name.equals("showifinput2typeisvga") )
	         inspector.monitorConfigVar("camerainputsignal1");
	              
	      else if ( name.equals("showifinput3typeisvga") )
	         inspector.monitorConfigVar("camerainputsignal2");
	         
	      else if ( name.equals("showifinput4typeisvga") )
	         inspector.monitorConfigVar("camerainputsignal3");
	      
	      else if ( name.equals("showifinput5typeisvga") )
	    	  inspector.monitorConfigVar("camerainputsignal4");        
	      
	      return true;
	   }
}
