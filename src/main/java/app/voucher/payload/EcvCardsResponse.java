/*
 * Response payload that extends VoucherBurnResponse with a list of card numbers, which Gson fills
 * from the ecvCardNumbers key.
 */
package app.voucher.payload;

import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EcvCardsResponse extends VoucherBurnResponse implements Serializable {
    @SerializedName("ecvCardNumbers")
    @Expose
    private ArrayList<String> ecvCardNumbers;
}
