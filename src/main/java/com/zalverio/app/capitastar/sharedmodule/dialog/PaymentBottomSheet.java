/*
 * Bottom sheet for picking a stored payment card and confirming it. The card passed in the
 * arguments under "selected_card_model" is preselected in PaymentMethodView, whose onCardChanged
 * callback keeps selectedCard and the description text current. Confirm either stops at a
 * card-limit dialog, or reports the card and the "payment_type" argument to PaymentSheetListener,
 * logs the tap and dismisses. Close reports onClose and dismisses, and the sheet can be neither
 * dragged nor cancelled by tapping outside.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;
import com.zalverio.app.capitastar.module.daldedor.view.PaymentMethodsActivity;
import com.zalverio.app.capitastar.sharedmodule.views.PaymentMethodView;
import com.zalverio.app.capitastar.utils.app.DialogUtils;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;

public class PaymentBottomSheet extends BottomSheetDialogFragment {
    /**
     * Taken from the dialog in onCreateView; configureBehavior needs it set, which holds because
     * it runs from onViewCreated.
     */
    private BottomSheetBehavior behavior;

    /**
     * Starts from the arguments and is replaced on each onCardChanged; null means no card is
     * chosen.
     */
    private StarPayCardModel selectedCard;

    @BindView(R.id.payment_method_view)
    PaymentMethodView mPaymentMethodView;

    @BindView(R.id.text_card_description)
    TextView mCardDescription;

    /**
     * Optional; onViewReady reaches it only if it is set before onViewCreated.
     */
    private PaymentSheetListener listener;
    private Unbinder unbinder;

    public interface PaymentSheetListener {
        void onPaymentSelected(StarPayCardModel selectedCard, String tag, int paymentType);
        void onClose();
        void onViewReady(PaymentMethodView paymentMethodView);
    }

    @OnClick(R.id.ic_close)
    public void onCloseClick() {
        AnalyticsTracker.trackButtonTap(getContext(), "SelectPaymentScreen", "CloseButton", "Select Payment", "Tap on Close Button");
        if (listener != null) {
            listener.onClose();
        }
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        // With no card chosen the sheet just closes and the listener is not told.
        if (selectedCard != null) {
            // A linked card while multiple cards are stored stops here: the limit dialog opens and
            // the sheet stays open without reporting a choice.
            if ((StarPayCardUtils.isLinkedCard(selectedCard)) && (StarPayCardUtils.hasMultipleCards())) {
                DialogUtils.showCardLimitReachedDialog(getActivity(), new CommonDialogVerticalTwoButtonFragmentV2.DialogButtonListener() {
                    @Override
                    public void onSecondButtonClicked() {
                    }

                    @Override
                    public void onFirstButtonClicked() {
                        Intent intent = new Intent(getContext(), PaymentMethodsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Opens the payment methods screen on tab 0 or 1, chosen by
                        // StarPayCardUtils' stored-card check; CLEAR_TOP reuses an instance
                        // already in the task by closing the activities above it.
                        intent.putExtra("paymentTabKey", StarPayCardUtils.isOnlyMastercardStored() ? 0 : 1);
                        startActivity(intent);
                    }
                });

                return;
            }

            if (listener != null) {
                // Stays 0 when there are no arguments; getInt also gives 0 when the key is
                // missing.
                int paymentType = 0;
                if (getArguments() != null) {
                    paymentType = getArguments().getInt("payment_type");
                }
                listener.onPaymentSelected(selectedCard, "", paymentType);

                JsonObject jsonObject = new JsonObject();
                // The event carries the gateway name mapped from the card type and is sent only
                // when a listener was told.
                jsonObject.addProperty("cardType", StarPayCardUtils.mapGatewayName(selectedCard.getCardType()));

                AnalyticsTracker.trackButtonTapWithData(getContext(), "SelectPaymentScreen", "ConfirmButton", "Select Payment", "Tap on Confirm Button", jsonObject);
            }
            dismissAllowingStateLoss();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the dialog so its theme applies.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetTopRoundDialogTheme);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.modal_bottom_sheet_content_payment, container, false);

        unbinder = ButterKnife.bind(this, contentView);
        // The cast holds because BottomSheetDialogFragment's onCreateDialog returns a
        // BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(false);
        behavior = dialog.getBehavior();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Clears the bound views and click listeners before the view goes; unbinder is null if
        // onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("selected_card_model")) {
            selectedCard = getArguments().getParcelable("selected_card_model");
        }

        configureBehavior();
        setupPaymentMethodView();
        if (listener != null) {
            listener.onViewReady(mPaymentMethodView);
        }
    }

    private void setupPaymentMethodView() {
        mPaymentMethodView.showCards(new PaymentMethodView.PaymentMethodListener() {
            @Override
            public void onCardConfirmed(StarPayCardModel addedCard) {

            }

            @Override
            public void onCardChanged(StarPayCardModel selectedCard, String cardDescription) {
                PaymentBottomSheet.this.selectedCard = selectedCard;
                // An empty or null description hides the text instead of leaving the previous one.
                if (!TextUtils.isEmpty(cardDescription)) {
                    mCardDescription.setText(cardDescription);
                    mCardDescription.setVisibility(View.VISIBLE);
                } else {
                    mCardDescription.setVisibility(View.GONE);
                }
            }
        }, selectedCard);
    }

    private void configureBehavior() {
        behavior.setDraggable(false);
        behavior.setState(3);
    }

    public void setListener(PaymentSheetListener listener) {
        this.listener = listener;
    }
}
