package rallavex.presentation.camera;

import rallavex.constants.FeatureSet;

/**
 * This class contains information about all the near end camera sources.
 */
public class NearCameras {
  private static final boolean DEBUG_OUTPUT = false; //  enable trace

  // Private attributes
  private NearCamSourceInfo[] m_sources;
  private NearCamLocalPreset[] m_localPresets;
  private NearCamTracking m_nearCamTracking;
  private int m_numOfCameras;
  private int m_currentCam = 1; // current active Near Cam number

  /**
   * Creates a new NearCameras object and fill in the default value from
   * the ConfigurationManager.
   */
  protected NearCameras() {
    // Create an array of NearCamSourceInfo class pointers. Data member
    // of each slot will be filled in by calling NearCamSourceInfo
    // constructor.
    // Array of size 6 is allocated. The first slot is wasted to make
    // numbering consistent most everywhere else. (cleaner code)
    m_sources = new NearCamSourceInfo[6];

    // Create information for cameras 1 to 5.
    for (int i = 1; i <= 5; i++) {
      m_sources[i] = new NearCamSourceInfo(i);
    }

    // Create near local preset objects.
    m_localPresets = new NearCamLocalPreset[101];

    // Create information for 101 local presets.
    for (int i = 0; i < 101; i++) {
      m_localPresets[i] = new NearCamLocalPreset(i);
    }

    // Create tracking object.
    m_nearCamTracking = new NearCamTracking();

    // The camera count comes from the feature set and not from the five source objects, so it may
    // be less than 5.
    m_numOfCameras = FeatureSet.getMaxNumberOfCameras();
  }

  // Pubic methods

  /**
   * Get the information about a near camera source at the specified
   * index (1-5).
   * @param index The number of the near camera to get. The value must be
   * in the range between 1 and 5 (inclusive).
   * @return CamSourceInfo object.
   */
  protected CamSourceInfo getCamSource(int index) {
    CamSourceInfo theCamera = null;

    // An index outside 1 to 5 returns null rather than throwing.
    if ((index > 0) && (index <= 5)) {
      theCamera = m_sources[index];
    }

    return theCamera;
  }

  /**
   * Get information about local presets.
   * @param localPresetNumber The local preset number to return
   * @return The NearCamLocalPreset object that is associated with
   * the passed in preset number. The value used to access the data must
   * be positive and less than the max number presets allowed for the
   * features supported.
   */
  protected NearCamPreset getLocalPreset(int localPresetNumber) {

    return m_localPresets[localPresetNumber];
  }

  /**
   * Get the local near camera tracking object.
   * @return The near camera tracking object.
   */
  protected NearCamTracking getNearCamTracking() {
    return m_nearCamTracking;
  }

  /**
   * Get the number of current NearEnd Cameras
   * @return The number of current NearEnd Cameras
   */
  protected int getNumberOfCameras() {
    return m_numOfCameras;
  }

  /**
   * Set the number of current NearEnd Cameras
   * @param numberOfCameras The number of current NearEnd Cameras
   */
  protected void setNumberOfCameras(int numberOfCameras) {
    m_numOfCameras = numberOfCameras;
  }

  /**
   * Get the current Near Camera index.
   * @return The current NearEnd Camera
   */
  protected int getCurrentNearCamera() {
    return m_currentCam;
  }

  /**
   * Set the current Near Camera index.
   * @param currentCam The current Near Camera
   */
  protected void setCurrentNearCamera(int currentCam) {
    m_currentCam = currentCam;
  }
}
