/*
 * Binds a TutorialActivity's views from an inflated layout, wires four click targets to its
 * handler methods, and undoes all of it on unbind. The constructor looks each view up by resource
 * id, and the required-view helpers fail at once if a view is missing or of the wrong type. Each
 * clickable view is kept in a field so unbind can detach its listener without another lookup.
 * unbind may run only once: it clears target first, and a second call throws.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CarouselIndicatorView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class TutorialActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; it becomes null in unbind, which is how a repeat call is detected.
     */
    private TutorialActivity target;

    /**
     * These four references exist only so unbind can remove the listeners set in the constructor.
     */
    private View skipButtonView;
    private View nextButtonView;
    private View backButtonView;
    private View continueButtonView;

    public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, because each one is both cast into the activity's field
        // and given a listener.
        View view;
        target.mDotIndicator = Utils.findRequiredViewAsType(source, R.id.ecv_tutorial_bottom_bar_dot_indicator_container, "field 'mDotIndicator'", CarouselIndicatorView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.ecv_tutorial_skip_button, "field 'mSkipButton' and method 'onSkipButtonClicked'");
        target.mSkipButton = Utils.castView(view, R.id.ecv_tutorial_skip_button, "field 'mSkipButton'", TextView.class);
        skipButtonView = view;
        // ButterKnife's debouncing listener ignores clicks that come in quick succession, so a
        // double tap runs onSkipButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tutorial, "field 'mNextButton' and method 'onNextButtonClicked'");
        target.mNextButton = Utils.castView(view, R.id.next_tutorial, "field 'mNextButton'", ImageView.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNextButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.back_tutorial, "field 'mBackButton' and method 'onBackButtonClicked'");
        target.mBackButton = Utils.castView(view, R.id.back_tutorial, "field 'mBackButton'", ImageView.class);
        backButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.ecv_tutorial_continue_button, "field 'mContinueButton' and method 'onContinueButtonClicked'");
        target.mContinueButton = Utils.castView(view, R.id.ecv_tutorial_continue_button, "field 'mContinueButton'", CardView.class);
        continueButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueButtonClicked();
            }
        });
        // Not clickable, so it is bound by type only and no view reference is kept for unbind.
        target.mTvButtonContinue = Utils.findRequiredViewAsType(source, R.id.tv_btn_continue, "field 'mTvButtonContinue'", TextView.class);
    }

    @Override
    public void unbind() {
        TutorialActivity target = this.target;
        // A second call throws here; without this check it would fail later on the already-nulled
        // button views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDotIndicator = null;
        target.mViewPager = null;
        target.mSkipButton = null;
        target.mNextButton = null;
        target.mBackButton = null;
        target.mContinueButton = null;
        target.mTvButtonContinue = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // captures the activity and would otherwise keep it reachable from these views.
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        continueButtonView.setOnClickListener(null);
        continueButtonView = null;
    }
}
