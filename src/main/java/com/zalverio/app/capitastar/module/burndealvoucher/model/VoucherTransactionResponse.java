/*
 * Gson target for the result of a voucher transaction. It holds the cancellation flag and reason,
 * the currency, the payment amount as a string, the payment flags, the member number, the voucher
 * count, a staged value, and lists of vouchers and failure vouchers. Getters are declared for the
 * two voucher lists and the cancellation flag.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoucherTransactionResponse
{

    @SerializedName("cancelTransactionReason")
    @Expose
    private String cancelTransactionReason;
    @SerializedName("transactionCancelled")
    @Expose
    private boolean transactionCancelled;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("paymentAmount")
    @Expose
    private String paymentAmount;
    @SerializedName("customerEnabledPayment")
    @Expose
    private boolean customerEnabledPayment;
    /**
     * The boolean fields stay false when their keys are missing from the JSON.
     */
    @SerializedName("isPaymentSuccess")
    @Expose
    private boolean isPaymentSuccess;
    @SerializedName("merchantEnabledPayment")
    @Expose
    private boolean merchantEnabledPayment;
    @SerializedName("hasPayment")
    @Expose
    private boolean hasPayment;
    @SerializedName("memberNumber")
    @Expose
    private String memberNumber;
    @SerializedName("numberOfVouchers")
    @Expose
    private int numberOfVouchers;
    @SerializedName("staged")
    @Expose
    private String staged;
    /**
     * Both lists start null and stay null when their keys are absent, so callers of the getters
     * must allow for null.
     */
    @SerializedName("vouchers")
    @Expose
    private List<Voucher> vouchers = null;
    @Expose
    @SerializedName("failureVouchers")
    private List<Voucher> failureVouchers = null;

    public VoucherTransactionResponse()
    {
    }

    /**
     * Raw List return type; the elements are the Voucher objects that Gson built from
     * "failureVouchers".
     */
    public List getFailureVouchers()
    {
        return failureVouchers;
    }

    public List getVouchers()
    {
        return vouchers;
    }

    public boolean isTransactionCancelled()
    {
        return transactionCancelled;
    }
}
