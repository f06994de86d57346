package rallavex.locale;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import rallavex.constants.SystemPath;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.FileAccess;
import rallavex.util.trace.Trace;

/**
 * Reads the pinyin file line by line; the line number becomes the frequency rank, and the full
 * table is discarded once the compact one is built.
 */
public class PinyinTable 
{
	private final String TABLE_DIR = SystemPath.LANGUAGE;
	private final String TABLE_NAME_BASE = "pinyin";
	private final String TABLE_NAME_EXT = ".htm";
	
	/**
	 * The number of lines read; the loop stops after exactly this many line ends.
	 */
	private final int TABLE_LEVEL = 6847;
	private final int NUM_PINYIN = 200;
	
	/**
	 * Storage for the full pinyin table (accessed via pinyin key)
	 * Includes characters and tones for each code
	 */
	private Hashtable m_pinyinTable = new Hashtable(NUM_PINYIN);

	/**
	 * Storage for the compact pinyin table (accessed by pinyin word, not including tones)
	 * Only includes characters NOT tones for codes
	 */
	private Hashtable m_compactPinyinTable = new Hashtable(NUM_PINYIN);
	
	/**
	 * Loads the pinyin table
	 */
	public void loadTable()
	{
		InputStream inputStream;
		String fullPathName = new StringBuffer().append(TABLE_DIR).append(TABLE_NAME_BASE).
			append(TABLE_NAME_EXT).toString();
		inputStream = FileAccess.getInstance().getInputStream(fullPathName);
		if (inputStream == null)
		{
			Trace.traceDebug(this, "Input stream is null");
			return;
		}
		BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
		if( bufferedInputStream == null)
		{
			Trace.traceDebug(this, "buffered Input stream is null");
			return;
		}
		
		int currLevel;
		int currPos;
		
		// Only the first 20 bytes of each line are kept, and an IOException here also ends the read early.
		byte[] inputLine = new byte[20];
		int currValue = 0;
		int ty;
		for (ty = 0; ty < 20; ty++)
		{
			inputLine[ty] = 0;
		}
		currLevel = 0;
		currPos = 0;
		
		// go through table and pull out pinyin info
		try
		{
			do 
			{
				// read returns -1 at end of stream; that ends the last line and the read.
				currValue = bufferedInputStream.read();
				if ((currValue == -1) && (currPos == 0))
				{
					break;
				}
				if ((currValue != -1) && (currPos < inputLine.length))
				{
					inputLine[currPos] = (byte)currValue;
				}
				
				// end of line reached, process it
				if ((currValue == 13) || (currValue == 10) || (currValue == -1))
				{
					String inStr = "";
					
					boolean hasSubsystem = NativeAccess.getInstance().HasSubSystem();
					if (hasSubsystem == true)
					{
						inStr = new String(inputLine);
					}
					else
					{
						inStr = new String(inputLine, "UTF-8");
					}
					
					// After a CR the next byte is consumed as the LF of a CRLF pair; a lone CR
					// would lose the first byte of the next line.
					if (currValue == 13)
					{
						bufferedInputStream.read();
					}
					
					// Line numbers start at 1, so the first line gets the lowest rank.
					processLine(inStr, currLevel + 1);

					for (ty = 0; ty < 20; ty++)
					{
						inputLine[ty] = 0;
					}				
					currLevel++;
					currPos = -1;
					if (currValue == -1)
					{
						break;
					}
				}									

				currPos++;		
			} while (currLevel != TABLE_LEVEL);
		}
		catch (IOException e)
		{
			// stop reading on error
		}

	
		// close and finish
		try 
		{
			bufferedInputStream.close();
		} 
		catch (IOException e) 
		{
		}
		
		// This must run before the reset, because the compact table is built from the full table.
		buildCompactPinyinTable();
		resetPinyinTable();
	}
	
	private Hashtable getPinyinTable()
	{
		return m_pinyinTable;
	}
	
