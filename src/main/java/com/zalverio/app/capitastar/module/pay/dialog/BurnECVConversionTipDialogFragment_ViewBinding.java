/*
 * Butter Knife binding for the ECV conversion tip popup: the constructor assigns the title,
 * message container, two balance views and button label to the fragment's fields, and routes taps
 * on the confirm button to onButtonConfirmClicked. unbind reverses all of it, and calling it twice
 * throws.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class BurnECVConversionTipDialogFragment_ViewBinding implements Unbinder {
    private BurnECVConversionTipDialogFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View confirmButton;

    public BurnECVConversionTipDialogFragment_ViewBinding(final BurnECVConversionTipDialogFragment target, View source) {
        this.target = target;

        target.mPopupTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mPopupTitle'", CustomTextView.class);
        target.llContentMessage = Utils.findRequiredViewAsType(source, R.id.llContentMessage, "field 'llContentMessage'", LinearLayout.class);
        target.tvEcv = Utils.findRequiredViewAsType(source, R.id.tvEcv, "field 'tvEcv'", CustomTextView.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tvStar, "field 'tvStar'", CustomTextView.class);
        target.mTextButton = Utils.findRequiredViewAsType(source, R.id.button_text, "field 'mTextButton'", TextView.class);
        confirmButton = Utils.findRequiredView(source, R.id.confirm_button, "method 'onButtonConfirmClicked'");
        // The debouncing listener drops rapid repeat taps, so a double tap does not dismiss the
        // popup or notify the listener twice.
        confirmButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onButtonConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BurnECVConversionTipDialogFragment target = this.target;
        // The target is cleared before its fields, so a second call fails here instead of clearing
        // views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopupTitle = null;
        target.llContentMessage = null;
        target.tvEcv = null;
        target.tvStar = null;
        target.mTextButton = null;

        // Removing the listener stops the button, if it is still referenced elsewhere, from
        // holding on to the fragment.
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
