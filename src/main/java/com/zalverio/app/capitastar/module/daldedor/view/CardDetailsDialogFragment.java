/*
 * Shows one stored payment card in a bottom sheet that cannot be dragged or cancelled. The sheet
 * shows the brand logo, last digits, expiry, the expiring-soon and default labels, an optional
 * promotion banner, a switch to make the card the default, and a remove button. onCreate injects
 * the presenter, registers the sheet with it, copies the card and an auto-set flag from the
 * arguments, and loads the stored card list; onViewCreated binds the views and caps the scroll
 * area after the first layout. Toggling the switch and tapping remove each open a confirmation
 * dialog, and only the confirm button calls the presenter. Results come back through the view
 * methods or a callback, which notify the host activity's CardActionListener and may dismiss the
 * sheet.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogVerticalTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;
import app.analytics.AnalyticsTracker;
import app.daldedor.mvp.DaldeDorView;
import util.common.ComponentProvider;
import app.drawable.DrawableLoader;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements CardDetailsView so the injected presenter can push progress, updated card state and
 * the empty-state redirect back into this sheet.
 */
public class CardDetailsDialogFragment extends BottomSheetDialogFragment implements CardDetailsView {

    @BindView(R.id.container_content)
    ConstraintLayout mContainerContentView;

    @BindView(R.id.card_detail_dialog_title)
    CustomTextView mDialogTitleView;

    @BindView(R.id.parent_view)
    RelativeLayout mParentView;

    @BindView(R.id.tv_card_expiry_status)
    CustomTextView mCardExpiryStatus;

    @BindView(R.id.iv_card_logo)
    ImageView mCardLogoView;

    @BindView(R.id.tv_card_digits)
    CustomTextView mCardNumberView;

    @BindView(R.id.tv_expiry_date)
    CustomTextView mExpiryDateView;

    @BindView(R.id.tv_default_card_status)
    CustomTextView mCardDefaultStatusView;

    @BindView(R.id.container_dialog_card_detail)
    FrameLayout mHeaderView;

    @BindView(R.id.container_bottom)
    LinearLayout mBottomView;

    @BindView(R.id.body_content_container)
    ScrollView mScrollView;

    @BindView(R.id.loading_view)
    FrameLayout mLoadingView;

    @BindView(R.id.top_promotion_section_container)
    LinearLayout mTopPromotionSectionView;

    @BindView(R.id.tv_top_promotion_message)
    CustomTextView mPromotionMessageView;

    @BindView(R.id.container_default_switch_btn)
    LinearLayout mContainerSwitchBtnView;

    @BindView(R.id.sb_set_default_card_button)
    SwitchButton mDefaultSwitchButton;

    @BindView(R.id.proceed_arrow_btn)
    ImageView mBannerMessageBtnView;

    /**
     * Set in onAttach only when the host context implements CardActionListener and cleared in
     * onDetach, so every use is null-checked.
     */
    private CardActionListener listener;
    /**
     * Kept from onAttach and used for loading drawables and rendering the banner HTML.
     */
    private Context context;
    /**
     * Copied from the "key_card_detail" argument in onCreate; bindCard, setupPromotionMessage and
     * the remove flow skip their work when it is null.
     */
    private StarPayCardModel cardModel;
    /**
     * Filled by the session component in onCreate; the presenter receives this sheet as its view
     * right after injection.
     */
    @Inject
    DaldeDorView presenter;
    private Unbinder unbinder;
    /**
     * Snapshot of the stored cards taken in onCreate; it decides whether the default switch is
     * shown and which last digits appear in the confirmation text.
     */
    private List<StarPayCardModel> cards;
    private boolean isDefaultCard; //use for compare with the status when Switch Button changed.
    /**
     * Read from the "key_set_card_default" argument; when true, bindCard turns the switch on once
     * so the set-default confirmation opens right away.
     */
    boolean shouldSetDefaultOnShow = false;

