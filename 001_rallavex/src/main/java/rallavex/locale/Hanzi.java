/*
 * Holds one Chinese character with its pinyin and a frequency rank, where a lower frequencyIndex
 * means earlier placement when hanzi lists are sorted or merged.
 */
package rallavex.locale;

public class Hanzi 
{
	public int frequencyIndex;
	public char unicode;
	public String pinyin;	
	/**
	 * Larger than any table line number, so a default Hanzi loses every comparison when merged
	 * lists are picked.
	 */
	public final int FREQUENCY_NEVER = 200000;

	/* constructors */	
	public Hanzi()
	{	
		frequencyIndex = FREQUENCY_NEVER;
		pinyin = "???";
		unicode = 0x0000;
	}
	
	public Hanzi(char initUnicode)
	{
		frequencyIndex = FREQUENCY_NEVER;
		pinyin = "???";
		unicode = initUnicode;
	}
	
	public Hanzi(Hanzi initHanzi)
	{	
		frequencyIndex = initHanzi.frequencyIndex;
		pinyin = initHanzi.pinyin;
		unicode = initHanzi.unicode;
	}
	
	public Hanzi(int initFreq, char initUnicode, String initPinyin)
	{
		frequencyIndex = initFreq;
		unicode = initUnicode;
		pinyin = initPinyin;
	}

	/**
	 * Returns just the character, so callers can concatenate matches into one string.
	 */
	public String toString()
	{
		char c[] = new char[1];
		c[0] = unicode;
		return new String(c);
	}
	
	public String toHexString()
	{
		return Integer.toHexString((int)unicode);
	}
}
