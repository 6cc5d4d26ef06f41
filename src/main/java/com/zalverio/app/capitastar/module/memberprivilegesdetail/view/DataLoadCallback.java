/*
 * Adapter that turns UrlUtils deep-link loading progress into showLoading and hideLoading calls on
 * a MemberPrivilegeDetailActivity. The browser and response callbacks do nothing.
 */
package com.zalverio.app.capitastar.module.memberprivilegesdetail.view;

import com.zalverio.app.capitastar.utils.data.UrlUtils;

import app.deeplink.DeepLinkParams;

class DataLoadCallback implements UrlUtils.LinkDataCallback {
    final MemberPrivilegeDetailActivity activity;

    DataLoadCallback(MemberPrivilegeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenInBrowser() {

    }

    @Override
    public void onShowLoading() {
        activity.showLoading();
    }

    @Override
    public void onHideLoading() {
        activity.hideLoading();
    }

    @Override
    public void onResponse(DeepLinkParams deepLinkParams) {

    }
}
