package rallavex.api;

import rallavex.api.status.StatusVarManager;
import rallavex.configuration.ConfigurationManager;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * APIUtils
 * 
 * 
 * The API meta-language defines certain symbols for delineating references to configuration, status, and other 
 * variables. The routines in this class are used to parse and manipulate text with these meta-symbols.
 */

public final class APIUtils
{
	private static final int N_STARTING_LEN = 20;
	private static final int N_STARTING_ARG_VEC_SIZE = 6;
	
	/**
	 * evaluate API meta-expressions and substitute values.
	 * 	e.g. $[...] # configuration variable
	 *  	%[...] # status variable
	 *      %[$[...]] -- note the nesting!
	 */
	
	public static String substituteVars(String sInput)
	{
		return substituteVars(sInput,false,null,null);
	}
	
	public static String substituteVars(String sInput, boolean bTranslate, 
												   String sClientName, IValueTranslator translator)
	{
		String sReturn = sInput;
		
		if( null == sInput )
			return null;
	
		if( null == translator )
			bTranslate = false;
		
		// do config vars:
		
		if( sInput.indexOf("$[") >=0 )
		{
			 String[] oVars = getVarList(sInput,"$[");
			 
			 if( null != oVars && oVars.length > 0 )
			 {
			 	ConfigurationManager cfg = ConfigurationManager.getInstance();
			 	
			 	for( int i = 0; i < oVars.length; i++ )
			 	{
			 		 String sName = oVars[i];
			 		 String sValue; 
			 		 
			 		 // The name itself is expanded first, so a nested reference like $[$[x]] looks
			 		 // up the config var whose name is the value of x.
			 		 String sRawValue = sValue = cfg.getConfigVar(substituteVars(sName,bTranslate,sClientName,translator) );
			 		 
			 		 if( bTranslate && sValue.length() > 0 )
			 		 {
			 		 	sValue = translator.translateResult(sClientName, sValue);
			 		 	
			 		 	// A translator that returns null leaves the untranslated value in place;
			 		 	// empty values are never passed to the translator.
			 		 	if( null == sValue )
			 		 		sValue = sRawValue;
			 		 }
			 		 
			 		 // Every occurrence of the reference is replaced at once, which is why
			 		 // getVarList drops duplicate names.
			 		 sReturn = BigBadMama.replaceString(sReturn, "$[" + sName + "]", sValue);
			 		 
			 	}
			 }
		}
		
		// Status vars are scanned in sReturn, not sInput, so a config var whose value holds %[...]
		// is expanded in this pass too; the reverse order would not be.
		if( sReturn.indexOf("%[") >= 0 )
		{
			 String[] oVars = getVarList(sReturn,"%[");
			 
			 if( null != oVars && oVars.length > 0 )
			 {
			 	StatusVarManager svm = StatusVarManager.getInstance();
			 	
			    for( int i = 0; i < oVars.length; i++ )
			 	{
			 		 String sName = oVars[i];
			 		 String sValue;
 					
			 		 try
			 		 {		 		 
			 		 	String sRawValue = sValue = svm.getVar(substituteVars(sName,bTranslate,sClientName,translator));
			 		 	
			 		 	if( bTranslate && sValue.length() > 0 )
			 		 	{
			 		 		sValue = translator.translateResult(sClientName, sValue);
			 		 	
			 		 		if( null == sValue )
			 		 			sValue = sRawValue;
			 		 	}
			 		 }
			 		 catch( ExceptionTranslateValueExtension eTran )
			 		 {
			 		 	sValue = eTran.getTranslatedValue(sClientName, translator);
			 		 	
			 		 	if( sValue == null )
			 		 		sValue = "null";
			 		 }
			 		 
			 		 sReturn = BigBadMama.replaceString(sReturn, "%[" + sName + "]", sValue);
			 	}
			 }
		} // end of if( sReturn.indexOf("%[" >= 0)
		
		return sReturn;	
	}
	
