/*
 * Shows a bottom sheet that cannot be cancelled, where the user picks a gifting voucher design
 * from a three-column grid and confirms it with a Next button. onCreate reads any preselected
 * template from the arguments and starts the template fetch. The LoaderView callbacks then toggle
 * the progress overlay and hand the list to the adapter, which reports taps back to update the
 * preview. The selection lives in selectedTemplate, which the adapter callback, the preview, the
 * highlight lookup and the Next handler all share. Each button reports to the optional
 * TemplateSelectionListener before dismissing the sheet.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.TemplateDesignDialogAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.sharedmodule.views.LoaderView;
import com.zalverio.app.capitastar.sharedmodule.views.RoundedImageView;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import app.analytics.AnalyticsTracker;

import java.util.List;

public class ECVTemplateDialogFragment extends BottomSheetDialogFragment implements LoaderView {

    @BindView(R.id.container_template_design_dialog)
    RelativeLayout mContainerDialog;

    @BindView(R.id.ecv_template_design_left_btn)
    CustomTextView mLeftButton;

    @BindView(R.id.ecv_template_design_right_btn)
    CustomTextView mRightButton;

    @BindView(R.id.ecv_gifting_design_title)
    CustomTextView mDesignHintMessage;

    @BindView(R.id.ecv_gifting_design_description)
    CustomTextView mDesignMessage;

    @BindView(R.id.ecv_gifting_thumbnail_design)
    RoundedImageView mDesignThumbnailView;

    @BindView(R.id.ecv_gifting_thumbnail_none)
    RoundedImageView mDesignThumbnailViewNone;

    @BindView(R.id.ecv_gifting_design_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.ecv_template_design_next_btn)
    LinearLayout mNextButton;

    @BindView(R.id.progressbar)
    FrameLayout mProgressbar;

    /**
     * Fixed at construction: false leaves only a close button, while true shows the left button
     * and relabels the right one as skip for now.
     */
    private boolean skipAllowed;

    /**
     * Current choice, null until it comes from the arguments or from a tap in the grid; while it
     * is null, Next stays disabled.
     */
    private GiftingTemplateModel selectedTemplate;
    private TemplateDesignDialogAdapter templateAdapter;
    private Unbinder unbinder;
    /**
     * Optional, and every use checks for null; without a listener, the left and right buttons
     * still dismiss the sheet, but Next neither reports nor dismisses.
     */
    private TemplateSelectionListener listener;

    /**
     * Host callbacks: onTemplatesLoaded fires each time a list is delivered, and the other three
     * fire just before the sheet dismisses itself.
     */
    public interface TemplateSelectionListener {
        void onTemplateConfirmed(GiftingTemplateModel selectedTemplate);

        void onLeftButtonClicked();

        void onRightButtonClicked();

        void onTemplatesLoaded(List<GiftingTemplateModel> templates);
    }

    /**
     * The no-argument form, which the framework uses when it recreates a fragment, always turns
     * skipping off.
     */
    public ECVTemplateDialogFragment() {
        this(false);
    }

    public ECVTemplateDialogFragment(boolean skipAllowed) {
        this.skipAllowed = skipAllowed;
    }

    private void setupViews() {

        if (!skipAllowed) {
            mLeftButton.setVisibility(View.GONE);
            mRightButton.setText(getString(R.string.action_close));
        } else {
            mLeftButton.setVisibility(View.VISIBLE);
            mRightButton.setText(getString(R.string.gifting_ecv_skip_for_now_button));
        }

        updateDesignPreview();

        // Three columns with vertical scrolling; the adapter receives items only through
        // showGiftingTemplates.
        GridLayoutManager _layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(_layoutManager);
        mRecyclerView.setHorizontalScrollBarEnabled(false);

        // A tap in the grid replaces the shared selection and redraws the preview, which also
        // enables Next once a template is chosen.
        templateAdapter = new TemplateDesignDialogAdapter(getContext(), selectedTemplate -> {
            ECVTemplateDialogFragment.this.selectedTemplate = selectedTemplate;
            updateDesignPreview();
        });
        mRecyclerView.setAdapter(templateAdapter);
    }

    /**
     * Matches by id rather than by object, because a template read from the arguments is
     * unparcelled and so is a different object from the fetched ones; returns null when nothing is
     * selected, the list is null, or no non-empty id matches.
     */
    private GiftingTemplateModel findMatchingTemplate(List<GiftingTemplateModel> templates) {
        if (templates != null) {
            for (GiftingTemplateModel template : templates) {
                if (selectedTemplate != null && !TextUtils.isEmpty(template.getId()) && template.getId().equals(selectedTemplate.getId())) {
                    return template;
                }
            }
        }
        return null;
    }

    /**
     * Three states: no selection shows the default hint and thumbnail, the none template shows the
     * placeholder view with no title, and any other template shows its title and loads its
     * thumbnail.
     */
    private void updateDesignPreview() {
        if (selectedTemplate != null) {
            if (selectedTemplate.isNoneTemplate()) {
                mDesignHintMessage.setText(getString(R.string.gifting_ecv_no_design_selection));
                mDesignMessage.setVisibility(View.GONE);
            } else {
                mDesignHintMessage.setText(getString(R.string.gifting_ecv_selected_design));
                mDesignMessage.setText(selectedTemplate.getTitle());
                mDesignMessage.setVisibility(View.VISIBLE);
            }

            if (selectedTemplate.isNoneTemplate()) {
                mDesignThumbnailView.setVisibility(View.GONE);
                mDesignThumbnailViewNone.setVisibility(View.VISIBLE);
            } else {
                ImageUtils.loadImageWithGlide(getContext(), mDesignThumbnailView, selectedTemplate.getThumbnailImage(), R.drawable.logo_capitastar_deal_loading);

                mDesignThumbnailView.setVisibility(View.VISIBLE);
                mDesignThumbnailViewNone.setVisibility(View.GONE);
            }
        } else {
            mDesignHintMessage.setText(getString(R.string.gifting_ecv_default_design_selection));
            mDesignMessage.setVisibility(View.GONE);

            mDesignThumbnailView.setImageResource(R.drawable.gifting_design_default_thumbnail);
        }

        // Next is enabled exactly when something is selected, including the none template.
        updateNextButton(selectedTemplate != null ? true : false);
    }

    private void updateNextButton(boolean enabled) {
        mNextButton.setEnabled(enabled);
        // The disabled state is also shown visually, at 40% opacity.
        mNextButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * Runs when the fetch started in onCreate delivers its list; flags are set before the adapter
     * sees them, so every template is marked active and the none entry never starts out marked
     * selected.
     */
    @Override
    public void showGiftingTemplates(List<GiftingTemplateModel> templates) {

        for (GiftingTemplateModel template : templates) {
            template.setActive(true);
            if (template.isNoneTemplate()) {
                template.setSelected(false);
            }
        }

        templateAdapter.setItems(templates);

        if (listener != null) {
            listener.onTemplatesLoaded(templates);
        }

        // Highlighting comes after setItems so that the preselected template, found by id among
        // the new items, can be marked; the listener hears about the list first.
        GiftingTemplateModel matchSelectedTemplate = findMatchingTemplate(templates);
        templateAdapter.highlightTemplate(matchSelectedTemplate);
    }

    /**
     * The null check covers callbacks that arrive while no view is bound, since unbinding clears
     * this field.
     */
    @Override
    public void hideLoading() {
        if (mProgressbar != null)
            mProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        if (mProgressbar != null && mProgressbar.getVisibility() != View.VISIBLE)
            mProgressbar.setVisibility(View.VISIBLE);
    }

    public void setListener(TemplateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back presses and taps outside do not close the sheet; only the three
        // buttons dismiss it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        setCancelable(false);

        Bundle bundle = getArguments();
        // Preselected template passed in by the caller; when it is absent, the preview starts in
        // its default state.
        if (bundle != null && bundle.containsKey("KEY_SHARING_SELECTED_TEMPLATE")) {
            selectedTemplate = bundle.getParcelable("KEY_SHARING_SELECTED_TEMPLATE");
        }

        // Clearing the arguments means the key is read only this once, so a recreated fragment
        // starts with no preselection.
        setArguments(null);

        // Loading starts before any view exists. Results arrive through the LoaderView
        // callbacks.
        VoucherBalanceUtils.fetchGiftingTemplates(this);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog _dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Once shown, the sheet is forced fully expanded and dragging is turned off, so it can be
        // neither swiped away nor collapsed.
        _dialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(bottomSheet);
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                mBehavior.setDraggable(false);
            }
        });
        return _dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.layout_ecv_template_design_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (getDialog() != null && getDialog().getWindow() != null) {
            View decorView = getDialog().getWindow().getDecorView();
            // A transparent window background leaves only the inflated layout's own background
            // visible.
            decorView.setBackgroundColor(Color.TRANSPARENT);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view field, which is why the loading methods check for null.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.ecv_template_design_left_btn)
    public void onLeftButtonActionClicked() {
        if (listener != null) {
            listener.onLeftButtonClicked();
        }

        // Allowing state loss lets the sheet close even if the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ecv_template_design_right_btn)
    public void onRightButtonActionClicked() {
        if (listener != null) {
            listener.onRightButtonClicked();
        }

        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ecv_template_design_next_btn)
    public void onNextButtonClicked() {
        if (listener != null) {
            // The listener hears the confirmation before analytics and dismissal run.
            listener.onTemplateConfirmed(selectedTemplate);

            JsonObject eventData = new JsonObject();
            // The event value is empty when nothing is selected, "None Selected" for the none
            // template, and otherwise title and id; for example, title Birthday with id 12 gives
            // "Birthday | 12".
            eventData.addProperty("valueName", selectedTemplate != null ? selectedTemplate.isNoneTemplate() ? "None Selected" : selectedTemplate.getTitle() + " | " + selectedTemplate.getId() : "");
            AnalyticsTracker.trackButtonTapWithData(getContext(), "DesignTemplatePopUp", "NextButton", "Design Template Pop Up", "Tap on Next Button", eventData);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only from this point, so the buttons, preview and adapter are set up here,
        // after onCreate has already set selectedTemplate.
        setupViews();

        AnalyticsTracker.trackPopUpView(getContext(), "DesignTemplatePopUp", "Design Template Pop Up");
    }
}
