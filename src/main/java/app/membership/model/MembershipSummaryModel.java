package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * the model which contain membership summary for a member
 */
public class MembershipSummaryModel {
  /**
   * Outer level of the nesting: each entry holds AccountSummaries, and each of those holds
   * PointSummaryModel items.
   */
  @SerializedName("MembershipSummaries")
  @Expose
  public List<AccountSummaryModel> membershipSummaries = new ArrayList<>();
}
