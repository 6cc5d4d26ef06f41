/*
 * Connects the fragment's annotated view fields to views in the inflated layout and wires the
 * add-recipient button to clickAddNewRecipient. The constructor looks up each id in the source
 * view, checks its type and writes it into the fragment. unbind reverses this by nulling every
 * field and detaching the click listener, and it can run only once.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

public class RecipientAddByPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private RecipientAddByPhoneFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View addContactView;

  public RecipientAddByPhoneFragment_ViewBinding(final RecipientAddByPhoneFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // type; the quoted string names the field in that error.
    target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.recipient_search_bar, "field 'mSearchBar'", LinearLayout.class);
    target.mContainerAddPhoneNumberView = Utils.findRequiredViewAsType(source, R.id.container_add_phone_number_view, "field 'mContainerAddPhoneNumberView'", ScrollView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edit_text_search_contact, "field 'mEdtSearch'", CustomEditText.class);
    target.mEdtContactName = Utils.findRequiredViewAsType(source, R.id.receiver_contact_edt_new_receiver_name, "field 'mEdtContactName'", CustomEditText.class);
    target.mTilAddContactName = Utils.findRequiredViewAsType(source, R.id.receiver_contact_new_receiver_name_container, "field 'mTilAddContactName'", CustomTextInputLayoutV2.class);
    // Looked up once and then cast, because this view both becomes mBtnAddContact and receives the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.receiver_contact_search_btn_add_new_receiver, "field 'mBtnAddContact' and method 'clickAddNewRecipient'");
    target.mBtnAddContact = Utils.castView(view, R.id.receiver_contact_search_btn_add_new_receiver, "field 'mBtnAddContact'", RelativeLayout.class);
    addContactView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddNewRecipient();
      }
    });
    target.mContactListRecyclerView = Utils.findRequiredViewAsType(source, R.id.recipient_contact_list_recycler_view, "field 'mContactListRecyclerView'", RecyclerView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingContainer'", RelativeLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", RelativeLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_recipient_error_description, "field 'mTvError'", CustomTextView.class);
    target.mFrameSticky = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'mFrameSticky'", FrameLayout.class);
    target.mRecipientContactListContainer = Utils.findRequiredViewAsType(source, R.id.recipient_contact_list_container, "field 'mRecipientContactListContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RecipientAddByPhoneFragment target = this.target;
    // A second call fails instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, fragment code reading these fields sees null, which is why the fragment checks
    // mEdtSearch and mLoadingContainer for null.
    target.mSearchBar = null;
    target.mContainerAddPhoneNumberView = null;
    target.mEdtSearch = null;
    target.mEdtContactName = null;
    target.mTilAddContactName = null;
    target.mBtnAddContact = null;
    target.mContactListRecyclerView = null;
    target.mLoadingContainer = null;
    target.contentContainer = null;
    target.mTvError = null;
    target.mFrameSticky = null;
    target.mRecipientContactListContainer = null;

    // Removing the listener means the view no longer holds a reference to the fragment.
    addContactView.setOnClickListener(null);
    addContactView = null;
  }
}
