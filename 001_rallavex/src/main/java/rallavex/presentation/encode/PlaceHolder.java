package rallavex.presentation.encode;

/**
 * This class just acts as a place holder.
 */

public class PlaceHolder
{
}
