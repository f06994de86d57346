/*
 * Validates and propagates quality-of-service settings: the type-of-service values for video,
 * audio and FECC, and the MTU size. isValid checks a proposed tos value against the IP Precedence
 * range 0–7 or the DiffServ range 0–63. The first letter of the tosfield variable chooses which
 * range applies. isValid also rejects a non-default MTU while mtumode is in default mode. onChange
 * routes each changed name to a handler: tos values and the tosfield form are mirrored into
 * per-form option variables through ConfigDualVar, a DiffServ option value is copied back into its
 * tos variable and announced, and switching MTU mode to default forces the MTU size.
 */
package rallavex.configuration;

/**
 * Type-of-Services configuration object.
 *
 */
final class ConfigQOS extends ConfigDefaultItem {

    /**
     * Stream selectors for handleTypeOfServiceValueChange; any other short makes it return false
     * without touching configuration.
     */
    public static final short TOS_VIDEO = 0;
    public static final short TOS_AUDIO = 1;
    public static final short TOS_FECC  = 2;
    
    /**
    * Default MTU size
    */
    public static final String DEFAULT_MTU_SIZE = "1260"; 

    /**
     * Class constructor.
     *
     */
    public ConfigQOS()
    {
    }

    /**
     * Check to see if proposed new value is valid
     * @param name Name of item
     * @return <code>true</code> if value is valid, else <code>false</code>
     */
    public boolean isValid( String name, String value, IConfigUserFeedback co )
    {
        //first run the base validation
        if( !super.isValid( name, value, co ) ) return false; 
      
        // Names other than the three tos values and mtusize fall through and stay valid once the
        // base check has passed.
        boolean isValid = true;      

        if( name.equals( "tosvideo" ) 
            || name.equals( "tosaudio" ) 
            || name.equals( "tosfecc" ) )
        {
            if( getConfigVar( "tosfield" ).charAt( 0 ) == 'I' )    //IPPrecedence
            {
                isValid = isValidIPPrec( value );
                if( !isValid )
                {
                    co.showMessage( name, value, "IPPRECEDENCE_INVALID" );
                }
                else if( rallavex.util.Math.atoi( value ) >= 6 )
                {
                    // Values 6 and 7 are in range but need confirmation; only answer index 0, the
                    // first button CONTINUE_STR, keeps the value, so cancelling or any other
                    // result rejects it.
                    if( co.showModalMessage( 
                                name, value, "WARNING_IPPREC_TOOHIGH",
                                new String[]{ "CONTINUE_STR", "CANCEL_STR" }) != 0 )
                    {
                        isValid = false;
                    }
                }
            }
            else   //DiffServ
            {
                isValid = isValidDiffServ( value );
                if( !isValid )
                {
                    co.showMessage( name, value, "DIFFSERV_INVALID" );
                }
            }
        }
        else if( name.equals("mtusize") )
        {
            String mtumode = getConfigVar("mtumode");
            // The mode test looks at the first letter in either case; e.g. mtumode "Default" with
            // value "1500" is rejected with no message shown, while "1260" passes.
            if ( ( ( mtumode.charAt(0) == 'D' ) || (mtumode.charAt(0) == 'd') )
                && !value.equals(DEFAULT_MTU_SIZE) )
            {
                // default mode & value != default mtu -> ignore
                isValid = false;
            }
        }

        return isValid;
    }

    /** 
     * If value changes, take any action
     * @param name Name of changed item
     */
    public boolean onChange( String name, String value, IConfigUserFeedback co )
    {
        boolean isOK = true;

        // IP precedence changes.
        if( name.equals( "tosvideo" ) )
        {
            // Each stream's new value is written into its IP Precedence or DiffServ option
            // variable, whichever form tosfield currently selects.
            isOK = handleTypeOfServiceValueChange( TOS_VIDEO, value );
        }
        else if( name.equals( "tosaudio" ) )
        {
            isOK = handleTypeOfServiceValueChange( TOS_AUDIO, value );
        }
        else if( name.equals( "tosfecc" ) )
        {
            isOK = handleTypeOfServiceValueChange( TOS_FECC, value );
        }
        else if( name.equals( "tosfield" ) )
        {
            // TOS field changes.
            isOK = handleTOSFieldChange( value );
        }
        else if (name.equals("mtumode"))
        {
             isOK = handleMTUModeChange(value, co);
        }
        // DiffServ changes.
        else if( Configuration.get( "tosfield" ).equalsIgnoreCase( "diffserv" ) )
        {
            // Reached only for names not handled above and only while tosfield equals diffserv
            // ignoring case; the option value is re-read from Configuration rather than taken from
            // the value argument, stored in the live tos variable and broadcast through the
            // ConfigurationManager.
            if ( name.equals("diffservfecc") )
            {
                String newvalue = Configuration.get("diffservfecc");
                isOK = Configuration.set( "tosfecc", newvalue );
                ConfigurationManager.getInstance().postVarChangedMsg( "tosfecc",
                                                                      newvalue );
            }
            else if ( name.equals("diffservvideo") )
            {
                String newvalue = Configuration.get("diffservvideo");
                isOK = Configuration.set( "tosvideo", newvalue );
                ConfigurationManager.getInstance().postVarChangedMsg( "tosvideo",
                                                                      newvalue );
            }
            else if ( name.equals("diffservaudio") )
            {
                String newvalue = Configuration.get("diffservaudio");
                isOK = Configuration.set( "tosaudio", newvalue );
                ConfigurationManager.getInstance().postVarChangedMsg( "tosaudio",
                                                                      newvalue );
            }
        }

        // False only when a handler or Configuration.set reports failure; names matching no branch
        // return true.
        return isOK;
    }

