package rallavex.interfaces;

/**
 * Tells which camera inputs currently run as people video.
 */
public interface IPeople
{
	/**
	 * One query per input; each is true while that input runs as people video.
	 */
	public boolean isDocCurrentlyRunningAsPeople();
	public boolean isVcrCurrentlyRunningAsPeople();
	public boolean isAux1CurrentlyRunningAsPeople();
	public boolean isAux2CurrentlyRunningAsPeople();
}
