/*
 * Collects a recipient name and email, validates both, and either returns one recipient at once or
 * builds a list of up to maxRecipients recipients that is returned to the caller as the "contacts"
 * extra. Intent extras choose single-select mode, seed the list and set the cap, and
 * applyLayoutForMode then sets margins, labels and prefilled fields to match. Text watchers update
 * isNameValid and isEmailValid on each change and schedule a 500 ms debounced updateConfirmButton,
 * while losing focus shows or clears field errors. The add button appends the entry or returns it,
 * the toolbar's left action cancels, asking first when a multi-select list is non-empty, and the
 * right action returns the current list.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Registered with the toolbar through setCallbackAction in onCreate, so the toolbar's close and
 * text actions arrive in onLeftClick and onRightClick.
 */
public class AddReceiverByEmailActivity extends BaseActivity implements CustomToolbarView.ToolbarListener{

    // === Views ===
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.receiver_input_container)
    LinearLayout mReceiverInputContainer;
    @BindView(R.id.til_receiver_name)
    CustomTextInputLayoutV2 mTilReceiverName;
    @BindView(R.id.edt_receiver_name)
    CustomEditText mEdtReceiverName;
    @BindView(R.id.til_receiver_email)
    CustomTextInputLayoutV2 mTilReceiverEmail;
    @BindView(R.id.edt_receiver_email)
    CustomEditText mEdtReceiverEmail;
    @BindView(R.id.btn_add_more)
    LinearLayout mButtonConfirm;
    @BindView(R.id.container_selected_list)
    LinearLayout mContainerSelectedList;
    @BindView(R.id.tv_error_max)
    TextView mTvErrorMax;
    @BindView(R.id.text_num_of_recipient_selected)
    CustomTextView mTvNumOfRecipientSelected;
    @BindView(R.id.receiver_details_btn_confirm_text)
    TextView mButtonAddName;
    @BindView(R.id.edt_receiver_message_error_container)
    TextView mTvMessage;
    @BindView(R.id.container_guide)
    LinearLayout mContainerGuide;
    @BindView(R.id.container_selected)
    LinearLayout mContainerSelected;
    @BindView(R.id.scroll_selected_list)
    HorizontalScrollView mScrollSelectedList;
    // === Data ===
    ArrayList<ReceiverModel> receivers = new ArrayList<>();
    /**
     * When true, one recipient is taken and returned at once, the selected-list strip stays hidden
     * and maxRecipients is not checked.
     */
    private boolean isSingleSelect = false;
    /**
     * Set only when the caller passed a non-empty list; updateToolbarAction then leaves the right
     * action text as it is when the list becomes empty, rather than clearing it.
     */
    private boolean hasInitialContacts = false;

    /**
     * Default cap, replaced by the "key_num_of_recipients" extra when that extra is present.
     */
    private int maxRecipients = 10;

    // Debounced update of the confirm button state
    private Handler handler;
    /**
     * One shared runnable instance, so removeCallbacks in scheduleValidation and
     * cancelPendingValidation can cancel a pending run.
     */
    private Runnable validationRunnable = () -> updateConfirmButton();

    // === Validation state ===
    private boolean isNameValid = false;
    /**
     * Both flags must be true for the confirm button to be enabled and for onButtonAddClicked to
     * add anything.
     */
    private boolean isEmailValid = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined. For example, tapping empty space while the name field has
        // focus moves focus and hides the keyboard, whereas tapping the toolbar's left button
        // leaves focus as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 1. Views whose touches must keep the current focus
            View[] importantViews = {
                    mToolbarView.getContainerButtonLeft()
            };

            // 2. Currently focused view
            View currentFocusedView = getCurrentFocus();

            // 3. Check where the touch landed
            boolean isTouchOutsideSingleEditText = isTouchOutsideSingleEditText(event, currentFocusedView);
            // Important views are excluded so that a touch on the close button does not also
            // trigger focus loss and its validation errors.
            boolean isTouchInsideImportantView = isTouchInsideImportantView(event, importantViews);

            // 4. Clear focus and hide the keyboard when touching outside the edit text
            if (!isTouchInsideImportantView) {
                if (isTouchOutsideSingleEditText) {
                    // Move focus to a safe view (the confirm button)
                    mButtonConfirm.getParent().requestChildFocus(mButtonConfirm, mButtonConfirm);
                    AppUtils.hideKeyboard(currentFocusedView, this);
                }
            }
        }
        // The event always reaches super, so normal touch handling still runs after any focus
        // change.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Checks whether the touch falls inside one of the important views
     */
    private boolean isTouchInsideImportantView(MotionEvent event, View[] importantViews) {
        // Compares screen coordinates from getRawX and getRawY with each view's global visible
        // rect. Null entries are skipped, and an empty array yields false.
        for (View view : importantViews) {
            if (view != null) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                if (outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the touch falls outside the focused EditText
     */
    private boolean isTouchOutsideSingleEditText(MotionEvent event, View view) {
        // Returns false when nothing has focus or the focused view is not an EditText, so
        // dispatchTouchEvent leaves focus alone in that case.
        if (view instanceof EditText) {
            Rect outRect = new Rect();
            view.getGlobalVisibleRect(outRect);
            return !outRect.contains((int) event.getRawX(), (int) event.getRawY());
        }
        return false;
    }

    // ====== Lifecycle ======
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_receiver_by_email);

        WindowUtils.setTransparentStatusBar(this);
        mToolbarView.setTitle("Add Recipient");
        mToolbarView.setImageActionLeft(R.drawable.ic_close_grey_color);
        mToolbarView.setCallbackAction(this);
        
        setSwipeLocked(false);

        if (getIntent() != null) {
            isSingleSelect = getIntent().getBooleanExtra("single_select", false);
            if (getIntent().hasExtra("contacts")) {
                // The list passed by the caller replaces the empty default list.
                receivers = getIntent().getParcelableArrayListExtra("contacts");
                if (receivers != null && receivers.size() > 0) {
                    hasInitialContacts = true;
                }
                // Runs after isSingleSelect has been read, so in single-select mode the strip
                // stays hidden even when contacts were passed.
                refreshSelectedList();
            }
            if (getIntent().hasExtra("key_num_of_recipients")) {
                maxRecipients = getIntent().getIntExtra("key_num_of_recipients", 10);
            }
        }
        // Must follow the extras because it depends on isSingleSelect, receivers and
        // maxRecipients. It runs before the watchers are attached, so its prefill setText calls
        // fire no watcher, and it sets the validity flags directly.
        applyLayoutForMode();

        mEdtReceiverName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) { scheduleValidation(500); }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity changes on every keystroke, but the button is refreshed only after
                // afterTextChanged's 500 ms delay, and each new keystroke restarts that delay.
                isNameValid = !TextUtils.isEmpty(s.toString().trim());
            }
        });
        mEdtReceiverName.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));


        mEdtReceiverEmail.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void afterTextChanged(Editable s) { scheduleValidation(500); }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as invalid without calling the format check.
                if (TextUtils.isEmpty(mEdtReceiverEmail.getText().toString())){
                    isEmailValid = false;
                }
                else {
                    isEmailValid = isEmailFormatValid();
                }
            }
        });
        mEdtReceiverEmail.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));


        // Sets the starting state: disabled at 0.3 alpha unless a single-select prefill set both
        // flags.
        updateConfirmButton();
    }

    private boolean isEmailFormatValid() {
        String email = mEdtReceiverEmail.getText().toString().trim();
        return ValidationUtils.isEmail(email);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending debounced run so that it cannot touch views after destruction.
        cancelPendingValidation();
    }

    // ====== Validation ======
    private void updateConfirmButton() {
        // For example, name "Ann" with an email that fails the format check gives enabled false
        // and alpha 0.3. Both fields valid gives enabled and full opacity.
        boolean enabled = isNameValid && isEmailValid;
        mButtonConfirm.setEnabled(enabled);
        mButtonConfirm.setAlpha(enabled ? 1.0f : 0.3f);
    }

    private void returnResultAndFinish() {
        Intent resultIntent = new Intent();
        // In single-select mode the list holds exactly the one entry built in onButtonAddClicked.
        resultIntent.putParcelableArrayListExtra("contacts", receivers);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void applyLayoutForMode() {
        if (isSingleSelect) {
            mContainerSelectedList.setVisibility(View.GONE);
            // Single-select: input container gets 24dp side margins and a 32dp top margin
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mReceiverInputContainer.getLayoutParams();
            // Single-select margins are 24dp left and right and 32dp top. requestLayout applies
            // the changed params.
            lp.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_size_32dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp),
                    0
            );
            mReceiverInputContainer.requestLayout();

            // Prefilled name/email are marked as valid
            if (receivers.size() > 0) {
                // Only the first passed contact is used, and only its non-empty fields are
                // prefilled and marked valid.
                if (!TextUtils.isEmpty(receivers.get(0).getName())) {
                    mEdtReceiverName.setText(receivers.get(0).getName());
                    isNameValid = true;
                }
                if (!TextUtils.isEmpty(receivers.get(0).getEmail())) {
                    mEdtReceiverEmail.setText(receivers.get(0).getEmail());
                    isEmailValid = true;
                }
            }
        } else {
            mContainerSelectedList.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mReceiverInputContainer.getLayoutParams();
            // Multi-select margins are 0 left, 20dp top and 24dp right.
            lp.setMargins(
                    0,
                    getResources().getDimensionPixelSize(R.dimen.dimen_size_20dp),
                    getResources().getDimensionPixelSize(R.dimen.dimen_size_24dp),
                    0
            );
            mReceiverInputContainer.requestLayout();
            updateToolbarAction();
            // Both the guide text and the max error text show maxRecipients. For example, a cap of
            // 5 reads up to 5 recipients.
            mTvMessage.setText(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_select_up_to_num_of_recipients_recipients, maxRecipients));
            mTvErrorMax.setText(getResources().getString(R.string.e_capita_voucher_receiver_error_text_can_only_add_up_to_num_of_recipient_recipient, maxRecipients));
        }
    }

    private void removeReceiver(ReceiverModel model, View itemView) {
        receivers.remove(model);
        // Removing an entry frees a slot, so the cap error is hidden before the strip and toolbar
        // are rebuilt.
        mTvErrorMax.setVisibility(View.GONE);
        refreshSelectedList();
        updateToolbarAction();
    }

    
    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (mTilReceiverEmail == null) return;

        // Update the input layout highlight for the focus state
        mTilReceiverName.onFocusChanged(hasFocus);

        // On blur, validity is recomputed from the trimmed name, the error is shown or cleared,
        // and a button refresh is scheduled.
        if (!hasFocus) {
            String name = mEdtReceiverName.getText().toString().trim();
            isNameValid = !TextUtils.isEmpty(name);
            if (!isNameValid) {
                mTilReceiverName.showError(
                        getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_name_empty)
                );
            } else {
                mTilReceiverName.clearError();
            }
            scheduleValidation(500);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        if (mTilReceiverEmail == null) return;

        // Update the input layout highlight for the focus state
        mTilReceiverEmail.onFocusChanged(hasFocus);
        if (!hasFocus) {
            String emailFormatted = mEdtReceiverEmail.getText().toString().trim();
            // Writes the trimmed value back into the field. This fires the email watcher, which
            // recomputes isEmailValid, so the format branch below only needs to set the error
            // display.
            mEdtReceiverEmail.setText(emailFormatted);
            if (!TextUtils.isEmpty(emailFormatted)) {
                boolean isValidFormat = isEmailFormatValid();
                if (!isValidFormat) {
                    mTilReceiverEmail.showError(
                            getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_email_wrong_format)
                    );
                } else {
                    mTilReceiverEmail.clearError();
                }
            } else {
                // Set explicitly so that an empty email is marked invalid even if the watcher
                // state lagged.
                isEmailValid = false;
                mTilReceiverEmail.showError(
                        getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_email_empty)
                );
            }
            scheduleValidation(500);
        }
    }

    private void refreshSelectedList() {
        // An empty list or single-select mode shows the guide and the plain add label instead of
        // the strip.
        if (receivers.isEmpty() || isSingleSelect) {
            mContainerSelected.setVisibility(View.GONE);
            updateSelectedCount(false);
            mContainerGuide.setVisibility(View.VISIBLE);
            mButtonAddName.setText(R.string.add_recipient_button_add);
        } else {
            mContainerSelected.setVisibility(View.VISIBLE);
            mContainerGuide.setVisibility(View.GONE);
            mButtonAddName.setText(R.string.add_recipient_button_add_more);
            // The strip is cleared and rebuilt from receivers on every call, so it always mirrors
            // the list.
            mContainerSelected.removeAllViews();
            for (ReceiverModel model : receivers) {
                View itemView = getLayoutInflater().inflate(R.layout.item_contact_selected, mContainerSelected, false);
                TextView tvAlphabet = itemView.findViewById(R.id.selected_receiver_tv_alphabet_index);
                // The badge shows the first character of the name.
                tvAlphabet.setText(String.valueOf(model.getName().charAt(0)));
                TextView tvName = itemView.findViewById(R.id.selected_receiver_tv_name);
                tvName.setText(model.getName());
                View btnRemove = itemView.findViewById(R.id.selected_receiver_btn_remove);
                // The lambda captures this entry's model. ArrayList.remove(Object) removes the
                // first element equal to it.
                btnRemove.setOnClickListener(v -> removeReceiver(model, v));
                mContainerSelected.addView(itemView);
            }
            updateSelectedCount(true);

            // Scroll to the end once the new items have been laid out
            mContainerSelected.post(new Runnable() {
                @Override public void run() {
                    mScrollSelectedList.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }
    
    private void showCancelDialog() {
        CommonDialogs.showTwoButtonConfirmNoFirst(AddReceiverByEmailActivity.this, R.string.receiver_detail_dialog_cancel_title,
                R.string.receiver_detail_dialog_cancel_description, R.drawable.ic_burn_fail, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onFirstButtonClick() {
                        // The first button (No) only logs the tap and leaves the screen open.
                        AnalyticsTracker.trackButtonTap(AddReceiverByEmailActivity.this, "ECVCancelPaymentPopup", "NoButton", "ECV Cancel Payment", "Tap on No Button");
                    }

                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(AddReceiverByEmailActivity.this, "ECVCancelPaymentPopup", "YesButton", "ECV Cancel Payment", "Tap on Yes Button");
                        AppUtils.hideKeyboard(AddReceiverByEmailActivity.this);
                        // Finishes without setResult, so the caller receives a cancelled result
                        // and the list built here is discarded.
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_add_more)
    public void onButtonAddClicked() {
        AppUtils.hideKeyboard(this);
        // The flags can turn false within the 500 ms before the button is refreshed, so this guard
        // stops adding while the button still looks enabled.
        if (!isNameValid || !isEmailValid) return;
        String name = mEdtReceiverName.getText().toString().trim();
        String email = mEdtReceiverEmail.getText().toString().trim();
        if (isSingleSelect) {
            ReceiverModel model = new ReceiverModel(name,"", email);
            receivers.clear();
            receivers.add(model);
            returnResultAndFinish();
        } else {
            // For example, with a cap of 10 and 10 entries already listed, the error appears, the
            // device vibrates and nothing is added.
            if (receivers.size() >= maxRecipients) {
                mTvErrorMax.setVisibility(View.VISIBLE);
                AppUtils.vibrate(this);
                return;
            }
            ReceiverModel model = new ReceiverModel(name, "",email);
            receivers.add(model);
            refreshSelectedList();
            // Clearing the fields fires both watchers. The flags are then reset and the button
            // updated at once instead of waiting for the debounce.
            mEdtReceiverName.setText("");
            mEdtReceiverEmail.setText("");
            isNameValid = isEmailValid = false;
            updateConfirmButton();
            updateToolbarAction();
        }
    }

    private void cancelPendingValidation() {
        if (handler != null) {
            handler.removeCallbacks(validationRunnable);
        }
    }

    private void updateSelectedCount(boolean shouldShow) {
        if (shouldShow) {
            mTvNumOfRecipientSelected.setVisibility(View.VISIBLE);
            if (receivers != null) {
                // This branch only runs with a non-empty list, so a count below 2 means exactly
                // one recipient and the singular text is used.
                if (receivers.size() < 2) {
                    mTvNumOfRecipientSelected.setText(getResources().getString(R.string.text_one_recipient_recipients_selected));
                } else {
                    mTvNumOfRecipientSelected.setText(getResources().getString(R.string.text_num_of_recipient_recipients_selected, receivers.size()));
                }
            }
        } else {
            mTvNumOfRecipientSelected.setVisibility(View.GONE);
        }
    }

    private void updateToolbarAction() {
        // Shows "Done" whenever at least one recipient is listed. An empty list clears the text
        // only when the caller passed no contacts.
        if (receivers.size() > 0) {
            mToolbarView.setTextActionRight("Done");
        } else {
            if (!hasInitialContacts) {
                mToolbarView.setTextActionRight("");
            }
        }
    }


    private void scheduleValidation(long delayMs) {
        // The first call creates the Handler on the calling thread's looper. Later calls first
        // cancel any pending run, so only the latest request fires.
        if (handler == null) handler = new Handler();
        else handler.removeCallbacks(validationRunnable);
        // A zero delay updates immediately. Every call shown in this class passes 500 ms.
        if (delayMs == 0) {
            updateConfirmButton(); // No delay: update right away
        } else {
            handler.postDelayed(validationRunnable, delayMs);
        }
    }

    @Override
    public void onLeftClick() {
        // Single-select closes without confirmation. Multi-select asks first only when recipients
        // are listed, because closing discards them.
        if (isSingleSelect) {
            finish();
        } else {
            if (receivers.size() > 0) {
                showCancelDialog();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onRightClick() {
        // Returns the current list as it stands, which may be empty.
        returnResultAndFinish();
    }

}
