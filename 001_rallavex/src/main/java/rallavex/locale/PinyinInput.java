package rallavex.locale;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PinyinInput 
{
	private static final int MAX_PINYIN_LENGTH = 6;
	private Hashtable m_pinyinTable;
	
	public static final String phonePadTable[] =
	{
		" ", "-", 
		"abc", "def", "ghi",
		"jkl", "mno", 
		"pqrs", "tuv", "wxyz"
	};
	
	public class MatchResult
	{
		public MatchResult()
		{
			match = "";
			pinyin = "";
		}
		public String match;
		public String pinyin;
	}
		
	public PinyinInput(Hashtable initTable)
	{
		m_pinyinTable = initTable;
	}	

	/**
	 * Collects every key containing the seed as a substring and merges their hanzi by frequency;
	 * string values from the compact table are appended as they are.
	 */
	public String getMatches(String seed)
	{
		String matches = "";
		
		Vector matchingVectors = new Vector();
		
		// get an enumeration of all keys in the table
		Enumeration keys = m_pinyinTable.keys();
		
		// run through each pinyin table entry
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			// check for substring match...
			if (key.indexOf(seed) != -1)
			{
				// match found, get the hanzi vector associated
				// with this key
				Object hanzisWithKey = m_pinyinTable.get(key);
				if (hanzisWithKey instanceof Vector)
				{
					matchingVectors.addElement(hanzisWithKey);
				}
				else if (hanzisWithKey != null)
				{
					matches = matches + hanzisWithKey;
				}
			}
		}
		
		Vector hanziMatchesVector = mergeMatchedVectors(matchingVectors);
		
		for (int i = 0; i < hanziMatchesVector.size(); i++)
		{
			Hanzi hanzi = (Hanzi)hanziMatchesVector.elementAt(i);
			matches = matches + (hanzi.toString());
		}
		
		return matches;
	}
	
	/**
	 * Returns all matched Hanzi given a string of pinyin
	 * @param fullPinyin - full pinyin to match
	 * @return String containing all matched Hanzi
	 */
	public String getFullPinyinMatches(String fullPinyin)
	{
		String matches = "";
		// Returns null when the pinyin has no entry; callers test for null before use.
		return (String)m_pinyinTable.get(fullPinyin);
	}
	
	/**
	 * Given only the touchtone keypresses from typing pinyin without tones,
	 * what are all of the possible abc key combinations and what Hanzi do they map to
	 * i.e. 2 3 4 - the permutations of these curses are 
	 * A,B,C | D,E,F | G,H,I - adeg, adeh, adei, adfg, adfh, adfi, ...
	 * The string of any letter combinations that are valid pinyin are returned
	 * @param		String of phone touch tones "22343" etc.
	 * @return		Vector containing the matched locale characters and the matched pinyin strings.
	 */
	public Vector getTouchTonePinyinMatches(String touchTones)
	{
		Vector pinyinVector = getTouchTonePermutations(touchTones);
		
		Vector matchesVector = new Vector();
		
		// run through all permutations and any that are
		// valid pinyin save to the returning Vector
		if (pinyinVector != null)
		{
			for (int i = 0; i < pinyinVector.size(); i++)
			{
				String pinyin = (String)pinyinVector.elementAt(i);
				String matches = getFullPinyinMatches(pinyin);		
				MatchResult result = new MatchResult();
				// The test against "" compares references, so only a null result is reliably
				// skipped here.
				if ((matches != null) && (matches != ""))
				{
					result.match = matches;
					result.pinyin = pinyin;
					matchesVector.addElement(result);
				}
			}	
		}	
		return matchesVector;
	}
	
	/**
	 * Returns the valid pinyin at position matchIndex among the permutations; if there are fewer
	 * matches, it falls back to the last permutation tried.
	 */
	public String getPinyinMatch(String touchTones, int matchIndex)
	{
		Vector pinyinVector = getTouchTonePermutations(touchTones);
		
		String matches = "";
		String pinyin = "";
		int currMatchIndex = 0;
		
		// run through all permutations and return the one that is
		// the matchIndex-th valid pinyin
		if (pinyinVector != null)
		{
			for (int i = 0; i < pinyinVector.size(); i++)
			{
				pinyin = (String)pinyinVector.elementAt(i);
				matches = getFullPinyinMatches(pinyin);		
				if ((matches != null) && (matches != ""))
				{
					if (currMatchIndex == matchIndex)
					{
						return 	pinyin;		
					}
					currMatchIndex++;
				}
			}	
		}	
		// When the touch tones are rejected, this returns the empty string.
		return pinyin;
	}

	/**
	 * Returns a vector containing all possible combinations of
	 * letter associations to a string of numbers
	 */
	 private Vector getTouchTonePermutations(String touchTones)
	 {
	 	Vector matchesVector = null;
	 	
	 	// first check if we have below the max pinyin length, we were passed a valid string of
	 	// touchtones and that we haven't gone past the end of the string of touchtones
	 	if ((touchTones.length() == 0) || (touchTones.length() > MAX_PINYIN_LENGTH))
	 	{
	 		return null;
	 	}
	 	
	 	// get the next touch tone to match
	 	String tempStr = "";
	 	// Integer.decode throws NumberFormatException on a non-digit character.
	 	int touchValue = (Integer.decode(touchTones.substring(0, 1))).intValue();
	 	
	 	// it has to be a valid touchtone
	 	if ((touchValue < 2) || (touchValue > 9))
	 	{
	 		return null;
	 	}
	 	
	 	String anchorLetters = phonePadTable[touchValue];
	 	
	 	// now first try with the first letter plus all other permutations and save any that are valid pinyin
	 	Vector returnVector = new Vector();
	 	
	 	for (int i = 0; i < anchorLetters.length(); i++)
	 	{
	 		// The suffix permutations do not depend on i, yet they are recomputed for each anchor
	 		// letter.
	 		returnVector = getTouchTonePermutations(touchTones.substring(1));
	 		if (returnVector != null)
	 		{
	 			// if it's not null then there's more than one character left to add
	 			for (int j = 0; j < returnVector.size(); j++)
	 			{
	 				String currStr = (String)returnVector.elementAt(j);
	 				currStr = anchorLetters.substring(i, i + 1) + currStr;
	 				if (matchesVector == null)
	 				{
	 					matchesVector = new Vector();
	 				}
	 				matchesVector.addElement(currStr);
	 			}
	 		}
	 		else
	 		{
	 			// if returnVector is null, then it's because this is the last character
	 			// in the permutation
	 			if (matchesVector == null)
	 			{
	 				matchesVector = new Vector();
	 			}
	 			matchesVector.addElement(anchorLetters.substring(i, i + 1));
	 		}
	 	}
	 	return matchesVector;
	 }
	 
	 /**
	  * Performs a k-way merge: each pass takes the head with the smallest frequency index across
	  * all source vectors, so the output stays sorted when every source is sorted.
	  */
	 private Vector mergeMatchedVectors(Vector matchedVectors)
	 {
		Vector returnVector = new Vector();
		
		int numberSourceVectors = matchedVectors.size();			
		int matchVectorIndex;
		int[] matchIndexArray = new int[numberSourceVectors];
		
		// set all of the matchIndexArray's to 0 to start with
		for (matchVectorIndex = 0; matchVectorIndex < numberSourceVectors; matchVectorIndex++)
		{
			matchIndexArray[matchVectorIndex] = 0;		
		}
		
		// now run through all hanzi vectors one by one and push it
		// into the return array in order
		
		boolean keepGoing = true;
		int lowestVector = 0;
		do
		{
			keepGoing = false;
			
			// A fresh Hanzi with FREQUENCY_NEVER acts as the sentinel, so heads with that rank or
			// higher are never chosen and the loop does not stop.
			Hanzi lowestHanzi = new Hanzi();
			
			for (matchVectorIndex = 0; matchVectorIndex < numberSourceVectors; matchVectorIndex++)
			{
				int currIndex = matchIndexArray[matchVectorIndex];
				Vector currVector = (Vector)matchedVectors.elementAt(matchVectorIndex);
				if (currIndex < currVector.size())
				{
					Hanzi currHanzi = (Hanzi)currVector.elementAt(currIndex);
					if (currHanzi.frequencyIndex < lowestHanzi.frequencyIndex)
					{
						lowestVector = matchVectorIndex;
						lowestHanzi = currHanzi;
					}
					keepGoing = true;
				}
			}

			if (keepGoing == true)
			{
				matchIndexArray[lowestVector]++;
				returnVector.addElement(new Hanzi(lowestHanzi));
			}
		}
		while (keepGoing == true);
		
		return returnVector;
	 }
}
