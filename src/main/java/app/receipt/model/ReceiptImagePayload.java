package app.receipt.model;

/**
 * The receipt image as Base64 text.
 */
public class ReceiptImagePayload {
    private String image;

    public void setImage(String image) {
        this.image = image;
    }
}
