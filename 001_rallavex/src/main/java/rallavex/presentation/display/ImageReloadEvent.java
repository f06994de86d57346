/*
 * A worker event whose processing empties ImageManager's preloaded images and then preloads them
 * again, the same steps as the preload event.
 */
package rallavex.presentation.display;

import rallavex.control.ImageManager;
import rallavex.nativeaccess.WorkerEvent;

/**
 * Worker event for image reloading
 */
@SuppressWarnings("serial")
class ImageReloadEvent extends WorkerEvent {

	private final DisplayManager displayManager;
	
	ImageReloadEvent(DisplayManager dm, Object eventSource) {
		super(eventSource);
		this.displayManager = dm;
	}
	
	public void processWorkerEvent() {
		ImageManager.clearPreLoadImage();
		ImageManager.preLoadImage(null, true);
	}
	
}
