/*
 * Handles the older text API commands flash, hangup, phone, answer and dial: onCommand picks one
 * handler per main command, and each handler writes its replies to the client as
 * APIFormatter-built strings. Call state comes from the shared static IConferenceStats looked up
 * in InterfaceStore. Hangups are requested through ICallHandler and tracked by
 * HangupResponseHandler, which writes a success line only after every targeted call has raised a
 * hangup event. A flash is sent as a "connection flash" text message through NativeAccess, and
 * FlashResponse watches COMM messages for the matching reply. Dial commands are refused up front
 * when the account code does not validate.
 */
package rallavex.api;

import rallavex.conference.Connection;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.ConnectionStatus;
import rallavex.directory.DirectoryDialing;
import rallavex.directory.DirectoryEntry;
import rallavex.interfaces.ICallHandler;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.IConnectionStats;
import rallavex.interfaces.IErrorHandler;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.screens.gms.AccountCodeValidator;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * <code>LegacyCallCommands</code> provides processing for older API commands
 * such as flash, hangup, phone, answer and dial.
 */
public class LegacyCallCommands implements IAPICmdHandler
{
	/**
	 * CALL_HANGUP and CALL_DIAL are compared with the main command in onCommand; CALL_HANGUP is
	 * also the event name HangupResponseHandler registers and unregisters for.
	 */
	public static final String CALL_HANGUP = "hangup";
	public static final String CALL_DIAL = "dial";
	public static final String SPEAKERPHONE = "speakerphone";
	
	static final String ABK = "abk";
	static final String ALL = "all";
	static final String ANSWER = "answer";
	static final String CLEAR = "clear";
	static final String CONNECTION = "connection";
	static final String FLASH = "flash";
	static final String PHONE = "phone";
	static final String VIDEO = "video";
	
	/**
	 * Templates whose {n} slots APIFormatter.format fills, e.g. FMT_AMBIGUOUS_CMD with FLASH reads
	 * "error: ambiguous command! Specify which call to flash." and FMT_ERR_NOTHING_TO_ACTION with
	 * ANSWER reads "error: no calls exist that can be answered."
	 */
	static final String FMT_ANSWER_OUTPUT           = "answer incoming {0} call{1}";
	static final String FMT_AMBIGUOUS_CMD           = "error: ambiguous command! Specify which call to {0}.";
	static final String FMT_NOT_ACTIONABLE_ID       = "error: call \"{0}\" cannot be {1}ed.";
	static final String FMT_ERR_NOTHING_TO_ACTION   = "error: no calls exist that can be {0}ed.";

	/**
	 * These replies are formatted once, when the class loads, instead of on every command.
	 */
	static final String FMT_NO_NUMBER = APIFormatter.format("{0}: {1}","dial","phone number is missing\n");
	static final String POTS_NOT_ENABLED = APIFormatter.format("info: {0}", "analog line (POTS) not enabled");
	static final String AUTO_DISABLED = APIFormatter.format("info: {0}", "dial auto disabled. analog line (POTS) not enabled");
	static final String ERR_NO_MATCHING_CALL = "no call of the appropriate type exists";
	static final String NEED_ACCT_NUM = "please enter account number using `setaccountnumber' command";
    static final String NOT_IN_A_CALL               = "system is not in a call";
	static final String NOT_IN_A_TYPE_CALL          = "error: no {0} calls to hang up";
	static final String ID_NOT_A_TYPE_CALL          = "error: connection {0} is not a {1} call. Ignored";
	static final String ERROR_NOT_ACTIVE_CONNECTION = "error: connection {0} is not active";
	static final String ERROR_INVALID_SPEED         = APIFormatter.format("error: {0}", "invalid speed specified");

	static final String DO_HANGING_UP = "hanging up {0}";
	static final String DO_PHONE_HANGUP = "hanging up phone";

	/**
	 * Both start with a space because they follow a word directly, e.g. as {1} in
	 * FMT_ANSWER_OUTPUT: "answer incoming phone call passed".
	 */
	static final String ERR_FAILED = " failed";
	static final String PASSED = " passed";
	/**
	 * Call categories that onHangup picks from the hangup subcommand and that getApplicableCalls
	 * and getConnectionCount switch on; TYPE_UNKNOWN is the default when no word matches, and
	 * getApplicableCalls keeps no call for it.
	 */
	static final int TYPE_ALL = 100;
	static final int TYPE_PHONE = 101;
	public static final int TYPE_VIDEO = 102;
	public static final int TYPE_CONNECTION_ANY = 103;
	public static final int TYPE_UNKNOWN = -1;
	/**
	 * While false, trace() writes nothing.
	 */
	static final boolean DEBUG_OUTPUT = false;

