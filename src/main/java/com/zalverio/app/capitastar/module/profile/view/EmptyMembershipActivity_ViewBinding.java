/*
 * Binds the toolbar and empty-state view of EmptyMembershipActivity from a root view and clears
 * both again on unbind.
 */
package com.zalverio.app.capitastar.module.profile.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.FinalScreenView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class EmptyMembershipActivity_ViewBinding implements Unbinder {
    private EmptyMembershipActivity target;

    public EmptyMembershipActivity_ViewBinding(EmptyMembershipActivity target, View source) {
        this.target = target;

        // Both lookups throw, naming the field, if the id is missing or the view is of another
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbarView.class);
        target.mFinalScreenView = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'mFinalScreenView'", FinalScreenView.class);
    }

    @Override
    public void unbind() {
        EmptyMembershipActivity target = this.target;
        // Calling unbind twice throws, since target is nulled on the first call.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mToolbar = null;
        target.mFinalScreenView = null;
    }
}
