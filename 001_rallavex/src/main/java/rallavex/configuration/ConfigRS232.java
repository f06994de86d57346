/*
 * Maintains serial-port settings: when a port's mode (its controlpass variable) or one of its line
 * settings changes, onChange rewrites that port's baud rate, parity, stop bit and flow control
 * choice lists to suit the mode. Any current value that then fails isValid is reset to the mode's
 * default. Camera selection is coordinated between ports 2 and 3, so that each port's camera list
 * leaves out the camera picked on the other. When fewer than two cameras are supported, CAMERA_PTZ
 * is withdrawn from one port's mode list. set intercepts a switch to CAMERA_PTZ and moves the port
 * off a camera already used by its partner before the base class stores the value. Choice lists
 * are saved through ConfigurationChoice and write failures are traced.
 */
package rallavex.configuration;

import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * RS232 configuration object.
 *
 */
final class ConfigRS232 extends ConfigDefaultItem {

    // The choices for serial port mode (camera control, closed caption, etc.)
    // are strings in the configuration.  Here are the string values.
    static final String[] sModeChoice = { "CONTROL", "CAMERA_PTZ", "CLOSED_CAPTION", "VORTEX_MIXER", "PASS_THRU", "POINTMAKER", "SMARTBOARD" };

    // serial port parity/stopbit/flow choices in the configuration are strings.
    static final String SERIAL_PARITY_NONE = "None";
    static final String SERIAL_PARITY_ODD = "Odd";
    static final String SERIAL_PARITY_EVEN = "Even";

    static final String SERIAL_STOPBIT_ONE = "1";
    static final String SERIAL_STOPBIT_TWO = "2";

    static final String SERIAL_FLOWCTL_NONE = "None";
    static final String SERIAL_FLOWCTL_HW = "Hardware";
    static final String SERIAL_FLOWCTL_AUTO = "Auto";

    // Baud rate defaults
    static final int DEBUG_BAUDRATE = 115200;
    /**
     * Every mode's default baud rate is 9600; DEBUG_BAUDRATE (115200) serves in this class only as
     * the top entry of the selectable baud lists.
     */
    static final int CAMERA_BAUDRATE = 9600;
    static final int SMARTBOARD_BAUDRATE = 9600;
    static final int CPS_BAUDRATE = 9600;
    static final int POINTMAKER_BAUDRATE = 9600;    
    static final int DEFAULT_CC_BAUDRATE = 9600;
    static final int DEFAULT_CONTROL_BAUDRATE = 9600;
    static final int DEFAULT_VORTEX_BAUDRATE = 9600;
    static final int DEFAULT_PASSTHRU_BAUDRATE = 9600;

    // Parity defaults
    static final String DEFAULT_DEBUG_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_CAMERA_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_CONTROL_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_CC_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_VORTEX_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_PASSTHRU_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_POINTMAKER_PARITY = SERIAL_PARITY_NONE;
    static final String DEFAULT_SMARTBOARD_PARITY = SERIAL_PARITY_NONE;

    // Stop bit defaults
    static final String DEFAULT_DEBUG_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_CONTROL_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_CAMERA_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_CC_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_VORTEX_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_PASSTHRU_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_POINTMAKER_STOPBITS = SERIAL_STOPBIT_ONE;
    static final String DEFAULT_SMARTBOARD_STOPBITS = SERIAL_STOPBIT_ONE;

    // Flow control defaults
    static final String DEFAULT_DEBUG_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_CONTROL_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_CAMERA_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_CC_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_VORTEX_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_PASSTHRU_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_POINTMAKER_FLOWCTL = SERIAL_FLOWCTL_NONE;
    static final String DEFAULT_SMARTBOARD_FLOWCTL = SERIAL_FLOWCTL_NONE;

    /** 
     * Set a value.
     *
     * @param name Name of value.
     * @param value New value.
     */

