/*
 * Stands in for the native system: NativeAccess.sendMessage forwards commands here when no XCOM
 * connection exists.
 */
package rallavex.nativeaccess;

public interface NativeAccessSimulator
{
    /**
     * A nonzero return goes straight back to the caller; zero makes sendMessage wait on a non-null
     * result.
     */
    public int sendSysMessage( int cmd, Object[] oa, Object result );
        
}
