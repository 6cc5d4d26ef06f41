/*
 * Shows the payment-methods tab with an optional promotion banner, a list of active methods and a
 * list of methods the user can still add. onActivityCreated injects the presenter, hands it this
 * fragment, asks it for the "EarnCashback" set and then builds both lists and their adapters. The
 * presenter answers through showProgress, hideProgress and showCashbackList, which fills the
 * adapters and shows or hides each section. showCashbackList writes into activeAdapter and
 * unlockAdapter, so it relies on setupSections having run first. Tapping an item either opens a
 * card-detail dialog or follows the item's deep link, after logging analytics.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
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
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.JsonObject;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import util.common.ComponentProvider;

public class EarnCashbackTabFragment extends BackHandlingFragment implements EarnCashbackView {

    @BindView(R.id.tv_promotion_title) CustomTextView tvPromotionTitle;
    @BindView(R.id.tv_promotion_description) CustomTextView tvPromotionDesc;
    @BindView(R.id.tv_section_title_unlock_methods) CustomTextView tvTitleUnlockMethodHeader;
    @BindView(R.id.tv_section_title_active_methods) CustomTextView tvTitleActiveMethodHeader;
    /**
     * Its width is the limit that addTooltipLayoutListener compares against the active-methods
     * title width when it places the tooltip icon.
     */
    @BindView(R.id.constraint_parent_view_active_methods) ConstraintLayout mContainerActiveMethodSection;
    @BindView(R.id.rv_active_payment) RecyclerView mActivePaymentRecyclerView;
    @BindView(R.id.rv_unlock_payment) RecyclerView mUnlockPaymentRecyclerView;
    @BindView(R.id.container_active_payments) LinearLayout mActivePaymentContainer;
    @BindView(R.id.container_unlock_payments) LinearLayout mUnlockPaymentContainer;
    @BindView(R.id.container_top_promotion) LinearLayout mTopPromotionSectionView;
    @BindView(R.id.container_loading_home) RelativeLayout mLoadingContainer;
    @BindView(R.id.container_section_active_card_header) LinearLayout mSectionActiveCardHeader;
    /**
     * addTooltipLayoutListener casts this icon's parent to ConstraintLayout, so the icon must stay
     * a direct child of a ConstraintLayout in the layout.
     */
    @BindView(R.id.info_tool_tip) ImageView mInfoTooltipView;

    /**
     * Injected in onActivityCreated, so it is null before then; the null checks guard calls made
     * outside that window.
     */
    @Inject VoucherView presenter;

    /**
     * Raw lists from the latest response, replaced on every showCashbackList call; either may be
     * null when the response has no such list.
     */
    List activeMethods, unlockMethods;
    /**
     * Created once per setupSections call and kept; each new response only replaces their items.
     */
    private ActivePaymentMethodAdapter activeAdapter;
    private UnlockPaymentMethodssAdapter unlockAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_payment_methods_tab, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Injection must run before any presenter call, because the presenter field is empty until
        // then.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        
        if(presenter != null) {
            // Reload requests use the same "EarnCashback" key, so a reload fetches the same set as
            // the first load.
            presenter.loadPaymentMethods("EarnCashback");
        }

        // Creates the adapters that showCashbackList fills; without this step showCashbackList
        // would have no adapters to write into.
        setupSections();
    }

    @Override
    public void onDestroy() {
        if(presenter != null) {
            presenter.onRetry();
        }
        super.onDestroy();
    }

    @OnClick(R.id.info_tool_tip)
    public void onTooltipInfoClicked() {
        JsonObject props = new JsonObject();
        // Tags the analytics event with the tab it came from; the list item taps below use the
        // same tag.
        props.addProperty("currentTab", "EarnSTAR$Tab");
        AnalyticsTracker.trackButtonTapWithData(getContext(),
                "PaymentsScreen",
                "ActivePaymentMethodsTooltip", "Payments",
                "Tap on Active Payment Methods Tooltip", props);
        DialogUtils.showSimpleOneButtonDialog(getActivity(), getString(R.string.active_payment_tooltip_dialog_title),
                getString(R.string.active_payment_tooltip_dialog_description),
                getString(R.string.action_okay));
    }

    private void setupSections() {
        setupActivePaymentList();
        setupUnlockPaymentList();
    }

    /**
     * Skipped when the fragment is not attached, since there is then no activity whose fragment
     * manager could show the dialog.
     */
    private void showCardDetailDialog(StarPayCardModel starPayCardModel, boolean isShowOptionEdit) {
        if (getActivity() != null) {
            CardDetailsDialogFragment fragment = CardDetailsDialogFragment.newInstance(starPayCardModel, isShowOptionEdit);
            CommonDialogs.showDialogFragment(getActivity().getSupportFragmentManager(), fragment, "card_detail_dialog_tag");
        }
    }

    /**
     * View widths are only known after layout, so the comparison runs in a global layout callback
     * that removes itself on its first call and so runs once for each call of this method.
     */
    private void addTooltipLayoutListener() {
        ViewTreeObserver vto = tvTitleActiveMethodHeader.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvTitleActiveMethodHeader.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 360 px title inside a 360 px container gives true, so the title is
                // constrained and the icon is pinned to the parent's end; a 200 px title gives
                // false, so the title wraps its text and the icon sits right after it.
                boolean isMaxTitleWidth = tvTitleActiveMethodHeader.getWidth() >= mContainerActiveMethodSection.getWidth();

                ConstraintLayout mParentConstraintLayout = (ConstraintLayout) mInfoTooltipView.getParent();
                ConstraintSet mConstraintSet = new ConstraintSet();
                mConstraintSet.clone(mParentConstraintLayout);

                // A width of 0 in a ConstraintSet means match-constraint, so a title that fills
                // the row is sized by its constraints instead of pushing the icon out.
                mConstraintSet.constrainWidth(tvTitleActiveMethodHeader.getId(), isMaxTitleWidth ? 0 : ConstraintSet.WRAP_CONTENT);

                // remove the previous connection of tool tip icon
                if(isMaxTitleWidth) {
                    // Each branch clears the opposite side first, so the icon never keeps both its
                    // start and end links from an earlier pass.
                    mConstraintSet.clear(mInfoTooltipView.getId(), ConstraintSet.START);
                    // and then, update end constraint to be connected with end side of parent
                    mConstraintSet.connect(mInfoTooltipView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
                } else {
                    mConstraintSet.clear(mInfoTooltipView.getId(), ConstraintSet.END);
                    // and then, update start constraint to be connected with end side of title section
                    mConstraintSet.connect(mInfoTooltipView.getId(), ConstraintSet.START, tvTitleActiveMethodHeader.getId(), ConstraintSet.END);
                }
                // The changes stay in the ConstraintSet copy until they are applied here.
                mConstraintSet.applyTo(mParentConstraintLayout);
            }
        });
    }

    private void setupActivePaymentList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mActivePaymentRecyclerView.setLayoutManager(linearLayoutManager);
        activeAdapter = new ActivePaymentMethodAdapter(getContext());
        // Fixed size lets the list skip re-measuring itself when its items change; with nested
        // scrolling off, the list does not take part in nested scrolling with a scrolling parent.
        mActivePaymentRecyclerView.setHasFixedSize(true);
        mActivePaymentRecyclerView.setNestedScrollingEnabled(false);
        mActivePaymentRecyclerView.setAdapter(activeAdapter);
        activeAdapter.setItemClickListener(new ActivePaymentMethodAdapter.ItemClickListener() {
            @Override
            public void onItemClick(ActivePaymentMethodsModel cardModel) {
                // Ignores taps that reach the listener without a model.
                if(cardModel == null) {
                    return;
                }

                JsonObject props = new JsonObject();
                props.addProperty("currentTab", "EarnSTAR$Tab");
                // The card type goes into the event properties so the same event name covers every
                // card kind.
                props.addProperty("cardType", cardModel.getCardType());
                String label = String.format("Tap on My %s Card Button", cardModel.getName());
                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "PaymentsScreen",
                        String.format("MyPaymentMethodCardButton"), "Payments",
                        label, props);

                // The card type string must equal an enum name exactly. For example "VISA" opens
                // the detail dialog without the edit option, while any other type with a non-empty
                // URL goes to its deep link, and one without a URL only logs the tap.
                if(StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardModel.getCardType())
                        || StarPayCardUtils.CardBrand.VISA.name().equals(cardModel.getCardType())
                        || StarPayCardUtils.CardBrand.AMEX.name().equals(cardModel.getCardType())) {
                    showCardDetailDialog(cardModel.toStarPayCardModel(), false);
                } else if (!TextUtils.isEmpty(cardModel.getUrl())) {
                    // Every callback is empty, so the fragment does not react to the loading state
                    // or result of the link.
                    UrlUtils.handleDeepLink(getContext(), cardModel.getUrl(), true, new UrlUtils.LinkDataCallback() {
                        @Override
                        public void onResponse(DeepLinkParams deepLinkParams) {
                            // nothing
                        }

                        @Override
                        public void onShowLoading() {
                            // nothing
                        }

                        @Override
                        public void onHideLoading() {
                            // nothing
                        }

                        @Override
                        public void onOpenInBrowser() {
                            // nothing
                        }
                    });
                }
            }
        });
    }

    private void setupUnlockPaymentList() {
        // The default LinearLayoutManager is vertical, like the active list.
        mUnlockPaymentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        unlockAdapter = new UnlockPaymentMethodssAdapter(getContext());
        mUnlockPaymentRecyclerView.setHasFixedSize(true);
        mUnlockPaymentRecyclerView.setNestedScrollingEnabled(false);
        mUnlockPaymentRecyclerView.setAdapter(unlockAdapter);
        unlockAdapter.setItemClickListener(new UnlockPaymentMethodssAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PaymentMethodItem cardModel) {
                if(cardModel == null) {
                    return;
                }

                JsonObject props = new JsonObject();
                props.addProperty("currentTab", "EarnSTAR$Tab");
                props.addProperty("cardType", cardModel.getCardType());
                String label = String.format("Tap on Add New %s Card Button", cardModel.getName());
                AnalyticsTracker.trackButtonTapWithData(getContext(),
                        "PaymentsScreen",
                        String.format("AddNewPaymentMethodCardButton"), "Payments",
                        label, props);

                // The add tap also goes to the second logger, keyed by the card type as the
                // payment mode.
                JSONObject brazeProps = BrazeLogger.buildJsonProperty("paymentMode",
                        cardModel.getCardType());
                BrazeLogger.logActionWithProps(getContext(), "ManagePaymentMethodsEarnSTAR$TabAddPaymentMethodButton"
                        , "Manage Payment Methods - Earn STAR$ Tab", "Add Payment Method Button", brazeProps);

                // There is no card-brand check here; any item with a non-empty URL opens its link,
                // and one without a URL only logs the tap.
                if (!TextUtils.isEmpty(cardModel.getUrl())) {
                    UrlUtils.handleDeepLink(getContext(), cardModel.getUrl(), true, new UrlUtils.LinkDataCallback() {
                        @Override
                        public void onResponse(DeepLinkParams deepLinkParams) {
                            // nothing
                        }

                        @Override
                        public void onShowLoading() {
                            // nothing
                        }

                        @Override
                        public void onHideLoading() {
                            // nothing
                        }

                        @Override
                        public void onOpenInBrowser() {
                            // nothing
                        }
                    });
                }
            }
        });
    }

    /**
     * Lets the host activity re-fetch this tab after a card changes; it does nothing until the
     * presenter has been injected.
     */
    public void reloadCashbackTab() {
        if(presenter != null) {
            presenter.loadPaymentMethods("EarnCashback");
        }
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();

        // The screen view is logged each time the tab appears, not once per creation.
        BrazeLogger.logScreenViewSimple(getContext(), "ManagePaymentMethodsEarnSTAR$Tab",
                "Manage Payment Methods - Earn STAR$");
    }

    @Override
    public void hideProgress() {
        // setVisibility is only called when the visibility actually changes.
        if(mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        if(mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCashbackList(PaymentMethodsResponse paymentMethodsResponse) {
        String promotionTitle = paymentMethodsResponse.getTitle();
        String promotionDescription = paymentMethodsResponse.getDescription();
        // The banner is hidden only when both texts are empty; if only one is set, both are still
        // written, so the empty one shows blank.
        if(TextUtils.isEmpty(promotionTitle) && TextUtils.isEmpty(promotionDescription)) {
            mTopPromotionSectionView.setVisibility(View.GONE);
        } else {
            mTopPromotionSectionView.setVisibility(View.VISIBLE);
            tvPromotionTitle.setText(promotionTitle);
            tvPromotionDesc.setText(promotionDescription);
        }

        String titleActivePaymentMethod = paymentMethodsResponse.getActivePaymentMethodsHeader();
        String titleUnlockPaymentMethod = paymentMethodsResponse.getPaymentMethodsHeader();

        activeMethods = paymentMethodsResponse.getActivePaymentMethods();
        unlockMethods = paymentMethodsResponse.getPaymentMethods();

        // A null or empty list hides the whole section, header included; a non-empty list is
        // always shown, even when its header text is empty.
        if(activeMethods != null && !activeMethods.isEmpty()) {
            if(!TextUtils.isEmpty(titleActivePaymentMethod)) {
                tvTitleActiveMethodHeader.setText(titleActivePaymentMethod);
                mSectionActiveCardHeader.setVisibility(View.VISIBLE);
                mInfoTooltipView.setVisibility(View.VISIBLE);

                // New header text can change the title width, so the tooltip position is worked
                // out again after the next layout.
                addTooltipLayoutListener();
            } else {
                // Without header text, both the header row and its tooltip are hidden, and the
                // list below still shows.
                mInfoTooltipView.setVisibility(View.GONE);
                mSectionActiveCardHeader.setVisibility(View.GONE);
            }
            activeAdapter.setItems(activeMethods);
            mActivePaymentContainer.setVisibility(View.VISIBLE);
        } else {
            mActivePaymentContainer.setVisibility(View.GONE);
        }

        if(unlockMethods != null && !unlockMethods.isEmpty()) {
            // Hides the unlock header when it has no text, so no empty title line remains above
            // the list.
            if(!TextUtils.isEmpty(titleUnlockPaymentMethod)) {
                tvTitleUnlockMethodHeader.setText(titleUnlockPaymentMethod);
                tvTitleUnlockMethodHeader.setVisibility(View.VISIBLE);
            } else {
                tvTitleUnlockMethodHeader.setVisibility(View.GONE);
            }
            unlockAdapter.setItems(unlockMethods);
            mUnlockPaymentContainer.setVisibility(View.VISIBLE);
        } else {
            mUnlockPaymentContainer.setVisibility(View.GONE);
        }
    }
}
