/*
 * Receives native command events with ID 50900 and forwards sub-commands 1 to 4 to the
 * ChairControlAgent singleton: set a chair function, list terminals, list command history, or
 * report chair state. The agent's String goes back through setResults as one byte array in the
 * platform default charset.
 */
package rallavex.webagents;

import rallavex.nativeaccess.CommandHandler;
import rallavex.util.Assert;

class ChairControlHandler extends CommandHandler {

    private static final boolean DEBUG_OUTPUT = false ;

    /**
    * Constructor 
    * @param commandID
    */
    
    public ChairControlHandler( int commandID ) {
        super( commandID );
    }

    /**
    * The Command Handler
    * @param commandID The Command Identifier
    * @param parameters Command Parameters
    * @param timestamp Time Stamp
    */
    
    public void processDefaultEvent(int commandID, Object[] parameters, long timestamp) {

        String stValue = "";
        int subCommand = 0;
        
        try {
            
            if (commandID == 50900) {
               try {
                   Assert.test(parameters.length > 0);
                }
                catch( Exception excp ) {
            }
            
            // Get the subcommandId
            subCommand = ((Integer)parameters[0]).intValue();
            
            // Handle the chair control commands from Web
            if( subCommand == ChairControlAgent.CHAIRCONTROL_COMMAND_SETFUNCTION ){
                
                // For SETFUNCTION, [1] is the web function name and [2] the terminal number; [2]
                // must be present even for functions that ignore it.
                String function = new String( (byte[])parameters[1] );
                String termNum = new String((byte[])parameters[2] );
                stValue = ChairControlAgent.getInstance().setFunction( function, termNum );
            }
            else if( subCommand == ChairControlAgent.CHAIRCONTROL_COMMAND_GETTERMINALLIST ) {
                stValue = ChairControlAgent.getInstance().getList();
            }
            else if(subCommand == ChairControlAgent.CHAIRCONTROL_COMMAND_GETSTATUSLIST) {
                stValue = ChairControlAgent.getInstance().getCommandResponseList();
            }
            else if(subCommand == ChairControlAgent.CHAIRCONTROL_COMMAND_ISSYSTEMCHAIR) {
                stValue = ChairControlAgent.getInstance().getChairState();
            }
        }
        } catch ( Throwable t ) {
            // Any failure is answered with "false". Unlike AddrBookHandler, the empty result of an
            // unknown sub-command or command ID is sent as an empty byte array, not a space.
            t.printStackTrace();

            Boolean b = new Boolean (false);
            stValue = b.toString();
        }

        if( null != stValue ) {
            byte[] bytes = stValue.getBytes();
            Object r[] = new Object[1];
            r[0] = bytes;
            setResults( r );
        }
        else {
            setResults( null );
        }
    }
}
