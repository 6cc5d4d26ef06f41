/*
 * A dialog fragment holding a wheel picker whose contents come entirely from a listener. Once the
 * layout is inflated, the listener's bindPicker receives the root view and fills the wheel. The
 * done handler reports the wheel's current item position back and then dismisses. If no listener
 * is set before the view is created, the wheel is never filled and done only closes the dialog.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import app.ui.dialog.BaseDialogFragment;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;

/**
 * The location picker of a grouped deal: the listener fills the wheel once it is inflated, and
 * "done" hands back the position the wheel stopped at.
 */
public class SelectLocationFragment extends BaseDialogFragment {

    public interface SelectLocationListener {
        void bindPicker(View view);

        void onLocationSelected(int position);
    }

    @BindView(R.id.select_location_picker)
    WheelPicker mPicker;

    private SelectLocationListener listener;

    public void setListener(SelectLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is handed the whole inflated root rather than the picker, so it looks up
        // what it fills itself; this happens before onCreateView returns the view to the
        // framework.
        View view = inflateView(inflater, R.layout.fragment_select_location, container);
        if (listener != null) {
            listener.bindPicker(view);
        }
        return view;
    }

    void onButtonDoneClicked(View view) {
        if (listener != null) {
            // The position is whatever item the wheel currently rests on, read at the moment done
            // is tapped.
            listener.onLocationSelected(mPicker.getCurrentItemPosition());
        }
        // dismissAllowingStateLoss lets done close the dialog even after the host has saved its
        // state, so a late tap cannot throw.
        dismissAllowingStateLoss();
    }
}
