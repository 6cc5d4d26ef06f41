/*
 * Binds a CardDetailsDialogFragment to its inflated layout using Butter Knife helpers. The
 * constructor finds each required view by id under the source view, casts it and stores it in a
 * fragment field. It then attaches debounced click listeners that forward to onClosePopup and
 * onRemoveCardClicked. The two button views are kept here so unbind can detach their listeners,
 * and unbind clears the fragment's view fields; a second unbind throws.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;

public class CardDetailsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the sign that bindings were already cleared.
   */
  private CardDetailsDialogFragment target;

  /**
   * Kept only so unbind can remove the listener set on this button; the fragment has no field for
   * it.
   */
  private View closePopupView;

  private View removeCardView;

  public CardDetailsDialogFragment_ViewBinding(final CardDetailsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted description names the field so the error shows which binding failed.
    target.mDialogTitleView = Utils.findRequiredViewAsType(source, R.id.card_detail_dialog_title, "field 'mDialogTitleView'", CustomTextView.class);
    target.mTopPromotionSectionView = Utils.findRequiredViewAsType(source, R.id.top_promotion_section_container, "field 'mTopPromotionSectionView'", LinearLayout.class);
    target.mBannerMessageBtnView = Utils.findRequiredViewAsType(source, R.id.proceed_arrow_btn, "field 'mBannerMessageBtnView'", ImageView.class);
    target.mPromotionMessageView = Utils.findRequiredViewAsType(source, R.id.tv_top_promotion_message, "field 'mPromotionMessageView'", CustomTextView.class);
    target.mCardLogoView = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'mCardLogoView'", ImageView.class);
    target.mCardNumberView = Utils.findRequiredViewAsType(source, R.id.tv_card_digits, "field 'mCardNumberView'", CustomTextView.class);
    target.mCardDefaultStatusView = Utils.findRequiredViewAsType(source, R.id.tv_default_card_status, "field 'mCardDefaultStatusView'", CustomTextView.class);
    target.mExpiryDateView = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'mExpiryDateView'", CustomTextView.class);
    target.mCardExpiryStatus = Utils.findRequiredViewAsType(source, R.id.tv_card_expiry_status, "field 'mCardExpiryStatus'", CustomTextView.class);
    target.mDefaultSwitchButton = Utils.findRequiredViewAsType(source, R.id.sb_set_default_card_button, "field 'mDefaultSwitchButton'", SwitchButton.class);
    target.mContainerSwitchBtnView = Utils.findRequiredViewAsType(source, R.id.container_default_switch_btn, "field 'mContainerSwitchBtnView'", LinearLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", FrameLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.container_dialog_card_detail, "field 'mHeaderView'", FrameLayout.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.container_bottom, "field 'mBottomView'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.body_content_container, "field 'mScrollView'", ScrollView.class);
    target.mContainerContentView = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'mContainerContentView'", ConstraintLayout.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    // Looked up as a plain View because only setOnClickListener is needed; the description names
    // the handler method for the error message.
    view = Utils.findRequiredView(source, R.id.close_popup_btn, "method 'onClosePopup'");
    closePopupView = view;
    // Butter Knife's debouncing listener drops further clicks until the main thread re-enables
    // them, so a quick double tap calls onClosePopup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the final constructor parameter rather than this.target, so the call does not
        // depend on the field that unbind clears.
        target.onClosePopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remove_card, "method 'onRemoveCardClicked'");
    removeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardDetailsDialogFragment target = this.target;
    // Guards against a second unbind, since the button fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    target.mDialogTitleView = null;
    target.mTopPromotionSectionView = null;
    target.mBannerMessageBtnView = null;
    target.mPromotionMessageView = null;
    target.mCardLogoView = null;
    target.mCardNumberView = null;
    target.mCardDefaultStatusView = null;
    target.mExpiryDateView = null;
    target.mCardExpiryStatus = null;
    target.mDefaultSwitchButton = null;
    target.mContainerSwitchBtnView = null;
    target.mLoadingView = null;
    target.mHeaderView = null;
    target.mBottomView = null;
    target.mScrollView = null;
    target.mContainerContentView = null;
    target.mParentView = null;

    // The anonymous listeners hold the fragment, so they are detached to stop these views from
    // keeping it reachable.
    closePopupView.setOnClickListener(null);
    closePopupView = null;
    removeCardView.setOnClickListener(null);
    removeCardView = null;
  }
}
