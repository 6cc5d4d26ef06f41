/*
 * Connects the confirmation dialog's two fields to their views and routes the two button taps to
 * onOneButtonClick and onTwoButtonClick. unbind reverses all of this exactly once.
 */
package com.zalverio.app.capitastar.module.starpaycarddetail.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class StarPayDeleteCardConfirmationDialog_ViewBinding implements Unbinder {
    private StarPayDeleteCardConfirmationDialog target;
    /**
     * The button views are kept so that unbind can detach their click listeners.
     */
    private View buttonOneView;
    private View buttonTwoView;

    public StarPayDeleteCardConfirmationDialog_ViewBinding(final StarPayDeleteCardConfirmationDialog target, View source) {
        this.target = target;

        View view;
        // The lookups throw if the id is missing from the layout or the view has the wrong type,
        // so the layout must contain all four ids.
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.dialog_card_number, "field 'tvCardNumber'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.dialog_common_icon, "field 'mIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dialog_common_button_one, "method 'onOneButtonClick'");
        buttonOneView = view;
        // A debouncing listener keeps a rapid double tap from running the handler twice, which
        // would otherwise notify the listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOneButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_common_button_two, "method 'onTwoButtonClick'");
        buttonTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTwoButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        StarPayDeleteCardConfirmationDialog target = this.target;
        // A second unbind call is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCardNumber = null;
        target.mIcon = null;

        buttonOneView.setOnClickListener(null);
        buttonOneView = null;
        buttonTwoView.setOnClickListener(null);
        buttonTwoView = null;
    }
}
