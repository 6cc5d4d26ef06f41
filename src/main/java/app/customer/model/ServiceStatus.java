/*
 * Wraps one status string that no constructor or setter in this class assigns; only the getter
 * reads it.
 */
package app.customer.model;

public class ServiceStatus {
    private String status;

    public String getStatus() {
        return status;
    }
}
