/*
 * Contract for reading and writing a status variable by its name.
 */
package rallavex.api;

public interface IAPIStatusVarHandler
{
    public boolean setValue(String varname, String value);
    
    public String getValue(String varname);
}
