/*
 * Empty base type with no state; Snaphot and VisualConcertSource extend it.
 */
package rallavex.presentation.director;

@SuppressWarnings("unchecked")

public class GraphicsInput
{
	public GraphicsInput()
		{

		}
}
