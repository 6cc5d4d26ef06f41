/*
 * Collects the fields of a voucher burn request through setters alone: member and merchant
 * identifiers, an idempotency key, a timestamp, a session key, a signature and the voucher
 * numbers. The class defines no getters, so none of these values is read back from within it.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import java.util.List;

public class BurnRequestModel {
    private String memberNumber;
    private String merchantUserId;
    private String idempotencyKey;
    private long requestTimestamp;
    private String sessionKey;
    private String signature;
    private List<String> voucherNumbers;

    public void setIdempotencyKey(String idempotencyKey) {
        this.idempotencyKey = idempotencyKey;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setVoucherNumbers(List voucherNumbers) {
        this.voucherNumbers = voucherNumbers;
    }


}
