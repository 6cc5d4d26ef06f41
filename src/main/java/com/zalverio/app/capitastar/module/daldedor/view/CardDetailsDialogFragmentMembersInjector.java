/*
 * Writes the given DaldeDorView straight into a CardDetailsDialogFragment's presenter field during
 * member injection; the field and parameter share the name presenter.
 */
package com.zalverio.app.capitastar.module.daldedor.view;

import dagger.MembersInjector;

import app.daldedor.mvp.DaldeDorView;

public abstract class CardDetailsDialogFragmentMembersInjector implements MembersInjector<CardDetailsDialogFragment> {
  public static void injectPresenter(CardDetailsDialogFragment instance, DaldeDorView presenter) {
    instance.presenter = presenter;
  }
}
