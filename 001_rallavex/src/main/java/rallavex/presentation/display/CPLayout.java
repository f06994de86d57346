/*
 * Builds and sends the native compositor command that tiles continuous-presence (CP) video sources
 * onto one canvas. layoutCompositor drives the work. It caps the source count and asks getCPLayout
 * for a canvas, which is chosen from the transcoding flag or the encoder type and size, and which
 * also sets the director's source cap. For each source it then takes a position from a fixed table
 * chosen by source count and canvas, and picks a clip mode from the aspect ratios. It sends the
 * whole placement as one message, followed by a speaker border color message. setConstraints
 * separately records a panel's cell in a 2x2 grid and counts panels per row and column.
 */
package rallavex.presentation.display;

import java.awt.Dimension;
import java.awt.Point;

import rallavex.configuration.ConfigurationManager;
import rallavex.nativeaccess.NativeAccess;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * The CPLayout class lays out the continuous presence video sources on the compositor.
 *
 *
 */
public class CPLayout {


	public static final boolean DEBUG_OUTPUT = false;
	public static final int HOLLYWOOD_SQUARES = 0;
	public static final int LOOK_WHOS_TALKING_NOW = 1;

    public final static int        FOUR_CIF = 0;
    public final static int        FOUR_SIF = 1;
    public final static int        SD_FOUR_CIF = 2;
    public final static int        SD_FOUR_SIF = 3;
    public final static int        HD = 4;

    private static final Dimension CIF_PANEL_SIZE = new Dimension( 352,288 );
    private static final Dimension SIF_PANEL_SIZE = new Dimension( 352,240 );
    public static final int CIF_WIDTH = 352;
    public static final int CIF_HEIGHT = 288;
    public static final int HALF_CIF_WIDTH = 176;
    public static final int SIF_WIDTH = 352;
    public static final int SIF_HEIGHT = 240;
	public static final int TWO_SIF_HEIGHT = 480;
	public static final int TWO_CIF_HEIGHT = 576;
	public static final int SD_4CIF_WIDTH = 704;
	public static final int SD_4CIF_HEIGHT = 576;
	public static final int SD_4SIF_WIDTH = 704;
	public static final int SD_4SIF_HEIGHT = 480;
    public static final int HALF_SIF_WIDTH = 176;
    /**
     * Each canvas is a 2x2 grid of its panel size: 704x576 for CIF and 704x480 for SIF.
     */
    public static final Dimension FOUR_CIF_CANVAS = new Dimension( 2*CIF_WIDTH, 2*CIF_HEIGHT );
    public static final Dimension FOUR_SIF_CANVAS = new Dimension( 2*SIF_WIDTH, 2*SIF_HEIGHT );
    /**
     * The SD canvases are the same objects as the CIF and SIF canvases, so the reference
     * comparisons in layoutCompositor treat each pair alike.
     */
    public static final Dimension SD_4CIF_CANVAS = FOUR_CIF_CANVAS;
    public static final Dimension SD_4SIF_CANVAS = FOUR_SIF_CANVAS;
	public static final int HALF_HD_WIDTH = 640;
	public static final int HALF_HD_HEIGHT = 360;
	public static final int ONE_THIRD_HD_WIDTH = 424;
	public static final int ONE_THIRD_HD_HEIGHT = 240;
    public static final int HD_WIDTH = 1280;
    public static final int HD_HEIGHT = 720;
    public static final Dimension HD_CANVAS = new Dimension (HD_WIDTH, HD_HEIGHT);
    
