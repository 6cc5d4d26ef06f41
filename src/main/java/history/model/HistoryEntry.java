/*
 * Holds a request timestamp, a signature and a story id, each written through its own setter
 * without any checks.
 */
package history.model;

public class HistoryEntry {

    private long requestTimestamp;
    private String signature;
    private String storyId;

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStoryId(String storyId) {
        this.storyId = storyId;
    }
}
