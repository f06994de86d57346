package com.rallavex.updatemon;

import com.rallavex.system.SystemLog;

public class Trace
{
    /*
     * Definitions
     */
    public static final int NONE    = 0x000;
    public static final int DEBUG   = 0x001;
    public static final int INFORMATION  = 0x002;
    public static final int WARNING = 0x004;
    public static final int ERROR   = 0x008;
    public static final int CRITICAL = 0x010;
    public static final int ALL     = 0x0ff;

    /**
     * Need to sync the print messages or you get interleaved message pieces
     * if the threads execute at the exact same time.  Use global lock for simplicity.
     */
    private static final Object TRACE_LOCK = new Object();
    
    /**
     * Default trace level.
     */
    private static int traceLevel = ALL;

    ///
    /// Methods
    ///
    
    /**
     * Prints an error message.
     * The tracing must be enabled and the given trace must be enabled.
     * @param error String containing the error message to post.
     */
    private static final void printMsg( final int trace, final String error )
    {
        // All threads share one lock so messages from concurrent threads are not interleaved.
        synchronized ( TRACE_LOCK)
        {
            // A message is sent only if its bit is set in traceLevel; with NONE nothing is logged.
            if ( (traceLevel & trace) > 0 )
            {
                // A failure of the native log is reported on stderr rather than passed to the
                // caller.
                try {
                    SystemLog.sysLogMsg(trace, "updatemon: " + Thread.currentThread().getName() + ": " + error);
                } catch (Exception e) {
                    System.err.println("Error sending to native log: " + e.toString());
                }
            }
        }
    }
    
    /**
     * Prints an error message.
     * The tracing must be enabled and the given trace must be enabled.
     * @param error String containing the error message to post.
     */
    private static final void printMsgCaller( final Object caller, final int trace, final String error )
    {
        // With a caller, the message is prefixed with its class name; a null caller logs the
        // message alone.
        if ( caller != null )
            printMsg(trace, caller.getClass().getName() + ": " + error );
        else
            printMsg(trace, error);
    }

    public static final void traceDebug( final String error )
    {
        printMsg( DEBUG, error );
    }

    public static final void traceInfo( final String error )
    {
        printMsg( INFORMATION, error );
    }
    
    public static final void traceWarning( final String error )
    {
        printMsg( WARNING, error );
    }
    
    public static final void traceError( final String error )
    {
        printMsg( ERROR, error );
    }

    public static final void traceCritical( final String error )
    {
        printMsg( CRITICAL, error );
    }

    public static final void traceDebug( final Object caller, final String error )
    {
        printMsgCaller( caller, DEBUG, error );
    }
    
    public static final void traceInfo( final Object caller, final String error )
    {
        printMsgCaller( caller, INFORMATION, error );
    }

    public static final void traceWarning( final Object caller, final String error )
    {
        printMsgCaller( caller, WARNING, error );
    }

    public static final void traceError( final Object caller, final String error )
    {
        printMsgCaller( caller, ERROR, error );
    }

    public static final void traceCritical( final Object caller, final String error )
    {
        printMsgCaller( caller, CRITICAL, error );
    }

}
