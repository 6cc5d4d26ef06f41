/*
 * Holds the two point balances as strings and parses each one on demand into a double truncated to
 * four decimal places.
 */
package points;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PointBalance {

    @SerializedName("dbsPointBalance")
    private String dbsPointBalance;

    @SerializedName("posbPointBalance")
    private String posbPointBalance;

    @SerializedName("transactionNumber")
    private String transactionNumber;

    public PointBalance() {
    }

    public double getDbsBalance() {
        try {
            // RoundingMode.DOWN cuts toward zero, so "12.34567" gives 12.3456. A null or
            // non-numeric string throws and is caught, so 0 is returned both for bad input and for
            // a true zero.
            BigDecimal bdDbsBalance = new BigDecimal(dbsPointBalance).setScale(4, RoundingMode.DOWN);
            return bdDbsBalance.doubleValue();
        }catch (Exception e) {
            return 0;
        }
    }

    public double getPosbBalance() {
        try {
            BigDecimal bdDbsBalance = new BigDecimal(posbPointBalance).setScale(4, RoundingMode.DOWN);
            return bdDbsBalance.doubleValue();
        }catch (Exception e) {
            return 0;
        }
    }
}
