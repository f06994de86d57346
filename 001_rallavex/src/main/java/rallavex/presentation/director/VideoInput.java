package rallavex.presentation.director;

/**
 * Description: Base class for all video inputs.
 */
public class VideoInput
{
	/**
	 * Private, so subclasses reach it only through members of this class.
	 */
	private int m_cameraID;     // Camera ID of the given video source.
}
