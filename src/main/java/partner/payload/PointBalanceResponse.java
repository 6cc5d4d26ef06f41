/*
 * Balance response naming a partner; only the point balance, a double, has a getter.
 */
package partner.payload;

public class PointBalanceResponse {

    private String partner;
    private double partnerPointBalance;

    public double getPartnerPointBalance() {
        return partnerPointBalance;
    }
}
