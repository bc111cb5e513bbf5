// Stand-in for OkHttp internals (okhttp3.internal.ws.RealWebSocket: the members its connect callback reaches, some of them private).
package okhttpinternal;

/**
 * A web socket being connected: its listener, the extensions it agreed on and its queue of messages and close.
 */
public class RealWebSocket {
    public Listener listener;
    public okhttp3.internal.ws.WebSocketExtensions extensions;
    public final java.util.ArrayDeque messageAndCloseQueue = new java.util.ArrayDeque();

    /** Told when the socket opens. */
    public interface Listener {
        void onOpen(RealWebSocket webSocket, okhttp3.Response response);
    }

    /** Checks that the response accepts the upgrade. */
    public void checkUpgradeSuccess(okhttp3.Response response, okhttp3.internal.connection.Exchange exchange) throws java.io.IOException {
    }

    /** Fails the socket with the exception. */
    public void failWebSocket(Exception e, okhttp3.Response response) {
    }

    /** Starts reading and writing on the streams. */
    public void initReaderAndWriter(String name, okhttp3.internal.ws.RealWebSocket.Streams streams) throws java.io.IOException {
    }

    /** Reads messages until the socket closes. */
    public void loopReader() throws java.io.IOException {
    }

    /** Closes the socket with a code and reason. */
    public boolean close(int code, String reason) {
        return true;
    }
}
