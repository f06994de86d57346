/*
 * Shows the ISDN gateway label and checkbox on the call preference screen only when a gatekeeper
 * is detected and enabled. init looks up both widgets by variable name, keeping each only if its
 * type matches and it has a component. It then hides or shows each one on its own, so a missing
 * widget does not affect the other.
 */
package rallavex.screens.adminsetting.network;

import rallavex.constants.GatekeeperStatus;
import rallavex.constants.WidgetType;
import rallavex.control.PCheckBox;
import rallavex.control.PLabel;
import rallavex.framework.ContentPanel;
import rallavex.widget.Widget;

public class CallPreference extends ContentPanel 
{
    private static final String LABEL_ISDN_GATEWAY_ENABLED       = "isdngateway_enabled_label";
    private static final String CHACKBOX_ISDN_GATEWAY_ENABLED = "isdngateway_enabled_checkbox";

    public CallPreference()
    {
        
    }
    
    /**
     * Initialize the screen.
     * 
     */
    public void init()
    {
        super.init();
        
        PLabel label = null;
        PCheckBox checkbox = null;
        
        // find the ISDN gateway label
        Widget widget = findWidgetVariable(LABEL_ISDN_GATEWAY_ENABLED);
        // The label is used only when the widget exists, is a label and has a component; otherwise
        // it stays null and is skipped.
        if (widget != null && widget.getType() == WidgetType.LABEL && widget.getComponent()!=null)
        {
            label = (PLabel)widget.getComponent();
        }
        
        // find the ISDN gateway checkbox
        widget = findWidgetVariable(CHACKBOX_ISDN_GATEWAY_ENABLED);
        // The checkbox gets the same checks as the label.
        if (widget != null && widget.getType() == WidgetType.CHECKBOX && widget.getComponent()!=null)
        {
            checkbox = (PCheckBox)widget.getComponent();
        }
        
        
        // If either gatekeeper condition is false, both controls are hidden; for example, detected
        // but disabled still hides them.
        if(!GatekeeperStatus.isGatekeeperDetected() || !GatekeeperStatus.gatekeeperEnabled())
        {
            if(label != null)
            {
                label.setVisible(false);
            }
            
            if(checkbox != null)
            {
                checkbox.setVisible(false);
            }
            
        }
        else
        {
            // Both conditions hold, so visibility is set to true explicitly.
            if(label != null)
            {
                label.setVisible(true);
            }
            
            if(checkbox != null)
            {
                checkbox.setVisible(true);
            }
        }    
            
    }
    
}
