package rallavex.screens;

import java.awt.Point;
import rallavex.constants.LanguageBuilder;
import rallavex.control.PButton;
import rallavex.control.PTitle;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;
import rallavex.widget.WidgetTitle;

public class SystemStatus extends ContentPanel
{
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
    
    private Message m_currentMessage = null;
    /**
     * The slot 1 type is read once, when the panel is created. A later configuration change is not
     * seen by this instance.
     */
    private String m_currentSlot1Type = SystemStatus.CONFIG_MANAGER.getConfigVar("interface");
	/**
	 * The "---" placeholder is kept until the first message is processed. setGDSIcons treats it as
	 * a down status, not as absent.
	 */
	private String m_currentGDSStatus1 = "---";
	private String m_currentGDSStatus2 = "---";
	private String m_currentGDSStatus3 = "---";
	private String m_currentGDSStatus4 = "---";
	private String m_currentGDSStatus5 = "---";
	private String m_currentGDSIPAddress1 = "---";
	private String m_currentGDSIPAddress2 = "---";
	private String m_currentGDSIPAddress3 = "---";
	private String m_currentGDSIPAddress4 = "---";
	private String m_currentGDSIPAddress5 = "---";
    /**
     * When this is false, init hides the next button and moves the back button into its place.
     */
    private boolean m_bShowNext = true;

	/**
	 * Reads five status/address pairs from fixed positions 27 to 36 of the current message, in the
	 * order status, address. m_currentMessage must be set before this is called, or parameterAt
	 * throws a NullPointerException.
	 */
	private void processGlobalDirectoryStatus() {
		m_currentGDSStatus1 = m_currentMessage.parameterAt(27);
		m_currentGDSIPAddress1 = m_currentMessage.parameterAt(28);
		m_currentGDSStatus2 = m_currentMessage.parameterAt(29);
		m_currentGDSIPAddress2 = m_currentMessage.parameterAt(30);
		m_currentGDSStatus3 = m_currentMessage.parameterAt(31);
		m_currentGDSIPAddress3 = m_currentMessage.parameterAt(32);
		m_currentGDSStatus4 = m_currentMessage.parameterAt(33);
		m_currentGDSIPAddress4 = m_currentMessage.parameterAt(34);
		m_currentGDSStatus5 = m_currentMessage.parameterAt(35);
		m_currentGDSIPAddress5 = m_currentMessage.parameterAt(36);
		// The icons are refreshed right away, so they always match the statuses just read.
		setGDSIcons();
	}

