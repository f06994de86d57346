/*
 * Contract for translating command parameters and results, as single values or arrays.
 */
package rallavex.api;

public interface IValueTranslator
{
    public String[] translateParams(String command, String[] values);
    public String translateParam(String command, String value);
    public String translateResult(String command, String value);
}
