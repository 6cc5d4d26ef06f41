/*
 * Collects the recipients, a message of up to 250 characters and a sender name for an e-voucher,
 * either to gift one or to send a reminder, as chosen by openFromAction. onCreate reads the intent
 * extras and, in the gifting flow, a draft saved in preferences. Picker screens return the
 * recipient list through onActivityResult, and the focus and text listeners keep the messageValid
 * and yourNameValid flags up to date. updateConfirmState derives the confirm and preview button
 * state from those flags and the recipient list, and scheduleConfirmRefresh delays and
 * de-duplicates those updates through a shared Handler. Confirm either hands a ReceiverRecord to
 * the presenter and asks before sending a reminder, or saves the draft and opens the summary
 * screen.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.analytic.DataTrackingManager;
import com.zalverio.app.capitastar.core.voucher.presenter.ReceiverPresenter;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ReceiverRecord;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvTemplate;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.ui.BitmapBatchLoader;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import app.analytics.AnalyticsTracker;
import util.common.ComponentProvider;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

/**
 * Implements the toolbar callbacks and the view interface that the presenter uses for loading, the
 * timeout dialog and the reminder-sent result.
 */
public class ReceiverDetailActivity extends BaseActivity implements CustomToolbarView.ToolbarListener, ReceiverDetailView {

