/*
 * Declares what the home screen asks of its presenter: loading the star balance, cached and fresh
 * sections, app configs, member info and unread counts, and filtering a section list or finding
 * card sections in it. loadStarBalance takes a HomeCallback, and in HomeFragmentListener both the
 * dismiss and the confirm path call loadCachedHome.
 */
package com.zalverio.app.capitastar.module.home.homefragment.presenter;

import com.zalverio.app.capitastar.module.home.homeactivity.view.HomeCallback;
import com.zalverio.app.capitastar.module.home.homefragment.model.CardSectionModel;
import com.zalverio.app.capitastar.module.home.homefragment.model.FilteredSectionModel;

import app.ui.base.ViewCallback;

import java.util.ArrayList;
import java.util.List;

public interface HomeFragmentPresenter extends ViewCallback {
    void loadStarBalance(HomeCallback callback);

    void loadCachedHome();

    void loadHomeSections();

    void removeCardSections(List sections);

    void onLoadHome();

    void loadAppConfigs();

    FilteredSectionModel getSectionState();

    void refreshMemberInfo();

    ArrayList filterSections(ArrayList sections);

    void loadUnreadNotificationCount();

    boolean isFirstLoad();

    CardSectionModel buildDealSection(List sections);

    CardSectionModel findCardSection(List sections);

    boolean isViewReady();

    void reloadHomeContent();
}
