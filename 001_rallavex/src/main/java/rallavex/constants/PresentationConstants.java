package rallavex.constants;

/**
 * Shared numbers for layout panels, stream roles, colors and video source flags.
 */
public final class PresentationConstants
{
  /** Enumeration describing the 2 existing panes in a one monitor full screen layout */
  public static final int MAIN_MONITOR_PANEL    = 0;
  /**
   * Panel ids go from 0 to 7 with no gaps, so MAX_NUM_PANELS, 8, can size an array indexed by
   * panel id.
   */
  public static final int MAIN_MONITOR_PANEL_2  = 1;

  /** Enumeration describing the 2 existing panes in a two monitor layout **/
  public static final int MONITOR_2_PANEL = 2;

  /** Enumeration describing the one PiP pane & P1 pane in a one monitor full screen layout **/
  public static final int MAIN_PIP_PANEL = 3;
  /** Enumeration describing the 2 existing panel in a one monitor no PiP layout */
  public static final int MAIN_MONITOR_PANEL_3  = 4;

  /** Enumeration describing the 4 existing panel in a one monitor no PiP layout */
  public static final int MONITOR_4_PANEL       = 5;

  /** Enumeration describing the one PiP pane & P1 pane in a one monitor no PiP layout */
  public static final int UI_PIP_PANEL          = 6;

  /** Enumeration describing the 3 existing panel in a one monitor no PiP layout */
  public static final int MONITOR_3_PANEL       = 7;

  public static final int MAX_NUM_PANELS        = 8;

  /** The border color of the rectangle around a video source panel in one monitor MAIN layout **/
  public static final String PIP_BORDER_COLOR_BLUE = "67 166 91";

  /** The border color of the rectangle around a video source panel in one monitor MIXED layout **/
  public static final String PIP_BORDER_COLOR_FOCUS = "152 72 160";

  /** The speaker border color in CP **/
  public static final String CP_SPEAKER_COLOR = "152 72 160";

  /** Enumeration of events **/
  public static final String VIDEO_CP_SET_SPEAKER_COLOR = "videocpsethsspeakercolor";
  /**
   * Event names sent to set up continuous presence video; they are matched as exact strings.
   */
  public static final String VIDEO_CP_BORDERCOLOR = "videocpsethsbordercolor";
  public static final String VIDEO_CP_START = "videocpstarths";
  public static final String VIDEO_CP_SET_HS = "videocpseths";
  public static final String VIDEO_CP_SET_HS_WITH_CLIP = "videocpsethswithclip";

  // presentation types

  /** the stream will be set as a Full-screen video stream **/
  public static final int FULL_SCREEN   = 0;

  /** the stream will be set as a Presentation stream **/
  public static final int PRESENTATION  = 1;

  /** the stream will be set as a Discussion stream **/
  public static final int DISCUSSION    = 2;

  /** Used to denote a stream ID that is not in use. **/
  public static final int EMPTY_STREAM_ID = -1;

  //aspect ratio
  public static final int ASPECT_RATIO_4X3   = 0;
  /**
   * Aspect ratio codes; only 0 and 1 are defined.
   */
  public static final int ASPECT_RATIO_16X9  = 1;

  //resolution
  public static final int CIF_WIDTH         = 352;
  /**
   * CIF frame size in pixels, 352 by 288.
   */
  public static final int CIF_HEIGHT        = 288;

  /** CP with 4 RX supported */
  public static final int FOUR_VIDEO_SOURCES_IN_CP   = 4;

  /** CP with 8 RX supported */
  public static final int EIGHT_VIDEO_SOURCES_IN_CP  = 8;

  //VCR output States
  // Enumeration describing the 5 possible states of the VCR output.
  public static final int VCR_OUTPUT_STATES_FULL_FUNCTION = 0;
  /**
   * VCR output state codes 0 to 4, one value for each of the five states.
   */
  public static final int VCR_OUTPUT_STATES_COPY_MONITOR1 = 1;
  public static final int VCR_OUTPUT_STATES_COPY_MONITOR2 = 2;
  public static final int VCR_OUTPUT_STATES_COPY_MONITOR1_OR_MONITOR2 = 3;
  public static final int VCR_OUTPUT_STATES_DISABLED = 4;

  // Constants used to set Viewing or Sending PC.
  public static final String VIEWINGPC = "viewingpc";
  /**
   * Event names for starting and stopping PC content, viewed or sent.
   */
  public static final String SENDINGPC = "sendingpc";
  public static final String RECEIVINGCONTENT = "receivingcontent";
  public static final String VIEWPC_STOPPED = "viewpcstopped";
  public static final String SENDPC_STOPPED = "sendpcstopped";

  /** Stream description display modes */
  public static final String DISPLAY_MODE_ZOOM    = "Zoom";
  /**
   * Display mode names are capitalised and are compared as written.
   */
  public static final String DISPLAY_MODE_NORMAL  = "Normal";
  public static final String DISPLAY_MODE_STRETCH = "Stretch";

  /** This class describes the possible types of video sources.
    * Its values are bit flags that can be combined.
   */
  public static final class VideoSourceType
  {
    /**
     * CONTENT and CONT_PRESENCE take bits 0 and 1, and the rest are shifts from bit 2 up, so every
     * type is one distinct bit; for example FAR is 4 and NEAR is 8.
     */
    public static final int NONE                  = 0x0;
    public static final int CONTENT               = 0x1;
    public static final int CONT_PRESENCE         = 0x2;
    public static final int FAR                   = 0x1 << 2;
    public static final int NEAR                  = 0x1 << 3;
    public static final int FAR_MP                = 0x1 << 4;
    public static final int CONTENT_SPLASH        = 0x1 << 5;
    public static final int CONTENT_PREVIEW       = 0x1 << 6;
  };

  /**
   * Masks to AND with a VideoSourceType value; a non-zero result means the source is in that
   * group.
   */
  public static final class VideoSourceMask
  {
    public final static int CONTENT               = VideoSourceType.CONTENT;
    public final static int CONTENT_PREVIEW       = VideoSourceType.CONTENT_PREVIEW;
    public final static int CONT_PRESENCE         = VideoSourceType.CONT_PRESENCE;
    /**
     * Also matches FAR_MP sources: 4 | 16 = 20.
     */
    public final static int FAR                   = VideoSourceType.FAR | VideoSourceType.FAR_MP;
    public final static int FAR_MP                = VideoSourceType.FAR_MP;
    public final static int NEAR                  = VideoSourceType.NEAR;
    /**
     * 1 | 2 | 4 | 8 = 15; it leaves out FAR_MP, CONTENT_SPLASH and CONTENT_PREVIEW.
     */
    public final static int AUTO                  = VideoSourceType.CONTENT | VideoSourceType.CONT_PRESENCE | VideoSourceType.FAR | VideoSourceType.NEAR;
    public final static int FAR_TALKER_OR_NEAR    = VideoSourceType.FAR | VideoSourceType.NEAR;
  }
}
