/*
 * Static null-aware helpers: equals and hash forward to java.util.Objects, and two checks return a
 * non-null argument or throw NullPointerException.
 */
package util;

import java.util.Objects;

public class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    public static Object checkNotNull(Object object) {
        // Calling getClass on null throws NullPointerException without a message; the call's
        // result is not used.
        object.getClass();
        return object;
    }

    public static Object checkNotNullWithMessage(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
