/*
 * Shows the user's star and ECV balances on a card, reading them from UserManager, with a
 * shimmering skeleton while loading and a card that shrinks as a collapse progress value goes from
 * 0 to 1. When setWalletData runs, it stores colors, switches between a single star row and a
 * two-section layout, refreshes the amounts and reapplies the current collapse progress.
 * setCollapseProgress drives the margins, height, radius and per-label scaling, and
 * updateTextStyles recolors the text according to isCollapsed and hasConversion. The placeholder
 * texts "Earn Rewards" and "Purchase Now" are written by the amount setters and read back later to
 * decide which label in a section shrinks and which text style it gets.
 */
package com.zalverio.app.capitastar.sharedmodule.views;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.views.ticker.TickerView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import github.hotstu.autoskeleton.LayeredViewHolder;
import github.hotstu.autoskeleton.SkeletonDelegate;
import github.hotstu.autoskeleton.SkeletonFrameLayout;

import java.util.Arrays;

public class HomeWalletView extends FrameLayout {
    /**
     * Set only by setWalletData; it chooses the two-section layout over the single star row and is
     * also required by shouldShowConversion.
     */
    private boolean hasConversion;
    private TextView starTitle;
    private TextView ecvTitle;

    /**
     * Tapping the ECV section and tapping the combined conversion container both report
     * onEcvClicked; only the star section reports onStarClicked.
     */
    public interface HomeWalletCallback {
        void onStarClicked();

        void onEcvClicked();
    }

    private CardView cardView;
    private RelativeLayout cardContainer;
    private View shadowView;

    private View separatorLine;
    private ImageView ecvIcon;
    private ImageView starIcon;
    private TickerView starAmountView;
    private TickerView ecvAmountView;
    private RelativeLayout ecvSection;
    private LinearLayout starSection;
    private ImageView starArrow;
    private ImageView ecvArrow;
    private LinearLayout amountContainer;
    private HomeWalletCallback callback;
    /**
     * The last value given to setCollapseProgress, replayed by setWalletData so a layout switch
     * keeps the current collapse state.
     */
    private float collapseProgress;
    /**
     * Becomes true once progress reaches 1 and false on the next call below 1; updateTextStyles
     * and setBackground branch on it.
     */
    private boolean isCollapsed;
    /**
     * cardRadius, expandedHeight, collapsedHeight and containerMargin are captured once in
     * initViews and are the expanded-state values that setCollapseProgress interpolates from and
     * restores.
     */
    private float cardRadius;
    private int expandedHeight;
    private int collapsedHeight;
    private int containerMargin;
    /**
     * The color restored when the card leaves the collapsed, transparent state; setBackground
     * updates it.
     */
    private int defaultCardColor;
    private SkeletonFrameLayout skeletonLayout;
    private SkeletonDelegate skeletonHelper;

    private View contentContainer;
    private View combinationContainer;
    private TickerView starConversionView;
    private TextView starConversionText;
    private TextView ecvConversionText;
    private ImageView conversionArrow;
    private View conversionDetail;
    private TextView starConversionLabel;
    private TextView ecvConversionLabel;
    /**
     * primaryColor, secondaryColor and tertiaryColor stay unset until setWalletData receives
     * non-empty strings; every use pairs them with a fallback color resource.
     */
    private String primaryColor;
    private String secondaryColor;
    private String tertiaryColor;
    private ImageView ecvConversionIcon;
    private ImageView starConversionIcon;
    /**
     * Refreshed from AppConfigHelper in setWalletData, so the combined conversion layout can't
     * appear before the first setWalletData call.
     */
    private boolean isFeatureEnabled = false;
    /**
     * Used for text and icon colors only in the collapsed state.
     */
    private String tintColor = "#ffffff";

