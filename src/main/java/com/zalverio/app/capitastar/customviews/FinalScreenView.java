/*
 * Result screen that shows an optional top title, an icon, a title, a description, up to two
 * action buttons and an optional recipient list. bindViews inflates the layout and caches the
 * children in the constructor, and every other method works on those cached views. setResult, and
 * setTitleAndResult through it, hide any part that has no value and then notify an optional
 * ViewCallback. setSubDescription renders recipients as styled markup and, above five entries,
 * adds a toggle that switches between the first five and the full list.
 */
package com.zalverio.app.capitastar.customviews;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVReceiverModel;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.List;

public class FinalScreenView extends FrameLayout {

    private ImageView icon;
    private ImageView iconShadow;
    private TextView titleView;
    private TextView descriptionView;
    private TextView subDescriptionView;
    private LinearLayout buttonOneContainer;
    private TextView buttonOneText;
    private LinearLayout buttonTwoContainer;
    private TextView buttonTwoText;
    private TextView topTitle;
    private LinearLayout bottomContainer;
    private RelativeLayout secondContentContainer;
    /**
     * Notified at the end of every setResult call, including calls made through setTitleAndResult.
     */
    private ViewCallback viewCallback;

    private RelativeLayout container;

    TextView viewAllButton;
    /**
     * With 8 recipients, the first 5 are shown and the toggle offers all 8.
     */
    private final int collapsedCount = 5;
    /**
     * Starts as EXPAND and turns to COLLAPSE only when a list longer than collapsedCount is set;
     * for short lists the toggle is hidden and the state is not consulted.
     */
    private ExpandState expandState = ExpandState.EXPAND;

    public FinalScreenView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public interface ButtonActionListener {
        void onAction(View view);
    }

    /**
     * Shows the container and appends the view; repeated calls stack views in it, none are
     * removed.
     */
    public void addSecondContentView(View view) {
        if (secondContentContainer != null) {
            secondContentContainer.setVisibility(View.VISIBLE);
            secondContentContainer.addView(view);
        }
    }

    public TextView getDescription() {
        return descriptionView;
    }

    public ImageView getIcon() {
        return icon;
    }

    public ImageView getIconShadow() {
        return iconShadow;
    }

    /**
     * Called only from the constructor, so every cached field is set before any public method
     * runs.
     */
    private void bindViews() {
        inflate(getContext(), R.layout.view_final_screen, this);

        this.icon = findViewById(R.id.image_result_icon);
        this.iconShadow = findViewById(R.id.image_result_icon_shadow);
        this.titleView = findViewById(R.id.tv_result_title);
        this.descriptionView = findViewById(R.id.tv_result_description);
        this.subDescriptionView = findViewById(R.id.tv_result_sub_description);
        this.topTitle = findViewById(R.id.title_top);
        this.buttonOneContainer = findViewById(R.id.btn_button_one);
        this.buttonOneText = findViewById(R.id.btn_one_name);
        this.buttonTwoContainer = findViewById(R.id.btn_button_two);
        this.buttonTwoText = findViewById(R.id.btn_two_name);
        this.bottomContainer = findViewById(R.id.container_bottom_view);
        this.secondContentContainer = findViewById(R.id.second_content_container);
        viewAllButton = findViewById(R.id.view_all_recipient);
        container = findViewById(R.id.container);
    }

    /**
     * An iconRes of 0 hides the icon, and an empty or null title or description hides its view.
     * The description goes through setMultiFontText, so it may carry the same styled markup
     * renderRecipients builds.
     */
    public void setResult(int iconRes, String title, String description) {
        if (iconRes != 0) {
            this.icon.setVisibility(VISIBLE);
            this.icon.setImageResource(iconRes);
        } else {
            this.icon.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(VISIBLE);
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(description)) {
            this.descriptionView.setVisibility(VISIBLE);
            ViewTextUtils.setMultiFontText(getContext(), descriptionView, description);
        } else {
            this.descriptionView.setVisibility(GONE);
        }
        // Runs after all visibility changes so the callback sees the final layout state.
        if (viewCallback != null) {
            viewCallback.onUpdated(this);
        }
    }

    /**
     * Top title follows the same rule as the others: an empty value hides it. Then it delegates to
     * setResult.
     */
    public void setTitleAndResult(String topTitle, int iconRes, String title, String description) {
        if (!TextUtils.isEmpty(topTitle)) {
            this.topTitle.setVisibility(View.VISIBLE);
            this.topTitle.setText(topTitle);
        } else {
            this.topTitle.setVisibility(View.GONE);
        }
        setResult(iconRes, title, description);
    }

    /**
     * Each call replaces the previous click handler. The listener must be non-null, because it is
     * called on every tap right after the tapped view is passed to disableViewTemporarily.
     */
    public void setFirstButton(String text, ButtonActionListener listener) {
        this.buttonOneContainer.setVisibility(View.VISIBLE);
        this.buttonOneText.setText(text);
        this.buttonOneContainer.setOnClickListener((view -> {
            ViewTextUtils.disableViewTemporarily(view);
            listener.onAction(view);
        }));
    }

