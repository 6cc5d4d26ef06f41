/*
 * Operations a home screen offers for loading state, popup ads (fresh or cached), the no-network
 * state, the drawer and the profile.
 */
package com.zalverio.app.capitastar.module.home.homeactivity.view;

import com.zalverio.app.capitastar.module.home.homeactivity.model.PopupAdsResponse;

import app.ui.base.ContextProvider;

public interface HomeView extends ContextProvider {
    void refreshDrawer();

    void showPopupAd(PopupAdsResponse response);

    void hideLoading();

    void showLoading();

    void showCachedPopupAd(PopupAdsResponse response);

    void showNoNetwork();

    void refreshProfile();

    void hidePopupAd();

    void openProfile();
}
