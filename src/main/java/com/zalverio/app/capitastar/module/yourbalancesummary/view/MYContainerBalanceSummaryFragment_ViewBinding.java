/*
 * Assigns MYContainerBalanceSummaryFragment's pager and tab layout fields from views found by id,
 * and throws if either view is missing or has another type. unbind nulls both fields and clears
 * its own target, so a second call throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.yourbalancesummary.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;

public class MYContainerBalanceSummaryFragment_ViewBinding implements Unbinder {
    private MYContainerBalanceSummaryFragment target;

    public MYContainerBalanceSummaryFragment_ViewBinding(MYContainerBalanceSummaryFragment target, View source) {
        this.target = target;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", CustomTabLayout.class);
    }

    @Override
    public void unbind() {
        MYContainerBalanceSummaryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else this.target = null;
        target.mViewPager = null;
        target.mTabLayout = null;
    }
}
