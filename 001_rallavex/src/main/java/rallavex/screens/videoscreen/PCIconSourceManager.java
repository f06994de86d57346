/*
 * Keeps six source-selection slots (array indices 1 to 6) that a video screen shows as icons for
 * near cameras, extra content sources or far cameras. A near or far refresh first recounts the
 * sources from the camera, content and conference managers and stores the current camera as the
 * selected index. It then fills each slot's ID, type, icon and name. Visibility is applied
 * afterwards from that count. A slot press is turned into a near camera selection or a play/stop
 * toggle of a content source. All state lives in one lazily created instance, and m_nearFarString
 * records which view was filled last.
 */
package rallavex.screens.videoscreen;

import rallavex.conference.ConferenceStats;
import rallavex.configuration.ConfigurationManager;
import rallavex.constants.CameraControl;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.SystemType;
import rallavex.presentation.camera.CameraManager;
import rallavex.presentation.content.ContentManager;
import rallavex.presentation.content.ContentSource;
import rallavex.presentation.director.ContentDirector;
import rallavex.util.Math;
import rallavex.util.trace.Trace;

public class PCIconSourceManager
{
	
	/**
	 * Manager singletons are fetched once, when the class loads, and shared by every call.
	 */
	private static CameraManager ms_cameraMgr=CameraManager.getInstance();
	private static ContentManager ms_contentMgr=ContentManager.getInstance();
	private static ContentDirector ms_contentDir=ContentDirector.getInstance();
	private static ConferenceStats ms_confStats = ConferenceStats.getInstance();
	private static ConfigurationManager ms_configMgr = ConfigurationManager.getInstance();
    private static PCIconSourceManager ms_instance = null;
    private static final boolean DEBUG_OUTPUT = false; 

	/**
	 * Slot 0 is never filled; slots are addressed 1 to 6 so a slot index equals the on-screen
	 * source number.
	 */
	private SourceSelectionData m_sourceData[];
	/**
	 * How many slots count as present. A near refresh can push it above 6, but visibility and slot
	 * filling never go past slot 6.
	 */
	private int m_numOfSources = 6;
	/**
	 * Mirrors either the near or the far selected index, depending on which refresh ran last.
	 */
	private int m_selectedIndex = 1;
	/**
	 * Holds the literal "near" or "far"; init compares it with == against the literal, so it must
	 * only ever be assigned from literals.
	 */
	private String m_nearFarString = "near";
	private int m_selectedNearIndex = 1;
	private int m_selectedFarIndex = 1;
	/**
	 * Display name for the VCLan slot, also used with an OFF suffix while that source is running.
	 */
	private String PPCIP="PPCIP";

    /**
     * Creates the instance on the first call and runs init once before returning it; later calls
     * return the same object.
     */
    public static PCIconSourceManager getInstance()
    {
        if( ms_instance == null )
        {
            ms_instance = new PCIconSourceManager();
            ms_instance.init();
        }
        return ms_instance;
    }

    public void init()
    {
    	m_sourceData = null;
    	// Length 7 so indices 1 to 6 map directly; calling init again discards every earlier slot
    	// object.
    	m_sourceData = new SourceSelectionData[7];
    	for ( int i = 1; i <= 6; i ++ )
    	{
    		m_sourceData[i] = new SourceSelectionData(i);
    	}
    	
		m_numOfSources = 6;
		
		// reset the role of the camera to "People"
		ConfigurationManager.getInstance().setConfigVar("camerarolehuanghe","People",false);
		
		// On the first init the mode is still "near"; the far branch runs only if init is called
		// again after a far refresh.
		if ( m_nearFarString == "near" )
		{
			m_selectedNearIndex = ms_cameraMgr.getCurrentCamera();
			m_selectedIndex = m_selectedNearIndex;
		}
		else
		{
			m_selectedFarIndex = ms_cameraMgr.getCurrentFarCamera();
			m_selectedIndex = m_selectedFarIndex;
			
			String confID = ms_confStats.getActiveConference();
			String farConnID = ms_confStats.getIncomingSpeakerConnID(confID);
			// The incoming speaker's connection ID arrives as a string and is converted to an int
			// before the far camera count is looked up.
			m_numOfSources = ms_cameraMgr.getNumFarCameras(Math.atoi(farConnID));
			
			// Clamps a stale selection, e.g. current far camera 4 with only 2 far cameras gives
			// selected index 2.
			if ( m_selectedFarIndex > m_numOfSources )
			{
				Trace.traceDebug(this, "init: far camera index remapping");
				m_selectedFarIndex = m_numOfSources;
				m_selectedIndex = m_selectedFarIndex;
	
			}
		}

    }

