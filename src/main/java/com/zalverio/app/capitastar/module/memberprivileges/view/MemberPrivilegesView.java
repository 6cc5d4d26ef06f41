/*
 * Contract for a member privileges screen, letting the code that drives it switch loading, empty
 * and error states and deliver privilege lists and flags.
 */
package com.zalverio.app.capitastar.module.memberprivileges.view;

import app.ui.base.ContextProvider;

import java.util.List;

public interface MemberPrivilegesView extends ContextProvider {
    void showEmptyState();

    void hideLoading();

    void showLoading();

    void showPrivileges(List privileges);

    void setPrivilegeFlags(boolean isRPLoyalty, boolean isHamperAvailable);

    void showError();
}
