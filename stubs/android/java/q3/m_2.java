// Stand-in for Play Core in-app update internals (ServiceConnectionManager).
package q3;

/**
 * A service connection manager: e holds the pending task sources, f is their lock.
 */
public class m_2 {
    public final java.util.HashSet e = new java.util.HashSet();
    public final Object f = new Object();
}
