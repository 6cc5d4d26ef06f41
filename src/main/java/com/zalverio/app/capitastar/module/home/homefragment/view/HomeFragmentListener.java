/*
 * Hands the star balance callback back to the fragment. It reads the fragment's presenter field on
 * each call, so that field must be set before either callback fires.
 */
package com.zalverio.app.capitastar.module.home.homefragment.view;

import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeCallback;

/**
 * Sends both dismiss and confirm of the loadStarBalance callback to loadCachedHome.
 */
class HomeFragmentListener implements HomeCallback {
    final HomeFragment homeFragment;

    HomeFragmentListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onDismiss() {
        homeFragment.presenter.loadCachedHome();
    }

    @Override
    public void onConfirm() {
        homeFragment.presenter.loadCachedHome();
    }
}
