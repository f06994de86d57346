package rallavex.api;

import java.text.MessageFormat;

import rallavex.util.PVector;

/**
 * IR remote handling: disable, intercept and journal buttons. State is held in one APIIRHandler
 * registered under "interceptedbutton" and shared by all clients.
 */
final class IRCommands implements IAPICmdHandler
{
    public static final String IR_DISABLE_ALL = "irdisableall";
    public static final String IR_DISABLE_NONE = "irenableall";
    public static final String IR_DISABLE_BTN = "irdisablebtn";
    public static final String IR_ENABLE_BTN = "irenablebtn";
    public static final String IR_DISABLE_STATUS = "irdisablestatus";
   
    // autoexec entry that keeps the remote control disabled; irenableall removes it
    public static final String AUTOEXEC_COMMAND = "execwithnoecho remotecontrol disable all";
    
    // ir commands for intercepting
    public static final String IR_INTERCEPT_ALL = "irinterceptall";
    public static final String IR_INTERCEPT_NONE = "irinterceptnone";
    public static final String IR_INTERCEPT_BTN = "irinterceptbtn";
    public static final String IR_DONT_INTERCEPT_BTN = "irdontinterceptbtn";
    public static final String IR_INTERCEPT_STATUS = "irinterceptstatus";
    public static final String IR_JOURNAL_ALL = "irjournalall";
    public static final String IR_JOURNAL_NONE = "irjournalnone";

    // handle the command
    public boolean onCommand(CommandProcessor processor, CommandInfo cmd, IAPIClient client)
    {
        boolean done = true;
        String action = cmd.getActionString();
        
        // get a reference to the manager
        APIEventRegistrar eventReg = processor.getEventRegistrar();
        APIIRHandler irDispatch = (APIIRHandler) eventReg.getDispatcher("interceptedbutton");        
        String resultString = cmd.getResponse();
        
        // The first IR command creates and registers the shared dispatcher; later commands reuse
        // it.
        if (null == irDispatch) {
            irDispatch = new APIIRHandler();
            eventReg.registerDispatcher("interceptedbutton", irDispatch);
        }
        
        // Exact, case-sensitive match. Unknown actions fall through and echo the unformatted
        // response template.
        if (action.equals(IR_DISABLE_ALL))
        {
            irDispatch.disableAll(true);
            // also add the disable command to the autoexec list.
            // to remove the autoexec command, use irenableall
            APIUtils.modifyAutoExecList(client, AUTOEXEC_COMMAND, true);
        }
        else if (action.equals(IR_DISABLE_NONE))
        {
            irDispatch.disableAll(false);
            APIUtils.modifyAutoExecList(client, AUTOEXEC_COMMAND, false);
        }
        else if (action.equals(IR_DISABLE_BTN))
        {
            String param[] = cmd.getParamsArray();
            // Assumes a parameter array is present; a null one throws.
            for (int idx = 0; idx < param.length; idx++)
                irDispatch.disableButton(true, param[idx]);
        }
        else if (action.equals(IR_ENABLE_BTN))
        {
            String param[] = cmd.getParamsArray();
            for (int idx = 0; idx < param.length; idx++)
                irDispatch.disableButton(false, param[idx]);
        }
        else if (action.equals(IR_INTERCEPT_ALL))
        {
            irDispatch.interceptAll(true);
            
            // also, make sure that the client is registered for the event
            eventReg.registerForEvent("interceptedbutton", client);
        }
        else if (action.equals(IR_INTERCEPT_NONE))
        {
            irDispatch.interceptAll(false);
            
            // unregister from the event
            eventReg.unregisterForEvent("interceptedbutton", client);
        }
        else if (action.equals(IR_INTERCEPT_BTN))
        {
            String param[] = cmd.getParamsArray();
            for (int idx = 0; idx < param.length; idx++)
                irDispatch.interceptButton(true, param[idx]);
            
            // also, make sure that the client is registered for the event
            eventReg.registerForEvent("interceptedbutton", client);
        }
        else if (action.equals(IR_DONT_INTERCEPT_BTN))
        {
            String param[] = cmd.getParamsArray();
            for (int idx = 0; idx < param.length; idx++)
                irDispatch.interceptButton(false, param[idx]);
            
            // if no keys are left to intercept, unregister the client from the event
            if (irDispatch.getCountOfButtons("intercepted") <= 0)
                eventReg.unregisterForEvent("interceptedbutton", client);
        }
        else if (action.equals(IR_JOURNAL_ALL))
        {
            irDispatch.journalAll(true);
            
            // also, make sure that the client is registered for the event
            eventReg.registerForEvent("interceptedbutton", client);
        }
        else if (action.equals(IR_JOURNAL_NONE))
        {
            irDispatch.journalAll(false);
            
            // do not unregister from the event here.
        }
        else if (action.equals(IR_DISABLE_STATUS))
        {
            if (irDispatch.areAllDisabled()) {
                resultString = processor.translateResult(action, "all");
            }
            else
                resultString = formatStatus(resultString, irDispatch.getButtonsOfType("disabled"));
        }
        else if (action.equals(IR_INTERCEPT_STATUS))
        {
            if (irDispatch.areAllIntercepted()) {
                resultString = processor.translateResult(action, "all");
            }
            else
                resultString = formatStatus(resultString, irDispatch.getButtonsOfType("intercepted"));
        }
        
        client.writeResponse(cmd, resultString);
        
        return done;
    }
    
    // format the button count into the response, then append each button with ':'
    private String formatStatus(String result, PVector vecData) {
        String data[] = new String[1];
        String output = "";
        data[0] = String.valueOf(vecData.size());

        result = MessageFormat.format(result, data);
        
        for (int idx = 0; idx < vecData.size(); idx++) {
            output += ":" + vecData.toString(idx);
        }
        
        if (output.length() > 0)
            result += output;
        
        return result;
    }
}
