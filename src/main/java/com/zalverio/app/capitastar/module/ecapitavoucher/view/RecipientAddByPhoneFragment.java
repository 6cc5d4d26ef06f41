/*
 * Lets the user choose voucher recipients from device contacts, or type a phone number and a name
 * to add a new one. Contacts reach the fragment from the injected presenter through showVouchers,
 * and presenter.getItemMap groups them by section label. The Filter searches that map by name or
 * by digits-only phone number and rebuilds a list with one header row per matching section. Typing
 * in the search box is debounced through a Timer whose task returns to the UI thread before
 * filtering, and showNoResultState switches between the contact list and the add-by-phone form.
 * Picks go to the host through RecipientSelectionListener, and presenter.refresh is called only
 * once READ_CONTACTS is granted, which is checked from onReady.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.CapitaApplication;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.ContactListAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.PermissionUtils;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.base.BackHandlingFragment;
import app.sticky.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import util.common.ComponentProvider;

/**
 * Picks and validated recipients go to the host context, which onAttach checks for
 * RecipientSelectionListener; the presenter field is filled by injection in onCreateView.
 */
public class RecipientAddByPhoneFragment extends BackHandlingFragment implements VoucherListView, Filterable {
    @Inject
    app.valnonia.VoucherListView presenter;

    /**
     * Last list handed to the adapter by setupRecyclerView or showVouchers; setupRecyclerView
     * falls back to an empty list when the presenter has none yet.
     */
    private List contacts = new ArrayList();
    @BindView(R.id.recipient_search_bar)
    LinearLayout mSearchBar;
    @BindView(R.id.container_add_phone_number_view)
    ScrollView mContainerAddPhoneNumberView;
    @BindView(R.id.edit_text_search_contact)
    CustomEditText mEdtSearch;
    @BindView(R.id.receiver_contact_edt_new_receiver_name)
    CustomEditText mEdtContactName;
    @BindView(R.id.receiver_contact_new_receiver_name_container)
    CustomTextInputLayoutV2 mTilAddContactName;

    @BindView(R.id.receiver_contact_search_btn_add_new_receiver)
    RelativeLayout mBtnAddContact;
    @BindView(R.id.recipient_contact_list_recycler_view)
    RecyclerView mContactListRecyclerView;

    @BindView(R.id.loading_container)
    RelativeLayout mLoadingContainer;

    @BindView(R.id.content_container)
    RelativeLayout contentContainer;
    @BindView(R.id.tv_recipient_error_description)
    CustomTextView mTvError;
    @BindView(R.id.sticky)
    FrameLayout mFrameSticky;
    @BindView(R.id.recipient_contact_list_container)
    RelativeLayout mRecipientContactListContainer;


    private LinearLayoutManager layoutManager;
    private ContactListAdapter contactListAdapter;

    private RecipientAddByPhoneFragment.RecipientSelectionListener listener;
    /**
     * Raw list whose items are cast to RecipientModel in selectPreselectedRecipients; it stays
     * null until setPreselectedRecipients is called.
     */
    private ArrayList selectedRecipients;
    private String searchQuery = "";
    /**
     * Replaced on every keystroke, because a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer searchTimer = new Timer();
    /**
     * Debounce delay: a search runs only after typing has paused this long.
     */
    private final long searchDelayMillis = 500;//ms

    /**
     * onRecipientPicked receives taps on unselected contacts; onRecipientValidated receives
     * recipients whose number passed validation, including numbers typed into the add form.
     */
    public interface RecipientSelectionListener {
        void onRecipientPicked(RecipientModel recipientModel);

        void onRecipientValidated(RecipientModel selectedRecipient);
    }

    public static RecipientAddByPhoneFragment newInstance() {
        return new RecipientAddByPhoneFragment();
    }

    /**
     * Returns the screen to the full, unfiltered contact list with empty inputs and no error
     * message.
     */
    private void resetSearchState() {
        hideError();
        if (mEdtContactName != null && mEdtSearch != null) {
            mEdtSearch.setText("");
            mEdtContactName.setText("");
            mEdtSearch.clearFocus();
            mEdtContactName.clearFocus();
        }
        // The setText calls above fire the search watcher, which schedules a new debounced search;
        // cancelling afterwards drops it, so the full list set below is not replaced by an empty
        // filter result.
        searchTimer.cancel();
        mContainerAddPhoneNumberView.setVisibility(View.GONE);
        mRecipientContactListContainer.setVisibility(View.VISIBLE);
        mFrameSticky.setVisibility(View.VISIBLE);
        contactListAdapter.setContacts(presenter.getItems());
    }

