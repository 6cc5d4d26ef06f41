/*
 * The builder takes an optional MembershipPrivilegesModule and returns an injector that, on each
 * inject call, asks that module for a presenter and sets it on the activity.
 */
package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;

import dagger.internal.Preconditions;

/**
 * Hand-built component that wires a MembershipPrivilegesActivity; get it through builder().
 */
public final class MembershipPrivilegesComponent {
  private MembershipPrivilegesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MembershipPrivilegesModule membershipPrivilegesModule;

    private Builder() {
    }

    public Builder membershipPrivilegesModule(MembershipPrivilegesModule module) {
      // A null module throws NullPointerException here instead of silently falling back to the
      // default in build().
      membershipPrivilegesModule = Preconditions.checkNotNull(module);
      return this;
    }

    public MembershipPrivilegesInjector build() {
      if (membershipPrivilegesModule == null) {
        membershipPrivilegesModule = new MembershipPrivilegesModule();
      }
      // The anonymous injector captures this local, so later calls on the builder cannot change an
      // injector that is already built.
      final MembershipPrivilegesModule module = membershipPrivilegesModule;
      return new MembershipPrivilegesInjector() {
        @Override
        public void inject(MembershipPrivilegesActivity activity) {
          // The module is asked on every inject, so with the default module each activity gets its
          // own new presenter.
          com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesInjector
              .injectPresenter(activity, module.provideMembershipPrivilegesPresenter());
        }
      };
    }
  }
}
