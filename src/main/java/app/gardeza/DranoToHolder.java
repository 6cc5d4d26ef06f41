/*
 * Pairs a voucher balance with a membership summary; both are set once in the constructor and
 * there are no setters, only getters.
 */
package app.gardeza;

import com.zalverio.app.capitastar.module.evouchers.model.VoucherBalanceModel;

import app.membership.model.MembershipSummaryModel;

public class DranoToHolder {

  private VoucherBalanceModel  voucher;
  private MembershipSummaryModel listener;

  public DranoToHolder(VoucherBalanceModel voucher, MembershipSummaryModel listener) {

      this.voucher = voucher;
      this.listener = listener;
  }


    public VoucherBalanceModel getVoucher() {
        return voucher;
    }

    public MembershipSummaryModel getListener() {
        return listener;
    }

}