    private void hideError() {
        mTvError.setVisibility(View.GONE);
    }

    /**
     * A disabled button is drawn at 30% opacity.
     */
    private void setAddButtonEnabled(boolean isEnable) {
        mBtnAddContact.setEnabled(isEnable);
        mBtnAddContact.setAlpha(isEnable ? 1f : 0.3f);
    }

    StickyHeaderDecoration stickyDecoration;

    /**
     * Runs after every showVouchers, so a recipient list set later is applied only when the next
     * contact list arrives; each recipient's id is passed to the adapter to mark matching
     * contacts.
     */
    private void selectPreselectedRecipients() {
        if (selectedRecipients != null) {
            for (RecipientModel recipientModel : (ArrayList<RecipientModel>) selectedRecipients) {
                contactListAdapter.selectMatchingContacts(recipientModel.getId());
            }
        }
    }

    private void initViews() {
        setupRecyclerView();
        initInputs();
    }

    private void setupNameInputListeners() {
        mEdtContactName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String name = s.toString().trim();
                // The button is enabled only while the trimmed name is non-empty; for example, "
                // " trims to "" and keeps it disabled.
                setAddButtonEnabled(!TextUtils.isEmpty(name));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The name is validated when the field loses focus; see onNameFocusChanged.
        mEdtContactName.setOnFocusChangeListener((view, isFocus) -> onNameFocusChanged(view, isFocus));
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        contactListAdapter = new ContactListAdapter(getContext());
        // A null result from the presenter becomes an empty list, so the isEmpty check below
        // always has a list to test.
        contacts = presenter.getItems() != null ? presenter.getItems() : new ArrayList();
        mContactListRecyclerView.setLayoutManager(layoutManager);
        mContactListRecyclerView.setHasFixedSize(true);
        contactListAdapter.setContacts(contacts);

        // Built from the layout manager, the adapter, the sticky frame and a colour, and added as
        // an item decoration on the list.
        stickyDecoration = new StickyHeaderDecoration(layoutManager, contactListAdapter, mFrameSticky,
                getResources().getColor(R.color.ms_whiteTwo));
        mContactListRecyclerView.addItemDecoration(stickyDecoration);
        // The sticky frame is hidden while there are no contacts.
        mFrameSticky.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
        mContactListRecyclerView.setAdapter(contactListAdapter);

        contactListAdapter.setOnContactClickListener(contact -> onContactClicked(contact));
    }

