/*
 * Hooks a special config item provides: check and react to a new value, veto entering or leaving a
 * group, do its own set and get, and act once the UI is ready.
 */
package rallavex.configuration;

interface IConfigSpecialItem
{
    boolean isValid(String configName, String newValue,
            IConfigUserFeedback uiRef);

    boolean onChange(String configName, String newValue,
            IConfigUserFeedback uiRef);

    boolean onGroupEntering(String groupName, IConfigUserFeedback uiRef);

    boolean onGroupLeaving(String groupName, IConfigUserFeedback uiRef);

    boolean set(String configName, String newValue);

    String get(String configName, boolean bSecureOnly);

	void onUIReady();
}