    /**
     * Each table holds top-left corners indexed by a source's position in the CP source list. In
     * three-way tables, source 0 sits centered under the top pair: for CIF it is at 176,288 on a
     * 704-wide canvas, spanning 176 to 528.
     */
    private static Point[] threeWayCIFCPLayoutput = 	{new Point(HALF_CIF_WIDTH, CIF_HEIGHT),new Point(0,0),new Point(CIF_WIDTH,0) };
    /**
     * In four-way tables, source 0 takes the bottom-right cell, 1 the top-left, 2 the top-right
     * and 3 the bottom-left.
     */
    private static Point[] fourWayCIFCPLayoutput = 		{new Point(CIF_WIDTH, CIF_HEIGHT),new Point(0,0),new Point(CIF_WIDTH,0),new Point(0,CIF_HEIGHT) };
    private static Point[] threeWaySIFCPLayoutput = 	{new Point(HALF_SIF_WIDTH, SIF_HEIGHT),new Point(0,0),new Point(SIF_WIDTH,0) };
    private static Point[] fourWaySIFCPLayoutput = 		{new Point(SIF_WIDTH, SIF_HEIGHT),new Point(0,0),new Point(SIF_WIDTH,0),new Point(0,SIF_HEIGHT) };
    private static Point[] threeWaySD4CIFCPLayoutput = 	{new Point(HALF_CIF_WIDTH, CIF_HEIGHT),new Point(0,0),new Point(CIF_WIDTH,0) };
    private static Point[] fourWaySD4CIFCPLayoutput = 	{new Point(CIF_WIDTH, CIF_HEIGHT),new Point(0,0),new Point(CIF_WIDTH,0),new Point(0,CIF_HEIGHT) };
    private static Point[] threeWaySD4SIFCPLayoutput = 	{new Point(HALF_SIF_WIDTH, SIF_HEIGHT),new Point(0,0),new Point(SIF_WIDTH,0) };
    private static Point[] fourWaySD4SIFCPLayoutput = 	{new Point(SIF_WIDTH, SIF_HEIGHT),new Point(0,0),new Point(SIF_WIDTH,0),new Point(0,SIF_HEIGHT) };
    /**
     * HD three-way centers source 0 below the top pair: x = 640 / 2 = 320, so it spans 320 to 960
     * of 1280.
     */
    private static Point[] threeWayHDCPLayoutput = 		{new Point(HALF_HD_WIDTH / 2, HALF_HD_HEIGHT),new Point(0,0),new Point(HALF_HD_WIDTH,0) };
    private static Point[] fourWayHDCPLayoutput = 		{new Point(HALF_HD_WIDTH, HALF_HD_HEIGHT),new Point(0,0),new Point(HALF_HD_WIDTH,0),new Point(0,HALF_HD_HEIGHT) };
    /**
     * Five-way uses 424x240 panels. Three sit across at y 120, then sources 4 and 0 sit side by
     * side at x 216 and 640, where 216 = (1280 - 848) / 2 centers the pair. The rows run 120-360
     * and 360-600, leaving 120 above and below.
     */
    private static Point[] fiveWayHDCPLayoutput = 		{new Point(HALF_HD_WIDTH, HALF_HD_HEIGHT),new Point(0,120),new Point(ONE_THIRD_HD_WIDTH,120), new Point(ONE_THIRD_HD_WIDTH * 2,120), new Point((HD_WIDTH - ONE_THIRD_HD_WIDTH * 2) / 2,HALF_HD_HEIGHT) };
	/**
	 * Six-way puts three panels at y 120, then sources 4, 5 and 0 across the second row at x 0,
	 * 424 and 848.
	 */
	private static Point[] sixWayHDCPLayoutput = 			{new Point(ONE_THIRD_HD_WIDTH * 2, HALF_HD_HEIGHT),new Point(0,120),new Point(ONE_THIRD_HD_WIDTH,120), new Point(ONE_THIRD_HD_WIDTH * 2,120), new Point(0,HALF_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH,HALF_HD_HEIGHT) };
	/**
	 * Seven-way rows hold 2, 3 and 2 panels at y 0, 240 and 480; the two-panel rows start at x 216
	 * and 640 to center them.
	 */
	private static Point[] sevenWayHDCPLayoutput =		{new Point(HALF_HD_WIDTH, ONE_THIRD_HD_HEIGHT * 2),new Point((HD_WIDTH - ONE_THIRD_HD_WIDTH * 2) / 2,0),new Point(HALF_HD_WIDTH,0), new Point(0,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH * 2,ONE_THIRD_HD_HEIGHT), new Point((HD_WIDTH - ONE_THIRD_HD_WIDTH * 2) / 2,ONE_THIRD_HD_HEIGHT * 2) };
	/**
	 * Eight-way rows hold 3, 3 and 2 panels; the last row pairs source 7 at x 216 with source 0 at
	 * x 640.
	 */
	private static Point[] eightWayHDCPLayoutput =		{new Point(HALF_HD_WIDTH, ONE_THIRD_HD_HEIGHT * 2),new Point(0,0),new Point(ONE_THIRD_HD_WIDTH,0), new Point(ONE_THIRD_HD_WIDTH * 2,0), new Point(0,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH * 2,ONE_THIRD_HD_HEIGHT), new Point((HD_WIDTH - ONE_THIRD_HD_WIDTH * 2) / 2,ONE_THIRD_HD_HEIGHT * 2) };
	/**
	 * Nine-way fills a 3x3 grid of 424x240 cells, with source 0 in the bottom-right cell at
	 * 848,480.
	 */
	private static Point[] nineWayHDCPLayoutput = 			{new Point(ONE_THIRD_HD_WIDTH * 2, ONE_THIRD_HD_HEIGHT * 2),new Point(0,0),new Point(ONE_THIRD_HD_WIDTH,0), new Point(ONE_THIRD_HD_WIDTH * 2,0), new Point(0,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH,ONE_THIRD_HD_HEIGHT), new Point(ONE_THIRD_HD_WIDTH * 2,ONE_THIRD_HD_HEIGHT), new Point(0,ONE_THIRD_HD_HEIGHT * 2),new Point(ONE_THIRD_HD_WIDTH,ONE_THIRD_HD_HEIGHT * 2) };

