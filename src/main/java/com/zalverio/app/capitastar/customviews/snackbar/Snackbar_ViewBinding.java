/*
 * Connects a Snackbar to its inflated layout by assigning the message text view and wiring the
 * close icon to onCloseClick through a debouncing listener. unbind reverses both assignments and
 * may be called only once.
 */
package com.zalverio.app.capitastar.customviews.snackbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class Snackbar_ViewBinding implements Unbinder {
    private Snackbar target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View closeButtonView;

    public Snackbar_ViewBinding(final Snackbar target, View source) {
        this.target = target;

        View view;
        target.mSnackBarMessage = Utils.findRequiredViewAsType(source, R.id.tv_snack_bar_message, "field 'mSnackBarMessage'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_snackbar_btn_close, "method 'onCloseClick'");
        closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        Snackbar target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSnackBarMessage = null;

        // Removing the listener drops the reference to the Snackbar held by the close view.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
