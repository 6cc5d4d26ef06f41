/*
 * Shows the member's eCV balance on the pay screen and drives the pay flow. The amount dialog
 * hands an amount to pay(), which stores it and asks for a biometric or device-credential check;
 * when the check succeeds, the code-generation screen opens with that amount. onActivityCreated
 * injects the presenter and joins UserManager's balance listeners, and onDestroyView undoes both,
 * so those two calls must stay paired. onReady reads burn mode from app config, then sets up the
 * toolbar, the stores link and the balance, and asks the presenter to load only outside burn mode.
 * Navigation goes through the attached activity when it implements HomeFragment.HomePresenter.
 */
package com.zalverio.app.capitastar.module.pay.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.base.model.BaseShortcutModel;
import com.zalverio.app.capitastar.managers.DeepLinkHandler;
import com.zalverio.app.capitastar.module.ecapitavoucher.view.ProcessingGenerateCodeECVActivity;
import com.zalverio.app.capitastar.module.home.homefragment.view.HomeFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.pay.dialog.PayECVEnterAmountDialogFragment;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.sharedmodule.dialog.CommonDialogTwoButtonFragmentV2;
import com.zalverio.app.capitastar.sharedmodule.views.CustomToolbarView;
import com.zalverio.app.capitastar.utils.app.AppConfigHelper;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DisplayFormatter;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.zalverio.app.capitastar.utils.ui.StringListener;
import com.zalverio.app.capitastar.utils.ui.ViewTextUtils;

import app.ui.base.BackHandlingFragment;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.pay.presenter.DranoToPresenter;

import javax.inject.Inject;

public class PayFragment extends BackHandlingFragment implements PayProgressView, PayECVEnterAmountDialogFragment.EnterAmountListener, UserManager.EcvBalanceListener {
  /**
   * Request code matched in onActivityResult for the device-credential screen; enrollment returns
   * under 102 instead, so the two values must stay distinct.
   */
  private final int passcodeRequestCode = 104;

  @BindView(R.id.pay_screen_ecv_balance_amount)
  TextView mECVBalanceAmount;

  @BindView(R.id.pay_screen_empty_ecv_balance_container)
  LinearLayout mEmptyECVBalanceContainer;

  @BindView(R.id.pay_screen_empty_ecv_balance_message)
  TextView mEmptyECVMessage;

  @BindView(R.id.pay_screen_btn_redeem_with_star_dollar)
  RelativeLayout mButtonRedeemWithStarDollar;

  @BindView(R.id.pay_screen_btn_see_participating_stores)
  TextView mButtonSeeParticipatingStores;

  @BindView(R.id.pay_screen_loading_container)
  RelativeLayout mLoadingContainer;

  @BindView(R.id.title_section_balance)
  TextView mTitleSectionBalance;

  @Inject
  DranoToPresenter presenter;

  @BindView(R.id.toolbar)
  CustomToolbarView mToolbar;

  /**
   * Set in onAttach only when the host implements HomePresenter and null otherwise, which is why
   * every navigateTo call here is guarded.
   */
  private HomeFragment.HomePresenter listener; // Attached activity

  /**
   * Written by pay() before any prompt opens and read by openGenerateCodeScreen, so whichever
   * check succeeds forwards the latest amount.
   */
  private double sharingAmount; // Save the user-entered amount during authentication
  /**
   * Read once in onReady; it picks the toolbar and section titles, and when true the presenter
   * load is skipped.
   */
  private boolean isBurnMode; // Is in Burn eCV Mode

  /**
   * Creates the handler on first use and reuses it afterwards, so onDestroyView unsubscribes the
   * same instance; onProceed hides the loading overlay and onCancel shows it.
   */
  private void openDeepLink(BaseShortcutModel shortcutModel) {
    if (deepLinkManager == null)
      deepLinkManager = new DeepLinkHandler(getActivity());


    deepLinkManager.handleAction(shortcutModel, new DeepLinkHandler.DeepLinkCallback() {


      @Override
      public void onProceed() {
        hideProgress();
      }

      @Override
      public void onCancel() {
        showLoading();
      }
    });

  }

  /**
   * Stays null until the first deep link, which is why onDestroyView checks it before
   * unsubscribing.
   */
  private DeepLinkHandler deepLinkManager;


