package rallavex.configuration;

//
// This is just a extension of the ConfigMultiVar
// While the only difference is this class takes two params
//
final class ConfigDualVar extends ConfigMultiVar
{
	/**
	 * Constructor
	 *
	 * @param mainVarName name of the main variable
	 * @param childVarName1 name of child variable 1
	 * @param childVarName2 name of child variable 2
	 */
	public ConfigDualVar(String mainVarName, String childVarName1, 
		String childVarName2)
	{
		// Type 0 is used as the conversion to the main variable.
		super(mainVarName, 0, new String [] { childVarName1, childVarName2 });
	}
	
	/**
	 * Constructor
	 *
	 * @param mainVarName name of the main variable
	 * @param varToMainVar conversion list to main
	 * @param childVarName1 name of child variable 1
	 * @param childVarName2 name of child variable 2
	 */	
	public ConfigDualVar(String mainVarName, int varToMainVar,
		String childVarName1, String childVarName2)
	{
		super(mainVarName, varToMainVar, new String [] { childVarName1, childVarName2 });
	}
	
	/**
	 * Constructor
	 *
	 * @param mainVarName name of the main variable
	 * @param varToMainVar conversion list to main
	 * @param childVarName1 name of the first child variable 
	 * @param childVarName2 name of the secord child variable 
	 * @param bBroadCast broadcast the vars?
	 */	
	public ConfigDualVar(String mainVarName, int varToMainVar,
		String childVarName1, String childVarName2, boolean bBroadCast)
	{
		super(mainVarName, varToMainVar, new String [] { childVarName1, childVarName2 });
		// Normalization runs only after the child list has been built in the super constructor.
		normalizeMainVar(bBroadCast);
	}
}
