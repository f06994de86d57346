/*
 * Handles the out-of-box web setup groups. Entering "web-oob-start" tells the feedback that the
 * group reboots. Leaving "web-oob-end" may register the system and end out-of-box mode. Outside
 * out-of-box mode both hooks only trace, and both always return true.
 */
package rallavex.configuration;

import rallavex.util.trace.Trace;

class ConfigWebOOB extends ConfigDefaultItem
{

    public boolean onGroupEntering(String groupName, IConfigUserFeedback feedback)
    {
        Trace.traceDebug(this,"onGroupEntering("+groupName+")");
        if ( ConfigurationManager.getInstance().isRunningOOB() )
        {
            if ( groupName.equals("web-oob-start"))
            {
                feedback.groupReboots(true) ;
            }
        }
        return true ;
    }

    public boolean onGroupLeaving(String groupName, IConfigUserFeedback feedback)
    {
        Trace.traceDebug(this,"onGroupLeaving("+groupName+")");
        if ( ConfigurationManager.getInstance().isRunningOOB() )
        {
            if ( groupName.equals("web-oob-end"))
            {
                if ( getConfigVarBoolean("registersystem") )
                {
                	ConfigurationManager.registerSabre(true);                       
                }

                // if the room name differs from the serial number, leave out-of-box mode
                if(!ConfigurationManager.getInstance().getConfigVar("roomsw").equals(ConfigurationManager.getInstance().getConfigVar("serialnumber")))
                {
                    // After clearing "outofbox" it calls groupReboots(false), the opposite of the
                    // entry hook. If the room name still equals the serial number, neither step
                    // runs.
                    setConfigVar( "outofbox", 
                                  "False", true, feedback ) ;
                    feedback.groupReboots(false) ;
                }
            }
        }
        return true ;
    }
}
