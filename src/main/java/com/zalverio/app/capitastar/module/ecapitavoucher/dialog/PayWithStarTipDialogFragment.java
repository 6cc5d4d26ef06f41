package com.zalverio.app.capitastar.module.ecapitavoucher.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.NavigationUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialogFragment;

/**
 * Pop-up showing the star balance and its dollar value. It listens for balance changes only while
 * its view exists.
 */
public class PayWithStarTipDialogFragment extends BaseDialogFragment implements UserManager.BalanceListener {

    @BindView(R.id.tvStar)
    CustomTextView tvStar;

    @BindView(R.id.tvTotalStarAmount)
    CustomTextView tvTotalStarAmount;

    private void updateStarAmount() {
        long starBalance = UserManager.getInstance().getStarBalance();

        // Integer.MIN_VALUE marks a balance that cannot be shown
        if(UserManager.getInstance().isStarCacheExpired()) {
            // An expired cache is forced onto the sentinel, so a stale balance is never shown.
            starBalance = -2147483648L;
        }

        // Both texts switch to "-" together, so the star count and the dollar line never disagree.
        if(starBalance == -2147483648L) {
            tvStar.setText("-");
            tvTotalStarAmount.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar, "-"));
        } else {
            // The dollar figure is fetched on its own rather than worked out from starBalance
            // here.
            double starDollars = VoucherBalanceUtils.getAvailableStarDollars();

            tvStar.setText(FormatUtils.formatNumber(starBalance));
            tvTotalStarAmount.setText(getResources().getString(R.string.e_voucher_text_amount_of_dollar,
                    NavigationUtils.formatAmount(String.valueOf(starDollars), '.')));
        }
    }

    @Override
    public void onBalanceChanged() {
        updateStarAmount();
    }

    @Override
    public void onUserUpdated() {

    }

    @OnClick(R.id.confirm_button)
    public void onButtonConfirmClicked() {
        AnalyticsTracker.trackButtonTap(getContext(),
                "PaymentSummaryInformationPopUp",
                "GotItButton",
                "Payment Summary Information Pop Up",
                "Tap on Got It Button");
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateView(inflater, R.layout.layout_pay_with_star_tip_popup, container);
        // Clips content to the root's outline. With the transparent window background below, only
        // the layout's own shape shows.
        rootView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(true);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addBalanceListener in onViewCreated, so balance callbacks stop once the views
        // are gone.
        UserManager.getInstance().removeBalanceListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsTracker.trackScreenViewNamed(getContext(),
                "PaymentSummaryInformationPopUp",
                "Payment Summary Information Pop Up",
                "View Pop Up");

        // Registered before the refresh, so a balance change that follows it can reach this
        // dialog.
        UserManager.getInstance().addBalanceListener(this);

        boolean isNeedRefresh = UserManager.getInstance().shouldRefreshStar();
        if (isNeedRefresh) {
            VoucherBalanceUtils.refreshStarDollarExpiry();
        }

        // Paints the current values at once, whether or not a refresh was started.
        updateStarAmount();
    }
}