    /**
     * Handle MTU mode change
     */
    protected final boolean handleMTUModeChange(String mtumode,
                                                IConfigUserFeedback uifb)
    {
         boolean success = true;
         // Entering default mode forces mtusize to 1260 with flag true; any other mode leaves the
         // current size and still reports success.
         if ( (mtumode.charAt(0) == 'D') || (mtumode.charAt(0) == 'd') )
         {
             setConfigVar( "mtusize", DEFAULT_MTU_SIZE, true, uifb );
         }
         return success;
    }

    /**
     * Handle TOS value change (video, audio, fecc)
     */
    protected final boolean handleTypeOfServiceValueChange( short tosType,
                                                            String newValue )
    {
        boolean success = true;
        ConfigDualVar dualVar = null;

        // Each case names the tos variable and its two option variables; option 0 is the IP
        // Precedence one and option 1 the DiffServ one, the same numbering handleTOSFieldChange
        // uses for setChoice.
        switch( tosType )
        {
        case TOS_VIDEO:
            {
                // video handler
                dualVar = new ConfigDualVar( "tosvideo", 0,
                                             "ipprecvideo", "diffservvideo" );
            }
            break;

        case TOS_AUDIO:
            {
                // audio handler
                dualVar = new ConfigDualVar( "tosaudio", 0,
                                             "ipprecaudio", "diffservaudio" );
            }
            break;

        case TOS_FECC:
            {
                // fecc handler
                dualVar = new ConfigDualVar( "tosfecc", 0,
                                             "ipprecfecc", "diffservfecc" );
            }
            break;
        default:
            success = false;
            break;
        }

        // Null only when tosType was unrecognised, so nothing is propagated and false is returned.
        if ( null != dualVar )
        {
            // propagate the value to the option var of the current form
            if( Configuration.get( "tosfield" ).charAt( 0 ) == 'I' )    //IPPrecedence
            {
                dualVar.updateOptionVar( newValue, 0 );
            }
            else    //DiffServ
            {
                dualVar.updateOptionVar( newValue, 1 );
            }
        }
        return success;
    }

    /**
     * Handle TOS field changes (DiffServ, IPPrecedence)
     */
    protected final boolean handleTOSFieldChange( String fieldType )
    {
        boolean success = true;

        // The three streams are switched to the same form together, so after this call video,
        // audio and FECC all use the form named by fieldType.
        ConfigDualVar videoVar = 
            new ConfigDualVar( "tosvideo", 0,
                               "ipprecvideo", "diffservvideo" );
        ConfigDualVar audioVar = 
            new ConfigDualVar( "tosaudio", 0,
                               "ipprecaudio", "diffservaudio" );
        ConfigDualVar feccVar = 
            new ConfigDualVar( "tosfecc", 0,
                               "ipprecfecc", "diffservfecc" );

        // select the form matching the TOS field (0 = IPPrecedence, 1 = DiffServ)
        if ( fieldType.charAt( 0 ) == 'I' )
        {
            videoVar.setChoice( 0 );
            audioVar.setChoice( 0 );
            feccVar.setChoice( 0 );
        }
        else
        {
            videoVar.setChoice( 1 );
            audioVar.setChoice( 1 );
            feccVar.setChoice( 1 );
        }

        // Always true; the setChoice calls report nothing back.
        return success;
    }

    /*
     * Check if a value is a valid IP Precedence value
     */
    protected final boolean isValidIPPrec( String value )
    {
        boolean isValid = true;

        // Empty strings and values containing * or # are rejected before parsing; e.g. "5" passes,
        // "8" and "-1" fail the range test, "abc" fails in parseInt and "5#" never reaches it.
        if( value.length() > 0 &&
            value.indexOf( '*' ) < 0 && value.indexOf( '#' ) < 0 )
        {
            try
            {
                int intval = Integer.parseInt( value );
                if (  intval < 0
                      || intval > Integer.parseInt( "7" ) )
                {
                    isValid = false;
                }
            }
            catch( NumberFormatException e )
            {
                isValid = false;
            }
        }
        else
        {
            isValid = false;
        }

        return isValid;
    }

    /*
     * Check if a value is a valid DiffServ value
     */
    protected final boolean isValidDiffServ( String value )
    {
        boolean isValid = true;

        // Same rules as isValidIPPrec with an upper bound of 63; e.g. "46" passes and "64" fails.
        if( value.length() > 0 && value.indexOf( '*' ) < 0 && value.indexOf( '#' ) < 0 )
        {
            try
            {
                int intval = Integer.parseInt( value );
                if ( intval < 0 
                     || intval > Integer.parseInt( "63" ) )
                {
                    isValid = false;
                }
            }
            catch( NumberFormatException e )
            {
                isValid = false;
            }
        }
        else
        {
            isValid = false;
        }

        return isValid;
    }
}
