/*
 * Holds the folders the program reads resources and data from, as static strings that start with
 * built-in relative defaults and can be replaced from rallavex.* system properties by initPaths.
 * Every stored folder goes through normalizePath, so it uses the platform separator and ends with
 * one, which lets the getters build file paths by plain concatenation. The getters map a bare file
 * name to its folder, some add a default extension, and getWavFilePath and resolveChoicePath check
 * the file system before choosing a result. The getters read the fields at call time, so initPaths
 * must run before them for overrides to apply.
 */
package rallavex.constants;

import java.io.File;

public final class SystemPath {
	// ----------------------------------------------------------------------
	//  Variables holding paths useful throughout the system
	// ----------------------------------------------------------------------
	public static String RESOURCE_PATH = normalizePath("ui/resource/");

	/**
	 * Built from RESOURCE_PATH when the class loads; static initializers run in source order, so
	 * RESOURCE_PATH must stay declared above this line. Passing an already normalized path through
	 * normalizePath again changes nothing.
	 */
	public static String LANGUAGE = normalizePath(RESOURCE_PATH + "languages/");

	public static String IMAGE = normalizePath(RESOURCE_PATH + "images/");

	public static String SCREEN_DEF = normalizePath(RESOURCE_PATH + "screendef/");
	
	public static String SOUNDS = normalizePath("sounds/");
	
	/**
	 * The private folders are reachable only through the getters below.
	 */
	private static String CHOICE = normalizePath("choice/");

	private static String CHOICE_GEN = normalizePath("choice.gen/");
	
	public static String DAT = normalizePath("dat/");

	public static String ADDRESS = normalizePath("addr/");

    public static String ADDRESS_GEN = normalizePath("addr.gen/");

	public static String CDR_FOLDER = normalizePath("cdr/");

	/**
	 * Unlike the other defaults, this folder sits one level above the working directory.
	 */
	private static String WEB_DATA = normalizePath("../web/data");

	private static String VIDEO_IMAGE = normalizePath("videoimg/");

	private static String MISC = normalizePath("misc/");

	private static String SSAVER = normalizePath("screensaver/");


