/*
 * Routes widget variable names to handler objects. A single lazily created instance fills a
 * string-keyed table once, in its constructor, and one handler object is shared by many names.
 * getAttributes, register and onConfigVarChange each look up a handler by name and forward the
 * call, returning null or false when the name has no entry. Page-number tags skip the table and go
 * to a separate handler through getMaxPages and watchForPageNumChanges. A static dynamic-UI flag
 * is held apart from the instance, so it can be read or set before getInstance is ever called.
 */
package rallavex.widget;

import rallavex.util.PHashtable;

/**
 * @details  Singleton that uses a hashtable-driven dispatch list to map widget variable names to the
 * handlers that manage them.
 */
public final class WidgetVarManager 
{
    
   
    /**
     * The one shared instance. It stays null until the first getInstance call, which is when the
     * handler table gets built.
     */
    protected static WidgetVarManager ms_instance;

    /**
     * Process-wide switch that starts out true. It is static and is not synchronized, so it is
     * independent of whether the singleton exists yet.
     */
    protected static boolean ms_bEnableDynamicUI = true;

    /**
     * Maps each variable name string to the IWidgetVarHandler that serves it. It is filled only by
     * registerVarHandlers and read by the three lookup methods below.
     */
    protected PHashtable m_hashVarHandlers;

    /**
     * Handler for page-number tags. It is kept outside the name table, so page tags are never
     * resolved through m_hashVarHandlers.
     */
    protected IWidgetVarHandler m_pageNumHandler;


    static 
    {
        // Starts with no instance, so getInstance performs the first construction.
        ms_instance = null;
    }


    /**
     * @brief Constructor 
     */
    protected WidgetVarManager()
    {
        // The page-number handler is set up first, so it exists even for code that never touches
        // the name table.
        m_pageNumHandler = new PageNumHandler();        
        // The table must exist before registerVarHandlers runs, because that method only puts into
        // it.
        m_hashVarHandlers = new PHashtable(20);
        // The count that registerVarHandlers returns is discarded here. Construction only needs
        // the table filled.
        registerVarHandlers();
    }


    /**
     * Synchronized so that two threads making the first call cannot each build a table. Every
     * later call returns the same object.
     */
    public static synchronized WidgetVarManager getInstance()
    {
        // Lazy creation. The constructor, and with it the whole handler registration, runs only on
        // the first call.
        if (null == ms_instance)
            ms_instance = new WidgetVarManager();
        return ms_instance;
    }


    /**
     * Only stores the flag. Nothing in the manager's own lookups reads it.
     */
    public static void enableDynamicUI(boolean bEnable)
    {
        ms_bEnableDynamicUI = bEnable;
    }


    public static boolean isDynamicUIEnabled() { return ms_bEnableDynamicUI; }


