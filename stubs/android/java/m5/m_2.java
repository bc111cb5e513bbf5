// Stand-in for OkHttp internals (okhttp3.Headers).
package m5;

/**
 * HTTP headers as name/value pairs.
 */
public class m_2 {
    public final java.util.ArrayList<String> namesAndValues = new java.util.ArrayList<>();

    public int size() {
        return this.namesAndValues.size() / 2;
    }

    /** The name of header i. */
    public String c(int i) {
        return this.namesAndValues.get(i * 2);
    }

    /** The value of header i. */
    public String e(int i) {
        return this.namesAndValues.get(i * 2 + 1);
    }
}