    private int m_compositorFormatType = FOUR_SIF;
    private String m_strCP_StreamID = null;
	private int m_layoutStyle = HOLLYWOOD_SQUARES; //default
	/**
	 * Maps a CPPanel to the grid-cell Point that setConstraints gave it.
	 */
	private PHashtable  m_constraintTable = null;
	/**
	 * Grid bounds that setConstraints clamps against; the counter arrays below have exactly this
	 * many slots, so these values must match their lengths.
	 */
	private int m_maxNumRows = 2;
	private int m_maxNumCols = 2;

	private int[] m_numPanelsInRow = { 0, 0};
	private int[] m_numPanelsInCol = { 0, 0};
	private boolean m_bForceNotCenter = false;
	/**
	 * Refreshed from the content director on each layoutCompositor call. A value of 0 selects the
	 * left/right clip rule; any other value selects the top/bottom rule.
	 */
	private int m_nHSAspectRatio = 0;
	/**
	 * Fetched once when the class is initialized and shared by all instances.
	 */
	private static ContentDirector ms_contentDirector = ContentDirector.getInstance();
    
    /**
     * Constructor
     */
    public CPLayout(int layoutStyle, String cpStreamID ) {
		// Both named styles and any other value take the same branch in layoutCompositor.
		m_layoutStyle = layoutStyle;
		m_constraintTable = new PHashtable();
		m_strCP_StreamID = cpStreamID;
    }
        
	protected void addLayoutComponent( CPPanel panel, Point loc ) {
	}

	protected void addLayoutComponent( CPPanel component ) {
	}


    
	protected void removeLayoutComponent( CPPanel comp ) {

	}

	protected void removeLayoutComponent( VideoSource source ) {

	}

	private void updatePanelGridLocations()
	{
		return;
	}

