package rallavex.presentation.director;

/**
 * Description: Far video source
 */
public class FarVideoSource extends VideoInput
{
}
