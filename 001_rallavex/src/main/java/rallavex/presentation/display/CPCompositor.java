package rallavex.presentation.display;

import rallavex.nativeaccess.CmdResult;
import rallavex.nativeaccess.NativeAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * Description: Manages the video sources of a CP compositor stream.
 */
@SuppressWarnings("unchecked")
public class CPCompositor
{
    private static final boolean DEBUG_OUTPUT  = false;

    static private int ms_nMaxNumberVideoSources = 4;

    private CPLayout m_cpLayout;
    private String   m_strCPStreamID = null;
    private PVector  m_sourceList;
    private PVector  m_sortedPossibleSourceList;
    private PVector  m_possibleSourceList;

    public CPCompositor()
    {
        /**
         * Initialize the compositor
         */
        // Create one videocp for each compositor
        CmdResult cmdres = new CmdResult();
        NativeAccess.sendMessage("videocpstarths", cmdres);
        m_strCPStreamID = cmdres.resultString();

        // A null or empty reply becomes "-1", so getStreamID can still parse the ID.
        if (null == m_strCPStreamID || m_strCPStreamID.equals(""))
        {
            m_strCPStreamID = "-1";
        }
        // Sets the border colour for stream 0 of this CP stream. setCurrentSpeaker sends the same
        // command to reset it before highlighting a speaker.
        NativeAccess.sendMessage(new StringBuffer().append("videocpsethsbordercolor " ).
                                 append( m_strCPStreamID).
                                 append( " 0 ").append( "67 166 91").toString());

        // Create CP layout manager
        m_cpLayout = new CPLayout(0, m_strCPStreamID);

        // Create video source list
        m_sourceList = new PVector();
        m_sortedPossibleSourceList = new PVector();
        m_possibleSourceList = new PVector();
        // The limit is static, so constructing a compositor resets any value set by
        // setMaxNumberVideoSources for every instance.
        ms_nMaxNumberVideoSources = 4; // start with a CP layout of 4 video sources
    }

    /**
     * Add a video source to the possible source list; this is the list of sources which could be
     * displayed in the CP. A source already in the list is not added again. A source of type 8 is
     * put at the front of the lists; any other source is appended at the end.
     *
     * @param source
     *            VideoSource to add
     */
    public void addVideoSource(VideoSource source)
    {
        if (!m_possibleSourceList.contains(source))
        {
            // A type 8 source goes to the front. On an empty list, appending gives the same
            // result, so that case takes the else branch.
            if ((source.getSourceType() == 8) && ( m_possibleSourceList.size()!= 0))
            {
                // Copies are taken before clearing, so the earlier order can be re-added behind
                // the new source.
                PVector vectorWithoutM8Inset      = getDuplicateVector( m_possibleSourceList);
                PVector sortedVectorWithoutM8Inset    = getDuplicateVector( m_sortedPossibleSourceList);

                m_possibleSourceList.removeAllElements();
                m_sortedPossibleSourceList.removeAllElements();
                m_possibleSourceList.addElement(source);
                m_sortedPossibleSourceList.addElement(source);

                // Both lists always hold the same elements, so index i is valid in the sorted copy
                // too.
                for (int i = 0; i < vectorWithoutM8Inset.size() ; i++)
                {
                    VideoSource videoSource = (VideoSource)vectorWithoutM8Inset.elementAt(i);
                    m_possibleSourceList.addElement(videoSource);
                    videoSource = (VideoSource)sortedVectorWithoutM8Inset.elementAt(i);
                    m_sortedPossibleSourceList.addElement(videoSource);
                }
            }
            else
            {
                m_possibleSourceList.addElement(source);
                m_sortedPossibleSourceList.addElement(source);
            }
        }

    }

    /**
     * Remove a video source from the CP stream.
     *
     * @param source
     *            VideoSource to remove
     */
    public void removeVideoSource(VideoSource source)
    {

        m_possibleSourceList.removeElement(source);
        m_sortedPossibleSourceList.removeElement(source);
    }

