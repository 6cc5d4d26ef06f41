/*
 * Shows the eCapitaVoucher payment-method tab, with a promotion banner, a list of saved cards and
 * a list of card types the user can add. In onActivityCreated the fragment is injected, registers
 * itself with the presenter through onResult, asks it to load methods and builds both lists. It
 * implements showProgress, hideProgress and showCashbackList, and showCashbackList fills the
 * sections from a PaymentMethodsResponse. Tapping a saved card logs analytics and opens
 * CardDetailsDialogFragment. Tapping an add-card item logs analytics and Braze events and passes
 * any URL to UrlUtils as a deep link. A one-shot preference entry can also open the details dialog
 * for a card just added as default.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.daldedor.mvp.VoucherView;
import app.deeplink.DeepLinkParams;
import app.ui.base.BackHandlingFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.daldedor.adapter.ActivePaymentMethodAdapter;
import com.zalverio.app.capitastar.module.daldedor.adapter.UnlockPaymentMethodssAdapter;
import com.zalverio.app.capitastar.module.daldedor.model.ActivePaymentMethodsModel;
import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodItem;
import com.zalverio.app.capitastar.module.daldedor.model.PaymentMethodsResponse;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import util.common.ComponentProvider;

public class ECVPurchaseTabFragment extends BackHandlingFragment implements EarnCashbackView {

    // region ui
    @BindView(R.id.tv_promotion_title)
    CustomTextView tvPromotionTitle;
    @BindView(R.id.tv_promotion_description)
    CustomTextView tvPromotionDesc;
    @BindView(R.id.tv_section_title_unlock_methods)
    CustomTextView tvAddCardSectionHeader;
    @BindView(R.id.tv_section_title_active_methods)
    CustomTextView tvSavedCardSectionHeader;
    @BindView(R.id.rv_active_payment)
    RecyclerView mSavedCardRecyclerView;
    @BindView(R.id.rv_unlock_payment)
    RecyclerView mAddCardRecyclerView;
    @BindView(R.id.container_active_payments)
    LinearLayout mSavedCardContainerSection;
    @BindView(R.id.container_unlock_payments)
    LinearLayout mAddCardContainerSection;
    @BindView(R.id.tv_saved_card_counter)
    CustomTextView tvSavedCardCounter;
    @BindView(R.id.container_limit_card_counter_view)
    LinearLayout mCounterSavedCardView;
    @BindView(R.id.container_top_promotion)
    LinearLayout mTopPromotionSectionView;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.container_section_active_card_header)
    LinearLayout mSectionActiveCardHeader;
    // end region ui

    // region Parameters
    @Inject
    VoucherView presenter;
    /**
     * Both adapters are null until setupLists runs, and showCashbackList calls setItems on them,
     * so it depends on that setup having happened first.
     */
    private ActivePaymentMethodAdapter activeAdapter;
    private UnlockPaymentMethodssAdapter unlockAdapter;

    /**
     * These hold the lists from the most recent response, are replaced on every showCashbackList
     * call, and may be null when the response has no such list.
     */
    List<ActivePaymentMethodsModel> activeCards;
    List<PaymentMethodItem> unlockCards;
    // end region parameters

    private void setupActivePaymentList() {

        // Vertical and not reversed, so saved cards appear top to bottom in the order the response
        // gives them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mSavedCardRecyclerView.setLayoutManager(linearLayoutManager);
        activeAdapter =  new ActivePaymentMethodAdapter(getContext());
        // Setting a fixed size and turning off nested scrolling means the list does not resize
        // itself for item changes and does not take part in nested scrolling with its parents.
        mSavedCardRecyclerView.setHasFixedSize(true);
        mSavedCardRecyclerView.setNestedScrollingEnabled(false);
        activeAdapter.setSource("eCapitaVoucherPurchase");
        mSavedCardRecyclerView.setAdapter(activeAdapter);
        activeAdapter.setItemClickListener(new ActivePaymentMethodAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ActivePaymentMethodsModel card) {
                      // A tap is ignored unless the card exists and converts to a
                      // StarPayCardModel. Otherwise the dialog would get a null model.
                      if(card != null && card.toStarPayCardModel()!= null){
                          JsonObject propertyTrackTile = new JsonObject();
                          propertyTrackTile.addProperty("currentTab", "EarnECVPurchaseTab");
                          propertyTrackTile.addProperty("cardType", card.getCardType());

                          AnalyticsTracker.trackButtonTapWithData(getContext(), "PaymentsScreen", "MyPaymentMethodCardButton", "Payments",  String.format("Tap on My %s Card Button", card.getName()), propertyTrackTile);
                          // False is passed because a tap on a list entry is never treated as a
                          // newly added default card, unlike the preference path at the end of
                          // showCashbackList.
                          openCardDetails(ECVPurchaseTabFragment.this, card.toStarPayCardModel(),false);
                      }
            }
        });

    }

    /**
     * The default LinearLayoutManager constructor is also vertical, so both lists lay out the same
     * way.
     */
    private void setupUnlockPaymentList() {
        mAddCardRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        unlockAdapter = new UnlockPaymentMethodssAdapter(getContext());
        mAddCardRecyclerView.setHasFixedSize(true);
        mAddCardRecyclerView.setNestedScrollingEnabled(false);
        mAddCardRecyclerView.setAdapter(unlockAdapter);
        unlockAdapter.setItemClickListener(new UnlockPaymentMethodssAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PaymentMethodItem unlockCard) {
                if (unlockCard != null) {
                    JsonObject propertyTrackTile = new JsonObject();
                    propertyTrackTile.addProperty("currentTab", "EarnECVPurchaseTab");
                    propertyTrackTile.addProperty("cardType", unlockCard.getCardType());

                    AnalyticsTracker.trackButtonTapWithData(getContext(), "PaymentsScreen", "MyPaymentMethodCardButton", "Payments",  String.format("Tap on Add New %s Card Button", unlockCard.getName()), propertyTrackTile);
                    // The Braze event carries the card type under paymentMode, while the analytics
                    // event carries it under cardType.
                    JSONObject jProperty = BrazeLogger.buildJsonProperty("paymentMode", unlockCard.getCardType());
                    BrazeLogger.logActionWithProps(getContext(), "ManagePaymentMethodseCapitaVoucherPurchaseTabAddPaymentMethodButton", "Manage Payment Methods - eCapitaVoucher Purchase Tab", "Add Payment Method Button", jProperty);
                    // With a null or empty URL the tap is only logged and nothing opens.
                    if (!TextUtils.isEmpty(unlockCard.getUrl())) {

                        // The deep link is handled by UrlUtils; no result is needed here.
                        UrlUtils.handleDeepLink(getContext(), unlockCard.getUrl(), true, new UrlUtils.LinkDataCallback() {
                            @Override
                            public void onResponse(DeepLinkParams params) {

                            }

                            @Override
                            public void onShowLoading() {

                            }

                            @Override
                            public void onHideLoading() {

                            }

                            @Override
                            public void onOpenInBrowser() {
                            }
                        });
                    }
                }

            }
        });
    }

    private void setupLists() {
        setupActivePaymentList();
        setupUnlockPaymentList();
    }

    /**
     * Static entry point used from the anonymous click listener. It forwards to the fragment's
     * private dialog method.
     */
    static void openCardDetails(final ECVPurchaseTabFragment fragment, StarPayCardModel card, boolean isDefaultCard){
        fragment.showCardDetailsDialog(card, isDefaultCard);
    }

    private void showCardDetailsDialog(StarPayCardModel card, boolean isDefaultCard){
        // When the fragment is detached from its activity there is no fragment manager, so no
        // dialog is shown.
        if(getActivity() != null){
            final CardDetailsDialogFragment fragment = CardDetailsDialogFragment.newInstance(card, isDefaultCard);
            CommonDialogs.showDialogFragment(getActivity().getSupportFragmentManager(), fragment, "card_detail_dialog_tag");
        }
    }


    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        BrazeLogger.logScreenViewSimple(getContext(), "ManagePaymentMethodseCapitaVoucherPurchase", "Manage Payment Methods - eCapitaVoucher Purchase");

    }

    /**
     * Reloads with the same argument used in onActivityCreated, and does nothing when injection
     * has not set the presenter.
     */
    public void loadPaymentMethods(){
        if(presenter!= null){

        presenter.loadPaymentMethods("eCapitaVoucher");
        }
    }

    // region lifecycle
    @Override
    public void hideProgress() {
        // Visibility is only written when it differs, so repeated hide or show calls leave the
        // view untouched.
        if(mLoadingContainer.getVisibility() != View.GONE){
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if(mLoadingContainer.getVisibility() != View.VISIBLE){
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before any use of presenter, because that field is only set by the
        // session component.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        if (presenter != null) {
            presenter.loadPaymentMethods("eCapitaVoucher");
        }
        // Creates the adapters that showCashbackList fills with items.
        setupLists();

    }

    /**
     * The binding class wraps this in a debouncing listener, so rapid repeat taps open only one
     * dialog and log only one event.
     */
    @OnClick(R.id.container_limit_card_counter_view)
    public void onAddedCardTooltipClicked() {
        // show tooltip dialog here
        DialogUtils.showSimpleOneButtonDialogWithOption(getActivity(),
                getString(R.string.payment_dialog_active_card_limit_title),
                getString(R.string.payment_dialog_active_card_limit_description),
                getString(R.string.action_okay),
                R.style.Heading_4_Purple);
        JsonObject propertyTrackTile = new JsonObject();
        propertyTrackTile.addProperty("currentTab", "EarnECVPurchaseTab");

        AnalyticsTracker.trackButtonTapWithData(getContext(), "PaymentsScreen", "CardLimitTooltip", "Payments", "Tap on Card Limit Tooltip", propertyTrackTile);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_payment_methods_tab, container);
    }

    @Override
    public void onDestroy() {
        // The presenter is told through onRetry before the fragment is torn down, and only when
        // injection set it.
        if (presenter != null) {
            presenter.onRetry();
        }
        super.onDestroy();
    }// endregion

    @Override
    public void showCashbackList(PaymentMethodsResponse cashbacks) {
        String promotionTitle = cashbacks.getTitle();
        String promotionDesc = cashbacks.getDescription();
        // The banner shows if either text is present. For example, title "Sale" with an empty
        // description shows the banner with a blank description line. Only when both are empty is
        // it hidden.
        if (!TextUtils.isEmpty(promotionTitle) || !TextUtils.isEmpty(promotionDesc)) {
            mTopPromotionSectionView.setVisibility(View.VISIBLE);
            tvPromotionTitle.setText(promotionTitle);
            tvPromotionDesc.setText(promotionDesc);
        } else {
            mTopPromotionSectionView.setVisibility(View.GONE);
        }

        String activePaymentHeaderTitle = cashbacks.getActivePaymentMethodsHeader();
        String paymentsHeaderTitle = cashbacks.getPaymentMethodsHeader();

        activeCards = cashbacks.getActivePaymentMethods();
        unlockCards = cashbacks.getPaymentMethods();

        // A null or empty saved-card list hides the whole saved-card section and leaves the
        // adapter's previous items unchanged.
        if (activeCards != null && !activeCards.isEmpty()) {
            mCounterSavedCardView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(activePaymentHeaderTitle)) {
                tvSavedCardSectionHeader.setText(activePaymentHeaderTitle);
                // The counter text is only updated when a header title exists. With three cards,
                // FormatUtils.sizeOf(activeCards) supplies the value for the
                // payment_saved_card_counter format.
                tvSavedCardCounter.setText(getResources().getString(R.string.payment_saved_card_counter, FormatUtils.sizeOf(activeCards)));

                mSectionActiveCardHeader.setVisibility(View.VISIBLE);
            } else {
                mSectionActiveCardHeader.setVisibility(View.GONE);
            }
            activeAdapter.setItems(activeCards);
            mSavedCardContainerSection.setVisibility(View.VISIBLE);

        } else {
            mSavedCardContainerSection.setVisibility(View.GONE);
        }

        // The add-card section follows the same rules: it is hidden for a null or empty list, and
        // the header is shown only when there is title text.
        if (unlockCards != null && !unlockCards.isEmpty()) {
            if (!TextUtils.isEmpty(paymentsHeaderTitle)) {
                tvAddCardSectionHeader.setText(paymentsHeaderTitle);
                tvAddCardSectionHeader.setVisibility(View.VISIBLE);
            } else {
                tvAddCardSectionHeader.setVisibility(View.GONE);

            }

            unlockAdapter.setItems(unlockCards);
            mAddCardContainerSection.setVisibility(View.VISIBLE);
        } else {
            mAddCardContainerSection.setVisibility(View.GONE);
        }

        // The entry is read, then removed before the dialog opens, so a later response does not
        // open the same card again. isDefaultCard is true only on this path.
        if(SharePreferenceUtils.getStarPayCard(getContext(), "key_add_card_success_as_default") != null){
            StarPayCardModel defaultCard = SharePreferenceUtils.getStarPayCard(getContext(), "key_add_card_success_as_default");
            SharePreferenceUtils.removeEntry(getContext(), "key_add_card_success_as_default");
            showCardDetailsDialog(defaultCard, true);
        }
    }
}
