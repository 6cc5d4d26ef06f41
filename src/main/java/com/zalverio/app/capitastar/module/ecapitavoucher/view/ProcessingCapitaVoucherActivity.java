/*
 * Shows a waiting screen while a voucher purchase or burn is processed, then passes the outcome to
 * ECVProcessingResultActivity and closes itself. onCreate reads the intent extras, and
 * processingType decides what the injected presenter is asked to do: check a session, confirm a
 * PayLah purchase (and open the PayLah app), submit a purchase, or request PayNow. The presenter
 * reports back through the CapitaVoucherView callbacks. Each result callback goes through
 * runOrDefer, which stores it while the app is in the background on API 28+, and onResume then
 * runs it. A network-loss wait, tracked by waitStartMillis and a CountDownTimer, is paused in
 * onStop and restarted in onResume.
 */
package com.zalverio.app.capitastar.module.ecapitavoucher.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.addcardgatewaympgs.model.RequestECVModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.DbsPaylahPurchaseModel;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.VoucherBurnResponse;
import com.zalverio.app.capitastar.module.home.homefragment.model.SectionImpressionBanner;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.ui.WindowUtils;

import app.ui.base.FragmentHostActivity;
import util.common.AppSession;
import util.common.ComponentProvider;
import app.logging.AppLogger;
import app.valnonia.VoucherPurchaseView;
import app.voucher.payload.VoucherAccount;

import javax.inject.Inject;

