/*
 * Declares no fields or behaviour; its public constructor does nothing.
 */
package rallavex.presentation.director;

@SuppressWarnings("unchecked")
public class PowerPointPresentation
{
	public PowerPointPresentation()
	{

	}
}
