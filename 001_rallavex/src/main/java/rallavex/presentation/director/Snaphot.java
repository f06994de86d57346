package rallavex.presentation.director;

/**
 * Description: Snapshot
 */
public class Snaphot extends GraphicsInput
{
}
