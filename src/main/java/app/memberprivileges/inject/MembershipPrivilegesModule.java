package app.memberprivileges.inject;

import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenter;
import com.zalverio.app.capitastar.module.memberprivileges.presenter.MembershipPrivilegesPresenterImpl;

import dagger.Provides;

public class MembershipPrivilegesModule {

  /**
   * Builds a new presenter on every call. Nothing here is cached or shared.
   */
  @Provides
  public MembershipPrivilegesPresenter provideMembershipPrivilegesPresenter() {
    return new MembershipPrivilegesPresenterImpl();
  }
}