  /**
   * The configured URL is used only when the app config, its promotion labels and a non-empty URL
   * all exist; a tap on the link text then opens that URL in the browser. Otherwise the fallback
   * string is rendered as HTML with its own anchors.
   */
  private void bindStoresLink() {
    final AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");

    if (appConfigs != null && appConfigs.getPromotionLabels() != null && !TextUtils.isEmpty(appConfigs.getPromotionLabels().getECVParticipatingStoresUrl())) { // Participating stores link exists

      final String seeMoreText = getResources().getString(R.string.text_see_participating_stores);

      ViewTextUtils.setHtmlLinks(mButtonSeeParticipatingStores, seeMoreText, new StringListener() {
        @Override
        public void onResult(String tag) {
          openParticipatingStores(appConfigs, tag);
        }
      });
    } else {
      // Use the default text
      mButtonSeeParticipatingStores.setText(Html.fromHtml(getResources().getString(R.string.text_see_participating_stores_your_balance_summary)));
      // LinkMovementMethod is what makes the anchors inside the HTML text respond to taps.
      mButtonSeeParticipatingStores.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }

  /**
   * Draws the empty state with a formatted zero; onReady calls onEcvBalanceChanged right after,
   * and that call replaces it once UserManager holds a non-negative balance.
   */
  private void showEmptyBalance() {
    mEmptyECVBalanceContainer.setVisibility(View.VISIBLE);
    mECVBalanceAmount.setText(getResources().getString(R.string.pay_screen_ecv_balance_amount_text, DisplayFormatter.formatAmount("0", '.')));

    // Display the empty balance message (if any)
    final AppConfiguration appConfigs = SharePreferenceUtils.getAppConfigs(getContext(), "App Configs Model");
    // When config has no body text, the message view is hidden rather than left showing earlier
    // text.
    if (appConfigs != null && appConfigs.getPromotionLabels() != null && !TextUtils.isEmpty(appConfigs.getPromotionLabels().getNoECVBannerBodyText())) {
      mEmptyECVMessage.setVisibility(View.VISIBLE);
      mEmptyECVMessage.setText(appConfigs.getPromotionLabels().getNoECVBannerBodyText());
    } else {
      mEmptyECVMessage.setVisibility(View.GONE);
    }
  }

  /**
   * Does nothing if the toolbar was not bound. The two modes differ only in the toolbar and
   * section titles; in both, the left button is hidden and the right icon navigates to
   * "activity_stars" through the host.
   */
  private void setupToolbar() {
    if (mToolbar != null) {
      if (isBurnMode) {
        mToolbar.setTitle(getResources().getString(R.string.burn_ecv_toolbar_title));
        mTitleSectionBalance.setText(R.string.text_you_have);
      } else {
        mToolbar.setTitle(getResources().getString(R.string.burn_ecv_scan_merchant_code_toolbar_title));
        mTitleSectionBalance.setText(R.string.burn_ecv_scan_merchant_code_your_balance_text);
      }
      mToolbar.setLeftVisible(false);

      mToolbar.setImageActionRight(R.drawable.ic_toolbar_activity);
      mToolbar.setRightPadding(0, 0, 0, 0);
      mToolbar.setRightVisible(true);

      mToolbar.setCallbackAction(new CustomToolbarView.ToolbarListener() {
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
          if (listener != null)
            listener.navigateTo("activity_stars", null, "FROM_PAY");
        }
      });
    }
  }

  /**
   * Reads the URL again from the config captured when the link was bound; bindStoresLink wires
   * this call only after it has checked that the URL is non-empty.
   */
  private void openParticipatingStores(AppConfiguration appConfigs, String tag) {
    UrlUtils.openInBrowser(getContext(), appConfigs.getPromotionLabels().getECVParticipatingStoresUrl());
  }

  /**
   * Launch device credential prompt
   */
  private void launchDeviceCredentialPrompt() {
    // Any exception in this block is logged and swallowed, so the user stays on this screen with
    // no prompt.
    try {
      KeyguardManager km = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
      final Intent intent = km.createConfirmDeviceCredentialIntent("Enter Passcode for \"RewardsApp\"", getResources().getString(R.string.des_pin_code));
      // createConfirmDeviceCredentialIntent returns null when the device has no secure lock
      // screen; in that case nothing is launched.
      if (intent != null) {
        // The result comes back to onActivityResult under passcodeRequestCode, where RESULT_OK
        // opens the generate-code screen.
        startActivityForResult(intent, passcodeRequestCode);
      }

    } catch (final Exception e) {
      AppLogger.errorWithException("error", e);
    }
  }

