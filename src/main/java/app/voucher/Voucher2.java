/*
 * Holds a voucher's code and number, which Gson reads from JSON keys of the same names; each
 * getter returns null if its key was absent.
 */
package app.voucher;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Voucher2 {

  @SerializedName("voucherCode")
  @Expose
  private String voucherCode;

  @SerializedName("voucherNumber")
  @Expose
  private String voucherNumber;

  public String getVoucherCode() {
    return voucherCode;
  }

  public String getVoucherNumber() {
    return voucherNumber;
  }
}
