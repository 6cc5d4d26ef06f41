/*
 * A screen where the user picks a sort option and hands the choice back to the activity that
 * started it. It reads the current choice from the "KEY_SORT_BY_SHARE" extra and pre-checks the
 * matching radio button before attaching listeners. A newly checked button logs the choice and
 * finishes with RESULT_OK, returning the label under the same key. The toolbar close button
 * finishes with RESULT_CANCELED.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

public class MerchantSortActivity extends FragmentHostActivity {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.sort_by_distance)
    RadioButton mRdDistance;

    @BindView(R.id.sort_by_anphabet)
    RadioButton mRdAnphabet;

    /**
     * Null when the extra is absent.
     */
    String sortBy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_sort_by);
        WindowUtils.setTransparentStatusBar(this);
        if (getIntent().hasExtra("KEY_SORT_BY_SHARE")) {
            sortBy = getIntent().getStringExtra("KEY_SORT_BY_SHARE");
        }

        // Any value other than "A-Z, 0-9", including null, pre-selects distance. Doing this before
        // the listeners are attached keeps the pre-selection from returning a result and closing
        // the screen.
        if ("A-Z, 0-9".equals(sortBy)) {
            mRdAnphabet.setChecked(true);
        } else {
            mRdDistance.setChecked(true);
        }

        mRdDistance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other button also fires this listener with isChecked false, so
                // the check makes each tap return exactly one result. Tapping the button that is
                // already checked fires no change, so the screen stays open.
                if (isChecked) {
                    selectSortOption("Distance");
                }
            }
        });

        mRdAnphabet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectSortOption("A-Z, 0-9");
                }
            }
        });

        mToolbarView.setTitle(getResources().getString(R.string.campaign_title_sort_by));
        mToolbarView.setImageActionLeft(R.drawable.ic_close_grey_color);
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(MerchantSortActivity.this, "SortByScreen", "ExitButton", "Sort By", "Tap on Exit Button");
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    private void selectSortOption(String option) {

        returnSortResult(option);
    }

    /**
     * The chosen label is logged as the "value" property, then returned under the key this screen
     * read on entry.
     */
    private void returnSortResult(String sortBy) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", sortBy);
        AnalyticsTracker.trackDealActionWithLabel(this, "SortByScreen", "PreferredSortByRadioButton", "Sort By", "Tap on Preferred Sort By Radio Button", "RadioButtonTap", jsonObject);
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_SORT_BY_SHARE", sortBy);
        setResult(RESULT_OK, returnIntent);

        finish();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "SortByScreen", "Sort By");
    }

}
