/*
 * Loads a paged list of merchants for the user's country and hands the accumulated list to a
 * stamp-card view. setRefreshing builds a signed request from the stored credentials, runs it on
 * the IO scheduler and handles the reply on the Android main thread. Replies are merged into
 * items, and page and hasMore are updated so the next call fetches the following page. isLoading
 * and hasMore expose this state for paging. onResult or setView must supply the view before
 * setRefreshing runs, and onRetry clears the view and cancels the pending request.
 */
package app.dranoto.list;

import com.zalverio.app.capitastar.module.evouchers.model.CountryVoucherRequest;
import com.zalverio.app.capitastar.module.evouchers.model.MerchantListModel;
import com.zalverio.app.capitastar.module.evouchers.view.MyStampCardView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.Subscriber;
import hashing.HashUtils;

public class DranoToListPresenter implements VoucherListView {

	private MyStampCardView view;
	private Subscription disposable;
	/**
	 * Next page to request, starting at 1; it advances only after a full page arrives.
	 */
	private int page = 1;

	private final int pageSize = 20;
	private List items = new ArrayList();
	/**
	 * Set when a request starts and cleared on reply or error, but only while a view is attached.
	 */
	private boolean loading;
	private boolean hasMore;

	@Override public void onRetry() {
		view = null;

		if (disposable != null) {
			disposable.unsubscribe();
		}
	}

	@Override public void setRefreshing(final boolean refreshing) {

		if (disposable != null) {
			disposable.unsubscribe();
		}

		if (!refreshing && items.isEmpty()) {
			view.showLoading();
		}

		loading = true;

		// A refresh always asks for page 1; otherwise the stored page is used. This local shadows
		// the field.
		int page = refreshing ? 1 : this.page;
		String fToken = UserManager.getInstance().getCredentials().fToken;
		final String countryCode = UserManager.getInstance().getCredentials().getCountryCode();
		long now = System.currentTimeMillis();
		// Signed text is country code, page, size, token, then timestamp, concatenated. Page 1 and
		// size 20 put "120" right after the country code.
		String signature = HashUtils.hash(countryCode + page + pageSize + fToken + now);

		CountryVoucherRequest request = new CountryVoucherRequest();
		request.setCountryCode(countryCode);
		request.setForceRefresh(refreshing);
		request.setPage(page);
		request.setSize(pageSize);
		request.setRequestTimestamp(now);
		request.setSignature(signature);

		// Kept so the next call or onRetry can cancel this request before its reply arrives.
		disposable = ApiServices.getRewardsApi().getTelleNia(fToken, request)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new Subscriber() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onNext(Object o) {
						handleVouchers((MerchantListModel) o);
					}

					public void handleVouchers(MerchantListModel merchantList) {

						// After onRetry the reply is dropped, so loading and items keep their old
						// values.
						if (view == null) {
							return;
						}

						loading = false;
						view.hideLoading();

						if (merchantList != null) {

							// The reset happens only when the refresh reply arrives, so the old
							// items stay listed until then.
							if (refreshing) {
								DranoToListPresenter.this.page = 1;
								items.clear();
							}

							if (merchantList.getMerchants() == null || merchantList.getMerchants().isEmpty()) {
								hasMore = false;
							} else {
								// A full page means more items may follow
								if (merchantList.getMerchants().size() < pageSize) {
									// With 7 merchants on page 1, hasMore becomes false and page
									// stays 1.
									hasMore = false;
								} else {
									// With 20 merchants on page 1, page becomes 2 and hasMore
									// becomes true.
									DranoToListPresenter.this.page++;
									hasMore = true;
								}

								items.addAll(merchantList.getMerchants());
							}

							// The whole accumulated list is passed each time, not just the new
							// page.
							if (items.isEmpty()) {
								view.showEmptyPage();
							} else {
								view.hideEmptyPage();
								view.showStamps(items);
							}

						} else {
							// A null reply is reported like a failed request, and items are left
							// as they were.
							view.onError();
						}
					}

					@Override
					public void onError(Throwable e) {
						if (view == null) {
							return;
						}

						loading = false;
						view.hideLoading();
						view.onError();
					}
				});
	}

	@Override public boolean isLoading() {
		return loading;
	}

	@Override public boolean hasMore() {
		return hasMore;
	}

	@Override public void onResult(Object result) {
		setView((MyStampCardView) result);
	}

	public void setView(MyStampCardView view) {
		this.view = view;
	}

	@Override public List getVouchers() {
		return items;
	}
}
