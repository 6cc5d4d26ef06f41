/*
 * Drives a form for appealing a receipt: the user picks a mall and then a shop in a separate
 * selection activity, picks a receipt date in a bounded date picker, and types an amount. The
 * presenter then submits the appeal. onActivityCreated injects the presenter, reads the receipt
 * passed as the "RECEIPT_DATA" argument, builds the date picker and then fills the fields from
 * that receipt. Mall, shop, date and amount are kept in fields that the selection results, the
 * date callback and the text input update. onAppealSubmit validates all of them before calling the
 * presenter, which reports back through the view methods by showing loading or a result dialog
 * that leads home.
 */
package com.zalverio.app.capitastar.module.dorrovio.receiptappealinputinformation.view;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.DecimalInputFilter;
import com.zalverio.app.capitastar.module.history.model.HistoryReceiptModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.model.LocationModel;
import com.zalverio.app.capitastar.module.dorrovio.receiptappealselectmallandshop.view.DorroVioSelectMallShopActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.ReceiptDetailActivity;
import com.zalverio.app.capitastar.module.receiptdetail.view.fragments.ReceiptDetailFragment;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.base.BackHandlingFragment;

import util.common.ComponentProvider;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import app.network.errors.NetworkErrorUtils;

import app.presenter.dorrovio.DorroVioPresenter;

public class DorroVioInputInformationFragment extends BackHandlingFragment implements DorroVioInputInformationView {

    @Inject
    DorroVioPresenter presenter;

