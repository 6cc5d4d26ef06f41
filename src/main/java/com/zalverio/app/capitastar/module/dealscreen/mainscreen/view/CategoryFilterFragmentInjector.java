/*
 * Dagger member injector that writes the given presenter straight into a
 * CategoryFilterFlyoutFragment's presenter field, so that field cannot be private.
 */
package com.zalverio.app.capitastar.module.dealscreen.mainscreen.view;

import dagger.MembersInjector;

import sellaro.CategoryFilterPresenter;

public abstract class CategoryFilterFragmentInjector implements MembersInjector<CategoryFilterFlyoutFragment> {
    public static void injectPresenter(CategoryFilterFlyoutFragment target, CategoryFilterPresenter v) {
        target.presenter = v;
    }
}
