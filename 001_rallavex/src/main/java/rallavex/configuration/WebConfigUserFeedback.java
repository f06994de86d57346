package rallavex.configuration;

import rallavex.control.PopupPanel;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;

/**
 * Feedback used for changes made from the web: nothing is displayed, only the last message tag and
 * whether a modal prompt occurred are recorded. The instance exists only after createInstance, so
 * getInstance returns null before that.
 */
public final class WebConfigUserFeedback implements IConfigUserFeedback
{
  // Instance
  private static WebConfigUserFeedback ms_instance = null;

  // Member data
  private boolean m_bGroupReboots = false;

  // Last message seen
  private String m_sMsgTag = null;

  // Has the user seen a message?
  private boolean m_bUserPrompted = false;

  /**
   * Create the single instance of the class.
   */
  protected static void createInstance() {
    // Create the web configuration user feedback
    ms_instance = new WebConfigUserFeedback();
  }

  /**
   * Access the single instance of the class.
   *
   * @return
   *      The web configuration user feedback instance.
   */
  public static WebConfigUserFeedback getInstance() {
    return ms_instance;
  }


  // IUserFeedback

  /**
   * Show a message to the user - to be displayed for the specified period of
   * time, then go away.
   * @param sLocalTag
   *      Language tag used if the message is displayed in the embedded UI.
   * @param sWebMsg
   *      Message displayed in the web UI.
   * @param sWebFmt
   *      Message tag recorded as the last message seen.
   * @param nDelay
   *      Delay, in milliseconds, before the message goes away.
   * @return
   *      The object created to represent the message.  This is an opaque
   * data type that should be saved in case the message needs to be updated
   * several times.
   */
  public PopupPanel showMessage (String sLocalTag,
                                 String sWebMsg,
                                 String sWebFmt,
                                 int nDelay) {
    // Only the tag is kept; null is returned because no panel is ever created.
    m_sMsgTag = sWebFmt;
    return null;
  }

  /**
   * Show a message to the user - to be displayed for the specified period of
   * time, then go away.
   * @param sLocalTag
   *      Language tag used if the message is displayed in the embedded UI.
   * @param sWebMsg
   *      Message displayed in the web UI.
   * @param sWebFmt
   *      Message tag recorded as the last message seen.
   * @param nDelay
   *      Delay, in milliseconds, before the message goes away.
   * @param bAppend
   *      If true, the new message will be appended to any pop-up that has
   * already been displayed with the same parameters.
   * @return
   *      The object created to represent the message.  This is an opaque
   * data type that should be saved in case the message needs to be updated
   * several times.
   */
  public PopupPanel showMessage (String sLocalTag,
                                 String sWebMsg,
                                 String sWebFmt,
                                 int nDelay,
                                 boolean bAppend) {
    m_sMsgTag = sWebFmt;
    return null;
  }

  /**
   * Remove the specified message from display.
   * @param panel
   *      Message that should be hidden.
   */
  public void hideMessage (PopupPanel panel) {
    // Nothing to do
  }

  /**
   * Show a message to the user - no flow control implied.
   * @param sLocalTag
   *      Language tag used if the message is displayed in the embedded UI.
   * @param sWebMsg
   *      Message displayed in the web UI.
   * @param sWebFmt
   *      Message tag recorded as the last message seen.
   */
  public void showMessage (String sLocalTag, String sWebMsg, String sWebFmt) {
    m_sMsgTag = sWebFmt;
  }