    /**
     * Static, so one lookup serves every instance; it runs at class initialisation, and onCommand
     * repeats it while the field is still null.
     */
    private static IConferenceStats m_confStats = ( IConferenceStats ) InterfaceStore.getInstance().get( "IConferenceStats" );
	/**
	 * Both handlers are looked up lazily on the first dial command and then kept for later ones.
	 */
	private ICallHandler m_callHandler;
	private IErrorHandler m_errHandler;

    
	/**
	 * Returns the count the conference stats report for ALL, PHONE or VIDEO; any other type,
	 * including TYPE_CONNECTION_ANY, or missing stats gives 0.
	 */
	private int getConnectionCount( int type )
	{
        int count = 0;
        if ( null != m_confStats )
        {
            switch ( type )
            {
                case TYPE_ALL:
                    count = m_confStats.amIConference();
                    break;

                case TYPE_PHONE:
                    count = m_confStats.amIAudioConference();
                    break;

                case TYPE_VIDEO:
                    count = m_confStats.amIVideoConference();
                    break;
            }
        }

        return count;
    }


    /**
     * hangup a call
     * @param cp
	 * @param ci - command info object
	 * @param client - client socket
     * @param cmd - the command type
     * @return true = command was handled correctly
     */
    protected boolean onHangup( CommandProcessor cp, CommandInfo ci, IAPIClient client, String cmd )
    {
        boolean rc = true;
        String sParams[] = ci.getParamsArray();

		// guess the type
		PVector calls = null;
		CmdResult result = null;
        int type = TYPE_UNKNOWN;
        // Case-insensitive, so "Phone" and "PHONE" both give TYPE_PHONE; onCommand only passes the
        // four recognised words.
        if ( cmd.equalsIgnoreCase( ALL ) )
		{
			type = TYPE_ALL;
		}
        else if ( cmd.equalsIgnoreCase( PHONE ) )
		{
			type = TYPE_PHONE;
		}
        else if ( cmd.equalsIgnoreCase( VIDEO ) )
		{
			type = TYPE_VIDEO;
		}
		else if ( cmd.equalsIgnoreCase( CONNECTION ) )
		{
			type = TYPE_CONNECTION_ANY;
		}

		// Default progress line, e.g. "hanging up video"; a phone hangup swaps in DO_PHONE_HANGUP
		// instead.
		String sHangingUpMsg = APIFormatter.format( DO_HANGING_UP, cmd );

        // Switch on the call state to decide what to present or do.
		if ( ( type != TYPE_ALL ) && ( !sParams[0].equals( "" ) ) )             // Hangup one call
        {
            // Only a lone ID is accepted; with more parameters the reply comes from
            // cp.getMsgForMoreParams and rc stays true.
            if ( sParams.length < 2 )
            {
				String connID = sParams[0];
				int connCount = 0;
				IConnectionStats stats = null;

				// Stats are read only for a connection in an active state, so an unknown or
				// inactive ID leaves stats null and gets ERROR_NOT_ACTIVE_CONNECTION.
				if ( ConnectionStatus.isActiveState( m_confStats.getConnectionState( connID ) ) )
					stats = m_confStats.getConnectionStats( connID );

				if ( null == stats )
				{
					 String args[] = { cmd, connID };
					 client.writeResponse( ci, APIFormatter.format( ERROR_NOT_ACTIVE_CONNECTION, connID ) );
					 rc = false;
				}
				else 
				{
					// Now, we know what kind of call it is. Maybe.
					// Need to figure out whether the caller's assumption is
					// Valid or not.
					PVector conns = getApplicableCalls( type, connID );
					// Filtering the single ID by type gives one entry only when the call is of the
					// requested kind, e.g. "hangup phone 3" aimed at a video call yields an empty
					// list and "error: connection 3 is not a phone call. Ignored".
					if ( conns.size() == 1 )
					{
						if ( TYPE_PHONE == type )
						{
							sHangingUpMsg = DO_PHONE_HANGUP;
						}

						// The progress line is written and flushed before any hangup is requested,
						// so it reaches the client ahead of the success line HangupResponseHandler
						// writes.
						client.writeResponse( ci, sHangingUpMsg );
						client.flush( ci );

						// The handler registers for hangup events in its constructor, before
						// hangupCall issues any request, so a hangup event that arrives right away
						// is still counted.
						HangupResponseHandler hh = new HangupResponseHandler( cp, ci, client, conns, 
                                                                              ( ICallHandler ) InterfaceStore.getInstance().get( "ICallHandler" ) );
						if ( null != hh )
						{
							hh.hangupCall();
						}
						rc = true;
					}
					else
					{
						client.writeResponse( ci, APIFormatter.format( ID_NOT_A_TYPE_CALL, new String[] { connID, cmd } ) );
						rc = false;
					}
				}
    
    
            }
			else
			{
				client.writeResponse( ci, cp.getMsgForMoreParams( ci ) );
			}
        }
        else
        {
			String sAllIDs[] = null;
			// A null ID array means no call exists at all; otherwise the active calls are filtered
			// by type, and with no ID "connection" selects every active call just as "all" does.
			if ( null != ( sAllIDs = m_confStats.getAllActiveConnectionIDs() ) )
			{
				PVector conns = getApplicableCalls( type, null );
				if ( conns.size() > 0 )
				{
					if ( TYPE_PHONE == type )
					{
						sHangingUpMsg = DO_PHONE_HANGUP;
					}
					client.flush( ci, sHangingUpMsg );

					HangupResponseHandler hh = new HangupResponseHandler( cp, ci, client, conns, 
																		  ( ICallHandler ) InterfaceStore.getInstance().get( "ICallHandler" ) );	 
					if ( null != hh )
					{
						hh.hangupCall();
					}
					rc = true;
				}
				else
				{
					// Calls exist but none is of the requested kind; rc stays true.
					client.writeResponse( ci, APIFormatter.format( "error: {0}", ERR_NO_MATCHING_CALL ) );
				}
			}
			else
			{
				client.writeResponse( ci, NOT_IN_A_CALL );
				rc = false;
			}
        }

        return rc;
    }


