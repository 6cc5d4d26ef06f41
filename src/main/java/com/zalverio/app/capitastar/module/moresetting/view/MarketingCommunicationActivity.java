/*
 * Shows and edits a signed-in member's marketing choices: two preferred-country switches and three
 * contact-channel switches (email, SMS, mail). onCreate injects the presenter, hands it this view
 * and, if the user is logged in, asks it to load the profile. When showProfile is called it stores
 * the profile, sets the switches from it, links the terms text and only then attaches the change
 * listeners. Saving reads the switches back into a ProfileUpdateRequest built on the stored
 * profile and passes it to the presenter, and each switch change also sends an analytics event.
 * The Malaysia switch row is hidden when the app config turns that feature off.
 */
package com.zalverio.app.capitastar.module.moresetting.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.customviews.SwitchStyled.SwitchButton;
import com.zalverio.app.capitastar.module.profile.model.CodeDisplayValue;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.ProfileUpdateRequest;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import com.google.gson.JsonObject;

import app.analytics.AnalyticsTracker;
import app.ui.base.FragmentHostActivity;
import app.settings.presenter.ProfileContract;
import util.common.ComponentProvider;
import com.zalverio.app.capitastar.module.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own OnCheckedChangeListener, so one onCheckedChanged serves all five switches and
 * tells them apart by comparing against the bound fields.
 */
public class MarketingCommunicationActivity extends FragmentHostActivity implements MoreSettingView, CompoundButton.OnCheckedChangeListener{

    /**
     * Filled by the session component's inject call in onCreate and null until then, so no
     * presenter call may come before that line.
     */
    @Inject
    ProfileContract      presenter;

    /**
     * These view fields are assigned by MarketingCommunicationActivity_ViewBinding and set back to
     * null when it is unbound.
     */
    @BindView(R.id.profile_progressbar_space)
    FrameLayout mProgressBar;
    @BindView(R.id.more_setting_switch_singapore)
    SwitchButton mSwitchLocationSingapore;
    @BindView(R.id.more_setting_switch_malaysia)
    SwitchButton mSwitchLocationMalaysia;
    @BindView(R.id.more_setting_switch_email)
    SwitchButton mSwitchLocationEmail;
    @BindView(R.id.more_setting_switch_sms)
    SwitchButton mSwitchLocationSms;
    @BindView(R.id.more_setting_switch_mail)
    SwitchButton mSwitchLocationMail;
    @BindView(R.id.more_term_and_condition)
    TextView mTvTermAndCondition;
    @BindView(R.id.container_switch_btn_my)
    LinearLayout mContainerSwitchMY;
    @BindView(R.id.toolbar)
    CustomToolbarView mCustomToolbar;

