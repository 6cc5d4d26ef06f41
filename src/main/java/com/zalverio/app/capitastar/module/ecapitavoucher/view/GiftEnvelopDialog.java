/*
 * Shows a full-screen, non-cancelable dialog in which an animated envelope opens to reveal a
 * gifted voucher's sender, formatted amount and message, while confetti falls as the flap opens.
 * Callers supply the voucher, close-button text, envelope bitmaps and dismiss callback through the
 * setters before the view is created, because setupEnvelope reads them 300 ms after onViewCreated
 * and skips all envelope content when the voucher is null. The close-button text also decides
 * between preview and accept mode, which picks the analytics events sent on view, close, replay
 * and overlay taps. Closing is left to the dismiss callback rather than done here.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.MaxHeightScrollView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.Utils;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.gson.JsonObject;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.analytics.AnalyticsTracker;

import app.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@Instrumented
public class GiftEnvelopDialog extends BaseDialogFragment {

    /**
     * Invoked by the close button and, once the close button is visible, by overlay taps; the
     * receiver is what actually closes the dialog.
     */
    public interface DismissCallback {
        void onDismiss();
    }


    @BindView(R.id.giftEnvelop)
    GiftEnvelopeView giftEnvelopeView;

    @BindView(R.id.btnClose)
    TextView mBtnClose;

    @BindView(R.id.btnReplay)
    TextView mBtnReplay;

    @BindView(R.id.container_gift_dialog)
    RelativeLayout mContainer;

    @BindView(R.id.containerConfetti)
    RelativeLayout mContainerConfetti;


    private DismissCallback dismissCallback;

    /**
     * Created anew in each onFlapOpenStart; btnReplay terminates the current one before restarting
     * the envelope.
     */
    private ConfettiManager confettiManager;

    private EcvMessage voucher;
    /**
     * Bound to the looper of the constructing thread and shared by all scroll events, so each
     * scroll can cancel the previous pending visibility update.
     */
    private Handler handler = new Handler();


    /**
     * Filled once in onCreate; repeated drawable ids in loadConfettiBitmaps make those shapes more
     * likely to be picked by createSprite.
     */
    private List confettiBitmaps;

    /**
     * Shown on the close button and compared with the preview string; if it is never set it stays
     * null, equalsIgnoreCase returns false and accept mode applies.
     */
    private String closeButtonText;

    /**
     * Handed to the envelope view only inside setupEnvelope, so they must be set before that
     * delayed call runs.
     */
    private Bitmap bodyBitmap;
    private Bitmap flapBitmap;
    private Bitmap flapBackBitmap;

    /**
     * Returns 0 when previewing a design template (close button shows the preview text), 1 otherwise.
     */
    private int getPreviewMode() {
        String previewMode = getResources().getString(R.string.ecv_gift_envelop_button_close_preview_text);

        if (previewMode.equalsIgnoreCase(closeButtonText)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupEnvelope runs on the container 300 ms later and rechecks mContainer, because the
        // bound views can be cleared before the delay elapses.
        mContainer.postDelayed(this::setupEnvelope, 300);

        // Screen tracking runs right away, independent of the delayed setup; preview mode sends
        // one event, accept mode sends three to separate trackers.
        if (getPreviewMode() == 0) {
            AnalyticsTracker.trackScreenView(getContext(), "PreviewDesignTemplateScreen", "Preview Design Template");
        } else {
            AnalyticsTracker.trackScreenViewWithSuffix(getContext(), "ECVAcceptGiftSuccessfulPopUp", "ECV Accept Gift",
                    buildAnalyticsParams(), "View Successful Pop Up");

            // This state event is sent with an empty JSON object, unlike the screen view above,
            // which carries the voucher parameters.
            JsonObject clickAdoveMap = new JsonObject();
            DataTrackingManager.getInstance(getContext()).trackAdobeState("eCV Accept Gift \u2013 View Successful Pop Up", clickAdoveMap);

            BrazeLogger.logScreenView(getContext(), "AcceptECVGiftSuccessScreen",
                    "acceptEcvGiftSuccessScreen",
                    "Accept eCV Gift Success Screen");
        }
    }

    /**
     * Customize envelope view after view created
     * Runs from a runnable delayed by 300ms after the view is created.
     */
    private void setupEnvelope() {
        // Without a voucher none of the envelope content is set up, and only the overlay listener
        // below is attached.
        if (voucher != null && mContainer != null) {
            mBtnClose.setText(closeButtonText);
            // Dimension resources come back in pixels for the current density; confettiHeight is
            // reused as both the initial Y velocity and the Y acceleration, and
            // confettiSpreadHeight as the X velocity deviation.
            int confettiHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_size_60dp);
            int confettiSpreadHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_size_100dp);

            // The content layout is set up first; the title, amount and message lookups below
            // search the view returned by getCustomContentView.
            giftEnvelopeView.setupViews(R.layout.layout_content_gift_ecv);
            giftEnvelopeView.setCallback(new GiftEnvelopeView.EnvelopeCallback() {
                @Override
                public void onContentSlideEnd() {
                    if (giftEnvelopeView != null) {
                        mBtnClose.setVisibility(View.VISIBLE);
                        mBtnReplay.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFlapOpenStart() {
                    if (giftEnvelopeView != null) {
                        mContainerConfetti.setVisibility(View.INVISIBLE);
                        int startY = getResources().getDimensionPixelOffset(R.dimen.dimen_size_200dp);
                        // The emitter is a single point centred horizontally and 200dp above the
                        // container's top, so for a 1080 px wide container confetti starts at x
                        // 540 and enters from above.
                        ConfettiSource emitter =
                                new ConfettiSource(
                                        mContainerConfetti.getWidth() / 2,
                                        -startY);

                        confettiManager = new ConfettiManager(
                                getContext(),
                                random -> createSprite(random),
                                emitter,
                                mContainerConfetti);

                        Rect visibleBound = new Rect();
                        mContainerConfetti.getLocalVisibleRect(visibleBound);

                        // Particles are bounded to the whole container and emitted for 2.5 s at
                        // 200 per second, about 500 in total; rotation starts at 180 degrees with
                        // up to 180 degrees of deviation, spinning at 360 plus or minus 180
                        // degrees per second toward 180.
                        confettiManager.setBound(
                                new Rect(0, 0, mContainerConfetti.getWidth(), mContainerConfetti.getHeight()))
                                .setVelocityX(0.0F, confettiSpreadHeight)
                                .enableFadeOut(Utils.getDefaultAlphaInterpolator())
                                .setInitialRotation(180, 180)
                                .setRotationalVelocity(360f, 180f)
                                .setTargetRotationalVelocity(180f)
                                .setEmissionDuration(2500L)
                                .setEmissionRate(200f)
                                .setAccelerationY(confettiHeight)
                                .setVelocityY(confettiHeight)
                                .animate();

                        // Show confetti container
                        mContainerConfetti.postDelayed(() -> showConfetti(), 1500);
                    }
                }

                // Called by the manager for each particle: picks one bitmap at random and scales
                // it down by width; for example, a 50 px bitmap with a factor of 0.5 becomes 25 px
                // wide.
                private Confetto createSprite(Random random) {
                    Bitmap bitmap = (Bitmap) confettiBitmaps.get(random.nextInt(confettiBitmaps.size()));
                    double scaleFactor = (random.nextDouble() * 0.8) + 0.2; // Multiplier is in range of [0.2, 1)

                    int width = (int) (bitmap.getWidth() * scaleFactor);
                    bitmap = ImageUtils.scaleBitmapToWidth(bitmap, width);

                    return new BitmapConfetto(bitmap);
                }

                // The null check covers the container being unbound during the 1500 ms delay.
                private void showConfetti() {
                    if (mContainerConfetti != null) {
                        mContainerConfetti.setVisibility(View.VISIBLE);
                    }
                }

            });

            View customContentView = giftEnvelopeView.getCustomContentView();
            TextView titleTv = customContentView.findViewById(R.id.title);
            String senderName = voucher.getSenderName();
            String title = getString(R.string.title_sender_gift_ecapita_voucher, senderName);

            ViewTextUtils.setMultiFontText(getContext(), titleTv, title);

            TextView amountTv = customContentView.findViewById(R.id.amount);
            // The amount uses '.' as the separator argument, the same formatting that
            // buildAnalyticsParams puts into valueName.
            String amountText = DisplayFormatter.formatAmount(voucher.getResult(), '.');
            amountTv.setText(amountText);

            TextView msgTv = customContentView.findViewById(R.id.msg);
            FrameLayout anchorView = customContentView.findViewById(R.id.anchor_view);
            MaxHeightScrollView scrollView = customContentView.findViewById(R.id.scroll_view);
            LinearLayout contentMessageView = customContentView.findViewById(R.id.content_message);

            ImageView moreIcon = customContentView.findViewById(R.id.ic_scroll_more);
            TextView tvEndOfMessage = customContentView.findViewById(R.id.tv_end_of_message);
            // With a null or empty message the text view keeps whatever text the layout gave it.
            if (!TextUtils.isEmpty(voucher.getMessage())) {
                String message = voucher.getMessage();
                String newMessage = formatMessage(message);
                msgTv.setText(newMessage);
            }

            // IF length of message > scrollview's height | set visibility of moreIcon bottom to VISIBLE
            // and vice-versa by comparing content height of contentView with scrollview's height.
            contentMessageView.post(new Runnable() {
                @Override
                public void run() {
                    if (contentMessageView != null) {
                        int contentHeight = contentMessageView.getHeight();
                        int scrollViewHeight = scrollView.getHeight();
                        // Runs after layout, so the heights are measured; the content overflows
                        // when its height plus the scroll view's vertical padding exceeds the
                        // scroll view, e.g. 500 plus 20 against 400 shows the icon.
                        if (scrollViewHeight < contentHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom()) {
                            moreIcon.setVisibility(View.VISIBLE);
                            // The scroll listener is attached only on overflow; otherwise the
                            // end-of-message text keeps its layout visibility.
                            attachScrollListener(scrollView, moreIcon, tvEndOfMessage);
                        } else {
                            moreIcon.setVisibility(View.GONE);
                        }
                    }
                }
            });

            giftEnvelopeView.setAnchorView(anchorView);
            giftEnvelopeView.setEnvelopeImages(bodyBitmap, flapBitmap, flapBackBitmap);
        }

        if (mContainer != null) {
            // Attached even when the voucher is null, but onOverlayTap acts only once the close
            // button is visible and a callback exists.
            mContainer.setOnClickListener(v -> onOverlayTap(v));
        }
    }

    /**
     * Closes this dialog when the overlay is tapped, once the close button is visible.
     */
    private void onOverlayTap(View view) {
        if (mBtnClose.getVisibility() == View.VISIBLE && dismissCallback != null) {
            if (getPreviewMode() == 0) {
                AnalyticsTracker.trackDealClick(getContext(), "PreviewDesignTemplateScreen", "OverlayScreen", "Preview Design Template",
                        "Tap on Overlay Screen", "OverlayScreenTap");
            } else {
                AnalyticsTracker.trackDealAction(getContext(), "ECVAcceptGiftSuccessfulPopUp", "OverlayScreen", "ECV Accept Gift",
                        "Tap on Overlay Screen", buildAnalyticsParams(),"OverlayScreenTap");
            }

            dismissCallback.onDismiss();
        }
    }

    /**
     * On each scroll, measures how far the last child's bottom lies below the visible bottom and,
     * 30 ms later, shows the end text instead of the more icon when that distance is zero; e.g.
     * child bottom 900, height 400, scrollY 500 gives diff 0.
     */
    private void attachScrollListener(MaxHeightScrollView scrollView, ImageView moreIcon, TextView endText) {
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View contentView = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int diff = (contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
                // Dropping all pending runnables debounces the update: of several scroll events
                // within 30 ms, only the last one applies.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (moreIcon != null) {
                            if (diff == 0) {
                                moreIcon.setVisibility(View.INVISIBLE);
                                endText.setVisibility(View.VISIBLE);
                            } else {
                                moreIcon.setVisibility(View.VISIBLE);
                                endText.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 30);
            }
        });
    }

    /**
     * Decodes fifteen entries, each separately even when repeated; ic_confetti_8 appears four
     * times and ic_confetti_1 three times, so createSprite picks them more often than the
     * single-entry shapes.
     */
    private void loadConfettiBitmaps() {
        confettiBitmaps = new ArrayList<Bitmap>();

        int[] id = new int[]{
                R.drawable.ic_confetti_1,
                R.drawable.ic_confetti_2,
                R.drawable.ic_confetti_3,
                R.drawable.ic_confetti_8,
                R.drawable.ic_confetti_8,
                R.drawable.ic_confetti_4,

                R.drawable.ic_confetti_5,
                R.drawable.ic_confetti_6,
                R.drawable.ic_confetti_1,

                R.drawable.ic_confetti_7,
                R.drawable.ic_confetti_8,
                R.drawable.ic_confetti_1,
                R.drawable.ic_confetti_2,
                R.drawable.ic_confetti_8,
                R.drawable.ic_confetti_3,
        };

        for (int drawableId : id) {
            Bitmap b = BitmapFactoryInstrumentation.decodeResource(getResources(), drawableId);
            confettiBitmaps.add(b);
        }
    }

    /**
     * Returns an empty object when the voucher is null; eCVType is "Deeplink" or "Gifting"
     * depending on isFromDeepLink.
     */
    private JsonObject buildAnalyticsParams() {
        JsonObject clickAdoveMap = new JsonObject();

        if (voucher != null) {
            String amountText = DisplayFormatter.formatAmount(voucher.getResult(), '.');

            clickAdoveMap.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
            clickAdoveMap.addProperty("valueName", amountText + " eCapitaVoucher");
            clickAdoveMap.addProperty("valueId", voucher.getValueId());
            clickAdoveMap.addProperty("eCVType", voucher.isFromDeepLink() ? "Deeplink" : "Gifting");
            clickAdoveMap.addProperty("eCVAcceptBy", voucher.getEcvAcceptBy());
        }

        return clickAdoveMap;
    }

    /**
     * Joins the non-empty lines with single spaces and drops blank lines, so "Hi\n\nEnjoy" becomes
     * "Hi Enjoy"; the final trim removes the trailing space.
     */
    private String formatMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String[] paragrahPieces = message.split("\n");

        for (String paragrahPiece : paragrahPieces) {
            if(!TextUtils.isEmpty(paragrahPiece)) {
                sb.append(paragrahPiece).append(" ");
            }
        }

        return sb.toString().trim();
    }

    /**
     * Only takes effect if called before the delayed setupEnvelope runs.
     */
    public void setEnvelopeBitmaps(Bitmap bodyBitmap, Bitmap flapBitmap, Bitmap flapBackBitmap) {
        this.bodyBitmap = bodyBitmap;
        this.flapBitmap = flapBitmap;
        this.flapBackBitmap = flapBackBitmap;
    }

    /**
     * Also decides preview mode through getPreviewMode, so it changes analytics as well as the
     * button label.
     */
    public void setCloseButtonText(String text) {
        this.closeButtonText = text;
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * A null voucher makes setupEnvelope skip all content and leaves the analytics parameters
     * empty.
     */
    public void setVoucher(EcvMessage voucher) {
        this.voucher = voucher;
    }

    @OnClick(R.id.btnClose)
    public void btnCloseClick() {
        if (dismissCallback != null) {
            if (getPreviewMode() == 0) {
                AnalyticsTracker.trackButtonTap(getContext(), "PreviewDesignTemplateScreen", "ClosePreviewButton", "Preview Design Template",
                        "Tap on Close Preview Button");
            } else {
                AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVAcceptGiftSuccessfulPopUp", "CloseButton", "ECV Accept Gift",
                        "Tap on Close Button", buildAnalyticsParams());
            }

            dismissCallback.onDismiss();
        }
    }

    @OnClick(R.id.btnReplay)
    public void btnReplay() {
        if (giftEnvelopeView != null) {
            if (getPreviewMode() == 0) {
                AnalyticsTracker.trackButtonTap(getContext(), "PreviewDesignTemplateScreen", "ReplayButton", "Preview Design Template",
                        "Tap on Replay Button");
            } else {
                AnalyticsTracker.trackButtonTapWithData(getContext(), "ECVAcceptGiftSuccessfulPopUp", "ReplayButton", "ECV Accept Gift",
                        "Tap on Replay Button", buildAnalyticsParams());
            }

            if (confettiManager != null) {
                confettiManager.terminate();
            }

            giftEnvelopeView.restartOpening();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadConfettiBitmaps();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window is made transparent and full-screen with no window animation;
        // setCancelable(false) stops back presses and outside touches from closing it, leaving
        // closing to the callback.
        View rootView = inflateView(inflater, R.layout.dialog_gift_envelop_ecv, container);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getDialog().getWindow().getAttributes().windowAnimations = 0;
        }

        setCancelable(false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