	/**
	 * Collects IDs of connections that are active, have stats, and fit the type: PHONE keeps
	 * voice-only calls, VIDEO keeps the rest, ALL and CONNECTION_ANY keep every call. A null
	 * singleConnection scans all active IDs; otherwise only that ID is considered, and only if it
	 * is active.
	 */
	PVector getApplicableCalls( int type, String singleConnection )
	{
		IConnectionStats stats = null;
		PVector conns = new PVector( );
		boolean useThisCall = false;
		String sAllIDs[] = null;

		if ( null == singleConnection )
		{
			sAllIDs = m_confStats.getAllActiveConnectionIDs();
		}
		else if ( ( ConnectionStatus.isActiveState( m_confStats.getConnectionState( singleConnection ) ) ) )
		{
			sAllIDs = new String[] { singleConnection };
		}

		// The active state is checked again for each ID, and calls without stats are dropped.
		for ( int i = 0; i < sAllIDs.length; i++ )
		{
			if ( ConnectionStatus.isActiveState( m_confStats.getConnectionState( sAllIDs[i] ) ) )
			{
				stats = m_confStats.getConnectionStats( sAllIDs[i] );
				if ( null != stats )
				{
					// Now, we know what kind of call it is. Maybe.
					// Need to figure out whether the caller's assumption is
					// Valid or not.
					useThisCall = false;
					switch ( type )
					{
						case TYPE_PHONE:

							if ( stats.isVoiceOnly() )
							{
								useThisCall = true;
							}
							break;

						case TYPE_VIDEO:

							if ( !stats.isVoiceOnly() )
							{
								useThisCall = true;
							}
							break;

						case TYPE_CONNECTION_ANY:
						case TYPE_ALL:
							useThisCall = true;
							break;

                        default:
							break;
					}

					if ( useThisCall )
					{
						conns.add( sAllIDs[i] );
					}
				}
			}
		}
		return ( conns );
	}


