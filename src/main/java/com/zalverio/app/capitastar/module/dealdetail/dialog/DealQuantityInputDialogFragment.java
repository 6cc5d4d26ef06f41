/*
 * Lets the user type a redemption quantity for a deal and reports it through
 * QuantityConfirmListener once it passes validation. onCreate reads the deal, starting quantity,
 * unit price and star balance from the arguments; onStart fills the field once and attaches a
 * watcher that validates again two seconds after each edit. validationTask sets the isInputValid
 * flag, which the Done button and the keyboard's Done action read right after running the task
 * immediately; they confirm only when it is true. One Handler holds at most one queued check,
 * which is removed on each reschedule and when the view is destroyed.
 */
package com.zalverio.app.capitastar.module.dealdetail.dialog;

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
import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;

import app.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DealQuantityInputDialogFragment extends BaseDialogFragment {
    @BindView(R.id.edt_dialog_deal_quantity_input_amount)
    CustomEditText mEdtAmount;

    @BindView(R.id.til_dialog_deal_quantity_input_amount)
    CustomTextInputLayoutV2 mTilAmount;

    private QuantityConfirmListener listener;
    /**
     * Replaced by the argument when a bundle exists, and a missing key then reads as 0.
     */
    private int initialQuantity = 1;
    private Deal dealModel;
    /**
     * The deal's whole redemption limit, not what remains of it; only the e-voucher branch of
     * validationTask compares against it.
     */
    private int maxQuantity;
    private int dealPrice;
    private long balanceStar;
    /**
     * Result of the latest validation run; the confirm paths read it right after running the task
     * on the spot.
     */
    private boolean isInputValid = false;
    /**
     * Makes onStart set the initial text and the watcher once per view; reset in onDestroyView so
     * a recreated view gets them again.
     */
    private boolean inputInitialized = false;
    private Handler handler;
    /**
     * An empty field or a zero quantity shows the empty error; for lucky-draw and e-voucher deals,
     * an amount past the limits shows the exceeding error, with calculateMaxQuantity as the
     * suggested maximum.
     */
    private Runnable validationTask = () -> {
        String input = mEdtAmount.getText().toString();
        if (TextUtils.isEmpty(input)) {
            showEmptyError();
            cancelPendingValidation();
            return;
        } else {
            int quantity = Integer.parseInt(input);
            if (quantity == 0) {
                showEmptyError();
                return;
            } else if ("LUCKY DRAW".equalsIgnoreCase(this.dealModel.getDealType())) {
                // Lucky-draw deals are checked against the star balance and exceedsBalance, but
                // not against maxQuantity.
                if (!this.withinPrice(quantity) || this.exceedsBalance(quantity)) {
                    showExceedingError(String.valueOf(calculateMaxQuantity()));
                    cancelPendingValidation();
                    return;
                }
            } else if (!("E-CAPITAVOUCHER".equalsIgnoreCase(this.dealModel.getDealType()) || "eCV".equalsIgnoreCase(this.dealModel.getDealType()))) {
                // Any other deal type returns here without touching isInputValid or the error, so
                // it never reaches markInputValid.
                return;
            } else if (quantity > this.maxQuantity || !this.withinPrice(quantity) || this.exceedsBalance(quantity)) {
                // For example, with a limit of 5, 0 redeemed, stock 10, price 100 and a balance of
                // 250, quantity 3 costs 300, which is more than 250, so the error suggests min(5,
                // 10, 2) = 2.
                showExceedingError(String.valueOf(calculateMaxQuantity()));
                cancelPendingValidation();
                return;
            }
        }
        markInputValid();
    };

    /**
     * Both error helpers clear isInputValid before touching the input layout, which is null once
     * the view binding is cleared.
     */
    private void showEmptyError() {
        isInputValid = false;
        if(mTilAmount != null) {
            mTilAmount.setError(getResources().getString(R.string.deal_detail_quantity_input_dialog_error_empty));
        }
    }

    private void showExceedingError(String maxQuantity) {
        isInputValid = false;
        if(mTilAmount != null) {
            mTilAmount.setError(getResources().getString(R.string.deal_detail_quantity_input_dialog_error_exceeding_limit, maxQuantity));
        }
    }

    /**
     * Helper function for stop checking input was correct
     */
    private void cancelPendingValidation() {
        // The handler is created by the first scheduleValidation call, so it is null until then.
        if (handler != null) {
            handler.removeCallbacks(validationTask);
        }
    }

    /***
     * return count under available deal, Redeem limit , deal price and balance
     */
    private int calculateMaxQuantity(){
        // Returns the smallest non-negative bound: remaining redemption limit, stock, and stars
        // affordable. For example, limit 5 with 2 redeemed gives 3, stock 10, and 250 stars at
        // price 100 gives 2, so the result is 2. When no bound qualifies, there is no limit and
        // Integer.MAX_VALUE is returned.
        int redeemLimit = dealModel.getRedemptionLimit() - dealModel.getRedeemed();
        int stockBalance = dealModel.getStockBalance();
        List<Integer> quantityList = new ArrayList<>();

        // A negative remainder, such as more redeemed than the limit, adds no bound.
        if (redeemLimit >= 0) { //take into account deal limit
            quantityList.add(redeemLimit);
        }
        if (stockBalance >= 0) { //take into account balance
            quantityList.add(stockBalance);
        }

        // A zero or negative price adds no star bound, which also avoids dividing by zero.
        if (dealPrice > 0) { //take into account deal exchangeables
            quantityList.add((int) (balanceStar / dealPrice));
        }

        int[] numsArray = new int[quantityList.size()];
        for (int i = 0; i < numsArray.length; i++){
            numsArray[i] = quantityList.get(i);
        }

        if(numsArray.length>1){
            Arrays.sort(numsArray);//low to high
        }

        return numsArray.length > 0 ? numsArray[0] : Integer.MAX_VALUE;
    }

    /**
     * Show inform hint of text field have correct input
     */
    private void markInputValid() {
        isInputValid = true;
        if(mTilAmount != null) {
            mTilAmount.clearError();
        }
    }

    /**
     * Helper function for check input not more the maximum
     */
    private boolean exceedsBalance(int quantity) {
        // With no redemption limit type, only an available deal with positive stock is bounded,
        // and then by that stock. Otherwise the bound is the remaining limit, capped by any
        // non-negative stock: a limit of 5 with 1 redeemed and stock 3 gives 3, so 4 exceeds it. A
        // null deal never exceeds.
        boolean exceeds = false;

        if(this.dealModel != null) {
            if(TextUtils.isEmpty(this.dealModel.getRedemptionLimitType())) {
                if (this.dealModel.getStockBalance() > 0) {
                    if("available".equalsIgnoreCase(this.dealModel.getStatusDisplayName())) {
                        exceeds = quantity > this.dealModel.getStockBalance();
                    }
                }
            } else {
                int limit = this.dealModel.getRedemptionLimit() - this.dealModel.getRedeemed();
                if (this.dealModel.getStockBalance() >= 0) {
                    limit = Math.min(limit, this.dealModel.getStockBalance());
                }
                exceeds = quantity > limit;
            }
        }

        return exceeds;
    }

    /**
     * Example: at price 30 with a balance of 100, 3 units cost 90 and pass, while 4 units cost 120
     * and fail.
     */
    private boolean withinPrice (int quantity) {
        // The product is computed in long, so it does not wrap past Integer.MAX_VALUE.
        return (long) dealPrice * quantity <= balanceStar;
    }

    /**
     * Help function for send schedule check input validate
     */
    private void scheduleValidation(long delay) {
        // The first call creates a Handler on the calling thread's looper; later calls first drop
        // any queued check.
        if(this.handler == null) {
            this.handler = new Handler();
        } else {
            this.handler.removeCallbacks(validationTask);
        }

        // A zero delay runs the check on the caller's thread, so isInputValid is current when the
        // caller reads it.
        if (delay == 0) {
            validationTask.run();
        } else {
            this.handler.postDelayed(validationTask, delay);
        }
    }

    /**
     * The keyboard's Done action confirms just like the Done button; returning false leaves the
     * system's default handling in place.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            scheduleValidation(0);
            if(isInputValid) {
                dismiss();
                if (listener != null) {
                    listener.onQuantityConfirmed(
                            Integer.parseInt(mEdtAmount.getText().toString().trim())
                    );
                }
            }
        }

        return false;
    }

    /**
     * Posted from onStart, so focus and the keyboard request run on a later pass of the main loop.
     */
    private void showKeyboard() {
        mEdtAmount.requestFocus();
        AppUtils.showKeyboard(mEdtAmount, getActivity());
    }

    @OnClick(R.id.dialog_deal_quantity_input_button_cancel)
    public void onButtonCancelClicked() {
        dismiss();
    }

    @OnClick(R.id.dialog_deal_quantity_input_button_done)
    public void onButtonDoneClicked() {
        // Runs the check at once and replaces any queued run, so a tap right after typing checks
        // the latest text; the dialog is dismissed before the listener gets the quantity.
        scheduleValidation(0);
        if(isInputValid) {
            dismiss();
            if (listener != null) {
                listener.onQuantityConfirmed(
                        Integer.parseInt(mEdtAmount.getText().toString().trim())
                );
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A price of 0 from a missing key removes the star bound in calculateMaxQuantity and lets
        // withinPrice pass for any non-negative balance.
        if (getArguments() != null) {
            dealModel = (Deal) getArguments().getSerializable("deal model");
            initialQuantity = getArguments().getInt("deal quantity");
            dealPrice = getArguments().getInt("deal price");
            balanceStar = getArguments().getLong("balance_star");
        }

        if (dealModel != null) {
            maxQuantity = dealModel.getRedemptionLimit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflateView(inflater, R.layout.dialog_deal_quantity_input, container);
        // The window can be null, so the transparent background is applied only when it exists.
        if(getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses may close this dialog.
        setCancelable(true);

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The queued check is removed so it does not run after the view is gone.
        cancelPendingValidation();
        inputInitialized = false;
    }

    /**
     * Taps on the full-screen container around the content close the dialog.
     */
    @OnClick(R.id.dialog_deal_quantity_input_container)
    public void onOutsideDialogTapped() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The window fills the screen, so the container view receives the taps around the
            // content.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
        }

        // The input layout's label is hidden each time the dialog starts.
        if(mTilAmount != null)
            mTilAmount.hideLabel();

        if(mEdtAmount != null) {
            if (!inputInitialized) {
                inputInitialized = true;
                // The cursor goes to the end so typing adds to the starting quantity.
                mEdtAmount.setText(String.valueOf(initialQuantity));
                mEdtAmount.setSelection(mEdtAmount.getText().length());
                mEdtAmount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Each edit restarts the two-second wait, so validation runs only once
                        // typing pauses.
                        scheduleValidation(2000);
                    }
                });
            }
            // Set on every start; each call replaces the previous editor action listener.
            mEdtAmount.setOnEditorActionListener(this::onEditorAction);
            mEdtAmount.post(this::showKeyboard);
        }
    }

    public void setQuantityListener(QuantityConfirmListener listener) {
        this.listener = listener;
    }

    public interface QuantityConfirmListener {
        void onQuantityConfirmed(int newQuantity);
    }
}
