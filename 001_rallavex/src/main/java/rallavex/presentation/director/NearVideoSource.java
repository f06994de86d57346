package rallavex.presentation.director;

/**
 * Description: Near video source
 */
public class NearVideoSource extends VideoInput
{
}
