/*
 * Loads the first page of the member's vouchers through a signed wallet request filtered by
 * "expired" and pushes them to a BalanceListView. Separately, it resolves the balance summary
 * shortcut list from cached app configuration, with a bundled JSON string as fallback. The view is
 * attached through onResult or setView and detached by onRetry, which also cancels any running
 * request. Each new loadBalanceSummary call cancels the previous one, so only the latest response
 * reaches displayVouchers, which always hands the view a non-null list.
 */
package app.balance;

import app.configuration.Configuration;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.evouchers.model.BuyModeRequest;
import com.zalverio.app.capitastar.module.evouchers.model.EcvListModel;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.module.yourbalancesummary.view.BalanceListView;
import com.zalverio.app.capitastar.network.service.ApiServices;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import hashing.HashUtils;
import rx.android.schedulers.AndroidSchedulers;

public class DranoToBalancePresenter implements BalanceContract {

    /**
     * Attached view; null before onResult or setView and again after onRetry. loadBalanceSummary
     * uses it without a null check, so a view must be attached before loading.
     */
    private BalanceListView view;

    /**
     * Request in flight, kept so that a later load or onRetry can unsubscribe it.
     */
    private Subscription subscription;

    /**
     * Sent as the page size of every request. Together with page 0, it asks for the first three
     * items.
     */
    private final int pageSize = 3;
    /**
     * Never changed in this class, so every request asks for page 0.
     */
    private int page = 0;
    /**
     * Sent as the buy mode and also hashed into the signature, so both uses share this one value.
     */
    private final String buyMode = "SELF_USE";

    /**
     * Returns the first configuration whose name equals name, ignoring case. Returns null when
     * nothing matches or the list is empty.
     */
    private Configuration findByName(List<Configuration> list, String name) {
        for (Configuration configuration : list) {
            if (name.equalsIgnoreCase(configuration.getConfigurationName())) {
                return configuration;
            }
        }
        return null;
    }

    @Override
    public List getShortcuts() {
        // Without a view there is no context for reading configuration or resources, so null is
        // returned rather than an empty list.
        if (view == null) {
            return null;
        }
        // Starts empty, so the fallback below runs unless the configuration yields a non-empty
        // shortcut list.
        List list = new ArrayList<>();
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(view.getContext(), "App Configs Model");
        if (appConfiguration != null) {
            if (appConfiguration.getShortcutConfiguration() != null) {
                List<Configuration> configurationList;
                // Any country code other than "SG", including null, picks the MY list; for
                // example, "MY" and null both take the else branch.
                if ("SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                    configurationList = appConfiguration.getShortcutConfiguration().getSGConfigured();
                } else {
                    configurationList = appConfiguration.getShortcutConfiguration().getMYConfigured();
                }

                if (configurationList != null && !configurationList.isEmpty()) {
                    Configuration configuration = findByName(configurationList, "Your Balance Summary - eCapitaVoucher");
                    // A matching entry whose shortcut list is null or empty is treated like no
                    // match.
                    if (configuration != null && configuration.getShortcutModels() != null && !configuration.getShortcutModels().isEmpty()) {
                        list = configuration.getShortcutModels();
                    }
                }
            }
        }
        // Fallback: the bundled string resource is parsed with Gson into a Configuration, and its
        // shortcut models are returned as they are.
        if (list.isEmpty()) {
            String json = view.getContext().getResources().getString(R.string.default_config_ecv_shortcut_balance_summary);
            Configuration configuration = GsonInstrumentation.fromJson(new Gson(), json, Configuration.class);
            list = configuration.getShortcutModels();
        }

        return list;
    }

    @Override
    public void loadBalanceSummary() {
        // Cancels the previous request so that an older response cannot overwrite the newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        view.setProgressVisible(true);

        // Without credentials, the token and member number stay empty and the request is still
        // sent.
        String accessToken = "";
        String memberNumber = "";
        UserManager userManager = UserManager.getInstance();
        if (userManager.getCredentials() != null) {
            accessToken = userManager.getCredentials().fToken;
            memberNumber = userManager.getCredentials().memberNo;
        }

        long timestamp = System.currentTimeMillis();
        // The signed string is member number, buy mode, token and timestamp joined in that order.
        // With member "M1", token "T" and timestamp 1000, it is "M1SELF_USET1000". The same
        // timestamp goes into the request.
        String rawData = memberNumber + buyMode + accessToken + timestamp;
        String signature = HashUtils.hash(rawData);

        BuyModeRequest buyModeRequest = new BuyModeRequest();
        buyModeRequest.setMemberNumber(memberNumber);
        buyModeRequest.setPage(page);
        buyModeRequest.setSize(pageSize);
        buyModeRequest.setBuyMode(buyMode);
        buyModeRequest.setRequestTimestamp(timestamp);
        buyModeRequest.setSignature(signature);

        // Calls the wallet endpoint with the token and the "expired" filter, working on the io
        // scheduler and delivering results on the main thread.
        subscription = ApiServices.getDranoToApi().getWalletByFilter(accessToken, "expired", buyModeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is shown to the user as an empty list rather than as an
                        // error.
                        displayVouchers(null);
                    }

                    @Override
                    public void onNext(Object t) {
                        // Each emitted item is expected to be an EcvListModel; any other type
                        // fails the cast.
                        EcvListModel voucherListModel = (EcvListModel) t;
                        displayVouchers(voucherListModel);
                    }
                });
    }

    /**
     * Hides progress and shows the vouchers. A null model, a null list and an empty list all
     * become a fresh empty list. Does nothing if the view was detached in the meantime.
     */
    private void displayVouchers(EcvListModel ecvListModel) {
        if (view == null) {
            return;
        }
        view.setProgressVisible(false);
        List initList = new ArrayList<>();
        List giftList = (ecvListModel != null && ecvListModel.getEcvs() != null && !ecvListModel.getEcvs().isEmpty()) ? ecvListModel.getEcvs() : initList;
        view.showExpiryList(giftList);
    }

    @Override
    public void onResult(Object object) {
        // Attaches the view; the object must be a BalanceListView, or the cast throws.
        setView((BalanceListView) object);
    }

    public void setView(BalanceListView view) {
        this.view = view;
    }

    @Override
    public void onRetry() {
        // Clears the view before cancelling, so any response still delivered returns early in
        // displayVouchers.
        view = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
