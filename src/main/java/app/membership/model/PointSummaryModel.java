/*
 * Maps one point type's balance, nearest expiry and per-expiry entries from JSON through Gson.
 */
package app.membership.model;

import com.zalverio.app.capitastar.module.home.homefragment.model.ExpirySummaryModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * the model which contains point summary for a membership
 */
public class PointSummaryModel {
  @SerializedName("PointType")
  @Expose
  public String pointType;
  @SerializedName("Balance")
  @Expose
  public long balance;
  /**
   * These field names differ from their JSON keys; SerializedName fixes each key, so renaming a
   * field does not change what is read.
   */
  @SerializedName("NearestExpiringDate")
  @Expose
  public String starDollarExpiringDate;
  @SerializedName("NearestExpiringAmount")
  @Expose
  public long nearestStarDollarExpiringAmount;

  /**
   * Returns the held list itself, untyped, so changes made through it reach this model.
   */
  public ArrayList getExpirySummaryModels() {
    return expirySummaryModels;
  }

  @SerializedName("ExpirySummaries")
  @Expose
  public ArrayList<ExpirySummaryModel> expirySummaryModels = new ArrayList<>();
}
