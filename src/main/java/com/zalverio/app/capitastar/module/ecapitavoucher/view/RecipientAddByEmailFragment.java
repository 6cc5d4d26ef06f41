/*
 * Collects a recipient name and email and gates an Add button on both being valid. Text watchers
 * update the hasName and hasEmail flags on every keystroke and schedule a 500 ms debounced refresh
 * of the button's enabled state. Focus loss shows or clears field errors. An Add click sends a
 * RecipientModel to the host activity, which must implement RecipientEventListener, and then
 * clears the form. In remind mode the button is hidden, and each focus loss reports
 * buildRecipient() through onEventAddRemindRecipient instead.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.base.BackHandlingFragment;
import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;

public class RecipientAddByEmailFragment extends BackHandlingFragment {

    /**
     * Implemented by the host activity and picked up in onAttach.
     */
    public interface RecipientEventListener {
        void onEventAddClick(RecipientModel recipientModel);

        void onEventAddRemindRecipient(RecipientModel recipientModel);
    }

    @BindView(R.id.receiver_input_container)
    LinearLayout mReceiverInputContainer;
    @BindView(R.id.til_receiver_name)
    CustomTextInputLayoutV2 mTilReceiverName;
    @BindView(R.id.edt_receiver_name)
    CustomEditText mEdtRecipientName;
    @BindView(R.id.til_receiver_email)
    CustomTextInputLayoutV2 mTilReceiverEmail;
    @BindView(R.id.edt_receiver_email)
    CustomEditText mEdtRecipientEmail;
    @BindView(R.id.btn_add_more)
    LinearLayout mButtonAddEmail;
    @BindView(R.id.receiver_details_btn_confirm_text)
    TextView mTextButtonAdd;

    /**
     * Read from the arguments in onCreate, which runs before onCreateView, where initAddButton and
     * the watchers depend on it.
     */
    private boolean isRemindMode = false;
    /**
     * These mirror whether the trimmed name is non-empty and the trimmed email passes
     * ValidationUtils.isEmail. Both Add handling and buildRecipient check them.
     */
    private boolean hasName, hasEmail;

    /**
     * The handler is created lazily by scheduleValidation. The same Runnable instance is always
     * posted, so removeCallbacks can cancel any pending run.
     */
    private Handler handler;
    private Runnable delayedValidation = () -> updateAddButtonState();
    /**
     * Stays null when the host does not implement the interface; every call through it is guarded.
     */
    RecipientEventListener listener;

    public RecipientAddByEmailFragment() {
    }

    /**
     * Putting the flag in the arguments lets it survive fragment recreation.
     */
    public static RecipientAddByEmailFragment newInstance(boolean isRemindMode) {
        Bundle args = new Bundle();
        RecipientAddByEmailFragment fragment = new RecipientAddByEmailFragment();
        args.putBoolean("isRemindMode", isRemindMode);
        fragment.setArguments(args);
        return fragment;
    }

    public void clearForm() {
        clearInputs();
    }

    public void setAddMoreMode(boolean isShowAddMore) {
        mTextButtonAdd.setText(isShowAddMore ? R.string.add_recipient_button_add_more : R.string.add_recipient_button_add);
    }

    /**
     * The host forwards its touch events here. On ACTION_DOWN, if the touch point in raw screen
     * coordinates falls outside a focused field's global visible rect, that field loses focus and
     * the keyboard hides. Losing focus also fires the focus handlers below, which show validation
     * errors.
     */
    public void dismissKeyboardOnTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (mEdtRecipientName.isFocused()) {
                Rect outRect = new Rect();
                mEdtRecipientName.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    mEdtRecipientName.clearFocus();
                    AppUtils.hideKeyboard(mEdtRecipientName, getActivity());
                }
            }
            if (mEdtRecipientEmail.isFocused()) {
                Rect outRect = new Rect();
                mEdtRecipientEmail.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    mEdtRecipientEmail.clearFocus();
                    AppUtils.hideKeyboard(mEdtRecipientEmail, getActivity());
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null and add events are
        // dropped.
        if (context instanceof RecipientEventListener)
            listener = (RecipientEventListener) context;
    }

    @OnClick(R.id.btn_add_more)
    public void onButtonAddClicked() {
        AppUtils.hideKeyboard(getActivity());
        // The flags update immediately, but the button's enabled state lags by 500 ms. Example:
        // the user clears the email and taps within 500 ms; the button is still enabled, but
        // hasEmail is already false, so nothing is added.
        if (hasName && hasEmail) {
            String name = mEdtRecipientName.getText().toString().trim();
            String email = mEdtRecipientEmail.getText().toString().trim();
            RecipientModel recipientModel = new RecipientModel(name, email);
            if (listener != null)
                listener.onEventAddClick(recipientModel);
            // Clearing the text also fires the watchers, which reset the flags and disable the
            // button after the debounce delay.
            clearInputs();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRemindMode = getArguments() != null && getArguments().getBoolean("isRemindMode", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateAndBind(inflater, R.layout.fragment_recipient_adding_by_email, container);
        // inflateAndBind must have filled the bound view fields first, because initAddButton uses
        // them right away.
        initAddButton();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending refresh so it does not touch the button after the view is gone.
        if (handler != null)
            handler.removeCallbacks(delayedValidation);
    }

    private void initAddButton() {
        mButtonAddEmail.setVisibility(isRemindMode ? View.GONE : View.VISIBLE);
        setupListeners();
    }

    private void setupListeners() {
        // Sets the initial button state from the current flags, which start false, so the button
        // begins disabled and dimmed.
        updateAddButtonState();
        mEdtRecipientName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means a name of only spaces counts as empty.
                hasName = !TextUtils.isEmpty(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // In remind mode the name watcher schedules no refresh, but the email watcher
                // below always does.
                if (isRemindMode) return;
                scheduleValidation(500);
            }
        });
        mEdtRecipientName.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));

        mEdtRecipientEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hasEmail = isEmailValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                scheduleValidation(500);
            }
        });
        mEdtRecipientEmail.setOnFocusChangeListener((v, hasFocus) -> onEmailFocusChanged(v, hasFocus));
    }

    private void onNameFocusChanged(View v, boolean hasFocus) {
        // Both focus handlers stop early once unbind has set the bound fields to null.
        if (mTilReceiverEmail == null) {
            return;
        }
        mTilReceiverName.onFocusChanged(hasFocus);
        if (!hasFocus) {
            //When lost focus EditText
            String name = mEdtRecipientName.getText().toString().trim();
            hasName = !TextUtils.isEmpty(name);
            if (!hasName) {
                // Errors appear only on focus loss, never while typing.
                mTilReceiverName.showError(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_name_empty));
            } else {
                mTilReceiverName.clearError();
            }
            // In remind mode the current recipient is reported at once. It is null unless both
            // name and email are valid.
            if (isRemindMode) {
                if (listener != null)
                    listener.onEventAddRemindRecipient(buildRecipient());
                return;
            }
            scheduleValidation(500);
        }
    }

    private void onEmailFocusChanged(View v, boolean hasFocus) {
        if (mTilReceiverEmail == null) {
            return;
        }
        mTilReceiverEmail.onFocusChanged(hasFocus);
        if (!hasFocus) {
            //When lost focus EditText
            String email = mEdtRecipientEmail.getText().toString().trim();
            // Writing back the trimmed text fires the email watcher again, which recomputes
            // hasEmail and schedules a refresh.
            mEdtRecipientEmail.setText(email);
            if (TextUtils.isEmpty(email)) {
                // Only the empty case sets hasEmail here. The wrong-format branch relies on
                // onTextChanged having already set it to false.
                hasEmail = false;
                mTilReceiverEmail.showError(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_email_empty));
            } else if (!isEmailValid()) {
                mTilReceiverEmail.showError(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_email_wrong_format));
            } else {
                mTilReceiverEmail.clearError();
            }
            if (isRemindMode) {
                if (listener != null)
                    listener.onEventAddRemindRecipient(buildRecipient());
                return;
            }
            scheduleValidation(500);
        }
    }

    /**
     * Returns null unless both flags are true; otherwise it returns the trimmed name and email.
     */
    private RecipientModel buildRecipient() {
        RecipientModel recipientModel = null;
        if (hasName && hasEmail) {
            recipientModel = new RecipientModel(
                    mEdtRecipientName.getText().toString().trim(),
                    mEdtRecipientEmail.getText().toString().trim()
            );
        }
        return recipientModel;
    }

    /**
     * Each call cancels the pending refresh and posts a new one. Typing "abc" quickly therefore
     * triggers a single updateAddButtonState 500 ms after the last key. A delay of 0 runs the
     * refresh synchronously; every caller here passes 500.
     */
    private void scheduleValidation(long delayMillis) {
        if (handler == null)
            handler = new Handler();
        else handler.removeCallbacks(delayedValidation);
        if (delayMillis == 0)
            updateAddButtonState();
        else handler.postDelayed(delayedValidation, delayMillis);
    }

    /**
     * Besides disabling the button, an alpha of 0.3 shows it as inactive.
     */
    private void updateAddButtonState() {
        if (hasName && hasEmail) {
            mButtonAddEmail.setEnabled(true);
            mButtonAddEmail.setAlpha(1f);
        } else {
            mButtonAddEmail.setEnabled(false);
            mButtonAddEmail.setAlpha(0.3f);
        }
    }

    private boolean isEmailValid() {
        // The check uses the same trimmed text that is sent in RecipientModel.
        return ValidationUtils.isEmail(mEdtRecipientEmail.getText().toString().trim());
    }

    private void clearInputs() {
        mEdtRecipientName.setText("");
        mEdtRecipientEmail.setText("");
        // The flags are reset explicitly here, not left to the watchers.
        hasName = hasEmail = false;
    }
}
