package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.view.MembershipPrivilegesActivity;

/**
 * Injection entry point of the membership privileges screen.
 */
public interface MembershipPrivilegesInjector {
  void inject(MembershipPrivilegesActivity activity);
}