    /**
     * Remove a video source from the CP stream.
     *
     * @param streamID
     */
    public void removeVideoSource(int  streamID)
    {
        VideoSource foundSource = null;
        VideoSource videoSource = null;
        // Stops at the first match and skips null entries. Nothing changes if no source has this
        // stream ID.
        for (int i=0; (i<m_possibleSourceList.size()) && (foundSource == null); i++)
        {
            videoSource = (VideoSource)m_possibleSourceList.elementAt( i );
            if ((videoSource!= null) && videoSource.getVideoStreamID()==streamID)
            {
                foundSource = videoSource ;
            }
        }
        if (foundSource != null)
        {
            m_possibleSourceList.removeElement(foundSource );
            m_sortedPossibleSourceList.removeElement(foundSource );
        }
    }

    /**
     * Call the compositor layout manager to lay out or redo the old layout.
     */
    public void doLayout()
    {
        m_cpLayout.layoutCompositor();
    }

    /**
     * get returns the aspect ratio.
     *
     * @return int
     */
    public int getCurrentCPAspectRatio()
    {
        return m_cpLayout.getCurrentCPAspectRatio();
    }

    /**
     * Get the compositor's stream ID.
     *
     * @return NativeAccess streamID
     */
    public int getStreamID()
    {
        // Returns -1 when the native call gave no ID. Any other non-numeric ID throws
        // NumberFormatException.
        return Integer.parseInt(m_strCPStreamID);
    }

    /**
     * Set the current speaker to source.
     *
     * @param source
     *            VideoSource of current speaker
     */
    public void setCurrentSpeaker(VideoSource source)
    {
        // m_sourceList is only refilled by getCPSourceList, so this tests membership in the last
        // chosen layout.
        if (m_sourceList.contains(source))
        {
            // Moving a source to the end marks it as the most recent speaker. A type 8 source is
            // never moved, so it keeps its front slot.
            if (source.getSourceType() != 8)
            {
                m_sortedPossibleSourceList.removeElement(source);
                m_sortedPossibleSourceList.addElement(source);
            }

            // Resets the border colour first, then gives the speaker's stream its own colour, so
            // only one stream is highlighted.
            NativeAccess.sendMessage(new StringBuffer().append("videocpsethsbordercolor ").
                                     append( m_strCPStreamID).append( " 0 ").
                                     append( "67 166 91").toString());


            NativeAccess.sendMessage(new StringBuffer().append("videocpsethsbordercolor ").
                                     append( m_strCPStreamID).
                                     append( " ").
                                     append( source.getVideoStreamID()).
                                     append( " ").
                                     append( "152 72 160").toString());


        }

        else
        {
            // Keep track of last speaker that isn't in the CP
            m_sortedPossibleSourceList.removeElement(source);
            // The speaker is now last in the sorted list, so a new layout can bring it into the
            // CP.
            m_sortedPossibleSourceList.addElement(source);
            doLayout();
        }
    }

    /**
     * Disables the hardware compositor. The streams associated with it are restored to their "full
     * frame" positions.
     */
    public void disable()
    {
        m_cpLayout.disable();
    }

    /**
     * isCompositorFull signals true if the compositor is "full", i.e. is using
     * ms_nMaxNumberVideoSources or more sources.
     *
     * @return
     */
    public boolean isCompositorFull()
    {
        // The compositor counts as full at exactly the limit, not only above it.
        if (m_sourceList.size() < ms_nMaxNumberVideoSources) return false;
        else
        {
            return true;
        }
    }


    /**
     * Return the number of video sources in the compositor.
     *
     * @return int number
     */
    public int numVideoSources()
    {
        return m_sourceList.size();
    }

    /**
     * setLayoutNotCenter forces the compositor to not center if it possible to do so.
     *
     * @param bForceNotCenter
     */
    public void setLayoutNotCenter(boolean bForceNotCenter)
    {
        m_cpLayout.setForceNotCenterLayout(bForceNotCenter);
    }

