// Stand-in for Play services measurement internals (the scope a measurement command runs in).
package B;

/**
 * A call of a measurement command.
 */
public class k_2 {
}
