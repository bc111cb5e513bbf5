// Stand-in for Glide internals (GroupedLinkedMap's LinkedEntry).
package M0;

/**
 * An entry of a grouped linked map: key a, values b, next c, previous d.
 */
public final class c_2 {
    public final Object a;
    public java.util.ArrayList<Object> b;
    public c_2 c;
    public c_2 d;

    public c_2(Object key) {
        this.a = key;
        this.c = this;
        this.d = this;
    }
}
