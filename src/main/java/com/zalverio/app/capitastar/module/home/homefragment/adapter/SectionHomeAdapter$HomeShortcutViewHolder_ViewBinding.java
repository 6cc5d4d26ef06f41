/*
 * Binds the shortcut section holder's title, subtitle, shortcut recycler and its container, and
 * the see-more/see-less toggle with its text and image. It clears them on unbind. The base binding
 * runs first when built and last when unbound.
 */
package com.zalverio.app.capitastar.module.home.homefragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class SectionHomeAdapter$HomeShortcutViewHolder_ViewBinding extends SectionHomeAdapter$BaseHomeViewHolder_ViewBinding {
  private SectionHomeAdapter.HomeShortcutViewHolder viewHolder8;

  public SectionHomeAdapter$HomeShortcutViewHolder_ViewBinding(SectionHomeAdapter.HomeShortcutViewHolder viewHolder8,
      View view) {
    super(viewHolder8, view);

    this.viewHolder8 = viewHolder8;

    viewHolder8.mTitleTextView = Utils.findRequiredViewAsType(view, R.id.tv_section_title, "field 'mTitleTextView'", TextView.class);
    // Required lookups throw IllegalStateException if the id is absent or the view is of another
    // type, so any layout change must keep every id here.
    viewHolder8.mRecyclerShortcutItems = Utils.findRequiredViewAsType(view, R.id.recycler_home_section_shortcut, "field 'mRecyclerShortcutItems'", RecyclerView.class);
    viewHolder8.mSubTitle = Utils.findRequiredViewAsType(view, R.id.tv_section_title_sub, "field 'mSubTitle'", TextView.class);
    viewHolder8.mContainerShortcut = Utils.findRequiredViewAsType(view, R.id.container_shortcut, "field 'mContainerShortcut'", LinearLayout.class);
    // The divider is not rebound in this class, so it keeps the base's optional lookup and may be
    // null for this holder.
    viewHolder8.mSeeLessMore = Utils.findRequiredViewAsType(view, R.id.v_see_less_more, "field 'mSeeLessMore'", LinearLayout.class);
    viewHolder8.mSeeMoreTextView = Utils.findRequiredViewAsType(view, R.id.text_see_more, "field 'mSeeMoreTextView'", TextView.class);
    viewHolder8.mSeeMoreImageView = Utils.findRequiredViewAsType(view, R.id.img_see_more, "field 'mSeeMoreImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionHomeAdapter.HomeShortcutViewHolder viewHolder8 = this.viewHolder8;
    if (viewHolder8 == null) throw new IllegalStateException("Bindings already cleared.");
    this.viewHolder8 = null;

    viewHolder8.mTitleTextView = null;
    viewHolder8.mRecyclerShortcutItems = null;
    viewHolder8.mSubTitle = null;
    viewHolder8.mContainerShortcut = null;
    viewHolder8.mSeeLessMore = null;
    viewHolder8.mSeeMoreTextView = null;
    viewHolder8.mSeeMoreImageView = null;

    // Base unbind clears the divider and title container after this class's fields.
    super.unbind();
  }
}