	/**
	 * general purpose call control command to handle a variety commands related to 
     * call control.
	 * @param cp
	 * @param ci
	 * @param client
	 * @return true = commnad processed ok
	 */
    protected boolean onPhone( CommandProcessor cp, CommandInfo ci, IAPIClient client )
    {
        boolean rc = false;
        String sParams[] = ci.getParamsArray();
        String response = null;
		String sResult = null;
		String sCmd = ci.getRawCommand();
        // onCommand has already moved the subcommand into sParams[0], so "clear" and "flash"
        // arrive here as parameters.
        if ( sParams[0].equals( CLEAR ) )                    // "phone clear"
        {
            // phoneClear reports success as the string "True"; rc is true whatever it returns, and
            // this branch writes nothing to the client.
            if ( !APICmdAgent.getInstance().phoneClear().equals( "True" ) )
            {
				sResult = sCmd + ERR_FAILED;
            }
            rc = true;
        }
        else if ( sParams[0].equals( FLASH ) )           // "phone flash"
        {
            // Flash only applies when exactly one call can be flashed
            if ( m_confStats.amIConference() <= 0 )
            {
                response = "error: no calls active";
            }
			else
			{
                PVector calls = m_confStats.getAllFlashableConnections();
                int nFlashable = calls.size();
				if ( nFlashable == 1 )
				{
                    // The null argument makes doFlash send just "connection flash <id>".
                    doFlash( ci, client, ((Connection) calls.elementAt( 0 )).getID(), null );
				}
				else
				{
					if ( nFlashable > 1 )
					{
						response = APIFormatter.format( FMT_AMBIGUOUS_CMD, FLASH );
					}
					else
					{
						response = APIFormatter.format( FMT_ERR_NOTHING_TO_ACTION, FLASH );
					}
				}
			}
            rc = true;
        }

		// Only errors are written here; the outcome of a flash is reported later by FlashResponse.
		// Any other subcommand returns false with no reply.
		if ( response != null )
			client.writeResponse( ci, response );  // Write response

        return ( rc );
    }


	/**
	 * handle the answer command
	 * @param cp
	 * @param ci
	 * @param client
	 * @return true = commnad processed ok
	 */
    protected boolean onAnswer( CommandProcessor cp, CommandInfo ci, IAPIClient client )
    {
        String sParams[] = ci.getParamsArray();
		APICmdAgent agent = APICmdAgent.getInstance();
        String sAgentResponse = "False";
        String sResponse = null;
		// Preset to the first parameter and PASSED; the branches below overwrite them where
		// needed.
		String sMessageFormatParams[] = { sParams[0], PASSED };
    
		trace( "onAnswer(): Entered  sParams[0]=" + sParams[0] );
        // "answer phone" answers directly only when there is exactly one voice connection and it
        // can be answered; a null list gives "answer incoming phone call failed".
        if ( sParams[0].equals( PHONE ) )
		{
			PVector phone = m_confStats.getAllVoiceConnections();
			if ( null != phone )
			{
				Trace.traceDebug( this, "conns: " + phone.toString() );
				int size = phone.size();
				if ( size == 1 )
				{
					Connection voiceCall = ( Connection ) phone.elementAt( 0 );
					if ( voiceCall.isAnswerable() )
					{
						// No reply is written after a direct answer.
						voiceCall.answer();
					}
					else
					{
						sResponse = APIFormatter.format( FMT_ERR_NOTHING_TO_ACTION, ANSWER );
					}
				}
				else
				{
					// Zero or several voice calls are reported only when "phone" was the sole
					// parameter; with extra parameters nothing is written.
					if ( sParams.length == 1 )
					{
						if ( size > 1 )
						{
							sResponse = APIFormatter.format( FMT_AMBIGUOUS_CMD, ANSWER );
						}
						else
						{
							sResponse = APIFormatter.format( FMT_ERR_NOTHING_TO_ACTION, ANSWER );
						}
					}
				}
			}
			else
			{
				sMessageFormatParams[0] = PHONE;
				sMessageFormatParams[1] = ERR_FAILED;
				sResponse = APIFormatter.format( FMT_ANSWER_OUTPUT, sMessageFormatParams );
			}
        }
        else
        {
            // Call the answerVideo() alias
            sAgentResponse = agent.answerVideo();
			trace( "onAnswer():    'sAgentResponse = agent.answerVideo()' sAgentResponse=" + sAgentResponse );
            if ( sAgentResponse.equals( "True" ) )
			{
				sMessageFormatParams[1] = PASSED;
			}
            else
			{
				sMessageFormatParams[1] = ERR_FAILED;
			}
    
            sResponse = APIFormatter.format( FMT_ANSWER_OUTPUT, sMessageFormatParams );
        }
        if ( sResponse != null )
		{
			client.writeResponse( ci, sResponse );
		}

        // Always reports the command as processed, even when nothing was answered.
        return true;
    }