    public boolean set( String name, String value )
    {
        boolean isOK = true;

        // If this a controlpass variable and if we're setting the port type
        // to "Camera Control", then we need to set some things up here.

        if( name.startsWith( "rs232controlpass" ) )
        {
            // The mode is matched ignoring case, and the port index comes from
            // Configuration.getVarIndex rather than portInstance.
            if( value.equalsIgnoreCase( "CAMERA_PTZ" ) )
            {
                isOK =
                    validateCameraPTZSettings( Configuration.getVarIndex(name));
            }    
        }

        // A false from the PTZ check skips super.set, so the new mode is not stored and the change
        // is refused.
        if( isOK ) isOK = super.set( name, value );
        
        return isOK;
    } 
    
    
    /**
     * Before a port enters CAMERA_PTZ, stops it sharing a camera with its partner when the partner
     * is already CAMERA_PTZ; the partner is port 3 for port 2 and port 2 for any other index.
     * Example: supported {c1,c2}, port 3 is PTZ on c1 and port 2 also holds c1, so c1 is dropped
     * from the list and port 2's camera becomes c2. With no alternative left, a warning is traced
     * and false is returned.
     */
    protected boolean validateCameraPTZSettings(int index)
    {
        boolean isOK = true;
        int otherIndex = (index == 2) ? (3) : (2); 
        String rs232cameracontrol = getManager().getConfigVar("rs232cameracontrol",index);
        String rs232cameracontrolOther = getManager().getConfigVar("rs232cameracontrol",otherIndex);
        String rs232controlpassOther = getManager().getConfigVar("rs232controlpass",otherIndex);
        //Camera PTZ shouldn't be allowed on both ports simultaneously as this platform doesn't have 2 or more cameras
        if( rs232controlpassOther.equalsIgnoreCase( "CAMERA_PTZ" ) 
            && rs232cameracontrol.equalsIgnoreCase(rs232cameracontrolOther) )
        {
            String choice = null;
            // The first supported camera other than the partner's becomes this port's camera.
            PVector gotChoices = ConfigurationChoice.getChoices( "rs232camerassupported" );
            gotChoices.removeElement(rs232cameracontrolOther);
            if(gotChoices.size()>0)
            {
              choice = gotChoices.toString(0);
            }
            
            if(null != choice)
            {
                String qname =
                    Configuration.getNormalizedVarName( "rs232cameracontrol", index );
                set(qname,choice);
                // The name is not a controlpass variable, so set passes it straight to super.set;
                // posting the change makes the camera switch visible to listeners.
                getManager().postVarChangedMsg(qname,choice);
            }
            else
            {
                Trace.traceWarning(this,"Camera PTZ shouldn't be allowed on both ports simultaneously as this platform doesn't have 2 or more cameras. Probably this is due to a bug in choice file generation");
                isOK = false;
            }
        }
        return isOK;
    }

