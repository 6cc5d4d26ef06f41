/*
 * Binds ContactFilterActivity's view fields to views found by id in the given root, and routes
 * clicks on the clear, add and cancel views to searchCloseClick, addNewReceiver and onCancelClick.
 * The constructor does all lookups and listener setup at once. Each lookup is a required one, and
 * the three clicked views are kept in fields so unbind can detach their listeners. unbind nulls
 * every field, which is why the activity's filter checks mTvSearchError for null, and a second
 * unbind throws IllegalStateException.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;

public class ContactFilterActivity_ViewBinding implements Unbinder {
  private ContactFilterActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131428957;

  private View view2131428956;

  private View view2131428955;

  public ContactFilterActivity_ViewBinding(final ContactFilterActivity target, View source) {
    this.target = target;

    View view;
    target.mRcvContactList = Utils.findRequiredViewAsType(source, R.id.receiver_contact_search_rcv_contact_list, "field 'mRcvContactList'", RecyclerView.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.contact_search_container, "field 'mSearchContainer'", CustomTextInputLayoutV2.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edit_text_search_contact, "field 'mEdtSearch'", CustomEditText.class);
    // This view is both stored in mBtnClearText and given a click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.receiver_contact_search_btn_clear_text, "field 'mBtnClearText' and method 'searchCloseClick'");
    target.mBtnClearText = Utils.castView(view, R.id.receiver_contact_search_btn_clear_text, "field 'mBtnClearText'", LinearLayout.class);
    view2131428957 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap calls
    // searchCloseClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchCloseClick();
      }
    });
    target.mTvNotification = Utils.findRequiredViewAsType(source, R.id.receiver_contact_search_tv_notification, "field 'mTvNotification'", CustomTextView.class);
    target.mTvSearchError = Utils.findRequiredViewAsType(source, R.id.receiver_contact_search_tv_error, "field 'mTvSearchError'", CustomTextView.class);
    target.mAddNewContactContainer = Utils.findRequiredViewAsType(source, R.id.receiver_contact_search_add_new_contact_container, "field 'mAddNewContactContainer'", LinearLayout.class);
    target.mTilAddContactName = Utils.findRequiredViewAsType(source, R.id.receiver_contact_new_receiver_name_container, "field 'mTilAddContactName'", CustomTextInputLayoutV2.class);
    target.mEdtContactName = Utils.findRequiredViewAsType(source, R.id.receiver_contact_edt_new_receiver_name, "field 'mEdtContactName'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.receiver_contact_search_btn_add_new_receiver, "field 'mBtnAddContact' and method 'addNewReceiver'");
    target.mBtnAddContact = Utils.castView(view, R.id.receiver_contact_search_btn_add_new_receiver, "field 'mBtnAddContact'", RelativeLayout.class);
    view2131428955 = view;
    // A single call to addNewReceiver per tap matters here, since each call adds a contact and
    // finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewReceiver();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiver_contact_search_btn_cancel, "field 'mBtnCancel' and method 'onCancelClick'");
    target.mBtnCancel = Utils.castView(view, R.id.receiver_contact_search_btn_cancel, "field 'mBtnCancel'", CustomTextView.class);
    view2131428956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFilterActivity target = this.target;
    // this.target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvContactList = null;
    target.mSearchContainer = null;
    target.mEdtSearch = null;
    target.mBtnClearText = null;
    target.mTvNotification = null;
    target.mTvSearchError = null;
    target.mAddNewContactContainer = null;
    target.mTilAddContactName = null;
    target.mEdtContactName = null;
    target.mBtnAddContact = null;
    target.mBtnCancel = null;

    // Listeners are removed as well so the views no longer call into the activity.
    view2131428957.setOnClickListener(null);
    view2131428957 = null;
    view2131428955.setOnClickListener(null);
    view2131428955 = null;
    view2131428956.setOnClickListener(null);
    view2131428956 = null;
  }
}
