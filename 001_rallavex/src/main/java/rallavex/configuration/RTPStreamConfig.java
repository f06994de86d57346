package rallavex.configuration;

/** 
 Class:  RTPStreamConfig
 Description:  Handles variables that are associated with streams

This class handles validation for variables that have some constraints related to RTP streams.
 */
final class RTPStreamConfig extends ConfigDefaultItem
{
	/**
	 * Accepts only even ports from 1026 to 49148 that differ from the other stream's port. For
	 * example 2000 is accepted unless the other port is 2000; 2001 and 1024 are rejected.
	 */
	public boolean isValid(String sKey, String sValue, IConfigUserFeedback bFeedback)
	{
		String sErrMsg = null;
		int nVar = 0, nPortNo = rallavex.util.Math.atoi(sValue);

		if (nPortNo <= 1024 || nPortNo >= 49150)
		{
			sErrMsg = "PLEENTPORTNUM";	
		}
		else if (nPortNo % 2 != 0 )
		{
			sErrMsg = "PLEENTPORTNUM";
		}
		else if ("audioport".equals(sKey))
		{
			// Any key other than "audioport" is checked against "audioport", so this pairing
			// assumes the only other key is "videoport".
			nVar = rallavex.util.Math.atoi(getConfigVar("videoport"));
		}
		else 
		{
			nVar = rallavex.util.Math.atoi(getConfigVar("audioport"));
		}
				
		if (null == sErrMsg && nVar == nPortNo)
		{
			sErrMsg = "PLEENTPORTNUM";
		}
		
		if (null != sErrMsg)
		{
			bFeedback.showMessage(sKey, sValue, sErrMsg);
			return false;
		}	
		
		return true;		
	}
}
