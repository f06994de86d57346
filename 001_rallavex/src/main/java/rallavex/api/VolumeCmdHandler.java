/*
 * Serves keyboard noise reduction and speaker volume API commands by reading and writing
 * configuration variables through the ConfigurationManager singleton. onCommand selects a handler
 * from the custom command name. Each volume handler first asks SystemSetting whether the local
 * loudspeaker is active, then works on speakervolume when it is and on speakervolume1 when it is
 * not. Setters pass the client's config feedback object to setConfigVar, and the boolean each
 * handler returns becomes the command's result.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemSetting;

/**
 *  Handles the keyboard noise reduction and volume commands.
 */
final class VolumeCmdHandler implements IAPICmdHandler {
    /**
     * Fetched once when the handler is created and reused for every command.
     */
    final ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();

    //------------------------------------------------------------------------
    public boolean onCommand(CommandProcessor p, CommandInfo ci, IAPIClient client) {
        boolean ok          = true;
        String sCustomCmd = ci.getCustomCommand();
        
        // Names are matched exactly and case-sensitively; an unknown name returns false and writes
        // no response.
        if (sCustomCmd.equals("knrget"))
            ok = handleKeyboardNoiseReductionGet(p, ci, client);
        else if (sCustomCmd.equals("knryes"))
            ok = handleKeyboardNoiseReductionYes(p, ci, client);
        else if (sCustomCmd.equals("knrno"))
            ok = handleKeyboardNoiseReductionNo(p, ci, client);
        else if (sCustomCmd.equals("volumeget"))
            ok = handleVolumeGet(p, ci, client);
        else if (sCustomCmd.equals("volumeset"))
            ok = handleVolumeSet(p, ci, client);
        else if (sCustomCmd.equals("volumeup"))
            ok = handleVolumeUp(p, ci, client);
        else if (sCustomCmd.equals("volumedown"))
            ok = handleVolumeDown(p, ci, client);        
        else if (sCustomCmd.equals("volumerange"))
            ok = handleVolumeRange(p, ci, client);
        else
            ok = false;
        return ok;
    }
  
    //------------------------------------------------------------------------
    public boolean handleKeyboardNoiseReductionGet( CommandProcessor p, 
                                                    CommandInfo ci, 
                                                    IAPIClient client) {
        // The reply is built from the boolean setting enabletapsuppression, so it is always yes or
        // no, and the method always reports success.
        if(mCfgMgr.getConfigVarBoolean("enabletapsuppression"))
            client.writeResponse(ci, "enablekeyboardnoisereduction yes");
        else 
            client.writeResponse(ci,"enablekeyboardnoisereduction no");
        return true;
    }

    //------------------------------------------------------------------------
    public boolean handleKeyboardNoiseReductionYes( CommandProcessor p, 
                                                    CommandInfo ci, 
                                                    IAPIClient client) {
        // No response is written here; the result is whatever setConfigVar reports for storing
        // True.
        return mCfgMgr.setConfigVar("enabletapsuppression", 
                                    "True", 
                                    false,
                                    client.getConfigFeedbackObject());
    }

    //------------------------------------------------------------------------
    public boolean handleKeyboardNoiseReductionNo(  CommandProcessor p, 
                                                    CommandInfo ci,  
                                                    IAPIClient client) {
        // Mirror of the yes case, storing False and returning setConfigVar's result.
        return mCfgMgr.setConfigVar("enabletapsuppression",
                                    "False", 
                                    false, 
                                    client.getConfigFeedbackObject());
    }

    //------------------------------------------------------------------------
    public boolean handleVolumeGet( CommandProcessor p, 
                                    CommandInfo ci, 
                                    IAPIClient client) {
        // The local flag decides which of the two volume variables is read; the stored text is
        // echoed after "volume " unchanged.
        if(SystemSetting.isActiveLoudspeakerLocal())
            client.writeResponse(ci,"volume " 
                                    + mCfgMgr.getConfigVar("speakervolume"));
        else
            client.writeResponse(ci,"volume " 
                                    + mCfgMgr.getConfigVar("speakervolume1"));
        return true;
    }

    //------------------------------------------------------------------------
    public boolean handleVolumeSet( CommandProcessor p, 
                                    CommandInfo ci, 
                                    IAPIClient client) {
        // Only the first parameter is used as the new volume, and this method passes it on as text
        // without checking its range.
        String sVolume = ci.getParamsArray()[0];
        // Missing or empty volume text returns false without any reply to the client.
        if (sVolume == null || sVolume.length() == 0)
            return false;
        
        boolean ok;
        if(SystemSetting.isActiveLoudspeakerLocal()) {
            System.out.println("#### Now writing local");
            // setConfigVar's return decides between echoing the requested volume and the
            // illegal-parameters reply, and it also becomes the handler's result.
            ok = mCfgMgr.setConfigVar( "speakervolume",
                                       sVolume,
                                       false, 
                                       client.getConfigFeedbackObject() );
            if(ok)
                client.writeResponse(ci, "volume " + sVolume);
            else
                client.writeResponse(ci, "error: command has illegal parameters");

        } else {
            System.out.println("#### Now writing remote");
            // Same steps as the local branch, applied to speakervolume1.
            ok = mCfgMgr.setConfigVar( "speakervolume1", 
                                       sVolume, 
                                       false, 
                                       client.getConfigFeedbackObject() );
            if(ok)
                client.writeResponse(ci, "volume " + sVolume);
            else
                client.writeResponse(ci, "error: command has illegal parameters");     
        }

        return ok;
    }

