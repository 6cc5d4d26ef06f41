/*
 * A notification ribbon slides and fades in from above, stays for a time taken from its
 * NotificationMessageModel, then slides and fades out, reporting each stage to a
 * RibbonViewCallback. Attaching it to a window starts the entry animation. The end of the entry
 * starts the timed exit and asks the callback to relayout the stack with this ribbon counted as
 * front. Three translation values set in initView (hidden, dismiss, target) anchor every
 * animation. The timedOut flag, once set, tells the owner that the ribbon is on its way out.
 * setData must run before attachment, because the entry animation reads its duration from the
 * model.
 */
package com.zalverio.app.capitastar.customviews.campaign;


import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;

import app.logging.AppLogger;


public class RibbonMessageRewardView extends FrameLayout {
    private Context context;
    private ImageView imageView;
    private TextView congratsText;
    private CardView ribbonCard;

    /**
     * Resting offset with no stack shift: minus the 200dp dimension, so the ribbon sits above its
     * layout position; stack offsets are added to it.
     */
    private float hiddenTranslationY;
    /**
     * Where entry and animateToRest end; setStackPosition and animateToStackPosition change it.
     */
    private float targetTranslationY;
    /**
     * Start point of the entry slide and end point of every exit slide.
     */
    private float dismissTranslationY;
    private NotificationMessageModel data;
    private AnimatorSet entryAnimatorSet;
    private AnimatorSet exitAnimatorSet;
    /**
     * Set either at once for a stack exit or after the stay-on delay for a timed exit; nothing
     * here sets it back to false.
     */
    private boolean timedOut = false;
    private RibbonViewCallback callback;

    /**
     * Uses the looper of the thread that builds the view; it only posts and removes
     * timeoutRunnable.
     */
    Handler handler = new Handler();