	/**
	 * Rebuilds the five global directory icons from the stored statuses. The widget lookups are
	 * cast without null checks, so all five icon variables must exist in the layout.
	 */
	private void setGDSIcons() {
		PVector arrowIcons = new PVector();
		WidgetActionButton gds1ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon1");
		WidgetActionButton gds2ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon2");
		WidgetActionButton gds3ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon3");
		WidgetActionButton gds4ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon4");
		WidgetActionButton gds5ActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon5");
		for ( int count = 0; count < 5; count++ ) {
			String arrowIcon = null;
			String statusCode = null;
				switch ( count ) {
					case 0:
						statusCode = m_currentGDSStatus1;
						break;
					case 1:
						statusCode = m_currentGDSStatus2;
						break;
					case 2:
						statusCode = m_currentGDSStatus3;
						break;
					case 3:
						statusCode = m_currentGDSStatus4;
						break;
					case 4:
						statusCode = m_currentGDSStatus5;
						break;
					// This branch cannot run, because count only takes the values 0 to 4.
					default:
						statusCode = Integer.toString(-1);
						break;
				}
				// A null status adds nothing, and "-1" adds nothing either. Only "4" maps to the
				// up arrow; any other non-null value, including "---" and the empty string, maps
				// to the down arrow.
				if ( statusCode != null ) {
					if ( statusCode.equals(Integer.toString(4)) ) {
						arrowIcons.add("StatusArrow_Up.png");					
					} else if ( !statusCode.equals(Integer.toString(-1)) ) { 
						arrowIcons.add("StatusArrow_Down.png");
					}
				}
		}		
		// Icons are assigned positionally, not per server: the i-th image goes to the i-th button,
		// so a skipped slot shifts later images down. Example: statuses "4", "-1", "2" give ["Up",
		// "Down"], shown on icons 1 and 2, with icons 3 to 5 hidden.
		switch ( arrowIcons.size() ) {
			case 5:	
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				requestSetImage(gds4ActionButton, ((String)arrowIcons.get(3)));
				requestSetImage(gds5ActionButton, ((String)arrowIcons.get(4)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);
				gds4ActionButton.getComponent().setVisible(true);
				gds5ActionButton.getComponent().setVisible(true);
			break;
			case 4:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				requestSetImage(gds4ActionButton, ((String)arrowIcons.get(3)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);
				gds4ActionButton.getComponent().setVisible(true);	
				gds5ActionButton.getComponent().setVisible(false);			
			break;
			case 3:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				requestSetImage(gds3ActionButton, ((String)arrowIcons.get(2)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(true);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);		
			break;
			case 2:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				requestSetImage(gds2ActionButton, ((String)arrowIcons.get(1)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(true);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);	
			break;
			case 1:
				requestSetImage(gds1ActionButton, ((String)arrowIcons.get(0)));
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(false);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);	
			break;
			// When no slot yields an icon, because every status is "-1" or null, icon 1 alone
			// stays visible with the grey rectangle so the row is not left empty.
			case 0:
			default:
				requestSetImage(gds1ActionButton, "StatusRectangle_Grey.png");
				gds1ActionButton.getComponent().setVisible(true);
				gds2ActionButton.getComponent().setVisible(false);
				gds3ActionButton.getComponent().setVisible(false);	
				gds4ActionButton.getComponent().setVisible(false);	
				gds5ActionButton.getComponent().setVisible(false);		
			break;
		}			
	}

    /**
     * Maps a single status code to an icon name. Null or empty gives null; "4" gives the up arrow;
     * "-1" gives the grey rectangle; anything else gives the down arrow. Unlike setGDSIcons, "-1"
     * here still yields an image.
     */
    private String getGDSIcon(String _statusCode) {
        String rv = null;
        if ( _statusCode != null && _statusCode.length() > 0) {
            if ( _statusCode.equals(Integer.toString(4)) ) {
                rv = "StatusArrow_Up.png";
            } else if ( _statusCode.equals(Integer.toString(-1)) ) {
                rv = "StatusRectangle_Grey.png";
            }else {
                rv = "StatusArrow_Down.png";
            }
        }
        return rv;
    }
    /**
     * Sets up every label and icon on the screen. Each status icon starts hidden and disabled with
     * a default image, so nothing shows until status data arrives.
     */
    private void initAllWidgetsHuanghe() {
    	WidgetTitle title = (WidgetTitle)findWidgetVariable("titleBar");
        String srcString = LanguageBuilder.translateTag("SYSSTATUS");
        PTitle titleTextField = (PTitle)title.getComponent();
        titleTextField.setText(srcString);
        titleTextField.repaint();
        	
		WidgetActionButton labelActionButton = null ;
		WidgetActionButton iconActionButton = null ;
        WidgetActionButton nextButton = null;
        //Network Slot 1 NIC Type
        if ( m_sysStatsUpdater.validNicType(m_currentSlot1Type) ) {
            labelActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            ((PButton)labelActionButton.getComponent()).setTextJustification(0);
            ((PButton)labelActionButton.getComponent()).setDropShadow(false);
            labelActionButton.setLabel(LanguageBuilder.translateTag("UNKNOWN_SLOT_LABEL_TEXT"));
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
            iconActionButton.setImage(getBRIDownImage(1));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
            iconActionButton.setImage(getBRIDownImage(2));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
            iconActionButton.setImage(getBRIDownImage(3));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
            iconActionButton.setImage(getBRIDownImage(4));
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
			// Only interface types whose name contains "V35" get port 0 settings enabled here.
			if (m_currentSlot1Type.indexOf("V35")>-1)
				setEnabledPortSettings(0);
        } else {
            labelActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Label");
            labelActionButton.getComponent().setVisible(false);
            labelActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon1");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon2");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon3");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
            iconActionButton = (WidgetActionButton)findWidgetVariable("networkSlot1Icon4");
            iconActionButton.getComponent().setVisible(false);
            iconActionButton.getComponent().setEnabled(false);
        }
        
        //Network IP Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("ipNetworkLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("IPNETWORK"));
        // The label is kept in its own variable because labelActionButton is reused for the next
        // row, and the navigation chain below needs each label.
        WidgetActionButton ipNetworkLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("ipNetworkIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled( false);

        //Gatekeeper Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("gatekeeperLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("GATEKEEPERC"));
        WidgetActionButton gatekeeperLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("gatekeeperIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        
        //Remote Battery Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("remoteBatteryLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("REMOTE_BATTERY"));
        WidgetActionButton remoteBatteryLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("remoteBatteryIcon");
        // The battery icon defaults to the up arrow, while every other status row starts with the
        // grey rectangle.
        iconActionButton.setImage("StatusArrow_Up.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

        //Do Not Disturb Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("doNotDisturbLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("AUTANS"));
        WidgetActionButton doNotDisturbLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("doNotDisturbIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

		//Time Server Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("timeServerLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("TIME_SERVER"));
        WidgetActionButton timeServerLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("timeServerIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);

		//Serial Number
        labelActionButton = (WidgetActionButton)findWidgetVariable("serialnumLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("SYSSERNUM"));
        WidgetActionButton serialnumLabel = labelActionButton;
        iconActionButton = (WidgetActionButton)findWidgetVariable("serialnumIcon");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);


        
        //Global Directory Status
        labelActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryLabel");
        ((PButton)labelActionButton.getComponent()).setTextJustification(0);
        ((PButton)labelActionButton.getComponent()).setDropShadow(false);
        labelActionButton.setLabel(LanguageBuilder.translateTag("GLOBAL_DIRS"));
        WidgetActionButton globalDirectoryLabel = labelActionButton;
        // These defaults are later overwritten by setGDSIcons, which decides which of the five
        // icons are visible.
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon1");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon2");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon3");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon4");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        iconActionButton = (WidgetActionButton)findWidgetVariable("globalDirectoryIcon5");
        iconActionButton.setImage("StatusRectangle_Grey.png");
        iconActionButton.getComponent().setVisible(false);
        iconActionButton.getComponent().setEnabled(false);
        
        // key codes: 40 = down, 38 = up
        (( PButton )(doNotDisturbLabel.getComponent())).setPreferredNavigation(40, ( PButton )remoteBatteryLabel.getComponent());
        (( PButton )(remoteBatteryLabel.getComponent())).setPreferredNavigation(38, ( PButton )doNotDisturbLabel.getComponent());   
        (( PButton )(remoteBatteryLabel.getComponent())).setPreferredNavigation(40, ( PButton )ipNetworkLabel.getComponent());
        (( PButton )(ipNetworkLabel.getComponent())).setPreferredNavigation(38, ( PButton )remoteBatteryLabel.getComponent());
        (( PButton )(ipNetworkLabel.getComponent())).setPreferredNavigation(40, ( PButton )gatekeeperLabel.getComponent());
        (( PButton )(gatekeeperLabel.getComponent())).setPreferredNavigation(38, ( PButton )ipNetworkLabel.getComponent());
        (( PButton )(gatekeeperLabel.getComponent())).setPreferredNavigation(40, ( PButton )timeServerLabel.getComponent());
        (( PButton )(timeServerLabel.getComponent())).setPreferredNavigation(38, ( PButton )gatekeeperLabel.getComponent());
        (( PButton )(timeServerLabel.getComponent())).setPreferredNavigation(40, ( PButton )serialnumLabel.getComponent());
        (( PButton )(serialnumLabel.getComponent())).setPreferredNavigation(38, ( PButton )timeServerLabel.getComponent());
        (( PButton )(serialnumLabel.getComponent())).setPreferredNavigation(40, ( PButton )globalDirectoryLabel.getComponent());
        (( PButton )(globalDirectoryLabel.getComponent())).setPreferredNavigation(38, ( PButton )serialnumLabel.getComponent());
        
        
        if ( m_sysStatsUpdater.validNicType(m_currentSlot1Type) ) {
        }
        // The back button takes the next button's position. This happens only when the next button
        // exists, and moves the back button only if it exists too.
        if ( !m_bShowNext ) {
          nextButton = (WidgetActionButton)findWidgetVariable("nextbutton");
          if ( null != nextButton ) {
              nextButton.setVisible(false);
              Point loc = nextButton.getLocation();
              WidgetActionButton backButton = (WidgetActionButton)findWidgetVariable("backbutton");
              if ( null != backButton ) {
                  backButton.setLocation(loc);          
              }
          }
        }        
    }
}
