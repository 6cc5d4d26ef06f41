/*
 * Static bit helper; lowNibble keeps the low four bits, e.g. 0x3A gives 0xA.
 */
package util;

public class BitUtils {

    private BitUtils() {}

    public static int lowNibble(int value) {
        return value & 0xF;
    }
}