    /**
     * Only the XML-inflation constructor exists; views are bound immediately so every later call
     * can assume the fields are set.
     */
    public HomeWalletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Installs a custom SkeletonDelegate that decides, by string tag, which children of
     * skeletonLayout are faked; drawFake paints a rounded rectangle only for views tagged "round".
     */
    private void setupSkeleton() {
        //Create custom skeleton view
        (skeletonHelper = new SkeletonDelegate(skeletonLayout, 2) {

            @Override
            public boolean shouldDrawFake(LayeredViewHolder item) {
                // The instanceof check guards the String cast, so views with no tag or a
                // non-string tag are never faked.
                if (item.getView().getTag() instanceof String) {
                    return Arrays.asList("round", "circle", "text_lines", "background").contains((String) item.getView().getTag());
                }
                return false;
            }

            @Override
            public void drawFake(LayeredViewHolder params, Canvas canvas, float dx, float dy) {
                if (params.getView() != null) {
                    View child = params.getView();
                    // The child's window position is shifted by the delegate's dx/dy offsets into
                    // canvas space; a child at window (40, 200) with dx 16 and dy 180 is drawn
                    // from (24, 20).
                    final int[] loc = getTempLocation();
                    child.getLocationInWindow(loc);
                    getTempRect().set(0, 0, child.getWidth(), child.getHeight());
                    getTempRect().offset(loc[0] - (int) dx, loc[1] - (int) dy);
                    if ("round".equalsIgnoreCase((String) child.getTag())) {
                        // The corner radius comes from the 4dp dimension, converted to pixels for
                        // the device density.
                        final int cornerRadius = HomeWalletView.this.getResources().getDimensionPixelSize(R.dimen.dimen_size_4dp);
                        canvas.drawRoundRect(new RectF(getTempRect()), cornerRadius, cornerRadius, getPaint());

                    }
                }
            }

        }).getAnimator().setDuration(2500);
        // The chained call above set the delegate animator to 2500 ms; the shimmer pass itself is
        // 500 ms.
        skeletonHelper.setShimmerDuration(500);
        skeletonHelper.setEdgeColor(getResources().getColor(R.color.skeleton_edge_color));
        skeletonHelper.setShimmerColor(getResources().getColor(R.color.skeleton_color_shimmer));
        // The delegate is attached only after its durations and colors are set.
        skeletonLayout.setSkeletonDelegate(skeletonHelper);
    }

    /**
     * Inflates the layout into this FrameLayout and then binds the children; each cast assumes the
     * matching view type in view_wallet_section_home.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.view_wallet_section_home, this);

        skeletonLayout = findViewById(R.id.skeleton_balance_summary);
        cardView = findViewById(R.id.wallet_home_container);
        cardContainer = findViewById(R.id.container_background);
        shadowView = findViewById(R.id.shadow_view_wallet);
        separatorLine = findViewById(R.id.line_separator);
        ecvIcon = findViewById(R.id.icon_ecv);
        starIcon = findViewById(R.id.icon_star);
        ecvAmountView = findViewById(R.id.txt_ecv_amount);
        starAmountView = findViewById(R.id.txt_star_dollar);
        ecvTitle = findViewById(R.id.title_ecv);
        starTitle = findViewById(R.id.title_star);
        ecvSection = findViewById(R.id.container_section_ecv);
        starSection = findViewById(R.id.container_section_star);
        starArrow = findViewById(R.id.arrow_nav_star);
        ecvArrow = findViewById(R.id.arrow_nav_ecv);
        amountContainer = findViewById(R.id.container_start_amount);
        contentContainer = findViewById(R.id.content_container);
        combinationContainer = findViewById(R.id.content_combination_star);
        starConversionView = findViewById(R.id.txt_conversion_star_dollar);
        starConversionText = findViewById(R.id.tvStarConversion);
        ecvConversionText = findViewById(R.id.tvEcvConversion);
        conversionArrow = findViewById(R.id.ic_arrow_conversion);
        conversionDetail = findViewById(R.id.container_conversion_detail);
        starConversionLabel = findViewById(R.id.tvStarConversionLabel);
        ecvConversionLabel = findViewById(R.id.tvEcvConversionLabel);
        ecvConversionIcon = findViewById(R.id.ic_ecv_conversion);
        starConversionIcon = findViewById(R.id.ic_star_conversion);

        ecvSection.setOnClickListener(this::onEcvSectionClick);
        starSection.setOnClickListener(this::onStarSectionClick);
        combinationContainer.setOnClickListener(this::onConversionClick);

        // The card's radius, heights, side margin and background color are captured here, as they
        // are before any collapse, and setCollapseProgress restores them when progress drops below
        // 1.
        cardRadius = cardView.getRadius();
        expandedHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_size_69dp);
        collapsedHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_size_48dp);
        // The cast requires cardContainer to sit in a RelativeLayout; its inflated left margin
        // becomes the fully expanded side margin.
        containerMargin = ((RelativeLayout.LayoutParams) cardContainer.getLayoutParams()).leftMargin;
        defaultCardColor = cardView.getCardBackgroundColor().getDefaultColor();
        // Runs last because the delegate needs skeletonLayout already bound.
        setupSkeleton();
    }

    /**
     * A click is dropped silently when no callback has been registered.
     */
    private void onEcvSectionClick(View v) {

        if (callback != null) {
            callback.onEcvClicked();
        }
    }

