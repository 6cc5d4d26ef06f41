/*
 * Shows a cancelable popup about converting to ECV, with the current ECV and star balances. In
 * onViewCreated, the title, the message paragraphs and the button label can be replaced from the
 * app configuration stored in shared preferences, and any part the configuration leaves out keeps
 * the layout's default. The balances come from the UserManager singleton, with an unknown value
 * shown as a dash. Tapping confirm dismisses the popup and then notifies the optional listener,
 * which the caller sets before showing it.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.main.model.appconfigs.ScanQrPopupConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class BurnECVConversionTipDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvTitle)
    CustomTextView mPopupTitle;
    @BindView(R.id.llContentMessage)
    LinearLayout llContentMessage;
    @BindView(R.id.tvEcv)
    CustomTextView tvEcv;
    @BindView(R.id.tvStar)
    CustomTextView tvStar;
    @BindView(R.id.button_text)
    TextView mTextButton;
    /**
     * Optional; when no listener is set, the confirm button only closes the popup.
     */
    private ConfirmClickListener confirmListener;

    public void setConfirmListener(ConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @OnClick(R.id.confirm_button)
    public void onButtonConfirmClicked() {
        // Dismissal is requested before the listener runs, so the listener is called after the
        // popup has started closing.
        dismiss();
        if (this.confirmListener != null) {
            this.confirmListener.onButtonConfirmClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflateView(inflater, R.layout.layout_burn_ecv_conversion_tip_popup, container);
        contentView.setClipToOutline(true);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the processing and on-boarding popups, this one can be closed with back or an
        // outside touch, and in that case the listener is not called.
        setCancelable(true);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (appConfiguration != null) {
            // Any missing level (configuration, settings or popup section) skips all overrides and
            // leaves the layout's title, message and button text as they are.
            if (appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getECapitaVoucherConfiguration() != null) {
                com.zalverio.app.capitastar.module.main.model.appconfigs.ScanQrPopupConfiguration scanQrPopupConfiguration = appConfiguration.getAppSettings().getECVPopupScanQRConfiguration();
                if (scanQrPopupConfiguration != null) {
                    if (!TextUtils.isEmpty(scanQrPopupConfiguration.getTitle())) {
                        mPopupTitle.setText(scanQrPopupConfiguration.getTitle());
                    }
                    if (!TextUtils.isEmpty(scanQrPopupConfiguration.getMessage())) {
                        // The layout's default message views are cleared first; if every extracted
                        // piece is empty, the message area is left blank.
                        llContentMessage.removeAllViews();
                        ArrayList<String> listDescription = FormatUtils.extractTextContents(scanQrPopupConfiguration.getMessage());
                        for (String data : listDescription) {
                            if (!TextUtils.isEmpty(data)) {
                                // Each non-empty piece becomes its own row, rendered as HTML with
                                // links. It is inflated without a parent, so the row root's layout
                                // params are dropped and addView applies LinearLayout defaults.
                                View quickPayTipView = getLayoutInflater().inflate(R.layout.item_ecv_popup_scan_qr_configuration, null);
                                TextView tvMessage = (TextView) quickPayTipView.findViewById(R.id.tvMessage);
                                ViewTextUtils.setHtmlTextWithLinks(getContext(), tvMessage, data, null);
                                llContentMessage.addView(quickPayTipView);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(scanQrPopupConfiguration.getButtonName())) {
                        mTextButton.setText(scanQrPopupConfiguration.getButtonName());
                    }
                }
            }
        }

        //Set Balance
        double balance = UserManager.getInstance().getEcvBalance();
        // -1 marks an unknown ECV balance and shows "S$-". Any other value, for example 12.5, is
        // passed as "12.5" to DisplayFormatter.formatAmount and then into the balance string
        // resource.
        if (balance == -1) {
            tvEcv.setText("S$-");
        } else
            tvEcv.setText(getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance, DisplayFormatter.formatAmount(String.valueOf(balance), '.')));

        long startBal = UserManager.getInstance().getStarBalance();
        // An expired star cache is given the same Integer.MIN_VALUE marker, so a stale star count
        // is shown as unknown instead of a possibly outdated number.
        if (UserManager.getInstance().isStarCacheExpired()) {
            startBal = Integer.MIN_VALUE;
        }

        //Set Star
        if (startBal == Integer.MIN_VALUE) {
            // The star box has two lines, the count and then its dollar value in brackets; when
            // unknown, both show "-".
            tvStar.setText("-" + "\n(" + getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance, "-") + ")");
        } else {
            // The dollar figure comes from VoucherBalanceUtils and is not derived from startBal
            // here. For example, a count of 1500 is shown through FormatUtils.formatNumber(1500),
            // with that separately fetched amount beneath it.
            double displayBalance = VoucherBalanceUtils.getAvailableStarDollars();
            String text = FormatUtils.formatNumber(startBal) + "\n(" + getResources().getString(R.string.burn_ecv_scan_merchant_code_ecv_balance, DisplayFormatter.formatAmount(String.valueOf(displayBalance), '.')) + ")";
            tvStar.setText(text);
        }
    }

    /**
     * Implemented by the caller to act after the user confirms.
     */
    public interface ConfirmClickListener {
        void onButtonConfirmClicked();
    }
}