public class ProcessingCapitaVoucherActivity extends FragmentHostActivity
    implements CapitaVoucherView {
  @BindView(R.id.processing_vouchers_no_voucher_frame)
  LinearLayout mContainProcessing;
  @BindView(R.id.capita_processing_text_title)
  TextView mTvTitle;
  /**
   * Chooses the flow in onCreate. The values handled are 4, 6, 7, 8 and 9. With no extras it stays
   * 0, no case matches, and nothing is requested.
   */
  private int processingType;
  private String sessionKey;
  private double finalAmount;
  private RequestECVModel requestModel;
  private String cardType;
  private double capitaVoucherAmount;
  private DbsPaylahPurchaseModel paylahModel;
  private VoucherAccount burnPreparationData;
  private double sharingAmount;
  private double burnEcvAmount;
  private long burnStarAmount;
  private int convertRate;
  /**
   * Forwarded to submitPurchase. It is also the key attached to result 15 and to the cached-burn
   * result.
   */
  private String idempotencyKey;
  private long requestTimeStamp;
  private String selectBuyMode;

  private CountDownTimer waitTimer;
  /**
   * Time the network was lost; 0 means no wait is in progress. remainingWaitMillis measures its
   * 60-second window from this value.
   */
  private long waitStartMillis;
  /**
   * Runs on every resume once it is set, and it is never cleared.
   */
  private ResumeAction resumeAction;
  /**
   * Runs on the next resume and is then cleared, so it runs once. Only the latest deferred result
   * is kept.
   */
  private BackgroundAction backgroundAction;
  @Inject
  VoucherPurchaseView presenter;

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onBackPressed() {
    // Back navigation is ignored on this screen.
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_processing_capita_voucher);
    ComponentProvider.provideSessionComponent().inject(this);
    WindowUtils.setTransparentStatusBar(this);
    mContainProcessing.setVisibility(View.VISIBLE);
    // Hands this activity to the presenter before any request is made, so that the result
    // callbacks below have a target.
    presenter.onResult(this);
    if (backgroundAction != null || resumeAction != null) {
      AppLogger.error("Processing existing from background");
    } else {
      // Every value keeps its Java default, or the default given here, when its extra is absent.
      // For example, finalAmount is 0 and paylahModel is null.
      if (getIntent().getExtras() != null) {
        requestModel = getIntent().getExtras().getParcelable("request ecv model");
        cardType = getIntent().getExtras().getString("card type");
        sessionKey = getIntent().getExtras().getString("KEY_SESSION_KEY");
        processingType = getIntent().getExtras().getInt("key_processing_type");
        finalAmount = getIntent().getExtras().getDouble("KEY_FINAL_AMOUNT", 0);
        capitaVoucherAmount =
            getIntent().getExtras().getDouble("key_capita_voucher_amount", 0);
        paylahModel = getIntent().getExtras().getParcelable("paylah_model");
        burnPreparationData =
            (VoucherAccount) getIntent().getExtras().getSerializable("burn_ecv_preparation_data_model");
        sharingAmount = getIntent().getExtras().getDouble("KEY_SHARING_AMOUNT");
        burnEcvAmount = getIntent().getExtras().getDouble("burn_ecv_amount", 0);
        burnStarAmount = getIntent().getExtras().getLong("burn_star_amount", 0);
        convertRate = getIntent().getExtras().getInt("convert_rate");
        idempotencyKey = getIntent().getExtras().getString("idempotency key");
        requestTimeStamp = getIntent().getExtras().getLong("KEY_REQUEST_TIME_STAMP");
      }
      selectBuyMode = SharePreferenceUtils.getString(this, "KEY_SELECT_BUY_MODE");
      switch (processingType) {
        case 4:
          mTvTitle.setText(getString(R.string.burn_vouchers_processing_transaction_text));
          presenter.checkSessionStatus(sessionKey);
          break;
        case 6:
          mTvTitle.setText(getString(R.string.burn_vouchers_processing_transaction_text));
          if (paylahModel != null) {
            // On this path, paylahModel is non-null, so onStop will always arm resumeAction.
            presenter.confirmPaylahPurchase(selectBuyMode, finalAmount, paylahModel);
            // The app is left for PayLah here. onStop then arms resumeAction, so returning repeats
            // confirmPaylahPurchase.
            openPaylahApp();
          } else {
            finish();
          }
          break;
        case 7:
          mTvTitle.setText(getString(R.string.burn_vouchers_processing_transaction_text));
          if (burnPreparationData != null && null != burnPreparationData.getMerchantInfo()) {
            // Cases 7 and 8 make the same call and differ only in the final boolean, false here
            // and true in case 8.
            presenter.submitPurchase(burnPreparationData.getMerchantInfo()
                .getMerchantUserId(), sharingAmount, burnEcvAmount, burnStarAmount, convertRate, idempotencyKey, burnPreparationData.getSessionKey(), requestTimeStamp, false);
          } else {
            finish();
          }
          break;
        case 8:
          mTvTitle.setText(getString(R.string.burn_vouchers_processing_transaction_text));
          if (burnPreparationData != null && null != burnPreparationData.getMerchantInfo()) {
            presenter.submitPurchase(burnPreparationData.getMerchantInfo()
                .getMerchantUserId(), sharingAmount, burnEcvAmount, burnStarAmount, convertRate, idempotencyKey, burnPreparationData.getSessionKey(), requestTimeStamp, true);
          } else {
            finish();
          }
          break;
        case 9:
          mTvTitle.setText(getString(R.string.burn_vouchers_processing_transaction_text));
          presenter.showPayNowRequest(requestModel);
        default:
          break;
      }
    }


  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops the timer so that it cannot tick into a destroyed activity and call showNetworkError.
    cancelNetworkTimer();
    presenter.onRetry();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Restarts the network wait with whatever remains of its window, because onStop only cancelled
    // the timer and left waitStartMillis set.
    resumeNetworkWait();
    if (backgroundAction != null) {
      AppLogger.error("Processing existing from background and continue process");
      // A deferred result takes priority. When one exists, resumeAction is skipped on this resume.
      backgroundAction.run();
      backgroundAction = null;
    } else if (resumeAction != null) {
      resumeAction.run();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Cancels the timer but keeps waitStartMillis, so time spent in the background still counts
    // against the window.
    cancelNetworkTimer();
    storeBackgroundAction();
  }

  @Override
  public void onHostReady() {
    super.onHostReady();
    AppLogger.debug("Network connected");
    // Acts only if a wait is in progress. For PayNow (type 9), the request that the lost
    // connection interrupted is sent again.
    if (waitStartMillis > 0) {
      cancelNetworkTimer();
      waitStartMillis = 0;
      if (processingType == 9) {
        presenter.showPayNowRequest(requestModel);
      }
    }
  }

  @Override
  public void onNetworkLost() {
    // Each loss restarts the window from now, even if a wait was already running.
    waitStartMillis = System.currentTimeMillis();
    AppLogger.debug("Waiting network connect again with timeout is 30s");
    resumeNetworkWait();
  }

  /**
   * remainingWaitMillis never returns a negative value, so the two branches cover every case. If
   * 45 s have passed, delay is 15000 and a 15 s timer starts. If 60 s or more have passed, delay
   * is 0 and the error path runs at once.
   */
  private void resumeNetworkWait() {
    if (waitStartMillis > 0) {
      long delay = remainingWaitMillis();
      if (delay > 0) {
        AppLogger.debug("Resume timer to set timeout network at " + delay);
        startNetworkTimer(delay);
      } else if (delay == 0) {
        showNetworkError();
      }
    }
  }

  @Override
  public boolean isBackAllowed() {
    // Back navigation is refused only for the PayNow flow.
    return processingType != 9;
  }

  @Override
  public void closeWithConfirmation() {
    // Finishes this screen only from the dialog's callback, not immediately.
    CommonDialogs.showNoNetworkDialogForContext(this, this::finish);
  }



  @Override
  public void onResultCode9() {
    // Every result callback below follows this pattern: the screen switch is wrapped in runOrDefer
    // so that it is not started while the app is in the background.
    runOrDefer(this::openResultCode9);
  }

  @Override
  public void onResultCode37() {
    runOrDefer(this::openResultCode37);
  }

  @Override
  public void onResultCode23() {
    runOrDefer(this::openResultCode23);
  }

  @Override
  public void onResultCode34() {
    runOrDefer(this::openResultCode34);
  }

  @Override
  public void onResultCode36() {
    runOrDefer(this::openResultCode36);
  }

  @Override
  public void onResultWithAmount(double paymentAmount, int ecvResultCode) {
    runOrDefer(() -> openResultWithAmount(paymentAmount, ecvResultCode));
  }

  @Override
  public void onResultWithCardType(double paymentAmount, int ecvResultCode) {
    runOrDefer(() -> openResultWithCardType(paymentAmount, ecvResultCode));
  }

  @Override
  public void onResultCode11() {
    runOrDefer(this::openResultCode11);
  }

  @Override
  public void onResultCode15() {
    runOrDefer(this::openResultCode15WithKey);
  }

  @Override
  public void onResultCode19() {
    runOrDefer(this::openResultCode19);
  }

  @Override
  public void onResultCode25() {
    runOrDefer(this::openResultCode25);
  }

  @Override
  public void onResultCode18() {
    runOrDefer(this::openResultCode18);
  }

  @Override
  public void onResultCode29() {
    runOrDefer(this::openResultCode29);
  }

  @Override
  public void onResultCode29AmountMode() {
    runOrDefer(this::openResultCode29WithAmountMode);
  }

  @Override
  public void onResultCode14() {
    runOrDefer(this::openResultCode14);
  }

  @Override
  public void onBurnEcvSuccess(VoucherBurnResponse burnResultModel, SectionImpressionBanner campaignCarouselBanner) {
    runOrDefer(() -> openResultWithBurnEcv(burnResultModel, campaignCarouselBanner));
  }

  @Override
  public void onResultCode35() {
    runOrDefer(this::openResultCode35);
  }

  @Override
  public void onResultCode31() {
    runOrDefer(this::openResultCode31);
  }

  private void openResultCode23() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    // Each opener starts the result screen with its code under "processing result" and then
    // finishes, so this screen is removed from the back stack.
    intent.putExtra("processing result", 23);
    startActivity(intent);
    finish();
  }

  private void openResultCode34() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 34);
    startActivity(intent);
    finish();
  }

  private void openResultCode9() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 9);
    startActivity(intent);
    finish();
  }

  private void openResultCode31() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 31);
    startActivity(intent);
    finish();
  }

  private void openResultCode37() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("processing result", 37);
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }


  private void openResultWithAmount(double mPaymentAmount, int resultCode) {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("payment amount", mPaymentAmount);
    // capitaVoucherAmount comes from the intent extras and is 0 if that extra was absent.
    intent.putExtra("mDenomination amount", capitaVoucherAmount);
    intent.putExtra("processing result", resultCode);
    startActivity(intent);
    finish();
  }

  private void openResultWithCardType(double mPaymentAmount, int resultCode) {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    Bundle bundle = new Bundle();
    bundle.putDouble("payment amount", mPaymentAmount);
    bundle.putDouble("mDenomination amount", capitaVoucherAmount);
    bundle.putInt("processing result", resultCode);
    bundle.putString("card type", cardType);
    // The request model is attached only when one was received. Card type is always added, even
    // when it is null.
    if (requestModel != null) {
      bundle.putParcelable("request ecv model", requestModel);
    }
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  private void openResultCode11() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("payment amount", finalAmount);
    intent.putExtra("processing result", 11);
    startActivity(intent);
    finish();
  }

  private void openResultCode15WithKey() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 15);
    if (!TextUtils.isEmpty(idempotencyKey)) {
      intent.putExtra("idempotency key", idempotencyKey);
    }
    putAmountMode(intent);
    startActivity(intent);
    finish();
  }

  private void openResultCode19() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 19);
    putAmountMode(intent);
    startActivity(intent);
    finish();
  }

  private void openResultCode35() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 35);
    startActivity(intent);
    finish();
  }

  private void openResultCode25() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 25);
    startActivity(intent);
    finish();
  }

  private void openResultCode14() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 14);
    startActivity(intent);
    finish();
  }

  private void openResultCode36() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("processing result", 36);
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  private void openResultCode18() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 18);
    putAmountMode(intent);
    startActivity(intent);
    finish();
  }

  private void openResultCode29() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 29);
    putAmountMode(intent);
    startActivity(intent);
    finish();
  }

  private void openResultCode29WithAmountMode() {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 29);
    putAmountMode(intent);
    startActivity(intent);
    finish();
  }

  private void openResultWithBurnEcv(VoucherBurnResponse burnResultModel, SectionImpressionBanner campaignCarouselBanner) {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    Bundle bundle = new Bundle();
    // Both burn successes report code 8. This variant takes the idempotency key from the server
    // response.
    bundle.putInt("processing result", 8);
    bundle.putSerializable("burn ecv response model", burnResultModel);
    if (campaignCarouselBanner != null) {
      bundle.putSerializable("key_list_ads_campaign_carousel", campaignCarouselBanner);
    }
    if (!TextUtils.isEmpty(burnResultModel.getIdempotencyKey())) {
      bundle.putString("idempotency key", burnResultModel.getIdempotencyKey());
    }
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  private void openResultWithBurnEcvCached(VoucherBurnResponse burnResultModel, SectionImpressionBanner campaignCarouselBanner) {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    Bundle bundle = new Bundle();
    bundle.putInt("processing result", 8);
    bundle.putSerializable("burn ecv response model", burnResultModel);
    if (campaignCarouselBanner != null) {
      bundle.putSerializable("key_list_ads_campaign_carousel", campaignCarouselBanner);
    }
    // The cached variant uses the key received in the intent rather than one from the response.
    if (!TextUtils.isEmpty(idempotencyKey)) {
      bundle.putString("idempotency key", idempotencyKey);
    }
    intent.putExtras(bundle);
    startActivity(intent);
    finish();
  }

  @Override
  public void onMerchantLocationResult(String merchantLocation) {
    runOrDefer(() -> openMerchantLocationResult(merchantLocation));
  }

  private void openMerchantLocationResult(String merchantLocation) {
    Intent intent = new Intent(this, ECVProcessingResultActivity.class);
    intent.putExtra("processing result", 30);
    // Prefers the location from the callback and falls back to the preparation data's location
    // name. If neither is available, the extra is left out.
    if (!TextUtils.isEmpty(merchantLocation)) {
      intent.putExtra("burn ecv merchant location", merchantLocation);
    } else if (burnPreparationData != null && null != burnPreparationData.getMerchantInfo()) {
      intent.putExtra("burn ecv merchant location", burnPreparationData.getMerchantInfo().getLocationName());
    }
    startActivity(intent);
    finish();
  }

  @Override
  public void onBurnEcvCachedSuccess(VoucherBurnResponse burnResultModel, SectionImpressionBanner campaignCarouselBanner) {
    runOrDefer(() -> openResultWithBurnEcvCached(burnResultModel, campaignCarouselBanner));
  }

  @Override
  public void showSuspendDialog() {
    CommonDialogs.showSuspendDialog(this);
  }


  /**
   * Stored as resumeAction, so it runs on each return to this screen. Without a PayLah model there
   * is nothing to confirm, and the screen closes.
   */
  private void resumePaylahPurchase() {
    if (paylahModel != null) {
      presenter.confirmPaylahPurchase(selectBuyMode, finalAmount, paylahModel);
    } else {
      finish();
    }
  }

  private void openPaylahApp() {
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_VIEW);
    // Opens the PayLah app through its URI scheme, passing the transaction reference from
    // paylahModel.
    intent.setData(Uri.parse("dbspaylah://com.dbs.paylah/?txnrefId=" + paylahModel.getTxnRefId()));
    startActivity(intent);
  }

  // On API 28+ while the app is in background, the action is kept and run on resume.
  private void runOrDefer(BackgroundAction action) {
    AppSession session = AppSession.getInstance();
    // Both conditions must hold for the action to be deferred. On older APIs, or while in the
    // foreground, the result screen opens immediately.
    if (session.isInBackground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      backgroundAction = action;
    } else {
      action.run();
    }
  }

  private void storeBackgroundAction() {
    // Keys on paylahModel rather than on processingType, so any flow that received a PayLah model
    // gets the repeated confirmation.
    if (paylahModel != null) {
      resumeAction = this::resumePaylahPurchase;
    }
  }

  private void startNetworkTimer(long delay) {
    // Cancels any earlier timer first, so that only one countdown runs at a time.
    cancelNetworkTimer();
    waitTimer = new CountDownTimer(delay, 500) {
      @Override
      public void onTick(long millis) {
        AppLogger.debug("Timer stick at " + millis);
        // Integer division reaches 0 once fewer than 1000 ms remain, and the error is raised from
        // that tick. For example, a tick with 800 ms left gives 0.
        int remainingSec = (int) (millis / 1000);
        if (remainingSec == 0) {
          showNetworkError();
        }
      }

      @Override
      public void onFinish() {

      }
    };
    waitTimer.start();
  }

  private void cancelNetworkTimer() {
    if (waitTimer != null) {
      waitTimer.cancel();
    }
  }

  private void showNetworkError() {
    AppLogger.debug("End waiting network and show error screen");
    cancelNetworkTimer();
    // Resetting the start time ends the wait, so onHostReady and resumeNetworkWait then do
    // nothing. Only PayNow turns the timeout into a result: code 6, reported with finalAmount.
    waitStartMillis = 0;
    if (processingType == 9) {
      onResultWithAmount(finalAmount, 6);
    }
  }

  private long remainingWaitMillis() {
    // The window is 60 000 ms. A diff of exactly 60000 returns 0 and is treated as expired.
    long diff = System.currentTimeMillis() - waitStartMillis;
    if (diff > 60 * 1000) {
      return 0;
    }
    return 60 * 1000 - diff;
  }

  private void putAmountMode(Intent intent) {
    // Both amounts positive gives the combined mode. With burnStarAmount 200 and burnEcvAmount 0,
    // the result is star-only. If neither is positive, no extra is added.
    if (burnStarAmount > 0 && burnEcvAmount > 0) {
      intent.putExtra("amount mode", ECVProcessingResultActivity.MODE_ECV_AND_STAR);
    } else if (burnStarAmount > 0) {
      intent.putExtra("amount mode", ECVProcessingResultActivity.MODE_STAR_ONLY);
    } else if (burnEcvAmount > 0) {
      intent.putExtra("amount mode", ECVProcessingResultActivity.MODE_ECV_ONLY);
    }
  }

  /**
   * Repeatable action that onResume runs each time without clearing it.
   */
  private interface ResumeAction {
    void run();
  }

  /**
   * One-shot action used by runOrDefer; onResume clears it after running it.
   */
  public interface BackgroundAction {
    void run();
  }


}