	public void setNumOfSources(int num)
	{
		m_numOfSources = num;
	}
	
	public int getNumOfSources()
	{
		return m_numOfSources;
	}
	
	public SourceSelectionData getSource( int i )
	{
		return m_sourceData[i];
	}
	
	public void updateNearSourceIcons()
	{

		// Count = near cameras plus one per available extra source, e.g. 3 cameras with Visual
		// Concert and VCLan available gives 5.
		m_numOfSources = ms_cameraMgr.getNumNearCameras();
		
		m_selectedNearIndex = ms_cameraMgr.getCurrentCamera();
		m_selectedIndex = m_selectedNearIndex;

		// On K80 only VCLan adds to the count, and slots are refreshed only when the camera role
		// config reads "People"; the method returns before the Visual Concert check.
		if(SystemType.isK80()){
			if(ms_contentMgr.isVCLanAvailable()){
				m_numOfSources ++;
			}		
			if(ConfigurationManager.getInstance().getConfigVar("camerarolehuanghe").equals("People")){
				updateNearSource();
			}
			return;
		}
		
		if ( ms_contentMgr.isVisualConcertAvailable() )
		{
			m_numOfSources ++;
		}
		
		if ( ms_contentMgr.isVCLanAvailable() )
		{
			m_numOfSources ++;
		}
		
		updateNearSource();

	}
	
	public void updateFarSourceIcons()
	{
		String confID = ms_confStats.getActiveConference();
		String farConnID = ms_confStats.getIncomingSpeakerConnID(confID);
		m_numOfSources = ms_cameraMgr.getNumFarCameras(Math.atoi(farConnID));		
		
		m_selectedFarIndex = ms_cameraMgr.getCurrentFarCamera();
		m_selectedIndex = m_selectedFarIndex;

		// Same clamp as in init, e.g. selected far camera 5 with 3 far cameras becomes 3.
		if ( m_selectedFarIndex > m_numOfSources )
		{
			Trace.traceDebug(this, "updateFarSourceIcons: far camera index remapping");
			m_selectedFarIndex = m_numOfSources;
			m_selectedIndex = m_selectedFarIndex;

		}
		
		updateFarSource();

	}
	

	private void updateNearSource()
	{
		m_nearFarString = "near";
		updateNearSourceWithVOCOn();

	}
	
	/**
	 * Types must be set before icons, because the non-K80 icon pass branches on each slot's type.
	 */
	private void updateNearSourceWithVOCOn()
	{	
		updateNearSourceType();
		updateNearSourceImageIconAndName();
	}