	private int findStart( String sInput )
	{
		int nStart = -1;
		int nBktPos = sInput.indexOf('[');
		
		if( nBktPos > 0 )
		{
			char c = sInput.charAt(nBktPos - 1);
		}
		
		int nStatusVarPos = sInput.indexOf("%[");
		int nConfigVarPos = sInput.indexOf("$[");
		
		return nStart;
	}
	
	/**
	 * getVarList - get a list of all of the specifiers of a particular type in the passed 
	 * 				string value.
	 * 
	 *
	 * @param	argvalue  string to parse
	 * @param	prefix    should be "$[" for configuration variables, or "%[" for status variables.
	 *
	 * @return String [] array of specifiers
	 */
	
	public static String[] getVarList(String argvalue, String prefix)
	{
		String sMarker = prefix;
		String sValue = argvalue;
		String[] oArgV = null; // return val.
				
	   	if( null != sValue )
    	{  		
    		int nStart = sValue.indexOf(sMarker);
    		int len = sValue.length();
    		PVector oResultVec = new PVector(N_STARTING_ARG_VEC_SIZE);
    		
			while( nStart >= 0 )
			{
				String sVar;
				int nEnd;
				
				try
				{
					nEnd = sValue.indexOf("]",nStart + 2);
					
					if( nEnd >= 0) // not the end of the string?
					{
						// check to make sure it's an open-close pair:
						
						int nOpen = sValue.indexOf("[",nStart+2);
						
						// Each '[' found before the current ']' belongs to a nested pair, so the
						// end moves out one ']' per inner '['. For "$[a[b]c]" the name comes out
						// as "a[b]c".
						while( nOpen > 0 && nOpen < nEnd )
						{
							// With no room left for a further ']', the reference is treated as
							// open-ended and runs to the end of the string.
							if( nEnd >= (len - 1))
							{
								nEnd = -1;
								break; // can't find an end to this mess, but we may have collected 
									// some vars. 
							}
							
							nEnd = sValue.indexOf("]",nEnd+1);
							nOpen = sValue.indexOf("[",nOpen+1);
						}  // end of inner while for finding correct next closing bracket
						
						if( nEnd < 0 )
						{
							// An unclosed reference takes the rest of the string as its name, and
							// scanning stops after it.
							sVar = sValue.substring(nStart + 2);
						}
						else
							sVar = sValue.substring(nStart + 2,nEnd);
					}
					else
						sVar = sValue.substring(nStart + 2);
				}
				catch( ArrayIndexOutOfBoundsException e )
				{
					sVar = null;
					nEnd = -1;
				}
				
				// Empty names and repeats are skipped, so each distinct name appears once, in
				// order of first appearance.
				if( null != sVar && sVar.length() > 0 && oResultVec.indexOf(sVar) < 0 )
				{
					oResultVec.add(sVar);
				}
				
				// find the next occurrence of prefix:
				if( nEnd < 0 || nEnd >= (len - 1) )
				{
					nStart = -1;
					break;
				}
				else
					nStart = sValue.indexOf(sMarker,nEnd+1);
				
			}  // end of while
			
			if( oResultVec.size() > 0 )
			{
				oArgV = new String[ oResultVec.size() ];
				oResultVec.toArray(oArgV);
			}
    		
    	} // end of if( null != sValue )
	   	
	   	// Null when the input is null or holds no usable reference, never an empty array; callers
	   	// must check for null.
	   	return oArgV; 
	} // end of getVarList.
	
	
	/**
	 * quoteString - adds quotes to a string that has spaces in it but isn't quoted.
	 *
	 * 
	 */
	
	public static String quoteString( String argValue )
	{
		String sValue = argValue;
		
		if( null == argValue )
			return null;
		
		if( argValue.length() <= 0 )
			return "\"\"";
		
		// if there are spaces in this:
		
		char c = argValue.charAt(0);
		
		// Strings already starting with a double or single quote are left as they are, even if the
		// closing quote is missing.
		if( argValue.indexOf(' ') >= 0 && c != '"' && c != '\'' )
		{
			StringBuffer sb = new StringBuffer();
			
			sb.append('"');
			sb.append(argValue);
			sb.append('"');
			
			sValue =  sb.toString();
		}
		
		return sValue;
	} // end of quoteString( String )
	
