/*
 * Shared constants for the content package: source and camera names, attach and direction words,
 * the play, stop and preview command words, the People and Content values of the cameracontent
 * configuration keys, indicator light levels and camera device IDs.
 */
package rallavex.presentation.content;

/*
 * Description: functionality: common constant defines
 */
public class ContentConstants {

	public static final String VISUAL = "Visual";
	public static final String VISUAL_CONCERT = "Visual Concert";
	public static final String VGA_DEVICE = "VGADevice";
	/**
	 * Content source names that start with this prefix take the outgoing data call path when a
	 * near-end play is granted.
	 */
	public static final String VCLAN = "vclan";
	
	public static final String VCCAMERA_DOC = "doc";
	public static final String VCCAMERA_VCR = "vcr";
	public static final String VCCAMERA_AUX1 = "aux1";
	public static final String VCCAMERA_AUX2 = "aux2";
	public static final String VCCAMERA_MAIN_HUANGHE = "main";
	public static final String VCCAMERA_AUX_HUANGHE = "aux";
	/**
	 * This name has the same value as VCCAMERA_DOC, so a comparison by name cannot tell the two
	 * apart; only the device IDs differ.
	 */
	public static final String VCCAMERA_DOC_HUANGHE = "doc";
	public static final String VCCAMERA_VCR_HUANGHE = "vcr";
	public static final String VCCAMERA_COM_HUANGHE = "com";

	public static final String ATTACHED = "attached";
	public static final String DETACHED = "detached";
	public static final String IN = "in";
	public static final String OUT = "out";
	
	/**
	 * These words match parameter 3 of conference content messages.
	 */
	public static final String PLAY = "play";
	public static final String STOP = "stop";
	public final static String PREVIEW = "preview";
	
	public static final String IR = "ir";
	
	/**
	 * These values are compared case-sensitively against the cameracontent configuration values.
	 */
	public final static String PEOPLE = "People";
	public final static String CONTENT = "Content";
	
	public final static int LIGHT_OFF      = 0;
    public final static int LIGHT_RED      = 1;
    public final static int LIGHT_GREEN    = 2;
    public final static int LIGHT_YELLOW   = 3;
	
   /**
    * These nine device IDs are all distinct, so findSource and VCCamera lookups by ID never
    * collide across the two sets.
    */
   public final static int VCCAMERA_DOC_DEVICEID = 22;
   public final static int VCCAMERA_VCR_DEVICEID = 33;
   public final static int VCCAMERA_AUX1_DEVICEID = 44;
   public final static int VCCAMERA_AUX2_DEVICEID = 55;
   public final static int VCCAMERA_MAIN_HUANGHE_DEVICEID = 12;
   public final static int VCCAMERA_AUX_HUANGHE_DEVICEID = 23;
   public final static int VCCAMERA_DOC_HUANGHE_DEVICEID = 34;
   public final static int VCCAMERA_VCR_HUANGHE_DEVICEID = 45;  // aka video content
   public final static int VCCAMERA_COM_HUANGHE_DEVICEID = 56;  // aka computer content
    
    
}
