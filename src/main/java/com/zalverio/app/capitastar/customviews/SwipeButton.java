/*
 * A swipe-to-activate control: a button (slidingLayout) rests at the left over a container that
 * holds centred text and an optional trail, and the user drags or flings it to the right.
 * initViews builds the view tree and reads XML attributes. onTouchEvent passes events to a
 * GestureDetector, whose scroll and fling callbacks move the button through setDragProgress. When
 * the finger lifts or a fling settles, onSwipeEnd either snaps the button to the right end, sets
 * swiped and calls the ActiveListener, or calls animateBack to slide it home.
 */
package com.zalverio.app.capitastar.customviews;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FlingAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;

import com.capitamallsasia.capitastar.R;

import app.resources.StyleableConstants;

/**
 * SwipeButton is enabled by a swipe motion from start to end. On completion of swipe,
 * the active listener is notified.
 * <p>
 * The SwipeButton is an alternative method for an activation. SwipeButton takes the swiping direction
 * from LEFT to RIGHT.
 */
public class SwipeButton extends RelativeLayout {

    /**
     * Container of the text and the trail
     */
    private ViewGroup slideContainer;

    /**
     * Swipable button initial position is at the left corner. To initiate the activation, user
     * swipes the button to the right corner of the container
     */
    private RelativeLayout slidingLayout;

    /**
     * Swipable button
     */
    private ImageView iconView;

    /**
     * an indicator whether the swipebutton has a trail view
     */
    private boolean hasTrail = false;

    /**
     * Trail behind swipe button for better UX
     */
    private LinearLayout trailLayout;

    /**
     * swipe button height
     */
    private int trailHeight;

