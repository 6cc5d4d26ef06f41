/*
 * Fills the title, separator and two country-button fields of a drawer location row holder from
 * its item view by id, and sets them back to null on unbind.
 */
package com.zalverio.app.capitastar.base.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

public class NavigationDrawerAdapter$NavigationDrawerLocationViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.NavigationDrawerLocationViewHolder target;

  /**
   * Both country buttons must be LinearLayouts and the separator may be any View. A missing id or
   * a mismatched type makes this constructor throw, so the row layout must carry all four.
   */
  public NavigationDrawerAdapter$NavigationDrawerLocationViewHolder_ViewBinding(
      NavigationDrawerAdapter.NavigationDrawerLocationViewHolder target, View source) {
    this.target = target;

    target.tvLocationTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_section_location, "field 'tvLocationTitle'", TextView.class);
    target.mLineSeparator = Utils.findRequiredView(source, R.id.line_separator_location_item, "field 'mLineSeparator'");
    target.mMoreMenuBtnSingapore = Utils.findRequiredViewAsType(source, R.id.more_menu_btn_singapore, "field 'mMoreMenuBtnSingapore'", LinearLayout.class);
    target.mMoreMenuBtnMalaysia = Utils.findRequiredViewAsType(source, R.id.more_menu_btn_malaysia, "field 'mMoreMenuBtnMalaysia'", LinearLayout.class);
  }

  /**
   * A second unbind throws IllegalStateException, because the target reference is cleared before
   * the fields are.
   */
  @Override
  public void unbind() {
    NavigationDrawerAdapter.NavigationDrawerLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocationTitle = null;
    target.mLineSeparator = null;
    target.mMoreMenuBtnSingapore = null;
    target.mMoreMenuBtnMalaysia = null;
  }
}
