/*
 * An async event whose processing runs the configuration manager's after-UI-ready configuration,
 * passing false.
 */
package rallavex.configuration;

import rallavex.nativeaccess.AsyncEvent;

final class ConfigUIReadyWorker extends AsyncEvent {
    public ConfigUIReadyWorker(Object source) {
        super(source);
    }
    public void processAsynchEvent() {
        ConfigurationManager.getInstance().doConfigAfterUIReady(false);
    }
}
