/*
 * Connects NotificationsFragment's toolbar, tab layout and pager fields to views in the inflated
 * layout, looked up by id. The constructor fails when a view is missing or has the wrong type.
 * unbind clears the fields and may run only once; a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.notifications.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomGradientTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;

public class NotificationsFragment_ViewBinding implements Unbinder {

    private NotificationsFragment fragment;

    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.fragment = target;

        target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tablayout, "field 'mTabLayout'", CustomGradientTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields makes any later unbind call hit the check
        // above.
        fragment = null;

        target.mToolbarView = null;
        target.mTabLayout = null;
        target.mViewPager = null;

    }
}