   /**
     * Chooses CIF or SIF as the CP layout format, whichever most of the
     * CP sources use.
	 */
	private int calculateCPLayoutVideoFormat() {
		VideoSource source = null;

		int videoFormatSize;
		int cifCnt = 0;
		int sifCnt = 0;

		// The list is read from ContentDirector on each pass; null entries are skipped and count
		// toward neither format.
		for (int i = 0; i < ContentDirector.getInstance().getCPSourceList().size(); i++)
		{
			source = (VideoSource)ContentDirector.getInstance().getCPSourceList().elementAt(i);
			if (source != null)
			{
				videoFormatSize = source.getVideoFormatSize();

				switch (videoFormatSize)
				{
				// Sizes 0, 2 and 4 count as CIF; every other value counts as SIF.
				case 0:
				case 2:
				case 4:
					cifCnt++;
					break;
				default:
					// if the video format size is unavailable assume sif
					sifCnt++;
					break;
				}
			}

		}

		int videoFormat = FOUR_SIF;

		// Ties go to CIF, so an empty list, or 2 CIF sources against 2 SIF, both give FOUR_CIF.
		if (cifCnt >= sifCnt)
		{
			videoFormat = FOUR_CIF;
		}

		return videoFormat;
	}

	/**
	 * Picks the compositor canvas and, as a side effect, caps the number of CP sources: 4 in
	 * transcoding and SD modes and for an HD encoder of any other size, 8 for a 1280x720 HD
	 * encoder. The cap is set even when the encoder size matches no case.
	 */
	private Dimension getCPLayout() {

        // FOUR_SIF_CANVAS stays the result whenever no branch below matches. The returned object
        // must be one of this class's canvas constants, because layoutCompositor compares canvases
        // by reference.
        Dimension cpLayout = FOUR_SIF_CANVAS;
		int encoderWidth = ms_contentDirector.getCPEncoderWidth();
        int encoderHeight = ms_contentDirector.getCPEncoderHeight();
        if (ConfigurationManager.isTranscodingEnabled())
		{
			//at this point we need to go through the video sources and decide what the best fit for content display is
			int cpFormat = this.calculateCPLayoutVideoFormat();

			// In transcoding mode the canvas follows the majority source format, not the encoder
			// size.
			if (cpFormat == FOUR_CIF)
			{
				cpLayout = FOUR_CIF_CANVAS;
			}
			else if (cpFormat == FOUR_SIF)
			{
				cpLayout = FOUR_SIF_CANVAS;
			}

			Trace.traceDebug("HDSD_CP CPLayout: getCPLayout: transcoding CPFormat = " + cpLayout);
			ms_contentDirector.setMaxNumberVideoSourcesInCP(4);
		} 
		else  //nontranscoding mode
		{
			if (ms_contentDirector.getCPEncoderType().equals("sd"))
			{
				// Full SD encoder sizes map to their matching 704-wide canvas. Single-panel and
				// double-height sizes map to the four-panel canvas of their format, so both a
				// 352x288 and a 352x576 encoder get the 704x576 canvas.
				if (encoderWidth == SD_4SIF_WIDTH && encoderHeight == SD_4SIF_HEIGHT )
				{
					cpLayout = SD_4SIF_CANVAS;
					
				} 
				else if (encoderWidth == SD_4CIF_WIDTH && encoderHeight == SD_4CIF_HEIGHT )
				{
					cpLayout = SD_4CIF_CANVAS;
				}
				else if (encoderWidth == SIF_WIDTH && encoderHeight == SIF_HEIGHT )
				{
					cpLayout = FOUR_SIF_CANVAS;
				}
				else if (encoderWidth == CIF_WIDTH && encoderHeight == CIF_HEIGHT )
				{
					cpLayout = FOUR_CIF_CANVAS;
				}
				else if (encoderWidth == SIF_WIDTH && encoderHeight == TWO_SIF_HEIGHT)
				{
					cpLayout = FOUR_SIF_CANVAS;
				}
				else if (encoderWidth == CIF_WIDTH && encoderHeight == TWO_CIF_HEIGHT)
				{
					cpLayout = FOUR_CIF_CANVAS;
				}
				else
				{
					Trace.traceDebug("getCPLayout: encoder = SD with other width and height");
				}

				ms_contentDirector.setMaxNumberVideoSourcesInCP(4);
			}
			else //HD
			{
				// Only a 1280x720 HD encoder gets the HD canvas; any other HD size keeps the
				// FOUR_SIF_CANVAS default.
				if (encoderWidth == HD_WIDTH && encoderHeight== HD_HEIGHT )
				{
					cpLayout = HD_CANVAS;
					ms_contentDirector.setMaxNumberVideoSourcesInCP(8);
				}
				else
				{
					Trace.traceDebug("getCPLayout: encoder HD and other width and height");
					ms_contentDirector.setMaxNumberVideoSourcesInCP(4);
				}
			}
			Trace.traceDebug("HDSD_CP CPLayout: getCPLayout: nontranscoding CPFormat = " + cpLayout);
		}
        return cpLayout;
	}
    /**
     * Builds and sends the compositor command that places each CP source,
     * then sets the speaker border color.
     */
	protected void layoutCompositor() 
	{
		int i = 0;
		// The cap read here is whatever the director held before this call, because getCPLayout,
		// which sets the cap, runs a few lines later.
		int numCPSources = ContentDirector.getInstance().getCPSourceList().size();
		if (numCPSources > ms_contentDirector.getMaxNumberVideoSourcesInCP())
			numCPSources = ms_contentDirector.getMaxNumberVideoSourcesInCP();

		// Header fields are the CP stream ID, the source count, then the canvas width and height;
		// the per-source fields are appended in the loop.
		String commandString = "videocpsethswithclip " + m_strCP_StreamID + " " + numCPSources + " ";
		String cmd = null;
		VideoSource source = null;

		Point outputPos = new Point(0,0);
		Dimension cpLayout = getCPLayout();
		int width = 0;
		int height = 0;
		commandString += cpLayout.width + " " + cpLayout.height + " ";
		cmd = commandString;
		Trace.traceDebug("HDSD_CP: HSSetup cmd = " + cmd);

		// Cached for getCurrentCPAspectRatio and used below to choose each source's clip mode.
		m_nHSAspectRatio = ms_contentDirector.getCPAspectRatio();
		Trace.traceDebug("HDSD_CP: HSSetup: currentCP AR = " + m_nHSAspectRatio);

		width = 0;
		height = 0;
		// These start at the full canvas size. When no table case below matches, width, height and
		// outputPos keep their previous values.
		width =  cpLayout.width;
		height = cpLayout.height;
		String clipMetaCmd = "none";

		// With two or fewer sources neither the layout message nor the border color message is
		// sent, though m_nHSAspectRatio has already been updated.
		if (numCPSources <= 2)
		{
			return;
		}

		for (i = 0; i < numCPSources; i++)
		{
			// Sources are placed by list position, so source 0 always gets each table's first
			// slot.
			source = (VideoSource)ContentDirector.getInstance().getCPSourceList().elementAt(i);
			switch (m_layoutStyle)
			{
			case LOOK_WHOS_TALKING_NOW:
			case HOLLYWOOD_SQUARES:
			default:
				// The source count picks the table and the canvas object picks the panel size; for
				// 5 to 8 sources only the HD canvas has tables.
				if (numCPSources == 3)
				{
					// This is a reference comparison, which works because getCPLayout returns only
					// these constant objects.
					if (cpLayout == FOUR_CIF_CANVAS)
					{
						width = CIF_WIDTH;
						height = CIF_HEIGHT;
						outputPos.x = threeWayCIFCPLayoutput[i].x;
						outputPos.y = threeWayCIFCPLayoutput[i].y;
					}
					else if (cpLayout == FOUR_SIF_CANVAS)
					{
						width = SIF_WIDTH;
						height = SIF_HEIGHT;
						outputPos.x = threeWaySIFCPLayoutput[i].x;
						outputPos.y = threeWaySIFCPLayoutput[i].y;
					}
					else if (cpLayout == SD_4CIF_CANVAS)
					{
						width = CIF_WIDTH;
						height = CIF_HEIGHT;
						outputPos.x = threeWaySD4CIFCPLayoutput[i].x;
						outputPos.y = threeWaySD4CIFCPLayoutput[i].y;
					}
					else if (cpLayout == SD_4SIF_CANVAS)
					{
						width = SIF_WIDTH;
						height = SIF_HEIGHT;
						outputPos.x = threeWaySD4SIFCPLayoutput[i].x;
						outputPos.y = threeWaySD4SIFCPLayoutput[i].y;
					}
					else if (cpLayout == HD_CANVAS)
					{
						// HD three- and four-way layouts use 640x360 quarters of the 1280x720
						// canvas.
						width = HALF_HD_WIDTH;
						height = HALF_HD_HEIGHT;
						outputPos.x = threeWayHDCPLayoutput[i].x;
						outputPos.y = threeWayHDCPLayoutput[i].y;
					}
				}
				else if (numCPSources == 4)
				{
					if (cpLayout == FOUR_CIF_CANVAS)
					{
						width = CIF_WIDTH;
						height = CIF_HEIGHT;
						outputPos.x = fourWayCIFCPLayoutput[i].x;
						outputPos.y = fourWayCIFCPLayoutput[i].y;
					}
					else if (cpLayout == FOUR_SIF_CANVAS)
					{
						width = SIF_WIDTH;
						height = SIF_HEIGHT;
						outputPos.x = fourWaySIFCPLayoutput[i].x;
						outputPos.y = fourWaySIFCPLayoutput[i].y;
					}
					else if (cpLayout == SD_4CIF_CANVAS)
					{
						width = CIF_WIDTH;
						height = CIF_HEIGHT;
						outputPos.x = fourWaySD4CIFCPLayoutput[i].x;
						outputPos.y = fourWaySD4CIFCPLayoutput[i].y;
					}
					else if (cpLayout == SD_4SIF_CANVAS)
					{
						width = SIF_WIDTH;
						height = SIF_HEIGHT;
						outputPos.x = fourWaySD4SIFCPLayoutput[i].x;
						outputPos.y = fourWaySD4SIFCPLayoutput[i].y;
					}
					else if (cpLayout == HD_CANVAS)
					{
						width = HALF_HD_WIDTH;
						height = HALF_HD_HEIGHT;
						outputPos.x = fourWayHDCPLayoutput[i].x;
						outputPos.y = fourWayHDCPLayoutput[i].y;
					}
				}
				else if (numCPSources == 5)
				{
					if (cpLayout == HD_CANVAS)
					{
						// Five- to eight-way HD layouts use 424x240 panels; three across take 1272
						// of the 1280 pixels.
						width = ONE_THIRD_HD_WIDTH;
						height = ONE_THIRD_HD_HEIGHT;
						outputPos.x = fiveWayHDCPLayoutput[i].x;
						outputPos.y = fiveWayHDCPLayoutput[i].y;
					}
				}
				else if (numCPSources == 6)
				{
					if (cpLayout == HD_CANVAS)
					{
						width = ONE_THIRD_HD_WIDTH;
						height = ONE_THIRD_HD_HEIGHT;
						outputPos.x = sixWayHDCPLayoutput[i].x;
						outputPos.y = sixWayHDCPLayoutput[i].y;
					}
				}
				else if (numCPSources == 7)
				{
					if (cpLayout == HD_CANVAS)
					{
						width = ONE_THIRD_HD_WIDTH;
						height = ONE_THIRD_HD_HEIGHT;
						outputPos.x = sevenWayHDCPLayoutput[i].x;
						outputPos.y = sevenWayHDCPLayoutput[i].y;
					}
				}
				else if (numCPSources == 8)
				{
					if (cpLayout == HD_CANVAS)
					{
						width = ONE_THIRD_HD_WIDTH;
						height = ONE_THIRD_HD_HEIGHT;
						outputPos.x = eightWayHDCPLayoutput[i].x;
						outputPos.y = eightWayHDCPLayoutput[i].y;
					}
				}

				break;

			}
			// With CP aspect ratio 0, only sources reporting 1 are clipped left/right. With any
			// other CP ratio, only sources reporting 0 are clipped top/bottom. Every other source
			// gets none, and layouts of more than 4 use the short mode names.
			int format =  source.getAspectRatio();
			int width2 = 0;
			int height2 = 0;
			clipMetaCmd = "none";
			if ( m_nHSAspectRatio == 0)
			{
				if ( format == 1)
				{
					width2 = 1;
					if (numCPSources <= 4)
					{
						clipMetaCmd = "clipleftright";
					}
					else
					{
						clipMetaCmd = "cliplr";
					}
				}
			}
			else
			{
				if ( format == 0)
				{
					width2 = 1;
					if (numCPSources <= 4)
					{
						clipMetaCmd = "cliptopbottom";
					}
					else
					{
						clipMetaCmd = "cliptb";
					}

				}
			}

			// For example, source 0 of four on FOUR_SIF_CANVAS with no clipping adds "352 240 352
			// 240 none <stream id> ".
			commandString = outputPos.x + " " + outputPos.y + " " + width + " " + height + " " + clipMetaCmd + " " + source.getVideoStreamID() + " " ;
			Trace.traceDebug("HDSD_CP: index = " + i + "; HSSetup cmd = " + commandString);
			cmd += commandString;
		}

		// The whole placement goes out in a single message after the loop, so the compositor
		// receives every source at once.
		NativeAccess.sendMessage( cmd );
		Trace.traceDebug("HDSD_CP layoutCompositor " + ": " + cmd);

		// Marks the current speaker's stream inside this CP stream with fixed color values, sent
		// only after the layout message.
		String speakerBorderColor = "videocpsethsbordercolor " + m_strCP_StreamID+ " " + ms_contentDirector.getSpeakerStreamID() + " " + "152 72 160"; 
		Trace.traceDebug("HDSD_CP layoutCompositor: speakerColor = " + speakerBorderColor);
		NativeAccess.sendMessage(speakerBorderColor);

	}
    

