/*
 * Lets the sender personalise an e-voucher gift with a sender name, a message and a card template,
 * then continues either to the payment summary or, in remind mode, to a reminder confirmation.
 * Intent extras fill a GiftECVExtraModel that the screen edits and hands on to the next screen or
 * back to the recipient selection screen. Text watchers, focus listeners and a touch hook keep
 * counters, labels and the confirm button in step, with validation debounced through postRefresh.
 * While unfocused, a long message is shortened to two lines and its full text is kept in the
 * field's tag. updateConfirmState and onMessageFocusChanged read that tag.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.customviews.PieChartView;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.GiftingTemplateAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvMessage;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.EcvTemplate;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftECVExtraModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftingTemplateModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientDetailsModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.LoaderView;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.zalverio.app.capitastar.utils.ui.BitmapBatchLoader;
import com.zalverio.app.capitastar.utils.ui.ImageUtils;
import com.zalverio.app.capitastar.utils.ui.ViewColorUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.valnonia.EcvReceiverContract;
import app.ui.base.FragmentHostActivity;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Serves as the view that the presenter reports back to, attached in onCreate through onResult,
 * and as a LoaderView that toggles the overlay.
 */
public class RecipientGiftDetailsActivity extends FragmentHostActivity implements RecipientGiftDetailsView, LoaderView {

    /**
     * Injected by the session component in onCreate, which must happen before presenter.onResult
     * is called there.
     */
    @Inject
    EcvReceiverContract presenter;

    @BindView(R.id.loader_view)
    RelativeLayout mLoaderView;

    @BindView(R.id.recipient_pie_view)
    PieChartView mPieView;

    @BindView(R.id.edt_message_input)
    CustomEditText edtRecipientMessage;

    @BindView(R.id.edt_sender_name)
    CustomEditText edtSenderName;

    @BindView(R.id.fixed_bottom_container_view)
    LinearLayout mBottomView;

    @BindView(R.id.container_select_template_view)
    LinearLayout mContainerSelectTemplateView;

    @BindView(R.id.tv_number_of_recipient)
    CustomTextView tvNumberOfRecipient;

    @BindView(R.id.tv_message_character_counter)
    CustomTextView tvMessageCharCounter;

    @BindView(R.id.tv_sender_character_counter)
    CustomTextView tvSenderNameCharCounter;

    @BindView(R.id.tv_step_number)
    CustomTextView tvStepNumber;

    @BindView(R.id.ecv_gifting_button_preview)
    CustomTextView mButtonPreview;

    @BindView(R.id.ecv_gifting_button_next)
    CustomTextView mButtonConfirm;

    @BindView(R.id.button_edit_sender)
    CustomTextView mButtonEditName;

    @BindView(R.id.recycler_gifting_template)
    RecyclerView mRecyclerGiftingTemplate;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;

    @BindView(R.id.background)
    ImageView mGiftTemplateMockupBackground;

    @BindView(R.id.template_frame)
    LinearLayout mTemplateFrame;

    @BindView(R.id.tv_message_hint)
    CustomTextView tvMessageHint;

    @BindView(R.id.label_title_sender)
    CustomTextView tvLabelSender;

    /**
     * Created only in setupTemplateList, and only outside remind mode. showGiftingTemplates feeds
     * items into it later.
     */
    private GiftingTemplateAdapter templateAdapter;

    /**
     * Set only in remind mode, to the first recipient or null. showRemindConfirm uses it to choose
     * between the email and SMS wording.
     */
    private RecipientModel recipient;

    /**
     * The state shared with the other gifting screens. setupViews dereferences it with no null
     * check, so the KEY_GIFT_ECV_EXTRA_MODEL extra must be present.
     */
    private GiftECVExtraModel extraModel;
    /**
     * The template that is chosen now. It starts from the model's selected template and falls back
     * to its cached template. The adapter listener replaces it on each tap.
     */
    private GiftingTemplateModel selectedTemplate;

    /**
     * A raw list of GiftingTemplateModel. It is null when the model has no list, which makes
     * onCreate request templates. An empty list does not trigger that request.
     */
    private List templates = new ArrayList<>();
    private RecipientDetailsModel recipientDetails;
    private boolean remindMode;
    /**
     * The full message last read by updateMessageLines, before any shortening. Submit and preview
     * both use it. It starts as an empty string so that trim and length never see null.
     */
    private String message = "";
    private String cardNumber;
    /**
     * The current gift amount. The preview turns it into text with String.valueOf, so 50 becomes
     * "50.0".
     */
    private double amount;
    /**
     * Created lazily by postRefresh and shared by every scheduled refresh.
     */
    private Handler handler;
    /**
     * A single instance, so that removeCallbacks can cancel a pending refresh before a new one is
     * posted.
     */
    private Runnable updateStateRunnable = () -> updateConfirmState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that the bound views exist.
        setContentView(R.layout.activity_recipient_gift_detail);
        setSwipeLocked(true);
        ButterKnife.bind(this);
        ComponentProvider.provideSessionComponent().inject(this);
        WindowUtils.setTransparentStatusBar(this);
        presenter.onResult(this);

