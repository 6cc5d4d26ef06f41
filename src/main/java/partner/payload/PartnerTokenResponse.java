/*
 * Token response holding access and refresh tokens; only the access token has a getter.
 */
package partner.payload;

public class PartnerTokenResponse {

    private String partnerAccessToken;
    private String partnerRefreshToken;

    public String getPartnerAccessToken() {
        return partnerAccessToken;
    }
}
