package rallavex.presentation.display;

import java.util.Vector;

import rallavex.constants.PresentationConstants;
import rallavex.util.trace.Trace;

/**
 * VideoSourceContainer contains the VideoSources for the current call.
 *
 * The class maintains lists of active far site sources in the current
 * call.
 *
 * The class also maintains the Near, Content PiP, and contSplash sources.
 *
 * The class tracks the current voice activated source, the far
 * speaker or the near site.
 */

public class VideoSourceContainer {

    // this is the maximal number of conncurent far video sources
    private static final int MAX_NUM_FAR_VIDEO_SITES = 10;

    // a global switch for output
    private static final boolean DEBUG_OUTPUT = false;

    // the active video source types
    private VideoSource m_nearSource = new VideoSource(VideoSource.NEAR);
    /**
     * Every fixed source is created once here and reused; activation only toggles its state, so
     * these fields are never null.
     */
    private VideoSource m_contentSource = new VideoSource(VideoSource.CONTENT);
    // Content Preview
    private VideoSource m_contentPreviewSource = new VideoSource(VideoSource.CONTENT_PREVIEW);
    // Content PiP support
    private VideoSource m_cpSource = new VideoSource(VideoSource.CONT_PRESENCE);
    // 'contSplash' is treated as SPLASH
    private VideoSource m_contentSplashSource = new VideoSource(VideoSource.CONTENT_SPLASH);

    // the Vector of far video sources
    private Vector m_farSourceList = null;
    // the number of simultaneously open far video sources
    private int m_numFarVideoSources = 0;

    // the current far video speaker
    private VideoSource m_farVideoSpeaker = null;
    // the current speaker in speaker mode
    private VideoSource m_currentVideoSpeaker = m_nearSource;

    // the current MP display mode, one that can apply to individual
    // far sites
    private int m_mpDisplayMode = PresentationConstants.FULL_SCREEN;

