package rallavex.presentation.display;

import java.util.Vector;

import rallavex.util.trace.Trace;

/**
 * Holds the state of one video source: type, active flag, stream ID, format, aspect ratio,
 * snapshot progress and the panels showing it. The type is fixed at construction and init() never
 * resets it.
 */
public class VideoSource {

    // a glogbal switch for output
    private static final boolean DEBUG_OUTPUT = false;
    // format size
    public static final int QCIF = 0;
    public static final int SIF = 1;
    public static final int CIF = 2;
    public static final int QSIF = 3;
    // 2CIF and 2SIF
    public static final int TWO_CIF = 4;
    public static final int TWO_SIF = 5;

    // default to SIF
    private int m_nFormatSize = 1;
    // aspect ratio
    public static final int ASPECT_RATIO_4X3 = 0;
    public static final int ASPECT_RATIO_16X9 = 1;
    private int m_nAspectRatio = ASPECT_RATIO_4X3;
    // video source types
    public static final int CONTENT = 1;
    /**
     * Type values are single bits apart from NONE, so each type is distinct; CONTENT is 1 << 0.
     */
    public static final int CONTENT_PREVIEW = 1 << 6;
    public static final int CONT_PRESENCE = 1 << 1;
    public static final int FAR = 1 << 2;
    // Far Multi Party (FarMP)
    public static final int FAR_MP = 1 << 4;
    public static final int NEAR = 1 << 3;

    public static final int NONE = 0;
    // contSplash is treated as SPLASH
    public static final int CONTENT_SPLASH = 1 << 5;

    // is this source to be enabled for display on screen?
    private boolean m_enableForDisplay = true;

    // there is one source type per VideoSource
    private int m_sourceType = NONE;

    private boolean m_bSourceActive;

    // a Vector of VideoPanels
    private Vector m_videoPanelList;

    private int m_videoStreamID;

    // true if this source is suspended by VideoPause command
    private boolean m_bSuspendedVideo;

    // true if the content stream has started and is currently receiving
    // the snapshot
    private boolean m_bReceivingSnapshot;

    // true after the snapshot image has been posted and until the video
    // stream stops
    private boolean m_bSnapshotPosted;

    public VideoSource(int sourceType) {
        m_sourceType = sourceType;

        // this vector will typically contain only one VideoPanel but
        // in the case of Content may contain three: FullScreen, Content
        // Picture in Picture, Expanded Composite Content, etc.
        m_videoPanelList = new Vector(4);
        // init() runs after the Vector is created, because it clears that list.
        init();
    }

    /**
     * Resets all state to its defaults except the source type and stream ID, and empties the panel
     * list. Called on every activation, so any panels still attached at that point are dropped.
     */
    public void init() {
        // do not reset source type, let the constructor set it and
        // never change it until the source is deleted
        m_bSuspendedVideo = false;
        m_bReceivingSnapshot = false;
        m_bSnapshotPosted = false;
        // updated when the source is activated or deactivated
        m_bSourceActive = false;
        // default to SIF
        m_nFormatSize = SIF;
        m_nAspectRatio = ASPECT_RATIO_4X3;
        m_enableForDisplay = true;

        if (!m_videoPanelList.isEmpty()) {
            m_videoPanelList.removeAllElements();
        }
    }

    public void enableForDisplay(boolean enable) {
        // Display can only be enabled while the source is active; a request on an inactive source
        // forces the flag to false.
        if (m_bSourceActive) {
            m_enableForDisplay = enable;
        }
        else {
            m_enableForDisplay = false;
        }
    }

    public boolean isEnabledForDisplay() {
        // The stored flag is masked by the active state, so an inactive source never reports
        // itself enabled.
        return m_bSourceActive ? m_enableForDisplay : false;
    }

    public int getSourceType() {
        return m_sourceType;
    }

    public boolean isSourceActive() {
        return m_bSourceActive;
    }

    public void setSourceActive(boolean bActive) {
        m_bSourceActive = bActive;
        // Activating also enables display and deactivating disables it, which overrides any
        // earlier enableForDisplay() call.
        m_enableForDisplay = bActive;

        // If the stream is not active, it is not receiving the snapshot or
        // has posted the snapshot. This may happen if the stream was stopped
        // abruptly without receiving the ContendStop indication.
        if (!bActive) {
            m_bSnapshotPosted = false;
            m_bReceivingSnapshot = false;
        }
    } // end setSourceActive()

    /**
     * @return Vector
     */
    public Vector getVideoPanelList() {
        // Returns the live Vector, not a copy, so changes made by the caller affect this source.
        return m_videoPanelList;
    }

    public void addVideoPanel(VideoPanel videoPanel) {
        m_videoPanelList.addElement(videoPanel);
    }

