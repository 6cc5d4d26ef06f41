/*
 * Shows a blocking processing popup: it inflates the processing layout, clips the content to its
 * outline, makes the window background transparent so only the clipped content shows, and turns
 * off cancelling, so back presses and outside touches cannot close it and only code can dismiss
 * it.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.capitamallsasia.capitastar.R;

import app.ui.dialog.BaseDialogFragment;

public class ChangiRewardsProcessingDialogFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflateView(inflater, R.layout.dialog_changi_rewards_processing, container);
        contentView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return contentView;
    }
}
