/*
 * Loads the partner banner list for one attached view. onResult attaches the view.
 * loadPartnerDirectory sends a signed request on the IO scheduler and delivers the outcome on the
 * Android main thread. onRetry detaches the view and cancels the pending request. The view and the
 * single subscription are the only state, and every callback checks the view first, so results
 * that arrive with no view attached do nothing.
 */
package app.presenter.ourpartner;

import com.zalverio.app.capitastar.module.ourpartner.model.BannerCarouselResponse;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedMemberRequest;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerPartnerListView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class PartnerDirectoryPresenterImpl implements PartnerDirectoryPresenter {

  private OurPartnerPartnerListView view;
  private Subscription subscription;

  @Override
  public void onResult(Object data) {
    // The argument must be an OurPartnerPartnerListView, or the cast throws ClassCastException.
    setView((OurPartnerPartnerListView) data);
  }

  @Override
  public void onRetry() {
    view = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  public void setView(OurPartnerPartnerListView view) {
    this.view = view;
  }

  @Override
  public void loadPartnerDirectory() {
    // Cancelling comes before the view check, so even a call with no view attached stops the
    // earlier request.
    if (subscription != null) {
      subscription.unsubscribe();
    }
    if (view == null) {
      return;
    }
    view.showLoading();
    // Without credentials, both numbers stay empty strings and the request is still sent.
    String memberNumber = "";
    String customerNumber = "";
    UserManager manager = UserManager.getInstance();
    if (manager != null && manager.getCredentials() != null) {
      memberNumber = manager.getCredentials().memberNo;
      customerNumber = manager.getCredentials().customerNo;
    }
    long requestTimeStamp = System.currentTimeMillis();
    // The long comes first and is followed by a String, so + concatenates text. Timestamp 42,
    // member "M1" and customer "C2" hash the string "42M1C2".
    String signature = HashUtils.hash(requestTimeStamp + memberNumber + customerNumber);
    SignedMemberRequest request = new SignedMemberRequest();
    request.setMemberNumber(memberNumber);
    request.setRequestTimestamp(requestTimeStamp);
    request.setSignature(signature);
    subscription = ApiServices.getPartnerApi()
        .getPartnerBanner(customerNumber, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (view == null) {
              return;
            }
            view.hideLoading();
            view.showGenericFailure();
          }

          @Override
          public void onNext(Object o) {
            BannerCarouselResponse responseModel = (BannerCarouselResponse) o;
            handleResponse(responseModel);
          }

          public void handleResponse(BannerCarouselResponse response) {
            if (view == null) {
              return;
            }
            view.hideLoading();
            // A null or empty banner list only hides the loading indicator and shows nothing else.
            if (response != null && response.getBanners() != null
                && !response.getBanners().isEmpty()) {
              view.showPartners(response.getBanners());
            }
          }
        });
  }
}