	private void updateNearSourceImageIconAndName()
	{
		SourceSelectionData currentIcon = null;
		// Declared outside the loops so that afterwards i points at the first slot after the
		// cameras, where the extra sources go.
		int i = 1;
		
		if(SystemType.isK80()){
			for ( i = 1; i <= ms_cameraMgr.getNumNearCameras(); i ++ )
			{
				currentIcon = m_sourceData[i];
				if ( currentIcon == null )  
				{
					return;
				}

				// During a conference the selected camera's slot shows the swap icon instead of
				// its camera icon.
				if (i == m_selectedIndex && ConferenceStats.getInstance().amIConference()>0) {
					currentIcon.setIcon("PIPSwap.png");
				} else {
					currentIcon.setIcon(ms_cameraMgr.getNearCameraIcon(i));
				}
				currentIcon.setName(ms_cameraMgr.getNearCameraName(i));
				currentIcon.setIconOver(null);
			}
				   
			// VCLan goes one slot further when Visual Concert is available, even though this
			// branch never fills a Visual Concert slot; e.g. 2 cameras puts VCLan in slot 4.
			if(ms_contentMgr.isVCLanAvailable()){		
				if(ms_contentMgr.isVisualConcertAvailable()){
					i ++;
				}
				
				if(i<=6){
					currentIcon = m_sourceData[i];
					if ( ms_contentMgr.isVCLanRunning() )
					{
						
						// A running VCLan becomes the selected source.
						setSelectedSourceIndex(i);
						currentIcon.setIcon("OnVideoLaptop.png");
						currentIcon.setIconOver("CameraSelection_Off.png");
						currentIcon.setName(PPCIP + "--" + LanguageBuilder.translateTag("OFF"));
						
					}
					else
					{
						
						currentIcon.setIcon("OnVideoLaptop.png");
						currentIcon.setIconOver(null);
						currentIcon.setName(PPCIP);
					}
				}
			}
				   
			return;
		}
		
		
		for ( i = 1; i <= ms_cameraMgr.getNumNearCameras(); i ++ )
		{
			currentIcon = m_sourceData[i];

			// Icon and name are set for every camera slot; the branches below then override them
			// by type.
			currentIcon.setIcon(ms_cameraMgr.getNearCameraIcon(i));
			currentIcon.setName(ms_cameraMgr.getNearCameraName(i));
			
			// type 0: camera
			if ( currentIcon.getType() == 0 )
			{
				if (i == m_selectedIndex && ConferenceStats.getInstance().amIConference()>0) {
					currentIcon.setIcon("PIPSwap.png");
				} else {
					currentIcon.setIcon(ms_cameraMgr.getNearCameraIcon(i));
				}
				currentIcon.setName(ms_cameraMgr.getNearCameraName(i));
				currentIcon.setIconOver(null);
			} 
			// type 1: content
			else if ( currentIcon.getType() == 1 )
			{	
				ContentSource contentSource ;
				contentSource= ms_contentMgr.getActiveSource();
				// A content slot gets the OFF overlay and name suffix only if there is an active
				// content source and the running role (document, VCR, aux 1 or aux 2) is the
				// camera at this slot index; otherwise it shows the plain camera name.
				if ( ( contentSource!= null  ) && ( ms_contentMgr.isVCCameraDocRunning()  ) && ( i==CameraControl.getDOC_CAMERA() ) )
				{
					currentIcon.setIconOver("CameraSelection_Off.png");
					currentIcon.setName(ms_cameraMgr.getNearCameraName(i) + "--" + LanguageBuilder.translateTag("OFF"));
				}
				else if ( ( contentSource != null  ) && ms_contentMgr.isVCCameraVcrRunning ()  && ( i == CameraControl.getVCR_CAMERA()) )
				{
					currentIcon.setIconOver("CameraSelection_Off.png");
					currentIcon.setName(ms_cameraMgr.getNearCameraName(i) + "--" + LanguageBuilder.translateTag("OFF"));
				}
				else if ( ( contentSource != null  ) && ms_contentMgr.isVCCameraAux1Running ()  && ( i == CameraControl.getAUX_CAMERA() ) ) 
				{
					currentIcon.setIconOver("CameraSelection_Off.png");
					currentIcon.setName(ms_cameraMgr.getNearCameraName(i) + "--" +  LanguageBuilder.translateTag("OFF"));
				}
				else if ( ( contentSource != null  ) && ms_contentMgr.isVCCameraAux2Running ()  && ( i == CameraControl.getAUX_CAMERA2() ) ) 
				{
					currentIcon.setIconOver("CameraSelection_Off.png");
					currentIcon.setName(ms_cameraMgr.getNearCameraName(i) + "--" +LanguageBuilder.translateTag("OFF"));
				}
				else
				{
					currentIcon.setIconOver(null);
					currentIcon.setName(ms_cameraMgr.getNearCameraName(i));
				}
			}
		}

		// With 3 cameras, i is 4 here, so Visual Concert takes slot 4 and VCLan then moves to slot
		// 5.
		if ( ms_contentMgr.isVisualConcertAvailable() && (i <= 6) )
		{
			currentIcon = m_sourceData[i];
			if ( ms_contentMgr.isVisualConcertRunning() )
			{
				currentIcon.setIcon("OnVideoLaptop.png");
				currentIcon.setIconOver("CameraSelection_Off.png");
				currentIcon.setName("Visual Concert--" + LanguageBuilder.translateTag( "OFF"));
			}
			else
			{
				currentIcon.setIcon("OnVideoLaptop.png");
				currentIcon.setIconOver(null);
				currentIcon.setName("Visual Concert");
			}
		}
		
		if ( ms_contentMgr.isVCLanAvailable() )
		{
			if ( ms_contentMgr.isVisualConcertAvailable() )
			{
				i ++;
			} 
			
			// Keeps the extra-source slot inside the array when the cameras already fill the
			// slots.
			if ( i <= 6 )
			{
				currentIcon = m_sourceData[i];
				if ( ms_contentMgr.isVCLanRunning() )
				{
					currentIcon.setIcon("OnVideoLaptop.png");
					currentIcon.setIconOver("CameraSelection_Off.png");
					currentIcon.setName(PPCIP + "--" + LanguageBuilder.translateTag("OFF"));
				}
				else
				{
					currentIcon.setIcon("OnVideoLaptop.png");
					currentIcon.setIconOver(null);
					currentIcon.setName(PPCIP);
				}
			}
		}
	}

