/*
 * Binds RecipientAddByEmailFragment's fields to views in its inflated layout by id and routes taps
 * on btn_add_more to onButtonAddClicked. The constructor does all lookups and wiring at once.
 * unbind reverses it by nulling every field and detaching the click listener, and can run only
 * once per binding.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

public class RecipientAddByEmailFragment_ViewBinding implements Unbinder {
  private RecipientAddByEmailFragment fragment;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View buttonView;

  public RecipientAddByEmailFragment_ViewBinding(final RecipientAddByEmailFragment fragment,
      View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error.
    fragment.mReceiverInputContainer = Utils.findRequiredViewAsType(source, R.id.receiver_input_container, "field 'mReceiverInputContainer'", LinearLayout.class);
    fragment.mTilReceiverName = Utils.findRequiredViewAsType(source, R.id.til_receiver_name, "field 'mTilReceiverName'", CustomTextInputLayoutV2.class);
    fragment.mEdtRecipientName = Utils.findRequiredViewAsType(source, R.id.edt_receiver_name, "field 'mEdtRecipientName'", CustomEditText.class);
    fragment.mTilReceiverEmail = Utils.findRequiredViewAsType(source, R.id.til_receiver_email, "field 'mTilReceiverEmail'", CustomTextInputLayoutV2.class);
    fragment.mEdtRecipientEmail = Utils.findRequiredViewAsType(source, R.id.edt_receiver_email, "field 'mEdtRecipientEmail'", CustomEditText.class);
    View view;
    // A single lookup serves both the mButtonAddEmail field and the click handler.
    view = Utils.findRequiredView(source, R.id.btn_add_more, "field 'mButtonAddEmail' and method 'onButtonAddClicked'");
    fragment.mButtonAddEmail = Utils.castView(view, R.id.btn_add_more, "field 'mButtonAddEmail'", LinearLayout.class);
    buttonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables, so a
    // double tap calls onButtonAddClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onButtonAddClicked();
      }
    });
    fragment.mTextButtonAdd = Utils.findRequiredViewAsType(source, R.id.receiver_details_btn_confirm_text, "field 'mTextButtonAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    RecipientAddByEmailFragment fragment = this.fragment;
    // A second unbind throws because the fragment reference has already been cleared.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mReceiverInputContainer = null;
    fragment.mTilReceiverName = null;
    fragment.mEdtRecipientName = null;
    fragment.mTilReceiverEmail = null;
    fragment.mEdtRecipientEmail = null;
    fragment.mButtonAddEmail = null;
    fragment.mTextButtonAdd = null;

    // Detaching the listener stops the button view from holding a reference to the fragment.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