    /**
     * Injected in onCreate before attachView is called on it. In the remind flow it receives the
     * ReceiverRecord on confirm and sends the reminder after the user says yes.
     */
    @Inject
    ReceiverPresenter presenter;
    @BindView(R.id.edt_message_receiver)
    CustomEditText mEdtReceiverMessage;
    @BindView(R.id.edt_receiver_message_error_container)
    TextView mReceiverMessageError;
    @BindView(R.id.receiver_message_container)
    LinearLayout mContainerMessage;
    @BindView(R.id.receiver_details_btn_confirm)
    LinearLayout mButtonConfirm;
    @BindView(R.id.edt_your_name)
    CustomEditText mEdtYourName;
    @BindView(R.id.til_your_name)
    CustomTextInputLayoutV2 mTilYourName;
    @BindView(R.id.container_loading_home)
    RelativeLayout mLoadingContainer;
    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.edt_receiver_message_counter)
    TextView mReceiverMessageCounter;
    @BindView(R.id.receiver_details_btn_confirm_text)
    TextView mTvTextBtnConfirm;
    @BindView(R.id.tv_switch)
    TextView mTextSwitch;
    @BindView(R.id.title_text_action_picker)
    TextView mTvTitleActionPicker;
    @BindView(R.id.hint_text_action_picker)
    TextView mTvHintActionPicker;
    @BindView(R.id.container_contact_selected)
    LinearLayout mContainerContactSelected;
    @BindView(R.id.contact_selected_list)
    LinearLayout mContainerListContactSelected;
    @BindView(R.id.view_all_recipient)
    TextView mTvViewAllRecipients;
    @BindView(R.id.container_action_picker)
    LinearLayout mContainerActionPicker;
    @BindView(R.id.divider)
    View mDivider;
    @BindView(R.id.receiver_detail_btn_preview)
    TextView mButtonPreview;
    @BindView(R.id.receiver_detail_template_preview_image)
    ImageView mTemplatePreviewImage;
    @BindView(R.id.receiver_detail_template_preview_title)
    TextView mTemplatePreviewTitle;
    @BindView(R.id.receiver_detail_template_preview_section)
    LinearLayout mTemplatePreviewSection;
    @BindView(R.id.tv_msg_for_recipient)
    TextView mTvMsgForRecipient;

    /**
     * Optional template from the intent. While it is null, the preview section stays hidden,
     * updateConfirmState leaves the preview button alone, and saved records carry a null template
     * code.
     */
    private GiftingTemplateModel templateModel;
    /**
     * Current recipients. The list is replaced wholesale by a picker result or a restored draft,
     * and cleared when the channel is switched. It is passed to the pickers so they open with the
     * current selection.
     */
    ArrayList<ReceiverModel> receivers = new ArrayList<>();
    /**
     * Together with a non-empty receivers list, these flags decide whether confirm is enabled.
     * messageValid changes only when the message field loses focus or a draft is restored.
     * yourNameValid also changes on every keystroke.
     */
    private boolean messageValid, yourNameValid;
    // 1 = email, 2 = phone number
    private int receiverType = 2;
    /**
     * Created lazily by scheduleConfirmRefresh and used only to post and cancel refreshRunnable.
     */
    private Handler handler;
    /**
     * Upper limit handed to the picker screens. The default of 10 is replaced at the end of
     * onCreate when the stored app configuration provides a value.
     */
    private int maxRecipients = 10;

    /**
     * Kept as a single instance so that removeCallbacks can cancel a previously posted delayed
     * refresh before a new one is posted.
     */
    private Runnable refreshRunnable = () -> updateConfirmState();

    private double voucherAmount;
    /**
     * Read from the intent and forwarded unchanged to the summary screen.
     */
    private int flagInput;
    /**
     * Read from the intent and attached to the record built on confirm.
     */
    private String cardNumber;
    /**
     * A value of 2 selects the remind flow. That flow has a send-reminder button, a confirmation
     * dialog and no draft restore or save. Any other value, including 0 when the extra is missing,
     * runs the gifting flow.
     */
    private int openFromAction;

    /**
     * Draft read from preferences in the gifting flow. onCreate reads it twice: first for the
     * recipients, then for the message and sender name. It stays null in the remind flow.
     */
    private ReceiverRecord receiverInput;

    @Override
    public void onLeftClick() {
        // Logs the back tap under the screen name of the current flow, then hides the keyboard
        // before closing.
        if (2 == openFromAction)
            AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "BackButton", "ECV Remind Gift", "Tap on Back Button");
        else AnalyticsTracker.trackButtonTap(this, "ECVRecipientDetailsScreen", "BackButton", "ECV Recipient Details", "Tap on Back Button");
        AppUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Called after a reminder succeeds. It opens the result screen with a "processing result"
     * extra of 20, without finishing this activity.
     */
    @Override
    public void onReminderSent() {
        AnalyticsTracker.trackScreenViewTitled(this, "ECVRemindGiftSuccessfulPopUp", "ECV Remind Gift", "View Successful Pop Up");
        Intent intent = new Intent(ReceiverDetailActivity.this, ECVProcessingResultActivity.class);
        intent.putExtra("processing result", 20);
        startActivity(intent);
    }

    /**
     * Called from onDestroy so that a delayed refresh cannot run against this activity after it is
     * destroyed.
     */
    private void cancelPendingRefresh() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer.getVisibility() != View.GONE) {
            mLoadingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        if (mLoadingContainer.getVisibility() != View.VISIBLE) mLoadingContainer.setVisibility(View.VISIBLE);

    }

    /**
     * On a touch-down outside the focused EditText, this clears focus and hides the keyboard.
     * Touches on the toolbar's left button are excluded; onLeftClick hides the keyboard itself.
     * The event is always passed on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            // Set when the touch lands on an exempt view. Keyboard handling is then left to that
            // view's own click handler, which for the toolbar back button is onLeftClick.
            boolean letControlBacked = false;

            // The toolbar may return a null left container, which the loop skips.
            View[] viewsNotCauseKeyboardHide = new View[] {
                mToolbarView.getContainerButtonLeft()
            };

            for (View v : viewsNotCauseKeyboardHide) {

                if (v != null) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    // Compares the raw screen position of the touch against the visible bounds of
                    // the view.
                    if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        letControlBacked = true;
                    }
                }
            }

            if (!letControlBacked) {
                View v = this.getCurrentFocus();

                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        // Moving focus to the confirm button takes it off the EditText. That
                        // triggers onMessageFocusChanged or onNameFocusChanged with hasFocus
                        // false, which validates the field just left.
                        mButtonConfirm.getParent().requestChildFocus(mButtonConfirm, mButtonConfirm);
                        AppUtils.hideKeyboard(v, this);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showTimeoutDialog() {
        AnalyticsTracker.trackScreenViewTitled(this, "ECVRemindGiftFailPopUp", "ECV Remind Gift", "View Fail Pop Up");
        // The dialog's single button calls goBackOnFail, which returns to HomeActivity.
        CommonDialogs.showGenericPopUp(this, () -> goBackOnFail(), getResources().getString(R.string.dialog_timeout_title), getResources().getString(R.string.description_dialog_timeout_v2), getResources().getString(R.string.action_go_back),
            R.drawable.ic_phone_fail, R.style.Heading_3_Black);
    }

    /**
     * Switch Pick Type
     */

    private void toggleReceiverType() {
        // Flips between 1 and 2. Recipients belong to one channel, so the list is cleared and the
        // picker returns to its empty state. The immediate refresh then disables confirm, because
        // the list is now empty.
        if (receiverType == 1) {
            receiverType = 2;
        }
        else {
            receiverType = 1;
        }
        receivers.clear();
        mTvTitleActionPicker.setVisibility(View.VISIBLE);
        mContainerContactSelected.setVisibility(View.GONE);
        mContainerActionPicker.setVisibility(View.VISIBLE);
        mDivider.setVisibility(View.GONE);
        scheduleConfirmRefresh(0);
        updateSwitchText();
    }

    /**
     * An empty field shows the 250 maximum. Otherwise it shows 250 minus the length; for example,
     * 40 characters gives 210. Whitespace counts here, although validation trims it. The text
     * watcher cuts input above 250, so the value shown ends at 0.
     */
    private void updateMessageCounter() {
        String message = mEdtReceiverMessage.getText().toString();
        if (TextUtils.isEmpty(message)) {
            mReceiverMessageCounter.setText(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_counter_characters_max, 250));
        }
        else {
            int remain = 250 - message.length();
            mReceiverMessageCounter.setText(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_counter_characters_remaining, remain));
        }
    }

    /**
     * The switch label names the other channel: email mode offers SMS and phone mode offers email.
     * The picker title and hint describe the current channel.
     */
    private void updateSwitchText() {
        if (receiverType == 1) {
            mTextSwitch.setText(R.string.e_capita_voucher_receiver_detail_title_send_by_sms);
            mTvTitleActionPicker.setText(getString(R.string.e_capita_voucher_receiver_detail_title_recipient_option_by_email));
            mTvHintActionPicker.setText(R.string.e_capita_voucher_receiver_detail_hint_recipient_option_by_email);
        }
        else {
            mTextSwitch.setText(R.string.e_capita_voucher_receiver_detail_title_send_by_email);
            mTvTitleActionPicker.setText(getString(R.string.e_capita_voucher_receiver_detail_title_recipient_option_by_sms));
            mTvHintActionPicker.setText(R.string.e_capita_voucher_receiver_detail_hint_recipient_option_by_sms);
        }
    }

    /**
     * A delay of 0 refreshes immediately after removing any pending run. Otherwise the refresh is
     * debounced: each call cancels the pending run and posts a new one. A burst of keystrokes
     * therefore yields one refresh 500 ms after the last of them.
     */
    private void scheduleConfirmRefresh(long delay) {
        if (handler == null) {
            handler = new Handler();
        }
        else {
            handler.removeCallbacks(refreshRunnable);
        }
        if (delay == 0) {
            updateConfirmState();
        }
        else {
            handler.postDelayed(refreshRunnable, delay);
        }
    }

    /**
     * When an email is present it is shown instead of the phone number. The row reads "name -
     * address", or the address alone when the name is empty. Phone numbers go through
     * DisplayFormatter.
     */
    private View createContactView(ReceiverModel contact) {
        View contactView = LayoutInflater.from(this).inflate(R.layout.item_contact_selected_simple, null, false);
        TextView tvName = contactView.findViewById(R.id.tv_name);
        String contactAddress;

        if (!TextUtils.isEmpty(contact.getEmail())) {
            contactAddress = TextUtils.isEmpty(contact.getName()) ? contact.getEmail() : contact.getName() + " - " + contact.getEmail();
        }
        else {
            contactAddress = TextUtils.isEmpty(contact.getName()) ? DisplayFormatter.formatPhoneNumber(contact.getPhoneNumber()) : contact.getName() + " - " + DisplayFormatter.formatPhoneNumber(contact.getPhoneNumber());
        }

        tvName.setText(contactAddress);
        return contactView;
    }

    /**
     * Fills the name only when the user's name is non-empty and at most 30 characters long.
     * onCreate calls this after restoring the draft, so it replaces a restored sender name
     * whenever this condition holds.
     */
    private void fillSavedName() {
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().name) && UserManager.getInstance().getUser().name.length() <= 30)
            mEdtYourName.setText(UserManager.getInstance().getUser().name);
    }

    /**
     * There are three paths. If permission is not granted and the don't-ask-again flag is stored,
     * the settings dialog opens. If it is granted, the phone picker opens. Otherwise the flag is
     * reset and the system prompt is requested with code 200, and the answer arrives in
     * onRequestPermissionsResult.
     */
    private void checkContactPermission() {
        boolean dontAskAgain = SharePreferenceUtils.getBoolean(getContext(), "PERMS_CONTACT_DONT_ASK_AGAIN", false);
        if (PermissionUtils.getPermissionStatus(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && dontAskAgain) {
            showContactPermissionDialog();
        }
        else {
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_CONTACTS)) {
                openPhonePicker();
            }
            else {
                // The flag is cleared before each prompt. onRequestPermissionsResult stores it
                // again only if the status after the denial reads as 2.
                SharePreferenceUtils.putBoolean(getContext(), "PERMS_CONTACT_DONT_ASK_AGAIN", false);
                ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_CONTACTS}, 200);
            }
        }
    }

    /**
     * Utils
     */

    private void updateConfirmState() {
        // The preview button follows the confirm button's enabled state and style only when a
        // template exists.
        if (!receivers.isEmpty() && messageValid && yourNameValid) {
            mButtonConfirm.setEnabled(true);
            mButtonConfirm.setAlpha(1f);
            if(templateModel != null) {
                mButtonPreview.setEnabled(true);
                TextViewCompat.setTextAppearance(mButtonPreview, R.style.Heading_4_Purple);
            }
        }
        else {
            mButtonConfirm.setEnabled(false);
            mButtonConfirm.setAlpha(0.3f);
            if(templateModel != null) {
                mButtonPreview.setEnabled(false);
                TextViewCompat.setTextAppearance(mButtonPreview, R.style.Heading_4_Grey);
            }
        }
    }

    /**
     * Keeps the first five rows and removes the rest. The view-all handler calls this only when
     * there are more than five children, so the count passed is positive.
     */
    private void removeExtraContactViews() {
        mContainerListContactSelected.removeViews(5, mContainerListContactSelected.getChildCount() - 5);
    }

    /**
     * Appends the rows from index 5 onward, after the five drawn by refreshContactList. It is
     * called only when the container holds at most five rows.
     */
    private void addExtraContactViews() {
        for (int i = 5; i < receivers.size(); i++) {
            mContainerListContactSelected.addView(createContactView(receivers.get(i)));
        }
    }

    /**
     * In the remind flow the picker is asked for a single selection. The current list and
     * maxRecipients go along, and the result comes back in onActivityResult under request code
     * 500.
     */
    private void openEmailPicker() {
        Intent intent = new Intent(getContext(), AddReceiverByEmailActivity.class);
        if (2 == openFromAction) {
            intent.putExtra("single_select", true);
        }
        intent.putParcelableArrayListExtra("contacts", receivers);
        intent.putExtra("key_num_of_recipients", maxRecipients);
        startActivityForResult(intent, 500);
    }

    /**
     * Same contract as openEmailPicker, but for phone contacts.
     */
    private void openPhonePicker() {
        Intent intent = new Intent(getContext(), AddReceiverByPhoneNumberActivity.class);
        if (2 == openFromAction) {
            intent.putExtra("single_select", true);
        }
        intent.putParcelableArrayListExtra("contacts", receivers);
        intent.putExtra("key_num_of_recipients", maxRecipients);
        startActivityForResult(intent, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 500) {
            if (resultCode == RESULT_OK) {
                // The picker's list replaces the current one entirely. The rows are then rebuilt
                // and the confirm state is refreshed after the 500 ms debounce.
                receivers = data.getParcelableArrayListExtra("contacts");
                refreshContactList();
                scheduleConfirmRefresh(500);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity in this task to the front and
     * finishes the activities above it. The boolean extra is passed for HomeActivity to read.
     */
    private void openHome() {
        Intent intent = new Intent(ReceiverDetailActivity.this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        startActivity(intent);
    }

    /**
     * A non-empty list hides the picker and draws at most five rows. Above five, a view-all link
     * shows the total; for example, 8 recipients give five rows and a link with 8. An empty list
     * brings the picker back. The heading is singular for zero or one recipient.
     */
    private void refreshContactList() {
        if (!receivers.isEmpty()) {
            mContainerActionPicker.setVisibility(View.GONE);
            mContainerContactSelected.setVisibility(View.VISIBLE);
            mDivider.setVisibility(View.VISIBLE);
            mContainerListContactSelected.removeAllViews();
            int min = Math.min(receivers.size(), 5);
            for (int i = 0; i < min; i++) {
                ReceiverModel contact = receivers.get(i);
                mContainerListContactSelected.addView(createContactView(contact));
            }

            if (receivers.size() > 5) {
                mTvViewAllRecipients.setText(Html.fromHtml(getResources().getString(R.string.text_view_all_num_of_recipient_recipients, receivers.size())));
                mTvViewAllRecipients.setVisibility(View.VISIBLE);
            }
            else {
                mTvViewAllRecipients.setVisibility(View.GONE);
            }

        }
        else {
            mContainerActionPicker.setVisibility(View.VISIBLE);
            mContainerContactSelected.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        mTvMsgForRecipient.setText(
            receivers.size() <= 1 ? R.string.e_capita_voucher_receiver_detail_text_message_for_receiver : R.string.e_capita_voucher_receiver_detail_text_message_for_receivers);

    }

    /**
     * Saves the draft first, so the preferences hold the values being submitted. Then it opens the
     * summary with the amount, the input flag and the template.
     */
    private void openSummary() {
        saveReceiverRecord();

        Intent intent = new Intent(ReceiverDetailActivity.this, ECapitaVoucherSummaryActivity.class);
        Bundle args = new Bundle();
        args.putInt("key_flag_input", flagInput);
        args.putDouble("key_capita_voucher_amount", voucherAmount);
        args.putParcelable("KEY_SHARING_TEMPLATE_MODEL", templateModel);
        intent.putExtras(args);
        startActivity(intent);
    }

    /**
     * Called back by BitmapBatchLoader with bitmaps keyed as in onButtonPreviewClicked. It hides
     * the loading view shown before the load began.
     */
    private void showEnvelopePreview(EcvMessage voucher, HashMap images) {
        // Hides the loading view that onButtonPreviewClicked showed before the bitmap load
        // started.
        hideLoading();
        // The keys must match those put into the URL map in onButtonPreviewClicked. The raw
        // HashMap values are cast to Bitmap.
        Bitmap bodyImg = (Bitmap) images.get("body");
        Bitmap flapImg = (Bitmap) images.get("flap");
        Bitmap flapBackImg = (Bitmap) images.get("flap_back");
        GiftEnvelopDialog dialog = new GiftEnvelopDialog();
        dialog.setVoucher(voucher);
        dialog.setCloseButtonText(getResources().getString(R.string.ecv_gift_envelop_button_close_preview_text));
        dialog.setWidthPercent(0.85f);
        dialog.setEnvelopeBitmaps(bodyImg, flapImg, flapBackImg);
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state.
        dialog.setDismissCallback(() -> dialog.dismissAllowingStateLoss());
        CommonDialogs.showDialogFragmentDefault(getSupportFragmentManager(), dialog);
    }

    /**
     * Edt Text Role
     */

    private void onMessageFocusChanged(View v, boolean hasFocus) {
        // On focus loss this recomputes messageValid from the trimmed text and picks the single-
        // or multi-recipient error text by recipient count, then schedules a refresh. The error
        // shows only while the field is unfocused and invalid; gaining focus always hides it and
        // restores the normal border.
        if (mEdtReceiverMessage != null) {

            if (hasFocus == false) {
                messageValid = !TextUtils.isEmpty(mEdtReceiverMessage.getText().toString().trim());
                mReceiverMessageError.setText(
                    getResources().getString(receivers.size() <= 1 ? R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_message_empty : R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_message_empty_multi_recipients));
                scheduleConfirmRefresh(500);
            }

            if (!messageValid && hasFocus == false) {
                mReceiverMessageError.setVisibility(View.VISIBLE);
                mContainerMessage.setBackground(getResources().getDrawable(R.drawable.bg_red_border_radius_4dp));
            }
            else {
                mReceiverMessageError.setVisibility(View.GONE);
                mContainerMessage.setBackground(getResources().getDrawable(R.drawable.selector_edt_round_border_v3));
            }
        }
    }

    private boolean onMessageEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done moves focus to the confirm button, which runs the focus-loss validation. Returning
        // false leaves the action unconsumed, so the TextView's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mButtonConfirm.getParent().requestChildFocus(mButtonConfirm, mButtonConfirm);
        }
        return false;
    }

    /**
     * Forwards every focus change to the input layout. On focus loss it checks the trimmed name,
     * shows or clears the error, and schedules a refresh.
     */
    private void onNameFocusChanged(View v, boolean hasFocus) {
        if (mTilYourName != null) {
            mTilYourName.onFocusChanged(hasFocus);

            if (hasFocus == false) {
                yourNameValid = !TextUtils.isEmpty(mEdtYourName.getText().toString().trim());
                if (!yourNameValid) {
                    if (mTilYourName != null)
                        mTilYourName.showError(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_your_name_empty));
                }
                else {
                    if (mTilYourName != null)
                        mTilYourName.clearError();
                }
                scheduleConfirmRefresh(500);
            }
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Opens this app's page in system settings, where the contacts permission can be granted
        // after it has been permanently refused.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Returns to HomeActivity, then logs the tap.
     */
    private void goBackOnFail() {
        openHome();
        AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftFailPopUp", "GoToBackButton", "ECV Remind Gift", "Tap on Fail Go Back Button");
    }

    /**
     * Loads the thumbnail with a logo as placeholder and sets the title only when it is non-empty.
     */
    private void loadTemplatePreview() {
        // show template here
        if (templateModel != null) {
            mTemplatePreviewSection.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(getContext(), mTemplatePreviewImage, templateModel.getThumbnailImage(), R.drawable.logo_capitastar_square);
            if (!TextUtils.isEmpty(templateModel.getTitle())) mTemplatePreviewTitle.setText(templateModel.getTitle());
        }
    }

    /**
     * Stores the untrimmed field text, the recipient list and the template code under
     * KEY_RECEIVER_MODEL, the key onCreate reads in the gifting flow. No card number is set on
     * this record.
     */
    private void saveReceiverRecord() {
        String message = mEdtReceiverMessage.getText().toString();
        String yourName = mEdtYourName.getText().toString();
        String templateCode = templateModel != null ? templateModel.getId() : null;
        ReceiverRecord receiverRecord = new ReceiverRecord(receivers, message, yourName, templateCode);
        SharePreferenceUtils.putReceiverRecord(this, "KEY_RECEIVER_MODEL", receiverRecord);
    }

    private void onMessageTextChanged() {
        updateMessageCounter();
    }

    //*************************************************************************/
    //region Listener
    //*************************************************************************/


    @OnClick(R.id.receiver_details_btn_confirm)
    public void onButtonConfirmClicked() {
        // The remind flow logs a plain tap. The gifting flow also records which channel the
        // voucher goes to.
        if (2 == openFromAction)
            AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "SendReminderButton", "ECV Remind Gift", "Tap on Send Reminder Button");
        else {
            JsonObject eventTrackerData = new JsonObject();
            if (receiverType == 1) {
                eventTrackerData.addProperty("sendTo", "Email Address");
            }
            else {
                eventTrackerData.addProperty("sendTo", "Mobile No.");
            }
            AnalyticsTracker.trackButtonTapWithData(this, "ECVRecipientDetailsScreen", "NextButton", "ECV Recipient Details", "Tap on Next Button", eventTrackerData);
        }
        AppUtils.hideKeyboard(this);
        // Repeats the condition from updateConfirmState, because the button state can lag behind
        // the fields by the 500 ms debounce.
        if (!receivers.isEmpty() && messageValid && yourNameValid) {
            String message = mEdtReceiverMessage.getText().toString().trim();
            String yourName = mEdtYourName.getText().toString().trim();
            String templateCode = templateModel != null ? templateModel.getId() : null;
            ReceiverRecord receiverRecord = new ReceiverRecord(receivers, message, yourName, templateCode);
            receiverRecord.setCardNumber(cardNumber);
            // The presenter receives the record now, but the reminder is sent only from the Yes
            // button of showRemindConfirmDialog.
            if (2 == openFromAction) {
                presenter.setReceiverRecord(receiverRecord);
                showRemindConfirmDialog();
            }
            else {
                // A local Handler, separate from the field, so cancelPendingRefresh does not
                // affect it. openSummary builds its own saved record from the fields, so the
                // trimmed record built above is used only in the remind flow.
                Handler handler = new Handler();
                handler.postDelayed(() -> openSummary(), 100);
            }
        }
    }


    /**
     * Email opens its picker directly. Phone goes through checkContactPermission first, because
     * its picker reads the device contacts.
     */
    @OnClick(R.id.container_action_picker)
    public void onClickPickingContact() {
        if (receiverType == 1) {
            openEmailPicker();
        }
        else {
            checkContactPermission();
        }
    }

    /**
     * Tapping the selected list reopens the picker for the current channel, preloaded with the
     * current recipients.
     */
    @OnClick(R.id.contact_selected_list)
    public void onClickEditContact() {
        if (receiverType == 1) {
            openEmailPicker();
        }
        else {
            openPhonePicker();
        }
    }

    @OnClick({R.id.tv_switch})
    public void onClickSwitchPickType() {

        // The logged button names the target channel: in email mode, switching goes to mobile.
        if (2 == openFromAction) {
            if (receiverType == 1) {
                AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "SendtoMobileNoButton", "ECV Remind Gift", "Tap on Send to Mobile No. Button");
            }
            else {
                AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "SendtoEmailButton", "ECV Remind Gift", "Tap on Send to Email Button");
            }
        }
        else {
            if (receiverType == 1) {
                AnalyticsTracker.trackButtonTap(this, "ECVRecipientDetailsScreen", "SendtoMobileNoButton", "ECV Recipient Details", "Tap on Send to Mobile No. Button");
            }
            else {
                AnalyticsTracker.trackButtonTap(this, "ECVRecipientDetailsScreen", "SendtoEmailButton", "ECV Recipient Details", "Tap on Send to Email Button");
            }
        }

        // With recipients selected, the user is asked to confirm, since switching clears them.
        // Only the second button switches; the first does nothing. An empty list switches at once.
        if (!receivers.isEmpty()) {
            int desc;
            if (2 == openFromAction)
                desc = R.string.receiver_detail_dialog_switch_desc;
            else desc = R.string.receiver_detail_dialog_cancel_description;

            // The title names the channel being switched to, and the description depends on the
            // flow.
            CommonDialogs.showTwoButtonConfirmNoFirst(this, receiverType == 1 ? R.string.receiver_detail_dialog_switch_phone_number_title : R.string.receiver_detail_dialog_switch_email_title, desc,
                R.drawable.ic_burn_fail, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onFirstButtonClick() {

                    }

                    @Override
                    public void onSecondButtonClick() {
                        toggleReceiverType();
                    }
                });
        }
        else {
            toggleReceiverType();
        }
    }

    @OnClick(R.id.receiver_detail_btn_preview)
    public void onButtonPreviewClicked() {
        if (2 == openFromAction)
            AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "PreviewButton", "ECV Remind Gift", "Tap on Preview Button");
        else
            AnalyticsTracker.trackButtonTap(this, "ECVRecipientDetailsScreen", "PreviewButton", "ECV Recipient Details", "Tap on Preview Button");

        showLoading();
        EcvMessage voucher = new EcvMessage();
        // The amount is passed as String.valueOf a double; for example, 50 becomes "50.0".
        voucher.setResult(String.valueOf(voucherAmount));
        voucher.setSenderName(mEdtYourName.getText().toString().trim());
        voucher.setMessage(mEdtReceiverMessage.getText().toString().trim());

        EcvTemplate envelopeDesign = new EcvTemplate();
        envelopeDesign.setOpenedEnvelopeImage(templateModel.getOpenedEnvelopeImage());
        envelopeDesign.setExternalEnvelopeFlapImage(templateModel.getExternalEnvelopeFlapImage());
        envelopeDesign.setInternalEnvelopeFlapImage(templateModel.getInternalEnvelopeFlapImage());
        voucher.setEcvTemplate(envelopeDesign);

        // The loader calls back with the bitmaps keyed as in the URL map below.
        // showEnvelopePreview then hides the loading view.
        BitmapBatchLoader imageLoader = new BitmapBatchLoader(this, images -> showEnvelopePreview(voucher, images));

        HashMap<String, String> urls = new HashMap<>();
        urls.put("flap", voucher.getEcvTemplate().getExternalEnvelopeFlapImage());
        urls.put("body", voucher.getEcvTemplate().getOpenedEnvelopeImage());
        urls.put("flap_back", voucher.getEcvTemplate().getInternalEnvelopeFlapImage());
        imageLoader.load(urls);
    }

    //endregion

    //*************************************************************************/
    //region LifeCycle
    //*************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_detail);
        WindowUtils.setTransparentStatusBar(this);
        // Injection must come before presenter.attachView below, since the presenter field is
        // filled by it.
        ComponentProvider.provideSessionComponent().inject(this);
        mToolbarView.setTitle("Recipient Details");
        mToolbarView.setCallbackAction(this);
        setSwipeLocked(true);

        presenter.attachView(this);

        // Without extras the defaults stay: channel 2 and flow 0, which is gifting. A missing key
        // reads as 0, which behaves like phone, because the code tests only for 1.
        if (getIntent().getExtras() != null) {
            receiverType = getIntent().getExtras().getInt("KEY_RECEIVER_TYPE");
            flagInput = getIntent().getExtras().getInt("key_flag_input");
            voucherAmount = getIntent().getExtras().getDouble("key_capita_voucher_amount");
            cardNumber = getIntent().getExtras().getString("key_card_number");
            openFromAction = getIntent().getExtras().getInt("KEY_OPEN_FROM_ACTION");
            templateModel = (GiftingTemplateModel) getIntent().getExtras().getParcelable("KEY_SHARING_TEMPLATE_MODEL");
        }

        // The remind flow never restores a draft. On devices without telephony it forces email and
        // hides the switch.
        if (2 == openFromAction) {
            mTvTextBtnConfirm.setText(R.string.e_capita_voucher_receiver_detail_text__btn_send_reminder);
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                // force email type
                receiverType = 1;
                mTextSwitch.setVisibility(View.GONE);
            }
        }
        else {
            // auto fill saved recipient
            receiverInput = SharePreferenceUtils.getReceiverRecord(this, "KEY_RECEIVER_MODEL");
            // Restores the draft's recipients and infers the channel from the first one: a phone
            // number means phone, anything else means email.
            if (receiverInput != null && receiverInput.getReceivers() != null) {
                receivers = receiverInput.getReceivers();
                if (receivers.size() > 0) {
                    if (!TextUtils.isEmpty(receivers.get(0).getPhoneNumber())) {
                        // choose phone
                        receiverType = 2;
                    }
                    else {
                        // choose email
                        receiverType = 1;
                    }

                }
            }

            // Runs after the draft restore, so a device without telephony always ends in email
            // mode, whatever the draft said.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                // force email type
                receiverType = 1;
                mTextSwitch.setVisibility(View.GONE);
            }

            mTvTextBtnConfirm.setText(R.string.tutorial_next);
            // Draws the restored recipients, or the empty picker.
            refreshContactList();
        }

        // Runs after every branch has settled receiverType, so the labels match the final channel.
        updateSwitchText();
        loadTemplatePreview();
        mEdtReceiverMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Cant edit after 250 characters
                if (s.length() > 250) {
                    // Above 250 characters the over-limit error shows and the text is cut to its
                    // first 250. setText re-enters this watcher with exactly 250 characters, which
                    // takes the else branch and updates the counter. The error stays until the
                    // next focus change.
                    mReceiverMessageError.setText(getResources().getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_message_over_limit));
                    mReceiverMessageError.setVisibility(View.VISIBLE);
                    mContainerMessage.setBackground(getResources().getDrawable(R.drawable.bg_red_border_radius_4dp));

                    String text = s.toString().substring(0, 250);
                    mEdtReceiverMessage.getText().clear();
                    mEdtReceiverMessage.setText(text);
                    mEdtReceiverMessage.setSelection(text.length());
                }
                else {
                    ReceiverDetailActivity.this.onMessageTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit schedules the debounced refresh. Message validity itself changes only
                // on focus loss.
                scheduleConfirmRefresh(500);
            }
        });
        mEdtReceiverMessage.setOnFocusChangeListener((v, hasFocus) -> ReceiverDetailActivity.this.onMessageFocusChanged(v, hasFocus));
        mEdtReceiverMessage.setOnEditorActionListener((v, actionId, event) -> ReceiverDetailActivity.this.onMessageEditorAction(v, actionId, event));

        mEdtYourName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the message, name validity follows every keystroke, including the setText
                // calls made during restore.
                yourNameValid = !TextUtils.isEmpty(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
                scheduleConfirmRefresh(500);
            }
        });
        mEdtYourName.setOnFocusChangeListener((v, hasFocus) -> onNameFocusChanged(v, hasFocus));

        // The flags are set directly because the message watcher does not update messageValid.
        // Without this, a restored message would leave confirm disabled until the field lost
        // focus.
        if (receiverInput != null && 2 != openFromAction) {
            if (!TextUtils.isEmpty(receiverInput.getMessage())) {
                messageValid = true;
                mEdtReceiverMessage.setText(receiverInput.getMessage());
            }

            if (!TextUtils.isEmpty(receiverInput.getSenderName())) {
                yourNameValid = true;
                mEdtYourName.setText(receiverInput.getSenderName());
            }
        }

        // Fills the saved user name and the counter, then refreshes immediately so the buttons
        // reflect the restored state.
        fillSavedName();
        updateMessageCounter();
        scheduleConfirmRefresh(0);

        if (2 == openFromAction) {
            AnalyticsTracker.trackScreenView(this, "ECVRemindGiftScreen", "ECV Remind Gift");
        }
        else {
            AnalyticsTracker.trackScreenView(this, "ECVRecipientDetailsScreen", "ECV Recipient Details");
            JsonObject eventTracker = new JsonObject();
            eventTracker.addProperty("ecvPurchaseType", "Gift");
            DataTrackingManager.getInstance(this).trackAdobeEvent("eCV Recipient Details - View Screen", eventTracker);
        }

        // read maxRecipients from app config
        AppConfiguration appConfigModel = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
        // Each level of the configuration is null-checked before maxRecipients is overwritten. The
        // pickers open only on user taps, which come after onCreate.
        if (appConfigModel != null && appConfigModel.getAppSettings() != null && appConfigModel.getAppSettings().getECapitaVoucherConfiguration() != null) {
            maxRecipients = appConfigModel.getAppSettings().getECapitaVoucherConfiguration().getMaxRecipientsPerTransaction();
        }

        mTvViewAllRecipients.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More than five rows means the list is expanded, so it collapses and the view-all
                // text with the total comes back. Otherwise the hidden rows are added and the link
                // changes to view less.
                if (mContainerListContactSelected.getChildCount() > 5) {
                    mTvViewAllRecipients.setText(Html.fromHtml(getResources().getString(R.string.text_view_all_num_of_recipient_recipients, receivers.size())));
                    removeExtraContactViews();
                }
                else {
                    addExtraContactViews();
                    mTvViewAllRecipients.setText(Html.fromHtml(getResources().getString(R.string.text_view_less)));
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The draft is saved whenever the screen is destroyed in the gifting flow.
        if (2 != openFromAction) saveReceiverRecord();

        // Detaching before super.onDestroy stops the presenter from calling back into this view.
        if (presenter != null) {
            presenter.detachView();
        }

        super.onDestroy();
        // Removes any delayed refreshRunnable so it cannot touch views after the activity is
        // destroyed.
        cancelPendingRefresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            // Request code 200 matches checkContactPermission. A grant opens the phone picker. A
            // denial with status 2 stores the flag, so the next tap goes straight to the settings
            // dialog. Other request codes go to super.
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    openPhonePicker();

                }
                else {

                    int permsCheck = PermissionUtils.getPermissionStatus(this, Manifest.permission.READ_CONTACTS);
                    if (permsCheck == 2) {
                        // now, user has denied permission (never ask again)
                        SharePreferenceUtils.putBoolean(getContext(), "PERMS_CONTACT_DONT_ASK_AGAIN", true);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }// switch

    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    //*************************************************************************/
    //region dialog
    //*************************************************************************/

    public void showContactPermissionDialog() {
        // The positive button opens the app's settings page and the negative button only dismisses
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_alert_permission_contact_title));
        builder.setMessage(getString(R.string.dialog_alert_permission_contact_msg));
        builder.setPositiveButton(getString(R.string.dialog_alert_permission_contact_button_open_setting), (dialog, which) -> openAppSettings(dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    public void showRemindConfirmDialog() {

        // The description matches the current channel. Yes logs the tap and sends the reminder
        // through the presenter, while No only logs the tap.
        CommonDialogs.showTwoButtonConfirmYesFirst(this, R.string.dialog_title_remind, receiverType == 1 ? R.string.dialog_description_remind_email : R.string.dialog_description_remind_sms,
            R.drawable.ic_phone_has_bell, new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                @Override
                public void onFirstButtonClick() {
                    AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftConfirmPopUp", "SendReminderButton", "ECV Remind Gift", "Tap on Confirm Yes Button");
                    presenter.sendReminder();
                }

                @Override
                public void onSecondButtonClick() {
                    AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftConfirmPopUp", "BackButton", "ECV Remind Gift", "Tap on Confirm No Button");
                }
            });

        // The screen view is logged after the dialog has been requested.
        AnalyticsTracker.trackScreenViewTitled(this, "ECVRemindGiftConfirmPopUp", "ECV Remind Gift", "View Confirm Pop Up");
    }
    //endregion

    @Override
    public Context getContext() {
        // The activity itself serves as the context for preferences, intents and analytics calls.
        return this;
    }
}
