/*
 * Read-only response with a transaction number and a message. If Gson fills it and a key is absent
 * from the JSON, that field stays null.
 */
package points;

import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("transactionNumber")
    private String transactionNumber;

    @SerializedName("txtMessage")
    private String txtMessage;

    public TransactionResponse() {
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getTxtMessage() {
        return txtMessage;
    }
}