	/**
	 * quoteStrings - adds quotes to each string in the array that has spaces in it but isn't quoted.
	 *
	 * 
	 */
	
	public static String[] quoteStrings( String[] argArray)
	{
		if( null != argArray )
		{
			for( int i = 0; i < argArray.length; i++ )
			{
				// The passed array is changed in place and the same array is returned.
				argArray[i] = quoteString(argArray[i]);	
			}
		}
		
		return argArray;
	}
	
	/**
	 * modifyAutoExecList - add or remove command string from client's autoexec list.
	 *
	 * 
	 */
	
	public static boolean modifyAutoExecList(IAPIClient oClient, String sCmd, boolean bAdd )
	{
		IAPIClient oClnt = oClient;
		boolean bSuccess = true;
		
		// Nothing is sent for a null client or an empty command, and false is returned; otherwise
		// true is returned regardless of what the client does.
		if( null == oClnt || sCmd == null || sCmd.length() <= 0  )
		{
			bSuccess = false;
		}
		else
		{
			String sActionStr = bAdd ? "addcmdtoautoexec" : 
										"removecmdfromautoexec";
			oClnt.onClientCommand(sActionStr,sCmd);
		}					
		return bSuccess;
		
	} // end of modifyAutoExecList()
	
	/**
	 * evalExpression - evaluate an expression. At present, just handles simple variable refs
	 *
	 * 
	 */
	
	public static String evalExpression(String sExpr) 
					throws ExceptionTranslateValueExtension
	{
		String sReturn = sExpr;
		
		if( null != sExpr && sExpr.length() > 0 ) // sometimes it be.
		{
			char cPref = sExpr.charAt(0);
			
			if( '$' == cPref ) // config var:
			{
				sReturn = ConfigurationManager.getInstance().getConfigVar(sExpr.substring(1));
			}
			else if( '%' == cPref ) // status var:
			{
				sReturn = StatusVarManager.getInstance().getVar(sExpr.substring(1));
			}
			else if( '!' == cPref )
			{		  
			   // A lone "!" fails here, since charAt(1) is past the end.
			   char cInnerPref = sExpr.charAt(1);
			   String sVal = sExpr.substring(1);
			   
			   // "!$name" or "!%name" first looks up the variable, then flips its value; "!word"
			   // flips the word itself.
			   if( '$' == cInnerPref || '%' == cInnerPref )
			   {
			   		sVal = evalExpression(sExpr.substring(1));
			   }
			   
			   sReturn = evalToggleExpr("!" + sVal);
			}
		}
		
		return sReturn;
		
	} // end of evalExpression()
	
	// returns a complemented value of the passed in value.
	// e.g. for on/off, for yes/no, for true/false
	// !true = false etc.
	
	public static String evalToggleExpr(String sVal)
	{
		String[][] oTable = {{ "True","False" },{"False","True"},{"On","Off"},{"Off","On"},{"Yes","No"},{"No","Yes"}};
		String sValue = sVal;
		
		// Expects a non-empty string; values not found in the table come back unchanged, "!"
		// included.
		if( '!' == sValue.charAt(0) )
		{
			String sName = sValue.substring(1);
			
			for( int i = 0; i < oTable.length; i++  )
			{
				if( oTable[i][0].equalsIgnoreCase(sName) )
				{
					sValue = oTable[i][1];
					break;
				}
			}
			
		}
		
		return sValue;
	}
	
	public static String unquoteString(String sStr)
	{
		String sValue = sStr;
		
		if( null != sStr )
		{
			int nLen = sStr.length();
			
			// Only strips a matching pair of double quotes; a single '"' or single-quoted text is
			// returned as is.
			if( nLen >= 2 )
			{
				if( '"' == sStr.charAt(0) && '"' == sStr.charAt(nLen - 1) )
				{
					sValue = sStr.substring(1,nLen - 1);
				}
			}	
		}
		
		return sValue;
	}
}
