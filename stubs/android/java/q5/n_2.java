// Stand-in for OkHttp internals (RealWebSocket's Streams).
package q5;

/**
 * The streams of a web socket.
 */
public class n_2 {
}
