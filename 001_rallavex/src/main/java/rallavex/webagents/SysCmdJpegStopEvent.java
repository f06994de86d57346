/*
 * A worker event that stops the JPEG encoder chains through ContentDirector when it is processed.
 */
package rallavex.webagents;

import rallavex.nativeaccess.WorkerEvent;
import rallavex.presentation.director.ContentDirector;

class SysCmdJpegStopEvent extends WorkerEvent {

	private final SysCmdAgent sysCmdAgent;

	SysCmdJpegStopEvent(SysCmdAgent sysCmdAgent, Object eventEmitter) {
		super(eventEmitter);
		this.sysCmdAgent = sysCmdAgent;
	}

	public void processWorkerEvent() {
		ContentDirector.getInstance().stopJPEGEncoderChains();
	}
}
