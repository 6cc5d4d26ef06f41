package futsal.presenter;

import android.text.TextUtils;

import com.zalverio.app.capitastar.module.mallservices.futsalbooking.view.FutsalBookingView;
import com.zalverio.app.capitastar.module.profile.model.CustomerProfile;
import com.zalverio.app.capitastar.module.profile.model.Phone;
import com.zalverio.app.capitastar.module.profile.model.SignedRequest;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.network.service.ApiServices;

import hashing.HashUtils;

import rx.Subscriber;
import rx.Subscription;

public class FutsalBookingPresenterImpl implements FutsalBookingPresenter {

    private Subscription subscription;

    private FutsalBookingView bookingView;

    @Override
    public void onRetry() {
        if (subscription != null) {
            subscription.d();
        }

        bookingView = null;
    }

    @Override
    public void loadContactDetails() {
        if (bookingView == null) {
            return;
        }

        if (!UserManager.getInstance().isLoggedIn()) {
            bookingView.openBookingUrl("", "", "");
            return;
        }

        bookingView.showProgress();

        if (subscription != null) {
            subscription.d();
        }

        long currentTime = System.currentTimeMillis();
        String memberNumber = "";
        String accessToken = "";
        if (UserManager.getInstance().getCredentials() != null) {
            memberNumber = UserManager.getInstance().getCredentials().memberNo;
            accessToken = UserManager.getInstance().getCredentials().fToken;
        }
        // Signature over member number, token and request time
        String signature = HashUtils.sha256Hex(memberNumber + accessToken + currentTime);
        SignedRequest signedRequest = new SignedRequest();
        signedRequest.setMemberNumber(memberNumber);
        signedRequest.setRequestTimestamp(currentTime);
        signedRequest.setSignature(signature);

        subscription = ApiServices.getSessionService()
                .getProfile(accessToken, signedRequest)
                .p(rx.schedulers.Schedulers.io())
                .i(rx.android.schedulers.AndroidSchedulers.mainThread())
                .n(new Subscriber<CustomerProfile>() {
                    @Override
                    public void c() {

                    }

                    @Override
                    public void e(CustomerProfile profile) {
                        handleProfile(profile);
                    }

                    private void handleProfile(CustomerProfile profile) {
                        if (bookingView == null) {
                            return;
                        }
                        bookingView.hideProgress();
                        if (profile != null) {
                            StringBuilder sb = new StringBuilder();
                            String name = "";
                            if (!TextUtils.isEmpty(profile.getFirstName()) && !TextUtils.isEmpty(profile.getLastName())) {
                                name = profile.getFirstName() + " " + profile.getLastName();
                            } else if (!TextUtils.isEmpty(profile.getFirstName())) {
                                name = profile.getFirstName();
                            } else if (!TextUtils.isEmpty(profile.getLastName())) {
                                name = profile.getLastName();
                            }

                            if (profile.getPhones() != null) {
                                for (Phone phone : profile.getPhones()) {
                                    if ("MOBILE".equals(phone.getType())) {
                                        if (!TextUtils.isEmpty(phone.getCountryCode())) {
                                            sb.append(phone.getCountryCode());
                                        }

                                        // Drop a leading zero from the local number
                                        if (!TextUtils.isEmpty(phone.getNumber())) {
                                            if ("0".equals(String.valueOf(phone.getNumber().charAt(0)))) {
                                                sb.append(phone.getNumber().substring(1));
                                            } else {
                                                sb.append(phone.getNumber());
                                            }
                                        }
                                    }
                                }
                            }
                            String email = "";
                            if (!TextUtils.isEmpty(profile.getEmail())) {
                                email = profile.getEmail();
                            }
                            bookingView.openBookingUrl(name, sb.toString(), email);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (bookingView == null) {
                            return;
                        }
                        bookingView.hideProgress();
                        bookingView.openBookingUrl(null, null, null);
                    }
                });
    }

    public void setBookingView(FutsalBookingView bookingView) {
        this.bookingView = bookingView;
    }

    @Override
    public void onResult(Object result) {
        setBookingView((FutsalBookingView) result);
    }
}
