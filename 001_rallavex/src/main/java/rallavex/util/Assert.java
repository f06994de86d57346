/*
 * Throws a plain Exception when the tested condition is false, using either a fixed message or the
 * message the caller supplies.
 */
package rallavex.util;

// Assert class is used for the test functionality
public class Assert {
    public static final boolean TRUE = true;
    
    public static final void test(boolean b) throws Exception {
        if (!b) {
            throw new Exception("Assertion Failure");
        }
    }
    
    public static final void test(boolean b, String msg) throws Exception {
        if (!b) {
            throw new Exception(msg);
        }
    }
}