        // Each extra is optional and read only if present. A missing key leaves the field at its
        // default.
        if (getIntent() != null && getIntent().getExtras() !=null)
        {
            if (getIntent().hasExtra("KEY_ACTION_REMIND_MODE"))
            {
                remindMode = getIntent().getBooleanExtra("KEY_ACTION_REMIND_MODE",false);
            }
            if (getIntent().hasExtra("KEY_GIFT_ECV_EXTRA_MODEL"))
            {
                extraModel = getIntent().getParcelableExtra("KEY_GIFT_ECV_EXTRA_MODEL");
            }
            if (getIntent().hasExtra("key_card_number"))
            {
                cardNumber  = getIntent().getExtras().getString("key_card_number");
            }
        }
        // Without the extra model, templates keeps its initial empty list and amount stays 0.
        if (extraModel!=null)
        {
            templates = extraModel.getTemplateList();
            amount = extraModel.getCurrentAmount();
            recipientDetails = extraModel.getRecipientDetailsModel();
        }
        if (remindMode)
        {
            // requireNonNull makes a missing extra model fail fast with a NullPointerException. If
            // the recipient list is empty, recipient becomes null.
            recipient = firstRecipient(Objects.requireNonNull(extraModel)
                    .getRecipientDetailsModel().getRecipientModels());
        }else{
            // In normal mode, an explicit selection takes precedence over the template cached from
            // an earlier pass through this screen.
            if (extraModel!=null) {
                if (extraModel.getSelectedTemplate() != null) {
                    selectedTemplate = extraModel.getSelectedTemplate();
                } else {
                    selectedTemplate = extraModel.getCachedTemplate();
                }
            }
            // Flags the template whose id matches the selection, ignoring case, and clears every
            // other flag. If there is no selection, the flags are left as they came.
            if (templates!=null && !templates.isEmpty())
            {
                for (int i = 0; i < templates.size(); i++) {
                    if (selectedTemplate!=null) {
                        ((GiftingTemplateModel) templates.get(i)).setSelected(((GiftingTemplateModel) templates.get(i))
                                .getId().equalsIgnoreCase(selectedTemplate.getId()));
                    }
                }
            }
            // Only a null list is fetched. showGiftingTemplates later supplies the list and shows
            // the section.
            if (templates==null)
            {
                VoucherBalanceUtils.fetchGiftingTemplates(this);
            }
        }
        setupViews();
    }

    /**
     * The order matters: setupActions runs updateConfirmState, which reads the sender and message
     * fields that the two earlier setup steps fill.
     */
    private void setupViews() {
        setupToolbar();
        setupRecipientCount();
        setupSenderInput();
        setupMessageInput();
        setupActions();
    }

    /**
     * The toolbar's back action takes the same path as the system back button, so leaving either
     * way discards the entered name, message and template.
     */
    private void setupToolbar() {
        mToolbarView.setTitle(getString(R.string.gifting_ecv_personalise_gift_screen_title));
        mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(getContext(), "PersonaliseGiftScreen", "BackButton", "Personalise Gift", "Tap on Back Button");
                backToSelection();
            }

            @Override
            public void onRightClick() {
            }
        });
        // The step indicator is hidden in remind mode, because that flow has no following steps.
        tvStepNumber.setVisibility(remindMode ? View.GONE:View.VISIBLE);
    }

    private void setupRecipientCount() {
        extraModel.getRecipientDetailsModel();
        // If the recipient list is null or empty, the method returns before setting the label or
        // the pie view, so both keep their layout defaults.
        if (extraModel.getRecipientDetailsModel().getRecipientModels() == null || extraModel.getRecipientDetailsModel().getRecipientModels().isEmpty()) {
            return;
        }
        // One recipient uses the singular string. Three recipients format the plural string with
        // the number 3.
        String key = extraModel.getRecipientDetailsModel().getRecipientModels().size() == 1 ?
                getString(R.string.gifting_ecv_personalise_one_recipient_count) :
                getString(R.string.gifting_ecv_personalise_multiple_recipient_count, extraModel.getRecipientDetailsModel().getRecipientModels().size());
        tvNumberOfRecipient.setText(key);
        String[] mStringArray = getRecipientInitials();
        // Shows one initial per recipient in the pie view, or hides the view when the initials
        // array is null.
        if (mStringArray != null) {
            mPieView.setData(mStringArray);
            mPieView.setVisibility(View.VISIBLE);
        } else {
            mPieView.setVisibility(View.GONE);
        }
    }

    private void setupSenderInput() {
        String sender = "";
        // Prefill order: first a name already entered on an earlier visit, then the account name,
        // but only if it is at most 30 characters. A 31-character account name leaves the field
        // empty.
        if (recipientDetails != null && !TextUtils.isEmpty(recipientDetails.getReceiverYourName())) {
            sender = recipientDetails.getReceiverYourName();
            edtSenderName.setText(sender);
        } else if (UserManager.getInstance().getCredentials() != null) {
            sender = UserManager.getInstance().getCredentials().name;
            if (!TextUtils.isEmpty(sender) && sender.length() <= 30) {
                edtSenderName.setText(sender);
            }
        }
        // Sets the counter once for the prefilled text. After that, the watcher updates it on each
        // change.
        tvSenderNameCharCounter.setText(getResources().getString(R.string.gifting_ecv_personalise_sender_name_counter, edtSenderName.getText().toString().length()));
        edtSenderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty name turns the label into a red error. The warning for the 30-character
                // limit starts when the length reaches 30, which is the largest length
                // updateConfirmState still accepts.
                if (TextUtils.isEmpty(edtSenderName.getText().toString())) {
                    tvLabelSender.setText(getString(R.string.e_capita_voucher_receiver_detail_text_message_error_receiver_your_name_empty));
                    TextViewCompat.setTextAppearance(tvLabelSender, R.style.Body_4_Red);
                } else {
                    if (s.length() >= 30){
                        tvLabelSender.setText(getString(R.string.gifting_ecv_personalise_sender_name_counter_error));
                        TextViewCompat.setTextAppearance(tvLabelSender, R.style.Body_4_Red);
                        TextViewCompat.setTextAppearance(tvSenderNameCharCounter, R.style.Body_3_Red);
                    } else {
                        tvLabelSender.setText("From");
                        TextViewCompat.setTextAppearance(tvLabelSender, R.style.Body_4_Purple);
                        TextViewCompat.setTextAppearance(tvSenderNameCharCounter, R.style.Body_3_Grey_3);
                    }
                }
                // The counter always shows the current length, whichever label state applies.
                tvSenderNameCharCounter.setText(getResources().getString(R.string.gifting_ecv_personalise_sender_name_counter, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSenderName.setOnFocusChangeListener(this::onSenderFocusChanged);
    }

    private void onSenderFocusChanged(View view, boolean hasFocus) {
        // When the field loses focus, it is locked behind the edit button, and the counter is
        // hidden until onEditSenderName unlocks the field again.
        if (!hasFocus) {
            edtSenderName.setEnabled(false);
            mButtonEditName.setVisibility(View.VISIBLE);
            tvSenderNameCharCounter.setVisibility(View.GONE);
            // Rewrites the text only when it has leading or trailing spaces. Because of that
            // check, setText is not called, and the watcher does not fire, on every blur.
            if (DisplayFormatter.hasSurroundingSpaces(edtSenderName.getText().toString())) {
                String trimmed = edtSenderName.getText().toString().trim();
                edtSenderName.setText(trimmed);
            }
            // A delay of zero validates at once and cancels any pending debounced refresh.
            postRefresh(0L);
        }
    }

    private void setupMessageInput() {
        String message;
        // A message saved earlier in the model wins. Otherwise the field's current text, possibly
        // empty, is used.
        if (recipientDetails != null && recipientDetails.getReceiverMessage() != null && !recipientDetails.getReceiverMessage().isEmpty()) {
            message = recipientDetails.getReceiverMessage();
        } else {
            message = edtRecipientMessage.getText().toString();
        }
        boolean hasMessage = !TextUtils.isEmpty(message);
        // The hint and the field alternate, so exactly one of them is visible: the hint when there
        // is no message, the field when there is one.
        tvMessageHint.setVisibility(hasMessage ? View.GONE : View.VISIBLE);
        edtRecipientMessage.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        edtRecipientMessage.setText(message);
        tvMessageCharCounter.setText(getString(R.string.gifting_ecv_personalise_message_limit_counter, message.length()));
        // The line count depends on layout, so the collapse runs 50 ms after posting. The null
        // check covers the case where the view binding is gone by then.
        edtRecipientMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (edtRecipientMessage != null) updateMessageLines();
            }
        }, 50);
        tvMessageHint.setOnClickListener(this::focusMessageInput);
        edtRecipientMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter turns red at 250 characters, which is the largest length
                // updateConfirmState accepts.
                if (s.length() >= 250) {
                    TextViewCompat.setTextAppearance(tvMessageCharCounter, R.style.Body_3_Red);
                } else {
                    TextViewCompat.setTextAppearance(tvMessageCharCounter, R.style.Body_3_Grey_3);
                }
                tvMessageCharCounter.setText(getResources().getString(R.string.gifting_ecv_personalise_message_limit_counter, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit reschedules validation, so it runs once, 500 ms after the last
                // keystroke.
                postRefresh(500L);
            }
        });
        edtRecipientMessage.setOnFocusChangeListener(this::onMessageFocusChanged);
        // Keeps the parent from stealing scroll gestures while the message field is focused
        edtRecipientMessage.setOnTouchListener((v, event) -> {
            if (v.hasFocus()) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            // Returning false leaves normal EditText touch handling in place. The listener only
            // changes the parent's interception.
            return false;
        });
    }

    /**
     * Tapping the hint swaps it for the field, then focuses the field and raises the keyboard.
     */
    private void focusMessageInput(View view) {
        tvMessageHint.setVisibility(View.GONE);
        edtRecipientMessage.setVisibility(View.VISIBLE);
        edtRecipientMessage.requestFocus();
        AppUtils.showKeyboard(edtRecipientMessage, this);
    }

    private void onMessageFocusChanged(View view, boolean hasFocus) {
        // Focus expands the field to five lines and restores the full text from the tag. If the
        // message was never shortened, the tag is null and the current text is reused.
        if (hasFocus) {
            tvMessageHint.setVisibility(View.GONE);
            edtRecipientMessage.setLines(5);
            String full = edtRecipientMessage.getTag() != null ? edtRecipientMessage.getTag().toString() : edtRecipientMessage.getText().toString();
            edtRecipientMessage.setText(full);
        } else {
            // Losing focus shortens the message again, then validates at once instead of waiting
            // for the debounce.
            updateMessageLines();
            postRefresh(0L);
        }
    }

    private void setupActions() {
        // The same button sends a reminder in remind mode and moves to the next step otherwise.
        mButtonConfirm.setText(getString(remindMode ? R.string.e_capita_voucher_receiver_detail_text__btn_send_reminder : R.string.e_voucher_text_next));
        updateConfirmState();
        // Shows the background of a preselected template before the list is built.
        if (selectedTemplate != null) {
            applyTemplateBackground(selectedTemplate.getDesignImage(), selectedTemplate.getFrameBorderColour());
        }
        setupTemplateList();
    }

    /**
     * Clears the name, message and template from the shared model, so that the selection screen
     * and a later return start fresh. CLEAR_TOP with SINGLE_TOP brings back an existing
     * RecipientSelectionActivity in the task instead of stacking a new one.
     */
    private void backToSelection() {
        extraModel.getRecipientDetailsModel().setReceiverMessage(null);
        extraModel.getRecipientDetailsModel().setReceiverYourName(null);
        selectedTemplate = null;
        extraModel.setSelectedTemplate(null);
        updateTemplateSelection();
        Intent intent = new Intent(this, RecipientSelectionActivity.class);
        intent.putExtra("KEY_CURRENT_ECV_EXTRA_MODEL", extraModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void updateConfirmState() {
        // The name is trimmed, so a name made only of spaces counts as empty and fails.
        String name = edtSenderName.getText().toString().trim();
        // While unfocused and shortened, the full message is kept in the tag.
        String msg = !edtRecipientMessage.hasFocus() && edtRecipientMessage.getTag() != null ? edtRecipientMessage.getTag().toString() : edtRecipientMessage.getText().toString();
        // A name is valid at 1 to 30 characters and a message at 1 to 250. For example, a
        // 251-character message disables the button even when the name is valid.
        senderNameValid = !TextUtils.isEmpty(name) && name.length() <= 30;
        messageValid = !TextUtils.isEmpty(msg) && msg.length() <= 250;
        boolean enabled = messageValid && senderNameValid;
        // The preview needs valid input and a selected real template. The "none" template never
        // shows the preview.
        boolean hasTpl = enabled && selectedTemplate != null && selectedTemplate.isSelected() && !selectedTemplate.isNoneTemplate();
        mButtonConfirm.setEnabled(enabled);
        // A disabled button is dimmed to 30% opacity rather than hidden.
        mButtonConfirm.setAlpha(enabled ? 1f : 0.3f);
        mButtonPreview.setVisibility(hasTpl ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets each template's flag by precedence: first a match on the selected template's id, then a
     * match on the cached template's id, and if neither exists, only the "none" template is
     * selected. Matching ignores case.
     */
    private void updateTemplateSelection()
    {
        if (templates != null && !templates.isEmpty()) {
            for (GiftingTemplateModel t : (List<GiftingTemplateModel>) templates) {
                if (selectedTemplate!=null)
                {
                    // Entries that are null or have a blank id are skipped, so their flags stay
                    // unchanged.
                    if (t!=null && !TextUtils.isEmpty(t.getId())) t.setSelected(t.getId().equalsIgnoreCase(selectedTemplate.getId()));
                }
                else if (extraModel.getCachedTemplate() !=null)
                {
                    if (t!=null && !TextUtils.isEmpty(extraModel.getCachedTemplate().getId()))
                        t.setSelected(extraModel.getCachedTemplate().getId().equalsIgnoreCase(t.getId()));
                }
                else {
                    t.setSelected(t.isNoneTemplate());
                }
            }
        }
    }

    /**
     * Returns the same list it receives. Exactly one entry is marked only if an entry matches the
     * selected template. For example, if the selected id is found at index 2, only index 2 is set
     * true. With no match or no selection, the flags from the source are kept.
     */
    private List markSelectedTemplate(List templates) {
        if (templates == null || templates.isEmpty()) return templates;
        int selectedIndex = -1;
        for (int i = 0; i < templates.size(); i++) {
            if (selectedTemplate!=null && ((GiftingTemplateModel) templates.get(i)).getId().equalsIgnoreCase(selectedTemplate.getId())) {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex != -1) {
            for (int i = 0; i < templates.size(); i++) ((GiftingTemplateModel) templates.get(i)).setSelected(i == selectedIndex);
        }
        return templates;
    }

    /**
     * Returns the index of the first flagged entry, or -1 if the list is null or nothing is
     * flagged.
     */
    private int indexOfSelectedTemplate(List templates) {
        if (templates == null) return -1;
        for (int i = 0; i < templates.size(); i++) {
            if (((GiftingTemplateModel) templates.get(i)).isSelected()) return i;
        }
        return -1;
    }

    /**
     * Returns null only when the recipient list is null. Otherwise it returns one entry per
     * recipient, in list order.
     */
    private String[] getRecipientInitials() {
        extraModel.getRecipientDetailsModel();
        if (extraModel.getRecipientDetailsModel().getRecipientModels() == null) return null;
        String[] initials = new String[extraModel.getRecipientDetailsModel().getRecipientModels().size()];
        for (int i = 0; i < extraModel.getRecipientDetailsModel().getRecipientModels().size(); i++) {
            // Reads the whole first code point, so an emoji stored as a surrogate pair becomes its
            // complete character. Any other name uses its first char.
            int codePointCompat = ((RecipientModel) extraModel.getRecipientDetailsModel().getRecipientModels().get(i)).getName().codePointAt(0);
            if (ValidationUtils.isEmojiCodePoint(codePointCompat)) {
                initials[i] = new String(Character.toChars(codePointCompat));
            } else {
                initials[i] = String.valueOf(((RecipientModel) extraModel.getRecipientDetailsModel().getRecipientModels().get(i)).getName().charAt(0));
            }
        }
        return initials;
    }

    private void setupTemplateList() {
        // Remind mode keeps the template already chosen and offers no way to change it.
        if (remindMode) {
            mContainerSelectTemplateView.setVisibility(View.GONE);
            return;
        }

        // The section stays hidden while the list is null; showGiftingTemplates makes it visible once
        // templates arrive.
        mContainerSelectTemplateView.setVisibility(templates != null ? View.VISIBLE : View.GONE);
        // The adapter and layout manager are set up even when the list is empty, so that
        // showGiftingTemplates only needs to supply items.
        templateAdapter = new GiftingTemplateAdapter(this);
        mRecyclerGiftingTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (templates != null && !templates.isEmpty()) {
            // Recomputes the flags before binding, so the adapter and the scroll position agree on
            // the selection.
            updateTemplateSelection();
            templateAdapter.setItems(templates);
            mRecyclerGiftingTemplate.scrollToPosition(indexOfSelectedTemplate(templates));
        }
        mRecyclerGiftingTemplate.setAdapter(templateAdapter);
        // Puts 4dp between items and 16dp before the first and after the last.
        RecyclerView.ItemDecoration paddingDecoration =
                new PaddingItemDecoration(getResources().getDimension(R.dimen.dimen_size_4dp),
                        getResources().getDimension(R.dimen.dimen_size_16dp),
                        getResources().getDimension(R.dimen.dimen_size_16dp));
        mRecyclerGiftingTemplate.addItemDecoration(paddingDecoration);
        templateAdapter.setOnTemplateSelectedListener(new GiftingTemplateAdapter.OnGiftingTemplateSelectedListener() {
            @Override
            public void onTemplateSelected(GiftingTemplateModel giftingTemplateModel) {
                // A tap that yields no template hides the preview and leaves the previous
                // selection in place.
                if (giftingTemplateModel != null) {
                    selectedTemplate = giftingTemplateModel;
                    String designImage = selectedTemplate.getDesignImage();
                    String frameBorder = selectedTemplate.getFrameBorderColour();
                    // The "none" template passes no design image, so only the fallback background
                    // colour shows.
                    applyTemplateBackground(selectedTemplate.isNoneTemplate() ? "" : designImage, frameBorder);
                    updateConfirmState();
                    // Stores the choice in the model, so leaving with the Change button keeps it.
                    extraModel.setSelectedTemplate(giftingTemplateModel);
                } else {
                    mButtonPreview.setVisibility(View.GONE);
                }
            }
        });
    }

    private void applyTemplateBackground(String designImage, String frameBorder) {
        // Loads the design at 960 by 1180, with white as the fallback colour.
        ImageUtils.loadImageWithFallbackColor(mGiftTemplateMockupBackground, designImage, R.color.white, 960, 1180);
        // A valid border colour becomes a rounded 16dp rectangle. Anything else uses the default
        // gradient frame.
        if (ViewColorUtils.isValidColor(frameBorder)) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(ViewColorUtils.parseColor(frameBorder));
            float radius = getResources().getDimension(R.dimen.dimen_size_16dp);
            gradientDrawable.setCornerRadius(radius);
            mTemplateFrame.setBackground(gradientDrawable);
        } else {
            mTemplateFrame.setBackgroundResource(R.drawable.bg_template_gradient_default);
        }
    }

    private RecipientModel firstRecipient(ArrayList<RecipientModel> list) {
        // Returns null for a null or empty list instead of throwing.
        if (list == null || list.isEmpty()) return null; else return list.get(0);
    }

    /**
     * Both flags are written by updateConfirmState, and messageValid also by updateMessageLines.
     * onButtonConfirmClicked reads both as its guard.
     */
    private boolean senderNameValid;
    private boolean messageValid;

    private void updateMessageLines() {
        // msg is read before any shortening, so message, the counter and messageValid all reflect
        // the full text.
        String msg = edtRecipientMessage.getText().toString();
        int currentLines = edtRecipientMessage.getLineCount();
        message = msg;
        // One or two lines are shown as they are, and the tag is cleared, because nothing was cut.
        if (currentLines <= 1) {
            edtRecipientMessage.setLines(1);
            edtRecipientMessage.setEllipsize(null);
            edtRecipientMessage.setTag(null);
        } else if (currentLines == 2) {
            edtRecipientMessage.setLines(2);
            edtRecipientMessage.setEllipsize(null);
            edtRecipientMessage.setTag(null);
        } else {
            // Collapse to two lines; the full text is kept in the tag
            int firstTwoLinesEnd = edtRecipientMessage.getLayout().getLineEnd(1);
            // The guard keeps the substring end from going negative when the first two lines
            // together hold 3 characters or fewer.
            if (firstTwoLinesEnd > 3) {
                String shortMessage = msg.substring(0, firstTwoLinesEnd - 3) + "...";
                edtRecipientMessage.setTag(msg);
                // This setText fires the text watcher, which schedules a refresh.
                // updateConfirmState then reads the tag, so the shortened text is never what gets
                // validated.
                edtRecipientMessage.setText(shortMessage);
            }
            edtRecipientMessage.setEllipsize(android.text.TextUtils.TruncateAt.END);
            edtRecipientMessage.setLines(2);
        }
        // Keeps the hint and the field mutually exclusive, based on what the field now shows.
        tvMessageHint.setVisibility(TextUtils.isEmpty(edtRecipientMessage.getText().toString()) ? View.VISIBLE : View.GONE);
        edtRecipientMessage.setVisibility(!TextUtils.isEmpty(edtRecipientMessage.getText().toString()) ? View.VISIBLE : View.GONE);
        tvMessageCharCounter.setText(getResources().getString(R.string.gifting_ecv_personalise_message_limit_counter, msg.length()));
        if (msg.length() >= 250) {
            TextViewCompat.setTextAppearance(tvMessageCharCounter, R.style.Body_3_Red);
        } else {
            TextViewCompat.setTextAppearance(tvMessageCharCounter, R.style.Body_3_Grey_3);
        }
        messageValid = !TextUtils.isEmpty(msg) && msg.length() <= 250;
    }

    private void goToHome() {
        // CLEAR_TOP removes the activities above an existing HomeActivity. The extra asks Home to
        // open the voucher section.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("GO_TO_E_CAPITAR_VOUCHER", true);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending refresh, so the runnable does not touch views after the activity is
        // destroyed.
        cancelRefresh();
    }

    @Override
    public void showTimeoutDialog() {
        AnalyticsTracker.trackScreenViewNamed(this, "ECVRemindGiftFailPopUp", "ECV Remind Gift", "View Fail Pop Up");
        CommonDialogs.showGenericPopUp(this, () -> {
            onTimeoutGoBack();
        }, getResources().getString(R.string.dialog_timeout_title),
                getResources().getString(R.string.description_dialog_timeout_v2),
                getResources().getString(R.string.action_go_back),
                R.drawable.ic_phone_fail, R.style.Heading_3_Black);
    }

    private void onTimeoutGoBack() {
        goToHome();
        AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftFailPopUp", "GoToBackButton", "ECV Remind Gift", "Tap on Fail Go Back Button");
    }

    @Override
    public void showGiftingTemplates(List templates) {
        // Called with the fetched list. The section is shown even though setupTemplateList hid it
        // while the list was null.
        mContainerSelectTemplateView.setVisibility(View.VISIBLE);
        this.templates = markSelectedTemplate(templates);
        // Stores the list in the shared model, so later screens and a return visit reuse it
        // without fetching again.
        extraModel.setTemplateList(this.templates);
        templateAdapter.setItems(this.templates);
        mRecyclerGiftingTemplate.scrollToPosition(indexOfSelectedTemplate(this.templates));
    }

    @Override
    public void hideLoader() {
        if (mLoaderView != null) mLoaderView.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {
        // Only changes visibility when the overlay is not already shown.
        if (mLoaderView != null && mLoaderView.getVisibility() != View.VISIBLE)
            mLoaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        hideLoader();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, a focused field whose on-screen bounds do not contain the touch loses
        // focus and hides the keyboard. This triggers its focus listener: the sender name is
        // locked, or the message is shortened.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (edtSenderName.isFocused()) {
                Rect outRect = new Rect();
                edtSenderName.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    edtSenderName.clearFocus();
                    AppUtils.hideKeyboard(edtSenderName, this);
                }
            }
            if (edtRecipientMessage.isFocused()) {
                Rect outRect = new Rect();
                edtRecipientMessage.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    edtRecipientMessage.clearFocus();
                    AppUtils.hideKeyboard(edtRecipientMessage, this);
                }
            }
        }
        // The event is always passed on, so the tapped view still receives it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoading() {
        showLoader();
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "PersonaliseGiftScreen", "Personalise Gift");
    }

    public void showRemindConfirm() {
        // Uses the SMS wording by default, including when recipient is null. Only an email
        // recipient switches to the email wording.
        int des = R.string.dialog_description_remind_sms;
        if (recipient != null)
            if (RecipientModel.RecipientType.EMAIL == recipient.getRecipientType()) {
                des = R.string.dialog_description_remind_email;
            }
        CommonDialogs.showTwoButtonConfirmNoFirst(this, R.string.dialog_title_remind, des, R.drawable.ic_phone_has_bell,
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftConfirmPopUp", "SendReminderButton", "ECV Remind Gift", "Tap on Confirm Yes Button");
                        // Confirming submits the recipient details prepared in
                        // onButtonConfirmClicked. Declining only logs analytics.
                        presenter.submitReceiver(extraModel.getRecipientDetailsModel());
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(), "ECVRemindGiftConfirmPopUp", "BackButton", "ECV Remind Gift", "Tap on Confirm No Button");
                    }
                });
        AnalyticsTracker.trackScreenViewNamed(this, "ECVRemindGiftConfirmPopUp", "ECV Remind Gift", "View Confirm Pop Up");
    }

    @Override
    public void showSuccessDialog() {
        AnalyticsTracker.trackScreenViewNamed(this, "ECVRemindGiftSuccessfulPopUp", "ECV Remind Gift", "View Successful Pop Up");
        // The result screen receives a fixed processing result code in its extra.
        Intent resultIntent = new Intent(this, ECVProcessingResultActivity.class);
        resultIntent.putExtra("processing result", 20);
        startActivity(resultIntent);
    }

    /** Horizontal spacing between items, with separate spacing for the first and last item. */
    public class PaddingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The float dimensions are truncated to int pixels, so 16.5 becomes 16.
         */
        private int edgeSpacing;
        private int firstSpacing;
        private int lastSpacing;

        PaddingItemDecoration(float edgeSpacing, float firstSpacing, float lastSpacing) {
            this.edgeSpacing = (int) edgeSpacing;
            this.firstSpacing = (int) firstSpacing;
            this.lastSpacing = (int) lastSpacing;
        }

        private boolean isReverseLayout(RecyclerView parent) {
            // Reverse layout can only be read from a LinearLayoutManager. Any other manager throws
            // IllegalStateException.
            if (!(parent.getLayoutManager() instanceof LinearLayoutManager))
                throw new IllegalStateException("PaddingItemDecoration can only be used with a LinearLayoutManager.");
            return ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int indexView = parent.getChildAdapterPosition(view);
            // A view with no adapter position, such as one being removed, keeps the zero offsets
            // set by super.
            if (indexView == RecyclerView.NO_POSITION) return;
            int count = state.getItemCount();
            int mLeft = edgeSpacing;
            int mRight = edgeSpacing;
            // With three items: the first gets the first spacing on the left and the edge spacing
            // on the right. The middle item gets the edge spacing on both sides. The last gets the
            // edge spacing on the left and the last spacing on the right. A single item counts as
            // first, so its right side stays at the edge spacing.
            if (indexView == 0) {
                mLeft = firstSpacing;
            } else if (count > 0 && indexView == count - 1) {
                mRight = lastSpacing;
            }
            // In a reversed layout, left and right are swapped so the end spacing still lands on
            // the visual ends.
            if (!isReverseLayout(parent)) {
                outRect.set(mLeft, 0, mRight, 0);
            } else {
                outRect.set(mRight, 0, mLeft, 0);
            }
        }
    }

    @OnClick(R.id.button_change_recipient)
    public void onButtonChangeClick(View view) {
        // The button is briefly disabled to block repeated taps that would start several
        // activities.
        ViewTextUtils.disableViewTemporarily(view);
        AnalyticsTracker.trackButtonTap(getContext(), "PersonaliseGiftScreen", "ChangeButton", "Personalise Gift", "Tap on Change Button");
        // Unlike backToSelection, this saves the current name, message and template to the model,
        // so the selection screen can return with them. message is the value last captured by
        // updateMessageLines, not read from the field here.
        String senderName = edtSenderName.getText().toString();
        extraModel.getRecipientDetailsModel().setReceiverMessage(message);
        extraModel.getRecipientDetailsModel().setReceiverYourName(senderName);
        extraModel.setSelectedTemplate(selectedTemplate);
        Intent intent = new Intent(this, RecipientSelectionActivity.class);
        intent.putExtra("KEY_CURRENT_ECV_EXTRA_MODEL", extraModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @OnClick({R.id.ecv_gifting_button_next})
    public void onButtonConfirmClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        // Does nothing when there are no recipients or either input is invalid.
        if (extraModel.getRecipientDetailsModel().getRecipientModels() == null || extraModel.getRecipientDetailsModel().getRecipientModels().isEmpty())
            return;
        if (!messageValid || !senderNameValid) return;
        String senderName = edtSenderName.getText().toString().trim();
        String templateId = selectedTemplate!=null ? selectedTemplate.getId() : null;
        // The template is cached and its id written into the recipient details, along with the
        // trimmed name, the trimmed message and the card number. Both flows read these values.
        extraModel.setCachedTemplate(selectedTemplate);
        extraModel.getRecipientDetailsModel().setReceiverYourName(senderName);
        extraModel.getRecipientDetailsModel().setReceiverMessage(message.trim());
        extraModel.getRecipientDetailsModel().setTemplateID(templateId);
        extraModel.getRecipientDetailsModel().setCardNumber(cardNumber);
        if (remindMode) {
            showRemindConfirm();
        } else {
            JsonObject trackData = new JsonObject();
            // The analytics value is "None Selected" for the "none" template and "title | id" for
            // any other. It stays empty when no template is chosen.
            String value = "";
            if (selectedTemplate!=null) {
                if (selectedTemplate.isNoneTemplate()) {
                    value = "None Selected";
                } else {
                    value = selectedTemplate.getTitle() + " | " + selectedTemplate.getId();
                }
            }
            trackData.addProperty("valueName", value);
            AnalyticsTracker.trackButtonTapWithData(getContext(), "PersonaliseGiftScreen", "NextButton", "Personalise Gift", "Tap on Next Button", trackData);
            extraModel.setCachedTemplate(selectedTemplate);
            // Only the cached template is kept for the next screen. The explicit selection is
            // cleared, so a later return falls back to the cache.
            extraModel.setSelectedTemplate(null);
            Intent i = new Intent(this, GiftECVPaymentSummaryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_GIFT_ECV_EXTRA_MODEL", extraModel);
            i.putExtras(bundle);
            startActivity(i);
        }
    }

    @OnClick({R.id.button_edit_sender})
    public void onEditSenderName(View view) {
        ViewTextUtils.disableViewTemporarily(view);

        AnalyticsTracker.trackButtonTap(getContext(), "PersonaliseGiftScreen", "EditButton", "Personalise Gift", "Tap on Edit Button");
        // Unlocks the field, puts the caret at the end and swaps the edit button for the counter.
        // This reverses onSenderFocusChanged.
        edtSenderName.setEnabled(true);
        edtSenderName.requestFocus();
        edtSenderName.setSelection(edtSenderName.getText().length());
        mButtonEditName.setVisibility(View.GONE);
        tvSenderNameCharCounter.setVisibility(View.VISIBLE);
        // The keyboard is raised in a post, so it opens after the focus request has been applied.
        edtSenderName.post(this::focusSenderName);
    }

    /**
     * The null check covers a view binding that is gone before the post runs.
     */
    private void focusSenderName() {
        if (edtSenderName != null) AppUtils.showKeyboard(edtSenderName, this);
    }

    @Override
    public void onBackPressed() {
        // Clears the entered data and starts the selection screen, then lets the default back
        // handling finish this screen.
        backToSelection();
        super.onBackPressed();
    }

    @OnClick({R.id.ecv_gifting_button_preview})
    public void onButtonPreviewClicked() {
        // Only the analytics screen name depends on the mode. The preview itself is built the same
        // way in both modes.
        if (remindMode) {
            AnalyticsTracker.trackButtonTap(this, "ECVRemindGiftScreen", "PreviewButton", "ECV Remind Gift", "Tap on Preview Button");
        } else {
            AnalyticsTracker.trackButtonTap(this, "PersonaliseGiftScreen", "PreviewButton", "Personalise Gift", "Tap on Preview Button");
        }
        EcvMessage ecvMessage = new EcvMessage();
        // selectedTemplate is dereferenced below with no check. The preview button is visible only
        // while updateConfirmState sees a selected real template.
        ecvMessage.setResult(String.valueOf(amount));
        ecvMessage.setSenderName(edtSenderName.getText().toString().trim());
        ecvMessage.setMessage(message);

        EcvTemplate ecvTemplate = new EcvTemplate();
        ecvTemplate.setOpenedEnvelopeImage(selectedTemplate.getOpenedEnvelopeImage());
        ecvTemplate.setExternalEnvelopeFlapImage(selectedTemplate.getExternalEnvelopeFlapImage());
        ecvTemplate.setInternalEnvelopeFlapImage(selectedTemplate.getInternalEnvelopeFlapImage());
        ecvMessage.setEcvTemplate(ecvTemplate);

        // The loader reports the decoded bitmaps under the same keys used in the map below, and
        // the callback passes them on to build the dialog.
        BitmapBatchLoader loader = new BitmapBatchLoader(this, map -> showEnvelopePreview(ecvMessage, map));
        HashMap<String, String> map = new HashMap<>();
        map.put("flap", ecvMessage.getEcvTemplate().getExternalEnvelopeFlapImage());
        map.put("body", ecvMessage.getEcvTemplate().getOpenedEnvelopeImage());
        map.put("flap_back", ecvMessage.getEcvTemplate().getInternalEnvelopeFlapImage());

        loader.load(map);
    }

    private void showEnvelopePreview(EcvMessage ecvMessage, HashMap<String, Bitmap> map) {
        // The keys must match the ones used in onButtonPreviewClicked, or the envelope part is
        // passed as null.
        Bitmap body = map.get("body");
        Bitmap flap = map.get("flap");
        Bitmap flapBack = map.get("flap_back");

        GiftEnvelopDialog dialog = new GiftEnvelopDialog();
        dialog.setVoucher(ecvMessage);
        dialog.setCloseButtonText(getResources().getString(R.string.ecv_gift_envelop_button_close_preview_text));
        dialog.setDimAmount(0.85f);
        dialog.setEnvelopeBitmaps(body, flap, flapBack);
        // Closing allows state loss, so dismissing after the activity has saved its state does not
        // throw.
        dialog.setDismissCallback(() -> dialog.dismissAllowingStateLoss());
        CommonDialogs.showDialogFragmentDefault(getSupportFragmentManager(), dialog);
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void postRefresh(long delay) {
        // The first call creates the handler. Later calls cancel any pending refresh first, so
        // only the newest one can run.
        if (handler == null) handler = new Handler();
        else handler.removeCallbacks(updateStateRunnable);
        // Zero validates synchronously. Otherwise it reschedules: keystrokes 100 ms apart keep
        // replacing the runnable, which runs once, 500 ms after the last one.
        if (delay == 0L) updateConfirmState();
        else handler.postDelayed(updateStateRunnable, delay);
    }

    private void cancelRefresh() {
        // Safe to call before any refresh was posted, because the handler may still be null then.
        if (handler != null) handler.removeCallbacks(updateStateRunnable);
    }
}