    @BindView(R.id.edt_appeal_mall)
    CustomEditText mAppealMall;
    @BindView(R.id.edt_appeal_shop)
    CustomEditText mAppealShop;
    @BindView(R.id.edt_appeal_receipt_date)
    CustomEditText mAppealReceiptDate;
    @BindView(R.id.edt_appeal_amount)
    CustomEditText mEdtAppealAmount;
    @BindView(R.id.tv_appeal_amount)
    CustomTextView mTvAppealAmount;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.appeal_receipt_date_custom_text_input)
    CustomTextInputLayoutV2 customTextInputReceiptDate;
    @BindView(R.id.appeal_shop_custom_text_input)
    CustomTextInputLayoutV2 customTextinputAppealShop;
    @BindView(R.id.appeal_mall_custom_text_input)
    CustomTextInputLayoutV2 customTextInputAppealMall;
    @BindView(R.id.appeal_amount_custom_text_input)
    CustomTextInputLayoutV2 customInputTextAmount;

    /**
     * Receipt taken from the arguments; after populateFromReceipt it is never null, because an
     * empty model is created when none was passed.
     */
    private HistoryReceiptModel receiptData;

    /**
     * shopName and mallName are what onAppealSubmit validates, not the current contents of the
     * text fields.
     */
    private String shopName;

    /**
     * Location code of the chosen shop, sent to the presenter; cleared whenever a new mall result
     * arrives.
     */
    private String selectedShopId;

    /**
     * Set from the mall selection result; a non-empty value is required before the shop picker
     * will open.
     */
    private String mallName;

    /**
     * Image name and receipt number of the appealed receipt, forwarded unchanged to the presenter
     * on submit.
     */
    private String receiptCode, receiptSerial;

    /**
     * Built once by setupDatePicker and reused on every later click.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Either the string produced by DateUtils.toIsoDateTime in onDateSet or the receipt's own
     * transaction date; the date field shows a reformatted copy.
     */
    private String  receiptDate;

    /**
     * Copies the receipt's identifiers and resets its mall, store, amount and location code, then
     * fills each field whose receipt value is non-empty. A non-empty transaction date is shown and
     * locks the date field; otherwise the field stays editable. The shop field is enabled only
     * when the mall field ends up with text, since a shop is chosen within a mall.
     */
    private void populateFromReceipt() {
        if (receiptData != null) {
            receiptCode = receiptData.getReceiptImageName();
            receiptSerial = receiptData.getReceiptNo();

            receiptData.setMallName("");

            receiptData.setStoreName("");

            receiptData.setPaymentAmount(0);

            receiptData.setLocationCode("");

        } else {
            // Gives the getters below an object to read when no receipt was passed.
            receiptData = new HistoryReceiptModel();
        }

        if (!TextUtils.isEmpty(receiptData.getMallName())) {
            mallName = receiptData.getMallName();

            setMallText(mallName);

            if (!TextUtils.isEmpty(receiptData.getStoreName())) {
                shopName = receiptData.getStoreName();

                setShopName(shopName);
            } else {
                disableShopField();
            }
        }

        if (!TextUtils.isEmpty(receiptData.getTransactionDate())) {
            receiptDate = receiptData.getTransactionDate();

            setReceiptDateText(receiptData.getTransactionDate());

            mAppealReceiptDate.setEnabled(false);
        } else {
            mAppealReceiptDate.setEnabled(true);
        }

        if (receiptData.getPaymentAmount() > 0) {
            final float amount = receiptData.getPaymentAmount();
            // Keeps at most one decimal and drops a zero fraction: 12.34 becomes "12.3" and 12.0
            // becomes "12".
            DecimalFormat decimalFormat = new DecimalFormat("###.#");
            String formattedAmountStr = decimalFormat.format(amount);
            setAmountValue(formattedAmountStr);
        } else {
            mEdtAppealAmount.setText("");
        }

        // Read after the reset above, so the shop id starts from the receipt's current location
        // code.
        selectedShopId = receiptData.getLocationCode();

        if (TextUtils.isEmpty(mAppealMall.getText().toString())) {
            disableShopField();
        } else {
            enableShopField();
        }

    }

    /**
     * s must be in a format DateUtils.convertDateFormat accepts; the field shows day, full month
     * name and four-digit year.
     */
    private void setReceiptDateText(String s) {
        String date = DateUtils.convertDateFormat(s, "dd MMMM yyyy");
        mAppealReceiptDate.setText(date);
    }

    /**
     * Mirrors the edit field into mTvAppealAmount, restricts input through DecimalInputFilter, and
     * wires focus and IME-action handling.
     */
    private void setupAmountInput() {
        mEdtAppealAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text or a lone "." shows "0.00"; a leading dot is padded, so ".5" shows
                // "0.5"; anything else is shown as typed.
                String amountText = mEdtAppealAmount.getText().toString();
                if (TextUtils.isEmpty(amountText)) {
                    mTvAppealAmount.setText("0.00");
                } else if (amountText.startsWith(".") && amountText.length() == 1) {
                    mTvAppealAmount.setText("0.00");
                } else if (amountText.startsWith(".") && amountText.length() > 1) {
                    mTvAppealAmount.setText("0" + amountText);
                } else {
                    mTvAppealAmount.setText(amountText);
                }

            }
        });

        // Passed to DecimalInputFilter as its digit limit and its precision.
        final int digitsLimit = 7;
        final int precision = 2;
        DecimalInputFilter digitsInputFilter = new DecimalInputFilter(digitsLimit, precision);
        // When the filter produces a corrected value, setAmountText writes it back and moves the
        // caret to the end.
        digitsInputFilter.setListener(newFilteredValue -> setAmountText(newFilteredValue));
        mEdtAppealAmount.setFilters(new InputFilter[]{digitsInputFilter});
        mEdtAppealAmount.setOnFocusChangeListener((view, hasFocus) -> onAmountFocusChanged(view, hasFocus));
        mEdtAppealAmount.setOnEditorActionListener((view, actionId, keyEvent) ->
                onAmountEditorAction(view, actionId, keyEvent));

        ViewTextUtils.centerViewVertically(mEdtAppealAmount, mTvAppealAmount);
    }

    private void setShopName(String shopName) {
        mAppealShop.setText(shopName);
        // Places the caret at position 0 so the start of a long shop name stays visible.
        mAppealShop.setSelection(0, 0);
    }

    /**
     * Builds the picker only once. Its latest selectable date is the receipt's transaction date
     * when present, otherwise the current moment. Its earliest date is that same date moved back
     * by the configured appeal upload limit in days, so a limit of 30 allows the 30 days before
     * the maximum. Without the configuration the minimum equals the maximum, and only that one day
     * can be picked.
     */
    private void setupDatePicker() {
        if (datePickerDialog == null) {

            final Calendar calendar = Calendar.getInstance();


            if (receiptData != null && !TextUtils.isEmpty(receiptData.getTransactionDate())) {
                calendar.setTime(DateUtils.parseDate(receiptData.getTransactionDate()));
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);

            datePickerDialog = new DatePickerDialog(
                    getContext(),
                    (datePicker, selectedYear, selectedMonth, selectedDay) ->
                            onDateSet(datePicker, selectedYear, selectedMonth, selectedDay),
                    year,
                    month,
                    day
            );

            // Read before the subtraction below, so the maximum keeps the unshifted date.
            datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());

            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

            if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getDorroVioConfiguration() != null) {

                int dayForwardCount = appConfiguration.getAppSettings().getDorroVioConfiguration().getAppealUploadLimitDay();

                // The same calendar is shifted backwards and then read for the minimum.
                calendar.add(Calendar.DAY_OF_MONTH, -1 * dayForwardCount);

            }

            datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        }
    }

    /**
     * The null check covers calls from the filter listener after the views are unbound.
     */
    private void setAmountText(String text) {
        if (mEdtAppealAmount != null) {
            mEdtAppealAmount.setText(text);
            mEdtAppealAmount.setSelection(mEdtAppealAmount.getText().length());
        }
    }

    /**
     * Show mall select screen
     */
    private void launchMallSelect() {
        Intent intent = new Intent(getContext(), DorroVioSelectMallShopActivity.class);
        intent.putExtra("RECEIPT_APPEAL_SELECT_MALL_SHOP", DorroVioSelectMallShopActivity.SelectType.SELECT_MALL);
        intent.putExtra("KEY_SELECTED_SHOP_MALL_NAME", mAppealMall.getText().toString());
        // Request code 100 routes the mall result in onActivityResult.
        startActivityForResult(intent, 100);
    }

    /**
     * Show shop select screen
     */
    private void launchShopSelect() {
        Intent intent = new Intent(getContext(), DorroVioSelectMallShopActivity.class);
        // Sends the chosen mall name along with the current shop text; request code 101 routes the
        // result in onActivityResult.
        intent.putExtra("RECEIPT_APPEAL_MALL_NAME", mallName);
        intent.putExtra("RECEIPT_APPEAL_SELECT_MALL_SHOP", DorroVioSelectMallShopActivity.SelectType.SELECT_SHOP_NAME);
        intent.putExtra("KEY_SELECTED_SHOP_MALL_NAME", mAppealShop.getText().toString());
        startActivityForResult(intent, 101);
    }

    /**
     * Passes focus on to the input layout, then handles the placeholder. Gaining focus on an empty
     * field clears the "0.00" the watcher showed. Losing focus hides the keyboard and clears the
     * placeholder again if the field is still empty.
     */
    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (customInputTextAmount != null) {
            customInputTextAmount.onFocusChanged(hasFocus);
        }

        if (mEdtAppealAmount != null) {
            if (hasFocus) {
                if (mEdtAppealAmount.getText() == null ||
                        TextUtils.isEmpty(mEdtAppealAmount.getText().toString())) {
                    mTvAppealAmount.setText("");
                }
            } else {
                hideKeyboard();

                if (mEdtAppealAmount.getText() == null ||
                        TextUtils.isEmpty(mEdtAppealAmount.getText().toString())) {
                    if (mTvAppealAmount != null) {
                        mTvAppealAmount.setText("");
                    }
                }
            }
        }
    }

    /**
     * Called after every successful mall result, so a shop chosen for an earlier mall is never
     * submitted.
     */
    private void clearShopSelection() {
        mAppealShop.setText("");
        selectedShopId = "";
        shopName = "";
    }

    /**
     * On Done, clears the amount error if text was entered and hides the keyboard; returning false
     * leaves the event unconsumed.
     */
    private boolean onAmountEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!TextUtils.isEmpty(textView.getText())) {
                clearAmountError();
            }

            hideKeyboard();
        }
        return false;
    }

    /**
     * month is zero-based, as DatePicker delivers it. The calendar keeps the current time of day,
     * so the stored ISO value carries that time while the display shows only the date.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();

        c.set(year, month, dayOfMonth);

        Date time = new Date(c.getTimeInMillis());

        receiptDate = DateUtils.toIsoDateTime(time);

        setReceiptDateText(receiptDate);

        clearDateError();
    }

    private void disableShopField() {
        mAppealShop.setEnabled(false);
    }

    private void goHomeWithoutReload() {
        goHome(false);
    }

    private void enableShopField() {
        mAppealShop.setEnabled(true);
    }

    private void goHomeWithReload() {
        goHome(true);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing HomeActivity; RELOAD_ACTIVITY is
     * true after a successful submit and false after a failed one.
     */
    private void goHome(boolean withReload) {
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_ACTIVITY", true);
        intent.putExtra("RELOAD_ACTIVITY", withReload);
        startActivity(intent);
    }

    /**
     * If the amount field has focus, clearFocus runs onAmountFocusChanged, which calls this method
     * once more before the keyboard is hidden.
     */
    private void hideKeyboard() {
        mEdtAppealAmount.clearFocus();
        AppUtils.hideKeyboard(mEdtAppealAmount, getActivity());
    }

    private void clearMallError() {
        customTextInputAppealMall.clearError();
    }

    private void setAmountValue(String s) {
        mEdtAppealAmount.setText(s);
    }

    private void clearAmountError() {
        customInputTextAmount.clearError();
    }

    private void clearDateError() {
        customTextInputReceiptDate.clearError();
    }

    private void clearShopError() {
        customTextinputAppealShop.clearError();
    }

    private void setMallText(String mallName) {
        mAppealMall.setText(mallName);
    }


    /**
     * Api call submit succeeded
     */
    @Override
    public void showSubmitSuccess() {
        String successFirstLine = getString(R.string.star_dollar_activity_appeal_submit_successful_1);

        String successSecondLine = getString(R.string.star_dollar_activity_appeal_submit_successful_2);

        String successMessage = successFirstLine + "\n" + successSecondLine;

        String buttonBackPointTitle = getString(R.string.star_dollar_activity_appeal_back_to_star_dollar_activity);

        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), () -> goHomeWithReload(), "", successMessage, buttonBackPointTitle, R.drawable.scan_receipt_dialog_quality_icon);
    }

    /**
     * Hide loading progress indication
     */
    @Override
    public void hideLoading() {
        // Visibility is changed only when it differs from the target.
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.appeal_receipt_submission_bt_dismiss)
    public void appealDismiss() {
        dismiss();
    }

    /**
     * Show loading progress indication
     */
    @Override
    public void showLoading() {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) {
            mLoadingContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Api call submit failed
     */
    @Override
    public void showSubmitFailed() {

        String failedFirstLine = getString(R.string.star_dollar_activity_appeal_submit_failed_1);

        String failedSecondLine = getString(R.string.star_dollar_activity_appeal_submit_failed_2);

        String failedMessage = failedFirstLine + "\n" + failedSecondLine;

        String buttonBackPointTitle = getString(R.string.star_dollar_activity_appeal_back_to_star_dollar_activity);

        CommonDialogs.showGenericErrorDialogWithIcon(getActivity(), () -> goHomeWithoutReload(), "", failedMessage, buttonBackPointTitle, R.drawable.receipt_appeal_dialog_fail);

    }

    @Override
    public void showLoginPrompt() {
        CommonDialogs.showSuspendDialog(getActivity());
    }


    /**
     * Hides the keyboard, then asks the ReceiptDetailFragment in fragment_receipt_detail to hide
     * this input; the host activity must contain that fragment.
     */
    public void dismiss() {
        hideKeyboard();
        ReceiptDetailFragment receiptDetailFragment = (ReceiptDetailFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_receipt_detail);

        receiptDetailFragment.hideAppealInput();
    }


    public void onMallSelectRequested() {
        launchMallSelect();
    }

    /**
     * Does nothing until a mall has been chosen, because the shop picker is opened with mallName.
     */
    public void onShopSelectRequested() {
        if (!TextUtils.isEmpty(mallName)) {
            launchShopSelect();
        }
    }


    /**
     * The order matters. Injection must come before the presenter is used. The receipt must be
     * read before the date picker reads its transaction date. populateFromReceipt sets the amount
     * text before setupAmountInput attaches the watcher, so the initial value is not mirrored into
     * mTvAppealAmount.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ComponentProvider.provideSessionComponent().inject(this);

        presenter.onResult(this);

        // Requires an arguments bundle; the receipt parcelable inside it may be absent.
        receiptData = getArguments().getParcelable("RECEIPT_DATA");

        setupDatePicker();

        populateFromReceipt();

        setupAmountInput();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == DorroVioSelectMallShopActivity.RESULT_OK) {
                    //Mall selected
                    mallName = data.getStringExtra("RECEIPT_APPEAL_MALL_NAME");

                    // An empty mall name disables the shop field but leaves the previous mall text
                    // in place.
                    if (TextUtils.isEmpty(mallName)) {
                        disableShopField();
                    } else {
                        setMallText(mallName);

                        clearMallError();

                        enableShopField();
                    }

                    // Runs for empty and non-empty mall results alike.
                    clearShopSelection();
                }
                break;
            case 101:
                if (resultCode == DorroVioSelectMallShopActivity.RESULT_OK) {
                    final LocationModel location = data.getParcelableExtra("RECEIPT_APPEAL_SHOP_NAME");
                    // shopName is overwritten even when empty, but the shop text and shop id
                    // change only for a non-empty name.
                    shopName = location.getStoreName();
                    if (!TextUtils.isEmpty(shopName)) {
                        setShopName(shopName);

                        selectedShopId = location.getLocationCode();

                        clearShopError();
                    }
                }
                break;
        }
    }


    @OnClick(R.id.rl_appeal_submit)
    public void onAppealSubmit() {
        if (getActivity() instanceof ReceiptDetailActivity && ((ReceiptDetailActivity) getActivity()).isContentEnabled()) {

            boolean isValidated = true;

            BigDecimal paymentAmount = BigDecimal.ZERO;

            // An empty field or a lone "." counts as zero instead of reaching the BigDecimal
            // constructor, which would reject it.
            if (!TextUtils.isEmpty(mEdtAppealAmount.getText().toString()) && !".".equals(mEdtAppealAmount.getText().toString())) {
                paymentAmount = new BigDecimal(mEdtAppealAmount.getText().toString());
            }

            // Zero or less fails; for example, "0.00" compares equal to ZERO.
            if (paymentAmount.compareTo(BigDecimal.ZERO) <= 0) {
                mTvAppealAmount.setText("");

                customInputTextAmount.showError(getString(R.string.star_dollar_activity_appeal_please_enter_receipt_amount));

                isValidated = false;
            }

            if (TextUtils.isEmpty(mallName)) {
                customTextInputAppealMall.showError(getString(R.string.star_dollar_activity_appeal_please_enter_mall_name));

                isValidated = false;
            }

            if (TextUtils.isEmpty(shopName)) {
                customTextinputAppealShop.showError(getString(R.string.star_dollar_activity_appeal_please_enter_shop_name));

                isValidated = false;
            }

            if (TextUtils.isEmpty(receiptDate)) {
                customTextInputReceiptDate.showError(getString(R.string.star_dollar_activity_appeal_please_enter_receipt_date));

                isValidated = false;
            }

            if (isValidated) {
                if (!NetworkErrorUtils.isNetworkAvailable()) {
                    CommonDialogs.showNoNetworkDialog(getContext());
                    return;
                }

                // Sends the shop location code, the date string, the parsed amount and the receipt
                // identifiers.
                presenter.submitAppeal(selectedShopId, receiptDate, paymentAmount, receiptCode, receiptSerial);
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(inflater, R.layout.fragment_receipt_appeal_input_information, container);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.onRetry();
        }
        super.onDestroyView();
    }

    /**
     * Opens the picker only when the receipt had no transaction date, matching the enabled state
     * of the date field; the keyboard is hidden first.
     */
    public void onSelectDateClick() {
        if (receiptData == null || TextUtils.isEmpty(receiptData.getTransactionDate())) {
            // Only show dialog when empty
            if (datePickerDialog != null) {
                hideKeyboard();
                datePickerDialog.show();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the keyboard from staying open once the fragment stops.
        hideKeyboard();
    }

    @OnClick(R.id.tv_appeal_amount)
    public void onTextViewAmountClick() {
        if (!mEdtAppealAmount.hasFocus()) {
            mEdtAppealAmount.requestFocus();
            AppUtils.showKeyboard(mEdtAppealAmount, getActivity());
        }
    }


    @OnClick(R.id.edt_appeal_receipt_date)
    public void onTilReceiptDateClick() {
        onSelectDateClick();
    }

    @OnClick(R.id.edt_appeal_mall)
    public void onTvAppealMallClick() {
        onMallSelectRequested();
    }

    @OnClick(R.id.edt_appeal_shop)
    public void onTvAppealShopClick() {
        onShopSelectRequested();
    }
}
