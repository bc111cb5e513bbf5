/*
 * Is called to flush a Buffer and when a Buffer closes.
 */
package buffers;

import lifecycle.Buffer;

public interface BufferHandler {
    void flushBuffer(Buffer buffer);

    void onBufferClosed(Buffer buffer);
}
