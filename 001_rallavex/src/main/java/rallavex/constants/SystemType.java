/*
 * Maps numeric system type constants to table rows that hold a code name, a model name and a
 * resource suffix, and keeps the current type and a few process-wide flags in static fields.
 * setType resolves a string through asConstant, which matches a model or code name and falls back
 * to HDX9004. getSuffix then reads the current row. Each constant doubles as a row index, so it
 * must equal its row position, and LASTONE must equal the row count.
 */
package rallavex.constants;

import java.util.Vector;

public final class SystemType extends Constant {
    public final static int VSX7000 = 0;
    public final static int VSX9000 = 1;
    public final static int V500    = 2;
    public final static int VSX3000 = 3;
    public final static int VSX8000 = 4;
    public final static int EUCLID  = 5;
    public final static int VSX5000 = 6;
    public final static int VSX7000e= 7;
    public final static int VSX8000A= 8;
    public final static int VSX6000 = 9;
    public final static int VSX6000A = 10;
    public final static int VSX7000S = 11;
    public final static int VSX3000A = 12;

    public final static int NAPOLEAN = 13;
    public final static int LINCOLN = 14;
    public final static int HDX9004 = 15;
    public final static int HDX9003 = 16;
    public final static int HDX9002 = 17;
    public final static int HDX9001 = 18;
    public final static int CAESAR = 19;
    public final static int HDX8000HD = 20;
    public final static int HDX4000HD = 21;
    public final static int HDX8000 = 22;
    public final static int HDX4000 = 23;
    
    public final static int K80 = 24;
    public final static int QDX6000 = 25;
    
    public final static int LASTONE = 26;

    // 0 index into the array holds the code names
    private final static int INDEX_CODENAME = 0;
    // 1 index holds the model names
    private final static int INDEX_NAME = 1;
    // 2 is used for suffixes
    private final static int INDEX_SUFFIXES = 2;
    
	/**
	 * Row i belongs to constant i, so a new row must go at the position of its constant. Several
	 * code names appear on two rows, and a lookup by code name in asConstant stops at the first of
	 * them.
	 */
	private final static String[][] SYSTEM_INFO = {
	// Code Name    Model Name   Names for Resources(suffixes)
	{ "SABRE-NG",    "VSX 7000",  "Sabre" },
	{ "SABREPLUS-NG","VSX 9000",  "Plus" },
	{ "TAHOE-NG",    "V500",      "Tahoe" },
	{ "RENO-NG",     "VSX 3000",  "Reno" },
	{ "ANGLEFIRE-NG", "VSX 8000", "Angel" },
	{ "EUCLID-NG",    "Euclid",   "Euclid" },
	{ "MARLEY-NG",    "VSX 5000", "Marley"},
	{ "ANGELMINUS-NG", "VSX 7000e", "AMinus"},
	{ "ANGELPLUS-NG", "VSX 8000A",   "APlus" },
	{ "SABREMINUS-NG", "VSX 6000",   "SMinus" },
	{ "VSX 6000A",     "VSX 6000A",  "sminusa" },
	{ "VSX 7000A",     "VSX 7000S",  "sabrea" },
	{ "VSX 3000A",     "VSX 3000A", "renoa" },
	{ "NAPOLEAN", "NAPOLEAN", "Napolean"},
	{ "LINCOLN", "LINCOLN", "Lincoln"},
	{ "ROOSEVELT", "HDX 9004", "Roosevelt"},
	{ "ROOSEVELT", "HDX 9003", "Roosevelt"},
	{ "TRUMAN", "HDX 9002", "Truman"},
	{ "TRUMAN", "HDX 9001", "Truman"},
	{ "CAESAR", "CAESAR", "Caesar"},
	{ "IKE", "HDX 8000 HD", "Ike"},
	{ "REAGAN", "HDX 4000 HD", "Reagan"},
	{ "IKE", "HDX 8000", "Ike" },
	{ "REAGAN", "HDX 4000", "Reagan"},
    { "HUANGHE", "K80", "Huanghe"},
    { "HUANGHE", "QDX 6000", "Huanghe"},
    };

