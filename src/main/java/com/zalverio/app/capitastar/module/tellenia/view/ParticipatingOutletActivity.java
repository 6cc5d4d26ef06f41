/*
 * Shows a brand's details and its list of outlets from a MerchantDetailModel passed as the
 * serializable "data" extra. Without that extra the screen finishes at once. The model supplies
 * the toolbar title, the logo, the name, an HTML description with links that open in the in-app
 * browser, and the store locations for the list. After layout, a long description is cut to ten
 * lines, and a text button switches between the short and full views. onViewDidAppear sends the
 * merchant code and brand name from the same model.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.RecyclerViewNoBugLinearLayoutManager;
import com.zalverio.app.capitastar.module.tellenia.adapter.ParticipatingOutletAdapter;
import com.zalverio.app.capitastar.module.tellenia.model.MerchantDetailModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import java.util.List;

public class ParticipatingOutletActivity extends FragmentHostActivity {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.brandImage)
    ImageView brandImage;
    @BindView(R.id.labelBrandName)
    TextView labelBrandName;

    @BindView(R.id.container_brand_description)
    LinearLayout containerDescription;
    @BindView(R.id.BrandDescription)
    CustomTextView brandDescription;
    @BindView(R.id.tv_view_more_less_btn)
    TextView viewButton;

    /**
     * Set only in onCreate when the "data" extra is present; buildTrackingData reads it.
     */
    MerchantDetailModel outlet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participating_outlet);
        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(ParticipatingOutletActivity.this, "ParticipatingOutletsScreen", "BackButton", "Participating Outlets", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        if (getIntent().hasExtra("data")) {
            outlet = (MerchantDetailModel) getIntent().getSerializableExtra("data");
            setupOutletList(outlet.getStoreLocations());
            // Allows the title to wrap onto two lines, since it contains the brand name.
            mToolbarView.setTitleMaxLines(2);
            mToolbarView.setTitle(getResources().getString(R.string.about_brand, outlet.getBrandName()));
            ImageUtils.loadImageWithGlide(this, brandImage, outlet.getBrandLogo(), 0);
            labelBrandName.setText(outlet.getBrandName());
            // A null or empty description hides the whole description block.
            if (TextUtils.isEmpty(outlet.getBrandDescription())) {
                containerDescription.setVisibility(View.GONE);
            } else {
                containerDescription.setVisibility(View.VISIBLE);
                ViewTextUtils.setHtmlTextWithLinks(this, brandDescription, outlet.getBrandDescription(), this::openUrl);
            }
            // Collapse long descriptions to ten lines with a toggle button
            brandDescription.post(new Runnable() {
                @Override
                public void run() {
                    // Posting delays this check until the text has been laid out, so getLineCount
                    // counts wrapped lines. For example, a description that wraps to 14 lines is
                    // cut to 10 with "View more" shown, while one of 8 lines hides the button.
                    if (brandDescription.getLineCount() > 10) {
                        brandDescription.setMaxLines(10);
                        brandDescription.setEllipsize(TextUtils.TruncateAt.END);
                        viewButton.setVisibility(View.VISIBLE);
                        viewButton.setText("View more");
                        // Inside the anonymous Runnable, this refers to the Runnable, so the click
                        // goes to its private toggleDescription.
                        viewButton.setOnClickListener(this::toggleDescription);
                    } else {
                        viewButton.setVisibility(View.GONE);
                    }
                }

                private void toggleDescription(View view) {
                    // The button's own text holds the expanded or collapsed state.
                    // Integer.MAX_VALUE lifts the line limit, and null ellipsize removes the
                    // trailing ellipsis.
                    if (viewButton.getText().toString().equals("View more")) {
                        viewButton.setText("View less");
                        brandDescription.setMaxLines(Integer.MAX_VALUE);
                        brandDescription.setEllipsize(null);
                    } else {
                        viewButton.setText("View more");
                        brandDescription.setMaxLines(10);
                        brandDescription.setEllipsize(TextUtils.TruncateAt.END);
                    }
                }
            });


        } else {
            finish();
        }
    }

    private void setupOutletList(List storeLocations) {
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        ParticipatingOutletAdapter adapter = new ParticipatingOutletAdapter(this);
        // The store location list goes to the adapter as is, before the adapter is attached.
        adapter.setItems(storeLocations);
        recyclerView.setAdapter(adapter);
    }

    private void openUrl(final String url) {


        UrlUtils.openInAppBrowser(this, url);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenViewWithData(this, "ParticipatingOutletsScreen", "Participating Outlets", buildTrackingData());
    }

    /**
     * Builds the analytics payload with the keys merchantCode and brandName from outlet.
     */
    private JsonObject buildTrackingData() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("merchantCode", outlet.getMerchantCode());
        jsonObject.addProperty("brandName", outlet.getBrandName());
        return jsonObject;
    }

}
