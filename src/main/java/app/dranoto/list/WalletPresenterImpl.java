/*
 * Drives an e-voucher wallet screen made of a paged coupon list backed by a response cache and a
 * separate summary section. fetchVouchers builds a VoucherListRequest, shows any cached page
 * stored under a key of sort order and page, and sends that page's checksum. On the main thread it
 * swaps the cached entries for the fresh page, writes the response back to the cache and advances
 * page until a short page sets endReached; a 304 error keeps the cached page instead. loadWallet
 * zips a wallet status call with a deal call into a WalletResult and shows or hides the summary.
 * Restart responses call reset to clear paging state.
 */
package app.dranoto.list;

import com.zalverio.app.capitastar.module.dealdetail.model.Deal;
import com.zalverio.app.capitastar.module.ecapitavoucher.model.SignedRequest;
import com.zalverio.app.capitastar.module.evouchers.model.CouponModel;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherListRequest;
import com.zalverio.app.capitastar.module.evouchers.model.GiftVoucherModel;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherListResponse;
import com.zalverio.app.capitastar.module.evouchers.model.VoucherSummaryModel;
import com.zalverio.app.capitastar.module.evouchers.view.DranoToDetailView;
import com.zalverio.app.capitastar.module.evouchers.view.EVouchersFragment;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.ExpiredDateCache;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.DateUtils;
import com.zalverio.app.capitastar.utils.data.FormatUtils;
import com.zalverio.app.capitastar.utils.data.VoucherBalanceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import app.logging.AppLogger;
import app.network.errors.NetworkErrorUtils;
import auth.AuthManager;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import retrofit2.HttpException;
import rx.Subscriber;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class WalletPresenterImpl
  implements WalletPresenter
{
  /**
   * Last isVoucherRegionElse value from a cached or fresh response, returned by hasNextPage; reset
   * sets it false.
   */
  private boolean hasNextPage;
  /**
   * isSynced is true only once refreshSyncTime stores a value above zero here.
   */
  private long lastSyncTime = -1L;
  /**
   * Set after a non-empty fresh page or a 304 on a shown cached page; it selects load-more
   * progress over full progress for later pages.
   */
  private boolean loadedOnce = false;
  private int page = 0;
  /**
   * Sent as the page size and used as the threshold: any page with fewer items sets endReached.
   */
  private int pageSize = 20;
  /**
   * Blocks every non-restart fetch once a short or empty page has been seen.
   */
  private boolean endReached = false;
  private DranoToDetailView view;
  /**
   * Returned as-is by getVouchers; reset clears it in place, so callers holding the list see the
   * change.
   */
  private List<CouponModel> vouchers = new ArrayList();
  /**
   * Entries shown from the cache that await the network answer; the same object references sit in
   * vouchers, so removeAll can take them out again.
   */
  private List<CouponModel> cachedVouchers = new ArrayList();
  private rx.Subscription vouchersSubscription;
  private rx.Subscription walletSubscription;
  
  public WalletPresenterImpl() {}
  
  /**
   * Sorts ascending by ExpiredDate when the cached choice equals "ExpiredDate", otherwise
   * descending by RecentlyAdded. Category and mall filters are empty, and member number and
   * country code are set only when credentials exist, each empty when null.
   */
  private VoucherListRequest buildQuery(int currentPage)
  {
    UserManager manager = UserManager.getInstance();
    VoucherListRequest request = new VoucherListRequest();
    if (ExpiredDateCache.getInstance().getExpiredDate().equals("ExpiredDate"))
    {
      request.setSortOrder("asc");
      request.setSortBy("ExpiredDate");
    }
    else
    {
      request.setSortBy("RecentlyAdded");
      request.setSortOrder("desc");
    }
    request.setPageSize(String.valueOf(this.pageSize));
    request.setFilterByCategory("");
    request.setFilterByShoppingMall("");
    if ((manager != null) && (manager.getCredentials() != null))
    {
      request.setMemberNumber(manager.getCredentials().memberNo != null ? manager.getCredentials().memberNo : "");
      request.setCountryCode(manager.getCredentials().getCountryCode() != null ? manager.getCredentials().getCountryCode() : "");
    }
    request.setCurrentPage(String.valueOf(currentPage));
    return request;
  }
  
  /**
   * Either argument may be null, because both zipped calls turn their errors into null.
   */
  private WalletResult createResult(VoucherSummaryModel voucherList, Deal deal)
  {
    WalletResult result = new WalletResult();
    result.deal = deal;
    result.voucherList = voucherList;
    return result;
  }
  
  @Override
  public void fetchVouchers(final boolean forceRefresh, boolean reload)
  {
    if (this.view == null) {
      return;
    }
    // Either flag starts again from page 0, and the response then resets all paging state.
    final boolean restart = forceRefresh || reload;
    if (this.endReached && !restart) {
      return;
    }
    // Cancels any earlier list request so a stale page cannot be appended.
    if (this.vouchersSubscription != null) {
      this.vouchersSubscription.unsubscribe();
    }
    final int currentPage = restart ? 0 : this.page;
    // A forced refresh skips these calls. A later page after the first load gets showLoadMoreProgress
    // instead of showProgress.
    if (!forceRefresh)
    {
      if (this.loadedOnce && currentPage > 0) {
        this.view.showLoadMoreProgress();
      } else {
        this.view.showProgress();
      }
    }
    VoucherListRequest query = buildQuery(currentPage);
    // One cache entry per sort order and page, e.g. "WalletCoupons_RecentlyAdded_2" for page 2
    // sorted by RecentlyAdded.
    final String cacheKey = "WalletCoupons_" + query.getSortBy() + "_" + currentPage;
    String checksum;
    // Show the cached page first; its checksum goes with the request
    if (AuthManager.getInstance().getCache().get(cacheKey) != null)
    {
      AppLogger.error("Show cached e-voucher : " + cacheKey);
      String cachedJson = AuthManager.getInstance().getCache().get(cacheKey);
      VoucherListResponse cached = GsonInstrumentation.fromJson(new Gson(), cachedJson, VoucherListResponse.class);
      checksum = cached.getChecksum();
      this.hasNextPage = cached.isVoucherRegionElse();
      // Cached items are shown only on a non-restart fetch with no earlier cached page still
      // pending; a restart only borrows the checksum and next-page flag.
      if ((!restart) && (this.cachedVouchers.isEmpty()))
      {
        // An empty cached first page shows plain content; any other cached page goes into both
        // lists and sets endReached from its size, e.g. 12 items against 20 end paging.
        if ((currentPage == 0) && ((cached.getCouponDTOs() == null) || (cached.getCouponDTOs().isEmpty())))
        {
          this.view.showContent();
        }
        else
        {
          this.vouchers.addAll(cached.getCouponDTOs());
          this.cachedVouchers.addAll(cached.getCouponDTOs());
          this.endReached = cached.getCouponDTOs().size() < this.pageSize;
          this.view.showVouchers();
        }
      }
    }
    else
    {
      // No cached page, so an empty checksum is sent.
      checksum = "";
    }
    query.setForceRefresh(forceRefresh);
    query.setLastChecksum(checksum);
    String profileToken = UserManager.getInstance().getCredentials().profileToken;
    this.vouchersSubscription = ApiServices.getRewardsApi().getUserCoupons(profileToken, query).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber()
    {
      public void handleResponse(VoucherListResponse response)
      {
        if (WalletPresenterImpl.this.view == null) {
          return;
        }
        // A null response returns before progress is hidden and before the cache is touched.
        if (response == null) {
          return;
        }
        String json = GsonInstrumentation.toJson(new Gson(), response);
        AppLogger.error("Save data e-voucher to cache");
        // The fresh response replaces the cache entry before the view is updated, so the next
        // fetch of this page shows it and sends its checksum.
        AuthManager.getInstance().getCache().put(cacheKey, json);
        WalletPresenterImpl.this.view.setRefreshing(false);
        if (!forceRefresh) {
          if ((WalletPresenterImpl.this.loadedOnce) && (currentPage > 0)) {
            WalletPresenterImpl.this.view.hideLoadMoreProgress();
          } else {
            WalletPresenterImpl.this.view.hideProgress();
          }
        }
        List list = response.getCouponDTOs();
        int count = FormatUtils.sizeOf(list);
        if (restart) {
          // Clears list, cache markers and page before the new page lands, so a restart replaces
          // the list rather than appending to it.
          WalletPresenterImpl.this.reset();
        }
        if (!WalletPresenterImpl.this.cachedVouchers.isEmpty())
        {
          // Drops the cached copies so the fresh page takes their place instead of doubling them.
          WalletPresenterImpl.this.vouchers.removeAll(WalletPresenterImpl.this.cachedVouchers);
          WalletPresenterImpl.this.cachedVouchers.clear();
        }
        // An empty first page ends paging.
        if ((currentPage == 0) && (count == 0))
        {
          WalletPresenterImpl.this.endReached = true;
          WalletPresenterImpl.this.hasNextPage = response.isVoucherRegionElse();
          WalletPresenterImpl.this.view.showContent();
          return;
        }
        WalletPresenterImpl.this.loadedOnce = true;
        WalletPresenterImpl.this.hasNextPage = response.isVoucherRegionElse();
        if (list != null) {
          WalletPresenterImpl.this.vouchers.addAll(list);
        }
        WalletPresenterImpl.this.view.showVouchers();
        // A short page ends paging without advancing page: after a restart, 20 items move page
        // from 0 to 1, while 8 items set endReached and later non-restart calls return early.
        if (count < WalletPresenterImpl.this.pageSize)
        {
          WalletPresenterImpl.this.endReached = true;
          return;
        }
        WalletPresenterImpl.this.endReached = false;
        WalletPresenterImpl.this.page++;
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable error)
      {
        if (WalletPresenterImpl.this.view == null) {
          return;
        }
        // Hides whichever progress indicator the request showed, using the same test as on
        // success.
        WalletPresenterImpl.this.view.setRefreshing(false);
        if (!forceRefresh) {
          if ((WalletPresenterImpl.this.loadedOnce) && (currentPage > 0)) {
            WalletPresenterImpl.this.view.hideLoadMoreProgress();
          } else {
            WalletPresenterImpl.this.view.hideProgress();
          }
        }
        // 304: the cached page is still current
        if ((error instanceof HttpException) && (((HttpException)error).code() == 304))
        {
          // A shown cached page becomes permanent: clearing the markers keeps it in vouchers, and
          // page and loadedOnce move on as for a fresh page. On a restart, or when no cached page
          // is pending, nothing changes.
          if ((!restart) && (!WalletPresenterImpl.this.cachedVouchers.isEmpty()))
          {
            WalletPresenterImpl.this.cachedVouchers.clear();
            WalletPresenterImpl.this.page++;
            WalletPresenterImpl.this.loadedOnce = true;
          }
          return;
        }
        // Other errors keep list and page, so the next fetch retries the same page; an empty list
        // still shows content before any dialog.
        if (WalletPresenterImpl.this.vouchers.isEmpty()) {
          WalletPresenterImpl.this.view.showContent();
        }
        if (NetworkErrorUtils.isNoNetworkError(error))
        {
          CommonDialogs.showNoNetworkDialog(WalletPresenterImpl.this.view.getContext());
          return;
        }
        if ((error instanceof SocketTimeoutException)) {
          CommonDialogs.showTimeoutDismissDialog((androidx.appcompat.app.AppCompatActivity)WalletPresenterImpl.this.view.getContext());
        }
      }
      
      @Override
      public void onNext(Object value)
      {
        handleResponse((VoucherListResponse)value);
      }
    });
  }
  
  @Override
  public List getVouchers()
  {
    return this.vouchers;
  }
  
  @Override
  public boolean hasNextPage()
  {
    return this.hasNextPage;
  }
  
  @Override
  public boolean isSynced()
  {
    return this.lastSyncTime > 0L;
  }
  
  @Override
  public void loadWallet()
  {
    // Cancels an earlier wallet load so only the latest zipped result reaches the view.
    if (this.walletSubscription != null) {
      this.walletSubscription.unsubscribe();
    }
    UserManager manager = UserManager.getInstance();
    String fToken;
    String memberNo;
    String customerNo;
    if (manager.getCredentials() != null)
    {
      fToken = manager.getCredentials().fToken;
      memberNo = manager.getCredentials().memberNo;
      customerNo = manager.getCredentials().customerNo;
    }
    else
    {
      fToken = "";
      customerNo = "";
      memberNo = "";
    }
    // One timestamp goes into both requests and both signatures.
    long timestamp = System.currentTimeMillis();
    SignedRequest statusRequest = new SignedRequest();
    statusRequest.setCustomerNumber(customerNo);
    statusRequest.setMemberNumber(memberNo);
    statusRequest.setRequestTimestamp(timestamp);
    SignedRequest dealRequest = new SignedRequest();
    dealRequest.setCustomerNumber(customerNo);
    dealRequest.setMemberNumber(memberNo);
    dealRequest.setRequestTimestamp(timestamp);
    // The status call signs the member number and the deal call the customer number, each with the
    // token and timestamp.
    String statusSignature = HashUtils.hash(memberNo + fToken + timestamp);
    String dealSignature = HashUtils.hash(customerNo + fToken + timestamp);
    statusRequest.setSignature(statusSignature);
    dealRequest.setSignature(dealSignature);
    // Both calls fall back to null on error so the zipped result is always delivered
    this.walletSubscription = ApiServices.getDranoToApi().getWallet(fToken, statusRequest).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).onErrorReturn(error -> null).zipWith(ApiServices.getDealService().getEcvDealDetail(fToken, dealRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).onErrorReturn(error -> null), (summary, deal) -> createResult(summary, deal)).subscribe(new Subscriber()
    {
      public void handleResponse(WalletResult result)
      {
        // voucherList is null when the status call failed, and the section is then hidden.
        if (result.voucherList != null)
        {
          // A balance of -1 drops every self-use voucher, so hideEcvSection runs instead of the
          // detail.
          double balance = VoucherBalanceUtils.applyEcvStatusResponse(WalletPresenterImpl.this.view.getContext(), result.voucherList);
          List list = new ArrayList();
          VoucherSummaryModel summary = result.voucherList;
          if (summary.getSelfUses() != null) {
            list.addAll(summary.getSelfUses());
          }
          if (balance == -1.0D) {
            list.clear();
          }
          if (!list.isEmpty())
          {
            // Only the first self-use voucher counts: its expiry is shown as dd MMM yyyy and
            // decides the highlight, using the configured promotion day count, or 30 when configs
            // or labels are missing.
            String expiry = DateUtils.convertDateFormat(((GiftVoucherModel)list.get(0)).getExpiry(), "dd MMM yyyy");
            AppConfiguration configs = SharePreferenceUtils.getAppConfigs(WalletPresenterImpl.this.view.getContext(), "App Configs Model");
            boolean highlight = DateUtils.isNotBeforeDaysFromNow((configs != null) && (configs.getPromotionLabels() != null) ? configs.getPromotionLabels().getNumberOfDay() : 30, ((GiftVoucherModel)list.get(0)).getExpiry());
            // result.deal is null when the deal call failed.
            WalletPresenterImpl.this.view.showEcvDetail(expiry, highlight, result.deal);
            return;
          }
          WalletPresenterImpl.this.view.hideEcvSection();
          return;
        }
        WalletPresenterImpl.this.view.hideEcvSection();
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable error) {}
      
      @Override
      public void onNext(Object value)
      {
        handleResponse((WalletResult)value);
      }
    });
  }
  
  @Override
  public void onResult(Object target)
  {
    // Throws ClassCastException unless target is an EVouchersFragment.
    setView((EVouchersFragment)target);
  }
  
  @Override
  public void onRetry()
  {
    // Later fetchVouchers calls return at once and pending list callbacks are ignored.
    this.view = null;
    if (this.vouchersSubscription != null) {
      this.vouchersSubscription.unsubscribe();
    }
    if (this.walletSubscription != null) {
      this.walletSubscription.unsubscribe();
    }
  }
  
  @Override
  public void refreshSyncTime()
  {
    // lastSyncTime takes the star balance only while shouldRefreshStar is false.
    if (!UserManager.getInstance().shouldRefreshStar()) {
      this.lastSyncTime = UserManager.getInstance().getStarBalance();
    }
  }
  
  @Override
  public void reset()
  {
    // Restores first-page state and clears the list in place; a restart response calls this before
    // adding the new page.
    this.page = 0;
    this.endReached = false;
    this.loadedOnce = false;
    this.cachedVouchers.clear();
    this.vouchers.clear();
    this.hasNextPage = false;
  }
  
  public void setView(EVouchersFragment fragment)
  {
    this.view = fragment;
  }
  
  /**
   * Non-static inner class that pairs the two zipped results, filled by createResult.
   */
  public class WalletResult
  {
    VoucherSummaryModel voucherList;
    Deal deal;
  }
}
