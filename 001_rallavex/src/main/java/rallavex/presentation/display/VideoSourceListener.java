package rallavex.presentation.display;

/**
 * Interface for the data source of the video sources.
 */
public interface VideoSourceListener {

    /**
     * Adds a video source of the given type for the given video stream ID
     * and returns it.
     */
    VideoSource addVideoSource(int sourceType, int videoStreamId);

    /**
     * Removes the video source of the given type and video stream ID.
     */
    boolean removeVideoSource(int sourceType, int videoStreamId);

    /**
     * Notifies the listener of the new current talker identified
     * by the video stream ID.
     */
    void setCurrentTalker(int videoStreamId);
}
