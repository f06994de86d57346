/*
 * Holds the shared meter settings (range, colour thresholds, the timer period the output meter
 * panel polls with) and the native command strings, plus a static queryLevel that sends one
 * command to the native host and writes the parsed level into a PAudioMeter. A caller picks a
 * *_CMD constant and calls queryLevel on each timer tick. The reply format decides which parser is
 * used: "mic meter" replies take a fixed token, while "mic level" replies take the first token
 * after the echoed request. Without a native subsystem, a random level is shown instead.
 */
package rallavex.screens.audio;

import java.util.StringTokenizer;

import rallavex.control.PAudioMeter;
import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.BigBadMama;

/**
 * Audio convenience group.
 *
 * Holds constants for the metering system.
 */
public class AudioUtil
{
	/**
	 * Meters span -20..20, and the thresholds of 0 and 10 fall inside that span. The random
	 * fallback in queryLevel hard-codes a width of 40, so it will not follow a change to these two
	 * bounds.
	 */
	public static final int RANGE_MIN = -20;
	public static final int RANGE_MAX = 20;
	public static final int RANGE_MIDDLE = 0;
	public static final int YELLOW_THRESHOLD = 0;
	public static final int RED_THRESHOLD = 10;
	public static final int TIMEOUT = 100;
	public static final String MIC_SWAP_BUTTON_VAR = "StereoMicSwap";
	public static final String LINE_IN_LEFT = "lineinleft";
	public static final String LINE_IN_RIGHT = "lineinright";
	public static final String MEDIA_IN_LEFT = "mediainleft";
	public static final String MEDIA_IN_RIGHT = "mediainright";
	public static final String MIC_POD_LEFT = "micpodleft";
	public static final String MIC_POD_RIGHT = "micpodright";
	public static final String LINE_OUT_LEFT = "lineoutleft";
	public static final String LINE_OUT_RIGHT = "lineoutright";
	public static final String VCR_IN_LEFT = "vcrinleft";
	public static final String VCR_IN_RIGHT = "vcrinright";
	public static final String VCR_OUT_LEFT = "vcroutleft";
	public static final String VCR_OUT_RIGHT = "vcroutright";
	public static final String FAR_END_LEFT = "farendleft";
	public static final String FAR_END_RIGHT = "farendright";
	public static final String FAR_LEFT_LABEL = "farleftlabel";
	public static final String FAR_RIGHT_LABEL = "farrightlabel";
	
	public static final String MIC_DIG1_LEFT = "micdig1left";
	public static final String MIC_DIG1_RIGHT = "micdig1right";
	public static final String MIC_DIG2_LEFT = "micdig2left";
	public static final String MIC_DIG2_RIGHT = "micdig2right";
	public static final String MIC_DIG3_LEFT = "micdig3left";
	public static final String MIC_DIG3_RIGHT = "micdig3right";
	public static final String MIC_AEC = "micaec";
	public static final String MIC_POD2_LEFT = "micpod2left";
	public static final String MICLEFT0 = "micleft0";
	public static final String MICRIGHT0 = "micright0";
	public static final String MICLEFT1 = "micleft1";
	public static final String MICRIGHT1 = "micright1";
	public static final String MICLEFT2 = "micleft2";
	public static final String MICRIGHT2 = "micright2";
	public static final String MICLEFT3 = "micleft3";
	public static final String MICRIGHT3 = "micright3";
	public static final String MICLEFT4 = "micleft4";
	public static final String MICRIGHT4 = "micright4";
	public static final String MIC = "mic";
	public static final String MIC_LEVEL = "mic level";
	public static final String MIC_METER = "mic meter";
	/**
	 * Each command is "mic level", a channel index and a name; for example LINE_OUT_LEFT_CMD is
	 * "mic level 4 lineoutleft", which is 23 characters long.
	 */
	public static final String MIC_LEFT_CMD = MIC_LEVEL + " 0 " + "micleft";
	public static final String MIC_RIGHT_CMD = MIC_LEVEL + " 1 " + "micright";
	public static final String LINE_IN_LEFT_CMD = MIC_LEVEL + " 2 " + LINE_IN_LEFT;
	public static final String LINE_IN_RIGHT_CMD = MIC_LEVEL + " 3 " + LINE_IN_RIGHT;
	public static final String LINE_OUT_LEFT_CMD = MIC_LEVEL + " 4 " + LINE_OUT_LEFT;
	public static final String LINE_OUT_RIGHT_CMD = MIC_LEVEL + " 5 " + LINE_OUT_RIGHT;
	public static final String MEDIA_IN_LEFT_CMD = MIC_LEVEL + " 6 " + MEDIA_IN_LEFT;
	public static final String MEDIA_IN_RIGHT_CMD = MIC_LEVEL + " 7 " + MEDIA_IN_RIGHT;
	public static final String VCR_IN_LEFT_CMD = MIC_LEVEL + " 8 " + VCR_IN_LEFT;
	public static final String VCR_IN_RIGHT_CMD = MIC_LEVEL + " 9 " + VCR_IN_RIGHT;
	public static final String VCR_OUT_LEFT_CMD = MIC_LEVEL + " 10 " + VCR_OUT_LEFT;
	public static final String VCR_OUT_RIGHT_CMD = MIC_LEVEL + " 11 " + VCR_OUT_RIGHT;
	public static final String FAR_END_LEFT_CMD = MIC_LEVEL + " 12 " + FAR_END_LEFT;
	public static final String FAR_END_RIGHT_CMD = MIC_LEVEL + " 13 " + FAR_END_RIGHT;
	public static final String MIC_DIG1_LEFT_CMD =  MIC_LEVEL + " 14 " + MIC_DIG1_LEFT;
	public static final String MIC_DIG1_RIGHT_CMD =  MIC_LEVEL + " 15 " + MIC_DIG1_RIGHT;
	public static final String MIC_DIG2_LEFT_CMD =  MIC_LEVEL + " 16 " + MIC_DIG2_LEFT;
	public static final String MIC_DIG2_RIGHT_CMD = MIC_LEVEL + " 17 " + MIC_DIG2_RIGHT;
	public static final String MIC_DIG3_LEFT_CMD = MIC_LEVEL + " 18 " + MIC_DIG3_LEFT;
	public static final String MIC_DIG3_RIGHT_CMD = MIC_LEVEL + " 19 " + MIC_DIG3_RIGHT;
	public static final String MIC_POD2_LEFT_CMD = MIC_LEVEL + " 20 " + "mic2left";
	public static final String MIC_AEC_CMD = MIC_LEVEL + " 21 " + MIC_AEC;
	/**
	 * These build "mic meter 0" through "mic meter 9", with even indexes for left and odd for
	 * right. Their replies take the fixed-token branch of queryLevel.
	 */
	public static final String MIC_METER_LEFT_0_CMD = MIC_METER + " " + "0";
	public static final String MIC_METER_RIGHT_0_CMD = MIC_METER + " " + "1";
	public static final String MIC_METER_LEFT_1_CMD = MIC_METER + " " + "2";
	public static final String MIC_METER_RIGHT_1_CMD = MIC_METER + " " + "3";
	public static final String MIC_METER_LEFT_2_CMD = MIC_METER + " " + "4";
	public static final String MIC_METER_RIGHT_2_CMD = MIC_METER + " " + "5";
	public static final String MIC_METER_LEFT_3_CMD = MIC_METER + " " + "6";
	public static final String MIC_METER_RIGHT_3_CMD = MIC_METER + " " + "7";
	public static final String MIC_METER_LEFT_4_CMD = MIC_METER + " " + "8";
	public static final String MIC_METER_RIGHT_4_CMD = MIC_METER + " " + "9";
	
	
	