	// source types: 0 camera, 1 content, 2 VCLan, 3 Visual Concert
	private void updateNearSourceType()
	{
		// Sets each slot's ID and type: 0 camera, 1 content, 2 VCLan, 3 Visual Concert.
		SourceSelectionData currentIcon = null;
		int i=1;
		
		if(SystemType.isK80()){

			for ( i = 1; i <= ms_cameraMgr.getNumNearCameras(); i ++ )
			{
				currentIcon = m_sourceData[i];
				currentIcon.setID(i);
				String  configName = null;
				String configValue = null;
				// K80 reads one key per camera, e.g. camera 2 reads "cameracontent2huanghe";
				// "Content" gives type 1, anything else type 0.
				configName = "cameracontent" + i + "huanghe";
				configValue = ms_configMgr.getConfigVar(configName);
				if (configValue.equals("Content")){
					currentIcon.setType(1);
				}else{
					currentIcon.setType(0);
				}
			}
			
			if(ms_contentMgr.isVCLanAvailable()){
				
				if(ms_contentMgr.isVisualConcertAvailable() )
				{
				 i++;
				}
				// Same slot arithmetic as the K80 icon pass, so the VCLan type lands on the slot
				// that pass fills.
				if (i<=6){
					currentIcon = m_sourceData[i];
					currentIcon.setID(i);
					currentIcon.setType(2);
				}

			}
		
			return;
		}
		
		for ( i = 1; i <= ms_cameraMgr.getNumNearCameras(); i ++ )
		{
			currentIcon = m_sourceData[i];
			currentIcon.setID(i);
			
			// Slot 1 is always a camera. Slots 2 to 5 are reclassified only when the index matches
			// the role's camera number from CameraControl; otherwise their type keeps its previous
			// value.
			switch (i)
			{
				case 1:
					currentIcon.setType(0);
				break;
				case 2:
					if ( (i==CameraControl.getDOC_CAMERA()) || (i==CameraControl.getVCR_CAMERA()) )
					{
						// Keys are offset by one from the slot, e.g. slot 2 reads "cameracontent1"
						// and slot 3 reads "cameracontent2".
						String configName = "cameracontent" + (i-1);
						String configValue = ms_configMgr.getConfigVar(configName);
						if (configValue.equals("Content"))
						{
							currentIcon.setType(1);
						}
						else
						{
							currentIcon.setType(0);
						}
					}
				break;
				
				case 3:
				{
				   if ( i==CameraControl.getVCR_CAMERA() )
				   {	
					   String configName = "cameracontent" + (i-1);
					   String configValue = ms_configMgr.getConfigVar(configName);
					   if (configValue.equals("Content"))
					   {
						   currentIcon.setType(1);
					   }
					   else
					   {
						   currentIcon.setType(0);
					   }
				   }	 
				break;
				}
				case 4:
				{
					if ( i==CameraControl.getAUX_CAMERA() )
					{	
					    String configName = "cameracontent" + (i-1);
					    String configValue = ms_configMgr.getConfigVar(configName);
					    if (configValue.equals("Content"))
					    {
						   currentIcon.setType(1);
					    }
					    else
					    {
						   currentIcon.setType(0);
					    }
					}                  
					break;
				}
				case 5:
				{
					if ( i==CameraControl.getAUX_CAMERA2() )
					{	
					    String configName = "cameracontent" + (i-1);
					    String configValue = ms_configMgr.getConfigVar(configName);
					    if (configValue.equals("Content"))
					    {
						   currentIcon.setType(1);
					    }
					    else
					    {
						   currentIcon.setType(0);
					    }
					} 
					break;
				}
				// Slots beyond 5 are always cameras.
				default:
					currentIcon.setType(0);
			}
		}

		if ( ms_contentMgr.isVisualConcertAvailable() && (i <= 6) )
		{
			currentIcon = m_sourceData[i];
			currentIcon.setID(i);
			currentIcon.setType(3);
		}

		if ( ms_contentMgr.isVCLanAvailable() )
		{
			if ( ms_contentMgr.isVisualConcertAvailable() )
			{
				i ++;
			} 
			if (i <= 6)
			{
				currentIcon = m_sourceData[i];
				currentIcon.setID(i);
				currentIcon.setType(2);
			}
		}
	}