    /**
     * Looks up the display panel for the passed VideoSource; no panels are
     * tracked, so this always returns null.
	 */
	private CPPanel findPanel( VideoSource source ) {

		return null;

	}

    /**
     * Stores the constraints for the panel upon adding it to the
     * video display.
	 */
	private void setConstraints( CPPanel panel, Point loc ) {
		// Only coordinates at or above the grid limit are clamped, and the clamp writes into the
		// caller's Point; for example, 5,0 becomes 1,0 before counting.
		if (loc.x >= m_maxNumCols)
			loc.x = m_maxNumCols - 1;

		if (loc.y >= m_maxNumRows)
			loc.y = m_maxNumRows - 1;

		// Counts rise on every call, even for a panel already placed, so moving a panel counts it
		// in both its old and its new cells.
		m_numPanelsInCol[loc.x]++;
		m_numPanelsInRow[loc.y]++;


		// A first call stores the caller's Point itself; later calls copy the new location into
		// that stored Point.
		Point point = (Point)m_constraintTable.get( panel );
		if ( point == null )
			m_constraintTable.put( panel, loc );
		else
			point.setLocation(loc);
    }


    public void disable() {
		// Uses only the stream ID given to the constructor, so no prior layoutCompositor call is
		// needed.
		String cmd = "videocpseths " + m_strCP_StreamID + " " + "0";
		NativeAccess.sendMessage( cmd );
    }

    protected int getCompositorVideoFormat() {
        return m_compositorFormatType;
	}

    protected void setForceNotCenterLayout( boolean bForce) {
        m_bForceNotCenter = bForce;
	}

	public int getCurrentCPAspectRatio()
	{
		// Returns 0 until layoutCompositor has run. After that it returns the ratio from the last
		// run, including runs that stopped early for two or fewer sources.
		return m_nHSAspectRatio;
	}
}
