/*
 * Defines numeric screen-format codes with their sizes and offsets, and keeps two static format
 * selections: one for the video and one for the UI. Most getters switch on the UI format to pick a
 * frame, content or full-screen size or an offset, while getFullScreenVideoSize and the
 * picture-in-picture location tables follow the video format. setScreenFormat must run before the
 * picture-in-picture sizes exist: it stores both formats, refreshes font offsets, then recomputes
 * the sizes from the content size and rewrites the location tables. Until then getVideoSize
 * answers a 10x10 placeholder.
 */
package rallavex.constants;

import java.awt.Dimension;
import java.awt.Point;

public final class ScreenSetting extends Constant {

	public static final int SCREEN_NTSC             = 0;
	public static final int SCREEN_PAL              = 1;
	public static final int SCREEN_VGA640X480       = 2;
	public static final int SCREEN_VGA800X600       = 3;
	public static final int SCREEN_VGA1024X768      = 4;
	public static final int SCREEN_VGA1280X1024     = 5;
	public static final int SCREEN_HDTV_720P        = 6;
	public static final int SCREEN_COMPONENT_480    = 7;
	public static final int SCREEN_COMPONENT_576    = 8;
	public static final int SCREEN_VGA1680X1050     = 9;
	public static final int SCREEN_HDTV_1080P       = 10;
	
	/**
	 * Indexed by the format code, so its order must track the SCREEN_ constants 0 through 10; for
	 * example, code 4 (1024x768) yields "_10x7".
	 */
	public static final String[] SCREEN_EXTRA_TEXT = new String[] {"",
			"_7x5",
			"",
			"_8x6",
			"_10x7",
			"_10x7",
			"_720p",
			"",
			"_7x5",
	        "_16x10",
			"_720p"
	};
	
	/**
	 * Returned by getFrameSize for the TV formats and for any unknown code.
	 */
	public static final Dimension FRAME_DIM_FULL      = new Dimension(704, 576);
	
	public static final Point     CONTENT_POINT_NTSC_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_NTSC_SAFE   = new Dimension(600, 410);
	public static final Point     CONTENT_POINT_NTSC_FULL = new Point(0, 0);
	public static final Dimension CONTENT_DIM_NTSC_FULL   = new Dimension(704, 480);
	public static final Point     CONTENT_POINT_PAL_SAFE  = new Point(56, 40);
	public static final Dimension CONTENT_DIM_PAL_SAFE    = new Dimension(600, 492);
	public static final Point     CONTENT_POINT_PAL_FULL  = new Point(0, 0);
	public static final Dimension CONTENT_DIM_PAL_FULL    = new Dimension(704, 576);
	public static final Dimension CONTENT_DIM_480_FULL    = new Dimension(720, 480);
	public static final Dimension CONTENT_DIM_576_FULL    = new Dimension(720, 576);


	public static final Dimension HDTV_720P               = new Dimension(1280, 720);
	public static final Dimension CONTENT_DIM_720P_SAFE   = new Dimension(1280, 720);
	public static final Point     CONTENT_POINT_720P_SAFE = new Point(56, 40);

	public static final Point     CONTENT_POINT_10X7_SAFE = new Point(56, 40);
	public static final Dimension CONTENT_DIM_10X7_SAFE   = new Dimension(930, 690);

	public static final Point     CONTENT_POINT_8X6_SAFE  = new Point(56, 40);
	public static final Dimension CONTENT_DIM_8X6_SAFE    = new Dimension(800, 600);
	public static final Dimension VGA_640X480             = new Dimension(640, 480);
	public static final Dimension VGA_800X600             = new Dimension(800, 600);
	public static final Dimension VGA_1024X768            = new Dimension(1024, 768);
	public static final Dimension VGA_1280X720            = new Dimension(1280, 720);
	public static final Dimension VGA_1280X1024           = new Dimension(1280, 1024);
	public static final Dimension VGA_1680X1050           = new Dimension(1680, 1050);
	
	public static final int REFRESH_60_HZ = 60;
	public static final int REFRESH_72_HZ = 72;
	public static final int REFRESH_75_HZ = 75;
	public static final int REFRESH_85_HZ = 85;

	
	/**
	 * Video format; it differs from the UI format when the reduced UI size forces 720p, or after
	 * setScreenFormatSpecial changes only the UI side.
	 */
	private static int ms_nCurrentScreenFormat   = SCREEN_NTSC;
	private static int ms_nCurrentUIScreenFormat = SCREEN_NTSC;

