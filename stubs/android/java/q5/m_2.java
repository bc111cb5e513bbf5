// Stand-in for OkHttp internals (RealCall).
package q5;

/**
 * An HTTP call.
 */
public class m_2 {
}
