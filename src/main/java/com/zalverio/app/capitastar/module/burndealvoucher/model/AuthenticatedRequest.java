/*
 * Mutable carrier for a signed request's member number, session key, timestamp and signature,
 * filled through setters. It declares no getters; strings that are never set stay null, and the
 * timestamp stays 0.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

public class AuthenticatedRequest
{
    private String  signature;

    private long    requestTimestamp;

    private String  memberNumber;

    private String  sessionKey;

    public void setMemberNumber(String memberNumber)
    {
        this.memberNumber = memberNumber;
    }

    public void setRequestTimestamp(long requestTimestamp)
    {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSessionKey(String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    public void setSignature(String signature)
    {
        this.signature = signature;
    }
}
