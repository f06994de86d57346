/*
 * Sets up PrePostSetup with the gateway widget variable names and choice file.
 */
package rallavex.screens;

public class GatewaySetup extends PrePostSetup
{
	public GatewaySetup()
	{
		m_varaibleTitleControl = "GatewaySetupPrePostFixTitle";
		m_varaiblePrePostControl = "GatewaySetupPrePostFix";
		m_choiceFileName = "gatewayprepostfix";
	}
}
