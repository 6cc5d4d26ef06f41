/*
 * Binds FPEmailDoBConfirmFragment's six widget fields and three click targets under a source view,
 * and reverses that in unbind. Clicks on the submit button, the email container and the mobile
 * container go through debouncing listeners to submitOnclick, onEmailClick and onMobileClick. The
 * three views are kept so unbind can detach their listeners, and unbind may run only once per
 * binding; a second call throws.
 */
package com.zalverio.app.capitastar.module.nativelogin.forgotpassword.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.toolbarstep.CustomStepToolbar;

public class FPEmailDoBConfirmFragment_ViewBinding implements Unbinder {
    private FPEmailDoBConfirmFragment target;
    private View submitButton;
    private View emailContainer;
    private View mobileContainer;

    public FPEmailDoBConfirmFragment_ViewBinding(FPEmailDoBConfirmFragment target, View source) {
        this.target = target;

        // Required lookups throw when an id is absent or its view is of the wrong class, so a
        // layout missing any of these fails here.
        View view;
        target.mRlProgressBar = Utils.findRequiredViewAsType(source, R.id.forgot_password_progressbar, "field 'mRlProgressBar'", RelativeLayout.class);
        target.mRdiEmail = Utils.findRequiredViewAsType(source, R.id.radio_email, "field 'mRdiEmail'", RadioButton.class);
        target.mRdiMobile = Utils.findRequiredViewAsType(source, R.id.radio_mobile, "field 'mRdiMobile'", RadioButton.class);
        target.mCustomToolbarStep = Utils.findRequiredViewAsType(source, R.id.toolbar_step, "field 'mCustomToolbarStep'", CustomStepToolbar.class);
        target.mTextCheckboxEmail = Utils.findRequiredViewAsType(source, R.id.text_checkbox_email, "field 'mTextCheckboxEmail'", TextView.class);
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.forgot_password_btn_submit, "method 'submitOnclick'");
        submitButton = view;
        // Clicks are debounced, so a quick double tap on submit opens one confirmation dialog
        // instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.submitOnclick();
            }
        });

        // Tapping the whole email or mobile row, not only the radio button, runs the fragment
        // handler, which checks that radio.
        view = Utils.findRequiredView(source, R.id.forgot_password_container_email, "method 'onEmailClick'");
        emailContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEmailClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.forgot_password_container_mobile, "method 'onMobileClick'");
        mobileContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onMobileClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is nulled before clearing so a repeated unbind throws instead of touching
        // cleared views; after this the fragment's progress methods see null fields and do
        // nothing.
        FPEmailDoBConfirmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlProgressBar = null;
        target.mRdiEmail = null;
        target.mRdiMobile = null;
        target.mCustomToolbarStep = null;
        target.mTextCheckboxEmail = null;
        target.mMessage = null;

        submitButton.setOnClickListener(null);
        submitButton = null;
        emailContainer.setOnClickListener(null);
        emailContainer = null;
        mobileContainer.setOnClickListener(null);
        mobileContainer = null;
    }
}
