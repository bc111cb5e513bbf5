// Stand-in for AndroidX RecyclerView internals (ViewBoundsCheck.BoundFlags, which RecyclerView keeps package-private).
package recyclerviewinternal;

/**
 * Bound flags: the flag set to test and the parent's and the child's start and end; boundsMatch() tells whether they match.
 */
public final class BoundFlags {
    public int flags;
    public int rvStart;
    public int rvEnd;
    public int childStart;
    public int childEnd;

    /** Each flag group (4 bits: child start vs parent start, vs parent end, child end vs parent start, vs parent end) must hold. */
    public boolean boundsMatch() {
        if ((this.flags & 7) != 0 && (this.flags & (compare(this.childStart, this.rvStart) << 0)) == 0) {
            return false;
        }
        if ((this.flags & 112) != 0 && (this.flags & (compare(this.childStart, this.rvEnd) << 4)) == 0) {
            return false;
        }
        if ((this.flags & 1792) != 0 && (this.flags & (compare(this.childEnd, this.rvStart) << 8)) == 0) {
            return false;
        }
        return (this.flags & 28672) == 0 || (this.flags & (compare(this.childEnd, this.rvEnd) << 12)) != 0;
    }

    private static int compare(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }
}