    /** 
     * If value changes, take any action
     * @param name Name of changed item
     */
    public boolean onChange( String name, String value, IConfigUserFeedback uifb )
    {
        boolean isOK = true;

        // mode change to adjust interface
        int index = portInstance( name );
        // Same pairing as validateCameraPTZSettings: port 2 pairs with 3 and every other index,
        // including 0 from an unrecognised name, pairs with 2.
        int otherIndex = ( index == 2 ) ? ( 3 ) : ( 2 );

        String controlpass = getManager().getConfigVar( "rs232controlpass", index );
 
        // Ports 2 and 3 are read by fixed name whichever port changed, since the camera
        // coordination below works on that pair.
        String controlpass2 = getConfigVar( "rs232controlpass2" ).toUpperCase();
        String controlpass3 = getConfigVar( "rs232controlpass3" ).toUpperCase();

 
        String[] cameras = getControllableCameras();

        // Names outside the mode and line-setting families, such as a camera selection, take this
        // branch and return before any line setting is touched.
        if( !name.startsWith( "rs232controlpass" ) && !name.startsWith("rs232baudrate") 
            && !name.startsWith( "rs232parity" ) && !name.startsWith( "rs232flowcontrol" ) &&
            !name.startsWith( "rs232stopbit" ) )
        {
            //user may have changed camera control ports
            //update the camera choices for each so the user can't choose the same camera
            if( !( modeof( controlpass2, "camera" ) && modeof( controlpass3, "camera" ) ) )
            {
                // Coordination only applies when ports 2 and 3 are both in a camera mode; modeof
                // matches a prefix ignoring case, so CAMERA_PTZ counts.
                return true;
            }

            // With zero or one supported camera, both ports get the full list again, port 3 loses
            // CAMERA_PTZ from its modes and is put back to CONTROL with flag false.
            if( cameras.length < 2 )
            {  
                ResetCameraControlChoices( 2, cameras, uifb );
                ResetCameraControlChoices( 3, cameras, uifb );

                //Camera PTZ shouldn't be allowed on both ports simultaneously as this platform doesn't have 2 or more cameras
                SetSerialModes( 3, "CAMERA_PTZ" );
     
                //return to Control Mode
                setConfigVar("rs232controlpass3", "CONTROL", false, uifb );

                return true;
            }

            // The partner port's camera variable and its current selection.
            String qname2 = Configuration.getNormalizedVarName( "rs232cameracontrol", otherIndex );
            String oldCamera = getConfigVar( qname2 );

            // The partner's new list holds its own camera first, then every camera held by neither
            // port. Example: cameras {c1,c2,c3}, value c1 and partner c2 give [c2,c3] here, and
            // the list built below for this port is [c1,c3].
            PVector camerasLeftovers = new PVector( cameras.length );
            camerasLeftovers.add( oldCamera );
            for( int i = 0; i < cameras.length; i++ )
            {
                if( !value.equals( cameras[i] ) && !oldCamera.equals( cameras[i] ) )
                {
                    camerasLeftovers.add( cameras[i] );
                }
            }

            //when there's no change, swap values
            boolean isswap = false;

            // When both ports now hold the same camera, the partner is moved to the last leftover,
            // which also replaces the head of its list. Example: cameras {c1,c2} with both on c1
            // turn the leftovers [c1,c2] into [c2,c2], the partner switches to c2 and this port's
            // list becomes [c1].
            if( oldCamera.equals( value ) )
            {
                oldCamera = (String)camerasLeftovers.elementAt( camerasLeftovers.size() - 1 );
                camerasLeftovers.setElementAt( oldCamera, 0 );
                isswap = true;
            }

            // This port's list holds its chosen camera first, then the cameras not held by the
            // partner after any swap.
            PVector camerasSelectedOne = new PVector( cameras.length );   
            camerasSelectedOne.add( value );
            for( int i = 0; i < cameras.length; i++ )
            {
                if( !oldCamera.equals( cameras[i] ) && !value.equals( cameras[i] ) )
                {
                    camerasSelectedOne.add( cameras[i] );
                }
            }

            // The partner's list is written first; the swapped camera is only stored and announced
            // if that write succeeded, and this port's list is skipped after a failure.
            if( !ConfigurationChoice.saveChoices( "rs232cameracontrol", otherIndex, camerasLeftovers ) )
            {
                isOK = false;
            }
            else if( isswap )
            {                
                set( qname2, oldCamera );
                getManager().postVarChangedMsg( qname2, oldCamera );
            }

            //save the second choice data
            if( isOK && !ConfigurationChoice.saveChoices( name, camerasSelectedOne ) )
            {
                isOK = false;
            }

            return isOK;
        }

        String mainName = Configuration.getNormalizedVarName("rs232baudrate",index);

        String rs232baudrate = null;

        // When this port is not in CAMERA_PTZ, both camera lists are reset to every supported
        // camera. The partner's full mode list is also restored if CAMERA_PTZ had been removed
        // from it.
        if( !modeof( controlpass, "CAMERA_PTZ" ) )
        {
            ResetCameraControlChoices( 2, cameras, uifb );
            ResetCameraControlChoices( 3, cameras, uifb );

            SetSerialModes( otherIndex );
        }

        // Modes are tested by prefix in this order, and a mode matching none of them leaves the
        // line settings as they are. CONTROL and CLOSED_CAPTION offer six baud rates from 9600 to
        // 115200 and fix parity None, one stop bit and no flow control.
        if( modeof( controlpass, "CONTROL" ) )
        {
            PVector baudRateChoices = new PVector( 6 );

            baudRateChoices.add( String.valueOf(DEFAULT_CONTROL_BAUDRATE));
            baudRateChoices.add( String.valueOf(14400));
            baudRateChoices.add( String.valueOf(19200));
            baudRateChoices.add( String.valueOf(38400));
            baudRateChoices.add( String.valueOf(57600));
            baudRateChoices.add( String.valueOf(DEBUG_BAUDRATE));

            setBaudRate( name, index, baudRateChoices, DEFAULT_CONTROL_BAUDRATE, uifb );
            setReadOnlyParity( name, index, DEFAULT_CONTROL_PARITY, uifb );
            setReadOnlyStopBits( name, index, DEFAULT_CONTROL_STOPBITS, uifb );
            setReadOnlyFlowControl( name, index, DEFAULT_CONTROL_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "CLOSED_CAPTION" ) )
        {
            PVector baudRateChoices = new PVector( 6 );

            baudRateChoices.add( String.valueOf(DEFAULT_CC_BAUDRATE));
            baudRateChoices.add( String.valueOf(14400));
            baudRateChoices.add( String.valueOf(19200));
            baudRateChoices.add( String.valueOf(38400));
            baudRateChoices.add( String.valueOf(57600));
            baudRateChoices.add( String.valueOf(DEBUG_BAUDRATE));

            setBaudRate( name, index, baudRateChoices, DEFAULT_CC_BAUDRATE, uifb );
            setReadOnlyParity( name, index, DEFAULT_CC_PARITY, uifb );
            setReadOnlyStopBits( name, index, DEFAULT_CC_STOPBITS, uifb );
            setReadOnlyFlowControl( name, index, DEFAULT_CC_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "VORTEX_MIXER" ) )
        {
            // Vortex mixer offers three baud rates and a choice of flow control, with parity and
            // stop bits fixed.
            PVector baudRateChoices = new PVector( 3 );

            baudRateChoices.add( String.valueOf(DEFAULT_VORTEX_BAUDRATE));
            baudRateChoices.add( String.valueOf(19200));
            baudRateChoices.add( String.valueOf(38400));
            setBaudRate( name, index, baudRateChoices, DEFAULT_VORTEX_BAUDRATE, uifb );
            setReadOnlyParity( name, index, DEFAULT_VORTEX_PARITY, uifb );
            setReadOnlyStopBits( name, index, DEFAULT_VORTEX_STOPBITS, uifb );

            PVector flowCtlChoices = new PVector( 2 );

            flowCtlChoices.add( SERIAL_FLOWCTL_NONE );
            flowCtlChoices.add( SERIAL_FLOWCTL_HW );
            setFlowControl( name, index, flowCtlChoices, DEFAULT_VORTEX_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "PASS_THRU" ) )
        {
            // Pass-through leaves every line setting selectable; each falls back to its PASSTHRU
            // default if the current value no longer passes isValid.
            PVector baudRateChoices = new PVector( 6 );

            baudRateChoices.add( String.valueOf(DEFAULT_PASSTHRU_BAUDRATE));
            baudRateChoices.add( String.valueOf(14400));
            baudRateChoices.add( String.valueOf(19200));
            baudRateChoices.add( String.valueOf(38400));
            baudRateChoices.add( String.valueOf(57600));
            baudRateChoices.add( String.valueOf(DEBUG_BAUDRATE));

            setBaudRate( name, index, baudRateChoices, DEFAULT_PASSTHRU_BAUDRATE, uifb );

            PVector parityChoices = new PVector( 3 );

            parityChoices.add( SERIAL_PARITY_NONE );
            parityChoices.add( SERIAL_PARITY_ODD );
            parityChoices.add( SERIAL_PARITY_EVEN );
            setParity( name, index, parityChoices, DEFAULT_PASSTHRU_PARITY, uifb );

            PVector stopBitsChoices = new PVector( 2 );

            stopBitsChoices.add( SERIAL_STOPBIT_ONE );
            stopBitsChoices.add( SERIAL_STOPBIT_TWO );
            setStopBits( name, index, stopBitsChoices, DEFAULT_PASSTHRU_STOPBITS, uifb );

            PVector flowCtlChoices = new PVector( 2 );

            flowCtlChoices.add( SERIAL_FLOWCTL_NONE );
            flowCtlChoices.add( SERIAL_FLOWCTL_HW );
            setFlowControl( name, index, flowCtlChoices, DEFAULT_PASSTHRU_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "POINTMAKER" ) )
        {
            // Pointmaker and Smartboard fix every line setting, with the baud rate at 9600.
            setReadOnlyBaudRate( name, index, POINTMAKER_BAUDRATE, uifb );

            setReadOnlyParity( name, index, DEFAULT_POINTMAKER_PARITY, uifb );
            setReadOnlyStopBits( name, index, DEFAULT_POINTMAKER_STOPBITS, uifb );
            setReadOnlyFlowControl( name, index, DEFAULT_POINTMAKER_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "SMARTBOARD" ) )
        {
            setReadOnlyBaudRate( name, index, SMARTBOARD_BAUDRATE, uifb );

            setReadOnlyParity( name, index, DEFAULT_SMARTBOARD_PARITY, uifb );
            setReadOnlyStopBits( name, index, DEFAULT_SMARTBOARD_STOPBITS, uifb );
            setReadOnlyFlowControl( name, index, DEFAULT_SMARTBOARD_FLOWCTL, uifb );
        }
        else if( modeof( controlpass, "CAMERA_PTZ" ) )
        {
            setReadOnlyBaudRate( name, index, CAMERA_BAUDRATE, uifb );
            //there is no setReadOnlyParity, the parity for camera is the one specified by the user
            setReadOnlyStopBits( name, index, DEFAULT_CONTROL_STOPBITS, uifb );
            setReadOnlyFlowControl( name, index, DEFAULT_CONTROL_FLOWCTL, uifb );

            // Unless ports 2 and 3 are both in camera mode, this port is offered every supported
            // camera, since no partner selection needs excluding.
            if( !( modeof( controlpass2, "camera" ) && modeof( controlpass3, "camera" ) ) )
            {
                ResetCameraControlChoices( index, cameras, uifb );

            }

            // With fewer than two cameras, the partner port cannot also choose CAMERA_PTZ.
            if( cameras.length < 2 )
            {
                SetSerialModes( otherIndex, "CAMERA_PTZ" );  //Camera PTZ shouldn't be allowed on both ports simultaneously as this platform doesn't have 2 or more cameras
            }
        }


        // The current camera value is written back through setConfigVar with flag true after its
        // choice list may have been rewritten above.
        String camera = Configuration.getNormalizedVarName("rs232cameracontrol",index);
        setConfigVar(camera, getConfigVar(camera), true, uifb );

        return isOK;
    }

