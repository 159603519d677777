/*
 * Euclid's greatest common divisor, and the least common multiple built on it, over longs.
 */
package com.fenverix;

public class MathUtils {

    public static long gcd(long a, long b) {
        while (b != 0) {
            long temp = b;
            b = a % b;
            a = temp;
        }
        return Math.abs(a);
    }

    public static long lcm(long a, long b) {
        // Dividing before multiplying keeps the intermediate value small; for example, lcm(4, 6) =
        // 4 * (6 / 2) = 12.
        return a * (b / gcd(a, b));
    }
}
