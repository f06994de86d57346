/*
 * Turns a requested screen name into a loaded ContentPanel. The private constructor fills a table
 * from screen names to Builder objects, some shared by several names, and then lays a per-model
 * mapping table over it, so that mapped names pass through load with a substitute definition name.
 * getContentPanel calls getContentPanelReal, which checks the screen controller and then asks the
 * registered builder, handing it the payload first. With no builder it falls back to an OOB panel
 * or a plain definition file, and it retries under a new name each time a builder throws
 * ScreenRedirectException. A configuration-update message swaps the mapping table, clearing the
 * old registrations before it adds the new ones.
 */
package rallavex.screens;

import java.util.Enumeration;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.FeatureSet;
import rallavex.constants.GatekeeperStatus;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.ScreenNames;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.control.PopupFrame;
import rallavex.control.PopupPanel;
import rallavex.framework.ContentPanel;
import rallavex.interfaces.IScreenControl;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.presentation.content.ContentManager;
import rallavex.screens.adminsetting.IconMenu;
import rallavex.screens.adminsetting.network.CallPreference;
import rallavex.screens.adminsetting.network.NetworkPreference;
import rallavex.screens.audio.AllAudioMeter;
import rallavex.screens.audio.AudioInputMeter;
import rallavex.screens.audio.AudioMeter;
import rallavex.screens.audio.AudioOutputMeter;
import rallavex.screens.audio.MicMeter;
import rallavex.screens.audio.MicMeterArbitrary;
import rallavex.screens.audio.StereoMeter;
import rallavex.screens.audio.VCRInOutMeter;
import rallavex.screens.directory.DirEditNextScrn;
import rallavex.screens.directory.DirectoryDownload;
import rallavex.screens.directory.DirectoryEditPanel;
import rallavex.screens.directory.DirectoryForMultiSite;
import rallavex.screens.directory.DirectoryMultiSitePanel;
import rallavex.screens.directory.EditCategory;
import rallavex.screens.makeacall.MakeACall;
import rallavex.screens.makeacall.MakeACallClassic;
import rallavex.screens.makeacall.MarqueeBackground;
import rallavex.screens.networkstatus.AdvancedNetworkStats;
import rallavex.screens.networkstatus.ContentStats;
import rallavex.screens.networkstatus.NetworkStats;
import rallavex.screens.outofbox.OOBAdminPassword;
import rallavex.screens.outofbox.OOBAdminPasswordFIPS;
import rallavex.screens.outofbox.OOBBRINumberScreen;
import rallavex.screens.outofbox.OOBBRISPIDSScreen;
import rallavex.screens.outofbox.OOBBaseContentPanel;
import rallavex.screens.outofbox.OOBLanguage;
import rallavex.screens.outofbox.OOBLastScreen;
import rallavex.screens.outofbox.OOBServer;
import rallavex.screens.outofbox.OOBSystemName;
import rallavex.screens.outofbox.OOBV35449SlotCallProfile;
import rallavex.screens.utility.FileView;
import rallavex.screens.utility.GraphScreen;
import rallavex.screens.utility.SchedulerEdit;
import rallavex.screens.utility.SchedulerEditPage2;
import rallavex.screens.utility.SchedulerView;
import rallavex.screens.utility.TicTacToe;
import rallavex.screens.videoscreen.VideoScreenManager;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Builds the content panels for requested screen definitions,
 * using a registered builder per screen name where one exists.
 */
public final class ScreenBuilder implements IMessageListener
{
	private static final boolean DEBUG_OUTPUT = false;

	/** Hashtable of screen builders */
	private final PHashtable m_builderHashTable = new PHashtable();

	/**
	 * Maps screen names to model-specific definition names. getModelBasedHash fills it in the
	 * constructor and again on each configuration update, and every Builder whose model flag is
	 * set reads it through getModelBasedScreendef.
	 */
	private PHashtable m_hashModelBasedScreens = null;

	/** idiom, singleton builder object */
	private static ScreenBuilder ms_instance = null;

	/** Instance of ConferenceStats Class */
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

	/** Connection to the configuration manager */
	private final ConfigurationManager m_configMang = ConfigurationManager.getInstance();

	// screen retrieval statistics
	private long m_totalScreenRetrievedCount = 0;
	/**
	 * Both totals change only when getContentPanelReal reaches its end. A request refused by the
	 * controller, answered with null by a builder, or ended by a redirect exception adds nothing
	 * to either.
	 */
	private long m_totalScreenRetrievedTime = 0;

	/**
	 * Starts as a DummyScreenControl that allows every screen, so getContentPanelReal can call
	 * isAllowed without a null check. setScreenController replaces it.
	 */
	private IScreenControl m_screenController = new DummyScreenControl();


