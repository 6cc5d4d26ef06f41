/*
 * Fills the item holder's checkable text view from its row view, and clears that field on unbind.
 * The binding holds the target only until unbind, which works once.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomCheckedTextView;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class MallLocationFilterAdapter$ItemHolder_ViewBinding implements Unbinder {
  private MallLocationFilterAdapter.ItemHolder target;

  public MallLocationFilterAdapter$ItemHolder_ViewBinding(MallLocationFilterAdapter.ItemHolder target, View source) {
    this.target = target;

    // The lookup throws when the row layout lacks this id or the view there is not a
    // CustomCheckedTextView.
    target.mCheckedTextView = Utils.findRequiredViewAsType(source, R.id.checked_text_view, "field 'mCheckedTextView'", CustomCheckedTextView.class);
  }

  @Override
  public void unbind() {
    MallLocationFilterAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw.
    this.target = null;

    target.mCheckedTextView = null;
  }
}
