/*
 * Loads API command definitions from a comma-delimited text resource into a table keyed
 * case-insensitively by command text, with each command's script string as the value, and resolves
 * user input against that table. buildHashFromFile parses the lines and expands bracketed
 * abbreviation keys through generateAbbreviationKeys. loadCommands merges the result into
 * m_hashCommands and adds a placeholder script for the bare root word of each multi-word command.
 * getCommandData tokenizes input with tokenizeInput and looks up the longest registered command
 * prefix, keeping the remaining tokens as options.
 */
package rallavex.api;

import java.io.File;
import java.util.Enumeration;

import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

class APICommandTable 
{
	/**
	 * This prefix is added only to file names that contain no path separator.
	 */
	public static final String API_PATH				= "rallavex/api/CommandData/";
	
	private PHashtable m_hashCommands = new PHashtable(150); // allocate enough room for minor growth.
	
	public APICommandTable(String sFN)
	{
		loadCommands(sFN);
	}

	/**
	 * The return value counts only the entries read from the file, abbreviation expansions
	 * included; root placeholders added afterwards are not counted. Entries merge into the
	 * existing table until reset clears it.
	 */
	public int loadCommands(String sFN)
	{
		String sResourceName = sFN;
		int nCmds = 0;
		
		if ( null != sFN && sFN.length() > 0)
		{
			if ( sFN.indexOf(File.separatorChar) < 0 )
			{
				// fully qualify path
				sResourceName = API_PATH + sFN;
			}
			
			PHashtable cmds = buildHashFromFile(sResourceName,',',false,null /*aliases*/);
			
			if ( null != cmds )
			{
				nCmds += cmds.size();
				
				String sKey = null;
				String sValue = null;
				
				for (Enumeration e= cmds.keys(); e.hasMoreElements(); )
				{
					sKey = (String) e.nextElement();
					sValue = (String) cmds.get(sKey);
					m_hashCommands.put(new APICommand(sKey), sValue);
				}
					

				Trace.traceInfo("Number of API framework commands:" + m_hashCommands.size());
			}
			//
			// Scan Hash for default Scripts and add them if not already loaded
			//
			
			int nDefaultCmds=0;
			
			String sDefaultCmd = null;
			// This placeholder is given to a root word such as camera when only longer commands
			// like camera near are defined, and only if the root has no entry of its own. The scan
			// covers the whole table even when the file yielded nothing, and names that start with
			// an underscore are not split.
			String quietScript = "getstatus,False,False,False,0,%[transresult._notenoughparams],nop";
			
			for (Enumeration e=m_hashCommands.keys(); e.hasMoreElements(); )
			{
				String sCmd = ((APICommand)e.nextElement()).getCommand();
				int p = sCmd.indexOf(' ');
				
				//
				// Auto isolate wrapped root command
				//
				
				if ( -1 != p && '_' != sCmd.charAt(0) )
				{
					 // get naked command
					sDefaultCmd = sCmd.substring(0,p);
					
					APICommand naked = new APICommand(sDefaultCmd);
					
					if ( null == m_hashCommands.get(naked) )
					{
						m_hashCommands.put(naked, quietScript);
						nDefaultCmds++;
					}
				}
			}
			
			Trace.traceInfo("Number of auto isolated root cmds:" + nDefaultCmds);
		}
		
		return nCmds;
	}	

	
	/**
	 * Example: if camera near is defined, input camera near 2 is tried as camera near 2 and then
	 * as camera near. The leading tokens camera and near are then removed, and CommandInfo gets
	 * the lowercased name camera near with options [2]. An exact match on the whole input clears
	 * the options, and no match at all returns null.
	 */
	public CommandInfo getCommandData(String sCmd)
	{
		CommandInfo cmdInfo = null;
		
		PVector pvCmdOptions = tokenizeInput(sCmd);
		
		String sCmdName = pvCmdOptions.toListString(' '); // combine into single command
		String sFullCmdName = sCmdName;
		
		APICommand cmd = new APICommand(sCmdName);
		
		if ( null != sCmdName )
		{
			String sCmdData = null;
			
			int nParamIndex = -1;
			
			while ( null == sCmdData && sCmdName.length() > 0)
			{
				cmd.setCommand(sCmdName);
				sCmdData = (String)m_hashCommands.get(cmd);
				
				if(sCmdData != null)
					break;
				
				// Each round drops the last word; a name with no inner space becomes empty and
				// ends the search.
				nParamIndex = sCmdName.lastIndexOf(' ');
				
				if ( 0 < nParamIndex )
				{
					sCmdName = sCmdName.substring(0,nParamIndex);
				}
				else
				{
					sCmdName = "";
				}
			}
			
			if ( null != sCmdData )
			{
				if (-1 != nParamIndex)
				{
					String s = null;
					
					while ( 0 != pvCmdOptions.size() )
					{
						s = (String)pvCmdOptions.firstElement();
						
						if ( sCmdName.startsWith(s) )
						{
							pvCmdOptions.removeElementAt(0);
							sCmdName = sCmdName.substring(s.length()).trim();
							
							if ( 0 == sCmdName.length())
							{
								break;
							}
						}
					}
				}
				else
				{
					pvCmdOptions.setSize(0);
				}
				
				cmdInfo = new CommandInfo(cmd.getCommand(),pvCmdOptions,sCmdData);
				
			}
		}
		
		return cmdInfo;
	}
	
