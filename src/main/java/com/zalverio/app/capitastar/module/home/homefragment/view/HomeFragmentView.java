package com.zalverio.app.capitastar.module.home.homefragment.view;

import app.ui.base.ContextProvider;

import java.util.List;

/**
 * View contract the presenter drives. It extends ContextProvider so a Context can be reached
 * through this interface. setSections takes a raw List.
 */
public interface HomeFragmentView extends ContextProvider {
    void existingSkeletonConfigChanged();

    void onLoadComplete();

    void loadHomeIfNeeded();

    void markReloadPending();

    boolean hasSections();

    void setSections(List sections);

    void onDataSetChanged();

    void showSkeletonIfNeeded();

    void onUserDataRefreshed();

    void showTimeoutDialog();

    void showServerFailDialog();

    void showInternalErrorDialog();

    void onConnectionRestored();

    void reloadHomeContent();

    boolean onBackPressed();

    void hideRefreshSpinner();

    void onLoadFailed();

    void loadHomeSection();

    void onDismissRequested();

    void showTryAgainDialog();

    void showVerifyAccountDialog();

    boolean isLoadingMore();

    void onUnsupportedLocation();
}
