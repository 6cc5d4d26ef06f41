/*
 * Response pairing a status string with an int duration; neither field has a setter.
 */
package verification;

public class TimedStatusResult {
    private String status;
    private int duration;

    public int getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }
}
