/*
 * Binds the seven annotated view fields of StampCardDetailActivity from a source view and clears
 * them on unbind. Each lookup is required, so a layout missing any of these ids fails during
 * binding instead of leaving a null field.
 */
package com.zalverio.app.capitastar.module.tellenia.view;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class StampCardDetailActivity_ViewBinding implements Unbinder {

    private StampCardDetailActivity target;

    public StampCardDetailActivity_ViewBinding(StampCardDetailActivity target, View source) {
        this.target = target;
        target.mToolbarView = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
        target.tvTermsConditions = Utils.findRequiredViewAsType(source,
                R.id.tvTermsConditions, "field 'tvTermsConditions'", TextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source,
                R.id.tvDescription, "field 'tvDescription'", TextView.class);
        target.stampCardView = Utils.findRequiredViewAsType(source,
                R.id.stampCardView, "field 'stampCardView'", StampCardView.class);
        // The loading container stays a plain View, so no type is checked for it.
        target.loadingView = Utils.findRequiredView(source, R.id.container_loading, "field 'loadingView'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.desc_and_tnc_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.desc_and_tnc_tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
    }

    @Override
    public void unbind() {
        StampCardDetailActivity target = this.target;
        // A second unbind throws, because the first one clears target before the view fields are
        // nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbarView = null;
        target.tvTermsConditions = null;
        target.tvDescription = null;
        target.stampCardView = null;
        target.loadingView = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
