/*
 * Declares an empty public class with no fields or methods.
 */
package rallavex.configuration;

public class BatchConfig
{
}
