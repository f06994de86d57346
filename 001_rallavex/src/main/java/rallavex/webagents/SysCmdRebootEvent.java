/*
 * A worker event that, on the worker thread, waits 3000 ms and then asks ConfigurationManager to
 * initiate a reboot.
 */
package rallavex.webagents;

import rallavex.configuration.ConfigurationManager;
import rallavex.nativeaccess.WorkerEvent;
import rallavex.util.BigBadMama;

class SysCmdRebootEvent extends WorkerEvent {
	
	private final SysCmdAgent sysCmdAgent;
	
	SysCmdRebootEvent(SysCmdAgent sysCmdAgent, Object eventEmitter) {
		super(eventEmitter);
		this.sysCmdAgent = sysCmdAgent;
	}
	
	public void processWorkerEvent() {
		BigBadMama.sleep(3000);
		ConfigurationManager.getInstance().initiateReboot();
	}
}
