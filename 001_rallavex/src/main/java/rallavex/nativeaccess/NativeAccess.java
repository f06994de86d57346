package rallavex.nativeaccess;

import ceej.lang.VMSupport;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import rallavex.constants.FeatureSet;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemPath;
import rallavex.constants.SystemSetting;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.Assert;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Bridge between the Java layer and the native system. Sends commands to the native system and
 * dispatches native notifications and button events to the registered listeners and command handlers.
 */

public final class NativeAccess implements IMessageListener
{

    private static final boolean DEBUG_OUTPUT          = false;
    private static final boolean DEBUG_SERIAL_PRINTS   = false;

    private static final boolean ALLOW_IR_MUTE         = false;

    private static boolean       ms_allowNavigationRepeat = false;

    private static final String PLAY_WAVE_COMMAND     = "wav ";

    private static final String PLAY_RING_WAV         = "play ring ";

    private static final String PLAY_USERTONE_WAV     = "play usertone";

    private static final String CONFIG_COMMAND        = "config ";

    private static final String SHELL_COMMAND         = "sh_";

    private static int         ms_lastButton          = -1;

    private static int         ms_lastMuteRepeatCount = 0;

    private static int         ms_lastMuteButtonTime  = 0;

    private static boolean      ms_muteAllButtons             = false;

    private static PVector      ms_listeners                  = new PVector();

    private static PVector      ms_immed_Listeners            = new PVector();

    private static PHashtable   ms_hGUICommandHandlers        = new PHashtable();

    private static final MessageRegistrar MSG_REG             = MessageRegistrar.getInstance();

    private static boolean             ms_deferNotifications  = true;

    private static PVector             ms_deferredQueue       = new PVector();


    private static Object m_javaRobot = null;

    /***********************************************************************************************************
     * PUBLIC AND NATIVE INTERFACE
     ***********************************************************************************************************/

    /**
     * This value is sent when native system has a message and needs
     * to send a simple string message the java layer. These
     * messages should be simple messages (no message is sent back
     * to the native system).
     * 
     *  @param - VT100 format Message string
     */
    public static final int NC_NOTIFY_STR                = 10000;

    /***********************************************************************************************************
     * Button notifications
     ***********************************************************************************************************/

    /** This value is sent when user has pressed a button on the front panel. for an example: - "3444" - "KP_BTN_1"  */
    public static final int NC_NOTIFY_BUTTON_PRESSED     = 15010;

    public static final int NC_NOTIFY_REMOTE_MUTE_STATE  = 15020;



    /***********************************************************************************************************
     * Native System Control Messages
     ***********************************************************************************************************/

    /** Sends a generic string to native command handler. Same as sendMessage( string ) Command Parameter - string */
    public static final int NC_COMMAND_STR               = 20000;

    /**
     * Enables command echoing By echoing, this means that the command is sent to the console via eprintf
     *  @param - NONE
     */
    public static final int NC_ECHO_CMD                  = 20100;

    /**
     * Enables command echoing
     */
    public static final int NC_ECHO_ON                   = 20110;

    /**
     * Disables command echoing
     */
    public static final int NC_ECHO_OFF                  = 20120;

    /**
     * This will send the native system a message telling the native system that the JVM is fully initialized and can
     * be used by the native system.
     *  @param - NONE sent to native system    */
    public static final int NC_JVM_READY                 = 20200;

    /**
     * JVM is about to shutdown.
     * 
     */
    public static final int NC_JAVA_APP_CLOSING          = 20205;

    /***********************************************************************************************************
     * Display control commands
     ***********************************************************************************************************/

    /** Instructs the NSI to put current TV mode and pixel info into response string */
    public static final int NC_DISPLAY_INFO              = 20300;

    /**
     * Sets the current date and time of the system
     */
    public static final int NC_DATE_TIME                 = 20350;

    public static final int NC_FLASH_DIR                 = 20400;

    /** SYSLOG message */
    public static final int NC_SYSLOG_ERROR              = 20500;
    public static final int NC_SYSLOG_WARNING            = 20501;
    public static final int NC_SYSLOG_INFO               = 20502;
    public static final int NC_SYSLOG_EMERG              = 20503;
    public static final int NC_SYSLOG_ALERT              = 20504;
    public static final int NC_SYSLOG_CRIT               = 20505;
    public static final int NC_SYSLOG_NOTICE             = 20506;
    public static final int NC_SYSLOG_DEBUG              = 20507;

