/*
 * Collects a STAR$ amount to offset a payment, checks it against minimum and maximum limits passed
 * in as arguments, and reports the converted value to an AmountListener when Confirm is tapped.
 * Each edit refreshes the conversion preview, disables Confirm and schedules a full check two
 * seconds later. Pressing Done or the edit text's own callback runs that check at once. The check,
 * updateConversion, rounds the entry down to a multiple of ten, shows errors or info, stores
 * convertedStar and re-enables Confirm only for an in-range amount. Cancel, the outside area and
 * Confirm all hide the keyboard and dismiss the dialog.
 */
package com.zalverio.app.capitastar.module.pay.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.ThousandsSeparatorWatcher;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.AmountParser;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.dialog.BaseDialogFragment;

public class OffsetStarInputDialogFragment extends BaseDialogFragment {
    @BindView(R.id.btnConfirm)
    View btnConfirm;
    @BindView(R.id.etOffsetStar)
    CustomEditText etOffsetStar;
    @BindView(R.id.tvEcvConversion)
    TextView tvEcvConversion;
    @BindView(R.id.tvOffsetStarConversion)
    TextView tvOffsetStarConversion;
    @BindView(R.id.tvErrorInputOffset)
    TextView tvErrorInputOffset;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    private AmountListener amountListener;
    /**
     * Written only by updateConversion; false for empty or out-of-range input, and it drives the
     * Confirm button's enabled state.
     */
    private boolean isAmountValid;
    private double fillAmount;

    private double minConversionStar;
    private double maxConversionStar;
    /**
     * Reset to 0 at the start of every check and set only on the in-range branch, so Confirm
     * reports 0 unless the latest check passed.
     */
    private double convertedStar;
    private Handler handler;
    /**
     * Held as one Runnable instance so removeCallbacks can find and drop the exact task that
     * postDelayed queued.
     */
    private Runnable updateTask = this::updateConversion;

    /**
     * Setting the text fires the registered text watchers, which reschedule a check. The caret is
     * moved to the end so further typing appends.
     */
    private void setAmountText(final String txt) {
        if (etOffsetStar != null) {
            etOffsetStar.setText(txt);
            etOffsetStar.setSelection(etOffsetStar.getText().length());
        }
    }

    private void cancelScheduledUpdate() {
        if (handler != null) {
            handler.removeCallbacks(updateTask);
        }
    }

