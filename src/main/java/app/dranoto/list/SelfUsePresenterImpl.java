/*
 * Loads the SELF_USE voucher list page by page for an EVouchersView, highlighting vouchers by
 * their expiry. loadVouchers signs a BuyModeRequest with the stored credentials and a timestamp.
 * It fetches on the io scheduler and handles the page on the main thread, appending it to the
 * shared vouchers list and advancing page and hasMore. Nothing in this class clears the list or
 * rewinds page. A view must be set through setView or onResult first; onRetry detaches it and
 * cancels the request.
 */
package app.dranoto.list;

import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.evouchers.view.EVouchersView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.data.DateUtils;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class SelfUsePresenterImpl
  implements SelfUsePresenter
{
  private final int pageSize = 20;
  private int page = 0;
  private final String voucherType = "SELF_USE";
  private List<GiftVoucherModel> vouchers = new ArrayList();
  private EVouchersView view;
  private boolean hasMore = true;
  private boolean loading = false;
  private rx.Subscription subscription;
  public SelfUsePresenterImpl() {}
  
  @Override
  public boolean hasMore()
  {
    return this.hasMore;
  }
  
  @Override
  public boolean isLoading()
  {
    return this.loading;
  }
  
  @Override
  public void loadVouchers(String type, final int expiryDays)
  {
    if (this.view == null) {
      return;
    }
    if (this.subscription != null) {
      this.subscription.unsubscribe();
    }
    // True only before any page has been added to the list.
    if (this.vouchers.isEmpty()) {
      this.view.hideLoading();
    }
    this.loading = true;
    UserManager manager = UserManager.getInstance();
    String fToken;
    String memberNo;
    if (manager.getCredentials() != null)
    {
      fToken = manager.getCredentials().fToken;
      memberNo = manager.getCredentials().memberNo;
    }
    else
    {
      fToken = "";
      memberNo = "";
    }
    long timestamp = System.currentTimeMillis();
    // Request signature over member number, buy mode, token and timestamp
    String signature = HashUtils.hash(memberNo + "SELF_USE" + fToken + timestamp);
    BuyModeRequest request = new BuyModeRequest();
    request.setMemberNumber(memberNo);
    // Always the stored page, which stays put until a full page of 20 arrives.
    request.setPage(this.page);
    request.setSize(20);
    request.setBuyMode("SELF_USE");
    request.setRequestTimestamp(timestamp);
    request.setSignature(signature);
    this.subscription = ApiServices.getDranoToApi().getWalletByFilter(fToken, type, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber()
    {
      public void handleResponse(EcvListModel model)
      {
        if (SelfUsePresenterImpl.this.view == null) {
          return;
        }
        SelfUsePresenterImpl.this.loading = false;
        if ((model != null) && (model.getEcvs() != null) && (!model.getEcvs().isEmpty()))
        {
          // Under 20 items ends paging, e.g. 15 items set hasMore false and keep page, while 20
          // items advance page by one.
          if (model.getEcvs().size() < 20)
          {
            SelfUsePresenterImpl.this.hasMore = false;
          }
          else
          {
            SelfUsePresenterImpl.this.hasMore = true;
            SelfUsePresenterImpl.this.page++;
          }
          for (GiftVoucherModel voucher : model.getEcvs())
          {
            // expiryDays and the voucher's expiry decide the highlight; vouchers that fail the
            // test are added without any call to setHighLight.
            if (DateUtils.isNotBeforeDaysFromNow(expiryDays, voucher.getExpiry())) {
              voucher.setHighLight(true);
            }
            SelfUsePresenterImpl.this.vouchers.add(voucher);
          }
          SelfUsePresenterImpl.this.view.showVouchers(SelfUsePresenterImpl.this.vouchers);
        }
        // Also reached for a null or empty page, which changes neither the list nor hasMore; no
        // empty state is shown here.
        SelfUsePresenterImpl.this.view.showLoading();
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable error)
      {
        if (SelfUsePresenterImpl.this.view == null) {
          return;
        }
        // List and page are kept, so the next call retries the same page.
        SelfUsePresenterImpl.this.loading = false;
        SelfUsePresenterImpl.this.view.showLoading();
      }
      
      @Override
      public void onNext(Object value)
      {
        handleResponse((EcvListModel)value);
      }
    });
  }
  
  @Override
  public void onResult(Object target)
  {
    // Throws ClassCastException unless target is an EVouchersView.
    setView((EVouchersView)target);
  }
  
  @Override
  public void onRetry()
  {
    // Later loadVouchers calls return at once and pending callbacks are dropped until setView runs
    // again.
    this.view = null;
    if (this.subscription != null) {
      this.subscription.unsubscribe();
    }
  }
  
  public void setView(EVouchersView view)
  {
    this.view = view;
  }
}
