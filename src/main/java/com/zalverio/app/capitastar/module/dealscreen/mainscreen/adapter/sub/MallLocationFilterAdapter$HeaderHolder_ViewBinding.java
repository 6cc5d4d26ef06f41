/*
 * Fills the header holder's title TextView from its row view, and later clears that field.
 * ButterKnife.bind in the holder's constructor produces this binding, and unbind works only once.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.adapter.sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;

@SuppressWarnings("InnerClassFieldHidesOuterClassField")
public class MallLocationFilterAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private MallLocationFilterAdapter.HeaderHolder target;

  public MallLocationFilterAdapter$HeaderHolder_ViewBinding(MallLocationFilterAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MallLocationFilterAdapter.HeaderHolder target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
  }
}
