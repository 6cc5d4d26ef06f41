package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;

/**
 * Injection entry point. build() returns this type and keeps the implementation class hidden.
 */
public interface MembershipPrivilegesInjector {
  void inject(MembershipPrivilegesActivity activity);
}