	/**
	 * Size of the Frame ...
	 */
	public static Dimension getFrameSize() {
		// Except for 1280x1024, the result is a shared static Dimension, so a caller that mutates
		// it changes what every later call returns.
		switch (getCurrentScreenFormat()) {
		case SCREEN_VGA640X480:
			return VGA_640X480;
		case SCREEN_VGA800X600:
			return VGA_800X600;
		case SCREEN_VGA1024X768:
			return VGA_1024X768;
			
		case SCREEN_VGA1280X1024:
			// Copied before padding so that VGA_1280X1024 stays intact; the frame comes out as
			// 1290x1054.
			Dimension d = new Dimension(VGA_1280X1024);
			d.width+=10;
			d.height+=30;
			return d;
			

		case SCREEN_VGA1680X1050:
			return VGA_1680X1050;
			
		case SCREEN_HDTV_720P:
			return HDTV_720P;
			
		case SCREEN_NTSC:
		case SCREEN_PAL:
		case SCREEN_COMPONENT_480:
		case SCREEN_COMPONENT_576:
		default:
			return FRAME_DIM_FULL;
		}
	}

	/*
	 * always placed on offset (50, 50) of the PC screen
	 */
	public static Point getFrameLocation() {
		return new Point(50, 50);
	}

	/**
	 * Size of the content (UI)
	 */
	public static final Dimension getContentSize() {

		// 1680x1050 reuses the 1280x720 content area. 640x480 has no case and falls through to the
		// NTSC safe area, 600x410.
		switch (getCurrentScreenFormat()) {
		case SCREEN_HDTV_720P:
			return CONTENT_DIM_720P_SAFE;
		case SCREEN_VGA800X600:
			return CONTENT_DIM_8X6_SAFE;
		case SCREEN_VGA1024X768:
		case SCREEN_VGA1280X1024:
			return CONTENT_DIM_10X7_SAFE;
			
		case SCREEN_VGA1680X1050:
			return CONTENT_DIM_720P_SAFE;

		case SCREEN_PAL:
		case SCREEN_COMPONENT_576:
			return CONTENT_DIM_PAL_SAFE;
		case SCREEN_COMPONENT_480:
		case SCREEN_NTSC:
		default:
			return CONTENT_DIM_NTSC_SAFE;
		}
	}

	/**
	 * Size of the entire screen for the current UI screen format.
	 */
	public static final Dimension getFullScreenSize() {
		switch (getCurrentScreenFormat()) {
		case SCREEN_VGA640X480:
			return VGA_640X480;
		case SCREEN_VGA800X600:
			return VGA_800X600;
		case SCREEN_VGA1024X768:
		case SCREEN_VGA1280X1024:
			// 1280x1024 reports a 1024x768 full screen, so its content is centred as if on a
			// 1024x768 screen.
			return VGA_1024X768;
		case SCREEN_HDTV_720P:
			return HDTV_720P;
	
		case SCREEN_VGA1680X1050:
			return VGA_1680X1050;

		case SCREEN_PAL:
			return CONTENT_DIM_PAL_FULL;
		case SCREEN_COMPONENT_576:
			return CONTENT_DIM_576_FULL;
			
		case SCREEN_COMPONENT_480:
			return CONTENT_DIM_480_FULL;
		case SCREEN_NTSC:
		default:
			return CONTENT_DIM_NTSC_FULL;
		}
	}

	/**
	 * Size of the full screen video for the current video screen format.
	 */
	public static final Dimension getFullScreenVideoSize() {
		// Same mapping as getFullScreenSize, but it reads the video format, so the two can differ
		// under a reduced UI.
		switch (getCurrentVideoScreenFormat()) {
		case SCREEN_VGA640X480:
			return VGA_640X480;
		case SCREEN_VGA800X600:
			return VGA_800X600;
		case SCREEN_VGA1024X768:
		case SCREEN_VGA1280X1024:
			return VGA_1024X768;
		case SCREEN_HDTV_720P:
			return HDTV_720P;
		case SCREEN_VGA1680X1050:
			return VGA_1680X1050;
		case SCREEN_PAL:
			return CONTENT_DIM_PAL_FULL;
		case SCREEN_COMPONENT_576:
			return CONTENT_DIM_576_FULL;
			
		case SCREEN_COMPONENT_480:
			return CONTENT_DIM_480_FULL;
		case SCREEN_NTSC:
		default:
			return CONTENT_DIM_NTSC_FULL;
		}
	}

