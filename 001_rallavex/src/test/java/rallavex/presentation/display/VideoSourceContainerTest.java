package rallavex.presentation.display;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rallavex.constants.PresentationConstants;

/**
 * The container's speaker tracking: which far site is the speaker, and whether the continuous presence picture is shown.
 */
public class VideoSourceContainerTest
{
	private static VideoSource addFar(VideoSourceContainer container, int streamID)
	{
		VideoSource far = container.addVideoSource(VideoSource.FAR);
		far.setVideoStreamID(streamID);
		return far;
	}

	/** In presentation mode, continuous presence shows again once the only far site leaves and the near site speaks. */
	@Test
	public void presenceShownWhenLastFarSiteLeaves()
	{
		VideoSourceContainer container = new VideoSourceContainer();
		container.updateMPDisplayMode(PresentationConstants.PRESENTATION);
		VideoSource cp = container.addVideoSource(VideoSource.CONT_PRESENCE);
		addFar(container, 11);
		container.newSpeaker(11, 0);
		container.removeVideoSource(VideoSource.FAR, 11);
		assertSame(container.getVideoSource(VideoSource.NEAR), container.getCurrentVideoSpeaker());
		assertTrue(cp.isEnabledForDisplay());
	}

	/** A speaker change naming a stream no open far site has keeps the speaker, and removing that speaker passes it on. */
	@Test
	public void unknownSpeakerStreamKeepsSpeaker()
	{
		VideoSourceContainer container = new VideoSourceContainer();
		VideoSource first = addFar(container, 11);
		VideoSource second = addFar(container, 12);
		container.newSpeaker(11, 0);
		container.newSpeaker(99, 0);
		assertSame(first, container.getFarVideoSpeaker());
		assertSame(first, container.getCurrentVideoSpeaker());
		assertTrue(container.removeVideoSource(VideoSource.FAR));
		assertSame(second, container.getCurrentVideoSpeaker());
	}
}
