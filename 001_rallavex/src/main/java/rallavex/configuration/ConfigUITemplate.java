/*
 * A public class with no members; nothing here has behavior.
 */
package rallavex.configuration;

public class  ConfigUITemplate
{	
}
