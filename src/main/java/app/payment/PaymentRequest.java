/*
 * Mutable payment request holding customer, member, voucher, current IU and new IU numbers. It is
 * filled either through the seven-argument constructor or through the no-argument constructor plus
 * setters.
 */
package app.payment;

public class PaymentRequest {
    private String customerNumber;
    private String memberNumber;
    private String voucherNumber;
    private String IUNumber;
    private String newIUNumber;

    /**
     * The first five arguments map in order to the customer, member, voucher, IU and new IU
     * numbers.
     */
    public PaymentRequest(String customerNumber, String memberNumber, String voucherNumber, String IUNumber, String newIUNumber, String memberNumber1, String voucherNumber1) {

        this.customerNumber = customerNumber;
        this.memberNumber = memberNumber;
        this.voucherNumber = voucherNumber;
        this.IUNumber = IUNumber;
        this.newIUNumber = newIUNumber;
    }

    /**
     * Every field stays null until its matching setter runs.
     */
    public PaymentRequest() {

    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setIUNumber(String IUNumber) {
        this.IUNumber = IUNumber;
    }

    public void setNewIUNumber(String newIUNumber) {
        this.newIUNumber = newIUNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }
}
