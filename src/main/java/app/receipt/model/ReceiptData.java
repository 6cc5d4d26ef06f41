/*
 * Write-only request body describing a receipt: amount, country, location, member number, image
 * name, receipt number and transaction date, each set through its own setter.
 */
package app.receipt.model;

import java.math.BigDecimal;

public class ReceiptData {
    /**
     * BigDecimal keeps the amount exact, avoiding the binary rounding a double would bring.
     */
    private BigDecimal amount;
    private String countryCode;
    private String locationCode;
    private String memberNumber;
    private String receiptImageName;
    private String receiptNo;
    /**
     * Kept as a plain string; no date format is parsed or checked here.
     */
    private String transactionDate;

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCountryCode(String code) {
        this.countryCode = code;
    }

    public void setLocationCode(String code) {
        this.locationCode = code;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setReceiptImageName(String imageName) {
        this.receiptImageName = imageName;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setTransactionDate(String date) {
        this.transactionDate = date;
    }
}
