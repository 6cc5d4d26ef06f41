/*
 * A dialog with a wheel picker and a done button. On creation the listener receives the inflated
 * root so it can fill the wheel. Done reports the wheel's current position back to the same
 * listener and then closes. The listener must be set before the view is created, or the wheel is
 * never filled.
 */
package com.zalverio.app.capitastar.module.ourpartner.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;

/**
 * The partner search drop-down: the listener fills the wheel with partner names once it is
 * inflated, and "done" hands back the position the wheel stopped at.
 */
public class OurPartnerSearchBoxFragment extends BaseDialogFragment {

    public interface OnSearchBoxListener {
        void onItemSelected(int pos);

        void onPickerCreated(View view);
    }

    @BindView(R.id.main_wheel_center)
    WheelPicker mWheelCenter;

    @BindView(R.id.our_partner_btn_done)
    TextView mBtnDone;

    private OnSearchBoxListener listener;

    public void setListener(OnSearchBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.fragment_our_partner_search_box, container);
        mBtnDone.setOnClickListener(this::onDoneClicked);
        if (listener != null) {
            // The root view is passed rather than the wheel, so the listener finds the picker in
            // it itself.
            listener.onPickerCreated(view);
        }
        return view;
    }

    private void onDoneClicked(View view) {
        if (listener != null) {
            // The position is read when done is tapped, so it reflects wherever the wheel stopped.
            // The listener is told before the dialog is dismissed.
            listener.onItemSelected(mWheelCenter.getCurrentItemPosition());
        }
        dismissAllowingStateLoss();
    }
}
