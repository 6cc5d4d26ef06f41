/*
 * Wires the C3E carousel holder to its title, subtitle, looping pager, divider and store list
 * views, and releases those references on unbind. It keeps the same two-step order as the other
 * section bindings. Base lookups run first when the binding is built, and this class's fields are
 * cleared before the base's on unbind.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomLoopingViewPager;

public class SectionHomeAdapter$C3ECarouselViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.C3ECarouselViewHolder viewHolder4;

  public SectionHomeAdapter$C3ECarouselViewHolder_ViewBinding(SectionHomeAdapter.C3ECarouselViewHolder viewHolder4,
      View view) {
    super(viewHolder4, view);

    this.viewHolder4 = viewHolder4;

    viewHolder4.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    viewHolder4.customViewPager = Utils.findRequiredViewAsType(view, R.id.bannerPager, "field 'customViewPager'", CustomLoopingViewPager.class);
    viewHolder4.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    // Required here, so it replaces the base's optional result. A layout missing the divider
    // throws IllegalStateException while binding.
    viewHolder4.mDividerContainer = Utils.findRequiredViewAsType(view, R.id.divider_container, "field 'mDividerContainer'", LinearLayout.class);
    viewHolder4.mRvStore = Utils.findRequiredViewAsType(view, R.id.rv_store_list, "field 'mRvStore'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.C3ECarouselViewHolder viewHolder4 = this.viewHolder4;
    if (viewHolder4 == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder before the fields means a repeat call throws at the check above
    // before touching any field.
    this.viewHolder4 = null;

    viewHolder4.mTitleTextView = null;
    viewHolder4.customViewPager = null;
    viewHolder4.mSubTitle = null;
    viewHolder4.mDividerContainer = null;
    viewHolder4.mRvStore = null;

    super.unbind();
  }
}
