/*
 * Wraps a deal detail reply parsed by Gson, with detail holding a VoucherDetail. The ErrorMsg key
 * is capitalised and must match exactly.
 */
package com.zalverio.app.capitastar.module.dealdetail.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealDetailResponse {
    @SerializedName("detail")
    @Expose
    private VoucherDetail detail;
    @SerializedName("ErrorMsg")
    @Expose
    private String errorMsg;

    public VoucherDetail getDetail() {
        return detail;
    }

}
