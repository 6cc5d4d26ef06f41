/*
 * Lists what the presenter can ask of the home screen: showing or hiding sections, the skeleton,
 * loading states and error dialogs. It also reports back whether the screen is ready, is loading
 * more or is showing an error. The dialog methods are split by cause and by whether a retry is
 * offered, and setSections takes an untyped List to match the presenter's raw section lists.
 */
package com.zalverio.app.capitastar.module.home.homefragment.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface HomeFragmentView extends ContextProvider {
    void onConfigChanged();

    void onLoadComplete();

    void refreshMyBanner();

    void markReloadPending();

    boolean hasSections();

    void setSections(List sections);

    void showHomeContent();

    void showSkeletonIfNeeded();

    void onUserDataRefreshed();

    void showTimeoutDialog();

    void showServerFailDialog();

    void showInternalErrorDialog();

    void showBalanceLoading();

    void hideBalanceLoading();

    boolean onBackPressed();

    void hideRefreshSpinner();

    void onLoadFailed();

    boolean isReady();

    void onDismissRequested();

    void showTryAgainDialog();

    void showVerifyAccountDialog();

    boolean isLoadingMore();

    void onUnsupportedLocation();

    void hideLoading();

    void showTimeoutRetryDialog();

    void showInternalErrorRetryDialog();

    void postUnreadBadgeEvent();

    void onBalanceChanged();

    boolean isErrorShown();
}
