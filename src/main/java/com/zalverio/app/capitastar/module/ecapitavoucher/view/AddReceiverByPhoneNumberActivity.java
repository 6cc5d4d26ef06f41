/*
 * Lets the user pick voucher recipients from a loaded contact list, either several up to a limit
 * or exactly one, and hands them back to the caller. onCreate reads the single-select flag, the
 * preselected contacts and the recipient limit from the intent. It then builds the contact list,
 * the selected-receiver strip and the letter index, and asks ContactVoucherPresenter to load
 * contacts. The presenter holds the selection and calls back into showContacts, refreshUi,
 * onContactUpdated and the loading methods, while taps are checked here before the presenter adds
 * or removes a contact. The chosen list leaves through returnResult from the toolbar action, from
 * a single pick, or after the search screen returns its list in single-select mode.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import app.ui.base.BaseActivity;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.mvp.voucher.contact.ContactVoucherPresenter;
import app.sticky.StickyHeaderDecoration;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.AlphabeticalAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.ContactListAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.ReceiverListAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.ContactModel;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import app.logging.AppLogger;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.ValidationUtils;
import app.analytics.AnalyticsTracker;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Show full contact list, allow user add new recipients by phone number
 */

public class AddReceiverByPhoneNumberActivity extends BaseActivity
		implements ContactSelectionView{

	/**
	 * Intent extra carrying the recipient limit; it is read in onCreate and forwarded to the
	 * search screen.
	 */
	public static final String KEY_NUM_OF_RECIPIENTS = "key_num_of_recipients";
	/**
	 * Key for the preselected contacts read in onCreate; returnResult writes its list under the
	 * same literal.
	 */
	public static final String CONTACTS = "contacts";
	/**
	 * Request code for the search screen; onActivityResult acts on no other code.
	 */
	public static final int RESULT_CHANGE_RECEIVER_DATA = 103;
	/**
	 * Limit used when the intent carries no KEY_NUM_OF_RECIPIENTS extra.
	 */
	private final static int DEFAULT_MAX_RECIPIENTS = 10;

	@BindView(R.id.receiver_selection_rcv_selected_receiver_container)
	LinearLayout mReceiverListContainer;

	@BindView(R.id.receiver_selection_rcv_selected_receiver)
	RecyclerView mRcvReceiverList;

	@BindView(R.id.receiver_selection_rcv_contact_list)
	RecyclerView mRcvContactList;

	@BindView(R.id.receiver_selection_rcv_alphabet_list)
	RecyclerView mRcvAlphabetList;

	@BindView(R.id.sticky)
	FrameLayout mFrameSticky;

	@BindView(R.id.receiver_selection_notification_container)
	LinearLayout mNotificationContainer;

	@BindView(R.id.receiver_selection_tv_error)
	CustomTextView mTvError;

	@BindView(R.id.receiver_selection_tv_notification)
	CustomTextView mTvNotification;

	@BindView(R.id.text_num_of_recipient_selected)
	CustomTextView mTvNumOfRecipientSelected;

	@BindView(R.id.container_alphabet_view)
	View mContainerAlphabetView;

	@BindView(R.id.toolbar)
	CustomToolbarView mToolbarView;

	@BindView(R.id.loading_container)
	RelativeLayout mLoadingContainer;

	@BindView(R.id.contentContainer)
	View contentContainer;

	@Inject
	ContactVoucherPresenter contactPresenter;

	StickyHeaderDecoration stickyDecoration;

	private LinearLayoutManager contactLayoutManager;
	private ReceiverListAdapter selectedReceiverAdapter;
	private ContactListAdapter contactAdapter;
	private AlphabeticalAdapter alphabetAdapter;
	/**
	 * Index letters: a to z plus "#". The 27 entries also set the row height used when sizing the
	 * letters and when mapping a touch to a letter.
	 */
	private List<String> alphabetLetters = Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "#");

	/**
	 * Set by showError and reset by clearError; while true, updateNotificationVisibility keeps the
	 * limit notice hidden.
	 */
	private boolean hasError = false;
	/**
	 * True when the caller passed at least one contact; updateToolbarAction then leaves the right
	 * toolbar text as it is when the selection becomes empty.
	 */
	private boolean hasPreselectedContacts = false;
	/**
	 * From the "single_select" extra: one valid tap returns at once, and the selected strip and
	 * the notice stay hidden.
	 */
	private boolean singleSelect = false;

	/**
	 * Letter row under the finger during a drag, or -1 when there is none; it stops repeated
	 * scrolls while the finger stays on one letter.
	 */
	private int currentAlphabetIndex = -1;
	private int maxRecipients = DEFAULT_MAX_RECIPIENTS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_receiver_by_phone_number);
		WindowUtils.setTransparentStatusBar(this);

		// Injection must come before attachView, because contactPresenter is null until it is
		// injected.
		ComponentProvider.provideSessionComponent().inject(this);

		contactPresenter.attachView(this);

		if (getIntent().getExtras() != null) {
			singleSelect = getIntent().getBooleanExtra("single_select", false);
			if (getIntent().hasExtra(CONTACTS)) {
				ArrayList<ContactModel> contactList = getIntent().getParcelableArrayListExtra(CONTACTS);
				if (contactList != null && contactList.size() > 0) {
					// Preselected contacts go to the presenter before any list is built, so the
					// selection exists before loadContacts triggers the first refresh.
					contactPresenter.setInitialReceivers(contactList);
					hasPreselectedContacts = true;
				}
			}

			if (getIntent().hasExtra(KEY_NUM_OF_RECIPIENTS)) {
				maxRecipients = getIntent().getIntExtra(KEY_NUM_OF_RECIPIENTS, DEFAULT_MAX_RECIPIENTS);
			}
		}

		// setupToolbar runs after the extras are read because the notice text embeds
		// maxRecipients.
		setupToolbar();
		setupContactList();

		if (singleSelect) {
			mReceiverListContainer.setVisibility(View.GONE);
			mNotificationContainer.setVisibility(View.GONE);
		} else {
			updateToolbarAction();
		}

		// Called last: the presenter answers through showContacts and refreshUi, which use the
		// adapters created by the two setup calls.
		contactPresenter.loadContacts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (contactPresenter != null) {
			contactPresenter.detachView();
		}
	}

	/**
	 * Hides the error and lets updateNotificationVisibility restore the limit notice or the
	 * receiver margin.
	 */
	private void clearError() {
		hasError = false;
		mTvError.setVisibility(View.GONE);
		updateNotificationVisibility();
	}

	private void setupContactList() {
		contactLayoutManager = new LinearLayoutManager(this);
		contactAdapter = new ContactListAdapter(this);
		alphabetAdapter = new AlphabeticalAdapter(alphabetLetters);

		mRcvContactList.setLayoutManager(contactLayoutManager);
		mRcvContactList.setHasFixedSize(true);

		stickyDecoration =
				new StickyHeaderDecoration(contactLayoutManager, contactAdapter,
						mFrameSticky, getResources().getColor(R.color.ms_whiteTwo));
		// The sticky copy of a header hides its separator; INVISIBLE keeps the separator's space,
		// so the header height does not change.
		stickyDecoration.setStickyViewCallback(sticky ->
				sticky.findViewById(R.id.contact_list_alphabet_index_separator)
						.setVisibility(View.INVISIBLE));
		mRcvContactList.addItemDecoration(stickyDecoration);
		mRcvContactList.setAdapter(contactAdapter);
		// The adapter flips the tapped contact's flag before it reports the tap; onContactClicked
		// decides from the state before the tap, so the flag is put back first.
		contactAdapter.setOnContactClickListener(contactModel -> {
			contactModel.setSelected(!contactModel.isSelected());
			onContactClicked(contactModel, contactPresenter.getContacts().indexOf(contactModel));
		});

		// Scrolling is disabled so the letter rows stay fixed, and a touch Y maps straight to a
		// row in scrollToAlphabetOffset.
		LinearLayoutManager llm = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}

			@Override
			public boolean canScrollHorizontally() {
				return false;
			}
		};

		mRcvAlphabetList.setLayoutManager(llm);
		mRcvAlphabetList.setHasFixedSize(true);
		mRcvAlphabetList.setAdapter(alphabetAdapter);
		// Listens on the container so the letter size is recomputed whenever the available height
		// changes.
		mContainerAlphabetView.addOnLayoutChangeListener(
				(view, i, i1, i2, i3, i4, i5, i6, i7) ->
						onAlphabetLayoutChanged(view, i, i1, i2, i3, i4, i5, i6, i7));

		// Dragging over the letters jumps the contact list instead of scrolling the letter list.
		mRcvAlphabetList.setOnTouchListener((v, event) -> onAlphabetTouch(v, event));
	}

	@OnClick(R.id.edit_text_search_contact)
	public void openSearchConsole() {
		Intent intent = new Intent(this, ContactFilterActivity.class);
		if (singleSelect) {
			intent.putExtra("single_select", true);
		}
		// The current selection and limit go to the search screen, which returns its edited list
		// under the same "receiver list" key to onActivityResult.
		intent.putParcelableArrayListExtra("receiver list", (ArrayList<? extends Parcelable>) contactPresenter.getSelectedReceivers());
		intent.putExtra(KEY_NUM_OF_RECIPIENTS, maxRecipients);
		startActivityForResult(intent, RESULT_CHANGE_RECEIVER_DATA);
	}

	private void setupToolbar() {
		mToolbarView.setTitle("Add Recipient");
		mToolbarView.setImageActionLeft(R.drawable.ic_dismiss);
		// Left dismiss may ask for confirmation first; the right action returns the current
		// result.
		mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
			@Override
			public void onLeftClick() {
				onCancelClick();
			}

			@Override
			public void onRightClick() {
				returnResult();
			}
		});

		LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

		selectedReceiverAdapter = new ReceiverListAdapter();

		mRcvReceiverList.setLayoutManager(llm);
		mRcvReceiverList.setAdapter(selectedReceiverAdapter);
		selectedReceiverAdapter.setOnRemoveListener((contactModel, position) ->
				onSelectedReceiverClicked(contactModel, position));

		// Notice text is built once with the limit from the intent, for example 5 when the caller
		// passed 5.
		mTvNotification.setText(getResources()
				.getString(R.string.e_capita_voucher_receiver_detail_text_select_up_to_num_of_recipients_recipients,
						maxRecipients));
	}

	/**
	 * Decides from the selected flag as it was before the tap. In single-select, an unselected
	 * contact whose number passes isSingaporePhone becomes the only pick and the screen closes at
	 * once, a failing number shows an error, and a selected contact is removed. In multi-select,
	 * the old error is cleared, then the limit is checked before the phone number: with a limit of
	 * 10 and 10 chosen, the limit message wins even for a bad number.
	 */
	private void onContactClicked(ContactModel contact, int position) {
		String phoneNumber = contact.getPhoneNumber();
		if (singleSelect) {
			if (!contact.isSelected()) {
				if (ValidationUtils.isSingaporePhone(phoneNumber)) {
					contactPresenter.selectSingleContact(contact);
					returnResult();
				} else {
					showError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number_v2));
				}
			} else {
				contactPresenter.removeReceiver(contact);
			}
		} else {
			if (!contact.isSelected()) {
				clearError();
				if (contactPresenter.getSelectedReceivers().size() >= maxRecipients) {
					showError(getResources().getString(
							R.string.e_capita_voucher_receiver_error_text_can_only_add_up_to_num_of_recipient_recipient, maxRecipients));
				} else {
					if (ValidationUtils.isSingaporePhone(phoneNumber)) {
						contactPresenter.addReceiver(contact);
					} else {
						showError(getResources().getString(R.string.e_capita_voucher_receiver_error_text_invalid_mobile_number_v2));
					}
				}
			} else {
				contactPresenter.removeReceiver(contact);
			}
		}
	}

	/**
	 * Compute the text size of each alphabet character from the available height
	 */
	private void onAlphabetLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Only process height changes
		boolean heightChanged = (bottom - top) != (oldBottom - oldTop);
		// The height is zero before the first measure and would give a size of 0.
		if ((mContainerAlphabetView.getHeight() > 0) && heightChanged) {
			// Row height in pixels, then divided by density. Example: 1080 / 27 = 40 (integer
			// division), and 40 / 3.0 gives 13, below 18, so letters use 13 * 12 / 18 ≈ 8.7. A
			// 1620 px container gives 60 / 3.0 = 20, so the fixed 12 is used.
			float rawSize = mContainerAlphabetView.getHeight() / alphabetLetters.size();
			int finalSize = (int) (rawSize / AppUtils.getScreenDensity(getContext()));
			if (finalSize < 18) {
				// Shrink the letters to fit rows shorter than 18
				float reducedSize = finalSize * (12.0f / 18.0f);
				alphabetAdapter.setTextSize(reducedSize);
			} else {
				alphabetAdapter.setTextSize(12f);
			}

			// Full rebind so every visible letter takes the new size.
			alphabetAdapter.notifyDataSetChanged();
		}
	}

	private boolean onAlphabetTouch(View v, MotionEvent event) {
		// Every action returns true, so the list consumes the whole gesture. UP resets the index,
		// so touching the same letter again scrolls again.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				scrollToAlphabetOffset(event.getY());
				return true;
			case MotionEvent.ACTION_UP:
				currentAlphabetIndex = -1;
				return true;
		}
		return true;
	}

	private void onSelectedReceiverClicked(ContactModel contact, int position) {
		contactPresenter.onReceiverClicked(contact, position);
	}

	/**
	 * Sends getResultContacts with RESULT_OK under the "contacts" key, then closes the screen.
	 */
	private void returnResult() {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("contacts", (ArrayList<? extends Parcelable>) contactPresenter.getResultContacts());
		setResult(Activity.RESULT_OK, intent);
		super.finish();
	}

	private void scrollToLastReceiver() {
		// Keeps the newest receiver in view on the horizontal strip; the step is skipped when the
		// selection is empty.
		if (contactPresenter.getSelectedReceivers().size() > 0) {
			mRcvReceiverList.scrollToPosition(contactPresenter.getSelectedReceivers().size() - 1);
		}
	}

	/**
	 * No only logs the tap. Yes logs and finishes without setting a result, so the caller gets the
	 * default RESULT_CANCELED.
	 */
	private void showCancelDialog() {
		CommonDialogs.showTwoButtonConfirmNoFirst(this,
				R.string.receiver_detail_dialog_cancel_title,
				R.string.receiver_detail_dialog_cancel_description,
				R.drawable.ic_burn_fail,
				new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
					@Override
					public void onFirstButtonClick() {
						AnalyticsTracker.trackButtonTap(getContext(), "ECVCancelPaymentPopup",
								"NoButton", "ECV Cancel Payment", "Tap on No Button");
					}

					@Override
					public void onSecondButtonClick() {
						AnalyticsTracker.trackButtonTap(getContext(), "ECVCancelPaymentPopup",
								"YesButton", "ECV Cancel Payment", "Tap on Yes Button");

						finish();
					}
				});
	}

	/**
	 * Single-select never shows a right action. Multi-select shows "Done" once anything is
	 * selected; with nothing selected, the text is cleared only if no contacts were preselected.
	 */
	private void updateToolbarAction() {
		if (singleSelect) {
			mToolbarView.setTextActionRight("");
		} else {
			if (contactPresenter.getSelectedReceivers().size() > 0) {
				mToolbarView.setTextActionRight("Done");
			} else {
				if (!hasPreselectedContacts) {
					mToolbarView.setTextActionRight("");
				}
			}
		}
	}

	/**
	 * Hides the keyboard, then shows the message in place of the limit notice.
	 */
	private void showError(String message) {
		AppUtils.hideKeyboard(this);
		hasError = true;
		mTvError.setVisibility(View.VISIBLE);
		mTvError.setText(message);
		updateNotificationVisibility();
	}

	/**
	 * Three cases. With an error, the notice is hidden and the strip gets a 16dp bottom margin.
	 * With no error and a non-empty selection, the result is the same. With no error and an empty
	 * selection, the notice shows (except in single-select) and the margin is zero.
	 */
	private void updateNotificationVisibility() {
		if (!hasError) {
			if (contactPresenter.getSelectedReceivers().size() > 0) {
				mNotificationContainer.setVisibility(View.GONE);

				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mReceiverListContainer.getLayoutParams();
				layoutParam.setMargins(
						0,
						0,
						0,
						getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));

			} else {
				mNotificationContainer.setVisibility(singleSelect ? View.GONE : View.VISIBLE);

				LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mReceiverListContainer.getLayoutParams();
				layoutParam.setMargins(0, 0, 0, 0);
			}
		} else {
			mNotificationContainer.setVisibility(View.GONE);

			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mReceiverListContainer.getLayoutParams();
			layoutParam.setMargins(
					0,
					0,
					0,
					getResources().getDimensionPixelSize(R.dimen.dimen_size_16dp));
		}
		// The margins were changed on the existing params object, so a layout pass is requested
		// for them to take effect.
		mReceiverListContainer.requestLayout();
	}

	/**
	 * The strip is visible only in multi-select with at least one receiver.
	 */
	private void updateReceiverListVisibility() {
		if (!singleSelect) {
			if (contactPresenter.getSelectedReceivers().size() > 0) {
				mReceiverListContainer.setVisibility(View.VISIBLE);
			} else {
				mReceiverListContainer.setVisibility(View.GONE);
			}
		} else {
			mReceiverListContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Scroll to alphabet letter at a certain offset on the alphabet list
	 */
	private void scrollToAlphabetOffset(float yOffset) {
		// Row height uses integer division, as in the sizing code. With a 1080 px list and 27
		// letters each row is 40 px, so y = 85 gives floor(2.125) = 2, the letter "c".
		int index = (int) Math.floor(yOffset / (mRcvAlphabetList.getHeight() / alphabetLetters.size()));
		// Only a change of row triggers a scroll, so move events within one letter do nothing.
		if (currentAlphabetIndex != index) {
			currentAlphabetIndex = index;
			this.scrollToLetter(index);
		}
	}

	private void updateSelectedCount() {
		if (contactPresenter.getSelectedReceivers() != null) {
			// Counts 0 and 1 both use the single-recipient string; 3 selected shows the formatted
			// text with 3.
			if (contactPresenter.getSelectedReceivers().size() < 2) {
				mTvNumOfRecipientSelected.setText(getResources()
						.getString(R.string.text_one_recipient_recipients_selected));
			} else {
				mTvNumOfRecipientSelected.setText(getResources()
						.getString(R.string.text_num_of_recipient_recipients_selected, contactPresenter.getSelectedReceivers().size()));
			}
		}

	}

	/**
	 * Close the screen when cancel is pressed, asking first if receivers were selected
	 */
	private void onCancelClick() {
		if (singleSelect) {
			finish();
		} else {
			// Confirmation is asked only when a selection would be discarded.
			if (contactPresenter.getSelectedReceivers().size() != 0) {
				showCancelDialog();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onContactUpdated(int position) {
		// The presenter reports one row whose selection changed, so only that row is rebound.
		contactAdapter.notifyItemChanged(position);
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void hideLoading() {
		mLoadingContainer.setVisibility(View.GONE);
		contentContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showLoading() {
		// Only the overlay is shown and the content keeps its visibility; hideLoading also reveals
		// the content.
		mLoadingContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Go to the position of a certain alphabet letter
	 */
	public void scrollToLetter(int index) {
		if (contactPresenter.getContacts() != null) {
			String alphabet = alphabetAdapter.getItem(index);
			if (!TextUtils.isEmpty(alphabet)) {
				AppLogger.debug("select currentAlphabet " + alphabet);
				// The presenter maps the letter to a contact position; offset 0 puts that row at
				// the top of the list.
				int pos = contactPresenter.getPositionOfLetter(alphabet);
				contactLayoutManager
						.scrollToPositionWithOffset(pos, 0);
			}
		}
	}

	@Override
	public void showContacts(List<ContactModel> contacts) {
		contactAdapter.setContacts(contacts);
		refreshUi();
	}

	@Override
	public void refreshUi() {
		// The strip is updated first because the visibility, toolbar, count and scroll steps all
		// read the same selected list; every refresh also clears a shown error.
		selectedReceiverAdapter.setContacts(contactPresenter.getSelectedReceivers());
		clearError();
		updateReceiverListVisibility();
		updateToolbarAction();
		updateSelectedCount();
		scrollToLastReceiver();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case RESULT_CHANGE_RECEIVER_DATA:
				// Cancelled or data-less results leave the selection unchanged; in single-select
				// the replaced list is returned at once.
				if (resultCode == Activity.RESULT_OK && data != null) {
					ArrayList<ContactModel> contactList = data.getParcelableArrayListExtra("receiver list");
					contactPresenter.replaceReceivers(contactList);
					if (singleSelect) {
						returnResult();
					}
				}
				break;
		}
	}
}
