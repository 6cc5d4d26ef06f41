/*
 * Binds one ActionListAdapter row holder to its inflated item view. The constructor looks up the
 * row container, checkbox, name, description, status, next arrow, divider and completion count by
 * id and assigns them to the holder's fields. unbind clears the same nine fields. No listeners are
 * set here; ActionListAdapter sets the row click itself in bindItem.
 */
package com.zalverio.app.capitastar.module.campaigndetail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomRadioButton;

public class ActionListAdapter$ActionListHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a repeated unbind is detected and rejected.
   */
  private ActionListAdapter.ActionListHolder target;

  public ActionListAdapter$ActionListHolder_ViewBinding(ActionListAdapter.ActionListHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the quoted field.
    target.mContainerItem = Utils.findRequiredViewAsType(source, R.id.container_item, "field 'mContainerItem'", RelativeLayout.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CustomRadioButton.class);
    target.mActionName = Utils.findRequiredViewAsType(source, R.id.action_name, "field 'mActionName'", TextView.class);
    target.mContainerDesc = Utils.findRequiredViewAsType(source, R.id.container_description, "field 'mContainerDesc'", RelativeLayout.class);
    target.mActionDescription = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'mActionDescription'", TextView.class);
    target.mActionStatus = Utils.findRequiredViewAsType(source, R.id.action_status, "field 'mActionStatus'", TextView.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
    // mDivider is declared as a plain View, so it needs no type check or cast.
    target.mDivider = Utils.findRequiredView(source, R.id.bottom_divider, "field 'mDivider'");
    target.mCompletionCount = Utils.findRequiredViewAsType(source, R.id.text_completion_count, "field 'mCompletionCount'", TextView.class);
  }

  @Override
  public void unbind() {
    ActionListAdapter.ActionListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerItem = null;
    target.mCheckbox = null;
    target.mActionName = null;
    target.mContainerDesc = null;
    target.mActionDescription = null;
    target.mActionStatus = null;
    target.mBtnNext = null;
    target.mDivider = null;
    target.mCompletionCount = null;
  }
}
