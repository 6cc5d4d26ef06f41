/*
 * Drives the partner detail screen. It loads a partner's details and picks the footer from its
 * call-to-action, fetches two partner conversion configurations, and checks or creates a
 * rewards-card link. Each request kind has its own subscription, so starting one cancels only the
 * earlier request of that kind, while onRetry detaches the view and cancels all five. The partner
 * field is shared state: loadPartnerDetail stores it in two call-to-action branches, and the two
 * config fetches read it afterwards. All calls run on the IO scheduler and report on the Android
 * main thread.
 */
package app.presenter.ourpartner;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.zalverio.app.capitastar.module.ourpartner.model.CardLinkStatus;
import com.zalverio.app.capitastar.module.ourpartner.model.CustomerMemberRequest;
import com.zalverio.app.capitastar.module.ourpartner.model.DBSConfiguration;
import com.zalverio.app.capitastar.module.ourpartner.model.EmailMemberRequest;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerConversionModel;
import com.zalverio.app.capitastar.module.ourpartner.model.PartnerDetailModel;
import com.zalverio.app.capitastar.module.ourpartner.model.SignedPartnerRequest;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailActivity;
import com.zalverio.app.capitastar.module.ourpartner.view.OurPartnerDetailView;
import com.zalverio.app.capitastar.module.profile.model.ErrorResponse;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.CommonDialogs;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.zalverio.app.capitastar.utils.data.UrlUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.net.SocketTimeoutException;
import java.util.UUID;

import rx.schedulers.Schedulers;
import app.network.errors.NetworkErrorUtils;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;
import partner.payload.MessageResponse;
import partner.payload.PartnerSignedRequest;
import points.AuthRequest;
import points.TransactionResponse;
import rx.Subscriber;
import rx.Subscription;

public class PartnerPresenter implements PartnerDetailPresenter {

  private OurPartnerDetailView view;
  private Subscription detailSubscription;
  private Subscription linkSubscription;
  private Subscription statusSubscription;
  private Subscription uobSubscription;
  private Subscription dbsSubscription;
  /**
   * The detail model from the last detail response whose call-to-action was one of the two
   * conversion programs. It is null until then, and later detail loads with other call-to-actions
   * leave it unchanged.
   */
  private PartnerDetailModel partner;

  @Override
  public void onResult(Object data) {
    // The argument must be an OurPartnerDetailView, or the cast throws ClassCastException.
    setView((OurPartnerDetailView) data);
  }

  @Override
  public void onRetry() {
    // The view is cleared first and then every pending request is cancelled, so no callback
    // reaches a detached screen.
    view = null;

    if (detailSubscription != null) {
      detailSubscription.unsubscribe();
    }

    if (linkSubscription != null) {
      linkSubscription.unsubscribe();
    }

    if (statusSubscription != null) {
      statusSubscription.unsubscribe();
    }

    if (uobSubscription != null) {
      uobSubscription.unsubscribe();
    }

    if (dbsSubscription != null) {
      dbsSubscription.unsubscribe();
    }
  }

