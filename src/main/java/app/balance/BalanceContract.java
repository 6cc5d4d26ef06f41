/*
 * Presenter contract adding balance summary loading and shortcut lookup to ViewCallback.
 */
package app.balance;

import app.ui.base.ViewCallback;

import java.util.List;

public interface BalanceContract extends ViewCallback {

    void loadBalanceSummary();

    List getShortcuts();
}
