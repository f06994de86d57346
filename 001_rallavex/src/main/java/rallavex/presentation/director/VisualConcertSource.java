package rallavex.presentation.director;

/**
 * Description: Visual concert source
 */
public class VisualConcertSource extends GraphicsInput
{
}
