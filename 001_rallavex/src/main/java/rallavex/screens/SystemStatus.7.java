package rallavex.screens;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemType;
import rallavex.control.PImage;
import rallavex.control.PLabel;
import rallavex.control.PPanel;
import rallavex.control.PopupFrame;
import rallavex.framework.ContentPanel;
import rallavex.message.Message;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.screens.networkstatus.SystemStatusUpdater;
import rallavex.util.PVector;
import rallavex.widget.WidgetActionButton;

public class SystemStatus extends ContentPanel
{
    /**
     * Shared updater instance; this panel unsubscribes from it in removeAll.
     */
    private final SystemStatusUpdater m_sysStatsUpdater = SystemStatusUpdater.getInstance();
	private Component m_defaultFocusComp = null;
	/**
	 * Read once when the panel is built, so a later change to the interface setting is not seen by
	 * the focus helpers.
	 */
	private String m_currentSlot1Type = CONFIG_MANAGER.getConfigVar("interface");


	/* (non-Javadoc)
	 * @see rallavex.framework.ContentPanel#setSelected(int)
	 */
	public boolean setSelected(int dir)
	{
		//...find default focus component  
		if (((SystemType.getType() == 2) || (SystemType.getType() == 3) || (SystemType.getType() == 12) ) )
		{
			setFocusToFirstDownArrowTahoeReno();
		}
		else if(SystemType.isK80())
		{
			setFocusToFirstDownArrowHuanghe();
		}
		else
		{
			setFocusToFirstDownArrow();
		}
		// Every path of the three helpers assigns m_defaultFocusComp, so it is set here as long as
		// the named widgets exist. If that component cannot take focus now, selection falls back
		// to the superclass.
		if (m_defaultFocusComp.isValid() && m_defaultFocusComp.isFocusTraversable())
		{
			m_defaultFocusComp.requestFocus();
		    return true;
		}
		else
		{
		    return super.setSelected(dir);
		}
	}