    // default constructor
    public VideoSourceContainer() {
        // All far slots are allocated up front. A slot counts as in use only while its source is
        // active, and the list never grows or shrinks.
        m_farSourceList = new Vector(MAX_NUM_FAR_VIDEO_SITES);

        // create and add MAX_NUM_FAR_VIDEO_SITES far video sources
        for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES; i++) {
            m_farSourceList.addElement(new VideoSource(VideoSource.FAR));
        } // end for()
    } // end constructor()

    // accessors
    /**
     * @return VideoSource
     */
    protected VideoSource getFarVideoSpeaker() {
        return m_farVideoSpeaker;
    }

    /**
     * Returns the current video speaker in the call. If in a meeting
     * where the near video is shown, the near is the CurrentVideoSpeaker.
     * Otherwise, it is a far source.
     *
     * @return VideoSource
     */
    protected VideoSource getCurrentVideoSpeaker() {
        return m_currentVideoSpeaker;
    }

    public void newSpeaker(int vidStreamID, int decoderID) {
        // vidStreamID > 0 indicates a change in the far site displayed
        // in speaker mode.
        if (vidStreamID > 0) {
            // A positive stream ID selects that far site as both the far speaker and the current
            // speaker. If no active far source has that ID, both stay as they are.
            VideoSource videoSource = getVideoSource(VideoSource.FAR, vidStreamID);

            if (videoSource != null) {
                m_currentVideoSpeaker = m_farVideoSpeaker = videoSource;
            }

            // The current speaker changed, so CP visibility must be recomputed in mode 1.
            updateCPDisplayEnable();

        } // end if
        else {
            // A stream ID of zero or less means the near site is speaking; decoderID is then
            // matched against far stream IDs to update the far speaker.
            m_currentVideoSpeaker = getVideoSource(VideoSource.NEAR);

            VideoSource videoSource = getVideoSource(VideoSource.FAR, decoderID);

            // find the far source for the decoder ID
            if (videoSource == null) {
                Trace.traceDebug(this, "newSpeaker(): decoder ID = " +
                  decoderID + " not found.");
            }
            else {
                m_farVideoSpeaker = videoSource;
            }

            updateCPDisplayEnable();
        }
    }

    /**
     * Provides the number of far site videos that are active.
     *
     * @return int
     */
    protected int getNumFarVideoSources() {
        return m_numFarVideoSources;
    } // end getNumFarVideoSources()

    /**
     * Returns the active far source with the given stream ID, or for other
     * types the source of that type. Returns null if the source is not present.
     *
     * @param sourceType
     * @param video_streamid
     * @return VideoSource
     */
    protected VideoSource getVideoSource(int sourceType, int video_streamid) {
        VideoSource sourceFound = null;

        // iterate through the list only for the far sources
        if (sourceType == VideoSource.FAR) {
            VideoSource videoSource = null;

            // Only active slots match, so a deactivated slot that still holds an old stream ID is
            // never returned.
            for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES && sourceFound == null; i++) {
                videoSource = (VideoSource) m_farSourceList.elementAt(i);

                if (videoSource != null && videoSource.isSourceActive() &&
                  videoSource.getVideoStreamID() == video_streamid) {
                    sourceFound = videoSource;
                }
            } // end for()
        } // end if()
        // video related sources
        else {
            sourceFound = getVideoSource(sourceType);
        } // end else

        return sourceFound;
    } // end getVideoSource(type, id)

    /**
     * Helper to get the video source for Content, splash, CP, etc.
     * For FAR the current far speaker is returned. Returns null for an
     * unknown source type.
     *
     * @param sourceType
     * @return VideoSource
     */
    protected VideoSource getVideoSource(int sourceType) {
        VideoSource sourceFound = null;

        // video related sources
        switch (sourceType) {
            case VideoSource.CONTENT:
                sourceFound = m_contentSource;

                // fall back to the content preview source
                if (m_contentSource == null) {
                    // m_contentSource is final in practice, so in the shown code this fallback is
                    // never used.
                    sourceFound = m_contentPreviewSource;
                }

                break;
            case VideoSource.NEAR:
                sourceFound = m_nearSource;
                break;
            case VideoSource.FAR:
                // For FAR this returns the current far speaker, which is null when no far site is
                // active.
                sourceFound = m_farVideoSpeaker;
                break;
            case VideoSource.CONTENT_PREVIEW:
                sourceFound = m_contentPreviewSource;
                break;

                // Continuous Presence support
            case VideoSource.CONT_PRESENCE:
                sourceFound = m_cpSource;
                break;
                // Splash support (contSplash is treated as SPLASH)
            case  VideoSource.CONTENT_SPLASH:
                sourceFound = m_contentSplashSource;
                break;
        } // end switch

        return sourceFound;
    }

    /**
     * Adds a new video source.  If it is a FAR source, an available source is
     * found in the m_farSourceList Vector.
     *
     * @param sourceType
     * @return VideoSource
     */
    protected VideoSource addVideoSource(int sourceType) {
        VideoSource sourceFound = null;

        // to manage the list of far sources
        if (sourceType == VideoSource.FAR) {
            VideoSource videoSource = null;

            for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES && sourceFound == null; i++) {
                videoSource = (VideoSource) m_farSourceList.elementAt(i);

                // Takes the first inactive slot. With all 10 slots active nothing is found and the
                // count is not changed.
                if (videoSource != null && !videoSource.isSourceActive()) {
                    sourceFound = videoSource;

                    m_numFarVideoSources++;

                    // if this is the first video site, then
                    // automatically set it as the current speaker
                    if (m_numFarVideoSources == 1) {
                        // The first far site opened becomes the far speaker, but the current
                        // speaker stays unchanged.
                        m_farVideoSpeaker = sourceFound;
                    }
                } // end if()
            } // end for()
        } // end if()
        // video related sources
        else {
            sourceFound = getVideoSource(sourceType);
        } // end else

        // a desired source has been found
        if (sourceFound != null) {
            // init all data members
            sourceFound.init();

            // put the source on the list and/or updates its state
            sourceFound.setSourceActive(true);

            // ensure that the CP display enable is set.
            updateCPDisplayEnable();

        }
        else if (sourceFound == null) {
            Trace.traceDebug(this, "addVideoSource() failed for type " + VideoSource.getSourceName(sourceType));

        }

        return sourceFound;
    } // end addVideoSource(int sourceType)

    /**
     * Removes a video source.
     * @param sourceType
     * @return
     */
    protected boolean removeVideoSource(int sourceType) {
        // For FAR this removes the current far speaker, not a chosen stream.
        return removeVideoSource(getVideoSource(sourceType));
    }

    /**
     * Removes a video source.
     *
     * @param sourceType
     * @param videoStreamId
     * @return boolean
     */
    protected boolean removeVideoSource(int sourceType, int videoStreamId) {
        return removeVideoSource(getVideoSource(sourceType, videoStreamId));
    }

    /**
     *
     * @param sourceFound
     * @return boolean
     */
    private boolean removeVideoSource(VideoSource sourceFound) {
        boolean bFound = false;

        // A source that is already inactive still passes this test. For a far source that means
        // the counter is decremented a second time.
        if (sourceFound != null) {
            // to manage the list of far sources
            if (sourceFound.getSourceType() == VideoSource.FAR) {
                // deactivate the video source
                sourceFound.setSourceActive(false);

                m_numFarVideoSources--;

                // With no far sites left, the speaker falls back to the near site.
                if (m_numFarVideoSources == 0) {
                    m_farVideoSpeaker = null;
                    m_currentVideoSpeaker = m_nearSource;

                    // The near site is the speaker again, so CP visibility must be recomputed in
                    // mode 1.
                    updateCPDisplayEnable();
                } // end if()
                else // more than one far site in current call
                {
                    // automatically set another one as the current speaker
                    // if the current speaker is removed
                    if (m_farVideoSpeaker == sourceFound) {
                        VideoSource videoSource = null;
                        VideoSource previousSpeaker = m_currentVideoSpeaker;

                        m_farVideoSpeaker = null;
                        // The near site stands in until another active far source is found; the
                        // removed source is already inactive, so it cannot be picked again.
                        m_currentVideoSpeaker = m_nearSource;

                        for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES &&
                          m_farVideoSpeaker == null; i++) {
                            videoSource = (VideoSource) m_farSourceList.elementAt(i);

                            if (videoSource != null && videoSource.isSourceActive()) {
                                m_farVideoSpeaker = videoSource;

                                // The current speaker moves to the new far speaker only if the
                                // removed source was the current speaker. If the near site was
                                // speaking, it stays.
                                if (previousSpeaker == sourceFound) {
                                    m_currentVideoSpeaker = m_farVideoSpeaker;
                                } // end if()
                            } // end if()
                        } // end for()
                    } // end if()
                } // end else
            } // end if()
            else
            {
                sourceFound.setSourceActive(false);
            } // end else

            bFound = true;
        } // end if() source has been found

        return bFound;
    } // end removeVideoSource(sourceFound)

    /**
     * Returns the first active far source that is currently receiving
     * a snapshot, or null if there is none.
     *
     * @return VideoSource
     */
    protected VideoSource findFarVideoSourceReceivingASnapshot() {
        VideoSource sourceFound = null;
        VideoSource videoSource = null;

        // Stops at the first match in slot order, so with several matching sources the one in the
        // lowest slot is returned.
        for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES && sourceFound == null; i++) {

            videoSource = (VideoSource) m_farSourceList.elementAt(i);

            if (videoSource != null && videoSource.isSourceActive() &&
              videoSource.isReceivingSnapshot()) {
                sourceFound = videoSource;
            } // end if()
        } // end for()

        return sourceFound;
    } // end findFarVideoSourceReceivingASnapshot()

    /**
     * Returns all active far video sources.
     *
     * @return Vector
     */
    protected Vector getAllFarVideoSources() {
        // Returns a new Vector, so the caller can change it without affecting the slot list.
        Vector vector = new Vector();
        VideoSource videoSource = null;

        for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES; i++) {

            videoSource = (VideoSource) m_farSourceList.elementAt(i);

            if (videoSource != null && videoSource.isSourceActive()) {
                vector.addElement(videoSource);
            }
        } // end for()

        return vector;
    } // end getAllFarVideoSources()

    /**
     * MP DISPLAY MODE UPDATE
     *
     */
    public void updateMPDisplayMode(int newMPDisplayMode) {
        m_mpDisplayMode = newMPDisplayMode;

        updateCPDisplayEnable();

    }

    /**
     * Returns the current MP display mode.
     *
     * @return
     */
    public int getMPDisplayMode() {
        return m_mpDisplayMode;
    }

    // CP is shown in mode 2, and in mode 1 while the near site is the speaker
    private void updateCPDisplayEnable() {
        // An inactive CP source is left alone, since enableForDisplay() would force it to disabled
        // anyway.
        if (m_cpSource.isSourceActive()) {
            // Mode 2 always shows CP. Mode 1 shows it only while the near site is the current
            // speaker. Any other mode hides it.
            boolean enabled = m_mpDisplayMode == PresentationConstants.DISCUSSION ||
              (m_mpDisplayMode == PresentationConstants.PRESENTATION && m_currentVideoSpeaker == m_nearSource);

            m_cpSource.enableForDisplay(enabled);
        }

    }

    // VideoSourceContainer debugging method over all far sources
    public void dump() {
        VideoSource currentVS = null;

        // Reads each slot but produces no output.
        for (int i = 0; i < MAX_NUM_FAR_VIDEO_SITES; i++) {
            currentVS = (VideoSource) m_farSourceList.elementAt(i);

        } // end for()
    }

} // end class VideoSourceContainer