	/**
	 * dial an extension (phone), manual call or directory entry
	 * @param cp
	 * @param ci
	 * @param client
	 * @return true = command processed ok
	 */
    protected  boolean onDial( CommandProcessor cp, CommandInfo ci, IAPIClient client )
    {
		String sResponse = null;

        if ( null == m_callHandler )
        {
            m_callHandler = ( ICallHandler ) InterfaceStore.getInstance().get( "ICallHandler" );
        }

        if ( null == m_errHandler )
        {
            m_errHandler = ( IErrorHandler ) InterfaceStore.getInstance().get( "IErrorHandler" );
        }

        // Token 0 is the command word and token 1 the dial kind; later tokens carry the number, or
        // a speed and then a number.
        String sDialString = ci.getTranslatedAction(cp, true);
        String sTokens[] = BigBadMama.split(sDialString, ' ');
		if ( sTokens[1].equals( PHONE ) )
		{
            // An empty number token gives FMT_NO_NUMBER; the analog dial also needs the potsenable
            // configuration flag.
            if ( sTokens[2].equals( "" ) )
            {
				client.writeResponse( ci, FMT_NO_NUMBER );
            }
			else if ( ConfigurationManager.getInstance().getConfigVarBoolean( "potsenable" ) )
			{
				// The dial request takes a two-entry list: the number and an empty second entry.
				PVector phoneNumber = new PVector(2);
				if ( null != phoneNumber )
				{
					phoneNumber.add(sTokens[2]);
					phoneNumber.add("");

					// The acknowledgement is written before sendDialInfo is called.
					sResponse = "dialing phone\n";
					client.writeResponse( ci, sResponse );

					m_callHandler.sendDialInfo(
                									2,
                									-1,
											        null,
                									106,
                									7,
                									phoneNumber, null, null );
				}
			}
			else
			{
				client.writeResponse( ci, POTS_NOT_ENABLED );
			}
		}
		else if ( sTokens[1].equalsIgnoreCase( "Any" ) )                        // "dial Any...."
		{
			// Four tokens mean "dial any <speed> <number>" and the speed must pass isValidSpeed;
			// three tokens mean "dial any <number>" with the speed "auto".
			if ( sTokens.length == 4 && !m_errHandler.isValidSpeed( sTokens[2] ) )
			{
				client.writeResponse( ci, ERROR_INVALID_SPEED );
			}
            else
            {
		
				String sPhoneNumber = null, sSpeed = null;
				PVector phoneNumber = new PVector( 2 );
                if ( sTokens.length == 4 )
                {
					sSpeed = sTokens[2];    // dial any <speed> number
                    sPhoneNumber = sTokens[3];
                }
                else                                        //  dial any number
                {
					sSpeed = "Auto".toLowerCase();
                    sPhoneNumber = sTokens[2];
                }

				phoneNumber.add(sPhoneNumber);
				phoneNumber.add("");

				sResponse = "dialing manual";
				client.writeResponse( ci, sResponse );

				/*
				 * Do the dial here...
				 */
				m_callHandler.sendDialInfo( 2,
                                            -1,
                                            sSpeed,
                                            102,
                                            100,
                                            phoneNumber, null, null );

			}
		}
		else if ( sTokens[1].equalsIgnoreCase( "addressbook" ) || sTokens[1].equalsIgnoreCase( "abk" ))
		{
			// retrieve address book entry
			String sParams[] = ci.getParamsArray();

			String sAbkEntry = APIUtils.unquoteString( sParams[0] ).trim();

			PVector vecOfLocalEntries = ABKCommands.getLocalEntry( sAbkEntry, 0 );
			
            if ( 1 == vecOfLocalEntries.size() )
            {
				// Echoes the parameter as typed, quotes included.
				client.writeResponse( ci, "dialing addressbook " + sParams[0] + "\n" );
				DirectoryDialing.getInstance().dialItem( ( DirectoryEntry )vecOfLocalEntries.elementAt( 0 ) );
            }
            else if ( 0 == vecOfLocalEntries.size() )
            {
                // No match found.
				sResponse = APIFormatter.format( "info: {0}", "no match(s) found" );
            }
            else
            {
                // Multiple matches found, return error with number of matches.
				sResponse = APIFormatter.format( "info: {0} {1} {2}", new String[] 
														{
															"ambiguous specification",
                                                          Integer.toString( vecOfLocalEntries.size() ),
                                                          "possible matches"
														}

										 );
            }
      		if ( sResponse != null )
				client.writeResponse( ci, sResponse );
		}

        // Any other dial kind writes nothing, and the method still reports success.
        return true;
    }


