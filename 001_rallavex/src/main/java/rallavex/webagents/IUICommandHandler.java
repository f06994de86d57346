package rallavex.webagents;

/**
 * Handlers here return null for commands they do not recognise.
 */
interface IUICommandHandler {
    /**
     * 
     * @param command
     *            : string UI command like img.cache.flush
     * @param argNames
     *            string array of argument names
     * @param argVlaues
     *            string array of argument values ( one to one correspondence with
     *            names)
     * @return result String. This could be null!
     */
    public String onCommand(String command, String[] argNames, String[] argVlaues);
}
