/*
 * Uses Butterknife to find the views of a recipient gift details screen, store them in fields of
 * the given activity, and send clicks on four buttons to the activity's handler methods. The
 * constructor looks up every view in the source view by resource id. It also keeps the four
 * clickable views so their listeners can be removed later. unbind may be called only once, after
 * the screen's views are no longer needed; it nulls the activity's view fields and detaches the
 * listeners so the activity and views can be released.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.PieChartView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;

/**
 * Holds the bound activity until unbind clears it; a null target marks the binding as already
 * released.
 */
public class RecipientGiftDetailsActivity_ViewBinding implements Unbinder {
  private RecipientGiftDetailsActivity target;

  /**
   * These four View fields keep the clickable views themselves, because the change-recipient
   * button has no matching activity field and unbind needs each view to remove its listener.
   */
  private View viewButtonEditSender;

  private View viewButtonPreview;

  private View viewButtonConfirm;

  private View viewButtonChangeRecipient;

  public RecipientGiftDetailsActivity_ViewBinding(final RecipientGiftDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class; the quoted text names the field in that error message.
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", CustomToolbarView.class);
    target.mPieView = Utils.findRequiredViewAsType(source, R.id.recipient_pie_view, "field 'mPieView'", PieChartView.class);
    target.tvNumberOfRecipient = Utils.findRequiredViewAsType(source, R.id.tv_number_of_recipient, "field 'tvNumberOfRecipient'", CustomTextView.class);
    target.edtSenderName = Utils.findRequiredViewAsType(source, R.id.edt_sender_name, "field 'edtSenderName'", CustomEditText.class);
    target.tvLabelSender = Utils.findRequiredViewAsType(source, R.id.label_title_sender, "field 'tvLabelSender'", CustomTextView.class);
    target.edtRecipientMessage = Utils.findRequiredViewAsType(source, R.id.edt_message_input, "field 'edtRecipientMessage'", CustomEditText.class);
    target.tvSenderNameCharCounter = Utils.findRequiredViewAsType(source, R.id.tv_sender_character_counter, "field 'tvSenderNameCharCounter'", CustomTextView.class);
    target.tvMessageCharCounter = Utils.findRequiredViewAsType(source, R.id.tv_message_character_counter, "field 'tvMessageCharCounter'", CustomTextView.class);
    target.tvMessageHint = Utils.findRequiredViewAsType(source, R.id.tv_message_hint, "field 'tvMessageHint'", CustomTextView.class);
    // For clickable views the plain view is found first and then cast for the field, so the field
    // and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.button_edit_sender, "field 'mButtonEditName' and method 'onEditSenderName'");
    target.mButtonEditName = Utils.castView(view, R.id.button_edit_sender, "field 'mButtonEditName'", CustomTextView.class);
    viewButtonEditSender = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a quick
    // double tap reaches onEditSenderName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditSenderName(v);
      }
    });
    target.mTemplateFrame = Utils.findRequiredViewAsType(source, R.id.template_frame, "field 'mTemplateFrame'", LinearLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.fixed_bottom_container_view, "field 'mBottomView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ecv_gifting_button_preview, "field 'mButtonPreview' and method 'onButtonPreviewClicked'");
    target.mButtonPreview = Utils.castView(view, R.id.ecv_gifting_button_preview, "field 'mButtonPreview'", CustomTextView.class);
    viewButtonPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other three handlers, onButtonPreviewClicked takes no argument, so the
        // clicked view is not passed on.
        target.onButtonPreviewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ecv_gifting_button_next, "field 'mButtonConfirm' and method 'onButtonConfirmClicked'");
    target.mButtonConfirm = Utils.castView(view, R.id.ecv_gifting_button_next, "field 'mButtonConfirm'", CustomTextView.class);
    viewButtonConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonConfirmClicked(v);
      }
    });
    target.mRecyclerGiftingTemplate = Utils.findRequiredViewAsType(source, R.id.recycler_gifting_template, "field 'mRecyclerGiftingTemplate'", RecyclerView.class);
    target.mLoaderView = Utils.findRequiredViewAsType(source, R.id.loader_view, "field 'mLoaderView'", RelativeLayout.class);
    target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", CustomTextView.class);
    target.mContainerSelectTemplateView = Utils.findRequiredViewAsType(source, R.id.container_select_template_view, "field 'mContainerSelectTemplateView'", LinearLayout.class);
    target.mGiftTemplateMockupBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mGiftTemplateMockupBackground'", ImageView.class);
    // This button is looked up only to attach its click handler; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.button_change_recipient, "method 'onButtonChangeClick'");
    viewButtonChangeRecipient = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonChangeClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecipientGiftDetailsActivity target = this.target;
    // A second unbind call fails here instead of reaching the listener views, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.mPieView = null;
    target.tvNumberOfRecipient = null;
    target.edtSenderName = null;
    target.tvLabelSender = null;
    target.edtRecipientMessage = null;
    target.tvSenderNameCharCounter = null;
    target.tvMessageCharCounter = null;
    target.tvMessageHint = null;
    target.mButtonEditName = null;
    target.mTemplateFrame = null;
    target.mBottomView = null;
    target.mButtonPreview = null;
    target.mButtonConfirm = null;
    target.mRecyclerGiftingTemplate = null;
    target.mLoaderView = null;
    target.tvStepNumber = null;
    target.mContainerSelectTemplateView = null;
    target.mGiftTemplateMockupBackground = null;

    // Listeners are removed before the references are dropped because each anonymous listener
    // holds the activity, and the views could otherwise keep it reachable.
    viewButtonEditSender.setOnClickListener(null);
    viewButtonEditSender = null;
    viewButtonPreview.setOnClickListener(null);
    viewButtonPreview = null;
    viewButtonConfirm.setOnClickListener(null);
    viewButtonConfirm = null;
    viewButtonChangeRecipient.setOnClickListener(null);
    viewButtonChangeRecipient = null;
  }
}
