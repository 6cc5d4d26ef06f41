/*
 * The body is write-only: it has setters and no getters, and Gson reads the fields directly when
 * it serializes the request.
 */
package cep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Body of api/cep/auth-signature: the member, the time and the signature of fToken + time. */
public class CepAuthRequest {
    /**
     * An unset memberNo or signature stays null and Gson omits it by default, while an unset
     * timestamp is sent as 0.
     */
    @Expose
    @SerializedName("memberNo")
    private String memberNo;

    @Expose
    @SerializedName("timestamp")
    private long timestamp;

    @Expose
    @SerializedName("signature")
    private String signature;

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
