/*
 * Declares an empty public class with no fields or methods.
 */
package rallavex.api;

public class StatusHandler {
}
