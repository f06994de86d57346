/*
 * Holds a video source listener field and an empty dual-streams handler.
 */
package rallavex.presentation.display;

public class PresentationManager {

	private VideoSourceListener m_lnkVideoSourceListener;

	public PresentationManager(){

	}

	public void onReceiveDualStreamsEvent() {
	}



}