    /**
     * A Textview
     */
    private CustomTextView textView;
    private float startX;
    private GestureDetector gestureDetector;
    private ActiveListener activeListener;
    /**
     * Both animators are kept so cancelAnimations can stop a fling or a return slide when a new
     * drag or fling begins.
     */
    private FlingAnimation flingAnimation;
    private ValueAnimator slideAnimator;
    /**
     * Container background put back by animateBack; dragBackground replaces it while the button is
     * being dragged.
     */
    private Drawable defaultBackground;
    private Drawable dragBackground;
    private Drawable icon;
    /**
     * Icon shown while a touch that began on the button is down; icon is restored when the button
     * returns.
     */
    private Drawable pressedIcon;
    /**
     * True after a successful swipe; while set, touches are consumed and ignored and
     * setDragProgress does nothing, until animateBack clears it.
     */
    private boolean swiped = false;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs, -1, -1);
    }

    private void cancelAnimations() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        if (flingAnimation != null) {
            flingAnimation.cancel();
        }
    }

    private void initViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        gestureDetector.setIsLongpressEnabled(false);

        slideContainer = new RelativeLayout(context);
        LayoutParams slideContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        slideContainerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(slideContainer, slideContainerParams);

        textView = new CustomTextView(context, attrs);
        textView.setGravity(Gravity.CENTER);

        /**
         * Centered text
         */
        RelativeLayout.LayoutParams textViewParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(CENTER_VERTICAL, TRUE);
        slideContainer.addView(textView, textViewParams);

        /**
         * Sliding button image as image
         */
        RelativeLayout.LayoutParams slideImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout.LayoutParams iconImageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        iconImageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        ImageView slideImage = new ImageView(context);
        ImageView iconImageView = new ImageView(context);

        slidingLayout = new RelativeLayout(context);
        this.iconView = iconImageView;
        iconImageView.setAdjustViewBounds(true);

        slidingLayout.addView(slideImage, slideImageParams);
        slidingLayout.addView(iconImageView, iconImageViewParams);

        if (null != attrs) {
            if (defStyleAttr == -1 && defStyleRes == -1) {
                TypedArray array = context.obtainStyledAttributes(
                        attrs,
                        StyleableConstants.SwipeButton,
                        defStyleAttr,
                        defStyleRes
                );

                float swipeButtonPaddingLeft = array.getDimension(StyleableConstants.SwipeButton_button_left_padding, 0);
                float swipeButtonPaddingTop = array.getDimension(StyleableConstants.SwipeButton_button_top_padding, 0);
                float swipeButtonPaddingRight = array.getDimension(StyleableConstants.SwipeButton_button_right_padding, 0);
                float swipeButtonPaddingBottom = array.getDimension(StyleableConstants.SwipeButton_button_bottom_padding, 0);
                // Width and height fall back to WRAP_CONTENT when unset; trailHeight is reused as
                // the trail's height in updateTrail.
                int swipeButtonWidth = (int) array.getDimension(StyleableConstants.SwipeButton_button_image_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
                trailHeight = (int) array.getDimension(StyleableConstants.SwipeButton_button_image_height, RelativeLayout.LayoutParams.WRAP_CONTENT);

                hasTrail = array.getBoolean(StyleableConstants.SwipeButton_button_trail_enabled, false);
                Drawable trailDrawable = array.getDrawable(StyleableConstants.SwipeButton_button_trail_drawable);
                dragBackground = array.getDrawable(StyleableConstants.SwipeButton_inner_text_background);

                defaultBackground = array.getDrawable(StyleableConstants.SwipeButton_button_background);

                int textAppearanceId = array.getResourceId(StyleableConstants.SwipeButton_android_textAppearance, 0);
                if (textAppearanceId != 0) {
                    textView.setTextAppearance(getContext(), textAppearanceId);
                }

                // A built-in shape is used when no background is given.
                if (null != defaultBackground) {
                    slideContainer.setBackground(defaultBackground);
                } else {
                    slideContainer.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_swipe_rounded));
                }

                pressedIcon = array.getDrawable(StyleableConstants.SwipeButton_button_image_focus);
                icon = array.getDrawable(StyleableConstants.SwipeButton_button_image_init);

                if (null != icon) {
                    setIconSwipeButton(icon);
                }

                // trailLayout exists only when hasTrail is true, which is why updateTrail and
                // setTrailBackground check hasTrail first.
                if (hasTrail) {
                    trailLayout = new LinearLayout(context);
                    RelativeLayout.LayoutParams trailViewParams = new LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);

                    if (null != trailDrawable) {
                        trailLayout.setBackground(trailDrawable);
                    } else {
                        trailLayout.setBackground(array.getDrawable(StyleableConstants.SwipeButton_button_background));
                    }

                    trailLayout.setGravity(Gravity.START);
                    // Hidden until the first drag update; it is added after the text, so it draws
                    // over the text.
                    trailLayout.setVisibility(INVISIBLE);
                    slideContainer.addView(trailLayout, trailViewParams);
                }

                // Example: a 120 px button gives the text a 120 px left margin and a 60 px right
                // margin, keeping it clear of the button at rest.
                textViewParams.leftMargin = swipeButtonWidth;
                textViewParams.rightMargin = swipeButtonWidth / 2;
                CharSequence text = array.getText(StyleableConstants.SwipeButton_inner_text);
                textView.setText(text);

                Drawable slideDrawable = array.getDrawable(StyleableConstants.SwipeButton_button_image);

                float textPaddingLeft = array.getDimension(StyleableConstants.SwipeButton_inner_text_left_padding, 0);
                float textPaddingTop = array.getDimension(StyleableConstants.SwipeButton_inner_text_top_padding, 0);
                float textPaddingRight = array.getDimension(StyleableConstants.SwipeButton_inner_text_right_padding, 0);
                float textPaddingBottom = array.getDimension(StyleableConstants.SwipeButton_inner_text_bottom_padding, 0);

                /**
                 * Sliding Button
                 */
                RelativeLayout.LayoutParams slideLayoutParams = new LayoutParams(swipeButtonWidth, trailHeight);
                // Aligned left and vertically centred, so an X of 0 is the rest position.
                slideLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                slideLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                slideImage.setImageDrawable(slideDrawable);

                // Added to this view rather than the container, and after it, so the button draws
                // over the text and trail and its X is measured from this view's left edge.
                addView(slidingLayout, slideLayoutParams);

                textView.setPadding((int) textPaddingLeft, (int) textPaddingTop, (int) textPaddingRight, (int) textPaddingBottom);

                // button_background is read three times: container background, trail fallback and sliding
                // button background.
                Drawable slidingButtonBackground = array.getDrawable(StyleableConstants.SwipeButton_button_background);

                if (null != slidingButtonBackground) {
                    slidingLayout.setBackground(slidingButtonBackground);
                } else {
                    slidingLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_swipe_button));
                }

                slidingLayout.setPadding((int) swipeButtonPaddingLeft, (int) swipeButtonPaddingTop, (int) swipeButtonPaddingRight, (int) swipeButtonPaddingBottom);

                array.recycle();
            }
        }
    }

    /**
     * True when the touch x lies right of the view's right edge (X plus width).
     */
    private static boolean isPastEdge(MotionEvent event, View view) {
        float maxX = view.getX() + view.getWidth();

        // Are we past the right edge?
        return event.getX() > maxX;
    }

    private void onSlideUpdate(ValueAnimator animation) {
        // Reads from slideAnimator, the animator animateBack registers this listener on.
        float x = (float) slideAnimator.getAnimatedValue();
        slidingLayout.setX(x);
        updateTrail();
    }

    private void onSwipeEnd(float x) {
        // Example: with a 1000 px wide view and a 100 px button, activation needs x + 50 > 900, so
        // the finger or fling must end past x 850; the button then snaps to X 900.
        float threshold = slidingLayout.getWidth() / 2f;
        if ((x + threshold) > (getWidth() * 0.9)) {
            //swiper pass the 90% threshold and notify the listener
            slidingLayout.setX(getWidth() - slidingLayout.getWidth());
            updateTrail();
            swiped = true;
            if (null != activeListener) {
                activeListener.onActivated();
            }
        } else {
            //rollback because swipe did not pass the 90% threshold
            animateBack();
        }
    }

    private void updateTrail() {
        if (hasTrail) {
            trailLayout.setVisibility(VISIBLE);
            // The trail spans from the left edge to the button's right edge; a 100 px button at X
            // 300 gives a 400 px trail.
            trailLayout.getLayoutParams().width = (int) (slidingLayout.getX() + slidingLayout.getWidth());
            trailLayout.getLayoutParams().height = trailHeight;
            trailLayout.requestLayout();
        }
    }

    private void setDragProgress(float x) {
        if (!swiped) {
            if (startX == 0) {
                startX = slidingLayout.getX();
            }

            //check if progress value has reached by half of the slidingLayout width
            //and the progress sum of half of the slidingLayout cannot reach the width of parent
            if (x > slidingLayout.getWidth() / 2f && slidingLayout.getWidth() / 2f + x < getWidth()) {
                // Centres the button under the finger.
                slidingLayout.setX(x - (slidingLayout.getWidth() / 2f));
    /* Text scales down linearly as the button is dragged towards the end:
        scale = 1 - 18.75% * (SlidingLayoutX + SlidingLayoutWidth) / parent width */
                float scale = 1 - (0.125f * 1.5f * (slidingLayout.getX() + slidingLayout.getWidth()) / getWidth());
                // Example: a button right edge at 500 in a 1000 px view gives 1 - 0.1875 * 0.5 =
                // 0.906.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                // Set on every in-range move; animateBack puts defaultBackground back.
                slideContainer.setBackground(dragBackground);
                updateTrail();
            }

            // Finger past the right end while the button's centre is still inside: pin the button
            // flush right.
            if (x + (slidingLayout.getWidth() / 2f) > getWidth()
                    && slidingLayout.getX() + (slidingLayout.getWidth() / 2f) < getWidth()) {
                slidingLayout.setX(getWidth() - slidingLayout.getWidth());
            }

            // Finger within the first half button width: pin the button at rest.
            if (x < slidingLayout.getWidth() / 2f) {
                slidingLayout.setX(0);
            }
        }
    }

    private void setIconSwipeButton(Drawable drawable) {
        iconView.setImageDrawable(drawable);

        // Animated icons get a 14 dp height cap and are started here; still icons get 20 dp.
        if (drawable instanceof AnimationDrawable) {
            iconView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.dimen_size_14dp));
            ((AnimationDrawable) iconView.getDrawable()).start();
        } else {
            iconView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When swiped or disabled the event is still consumed by the final return true, but it
        // does nothing.
        if (!swiped && this.isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!isPastEdge(event, slidingLayout)) {
                    setIconSwipeButton(pressedIcon);
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events of that
                    // gesture, so only touches that start on the button can drag it.
                    return false;
                }
            }

            // The detector returns true for a down, for scrolls and for an up it turns into an
            // accepted fling; in that last case onFlingEnd decides the outcome, so the ACTION_UP
            // path below is skipped.
            if (gestureDetector.onTouchEvent(event)) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A slow release or a refused fling ends here and is judged by the finger's x,
                    // not the button's X.
                    onSwipeEnd(event.getX());
                    break;
            }
        }
        return true;
    }

    public void animateBack() {
        // Cleared first, so the control accepts input again even while the slide back is running.
        swiped = false;
        //Back to initial position
        (slideAnimator = ValueAnimator.ofFloat(slidingLayout.getX(), 0)).setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.addUpdateListener(animation -> onSlideUpdate(animation));
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reset only when the slide ends, so the drag look stays until the button is home.
                slideContainer.setBackground(defaultBackground);
                setIconSwipeButton(icon);
                if (null != trailLayout) {
                    trailLayout.setVisibility(INVISIBLE);
                }
            }
        });
        // Text scale jumps back at once rather than animating.
        textView.setScaleX(1);
        textView.setScaleY(1);
        slideAnimator.setDuration(200);
        slideAnimator.start();
    }

    @Override
    public void setBackground(Drawable background) {
        // The View constructor can call setBackground for an android:background attribute before
        // slideContainer exists, hence the null check; afterwards every background goes to the
        // container, not to this layout.
        if (slideContainer != null) {
            slideContainer.setBackground(background);
        }
    }

    public void setButtonBackground(Drawable background) {
        // Null is ignored here, unlike in setSlidingButtonBackground, which passes it through.
        if (null != background) {
            slidingLayout.setBackground(background);
        }
    }

    public void setOnActiveListener(ActiveListener listener) {
        this.activeListener = listener;
    }

    public void setSlidingButtonBackground(Drawable background) {
        slidingLayout.setBackground(background);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextAppearance(int style) {
        textView.setTextAppearance(getContext(), style);
    }

    public void setTrailBackground(@NonNull Drawable trailBackground) {
        // Ignored without a trail, since trailLayout is only created when hasTrail is set.
        if (hasTrail) {
            trailLayout.setBackground(trailBackground);
        }
    }

    /**
     * Interface definition for a callback invoked when
     * users swipe the swipebutton to the right corner of the screen.
     */
    public interface ActiveListener {
        /**
         * Invoked when the swipe button is at the right corner of the screen.
         */
        void onActivated();
    }

    /**
     * Turns gestures into button moves: scrolls follow the finger, and flings run a FlingAnimation
     * whose value stands for the finger x.
     */
    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        private void onFlingUpdate(DynamicAnimation dynamicAnimation, float x, float vel) {
            setDragProgress(x);
        }

        private void onFlingEnd(DynamicAnimation dynamicAnimation, boolean cancelled, float x, float velo) {
            // A cancelled fling was cut off by a new scroll or fling, which takes over, so no
            // decision is made here.
            if (!cancelled) {
                onSwipeEnd(x);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Only rightward flings ending inside the view start a fling; returning false leaves
            // the release to the ACTION_UP path, which calls onSwipeEnd.
            if (velocityX < 0 || 0 > e2.getX() || e2.getX() > getWidth()) {
                return false;
            }

            cancelAnimations();

            // Starts at the finger's x, slows with friction 2.1 and is clamped to 0 to width; each
            // frame moves the button through setDragProgress, and the end calls onSwipeEnd.
            flingAnimation = new FlingAnimation(new FloatValueHolder(e2.getX()))
                    .setStartVelocity(velocityX)
                    .setMinValue(0f)
                    .setMaxValue(getWidth())
                    .setFriction(2.1f)
                    .addUpdateListener((dynamicAnimation, x, vel) -> onFlingUpdate(dynamicAnimation, x, vel))
                    .addEndListener((dynamicAnimation, cancelled, x, vel) -> onFlingEnd(dynamicAnimation, cancelled, x, vel));
            flingAnimation.start();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Cancels a running fling or return slide so the finger takes control.
            cancelAnimations();
            setDragProgress(e2.getX());
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Consume the down event so that scroll and fling events follow.
            return true;
        }
    }
}
