package rallavex.interfaces;

/**
 * Marks a near or far camera tracking controller.
 */
public interface ICamTracking
{
}
