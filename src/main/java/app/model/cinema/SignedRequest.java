/*
 * Request body holding a date, a member number, a request timestamp and a signature. Each field
 * has its own setter, and the class offers no getters.
 */
package app.model.cinema;

public class SignedRequest {
  private String date;
  private String memberNumber;
  private long requestTimestamp;
  private String signature;

  public void setDate(String date) {
    this.date = date;
  }

  public void setMemberNumber(String memberNumber) {
    this.memberNumber = memberNumber;
  }

  public void setRequestTimestamp(long requestTimestamp) {
    this.requestTimestamp = requestTimestamp;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }
}
