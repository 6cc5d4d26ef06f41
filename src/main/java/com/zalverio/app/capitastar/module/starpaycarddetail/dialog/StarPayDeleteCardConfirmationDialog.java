package com.zalverio.app.capitastar.module.starpaycarddetail.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import app.ui.dialog.BaseDialogFragment;

/**
 * Confirmation popup shown before a card is removed. The caller must set the listener, card type
 * and number before showing it, because onViewCreated reads them only once.
 */
public class StarPayDeleteCardConfirmationDialog extends BaseDialogFragment {
    private CommonDialogTwoButtonFragmentV2.DialogButtonListener listener;
    private String cardType;
    @BindView(R.id.dialog_card_number)
    TextView tvCardNumber;
    @BindView(R.id.dialog_common_icon)
    ImageView mIcon;
    private String cardNumber;

    public void setButtonListener(CommonDialogTwoButtonFragmentV2.DialogButtonListener listener) {
        this.listener = listener;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the view event on both tracking calls when the dialog is created, so it counts once
        // per dialog instance.
        DataTrackingManager.getInstance(getContext()).trackSimpleEvent("ScreenView", "DeleteCardPopUp");
        DataTrackingManager.getInstance(getContext()).trackNamedEvent("Delete Card - View Pop Up",
                "ScreenView", "DeleteCardPopUp");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateView(inflater, R.layout.layout_popup_delete_card, container);
        v.setClipToOutline(true);
        // A transparent window background lets the layout's clipped outline show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps cannot close the popup, so only the two buttons dismiss it.
        setCancelable(false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.dialog_common_button_one)
    public void onOneButtonClick() {
        DataTrackingManager.getInstance(getActivity()).trackEventWithAction("ButtonTap",
                "DeleteCardPopUp", "CancelButton");
        DataTrackingManager.getInstance(getActivity()).trackEventWithValue("Delete Card - Tap on Cancel Button",
                "ButtonTap", "DeleteCardPopUp", "CancelButton");
        // The dialog is dismissed before the listener runs, so a listener that finishes the host
        // does not leave it attached. The state-loss variant does not throw if state was already
        // saved.
        dismissAllowingStateLoss();
        listener.onNegativeClick();
    }

    @OnClick(R.id.dialog_common_button_two)
    public void onTwoButtonClick() {
        DataTrackingManager.getInstance(getActivity()).trackEventWithAction("ButtonTap",
                "DeleteCardPopUp", "DeleteButton");
        DataTrackingManager.getInstance(getActivity()).trackEventWithValue("Delete Card - Tap on Delete Button",
                "ButtonTap", "DeleteCardPopUp", "DeleteButton");
        dismissAllowingStateLoss();
        listener.onPositiveClick();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // VISA and DBS_PAYLAH match in any case, and the other brands only in exact case. An
        // unmatched type keeps the layout's default icon.
        if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(cardType)) {
            mIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_visa_colored));
        } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equals(cardType)) {
            mIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_mastercard_colored));
        } else if (StarPayCardUtils.CardBrand.AMEX.name().equals(cardType)) {
            mIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_amex_colored));
        } else if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equals(cardType)) {
            mIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_dbs_paylah_card));
        }
        // DBS_PAYLAH hides the number row. Any other type shows cardNumber, and a null value
        // displays as empty text.
        if (StarPayCardUtils.CardBrand.DBS_PAYLAH.name().equalsIgnoreCase(cardType)) {
            tvCardNumber.setVisibility(View.GONE);
        } else {
            tvCardNumber.setText(cardNumber);
            tvCardNumber.setVisibility(View.VISIBLE);
        }
    }
}
