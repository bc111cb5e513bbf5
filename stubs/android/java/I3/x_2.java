// Stand-in for Gson (com.google.gson.Gson).
package I3;

/**
 * The JSON serializer of the converters.
 */
public class x_2 {
}