    private boolean modeof( String configval, String replyml )
    {

        // True when configval starts with replyml ignoring case; e.g. "camera_ptz" matches
        // "CAMERA".
        if( configval.toUpperCase().startsWith( replyml.toUpperCase() ) )
        {
            return true;
        }
        return false;
    }

    //read only baud rate: a single fixed choice
    private boolean setReadOnlyBaudRate( String qname, int index, int newBaudRate, IConfigUserFeedback uifb )
    {
        // One value listed twice, the same padding ResetCameraControlChoices uses for a single
        // camera, so the list has one distinct entry.
        PVector baudRateChoices = new PVector( 2 );

        baudRateChoices.add( String.valueOf(newBaudRate));
        baudRateChoices.add( String.valueOf(newBaudRate));
        setBaudRate( qname, index, baudRateChoices, newBaudRate, uifb );

        return true;
    }

    //read only parity taken from the camera type
    private boolean setReadOnlyCameraParity ( String qname, int index, String newParity, IConfigUserFeedback uifb )
    {
        // The parity comes from the port's camera type via getCameraParityFmType, not from
        // newParity.
        String cameraParity = getCameraParityFmType(index);
        PVector parityChoices = new PVector( 2 );

        parityChoices.add( cameraParity );
        parityChoices.add( cameraParity );
        setParity( qname, index, parityChoices, cameraParity, uifb );

        return true;
    }

