package rallavex.presentation.camera;

/**
 * This class contains information about current remote connections.
 */
public class RemoteConnection {

  // Private class members

  private int m_id;
  private int m_feccChanID;

  private FarCamSourceInfo[] m_farCamSources;
  private NearCamRemotePreset[] m_nearCamRemotePresets;
  private FarCamPreset[] m_farCamPresets;
  private FarCamTracking m_farCamTracking;

  private int m_numOfCameras;
  private int m_maxFarCameraIndex;
  private int m_currentCam; // current active Far Cam number
  private boolean m_bHaveFarCamCaps; // true if we have far camera caps data
  private boolean m_bTxAvailable;  // True if Far end can send data to the Near end.
  private boolean m_bRxAvailable;  // True if Near end can send data to the Far end. 

  // Pubic methods

  /**
   * Creates an empty RemoteConnection object.
   */
  protected RemoteConnection() {
    // This constructor does not create the arrays or tracking object, so any accessor that reads
    // an array fails on an instance built this way.
    m_feccChanID = -1;
    m_numOfCameras = 0;
    m_maxFarCameraIndex = 0;
    m_currentCam = 1;
    m_bHaveFarCamCaps = false;
    m_bTxAvailable = false;
    m_bRxAvailable = false;
  }

  /**
   * Creates a new RemoteConnection object holding the far end cameras,
   * presets and tracking of one far end system.
   * @param id A value assigned to this connection. This connection value
   * is not the same as the FECC channel id.
   */
  protected RemoteConnection(int id) {
    m_id = id;
    // -1 means no FECC channel has been assigned yet.
    m_feccChanID = -1;
    // Create far camera source information
    // Array of size 6 is allocated. The first slot is wasted to 
    // make numbering consistent.
    m_farCamSources = new FarCamSourceInfo[6];

    // Unlike the near sources, slot 0 is also filled here, but the accessors only reach slots 1 to
    // 5.
    for (int i = 0; i <= 5; i++) {
      m_farCamSources[i] = new FarCamSourceInfo(i);
    }

    // Both preset arrays hold 16 entries, numbered 0 to 15, and their getters do not check the
    // bounds.
    m_nearCamRemotePresets = new NearCamRemotePreset[16];

    // Create NearCamRemotePreset objects. Information will be filled in during
    // the tracking process.
    for (int i = 0; i < 16; i++) {
      m_nearCamRemotePresets[i] = new NearCamRemotePreset(i);
    }

    m_farCamPresets = new FarCamPreset[16];

    // Create far camera preset objects. 
    // Information will be filled in during the tracking process.
    for (int i = 0; i < 16; i++) {
      m_farCamPresets[i] = new FarCamPreset(i);
    }

    m_farCamTracking = new FarCamTracking(m_id);

    m_numOfCameras = 0;
    m_maxFarCameraIndex = 0;
    m_currentCam = 1;
    m_bHaveFarCamCaps = false;
    m_bTxAvailable = false;
    m_bRxAvailable = false;
  }

  /**
   * set the FECC channel ID
   * @param chanID  The FECC channel Id
   */
  protected void setFeccChanID(int chanID) {

    m_feccChanID = chanID;
  }

  /**
   * Set the far camera presets that are currently stored and
   * which ones are not. Each bit in the passed in setting, represents
   * one of the 16 presets. A bit set in the mask means that preset
   * is "stored" on the far camera.
   * @param pPresets The storage settings for the presets.
   */
  protected void setFarCamPresets(int pPresets) {
    int bitMask = 0x0000001;

    // Bit i of the mask maps to preset i. For example, 0x0005 marks presets 0 and 2 as stored;
    // bits above 15 are ignored.
    for (int i = 0; i < 16; i++) {
      m_farCamPresets[i].setStored((pPresets & bitMask) != 0);
      pPresets >>= 1;
    }
  }

  /**
   * Get information about a specific far camera source, the one for the
   * specified index.
   * @param index The index of the camera to get. This value must be in
   * the range of 1 to 5.
   * @return CamSourceInfo object.
   */
  protected CamSourceInfo getFarCamSource(int index) {
    CamSourceInfo theCamera = null;

		if ((index > 0) && (index <= 5)) {
      // The passed in array index is a valid value.
      theCamera = m_farCamSources[index];
    }

    return theCamera;
  }

  /**
   * Get the information for a remote preset.
   * @param presetNumber The local preset number to retrieve.
   * @return The NearCamPreset object for the preset at the passed in
   * index.
   */
  protected NearCamPreset getNearCamRemotePreset(int presetNumber) {

    return m_nearCamRemotePresets[presetNumber];
  }

