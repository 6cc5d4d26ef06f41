/*
 * Shows a two-button payment confirmation dialog that back presses cannot dismiss, with a title,
 * an optional message and the chosen card's brand icon and number. Texts come from the
 * package-private fields title, message, buttonOneText and buttonTwoText, set before the view is
 * created. Card details come from the fragment arguments under "key_card_type" and
 * "key_card_number", or from a direct setCardInfo call once views are bound. The matching
 * _ViewBinding class binds the views and sends button clicks to onCancel and onRetry.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.utils.data.StarPayCardUtils;

import app.ui.dialog.BaseDialogFragment;

public class CommonDialogConfirmPaymentTwoButtonFragment extends BaseDialogFragment {

    @BindView(R.id.dialog_common_title)
    TextView tvTitle;

    @BindView(R.id.dialog_common_button_one)
    TextView tvButton;

    @BindView(R.id.dialog_common_button_two)
    TextView tvButton2;

    @BindView(R.id.dialog_common_message)
    TextView tvMessage;

    @BindView(R.id.change_card_icon)
    ImageView mCardIcon;

    @BindView(R.id.change_card_number)
    TextView mTvCardNumber;

    @BindView(R.id.iv_change_card_number_dot)
    ImageView mCardDot;

    /**
     * Read once in onViewCreated. An empty or null value keeps whatever the layout already shows,
     * except message, whose view is then hidden.
     */
    String title;
    String message;
    String buttonOneText;
    String buttonTwoText;




    @OnClick(R.id.dialog_common_button_one)
    public void onCancel() {
        // Always throws a NullPointerException.
        throw null;
    }

    @OnClick(R.id.dialog_common_button_two)
    public void onRetry() {
        // Always throws a NullPointerException.
        throw null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateView(inflater, R.layout.dialog_common_confirm_payment_two_button, container);
        // Clips drawing to the root view's outline, so children stay inside its background shape.
        rootView.setClipToOutline(true);
        // A transparent window background leaves only the layout's own background visible around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each text replaces the layout's default only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(buttonOneText)) {
            tvButton.setText(buttonOneText);
        }

        if (!TextUtils.isEmpty(buttonTwoText)) {
            tvButton2.setText(buttonTwoText);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        // Without arguments the card views keep their layout state. With arguments but a missing
        // key, null reaches setCardInfo.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            String cardType = bundle.getString("key_card_type");
            String cardNumber = bundle.getString("key_card_number");
            setCardInfo(cardType, cardNumber);
        }
    }

    /**
     * Picks the card icon by comparing cardType, ignoring case, with a brand enum name: "visa",
     * "Visa" and "VISA" all match VISA. Any other value, including null, leaves the icon
     * unchanged. The null checks skip views that are not yet bound or already unbound. The number
     * and dot are made visible even when cardNumber is null, in which case the number shows as
     * empty text.
     */
    public void setCardInfo(String cardType, String cardNumber) {
        if (mCardIcon != null) {
            if (StarPayCardUtils.CardBrand.VISA.name().equalsIgnoreCase(cardType)) {
                mCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_visa_colored));
            } else if (StarPayCardUtils.CardBrand.MASTERCARD.name().equalsIgnoreCase(cardType)) {
                mCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_mastercard_colored));
            } else if (StarPayCardUtils.CardBrand.AMEX.name().equalsIgnoreCase(cardType)) {
                mCardIcon.setImageDrawable(getResources().getDrawable(R.drawable.star_pay_icon_amex_colored));
            }
        }
        if (mTvCardNumber != null) {
            mTvCardNumber.setText(cardNumber);
            mTvCardNumber.setVisibility(View.VISIBLE);
            mCardDot.setVisibility(View.VISIBLE);
        }
    }
}
