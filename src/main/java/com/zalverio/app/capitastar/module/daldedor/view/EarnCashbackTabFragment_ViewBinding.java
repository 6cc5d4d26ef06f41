/*
 * Connects EarnCashbackTabFragment to its inflated layout: the constructor finds each required
 * view by id in the source view, casts it and writes it into the fragment's annotated fields. The
 * tooltip icon also gets a debounced click listener that calls onTooltipInfoClicked. unbind
 * reverses this by clearing every field and the listener. It must be built after the layout is
 * inflated and unbound once at most.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

public class EarnCashbackTabFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private EarnCashbackTabFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tooltipClickView;

  public EarnCashbackTabFragment_ViewBinding(final EarnCashbackTabFragment target, View source) {
    this.target = target;

    // Required lookups fail at once with the quoted field name when an id is missing or has the
    // wrong view type, instead of leaving a null field.
    target.tvPromotionTitle = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title, "field 'tvPromotionTitle'", CustomTextView.class);
    target.tvPromotionDesc = Utils.findRequiredViewAsType(source, R.id.tv_promotion_description, "field 'tvPromotionDesc'", CustomTextView.class);
    target.tvTitleUnlockMethodHeader = Utils.findRequiredViewAsType(source, R.id.tv_section_title_unlock_methods, "field 'tvTitleUnlockMethodHeader'", CustomTextView.class);
    target.tvTitleActiveMethodHeader = Utils.findRequiredViewAsType(source, R.id.tv_section_title_active_methods, "field 'tvTitleActiveMethodHeader'", CustomTextView.class);
    target.mContainerActiveMethodSection = Utils.findRequiredViewAsType(source, R.id.constraint_parent_view_active_methods, "field 'mContainerActiveMethodSection'", ConstraintLayout.class);
    target.mActivePaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_active_payment, "field 'mActivePaymentRecyclerView'", RecyclerView.class);
    target.mUnlockPaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_unlock_payment, "field 'mUnlockPaymentRecyclerView'", RecyclerView.class);
    target.mActivePaymentContainer = Utils.findRequiredViewAsType(source, R.id.container_active_payments, "field 'mActivePaymentContainer'", LinearLayout.class);
    target.mUnlockPaymentContainer = Utils.findRequiredViewAsType(source, R.id.container_unlock_payments, "field 'mUnlockPaymentContainer'", LinearLayout.class);
    target.mTopPromotionSectionView = Utils.findRequiredViewAsType(source, R.id.container_top_promotion, "field 'mTopPromotionSectionView'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mSectionActiveCardHeader = Utils.findRequiredViewAsType(source, R.id.container_section_active_card_header, "field 'mSectionActiveCardHeader'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so its description names both.
    View view = Utils.findRequiredView(source, R.id.info_tool_tip, "field 'mInfoTooltipView' and method 'onTooltipInfoClicked'");
    target.mInfoTooltipView = Utils.castView(view, R.id.info_tool_tip, "field 'mInfoTooltipView'", ImageView.class);
    tooltipClickView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTooltipInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EarnCashbackTabFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so a later unbind hits the check above.
    this.target = null;

    target.tvPromotionTitle = null;
    target.tvPromotionDesc = null;
    target.tvTitleUnlockMethodHeader = null;
    target.tvTitleActiveMethodHeader = null;
    target.mContainerActiveMethodSection = null;
    target.mActivePaymentRecyclerView = null;
    target.mUnlockPaymentRecyclerView = null;
    target.mActivePaymentContainer = null;
    target.mUnlockPaymentContainer = null;
    target.mTopPromotionSectionView = null;
    target.mLoadingContainer = null;
    target.mSectionActiveCardHeader = null;
    target.mInfoTooltipView = null;

    // Detaching the listener stops the view from calling back into the fragment after unbinding.
    tooltipClickView.setOnClickListener(null);
    tooltipClickView = null;
  }
}
