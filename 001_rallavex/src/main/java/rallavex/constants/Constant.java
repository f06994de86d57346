package rallavex.constants;

public class Constant 
{

	/**
	 * gets the value for a constant
	 * this looks much cleaner than doing:
	 * result = (index > -1) ? STR_VALUES[index] : "";
	 * return result;
	 * @param constants the list of constant strings being used
	 * @param index the index to return
	 * @return the constant string at the given index, or an empty string if the index is out of range
	 */
	public static String get(String[] constants, int index)
	{
		String result = "";
		// A null array, a negative index or an index at or past the end all give "". For example,
		// index 3 on a three-element array returns "".
		if ((constants != null) && (index > -1) && (index < constants.length)) 
		{
			result = constants[index];
		}
		return result;
	}
	
	/**
	 * gets the index for a constant string
	 * @param constants the list of the constant strings being used
	 * @param str the constant string value to look for
	 * @return the index of the given constant string
	 */
	public static int get(String[] constants, String str)
	{
		int result = -1;
		// A null or empty array or string returns -1 without searching.
		if ((constants != null) && (constants.length > 0) &&
			(str != null)&& (str.length() > 0))
		{
			int i = 0;
			// The loop stops at the first match, ignoring case, so with duplicate entries the
			// lowest index wins.
			while ((i < constants.length) && (result == -1))
			{
				if (constants[i].equalsIgnoreCase(str))
				{
					result = i;
				}
				i++;
			}
		}
		return result;
	}      
}
