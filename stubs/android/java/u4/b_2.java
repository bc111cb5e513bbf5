// Stand-in for Gson internals (JsonReader).
package u4;

/**
 * A JSON reader: e tells whether it is lenient, W() is the kind of the next token (10 = end of document).
 */
public class b_2 {
    public boolean e;
    public int next = 10;

    public b_2(java.io.Reader reader) {
    }

    public int W() {
        return this.next;
    }
}
