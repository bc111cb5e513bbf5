// Stand-in for Kotlin standard library internals (kotlin.internal progression utilities).
package p3;

/**
 * Progressions: f gives the last element of start..end by step.
 */
public final class b_2 {
    public static int f(int start, int end, int step) {
        if (start >= end) {
            return end;
        }
        return end - Math.floorMod(end - start, step);
    }
}