    /**
     * getHSAspectRatioBasedOnDecoderFormat: if any of the sources in the layout has aspect ratio
     * zero, the compositor HS aspect ratio is 4x3 (0); otherwise it is 16x9 (1). With 2 or fewer
     * sources it is always 0.
     *
     * @return int 1 or 0 hs CP aspect ratio
     */
    public int getHSAspectRatioBasedOnDecoderFormat()
    {
        int nCPAspectRatio = 0;
        boolean anyStreamsHaveAspectRatioZero = false;

        {
            int numNonStreamsWithAspectRatioZero = 0;
            for (int i = 0; i < m_sourceList.size(); i++)
            {
                if ((( VideoSource)m_sourceList.elementAt(i)).getAspectRatio() == 0)
                {
                    numNonStreamsWithAspectRatioZero++;
                }
            }
            // One source with aspect ratio 0 is enough to force the 4x3 result.
            anyStreamsHaveAspectRatioZero = (numNonStreamsWithAspectRatioZero >= 1);
        }

        if (!anyStreamsHaveAspectRatioZero)
        {
            nCPAspectRatio = 1;
        }

        // Up to 2 video sources in the CP use the 4x3 rectangle.
        if (m_sourceList.size() <= 2)
        {
            // This check runs last, so it overrides the 16x9 result whenever there are 2 or fewer
            // sources.
            nCPAspectRatio = 0;
        }

        return nCPAspectRatio;
    }

    static public void setMaxNumberVideoSources( int nMaxNumberVideoSources )
    {
        CPCompositor.ms_nMaxNumberVideoSources = nMaxNumberVideoSources;
        Trace.traceDebug("CPCompositor: setMaxNumberVideoSources = "+nMaxNumberVideoSources);
    }

    static public int getMaxNumberVideoSources( )
    {
        return ms_nMaxNumberVideoSources;
    }

    public  PVector getCPSourceList()
    {
        // Pick the sources to show and copy them into the source list
        PVector sources = new PVector();

        int numPossibleSources = m_possibleSourceList.size();

        // When all candidates fit, they are taken in possible-list order and the speaker order is
        // ignored.
        if (numPossibleSources <= ms_nMaxNumberVideoSources)
        {
            //get all possibleVideo sources
            for (int i = 0; i < numPossibleSources; i++)
            {
                sources.addElement(m_possibleSourceList.elementAt(i));
            }
        }
        else
        {

            // The sorted list keeps any type 8 source first, then the others in speaking order,
            // with the most recent last.
            VideoSource source = (VideoSource) m_sortedPossibleSourceList.elementAt(0);



            if (source.getSourceType() == 8)
            {
                // A type 8 source at the front is always kept, plus the most recent others
                sources.addElement(m_sortedPossibleSourceList.elementAt(0));

                // The type 8 slot counts against the limit. For example, with 6 candidates and a
                // limit of 4, this takes index 0 plus indices 3 to 5.
                for( int i=numPossibleSources-ms_nMaxNumberVideoSources+1;i<numPossibleSources;i++)
                {
                    sources.addElement(m_sortedPossibleSourceList.elementAt(i));
                }

            }
            else
            {
                // Takes the newest entries. For example, with 6 candidates and a limit of 4, this
                // takes indices 2 to 5.
                for( int i=numPossibleSources-ms_nMaxNumberVideoSources;i<numPossibleSources;i++)
                {
                    sources.addElement(m_sortedPossibleSourceList.elementAt(i));
                }
            }
        }


        // m_sourceList is replaced by this selection, and isCompositorFull, numVideoSources and
        // setCurrentSpeaker rely on it.
        if (m_sourceList.size() != 0)
        {
            m_sourceList.removeAllElements();
        }


        for (int i = 0 ; i< sources.size(); i++)
        {
            m_sourceList.addElement(sources.elementAt(i));
        }
        return sources;
    }

    /**
     * Shallow copy: the new vector shares the same source objects.
     */
    private PVector getDuplicateVector(PVector sourceVector)
    {
        int size = sourceVector.size();
        PVector returnVector  = new PVector(size);

        for (int i=0; i<size ;i++ )
        {
            returnVector.addElement(sourceVector.elementAt(i));
        }
        return returnVector;
    }
}
