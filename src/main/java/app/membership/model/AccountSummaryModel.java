/*
 * Holds the list of point summaries mapped by Gson from the AccountSummaries key; the list starts
 * empty rather than null.
 */
package app.membership.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * the model which contain account point summary
 */
public class AccountSummaryModel {
  @SerializedName("AccountSummaries")
  @Expose
  public List<PointSummaryModel> accountSummaries = new ArrayList<>();
}