	/**
	 * handle the onFlash command
	 * @param cp
	 * @param ci
	 * @param client
	 * @return true = command processed ok
	 */
    protected boolean onFlash( CommandProcessor cp, CommandInfo ci, IAPIClient client )
    {
        // Accepts a connection ID plus an optional extra argument that doFlash appends to the
        // flash message; other counts return false with no reply.
        String sParams[] = ci.getParamsArray();

		int nParams = sParams.length;
        boolean rc = true;

		if ( ( nParams == 1 ) || ( nParams == 2 ) )
		{
			String param = null;
			if (  2 == nParams )
            {
			 	param = sParams[1];
            }

            doFlash( ci, client, sParams[0], param );
		}
		else
		{
			rc = false;
		}

        return ( rc );
    }


	/**
	 * All Command handlers have this method.
	 * @param cp
	 * @param ci
	 * @param client
	 * @return
	 */
	public boolean onCommand( CommandProcessor cp, CommandInfo ci, IAPIClient client )
	{
		boolean rc = true;
        String sCmd = null;

        // Retries the lookup when static initialisation found no IConferenceStats, so a later
        // registration is picked up.
        if ( null == m_confStats )
        {
            m_confStats = ( IConferenceStats ) InterfaceStore.getInstance().get( "IConferenceStats" );
        }

        sCmd = ci.getMainCommand();

		trace( "onCommand(): Entered  sCmd=" + sCmd );

        if ( sCmd.equals( FLASH ) )
        {
			rc = onFlash( cp, ci, client );
        }
        else if ( sCmd.equals( CALL_HANGUP ) )
        {
            // The hangup kind is token 1 of the trimmed action string, e.g. "hangup video 3" gives
            // "video"; other words get the illegal-parameters reply and false.
            String sTokens[] = BigBadMama.split( ci.getActionString().trim(), ' ' );
            String sHangupType = sTokens[1];
        
            if ( sHangupType.equalsIgnoreCase( PHONE )
				|| sHangupType.equalsIgnoreCase( VIDEO )
				|| sHangupType.equalsIgnoreCase( ALL )
				|| sHangupType.equalsIgnoreCase( CONNECTION ) )
            {
                rc = onHangup( cp, ci, client, sHangupType );
            }
            else
            {
				client.writeResponse( ci, cp.getMsgForIllegalParams( ci ) );
				rc = false;
            }
        }
        else if ( sCmd.equals( PHONE ) )            // One of "phone flash" or "phone clear"
        {
			// Moves the subcommand into the parameter list so onPhone and onAnswer can test it as
			// sParams[0].
			ci.insertNonMainCommandsAsArgs();
			rc = onPhone( cp, ci, client );
        }
        else if ( sCmd.equals( ANSWER ) )           // "answer"
        {
			// make primary and additional params all into parameters list
			ci.insertNonMainCommandsAsArgs();
            rc = onAnswer( cp, ci, client );
        }
        else if ( sCmd.equals( CALL_DIAL ) )
        {
            // Abort dial if account number is on and not set, give verbage
            if ( shouldAbortSinceMissingAccountNumber() )
            {
                client.writeResponse( ci, NEED_ACCT_NUM );
            }
            else
            {
		        rc = onDial( cp, ci, client );
            }
        }


		return rc;
	}

