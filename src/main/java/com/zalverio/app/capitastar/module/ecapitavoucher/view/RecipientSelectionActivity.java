/*
 * Lets the user choose gift recipients on one or two pager tabs: a phone-number tab at position 0
 * and an email tab (position 1 when both exist, otherwise the only page). The tab fragments report
 * picks through listener callbacks. The activity keeps the single selectedRecipients list, caps it
 * at maxRecipients, redraws the bottom strip and pushes state back into whichever fragments the
 * pager adapter currently holds. onCreate must read the extras and settle remindMode and the limit
 * before setupViews, because toolbar, pager and list setup all read them. Next forwards the list
 * to RecipientGiftDetailsActivity.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.ui.base.BackHandlingFragment;
import app.ui.base.FragmentHostActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.CustomTextView;
import com.zalverio.app.capitastar.module.ecapitavoucher.adapter.SelectedRecipientListAdapter;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.GiftECVExtraModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.RecipientModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomTabLayout;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.sharedmodule.views.CustomViewPager;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class RecipientSelectionActivity extends FragmentHostActivity implements ViewPager.OnPageChangeListener, RecipientAddByEmailFragment.RecipientEventListener, RecipientAddByPhoneFragment.RecipientSelectionListener {
    /**
     * Pager position of the visible page: 0 is the phone tab in the two-tab layout, or the lone
     * email page in the one-tab layout.
     */
    private int currentTab = 0;
    /**
     * The selection shared by every callback; onCreate replaces it with the incoming extra model's
     * list when that list is non-empty.
     */
    private ArrayList<RecipientModel> selectedRecipients = new ArrayList<>();
    /**
     * True only when KEY_OPEN_FROM_ACTION is 2; it hides the step label and the selected strip,
     * and changes what Next sends.
     */
    private boolean remindMode = false;
    /**
     * Starts at 10, then onCreate sets it to 1 in remind mode or to the stored app configuration's
     * per-transaction value when that configuration is present.
     */
    private int maxRecipients = 10;
    /**
     * Only 1 makes the pager open on position 1; any other value opens on position 0.
     */
    private int recipientType = 2;

    private GiftECVExtraModel extraModel;
    private String cardNumber;
    private int openFromAction;
    private RecipientPagerAdapter pagerAdapter;
    private SelectedRecipientListAdapter selectedAdapter;

    @BindView(R.id.toolbar)
    CustomToolbarView mToolbarView;
    @BindView(R.id.recipient_tab_layout)
    CustomTabLayout mTabLayout;
    @BindView(R.id.recipient_view_pager)
    CustomViewPager mViewPager;
    @BindView(R.id.fixed_bottom_container_view)
    LinearLayout mBottomView;
    @BindView(R.id.container_selected_recipient_list)
    LinearLayout mSelectedRecipientListContainer;
    @BindView(R.id.selected_recipient_list_recycler_view)
    RecyclerView mSelectedRecipientRecyclerView;
    @BindView(R.id.tv_number_of_selected_recipient)
    CustomTextView mTvNumberOfSelectedRecipient;
    @BindView(R.id.tab_layout_divider_view)
    View mTabLayoutDividerView;
    @BindView(R.id.tv_step)
    CustomTextView mTvStep;

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Runs for every touch before normal dispatch, so the live fragments can react to taps outside
     * their inputs. Fragments not yet created come back null and fail the instanceof checks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Fragment emailFragment = pagerAdapter.getFragment(1);

        // With the flag off there is only one page, so the email fragment sits at position 0
        // instead of 1.
        if (!AppConfigHelper.isConfigFlagTwo()) {
            Fragment singleFragment = pagerAdapter.getFragment(0);
            if (singleFragment instanceof RecipientAddByEmailFragment) {
                ((RecipientAddByEmailFragment) singleFragment).dismissKeyboardOnTouch(event);
            }
        } else {
            if (emailFragment instanceof RecipientAddByEmailFragment) {
                ((RecipientAddByEmailFragment) emailFragment).dismissKeyboardOnTouch(event);
            }
            Fragment phoneFragment = pagerAdapter.getFragment(0);
            if (phoneFragment instanceof RecipientAddByPhoneFragment) {
                ((RecipientAddByPhoneFragment) phoneFragment).onTouchOutside(event);
            }
        }

        // The event is always passed on; the fragments only observe it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is logged as the phone tab even in the one-tab layout, but that layout hides
        // the tabs, so no page change happens there.
        if (position == 0) {
            AnalyticsTracker.trackButtonTap(this,
                    "SelectRecipientScreen",
                    "PhoneNumberTabButton",
                    "Select Recipient",
                    "Tap on Phone Number Tab"
            );
        } else {
            AnalyticsTracker.trackButtonTap(this,
                    "SelectRecipientScreen",
                    "EmailTabButton",
                    "Select Recipient",
                    "Tap on Email Tab"
            );
        }
        currentTab = position;
        // Posted so the refresh runs after the pager has finished handling the change, when the
        // page's fragment is attached.
        mViewPager.post(this::refreshCurrentFragment);
    }

    @Override
    protected void onViewDidAppear() {
        super.onViewDidAppear();
        AnalyticsTracker.trackScreenView(this, "SelectRecipientScreen", "Select Recipient");
    }

    @Override
    public void onRecipientPicked(RecipientModel recipient) {
        // A recipient reported through this callback is taken out of the selection, matched by
        // identifier.
        removeRecipient(recipient);
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @OnClick(R.id.ecv_gifting_button_next)
    public void onButtonNextClicked(View view) {
        ViewTextUtils.disableViewTemporarily(view);
        AnalyticsTracker.trackButtonTap(this,
                "SelectRecipientScreen",
                "NextButton",
                "Select Recipient",
                "Tap on Next Button"
        );
        // Without remind mode the intent carries the incoming extra model with the current
        // selection written into it. If there was no incoming model, no model is attached at all.
        Intent intent = new Intent(this, RecipientGiftDetailsActivity.class);
        if (!remindMode) {
            if (this.extraModel != null) {
                this.extraModel.getRecipientDetailsModel().setRecipientModels(this.selectedRecipients);
                intent.putExtra("KEY_GIFT_ECV_EXTRA_MODEL", this.extraModel);
            }
        } else {
            // Remind mode builds a fresh model holding only the selection and adds the card number
            // that arrived with this screen.
            intent.putExtra("KEY_ACTION_REMIND_MODE", true);
            GiftECVExtraModel extraModel = new GiftECVExtraModel();
            extraModel.getRecipientDetailsModel().setRecipientModels(this.selectedRecipients);
            intent.putExtra("KEY_GIFT_ECV_EXTRA_MODEL", extraModel);
            intent.putExtra("key_card_number", this.cardNumber);
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_selection);
        setSwipeLocked(true);
        // Binding must happen before setupViews, which touches every bound view.
        ButterKnife.bind(this);

        WindowUtils.setTransparentStatusBar(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().hasExtra("KEY_GIFT_ECV_EXTRA_MODEL")) {
                this.extraModel = getIntent().getParcelableExtra("KEY_GIFT_ECV_EXTRA_MODEL");
            }
            if (getIntent().hasExtra("KEY_OPEN_FROM_ACTION")) {
                this.openFromAction = getIntent().getExtras().getInt("KEY_OPEN_FROM_ACTION");
            }
            if (getIntent().hasExtra("key_card_number")) {
                this.cardNumber = getIntent().getExtras().getString("key_card_number");
            }
            if (getIntent().hasExtra("KEY_RECIPIENT_TYPE")) {
                this.recipientType = getIntent().getIntExtra("KEY_RECIPIENT_TYPE", 2);
            }
        }
        // openFromAction is 0 when the extra is absent, so only an explicit 2 turns on remind
        // mode.
        if (this.openFromAction == 2) {
            this.remindMode = true;
            this.maxRecipients = 1;
        } else {
            AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(this, "App Configs Model");
            // If any level of the stored configuration is missing, the limit stays at its current
            // value of 10.
            if (appConfiguration != null && appConfiguration.getAppSettings() != null && appConfiguration.getAppSettings().getECapitaVoucherConfiguration() != null) {
                this.maxRecipients = appConfiguration.getAppSettings().getECapitaVoucherConfiguration().getMaxRecipientsPerTransaction();
            }
        }
        // Restores an earlier selection when the screen is reopened with a model that already
        // holds recipients. An empty list is not used, so the field keeps its own list.
        if (this.extraModel != null && this.extraModel.getRecipientDetailsModel().getRecipientModels() != null
                && !this.extraModel.getRecipientDetailsModel().getRecipientModels().isEmpty()) {
            this.selectedRecipients = this.extraModel.getRecipientDetailsModel().getRecipientModels();
        }
        setupViews();
    }

    @Override
    public void onEventAddClick(RecipientModel recipient) {
        addRecipient(recipient);
    }

    /**
     * Remind-mode counterpart of adding: one callback both adds and clears. A recipient equal to
     * one already listed replaces entry 0 only if entry 0 has a name. A null recipient empties the
     * list under that same named-entry condition. With the limit of 1 and recipient A selected, a
     * different B finds the limit reached, so the dialog shows, the email form is cleared and the
     * list still holds only A.
     */
    @Override
    public void onEventAddRemindRecipient(RecipientModel recipient) {
        if (recipient != null) {
            if (!this.selectedRecipients.contains(recipient)) {
                if (isLimitReached()) {
                    showRecipientLimitDialog();
                    clearEmailForm();
                } else {
                    this.selectedRecipients.add(recipient);
                }
            } else {
                if (!TextUtils.isEmpty(this.selectedRecipients.get(0).getName()))
                    this.selectedRecipients.set(0, recipient);
            }
        } else {
            if (!this.selectedRecipients.isEmpty() && !TextUtils.isEmpty(this.selectedRecipients.get(0).getName()))
                this.selectedRecipients.clear();
        }
        updateSelectedList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only extraModel is replaced; selectedRecipients keeps its current contents.
        if (intent != null && intent.hasExtra("KEY_CURRENT_ECV_EXTRA_MODEL")) {
            this.extraModel = intent.getParcelableExtra("KEY_CURRENT_ECV_EXTRA_MODEL");
        }
        // The action value is compared ignoring case; a match re-runs onReady and the preselection
        // on the current tab.
        if (intent != null && intent.hasExtra("KEY_ACTION_RETURN_TO_MAIN") && "ACTION_RETURN_TO_MAIN".equalsIgnoreCase(intent.getStringExtra("KEY_ACTION_RETURN_TO_MAIN"))) {
            refreshCurrentFragment();
        }
    }

    @Override
    public void onRecipientValidated(RecipientModel recipient) {
        addRecipient(recipient);
    }

    /**
     * A null recipient is ignored. At the limit the recipient is rejected and the phone tab is
     * told to drop it, so its own selection matches this list. Nothing here checks for duplicates.
     * On success the strip is redrawn and scrolled to the new last entry.
     */
    private void addRecipient(RecipientModel recipient) {
        if (recipient != null) {
            if (isLimitReached()) {
                showRecipientLimitDialog();
                removeRecipientFromPhone(recipient);
            } else {
                this.selectedRecipients.add(recipient);
                updateSelectedList();
                scrollToLastSelected();
            }
        }
    }

    /**
     * Removes the first entry whose non-empty identifier equals the given one, ignoring case;
     * entries with empty identifiers never match. The break is required: removing inside a
     * for-each and then iterating again throws ConcurrentModificationException. The strip is
     * redrawn even when nothing matched.
     */
    private void removeRecipient(RecipientModel recipient) {
        if (recipient != null) {
            for (RecipientModel model : this.selectedRecipients) {
                if (!TextUtils.isEmpty(model.getIdentifier()) && model.getIdentifier().equalsIgnoreCase(recipient.getIdentifier())) {
                    this.selectedRecipients.remove(model);
                    break;
                }
            }
            updateSelectedList();
        }
    }

    private boolean isLimitReached() {
        // With a limit of 10, a list of 10 returns true, so the eleventh add is rejected.
        return this.selectedRecipients.size() >= this.maxRecipients;
    }

    /**
     * True as soon as one entry has a non-empty name; this decides the email fragment's add-more
     * mode.
     */
    private boolean hasNamedRecipient() {
        if (this.selectedRecipients != null) {
            for (RecipientModel model : this.selectedRecipients) {
                if (!TextUtils.isEmpty(model.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared by the system back button and the toolbar's left button. A non-empty selection needs
     * confirmation before the user can leave; an empty one just logs and finishes.
     */
    private void handleBackPress() {
        if (!selectedRecipients.isEmpty()) {
            showCancelDialog();
        } else {
            AnalyticsTracker.trackButtonTap(getContext(),
                    "SelectRecipientScreen",
                    "BackButton",
                    "Select Recipient",
                    "Tap on Back Button"
            );
            finish();
        }
    }

    /**
     * Yes (first button) throws away the recipient data and returns to the amount screen; No
     * (second button) only logs and keeps the user here.
     */
    private void showCancelDialog() {
        CommonDialogs.showTwoButtonConfirmYesFirst(
                getContext(),
                R.string.receiver_detail_dialog_cancel_title,
                R.string.receiver_detail_dialog_cancel_description,
                R.drawable.ic_burn_fail,
                new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
                    @Override
                    public void onSecondButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(),
                                "ECVCancelPaymentPopup",
                                "NoButton",
                                "ECV Cancel Payment",
                                "Tap on No Button"
                        );
                    }

                    @Override
                    public void onFirstButtonClick() {
                        AnalyticsTracker.trackButtonTap(getContext(),
                                "ECVCancelPaymentPopup",
                                "YesButton",
                                "ECV Cancel Payment",
                                "Tap on Yes Button"
                        );
                        // cancel payment, clear extra model
                        // open ECV gifting input screen
                        clearExtraModel();
                        // The amount screen is started before finish, so this activity's
                        // extraModel, already cleared, is the one handed over.
                        openGiftingInput();
                        finish();
                    }
                }
        );
    }

    /**
     * Together, CLEAR_TOP and SINGLE_TOP make Android finish the activities above an existing
     * GiftingECVInputAmountActivity and deliver this intent to it through onNewIntent, instead of
     * stacking a second copy.
     */
    private void openGiftingInput() {
        Intent intent = new Intent(this, GiftingECVInputAmountActivity.class);
        intent.putExtra("KEY_CURRENT_ECV_EXTRA_MODEL", this.extraModel);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    // show maxRecipient limit dialog
    private void showRecipientLimitDialog() {
        // Both title and message are formatted with the current limit, so remind mode shows 1.
        AppUtils.vibrate(getContext());
        CommonDialogs.showGenericErrorDialog(
                this,
                getString(R.string.gifting_ecv_limit_selected_recipient_dialog_title, maxRecipients),
                getString(R.string.gifting_ecv_limit_selected_recipient_dialog_message, maxRecipients),
                getString(R.string.action_okay)
        );
    }

    private void setupSelectedList() {
        this.selectedAdapter = new SelectedRecipientListAdapter();
        // Horizontal strip; vertical scrolling is switched off so it never takes vertical
        // gestures.
        mSelectedRecipientRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mSelectedRecipientRecyclerView.setHasFixedSize(true);
        mSelectedRecipientRecyclerView.setAdapter(this.selectedAdapter);
        // A removal from the strip tells the phone tab to drop the recipient, then redraws from
        // selectedRecipients; the listener itself does not edit that list.
        this.selectedAdapter.setOnRecipientRemovedListener(new SelectedRecipientListAdapter.OnRecipientRemovedListener() {
            @Override
            public void onRecipientRemoved(RecipientModel recipientRemoved) {
                removeRecipientFromPhone(recipientRemoved);
                updateSelectedList();
            }
        });
        // The strip is hidden in remind mode; the bottom bar appears only once something is
        // selected.
        this.mSelectedRecipientListContainer.setVisibility(remindMode ? View.GONE : View.VISIBLE);
        this.mBottomView.setVisibility((this.selectedRecipients == null || this.selectedRecipients.isEmpty()) ? View.GONE : View.VISIBLE);
        updateSelectedList();
    }

    private void setupToolbar() {
        this.mToolbarView.setTitle(getString(R.string.gifting_ecv_select_recipient_screen_title));
        // The toolbar's back arrow goes through the same confirmation as the system back button.
        this.mToolbarView.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                handleBackPress();
            }

            @Override
            public void onRightClick() {

            }
        });
        this.mTvStep.setVisibility(this.remindMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds the pager in one of two layouts. With the flag off there is a single Email page, the
     * tabs and divider are hidden, and the pager always starts at 0 whatever recipientType asks.
     * With the flag on, phone is at 0 and email at 1. setTitles must come before setAdapter
     * because getCount reads the titles array.
     */
    private void setupPager() {
        String[] phoneEmailTitles = {"Phone number", "Email"};
        String[] emailTitles = {"Email"};
        this.pagerAdapter = new RecipientPagerAdapter(getSupportFragmentManager());

        currentTab = this.recipientType == 1 ? 1 : 0;

        if (!AppConfigHelper.isConfigFlagTwo()) {
            this.pagerAdapter.setTitles(emailTitles);
            this.mViewPager.setOffscreenPageLimit(1);
            this.mTabLayout.setVisibility(View.GONE);
            mTabLayoutDividerView.setVisibility(View.GONE);
            currentTab = 0;
        } else {
            this.pagerAdapter.setTitles(phoneEmailTitles);
            this.mViewPager.setOffscreenPageLimit(2);
            this.mTabLayout.setVisibility(View.VISIBLE);
            mTabLayoutDividerView.setVisibility(View.VISIBLE);
        }

        setupTabs();

        this.mViewPager.setAdapter(this.pagerAdapter);
        this.mTabLayout.setupWithViewPager(mViewPager);
        this.mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(this.mViewPager));
        this.mViewPager.addOnPageChangeListener(this);

        // Starting on page 0 changes no page, so onPageSelected never fires and the first refresh
        // must be posted by hand. Moving to page 1 fires onPageSelected, which does the refresh.
        if (currentTab == 0) {
            this.mViewPager.post(this::refreshCurrentFragmentInitial);
        } else {
            this.mViewPager.setCurrentItem(currentTab);
        }
    }

    private void setupViews() {
        setupToolbar();
        setupPager();
        setupSelectedList();
    }

    private void refreshCurrentFragmentInitial() {
        refreshFragment(currentTab);
    }

    private void updateFragmentMode() {
        // One tab means the email fragment is at position 0, two tabs put it at 1. A page that is
        // not alive yields null, and nothing happens.
        BackHandlingFragment fragment = (BackHandlingFragment) this.pagerAdapter.getFragment(this.mTabLayout.getTabCount() <= 1 ? 0 : 1);
        if (fragment instanceof RecipientAddByEmailFragment) {
            ((RecipientAddByEmailFragment) fragment).setAddMoreMode(hasNamedRecipient());
        }
    }

    private void refreshCurrentFragment() {
        refreshFragment(currentTab);
    }

    /**
     * Called after the page's fragment is ready: runs its onReady hook and, for the phone tab,
     * hands it the current selection so it can show them as chosen. Null when the page has not
     * been created or was destroyed.
     */
    private void refreshFragment(int index) {
        BackHandlingFragment fragment = (BackHandlingFragment) this.pagerAdapter.getFragment(index);
        if (fragment != null) {
            fragment.onReady();
            if (fragment instanceof RecipientAddByPhoneFragment) {
                ((RecipientAddByPhoneFragment) fragment).setPreselectedRecipients(this.selectedRecipients);
            }
        }
    }

    private void updateSelectedList() {
        // When the list is empty the adapter keeps its old items, but the bottom bar that holds
        // them is hidden.
        boolean hidden = this.selectedRecipients == null || this.selectedRecipients.isEmpty();
        if (!hidden) {
            this.selectedAdapter.setItems(this.selectedRecipients);
            // Formats the count against the limit; for example, 3 selected with a limit of 10
            // passes 3 and 10 to the string.
            String text = getString(R.string.text_counted_recipient_recipients_selected, selectedRecipients.size(), this.maxRecipients);
            this.mTvNumberOfSelectedRecipient.setText(text);
        }
        this.mBottomView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        // Runs on every redraw so the email form's add-more state follows the named recipients.
        updateFragmentMode();
    }

    private void clearExtraModel() {
        // Drops the recipient details, selected recipient and template, and leaves the rest of the
        // model for the amount screen.
        if (this.extraModel != null) {
            this.extraModel.setRecipientDetailsModel(null);
            this.extraModel.setSelectedRecipient(null);
            this.extraModel.setSelectedTemplate(null);
        }
    }

    private void clearEmailForm() {
        // Acts on the visible page only, and only when that page is the email fragment.
        BackHandlingFragment fragment = (BackHandlingFragment) pagerAdapter.getFragment(mViewPager.getCurrentItem());
        if (fragment instanceof RecipientAddByEmailFragment) {
            ((RecipientAddByEmailFragment) fragment).clearForm();
        }
    }

    /**
     * Returns the activity itself, so the anonymous listeners can reach it without writing
     * RecipientSelectionActivity.this.
     */
    private Context getContext() {
        return this;
    }

    private void scrollToLastSelected() {
        if (!selectedRecipients.isEmpty()) {
            mSelectedRecipientRecyclerView.scrollToPosition(selectedRecipients.size() - 1);
        }
    }

    private void resetTabWeights() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Expects the tab layout's first child to be a LinearLayout holding one LinearLayout
            // per tab.
            LinearLayout tab = (LinearLayout) ((LinearLayout) mTabLayout.getChildAt(0)).getChildAt(i);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Weight 0 and WRAP_CONTENT make each tab only as wide as its own content instead of
            // sharing the width evenly.
            layoutParams.weight = 0;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tab.setLayoutParams(layoutParams);
        }
    }

    private void setupTabs() {
        int marginLeft = (int) getResources().getDimension(R.dimen.dimen_size_7_5dp);
        int marginRight = (int) getResources().getDimension(R.dimen.dimen_size_7_5dp);

        // Margins are applied before the weights are reset and the text styles set.
        ViewTextUtils.setTabMargins(this, mTabLayout, marginLeft, marginRight);
        resetTabWeights();
        mTabLayout.setTextStyles(R.style.Body_3_Dark_Grey, R.style.Heading_6_Purple);
    }

    /**
     * Only the phone tab at position 0 is told, and only for recipients that have a phone number;
     * email-only recipients have nothing to drop there.
     */
    private void removeRecipientFromPhone(RecipientModel recipient) {
        if (recipient != null) {
            BackHandlingFragment fragment = (BackHandlingFragment) pagerAdapter.getFragment(0);
            if (fragment instanceof RecipientAddByPhoneFragment) {
                if (!TextUtils.isEmpty(recipient.getPhoneNumber())) {
                    ((RecipientAddByPhoneFragment) fragment).removeRecipient(recipient);
                }
            }
        }
    }

    /**
     * Keeps the live fragment for each position in a SparseArray so the activity can call them.
     * Entries are added in instantiateItem and removed in destroyItem, so getFragment returns null
     * for any page not currently alive.
     */
    private class RecipientPagerAdapter extends FragmentPagerAdapter {
        SparseArray<Fragment> fragments = new SparseArray<>();

        String[] titles;

        RecipientPagerAdapter(@NonNull FragmentManager fm) {
            // The 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
            // visible page is resumed.
            super(fm, 1);
        }

        private RecipientAddByEmailFragment createEmailFragment() {
            // The email fragment learns the mode when it is created; setting remindMode later has
            // no effect on an existing instance.
            return RecipientAddByEmailFragment.newInstance(remindMode);
        }

        private RecipientAddByPhoneFragment createPhoneFragment() {
            return RecipientAddByPhoneFragment.newInstance();
        }

        Fragment getFragment(int position) {
            return fragments.get(position);
        }

        void setTitles(String[] titles) {
            this.titles = titles;

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return this.titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may return a fragment the FragmentManager already holds instead of
            // calling getItem; caching here covers both cases.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.put(position, fragment);
            return fragment;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Two titles put the phone fragment at 0 and email at every other position; one title
            // means the only page is email.
            if (this.titles.length > 1) {
                switch (position) {
                    case 0:
                        return createPhoneFragment();
                    default:
                        return createEmailFragment();
                }
            } else {
                return createEmailFragment();
            }
        }
    }
}