  /**
   * Show a modal message to the user - fully blocking the flow of execution.
   * @param sCmdTag
   *      Command tag.  This is the EXACT string sent from the web.  It may
   * be used to determine if the message is appropriate to the context of
   * the configuration in progress.
   * @param sMsgTag
   *      Message text.
   * @param sWebFmt
   *      Message tag recorded as the last message seen.
   * @param saChoices
   *      Button choices presented to the user.
   * @return
   *      The index of the choice used by the user.
   */
  public int showModalMessage (String sCmdTag,
                               String sMsgTag,
                               String sWebFmt,
                               String[] saChoices) {
    // Without a match the answer is index 0, so a web change is taken as declined for any prompt
    // other than the ones listed below.
    int nChoice = 0;

    m_sMsgTag = sWebFmt;
    m_bUserPrompted = true;

    // Prepopulate response to equivalent of "OK" if one of these occur
    if ( sWebFmt.equalsIgnoreCase("WARNING_NO_CALLS")
      || sCmdTag.equalsIgnoreCase("enabletapsuppression")
      || sCmdTag.equalsIgnoreCase("enablelivemusicmode")) {
      // First index when possible is assumed to be acceptance
      nChoice = 1;
  }
    return nChoice;

  }

  /**
   * Determine if a series of reboots should be grouped together - allow
   * the configuration manager to defer action until the user is ready.
   *
   * @param bGroupReboots
   *      If true, reboot requests will be deferred until the user seems to
   * be done making changes. If false, all deferred reboots will occur.
   * @return
   *      Previous value of the state.
   */
  public boolean groupReboots (boolean bGroupReboots) {
    // Turning grouping off releases any deferred reboot. Turning it on only records the state.
    boolean bPreviousGroupReboots = m_bGroupReboots;
    m_bGroupReboots = bGroupReboots;
    if (!bGroupReboots) {
      ConfigurationManager CM = ConfigurationManager.ms_instance;
      // ms_instance is used directly, so the configuration manager must already exist. No reboot
      // is started during the out-of-box setup.
      if (CM.isRebootNeeded() && !ConfigurationManager.isRunningOOB()) {
        new WorkerEvent (CM)
                {
                  public void processWorkerEvent () {
                    // The reboot runs on a worker after 2 seconds, so groupReboots returns before
                    // the reboot starts.
                    BigBadMama.sleep(2000);
                    ConfigurationManager.getInstance().initiateReboot();
                  }
                };
        // The flag is cleared at once, so a second call before the worker runs does not queue
        // another reboot.
        CM.setRebootFlag(false);
      }
    }


    return bPreviousGroupReboots;
  }

  /**
   * Check the state of the grouping process.
   * @see #groupReboots
   * @return
   *      True, if reboots should be grouped together; false, if a reboot
   * is to be initiated as soon as necessary.
   */
  public boolean areRebootsGrouped () {
    return m_bGroupReboots;
  }

  /**
   * Before the specified group is entered, call this method to allow the
   * UI to save its state.  If the UI state changes during the course of a
   * group, this method MUST be called.
   * @param sGroup
   *      Group being entered.
   * @return
   *      True, if the user gave permission to enter the group. False,
   * otherwise.
   */
  public boolean onGroupEntering (String sGroup) {
    // Entering and leaving are decided by the configuration manager, with this object passed as
    // the feedback for any prompts.
    return ConfigurationManager.ms_instance.enterGroup(sGroup, this);
  }

  /**
   * After the specified group is exited, call this method to allow the
   * UI to update itself based on changes to the state.  If the UI state
   * changes during the course of a group, this method MUST be called.
   * @param sGroup
   *      Group being exited.
   * @return
   *      True, if the user gave permission to leave the group. False,
   * otherwise.
   */
  public boolean onGroupLeaving (String sGroup) {
    return ConfigurationManager.ms_instance.leaveGroup(sGroup, this);
  }

  /**
   * Determine if this is being called from the web or embedded UI. This can
   * be used when the behaviour of the feedback should be different based on
   * the UI.
   * @return
   *      True, if this is for the embedded UI, false if it's for the web.
   */
  public boolean isEmbeddedUI () {
    return false;
  }

  /** Reset the state of the object. */
  public void resetData () {
    // Clears the recorded tag and prompt flag; the reboot grouping state is left unchanged.
    m_sMsgTag = null;
    m_bUserPrompted = false;
  }

  /** Get the last message tag recovered. */
  public String getLastMsgTag () {
    return m_sMsgTag;
  }

  /** Whether the user has been prompted with a modal message. */
  public boolean isUserPrompted() {
    return m_bUserPrompted;
  }

}
