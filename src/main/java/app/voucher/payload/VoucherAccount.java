/*
 * Gson-mapped voucher account state. Balance, utilisation denomination, merchant info and session
 * key come from the JSON. currentTransactionTime has no SerializedName and is filled by callers
 * through its setter, and it is the only field that can change after parsing.
 */
package app.voucher.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VoucherAccount implements Serializable {
    @SerializedName("balance")
    @Expose
    private double balance;
    private long currentTransactionTime;
    @SerializedName("ecvUtilisationDenomination")
    @Expose
    private String ecvUtilisationDenomination;
    @SerializedName("merchantInfo")
    @Expose
    private MerchantInfo merchantInfo;
    @SerializedName("sessionKey")
    @Expose
    private String sessionKey;

    public double getBalance() {
        return this.balance;
    }

    public long getCurrentTransactionTime() {
        return this.currentTransactionTime;
    }

    public String getEcvUtilisationDenomination() {
        return this.ecvUtilisationDenomination;
    }

    public MerchantInfo getMerchantInfo() {
        return this.merchantInfo;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setCurrentTransactionTime(long currentTransactionTime) {
        this.currentTransactionTime = currentTransactionTime;
    }
}
