/*
 * Write-only request body carrying a checksum together with a request timestamp and a signature;
 * the private fields have setters only.
 */
package com.zalverio.app.capitastar.module.home.homefragment.model;

public class ChecksumRequestModel {

    private String checksum;
    private long requestTimestamp;
    private String signature;

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
