/*
 * Request body pairing a timestamp with a signature; each is set separately, and nothing here
 * links one to the other.
 */
package com.zalverio.app.capitastar.module.nativelogin.model;

public class TimestampSignatureParam {
    private long requestTimestamp;
    private String signature;

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