    private void onStarSectionClick(View v) {

        if (callback != null) {
            callback.onStarClicked();
        }
    }

    /**
     * The combined conversion view has no callback of its own and reuses onEcvClicked.
     */
    private void onConversionClick(View v) {
        if (callback != null) {
            callback.onEcvClicked();
        }
    }

    /**
     * Restores full scale, full opacity and wrap_content height on the view in a section that does
     * not shrink, undoing scaling left over when the placeholder text changes which view shrinks;
     * translation is not touched.
     */
    private void resetView(View view) {
        if (view.getScaleX() != 1 || view.getAlpha() != 1) {
            view.setScaleX(1);
            view.setScaleY(1);
            view.setAlpha(1);
        }
        if (view.getLayoutParams().height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * With the pivot at the left edge and vertical center, the shrinking text stays left-aligned;
     * alpha follows scale, so 0.25 means quarter size at quarter opacity.
     */
    private void scaleFromLeft(View view, float scale) {
        view.setPivotX(0);
        view.setPivotY(view.getHeight() / 2.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(scale);
    }

    /**
     * Same scale and alpha coupling as scaleFromLeft, but pivoting on the center so the view
     * shrinks toward its middle.
     */
    private void scaleFromCenter(View view, float scale) {
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(scale);
    }

    /**
     * A negative amount shows "S$-", zero shows "Purchase Now" and anything positive is formatted
     * with a dot separator; setCollapseProgress and updateTextStyles compare against the "Purchase
     * Now" literal, so both must change together.
     */
    private void setEcvAmount(double amount, boolean shouldAnimate) {
        String newText;
        if (amount < 0) {
            newText = "S$-";
        } else if (amount == 0) {
            newText = "Purchase Now";
        } else {
            newText = "S$" + DisplayFormatter.formatAmount(String.valueOf(amount), '.');
        }

        ecvAmountView.setText(newText, shouldAnimate);
    }

    private void setStarAmount(long amount, boolean shouldAnimate) {
        String newText;
        // Integer.MIN_VALUE is the marker refreshAmounts sets when
        // isStarBalanceUnavailable() is true. It shows "-", and 0 shows "Earn Rewards".
        if (amount == Integer.MIN_VALUE) {
            newText = "-";
        } else if (amount == 0) {
            newText = "Earn Rewards";
        } else {
            // Every other value, including other negatives, goes through formatShortAmount; the
            // "Earn Rewards" literal is also matched in setCollapseProgress and updateTextStyles.
            newText = DisplayFormatter.formatShortAmount(amount);
        }

        starAmountView.setText(newText, shouldAnimate);
    }

    /**
     * Needs both the feature flag and the conversion layout, then returns true unless both the ECV
     * balance and the star balance are zero; for example, ECV 0 and star 0 give false, and ECV 0
     * with an unavailable star balance gives true.
     */
    private boolean shouldShowConversion() {
        if (!isFeatureEnabled || !hasConversion) {
            return false;
        }
        // The decision uses getEcvBalance, while the ECV text in refreshAmounts comes from
        // getEcvAmount.
        double ecv = UserManager.getInstance().getEcvBalance();
        long star = UserManager.getInstance().getStarDollarBalance();
        boolean isFithCategoryAccount = UserManager.getInstance().isStarBalanceUnavailable();
        if (isFithCategoryAccount) {
            // The marker is non-zero, so an account whose star balance is unavailable always
            // passes the final check.
            star = Integer.MIN_VALUE;
        }
        return ecv != 0 || star != 0;
    }

    /**
     * Fades the skeleton background from the grey loading color to transparent over 1500 ms
     * through the backgroundColor property; the listener then hides the skeleton and reveals the
     * real content.
     */
    private void playBackgroundFade() {
        int colorFrom = getResources().getColor(R.color.rgb_243_243_243);
        int colorTo = Color.TRANSPARENT;
        ObjectAnimator colorAnimation = ObjectAnimator
                .ofObject(skeletonLayout, "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(1500);
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The content view is looked up when the fade ends rather than being captured
                // before it starts.
                View actualBalance = findViewById(R.id.content_balance_summary);
                // skeletonHelper.getEnabled() is checked again at the end because setLoading may run during
                // the 1500 ms fade.
                if (skeletonHelper.getEnabled()) {
                    skeletonLayout.hideSkeleton();
                    skeletonLayout.setBackgroundColor(Color.TRANSPARENT);
                    actualBalance.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        colorAnimation.start();
    }

    /**
     * Takes 0 for fully expanded and 1 or more for collapsed. Side margins shrink linearly, so a
     * 32 px margin at 0.5 becomes 16 px on each side, and below 1 the card height is interpolated:
     * 207 px expanded and 144 px collapsed at 0.5 give 207 - 63 * 0.5 = 175 px.
     */
    public void setCollapseProgress(float alpha) {
        collapseProgress = alpha;
        int margin = (int) (containerMargin * (1 - alpha));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
        params.rightMargin = params.leftMargin = margin;
        cardContainer.setLayoutParams(params);

        // Fully collapsed, the card becomes flat, square-cornered and transparent, and a separate
        // shadow view replaces its elevation; the height comes from height_wallet_collapsed, not
        // collapsedHeight.
        if (alpha >= 1.0f) {
            // isCollapsed is set before updateTextStyles so that call takes its collapsed branch.
            isCollapsed = true;
            cardView.setUseCompatPadding(false);
            cardView.setRadius(0);
            cardView.setCardElevation(getResources().getDimension(R.dimen.dimen_size_0dp));
            shadowView.setVisibility(View.VISIBLE);
            cardView.getLayoutParams().height =
                    getResources().getDimensionPixelOffset(R.dimen.height_wallet_collapsed);
            cardView.requestLayout();
            // The card is made transparent only when it isn't already, so repeated calls at 1
            // don't reset the color each frame.
            if (cardView.getCardBackgroundColor().getDefaultColor() != Color.TRANSPARENT) {
                cardView.setCardBackgroundColor(Color.TRANSPARENT);
            }
            updateTextStyles(false);
        } else {
            // Below 1 the rounded, elevated card returns, and defaultCardColor is restored only if
            // the collapsed state had made the card transparent.
            cardView.setCardElevation(getResources().getDimension(R.dimen.dimen_size_2dp));
            cardView.setUseCompatPadding(true);
            cardView.setRadius(cardRadius);
            shadowView.setVisibility(View.GONE);
            if (cardView.getCardBackgroundColor().getDefaultColor() == Color.TRANSPARENT) {
                cardView.setCardBackgroundColor(defaultCardColor);
            }
            cardView.getLayoutParams().height = (int) (expandedHeight
                    - (expandedHeight - collapsedHeight) * alpha);
            cardView.requestLayout();

            // Text styles are re-applied only when leaving the collapsed state, not on every
            // intermediate scroll frame.
            if (isCollapsed) {
                isCollapsed = false;
                updateTextStyles(false);
            }
        }

        // In each section exactly one of title and amount shrinks. When the amount shows its
        // placeholder, the amount shrinks and the title slides up by half the amount's height;
        // otherwise the title shrinks and the amount slides down by half the title's height.
        if (contentContainer.getVisibility() == VISIBLE) {
            if (hasConversion) {
                if ("Earn Rewards".equalsIgnoreCase(starAmountView.getText())) {
                    //Set both text to top for animation
                    scaleFromLeft(starAmountView, 1 - alpha);
                    // The shift >> 1 halves the height, and the minus sign moves the title up; an
                    // amount 40 px tall at alpha 0.5 lifts the title by 10 px.
                    starTitle.setTranslationY(-(starAmountView.getHeight() >> 1) * alpha);
                    resetView(starTitle);
                } else {
                    //Set both text to top for animation
                    scaleFromLeft(starTitle, 1 - alpha);
                    // A title 40 px tall at alpha 0.5 pushes the amount down by 20 * 0.5 = 10 px,
                    // toward the middle of the collapsed row.
                    starAmountView.setTranslationY((starTitle.getHeight() >> 1) * alpha);
                    resetView(starAmountView);
                }

                if ("Purchase Now".equalsIgnoreCase(ecvAmountView.getText())) {
                    //Set both text to top for animation
                    scaleFromLeft(ecvAmountView, 1 - alpha);
                    ecvTitle.setTranslationY(-(ecvAmountView.getHeight() >> 1) * alpha);
                    resetView(ecvTitle);
                } else {
                    //Set both text to top for animation
                    scaleFromLeft(ecvTitle, 1 - alpha);
                    ecvAmountView.setTranslationY((ecvTitle.getHeight() >> 1) * alpha);
                    resetView(ecvAmountView);
                }
            } else {
                //Reset when not conversion
                resetView(starAmountView);
                resetView(starTitle);
            }
        }

        // In the combined layout the detail row shrinks around its center while the total slides
        // down by half the detail row's height.
        if (combinationContainer.getVisibility() == VISIBLE) {
            scaleFromCenter(conversionDetail, 1 - alpha);
            starConversionView
                    .setTranslationY((conversionDetail.getHeight() >> 1) * alpha);
            resetView(starConversionView);
        }
    }

    /**
     * Picks text appearances and colors by isCollapsed and then hasConversion. With isScrolling
     * true, which refreshAmounts passes, the collapsed branch also snaps the shrink and reset
     * state to match the new text, because fresh balances can swap which view shows a placeholder;
     * setCollapseProgress passes false because it applies the scaling itself.
     */
    public void updateTextStyles(boolean isScrolling) {
        if (isCollapsed) {
            if (hasConversion) {
                // Collapsed amounts use the white heading style, while titles switch to the larger
                // white style only in sections whose amount is showing a placeholder.
                starAmountView.setTextAppearance(R.style.Heading_4_White);
                ecvAmountView.setTextAppearance(R.style.Heading_4_White);
                if ("Earn Rewards".equalsIgnoreCase(starAmountView.getText())) {
                    starTitle.setTextAppearance(getContext(), R.style.Heading_5_White);
                    if (isScrolling) {
                        scaleFromLeft(starAmountView, 0);
                        resetView(starTitle);
                    }
                } else {
                    starTitle.setTextAppearance(getContext(), R.style.Body_3_Grey_2);
                    if (isScrolling) {
                        scaleFromLeft(starTitle, 0);
                        resetView(starAmountView);
                    }
                }

                if ("Purchase Now".equalsIgnoreCase(ecvAmountView.getText())) {
                    ecvTitle.setTextAppearance(getContext(), R.style.Heading_5_White);
                    if (isScrolling) {
                        scaleFromLeft(ecvAmountView, 0);
                        resetView(ecvTitle);
                    }
                } else {
                    ecvTitle.setTextAppearance(getContext(), R.style.Body_3_Grey_2);
                    if (isScrolling) {
                        scaleFromLeft(ecvTitle, 0);
                        resetView(ecvAmountView);
                    }
                }
            } else {
                starTitle.setTextAppearance(getContext(), R.style.Heading_4_Grey);
                starAmountView.setTextAppearance(R.style.Heading_4_White);
            }
            if (isFeatureEnabled) {
                starConversionView.setTextAppearance(R.style.Heading_4_White);
            }
            // In the collapsed state every recolored view uses tintColor, with whiteTwo as the
            // fallback.
            ViewTextUtils.loadBackgroundWithFallback(starConversionView, tintColor, R.color.ms_whiteTwo);
            ViewColorUtils.setImageTint(conversionArrow, tintColor, R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(ecvAmountView, tintColor, R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(starAmountView, tintColor, R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(ecvTitle, tintColor, R.color.ms_whiteTwo);
            ViewTextUtils.loadBackgroundWithFallback(starTitle, tintColor, R.color.ms_whiteTwo);
            ViewColorUtils.setImageTint(starArrow, tintColor, R.color.ms_whiteTwo);
            ViewColorUtils.setImageTint(ecvArrow, tintColor, R.color.ms_whiteTwo);
        } else {
            if (hasConversion) {
                if ("Earn Rewards".equalsIgnoreCase(starAmountView.getText())) {
                    starAmountView.setTextAppearance(R.style.Heading_5_Purple);
                } else {
                    starAmountView.setTextAppearance(R.style.Heading_4_Purple);
                }

                if ("Purchase Now".equalsIgnoreCase(ecvAmountView.getText())) {
                    ecvAmountView.setTextAppearance(R.style.Heading_5_Purple);
                } else {
                    ecvAmountView.setTextAppearance(R.style.Heading_4_Purple);
                }

                starTitle.setTextAppearance(getContext(), R.style.Body_3_Grey_2);
                ecvTitle.setTextAppearance(getContext(), R.style.Body_3_Grey_2);
            } else {
                starTitle.setTextAppearance(getContext(), R.style.Heading_4_Grey);
                starAmountView.setTextAppearance(R.style.Heading_4_Purple);
            }
            if (isFeatureEnabled) {
                starConversionView.setTextAppearance(R.style.Heading_4_Purple);
            }
            // Expanded colors: amounts, arrows and the conversion total use primaryColor, falling
            // back to denim, and the labels use secondaryColor, falling back to greyish.
            ViewTextUtils.loadBackgroundWithFallback(starConversionView, primaryColor, R.color.ms_denim);
            ViewColorUtils.setImageTint(conversionArrow, primaryColor, R.color.ms_denim);
            ViewTextUtils.loadBackgroundWithFallback(ecvConversionText, secondaryColor, R.color.ms_greyish);
            ViewTextUtils.loadBackgroundWithFallback(ecvConversionLabel, secondaryColor, R.color.ms_greyish);
            ViewTextUtils.loadBackgroundWithFallback(starConversionText, secondaryColor, R.color.ms_greyish);
            ViewTextUtils.loadBackgroundWithFallback(starConversionLabel, secondaryColor, R.color.ms_greyish);
            ViewTextUtils.loadBackgroundWithFallback(ecvAmountView, primaryColor, R.color.ms_denim);
            ViewTextUtils.loadBackgroundWithFallback(starAmountView, primaryColor, R.color.ms_denim);
            ViewTextUtils.loadBackgroundWithFallback(ecvTitle, secondaryColor, R.color.ms_greyish);
            // In the single-row layout the star title takes tertiaryColor instead of
            // secondaryColor.
            ViewTextUtils.loadBackgroundWithFallback(starTitle, hasConversion ? secondaryColor : tertiaryColor, R.color.ms_greyish);
            ViewColorUtils.setImageTint(starArrow, primaryColor, R.color.ms_denim);
            ViewColorUtils.setImageTint(ecvArrow, primaryColor, R.color.ms_denim);
        }
    }

    /**
     * Returns the live CardView, whose radius, elevation, height and color setCollapseProgress
     * also rewrites.
     */
    public View getBackgroundCardView() {
        return cardView;
    }

    /**
     * An empty or null color string keeps the previously stored color. The flag is re-read on
     * every call, and refreshAmounts runs before setCollapseProgress so the placeholder checks see
     * the new text.
     */
    public void setWalletData(boolean hasConversion, String primary, String secondary,
                              String tertiary, String tint) {
        if (!TextUtils.isEmpty(primary)) {
            primaryColor = primary;
        }
        if (!TextUtils.isEmpty(tertiary)) {
            tertiaryColor = tertiary;
        }
        if (!TextUtils.isEmpty(tint)) {
            tintColor = tint;
        }
        if (!TextUtils.isEmpty(secondary)) {
            secondaryColor = secondary;
        }

        isFeatureEnabled = AppConfigHelper.isConfigFlagThree();
        // Single-row mode hides the ECV section and separator and lays the star amount out
        // horizontally; weight 1 lets the amount fill the row and the arrow gets a 10dp gap.
        if (!hasConversion) {
            this.hasConversion = false;
            separatorLine.setVisibility(GONE);
            ecvSection.setVisibility(GONE);
            ((RelativeLayout.LayoutParams) starSection.getLayoutParams()).width =
                    RelativeLayout.LayoutParams.WRAP_CONTENT;
            amountContainer.setOrientation(LinearLayout.HORIZONTAL);
            ((LinearLayout.LayoutParams) starAmountView.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) starArrow.getLayoutParams()).leftMargin =
                    getResources().getDimensionPixelOffset(R.dimen.dimen_size_10dp);
            ((LinearLayout.LayoutParams) ecvAmountView.getLayoutParams()).weight = 1;
        } else {
            // Two-section mode stacks the star title and amount vertically with zero weights and
            // no arrow margin, next to the visible ECV section.
            this.hasConversion = true;
            separatorLine.setVisibility(VISIBLE);
            ecvSection.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) starSection.getLayoutParams()).width =
                    RelativeLayout.LayoutParams.MATCH_PARENT;
            amountContainer.setOrientation(LinearLayout.VERTICAL);
            ((LinearLayout.LayoutParams) starAmountView.getLayoutParams()).weight = 0;
            ((LinearLayout.LayoutParams) starArrow.getLayoutParams()).leftMargin = 0;
            ((LinearLayout.LayoutParams) ecvAmountView.getLayoutParams()).weight = 0;
        }
        refreshAmounts(false);
        // Replaying the stored progress applies the margins, height and label scaling to the
        // layout just chosen.
        setCollapseProgress(collapseProgress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach re-reads the balances, except in the layout editor, where UserManager is not
        // called.
        if (!isInEditMode()) {
            refreshAmounts(false);
        }
    }

    /**
     * Each image goes to both the normal section and the combined conversion row, so the two
     * layouts stay consistent.
     */
    public void setIconImages(String defaultStar, String defaultEcv) {
        ViewTextUtils.loadBackground(ecvIcon, defaultEcv);
        ViewTextUtils.loadBackground(starIcon, defaultStar);
        ViewTextUtils.loadBackground(ecvConversionIcon, defaultEcv);
        ViewTextUtils.loadBackground(starConversionIcon, defaultStar);
    }

    /**
     * A valid color always becomes the new default, but while collapsed it is only stored, so the
     * card stays transparent until expanding restores it; an invalid color applies whiteTwo at
     * once, even when collapsed.
     */
    public void setBackground(String backgroundWallet) {
        if (ViewColorUtils.isValidColor(backgroundWallet)) {
            defaultCardColor = ViewColorUtils.parseColor(backgroundWallet);
            if (isCollapsed) {
                return;
            }
        } else {
            defaultCardColor = getResources().getColor(R.color.ms_whiteTwo);
        }
        cardView.setCardBackgroundColor(defaultCardColor);
    }

    public void setHomeWalletCallback(HomeWalletCallback callback) {
        this.callback = callback;
    }

    public void setSeparatorColor(String separatorColor) {
        // rgb_216_216_216 is the fallback color for the separator line.
        ViewTextUtils.setBackgroundWithFallback(separatorLine, separatorColor, R.color.rgb_216_216_216);
    }

    /**
     * skeletonHelper.getEnabled() serves as the "skeleton showing" flag: a second loading call
     * does nothing, and ending a load only fades when a skeleton is up.
     */
    public void setLoading(boolean isLoading) {
        View actualBalance = findViewById(R.id.content_balance_summary);
        if (isLoading) {
            if (skeletonHelper.getEnabled()) {
                return;
            }
            skeletonLayout.showSkeleton();
            skeletonLayout.setBackgroundColor(
                    getResources().getColor(R.color.rgb_243_243_243));
            // INVISIBLE rather than GONE keeps the content's layout space while the skeleton
            // covers it.
            actualBalance.setVisibility(View.INVISIBLE);
        } else {
            if (skeletonHelper.getEnabled()) {
                playBackgroundFade();
            }
        }
    }

    /**
     * Writes both ticker amounts, then shows either the combined conversion container or the
     * normal content, never both, and finally restyles the text.
     */
    public void refreshAmounts(boolean isAnimate) {
        double amount = UserManager.getInstance().getEcvAmount();
        long star = UserManager.getInstance().getStarDollarBalance();
        boolean isFithCategoryAccount = UserManager.getInstance().isStarBalanceUnavailable();
        if (isFithCategoryAccount) {
            // Integer.MIN_VALUE is the marker setStarAmount turns into "-".
            star = Integer.MIN_VALUE;
        }
        setStarAmount(star, isAnimate);
        setEcvAmount(amount, isAnimate);

        if (shouldShowConversion()) {
            // An ECV amount of -1 shows "S$-"; otherwise the total is the summed voucher balance
            // from VoucherBalanceUtils, not the amount itself.
            if (amount != -1) {
                double voucherBalanceSum = VoucherBalanceUtils.getTotalBalance();
                starConversionView.setText(getResources()
                        .getString(R.string.burn_ecv_scan_merchant_code_ecv_balance,
                                DisplayFormatter
                                        .formatAmount(String.valueOf(voucherBalanceSum), '.')), isAnimate);
            } else {
                starConversionView.setText("S$-", isAnimate);
            }

            double ecvBalance = UserManager.getInstance().getEcvBalance();
            // The ECV figure in the conversion row comes from getEcvBalance, where -1 shows "S$-".
            if (ecvBalance == -1f) {
                ecvConversionText.setText("S$-");
            } else {
                ecvConversionText.setText(getResources()
                        .getString(
                                R.string.burn_ecv_scan_merchant_code_ecv_balance,
                                DisplayFormatter
                                        .formatAmount(String.valueOf(ecvBalance), '.')));
            }
            long starDollar = UserManager.getInstance().getStarDollarBalance();
            // The star conversion text is decided by hasStarBalance, not by the Integer.MIN_VALUE
            // marker used above.
            if (!UserManager.getInstance().hasStarBalance()) {
                starConversionText.setText("-");
            } else {
                starConversionText.setText(DisplayFormatter.formatShortAmount(starDollar));
            }
            combinationContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);

        } else {
            combinationContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }
        // Styling must run after the texts are set, because it branches on the "Earn Rewards" and
        // "Purchase Now" placeholders.
        updateTextStyles(true);
    }
}