    /**
     * The Handler is created lazily on the first call and is tied to the calling thread's Looper.
     * Any pending check is dropped first, so repeated edits push the check back instead of
     * stacking. A zero delay runs the check synchronously.
     */
    private void scheduleUpdate(final long delayMs) {
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacks(updateTask);
        }
        if (delayMs == 0) {
            updateConversion();
        } else {
            handler.postDelayed(updateTask, delayMs);
        }
    }

    private void updateConversion() {
        // The info line is hidden on every run; it reappears only when an in-range amount was
        // rounded.
        tvInfo.setVisibility(View.GONE);
        convertedStar = 0;
        String amountStr = etOffsetStar.getText().toString();
        // The parsed value is truncated to a long before any arithmetic, so fractional input is
        // cut off here.
        long amountCents = (long) AmountParser.parseAmount(amountStr);
        double converted = VoucherBalanceUtils.toDisplayAmount(amountCents);

        //validate
        if (TextUtils.isEmpty(amountStr)) {
            isAmountValid = false;
            tvErrorInputOffset.setVisibility(View.GONE);
            tvEcvConversion.setVisibility(View.VISIBLE);
        } else {
            // Any value not divisible by ten is cut down, for example 1234 becomes 1230. The
            // converted figure is recomputed from the new value.
            boolean roundDown = amountCents % 10 != 0;
            if (roundDown) {
                amountCents = (amountCents / 10) * 10;
                converted = VoucherBalanceUtils.toDisplayAmount(amountCents);
                // Writing the rounded text fires the watchers, which schedule another check and
                // disable Confirm. The steps at the end of this method undo both.
                setAmountText(String.valueOf(amountCents));
            }
            // The limits are compared against the converted figure, not the raw entry. With no
            // arguments both limits are 0, so any positive amount fails the maximum.
            if (converted > maxConversionStar) {
                // Each message pairs the limit multiplied by the star conversion rate (truncated)
                // with the limit's own formatted value.
                String maxConversionStarConfig = DisplayFormatter.formatShortAmount((long) (maxConversionStar * AppConfigHelper.getStarConversionRate()));
                String maxConversionStarCalculation = DisplayFormatter.formatAmount(String.valueOf(maxConversionStar), '.');
                String maxConversionStarCombined = getString(R.string.burn_ecv_star_offset_conversion_info_combine, maxConversionStarConfig, maxConversionStarCalculation);
                tvErrorInputOffset.setVisibility(View.VISIBLE);
                tvErrorInputOffset.setText("You can only use up to " + maxConversionStarCombined + " for this payment. Please enter another amount.");
                tvEcvConversion.setVisibility(View.GONE);
                isAmountValid = false;
            } else if (converted < minConversionStar) {
                String minConversionStarConfig = DisplayFormatter.formatShortAmount((long) (minConversionStar * AppConfigHelper.getStarConversionRate()));
                String minConversionStarCalculation = DisplayFormatter.formatAmount(String.valueOf(minConversionStar), '.');
                String minConversionStarCombined = getString(R.string.burn_ecv_star_offset_conversion_info_combine, minConversionStarConfig, minConversionStarCalculation);
                tvErrorInputOffset.setVisibility(View.VISIBLE);
                tvErrorInputOffset.setText("You must use at least " + minConversionStarCombined + " for this payment. Please enter another amount.");
                tvEcvConversion.setVisibility(View.GONE);
                isAmountValid = false;
            } else {
                isAmountValid = true;
                tvErrorInputOffset.setVisibility(View.GONE);
                tvEcvConversion.setVisibility(View.VISIBLE);
                if (roundDown) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText("Amount has been rounded down to the nearest 10 STAR$");
                }
                convertedStar = converted;
            }
        }
        // Restores Confirm after the watcher disabled it, whether by typing or by the rounding
        // rewrite above.
        setConfirmEnabled(isAmountValid);
        // Drops the check queued by the rounding rewrite or by a Done or callback arriving before
        // the delay elapses, so the same input is not validated twice.
        cancelScheduledUpdate();
    }

    /**
     * A disabled button is also dimmed to 40% opacity. The null check covers calls made after the
     * views are unbound.
     */
    private void setConfirmEnabled(final boolean enabled) {
        if (btnConfirm != null) {
            if (enabled) {
                btnConfirm.setAlpha(1);
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setAlpha(0.4f);
                btnConfirm.setEnabled(false);
            }
        }
    }

    private void onEditCallback() {
        updateConversion();
    }

    /**
     * Only the Done action triggers a check, but true is returned for every action, so the field
     * consumes them all.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            updateConversion();
        }
        return true;
    }

    private void focusAmountField() {
        if (etOffsetStar != null) {
            etOffsetStar.requestFocus();
        }
    }

    /**
     * The analytics event is sent on every tap. If no listener is set, the dialog stays open and
     * nothing is reported.
     */
    @OnClick(R.id.btnConfirm)
    public void btnConfirmClick() {
        JsonObject object = new JsonObject();
        object.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        object.addProperty("STAR$Amount", etOffsetStar.getText().toString().trim());
        AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterSTAR$AmountPopup", "ConfirmButton", "ECV Pay", "Tap on Confirm Button", object);
        if (amountListener != null) {
            // Passes convertedStar, the converted figure, not the typed text that the analytics
            // event records.
            amountListener.onAmountConfirmed(convertedStar);
            etOffsetStar.clearFocus();
            AppUtils.hideKeyboard(etOffsetStar, getActivity());
            dismissAllowingStateLoss();
        }
    }

    /**
     * Each missing argument defaults to 0. A zero fill amount means no prefill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            minConversionStar = getArguments().getDouble("minConversionStar", 0);
            maxConversionStar = getArguments().getDouble("maxConversionStar", 0);
            fillAmount = getArguments().getDouble("FILL_AMOUNT", 0);
        }
        JsonObject object = new JsonObject();
        object.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackScreenViewWithData(getActivity(), "EnterSTAR$AmountPopup", "ECV Pay", object);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window fills the screen and keeps the soft keyboard open, resizing the layout around
        // it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateView(inflater, R.layout.dialog_offset_star_input, container);

        // The transparent window background lets the layout's own container act as the tappable
        // outside area.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(true);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Removes a pending delayed check so it cannot run against views that are being torn down.
        cancelScheduledUpdate();
    }

    @OnClick(R.id.container_dialog)
    public void onOutsideDialogTapped() {
        etOffsetStar.clearFocus();
        AppUtils.hideKeyboard(etOffsetStar, getActivity());
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etOffsetStar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview reads the field directly, so it reflects whatever text the field
                // holds after this edit.
                String amountStr = etOffsetStar.getText().toString();
                long amountCents = (long) AmountParser.parseAmount(amountStr);
                double dollarAmount = VoucherBalanceUtils.toDisplayAmount(amountCents);

                tvEcvConversion.setText(getString(R.string.burn_ecv_ecv_ecapitavoucher_info, DisplayFormatter.formatAmount(String.valueOf(dollarAmount), '.')));

                // A two-second pause before full validation; Confirm stays disabled until that
                // check, a Done action or the edit callback runs it.
                scheduleUpdate(2000);
                setConfirmEnabled(false);
            }
        });

        etOffsetStar.addTextChangedListener(new ThousandsSeparatorWatcher(etOffsetStar));

        // The edit text's callback bypasses the delay and validates immediately.
        etOffsetStar.setCallback(() -> onEditCallback());
        etOffsetStar.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));

        // The prefill is scaled by the star conversion rate and truncated to a whole number, then
        // validated immediately so Confirm can be enabled without waiting.
        if (fillAmount > 0) {
            setAmountText(String.valueOf((long) (fillAmount * AppConfigHelper.getStarConversionRate())));
            updateConversion();
        } else {
            setConfirmEnabled(false);
        }

        // Shows the maximum allowance; unlike the error messages, it derives the short figure with
        // toCents rather than the conversion rate.
        String maxConversionStarConfig = DisplayFormatter.formatShortAmount(VoucherBalanceUtils.toCents(maxConversionStar));
        String maxConversionStarCalculation = DisplayFormatter.formatAmount(String.valueOf(maxConversionStar), '.');
        String maxConversionStarCombined = getString(R.string.burn_ecv_star_offset_conversion_info_combine, maxConversionStarConfig, maxConversionStarCalculation);
        tvOffsetStarConversion.setText(maxConversionStarCombined);

        if (getActivity() != null) {
            // Focus is requested through a posted UI task so it runs after the current layout
            // pass.
            getActivity().runOnUiThread(() -> focusAmountField());
        }
    }

    public void setAmountListener(final AmountListener amountListener) {
        this.amountListener = amountListener;
    }

    @OnClick(R.id.tvCancel)
    public void tvCancelClick() {
        JsonObject object = new JsonObject();
        object.addProperty("dealType", AnalyticsTracker.getDealType(getContext(), "E-CAPITAVOUCHER"));
        AnalyticsTracker.trackButtonTapWithData(getContext(), "EnterSTAR$AmountPopup", "CancelButton", "ECV Pay", "Tap on Cancel Button", object);
        etOffsetStar.clearFocus();
        AppUtils.hideKeyboard(etOffsetStar, getActivity());
        dismissAllowingStateLoss();
    }

    /**
     * The offset amount passed to the listener is the converted figure, which is 0 unless the last
     * check succeeded.
     */
    public interface AmountListener {
        void onAmountConfirmed(double offsetAmount);
    }
}