    /** Flush the glyph cache in the base class */
    public static final int NC_FLUSH_GLYPH_CACHE         = 20600;

    /***********************************************************************************************************
     * Native System commands handled by the GUI layer
     ***********************************************************************************************************/

    /**
     * Sent to the java application. Will cause the command to be handled by the javaGUI command handler if
     * registered.
     */
    public static final int NC_GUI_COMMAND               = 50000;

    /**
     * Web Handlers for all the NC_WEB_* command blocks that will return information to the web/telnet/RS232 clients
     */

    /* ADDRBOOK */
    public static final int NC_WEB_ADDRBOOK_COMMAND      = 50100;

    /* CALLS */
    public static final int NC_WEB_DIAL_COMMAND          = 50200;
    public static final int NC_WEB_CALLSTATUS_COMMAND    = 50300;

    /* NETWORK */
    public static final int NC_WEB_NETSTATS_COMMAND      = 50400;

    /* CONFIG */
    public static final int NC_WEB_CONFIG_COMMAND        = 50500;

    /* MISC */
    public static final int NC_WEB_MISC_COMMAND          = 50600;

    /* SYSCMD */

    /* API layer -- 'xmlresponses' */
    public static final int NC_WEB_SYSCMD_COMMAND        = 50700;
    public static final int NC_API_SYSCMD_COMMAND        = 50800;

    public static final int NC_API_FROM_RS232_PORT0      = 50801;

    public static final int NC_API_FROM_RS232_PORT1      = 50802;

    public static final int NC_API_FROM_TELNET_24        = 50803;

    public static final int NC_API_RUN_CMD_IN_SHELL      = 50804;        // for 'sh <command>

    public static final int NC_API_FROM_POINTMAKER       = 50805;

    public static final int NC_API_FROM_RS232_PORT2      = 50806;

    public static final int NC_API_FROM_TELNET_23        = 50807;

    public static final int NC_API_FROM_TELNET_24B       = 50808;

    public static final int NC_API_FROM_MISC_SESSION     = 50809;

    public static final int NC_API_FROM_JVM              = 50810;

    /**
     * Chair Control handlers for all the NC_WEB_* command blocks that will return information to the web clients
     */

    /* CHAIRCONTROL */
    public static final int NC_WEB_CHAIRCONTROL_COMMAND  = 50900;

    /**
     * Get all session information in a Dictionary, then parameter by parameter
     */
    public static final int NC_GET_SESSION_VAR           = 50901;
    public static final int NC_SESSION_MANAGER           = 50902;
    public static final int NC_CMD_PARAM_VALUE           = 50903;

    public static final int NC_ASYNC_WEB_SYSCMD_COMMAND  = 60000;

    /***********************************************************************************************************
     * Gets a system resource as a byte array
     ***********************************************************************************************************/
    public static final int NC_GET_JAVA_RESOURCE_COMMAND = 70000;

    private static NativeAccessSimulator ms_nativeAccessSimulator    = null;

    private static boolean           ms_bSupportsNativeKeyEvents = true;

    private static Frame             ms_mainframe                = null;

    private static XCOMConnection    ms_xcom                     = null;

    private static final IRProcessor ms_irProcessor              = IRProcessor.getInstance();

    private static NativeAccess      ms_instance                 = new NativeAccess(); // singleton

    private static final String      CAMERA_SLEEP                = "camera near sleep";

    private static final String      CAMERA_WAKEUP               = "camera near wakeup";



