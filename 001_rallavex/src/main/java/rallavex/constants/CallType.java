package rallavex.constants;

import java.util.Enumeration;
import java.util.Hashtable;

public final class CallType extends Constant
{
  public CallType ()
  {
    super ();
  }

  /**
   * Symbolic integers for the different type of call types.
   *
   */
  public static final int
    H323         = 0,
    SIP          = 1,
    ISDN         = 2,
    V35          = 3,
    GATEWAY_H323 = 4,
    GATEWAY_H320 = 5,
    ISDN_PHONE   = 6,
    POTS         = 7,
    VTX          = 8,
    SPEAKERPHONE =9,
    SIP_SPEAKERPHONE =10,
    POTS_SPEAKERPHONE =11,
    INACTIVE    = 101,
    UNSPECIFIED = 100;

  /**
   * String representation of the different types of call types.
   *
   */
  public static final String
    STR_H323         = "h323",
    STR_SIP          = "sip",
    STR_ISDN         = "isdn",
    STR_V35          = "v35",
    STR_GATEWAY_H323 = "gateway323",
    STR_GATEWAY_H320 = "gateway320",
    STR_ISDN_PHONE   = "isdn_phone",
    STR_POTS         = "pots",
    STR_VTX          = "vtx",
    STR_SIP_SPEAKERPHONE = "sip_speakerphone",
    STR_POTS_SPEAKERPHONE = "pots_speakerphone";

  /**
   * Protocol name for each call type constant. UNSPECIFIED maps to an empty string, and INACTIVE
   * and SPEAKERPHONE have no entry, so lookups for them return null.
   */
  private static final Hashtable STR_CALL_TYPE_NAMES;

  /**
  * Hashtable mapping to get the names of the network
  * type that are displayed in the UI.
  */
  private static final Hashtable STR_CALL_TYPE_NAMES_DISPLAY ;

  /**
  * Hashtable mapping to get the language tags for the call
  * types.
  */
  private static final Hashtable STR_CALL_TYPE_NAMES_LANG_TAGS;


  /** Hash table used to say whether the call type is valid for a video call type  or not.
   */
  private static final Hashtable VALID_VIDEO_CALL_TYPES;

  /** Hash table used to say whether the call type is valid for a voice call or not.
   */
  private static final Hashtable VALID_VOICE_CALL_TYPES;



  public static final String STR_DIRECT = "direct";

  /**
   * Static block to initialize the hash tables
   */
  static
  {
    STR_CALL_TYPE_NAMES = new Hashtable ();
    STR_CALL_TYPE_NAMES.put (new Integer (H323), STR_H323);
    STR_CALL_TYPE_NAMES.put (new Integer (SIP), STR_SIP);
    STR_CALL_TYPE_NAMES.put (new Integer (ISDN), STR_ISDN);
    STR_CALL_TYPE_NAMES.put (new Integer (V35), STR_V35);
    STR_CALL_TYPE_NAMES.put (new Integer (GATEWAY_H323), STR_GATEWAY_H323);
    STR_CALL_TYPE_NAMES.put (new Integer (GATEWAY_H320), STR_GATEWAY_H320);
    STR_CALL_TYPE_NAMES.put (new Integer (ISDN_PHONE), STR_ISDN_PHONE);
    STR_CALL_TYPE_NAMES.put (new Integer (POTS), STR_POTS);
    STR_CALL_TYPE_NAMES.put (new Integer (VTX), STR_VTX);
    STR_CALL_TYPE_NAMES.put (new Integer (SIP_SPEAKERPHONE), STR_SIP_SPEAKERPHONE);
    STR_CALL_TYPE_NAMES.put (new Integer (POTS_SPEAKERPHONE), STR_POTS_SPEAKERPHONE);
    STR_CALL_TYPE_NAMES.put (new Integer (UNSPECIFIED), "");


    STR_CALL_TYPE_NAMES_DISPLAY = new Hashtable ();
    // H323 is displayed as "None" here.
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (H323), "None");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (SIP), "IP SIP");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (ISDN), "ISDN");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (V35), "V.35");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (GATEWAY_H323), "IP Gateway");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (GATEWAY_H320), "ISDN Gateway");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (ISDN_PHONE), "ISDN Phone");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (POTS), "Analog Phone");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (VTX), "VTX");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (SIP_SPEAKERPHONE), "Conference Phone");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (POTS_SPEAKERPHONE), "Conference Phone");
    STR_CALL_TYPE_NAMES_DISPLAY.put (new Integer (UNSPECIFIED), "");

    STR_CALL_TYPE_NAMES_LANG_TAGS = new Hashtable ();

    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (H323), "MACCONNECTIONTYPE_IP_H323");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (SIP), "MACCONNECTIONTYPE_SIP");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (ISDN), "MACCONNECTIONTYPE_ISDN");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (V35), "MACCONNECTIONTYPE_V35");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (GATEWAY_H323), "MACCONNECTIONTYPE_IP_GATEWAY");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (GATEWAY_H320), "MACCONNECTIONTYPE_GATEWAY320");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (ISDN_PHONE), "MACCONNECTIONTYPE_ISDN_PHONE");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (POTS), "MACCONNECTIONTYPE_POTS");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (VTX), "MACCONNECTIONTYPE_VTX");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (SIP_SPEAKERPHONE), "MACCONNECTIONTYPE_SPEAKERPHONE");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (POTS_SPEAKERPHONE), "MACCONNECTIONTYPE_SPEAKERPHONE");
    STR_CALL_TYPE_NAMES_LANG_TAGS.put (new Integer (UNSPECIFIED), "");

    VALID_VIDEO_CALL_TYPES = new Hashtable ();
    VALID_VIDEO_CALL_TYPES.put ( new Integer (H323), STR_H323);
    VALID_VIDEO_CALL_TYPES.put ( new Integer (SIP), STR_SIP);
    VALID_VIDEO_CALL_TYPES.put ( new Integer (ISDN), STR_ISDN);
    VALID_VIDEO_CALL_TYPES.put ( new Integer (V35), STR_V35);
    VALID_VIDEO_CALL_TYPES.put ( new Integer (GATEWAY_H323), STR_GATEWAY_H323);
    VALID_VIDEO_CALL_TYPES.put ( new Integer (GATEWAY_H320), STR_GATEWAY_H320);



    VALID_VOICE_CALL_TYPES = new Hashtable ();
    VALID_VOICE_CALL_TYPES.put ( new Integer (ISDN_PHONE), STR_ISDN_PHONE);
    VALID_VOICE_CALL_TYPES.put ( new Integer (POTS), STR_POTS);
    VALID_VOICE_CALL_TYPES.put ( new Integer (VTX), STR_VTX);
    // V35 appears in both the video and the voice tables.
    VALID_VOICE_CALL_TYPES.put ( new Integer (V35), STR_V35);
    VALID_VOICE_CALL_TYPES.put ( new Integer (SIP_SPEAKERPHONE), STR_SIP_SPEAKERPHONE);
    VALID_VOICE_CALL_TYPES.put ( new Integer (POTS_SPEAKERPHONE), STR_POTS_SPEAKERPHONE);


  }

