/*
 * Presenter contract adding a balance summary list lookup to ViewCallback.
 */
package app.balance;

import app.ui.base.ViewCallback;

import java.util.List;

public interface StarBalanceContract extends ViewCallback {

    List getBalanceSummary();
}