	/** Constructor is private */
	private ScreenBuilder()
	{
		// Each name maps to the builder that getContentPanelReal calls for it. Where one instance
		// is put under several names, those names share its payload field and model flag, and for
		// OOBSkipPageBuilder its navigation flags as well. isValidScreen also accepts any name
		// registered here without looking for a definition file.
		m_builderHashTable.put("homescreenbuddylist", new HomeScreenBuddyListBuilder());
		m_builderHashTable.put("makeacall", new MakeACallBuilder());
		m_builderHashTable.put("makeacall_classic", new MakeACallBuilderClassic());

		m_builderHashTable.put("directoryfor_ms", new DirectoryForMultiSiteBuilder());
		m_builderHashTable.put("directorymain", new DirectoryBuilder());
		m_builderHashTable.put("directorymultisitepanel", new DirectoryMultiSiteBuilder());
		m_builderHashTable.put("directoryserviceeditscrn1", new DirectoryEditScreen1Builder());
		m_builderHashTable.put("directoryserviceeditscrn2", new DirectoryEditScreen2Builder());
		m_builderHashTable.put("category", new DirectoryCategoryBuilder());
		m_builderHashTable.put("directorydownload", new DirectoryDownloadBuilder());
		m_builderHashTable.put("server", new GDSServerBuilder());
		m_builderHashTable.put("serversetup", new DirectoryServerBuilder());
		m_builderHashTable.put("yahooserver", new YahooServerBuilder());
		m_builderHashTable.put("microsoftlcs", new MicrosoftLCSServerBuilder());
		m_builderHashTable.put("norteldirectoryserver", new NortelServerBuilder());
		m_builderHashTable.put("callprogress", new CallProgressBuilder());
		m_builderHashTable.put("splashscreen", new SplashBuilder());
		m_builderHashTable.put("callstatistics", new CallStatisticsBuilder());
		m_builderHashTable.put("networkstats", new NetworkStatsBuilder());
		m_builderHashTable.put("advancednetworkstats", new AdvancedNetworkStatsBuilder());
		m_builderHashTable.put("contentstats", new ContentStatsBuilder());
		m_builderHashTable.put("callhistory", new CallHistoryBuilder());
		m_builderHashTable.put("errorstatus", new ErrorStatusBuilder());
		m_builderHashTable.put("micplacement", new MicPlacementBuilder());
		m_builderHashTable.put("ping", new PingBuilder());
		// One SystemStatusBuilder serves all three status names, and its get tells them apart by
		// the requested name.
		SystemStatusBuilder systemStatusBuilder = new SystemStatusBuilder();
		m_builderHashTable.put("systemstatus", systemStatusBuilder);
		m_builderHashTable.put("systemstatuspage2", systemStatusBuilder);
		m_builderHashTable.put("systemstatuslastpage", systemStatusBuilder);
		m_builderHashTable.put("v35status", new V35StatusBuilder());
		m_builderHashTable.put("viewcolorbars", new ViewColorBarsBuilder());
		m_builderHashTable.put("colorbars", new ColorBarsBuilder());
		GenerateToneBuilder generateToneBuilder = new GenerateToneBuilder();
		m_builderHashTable.put("generatetone", generateToneBuilder);
		m_builderHashTable.put("stereospeakertest", generateToneBuilder);
		m_builderHashTable.put("mainhelp", new MainHelpBuilder());
		m_builderHashTable.put("prislotstatus", new PRISlotStatusBuilder());
		m_builderHashTable.put("directory", new DirectoryBuilder());
		m_builderHashTable.put("sites", new SitesBuilder());
		m_builderHashTable.put("slideserverlogin", new SlideServerLoginBuilder());
		m_builderHashTable.put("slideserverviewer", new SlideServerPreviewBuilder());
		m_builderHashTable.put("screensaver", new ScreenSaverBuilder());
		m_builderHashTable.put("connectionchoice", new ConnectionChoiceBuilder());
		m_builderHashTable.put("ooblanguage", new OOBLangaugesBuilder());
		m_builderHashTable.put("oobsystemname", new OOBSystemNameBuilder());
		m_builderHashTable.put("networkdiagnostics", new NetDiagBuilder());
		m_builderHashTable.put("bluetoothaudioaddin", new BTAudioAddInBuilder());
		CallSummaryBuilder callSummaryBuilder = new CallSummaryBuilder();
		m_builderHashTable.put("callsummary", callSummaryBuilder);
		m_builderHashTable.put("callsummarypage5", callSummaryBuilder);
		// A single OOBSkipPageBuilder resolves every listed OOB step. The visited and after-config
		// flags it keeps therefore carry over from one of these requests to the next for the life
		// of the singleton.
		OOBSkipPageBuilder oobSkipPageBuilder = new OOBSkipPageBuilder();
		m_builderHashTable.put("ooblansettingspage2", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetwork", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetworkslot2", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetworkpage3", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetworkslot2page3", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetworkpage3tahoe", oobSkipPageBuilder);
		m_builderHashTable.put("oobbrinetworkslot2page3tahoe", oobSkipPageBuilder);
		m_builderHashTable.put("oobprislot1t1setup", oobSkipPageBuilder);
		m_builderHashTable.put("oobprislot2t1setup", oobSkipPageBuilder);
		m_builderHashTable.put("slot1cfgisdnafteroob", oobSkipPageBuilder);
		m_builderHashTable.put("slot2cfgisdnafteroob", oobSkipPageBuilder);
		m_builderHashTable.put("oobadminpassword", oobSkipPageBuilder);
		m_builderHashTable.put("oobdirectoryservices", oobSkipPageBuilder);
		m_builderHashTable.put("oobregistration", oobSkipPageBuilder);
		m_builderHashTable.put("oobtvmonitors", oobSkipPageBuilder);
		OOBBRINumScreenBuilder oobBriNumScreenBuilder = new OOBBRINumScreenBuilder();
		m_builderHashTable.put("oobbrinetworkpage2", oobBriNumScreenBuilder);
		m_builderHashTable.put("oobbrinetworkslot2page2", oobBriNumScreenBuilder);
		m_builderHashTable.put("dialingspeeds", new DialingSpeedBuilder());
		GatewaySetupBuilder gatewaySetupBuilder = new GatewaySetupBuilder();
		m_builderHashTable.put("gatewaysetup", gatewaySetupBuilder);
		m_builderHashTable.put("alternategatekeeper", gatewaySetupBuilder);
		m_builderHashTable.put("gatewaynumber", gatewaySetupBuilder);
		// The gatekeeper entry depends on the system type, read once here. A K80 system gets the
		// builder that may switch to the no-next definition, and every other type gets the one
		// that may switch to the PIN definition.
		if (! SystemType.isK80())
		{
			GKPageBuilder gkPageBuilder = new GKPageBuilder();
			m_builderHashTable.put("gatekeeper", gkPageBuilder);
		}
		else
		{
			GKPageBuilderForK80 gkPageBuilderForK80 = new GKPageBuilderForK80();
			m_builderHashTable.put("gatekeeper", gkPageBuilderForK80);
		}
		// Each call-profile name gets its own instance. The builder takes the slot from the name,
		// and it picks the OOB or the normal panel from the running mode, not from the oob prefix.
		m_builderHashTable.put("v35449slot1callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("v35449slot2callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("oobv35449slot1callprofile", new V35CallProfileBuilder());
		m_builderHashTable.put("oobv35449slot2callprofile", new V35CallProfileBuilder());
		TVMonitorsVCRBuilder tvMonitorsVcrBuilder = new TVMonitorsVCRBuilder();
		m_builderHashTable.put("tvmonitorspage3", tvMonitorsVcrBuilder);
		AudioMeterBuilder audioMeterBuilder = new AudioMeterBuilder();
		m_builderHashTable.put("audiometer", audioMeterBuilder);
		m_builderHashTable.put("audiometerpage2", audioMeterBuilder);
		m_builderHashTable.put("audiograph", audioMeterBuilder);
		m_builderHashTable.put("callstatus", new CallStatusBuilder());
		MACMarqueeBuilder macMarqueeBuilder = new MACMarqueeBuilder();
		m_builderHashTable.put("marquee", macMarqueeBuilder);
		m_builderHashTable.put("tictactoe", macMarqueeBuilder);
		// Each video name gets its own VideoScreenBuilder, which holds the section it passes to
		// the shared videoscreen definition. The videoscreen name itself loads the back section.
		m_builderHashTable.put("camera", new VideoScreenBuilder("camera"));
		m_builderHashTable.put("graphicsbutton", new VideoScreenBuilder("graphicsbutton"));
		m_builderHashTable.put("sendpcbutton", new VideoScreenBuilder("sendpcbutton"));
		m_builderHashTable.put("far", new VideoScreenBuilder("far"));
		m_builderHashTable.put("near", new VideoScreenBuilder("near"));
		m_builderHashTable.put("preset", new VideoScreenBuilder("preset"));
		m_builderHashTable.put("viewpc", new VideoScreenBuilder("viewpc"));
		m_builderHashTable.put("auto", new VideoScreenBuilder("auto"));
		m_builderHashTable.put("videoscreen", new VideoScreenBuilder("back"));
		m_builderHashTable.put("datetime", new DateTimeBuilder());
		m_builderHashTable.put("systemsetup", new SystemSetupBuilder());
		m_builderHashTable.put("snapshot", new VideoScreenBuilder("snapshot"));
		ISDNPageBuilder isdnPageBuilder = new ISDNPageBuilder();
		m_builderHashTable.put("videonetwork", isdnPageBuilder);
		m_builderHashTable.put("prislot1t1setup", isdnPageBuilder);
		m_builderHashTable.put("prislot2t1setup", isdnPageBuilder);
		m_builderHashTable.put("brislot1isdnsetup", isdnPageBuilder);
		ISDNNumBuilder isdnNumBuilder = new ISDNNumBuilder();
		m_builderHashTable.put("brislot1lines", isdnNumBuilder);
		m_builderHashTable.put("brislot2lines", isdnNumBuilder);
		ISDNSpidsBuilder isdnSpidsBuilder = new ISDNSpidsBuilder();
		m_builderHashTable.put("brislot1spids", isdnSpidsBuilder);
		m_builderHashTable.put("brislot2spids", isdnSpidsBuilder);
		m_builderHashTable.put("brislot1spidstahoe", isdnSpidsBuilder);
		m_builderHashTable.put("brislot2spidstahoe", isdnSpidsBuilder);
		SwitchPageBuilder switchPageBuilder = new SwitchPageBuilder();
		m_builderHashTable.put("preferredspeeds", switchPageBuilder);
		m_builderHashTable.put("privatenetslot1", switchPageBuilder);
		// Both loopback names read the same loopback definition and differ only in the section
		// parameter that each builder stores.
		m_builderHashTable.put("nearloopback", new LoopbackScreenBuilder("nearloopback"));
		m_builderHashTable.put("farloopback", new LoopbackScreenBuilder("farloopback"));
		CameraIconSelectBuilder cameraIconSelectBuilder = new CameraIconSelectBuilder();
		m_builderHashTable.put("cameraicon1select", cameraIconSelectBuilder);
		m_builderHashTable.put("cameraicon2select", cameraIconSelectBuilder);
		m_builderHashTable.put("cameraicon3select", cameraIconSelectBuilder);
		m_builderHashTable.put("cameraicon4select", cameraIconSelectBuilder);
		m_builderHashTable.put("cameraicon5select", cameraIconSelectBuilder);
		CamerasSettingBuilder camerasSettingBuilder = new CamerasSettingBuilder();
		// The cameras entries depend on the system type. Three groups of types register a page set
		// under one shared builder. Any other type gets only cameranames, so a request for cameras
		// there has no builder and resolves through the plain definition file, if one exists.
		if ((SystemType.getType() == SystemType.HDX9004) || (SystemType.getType() == SystemType.HDX9003))
		{
			m_builderHashTable.put("cameras", camerasSettingBuilder);
			m_builderHashTable.put("camerasroosevelt", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage2roosevelt", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage3roosevelt", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage4roosevelt", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage5roosevelt", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage6roosevelt", camerasSettingBuilder);
		}
		else if ((SystemType.getType() == SystemType.HDX9002) || (SystemType.getType() == SystemType.HDX9001)
				|| (SystemType.getType() == SystemType.HDX8000HD) || (SystemType.getType() == SystemType.HDX8000))
		{
			m_builderHashTable.put("cameras", camerasSettingBuilder);
			m_builderHashTable.put("camerastruman", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage2truman", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage3truman", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage4truman", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage5truman", camerasSettingBuilder);
		}
		else if ((SystemType.getType() == SystemType.HDX4000HD) || (SystemType.getType() == SystemType.HDX4000))
		{
			m_builderHashTable.put("cameras", camerasSettingBuilder);
			m_builderHashTable.put("camerasreagan", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage2reagan", camerasSettingBuilder);
			m_builderHashTable.put("cameraspage3reagan", camerasSettingBuilder);	
		}
		else
		{
			m_builderHashTable.put("cameranames", new CameraNamesBuilder());
		}
		RS232screenBuilder rs232Builder = new RS232screenBuilder();
		m_builderHashTable.put("rs232", rs232Builder);
		m_builderHashTable.put("rs232page2roosevelt", rs232Builder);
		CameraSequenceBuilder cameraSequenceBuilder = new CameraSequenceBuilder();
		m_builderHashTable.put("cameranavigation", cameraSequenceBuilder);
		SysInfoPageBuilder sysInfoPageBuilder = new SysInfoPageBuilder();
		m_builderHashTable.put("systeminformation", sysInfoPageBuilder);
		m_builderHashTable.put("systeminformationpage2", sysInfoPageBuilder);
		m_builderHashTable.put("options", new OptionsPageBuilder());
		m_builderHashTable.put("generalsetup", new GeneralSetupBuilder());
		m_builderHashTable.put("h323finderscreen", new H323FinderBuilder());
		m_builderHashTable.put("traceroute", new TraceRouteBuilder());
		m_builderHashTable.put("startcapture", new CaptureBuilder());
		m_builderHashTable.put("vgainput", new VGAInputBuilder());
		m_builderHashTable.put("calendar", new CalendarScreenBuilder());
		m_builderHashTable.put("autocameratrack", new AutoCameraTrackBuilder());
		m_builderHashTable.put("weathermancalibrate", new WeathermanCalibrateBuilder());
		StreamingPageBuilder streamingPageBuilder = new StreamingPageBuilder();
		m_builderHashTable.put("utilities", streamingPageBuilder);
		SchedulerBuilder schedulerBuilder = new SchedulerBuilder();
		m_builderHashTable.put("schedulerview", schedulerBuilder);
		m_builderHashTable.put("scheduleredit", schedulerBuilder);
		m_builderHashTable.put("schedulereditpage2", schedulerBuilder);
		m_builderHashTable.put("stereosettingspage2", new StereoMeterBuilder());
		AudioSequenceBuilder audioSequenceBuilder = new AudioSequenceBuilder();
		m_builderHashTable.put("audiopage2", audioSequenceBuilder);
		m_builderHashTable.put("audiostereo", audioSequenceBuilder);
		m_builderHashTable.put("audiopage3", new AudioOutputMeterBuilder());
		m_builderHashTable.put("audiopage4", new VCRInOutMeterBuilder());
		m_builderHashTable.put("micidentity", new MicMeterBuilder());
		m_builderHashTable.put("micmeterarbitrary", new MicMeterArbitraryBuilder());
		GraphicsScreenSequenceBuilder graphicsScreenSequenceBuilder = new GraphicsScreenSequenceBuilder();
		m_builderHashTable.put("graphics", graphicsScreenSequenceBuilder);
		NetworkPreferenceBuilder networkPreferenceBuilder = new NetworkPreferenceBuilder();
		m_builderHashTable.put("networkdialing", networkPreferenceBuilder);
		m_builderHashTable.put("callpreference", networkPreferenceBuilder);
		m_builderHashTable.put("fileview", new FileViewBuilder());
		m_builderHashTable.put("telephonynetwork", new TelephoneNetworkBuilder());
		m_builderHashTable.put("sitemap", new IconMenuBuilder());
		TelephoneFeatureBuilder telephoneFeatureBuilder = new TelephoneFeatureBuilder();
		m_builderHashTable.put("sipcallfeatures", telephoneFeatureBuilder);
		m_builderHashTable.put("callforwarding", telephoneFeatureBuilder);
		m_builderHashTable.put("callfeatures", telephoneFeatureBuilder);
		m_builderHashTable.put("selftestresults", new SelfTestResultBuilder());
		m_builderHashTable.put("passwords", new SecurityBuilder());
		m_builderHashTable.put("softupdatenotify", new SoftupdateBuilder());
		
		// load ModelBased screen definitions entires
		m_hashModelBasedScreens = getModelBasedHash();
		// Runs after every put above, so a name that already has a builder keeps it and only gains
		// the model flag. If this ran first, the later puts would replace its ModelTypeBuilder
		// entries with builders whose flag is still false. The subscription that follows makes
		// update repeat this step when the model configuration changes.
		doModelScreenRegistration();
		
		// subscribe for config change notifications
		MessageRegistrar.getInstance().subscribeConfigUpdate("model", this);
	}

	// Builder for the softupdate screen
	public class SoftupdateBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Like most builders below, this one passes the requested name straight to load. The
			// panel subclass supplies the behaviour, and the definition file of that name, or its
			// model mapping, supplies the layout.
			return load(new SoftupdateInit(), strScreen);
		}
	}

	public final class IconMenuBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new IconMenu(), strScreen);
		}
	}

	public final class FileViewBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new FileView(), strScreen);
		}
	}

	public final class CameraSequenceBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// When the weatherman option is off, the redirect exception sends getContentPanel back
			// round under the name cameras. Otherwise the navigation screen is swapped for its w
			// variant and loaded as a plain panel.
			if (strScreen.equals("cameranavigation"))
			{
				if (! ConfigurationManager.isWeathermanEnabled())
				{
					return redirect("cameras");
				}
				strScreen = "cameranavigationw";
			}
			return getPanel(strScreen);
		}
	}

	public final class AudioSequenceBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Only audiopage2 is rewritten. Audiostereo and any other name given to this builder
			// load their own definition unchanged at the end.
			if (strScreen.equals("audiopage2"))
			{
				int type = SystemType.getType();
				if (SystemType.getType() == SystemType.HDX9002 || SystemType.getType() == SystemType.HDX9001)
				{
					if (SystemSetting.isAudioMixerAttached())
					{
						// With an audio mixer attached, these types show the VCR in/out meter
						// under the audiopage4 definition instead of the requested page.
						return load(new VCRInOutMeter(), "audiopage4");
					}
					else 
					{
						return load(new AudioInputMeter(), strScreen);
					}
				}
				else if (SystemType.getType() == SystemType.HDX9004 || SystemType.getType() == SystemType.HDX9003
					|| SystemType.getType() == SystemType.HDX8000HD || SystemType.getType() == SystemType.HDX4000HD
					|| SystemType.getType() == SystemType.HDX8000 || SystemType.getType() == SystemType.HDX4000)
				{
					return load(new AudioInputMeter(), strScreen);
				}
				else if (     type ==  SystemType.VSX8000
					|| type ==  SystemType.VSX7000e
					|| SystemType.getType() ==  SystemType.VSX8000A
					|| SystemType.getType() ==  SystemType.HDX9004
					|| SystemType.getType() ==  SystemType.HDX9003
					|| SystemType.getType() ==  SystemType.HDX9002
					|| SystemType.getType() ==  SystemType.HDX9001
					|| SystemType.getType() ==  SystemType.HDX4000HD
					|| SystemType.getType() ==  SystemType.HDX8000HD
					|| SystemType.getType() ==  SystemType.HDX4000
					|| SystemType.getType() ==  SystemType.HDX8000
					|| ! isStereoEnabled())
				{
					// Reached when the stereo check fails or the type is one of the listed ones,
					// giving the plain audiopage2 definition with no meter subclass.
					return getPanel(strScreen);
				}
				// Stereo-capable systems use audiopage2stereo. The types named next get
				// audiopage2stereoreno.
				strScreen = "audiopage2stereo";
				if (type == SystemType.VSX3000
						|| type == SystemType.HDX4000HD
						|| type == SystemType.HDX4000
						|| type == SystemType.VSX3000A)
				{
					strScreen += "reno";
				}
			}
			return getPanel(strScreen);
		}

		/**
		 * True only when the stereo key check passes and the stereoenable configuration value is
		 * also true. The same pair of checks picks the stereo tone screen in GenerateToneBuilder.
		 */
		public boolean isStereoEnabled()
		{
			boolean bEnabled = false;
			ConfigurationManager config = m_configMang;
			if (ConfigurationManager.isStereoKeyValidEnabled() && m_configMang.getConfigVarBoolean("stereoenable"))
			{
				bEnabled = true;
			}
			return bEnabled;
		}
	}

	public final class NetworkPreferenceBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			ContentPanel panel = null;

			// Call-preference names are built up from suffixes. On a listed type with no interface
			// in slot 0, callpreference becomes callpreferenceangelnone. On a listed type with a
			// V35 interface in slot 0, it becomes callpreferenceangelv35. An unlisted type with
			// V35 gets callpreferencev35.
			if (strScreen.startsWith("callpreference"))
			{
				if (SystemType.getType() == SystemType.VSX8000
					|| SystemType.getType() == SystemType.VSX7000e
					|| SystemType.getType() == SystemType.VSX8000A
					|| SystemType.getType() == SystemType.HDX9004
					|| SystemType.getType() == SystemType.HDX9003
					|| SystemType.getType() == SystemType.HDX9002
					|| SystemType.getType() == SystemType.HDX9001
					|| SystemType.getType() == SystemType.HDX8000HD
					|| SystemType.getType() == SystemType.HDX4000HD
					|| SystemType.getType() == SystemType.HDX8000
					|| SystemType.getType() == SystemType.HDX4000)
				{
					strScreen = strScreen + "angel";
					if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_NONE)
					{
						strScreen = strScreen + "none";
					}
				}

				if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)
				{
					strScreen = strScreen + "v35";
				}
				panel = load(new CallPreference(), strScreen);
			}
			else
			{
				// Every name that does not start with callpreference, such as networkdialing,
				// keeps its name and gets a NetworkPreference panel.
				panel = load(new NetworkPreference(), strScreen);
			}
			return panel;
		}
	}

	public final class TelephoneNetworkBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Suffixes are added in a fixed order: angel for POTS capability, then vtx, or
			// speakerphone when no VTX is attached. A POTS-capable system with a VTX turns
			// telephonynetwork into telephonynetworkangelvtx.
			if (FeatureSet.isPOTSCapable())
			{
				strScreen += "angel";
			}

			if (SystemSetting.isVTXAttached())
			{
				strScreen += "vtx";
			}
			else if (SystemSetting.isSpeakerphoneAttached())
			{
				strScreen += "speakerphone";
			}
			// The built name is lowercased before loading, so the definition file name is always
			// lowercase whatever the input case.
			return load(new ContentPanel(), strScreen.toLowerCase());
		}
	}

	public final class MicMeterArbitraryBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MicMeterArbitrary(), strScreen);
		}
	}

	public final class MicMeterBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MicMeter(), strScreen);
		}
	}

	public final class VCRInOutMeterBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new VCRInOutMeter(), strScreen);
		}
	}

	public final class AudioOutputMeterBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// With an audio mixer attached, the request is answered with the VCR in/out meter and
			// the audiopage4 definition, whatever page was asked for.
			if (SystemSetting.isAudioMixerAttached())
			{
				return load(new VCRInOutMeter(), "audiopage4");
			}
			return load(new AudioOutputMeter(), strScreen);
		}
	}

	public final class StereoMeterBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new StereoMeter(), strScreen);
		}
	}

	public final class StreamingPageBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			ContentPanel panel = null;
			// The requested name is ignored. The allowstreaming configuration value alone chooses
			// between the utilities and utilities_a definitions.
			boolean playlist = m_configMang.getConfigVarBoolean("allowstreaming");

			int featureCount = 0;
			if (playlist)
			{
				strScreen = "utilities";
			}
			else
			{
				strScreen = "utilities_a";
			}
			return getPanel(strScreen);
		}
	}

	public final class SchedulerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// The two edit pages receive the payload that getContentPanelReal set just before this
			// call. Any name other than the first two, such as schedulereditpage2, gets the second
			// edit page.
			if ("schedulerview".equals(strScreen))
			{
				return load(new SchedulerView(), strScreen);
			}
			else if ("scheduleredit".equals(strScreen))
			{
				return load(new SchedulerEdit(m_payload), strScreen);
			}
			else
			{
				return load(new SchedulerEditPage2(m_payload), strScreen);
			}
		}
	}

	public final class CalendarScreenBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new CalendarScreen(), strScreen);
		}
	}

	public final class WeathermanCalibrateBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new WeathermanCalibration(), strScreen);
		}
	}

	public final class AutoCameraTrackBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new AutoCameraTrack(), strScreen);
		}
	}

	public final class VGAInputBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new VGAInput(), strScreen);
		}
	}

	public final class CaptureBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Starts a ScreenCapture on a new thread when the captureserver configuration value is
			// not empty. Either way it returns null, which getContentPanelReal passes back without
			// trying a fallback definition, so the request shows no screen.
			String path = ConfigurationManager.getInstance().getConfigVar("captureserver");
			if (path.length() > 0)
			{
				ScreenCapture sc = new ScreenCapture(path);
				new Thread(sc).start();
			}
			return null;
		}
	}

	public final class TraceRouteBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new TraceRouteScreen(), strScreen);
		}
	}

	public final class H323FinderBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new H323FinderScreen(), strScreen);
		}
	}

	public final class GeneralSetupBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// When Bluetooth is enabled, the generalsetupbluetooth definition replaces the
			// requested one.
			if (SystemSetting.isBluetoothEnabled())
			{
				strScreen = "generalsetupbluetooth";
			}
			return load(new ContentPanel(), strScreen);
		}
	}

	public class OptionsPageBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new Options(), strScreen);
		}
	}

	public class SysInfoPageBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Page 2 becomes systeminformationpage3 when slot 0 is inactive. The main page becomes
			// systeminformationwithwan whenever the usenataddress configuration value does not
			// begin with 'O'.
			if (strScreen.equals("systeminformationpage2"))
			{
				if (! SystemSetting.isSlotActive(0))
				{
					strScreen = "systeminformationpage3";
				}
			}
			else if (strScreen.equals("systeminformation"))
			{
				if (ConfigurationManager.getInstance().getConfigVar("usenataddress").charAt(0) != 'O')
				{
					strScreen = "systeminformationwithwan";
				}
			}
			return getPanel(strScreen);
		}
	}

	public class SplashBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new SplashScreen(), strScreen);
		}
	}

	public class RS232screenBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			Trace.traceDebug(this, " RS232screenBuilder :: def = " + strScreen );

			return load(new RS232screen(), strScreen);
		}
	}

	public class CamerasSettingBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new CamerasSetting(), strScreen);
		}
	}

	public class CameraNamesBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new CameraNames(), strScreen);
		}
	}

	public class CameraIconSelectBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Maps the select screen number to the configuration name one step lower:
			// cameraicon1select gives cameraicon, cameraicon2select gives cameraicon1, and so on
			// up to cameraicon5select giving cameraicon4. An unmatched name keeps the default
			// cameraicon.
			String cameraname = "cameraicon";
			if (strScreen.equals("cameraicon1select"))
			{
				cameraname = "cameraicon";
			}
			else if (strScreen.equals("cameraicon2select"))
			{
				cameraname = "cameraicon1";
			}
			else if (strScreen.equals("cameraicon3select"))
			{
				cameraname = "cameraicon2";
			}
			else if (strScreen.equals("cameraicon4select"))
			{
				cameraname = "cameraicon3";
			}
			else if (strScreen.equals("cameraicon5select"))
			{
				cameraname = "cameraicon4";
			}
			// All five names share the single cameraiconselect definition. Only the name passed to
			// the panel differs.
			return load(new CameraIconSelect(cameraname), "cameraiconselect");
		}
	}

	public class SystemSetupBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			ContentPanel systemSetup = null;
			// The allowusersetup configuration value chooses between the full systemsetup
			// definition and the systemsetup_a definition.
			boolean accessible = m_configMang.getConfigVarBoolean("allowusersetup");
			systemSetup = new SystemSetup();

			if (accessible)
			{
				// The result of load can be dropped because load returns the same panel it was
				// given, already filled in.
				load(systemSetup, "systemsetup");
			}
			else
			{
				load(systemSetup, "systemsetup_a");
			}
			return systemSetup;
		}
	}

	public class SwitchPageBuilder extends Builder
	{
		public final ContentPanel get(String strScreen)
		{
			// A preferredspeeds request with no active slot resolves to dialingspeeds. That name
			// is redirected rather than loaded here, so getContentPanel retries it through the
			// DialingSpeedBuilder registered under it and gets the DialingSpeeds panel instead of
			// a plain one.
			strScreen = getScreen(strScreen);
			if (strScreen.equals("dialingspeeds"))
			{
				return redirect(strScreen);
			}
			return getPanel(strScreen);
		}

		/**
		 * Returns the definition name to use. Names not matched below come back unchanged.
		 */
		public String getScreen(String strScreen)
		{
			if (strScreen.equals("preferredspeeds"))
			{
				if ( !SystemSetting.isSlotActive())
				{
					strScreen = "dialingspeeds";
				}
			}
			else if (strScreen.equals("privatenetslot1"))
			{
				// A T1 or E1 interface in slot 0 switches privatenetslot1 to privatenetslot1_pri.
				// Any other interface keeps the plain name.
				short iNetwork = SystemSetting.getInterfaceEnum(0);
				if (iNetwork == SystemSetting.INTERFACE_TYPE_T1
					|| iNetwork == SystemSetting.INTERFACE_TYPE_E1)
				{
					strScreen = "privatenetslot1_pri";
				}
			}
			else if (strScreen.equals("networkdiagnostics"))
			{
				if (! SystemSetting.isConnectedToLAN()
					|| ! SystemSetting.isLANPortActive() )
				{
					strScreen = "networkdiagnosticsnoping";
				}
			}
			return strScreen;
		}
	}

	public final class ISDNSpidsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new BRISPIDSScreen(), strScreen);
		}
	}

	public final class ISDNNumBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			strScreen = getScreen(strScreen);

			return load(new BRINumberScreen(), strScreen);
		}

		/**
		 * Picks one of two definitions per slot from the interface type in that slot. If SPIDs
		 * apply to the slot, it takes the first name of the pair, otherwise the nonext name. On a
		 * single-BRI slot 1 with SPIDs applicable, brislot1lines becomes brislot1linestahoe. An
		 * interface that is neither quad nor single BRI leaves the name unchanged.
		 */
		public String getScreen(String strScreen)
		{
			String[] NICSPIDPages = null;
			short iNetwork;

			if (strScreen.equals("brislot1lines"))
			{
				iNetwork = SystemSetting.getInterfaceEnum(0);
				if (iNetwork == SystemSetting.INTERFACE_TYPE_QBRI)
				{
					NICSPIDPages = new String[] { "brislot1lines", "brislot1linesnonext"};
				}
				else if (iNetwork == SystemSetting.INTERFACE_TYPE_SBRI)
				{
					NICSPIDPages = new String[] { "brislot1linestahoe", "brislot1linesnonexttahoe"};
				}
				if (null != NICSPIDPages)
				{
					if (ConfigurationManager.areSPIDSApplicable(0))
					{
						strScreen = NICSPIDPages[0];
					}
					else
					{
						strScreen = NICSPIDPages[1];
					}
				}
			}
			else if (strScreen.equals("brislot2lines"))
			{
				// Same choice for the second slot, which is index 1 in both the interface and the
				// SPID checks.
				iNetwork = SystemSetting.getInterfaceEnum(1);
				if (iNetwork == SystemSetting.INTERFACE_TYPE_QBRI)
				{
					NICSPIDPages = new String[] { "brislot2lines", "brislot2linesnonext"};
				}
				else if (iNetwork == SystemSetting.INTERFACE_TYPE_SBRI)
				{
					NICSPIDPages = new String[] { "brislot2linestahoe", "brislot2linesnonexttahoe"};
				}
				if (null != NICSPIDPages)
				{
					if (ConfigurationManager.areSPIDSApplicable(1))
					{
						strScreen = NICSPIDPages[0];
					}
					else
					{
						strScreen = NICSPIDPages[1];
					}
				}
			}
			return strScreen;
		}
	}

	public final class ISDNPageBuilder extends Builder
	{
		public final ContentPanel get(String strScreen)
		{
			strScreen = getScreen(strScreen);

			// A resolved name of v35449slot1config gets a BRINumberScreen panel. Every other
			// resolved name gets a plain panel.
			if (strScreen.equals("v35449slot1config"))
			{
				return load(new BRINumberScreen(), strScreen);
			}
			return getPanel(strScreen);
		}

		/**
		 * Resolves the network setup names to the definition that matches the slots and interfaces
		 * present. Names not listed pass through unchanged.
		 */
		public String getScreen(String strScreen)
		{
			ConfigurationManager config = m_configMang;
			if (strScreen.equals("videonetwork"))
			{
				// With no active slot, the no-ISDN variant is used. Otherwise a V35 interface in
				// slot 0 picks videonetworkv35, and any other interface keeps videonetwork.
				if ( !SystemSetting.isSlotActive())
				{
					strScreen = "videonetworknoisdn";
				}
				else
				{
					// This screen for V35 only
					if (SystemSetting.getInterfaceEnum(0) == SystemSetting.INTERFACE_TYPE_V35)
					{
						strScreen = "videonetworkv35";
					}
					else
					{
						strScreen = "videonetwork";
					}
				}
			}
			else if (strScreen.equals("brislot1isdnsetup"))
			{
				// Slot 0 is preferred when both slots are active. If neither is active, the name
				// resolves the same way as videonetwork, which at that point gives
				// videonetworknoisdn.
				if (SystemSetting.isSlotActive(0))
				{
					strScreen = getNICStartScreen(0);
				}
				else if (SystemSetting.isSlotActive(1))
				{
					strScreen = getNICStartScreen(1);
				}
				else // Bailing out - should not really happen
				{
					strScreen = getScreen("videonetwork");
				}
			}
			else if (strScreen.equals("prislot1t1setup") )
			{
				String PRIIntType = SystemSetting.getInterfaceInSlot(0);
				// The interface name in the slot decides between the T1 and E1 definitions.
				// Anything not ending in T1 is treated as E1.
				if (PRIIntType.endsWith("T1"))
				{
					strScreen = "prislot1t1setup";
				}
				else
				{
					strScreen = "prislot1e1setup";
				}
			}
			else if (strScreen.equals("prislot2t1setup") )
			{
				String PRIIntType = SystemSetting.getInterfaceInSlot(1);
				if (PRIIntType.endsWith("T1"))
				{
					strScreen = "prislot2t1setup";
				}
				else
				{
					strScreen = "prislot2e1setup";
				}
			}
			return strScreen;
		}

		/**
		 * Returns the first setup screen for the interface in the given slot. If the interface
		 * value begins with 'U', it first waits for it to change while a wait message is shown.
		 * Callers pass slot 0 or 1, which index the ScreenNames arrays.
		 */
		public final String getNICStartScreen (int slot)
		{
			// get the name
			String nicType;
			String screen;

			nicType = SystemSetting.getInterfaceInSlot(slot);
			char nicTypeChar = nicType.charAt(0);

			if (nicTypeChar == 'U')
			{
				String strWait = LanguageBuilder.translateTag("INFO_WAIT_NIC_DETECTION");
				// The wait message is given 10000 ms, longer than the roughly five seconds of
				// polling, and it is hidden explicitly once the loop ends.
				PopupPanel tempPopup = PopupFrame.getInstance().showMessage(strWait, 10000);

				ConfigurationManager config = ConfigurationManager.getInstance();
				// Polls the interface configuration value for this slot up to five times, one
				// second apart, so the calling thread can block for about five seconds. An
				// interruption is swallowed and the loop simply goes on to the next read.
				for (int i = 0; i < 5; i++)
				{
					try 
					{
						// wait must be called while holding the monitor of the object waited on,
						// or it throws IllegalMonitorStateException. Nothing here calls notify, so
						// each wait runs its full second unless interrupted.
						synchronized (this)
						{
							this.wait(1000);
						}
					}
					catch (InterruptedException ignore) 
					{
					}

					nicType = config.getConfigVar("interface", slot);

					nicTypeChar = nicType.charAt(0);
					if (nicTypeChar != 'U')
					{
						// Once a value not beginning with 'U' appears, it is written back for this
						// slot with the boolean flag set, and polling stops.
						config.setConfigVar("interface",
											slot,
											nicType,
											true);
						break;
					}
				}
				PopupFrame.getInstance().hideMessage(tempPopup);
				// Still 'U' after all five polls: a 3000 ms error message is shown, and the name
				// check that follows returns videonetwork.
				if (nicTypeChar == 'U')
				{
					String strError = LanguageBuilder.translateTag("ERROR_NO_NET_INTERFACE");
					PopupFrame.getInstance().showMessage(strError, 3000);
				}
			}

			// Only exact interface names select a start screen. An unrecognised name falls to
			// videonetwork just as an undetected one does.
			if (nicTypeChar == 'U')
			{
				// NIC wasn't detected. Go back to the video network screen
				screen = "videonetwork";
			}
			else if (nicType.equals("ISDN_QUAD_BRI"))
			{
				// configure quad BRI
				screen = ScreenNames.BRI_START_SCREENS[slot];
			}
			else if (nicType.equals("ISDN_PRI_T1") ||
					 nicType.equals("ISDN_PRI_E1"))
			{
				// configure PRI
				screen = ScreenNames.PRI_START_SCREENS[slot];
			}
			else if (nicType.equals("V35_RS449"))
			{
				// configure V35
				screen = ScreenNames.V35_START_SCREENS[slot];
			}
			else if (nicType.equals("ISDN_SINGLE_BRI"))
			{
				// configure single BRI
				screen = ScreenNames.SBRI_START_SCREENS[slot];
			}
			else
			{
				// Unknown interface type
				screen = "videonetwork";
			}

			return screen;
		}
	}

	public final class DateTimeBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// The requested name is ignored. Date format 200 loads datetime, 201 loads datetime2,
			// and any other value loads datetime3.
			short dateFormat = SystemSetting.getDateFormat();
			String language = ConfigurationManager.getInstance().getConfigVar("language");

			if (dateFormat == 200)
			{
				strScreen = "datetime";
			}
			else if (dateFormat == 201)
			{
				strScreen = "datetime2";
			}
			else
			{
				strScreen = "datetime3";
			}

			return load(new DateTime(), strScreen);
		}
	}

	public class LoopbackScreenBuilder extends Builder
	{
		/**
		 * The section inside the loopback definition that this builder requests. The constructor
		 * replaces the default.
		 */
		private String m_param = "nearloopback";

		LoopbackScreenBuilder(String toLoad)
		{
			m_param = toLoad;
		}


		/**
		 * Bypasses load, so the model mapping never applies. The panel always reads loopback.txt
		 * with this builder's section and is named loopback whichever loopback screen was asked
		 * for.
		 */
		public ContentPanel get(String strScreen)
		{
			LoopbackScreen panel = new LoopbackScreen();
			String defPath = getFullPath("loopback");
			panel.loadDefination(defPath, m_param);
			panel.setDefName("loopback");
			return panel;
		}
	}

	public class VideoScreenBuilder extends Builder
	{
		/**
		 * Section passed to the shared videoscreen definition. It is fixed at construction.
		 */
		private String m_param = "near";
		VideoScreenBuilder(String toLoad)
		{
			if (toLoad.equals("near") && (SystemType.getType() == SystemType.V500))
			{
				m_param = "near";
			}
			else 
			{
				m_param = toLoad;
			}
		}
		/**
		 * Like the loopback builder, this one bypasses load. The definition name is always
		 * videoscreen, and only the section parameter varies with the builder and payload.
		 */
		public ContentPanel get(String screenDef)
		{
			VideoScreenManager panel = new VideoScreenManager();
			String defPath = getFullPath("videoscreen");
			String param = m_param;
			// A valid button payload with function 6 loads "back" for this request only. Later
			// requests without that payload use the builder's own section.
			if (m_payload != null)
			{
				ButtonPressed payload = (ButtonPressed)m_payload;
				if (payload != null)
				{
				    if(payload.isValid())
					{
						if(payload.getButtonFunction() == 6)
						{
							param = "back";
						}
					}
				}
			}
			panel.loadDefination(defPath, param);
			panel.setDefName("videoscreen");
			return panel;
		}
	}

	public class GroupRebootBuilder extends Builder
	{
		public ContentPanel get(String screenName)
		{
			return load(new GroupReboot(null), screenName);
		}
	}

	public class TVMonitorsVCRBuilder extends Builder
	{
		public ContentPanel get(String screenName)
		{
			return load(new TVMonitorsVCR(), screenName);
		}
	}

	public class AudioMeterBuilder extends Builder
	{
		public ContentPanel get(String screenName)
		{
			// audiograph always gets a GraphScreen, before any system type check.
			if ("audiograph".equals(screenName))
			{
				return load(new GraphScreen(), screenName);
			}
			if ((SystemType.getType() == SystemType.HDX9004)
					|| (SystemType.getType() == SystemType.HDX9003))
			{
				// On these types, an attached audio mixer selects the mixer variant of the
				// requested page, so audiometerpage2 becomes audiometerpage2audiomixer. Types not
				// listed in either branch get the plain AudioMeter with the name unchanged.
				if (SystemSetting.isAudioMixerAttached())
				{
					screenName += "audiomixer";
				}
				return load(new AllAudioMeter(), screenName);
			}
			else if( (SystemType.getType() == SystemType.HDX9002)
					|| (SystemType.getType() == SystemType.HDX9001)
					|| (SystemType.getType() == SystemType.HDX8000HD)
					|| (SystemType.getType() == SystemType.HDX4000HD)
					|| (SystemType.getType() == SystemType.HDX8000)
					|| (SystemType.getType() == SystemType.HDX4000)
					|| SystemType.isK80())
			{
				if (SystemSetting.isAudioMixerAttached())
				{
					screenName += "audiomixer";
				}
				return load(new AllAudioMeter(), screenName);
			}

			return load(new AudioMeter(), screenName);
		}
	}

	public class V35CallProfileBuilder extends Builder
	{
		public ContentPanel get(String screenName)
		{
			int iSlot = 0;

			// The slot 2 names, out-of-box or not, select slot 1.
			if ("v35449slot2callprofile".equals(screenName)
				|| "oobv35449slot2callprofile".equals(screenName))
			{
				iSlot = 1;
			}

			// The panel class follows the running mode rather than the name.
			// oobv35449slot1callprofile requested outside OOB mode still gets the normal
			// V35449SlotCallProfile.
			if (ConfigurationManager.isRunningOOB())
			{
				return load(new OOBV35449SlotCallProfile(iSlot), screenName);
			}
			else
			{
				return load(new V35449SlotCallProfile(iSlot), screenName);
			}
		}
	}

	public class GKPageBuilder extends Builder
	{
		public ContentPanel get(String screenDef)
		{
			// Check configuration to see if PIN needs to be included
			if (m_configMang.getConfigVar("gatekeeperenable").equalsIgnoreCase
									  ("pinspecify"))
			{
				screenDef = "gatekeeperpin";
			}
			return getPanel(screenDef);
		}
	}
	
	public class DirectoryServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// serversetup never loads a panel of its own. It redirects to directoryservers when
			// the registrar status check passes, or else to server, which GDSServerBuilder
			// handles. directoryservers has no builder in the constructor's table, so unless the
			// model mapping adds one it resolves through the plain definition file.
			if (strScreen.equals("serversetup"))
			{
				if (SIPRegistrarStatus.isMicrosoftLCSAvailable())
				{
					return redirect("directoryservers");
				}
				else
				{
					return redirect("server");
				}
			}
			return getPanel(strScreen);
		}
	}

	public class GKPageBuilderForK80 extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			ContentPanel panel = null;
			if (strScreen.equals("gatekeeper"))
			{
				// A gatekeeperenable value beginning with 'O' selects the gatekeepernonext
				// definition.
				if (m_configMang.getConfigVar("gatekeeperenable").charAt(0) == 'O')
				{
					strScreen = "gatekeepernonext";
				}
				panel = getPanel(strScreen);
			}
			return panel;
		}
	}

	public class GatewaySetupBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			ContentPanel panel = null;

			if (strScreen.equals("gatewaysetup"))
			{
				panel = load(new GatewaySetup(), strScreen);
			}
			else if (strScreen.equals("alternategatekeeper"))
			{
				// With the gatekeeper value beginning with 'O', the gatewaynumber definition is
				// loaded directly rather than redirected. The path navigator check in the
				// gatewaynumber branch is therefore skipped on this route.
				if (m_configMang.getConfigVar("gatekeeperenable").charAt(0) == 'O')
				{
					strScreen = "gatewaynumber";
				}
				panel = getPanel(strScreen);
			}
			else if (strScreen.equals("gatewaynumber"))
			{
				// When the path navigator is available, gatewaynumber is shown as
				// gatewaynumbernonext.
				if (GatekeeperStatus.isPathNavigatorAvailable())
				{
					panel = load(new ContentPanel(), "gatewaynumbernonext");
				}
				else
				{
					panel = getPanel(strScreen);
				}
			}
			return panel;
		}
	}

	public class DialingSpeedBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DialingSpeeds(), strScreen);
		}
	}

	public class MACMarqueeBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Only marquee gets the marquee background. Every other name, in practice tictactoe,
			// gets TicTacToe built with the current payload.
			if ("marquee".equals(strScreen))
			{
				return load(new MarqueeBackground(), strScreen);
			}
			return load(new TicTacToe(m_payload), strScreen);
		}
	}

	public class OOBSkipPageBuilder extends Builder
	{
		/**
		 * Set once the serial number has matched the roomsw value, so later admin password
		 * requests show that screen instead of skipping ahead.
		 */
		private boolean m_bVisitedAdminScreen = false;
		/**
		 * Set when OOB chooses an ISDN configuration after the main sequence. The next resolution
		 * of oobadminpassword consumes it and turns into home.
		 */
		private boolean m_bAfterOOBISDNConfig = false;

		/**
		 * Resolves the requested step through getScreen, which may jump several steps ahead, and
		 * then chooses the panel subclass from the final name.
		 */
		public final ContentPanel get(String strScreen)
		{
			strScreen = getScreen(strScreen);
			if (strScreen == "home")
			{
				Message msgToSend = MessageFactory.getInstance().
					getMessage(MessageConstants.SCREEN,
							   MessageConstants.SCREEN_REQUEST,
							   strScreen);
				// When resolution ends at home, the builder posts a screen request for home and
				// returns the panel ScreenManager currently holds, instead of building a new one.
				MessageRegistrar.getInstance().post(msgToSend);
				return ScreenManager.getInstance().getContentPanel();
			}
			else if (strScreen.equals("oobadminpassword"))
			{
				// Same three-way choice as SecurityBuilder: FIPS support selects the FIPS panel,
				// encryption status selects the standard panel, and otherwise the standard panel
				// loads the nofips definition.
				if (SystemSetting.IsFIPSSupported())
				{
					return load(new OOBAdminPasswordFIPS(), strScreen);
				}
				else if (SystemType.getEncryptionStatus())
				{
					return load(new OOBAdminPassword(), strScreen);
				}
				else
				{
					return load(new OOBAdminPassword(), "oobadminpasswordnofips");
				}
			}
			else if (strScreen.equals("oobregistration"))
			{
				return load(new OOBLastScreen(), strScreen);
			}
			else if (strScreen.equals("oobbrinetworkpage3")
					 ||
					 strScreen.equals("oobbrinetworkslot2page3")
					 ||
					 strScreen.equals("oobbrinetworkpage3tahoe")
					 ||
					 strScreen.equals("oobbrinetworkslot2page3tahoe"))
			{
				return load(new OOBBRISPIDSScreen(), strScreen);
			}
			else if (strScreen.equals("oobdirectoryservices"))
			{
				return load(new OOBServer(), strScreen);
			}
			else if (strScreen.equals("oobv35449slot1config"))
			{
				return load(new OOBBRINumberScreen(), strScreen);
			}
			else if (strScreen.toLowerCase().startsWith("oob"))
			{
				// Any other name that starts with oob in any case gets the OOB base panel. Names
				// reached through a jump that lack the prefix, such as the start pages looked up
				// in ScreenNames, fall through to a plain panel.
				return load(new OOBBaseContentPanel(), strScreen);
			}
			return getPanel(strScreen);
		}

		/**
		 * Walks the OOB chain forward. A step whose condition says it does not apply is replaced
		 * by the resolution of the next step, recursively, until a step that should be shown is
		 * found. The slot config and admin password steps change the builder's flags as they go.
		 */
		public final String getScreen(String strScreen)
		{
			ConfigurationManager config = m_configMang;
			if (strScreen.equalsIgnoreCase("ooblansettingspage2"))
			{
				if (! SystemSetting.isConnectedToLAN())
				{
					// Off the LAN, the LAN page is skipped straight to the network interface step.
					// With a DHCP flag not beginning with 'O', or on a K80, the TV monitors step
					// is taken, and that step itself resolves onward to the network interface
					// step, so both routes end up in the same place.
					strScreen = getScreen("oobbrinetwork");
				}
				else if( config.getConfigVar("dhcp_flg").charAt(0) != 'O' || SystemType.isK80())
				{
					// IF running DHCP skip past TVMonitors
					strScreen = getScreen("oobtvmonitors");
				}
			}
			else if (strScreen.equals("slot1cfgisdnafteroob"))
			{
				// Marks that this configuration was started after OOB, so the chain returns home
				// when it later reaches the admin password step.
				m_bAfterOOBISDNConfig = true;
				strScreen = getNICConfigScreen(0);
			}
			else if (strScreen.equals("slot2cfgisdnafteroob"))
			{
				m_bAfterOOBISDNConfig = true;
				strScreen = getNICConfigScreen(1);
			}
			else if (strScreen.equalsIgnoreCase("oobbrinetwork"))
			{
				// With no active slot, or on a K80, the interface pages are skipped and the chain
				// moves on to the admin password step. Otherwise the first active slot chooses the
				// start page.
				if (!SystemSetting.isSlotActive() || SystemType.isK80())
				{
					strScreen = getScreen("oobadminpassword");
				}
				else if (SystemSetting.isSlotActive(0))
				{
					strScreen = getNICConfigScreen(0);
				}
				else 
				{
					strScreen = getNICConfigScreen(1);
				}
			}
			else if (strScreen.equalsIgnoreCase("oobbrinetworkpage3") 
					 ||
					 strScreen.equalsIgnoreCase("oobbrinetworkpage3tahoe")
					)
			{
				// The SPID pages for slot 0 are skipped when SPIDs do not apply to that slot. The
				// slot 2 branch below makes the same check with index 1.
				if (! ConfigurationManager.areSPIDSApplicable(0))
				{
					strScreen = getScreen("oobadminpassword");
				}
			}
			else if (strScreen.equalsIgnoreCase("oobbrinetworkslot2page3") 
					 ||
					 strScreen.equalsIgnoreCase("oobbrinetworkslot2page3tahoe")
					)
			{
				if (! ConfigurationManager.areSPIDSApplicable(1))
				{
					strScreen = getScreen("oobadminpassword");
				}
			}
			else if (strScreen.equals("oobprislot1t1setup") 
					 ||
					 strScreen.equals("oobprislot2t1setup"))
			{
				// Both PRI names share one branch. The slot index picks the page 2 entry, or a
				// skip when H320 is off.
				int iSlot = 0;
				if (strScreen.equals("oobprislot2t1setup"))
				{
					iSlot = 1; //Slot 2 NICS
				}
				strScreen = getPRIPage2(iSlot);
			}
			else if (strScreen.equalsIgnoreCase("oobadminpassword"))
			{
				// Trace for the post-OOB route: slot1cfgisdnafteroob sets the flag, and if the
				// interface is then not detected, getNICConfigScreen resolves oobadminpassword at
				// once, the flag is consumed here, and the request ends at home.
				if (m_bAfterOOBISDNConfig)
				{
					m_bAfterOOBISDNConfig = false;
					strScreen = "home";
				}
				else if (! m_bVisitedAdminScreen)
				{
					// If the serialnumber and roomsw values differ, the admin page is skipped. The
					// chain goes through oobdirectoryservices, which always becomes
					// oobregistration, so the request loads the last OOB screen. If they match,
					// the page is shown and remembered as visited.
					String atResellers = config.getConfigVar("roomsw");
					if (! config.getConfigVar("serialnumber").equals(atResellers))
					{
						strScreen = getScreen("oobdirectoryservices");
					}
					else
					{
						m_bVisitedAdminScreen = true;
					}
				}
			}
			else if (strScreen.equals("oobdirectoryservices"))
			{
				strScreen = "oobregistration";
			}
			else if (strScreen.equals("oobtvmonitors"))
			{
				// The TV monitors step is never shown by this builder. It always resolves to the
				// network interface step.
				strScreen = getScreen("oobbrinetwork");
			}

			return strScreen;
		}

		/**
		 * Works like getNICStartScreen but for OOB pages. It polls the same way, then posts the
		 * detected interface value as a configuration message instead of writing it directly, and
		 * maps the value to an OOB start page.
		 */
		public final String getNICConfigScreen(int slot)
		{
			// get the name
			String screen;
			String nicType = "";

			String pageName = ScreenNames.OOB_BRI_START_PAGES[slot];
			nicType = SystemSetting.getInterfaceInSlot(slot);
			ConfigurationManager config = ConfigurationManager.getInstance();

			char nicTypeChar = nicType.charAt(0);
			if (nicTypeChar == 'U')
			{
				String strWait = LanguageBuilder.translateTag("INFO_WAIT_NIC_DETECTION");
				PopupPanel tempPopup = PopupFrame.getInstance().showMessage(strWait, 10000);

				for (int i = 0; i < 5; i++)
				{
					try 
					{
						// The monitor must be held for wait to be legal. Each pass waits the full
						// second unless interrupted, and an interruption is ignored.
						synchronized (this)
						{
							this.wait(1000);
						}
					} 
					catch (InterruptedException ignore) 
					{
					}
					nicType = config.getConfigVar("interface", slot);

					nicTypeChar = nicType.charAt(0);
					if (nicTypeChar != 'U')
					{
						break;
					}
				}
				PopupFrame.getInstance().hideMessage(tempPopup);
				if (nicTypeChar == 'U')
				{
					String strError = LanguageBuilder.translateTag("ERROR_NO_NET_INTERFACE");
					PopupFrame.getInstance().showMessage(strError, 3000);
				}
			}

			// The message is sent even if the value still begins with 'U'. The slot number is
			// carried as its decimal string, so slot 1 is sent as "1".
			String [] paramArray = new String[]{"interface",
												String.valueOf(slot),
												nicType};
			Message msg = MessageFactory.getInstance().
						  getMessage(MessageConstants.SYS,
									 MessageConstants.SYS_CONFIG,
									 paramArray);

			MessageRegistrar.getInstance().send(msg);

			// An undetected or unrecognised interface moves the chain on to the admin password
			// step. Because that step can consume the after-config flag, this can resolve to home.
			if ( nicTypeChar == 'U')
			{
				// Nic wasn't detected.  Let's go bck to admin password
				screen = getScreen("oobadminpassword");
			}
			else if (nicType.equals("ISDN_QUAD_BRI"))
			{
				// Configure quad BRI
				screen = ScreenNames.OOB_BRI_START_PAGES[slot];
			}
			else if (nicType.equals("ISDN_PRI_T1") ||
					 nicType.equals("ISDN_PRI_E1"))
			{
				// Configure PRI
				screen = ScreenNames.OOB_PRI_START_PAGES[slot];
			}
			else if (nicType.equals("V35_RS449"))
			{
				// Configure V35
				screen = ScreenNames.OOB_V35_START_PAGES[slot];
			}
			else if (nicType.equals("ISDN_SINGLE_BRI"))
			{
				// Configure single BRI
				screen = ScreenNames.OOB_SBRI_START_PAGES[slot];
			}
			else
			{
				// Unknown interface type
				screen = getScreen("oobadminpassword");
			}

			return screen;
		}

		/**
		 * With H320 enabled, the slot's interface chooses the T1 or E1 page 2, and anything that
		 * is not T1 is treated as E1. Without H320, the PRI pages are skipped and the chain moves
		 * on to the admin password step.
		 */
		public String getPRIPage2(int slot)
		{
			String PRIpage2 = null;

			if (SystemSetting.isH320Enabled())
			{
				if (SystemSetting.getInterfaceEnum(slot) == SystemSetting.INTERFACE_TYPE_T1)
				{
					// T1 info
					PRIpage2 = ScreenNames.OOB_PRI_T1_PAGE_2[slot];
				}
				else
				{
					// E1 info
					PRIpage2 = ScreenNames.OOB_PRI_E1_PAGE_2[slot];
				}
			}
			else
			{
				PRIpage2 = getScreen("oobadminpassword");
			}
			return PRIpage2;
		}
	}

	public class OOBBRINumScreenBuilder extends Builder
	{
		public final ContentPanel get(String strScreen)
		{
			// Both page 2 names resolve from slot 0's interface: quad BRI gives oobbrinetworkpage2
			// and single BRI gives oobbrinetworkpage2tahoe. Any other interface keeps the
			// requested name.
			short iInEnum = SystemSetting.getInterfaceEnum(0);
			if (iInEnum == SystemSetting.INTERFACE_TYPE_QBRI)
			{
				strScreen = "oobbrinetworkpage2";
			}
			else if (iInEnum  == SystemSetting.INTERFACE_TYPE_SBRI)
			{
				strScreen = "oobbrinetworkpage2tahoe";
			}
			return load(new OOBBRINumberScreen(), strScreen);
		}
	}

	public class PingBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new PingPanel(), strScreen);
		}
	}

	public class BTAudioAddInBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new BluetoothAudioAddIn(), strScreen);
		}
	}

	public class CallSummaryBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Page 5 forces the call statistics sequence. Otherwise the error sequence is set only
			// when the system reports errors, and with no errors the panel keeps its definition's
			// own sequence.
			boolean bCallStats = false;
			boolean bErrorStats = false;
			String defName = "";
			short iNIC = -1;

			if (strScreen.equals("callsummarypage5"))
			{
				bCallStats = true;
			}

			if (SystemSetting.getSystemErrors() > 0)
			{
				// Error stats Enabled
				bErrorStats = true;
			}

			// The interface of slot 0 is used when that slot is active, otherwise slot 1's. A V35
			// interface selects the callsummaryv35 definition.
			if (SystemSetting.isSlotActive(0))
			{
				iNIC = SystemSetting.getInterfaceEnum(0);
			}
			else
			{
				iNIC = SystemSetting.getInterfaceEnum(1);
			}

			if (iNIC == SystemSetting.INTERFACE_TYPE_V35)
			{
				defName = "callsummaryv35";
			}
			else
			{
				defName = "callsummary";
			}

			ContentPanel panel = getPanel(defName);
			if (bCallStats)
			{
				panel.setPageSequence("callstats", "callstats");
			}
			else
			{
				if (bErrorStats)
				{
					panel.setPageSequence("errstatus", "errstatus");
				}
			}

			return panel;
		}
	}

	public class NetDiagBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			String nicType = null;
			String macroDef = null;
			String macroDefNoPing = null;

			// The network diagnostics variant follows the interface in the first active slot,
			// checked the same way as in CallSummaryBuilder.
			if (SystemSetting.isSlotActive(0))
			{
				nicType = SystemSetting.getInterfaceInSlot(0);
			}
			else
			{
				nicType = SystemSetting.getInterfaceInSlot(1);
			}
			if (null != nicType &&
				nicType.equals("V35_RS449"))
			{
				macroDef = "networkdiagnosticsv35";
				macroDefNoPing = "networkdiagnosticsnopingv35";
			}
			else
			{
				// Non-V35 interfaces on the listed types use the roosevelt definition, and all
				// other types the plain one. Both share the same no-ping definition.
				if ((SystemType.getType() == SystemType.HDX9004)
					|| (SystemType.getType() == SystemType.HDX9003)
					|| (SystemType.getType() == SystemType.HDX9002)
					|| (SystemType.getType() == SystemType.HDX9001)
					|| (SystemType.getType() == SystemType.HDX8000HD)
					|| (SystemType.getType() == SystemType.HDX4000HD)
					|| (SystemType.getType() == SystemType.HDX8000)
					|| (SystemType.getType() == SystemType.HDX4000))
				{
					macroDef = "networkdiagnosticsroosevelt";
				}
				else
				{
					macroDef = "networkdiagnostics";
				}
				macroDefNoPing = "networkdiagnosticsnoping";
			}
			String toLoad = macroDef;
			// Without a LAN connection or an active LAN port, the no-ping variant is loaded. On a
			// V35 system that gives networkdiagnosticsnopingv35.
			if (! SystemSetting.isConnectedToLAN() || ! SystemSetting.isLANPortActive())
			{
				toLoad = macroDefNoPing;
			}

			return load(new NetworkDiagnostics(), toLoad);
		}
	}

	public class OOBSystemNameBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new OOBSystemName(), strScreen);
		}
	}

	public class OOBLangaugesBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new OOBLanguage(), strScreen);
		}
	}

	public class ConnectionChoiceBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new ConnectionChoice(), strScreen);
		}
	}

	public class ScreenSaverBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Returns null, and so no screen, when amIConference() is positive and differs from
			// amIAudioConference(). getContentPanelReal passes that null straight back.
			if (ConferenceStats.getInstance().amIConference() > 0 &&
				(ConferenceStats.getInstance().amIConference() !=
				 ConferenceStats.getInstance().amIAudioConference()))
			{
				return null;
			}
			// The previous selection and the back screen in ScreenManager are cleared before the
			// screen saver panel is built.
			ScreenManager.getInstance().resetPrevSelected();
			ScreenManager.getInstance().resetBackScreen();
			return load(new ScreenSaver(), strScreen);
		}
	}

	public class SlideServerPreviewBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new SlideServerPreview(), strScreen);
		}
	}

	public class SlideServerLoginBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new SlideServerLogin(), strScreen);
		}
	}

	public class OOBGDSServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new OOBServer(), strScreen);
		}
	}

	public class GDSServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new Server(), strScreen);
		}
	}

	public class NortelServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new NortelServerRegistration(), strScreen);
		}
	}

	public class MicrosoftLCSServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MicrosoftLCSServerRegistration(), strScreen);
		}
	}

	public class YahooServerBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new YahooServerRegistration(), strScreen);
		}
	}

	public class DirectoryDownloadBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DirectoryDownload(), strScreen);
		}
	}

	public class DirectoryCategoryBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new EditCategory(), strScreen);
		}
	}

	public class DirectoryEditScreen2Builder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DirEditNextScrn(), strScreen);
		}
	}

	public class DirectoryEditScreen1Builder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DirectoryEditPanel(m_payload), strScreen);
		}
	}

	public class DirectoryMultiSiteBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DirectoryMultiSitePanel(m_payload), strScreen);
		}
	}

	public class DirectoryForMultiSiteBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new DirectoryForMultiSite(), strScreen);
		}
	}

	public class SecurityBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// The requested name is ignored. FIPS support and then encryption status choose the
			// panel class and whether the passwords or passwordsnofips definition is loaded.
			if (SystemSetting.IsFIPSSupported())
			{
				return load(new SecurityFIPS(), "passwords");
			}
			else if (SystemType.getEncryptionStatus())
			{
				return load(new Security(), "passwords");
			}
			else
			{
				return load(new Security(), "passwordsnofips");
			}
		}
	}

	public class DirectoryBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
				// Registered under both directory and directorymain, so both names load the
				// directorymain definition. getContentPanelReal still sets the screen name to the
				// one requested.
				return load(new DirectoryForMultiSite(), "directorymain");
		}
	}

	public class SitesBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
				return load(new Sites(), "sites");
		}
	}

	public class PRISlotStatusBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new PRISlotStatus(), strScreen);
		}
	}

	public class MainHelpBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MainHelp(), strScreen);
		}
	}

	public class GenerateToneBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// Only generatetone switches to its stereo definition, under the same two checks as
			// isStereoEnabled. stereospeakertest loads unchanged.
			if (strScreen.equals("generatetone"))
			{
				ConfigurationManager config = m_configMang;
				if (ConfigurationManager.isStereoKeyValidEnabled() && m_configMang.getConfigVarBoolean("stereoenable"))
				{
					strScreen = "generatetonestereo";
				}
			}
			return load(new GenerateTone(), strScreen);
		}
	}

	public class ColorBarsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new ColorBars(), strScreen);
		}
	}

	public class ViewColorBarsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new ViewColorBars(), strScreen);
		}
	}

	public class V35StatusBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new V35Status(), strScreen);
		}
	}

	public class SystemStatusBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// When system errors exist, every name except page 2 is answered with the error status
			// screen. Page 2 always shows the status panel so the sequence can continue.
			if (!strScreen.equals("systemstatuspage2") && SystemSetting.getSystemErrors() > 0)
			{
				return load(new ErrorStatus(), "errorstatus");
			}
			else
			{
				SystemStatus systemStatus = new SystemStatus();
				// All three status names load the systemstatus definition. They differ only in the
				// next button flag and the page sequence set afterwards.
				ContentPanel panel = load(systemStatus, "systemstatus");
				if (strScreen.equals("systemstatuslastpage"))
				{
					systemStatus.setShowNextButtonFlag(false);
					panel.setPageSequence("sysinfo", "sysinfo");
				}
				else if (strScreen.equals("systemstatuspage2"))
				{
					panel.setPageSequence("errstatus", "errstatus");
				}
				return panel;
			}
		}
	}

	public class MicPlacementBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MicPlacement(), strScreen);
		}
	}

	public class ErrorStatusBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new ErrorStatus(), strScreen);
		}
	}

	public class CallHistoryBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new CallHistory(), strScreen);
		}
	}

	public class ContentStatsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new ContentStats(), strScreen);
		}
	}

	public class AdvancedNetworkStatsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new AdvancedNetworkStats(), strScreen);
		}
	}

	public class NetworkStatsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new NetworkStats(), strScreen);
		}
	}

	public class CallStatusBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			int conferenceId = 0;
			boolean home = false;

			// The panel is marked as home when the screen currently shown is the current home
			// screen. A null home screen counts as not home.
			String myCurrent = ScreenManager.getInstance().currentScreen();
			String myHome = ScreenManager.getInstance().getCurrentHomeScreen();
			if (myHome != null && myHome.equals(myCurrent))
			{
				home = true;
			}
			return load(new CallStatus(conferenceId, home), strScreen);
		}
	}

	public class CallStatisticsBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			int conferenceId = 0;
			// When amIConference() is 0, call statistics fall back to the call status panel with
			// conference id 0. Otherwise network statistics are shown.
			if (m_conferenceStats.amIConference() == 0)
			{
				return load(new CallStatus(conferenceId, false), "callstatus");
			}

			return load(new NetworkStats(), "networkstats");
		}
	}

	public class CallProgressBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// The definition name comes from the new CallProgress panel itself, so the requested
			// name never reaches the file lookup.
			CallProgress callProgress = new CallProgress();
			return load(callProgress, callProgress.getScreenDef());
		}
	}

	public class MakeACallBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new MakeACall(), strScreen);
		}
	}

	public class MakeACallBuilderClassic extends Builder
	{
		public MakeACallBuilderClassic()
		{
			// The flag is set from the start, so load always consults the model table for this
			// builder. A name absent from the table maps to itself.
			setUseModelBasedHashFlag(true);
		}
	
		public ContentPanel get(String strScreen)
		{
			return load(new MakeACallClassic(), strScreen);
		}
	}
	public class ModelTypeBuilder extends Builder
	{
		/**
		 * Default builder for names that appear only in the model table. It loads a plain panel
		 * under the mapped definition name.
		 */
		public ModelTypeBuilder()
		{
			setUseModelBasedHashFlag(true);
		}
		public ContentPanel get(String strScreen)
		{
			return load(new ContentPanel(), strScreen);
		}
	}

	/**
	 * Base for every entry in the builder table. getContentPanelReal calls setPayload and then get
	 * for each request, and get returns a panel, returns null to show nothing, or throws through
	 * redirect.
	 */
	public abstract class Builder
	{
		/**
		 * Replaced on every request that reaches this builder, including with null. It is not
		 * cleared afterwards, so it stays until the next request.
		 */
		protected Object m_payload = null;
		/**
		 * Set by doModelScreenRegistration, or by a subclass constructor, and cleared by
		 * doModelScreenUnregistration. It is per instance, so it covers every name sharing the
		 * instance.
		 */
		protected boolean m_bUseModelBasedHash = false;

		public abstract ContentPanel get(String strScreen);

		public void setPayload(Object payload)
		{
			m_payload = payload;
		}

		public void setUseModelBasedHashFlag(boolean bUseModelBasedHash)
		{
			m_bUseModelBasedHash = bUseModelBasedHash;
		}

		/**
		 * Loads the screen definition into the panel, using the
		 * model specific definition name when enabled.
		 */
		protected final ContentPanel load(ContentPanel panel,
										  String strScreen)
		{
			// The mapping is applied to the name the builder finally chose, not to the name in the
			// table. A builder that renames its request therefore looks up the renamed definition
			// in the model table.
			if (m_bUseModelBasedHash)
			{
				strScreen = getModelBasedScreendef(strScreen);
			}
			// The mapped name is used both for the file path and as the panel's definition name.
			// getContentPanelReal sets the screen name separately, from the requested name.
			String defPath = getFullPath(strScreen);
			panel.loadDefination(defPath);
			panel.setDefName(strScreen);
			return panel;
		}

		/**
		 * Plain ContentPanel loaded through load, so the model mapping still applies when the flag
		 * is set.
		 */
		public final ContentPanel getPanel(String strScreen)
		{
			return load(new ContentPanel(), strScreen);
		}

		/**
		 * Same as getPanel. It is distinct from the outer static getDefaultPanel, which bypasses
		 * the model mapping and can return null.
		 */
		public final ContentPanel getDefaultPanel(String strScreen)
		{
			return getPanel(strScreen);
		}

		/**
		 * Never returns normally. The ContentPanel return type only lets builders write return
		 * redirect(name). getContentPanel catches the exception and retries under the new name.
		 */
		public ContentPanel redirect(String strScreen) throws ScreenRedirectException
		{
			throw new ScreenRedirectException(strScreen);
		}
	}

	/**
	 * Every system type other than the one excluded here reads a screenmappings file whose name
	 * carries the system type suffix, lowercased as a whole, and passes it with ':' to
	 * BigBadMama.buildHashFromFile. The result is never null.
	 */
	public PHashtable getModelBasedHash()
	{
		PHashtable hash = null;

		if (SystemType.getType() != SystemType.VSX7000)
		{
			// Use Model Based Screen Def table
			String path = new StringBuffer().
				append(SystemPath.SCREEN_DEF).
				append("screenmappings").
				append(SystemType.getSuffix()).
				append(".txt").toString().toLowerCase();

			hash = BigBadMama.buildHashFromFile(path, ':');
		}
		// An excluded type, or a null result from the file read, gives an empty table.
		// Registration then changes nothing and every lookup maps a name to itself.
		if (null == hash)
		{
			hash = new PHashtable(1);
		}
		return hash;
	}

	/**
	 * Returns the mapped definition name, or the name itself when the table has no entry for it.
	 */
	private String getModelBasedScreendef(String screenName)
	{
		String modelBasedScreen = (String) m_hashModelBasedScreens.get(screenName);
		if (null == modelBasedScreen)
		{
			modelBasedScreen = screenName;
		}

		return modelBasedScreen;
	}

	/*
	* Iterate the ModelBased screendef table entries and update the builder
	* entries for matching screen names
	* return: Number entries with model based entries.
	*/
	private int doModelScreenRegistration()
	{
		int nModelBased = 0;
		if (m_hashModelBasedScreens != null)
		{
			Enumeration keys = m_hashModelBasedScreens.keys();
			// One ModelTypeBuilder instance is shared by every mapped name that had no builder of
			// its own, so all of them share its flag.
			Builder bldrDefault = new ModelTypeBuilder();
	
			while (keys.hasMoreElements())
			{
				nModelBased++;
				String screenName = (String) keys.nextElement();

				// retrieve existing builder and update base class with
				// use_model_based_hash flag
				// register new builder if none existing
				Builder bldr = (Builder) m_builderHashTable.get(screenName);
				// Existing builders are kept and only flagged. A table entry therefore changes the
				// definition file an existing builder loads, never which builder handles the name.
				if (bldr == null)
				{
					// register this screenname with default Builder
					m_builderHashTable.put(screenName, bldrDefault);
				}
				else
				{
					// set the flag to true for this builder instance
					bldr.setUseModelBasedHashFlag(true);
				}
			}
		}
		return nModelBased;
	}

	/*
	* Iterate the ModelBased screendef table entries and reset the builder
	* entries for matching screen names
	* return: Number entries with model based entries.
	*/
	private int doModelScreenUnregistration()
	{
		int nModelBased = 0;
		if (m_hashModelBasedScreens != null)
		{
			Enumeration keys = m_hashModelBasedScreens.keys();
			Builder bldrDefault = new ModelTypeBuilder();

			while (keys.hasMoreElements())
			{
				nModelBased++;
				String screenName = (String) keys.nextElement();

				Builder bldr = (Builder) m_builderHashTable.get(screenName);
				if (bldr != null)
				{
					// clear the flag for this builder instance
					bldr.setUseModelBasedHashFlag(false);
					// Only entries that registration could have added are removed. Builders from
					// the constructor stay, now unflagged, including MakeACallBuilderClassic,
					// whose flag was set at construction.
					if (bldr instanceof ModelTypeBuilder)
					{
						// remove this builder from hashtable
						m_builderHashTable.remove(screenName);
					}
				}
			}
		}
		return nModelBased;
	}
	
	public static final ScreenBuilder getInstance()
	{
		// Created on the first call, and the constructor reads the system type, loads the model
		// table and subscribes for updates at that moment.
		if (ms_instance == null)
		{
			ms_instance = new ScreenBuilder();
		}
		return ms_instance;
	}

	public void setScreenController(IScreenControl screenControl)
	{
		// A null argument restores an allow-all controller. A new dummy is made only when the
		// current controller is not already one.
		if (null != screenControl)
		{
			m_screenController = screenControl;
		}
		else if ( ! (m_screenController instanceof DummyScreenControl))
		{
			m_screenController = new DummyScreenControl();
		}
	}

	public IScreenControl getScreenController()
	{
		return m_screenController;
	}

	/**
	 * IMessageListener method update for ConfigUpdate MODEL notification
	 */
	public void update(Message configUpdate)
	{
		// subscribed for the model change configuration message
		if (configUpdate.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE))
		{
			// unregister current Model Screen Defs

			// remove all builder hash entries of SubClass type ModelTypeBuilder
			// reset flags to false.

			// reload Model Screen Defs
			// add builder hash entries for all model specific screen defs
			// builder type ModelTypeBuilder
			// set flags to true

			doModelScreenUnregistration();
			// The table is swapped only after the old names were cleared, since unregistration
			// finds entries by the old table's keys. The new keys are then registered against the
			// current builders.
			m_hashModelBasedScreens = getModelBasedHash();
			doModelScreenRegistration();
		}
	}


	/**
	 * Wraps getContentPanelReal with redirect handling. Each ScreenRedirectException names the
	 * next screen, and the same payload is passed again on every retry.
	 */
	public final ContentPanel getContentPanel(String requestedScreen,
											  Object payload)
	{
		ContentPanel panel = null;
		String screenName = requestedScreen;

		int nRedirectCount = 0; // check for MAX to avoid endless redirects

		while (true)
		{
			try 
			{
				panel = getContentPanelReal(screenName, payload);
				break;
			}
			catch (ScreenRedirectException redirectException)
			{
				screenName = redirectException.getScreenName();
				// The count rises before the comparison, so 24 redirects are followed and the 25th
				// logs an error. The method then returns null, since no attempt produced a panel.
				if ((++nRedirectCount) < 25)
				{
					continue;
				}
				else
				{
					Trace.traceError("Error! Screen " + requestedScreen +
								  " probably resulted in end less redirections" +
								  ". Please check its navigation data");
				}
				break;
			}
		}
		return panel;
	}

	/**
	 * Builds the panel for the requested screen, falling back to the
	 * plain screen definition when no builder produced one.
	 */
	private final ContentPanel getContentPanelReal(String requestedScreen,
												   Object payload) throws ScreenRedirectException
	{
		ContentPanel retPanel = null;

		long start = System.currentTimeMillis();

		// A screen refused by the controller yields null before any builder or definition file is
		// touched.
		if (! m_screenController.isAllowed(requestedScreen))
		{
			return null;
		}

		Builder bldr = (Builder)m_builderHashTable.get(requestedScreen);

		if (bldr != null)
		{
			// The payload must be set before get, because builders such as SchedulerBuilder and
			// VideoScreenBuilder read it during get.
			bldr.setPayload(payload);
			retPanel = bldr.get(requestedScreen);

			// useful for navigation to no next screen types
			if (retPanel == null)
			{
				// A null from a builder ends the request at once, with no fallback definition and
				// no statistics, which lets builders such as CaptureBuilder and ScreenSaverBuilder
				// show nothing.
				return null;
			}
		}
		else
		{
			// Unregistered names starting with oob get an OOB base panel. getDefaultOOBScreen
			// never returns null, so these names never reach the plain fallback.
			if (requestedScreen.startsWith("oob"))
			{
				//out of box case
				retPanel = getDefaultOOBScreen(requestedScreen);
			}
		}

		if (retPanel == null)
		{
			// Every other unregistered name tries its plain definition file, which may still give
			// null when that file yields no contents.
			retPanel = getDefaultPanel(requestedScreen);
		}

		if ( null != retPanel )
		{
			// The screen name is always the requested one, even when a builder loaded a
			// differently named definition, so callers see the name they asked for.
			retPanel.setScreenName(requestedScreen);
		}

		long delta = System.currentTimeMillis() - start;
		m_totalScreenRetrievedCount++;
		m_totalScreenRetrievedTime += delta;
		return retPanel;
	}

	/**
	 * Builds the definition file path by joining SystemPath.SCREEN_DEF, the name and .txt. For
	 * datetime2 that gives SCREEN_DEF followed by datetime2.txt. Unlike getModelBasedHash, it does
	 * not change the case.
	 */
	protected final static String getFullPath(String requestedScreen)
	{
		return new StringBuffer().
				append(SystemPath.SCREEN_DEF).
				append(requestedScreen). // will append text file.
				append(".txt").toString();
	}

	/**
	 * This method returns the backup ContentPanel, or null if its
	 * definition is empty
	 */
	private static final ContentPanel getDefaultPanel(String defName)
	{
		// Fallback for unregistered names. It bypasses the model mapping.
		ContentPanel defaultPane = new ContentPanel();
		String path = null;
		PVector contents = defaultPane.loadDefination(getFullPath(defName));
		// A null or empty result from loadDefination means no usable definition, and the caller
		// gets null instead of an empty panel.
		if (contents == null || contents.size() == 0)
		{
			defaultPane = null;
		}
		else
		{
			defaultPane.setDefName(defName);
		}
		return defaultPane;
	}

	/**
	 * This method returns the backup ContentPanel (OOB specific)
	 */
	private final ContentPanel getDefaultOOBScreen(String defName)
	{
		// Unlike getDefaultPanel, the loaded contents are not checked, so a panel is returned even
		// when the definition yields nothing.
		ContentPanel defaultPane = new OOBBaseContentPanel();
		String path = null;
		defaultPane.loadDefination(getFullPath(defName));
		defaultPane.setDefName(defName);
		return defaultPane;
	}

	/**
	 * public helper
	 */
	public final boolean isValidScreen(final String requestedScreen)
	{
		// A name is valid when a builder is registered for it, when its definition file exists, or
		// when it is home, near or far.
		boolean bIsValid = m_builderHashTable.get(requestedScreen) != null;

		if (! bIsValid)
		{
			FileAccess fileSys = FileAccess.getInstance();
			String path = new StringBuffer().
				append(SystemPath.SCREEN_DEF).
				append(requestedScreen). // will append text file.
				append(".txt").toString();

			bIsValid = fileSys.isValidFile(path);

			if (! bIsValid)
			{
				if (requestedScreen.equals("home") ||
					requestedScreen.equals("near") ||
					requestedScreen.equals("far"))
				{
					bIsValid = true;
				}
			}
		}
		return bIsValid;
	}

	/**
	 * Default controller that allows every screen.
	 */
	final class DummyScreenControl implements IScreenControl
	{
		public boolean isAllowed(String screen)
		{
			return true;
		}
	}



	public class SelfTestResultBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			return load(new SelfTestResult(), strScreen);
		}
	}
	
	public final class GraphicsScreenSequenceBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{ 
			// The graphics definition is used only while the visual concert check reports running.
			// Otherwise graphicsnonext is used, and the requested name is ignored.
			ContentManager contentManager = ContentManager.getInstance();
			String defaultScreen = "graphicsnonext";
			if (contentManager.isVisualConcertRunning())
			{
				defaultScreen = "graphics";
			}
			return getPanel(defaultScreen);
		}
	}
	
	public class HomeScreenBuddyListBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{ 
			return load(new HomeScreenBuddyList(), strScreen);
		}
	}
	
	public final class TelephoneFeatureBuilder extends Builder
	{
		public ContentPanel get(String strScreen)
		{
			// sipcallfeatures switches to its registrar-specific definition when the SIP registrar
			// status check reports that registrar is available.
			if (strScreen.equals("sipcallfeatures") && 
			    	(SIPRegistrarStatus.isNortelAvailable()))
			{
				strScreen = "sipcallfeaturesnortel";
			}
			else if (strScreen.equals("callforwarding"))
			{
				// Both feature screens pick a suffix by dialing capability. With H.323 dialing the
				// gatekeeper status check chooses between its own suffix and h323, and SIP dialing
				// alone adds sip, so callfeatures on a SIP-only system becomes callfeaturessip.
				// With neither capability the name is unchanged.
				if (SystemSetting.canDialH323())
				{
					if (GatekeeperStatus.isAvayaAvailable())
					{
						strScreen = strScreen + "avaya";
					}
					else
					{
						strScreen = strScreen + "h323";
					}
				}
				else if (SystemSetting.canDialSIP())
				{
					strScreen = strScreen + "sip";
				}
			}
			else if (strScreen.equals("callfeatures"))
			{
				if (SystemSetting.canDialH323())
				{
					if (GatekeeperStatus.isAvayaAvailable())
					{
						strScreen = strScreen + "avaya";
					}
					else
					{
						strScreen = strScreen + "h323";
					}
				}
				else if (SystemSetting.canDialSIP())
				{
					strScreen = strScreen + "sip";
				}
			}
			return getPanel(strScreen);
		}
	}
}