	public void reset()
	{
		m_hashCommands.removeAllElements();
	}
	
	/**
	 * Splits on spaces and tabs but keeps a double-quoted run, quotes included, as one token, so
	 * say "hi there" gives say and "hi there". A null input gives null, and an empty string gives
	 * one empty token. A quote still open at the end throws ExceptionOpenQuotedString carrying the
	 * text from the token start.
	 */
	public static PVector tokenizeInput(String s) throws ExceptionOpenQuotedString
	{
		if(s == null)
			return null;
		PVector pv = new PVector();
		
		if(s.length() == 0)
		{
			pv.add("");
			return pv;
		}		
		
		final String parsingArtifacts = "\t \"";
		
		final int stateSeekToken = 0x00000001;
		final int stateInQuote= 0x00000002;
		
		int state=stateSeekToken;
		
		short start = 0;
		
		short len = (short)s.length();
		
		char cVal = 0x00;
		
		for(short i=0;i < len; i++)
		{
			cVal = s.charAt(i);

			boolean bIsArtifact = false;
			if (-1 != parsingArtifacts.indexOf(cVal))
			{
				bIsArtifact = true;
			}

			// still looking for the start of a token
			if (0 != (state & stateSeekToken))
			{
				if (bIsArtifact)
				{
					// Beginning of quoted substring
					if ('"' == cVal)
					{
						start = i;
						state |= stateInQuote;
						state &= ~stateSeekToken;
					}
				}
			    else
				{
					start = i;
					state &= ~stateSeekToken;
				}
			}
			else
			{
				boolean bLastChar = i + 1 == len;
				
				if (bIsArtifact)
				{
					if ('"' == cVal)
					{
						if (0 == (state & stateInQuote))
						{
							// quote opened inside an unquoted token
							if (bLastChar)
							{
								throw new ExceptionOpenQuotedString(s.substring(start));
							}
							pv.add(s.substring(start,i));
							state |= stateInQuote;
							state &= ~stateSeekToken;
						}
						else if (!bLastChar)
						{
							// End of quoted substring
							pv.add(s.substring(start,i + 1));
							state &= ~stateInQuote;
							state |= stateSeekToken;
						}
					}
					else if (0 == (state & stateInQuote)) // delimiter ends an unquoted token
					{
						pv.add(s.substring(start,i));
						state |= stateSeekToken;
					}
				}
			}
		} // for(int i=0; i < len; i++)
				
		// A token still open when the input ends is added here. A closing quote as the last
		// character lands here too, which is why a quoted token ending in " is accepted while any
		// other open quote throws.
		if( 0 == (state & stateSeekToken) )
		{
			if (start < len) 
			{
				if ((0 != (state & stateInQuote)) &&
					(cVal != '"'))
				{
					throw new ExceptionOpenQuotedString(s.substring(start));
				}
				pv.add(s.substring(start));
			}
				
		}
		return pv;
	}

	//
	// Collapse repeated unquoted white space into a single blank.
	//
	public static String normalizeParams(String s)
	{
		// Either kind of quote keeps the whitespace inside it, and only the same quote character
		// closes it, so a  b 'x  "y' becomes a b 'x  "y'. Leading whitespace becomes one blank
		// rather than being removed.
		if (s == null)
			return null;
			
		if(s.length() <= 0)
			return s;
			
		// The output is never longer than the input, so an array of the input's length is always
		// large enough.
		char [] newval = new char[s.length()];
	
		boolean bInQuote = false;
		boolean bInSpace = false;
	
		short ndx = 0;
		
		char cChar = 0;
		char cDelim = 0;
		
		for(short i=0; i < s.length();i++)
		{
			cChar = s.charAt(i);
			
			switch(cChar)
			{
				case ' ':
				case '\t':
					if (bInQuote)
					{
						newval[ndx] = cChar;
						ndx++;
					}
					else if (!bInSpace)
					{
						newval[ndx] = ' ';
						ndx++;
						bInSpace = true;
					}
					break;
					
				case '"':
				case '\'':
					
					newval[ndx] = cChar;
					ndx++;
					
					if ( bInQuote )
					{
						if (cDelim == cChar)
						{
							bInQuote = false;
							cDelim = 0;
						}
					}
					else
					{
						cDelim = cChar;
						bInQuote = true;
					}
					bInSpace = false;
					break;
					
				default:
					newval[ndx] = cChar;
					ndx++;
					bInSpace = false;
					break;
			}
		}
		
		return new String(newval,0,ndx);
	}

