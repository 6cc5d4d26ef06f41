/*
 * Hands the presenter to the fragment by writing its package-private field directly, so the
 * presenter is set as soon as the call returns.
 */
package com.zalverio.app.capitastar.module.notifications.view;

import app.notifications.presenter.NotificationsPresenter;

import dagger.MembersInjector;

/**
 * Inject the presenter
 */
public abstract class NotificationsTabFragment_MembersInjector implements MembersInjector {

    public static void injectPresenter(NotificationsTabFragment fragment, NotificationsPresenter presenter) {
        fragment.notificationsPresenter = presenter;
    }
}
