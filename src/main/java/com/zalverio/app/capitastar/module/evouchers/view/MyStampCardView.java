package com.zalverio.app.capitastar.module.evouchers.view;

import java.util.List;

import app.ui.base.ContextProvider;

public interface MyStampCardView extends ContextProvider {

    /**
     * Raw List, so callers may pass elements of any type.
     */
    void showStamps(List list);

    void hideEmptyPage();

    void showLoading();

    void hideLoading();

    void showEmptyPage();

    void onError();
}