	/**
	 * Reads the file through FileAccess and returns null for a missing name or for a file that is
	 * unreadable or empty. Lines starting with #, lines without the delimiter, empty keys or
	 * values, and values beginning with nop| are skipped. Any Throwable is printed, and the partly
	 * filled table is returned.
	 */
	static PHashtable buildHashFromFile(String sFN
									   ,char cDelim
									   ,boolean bMakeLowerCase
									   ,PVector pvAliases // If set is used for Alias lookup
									   )
	{
		PHashtable hashTable = null;
		
		if ( null == sFN || sFN.length() <= 0)
		{
			return null;
		}

		final String sFilterPrefix = "nop|";
		PVector file = FileAccess.getInstance().readTextFile(sFN);
		
		if ( null != file && file.size() > 0)
		{
			try
			{
				int nSize = file.size();
				PVector keys = null;
				
				String sLine = null;
				String sKey = null;
				String sVal = null;
				int nEntries = 0;
				int c = -1;
                boolean bGetAliases = null != pvAliases;
				
				hashTable = new PHashtable(nSize);
				
				for (int i=0; i < nSize; i++)
				{
					sLine = (String)file.elementAt(i);
					if(bMakeLowerCase)
					{
						sLine = sLine.toLowerCase();
					}
					
					if (sLine.length() > 0 && '#' == sLine.charAt(0))
						continue;
					
				 	c = sLine.indexOf(cDelim);

					if (c < 0)
						continue;
					
					sKey = sLine.substring(0,c).trim();
					
					if ( c + 1 < sLine.length() )
					{
						sVal = sLine.substring(c + 1).trim();
					}
					else
					{
						sVal = "";
					}
					
					if (sKey.length() <= 0 || sVal.length() <= 0)
					{
						continue;
					}
					if ( sVal.startsWith(sFilterPrefix) )
					{
						continue;
					}

					if ( null == (keys = generateAbbreviationKeys(sKey)) )
					{
						hashTable.put(sKey,sVal);
						
		                if (bGetAliases)
		                {
		                    pvAliases.add(sKey);
		                }
					}
					else
					{
						// Each abbreviation maps to the last generated key, a comma and the value,
						// so stat[us],x makes stat, statu and status all map to status,x.
						String sAlias = (String)keys.lastElement() + "," + sVal;
						
						for (int k=0; k < keys.size(); k++)
						{
							nEntries++;
							hashTable.put(keys.elementAt(k),sAlias);
		
		                    if (bGetAliases)
		                    {
		                        pvAliases.add(keys.elementAt(k));
		                    }
						}
					}
				}
				
				Trace.traceInfo( "Number of API command aliases/abbreviations:" + nEntries );
			}
			
			catch( Throwable t )
			{
				t.printStackTrace();
			}
		}
		
		return hashTable;
	}

	/**
	 * Returns null unless the key ends in a bracket group. With pipes, the root is joined with
	 * each piece split from the group. Otherwise it returns the root and then each longer prefix
	 * up to the last bracketed character, so the full word comes last.
	 */
	private static PVector generateAbbreviationKeys(String sKey)	
	{
		PVector pv = null;
		
		if ( null != sKey )
		{
			int nKeyLen = sKey.length();
			int nIndexA = sKey.indexOf('[');				
			int nIndexB = 0;
			
			if ( -1 != nIndexA)									// if there is an index
			{
				nIndexB = sKey.indexOf(']');
				
				if ( -1 != nIndexB && nIndexB + 1 == nKeyLen ) // if there is and at the end
				{
					String sOptions = sKey.substring(nIndexA + 1,nIndexB);  // get param options
					char cPipe = '|';
					StringBuffer sbTmpKey = new StringBuffer(nIndexB);
					
					if ( -1 != sOptions.indexOf(cPipe) )				// if a pipe then use to eval options
					{
						String[] sLitterals = BigBadMama.split(sOptions,cPipe);
						String sKeyRoot = sKey.substring(0,nIndexA);
						
						pv = new PVector(sLitterals.length);
						
						for (int i=0; i < sLitterals.length; i++ )
						{
							sbTmpKey.setLength(0);
							
							sbTmpKey.append(sKeyRoot);
							sbTmpKey.append(sLitterals[i]);
							pv.add(sbTmpKey.toString());
						}
						
					}
					else	// else gen down to the bracket n-1 options				
					{
						// The capacity is the number of bracketed characters plus one, and the
						// loop below uses it as its count: stat[us] gives 3 entries.
						pv = new PVector(nIndexB - nIndexA);	// generate n-1 versions of the request cmd
						
						sbTmpKey.append(sKey.substring(0,nIndexA));

						pv.add(sbTmpKey.toString());
						
						for (int i=1; i < pv.capacity(); i++)
						{
							sbTmpKey.append(sKey.charAt(nIndexA+i));
							pv.add(sbTmpKey.toString());
						}
						
					}
				}
			}
		}
		
		return pv;
	}
}
