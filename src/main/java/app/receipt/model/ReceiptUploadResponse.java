package app.receipt.model;

/**
 * Answer of uploadReceipt. Only its arrival counts as success; the presenter logs it as JSON and
 * reads no field of it.
 */
public class ReceiptUploadResponse {
}
