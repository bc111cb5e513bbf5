// Stand-in for OkHttp internals (ResponseBody's BomAwareReader).
package m5;

/**
 * A reader of a body source in a charset.
 */
public final class A_2 extends java.io.Reader {
    public A_2(A5.j source, java.nio.charset.Charset charset) {
    }

    @Override
    public int read(char[] buffer, int offset, int length) {
        return -1;
    }

    @Override
    public void close() {
    }
}