    //read only parity: a single fixed choice
    private boolean setReadOnlyParity( String qname, int index, String newParity, IConfigUserFeedback uifb )
    {
        PVector parityChoices = new PVector( 2 );

        parityChoices.add( newParity );
        parityChoices.add( newParity );
        setParity( qname, index, parityChoices, newParity, uifb );

        return true;
    }

    //read only stop bits: a single fixed choice
    private boolean setReadOnlyStopBits( String qname, int index, String newStopBits, IConfigUserFeedback uifb )
    {
        PVector stopbitsChoices = new PVector( 2 );

        stopbitsChoices.add( newStopBits );
        stopbitsChoices.add( newStopBits );
        setStopBits( qname, index, stopbitsChoices, newStopBits, uifb );

        return true;
    }

    //read only flow control: a single fixed choice
    private boolean setReadOnlyFlowControl( String qname, int index, String newFlow, IConfigUserFeedback uifb )
    {
        PVector flowControlChoices = new PVector( 2 );

        flowControlChoices.add( newFlow );
        flowControlChoices.add( newFlow );
        setFlowControl( qname, index, flowControlChoices, newFlow, uifb );

        return true;
    }

    private boolean setBaudRate( String qname, int index, PVector baudRateChoices, int resetBaudRate,
                                 IConfigUserFeedback uifb )
    {
        // The variable name is built from rs232baudrate and index. After the new list is saved, a
        // current rate that fails isValid is replaced by resetBaudRate, written with flag false.
        // False is returned only when saving the list fails.
        String baudrateqname = Configuration.getNormalizedVarName( "rs232baudrate", index );

        if( !ConfigurationChoice.saveChoices( baudrateqname, baudRateChoices ) )
        {
            Trace.traceError( "Error generating baudrate choice file: " + baudrateqname );
            return false;
        }

        if( !isValid( baudrateqname, getConfigVar( baudrateqname ), uifb ) )
        {
            setConfigVar( baudrateqname, String.valueOf(resetBaudRate), false, uifb );
        }

        return true;
    }

