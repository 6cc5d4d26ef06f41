/*
 * Fills the icon, title, separator and counter fields of a normal drawer row holder from its item
 * view by id, and sets them back to null on unbind.
 */
package com.zalverio.app.capitastar.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class NavigationDrawerAdapter$NavigationDrawerNormalViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.NavigationDrawerNormalViewHolder target;

  /**
   * Each field is a required lookup. If the row layout lacks any of the four ids, or has the wrong
   * view type for one, construction fails at once.
   */
  public NavigationDrawerAdapter$NavigationDrawerNormalViewHolder_ViewBinding(
      NavigationDrawerAdapter.NavigationDrawerNormalViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ic_header_item, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.name_header_item, "field 'mTitle'", TextView.class);
    target.mLineSeparator = Utils.findRequiredView(source, R.id.line_separator_normal_item, "field 'mLineSeparator'");
    target.mTvNotification = Utils.findRequiredViewAsType(source, R.id.menu_counter_tv, "field 'mTvNotification'", TextView.class);
  }

  /**
   * Only the first call clears the fields. A repeat finds the target already null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    NavigationDrawerAdapter.NavigationDrawerNormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mLineSeparator = null;
    target.mTvNotification = null;
  }
}