	/**
	 * overrides the default paths with any that are set as system properties
	 */
	public static void initPaths() {
		// set folder root dir
		String rootDir = System.getProperty("rallavex.resdir");
		// A resource root override rebuilds the three folders derived from it; the more specific
		// properties are checked afterwards, so each of them still wins over the derived value.
		if (null != rootDir) {
			RESOURCE_PATH = normalizePath(rootDir);

			// These skip normalizePath, but RESOURCE_PATH already ends with a separator and
			// File.separator is appended, so they keep the same trailing-separator form.
			LANGUAGE = RESOURCE_PATH+"languages"+File.separator;
			IMAGE = RESOURCE_PATH+"images"+File.separator;
			SCREEN_DEF = RESOURCE_PATH+"screendef"+File.separator;
		}

		rootDir = System.getProperty("rallavex.langdir");
		if (null != rootDir) {
			LANGUAGE = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.imagedir");
		if (null != rootDir) {
			IMAGE = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.screendir");
		if (null != rootDir) {
			SCREEN_DEF = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.soundsdir");
		if (null != rootDir) {
			SOUNDS = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.choicedir");
		if (null != rootDir) {
			CHOICE = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.choicegendir");
		if (null != rootDir) {
			CHOICE_GEN = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.datdir");
		if (null != rootDir) {
			DAT = normalizePath(rootDir);
		}

		// The abkdir property sets ADDRESS, the folder that getPath uses for .abk names.
		rootDir = System.getProperty("rallavex.abkdir");
		if (null != rootDir) {
			ADDRESS = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.cdrdir");
		if (null != rootDir) {
			CDR_FOLDER = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.videoimgdir");
		if (null != rootDir) {
			VIDEO_IMAGE = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.miscdir");
		if (null != rootDir) {
			MISC  = normalizePath(rootDir);
		}

		rootDir = System.getProperty("rallavex.screensaverdir");
		if (null != rootDir) {
			SSAVER  = normalizePath(rootDir);
		}
	}

	/**
	 * converts '/' to File.separatorChar and adds the File.separator char
	 * if Path doesn't already end with one
	 */
	private static String normalizePath(String path) {
		// For example, on Windows 'ui/resource/' becomes 'ui\resource\'; where the separator is
		// '/', the replace changes nothing. A null path throws NullPointerException, which is why
		// initPaths checks each property for null first.
		String result = path.replace('/', File.separatorChar);

		// ensure path names always end with File.separator character
		if (!result.endsWith(File.separator)) {
			result += File.separator;
		}

		return result;
	}

	public static void dumpPaths() {
		System.out.println("Choice dir: "+CHOICE);
		System.out.println("Choice.gen dir: "+CHOICE_GEN);
		System.out.println("Dat dir: "+DAT);
		System.out.println("Language dir: "+LANGUAGE);
		System.out.println("Image dir: "+IMAGE);
		System.out.println("Screen dir: "+SCREEN_DEF);
		System.out.println("Addressbook dir: "+ADDRESS);
		System.out.println("CDR dir: "+CDR_FOLDER);
	}

	/**
	 * Turns backslashes into forward slashes, reversing what normalizePath does on Windows.
	 */
	public final static String convertToResource(String filePath) {
		return filePath.replace('\\', '/');
	}

	/**
	 * Names that already contain a path separator are returned unchanged;
	 * otherwise .dat, .choice and .abk files are prefixed with their folder.
	 */
	public static String getPath(String name) {
		// A name that contains the platform separator counts as a path already. On Windows, a name
		// that uses only '/' does not, so it still gets a folder prefix.
		if (name==null||name.indexOf(File.separatorChar)>=0) {
			return name;
		}

		String returnVal = name;
		// Only the suffix picks the folder, so 'main.dat' becomes DAT + 'main.dat'. Other
		// extensions come back bare, and .choice names always use CHOICE, never CHOICE_GEN.
		if (name.endsWith(".dat")) {
			returnVal = DAT + name;
		} else if (name.endsWith(".choice")) {
			returnVal = CHOICE+name;
		} else if (name.endsWith(".abk")) {
			returnVal = ADDRESS+name;
		}	

		return returnVal;
	}

	public static String getWebDataPath(String file) {
		return WEB_DATA+file;
	}

    public static String getABKPath(String file) {
        return ADDRESS+file;
    }

	public static String getVideoImagePath(String file) {
		return VIDEO_IMAGE+file;
	}

	public static String getMiscPath(String file) {
		// Returns null for a null name; concatenating it would give the text 'null'.
		if (null != file) {
			return MISC+file;
		}

		return null;
	}

	public static String getScreenSaverPath(String file) {
		if (null != file) {
			return SSAVER+file;
		}

		return null;
	}

	public static String getWavFilePath(String wavefile) {
		String fileName = null;
		String fullPath = null;

		if(null != wavefile) {
			// An empty name returns null at once, without the error message printed for a null
			// name.
			if(wavefile.length() == 0) {
				return null;
			}

			// Any dot counts as an extension; otherwise .wav is added, so 'ring' becomes
			// 'ring.wav'.
			if (wavefile.indexOf('.') >= 0) {
				fileName = wavefile;
			} else {
				fileName = wavefile + ".wav";
			}

			// On K80, drop anything from the last '_' in the file name
			if(SystemType.isK80() && fileName.indexOf('_') > 0) {
				// For example, 'ring_2.wav' becomes 'ring.wav', and 'ring_2.mp3' also becomes
				// 'ring.wav' because the extension is replaced. The test looks only at the first
				// '_', so a name that begins with '_' is left unchanged.
				fileName = fileName.substring(0, fileName.lastIndexOf('_')) + ".wav";
			}

			// SOUNDS is taken relative to the parent directory. With the default on Windows this
			// gives '..\sounds\' followed by the file name.
			fullPath = normalizePath("../" + SystemPath.SOUNDS) + fileName;

			// Only an existing file is returned; a missing one is logged to standard error and
			// gives null.
			if (new File(fullPath).exists()) {
				return fullPath;
			} else {
				System.err.println("WavFilePath:       '"+fullPath+"' Not Found.");
			}
		} else {
			System.err.println("ERROR: getWavFilePath(<NULL POINTER>)");
		}
		return null;
	}

	public static String getChoicePath(String choiceName) {
		if (null != choiceName) {
			// An empty name returns the folder itself, a dotted name is used as given, and any
			// other name gets .choice, so 'menu' becomes CHOICE + 'menu.choice'.
			if (choiceName.length() == 0) {
				return CHOICE;
			} else if (choiceName.indexOf('.')>=0) {
				return CHOICE+choiceName;
			} else {
				return CHOICE+choiceName+".choice";
			}
		}

		return null;
	}

	public static String getChoiceGenPath(String choiceName) {
		if (null != choiceName) {
			// Uses the same name rules as getChoicePath, but under CHOICE_GEN.
			if (choiceName.length() == 0) {
				return CHOICE_GEN;
			}  else if (choiceName.indexOf('.')>=0) {
				return CHOICE_GEN+choiceName;
			} else {
				return CHOICE_GEN+choiceName+".choice";
			}
		}

		return null;
	}

	public static final String resolveChoicePath(String name) {
		String returnVal = getChoiceGenPath(name);

		// if it doesn't exist in generated path, use non-generated path
		if (!(new File(returnVal).exists())) {
			returnVal = getChoicePath(name);
		}

		return returnVal;
	}
}
