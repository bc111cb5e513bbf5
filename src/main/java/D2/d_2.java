package D2;

/**
 * A view's initial padding: start a, end b, bottom c.
 */
public final class d_2 {
    public final int a;
    public final int b;
    public final int c;

    public d_2(int a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