    private boolean setParity( String qname, int index, PVector parityChoices, String resetParity,
                               IConfigUserFeedback uifb )
    {
        // Same pattern as setBaudRate for the port's rs232parity variable, falling back to
        // resetParity.
        String parityqname = Configuration.getNormalizedVarName( "rs232parity", index );

        if( !ConfigurationChoice.saveChoices( parityqname, parityChoices ) )
        {
            Trace.traceError( "Error generating parity choice file: " + parityqname );

            return false;
        }

        if( !isValid( parityqname,  getConfigVar( parityqname ), uifb ) )
        {
            setConfigVar( parityqname, resetParity, false, uifb );
        }

        return true;
    }

    private boolean SetSerialModes( int index )
    {
        // Restores all seven modes when the port's saved mode list is shorter, e.g. six entries
        // after CAMERA_PTZ was withdrawn; otherwise the list is left alone.
        String portInstance = Configuration.getNormalizedVarName( "rs232controlpass", index );
        ConfigurationChoice choices = new ConfigurationChoice( portInstance );

        if ( sModeChoice.length > choices.getNumChoices() )
        {
            SetSerialModes( index, "" );
        }

        return true;
    }

    private boolean SetSerialModes( int index, String mode )
    {
        // Writes the mode list without the given mode; an empty mode equals no entry, so all seven
        // modes are written.
        String fileName = Configuration.getNormalizedVarName( "rs232controlpass", index );

        String data = null;
        PVector choices = new PVector( sModeChoice.length );

        Trace.traceInfo( "Serial Port Mode Choice file: '" + fileName +
                         ".choice' re-written" );

        for( int i = 0; i < sModeChoice.length; i++ )
        {
            if( !mode.equals( sModeChoice[i] ) )
            {
                choices.add( sModeChoice[i] );
            }
        }

        if( !ConfigurationChoice.saveChoices( fileName, choices ) )
        {
            Trace.traceError( "Error generating Serial Ports modes (controlpass) choice file: " +
                              fileName );

            return false;
        }

        return true;
    }

