/*
 * Dagger members-injection helper: injectPresenter writes the given DbsConversionContract straight
 * into the activity's package-visible presenter field.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import dagger.MembersInjector;

import dbs.presenter.DbsConversionContract;

public abstract class DBSConversionActivityMembersInjector implements MembersInjector<DBSConversionActivity> {

  public static void injectPresenter(DBSConversionActivity instance, DbsConversionContract presenter) {
    instance.presenter = presenter;
  }
}
