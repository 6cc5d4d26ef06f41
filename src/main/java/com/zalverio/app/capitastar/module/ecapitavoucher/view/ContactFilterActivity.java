/*
 * Lets the user search a contact list by name or phone number and pick voucher receivers, either
 * one contact (single-select) or several up to mMaxRecipients, or type a new receiver's phone and
 * name. onCreate reads the mode, the current selection and the cap from the launching Intent, then
 * builds the views and list and asks mContactSource to load contacts. Each edit of the search box
 * restarts a 1-second Timer, and only when it fires does the Filter run over
 * mContactSource.getContacts(). publishResults then fills the adapter and picks an error or
 * add-new state. Every exit that reports a result puts mSelectedContacts back under the same
 * "receiver list" key it was read from.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.FilteredContactListAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter;
import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenterImpl;
import com.zalverio.app.capitastar.sharedmodule.views.CustomEditText;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTextInputLayoutV2;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Filterable so the debounced search can call getFilter() on the activity itself.
 */
public class ContactFilterActivity extends BaseActivity implements Filterable {

  @BindView(R.id.receiver_contact_search_rcv_contact_list)
  RecyclerView mRcvContactList;
  @BindView(R.id.contact_search_container)
  CustomTextInputLayoutV2 mSearchContainer;
  @BindView(R.id.edit_text_search_contact)
  CustomEditText mEdtSearch;
  @BindView(R.id.receiver_contact_search_btn_clear_text)
  LinearLayout mBtnClearText;
  @BindView(R.id.receiver_contact_search_tv_notification)
  CustomTextView mTvNotification;
  @BindView(R.id.receiver_contact_search_tv_error)
  CustomTextView mTvSearchError;
  @BindView(R.id.receiver_contact_search_add_new_contact_container)
  LinearLayout mAddNewContactContainer;

  @BindView(R.id.receiver_contact_new_receiver_name_container)
  CustomTextInputLayoutV2 mTilAddContactName;

  @BindView(R.id.receiver_contact_edt_new_receiver_name)
  CustomEditText mEdtContactName;

  @BindView(R.id.receiver_contact_search_btn_add_new_receiver)
  RelativeLayout mBtnAddContact;

  @BindView(R.id.receiver_contact_search_btn_cancel)
  CustomTextView mBtnCancel;

  private FilteredContactListAdapter mAdapter;
  private ContactVoucherPresenter mContactSource;
  /**
   * The selection handed back to the caller; onCreate replaces it with the list passed in, and
   * entries are removed by matching name and phone, not by identity.
   */
  private List<ContactModel> mSelectedContacts = new ArrayList<>();

  /**
   * Set only when the debounce timer fires, so it can lag behind the text shown in mEdtSearch for
   * up to a second.
   */
  String mSearchText = "";
  private boolean mSingleSelect = false;
  /**
   * Default cap when the Intent carries no "key_num_of_recipients" extra.
   */
  private int mMaxRecipients = 10;
  /**
   * Replaced on every keystroke because a cancelled Timer cannot schedule new tasks.
   */
  private Timer mSearchTimer = new Timer();

