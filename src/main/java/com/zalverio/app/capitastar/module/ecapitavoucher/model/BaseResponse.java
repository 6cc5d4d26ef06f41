/*
 * Succeeds only if status equals "success" ignoring case, so "SUCCESS" counts and a null status
 * gives false.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.model;

public class BaseResponse {
    public String status;

    public boolean isSuccess() {
        return "success".equalsIgnoreCase(status);
    }
}
