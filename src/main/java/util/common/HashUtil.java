/*
 * Combines two hashes as 31 × hash(first) + hash(second), with null counting as 0.
 */
package util.common;

import java.util.Objects;

public abstract class HashUtil {
    public static int hash(Object first, Object second) {
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }
}
