/*
 * Static helper that assigns a MembershipPrivilegesPresenter straight into a
 * MembershipPrivilegesActivity's presenter field, as a Dagger MembersInjector does for that
 * activity.
 */
package com.zalverio.app.capitastar.module.memberprivileges.view;

import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenter;

import dagger.MembersInjector;

public abstract class MembershipPrivilegesInjector implements MembersInjector<MembershipPrivilegesActivity> {
    public static void injectPresenter(MembershipPrivilegesActivity activity, MembershipPrivilegesPresenter presenter) {
        activity.presenter = presenter;
    }
}
