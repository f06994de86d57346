/*
 * Handles the gendial and gendialtonepots commands, which both send a single DTMF tone digit.
 * onCommand picks a handler from the main command, and each handler checks the first parameter
 * with IsValidDTMFDigit. A valid digit goes to DoDTMFDigit and is echoed back; an invalid one gets
 * a not-found error. DoDTMFDigit asks the conference statistics interface whether this system is
 * in a VTX conference and picks the native message to match.
 */
package rallavex.api;

import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.nativeaccess.NativeAccess;

final class GenDialCommands implements IAPICmdHandler
{
    private static final String CMD_GENDIAL = "gendial";
    private static final String CMD_GENDIALPOTS = "gendialtonepots";
    private static final String DTMF_COMMAND = "DTMF ";
    private static final String VTX_DTMF_CMD = "vtx dial 0 ";
    /**
     * Allowed tone keys; IsValidDTMFDigit accepts exactly one of these characters.
     */
    private static final String VALID_CHOICES = "1234567890#*";
    
    /**
     * Patterns with {0} and {1} placeholders for APIFormatter.format; the success reply puts the
     * main command before the digit, as in gendial 7.
     */
    private static final String OUTPUT_ERR_INVALID_DIGIT = "command \"{0}\" not found.";
    private static final String OUTPUT_SUCCESS = "{0} {1}";
    
    
    /* ****************************************************************************
     * Name    = onCommand
     * Parms   = CommandProcessor, CommandInfo, IAPIClient
     * Returns = boolean
     * **************************************************************************** 
     */
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;
        processor.getEventRegistrar();
        String mainCommand = cmd.getMainCommand();
        
        // Names are compared case-sensitively with equals, so any other main command falls through
        // and onCommand returns true without writing a response.
        if (mainCommand.equals(CMD_GENDIAL))
            done = OnGenDial(cmd, client);
        else if (mainCommand.equals(CMD_GENDIALPOTS))
            done = OnGenDialPOTS(cmd, client);
            
        return done;
    }
    
    private boolean OnGenDial(CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;
        // Only the first parameter is read; any further parameters are ignored.
        String input = cmd.getParamsArray()[0];
        
        if (!IsValidDTMFDigit(input))
        {
            // give the error response
            client.writeResponse(cmd, APIFormatter.format(OUTPUT_ERR_INVALID_DIGIT, new String[]{input}));
            // A rejected digit returns false to the caller after the error text has been written.
            done = false;
        }
        else
        {
            // do it!
            DoDTMFDigit(input);
            
            // give the success response
            client.writeResponse(cmd, APIFormatter.format(OUTPUT_SUCCESS, new String[]{cmd.getMainCommand(), input}));
        }        
        return done;
    }
    
    /**
     * Same steps as OnGenDial; the POTS command sends its digit through the same DoDTMFDigit path.
     */
    private boolean OnGenDialPOTS(CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;        
        String input = cmd.getParamsArray()[0];
        
        if (!IsValidDTMFDigit(input))
        {
            // give the error response
            client.writeResponse(cmd, APIFormatter.format(OUTPUT_ERR_INVALID_DIGIT, new String[]{input}));
            done = false;
        }
        else
        {
            // do it!
            DoDTMFDigit(input);
            
            // give the success response
            client.writeResponse(cmd, APIFormatter.format(OUTPUT_SUCCESS, new String[]{cmd.getMainCommand(), input}));
        }            
        return done;
        
    }
    
    private boolean IsValidDTMFDigit(String input)
    {
        // The length check comes first because indexOf matches substrings: "12" and "" would both
        // be found in VALID_CHOICES, but the length rule rejects them; "#" passes and "A" fails.
        return ((input.length() == 1) && (VALID_CHOICES.indexOf(input) != -1));
    }
    
    private void DoDTMFDigit(String input)
    {
        String command;

        // The conference statistics interface is looked up by name each time a digit is sent.
        IConferenceStats conferenceStats = (IConferenceStats) InterfaceStore.getInstance().get("IConferenceStats");
        
        // first see if we are currently in a vtx conference. in this case, we
        // need to send a special message
        if ((conferenceStats.amIConference() == 1) &&
            (conferenceStats.amIVTXConference() > 0))
        {
            // In a VTX conference (amIConference() equals 1 and amIVTXConference() is above zero)
            // the digit goes out as, for example, "vtx dial 0 5".
            command = VTX_DTMF_CMD + input;
            NativeAccess.getInstance().sendMessage(command);
        }
        else
        {
            // Otherwise the native message is plain DTMF, for example "DTMF #".
            command = DTMF_COMMAND + input;
            NativeAccess.getInstance().sendMessage(command);
        }
    }
}
