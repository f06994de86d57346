/*
 * Keeps the six numbered source slots of the video screen's content source picker. It fills each
 * slot's ID, type, icon, hover icon and label from camera, content and configuration state, and
 * turns a slot press into a camera selection or a play or stop of a non-camera source. A caller
 * runs updateNearSourceIcons, which on non-K80 systems first records which camera constant sits in
 * each slot and counts the slots, then labels the slots through a chain of private methods that
 * must walk the sources in the same order. updateSourceIconVisibility then shows only the first
 * m_numOfSources slots, and onProcessSelectSource reads the slot type and index array to act on a
 * press.
 */
package rallavex.screens.videoscreen;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.FeatureSet;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.trace.Trace;

public class ContentIconSourceManager
{
    /**
     * These manager instances are fetched once, when this class is loaded, and are shared by every
     * instance.
     */
    private static CameraManager ms_cameraMgr = CameraManager.getInstance();
    private static ContentManager ms_contentMgr = ContentManager.getInstance();
    private static ContentDirector ms_contentDir = ContentDirector.getInstance();
    private static ConferenceStats ms_confStats = ConferenceStats.getInstance();
    private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();

    /**
     * Indexed by slot number 1 to 6; init leaves element 0 null, so slot numbers are used directly
     * as indexes.
     */
    private SourceSelectionData[] m_sourceData;
    /**
     * Count of leading slots, starting at slot 1, that updateSourceIconVisibility shows.
     */
    private int m_numOfSources = 0;

    private static ContentIconSourceManager ms_instance = null;
    /**
     * Slot number of the selected source; within this class only the K80 labeling path changes it
     * after init.
     */
    private int m_selectedIndex;

    /**
     * Maps a slot to the camera constant shown in it, or -1 for none; the non-K80 path stores slot
     * n at element n and never writes element 0.
     */
    private int[] m_indexArray;

    public ContentIconSourceManager()
    {
        // When the object comes from getInstance, init replaces these starting values; for
        // example, the selected slot becomes 5.
        m_numOfSources = 6;
        m_selectedIndex = 1;
        m_indexArray = new int[]{-1, -1, -1, -1, -1, -1};
    }

    public static ContentIconSourceManager getInstance()
    {
        if (ms_instance == null)
        {
            // init runs right after construction so the slot objects exist before any update or
            // visibility call.
            ms_instance = new ContentIconSourceManager();

            ms_instance.init();
        }

        return ms_instance;
    }

    public void init()
    {
        m_sourceData = null;
        // Seven elements let slot numbers 1 to 6 index directly; each call replaces all slot
        // objects, dropping any icons or names set earlier.
        m_sourceData = new SourceSelectionData[7];

        for (int ii = 1; ii <= 6; ii++)
        {
            m_sourceData[ii] = new SourceSelectionData(ii, true);
        }

        m_numOfSources = 6;

        // Sets the camera role config var to Content, which the K80 branch of
        // updateNearSourceIcons checks before doing any work.
        ConfigurationManager.getInstance().setConfigVar("camerarolehuanghe", "Content", false);

        m_selectedIndex = 5;
    }

    /**
     * A non-K80 update, or a K80 update while the camera role is Content, overwrites a count set
     * here.
     */
    public void setNumOfSources(int numOfSources)
    {
        m_numOfSources = numOfSources;
    }

    public int getNumOfSources()
    {
        return m_numOfSources;
    }

    /**
     * No bounds check: index must be 0 to 6, and 0 returns null after init.
     */
    public SourceSelectionData getSource(int index)
    {
        return m_sourceData[index];
    }

