package rallavex.locale;

public class ChineseSimplified 
{
	private static ChineseSimplified ms_instance = null;
	private PinyinTable ms_pinyinTable;
	private PinyinInput ms_pinyinInput;
	
	/**
	 * Returns the instance of ChineseSimplified.
	 * @return	ChineseSimplified object
	 */
	public static synchronized ChineseSimplified getInstance( ) 
	{
		if ( ms_instance == null ) 
		{
			ms_instance = new ChineseSimplified();
			// The table is loaded before the instance is returned, so callers of getInstance never
			// see a null pinyin input.
			ms_instance.loadPinyinTable();
		}
		return ms_instance;
	}
	
	/**
	 * Initialization. Loading the pinyin table
	 */
	public void loadPinyinTable()
	{		
		ms_pinyinTable = new PinyinTable();
		ms_pinyinTable.loadTable();		
		// The input object shares the compact table built by loadTable, which maps toneless pinyin
		// to a string of characters.
		ms_pinyinInput = new PinyinInput(ms_pinyinTable.getCompactPinyinTable());	
	}

	/**
	 * returns a pinyin input object
	 * @return pinyin input object
	 */
	public PinyinInput getPinyinInput() 
	{
		return ms_pinyinInput;
	}	
}
