package com.zalverio.app.capitastar.module.version.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.app.NavigationHelper;

import app.model.version.AppVersionInfo;
import app.ui.dialog.BaseDialogFragment;

/**
 * The app-update prompt shown after the version check. The message is the update level the server
 * returned: at level 2 the update is required, so the dialog cannot be closed and "continue using
 * the app" is hidden; at other levels continuing closes the dialog and calls the confirm listener.
 * Update opens the app's store page.
 */
public class VersionConfirmDialog extends BaseDialogFragment {

    RelativeLayout mBtnContinueUsingApp;
    TextView mDescription;

    private String message;
    private Runnable onConfirmListener;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnConfirmListener(Runnable onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateView(inflater, R.layout.dialog_version_confirm, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean required = AppVersionInfo.PRIORITY_2.equals(message);
        setCancelable(!required);
        mBtnContinueUsingApp.setVisibility(required ? View.GONE : View.VISIBLE);
    }

    void onContinueUsingApp() {
        if (onConfirmListener != null) {
            onConfirmListener.run();
        }
        dismissAllowingStateLoss();
    }

    void onUpdateClick() {
        NavigationHelper.openPlayStore(getActivity(), getActivity().getPackageName());
    }
}