    /**
     * @brief Called at module initialization. Loads the map of variable names to handlers.
     */
    protected int registerVarHandlers()
    {
		// Each handler group creates one object and maps every name it serves to that same object.
		// The handler therefore receives the name on each call and must branch on it.
		LanVarHandler lan = new LanVarHandler();
		m_hashVarHandlers.put( "ipaddress", lan );
		m_hashVarHandlers.put( "lbl_ipaddress", lan );
		m_hashVarHandlers.put( "dhcpsetting", lan );
		m_hashVarHandlers.put( "lanpropertyex", lan );
		m_hashVarHandlers.put( "lanportspeednegotiated", lan );
		m_hashVarHandlers.put( "landuplexmodenegotiated", lan );
		m_hashVarHandlers.put( "timeserverurl", lan );
		m_hashVarHandlers.put( "webport", lan );

		MPVarHandler mp = new MPVarHandler();
		m_hashVarHandlers.put( "choice_autoanswer_mp", mp );
		m_hashVarHandlers.put( "option_mac_multipoint", mp );
		m_hashVarHandlers.put( "multipointsetupicon", mp );

		PRIVarHandler pri = new PRIVarHandler();
		m_hashVarHandlers.put( "prilinetermination", pri );
		m_hashVarHandlers.put( "prilinetermination1", pri );

		SysInfoVarHandler sysinfo = new SysInfoVarHandler();
		m_hashVarHandlers.put( "vconcertonsysinfo", sysinfo );
		m_hashVarHandlers.put( "encryptionfield", sysinfo );

		ISDNVarHandler isdn = new ISDNVarHandler();
		m_hashVarHandlers.put( "isdnfield", isdn );
		m_hashVarHandlers.put( "isdndirnum", isdn );
		m_hashVarHandlers.put( "isdndirnum1", isdn );
		m_hashVarHandlers.put( "dial1plususa", isdn );
		m_hashVarHandlers.put( "isdnonly", isdn );
		m_hashVarHandlers.put( "interfacetype", isdn );
		m_hashVarHandlers.put( "showifni1", isdn );
		m_hashVarHandlers.put( "showif320enabled", isdn );
		
		H323VarHandler h323 = new H323VarHandler();
		m_hashVarHandlers.put( "pathnavigator4mp", h323 );
		m_hashVarHandlers.put( "gkaddress", h323 );
		m_hashVarHandlers.put( "did", h323 );
		
		FirewallVarHandler firewall = new FirewallVarHandler();
		m_hashVarHandlers.put( "fixedports", firewall );
		m_hashVarHandlers.put( "natconfig", firewall );
		m_hashVarHandlers.put( "natconfigedit", firewall );

		QOSVarHandler qos = new QOSVarHandler();
		m_hashVarHandlers.put( "mtuconfig", qos );

		HomeScreenVarHandler homescreen = new HomeScreenVarHandler();
		m_hashVarHandlers.put( "marqueetext", homescreen );

		V35VarHandler v35 = new V35VarHandler();
		m_hashVarHandlers.put( "v35port2", v35 );
		m_hashVarHandlers.put( "v35timebetweenpulses", v35 );
		m_hashVarHandlers.put( "v35pulsewidth", v35 );

		DialVarHandler dial = new DialVarHandler();
		m_hashVarHandlers.put( "validateacctnum", dial );

		SecurityModeHandler security = new SecurityModeHandler();
		m_hashVarHandlers.put( "hideifsecuritymodetrue", security );

		RS232VarHandler rs232 = new RS232VarHandler();
		m_hashVarHandlers.put( "serialbaud", rs232 );
		m_hashVarHandlers.put( "serialbaud1", rs232 );
		m_hashVarHandlers.put( "serialflowctl", rs232 );
		m_hashVarHandlers.put( "serialflowctl1", rs232 );
		m_hashVarHandlers.put( "showifsony", rs232 );
		m_hashVarHandlers.put( "showifsony1", rs232 );
		m_hashVarHandlers.put( "showifcamera2", rs232 );
		m_hashVarHandlers.put( "showifcamera3", rs232 );
		m_hashVarHandlers.put( "RS232DetectCamButtonPage1", rs232 );
		m_hashVarHandlers.put( "CamModelLabelPage1", rs232 );
		m_hashVarHandlers.put( "CamLabelPage1", rs232 );

		m_hashVarHandlers.put( "RS232DetectCamButtonPage2", rs232 );
		m_hashVarHandlers.put( "CamModelLabelPage2", rs232 );
		m_hashVarHandlers.put( "CamLabelPage2", rs232 );
		
		m_hashVarHandlers.put( "DetectCam1", rs232 );
		m_hashVarHandlers.put( "DetectCam2", rs232 );
		m_hashVarHandlers.put( "DetectCam3", rs232 );
		m_hashVarHandlers.put( "DetectCam4", rs232 );
		m_hashVarHandlers.put( "DetectCam5", rs232 );
		m_hashVarHandlers.put( "Cam1Label", rs232 );
		m_hashVarHandlers.put( "Cam2Label", rs232 );
		m_hashVarHandlers.put( "Cam3Label", rs232 );
		m_hashVarHandlers.put( "Cam4Label", rs232 );
		m_hashVarHandlers.put( "Cam5Label", rs232 );
		m_hashVarHandlers.put( "CamModel1Label", rs232 );
		m_hashVarHandlers.put( "CamModel2Label", rs232 );
		m_hashVarHandlers.put( "CamModel3Label", rs232 );
		m_hashVarHandlers.put( "CamModel4Label", rs232 );
		m_hashVarHandlers.put( "CamModel5Label", rs232 );

		m_hashVarHandlers.put( "CamLabelLine1", rs232 );
		m_hashVarHandlers.put( "CamLabelLine2", rs232 );
		m_hashVarHandlers.put( "CamLabelLine3", rs232 );
		m_hashVarHandlers.put( "CamLabelLine4", rs232 );

		m_hashVarHandlers.put( "CamModelLabelLine1", rs232 );
		m_hashVarHandlers.put( "CamModelLabelLine2", rs232 );
		m_hashVarHandlers.put( "CamModelLabelLine3", rs232 );
		m_hashVarHandlers.put( "CamModelLabelLine4", rs232 );
		

		// Audio
		AudioVarHandler audio = new AudioVarHandler();
		 // This block maps the largest set of names to one handler. Adding a name here is enough
		 // to route it, as long as AudioVarHandler handles that name.
		 m_hashVarHandlers.put( "stereotableimage", audio );
		 m_hashVarHandlers.put( "stereotablestylecombobox", audio );
		 m_hashVarHandlers.put( "stereotablestyletext", audio );
		 m_hashVarHandlers.put( "stereoautorotationcheckbox", audio );
		 m_hashVarHandlers.put( "autorotate0checkbox", audio );
		 m_hashVarHandlers.put( "autorotate1checkbox", audio );
		 m_hashVarHandlers.put( "autorotate2checkbox", audio );
		 m_hashVarHandlers.put( "autorotate3checkbox", audio );
		 m_hashVarHandlers.put( "autorotate4checkbox", audio );
		 m_hashVarHandlers.put( "micmode0combobox", audio );
		 m_hashVarHandlers.put( "micmode1combobox", audio );
		 m_hashVarHandlers.put( "micmode2combobox", audio );
		 m_hashVarHandlers.put( "micmode3combobox", audio );
		 m_hashVarHandlers.put( "micmode4combobox", audio );
		 m_hashVarHandlers.put( "showifmictypemono", audio );
		 m_hashVarHandlers.put( "showifmictypemono1", audio );
		 m_hashVarHandlers.put( "showifmictypemono2", audio );
		 m_hashVarHandlers.put( "showifmictypemono3", audio );
		 m_hashVarHandlers.put( "showifmictypemono4", audio );
		 m_hashVarHandlers.put( "stereoautorotationtext", audio );
		 m_hashVarHandlers.put( "micplacementtext", audio );
		 m_hashVarHandlers.put( "balancedoutmode", audio );
		 m_hashVarHandlers.put( "lineoutmode", audio );
		 m_hashVarHandlers.put( "showifstereo", audio );
		 m_hashVarHandlers.put( "hideifvcronred", audio );
		 m_hashVarHandlers.put( "hideifvcronwhite", audio );
		 m_hashVarHandlers.put( "micversion", audio );
		 m_hashVarHandlers.put( "speakerphoneversion", audio );
		 m_hashVarHandlers.put( "ifspeakerphone", audio );
		 m_hashVarHandlers.put( "ifonemic", audio );
		 m_hashVarHandlers.put( "iftwomics", audio );
		 m_hashVarHandlers.put( "ifthreemics", audio );
		 m_hashVarHandlers.put( "iffourmics", audio );
		 m_hashVarHandlers.put( "iffivemics", audio );
		 m_hashVarHandlers.put( "ifnotvtx", audio );
		 m_hashVarHandlers.put( "ifaudiomixer", audio );
		 m_hashVarHandlers.put( "hideifaudiomixer", audio );
		 m_hashVarHandlers.put( "showifaudiomixer", audio );
		 m_hashVarHandlers.put( "showiflocalspeaker", audio );
		 m_hashVarHandlers.put( "showifremotespeaker", audio );
		 m_hashVarHandlers.put( "hideifheadset", audio );
		 m_hashVarHandlers.put( "showifheadset", audio );
		 m_hashVarHandlers.put( "lineintype", audio );
		 m_hashVarHandlers.put( "disableifstereoenabled", audio );
		 m_hashVarHandlers.put( "disableifstereoenabledon7000", audio );
		 m_hashVarHandlers.put( "showifinismic", audio );
		 m_hashVarHandlers.put( "hideiffaraudio", audio );
		 m_hashVarHandlers.put( "disableifstereoenabledandechocancelison", audio );
		 m_hashVarHandlers.put( "hideifvisualconcert", audio );		 
		 m_hashVarHandlers.put( "disableifvcnotenabled", audio );
		//
		// SIP.Value
		SIPVarHandler sip = new SIPVarHandler();
		m_hashVarHandlers.put( "showifnortel", sip );
		//  Monitor
		
		MonitorVars monitorvars = new MonitorVars();
		m_hashVarHandlers.put( "showifmon2ison", monitorvars );
		m_hashVarHandlers.put( "showifmon2isoff", monitorvars );
		m_hashVarHandlers.put( "showifmon1isvga", monitorvars );
		m_hashVarHandlers.put( "showifmon1isnotvga", monitorvars );
		m_hashVarHandlers.put( "showifmon1and2notvga", monitorvars );

		
		m_hashVarHandlers.put( "showifmon1or2vgaandmon2on", monitorvars );
		m_hashVarHandlers.put( "showifvgaavailable", monitorvars );
		m_hashVarHandlers.put( "showifmon1isvgaandmon2ison", monitorvars );
		m_hashVarHandlers.put( "showifmon1notvgaandmon2ison", monitorvars );
		
		m_hashVarHandlers.put( "showifmon2isonandvga", monitorvars );
		m_hashVarHandlers.put( "showifmon2isonandnotvga", monitorvars );
		m_hashVarHandlers.put( "showifmon2contentnotfromvc", monitorvars );
		
		// This key was already put two lines above with the same handler, so a lookup still
		// returns monitorvars at this point.
		m_hashVarHandlers.put( "showifmon2contentnotfromvc", monitorvars );		
		m_hashVarHandlers.put( "readonlyifmon1isvga", monitorvars );
		
		m_hashVarHandlers.put( "showifmon1signaltypeisvga", monitorvars );
		m_hashVarHandlers.put( "showifmon1signaltypeisdvi", monitorvars );
		m_hashVarHandlers.put( "showifmon1signaltypeiscomponent", monitorvars );
		
		m_hashVarHandlers.put( "showifmon2signaltypeisvga", monitorvars );
		m_hashVarHandlers.put( "showifmon2signaltypeisdvi", monitorvars );
		m_hashVarHandlers.put( "showifmon2signaltypeiscomponent", monitorvars );
		
		m_hashVarHandlers.put( "showifmon4signaltypeisdvi", monitorvars );
		m_hashVarHandlers.put( "showifmon4signaltypeiscomponent", monitorvars );
		m_hashVarHandlers.put( "showifmon4signaltypeisvga", monitorvars );
		
		m_hashVarHandlers.put( "showismon1isvgaresolution", monitorvars );
		m_hashVarHandlers.put( "showismon1isdviresolution", monitorvars );
		m_hashVarHandlers.put( "showismon1iscomponentresolution", monitorvars );
		
		m_hashVarHandlers.put( "showismon2isvgaresolution", monitorvars );
		m_hashVarHandlers.put( "showismon2isdviresolution", monitorvars );
		m_hashVarHandlers.put( "showismon2iscomponentresolution", monitorvars );
		
		// OOB Monitor Stub
		OOBMonitorVars oobmonitorvars = new OOBMonitorVars();
		m_hashVarHandlers.put( "showifmon2enabled", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2ison", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2isoff", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1isvga", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1isnotvga", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1and2notvga", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1or2vgaandmon2on", oobmonitorvars );
		m_hashVarHandlers.put( "showifvgaavailable", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1isvgaandmon2ison", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon1notvgaandmon2ison", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2isonandvga", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2isonandnotvga", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2contentnotfromvc", oobmonitorvars );
		m_hashVarHandlers.put( "showifmon2contentnotfromvc", oobmonitorvars );
		m_hashVarHandlers.put( "readonlyifmon1isvga", oobmonitorvars );
		// This name appears only in this block, so it always resolves to oobmonitorvars.
		m_hashVarHandlers.put( "showifmon1ormon2isvga", oobmonitorvars );

		// Camera Content Stub
		CameraContentVars cameracontentvars = new CameraContentVars();
		m_hashVarHandlers.put( "readonlyifcameracontent1isrunning", cameracontentvars);
		m_hashVarHandlers.put( "readonlyifcameracontent2isrunning", cameracontentvars );
		m_hashVarHandlers.put( "readonlyifcameracontent3isrunning", cameracontentvars );
		m_hashVarHandlers.put( "readonlyifcameracontent4isrunning", cameracontentvars );

		// Camera Stub
		CameraVars cameravars = new CameraVars();
		m_hashVarHandlers.put( "showifinput1typeisvga", cameravars );
		m_hashVarHandlers.put( "showifinput2typeisvga", cameravars );
		m_hashVarHandlers.put( "showifinput3typeisvga", cameravars );
		m_hashVarHandlers.put( "showifinput4typeisvga", cameravars );
		m_hashVarHandlers.put( "showifinput5typeisvga", cameravars );

		// Site Name Stub
		LocaleSiteNameVars locale_sitename = new LocaleSiteNameVars();
		m_hashVarHandlers.put( "readonlyiflocaleisnotsimplifiedchinese", locale_sitename );
		m_hashVarHandlers.put( "showifinsimplifiedchinese1", locale_sitename );
		m_hashVarHandlers.put( "showifinsimplifiedchinese2", locale_sitename );

		// Options.Service
		OptionVarHandler option = new OptionVarHandler();
		// Keys are matched as exact strings, so this key with its leading "$$" is looked up
		// character for character like any other name.
		m_hashVarHandlers.put( "$$Avaya", option );
		m_hashVarHandlers.put( "avayaenabled", option );
		m_hashVarHandlers.put( "hddecoder", option );

		// Time and Date
		LocationVars location = new LocationVars();
		m_hashVarHandlers.put( "hideif24hrformat", location );
		m_hashVarHandlers.put( "year", location );
		m_hashVarHandlers.put( "month", location );
		m_hashVarHandlers.put( "day", location );
		m_hashVarHandlers.put( "hour", location );
		m_hashVarHandlers.put( "minute", location );
		
		// Security
		SecurityVarHandler security2 = new SecurityVarHandler();
		// This is a different handler class from the SecurityModeHandler registered earlier. Each
		// of the two serves only its own name.
		m_hashVarHandlers.put( "enableAESEncryption", security2 );
		
		// Monitor
		MonitorVarHandler monitor = new MonitorVarHandler();
		m_hashVarHandlers.put( "monitor2signal",monitor);
		m_hashVarHandlers.put( "peoplemonitor1display",monitor);
		m_hashVarHandlers.put( "monitor1displayforpipvisible",monitor);
		m_hashVarHandlers.put( "monitor2visible",monitor);
		//H264 settings
		CallSettingVarHandler h264 = new CallSettingVarHandler();
		m_hashVarHandlers.put( "h264enableh239",h264);
		m_hashVarHandlers.put( "basicmodeonly",h264);
		//vc260 camera asepct ratio
		CameraAspecRatioHandler cr = new CameraAspecRatioHandler();
		// The key is taken as written. Widgets must use this exact spelling to reach this handler.
		m_hashVarHandlers.put( "cameraspecratioonly",cr);
		
		// Returns the table's size after all puts. Because some keys are put more than once, this
		// can be smaller than the number of put calls.
		return m_hashVarHandlers.size();
    }


    /**
     * @brief Attempts to get a set of attributes for the named widget.
     * @param sWidgetVar The name of the variable whose attributes are needed.
     * @return If a handler was found for the variable and the widget has new attributes, a
     * WidgetVarAttributes object is created and returned, otherwise null is returned.
     */
    public WidgetVarAttributes getAttributes(String sWidgetVar)
    {
        // Stays null for a null name, the literal "null", a name with no handler, or a handler
        // that itself returns null.
        WidgetVarAttributes pAttrs = null;
        if (null != sWidgetVar)
        {
            // Skips the literal "null", the same string WidgetVarAttributes starts its tag with.
            // The != operator compares references, so this matches that literal object rather than
            // any equal string.
            if (sWidgetVar != "null")
            {
				// A plain table lookup. Names not registered in registerVarHandlers give null here
				// and fall through to a null result.
				IWidgetVarHandler pHandler = (IWidgetVarHandler) m_hashVarHandlers.get(sWidgetVar); 
                // The same name is passed to the handler, because one handler object serves many
                // names and must pick the right one. The caller should read getMask on the result
                // to see which fields the handler actually set.
                if (null != pHandler)
                    pAttrs = pHandler.get(sWidgetVar);
            }
        }
        return pAttrs;
    }

    /**
     * @brief Maps the widget to a variable so that it can be updated whenever a language pack or config
     * variable is modified.
     */
    public boolean register(Widget p, String sWidgetVar)
    {
        // False covers a null widget, a null name, the literal "null", and any name with no
        // handler.
        boolean bOK = false;
        if (null != p && null != sWidgetVar)
        {
            // The same reference test against the "null" literal as in getAttributes.
            if (sWidgetVar != "null")
            {
                // If the key exists in the map, then that function will be
                // called.
				IWidgetVarHandler pHandler = (IWidgetVarHandler) m_hashVarHandlers.get(sWidgetVar);
                if (null != pHandler)
                {
                    // The result is the handler's own answer, so a found handler can still refuse
                    // the registration.
                    bOK = pHandler.register(p, sWidgetVar);
                }
            }
        }

        // Callers get false both when no handler exists and when the handler declined, and cannot
        // tell these two cases apart.
        return bOK;
    }

    /**
     * Routes a configuration change to the handler of the widget's own bound variable.
     * sVarIdString, the variable that changed, is only passed along to that handler.
     */
    public boolean onConfigVarChange(Widget pWidget, String sVarIdString, String sValue)
    {
        boolean bHandled = false;

        // A null widget returns false without any lookup.
        if (null != pWidget)
        {
         	// The lookup key comes from the widget, not from sVarIdString. A widget bound to
         	// "webport" is handled by the LAN handler whatever config variable changed.
         	String s = pWidget.getVariable();
			IWidgetVarHandler pHandler = (IWidgetVarHandler) m_hashVarHandlers.get(s);
			// Widgets whose variable has no handler return false, leaving the change to the
			// caller.
			if (null != pHandler)
		    {
			    // The handler decides whether this change applies to this widget and reports that
			    // as the result.
			    bHandled = pHandler.onConfigVarChange(pWidget, sVarIdString, sValue);
            }
        }
        return bHandled;
    }


    /**
     * @brief Looks up the specified page number tag and returns its value.
     * @param sTag The name of the tag whose value will be queried.
     * @return The number of pages associated with the tag or -1 if the tag could not be found. It is up
     * to you to determine what a valid page number is, as this function may return negative values for
     * page numbers.
     */
    public int getMaxPages(String sTag)
    {
        // -1 is the answer whenever the page handler has no attributes for the tag.
        int nPages = -1;
        // Goes to the dedicated page-number handler, not the name table, so page tags need not
        // appear in registerVarHandlers.
        WidgetVarAttributes pVAttrs = m_pageNumHandler.get(sTag);
        // No check is made of getMask on the result. If the handler returns attributes on which
        // setIntValue was never called, getIntValue yields the default 0. For example, an empty
        // result gives 0 pages, while a result with setIntValue(3) gives 3.
        if (null != pVAttrs)
        {
            nPages = pVAttrs.getIntValue();
        }

        // Callers must decide which values count as valid. -1 means the tag was not found, but the
        // handler can also return 0 or other negative numbers.
        return nPages;
    }

    /**
     * @brief This function adds the caller to a map so that it can respond to changes made to
     * a value's page number.
     */
    public boolean watchForPageNumChanges(Widget p, String sPageNumTag)
    {
        boolean bSuccess = false;
        // Only the widget is checked for null. sPageNumTag is passed on as given, and its handling
        // is left to the page handler.
        if (null != p)
        {
            // Registration goes to the page-number handler only, so the widget is watched for
            // page-count changes and not for changes routed through the name table.
            bSuccess = m_pageNumHandler.register(p, sPageNumTag);
        }
        // False when the widget is null or when the page handler declines the registration.
        return bSuccess;
    }


}
