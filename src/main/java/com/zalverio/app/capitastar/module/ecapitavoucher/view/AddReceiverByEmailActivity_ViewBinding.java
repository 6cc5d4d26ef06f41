/*
 * Connects each view field of AddReceiverByEmailActivity to the view with the matching id inside a
 * source view, and routes taps on the add button to onButtonAddClicked through a debouncing click
 * listener. The constructor performs every lookup and fails on a missing view or a wrong type.
 * unbind reverses this by nulling the fields and detaching the click listener, and it may run only
 * once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class AddReceiverByEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind clears it and uses that state to reject a second call.
   */
  private AddReceiverByEmailActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been nulled.
   */
  private View buttonConfirmView;

  public AddReceiverByEmailActivity_ViewBinding(final AddReceiverByEmailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the given type. The quoted text
    // names the field in that error.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mReceiverInputContainer = Utils.findRequiredViewAsType(source, R.id.receiver_input_container, "field 'mReceiverInputContainer'", LinearLayout.class);
    target.mTilReceiverName = Utils.findRequiredViewAsType(source, R.id.til_receiver_name, "field 'mTilReceiverName'", CustomTextInputLayoutV2.class);
    target.mEdtReceiverName = Utils.findRequiredViewAsType(source, R.id.edt_receiver_name, "field 'mEdtReceiverName'", CustomEditText.class);
    target.mTilReceiverEmail = Utils.findRequiredViewAsType(source, R.id.til_receiver_email, "field 'mTilReceiverEmail'", CustomTextInputLayoutV2.class);
    target.mEdtReceiverEmail = Utils.findRequiredViewAsType(source, R.id.edt_receiver_email, "field 'mEdtReceiverEmail'", CustomEditText.class);
    // One lookup serves both the mButtonConfirm field and the click handler, so the description
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_add_more, "field 'mButtonConfirm' and method 'onButtonAddClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.btn_add_more, "field 'mButtonConfirm'", LinearLayout.class);
    buttonConfirmView = view;
    // The debouncing listener ignores taps that follow too quickly after an accepted one, so a
    // double tap cannot add the same recipient twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonAddClicked();
      }
    });
    target.mContainerSelectedList = Utils.findRequiredViewAsType(source, R.id.container_selected_list, "field 'mContainerSelectedList'", LinearLayout.class);
    target.mTvErrorMax = Utils.findRequiredViewAsType(source, R.id.tv_error_max, "field 'mTvErrorMax'", TextView.class);
    target.mTvNumOfRecipientSelected = Utils.findRequiredViewAsType(source, R.id.text_num_of_recipient_selected, "field 'mTvNumOfRecipientSelected'", CustomTextView.class);
    target.mButtonAddName = Utils.findRequiredViewAsType(source, R.id.receiver_details_btn_confirm_text, "field 'mButtonAddName'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.edt_receiver_message_error_container, "field 'mTvMessage'", TextView.class);
    target.mContainerGuide = Utils.findRequiredViewAsType(source, R.id.container_guide, "field 'mContainerGuide'", LinearLayout.class);
    target.mContainerSelected = Utils.findRequiredViewAsType(source, R.id.container_selected, "field 'mContainerSelected'", LinearLayout.class);
    target.mScrollSelectedList = Utils.findRequiredViewAsType(source, R.id.scroll_selected_list, "field 'mScrollSelectedList'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    AddReceiverByEmailActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding counts as released even while
    // cleanup is still running.
    this.target = null;

    target.mToolbarView = null;
    target.mReceiverInputContainer = null;
    target.mTilReceiverName = null;
    target.mEdtReceiverName = null;
    target.mTilReceiverEmail = null;
    target.mEdtReceiverEmail = null;
    target.mButtonConfirm = null;
    target.mContainerSelectedList = null;
    target.mTvErrorMax = null;
    target.mTvNumOfRecipientSelected = null;
    target.mButtonAddName = null;
    target.mTvMessage = null;
    target.mContainerGuide = null;
    target.mContainerSelected = null;
    target.mScrollSelectedList = null;

    // Detaching the listener stops later taps from calling onButtonAddClicked on a released
    // activity.
    buttonConfirmView.setOnClickListener(null);
    buttonConfirmView = null;
  }
}
