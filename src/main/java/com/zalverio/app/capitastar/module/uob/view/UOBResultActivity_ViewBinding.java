/*
 * Looks up final_screen_view under the given root view and assigns it to UOBResultActivity's
 * mFinalScreenView. Unbind clears that field and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.zalverio.app.capitastar.module.uob.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;

public class UOBResultActivity_ViewBinding implements Unbinder {
    private UOBResultActivity target;

    public UOBResultActivity_ViewBinding(UOBResultActivity target, View source) {
        this.target = target;

        // ButterKnife throws here if the view is missing or is not a FinalScreenView.
        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.final_screen_view, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        UOBResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFinalScreenView = null;
    }
}
