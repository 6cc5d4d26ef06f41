/*
 * Makes one signed status request per call for a session key and routes the reply to the scan
 * result view on the main thread. A completed status shows success. A cancelled, timed-out, failed
 * or aborted status, a null reply or an error opens the result screen. Any other status leaves the
 * view untouched. The view is set by onResult and cleared by onRetry, and each call cancels the
 * previous subscription, so only the latest request can reach the view.
 */
package app.lanvatec.presenter;

import com.zalverio.app.capitastar.module.dealvoucherscanning.model.SignedRequest;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.StatusResponse;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecScanResultView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.Subscriber;
import rx.Subscription;
import hashing.HashUtils;

public class TransactionPresenterImpl implements TransactionPresenter
{
  private LanvaTecScanResultView view;
  private Subscription subscription;

  @Override
  public void onRetry()
  {
    // Once the view is cleared, pollTransaction returns without sending anything until onResult
    // sets a new view.
    view = null;
    if (subscription != null)
      subscription.unsubscribe();
  }

  public void setView(LanvaTecScanResultView view)
  {
    this.view = view;
  }

  @Override
  public void pollTransaction(String sessionKey)
  {
    if (subscription != null)
      subscription.unsubscribe();
    if (view == null)
      return;
    String fToken = "", memberNumber = "";
    if (UserManager.getInstance().getCredentials() != null)
    {
      fToken = UserManager.getInstance().getCredentials().fToken;
      memberNumber = UserManager.getInstance().getCredentials().memberNo;
    }

    long requestTimestamp = System.currentTimeMillis();
    // This signature covers member number, session key, token and timestamp only. It has no
    // platform or deal fields, unlike the voucher submission.
    String source = memberNumber + sessionKey + fToken + requestTimestamp;
    String signature = HashUtils.hash(source);

    SignedRequest request = new SignedRequest();
    request.setMemberNumber(memberNumber);
    request.setSessionKey(sessionKey);
    request.setRequestTimestamp(requestTimestamp);
    request.setSignature(signature);

    // The request runs on the IO scheduler and callbacks arrive on the main thread, so the view
    // calls below happen on the UI thread.
    subscription = ApiServices.getDranotoService().burnEcoupon(fToken, request).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber()
    {
      @Override
      public void onCompleted()
      {

      }

      @Override
      public void onNext(Object t)
      {
        onTransactionResult((StatusResponse) t);
      }

      public void onTransactionResult(StatusResponse resp)
      {
        if (view == null)
          return;
        // A null status body is treated as a final outcome and opens the result screen.
        if (resp == null)
        {
          view.openScanResult();
          return;
        }
        // Comparison ignores case, so "TRANSACTION_COMPLETED" also counts as success. A status
        // outside the five listed, such as "transaction_processing", triggers no view call.
        if ("transaction_completed".equalsIgnoreCase(resp.getStatus()))
          view.showScanSuccess();
        else if ("transaction_cancelled".equalsIgnoreCase(resp.getStatus()) ||
                "transaction_timeout".equalsIgnoreCase(resp.getStatus()) ||
                "transaction_failed".equalsIgnoreCase(resp.getStatus()) ||
                "transaction_aborted".equalsIgnoreCase(resp.getStatus()))
          view.openScanResult();
      }

      @Override
      public void onError(Throwable e)
      {
        if (view == null)
          return;
        view.openScanResult();
      }
    });
  }

  /**
   * The cast is unchecked, so the argument must be a LanvaTecScanResultView.
   */
  @Override
  public void onResult(Object view) {
    setView((LanvaTecScanResultView) view);
  }
}
