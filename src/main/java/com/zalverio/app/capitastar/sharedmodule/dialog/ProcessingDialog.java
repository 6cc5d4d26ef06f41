/*
 * Non-cancellable progress dialog whose title, message and icon are given through setters before
 * it is shown, applied once in onViewCreated and each hidden when empty or unset. setAutoDismiss
 * makes it close itself after a delay and then call a DismissListener; without it the dialog stays
 * until dismissed from outside.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.indicator.AVLoadingIndicatorView;

import app.ui.dialog.BaseDialogFragment;

public class ProcessingDialog extends BaseDialogFragment {

    @BindView(R.id.titleLabel)
    TextView titleLabel;

    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;

    @BindView(R.id.messageLabel)
    CustomTextView messageLabel;

    @BindView(R.id.iconDialog)
    ImageView iconDialog;

    /**
     * Shared by all instances but read only in the constructor, so changing it affects dialogs
     * created afterwards, not ones already made.
     */
    public static int defaultIconRes = -1;
    int iconRes = -1;
    String title;
    String message;
    /**
     * Zero by default, which leaves auto-dismiss off.
     */
    long dismissDelayMillis;
    DismissListener dismissListener;

    public ProcessingDialog() {
        iconRes = defaultIconRes;
    }

    public interface DismissListener {
        void onDismiss();
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAutoDismiss(long dismissDelayMillis, DismissListener dismissListener) {
        this.dismissDelayMillis = dismissDelayMillis;
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.dialog_processing, container);

        view.setClipToOutline(true);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and taps outside do not close it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!TextUtils.isEmpty(title)) {
            titleLabel.setText(title);
        } else {
            titleLabel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            messageLabel.setText(message);
        } else {
            messageLabel.setVisibility(View.GONE);
        }

        // Only a positive id counts, so the -1 default hides the icon.
        if (iconRes > 0) {
            iconDialog.setVisibility(View.VISIBLE);
            iconDialog.setImageResource(iconRes);
        } else {
            iconDialog.setVisibility(View.GONE);
        }

        if (dismissDelayMillis > 0) {
            // With setAutoDismiss(2000, l), the dialog closes 2000 ms after its view is created
            // and then l.onDismiss() runs.
            new Handler().postDelayed(() -> dismissIfShowing(), dismissDelayMillis);
        }
    }

    private void dismissIfShowing() {
        // If the view is already gone when the delay ends, nothing happens and the listener is not
        // called.
        if (getView() != null) {
            dismissAllowingStateLoss();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }
    }
}