    // Fires once the stay-on delay has elapsed while the exit animation is still running
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // The running check skips ribbons whose exit was cancelled or had finished by the time
            // the delay elapsed.
            if (exitAnimatorSet != null && exitAnimatorSet.isRunning()) {
                timedOut = true;
                if (callback != null) {
                    callback.onStackRelayout(false);
                }
            }
        }
    };

    /**
     * Only this constructor runs initView, which inflates the layout and sets the translation
     * anchors; the controller builds ribbons through it.
     */
    public RibbonMessageRewardView(Context context) {
        this(context, null);
        this.initView(context);
    }

    public RibbonMessageRewardView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RibbonMessageRewardView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.context = context;
        this.setClickable(true);
        this.setFocusable(true);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LayoutInflater.from(context).inflate(R.layout.view_ribbon_msg_reward_notification, this);

        this.imageView = findViewById(R.id.ribbonImage);
        this.congratsText = findViewById(R.id.congratsLabel);
        this.ribbonCard = findViewById(R.id.ribbonCard);
        this.ribbonCard.setOnClickListener(this::onRibbonClicked);

        // Pixel offsets from dimension resources: at density 2, baseHidden is 400, hidden is -400
        // and dismiss is -400 + 200 = -200, and the view starts at -400.
        final int baseHidden = context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_200dp);
        this.hiddenTranslationY = -baseHidden;
        this.dismissTranslationY = this.hiddenTranslationY + context.getResources().getDimensionPixelOffset(R.dimen.dimen_size_100dp);
        this.targetTranslationY = this.hiddenTranslationY;
        this.setTranslationY(this.hiddenTranslationY);
    }

    /**
     * Loads the reward image with full disk caching and top priority, with the square logo
     * drawable as the error fallback. Both listener methods return false, so Glide still applies
     * the result or the error drawable itself.
     */
    private void bindContent() {
        AppLogger.debug("load reward image  : " + this.data.getRewardImage());
        Glide.with(context).load(this.data.getRewardImage()).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).error(R.drawable.logo_capitastar_square)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                AppLogger.errorWithException("error", e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

        }).into(imageView);

        this.congratsText.setText(this.data.getMessage());
    }

    private void onRibbonClicked(View view) {
        // Reacts only when a callback is set and the ribbon has no horizontal shift; the
        // controller further limits clicks to the front ribbon.
        if (this.callback != null && this.getTranslationX() == 0) {
            this.callback.onRibbonClick(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public RibbonViewCallback getCallback() {
        return this.callback;
    }

    /**
     * onRibbonClick reports taps. onStackRelayout asks for the ribbons behind the front to be
     * repositioned, with isFront true when this ribbon has just finished entering. onDismiss
     * follows an exit or a fade.
     */
    public interface RibbonViewCallback {
        void onRibbonClick(RibbonMessageRewardView ribbonMessageRewardView);

        void onStackRelayout(boolean isFront);
		
        void onDismiss();
    }

    public NotificationMessageModel getData() {
        return this.data;
    }

    /**
     * Replaces any exit in progress with a fade to alpha 0 and a slide from the current position
     * to dismissTranslationY. A stack exit runs 500 ms at once. A timed exit waits durationStayOn
     * seconds and then runs for durationFadeAway seconds: 3 and 2 give a 3000 ms wait and a 2000
     * ms fade. The end triggers onDismiss so the owner can remove the view.
     */
    public void animateOut(boolean isStack) {
        if (this.exitAnimatorSet != null) {
            // Listeners come off before cancel, so the old set's end callback does not report a
            // dismissal.
            this.exitAnimatorSet.removeAllListeners();
            this.exitAnimatorSet.cancel();
        }
        if (this.handler != null) {
            // A timeout left over from an earlier timed exit would otherwise mark this exit as
            // timed out early.
            this.handler.removeCallbacks(this.timeoutRunnable);
        }

        this.exitAnimatorSet = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), this.dismissTranslationY);
        this.exitAnimatorSet.playTogether(alphaAnim, transAnim);
        this.exitAnimatorSet.setDuration(isStack ? 500 : this.data.getDurationFadeAway() * 1000);
        this.exitAnimatorSet.setStartDelay(isStack ? 0 : this.data.getDurationStayOn() * 1000);
        this.exitAnimatorSet.setInterpolator(new LinearInterpolator());
        this.exitAnimatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // A stack exit counts as timed out from its start. A timed exit posts
                // timeoutRunnable with the same delay as the start delay, so the flag turns on as
                // the fade begins.
                if (isStack) {
                    timedOut = true;
                } else {
                    handler.postDelayed(timeoutRunnable, exitAnimatorSet.getStartDelay());
                }
            }

            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
        this.exitAnimatorSet.start();
    }

    /**
     * Relayouts the ribbons behind the front, then runs the quick 500 ms exit; the controller
     * calls this on a front tap.
     */
    public void dismiss() {
        if (this.callback != null) {
            this.callback.onStackRelayout(false);
        }
        animateOut(true);
    }

    /**
     * Height gain from scaling: measures the view, then returns the measured height times
     * scaleFactor minus the height, so 100 px at 1.2 gives 20.
     */
    public int computeScaleOffset(float scaleFactor) {
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int deltaHeight = getMeasuredHeight();
        return (int) (deltaHeight * scaleFactor) - deltaHeight;
    }

    /**
     * Independent 200 ms fade. It does not touch timedOut, but cancels any pending entry and exit.
     */
    public void fadeOutAndDismiss() {
        cancelAnimations();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        alphaAnim.setDuration(200);
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (callback != null) {
                    // Relayout is requested first, then onDismiss, which lets the owner remove
                    // this view.
                    callback.onStackRelayout(false);
                    callback.onDismiss();
                }
            }
        });
        alphaAnim.start();
    }

    public boolean isTimedOut() {
        return this.timedOut;
    }

    public boolean isEntryRunning() {
        return this.entryAnimatorSet != null && this.entryAnimatorSet.isRunning();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Entry starts on every attach, so the model must already be set.
        startEntryAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending timeout and both animator sets, so no callback fires for a detached
        // view.
        cancelAnimations();
        super.onDetachedFromWindow();
    }

    /**
     * Only the animator set pauses; an already posted timeoutRunnable keeps its own timer.
     */
    public void pauseExitAnimation() {
        if (this.exitAnimatorSet != null) {
            this.exitAnimatorSet.pause();
        }
    }

    public void resumeExitAnimation() {
        if (this.exitAnimatorSet != null) {
            this.exitAnimatorSet.resume();
        }
    }

    /**
     * Fades in from 0 and slides from dismissTranslationY to targetTranslationY over
     * durationFloatUp seconds. Its end starts the timed exit and relayouts the stack with this
     * ribbon counted as front. A previous entry loses its listeners first, so its end does not
     * start a second exit.
     */
    public void startEntryAnimation() {
        if (this.entryAnimatorSet != null) {
            this.entryAnimatorSet.removeAllListeners();
            this.entryAnimatorSet.cancel();
        }

        this.entryAnimatorSet = new AnimatorSet();

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);

        ObjectAnimator transAnim = ObjectAnimator.ofFloat(this, "translationY", dismissTranslationY, targetTranslationY);

        this.entryAnimatorSet.playTogether(alphaAnim, transAnim);
        this.entryAnimatorSet.setDuration(this.data.getDurationFloatUp() * 1000);
        this.entryAnimatorSet.setInterpolator(new LinearInterpolator());
        this.entryAnimatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animateOut(false);
                if (callback != null) {
                    callback.onStackRelayout(true);
                }
            }
        });
        this.entryAnimatorSet.start();
    }

    /**
     * Takes an int, so only whole alpha values can be set; the controller passes 0 or 1.
     */
    public void setAlphaView(int alpha) {
        this.setAlpha(alpha);
    }

    public void setCallback(RibbonViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Stores the model and binds the image and text at once; call it before the view is attached.
     */
    public void setData(@NonNull NotificationMessageModel notificationMessageModel) {
        this.data = notificationMessageModel;
        bindContent();
    }

    /**
     * The controller calls this on the old front when a new ribbon arrives. A live ribbon loses
     * all its pending animations: if it was still entering, it settles at its target in 200 ms;
     * otherwise it stays where it is with no exit scheduled. A timed-out ribbon gets the quick
     * stack exit instead.
     */
    public void promoteToFront() {
        if (!this.timedOut) {
            boolean isEntering = isEntryRunning();
            cancelAnimations();
            if (isEntering) {
                animateToRest();
            }
        } else {
            animateOut(true);
        }
    }

    /**
     * Besides stopping the animations, this drops both set references, so isEntryRunning reports
     * false and pause or resume do nothing until a new set is built.
     */
    private void cancelAnimations() {
        if (this.handler != null) {
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        if (this.entryAnimatorSet != null) {
            this.entryAnimatorSet.removeAllListeners();
            this.entryAnimatorSet.cancel();
            this.entryAnimatorSet = null;
        }
        if (this.exitAnimatorSet != null) {
            this.exitAnimatorSet.removeAllListeners();
            this.exitAnimatorSet.cancel();
            this.exitAnimatorSet = null;
        }
        clearAnimation();
    }

    private void animateToRest() {
        // A fully transparent view stays transparent; a partly faded one returns to opaque.
        if (getAlpha() != 0.0f) {
            ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 1.0f);
            alphaAnim.setDuration(200);
            alphaAnim.start();
        }
        ObjectAnimator transAnim = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), this.targetTranslationY);
        transAnim.setDuration(200);
        transAnim.setInterpolator(new LinearInterpolator());
        transAnim.start();
    }

    /**
     * Places the ribbon instantly, at full opacity: the target is the hidden offset plus yOffset,
     * so hidden -400 and yOffset -30 give -430.
     */
    public void setStackPosition(float yOffset, float scale) {
        this.targetTranslationY = this.hiddenTranslationY + yOffset;
        setTranslationY(this.targetTranslationY);
        setScaleX(scale);
        setScaleY(scale);
        setAlpha(1.0f);
    }

    /**
     * Same target rule as setStackPosition but animated over 200 ms, and alpha is left unchanged.
     */
    public void animateToStackPosition(float newYOffset, float newScale) {
        this.targetTranslationY = this.hiddenTranslationY + newYOffset;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), newScale),
                ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), newScale),
                ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), this.targetTranslationY));
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.start();
    }
}
