/*
 * Configures the monitor and VCR output screen once its layout is loaded. init runs the base setup
 * first. Then, only on the two listed system types, it reads the VCR output state and picks one of
 * three private layout routines. Each routine looks up named widgets with findWidgetVariable and
 * hides the ones that mode does not use, skipping any name the layout lacks. The full and partial
 * modes also show the recording source label with a translated tag, keeping that label in
 * mm_recordingSrcLabel. On any other system type the screen stays as the base init built it.
 */
package rallavex.screens;

import java.awt.Point;

import rallavex.configuration.ConfigSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

public class TVMonitorsVCR extends ContentPanel
{
	/* (non-Javadoc)
	 * @see rallavex.framework.ContentPanel#init()
	 */
	public void init()
	{
		// Base setup comes first; the routines below only change the visibility, position and text
		// of widgets they find by name.
		super.init();
		
		if ((SystemType.getType() == SystemType.HDX8000HD) ||
				(SystemType.getType() == SystemType.HDX8000) )
    {
			// State 0 selects the full layout and 4 the disabled-VCR layout; every other value,
			// for example 2, falls to the partial layout.
			int	vcrOut = ConfigSet.getVCROutputStates();
			
			if (vcrOut == 0)
			{
				createVCROutScreenWithFullFunction();
			}
			else
		if (vcrOut == 4)
		{
			createVCROutScreenWithDisabledVCR();
			}
		else
			{
				createVCROutScreenWithPartialFunction();
			}
    }
  }


	public TVMonitorsVCR() {
		super();
		mm_recordingSrcLabel = new PLabel();
	}

	/**
	 * The constructor gives this a fresh PLabel. A full or partial layout replaces it with the
	 * component of the recordingsrcvar widget when that widget exists.
	 */
	private PLabel mm_recordingSrcLabel = null;
  
	/**
	 * Full mode hides the disabled-VCR message and the two copy combos, then shows the recording
	 * source label fixed to the first source tag.
	 */
	private void createVCROutScreenWithFullFunction()
	{
		// 
		// Hidden disabled VCR message & obj
		//
		String [] ids1 = { "disabledmsgvar", "disabledvar" };
		for (int i = 0 ; i < ids1.length ; i++)
		{
			Widget wid = findWidgetVariable(ids1[i]);
			
			if (wid != null)
			{
				wid.setVisible(false);
			}
		}
		
  	//
		//	Hidden the saver copy combos
		//
		String [] ids2 = { "savercombocopyvar", "monitor3copycombovar" };

		for (int i = 0 ; i < ids2.length ; i++)
		{
			Widget wid = findWidgetVariable(ids2[i]);
			
			if (wid != null)
			{
				wid.setVisible(false);
			}
		}
		
		//
    //	Enable the recording source hardcoded page
		//
    Widget wid = findWidgetVariable("recordingsrcvar");   
    if(wid != null)
    {
    	// The cast requires recordingsrcvar to wrap a PLabel; any other component throws
    	// ClassCastException here.
    	mm_recordingSrcLabel= (PLabel)wid.getComponent();         	
    	mm_recordingSrcLabel.setText(LanguageBuilder.translateTag("VCRRECSOURCE1")); //hardcode recording source 1   	
    	wid.setVisible(true);    	    	
    } 
	}
  
	/**
	 * Disabled mode hides every format, source, near, far, content and saver label, all five
	 * combos and the three checkboxes. It leaves the disabled message widgets as the base layout
	 * set them.
	 */
	private void createVCROutScreenWithDisabledVCR()
	{
		String [] ids1 =	{ 
				"formatvar", "recordingsrcvar"	, "nearvar"	, "farvar"	, "contentvar",
				"savervar"
		};

		for (int i = 0 ; i < ids1.length ; i++)
		{
			Widget wid = findWidgetVariable(ids1[i]);
			if (wid != null)
			{
				wid.setVisible(false);
			}
		}
		
		//
		//	Hidden combos
		//
		String [] ids2 =	{ 
				"displaycombovar", "signalcombovar", "monitor3copycombovar", "savercombovar",
				"savercombocopyvar" 
		};
		


		for (int i = 0 ; i < ids2.length ; i++)
		{
			Widget wid = findWidgetVariable(ids2[i]);
			if (wid != null)
			{
				wid.setVisible(false);
			}
		}
    
    
    String [] ids3 =					{ 
			"nearcheckboxvar", "farcheckboxvar", "contentcheckboxvar" 
		};

		for (int i = 0 ; i < ids3.length ; i++)
		{
			Widget wid = findWidgetVariable(ids3[i]);
			if (wid != null)
			{
				wid.setVisible(false);
			}
		}
	}
    

  /**
   * Partial mode hides the near, far and content controls and the disabled message. It leaves the
   * signal and monitor3 copy combos untouched, and moves the saver label and its copy combo to
   * fixed positions.
   */
  private void createVCROutScreenWithPartialFunction()
  {
  	String [] ids1 =  {
              "nearvar"	, "farvar"	, "contentvar", 
              "disabledmsgvar", "disabledvar"
                      };
    
    for (int i = 0 ; i < ids1.length ; i++)
    {
    	Widget wid = findWidgetVariable(ids1[i]);
    	if (wid != null)
    	{
    		wid.setVisible(false);
    	}
    }
  
	  String [] ids2 =	{ 
	        "displaycombovar", "savercombovar"
	                    };
	  
	
	  for (int i = 0 ; i < ids2.length ; i++)
	  {
	  	Widget wid = findWidgetVariable(ids2[i]);
	  	if (wid != null)
	  	{
	  		wid.setVisible(false);
	  	}
	  }
	  
	  String [] ids3 =					{ 
	    	"nearcheckboxvar", "farcheckboxvar", "contentcheckboxvar" 
	    };
	  
	  for (int i = 0 ; i < ids3.length ; i++)
	  {
	  	Widget wid = findWidgetVariable(ids3[i]);
	  	if (wid != null)
	  	{
	  		wid.setVisible(false);
	  	}
	  }        
	  
	  Widget wid = findWidgetVariable("savervar");   
	  if(wid != null)
	  {
      // The saver label goes to (8,32) and its copy combo just right of it at (52,33).
      wid.setLocation(new Point(8, 32)); 
	  	wid.setVisible(true);
	  }
	    
	  wid = findWidgetVariable("savercombocopyvar");   
	  if(wid != null)
	  {
	  	wid.setLocation(new Point(52, 33));
	  	wid.setVisible(true);
	  }
	                       
	  //
	  //	Enable the recording source hardcoded page
	  //
	  wid = findWidgetVariable("recordingsrcvar");   
	  if(wid != null)
	  {
	  	mm_recordingSrcLabel= (PLabel)wid.getComponent();         	
	  	// Unlike full mode, this label uses the combined recording source tag.
	  	mm_recordingSrcLabel.setText(LanguageBuilder.translateTag("VCRDVD_RECSOURCE"));
	  	wid.setVisible(true);    	    	
	  }	  
  }

	public boolean allowScreenChange(String strScreenName)
	{
		return super.allowScreenChange(strScreenName);
	}


	public void removeAll()
	{
		super.removeAll();
	}
}
