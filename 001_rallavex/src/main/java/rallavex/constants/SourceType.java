/*
 * A mutable pair of a source type code and a subtype code, plus the constants for both and a
 * parser that turns a subtype name into its code. The constructors and setters store the values
 * without checking them.
 */
package rallavex.constants;

public final class SourceType extends Constant {
	/**
	 * Both default to -1, which matches SUB_TYPE_NONE but none of the TYPE_ constants.
	 */
	private int m_type    = -1;
	private int m_subType = -1;

	
	public static final int TYPE_SCREEN             = 0;
	public static final int TYPE_WEB                = 1;
	public static final int TYPE_API                = 2;
	public static final int TYPE_EXTERNAL_DEVICE    = 3;
	
	public static final int SUB_TYPE_NONE                  = -1;

	public static final int SUB_TYPE_SCREEN_MAC            = 0;
	public static final int SUB_TYPE_SCREEN_DIRECTORY      = 1;
	public static final int SUB_TYPE_SCREEN_SINGLE_DIRECTORY= 2;
	public static final int SUB_TYPE_SCREEN_MULTI_DIRECTORY= 3;
	public static final int SUB_TYPE_SCREEN_SPEED_DIAL     = 4;
	public static final int SUB_TYPE_SCREEN_SCHEDULER      = 5;
	public static final int SUB_TYPE_CALL_HISTORY          = 6;
	
	
	public static final int SUB_TYPE_VTX                   = 7;
	public static final int SUB_TYPE_SPEAKERPHONE		   = 8;

	public SourceType() {
		// nothing to do
	}

	public SourceType(int type, int subType) {
		m_type = type;
		m_subType = subType;
	}


	public int getType() {
		return m_type;
	};
	
	public void setType(int type) {
		m_type=type;
	}
	
	public int getSubType() {
		return m_subType;
	}
	
	public void setSubType(int subType) {
		m_subType=subType;
	}

	/**
	 * converts the SourceType SubType from a String
	 * to the SourceType constant.
	 */
	public static int sourceSubTypeAsConstant(String szSubType) {
		
		int ret = SourceType.SUB_TYPE_NONE;
		
		// Null, empty and unrecognised names all yield SUB_TYPE_NONE. Matching ignores case, so
		// "VTX" gives 7 and "SpeakerPhone" gives 8.
		if ((szSubType!=null)&&(szSubType.length()>0)){
			
			if (szSubType.equalsIgnoreCase("vtx")){
				ret = SourceType.SUB_TYPE_VTX;
			} else if (szSubType.equalsIgnoreCase("speakerphone")){
				ret = SourceType.SUB_TYPE_SPEAKERPHONE;
			} 
		}
		
		return ret;
	}

}
