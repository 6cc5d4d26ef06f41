/*
 * Custom layout that renders a ministamp redemption success notification: a reward image, an
 * optional HTML title and description, and an optional CTA button styled from the message's
 * colours. setData fills the views from a NotificationMessageModel. After the next layout pass it
 * caps the scroll area's height so the whole popup fits on screen. CTA taps go to a CtaCallback
 * that is read at tap time, so setCallback may be called before or after setData.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.content.Context;
import android.graphics.Point;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.customviews.MaxHeightScrollView;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

public class MinistampRedeemSuccessView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView ctaNameView;
    private LinearLayout ctaButton;
    private FrameLayout backContent;
    private CardView cardView;
    private LinearLayout containerBottom;
    private View popupContainer;
    private MaxHeightScrollView scrollView;
    /**
     * The context passed to the constructor, used later for image loading, resources and screen
     * metrics.
     */
    private Context hostContext;
    private CtaCallback callback;

    public MinistampRedeemSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates its layout into itself and looks up each child once. setData dereferences these
     * fields, so the layout must contain all of these ids.
     */
    public MinistampRedeemSuccessView(final Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        hostContext = context;

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.view_ministamp_redeem_success, this);

        imageView = findViewById(R.id.image);
        titleView = findViewById(R.id.message);
        descriptionView = findViewById(R.id.messageDesc);
        ctaNameView = findViewById(R.id.btn_cta_name);
        cardView = findViewById(R.id.container);
        containerBottom = findViewById(R.id.container_bottom);
        popupContainer = findViewById(R.id.containerPopup);
        ctaButton = findViewById(R.id.btn_cta);
        scrollView = findViewById(R.id.scroll);
        backContent = findViewById(R.id.container_back_content);
    }

    public void setCallback(CtaCallback callback) {
        this.callback = callback;
    }

    public void setData(final NotificationMessageModel message) {
        // A null message leaves every view as inflated, with no click listener and no height cap.
        if (message != null) {
            ctaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The message itself is passed on as the CTABaseModel.
                        callback.onCtaClick(message);
                    }
                }
            });
            ImageUtils.loadImageWithGlide(
                    hostContext,
                    imageView,
                    message.getRewardImage(),
                    R.drawable.logo_capitastar_square
            );

            // Empty or null text hides the view instead of leaving a blank gap. The link handler
            // passed to the helper is empty.
            if (!TextUtils.isEmpty(message.getMessagePopup())) {
                ViewTextUtils.setHtmlTextWithLinks(
                        hostContext,
                        titleView,
                        message.getMessagePopup(),
                        link -> {
                        }
                );
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getDescriptionMessage())) {
                ViewTextUtils.setHtmlTextWithLinks(
                        hostContext,
                        descriptionView,
                        message.getDescriptionMessage(),
                        link -> {
                        }
                );
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message.getButtonName())) {
                // Html.fromHtml renders any markup in the button name.
                ctaNameView.setText(Html.fromHtml(message.getButtonName()));
                // Fill and border colours come from the message. Two teal colours and a 1dp stroke
                // width are passed alongside them.
                ViewColorUtils.setBackgroundAndStroke(ctaNameView,
                        message.getButtonColourFill(),
                        message.getButtonColourBorder(),
                        hostContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_1dp),
                        hostContext.getResources().getColor(R.color.ms_tealishTwo),
                        hostContext.getResources().getColor(R.color.ms_tealishTwo)
                );
                ctaButton.setVisibility(View.VISIBLE);
            } else {
                // Without a button name the whole CTA is hidden, so no tap can reach the callback.
                ctaButton.setVisibility(View.GONE);
            }

            // Height below the status bar. For example, on a 2340px tall screen with a 66px status
            // bar, availableHeight is 2274.
            int statusBarHeight = AppUtils.getStatusBarHeight(hostContext);
            Point screenSize = AppUtils.getRealScreenSize(hostContext);
            final int availableHeight = screenSize.y - statusBarHeight;

            // Measured heights are known only after layout, so the cap is computed in a global
            // layout listener that removes itself after its first run.
            popupContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    popupContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int navigationBarHeight = ViewTextUtils.getNavigationBarHeight(hostContext);
                    // The cap is what remains after the bottom container, CTA button, card
                    // elevation, a 48dp margin and the navigation bar. Because the elevation is a
                    // float, the sum is truncated once. For example, with 2274 available and parts
                    // of 200, 150, 8, 144 and 126, the cap is 1646.
                    int maxScrollHeight = availableHeight
                            - (int) (containerBottom.getMeasuredHeight()
                            + ctaButton.getMeasuredHeight()
                            + cardView.getCardElevation()
                            + hostContext.getResources().getDimensionPixelSize(R.dimen.dimen_size_48dp)
                            + navigationBarHeight);
                    scrollView.setMaxHeight(maxScrollHeight);
                    // requestLayout makes the new maximum height take effect on the next layout
                    // pass.
                    scrollView.requestLayout();
                }
            });
        }
    }

    public interface CtaCallback {
        void onCtaClick(CTABaseModel data);
    }
}