    /**
     * Detaches itself first, so setChecked calls made while the confirmation dialog is open (the
     * cancel path resets the switch) cannot open a second dialog; either dialog button re-attaches
     * it. defaultStatus logs isDefaultCard, which still holds the state from before the toggle.
     */
    private final CompoundButton.OnCheckedChangeListener defaultCheckListener = (buttonView, isChecked) -> {
        mDefaultSwitchButton.setOnCheckedChangeListener(null);

        JsonObject data = new JsonObject();
        data.addProperty("defaultStatus", isDefaultCard ? "On" : "Off");
        data.addProperty("cardType", cardModel.getCardType());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CardDetailsScreen",
                "SetPrimaryCardButton",
                "Card Details",
                "Tap on Set Primary Option Button",
                data);
        // isChecked true gives the "set as default" wording, and false gives the "change default"
        // wording.
        showDefaultCardDialog(isChecked);
    };

    @Override
    public void showEmptyState() {
        // Opens the result screen with the generic card-default error type, then closes the sheet;
        // dismissAllowingStateLoss avoids an exception if the activity state is already saved.
        Intent intent = new Intent(getActivity(), DaldeDorResultActivity.class);
        intent.putExtra("key_result_type", DaldeDorResultActivity.DaldeDorResultType.ERROR_GENERIC_CARD_DEFAULT);
        startActivity(intent);
        dismissAllowingStateLoss();
    }

    @Override
    public void hideProgress() {
        // Visibility changes only when it differs, so repeated calls from the presenter do
        // nothing.
        if (mLoadingView.getVisibility() != View.GONE)
            mLoadingView.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        if (mLoadingView.getVisibility() != View.VISIBLE)
            mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCardDetails(StarPayCardModel card) {
        // Called by the presenter after a card change: it refreshes the default label from the
        // returned card and passes the current switch position to the host.
        mCardDefaultStatusView.setVisibility(card.isPrimary() ? View.VISIBLE : View.GONE);
        if (listener != null)
            listener.onCardStatusChanged(card, mDefaultSwitchButton.isChecked());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof CardActionListener) {
            listener = (CardActionListener) context;
        }
    }

    @OnClick(R.id.btn_close)
    public void onClosePopup() {
        AnalyticsTracker.trackButtonTap(getContext(), "CardDetailsScreen",
                "CloseButton",
                "Card Details",
                "Tap on Close Button");

        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before presenter.onResult(this), because the presenter field is null
        // until then.
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetTopTransparentDialogTheme);
        // Back press and outside taps do not close the sheet; it closes only through the close
        // button, the empty-state redirect or a successful removal.
        setCancelable(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key_card_detail")) {
                cardModel = bundle.getParcelable("key_card_detail");
            }
            if (bundle.containsKey("key_set_card_default")) {
                shouldSetDefaultOnShow = bundle.getBoolean("key_set_card_default");
            }
        }
        // The arguments are dropped once their values are in fields, so a later onCreate of this
        // fragment sees a null bundle and leaves cardModel and the flag unset.
        setArguments(null);
        cards = StarPayCardUtils.loadStoredCards();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // When shown, the Material sheet container is found by its design_bottom_sheet id, fully
        // expanded and made non-draggable, so a swipe cannot collapse or close it.
        dialog.setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheetLayout = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
            if (bottomSheetLayout != null) {
                BottomSheetBehavior sheetBehaviour = BottomSheetBehavior.from(bottomSheetLayout);
                sheetBehaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
                sheetBehaviour.setDraggable(false);
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_card_detail_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the window decor transparent so only the inflated layout draws a visible
            // background.
            getDialog().getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings before the view is destroyed; the check covers a view
        // that was never bound.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Cleared so presenter or removal callbacks that arrive after detach do not reach the old
        // activity.
        listener = null;
        super.onDetach();
    }

    @OnClick(R.id.btn_remove_card)
    public void onRemoveCardClicked() {
        JsonObject data = new JsonObject();
        // defaultStatus reports the last confirmed default state, not the switch's current
        // position.
        data.addProperty("defaultStatus", isDefaultCard ? "On" : "Off");
        data.addProperty("cardType", cardModel.getCardType());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "CardDetailsScreen",
                "DeleteCardButton",
                "Card Details",
                "Tap on Delete Card Button",
                data);
        showRemoveCardDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the screen-view event, and that event reads cardModel's type.
        setupViews();
        JsonObject data = new JsonObject();
        data.addProperty("cardType", cardModel.getCardType());
        AnalyticsTracker.trackScreenViewWithData(getContext(), "CardDetailsScreen",
                "Card Details",
                data);

        // The listener removes itself on its first call, so the scroll limit is computed once from
        // the first measured sizes.
        mContainerContentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContainerContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Limit the scroll area to the space left beside header, bottom bar and card info
                int headerInfo = getResources().getDimensionPixelSize(R.dimen.dimen_size_90dp);
                int header = mHeaderView.getMeasuredHeight();
                int bottom = mBottomView.getMeasuredHeight();
                int scrollViewHeight = mScrollView.getMeasuredHeight();
                // Example: parent 1600px, header 200, bottom 180, and 90dp at density 3 (270px)
                // leave 950px; a scroll view measured at 1200 is capped to 950 and scrolls, while
                // one at 600 keeps 600.
                int availableSpace = mParentView.getHeight() - (header + bottom + headerInfo);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mScrollView.getLayoutParams();
                params.matchConstraintMaxHeight = Math.min(scrollViewHeight, availableSpace);
                mScrollView.setLayoutParams(params);
            }
        });
    }

    private void bindCard() {
        if (cardModel != null) {
            String cardType = cardModel.getCardType();
            if (!TextUtils.isEmpty(cardType)) {
                // Brands are matched by exact, case-sensitive enum names; an empty or unknown type
                // leaves the layout's default logo in place.
                if (StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardType)) {
                    mCardLogoView.setImageDrawable(DrawableLoader.loadDrawable(context, context, R.drawable.mc_logo_large));
                } else if (StarPayCardUtils.CardBrand.VISA.name().equals(cardType)) {
                    mCardLogoView.setImageDrawable(DrawableLoader.loadDrawable(context, context, R.drawable.visa_logo_large));
                } else if (StarPayCardUtils.CardBrand.AMEX.name().equals(cardType)) {
                    mCardLogoView.setImageDrawable(DrawableLoader.loadDrawable(context, context, R.drawable.amex_logo_large));
                }
            }

            String lastDigits = cardModel.getLast4();
            // Empty or null last digits hide the field instead of showing a blank line.
            mCardNumberView.setVisibility(TextUtils.isEmpty(lastDigits) ? View.GONE : View.VISIBLE);
            mCardNumberView.setText(lastDigits);

            String expiryDate = cardModel.getExpiry();
            mExpiryDateView.setVisibility(TextUtils.isEmpty(expiryDate) ? View.GONE : View.VISIBLE);
            mExpiryDateView.setText(expiryDate);

            mCardExpiryStatus.setVisibility(cardModel.isExpiringSoon() ? View.VISIBLE : View.GONE);
            mCardDefaultStatusView.setVisibility(cardModel.isPrimary() ? View.VISIBLE : View.GONE);

            // The switch is set before the listener is attached on the first bind, so showing the
            // current state does not open a dialog.
            isDefaultCard = cardModel.isPrimary();
            mDefaultSwitchButton.setChecked(isDefaultCard);

            mDefaultSwitchButton.setOnCheckedChangeListener(defaultCheckListener);
            // The switch row appears only when more than one card is stored, since a single card
            // cannot be swapped for another default.
            mContainerSwitchBtnView.setVisibility(hasMultipleCards() ? View.VISIBLE : View.GONE);
            if (shouldSetDefaultOnShow) {
                // This fires the listener and opens the set-default dialog only if the switch was
                // off; for a card that is already primary, setChecked(true) changes nothing and no
                // dialog appears.
                mDefaultSwitchButton.setChecked(true);
                shouldSetDefaultOnShow = false;
            }
        }
    }

    private void setupViews() {
        mDialogTitleView.setText(getResources().getString(R.string.payment_card_detail_title_screen));
        setupPromotionMessage();
        // The banner is set up before the card fields; both read cardModel.
        bindCard();
    }

    private boolean hasMultipleCards() {
        // With zero or one stored card, or no list, this is false and the switch row stays hidden.
        return cards != null && FormatUtils.sizeOf(cards) > 1;
    }

    public static CardDetailsDialogFragment newInstance(StarPayCardModel card, boolean shouldSetDefault) {
        CardDetailsDialogFragment fragment = new CardDetailsDialogFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate.
        bundle.putParcelable("key_card_detail", card);
        bundle.putBoolean("key_set_card_default", shouldSetDefault);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showRemoveCardDialog() {
        // Nothing is shown when the card or its type is missing.
        if (cardModel != null && !TextUtils.isEmpty(cardModel.getCardType())) {
            // Captured as final so the dialog and removal callbacks use this card even if the
            // field changes later.
            final StarPayCardModel card = cardModel;

            String description;
            // This comparison ignores case, unlike bindCard; the Mastercard text takes the last
            // digits as two format arguments and the others take them once.
            if (StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(card.getCardType())) {
                description = getString(R.string.payment_card_detail_remove_mastercard_dialog_description, card.getLast4(), card.getLast4());
            } else {
                description = getString(R.string.payment_card_detail_remove_non_mastercard_dialog_description, card.getLast4());
            }

            // One payload is shared by the popup-view event and both button events.
            final JsonObject data = new JsonObject();
            data.addProperty("cardType", cardModel.getCardType());
            AnalyticsTracker.trackPopUpViewWithData(getContext(), "DeleteCardPopUp",
                    "Delete Card", data);
            DialogUtils.showDefaultVerticalTwoButtonDialog(getActivity(), new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
                @Override
                public void onFirstButtonClicked() {
                    if (presenter != null) {
                        // On failure the sheet stays open and a one-button dialog shows the cause;
                        // on success the host is told which card went, and the sheet closes.
                        presenter.removeCard(card, new RemoveCardCallback() {
                            @Override
                            public void onRemoveFailed(String cause) {
                                DialogUtils.showSimpleOneButtonDialog(getActivity(), getString(R.string.payment_card_detail_remove_card_dialog_fail_title),
                                        getString(R.string.payment_card_detail_remove_card_dialog_fail_message, cause),
                                        getString(R.string.action_okay));
                            }

                            @Override
                            public void onRemoved() {
                                if (listener != null) {
                                    listener.onCardRemoved(card);
                                }
                                dismissAllowingStateLoss();
                            }
                        });
                        // The tap is logged as soon as the request starts, whatever its outcome.
                        AnalyticsTracker.trackButtonTapWithData(getContext(), "DeleteCardPopUp",
                                "DeleteButton",
                                "Delete Card",
                                "Tap on Delete Button",
                                data);
                    }
                }

                @Override
                public void onSecondButtonClicked() {
                    // Cancelling only logs the tap; the sheet and card stay unchanged.
                    AnalyticsTracker.trackButtonTapWithData(getContext(), "DeleteCardPopUp",
                            "CloseButton",
                            "Delete Card",
                            "Tap on Close Button",
                            data);
                }
            }, getString(R.string.payment_card_detail_remove_card_dialog_title),
                    description,
                    getString(R.string.payment_card_detail_dialog_action_remove_card),
                    getString(R.string.action_close));
        }
    }

    /**
     * isDefault true asks to make this card the default and names the current primary card's last
     * digits; false asks to change the default and names the first non-primary card.
     */
    private void showDefaultCardDialog(final boolean isDefault) {
        String title = isDefault ? getString(R.string.payment_card_detail_dialog_title_confirm_default_card)
                : getString(R.string.payment_card_detail_dialog_title_confirm_default_card_reverse);
        String description = isDefault ? getString(R.string.payment_card_detail_dialog_desc_confirm_default_card, getDefaultCardNumber()) :
                getString(R.string.payment_card_detail_dialog_desc_confirm_reverse_default_card, getNonDefaultCardNumber());
        String positiveBtnText = isDefault ? getString(R.string.payment_card_detail_dialog_action_set_default) :
                getString(R.string.payment_card_detail_dialog_action_change_default);

        final String popupName = isDefault ? "SetAsDefaultPopup" : "ChangeDefaultCardPopUp";
        final String btnConfirmName = isDefault ? "SetAsDefaultButton" : "ChangeDefaultCardButton";
        final String btnCancelName = "CloseButton";
        final String screenTitle = isDefault ? "Set As Default" : "Change Default Card";
        final String btnConfirmTitle = isDefault ? "Tap on Set As Default Button" : "Tap on Change Default Card Button";
        final String btnCancelTitle = "Tap on Close Button";

        final JsonObject data = new JsonObject();
        data.addProperty("cardType", cardModel.getCardType());
        AnalyticsTracker.trackPopUpViewWithData(getContext(), popupName,
                screenTitle, data);

        DialogUtils.showDefaultVerticalTwoButtonDialog(getActivity(), new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
            @Override
            public void onFirstButtonClicked() {

                if (cardModel != null && presenter != null) {
                    // Confirming updates the model, asks the presenter to save it, records the new
                    // confirmed state, and leaves the switch where the user put it.
                    cardModel.setPrimary(isDefault);
                    presenter.setPrimaryCard(cardModel);
                    isDefaultCard = isDefault;

                    // The listener is re-attached here because defaultCheckListener removed it
                    // before opening this dialog.
                    mDefaultSwitchButton.setOnCheckedChangeListener(defaultCheckListener);


                    AnalyticsTracker.trackButtonTapWithData(getContext(), popupName,
                            btnConfirmName,
                            screenTitle,
                            btnConfirmTitle,
                            data);
                }
            }

            @Override
            public void onSecondButtonClicked() {
                // Cancelling puts the switch back to the last confirmed state while the listener
                // is still detached, so this reset opens no new dialog.
                mDefaultSwitchButton.setChecked(isDefaultCard);
                mDefaultSwitchButton.setOnCheckedChangeListener(defaultCheckListener);
                AnalyticsTracker.trackButtonTapWithData(getContext(), popupName,
                        btnCancelName,
                        screenTitle,
                        btnCancelTitle,
                        data);
            }
        }, title, description, positiveBtnText, getString(R.string.action_close));
    }

    /**
     * Returns the last digits of the first primary card in the list; example: with A primary 1111,
     * B 2222 and C 3333 the result is 1111, and it is "" when none is primary or the list is
     * empty.
     */
    private String getDefaultCardNumber() {
        if (cards != null && !cards.isEmpty()) {
            for (StarPayCardModel card : cards) {
                if (card != null && card.isPrimary()) {
                    return card.getLast4();
                }
            }
        }
        return "";
    }

    /**
     * Returns the first non-primary card's last digits; with the same list the result is 2222, and
     * "" when every card is primary.
     */
    private String getNonDefaultCardNumber() {
        if (cards != null && !cards.isEmpty()) {
            for (StarPayCardModel card : cards) {
                if (card != null && !card.isPrimary()) {
                    return card.getLast4();
                }
            }
        }
        return "";
    }

    private void setupPromotionMessage() {
        // The banner shows only when it exists and its isShowBanner flag is set; otherwise the
        // section is hidden.
        if (cardModel != null && cardModel.getBanner() != null && cardModel.getBanner().isShowBanner()) {
            // A null or empty message or URL becomes "", so later calls never get null.
            String message = !TextUtils.isEmpty(cardModel.getBanner().getMessage()) ? cardModel.getBanner().getMessage() : "";
            final String url = !TextUtils.isEmpty(cardModel.getBanner().getUrl()) ? cardModel.getBanner().getUrl() : "";

            // Links inside the HTML message pass their URL to the deep-link handler, and empty
            // results are ignored.
            ViewTextUtils.setHtmlTextWithLinks(context, mPromotionMessageView, message, new StringListener() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        UrlUtils.handleDeepLink(getContext(), result, true, null);
                    }
                }
            });

            mBannerMessageBtnView.setOnClickListener(v -> {
                // Briefly disables the arrow so a double tap does not open the link twice; the tap
                // is logged even when there is no URL.
                ViewTextUtils.disableViewTemporarily(v);
                if (!TextUtils.isEmpty(url)) {
                    UrlUtils.handleDeepLink(getContext(), url, true, null);
                }

                JsonObject data = new JsonObject();
                data.addProperty("cardType", cardModel.getCardType());
                AnalyticsTracker.trackButtonTapWithData(getContext(), "CardDetailsScreen",
                        "ServiceMessageBanner",
                        "Card Details",
                        "Tap on Service Message Banner",
                        data);
            });

            mTopPromotionSectionView.setVisibility(View.VISIBLE);
        } else {
            mTopPromotionSectionView.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter reports the outcome of removeCard here: onRemoveFailed carries a cause that is
     * shown to the user, and onRemoved notifies the host and dismisses the sheet.
     */
    public interface RemoveCardCallback {
        void onRemoveFailed(String cause);

        void onRemoved();
    }
}
