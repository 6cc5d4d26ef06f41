/*
 * Dagger members-injection helper: injectPresenter assigns the given DbsDetailsContract directly
 * to the activity's presenter field.
 */
package com.zalverio.app.capitastar.module.dbsconversion.view;

import dagger.MembersInjector;

import dbs.presenter.DbsDetailsContract;

public abstract class DBSRewardsActivityMembersInjector implements MembersInjector<DBSRewardsActivity> {

  public static void injectPresenter(DBSRewardsActivity instance, DbsDetailsContract presenter) {
    instance.presenter = presenter;
  }
}
