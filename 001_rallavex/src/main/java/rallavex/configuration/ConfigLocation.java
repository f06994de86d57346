/*
 * Empty class with no fields, methods or behaviour.
 */
package rallavex.configuration;

public class ConfigLocation {
}