	public Hashtable getCompactPinyinTable()
	{
		return m_compactPinyinTable;
	}
	
	public void resetPinyinTable()
	{
		m_pinyinTable = null;
	}
	
	/**
	 * Splits on every occurrence, keeping empty fields, so "a  b" gives three parts.
	 */
	private static String[] splitString(String fullString, String separator)
	{
		Vector tempVector = new Vector();
		String tempStr;
		String[] returnArray;
		int currPos;
		int separatorLength;
		
		currPos = fullString.indexOf(separator);
		separatorLength = separator.length();
		
		while (currPos != -1)
		{
			tempStr = fullString.substring(0, currPos);
			tempVector.addElement(tempStr);
			fullString = fullString.substring(currPos + separatorLength);
			currPos = fullString.indexOf(separator);
		}
		tempVector.addElement(fullString);
		
		returnArray = new String[tempVector.size()];
		for (int i = 0; i < returnArray.length; i++)
		{
			returnArray[i] = (String)tempVector.elementAt(i);
		}
		return returnArray;
	}
	
	/**
	 * Expects at least three space-separated fields: the pinyin is the second and the character
	 * bytes are the third.
	 */
	private void processLine(String inStr, int level)
	{
		String[] strings = splitString(inStr, " ");
		
		// convert codepoint string to array of bytes
		byte[] bytes = strings[2].getBytes();

		// add to the hashtable
		addToHashTables(bytes, strings[1], level);
}

	private void addToHashTables(byte[] codePoint, String pinyin, int level)
	{
		String utf8Char;
		try 
		{
			// This first decode is always overwritten below; it only fails out on an unsupported
			// encoding.
			utf8Char = new String(codePoint, "UTF-8");
		} 
		catch (UnsupportedEncodingException e) 
		{
			Trace.traceError(this, "Unsupported encoding");
			return;
		}					

		// create a Hanzi object for this character entry
		// to be added to the pinyin Hashtables
		
		// use the base code conversion routine (to decode)		
		try 
		{
			boolean hasSubsystem = NativeAccess.getInstance().HasSubSystem();
			if (hasSubsystem == true)
			{
				utf8Char = new String(codePoint, "UTF-8");
			}
			else
			{
				utf8Char = new String(codePoint);
			}
		} 
		catch (UnsupportedEncodingException e) 
		{
			Trace.traceError(this, "Unsupported encoding");
			return;
		}
		if (utf8Char.length() > 0)
		{
			// Only the first UTF-16 unit is kept, so a character outside the BMP is cut to its
			// high surrogate.
			char unicode = utf8Char.charAt(0);
			Hanzi currentHanzi = new Hanzi(level, unicode, pinyin);
			
			// finally, put the entries into the tables
			addToPinyinTable(currentHanzi);
		}
	}