// ---------------------------------------------------
// Accessor Routines
// ---------------------------------------------------
  /**
   * Routine to get the String representation of the call type.
   *
   * @param type Integer representation of the call type.
   *
   * @return String representation of the call type.
   */
  public static String asText( int type )
  {
    String callTypeName = null;
    int callType = 0;

    // For interface type 105, the ISDN network type translates to V35
    if ( type == ISDN )
    {
      if ( SystemSetting.getInterfaceEnum(0)
        == 105 )
      {
        callType = V35;
        callTypeName = ( String ) STR_CALL_TYPE_NAMES.get (
                         new Integer ( callType ) );
      }
      else
      {
        callTypeName = ( String ) STR_CALL_TYPE_NAMES.get (
                         new Integer ( type ) );
      }
    }

    else
    {
      callTypeName = ( String ) STR_CALL_TYPE_NAMES.get (
                       new Integer ( type ) );
    }

    return callTypeName;
  }


  /**
   * Routine to get the integer constant for the call type.
   *
   * @param strCallType String representation of the call type.
   *
   * @return Integer constant of the call type, or UNSPECIFIED if unknown.
   */
  public static int asConstant( String strCallType )
  {
    // A null or empty string returns UNSPECIFIED (100).
    int callType = UNSPECIFIED,
      callTypeId = 100;

    boolean found = false;
    if ( strCallType != null && strCallType.length () > 0 )
    {
      // "isdn" bypasses the table because it depends on the interface type.
      if ( strCallType.equalsIgnoreCase ( "isdn" ) )
      {
        if ( SystemSetting.getInterfaceEnum(0) ==
             105 )
        {
          callType = V35;
        }
        else
        {
          callType = ISDN;
        }
      }
      else
      {
        Enumeration e = STR_CALL_TYPE_NAMES.keys();
        Enumeration en = STR_CALL_TYPE_NAMES.elements();
        String callTypeName = null;
        // The keys and elements enumerations are read in step to pair each id with its name. The
        // empty UNSPECIFIED name is skipped, so "" never matches it.
        while ( en.hasMoreElements() )
        {
          callTypeId = ( ( Integer )e.nextElement() ).intValue();
          callTypeName = ( String )en.nextElement();
          if ( callTypeName != null && callTypeName.length () > 0 &&
               callTypeName.equalsIgnoreCase ( strCallType ) )
          {
            callType = callTypeId;
            found = true;
            break;
          }
        }
        if ( !found )
        {
          callType = UNSPECIFIED;
        }
      }
    }
    return callType;
  }

  /**
   * Routine to get the language tag for the call type.
   *
   * @param type Integer representation of the call type.
   *
   * @return language tag for the call type.
   */
  public static String asDisplayText( int type )
  {
    String callTypeName = null;
    int callType = 0;

    // For interface type 105, the ISDN network type translates to V35
    if ( type == ISDN )
    {
      if ( SystemSetting.getInterfaceEnum(0)
        == 105 )
      {
        callType = V35;
        callTypeName = ( String ) STR_CALL_TYPE_NAMES_LANG_TAGS.get (
                         new Integer ( callType ) );
      }
      else
      {
        callTypeName = ( String ) STR_CALL_TYPE_NAMES_LANG_TAGS.get (
                         new Integer ( type ) );
      }
    }

    else
    {
      callTypeName = ( String ) STR_CALL_TYPE_NAMES_LANG_TAGS.get (
                       new Integer ( type ) );
    }

    // The display name is returned only if the language tag translates; otherwise the fixed
    // display table is used. That fallback looks up the original type, so for ISDN mapped to V35
    // it gives "ISDN".
    if ( callTypeName != null )
    {
      callTypeName = LanguageBuilder.translateTag( callTypeName );
      if ( callTypeName == null || callTypeName.equals ( "-unknown-" ) )
      {
        callTypeName = ( String ) STR_CALL_TYPE_NAMES_DISPLAY.get (
                         new Integer ( type ) );
      }
    }

    return callTypeName;
  }

  /**
   * Routine to get the integer constant for a call type language tag.
   *
   * @param strCallType Language tag of the call type.
   *
   * @return Integer constant of the call type, or UNSPECIFIED if unknown.
   */
  public static int asConstantDisplay( String strCallType )
  {
    // Starts at -1, but any miss is returned as UNSPECIFIED (100).
    int callType = -1,
      callTypeId = 100;

    boolean found = false;
    if ( strCallType != null && strCallType.length () > 0 )
    {
      Enumeration e = STR_CALL_TYPE_NAMES_LANG_TAGS.keys();
      Enumeration en = STR_CALL_TYPE_NAMES_LANG_TAGS.elements();
      String callTypeName = null;
      while ( en.hasMoreElements() )
      {
        callTypeId = ( ( Integer )e.nextElement() ).intValue();
        callTypeName = ( String )en.nextElement();
        if ( callTypeName != null && callTypeName.length () > 0 &&
             callTypeName.equalsIgnoreCase ( strCallType ) )
        {
          callType = callTypeId;
          found = true;
          break;
        }
      }
    }
    if ( !found )
    {
      callType = UNSPECIFIED;
    }
    return callType;
  }

  /**
   * Routine to determine if the call is IP based or not.
   *
   * @param callType Integer representation of the call type.
   *
   * @return boolean indicating whether the call is IP based or not.
   */
  public static boolean isIPBased ( int callType ){

    boolean bVal = false;

    switch ( callType ){
      case H323 :
      case SIP :
      case GATEWAY_H323 :
      case GATEWAY_H320 :
        bVal = true;
        break;
      default :
        break;
    }

    return bVal;

  }

  /**
   * Routine to determine whether the call type uses a speakerphone to for audio
   *
   * @param callType Integer representation of the call type.
   *
   * @return boolean indicating whether the call uses a speakerphone or not.
   */
  public static boolean isAudioOnly (int callType)
  {

    boolean bVal = false;

    switch ( callType )
    {
      // -1 counts as audio-only, though asConstant never returns it.
      case -1:
      case ISDN_PHONE:
      case SIP_SPEAKERPHONE:
      case POTS_SPEAKERPHONE:
      case POTS:
      case VTX:
        bVal = true;
        break;
      default:
        break;
    }

    return bVal;

  }

 /**
   * Routine to determine whether the call type uses a speakerphone to for audio
   *
   * @param calltypeString String representation of the call type.
   *
   * @return boolean indicating whether the call uses a speakerphone or not.
   */
  public static boolean isAudioOnly (String calltypeString)
	{
    int callType=0;
    callType = asConstant (calltypeString);
		// asConstant never returns -1, so this display-tag lookup is never reached.
		if(callType == -1)
		{
			callType = asConstantDisplay(calltypeString);
		}

    return isAudioOnly(callType);
  }


   /**
    * Routine to determine whether a call type is one of the valid call
    * types defined by the callType constants in this class.
    */
   public static boolean isValid (int callType)
   {
     boolean bVal = true;

     switch ( callType )
     {
       case H323:
       case V35:
       case SIP:
       case ISDN:
       case GATEWAY_H323:
       case GATEWAY_H320:
       case ISDN_PHONE:
       case SIP_SPEAKERPHONE:
       case POTS_SPEAKERPHONE:
       case POTS:
       case VTX:
         bVal = true;
         break;

       default:
         bVal = false;
     }
     return bVal;
   }

 /** Getter for the video call hashtable*/
  public static Hashtable getValidVideoCallTypes (){
    // The shared table is returned, so a change made by a caller changes it for all users.
    return VALID_VIDEO_CALL_TYPES;
  }

 /** Getter for the voice call hashtable*/
  public static Hashtable getValidVoiceCallTypes (){
    return VALID_VOICE_CALL_TYPES;
  }

}
