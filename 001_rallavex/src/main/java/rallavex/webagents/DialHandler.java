/*
 * Native command handler that turns each request under id 50200 into a DialAgent call. params[0]
 * holds the operation code, one of DialAgent's DIAL_COMMAND values. For the two dial operations,
 * params[1] to params[7] carry, in order, address, alternate address, conference id, display name,
 * a Boolean verify flag, host and call type, all but the flag as byte arrays. The string DialAgent
 * returns goes back as bytes through setResults, and any thrown error becomes "false".
 */
package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.util.Assert;

class DialHandler extends CommandHandler {
    private final static boolean DEBUG_OUTPUT = false;

    /**
     * command is the id this handler is registered under; DialAgent passes 50200.
     */
    public DialHandler(int command) {

        super(command);
    }

    public void processDefaultEvent(int command, Object[] params, long timeStamp) {

        // Starts empty, so an unknown operation or a command id other than 50200 returns an empty
        // byte array rather than null.
        String response = "";
        try {
            if (command == 50200) {
                try {
                    // Assert failures are swallowed here, so too few params show up later as an
                    // index or cast error caught by the outer handler.
                    Assert.test(params.length > 0);
                } catch (Exception e) {
                }
                // params[0] must be an Integer; anything else throws ClassCastException, handled
                // below.
                final int operationValue = ((Integer) params[0]).intValue();

                switch (operationValue) {
                    case DialAgent.DIAL_COMMAND_SINGLEDIAL: {
                        try {
                            Assert.test(params.length > 6);
                        } catch (Exception e) {
                        }

                        final String dappAddress = new String((byte[]) params[1]);
                        final String dappAddress2 = new String((byte[]) params[2]);
                        final String dpConferenceId = new String((byte[]) params[3]);
                        final String dpDisplayName = new String((byte[]) params[4]);
                        final boolean dbVerify = ((Boolean) params[5]).booleanValue();
                        final String dhostNameAndPort = new String((byte[]) params[6]);
                        final String dtypeOfCall = new String((byte[]) params[7]);

                        response = DialAgent.getInstance().dial(dappAddress, dappAddress2,
                                dpConferenceId, dpDisplayName, dtypeOfCall, dbVerify, dhostNameAndPort);

                        break;
                    }// end DIAL_COMMAND_SINGLEDIAL
                    // Same parameter layout as a single dial, but routed to sendCallRequest, which
                    // posts a DIAL message.
                    case DialAgent.DIAL_COMMAND_ONEDIAL: {
                        try {
                            Assert.test(params.length > 6);
                        } catch (Exception e) {
                        }

                        final String dappAddress = new String((byte[]) params[1]);
                        final String dappAddress2 = new String((byte[]) params[2]);
                        final String dpConferenceId = new String((byte[]) params[3]);
                        final String dpDisplayName = new String((byte[]) params[4]);
                        final boolean dbVerify = ((Boolean) params[5]).booleanValue();
                        final String dhostNameAndPort = new String((byte[]) params[6]);
                        final String dtypeOfCall = new String((byte[]) params[7]);

                        response = DialAgent.getInstance().sendCallRequest(dappAddress, dappAddress2,
                                dpConferenceId, dpDisplayName, dtypeOfCall, dbVerify, dhostNameAndPort);

                        break;
                    }// end DIAL_COMMAND_ONEDIAL
                    case DialAgent.DIAL_COMMAND_HANGUP: {
                        try {
                            Assert.test(params.length > 1);
                        } catch (Exception e) {
                        }

                        // The bytes of the literal "null" make DialAgent.hangup end every call.
                        final String dhangupPhoneNumber = new String((byte[]) params[1]);

                        response = DialAgent.getInstance().hangup(dhangupPhoneNumber);

                        break;
                    }// end DIAL_COMMAND_HANGUP
                    case DialAgent.DIAL_COMMAND_HANGUPALL: {
                        response = DialAgent.getInstance().hangup();

                        break;
                    }// end DIAL_COMMAND_HANGUPALL
                    case DialAgent.DIAL_COMMAND_QUERY_INCALL: {
                        response = DialAgent.getInstance().isInCall();

                        break;
                    }// end DIAL_COMMAND_QUERY_INCALL
                    // Both this operation and GETCALLTYPE answer with the full getCallDetails
                    // text.
                    case DialAgent.DIAL_COMMAND_QUERY_CALLSINPROGRESS: {
                        response = DialAgent.getInstance().getCallDetails();

                        break;
                    }// end DIAL_COMMAND_QUERY_CALLSINPROGRESS
                    case DialAgent.DIAL_COMMAND_QUERY_GETCALLTYPE: {
                        response = DialAgent.getInstance().getCallDetails();

                        break;
                    }// end DIAL_COMMAND_QUERY_GETCALLTYPE
                    case DialAgent.DIAL_COMMAND_QUERY_STATICTEST: {
                        // Returns a fixed text without consulting any DialAgent state.
                        response = "Mary had a little lamb...little lamb.. and it was as white as now...\n";

                        break;
                    }// end DIAL_COMMAND_QUERY_STATICTEST
                    case DialAgent.DIAL_COMMAND_GET_NUMBER_OF_CALLS: {
                        response = DialAgent.getInstance().getNumberOfCalls();

                        break;
                    }// end DIAL_COMMAND_GET_NUMBER_OF_CALLS
                    default: {
                    }
                }

            }// end if( command == UI_COMMAND_DIAL_AGENT )
        } catch (Throwable e) {
            e.printStackTrace();
            // Yields lowercase "false", unlike the "False" DialAgent returns when validation
            // fails.
            response = (new Boolean(false)).toString();
        }

        // setResults gets null only when a DialAgent method returned null.
        if (null != response) {
            setResults(new Object[] {
                response.getBytes() });
        } else {
            setResults(null);
        }
    }
}
