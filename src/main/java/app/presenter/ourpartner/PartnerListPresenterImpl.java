/*
 * Loads a filtered partner list for an attached view and fills in the response's partner names
 * before showing it. loadPartners sends a signed request on the IO scheduler and handles the
 * result on the Android main thread. onRetry detaches the view and cancels that request. The
 * single subscription keeps at most one request alive, and the callbacks do nothing once the view
 * is gone.
 */
package app.presenter.ourpartner;

import com.zalverio.app.capitastar.module.ourpartner.model.ListOurPartnerResponseModel;
import com.zalverio.app.capitastar.module.ourpartner.model.OurPartnerModel;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedFilterRequest;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerListView;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.Subscription;

public class PartnerListPresenterImpl implements PartnerListPresenter {

  private OurPartnerListView view;
  private Subscription subscription;

  @Override
  public void onResult(Object data) {
    // The argument must be an OurPartnerListView, or the cast throws ClassCastException.
    attachView((OurPartnerListView) data);
  }

  @Override
  public void onRetry() {
    view = null;
    if (subscription != null) {
      subscription.unsubscribe();
    }
  }

  public void attachView(OurPartnerListView view) {
    this.view = view;
  }

  @Override
  public void loadPartners(String filterBy) {
    if (subscription != null) {
      subscription.unsubscribe();
    }
    if (view == null) {
      return;
    }
    String memberNumber = UserManager.getInstance().getCredentials().memberNo;
    String customerNumber = UserManager.getInstance().getCredentials().customerNo;
    long requestTimeStamp = System.currentTimeMillis();
    // filterBy travels in the request but is not part of the signed string. For timestamp 42,
    // member "M1" and customer "C2", the hash input is "42M1C2", because the long is followed by a
    // String.
    String signature = HashUtils.hash(requestTimeStamp + memberNumber + customerNumber);
    SignedFilterRequest request = new SignedFilterRequest();
    request.setFilterBy(filterBy);
    request.setMemberNumber(memberNumber);
    request.setRequestTimestamp(requestTimeStamp);
    request.setSignature(signature);

    subscription = ApiServices.getPartnerApi()
        .listPartners(customerNumber, request)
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
            // This presenter never shows a loading indicator, so a failure only switches the view
            // to its generic failure state.
            view.showGenericFailure();
          }

          @Override
          public void onNext(Object o) {
            ListOurPartnerResponseModel responseModel = (ListOurPartnerResponseModel) o;
            handleResponse(responseModel);
          }

          public void handleResponse(ListOurPartnerResponseModel response) {
            // A null response leaves the view unchanged.
            if (view == null || response == null) {
              return;
            }
            List<String> names = extractPartnerNames(response);
            // Names are written only when at least one partner exists. Otherwise the response
            // keeps whatever names it already holds.
            if (!(names == null || names.isEmpty())) {
              response.setPartnerNames(names);
            }
            view.showPartnerList(response);
          }
        });
  }

  /**
   * Returns null rather than an empty list when there are no partner models. Otherwise it returns
   * one name per model in the same order, null names included, so two partners both named "A" give
   * ["A", "A"].
   */
  private List<String> extractPartnerNames(ListOurPartnerResponseModel response) {
    List<String> result = null;
    List<OurPartnerModel> partnerModels = response.getOurPartnerModels();
    if (!(partnerModels == null || partnerModels.isEmpty())) {
      result = new ArrayList<>();
      for (OurPartnerModel model : partnerModels) {
        String name = model.getPartnerName();
        result.add(name);
      }
    }
    return result;
  }
}
