package rallavex.configuration;

import rallavex.control.PopupPanel;

public interface IConfigUserFeedback
{
    /**
     * Show a message until <param>duration</param> times out.
     *
     * @param configName
     * @param strKey
     * @param strKeyForOK
     * @param duration
     */
    PopupPanel showMessage(String configName, String strKey, String strKeyForOK,
            int duration);

    /**
     * Show a message with customizable OK button until <param>duration</param>
     * times out.
     *
     * @param configName
     * @param strKey
     * @param strKeyForOK
     * @param duration
     * @param bCustomButton
     */
    PopupPanel showMessage(String configName, String strKey, String strKeyForOK,
            int duration, boolean bCustomButton);

    /**
     * Hide popup.
     *
     * @param popup
     */
    void hideMessage(PopupPanel popup);

    /**
     * Show a modal message dialog with the given message key and callback
     * button.
     *
     * @param configName
     * @param strKey
     * @param strKeyForOK
     */
    void showMessage(String configName, String strKey, String strKeyForOK);

    /**
     * Show a modal message dialog with the given message key and callback
     * button.
     *
     * @param configName
     * @param strKey
     * @param strKeyForOK
     * @param strArysKeyBtns
     * @return -1 for cancel, otherwise button pressed index, starting from 0.
     */
    int showModalMessage(String configName, String strKey, String strKeyForOK,
            String[] strArysKeyBtns);

    /**
     * Give the user feedback that there are more than one rebooting settings
     * changed by the user. This method is mainly for the case that there is
     * no GUI wherein the user can be prompted to confirm .and tell us if the
     * reboot should be done immediately.
     *
     * @param bGroup
     * @return
     *      the original group state for this entry.
     */
    boolean groupReboots(boolean bGroup);

    /**
     * Check with the user feedback object if multiple reboot is enabled.
     *
     * @return
     *        true if the configuration processing should keep the reboot request
     *        pending, otherwise false.
     */
    boolean areRebootsGrouped();

    /**
     * The action to be taken when the settings under this item are being added
     * to the "changeSet" of the configuration manager.
     *
     * @param strGroupName
     *		the name of the group being added.
     *
     * @return
     *	true to continue adding; false to veto adding this item.
     *
     */
    boolean onGroupEntering(String strGroupName);


    /**
     * The action to be taken when the settings under this item are being removed
     * from the "changeSet" of the configuration manager.
     *
     * @param strGroupName
     *		the name of the group being removed.
     *
     * @return
     *	true to continue removing; false to veto removing this item.
     *
     */
    boolean onGroupLeaving(String strGroupName);

    /**
     * Indicates whether the user interface is embedded or not: true for yes; false
     * for no.
     */
    boolean isEmbeddedUI();
}
