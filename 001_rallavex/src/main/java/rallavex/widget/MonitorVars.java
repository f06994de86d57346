/*
 * Decides the visibility of monitor widgets, and the read-only state of one, from monitor signal
 * types and from the monitor2display setting. Keys that name mon1, mon2 and mon4 read
 * monitoroutputsignal, monitoroutputsignal1 and monitoroutputsignal3. Each get call walks a chain
 * of key comparisons and returns new attributes; a key with no match gets defaults. Signal
 * comparisons ignore case, while most branches compare monitor2display to "Off" with case. The two
 * on/off keys look only at its first letter. register returns true for every key and subscribes
 * each known key to the config vars that its get branch reads.
 */
package rallavex.widget;

import rallavex.constants.FeatureSet;

final class MonitorVars extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		// Any monitor2display value that starts with 'O' or 'o' hides the widget; an empty value
		// throws from charAt(0).
		if(theWidget.equals("showifmon2ison")){
			boolean bVisible = true;
			char ch = getConfigVar("monitor2display").charAt( 0 );
			if( ch == 'O' || ch == 'o' ) {
				bVisible = false;
			}	
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon2isoff") ){
			boolean bVisible = false;
			char ch = getConfigVar("monitor2display").charAt( 0 );
			if( ch == 'O' || ch == 'o' ) {
				bVisible = true;
			}	
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon1and2notvga") ){
			boolean bVisible = false;
			String SignalType1 = getConfigVar("monitoroutputsignal");
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			String MonitorDisplay2 = getConfigVar("monitor2display");
			
			if ( FeatureSet.isSystemEmbeddedVisualConcertCapable() ){
				if( !SignalType1.equalsIgnoreCase("VGA") 
						&& !MonitorDisplay2.equals("Off") 
						&& !SignalType2.equalsIgnoreCase("VGA") ){
					bVisible = true;
				}
			}
			
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon1isvgaandmon2ison") ){
			boolean bVisible = false;
			String SignalType = getConfigVar("monitoroutputsignal");
			String MonitorDisplay = getConfigVar("monitor2display");
			
			if ( SignalType.equalsIgnoreCase("VGA") 
					&& !MonitorDisplay.equals("Off") ){
				bVisible = true;
			}
			
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon1notvgaandmon2ison") ){
			boolean bVisible = false;
			String SignalType = getConfigVar("monitoroutputsignal");
			String MonitorDisplay = getConfigVar("monitor2display");
			
			if ( !SignalType.equalsIgnoreCase("VGA") 
					&& !MonitorDisplay.equals("Off") ){
				bVisible = true;
			}
			
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon1or2vgaandmon2on")){
			boolean bVisible = false;
			String SignalType1 = getConfigVar("monitoroutputsignal");
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			String MonitorDisplay2 = getConfigVar("monitor2display");
			if( (SignalType1.equalsIgnoreCase("VGA") 
					|| SignalType2.equalsIgnoreCase("VGA"))
					 && !MonitorDisplay2.equals("Off") ){
				bVisible = true;
			}	
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifvgaavailable") ){
			boolean bVisible = false;
			String SignalType1 = getConfigVar("monitoroutputsignal");
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			String MonitorDisplay2 = getConfigVar("monitor2display");
			if( !SignalType1.equalsIgnoreCase("VGA") 
					&& !(SignalType2.equalsIgnoreCase("VGA")
							&& !MonitorDisplay2.equals("Off")) ){
				bVisible = true;
			}	
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon2isonandvga") ){
			boolean bVisible = false;
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			String MonitorDisplay2 = getConfigVar("monitor2display");
			if( SignalType2.equalsIgnoreCase("VGA")
					&& !MonitorDisplay2.equals("Off") ){
				bVisible = true;
			}
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon2isonandnotvga") ){
			boolean bVisible = false;
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			String MonitorDisplay2 = getConfigVar("monitor2display");
			if( !SignalType2.equalsIgnoreCase("VGA") 
					&& !MonitorDisplay2.equals("Off") ){
				bVisible = true;
			}
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon2contentnotfromvc") ){
			boolean bVisible = false;
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			if ( !getConfigVar("monitor2display").equals("Off") 
					&& SignalType2.equalsIgnoreCase("VGA")
					&& FeatureSet.isSystemEmbeddedVisualConcertCapable() ){
				bVisible = true;
			}
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon2contentnotfromvc") ){
			boolean bVisible = false;
			String SignalType2 = getConfigVar("monitoroutputsignal1");
			if ( !getConfigVar("monitor2display").equals("Off") 
					&& SignalType2.equalsIgnoreCase("VGA")
					&& !FeatureSet.isSystemEmbeddedVisualConcertCapable() ){
				bVisible = true;
			}
			attr.setVisible(bVisible);
		}
		else if( theWidget.equals("showifmon1isvga") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showifmon1isnotvga") ){
			boolean bIsNotVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(!sSignalType.equalsIgnoreCase("VGA") ){
				bIsNotVGA = true;
			}
			attr.setVisible(bIsNotVGA);
		}
		else if( theWidget.equals("readonlyifmon1isvga") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setReadOnly(bIsVGA);
		}
		else if( theWidget.equals("showifmon1signaltypeisvga") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showifmon1signaltypeisdvi") ){
			boolean bIsDVI = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("DVI") ){
				bIsDVI = true;
			}
			attr.setVisible(bIsDVI);
		}
		else if( theWidget.equals("showifmon1signaltypeiscomponent") ){
			boolean bIsComp = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if( sSignalType.indexOf("Component") >= 0 ){
				bIsComp = true;	
			}
			attr.setVisible(bIsComp);
		}
		else if( theWidget.equals("showifmon2signaltypeisvga") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showifmon2signaltypeisdvi") ){
			boolean bIsDVI = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if(sSignalType.equalsIgnoreCase("DVI") ){
				bIsDVI = true;
			}
			attr.setVisible(bIsDVI);
		}
		else if( theWidget.equals("showifmon2signaltypeiscomponent") ){
			boolean bIsComp = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if( sSignalType.indexOf("Component") >= 0 ){
				bIsComp = true;	
			}
			attr.setVisible(bIsComp);
		}
		else if( theWidget.equals("showifmon4signaltypeisdvi") ){
			boolean bIsDVI = false;
			String sSignalType = getConfigVar("monitoroutputsignal3");
			if(sSignalType.equalsIgnoreCase("DVI") ){
				bIsDVI = true;
			}
			attr.setVisible(bIsDVI);
		}
		else if( theWidget.equals("showifmon4signaltypeiscomponent") ){
			boolean bIsComp = false;
			String sSignalType = getConfigVar("monitoroutputsignal3");
			if( sSignalType.indexOf("Component") >= 0 ){
				bIsComp = true;	
			}
			attr.setVisible(bIsComp);
		}
		else if( theWidget.equals("showifmon4signaltypeisvga") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal3");
			if( sSignalType.indexOf("VGA") >= 0 ){
				bIsVGA = true;	
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showismon1isvgaresolution") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showismon1isdviresolution") ){
			boolean bIsDVI = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if(sSignalType.equalsIgnoreCase("DVI") ){
				bIsDVI = true;
			}
			attr.setVisible(bIsDVI);
		}
		else if( theWidget.equals("showismon1iscomponentresolution") ){
			boolean bIsComp = false;
			String sSignalType = getConfigVar("monitoroutputsignal");
			if( sSignalType.indexOf("Component") >= 0 ){
				bIsComp = true;	
			}
			attr.setVisible(bIsComp);
		}
		else if( theWidget.equals("showismon2isvgaresolution") ){
			boolean bIsVGA = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if(sSignalType.equalsIgnoreCase("VGA") ){
				bIsVGA = true;
			}
			attr.setVisible(bIsVGA);
		}
		else if( theWidget.equals("showismon2isdviresolution") ){
			boolean bIsDVI = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if(sSignalType.equalsIgnoreCase("DVI") ){
				bIsDVI = true;
			}
			attr.setVisible(bIsDVI);
		}
		else if( theWidget.equals("showismon2iscomponentresolution") ){
			boolean bIsComp = false;
			String sSignalType = getConfigVar("monitoroutputsignal1");
			if( sSignalType.indexOf("Component") >= 0 ){
				bIsComp = true;	
			}
			attr.setVisible(bIsComp);
		}
		return attr;
	}



	/**
	 * Returns true for every key, so the handler accepts even keys it does not know; each known
	 * key watches exactly the config vars its get branch reads.
	 */
	public boolean register(Widget theWidget, String theKey) {
		if( theKey.equals( "showifmon2ison" ) ){
			theWidget.monitorConfigVar("monitor2display");
		}
		else if( theKey.equals( "showifmon2isoff" ) ){
			theWidget.monitorConfigVar("monitor2display");
		}
		else if(theKey.equals("showifmon1isvga") ||
				theKey.equals("showifmon1isnotvga") ||
				theKey.equals("readonlyifmon1isvga") ||
				theKey.equals("showifmon1signaltypeisvga") ||
				theKey.equals("showifmon1signaltypeisdvi") ||
				theKey.equals("showifmon1signaltypeiscomponent") ||
				theKey.equals("showismon1isvgaresolution") ||
				theKey.equals("showismon1isdviresolution") ||
				theKey.equals("showismon1iscomponentresolution") ){
			theWidget.monitorConfigVar("monitoroutputsignal");
		}
		else if(theKey.equals("showifmon2signaltypeisvga") ||
				theKey.equals("showifmon2signaltypeisdvi") ||
				theKey.equals("showifmon2signaltypeiscomponent") ||
				theKey.equals("showismon2isvgaresolution") ||
				theKey.equals("showismon2isdviresolution") ||
				theKey.equals("showismon2iscomponentresolution") ){
			theWidget.monitorConfigVar("monitoroutputsignal1");
		}
		else if(theKey.equals("showifmon4signaltypeisdvi") ||
				theKey.equals("showifmon4signaltypeiscomponent") ||
				theKey.equals("showifmon4signaltypeisvga") ){
			theWidget.monitorConfigVar("monitoroutputsignal3");
		}
		else if(theKey.equals("showifmon1and2notvga")||
				theKey.equals("showifmon1or2vgaandmon2on")||
				theKey.equals("showifvgaavailable")){  
			theWidget.monitorConfigVar("monitoroutputsignal");
			theWidget.monitorConfigVar("monitoroutputsignal1");
			theWidget.monitorConfigVar("monitor2display");
		}
		else if(theKey.equals("showifmon1isvgaandmon2ison") ||
				theKey.equals("showifmon1notvgaandmon2ison") ){  
			theWidget.monitorConfigVar("monitoroutputsignal");
			theWidget.monitorConfigVar("monitor2display");
		}
		else if(theKey.equals("showifmon2contentnotfromvc") ||
				theKey.equals("showifmon2isonandvga") ||
				theKey.equals("showifmon2isonandnotvga") ){  
			theWidget.monitorConfigVar("monitor2display");
			theWidget.monitorConfigVar("monitoroutputsignal1");
		}
		else if( theKey.equals( "showifmon2contentnotfromvc" ) ){
			theWidget.monitorConfigVar( "monitor2display" );
			theWidget.monitorConfigVar( "monitoroutputsignal1" );
		}
		return true;
	}
}
