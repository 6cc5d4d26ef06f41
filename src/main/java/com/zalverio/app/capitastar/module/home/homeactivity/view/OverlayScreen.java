/*
 * Draws a step-by-step tutorial overlay that highlights, one at a time, up to three targets: the
 * earn-star button, the shortcut and the payment method button. setData takes a Bundle of RectF
 * values and builds one OverlayItem per non-null rectangle in gettingListShowCase. It hands these
 * items to a StepNavigator, whose listener calls showStep for each step. showStep replaces the
 * previous ShowcaseView with a new one whose button calls dismiss. dismiss either advances the
 * navigator or, after the last step, notifies the DismissListener and posts an event to hide the
 * side drawer. Call setContext before setData, because building the items and choosing the target
 * rectangles both read that context.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.ShowcaseView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.KeyValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import overlay.OverlayItem;
import overlay.StepNavigator;

public class OverlayScreen extends FrameLayout {

    /**
     * Bundle keys for the target rectangles; the bundle given to setData, gettingListShowCase and
     * getStepSlot all look rectangles up with these same strings.
     */
    public static String SHORTCUT_KEY = "SHOWCASE_SHORTCUT";
    public static String PAYMENT_METHOD_BUTTON_KEY = "SHOWCASE_PAYMENT_METHOD_BUTTON";
    public static String EARN_STAR_BUTTON_KEY = "SHOWCASE_BUTTON_EARN_STAR";

    @BindView(R.id.container_showcase)
    RelativeLayout mShowcaseContainer;

    @BindView(R.id.overlay_container)
    RelativeLayout mOverlayContainer;

    /**
     * Created anew by each setData call; it holds the current step list and position.
     */
    StepNavigator showcase;
    private DismissListener callback;
    /**
     * Only the showcase of the current step; showStep dismisses it before building the next one.
     */
    private ShowcaseView showcaseView;
    /**
     * RectF values by key, as given to setData; when this is null, no steps are built.
     */
    private Bundle targetRects;
    private Unbinder unbinder;
    /**
     * Set through setContext and separate from the view's own getContext(); only this field
     * decides whether targets come from HomeActivity and whether the earn-star-dollar texts are
     * used.
     */
    private Context context;

    public interface DismissListener {
        void onDismiss();
    }

    public OverlayScreen(Context context) {
        this(context, null);
    }

    public OverlayScreen(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so every way of creating this view inflates the layout and binds
     * the two containers.
     */
    public OverlayScreen(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate();
    }

    private void inflate() {
        View view = View.inflate(getContext(), R.layout.overlay_tutorial_view, this);
        // The Unbinder is kept so onDetachedFromWindow can clear the bound container fields.
        unbinder = ButterKnife.bind(this, view);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Called by the StepNavigator listener for each step; index is the step's position in the
     * built list, and getTargetRect converts it into a target slot.
     */
    private void showStep(int index, OverlayItem item) {
        boolean lastItem = index == showcase.size() - 1;
        // On the last step, the side drawer is asked to open before the final showcase appears,
        // and the button reads done instead of next; with three items this happens at index 2.
        if (lastItem) {
            KeyValueHolder holder = new KeyValueHolder("EVENT_SHOW_SIDE_DRAWER");
            EventBus.getDefault().post(holder);
        }

        // Removes the previous step's showcase so that no more than one is on screen.
        if (showcaseView != null && showcaseView.isShowing()) {
            showcaseView.dismiss();
        }
        // Clears the overlay container's colour, which leaves the dimming to the showcase's
        // transparent85 background.
        mOverlayContainer.setBackgroundColor(getResources().getColor(R.color.transparent00));
        showcaseView = new ShowcaseView.ShowcaseBuilder(getContext())
                .setTitle(item.label)
                .setContentText(item.hint)
                .setPosition(item.position)
                .setHorizontalOffset(item.horizontalOffset)
                .setDiameter(item.diameter)
                .setMessageOffset(item.messageOffset)
                .setArrowWidth(item.arrowWidth)
                .setTipDirection(item.tipDirection)
                .setArrowRotation(item.arrowRotation)
                .setTargetRect(getTargetRect(index))
                .setShape(item.shapeType)
                .setButtonName(getResources().getString(lastItem ? R.string.on_boarding_button_done : R.string.tutorial_next))
                .setBackgroundColor(getResources().getColor(R.color.transparent85))
                .setParentLayout(mShowcaseContainer)
                .build();
        // The showcase's button calls back into dismiss through this callback, and that is what
        // moves the tutorial forward.
        showcaseView.setCallback(new ShowcaseDismissCallback(this));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the parent so the showcase's background covers the whole container.
        showcaseView.setLayoutParams(layoutParams);
        showcaseView.show();
    }

    // Each step targets the button of the item at the same position in gettingListShowCase
    private RectF getTargetRect(int index) {
        // Translates the step number into a slot, so that a missing target does not shift later
        // steps onto the wrong rectangle.
        index = getStepSlot(index);
        // When the context is HomeActivity, the rectangle is read from the activity at the moment
        // the step is shown, not from the bundle.
        if (context instanceof HomeActivity) {

            HomeActivity homeActivity = (HomeActivity) context;
            if (index == 0) {
                return homeActivity.getScanReceiptRect();
            } else if (index == 1) {
                return homeActivity.getShortcutRect();
            }

            // Any slot other than 0 or 1 falls through to the payment method rectangle.
            return homeActivity.getPaymentMethodRect();

        } else {
            // Outside HomeActivity the rectangles come from the bundle given to setData, so
            // targetRects must already be set.
            if (index == 0) {
                return targetRects.getParcelable(EARN_STAR_BUTTON_KEY);
            } else if (index == 1) {
                return targetRects.getParcelable(SHORTCUT_KEY);
            }

            return targetRects.getParcelable(PAYMENT_METHOD_BUTTON_KEY);
        }
    }

    // Maps a step index to its slot: 0 earn-star, 1 shortcut, 2 payment method, skipping absent steps
    private int getStepSlot(int index) {
        // This slot order must match the order in which gettingListShowCase adds its items.
        String[] keys = {EARN_STAR_BUTTON_KEY, SHORTCUT_KEY, PAYMENT_METHOD_BUTTON_KEY};
        int step = 0;
        for (int slot = 0; slot < keys.length; slot++) {
            // Only keys with a non-null rectangle count as steps, the same test
            // gettingListShowCase applies before adding an item. Example: with only the shortcut
            // and payment rectangles present, step 0 maps to slot 1 and step 1 maps to slot 2.
            if (targetRects != null && targetRects.getParcelable(keys[slot]) != null) {
                if (step == index) {
                    return slot;
                }
                step++;
            }
        }
        // When there is no bundle, or the index is beyond the steps present, the index is returned
        // unchanged.
        return index;
    }

    /**
     * Each call replaces the navigator and restarts from the first step. The bundle is stored
     * before the items are built because both gettingListShowCase and getStepSlot read it.
     */
    public void setData(Bundle rects) {
        targetRects = rects;
        showcase = new StepNavigator();
        showcase.setItems(gettingListShowCase());
        // The listener is set before moveTo(0) so that the first step also reaches showStep.
        showcase.setListener((index, item) -> showStep(index, item));
        showcase.moveTo(0);
    }

    // Advances to the next step, or closes the tutorial after the last one
    private void dismiss() {
        // Reached from the showcase's button through ShowcaseDismissCallback.onNext.
        if (showcase.hasNext()) {
            showcase.next();
        } else {
            // The listener is told first, and then the hide-drawer event is posted, pairing with
            // the show-drawer event sent on the last step.
            notifyDismiss();
            KeyValueHolder hideDrawerEventHolder = new KeyValueHolder("EVENT_HIDE_SIDE_DRAWER");
            EventBus.getDefault().post(hideDrawerEventHolder);
        }
    }

    private void notifyDismiss() {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public void setCallback(DismissListener callback) {
        this.callback = callback;
    }

    /**
     * Builds the steps in the fixed order earn-star, shortcut, payment. A key that is absent from
     * the bundle or maps to null is skipped, so the list holds zero to three items and is empty
     * when targetRects is null.
     */
    private List<OverlayItem> gettingListShowCase() {
        List<OverlayItem> listShowcases = new ArrayList<>();
        int arrowWidth = getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp);
        int messageOffset = getResources().getDimensionPixelSize(R.dimen.dimen_size_17dp);
        // Chooses between the earn-star-dollars icon and texts and the Casey ones for the first
        // two steps.
        boolean showEarnStarDollars = AppConfigHelper.isShowEarnStarDollars(context);

        if (targetRects != null) {
            if (targetRects.containsKey(EARN_STAR_BUTTON_KEY)) {
                int paddingIcon = getResources().getDimensionPixelSize(R.dimen.dimen_size_68dp);
                RectF rect = targetRects.getParcelable(EARN_STAR_BUTTON_KEY);
                int iconRes = showEarnStarDollars ? R.drawable.showcase_image_earn_star_button
                        : R.drawable.navigation_bottom_bar_caseybot_selector;
                int titleRes = showEarnStarDollars ? R.string.on_boarding_showcase_4_title
                        : R.string.on_boarding_showcase_1_casey_title;
                int subTitleRes = showEarnStarDollars ? R.string.on_boarding_showcase_4_subtitle
                        : R.string.on_boarding_showcase_1_casey_subtitle;
                if (rect != null) {
                    OverlayItem item = new OverlayItem(rect, iconRes, 0,
                            ShowcaseView.TipDirection.bottom, ShowcaseView.VerticalPosition.top,
                            getResources().getDimensionPixelOffset(R.dimen.dimen_size_162dp), paddingIcon,
                            arrowWidth, messageOffset,
                            getContext().getString(titleRes),
                            getContext().getString(subTitleRes), true, OverlayItem.ShapeType.CIRCLE);

                    listShowcases.add(item);
                }
            }
            if (targetRects.containsKey(SHORTCUT_KEY)) {
                int margin = getResources().getDimensionPixelSize(R.dimen.dimen_size_90dp);
                RectF rect = targetRects.getParcelable(SHORTCUT_KEY);
                int subTitleRes = showEarnStarDollars ? R.string.on_boarding_showcase_1_subtitle
                        : R.string.on_boarding_showcase_2_casey_subtitle;
                if (rect != null) {
                    OverlayItem item = new OverlayItem(rect, 0, 180,
                            ShowcaseView.TipDirection.bottom, ShowcaseView.VerticalPosition.bottom,
                            getResources().getDimensionPixelOffset(R.dimen.dimen_size_69dp), margin,
                            arrowWidth, messageOffset,
                            getContext().getString(R.string.on_boarding_showcase_1_title),
                            getContext().getString(subTitleRes),
                            false, OverlayItem.ShapeType.CIRCLE);

                    listShowcases.add(item);
                }
            }
            if (targetRects.containsKey(PAYMENT_METHOD_BUTTON_KEY)) {

                int paddingIcon = getResources().getDimensionPixelSize(R.dimen.dimen_size_38dp);
                RectF rect = targetRects.getParcelable(PAYMENT_METHOD_BUTTON_KEY);

                if (rect != null) {
                    // Only this step uses the left tip direction and the ROUND shape; the other
                    // two steps use bottom and CIRCLE.
                    OverlayItem item = new OverlayItem(rect, R.drawable.showcase_image_pay_button, 180,
                            ShowcaseView.TipDirection.left, ShowcaseView.VerticalPosition.bottom,
                            getResources().getDimensionPixelOffset(R.dimen.dimen_size_4dp), paddingIcon,
                            arrowWidth, messageOffset,
                            getContext().getString(R.string.on_boarding_showcase_3_title),
                            getContext().getString(R.string.on_boarding_showcase_3_subtitle),
                            true, OverlayItem.ShapeType.ROUND);

                    listShowcases.add(item);
                }
            }
        }

        return listShowcases;
    }

    /**
     * A static nested class that holds an explicit reference to the screen and serves as each
     * showcase's callback.
     */
    static class ShowcaseDismissCallback implements ShowcaseView.ShowcaseCallback {
        final OverlayScreen screen;

        ShowcaseDismissCallback(OverlayScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onNext() {
            screen.dismiss();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears the ButterKnife-bound container fields when the view leaves the window.
        if (unbinder != null) {
            unbinder.unbind();
        }

        super.onDetachedFromWindow();
    }
}
