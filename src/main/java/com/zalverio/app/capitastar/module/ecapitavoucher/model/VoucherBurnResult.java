package com.zalverio.app.capitastar.module.ecapitavoucher.model;

import java.io.Serializable;

/**
 * The shape of VoucherBurnResponse plus the error detail of a failed burn.
 */
public class VoucherBurnResult extends VoucherBurnResponse implements Serializable {
    private ErrorDetail errorDetail;

    public ErrorDetail getErrorDetail() {
        return errorDetail;
    }

    /** Extra data of a failed burn, e.g. the merchant location for an invalid-location error. */
    public static class ErrorDetail implements Serializable {
        private String data;

        public String getData() {
            return data;
        }
    }
}