    public void updateNearSourceIcons()
    {
        // On K80 systems slot n always shows near camera n, so the index array is filled with 1 to
        // 6 and the per-slot work is left to the labeling step; if the role var is not Content,
        // nothing is updated.
        if (SystemType.isK80())
        {
            if (ConfigurationManager.getInstance().getConfigVar("camerarolehuanghe").equals("Content"))
            {
                for (int ii = 0; ii < 6; ii++)
                {
                    m_indexArray[ii] = ii + 1;
                }

                updateNearSource();
            }
        }

        else
        {
            // Counting restarts at 0 and each available camera is written at its new count, so
            // cameras fill slots 1 upward in the fixed order doc, VCR, aux 1, aux 2; the labeling
            // step walks the same order and relies on this.
            m_numOfSources = 0;

            // Add the active camera sources
            if (ms_contentMgr.isVCCameraDocAvailable())
            {
                m_numOfSources++;

                m_indexArray[m_numOfSources] = CameraControl.getDOC_CAMERA();
            }

            if (ms_contentMgr.isVCCameraVcrAvailable())
            {
                m_numOfSources++;

                m_indexArray[m_numOfSources] = CameraControl.getVCR_CAMERA();
            }

            if (ms_contentMgr.isVCCameraAux1Available())
            {
                m_numOfSources++;

                m_indexArray[m_numOfSources] = CameraControl.getAUX_CAMERA();
            }

            if (FeatureSet.isFiveVideoInputsCapable())
            {
                if (ms_contentMgr.isVCCameraAux2Available())
                {
                    m_numOfSources++;

                    m_indexArray[m_numOfSources] = CameraControl.getAUX_CAMERA2();
                }
            }

            // Clears entries past the last camera so that slots later used for non-camera sources,
            // or left empty, hold -1. Example: with only the VCR and aux 1 available, the count is
            // 2, element 1 holds the VCR constant, element 2 the aux constant, and elements 3 to 5
            // become -1.
            int iMaxLenghth =  m_indexArray.length;

            if (m_numOfSources < iMaxLenghth)
            {
                for (int iCount = m_numOfSources + 1; iCount < iMaxLenghth; iCount++)
                {
                    m_indexArray[iCount] = -1;
                }
            }

            // Add the non-camera sources

            if (ms_contentMgr.isVisualConcertAvailable())
            {
                // Non-camera sources only raise the count and get no index array entry, so their
                // slots keep -1. Continuing the example, Visual Concert and LAN both available
                // bring the count to 4, and slots 3 and 4 become those sources.
                m_numOfSources++;
            }

            if (ms_contentMgr.isVCLanAvailable())
            {
                m_numOfSources++;
            }

            ms_contentMgr.getActiveSource();

            // The labeling chain re-checks availability in the same order, so slot n there matches
            // element n of the index array built here.
            updateNearSource();
        }
    }

    /**
     * Passes straight through to the labeling method; this chain does no other work.
     */
    private void updateNearSource()
    {
        updateNearSourceWithVOCOn();
    }

    private void updateNearSourceWithVOCOn()
    {
        updateNearSourceTypeImageIconAndName();
    }

