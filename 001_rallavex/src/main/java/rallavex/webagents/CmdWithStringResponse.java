/*
 * Bridges a native command (registered under id 50903) to UICommands. processDefaultEvent turns
 * byte-array parameters into a command name and name/value argument arrays, and asks the owner to
 * run the command. It wraps the answer with UICommands.encodeSuccess or encodeFailure and hands it
 * back through setResults. Each path, including thrown errors and a missing owner, ends by calling
 * setResponse.
 */
package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;

class CmdWithStringResponse extends CommandHandler {
    public static final String STRING_RESULT = "string";
    private UICommands m_owner = null;

    public CmdWithStringResponse(UICommands owner) {
        super(50903);
        this.m_owner = owner;
    }

    /**
     * Wraps the response string into the result array expected by the native side.
     */
    private void setResponse(String response) {
        // Converts with the platform default charset; the native side receives a single-element
        // array holding the encoded reply.
        setResults(new Object[] {
            response.getBytes() });
    }

    public void processDefaultEvent(int command, Object[] params, long timeStamp) {
        String response = null;
        if (null != m_owner) {
            try {
                // Layout: params[0] is the result format, params[1] the command, then name/value
                // pairs. With 6 params, nParams is (6-2)/2 = 2.
                String resultFormat = new String((byte[]) params[0]);
                String cmd = new String((byte[]) params[1]);

                // remaining parameters come in name/value pairs
                int nParams = (params.length - 2) / 2;
                String[] argNames = new String[nParams];
                String[] argValues = new String[nParams];
                Object temp = null;

                int j = 0;
                for (int i = 2; i < params.length; i = i + 2) {
                    argNames[j] = new String((byte[]) params[i]);
                    argValues[j] = new String((byte[]) params[i + 1]);
                    j++;
                }
                // based on result format encode the response appropriately!
                if (resultFormat.equals("string")) {
                    response = m_owner.onCommand(cmd, argNames, argValues);
                    if (null != response) {
                        response = UICommands.encodeSuccess(response);
                    }
                } else {
                    response = UICommands.encodeFailure("Unknown result format" + resultFormat);
                }
                // Covers an owner that returned null for the command.
                if (null == response) {
                    response = UICommands.encodeFailure("null result");
                }
                setResponse(response);
            } catch (Throwable e) {
                // Bad casts and an odd parameter count, which overruns the pair arrays, land here,
                // so the native side still gets a failure reply.
                setResponse(UICommands.encodeFailure(e.getMessage()));
            }
        } else {
            setResponse(UICommands.encodeFailure("not initialized yet"));
        }
    }
}