    /**
     * Last profile passed to showProfile and null until then; buildUpdateRequest copies every
     * field this screen does not edit from it.
     */
    private CustomerProfile profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marketing_communication);
        setSwipeLocked(true);
        // status bar
        WindowUtils.setTransparentStatusBar(this);
        // inject this activity
        ComponentProvider.provideSessionComponent().inject(this);
        // presenter
        presenter.onResult(this);

        // toolbar
        mCustomToolbar.setTitle("Communication Preferences");
        // The left toolbar button records a back tap and closes the screen; the right button does
        // nothing.
        mCustomToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
            @Override
            public void onLeftClick() {
                AnalyticsTracker.trackButtonTap(getContext(), "CommunicationPreferencesScreen", "BackButton", "Communication Preferences", "Tap on Back Button");
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // present session
        if(!UserManager.getInstance().isLoggedIn()){
            // Without a login no profile is loaded, and the dialog's listener finishes the
            // activity, so the switches are never filled.
            showNoNetworkError();
        }else{
            // The loaded profile reaches the switches only through showProfile.
            presenter.loadProfile();
        }
        // check for enable MY or not
        if(AppConfigHelper.isShowFeatureMyOff(getContext())){
            // GONE rather than INVISIBLE, so the row takes no layout space; the Malaysia switch
            // still keeps its state and is still read in buildUpdateRequest.
            mContainerSwitchMY.setVisibility(View.GONE);
        }else{
            mContainerSwitchMY.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onViewDidAppear(){
        super.onViewDidAppear();
        // The screen view is recorded each time onViewDidAppear runs, not once in onCreate.
        AnalyticsTracker.trackScreenView(this, "CommunicationPreferencesScreen", "Communication Preferences");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onRetry();
    }

    @OnClick(R.id.button_confirm_update_profile)
    public void onSaveChangeClick(){
        AnalyticsTracker.trackButtonTap(this, "CommunicationPreferencesScreen", "SaveChangesButton", "Communication Preferences", "Tap on Save Changes button");
        // Same login check as onCreate: a logged-out user gets the dialog instead of a save
        // request.
        if(!UserManager.getInstance().isLoggedIn()){
            showNoNetworkError();
        }else{
            // The request is built at click time, so it reflects the switch states at that moment.
            presenter.saveProfile(buildUpdateRequest());
        }
    }

    @Override
    public void showNoNetworkError() {
        // Dismissing the dialog closes the activity rather than leaving an empty form.
        CommonDialogs.showNoNetworkDialogWithListener(this, () -> {
           finish();
        });
    }

    @Override
    public void showFailureAndFinish() {
        // Unlike showGenericFailure, this variant finishes the activity once the dialog's listener
        // fires.
        CommonDialogs.showGenericFailDialogWithListener(this, () -> finish());
    }

    /**
     * build for update customer profile
     */
    private ProfileUpdateRequest buildUpdateRequest(){
        // Starting from the stored profile means untouched fields are sent back as they were; only
        // preferred countries and contact preferences come from the switches.
        ProfileUpdateRequest updateRequest = new ProfileUpdateRequest();
        updateRequest.setFirstName(profile.getFirstName());
        updateRequest.setGenderCode(profile.getGenderCode());
        updateRequest.setDob(profile.getDob());
        updateRequest.setIC(profile.getIC());
        updateRequest.setEmail(profile.getEmail());
        // Countries are added Malaysia first, then Singapore: only Singapore on gives
        // ["Singapore"], both on gives ["Malaysia", "Singapore"], and neither gives an empty list
        // rather than null.
        List<String> preferredCountries = new ArrayList<>();
        if(mSwitchLocationMalaysia.isChecked()){
            preferredCountries.add("Malaysia");
        }
        if(mSwitchLocationSingapore.isChecked()){
            preferredCountries.add("Singapore");
        }
        updateRequest.setPreferredCountries(preferredCountries);
        updateRequest.setAddresses(profile.getAddresses());
        updateRequest.setCountryCode(profile.getCountryCode());
        updateRequest.setPhones(profile.getPhones());
        updateRequest.setCustomProperties(profile.getCustomProperties());

        // Every bound channel is sent as Y or N rather than left out; for example mail on, SMS
        // off, email on gives MAIL=Y, SMS=N, EMAIL=Y, and a channel is dropped only when its view
        // field is null after unbinding.
        List<CodeDisplayValue> contactPreferences = new ArrayList<>();
        if (mSwitchLocationMail != null){
            contactPreferences.add(mSwitchLocationMail.isChecked()
                            ? new CodeDisplayValue("MAIL", "Mail", "Y")
                            : new CodeDisplayValue("MAIL", "Mail", "N"));
        }
        if (mSwitchLocationSms != null){
            contactPreferences.add(mSwitchLocationSms.isChecked()
                            ? new CodeDisplayValue("SMS", "Sms", "Y")
                            : new CodeDisplayValue("SMS", "Sms", "N"));
        }
        if (mSwitchLocationEmail != null){
            contactPreferences.add(mSwitchLocationEmail.isChecked()
                            ? new CodeDisplayValue("EMAIL", "Email", "Y")
                            : new CodeDisplayValue("EMAIL", "Email", "N"));
        }
        updateRequest.setContactPreferences(contactPreferences);
        // Optional fields are copied only when the profile has them, so a null leaves that setter
        // uncalled instead of passing null explicitly.
        if(profile.getCustomerNumber() != null){
            updateRequest.setCustomerNumber(profile.getCustomerNumber());
        }
        if(profile.getTitle() != null){
            updateRequest.setTitle(profile.getTitle());
        }
        if(profile.getLastName() != null){
            updateRequest.setLastName(profile.getLastName());
        }
        if(profile.getJoinDate() != null){
            updateRequest.setJoinDate(profile.getJoinDate());
        }
        if(profile.getRemark() != null){
            updateRequest.setRemark(profile.getRemark());
        }
        if(profile.getNationalityCode() != null){
            updateRequest.setNationalityCode(profile.getNationalityCode());
        }
        if(profile.getDefaultAddressType() != null){
            updateRequest.setDefaultAddressType(profile.getDefaultAddressType());
        }
        if(profile.getContactPersons() != null){
            updateRequest.setContactPersons(profile.getContactPersons());
        }
        return updateRequest;
    }

    /**
     * Applies the profile to the switches and sets up the terms & conditions link.
     */
    private void setupTermsLink() {
        // Switches are set here, before the link is built and before showProfile attaches any
        // listener.
        applyProfileToSwitches();
        // The link keeps the text view's current default colour, and a tap hands the link's URL to
        // onTermsClicked.
        ViewTextUtils.setHtmlLinksWithColor(
                mTvTermAndCondition,
                getString(R.string.profile_terms_and_conditions_apply),
                mTvTermAndCondition.getTextColors().getDefaultColor(),
                this::onTermsClicked
        );
    }

    private void applyProfileToSwitches(){
        // With no profile yet, every switch keeps its layout state.
        if(profile != null){
            List<String> preferredCountries = profile.getPreferredCountries();
            // Countries can only turn switches on: a country missing from the list leaves its
            // switch as it was, and names other than Singapore and Malaysia are ignored.
            for (int i = 0; i < preferredCountries.size(); i++) {
                if("Singapore".equals(preferredCountries.get(i))){
                    mSwitchLocationSingapore.setChecked(true);
                }else if("Malaysia".equals(preferredCountries.get(i))){
                    mSwitchLocationMalaysia.setChecked(true);
                }
            }
            List<CodeDisplayValue> list = profile.getContactPreferences();
            // Unlike countries, each known channel is set both ways: value Y checks it and any
            // other value unchecks it; other codes are skipped, and a later entry with the same
            // code overrides an earlier one.
            if(list != null){
                for(CodeDisplayValue codeDisplayValue : list){
                    String contactPreferenceName = codeDisplayValue.getCode();
                    if("EMAIL".equals(contactPreferenceName)){
                        if(codeDisplayValue.getValue().equals("Y")){
                            mSwitchLocationEmail.setChecked(true);
                        }else{
                            mSwitchLocationEmail.setChecked(false);
                        }
                    }else if("SMS".equals(contactPreferenceName)){
                        if(codeDisplayValue.getValue().equals("Y")){
                            mSwitchLocationSms.setChecked(true);
                        }else{
                            mSwitchLocationSms.setChecked(false);
                        }
                    }else if("MAIL".equals(contactPreferenceName)){
                        if(codeDisplayValue.getValue().equals("Y")){
                            mSwitchLocationMail.setChecked(true);
                        }else{
                            mSwitchLocationMail.setChecked(false);
                        }
                    }
                }
            }
        }
    }

    private void onTermsClicked(String url) {
        AnalyticsTracker.trackButtonTap(getContext(), "CommunicationPreferencesScreen", "TnCButton", "Communication Preferences", "Tap on Terms & Conditions Apply Button");
        // The tap is recorded before the URL is opened.
        UrlUtils.openLink(getContext(), url);
    }

    @Override
    public void showTimeoutError() {
        // The cast works because getContext returns this activity, which is an AppCompatActivity
        // through FragmentHostActivity.
        CommonDialogs.showTimeoutGoBackDialog((AppCompatActivity)getContext(), () -> MarketingCommunicationActivity.this.finish());
    }

    @Override
    public void closeScreen() {
        this.finish();
    }

    @Override
    public void showProfile(CustomerProfile profile) {
        // Order matters: switches are set from the profile first and listeners attached after, so
        // those setChecked calls raise no analytics events and only later user taps do.
        this.profile = profile;
        setupTermsLink();
        attachSwitchListeners();
    }

    @Override
    public void attachSwitchListeners() {
        // All five switches share this activity as listener; onCheckedChanged separates them.
        mSwitchLocationSingapore.setOnCheckedChangeListener(this);
        mSwitchLocationMalaysia.setOnCheckedChangeListener(this);
        mSwitchLocationEmail.setOnCheckedChangeListener(this);
        mSwitchLocationSms.setOnCheckedChangeListener(this);
        mSwitchLocationMail.setOnCheckedChangeListener(this);
    }

    @Override
    public void hideProgress() {
        // The null check covers a call after unbinding has cleared the field.
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuspendedDialog() {
        CommonDialogs.showSuspendDialog(this);
    }

    @Override
    public void showProgress() {
        // Same null check as hideProgress, since this may run after the views are
        // unbound.
        if(mProgressBar != null){
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which showTimeoutError relies on for its cast.
        return this;
    }

    @Override
    public void showGenericFailure() {
        // Shows the failure dialog without closing the screen, so the user can retry saving.
        CommonDialogs.showGenericFailDialog(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change sends one event whose JSON payload is {"value": true} or {"value": false}
        // for the new state; a view matching none of the five switches sends nothing.
        if(buttonView.equals(mSwitchLocationSingapore)){
            JsonObject customProperties = new JsonObject();
            customProperties.addProperty("value", isChecked);
            AnalyticsTracker.trackButtonTapWithData(this, "CommunicationPreferencesScreen", "PreferredSingaporeToggleButton", "Communication Preferences", "Tap on Preferred Singapore Toggle Button", customProperties);
        }else if(buttonView.equals(mSwitchLocationMalaysia)){
            JsonObject customProperties = new JsonObject();
            customProperties.addProperty("value", isChecked);
            AnalyticsTracker.trackButtonTapWithData(this, "CommunicationPreferencesScreen", "PreferredMalaysiaToggleButton", "Communication Preferences", "Tap on Preferred Malaysia Toggle Button", customProperties);
        }else if(buttonView.equals(mSwitchLocationEmail)){
            JsonObject customProperties = new JsonObject();
            customProperties.addProperty("value", isChecked);
            AnalyticsTracker.trackButtonTapWithData(this, "CommunicationPreferencesScreen", "EmailToggleButton", "Communication Preferences", "Tap on Email Toggle Button", customProperties);
        }else if(buttonView.equals(mSwitchLocationSms)){
            JsonObject customProperties = new JsonObject();
            customProperties.addProperty("value", isChecked);
            AnalyticsTracker.trackButtonTapWithData(this, "CommunicationPreferencesScreen", "SMSToggleButton", "Communication Preferences", "Tap on SMS Toggle Button", customProperties);
        }else if(buttonView.equals(mSwitchLocationMail)){
            JsonObject customProperties = new JsonObject();
            customProperties.addProperty("value", isChecked);
            AnalyticsTracker.trackButtonTapWithData(this, "CommunicationPreferencesScreen", "MailToggleButton", "Communication Preferences", "Tap on Mail Toggle Button", customProperties);
        }
    }
}
