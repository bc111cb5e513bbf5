package D5;

/**
 * A call to a service method.
 */
public interface e_2 {
}
