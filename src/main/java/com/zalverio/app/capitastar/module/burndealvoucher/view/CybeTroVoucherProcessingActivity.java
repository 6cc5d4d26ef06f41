/*
 * Runs a voucher redemption and routes each outcome to a result screen. onCreate reads the session
 * key, coupon model, merchant id, ps token and payment status from the intent, registers with the
 * presenter and calls redeemVoucher at once. The presenter then calls one of the view methods.
 * Most of them start CybeTroVoucherResultActivity with an integer "scan result" code, while
 * showSelectedVouchers swaps in the selected-vouchers fragment, whose outcomes return through the
 * listener methods at the end and reuse the same launchers. onDestroy calls the presenter's
 * onRetry.
 */
package com.zalverio.app.capitastar.module.burndealvoucher.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui.base.FragmentHostActivity;
import cybetro.presenter.VoucherRedeemPresenter;
import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.dealdetail.model.VoucherDetail;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;
import util.common.ComponentProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Starts a redemption in onCreate and opens CybeTroVoucherResultActivity with a "scan result"
 * code for each outcome. Selected vouchers are shown in a fragment inside this activity instead.
 */
public class CybeTroVoucherProcessingActivity extends FragmentHostActivity implements
    CybeTroVoucherProcessingView, CybeTroVoucherBurnSelectedVouchersFragment.BurnSelectedVouchersListener {

  private String sessionKey;
  private VoucherDetail couponModel;

  @Inject
  VoucherRedeemPresenter presenter;

  private String merchantId;
  private String psToken;
  private String paymentStatus;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_burn_deal_voucher_processing);

    WindowUtils.setTransparentStatusBar(this);
    WindowUtils.setLightStatusBar(getWindow().getDecorView());

    // Injection must run before presenter.onResult and redeemVoucher, since it is what fills the
    // presenter field.
    ComponentProvider.provideSessionComponent().inject(this);
    presenter.onResult(this);

    if (getIntent().getExtras() != null) {
      sessionKey = getIntent().getExtras().getString("session key");
      couponModel = (VoucherDetail)getIntent().getExtras().getSerializable("coupon model");
      merchantId  = getIntent().getExtras().getString("merchant id");
      psToken  = getIntent().getExtras().getString("ps token");
      paymentStatus  = getIntent().getExtras().getString("payment status");
    }

    // The redemption is requested on every onCreate call, so a recreated activity issues it again.
    presenter.redeemVoucher(sessionKey, couponModel.getCouponNumber(), merchantId, psToken, paymentStatus);
  }

  @Override
  public void onBackPressed() {
    // Back navigation is disabled on this screen.
  }

  @Override
  public void showSessionTimedOut() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    // Each launcher starts the result screen without calling finish on this activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Every launcher sends the same extras and differs only in the code. For example, showSessionTimedOut
    // sends 5 and showNoValidVoucher sends 3.
    bundle.putInt("scan result", 5);
    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showTransactionCancelled() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("scan result", 6);
    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showBurnFailed() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("scan result", 2);
    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showSelectedVouchers(List groupedVouchers) {
    CybeTroVoucherBurnSelectedVouchersFragment fragment = new CybeTroVoucherBurnSelectedVouchersFragment();

    Bundle args = new Bundle();
    // Keys are written only for non-empty values. When they are skipped, the fragment's onCreate
    // leaves sessionKey or groupedVouchers null and then neither fills the list nor fetches.
    if (!TextUtils.isEmpty(sessionKey)) {
      args.putString("session key", sessionKey);
    }

    if (groupedVouchers != null && !groupedVouchers.isEmpty()) {
      // The cast requires the presenter to pass an ArrayList, since another List type fails here
      // with ClassCastException; the elements must be Parcelable for the bundle.
      args.putParcelableArrayList("grouped selected vouchers", (ArrayList) groupedVouchers);
    }

    fragment.setArguments(args);

    // The fragment goes into the processing container and replaces any fragment already there.
    replaceFragment(R.id.burn_deal_voucher_processing_container, fragment);
  }

  @Override
  public void showNoValidVoucher() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("scan result", 3);
    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showCancelled() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Unlike most launchers, this one and showScanningDisabled put only the code, with no coupon
    // model.
    bundle.putInt("scan result", 7);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showQrCodeTimedOut() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("scan result", 4);
    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showScanningDisabled() {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putInt("scan result", 8);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public Context getContext() {
    // Returns the activity itself as the Context the view interface asks for.
    return this;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onRetry();
  }

  @Override
  public void onBurnFinished(List voucherList, List failedVoucherList) {
    Intent intent = new Intent(this, CybeTroVoucherResultActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // Code 0 carries up to two lists. Each is added under its key only when non-empty, so the
    // result screen finds a missing key for a null or empty list, and both casts need ArrayList
    // instances.
    bundle.putInt("scan result", 0);

    if (voucherList != null && !voucherList.isEmpty()) {
      bundle.putParcelableArrayList("voucher list", (ArrayList) voucherList);
    }

    if (failedVoucherList != null && !failedVoucherList.isEmpty()) {
      bundle.putParcelableArrayList("failed voucher list", (ArrayList) failedVoucherList);
    }

    bundle.putSerializable("coupon model", couponModel);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  /**
   * Fragment outcomes reuse this activity's own launchers: a session timeout opens code 5, cancel opens code
   * 6 and failure opens code 2.
   */
  @Override
  public void onSessionTimedOut() {
    showSessionTimedOut();
  }

  @Override
  public void onTransactionCancelled() {
    showTransactionCancelled();
  }

  @Override
  public void onBurnFailed() {
    showBurnFailed();
  }
}
