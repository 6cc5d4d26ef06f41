package app.lanvatec.presenter;

import com.zalverio.app.capitastar.module.dealvoucherscanning.model.LanvaTecModel;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.GeneratedCode;
import com.zalverio.app.capitastar.module.dealvoucherscanning.model.VoucherRequest;
import com.zalverio.app.capitastar.module.dealvoucherscanning.view.LanvaTecCodeGenerationView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.Subscriber;
import rx.Subscription;
import hashing.HashUtils;

public class LanvaTecPresenterImpl implements LanvaTecPresenter
{
  private LanvaTecCodeGenerationView view;
  private Subscription subscription;

  /**
   * The view is dropped first, so callbacks that arrive later find null and return.
   */
  @Override
  public void onRetry()
  {
    view = null;
    if (subscription != null)
      subscription.d();
  }

  @Override
  public void submitVoucher(LanvaTecModel voucherModel)
  {
    // Runs before the view check, so the earlier subscription is handled even with no view
    // attached.
    if (subscription != null)
      subscription.d();
    if (view == null)
      return;
    // Without credentials both stay empty and the request is still built and sent.
    String fToken = "", memberNumber = "";
    if (UserManager.getInstance().getCredentials() != null)
    {
      fToken = UserManager.getInstance().getCredentials().fToken;
      memberNumber = UserManager.getInstance().getCredentials().memberNo;
    }
    // The timestamp is read once, so the hashed value and the sent value always match.
    long requestTimestamp = System.currentTimeMillis();
    String voucherNumber = voucherModel.getCouponNumber();
    String dealType = voucherModel.getDealType();
    // Example: member "M1", voucher "V2", deal type "D", token "T", time 1000 give
    // "M1V2DANDROIDT1000".
    String source = memberNumber + voucherNumber + dealType + "ANDROID" + fToken + requestTimestamp;
    String signature = HashUtils.hash(source);

    VoucherRequest request = new VoucherRequest();
    request.setMemberNumber(memberNumber);
    request.setVoucherNumber(voucherNumber);
    request.setDealType(dealType);
    request.setPlatform("ANDROID");
    request.setRequestTimestamp(requestTimestamp);
    request.setSignature(signature);

    // A new call replaces the stored subscription, so only the latest request is kept.
    subscription = ApiServices.getCodeGenerationApi().generateCode(fToken, request).i(rx.android.schedulers.AndroidSchedulers.mainThread()).p(rx.schedulers.Schedulers.io()).n(new Subscriber()
    {
      @Override
      public void c()
      {

      }

      @Override
      public void e(Object t)
      {
        // The cast throws ClassCastException if the item is not a GeneratedCode.
        onVoucherResult((GeneratedCode) t);
      }

      public void onVoucherResult(GeneratedCode resp)
      {
        // Results that arrive after the view is dropped are ignored.
        if (view == null)
          return;
        if (resp != null)
        {
          // Example: prefix "AB", session key "K9" and checksum "7" give "ABK971".
          String prefix = resp.getPrefix();
          String sessionKey = resp.getSessionKey();
          // barcode: prefix, session key, checksum of the session key, then "1"
          String barcode = "" + prefix + sessionKey + HashUtils.checksum(sessionKey) + "1";
          view.showCodeGenerationResult(barcode, sessionKey);
        } else
        {
          view.onCodeGenerationFailed();
        }
      }

      @Override
      public void onError(Throwable e)
      {
        if (view == null)
          return;
        view.onCodeGenerationFailed();
      }
    });
  }

  public void setView(LanvaTecCodeGenerationView view)
  {
    this.view = view;
  }

  @Override
  public void onResult(Object view) {
    // The cast throws ClassCastException for any other view type.
    setView((LanvaTecCodeGenerationView) view);
  }
}