	/**
	 * Location of the content. For the VGA and HD formats the
	 * content is centered in the screen.
	 */
	public static final Point getContentLocation() {
		Point           pt   = null;
		Dimension       dim  = null;
		Dimension       full = null;

		// Dispatches on the UI format, the same format that getContentSize and getFullScreenSize
		// read.
		switch (getCurrentScreenFormat()) {
		case SCREEN_VGA640X480:
		case SCREEN_VGA800X600:
		case SCREEN_VGA1024X768:
		case SCREEN_VGA1280X1024:
		case SCREEN_HDTV_720P:
		case SCREEN_VGA1680X1050:
			dim  = getContentSize();
			full = getFullScreenSize();

			pt   = new Point(0,0);
			// Integer halves centre the content. For 1024x768: (512-465, 384-345) = (47, 39). For
			// 1680x1050 with 1280x720 content: (200, 165). For 640x480 with 600x410 content: (20,
			// 35).
			pt.x = ((full.width / 2) - (dim.width / 2));
			pt.y = ((full.height / 2) - (dim.height / 2));
			break;
		case SCREEN_PAL:
		case SCREEN_COMPONENT_576:
			pt = CONTENT_POINT_PAL_SAFE;
			break;
		case SCREEN_COMPONENT_480:
		case SCREEN_NTSC:
		default:
			pt = CONTENT_POINT_NTSC_SAFE;
			break;
		}

		return pt;
	}

	/**
	 * Returns the current screen format.
	 */
	public static final int getCurrentScreenFormat() {
		// Despite the general name, this is the UI format, which is what the size and location
		// getters switch on.
		return ms_nCurrentUIScreenFormat;
	}
	
	/**
	 * Returns the contents current screen format.
	 */
	public static final int getCurrentVideoScreenFormat() {
		return ms_nCurrentScreenFormat;
	}

	/**
	 * Picture in Picture video sizes and locations.
	 */
	public static final int PIP_SMALL   = 0;
	public static final int PIP_MEDIUM  = 1;
	public static final int PIP_LARGE   = 2;
	public static final int FULL_SCREEN = 3;
	public static final String[] STR_VIDEO_SIZE = {"PIP_SMALL", "PIP_MEDIUM", "PIP_LARGE", "FULL_SCREEN"};
	/**
	 * Divisors of the content size, in the same order as PIP_SMALL through FULL_SCREEN and
	 * STR_VIDEO_SIZE.
	 */
	private static final int     PIP_RATIO_SIZE[] = {4, 3, 2, 1};
	private static Dimension PIP_VIDEO_SIZE[] = null;
	/**
	 * The array is final but setupVideoSize replaces its elements; these initial points stand only
	 * until the first setScreenFormat call.
	 */
	public static final Point PIP_LOCATIONS[] = {new Point(430, 300),
		new Point(430, 10),
		new Point(10, 10),
		new Point(10, 300)};

	public static final Point PIP_16X9_LOCATIONS[] = {new Point(390, 300),
		new Point(390, 10),
		new Point(40, 10),
		new Point(40, 300)};

