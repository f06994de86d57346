package rallavex.interfaces;

/**
 * State of the content sources: dual streams, preview and Visual Concert.
 */
public interface IContent
{
	public boolean isSendingDualStreams();
	public boolean isPreviewing();
	public boolean isVisualConcertAvailable();
	public boolean isVisualConcertRunning();
	/**
	 * Each VC camera source (Doc, Vcr, Aux1, Aux2) has its own running query.
	 */
	public boolean isVCCameraDocRunning();
	public boolean isVCCameraVcrRunning();
	public boolean isVCCameraAux1Running();
	public boolean isVCCameraAux2Running();
}
