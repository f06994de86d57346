/*
 * Listener told of configuration node writes, with the value, and of reads.
 */
package rallavex.configuration;

public interface IConfigJournalListener
{
    public void onSet(String nodeName, String nodeVal);

    public void onGet(String nodeName);
}