    public void setSecondButton(String text, ButtonActionListener listener) {
        this.buttonTwoContainer.setVisibility(View.VISIBLE);
        this.buttonTwoText.setText(text);
        this.buttonTwoContainer.setOnClickListener((view -> {
            ViewTextUtils.disableViewTemporarily(view);
            listener.onAction(view);
        }));
    }

    /**
     * Switches to a light background, restyles the title, description and second button text, and
     * hides the icon shadow; the first button is left unchanged.
     */
    public void applyTheme() {
        container.setBackgroundColor(getResources().getColor(R.color.ms_whiteTwo));
        buttonTwoContainer.setBackgroundResource(R.drawable.bg_denim_border_radius_4dp);
        titleView.setTextAppearance(getContext(), R.style.Heading_3_Black);
        descriptionView.setTextAppearance(getContext(), R.style.Body_2_Dark_Grey);
        buttonTwoText.setTextAppearance(getContext(), R.style.Heading_4_Purple);
        iconShadow.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setBottomContainerVisible(boolean visible) {
        if (visible) {
            bottomContainer.setVisibility(View.VISIBLE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The recipients list must be non-null. Its shown part is a subList view backed by the same
     * list, and the click handler keeps the full list, so each toggle re-renders from whatever the
     * list holds at the time.
     */
    public void setSubDescription(List<RequestECVReceiverModel> recipients) {
        if (recipients.size() > collapsedCount) {
            viewAllButton.setVisibility(View.VISIBLE);
            viewAllButton.setText(Html.fromHtml(getResources().getString(R.string.text_view_all_num_of_recipient_recipients, recipients.size())));
            renderRecipients(recipients.subList(0, collapsedCount));
            // the list starts out collapsed, so the first tap expands it
            expandState = ExpandState.COLLAPSE;
        } else {
            viewAllButton.setVisibility(View.GONE);
            renderRecipients(recipients);
        }
        subDescriptionView.setVisibility(View.VISIBLE);
        // Installed even when the toggle is hidden; it dispatches on expandState to expand or
        // collapse.
        viewAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getExpandState() == ExpandState.COLLAPSE) {
                    expandList(recipients);
                } else {
                    collapseList(recipients);
                }
            }
        });
    }

    /**
     * Acts only when expanded, restoring the count label and the first five entries; a second call
     * in a row does nothing.
     */
    private void collapseList(List<RequestECVReceiverModel> recipients) {
        if (expandState == ExpandState.EXPAND) {
            expandState = ExpandState.COLLAPSE;
            viewAllButton.setText(Html.fromHtml(getResources().getString(R.string.text_view_all_num_of_recipient_recipients, recipients.size())));
            renderRecipients(recipients.subList(0, collapsedCount));
        }
    }

    /**
     * Acts only when collapsed, switching the label to the view-less text and rendering every
     * recipient.
     */
    private void expandList(List<RequestECVReceiverModel> recipients) {
        if (expandState == ExpandState.COLLAPSE) {
            expandState = ExpandState.EXPAND;
            viewAllButton.setText(Html.fromHtml(getResources().getString(R.string.text_view_less)));
            renderRecipients(recipients);
        }
    }

    /**
     * Builds one paragraph per recipient styled Body_2_White, with a "name - " prefix only when
     * the name is non-empty. The type is compared case-insensitively with "email"; email contacts
     * appear as given and any other type, null included, goes through DisplayFormatter.maskNumber.
     * For example, an email entry named "A" followed by a phone entry with no name yields "<p …>A
     * - contact</p><br/><p …>masked number</p>".
     */
    private void renderRecipients(List<RequestECVReceiverModel> recipients) {
        StringBuilder descriptionText = new StringBuilder();
        for (int i = 0; i < recipients.size(); i++) {
            // The last paragraph gets no trailing break, so breaks only ever sit between entries.
            boolean isLastItem = i == recipients.size() - 1;
            RequestECVReceiverModel recipient = recipients.get(i);
            if ("email".equalsIgnoreCase(recipient.getReceiverType())) {
                descriptionText.append("<p textStyle=\"Body_2_White\">").append(!TextUtils.isEmpty(recipient.getReceiverName()) ? recipient.getReceiverName() + " - " : "").append(recipient.getReceiverContact()).append("</p>").append(isLastItem ? "" : "<br/>");
            } else {
                descriptionText.append("<p textStyle=\"Body_2_White\">").append(!TextUtils.isEmpty(recipient.getReceiverName()) ? recipient.getReceiverName() + " - " : "").append(DisplayFormatter.maskNumber(recipient.getReceiverContact())).append("</p>").append(isLastItem ? "" : "<br/>");
            }
        }
        ViewTextUtils.setMultiFontText(getContext(), this.subDescriptionView, descriptionText.toString());
    }

    private ExpandState getExpandState() {
        return expandState;
    }

    enum ExpandState {
        COLLAPSE, EXPAND
    }

    public interface ViewCallback {

        void onUpdated(View view);
    }

    public void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }
}