  private void setupViews() {
    if (mSearchContainer != null) {
      mSearchContainer.hideLabel();
    }
    // The add button stays dimmed and disabled until the name field holds non-blank text.
    setAddButtonEnabled(false);
    // If the caller already passed a full list, the cap error is shown before the user types
    // anything.
    if (mSelectedContacts.size() >= mMaxRecipients) {
      mTvNotification.setVisibility(View.GONE);
      String error =
          getResources().getString(R.string.e_capita_voucher_receiver_error_text_can_only_add_up_to_num_of_recipient_recipient, mMaxRecipients);
      showSearchError(error);
    }
    mEdtSearch.setOnFocusChangeListener((v, hasFocus) -> {
    });
    //Start search when text change
    mEdtSearch.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(final Editable s) {
        // Debounce: typing "9", "1", "2" quickly cancels the first two schedules, so only "912" is
        // filtered, 1000 ms after the last keystroke.
        mSearchTimer.cancel();
        mSearchTimer = new Timer();
        mSearchTimer.schedule(
            new TimerTask() {
              @Override
              public void run() {
                // TimerTask runs on the Timer's own thread, so view changes and the filter call
                // are moved to the UI thread.
                runOnUiThread(() -> {
                  mSearchText = s.toString();
                  // Visibility is set before filtering so an emptied search hides the list at
                  // once, without waiting for results.
                  updateListVisibility();
                  getFilter().filter(mSearchText);
                });
              }
            },
            1000L
        );
      }
    });

    //Return the selection when "Done" is pressed on the search keyboard
    mEdtSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

    mEdtContactName.setOnFocusChangeListener( (view, hasFocus) -> onNewNameFocusChanged(view, hasFocus));

    mEdtContactName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming keeps the button disabled for a name made only of spaces.
        String name = s.toString().trim();
        boolean enabled = !TextUtils.isEmpty(name);
        setAddButtonEnabled(enabled);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mEdtContactName.setOnEditorActionListener((view, actionId, keyEvent) -> onNameEditorAction(view, actionId, keyEvent));

    //Focus edittext search and show keyboard when view created
    mEdtSearch.post(() -> focusSearchAndShowKeyboard());
  }

  /**
   * Returns false for null or empty input before calling the phone validator.
   */
  private boolean isValidPhone(String phone) {
    if (TextUtils.isEmpty(phone)) {
      return false;
    }
    return ValidationUtils.isSingaporePhone(phone);
  }


  /**
   * Returns false so the keyboard still does its default action; in single-select mode Done does
   * nothing here, since tapping a contact already returns.
   */
  private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean consumed = false;
    // In multi-select mode, "Done" on the search EditText returns the selected contacts.
    if (actionId == EditorInfo.IME_ACTION_DONE && !mSingleSelect) {
      returnResult();
    }
    return consumed;
  }

  /**
   * Passes focus changes to the name layout and, only when focus leaves, shows an error for a
   * blank name or clears a previous one.
   */
  private void onNewNameFocusChanged(View v, boolean hasFocus) {
    mTilAddContactName.onFocusChanged(hasFocus);
    if (!hasFocus) {
      //Validate name field is empty or not
      if (TextUtils.isEmpty(mEdtContactName.getText().toString().trim())) {
        if (mTilAddContactName != null) {
          mTilAddContactName.setError(getString(R.string.e_capita_voucher_receiver_error_text_please_enter_recipient_name));
        }
        return;
      }
      if (mTilAddContactName != null) {
        mTilAddContactName.clearError();
      }
    }
  }

  private boolean onNameEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
    boolean consumed = false;
    // "Done" on the name EditText moves the focus to the cancel button.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // Asks the cancel button's parent to give it focus, moving focus away from the name field,
      // which then runs the blank-name check in onNewNameFocusChanged.
      mBtnCancel.getParent().requestChildFocus(mBtnCancel, mBtnCancel);
    }
    return consumed;
  }

  private void focusSearchAndShowKeyboard() {
    mEdtSearch.requestFocus();
    AppUtils.showKeyboard(mEdtSearch, this);
  }

  /**
   * Toggles a contact's selection, updates that adapter row, and shows an error instead of
   * selecting when the phone fails ValidationUtils.isSingaporePhone.
   */
  private void onContactClicked(ContactModel contact, int pos) {
    String phone = contact.getPhoneNumber();
    // Single-select: choosing a valid contact replaces any earlier selection and returns straight
    // away; tapping a selected one only deselects it.
    if (mSingleSelect) {
      if (!contact.isSelected()) {
        if (ValidationUtils.isSingaporePhone(phone)) {
          mSelectedContacts.clear();
          contact.setSelected(true);
          mSelectedContacts.add(contact);
          mAdapter.notifyItemChanged(pos);
          returnResult();
        } else {
          AppUtils.hideKeyboard(this);
          showSearchError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number_v2));
        }
      } else {
        removeSelectedContact(contact);
        contact.setSelected(false);
        mAdapter.notifyItemChanged(pos);
      }
    } else {
      if (!contact.isSelected()) {
        // The cap is checked before the phone, so with 10 of 10 selected even a valid contact is
        // refused with the cap message.
        if (!(mSelectedContacts.size() < mMaxRecipients)) {
          AppUtils.hideKeyboard(this);
          String error =
              getResources().getString(R.string.e_capita_voucher_receiver_error_text_can_only_add_up_to_num_of_recipient_recipient, mMaxRecipients);
          showSearchError(error);
          return;
        }
        if (ValidationUtils.isSingaporePhone(phone)) {
          contact.setSelected(true);
          mSelectedContacts.add(contact);
          mAdapter.notifyItemChanged(pos);
        } else {
          AppUtils.hideKeyboard(this);
          showSearchError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number_v2));
        }
      } else {
        contact.setSelected(false);
        removeSelectedContact(contact);
        mAdapter.notifyItemChanged(pos);
      }
    }
  }

  /**
   * Empty search shows the notification text and hides the list and the clear button; any text
   * shows the list and the clear button instead.
   */
  final void updateListVisibility() {
    if (TextUtils.isEmpty(mSearchText)) {
      hideSearchError();
      mRcvContactList.setVisibility(View.GONE);
      mTvNotification.setVisibility(View.VISIBLE);
      mBtnClearText.setVisibility(View.GONE);
    } else {
      mRcvContactList.setVisibility(View.VISIBLE);
      mTvNotification.setVisibility(View.GONE);
      mBtnClearText.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Puts the selection under "receiver list", the key onCreate reads, sets RESULT_OK and closes
   * the screen.
   */
  private void returnResult() {
    Intent data = new Intent();
    data.putParcelableArrayListExtra("receiver list", (ArrayList<ContactModel>) mSelectedContacts);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * Removes every entry whose name and phone both equal the contact's, so a same-valued copy from
   * the Intent is found and duplicates are all removed.
   */
  private void removeSelectedContact(ContactModel contact) {
    Iterator<ContactModel> iter = mSelectedContacts.iterator();
    while (iter.hasNext()) {
      ContactModel cur = iter.next();
      String curName = cur.getName();
      String curPhone = cur.getPhoneNumber();
      if (contact.getName().equals(curName) && contact.getPhoneNumber().equals(curPhone)) {
        iter.remove();
      }
    }
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    mAdapter = new FilteredContactListAdapter(this);
    mRcvContactList.setLayoutManager(layoutManager);
    mRcvContactList.setAdapter(mAdapter);
    // Row taps from the adapter arrive with the contact and its adapter position, which
    // onContactClicked uses to refresh that row.
    mAdapter.setOnContactClickListener((contact, pos) -> {
      onContactClicked(contact, pos);
    });
  }

  @OnClick(R.id.receiver_contact_search_btn_add_new_receiver)
  public void addNewReceiver() {
    if (mSingleSelect) {
      mSelectedContacts.clear();
    }

    if (!(mSelectedContacts.size() < mMaxRecipients)) {
      AppUtils.hideKeyboard(this);
      String error = getResources().getString(R.string.e_capita_voucher_receiver_error_text_can_only_add_up_to_num_of_recipient_recipient, mMaxRecipients);
      showSearchError(error);
      return;
    }
    String phone = mEdtSearch.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      showSearchError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number));
      return;
    }
    String name = mEdtContactName.getText().toString();
    // The abbreviation is the first non-space character uppercased, e.g. " alice" gives "A"; the
    // add button is enabled only while the trimmed name is non-empty.
    String nameAbbrev = Character.toString(name.trim().charAt(0)).toUpperCase();
    ContactModel newContact = new ContactModel(name, phone, nameAbbrev, true);
    mSelectedContacts.add(newContact);
    returnResult();
    hideSearchError();
  }

  @Override
  public Filter getFilter() {
    // A new Filter on each call; Android's Filter runs performFiltering on a worker thread and
    // publishResults on the UI thread.
    return new Filter() {
      @Override
      protected FilterResults performFiltering(CharSequence input) {
        FilterResults results = new FilterResults();
        // Empty or null input yields an empty list, which publishResults treats as no results.
        if (input == null || input.length() == 0) {
          results.values = new ArrayList<>();
          results.count = 0;
        } else {
          String pattern = input.toString();
          List<ContactModel> contactList = new ArrayList<>();
          for (ContactModel c : mContactSource.getContacts()) {
            //Only contacts are searched, not the letters' header rows
            if (c.getAlphabetIndex() != null) {
              continue;
            }
            // Phone digits are compared without formatting: "(65) 9123-4567" becomes "6591234567",
            // so the query "9123" matches.
            String phone = TextUtils.isEmpty(c.getPhoneNumber()) ? "" : c.getPhoneNumber()
                //Remove parentheses
                .replaceAll("\\(", "").replaceAll("\\)", "")
                //Remove "-"
                .replaceAll("-", "")
                //Remove " "
                .replaceAll(" ", "");

            // Case-insensitive substring match on name or stripped phone; the query is not
            // stripped, so "9123-4567" does not match a stored "9123-4567".
            if (c.getName().toLowerCase().contains(pattern.toLowerCase())
                || phone.toLowerCase().contains(pattern.toLowerCase())) {
              contactList.add(c);
            }
          }
          results.values = contactList;
          results.count = contactList.size();
        }
        return results;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // The view fields are null after unbind, so late results are dropped.
        if (mTvSearchError == null) {
          return;
        }
        List<ContactModel> filteredList = (List<ContactModel>) results.values;
        mAdapter.setContacts(filteredList);
        // An empty result list switches to the not-found state; any result hides the error and the
        // add-new form.
        showNotFoundState(filteredList.size() <= 0);
      }
    };
  }

  /**
   * When nothing matches and the search box has text, it picks one of three messages. A valid
   * phone shows "unable to find" with the formatted number and the add-new form; digits that fail
   * validation, e.g. "123", show the invalid-number message; other text, e.g. "abc", shows the
   * plain not-found message.
   */
  public void showNotFoundState(boolean show) {
    if (show) {
      // With an empty search box nothing changes, even when show is true.
      if (!TextUtils.isEmpty(mEdtSearch.getText())) {
        String phone = mEdtSearch.getText().toString();
        if (isValidPhone(phone)) {
          String error =
              getResources().getString(R.string.e_capita_voucher_receiver_error_text_unable_to_find_contact, DisplayFormatter.formatPhoneNumber(phone));
          showSearchError(error);
          mAddNewContactContainer.setVisibility(View.VISIBLE);
        } else {
          if (TextUtils.isDigitsOnly(phone)) {
            showSearchError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number));
            mAddNewContactContainer.setVisibility(View.GONE);
          } else {
            showSearchError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_unable_to_find_contact_v2));
            mAddNewContactContainer.setVisibility(View.GONE);
          }
        }
      }
    } else {
      hideSearchError();
      mAddNewContactContainer.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.receiver_contact_search_btn_cancel)
  public void onCancelClick() {
    AppUtils.hideKeyboard(mEdtSearch, this);
    if (!mSingleSelect) {
        returnResult();
      } else {
        finish();
       }
    }

    @OnClick(R.id.receiver_contact_search_btn_clear_text)
    public void searchCloseClick () {
      mEdtSearch.setText("");
      if (mSelectedContacts.size() < mMaxRecipients) {
        hideSearchError();
    }
  }

  /**
   * Besides enabling or disabling the button, alpha 0.3 dims it so the disabled state is visible.
   */
  private void setAddButtonEnabled(boolean enable) {
    mBtnAddContact.setEnabled(enable);
    if (enable) {
      mBtnAddContact.setAlpha(1.0f);
    } else {
      mBtnAddContact.setAlpha(0.3f);
    }
  }

  private void hideSearchError() {
    mTvSearchError.setVisibility(View.GONE);
  }

  private void showSearchError(String msg) {
    mTvSearchError.setVisibility(View.VISIBLE);
    ViewTextUtils.setMultiFontText(this, mTvSearchError, msg);
  }

    @Override
    protected void onCreate (Bundle savedInstanceState){
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_contact_filter);
      WindowUtils.setTransparentStatusBar(this);
      View rootView = findViewById(R.id.receiver_contact_search_view);
      WindowUtils.setLightStatusBar(rootView);
      mContactSource = new ContactVoucherPresenterImpl();
      if (getIntent().getExtras() != null) {
        mSingleSelect = getIntent().getBooleanExtra("single_select", false);
        // Uses the same "receiver list" key that returnResult writes, so the caller gets back the
        // list it passed in, edited.
        mSelectedContacts = getIntent().getExtras().getParcelableArrayList("receiver list");
        mMaxRecipients = getIntent().getIntExtra("key_num_of_recipients", 10);
      }
      // setupViews runs first, then setupRecyclerView creates mAdapter, which publishResults
      // needs; contacts are loaded last.
      setupViews();
      setupRecyclerView();
      mContactSource.loadContacts();
    }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops a pending search from touching views after the activity is
    // destroyed.
    mSearchTimer.cancel();
    mContactSource.detachView();
  }
}