    private void setupSearchListeners() {
        mEdtSearch.setOnFocusChangeListener((view, isFocus) -> onSearchFocusChanged(view, isFocus));

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Debounce: typing "a", "b", "c" within 500 ms cancels the first two tasks, so
                // only one search, for "abc", runs 500 ms after the last key.
                searchTimer.cancel();
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    // Runs on the UI thread through runOnUiThread, because filtering and the view
                    // updates it causes must not happen on the Timer's thread.
                    void performSearch() {
                        EditText edtSearch = mEdtSearch;
                        // The field becomes null once the view bindings are cleared, so a task
                        // that fires late does nothing.
                        if (edtSearch == null)
                            return;
                        String inputContent = edtSearch.getText().toString();
                        if (!TextUtils.isEmpty(inputContent)) {
                            searchQuery = inputContent;
                        } else {
                            // An empty query clears the error, and filter("") then yields an empty
                            // list.
                            searchQuery = "";
                            hideError();
                        }
                        getFilter().filter(searchQuery);
                    }

                    @Override
                    public void run() {
                        // The Timer thread cannot touch views; once the fragment is detached,
                        // getActivity is null and the search is skipped.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(this::performSearch);
                        }
                    }
                }, searchDelayMillis);
            }
        });
    }

    private void initInputs() {
        // The add button starts disabled and stays so until a name is typed.
        setAddButtonEnabled(false);
        setupSearchListeners();
        setupNameInputListeners();
    }

    @Override
    public void showLoading() {
        if (mLoadingContainer != null)
            mLoadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (mLoadingContainer != null) {
            mLoadingContainer.setVisibility(View.GONE);
        }
        // The content appears when loading ends.
        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReady() {
        super.onReady();
        // The permission check runs on every onReady call, not just the first one.
        checkContactPermission();
    }

    private boolean isPhoneNumber(String str) {
        // The single validity test used by the add button and by the no-result state.
        return ValidationUtils.isSingaporePhone(str);
    }

    private void showError(String errorMsg) {
        AppUtils.vibrate(getContext());
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(errorMsg);
    }

    @OnClick(R.id.receiver_contact_search_btn_add_new_receiver)
    public void clickAddNewRecipient() {
        // The phone number comes from the search box and the name from the name field, both
        // trimmed. The search state is reset only on success; an invalid number leaves the input
        // in place with an error.
        String inputPhone = mEdtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(inputPhone) && isPhoneNumber(inputPhone)) {
            String inputName = mEdtContactName.getText().toString().trim();
            listener.onRecipientValidated(new RecipientModel(inputName, inputPhone, true));
            resetSearchState();
            AppUtils.hideKeyboard(getActivity());
        } else {
            showError(getResources().getString(R.string.e_capita_voucher_recipient_error_text_invalid_mobile_number));
        }
    }

    /**
     * Provides a Filter that matches contacts by name or phone number, grouped by section.
     */
    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. performFiltering runs on a worker thread and
        // publishResults on the UI thread, as android.widget.Filter defines.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                FilterResults results = new FilterResults();
                // A null or empty query gives an empty list, not the full contact list.
                if (query != null && query.length() != 0) {
                    String text = query.toString();
                    List contactListFiltered = new ArrayList();
                    Set groupAlphabetsSet = presenter.getItemMap().keySet();
                    if (!groupAlphabetsSet.isEmpty()) {
                        for (String index : (Set<String>) groupAlphabetsSet) {
                            // Index in the output list where this section's first match landed, or
                            // -1 while the section has none.
                            int sectionFirstPosition = -1;
                            for (ContactModel contact : (List<ContactModel>) presenter.getItemMap().get(index)) {
                                // Items with a non-null alphabet index are section rows and are
                                // skipped, so headers never match a query.
                                if (contact.getAlphabetIndex() == null) {
                                    // Parentheses, dashes and spaces are stripped: "(12) 345-678"
                                    // becomes "12345678", so the query "345678" matches it.
                                    String number = TextUtils.isEmpty(contact.getPhoneNumber()) ?
                                            "" : contact.getPhoneNumber()
                                            .replaceAll("\\(", "")
                                            .replaceAll("\\)", "")
                                            .replaceAll("-", "")
                                            .replaceAll(" ", "");

                                    // Case-insensitive substring match on either the name or the
                                    // stripped number.
                                    if (contact.getName().toLowerCase().contains(text.toLowerCase())
                                            || number.toLowerCase().contains(text.toLowerCase())) {
                                        if (sectionFirstPosition == -1) {
                                            sectionFirstPosition = contactListFiltered.size();
                                        }
                                        contactListFiltered.add(contact);
                                    }
                                }
                            }
                            // The header goes before the section's first match. For example, with
                            // section "A" holding Adam and Alice and the query "al", the list
                            // becomes [Alice], then [A, Alice].
                            if (sectionFirstPosition != -1) {
                                ContactModel contactSection = new ContactModel();
                                contactSection.setAlphabetIndex(index);
                                contactSection.setName(index);
                                contactListFiltered.add(sectionFirstPosition, contactSection);// add Section
                            }
                        }
                    }

                    results.values = contactListFiltered;
                    results.count = contactListFiltered.size();
                } else {
                    results.values = new ArrayList();
                    results.count = 0;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence searchKey, FilterResults filterResults) {
                // The count includes header rows, so any match leaves resultSize at 2 or more.
                List filteredVouchers = (List) filterResults.values;
                contactListAdapter.setContacts(filteredVouchers);
                int resultSize = filteredVouchers.size();
                if (mFrameSticky != null) {
                    mFrameSticky.setVisibility(resultSize > 0 ? View.VISIBLE : View.GONE);
                }
                showNoResultState(resultSize <= 0);
            }
        };
    }

    private void showContacts(List items) {
        contactListAdapter.setContacts(items);
    }

    /**
     * Update view based on no result search
     */
    public void showNoResultState(boolean noResult) {
        // With an empty search box nothing changes, so the error and containers keep their current
        // state.
        if (noResult) {
            if (mEdtSearch != null && !TextUtils.isEmpty(mEdtSearch.getText())) {
                String inputtedText = mEdtSearch.getText().toString();
                // A valid number that matches no contact shows a not-found message with the masked
                // number, replaces the list with the add-by-phone form and vibrates nothing.
                if (isPhoneNumber(inputtedText)) {
                    String errorMsg = getResources()
                            .getString(R.string.e_capita_voucher_receiver_error_text_unable_to_find_contact, DisplayFormatter.maskNumber(inputtedText));
                    ViewTextUtils.setMultiFontText(getContext(), mTvError, errorMsg);
                    mTvError.setVisibility(View.VISIBLE);
                    mContainerAddPhoneNumberView.setVisibility(View.VISIBLE);
                    mRecipientContactListContainer.setVisibility(View.GONE);
                } else if (TextUtils.isDigitsOnly(inputtedText)) {
                    showError(getResources().getString(R.string.e_capita_voucher_recipient_error_text_invalid_mobile_number));
                    mContainerAddPhoneNumberView.setVisibility(View.GONE);
                    mRecipientContactListContainer.setVisibility(View.VISIBLE);
                } else {
                    // Any other text, e.g. "bob", gives the not-found message; the visibility of
                    // the containers is left as it was.
                    showError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_unable_to_find_contact_v2));
                }
            }
        } else {
            // Results exist, so the error and the add form are hidden.
            hideError();
            mContainerAddPhoneNumberView.setVisibility(View.GONE);
            mRecipientContactListContainer.setVisibility(View.VISIBLE);
        }
    }// end of showNoResultState

    private void onContactClicked(ContactModel contact) {
        // A selected contact is validated before it is sent on: a valid number goes to
        // onRecipientValidated, while an invalid one shows an error. An unselected contact goes to
        // onRecipientPicked without a number check.
        if (contact.isSelected()) {
            String phoneNumber = contact.getPhoneNumber();
            // Clears any earlier error before the number is checked again.
            hideError();
            if (ValidationUtils.isSingaporePhone(phoneNumber)) {
                listener.onRecipientValidated(toRecipient(contact));
            } else {
                showError(getResources().getString(R.string.e_capita_voucher_recipient_error_text_invalid_mobile_number));
            }
        } else {
            listener.onRecipientPicked(toRecipient(contact));
        }
    }

    private void onSearchFocusChanged(View view, boolean isFocus) {
        String inputText = mEdtSearch.getText().toString().trim();

        // With an empty box, focus empties the list and hides the sticky frame, so nothing shows
        // until the user types, and losing focus restores the full list. With text present, the
        // filter runs at once, without the debounce.
        if (TextUtils.isEmpty(inputText)) {
            if (isFocus) {
                contactListAdapter.setContacts(new ArrayList());
                mRecipientContactListContainer.setVisibility(View.VISIBLE);
                mFrameSticky.setVisibility(View.GONE);
            } else {
                resetSearchState();
                mFrameSticky.setVisibility(View.VISIBLE);
            }
        } else {
            getFilter().filter(inputText);
        }
    }

    private void onNameFocusChanged(View view, boolean isFocus) {
        // The focus state reaches the layout first in every case; the error is checked only when
        // focus is lost.
        mTilAddContactName.onFocusChanged(isFocus);
        if (!isFocus) {
            if (TextUtils.isEmpty(mEdtContactName.getText().toString().trim())) {
                if (mTilAddContactName != null)
                    mTilAddContactName.setError(getString(R.string.e_capita_voucher_receiver_error_text_please_enter_recipient_name));
            } else {
                if (mTilAddContactName != null)
                    mTilAddContactName.clearError();
            }
        }
    }

    /**
     * The contact's id is the third argument, whereas a typed entry in clickAddNewRecipient passes
     * true there instead.
     */
    private RecipientModel toRecipient(ContactModel contactModel) {
        return new RecipientModel(
                contactModel.getName(),
                contactModel.getPhoneNumber(),
                contactModel.getId()
        );
    }

    /**
     * Callback from the presenter with the contact list; it replaces the adapter contents and then
     * reapplies the preselected recipients by id.
     */
    @Override
    public void showVouchers(List items) {
        contacts = items;
        showContacts(items);
        selectPreselectedRecipients();
    }

    /**
     * Unmarks every contact whose id matches the removed recipient.
     */
    public void removeRecipient(RecipientModel recipient) {
        contactListAdapter.deselectMatchingContacts(recipient.getId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // listener is set only when the host context implements the interface.
        if (context instanceof RecipientAddByPhoneFragment.RecipientSelectionListener) {
            listener = (RecipientAddByPhoneFragment.RecipientSelectionListener) context;
        }
    }

    /**
     * Clears focus and hides the keyboard when a touch lands outside the focused edit text.
     */
    public void onTouchOutside(MotionEvent event) {
        // Only ACTION_DOWN is handled; each focused field is checked separately. The host must
        // forward its touch events here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mEdtSearch.isFocused()) {
                Rect outRect = new Rect();
                mEdtSearch.getGlobalVisibleRect(outRect);
                // The raw touch coordinates are compared with the field's global visible
                // rectangle, so a touch inside the field keeps its focus and the keyboard.
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    mEdtSearch.clearFocus();
                    AppUtils.hideKeyboard(mEdtSearch, getActivity());
                }
            }
            if (mEdtContactName.isFocused()) {
                Rect outRect = new Rect();
                mEdtContactName.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    mEdtContactName.clearFocus();
                    AppUtils.hideKeyboard(mEdtContactName, getActivity());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views are bound first, then the presenter is injected, the fragment is
        // passed to presenter.onResult, and initViews then reads presenter.getItems.
        View view = inflateAndBind(inflater, R.layout.fragment_recipient_adding_by_phone_number, container);
        ComponentProvider.provideSessionComponent().inject(this);
        presenter.onResult(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onRetry();
        }
        // Cancelling the timer stops a pending search from running against views that are being
        // released.
        if (searchTimer != null) {
            searchTimer.cancel();
        }
    }

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int CALLBACK_CONTACT_REQUEST = 200;
    /**
     * Preference key; when it is true, the settings dialog is shown instead of the system
     * permission request.
     */
    private static final String CALLBACK_DONT_ASK_AGAIN = "PERMS_CONTACT_DONT_ASK_AGAIN";

    private void checkContactPermission() {
        boolean isDontAskAgain = SharePreferenceUtils.getBoolean2(getContext(), CALLBACK_DONT_ASK_AGAIN, false);
        int hasContactPermission = PermissionUtils.getPermissionStatus(getActivity(), Manifest.permission.READ_CONTACTS);

        if (hasContactPermission == PackageManager.PERMISSION_GRANTED) {
            // Refreshes only when the list is empty, so returning to a fragment that already has
            // contacts does not reload them.
            if (contactListAdapter == null || contactListAdapter.getItemCount() == 0) {
                presenter.refresh();
            }
        } else if (isDontAskAgain) {
            showPermissionDialog();
        } else {
            SharePreferenceUtils.saveBoolean(getContext(), CALLBACK_DONT_ASK_AGAIN, false);
            // Requested through the fragment, so the result is delivered to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CALLBACK_CONTACT_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CALLBACK_CONTACT_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (contactListAdapter == null || contactListAdapter.getItemCount() == 0) {
                        presenter.refresh();
                    }
                } else {
                    // On denial the status is read again; when PermissionUtils returns 2, the flag
                    // is stored, so later checks open the settings dialog rather than asking
                    // again.
                    int hasContactPermission = PermissionUtils.getPermissionStatus(requireActivity(), Manifest.permission.READ_CONTACTS);
                    if (hasContactPermission == 2) {
                        SharePreferenceUtils.saveBoolean(requireContext(), CALLBACK_DONT_ASK_AGAIN, true);
                    }
                }
                break;
            }
            default:
                // Other request codes are passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Shown on each check while the flag is set and the permission is still missing. The positive
     * button opens the app's settings page and the negative button only dismisses the dialog.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_alert_permission_contact_title));
        builder.setMessage(getString(R.string.dialog_alert_permission_contact_msg));
        builder.setPositiveButton(getString(R.string.dialog_alert_permission_contact_button_open_setting),
                (dialog, which) -> openAppSettings(dialog, which));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Opens App Settings.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        // A package: URI with this app's package name opens its details screen in system settings.
        Intent appSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", CapitaApplication.getInstance().getPackageName(),
                        null));
        appSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(appSettingIntent);
    }

    /**
     * Stores the reference without copying it; selection is applied on the next showVouchers call,
     * not immediately.
     */
    public void setPreselectedRecipients(ArrayList selectedRecipients) {
        this.selectedRecipients = selectedRecipients;
    }
}// end of class