    private NativeAccess()
    {
        // Runs before any native link is chosen, so properties read from the "uiconfig" file are
        // already in place when the constructor reads "rallavex.xcom.server" below.
        setDefaults();

        // Echo handler: the results are a shallow copy of the incoming command array, so replacing
        // an element of one array does not change the other, but the element objects are shared.
        addCommandHandler( new CommandHandler( NativeAccess.NC_GUI_COMMAND )
        {
            public void processDefaultEvent( int fromEventID, Object[] cmdInfo, long eventTime )
            {
                Object[] results = new Object[cmdInfo.length];
                System.arraycopy( cmdInfo, 0, results, 0, cmdInfo.length );
                setResults( results );
            }
        } );

        // Resource handler: the first element must be a byte array holding the resource name. The
        // caller always gets a one-element result, with an empty byte array for a missing resource
        // or any failure, so it never has to test for null.
        addCommandHandler( new CommandHandler( NativeAccess.NC_GET_JAVA_RESOURCE_COMMAND )
        {
            public void processDefaultEvent( int fromEventID, Object[] rawData, long eventTime )
            {
                try
                {
                    byte[] resData =
                        VMSupport.getSystemResourceAsArray( new String( (byte[])rawData[0] ) );
                    setResults( new Object[]
                                                    { ( resData == null ? new byte[0] : resData )
                                    } );
                }
                catch ( Throwable e )
                {
                    setResults( new Object[]
                                                    { new byte[0]
                                                    } );
                }
            }
        } );

        // This handler is the one exempt from LockThisCommand in System_Notification.
        addCommandHandler( new SessionHandler( NativeAccess.NC_SESSION_MANAGER ) );

        String xcom_server = System.getProperty( "rallavex.xcom.server" );

        // A non-empty "rallavex.xcom.server" property sends all commands over the XCOM connection
        // on port 4121 and takes precedence over the OS checks below. An empty string is treated
        // the same as an absent property.
        if ( (xcom_server != null) && (!xcom_server.equals("")) )
        {
            ms_xcom = new XCOMConnection( this, xcom_server, 4121 );
            ms_bSupportsNativeKeyEvents = false;
            SystemConstraint.m_bHasSubSystem = true;
        }
        else
        {
            String osName = System.getProperty( "os.name" );
            // The os.name property is assumed to be set here. Names starting with "Windows" are
            // checked first, then any name containing "Linux". Any other OS leaves the flags at
            // their defaults.
            if ( osName.startsWith( "Windows" ) )
            {
                // when running on windows all you can do is simulate native system commands.
                // Native keys can not be simulated in Win32

                ms_bSupportsNativeKeyEvents = false;

                /* load in the system specific winsabre dll */
                try
                {
                    System.loadLibrary( "winsabre" );
                }
                catch ( Throwable e )
                {
                    // A failed library load marks the subsystem as absent, so playSound falls back
                    // to a toolkit beep. Throwable is caught because a failed load raises an
                    // Error, not an Exception.
                    SystemConstraint.m_bHasSubSystem = false;
                    Trace.traceError( this,
                                      "Unable to load winsabre dll" );
                    Trace.traceError( new StringBuffer().append( "exception message: " ).append( e.getMessage() ).toString() );
                }

            }
            else if ( osName.indexOf( "Linux" ) >= 0 )
            {
                ms_bSupportsNativeKeyEvents = false;
                SystemConstraint.m_bHasSubSystem = false;
                Trace.traceDebug( "Running on Linux box" );

            }
        }

        try
        {
            // Only one key-injection path is created: CEEJ uses its own robot, so the AWT Robot is
            // made only outside CEEJ. Robot creation can fail (for example when headless);
            // m_javaRobot then stays null and synthetic key presses are silently skipped.
            if ( !SystemConstraint.m_bUsingCEEJ_JVM )
            {
                m_javaRobot = new Robot();

            }
        }
        catch ( Throwable t )
        {
            Trace.traceError( this,
                              new StringBuffer().append( "Could not create robot: " ).append( t.toString() ).toString() );

        }

    }


    private void setDefaults()
    {
        InputStream sysProps = null;
        String uiconfig = System.getProperty( "uiconfig" );
        if ( null != uiconfig )
        {
            try
            {
                sysProps = new BufferedInputStream( new FileInputStream( uiconfig ) );
                if ( null != sysProps )
                {
                    // Merge order matters: file values are loaded first and then every original
                    // system property is copied over them. Properties already set on the command
                    // line therefore win over the file.
                    Properties orig = System.getProperties();
                    Properties p = new Properties();
                    p.load( sysProps );
                    sysProps.close();
                    sysProps = null;
                    // The enumeration is taken from the original Properties object, which is not
                    // the one being written to, so copying into p while iterating is allowed.
                    for (Enumeration e = orig.keys(); ((e != null) && (e.hasMoreElements() == true));)
                    {
                        Object key = e.nextElement();
                        p.put( key, orig.get( key ) );
                    }
                    System.setProperties( p );
                }
            }
            catch ( FileNotFoundException fnf )
            {
                ;
            }
            catch ( IOException ioe )
            {
                Trace.traceError( this,
                                  new StringBuffer().append( "setDefaults() Error reading sys properties. Error: " ).append( ioe.getMessage() ).toString() );
            }
        }

        if ( rallavex.util.Math.atoiBoolean( System.getProperty( "dumpproperties", "False" ) ) )
        {
            Properties p = System.getProperties();
        }

        // Paths are set up only after the property merge, so path-related keys from the uiconfig
        // file take effect.
        SystemPath.initPaths();

    }