    /**
     * Fills each shown slot's ID, type, icon, hover icon and label. A running source gets the
     * CameraSelection_Off.png hover icon and its label followed by -- and the translated OFF tag;
     * other slots clear the hover icon. On K80 systems it also sets the final source count.
     */
    private void updateNearSourceTypeImageIconAndName()
    {
        SourceSelectionData sSource = null;
        String name = null;

        int iCount = 0;
        int cameraIndex = -1;

        if (SystemType.isK80())
        {
            // K80 slots 1 to 5 are near cameras 1 to 5, with icons from per-slot config vars; the
            // whole method returns early if a slot object is missing. Their type is not set here.
            for (iCount = 1; iCount <= 5; iCount++)
            {
                sSource = m_sourceData[iCount];

                if (sSource == null)
                {
                    return;
                }

                sSource.setID(iCount);

                sSource.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon" + iCount + "huanghe"));

                name = null;

                // Maps the slot number to the name the content manager uses to report a running
                // source.
                switch (iCount)
                {
                    case 1:
                        name = "main";

                        break;

                    case 2:
                        name = "aux";

                        break;

                    case 3:
                        name = "doc";

                        break;

                    case 4:
                        name = "vcr";
                        break;

                    case 5:
                        name = "com";

                        break;

                    default:
                        name = null;

                        break;

                }

                if ((name != null) && ms_contentMgr.isSourceRunning(name))
                {
                    // Each running slot overwrites the selection, so a later running slot,
                    // including the LAN slot, replaces an earlier one.
                    setSelectedSourceIndex(iCount);

                    sSource.setIconOver("CameraSelection_Off.png");

                    sSource.setName(new StringBuffer().append(ms_cameraMgr.getNearCameraName(iCount)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
                }
                else
                {
                    sSource.setIconOver(null);

                    sSource.setName(ms_cameraMgr.getNearCameraName(iCount));
                }
            }

            // After the loop iCount is 6, so the LAN source takes slot 6 and the count becomes 6;
            // without LAN, only slots 1 to 5 are shown.
            if (ms_contentMgr.isVCLanAvailable())
            {
                m_numOfSources = 6;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);

                    sSource.setType(2);

                    if (ms_contentMgr.isVCLanRunning())
                    {
                        setSelectedSourceIndex(iCount);

                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append("PPCIP--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver(null);

                        sSource.setName("PPCIP");
                    }
                }
            }
            else
            {
                m_numOfSources = 5;
            }
        }

        else

        {
            // Non-K80 slots are filled from 1 upward in the order used by updateNearSourceIcons,
            // so m_indexArray[iCount] holds this slot's camera constant. The iCount <= 6 checks
            // keep writes inside the slot array, and this branch never changes the selected slot.
            if (ms_contentMgr.isVCCameraDocAvailable())
            {
                iCount++;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);

                    // Type 1 marks a camera whose content role config var is Content, and
                    // onProcessSelectSource sends it to the content director; a press on a type 0
                    // slot only traces a message.
                    if (ms_configMgr.getConfigVar("cameracontent1").equals("Content"))
                    {
                        sSource.setType(1);
                    }
                    else
                    {
                        sSource.setType(0);
                    }

                    ContentSource contentSource = ms_contentMgr.getActiveSource();

                    cameraIndex = m_indexArray[iCount];

                    // The icon config var follows the camera, not the slot it lands in; the doc
                    // camera always uses cameraicon1.
                    sSource.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon1"));

                    // The OFF label needs an active content source, this camera running, and the
                    // slot holding the doc camera constant.
                    if ((contentSource != null) && ms_contentMgr.isVCCameraDocRunning() &&
                        (cameraIndex == CameraControl.getDOC_CAMERA()))
                    {
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append(ms_cameraMgr.getNearCameraName(cameraIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIconOver(null);

                        sSource.setName(ms_cameraMgr.getNearCameraName(cameraIndex));
                    }
                }
            }

            if (ms_contentMgr.isVCCameraVcrAvailable())
            {
                iCount++;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);

                    String cameracontent2String = ms_configMgr.getConfigVar("cameracontent2");

                    // When the doc camera constant is -1, the VCR reads its role from
                    // cameracontent1 instead of cameracontent2, while its icon still comes from
                    // cameraicon2.
                    if (CameraControl.getDOC_CAMERA() == -1)
                    {
                        cameracontent2String = ms_configMgr.getConfigVar("cameracontent1");
                    }

                    if (cameracontent2String.equals("Content"))
                    {
                        sSource.setType(1);
                    }
                    else
                    {
                        sSource.setType(0);
                    }

                    ContentSource contentSource = ms_contentMgr.getActiveSource();

                    cameraIndex = m_indexArray[iCount];

                    sSource.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon2"));

                    if ((contentSource != null) && ms_contentMgr.isVCCameraVcrRunning() &&
                        (cameraIndex == CameraControl.getVCR_CAMERA()))
                    {
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append(ms_cameraMgr.getNearCameraName(cameraIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIconOver(null);

                        sSource.setName(ms_cameraMgr.getNearCameraName(cameraIndex));
                    }
                }
            }

            if (ms_contentMgr.isVCCameraAux1Available())
            {
                iCount++;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);

                    if (ms_configMgr.getConfigVar("cameracontent3").equals("Content"))
                    {
                        sSource.setType(1);
                    }
                    else
                    {
                        sSource.setType(0);
                    }

                    ContentSource contentSource = ms_contentMgr.getActiveSource();

                    cameraIndex = m_indexArray[iCount];

                    sSource.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon3"));

                    if ((contentSource != null) && ms_contentMgr.isVCCameraAux1Running() &&
                        (cameraIndex == CameraControl.getAUX_CAMERA()))
                    {
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append(ms_cameraMgr.getNearCameraName(cameraIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIconOver(null);

                        sSource.setName(ms_cameraMgr.getNearCameraName(cameraIndex));
                    }
                }
            }

            // Aux 2 is considered only on five-input systems, matching the same check in
            // updateNearSourceIcons so that slot positions agree.
            if (FeatureSet.isFiveVideoInputsCapable())
            {
                if (ms_contentMgr.isVCCameraAux2Available())
                {
                    iCount++;

                    if (iCount <= 6)
                    {
                        sSource = m_sourceData[iCount];

                        sSource.setID(iCount);

                        if (ms_configMgr.getConfigVar("cameracontent4").equals("Content"))
                        {
                            sSource.setType(1);
                        }
                        else
                        {
                            sSource.setType(0);
                        }

                        ContentSource contentSource = ms_contentMgr.getActiveSource();

                        cameraIndex = m_indexArray[iCount];

                        sSource.setIcon(ConfigurationManager.getInstance().getConfigVar("cameraicon4"));

                        if ((contentSource != null) && ms_contentMgr.isVCCameraAux2Running() &&
                            (cameraIndex == CameraControl.getAUX_CAMERA2()))
                        {
                            sSource.setIconOver("CameraSelection_Off.png");

                            sSource.setName(new StringBuffer().append(ms_cameraMgr.getNearCameraName(cameraIndex)).append("--").append(LanguageBuilder.translateTag("OFF")).toString());
                        }
                        else
                        {
                            sSource.setIconOver(null);

                            sSource.setName(ms_cameraMgr.getNearCameraName(cameraIndex));
                        }
                    }
                }
            }

            if (ms_contentMgr.isVisualConcertAvailable())
            {
                iCount++;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);


                    // Type 3 makes a press toggle the source named Visual Concert.
                    sSource.setType(3);

                    if (ms_contentMgr.isVisualConcertRunning())
                    {
                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append("Visual Concert" + "--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver(null);

                        sSource.setName("Visual Concert");
                    }
                }
            }

            if (ms_contentMgr.isVCLanAvailable())
            {
                iCount++;

                if (iCount <= 6)
                {
                    sSource = m_sourceData[iCount];

                    sSource.setID(iCount);

                    // Type 2 makes a press toggle the vclan source, although the slot is labelled
                    // PPCIP.
                    sSource.setType(2);

                    if (ms_contentMgr.isVCLanRunning())
                    {
                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver("CameraSelection_Off.png");

                        sSource.setName(new StringBuffer().append("PPCIP--").append(LanguageBuilder.translateTag("OFF")).toString());
                    }
                    else
                    {
                        sSource.setIcon("OnVideoLaptop.png");
                        sSource.setIconOver(null);

                        sSource.setName("PPCIP");
                    }
                }
            }
        }
    }

