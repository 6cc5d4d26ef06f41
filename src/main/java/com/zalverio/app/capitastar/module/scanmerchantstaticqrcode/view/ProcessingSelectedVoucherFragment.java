/*
 * Runs one voucher burn for a merchant when the fragment's activity is created. It reads the
 * vouchers, merchant info and session key from its arguments, lists the vouchers, and asks the
 * injected presenter to burn them under an idempotency key. The key is created once and kept
 * across recreation through saved state. The presenter answers through the view methods: final
 * outcomes open the result screen and finish the host activity, while a network failure hands
 * control to the host's VoucherActionCallback.
 */
package com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeActivity;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.adapter.ProcessingSelectDranoToAdapter;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.BurnResultModel;
import com.zalverio.app.capitastar.module.scanmerchantstaticqrcode.model.MerchantInfoModel;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.AppUtils;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;

import app.ui.base.BackHandlingFragment;
import app.milarel.presenter.BurnVoucherContract;
import util.common.ComponentProvider;
import auth.AuthManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class ProcessingSelectedVoucherFragment extends BackHandlingFragment implements ProcessingSelectedVoucherView {

  @BindView(R.id.recycler_vouchers)
  RecyclerView mRecyclerView;

  @Inject
  BurnVoucherContract presenter;

  private List vouchers;
  private MerchantInfoModel merchantInfo;
  /**
   * Holds 32 hex characters from a random UUID with its dashes removed. It is saved in
   * onSaveInstanceState and restored before any new key would be made.
   */
  private String idempotencyKey;
  private String sessionKey;
  /**
   * Set by the host through setCallback; if it stays null, the retry action does nothing.
   */
  private VoucherActionCallback callback;

  private void setupRecyclerView() {
    ProcessingSelectDranoToAdapter voucherAdapter = new ProcessingSelectDranoToAdapter(vouchers, getContext());
    // setHasFixedSize only tells RecyclerView that adapter changes do not alter the list view's
    // own size.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setAdapter(voucherAdapter);
  }

  private void invokeCallback() {
    if (null != callback) {
      callback.onRetry();
    }
  }

  private void navigateToHome() {
    // Clears auth state and sets the country code to SG in both the user credentials and
    // preferences before going home.
    AuthManager.getInstance().clear();
    UserManager.getInstance().getCredentials().setCountryCode("SG");
    SharePreferenceUtils.saveString(getActivity(), "countryCode", "SG");

    // When already hosted by HomeActivity, that activity is restarted. Otherwise the flags bring
    // an existing Home screen forward with HOME_RESTART set.
    if (getActivity() instanceof HomeActivity) {
      AppUtils.restartActivity(getActivity());
    } else {
      Intent intent = new Intent(getActivity(), HomeActivity.class);
      // Return to the existing Home screen, clearing activities above it
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("HOME_RESTART", true);
      getActivity().startActivity(intent);
    }
  }

  @Override
  public void showBurnResult(List voucherList, List failedVoucherList, BurnResultModel burnResult) {
    Intent resultActivity = new Intent(getContext(), BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Bundle bundle = new Bundle();
    // Type 0 marks a successful burn. Both list casts require the presenter to pass ArrayLists, or
    // they throw ClassCastException.
    bundle.putInt("result type", 0);
    bundle.putParcelableArrayList("voucher list", (ArrayList) voucherList);
    bundle.putParcelableArrayList("failed voucher list", (ArrayList) failedVoucherList);
    bundle.putParcelable("burn data", burnResult);
        /* Pass Idempotency Key to the result screen */
    if (!TextUtils.isEmpty(idempotencyKey)) {
      bundle.putString("idempotency key", idempotencyKey);
    }
    bundle.putParcelable("merchant info", merchantInfo);
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
    // Finishing the host after starting the result screen takes the processing screen off the back
    // stack; the null check covers a fragment no longer attached.
    if (null != getActivity()) {
      getActivity().finish();
    }
  }

  public void setCallback(VoucherActionCallback callback) {
    this.callback = callback;
  }

  @Override
  public void showBurnFailure() {
    Intent resultActivity = new Intent(getContext(), BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Type 2 marks a failed burn.
    bundle.putInt("result type", 2);
        /* Pass Idempotency Key to the result screen */
    if (!TextUtils.isEmpty(idempotencyKey)) {
      bundle.putString("idempotency key", idempotencyKey);
    }
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
    if (null != getActivity()) {
      getActivity().finish();
    }
  }

  @Override
  public void showSuspendedDialog() {
    CommonDialogs.showSuspendDialog(getActivity());
  }

  @Override
  public void showUnsupportedLocation() {
    CommonDialogs.showGenericErrorDialogWithListener(getActivity(), () -> {
      // The dialog's action sends the user home, which also resets the country to SG.
      navigateToHome();
    }, "", getResources().getString(R.string.dialog_unsupported_MY_location), getResources().getString(R.string.dialog_action_view_singapore));
  }

  @Override
  public void showSessionTimedOutResult() {
    Intent resultActivity = new Intent(getContext(), BurnMerchantStaticQRResultActivity.class);
    resultActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Type 4 is the same value the scan screen sends for its timeout result.
    bundle.putInt("result type", 4);
        /* Pass Idempotency Key to the result screen */
    if (!TextUtils.isEmpty(idempotencyKey)) {
      bundle.putString("idempotency key", idempotencyKey);
    }
    resultActivity.putExtras(bundle);
    startActivity(resultActivity);
    if (null != getActivity()) {
      getActivity().finish();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Injecting the presenter and registering this view must precede burnVouchers below, which
    // needs both.
    ComponentProvider.provideSessionComponent().inject(this);
    presenter.onResult(this);

    Bundle extras = getArguments();
    if (null != extras) {
      vouchers = extras.getParcelableArrayList("voucher list");
      merchantInfo = extras.getParcelable("merchant info");
      sessionKey = extras.getString("session_key");
    }
    setupRecyclerView();

    // Restoring first makes a recreated fragment reuse its earlier key. For example, after
    // rotation the saved 32-character key is restored and the burn is sent again with it; a new
    // key is generated only when none was saved.
    if (null != savedInstanceState) {
      idempotencyKey = savedInstanceState.getString("idempotency key");
    }
    if (TextUtils.isEmpty(idempotencyKey)) {
      idempotencyKey = UUID.randomUUID().toString().replaceAll("-", "");
    }
    // The burn request is issued on every onActivityCreated, including after recreation, so the
    // key above must survive recreation for repeated calls to share it.
    presenter.burnVouchers(merchantInfo, vouchers, idempotencyKey, sessionKey);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflateAndBind(inflater, R.layout.fragment_processing_selected_voucher, container);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Persists the key so onActivityCreated can restore it after recreation.
    outState.putString("idempotency key", idempotencyKey);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Calls the presenter's onRetry when the view is torn down, as the scan activity does in
    // onDestroy.
    presenter.onRetry();
  }

  @Override
  public void showRetryDialog() {
    // Network failure is the only case handed back to the host: the dialog's action invokes the
    // callback, if one is set.
    CommonDialogs.showNoNetworkDialogForContext(getContext(), () -> {
      invokeCallback();
    });
  }

  /**
   * Implemented by the host to retry the burn; called only from the network dialog's action.
   */
  public interface VoucherActionCallback {
    void onRetry();
  }
}
