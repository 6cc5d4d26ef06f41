/*
 * Binds the activity's annotated view fields to views in the inflated layout and wires the search
 * field's click to openSearchConsole. The constructor fills every field from source, with Utils
 * raising an error when a required view is missing. It also keeps the search view so unbind can
 * detach its listener. unbind clears the target and every field, and a second call throws.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class AddReceiverByPhoneNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private AddReceiverByPhoneNumberActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View searchContactView;

  public AddReceiverByPhoneNumberActivity_ViewBinding(final AddReceiverByPhoneNumberActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup passes a description that names the field in the error raised when the id is
    // absent from the layout.
    target.mReceiverListContainer = Utils.findRequiredViewAsType(source, R.id.receiver_selection_rcv_selected_receiver_container, "field 'mReceiverListContainer'", LinearLayout.class);
    target.mRcvReceiverList = Utils.findRequiredViewAsType(source, R.id.receiver_selection_rcv_selected_receiver, "field 'mRcvReceiverList'", RecyclerView.class);
    target.mRcvContactList = Utils.findRequiredViewAsType(source, R.id.receiver_selection_rcv_contact_list, "field 'mRcvContactList'", RecyclerView.class);
    target.mRcvAlphabetList = Utils.findRequiredViewAsType(source, R.id.receiver_selection_rcv_alphabet_list, "field 'mRcvAlphabetList'", RecyclerView.class);
    target.mNotificationContainer = Utils.findRequiredViewAsType(source, R.id.receiver_selection_notification_container, "field 'mNotificationContainer'", LinearLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.receiver_selection_tv_error, "field 'mTvError'", CustomTextView.class);
    target.mTvNotification = Utils.findRequiredViewAsType(source, R.id.receiver_selection_tv_notification, "field 'mTvNotification'", CustomTextView.class);
    target.mTvNumOfRecipientSelected = Utils.findRequiredViewAsType(source, R.id.text_num_of_recipient_selected, "field 'mTvNumOfRecipientSelected'", CustomTextView.class);
    // Bound as a plain View because the activity declares this field as View.
    target.mContainerAlphabetView = Utils.findRequiredView(source, R.id.container_alphabet_view, "field 'mContainerAlphabetView'");
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mLoadingContainer'", RelativeLayout.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    target.mFrameSticky = Utils.findRequiredViewAsType(source, R.id.sticky, "field 'mFrameSticky'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_text_search_contact, "method 'openSearchConsole'");
    searchContactView = view;
    // The debouncing listener filters rapid repeat clicks before calling openSearchConsole.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSearchConsole();
      }
    });
  }

  @Override
  public void unbind() {
    AddReceiverByPhoneNumberActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds the views.
    target.mReceiverListContainer = null;
    target.mRcvReceiverList = null;
    target.mRcvContactList = null;
    target.mRcvAlphabetList = null;
    target.mNotificationContainer = null;
    target.mTvError = null;
    target.mTvNotification = null;
    target.mTvNumOfRecipientSelected = null;
    target.mContainerAlphabetView = null;
    target.mToolbarView = null;
    target.mLoadingContainer = null;
    target.contentContainer = null;
    target.mFrameSticky = null;

    // The listener is removed so the view no longer refers to this binding or to the activity.
    searchContactView.setOnClickListener(null);
    searchContactView = null;
  }
}