	private void trace( String sMsg )
	{
		if ( DEBUG_OUTPUT )
			{
		Trace.traceError( this, sMsg );
			}
	}


	/**
	 * Sends "connection flash <id>" plus the argument if given, e.g. ID 2 and "x" give "connection
	 * flash 2 x". An inactive ID gives "error: call \"2\" does not exist".
	 */
	private void doFlash( CommandInfo ci, IAPIClient client, String connId, String arg)
	{
		String sResponse = null;

		if (null == m_confStats)
		{
			sResponse = "error: command execution failed";
		}
        else if ( m_confStats.isActiveConnection( connId ) )
		{
			StringBuffer cmdBuff = new StringBuffer( "connection flash" );
			cmdBuff.append( " " ).append( connId );
			if ( null != arg )
			{
				cmdBuff.append( " " ).append( arg );
			}
			// The reply listener is built before the message is sent, so its COMM subscription
			// exists before any reply; its user data is the main command and the connection ID.
			new FlashResponse( this, client, ci, new String[]{ ci.getMainCommand(), connId } );		 
			sendMessage( cmdBuff.toString() );
		}
		else
		{
			sResponse = APIFormatter.format( "error: call \"{0}\" does not exist", connId );
		}
		if ( null != sResponse )
		{
			client.writeResponse( ci, sResponse );
		}
	}


	/**
	 * Returns the native result string only when the result code is 0, otherwise null; an
	 * UnsatisfiedLinkError from the native call is traced at debug level and also yields null.
	 */
	private String sendMessage( String aMsg )
	{
		String sResult = null;
		try
		{
			CmdResult cr = new CmdResult();
			NativeAccess.sendMessage( aMsg, cr );
			if ( cr != null )
			{
				switch ( cr.resultCode() )
				{
					case 0:
						sResult = cr.resultString();
						break;
					default:
						break;
				}
			}
		}
		catch ( UnsatisfiedLinkError e )
		{
			Trace.traceDebug( this, "Error: sendMessage: " + aMsg );
		}
		return sResult;
	}


    /**
     * Checks whether a dial must be refused because the account code is missing.
     * @return <code>true</code> if the account code does not validate and the dial should be aborted,
     *         <code>false</code> otherwise
     */
    private boolean shouldAbortSinceMissingAccountNumber()
    {
        int confirmCodeResponse = 0;
        // If account code is enabled and the account has not been set, fail.
        return !AccountCodeValidator.getInstance().validateAccountCodeWeb();
    }


	/**
	 * Subscribes to COMM messages on construction; update passes matching connection messages to
	 * doAction, which expects parameters "flash", the connection ID, and a verb, plus a reason
	 * after "error".
	 */
	private static class FlashResponse extends APIAsyncSessionHandler
	{

        private static final String STARTED = "started";
		String  m_command;
		String  m_id;
        private final LegacyCallCommands commands;
		
		public FlashResponse( LegacyCallCommands cc, IAPIClient client, CommandInfo ci, Object userData )
		{
			super( client, ci, userData );
            commands = cc;
			init();
		}
		
