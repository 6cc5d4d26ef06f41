/*
 * Looks up StoryDetailActivity's pager and drag container in the inflated view and assigns them,
 * then clears them on unbind.
 */
package com.zalverio.app.capitastar.module.capitastory.view;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.thefuntasty.hauler.HaulerView;

public class StoryDetailActivity_ViewBinding implements Unbinder {
    private StoryDetailActivity target;

    public StoryDetailActivity_ViewBinding(StoryDetailActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing from the
        // layout.
        target.haulerView = Utils.findRequiredViewAsType(source, R.id.haulerView, "field 'haulerView'", HaulerView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPagerStory, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        StoryDetailActivity target = this.target;
        // A second unbind call throws because the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.haulerView = null;
        target.viewPager = null;
    }
}