	private void updateFarSource()
	{
		// Marks far mode, which a later init call uses to choose the far branch.
		m_nearFarString = "far";
		
		String confID = ms_confStats.getActiveConference();
		String farConnID = ms_confStats.getIncomingSpeakerConnID(confID);
		
		int iLID = Math.atoi(farConnID);  
		SourceSelectionData currentIcon = null;
		int iIndex = 0;
		boolean bFound = false;

		// give each source the next far camera that reports camera caps
		if ( ms_cameraMgr.areCameraCapsAvail(iLID) == true ) 
		{
		    // When caps are reported, each slot scans upward from the last matched far camera, up
		    // to 5. E.g. caps on cameras 1 and 3: slot 1 gets ID 1, slot 2 scans 2 and 3 and gets
		    // ID 3, and slot 3 finds none.
		    for ( int i = 1; i <= m_numOfSources; i ++ )
		    {
		        currentIcon = m_sourceData[i];
		        int iNext = iIndex;
		        // iIndex is carried across slots, so each capable far camera is assigned to at
		        // most one slot.
		        while ( iNext < 5 && bFound == false )
		        {
			        iNext ++;
				    if ( ms_cameraMgr.areCameraCapsAvail(iLID,iNext)) 
					{
				    	iIndex = iNext;
				    	bFound = true;
				        currentIcon.setID(iIndex);
						currentIcon.setIcon(ms_cameraMgr.getFarCameraIcon(iLID,iIndex) );
					    String strName = ms_cameraMgr.getFarCameraName(iLID,iIndex);
					    if ( strName == null )
					    {
					        // A missing far name becomes the translated camera label plus the slot
					        // number, e.g. "<CAMERA_STR> 2".
					        strName = LanguageBuilder.translateTag( "CAMERA_STR") + " " + i;
					    }
					    currentIcon.setName(strName);
					}
		        }

			    // A slot with no capable camera left falls back to its own position for ID and
			    // icon.
			    if ( bFound == false )
			    {
			        currentIcon.setID(i);
					currentIcon.setIcon(ms_cameraMgr.getFarCameraIcon(iLID,i));
				    String strName = ms_cameraMgr.getFarCameraName(iLID,iIndex);
				    if ( strName == null )
				    {
				        strName = LanguageBuilder.translateTag( "CAMERA_STR") + " " + i;
				    }
				    currentIcon.setName(strName);
			    }
    					    
				//reset for next round
			    bFound = false;
			}
		} 
		else
		{
		    // Without caps, slot i maps straight to far camera i.
		    for ( int i = 1; i <= m_numOfSources; i ++ )
		    {
		        currentIcon = m_sourceData[i];
		        currentIcon.setID(i);
				currentIcon.setIcon(ms_cameraMgr.getFarCameraIcon(iLID,i));
			    String strName = ms_cameraMgr.getFarCameraName(iLID,i);
			    if ( strName == null )
			    {
			        strName = LanguageBuilder.translateTag( "CAMERA_STR") + " " + i;
			    }
			    currentIcon.setName(strName);
		    }
		}
	}

	public void updateSourceIconVisibility()
	{
		boolean visible = false;
		
		SourceSelectionData sourceData = null;
		// With 4 sources, slots 1 to 4 are shown and 5 to 6 hidden; a count above 6 shows all six.
		for ( int i = 1; i <= 6; i ++ )
		{
			if ( i <= m_numOfSources )
			{
				visible = true;
			}
			else
			{
				visible = false;
			}
			sourceData = m_sourceData[i];
			sourceData.getIconButton().setVisible(visible);
			sourceData.getNumButton().setVisible(visible);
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

	public void onProcessSelectSource(int index)
	{
		
		// Indices up to the near camera count are cameras; higher indices are extra sources,
		// identified by the slot type set during the near refresh.
		if ( index <= ms_cameraMgr.getNumNearCameras() )
		{
			// select the near camera through the content director
			  ms_contentDir.selectNearCamera(index);
		}
		else
		{
			// Get the source icon data
			SourceSelectionData sourceData = m_sourceData[index];
			String sourceName = null;
			// Only slots within the current count and of type 2 or 3 map to a source name;
			// anything else just traces.
			if ( index <= m_numOfSources )
			{
				if ( sourceData.getType() == 3 )
				{
					sourceName = "Visual Concert";
				}
				else if ( sourceData.getType() == 2 )
				{
					sourceName = "vclan";
				}
			}
			if ( sourceName != null )
			{
						
				// Pressing a running source stops it, and pressing an idle one starts it.
				if (ContentManager.getInstance().isSourceRunning(sourceName))
				{
					ms_contentDir.onButtonStop(sourceName);
				}
				else
				{
					ms_contentDir.onButtonPlay(sourceName) ;
				}
			}
			else
			{
				Trace.traceDebug(this, "onProcessSelectSource: no visual concernt or vclan available");
			}
		}
	}
	
	/**
	 * Returns "near" until a far refresh has run.
	 */
	public String getNearFarString()
	{
		return m_nearFarString;
	}

}
