package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;

import dagger.internal.Preconditions;

/**
 * Hand-built component that wires a MembershipPrivilegesActivity. Get it through builder(),
 * because the constructor is private.
 */
public final class MembershipPrivilegesComponent {
  private MembershipPrivilegesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MembershipPrivilegesModule membershipPrivilegesModule;

    /**
     * Falls back to a default MembershipPrivilegesModule when none was supplied.
     */
    public MembershipPrivilegesInjector build() {
      if (membershipPrivilegesModule == null) {
        membershipPrivilegesModule = new MembershipPrivilegesModule();
      }
      return new MembershipPrivilegesComponentImpl(membershipPrivilegesModule);
    }

    public Builder membershipPrivilegesModule(MembershipPrivilegesModule module) {
      membershipPrivilegesModule = Preconditions.checkNotNull(module);
      return this;
    }

    private Builder() {
    }
  }

  private static final class MembershipPrivilegesComponentImpl
      implements MembershipPrivilegesInjector {
    private final MembershipPrivilegesModule module;

    private MembershipPrivilegesComponentImpl(MembershipPrivilegesModule module) {
      this.module = module;
    }

    /**
     * Each inject asks the module again, so every activity gets its own new presenter.
     */
    @Override
    public void inject(MembershipPrivilegesActivity activity) {
      com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesInjector
          .injectPresenter(activity,
              Preconditions.checkNotNullFromProvides(module.provideMembershipPrivilegesPresenter()));
    }
  }
}