    private boolean ResetCameraControlChoices( int index, String[] cameras, IConfigUserFeedback uifb )
    {
        // Offers every supported camera on the port. If the current selection then fails isValid,
        // it falls back to the first camera.
        String qname = Configuration.getNormalizedVarName( "rs232cameracontrol", index );

        String data = null;
        PVector choices = new PVector( cameras.length );

        for( int i = 0; i < cameras.length; i++ )
        {
            choices.add( cameras[i] );
        }

        //With only one camera, add the camera choice again so the
        //drop down still has something to show.
        if( cameras.length == 1 )
        {
            choices.add( cameras[0] );
        }

        if( !ConfigurationChoice.saveChoices( qname, choices ) )
        {
            Trace.traceError("Error generating Camera Control choice file: " + qname );

            return false;
        }

        if( !isValid( qname, getConfigVar( qname ), uifb ) )
        {
            setConfigVar( qname, cameras[0], false, uifb );
        }

        return true;
    }

    private boolean setStopBits( String qname, int index, PVector stopBitsChoices, String resetStopBits,
                                 IConfigUserFeedback uifb )
    {
        // Same pattern as setBaudRate for the port's rs232stopbit variable, falling back to
        // resetStopBits.
        String stopbitsqname = Configuration.getNormalizedVarName("rs232stopbit", index);

        if( !ConfigurationChoice.saveChoices( stopbitsqname, stopBitsChoices ) )
        {
            Trace.traceError( "Error generating Stop Bits choice file: " + stopbitsqname );

            return false;
        }

        if( !isValid( stopbitsqname, getConfigVar( stopbitsqname ), uifb ) )
        {
            setConfigVar( stopbitsqname, resetStopBits, false, uifb );
        }

        return true;
    }

    private boolean setFlowControl( String qname, int index, PVector flowCntlChoices, String defautFlowControl,
                                    IConfigUserFeedback uifb )
    {
        // Same pattern as setBaudRate for the port's rs232flowcontrol variable, falling back to
        // defautFlowControl.
        String flowcntlqname = Configuration.getNormalizedVarName( "rs232flowcontrol", index);

        if( !ConfigurationChoice.saveChoices( flowcntlqname, flowCntlChoices ) )
        {
            Trace.traceError("Error generating Flow Control choice file: " +
                             flowcntlqname );
            return false;
        }

        if( !isValid( flowcntlqname, getConfigVar( flowcntlqname ), uifb ) )
        {
            setConfigVar( flowcntlqname, defautFlowControl, false, uifb );
        }

        return true;
    }

    private String[] getControllableCameras()
    {
        // The supported cameras come from the rs232camerassupported choice list, in that list's
        // order.
        PVector choices = 
            ConfigurationChoice.getChoices( "rs232camerassupported" );

        return choices.toStringArray();
    }

private String getCameraParityFmType( int index )
{
    String qname = Configuration.getNormalizedVarName( "rs232parity", index );
    // The seventh character of the port's camera selection picks which cameraNtype variable is
    // read; e.g. a selection camera2 reads camera2type.
    String camType = getConfigVar( Configuration.getNormalizedVarName( "rs232cameracontrol", index ) );
    String cameratype = getConfigVar( "camera" + camType.charAt( 6 ) + "type" );

    String cameraparity = SERIAL_PARITY_NONE;

    // A jvc camera gives Even parity; sony and every other type give None.
    if( cameratype.equals( "sony" ) )
    {
        cameraparity = SERIAL_PARITY_NONE;
    }

    if ( cameratype.equals("jvc") )
    {
        cameraparity = SERIAL_PARITY_EVEN;
    }

    return cameraparity;
}

private int portInstance( String qname )
{
    char portInstance = 0;
    // The port number is taken from the name's last character: a trailing 1 to 4 yields that
    // number and anything else yields 0; e.g. rs232baudrate3 gives 3.
    portInstance = qname.charAt( qname.length() - 1 );
    if( qname.endsWith( "1" ) )
    {
        return 1;
    }
    else if( qname.endsWith( "2" ) )
    {
        return 2;
    }
    else if( qname.endsWith( "3" ) )
    {
        return 3;
    }
    else if( qname.endsWith( "4" ) )
    {
        return 4;
    }
    
    return 0;
}
}
