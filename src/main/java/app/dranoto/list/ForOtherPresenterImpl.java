package app.dranoto.list;

import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.evouchers.view.GiftStatusView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through FOR_OTHER vouchers, 20 per request. A refresh restarts at page 0 but keeps the
 * list until data returns.
 */
public class ForOtherPresenterImpl
  implements ForOtherPresenter
{
  private final int pageSize = 20;
  private GiftStatusView view;
  private List<GiftVoucherModel> vouchers = new ArrayList();
  private int page = 0;
  private boolean hasMore = true;
  private rx.Subscription subscription;
  private boolean loading = false;
  
  public ForOtherPresenterImpl() {}
  
  private void resetState()
  {
    this.page = 0;
    this.hasMore = true;
    this.loading = false;
    this.vouchers.clear();
  }
  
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
  public void loadVouchers(String type, final boolean refresh)
  {
    if (this.view == null) {
      return;
    }
    // Only one request runs at a time, and the previous one's callbacks are dropped.
    if (this.subscription != null) {
      this.subscription.unsubscribe();
    }
    // page itself is reset only in handleResponse, so a failed refresh keeps the old paging state.
    int requestPage = refresh ? 0 : this.page;
    if ((!refresh) && (this.vouchers.isEmpty())) {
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
    String signature = HashUtils.hash(memberNo + "FOR_OTHER" + fToken + timestamp);
    BuyModeRequest request = new BuyModeRequest();
    request.setMemberNumber(memberNo);
    request.setPage(requestPage);
    request.setSize(20);
    request.setBuyMode("FOR_OTHER");
    request.setRequestTimestamp(timestamp);
    request.setSignature(signature);
    this.subscription = ApiServices.getGiftService().getVouchers(fToken, type, request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber()
    {
      public void handleResponse(EcvListModel model)
      {
        // onRetry may have cleared the view while the request ran.
        if (ForOtherPresenterImpl.this.view == null) {
          return;
        }
        ForOtherPresenterImpl.this.loading = false;
        // resetState runs before the new page is added, so a refresh replaces the list rather than
        // appending to it.
        if (refresh) {
          ForOtherPresenterImpl.this.resetState();
        }
        if ((model != null) && (model.getEcvs() != null) && (!model.getEcvs().isEmpty()))
        {
          // A page under 20 ends paging. A full page advances page, e.g. from 0 to 1 after a
          // refresh.
          if (model.getEcvs().size() < 20)
          {
            ForOtherPresenterImpl.this.hasMore = false;
          }
          else
          {
            ForOtherPresenterImpl.this.hasMore = true;
            ForOtherPresenterImpl.this.page++;
          }
          ForOtherPresenterImpl.this.vouchers.addAll(model.getEcvs());
          ForOtherPresenterImpl.this.view.showGifts(ForOtherPresenterImpl.this.vouchers);
        }
        // The empty state shows whenever nothing is held, including after an empty or null
        // response.
        if (ForOtherPresenterImpl.this.vouchers.isEmpty()) {
          ForOtherPresenterImpl.this.view.showEmptyState();
        }
        ForOtherPresenterImpl.this.view.showLoading();
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable error)
      {
        if (ForOtherPresenterImpl.this.view == null) {
          return;
        }
        // Errors leave page and list unchanged, so the next call retries the same page.
        ForOtherPresenterImpl.this.loading = false;
        ForOtherPresenterImpl.this.view.showLoading();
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
    setView((GiftStatusView)target);
  }
  
  @Override
  public void onRetry()
  {
    this.view = null;
    if (this.subscription != null) {
      this.subscription.unsubscribe();
    }
  }
  
  public void setView(GiftStatusView view)
  {
    this.view = view;
  }
}