    //------------------------------------------------------------------------
    public boolean handleVolumeUp(  CommandProcessor p, 
                                    CommandInfo ci, 
                                    IAPIClient client) {
        // nVolume starts at -1, so a negative reading leaves it negative and the write below is
        // skipped.
        int  nVolume,nCurVolume; 
        boolean ok = false;
        nVolume = -1;
            
        if(SystemSetting.isActiveLoudspeakerLocal()) {
            System.out.println("#### Now writing local");
            // Up the volume in the configuration manager & push it out
            nCurVolume =rallavex.util.Math.atoi(mCfgMgr.getConfigVar("speakervolume"));
            if(nCurVolume >= 0) 
                nVolume = nCurVolume + 1;
            // When no write happens, nothing is sent to the client and ok stays false.
            if(nVolume >= 0) {
                ok = mCfgMgr.setConfigVar("speakervolume", 
                                          Integer.toString(nVolume), 
                                          false, 
                                          client.getConfigFeedbackObject() );
                if(ok)
                    client.writeResponse(ci, "volume " + nVolume);
                else
                    client.writeResponse(ci, "error: command has illegal parameters");
            }
        } else {
            System.out.println("#### Now writing remote");
            // Up the volume in the configuration manager & push it out
            nCurVolume =rallavex.util.Math.atoi(mCfgMgr.getConfigVar("speakervolume1"));
            if(nCurVolume >= 0) 
                nVolume = nCurVolume + 1;
               if(nVolume >= 0) {
                ok = mCfgMgr.setConfigVar("speakervolume1", 
                                          Integer.toString(nVolume), 
                                          false, 
                                          client.getConfigFeedbackObject());
                if(ok)
                    client.writeResponse(ci, "volume " + nVolume);
                else
                    client.writeResponse(ci, "error: command has illegal parameters");
            }
        }
        return ok;
    }

    //------------------------------------------------------------------------
    public boolean handleVolumeDown(    CommandProcessor p, 
                                        CommandInfo ci, 
                                        IAPIClient client) {
        int nVolume;
        int nCurVolume; 
        boolean ok = false;
        nVolume = -1;

        if(SystemSetting.isActiveLoudspeakerLocal()) {
            System.out.println("#### Now writing local");
            // Down the volume in the configuration manager & push it out
            nCurVolume = rallavex.util.Math.atoi(mCfgMgr.getConfigVar("speakervolume"));
            if(nCurVolume >= 0)
                nVolume = nCurVolume - 1;
            // Skipping the write leaves no reply and a false return, so this command never stores
            // a volume below zero.
            if(nVolume >= 0) {
                ok =mCfgMgr.setConfigVar("speakervolume", 
                                            Integer.toString(nVolume), 
                                            false, 
                                            client.getConfigFeedbackObject());
                if(ok)
                    client.writeResponse(ci, "volume " + nVolume);
                else
                    client.writeResponse(ci, "error: command has illegal parameters");
            }
        } else { 
            System.out.println("#### Now writing remote");
            // Down the volume in the configuration manager & push it out
            nCurVolume = rallavex.util.Math.atoi(mCfgMgr.getConfigVar("speakervolume1"));
            if(nCurVolume >= 0)
                nVolume = nCurVolume - 1;
            if(nVolume >= 0) {
                ok = mCfgMgr.setConfigVar("speakervolume1", 
                                                    Integer.toString(nVolume), 
                                                    false, 
                                                    client.getConfigFeedbackObject() );
                if(ok)
                    client.writeResponse(ci, "volume " + nVolume);
                else
                    client.writeResponse(ci, "error: command has illegal parameters");
            }
        }
        return ok;
    }

    //------------------------------------------------------------------------
    public boolean handleVolumeRange(   CommandProcessor p, 
                                        CommandInfo ci, 
                                        IAPIClient client) {

        // Reports the active speaker's limits; a minimum of 0 and a maximum of 10 give "volume
        // range 0..10". The method always returns true.
        if(SystemSetting.isActiveLoudspeakerLocal())
            client.writeResponse(ci,"volume " + "range " 
                                        + SystemSetting.getMinVolumeLocal() 
                                        + ".." 
                                        + SystemSetting.getMaxVolumeLocal());
        else               
            client.writeResponse(ci,"volume " + "range " 
                                        + SystemSetting.getMinVolumeRemote() 
                                        + ".." 
                                        + SystemSetting.getMaxVolumeRemote());
        return true;
    }

}