    /**
     * Holds 0, the first row, until setType is called.
     */
    private static int ms_type = 0;
    private static boolean ms_chineseOnly = false;

    private static boolean ms_encryptionStatus = true;
    private static boolean ms_reducedUI = false;
    
    static public boolean isChineseOnly() {
        return ms_chineseOnly;
    }
    
    static public boolean isK80() {
    	// True for both K80 and QDX6000, whose rows share one code name.
    	return((K80 == getType()) || (QDX6000 == getType()));
    }
    
    static public boolean isHuangHe() {
    	return isK80();
    }
    
    /**
     * returns the model names of all systems with the given code name (ignoring case)
     */
    static public Vector getSpecialModel(String codeName){
    	Vector returnVal = new Vector();
    	// Matches code names only, so a code name shared by two rows returns both model names in
    	// row order. A null codeName matches nothing, because equalsIgnoreCase returns false for
    	// null.
    	for(int i=0; i<SYSTEM_INFO.length;i++){
    		if (SYSTEM_INFO[i][INDEX_CODENAME].equalsIgnoreCase(codeName))
    			returnVal.add(SYSTEM_INFO[i][INDEX_NAME]);
    	}
    	return returnVal;
    }

    static public void setEncryptionStatus(boolean b) {
        ms_encryptionStatus = b;
    }
	static public boolean getEncryptionStatus() {
		return ms_encryptionStatus;		
	}
	
    static public void setReducedUI(boolean b) {
        ms_reducedUI = b;
    }
	static public boolean getReducedUI() {
		return ms_reducedUI;		
	}

    static public void setType(String type) {
    	// Unless the whole string is a model name, everything after the first "c" is dropped, and
    	// the part before it is looked up. For example, "K80c" selects K80 and also sets the
    	// Chinese-only flag. The flag is never cleared by any later call.
    	if (null != type && -1 != type.indexOf("c") && !type.equals(asText(asConstant(type)))) {
    		ms_chineseOnly = true;
    		// The text before the first lowercase 'c' is looked up, so an unknown prefix falls
    		// back to HDX9004 while the flag is still set.
    		ms_type = asConstant(type.substring(0, type.indexOf("c")));
    	} else {
            // A null or empty type becomes HDX9004 through asConstant.
            ms_type = asConstant( type );
        }
    }

    static public void setType( int type ) {
        // No range check is done, and getSuffix() indexes the table with this value directly.
        ms_type = type;
    }

    static public int getType() {
        return ms_type;
    }

    static public String asText( int code ) {
		String retVal = null;
		// Out-of-range codes, negatives included, give null instead of throwing.
		if (code >= 0 && code < SYSTEM_INFO.length) {  
			retVal = SYSTEM_INFO[code][INDEX_NAME];
		}
		return retVal;
		}

    static public int asConstant( String version ) {
		int from = -1, index;
		if (version == null || version.length() <= 0) {
			return HDX9004;
		}

		// The match is exact and case-sensitive against both names, and the loop stops at the
		// first matching row. A code name shared by two rows therefore resolves to the earlier
		// one, for example HDX9004 rather than HDX9003.
		for (index = 0; index < LASTONE && from == -1; ++index) {
			if (version.equals(SYSTEM_INFO[index][INDEX_NAME])) {
				from = index;
			} else if (version.equals(SYSTEM_INFO[index][INDEX_CODENAME])) {
				from = index;
			}
		}
		
		if (from == -1) { // default to HDX 9004 if we can't find a match
			from = HDX9004;
		}
		return from;
	}

    /**
     * get the resource suffix of the current system type
     */
    public static String getSuffix() {
        return(SYSTEM_INFO[ms_type][INDEX_SUFFIXES]);
    }
    
    public static String getSuffix(int sysType) {
    	// An index at or past the end of the table falls back to the first row's suffix. A
    	// negative index still throws ArrayIndexOutOfBoundsException.
    	String type = SYSTEM_INFO[0][INDEX_SUFFIXES];
    	if(sysType < SYSTEM_INFO.length) {
    		type = SYSTEM_INFO[sysType][INDEX_SUFFIXES];
    	}
    	return(type);
    }
}
