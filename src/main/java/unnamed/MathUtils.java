/*
 * Arithmetic helper: a * b + c + d, used to join picker columns into seconds.
 */
package unnamed;

public class MathUtils {
    public static int multiplyAdd(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
