/*
 * Holds a burn outcome (status, idempotency key, transaction number, burn time and burnt voucher
 * numbers) behind getters only; with no setters or constructors here, the fields stay null unless
 * something sets them reflectively, such as a JSON deserializer.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model;

import java.util.List;

public class BurnResponseModel {
    private String status;

    private String idempotencyKey;

    private String transactionNo;

    private String burntDateTime;

    private List<String> voucherNumbers;

    public String getBurntDateTime() {
        return burntDateTime;
    }

    public String getIdempotencyKey() {
        return idempotencyKey;
    }

    public String getStatus() {
        return status;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public List getVoucherNumbers() {
        return voucherNumbers;
    }

}