    /**
     * Shows the icon and number buttons of slots 1 to m_numOfSources and hides the rest; for
     * example, a count of 4 shows slots 1 to 4 and hides 5 and 6. A count above 6 shows all six,
     * and every slot object must exist, so init must have run.
     */
    public void updateSourceIconVisibility()
    {
        boolean visible;

        for (int ii = 1; ii <= 6; ii++)
        {
            visible = (ii <= m_numOfSources);

            m_sourceData[ii].getIconButton().setVisible(visible);

            m_sourceData[ii].getNumButton().setVisible(visible);
        }
    }

    public void setSelectedSourceIndex(int index)
    {
        m_selectedIndex = index;
    }

    public int getSelectedSourceIndex()
    {
        return m_selectedIndex;
    }

    private static final String PPCIP = "PPCIP";

    /**
     * No bounds check: only indexes 0 to 5 exist, and -1 means the slot holds no camera.
     */
    public int getCameraSourceIndex(int index)
    {
        return m_indexArray[index];
    }

    /**
     * Acts on a slot press according to the slot's type: a camera is selected through the content
     * director, while a Visual Concert or LAN source is stopped if it is running and started
     * otherwise. Index 0, or a missing slot object, does nothing.
     */
    public void onProcessSelectSource(int index)
    {
        SourceSelectionData sSource = m_sourceData[index];

        if (sSource != null)
        {
            if (sSource.getType() == 1) //camera
            {
                // K80 slot numbers are near camera numbers themselves; elsewhere the slot is
                // mapped through the index array, so slot 1 gives the VCR constant when the doc
                // camera is absent.
                int cameraRealIndex = (SystemType.isK80() ? index : getCameraSourceIndex(index));

                Trace.traceDebug(this, new StringBuffer().append("getCameraRealIndex = ").append(cameraRealIndex).toString());

                ms_contentDir.selectNearCamera(cameraRealIndex);
            }

            else
            {
                String sourceName = null;

                if (sSource.getType() == 3)
                {
                    sourceName = "Visual Concert";
                }

                else if (sSource.getType() == 2)
                {
                    sourceName = "vclan";
                }

                // Types other than 1, 2 and 3, such as 0, leave the name null and only trace a
                // message.
                if (sourceName != null)
                {
                    if (ContentManager.getInstance().isSourceRunning(sourceName))
                    {
                        ms_contentDir.onButtonStop(sourceName);
                    }

                    else
                    {
                        ms_contentDir.onButtonPlay(sourceName);
                    }
                }

                else
                {
                    Trace.traceDebug(this, "onProcessSelectSource: no visual concert or vclan available");
                }
            }
        }
    }
}
