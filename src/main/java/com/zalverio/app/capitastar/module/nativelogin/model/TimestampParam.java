/*
 * Request body holding just a timestamp, fixed at construction.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class TimestampParam {
    long requestTimestamp;

    public TimestampParam(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }
}
