// Stand-in for Kotlin standard library internals (kotlin.ranges.IntRange).
package X4;

/**
 * An int range first..last by step; b tells whether it holds a value.
 */
public final class c_2 {
    public final int first;
    public final int last;

    public c_2(int first, int last, int step) {
        this.first = first;
        this.last = last;
    }

    public boolean b(int value) {
        return value >= this.first && value <= this.last;
    }
}
