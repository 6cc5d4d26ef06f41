/*
 * Forms page 0 of the top-up dialog: the user picks or types an amount in an input view, and the
 * Next button is enabled only while that view reports a valid value. When Next is tapped, the
 * amount is checked against the minimum and maximum before the numeric amount, its text and an
 * index go to the AmountListener; Cancel goes to the same listener. The amount type and limits
 * have defaults, but the app configuration stored in shared preferences replaces them when it is
 * present. The starting voucher amount comes from saved state or arguments and is written back on
 * save.
 */
package com.zalverio.app.capitastar.module.topup.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.customviews.AmountInputFilter;
import com.zalverio.app.capitastar.managers.BrazeLogger;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.views.EcvTextInputLayout;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.logging.AppLogger;

public class TopupEnterAmountDialogFragment extends BackHandlingFragment implements
        AmountInputFilter.AmountChangeListener

{

    /**
     * May be null; every call through it is guarded.
     */
    private AmountListener listener;


    public void setListener(AmountListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.ecv_edit_amount_view)
    EcvTextInputLayout mEcvEditAmountView;
    @BindView(R.id.btn_next)
    LinearLayout mButtonNext;

    String amountType = "blockOfFiveDollar";

    /**
     * These fallback limits are used by both the Next check and the input view whenever the
     * configuration, its settings or its voucher section is missing.
     */
    double minAmount = 10.0;
    double maxAmount = 500.0;



    /**
     * Same positive starting value as the host's field; onCreate may overwrite it from saved state
     * and then from arguments.
     */
    private double voucherAmount = Double.MIN_VALUE;

    private void trackEcvScreenView() {
        BrazeLogger.logScreenView(getContext(), "ECVTopUpEnterAmountPopup",
                "eCVTopUpEnterAmountPopUpScreen", "eCV Top Up - Enter Amount Pop-up");
    }

    /**
     * The defaults are replaced only when the whole configuration chain is non-null. An empty
     * denomination string keeps the default type, while min and max are taken exactly as
     * configured. The input view then receives the configuration, which may be null, along with
     * the starting amount and the limits, and its validity callback drives the Next button.
     */
    private void setupEditAmountView() {
        AppConfiguration model = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
        if (model != null && model.getAppSettings() != null && model.getAppSettings().getECapitaVoucherConfiguration() != null) {
            String remoteType = model.getAppSettings().getECapitaVoucherConfiguration().getECVDenominationForBuying();
            if (!TextUtils.isEmpty(remoteType))
                amountType = remoteType;
            minAmount = model.getAppSettings().getECapitaVoucherConfiguration().getECVMinAmount();
            maxAmount = model.getAppSettings().getECapitaVoucherConfiguration().getECVMaxAmount();
        }
        mEcvEditAmountView.setupWithConfig(model, voucherAmount, "SELF_USE", minAmount, maxAmount,
                new EcvTextInputLayout.AmountListener() {

                    public void onEditRequested()


                    {
                        AnalyticsTracker.trackButtonTap(getContext(), "EnterAmountTopUpPopUp", "EditButton", "Enter Amount Top Up" , "Tap on Edit Button");
                    }


                    public void onValidityChanged(boolean isValid)


                    {
                        setNextButtonEnabled(isValid);
                    }


                    public void onOtherAmountSelected()


                    {
                        AnalyticsTracker.trackButtonTap(getContext(), "EnterAmountTopUpPopUp", "FourtheCVAmountButton", "Enter Amount Top Up" ,  "Tap on 4th eCV Amount Button");
                    }
                });
        mEcvEditAmountView.setTitle(getResources().getString(R.string.buy_ecv_input_value_title));

        JsonObject info = new JsonObject();
        info.addProperty("ecvPurchaseType", "Self");
        DataTrackingManager.getInstance(getContext()).trackAdobeState("Enter Amount Top Up \u2013 View Pop up", info);
    }

    @OnClick(R.id.btn_cancel)


    public void onCancelClick() {


        AnalyticsTracker.trackButtonTap(getContext(), "EnterAmountTopUpPopUp", "CancelButton", "Enter Amount Top Up", "Tap on Cancel Button");
        if (listener != null)
            listener.onCancel();
    }

    /**
     * Skipped when mButtonNext is null, as it is after unbind; a disabled button is drawn at 30%
     * opacity.
     */
    private void setNextButtonEnabled(boolean enabled) {
        if (mButtonNext != null) {
            mButtonNext.setEnabled(enabled);
            mButtonNext.setAlpha(enabled ? 1.0f : 0.3f);
        }
    }

    /**
     * The limits are inclusive. With min 10 and max 500, amounts of 10 and 500 reach the listener,
     * while 5 or 600 return silently. Without a listener, nothing is tracked or sent.
     */
    @OnClick(R.id.btn_next)
    public void buttonNextClicked(View v) {
        ViewTextUtils.disableViewTemporarily(v);
        mEcvEditAmountView.hideKeyboard();
        mEcvEditAmountView.onFocusStateChanged(false);
        currentAmount = mEcvEditAmountView.getCurrentAmount();

        if (currentAmount < minAmount || currentAmount > maxAmount)
            return;
        if (listener != null) {
            JsonObject data = new JsonObject();
            data.addProperty("ECVValue", mEcvEditAmountView.getCurrentTextAmount());
            AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterAmountTopUpPopUp", "NextButton", "Enter Amount Top Up", "Tap on Next Button", data);
            listener.onNext(mEcvEditAmountView.getCurrentAmount(), mEcvEditAmountView.getCurrentTextAmount(), currentIndex);
        }
    }

    double currentAmount;
    int currentIndex;


    /**
     * Ignored if the input view is not bound yet, so a request made before the view exists is
     * lost.
     */
    public void setRequestEditAmount(boolean requestEditAmount) {
        if (mEcvEditAmountView != null)
            mEcvEditAmountView.setRequestEditAmount(requestEditAmount);
    }

    @Override


    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)


    {
        super.onViewCreated(view, savedInstanceState);
        setupEditAmountView();
        trackEcvScreenView();
        // requireView throws IllegalStateException when there is no view; the exception is logged
        // instead of propagated.
        try {
            requireView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mEcvEditAmountView.dismissKeyboardOnTouch(event);
                    // Returning false leaves the touch unconsumed, so the root view's normal touch
                    // handling still runs after the keyboard check.
                    return false;
                }
            });
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
    }

    @Override


    public void onDestroyView()


    {
        super.onDestroyView();

    }

    @Override


    public void onAmountChanged(String displayAmount)


    {

    }


    @Nullable
    @Override


    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)


    {

        return inflateAndBind(inflater, R.layout.layout_topup_enter_amount, container);

    }


    /**
     * onNext arguments arrive in the same order that showPaymentPage in the host expects: numeric
     * amount, text amount, index.
     */
    public interface AmountListener


    {

        void onCancel();

        void onNext(Double amount, String currentAmount, int currentIndex);
    }

    /**
     * Saved state is read first and arguments second, so an argument amount wins. For example, a
     * saved 20.0 and an argument of 50.0 give 50.0. Once the arguments have been cleared,
     * recreation finds only the saved value.
     */
    @Override


    public void onCreate(Bundle savedInstanceState)


    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey("key_capita_voucher_amount")) {
            voucherAmount = savedInstanceState.getDouble("key_capita_voucher_amount", voucherAmount);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("key_capita_voucher_amount")) {
                voucherAmount = bundle.getDouble("key_capita_voucher_amount", 0);

            }
            // Arguments are consumed once; clear them so they are not re-applied
            setArguments(null);
        }
    }

    /**
     * Only the starting voucher amount is saved; the amount currently typed in the input view is
     * not written here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("key_capita_voucher_amount", voucherAmount);
    }

}
