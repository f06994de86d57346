package rallavex.configuration;

//
// Variables with the "u_" prefix are read from the variable without the
// prefix and are never stored themselves.
//
final class ConfigDelegator extends ConfigDefaultItem
{
	/*************************************************************************
	 *	Member variables
	 *************************************************************************/
	public static final String DELEGATOR_PREFIX = "u_";
	    	  
	/*************************************************************************
	 *	Override baseclass method
	 *************************************************************************/
	/**
	 * Handle the get operation
	 * 
	 * @param varName name of the configuration variable that the Configuration
	 * 		  attempted to fetch the value for
	 * @param bDefVal <code>true</code> meaning return the value on the ROM,
	 * <code>false</code> meaning we need to check the RAM first and
	 * if the RAM has no values then try to fetch the value from ROM.
	 *
	 * @return the value of the variable without the delegator prefix
 	 */
	public String get(String varName, boolean bDefVal)
	{
		// Check if this is a delegator method
		if (varName.startsWith(DELEGATOR_PREFIX))
			varName = varName.substring(DELEGATOR_PREFIX.length());
		
		return super.get(varName, bDefVal);
	}
	
	/**
	 * Handle the set operation
	 *
	 * @param varName name of the variable requested,
	 * @param value the new value of the variable varName
	 *
	 * @return <code>true</code> if the variable exists
	 * 		   <code>false</code> otherwise
	 */
	public boolean set(String varName, String value)
	{
		boolean bSuccess = true;
		
		// Check if this is a delegator method
		if (!varName.startsWith(DELEGATOR_PREFIX))
		{
			bSuccess = super.set(varName, value);
		}
		
		return bSuccess;
	}
}
