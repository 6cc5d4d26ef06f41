/*
 * Mutable carrier for a voucher payment request. Setters fill in the member, customer and merchant
 * identifiers, the payment session token, the selected voucher number, the platform, the session
 * key, the timestamp and the signature. No getters are declared.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

public class PaymentRequest
{
    private String  memberNumber;

    private String  customerNumber;

    private String  merchantUserId;

    private String  paymentSessionToken;

    /**
     * Holds one voucher number as a single string, not a list.
     */
    private String selectedVoucherNumber;

    /**
     * Primitive long, so a timestamp that is never set stays 0 rather than null.
     */
    private long    requestTimestamp;

    /**
     * Stored exactly as passed in; nothing in this class builds or checks the signature.
     */
    private String  signature;

    private String  cardRefToken;

    private String  platform;

    private String  sessionKey;

    private String  cardType;

    public void setCustomerNumber(String customerNumber)
    {
        this.customerNumber = customerNumber;
    }

    public void setMemberNumber(String memberNumber)
    {
        this.memberNumber = memberNumber;
    }

    public void setMerchantUserId(String merchantUserId)
    {
        this.merchantUserId = merchantUserId;
    }

    public void setPaymentSessionToken(String paymentSessionToken)
    {
        this.paymentSessionToken = paymentSessionToken;
    }

    public void setPlatform(String platform)
    {
        this.platform = platform;
    }

    public void setRequestTimestamp(long requestTimestamp)
    {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSelectedVoucherNumber(String selectedVoucherNumber)
    {
        this.selectedVoucherNumber = selectedVoucherNumber;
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
