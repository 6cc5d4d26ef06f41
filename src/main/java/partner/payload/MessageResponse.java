/*
 * Response payload carrying one message text, exposed read-only through its getter.
 */
package partner.payload;

public class MessageResponse {

    private String txtMessage;

    public String getTxtMessage() {
        return txtMessage;
    }
}