    public static Frame getMainFrame()
    {
        return ( ms_mainframe );
    }


    public static void setMainFrame( Frame frame )
    {
        ms_mainframe = frame;
    }


    public static final void setAllowNavigationRepeat( boolean allow )
    {
        ms_allowNavigationRepeat = allow;

    }

    /** Generate "press + release" synthetic events for the specified key/char */
    public static final void postKeyPressedEvent( int keyCode, int keyChar )
    {
        try
        {
            generateSyntheticKeyPress( keyCode, keyChar, false );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }

    /** Generate "press only" synthetic events for the specified key/char */
    public static final void postKeyRepeatEvent( int keyCode, int keyChar )
    {
        try
        {
            generateSyntheticKeyPress( keyCode, keyChar, true );
        }
        catch ( Throwable t )
        {
            t.printStackTrace();
        }
    }


    private static final void generateSyntheticKeyPress( int keyCode, int keyChar, boolean repeat )
    {
        // ignore the repeat flag for now (always just press and release)
        try
        {
            if ( SystemConstraint.m_bUsingCEEJ_JVM )
            {

                // '#' and '*' have no unshifted key, so they are typed as shift plus '3' or '8'.
                // The presses are released in reverse order so shift is still held when the digit
                // is released.
                if ( keyCode == '#' || keyCode == '*' )
                {

                    // shift (16) + '3' gives '#', shift + '8' gives '*'
                    ceej.cwt.Robot.keyPress( 16 );
                    ceej.cwt.Robot.keyPress( (keyCode == '#') ? '3' : '8' );
                    ceej.cwt.Robot.keyRelease( (keyCode == '#') ? '3' : '8' );
                    ceej.cwt.Robot.keyRelease( 16 );

                }
                else
                {

                    ceej.cwt.Robot.keyPress( keyCode );
                    ceej.cwt.Robot.keyRelease( keyCode );

                }

            }
            else
            {

                if ( null != m_javaRobot )
                {

                    ( (java.awt.Robot)m_javaRobot ).keyPress( keyCode );
                    ( (java.awt.Robot)m_javaRobot ).keyRelease( keyCode );

                }

            }
        }
        catch ( Exception e )
        {
            Trace.traceError( new StringBuffer().append( "Could not generate key press event: " ).append( e.toString() ).toString() );
        }
    }


    public static final boolean stopSound()
    {
        // The wave command prefix without its trailing space, i.e. with no file argument, is what
        // stops playback.
        String command = PLAY_WAVE_COMMAND.trim(); // trim the spaces
        sendMessage( command );
        return true;
    }


    // if the specified wave exists, play it.
    public static final boolean playSound( String filename )
    {
        boolean rc = false;

        // A null path means the file does not exist; nothing is sent and the method returns false.
        String wavPath = SystemPath.getWavFilePath( filename );
        
        if( wavPath != null)
        {
            if ( SystemConstraint.m_bHasSubSystem )
            {
                rc = ( sendMessage( ( PLAY_WAVE_COMMAND + wavPath ) ) == 0 );
            }
            else
            {
                Toolkit.getDefaultToolkit().beep();
                rc = true;
            }
        }
        return ( rc );
    }


    public static final boolean playRingTone( boolean bIncoming )
    {
        // A device with a speaker output plays the configured tone file itself. Otherwise only
        // "incoming" or "outgoing" is named and the native side picks the sound.
        if ( FeatureSet.isOuputSpeakerCapable() )
        {
            return playSound( SystemSetting.getRingingTone() );
        }
        else
        {
            // Ask the Native System to play the ring.
            String wavFileName = PLAY_RING_WAV + ( ( bIncoming ) ? "incoming" : "outgoing" );
            return ( sendMessage( wavFileName ) == 0 );
        }
    }


    public static final boolean playUserAlertTone()
    {
        if ( FeatureSet.isOuputSpeakerCapable() )
        {
            return playSound( SystemSetting.getUserAlertTone() );
        }
        else
        {
            return ( sendMessage( PLAY_USERTONE_WAV ) == 0 );
        }
    }


    /**
     * Get singleton instance
     * 
     * @return NativeAccess singleton instance
     */
    public static NativeAccess getInstance()
    {
        return ( ms_instance );
    }

    public static final DefaultListener addListener( DefaultListener listener )
    {
        // Duplicates are ignored, so a listener is notified at most once per event even if it is
        // registered twice.
        synchronized ( ms_listeners )
        {
            if ( !ms_listeners.contains( listener ) )
            {
                ms_listeners.addElement( listener );
            }
        }
        return listener;
    }


    public static final void removeListener( DefaultListener listener )
    {
        synchronized ( ms_listeners )
        {
            ms_listeners.removeElement( listener );
        }
    }


    public static final DefaultListener addListener_immed( DefaultListener listener )
    {
        synchronized ( ms_immed_Listeners )
        {
            if ( !ms_immed_Listeners.contains( listener ) )
            {
                ms_immed_Listeners.addElement( listener );
            }
        }
        return listener;
    }


    public static final void removeListener_immed( DefaultListener listener )
    {
        synchronized ( ms_immed_Listeners )
        {
            ms_immed_Listeners.removeElement( listener );
        }
    }


    //
    // CommandHandler dispatched command handlers which are keeped in a hashtable
    //
    public static final CommandHandler addCommandHandler( CommandHandler handler )
    {
        // One handler per command ID: a second registration for the same key fails the Assert, is
        // not stored, and returns null, so callers must check for null.
        Integer key = handler.hash_key();
        synchronized ( ms_hGUICommandHandlers )
        {
            try
            {
                Assert.test( !ms_hGUICommandHandlers.containsKey( key ), 
                             new StringBuffer().append( "CommandHandler not added : " ).append( key ).toString() );
            }
            catch ( Exception excep )
            {
                excep.printStackTrace();
                return null;
            }

            ms_hGUICommandHandlers.put( key, handler );
        }
        return handler;
    }


    public static final void removeCommandHandler( CommandHandler handler )
    {
        if ( null == handler )
        {
            return;
        }

        synchronized ( ms_hGUICommandHandlers )
        {
            ms_hGUICommandHandlers.remove( handler.hash_key() );
        }
    }

    /**
     * handle any messages from MessageRegistrar
     * 
     * @param msg Message object containing message to be processed
     */
    public void update( Message msg )
    {

        // send any legacy messages back to native system
        if ( msg != null )
        {

            // Only messages matching (3, 67, 0) are forwarded, and allowNotifications subscribes
            // this instance to (3, 67). The parameters are joined with single spaces and null or
            // empty entries are skipped, e.g. {"camera", "", "near"} becomes "camera near".
            if ( msg.isMatch( MessageConstants.SYS, MessageConstants.SYS_SENDCOMMAND, 0 ) )
            {
                // must be a legacy command, forward to native system.
                String[] params = msg.getParameters();
                String cmd = params[0];
                for (int i = 1; i < params.length; i++)
                {
                    if ( ( params[i] != null ) && ( params[i].length() > 0 ) )
                    {
                        cmd = cmd + " " + params[i];
                    }
                }
                sendMessage( cmd );
            }
        }
    }


    /**
     * Main handler for sendMessage() routines
     * 
     * @param iCmdID integer command ID (see NC_* messages)
     * @param oaCommand byte array that contains the command message specific to iCmdID. If iCmdID is
     * NC_COMMAND_STR then this must be a string making up the command, otherwise the individual message handler will
     * handle the data. Only strings will get passed to the native layer
     * @param oResults Output object. Will be output if not set to null.
     * @return error code ( 0 ok, a nonzero value indicates an error)
     */
    public static final int sendMessage( int iCmdID, Object[] oaCommand, CmdResult oResults )
    {
        int iRet = -1;

        // With XCOM active, this method always returns 0 whatever happened. It does not wait here,
        // so any waiting on oResults is left to XCOMConnection.
        if ( ms_xcom != null )
        {
            ms_xcom.sendMessage( iCmdID, oaCommand, oResults );
        }
        else
        {

            if ( ms_nativeAccessSimulator != null )
            {
                iRet = ms_nativeAccessSimulator.sendSysMessage( iCmdID, oaCommand, oResults );
            }
            else
            {
                Trace.traceError( "Unable to send command to Native System" );
            }

            // Without a simulator, iRet stays -1 and is returned at once, so a caller with a
            // CmdResult never blocks.
            if ( iRet != 0 )
            {
                return ( iRet );
            }

            if ( oResults != null )
            {
                oResults.cmdID = iCmdID;
                oResults.command = oaCommand;
                // Blocks the calling thread until the result is signalled; calling this from the
                // thread that signals the result would hang.
                oResults.Wait(); // wait for event for be signaled
            }
        }
        return ( 0 );
    }

    /**
     * helper routine for sending a plain string to the native system without getting the response
     * 
     * @param szCommand string to send to native system
     * @return 0 for success
     */
    public static final int sendMessage( String szCommand )
    {
        return sendMessage( NC_COMMAND_STR, new Object[]
                                                       { ( Object )szCommand.getBytes()
                                       } );
    }


    /**
     * helper routine for sending a plain string to the native system and waiting for response
     * 
     * @param szCommand string to send to native system
     * @param result CmdResult object to wait on
     * @return 0 for success
     */
    public static final int sendMessage( String szCommand, CmdResult result )
    {
        return sendMessage( NC_COMMAND_STR, new Object[]
                                                       { ( Object )szCommand.getBytes()
                                       }, result );
    }

    public static final int sendMsgWithResponse( String szCommand, StringBuffer response )
    {
        int iResp = 0;
        CmdResult result = new CmdResult();
        int status = sendMessage( NC_COMMAND_STR, new Object[]
                                                             { ( Object )szCommand.getBytes() }, result );
        // A non-zero send status is returned unchanged and the buffer is left alone. After a
        // successful send, the native result code is returned only if a result string came back;
        // otherwise 0 is returned.
        if ( null != response && 0 == status )
        {
            String szResp = result.resultString();
            if ( null != szResp )
            {
                response.setLength( 0 );
                response.append( szResp );
                status = result.resultCode();
            }
        }
        return status;
    }


    public static final int sendMessage( int iCmdID )
    {
        return sendMessage( iCmdID, null, ( CmdResult )null );
    }


    public static final int sendMessage( int iCmdID, Object[] oaCommand )
    {
        return sendMessage( iCmdID, oaCommand, ( CmdResult )null );
    }


    private static void doDispatch( PVector listeners, DispatchDefaultData ddd, long when )
    {
        // Listeners are iterated over a clone, so a listener may add or remove listeners during
        // dispatch without breaking the enumeration.
        PVector todoList = ( PVector )listeners.clone();
        Enumeration listEnum = todoList.elements();

        while ( listEnum.hasMoreElements() )
        {
            DefaultListener listener = ( DefaultListener )listEnum.nextElement();

            listener.processDefaultEvent( ddd.m_n, ddd.m_p, when );
        }
    }


    private static void show_IR_MutedMessage( String message )
    {
    }


    private static void dispatchDefault( int iCmdID, Object[] oaCommand )
    {
        // Immediate listeners receive every event synchronously on the calling thread, before any
        // button mapping or muting.
        if ( ms_immed_Listeners.size() > 0 )
        {
            DispatchDefaultData ddd = new DispatchDefaultData( iCmdID, oaCommand );
            doDispatch( ms_immed_Listeners, ddd, System.currentTimeMillis() );
        }

        if ( iCmdID == NC_NOTIFY_STR )
        {
            ButtonPressed bp = new ButtonPressed( oaCommand );

            boolean bMuteState = ms_muteAllButtons;

            // When the remote is muted, IR buttons are held back but front-panel and keyboard
            // buttons still pass. Invalid buttons, or buttons the IR processor rejects, skip key
            // handling and only reach the async dispatch at the end.
            if ( bp.isValid() && ms_irProcessor.preprocessButton( bp ) )
            {
                // Dispatch this message if mute state is false OR
                // if mute state is true, then only dispatch non-IR events.

                if ( ( bMuteState == false ) || ( bMuteState == true && bp.isFromIR() == false ) )
                {
                    // only special keys require keycode values to be set.
                    byte btn = 0;
                    byte I18 = 0; // char of accents

                    try
                    {
                        /**
                         * only do the key mapping for keys not associated with keyboard keys
                         */
                        switch ( bp.getButtonFunction() )
                        {
                        case 0:
                            // A repeated select press returns here, so it is not passed to the
                            // async dispatch either.
                            if ( bp.isRepeated() )
                            {
                                return;
                            }
                            // enter (10) when mapping select is on, otherwise undefined (0)
                            btn = (byte)( ( ButtonPressed.getMappingSelect() ) ? 10 : 0 );
                            break;

                        case 1:
                            btn = 38; // up
                            break;

                        case 2:
                            btn = 40; // down
                            break;

                        case 3:
                            btn = 37; // left
                            break;

                        case 4:
                            btn = 39; // right
                            break;

                        case 43:
                            // the button text carries the actual character
                            {
                                // Character keys must be exactly one byte in the platform charset.
                                // Anything else, such as a multi-byte accented character, is
                                // logged and dropped.
                                byte bytes[] = bp.getButtonText().getBytes();

                                if ( bytes.length == 1 )
                                {
                                    btn = bytes[0];
                                    I18 = btn;
                                }
                                else
                                {
                                    throw new Exception( "Bad Keyboard Message" );
                                }
                            }
                            break;

                        case 9:
                            btn = 8; // backspace
                            I18 = 8;
                            break;

                        default:
                            // Keys that are not mapped are delivered only as
                            // NC_NOTIFY_BUTTON_PRESSED, with no synthetic key. While repeating,
                            // only the listed functions are still sent. Both paths return, so
                            // these buttons skip the async dispatch.
                            if ( !bp.isRepeated() )
                            {
                                final DispatchDefaultData ddd = new DispatchDefaultData( NC_NOTIFY_BUTTON_PRESSED,
                                                                                         new Object[]
                                                                                         { bp
                                                                                                         } );

                                doDispatch( ms_listeners, ddd, bp.getButtonTime() );
                            }
                            else
                            {
                                // only these buttons are still dispatched while repeating
                                switch ( bp.getButtonFunction() )
                                {
                                case 11:
                                case 18:
                                case 24:
                                case 25:
                                case 26:
                                case 27:

                                    final DispatchDefaultData ddd = new DispatchDefaultData( NC_NOTIFY_BUTTON_PRESSED,
                                                                                             new Object[]
                                                                                             { bp
                                                                                                             } );
                                    doDispatch( ms_listeners, ddd, bp.getButtonTime() );
                                    break;

                                default:
                                    break;
                                }
                            }
                            return;

                        } // switch
                    }
                    catch ( Exception e )
                    {
                        Trace.traceError( e.getMessage() );
                        return;
                    }

                    final DispatchDefaultData ddd2 = new DispatchDefaultData( NC_NOTIFY_BUTTON_PRESSED,
                                                                              new Object[]
                                                                              { bp
                                                                                              } );

                    doDispatch( ms_listeners, ddd2, bp.getButtonTime() );

                    // Repeated arrow keys are still given to listeners above but produce no key
                    // events unless navigation repeat is enabled.
                    if ( !ms_allowNavigationRepeat && bp.isRepeated() )
                    {
                        // no need to bother passing these button events
                        // up to the layout manager.
                        switch ( bp.getButtonFunction() )
                        {
                        case 1:
                        case 2:
                        case 3:
                        case 4:

                            return;
                        }
                    }

                    if ( bp.isRepeated() )
                    {
                        // Repeated character keys produce no synthetic key, so holding a key does
                        // not type the character several times.
                        if ( bp.getButtonFunction() != 43 )
                        {
                            postKeyRepeatEvent( btn, I18 );
                        }
                    }
                    else
                    {
                        postKeyPressedEvent( btn, I18 );
                    }
                    return;
                }
                else // muted IR button
                {
                    boolean bPlayTone = true;

                    // Don't play tones if the button is released or for button function 17
                    if ( bp.isReleased()
                         || bp.getButtonFunction() == 17 )
                    {
                        bPlayTone = false;
                    }

                    if ( bPlayTone )
                    {
                        playUserAlertTone(); // Alert user
                    }
                }

            }

        }
        
        // Every event that does not return early is also sent to ordinary listeners
        // asynchronously. This includes the original NC_NOTIFY_STR, so a handled button may be
        // seen both as a button event and as a raw string.
        new AsyncEvent( new DispatchDefaultData( iCmdID, oaCommand ) )
        {
            @Override
            public void processAsynchEvent()
            {
                NativeAccess.doDispatch( ms_listeners, ( DispatchDefaultData )getSource(), eventTime() );
            }
        };
    }


    public static final CommandHandler System_Notification( int iCmdID, Object[] oaCommand )
    {
        try
        {
            switch ( iCmdID )
            {
            case NC_NOTIFY_STR:
                synchronized ( ms_deferredQueue )
                {
                    // Until allowNotifications runs, native strings are queued in arrival order
                    // and nothing is dispatched for them.
                    if ( ms_deferNotifications )
                    {
                        ms_deferredQueue.add( new DispatchDefaultData( iCmdID, oaCommand ) );
                        return ( null );
                    }
                }
                dispatchDefault( iCmdID, oaCommand );

                // And dispatch to MessageRegistrar
                new AsyncEvent( oaCommand )
                {
                    @Override
                    public void processAsynchEvent()
                    {
                        try
                        {
                            Object[] oacmd = ( Object[] )getSource();
                            // The first element must be a byte array, or the cast fails and is
                            // logged.
                            byte[] baTemp = ( byte[] )oacmd[0];
                            Message m = Message.buildMessage( baTemp );
                            if ( null != m )
                            {
                                MSG_REG.send( m );
                            }
                            else
                            {
                                Trace.traceDebug( this, "unable to dispatch native message" );
                            }
                        }
                        catch ( Exception e )
                        {
                            Trace.traceDebug( this,
                                              new StringBuffer().append( "exception " ).append( e.toString() ).append( " caught processing native message" ).toString() );
                            e.printStackTrace();
                        }
                    }
                };

                return ( null );
            }

            CommandHandler handler;

            try
            {
                handler = ( CommandHandler )ms_hGUICommandHandlers.get( new Integer( iCmdID ) );

                if ( handler != null )
                {
                    // session manager commands are not locked
                    if ( iCmdID != NC_SESSION_MANAGER )
                    {
                        handler.LockThisCommand();
                    }

                    handler.processDefaultEvent( iCmdID, oaCommand, System.currentTimeMillis() );
                }
                else
                {
                    // send the "event" to all widgets
                    dispatchDefault( iCmdID, oaCommand );
                    return ( null );
                }
            }
            catch ( Throwable e )
            {
                Trace.traceError( new StringBuffer().append( "exception " ).append( e.toString() ).append( " caught processing native message" ).toString() );
                e.printStackTrace();
                return ( null );
            }

            // The handler is returned so the native caller can collect the results it set; null
            // means nothing is waiting for a result.
            return ( handler );
        }
        catch ( Throwable e )
        {
            e.printStackTrace();
            return ( null );
        }
    }


    public static void setIRMuteStatus( boolean muteRemote, boolean shouldNotify )
    {
        String prompt;
        ms_muteAllButtons = muteRemote;

        prompt = null;
        if ( ms_muteAllButtons )
        {
            prompt = "Remote Control is locked. Please use telnet command \"irmute no\" to unlock it.";
        }
        else
        {
            prompt = "Remote Control is now UNLOCKED.";
        }

        // With notify set, the prompt goes through System_Notification. No handler is registered
        // for this ID in this class, so it normally reaches the listeners.
        if ( shouldNotify )
            System_Notification( NC_NOTIFY_REMOTE_MUTE_STATE, new Object[]
                                                                         { prompt
                                                 } );
        else
            Trace.traceDebug( prompt );
    }


    public static boolean getIRMuteStatus()
    {
        return ms_muteAllButtons;
    }


    public static void allowNotifications()
    {
        // Queued items are replayed while the lock is held, after the defer flag is cleared, so
        // they dispatch straight away in order. A notification arriving on another thread blocks
        // on this lock until the replay ends, so it cannot overtake the queued ones.
        synchronized ( ms_deferredQueue )
        {
            ms_deferNotifications = false;

            Enumeration dispatch = ms_deferredQueue.elements();

            while ( dispatch.hasMoreElements() )
            {
                DispatchDefaultData ddd = ( DispatchDefaultData )dispatch.nextElement();

                System_Notification( ddd.m_n, ddd.m_p );
            }

            ms_deferredQueue.removeAllElements();
        }

        // Forwarding of legacy registrar messages starts only once notifications are allowed.
        MSG_REG.subscribe( MessageConstants.SYS, MessageConstants.SYS_SENDCOMMAND, NativeAccess.getInstance() );

    }


    public boolean HasSubSystem()
    {
        return SystemConstraint.m_bHasSubSystem;
    }
    
    
    /** 
     * sets a class to simulate native system messages.
     * 
     * @param na reference to a NativeAccessSimulator object
     */
    public static final void setSimulator(NativeAccessSimulator na)
    {
        ms_nativeAccessSimulator = na;
    }

    /**
     * Set the system to sleep or wake it up. Sends the camera sleep/wakeup command to the
     * native subsystem and records the sleep state.
     * 
     * @param goToSleep BOOL If true, the system is set to SLEEP. Otherwise the system wakes up.
     */
    public static final void setSystemToSleep(boolean goToSleep)
    {
        
        if ( goToSleep )
        {
            sendMessage( CAMERA_SLEEP );

            SystemSetting.setSystemToSleep(true);
        }
        else
        {
            sendMessage( CAMERA_WAKEUP );

            SystemSetting.setSystemToSleep(false);
        }
    }




}
// END NativeAccess class