	private static final void setupVideoSize() {

		Dimension dimContent = null;
		int height = 0;
		int width = 0;

		// Sizes derive from the UI content area. For NTSC the 600x410 area gives 150x102, 200x136,
		// 300x205 and 600x410. Under a reduced UI the 1280x720 area gives a small size of 320x180.
		dimContent = getContentSize();
		width  = dimContent.width;
		height = dimContent.height;
		PIP_VIDEO_SIZE = new Dimension[PIP_RATIO_SIZE.length];

		for (int i = 0; i < PIP_RATIO_SIZE.length; i++) {
			PIP_VIDEO_SIZE[i] = new Dimension((width / PIP_RATIO_SIZE[i]),
			                                  (height / PIP_RATIO_SIZE[i]));
		}

		// Locations switch on the video format, not the UI format used for the sizes above.
		switch(ms_nCurrentScreenFormat) {

		case SCREEN_PAL:
		case SCREEN_COMPONENT_576:
			PIP_LOCATIONS[0] = new Point(464, 408);
			PIP_LOCATIONS[1] = new Point(464, 48);
			PIP_LOCATIONS[2] = new Point(48, 48);
			PIP_LOCATIONS[3] = new Point(48, 408);
			//16x9
			PIP_16X9_LOCATIONS[0] = new Point(464, 360);
			PIP_16X9_LOCATIONS[1] = new Point(464, 48);
			PIP_16X9_LOCATIONS[2] = new Point(48, 48);
			PIP_16X9_LOCATIONS[3] = new Point(48, 360);
			break;
		case SCREEN_VGA800X600:
			PIP_LOCATIONS[0] = new Point(609, 466);
			PIP_LOCATIONS[1] = new Point(609, 19);
			PIP_LOCATIONS[2] = new Point(10, 19);
			PIP_LOCATIONS[3] = new Point(10, 466);
			//16x9
			PIP_16X9_LOCATIONS[0] = new Point(610, 430);
			PIP_16X9_LOCATIONS[1] = new Point(610, 10);
			PIP_16X9_LOCATIONS[2] = new Point(10, 10);
			PIP_16X9_LOCATIONS[3] = new Point(10, 430);
			break;

		case SCREEN_VGA1280X1024:
		case SCREEN_VGA1024X768:
			PIP_LOCATIONS[0] = new Point(780, 605);
			PIP_LOCATIONS[1] = new Point(780, 37);
			PIP_LOCATIONS[2] = new Point(45, 37);
			PIP_LOCATIONS[3] = new Point(45, 605);
			//16x9
			PIP_16X9_LOCATIONS[0] = new Point(784, 570);
			PIP_16X9_LOCATIONS[1] = new Point(784, 37);
			PIP_16X9_LOCATIONS[2] = new Point(45, 37);
			PIP_16X9_LOCATIONS[3] = new Point(45, 570);
			break;

		case SCREEN_VGA1680X1050:

			// The 1680x1050 and 720p cases set only the 16x9 table, so PIP_LOCATIONS keeps
			// whatever an earlier call or the initial values left there.
			PIP_16X9_LOCATIONS[0] = new Point(1000, 550);
			PIP_16X9_LOCATIONS[1] = new Point(1000, 20);
			PIP_16X9_LOCATIONS[2] = new Point(60, 20);
			PIP_16X9_LOCATIONS[3] = new Point(60, 550);
			break;
			
		case SCREEN_HDTV_720P:
			PIP_16X9_LOCATIONS[0] = new Point(1000, 550);
			PIP_16X9_LOCATIONS[1] = new Point(1000, 20);
			PIP_16X9_LOCATIONS[2] = new Point(100, 20);
			PIP_16X9_LOCATIONS[3] = new Point(100, 550);
			break;
		case SCREEN_NTSC:
		case SCREEN_COMPONENT_480:
		case SCREEN_VGA640X480:
		default:
			PIP_LOCATIONS[0] = new Point(464, 336);
			PIP_LOCATIONS[1] = new Point(464, 48);
			PIP_LOCATIONS[2] = new Point(48, 48);
			PIP_LOCATIONS[3] = new Point(48, 336);
			//16x9
			PIP_16X9_LOCATIONS[0] = new Point(464, 304);
			PIP_16X9_LOCATIONS[1] = new Point(464, 48);
			PIP_16X9_LOCATIONS[2] = new Point(48, 48);
			PIP_16X9_LOCATIONS[3] = new Point(48, 304);
			break;
		}
	}

	public static final void setScreenFormat(int nFormat) {
				
		// A reduced UI always forces the UI format to 720p, while the requested code still becomes
		// the video format.
		if (SystemSetting.isReducedUISize()) {
			ms_nCurrentUIScreenFormat = SCREEN_HDTV_720P;
		} 
		else {
			ms_nCurrentUIScreenFormat = nFormat;
		}
		ms_nCurrentScreenFormat = nFormat;
		
		LanguageBuilder.updateFontOffsets();

		// Runs last because it reads both fields assigned above: the UI format through
		// getContentSize and the video format directly.
		setupVideoSize();
	}

	/*
	 * Changes the UI screen format and the font offsets
	 * without recomputing the video sizes and locations.
	 */
	public static final void setScreenFormatSpecial(int nFormat) {
		
		// The video format and the picture-in-picture sizes and locations keep the values from the
		// last setScreenFormat call.
		ms_nCurrentUIScreenFormat = nFormat;
		
		LanguageBuilder.updateFontOffsets();
	}
	
	public static final String getVideoSizeString(int nLocation) {
		// Indexes at or past the end fall back to "PIP_SMALL"; a negative index is not checked and
		// throws ArrayIndexOutOfBoundsException.
		if (nLocation < STR_VIDEO_SIZE.length) {
			return STR_VIDEO_SIZE[nLocation];
		}
		else {
			return STR_VIDEO_SIZE[0];
		}
	}
	
	public static final Dimension getVideoSize(int nDimension) {

		// The table stays null until setScreenFormat has called setupVideoSize.
		if (PIP_VIDEO_SIZE != null) {

			if (nDimension < PIP_VIDEO_SIZE.length) {
				return PIP_VIDEO_SIZE[nDimension];
			}
			else {
				return PIP_VIDEO_SIZE[0];
			}
		} else {
			return new Dimension(10,10);
		}
	}

	public static final Dimension getVideoSize(String szLocation) {
		// The inherited lookup turns the name into a position in STR_VIDEO_SIZE, which matches the
		// order of the size table.
		return getVideoSize(get(STR_VIDEO_SIZE, szLocation));
	}

}