	/**
	 * Sets a single level on the meter. When the call fails, the reply code is nonzero, or the
	 * reply is empty or too short, the meter keeps its previous reading. The subsystem argument
	 * must be non-null, since startsWith is called on it.
	 */
	public static void queryLevel( String subsystem, PAudioMeter meter )
	{
		if(NativeAccess.getInstance().HasSubSystem())
		{
			// With a native subsystem present, only strings beginning with "mic" are sent;
			// anything else leaves the meter untouched.
			if(subsystem.startsWith(AudioUtil.MIC))
			{
				CmdResult result = new CmdResult();
				String request = subsystem;

				if( NativeAccess.sendMessage( request, result ) == 0 )
				{
					if( result.resultCode() == 0 && result.result() != null )
					{
						Object val[] = result.result();

						if( val.length > 0 )
						{
							String retStr = new String( (byte[]) val[0] );
							String data = null;
							
							// The reply must echo the request, one separator and at least one more
							// character. For the 23-character "mic level 4 lineoutleft", that
							// means a reply of at least 25 characters.
							boolean receivedMessageFormat = (retStr.length() > request.length() + 1); 

							// make sure that individual line/subsystem request was successful
							if( receivedMessageFormat )
							{
								// This check must come before the general parse, because "mic
								// meter" replies do not carry the level straight after the echoed
								// request.
								if(subsystem.startsWith(AudioUtil.MIC_METER))
								{
									// the level is the fifth space separated token of the reply
									meter.setLevel(rallavex.util.Math.atoi(BigBadMama.getTokens(retStr, " ")[4].trim()));
								}
								else
								{
									// retStr is in the format of "mic level <subsystem>, {left} {right}"
									// therefore the index should start after the subsystem name and the space							
									data = retStr.substring( request.length() + 1, retStr.length() );
									
									// For example, "mic level 4 lineoutleft -12 -10" leaves data
									// as "-12 -10". Only the first token is used, so a
									// right-channel value in the reply is ignored.
									StringTokenizer tokenizer = new StringTokenizer( data );

									if( tokenizer.countTokens() >= 1 )
									{
										// The fully qualified name is needed here because the
										// simple name Math means java.lang.Math, which the
										// fallback branch uses.
										meter.setLevel(rallavex.util.Math.atoi(tokenizer.nextToken()));					
									}								
								}
							}
						}
					}
				}
			}				
		}
		else
		{
			// Math.random()*40 cast to int gives 0..39, and subtracting 20 gives -20..19, so the
			// fallback never reaches RANGE_MAX. This branch has no "mic" check, so any subsystem
			// gets a random value.
			meter.setLevel( (int) ( Math.random()* 40 ) - Math.abs( AudioUtil.RANGE_MIN ) );
		}
	}	
}
