// Stand-in for OkHttp internals (WebSocketExtensions).
package z5;

/**
 * The permessage-deflate parameters a web socket agreed on.
 */
public final class f_2 {
    public f_2(boolean perMessageDeflate, Integer clientMaxWindowBits, boolean clientNoContextTakeover, Integer serverMaxWindowBits, boolean serverNoContextTakeover, boolean unknownValues) {
    }
}
