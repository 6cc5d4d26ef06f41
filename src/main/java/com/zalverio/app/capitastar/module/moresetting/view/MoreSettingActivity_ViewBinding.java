/*
 * Connects MoreSettingActivity's widget fields and click handlers to views found under a source
 * root, and later disconnects them. The constructor looks up each required view by id and casts it
 * into the activity's fields. For five clickable views it installs a debouncing listener that
 * forwards to an activity method, and it keeps those five views in this binder's own fields.
 * unbind must come after construction and may run only once: it clears the activity's fields,
 * removes the listeners and drops the kept views.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private MoreSettingActivity target;
    /**
     * Views that received click listeners, kept so unbind can detach the listeners from the same
     * instances.
     */
    private View requestMemberTerminationView;
    private View aboutView;
    private View marketingCommunicationView;
    private View termsAndConditionsView;
    private View privacyPolicyView;

    public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
        this.target = target;

        // Each findRequired lookup throws if the id is missing under source or, for the typed
        // variants, if the view has a different class, so binding fails at construction rather
        // than on first use.
        View view;
        target.mMoreSettingSwitchPromotions = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_promotions, "field 'mMoreSettingSwitchPromotions'", SwitchButton.class);
        target.mMoreSettingSwitchStarStatus = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_star_status, "field 'mMoreSettingSwitchStarStatus'", SwitchButton.class);
        target.mMoreSettingSwitchVoucherStatus = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_voucher_status, "field 'mMoreSettingSwitchVoucherStatus'", SwitchButton.class);
        target.mMoreSettingSwitchPayments = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_payments, "field 'mMoreSettingSwitchPayments'", SwitchButton.class);
        target.mMoreSettingSwitchBeacon = Utils.findRequiredViewAsType(source, R.id.more_setting_switch_beacon, "field 'mMoreSettingSwitchBeacon'", SwitchButton.class);
        target.mContainerNotification = Utils.findRequiredViewAsType(source, R.id.notification_container, "field 'mContainerNotification'", LinearLayout.class);
        target.mContainerPreferences = Utils.findRequiredViewAsType(source, R.id.container_preferences, "field 'mContainerPreferences'", LinearLayout.class);
        target.mMoreSettingVersion = Utils.findRequiredViewAsType(source, R.id.more_setting_version, "field 'mMoreSettingVersion'", TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_space, "field 'mProgressBar'", FrameLayout.class);
        // The termination button is both a field and a click target: it is looked up once untyped,
        // then cast into the LinearLayout field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.more_setting_btn_request_member_termination, "field 'mContainerRequestMemberTerminate' and method 'onBtnMemberRequestTerminationClicked'");
        target.mContainerRequestMemberTerminate = Utils.castView(view, R.id.more_setting_btn_request_member_termination, "field 'mContainerRequestMemberTerminate'", LinearLayout.class);
        requestMemberTerminationView = view;
        // The debouncing listener ignores a click that arrives while an earlier debounced click is
        // still waiting to be re-enabled, so a rapid double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnMemberRequestTerminationClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.more_setting_btn_about_capitastar, "method 'onBtnAboutClicked'");
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnAboutClicked(clickedView);
            }
        });

        // Unlike the other handlers, onBtnMarketingCommunicationClicked takes no argument, so the
        // clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.more_marketing_communications, "method 'onBtnMarketingCommunicationClicked'");
        marketingCommunicationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnMarketingCommunicationClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.more_setting_btn_term_condition, "method 'onBtnTermsAndConditionsClicked'");
        termsAndConditionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnTermsAndConditionsClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.more_setting_btn_privacy_policy, "method 'onBtnPrivacyPolicyClicked'");
        privacyPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBtnPrivacyPolicyClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes a repeated unbind fail fast with
        // IllegalStateException instead of touching fields that are already cleared.
        MoreSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the fields this binder assigned are cleared here; the views that only carried
        // listeners are reset below.
        target.mMoreSettingSwitchPromotions = null;
        target.mMoreSettingSwitchStarStatus = null;
        target.mMoreSettingSwitchVoucherStatus = null;
        target.mMoreSettingSwitchPayments = null;
        target.mMoreSettingSwitchBeacon = null;
        target.mContainerNotification = null;
        target.mContainerPreferences = null;
        target.mMoreSettingVersion = null;
        target.mToolbar = null;
        target.mProgressBar = null;
        target.mContainerRequestMemberTerminate = null;

        // Removing the listeners matters because each anonymous listener captures the target
        // activity and would otherwise keep it reachable through the view tree.
        requestMemberTerminationView.setOnClickListener(null);
        requestMemberTerminationView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        marketingCommunicationView.setOnClickListener(null);
        marketingCommunicationView = null;
        termsAndConditionsView.setOnClickListener(null);
        termsAndConditionsView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
    }
}