    public void removeVideoPanel(VideoPanel videoPanel) {
        m_videoPanelList.removeElement(videoPanel);
    }

    /**
     * @return int
     */
    public int getVideoStreamID() {
        return m_videoStreamID;
    }

    /**
     * @param videoStreamID
     */
    public void setVideoStreamID(int videoStreamID) {
        m_videoStreamID = videoStreamID;
    }

    public String getSourceName() {
        return getSourceName(m_sourceType);
    }

    /**
     * CONTENT_PREVIEW, FAR_MP and CONTENT_SPLASH have no case here, so their name is "UNKNOWN".
     */
    public static String getSourceName(int sourceType) {
        String name = null;

        switch (sourceType) {
            case NONE:
                name = "NONE";
                break;
            case CONTENT:
                name = "CONTENT";
                break;
            case CONT_PRESENCE:
                name = "CONT_PRESENCE";
                break;
            case FAR:
                name = "FAR";
                break;
            case NEAR:
                name = "NEAR";
                break;
            default:
                name = "UNKNOWN";
                break;
        } // end switch

        return name;
    }

    /**
     * Called when the stream source starts receiving the snapshot image
     */
    public void onReceiveSnapshotStart() {
        m_bReceivingSnapshot = true;
    }

    /**
     * Called when the stream source received the snapshot image
     *
     * Presence sources do not send the snapshot
     */
    public void onReceiveSnapshotEnd() {
        m_bReceivingSnapshot = false;

        // Only CONTENT sources mark the snapshot as posted; other types just stop receiving.
        if (m_sourceType == CONTENT) {
            m_bSnapshotPosted = true;
        }
    }

    public boolean isReceivingSnapshot() {
        return m_bReceivingSnapshot;
    }

    // true after the snapshot image has been posted and until the video stream
    // stops
    public boolean isSnapshotPosted() {
        return m_bSnapshotPosted;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String s = getSourceName();
        if (isSourceActive()) {
            s = s + "; stream ID = " + getVideoStreamID();
            // Reads the raw field, not isEnabledForDisplay(), though this branch only runs while
            // the source is active anyway.
            if (m_enableForDisplay) {
                s = s + " is enabled for display ";
            } else {
                s = s + " is not enabled for display ";
            }
        } else {
            s = s + "; source is not active";
        }

        if (m_bReceivingSnapshot) {
            s = s + " and is receiving a snapshot";
        }

        if (m_bSnapshotPosted) {
            s = s + " and has posted a snapshot";
        }

        s = s + ".";

        return s;
    } // end toString()

    public void setVideoFormatSize(int size) {
        switch (size) {
            case QCIF:
            case SIF:
            case CIF:
            case QSIF:
            case TWO_CIF:
            case TWO_SIF:
                m_nFormatSize = size;
                break;
            default:
                // An unsupported value is traced and the previous size is kept.
                Trace.traceDebug(this, "video format size not supported: " + size);
        } // end switch

    } // end setVideoFormatSize()

    /**
     * @param size
     */
    public void setVideoFormatSize(String size) {
        // Matching ignores case, so "cif" gives CIF. A null input matches nothing and is only
        // traced.
        if ("QCIF".equalsIgnoreCase(size)) {
            m_nFormatSize = QCIF;
        }
        else if ("QSIF".equalsIgnoreCase(size)) {
            m_nFormatSize = QSIF;
        }
        else if ("CIF".equalsIgnoreCase(size)) {
            m_nFormatSize = CIF;
        }
        else if ("SIF".equalsIgnoreCase(size)) {
            m_nFormatSize = SIF;
        }
        else if ("2CIF".equalsIgnoreCase(size)) {
            m_nFormatSize = TWO_CIF;
        }
        else if ("2SIF".equalsIgnoreCase(size)) {
            m_nFormatSize = TWO_SIF;
        }
        else {
            Trace.traceDebug(this, "video format size not supported: " + size);
        }

    }

    /**
     * @return int
     */
    public int getVideoFormatSize() {
        return m_nFormatSize;
    }

    /**
     * @param aspectRatio
     */
    public void setAspectRatio(int aspectRatio) {
        switch (aspectRatio) {
            case ASPECT_RATIO_4X3:
            case ASPECT_RATIO_16X9:
                // Any other value falls back to 4:3 and is not rejected.
                m_nAspectRatio = aspectRatio;
                break;
            default:
                // default is 4:3 if aspect ratio is not signaled
                m_nAspectRatio = ASPECT_RATIO_4X3;

        } // end switch

    } // end setAspectRatio()

    /**
     * @return int
     */
    public int getAspectRatio() {
        return m_nAspectRatio;
    }

} // end class VideoSource
