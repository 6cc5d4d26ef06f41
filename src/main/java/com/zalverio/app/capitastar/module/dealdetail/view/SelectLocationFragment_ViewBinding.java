/*
 * Binds SelectLocationFragment's views. The constructor stores the wheel picker in mPicker and
 * attaches a debounced click listener to the done button that calls onButtonDoneClicked. unbind
 * reverses both. Both lookups are required, so a missing id in the source view throws.
 */
package com.zalverio.app.capitastar.module.dealdetail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.ui.WheelPicker;

public class SelectLocationFragment_ViewBinding implements Unbinder {
    private SelectLocationFragment target;

    /**
     * Kept so unbind can detach the click listener it installed.
     */
    private View doneButton;

    public SelectLocationFragment_ViewBinding(SelectLocationFragment target, View source) {
        this.target = target;

        target.mPicker = Utils.findRequiredViewAsType(source, R.id.select_location_picker, "field 'mPicker'", WheelPicker.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_location_button_done, "method 'onButtonDoneClicked'");
        doneButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onButtonDoneClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SelectLocationFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPicker = null;

        doneButton.setOnClickListener(null);
        doneButton = null;
    }
}
