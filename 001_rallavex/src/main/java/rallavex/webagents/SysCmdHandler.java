/*
 * Handles native command 50700 by reading an integer sub-command from the first parameter and
 * passing it, with any further byte or integer parameters, to a SysCmdAgent, APICmdAgent or
 * ApiMessageListener query. Whatever string comes back is stored through setResults as a single
 * byte array. Sub-commands 59 and 60 write web-security settings through ConfigurationManager,
 * wrapped in a "websecurity" group on the WebConfigUserFeedback singleton, and may queue a delayed
 * reboot on a WorkerEvent. The same handler also listens for user-question popups and tells the
 * native side whether a popup is showing. Any Throwable raised while dispatching makes the reply
 * "false".
 */
package rallavex.webagents;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.UnsupportedEncodingException;

import rallavex.api.APICmdAgent;
import rallavex.api.ApiMessageListener;
import rallavex.configuration.ConfigurationManager;
import rallavex.configuration.WebConfigUserFeedback;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemType;
import rallavex.interfaces.IUserQuestion;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.CommandHandler;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.Assert;
import rallavex.util.BigBadMama;
import rallavex.util.trace.Trace;

/**
 * A CommandHandler bound to one command group. It is also a ComponentListener so that it can
 * follow popups shown by the IUserQuestion interface.
 */
class SysCmdHandler extends CommandHandler implements ComponentListener
{
	// constants

	private static final boolean DEBUG_OUTPUT = false;
	/**
	 * Delay in milliseconds that the worker events of sub-commands 59 and 60 sleep before they
	 * call initiateReboot.
	 */
	private static final int RESTART_TIME = 5000; // 5 seconds

	/**
	 * Constructor.
	 */
	public SysCmdHandler(int iCommandGroup)
	{
		// The command group number is passed unchanged to the CommandHandler base.
		super(iCommandGroup);
		// register for notifications coming from popup dialogs
		IUserQuestion iUserQuestion = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
		// The listener is registered only if IUserQuestion is already in the InterfaceStore when
		// this constructor runs. If it is absent at that point, componentShown and componentHidden
		// are never called for this instance.
		if (null != iUserQuestion) iUserQuestion.addListener(this);
	}