      /**
       * This variant checks the serial number row but not the microphone or SIP registrar rows.
       */
      private  void setFocusToFirstDownArrowHuanghe()
	{
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String sni = ((WidgetActionButton)findWidgetVariable("serialnumIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		// Rows are checked in a fixed priority order and the first match wins. Do-not-disturb
		// counts only when its icon is yellow, while most other rows count on the down arrow.
		// Reordering these branches changes which row gets focus when several rows report a
		// problem.
		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
		else if((sni != null && sni.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("serialnumLabel")).getComponent();
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && (gki.equals("StatusArrow_Yellow.png") || gki.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();
	    }
		else if (m_currentSlot1Type.indexOf("V35") > -1)
		{
			// Each slot icon is compared with its own numbered down image, so icon 2 matches only
			// StatusArrow_Down02.png.
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}
	/**
	 * The default variant also checks the microphone row, which counts on either the down or the
	 * yellow icon.
	 */
	private  void setFocusToFirstDownArrow()
	{
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        String mi = ((WidgetActionButton)findWidgetVariable("microphoneIcon1")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String sri = ((WidgetActionButton)findWidgetVariable("sipRegistrarIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		// Same priority rule as the other variants: the first matching row wins, and
		// do-not-disturb counts only on the yellow icon.
		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
		else if((mi != null && (mi.equals("StatusArrow_Down.png") || mi.equals("StatusArrow_Yellow.png"))))
	    {
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("microphoneLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && (gki.equals("StatusArrow_Yellow.png") || gki.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();
	    }
	    else if((sri != null && sri.equals("StatusArrow_Down.png")))
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("sipRegistrarLabel")).getComponent();            
		}
		else if (m_currentSlot1Type.indexOf("V35") > -1)
		{
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}


	private void setFocusToFirstDownArrowTahoeReno()
	{
        String di = ((WidgetActionButton)findWidgetVariable("doNotDisturbIcon")).getImageStr();
        String rbi = ((WidgetActionButton)findWidgetVariable("remoteBatteryIcon")).getImageStr();
        String ntsi = ((WidgetActionButton)findWidgetVariable("timeServerIcon")).getImageStr();
        String gdi1 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon1")).getImageStr();
        String gdi2 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon2")).getImageStr();
        String gdi3 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon3")).getImageStr();
        String gdi4 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon4")).getImageStr();
        String gdi5 = ((WidgetActionButton)findWidgetVariable("globalDirectoryIcon5")).getImageStr();
        String ipni = ((WidgetActionButton)findWidgetVariable("ipNetworkIcon")).getImageStr();
        String gki = ((WidgetActionButton)findWidgetVariable("gatekeeperIcon")).getImageStr();
        String sri = ((WidgetActionButton)findWidgetVariable("sipRegistrarIcon")).getImageStr();
        String n1i1 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon1")).getImageStr();
        String n1i2 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon2")).getImageStr();
        String n1i3 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon3")).getImageStr();
        String n1i4 = ((WidgetActionButton)findWidgetVariable("networkSlot1Icon4")).getImageStr();

		// Same priority rule as the other variants: the first matching row wins, and
		// do-not-disturb counts only on the yellow icon.
		if (di != null && di.equals("StatusArrow_Yellow.png"))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
	    }
	    else if((rbi != null && rbi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("remoteBatteryLabel")).getComponent();
	    }
	    else if((ntsi != null && ntsi.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("timeServerLabel")).getComponent();            
	    }
	    else if((gdi1 != null && gdi1.equals("StatusArrow_Down.png")) ||
	    		(gdi2 != null && gdi2.equals("StatusArrow_Down.png")) ||
	    		(gdi3 != null && gdi3.equals("StatusArrow_Down.png")) ||
	    		(gdi4 != null && gdi4.equals("StatusArrow_Down.png")) ||
	    		(gdi5 != null && gdi5.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("globalDirectoryLabel")).getComponent();
	    }
	    else if((ipni != null && (ipni.equals("StatusArrow_Yellow.png") || ipni.equals("StatusArrow_Down.png"))))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("ipNetworkLabel")).getComponent();
	    }
	    else if((gki != null && gki.equals("StatusArrow_Down.png")))
	    {
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("gatekeeperLabel")).getComponent();            
	    }		
	    else if((sri != null && sri.equals("StatusArrow_Down.png")))
		{
			m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("sipRegistrarLabel")).getComponent();            
		}
		else if (m_currentSlot1Type.indexOf("V35") > -1)
		{
			if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
				(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")))
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
			}
			else
			{
				m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
			}
		}
	    else if ((n1i1 != null && n1i1.equals("StatusArrow_Down01.png")) ||
	    		(n1i2 != null && n1i2.equals("StatusArrow_Down02.png")) ||
	    		(n1i3 != null && n1i3.equals("StatusArrow_Down03.png")) ||
	    		(n1i4 != null && n1i4.equals("StatusArrow_Down04.png")))
	    {
		    m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("networkSlot1Label")).getComponent();
	    }
	    else
		{
	    	m_defaultFocusComp = ((WidgetActionButton)findWidgetVariable("doNotDisturbLabel")).getComponent();
		}
	}
    

    /**
     * Unsubscribes from the shared updater before the children are removed, so updates stop
     * arriving for widgets that are gone.
     */
    public void removeAll()
    {
	    // unregister the listener
	    m_sysStatsUpdater.unsubscribe(this);

	    super.removeAll();
    }


	private void showPopupMessage(PVector contentFrom)
	{
		// A null or empty list still shows a popup, holding a single "---" line.
		if(contentFrom == null || contentFrom.size() <= 0)
		{
			//...then just populate with bogus info
			PPanel panel = new PPanel();
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			panel.setLayout(new GridLayout(1, 1));
			panel.add(new PLabel("---"));
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());
		}
		else if(contentFrom.size() == 1)
		{
			// A single entry is not built into a panel here; it is posted as a message whose path
			// carries "showpopup" and the content, with the help timeout and an OK button as
			// payload.
			String content = (String) contentFrom.elementAt(0); 
			String[] path = {"showpopup", content};
			PopupScreenData popupContent = new PopupScreenData();
			popupContent.setTimeout(PopupFrame.getInstance().getHelpTimeout());
			popupContent.setButtonText(new String[] {LanguageBuilder.translateTag("OK_PROMPT")});
			Message msg = MessageFactory.getInstance().getMessage(8, 39, path);
			msg.setPayload(popupContent);
			MessageRegistrar.getInstance().post(msg);

		}
		else
		{
			PPanel panel = new PPanel();
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			// One grid row per entry. Each entry is cast to String and trimmed, so a null entry
			// would fail at trim.
			panel.setLayout(new GridLayout(contentFrom.size(), 1));
			for (int i = 0; i < contentFrom.size(); i++)
			{
				String s = (String)contentFrom.get(i);
				PLabel lab = new PLabel(s.trim());
				lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
				panel.add(lab);
			}
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());	
		}
	}

	private void showGatekeeperPopupMessage(PVector contentFrom)
	{
		// A null, empty or single-entry list has no separate gatekeeper name, so it is shown
		// exactly as a plain popup.
		if(contentFrom == null || contentFrom.size() <= 0)
		{
			//...then just populate with bogus info
			showPopupMessage(contentFrom);
		}
		else if(contentFrom.size() == 1)
		{
			showPopupMessage(contentFrom);
		}
		else
		{
			PPanel panel = new PPanel();
			panel.setLayout(new BorderLayout());
			panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));

			//...now add the name of the GK
			String s = (String) contentFrom.get(0);
			PLabel lab = new PLabel(s.trim());
			lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
			new PLabel("   ");
			panel.add(lab, BorderLayout.NORTH);
			
			//...now add the remaining GK entries
			PPanel topGkPanel = new PPanel();
			topGkPanel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
			lab = null;
			// The first entry becomes the heading and the rest fill the grid. For example, 4
			// entries give a heading plus a 3-row grid. This branch runs only with at least 2
			// entries, so the grid never has zero rows.
			int loopEnd = contentFrom.size()-1;
			topGkPanel.setLayout(new GridLayout(loopEnd, 1));
			for (int i = 0; i < loopEnd; i++)
			{
				s = (String)contentFrom.get(i + 1);
				lab = new PLabel(s.trim());
				lab.setForeground(GUIColor.asConstant("NoVideoBleed"));
				topGkPanel.add(lab); 
			}
			panel.add(topGkPanel, BorderLayout.CENTER);
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, PopupFrame.getInstance().getHelpTimeout());	
		}
	}

	private void showGDSPopupMessage(PVector gdsInfo)
	{
		// Expects five name/url pairs in elements 0 to 9, with each name at an even index and its
		// url just after it. Anything beyond index 9 is ignored, and fewer than 10 entries show
		// the single translated GDS-down line instead.
		if(gdsInfo == null || gdsInfo.size() < 10)
		{
			//...then just populate with bogus info
			PVector contentFrom = new PVector();
			contentFrom.add(LanguageBuilder.translateTag("GDS_DOWN_MSG_1"));
			showPopupMessage(contentFrom);
		}
		else
		{
			String name1 = (String) gdsInfo.elementAt(0);
			String url1 = (String) gdsInfo.elementAt(1);
			String name2 = (String) gdsInfo.elementAt(2);
			String url2 = (String) gdsInfo.elementAt(3);
			String name3 = (String) gdsInfo.elementAt(4);
			String url3 = (String) gdsInfo.elementAt(5);
			String name4 = (String) gdsInfo.elementAt(6);
			String url4 = (String) gdsInfo.elementAt(7);
			String name5 = (String) gdsInfo.elementAt(8);
			String url5 = (String) gdsInfo.elementAt(9);
    		String rowIcon1 = getGDSIcon(name1);
			String rowIcon2 = getGDSIcon(name2);
			String rowIcon3 = getGDSIcon(name3);
			String rowIcon4 = getGDSIcon(name4);
			String rowIcon5 = getGDSIcon(name5);
			
			PPanel panel = new PPanel();
			// The grid has six rows, and five server rows are added, so one row stays unfilled.
			panel.setLayout(new GridLayout(6, 1));
			panel.add(getGDSBasePopupPanel(url1, rowIcon1));
			panel.add(getGDSBasePopupPanel(url2, rowIcon2));
			panel.add(getGDSBasePopupPanel(url3, rowIcon3));
			panel.add(getGDSBasePopupPanel(url4, rowIcon4));
			panel.add(getGDSBasePopupPanel(url5, rowIcon5));
			
			String[] buttons = {LanguageBuilder.translateTag("OK_PROMPT")};
			// The GDS popup stays up three times the help timeout, so for a help timeout of 10 it
			// stays 30.
			PopupFrame.getInstance().showMessageBox(panel, buttons, null, (PopupFrame.getInstance().getHelpTimeout()*3));	
		}		
	}

	private PPanel getGDSBasePopupPanel(String url, String imagePath)
	{
		// Returns null when either the url or the icon path is null or empty, so a server row is
		// built only when it has both.
		if(url == null || url.length() <= 0 || imagePath == null || imagePath.length() <= 0)
		{
			return null;
		}
		
		PPanel panel = new PPanel();
		panel.setFont(GUIFont.getFont(GUIFont.getBaselineSize() + 1));
		panel.setLayout(new BorderLayout());
		
		
		PPanel iconPanel = new PPanel();
		iconPanel.setLayout(new BorderLayout());
		
    		PImage rowPimage = new PImage(imagePath);
			rowPimage.setHasAlpha(true);
			rowPimage.setVisible(true);
		iconPanel.add(rowPimage, BorderLayout.WEST);
		iconPanel.add(new PLabel("    "), BorderLayout.CENTER);
		
		panel.add(iconPanel, BorderLayout.WEST);
			
		//...now the URL
		PLabel urlLabel = new PLabel(url);
		urlLabel.setForeground(GUIColor.asConstant("NoVideoBleed"));
		panel.add(urlLabel, BorderLayout.CENTER);
		
		return panel;
	}
}
