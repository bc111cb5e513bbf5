package B;

/**
 * A call of a measurement command.
 */
public class k_2 {
}