  /**
   * Get information for a far camera preset.
   * @param presetNumber The preset number to retrieve.
   * @return The FarCamPreset object that is associated with
   * the passed in preset number.
   */
  protected FarCamPreset getFarCamPreset(int presetNumber) {

    return m_farCamPresets[presetNumber];
  }

  /**
   * Get the far camera tracking object for this connection.
   * @return The far camera tracking object.
   */
  protected FarCamTracking getFarCamTracking() {
    return m_farCamTracking;
  }

  /**
   * get the connection id
   * @return the connection id
   */
  protected int getConnectionID() {

    return m_id;
  }

  /**
   * get the FECC channel Id
   * @return the FECC channel Id
   */
  protected int getFeccChanID() {

    return m_feccChanID;
  }

  /**
   * Get the number of current Far Cameras
   * @return The number of current FarEnd Cameras
   */
  protected int getNumberOfCameras() {
    return m_numOfCameras;
  }

  /**
   * Get the maximum value of the far camera index. Refers to the  index
   * of the highest far camera name/icon that we have.
   * @return max far camera index
   */
  protected int getMaxFarCameraIndex() {
    return m_maxFarCameraIndex;
  }

  /**
   * Have we receive far camera caps that tell us the number of cameras
   * and names etc.
   * @return Whether of not we have far camera caps.
   */
  protected boolean areCapsAvailable() {
    return m_bHaveFarCamCaps;
  }

  /**
   * Have we received far camera caps for the given camera.
   * @param camNumber The far camera number (1-5).
   * @return Whether of not we have caps for this far camera.
   */
  protected boolean areCapsAvailable(int camNumber) {

    if ((camNumber > 0) && (camNumber <= 5)) {
      return m_farCamSources[camNumber].areCapsAvailable();
    }
    else {
      return false;
    }
  }

  /**
   * Add the info describing the names of cameras and number of cameras
   * on this far end system.
   * @param index which camera index (1-5).
   * @param caps  The string with the information to parse into the
   * far camera object.
   */
  protected void addCameraCaps(int index, String caps) {
    if ((index > 0) && (index <= 5)) {
      // The count goes up only the first time a camera reports caps, so sending caps again for the
      // same camera does not count it twice.
      if (!m_farCamSources[index].areCapsAvailable()) {
        m_numOfCameras++;
      }

      if (index > m_maxFarCameraIndex) {
        m_maxFarCameraIndex = index;
      }

      // Caps are replaced on every call, even when the camera already had caps.
      m_farCamSources[index].setCaps(caps);

      m_bHaveFarCamCaps = true;
    }
  }

  /**
   * Reset information about a camera with the specified index.
   * @param index the camera index to reset.
   */
  protected void deleteCameraCaps(int index) {
    if ((index > 0) && (index <= 5)) {
      // The count goes down only if the camera had caps, so deleting an empty slot is harmless.
      if (m_farCamSources[index].areCapsAvailable()) {
        m_numOfCameras--;
      }    

      m_farCamSources[index].resetCaps();

      // If we reset the highest camera, lower the max index.
      // With no cameras left, clear the caps state.
      if (index == m_maxFarCameraIndex) {
        m_maxFarCameraIndex--;
      }      
      // When the last camera is removed, the max index and the caps flag are reset.
      if (m_numOfCameras == 0) {
        m_maxFarCameraIndex = 0;
        m_bHaveFarCamCaps = false;
      }
    }
  }

  /**
   * Set the remote end transmit (video) available indicator.
   * @param avail true if it is available.
   */
  protected void setTxAvailable(boolean avail) {
    m_bTxAvailable = avail;
  }

  /**
   * Set the remote end receive (video) available indicator.
   * @param avail true if it is available.
   */
  protected void setRxAvailable(boolean avail) {
    m_bRxAvailable = avail;
  }

  /**
   * Is the remote end transmit (video) available?
   * @return true if it is available.
   */
  protected boolean isTxAvailable() {
    return m_bTxAvailable;
  }

  /**
   * Is the remote end receive (video) available?
   * @return true if it is available.
   */
  protected boolean isRxAvailable() {
    return m_bRxAvailable;
  }

  /**
   * Get the current Far Camera index.
   * @return The current Far end Camera
   */
  protected int getCurrentFarCamera() {
    return m_currentCam;
  }

  /**
   * Set the current Far Camera index.
   * @param currentCam The current Far Camera
   */
  protected void setCurrentFarCamera(int currentCam) {
    m_currentCam = currentCam;
  }
}
