/*
 * Full-screen, non-cancelable dialog fragment that shows a ministamp redemption success
 * notification through MinistampRedeemSuccessView. The notification arrives as a Parcelable under
 * key_data and is handed to that view in onViewCreated. CTA taps from the view and close-button
 * taps are relayed to a DialogListener that the host sets through setListener. showLoading and
 * hideLoading toggle a progress container and do nothing while the views are unbound.
 */
package com.zalverio.app.capitastar.module.campaigndetail.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.CTABaseModel;
import com.zalverio.app.capitastar.notification.models.NotificationMessageModel;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

public class MinistampRedeemSuccessDialog extends BaseDialogFragment {
    /**
     * May stay null; every use checks it first, so with no listener set, CTA and close events
     * reach no one.
     */
    private DialogListener listener;
    private NotificationMessageModel notification;

    @BindView(R.id.ministamp_view)
    MinistampRedeemSuccessView mMinistampView;

    @BindView(R.id.container_progress_bar)
    LinearLayout mContainerLoading;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.dialog_ministamp_redeem_success, container);
        // getWindow can return null, hence the guard around all window styling.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );

            // Zero turns off the window's enter and exit animations.
            getDialog().getWindow().getAttributes().windowAnimations = 0;
        }
        // Back presses and outside taps do not close the dialog; within this class, onClose is the
        // path that dismisses it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMinistampView.setData(notification);
        mMinistampView.setCallback(new MinistampRedeemSuccessView.CtaCallback() {
            @Override
            public void onCtaClick(CTABaseModel data) {
                if (listener != null) {
                    listener.onCtaClick(data);
                }
            }
        });
    }

    @OnClick(R.id.btnClose)
    public void onClose(View view) {
        // Briefly disabling the button guards against repeated taps. The listener hears onDismiss
        // before the dialog is actually dismissed.
        ViewTextUtils.disableViewTemporarily(view);
        if (listener != null) {
            listener.onDismiss();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is retained across configuration changes, so the listener and
        // notification fields survive recreation of the host activity.
        setRetainInstance(true);

        // Without key_data, notification stays null, and MinistampRedeemSuccessView.setData then
        // leaves its views unfilled.
        if (getArguments() != null && getArguments().containsKey("key_data")) {
            notification = getArguments().getParcelable("key_data");
        }
    }

    public void showLoading() {
        // The null check covers calls made before the views are bound or after they are unbound.
        if (mContainerLoading != null) {
            mContainerLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mContainerLoading != null) {
            mContainerLoading.setVisibility(View.GONE);
        }
    }

    public interface DialogListener {

        void onCtaClick(CTABaseModel model);

        void onDismiss();
    }
}
