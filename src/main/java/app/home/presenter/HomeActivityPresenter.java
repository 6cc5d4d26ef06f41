package app.home.presenter;

import com.zalverio.app.capitastar.module.dealdetail.view.DealValueView;
import com.zalverio.app.capitastar.module.home.homeactivity.model.PartnerMemberRequest;
import com.zalverio.app.capitastar.module.home.homeactivity.view.ProfileCallback;
import com.zalverio.app.capitastar.sharedmodule.views.navigationdrawer.model.NavigationDrawerModel;

import java.util.List;

/**
 * Contract of the home screen's presenter (HomePresenter): popup ads, side drawer, balances,
 * profile and the session refresh. attach takes the HomeView; detachView drops it and cancels
 * the requests in flight.
 */
public interface HomeActivityPresenter {

    void attach(Object view);

    void detachView();

    void loadHomeData();

    void showHomeData();

    void resumeSession();

    void loadProfile(ProfileCallback profileCallback);

    void loadEcvBalance(DealValueView dealValueView);

    void refreshEcvBalance();

    void loadStarDollarExpiry();

    void loadDigitalPassport();

    void loadDrawerData();

    List getDrawerItems();

    NavigationDrawerModel.NavigationMenuItem findMenuItem(int id);

    void handleNavigation(int id);

    void openUrl(String title, String url);

    void redeemItem(HomePresenter.RedeemCallback callback, PartnerMemberRequest request);
}