		/**
		 * Handles a flash response message for the connection this handler was created for.
		 * @return true if the message was a flash response with the expected user data
		 */
		public boolean doAction( Message msg )
		{
			boolean rc = false;
            // Messages with fewer than three parameters, or that are not flash replies, are not
            // handled and return false.
            if ( 3 <= msg.parameterCount() &&
                 msg.parameterAt( 0 ).equals( FLASH ) )
            {
                String sParams[] = ( String[] ) getUserData();
				if ( 2 == sParams.length )
                {
                    // Only replies for this handler's connection are acted on, yet rc becomes true
                    // for any flash reply once the user data has two entries.
                    if ( msg.parameterAt( 1 ).equals( sParams[1] ) )
                    {
						// The label names the command the client typed, so a "complete" reply
						// reads "phone flash succeeded" or "flash succeeded".
						String sCommand = sParams[0].equals( PHONE ) ? PHONE + " " + FLASH : FLASH;
                        String sResult = null;
                        String sVerb = msg.parameterAt( 2 );
                        if ( sVerb.equals( "complete" ) )
                        {
                            sCommand = APIFormatter.format( "{0} {1}",
                                                        new String[] { sCommand, "succeeded" } );
							sResult = sCommand;
                        }
                        else if ( sVerb.equals( STARTED ) )
                        {
                            // still in progress, wait for the final response
                        }
                        else
                        {
                            if ( sVerb.equals( "error" ) && 4 == msg.parameterCount() )
                            {
                                // Only an "unsupported" error gives a client reply, e.g. "error:
                                // flash failed"; any other error or verb removes the handler
                                // without writing anything.
                                if ( msg.parameterAt( 3 ).equals( "unsupported" ) )
                                {
                                    sCommand = APIFormatter.format( "error: {0} {1}",
                                                                new String[] { sCommand, "failed" } );
									sResult = sCommand;
                                }
                                else
                                {
                                    Trace.traceError( this, "Unexpected response from COMM" );
                                    remove();         // Something's wrong. 
                                }
                            }
                            else
                            {
                                Trace.traceError( this, "Unexpected response from COMM" );
                                remove();             // Something's wrong. 
                            }
                        }
                        // A final result is written and the handler removed, so each flash request
                        // gets at most one reply; a "started" verb keeps it waiting.
                        if ( null != sResult )
                        {
                            write( sResult );
                            remove();
                        }
					}
                    rc = true;
                }
            }
			return ( rc );
		}

		
		/**
		 * Removes this handler and drops its message subscription.
		 */
		public void remove()
		{
			super.remove();
			// Dropping the COMM subscription stops further messages from reaching this handler.
			MessageRegistrar.getInstance().unsubscribe( MessageConstants.COMM, this );
		}
		
		
		/**
		 * @param msg
		 */
		public void update( Message msg )
		{
			// The base class sees every message first; this handler then acts only while active
			// and only on COMM connection messages.
			super.update( msg );
			
			// Is message directed at me?
			if ( isActive() )
			{
				// message type 5, sub type 24: message response
				if ( msg.isMatch( MessageConstants.COMM, MessageConstants.COMM_CONNECTION ) )
				{			
					doAction( msg );	// Yep, do it
				}
			}
		}
		
		
		/**
		 * Subscribes to message client responses.
		 */
		protected void init()
		{
			MessageRegistrar.getInstance().subscribe( MessageConstants.COMM, this );
		}
	}

	/**
	 * Holds the IDs of calls still to be hung up; each CALL_HANGUP event naming one removes it,
	 * and once the list is empty the handler unregisters and writes "<action> success", e.g.
	 * "hangup all success". Events for other IDs are ignored.
	 */
	private class HangupResponseHandler extends APIEvent implements IAPIEventListener
	{

		private PVector m_callIDs;
		private final IAPIClient m_client;
		private final CommandInfo m_cmdInfo;
		private final APIEventRegistrar m_registrar;
		private ICallHandler m_callHandler;

		HangupResponseHandler( CommandProcessor cp, CommandInfo aCmdInfo, IAPIClient client, PVector calls, ICallHandler aCallHandler )
		{
			m_callIDs = calls;
			m_client = client;
			m_cmdInfo = aCmdInfo;
			m_registrar = cp.getEventRegistrar();
			m_registrar.registerForEvent( CALL_HANGUP, this );
        	m_callHandler = aCallHandler;
		}

		public void onEvent( String aCallID )
		{
			// The list passed in is changed in place, and this handler holds it after
			// construction.
			int offset = m_callIDs.indexOf( aCallID );
			if ( -1 != offset )
			{
				m_callIDs.removeElementAt( offset );
				if ( 0 == m_callIDs.size() )
				{
					m_registrar.unregisterForEvent( CALL_HANGUP, this );
					m_client.writeResponse( m_cmdInfo, APIFormatter.format( "{0} {1}", m_cmdInfo.getActionString(), "success" ) );
                    m_client.flush( m_cmdInfo );
				}
			}
		}

		/**
		 * Requests a hangup for each listed ID; without an ICallHandler it only traces and
		 * returns, requesting no hangup.
		 */
		public void hangupCall()
		{
			if ( null != this.m_callHandler )
			{
				for ( int i = 0, n = m_callIDs.size(); i < n; i++ )
				{
					m_callHandler.hangup( (String) m_callIDs.elementAt( i ) );
				}
			}
			else
			{
				Trace.traceDebug( this, "no ICallHandler interface found, aborted!" );
				return;
			}
		}
	}
}
