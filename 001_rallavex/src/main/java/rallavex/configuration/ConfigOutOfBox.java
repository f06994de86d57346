package rallavex.configuration;

/**
 * This class handles entering and leaving the out-of-box (OOB) mode.
 */
final class ConfigOutOfBox extends ConfigDefaultItem
{
//*****************************************************************************************************************************************************************************
// Data
//*****************************************************************************************************************************************************************************
private boolean                m_bAutoAnswerDisabled = false;
/**
 * These hold the real auto-answer handlers while OOB swaps in a dummy, and they are put back on
 * exit.
 */
private IConfigSpecialItem     m_itemAutoAnswerPt2Pt = null;
private IConfigSpecialItem     m_itemAutoAnswerMPCall = null;

//*****************************************************************************************************************************************************************************
// Implementation
//*****************************************************************************************************************************************************************************

    public boolean onChange(String item, String value, IConfigUserFeedback ui)
    {
        // An empty value is read as entering OOB.
        if (value.length() <=0) value="True";                    // set OOB mode default to TRUE
        
        if (isTrue(value))  {                    
            ConfigurationManager.setOOBFlag(true);            // set global OOB flag to "true"
            // The handlers are swapped before the password defaults are written, so no call can be
            // auto-answered during the rest of the setup.
            disableAutoAnswer();
            // Both passwords default to the serial number only when no stored file exists, so
            // passwords set earlier are kept.
            if (!Configuration.isConfigFileExist("roomsw"))
                setConfigVar("roomsw", getConfigVar("serialnumber"), true, ui);
            if (!Configuration.isConfigFileExist("sw"))
                setConfigVar("sw", getConfigVar("serialnumber"), true, ui);

            // clear the previous interface entries
            Configuration.delete("interface_prev", 0);
            // Both slots 0 and 1 of interface_prev are cleared.
            Configuration.delete("interface_prev", 1);
            
        } else  {
            // OOB is turned "off", make sure that the country is stored
            if (ConfigurationManager.isRunningOOB() && !Configuration.isConfigFileExist("country")){
                setConfigVar("country",getConfigVar("country"),true,ui);
            }
            
            // set global OOB flag to "false"
            ConfigurationManager.setOOBFlag(false);
            // restore auto answer for calls
            restoreAutoAnswer();
            
            // copy the country code to gateway number prefix
            getManager().setConfigVar("gatewaynumbercountrycode",getConfigVar("countrycode"),true);
        
        }
        // Both branches always report success.
        return true;
    }

//*****************************************************************************************************************************************************************************
    
    //
    //  Called when OOB is entering to insure that the call cannot be autoanswered.
    //
    protected void disableAutoAnswer()
    {
        // The flag keeps a second entry from replacing the saved real handlers with the dummy,
        // which would lose them.
        if (!m_bAutoAnswerDisabled){
            m_bAutoAnswerDisabled = true;
            ConfigHashBuilder   cfgHash = getManager().getConfigHash();
            IConfigSpecialItem  noAutoanswer = new ConfigAutoAnswerDummy();
            m_itemAutoAnswerPt2Pt   = cfgHash.setOnGetHandler("answersinglecall", noAutoanswer);
            m_itemAutoAnswerMPCall  = cfgHash.setOnGetHandler("answermultipointcall", noAutoanswer);
            
            // now make sure that we have a UI update for these variables:
            String autoAnswerSinglecall = noAutoanswer.get("answersinglecall",false);
            getManager().postVarChangedMsg("answersinglecall",autoAnswerSinglecall);
            getManager().postVarChangedMsg("answermultipointcall",autoAnswerSinglecall); // same value as above
        }
    }
//*****************************************************************************************************************************************************************************
    //
    //  Called when OOB is exiting to allow call to be autoanswered.
    //
    protected void restoreAutoAnswer()
    {
        // Without a matching disable there are no saved handlers, so nothing is restored.
        if (m_bAutoAnswerDisabled)
        {
            m_bAutoAnswerDisabled = false;
            ConfigHashBuilder cfgHash = getManager().getConfigHash();
                // The saved handlers are put back before the values are read, so the posted values
                // come from the real handlers.
                cfgHash.setOnGetHandler("answersinglecall", m_itemAutoAnswerPt2Pt);
                cfgHash.setOnGetHandler("answermultipointcall", m_itemAutoAnswerMPCall);
            // now make sure that we have a UI update for these variables:
            String autoAnswer=get("answersinglecall",false);
            getManager().postVarChangedMsg("answersinglecall",autoAnswer);
            autoAnswer = get("answermultipointcall",false);
            getManager().postVarChangedMsg("answermultipointcall",autoAnswer);
            // The references are cleared so a later disable saves fresh handlers.
            m_itemAutoAnswerPt2Pt = null;
            m_itemAutoAnswerMPCall = null; 
        }
    }

//*****************************************************************************************************************************************************************************
}
