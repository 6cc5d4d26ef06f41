/*
 * Lets the user pick one of three campaign sort orders and returns the choice as the activity
 * result. onCreate reads the current choice from the KEY_SORT_BY_SHARE extra and checks the
 * matching radio button. Only then does it attach the listeners. Picking an option returns its
 * label in the same extra with RESULT_OK and finishes. The toolbar's left action finishes with
 * RESULT_CANCELED.
 */
package com.zalverio.app.capitastar.module.campaign.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import app.ui.base.FragmentHostActivity;

public class CampaignSortByActivity extends FragmentHostActivity {

  /**
   * Current sort label from the launching intent; it is assigned only when that extra is present.
   */
  String sortBy;

  /**
   * Filled from the layout by CampaignSortByActivity_ViewBinding, which must have run before the
   * switch in onCreate touches these views.
   */
  @BindView(R.id.toolbar)
  CustomToolbarView mToolbarView;

  @BindView(R.id.sort_by_new)
  RadioButton mRdNew;
  @BindView(R.id.sort_by_distance)
  RadioButton mRdDistance;
  @BindView(R.id.sort_by_end_soon)
  RadioButton mRdEndSoon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_campaign_sort_by);
    WindowUtils.setTransparentStatusBar(this);

    if(getIntent().hasExtra("KEY_SORT_BY_SHARE")){
      sortBy = getIntent().getStringExtra("KEY_SORT_BY_SHARE");
    }
    // check the currently selected sort option
    switch (sortBy){
      case "New":
        mRdNew.setChecked(true);
        break;
      case "Distance":
        mRdDistance.setChecked(true);
        break;
      default:
        mRdEndSoon.setChecked(true);
    }

    // Listeners are attached after the initial setChecked, so restoring the current choice does
    // not fire a result and close the screen. Each listener returns its own label without looking
    // at isChecked.
    mRdNew.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          selectSortBy(this, "New");
        });
    mRdDistance.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          selectSortBy(this, "Distance");
        });
    mRdEndSoon.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          selectSortBy(this, "Ending Soon");
        });

    mToolbarView.setTitle(getResources().getString(R.string.campaign_title_sort_by));
    mToolbarView.setImageActionLeft(R.drawable.ic_close_grey_color);
    mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
      @Override
      public void onLeftClick() {
        // No data intent is attached on cancel, so no sort label is returned.
        setResult(RESULT_CANCELED);
        finish();
      }

      @Override
      public void onRightClick() {

      }
    });
  }

  /**
   * Used by the radio listeners; it only forwards to the instance's returnSortBy.
   */
  static void selectSortBy(CampaignSortByActivity activity, String sortBy) {
    activity.returnSortBy(sortBy);
  }

  private void returnSortBy(String sortBy) {
    Intent returnIntent = new Intent();
    // Uses the same key and labels that onCreate reads, so the returned value is in the form this
    // screen accepts as input.
    returnIntent.putExtra("KEY_SORT_BY_SHARE", sortBy);
    setResult(RESULT_OK, returnIntent);
    finish();
  }
}
