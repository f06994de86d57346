/*
 * An empty public class that declares no fields, methods or state.
 */
package rallavex.api.eventdispatcher;

public class EncryptionState
{
}
