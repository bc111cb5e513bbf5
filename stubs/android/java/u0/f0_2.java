// Stand-in for AndroidX RecyclerView internals (ViewBoundsCheck.BoundFlags).
package u0;

/**
 * Bound flags: a is the flag set to test, b..e the parent's and the child's start and end; a() tells whether they match.
 */
public final class f0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    /** Each flag group (4 bits: child start vs parent start, vs parent end, child end vs parent start, vs parent end) must hold. */
    public boolean a() {
        if ((this.a & 7) != 0 && (this.a & (compare(this.d, this.b) << 0)) == 0) {
            return false;
        }
        if ((this.a & 112) != 0 && (this.a & (compare(this.d, this.c) << 4)) == 0) {
            return false;
        }
        if ((this.a & 1792) != 0 && (this.a & (compare(this.e, this.b) << 8)) == 0) {
            return false;
        }
        return (this.a & 28672) == 0 || (this.a & (compare(this.e, this.c) << 12)) != 0;
    }

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }
}
