/*
 * Shows a pop-up with the user's voucher balance, star balance and the voucher value the stars
 * convert to, all read from UserManager when the view is created. onCreateView inflates the layout
 * over a see-through window, onViewCreated hands the view to an optional listener, logs a screen
 * view and fills the three texts through updateBalance, and the Done button logs a tap and
 * dismisses. Values are read once, so the texts do not follow balance changes while the pop-up is
 * open.
 */
package com.zalverio.app.capitastar.sharedmodule.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialogFragment;

public class CurrentBalanceDialog extends BaseDialogFragment {

    @BindView(R.id.tv_ecv)
    TextView mTvEcv;

    @BindView(R.id.tv_star)
    TextView mTvStar;

    @BindView(R.id.tv_ecv_convert)
    TextView mTvEcvConvert;

    /**
     * Optional; setListener must run before onViewCreated, since onViewReady is only called from
     * there.
     */
    private OnViewReadyListener listener;

    private void trackScreenView() {
        AnalyticsTracker.trackPopUpView(getContext(), "CurrentBalancePopUpScreen", "Current Balance Pop Up");
    }

    @OnClick(R.id.dialog_common_button)
    public void onButtonClick() {
        AnalyticsTracker.trackButtonTap(getContext(), "CurrentBalancePopUpScreen",
                "DoneButton",
                "Current Balance Pop Up",
                "Tap on Done Button");
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateView(inflater, R.layout.layout_popup_current_balance, container);

        // Clips the content to its background's outline so rounded corners are kept, and the
        // transparent window set next draws nothing behind them.
        view.setClipToOutline(true);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (listener != null) {
            listener.onViewReady(view);
        }
        trackScreenView();

        updateBalance();
    }

    private void updateBalance() {
        long starBalance = UserManager.getInstance().getStarBalance();
        // While a refresh is pending the stored count is not shown: the sentinel makes both the
        // star text and the converted voucher text read "-".
        if (UserManager.getInstance().shouldRefreshStar()) {
            // Marks the star balance as unavailable
            starBalance = Integer.MIN_VALUE;
        }
        double ecvBalance = UserManager.getInstance().getEcvBalance();

        // A negative voucher balance shows "-" in the same string; a balance of 12.5 goes to
        // formatAmount as "12.5" with '.' as separator.
        if (ecvBalance >= 0.0) {
            mTvEcv.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, DisplayFormatter.formatAmount(String.valueOf(ecvBalance), '.')));
        } else {
            mTvEcv.setText(getResources().getString(R.string.e_capita_voucher_text_balance_v2, "-"));
        }
        if (starBalance == Integer.MIN_VALUE) {
            mTvStar.setText("-");
            mTvEcvConvert.setText(getResources().getString(R.string.ecv_used_detail_ecv_convert_v2, "-"));
        } else {
            // The converted amount comes from VoucherBalanceUtils, not from starBalance, and is
            // only fetched when the star count is shown.
            double convertedEcv = VoucherBalanceUtils.getAvailableStarDollars();
            mTvStar.setText(DisplayFormatter.formatShortAmount(starBalance));
            mTvEcvConvert.setText(getResources().getString(R.string.ecv_used_detail_ecv_convert_v2, DisplayFormatter.formatAmount(String.valueOf(convertedEcv), '.')));
        }
    }

    public interface OnViewReadyListener {
        void onViewReady(View dialog);
    }

    public void setListener(OnViewReadyListener listener) {
        this.listener = listener;
    }
}
