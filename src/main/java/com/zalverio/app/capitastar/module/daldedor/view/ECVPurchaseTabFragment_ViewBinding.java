/*
 * Connects the fragment's view fields and its card-limit tooltip click handler to views in the
 * inflated layout, and undoes all of that in unbind. The constructor looks up every view by id and
 * assigns it to the matching field. unbind clears the fields and detaches the click listener.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;

/**
 * Holds the fragment only between construction and unbind, so after unbind the binding keeps no
 * reference to it.
 */
public class ECVPurchaseTabFragment_ViewBinding implements Unbinder {
  private ECVPurchaseTabFragment target;

  /**
   * The tooltip container is kept here because it is the only view given a listener, and unbind
   * must detach that listener.
   */
  private View counterView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type. The description string
   * names the field and so identifies which binding failed.
   */
  public ECVPurchaseTabFragment_ViewBinding(final ECVPurchaseTabFragment target, View source) {
    this.target = target;

    View view;
    target.tvPromotionTitle = Utils.findRequiredViewAsType(source, R.id.tv_promotion_title, "field 'tvPromotionTitle'", CustomTextView.class);
    target.tvPromotionDesc = Utils.findRequiredViewAsType(source, R.id.tv_promotion_description, "field 'tvPromotionDesc'", CustomTextView.class);
    target.tvAddCardSectionHeader = Utils.findRequiredViewAsType(source, R.id.tv_section_title_unlock_methods, "field 'tvAddCardSectionHeader'", CustomTextView.class);
    target.tvSavedCardSectionHeader = Utils.findRequiredViewAsType(source, R.id.tv_section_title_active_methods, "field 'tvSavedCardSectionHeader'", CustomTextView.class);
    target.mSavedCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_active_payment, "field 'mSavedCardRecyclerView'", RecyclerView.class);
    target.mAddCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_unlock_payment, "field 'mAddCardRecyclerView'", RecyclerView.class);
    target.mSavedCardContainerSection = Utils.findRequiredViewAsType(source, R.id.container_active_payments, "field 'mSavedCardContainerSection'", LinearLayout.class);
    target.mAddCardContainerSection = Utils.findRequiredViewAsType(source, R.id.container_unlock_payments, "field 'mAddCardContainerSection'", LinearLayout.class);
    target.tvSavedCardCounter = Utils.findRequiredViewAsType(source, R.id.tv_saved_card_counter, "field 'tvSavedCardCounter'", CustomTextView.class);
    // One lookup serves both the mCounterSavedCardView field and the onAddedCardTooltipClicked
    // handler, so its description names both.
    view = Utils.findRequiredView(source, R.id.container_limit_card_counter_view, "field 'mCounterSavedCardView' and method 'onAddedCardTooltipClicked'");
    target.mCounterSavedCardView = Utils.castView(view, R.id.container_limit_card_counter_view, "field 'mCounterSavedCardView'", LinearLayout.class);
    counterView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after the previous one. This
    // stops a double tap from showing two tooltip dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddedCardTooltipClicked();
      }
    });
    target.mTopPromotionSectionView = Utils.findRequiredViewAsType(source, R.id.container_top_promotion, "field 'mTopPromotionSectionView'", LinearLayout.class);
    target.mLoadingContainer = Utils.findRequiredViewAsType(source, R.id.container_loading_home, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mSectionActiveCardHeader = Utils.findRequiredViewAsType(source, R.id.container_section_active_card_header, "field 'mSectionActiveCardHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ECVPurchaseTabFragment target = this.target;
    // A second unbind call fails fast rather than clearing already-null fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPromotionTitle = null;
    target.tvPromotionDesc = null;
    target.tvAddCardSectionHeader = null;
    target.tvSavedCardSectionHeader = null;
    target.mSavedCardRecyclerView = null;
    target.mAddCardRecyclerView = null;
    target.mSavedCardContainerSection = null;
    target.mAddCardContainerSection = null;
    target.tvSavedCardCounter = null;
    target.mCounterSavedCardView = null;
    target.mTopPromotionSectionView = null;
    target.mLoadingContainer = null;
    target.mSectionActiveCardHeader = null;

    // Detaching the listener releases the anonymous listener's hold on the fragment along with the
    // view reference.
    counterView.setOnClickListener(null);
    counterView = null;
  }
}
