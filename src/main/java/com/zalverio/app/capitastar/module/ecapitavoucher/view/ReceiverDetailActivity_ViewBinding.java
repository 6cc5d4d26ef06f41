/*
 * Binds a ReceiverDetailActivity's fields to views looked up by id in source, wires five views to
 * the activity's click handlers, and undoes both in unbind. Each lookup passes a description
 * naming the field or method, so a missing or wrongly typed view fails with a message that names
 * it. Every view that gets a listener is also held in a private field here, so unbind can detach
 * it later. unbind works once; a second call throws.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

public class ReceiverDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is what marks the bindings as
   * cleared.
   */
  private ReceiverDetailActivity target;

  /**
   * This and the next four fields hold the views that got a click listener in the constructor,
   * only so that unbind can remove the listener; each is non-null from construction until unbind.
   */
  private View viewButtonConfirm;

  private View viewSwitch;

  private View viewEditContact;

  private View viewButtonPreview;

  private View viewPickingContact;

  /**
   * Precondition: source must contain every id looked up here, or construction throws partway and
   * leaves the activity partly bound. Listeners are DebouncingOnClickListener, which drops a click
   * that comes before the previous one has been reset, so a quick double tap runs a handler once.
   */
  public ReceiverDetailActivity_ViewBinding(final ReceiverDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mTvTitleActionPicker = Utils.findRequiredViewAsType(source, R.id.title_text_action_picker, "field 'mTvTitleActionPicker'", TextView.class);
    target.mTvHintActionPicker = Utils.findRequiredViewAsType(source, R.id.hint_text_action_picker, "field 'mTvHintActionPicker'", TextView.class);
    target.mContainerActionPicker = Utils.findRequiredViewAsType(source, R.id.container_action_picker, "field 'mContainerActionPicker'", LinearLayout.class);
    // The view is looked up once as a plain View and then cast, because it serves as both a field
    // and a click target; the description names both uses.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mTextSwitch' and method 'onClickSwitchPickType'");
    target.mTextSwitch = Utils.castView(view, R.id.tv_switch, "field 'mTextSwitch'", TextView.class);
    viewSwitch = view;
    // target here is the constructor's final parameter, not this.target, so the listener keeps
    // calling the activity even after unbind nulls the field; only removing the listener in unbind
    // stops it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSwitchPickType();
      }
    });
    // Kept as a plain View with no cast, so any view type under this id is accepted.
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mTvMsgForRecipient = Utils.findRequiredViewAsType(source, R.id.tv_msg_for_recipient, "field 'mTvMsgForRecipient'", TextView.class);
    target.mContainerListContactSelected = Utils.findRequiredViewAsType(source, R.id.contact_selected_list, "field 'mContainerListContactSelected'", LinearLayout.class);
    target.mContainerContactSelected = Utils.findRequiredViewAsType(source, R.id.container_contact_selected, "field 'mContainerContactSelected'", LinearLayout.class);
    target.mTilYourName = Utils.findRequiredViewAsType(source, R.id.til_your_name, "field 'mTilYourName'", CustomTextInputLayoutV2.class);
    target.mEdtYourName = Utils.findRequiredViewAsType(source, R.id.edt_your_name, "field 'mEdtYourName'", CustomEditText.class);
    target.mEdtReceiverMessage = Utils.findRequiredViewAsType(source, R.id.edt_message_receiver, "field 'mEdtReceiverMessage'", CustomEditText.class);
    target.mReceiverMessageCounter = Utils.findRequiredViewAsType(source, R.id.edt_receiver_message_counter, "field 'mReceiverMessageCounter'", TextView.class);
    target.mReceiverMessageError = Utils.findRequiredViewAsType(source, R.id.edt_receiver_message_error_container, "field 'mReceiverMessageError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiver_details_btn_confirm, "field 'mButtonConfirm' and method 'onButtonConfirmClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.receiver_details_btn_confirm, "field 'mButtonConfirm'", LinearLayout.class);
    viewButtonConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonConfirmClicked();
      }
    });
    target.mTvTextBtnConfirm = Utils.findRequiredViewAsType(source, R.id.receiver_details_btn_confirm_text, "field 'mTvTextBtnConfirm'", TextView.class);
    target.mTemplatePreviewSection = Utils.findRequiredViewAsType(source, R.id.receiver_detail_template_preview_section, "field 'mTemplatePreviewSection'", LinearLayout.class);
    target.mTemplatePreviewImage = Utils.findRequiredViewAsType(source, R.id.receiver_detail_template_preview_image, "field 'mTemplatePreviewImage'", ImageView.class);
    target.mTemplatePreviewTitle = Utils.findRequiredViewAsType(source, R.id.receiver_detail_template_preview_title, "field 'mTemplatePreviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiver_detail_btn_preview, "field 'mButtonPreview' and method 'onButtonPreviewClicked'");
    target.mButtonPreview = Utils.castView(view, R.id.receiver_detail_btn_preview, "field 'mButtonPreview'", TextView.class);
    viewButtonPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonPreviewClicked();
      }
    });
    target.mContainerMessage = Utils.findRequiredViewAsType(source, R.id.receiver_message_container, "field 'mContainerMessage'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mTvViewAllRecipients = Utils.findRequiredViewAsType(source, R.id.view_all_recipient, "field 'mTvViewAllRecipients'", TextView.class);
    // This view and the picking-contact view below are click targets only; no activity field holds
    // them, so the private field here is the only reference kept.
    view = Utils.findRequiredView(source, R.id.tv_edit_contact, "method 'onClickEditContact'");
    viewEditContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditContact();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_hint_actiọn_picker, "method 'onClickPickingContact'");
    viewPickingContact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPickingContact();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiverDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the check above makes every later unbind throw.
    this.target = null;

    // Nulling drops the activity's references to the view tree; any later use of these fields in
    // the activity gets null.
    target.mToolbarView = null;
    target.mTvTitleActionPicker = null;
    target.mTvHintActionPicker = null;
    target.mContainerActionPicker = null;
    target.mTextSwitch = null;
    target.mDivider = null;
    target.mTvMsgForRecipient = null;
    target.mContainerListContactSelected = null;
    target.mContainerContactSelected = null;
    target.mTilYourName = null;
    target.mEdtYourName = null;
    target.mEdtReceiverMessage = null;
    target.mReceiverMessageCounter = null;
    target.mReceiverMessageError = null;
    target.mButtonConfirm = null;
    target.mTvTextBtnConfirm = null;
    target.mTemplatePreviewSection = null;
    target.mTemplatePreviewImage = null;
    target.mTemplatePreviewTitle = null;
    target.mButtonPreview = null;
    target.mContainerMessage = null;
    target.mLoadingContainer = null;
    target.mTvViewAllRecipients = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // target.
    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;
    viewButtonPreview.setOnClickListener(null);
    viewButtonPreview = null;
    viewEditContact.setOnClickListener(null);
    viewEditContact = null;
    viewPickingContact.setOnClickListener(null);
    viewPickingContact = null;
  }
}
