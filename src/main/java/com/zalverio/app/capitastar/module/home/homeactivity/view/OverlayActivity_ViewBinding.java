/*
 * Connects an OverlayActivity's layout to its fields and click handlers through ButterKnife. The
 * constructor looks up each required view in source by resource id, stores it on the target, and
 * attaches debounced listeners that forward taps to the activity's onClick methods. The five View
 * fields keep the clicked views so that unbind can detach their listeners later. unbind clears the
 * target's fields and listeners, and a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class OverlayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks the bindings as already cleared.
     */
    private OverlayActivity target;

    private View viewButtonSkip;

    private View viewButtonPrev;

    private View viewButtonNext;

    /**
     * The get-started button is kept only here, because the target has no field for it.
     */
    private View viewButtonGetStarted;

    private View viewButtonDone;

    public OverlayActivity_ViewBinding(final OverlayActivity target, View source) {
        this.target = target;

        View view;
        target.mStarFallingContainer = Utils.findRequiredViewAsType(source, R.id.starFallingContainer, "field 'mStarFallingContainer'", RelativeLayout.class);
        target.mShowcaseContainer = Utils.findRequiredViewAsType(source, R.id.container_showcase, "field 'mShowcaseContainer'", RelativeLayout.class);
        // findRequiredView throws if the id is not found in source, and the description string
        // goes into that error message.
        view = Utils.findRequiredView(source, R.id.button_skip, "field 'mButtonSkip' and method 'onClickButtonSkip'");
        target.mButtonSkip = Utils.castView(view, R.id.button_skip, "field 'mButtonSkip'", CustomTextView.class);
        viewButtonSkip = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run the
        // re-enable it posts after the first one, so a quick double tap calls onClickButtonSkip
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonSkip();
            }
        });
        target.mOverlayContainer = Utils.findRequiredViewAsType(source, R.id.overlay_container, "field 'mOverlayContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.button_done, "field 'mButtonDone' and method 'onClickButtonDone'");
        target.mButtonDone = Utils.castView(view, R.id.button_done, "field 'mButtonDone'", CustomTextView.class);
        viewButtonDone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonDone();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_prev_showcase, "field 'mButtonPrev' and method 'onClickPrevShowcase'");
        target.mButtonPrev = Utils.castView(view, R.id.button_prev_showcase, "field 'mButtonPrev'", ImageView.class);
        viewButtonPrev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPrevShowcase();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_next_showcase, "field 'mButtonNext' and method 'onClickNextShowcase'");
        target.mButtonNext = Utils.castView(view, R.id.button_next_showcase, "field 'mButtonNext'", ImageView.class);
        viewButtonNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNextShowcase();
            }
        });
        target.mTvShowcaseInfo = Utils.findRequiredViewAsType(source, R.id.tv_showcase_info, "field 'mTvShowcaseInfo'", CustomTextView.class);
        target.mContainerGetStared = Utils.findRequiredViewAsType(source, R.id.container_get_start, "field 'mContainerGetStared'", RelativeLayout.class);
        // The description names a method but no field, so only a listener is bound and the target
        // gets no reference to this button.
        view = Utils.findRequiredView(source, R.id.button_get_started, "method 'onClickButtonGetStarted'");
        viewButtonGetStarted = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickButtonGetStarted();
            }
        });
    }

    @Override
    public void unbind() {
        OverlayActivity target = this.target;
        // A second call finds target null and fails here rather than touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the resets below, so the guard above trips on any later call.
        this.target = null;

        // Nulling the view fields means the activity no longer holds these views after unbinding.
        target.mStarFallingContainer = null;
        target.mShowcaseContainer = null;
        target.mButtonSkip = null;
        target.mOverlayContainer = null;
        target.mButtonDone = null;
        target.mButtonPrev = null;
        target.mButtonNext = null;
        target.mTvShowcaseInfo = null;
        target.mContainerGetStared = null;

        // Each listener is removed before its reference is dropped, so the anonymous listener,
        // which captures target, no longer links the view back to the activity.
        viewButtonSkip.setOnClickListener(null);
        viewButtonSkip = null;
        viewButtonDone.setOnClickListener(null);
        viewButtonDone = null;
        viewButtonPrev.setOnClickListener(null);
        viewButtonPrev = null;
        viewButtonNext.setOnClickListener(null);
        viewButtonNext = null;
        viewButtonGetStarted.setOnClickListener(null);
        viewButtonGetStarted = null;
    }
}
