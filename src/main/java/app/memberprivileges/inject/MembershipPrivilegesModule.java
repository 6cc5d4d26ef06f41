/*
 * Each call to provideMembershipPrivilegesPresenter builds a new
 * MembershipPrivilegesPresenterImpl, so no presenter is shared between callers.
 */
package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenter;
import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenterImpl;

public class MembershipPrivilegesModule {

  public MembershipPrivilegesPresenter provideMembershipPrivilegesPresenter() {
    return new MembershipPrivilegesPresenterImpl();
  }
}
