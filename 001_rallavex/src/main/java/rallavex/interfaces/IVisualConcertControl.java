package rallavex.interfaces;

/**
 * Marks the controller of Visual Concert content.
 */
public interface IVisualConcertControl
{
}
