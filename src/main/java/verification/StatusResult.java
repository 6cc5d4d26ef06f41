/*
 * Response holding one status string; nothing here sets it.
 */
package verification;

public class StatusResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
