/*
 * Resolves the "Your Balance Summary - STAR$" shortcut list from cached app configuration,
 * choosing the SG or MY list by the user's country code. When nothing usable is configured, it
 * falls back to a list parsed from a bundled JSON string resource. A ContextProvider attached
 * through onResult or setView supplies the context, and onRetry detaches it.
 */
package app.balance;

import app.configuration.Configuration;
import app.ui.base.ContextProvider;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.main.model.appconfigs.AppConfiguration;
import com.zalverio.app.capitastar.module.user.UserManager;
import com.zalverio.app.capitastar.utils.app.SharePreferenceUtils;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class StarBalancePresenter implements StarBalanceContract {

    /**
     * Source of the context; while it is null, getBalanceSummary returns null.
     */
    private ContextProvider contextProvider;

    /**
     * Returns the first configuration whose name matches ignoring case, or null.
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
    public List getBalanceSummary() {
        if (contextProvider == null) {
            return null;
        }
        List list = new ArrayList<>();
        AppConfiguration appConfiguration = SharePreferenceUtils.getAppConfigs(contextProvider.getContext(), "App Configs Model");
        if (appConfiguration != null) {
            if (appConfiguration.getShortcutConfiguration() != null) {
                List<Configuration> configurationList;
                // Any country code except "SG", null included, uses the MY list.
                if ("SG".equals(UserManager.getInstance().getCredentials().getCountryCode())) {
                    configurationList = appConfiguration.getShortcutConfiguration().getSGConfigured();
                } else {
                    configurationList = appConfiguration.getShortcutConfiguration().getMYConfigured();
                }

                if (configurationList != null && !configurationList.isEmpty()) {
                    Configuration configuration = findByName(configurationList, "Your Balance Summary - STAR$");
                    // An entry without shortcut models counts as missing, which leaves list empty
                    // for the fallback.
                    if (configuration != null && configuration.getShortcutModels() != null && !configuration.getShortcutModels().isEmpty()) {
                        list = configuration.getShortcutModels();
                    }
                }
            }
        }
        // The fallback parses the bundled JSON into a Configuration and returns its shortcut
        // models.
        if (list.isEmpty()) {
            String json = contextProvider.getContext().getResources().getString(R.string.default_config_star_shortcut_balance_summary);
            Configuration configuration = GsonInstrumentation.fromJson(new Gson(), json, Configuration.class);
            list = configuration.getShortcutModels();
        }

        return list;
    }

    @Override
    public void onResult(Object object) {
        // The object must be a ContextProvider, or the cast throws.
        setView((ContextProvider) object);
    }

    public void setView(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public void onRetry() {
        // After this, getBalanceSummary returns null until a provider is set again.
        contextProvider = null;
    }
}