  /**
   * canAuthenticate is the allowed-authenticators bit mask and is passed to the prompt unchanged;
   * success opens the generate-code screen with the stored sharingAmount.
   */
  private void authenticateBiometric(int canAuthenticate) {
    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
            .setAllowedAuthenticators(canAuthenticate)
            .setTitle("Enter Passcode for \"RewardsApp\"")
            .setConfirmationRequired(true)
            .setDeviceCredentialAllowed(true)
            .setDescription(getResources().getString(R.string.des_pin_code))
            .build();

    final BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
      @Override
      public void onAuthenticationError(int errorCode, CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);

        AppLogger.debug("Error " + errorCode + " - " + errString);

        // Hardware unavailable, no biometrics enrolled or no hardware: fall back to the device credential
        switch (errorCode) {
          // Any error code not listed here is only logged, and the flow ends there.
          case 1:
          case 11:
          case 12:
            launchDeviceCredentialPrompt();
            break;
        }
      }

      // A single unrecognised attempt leaves the system prompt open for another try, so only a log
      // line is written.
      @Override
      public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        AppLogger.debug("Failed");
      }

      @Override
      public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);

        AppLogger.debug("Succeeded");

        openGenerateCodeScreen();

      }
    };

    // The prompt is built against this fragment, so its callback runs in the fragment's context.
    final BiometricPrompt bioPrompt = new BiometricPrompt(this, callback);
    bioPrompt.authenticate(promptInfo);
  }

  /**
   * Offered when biometrics cannot be used. The first button opens the system enrollment screen on
   * R and above, or the new-password screen below R; both return under request code 102, so
   * onActivityResult tries authentication again. The second button does nothing further.
   */
  private void promptBiometricEnrollment() {
    CommonDialogs.showSetupPaymentAuthenDialog(getActivity(), new CommonDialogTwoButtonFragmentV2.TwoButtonClickListener() {
      @Override
      public void onFirstButtonClick() {
        // Enroll
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          // R and above
          final Intent intent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
          // 33023 = BIOMETRIC_WEAK | DEVICE_CREDENTIAL
          intent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, 33023);
          startActivityForResult(intent, 102);
        } else {
          // Below R
          final Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
          startActivityForResult(intent, 102);
        }

      }

      @Override
      public void onSecondButtonClick() {

      }
    });
  }

  /**
   * The amount travels as a double extra under KEY_SHARING_AMOUNT and is whatever pay() last
   * stored.
   */
  private void openGenerateCodeScreen() {
    final Intent generateIntent = new Intent(getContext(), ProcessingGenerateCodeECVActivity.class);
    generateIntent.putExtra("KEY_SHARING_AMOUNT", sharingAmount);

    startActivity(generateIntent);
  }

  @Override
  public void buyEcv() {
    if (listener != null)
      listener.navigateTo("buy_ecapitavouchers", null, "FROM_BALANCE_SUM_ECV");
  }

  /**
   * When isEnough is false the redeem button is removed from the layout entirely rather than
   * disabled.
   */
  @Override
  public void setButtonEnabled(boolean isEnough) {
    mButtonRedeemWithStarDollar.setVisibility(isEnough ? View.VISIBLE : View.GONE);
  }

  @Override
  public void hideProgress() {
    // The null check skips the update when the view is not bound.
    if (mLoadingContainer != null)
      mLoadingContainer.setVisibility(View.GONE);
  }

  public void showLoading() {
    if (mLoadingContainer != null)
      mLoadingContainer.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReady() {
    // Order matters here: the empty state is drawn first, and onEcvBalanceChanged then overwrites
    // it with any known balance.
    super.onReady();
    // Check if the call back to action: Burn eCv is enabled or not
    isBurnMode = AppConfigHelper.isConfigFlagSix();

    setupToolbar();

    bindStoresLink();

    showEmptyBalance();
    onEcvBalanceChanged();

    // The presenter load runs only outside burn mode.
    if (!isBurnMode) {
      presenter.loadDranoTo();
    }
  }

  /**
   * Shows the balance that the wallet's last load left, once there is one; the load reports a new
   * balance here through UserManager's eCV balance listeners.
   */
  @Override
  public void onEcvBalanceChanged() {
    // A negative balance leaves both views untouched, so the empty state stays. For example, 0.0
    // shows the formatted zero with the empty container visible, and 12.5 shows the amount with
    // the container hidden.
    final double balance = UserManager.getInstance().getEcvBalance();
    if (mECVBalanceAmount != null && balance >= 0) {
      mECVBalanceAmount.setText(getResources().getString(R.string.pay_screen_ecv_balance_amount_text, DisplayFormatter.formatAmount(String.valueOf(balance), '.')));
      mEmptyECVBalanceContainer.setVisibility(balance > 0 ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void pay(double amount) {
    // Stored first because both check paths read it later. A detached fragment, or a device that
    // AppUtils reports as unable to use biometrics, gets the enrollment dialog instead.
    sharingAmount = amount;

    if (getContext() != null && AppUtils.canUseBiometric(getContext())) {
      // 33023 = BIOMETRIC_WEAK | DEVICE_CREDENTIAL
      authenticateBiometric(33023);
    } else {
      promptBiometricEnrollment();
    }
  }

  @Override
  public void redeemWithStarDollar() {
    // Builds the same internal deep link to "ecv_deal_detail" as the redeem button's click
    // handler.
    final BaseShortcutModel model = new BaseShortcutModel();
    model.setCallToAction("Internal Deeplink");
    model.setScreenType("ecv_deal_detail");

    openDeepLink(model);
  }

  @Override
  public boolean isBackEnabled() {
    return true;
  }

  @Override
  public boolean hasCustomBackAction() {
    return true;
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    // inject must run before attachView, because presenter is set only by that call; the balance
    // listener added here is removed in onDestroyView.
    super.onActivityCreated(savedInstanceState);
    // Inject DranoToPresenter
    ComponentProvider.provideSessionComponent().inject(this);

    presenter.attachView(this);
    UserManager.getInstance().addEcvBalanceListener(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // After enrollment, authentication is tried again only if biometrics are now usable; the
    // result code is not checked for this request.
    if (requestCode == 102) {
      if (getContext() != null && AppUtils.canUseBiometric(getContext())) {
        // 33023 = BIOMETRIC_WEAK | DEVICE_CREDENTIAL
        authenticateBiometric(33023);
      }
    }

    // Result of launchDeviceCredentialPrompt
    if (requestCode == passcodeRequestCode) {
      // Open the generate code screen if the result code is RESULT_OK
      if (resultCode == Activity.RESULT_OK) {
        openGenerateCodeScreen();
      }
    }
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);

    if (context instanceof HomeFragment.HomePresenter) {
      this.listener = (HomeFragment.HomePresenter) context;
    }
  }

  @OnClick(R.id.pay_screen_btn_buy_ecv)
  public void onButtonBuyECVClicked() {
    // Same navigation as buyEcv, guarded the same way.
    if (listener != null)
      listener.navigateTo("buy_ecapitavouchers", null, "FROM_BALANCE_SUM_ECV");
  }

  /**
   * Opens the amount dialog on the member's balance; its Pay now comes back to pay().
   */
  private void openEnterAmount() {
    final Bundle arguments = new Bundle();
    // A negative balance is clamped to 0 before formatting, so -1 is passed as the formatted value
    // of "0.0".
    arguments.putString("ecv_balance", DisplayFormatter.formatAmount(String.valueOf(Math.max(0, UserManager.getInstance().getEcvBalance())), '.'));
    arguments.putBoolean("is_button_redeem_with_star_dollar_shown", true);
    final PayECVEnterAmountDialogFragment dialog = new PayECVEnterAmountDialogFragment();
    dialog.setArguments(arguments);
    dialog.setListener(this);
    // Shown through the child fragment manager, so the dialog belongs to this fragment.
    dialog.show(getChildFragmentManager(), "enter_amount");
  }

  @OnClick(R.id.pay_screen_btn_redeem_with_star_dollar)
  public void onButtonRedeemWithStarDollarClicked() {

    final BaseShortcutModel model = new BaseShortcutModel();
    model.setCallToAction("Internal Deeplink");
    model.setScreenType("ecv_deal_detail");

    openDeepLink(model);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View root = inflateAndBind(inflater, R.layout.fragment_pay, container);
    // ButterKnife.bind fills the @BindView fields and wires the @OnClick handlers through
    // PayFragment_ViewBinding.
    ButterKnife.bind(this, root);
    // The pay button has no @OnClick, so it is wired here by hand to open the amount dialog.
    root.findViewById(R.id.pay_screen_btn_pay).setOnClickListener(v -> openEnterAmount());
    return root;
  }

  @Override
  public void onDestroyView() {
    // Unsubscribes deep links, detaches the presenter and removes the balance listener, so that
    // neither the presenter nor UserManager calls into this fragment once its view is gone.
    super.onDestroyView();
    if (deepLinkManager != null)
      deepLinkManager.unsubscribeAll();

    presenter.detachView();
    UserManager.getInstance().removeEcvBalanceListener(this);
  }
}