	/**
	 * Inserts into the vector for the toneless key while keeping it sorted by ascending frequency
	 * index.
	 */
	private void addToPinyinTable(Hanzi currentHanzi)
	{
	 	// strip the tone from the pinyin for use as a key
		String tempPinyin = stripToneFromPinyin(currentHanzi.pinyin);
		
		// get an array of all of the hanzi currently associated
		// with this pinyin
		Vector hanziVector = (Vector)m_pinyinTable.get(tempPinyin);
		
		if (hanziVector != null)
		{
		 	// we already have a vector, insert into this vector
		 	// keeping it sorted by frequency index...				
		 	
			int indexLow = 0;
			int indexHigh = hanziVector.size( );
			int indexCurrent = indexHigh / 2;
			boolean found = false;
			
			while (found == false)
			{
				Hanzi currentHanzi2 = (Hanzi)hanziVector.elementAt(indexCurrent);
				
				// are we between hanzis-still?
				if (indexCurrent > 0)
				{
					Hanzi currentHanzi3 = (Hanzi)hanziVector.elementAt(indexCurrent - 1);
					// is the hanzi to be inserted between the current
					// index and the index below
					if ((currentHanzi2.frequencyIndex > currentHanzi.frequencyIndex) &&
						(currentHanzi3.frequencyIndex < currentHanzi.frequencyIndex))
					{
						// found it!
						hanziVector.insertElementAt(currentHanzi, indexCurrent);
						found = true;
					}
					else
					{
						// drop down
						if (currentHanzi3.frequencyIndex > currentHanzi.frequencyIndex)
						{
							// try again on the lower half
							indexCurrent = indexCurrent / 2;
						}
						else
						{
							if (currentHanzi2.frequencyIndex < currentHanzi.frequencyIndex)
							{
								if (indexCurrent == hanziVector.size( ) - 1)
								{
									// this must be the last one in the array, so 
									// add it to the end
									hanziVector.addElement(currentHanzi);
									found = true;		
								}
								else
								{
									// try again on the upper half
									indexCurrent = (indexCurrent + indexHigh) / 2;
								}
							}
						}
					}
				}
				else
				{
					// we've gone down to the first entry, so it must either
					// have to go in front or behind this entry
					
					if (currentHanzi2.frequencyIndex > currentHanzi.frequencyIndex)
					{
						// add it in front
						hanziVector.insertElementAt(currentHanzi, 0);
						found = true;
					}
					else
					{
						if (hanziVector.size( ) == 1)
						{
							// if it has only one in the vector so far, the new one goes after
							hanziVector.addElement(currentHanzi);
							found = true;
						}
						else
						{
							// try again on the upper half
							indexCurrent = (indexCurrent + indexHigh) / 2;
						}
					}
					
				}
			}
		}
		else
		{
			hanziVector = new Vector();
			hanziVector.addElement(currentHanzi);
		}
		
		// add the new entry to the pinyin hashtable
		m_pinyinTable.put(tempPinyin, hanziVector);				
	}
	
	/**
	 * Builds the pinyin table which is stripped of tones associated with each set of 
	 * pinyin keys. This will lead to less matches when multiple pinyin keys
	 * have the same base code but different tones.
	 */
	private void buildCompactPinyinTable()
	{
		String currMatches = "";
		Enumeration keys = m_pinyinTable.keys();
		Vector matchingVectors = new Vector();
		
		// run through each pinyin table entry
		while (keys.hasMoreElements())
		{
			currMatches = "";
			String key = (String)keys.nextElement();
			Vector hanzisWithKey = (Vector)m_pinyinTable.get(key);
			
			int i;
			for (i = 0; i < hanzisWithKey.size(); i++)
			{
				Hanzi hanzi = (Hanzi)hanzisWithKey.elementAt(i);
				currMatches = currMatches + hanzi.toString();
			}
			
			// now add to the compact table
			m_compactPinyinTable.put(key, currMatches);
		}
	}
	
	/**
	 * Removes any occurence of tone figure from pinyin code
	 * i.e. chong2 to chong
	 */	
	private String stripToneFromPinyin(String pinyin)
	{
		String tempStr = pinyin;
		
		// strip the tone off
		int pinyinLen = pinyin.length();
		if (pinyin.substring(pinyinLen - 1).equals("0") ||
		    pinyin.substring(pinyinLen - 1).equals("1") ||
		    pinyin.substring(pinyinLen - 1).equals("2") ||
		    pinyin.substring(pinyinLen - 1).equals("3") ||
		    pinyin.substring(pinyinLen - 1).equals("4") ||
		    pinyin.substring(pinyinLen - 1).equals("5") ||
		    pinyin.substring(pinyinLen - 1).equals("6") ||
		    pinyin.substring(pinyinLen - 1).equals("7") ||
		    pinyin.substring(pinyinLen - 1).equals("8") ||
		    pinyin.substring(pinyinLen - 1).equals("9"))
		{
			tempStr = pinyin.substring(0, pinyinLen - 1);
		}
		return tempStr;
	}
	
}
