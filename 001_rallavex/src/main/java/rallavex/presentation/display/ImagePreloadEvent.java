/*
 * A worker event that, when processed, clears ImageManager's preloaded images and then preloads
 * them again. The DisplayManager given to the constructor is kept in a field.
 */
package rallavex.presentation.display;

import rallavex.control.ImageManager;
import rallavex.nativeaccess.WorkerEvent;

/**
 * Worker event for image preloading
 */
@SuppressWarnings("serial")
class ImagePreloadEvent extends WorkerEvent {

	private final DisplayManager displayManager;
	
	ImagePreloadEvent(DisplayManager dm, Object eventSource) {
		super(eventSource);
		this.displayManager = dm;
	}
	
	public void processWorkerEvent() {
		ImageManager.clearPreLoadImage();
		ImageManager.preLoadImage(null, true);
	}
	
}
