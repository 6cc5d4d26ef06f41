/*
 * Lets the user choose a gift voucher design from a horizontal list of templates with a large
 * preview. onCreate binds views, attaches VoucherDesignPresenter, builds the list, and reads the
 * amount, input flag and template id to preselect from the intent before asking the presenter to
 * load templates. The presenter answers through showTemplates, loadPreviewImage and the loading
 * methods. Confirm and Skip both open ReceiverDetailActivity with the amount and flag, and Confirm
 * also passes the selected template.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.core.voucher.presenter.VoucherDesignPresenter;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.GiftingTemplateAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SkipTemplateModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import app.analytics.AnalyticsTracker;
import util.common.ComponentProvider;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GiftingTemplateEcapitaVoucherActivity extends BaseActivity implements GiftingTemplateView, CustomToolbarView.ToolbarListener, GiftingTemplateAdapter.TemplateSelectionListener {

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.recycler_gifting_template)
    RecyclerView mRecyclerGiftingTemplate;

    @BindView(R.id.image_main_gifting_template)
    ImageView mMainImage;

    @BindView(R.id.progressbar)
    FrameLayout mProgressbar;

    @BindView(R.id.capita_payment_flyout_tv_using_starpay)
    TextView mBtnConfirm;

    @BindView(R.id.container_preview_image)
    CardView mContainerPreviewImage;

    @Inject
    VoucherDesignPresenter presenter;

    /**
     * Values copied from the launching intent and forwarded unchanged to ReceiverDetailActivity.
     */
    private int flagInput;
    private double voucherAmount;
    private GiftingTemplateAdapter adapter;
    /**
     * Id of a template to preselect; when it is null or empty, the first template is selected.
     */
    private String editTemplateId;

    /**
     * The adapter starts with an empty list so it can be attached before templates arrive; the
     * decoration uses 4dp between items and 16dp at both ends.
     */
    private void setupRecycler() {
        adapter = new GiftingTemplateAdapter(this);
        adapter.setTemplateSelectionListener(this);
        adapter.setItems(new ArrayList<>());
        mRecyclerGiftingTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerGiftingTemplate.setAdapter(adapter);
        GiftingTemplateEcapitaVoucherActivity.PaddingItemDecoration itemDecoration = new GiftingTemplateEcapitaVoucherActivity.PaddingItemDecoration(getResources().getDimension(R.dimen.dimen_size_4dp), getResources().getDimension(R.dimen.dimen_size_16dp), getResources().getDimension(R.dimen.dimen_size_16dp));
        mRecyclerGiftingTemplate.addItemDecoration(itemDecoration);
    }

    @Override
    public void onLeftClick() {
        AnalyticsTracker.trackButtonTap(GiftingTemplateEcapitaVoucherActivity.this, "SelectDesignScreen", "BackButton",
                "Select Design", "Tap on Back Button");
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTemplates(List<GiftingTemplateModel> templates) {
        if (templates != null && !templates.isEmpty()) {
            // A raw list is used so template models and the skip entry can share one list.
            List displayTemplates = new ArrayList<>(templates);

            AppConfiguration appConfig = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
            if (appConfig != null && appConfig.getAppConfig() != null && appConfig.getAppConfig().isSkipTemplateEnabled()) {
                SkipTemplateModel skipTemplate = new SkipTemplateModel();
                skipTemplate.setTitle("Skip");
                // The skip entry goes last and is outside the search below, so it is never
                // preselected.
                displayTemplates.add(skipTemplate);
            }
            adapter.setItems(displayTemplates);

            int position = 0;
            if (!TextUtils.isEmpty(editTemplateId)) {
                // Only the template list is searched; if several ids match, the last one wins, and
                // with no match the position stays 0.
                for (int index = 0; index < templates.size(); index++) {
                    GiftingTemplateModel template = templates.get(index);
                    if (editTemplateId.equalsIgnoreCase(template.getId())) {
                        position = index;
                    }
                }
            }
            // For example, an editTemplateId that matches the third template gives position 2,
            // which is both selected and scrolled into view.
            adapter.selectItem(position);
            mRecyclerGiftingTemplate.scrollToPosition(position);
            // Confirm stays disabled from onCreate until a non-empty list arrives; a null or empty
            // list changes nothing.
            mBtnConfirm.setEnabled(true);
        }
    }

    @Override
    public void hideLoading() {
        mProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (!mProgressbar.isShown()) {
            mProgressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads with no placeholder image (0).
     */
    @Override
    public void loadPreviewImage(String previewImagePath) {
        ImageUtils.loadImage(this, mMainImage, previewImagePath, 0);
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Skip forwards only the amount and flag, with no template.
     */
    @Override
    public void onSkipClicked() {
        AnalyticsTracker.trackButtonTap(GiftingTemplateEcapitaVoucherActivity.this, "SelectDesignScreen", "SkipButton",
                "Select Design", "Tap on Skip Button");

        Intent i = new Intent(GiftingTemplateEcapitaVoucherActivity.this, ReceiverDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("key_capita_voucher_amount", voucherAmount);
        bundle.putInt("key_flag_input", flagInput);
        i.putExtras(bundle);

        startActivity(i);
    }

    @OnClick(R.id.capita_payment_flyout_tv_using_starpay)
    public void onConfirmDesignClick() {
        JsonObject jsonObjectEvent = new JsonObject();
        // The analytics value is the title and id joined by a bar, for example Birthday|42; with
        // no selection the event carries an empty object.
        if (adapter != null && adapter.getSelectedTemplate() != null) {
            GiftingTemplateModel selectedTemplate = adapter.getSelectedTemplate();
            jsonObjectEvent.addProperty("valueName", selectedTemplate.getTitle() + "|"
                    + selectedTemplate.getId());
        }
        AnalyticsTracker.trackButtonTapWithData(GiftingTemplateEcapitaVoucherActivity.this, "SelectDesignScreen", "ConfirmDesignButton",
                "Select Design", "Tap on Confirm Design Button", jsonObjectEvent);

        Intent i = new Intent(GiftingTemplateEcapitaVoucherActivity.this, ReceiverDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putDouble("key_capita_voucher_amount", voucherAmount);
        bundle.putInt("key_flag_input", flagInput);
        // The selected template is sent as a parcelable and is null when nothing is selected.
        bundle.putParcelable("KEY_SHARING_TEMPLATE_MODEL", adapter.getSelectedTemplate());
        i.putExtras(bundle);

        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifting_template_ecapita_voucher);
        ButterKnife.bind(this);
        // Injection comes after binding and before presenter.attachView, which needs the injected
        // presenter.
        ComponentProvider.provideSessionComponent().inject(this);

        WindowUtils.setTransparentStatusBar(this);
        setSwipeLocked(true);
        mToolbarView.setTitle(getResources().getString(R.string.title_gifting_template));
        mToolbarView.setCallbackAction(this);

        presenter.attachView(this);
        setupRecycler();

        // Extras are read before loadTemplates so editTemplateId is known when showTemplates runs;
        // without extras the flag is 0, the amount 0.0 and the id null.
        if (getIntent().getExtras() != null) {
            flagInput = getIntent().getExtras().getInt("key_flag_input");
            voucherAmount = getIntent().getExtras().getDouble("key_capita_voucher_amount");
            editTemplateId = getIntent().getExtras().getString("key_edit_template_id");
        }
        mBtnConfirm.setEnabled(false);
        presenter.loadTemplates();

        JsonObject jsonObjectEventSurcharge = new JsonObject();
        jsonObjectEventSurcharge.addProperty("ecvPurchaseType", "Gift");
        DataTrackingManager.getInstance(this)
                .trackAdobeEvent("Select Design \u2013 View Screen", jsonObjectEventSurcharge);
        AnalyticsTracker.trackScreenView(GiftingTemplateEcapitaVoucherActivity.this, "SelectDesignScreen",
                "Select Design");

        // Size the preview image to the container height with a 960:1180 aspect ratio
        mContainerPreviewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so the size is set only
                // once.
                mContainerPreviewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int heightContainer = mContainerPreviewImage.getHeight();
                // Integer math multiplies before it divides: a 590 px container gives 590*960/1180
                // = 480 px width, and any remainder is dropped.
                int widthImage = heightContainer * 960/1180;
                FrameLayout.LayoutParams lp_image = (FrameLayout.LayoutParams) mMainImage.getLayoutParams();
                lp_image.height = heightContainer;
                lp_image.width = widthImage;
                mMainImage.setLayoutParams(lp_image);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    /**
     * Adds horizontal spacing only. The first item gets firstPadding on its leading side and the
     * last item gets lastPadding on its trailing side; every other side gets edgePadding.
     */
    public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
        private int edgePadding;
        private int firstPadding;
        private int lastPadding;

        /**
         * The dimension floats are truncated to whole pixels.
         */
        PaddingItemDecoration(float edgePadding, float firstPadding, float lastPadding) {
            this.edgePadding = (int) edgePadding;
            this.firstPadding = (int) firstPadding;
            this.lastPadding = (int) lastPadding;
        }

        /**
         * Throws for any layout manager other than LinearLayoutManager.
         */
        private boolean isLayoutReversed(RecyclerView parent) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
            } else {
                throw new IllegalStateException("PaddingItemDecoration can only be used with a LinearLayoutManager.");
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            // Items without an adapter position, such as ones being removed, get no offsets.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int left = edgePadding;
            int right = edgePadding;
            // Position 0 takes this branch even when it is also the last item, so a single item
            // keeps edgePadding on its right.
            if (position == 0) {
                left = firstPadding;
            } else {
                int adapterSize = state.getItemCount();
                if (adapterSize > 0 && position == adapterSize - 1) {
                    right = lastPadding;
                }
            }
            // In a reversed layout the leading and trailing sides swap, so the left and right
            // paddings are mirrored.
            if (!isLayoutReversed(parent)) {
                outRect.set(left, 0, right, 0);
            } else {
                outRect.set(right, 0, left, 0);
            }
        }
    }
}