	/**
	 * Processes an event.
	 * 
	 * @param iCommandId
	 *            the command id.
	 * @param iParams
	 *            parameters
	 * @param iWorkItemId
	 *            the work item id of the process request
	 */
	public void processDefaultEvent(int iCommandId, Object[] iParams, long iWorkItemId)
	{
		// -1 means the caller gave no option. Several sub-commands treat an option of 6 as a
		// request for the size of a reply rather than its content, so [4] or [4, 0] returns the
		// system XML while [4, 6] returns its size.
		int iOptionalParam = -1;
		// Starts as the empty string, so an unknown command id, an unsupported sub-command, or
		// sub-commands 59 and 60 (which never set it) all reply with a zero-length byte array.
		String strResults = "";

		// The catch below takes every Throwable, including a ClassCastException from a parameter
		// of the wrong type or an ArrayIndexOutOfBoundsException from a short array, and turns it
		// into a "false" reply.
		try
		{
			// Only command id 50700 has a case; any other id leaves strResults empty.
			switch (iCommandId)
			{
			case 50700:
				// failed parameter checks are ignored; missing parameters end in the outer catch
				try
				{
					Assert.test(iParams.length > 0);
				}
				catch (Exception e)
				{
				}

				// iParams[0] must be an Integer. Any other type throws and the outer catch replies
				// "false".
				int iSubCommand = ((Integer)iParams[0]).intValue();
				
				Trace.traceDebug(DEBUG_OUTPUT,"processDefaultEvent:subcmd=" + iSubCommand);
				
				// optional parameter 6 asks for the size instead of the data
				if (iSubCommand == 4)
				{
					if (iParams.length > 1)
					iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					// Only the exact value 6 selects the size query; any other option, or no
					// option at all, returns the XML itself.
					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeofSystemXML();
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getSystemXML();					
					}
				}
				else if (iSubCommand == 5)
				{
					if (iParams.length > 1)
					iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeofInterfaceXML();
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getInterfaceXML();					
					}
				}
				else if (iSubCommand == 2)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					// The byte parameter is decoded with the platform default charset, the same as
					// in the other sub-commands that read text from iParams[1].
					String strURL = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().addGMSURL(strURL);
				}
				else if (iSubCommand == 3)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strURL = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().removeGMSURL(strURL);
				}
				else if (iSubCommand == 1)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strMessage = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().sendMessage(strMessage);
				}
				else if (iSubCommand == 9)
				{
					strResults = SysCmdAgent.getInstance().toggleColorBar();
				}
				else if (iSubCommand == 13)
				{
					strResults = SysCmdAgent.getInstance().toggleNearEndLoop();
				}
				else if (iSubCommand == 10)
				{
					strResults = SysCmdAgent.getInstance().queryCurrentTime();
				}
				else if (iSubCommand == 11)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strTime = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().updateCurrentTime(strTime);
				}
				else if (iSubCommand == 12)
				{
					strResults = SysCmdAgent.getInstance().isMpEnabled();
				}
				else if (iSubCommand == 57)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strComponent = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().isOptionEnabled(strComponent);
				}
				else if (iSubCommand == 33)
				{
					strResults = SysCmdAgent.getInstance().isVGAINEnabled();
				}
				else if (iSubCommand == 7)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					// Unlike the text sub-commands, the test type is read as an Integer, so a byte
					// array in this slot throws and the reply is "false".
					int iTestType = (((Integer)iParams[1]).intValue());
					strResults = SysCmdAgent.getInstance().testCmd(iTestType);
				}
				else if (iSubCommand == 14)
				{
					
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller

					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfPossibleDialingSpeeds();
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getPossibleDialingSpeeds();
					}

				}
				else if (iSubCommand == 28)
				{

					// Sub-commands 28 and 38 call the same pair of getters, so both return the
					// same gateway prefix/suffix data or size.
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller

					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfPossibleGatwaySfxPfx();
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getPossibleGatewaySfxPfx();
					}

				}
				else if (iSubCommand == 15)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strSpeed = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().setDialingSpeeds(strSpeed);
				}
				else if (iSubCommand == 29)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strPfxSfx = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().setGatewayPfxSfx(strPfxSfx);
				}
				else if (iSubCommand == 40)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strProfile = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().setV35GatewayProfile(strProfile);
				}
				else if (iSubCommand == 38)
				{

					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller

					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfPossibleGatwaySfxPfx();
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getPossibleGatewaySfxPfx();
					}

				}
				else if (iSubCommand == 39)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strPfxSfx = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().setV35GatewayPfxSfx(strPfxSfx);
				}
				else if (iSubCommand == 34)
				{
					// Sub-command 34 asks for the status of all V.35 calls: bGetSelected is false
					// and the index is -1, and only the size option is read.
					boolean bGetSelected = false;
					
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					
					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfV35CallStatusXML(bGetSelected, -1); 
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getV35CallStatusXML(bGetSelected, -1); 				
					}	
					
			
				}
				else if (iSubCommand == 35)
				{
					boolean bGetSelected = true;
					int iVal = -1;
					
					// For 35 the second parameter is either the size flag or the call index. [35,
					// 6, 2] asks for the size for index 2; [35, 2] asks for the XML for index 2;
					// [35] leaves both values at -1.
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					
					if (iOptionalParam == 6)
					{
						if (iParams.length > 2) iVal = ((Integer)iParams[2]).intValue(); // get option specified by caller
					}
					else
					{
						iVal = iOptionalParam;
					}				

					// iVal was already set by the branch above, so this second test only chooses
					// between the size and the XML call.
					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfV35CallStatusXML(bGetSelected, iVal);
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getV35CallStatusXML(bGetSelected, iVal);				
					}
					
				}								
				else if (iSubCommand == 16)
				{
					// Sub-commands 16 and 17 work like 34 and 35 but use the system status XML,
					// with the same parameter layout.
					boolean bGetSelected = false;
					
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					
					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfSystemStatusXML(bGetSelected, -1); 
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getSystemStatusXML(bGetSelected, -1); 				
					}	
							
				}
				else if (iSubCommand == 17)
				{
					boolean bGetSelected = true;
					int iVal = -1;
					
					// Example: [17, 6] has no third parameter, so iVal stays -1 and the size is
					// requested with bGetSelected true and index -1.
					if (iParams.length > 1) iOptionalParam = ((Integer)iParams[1]).intValue(); // get option specified by caller
					
					if (iOptionalParam == 6)
					{
						if (iParams.length > 2) iVal = ((Integer)iParams[2]).intValue(); // get option specified by caller
					}
					else
					{
						iVal = iOptionalParam;
					}				

					if (iOptionalParam == 6)
					{
						strResults = SysCmdAgent.getInstance().getSizeOfSystemStatusXML(bGetSelected, iVal);
					}
					else
					{
						strResults = SysCmdAgent.getInstance().getSystemStatusXML(bGetSelected, iVal);				
					}
								
				}
				else if (iSubCommand == 18)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					// The PRI interface number is passed as given; no range check is made here.
					int iPriInterfaceNumber = (((Integer)iParams[1]).intValue());
					strResults = SysCmdAgent.getInstance().getPriChannelMaskFileName(iPriInterfaceNumber);
				}
				else if (iSubCommand == 19)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					int iPriInterfaceNumber = (((Integer)iParams[1]).intValue());
					strResults = SysCmdAgent.getInstance().getPriInterfaceFileName(iPriInterfaceNumber);
				}														 
				else if (iSubCommand == 21)
				{
					// Sub-commands 21 and 20 query PRI type name 1 and 2, and 23 and 22 query the
					// channel limits for the same two values, so each even/odd pair maps in
					// reverse order.
					strResults = SysCmdAgent.getInstance().getPriTypeName(1);
				}
				else if (iSubCommand == 20)
				{
					strResults = SysCmdAgent.getInstance().getPriTypeName(2);
				}
				else if (iSubCommand == 23)
				{
					strResults = SysCmdAgent.getInstance().getMaxActivePriChannels(1);
				}
				else if (iSubCommand == 22)
				{
					strResults = SysCmdAgent.getInstance().getMaxActivePriChannels(2);
				}
				else if (iSubCommand == 24)
				{
					// The near mute state (24), far mute state (55) and current screen (43) come
					// from APICmdAgent rather than SysCmdAgent.
					strResults = APICmdAgent.getInstance().getMuteState();
				}
				else if (iSubCommand == 55)
				{
					strResults = APICmdAgent.getInstance().getFarMuteState();
				}
				else if (iSubCommand == 25)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strText = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().writeClosedCaption(strText);
				}														 				
				else if (iSubCommand == 26)
				{
					strResults = SysCmdAgent.getInstance().getClosedCaption();
				}                      
				else if (iSubCommand == 27)
				{
					try
					{
						Assert.test(iParams.length > 2); // make sure we have the parameters
					}
					catch (Exception e)
					{
					}
					// Parameter 1 is the configuration group name and parameter 2 the XML, both
					// first decoded with the default charset.
					String strGroup = new String((byte [])iParams[1]);
					String strXML   = new String((byte [])iParams[2]);

					// prefer the UTF-8 decoded XML converted to ASCII
					String strUTF8 = null;
					try
					{
						// The Java platform is required to support UTF-8, so in practice this
						// decode succeeds and the ASCII conversion below replaces the
						// default-charset XML from above. Only if the exception were thrown would
						// the earlier decoding be kept.
						strUTF8 = new String((byte [])iParams[2], "UTF-8");
					}
					catch (UnsupportedEncodingException e)
					{
						strUTF8 = null;
					}

					if (strUTF8 != null)
					{
						// The second argument to getAsciiString is false; its meaning is defined
						// in LanguageBuilder.
						strXML = LanguageBuilder.getAsciiString(strUTF8, false);
					}

					strResults = SysCmdAgent.getInstance().configWrite(strGroup, strXML);
				}
				else if (iSubCommand == 30)
				{
					strResults = SysCmdAgent.getInstance().registerSabre();
				}                      				
				else if (iSubCommand == 31)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strGroup = new String((byte [])iParams[1]);
					// Sub-commands 31 and 32 enter and leave a named configuration group on the
					// agent, matching the enter/leave pairing that 59 and 60 use on
					// WebConfigUserFeedback.
					strResults = SysCmdAgent.getInstance().configGroupEnter(strGroup);
				}														 				
				else if (iSubCommand == 32)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strGroup = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().configGroupLeave(strGroup);
				}	
				
				else if (iSubCommand == 36)
				{
					strResults = SysCmdAgent.getInstance().getIsEncryptionEnabled();
				}                                       
				else if (iSubCommand == 37)
				{
					strResults = SysCmdAgent.getInstance().getIsPathNavigator();
				}
				else if (iSubCommand == 41)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strIP = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().ping(strIP);
				}
				
				else if (iSubCommand == 43)
				{
					strResults = APICmdAgent.getInstance().getCurrentScreen();
				}
				
				else if (iSubCommand == 44)
				{
					strResults = SysCmdAgent.getInstance().getVtxState();
				}
				else if (iSubCommand == 45)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strSystemName = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().provisionSystemFromCSV(strSystemName);
				}
				else if (iSubCommand == 61)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					// The parameter checked above is not passed on; the agent returns the results
					// of the last provisioning run started by sub-command 45.
					strResults = SysCmdAgent.getInstance().getSystemProvisionResults();
				}
				else if (iSubCommand == 46)
				{
					// The VOW request flag is set before the request starts and cleared before it
					// stops, so the agent sees the new state during either call.
					SysCmdAgent.getInstance().setRequestVOW(true);
					strResults = SysCmdAgent.getInstance().requestVideoOnWeb();
				}     
				else if (iSubCommand == 62)
				{
					SysCmdAgent.getInstance().setRequestVOW(false);
					strResults = SysCmdAgent.getInstance().stopVideoOnWeb();
				} 
				else if (iSubCommand == 63)
				{
					strResults = SysCmdAgent.getInstance().isDefaultPassword();
				}        
				else if (iSubCommand == 48)
				{
					strResults = SysCmdAgent.getInstance().requestHelp();
				}
				else if (iSubCommand == 49)
				{
					// Returns the last message kept by the ApiMessageListener singleton, not
					// something fetched from the agent.
					strResults = ApiMessageListener.getInstance().getLastMessage();
				}
				else if (iSubCommand == 68)
				{
					strResults = SysCmdAgent.getInstance().getConnectionMessage();
				}
				else if (iSubCommand == 50)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
						Trace.traceDebug(e.toString());		               
					}
					String directoryServerId = new String((byte [])iParams[1]);
					// A server id that starts with a digit is turned into an integer with atoi and
					// its directory state is returned. "LCS" instead gives "true" or "false" for
					// LCS availability. Any other id leaves the reply empty, and because "LCS"
					// does not start with a digit, at most one of the two branches applies.
					if(Character.isDigit(directoryServerId.charAt(0))) {							
						strResults = SysCmdAgent.getInstance().getDirectoryServiceState(rallavex.util.Math.atoi(directoryServerId));
					}
					if(directoryServerId.equalsIgnoreCase("LCS")) {
						strResults = SIPRegistrarStatus.isMicrosoftLCSAvailable() ? "true" : "false";
					}
				}
				else if (iSubCommand == 51)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strIP = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().startTraceRoute(strIP);
				}
				else if (iSubCommand == 52)
				{
					strResults = SysCmdAgent.getInstance().stopTraceRoute();
				}
				else if (iSubCommand == 53)
				{
					strResults = SysCmdAgent.getInstance().getTraceRouteResults();
				}
				else if (iSubCommand == 54)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strLog = new String((byte [])iParams[1]);
					strResults = SysCmdAgent.getInstance().createProfileCenterFile(strLog);
				}
											
				else if (iSubCommand == 59)
				{
					try
					{
						Assert.test(iParams.length > 9); // make sure we have the parameters
					}
					catch (Exception e)
					{
					}
					// Parameters 1 to 10 are read by position. Each Integer flag is true only when
					// it equals 1, so 0, 2 or -1 all mean false.
					boolean bIsSecure = ((Integer)iParams[1]).intValue() == 1 ? true : false;
					boolean bIsOutOfBox = ((Integer)iParams[2]).intValue() == 1 ? true : false;
					boolean bGuiPrompt = ((Integer)iParams[3]).intValue() == 1 ? true : false;
					String strEncryptionValue = new String((byte [])iParams[4]);
					boolean bScreenSaver = ((Integer)iParams[5]).intValue() == 1? true : false;
					boolean bWebEnabled = ((Integer)iParams[6]).intValue() == 1? true : false;
					boolean iTelnetEnabled = ((Integer)iParams[7]).intValue() == 1? true : false;
					boolean iSnmpEnabled = ((Integer)iParams[8]).intValue() == 1? true : false;
					String strWebAccess = new String((byte [])iParams[9]);

					boolean bUseRoomPassword = ((Integer)iParams[10]).intValue() == 1? true : false;
					// The current secure mode is read before anything is written, so every later
					// comparison and the reboot decision use the value from before this request.
					boolean bIsSystemSecure = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");

					// secure mode is off when encryption is not available
					if (!SystemType.getEncryptionStatus()){
						bIsSystemSecure = false;
						bIsSecure = false;
					}

					WebConfigUserFeedback webconfiguserfeedback = WebConfigUserFeedback.getInstance();
					// Every setConfigVar call in this sub-command passes the same feedback object
					// and happens between onGroupEntering and onGroupLeaving for "websecurity".
					webconfiguserfeedback.onGroupEntering( "websecurity" );

					// On a system that is past out-of-box setup, each setting is written only when
					// the requested value differs from the stored one. Boolean.valueOf treats only
					// "true", in any case, as true, so a stored "True" equals a requested 1.
					if (!bIsOutOfBox)
					{

						if( bGuiPrompt != Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("allowusersetup")).booleanValue() )
						{
							ConfigurationManager.getInstance().setConfigVar("allowusersetup", (bGuiPrompt ? "True" : "False"), false, webconfiguserfeedback );
						}

						if (!strEncryptionValue.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("encryptionenable")))
						{
							ConfigurationManager.getInstance().setConfigVar("encryptionenable", strEncryptionValue, false, webconfiguserfeedback );
						}

						boolean bWebMonitoringOption = Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("allowwebmonitoring")).booleanValue();

						if( bWebEnabled != Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("webenabled")).booleanValue() )
						{
							ConfigurationManager.getInstance().setConfigVar("webenabled", (bWebEnabled ? "True" : "False"), false, webconfiguserfeedback );
						}

						if( iTelnetEnabled != Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("telnetenabled")).booleanValue() )
						{
							ConfigurationManager.getInstance().setConfigVar("telnetenabled", (iTelnetEnabled ? "True" : "False"), false, webconfiguserfeedback );
						}
						if(bUseRoomPassword != Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("useroompassword")).booleanValue()) {
							ConfigurationManager.getInstance().setConfigVar("useroompassword", (bUseRoomPassword ? "True" : "False"), false, webconfiguserfeedback );

							// update sw with roomsw
							if(bUseRoomPassword)
								ConfigurationManager.getInstance().setConfigVar("sw", ConfigurationManager.getInstance().getConfigVar("roomsw"), false, webconfiguserfeedback );

						}


						// The web access port can be changed only while the system is currently
						// not in secure mode.
						if( !bIsSystemSecure && !strWebAccess.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("webaccessport")) )
						{
							ConfigurationManager.getInstance().setConfigVar("webaccessport", strWebAccess, false, webconfiguserfeedback );
						}

						// SNMP follows the request only when the system is neither secure now nor
						// being made secure. Otherwise it is set by the secure-mode change below,
						// or left alone.
						if( bIsSystemSecure == bIsSecure && !bIsSystemSecure )
						{
							if( iSnmpEnabled != Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("snmpenabled")).booleanValue() )
							{
								ConfigurationManager.getInstance().setConfigVar("snmpenabled", (iSnmpEnabled ? "True" : "False"), false, webconfiguserfeedback );
							}
						}
					}
					// Example: stored securemode false with a request for secure gives securemode
					// "True" and snmpenabled "False", followed by the delayed reboot below. The
					// reverse change gives "False" and "True".
					if( bIsSystemSecure != bIsSecure )
					{
						// Warning this change leads to reboot !
						ConfigurationManager.getInstance().setConfigVar("securemode", (bIsSecure ? "True" : "False"), false, webconfiguserfeedback );

						ConfigurationManager.getInstance().setConfigVar("snmpenabled", (bIsSecure == true ? "False" : "True"), false, webconfiguserfeedback );
					}

					// An out-of-box request ignores most of its flags. It leaves out-of-box mode
					// and turns on the room password, telnet and web, sets SNMP as the opposite of
					// the secure flag, and enables encryption only when secure was requested.
					if( bIsOutOfBox )
					{
						ConfigurationManager.getInstance().setConfigVar("outofbox", "False", false, webconfiguserfeedback );
						ConfigurationManager.getInstance().setConfigVar("useroompassword", "True", false, webconfiguserfeedback );							
						ConfigurationManager.getInstance().setConfigVar("telnetenabled", "True", false, webconfiguserfeedback );

						ConfigurationManager.getInstance().setConfigVar("snmpenabled", (bIsSecure == true ? "False" : "True"), false, webconfiguserfeedback );

						ConfigurationManager.getInstance().setConfigVar("webenabled", "True", false, webconfiguserfeedback );

						if( bIsSecure )
						{
							ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, webconfiguserfeedback );
						}
					}		

					webconfiguserfeedback.onGroupLeaving("websecurity");

					// reboot when leaving out-of-box or changing secure mode
					if( bIsOutOfBox || bIsSystemSecure != bIsSecure )
					{
						Trace.traceInfo(this, "updatesecuremode: will reboot in 5 secs ");
						
						// The sleep of RESTART_TIME and the reboot both run in the worker event's
						// processWorkerEvent, not in this method's own flow.
						new WorkerEvent(this)
						{
							public void processWorkerEvent()
							{
								BigBadMama.sleep(RESTART_TIME);
								ConfigurationManager.getInstance().initiateReboot();
							}
						};
					}
				}								
				else if (iSubCommand == 60)
				{
					try
					{
						Assert.test(iParams.length > 6); // make sure we have the parameters
					}
					catch (Exception e)
					{
					}
					// Parameters 1 and 2 are flags (1 means true). Parameters 3 to 6 are the room
					// password, web password, meeting password and access type, and 7 is the
					// use-room-password flag.
					boolean bIsSecure = ((Integer)iParams[1]).intValue() == 1 ? true : false;
					boolean bIsSystemSecure = ConfigurationManager.getInstance().getConfigVarBoolean("securemode");                   
					boolean bIsOutOfBox = ((Integer)iParams[2]).intValue() == 1? true : false;

					String strPassword = new String((byte [])iParams[3]);
					String strWebPassword = new String((byte [])iParams[4]);
					String strMeetingPassword = new String((byte [])iParams[5]);
					String strAccess = new String((byte [])iParams[6]);						
					boolean bUseRoomPassword = ((Integer)iParams[7]).intValue() == 1? true : false;
					// secure mode is off when encryption is not available
					if (!SystemType.getEncryptionStatus())
					{
						bIsSystemSecure = false;
						bIsSecure = false;
					}

					WebConfigUserFeedback   webconfiguserfeedback = WebConfigUserFeedback.getInstance();
					webconfiguserfeedback.onGroupEntering( "websecurity" );

					// meeting password handling
					if( !bIsOutOfBox && strAccess.equalsIgnoreCase( "meeting" ) &&
						!strMeetingPassword.equalsIgnoreCase( ConfigurationManager.getInstance().getConfigVar( "meetingpassword" ) ) )
					{
						ConfigurationManager.getInstance().setConfigVar("meetingpassword", strMeetingPassword, false, webconfiguserfeedback );
					} 					

					// Out of box, the room password becomes both roomsw and the active sw. The
					// remaining secure settings, and leaving out-of-box mode, are applied only
					// when secure was requested.
					if( bIsOutOfBox )
					{
						ConfigurationManager.getInstance().setConfigVar("useroompassword", "True", false, webconfiguserfeedback );
						if(strPassword != null) {								
							ConfigurationManager.getInstance().setConfigVar("sw", strPassword, false, webconfiguserfeedback );
							ConfigurationManager.getInstance().setConfigVar("roomsw", strPassword, false, webconfiguserfeedback ); 
						}
						if( bIsSecure )
						{
							ConfigurationManager.getInstance().setConfigVar("outofbox", "False", false, webconfiguserfeedback );
							ConfigurationManager.getInstance().setConfigVar("webenabled", "True", false, webconfiguserfeedback );
							ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, webconfiguserfeedback );
							ConfigurationManager.getInstance().setConfigVar("securemode", "True", false, webconfiguserfeedback );								
							ConfigurationManager.getInstance().setConfigVar("telnetenabled", "True", false, webconfiguserfeedback );
							ConfigurationManager.getInstance().setConfigVar("snmpenabled", "False", false, webconfiguserfeedback );
						}
					}
					else
					{
						boolean bUseRoomPasswordConfig = Boolean.valueOf(ConfigurationManager.getInstance().getConfigVar("useroompassword")).booleanValue();
						if( bUseRoomPassword != bUseRoomPasswordConfig) {
							ConfigurationManager.getInstance().setConfigVar("useroompassword", bUseRoomPassword ? "True" : "False", false, webconfiguserfeedback );
						}														

						// For access "both" or "room", strPassword updates roomsw, and also sw
						// while the room password is in use. Example: "both" with the room
						// password in use sets roomsw and sw to strPassword, and the web branch
						// below is skipped.
						if((strAccess.equalsIgnoreCase( "both" ))||(strAccess.equalsIgnoreCase( "room" ))) {								

							if( !strPassword.equalsIgnoreCase( ConfigurationManager.getInstance().getConfigVar( "roomsw" ) ) )
							{
								ConfigurationManager.getInstance().setConfigVar("roomsw", strPassword, false, webconfiguserfeedback );
							}
							// the room password is also the active password when in use
							if(bUseRoomPassword) {
								if(!strPassword.equalsIgnoreCase(ConfigurationManager.getInstance().getConfigVar("sw"))) {
									ConfigurationManager.getInstance().setConfigVar("sw", strPassword, false, webconfiguserfeedback );
								}									
							}								
						}
						
						// For access "web", or for "both" without the room password, the web
						// password becomes sw. So "both" without the room password gives
						// roomsw=strPassword and sw=strWebPassword.
						if(((strAccess.equalsIgnoreCase( "both" ))&&(!bUseRoomPassword))||(strAccess.equalsIgnoreCase( "web" ))) {
							if( !strWebPassword.equalsIgnoreCase( ConfigurationManager.getInstance().getConfigVar( "sw" ) ) )
							{
								ConfigurationManager.getInstance().setConfigVar("sw", strWebPassword, false, webconfiguserfeedback );					  
							}
						}

						// Only a change to secure writes here: encryption, then securemode, then
						// SNMP off. A change away from secure writes nothing in this block.
						if( bIsSystemSecure != bIsSecure )
						{
							if( bIsSecure )
							{
								ConfigurationManager.getInstance().setConfigVar("encryptionenable", "True", false, webconfiguserfeedback );

								ConfigurationManager.getInstance().setConfigVar("securemode", (bIsSecure ? "True" : "False"), false, webconfiguserfeedback );										

								// On a K80 system, the SNMP setting is left as it is when secure
								// mode is turned on.
								if(!SystemType.isK80())
									ConfigurationManager.getInstance().setConfigVar("snmpenabled", "False", false, webconfiguserfeedback );
							}
						}
					}            

					webconfiguserfeedback.onGroupLeaving( "websecurity" );

					// reboot when secure mode changes
					if( bIsSystemSecure != bIsSecure )
					{
						new WorkerEvent(this)
						{
							public void processWorkerEvent()
							{
								BigBadMama.sleep(RESTART_TIME);
								ConfigurationManager.getInstance().initiateReboot();
							}
						};
					}	
				} 
								 
				else if (iSubCommand == 66)
				{
					strResults = SysCmdAgent.getInstance().getSelectedSites();
				}
				else if (iSubCommand == 67)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
					}
					String strSites = new String((byte [])iParams[1]);
					
					// The site list arrives as text in parameter 1, decoded with the default
					// charset.
					strResults = SysCmdAgent.getInstance().updateSites(strSites);
				}
				else if (iSubCommand == 64)
				{
					try
					{
						Assert.test(iParams.length > 1); // make sure we have the parameter
					}
					catch (Exception e)
					{
						Trace.traceError(this, e.toString());
					}
					String strCam = new String((byte [])iParams[1]);
					
					strResults = SysCmdAgent.getInstance().startCameraDetect(strCam);
				}				
				
				else if (iSubCommand == 69)
				{
					Trace.traceDebug("Received SYSCMD_COMMAND_QUERY_ISLOUDSPEAKERLOCAL sub-command");
					strResults = SysCmdAgent.getInstance().getIsLoudspeakerLocal();
				}
				
				else
				{
					// An unsupported sub-command is only logged, and the reply is the empty
					// string.
					Trace.traceError(this, "Unsupported sub-command " + iSubCommand + "  received");
				}
				break;
			}
		}
		catch (Throwable t)
		{
			// error trap here
			t.printStackTrace();
			// Any failure inside the switch, including a bad or missing parameter, becomes the
			// reply "false".
			strResults = new Boolean(false).toString(); // default return value
		}

		Trace.traceDebug(DEBUG_OUTPUT,"results: =" + strResults);
		
		// An agent call can return null; in that case no byte array is built and the base class
		// receives null results.
		if (null != strResults)
		{
			// convert results to byte[]
			setResults(new Object[] { strResults.getBytes() }); 
		}
		else
		{
			setResults(null);
		}
	}
	
	/*
	 * Called when a user question popup is shown; tells the native side a popup is up.
	 * @see java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent)
	 */
	public void componentShown(ComponentEvent e)
	{

		// The interface is looked up again at each event rather than kept from the constructor.
		IUserQuestion iUserQuestion = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
		
		if (null != iUserQuestion)
		{		
			if (iUserQuestion.getQuestion() != null)
			{
				String strButtons[]  = iUserQuestion.getPossibleAnswers();		
				if( (strButtons != null) && (strButtons.length > 0))
				{
					for(int i=0; i<strButtons.length; i++)
					{
					}					
				}				
			}
			
			// "sh_ispopupup true" is sent whenever the IUserQuestion interface is present, whether
			// or not a question or answer buttons are set.
			NativeAccess.sendMessage("sh_ispopupup true");
			
		}
		
	}
	
	public void componentHidden(ComponentEvent e)
	{

		IUserQuestion iUserQuestion = (IUserQuestion) InterfaceStore.getInstance().get("IUserQuestion");
		
		if (null != iUserQuestion)
		{		
			if (iUserQuestion.getAnswer() != null)
			{
			}
			
			// The matching "false" is sent when the popup hides, again only when the interface is
			// present.
			NativeAccess.sendMessage("sh_ispopupup false");
			
		}		
	}

	/**
	 * Move and resize events do not change whether a popup is up, so these ComponentListener
	 * methods do nothing.
	 */
	public void componentMoved(ComponentEvent e)
	{
	}
	public void componentResized(ComponentEvent e)
	{}
		
	
	
}