  @Override public void loadUobConfig() {
    // Cancelling precedes the view check, so a call with no view attached still stops the earlier
    // request of this kind.
    if (uobSubscription != null) {
      uobSubscription.unsubscribe();
    }
    if (view == null) {
      return;
    }
    // Progress stays visible until a callback hides it, and both outcomes call hideProgress.
    view.showProgress();
    UserManager manager = UserManager.getInstance();
    String memberNumber = manager.getCredentials().memberNo;
    String userId = manager.getCredentials().customerNo;
    long requestTimeStamp = System.currentTimeMillis();
    String platform = "Android";
    String partnerName = "UOB";
    // The signed string order here is member, partner name, platform, user id, then timestamp. For
    // member "M1", user "C2" and timestamp 42, the partner name sits between "M1" and
    // "AndroidC242".
    String data = memberNumber + partnerName + platform + userId + requestTimeStamp;
    String signature = HashUtils.hash(data);
    // Only the partner, timestamp and signature go in the body. The user id and platform are
    // passed as separate call arguments.
    PartnerSignedRequest request = new PartnerSignedRequest();
    request.setPartner(partnerName);
    request.setRequestTimestamp(requestTimeStamp);
    request.setSignature(signature);
    uobSubscription =
        ApiServices.getUobConversionApi().requestAuthenticate(userId, platform, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<MessageResponse>() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {
                if (view == null) {
                  return;
                }
                // A failed config fetch shows the failure dialog and keeps the screen.
                view.showFailureDialog(false);
                view.hideProgress();
              }

              @Override public void onNext(MessageResponse messageResponse) {
                handleResponse(messageResponse);
              }

              public void handleResponse(MessageResponse response) {
                if (view == null) {
                  return;
                }
                // The config is stored before openUobConversion runs, so it already exists when
                // the conversion screen is opened.
                savePartnerConfig();
                view.openUobConversion(response.getTxtMessage());
                view.hideProgress();
              }
            });
  }

  /**
   * Gives the stored partner a fresh random idempotency key on every call, so each successful
   * fetch replaces the previous key. It then serialises the partner through the
   * PartnerConversionModel type and saves the JSON under a fixed preference key. It needs partner
   * set by an earlier detail load and an attached view for the context.
   */
  private void savePartnerConfig() {
    Gson gson = new Gson();
    String idempotencyKey = UUID.randomUUID().toString();
    partner.setIdempotencyKey(idempotencyKey);
    String config = GsonInstrumentation.toJson(gson, partner, PartnerConversionModel.class);
    SharePreferenceUtils.saveString(view.getContext(), "KEY_UOB_CONFIG_PARTNER", config);
  }

  @Override public void loadPartnerDetail(String partnerName, String partnerId) {
    if (detailSubscription != null) {
      detailSubscription.unsubscribe();
    }
    if (view == null) {
      return;
    }
    // Progress is hidden by each callback branch. In one branch it is left on for checkLinkStatus
    // to hide.
    view.showProgress();
    String memberNumber = UserManager.getInstance().getCredentials().memberNo;
    String customerNumber = UserManager.getInstance().getCredentials().customerNo;
    // userId and customerNumber both come from customerNo, so the customer number appears twice in
    // the signed string.
    String userId = UserManager.getInstance().getCredentials().customerNo;

    // An empty or null partnerId becomes "", so it adds nothing to the signed string instead of
    // the text "null", and it is left out of the request body.
    if (TextUtils.isEmpty(partnerId)) {
      partnerId = "";
    }
    long requestTimeStamp = System.currentTimeMillis();
    // With timestamp 42, member "M1", customer "C2", partner name "Shop" and no id, the hash input
    // is "42M1C2ShopC2".
    String signature =
        HashUtils.hash(requestTimeStamp + memberNumber + customerNumber + partnerName + partnerId
            + userId);
    SignedPartnerRequest request = new SignedPartnerRequest();
    request.setMemberNumber(memberNumber);
    request.setCustomerNumber(customerNumber);
    request.setPartnerName(partnerName);
    if (!TextUtils.isEmpty(partnerId)) {
      request.setPartnerId(partnerId);
    }
    request.setRequestTimestamp(requestTimeStamp);
    request.setSignature(signature);

    detailSubscription = ApiServices.getPartnerApi()
        .getPartnerDetails(userId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            if (view == null) {
              return;
            }
            view.hideProgress();
            // Passes true here, whereas the two config-fetch failures pass false.
            view.showFailureDialog(true);
          }

          @Override
          public void onNext(Object o) {
            PartnerDetailModel response = (PartnerDetailModel) o;
            handleResponse(response);
          }

          // Each recognised call-to-action hides progress itself and returns. Anything else falls
          // through to hideFooter, including "Link to Url" without both a button name and a URL.
          public void handleResponse(PartnerDetailModel response) {
            if (view == null) {
              return;
            }
            // A null response skips both the detail display and hideFooter, and only progress is
            // hidden at the end.
            if (response != null) {
              view.showPartnerDetail(response);

              if (!TextUtils.isEmpty(response.getCallToAction())) {
                if ("Link to Url".equalsIgnoreCase(response.getCallToAction())) {
                  if (!(TextUtils.isEmpty(response.getButtonName()) || TextUtils.isEmpty(
                      response.getUrl()))) {

                    // The response URL is treated as a template and filled with the promo code
                    // before it reaches the view.
                    String parnerUrl = UrlUtils.fillTemplateWith(response.getUrl(), response.getPromoCode());
                    view.showCallToAction(response.getCallToAction(), response.getButtonName(),
                        parnerUrl, response.isOpenInApp(), response.getAndroidApplicationId());
                    view.hideProgress();
                    return;
                  }
                } else if ("Changi Rewards".equalsIgnoreCase(response.getCallToAction())) {
                  // The pending URL and open-in-app flag reach the view before the login check,
                  // whichever way that check goes.
                  view.setPendingUrl(response.getUrl(), response.isOpenInApp());
                  if (UserManager.getInstance().isLoggedIn()) {
                    // Progress is left showing here, and checkLinkStatus hides it in both of its
                    // callbacks.
                    checkLinkStatus();
                  } else {
                    view.showLinkOptions(OurPartnerDetailActivity.RewardProgram.CHANGI);
                    view.hideProgress();
                  }
                  return;
                } else if ("UOB".equalsIgnoreCase(response.getCallToAction())) {
                  if (UserManager.getInstance().isLoggedIn()) {
                    if (TextUtils.isEmpty(response.getButtonName())) {
                      // Default button label. The non-breaking space keeps the last two words on
                      // one line.
                      response.setButtonName("Convert your UNI$ to\u00a0eCapitaVoucher");
                    }
                    view.showCallToAction(response.getCallToAction(), response.getButtonName(), "",
                        false, "");
                  } else {
                    view.showLinkOptions(OurPartnerDetailActivity.RewardProgram.UOB);
                  }
                  // Stored whether or not the member is logged in, so the later config fetch can
                  // read it.
                  partner = response;
                  view.hideProgress();
                  return;
                } else if ("DBS Rewards".equalsIgnoreCase(response.getCallToAction())) {
                  if (UserManager.getInstance().isLoggedIn()) {
                    // With no button name, a logged-in member gets no call-to-action here.
                    if (!TextUtils.isEmpty(response.getButtonName())) {
                      view.showCallToAction(response.getCallToAction(), response.getButtonName(), "",
                          false, "");
                    }
                  } else {
                    view.showLinkOptions(OurPartnerDetailActivity.RewardProgram.DBS);
                  }
                  partner = response;
                  view.hideProgress();
                  return;
                }
              }
              view.hideFooter();
            }
            view.hideProgress();
          }
        });
  }

  @Override public void loadDbsConfiguration() {
    if (dbsSubscription != null) {
      dbsSubscription.unsubscribe();
    }
    if (view == null) {
      return;
    }
    view.showProgress();
    UserManager manager = UserManager.getInstance();
    String memberNumber = manager.getCredentials().memberNo;
    String userId = manager.getCredentials().customerNo;
    long requestTimeStamp = System.currentTimeMillis();
    String platform = "Android";
    // The signed string here is member, platform, user id, then timestamp, so "M1", "Android",
    // "C2" and 42 give "M1AndroidC242". Unlike the other config fetch, the member number and
    // platform also go in the body.
    String data = memberNumber + platform + userId + requestTimeStamp;
    String signature = HashUtils.hash(data);
    AuthRequest request = new AuthRequest();
    request.setMemberNumber(memberNumber);
    request.setPlatform(platform);
    request.setSignature(signature);
    request.setRequestTimestamp(requestTimeStamp);

    dbsSubscription = ApiServices.getDbsConversionService()
        .requestDbsAuthenticate(userId, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TransactionResponse>() {
          @Override
          public void onCompleted() {

          }

          // A failure leaves partner and any previously saved configuration untouched.
          @Override
          public void onError(Throwable e) {
            if (view == null) {
              return;
            }
            view.showFailureDialog(false);
            view.hideProgress();
          }

          @Override
          public void onNext(TransactionResponse transactionResponse) {
            handleResponse(transactionResponse);
          }

          public void handleResponse(TransactionResponse response) {
            if (view == null) {
              return;
            }
            // partner is assigned only by the two detail branches that store it; without it the
            // failure dialog is shown.
            if (partner != null) {
              // Merges the stored partner's point fields and name with this response's transaction
              // number and message.
              DBSConfiguration configuration = new DBSConfiguration();
              configuration.setDbsPoints(partner.getDbsPoints());
              configuration.setPosbDaily(partner.getPosbDaily());
              configuration.setPartner(partner.getPartnerName());
              configuration.setTransactionNumber(response.getTransactionNumber());
              configuration.setTxtMessage(response.getTxtMessage());
              // A new idempotency key is made on every successful fetch, and the configuration is
              // saved before it is displayed.
              configuration.setIdempotencyKey(UUID.randomUUID().toString());
              SharePreferenceUtils.saveObject(view.getContext(), "KEY_DBS_CONFIGURATION",
                  configuration);
              view.displayConfiguration(configuration);
            } else {
              view.showFailureDialog(false);
            }
            view.hideProgress();
          }
        });
  }

  @Override
  public void linkPartner(String email) {
    // With no view attached, this returns before the dialog opens and nothing is sent.
    if (view == null) {
      return;
    }
    // The loading dialog opens before the request starts and closes whatever the outcome.
    view.showLoadingDialog();
    // Only the newest link request stays subscribed. A cancelled request never reaches its
    // callbacks, so the new request's callbacks close the dialog.
    if (linkSubscription != null) {
      linkSubscription.unsubscribe();
    }
    String fToken =
        UserManager.getInstance().getCredentials().fToken;
    String memberNumber = "";
    if (UserManager.getInstance().getCredentials() != null) {
      memberNumber = UserManager.getInstance().getCredentials().memberNo;
    }
    // The body carries only the member number and email with no signature, and the token is a
    // separate call argument.
    EmailMemberRequest request = new EmailMemberRequest();
    request.setMemberNumber(memberNumber);
    request.setEmail(email);
    linkSubscription = ApiServices.getChangiRewardsService()
        .linkChangiRewards(fToken, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CardLinkStatus>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            if (view != null) {
              view.hideLoadingDialog();
              // The checks run in order: no network, then socket timeout, then the server's error
              // body.
              if (NetworkErrorUtils.isNoNetworkError(e)) {
                CommonDialogs.showNoNetworkDialog(view.getContext());
              } else if (e instanceof SocketTimeoutException) {
                // This cast needs the view's context to be an AppCompatActivity.
                CommonDialogs.showTimeoutDismissDialog((AppCompatActivity) view.getContext());
              } else {
                String message = NetworkErrorUtils.readErrorBody(e);
                // A null or empty body, or one that parses to null, shows nothing beyond the
                // closed dialog.
                if (message != null && !message.isEmpty()) {
                  ErrorResponse errorResponse =
                      GsonInstrumentation.fromJson(new Gson(), message, ErrorResponse.class);
                  if (errorResponse != null) {
                    // Each listed error code selects one view state; any other code shows the
                    // generic failure dialog.
                    if (errorResponse.getErrorCode() == 168072) {
                      view.showUnableToLink();
                    } else if (errorResponse.getErrorCode() == 168073) {
                      view.showAccountNotFound();
                    } else if (errorResponse.getErrorCode() == 168074) {
                      view.showInactiveAccount();
                    } else if (errorResponse.getErrorCode() == 168077
                        || errorResponse.getErrorCode() == 168071) {
                      view.showMultipleAccountsError();
                    } else {
                      view.showGenericFailure();
                    }
                  }
                }
              }
            }
          }

          @Override public void onNext(CardLinkStatus cardLinkStatus) {
            handleResponse(cardLinkStatus);
          }

          public void handleResponse(CardLinkStatus response) {
            if (view == null) {
              return;
            }
            // The dialog is closed before the null check, so a null response still dismisses it.
            view.hideLoadingDialog();
            if (response == null) {
              return;
            }
            // Only a "success" status, in any case, shows the linked dialog; any other status does
            // nothing more.
            if ("success".equalsIgnoreCase(response.getStatus())) {
              view.showLinkSuccess(response.getCardNo());
            }
          }
        });
  }

  public void setView(OurPartnerDetailView view) {
    this.view = view;
  }

  /**
   * Asks the rewards service whether the member's card is linked and shows the matching footer. It
   * shows no progress itself and checks no view before sending. It relies on progress already
   * shown by loadPartnerDetail and hides it in both outcomes.
   */
  public void checkLinkStatus() {
    if (statusSubscription != null) {
      statusSubscription.unsubscribe();
    }
    String fToken =
        UserManager.getInstance().getCredentials().fToken;
    String memberNumber = "";
    String customerNumber = "";
    // Without credentials, both numbers stay empty strings in the request.
    if (UserManager.getInstance().getCredentials() != null) {
      memberNumber = UserManager.getInstance().getCredentials().memberNo;
      customerNumber = UserManager.getInstance().getCredentials().customerNo;
    }
    CustomerMemberRequest request = new CustomerMemberRequest();
    request.setMemberNumber(memberNumber);
    request.setCustomerNumber(customerNumber);
    statusSubscription = ApiServices.getChangiRewardsService()
        .getChangiRewardsStatus(fToken, request)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<CardLinkStatus>() {
          @Override
          public void onCompleted() {

          }

          // On failure the footer is hidden instead of showing a link-state view.
          @Override
          public void onError(Throwable e) {
            if (view == null) {
              return;
            }
            view.hideProgress();
            view.hideFooter();
          }

          @Override
          public void onNext(CardLinkStatus cardLinkStatus) {
            CardLinkStatus status = cardLinkStatus;
            handleResponse(status);
          }

          public void handleResponse(CardLinkStatus status) {
            if (view == null) {
              return;
            }
            // Progress is hidden before the null check, so a null status clears progress but
            // leaves the footer as it was.
            view.hideProgress();
            if (status == null) {
              return;
            }
            // The status compare ignores case. Any status other than LINKED or UNLINKED hides the
            // footer.
            if ("LINKED".equalsIgnoreCase(status.getStatus())) {
              view.showLinked(status.getCardNo());
            } else if ("UNLINKED".equalsIgnoreCase(status.getStatus())) {
              // The email form is prefilled with the stored email, or left blank when there is
              // none.
              if (!TextUtils.isEmpty(UserManager.getInstance().getCredentials().email)) {
                view.showEmailLinkForm(UserManager.getInstance().getCredentials().email);
              } else {
                view.showEmailLinkForm("");
              }
            } else {
              view.hideFooter();
            }
          }
        });
  }
}
