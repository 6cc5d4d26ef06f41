package net.talbero;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

/**
 * HTTP status codes utils. Contains the sets of what should be considered a "success" or a "retry" response.
 */
public final class HttpStatusCodes {

    public static final HttpStatusCodes INSTANCE = new HttpStatusCodes();
    private static final int[] RETRY_CODES = {
            408, 504, 503
    };
    /**
     * Every code from 200 through 299 inclusive: 100 values.
     */
    private static final int[] SUCCESS_CODES = CollectionsKt.toIntArray(
            CollectionsKt.toList(new IntRange(
                    200,
                    299
            ))
    );

    private HttpStatusCodes() {
    }

    /**
     * Returns the shared array itself, so writing into it changes it for every caller.
     */
    public final int[] getSuccessCodes() {
        return SUCCESS_CODES;
    }

    public final int[] getRetryCodes() {
        return RETRY_CODES;
    }
}
